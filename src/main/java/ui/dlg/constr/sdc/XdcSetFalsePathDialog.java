/*
 * Creation dialog for FALSE_PATH constraints with the From, Through and To target handling of its
 * parent, backed by a FalsePathCreationPanel.
 */
package ui.dlg.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;

/**
 * Dialog to create a FALSE_PATH constraint
 *
 *
 */
public class XdcSetFalsePathDialog extends XdcFromThruToCreationDialog {

  public XdcSetFalsePathDialog(FloorplanTab fpTab) {
    super(fpTab, XdcType.SET_FALSE_PATH);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new FalsePathCreationPanel(m_fpTab, this, false);
  }

}
