/*
 * Java handle to a native task-status object that tracks a status message, an abbreviated message,
 * percent complete, a determinate flag, a lifecycle state and cancellation. Each accessor passes
 * swigCPtr to the matching xhubi function; no state is kept on the Java side. The String
 * constructor creates the native object and takes ownership, so delete or finalize frees it.
 * States cross the boundary as integers and are converted by HDUIState.
 */
package ui.frmwork.xhub;

public class TaskStatus {
  /**
   * Native address of the wrapped object; it becomes 0 after delete, and later accessor calls then
   * pass 0 to native code.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public TaskStatus(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(TaskStatus obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Ownership is cleared before the native delete and the pointer is zeroed after it, so a second
   * delete or the later finalize skips the free.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        xhubi.delete_TaskStatus(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public TaskStatus(String beginMesg) {
    // Delegates to the pointer constructor with ownership true, since this wrapper created the
    // native object.
    this(xhubi.new_TaskStatus(beginMesg), true);
  }
  
  public void setDeterminate(boolean isDet) {
    xhubi.TaskStatus_setDeterminate(swigCPtr, isDet);
  }
  
  public boolean isDeterminate() {
    return xhubi.TaskStatus_isDeterminate(swigCPtr);
  }
  
  public void setState(TaskStatus.HDUIState state) {
    // The enum is sent as its integer value, so state must be non-null.
    xhubi.TaskStatus_setState(swigCPtr, state.swigValue());
  }
  
  public TaskStatus.HDUIState getState() {
    // A native value with no matching HDUIState constant raises IllegalArgumentException.
    return TaskStatus.HDUIState.swigToEnum(xhubi.TaskStatus_getState(swigCPtr));
  }
  
  public void changeStatus(String mesg) {
    xhubi.TaskStatus_changeStatus(swigCPtr, mesg);
  }
  
  public String getStatusMessage(String mesg) {
    // The mesg argument is passed to native code unchanged along with the pointer; the returned
    // string comes from native code.
    return xhubi.TaskStatus_getStatusMessage(swigCPtr, mesg);
  }
  
  public void changeAbbrevStatus(String mesg) {
    xhubi.TaskStatus_changeAbbrevStatus(swigCPtr, mesg);
  }
  
  public String getAbbrevStatusMessage(String mesg) {
    return xhubi.TaskStatus_getAbbrevStatusMessage(swigCPtr, mesg);
  }
  
  public void changePercentComplete(double perc) {
    xhubi.TaskStatus_changePercentComplete(swigCPtr, perc);
  }
  
  public double getPercentComplete() {
    return xhubi.TaskStatus_getPercentComplete(swigCPtr);
  }
  
  public void cancel() {
    xhubi.TaskStatus_cancel(swigCPtr);
  }
  
  public boolean isCanceled() {
    return xhubi.TaskStatus_isCanceled(swigCPtr);
  }
  
  public boolean canCancel() {
    return xhubi.TaskStatus_canCancel(swigCPtr);
  }
  
  /**
   * Enum-like states numbered by declaration order: GS_INIT is 0, GS_QUEUED 1, GS_RUNNING 2,
   * GS_DONE 3, GS_CANCELED 4 and GS_FAILED 5.
   */
  public final static class HDUIState {
    public final static TaskStatus.HDUIState GS_INIT = new TaskStatus.HDUIState("GS_INIT");
    public final static TaskStatus.HDUIState GS_QUEUED = new TaskStatus.HDUIState("GS_QUEUED");
    public final static TaskStatus.HDUIState GS_RUNNING = new TaskStatus.HDUIState("GS_RUNNING");
    public final static TaskStatus.HDUIState GS_DONE = new TaskStatus.HDUIState("GS_DONE");
    public final static TaskStatus.HDUIState GS_CANCELED = new TaskStatus.HDUIState("GS_CANCELED");
    public final static TaskStatus.HDUIState GS_FAILED = new TaskStatus.HDUIState("GS_FAILED");
    
    public final int swigValue() {
      return swigValue;
    }
    
    public String toString() {
      return swigName;
    }
    
    public static TaskStatus.HDUIState swigToEnum(int swigValue) {
      // Direct index lookup first, for example 3 gives GS_DONE; a linear scan follows, and a value
      // outside the table throws.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (int i = 0; i < swigValues.length; i++)
        if (swigValues[i].swigValue == swigValue)
          return swigValues[i];
      throw new IllegalArgumentException("No enum " + TaskStatus.HDUIState.class + " with value " + swigValue);
    }
    
    private HDUIState(String swigName) {
      this.swigName = swigName;
      this.swigValue = swigNext++;
    }
    
    private HDUIState(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      swigNext = swigValue+1;
    }
    
    private HDUIState(String swigName, TaskStatus.HDUIState swigEnum) {
      this.swigName = swigName;
      this.swigValue = swigEnum.swigValue;
      swigNext = this.swigValue+1;
    }
    
    private static TaskStatus.HDUIState[] swigValues = { GS_INIT, GS_QUEUED, GS_RUNNING, GS_DONE, GS_CANCELED, GS_FAILED };
    private static int swigNext = 0;
    private final int swigValue;
    private final String swigName;
  }
  
}
