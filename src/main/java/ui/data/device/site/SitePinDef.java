/*
 * Wraps a native site pin definition and exposes its name, bus data, direction, index, owning BEL
 * element and site type through devmodeli calls. Definitions sort by name with the natural
 * comparator from Strings. For Tcl export, a new TclAny is filled by native code.
 */
package ui.data.device.site;

import java.util.Comparator;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.ahier.AHTerminal.Directions;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.device.bel.BelElement;
import ui.data.device.devmodeli;
import ui.utils.Strings;

public class SitePinDef extends ThinWrapper implements Selectable, Comparable<SitePinDef>, TclObject {
	public SitePinDef(long cptr) {
		super(cptr);
	}

	public String getName() {
		return devmodeli.SitePinDef_getName(m_cPtr);
	}
	
	public String getBusName() {
		return devmodeli.SitePinDef_getBusName(m_cPtr);
	}

	public String getSelectableName(Object context) {
		return getName();
	}

	/* (non-Javadoc)
	 * @see Selectable#getObjectType()
	 */
	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.SITE_PIN_DEF;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	/**
	 * Uses the same "Site Pin:" label as SitePin, so a definition and a pin look alike in table
	 * rows.
	 */
	@Override
	public String getInfo(boolean isTableRow) {
		return "Site Pin: " + getName();
	}
	
	public int getPinIndex() {
		return (int) devmodeli.SitePinDef_getPinIndex(m_cPtr);
	}
	
	public boolean isInput() {
		return devmodeli.SitePinDef_isInput(m_cPtr);
	}
	
	public boolean isOutput() {
		return devmodeli.SitePinDef_isOutput(m_cPtr);
	}
	
	public boolean isBidir() {
		return devmodeli.SitePinDef_isBidir(m_cPtr);
	}
	
	public boolean isPartOfBus() {
		return devmodeli.SitePinDef_isPartOfBus(m_cPtr);
	}
	
	public int getSpeedIdx() {
		return devmodeli.SitePinDef_getSpeedIdx(m_cPtr);
	}
	
	public int getIndexOfBus() {
		return (int) devmodeli.SitePinDef_getIndexInBus(m_cPtr);
	}
	
	/**
	 * Input is checked first and output second. A definition flagged as neither becomes INOUT,
	 * independent of isBidir.
	 */
	public Directions getDirection() {
		if (devmodeli.SitePinDef_isInput(m_cPtr))
			return Directions.IN;
		else if (devmodeli.SitePinDef_isOutput(m_cPtr))
			return Directions.OUT;
		else
			return Directions.INOUT;
	}
	
	/**
	 * The label follows getDirection, so an INOUT result reads "Bidirectional".
	 */
	public String getDirectionString() {
		Directions d = getDirection();
		if(d == Directions.IN) return "Input";
		if(d == Directions.OUT) return "Output";
		return "Bidirectional";
	}
	
	/**
	 * Always wraps the native element pointer, so this never returns null.
	 */
	public BelElement getBelElement() {
		return new BelElement(devmodeli.SitePinDef_getElement(m_cPtr));
	}
	
	public SiteType getSiteType() {
		return new SiteType(devmodeli.SitePinDef_getSiteType(m_cPtr));
	}

	@Override
	public int compareTo(SitePinDef o) {
		Comparator<String> comp = Strings.getNaturalComparator();
		String thisTcl = this.getName();
		String oTcl = o.getName();
		return comp.compare(thisTcl, oTcl);
	}
	
	/**
	 * The native call writes this definition's Tcl form into the freshly created TclAny, which is
	 * then returned.
	 */
	public TclAny getTclAny() {
		TclAny au = new TclAny();
		
		devmodeli.getTclAnyForSitePinDef(this.getCPtr(), au.getCPtr());
		
		return au;
	}
}
