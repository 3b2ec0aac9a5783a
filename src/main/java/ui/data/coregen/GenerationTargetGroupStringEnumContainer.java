/*
 * Gives static access to the fixed set of GenerationTargetGroup values: lookup by index, lookup by
 * name, and a count. Every group returned is wrapped with ownership false. Because of that,
 * calling delete on a returned group never reaches the throwing branch in
 * GenerationTargetGroup.delete.
 */
package ui.data.coregen;

public class GenerationTargetGroupStringEnumContainer {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public GenerationTargetGroupStringEnumContainer(long cPtr, boolean cMemoryOwn) {
        super();

        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * GenerationTargetGroupStringEnumContainer pointer value in memory<br>
     * <br>
     * @param obj - input argument
     * <br>
     * @return GenerationTargetGroupStringEnumContainer pointer value in memory
     */
    public static long getCPtr(GenerationTargetGroupStringEnumContainer obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Deletes GenerationTargetGroupStringEnumContainer object from memory.<br>
     * <br>
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            // An owned container would need a destructor that cannot be called from here, so
            // delete throws instead; the flag is cleared first, so a repeated call just zeroes the
            // handle.
            if (swigCMemOwn) {
                swigCMemOwn = false;
                throw new UnsupportedOperationException("C++ destructor does not have public access");
            }
            swigCPtr = 0;
        }
    }

    public static GenerationTargetGroup get(long index) {
        long cPtr = coregenCommon.GenerationTargetGroupStringEnumContainer_get(index);
        // A zero handle is returned as null, so callers must check for null before use.
        return (cPtr == 0) ? null : new GenerationTargetGroup(cPtr, false);
    }

    public static GenerationTargetGroup find(String name, boolean caseInsensitive) {
        // caseInsensitive is forwarded unchanged to the name match, and no match yields null,
        // since the zero handle is mapped to null.
        long cPtr = coregenCommon.GenerationTargetGroupStringEnumContainer_find(name,caseInsensitive);
        return (cPtr == 0) ? null : new GenerationTargetGroup(cPtr, false);
    }

    public static long size() {
        // The count is a long, matching the long index taken by get.
        return coregenCommon.GenerationTargetGroupStringEnumContainer_size();
    }

}
