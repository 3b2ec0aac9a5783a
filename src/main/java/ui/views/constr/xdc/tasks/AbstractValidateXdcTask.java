package ui.views.constr.xdc.tasks;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;

import ui.PlanAhead;
import ui.data.PAFloorplan;
import ui.dlg.constr.sdc.XdcTclCmdMsgDialog;
import ui.frmwork.LongTask;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.button.HButton;
import ui.views.message.cmd.CmdMsgListener;
import ui.views.message.cmd.CmdMsgTreeDialog;
import ui.views.message.msg.MsgType;
import ui.views.task.PlanAheadTab;

/**
 * Abstract base class to validate xdc.
 */
public abstract class AbstractValidateXdcTask extends XdcMsgLongTask
{
   // Inner class for customized dialog
   class ValidateXdcTclCmdMsgDialog extends XdcTclCmdMsgDialog
   {
      public ValidateXdcTclCmdMsgDialog(Component parent, PlanAheadTab pTab,
            CmdMsgListener msgListener, String title) throws HeadlessException
      {
         super(parent, pTab, msgListener, title);
      }
      
      public ValidateXdcTclCmdMsgDialog(Component parent, PlanAheadTab pTab,
            CmdMsgListener msgListener, String title, String errorStr) throws HeadlessException
      {
         super(parent, pTab, msgListener, title, errorStr);
      }
      
      /**
       * True when every message is info. The error text, the Continue and Cancel buttons and the
       * dialog result all follow this one test.
       */
      private boolean hasOnlyInfoMessages()
      {
         return m_msgListener.getMessageCount((byte) MsgType.info.mask()) == 
                m_msgListener.getMessageCount((byte) MsgType.all.mask());
      }
      
      protected void initErrorString()
      {
         super.initErrorString();
         
         // The extra text appears only when another task waits on this validation.
         if (m_hasFollowingDependentTask)
         {
            if (!hasOnlyInfoMessages())
            {
               // Any message above info level always blocks the dependent command.
               m_errorStr += " Command(s) will not be executed.";
            }
            else
            {
               int msgCount = m_msgListener.getMessageCount((byte) MsgType.all.mask());
               // The wording follows the count, for example 1 gives "message" and 3 gives
               // "messages".
               m_errorStr += " OK to ignore the " + 
                             ((msgCount > 1) ? "messages" : "message") + 
                             " and continue?";
            }
         }
      }
      
      protected HButton createOKButton()
      {
         // Continue replaces OK only when every message is info, as when info count 2 equals the
         // total count 2.
         if (m_hasFollowingDependentTask && hasOnlyInfoMessages())
         {
            m_okButton = new HButton("Continue", PAResourceAtoD.AbstractValidateXdcTask_CONTINUE);
            
            m_okButton.setAction(new AbstractAction("Continue")
            {
               public void actionPerformed(ActionEvent e)
               {
                  okButtonClicked();
               }
            }, PAResourceAtoD.AbstractValidateXdcTask_CONTINUE);
         }
         else
            m_okButton = super.createOKButton();
         return m_okButton;
      }
      
      protected void updateCancelButton()
      {
         // Cancel is shown under the same rule as Continue, so the user can decline to go on.
         m_cancelButton.setVisible(m_hasFollowingDependentTask && hasOnlyInfoMessages()) ;
      }
      
      public int getDialogResult()
      {
         if (m_hasFollowingDependentTask)
         {
            // Any message above info level forces RESULT_CANCEL, so the dependent task cannot run
            // whatever button was pressed.
            if (hasOnlyInfoMessages())
               return super.getDialogResult();
            else
               return RESULT_CANCEL;
         }
         else
            return super.getDialogResult();
      }
   }
   
   /// The floorplan.
   protected PAFloorplan m_floorplan;
   
   /// The listeners
   protected ArrayList<LongTask.TaskListener> m_listeners;
   
