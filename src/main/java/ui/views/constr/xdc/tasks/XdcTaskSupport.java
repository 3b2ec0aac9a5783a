/*
 * Keeps a first-in, first-out queue of XDC constraint tasks bound to one floorplan and runs them
 * one at a time in a progress dialog. Each add method builds a task, registers this object as its
 * listener and appends it; execute starts only the queue head. When a task ends, taskEnded picks a
 * handler by the task's type. The handler decides whether the rest of the queue survives and
 * returns a Runnable of listener callbacks. taskEnded then resets the current-task state, runs
 * that Runnable and calls execute again, so the chain goes on until the queue is empty or a
 * handler clears it.
 */
package ui.views.constr.xdc.tasks;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JOptionPane;

import ui.data.PAFloorplan;
import ui.data.common.SrcInfo;
import ui.data.common.TaskStatus;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.swing.HOptionPane;

// Runs queued xdc tasks one after another and reports the results
// to the registered listeners.
//
public class XdcTaskSupport implements LongTask.TaskListener {
    /**
     * Callbacks for validation and single-shot execution tasks; the failure variants receive the
     * first constraint reported in error.
     */
    public interface XdcTaskListener {
        void validationTaskFinished();
        void validationTaskFailed(SdcConstrI firstErrorConstr);
        void executionTaskFinished(boolean hasCmdExecution, boolean isXdcEditorTask);
        void executionTaskFailed(SdcConstrI firstErrorConstr, boolean isXdcEditorTask);
        void executeInvalidTaskFinished(boolean hasCmdExecution);
    }
    /**
     * Callbacks for the multi-command tasks; the WithSrcInfo variants fire for
     * ExecXdcCmdLinesWithSrcInfoTask, the others for ExecXdcCmdLinesTask.
     */
    public interface ExecCmdStrTaskListener {
        // applyCmdStrsTaskFinished is invoked when all commands are executed
        void applyCmdStrsTaskFinished(boolean isXdcEditorTask);

        // applyCmdStrsTaskCancelled is invoked when a cancel is occur.
        void applyCmdStrsTaskCancelled(boolean isXdcEditorTask);

        // applyCmdStrsTaskFailed is invoked when a command execution failed.
        void applyCmdStrsTaskFailed(boolean isXdcEditorTask);

        // addApplyCmdStrsWithSrcInfoTaskFinished is invoked when all commands are executed
        void addApplyCmdStrsWithSrcInfoTaskFinished(boolean isXdcEditorTask);

        // addApplyCmdStrsWithSrcInfoTaskCancelled is invoked when a cancel is occur.
        void addApplyCmdStrsWithSrcInfoTaskCancelled(boolean isXdcEditorTask);

        // addApplyCmdStrsWithSrcInfoTaskFailed is invoked when a command execution failed.
        void addApplyCmdStrsWithSrcInfoTaskFailed(boolean isXdcEditorTask);
    }

    /**
     * Shared by every task built here; while it is null, each add method stops in checkFloorplan.
     */
    private PAFloorplan m_floorplan;
    /**
     * Any number of these may be registered, unlike the command-string listeners.
     */
    private ArrayList<XdcTaskListener> m_listeners;
    private ArrayList<ExecCmdStrTaskListener> m_cmdStrListeners;
    /**
     * Pending tasks in run order; the running task stays at the head until its end handler removes
     * it.
     */
    private LinkedList<XdcMsgLongTask> m_xdcTaskQueue;
    /**
     * Set by execute and reset to null by each end handler and by clear.
     */
    private XdcMsgLongTask m_currXdcTask;
    /**
     * True from the moment execute starts a task until its end is handled; clear and isExecuting
     * depend on it.
     */
    private boolean m_isAdjusting;
    /**
     * Options of the last execute call, reused when taskEnded starts the next queued task.
     */
    private boolean m_canRunInBG = true;
    private boolean m_canCancel = true;

    public XdcTaskSupport(PAFloorplan floorplan) {
        m_floorplan = floorplan;
        m_listeners = new ArrayList<XdcTaskSupport.XdcTaskListener>();
        m_cmdStrListeners = new ArrayList<XdcTaskSupport.ExecCmdStrTaskListener>();
        m_xdcTaskQueue = new LinkedList<XdcMsgLongTask>();
        setAdjusting(false);
    }

    public PAFloorplan getFloorplan() {
        return m_floorplan;
    }

    public void addTaskListener(XdcTaskListener listener) {
        m_listeners.add(listener);
    }

