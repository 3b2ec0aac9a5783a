package ui.dlg.tclfind.finder;

import ui.dlg.tclfind.TclFindDialog;
import ui.views.ProjectTab;

/**
 * Implements the finder for the case where the object type is 'Cell'
 *
 */
public class TimingCellFinder extends CellFinder {
  private static final String ATTR_NAMES[] = { "NAME", "PRIMITIVE_TYPE", "PARENT", "IS_BLACKBOX", "IS_PRIMITIVE", "STATUS" };

  public TimingCellFinder(ProjectTab tab, TclFindDialog dialog) {
    super(tab, dialog);
  }

  public String[] getDefaultAttrNames() {
    // Returns the shared static array itself, so a caller that writes into it changes the defaults
    // for every TimingCellFinder.
    return ATTR_NAMES;
  }
}
