package ui.views.constr.xdc.tasks;

import java.util.ArrayList;

import ui.PlanAhead;
import ui.data.PAFloorplan;
import ui.dlg.constr.sdc.XdcTclCmdMsgDialog;
import ui.frmwork.LongTask;
import ui.views.message.cmd.CmdMsgListener;
import ui.views.message.cmd.CmdMsgTreeDialog;
import ui.views.task.PlanAheadTab;

/**
 * Abstract base class to execute xdc.
 */
public abstract class AbstractExecXdcTask extends XdcMsgLongTask
{
   /// The floorplan.
   protected PAFloorplan m_floorplan;

   /// The listeners
   protected ArrayList<LongTask.TaskListener> m_listeners;

   /// Is the task invoked from the XDC editor.
   protected boolean m_isFromXdcEditor;

   /**
    * Ctor
    */
   public AbstractExecXdcTask(PAFloorplan floorplan, boolean isFromXdcEditor)
   {
      m_floorplan = floorplan;
      m_listeners = new ArrayList<LongTask.TaskListener>();
      m_isFromXdcEditor = isFromXdcEditor;
   }

   /** 
   * Create the message listener object
   * @return CmdMsgListener
   */
   protected CmdMsgListener createMsgListener(boolean criticalOnly)
   {
      // Errors are reported through the task's own hasErrors, which subclasses override.
      return new XdcCmdMsgListener()
      {
         public boolean hasErrors()
         {
            return AbstractExecXdcTask.this.hasErrors();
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
      // True only when the message dialog closed with Continue; any other dialog result stops the
      // next task.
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
      return false;
   }

   /**
    * Gets whether there is messages
    * @param none
    * @return the messages
    */
   public boolean hasMessages()
   {
      return m_msgListener.hasMessages();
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
        // After execution the message dialog opens only for errors or critical warnings; info and
        // plain warnings stay silent.
        if (null != m_msgListener &&
                (m_msgListener.hasCriticalWarningMessages() ||
                 m_msgListener.hasErrorMessages()))
        {
            showMessages(PlanAhead.sharedInstance().getMainWindow(m_floorplan.getProject()).getPlanAheadTab(), "Execution");
        }
        // Null entries in the listener list are skipped.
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
      return super.createXdcTaskMsgDialog(tab, errorStr);
   }
}
