/*
 * Declares native entry points for four native types, all held as long addresses:
 * terminal-placement parameters, a terminal placer, auto-placement parameters and an auto placer.
 * Each type has a new_ entry that returns an address and a delete_ entry that frees it, and every
 * other entry takes that address first, so it may only run between the two. The parameter object
 * keeps two boolean settings, package-view alignment and illegal placement, read and written
 * through its paired getters and setters.
 */
package ui.data.place;

public class termplacei {
	/**
	 * Takes no arguments, unlike the other new_ entries here, which each build from one or two
	 * existing native addresses.
	 */
	public final static native long new_TermPlaceParams();
	public final static native void delete_TermPlaceParams(long jarg1);
	public final static native boolean TermPlaceParams_getPackageViewAlign(long jarg1);
	public final static native boolean TermPlaceParams_getAllowIllegalPlacement(long jarg1);
	public final static native void TermPlaceParams_setPackageViewAlign(long jarg1, boolean jarg2);
	public final static native void TermPlaceParams_setAllowIllegalPlacement(long jarg1, boolean jarg2);
	public final static native long new_TermPlace(long jarg1);
	public final static native void delete_TermPlace(long jarg1);
	public final static native void TermPlace_debug(long jarg1);
	/**
	 * Returns a boolean computed from the placer address plus eight further native addresses.
	 */
	public final static native boolean TermPlace_canPlace(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5, long jarg6, long jarg7, long jarg8, long jarg9);
	/**
	 * Like canPlace but with a boolean flag in ninth place and a tenth address.
	 */
	public final static native boolean TermPlace_canPlaceInSet(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5, long jarg6, long jarg7, long jarg8, boolean jarg9, long jarg10);
	public final static native void TermPlace_getCompatibleParts(long jarg1, long jarg2);
	/**
	 * Returns a boolean and takes three addresses after the placer's own.
	 */
	public final static native boolean TermPlace_getProhibSites(long jarg1, long jarg2, long jarg3, long jarg4);
	public final static native boolean TermPlace_supportPartCompatibility(long jarg1);
	public final static native long new_AutoTermPlaceParams(long jarg1);
	public final static native void delete_AutoTermPlaceParams(long jarg1);
	public final static native long AutoTermPlaceParams_getGuiStatus(long jarg1);
	public final static native long new_AutoTermPlace(long jarg1, long jarg2);
	public final static native void delete_AutoTermPlace(long jarg1);
	public final static native boolean AutoTermPlace_canPlaceAll(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5, long jarg6, long jarg7);
	public final static native boolean AutoTermPlace_canPlace(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5, long jarg6, long jarg7, long jarg8);
	public final static native boolean AutoTermPlace_isSupported(long jarg1);
	/**
	 * The two size queries return long values rather than addresses.
	 */
	public final static native long AutoTermPlace_getProbSize(long jarg1, long jarg2);
	public final static native long AutoTermPlace_getNotAutoPlaceableSize(long jarg1, long jarg2);
}
