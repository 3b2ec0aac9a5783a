/*
 * Wraps a message text with its type and normalizes the text once, at construction: the text is
 * cut to the line limit, then newlines become spaces for unknown types, and otherwise everything
 * up to and including the first colon is dropped.
 */
package ui.views.message.cmd;

import ui.views.message.msg.MsgType;
import ui.views.message.msg.MsgUtils;

public class MsgString {
  private MsgType m_type;
  private String m_msg;

  public MsgString(String msg, MsgType type) {
    m_msg  = formatMsg(msg, type);
    m_type = type;
  }

  private String formatMsg(String msg, MsgType type) {

    if (msg.length() > MsgUtils.MSG_LINE_LIMIT) {
      msg =  msg.substring(0, MsgUtils.MSG_LINE_LIMIT) + MsgUtils.TRUNCATE_MSG_SINGLE_LINE;
    }

    if (type.equals(MsgType.unknown)) {
      return msg.replace("\n", " ").trim();
    }

    // A colon at index 0 is not stripped. When a prefix is stripped, the remainder keeps its
    // newlines and surrounding spaces.
    int i = msg.indexOf(":");
    if(i > 0) {
      return msg.substring(i + 1, msg.length());
    }
    else {
      msg = msg.replace("\n", " ");
      return msg.trim();
    }
  }

  @Override
  public String toString() {
    return m_msg;
  }

  public MsgType getType() {
    return m_type;
  }

  public void setMessage(String msg) {
    m_msg = msg;
  }

  public String getMessage() {
    return m_msg;
  }

}
