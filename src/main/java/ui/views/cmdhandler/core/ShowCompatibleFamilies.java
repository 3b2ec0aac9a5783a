/*
 * Adds a command that shows the device families compatible with one selected IP. canRun enables it
 * only in RTL mode with exactly one IPDataWrapper selected. run looks that IP up again and starts
 * a LongTask under a ProgressDialog. The task's runTask looks up the IP's supported families, and
 * its endTask then opens CompatibleFamiliesDialog for the IP.
 */
package ui.views.cmdhandler.core;

import java.util.Collection;

import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPDataWrapper;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.core.CompatibleFamiliesDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

/**
 * Command handler to show a dialog listing all compatible families 
 * of the specified IP.  
 */
public class ShowCompatibleFamilies extends ProjectCommandHandler {

    public ShowCompatibleFamilies(ProjectTab projectTab){
        super(projectTab);
    }
    
    @Override
    public boolean canRun() {
        boolean canrun = false;
        IPDataWrapper ipData = null;

        if(m_project.isRTLMode()) {
            SelectionMgr sel = m_projTab.getSelection();
            Collection<Selectable> objs = sel.getAllSelectedObjects();
            for(Selectable obj : objs) {
                if(obj != null && obj instanceof IPDataWrapper) {
                    // A second IPDataWrapper disables the command outright, so two selected IPs
                    // give false even though the first one set canrun.
                    if(ipData != null)
                        return false; //we already have one so we only work on one at a time.
                    ipData = (IPDataWrapper)obj;
                    canrun = true;
                }
            }
        }
        return(canrun);
    }

    @Override
    public void run() {
        Collection<IPDataWrapper> ips = m_projTab.getSelection().findObjects(IPDataWrapper.class);
        // Anything other than exactly one IPDataWrapper in the selection makes run do nothing.
        IPDataWrapper ip = (ips.size() == 1) ? ips.iterator().next() : null;
        if (ip != null)
            preloadCompatibleFamilies(ip);
    }

    @Override
    public String getHandlerName() {
        return "ShowCompatibleFamilies";
    }
    

    private void preloadCompatibleFamilies(final IPDataWrapper ip) {        
        LongTask task = new LongTask() {

            @Override
            public String getTaskTitle() {
                return "Show Compatible Families";
            }

            @Override
            public String getTaskInitialMessage() {
                return getTaskTitle() + "...";
            }

            @Override
            public void endTask(int state) {
                // The dialog opens whatever the end state is, after runTask has done the family
                // lookup.
                BaseDialog dlg = new CompatibleFamiliesDialog(m_projTab.getTopLevelFrame(), ip, m_projTab);
                dlg.pack();
                dlg.showDialog();
            }
            
            @Override
            public boolean isIndeterminate() {
                return false;
            }
            @Override
            public boolean showProgressBarImmediately() {
                return false;
            }

            @Override
            public boolean canCancelTask() {
                return false;
            }

            @Override
            public void runTask() throws CommandFailedException {
                // The filled StringVector is discarded; the call only does the family lookup
                // inside the long task, ahead of the dialog opened in endTask.
                ip.getSupportedFamiliesForGUI(new StringVector());
            }
        };
        new ProgressDialog(m_projTab.getTopLevelFrame(), task, 200, true);
    }

}
