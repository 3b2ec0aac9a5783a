/*
 * Wraps one native device-site pointer and answers questions about that site. Simple properties
 * come straight from the static devmodeli, part and archi bindings. Pins, place locs, bel elements
 * and site-type nets come from the DeviceModel's device oracle, and sitemap cells from the
 * DeviceModel's sitemap. Package and bank data come from a Floorplan's DevicePackage. The
 * displayed name depends on the optional DeviceInfo held by the instance. Several lookups build
 * their answer by walking the oracle's place locs and filtering or sorting them, for example by
 * screen rectangle against a point.
 */
package ui.data.device.site;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.device.archi;
import ui.data.device.bel.Bel;
import ui.data.device.bel.BelElement;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.chip.Chip;
import ui.data.device.clock.ClockRegion;
import ui.data.device.collection.BelElementIter;
import ui.data.device.devmodeli;
import ui.data.device.io.IOBank;
import ui.data.device.model.DeviceInfo;
import ui.data.device.model.DeviceModel;
import ui.data.device.part;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.PackagePin;
import ui.data.device.tile.Tile;
import ui.data.device.view.holder.CoordHolder;
import ui.data.place.PlaceApi;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.graphics.HGeometryUtils;

/**
 * Holds no Java-side copy of site data beyond an optional DeviceInfo and an optional oracle
 * SiteType; every other answer is read again through the wrapped pointer on each call.
 */
