/*
 * Creation dialog for a group_path constraint: the base dialog receives the GROUP_PATH type, and
 * createCreationPanel supplies a GroupPathCreationPanel.
 */
package ui.dlg.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;

/**
 * Dialog to create a group_path constraint.
 * 
 * 
 */
public class XdcGroupPathDialog extends XdcCreationDialog {

  public XdcGroupPathDialog(FloorplanTab fpTab) {
    super(fpTab, XdcType.GROUP_PATH);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new GroupPathCreationPanel(m_fpTab, this, false);
  }
}
