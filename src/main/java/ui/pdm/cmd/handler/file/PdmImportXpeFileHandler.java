package ui.pdm.cmd.handler.file;

import javax.swing.SwingUtilities;

import ui.dlg.common.ProgressDialog;
import ui.pdm.cmd.handler.base.PdmBaseCommandHandler;
import ui.pdm.task.PdmIncrementalCalculateTask;
import ui.pdm.task.file.PdmImportXpeFileTask;
import ui.pdm.util.PdmConstant;
import ui.pdm.util.PdmProjectUtils;
import ui.pdm.util.PdmUtils;
import ui.utils.Strings;
import ui.views.BaseTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * Queues an engine sync, then asks for the XPE file and imports it.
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
        
        // Second, add a task that will ask user which XPE file to import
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
                
                // The file chooser, the import task and its progress dialog are created on the
                // event dispatch thread after the sync task ends.
                SwingUtilities.invokeLater(() -> {
                
                    String fileName = PdmUtils.handleFileChooserDialog(m_baseTab, new String[] { "xpe" },
                                        PdmConstant.IMPORT_XPE_FILE_TITLE, "XPE Files", false,
                                        "Unsupported XPE File Type", "Unable to open XPE file");
                    // A cancelled chooser imports nothing
                    if (fileName != null) {
                        // Create the import task
                        PdmImportXpeFileTask task = new PdmImportXpeFileTask(m_baseTab, fileName);
                        // Show progress dialog and execute
                        ProgressDialog dlg = new ProgressDialog(m_baseTab.getTopLevelFrame(), task, false, false);
                        dlg.startLongTask();
                    }
                });
            }
        };
        PdmUtils.getLongTasksList().add(showImportDialog);
        
    }
    
}
