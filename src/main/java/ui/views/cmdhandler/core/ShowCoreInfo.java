package ui.views.cmdhandler.core;

import java.util.Collection;

import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPData;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPInst;
import ui.data.coregen.IPPart;
import ui.data.design.SrcFile;
import ui.data.systembuilder.RSBBlock;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * Command Handler to show core info.
 * <br>There are two implementation of command handler.  The preferred implementation accepts
 * a RSBBlock or IPDataWrapper object from the project tree / hierarchy view.
 * The legacy implementation is from the RTL source tree for backward compatibilty.
 */
public abstract class ShowCoreInfo extends CoreGenCommandHandler {
    /**
     * True: resolve from IPDataWrapper or RSBBlock selections. False: resolve from an available
     * IP-type source file.
     */
    protected boolean m_isIPData;

    public ShowCoreInfo(ProjectTab projectTab, boolean isIPData){
        super(projectTab);
        m_isIPData = isIPData;
    }

    @Override
    public boolean canShow() {
        return canRun();
    }

    /**
     * Needs resolvable IP that supports the project part and is not hidden, plus whatever info the
     * subclass checks for.
     */
    @Override
    public boolean canRun() {
        IPDataWrapper ipData = getIPDataObject();
        IPPart projectPart = new IPPart(m_project.getPart());
        return ipData != null && ipData.supportsPartAndNotHidden(projectPart) && hasInfoAvailable(ipData);
    }

    /** Returns the IP data of the current selection, or null if none can be determined */
    protected IPDataWrapper getIPDataObject(){
        IPDataWrapper ipData = null;

        // Outside RTL mode this always returns null, so every subclass stays disabled.
        if(!m_project.isRTLMode())  //if no rtl then no IP
            return null;

        SelectionMgr sel = m_projTab.getSelection();
        Collection<Selectable> objs = sel.getAllSelectedObjects();
        if (m_isIPData){
            for(Selectable obj : objs) {
                if(obj != null && (obj instanceof IPDataWrapper || obj instanceof RSBBlock)) {
                    // Keeps the first match and stops scanning. canRun in the other handlers
                    // instead rejects multiple selections.
                    if(ipData != null)
                        break; //we already have one so we only work on one at a time.

                    // An RSBBlock whose VLNV has no IP data leaves ipData null, so the loop moves
                    // on to later objects.
                    if(obj instanceof RSBBlock) {
                        //Assign ipData only when we find a valid IPData instance.
                        IPData ipDataByVlnv = m_project.getIPMgr().findIpDataByVlnv(((RSBBlock)obj).getVLNV());
                        if(ipDataByVlnv != null){
                            ipData = new IPDataWrapper(ipDataByVlnv);
                        }
                    } else
                        ipData = (IPDataWrapper)obj;
                }
            }
        } else {
            SrcFile src = null;
            for(Selectable obj : objs) {
                if(obj != null && obj instanceof SrcFile && ((SrcFile)obj).getType().isIpType() && ((SrcFile)obj).isAvailable()) {
                    if(src != null)
                        break; // we already have one so we only work on one
                    src = (SrcFile) obj;
                }
            }
            ipData = src != null ? m_project.getIPMgr().getIPDataForIP(src) : null;
        }

        // Fallback when the first pass found nothing: use the first selected IPInst.
        if(ipData == null) {
            IPInst ipInst = null;
            for(Selectable obj : objs) {
                if(obj instanceof IPInst) {
                    ipInst = (IPInst)obj;
                    break;
                }
            }

            if(ipInst != null) {
                //we'll only work with fixed ip map to an RSB block.
                ipData = IPDataWrapper.processIPData(ipInst.getIPData());
            }
        }
        
        //We need this so that ShowDataSheet task can display data sheet for any block within a fiexd IP inst.
        if(ipData == null) {
            // Last fallback: the first RSBBlock whose VLNV resolves. This repeats the RSBBlock
            // path for the source-file mode.
            for(Selectable obj : objs) {
                if(ipData != null)
                    break; //we already have one so we only work on one at a time.

                if(obj instanceof RSBBlock) {
                    IPData ipDataByVlnv = m_project.getIPMgr().findIpDataByVlnv(((RSBBlock)obj).getVLNV());
                    if(ipDataByVlnv != null){
                        ipData = new IPDataWrapper(ipDataByVlnv);
                    }
                }
            }
        }
        return(ipData);
    }

    protected abstract boolean hasInfoAvailable(IPDataWrapper data);

    @Override
    public void run() {
        IPDataWrapper ip = getIPDataObject();
        if (ip != null)
            showInfo(ip);
    }

    protected void showInfo(IPDataWrapper ip) {
        if(ip == null)
            return;

        ShowInfoTask task = new ShowInfoTask(ip);
        ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);    
        dlg.startLongTask();
    }

    protected abstract String getInitMessage();

    protected abstract String getTitle();

    protected abstract boolean displayInfo(IPDataWrapper data, StringVector messages, TaskStatus ts);

    private class ShowInfoTask extends MsgLongTask {
        private IPDataWrapper m_data;

        public ShowInfoTask(IPDataWrapper data) {
            m_data = data;
        }

        @Override
        public void endTask(int state) {
            ShowCoreInfo.this.showError(state, getTaskTitle());
            if(HSystem.isRobotRunningMode()){
                SwingUtils.bringWindowToFront(ShowCoreInfo.this.m_projTab.getTopLevelFrame(), true, false);
            }
        }

        @Override
        public String getTaskInitialMessage() {
            return ShowCoreInfo.this.getInitMessage();
        }

        @Override
        public String getTaskTitle() {
            return ShowCoreInfo.this.getTitle();
        }

        @Override
        public void runTask() throws CommandFailedException {
            // The status is local, so its FAILED state is not passed on through this method.
            TaskStatus ts = new TaskStatus(getTaskInitialMessage());
            boolean done = ShowCoreInfo.this.displayInfo(m_data, ShowCoreInfo.this.m_messages, ts);
            if(!done)
                ts.setState(TaskStatus.FAILED);
        }
    }
}
