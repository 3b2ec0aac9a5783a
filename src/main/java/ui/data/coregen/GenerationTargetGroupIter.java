package ui.data.coregen;

import java.util.Iterator;

public class GenerationTargetGroupIter implements Iterator<GenerationTargetGroup> {
    /**
     * Holds the container so it is not collected while this iterator runs.
     */
    private Object m_container;
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public GenerationTargetGroupIter(long cPtr, boolean cMemoryOwn) {
        super();

        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * GenerationTargetGroupIter pointer value in memory<br>
     * <br>
     * @param obj - input argument
     * <br>
     * @return GenerationTargetGroupIter pointer value in memory
     */
    public static long getCPtr(GenerationTargetGroupIter obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Deletes GenerationTargetGroupIter object from memory.<br>
     * <br>
     */
    @Override
    protected void finalize() {
        delete();
    }

    /**
     * Deletes GenerationTargetGroupIter object from memory.<br>
     * <br>
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                coregenCommon.delete_GenerationTargetGroupIter(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    protected void addReference(Object container) {
        m_container = container;
    }

    /**
     * Removal is not supported; this call does nothing.
     */
    @Override
    public void remove() {
        // not supported
    }

    @Override
    public GenerationTargetGroup next() {
        // Wrapped as owning, so deleting the result hits the destructor check in
        // GenerationTargetGroup and throws.
        return new GenerationTargetGroup(coregenCommon.GenerationTargetGroupIter_next(swigCPtr), true);
    }

    @Override
    public boolean hasNext() {
        return coregenCommon.GenerationTargetGroupIter_hasNext(swigCPtr);
    }

}
