/*
 * Wraps an untyped native address as a long so it can be passed between native calls; getCPtr
 * returns 0 for null, and nothing here frees it.
 */
package ui.data.containers;

public class SWIGTYPE_p_HSTFwdIterT_std__string_t {
    private transient long swigCPtr;

    /**
     * The boolean argument is ignored, and only the address is kept.
     */
    public SWIGTYPE_p_HSTFwdIterT_std__string_t(long cPtr, boolean futureUse) {
        swigCPtr = cPtr;
    }

    public SWIGTYPE_p_HSTFwdIterT_std__string_t() {
        swigCPtr = 0;
    }

    public static long getCPtr(SWIGTYPE_p_HSTFwdIterT_std__string_t obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }
}