    public void removeTaskListener(XdcTaskListener listener) {
        m_listeners.remove(listener);
    }

    public void addCmdStrsTaskListener(ExecCmdStrTaskListener listener) {
        // Clearing first keeps at most one command-string listener, so adding one replaces any
        // earlier one.
        m_cmdStrListeners.clear();
        m_cmdStrListeners.add(listener);
    }

    public void removeCmdStrsTaskListener(ExecCmdStrTaskListener listener) {
        m_cmdStrListeners.remove(listener);
    }

    public boolean isAdjusting() {
        return m_isAdjusting;
    }

    private void setAdjusting(boolean adj) {
        m_isAdjusting = adj;
    }

    public XdcMsgLongTask getCurrTask() {
        return m_currXdcTask;
    }

    public boolean isExecuting() {
        // True only while a task runs and that task is an ExecXdcConstrsTask, ExecXdcRegisterTask
        // or ExecXdcCmdLineTask; validation, restore, commit, multi-line and invalid-constraint
        // tasks report false even while running.
        return (m_isAdjusting && (
                  (m_currXdcTask instanceof ExecXdcConstrsTask) ||
                  (m_currXdcTask instanceof ExecXdcRegisterTask) ||
                  (m_currXdcTask instanceof ExecXdcCmdLineTask)
                ));
    }

    public void addValidateAllTask(boolean execAfterValidation,
    		                       boolean isFromXdcEditor)
    {
        // Every add method checks the floorplan first, so no task is built or queued without one.
        checkFloorplan();
        ValidateXdcRegisterTask validateTask = new ValidateXdcRegisterTask(m_floorplan,
        		                                                           execAfterValidation,
        		                                                           isFromXdcEditor);
        // Registering this object routes the task's end to taskEnded, which advances the queue.
        validateTask.addTaskListener(this);
        m_xdcTaskQueue.add(validateTask);
    }

    public void addValidateConstrsTask(ArrayList<SdcConstrI> constrs,
    		                           boolean fromXdcEditor) {
        checkFloorplan();
        // Passes a fixed false just before the editor flag, in the spot where addValidateAllTask
        // forwards execAfterValidation.
        ValidateXdcConstrsTask validateTask = new ValidateXdcConstrsTask(constrs, m_floorplan,
                                                                         false, fromXdcEditor);
        validateTask.addTaskListener(this);
        m_xdcTaskQueue.add(validateTask);
    }

    public void addRestoreRegisterTask(String title, String initialMessage, boolean fromXdcEditor) {
        checkFloorplan();
        ExecXdcRestoreRegisterTask execXdcRestoreRegisterTask =
        		                          new ExecXdcRestoreRegisterTask(title,
        		                        		                         initialMessage,
        		                        		                         m_floorplan,
        		                        		                         fromXdcEditor);
        execXdcRestoreRegisterTask.addTaskListener(this);
        m_xdcTaskQueue.add(execXdcRestoreRegisterTask);
    }

    public void addCommitRegisterTask(String title, String initialMessage, boolean fromXdcEditor) {
      checkFloorplan();
      ExecXdcCommitRegisterTask execXdcCommitRegisterTask =
                                  new ExecXdcCommitRegisterTask(title, initialMessage,
                                                                m_floorplan, fromXdcEditor);
      execXdcCommitRegisterTask.addTaskListener(this);
      m_xdcTaskQueue.add(execXdcCommitRegisterTask);
    }

    public void addClearAndApplyAllTask(String title, String initialMessage, boolean fromXdcEditor) {
        checkFloorplan();
        ExecXdcRegisterTask execAllTask = new ExecXdcRegisterTask(title, initialMessage,
                                        m_floorplan, fromXdcEditor);
        execAllTask.addTaskListener(this);
        m_xdcTaskQueue.add(execAllTask);
    }

    public void addClearAndApplyAllTask(boolean fromXdcEditor) {
        addClearAndApplyAllTask(null, null, fromXdcEditor);
    }

    public void addApplyConstrsTask(ArrayList<SdcConstrI> constrs, boolean fromXdcEditor) {
        checkFloorplan();
        ExecXdcConstrsTask execTask = new ExecXdcConstrsTask(constrs, m_floorplan, fromXdcEditor);
        execTask.addTaskListener(this);
        m_xdcTaskQueue.add(execTask);
    }

    public void addApplyCmdStrTask(String cmdStr, boolean fromXdcEditor) {
        checkFloorplan();
        ExecXdcCmdLineTask execTask = new ExecXdcCmdLineTask(cmdStr, m_floorplan, fromXdcEditor);
        execTask.addTaskListener(this);
        m_xdcTaskQueue.add(execTask);
    }

