/*
 * Creation dialog for MULTICYCLE_PATH constraints with the From, Through and To target handling of
 * its parent, backed by a MulticyclePathCreationPanel.
 */
package ui.dlg.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;

/**
 * Dialog to create a MULTICYCLE_PATH constraint
 *
 *
 */
public class XdcSetMulticyclePathDialog extends XdcFromThruToCreationDialog {

  public XdcSetMulticyclePathDialog(FloorplanTab fpTab) {
    super(fpTab, XdcType.SET_MULTICYCLE_PATH);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new MulticyclePathCreationPanel(m_fpTab, this, false);
  }

}
