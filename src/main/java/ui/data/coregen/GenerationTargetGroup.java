/*
 * Represents one generation target group as a StringEnum, reading its display name, Tcl name,
 * description and order through coregenCommon. Instances are not created from Java code here; they
 * come from handles returned by other calls.
 */
package ui.data.coregen;

public class GenerationTargetGroup extends StringEnum {
    private transient long swigCPtr;

    public GenerationTargetGroup(long cPtr, boolean cMemoryOwn) {
        super(coregenCommon.GenerationTargetGroup_SWIGUpcast(cPtr), cMemoryOwn);

        swigCPtr = cPtr;
    }

    /**
     * GenerationTargetGroup pointer value in memory<br>
     * <br>
     * @param obj - input argument
     * <br>
     * @return GenerationTargetGroup pointer value in memory
     */
    public static long getCPtr(GenerationTargetGroup obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * An owned wrapper cannot be freed from here, so delete throws. The flag is cleared first, so
     * a second call skips the throw, zeroes the handle and continues to super.delete.
     */
    @Override
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                throw new UnsupportedOperationException("C++ destructor does not have public access");
            }
            swigCPtr = 0;
        }
        super.delete();
    }

    public String getDisplayName() {
        return coregenCommon.GenerationTargetGroup_getDisplayName(swigCPtr);
    }

    public String getTclName() {
        return coregenCommon.GenerationTargetGroup_getTclName(swigCPtr);
    }

    public String getDescription() {
        return coregenCommon.GenerationTargetGroup_getDescription(swigCPtr);
    }

    /**
     * Returns the group's integer order as kept by the underlying object.
     */
    public int order() {
        return coregenCommon.GenerationTargetGroup_order(swigCPtr);
    }

}