    public void addApplyCmdStrsTask(String title, String initialMessage, ArrayList<String> cmdStrs,
    		                      boolean fromXdcEditor) {
        checkFloorplan();
        ExecXdcCmdLinesTask execTask = new ExecXdcCmdLinesTask(title, initialMessage, cmdStrs,
                                                               m_floorplan, fromXdcEditor);
        execTask.addTaskListener(this);
        m_xdcTaskQueue.add(execTask);
    }

    public void addApplyCmdStrsTask(ArrayList<String> cmdStrs, boolean fromXdcEditor) {
        addApplyCmdStrsTask(null, null, cmdStrs, fromXdcEditor);
    }

    public void addApplyCmdStrsWithSrcInfoTask(ArrayList<String> cmdStrs, SrcInfo srcInfo,
                                               boolean fromXdcEditor) {
        checkFloorplan();
        ExecXdcCmdLinesWithSrcInfoTask execTask = new ExecXdcCmdLinesWithSrcInfoTask(cmdStrs,
                                                             srcInfo, m_floorplan, fromXdcEditor);
        execTask.addTaskListener(this);
        m_xdcTaskQueue.add(execTask);
    }

    public void addApplyAllInvalidTask() {
        checkFloorplan();
        ExecInvalidXdcConstrsTask addApplyAllInvalidTask =
                                  new ExecInvalidXdcConstrsTask(m_floorplan, false);
        addApplyAllInvalidTask.addTaskListener(this);
        m_xdcTaskQueue.add(addApplyAllInvalidTask);
    }

    public boolean clear() {
        // Refuses while a task runs, returning false and keeping the queue, because the running
        // task's end handler still works on the queue head.
        if (!isAdjusting()) {
            m_xdcTaskQueue.clear();
            m_currXdcTask = null;
            return true;
        }
        return false;
    }

    // Starts the first queued task in a progress dialog.
    // canCancel: If false, the cancel button of the progress dialog is disabled.
    //
    public void execute(Component comp, boolean canRunInBG, boolean canCancel) {
        m_canRunInBG = canRunInBG;
        m_canCancel = canCancel;
        // Only the head is started, and it stays queued; later tasks are started from taskEnded.
        // An empty queue does nothing and leaves isAdjusting unchanged.
        Iterator<XdcMsgLongTask> itr = m_xdcTaskQueue.iterator();
        if (itr.hasNext()) {
            XdcMsgLongTask task = itr.next();
            ProgressDialog progressDlg = new ProgressDialog(comp, task, true, canRunInBG);
            // State is set before startLongTask, so taskEnded sees the current task even if the
            // task ends before that call returns.
            setAdjusting(true);
            m_currXdcTask = task;
            if (!canCancel) progressDlg.disableCancelButton();
            progressDlg.startLongTask();
        }
    }

    public void execute(boolean canRunInBG, boolean canCancel) {
        // The overloads without a component anchor the progress dialog on the active main window;
        // cancelling stays enabled unless canCancel is passed as false.
        execute(PAUtils.getActiveMainWindow(), canRunInBG, canCancel);
    }

    public void execute(boolean canRunInBG) {
        execute(PAUtils.getActiveMainWindow(), canRunInBG, true);
    }

    public void execute() {
        execute(PAUtils.getActiveMainWindow(), true, true);
    }

    private void checkFloorplan() {
        // On a null floorplan the error goes to HSystem.throwException before any task is built.
        if (m_floorplan == null) {
            HSystem.throwException("No floorplan set!", true);
        }
    }

