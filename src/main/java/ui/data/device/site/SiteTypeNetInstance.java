/*
 * Wraps a native handle that pairs one Site with one SiteTypeNet. It reads this instance's own
 * site, name and bad flag through devmodeli, and forwards most counts and pin lookups to the
 * SiteTypeNet, which it fetches afresh on every call. Connection and pin queries combine the
 * shared net definition with this instance's site, turning SiteTypeConn into SiteTypeConnInstance
 * and BelElementPin into PlaceLocPin. Each getter crosses into native code again, so repeated
 * calls build new wrapper objects instead of reusing one.
 */
package ui.data.device.site;

import java.util.ArrayList;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.Wrapper;
import ui.data.device.bel.BelElement;
import ui.data.device.bel.BelElementPin;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.devmodeli;
import ui.data.device.tile.Tile;
import ui.data.device.view.holder.CoordHolder;
import ui.utils.Strings;

public class SiteTypeNetInstance extends Wrapper implements Selectable, Comparable<SiteTypeNetInstance>, TclObject
{
	/**
	 * The single-handle form leaves ownership to the Wrapper default, while the two-argument form
	 * passes cMemoryOwn explicitly.
	 */
	public SiteTypeNetInstance(long cPtr) { super(cPtr); }
	public SiteTypeNetInstance(long cPtr, boolean cMemoryOwn) { super(cPtr, cMemoryOwn); }

	/**
	 * Allocates a new native instance from the two wrapped handles and passes true, so this
	 * wrapper is marked as owning it and releases it through deleteCObject.
	 */
	public SiteTypeNetInstance(Site site, SiteTypeNet siteTypeNet) {
		super(devmodeli.new_SiteTypeNetInstance(site.getCPtr(), siteTypeNet.getCPtr()), true);
	}

	/**
	 * Frees the native instance behind m_cPtr, after which no other method here may use the
	 * handle.
	 */
	public void deleteCObject() { devmodeli.delete_SiteTypeNetInstance(m_cPtr); }

	// Selectable
	public String getName() { return getSiteTypeNet().getName(); }
	public String getSelectableName(Object context) { return getName(); }
	/**
	 * This asks the native instance itself, while getName takes the shared net's name, so the two
	 * results can differ.
	 */
	public String getHierarchicalName() { return devmodeli.SiteTypeNetInstance_getName(m_cPtr); }
    /**
     * The detailed flag is ignored, and both levels give the fixed prefix followed by the net
     * name.
     */
    public String getInfo(boolean detailed) {
		StringBuilder builder = new StringBuilder();
		builder.append("Site Wire: ");
		builder.append(getName());
		return builder.toString();
	}
    public String getTypeName() { return getObjectType().getName(); }

	// Attributes
	public Tile getTile() { return getSite().getTile(); }
	/**
	 * A new Site wrapper is built on every call, so callers comparing sites should use equals
	 * rather than ==.
	 */
	public Site getSite() { return new Site(devmodeli.SiteTypeNetInstance_getSite(m_cPtr)); }
	/**
	 * Returns null when the native side reports no net, that is a zero handle.
	 */
	public SiteTypeNet getSiteTypeNet() {
		long cPtr = devmodeli.SiteTypeNetInstance_getSiteTypeNet(m_cPtr);
		if (cPtr == 0L)
			return null;
		return new SiteTypeNet(cPtr);
	}
	public boolean isSiteTestOrReservedAndNotPlaceable() { return (getSite().isTestOrReservedAndNotPlaceable()); }
	public boolean isSiteTestOrReserved() { return (getSite().isTestOrReserved()); }
	public int getIndex() { return getSiteTypeNet().getIndex(); }

	/**
	 * Looks the connection up on the shared net and then binds it to this site. A connection the
	 * native side marks bad is reported as null, so callers see null both for a missing index and
	 * for a bad one.
	 */
	public SiteTypeConnInstance getConn(int index) {
        SiteTypeConn conn = getSiteTypeNet().getConn(index);
		if (conn == null)
		    return null;
		SiteTypeConnInstance connInstance = new SiteTypeConnInstance(getSite(), conn);
		return connInstance.isBad() ? null : connInstance;
    }
	/**
	 * With isIncludeTest false, a connection whose isTest is true is also turned into null; with
	 * true this behaves like getConn(index).
	 */
	public SiteTypeConnInstance getConn(int index, boolean isIncludeTest) {
		SiteTypeConnInstance conn = getConn(index);
		if (!isIncludeTest && conn != null) {
			return conn.isTest() ? null : conn;
		}
		return conn;
	}

