/*
 * Static native calls that create and release an NDPAGuiUtils object by long handle, read another
 * handle from it, and transform a string.
 */
package ui.data.ndpautils;

public class ndpautilsi {

    public final static native long new_NDPAGuiUtils ();
    public final static native void delete_NDPAGuiUtils (long ptr);
    public final static native long NDPAGuiUtils_getTrafficSpec(long dataP);
    public final static native String NDPAGuiUtils_decodeProtobuf (long dataP, String ptr);

}
