/*
 * Creation dialog for a SET_MAX_FANOUT constraint: the base dialog receives that type, and
 * createCreationPanel supplies a MaxFanoutCreationPanel.
 */
package ui.dlg.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;

/**
 * Dialog to create a SET_MAX_FANOUT constraint
 *
 *
 */
public class XdcSetMaxFanoutDialog extends XdcCreationDialog {

  public XdcSetMaxFanoutDialog(FloorplanTab fpTab) {
    super(fpTab, XdcType.SET_MAX_FANOUT);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new MaxFanoutCreationPanel(m_fpTab, this, false);
  }

}
