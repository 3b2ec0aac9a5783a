/*
 * Edits a data check row. The constructor fixes XdcType.SET_DATA_CHECK and createCreationPanel
 * supplies a DataCheckCreationPanel. commitValues writes the panel's constraint into the given row
 * through EditSetDataCheckTableModel.
 */
package ui.dlg.constr.sdc;

import javax.swing.table.TableModel;

import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetDataCheckConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.editing.EditSetDataCheckTableModel;

public class XdcEditSetDataCheckDialog extends XdcEditDialog {

  public XdcEditSetDataCheckDialog(FloorplanTab fp) {
    super(fp, XdcType.SET_DATA_CHECK);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new DataCheckCreationPanel(m_fpTab, this, false);
  }

  @Override
  protected void commitValues(TableModel model, int row, SdcGuiConstrBase dlgConstr) {
    // If either the constraint or the model is of another class, the row is left as it was.
    if (dlgConstr instanceof SdcSetDataCheckConstr && model instanceof EditSetDataCheckTableModel) {
      EditSetDataCheckTableModel dataCheckModel = (EditSetDataCheckTableModel) model;
      dataCheckModel.commitValues(row, dlgConstr);
    }
  }
}
