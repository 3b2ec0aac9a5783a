/*
 * Extends GeneratedFile with a disabled flag for files tied to a generation target, calling into
 * coregeni. It keeps its own handle and passes the upcast address to GeneratedFile, so path and
 * type queries inherited from the base work on the same object. delete releases this level first
 * and then lets the base clear its pointer.
 */
package ui.data.coregen;

public class GenerationTargetFile extends GeneratedFile {
    /**
     * GeneratedFile's swigCPtr is private, so this class needs its own field for calls that expect
     * the derived address.
     */
    private transient long swigCPtr;

    public GenerationTargetFile(long cPtr, boolean cMemoryOwn) {
        super(coregeni.GenerationTargetFile_SWIGUpcast(cPtr), cMemoryOwn);

        swigCPtr = cPtr;
    }

    /**
     * GenerationTargetFile pointer value in memory<br>
     * <br>
     * @param obj - input argument
     * <br>
     * @return GenerationTargetFile pointer value in memory
     */
    public static long getCPtr(GenerationTargetFile obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Deletes GenerationTargetFile object from memory.<br>
     * <br>
     */
    @Override
    protected void finalize() {
        delete();
    }

    /**
     * Deletes GenerationTargetFile object from memory.<br>
     * <br>
     */
    @Override
    public synchronized void delete() {
        if (swigCPtr != 0) {
            // swigCMemOwn belongs to GeneratedFile and is shared. Clearing it here makes the
            // following super.delete only zero the base pointer, so the object is freed once.
            if (swigCMemOwn) {
                swigCMemOwn = false;
                coregeni.delete_GenerationTargetFile(swigCPtr);
            }
            swigCPtr = 0;
        }
        super.delete();
    }

    public GenerationTargetFile(GeneratedFile file) {
        // Builds a new owned target file from any GeneratedFile.
        this(coregeni.new_GenerationTargetFile__SWIG_0(GeneratedFile.getCPtr(file)), true);
    }

    public GenerationTargetFile(GenerationTargetFile obj) {
        this(coregeni.new_GenerationTargetFile__SWIG_1(GenerationTargetFile.getCPtr(obj)), true);
    }

    public GenerationTargetFile assign(GenerationTargetFile obj) {
        return new GenerationTargetFile(coregeni.GenerationTargetFile_assign(swigCPtr,GenerationTargetFile.getCPtr(obj)), false);
    }

    public void setIsDisabled(boolean isDisabled) {
        // Writes the flag that isDisabled reads back.
        coregeni.GenerationTargetFile_setIsDisabled(swigCPtr,isDisabled);
    }

    public boolean isDisabled() {
        return coregeni.GenerationTargetFile_isDisabled(swigCPtr);
    }

}
