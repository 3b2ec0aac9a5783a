/*
 * Pairs one compute unit with one of its kernel's arguments so that the diagram can show and
 * select that argument for each unit.
 */
package ui.frank.model.systemdiagram;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/** An argument of one compute unit. */
public class ComputeUnitArg extends SystemDiagramObject {

  private final ComputeUnit m_cu;
  private final Argument m_arg;

  public ComputeUnitArg(ComputeUnit cu, Argument arg) {
    m_cu = cu;
    m_arg = arg;
  }

  public ComputeUnit getComputeUnit() {
    return m_cu;
  }

  public Argument getArg() {
    return m_arg;
  }

  /** "cu/argument". */
  @Override
  public String getName() {
    // For example, unit "vadd_1" and argument "a" give "vadd_1/a".
    return m_cu.getName() + "/" + m_arg.getName();
  }

  @Override
  public SelectableType getObjectType() {
    return FrankSelectableType.FRANK_COMPUTE_UNIT_ARG;
  }
}
