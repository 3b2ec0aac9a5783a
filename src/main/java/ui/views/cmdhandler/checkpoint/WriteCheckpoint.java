/*
 * Writes the current design to a checkpoint file chosen in a dialog. One handler class serves two
 * menu entries. With m_forUseOnDcpProject set, it is "Save Checkpoint As" and is shown only for
 * checkpoint projects; otherwise it is "Write Checkpoint" and is shown only for other projects.
 * run opens WriteCheckpointDialog, which suggests an unused .dcp name, checks that an existing
 * target is writable, and starts WriteCheckpointTask. That task writes the file, clears the
 * netlist-changed flag and records the file as recent and most recent.
 */
package ui.views.cmdhandler.checkpoint;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;

import ui.PABaseTab;
import ui.PlanAhead;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.project.ProjectNameChooser;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.writecmdi;
import ui.project.Design;
import ui.project.Project;
import ui.resource.PAResourceTtoZ;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.device.view.fed.view.DeviceView;
import ui.views.message.cmd.MsgLongTask;

/**
 * Writes a checkpoint
 */
public class WriteCheckpoint extends BaseCommandHandler {
    private static String TITLE = "Write Checkpoint";
    /**
     * Chooses the variant: true for the Save As entry on checkpoint projects, false for Write
     * Checkpoint on other projects.
     */
    private boolean m_forUseOnDcpProject;

    public WriteCheckpoint(ProjectTab tab, boolean forUseOnDcpProject) {
    	super(tab);
        m_forUseOnDcpProject = forUseOnDcpProject;
    }

    public boolean canShow() {
        // Hides this instance whenever its variant does not match the project kind, so at most one
        // of the two entries is shown.
        if (m_forUseOnDcpProject != m_project.isCheckpoint()) { return false; }
        return !isIPOnly() && !isSimulationStandaloneMode() && !HSystem.isLabtoolsStandaloneMode() && !m_project.isPinPlanningMode();
    }

    protected boolean canRun() {
    	Project project = m_baseTab.getProject();
    	Design design = (project != null) ? project.getCurrentDesign() : null;
    	// An empty, elaborated or missing design cannot be written.
    	if ((design == null) || design.isEmpty() || design.isElaborated()) { return false; }
    	
    	// In the device view the command is disabled while the view is in assign-routing mode.
    	if (isActiveView(PAViews.DEVICE)) {
    		DeviceView dv = (DeviceView)getActiveView();
        	return !dv.isAssignRoutingMode();
    	} else {
    		return true;
    	}
    }

    protected void run() {
        // Show a dialog to choose the checkpoint file
    	new WriteCheckpointDialog(m_projTab, m_forUseOnDcpProject).showDialog();
    }

    public String getHandlerName() {
        return "WriteCheckpoint";
    }

    private static class WriteCheckpointDialog extends BaseMsgDialog {
        private ProjectTab m_tab;
        private HFileChooserPanel m_locationChooser;
        private boolean m_forUseOnDcpProject;

        public WriteCheckpointDialog(ProjectTab tab, boolean forUseOnDcpProject) {
            super(tab.getTopLevelFrame(), forUseOnDcpProject ? "Save Checkpoint As" : TITLE);
            m_tab = tab;
            m_forUseOnDcpProject = forUseOnDcpProject;
            createPanels();
            setPreferredWidth(SwingUtils.scaleSize(550.0F));
        }

        protected String getInfoText() {
            return "Create a checkpoint file that contains the netlist, XDC constraints, and the physical database.";
        }

        protected Component createActionContent() {
        	GridPanel gp = new GridPanel();
            int row = 0;

    	    File defaultFile = generateDefaultFile();
            HLabel label = new HLabel("Checkpoint file:");
            String tip = "Choose a checkpoint file";
            m_locationChooser = new HFileChooserPanel(m_tab.getTopLevelFrame(), "Select a checkpoint file", defaultFile.toString(), HSystem.getAppName() + " Checkpoint Files", true, PAResourceTtoZ.WriteCheckpoint_CHOOSE_CHECKPOINT_FILE, HFileView.getVivadoCheckpointExtensions());
            m_locationChooser.setPath(defaultFile.toString());
            label.setLabelFor(m_locationChooser);
            label.setDisplayedMnemonic('F');
            gp.addComponent(0, row, label, false);
            gp.addComponent(1, row++, m_locationChooser, true);
             
            return gp;
        }

