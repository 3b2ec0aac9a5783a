/*
 * Opaque holder of a native output stream's address, passed to the print methods. It never frees
 * anything, and the no-argument form holds zero.
 */
package ui.data.partition;

public class SWIGTYPE_p_std__ostringstream {
	private transient long swigCPtr;
    
    public SWIGTYPE_p_std__ostringstream(long cPtr, boolean futureUse)
    {
        swigCPtr = cPtr;
    }
    
    public SWIGTYPE_p_std__ostringstream() {
        swigCPtr = 0;
    }
    
    public static long getCPtr(SWIGTYPE_p_std__ostringstream obj)
    {
        return (obj == null) ? 0 : obj.swigCPtr;
    }
}
