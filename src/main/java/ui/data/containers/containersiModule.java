/*
 * Offers the four containersi queries with typed vector wrappers instead of raw longs. Each method
 * unwraps its wrappers through getCPtr, passes the strings unchanged and returns the native
 * boolean as is. Because it calls containersi, the first use triggers that class's library load.
 */
package ui.data.containers;

public class containersiModule {
    /**
     * A null wrapper becomes handle 0, and that 0 is what the native side receives for the vector.
     */
    public static boolean getInfoAsJson(String _sXOPath, SWIGTYPE_p_std__vectorT_std__string_t returnStr, SWIGTYPE_p_std__vectorT_std__string_t err) {
        return containersi.getInfoAsJson(_sXOPath, SWIGTYPE_p_std__vectorT_std__string_t.getCPtr(returnStr), SWIGTYPE_p_std__vectorT_std__string_t.getCPtr(err));
    }

    public static boolean getInfoAsTxt(String _sXOPath, SWIGTYPE_p_std__vectorT_std__string_t returnStr, SWIGTYPE_p_std__vectorT_std__string_t err) {
        return containersi.getInfoAsTxt(_sXOPath, SWIGTYPE_p_std__vectorT_std__string_t.getCPtr(returnStr), SWIGTYPE_p_std__vectorT_std__string_t.getCPtr(err));

    }

    public static boolean readFileInXO(String _sXOPath, String _sFilePathInXO, SWIGTYPE_p_std__vectorT_std__string_t returnStr, SWIGTYPE_p_std__vectorT_std__string_t err) {
        return containersi.readFileInXO(_sXOPath, _sFilePathInXO, SWIGTYPE_p_std__vectorT_std__string_t.getCPtr(returnStr), SWIGTYPE_p_std__vectorT_std__string_t.getCPtr(err));

    }

    /**
     * Unlike the other three calls, this one takes a single vector argument, together with the
     * kernel name and the extraction directory.
     */
    public static boolean extractKernelFromXO(String _sXOPath, String _sKernelName, String _sExtractDir, SWIGTYPE_p_std__vectorT_std__string_t errMsg) {
        return containersi.extractKernelFromXO(_sXOPath, _sKernelName, _sExtractDir, SWIGTYPE_p_std__vectorT_std__string_t.getCPtr(errMsg));
    }
}
