/*
 * Command handler that removes every address assignment of the system shown in a SystemTab. canRun
 * scans the address networks and enables the command only if some non-internal path has a master
 * segment. run stops if the read-only check fails, otherwise deletes all segments in a long task
 * behind a progress dialog. When the task ends, each address editor of this system tab is expanded
 * again.
 */
package ui.views.cmdhandler;

import java.util.ArrayList;
import java.util.Collection;

import ui.cmd.RSBCommands;
import ui.data.systembuilder.RSBAddrNetwork;
import ui.data.systembuilder.RSBAddrNetworkMgr;
import ui.data.systembuilder.RSBAddrPath;
import ui.data.systembuilder.RSBAddrSegment;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;
import ui.views.systembuilder.AddressEditor;
import ui.views.systembuilder.SystemTab;

/**
 * Handler for removing all address assignments of the system
 */
public class UnassignAllAddressPath extends ProjectCommandHandler{

    public UnassignAllAddressPath(ProjectTab tab){
        super(tab);
    }
    
    public boolean canShow() {
        return true;
    }

    protected boolean canRun() {
        // Disabled when nothing is assigned, so the command cannot run on a system with no
        // assignments.
        return hasAssignedAddressPath();
    }

    /**
     * Returns true at the first non-internal path that has a master segment; with no networks, or
     * only internal or unassigned paths, it returns false.
     */
    private boolean hasAssignedAddressPath() {
        // The tab given to the constructor must be a SystemTab, since the cast fails otherwise.
        RSBAddrNetworkMgr networkMgr = ((SystemTab) m_projTab).getSystem().getAddrNetworkMgr();
        if (networkMgr.hasAddrNetworks()) {
            ArrayList<RSBAddrNetwork> networks = networkMgr.getAddrNetworks(false);
            for (RSBAddrNetwork network : networks) {
                ArrayList<RSBAddrPath> addrPaths = network.getNetworkPaths();
                for (RSBAddrPath addrPath : addrPaths) {
                    // Internal paths are skipped and never count as assignments.
                    if (addrPath.isInternal())
                        continue;

                    RSBAddrSegment assignment = addrPath.getMasterSegment();
                    if (assignment != null) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    public String getHandlerName() {
        return "UnassignAddress";
    }

    @Override
    protected void run() {        
        // A false result from the read-only check aborts the command before any task starts.
        if(!((SystemTab)m_projTab).checkReadOnly()) {
            return;
        }
        
        LongTask task = new MsgLongTask(m_projTab.getPlanAheadTab()) {
            public String getTaskTitle() {
                return "Removing All Address Assignments";
            }

            public String getTaskInitialMessage() {
                return "Removing all address assignments...";
            }

            public boolean canCancelTask() {
                return false;
            }

            public void runTask() throws CommandFailedException {
                addMsgListener(false);
                RSBCommands.deleteAllSegments(((SystemTab)m_projTab).getProject(), ((SystemTab)m_projTab).getSystem());
            }

            // Runs whatever the end state is, expanding only editors whose system tab is this one
            // so other systems' editors are left alone.
            public void endTask(int state) {
                Collection<AddressEditor> views = ((SystemTab) m_projTab).getWorkspace().getAddressEditorViews();
                for (AddressEditor view : views) {
                    if (view.getSystemTab().equals(((SystemTab) m_projTab))) {
                        view.expandAll();
                    }
                }
            }
        };

        ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
        dlg.startLongTask();
    }

}
