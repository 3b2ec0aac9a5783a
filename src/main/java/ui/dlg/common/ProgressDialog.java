package ui.dlg.common;

import com.jidesoft.status.ProgressStatusBarItem;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.Border;

import ui.cmd.CommandsProcessor;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.frmwork.HLongTask;
import ui.frmwork.HSwingWorker;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEventQueueMonitor;
import ui.frmwork.message.MsgInstanceVector;
import ui.frmwork.message.MsgMgr;
import ui.resource.RDIResource;
import ui.toplevel.HTopLevelWindow;
import ui.utils.HDebugException;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;
import ui.utils.file.HFileUtils;
import ui.utils.helper.ICancelCallback;
import ui.utils.jide.HStatusBar;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.label.HJideLabel;
import ui.utils.swing.label.HLabel;
import ui.utils.system.memory.HMemoryUtils;
import ui.utils.time.HSwingTimer;
import ui.utils.time.HTimeUtils;

/**
 * ProgressDialog is utilized for long running tasks. ProgressDialog displays task percent complete if available, either in the dialog
 * or in the status bar.
 * <p>
 * Instantiate the ProgressDialog with a LongTask, then call startLongTask(), which runs the task in a TaskThread.
 */
public class ProgressDialog extends BaseDialog implements MsgMgr.MsgListener {
   public static final int                 INIT_DELAY                          = 500;
   private static final int                MAX_ELAPSED_TIME                    = 180000;
   private static final int                TIMER_REPEAT_DELAY                  = 400; //milliseconds
   private static final int                EXEC_GC_ELAPSED_TIME                = 30000;
   private static final int                MSG_LABEL_WIDTH_SANS_CANCEL         = SwingUtils.scaleSize(550.0F);
   private static final int                MSG_LABEL_WIDTH_WITH_CANCEL         = SwingUtils.scaleSize(550.0F);
   private static final String             CONFIRM_CANCELLATION_TITLE          = "Confirm Cancellation";

   private static boolean                  ms_isLongTaskRunning                = false;

   private HSwingTimer                     m_timer;
   private HSwingTimer                     m_timerIndeterminate;
   private HSwingTimer                     m_initDelaytimer;
   private int                             m_initDelay                         = HSystem.isRobotMode() ? 250 : 500;
   private String                          m_errMsg;
   private boolean                         m_isDisplayError                    = false;
   private HJideLabel                      m_msgLabel;
   private int                             m_locX                              = -1;
   private int                             m_locY                              = -1;
   private ICancelCallback                 m_cancelCallback;
   private boolean                         m_isDialogClosed;
   private LongTask                        m_longTask;
   private boolean                         m_isStartInBackground;
   private boolean                         m_canRunInBackground;
   private boolean                         m_isDeterminate;
   private boolean                         m_isForceIndeterminate;
   private CommandsProcessor               m_commandsProcessor;
   private TaskThread                      m_thread;
   private TaskStatus                      m_taskStatus;
   private static String                   ms_previousLongTaskStack            = "Previous LongTask stack not available";
   private String                          m_lastMsg;
   private Component                       m_parent;                                                                        // - parent frame for long task
   private boolean                         m_isScrollMsgArea;
   private JProgressBar                    m_progressBar;
   private JLabel                          m_progressLabel;
   private ProgressStatusBarItem           m_progressStatusItem;
   private HButton                         m_backgroundButton;
   private JPanel                          m_buttonPanel;
   private ActionListener                  m_cancelListener;
   private AbstractButton                  m_sharedCancelButton;
   private boolean                         m_isCancelDialogShowing;
   private boolean                         m_isShowConfirmDialogOnCancel;
   private boolean                         m_interruptOnCancel;
   private boolean                         m_isNeverShowProgressBar;
   private boolean                         m_isSilent;
   private static ProgressDialog           ms_dialog;

   /**
    * * ProgressDialog constructor.
    *
    * @param parent Frame parent of Long Task.
    * @param longTask Long task to run.
    */
   public ProgressDialog(Component parent, final LongTask longTask) {
      this(parent, longTask, true, true);
   }

   /**
    * * ProgressDialog constructor.
    *
    * @param parent Frame parent of Long Task.
    * @param longTask Long task to run.
    * @param hasCancelButton true to display Cancel button.
    * @param canRunInBackground true to enable Background button.
    */
   public ProgressDialog(Component parent, final LongTask longTask, boolean hasCancelButton, boolean canRunInBackground) {
      super(parent, " " + longTask.getTaskTitle() + " ", true);
      m_parent = parent;
      m_canRunInBackground = canRunInBackground;
      if (m_canRunInBackground) {
         m_isStartInBackground = ParamMgr.isAutomaticBackground();
      }
      _init(longTask);
      if (hasCancelButton == false) {
         removeCancelButton();
      }
   }

   /**
    * Extended constructor for display the ProgressDialog in the status bar and set custom settings.
    *
    * @param parent the parent frame
    * @param longTask the LongTask to run
    * @param canRunInBackground true to allow user to run task in background
    * @param isStartInBackground true to display dialog in status bar
    * @param isDisableCancelButton true to disable the cancel button
    * @param initialDelay the display initialization delay in milliseconds
    * @param isStartLongTask true to immediately start the long task
    */
   public ProgressDialog(Component parent, final LongTask longTask, boolean canRunInBackground, boolean isStartInBackground,
         boolean isDisableCancelButton, int initialDelay, boolean isStartLongTask) {
      this(parent, longTask, true, canRunInBackground);
      if (isStartInBackground) setStartInBackground();
      setInitDelay(initialDelay);
      if (isDisableCancelButton) disableCancelButton();
      if (isStartLongTask) startLongTask();
   }

   /**
    * Extended constructor for setting display initialization delay and immediately starting the long task.
    *
    * @param parent the parent frame
    * @param longTask the LongTask to run
    * @param initialDelay the display initialization delay in milliseconds
    * @param isStartLongTask true to immediately start the long task
    */
   public ProgressDialog(Component parent, final LongTask longTask, int initialDelay, boolean isStartLongTask) {
      this(parent, longTask, true, true);
      setInitDelay(initialDelay);
      if (isStartLongTask) startLongTask();
   }

