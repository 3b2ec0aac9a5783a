/*
 * Edits a multicycle path row. The constructor fixes XdcType.SET_MULTICYCLE_PATH and
 * createCreationPanel supplies a MulticyclePathCreationPanel. setFromToTargets lets callers
 * prefill its from and to targets, and commitValues forwards the edit to
 * EditSetMulticyclePathTableModel.
 */
package ui.dlg.constr.sdc;

import javax.swing.table.TableModel;

import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetMulticyclePathConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.editing.EditSetMulticyclePathTableModel;

public class XdcEditSetMulticyclePathDialog extends XdcEditDialog {

  public XdcEditSetMulticyclePathDialog(FloorplanTab fp) {
    super(fp, XdcType.SET_MULTICYCLE_PATH);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new MulticyclePathCreationPanel(m_fpTab, this, false);
  }

  /**
   * Hands both targets to the panel; the cast assumes m_creationPanel is the
   * MulticyclePathCreationPanel built by this class.
   */
  public void setFromToTargets(String from, String to) {
    ((MulticyclePathCreationPanel) m_creationPanel).setFromToTargets(from, to);
  }

  @Override
  protected void commitValues(TableModel model, int row, SdcGuiConstrBase dlgConstr) {
    // Only an SdcSetMulticyclePathConstr in an EditSetMulticyclePathTableModel is written; other
    // pairings leave the row unchanged.
    if (dlgConstr instanceof SdcSetMulticyclePathConstr && model instanceof EditSetMulticyclePathTableModel) {
      EditSetMulticyclePathTableModel mcpModel = (EditSetMulticyclePathTableModel) model;
      mcpModel.commitValues(row, dlgConstr);
    }
  }

}
