/*
 * Shows collected open-design messages in a dialog once a long task ends. The plain variant opens
 * it for any message; the variant with an error string opens it only when critical warnings or
 * errors exist. The preference key switches to an always-show key whenever errors are present.
 */
package ui.data.design;

import ui.dlg.design.OpenDesignMsgDialog;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.PlanAheadTab;

public abstract class OpenDesignMsgLongTask extends MsgLongTask {

    @Override
    public void showMessages(PlanAheadTab tab) {
        if (m_msgListener == null || !m_msgListener.hasMessages()) {
            return;
        }
        OpenDesignMsgDialog dlg = new OpenDesignMsgDialog(tab.getTopLevelFrame(), tab, getUserPreference(), m_msgListener);
        dlg.showDialog();
    }

    @Override
    public void showMessages(PlanAheadTab tab, String errorStr) {
        if (m_msgListener == null || (!(m_msgListener.hasCriticalWarningMessages() || m_msgListener.hasErrorMessages()))) {
            return;
        }
        OpenDesignMsgDialog dlg = new OpenDesignMsgDialog(tab.getTopLevelFrame(), tab, getUserPreference(), m_msgListener, errorStr);
        dlg.showDialog();
    }

    @Override
    public String getUserPreference() {
        return (m_msgListener != null && m_msgListener.hasErrorMessages()) ? "SHOW_CW_MSG_DIALOG_DUMMY_ALWAYS_SHOW" : "SHOW_CW_MSG_DIALOG_DESIGN";
    }
}
