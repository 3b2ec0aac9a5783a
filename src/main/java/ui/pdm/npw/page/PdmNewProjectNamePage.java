package ui.pdm.npw.page;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.project.ProjectNameChooser;
import ui.pdm.frmwork.resource.PdmResource;
import ui.pdm.npw.PdmNewProjectWizard;
import ui.pdm.util.PdmProjectUtils;
import ui.pdm.util.PdmUtils;
import ui.utils.file.HFileUtils;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.jide.wizard.HWizardPage;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.button.HMoreButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.text.HTextField;

/**
 * The page in the New Project wizard that allows the user to specify the
 * project directory and the project name.
 */
public class PdmNewProjectNamePage extends HWizardPage {
	/** The title of this page. */
	public static final String TITLE = "Project Name";

	/** The description on this page. */
	protected static final String DESCRIPTION = "Enter a name for your project and specify a directory where the "
			+ "project data files will be stored." + "Optionally you could also import XPE file into the project.";

	/** The wizard that contains this page. */
	public PdmNewProjectWizard m_wizard;

	/** This contains the controls that allow the user to set the project name. */
	public ProjectNameChooser m_projectNameChooser;

	/** Path to XPE file. */
	private HTextField m_xpeFileTF;
	/** Choose XPE file: */
	private HMoreButton m_xpeMoreButton;
	/** Import XPE file: */
	private HCheckBox m_importXpeCB;
	/** Path to Architecture Evaluation file. */
	private HTextField m_archEvalFileTF;
	/** Choose Architecture Evaluation file: */
	private HMoreButton m_archEvalMoreButton;
	/** Import Architecture Evaluation file (xml): */
	private HCheckBox m_importArchEvalCB;

	/**
	 * Initialize this object
	 * 
	 * @param wizard the wizard that contains this page.
	 */
	public PdmNewProjectNamePage(PdmNewProjectWizard wizard) {
		this(wizard, TITLE, DESCRIPTION);
	}

	/**
	 * Initialize this object
	 * 
	 * @param wizard
	 *            the wizard that contains this page.
	 * @param title
	 *            the title of this page.
	 * @param description
	 *            the description on this page.
	 */
	public PdmNewProjectNamePage(PdmNewProjectWizard wizard, String title, String description) {
		super(title, description);
		m_wizard = wizard;
		m_projectNameChooser = new ProjectNameChooser(m_wizard, title, false);
	}

