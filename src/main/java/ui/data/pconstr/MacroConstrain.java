/*
 * Exposes a native macro constraint to selection and Tcl code. The macro name is read from native
 * code on every call and serves as display name, info text and sort key.
 */
package ui.data.pconstr;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.ahier.AHInstanceIter;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.utils.Strings;

/**
 * Wrapper around a native macro constraint.
 */
@SuppressWarnings("PackageAccessibility")
public class MacroConstrain extends ThinWrapper
    implements Selectable, Comparable<MacroConstrain>, TclObject {

  public MacroConstrain(long cPtr) {
    super(cPtr);
  }

  /**
   * @return new iterator over all instances using this macro
   */
  public AHInstanceIter createInstanceIter() {
    return new AHInstanceIter(pconstr.MacroConstrain_createInstIter(getCPtr()));
  }

  @Override
  public int compareTo(MacroConstrain o) {
    // Orders by name with the natural comparator from Strings; both names are fetched natively on
    // each comparison, so sorting n macros costs many native calls.
    return Strings.getNaturalComparator().compare(getName(), o.getName());
  }

  public String getSelectableName(Object contextObj) {
    return getName();
  }

  @Override
  public SelectableType getObjectType() {
    return RDISelectableType.MACRO;
  }

  @Override
  public String getTypeName() {
    return getObjectType().getName();
  }

  @Override
  public String getInfo(boolean html) {
    // The html flag is not used; the text is the selectable type's name, a colon and a space, then
    // the macro name.
    return getTypeName() + ": " + getName();
  }

  @Override
  public String getName() {
    return pconstr.MacroConstrain_getName(getCPtr());
  }

  @Override
  public TclAny getTclAny() {
    return null;
  }

  @Override
  public String toString() {
    return getName();
  }
}
