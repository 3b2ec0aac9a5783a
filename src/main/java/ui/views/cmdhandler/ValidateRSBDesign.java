/*
 * Validates the block design of a system tab, optionally auto-assigning unassigned address
 * segments first. run checks the read-only state, offers to rerun or view earlier messages when
 * the design is already validated and unmodified, then asks about auto-assignment before starting
 * a non-cancellable long task. A CmdMsgListener is registered with the shared MsgMgr before the
 * task starts and removed in endTask, so messages produced during validation are collected.
 * endTask also closes the source command opened in runTask and schedules one of three result
 * dialogs.
 */
package ui.views.cmdhandler;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.HeadlessException;
import java.util.Collection;

import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.cmd.RSBCommands;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.message.MsgMgr;
import ui.resource.PAResourceTtoZ;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.CmdMsgDialog;
import ui.views.message.cmd.CmdMsgListener;
import ui.views.message.msg.MsgView;
import ui.views.systembuilder.AddressEditor;
import ui.views.systembuilder.SystemTab;
import ui.views.task.PlanAheadTab;

public class ValidateRSBDesign extends ProjectCommandHandler {

   /**
    * The same tab passed to the superclass, kept with its system-specific type for the system,
    * workspace and read-only calls.
    */
   private SystemTab m_systemTab;

   public ValidateRSBDesign(SystemTab tab) {
      super(tab);
      m_systemTab = tab;
   }

   @Override
   public boolean canShow() {
      return true;
   }

   @Override
   protected boolean canRun() {
      return true;
   }

   @Override
   public String getHandlerName() {
      return "ValidateRSBDesign";
   }

