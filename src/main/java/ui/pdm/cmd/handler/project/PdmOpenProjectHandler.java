/*
 * Opens an engine project, optionally from a file name given at construction, by delegating
 * straight to PdmProjectUtils.openEngineProject instead of queuing sync or dialog tasks.
 */
package ui.pdm.cmd.handler.project;

import ui.pdm.cmd.handler.base.PdmBaseCommandHandler;
import ui.pdm.util.PdmProjectUtils;
import ui.views.BaseTab;

public class PdmOpenProjectHandler extends PdmBaseCommandHandler {
    
    /**
     * Stays null when the one-argument constructor is used, and is passed to openEngineProject as
     * is.
     */
    private String m_projFileName;
    
    public PdmOpenProjectHandler(BaseTab tab) {
        super(tab);
    }
    
    public PdmOpenProjectHandler(BaseTab tab, String projFileName) {
        super(tab);
        m_projFileName = projFileName;
    }
    
    @Override
    public String getHandlerName() {
        return "PdmOpenProjectHandler";
    }
    
    
    @Override
    protected void addTasks() {
        PdmProjectUtils.openEngineProject(m_baseTab, m_projFileName);
    }
    
}
