/*
 * Declares static native entry points for an HANLView object and two string helpers. Each body
 * comes from a native library, and calling one before that library is loaded throws
 * UnsatisfiedLinkError. new_HANLView returns a long; the other HANLView_ methods take a long as
 * their first argument, and delete_HANLView takes one too. The two HANLViewUtils_ methods take no
 * such value, only two strings and a char, and return a string.
 */
package ui.views;

public class nlviewi {
    public final static native long new_HANLView();
    public final static native void delete_HANLView(long jarg1);
    public final static native String HANLView_getLicenseKey(long jarg1, String jarg2);
    public final static native String HANLView_getVdiAccessFunction(long jarg1);
    public final static native String HANLView_netlistToString(long jarg1, long jarg2);
    public final static native String HANLView_getLibViewFileStr(long jarg1, long jarg2 );
    public final static native void HANLView_setBoxCellColor(long jarg1, String jarg2);
    public final static native void HANLView_setTargetFlaggedInst(long jarg1, long jarg2);
    public final static native void HANLView_setExpandToPrimitives(long jarg1, boolean jarg2);
    public final static native void HANLView_setExpandToFlops(long jarg1, boolean jarg2);
    public final static native void HANLView_setHideSecureInst(long jarg1, boolean jarg2);
    public final static native void HANLView_setMaxInstNameSize(long jarg1, int jarg2);
    public final static native void HANLView_setUnconnectedPinMarker( long jarg1, String marker);
    public final static native void HANLView_setNegativeSlackColor( long jarg1, String color);
    public final static native void HANLView_setHighlightedInstances( long jarg1, long jarg2, long jarg3);
    public final static native void HANLView_testVDI(long jarg1, String jarg2, long jarg3);
    
    public final static native String HANLViewUtils_stripEscapeChars(String jarg1, String jarg2, char jarg3);
    public final static native String HANLViewUtils_addEscapeChars(String jarg1, String jarg2, char jarg3);
}
