/*
 * Edits a bus skew row. The constructor fixes XdcType.SET_BUS_SKEW and createCreationPanel
 * supplies a SetBusSkewCreationPanel. commitValues passes the panel's constraint and the row to
 * EditSetBusSkewTableModel.
 */
package ui.dlg.constr.sdc;

import javax.swing.table.TableModel;

import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetBusSkewConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.editing.EditSetBusSkewTableModel;

public class XdcEditSetBusSkewDialog extends XdcEditDialog {

  public XdcEditSetBusSkewDialog(FloorplanTab fp) {
    super(fp, XdcType.SET_BUS_SKEW);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new SetBusSkewCreationPanel(m_fpTab, this, false);
  }

  @Override
  protected void commitValues(TableModel model, int row, SdcGuiConstrBase dlgConstr) {
    // Writes only when the constraint is an SdcSetBusSkewConstr and the model an
    // EditSetBusSkewTableModel; any other pairing does nothing.
    if (dlgConstr instanceof SdcSetBusSkewConstr && model instanceof EditSetBusSkewTableModel) {
      EditSetBusSkewTableModel busSkewModel = (EditSetBusSkewTableModel) model;
      busSkewModel.commitValues(row, dlgConstr);
    }
  }

}
