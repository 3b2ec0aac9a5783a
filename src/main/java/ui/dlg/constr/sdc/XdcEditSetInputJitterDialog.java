/*
 * Edits an input jitter row. The constructor fixes XdcType.SET_INPUT_JITTER and
 * createCreationPanel supplies an InputJitterCreationPanel. commitValues passes the edited
 * constraint to EditSetInputJitterTableModel for the row XdcEditDialog located.
 */
package ui.dlg.constr.sdc;

import javax.swing.table.TableModel;

import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetInputJitterConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.editing.EditSetInputJitterTableModel;

public class XdcEditSetInputJitterDialog extends XdcEditDialog {

  public XdcEditSetInputJitterDialog(FloorplanTab fp) {
    super(fp, XdcType.SET_INPUT_JITTER);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new InputJitterCreationPanel(m_fpTab, this, false);
  }

  @Override
  protected void commitValues(TableModel model, int row, SdcGuiConstrBase dlgConstr) {
    // Writes only for an SdcSetInputJitterConstr in an EditSetInputJitterTableModel; any other
    // pairing does nothing.
    if (dlgConstr instanceof SdcSetInputJitterConstr && model instanceof EditSetInputJitterTableModel) {
      EditSetInputJitterTableModel extJitterModel = (EditSetInputJitterTableModel) model;
      extJitterModel.commitValues(row, dlgConstr);
    }
  }

}
