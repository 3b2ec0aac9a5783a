/*
 * Runs an export command as two queued long tasks. The first is an engine sync. The second does
 * its only work in endTask: it opens a file chooser on the Swing event thread and, if a file name
 * comes back, starts a PdmExportFileTask under a ProgressDialog. The chooser button given to the
 * constructor supplies the title, the accepted extensions and the type description, and it is
 * handed on to the export task as well.
 */
package ui.pdm.cmd.handler.file;

import javax.swing.SwingUtilities;

import ui.dlg.common.ProgressDialog;
import ui.generic.protobuf.HGenericGui;
import ui.pdm.cmd.handler.base.PdmBaseCommandHandler;
import ui.pdm.task.PdmIncrementalCalculateTask;
import ui.pdm.task.file.PdmExportFileTask;
import ui.pdm.util.PdmUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.views.BaseTab;
import ui.views.message.cmd.MsgLongTask;

public class PdmExportFileHandler extends PdmBaseCommandHandler {
    
    /**
     * Set inside the invokeLater callback from the chooser result; while it is null, no export
     * task is created.
     */
    private String m_fileName;
    /**
     * Read from the button's tooltip and reused four times: as the task title, as the initial
     * message with an ellipsis, as the chooser title and as the export task's title.
     */
    private String m_title;
    private HGenericGui.GenericFileChooserButton m_genericFileChooserButton;
    
    
    public PdmExportFileHandler(BaseTab tab, HGenericGui.GenericFileChooserButton genericFileChooserButton) {
        super(tab);
        m_genericFileChooserButton = genericFileChooserButton;
        m_title = genericFileChooserButton.getTooltip();
    }
    
    @Override
    public String getHandlerName() {
        return "PdmExportFileHandler";
    }
    
    
    @Override
    protected void addTasks() {
        
        // First, add a task that will synchronize UI with engine
        PdmUtils.getLongTasksList().add(new PdmIncrementalCalculateTask(m_baseTab));
        
        // Second, add a task that will ask user which file to save
        MsgLongTask showExportDialog = new MsgLongTask() {
            @Override
            public String getTaskTitle() {
                return m_title;
            }
            
            @Override
            public String getTaskInitialMessage() {
                return Strings.appendEllipsis(m_title);
            }
            
            @Override
            public void endTask(int state) {
                super.endTask(state);
                
                // The chooser and the progress dialog are created on the event dispatch thread,
                // scheduled only after super.endTask has run.
                SwingUtilities.invokeLater(() -> {
                    
                    // The fifth argument is true here, while the import handler passes false in an
                    // otherwise identical call; the extension list is turned into the String array
                    // the chooser takes.
                    m_fileName = PdmUtils.handleFileChooserDialog(m_baseTab, 
                                        HCollectionUtils.toStringArray(m_genericFileChooserButton.getFileTypeExtensionsList()),
                                        m_title, 
                                        m_genericFileChooserButton.getFileTypeDescription(), 
                                        true, 
                                        "Unsupported File Type", 
                                        "Unable to open file"); 
                
                    if (m_fileName != null) {
                        // Create the export task
                        PdmExportFileTask task = new PdmExportFileTask(m_baseTab,
                                                                m_title,
                                                                m_fileName,
                                                                m_genericFileChooserButton);
                        // Show progress dialog and execute
                        ProgressDialog dlg = new ProgressDialog(m_baseTab.getTopLevelFrame(), task, false, false);
                        dlg.startLongTask();
                    }
                });
            }
        };
        // Appended after the sync task; addTasks itself exports nothing, since only this task's
        // endTask leads to the chooser and the export.
        PdmUtils.getLongTasksList().add(showExportDialog);
        
    }
    
}