   @Override
   protected void run() {
      if (!m_systemTab.checkReadOnly()) {
         return;
      }

      // The prompt appears only when the isolation spec and the design are both validated and no
      // block containers are modified; otherwise validation starts at once.
      if (m_systemTab.getSystem().isIsolationSpecValidated() && m_systemTab.getSystem().isValidated()
            && !m_systemTab.getSystem().hasModifiedBlockContainers()) {
         // Already validated
         int reply;
         MsgView mw = m_systemTab.getMainWindow().getPlanAheadTab().getMsgView();
         // The choice with a messages option is offered only when the messages view already holds
         // a validate_bd_design node to show.
         if (mw.containsNode("validate_bd_design")) {
            String msg = "Block Design '"
                  + m_systemTab.getSystem().getName()
                  + "' is already in the validated state so you can view the messages for the previous validation or rerun Validate Design.";

            reply = HOptionPane.showConfirmDialog(m_mainWindow, msg, "Validate Design", 1,
                  3,
                  new String[] { "Rerun Validate Design", "Open Messages View", "Cancel" }, "Cancel");
         } else {
            String msg = "Block Design '"
                  + m_systemTab.getSystem().getName()
                  + "' is already in the validated state. Do you want to rerun Validate Design?";

            reply = HOptionPane.showConfirmDialog(m_mainWindow, msg, "Validate Design", 0,
                  3, new String[] { "Rerun Validate Design", "Cancel" }, "Cancel");
         }
         // Reply 2 returns, 1 opens the messages window, 0 falls through to revalidate, and any
         // other reply also returns.
         if (reply == 2) {
            return;
         } else if (reply == 1) {
            CommandHandler ch = m_systemTab.findCommand(PACommandNames.MESSAGE_WINDOW);
            if (ch != null && ch.canRunCommand()) {
               ch.runCommand();
               // Done after the window command runs, so the earlier validation's node is shown and
               // expanded.
               mw.toggleMessages(true, true, true, true, true, false); // remove all filters
               mw.expandNodeRecursive("validate_bd_design");
            }
            return;
         } else if (reply != 0) {
            return;
         }
      }

      boolean autoAssign = false;
      boolean hasUnmappedSlaves = false;
      int unmappedSlavescount = 0;
      Collection<AddressEditor> col = m_systemTab.getWorkspace().getAddressEditorViews();
      // Only the first address editor view is consulted; with no editor open, the unmapped check
      // is skipped and no prompt appears.
      if (col.size() > 0) {
         AddressEditor editor = col.iterator().next();
         hasUnmappedSlaves = editor.hasUnmappedSlaves();
         unmappedSlavescount = editor.getUnmappedSlavesCount();
      }
      if (hasUnmappedSlaves) {
         // Example: a count of 1 reads "segment" and "it", while a count of 3 reads "segments" and
         // "them".
         boolean plural = unmappedSlavescount > 1;
         String msg = "The Block Design has " + unmappedSlavescount + " unassigned address " + (plural ? "segments" : "segment")
               + ". Do you want to auto-assign " + (plural ? "them" : "it") + "?";
         int reply = HOptionPane.showConfirmDialog(m_mainWindow, msg, "Auto assign address", 1, 3);
         // Reply 0 enables auto-assign, 2 abandons validation, and any other reply validates
         // without assigning.
         if (reply == 0) {
            autoAssign = true;
         } else if (reply == 2) {
            return;
         }
      }

      // Copied into a final local so the anonymous task can read it.
      final boolean runAutoAssign = autoAssign;
      // Registered before the task starts so that messages from both assignment and validation
      // reach it.
      final CmdMsgListener msgListener = new CmdMsgListener(true);
      MsgMgr.sharedInstance().addMsgListener(msgListener);

      LongTask task = new LongTask() {
         @Override
         public String getTaskTitle() {
            return "Validate Design";
         }

         @Override
         public String getTaskInitialMessage() {
            return "Validating design...";
         }

         @Override
         public boolean canCancelTask() {
            return false;
         }

         @Override
         public void runTask() throws CommandFailedException {
            // Opens a source command that endTask closes.
            CommandsProcessor.sharedInstance().startSourceCommand();
            if (runAutoAssign) {
               // Address assignment runs before validation, so validation sees the assigned
               // segments.
               RSBCommands.assignAddress(m_systemTab.getProject(), m_systemTab.getSystem());
            }
            RSBCommands.validateDesign(m_systemTab.getProject(), m_systemTab.getSystem());
         }

         @Override
         public void endTask(int cancelfinishedOrError) {
            CommandsProcessor.sharedInstance().finishSourceCommand();
            MsgMgr.sharedInstance().removeMsgListener(msgListener);

            // Collected messages take priority; the plain success or failure notice is shown only
            // when none were caught, and the validated flag decides between the two.
            if (msgListener.hasMessages()) {
               final MsgDialog dlg = new MsgDialog(m_systemTab.getTopLevelFrame(), m_systemTab.getPlanAheadTab(),
                     "SHOW_CW_MSG_DIALOG_DUMMY_ALWAYS_SHOW", msgListener);
               // Each dialog is queued on the Swing event thread with invokeLater rather than
               // shown directly from endTask.
               SwingUtilities.invokeLater(new Runnable() {
                  @Override
                  public void run() {
                     dlg.showDialog();
                  }
               });
            } else if (!m_systemTab.getSystem().isValidated()) {
               SwingUtilities.invokeLater(new Runnable() {
                  @Override
                  public void run() {
                     String msg = "Validation unsuccessful. There may be suppressed errors or critical warnings in this design.";
                     HOptionPane.showMessageDialog(m_systemTab.getTopLevelFrame(), msg, "Validate Design",
                           1);
                  }
               });
            } else {
               SwingUtilities.invokeLater(new Runnable() {
                  @Override
                  public void run() {
                     String msg = "Validation successful. There are no errors or critical warnings in this design.";
                     HOptionPane.showMessageDialog(m_systemTab.getTopLevelFrame(), msg, "Validate Design",
                           1);
                  }
               });
            }
         }

         @Override
         public boolean isIndeterminate() {
            return true;
         }

         @Override
         public boolean showProgressBarImmediately() {
            return false;
         }

      };
      ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
      dlg.startLongTask();
   }

   /**
    * Message dialog for the critical messages from validation, with its cancel button hidden.
    */
   public static class MsgDialog extends CmdMsgDialog {
      public MsgDialog(Component parent, PlanAheadTab pTab, String userPreference, CmdMsgListener msgListener)
            throws HeadlessException {
         super(parent, "Critical Messages", pTab, userPreference, msgListener, PAResourceTtoZ.ValidateRSBDesign_THERE_WERE_ERROR_AND_WARNING_MESSAGES);
         String tip = "There were error and warning messages";
         // Hides the cancel button through the override below.
         updateCancelButton();
      }

      @Override
      protected void initErrorString() {
         // Appends the validation context to the preamble built by the superclass.
         m_errorStr = getErrorPreamble(true, false) + " while validating this design.";
      }

      @Override
      protected void updateCancelButton() {
         m_cancelButton.setVisible(false);
      }

      @Override
      protected String insertNewLines(int listWidth, String s, FontMetrics fm) {
         // Wraps message text to fit the list width using the font metrics.
         return Strings.insertNewLinesByWidth(s, listWidth, fm, 10);
      }

   }

}
