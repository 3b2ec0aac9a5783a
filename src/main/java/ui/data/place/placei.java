/*
 * Declares native entry points for a placement-parameters object: new_PlaceParams returns its
 * address, paired setters and getters read and write its timing-driven and fast-mode flags, and
 * delete_PlaceParams frees it.
 */
package ui.data.place;

public class placei {
	public final static native long new_PlaceParams(long jarg1);
	public final static native void delete_PlaceParams(long jarg1);
	public final static native void PlaceParams_setTimingDriven(long jarg1, boolean jarg2);
	public final static native boolean PlaceParams_isTimingDriven(long jarg1);
	public final static native void PlaceParams_setFastMode(long jarg1, boolean jarg2);
	public final static native boolean PlaceParams_isFastMode(long jarg1);
}
