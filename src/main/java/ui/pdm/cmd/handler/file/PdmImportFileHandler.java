/*
 * Runs an import command as two queued long tasks. The first is an engine sync. The second does
 * nothing until endTask, where it shows a file chooser on the Swing event thread and, if a name is
 * returned, runs a PdmImportFileTask inside a ProgressDialog. The title, extension list and type
 * description all come from the chooser button passed at construction, and that same button also
 * goes to the import task.
 */
package ui.pdm.cmd.handler.file;

import javax.swing.SwingUtilities;

import ui.dlg.common.ProgressDialog;
import ui.generic.protobuf.HGenericGui;
import ui.pdm.cmd.handler.base.PdmBaseCommandHandler;
import ui.pdm.task.PdmIncrementalCalculateTask;
import ui.pdm.task.file.PdmImportFileTask;
import ui.pdm.util.PdmUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.views.BaseTab;
import ui.views.message.cmd.MsgLongTask;

public class PdmImportFileHandler extends PdmBaseCommandHandler {
    
    /**
     * Written by the chooser callback on the event thread; when the chooser yields no name it is
     * null, and then no import task runs.
     */
    private String m_fileName;
    /**
     * Assigned once from the button's tooltip in the constructor, then used as task title, initial
     * message, chooser title and import task title.
     */
    private String m_title;
    private HGenericGui.GenericFileChooserButton m_genericFileChooserButton;
    
    public PdmImportFileHandler(BaseTab tab, HGenericGui.GenericFileChooserButton genericFileChooserButton) {
        super(tab);
        m_genericFileChooserButton = genericFileChooserButton;
        m_title = genericFileChooserButton.getTooltip();
    }
    
    @Override
    public String getHandlerName() {
        return "PdmImportFileHandler";
    }
    
    
    @Override
    protected void addTasks() {
        
        // First, add a task that will synchronize UI with engine
        PdmUtils.getLongTasksList().add(new PdmIncrementalCalculateTask(m_baseTab));
        
        // Second, add a task that will ask user which file to open
        MsgLongTask showImportDialog = new MsgLongTask() {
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
                
                // invokeLater defers the chooser to the event dispatch thread, so endTask returns
                // as soon as it has scheduled it.
                SwingUtilities.invokeLater(() -> {
                    
                    // Passes false as the fifth argument where the export handler passes true; the
                    // error titles match the export call.
                    m_fileName = PdmUtils.handleFileChooserDialog(m_baseTab, 
                                        HCollectionUtils.toStringArray(m_genericFileChooserButton.getFileTypeExtensionsList()),
                                        m_title, 
                                        m_genericFileChooserButton.getFileTypeDescription(), 
                                        false, 
                                        "Unsupported File Type", 
                                        "Unable to open file"); 
                
                    // The import task is started through the progress dialog's startLongTask
                    // rather than being added to the long task list.
                    if (m_fileName != null) {
                        // Create the import task
                        PdmImportFileTask task = new PdmImportFileTask(m_baseTab,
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
        PdmUtils.getLongTasksList().add(showImportDialog);
        
    }
    
}
