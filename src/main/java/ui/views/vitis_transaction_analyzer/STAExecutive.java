/*
 * Wraps a native executive object behind a raw pointer. The no-argument constructor asks the
 * native library for a new instance and takes ownership of it. Each setter or open call passes the
 * stored pointer and its arguments to the matching static native method. delete frees the native
 * object at most once, and only when this wrapper owns it; finalize calls delete as a fallback.
 */
package ui.views.vitis_transaction_analyzer;

public class STAExecutive {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    protected STAExecutive(final long cPtr, final boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(final STAExecutive obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            // Ownership is cleared before the native delete and the pointer is zeroed afterwards,
            // so any later delete call, including the one from finalize, does nothing.
            if (swigCMemOwn) {
                swigCMemOwn = false;
                sta_auto.delete_STAExecutive(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public STAExecutive() {
        this(sta_auto.new_STAExecutive(), true);
    }

    public void setTclParamBoolValue(final String name, final boolean value) {
        sta_auto.STAExecutive_setTclParamBoolValue(swigCPtr, name, value);
    }

    public void setTclParamIntValue(final String name, final int value) {
        sta_auto.STAExecutive_setTclParamIntValue(swigCPtr, name, value);
    }

    public void setTclParamFloatValue(final String name, final float value) {
        sta_auto.STAExecutive_setTclParamFloatValue(swigCPtr, name, value);
    }

    public void setTclParamStringValue(final String name, final String value) {
        sta_auto.STAExecutive_setTclParamStringValue(swigCPtr, name, value);
    }

    public boolean openWaveDatabase(final String wdbFile) {
        return sta_auto.STAExecutive_openWaveDatabase(swigCPtr, wdbFile);
    }

    public boolean openWaveConfiguration(final String wcfgFile) {
        return sta_auto.STAExecutive_openWaveConfiguration(swigCPtr, wcfgFile);
    }

}
