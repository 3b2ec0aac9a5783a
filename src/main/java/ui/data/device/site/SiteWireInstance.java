/*
 * Binds a SiteWire to a particular Site through a native instance handle. The name, site, wire and
 * bad flag come from devmodeli, and every count, pin and connection query is forwarded to a
 * SiteWire fetched anew on each call. Building an instance from a site and a wire allocates a
 * native object that this wrapper owns and frees in deleteCObject.
 */
package ui.data.device.site;

import java.util.ArrayList;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.Wrapper;
import ui.data.device.bel.BelElementPin;
import ui.data.device.devmodeli;
import ui.data.device.tile.Tile;
import ui.utils.Strings;

public class SiteWireInstance extends Wrapper implements Selectable, Comparable<SiteWireInstance>, TclObject
{
	public SiteWireInstance(long cPtr) { super(cPtr); }

	/**
	 * Passes true, so the newly allocated native object belongs to this wrapper and must be
	 * released with deleteCObject.
	 */
	public SiteWireInstance(Site site, SiteWire siteWire) {
		super(devmodeli.new_SiteWireInstance(site.getCPtr(), siteWire.getCPtr()), true);
	}

	public void deleteCObject() { devmodeli.delete_SiteWireInstance(m_cPtr); }

	// Selectable
	public String getName() { return devmodeli.SiteWireInstance_getName(m_cPtr); }
	public String getSelectableName(Object context) { return getName(); }
    /**
     * Reports the same SITE_WIRE type as SiteWire, so getTypeName gives one name for both classes.
     */
    public SelectableType getObjectType() { return RDISelectableType.SITE_WIRE; }

	// Attributes
	public Tile getTile() { return getSite().getTile(); }
	public Site getSite() { return new Site(devmodeli.SiteWireInstance_getSite(m_cPtr)); }
	/**
	 * Builds a new SiteWire wrapper on each call; being a ThinWrapper, it only holds the handle.
	 */
	public SiteWire getSiteWire() { return new SiteWire(devmodeli.SiteWireInstance_getSiteWire(m_cPtr)); }
	public int getIndex() { return getSiteWire().getIndex(); }
	/**
	 * Connections come from the wire definition as SiteTypeConn, not bound to this instance's
	 * site, and the result is null when there are none.
	 */
	public SiteTypeConn[] getAllConns() { return getSiteWire().getAllConns(); }

	public int getNumConns() { return getSiteWire().getNumConns(); }
	public int getNumLoads() { return getSiteWire().getNumLoads(); }
	public int getNumDrivers() { return getSiteWire().getNumDrivers(); }
	public int getNumPins() { return getSiteWire().getNumPins(); }
	public BelElementPin getPin(int index) { return getSiteWire().getPin(index); }
	public BelElementPin getLoadPin(int index) { return getSiteWire().getLoadPin(index); }
	public BelElementPin getDriverPin(int index) { return getSiteWire().getDriverPin(index); }
	public String getDriverPinName(int index) { return getSiteWire().getDriverPinName(index); }
	public ArrayList<BelElementPin> getAllBelElementPins() { return getSiteWire().getAllBelElementPins(); }
	public SiteType getSiteType() { return getSiteWire().getSiteType(); }
	public boolean isBad() { return devmodeli.SiteWireInstance_isBad(m_cPtr); }

	// Object
	public String getInfo(boolean detailed) {
		StringBuilder builder = new StringBuilder();
		builder.append("Site Wire: ");
		builder.append(getName());
		return builder.toString();
	}
	public String getTypeName() { return getObjectType().getName(); }
    public int compareTo(SiteWireInstance siteWire) {
		return Strings.getNaturalComparator().compare(getName(), siteWire.getName());
	}

	// TclObject
	public TclAny getTclAny() {
		new TclAny();
		// The result is the TclAny from SiteWire.getTclAny.
		return getSiteWire().getTclAny();
	}
}