    /**
     * Callback invoked when the current task has ended.
     */
    public void taskEnded(int status) {
        Runnable doNext = null;
        // Dispatch is by instanceof and only the first matching branch runs; each handler nulls
        // m_currXdcTask and returns the callbacks to run. Register, restore and commit tasks pass
        // their wasTimingReset() value on as hasCmdExecution; the other types pass false.
        if ((m_currXdcTask instanceof ExecXdcConstrsTask) ||
            (m_currXdcTask instanceof ExecXdcCmdLineTask)) {
            doNext = execXdcTaskEnded(status, false);
        } else if (m_currXdcTask instanceof ExecInvalidXdcConstrsTask) {
            doNext = execInvalidXdcTaskEnded(status, false);
        } else if (m_currXdcTask instanceof ExecXdcRegisterTask) {
            doNext = execXdcTaskEnded(status, ((ExecXdcRegisterTask)m_currXdcTask).wasTimingReset());
        } else if (m_currXdcTask instanceof ExecXdcRestoreRegisterTask) {
            doNext = execXdcTaskEnded(status, ((ExecXdcRestoreRegisterTask)m_currXdcTask).wasTimingReset());
        } else if (m_currXdcTask instanceof ExecXdcCommitRegisterTask) {
            doNext = execXdcTaskEnded(status, ((ExecXdcCommitRegisterTask)m_currXdcTask).wasTimingReset());
        } else if ((m_currXdcTask instanceof ValidateXdcRegisterTask) ||
                 (m_currXdcTask instanceof ValidateXdcConstrsTask)) {
            doNext = validateXDCTaskEnded(status);
        } else if (m_currXdcTask instanceof ExecXdcCmdLinesTask) {
        	doNext = execXdcCmdLinesTaskEnded(status, false);
        } else if (m_currXdcTask instanceof ExecXdcCmdLinesWithSrcInfoTask) {
            doNext = execXdcCmdLinesTaskEnded(status, false);
        }
        // Remove current task if it was not removed by previous code.
        if (m_xdcTaskQueue.peek() == m_currXdcTask) m_xdcTaskQueue.poll();
        m_currXdcTask = null;
        setAdjusting(false);

        // Callbacks run after the state reset, so a listener may call clear or queue new tasks;
        // those tasks start in the execute call that follows, with the options of the first call.
        if (doNext != null) doNext.run();
        // Continue with the next queued task if there is one.
        execute(m_canRunInBG, m_canCancel);
    }

    /**
     * This is for ExecXdcCmdLinesTask and ExecXdcCmdLinesWithSrcInfoTask.
     */
    private Runnable execXdcCmdLinesTaskEnded(final int status, boolean hasCmdExecution) {
        Runnable doNext = null;
        // Chooses which listener method family fires in each branch below.
        final boolean isSrcInfoTask = (m_currXdcTask instanceof ExecXdcCmdLinesWithSrcInfoTask);
        // A task with errors takes the failure path even when its status is DONE.
        if ((status == TaskStatus.FAILED) || m_currXdcTask.hasErrors()) {
            // Remove subsequent tasks in queue due to failed execution/validation task, and
            // invoke failure callback if there is invalid timing constraints.
            ArrayList<SdcConstrI> errorConstrs = m_currXdcTask.getErrorConstrs();
            final SdcConstrI firstErrorConstr =
                     ((errorConstrs != null) && (errorConstrs.size() > 0)) ? errorConstrs.get(0) : null;
            final boolean isXdcEditorTask = m_currXdcTask.isInvokedFromXdcEditor();
            if (m_currXdcTask.hasErrors() && (firstErrorConstr != null)) {
                doNext = new Runnable() {
                    public void run() {
                        // Iterating a copy lets a listener add or remove listeners during its
                        // callback without a ConcurrentModificationException.
                        for (ExecCmdStrTaskListener listener : new ArrayList<ExecCmdStrTaskListener>(m_cmdStrListeners)) {
                            if (listener != null) {
                                if (isSrcInfoTask) listener.addApplyCmdStrsWithSrcInfoTaskFailed(isXdcEditorTask);
                                else listener.applyCmdStrsTaskFailed(isXdcEditorTask);
                            }
                        }
                    }
                };
            }
            // Any failure drops every queued task, the failed one included.
            m_xdcTaskQueue.clear();
        } else if (status == TaskStatus.CANCELED) {
          // Title and flag are read now because m_currXdcTask is null by the time the Runnable
          // runs.
          final String taskTitle = m_currXdcTask.getTaskTitle();
          // Passes the task's own flag, as the failure and success paths do.
          final boolean isXdcEditorTask = m_currXdcTask.isInvokedFromXdcEditor();
          doNext = new Runnable() {
            public void run() {
                String msg = "Command execution is cancelled upon your request.";
                HOptionPane.showMessageDialog(PAUtils.getActiveMainWindow(), msg, taskTitle, JOptionPane.INFORMATION_MESSAGE);
                if ((m_cmdStrListeners != null) && (m_cmdStrListeners.size() > 0)) {
                    ArrayList<ExecCmdStrTaskListener> listeners = new ArrayList<ExecCmdStrTaskListener>(m_cmdStrListeners);
                    for (ExecCmdStrTaskListener listener : listeners) {
                        if (listener != null) {
                            if (isSrcInfoTask) listener.addApplyCmdStrsWithSrcInfoTaskCancelled(isXdcEditorTask);
                            else listener.applyCmdStrsTaskCancelled(isXdcEditorTask);
                        }
                    }
                }
            }
          };
          m_xdcTaskQueue.clear();
        } else if ((status == TaskStatus.DONE)) {
            // With no command-string listener registered at this moment, no Runnable is made, and
            // a listener added later is not called for this task.
            if ((m_cmdStrListeners != null) && (m_cmdStrListeners.size() > 0)) {
                final boolean isXdcEditorTask = m_currXdcTask.isInvokedFromXdcEditor();
                doNext = new Runnable() {
                	public void run() {
                		ArrayList<ExecCmdStrTaskListener> listeners =
                			new ArrayList<XdcTaskSupport.ExecCmdStrTaskListener>(m_cmdStrListeners);
            			for (ExecCmdStrTaskListener listener : listeners) {
            				if (listener != null) {
            					if (isSrcInfoTask) listener.addApplyCmdStrsWithSrcInfoTaskFinished(isXdcEditorTask);
            					else listener.applyCmdStrsTaskFinished(isXdcEditorTask);
            				}
            			}
                	}
                };
            }
            // Remove current task on success callback
            if (m_xdcTaskQueue.peek() == m_currXdcTask) m_xdcTaskQueue.poll();
        }
        m_currXdcTask = null;
        setAdjusting(false);
        return doNext;
    }