        /**
         * A null file name leaves the dialog open and does nothing; an existing file that is not
         * writable shows an error and also keeps the dialog open.
         */
        public void onOK() {
            String tip = "Unable to write the file.";
            String fileNotWritableMsg = "Unable to write the file.";
            
            String fileName = m_locationChooser.getFileName();
            File file = (fileName != null) ? new File(fileName) : null;
            
            if (file != null) {
                // Only existing files are checked for writability; a new file goes straight to the
                // task.
                if (file.exists()) {
                    // An existing file must be writable
                    if (!HFileUtils.isWritable(file)) {
                        HOptionPane.showMessageDialog(m_tab.getTopLevelFrame(), fileNotWritableMsg, "Error", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                }

                // The task is started before super.onOK so the dialog closes only after the write
                // has been launched.
                new ProgressDialog(m_tab.getTopLevelFrame(), new WriteCheckpointTask(m_tab, fileName, m_forUseOnDcpProject)).startLongTask();
                super.onOK();
            }
        }
        
        /**
         * Picks the folder in this order: the working directory by default, the checkpoint's own
         * folder for checkpoint projects, and the project directory for on-disk projects; diskless
         * projects keep the working directory. Any missing or unwritable folder falls back to the
         * projects root.
         */
        private File generateDefaultFile() {
        	Project project = m_tab.getProject();
        	String name = "checkpoint_0";
        	String dir = HSystem.getWorkingDir();
        	if (project != null) {
        		if (project.isCheckpoint()) {
        			dir = new File(project.getCheckpointDesign().getCheckpointFile()).getParent();
        		} else if (!project.isDiskless()) {
        			dir = project.getDirectoryName();
        		}
        	}
        	if ((dir == null) || !(new File(dir)).exists() || !HFileUtils.isWritable(new File(dir))) {
        		dir = ProjectNameChooser.getProjectsRoot();
        	}
        	
        	// Each pass re-parses the previous name and raises its number by one until no .dcp
        	// file of that name exists. If the first parse yields base "checkpoint" and number 0,
        	// the first candidate is checkpoint_1.dcp, then checkpoint_2.dcp, and so on.
        	do {
	        	Pair<String, Integer> pair = Strings.parseNumberedName(name);
	        	String base = pair.getFirst();
	        	Integer num = pair.getSecond();
	        	name = base + "_" + ++num;
        	} while ((new File(dir, name + ".dcp")).exists());
        	return new File(dir, name + ".dcp");
        }
    }

    private static class WriteCheckpointTask extends MsgLongTask {
        private PABaseTab m_tab;
        private String m_fileName;
        private boolean m_forUseOnDcpProject; 

        public WriteCheckpointTask(ProjectTab tab, String fileName, boolean forUseOnDcpProject) {
        	super(tab);
            m_tab = tab;
            m_fileName = fileName;
            m_forUseOnDcpProject = forUseOnDcpProject;
        }

        public String getTaskTitle() { return m_forUseOnDcpProject ? "Save Checkpoint As" : TITLE; }
        public String getTaskInitialMessage() {  return getTaskTitle(); }

        public boolean canCancelTask() { return false; }

        public void runTask() throws CommandFailedException {
            // Write the checkpoint.
            writecmdi.WriteHelper_writeCheckpoint(m_fileName);
        	// The flag is cleared on the tab's current design only after the write call returns; a
        	// throw from the write leaves it set.
        	m_tab.getDesign().clearNetlistChangedFlag();
            // Add to the Recent Checkpoints list.
            PlanAhead.sharedInstance().getRecentCheckpointsMgr().addRecentCheckpoint(m_fileName);
            // Remember the most recently written checkpoint in the preferences
            UserPreferences.sharedInstance().setFilePreference("MostRecentCheckpoint", new File(m_fileName));
        }
    }
}