   /**
    * ProgressDialog constructor. The active top-level window is used as parent.
    *
    * @param longTask Long task to run.
    */
   public ProgressDialog(final LongTask longTask) {
      this(longTask, true);
   }

   /**
    * ProgressDialog constructor. The active top-level window is used as parent.
    *
    * @param longTask Long task to run.
    * @param canRunInBackground true to enable Background button.
    */
   public ProgressDialog(final LongTask longTask, boolean canRunInBackground) {
      this(HSystem.getActiveTopLevelWindow(), longTask, true, canRunInBackground);
   }

   @Override
   public boolean canHaveChildren() {
      return false;
   }

   @Override
   public void closeDialog() {
      _closeCancelOptionDialog();
      m_isDialogClosed = true;
      // The callback is dropped on close so it cannot keep its owner reachable.
      m_cancelCallback = null; // ensure outer container can be garbage collected.
      super.closeDialog();
      // A modal dialog is disposed by the base class only if it does so itself. A non-modal one is
      // disposed explicitly here.
      if (isModal() == false) dispose();
   }

   /**
    * Factory method to create the TaskThread object.
    *
    * @param isStartThread true to start the thread.
    *
    * @return TaskThread object.
    */
   public TaskThread createTaskThread(boolean isStartThread) {
      m_thread = new TaskThread();
      if (isStartThread) {
         m_thread.start();
      }
      return m_thread;
   }

   /**
    * Disables the Background button.
    */
   public void disableBackgroundButton() {
      if (m_backgroundButton == null) return;
      m_backgroundButton.setEnabled(false);
   }

   /**
    * Disable the Cancel button on the ProgressDialog.
    */
   public void disableCancelButton() {
      if (m_cancelButton == null) return;
      m_cancelButton.setEnabled(false);
      // With cancel disabled, the window close box must also do nothing. Otherwise it would be a
      // second way to cancel.
      setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
   }

   /**
    * Ends the long task and dispose of this dialog.
    */
   public void endLongTask() {
      MsgMgr msgMgr = MsgMgr.sharedInstance();
      if (msgMgr != null) {
         msgMgr.initMessages();
         msgMgr.removeMsgListener(this);
      }
      hideStatusBarProgress();

      // Every timer is stopped before the dialog closes. A pending show-dialog or
      // force-indeterminate tick would otherwise run against a finished task.
      if (m_timerIndeterminate != null) {
         m_timerIndeterminate.stop();
         m_timerIndeterminate = null;
      }
      if (m_initDelaytimer != null) {
         m_initDelaytimer.stop();
         m_initDelaytimer = null;
      }
      if (m_timer != null) m_timer.stop();

      closeDialog();

      if (m_isScrollMsgArea == true) HSystem.scrollMsgAreas();

      // The state is read before it is overwritten with DONE. endTask and the error dialog below
      // both need the outcome the worker recorded, such as FAILED or canceled.
      int state = m_taskStatus.getState();

      // A silent task leaves a registered long task that is still running untouched.
      if (m_isSilent == false || ms_isLongTaskRunning == false) m_commandsProcessor.endLongTask();
      m_taskStatus.setState(TaskStatus.DONE);
      HSystem.clearStatus();
      if (m_isSilent == false) ms_isLongTaskRunning = false;

      // An error dialog appears only when display of errors is enabled, the task failed and an
      // error message was captured. A CommandFailedException with an empty message never sets
      // FAILED, so it shows nothing.
      if (isDisplayError() && state == TaskStatus.FAILED && m_errMsg != null) {
         String title = m_longTask.getTaskTitle();
         if (Strings.isEmpty(m_errMsg)) m_errMsg = "Error encountered. Please see the Tcl Console or the Messages for details.";
         // Limit the error dialog to 1000 chars to avoid trying to display a huge error message in the dialog
         if (m_errMsg.length() > 1000) m_errMsg = m_errMsg.substring(0, 1000)
               + "...\nPlease see Tcl console for complete message.";
         HOptionPane.showMessageDialog(m_parent, m_errMsg, title, JOptionPane.ERROR_MESSAGE);
      }
      if (m_longTask != null) {
         if (m_longTask instanceof HLongTask) ((HLongTask) m_longTask).taskEnded();
         m_longTask.endTask(state);
      }
      HSystem.updateGui();
      // The task reference is dropped last so the task can be garbage collected. A later call that
      // needs m_longTask, such as startLongTask, would then fail.
      m_longTask = null;
   }

   /**
    * Forcibly cancel the ProgressDialog and attached long task by clicking the cancel button.
    */
   public void forceCancel() {
      if (isShowing() == false) {
         hideStatusBarProgress();
         return;
      }
      AbstractButton cancelButton = getSharedCanceButton();
      if (cancelButton == null || cancelButton.isShowing() == false || cancelButton.isEnabled() == false) return;
      cancelButton.doClick();
      HSystem.flushAndDisposePendingEvents();
      // The caller is blocked for 5000 ms after the click, giving the queued cancel handling time
      // to run.
      HSystem.sleep(5000);
   }
   /**
    * * Returns the Background button.
    *
    * @return the Background button or null if the task cannot run in background.
    */
   public HButton getBackgroundButton() {
      return m_backgroundButton;
   }

   /**
    * Returns cancel callback.
    *
    * @return current cancel callback or null if none is set.
    */
   public ICancelCallback getCancelCallback() {
      return m_cancelCallback;
   }

   /**
    * Returns the initial delay after which the dialog will appear.
    *
    * @return the initial delay.
    */
   public int getInitDelay() {
      return m_initDelay;
   }

   /**
    * Returns this ProgressDialog's LongTask object.
    *
    * @return LongTask
    */
   public LongTask getLongTask() {
      return m_longTask;
   }

   /**
    * Returns the ProgressDialog's progress bar.
    *
    * @return progress bar.
    */
   public JProgressBar getProgressBar() {
      return m_progressBar;
   }

   /**
    * Retrieves the cancel button currently in use, either the dialog's or the status bar's.
    *
    * This will be null if the cancel button has been removed.
    *
    * @return shared cancel button.
    */
   public AbstractButton getSharedCanceButton() {
      return m_sharedCancelButton;
   }

