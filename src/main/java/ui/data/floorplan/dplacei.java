/*
 * Declares native bindings for placement locations, each pairing an element handle with a site
 * handle plus two fixed flags. Alongside them are vectors and iterators of these locations, a
 * pin-based variant, and a set that groups locations. A caller builds PlaceLoc objects with
 * new_PlaceLoc, adds them to a vector with push_back, and reads them back through createIter,
 * calling hasNext before each next. Every handle obtained from a new_ or create method has a
 * matching delete_ method that ends its life.
 */
package ui.data.floorplan;

/**
 * UI interface to CPlaceLoc which represents
 *     a site and element pair.
 * Element is either an instance or port.
 * Has flags to indicate the element and site are fixed.
 */

public class dplacei {
	//CPlaceLoc
	public final static native long new_PlaceLoc(long element, long site, boolean isSiteFixed, boolean isElementFixed);

	/**
	 * After this call the handle must not be used or deleted again.
	 */
	public final static native void delete_PlaceLoc(long jarg1);

	public final static native long PlaceLoc_getSite(long jarg1);

	public final static native long PlaceLoc_getElement(long jarg1);

    /**
     * Reads only the site flag that was set at construction or by PlaceLoc_setSiteFixed.
     */
    public final static native boolean PlaceLoc_siteFixed(long jarg1);

	public final static native boolean PlaceLoc_elementFixed(long jarg1);

    public final static native boolean PlaceLoc_locFixed(long jarg1);

    // merges the site & element flags into one 'locFixed' method above

	public final static native void PlaceLoc_setSite(long jarg1, long jarg2);

	public final static native void PlaceLoc_setElement(long jarg1, long jarg2);

	/**
	 * Changes only the site flag. The element flag keeps its own value.
	 */
	public final static native void PlaceLoc_setSiteFixed(long jarg1, boolean jarg2);

	public final static native void PlaceLoc_setElementFixed(long jarg1, boolean jarg2);

    public final static native void PlaceLoc_setLocFixed(long jarg1, boolean lockdown);

    // merges the site & element flags into one 'locFixed' method above


	//CPlaceLocVector
	public final static native long new_PlaceLocVector();

	public final static native void delete_PlaceLocVector(long jarg1);

	/**
	 * Appends the PlaceLoc handle jarg2 to the vector jarg1, which increases size by one.
	 */
	public final static native void PlaceLocVector_push_back(long jarg1, long jarg2);

	/**
	 * Returns an int count, unlike the long size of the string vector.
	 */
	public final static native int PlaceLocVector_size(long jarg1);

	public final static native void PlaceLocVector_clear(long jarg1);

	/**
	 * Returns a new iterator handle. Test PlaceLocIter_hasNext before each PlaceLocIter_next, and
	 * release the iterator with delete_PlaceLocIter when done.
	 */
	public final static native long PlaceLocVector_createIter(long jarg1);



	//CPlaceLocIter
	public final static native long PlaceLocIter_next(long jarg1);

	/**
	 * A loop of the form while (hasNext(it)) { loc = next(it); } visits each stored handle once.
	 */
	public final static native boolean PlaceLocIter_hasNext(long jarg1);

	public final static native void delete_PlaceLocIter(long jarg1);




	//CPlaceLocPinVector


	public final static native long new_PlaceLocPinVector();

	public final static native void delete_PlaceLocPinVector(long jarg1);

	/**
	 * Has the same append contract as the PlaceLoc vector, but for pin handles.
	 */
	public final static native void PlaceLocPinVector_push_back(long jarg1, long jarg2);

	public final static native int PlaceLocPinVector_size(long jarg1);

	public final static native void PlaceLocPinVector_clear(long jarg1);

	/**
	 * Release the returned iterator with delete_PlaceLocPinIter.
	 */
	public final static native long PlaceLocPinVector_createIter(long jarg1);



	//CPlaceLocPinIter

	public final static native long PlaceLocPinIter_next(long jarg1);

	public final static native boolean PlaceLocPinIter_hasNext(long jarg1);

	public final static native void delete_PlaceLocPinIter(long jarg1);


	//CPlaceLocSet
	public final static native long new_PlaceLocSet();

	public final static native void delete_PlaceLocSet(long jarg1);

	/**
	 * Each PlaceLocSet_ accessor returns a handle to data held inside the set, including the
	 * instance, terminal and blocked location collections.
	 */
	public final static native long PlaceLocSet_insts(long jarg1);

	public final static native long PlaceLocSet_instLocs(long jarg1);

	public final static native long PlaceLocSet_terms(long jarg1);

	public final static native long PlaceLocSet_termLocs(long jarg1);

    public final static native long PlaceLocSet_blockedLocs(long jarg1);


	/**
	 * Builds the entry from a port handle and a site handle, so no PlaceLoc needs to be created
	 * first.
	 */
	public final static native void PlaceLocSet_insertPort(long jarg1, long sym, long site);

	public final static native void PlaceLocSet_insertInstance(long jarg1, long inst, long site);

	/**
	 * PlaceLocSet_insert adds one location handle. PlaceLocSet_append below takes a handle for a
	 * whole group of entries.
	 */
	public final static native void PlaceLocSet_insert(long jarg1, long jarg2);

	public final static native void PlaceLocSet_append(long jarg1, long jarg2);

	public final static native void PlaceLocSet_clear(long jarg1);

    //CPlaceLocPin

	public final static native long new_PlaceLocPin(long handle, long site, boolean isFixedPin);

	/**
	 * Frees a pin location made by new_PlaceLocPin.
	 */
	public final static native void delete_PlaceLocPin(long jarg1);

	public final static native long PlaceLocPin_site(long jarg1);

	public final static native long PlaceLocPin_pin(long jarg1);

	public final static native boolean PlaceLocPin_isFixed(long jarg1);

	/**
	 * A separate query from PlaceLocPin_isFixed, and the two flags are reported independently.
	 */
	public final static native boolean PlaceLocPin_isPlaced(long jarg1);

	public final static native long PlaceLocPin_getHDDMPin(long jarg1);

}
