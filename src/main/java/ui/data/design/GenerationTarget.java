package ui.data.design;

/**
 * Java class that wraps a C++ GenerationTarget object.
 */
public class GenerationTarget {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected GenerationTarget(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(GenerationTarget obj) {
        // A null target maps to the native null pointer 0.
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * This only clears the pointer. An owned object throws instead, and it is marked as not owned
     * first so that a second call does not throw again.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                throw new UnsupportedOperationException("C++ destructor does not have public access");
            }
            swigCPtr = 0;
        }
    }

    /**
     * @return the GenerationTarget name
     */
    public String getName() {
        return composite.GenerationTarget_getName(swigCPtr);
    }

    /**
     * @return the GenerationTarget pretty name
     */
    public String getPrettyName() {
        return composite.GenerationTarget_getPrettyName(swigCPtr);
    }

    /**
     * @return the GenerationTarget description
     */
    public String getDescription() {
        return composite.GenerationTarget_getDescription(swigCPtr);
    }

    /**
     * @return the target state
     */
    public int getState() {
        return composite.GenerationTarget_getState(swigCPtr);
    }

    /**
     * @return the description why target is in current state
     */
    public String getStateReason() {
        return composite.GenerationTarget_getStateReason(swigCPtr);
    }

    /**
     * @return the target timestamp
     */
    public int getTimeStamp() {
        return composite.GenerationTarget_getTimeStamp(swigCPtr);
    }

    /**
     * @return true iff the generation target shall be hidden in the GUI
     */
    public boolean isHiddenInGui() {
        return composite.GenerationTarget_isHiddenInGui(swigCPtr);
    }

    /**
     * @return true iff the generation target shall be hidden in tcl
     */
    public boolean isHiddenInTcl() {
        return composite.GenerationTarget_isHiddenInTcl(swigCPtr);
    }

    /**
     * @return whether the generation target is supported
     */
    public boolean isSupported() {
        return composite.GenerationTarget_isSupported(swigCPtr);
    }

}
