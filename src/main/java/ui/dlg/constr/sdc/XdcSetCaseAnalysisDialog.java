/*
 * Creation dialog for a set_case_analysis constraint: the base dialog receives the
 * SET_CASE_ANALYSIS type, and createCreationPanel supplies a CaseAnalysisCreationPanel.
 */
package ui.dlg.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;

/**
 * Dialog for adding a set_case_analysis constraint command
 *
 *
 */

public class XdcSetCaseAnalysisDialog extends XdcCreationDialog {

  public XdcSetCaseAnalysisDialog(FloorplanTab fpTab) {
    super(fpTab, XdcType.SET_CASE_ANALYSIS);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new CaseAnalysisCreationPanel(m_fpTab, this, false);
  }

}
