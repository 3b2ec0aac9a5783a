package ui.data.coregen;

import java.util.Iterator;

// class FileTypeVector
public class FileTypeVector implements Iterable<FileType> {
    /**
     * Set when this wrapper must free the native vector; delete() clears it first so the native
     * free runs at most once.
     */
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    /**
     * Constructor.<br>
     * 
     * <br>
     * @param cPtr - pointer to data in memory
     * @param cMemoryOwn - indicates if memory is owned or not
     */
    public FileTypeVector(long cPtr, boolean cMemoryOwn) {
        super();

        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * FileTypeVector pointer value in memory<br>
     * <br>
     * @param obj - input argument
     * <br>
     * @return FileTypeVector pointer value in memory
     */
    public static long getCPtr(FileTypeVector obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Deletes FileTypeVector object from memory.<br>
     * <br>
     */
    @Override
    protected void finalize() {
        delete();
    }

    /**
     * Deletes FileTypeVector object from memory.<br>
     * <br>
     */
    public synchronized void delete() {
        // A zero pointer means already deleted or never bound, so repeated calls do nothing.
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                coregenCommon.delete_FileTypeVector(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * Gets a FileType container iterator.<br>
     * <br>
     * @return a FileType container iterator
     */
    @Override
    public Iterator<FileType> iterator() {
        return this.createIter();
    }

    public FileTypeVector() {
        this(coregenCommon.new_FileTypeVector(), true);
    }

    public void push_back(FileType obj) {
        coregenCommon.FileTypeVector_push_back(swigCPtr,FileType.getCPtr(obj));
    }

    public int size() {
        return coregenCommon.FileTypeVector_size(swigCPtr);
    }

    public void clear() {
        coregenCommon.FileTypeVector_clear(swigCPtr);
    }

    /**
     * The iterator is built with ownership false, so the native iterator is never freed from Java;
     * returns null when the native call gives zero.
     */
    public FileTypeIter createIter() {
        long cPtr = coregenCommon.FileTypeVector_createIter(swigCPtr);
        FileTypeIter ret = null;
        if (cPtr != 0 ) {
          ret = new FileTypeIter(cPtr, false);

          // Keeps this vector reachable while the iterator lives, so the finalizer cannot free the
          // native storage under it.
          ret.addReference(this);
        }

        return ret;
    }

}
