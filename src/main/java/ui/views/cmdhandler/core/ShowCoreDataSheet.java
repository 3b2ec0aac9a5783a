package ui.views.cmdhandler.core;

import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPMgr;
import ui.frmwork.PACommandNames;
import ui.views.ProjectTab;

/**
 * Command Handler to show core data sheet.
 * <br>
 * There are two implementation of command handler.  The preferred implementation accepts
 * a RSBBlock or IPDataWrapper object from the project tree / hierarchy view.
 * The legacy implementation is from the RTL source tree for backward compatibilty.
 */
public class ShowCoreDataSheet extends ShowCoreInfo {

    public ShowCoreDataSheet(ProjectTab projectTab, boolean isIPData) {
        super(projectTab, isIPData);
    }

    /**
     * Hidden whenever the IP has a product guide, so the data sheet entry only shows for IP
     * without one. The base checks also apply.
     */
    @Override
    public boolean canShow() {
        IPDataWrapper ipData = getIPDataObject();
        return ipData != null && !ipData.hasProductGuide() && super.canShow();
    }
    
    @Override
    protected boolean hasInfoAvailable(IPDataWrapper data) {
        return data.hasDataSheet();
    }

    @Override
    public String getHandlerName() {
        return "ShowCoreDataSheet";
    }

    /**
     * Returns the IP manager's result; a false return marks the task FAILED in ShowInfoTask.
     */
    @Override
    protected boolean displayInfo(IPDataWrapper data, StringVector messages, TaskStatus ts) {
        IPMgr ipMgr = m_project.getIPMgr();
        return ipMgr.displayDataSheet(data, messages, ts);
    }

    @Override
    protected String getInitMessage() {
        return "Displaying IP Datasheet...";
    }

    @Override
    protected String getTitle() {
        return PACommandNames.SHOW_DATA_SHEET.getCaption(true);
    }
}
