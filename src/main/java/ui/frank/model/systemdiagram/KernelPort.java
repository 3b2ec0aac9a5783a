package ui.frank.model.systemdiagram;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/** A port (interface) of a kernel; its arguments connect through it. */
public class KernelPort extends SystemDiagramObject {

  private final String m_name;
  private final Argument.ArgDirection m_direction;

  public KernelPort(String name, Argument.ArgDirection direction) {
    m_name = name;
    m_direction = direction;
  }

  @Override
  public String getName() {
    return m_name;
  }

  public Argument.ArgDirection getDirection() {
    return m_direction;
  }

  /** The pin name of the port on the compute unit symbols. */
  public String getNlviewId() {
    return m_name.replaceAll("\\s", "_");
  }

  @Override
  public SelectableType getObjectType() {
    return FrankSelectableType.FRANK_KERNEL_PORT;
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof KernelPort && ((KernelPort) obj).m_name.equals(m_name);
  }

  @Override
  public int hashCode() {
    return m_name.hashCode();
  }
}
