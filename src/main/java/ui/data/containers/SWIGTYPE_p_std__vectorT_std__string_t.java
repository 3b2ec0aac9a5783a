/*
 * Carries a native vector address for the containersiModule calls, which unwrap it through
 * getCPtr; the no-argument constructor and a null wrapper both yield 0.
 */
package ui.data.containers;

public class SWIGTYPE_p_std__vectorT_std__string_t {
    private transient long swigCPtr;

    public SWIGTYPE_p_std__vectorT_std__string_t(long cPtr, boolean futureUse) {
        swigCPtr = cPtr;
    }

    public SWIGTYPE_p_std__vectorT_std__string_t() {
        swigCPtr = 0;
    }

    public static long getCPtr(SWIGTYPE_p_std__vectorT_std__string_t obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }
}
