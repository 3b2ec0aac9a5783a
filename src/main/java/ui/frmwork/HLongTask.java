package ui.frmwork;

import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.time.HTimeUtils;

/**
 * Base task that records its own construction time and logs the run time of long tasks.
 */
public abstract class HLongTask implements LongTask {

    //Save the start time for determining how long running the task is taking for later reference if
    //it turns out to be a long time
    private final long m_startTime = HTimeUtils.now();
    /**
     * Stays zero until endTask or taskEnded runs, so getElapsedTime is negative before then.
     */
    private long m_endTime = 0;

    // Whenever a long task is spawned, this should ultimately provide an avenue for logging the class and resource type
    private HResource m_resource;

    // Tasks running longer than 20 seconds get their elapsed time logged
    private static final long ELAPSED_TIME_THRESHOLD_MS = 20000;

    public HLongTask() {
        // Intentionally left blank
    }

    public HLongTask(HResource resource) {
        m_resource = resource;
    }

    @Override
    public boolean canCancelTask() {
        return false;
    }

    @Override
    public void endTask(int state) {
        // endTask only stamps the time; logging happens only in taskEnded.
        m_endTime = HTimeUtils.now();
    }

    public long getElapsedTime() {
        // Measured from construction, not from when runTask starts.
        return m_endTime - m_startTime;
    }

    public HResource getResource() {return m_resource;}

    @Override
    public String getTaskTitle() {
        return "";
    }

    @Override
    public String getTaskInitialMessage() {
        return "";
    }

    @Override
    public boolean isIndeterminate() {
        return true;
    }

    @Override
    public boolean showProgressBarImmediately() {
        return false;
    }

    @Override
    public void runTask() throws CommandFailedException {
        // Intentionally left blank
    }

    /**
     * This should be called only if default constructor with no arguments was used to construct the HLongTask object
     * @param resource - HResource to use for logging purposes after finishing the task
     */
    public void setResource(HResource resource) {m_resource = resource;}

    public void taskEnded() {

        m_endTime = HTimeUtils.now();
        // Logs only above 20000 ms; e.g. 20000 ms exactly is not logged.
        if (getElapsedTime() > ELAPSED_TIME_THRESHOLD_MS) {
            // Without a resource, only the class name is logged.
            if (m_resource != null) {
                HSystem.log("Elapsed Time for: '" + m_resource.getEnumName() + "/" + HUtils.getClassName(getClass(), true) + "': " + HTimeUtils.getElapsedTimePretty(getElapsedTime(), true));
            } else {
                HSystem.log("Elapsed Time for: '" + HUtils.getClassName(getClass(), true) + "': " + HTimeUtils.getElapsedTimePretty(getElapsedTime(), true));
            }
        }
    }
}