	/**
	 * Creates the controls within the page.
	 */
	public JComponent createWizardContent() {
		GridPanel panel = new GridPanel(false, HWizardDialog.CONTENT_INSETS);
		m_projectNameChooser.addToGridPanel(panel, 0, 0);
		// Every edit to the project name re-evaluates whether NEXT is enabled.
		m_projectNameChooser.getProjectNameTF().getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				_processNextButton();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				_processNextButton();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				_processNextButton();
			}
		});
		
		// Rows 0 to 3 are left to the project name chooser placed at 0,0; the import rows start
		// after a gap at row 4.
		int gridy=4;
		panel.addVerticalGap(0, gridy);
		gridy++;
		//Create XPE file import controls
		m_importXpeCB = new HCheckBox("Import XPE file:", false, PdmResource.PdmNewProjectNamePage_IMPORT_XPE_FILE);
		m_importXpeCB.setMnemonic('I');
		m_importXpeCB.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The NEXT action is rebuilt before the button state is refreshed, so both reflect
				// the new checkbox state.
				updateNextPage();
				_processNextButton();
			}
		});
		panel.addComponent(0, gridy, m_importXpeCB, false);

		m_xpeFileTF = new HTextField("", PdmResource.PdmNewProjectNamePage_PATH_TO_XPE_FILE);
		m_xpeFileTF.setToolTipText("Path to XPE file");
		m_xpeFileTF.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				// Typing a path, even clearing it, ticks the import box; it is never unticked
				// here, so an empty path leaves NEXT disabled until the user clears the box.
				_selectImportXpeCB();
				_processNextButton();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				_selectImportXpeCB();
				_processNextButton();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				_selectImportXpeCB();
				_processNextButton();
			}
		});
		panel.addComponent(1, gridy, GridBagConstraints.RELATIVE, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 2.0, m_xpeFileTF);

		m_xpeMoreButton = new HMoreButton(PdmResource.PdmNewProjectNamePage_CHOOSE_XPE_FILE);
		m_xpeMoreButton.setToolTipText("Choose XPE file");
		m_xpeMoreButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String[] xpeExtensions = new String[] { "xpe" };
				String fileName = PdmUtils.handleFileChooserDialog(m_wizard.getBaseTab(), xpeExtensions, "Import XPE File", "XPE Files", false,
						"Unsupported XPE File Type", "Unable to open XPE file");
				// A null name means the chooser was cancelled and the current path is kept.
				if (fileName != null) {
					m_xpeFileTF.setText(fileName);
					_selectImportXpeCB();
				}
			}
		});
		// Sizes the browse button as a square matching the text field's height.
		int dim = m_xpeFileTF.getPreferredSize().height;
		m_xpeMoreButton.setPreferredSize(new Dimension(dim, dim));
		panel.addComponent(2, gridy, GridBagConstraints.REMAINDER, GridBagConstraints.EAST, GridBagConstraints.NONE, 0.0, m_xpeMoreButton);
		
		//Create Architecture Evaluation file import controls
		if (PdmUtils.isArchEvalModeEnabled()) {
			gridy++;
			
			m_importArchEvalCB = new HCheckBox("Import Architecture Evaluation file (xml):", false, PdmResource.PdmNewProjectNamePage_IMPORT_ARCHITECTURE_EVALUATION_FILE);
			// This shares the mnemonic 'I' with the XPE checkbox.
			m_importArchEvalCB.setMnemonic('I');
			m_importArchEvalCB.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateNextPage();
					_processNextButton();
				}
			});
			panel.addComponent(0, gridy, m_importArchEvalCB, false);

			m_archEvalFileTF = new HTextField("", PdmResource.PdmNewProjectNamePage_PATH_TO_ARCHITECTURE_EVALUATION_FILE);
			m_archEvalFileTF.setToolTipText("Path to Architecture Evaluation file");
			m_archEvalFileTF.getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void insertUpdate(DocumentEvent e) {
					_selectImportArchEvalCB();
					_processNextButton();
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					_selectImportArchEvalCB();
					_processNextButton();
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					_selectImportArchEvalCB();
					_processNextButton();
				}
			});
			panel.addComponent(1, gridy, GridBagConstraints.RELATIVE, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 2.0, m_archEvalFileTF);

			m_archEvalMoreButton = new HMoreButton(PdmResource.PdmNewProjectNamePage_CHOOSE_ARCHITECTURE_EVALUATION_FILE);
			m_archEvalMoreButton.setToolTipText("Choose Architecture Evaluation File");
			m_archEvalMoreButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					String[] archEvalExtensions = new String[] { "xml" };
					String fileName = PdmUtils.handleFileChooserDialog(m_wizard.getBaseTab(), archEvalExtensions, "Import Architecture Evaluation File",
							"Architecture Evaluation Files", false, "Unsupported Architecture Evaluation File Type", "Unable to open Architecture Evaluation file");
					if (fileName != null) {
						m_archEvalFileTF.setText(fileName);
						_selectImportArchEvalCB();
					}
				}
			});
			dim = m_archEvalFileTF.getPreferredSize().height;
			m_archEvalMoreButton.setPreferredSize(new Dimension(dim, dim));
			panel.addComponent(2, gridy, GridBagConstraints.REMAINDER, GridBagConstraints.EAST, GridBagConstraints.NONE, 0.0, m_archEvalMoreButton);
		}

		return panel;
	}

	/**
	 * Set up the wizard buttons.
	 */
	@Override
	public void setupWizardButtons() {
		super.setupWizardButtons();
		// The NEXT target depends on the import checkboxes, so the action is rebuilt whenever the
		// page is shown.
		updateNextPage();
	}

	/**
	 * Configure the NEXT button to go to either the completion page, when a file
	 * is imported, or the part chooser page.
	 */
	protected void updateNextPage() {
		m_wizard.setNextAction(new AbstractAction("Next") {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Each check stops at the first failure; the chooser methods are expected to
				// report their own errors to the user.
				if (!m_projectNameChooser.isProjectPathValid()) {
					return;
				}

				if (!m_projectNameChooser.checkExistingProjectFile(false)) {
					return;
				}

				if (!m_projectNameChooser.checkProjectDirectory()) {
					return;
				}

				String path = getProjectFullPath();
				// Writability is tested on the project file path produced from the directory and
				// name, not on the directory alone.
				if (!HFileUtils.isWritable(path)) {
					String msg = path + " is not writable.\n" + "Please check your file and folder access permission settings.";
					HOptionPane.showMessageDialog(m_wizard.getBaseTab().getTopLevelFrame(), msg, "New Project", JOptionPane.ERROR_MESSAGE);
					return;
				}
				// A file import skips the part chooser page and goes straight to the summary,
				// since no default part is chosen.
				if (isImportXpeCBSelected()) {
					if (!HFileUtils.existsAndReadable(getXpeFileName())) {
						String msg = getXpeFileName() + " is not readable.\n" + "Please check your file and folder access permission settings.";
						HOptionPane.showMessageDialog(m_wizard.getBaseTab().getTopLevelFrame(), msg, "New Project", JOptionPane.ERROR_MESSAGE);
						return;
					}
					m_wizard.setCurrentPage(m_wizard.getCompletionPage());
				} else if (isImportArchEvalCBSelected()) {
					if (!HFileUtils.existsAndReadable(getArchEvalFileName())) {
						String msg = getArchEvalFileName() + " is not readable.\n" + "Please check your file and folder access permission settings.";
						HOptionPane.showMessageDialog(m_wizard.getBaseTab().getTopLevelFrame(), msg, "New Project", JOptionPane.ERROR_MESSAGE);
						return;
					}
					m_wizard.setCurrentPage(m_wizard.getCompletionPage());
				} else
					m_wizard.setCurrentPage(m_wizard.getPartChooserPage());
			}
		});
	}

	/**
	 * Returns the project name.
	 * 
	 * @return the project name.
	 */
	public String getProjectName() {
		return m_projectNameChooser.getProjectName();
	}

	/**
	 * Returns the directory containing the project.
	 * 
	 * @param saveRoot
	 *            passed on to the project name chooser.
	 * @return the directory containing the project.
	 */
	public String getProjectDirectory(boolean saveRoot) {
		return m_projectNameChooser.getProjectDirectory(saveRoot);
	}

	/**
	 * Returns the full path to the project file.
	 * 
	 * @return the full path to the project file.
	 */
	public String getProjectFullPath() {
		return PdmProjectUtils.generateProjectFileName(getProjectDirectory(true), getProjectName());
	}

	/**
	 * Returns the project name chooser.
	 * 
	 * @return the project name chooser.
	 */
	public ProjectNameChooser getProjectNameChooser() {
		return m_projectNameChooser;
	}

	/**
	 * @return the XPE file name.
	 */
	public String getXpeFileName() {
		return m_xpeFileTF.getText();
	}

	/**
	 * @return the Architecture Evaluation file name.
	 */
	public String getArchEvalFileName() {
		// Throws NullPointerException when architecture evaluation mode is off, because the field
		// is then never created; callers check the checkbox first.
		return m_archEvalFileTF.getText();
	}

	/**
	 * Select m_importXpeCB
	 */
	private void _selectImportXpeCB() {
		// Null before the page content is built or when the controls were never created.
		if (m_importXpeCB != null) {
			m_importXpeCB.setSelected(true);
		}
	}

	/**
	 * Get the setting for m_importXpeCB.
	 *
	 * @return true if m_importXpeCB is selected.
	 */
	public boolean isImportXpeCBSelected() {
		return (m_importXpeCB != null && m_importXpeCB.isSelected());
	}

	/**
	 * Select m_importArchEvalCB
	 */
	private void _selectImportArchEvalCB() {
		if (m_importArchEvalCB != null) {
			m_importArchEvalCB.setSelected(true);
		}
	}

	/**
	 * Get the setting for m_importArchEvalCB.
	 *
	 * @return true if m_importArchEvalCB is selected.
	 */
	public boolean isImportArchEvalCBSelected() {
		return (m_importArchEvalCB != null && m_importArchEvalCB.isSelected());
	}

	
	/**
	 * Enable or disable the NEXT button depending on the validity of the project
	 * name or of the file to import.
	 */
	private void _processNextButton() {
		//If m_importXpeCB is selected
		if (isImportXpeCBSelected()) {
			//If the XPE file name is valid
			if (HFileUtils.existsAndReadable(getXpeFileName())) 
				//Enable the NEXT button
				fireButtonEvent(3301, "NEXT");
			else
				//Don't enable the NEXT button
				fireButtonEvent(3302, "NEXT");
		}
		//If m_importXpeCB is not selected, and m_importArchEvalCB is selected
		else if (isImportArchEvalCBSelected()) {
			//If the Architecture Evaluation file name is valid
			if (HFileUtils.existsAndReadable(getArchEvalFileName())) 
				//Enable the NEXT button
				fireButtonEvent(3301, "NEXT");
			else
				//Don't enable the NEXT button
				fireButtonEvent(3302, "NEXT");
		}
		//If m_importXpeCB and m_importArchEvalCB are not selected
		else {
			//If the project name is valid
			if (m_projectNameChooser.isProjectNameValid()) 
				//Enable the NEXT button
				fireButtonEvent(3301, "NEXT");
			else 
				//Don't enable the NEXT button
				fireButtonEvent(3302, "NEXT");					
		}
	}
}