   /**
    * Returns the status bar.
    *
    * @return the status bar.
    */
   public HStatusBar getStatusBar() {
      // Any status-bar lookup disables the Background button, including the lookup from
      // hideStatusBarProgress.
      if (m_backgroundButton != null) m_backgroundButton.setEnabled(false);

      // The status bar is searched in order: the parent itself, the top-level window owning a
      // parent Frame, then any registered top-level window. The result is null only if there are
      // none.
      HTopLevelWindow tlw = m_parent != null && m_parent instanceof HTopLevelWindow ? (HTopLevelWindow) m_parent : null;
      if (tlw == null && m_parent != null && m_parent instanceof Frame) {
         tlw = HSystem.getTopLevelWindow((Frame) m_parent);
      }
      if (tlw == null && HSystem.getTopLevelWindowsHM().values().size() > 0) {
         tlw = (HTopLevelWindow) HSystem.getTopLevelWindowsHM().values().iterator().next();
      }
      if (tlw == null) return null;
      return tlw.getStatusBar();
   }

   /**
    * Returns the task status, which holds the progress and information about the current progress of the task.
    *
    * @return task status.
    */
   public TaskStatus getTaskStatus() {
      return m_taskStatus;
   }

   /**
    * Returns the status message.
    *
    * @return status message.
    */
   public String getTaskStatusMessage() {
      return m_taskStatus != null ? m_taskStatus.getStatusMessage() : "";
   }

   /**
    * Returns this ProgressDialog's TaskThread object.
    *
    * @return TaskThread
    */
   public TaskThread getTaskThread() {
      return m_thread;
   }

   /**
    * Hides the progress in the status bar.
    */
   public void hideStatusBarProgress() {
      if (m_progressStatusItem != null) {
         HStatusBar statusBar = getStatusBar();
         if (statusBar != null) statusBar.hideProgress();
      }
   }

   /**
    * Is this LongTask determinate, given that percent done is available.
    *
    * @return isDeterminate
    */
   public boolean isDeterminate() {
      return m_isDeterminate;
   }

   /**
    * Returns true if User is to be shown all errors.
    *
    * @return true if dialog to show all errors.
    */
   public boolean isDisplayError() {
      return m_isDisplayError;
   }

   @Override
   public void onCancel() {
      m_taskStatus.cancel();
      if (m_sharedCancelButton != null) m_sharedCancelButton.setEnabled(false);
      if (m_interruptOnCancel) {
         // Interrupting is opt-in. By default cancel only marks the status and relies on the task
         // polling isCanceled.
         m_thread.interrupt();
      }
   }

   /**
    * Process the status listener call.
    */
   public void processStatusListener() {
      if (HSystem.isGuiMode() == false) return;
      // Roughly every EXEC_GC_ELAPSED_TIME (30 s) of elapsed time, memory cleanup runs on the tick
      // that falls within 300 ms past the boundary. With a 400 ms repeat delay, about one tick per
      // 30 s window qualifies, though it can miss one.
      if (m_timer != null && m_timer.getElapsedTime() % EXEC_GC_ELAPSED_TIME < 300) {
         HMemoryUtils.trashcan();
      }
      if (m_taskStatus.isCanceled()) {
         // Cancel button should be disabled when task is cancelled to prevent user from clicking it multiple times
         if (m_cancelButton != null) m_cancelButton.setEnabled(false);
         String msg = "Canceling. Please wait...";
         m_msgLabel.setText(msg);
         if (m_progressStatusItem != null) {
            m_progressStatusItem.getProgressLabel().setText(msg);
            m_progressStatusItem.getProgressLabel().setToolTipText(msg);
            HSystem.clearStatus();
         }
      } else {
         String msg = m_taskStatus.getStatusMessage();
         msg = Strings.capitalizeFirstChar(msg);
         if (HFileUtils.containsFileSeparator(msg) == false) {
            msg = Strings.appendTrailingDots(msg);
         }

         if (m_progressStatusItem == null) {
            HSystem.displayStatus(msg);
         }
         msg = _processFilePathMessage(msg);
         setMessageLabel(msg);

         // this is performed only to put a timestamp against the status message.
         if (HSystem.isRegressionOrRobotMode()) {
            if (Strings.isValid(msg) && (m_lastMsg == null || m_lastMsg.equals(msg) == false))
               HSystem.out("Task Status Message: " + "\"" + msg + "\"; " + "Current Time: " + HTimeUtils.getDateTimeAsString(), false,
                     true);
         }

         m_lastMsg = msg;

         if (m_progressStatusItem != null) {
            m_progressStatusItem.getProgressLabel().setText(msg);
            m_progressStatusItem.getProgressLabel().setToolTipText(msg);
            HSystem.clearStatus();
         }

         updateDeterminism();

         if (m_taskStatus.isDeterminate()) {
            // Ensure we only display within 'compliment' of 1 to 99 percent. Otherwise, progress might indicate more complete than
            // actual.
            // [Use of isForceIndeterminate across multiple threads is ok here since this method is running in EDT.]
            int progress = (int) m_taskStatus.getPercentComplete();
            progress = Math.max(1, Math.min(99, progress));
            m_progressBar.setValue(progress);
            m_progressLabel.setText(progress + "%");

            // Tasks that stay at 99% for more than 3 seconds should be set to indeterminate
            if (progress == 99 && m_timerIndeterminate == null) {
               m_timerIndeterminate = new HSwingTimer(3000, new ActionListener() {
                  @Override
                  public void actionPerformed(ActionEvent evt) {
                     m_timerIndeterminate = null;
                     if (m_taskStatus == null) return;
                     if (m_taskStatus.isDeterminate() && m_taskStatus.getPercentComplete() != 100) {
                        m_isForceIndeterminate = true;
                        m_isDeterminate = false;
                        _applyDeterminism();
                     }
                  }
               }, true, false, "ProgressDialog Force Indeterminate Timer");
            } else if (progress != 99) {
               if (m_timerIndeterminate != null) {
                  m_timerIndeterminate.stop();
                  m_timerIndeterminate = null;
               }
               if (m_isForceIndeterminate) {
                  m_isForceIndeterminate = false;
                  m_isDeterminate = true;
                  _applyDeterminism();
               }
            }
         }
      }
   }

