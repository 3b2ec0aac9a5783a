/*
 * Wraps a native run step and answers status and report queries through xperimenti calls on its
 * pointer. It carries the run it belongs to and hands that run to the report iterators it creates.
 * The status checks compare the TaskStatus state, and findReportByName scans a report iterator.
 */
package ui.data.experiment;

import ui.data.common.TaskStatus;
import ui.data.common.ThinWrapper;

public class ExpRunStep extends ThinWrapper
{
    //---------------------------------------------------------------------------
    // FIELDS
    //---------------------------------------------------------------------------

    private ExpRun m_run;

    //---------------------------------------------------------------------------
    // METHODS
    //---------------------------------------------------------------------------

    public ExpRunStep(long cPtr, ExpRun run)
    {
        super(cPtr);
        m_run = run;
    }

    public ExpRun getAssociatedRun()
    {
        return m_run;
    }

    public ExpFlowStep getFlowStep()
    {
        // A zero pointer means the step has no flow step and gives null.
        long cPtr = xperimenti.ExpRunStep_getFlowStep(m_cPtr);
        if (cPtr == 0) return null;
        return new ExpFlowStep(cPtr);
    }

    public TaskStatus getTaskStatus()
    {
        long cPtr = xperimenti.ExpRunStep_getStatus(m_cPtr);
        if (cPtr == 0) return null;
        return new TaskStatus(cPtr, false);
    }

    public int getReportCount()
    {
        return xperimenti.ExpRunStep_reportCount(m_cPtr);
    }

    /**
     * Both report iterators receive m_run so that the reports they yield are tied to the same run;
     * a zero pointer gives null.
     */
    public ExpReportIter createReportIter()
    {
        long cPtr = xperimenti.ExpRunStep_createReportIter(m_cPtr);
        return (cPtr == 0 ? null : new ExpReportIter(cPtr, m_run));
    }

    public ExpReportConfigIter createReportConfigIter()
    {
        long cPtr = xperimenti.ExpRunStep_createReportConfigIter(m_cPtr);
        return (cPtr == 0 ? null : new ExpReportConfigIter(cPtr, m_run));
    }

    /**
     * isFailed, isDone and isInit each fetch a new TaskStatus and compare its state with one
     * TaskStatus constant.
     */
    public boolean isFailed()
    {
        return getTaskStatus().getState() == TaskStatus.FAILED;
    }

    public boolean isDone()
    {
        return getTaskStatus().getState() == TaskStatus.DONE;
    }

    public boolean isStale()
    {
        return xperimenti.ExpRunStep_isStale(m_cPtr);
    }

    public boolean isInit()
    {
        return getTaskStatus().getState() == TaskStatus.INIT;
    }

    public boolean isEnabled()
    {
        return xperimenti.ExpRunStep_isEnabled(m_cPtr);
    }

    /**
     * Linear scan that returns the first report whose name equals reportName; null when no
     * iterator can be created or nothing matches, and a null reportName never matches.
     */
    public ExpReport findReportByName(String reportName)
    {
        ExpReportIter reportIter = createReportIter();
        if (reportIter == null) return null;
        while (reportIter.hasNext())
        {
            ExpReport report = reportIter.next();

            if (report.getName().equals(reportName))
            {
                return report;
            }
        }
        return null;
    }
}
