/*
 * Declares static native placement helpers, with bodies in a linked native library. Three list
 * types, SignalVector, SiteVector and PkgPinVector, each expose the same six members: new, delete,
 * push_back, size, clear and createIter. Each HTCLocPlaceHelper_ member returns an int result and
 * takes long handles, booleans or a String. How that int is to be read is decided natively.
 */
package ui.frmwork;

public class loccmdi {

	/**
	 * Each vector follows the same shape: new_ returns a handle, push_back appends one long
	 * element, size returns an int count, and delete_ releases the handle.
	 */
	public static final native long new_SignalVector();

	public static final native void delete_SignalVector(long jarg1);

	public static final native void SignalVector_push_back(long jarg1, long jarg2);

	public static final native int SignalVector_size(long jarg1);

	public static final native void SignalVector_clear(long jarg1);

	public static final native long SignalVector_createIter(long jarg1);

	public static final native long new_SiteVector();

	public static final native void delete_SiteVector(long jarg1);

	public static final native void SiteVector_push_back(long jarg1, long jarg2);

	public static final native int SiteVector_size(long jarg1);

	public static final native void SiteVector_clear(long jarg1);

	public static final native long SiteVector_createIter(long jarg1);

	public static final native long new_PkgPinVector();

	public static final native void delete_PkgPinVector(long jarg1);

	public static final native void PkgPinVector_push_back(long jarg1, long jarg2);

	public static final native int PkgPinVector_size(long jarg1);

	public static final native void PkgPinVector_clear(long jarg1);

	public static final native long PkgPinVector_createIter(long jarg1);

	/**
	 * autoPlacePorts takes a handle and three booleans. autoPlaceAllPorts takes only two booleans
	 * and no handle, so it works without a caller-built list.
	 */
	public static final native int HTCLocPlaceHelper_autoPlacePorts(long jarg1_, boolean jarg2, boolean jarg3, boolean jarg4);

	public static final native int HTCLocPlaceHelper_autoPlaceAllPorts(boolean jarg1, boolean jarg2);

	/**
	 * The three place-at variants each take two long handles and differ only in what the second
	 * names: sites, package pins or place locations.
	 */
	public static final native int HTCLocPlaceHelper_placePortsAtSites(long jarg1_, long jarg2_);

	public static final native int HTCLocPlaceHelper_placePortsAtPkgPins(long jarg1_, long jarg2_);

	public static final native int HTCLocPlaceHelper_placePortsAtPlaceLocs(long jarg1_, long jarg2_);

	public static final native int HTCLocPlaceHelper_unplacePorts(long jarg1_);

	public static final native int HTCLocPlaceHelper_fixPorts(long jarg1_, boolean jarg2);

	/**
	 * placeInstance is the only helper here taking a String alongside its handles and trailing
	 * boolean.
	 */
	public static final native int HTCLocPlaceHelper_placeInstance(long jarg1_, long jarg2_, long jarg3_, String jarg4, boolean jarg5_);

	public static final native int HTCLocPlaceHelper_fixInstances(long jarg1_, boolean jarg2);

	public static final native int HTCLocPlaceHelper_fixPblockInstances(long jarg1_, boolean jarg2);

	/**
	 * unloadUcfFile is addressed by a String alone, with no handle.
	 */
	public static final native int HTCLocPlaceHelper_unloadUcfFile(String jarg1);

	/**
	 * clearLocPblockInstances takes two handles and two booleans; the other clear helpers take one
	 * handle, with at most one boolean.
	 */
	public static final native int HTCLocPlaceHelper_clearLocPblockInstances(long jarg1_, long jarg2_, boolean jarg3, boolean jarg4);

	public static final native int HTCLocPlaceHelper_clearLocInstances(long jarg1_, boolean jarg2);

	public static final native int HTCLocPlaceHelper_clearLocForInstanceTypes(long jarg1_, boolean jarg2);

	public static final native int HTCLocPlaceHelper_clearBelOnlyInstances(long jarg1_);

	public static final native int HTCLocPlaceHelper_clearBelOnlyForInstanceTypes(long jarg1_);

	public static final native int HTCLocPlaceHelper_addDciCascade(long jarg1_, long jarg2_);

	public static final native int HTCLocPlaceHelper_removeDciCascade(long jarg1_);

	/**
	 * The three swap helpers each take exactly two handles, one per side of the swap.
	 */
	public static final native int HTCLocPlaceHelper_swapSites(long jarg1_, long jarg2_);

	public static final native int HTCLocPlaceHelper_swapInsts(long jarg1_, long jarg2_);

	public static final native int HTCLocPlaceHelper_swapPorts(long jarg1_, long jarg2_);

	/**
	 * The HDPP place calls take two handles each, and the matching delete calls take one.
	 */
	public static final native int HTCLocPlaceHelper_placeHDPPLocInstTerms(long jarg1_, long jarg2_);

	public static final native int HTCLocPlaceHelper_placeHDPPLocTerminals(long jarg1_, long jarg2_);

	public static final native int HTCLocPlaceHelper_deleteHDPPLocInstTerms(long jarg1_);

	public static final native int HTCLocPlaceHelper_deleteHDPPLocTerminals(long jarg1_);

}