   /** Removes the cancel button. */
   public void removeCancelButton() {
      if (m_cancelButton == null) return;
      // The layout is rebuilt so the Background button sits at the bottom. The dialog then shrinks
      // by 18 px, roughly one button's height.
      m_buttonPanel.remove(m_cancelButton);
      if (m_backgroundButton != null) {
         // pack the Background button to the bottom of the dialog
         m_buttonPanel.add(Box.createVerticalGlue(), "Center");
         m_buttonPanel.add(m_backgroundButton, "South");
      }
      m_buttonPanel.getParent().revalidate();

      // reduce the size of the dialog by 1 button's height
      if (m_backgroundButton != null) {
         Dimension dim = super.getSize();
         dim.height -= 18;
         super.setSize(dim);
      }

      // Both references are cleared, so later cancel paths (forceCancel, the cancel listener and
      // processStatusListener) find no button and do nothing.
      m_cancelButton = null;
      m_sharedCancelButton = null;
   }

   /**
    * Set cancel callback.
    *
    * @param cancelCallback a callback instance
    */
   public void setCancelCallback(ICancelCallback cancelCallback) {
      m_cancelCallback = cancelCallback;
   }

   /**
    * Set whether this LongTask is determinate, given that percent done is available.
    *
    * @param isDeterminate to indicate if it is a determinate task.
    */
   public void setDeterminate(boolean isDeterminate) {
      m_isDeterminate = isDeterminate;
   }

   /**
    * Display all errors encountered by the long task in a separate dialog.
    *
    * @param enable enable or disable this feature.
    */
   public void setDisplayError(boolean enable) {
      m_isDisplayError = enable;
   }

   /**
    * Force indeterminate
    *
    * @param isForceIndeterminate The isForceIndeterminate to set.
    */
   public void setForceIndeterminate(boolean isForceIndeterminate) {
      m_isForceIndeterminate = isForceIndeterminate;
   }

   /**
    * Set the initial delay after which the dialog will appear.
    *
    * @param milliseconds the initial delay in milliseconds.
    */
   public void setInitDelay(int milliseconds) {
      m_initDelay = milliseconds;
   }

   /**
    * Set the initial delay after which the dialog will appear.
    * @param seconds the initial delay in seconds
    */
   public void setInitDelayInSeconds(int seconds) {
      m_initDelay = seconds * 1000;
   }

   /**
    * Call interrupt on the long task thread when cancel button is pressed.
    *
    * <p>In general cancel() should be used as canceling a long task doesn't necessarily mean killing it. With Java you cannot always
    * predict at which point the process can be interrupted or killed (which is not good for raw data processing). However for some
    * tasks which are locked in a sleep() state that are not interruptable this can be handy. Please be sure to check for isCanceled()
    * in a tight long running loop first.
    *
    * <p>Do not call the interrupt within longTask directly as it may end up killing a wrong thread and may also mask off a
    * bug/nullpointer errors around taskStatus object.
    *
    * @param interruptOnCancel true to interrupt on cancel.
    */
   public void setInterruptOnCancel(boolean interruptOnCancel) {
      m_interruptOnCancel = interruptOnCancel;
   }

   /**
    * Set the ProgressDialog's main message.
    *
    * @param msg new message.
    */
   public void setMessageLabel(String msg) {
      m_msgLabel.setText(msg);
   }

   /**
    * If true, progress bar as well as status line are suppressed.
    *
    * @param isNeverShowProgressBar new value.
    */
   public void setNeverShowProgressBar(boolean isNeverShowProgressBar) {
      m_isNeverShowProgressBar = isNeverShowProgressBar;
   }

   /** Show the progress in the status bar instead of the dialog once the initial delay has passed. */
   public void setStartInBackground() {
      m_isStartInBackground = true;
   }

   @Override
   public void showDialog() {
      if (m_isDialogClosed || m_isNeverShowProgressBar || HSystem.isWaveformStandaloneMode()) return;

      if (m_isStartInBackground) {
         showProgressInStatusBar();
      } else {
         pack();
         setLocationRelativeTo(getParent());
         setMinimumSize(getSize());
         setAutoRequestFocus(false);
         setAlwaysOnTop(false);
         setVisible(true);
      }
   }

   /**
    * Starts displaying the progress in the status bar.
    */
   public void showProgressInStatusBar() {
      // The dialog may already have been closed by a fast task, so nothing is moved to the status
      // bar.
      if (m_isDialogClosed) return;
      if (m_backgroundButton != null) m_backgroundButton.setEnabled(false);

      HStatusBar statusBar = getStatusBar();
      if (statusBar == null) return;

      // The dialog is hidden only after a status bar was found. Without one, the progress stays in
      // the dialog.
      setVisible(false);

      HSystem.updateGui();
      m_progressStatusItem = statusBar.getProgressStatusItem();
      if (m_progressStatusItem != null) {
         // From here on the status bar's cancel button and progress bar replace the dialog's own.
         // Its enabled state is copied so a disabled cancel stays disabled.
         m_sharedCancelButton = m_progressStatusItem.getCancelButton();
         m_progressBar = m_progressStatusItem.getProgressBar();
         if (m_sharedCancelButton != null && m_cancelButton != null)
            m_sharedCancelButton.setEnabled(m_cancelButton.isEnabled());
         if (HSystem.isLinux() && m_sharedCancelButton != null)
            m_sharedCancelButton.setBorder(BorderFactory.createEtchedBorder());

         // Cancel from the status bar goes through the same listener as the dialog's button. It is
         // passed a null event, which that listener does not read.
         m_progressStatusItem.setCancelCallback(new ProgressStatusBarItem.CancelCallback() {
            @Override
            public void cancelPerformed() {
               m_cancelListener.actionPerformed(null);
            }
         });
         _applyDeterminism();
         statusBar.showProgress();

      }
   }

   /**
    * Call startLongTask(), either immediately or later on the event dispatch thread.
    * @param isInvokeLater true to start the task later on the event dispatch thread.
    */
   public void startLongTask(boolean isInvokeLater) {
      if (isInvokeLater == false) {
         startLongTask();
         return;
      }
      SwingUtilities.invokeLater(() -> startLongTask());
   }

