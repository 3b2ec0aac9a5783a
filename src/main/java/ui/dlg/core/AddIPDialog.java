package ui.dlg.core;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;

import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.design.source.AddSrcType;
import ui.dlg.design.source.SrcChooserPanel;
import ui.utils.file.HFileUtils;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;

/**
 * Add IP dialog
 */

public class AddIPDialog extends BaseMsgDialog {

	/** The parent of this Panel */
	private ProjectTab m_projTab;

	/** Source selection panel */
	protected SrcChooserPanel m_srcChooserPanel;
	
	
	/**
	 * Creates a new Add IP dialog, which features the Source Selection panel from the Add Source wizard.
	 *
	 * @param projectTab  The parent of this Panel
	 * 
	 */
	public AddIPDialog(ProjectTab projectTab) {
		super(projectTab.getTopLevelFrame(), "Add Existing IP");
		m_projTab = projectTab;
		init();
		setPreferredSize(SwingUtils.scaleSize(850, HWizardDialog.WIZARD_HEIGHT));
	}

	/**
	 * Gets the information text block for this panel.
	 * 
	 * @return Returns the text shown at the top of the dialog window in the info area.
	 */
	protected String getInfoText() {
		return "Specify existing IP to add to your 'Manage IP' project. " +
						"The IP must exist in the IP location associated with the IP project.";
	}
	
		
	
	/**
	 * Creates the component that resides in the dialog window that user interaction occurs with.
	 * @return Returns the source chooser panel.
	 */
	protected Component createActionContent() {
		m_srcChooserPanel = new SrcChooserPanel(this, m_projTab.getProject(), AddSrcType.IP);
		return m_srcChooserPanel;
	}
	
	/**
	 * When the configuration dialog is accepted, we want to invoke the check/import task.
	 */
	public void onOK() {
		// An import proceeds at once. Otherwise the out-of-scope check runs first; it currently
		// always returns true, so super.onOK always runs.
		if (m_srcChooserPanel.isImport() || _validateOutOfScopeFiles()) {
			super.onOK();
		} else {
			return;
		}
		
		// Runs only after super.onOK has accepted the dialog, because the else branch returns.
		ProgressDialog dialog = new ProgressDialog(m_projTab.getTopLevelFrame(), m_srcChooserPanel.getCheckAndImportCoresTask(m_projTab));
		dialog.startLongTask();
	}

	/**
	 * Collects the files outside the project directory; the selection is always accepted.
	 * 
	 */
	private boolean _validateOutOfScopeFiles() {
		_getOutOfScopeFiles();
		
		return true;
	}
	
	/**
	 * Gets the files that exist outside the project's working directory.
	 * 
	 * @return ArrayList of files outside the project working directory.
	 */
	private ArrayList<File> _getOutOfScopeFiles( ){
		ArrayList<File> outOfScopeFiles = new ArrayList<File>(); 
		
		// A project directory with no parent leaves no prefix to compare against, so no file
		// counts as out of scope.
		if (m_projTab.getProject().getDirectoryFile().getParentFile() == null) {
			return outOfScopeFiles;
		}
		
		// Paths are canonicalised and lower-cased so that case and relative segments do not
		// matter. Because a plain prefix test is used, a sibling such as "/a/projX" also matches
		// "/a/proj".
		String projParentDir = HFileUtils.getCanonicalPath(m_projTab.getProject().getDirectoryFile().getParentFile()).toLowerCase();
		
		ArrayList<File> files = m_srcChooserPanel.getFiles();
		if (files.isEmpty()) {
			return outOfScopeFiles;
		}

		for (File file : files) {
			String path = HFileUtils.getCanonicalPath(file).toLowerCase();
			// A file counts as out of scope when it lies outside the project directory's parent.
			if (!path.startsWith(projParentDir)) {
				outOfScopeFiles.add(file);
			}
		}
		return outOfScopeFiles;

	}

}
