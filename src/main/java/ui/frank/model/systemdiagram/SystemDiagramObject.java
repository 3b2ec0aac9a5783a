package ui.frank.model.systemdiagram;

import ui.data.Selectable;
import ui.frank.model.FrankSelectable;

/**
 * Base of the system diagram objects: a named object whose kind is its FrankSelectableType;
 * objects of the same kind and name stand for the same design object.
 */
abstract class SystemDiagramObject implements FrankSelectable {

  @Override
  public String getTypeName() {
    return getObjectType().getName();
  }

  @Override
  public String getSelectableName(Object contextObj) {
    return getName();
  }

  @Override
  public String getInfo(boolean html) {
    // The html flag is ignored; the text is the same either way.
    return getTypeName() + ": " + getName();
  }

  @Override
  public boolean isEquivalent(Selectable other) {
    // Matches by kind and name rather than identity, so objects rebuilt on each call, like
    // ComputeUnitArg, still match earlier ones.
    return other != null && other.getObjectType() == getObjectType() && getName().equals(other.getName());
  }
}
