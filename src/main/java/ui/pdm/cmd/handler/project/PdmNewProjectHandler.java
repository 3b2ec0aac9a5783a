/*
 * Starts a new project by queuing an engine sync and then a PdmSaveAndCloseProjectTask that asks
 * to close the current project. The wizard-showing task is not queued directly; it is handed to
 * that close task as its follow-up. When that task ends, it opens a PdmNewProjectWizard on the
 * Swing event thread.
 */
package ui.pdm.cmd.handler.project;

import javax.swing.SwingUtilities;

import ui.pdm.cmd.handler.base.PdmBaseCommandHandler;
import ui.pdm.executive.PdmExecutive;
import ui.pdm.npw.PdmNewProjectWizard;
import ui.pdm.task.PdmIncrementalCalculateTask;
import ui.pdm.task.project.PdmSaveAndCloseProjectTask;
import ui.pdm.util.PdmUtils;
import ui.utils.jide.wizard.HWizardDialog;
import ui.views.BaseTab;
import ui.views.message.cmd.MsgLongTask;

public class PdmNewProjectHandler extends PdmBaseCommandHandler {
    
    public PdmNewProjectHandler(BaseTab tab) {
        super(tab);
    }
    
    @Override
    public String getHandlerName() {
        return "PdmNewProjectHandler";
    }
    
    @Override
    protected void addTasks() {
        // First, add a task that will synchronize UI with engine
        PdmUtils.getLongTasksList().add(new PdmIncrementalCalculateTask(m_baseTab));
        
        // Second, add a task that will display the wizard dialog
        MsgLongTask showNewProjectWizard = new MsgLongTask() {
            @Override
            public String getTaskTitle() {
                return "New Project";
            }
            
            @Override
            public String getTaskInitialMessage() {
                return "New Project...";
            }
            
            // endTask is the only place the wizard appears; the task has no other work, and
            // invokeLater moves the wizard's creation onto the event dispatch thread.
            @Override
            public void endTask(int state) {
                super.endTask(state);
                
                SwingUtilities.invokeLater(() -> {
                    // A fresh wizard is built each time the command runs, bound to this handler's
                    // tab.
                    PdmNewProjectWizard newProjectWizard = new PdmNewProjectWizard(m_baseTab);
                    HWizardDialog.showDialog(newProjectWizard);
                });
            }
        };
        
        
        // Third define a task that will close the current project, if any. 
        // After this task, showNewProjectWizard dialog will be ran
        String msg = "Only one active project is allowed. To create a new project, please close the current active project. OK to close current active project: "
                + PdmExecutive.sharedInstance().getEngineProjectName() + "?";
        // The project name in msg is read when addTasks builds the tasks, not when the prompt is
        // later shown.
        PdmSaveAndCloseProjectTask saveAndCloseProjectTask = new PdmSaveAndCloseProjectTask(m_baseTab,
                                                                                            "New Project",
                                                                                            msg,
                                                                                            true, 
                                                                                            true, 
                                                                                            showNewProjectWizard,
                                                                                            null);
        // Only the sync task and the close task go into the list; showNewProjectWizard is passed
        // to the close task instead.
        PdmUtils.getLongTasksList().add(saveAndCloseProjectTask);
    }
    
}
