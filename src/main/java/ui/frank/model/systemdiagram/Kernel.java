package ui.frank.model.systemdiagram;

import java.util.ArrayList;
import java.util.List;

import ui.data.SelectableType;
import ui.dispatch.pb.ProfileAnalyzerSystemDiagram;
import ui.frank.model.FrankSelectableType;

/** A kernel of the design: its ports, arguments and compute units. */
public class Kernel extends SystemDiagramObject {

  /** What the compiler estimated the kernel uses. */
  public static class KernelData {
    private final ProfileAnalyzerSystemDiagram.estimatedResources m_estimatedResources;

    KernelData(ProfileAnalyzerSystemDiagram.estimatedResources estimatedResources) {
      m_estimatedResources = estimatedResources;
    }

    public ProfileAnalyzerSystemDiagram.estimatedResources getEstimatedResources() {
      return m_estimatedResources;
    }
  }

  private final String m_name;
  private final KernelData m_kernel;
  /**
   * These lists are filled in place by FrankSystemDiagramHelper after construction; the getters
   * hand out the lists themselves.
   */
  private final List<KernelPort> m_ports = new ArrayList<>();
  private final List<Argument> m_arguments = new ArrayList<>();
  private final List<ComputeUnit> m_computeUnits = new ArrayList<>();

  /** kernel is null for a kernel with no estimate (the engine array). */
  public Kernel(String name, KernelData kernel) {
    m_name = name;
    m_kernel = kernel;
  }

  @Override
  public String getName() {
    return m_name;
  }

  /** The compiler's data of the kernel, or null when it has none. */
  public KernelData getKernel() {
    return m_kernel;
  }

  public List<KernelPort> getPorts() {
    return m_ports;
  }

  public List<Argument> getArguments() {
    return m_arguments;
  }

  /** The argument of that name, or null. */
  public Argument getArg(String name) {
    // Linear search; with repeated names the first argument wins.
    for (Argument arg : m_arguments) {
      if (arg.getName().equals(name)) {
        return arg;
      }
    }
    return null;
  }

  /** The port of that name, or null. */
  public KernelPort getPort(String name) {
    // Same rule as getArg: the first port of that name wins.
    for (KernelPort port : m_ports) {
      if (port.getName().equals(name)) {
        return port;
      }
    }
    return null;
  }

  public List<ComputeUnit> getComputeUnits() {
    return m_computeUnits;
  }

  @Override
  public SelectableType getObjectType() {
    return FrankSelectableType.FRANK_KERNEL;
  }
}
