/*
 * Declares the static JNI entry points used by the executive wrapper, each taking the native
 * pointer as its first argument, and loads the two native libraries when the class is first
 * initialized.
 */
package ui.views.vitis_transaction_analyzer;

public class sta_auto {

    static {
        // The common library is loaded before the analyzer library. A load failure is only printed
        // to both standard streams, so class initialization still completes and the error shows up
        // later when a native method is called.
        try {
            System.loadLibrary("xv_common");
            System.loadLibrary("xv_vitis_transaction_analyzer");
        } catch (final UnsatisfiedLinkError e) 
        {
            System.out.println(
                    "Native code library failed to load. \n" + e);
            System.err.println(
                    "\nNative code library failed to load. \n" + e);
        }
    }

    //---------------------------------------------------------------
    // STAExecutive class functions
    //---------------------------------------------------------------
    public final static native long new_STAExecutive();
    public final static native void delete_STAExecutive(long cPtr);
    public final static native void STAExecutive_setTclParamBoolValue(long cPtr, String name, boolean value);
    public final static native void STAExecutive_setTclParamIntValue(long cPtr, String name, int value);
    public final static native void STAExecutive_setTclParamFloatValue(long cPtr, String name, float value);
    public final static native void STAExecutive_setTclParamStringValue(long cPtr, String name, String value);
    public final static native boolean STAExecutive_openWaveDatabase(long cPtr, String wdbFile);
    public final static native boolean STAExecutive_openWaveConfiguration(long cPtr, String wcfgFile);
    
}
