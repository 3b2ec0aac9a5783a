/*
 * Creation dialog for a SET_CLOCK_SENSE constraint: the base dialog receives that type, and
 * createCreationPanel supplies a ClockSenseCreationPanel.
 */
package ui.dlg.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;

/**
 * Dialog to create a SET_CLOCK_SENSE constraint.
 * 
 * 
 */
public class XdcSetClockSenseDialog extends XdcCreationDialog {

  public XdcSetClockSenseDialog(FloorplanTab fpTab) {
    super(fpTab, XdcType.SET_CLOCK_SENSE);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new ClockSenseCreationPanel(m_fpTab, this, false);
  }

}
