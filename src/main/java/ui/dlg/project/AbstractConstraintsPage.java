/*
 * Wizard page where the user picks constraint files for a new project, with their format checked
 * before the wizard moves on. createWizardContent builds the empty grid panel first;
 * lazyInitialize then creates the constraint file chooser and places it inside that panel.
 * checkFiles reads the chosen names and the constraint set type from the chooser and, on a format
 * mismatch, shows an error dialog and reports failure.
 */
package ui.dlg.project;

import java.io.File;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.data.design.FileSet;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.pconstr.ImportConstraintsDialog;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.file.HFileView;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.jide.wizard.HWizardPage;
import ui.utils.swing.HOptionPane;

/**
 * The panel displayed for the constraints file (i.e. .ucf) for a new project.
 */
public class AbstractConstraintsPage extends HWizardPage {

    // title
    public final static String TITLE = "Add Constraints (optional)";
    protected HWizardDialog m_wizard;
    /* the constraints file name chooser component */
    protected ImportConstraintsDialog.ConstraintFileChooser m_constraintsChooser;

    private Project m_project;

    protected GridPanel m_gridPanel;
     
    /**
     * Builds the page description text, inserting the application name reported by HSystem.
     */
    private static String getPageDescription() {

    	StringBuilder s = new StringBuilder();
    	s.append("Specify or create ");
    	
 		s.append("constraint files for physical and timing constraints. ")
    	.append("If there are multiple files then please choose the target, ")
    	.append("which is where all of the constraints created by " + HSystem.getAppName() + " will be saved.");
 		return s.toString();
}
	public AbstractConstraintsPage(HWizardDialog wizard, Project project) {
		super(TITLE, getPageDescription());

		String tip = "Specify or create constraint files for physical and timing constraints. If there are multiple files then please choose the target, which is where all of the constraints will be saved.";
		m_wizard = wizard;
		m_project = project;
	}

	/**
	 * Returns true when nothing is chosen, which keeps the page optional; otherwise defers to the
	 * format check. It must run after lazyInitialize, because the chooser is created there.
	 */
	public boolean checkFiles() {
		Collection<String> files = m_constraintsChooser.getFileNames();
		if (files == null || files.isEmpty()) {
			return true;
		}
		return validateFiles(files, m_constraintsChooser.getMultiFileChooser()
				.getConstraintType());
	}

	/**
	 * Stops at the first file whose extension belongs to the other format: a UCF set rejects XDC
	 * or SDC files, and an XDC set rejects UCF, NCF or XCF files. Files matching neither rule
	 * pass.
	 */
	private boolean validateFiles(Collection<String> files, FileSet.ConstrSetType type) {
		File illegalFile = null;
		String illegalTypeName = "";

		for (String name : files) {
			File file = new File(name);
			if(type.isUCF()) {
				if(HFileView.isXdcFile(file) || HFileView.isSdcFile(file)) {
					illegalFile = file;
					illegalTypeName = FileSet.ConstrSetType.XDC.name();
					break;
				}
			}
			if(type.isXDC()) {
				if(HFileView.isUcfFile(file) || HFileView.isNcfFile(file) || HFileView.isXCFFile(file)) {
					illegalFile = file;
					illegalTypeName = FileSet.ConstrSetType.UCF.name();
					break;
				}
			}
		}

		if (illegalFile != null) {
			// Picks the article for the message, for example "a UCF" for a UCF set and "an XDC"
			// otherwise.
			String typeStr = (type.isUCF() ? ("a "+type.name()) : ("an " + type.name()));
			String msg = 
				"The "+ illegalTypeName 
				+ " file '" + illegalFile.getName()
				+ "' cannot be added to "+ typeStr
				+ " constraint set. Please remove this file from the list before proceeding.";

			String title = "Constraint Format Mismatch";

			HOptionPane.showMessageDialog(this, msg, title,
					JOptionPane.ERROR_MESSAGE);
			return false;

		}
		
		return true;
	}

	/**
	 * The project reaches the chooser only when initConstraintsChooser runs, so a later call does
	 * not update a chooser that already exists.
	 */
	public void setProject(Project project) {
		m_project = project;
	}

	public JComponent createWizardContent() {
		return createContent();
	}
	
	@Override
	public void setupWizardButtons() {
        super.setupWizardButtons();
	}

	
	@Override
	public void lazyInitialize() {
		// The grid panel comes from createWizardContent; until that has run, m_gridPanel is null
		// when the chooser is added.
		super.lazyInitialize();			
		initConstraintsChooser();
	}

    protected void initConstraintsChooser() {
    	m_constraintsChooser = new ImportConstraintsDialog.ConstraintFileChooser(null, m_project, null, m_wizard, null, null, false);
    	GridPanel panel = new GridPanel(false);
        m_constraintsChooser.addToGridPanel(panel);
        m_gridPanel.add(panel);
	}

	private JPanel createContent() {
		m_gridPanel = new GridPanel(false, HWizardDialog.CONTENT_INSETS);

		return m_gridPanel;
	}

	/**
	 * Returns null until lazyInitialize has created the chooser.
	 */
	public ImportConstraintsDialog.ConstraintFileChooser getChooser() {
		return m_constraintsChooser;
	}
	
}
