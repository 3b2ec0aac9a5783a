/*
 * Closes the open engine project by queuing an engine sync followed by a
 * PdmSaveAndCloseProjectTask. The command is only runnable while an engine project is open.
 */
package ui.pdm.cmd.handler.project;

import ui.pdm.cmd.handler.base.PdmBaseCommandHandler;
import ui.pdm.task.PdmIncrementalCalculateTask;
import ui.pdm.task.project.PdmSaveAndCloseProjectTask;
import ui.pdm.util.PdmProjectUtils;
import ui.pdm.util.PdmUtils;
import ui.views.BaseTab;

public class PdmCloseProjectHandler extends PdmBaseCommandHandler {
    
    public PdmCloseProjectHandler(BaseTab tab) {
        super(tab);
    }
    
    @Override
    public String getHandlerName() {
        return "PdmCloseProjectHandler";
    }
    
    @Override
    protected boolean canRun() {
        // Gates the command on an open engine project.
        return PdmProjectUtils.isEngineProjectOpen();
    }
    
    
    /**
     * The sync task is added to the list before the close task.
     */
    @Override
    protected void addTasks() {
        // First, add a task that will synchronize UI with engine
        PdmUtils.getLongTasksList().add(new PdmIncrementalCalculateTask(m_baseTab));
        
        // Second, add a task responsible for closing the current active project
        PdmSaveAndCloseProjectTask saveAndCloseProjectTask = new PdmSaveAndCloseProjectTask(m_baseTab,
                                                                                            "Close Project",
                                                                                            null,
                                                                                            false,
                                                                                            true,
                                                                                            null,
                                                                                            null);
        // Title "Close Project" with a null message and a null follow-up task, where the
        // new-project handler passes a confirmation prompt and its wizard task.
        PdmUtils.getLongTasksList().add(saveAndCloseProjectTask);
    }
    
}