   /** Starts the long task in its own thread and shows the progress after the initial delay. */
   public void startLongTask() {
      String taskTitle = "";
      String taskInitialMessage = "";
      if (m_longTask.getTaskTitle() != null) {
         taskTitle = m_longTask.getTaskTitle();
      }
      if (m_longTask.getTaskInitialMessage() != null) {
         taskInitialMessage = m_longTask.getTaskInitialMessage();
      }
      // use the title if there is no initial message.
      if (!Strings.isValid(taskInitialMessage) && Strings.isValid(taskTitle)) {
         taskInitialMessage = taskTitle;
      }

      String taskInfo = "";
      if (!taskTitle.isEmpty() || !taskInitialMessage.isEmpty()) {
         taskInfo = "(" + taskTitle + (!taskTitle.isEmpty() && !taskInitialMessage.isEmpty() ? " " : "") + taskInitialMessage + ")";
      }

      // Only one registered long task may run at a time. A second start is rejected and returns
      // before it touches MsgMgr, the CommandsProcessor or ms_dialog, so the running task's state
      // is left alone.
      if (ms_isLongTaskRunning) {
         if (HSystem.isDebugLicensed() || HSystem.isRegressionOrRobotMode()) {
            HSystem.throwException("ERROR " + taskInfo + ": Another long task is already running\n" + ms_previousLongTaskStack);
         } else {
            if (HSystem.checkLongTaskRunning(m_parent)) {
               Exception e = new HDebugException("ERROR " + taskInfo + ": Another long task is already running: "
                     + ms_previousLongTaskStack);
               String str = HDebugUtils.getStackTraceAsString(e);
               if (Strings.isValid(str)) {
                  if (str.length() > 750) {
                     HSystem.log(str.substring(0, 750));
                  } else {
                     HSystem.log(str);
                  }
               }
            }
         }
         return;
      }
      // Capture the stack where this long task is started, for reporting if another one is started while it runs
      ms_previousLongTaskStack = HDebugUtils.getStackTraceAsString(new HDebugException("Previous LongTask " + taskInfo + " stack: "));
      if (HSystem.isRobotRunningMode()) {
         ms_isLongTaskRunning = true;
      }

      // Messages are uninitialized and this dialog is registered as a listener before the task
      // starts. endLongTask undoes both, so the two must stay paired.
      MsgMgr.sharedInstance().uninitMessages();
      MsgMgr.sharedInstance().addMsgListener(this);

      String initialMsg = m_longTask.getTaskInitialMessage();
      if (!Strings.isValid(initialMsg) && Strings.isValid(taskTitle)) {
         initialMsg = taskTitle;
      }

      m_taskStatus = m_commandsProcessor.startLongTask(initialMsg);

      m_thread = createTaskThread(false);

      initialMsg = _processFilePathMessage(initialMsg);
      setMessageLabel(initialMsg);
      m_timer = new HSwingTimer(TIMER_REPEAT_DELAY, new _StatusListener(), true, "ProgressDialog Status Timer");
      m_isForceIndeterminate = false;
      // The flag is set only after the status, thread and timer exist. endLongTask and
      // killProgressDialog clear it again.
      ms_isLongTaskRunning = true;
      ms_dialog = this;
      HSystem.updateGui();

      // Raise the EDT hang limit to 180s for long tasks unless the test keys ask to monitor the EDT during long tasks
      if (ParamMgr.getTestKeys().contains("MonitorEDTDuringLongTask") == false) HEventQueueMonitor.setMaxElapsedTime(MAX_ELAPSED_TIME);

      if (HSystem.isRegressionNonRobotMode() == false && m_longTask.showProgressBarImmediately() == false) {
         // This starts the timer to show the dialog after the initial display delay.
         m_initDelaytimer = new HSwingTimer(m_initDelay, new _ShowDialogListener(), true, false,
               "ProgressDialog ShowDialogListener Timer");
         m_thread.start();
      } else {
         // In regression non-robot mode, or when the task asks for an immediate progress bar, the
         // dialog is shown synchronously right after the thread starts. Passing a null event makes
         // _ShowDialogListener call showDialog directly instead of posting it.
         _ShowDialogListener sdl = new _ShowDialogListener();
         m_thread.start();
         sdl.actionPerformed(null);
      }
   }

   /**
    * Starts the long task. If not silent, this is the same as startLongTask(); if silent, the task runs without showing the dialog
    * and without being registered as the running long task.
    *
    * @param isSilent true to run the task without showing any progress.
    * @param isWaitForThreadToFinish true if the caller wants to wait for the thread to finish it's execution before proceeding.
    */
   public void startLongTask(boolean isSilent, boolean isWaitForThreadToFinish) {
      if (isSilent == false) {
         startLongTask();
         return;
      }
      m_isSilent = true;

      String taskTitle = "";
      String taskInitialMessage = "";
      if (m_longTask.getTaskTitle() != null) {
         taskTitle = m_longTask.getTaskTitle();
      }
      if (m_longTask.getTaskInitialMessage() != null) {
         taskInitialMessage = m_longTask.getTaskInitialMessage();
      }
      // use the title if there is no initial message.
      if (!Strings.isValid(taskInitialMessage) && Strings.isValid(taskTitle)) {
         taskInitialMessage = taskTitle;
      }

      String taskInfo = "";
      if (!taskTitle.isEmpty() || !taskInitialMessage.isEmpty()) {
         taskInfo = "(" + taskTitle + (!taskTitle.isEmpty() && !taskInitialMessage.isEmpty() ? " " : "") + taskInitialMessage + ")";
      }

      String initialMsg = m_longTask.getTaskInitialMessage();
      if (!Strings.isValid(initialMsg) && Strings.isValid(taskTitle)) {
         initialMsg = taskTitle;
      }
      m_taskStatus = m_commandsProcessor.startLongTask(initialMsg);

      m_thread = createTaskThread(false);

      initialMsg = _processFilePathMessage(initialMsg);
      setMessageLabel(initialMsg);
      m_timer = new HSwingTimer(TIMER_REPEAT_DELAY, new _StatusListener(), true, "ProgressDialog Status Timer");
      m_isForceIndeterminate = false;
      HSystem.updateGui();
      m_thread.start();
      // Waiting here blocks the caller until the worker finishes. When the caller is the EDT, the
      // status timer cannot fire in the meantime.
      if (isWaitForThreadToFinish) {
         m_thread.joinForever();
      }
   }

