/*
 * Edits a case analysis row. The constructor fixes XdcType.SET_CASE_ANALYSIS and
 * createCreationPanel supplies a CaseAnalysisCreationPanel. commitValues forwards the edited
 * constraint to EditSetCaseAnalysisTableModel for the row XdcEditDialog located.
 */
package ui.dlg.constr.sdc;

import javax.swing.table.TableModel;

import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetCaseAnalysisConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.editing.EditSetCaseAnalysisTableModel;

public class XdcEditSetCaseAnalysisDialog extends XdcEditDialog {

  public XdcEditSetCaseAnalysisDialog(FloorplanTab fp) {
    super(fp, XdcType.SET_CASE_ANALYSIS);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new CaseAnalysisCreationPanel(m_fpTab, this, false);
  }

  @Override
  protected void commitValues(TableModel model, int row, SdcGuiConstrBase dlgConstr) {
    // A mismatch in either the constraint class or the table model class skips the write, so the
    // row keeps its old values.
    if (dlgConstr instanceof SdcSetCaseAnalysisConstr && model instanceof EditSetCaseAnalysisTableModel) {
      EditSetCaseAnalysisTableModel caseAnalysisModel = (EditSetCaseAnalysisTableModel) model;
      caseAnalysisModel.commitValues(row, dlgConstr);
    }
  }
}
