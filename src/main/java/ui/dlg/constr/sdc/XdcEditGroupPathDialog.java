/*
 * Edits a group path row. The constructor fixes XdcType.GROUP_PATH and createCreationPanel
 * supplies a GroupPathCreationPanel. commitValues hands the panel's constraint to
 * EditGroupPathTableModel.commitValues for the row that XdcEditDialog located.
 */
package ui.dlg.constr.sdc;

import javax.swing.table.TableModel;

import ui.data.timing.constr.sdc.SdcGroupPathConstr;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.editing.EditGroupPathTableModel;

public class XdcEditGroupPathDialog extends XdcEditDialog {

  public XdcEditGroupPathDialog(FloorplanTab fp) {
    super(fp, XdcType.GROUP_PATH);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new GroupPathCreationPanel(m_fpTab, this, false);
  }

  @Override
  protected void commitValues(TableModel model, int row, SdcGuiConstrBase dlgConstr) {
    // Both type checks must pass; with any other constraint or model the row is left unchanged.
    if (dlgConstr instanceof SdcGroupPathConstr && model instanceof EditGroupPathTableModel) {
      EditGroupPathTableModel groupPathModel = (EditGroupPathTableModel) model;
      groupPathModel.commitValues(row, dlgConstr);
    }
  }

}