   /**
    * Update the determinism on the progress, indicating whether it is computable or not.
    */
   public void updateDeterminism() {
      // A forced indeterminate state is kept while the task status stays determinate.
      if (m_isForceIndeterminate && (m_taskStatus != null && m_taskStatus.isDeterminate())) return;
      else m_isForceIndeterminate = false;

      // The bar is only reconfigured when determinism actually changes, because _applyDeterminism
      // resets a determinate bar to 0.
      if ((m_taskStatus != null) && (m_isDeterminate != m_taskStatus.isDeterminate())) {
         m_isDeterminate = m_taskStatus.isDeterminate();
         _applyDeterminism();
      }
   }

   @Override
   public void writeMessage(Collection<MsgInstanceVector> messages) {
      m_isScrollMsgArea = true;
   }

   public static ProgressDialog getDialog() {
      return ms_dialog;
   }

   /**
    * Returns the stack trace for the previous long task.
    *
    * @return the stack trace string.
    */
   public static String getLongTaskStack() {
      return ms_previousLongTaskStack;
   }

   /**
    * Return the dialog used for display of the last started long task.
    * 
    * @return the ProgressDialog, or null if no long task has been started.
    */
   public static ProgressDialog getSharedInstance() {
      return ms_dialog;
   }

   /**
    * Indicate whether a long task is running.
    *
    * @return true if running.
    */
   public static boolean isLongTaskRunning() {
      return ms_isLongTaskRunning;
   }

   /**
    * Kill the current long task if there is a progress dialog: stops its timer, interrupts its thread and hides the dialog.
    *
    * @param isWaitForDeath true if caller will wait until thread dies.
    */
   public static void killProgressDialog(boolean isWaitForDeath) {
      if (ms_dialog == null) return;
      // This assumes the last started dialog has both a timer and a thread, which startLongTask
      // creates before setting ms_dialog.
      ms_dialog.m_timer.setRepeats(false);
      ms_dialog.m_timer.stop();
      ms_dialog.m_thread.interrupt(isWaitForDeath);
      ms_isLongTaskRunning = false;
      ms_dialog.setVisible(false);
   }

   // Applies the current determinism to the progress bar and label.
   private void _applyDeterminism() {
      if (m_isDeterminate == false) {
         m_progressBar.setIndeterminate(true);
      } else {
         m_progressBar.setIndeterminate(false);
         // Switching to determinate restarts the bar at 0. The next status tick then sets the real
         // clamped value.
         m_progressBar.setValue(0);
      }
      m_progressLabel.setVisible(m_isDeterminate);
   }

   // If displayed, close confirmation dialog to cancel task.
   private void _closeCancelOptionDialog() {
      if (m_isCancelDialogShowing == false) return;
      if (m_parent instanceof JFrame == false) return;
      Window[] windows = JFrame.getWindows();
      if (windows == null) return;
      for (Window window : windows) {
         if (window instanceof JDialog) {
            JDialog dialog = (JDialog) window;
            if (dialog.getTitle().equals(CONFIRM_CANCELLATION_TITLE)) {
               if (dialog.getParent().equals(m_parent)) {
                  dialog.setVisible(false);
               }
            }
         }
      }
   }

