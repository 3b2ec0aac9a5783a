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
 * Wizard page for the RTL sources (HDL, block designs, IP and netlists) of a new RTL project; Next goes to the IP page.
 */
public class RTLSourcesPage extends NPWBasePage {
	public static final String TITLE = "Add Sources";

	public static final String DESCRIPTION = "Specify HDL, netlist, Block Design, and IP files, or directories containing those files, to add to your project. Create a new source file on disk and add it to your project. You can also add and create sources later.";

	private SrcChooserPanel m_chooser;

	public RTLSourcesPage(NewProjectWizard wizard) {
		super(wizard, TITLE, DESCRIPTION);
	}

	@Override
	public JComponent createWizardContent() {
		// The name page must be filled in before this content is built, because the panel takes
		// its project name and directory.
		m_chooser = new SrcChooserPanel(m_wizardDialog, getNamePage().getProjectName(),
				getNamePage().getProjectDirectory(false), AddSrcType.SOURCES);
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
			// Directories are kept only when isIncludeDirs is set. A path missing from disk counts
			// as a file.
			if (isIncludeDirs || !f.isDirectory()) {
				files.add(f);
			}
		}
		return files;
	}

	@Override
	public void setupWizardButtons() {
		super.setupWizardButtons();
		setNextAction(new AbstractAction("Next") {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Next goes to the IP page whether or not any sources were chosen.
				setCurrentPage(getIpPage());
			}
		});
	}
}
