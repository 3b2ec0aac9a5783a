package ui.dlg.project.newproject.page;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JComponent;

import ui.dlg.design.source.AddSrcType;
import ui.dlg.design.source.SrcChooserPanel;
import ui.dlg.project.newproject.NewProjectWizard;

/**
 * Wizard page for the hardware files of a new lab project, the only sources such a project has; Next goes to the summary.
 */
public class HardwareFilesChooserPage extends NPWBasePage {
	public static final String TITLE = "Add Hardware Sources";

	public static final String DESCRIPTION = "Specify the hardware files, or directories containing them, to add to your project.";

	private SrcChooserPanel m_chooser;

	public HardwareFilesChooserPage(NewProjectWizard wizard) {
		super(wizard, TITLE, DESCRIPTION);
	}

	@Override
	public JComponent createWizardContent() {
		// The panel takes its project name and directory from the name page, so the name page must
		// be filled in before this page's content is first built.
		m_chooser = new SrcChooserPanel(m_wizardDialog, getNamePage().getProjectName(),
				getNamePage().getProjectDirectory(false), AddSrcType.HARDWARE_SOURCES);
		return m_chooser;
	}

	public SrcChooserPanel getSourceChooser() {
		return m_chooser;
	}

	/**
	 * The chosen files; with isIncludeDirs the chosen directories too. Empty before the page was
	 * shown.
	 */
	public ArrayList<File> getSourceFiles(boolean isIncludeDirs) {
		ArrayList<File> files = new ArrayList<File>();
		if (m_chooser == null) {
			return files;
		}
		for (File f : m_chooser.getFiles(true)) {
			// Directories are kept only when isIncludeDirs is set. isDirectory asks the disk, so a
			// chosen path that no longer exists counts as a file here.
			if (isIncludeDirs || !f.isDirectory()) {
				files.add(f);
			}
		}
		return files;
	}

	/**
	 * The chosen directories. Empty before the page was shown.
	 */
	public ArrayList<File> getSourceDirs() {
		ArrayList<File> dirs = new ArrayList<File>();
		if (m_chooser == null) {
			return dirs;
		}
		for (File f : m_chooser.getFiles(true)) {
			if (f.isDirectory()) {
				dirs.add(f);
			}
		}
		return dirs;
	}

	@Override
	public void setupWizardButtons() {
		super.setupWizardButtons();
		setNextAction(new AbstractAction("Next") {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Next goes straight to the summary, even when no hardware files are chosen.
				setCurrentPage(getCompletionPage());
			}
		});
	}
}
