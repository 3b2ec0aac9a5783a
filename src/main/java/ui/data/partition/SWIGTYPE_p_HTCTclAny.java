/*
 * Opaque holder of a native address that never frees anything; the no-argument form holds zero,
 * and the boolean argument is ignored.
 */
package ui.data.partition;

public class SWIGTYPE_p_HTCTclAny {
    private transient long swigCPtr;
    
    public SWIGTYPE_p_HTCTclAny(long cPtr, boolean futureUse)
    {
        swigCPtr = cPtr;
    }
    
    public SWIGTYPE_p_HTCTclAny() {
        swigCPtr = 0;
    }
    
    public static long getCPtr(SWIGTYPE_p_HTCTclAny obj)
    {
        return (obj == null) ? 0 : obj.swigCPtr;
    }
}
