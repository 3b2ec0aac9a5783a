/*
 * Edits the options of one report spec that is already chosen within a strategy. It reuses the add
 * dialog's layout, but hides the run-step and spec combos and shows the spec's pretty name as a
 * fixed label. On OK, when pretty report names are enabled, the display-name field is validated; a
 * name that differs from the spec's current one is checked for uniqueness and written to the spec.
 * The option group's properties are then saved from the options panel and the dialog closes.
 */
package ui.dlg.experiment;

import java.awt.Component;
import java.util.ArrayList;

import ui.data.common.OptGroup;
import ui.data.common.ParamMgr;
import ui.data.experiment.ExpFlowStep;
import ui.data.experiment.ExpReportSpec;
import ui.data.experiment.ExpReportStrategy;
import ui.dlg.common.gridpanel.GridPanel;
import ui.utils.Strings;
import ui.utils.jide.property.HProperty;
import ui.utils.swing.HOptionPane;

public class EditReportSpecDialog extends  AddReportSpecDialog{
	private static final String TITLE = "Edit Strategy Report Options";
	private boolean m_displayNameChanged;

	public EditReportSpecDialog(final ReportConfigsPanel ec, final ExpReportStrategy selectedStrat, ArrayList<ExpFlowStep> expFlowSteps, final ExpReportSpec reportSpec) {
		// The first flow step is passed as the initial step, so expFlowSteps must not be empty or
		// get(0) throws.
		super(ec,TITLE,expFlowSteps, selectedStrat, expFlowSteps.get(0),reportSpec);
	}
	
	@Override
	protected String getInfoText() {
		return  "Edit report options for a specific Run Step and Type.  All changes are saved to the strategy.";
	}
	protected Component createComboPanel() {
		// The cast assumes the superclass builds its combo area as a GridPanel; the labels below
		// go into column 0 and column 1 of row 3.
		GridPanel gp = (GridPanel)super.createComboPanel();
		m_runStepCmbx.getLabelComponent().setVisible(false);
		m_runStepCmbx.setVisible(false);
		m_reportSpecCmbx.getLabelComponent().setVisible(false);
		m_reportSpecCmbx.setVisible(false);
		gp.createLabel(0,3,"Report Type: ");
		gp.createLabel(1,3,m_selectedSpec.getPrettyName(),true);
		if (ParamMgr.isPrettyReportNameEnabled())
			m_reportSpecNameTF.setText(m_selectedSpec.getDisplayName());
		return gp;
	}
	
	public void onOK() {
		// Reset on every press so that a rejected attempt never leaves the flag set from a
		// previous one.
		m_displayNameChanged=false;
		
		if (ParamMgr.isPrettyReportNameEnabled()){
			String specDisplayName = m_reportSpecNameTF.getText();
			if (!Strings.isValid(specDisplayName)){
				String txt = "A unique report display name is required.";
				HOptionPane.showMessageDialog(this, txt,TITLE, 0);
				// Returning without closing keeps the dialog open so the user can correct the
				// name.
				return;
			} else if (m_selectedSpec.getDisplayName().compareTo(specDisplayName)!=0){
				// If the uniqueness check fails, nothing has been written yet and the dialog stays
				// open.
				if (!hasValidReportName())
					return;
				m_displayNameChanged=true;
				m_selectedSpec.setDisplayName(specDisplayName,true);
			}
		}
		if (m_optGroup!=null){
			ArrayList<HProperty> properties = m_optionsPanel.getProperties();
			ArrayList<OptGroup> listOptGroup = new ArrayList<OptGroup>(); 
			listOptGroup.add(m_optGroup);
			// Only the single option group of this spec is passed, so saving touches no other
			// groups.
			m_optionsPanel.saveOptions(properties.iterator(),listOptGroup.iterator());
		}
		m_isOK = true;
		closeDialog();
	}




}
