package ui.views.cmdhandler.core;

import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPMgr;
import ui.frmwork.PACommandNames;
import ui.views.ProjectTab;

/**
 * Command Handler to show read me.
 * <br>
 * There are two implementation of command handler.  The preferred implementation accepts
 * a RSBBlock or IPDataWrapper object from the project tree / hierarchy view.
 * The legacy implementation is from the RTL source tree for backward compatibilty.
 */
public class ShowReadMe  extends ShowCoreInfo {

    public ShowReadMe(ProjectTab projectTab, boolean isIPData) {
        super(projectTab, isIPData);
    }

    /**
     * Shown whenever a readme exists, without the part check; canRun still applies it before
     * running.
     */
    @Override
    public boolean canShow() {
        IPDataWrapper ipData = getIPDataObject();
        return ipData != null && ipData.hasReadmeFile();
    }

    @Override
    protected boolean hasInfoAvailable(IPDataWrapper data) {
        return data.hasReadmeFile();
    }

    @Override
    protected String getInitMessage() {
        return "Displaying IP Read Me...";
    }

    @Override
    protected String getTitle() {
        return PACommandNames.SHOW_READ_ME.getCaption(true);
    }

    @Override
    protected boolean displayInfo(IPDataWrapper data, StringVector messages, TaskStatus ts) {
        IPMgr ipMgr = m_project.getIPMgr();
        return ipMgr.displayReadMe(data, messages, ts);
    }

    @Override
    public String getHandlerName() {
        return "ShowReadMe";
    }

}
