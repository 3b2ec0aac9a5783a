/*
 * Wraps one file object held behind a handle, with all work forwarded to coregenCommon. The three
 * public constructors each create a new object and own it: an empty one, one from a project
 * directory and file path, or a copy of another file. Comparison, path, type and display-name
 * queries read the underlying object. delete frees the object only when this wrapper owns it.
 */
package ui.data.coregen;

public class GeneratedFile {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public GeneratedFile(long cPtr, boolean cMemoryOwn) {
        super();

        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * GeneratedFile pointer value in memory<br>
     * <br>
     * @param obj - input argument
     * <br>
     * @return GeneratedFile pointer value in memory
     */
    public static long getCPtr(GeneratedFile obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Deletes GeneratedFile object from memory.<br>
     * <br>
     */
    @Override
    protected void finalize() {
        delete();
    }

    /**
     * Deletes GeneratedFile object from memory.<br>
     * <br>
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                // The flag is cleared before freeing so that finalize, running after an explicit
                // delete, cannot free the same object again.
                swigCMemOwn = false;
                coregenCommon.delete_GeneratedFile(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public GeneratedFile() {
        this(coregenCommon.new_GeneratedFile__SWIG_0(), true);
    }

    public GeneratedFile(String projectDir, String filePath) {
        this(coregenCommon.new_GeneratedFile__SWIG_1(projectDir,filePath), true);
    }

    public GeneratedFile(GeneratedFile obj) {
        this(coregenCommon.new_GeneratedFile__SWIG_2(GeneratedFile.getCPtr(obj)), true);
    }

    public GeneratedFile assign(GeneratedFile obj) {
        // Copies obj's contents into this object and wraps the returned handle as non-owning, so
        // deleting the returned wrapper leaves the object alive.
        return new GeneratedFile(coregenCommon.GeneratedFile_assign(swigCPtr,GeneratedFile.getCPtr(obj)), false);
    }

    public boolean equal(GeneratedFile obj) {
        return coregenCommon.GeneratedFile_equal(swigCPtr,GeneratedFile.getCPtr(obj));
    }

    public boolean notEqual(GeneratedFile obj) {
        return coregenCommon.GeneratedFile_notEqual(swigCPtr,GeneratedFile.getCPtr(obj));
    }

    public String getFilePath(boolean absolute) {
        return coregenCommon.GeneratedFile_getFilePath(swigCPtr,absolute);
    }

    public FileType getFileType() {
        // This result is wrapped with ownership true, unlike the FileTypes getters, so the
        // returned FileType frees its object when deleted or collected.
        return new FileType(coregenCommon.GeneratedFile_getFileType(swigCPtr), true);
    }

    public String getDisplayName() {
        return coregenCommon.GeneratedFile_getDisplayName(swigCPtr);
    }

}
