/*
 * Declares two native reader calls that share one signature: a string and three long handles.
 */
package ui.data;

public class xdlini {
	public final static native void HXDUtil_readPAR(String jarg1, long jarg2, long jarg3, long jarg4);
	public final static native void HXDUtil_readPARPB(String jarg1, long jarg2, long jarg3, long jarg4);
}
