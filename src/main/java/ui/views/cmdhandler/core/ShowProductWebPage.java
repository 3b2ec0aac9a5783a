package ui.views.cmdhandler.core;

import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPMgr;
import ui.frmwork.PACommandNames;
import ui.views.ProjectTab;

/**
 * Command Handler to show product web page.
 * <br>
 * There are two implementation of command handler.  The preferred implementation accepts
 * a RSBBlock or IPDataWrapper object from the project tree / hierarchy view.
 * The legacy implementation is from the RTL source tree for backward compatibilty.
 */
public class ShowProductWebPage extends ShowCoreInfo {

    public ShowProductWebPage(ProjectTab projectTab, boolean isIPData) {
        super(projectTab, isIPData);
    }

    /**
     * Relies on the inherited canShow, so it is shown only when canRun passes: a supported part
     * and a product web page.
     */
    @Override
    protected boolean hasInfoAvailable(IPDataWrapper data) {
        return data.hasProductWebPage();
    }

    @Override
    public String getHandlerName() {
        return "ShowProductWebPage";
    }

    @Override
    protected boolean displayInfo(IPDataWrapper data, StringVector messages, TaskStatus ts) {
        IPMgr ipMgr = m_project.getIPMgr();
        return ipMgr.displayProductWebPage(data, messages, ts);
    }

    @Override
    protected String getInitMessage() {
        return "Displaying IP Product Web Page...";
    }

    @Override
    protected String getTitle() {
        return PACommandNames.SHOW_PRODUCT_WEBPAGE.getCaption(true);
    }
}