public final class Site extends ThinWrapper 
						implements Selectable, Comparable<Site>, TclObject {
	//---------------------------------------------------------------------
	public static final int IPAD = devmodeli.get_SiteType_IPAD();
	/**
	 * IPAD and OPAD are compared against getType() in isGigabitPad, and IO against getCategory()
	 * in isIOCategory; all are read from devmodeli once, when the class loads.
	 */
	public static final int OPAD = devmodeli.get_SiteType_OPAD();
	public static final int SLAVE_SPI = devmodeli.get_SiteType_SLAVE_SPI();
	public static final int IO = devmodeli.get_SiteType_IO();
	public static final int ZENDSITETYPE = devmodeli.get_SiteType_ZENDSITETYPE();
	//---------------------------------------------------------------------
	public DeviceInfo m_deviceInfo;
	//---------------------------------------------------------------------
	private SiteType m_deviceOracleSiteType;
	//--------------------------------------------------------------------
	public Site(long cPtr, DeviceInfo di) {
		//don't create the SiteType here
		super(cPtr);
		// May be null; getName then falls back to the name stored with the native site.
		m_deviceInfo = di;
	}
	/**
	 * Used by getPairedSite; sites built this way report getXngName() from getName() until
	 * setDeviceInfo is called.
	 */
	public Site(long cPtr) {
		//don't create the SiteType here
		super(cPtr);
		m_deviceInfo = null;
	}
	//--------------------------------------------------------------------
	public final SiteType getSiteType() {
		// Builds a new SiteType wrapper on every call, so getType, getSiteTypeName,
		// getNumElements, getElement and getCategory each repeat this lookup.
		return new SiteType(devmodeli.Site_getSiteType(m_cPtr));
	}
	public final String getXngName() {
		return devmodeli.Site_getName(m_cPtr);
	}
	@Override
	public final String getName() {
		// With a DeviceInfo the name is resolved through part.DeviceInfo_getSiteName, which can
		// differ from the bare name that getXngName returns.
		if (m_deviceInfo == null) {
			return getXngName();
		} else {
			return part.DeviceInfo_getSiteName(
				m_deviceInfo.getCPtr(), m_cPtr);
		}
	}
	public final String getName(DeviceInfo di) {
		// A null argument does not force the bare name; it defers to getName(), which still uses
		// m_deviceInfo if one is set.
		if (di == null) {
			return getName();
		} else {
			return part.DeviceInfo_getSiteName(
				di.getCPtr(), m_cPtr);
		}
	}
	public final String getSelectableName(Object contextObj) { return getName(); }
	
	public final int getType() {
		return getSiteType().getType();
	}
	public final Tile getTile() {
		return new Tile(devmodeli.Site_getTile(m_cPtr));
	}
	public final int getIndexInTile() { return devmodeli.Site_getIndexInTile(m_cPtr); }
	public final Chip getChip() { return getTile().getChip(); }
	
	public final ClockRegion getClockRegion(DeviceModel dm) {
		ClockRegion retVal = null;
		// A null model yields null instead of throwing, so hasClockRegion(null) is false.
		if (dm != null) { retVal = dm.getClockRegionInfo().findClockRegionBySite(this); }
		return retVal;
	}
	
	public final ClockRegion getClockRegion(DeviceModel dm, CoordHolder holder) {
		if (holder == null) { return getClockRegion(dm); }
		// When holder is non-null, dm must be non-null, because it is dereferenced here without a
		// check.
		ClockRegion cr = dm.getClockRegionInfo().findClockRegionBySite(this);
		if (cr != null) { return cr; }
		// Fallback used only when the model has no region for this site; the holder's regions for
		// the tile are taken in list order, and only the first is returned.
		ArrayList<ClockRegion> crs = holder.findClockRegions(getTile());
		if (!crs.isEmpty()) { return crs.get(0); }
		return null;
	}
	
	public final boolean hasClockRegion(DeviceModel dm) { return(getClockRegion(dm) != null); }
	
	public final int getRpmX() { return devmodeli.Site_getRpmX(m_cPtr); }	
	public final int getRpmY() { return devmodeli.Site_getRpmY(m_cPtr); }
	public final String getSiteTypeName() { return getSiteType().getName(); }
	/**
	 * Example: a reserved site that is also placeable gives false, while a reserved site that is
	 * not placeable gives true.
	 */
	public final boolean isTestOrReservedAndNotPlaceable() {
		return (isTest() || isReserved()) && !isPlaceable();
	}
	public final boolean isTestOrReserved() {
		return (isTest() || isReserved());
	}
	public final boolean isTest() { 
		return devmodeli.Site_isTest(m_cPtr);
	}
	public final boolean isTestAndNotPlaceable() {
		return(isTest() && !isPlaceable());
	}
	public final boolean isReservedAndNotPlaceable() { 
		return(isReserved() && !isPlaceable());
	}
	public final boolean isReserved() {
		return devmodeli.Site_isReserved(m_cPtr);
	}
	public final boolean isHidden() {
		return devmodeli.Site_isHidden(m_cPtr);
	}
	public final boolean isInternal() {
		return devmodeli.Site_isInternal(m_cPtr);
	}
	public final boolean isPlaceable() {
		return devmodeli.Site_isPlaceable(m_cPtr);
	}
	public final boolean isEnabled() {
		return devmodeli.Site_isEnabled(m_cPtr);
	}
	public final SitePin getSitePin(SiteType siteType, int index) {
		// index is a pin-definition index within siteType, not a native pin slot; a null
		// definition makes the next overload return null.
		SitePinDef sitePinDef = siteType.getPinDef(index);
		return getSitePin(sitePinDef);
	}
	public final SitePin getSitePin(SitePinDef pinDef) {
		if (pinDef == null) { return null; }

		int index = pinDef.getPinIndex();
		long cPtr = devmodeli.Site_getPin(m_cPtr, index);
		if (cPtr == 0) { return null; }
		// Binds the pin to this site and definition before the checks; pins flagged bad or test
		// come back as null, exactly like a missing pin.
		SitePin sp = new SitePin(cPtr, false);
		sp.setSitePin(this, pinDef);
		if (sp.isBad() || sp.isTest()) { return null; }
		return sp;
	}
	public final SitePin getSitePin(DeviceModel model, String name) {
		// Linear scan over the oracle's pins for this site; the first exact, case-sensitive name
		// match wins.
		ArrayList<SitePin> pins = getAllSitePins(model);
		for (SitePin pin : pins) {
			if (pin.getName().equals(name)) {
				return pin;
			}
		}
		return null;
	}
	public final SitePin getSitePin(String name) {
		// The pin count is read again on every pass. A zero pointer is skipped, so pins after a
		// gap are still examined.
		for (int ii = 0; ii < devmodeli.Site_getNumPins(m_cPtr); ii++) {
			long cPtr = devmodeli.Site_getPin(m_cPtr, ii);
			if (cPtr == 0) { continue; }
			// Unlike the SitePinDef overload, this pin is not bound with setSitePin before its
			// name is read.
			SitePin pin = new SitePin(cPtr, false);
			if (!pin.isBad() && !pin.isTest() && pin.getName().equals(name)) {
				return pin;
			}
		}
		return null;
	}
	public final SitePin getSitePin(PlaceLocPin placeLocPin) {
		return placeLocPin.getSitePin();
	}
	public final ArrayList<SitePin> getAllSitePins(DeviceModel dm) {
		// Wraps this site in a one-element list to reuse the oracle's multi-site query.
		return dm.getDeviceOracle().getAllSitePins(Arrays.asList(this));
	}
	public final ArrayList<SitePin> getAllSitePins(DeviceModel dm, SiteType siteType) {
		// A null siteType falls back to the oracle's default type for this site.
		if (siteType == null) { return getAllSitePins(dm); }
		return dm.getDeviceOracle().getAllSitePins(this, siteType);
	}
	public final ArrayList<PlaceLocPin> getAllPlaceLocPins(DeviceModel model, SiteType siteType, 
			boolean isIncludeNABelElements, boolean isIncludeRbels) {
		ArrayList<PlaceLoc> placeLocs = getAllPlaceLocs(model, siteType, 
			isIncludeNABelElements, isIncludeRbels);
		return model.getDeviceOracle().getAllPlaceLocPins(placeLocs);
	}
	//-------------------------- SITEMAP CELLS ------------------------------
	public final ArrayList<SitemapCell> getAllSitemapCells(DeviceModel model) {
		Sitemap sm = model.getSitemap();
		// Returns a new empty list, never null, when there is no sitemap or no cells.
		if (sm == null) { return new ArrayList<SitemapCell>(); }
		int numCells = sm.getNumSitemapCells(this);
		if (numCells == 0) { return new ArrayList<SitemapCell>(); }
		// Cells are fetched one index at a time, from 0 to numCells-1, so list order matches
		// sitemap index order.
		ArrayList<SitemapCell> sitemapCells = new ArrayList<SitemapCell>(numCells);
		for(int ii = 0; ii < numCells; ++ii) {
			sitemapCells.add(sm.getSitemapCell(this, ii));
		}
		return sitemapCells;
	}
	public final boolean hasSitemapCells(DeviceModel model) {
		Sitemap sm = model.getSitemap();
		// The null sitemap check short-circuits, so getNumSitemapCells is called only when a
		// sitemap exists.
		return sm != null && sm.getNumSitemapCells(this) > 0; 
	}
	public final ArrayList<String> getAllSitemapCellTypes(DeviceModel model) {
		Sitemap sm = model.getSitemap();
		if (sm == null) { return new ArrayList<String>(); }
		int numCells = sm.getNumSitemapCells(this);
		if (numCells == 0) { return new ArrayList<String>(); }
		ArrayList<String> sitemapCellTypes = new ArrayList<String>(numCells);
		for(int ii = 0; ii < numCells; ++ii) {
			sitemapCellTypes.add(sm.getSitemapCellName(this, ii));
		}
		return sitemapCellTypes;
	}
	//-----------------------------------------------------------------------
	public final ArrayList<SiteTypeNetInstance> getAllSiteTypeNets(DeviceModel dm) {
		return dm.getDeviceOracle().getAllSiteTypeNets(Arrays.asList(this));
	}
	public final ArrayList<SiteTypeNetInstance> getAllSiteTypeNets(DeviceModel dm, SiteType siteType) {
		// Same null fallback as getAllSitePins.
		if (siteType == null) { return getAllSiteTypeNets(dm); }
		return dm.getDeviceOracle().getAllSiteTypeNets(this, siteType);
	}
	public final int getNumPins() { return (int)devmodeli.Site_getNumPins(m_cPtr); }
	public final Bel getBel(BelElement belElement) {
		// Builds the Bel first and then tests it; a bel the native side marks bad is reported as
		// null.
		Bel bel = new Bel(belElement, this);
		return(bel.isBad() ? null : bel);
	}
	public final int getNumPlaceLocs(DeviceModel model) {
		// With no model, this gives the native bel count. Otherwise it counts oracle place locs
		// with the flags that getAllPlaceLocs(model) uses (true, false).
		return(model == null ? getNumBels() : getAllPlaceLocs(model).size());
	}
	public final int getNumBels() { return (int)devmodeli.Site_getNumBels(m_cPtr); }
	public final int getNumElements() {
		return getSiteType().getNumElements();
	}
	public final BelElement getElement(int belId) {
	  return getSiteType().getElement(belId);
	}
	public final int getCategory() {
		return getSiteType().getCategory();
	}
	//----------------------- SELECTABLE/INFO INTERFACES ----------------------
	@Override
	public final RDISelectableType getObjectType() { return RDISelectableType.SITE; }
	@Override
	public final String getTypeName() { return getObjectType().getName(); }
	@Override
	public final String toString() { return getInfo(false); }
	@Override
	public final String getInfo(boolean html) {
		// Produces text such as "Site: " followed by the resolved name; toString uses the plain
		// form.
		String info = "Site: " + getName();
		if (html) {
			info = HtmlUtils.createHtmlString(info);
		}
		return info;
	}
	//----------------------------------------------------------------------
	public final SiteType getDeviceOracleSiteType() { return m_deviceOracleSiteType; }
	/**
	 * The stored SiteType is independent of getSiteType(), which always asks the native site.
	 */
	public final void setDeviceOracleSiteType(SiteType siteType) { m_deviceOracleSiteType = siteType; }
	/**
	 * Throws if no oracle type was set; check hasDeviceOracleSiteType first.
	 */
	public final String getDeviceOracleSiteTypeName() { return m_deviceOracleSiteType.getName(); }
	public final boolean hasDeviceOracleSiteType() { return (m_deviceOracleSiteType != null); }
	public final boolean isClockResources(DeviceInfo info) {
		// A name-prefix test on the name resolved through info, so the result depends on which
		// DeviceInfo is passed.
		return getName(info).startsWith("BUF");
	}
	public final boolean isIOLogic(DeviceInfo info) {
		//ie: ILOGIC0   or  ODELAY10
		String name = getName(info);
		return (name.contains("LOGIC") || name.contains("DELAY"));
	}
	public final boolean isConfiguration() { return (getTile().getName().startsWith("CFG_")); }
	public final boolean isIOB() {
		// An IO-category site counts as an IOB unless isGigabitPad marks it as a pad in a GT tile.
		return (isIOCategory()) && !isGigabitPad();
	}
	public final boolean isIOCategory() { return (getCategory() == IO); }
	public final boolean isIOCategory(DevicePackage dp) {
		// True for any site when dp is null. Otherwise a non-IO site still counts if the package
		// has pins mapped to it.
		boolean known_pin = (dp == null) || isIOCategory() ||
			dp.hasPackagePins(this);
		return known_pin;
	}
	public final boolean isSystemMonitor(DeviceInfo info) {
		return getName(info).startsWith("XADC");
	}
	public final boolean isPCIExpress(DeviceInfo info) {
		return getName(info).startsWith("PCIE");
	}
	public final boolean isSysmon() { return devmodeli.SiteTypeUtil_isSYSMON(m_cPtr); }
	public final boolean isLaguna() { return devmodeli.SiteTypeUtil_isLAGUNA(m_cPtr); }
	public final boolean isGigabitPad() {
		int type = getType();
		// Example: an IPAD site is a gigabit pad only when getTile().isGT() is also true; an IPAD
		// outside a GT tile gives false.
		boolean isGP = (type == IPAD || type == OPAD);
		isGP = (isGP && getTile().isGT());
		return isGP;
	}	
	public final boolean isClockManagement() {
		return(getTile().getName().startsWith("CMT_"));
	}
	
	public final boolean isGigabitTransceiver() {
		String n = getTile().getName();	
		// Matches on the tile name, not the site name, so every site in such a tile answers true.
		return(n.startsWith("GTX_") || n.startsWith("GTH_") || n.startsWith("GTP_"));
	}
	
	
	//====================== INDIVIDUAL BEL ACCESS ===============
	
	public BelElementIter createBelElementIter(DeviceModel model) {
		return model.createBelElementIter(this);
	}
	public final ArrayList<BelElement> getAllBelElements(DeviceModel model) {
		// Flags true, false, the same values getAllPlaceLocs(model) passes.
		return model.getDeviceOracle().getAllBelElements(Arrays.asList(this), true, false);
	}
	public final Iterator<PlaceLoc> createPlaceLocIter(DeviceModel model) {
		// Passes false for isIncludeNABelElements, so these iterators leave out N/A bel elements,
		// unlike getAllPlaceLocs(model), which passes true.
		ArrayList<PlaceLoc> placeLocs = _createPlaceLocArray(model, false);
		return placeLocs.iterator();
	}
	public final Iterator<PlaceLoc> createPlaceLocIter(DeviceModel model, SiteType siteType) {
		ArrayList<PlaceLoc> placeLocs = _createPlaceLocArray(model, false, siteType);
		return placeLocs.iterator();
	}
	public final Iterator<PlaceLoc> createPlaceLocIter(DeviceModel model, boolean isIncludeNABelElements) {
		ArrayList<PlaceLoc> placeLocs = _createPlaceLocArray(model, isIncludeNABelElements);
		return placeLocs.iterator();
	}
	public final Iterator<PlaceLoc> createPlaceLocIter(DeviceModel model, boolean isIncludeNABelElements, SiteType siteType) {
		ArrayList<PlaceLoc> placeLocs = _createPlaceLocArray(model, isIncludeNABelElements, siteType);
		return placeLocs.iterator();
	}
	private PlaceLoc createPlaceLoc(DeviceModel model, PlaceLoc orig) {
		BelElementIter it = createBelElementIter(model);
		// For slice sites, N/A bel elements are skipped, so an orig whose element is N/A finds no
		// match and yields null.
		boolean isSliceType = isSliceType();
		while(it.hasNext()) {
			BelElement be = it.next();
			if (isSliceType && be.isBelTypeNA()) { continue; }
			if (be.equals(orig.getBelElement())) {
				// Returns a new PlaceLoc on this site for the matching element rather than orig
				// itself.
				return(new PlaceLoc(this, be));
			}
		}
		return null;
	}
	private final ArrayList<PlaceLoc> _createPlaceLocArray(DeviceModel model, boolean isIncludeNABelElements) {
		return model.getDeviceOracle().getAllPlaceLocs(Arrays.asList(this), isIncludeNABelElements, false);
	}
	private final ArrayList<PlaceLoc> _createPlaceLocArray(DeviceModel model, boolean isIncludeNABelElements, SiteType siteType) {
		return model.getDeviceOracle().getAllPlaceLocs(this, siteType, isIncludeNABelElements, false);
	}
	public final PlaceLoc getFirstPlaceLoc(DeviceModel model) {
		// Taken from the native site type, not from the oracle; null when the type has no
		// elements.
		BelElement element = getSiteType().getFirstElement();
		if (element == null) { return null; }
		return new PlaceLoc(this, element);
	}
	public final ArrayList<PlaceLoc> getAllPlaceLocs(DeviceModel model) {
		return model.getDeviceOracle().getAllPlaceLocs(Arrays.asList(this), true, false);
	}
	public final ArrayList<PlaceLoc> getAllPlaceLocs(DeviceModel model, SiteType siteType) {
		return model.getDeviceOracle().getAllPlaceLocs(this, siteType, true, false);
	}
	public final ArrayList<PlaceLoc> getAllPlaceLocs(DeviceModel model, SiteType siteType, boolean isIncludeNABelElements, boolean isIncludeRbels) {
		return model.getDeviceOracle().getAllPlaceLocs(this, siteType, isIncludeNABelElements, isIncludeRbels);
	}
	public final ArrayList<PlaceLoc> getAllPlaceLocs(DeviceModel model, boolean isIncludeNABelElements, boolean isIncludeRbels) {
		return model.getDeviceOracle().getAllPlaceLocs(Arrays.asList(this), isIncludeNABelElements, isIncludeRbels);
	}
	
	public final ArrayList<PlaceLoc> getAllPlaceLocs(DeviceModel model, boolean isIncludeNABelElements, boolean isIncludeRbels, PlaceApi placeApi) {
		// A PlaceApi supplies its own site type for this site, which overrides the oracle default.
		if (placeApi == null) { return getAllPlaceLocs(model, isIncludeNABelElements, isIncludeRbels); }
		
		return getAllPlaceLocs(model, placeApi.getSiteType(this), isIncludeNABelElements, isIncludeRbels);
	}
	
	public final ArrayList<PlaceLoc> getAllPlaceLocs(DeviceModel model, SiteType siteType, boolean isIncludeNABelElements) {
		return model.getDeviceOracle().getAllPlaceLocs(this, siteType, isIncludeNABelElements, false);
	}
	
	public final ArrayList<PlaceLoc> getAllPlaceLocs(DeviceModel model, CoordHolder holder) {
		if (holder == null) { return getAllPlaceLocs(model); }
		ArrayList<PlaceLoc> allLocs = getAllPlaceLocs(model);
		// Keeps the oracle's order and keeps only the locs that the holder contains.
		ArrayList<PlaceLoc> locs = new ArrayList<PlaceLoc>(allLocs.size());
		for (PlaceLoc loc : allLocs) {
			if (holder.contains(loc)) {
				locs.add(loc);
			}
		}
		return locs;
	}
	public final ArrayList<PlaceLoc> getAllPlaceLocs(DeviceModel model, String belTypeName) {
		// An empty or null-like name returns every loc, including N/A elements. A non-empty name
		// filters the iterator list, which already leaves N/A elements out.
		if (Strings.isEmpty(belTypeName)) { return getAllPlaceLocs(model); }
		ArrayList<PlaceLoc> locs = new ArrayList<>(3);
		Iterator<PlaceLoc> it = createPlaceLocIter(model);
		while (it.hasNext()) {
			PlaceLoc loc = (PlaceLoc) it.next();
			if (loc.getBelTypeName().equals(belTypeName)) {
				locs.add(loc);
			}
		}
		return locs;
	}
	
	public final PlaceLoc getPlaceLoc(BelElement be, DeviceModel model) {
		Iterator<PlaceLoc> pIt = createPlaceLocIter(model);
		while (pIt.hasNext()) {
			PlaceLoc loc = (PlaceLoc) pIt.next();
			// Matches on native pointer identity of the bel element, not on equals or name.
			if (loc.getBelElement().getCPtr() == be.getCPtr()) {
				return loc;
			}
		}
		return null;
	}
	public final HashSet<String> getAllBelTypeNames(DeviceModel model) {
		HashSet<String> typeNames = new HashSet<>(3);
		ArrayList<PlaceLoc> locs = getAllPlaceLocs(model);
		for (PlaceLoc loc : locs) {
			String typeName = loc.getBelTypeName();
			typeNames.add(typeName);
		}
		return typeNames;
	}
	
	public final PlaceLoc findPlaceLoc(DeviceModel model, PlaceLoc thatLoc) {
		if (!thatLoc.getSite().equals(this)) {
			// Reports through HSystem.throwException; if that call returns, the caller gets null.
			HSystem.throwException("Invalid site for PlaceLoc!", true);
			return null;
		}
		return createPlaceLoc(model, thatLoc);
	}
	//not fast, avoid
	public final PlaceLoc getPlaceLoc(DeviceModel model, String name) {
		// Builds the whole place-loc list on each call and compares names exactly.
		ArrayList<PlaceLoc> locs = getAllPlaceLocs(model);
		for (PlaceLoc loc : locs) {
			if (loc.getName().equals(name)) {
				return loc;
			}
		}
		return null;
	}
	
	//this method will sort the list
	public PlaceLoc findPlaceLoc(final DeviceModel model, final CoordHolder holder, final int x, final int y, AbstractList<PlaceLoc> placeLocs) {
		// holder must be non-null. Each loc whose rectangle contains (x, y) is a hit, and the
		// smallest-area hit is returned. Example: hits of 4x5 (area 20) and 2x3 (area 6) return
		// the 2x3 loc. On equal areas the first hit stays, since the test is strict.
		Iterator<PlaceLoc> it = createPlaceLocIter(model);
		PlaceLoc loc;
		PlaceLoc retVal = null;
		final int maxArea = Integer.MAX_VALUE;
		int minArea = maxArea;
		Rectangle rect;
		while (it.hasNext()) {
			loc = (PlaceLoc) it.next();
			rect = holder.getPlaceLocRectangle(loc);
			if (HGeometryUtils.intersects(rect, x, y)) {
				// Hits are appended after whatever the caller's list already held, and the sort
				// below reorders those earlier entries too.
				if (placeLocs != null) { placeLocs.add(loc); }
				
				int area = rect.width * rect.height;
				if (area < minArea) {
					retVal = loc;
					minArea = area;
				}
			}
		}
		//sort the list if it is available
		if (placeLocs != null) {
		// Equal areas compare as 0 and keep their order; the list ends smallest area first, which
		// is the order callers get back in placeLocs.
		Collections.sort(placeLocs, new Comparator<PlaceLoc>() {
			@Override
			public int compare(PlaceLoc o1, PlaceLoc o2) {
				Rectangle r1 = holder.getPlaceLocRectangle(o1);
				Rectangle r2 = holder.getPlaceLocRectangle(o2);
				int area1 = r1.height * r1.width;
				int area2 = r2.height * r2.width;
				return Integer.compare(area1, area2);
			}}
		);
		}
		return retVal;
	}
	
	public final ArrayList<PlaceLoc> findNearestPlaceLocs(DeviceModel model, final CoordHolder holder, int x, int y) {
		// Gathers every loc from the iterator (N/A elements left out); with zero or one loc there
		// is nothing to order.
		ArrayList<PlaceLoc> locs = new ArrayList<PlaceLoc>();
		Iterator<PlaceLoc> it = createPlaceLocIter(model);
		PlaceLoc loc;
		while (it.hasNext()) {
			loc = (PlaceLoc) it.next();
			locs.add(loc);
		}
		
		if (locs.size() <= 1) { return locs; }
		
		// Ordering: locs containing (x, y) come first, smallest area first; then the rest by
		// distance from (x, y) to the rectangle centre, nearest first. Ties return 0.
		Collections.sort(locs, new Comparator<PlaceLoc>() {
			@Override
			public int compare(PlaceLoc o1, PlaceLoc o2) {
				Rectangle2D r1 = holder.getPlaceLocRectangle(o1);
				Rectangle2D r2 = holder.getPlaceLocRectangle(o2);
				// A loc without a rectangle compares as less than one with a rectangle, and two
				// such locs compare as equal.
				if (r1 == null || r2 == null) { return (r2 == null ? 1 : 0) - (r1 == null ? 1 : 0); }
				// The bool flags pick the branch. Example: for point (5,5), a loc at (0,0,10,10)
				// contains it and sorts before one at (20,20,2,2), which does not.
				boolean insideR1 = HGeometryUtils.intersects(r1, x, y);
				boolean insideR2 = HGeometryUtils.intersects(r2, x, y);
				if (insideR1 && insideR2) {
					// Areas come from the integer bounds and are compared as floats; two
					// containing locs with equal areas compare as 0.
					float area1 = r1.getBounds().width * r1.getBounds().height;
					float area2 = r2.getBounds().width * r2.getBounds().height;
					return Float.compare(area1, area2);
				} else if (insideR1) {
					return -1;
				} else if (insideR2) {
					return 1;
				}
				//neither are inside, so pick the closest one
				return Double.compare(Point.distance(x, y, r1.getCenterX(), r1.getCenterY()),
					Point.distance(x, y, r2.getCenterX(), r2.getCenterY()));
			}}
		);
		
		return locs;
	}
	
	public final ArrayList<PlaceLoc> findNearestPlaceLocs(DeviceModel model, final CoordHolder holder, Point logPt) {
		// Unpacks the point into the x, y overload.
		return findNearestPlaceLocs(model, holder, logPt.x, logPt.y);
	}

	//-----------------------------------------------------------------------
	public final boolean isSliceType() {
		// Same answer as isSlice().
		return isSlice();
	}
	public final int getGriddedSiteX(DeviceModel model) {
		// Both gridded coordinates need the model, because the native call takes the model pointer
		// along with the site pointer.
		return archi.DeviceModel_getGriddedSiteX(model.getCPtr(), getCPtr());
	}
	public final int getGriddedSiteY(DeviceModel model) {
		return archi.DeviceModel_getGriddedSiteY(model.getCPtr(), getCPtr());
	}
	public final boolean hasPlacement(PlaceApi placeApi) {
		return placeApi.hasPlacement(this);
	}
	public final List<PackagePin> getPackagePins(Floorplan fp) {
		// Returns every package pin the device package maps to this site.
		return fp.getDevicePackage().getPackagePinsBySite(this);
	}
	public final PackagePin getPackagePin(Floorplan fp) {
		// When a site has several package pins, only the one most recently added is returned.
		return fp.getDevicePackage().getLastPackagePinAdded(this);
	}
	public final String getPackagePinName(Floorplan fp) {
		PackagePin pp = fp.getDevicePackage().getLastPackagePinAdded(this);
		return(pp != null ? pp.getName() : null);
	}
	public final String getRPMGridTypeName(DeviceModel dm) {
		return dm.getRPMGrid(this);
	}
	public final String getPinName(Floorplan fp) {
		PackagePin pp = getPackagePin(fp);
		if (pp == null) { return null; }
		// Returns the package pin's getSiteType() string, not its name; getPackagePinName gives
		// the name.
		return pp.getSiteType();
	}
	public final String getIOBAlias(Floorplan fp) {
		PackagePin pp = getPackagePin(fp);
		if (pp == null) { return null; }
		return pp.getIOBAlias();

	}
	public final IOBank getIOBank(Floorplan fp) {
		return fp.getDevicePackage().getIOBank(this);
	}
	public final boolean isIO() { return devmodeli.SiteTypeUtil_isIO(m_cPtr); }
	public final boolean isSlice() { return devmodeli.SiteTypeUtil_isSlice(m_cPtr); }
	public final boolean isMasterIO() { return devmodeli.SiteTypeUtil_isMasterIO(m_cPtr); }
	public final boolean isSlaveIO() { return devmodeli.SiteTypeUtil_isSlaveIO(m_cPtr); }
	public final Site getPairedSite() {
		//returns 0 if not paired
		long cPtr = devmodeli.SiteTypeUtil_getPairedSite(m_cPtr);
		if (cPtr == 0) { return null; } 
		// The paired site is wrapped without DeviceInfo, so its getName returns the bare native
		// name.
		return new Site(cPtr);
	}
	public final boolean isBlocked(PlaceApi placeApi) {
		return placeApi.isBlocked(this);
	}
	public final boolean isBlockRamSite() { return devmodeli.SiteTypeUtil_isBlockRamSite(m_cPtr); }	
	public final boolean isRAMB18() { return devmodeli.SiteTypeUtil_isRAMB18(m_cPtr); }	
	public final boolean isFIFO18() { return devmodeli.SiteTypeUtil_isFIFO18(m_cPtr); }	
	public final boolean isRAMBFIFO18() { return devmodeli.SiteTypeUtil_isRAMBFIFO18(m_cPtr); }	
	public final boolean isRAMBFIFO36() { return devmodeli.SiteTypeUtil_isRAMBFIFO36(m_cPtr); }	
	public final boolean isRAMB36() { return devmodeli.SiteTypeUtil_isRAMB36(m_cPtr); }	
	public final boolean isFIFO36() { return devmodeli.SiteTypeUtil_isFIFO36(m_cPtr); }
	public final boolean isDSP() { return devmodeli.SiteTypeUtil_isDSP(m_cPtr); }
	public final boolean isSLICEL() { return devmodeli.SiteTypeUtil_isSLICEL(m_cPtr); }
	public final boolean isSLICEM() { return devmodeli.SiteTypeUtil_isSLICEM(m_cPtr); }
	/**
	 * This call and hasPad pass the site type's pointer, while the other SiteTypeUtil calls here
	 * pass the site pointer.
	 */
	public final boolean isDifferentialIOB() { return devmodeli.SiteTypeUtil_isDifferentialIOB(getSiteType().getCPtr());}
	public final boolean hasPad() { return devmodeli.SiteTypeUtil_hasPad(getSiteType().getCPtr()); }
	
	//-----------------------------------------------------------------------
	public final DeviceInfo getDeviceInfo() { return m_deviceInfo; }
	/**
	 * Replaces the DeviceInfo that getName, and so compareTo, use.
	 */
	public final void setDeviceInfo(DeviceInfo di) { m_deviceInfo = di; }
	//-----------------------------------------------------------------------
	@Override
	public final int compareTo(Site site) {
		// Ordering follows the resolved names, so two Sites holding different DeviceInfo objects
		// may order by different names than their native ones.
		return Strings.getNaturalComparator().compare(getName(), site.getName());
	}
	//-----------------------------------------------------------------------
	@Override
	public final TclAny getTclAny() {
		TclAny any = new TclAny();
		// The native call fills the new TclAny through its pointer; the Java object is returned
		// after that.
		devmodeli.getTclAnyForSite(
			 getCPtr(),  any.getCPtr());
		return any;
	}
}
