/*
 * Creation dialog for an input jitter constraint: the base dialog receives the SET_INPUT_JITTER
 * type, and createCreationPanel supplies an InputJitterCreationPanel.
 */
package ui.dlg.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;

/**
 * Dialog to create an input jitter constraint
 *
 *
 */
public class XdcSetInputJitterDialog extends XdcCreationDialog {

  public XdcSetInputJitterDialog(FloorplanTab fpTab) {
    super(fpTab, XdcType.SET_INPUT_JITTER);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new InputJitterCreationPanel(m_fpTab, this, false);
  }

}
