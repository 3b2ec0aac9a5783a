/*
 * Creation dialog for a SET_CLOCK_UNCERTAINTY constraint: the base dialog receives that type, and
 * createCreationPanel supplies a ClockUncertaintyCreationPanel for entering its values.
 */
package ui.dlg.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;

/**
 * Dialog for editing/creating a SET_CLOCK_UNCERTAINTY constraint
 *
 *
 */
public class XdcSetClockUncertaintyDialog extends XdcCreationDialog {

  public XdcSetClockUncertaintyDialog(FloorplanTab fpTab) {
    super(fpTab, XdcType.SET_CLOCK_UNCERTAINTY);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new ClockUncertaintyCreationPanel(m_fpTab, this, false);
  }

}
