/*
 * Specializes the ShowCoreInfo command handler for IP answer records. An IP counts as having
 * information when its wrapper reports an answer record, and display is delegated to the project's
 * IP manager.
 */
package ui.views.core;

import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPMgr;
import ui.frmwork.PACommandNames;
import ui.views.ProjectTab;
import ui.views.cmdhandler.core.ShowCoreInfo;

/*
 * Command handler that displays the answer records of an IP.
 */
public class ShowAnswerRecord extends ShowCoreInfo {

    public ShowAnswerRecord( ProjectTab tab, boolean isIPData ) { super(tab, isIPData); }

    @Override
    protected boolean hasInfoAvailable(IPDataWrapper dataWrapper) {
        return dataWrapper.hasAnswerRecord();
    }

    @Override
    public String getHandlerName() { return "ShowAnswerRecord"; }

    @Override
    protected boolean displayInfo(IPDataWrapper dataWrapper, StringVector messages, TaskStatus ts) {
       IPMgr ipMgr = m_project.getIPMgr();
       // The messages vector and task status pass straight through, and the manager's boolean
       // result is returned as the display outcome.
       return ipMgr.displayAnswerRecord(dataWrapper, messages, ts);
    }

    @Override
    protected String getInitMessage() { return "Displaying IP Answer Records..."; }

    @Override
    protected String getTitle() {  return PACommandNames.SHOW_ANSWER_RECORD.getCaption(true); }
}
