/*
 * Copies a user-chosen .cfg thresholds file over the report's user thresholds file and then
 * refreshes the report. onOK first runs checkFiles, which validates the chosen path and may append
 * the suffix. It then runs processUserThresholdsFile, which copies the file, marks the run summary
 * and schedules a reload. The dialog closes through super.onOK only when both steps succeed.
 * Subclasses reuse the chooser and the checks by overriding isImport, getInfoText,
 * createActionContent and doConfirm; doSuperOK lets them close the dialog without this class's
 * onOK.
 */
package ui.frank.report.guidance;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.Collections;

import javax.swing.SwingUtilities;

import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.report.helper.FrankReport;
import ui.frank.target.RunSummarySelectable;
import ui.frank.util.FrankUtils;
import ui.resource.utils.HResourceUtils;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileUtils;

public class ImportGuidanceThresholdsDialog extends BaseMsgDialog {

    private static final String TITLE = "Import User Guidance Thresholds";
    private static final String GUIDANCE_THRESHOLDS_FILE = "Guidance thresholds file";
    /**
     * getExtension turns EXTENSIONS[0] into the ".cfg" suffix that checkFiles appends to names
     * lacking it.
     */
    protected static final String[] EXTENSIONS = { "cfg" };

    protected HFileChooserPanel m_thresholdsFileChooserPanel;
    protected FrankReport m_report; // Destination report (destination thresholds file is associated with this report)
    protected RunSummarySelectable m_runSummarySelectable;
    protected File m_currentThresholdsFile; // User thresholds file of the destination report
    protected File m_externalThresholdsFile; // Source thresholds file selected by the user
    
    public ImportGuidanceThresholdsDialog(Component rootFrame, FrankReport report) {
        this(rootFrame, report, TITLE);
    }
        
    public ImportGuidanceThresholdsDialog(Component rootFrame, FrankReport report, String title) {
       super(rootFrame, title, BaseDialog.OptionType.OK_CANCEL_OPTION);
       m_report = report;
       // The report's target must be a RunSummarySelectable; any other target makes this cast
       // throw.
       m_runSummarySelectable = (RunSummarySelectable)m_report.getFrankTarget();
       // This may be null, in which case processUserThresholdsFile copies nothing and OK leaves
       // the dialog open.
       m_currentThresholdsFile = GuidanceUtils.getUserThresholdsFile(m_report);
       init();
    }

    @Override
    protected String getInfoText() {
    	return "<html>Import user specified guidance thresholds to override default threshold values." +
    		   "<br>This will update the guidance report.";
    }

    /**
     * When this returns false in a subclass, the chooser is built with !isImport() as true, and
     * checkFiles runs the export checks instead of the import checks.
     */
    protected boolean isImport() {
    	return true;
    }
    
    protected String getExtension() {
    	return "." + EXTENSIONS[0];
    }
    
    @Override
    protected Component createActionContent() {
        int gridy = 0;
        GridPanel gp = getGridPanel();

        // Select a user specified thresholds file
        HFileFilter fileFilter = new HFileFilter(EXTENSIONS, GUIDANCE_THRESHOLDS_FILE);
        // Here !isImport() is false, because this class imports.
        m_thresholdsFileChooserPanel = new HFileChooserPanel(gp, "Select User Guidance Thresholds File", "",
        		"Guidance Thresholds File", !isImport(), Collections.singletonList(fileFilter),
        		FrankResource.ImportGuidanceThresholdsDialog_SELECT_USER_GUIDANCE_THRESHOLDS_FILE);
        m_thresholdsFileChooserPanel.setExtensions(EXTENSIONS);
        m_thresholdsFileChooserPanel.setColumns(40);
        String tip = "Specify the user guidance thresholds file path";
        m_thresholdsFileChooserPanel.setToolTipText(HResourceUtils.getDescription(FrankResource.ImportGuidanceThresholdsDialog_SPECIFY_USER_GUIDANCE_THRESHOLDS));

        gp.createLabel(0, gridy, GUIDANCE_THRESHOLDS_FILE + ":", m_thresholdsFileChooserPanel.getTextField(), null);
        gp.addComponent(1, gridy, m_thresholdsFileChooserPanel, true);

        return gp;
    }

