/*
 * Edit dialog bound to XdcType.SET_MAX_FANOUT whose createCreationPanel supplies a
 * MaxFanoutCreationPanel. Loading, validation and closing all come from XdcEditDialog.
 */
package ui.dlg.constr.sdc;

import javax.swing.table.TableModel;

import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;

public class XdcEditSetMaxFanoutDialog extends XdcEditDialog {

  public XdcEditSetMaxFanoutDialog(FloorplanTab fp) {
    super(fp, XdcType.SET_MAX_FANOUT);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new MaxFanoutCreationPanel(m_fpTab, this, false);
  }

  @Override
  protected void commitValues(TableModel model, int row, SdcGuiConstrBase dlgConstr) {
    
  }
}
