/*
 * Opaque handle returned by VectorReconfigModulePtrPair.createIter that holds only a native
 * address. It has no ownership flag and no delete, and the constructor ignores its boolean
 * argument.
 */
package ui.data.partition;

public class SWIGTYPE_p_HSTFwdIterT_std__pairT_HPReconfigModule_p_HPReconfigModule_p_t_t {
    private transient long swigCPtr;
    
    public SWIGTYPE_p_HSTFwdIterT_std__pairT_HPReconfigModule_p_HPReconfigModule_p_t_t(long cPtr, boolean futureUse)
    {
        swigCPtr = cPtr;
    }
    
    public SWIGTYPE_p_HSTFwdIterT_std__pairT_HPReconfigModule_p_HPReconfigModule_p_t_t() {
        swigCPtr = 0;
    }
    
    public static long getCPtr(SWIGTYPE_p_HSTFwdIterT_std__pairT_HPReconfigModule_p_HPReconfigModule_p_t_t obj)
    {
        return (obj == null) ? 0 : obj.swigCPtr;
    }
}
