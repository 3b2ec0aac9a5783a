package ui.pdm.cmd.handler.file;

import javax.swing.SwingUtilities;

import ui.dlg.common.ProgressDialog;
import ui.pdm.cmd.handler.base.PdmBaseCommandHandler;
import ui.pdm.task.PdmIncrementalCalculateTask;
import ui.pdm.task.file.PdmImportXpeFileTask;
import ui.pdm.util.PdmProjectUtils;
import ui.pdm.util.PdmUtils;
import ui.utils.Strings;
import ui.views.BaseTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * Queues an engine sync, then starts the XPE import with no file prompt here; the import task
 * itself receives only the tab.
 */
public class PdmImportXpeFileHandler extends PdmBaseCommandHandler {
    
    public PdmImportXpeFileHandler(BaseTab tab) {
        super(tab);
    }
    
    @Override
    public String getHandlerName() {
        return "PdmImportXpeFileHandler";
    }
    
    @Override
    protected boolean canRun() {
        return PdmProjectUtils.isEngineProjectOpen();
    }
    
    
    @Override
    protected void addTasks() {
        
        // First, add a task that will synchronize UI with engine
        PdmUtils.getLongTasksList().add(new PdmIncrementalCalculateTask(m_baseTab));
        
        // Second, add a task that will start the XPE import
        MsgLongTask showImportDialog = new MsgLongTask() {
            @Override
            public String getTaskTitle() {
                return "Import XPE File";
            }
            
            @Override
            public String getTaskInitialMessage() {
                return Strings.appendEllipsis("Import XPE File");
            }
            
            @Override
            public void endTask(int state) {
                super.endTask(state);
                
                // The import task and its progress dialog are created on the event dispatch thread
                // after the sync task ends.
                SwingUtilities.invokeLater(() -> {
                
                    // Create the import task
                    PdmImportXpeFileTask task = new PdmImportXpeFileTask(m_baseTab);
                    // Show progress dialog and execute
                    ProgressDialog dlg = new ProgressDialog(m_baseTab.getTopLevelFrame(), task, false, false);
                    dlg.startLongTask();
                
                });
            }
        };
        PdmUtils.getLongTasksList().add(showImportDialog);
        
    }
    
}
