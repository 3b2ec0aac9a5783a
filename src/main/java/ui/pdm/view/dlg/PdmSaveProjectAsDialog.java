/*
 * Asks for a new project name and directory, then saves the current project there. On OK, the
 * ProjectNameChooser checks for an existing project file and a valid directory. The project file
 * path is then built from the chosen name and directory and checked for write access. Only after
 * all of these checks pass is the dialog confirmed and a PdmSaveProjectTask started behind a
 * progress dialog.
 */
package ui.pdm.view.dlg;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.project.ProjectNameChooser;
import ui.pdm.task.project.PdmSaveProjectTask;
import ui.pdm.util.PdmProjectUtils;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.views.BaseTab;

public class PdmSaveProjectAsDialog extends BaseMsgDialog {
	private static final String TITLE = "Save Project As";
	
	private ProjectNameChooser m_projectNameChooser;
	private HCheckBox m_includeUserGuiSettings;
	private BaseTab m_baseTab;
	
	public PdmSaveProjectAsDialog(Component parent, BaseTab baseTab) {
		super(parent, TITLE);
		m_baseTab = baseTab;
		
		// The chooser is created before createPanels() because createActionContent adds it to the
		// grid panel at row 0, column 0.
		m_projectNameChooser = new ProjectNameChooser(parent, TITLE, true);
		
	    createPanels();
	}
	
	
    //**********************************************************************
    // OVERRIDES BaseMsgDialog
    //**********************************************************************
	
	@Override
    protected String getInfoText() {
    	return "Save this project to a new name and location.";
    }
	
	@Override
	protected Component createActionContent() {
		GridPanel gp = getGridPanel();
		m_projectNameChooser.addToGridPanel(gp, 0, 0);
		
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(gp, BorderLayout.CENTER);
		
		return panel;
	}
	
	@Override public Dimension getPreferredSize() {
		Dimension sz = super.getPreferredSize();
		// The width is fixed at 550 scaled for the display, while the height comes from the
		// superclass.
		sz.width = SwingUtils.scaleSize(550.0F);
		return sz;
	}

	
	@Override
	public void onOK() {
		// first, double check the file location
		if (!m_projectNameChooser.checkExistingProjectFile(true)) {
			return;
		}
		if (!m_projectNameChooser.checkProjectDirectory()) {
			return;
		}
		
		// build final formatted project path
		String projName = m_projectNameChooser.getProjectName();
		String projDirName = m_projectNameChooser.getProjectDirectory(true);
		String path = PdmProjectUtils.generateProjectFileName(projDirName, projName);

		// make sure path is writable before continuing
		if (!HFileUtils.isWritable(path)) {
			String msg = path + " is not writable.\n" + "Please check your file and folder access permission settings.";
			HOptionPane.showMessageDialog(m_baseTab.getTopLevelFrame(), msg, TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// continue with operation
		super.onOK();
		PdmSaveProjectTask task = new PdmSaveProjectTask(m_baseTab, path);
		ProgressDialog dlg = new ProgressDialog(m_baseTab.getTopLevelFrame(), task, false, false);
		dlg.startLongTask();
	}

	public ProjectNameChooser getProjectNameChooser() {
		return m_projectNameChooser;
	}
}