	/**
     * Copy the external user guidance thresholds file to the current project.
     * @return true if the user thresholds file was successfully imported
     */
    protected boolean processUserThresholdsFile() {
    	// Without a destination file there is nothing to copy onto, and returning false keeps the
    	// dialog open.
    	if (m_currentThresholdsFile == null) {
    		return false;
    	}
    	try {
    		// The source is the chooser's current file, after checkFiles may have appended ".cfg";
    		// the copy overwrites the destination file.
    		HFileUtils.copyFile(m_thresholdsFileChooserPanel.getFile(), m_currentThresholdsFile);
    		m_runSummarySelectable.updateUserThresholdsFile(true);
    		m_report.setNeedsRefresh(true, false);
    		// The reload is queued with invokeLater, so it runs on the event thread after the
    		// current OK handling finishes.
    		SwingUtilities.invokeLater(() -> m_report.reload());
    		return true;
    	} catch (IOException e) {
     	   // On an IOException the user sees the entered name in a message, and false is returned
     	   // so the dialog stays open.
     	   String errorMsg = "Failed to import " + m_thresholdsFileChooserPanel.getFileNameText();
     	   FrankUtils.showInfoMessage(errorMsg, TITLE);
       }
    	return false;
    }
    
    /**
     * ResetGuidanceThresholdsDialog overrides this to return false.
     */
    protected boolean doConfirm() {
    	return true;
    }

    /**
     * Check for errors in selected input files
     * @return true if input files are completely specified and valid
     */
    protected boolean checkFiles() {
    	// An empty errorMsg means the input is valid; each branch below sets at most one message.
    	String errorMsg = "";
 		String ext = getExtension();
       
    	// Verify external user thresholds
		String fileName = m_thresholdsFileChooserPanel.getFileNameText();
		if (fileName.isEmpty()) {
			errorMsg = "Please specify " + GUIDANCE_THRESHOLDS_FILE.toLowerCase();
		} else {
			// check the specified thresholds file name suffix and add accordingly
			if (!fileName.endsWith(ext)) {
				// For example, "my_limits" becomes "my_limits.cfg" in the text field before
				// getFile is read on the next line.
				m_thresholdsFileChooserPanel.getTextField().setText(fileName + ext);
			}
			m_externalThresholdsFile = m_thresholdsFileChooserPanel.getFile();
			// Choosing the destination file itself is rejected, so a file is never copied onto
			// itself; a null current file never compares equal.
			if (m_externalThresholdsFile.equals(m_currentThresholdsFile)) {
				if (isImport()) {
					errorMsg = "Cannot import from the same file as the destination guidance thresholds.";
				} else {
					errorMsg = "Cannot export to the same file as the current guidance thresholds";
				}
			} else if (isImport()) {
				// The import checks run in this order: the file exists, it is readable, it is
				// non-empty; only the first failure is reported.
				if (!m_externalThresholdsFile.exists()) {
					errorMsg = "Guidance thresholds file '" + m_externalThresholdsFile.getPath() +  "'\ndoes not exist";
				} else if (!m_externalThresholdsFile.canRead()) {
					errorMsg = "Guidance thresholds file '" + m_externalThresholdsFile.getPath() +  "'\ncan not be read";
				} else if (m_externalThresholdsFile.length() == 0) {
					errorMsg = "Guidance thresholds file '" + m_externalThresholdsFile.getPath() +  "'\nis empty";
				}
			} else {
				// In export mode, the only check is that the parent directory of the chosen file
				// is writable.
				File directory = m_externalThresholdsFile.getParentFile();
				if (!directory.canWrite()) {
					errorMsg = "Destination directory ' '" + directory.getPath() +  "'\ncan not be written";
				}
			}
		}

       // On any error, the message is shown, focus returns to the path field, and false keeps the
       // dialog open.
       if (!errorMsg.isEmpty()) {
           FrankUtils.showInfoMessage(errorMsg, TITLE);
           m_thresholdsFileChooserPanel.getTextField().requestFocus();
           return false;
       }
       return true;
    }

	@Override
    public void onOK() {
    	// Validation runs before the copy, and the dialog closes only when both succeed.
    	if (!checkFiles()) {
    		return;
    	}
       if (!processUserThresholdsFile()) {
    	    return;
       }
       super.onOK();
    }
    
    /**
     * This calls BaseMsgDialog.onOK directly and skips this class's checks and copy;
     * ResetGuidanceThresholdsDialog uses it after doing its own work.
     */
    protected void doSuperOK() {
 	   super.onOK();
    }
    
}
