/*
 * Wraps one node of a run graph. Counts, times, flags and status come from the bindings through
 * m_cPtr. The parent link is kept only on the Java side: it is set with setParent and is never
 * read from the bindings. The status checks each fetch a fresh TaskStatus and compare its state,
 * treating a missing status as false. Child nodes are reached through createChildNodeIter, and the
 * nodes it yields start with no parent set. The Selectable methods describe the node as an "OOC
 * Node" with its bound name.
 */
package ui.data.experiment;

import java.util.Date;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TaskStatus;
import ui.data.common.ThinWrapper;
import ui.data.design.SrcFile;
import ui.utils.time.HTime;

public class ExpNode extends ThinWrapper implements Selectable {
    /**
     * Null until setParent is called; nodes made by an iterator or a constructor start without a
     * parent.
     */
    private ExpNode m_parent;

    // //////////////////////////////////////////////////////////////////////////
    // ExpNode public Interface
    // //////////////////////////////////////////////////////////////////////////
    public ExpNode(long cPtr) {
        super(cPtr);
    }

    public ExpRun getRun() {
        long cPtr = xperimenti.ExpNode_getRun(m_cPtr);
        if (cPtr == 0L) {
            return null;
        }
        return new ExpRun(cPtr);
    }

    public void setParent(ExpNode parent) {
        m_parent = parent;
    }

    public ExpNode getParent() {
        return m_parent;
    }

    public boolean isIP() {
        return xperimenti.ExpNode_isIP(m_cPtr);
    }

    public boolean isBD() {
        return xperimenti.ExpNode_isBD(m_cPtr);
    }

    public boolean isRMBlockRun() {
        ExpRun run = getRun();
        // A node with no run gives false rather than throwing.
        return run != null && run.isRMBlockRun();
    }

    public boolean isOOC() {
        return xperimenti.ExpNode_isOOC(m_cPtr);
    }

    public boolean isOOCRoot() {
        return xperimenti.ExpNode_isOOCRoot(m_cPtr);
    }

    public long taskCount() {
        return xperimenti.ExpNode_taskCount(m_cPtr);
    }

    public long completedTaskCount() {
        return xperimenti.ExpNode_completedTaskCount(m_cPtr);
    }

    public long runningTaskCount() {
        return xperimenti.ExpNode_runningTaskCount(m_cPtr);
    }

    public int startTime() {
        return xperimenti.ExpNode_startTime(m_cPtr);
    }

    public Date getDateVal() {
        // startTime is widened to long before the multiplication, so time * 1000 cannot overflow
        // int. For example, 1,700,000,000 seconds becomes 1,700,000,000,000 ms.
        long time = startTime();
        // A zero or negative start is taken to mean not started, so no date is returned.
        if (time <= 0) {
            return null;
        }
        return new Date(time * 1000);
    }

    public int endTime() {
        return xperimenti.ExpNode_endTime(m_cPtr);
    }

    public HTime getTimeVal() {
        int start = startTime();
        int end = endTime();

        // A duration exists only when end is later than start. For example, start 100 and end 160
        // give HTime(60), while end at or before start gives null.
        if (end > start) {
            return new HTime(end - start);
        }

        return null;
    }

    public int elapsedTime() {
        return xperimenti.ExpNode_elapsedTime(m_cPtr);
    }

    public SrcFile getSrcFile() {
        long cPtr = xperimenti.ExpNode_getSrcFile(m_cPtr);
        if (cPtr != 0L) {
            return new SrcFile(cPtr);
        }

        return null;
    }

    public boolean isRunNode() {
        return xperimenti.ExpNode_isRunNode(m_cPtr);
    }

    public boolean isGroupNode() {
        return xperimenti.ExpNode_isGroupNode(m_cPtr);
    }

    public boolean isDummyRunNode() {
        return xperimenti.ExpNode_isDummyNode(m_cPtr);
    }

    public boolean isStale() {
        return xperimenti.ExpNode_isStale(m_cPtr);
    }

    public boolean isQueued() {
        TaskStatus ts = getTaskStatus();
        // A missing status counts as not queued. The same rule holds for isDone, isFailed and
        // isRunning, and each of them fetches the status again.
        return (ts != null) ? (ts.getState() == TaskStatus.QUEUED) : false;
    }

    public boolean isDone() {
        TaskStatus ts = getTaskStatus();
        return (ts != null) ? (ts.getState() == TaskStatus.DONE) : false;
    }

    public boolean isFailed() {
        TaskStatus ts = getTaskStatus();
        return (ts != null) ? (ts.getState() == TaskStatus.FAILED) : false;
    }

    public boolean isRunning() {
        TaskStatus ts = getTaskStatus();
        return (ts != null) ? (ts.getState() == TaskStatus.RUNNING) : false;
    }

    public boolean isValid() {
        return xperimenti.ExpNode_isValid(m_cPtr);
    }

    public ExpNodeIter createChildNodeIter() {
        long cPtr = xperimenti.ExpNode_createChildNodeIter(m_cPtr);
        if (cPtr == 0L) {
            return null;
        }
        // The child iterator is created with a null owner. Each ExpNode it yields needs setParent
        // if getParent is to work.
        return new ExpNodeIter(cPtr, null);
    }

    public TaskStatus getTaskStatus() {
        long cPtr = xperimenti.ExpNode_getStatus(m_cPtr);
        if (cPtr == 0L) {
            return null;
        }
        // The status is wrapped with false as its second constructor argument, and a new wrapper
        // is built on every call.
        return new TaskStatus(cPtr, false);
    }

    public String getStatusMessage() {
        long cPtr = xperimenti.ExpNode_getStatus(m_cPtr);
        if (cPtr == 0L) {
            // With no status the message is the empty string, never null.
            return "";
        }
        TaskStatus ts = new TaskStatus(cPtr, false);
        return ts.getStatusMessage();
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Selectable Interface
    // ////////////////////////////////////////////////////////////////////////////
    public String getSelectableName(Object contextObj) {
        return getName();
    }

    @Override
    public SelectableType getObjectType() {
        return RDISelectableType.EXP_NODE;
    }

    @Override
    public String getTypeName() {
        return "OOC Node";
    }

    @Override
    public String getInfo(boolean html) {
        // For example, a node named "top" gives "OOC Node: top". The html flag is ignored.
        return getTypeName() + ": " + getName();
    }

    @Override
    public String getName() {
        return xperimenti.ExpNode_getName(m_cPtr);
    }
}