    /**
     * This is for ExecXdcConstrsTask, ExecXdcCmdLineTask, ExecXdcRegisterTask,
     * ExecXdcRestoreRegisterTask and ExecXdcCommitRegisterTask.
     */
    private Runnable execXdcTaskEnded(int status, boolean hasCmdExecution) {
        Runnable doNext = null;
        // Same failure rule as the command-lines handler, but listeners get executionTaskFailed
        // together with the first error constraint.
        if ((status == TaskStatus.FAILED) || m_currXdcTask.hasErrors()) {
            // Remove subsequent tasks in queue due to failed execution/validation task, and
            // invoke failure callback if there is invalid timing constraints.
            ArrayList<SdcConstrI> errorConstrs = m_currXdcTask.getErrorConstrs();
            final SdcConstrI firstErrorConstr =
                     ((errorConstrs != null) && (errorConstrs.size() > 0)) ? errorConstrs.get(0) : null;
            final boolean isXdcEditorTask = m_currXdcTask.isInvokedFromXdcEditor();
            if (m_currXdcTask.hasErrors() && (firstErrorConstr != null)) {
                doNext = new Runnable() {
                    public void run() {
                        for (XdcTaskListener listener : m_listeners) {
                            if (listener != null) listener.executionTaskFailed(firstErrorConstr, isXdcEditorTask);
                        }
                    }
                };
            }
            m_xdcTaskQueue.clear();
        } else if (status == TaskStatus.CANCELED) {
          final String taskTitle = m_currXdcTask.getTaskTitle();
          // Cancelling only informs the user; no XdcTaskListener method is called, and the queue
          // is emptied.
          doNext = new Runnable() {
            public void run() {
                String msg = "Command execution is cancelled upon your request.";
                HOptionPane.showMessageDialog(PAUtils.getActiveMainWindow(), msg, taskTitle, JOptionPane.INFORMATION_MESSAGE);
            }
          };
          m_xdcTaskQueue.clear();
        } else if ((status == TaskStatus.DONE)) {
            // With no listeners registered now there is nothing to run, but the task is still
            // taken off the head so the queue goes on.
            if ((m_listeners != null) && (m_listeners.size() > 0)) {
                final boolean isXdcEditorTask = m_currXdcTask.isInvokedFromXdcEditor();
                doNext = new Runnable() {
                    public void run() {
                        for (XdcTaskListener listener : m_listeners) {
                            if (listener != null) listener.executionTaskFinished(hasCmdExecution, isXdcEditorTask);
                        }
                    }
                };
            }
            // Remove current task on success callback
            if (m_xdcTaskQueue.peek() == m_currXdcTask) m_xdcTaskQueue.poll();
        }
        m_currXdcTask = null;
        setAdjusting(false);
        return doNext;
    }

