/*
 * Adds a command that opens CompatibleSimulatorsDialog for one selected IP. canRun uses the same
 * test as the families command: RTL mode and exactly one IPDataWrapper in the selection. run finds
 * that IP again and builds, packs and shows the dialog directly, with no long task or progress
 * dialog.
 */
package ui.views.cmdhandler.core;

import java.util.Collection;

import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.coregen.IPDataWrapper;
import ui.dlg.common.BaseDialog;
import ui.dlg.core.CompatibleSimulatorsDialog;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

/**
 * Command handler to show a dialog listing all simulators 
 * compatible with the specified IP.  
 */
public class ShowCompatibleSimulators extends ProjectCommandHandler {

    public ShowCompatibleSimulators(ProjectTab projectTab){
        super(projectTab);
    }

    @Override
    protected boolean canRun() {
        boolean canrun = false;
        IPDataWrapper ipData = null;

        // Outside RTL mode the selection is not examined and the command stays disabled.
        if(m_project.isRTLMode()) {
            SelectionMgr sel = m_projTab.getSelection();
            Collection<Selectable> objs = sel.getAllSelectedObjects();
            for(Selectable obj : objs) {
                if(obj != null && obj instanceof IPDataWrapper) {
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
    public String getHandlerName() {
        return "ShowCompatibleSimulators";
    }

    @Override
    public void run() {
        Collection<IPDataWrapper> ips = m_projTab.getSelection().findObjects(IPDataWrapper.class);
        IPDataWrapper ip = (ips.size() == 1) ? ips.iterator().next() : null;
        // Anything other than exactly one selected IPDataWrapper leaves run with nothing to show.
        if (ip != null){
            BaseDialog dlg = new CompatibleSimulatorsDialog(m_projTab, ip);
            dlg.pack();
            dlg.showDialog();
        }
    }



}
