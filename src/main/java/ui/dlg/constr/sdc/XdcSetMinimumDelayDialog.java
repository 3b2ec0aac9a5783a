/*
 * Creation dialog for a SET_MIN_DELAY constraint: the base dialog receives that type, and
 * createCreationPanel supplies a MinDelayCreationPanel.
 */
package ui.dlg.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;

/**
 * Dialog to create a Minimum delay constraint
 *
 *
 */
public class XdcSetMinimumDelayDialog extends XdcCreationDialog {

  public XdcSetMinimumDelayDialog(FloorplanTab fpTab) {
    super(fpTab, XdcType.SET_MIN_DELAY);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new MinDelayCreationPanel(m_fpTab, this, false);
  }

}
