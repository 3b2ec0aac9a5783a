/*
 * Holds a subsystem's name, master list and four segment strings; getSegment and setSegment pick a
 * segment field by type: "DDR", "OCM", "LPD" or "FPD".
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

class Subsystem {
	String masterList = new String();
	String DDRSegments = new String();
	String OCMSegments = new String();
	String LPDSegments = new String();
	String FPDSegments = new String();
	String name = new String();

	/**
	 * An unknown type returns null, and a null type throws NullPointerException; each known
	 * segment starts as an empty string.
	 */
	String getSegment(String segType) {
		if (segType.equals("DDR"))
			return DDRSegments;
		else if (segType.equals("OCM"))
			return OCMSegments;
		else if (segType.equals("LPD"))
			return LPDSegments;
		else if (segType.equals("FPD"))
			return FPDSegments;
		else
			return null;
	}

	/**
	 * An unknown type is ignored without any change.
	 */
	void setSegment(String segType, String seg) {
		if (segType.equals("DDR"))
			this.DDRSegments = seg;
		else if (segType.equals("OCM"))
			this.OCMSegments = seg;
		else if (segType.equals("LPD"))
			this.LPDSegments = seg;
		else if (segType.equals("FPD"))
			this.FPDSegments = seg;
	}
}
