package ui.views.message.msg;

/**
 * What a messages view shows: every message of the project, the messages of one run, or those
 * of a list of message handles.
 */
public enum MsgViewType {
  ALL,
  RUN,
  /**
   * The view shows only the messages of a given list of handles.
   */
  HANDLE_LIST
}
