package ui.dlg.labtools;

import java.awt.Component;
import java.awt.HeadlessException;

import ui.resource.PAResourceAtoD;
import ui.views.message.cmd.CmdMsgDialog;
import ui.views.message.cmd.CmdMsgListener;
import ui.views.task.PlanAheadTab;

/**
 * Critical message dialog shown after connecting to a hardware server; it has no cancel button and
 * is always shown (no "don't show again" check box).
 */
public class ConnectServerMsgDialog extends CmdMsgDialog
{
    /** The preference key of the connect task: the dialog is always shown. */
    private static final String USER_PREFERENCE = "SHOW_CW_MSG_DIALOG_DUMMY_ALWAYS_SHOW";

    public ConnectServerMsgDialog(Component parent, PlanAheadTab tab, CmdMsgListener msgListener) throws HeadlessException
    {
        super(parent, "Connect Server Critical Messages", tab, USER_PREFERENCE, msgListener, PAResourceAtoD.ConnectServerMsgDialog_THERE_WERE_ERROR_MESSAGES);
        updateCancelButton();
        hideCheckBox();
    }

    @Override
    protected void initErrorString()
    {
        m_errorStr = getErrorPreamble(true, true) + " while connecting to the hardware server.";
    }

    @Override
    protected void updateCancelButton()
    {
        m_cancelButton.setVisible(false);
    }
}
