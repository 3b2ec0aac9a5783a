/*
 * Pairs a kernel port with one compute unit, so that each unit's copy of a port is its own diagram
 * object. Its identity rests wholly on the combined "cu/port" name, which drives both equality and
 * hashing.
 */
package ui.frank.model.systemdiagram;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/** A port of one compute unit; equal when compute unit and port name are. */
public class ComputeUnitPort extends SystemDiagramObject {

  private final KernelPort m_port;
  private final ComputeUnit m_cu;

  public ComputeUnitPort(KernelPort port, ComputeUnit cu) {
    m_port = port;
    m_cu = cu;
  }

  public ComputeUnit getComputeUnit() {
    return m_cu;
  }

  /** "cu/port". */
  @Override
  public String getName() {
    // A null port still yields a name, "cu/", so two portless entries of the same unit compare
    // equal.
    return m_cu.getName() + "/" + (m_port != null ? m_port.getName() : "");
  }

  @Override
  public SelectableType getObjectType() {
    return FrankSelectableType.FRANK_COMPUTE_UNIT_PORT;
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof ComputeUnitPort && ((ComputeUnitPort) obj).getName().equals(getName());
  }

  @Override
  public int hashCode() {
    return getName().hashCode();
  }
}
