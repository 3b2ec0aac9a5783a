/*
 * Base for long-running XDC constraint tasks that collect command messages through an
 * XdcCmdMsgListener and, after the task ends, can show them in an XdcTclCmdMsgDialog and keep the
 * user's dialog choice. XdcTaskSupport reads the abstract queries on errors, error constraints,
 * origin and follow-on tasks when a task ends, to pick the callbacks to fire and decide whether
 * later queued tasks run.
 */
package ui.views.constr.xdc.tasks;

import java.util.ArrayList;

import ui.data.timing.constr.sdc.SdcConstrI;
import ui.dlg.constr.sdc.XdcTclCmdMsgDialog;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceTtoZ;
import ui.utils.Strings;
import ui.views.message.cmd.CmdMsgListener;
import ui.views.message.cmd.CmdMsgTreeDialog;
import ui.views.message.cmd.MsgLongTask;
import ui.views.message.msg.MsgType;
import ui.views.task.PlanAheadTab;

public abstract class XdcMsgLongTask extends MsgLongTask {
  /**
   * Result of the last message dialog; stays RESULT_CONTINUE while no dialog has been shown.
   */
  protected int m_msgDlgResult = CmdMsgTreeDialog.RESULT_CONTINUE;

  public XdcMsgLongTask() {
    super(PAResourceTtoZ.XdcMsgLongTask_MSG_LONG_TASK);
    String tip = "Msg Long Task";
  }

  public XdcMsgLongTask(HResource description) {
    super(description);
  }

  /**
   * The flag is ignored; each call returns a new XdcCmdMsgListener.
   */
  protected CmdMsgListener createMsgListener(boolean clearMsgOnNotAnalyzed) {
    return new XdcCmdMsgListener();
  }

  public void addMsgListener(boolean clearAtStart) {
    super.addMsgListener(clearAtStart);
  }

  public boolean hasMessages(byte msgTypes) {
    // A type is checked only when every bit of its mask is set in msgTypes, so a combined mask
    // checks several types; the result is true as soon as one checked type has messages.
    return (((msgTypes & MsgType.all.mask()) == MsgType.all.mask()) && m_msgListener
        .hasMessages())
        || (((msgTypes & MsgType.info.mask()) == MsgType.info.mask()) && m_msgListener
            .hasInfoMessages())
        || (((msgTypes & MsgType.critical_warning.mask()) == MsgType.critical_warning
            .mask()) && m_msgListener.hasCriticalWarningMessages())
        || (((msgTypes & MsgType.error.mask()) == MsgType.error.mask()) && m_msgListener
            .hasErrorMessages())
        || (((msgTypes & MsgType.advisory.mask()) == MsgType.advisory.mask()) && m_msgListener
            .hasAdvisoryMessages())
        || (((msgTypes & MsgType.warning.mask()) == MsgType.warning.mask()) && m_msgListener
            .hasWarningMessages());
  }

  /**
   * To show messages after task is finished.
   * 
   * @param tab
   */
  public void showMessages(PlanAheadTab tab) {
    // With no messages no dialog opens and m_msgDlgResult keeps its earlier value.
    if (m_msgListener.hasMessages()) {
      XdcTclCmdMsgDialog dlg = createXdcTaskMsgDialog(tab, null);
      dlg.showDialog();
      m_msgDlgResult = dlg.getDialogResult();
    }
  }

  /**
   * To show messages together with an error message.
   * 
   * @param tab
   */
  public void showMessages(PlanAheadTab tab, String msg) {
    if (m_msgListener.hasMessages()) {
      XdcTclCmdMsgDialog dlg = createXdcTaskMsgDialog(tab, msg);
      dlg.showDialog();
      m_msgDlgResult = dlg.getDialogResult();
    }
  }

  protected XdcTclCmdMsgDialog createXdcTaskMsgDialog(PlanAheadTab tab,
      String msg) {
    // The constructor taking the extra message is used only when msg passes Strings.isValid.
    if (Strings.isValid(msg)) {
      return (new XdcTclCmdMsgDialog(tab.getTopLevelFrame(), tab, m_msgListener,
          getTaskTitle(), msg));
    } else {
      return (new XdcTclCmdMsgDialog(tab.getTopLevelFrame(), tab, m_msgListener,
          getTaskTitle()));
    }
  }

  public String getUserPreference() {
    return ("");
  }

  public abstract boolean hasErrors();

  /**
   * XdcTaskSupport uses only the first element; null or an empty list means no failure callback
   * fires.
   */
  public abstract ArrayList<SdcConstrI> getErrorConstrs();

  public abstract boolean isInvokedFromXdcEditor();

  public abstract boolean hasFollowingDependentTask();
}
