/*
 * Builds the wizard step that offers importing settings and sources from an XST or Synplify
 * project file, or skipping the import, plus a checkbox for copying imported sources into the new
 * project. The checkbox starts from a shared user preference and writes every change back to it.
 * Other pages read the result through isXST, isSynplify, isNone, isCopySources and the file-name
 * getters. Next checks the chosen file, then goes to the RTL sources page when nothing is imported
 * and to the completion page otherwise.
 */
package ui.dlg.project.newproject.page;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.project.newproject.NewProjectWizard;
import ui.frmwork.UserPreferences;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.file.HFileView;
import ui.utils.swing.HFilesDialog;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.layout.VerticalFlowLayout;
import ui.utils.swing.radiobutton.HRadioButton;

public class ImportSettingsPage extends NPWBasePage {

	private static final String TITLE = "Import Settings and Sources from XST or Synplify Project";
	private static final String DESCRIPTION = "Specify an XST (Xilinx Synthesis Technology) or Synplify project file.";

	private HFileChooserPanel m_xstChooser;

	private HRadioButton m_xstRB;
	private HCheckBox m_copySrcCB;

	private HRadioButton m_synplifyRB;
	private HRadioButton m_noneRB;
	private HFileChooserPanel m_synplifyChooser;

	private String m_topModuleName;

	/**
	 * Shared preference store; the copy-sources key used here is the same one ImportedProjectPage
	 * reads and writes, so a choice made on one page becomes the other page's default.
	 */
	private UserPreferences m_prefs = UserPreferences.sharedInstance();

	public ImportSettingsPage(NewProjectWizard wizard) {
		super(wizard, TITLE, DESCRIPTION);
	}

