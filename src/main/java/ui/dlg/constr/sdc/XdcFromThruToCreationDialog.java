package ui.dlg.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.BaseDialog;
import ui.views.FloorplanTab;

/**
 * Abstract class for XDC creation dialogs which have 'From', 'Through', and 'To' panels, like FALSE_PATH, BUS_SKEW,
 * MULTICYCLE_PATH, and MAX_DELAY. It provides methods to reset the state and set the 'From', 'To', and 'Through'
 * targets of the targets panels.
 * 
 * 
 */
public abstract class XdcFromThruToCreationDialog extends XdcCreationDialog {

  /**
   * Subclasses must return an AbstractFromThruToCreationPanel from createCreationPanel.
   * setFromToTargets and resetThruTargets cast to that type and throw ClassCastException
   * otherwise.
   */
  public XdcFromThruToCreationDialog(FloorplanTab fpTab, XdcType type, BaseDialog.OptionType optionType) {
    super(fpTab, type, optionType);
  }

  /**
   * Leaves the option type to the two-argument parent constructor.
   */
  public XdcFromThruToCreationDialog(FloorplanTab fpTab, XdcType type) {
    super(fpTab, type);
  }

  /**
   * Set the target objects of the 'From' and 'To' panels of the creation dialog.
   * 
   * @param fromObjects - names of the objects which should be added to 'From' panel's target list
   * @param toObjects - names of the objects which should be added to 'To' panel's target list
   */
  public void setFromToTargets(String fromObjects, String toObjects) {
    ((AbstractFromThruToCreationPanel) m_creationPanel).setFromToTargets(fromObjects, toObjects);
  }

  /**
   * Reset the target list of the 'Through' panel.
   */
  public void resetThruTargets() {
    ((AbstractFromThruToCreationPanel) m_creationPanel).resetThruTargets();
  }

}
