package ui.views.cmdhandler.core;

import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPMgr;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.views.ProjectTab;

/**
 * Command Handler to show product guide.
 * <br>
 * There are two implementation of command handler.  The preferred implementation accepts
 * a RSBBlock or IPDataWrapper object from the project tree / hierarchy view.
 * The legacy implementation is from the RTL source tree for backward compatibilty.
 */
public class ShowProductGuide extends ShowCoreInfo {

    public ShowProductGuide(ProjectTab projectTab, boolean isIPData) {
        super(projectTab, isIPData);
    }

    /**
     * Shown whenever resolved IP has a product guide. This skips the part-support check that the
     * base canShow applies through canRun.
     */
    @Override
    public boolean canShow() {
        IPDataWrapper ipData = getIPDataObject();
        return ipData != null && ipData.hasProductGuide();
    }

    @Override
    protected boolean hasInfoAvailable(IPDataWrapper data) {
        return data.hasProductGuide();
    }

    @Override
    protected String getInitMessage() {
        return "Displaying IP Product Guide...";
    }

    @Override
    protected String getTitle() {
        return PACommandNames.SHOW_PRODUCT_GUIDE.getCaption(true);
    }

    @Override
    protected boolean displayInfo(IPDataWrapper ip, StringVector messages, TaskStatus ts) {
        IPMgr ipMgr = m_project.getIPMgr();
        // The OPEN_PDF_WITH_DOCNAV preference defaults to true when unset.
        boolean useDocNav = UserPreferences.sharedInstance().getPreference("OPEN_PDF_WITH_DOCNAV", true);
        return ipMgr.displayProductGuide(ip, useDocNav, messages, ts);
    }

    @Override
    public String getHandlerName() {
        return "ShowProductGuide";
    }
}
