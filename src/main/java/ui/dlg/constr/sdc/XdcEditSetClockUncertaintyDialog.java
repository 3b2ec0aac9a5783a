/*
 * Edits a clock uncertainty row. The constructor fixes XdcType.SET_CLOCK_UNCERTAINTY and
 * createCreationPanel supplies a ClockUncertaintyCreationPanel. commitValues passes the edited
 * constraint to EditSetClockUncertaintyTableModel for the row XdcEditDialog located.
 */
package ui.dlg.constr.sdc;

import javax.swing.table.TableModel;

import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetClockUncertaintyConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.editing.EditSetClockUncertaintyTableModel;

public class XdcEditSetClockUncertaintyDialog extends XdcEditDialog {

  public XdcEditSetClockUncertaintyDialog(FloorplanTab fp) {
    super(fp, XdcType.SET_CLOCK_UNCERTAINTY);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new ClockUncertaintyCreationPanel(m_fpTab, this, false);
  }

  @Override
  protected void commitValues(TableModel model, int row, SdcGuiConstrBase dlgConstr) {
    // Requires both an SdcSetClockUncertaintyConstr and an EditSetClockUncertaintyTableModel; any
    // other combination is skipped without notice.
    if (dlgConstr instanceof SdcSetClockUncertaintyConstr && model instanceof EditSetClockUncertaintyTableModel) {
      EditSetClockUncertaintyTableModel clkUncertModel = (EditSetClockUncertaintyTableModel) model;
      clkUncertModel.commitValues(row, dlgConstr);
    }
  }
}
