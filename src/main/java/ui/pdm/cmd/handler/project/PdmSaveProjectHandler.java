package ui.pdm.cmd.handler.project;

import ui.pdm.cmd.handler.base.PdmBaseCommandHandler;
import ui.pdm.task.PdmIncrementalCalculateTask;
import ui.pdm.task.project.PdmSaveProjectTask;
import ui.pdm.util.PdmProjectUtils;
import ui.pdm.util.PdmUtils;
import ui.views.BaseTab;

/**
 * Saves the current project to file after syncing the UI into the engine.
 */
public class PdmSaveProjectHandler extends PdmBaseCommandHandler {
    
    public PdmSaveProjectHandler(BaseTab tab) {
        super(tab);
    }

    @Override
    public String getHandlerName() {
        return "PdmSaveProjectHandler";
    }
    
    @Override
    protected boolean canRun() {
        // Enabled only while the engine reports unsaved changes.
        return !PdmProjectUtils.isEngineProjectSaved();
    }

    @Override
    protected void addTasks() {
        // First, add a task that will synchronize UI with engine
        PdmUtils.getLongTasksList().add(new PdmIncrementalCalculateTask(m_baseTab));
        
        // Second, add a task that will handle saving project to file
        PdmUtils.getLongTasksList().add(new PdmSaveProjectTask(m_baseTab, null));
    }
    
}
