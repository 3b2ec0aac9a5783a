/*
 * Edits a clock groups row. The constructor fixes XdcType.SET_CLOCK_GROUPS and createCreationPanel
 * supplies a ClockGroupsCreationPanel. setClocks lets callers feed clock names into that panel,
 * and commitValues forwards the result to EditSetClockGroupsTableModel.
 */
package ui.dlg.constr.sdc;

import javax.swing.table.TableModel;

import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetClockGroupsConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.editing.SetClockGroups.EditSetClockGroupsTableModel;

public class XdcEditSetClockGroupsDialog extends XdcEditDialog {

  public XdcEditSetClockGroupsDialog(FloorplanTab fp) {
    super(fp, XdcType.SET_CLOCK_GROUPS);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new ClockGroupsCreationPanel(m_fpTab, this, false);
  }

  /**
   * Forwards the clock names to the panel; the cast assumes m_creationPanel is the
   * ClockGroupsCreationPanel built by this class.
   */
  public void setClocks(String[] clocks) {
    ((ClockGroupsCreationPanel) m_creationPanel).setClocks(clocks);
  }

  @Override
  protected void commitValues(TableModel model, int row, SdcGuiConstrBase dlgConstr) {
    // Only an SdcSetClockGroupsConstr paired with an EditSetClockGroupsTableModel is written.
    if (dlgConstr instanceof SdcSetClockGroupsConstr && model instanceof EditSetClockGroupsTableModel) {
      EditSetClockGroupsTableModel clkGroupModel = (EditSetClockGroupsTableModel) model;
      clkGroupModel.commitValues(row, dlgConstr);
    }
  }

}
