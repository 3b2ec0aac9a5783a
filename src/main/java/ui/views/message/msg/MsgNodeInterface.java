package ui.views.message.msg;

import ui.frmwork.message.MsgInstance;

/**
 * A tree node that stands for one message instance.
 */
public interface MsgNodeInterface {
  /** The message's GUI id, which groups messages alike. */
  String getID();

  /**
   * The message instance this node stands for.
   */
  MsgInstance getMsgInstance();

  boolean isSuppressed();

  /** False when the user changed the message's severity. */
  boolean isDefaultSeverity();
}
