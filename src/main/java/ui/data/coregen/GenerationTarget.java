/*
 * Wraps one generation target object, with every call going through coregeni rather than
 * coregenCommon. Two static overloads list the known target groups, one from IPData and one from
 * an IPInst, each returning a vector that the caller owns. A target is built from an IPInst plus a
 * GenerationTargetGroup, or copied from another target, and these constructors always own what
 * they create. Validity, naming, support against ProjectOptions, delivery and generation state are
 * then read from the target.
 */
package ui.data.coregen;

import ui.data.design.CompositeExt;

public class GenerationTarget {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public GenerationTarget(long cPtr, boolean cMemoryOwn) {
        super();

        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * GenerationTarget pointer value in memory<br>
     * <br>
     * @param obj - input argument
     * <br>
     * @return GenerationTarget pointer value in memory
     */
    public static long getCPtr(GenerationTarget obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Deletes GenerationTarget object from memory.<br>
     * <br>
     */
    @Override
    protected void finalize() {
        delete();
    }

    /**
     * Deletes GenerationTarget object from memory.<br>
     * <br>
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                // Frees through coregeni, matching the module that created the object in the
                // constructors below.
                coregeni.delete_GenerationTarget(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public static GenerationTargetGroupVector getKnownGenerationTargetGroups(IPData data) {
        // The vector is wrapped with ownership true, so its delete or finalize releases the list
        // built for this call.
        return new GenerationTargetGroupVector(coregeni.GenerationTarget_getKnownGenerationTargetGroups__SWIG_0(IPData.getCPtr(data)), true);
    }

    public static GenerationTargetGroupVector getKnownGenerationTargetGroups(IPInst ipInst) {
        return new GenerationTargetGroupVector(coregeni.GenerationTarget_getKnownGenerationTargetGroups__SWIG_1(IPInst.getCPtr(ipInst)), true);
    }

    public GenerationTarget(IPInst ipInst, GenerationTargetGroup targetGroup) {
        // A null ipInst or targetGroup is passed as a zero handle, through getCPtr.
        this(coregeni.new_GenerationTarget__SWIG_0(IPInst.getCPtr(ipInst),GenerationTargetGroup.getCPtr(targetGroup)), true);
    }

    public GenerationTarget(GenerationTarget obj) {
        this(coregeni.new_GenerationTarget__SWIG_1(GenerationTarget.getCPtr(obj)), true);
    }

    public GenerationTarget assign(GenerationTarget obj) {
        // Copies obj into this target and returns a non-owning wrapper, so only the original
        // owners ever free either object.
        return new GenerationTarget(coregeni.GenerationTarget_assign(swigCPtr,GenerationTarget.getCPtr(obj)), false);
    }

    public boolean isLessThan(GenerationTarget obj) {
        // Returns the ordering defined by the underlying object, which makes targets usable
        // wherever a less-than comparison is needed.
        return coregeni.GenerationTarget_isLessThan(swigCPtr,GenerationTarget.getCPtr(obj));
    }

    public boolean isValid() {
        return coregeni.GenerationTarget_isValid(swigCPtr);
    }

    public String getTclName() {
        return coregeni.GenerationTarget_getTclName(swigCPtr);
    }

    public String getDisplayName() {
        return coregeni.GenerationTarget_getDisplayName(swigCPtr);
    }

    public String getDescription() {
        return coregeni.GenerationTarget_getDescription(swigCPtr);
    }

    public boolean isKnown() {
        return coregeni.GenerationTarget_isKnown(swigCPtr);
    }

    public boolean isSupported(ProjectOptions projectOpts) {
        return coregeni.GenerationTarget_isSupported(swigCPtr,ProjectOptions.getCPtr(projectOpts));
    }

    public boolean isDelivered() {
        return coregeni.GenerationTarget_isDelivered(swigCPtr);
    }

    public CompositeExt.GenerationState getState(ProjectOptions opts) {
        // The state comes back as an integer code, and CompositeExt.GenerationState.swigToEnum
        // maps it to the Java enum constant.
        return CompositeExt.GenerationState.swigToEnum(coregeni.GenerationTarget_getState(swigCPtr,ProjectOptions.getCPtr(opts)));
    }

}
