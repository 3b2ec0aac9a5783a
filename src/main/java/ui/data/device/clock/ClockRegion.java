/*
 * Wraps a native clock region held by a pointer, answering each query through clockreg native
 * calls. The constructor derives the inherited rectangle pointer from the region pointer, while
 * getCPtr keeps returning the region pointer. Site queries open a fresh SiteIter each call, and
 * tile lists are built from those sites, deduplicated in first-seen order. The chip is reached
 * through the first site's tile, and regions sort by name with the natural comparator from
 * Strings.
 */
package ui.data.device.clock;

import java.util.ArrayList;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.shortint.ShortIntRectangle;
import ui.data.device.chip.Chip;
import ui.data.device.clockreg;
import ui.data.device.collection.SiteIter;
import ui.data.device.io.IOBank;
import ui.data.device.model.DeviceInfo;
import ui.data.device.model.DeviceModel;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;

public class ClockRegion extends ShortIntRectangle implements Selectable, Comparable<ClockRegion>, TclObject {
	// Native clock region pointer; the superclass keeps its own pointer to the region rectangle
	protected long m_cPtr;

	/**
	 * Clears the memory-ownership flag and points the superclass at the region's rectangle, so
	 * inherited rectangle methods act on the region's bounds.
	 */
	public ClockRegion(long cPtr) {
		m_cPtr = cPtr;
		m_cMemOwn = false;
		super.m_cPtr = clockreg.getClockRegionRectPtr(m_cPtr); // access the superclass member
	}

	@Override
	public long getCPtr() {
		return m_cPtr;
	}

	public int getRowIdx() {
		return clockreg.ClockRegion_getRowIdx(m_cPtr);
	}

	public int getColumnIdx() {
		return clockreg.ClockRegion_getColumnIdx(m_cPtr);
	}

	@Override
	public String getName() {
		return clockreg.ClockRegion_getName(m_cPtr);
	}

	public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public RDISelectableType getObjectType() {
		return RDISelectableType.CLOCK_REGION;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean html) {
		return "Clock Region: " + getName();
	}

	/**
	 * Goes through the first site's tile, so a region with no sites gives null.
	 */
	public Chip getChip() {
		Tile tile = getFirstTile();
		return (tile != null) ? tile.getChip() : null;
	}

	@Override
	public String toString() {
		return getInfo(true);
	}

	@Override
	public int compareTo(ClockRegion cr) {
		return Strings.getNaturalComparator().compare(getName(), cr.getName());
	}

	// region methods
	public int getNumSites() {
		return clockreg.ClockRegion_siteCount(m_cPtr);
	}

	public SiteIter createSiteIter() {
		long cPtr = clockreg.ClockRegion_createSiteIter(m_cPtr);
		return new SiteIter(cPtr);
	}

	/**
	 * Attaches the given DeviceInfo to each site before adding it; the list is presized from the
	 * native site count.
	 */
	public ArrayList<Site> getAllSites(DeviceInfo di) {
		ArrayList<Site> sites = new ArrayList<>(getNumSites());

		for (SiteIter it = createSiteIter(); it.hasNext();) {
			Site site = it.next();
			site.setDeviceInfo(di);
			sites.add(site);
		}

		return sites;
	}

	/**
	 * Without secondary site types this reduces to the DeviceInfo overload; otherwise it collects
	 * the region's tiles first and asks the device oracle for both primary and secondary sites on
	 * them.
	 */
	public ArrayList<Site> getAllSites(DeviceModel dm, boolean isIncludeSecondarySiteTypes) {
		if (!isIncludeSecondarySiteTypes)
			return getAllSites(dm.getDeviceInfo());

		ArrayList<Tile> tiles = getAllTiles(dm);

		return dm.getDeviceOracle().getAllSites(tiles, true /* isIncludePrimarySiteTypes */,
				true /* isIncludeSecondarySiteTypes */);
	}

	public Site getFirstSite() {
		return createSiteIter().next();
	}

	public ArrayList<Tile> getAllTiles(DeviceModel dm) {
		return getAllTiles(getAllSites(dm.getDeviceInfo()), dm);
	}

	public ArrayList<Tile> getAllTiles(ArrayList<Site> sites, DeviceModel dm) {
		return dm.getAllTiles(sites);
	}

	/**
	 * Keeps each tile once, in the order its first site appears; for example sites in tiles A, A,
	 * B, A give [A, B]. Each contains check scans the whole list.
	 */
	public ArrayList<Tile> getAllTiles(ArrayList<Site> sites) {
		ArrayList<Tile> tiles = new ArrayList<>(sites.size() / 2);

		for (Site site : sites) {
			Tile tile = site.getTile();
			if (!tiles.contains(tile)) {
				tiles.add(tile);
			}
		}

		return tiles;
	}

	/**
	 * Same deduplication as the list overload, but it reads sites straight from the native
	 * iterator with no DeviceInfo attached.
	 */
	public ArrayList<Tile> getAllTiles() {
		ArrayList<Tile> tiles = new ArrayList<>(getNumSites() / 2);

		for(SiteIter it = createSiteIter(); it.hasNext();) {
			Site site = it.next();
			Tile tile = site.getTile();
			
			if (!tiles.contains(tile))
				tiles.add(tile);
		}
		
		return tiles;
	}
	public ArrayList<IOBank> getAllIOBanks(DeviceInfo di) {
		return di.getIOBanksVector(this).getAllIOBanks();
	}

	public IOBank getFirstIOBank(DeviceInfo di) {
		ArrayList<IOBank> banks = getAllIOBanks(di);
		return HCollectionUtils.isEmpty(banks) ? null : banks.get(0);
	}

	/**
	 * Gets the tile of the first site of this Clock Region.
	 * 
	 * @return The tile of the first site, or null if there are no sites
	 */
	public Tile getFirstTile() {
		SiteIter it = createSiteIter();
		// Returns null both when no iterator is produced and when the region has no sites.
		if (it != null && it.hasNext()) {
			Site s = it.next();
			return s.getTile();
		}
		return null;
	}

	@Override
	public boolean isValid() {
		return clockreg.ClockRegion_isValid(m_cPtr);
	}

	@Override
	public TclAny getTclAny() {
		TclAny any = new TclAny();

		clockreg.getTclAnyForClockRegion(getCPtr(), any.getCPtr());

		return any;
	}
}
