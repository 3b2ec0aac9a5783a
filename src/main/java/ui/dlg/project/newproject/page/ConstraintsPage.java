package ui.dlg.project.newproject.page;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.swing.AbstractAction;

import ui.data.design.FileSet;
import ui.dlg.project.AbstractConstraintsPage;
import ui.dlg.project.newproject.NewProjectWizard;
import ui.utils.file.HFileView;

/**
 * The constraints page of the new project wizard: constraint files to add or import. For a
 * post-synthesis project it first offers the constraint files found next to the netlists. Next
 * goes to the part page.
 */
public class ConstraintsPage extends AbstractConstraintsPage {
	private final NewProjectWizard m_wizardDialog;

	public ConstraintsPage(NewProjectWizard wizard) {
		super(wizard, null);
		m_wizardDialog = wizard;
	}

	/** The constraint files chosen, empty before the page was shown. */
	public Collection<String> getFileNames() {
		// Before the page is shown the chooser is null, and an empty list is returned instead.
		if (getChooser() == null || getChooser().getFileNames() == null) {
			return Collections.emptyList();
		}
		return getChooser().getFileNames();
	}

	/** True when the files are copied into the project rather than referenced. */
	public boolean isImport() {
		return getChooser() != null && getChooser().isImport();
	}

	/** The kind of constraint set to create; XDC until the page was shown. */
	public FileSet.ConstrSetType getConstrSetType() {
		if (getChooser() == null || getChooser().getMultiFileChooser() == null) {
			return FileSet.ConstrSetType.XDC;
		}
		return getChooser().getMultiFileChooser().getConstraintType();
	}

	/**
	 * Lists the XDC files that lie in the netlist source directories and next to the netlist files
	 * when nothing is chosen yet.
	 */
	public void searchForConstraints() {
		// The search runs only when the chooser exists, nothing is chosen yet, and a netlist page
		// exists (there is none in lab mode). It never overwrites files the user already chose.
		if (getChooser() == null || getChooser().getMultiFileChooser() == null || !getFileNames().isEmpty()
				|| m_wizardDialog.getNetlistPage() == null) {
			return;
		}
		ArrayList<File> dirs = new ArrayList<File>();
		for (File f : m_wizardDialog.getNetlistPage().getSourceFiles(true)) {
			// A directory entry is searched as it is; a file contributes its parent. Each
			// directory is searched only once.
			File dir = f.isDirectory() ? f : f.getParentFile();
			if (dir != null && !dirs.contains(dir)) {
				dirs.add(dir);
			}
		}
		ArrayList<String> xdcFiles = new ArrayList<String>();
		for (File dir : dirs) {
			// listFiles returns null for a directory that cannot be read; that directory is
			// skipped.
			File[] children = dir.listFiles();
			if (children == null) {
				continue;
			}
			for (File child : children) {
				// Only the top level of each directory is searched, not subdirectories.
				if (child.isFile() && HFileView.isXdcFile(child)) {
					xdcFiles.add(child.getAbsolutePath());
				}
			}
		}
		if (!xdcFiles.isEmpty()) {
			// Sorted so the list order does not depend on the order listFiles returns.
			Collections.sort(xdcFiles);
			getChooser().getMultiFileChooser().setValue(xdcFiles);
		}
	}

	@Override
	public void setupWizardButtons() {
		super.setupWizardButtons();
		// Next jumps straight to the part page, skipping the pages between them in the list.
		m_wizardDialog.setNextAction(new AbstractAction("Next") {
			@Override
			public void actionPerformed(ActionEvent e) {
				// When checkFiles fails, the page stays current.
				if (checkFiles()) {
					m_wizardDialog.setCurrentPage(m_wizardDialog.getPartChooserPage());
				}
			}
		});
	}
}
