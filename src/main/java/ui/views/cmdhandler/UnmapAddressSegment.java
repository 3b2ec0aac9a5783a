package ui.views.cmdhandler;

import java.util.ArrayList;
import java.util.Collection;

import ui.cmd.RSBCommands;
import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.systembuilder.RSBAddrPath;
import ui.data.systembuilder.RSBAddrSegment;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.HSystem;
import ui.views.systembuilder.AddressEditor;
import ui.views.systembuilder.SystemTab;

public class UnmapAddressSegment extends AddressEditorCmdHandler {
    
    private SystemTab m_systemTab;
    
    public UnmapAddressSegment(SystemTab tab) {
        super(tab);
        m_systemTab = tab;
    }
    
    public boolean canShow() {
        return true;
    }
    
    /**
     * Enabled by the first non-internal selected path that has a segment; if that segment is
     * locked while locking is on, it is disabled even when later paths could be unmapped.
     */
    protected boolean canRun() {
        SelectableType selType = m_systemTab.getSelection().getActiveSelectionType();
        if (selType != null) {
            Collection<Selectable> paths = m_systemTab.getSelection().findObjects(PASelectableType.RSB_ADDR_PATH);
            for(Selectable path : paths) {
                if (((RSBAddrPath)path).isInternal()) {
                    // internal path can not be unmapped
                    continue;    
                }
                RSBAddrSegment assignment = ((RSBAddrPath)path).getMasterSegment();
                if (assignment != null) {
                    // a locked segment can not be unmapped
                    if (HSystem.isAddrPathLockEnabled() && !"none".equalsIgnoreCase(assignment.getLockType())) {
                        return false;
                    }
                    return true;
                }
            }
        }
        return false;
    }
    
    public String getHandlerName() {
        return "UnmapAddressSegment";
    }

    protected void run() {        
        if(!m_systemTab.checkReadOnly()) {
            return;
        }
        
        // after is called in endTask method
        before();
        // save and clear the search of the first address editor; it is restored in endTask
        Collection<AddressEditor> editors = m_systemTab.getWorkspace().getAddressEditorViews();
        // Only the first editor is saved and cleared; the break stops after one.
        for (AddressEditor editor : editors) {
            editor.saveSearchText();
            editor.clearSearch();
            break;
        }
        
        LongTask task = new LongTask() {
            public String getTaskTitle() {
                return "Removing Address Assignments";
            }
            public String getTaskInitialMessage() {
                return "Removing address assignments...";
            }
           
            public boolean canCancelTask() {
                return false;
            }
           
            public void runTask() throws CommandFailedException {
                
                    Collection<Selectable> assignments = new ArrayList<Selectable>();
                    // The selection is read again here, so locked segments are not filtered out as
                    // they are in canRun.
                    Collection<Selectable> paths = m_systemTab.getSelection().findObjects(PASelectableType.RSB_ADDR_PATH);
                    for (Selectable path : paths) {
                        if (((RSBAddrPath)path).isInternal()) {
                            // internal path can not be unmapped
                            continue;    
                        }
                        RSBAddrSegment assignment = ((RSBAddrPath)path).getMasterSegment();
                        if (assignment != null) {
                            assignments.add(assignment);
                        }
                    }
                    
                    RSBCommands.deleteSegments(m_systemTab.getProject(), m_systemTab.getSystem(), assignments);
                
            }
           
            public void endTask(int state) {
                // Restores the search on the same first editor saved before the task.
                for (AddressEditor editor : editors) {
                    editor.restoreSearch();
                    break;
                }
                UnmapAddressSegment.this.after();
            }
             
            public boolean isIndeterminate() {
                return true;  
            }

            @Override
            public boolean showProgressBarImmediately() {
                return false;
            }
        };

        ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
        dlg.startLongTask();
    }
}