	/**
	 * Uses the connection table of the given site type instead of this net's, and skips both the
	 * null check and the bad check of getConn(int).
	 */
	public SiteTypeConnInstance getConn(SiteType siteType, int index) {
	    SiteTypeConn conn = siteType.getConn(index);
	    return new SiteTypeConnInstance(getSite(), conn);
    }
	/**
	 * Returns null, not an empty array, when the net has no connections. Entries are built
	 * straight from the net and are not filtered for bad ones as getConn(int) does.
	 */
	public SiteTypeConnInstance[] getAllConns() {
		int numConns = getNumConns();
		if (numConns == 0)
			return null;

	    SiteTypeNet net = getSiteTypeNet();
		SiteTypeConnInstance[] conns = new SiteTypeConnInstance[numConns];
		for (int ii = 0; ii < numConns; ii++)
			conns[ii] = new SiteTypeConnInstance(getSite(), net.getConn(ii));
		return conns;
	}
	/**
	 * When index 0 gives null, whether absent or bad, this falls back to index 1, which getConn
	 * may also report as null.
	 */
	public SiteTypeConnInstance getFirstConn() {
		if (getNumConns() == 0)
			return null;
		SiteTypeConnInstance conn = getConn(0);
		if (conn == null && getNumConns() > 0)
			return getConn(1);
		return conn;
	}
	/**
	 * Reads the entry at the count minus one; for a net with 4 connections that is index 3.
	 */
	public SiteTypeConnInstance getLastConn() {
		if (getNumConns() == 0)
			return null;
		SiteTypeConnInstance conn = getConn(getNumConns() - 1);
		if (conn != null && conn.isBad() && getNumConns() > 0)
			return getConn(1);
		return conn;
	}
    public int getNumConns() { return getSiteTypeNet().getNumConns(); }
	public int getNumLoads() { return getSiteTypeNet().getNumLoads(); }
	public int getNumDrivers() { return getSiteTypeNet().getNumDrivers(); }
	public int getNumPins() { return getSiteTypeNet().getNumPins(); }
    public BelElement getDriverBelElement() { return getDriverPin().getBelElement(); }
	public BelElementPin getPin(int index) { return getSiteTypeNet().getPin(index); }
	public SitePin getDriverSitePin() {
		SitePinDef sitePinDef = getDriverSitePinDef();
		return getSite().getSitePin(sitePinDef);
	}
	public SitePinDef getDriverSitePinDef() {
		BelElement element = getDriverBelElement();
		return element.getSitePinDef();
	}

	public PlaceLocPin getPlaceLocPin(int index) {
    	BelElementPin pin = getPin(index);
		return pin == null ? null : getPlaceLocPin(pin);
	}
	/**
	 * Keeps one entry per pin index, including null where getPin finds no pin, so list positions
	 * match pin indices.
	 */
	public ArrayList<PlaceLocPin> getAllPins() {
		int numPins = getNumPins();
		ArrayList<PlaceLocPin> allPins = new ArrayList<>(numPins);
		for (int ii = 0; ii < numPins; ii++)
			allPins.add(getPlaceLocPin(ii));
		return allPins;
	}

	// Return all pins in container(Tile, Site)
	public ArrayList<PlaceLocPin> getAllPins(CoordHolder cell) {
		// A null cell means no filtering, giving the same result as getAllPins().
		if (cell == null)
			return getAllPins();

		int numPins = getNumPins();
		ArrayList<PlaceLocPin> allPins = new ArrayList<>(numPins);
		for (int ii = 0; ii < numPins; ii++) {
			PlaceLocPin pin = getPlaceLocPin(ii);
			if (cell.contains(pin))
				allPins.add(pin);
		}

		// Always include the driver pin
		PlaceLocPin pin = getDriverPlaceLocPin();
		// The contains check relies on PlaceLocPin.equals, so the driver is not listed twice when
		// it already lies inside the cell.
		if (pin != null && !allPins.contains(pin))
			allPins.add(pin);
		return allPins;
	}
	public BelElementPin getLoadPin(int index) { return getSiteTypeNet().getLoadPin(index); }

