/*
 * Edits a false path row. The constructor fixes XdcType.SET_FALSE_PATH and createCreationPanel
 * supplies a FalsePathCreationPanel. setFromToTargets lets callers prefill its from and to
 * targets, and commitValues writes through EditSetFalsePathTableModel.
 */
package ui.dlg.constr.sdc;

import javax.swing.table.TableModel;

import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetFalsePathConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.editing.EditSetFalsePathTableModel;

public class XdcEditSetFalsePathDialog extends XdcEditDialog {

  public XdcEditSetFalsePathDialog(FloorplanTab fp) {
    super(fp, XdcType.SET_FALSE_PATH);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new FalsePathCreationPanel(m_fpTab, this, false);
  }

  /**
   * Passes both targets straight to the panel; the cast assumes m_creationPanel is the
   * FalsePathCreationPanel built by this class.
   */
  public void setFromToTargets(String from, String to) {
    ((FalsePathCreationPanel) m_creationPanel).setFromToTargets(from, to);
  }

  @Override
  protected void commitValues(TableModel model, int row, SdcGuiConstrBase dlgConstr) {
    // Only an SdcSetFalsePathConstr in an EditSetFalsePathTableModel is written.
    if (dlgConstr instanceof SdcSetFalsePathConstr && model instanceof EditSetFalsePathTableModel) {
      EditSetFalsePathTableModel falsePathModel = (EditSetFalsePathTableModel) model;
      falsePathModel.commitValues(row, dlgConstr);
    }
  }
}
