/*
 * Creation dialog for a SET_INPUT_DELAY constraint: the base dialog receives that type, and
 * createCreationPanel supplies an InputDelayCreationPanel.
 */
package ui.dlg.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;

/**
 * Dialog to create a SET_INPUT_DELAY constraint
 *
 *
 */
public class XdcSetInputDelayDialog extends XdcCreationDialog {

  public XdcSetInputDelayDialog(FloorplanTab fpTab) {
    super(fpTab, XdcType.SET_INPUT_DELAY);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new InputDelayCreationPanel(m_fpTab, this, false);
  }

}
