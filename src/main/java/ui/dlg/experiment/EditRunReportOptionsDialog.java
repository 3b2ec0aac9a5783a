/*
 * Edits an existing run report config. It shows the run, step, type and output path as read-only
 * labels, and showDialog pre-fills the name field and the enabled checkbox from the config. On OK,
 * hasModified counts the changed settings or returns -1 when the name is invalid, which keeps the
 * dialog open. A positive count closes the dialog and then runs an EditReportOptionsTask in a
 * progress dialog; a count of zero shows a notice and closes. The constructor sets
 * m_isCreateReport to false and takes m_optGroup from the report config before init(), so the
 * superclass builds in edit mode.
 */
package ui.dlg.experiment;

import ui.data.Selectable;
import ui.data.experiment.ExpReportConfig;
import ui.data.experiment.ExpRun;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;

public class EditRunReportOptionsDialog extends  CreateRunReportDialog{
	
	private static final String TITLE="Edit Run Report Options";
	private boolean m_isNameMod=false;
	private boolean m_isEnabledMod=false;
	
	public EditRunReportOptionsDialog(final ProjectTab projTab, final ExpRun expRun, final Selectable report) {
		super(TITLE, projTab, expRun, report);
		m_isCreateReport=false;
		// The cast assumes the selected report is an ExpReportConfig; the other casts in this
		// class assume the same.
		m_optGroup = ((ExpReportConfig)m_report).getOptions();
		init();
	}
	
	@Override
	protected String getInfoText() {
		return  "Edit report properties and options for a specific Run Step with a selected Report Spec.";
	}
	
	@Override
	protected int createReadOnlyComponents(GridPanel gp, int gridy){
		ExpReportConfig reportConfig = (ExpReportConfig) m_report;
		gp.createLabel(0, gridy, "Run: ");
		gp.createLabel(1, gridy++, reportConfig.getAssociatedRun().getName());
		gp.createLabel(0, gridy, "Run Step: ");
		gp.createLabel(1, gridy++, reportConfig.getAssociatedFlowStepId());
		gp.createLabel(0, gridy, "Run Type: ");
		gp.createLabel(1, gridy++, reportConfig.getSpecPrettyName());
		gp.createLabel(0, gridy, "Output File: ");
		gp.createLabel(1, gridy++, reportConfig.getReportFullPath(),true);
		return gridy;
	}
	
	/**
	 * Example: a renamed report whose enabled box was toggled, with no option changes, returns 2;
	 * the flags set along the way tell the task which parts to apply.
	 */
	private int hasModified(){
		int modCount=0;
		ExpReportConfig rptConfig = (ExpReportConfig) m_report;

		String name = m_reportConfigName.getText();
		if (!Strings.isValid(name)){
			String txt = "Report display name is empty. A unique report display name is required.";
			HOptionPane.showMessageDialog(this, txt,m_title, 0);
			return -1;
		}else if (Strings.isValid(name) && name.compareTo(((ExpReportConfig) m_report).getDisplayName())!=0){
			if (!hasValidReportName())
				return -1;
			m_isNameMod=true;
			modCount++;
		}
		// The enabled state only counts when the report can be enabled, matching showDialog
		// disabling the checkbox otherwise.
		if (rptConfig.canEnableReport() && rptConfig.isEnabled()!= m_isEnabledChkBx.isSelected()){
			m_isEnabledMod = true;
			modCount++;
		}
		// Option changes add m_optsModCount only when hasOptionsModified reports a change.
		return modCount + (hasOptionsModified() ? m_optsModCount : 0);
	}
	
	public void onOK() {
		EditReportOptionsTask task = null;
		int count = hasModified();
		if (count < 0)
			return;

		if (count>0){
			task = new EditReportOptionsTask(count, m_isEnabledMod, m_isNameMod);
		}
		else{
			String msg = "All properties and options are the same. There is no settings performed.";
			HOptionPane.showMessageDialog(this, msg,
					"Edit Run Report Options", 1);
		}

		// The dialog closes whether or not anything changed; the task starts only after closing,
		// with this dialog as its owner.
		m_isOK = true;
		super.closeDialog();
		if (task!=null){
			ProgressDialog progressDialog = new ProgressDialog(this, task);
			progressDialog.startLongTask();
		}


	}
	
	public void showDialog() {
		if (m_report!=null){
			m_reportConfigName.setText(((ExpReportConfig) m_report).getDisplayName());
			m_isEnabledChkBx.setSelected(((ExpReportConfig)m_report).isEnabled());
			// A report that cannot be enabled gets a read-only checkbox, so hasModified never sees
			// a change there.
			m_isEnabledChkBx.setEnabled(((ExpReportConfig)m_report).canEnableReport());
		}
		this.showDialog(0, 0);
	}

}