	/**
	 * Pairs the pin's BEL element with this site into a PlaceLoc, then wraps the pin and that
	 * location. getSite is called twice, so the location and the pin hold separate Site wrappers
	 * for the same native site.
	 */
	private PlaceLocPin getPlaceLocPin(BelElementPin pin) {
		BelElement bel = pin.getBelElement();
		Site site = getSite();
		PlaceLoc placeLoc = new PlaceLoc(site, bel);
		return new PlaceLocPin(getSite(), placeLoc, pin);
	}
	public PlaceLocPin getLoadPlaceLocPin(int index) {
		BelElementPin pin = getLoadPin(index);
		return pin == null ? null : getPlaceLocPin(pin);
	}
	public ArrayList<PlaceLocPin> getAllLoadPins() {
		int numLoads = getNumLoads();
		ArrayList<PlaceLocPin> allPins = new ArrayList<>(numLoads);
		for (int ii = 0; ii < numLoads; ii++)
			allPins.add(getLoadPlaceLocPin(ii));
		return allPins;
	}
	/**
	 * Applies the same filter as getAllPins(CoordHolder), but does not add the driver pin back, so
	 * the result is empty when no load falls inside the cell.
	 */
	public ArrayList<PlaceLocPin> getAllLoadPins(CoordHolder cell) {
		if (cell == null)
			return getAllLoadPins();

		int numLoads = getNumLoads();
		ArrayList<PlaceLocPin> allPins = new ArrayList<>(numLoads);
		for (int ii = 0; ii < numLoads; ii++) {
			PlaceLocPin pin = getLoadPlaceLocPin(ii);
			if (cell.contains(pin))
				allPins.add(pin);
		}
		return allPins;
	}
	public BelElementPin getDriverPin() { return getSiteTypeNet().getDriverPin(); }
	public String getDriverPinName() { return  getSiteTypeNet().getDriverPinName(); }
	public boolean isDriverPinTest() { return getDriverPin().isTest(); }
	/**
	 * Null when the net has no driver pin; otherwise the driver is placed on this site through
	 * getPlaceLocPin.
	 */
	public PlaceLocPin getDriverPlaceLocPin() {
        BelElementPin pin = getDriverPin();
        return pin == null ? null : getPlaceLocPin(pin);
    }

	public SiteType getSiteType() { return getSiteTypeNet().getSiteType(); }

	public boolean isBad() { return devmodeli.SiteTypeNetInstance_isBad(m_cPtr); }

	// SelectableType
	public RDISelectableType getObjectType() { return RDISelectableType.SITE_TYPE_NET; }

	// Object
	public String toString() { return getInfo(false); }
    /**
     * Orders by getName through the natural comparator from Strings. Instances on different sites
     * that share a net name therefore compare as 0, although equals returns false for them.
     */
    public int compareTo(SiteTypeNetInstance siteTypeNet) {
		return Strings.getNaturalComparator().compare(getName(), siteTypeNet.getName());
	}
	/**
	 * Two instances are equal only when their site, their net and the net's index all match.
	 */
	public boolean equals(Object otherObj) {
		if (!(otherObj instanceof SiteTypeNetInstance))
			return false;
		SiteTypeNetInstance other = (SiteTypeNetInstance)otherObj;
		boolean equals0 = other.getSite().equals(getSite());
		boolean equals1 = other.getSiteTypeNet().equals(getSiteTypeNet());
		boolean equals2 = other.getIndex() == getIndex();
		return (equals0 && equals1 && equals2);
	}
    /**
     * Stays consistent with equals, because equal instances share both site and index; for
     * example, a site hash of 100 and a net index of 3 give 103.
     */
    public int hashCode() { return getSite().hashCode() + getIndex(); }

	// TclObject
	public TclAny getTclAny() { return getSiteTypeNet().getTclAny(); }
}
