/*
 * A command message listener that subscribes to every message type and counts errors, warnings and
 * critical warnings alike as errors.
 */
package ui.views.constr.xdc.tasks;

import ui.views.message.cmd.CmdMsgListener;
import ui.views.message.msg.MsgType;

public class XdcCmdMsgListener extends CmdMsgListener {
    public XdcCmdMsgListener() {
        super(false);
        setMsgTypes((byte) MsgType.all.mask());
    }
    
    public boolean hasErrors() {
        return hasErrorMessages() || hasWarningMessages() || hasCriticalWarningMessages();
    }
}
