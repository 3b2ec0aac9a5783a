/*
 * Offers Save As for the open engine project. It queues an engine sync, then a task whose endTask
 * shows a PdmSaveProjectAsDialog on the Swing event thread. The command runs only while an engine
 * project is open.
 */
package ui.pdm.cmd.handler.project;

import javax.swing.SwingUtilities;

import ui.pdm.cmd.handler.base.PdmBaseCommandHandler;
import ui.pdm.task.PdmIncrementalCalculateTask;
import ui.pdm.util.PdmProjectUtils;
import ui.pdm.util.PdmUtils;
import ui.pdm.view.dlg.PdmSaveProjectAsDialog;
import ui.views.BaseTab;
import ui.views.message.cmd.MsgLongTask;

public class PdmSaveAsProjectHandler extends PdmBaseCommandHandler {
    
    public PdmSaveAsProjectHandler(BaseTab tab) {
        super(tab);
    }
    
    @Override
    public String getHandlerName() {
        return "PdmSaveAsProjectHandler";
    }
    
    @Override
    protected boolean canRun() {
        return PdmProjectUtils.isEngineProjectOpen();
    }
    
    
    @Override
    protected void addTasks() {
        // First, add a task that will synchronize UI with engine
        PdmUtils.getLongTasksList().add(new PdmIncrementalCalculateTask(m_baseTab));
        
        // Second, add a task that will show Save As Project dialog
        MsgLongTask showSaveAsProjectDialog = new MsgLongTask() {
            @Override
            public String getTaskTitle() {
                return "Save As Project";
            }
            
            @Override
            public String getTaskInitialMessage() {
                return  "Saving project...";
            }
            
            // This task has no work of its own beyond scheduling the dialog, which happens after
            // super.endTask.
            @Override
            public void endTask(int state) {
                super.endTask(state);
                
                SwingUtilities.invokeLater(() -> {
                    // Built fresh on each run and parented on getMainWindow, whereas the file
                    // handlers parent their progress dialogs on getTopLevelFrame.
                    PdmSaveProjectAsDialog saveProjectAsDialog = new PdmSaveProjectAsDialog(m_baseTab.getMainWindow(), m_baseTab);
                    saveProjectAsDialog.showDialog();
                });
            }
        };
        
        // Appended after the sync task, in the same order as the other handlers.
        PdmUtils.getLongTasksList().add(showSaveAsProjectDialog);
    }
    
}
