/*
 * Exposes one native DRC result as text, severity or a MsgInstance; each accessor first resolves
 * the underlying message handle from this wrapper's pointer, then asks the message manager for the
 * wanted view.
 */
package ui.data.signal;

import ui.data.common.ThinWrapper;
import ui.data.grip.grip;
import ui.data.msgmgr.messagemanageri;
import ui.frmwork.message.MsgInstance;

/**
 * Wrapper for a DRC message
 *
 * After the DRC process, any problem/warning/information is reported through a DrcMessage object.
 */
public class DrcMessage extends ThinWrapper {

    public DrcMessage(long cptr) {
        super(cptr);
    }

    public String getMessage() {
        long msgPtr = grip.Msg_getMsg(getCPtr());
        return messagemanageri.ComMsgMgrInstance_getMessage(msgPtr);
    }

    public String getMessageNoPrefix() {
        long msgPtr = grip.Msg_getMsg(getCPtr());
        return messagemanageri.ComMsgMgrInstance_getMessageNoPrefix(msgPtr);
    }

    public MsgInstance.MsgType getDefaultSeverity() {
        long msgPtr = grip.Msg_getMsg(getCPtr());
        // The numeric severity from the message manager is mapped onto the MsgType enum.
        return MsgInstance.MsgType.getType(messagemanageri.ComMsgMgrInstance_getDefaultSeverity(msgPtr));
    }

    public MsgInstance getMessageInstance() {
        return new MsgInstance(grip.Msg_getMsg(getCPtr()), false);
    }
}
