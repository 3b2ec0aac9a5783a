/*
 * Creation dialog for data check constraints: the base dialog receives the SET_DATA_CHECK type,
 * and createCreationPanel supplies a DataCheckCreationPanel.
 */
package ui.dlg.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;

/**
 * Dialog to create set data check constraints.
 * 
 * 
 */
public class XdcSetDataCheckDialog extends XdcCreationDialog {

  public XdcSetDataCheckDialog(FloorplanTab fpTab) {
    super(fpTab, XdcType.SET_DATA_CHECK);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new DataCheckCreationPanel(m_fpTab, this, false);
  }

}