   /// Is there a following dependent task?
   protected boolean m_hasFollowingDependentTask;
   
   /// Is the task invoked from the XDC editor.
   protected boolean m_isFromXdcEditor;
   
   /**
    * Ctor
    * @param floorplan the floorplan
    * @param hasFollowingDependentTask Is there a following dependent task?
    * @param isFromXdcEditor Is the task invoked from the XDC editor?
    */
   public AbstractValidateXdcTask(PAFloorplan floorplan, boolean hasFollowingDependentTask, boolean isFromXdcEditor)
   {
      m_floorplan = floorplan;
      m_listeners = new ArrayList<LongTask.TaskListener>();
      m_hasFollowingDependentTask = hasFollowingDependentTask;
      m_isFromXdcEditor = isFromXdcEditor;
   }

   /** 
   * Create the message listener object
   * @return CmdMsgListener
   */
   protected CmdMsgListener createMsgListener(boolean criticalOnly)
   {
      return new XdcCmdMsgListener()
      {
         public boolean hasErrors()
         {
            // Plain warnings count as errors here as well, unlike in the execute task.
            return (hasErrorMessages() || hasCriticalWarningMessages() || hasWarningMessages());
         }
      };
   }
   
   /** 
    * Adds the task listener
    * @param listener the listener
    * @return none
    */
   public void addTaskListener(LongTask.TaskListener listener)
   {
      m_listeners.add(listener);
   }
   
   /**
    * Gets whether it's ok to continue
    *   
    * @return true if okay to continue
    */
   public boolean okToContinueToNextTask()
   {
      return (m_msgDlgResult == CmdMsgTreeDialog.RESULT_CONTINUE);
   }

   /** 
   * Gets whether the task is launched from the xdc editor.
   * @param none
   * @return true is invoked from the xdc editor.
   */
   public boolean isInvokedFromXdcEditor()
   {
      return m_isFromXdcEditor;
   }
   
   /** 
   * Is there a following dependent task?
   * @param none
   * @return true if there is a following dependent task false otherwise
   */
   public boolean hasFollowingDependentTask()
   {
      return m_hasFollowingDependentTask;
   }
   
   /**
    * Gets whether there is validation messages
    * @param none
    * @return the messages
    */
   public boolean hasMessages()
   {
      return m_msgListener.hasMessages();
   }

   /**
    * Gets whether there are errors/critical warnings
    * @param none
    * @return the messages
    */
   public boolean hasErrors()
   {
      return ((XdcCmdMsgListener)m_msgListener).hasErrors();
   }
   
   /**
    * Should it show the progress bar immediately when the task is run?
    * @param none
    * @return True if the progress bar should be shown immediately
    */
   public boolean showProgressBarImmediately()
   {
      return true;
   }

    /** 
    * Ends the task
    * @param state task state
    * @return none
    */
    public void endTask(int state)
    {
       removeMsgListener();
       // Unlike the execute task, the validation task always shows its messages, even when there
       // are none above info level.
       showMessages(PlanAhead.sharedInstance().getMainWindow(m_floorplan.getProject()).getPlanAheadTab(), "Validation");
       for (LongTask.TaskListener listener : m_listeners)
       {
          if (listener != null)
             listener.taskEnded(state);
       }
    }
    
   /**
    * Create the dialog for xdc task
    * @param tab the planahead tab
    * @param errorStr error string
    * @return the msg dialog
    */
   protected XdcTclCmdMsgDialog createXdcTaskMsgDialog(PlanAheadTab tab, String errorStr)
   {
      // An empty or invalid error string selects the constructor without one.
      if (Strings.isValid(errorStr))
         return new ValidateXdcTclCmdMsgDialog(tab.getTopLevelFrame(), tab, m_msgListener, getTaskTitle(), errorStr);
      else
         return new ValidateXdcTclCmdMsgDialog(tab.getTopLevelFrame(), tab, m_msgListener, getTaskTitle());
   }
}