	@Override
	public JComponent createWizardContent() {
		JPanel importPanel = new JPanel(new VerticalFlowLayout(0));
		GridPanel gp = SwingUtils.createTitledGridPanel("Import",
				new Insets(0, 0, 8, 0));
		ButtonGroup grp = new ButtonGroup();

		// Each caption is assigned to the static field immediately before its control is
		// constructed; keep every assignment paired with the control that follows it.
		HResourceUtils.ms_tipUseCaption = "Import settings and sources from XST (Xilinx Synthesis Technology) project file";
		m_xstRB = new HRadioButton("Import XST: ", true, PAResourceItoN.NewProjectWizard_IMPORT_XST);
		m_xstRB.setMnemonic('X');

		HResourceUtils.ms_tipUseCaption = "Import settings from Synplify project file";
		m_synplifyRB = new HRadioButton("Import Synplify: ", PAResourceItoN.NewProjectWizard_IMPORT_SYNPLIFY);
		m_synplifyRB.setMnemonic('S');

		HResourceUtils.ms_tipUseCaption = "Do not import settings and sources from XST or Synplify project files at this time.";
		m_noneRB = new HRadioButton("Do not import settings at this time",
				PAResourceItoN.NewProjectWizard_DO_NOT_IMPORT_SETTINGS_AT_THIS_TIME);
		m_noneRB.setMnemonic('D');

		grp.add(m_xstRB);
		grp.add(m_synplifyRB);
		grp.add(m_noneRB);

		String[] exts = HFileView.getXstExtensions();
		m_xstChooser = new HFileChooserPanel(this, "Specify XST file", "XST Files", false, exts,
				PAResourceItoN.NewProjectWizard_SPECIFY_XST_FILE);

		exts = HFileView.getSynplifyExtensions();
		m_synplifyChooser = new HFileChooserPanel(this, "Specify Synplify file",
				"Synplify Files", false, exts,
				PAResourceItoN.NewProjectWizard_SPECIFY_SYNPLIFY_FILE);

		// All three radio buttons share this listener: each chooser is enabled only for its own
		// option, and the copy checkbox is disabled when no import is chosen.
		ActionListener l = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				m_xstChooser.setEnabled(m_xstRB.isSelected());
				m_synplifyChooser.setEnabled(m_synplifyRB.isSelected());
				// Enable/disable the Copy Sources check-box.
				if (m_copySrcCB != null) {
					m_copySrcCB.setEnabled(!m_noneRB.isSelected());
				}
			}
		};
		m_xstRB.addActionListener(l);
		m_synplifyRB.addActionListener(l);
		m_noneRB.addActionListener(l);

		// Starting states, since the listener reacts only to later clicks: XST is preselected, so
		// only its chooser starts enabled.
		m_xstChooser.setEnabled(m_xstRB.isSelected());
		m_synplifyChooser.setEnabled(m_synplifyRB.isSelected());

		int gridy = 0;
		gp.addComponent(0, gridy, m_xstRB, false);
		// gridy++ is a post-increment, so the chooser shares the radio button's row and the next
		// pair starts one row lower.
		gp.addComponent(1, gridy++, m_xstChooser, true);
		gp.addComponent(0, gridy, m_synplifyRB, false);
		gp.addComponent(1, gridy++, m_synplifyChooser, true);
		gp.addComponent(0, gridy, m_noneRB, true);

		importPanel.add(gp);

		// Option to copy source files into the project area.
		boolean copyIntoProject = m_prefs.getPreference("COPY_IMPORTED_SOURCES_INTO_PROJECT", false);
		HResourceUtils.ms_tipUseCaption = "Copy the source files into your new project directory";
		m_copySrcCB = new HCheckBox("Copy sources into project", copyIntoProject,
				PAResourceItoN.NewProjectWizard_COPY_SOURCES_INTO_PROJECT);
		// Enabled unconditionally here because the preselected option is XST, not none.
		m_copySrcCB.setEnabled(true);
		m_copySrcCB.setMnemonic('C');
		m_copySrcCB.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Saves each toggle as soon as it happens, not when the wizard finishes.
				m_prefs.setPreference("COPY_IMPORTED_SOURCES_INTO_PROJECT",
						m_copySrcCB.isSelected());
			}
		});
		importPanel.add(m_copySrcCB);

		return importPanel;
	}

	public boolean isXST() {
		return (m_xstRB != null) && m_xstRB.isSelected();
	}

	public boolean isCopySources() {
		// Copying applies only to XST: with Synplify selected this returns false even when the box
		// is checked.
		return (m_xstRB != null) && m_xstRB.isSelected() && m_copySrcCB.isSelected();
	}

	public boolean isSynplify() {
		return (m_synplifyRB != null) && m_synplifyRB.isSelected();
	}

	public boolean isNone() {
		return (m_noneRB != null) && m_noneRB.isSelected();
	}

	@Override
	public void setupWizardButtons() {
		// Base setup runs first, so the Next action installed afterwards is the one that stays.
		super.setupWizardButtons();
		updateNextPage();
	}

	// Make the Next button validate the selected file and go to the RTL
	// sources page when nothing is imported, else to the completion page.
	private void updateNextPage() {
		m_wizardDialog.setNextAction(new AbstractAction("Next") {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (checkFile()) {
					// Example: with none selected, checkFile passes at once and the wizard lands
					// on the RTL sources page; with XST and an existing file, it goes to the
					// completion page.
					if (isNone()) {
						m_wizardDialog.setCurrentPage(getRtlSourcesPage());
					} else {
						m_wizardDialog.setCurrentPage(getCompletionPage());
					}
				}
			}
		});
	}

	// Check if the selected file exists.
	private boolean checkFile() {
		if (isNone()) {
			return true;
		}
		// When XST is not selected, the Synplify name and label are used, because the none case
		// has already returned.
		String fileName = isXST() ? getXSTFileName() : getSynplifyFileName();
		String fileType = isXST() ? "XST" : "Synplify";
		if (!Strings.isValid(fileName)) {
			HOptionPane
					.showMessageDialog(
							this,
							"Please specify a " + fileType + " file name.",
							"Invalid File Name",
							JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// Only checks that the file exists; its contents are not examined here.
		File f = new File(fileName);
		if (!f.exists()) {
			HOptionPane.showMessageDialog(this, fileType + " file '"
					+ fileName
					+ "' does not exist. Please specify a valid file.",
					"New Project", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	public String getXSTFileName() {
		return m_xstChooser.getFileName(false);
	}

	public String getSynplifyFileName() {
		return m_synplifyChooser.getFileName(false);
	}

	public String getTopModuleName() {
		return m_topModuleName;
	}

	private class FilesNotFoundDialog extends HFilesDialog {
		/**
		 * The message puts the count in quotes; for example, 3 files give " '3' source files were
		 * not found and will be ignored".
		 */
		private FilesNotFoundDialog(Collection<String> files) {
			super(m_wizardDialog, "Source Files Not Found", " '" + files.size()
					+ "' source files were not found and will be ignored",
					"Files Not Found", files, 2);
		}
	}

}
