package ui.utils;

import javax.swing.AbstractAction;

import ui.resource.utils.HResourceUtils;
import ui.utils.swing.toolbar.HToolBar;

/**
 * Action that only fills in its name, command key and descriptions; subclasses supply
 * actionPerformed.
 */
public abstract class AbstractAutoScrollCBAction extends AbstractAction  {

  public AbstractAutoScrollCBAction() {
    putValue(NAME,"Scroll to selected objects");
    putValue(ACTION_COMMAND_KEY,"autoscroll_to_selection");
    putValue(SHORT_DESCRIPTION,"Scroll to selected objects");
    putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(HToolBar.AUTOSCROLL_TO_SELECTION_RESOURCE));
  }

  /** Whether the check box of the action is on (the action's selected value). */
  public boolean isSelected() {
    return Boolean.TRUE.equals(getValue(SELECTED_KEY));
  }
}
