/*
 * Base for long-running tasks that collect MsgMgr messages while they run. runTask registers a
 * CmdMsgListener that keeps only critical warnings and errors, plus command entries. endTask has
 * MsgMgr process its messages, unregisters the listener, shows an AnyCmdMsgDialog on the event
 * thread when there is a tab and critical warnings or errors were collected, and then notifies the
 * single registered TaskListener. addCmd and showMessages depend on runTask or addMsgListener
 * having created the listener first.
 */
package ui.views.message.cmd;

import javax.swing.SwingUtilities;

import ui.dlg.design.AnyCmdMsgDialog;
import ui.frmwork.HLongTask;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.message.MsgMgr;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.views.ProjectTab;
import ui.views.task.PlanAheadTab;

/**
 * Long task with message listener
 */
public abstract class MsgLongTask extends HLongTask {
  /**
   * Stays null until addMsgListener runs; addCmd dereferences it directly.
   */
  public CmdMsgListener m_msgListener;
  protected PlanAheadTab    m_planAheadTab;
  protected LongTask.TaskListener m_endTask;

  String                    tip = "";

  /**
   * Default ctor
   */
  protected MsgLongTask() {
    this(PAResourceItoN.MsgLongTask_MESSAGE_LONG_TASK);
    tip = "Message long task";
  }

  protected MsgLongTask(HResource resource) {
    super(resource);
  }

  /**
   * Ctor
   * 
   * @param planAheadTab
   */
  protected MsgLongTask(PlanAheadTab planAheadTab) {
    this(PAResourceItoN.MsgLongTask_MESSAGE_LONG_TASK);
    m_planAheadTab = planAheadTab;
  }

  /**
   * Ctor
   * 
   * @param projectTab
   */
  protected MsgLongTask(ProjectTab projectTab) {
    // A null project tab leaves m_planAheadTab null, and then endTask shows no dialog.
    this(PAResourceItoN.MsgLongTask_MESSAGE_LONG_TASK);
    if (projectTab != null) {
      m_planAheadTab = projectTab.getPlanAheadTab();
    }
  }

  /**
   * @see ui.frmwork.HLongTask#runTask()
   */
  @Override
  public void runTask() throws CommandFailedException {
    // criticalOnly true: status, info, advisory and warning messages are not kept.
    addMsgListener(true);
  }

  public void addMsgListener(boolean criticalOnly) {
    m_msgListener = createMsgListener(criticalOnly);
    MsgMgr.sharedInstance().addMsgListener(m_msgListener);
  }

  /**
   * Override point for subclasses that need a listener with a different mask.
   */
  protected CmdMsgListener createMsgListener(boolean criticalOnly) {
    return new CmdMsgListener(criticalOnly);
  }

  public void removeMsgListener() {
    MsgMgr.sharedInstance().removeMsgListener(m_msgListener);
  }

  public void addCmd(String cmd) {
    m_msgListener.addCmd(cmd);
  }

  /**
   * show messages in the message dialog with the task title
   */
  public void showMessages() {
    showMessages(m_planAheadTab);
  }

  /**
   * show messages with the task title
   * 
   * @param tab
   */
  public void showMessages(PlanAheadTab tab) {
    showMessages(tab, getTaskTitle());
  }

  public void showMessages(final PlanAheadTab tab, final String errorStr) {
    // The check runs later on the event thread, so it sees whatever the listener holds at that
    // time, and the dialog is built on that thread.
    SwingUtilities.invokeLater(() -> {
        if ((tab != null) && (m_msgListener != null) &&
            (m_msgListener.hasCriticalWarningMessages() || m_msgListener.hasErrorMessages())) {
          AnyCmdMsgDialog dialog = new AnyCmdMsgDialog(tab.getTopLevelFrame(), tab,
                                                       getUserPreference(), m_msgListener,
                                                       errorStr);
          dialog.showDialog();
        }
      });
  }

  public void addTaskListener(LongTask.TaskListener listener) {
    m_endTask = listener;
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.frmwork.LongTask#endTask(int)
   */
  @Override
  public void endTask(int state) {
    // processMessages is called while the listener is still registered, so whatever it delivers
    // still reaches m_msgListener before removal.
    MsgMgr.sharedInstance().processMessages();
    removeMsgListener();
    if (m_planAheadTab != null) {
      showMessages(m_planAheadTab);
    }
    // The task listener is called last, after the listener has been removed and the dialog has
    // been queued.
    if (m_endTask != null) {
      m_endTask.taskEnded(state);
    }
  }

  public String getUserPreference() {
    // Preference key passed to AnyCmdMsgDialog; subclasses can override it to pass a different
    // one.
    return "SHOW_CW_MSG_DIALOG_DUMMY_ALWAYS_SHOW";
  }

  @Override
  public boolean isIndeterminate() {
    return true;
  }

  @Override
  public boolean canCancelTask() {
    return true;
  }

  @Override
  public boolean showProgressBarImmediately() {
    return false;
  }
}
