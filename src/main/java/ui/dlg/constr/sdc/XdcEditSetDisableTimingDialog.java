/*
 * Edits a disable timing row. The constructor fixes XdcType.SET_DISABLE_TIMING and
 * createCreationPanel supplies a DisableTimingCreationPanel. commitValues forwards the edited
 * constraint to EditSetDisableTimingTableModel for the row XdcEditDialog located.
 */
package ui.dlg.constr.sdc;

import javax.swing.table.TableModel;

import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetDisableTimingConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.editing.EditSetDisableTimingTableModel;

public class XdcEditSetDisableTimingDialog extends XdcEditDialog {

  public XdcEditSetDisableTimingDialog(FloorplanTab fp) {
    super(fp, XdcType.SET_DISABLE_TIMING);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new DisableTimingCreationPanel(m_fpTab, this, false);
  }

  @Override
  protected void commitValues(TableModel model, int row, SdcGuiConstrBase dlgConstr) {
    // Writes only when the constraint is an SdcSetDisableTimingConstr and the model an
    // EditSetDisableTimingTableModel.
    if (dlgConstr instanceof SdcSetDisableTimingConstr && model instanceof EditSetDisableTimingTableModel) {
      EditSetDisableTimingTableModel dataCheckModel = (EditSetDisableTimingTableModel) model;
      dataCheckModel.commitValues(row, dlgConstr);
    }
  }

}
