package ui.frank.model.systemdiagram;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/** A port (interface) of a kernel; its arguments connect through it. */
public class KernelPort extends SystemDiagramObject {

  /** The interface of the port: its mode (e.g. "master"), address range and base (hex text) and data width in bits. */
  public static class PortData {
    private final String m_mode;
    private final String m_range;
    private final String m_base;
    private final String m_dataWidth;

    PortData(String mode, String range, String base, String dataWidth) {
      // Missing interface fields become "", so the getters never return null.
      m_mode = mode != null ? mode : "";
      m_range = range != null ? range : "";
      m_base = base != null ? base : "";
      m_dataWidth = dataWidth != null ? dataWidth : "";
    }

    public String getMode() {
      return m_mode;
    }

    public String getRange() {
      return m_range;
    }

    public String getBase() {
      return m_base;
    }

    public String getDataWidth() {
      return m_dataWidth;
    }
  }

  private final String m_name;
  private final Argument.ArgDirection m_direction;
  private final PortData m_port;

  public KernelPort(String name, Argument.ArgDirection direction, PortData port) {
    m_name = name;
    m_direction = direction;
    m_port = port;
  }

  @Override
  public String getName() {
    return m_name;
  }

  public PortData getPort() {
    return m_port;
  }

  public Argument.ArgDirection getDirection() {
    return m_direction;
  }

  /** The pin name of the port on the compute unit symbols. */
  public String getNlviewId() {
    // Every whitespace character becomes "_", e.g. "M AXI GMEM" gives "M_AXI_GMEM".
    return m_name.replaceAll("\\s", "_");
  }

  @Override
  public SelectableType getObjectType() {
    return FrankSelectableType.FRANK_KERNEL_PORT;
  }

  @Override
  public boolean equals(Object obj) {
    // Equality and hash use the name only, so ports of different kernels with the same name are
    // equal, and direction and data are ignored.
    return obj instanceof KernelPort && ((KernelPort) obj).m_name.equals(m_name);
  }

  @Override
  public int hashCode() {
    return m_name.hashCode();
  }
}