    /**
     * This is for ExecInvalidXdcConstrsTask.
     */
    private Runnable execInvalidXdcTaskEnded(int status, boolean hasCmdExecution) {
        Runnable doNext = null;
        // Failure or errors clear the queue with no message and no listener call.
        if ((status == TaskStatus.FAILED) || m_currXdcTask.hasErrors()) {
            m_xdcTaskQueue.clear();
        } else if (status == TaskStatus.CANCELED) {
          final String taskTitle = m_currXdcTask.getTaskTitle();
          doNext = new Runnable() {
            public void run() {
                String msg = "Reapplying invalid constraints is cancelled upon your request.";
                HOptionPane.showMessageDialog(PAUtils.getActiveMainWindow(), msg, taskTitle, JOptionPane.INFORMATION_MESSAGE);
            }
          };
          m_xdcTaskQueue.clear();
        } else if ((status == TaskStatus.DONE)) {
            if ((m_listeners != null) && (m_listeners.size() > 0)) {
                doNext = new Runnable() {
                    public void run() {
                        for (XdcTaskListener listener : m_listeners) {
                            // hasCmdExecution is always false here, as taskEnded passes false for
                            // this type.
                            if (listener != null) listener.executeInvalidTaskFinished(hasCmdExecution);
                        }
                    }
                };
            }
            // Remove current task on success callback
            if (m_xdcTaskQueue.peek() == m_currXdcTask) m_xdcTaskQueue.poll();
        }
        m_currXdcTask = null;
        setAdjusting(false);
        return doNext;
    }

    /**
     * This is for ValidateXdcRegisterTask and ValidateXdcConstrsTask.
     */
    private Runnable validateXDCTaskEnded(int status) {
        Runnable doNext = null;
        // Only a FAILED status fails validation; hasErrors alone does not, unlike the execution
        // handlers, though it still gates the callback below.
        if (status == TaskStatus.FAILED) {
            // Remove subsequent tasks in queue due to failed validation task, and
            // invoke failure callback if there is invalid timing constraints.
            ArrayList<SdcConstrI> errorConstrs = m_currXdcTask.getErrorConstrs();
            final SdcConstrI firstErrorConstr =
                     ((errorConstrs != null) && (errorConstrs.size() > 0)) ? errorConstrs.get(0) : null;
            // Listeners get the first error constraint; a failure that reports none clears the
            // queue without notifying anyone.
            if (m_currXdcTask.hasErrors() && (firstErrorConstr != null)) {
                doNext = new Runnable() {
                    public void run() {
                        for (XdcTaskListener listener : m_listeners) {
                            if (listener != null) listener.validationTaskFailed(firstErrorConstr);
                        }
                    }
                };
            }
            m_xdcTaskQueue.clear();
        } else if (status == TaskStatus.CANCELED) {
          final String taskTitle = m_currXdcTask.getTaskTitle();
          doNext = new Runnable() {
            public void run() {
                String msg = "Command validation is cancelled upon your request.";
                HOptionPane.showMessageDialog(PAUtils.getActiveMainWindow(), msg, taskTitle, JOptionPane.INFORMATION_MESSAGE);
            }
          };
          m_xdcTaskQueue.clear();
        } else if (status == TaskStatus.DONE) {
            // The cast requires the current task to be an AbstractValidateXdcTask; the Runnable
            // keeps this reference because m_currXdcTask is nulled before it runs.
            final AbstractValidateXdcTask validationTask = ((AbstractValidateXdcTask)m_currXdcTask);
            // Unlike the other DONE branches, a Runnable is always built, so the success dialog
            // can appear even when no listener is registered.
            doNext = new Runnable() {
                public void run() {
                    for (XdcTaskListener listener : m_listeners) {
                        if (listener != null) listener.validationTaskFinished();
                    }
                    // Show the validation successful dialog only when there are no messages
                    // and no dependent task follows.
                    if (!validationTask.hasMessages() && !validationTask.hasFollowingDependentTask()) {
                      String taskTitle = validationTask.getTaskTitle();
                      String msg = "Command validation completed successfully.";
                      HOptionPane.showMessageDialog(PAUtils.getActiveMainWindow(), msg, taskTitle, JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            };

            // Decides whether queued tasks survive. With a validation queued before an apply task
            // and okToContinueToNextTask true, the validation is polled and taskEnded's execute
            // starts the apply task. When it is false the queue is emptied, so the apply never
            // runs. The validationTaskFinished callbacks run either way.
            if (validationTask.okToContinueToNextTask()) {
                // Remove current task on success callback
                if (m_xdcTaskQueue.peek() == m_currXdcTask) m_xdcTaskQueue.poll();
            } else {
                m_xdcTaskQueue.clear();
            }
        }
        m_currXdcTask = null;
        setAdjusting(false);
        return doNext;
    }
}
