/*
 * Creation dialog for a SET_DISABLE_TIMING constraint: the base dialog receives that type, and
 * createCreationPanel supplies a DisableTimingCreationPanel for its contents.
 */
package ui.dlg.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;

/**
 * Dialog for editing/creating a SET_DISABLE_TIMING constraint
 *
 *
 */
public class XdcSetDisableTimingDialog extends XdcCreationDialog {

  public XdcSetDisableTimingDialog(FloorplanTab fpTab) {
    super(fpTab, XdcType.SET_DISABLE_TIMING);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new DisableTimingCreationPanel(m_fpTab, this, false);
  }

}
