/*
 * Wraps a native site pin so the UI can name, select, sort, compare and export it to Tcl. Almost
 * every query passes the held pointer to devmodeli. Related objects such as Site, SitePinDef,
 * BelElementPin and Node are built as new wrappers on each call, so equals compares site and pin
 * definition rather than object identity. Direction comes from the input and output flags, and
 * anything reported as neither is treated as bidirectional.
 */
package ui.data.device.site;

import java.util.Comparator;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.ahier.AHTerminal.Directions;
import ui.data.common.Attributes;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.Wrapper;
import ui.data.device.bel.BelElement;
import ui.data.device.bel.BelElementPin;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.devmodeli;
import ui.data.device.model.DeviceInfo;
import ui.data.device.node.Node;
import ui.data.device.tile.Tile;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.device.view.holder.CoordHolder;
import ui.data.netlist.InstTerm;
import ui.utils.HSystem;
import ui.utils.Strings;

public class SitePin extends Wrapper implements Selectable, Comparable<SitePin>, Attributes, TclObject {

	public SitePin(long cptr) {
		this(cptr, true);
	}

	public SitePin(long cptr, boolean ownIt) {
		super(cptr, ownIt);
	}

	@Override
	public String getName() {
		return devmodeli.SitePin_getName(m_cPtr);
	}

	public String getSelectableName(Object context) {
		return getName();
	}

	/**
	 * Prefers the name of the site built with the given DeviceInfo, joined to the pin name by the
	 * floorplan separator. For example, site "S1" and pin "A" give "S1", the separator, then "A".
	 * When the site name is null, it falls back to the native hierarchical name.
	 */
	public String getHierarchicalName(DeviceInfo devInfo) {
		
		String hName = null;

		Site site = getSite(devInfo);
		if (site != null) {
			hName = site.getName();
		}
		if (hName != null) {
			hName += HSystem.getFloorplanHierarchySeparator() + getName();
		} else {
			hName = devmodeli.SitePin_getHierarchicalName(m_cPtr);
		}

		return hName;
	}

	/**
	 * Finds the net through the pin's own BEL pin, or else through pin 0 of its BEL element. It
	 * returns null when neither pin exists or the BEL pin has no site type net.
	 */
	public SiteTypeNetInstance getSiteTypeNet() {
		BelElementPin belPin = getBelElementPin();

		if (belPin == null) {
			BelElement belElement = getBelElement();
			belPin = belElement != null ? belElement.getPin(0) : null;
		}

		if (belPin == null)
			return null;
		SiteTypeNet iset = belPin.getSiteTypeNet();
		return iset == null ? null : new SiteTypeNetInstance(getSite(), iset);
	}

	public SiteType getSiteType() {
		return new SiteType(devmodeli.SitePin_getSiteType(m_cPtr));
	}

	/**
	 * A pin could be not connected to a node [unbonded]
	 * @return The associated node, or null if there is no associated node
	 */
	public Node getNode() {
		// A zero pointer means the pin has no node.
		long cptr = devmodeli.SitePin_getNode(m_cPtr);
		if(cptr == 0)
			return null;

		Node node = new Node(cptr);

		// A node that reports itself bad is also returned as null, so callers only need a null
		// check.
		return node.isBad() ? null : node;
	}

	public boolean isBad() {
		return devmodeli.SitePin_isBad(m_cPtr);
	}

	public boolean isBelPin() {
		return devmodeli.SitePin_isBelPin(m_cPtr);
	}

	public BelElement getBelElement() {
		return getSitePinDef().getBelElement();
	}

	public BelElementPin getBelElementPin() {
		long cptr = devmodeli.SitePin_getElementPin(m_cPtr);
		return cptr != 0 ? new BelElementPin(cptr) : null;
	}

	
	/**
	 * Only BEL pins get a placement pin. It is built from the pin's site, a PlaceLoc for the BEL
	 * element that owns the BEL pin, and the BEL pin itself. Any other pin gives null.
	 */
	public PlaceLocPin getPlaceLocPin() {

		if (isBelPin()) {
			BelElementPin bep = getBelElementPin();
			return new PlaceLocPin(getSite(), new PlaceLoc(getSite(), bep.getBelElement()), bep);
		}

		return null;
	}