   private void _createMainPanel() {
      String taskTitle = m_longTask.getTaskTitle();
      String initialMsg = m_longTask.getTaskInitialMessage();
      // use the title if there is no initial message.
      if (!Strings.isValid(initialMsg) && Strings.isValid(taskTitle)) {
         initialMsg = taskTitle;
      }

      initialMsg = _processFilePathMessage(initialMsg);
      if (Strings.isValid(initialMsg) && !initialMsg.endsWith("..."))
         initialMsg = initialMsg + "...";

      m_msgLabel = new HJideLabel(initialMsg, JLabel.LEFT);
      // percentage progress bar
      m_progressBar = new JProgressBar(0, 100);

      m_progressBar.setStringPainted(false);
      m_isDeterminate = !m_longTask.isIndeterminate();
      // The label is sized for its widest text, "100%", plus padding before the text is reset.
      // This keeps the width from shifting as the percent changes.
      m_progressLabel = new HLabel("100%");
      int pad = 8;
      Dimension sz = m_progressLabel.getPreferredSize();
      m_progressLabel.setPreferredSize(new Dimension(sz.width + pad, sz.height));
      m_progressLabel.setText("0%");
      m_progressLabel.setBorder(new HEmptyBorder(0, pad, 0, 0));

      boolean canCancelTask = m_longTask.canCancelTask();
      m_cancelButton = new HButton("Cancel", RDIResource.ProgressDialog_CANCEL);
      m_sharedCancelButton = m_cancelButton;
      m_sharedCancelButton.setMnemonic('C');
      m_sharedCancelButton.setActionCommand("cancel");
      m_cancelListener = new ActionListener() {
         /**
          * Requests cancellation of the task, first asking for confirmation if the dialog was being closed.
          */
         @Override
         public void actionPerformed(ActionEvent e) {
            // After the cancel button is removed, cancel requests are ignored.
            if (m_sharedCancelButton == null) return;

            // Instantly disable cancel button, telling the user that
            // we are acting to perform the cancellation.
            m_sharedCancelButton.setEnabled(false);
            // Forward cancel on to the cancel callback, if any.
            if (getCancelCallback() != null) {
               getCancelCallback().cancelPerformed();
            }
            // Confirmation and onCancel run later on the EDT, after the callback has already been
            // notified. A "No" answer re-enables the button but does not undo the callback.
            SwingUtilities.invokeLater(() -> {
               // Confirmation is asked only when the cancel came from closing the window. The flag
               // is reset so each close asks once.
               if (m_isShowConfirmDialogOnCancel) {
                  m_isShowConfirmDialogOnCancel = false;

                  m_sharedCancelButton.setCursor(SwingUtils.WAIT_CURSOR);
                  String msg = "Are you sure you want to cancel?";
                  m_isCancelDialogShowing = true;
                  int answer = HOptionPane.showConfirmDialog(m_parent, msg, CONFIRM_CANCELLATION_TITLE, JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
                  if (answer == JOptionPane.NO_OPTION || answer == JOptionPane.CLOSED_OPTION) {
                     m_sharedCancelButton.setCursor(SwingUtils.DEFAULT_CURSOR);
                     m_sharedCancelButton.setEnabled(true);
                     m_isCancelDialogShowing = false;
                     return;
                  }
                  m_isCancelDialogShowing = false;
               }

               // onCancel is called whether or not a cancel callback is set.
               onCancel();
            });
         }
      };

      if (m_sharedCancelButton != null) m_sharedCancelButton.addActionListener(m_cancelListener);

      if (m_canRunInBackground) {
         m_backgroundButton = new HButton("Background", RDIResource.ProgressDialog_BACKGROUND);
         m_backgroundButton.setMnemonic('B');
         m_backgroundButton.setActionCommand("background");
         m_backgroundButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
               m_backgroundButton.setEnabled(false);
               showProgressInStatusBar();
            }
         });
      }

      JPanel mainPanel = _createSyntheticaLayout();
      JPanel contentPane = new JPanel();
      contentPane.setBorder(SwingUtils.createEmptyBorder(7, 5, 7, 5));
      contentPane.setLayout(new BorderLayout(0, 0));
      contentPane.add(mainPanel, BorderLayout.CENTER);
      setContentPane(contentPane);
      _setMsgLabelSize(canCancelTask);

      // Make sure neither cancel nor background button can receive focus since
      // this would interfere with the ESC and Enter keyboard handling.
      SwingUtilities.invokeLater(() -> {
         if (m_sharedCancelButton != null) {
            m_sharedCancelButton.setRequestFocusEnabled(false);
            m_sharedCancelButton.setFocusable(false);
         }
         if (m_backgroundButton != null) {
            m_backgroundButton.setRequestFocusEnabled(false);
            m_backgroundButton.setFocusable(false);
         }
      });

      _applyDeterminism();
   }

   private JPanel _createSyntheticaLayout() {
      JPanel mainPanel = new JPanel(new BorderLayout());
      Border mainBorder = SwingUtils.createEmptyBorder(10, 15, 7, 15);
      mainPanel.setBorder(mainBorder);

      // Body
      JPanel barHolder = new JPanel(new BorderLayout());
      // The bar is at least 22 px tall and never shorter than the percent label beside it.
      int height = Math.max(22, m_progressLabel.getPreferredSize().height);
      // Note: progress bar height must be set to be greater than or equal to progress label height.
      m_progressBar.setPreferredSize(new Dimension(m_progressBar.getPreferredSize().width, height));
      barHolder.add(m_progressBar);
      JPanel progressPanel = new JPanel(new BorderLayout());
      progressPanel.add(barHolder, BorderLayout.NORTH);
      m_progressLabel.setBorder(SwingUtils.createEmptyBorder(0, 5, 0, 0));
      m_progressLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
      m_progressLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      barHolder.add(m_progressLabel, BorderLayout.EAST);
      progressPanel.setBorder(SwingUtils.createEmptyBorder(10, 0, 15, 1));

      // Button panel
      JPanel buttonHolder = HSystem.upgradeLookAndFeel() ? _createButtonPanelUpgraded() : _createButtonPanel();

      mainPanel.add(m_msgLabel, BorderLayout.NORTH);
      mainPanel.add(progressPanel, BorderLayout.CENTER);
      mainPanel.add(buttonHolder, BorderLayout.SOUTH);

      return mainPanel;
   }

   private JPanel _createButtonPanel() {
      m_buttonPanel = new JPanel();
      m_buttonPanel.setLayout(new BoxLayout(m_buttonPanel, BoxLayout.LINE_AXIS));
      if (m_canRunInBackground && m_backgroundButton != null) {
         m_backgroundButton.setDefaultCapable(true);
         getRootPane().setDefaultButton(m_backgroundButton);
         m_buttonPanel.add(m_backgroundButton);
         m_buttonPanel.add(Box.createHorizontalStrut(SwingUtils.scaleSize(23.0F)));
         if (m_cancelButton != null) m_buttonPanel.add(m_cancelButton);
      } else if (m_cancelButton != null) m_buttonPanel.add(m_cancelButton);
      JPanel buttonHolder = new JPanel(new BorderLayout());
      buttonHolder.add(m_buttonPanel, BorderLayout.EAST);
      return buttonHolder;
   }

   private JPanel _createButtonPanelUpgraded() {
      m_buttonPanel = new JPanel();
      m_buttonPanel.setLayout(new BoxLayout(m_buttonPanel, BoxLayout.LINE_AXIS));
      if (m_canRunInBackground && m_backgroundButton != null) {
         m_backgroundButton.setDefaultCapable(true);
         getRootPane().setDefaultButton(m_backgroundButton);
         if (m_cancelButton != null) m_buttonPanel.add(m_cancelButton);
         m_buttonPanel.add(Box.createHorizontalGlue());
         m_buttonPanel.add(m_backgroundButton);
      } else {
         m_buttonPanel.add(Box.createHorizontalGlue());
         if (m_cancelButton != null) m_buttonPanel.add(m_cancelButton);
      }
      JPanel buttonHolder = new JPanel(new BorderLayout());
      buttonHolder.add(m_buttonPanel, BorderLayout.CENTER);
      return buttonHolder;
   }

   // Initializes the ProgressDialog's basic settings and UI.
   private void _init(final LongTask longTask) {
      m_commandsProcessor = CommandsProcessor.sharedInstance();
      m_longTask = longTask;

      setName(longTask.getTaskTitle() + " Progress");

      setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      addWindowListener(new WindowAdapter() {
         @Override
         public void windowClosing(WindowEvent we) {
            // Closing the window acts as a cancel click, but only while cancel is available.
            // Otherwise the close is ignored.
            if (m_cancelButton != null && m_cancelButton.isVisible() && m_cancelButton.isEnabled()) {
               m_isShowConfirmDialogOnCancel = true;
               m_cancelButton.doClick(true);
            }
         }
      });

      _createMainPanel();
      setAutoProcessEnterEvent(false);
   }

   // Shortens a trailing file path in the message so that it fits the available width.
   private String _processFilePathMessage(String msg) {
      // Only messages with at least two file separators are treated as ending in a path. Anything
      // else is returned unchanged.
      if (msg == null || msg.isEmpty() || HFileUtils.containsFileSeparator(msg) == false
            || HFileUtils.getNumFileSeparators(msg) < 2) return msg;
      StringTokenizer st = new StringTokenizer(msg);
      String path = null;
      while (st.hasMoreElements()) {
         path = st.nextToken();
      }
      if (Strings.isValid(path) == false || HFileUtils.getNumFileSeparators(path) < 2) return msg;

      int index = msg.lastIndexOf(path);
      // Paths starting within the first two characters are left as they are, so there is always
      // some text before the path.
      if (index < 2) return msg;

      String prefix = msg.substring(0, index);
      path = path.trim();
      boolean isEllipsis = path.endsWith("...");
      // A trailing "..." is removed before measuring and put back afterwards, so it is never
      // truncated.
      if (isEllipsis) path = path.substring(0, path.length() - 3);

      // Font metrics are taken from the label, then the dialog, then the parent, then the system
      // default, using whichever already has graphics.
      FontMetrics fm = m_msgLabel != null && m_msgLabel.getGraphics() != null ? m_msgLabel.getGraphics().getFontMetrics()
            : getGraphics() != null ? getGraphics().getFontMetrics() : null;
      if (fm == null) {
         if (m_parent != null && m_parent.getGraphics() != null) {
            fm = m_parent.getGraphics().getFontMetrics();
         } else {
            fm = HSystem.getDefaultFontMetrics();
         }
      }

      if (fm != null) {
         // The available width comes from the status bar item or the dialog, falling back to
         // MSG_LABEL_WIDTH_SANS_CANCEL before the dialog is laid out. The prefix and a few 'z'
         // widths are subtracted, with 50 px more in the status bar.
         int width = m_progressStatusItem != null ? (int) m_progressStatusItem.getSize().getWidth() : (int) getSize().getWidth();
         if (width == 0) {
            width = MSG_LABEL_WIDTH_SANS_CANCEL;
         }
         if (HSystem.isLinux()) {
            // On Linux, reserve one more character width.
            width -= ((Strings.getStringWidth(prefix, fm) + (fm.charWidth('z') * 3)));
         } else {
            // extra width for three dot for ellipsis to be displayed.
            width -= ((Strings.getStringWidth(prefix, fm) + (fm.charWidth('z') * 2)));
         }
         if (m_progressStatusItem != null) {
            width -= 50;
         }
         // The path always keeps at least 150 px. For example, a long prefix on a 550 px dialog
         // can leave a negative remainder, which is raised to 150.
         width = Math.max(150, width); // - make sure truncate path to 150 pixels/12ish chars at least.
         msg = prefix + HFileUtils.getOSIndependentPath(Strings.truncateFromFront(path, fm, width, true));
         if (isEllipsis) {
            msg = msg + "...";
         }
      }

      String tip = "A background task is running. Please wait until it completes and try again.";

      return msg;
   }

   private void _setMsgLabelSize(boolean canCancel) // uses m_msgLabel, so must occur after it's set.
   {
      // The message label's height comes from a one-letter label, so only the width is fixed.
      JLabel dummyLabel = new HLabel("A");
      Dimension dummyPref = dummyLabel.getPreferredSize();
      int width = canCancel ? MSG_LABEL_WIDTH_WITH_CANCEL : MSG_LABEL_WIDTH_SANS_CANCEL;
      Dimension pref = new Dimension(width, dummyPref.height);
      m_msgLabel.setPreferredSize(pref);
   }

   //
   // INNER CLASSES
   //

   // Shows the dialog directly when called without an event, otherwise later on the event dispatch thread.
   private class _ShowDialogListener implements ActionListener {
      @Override
      public void actionPerformed(ActionEvent event) {
         // A null event comes from a direct synchronous call. A timer event is deferred with
         // invokeLater before showing.
         if (event == null) {
            showDialog();
         } else {
            SwingUtilities.invokeLater(() -> showDialog());
         }
      }
   }

   // Listens for every cycle of m_timer to do the following (optionally):
   //   - updating the message label with the current task status message.
   //   - changing in determinism by polling on task status.
   //   - updating determinate progress.
   private class _StatusListener implements ActionListener {
      @Override
      public void actionPerformed(ActionEvent event) {
         processStatusListener();
      }
   }

   /**
    * ThreadName is the interface for returning the short name or abbreviated name of a worker thread.
    */
   public interface ThreadName {
      /** Returns shorten name or abbreviated name of a worker thread. */
      public String getThreadName();
   }

   /**
    * TaskThread runs the long task of this ProgressDialog and updates the TaskStatus object when the task is done or fails. It is
    * created and started by startLongTask().
    */
   public class TaskThread extends HSwingWorker {
      /** Constructor - Sets thread name */
      public TaskThread() {
         // The thread is named after the task's own short name when it provides one, and after the
         // title otherwise.
         super(m_longTask instanceof ThreadName ? ((ThreadName) m_longTask).getThreadName() : m_longTask.getTaskTitle());
      }

      /**
       * Runs the long task in the worker thread. The thread returns nothing.
       */
      @Override
      public Object construct() {
         MsgMgr.sharedInstance().initMessages();
         try {
            m_longTask.runTask();
            m_taskStatus.setDone();
         } catch (final CommandFailedException exp) {
            if (!Strings.isEmpty(exp.getMessage())) {
               m_taskStatus.setState(TaskStatus.FAILED);
               m_errMsg = exp.getMessage();
            }
         } catch (final Throwable e) {
            HSystem.debug(e);
         }
         if (ParamMgr.getTestKeys().contains("MonitorEDTDuringLongTask") == false) HEventQueueMonitor.setDefaultMaxElapsedTime();
         MsgMgr msgMgr = MsgMgr.sharedInstance();
         if (msgMgr != null) msgMgr.uninitMessages();
         return null;
      }

      /**
       * Executed in the Event Thread once the thread has finished; ends the long task.
       */
      @Override
      public void finished() {
         endLongTask();
      }
   }
}
