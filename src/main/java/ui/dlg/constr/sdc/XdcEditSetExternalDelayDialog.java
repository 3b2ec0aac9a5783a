/*
 * Edits an external delay row. The constructor fixes XdcType.SET_EXTERNAL_DELAY and
 * createCreationPanel supplies an ExternalDelayCreationPanel. commitValues hands the panel's
 * constraint and the row to EditSetExternalDelayTableModel.
 */
package ui.dlg.constr.sdc;

import javax.swing.table.TableModel;

import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetExternalDelayConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.editing.EditSetExternalDelayTableModel;

public class XdcEditSetExternalDelayDialog extends XdcEditDialog {

  public XdcEditSetExternalDelayDialog(FloorplanTab fp) {
    super(fp, XdcType.SET_EXTERNAL_DELAY);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new ExternalDelayCreationPanel(m_fpTab, this, false);
  }

  @Override
  protected void commitValues(TableModel model, int row, SdcGuiConstrBase dlgConstr) {
    // Both type checks must hold; any other constraint or model class leaves the table unchanged.
    if (dlgConstr instanceof SdcSetExternalDelayConstr && model instanceof EditSetExternalDelayTableModel) {
      EditSetExternalDelayTableModel extDelayModel = (EditSetExternalDelayTableModel) model;
      extDelayModel.commitValues(row, dlgConstr);
    }
  }

}
