/*
 * Edits a clock sense row. The constructor fixes XdcType.SET_CLOCK_SENSE and createCreationPanel
 * supplies a ClockSenseCreationPanel. commitValues sends the panel's constraint and the row to
 * EditSetClockSenseTableModel.
 */
package ui.dlg.constr.sdc;

import javax.swing.table.TableModel;

import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetClockSenseConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.editing.EditSetClockSenseTableModel;

public class XdcEditSetClockSenseDialog extends XdcEditDialog {

  public XdcEditSetClockSenseDialog(FloorplanTab fp) {
    super(fp, XdcType.SET_CLOCK_SENSE);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new ClockSenseCreationPanel(m_fpTab, this, false);
  }

  @Override
  protected void commitValues(TableModel model, int row, SdcGuiConstrBase dlgConstr) {
    // The write happens only for an SdcSetClockSenseConstr in an EditSetClockSenseTableModel;
    // otherwise nothing changes.
    if (dlgConstr instanceof SdcSetClockSenseConstr && model instanceof EditSetClockSenseTableModel) {
      EditSetClockSenseTableModel clkSenseModel = (EditSetClockSenseTableModel) model;
      clkSenseModel.commitValues(row, dlgConstr);
    }
  }

}
