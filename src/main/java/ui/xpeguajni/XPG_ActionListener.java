/*
 * Handle to a native action listener whose update and getName run in native code. It has no
 * finalizer, and delete never frees native memory. An owning wrapper has its flag cleared and
 * UnsupportedOperationException thrown; a non-owning one just has its address zeroed.
 */
package ui.xpeguajni;

public class XPG_ActionListener {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public XPG_ActionListener(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(XPG_ActionListener obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                throw new UnsupportedOperationException("C++ destructor does not have public access");
            }
            swigCPtr = 0;
        }
    }

    public void update() {
        XPG_JModelJNI.XPG_ActionListener_update(swigCPtr, this);
    }

    public String getName() {
        return XPG_JModelJNI.XPG_ActionListener_getName(swigCPtr, this);
    }

}
