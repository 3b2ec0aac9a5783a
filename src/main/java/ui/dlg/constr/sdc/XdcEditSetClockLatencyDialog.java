/*
 * Edits a clock latency row. The constructor fixes XdcType.SET_CLOCK_LATENCY and
 * createCreationPanel supplies a ClockLatencyCreationPanel. commitValues writes the edited
 * constraint through EditSetClockLatencyTableModel into the row XdcEditDialog located.
 */
package ui.dlg.constr.sdc;

import javax.swing.table.TableModel;

import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetClockLatencyConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.editing.EditSetClockLatencyTableModel;

public class XdcEditSetClockLatencyDialog extends XdcEditDialog {

  public XdcEditSetClockLatencyDialog(FloorplanTab fp) {
    super(fp, XdcType.SET_CLOCK_LATENCY);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new ClockLatencyCreationPanel(m_fpTab, this, false);
  }

  @Override
  protected void commitValues(TableModel model, int row, SdcGuiConstrBase dlgConstr) {
    // Both instanceof checks guard the cast; any other constraint or model leaves the table
    // untouched.
    if (dlgConstr instanceof SdcSetClockLatencyConstr && model instanceof EditSetClockLatencyTableModel) {
      EditSetClockLatencyTableModel clkLatencyModel = (EditSetClockLatencyTableModel) model;
      clkLatencyModel.commitValues(row, dlgConstr);
    }
  }
}
