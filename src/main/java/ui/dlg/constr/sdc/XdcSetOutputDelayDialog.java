/*
 * Creation dialog for a SET_OUTPUT_DELAY constraint: the base dialog receives that type, and
 * createCreationPanel supplies an OutputDelayCreationPanel.
 */
package ui.dlg.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;

/**
 * Dialog to create a SET_OUTPUT_DELAY constraint
 *
 *
 */
public class XdcSetOutputDelayDialog extends XdcCreationDialog {

  public XdcSetOutputDelayDialog(FloorplanTab fpTab) {
    super(fpTab, XdcType.SET_OUTPUT_DELAY);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new OutputDelayCreationPanel(m_fpTab, this, false);
  }

}
