package ui.data.common;

import ui.frmwork.guistatus;
import ui.frmwork.tcltasksi;

/** @brief Running Status information */

public class TaskStatus extends Wrapper {

  /** Constants */
  public static final int INIT = types.get_TaskStatus_GS_INIT(); /**< Initializing */
  public static final int RUNNING = types.get_TaskStatus_GS_RUNNING(); /**< Running */
  public static final int QUEUED = types.get_TaskStatus_GS_QUEUED(); /**< Queued */
  public static final int DONE = types.get_TaskStatus_GS_DONE(); /**< Done */
  public static final int CANCELED = types.get_TaskStatus_GS_CANCELED(); /**< Canceled */
  public static final int FAILED = types.get_TaskStatus_GS_FAILED(); /**< Failed */

  public TaskStatus(long cPtr, boolean cMemoryOwn) {
    super(cPtr,cMemoryOwn);
  }

  /**
   * Attaches to the shared GUI status without owning it, then resets the message and sets progress
   * to zero.
   */
  public TaskStatus(String beginMesg) {
    m_cPtr = guistatus.getGuiStatus();
    m_cMemOwn = false;
    changeStatus(beginMesg);
    changePercentComplete(0.0);
  }

  /** Destructor */
  @Override
  public void deleteCObject() {
    // Only called for owning instances, never for the shared status attached by the message
    // constructor.
    types.delete_TaskStatus(m_cPtr);
  }

  /** Sets the state of the GUI Status.
   *  @brief
   */
  public void setState(int state) {
    types.TaskStatus_setState(m_cPtr, state);
  }

  /**
   * @brief Query state of the GUI Status
   * @return the state
   */
  public int getState() {
    return types.TaskStatus_getState(m_cPtr);
  }

  /**
   * @brief Change the status message of the GUI Status.
   * @param msg message string
   */
  public void changeStatus(String msg) {
    types.TaskStatus_changeStatus(m_cPtr, msg);
  }

  /**
   * The empty string is a placeholder argument; the result comes from the return value.
   */
  public String getStatusMessage() {
    String msg = "";
    return types.TaskStatus_getStatusMessage(m_cPtr, msg);
  }

  public String getStatusMessage( boolean isLowerCase ) {
    return isLowerCase ? getStatusMessage().toLowerCase() : getStatusMessage();
  }

  public String getAbbrevStatusMessage() {
    String msg = "";
    return types.TaskStatus_getAbbrevStatusMessage(m_cPtr, msg);
  }

  /**
   * @brief Change the percent complete of the GUI Status.
   * @param perc percentage completed
   */
  public void changePercentComplete(double perc) {
    types.TaskStatus_changePercentComplete(m_cPtr, perc);
  }

  /**
   * @brief Query the percentage completed.
   * @return percentage completed
   */
  public double getPercentComplete() {
    return types.TaskStatus_getPercentComplete(m_cPtr);
  }

  /**
   * Sends an interrupt to the Tcl task rather than changing this status's state.
   */
  public void cancel()
  {
      tcltasksi.tclSendSigInt();
  }

  /**
   * @brief Return whether command is cancelled
   * @return true if cancelled
   */
  public boolean isCanceled() {
    return types.TaskStatus_isCanceled(m_cPtr);
  }

  public boolean isDeterminate() {
    return types.TaskStatus_isDeterminate(m_cPtr);
  }

  public void setDeterminate(boolean b) {
    types.TaskStatus_setDeterminate(m_cPtr, b);
  }

  public boolean canCancel() {
    return types.TaskStatus_canCancel(m_cPtr);
  }

  /**
   * Marks the task done only while it is INIT or RUNNING, so QUEUED, CANCELED and FAILED states
   * are kept.
   */
  public void setDone() {
    int s = getState();
    if (s == TaskStatus.RUNNING || s == TaskStatus.INIT) {
      setState(TaskStatus.DONE);
    }
  }
}
