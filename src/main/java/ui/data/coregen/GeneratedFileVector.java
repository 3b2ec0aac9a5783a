package ui.data.coregen;

import java.util.Iterator;

public class GeneratedFileVector implements Iterable<GeneratedFile> {
    /**
     * Set when this wrapper must free the native vector; delete() clears it first so the free
     * happens at most once.
     */
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public GeneratedFileVector(long cPtr, boolean cMemoryOwn) {
        super();

        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * GeneratedFileVector pointer value in memory<br>
     * <br>
     * @param obj - input argument
     * <br>
     * @return GeneratedFileVector pointer value in memory
     */
    public static long getCPtr(GeneratedFileVector obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Deletes GeneratedFileVector object from memory.<br>
     * <br>
     */
    @Override
    protected void finalize() {
        delete();
    }

    /**
     * Deletes GeneratedFileVector object from memory.<br>
     * <br>
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                coregenCommon.delete_GeneratedFileVector(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * Gets a GeneratedFile container iterator.<br>
     * <br>
     * @return a GeneratedFile container iterator
     */
    @Override
    public Iterator<GeneratedFile> iterator() {
        // Can return null when the native side yields no iterator, so a for-each loop would then
        // throw.
        return this.createIter();
    }

    public GeneratedFileVector() {
        this(coregenCommon.new_GeneratedFileVector(), true);
    }

    public void push_back(GeneratedFile obj) {
        coregenCommon.GeneratedFileVector_push_back(swigCPtr,GeneratedFile.getCPtr(obj));
    }

    public int size() {
        return coregenCommon.GeneratedFileVector_size(swigCPtr);
    }

    public void clear() {
        coregenCommon.GeneratedFileVector_clear(swigCPtr);
    }

    public GeneratedFileIter createIter() {
        long cPtr = coregenCommon.GeneratedFileVector_createIter(swigCPtr);
        GeneratedFileIter ret = null;
        if (cPtr != 0 ) {
          // The iterator does not own its native object, and addReference pins this vector for as
          // long as the iterator lives.
          ret = new GeneratedFileIter(cPtr, false);

          ret.addReference(this);
        }

        return ret;
    }

}
