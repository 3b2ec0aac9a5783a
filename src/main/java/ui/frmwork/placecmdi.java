/*
 * Declares static native getters for a placed instance, covering site, coordinates, tile, BEL
 * element, result name and instance, along with one whole-design placement command; the bodies
 * live in a linked native library.
 */
package ui.frmwork;

public class placecmdi {

	public static final native long PlacedInstance_getSite(long jarg1_);

	/**
	 * getX and getY return float coordinates, while the other getters return handles or a String.
	 */
	public static final native float PlacedInstance_getX(long jarg1_);

	public static final native float PlacedInstance_getY(long jarg1_);

	public static final native long PlacedInstance_getTile(long jarg1_);

	public static final native long PlacedInstance_getBelElement(long jarg1_);

	public static final native String PlacedInstance_getResultName(long jarg1_);

	public static final native long PlacedInstance_getInstance(long jarg1_);

	/**
	 * placeDesign takes only two booleans, with no handle, and returns an int result.
	 */
	public static final native int PlaceCommands_placeDesign(boolean jarg1, boolean jarg2_);

}
