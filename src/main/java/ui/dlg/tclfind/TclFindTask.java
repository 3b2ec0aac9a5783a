/*
 * Runs the Tcl command built by the find dialog as a long-running task and decides afterwards
 * whether the dialog closes. The constructor registers for object-display events, and
 * `handleTclEvent` records whether any objects came back. `runTask` executes the command while
 * listening for warning and error messages. `endTask` uses the recorded result to move the command
 * into the find view and close the dialog, then shows the last captured message.
 */
package ui.dlg.tclfind;

import java.util.ArrayList;

import javax.swing.JOptionPane;

import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.dlg.tclfind.finder.Finder;
import ui.frmwork.HTclAnyVector;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.message.MsgMgr;
import ui.utils.swing.HOptionPane;
import ui.views.FindView;
import ui.views.message.cmd.CmdMsgListener;
import ui.views.message.cmd.MsgLongTask;
import ui.views.message.cmd.MsgString;
import ui.views.message.msg.MsgType;

public class TclFindTask extends MsgLongTask implements HTclEventListener {
   
   protected       TclFindDialog  tclFindDialog;
   /**
    * Combined bit mask of warning, critical-warning and error, so the listener captures only those
    * three severities.
    */
   byte msgTypes = (byte)(MsgType.warning.mask() | MsgType.critical_warning.mask() | MsgType.error.mask());
   protected final CmdMsgListener msgListener = new CmdMsgListener(msgTypes);
   protected boolean m_foundObjs = false;

   public TclFindTask(TclFindDialog tclFindDialog) {
      this.tclFindDialog = tclFindDialog;

      // Design objects arrive as SHOW_OBJECTS from the design, while block-design objects arrive
      // as SHOW_BD_OBJECTS from the design's system, so both sources are needed to detect a result
      // for either kind of find type.
      HTclEventBroker.sharedInstance().addListener(RDITclEventType.SHOW_OBJECTS, tclFindDialog.m_projTab.getDesign(), this);
      HTclEventBroker.sharedInstance().addListener(RDITclEventType.SHOW_BD_OBJECTS, tclFindDialog.m_projTab.getDesign().getSystem(), this);
   }

   @Override
   public String getTaskTitle() {
      Finder f = tclFindDialog.getFinder();
      String str = "Find " + f.getFindTypeName();
      return str;
   }

   @Override
   public String getTaskInitialMessage() {
      String description = tclFindDialog.getFinder().getDescription();
      if (!description.endsWith("."))
         return "Finding " + description + "...";
      return "Finding " + tclFindDialog.getFinder().getDescription() + "...";
   }

   @Override
   public boolean canCancelTask() {
      return false;
   }

   @Override
   public void runTask() throws CommandFailedException {
      // Cleared first so that a tab remembered by an earlier run is never removed after this one.
      tclFindDialog.setOldTab(null);
      MsgMgr.sharedInstance().addMsgListener(msgListener);
      tclFindDialog.m_cmdPanel.setCommand(tclFindDialog.getFinalCommand());
      String sTcl = tclFindDialog.m_cmdPanel.getCommand();

      if( sTcl != null && sTcl.length() > 0 ) {// prevent executing an empty command
         String name = tclFindDialog.m_nameField.getText();
         // Each new name gets the list's current size as its value, so names are numbered 0, 1, 2…
         // in first-use order; a repeated name keeps its first number.
         if( !tclFindDialog.m_nameList.containsKey(name) ) {
            tclFindDialog.m_nameList.put(name, tclFindDialog.m_nameList.size());
         }

         // With the open-new-tab preference off, the previous find tab is remembered so `endTask`
         // can replace it once results arrive.
         if (!UserPreferences.sharedInstance().getPreference("TclFindObjectsOpenNewTab", false)) {
            tclFindDialog.setOldTab(tclFindDialog.m_projTab.getFindView().getPrevTab());
         }

         CommandsProcessor.sharedInstance().execTclCommand(sTcl);
      }
      // Marked done even when the command was empty and nothing ran.
      CommandsProcessor.getTaskStatus().setState(TaskStatus.DONE);
   }

   @Override
   public void handleTclEvent(HTclEvent event) {
      HTclAnyVector vec = new HTclAnyVector(event.getDataCPtr());
      // Overwritten by each event, so the last event received decides whether objects were found.
      m_foundObjs = vec.size() > 0;
   }

   @Override
   public void endTask(int type) {
      // Unregisters both event subscriptions made in the constructor.
      HTclEventBroker.sharedInstance().removeAllListeners(this);

      FindView fv = tclFindDialog.m_projTab.getFindView();
      // The dialog only closes, and the old tab only goes away, when results came back; otherwise
      // the dialog stays open for the user to adjust the query.
      if (m_foundObjs) {
         fv.setTclCommand(tclFindDialog.m_cmdPanel.getCommand());
         tclFindDialog.closeDialog();
         if (!UserPreferences.sharedInstance().getPreference("TclFindObjectsOpenNewTab", false) && tclFindDialog.getOldTab() != null) {
            fv.removeTab(tclFindDialog.getOldTab());
         }
      }
      MsgMgr.sharedInstance().removeMsgListener(msgListener);
      if (tclFindDialog.isShowMsgDialogSet() && msgListener.hasMessages()) {
         ArrayList<MsgString> arr = msgListener.getMessages();
         // The dialog is parented on the top-level frame when the find dialog has just been
         // closed, and on the find dialog otherwise; only the most recent captured message is
         // shown.
         HOptionPane.showMessageDialog(m_foundObjs ? tclFindDialog.m_projTab.getTopLevelFrame() : tclFindDialog, arr.get(arr.size() - 1).getMessage(),
               "Find", JOptionPane.WARNING_MESSAGE);
      }
   }

   @Override
   public boolean isIndeterminate() {
      return true;
   }

   @Override
   public boolean showProgressBarImmediately() {
      return true;
   }
}
