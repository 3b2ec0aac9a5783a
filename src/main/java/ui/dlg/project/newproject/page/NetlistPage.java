/*
 * Provides the wizard page where netlist, block design and IP sources are added through a
 * SrcChooserPanel. createWizardContent rebuilds the chooser each time from the name page's project
 * name and directory, and applies any pending source and library lists once. The getters read
 * files, directories and the top file from that chooser. The Next action calls isOK, which checks
 * the top-file rule and that each listed directory exists. On success it moves to the constraints
 * page and starts its constraint search.
 */
package ui.dlg.project.newproject.page;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

import ui.dlg.design.source.AddSrcType;
import ui.dlg.design.source.SrcChooserPanel;
import ui.dlg.project.newproject.NewProjectWizard;
import ui.utils.swing.HOptionPane;

public class NetlistPage extends NPWBasePage {
	public static final String TITLE = "Add Netlist Sources";

	public static final String DESCRIPTION = "Specify netlist, Block Design, and IP files to add to your project. "
			+ "Use the 'Add Files' button to select the file that contains the design 'Top' module and part.";

	private SrcChooserPanel m_chooser;

	/**
	 * Pending source list, with m_libraries beside it, replayed into the chooser on the next
	 * createWizardContent; null means nothing is pending.
	 */
	private ArrayList<String> m_sourceFiles;

	private ArrayList<String> m_libraries;

	public NetlistPage(final NewProjectWizard wizard) {
		super(wizard, TITLE, DESCRIPTION);
	}

	@Override
	public JComponent createWizardContent() {
		// A new chooser is made on every call, so a changed name or directory on the name page is
		// picked up.
		m_chooser = new SrcChooserPanel(m_wizardDialog, getNamePage()
				.getProjectName(), getNamePage().getProjectDirectory(false),
				AddSrcType.GATELEVEL_SOURCES);
		if (m_sourceFiles != null) {
			m_chooser.clear();
			m_chooser.addFiles(m_sourceFiles, false);
			m_chooser.setLibraries(m_libraries);
			m_chooser.updateButtons();
			// Cleared after one use so a later rebuild does not apply the same files again.
			m_sourceFiles = null;
			m_libraries = null;
		}

		return m_chooser;
	}

	/**
	 * Returns an empty list before the content exists; with isIncludeDirs false, directory entries
	 * are dropped, giving the complement of getSourceDirs.
	 */
	public ArrayList<File> getSourceFiles(final boolean isIncludeDirs) {
		if (m_chooser == null) {
			return new ArrayList<File>();
		}

		if (isIncludeDirs) {
			return m_chooser.getFiles(true);
		}

		final ArrayList<File> files = new ArrayList<File>();
		for (final File f : m_chooser.getFiles(true)) {
			if (!f.isDirectory()) {
				files.add(f);
			}
		}
		return files;
	}

	public ArrayList<File> getSourceDirs() {
		final ArrayList<File> files = new ArrayList<File>();
		for (final File f : m_chooser.getFiles(true)) {
			if (f.isDirectory()) {
				files.add(f);
			}
		}
		return files;
	}

	public String getFileName() {
		final File topFile = m_chooser.getTopFile();
		// Null when no file is marked as top.
		return topFile != null ? topFile.getPath() : null;
	}

	public ArrayList<String> getDirectoryNames() {
		final ArrayList<String> dirNames = new ArrayList<String>();
		for (final File dir : m_chooser.getDirs()) {
			dirNames.add(dir.getPath());
		}
		return dirNames;
	}

	public boolean isImport() {
		return m_chooser.isImport();
	}

	@Override
	public void setupWizardButtons() {
		super.setupWizardButtons();

		m_wizardDialog.setNextAction(new AbstractAction("Next") {

			public void actionPerformed(final ActionEvent e) {
				// The page changes only after validation passes, and the constraints page is told
				// to search only once it is current.
				if (isOK()) {
					m_wizardDialog.setCurrentPage(getConstraintsPage());
					getConstraintsPage().searchForConstraints();
				}
			}
		});

	}

	public SrcChooserPanel getSourceChooser() {
		return m_chooser;
	}

	/*
	 * Check the top file and the directories; if everything is okay, return true.
	 */
	public boolean isOK() {
		// A missing top is an error only when files are listed and none of them is a directory; an
		// empty list or any added directory skips it. For example, two plain files and no top
		// fail, while one file plus one directory passes.
		if ((m_chooser.getTopFileGatelevel() == null)
				&& (m_chooser.getFileCount() > 0)) {
			final Predicate<File> hasDirectory = new Predicate<File>() {
				public boolean apply(final File file) {
					return file.isDirectory();
				}

			};
			if (!Iterables.any(m_chooser.getTable().getFiles(), hasDirectory)) {
				final String msg = "A file has not been specified as 'Top'. "
						+ "Use the 'Add Files' button to select the "
						+ "file that contains the design 'Top' module and part.";
				HOptionPane.showMessageDialog(this, msg, "Missing 'Top'",
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}

		// every listed directory must exist
		final ArrayList<String> dirs = getDirectoryNames();
		// Null paths are skipped; the first directory that does not exist shows an error and ends
		// the check.
		if (!dirs.isEmpty()) {
			for (final String dirPath : dirs) {
				if (dirPath != null) {
					final File directory = new File(dirPath);
					if (!directory.exists()) {
						final String errMsg = "The directory '" + directory
								+ "' does not exist.\n"
								+ "Please specify a valid directory name.";
						HOptionPane.showMessageDialog(this, errMsg,
								"Missing Directory",
								JOptionPane.ERROR_MESSAGE);
						return false;
					}
				}
			}
		}
		return true;
	}
}