	/* (non-Javadoc)
	 * @see Selectable#getObjectType()
	 */
	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.SITE_PIN;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean isTableRow) {
		return "Site Pin: " + getName();
	}

	public boolean isSiteTestOrReservedAndNotPlaceable() {
		return getSite().isTestOrReservedAndNotPlaceable();
	}

	public boolean isSiteTestOrReserved() {
		return getSite().isTestOrReserved();
	}

	@Override
	public void deleteCObject() {
		devmodeli.delete_SitePin(m_cPtr);
	}

	/**
	 * Same native site as getSite(), but the wrapper carries the given DeviceInfo, which
	 * getHierarchicalName relies on.
	 */
	public Site getSite(DeviceInfo devInfo) {
		long cPtr = devmodeli.SitePin_getSite(m_cPtr);
		return new Site(cPtr, devInfo);
	}
	
	public Site getSite() {
		long cPtr = devmodeli.SitePin_getSite(m_cPtr);
		return new Site(cPtr);
	}

	public Tile getTile() {
		return getSite().getTile();
	}

	public boolean isSliceType() {
		return this.getSite().isSliceType();
	}

	public SitePinDef getSitePinDef() {
		long cptr = devmodeli.SitePin_getSiteTypePin(m_cPtr);
		return cptr != 0 ? new SitePinDef(cptr) : null;
	}

	/**
	 * Rebinds the native pin to the given site and definition and returns the native success flag.
	 * Both arguments must be non-null because their pointers are read.
	 */
	public boolean setSitePin(Site site, SitePinDef pinDef) {
		return devmodeli.SitePin_setSitePin(m_cPtr, site.getCPtr(), pinDef.getCPtr());
	}
	
	public int getIndex() {
		return (int) devmodeli.SitePin_getIndex(m_cPtr);
	}
	
	public boolean isTest() {
		return devmodeli.SitePin_isTest(m_cPtr);
	}

	/**
	 * Input is checked before output, so a pin flagged as both is IN. A pin flagged as neither is
	 * INOUT whatever isBidir reports.
	 */
	public Directions getDirection() {
		if (devmodeli.SitePin_isInput(m_cPtr))
			return Directions.IN;
		else if (devmodeli.SitePin_isOutput(m_cPtr))
			return Directions.OUT;
		else
			return Directions.INOUT;
	}
	
	public boolean isInput() {
		return devmodeli.SitePin_isInput(m_cPtr);
	}
	
	public boolean isOutput() {
		return devmodeli.SitePin_isOutput(m_cPtr);
	}
	
	public boolean isBidir() {
		return devmodeli.SitePin_isBidir(m_cPtr);
	}
	
	public boolean isClock() {
		return devmodeli.SitePin_isClock(m_cPtr);
	}
	
	public boolean isPartOfBus() {
		return this.getSitePinDef().isPartOfBus();
	}
	
	public String getBusName() {
		return this.getSitePinDef().getBusName();
	}
	
	public int getSpeedIdx() {
		return this.getSitePinDef().getSpeedIdx();
	}
	
	public boolean isData() {
		return devmodeli.SitePin_isData(m_cPtr);
	}
	
	public String getDirectionString() {
		Directions d = getDirection();
		if(d == Directions.IN) return "Input";
		if(d == Directions.OUT) return "Output";
		return "Bidirectional";
	}

	public InstTerm getInstTerm(ConstraintsHandler chandler, CoordHolder ch) {
		return chandler.getInstTerm(this, ch);
	}
	
	/**
	 * Pins are equal when their sites are equal and either both lack a pin definition or both
	 * definitions are equal. Each side's site and definition are fetched afresh from native code.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof SitePin))
			return false;
		
		SitePin that = (SitePin) o;
		
		boolean result = that.getSite().equals(getSite());
		
		if (result) {
			SitePinDef pindef1 = that.getSitePinDef();
			SitePinDef pindef2 = getSitePinDef();
			
			result = (pindef1 == null && pindef2 == null) || 
					(pindef1 != null && pindef2 != null && pindef1.equals(pindef2));
		}
		
		return result;
	}
	
	/**
	 * Adds the site hash to the pin index. For example, a site hashing to 100 with pin index 3
	 * gives 103.
	 */
	public int hashCode() {
		return getSite().hashCode() + getIndex();
	}
	
	public String toString() {
		return this.getInfo(true);
	}

	/**
	 * Compares names only, using the natural comparator from Strings. The site plays no part.
	 */
	@Override
	public int compareTo(SitePin other) {
		Comparator<String> comp = Strings.getNaturalComparator();
		return comp.compare(this.getName(), other.getName());
	}

	@Override
	public long getAttrCPtr() {
		return super.getAbstrCPtr();
	}
	
	public long getSitePinProxyPtr() {
		return devmodeli.SitePin_getSitePinProxy(m_cPtr);
	}
	
	public long getBelPinProxyPtr() {
		return devmodeli.SitePin_getBelPinProxy(m_cPtr);
	}
	
	/**
	 * BEL pins are exported through their BEL pin proxy and all other pins through their site pin
	 * proxy. The native call fills the new TclAny in place.
	 */
	@Override
	public TclAny getTclAny() {
		TclAny au = new TclAny();
		
		if (this.isBelPin())
			devmodeli.getTclAnyForBelPin(getBelPinProxyPtr(), au.getCPtr());
		else
			devmodeli.getTclAnyForSitePin(getSitePinProxyPtr(), au.getCPtr());
		
		return au;
	}
}
