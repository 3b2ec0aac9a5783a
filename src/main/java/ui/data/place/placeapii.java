/*
 * Declares the static native entry points of a placement query layer, implemented in a native
 * library that must be loaded before any call or the JVM throws UnsatisfiedLinkError. Native
 * objects cross the boundary as long addresses: new_PlaceApi returns one, delete_PlaceApi releases
 * it, and the PlaceApi_ entries take it as their first argument, so they belong between those two
 * calls. Results come back as return values, through further address arguments, or through byte
 * arrays the caller supplies.
 */
package ui.data.place;

public class placeapii {
	/**
	 * Returns the address of a new native object built from another native address; it must reach
	 * delete_PlaceApi once, since Java's garbage collector never frees native memory.
	 */
	public final static native long new_PlaceApi(long jarg1);
	public final static native void delete_PlaceApi(long jarg1);
	public final static native long PlaceApi_getInstLoc(long jarg1, long jarg2);
	public final static native long PlaceApi_getTermLoc(long jarg1, long jarg2);
	public final static native boolean PlaceApi_isReady(long jarg1);
	public final static native boolean PlaceApi_canPlace(long jarg1, long jarg2, long jarg3);
	public final static native long PlaceApi_getNetBB(long jarg1, long jarg2);
	public final static native long PlaceApi_getPhyPin(long jarg1, long jarg2);
	public final static native int PlaceApi_getPhyPins(long jarg1, long jarg2, long jarg3);
	public final static native int PlaceApi_getInstTerms(long jarg1, long jarg2, long jarg3);
	public final static native int PlaceApi_getTerminals(long jarg1, long jarg2, long jarg3);
	public final static native long PlaceApi_getAllInstancesForClockRegionSize(long jarg1, byte[] jarg2, int jarg3, long jarg4);
	/**
	 * Each byte-array Size entry returns a long; the matching ByteArray entry takes the same
	 * address, array and int but returns nothing, so its output can reach Java only through the
	 * array the caller passes.
	 */
	public final static native long PlaceApi_getAllInstancesSize(long jarg1, byte[] jarg2, int jarg3);
	public final static native void PlaceApi_getAllInstancesByteArray(long jarg1, byte[] jarg2, int jarg3);
	public final static native boolean PlaceApi_isSlice(long jarg1);
	public final static native boolean PlaceApi_isCenterSite(long jarg1, long jarg2);
	public final static native boolean PlaceApi_isHierarchical(long jarg1, long jarg2);
	public final static native int PlaceApi_getShapeInstances(long jarg1, long jarg2, long jarg3, long jarg4, boolean jarg5);
	public final static native void PlaceApi_getAllPlacedLocs(long jarg1, long jarg2, long jarg3, long jarg4);
	public final static native void PlaceApi_getVisiblePlaceLocs(long jarg1, long jarg2, long jarg3, long jarg4);
	public final static native void PlaceApi_getVisibleInstances(long jarg1, long jarg2, long jarg3, long jarg4);
	/**
	 * The boolean flag here has no counterpart on getAllPlacedSitesByteArray, which takes only the
	 * address, array and int; the tiles pair below works the same way with two flags.
	 */
	public final static native long PlaceApi_getAllPlacedSitesSize(long jarg1, byte[] jarg2, int jarg3, boolean jarg4);
	public final static native void PlaceApi_getAllPlacedSitesByteArray(long jarg1, byte[] jarg2, int jarg3);
	public final static native long PlaceApi_getAllPlacedTilesSize(long jarg1, byte[] jarg2, int jarg3, boolean jarg4, boolean jarg5);
	public final static native void PlaceApi_getAllPlacedTilesByteArray(long jarg1, byte[] jarg2, int jarg3);
	/**
	 * Takes only the object address and returns nothing, so it acts purely on native state.
	 */
	public final static native void PlaceApi_clearPlacedTilesCache(long jarg1);
	/**
	 * Unlike the other byte-array Size entries, this one takes no array or int, only the object
	 * address.
	 */
	public final static native long PlaceApi_getAllSecondarySitesSize(long jarg1);
	public final static native void PlaceApi_getAllSecondarySitesByteArray(long jarg1, byte[] jarg2, int jarg3);
	public final static native void PlaceApi_getSecondarySites(long jarg1, long jarg2, long jarg3, boolean jarg4);
	public final static native long PlaceApi_getSitePrimitive(long jarg1, long jarg2);
	/**
	 * The create...Iter entries return the address of a new native iterator, not a Java Iterator,
	 * and no delete entry for iterators is declared here.
	 */
	public final static native long PlaceApi_createInstanceIter(long jarg1, long jarg2);
	public final static native long PlaceApi_createAllInstanceIter(long jarg1);
	public final static native long PlaceApi_createAllTerminalIter(long jarg1);
	public final static native long PlaceApi_createBelTypeInstanceIter(long jarg1, long jarg2);
	public final static native long PlaceApi_createAllBelTypeInstanceIter(long jarg1);
	/**
	 * The count entries from here on return int, unlike the byte-array Size entries above, which
	 * return long.
	 */
	public final static native int PlaceApi_fixedInstanceSize(long jarg1, long jarg2);
	public final static native int PlaceApi_placedInstanceSize(long jarg1, long jarg2);
	public final static native int PlaceApi_siteInstanceSize(long jarg1, long jarg2);
	public final static native int PlaceApi_locInstanceSize(long jarg1, long jarg2);
	public final static native int PlaceApi_allInstanceSize(long jarg1);
	public final static native int PlaceApi_terminalSize(long jarg1);
	public final static native int PlaceApi_belTypeInstanceSize(long jarg1, long jarg2);
	public final static native int PlaceApi_allBelTypeInstanceSize(long jarg1);
	public final static native int PlaceApi_getBelType(long jarg1, long jarg2);
	public final static native boolean PlaceApi_supportBelConstraint(long jarg1, long jarg2, long jarg3);
	public final static native boolean PlaceApi_place(long jarg1, long jarg2);
	/**
	 * This is the only entry that takes no native address: three strings go in and a string comes
	 * out, so no PlaceApi object is needed.
	 */
	public final static native String PlaceApi_computeInitString(String jarg1, String jarg2, String jarg3);
	/**
	 * The second argument is a plain int, not an address.
	 */
	public final static native boolean PlaceApi_isMasterSLR(long jarg1, int jarg2);
	public final static native int PlaceApi_getSitePins(long jarg1, long jarg2, long jarg3);
	public final static native int PlaceApi_getLogicalPins(long jarg1, long jarg2, long jarg3);
	public final static native int PlaceApi_getPhysicalPins(long jarg1, long jarg2, long jarg3);
	public final static native String PlaceApi_getLockedPins(long jarg1, long jarg2, String jarg3);
	public final static native boolean PlaceApi_isHARD0(long jarg1, long jarg2);
	public final static native boolean PlaceApi_isHARD1(long jarg1, long jarg2);
	public final static native boolean PlaceApi_isInvertedInstTerm(long jarg1, long jarg2);
	public final static native long PlaceApi_getInvertedInstTerms(long jarg1, long jarg2, long jarg3);
	public final static native boolean PlaceApi_hasLUTInitString(long jarg1, long jarg2);
	public final static native String PlaceApi_getLUTInitString(long jarg1, long jarg2);
	public final static native long PlaceApi_getLUTValue(long jarg1, long jarg2);
	public final static native boolean PlaceApi_hasROMInitString(long jarg1, long jarg2);
	public final static native String PlaceApi_getROMInitString(long jarg1, long jarg2);
	public final static native void PlaceApi_setDeviceViewTileRectangles(long jarg1, long jarg2, long jarg3);
	public final static native boolean PlaceApi_isBlocked(long jarg1, long jarg2);
	public final static native void PlaceApi_getBlockedLocs(long jarg1, long jarg2);
	public final static native boolean PlaceApi_isHardIPBlock(long jarg1, long jarg2);
	public final static native boolean PlaceApi_hasHardIPBlocks(long jarg1, long jarg2);
	/**
	 * The four getIOBankFor entries each take the object address plus one more address and return
	 * a long address.
	 */
	public final static native long PlaceApi_getIOBankForSite(long jarg1, long jarg2);
	public final static native long PlaceApi_getIOBankForBel(long jarg1, long jarg2);
	public final static native long PlaceApi_getIOBankForInstance(long jarg1, long jarg2);
	public final static native long PlaceApi_getIOBankForTerminal(long jarg1, long jarg2);
}
