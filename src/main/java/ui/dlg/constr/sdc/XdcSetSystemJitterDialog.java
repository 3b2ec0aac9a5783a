/*
 * Creation dialog for a system jitter constraint: the base dialog receives the SET_SYSTEM_JITTER
 * type, and createCreationPanel supplies a SystemJitterCreationPanel.
 */
package ui.dlg.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;

/**
 * Dialog to create a system jitter constraint
 *
 *
 */
public class XdcSetSystemJitterDialog extends XdcCreationDialog {

  public XdcSetSystemJitterDialog(FloorplanTab fpTab) {
    super(fpTab, XdcType.SET_SYSTEM_JITTER);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new SystemJitterCreationPanel(m_fpTab, this, false);
  }

}
