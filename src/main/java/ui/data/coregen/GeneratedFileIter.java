package ui.data.coregen;

import java.util.Iterator;

public class GeneratedFileIter implements Iterator<GeneratedFile> {
    /**
     * Holds the source container so it stays reachable, and is not garbage collected, while this
     * iterator is in use.
     */
    private Object m_container;
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public GeneratedFileIter(long cPtr, boolean cMemoryOwn) {
        super();

        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * GeneratedFileIter pointer value in memory<br>
     * <br>
     * @param obj - input argument
     * <br>
     * @return GeneratedFileIter pointer value in memory
     */
    public static long getCPtr(GeneratedFileIter obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Deletes GeneratedFileIter object from memory.<br>
     * <br>
     */
    @Override
    protected void finalize() {
        delete();
    }

    /**
     * Deletes GeneratedFileIter object from memory.<br>
     * <br>
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                coregenCommon.delete_GeneratedFileIter(swigCPtr);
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
    public GeneratedFile next() {
        // Each element is wrapped with ownership true, so every result frees its own native
        // object.
        return new GeneratedFile(coregenCommon.GeneratedFileIter_next(swigCPtr), true);
    }

    @Override
    public boolean hasNext() {
        return coregenCommon.GeneratedFileIter_hasNext(swigCPtr);
    }

}
