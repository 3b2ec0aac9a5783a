package ui.texteditor.EditorAssistServer;

import java.util.Iterator;

import ui.data.srcscan.srcscani;

/**
 * Java handle over a native iterator of a completion vector; yields the completion strings in
 * order. Frees the native iterator only when it owns it.
 */
public class CompletionIter implements Iterator<String> {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public CompletionIter(long cPtr, boolean cMemoryOwn) {
        // With cMemoryOwn true, delete frees the native iterator; with false, it is left to its
        // owner.
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(CompletionIter obj) {
        // 0 stands for a null object on the native side.
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        delete();
    }

    /**
     * Frees at most once: after the first call the pointer is 0, so finalize and an explicit
     * delete never both free it.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                srcscani.delete_CompletionIter(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    @Override
    public boolean hasNext() {
        // Must not be called after delete, which sets the pointer to 0.
        return srcscani.CompletionIter_hasNext(swigCPtr);
    }

    @Override
    public String next() {
        return srcscani.CompletionIter_next(swigCPtr);
    }
}
