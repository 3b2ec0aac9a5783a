/*
 * Lets a subclass put its work in packagerTask and leave a result in m_returnValue. run registers
 * a fresh CmdMsgListener with the shared MsgMgr, runs the task, and then unregisters the listener,
 * so it gathers the messages sent while the task runs. An Exception from the task is stored rather
 * than thrown. Afterwards the gathered messages are shown in a dialog on the Swing event thread;
 * if there are none, the stored exception goes to HSystem.debug.
 */
package ui.dlg.packager.utils;

import javax.swing.SwingUtilities;

import ui.dlg.common.BaseMsgDialog;
import ui.dlg.design.OpenDesignMsgDialog;
import ui.frmwork.message.MsgMgr;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.views.message.cmd.CmdMsgListener;
import ui.views.task.PlanAheadTab;

/**
 * Runs a packager task while collecting messages, then shows them in a dialog.
 */
public abstract class PackagerMessageTask
{
    private CmdMsgListener m_msgListener;
    private Exception m_exception = null;
    /**
     * Null unless packagerTask sets it; getReturnValue reads it after run returns.
     */
    protected Object m_returnValue;

    public abstract void packagerTask();

    public void run() {
        run(true);
    }

    /**
     * The task's Exception is caught before removeMsgListener, so the listener is removed even
     * when the task throws one.
     */
    public void run(boolean showMessages) {
        addMsgListener();
        try {
            packagerTask();
        } catch (Exception ex) {
            m_exception = ex;
        }
        removeMsgListener();

        // With showMessages false, the messages stay unshown and the exception can be read only
        // through getExceptionMessage.
        if (showMessages) {
            showMessages(PAUtils.getActivePlanAheadTab());
        }
    }

    public Object getReturnValue() {
        return m_returnValue;
    }

    private void addMsgListener() {
        m_msgListener = new CmdMsgListener(true);
        MsgMgr.sharedInstance().addMsgListener(m_msgListener);
    }

    private void removeMsgListener() {
        MsgMgr.sharedInstance().removeMsgListener(m_msgListener);
    }

    /**
     * Must be called after run, because m_msgListener is created there. The dialog's error text
     * ends with " while " plus actionStr, e.g. "... while packaging" when actionStr is
     * "packaging".
     */
    protected void showMessages(final BaseMsgDialog parentForMessageDialog, final PlanAheadTab paTab, final String actionStr) {
        if (m_msgListener.hasMessages()) {
            final OpenDesignMsgDialog dlg = new OpenDesignMsgDialog(parentForMessageDialog, paTab,
                    "SHOW_CW_MSG_DIALOG_PACKAGER", m_msgListener) {
                @Override
                protected void initErrorString() {
                    m_errorStr = getErrorPreamble(true, false)+ " while " + actionStr;
                }
            };
            // The dialog is built on the calling thread but shown later on the Swing event thread.
            SwingUtilities.invokeLater(() -> {
                dlg.showDialog();
            });
        } else if (m_exception != null) {
            HSystem.debug(m_exception, true);
        }
    }

    private void showMessages(final PlanAheadTab paTab) {
        if (m_msgListener.hasMessages()) {
            final OpenDesignMsgDialog dlg = new OpenDesignMsgDialog(paTab.getTopLevelFrame(), paTab,
                    "SHOW_CW_MSG_DIALOG_PACKAGER",
                    m_msgListener);
            SwingUtilities.invokeLater(() -> {
                dlg.showDialog();
            });
        } else if (m_exception != null) {
            HSystem.debug(m_exception, true);
        }
    }

    /**
     * Returns an empty string when the task finished without an Exception.
     */
    public String getExceptionMessage() {
        return m_exception != null ? m_exception.getLocalizedMessage() : "";
    }
}
