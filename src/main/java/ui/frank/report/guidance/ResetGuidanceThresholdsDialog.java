/*
 * Resets guidance thresholds by deleting the report's user thresholds file. When the checkbox is
 * selected, the inherited export checks and copy run first. After the delete, the run summary
 * target is told the user file is gone, and a 2000 timer refreshes and reloads the report. No
 * confirmation is required.
 */
package ui.frank.report.guidance;

import java.awt.Component;
import java.io.File;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.report.helper.FrankReport;
import ui.frank.target.RunSummarySelectable;
import ui.frank.target.helper.FrankTarget;
import ui.frank.util.FrankUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.time.HSwingTimer;

public class ResetGuidanceThresholdsDialog extends ExportGuidanceThresholdsDialog {

	public static final String TITLE = "Reset Guidance Thresholds";
	
	private HCheckBox m_exportCB;
	
    public ResetGuidanceThresholdsDialog(Component rootFrame, FrankReport report) {
        super(rootFrame, report, TITLE);
    }

    @Override
    protected String getInfoText() {
    	String tip = "Reset all guidance thresholds to default values. " +
    		"You can optionally export your guidance thresholds before they are deleted.";
    	return tip;
    }

    @Override
    protected Component createActionContent() {
        GridPanel gp = getGridPanel();
    	// super.createActionContent creates m_thresholdsFileChooserPanel; the code then places it
    	// in row 0 of the same grid, next to the checkbox.
    	super.createActionContent();
    	m_exportCB = new HCheckBox("Export guidance thresholds:",
    			"FRANK_GUIDANCE_EXPORT_ON_RESET_THRESHOLDS_PREFERENCE", false,
    			FrankResource.ResetGuidanceThresholdsDialog_EXPORT_GUIDANCE_THRESHOLDS);
    	// The chooser is enabled to match the checkbox's starting state, and the listener keeps it
    	// in step afterwards.
    	enableExportChooser();
    	m_exportCB.addActionListener(e -> enableExportChooser());
    	gp.addComponent(0, 0, m_exportCB, false);
    	gp.addComponent(1, 0, m_thresholdsFileChooserPanel, true);
        return gp;
    }
    
    private void enableExportChooser() {
    	m_thresholdsFileChooserPanel.setEnabled(m_exportCB.isSelected());
    }
    
    private void updateGuidance() {
  	   // The refresh and reload run inside HSwingTimer's timerActionPerformed rather than directly
  	   // in onOK.
  	   new HSwingTimer(2000, true, false, TITLE) {
  		   @Override
  		   public void timerActionPerformed() {
  			   if (m_report != null) {
  				   m_report.setNeedsRefresh(true, false);
  				   m_report.reload();
  			   }
  		   }
  	   };    
    }
    
    @Override
    protected boolean doConfirm() {
    	// Do not require confirmation to reset values.
    	return false;
    }

	@Override
    public void onOK() {
    	// Export runs only when the checkbox is selected; a failed check or copy leaves the dialog
    	// open and deletes nothing.
    	if (m_exportCB.isSelected()) {
    		if (!checkFiles()) {
    			return;
    		}
    		if (!processUserThresholdsFile()) {
    			return;
    		}
    	}
    	
    	// The delete happens only for a GuidanceReport; any other report just closes the dialog.
    	if (m_report instanceof GuidanceReport) {
    		GuidanceReport guidanceReport = (GuidanceReport)m_report;
    		File userThresholdsFile = guidanceReport.getUserThresholdsFile();
    		// File.delete also returns false when the file does not exist, so that case also shows
    		// the message and keeps the dialog open.
    		if (!userThresholdsFile.delete()) {
    			FrankUtils.showInfoMessage("Unable to delete user thresholds file", TITLE);
    			return;
    		}
    		FrankTarget target = guidanceReport.getFrankTarget();
    		// Only a RunSummarySelectable target gets the user-thresholds update and the delayed
    		// reload.
    		if (target instanceof RunSummarySelectable) {
    			((RunSummarySelectable)target).updateUserThresholdsFile(false);
    			updateGuidance();
    		}
    	}
    	// doSuperOK closes the dialog without the inherited onOK, which would validate and copy a
    	// second time.
    	doSuperOK();
    }
}
