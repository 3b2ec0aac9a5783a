/*
 * Loads the xv_containers library when the class initializes and declares native calls for a
 * string vector and for reading information, files and kernels from the path given as xoPath, with
 * vectors passed as long handles.
 */
package ui.data.containers;

public class containersi {
    static {
        try {
            System.loadLibrary("xv_containers");
        } catch (UnsatisfiedLinkError e) {
            System.out.println("Native code library failed to load. \n" + e);
            System.err.println("\nNative code library failed to load. \n" + e);
        }
    }

    public static final native long new_StringVector();

    public static final native void delete_StringVector(long ptr);

    public static final native void StringVector_push_back(long ptr, String jarg2);

    public static final native int StringVector_size(long ptr);

    public static final native void StringVector_clear(long ptr);

    public static final native long StringVector_createIter(long ptr);

    /**
     * containersiModule passes these long arguments as the getCPtr values of vector wrappers.
     */
    public static final native boolean getInfoAsJson(String xoPath, long returnStr, long err);

    public static final native boolean getInfoAsTxt(String xoPath, long returnStr, long err);

    public static final native boolean readFileInXO(String xoPath, String filePathInXo, long returnStr, long err);

    public static final native boolean extractKernelFromXO(String xoPath, String kernelName, String extractDir, long errMsg);
}
