/*
 * Builds the wizard step for importing sources and settings from a Synplify project file, offering
 * a single Synplify option, its file chooser and a copy-sources checkbox. The checkbox starts from
 * the shared copy-sources preference and saves every change to it. Next checks that the chooser
 * path names an existing file and only then moves to the completion page. Other code reads the
 * result through getImportedFileName, isImportingSynplify and getCopyFilesSetting.
 */
package ui.dlg.project.newproject.page;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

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
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.layout.VerticalFlowLayout;
import ui.utils.swing.radiobutton.HRadioButton;

public class ImportedProjectPage extends NPWBasePage {

	private static final String TITLE = "Import Project";
	private static final String DESCRIPTION = "Import sources and settings from a Synplify project file.";

	private HRadioButton m_synplifyRB;
	private HCheckBox m_copySrcCB;
	private HFileChooserPanel m_synplifyChooser;

	private UserPreferences m_prefs = UserPreferences.sharedInstance();

	public ImportedProjectPage(NewProjectWizard wizard) {
		super(wizard, TITLE, DESCRIPTION);
	}

	@Override
	public JComponent createWizardContent() {
		JPanel importPanel = new JPanel(new VerticalFlowLayout(0));
		GridPanel gp = SwingUtils.createTitledGridPanel("Project File",
				new Insets(0, 0, 8, 0));
		ButtonGroup grp = new ButtonGroup();

		HResourceUtils.ms_tipUseCaption = "Import sources and settings from a Synplify project file";
		// This is the only button in its group and it is preselected, so clicking it cannot clear
		// it, and the chooser therefore starts enabled.
		m_synplifyRB = new HRadioButton("Synplify: ", true, PAResourceItoN.ImportedProjectPage_SYNPLIFY);
		m_synplifyRB.setMnemonic('S');

		grp.add(m_synplifyRB);

		String[] exts = HFileView.getSynplifyExtensions();
		m_synplifyChooser = new HFileChooserPanel(this, "Specify Synplify file",
				"Synplify Files", false, exts,
				PAResourceItoN.ImportedProjectPage_SPECIFY_SYNPLIFY_FILE);

		ActionListener l = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			  m_synplifyChooser.setEnabled(m_synplifyRB.isSelected());
				// The checkbox is created further down this method, hence the null check.
				if (m_copySrcCB != null) {
					m_copySrcCB.setEnabled(true);
				}
			}
		};
		m_synplifyRB.addActionListener(l);

    m_synplifyChooser.setEnabled(m_synplifyRB.isSelected());

		int gridy = 0;
		gp.addComponent(0, gridy, m_synplifyRB, false);
		gp.addComponent(1, gridy++, m_synplifyChooser, true);

		importPanel.add(gp);

		// Option to copy source files into the project area.
		boolean copyIntoProject = m_prefs.getPreference("COPY_IMPORTED_SOURCES_INTO_PROJECT", false);
		HResourceUtils.ms_tipUseCaption = "Copy the source files into your new project directory";
		m_copySrcCB = new HCheckBox("Copy sources into project", copyIntoProject,
				PAResourceItoN.ImportedProjectPage_COPY_SOURCES_INTO_PROJECT);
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

	@Override
	public void setupWizardButtons() {
		super.setupWizardButtons();
		updateNextPage();
	}

	// Make the Next button validate the project file before moving on to
	// the completion page.
	private void updateNextPage() {
		setNextAction(new AbstractAction("Next") {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (checkFile()) {
					setCurrentPage(getCompletionPage());
				}
			}
		});
	}

	// Check if the selected file exists.
	private boolean checkFile() {

		String fileName = getImportedFileName();
    // A name that Strings.isValid refuses produces no File, so a blank name and a missing file
    // both lead to the single error message below.
    File file = Strings.isValid(fileName) ? new File(fileName) : null;

		if (file != null && file.exists()) {
			return true;
		}

		String msg = "The project file is missing or invalid. Please specify a valid project file to import.";
		String title = "The Project File";

		HOptionPane.showMessageDialog(this, msg, title, JOptionPane.ERROR_MESSAGE);

		return false;
	}

	public String getImportedFileName() {
		// Returns an empty name when the Synplify option is not selected.
		if (m_synplifyRB.isSelected()) {
			return m_synplifyChooser.getFileName(false);
		}
		return "";
	}

	public boolean isImportingSynplify() {
		return m_synplifyRB.isSelected();
	}

	public boolean getCopyFilesSetting() {
		// Reports the checkbox state whether or not the checkbox is enabled.
		return m_copySrcCB.isSelected();
	}

}
