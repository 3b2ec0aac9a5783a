/*
 * Wraps a native device handle and acts as the lookup hub for chips, tiles, sites, pins, clock
 * regions and IO banks. Construction runs _init, which caches the device info, a second native
 * device pointer, the package, the clock regions, a DeviceOracle, the chip list and an XGD model,
 * in that order. cleanup tells the XGD model and oracle to clean up, drops the other cached
 * references and sets m_isDead. Hierarchical names are split on the floorplan separator and
 * resolved step by step: site first, then place location or pin. Bulk queries scan the whole tile
 * grid, or only a CoordHolder's tiles when one is given, then filter or deduplicate the result.
 */
package ui.data.device.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import ui.data.common.IntPoint;
import ui.data.common.TaskStatus;
import ui.data.common.ThinWrapper;
import ui.data.device.arc.ArcInstance;
import ui.data.device.arch.Arch;
import ui.data.device.archi;
import ui.data.device.bel.Bel;
import ui.data.device.bel.BelDef;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.chip.Chip;
import ui.data.device.clock.ClockRegion;
import ui.data.device.clock.ClockRegionInfo;
import ui.data.device.collection.BelElementIter;
import ui.data.device.collection.IOBankIter;
import ui.data.device.devmodeli;
import ui.data.device.io.IOBank;
import ui.data.device.model.xgd.DeviceXgdModel;
import ui.data.device.node.Node;
import ui.data.device.node.WireInstance;
import ui.data.device.part;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.site.Site;
import ui.data.device.site.SitePin;
import ui.data.device.site.SitePinDef;
import ui.data.device.site.SiteType;
import ui.data.device.site.Sitemap;
import ui.data.device.tile.Tile;
import ui.data.device.tile.TileType;
import ui.data.device.view.holder.CoordHolder;
import ui.data.xgd.Xgd;
import ui.data.xgd.utils.XgdUtils;
import ui.utils.HConstant;
import ui.utils.Strings;

/**
 * m_cPtr, inherited from ThinWrapper, holds the handle given to the constructor and is used by the
 * archi calls and many devmodeli calls. The bel definition, getSiteType and proxy calls pass
 * m_HDDMDeviceCptr instead, so the two handles must not be swapped.
 */
public class DeviceModel extends ThinWrapper
{
    /**
     * Filled by _init from the oracle. getChip, getNumChips and both findChipBy methods read it
     * directly, so they need _init to have run and cleanup not to have run yet.
     */
    private ArrayList<Chip>         m_chips;
    private ClockRegionInfo         m_clockRegions;
    private DeviceInfo              m_deviceInfo;
    private DeviceOracle            m_deviceOracle;
    private DevicePackage           m_devicePackage;
    /**
     * Native device pointer derived from m_cPtr in _init; the oracle is created from it, and bel
     * definitions, site type lookups and every proxy conversion resolve against it.
     */
    private long                    m_HDDMDeviceCptr;
    /**
     * Set only by cleanup, marking that the cached references have been dropped.
     */
    public boolean                  m_isDead;

    private final int               m_maxCenterColumn = Integer.MIN_VALUE;
    private final int               m_maxCenterRow = Integer.MIN_VALUE;
    private final int               m_minCenterColumn = Integer.MAX_VALUE;
    private final int               m_minCenterRow = Integer.MAX_VALUE;
    private DeviceXgdModel          m_xgdModel;
    /**
     * Built lazily by getSitemap on first request and reset to null by cleanup.
     */
    private Sitemap                 m_siteMap;

    /**
     * ThinWrapper receives the pointer first, so m_cPtr is already set when _init makes native
     * calls with it.
     */
    public DeviceModel(long cPtr,
                       DeviceInfo deviceInfo)
    {
        super(cPtr);
        _init(deviceInfo);
    }

    /**
     * After this, methods that read the cleared fields throw NullPointerException; for example,
     * getNumChips calls size on a null m_chips, and getAllSites calls into a null oracle.
     */
    public void cleanup()
    {
        m_isDead = true;
        m_xgdModel.cleanup();
        if (m_deviceOracle != null) {
            m_deviceOracle.cleanup();
        }
        m_deviceOracle = null;
        m_devicePackage = null;
        m_clockRegions = null;
        m_chips = null;
        m_siteMap = null;
        m_deviceInfo = null;
    }

    public BelElementIter createBelElementIter(Site site)
    {
        // Returns a native iterator over the bels of the given site; site must be non-null because
        // its pointer is read.
        long cPtr = archi.DeviceModel_createBelElementIter(m_cPtr, site.getCPtr());
        return new BelElementIter(cPtr);
    }

    /**
     * Linear scan comparing each chip's own index, which need not equal its position in m_chips;
     * returns null when no chip matches.
     */
    public Chip findChipByIndex(int index)
    {
        for (int ii = 0; ii < getNumChips(); ii++)
        {
            Chip chip = getChip(ii);
            if (chip.getIndex() == index) {
                return chip;
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive match via equals; a null name matches nothing, so null is returned.
     */
    public Chip findChipByName(String name)
    {
        for (int ii = 0; ii < getNumChips(); ii++)
        {
            Chip chip = getChip(ii);
            if (chip.getName().equals(name)) {
                return chip;
            }
        }
        return null;
    }

    /**
     * Passes the holder ahead of the coordinates to ClockRegionInfo; returns null when
     * m_clockRegions is null, otherwise whatever ClockRegionInfo returns.
     */
    public ClockRegion findClockRegion(int x,
                                       int y,
                                       CoordHolder holder)
    {
        ClockRegion foundClockRegion = null;
        if (m_clockRegions != null) {
            foundClockRegion = m_clockRegions.findClockRegion(holder, x, y);
        }
        return foundClockRegion;
    }

    public ClockRegion findClockRegion(String name)
    {
        ClockRegion foundClockRegion = null;
        if (m_clockRegions != null) {
            foundClockRegion = m_clockRegions.findClockRegion(name);
        }
        return foundClockRegion;
    }

    /**
     * Walks the package's IO banks in iterator order and returns the first whose name is exactly
     * equal; an invalid name returns null before the package is touched.
     */
    public IOBank findIOBank(String name)
    {
        if (!Strings.isValid(name)) {
            return null;
        }

        IOBankIter iter = getDevicePackage().createIOBankIter();
        for (IOBank bank : iter)
        {
            if (bank.getName().equals(name)) {
                return bank;
            }
        }
        return null;
    }

    /**
     * Splits at the first separator only, so "A<sep>B<sep>C" gives tile "A" and node "B<sep>C",
     * and the node part may itself contain separators. A name with no separator returns null. The
     * tile is searched across the whole device (null holder), then asked for the node with this
     * model passed in.
     */
    public Node findNode(String name)
    {
        if (!Strings.isValid(name)) {
            return null;
        }

        int index = name.indexOf(HConstant.FLOORPLAN_HIERARCHY_SEPARATOR);
        if (index == - 1) {
            return null;
        }

        String tileName = name.substring(0, index);
        String nodeName = name.substring(index + 1);

        Tile tile = findTile(tileName, null);
        if (tile == null) {
            return null;
        }

        return tile.findNode(nodeName, this);
    }

    /**
     * Unlike findNode, this tokenizes on every separator and needs exactly two tokens, site then
     * place location, so "A<sep>B<sep>C" returns null here.
     */
    public PlaceLoc findPlaceLoc(String name)
    {
        if (!Strings.isValid(name)) {
            return null;
        }

        ArrayList<String> tokens = Strings.tokenizeString(name, HConstant.FLOORPLAN_HIERARCHY_SEPARATOR, false);
        if (tokens.size() != 2) {
            return null;
        }

        Site site = findSite(tokens.get(0));
        if (site == null) {
            return null;
        }

        return site.getPlaceLoc(this, tokens.get(1));
    }

    /**
     * Needs exactly three tokens. The first two are rejoined with the separator and resolved
     * through findPlaceLoc, so the same site rules apply, and the third names the pin on that
     * place location.
     */
    public PlaceLocPin findPlaceLocPin(String name)
    {
        if (!Strings.isValid(name)) {
            return null;
        }

        ArrayList<String> tokens = Strings.tokenizeString(name, HConstant.FLOORPLAN_HIERARCHY_SEPARATOR, false);
        if (tokens.size() != 3) {
            return null;
        }

        PlaceLoc loc = findPlaceLoc(tokens.get(0) + HConstant.FLOORPLAN_HIERARCHY_SEPARATOR + tokens.get(1));
        if (loc == null) {
            return null;
        }

        return loc.getPlaceLocPin(this, tokens.get(2));
    }

    /**
     * Does no search: it returns null when the given site has no tile; otherwise it stamps this
     * model's DeviceInfo on the same object and returns that object.
     */
    public Site findSite(Site site)
    {
        if (site == null) {
            return null;
        }

        Tile t = site.getTile();
        if (t == null) {
            return null;
        }

        site.setDeviceInfo(getDeviceInfo());
        return site;
    }

    /**
     * Tries the name as given, then its upper-case form, so "ab" can still resolve to a site
     * stored as "AB". A native pointer of 0 means not found at each step.
     */
    public Site findSite(String siteName)
    {
        if (!Strings.isValid(siteName)) {
            return null;
        }
        long cPtr = part.DeviceInfo_getSite(m_deviceInfo.getCPtr(), siteName);
        if (cPtr != 0) {
            return findSite(new Site(cPtr, m_deviceInfo));
        }
        siteName = siteName.toUpperCase();
        cPtr = part.DeviceInfo_getSite(m_deviceInfo.getCPtr(), siteName);
        if (cPtr != 0) {
            return findSite(new Site(cPtr, m_deviceInfo));
        }
        return null;
    }

    /**
     * Expects exactly two tokens, site then pin; the site resolves the pin with this model passed
     * in.
     */
    public SitePin findSitePin(String name)
    {
        if (!Strings.isValid(name)) {
            return null;
        }

        ArrayList<String> tokens = Strings.tokenizeString(name, HConstant.FLOORPLAN_HIERARCHY_SEPARATOR, false);
        if (tokens.size() != 2) {
            return null;
        }

        Site site = findSite(tokens.get(0));
        if (site == null) {
            return null;
        }

        return site.getSitePin(this, tokens.get(1));
    }

    /**
     * Linear, case-sensitive scan of every tile, or only the holder's tiles, so cost grows with
     * device size; unlike findSite, no upper-case retry is made.
     */
    public Tile findTile(String name,
                         CoordHolder holder)
    {
        if (!Strings.isValid(name)) {
            return null;
        }
        Collection<Tile> tiles = getAllTiles(holder);
        for (Tile tile : tiles)
        {
            if (tile.getName().equals(name)) {
                return tile;
            }
        }
        return null;
    }

    /**
     * Only the first SLICEL site and the first SLICEM site contribute bel type names; later sites
     * of either kind are skipped, while every other site is queried. The HashSet removes
     * duplicates across sites.
     */
    public HashSet<String> getAllBelTypeNames()
    {
        ArrayList<Site> sites = getAllSites();
        HashSet<String> typeNames = new HashSet<String>(50);
        boolean isSLICELProcessed = false;
        boolean isSLICEMProcessed = false;

        for (Site site : sites)
        {
            if (site.isSLICEL()) {
                if (isSLICELProcessed) {
                    continue;
                }
                isSLICELProcessed = true;
            }
            else if (site.isSLICEM()) {
                if (isSLICEMProcessed) {
                    continue;
                }
                isSLICEMProcessed = true;
            }
            typeNames.addAll(site.getAllBelTypeNames(this));
        }
        return typeNames;
    }

    /**
     * Fills m_chips from the oracle only when it is null; _init normally has done so already. The
     * cached list itself is returned, so a caller that modifies it changes the model's list.
     */
    public ArrayList<Chip> getAllChips()
    {
        if (m_chips != null) {
            return m_chips;
        }

        m_chips = m_deviceOracle.getAllChips();
        return m_chips;
    }

    /**
     * With a holder, builds a new list of only the chips the holder contains, kept in cached
     * order.
     */
    public ArrayList<Chip> getAllChips(CoordHolder holder)
    {
        if (holder == null) {
            return getAllChips();
        }

        ArrayList<Chip> allChips = getAllChips();
        ArrayList<Chip> chips = new ArrayList<Chip>(allChips.size());
        for (Chip chip : allChips)
        {
            if (holder.contains(chip)) {
                chips.add(chip);
            }
        }
        return chips;
    }

    /**
     * The quarter-of-all-tiles presize is only a capacity hint; the list grows past it if needed.
     */
    public ArrayList<Tile> getAllCLBTiles()
    {
        ArrayList<Tile> allTiles = getAllTiles();
        ArrayList<Tile> tiles = new ArrayList<Tile>(allTiles.size() / 4);
        for (Tile t : allTiles)
        {
            if (t.isCLBTile()) {
                tiles.add(t);
            }
        }
        return tiles;
    }

    public ArrayList<Tile> getAllCLBTiles(CoordHolder holder)
    {
        if (holder == null) {
            return getAllCLBTiles();
        }
        Collection<Tile> allTiles = getAllTiles(holder);
        ArrayList<Tile> tiles = new ArrayList<Tile>(allTiles.size() / 4);
        for (Tile t : allTiles)
        {
            if (t.isCLBTile()) {
                tiles.add(t);
            }
        }
        return tiles;
    }

    /**
     * Returns a new empty list rather than null when no clock region info exists.
     */
    public ArrayList<ClockRegion> getAllClockRegions()
    {
        ClockRegionInfo clockRegionInfo = getClockRegionInfo();
        if (clockRegionInfo == null) {
            return new ArrayList<ClockRegion>();
        }
        return clockRegionInfo.getAllClockRegions();
    }

    public ArrayList<ClockRegion> getAllClockRegions(CoordHolder holder)
    {
        if (holder == null) {
            return getAllClockRegions();
        }

        ClockRegionInfo clockRegionInfo = getClockRegionInfo();
        if (clockRegionInfo == null) {
            return new ArrayList<ClockRegion>();
        }
        return clockRegionInfo.getAllClockRegions(holder);
    }

    public ArrayList<Tile> getAllInterconnectTiles()
    {
        Collection<Tile> allTiles = getAllTiles();
        ArrayList<Tile> tiles = new ArrayList<Tile>(allTiles.size() / 4);
        for (Tile t : allTiles)
        {
            if (t.isInterconnectTile()) {
                tiles.add(t);
            }
        }
        return tiles;
    }

    public ArrayList<Tile> getAllNonCLBTiles()
    {
        Collection<Tile> allTiles = getAllTiles();
        ArrayList<Tile> tiles = new ArrayList<Tile>(allTiles.size() / 10);
        for (Tile t : allTiles)
        {
            if (! t.isCLBTile()) {
                tiles.add(t);
            }
        }
        return tiles;
    }

    /**
     * Concatenates each tile's filtered sites in getAllTiles order; the capacity assumes about two
     * sites per tile but grows as needed.
     */
    public ArrayList<Site> getAllNonTestOrReservedSites()
    {
        ArrayList<Tile> tiles = getAllTiles();
        ArrayList<Site> sites = new ArrayList<Site>(tiles.size() * 2);
        for (Tile t : tiles)
        {
            sites.addAll(t.getAllNonTestOrReservedSites(this));
        }
        return sites;
    }

    /**
     * The oracle gathers sites for the full tile list from getAllTiles.
     */
    public ArrayList<Site> getAllSites()
    {
        ArrayList<Tile> tiles = getAllTiles();
        return m_deviceOracle.getAllSites(tiles);
    }

    public ArrayList<Site> getAllSites(boolean isIncludeSecondarySiteTypes)
    {
        ArrayList<Tile> tiles = getAllTiles();
        return m_deviceOracle.getAllSites(tiles, isIncludeSecondarySiteTypes);
    }

    /**
     * With a holder, only the holder's tiles are visited, and the holder is also passed to each
     * tile's getAllSites.
     */
    public ArrayList<Site> getAllSites(CoordHolder holder)
    {
        if (holder == null) {
            return getAllSites();
        }
        Collection<Tile> tiles = getAllTiles(holder);
        ArrayList<Site> sites = new ArrayList<Site>(tiles.size() * 2);
        for (Tile t : tiles)
        {
            sites.addAll(t.getAllSites(this, holder));
        }
        return sites;
    }

    /**
     * An empty type name means no filter and returns every site; otherwise each tile contributes
     * its sites of that type.
     */
    public ArrayList<Site> getAllSites(String siteTypeName)
    {
        if (Strings.isEmpty(siteTypeName)) {
            return getAllSites();
        }

        Collection<Tile> tiles = getAllTiles();
        ArrayList<Site> sites = new ArrayList<Site>(tiles.size() * 2);
        for (Tile t : tiles)
        {
            sites.addAll(t.getAllSites(this, siteTypeName));
        }
        return sites;
    }

    /**
     * Keeps the first occurrence of each site type in scan order. contains uses equals on a list,
     * so each check is linear in the number of types found so far.
     */
    public ArrayList<SiteType> getAllSiteTypes()
    {
        ArrayList<SiteType> siteTypes = new ArrayList<SiteType>(60);
        ArrayList<Site> sites = getAllSites();
        for (Site site : sites)
        {
            SiteType type = site.getSiteType();
            if (siteTypes.contains(type)) {
                continue;
            }
            siteTypes.add(type);
        }
        return siteTypes;
    }

    public ArrayList<SiteType> getAllSiteTypes(CoordHolder holder)
    {
        if (holder == null) {
            return getAllSiteTypes();
        }

        ArrayList<SiteType> siteTypes = new ArrayList<SiteType>(60);
        ArrayList<Site> sites = getAllSites(holder);
        for (Site site : sites)
        {
            SiteType type = site.getSiteType();
            if (siteTypes.contains(type)) {
                continue;
            }
            siteTypes.add(type);
        }
        return siteTypes;
    }

    /**
     * Scans the grid column by column, with rows inner, and keeps only tiles whose isNullTile is
     * false, so the result can be shorter than getNumTiles. The column and row counts are fetched
     * by native calls on each loop test.
     */
    public ArrayList<Tile> getAllTiles()
    {
        ArrayList<Tile> tiles = new ArrayList<Tile>(getNumColumns() * getNumRows());
        for (int col = 0; col < getNumColumns(); col++)
        {
            for (int row = 0; row < getNumRows(); row++)
            {
                Tile t = getTile(col, row);
                if (! t.isNullTile()) {
                    tiles.add(t);
                }
            }
        }
        return tiles;
    }

    public ArrayList<Tile> getAllTiles(ArrayList<Site> sites)
    {
        return m_deviceOracle.getAllTilesForSites(sites);
    }

    /**
     * With a holder, returns the holder's own tile collection cast to ArrayList instead of
     * filtering the device grid.
     */
    public ArrayList<Tile> getAllTiles(CoordHolder holder)
    {
        if (holder == null) {
            return getAllTiles();
        }
        return (ArrayList<Tile>) holder.getAllTiles();
    }

    /**
     * Exact, case-sensitive match on tile type name; an empty name returns all tiles.
     */
    public ArrayList<Tile> getAllTiles(String tileTypeName)
    {
        if (Strings.isEmpty(tileTypeName)) {
            return getAllTiles();
        }

        Collection<Tile> allTiles = getAllTiles();
        ArrayList<Tile> tiles = new ArrayList<Tile>(allTiles.size() / 4);
        for (Tile t : allTiles)
        {
            if (t.getTileTypeName().equals(tileTypeName)) {
                tiles.add(t);
            }
        }
        return tiles;
    }

    /**
     * Names are fetched by type index 0 to num-1, so a name's position in the list equals its tile
     * type index.
     */
    public ArrayList<String> getAllTileTypeNames()
    {
        int num = getNumTileTypes();
        ArrayList<String> tileTypeNames = new ArrayList<String>(num);
        for (int ii = 0; ii < num; ii++)
        {
            tileTypeNames.add(getTileTypeName(ii));
        }
        return tileTypeNames;
    }

    /**
     * Deduplicates TileType objects by equals and keeps them in the order first seen.
     */
    public ArrayList<TileType> getAllTileTypes()
    {
        ArrayList<Tile> tiles = getAllTiles();
        ArrayList<TileType> tileTypes = new ArrayList<TileType>(50);
        for (Tile t : tiles)
        {
            if (! tileTypes.contains(t.getTileType())) {
                tileTypes.add(t.getTileType());
            }
        }
        return tileTypes;
    }

    public ArrayList<TileType> getAllTileTypes(CoordHolder holder)
    {
        if (holder == null) {
            return getAllTileTypes();
        }

        Collection<Tile> tiles = getAllTiles(holder);
        ArrayList<TileType> tileTypes = new ArrayList<TileType>(50);
        for (Tile t : tiles)
        {
            if (! tileTypes.contains(t.getTileType())) {
                tileTypes.add(t.getTileType());
            }
        }
        return tileTypes;
    }

    public Arch getArch()
    {
        return getDeviceInfo().getArch();
    }

    /**
     * Resolves the proxy pointer against the device pointer rather than m_cPtr; the other
     * FromProxy methods follow the same pattern.
     */
    public ArcInstance getArcInstanceFromProxy(long proxyPtr)
    {
        return new ArcInstance(devmodeli.getArcInstanceFromProxy(proxyPtr, m_HDDMDeviceCptr));
    }

    public int getBelCountForSliceSite()
    {
        return 20;
    }

    /**
     * Returns null when the native lookup yields pointer 0; otherwise the pointer is wrapped.
     */
    public BelDef getBelDef(int index)
    {
        long cPtr = devmodeli.XngDevice_getBelDef(m_HDDMDeviceCptr, index);
        if (cPtr == 0) {
            return null;
        }
        return new BelDef(cPtr);
    }

    /**
     * Reads m_chips by position and returns null when index is at or past its size; a negative
     * index is not checked and throws from ArrayList.get.
     */
    public Chip getChip(int index)
    {
        return (m_chips.size() > index) ? m_chips.get(index) : null;
    }

    public ClockRegionInfo getClockRegionInfo()
    {
        return m_clockRegions;
    }

    public DeviceInfo getDeviceInfo()
    {
        return m_deviceInfo;
    }

    public DeviceOracle getDeviceOracle()
    {
        return m_deviceOracle;
    }

    public DevicePackage getDevicePackage()
    {
        return m_devicePackage;
    }

    /**
     * Maps the site type to its grid type through getSiteGridType, then asks the native side for
     * that grid type's name.
     */
    public String getGridTypeName(SiteType siteType)
    {
        return archi.SiteGridType_getName(getSiteGridType(siteType));
    }

    public int getIndexOfTile(Tile tile)
    {
        return (int) devmodeli.XngDevice_getIndexOfTile(m_cPtr, tile.getCPtr());
    }

    public String getIntentCodeName(int intentCode)
    {
        return devmodeli.XngDevice_getIntentCodeName(m_cPtr, intentCode);
    }

    public int getMasterSLRID()
    {
        return devmodeli.XngDevice_getMasterSLRID(m_cPtr);
    }

    public int getMaxCenterColumn()
    {
        return m_maxCenterColumn;
    }

    public int getMaxCenterRow()
    {
        return m_maxCenterRow;
    }

    public int getMinCenterColumn()
    {
        return m_minCenterColumn;
    }

    public int getMinCenterRow()
    {
        return m_minCenterRow;
    }

    public Node getNodeFromProxy(long proxyPtr)
    {
        return new Node(devmodeli.getNodeFromProxy(proxyPtr, m_HDDMDeviceCptr));
    }

    public int getNumBelDefs()
    {
        return devmodeli.XngDevice_getNumBelDefs(m_HDDMDeviceCptr);
    }

    public int getNumChips()
    {
        return m_chips.size();
    }

    public Bel getBelFromProxy(long proxyPtr)
    {
        return new Bel(devmodeli.getBelFromProxy(proxyPtr, m_HDDMDeviceCptr));
    }

    public int getNumColumns()
    {
        return archi.DeviceModel_getNumColumns(m_cPtr);
    }

    public int getNumColumns(int layer)
    {
        return archi.DeviceModel_getNumColumnsForLayer(m_cPtr, layer);
    }

    /**
     * Any exception from the native call yields 0 instead of propagating.
     */
    public int getNumFabricSLRs()
    {
        try {
            return devmodeli.XngDevice_getNumFabricSLRs(m_cPtr);
        } catch (Exception e) {
            return 0;
        }
    }

    public int getNumPrimaryPlacements(SiteType siteType)
    {
        return archi.DeviceModel_getNumPrimaryPlacements(m_cPtr, siteType.getCPtr());
    }

    public int getNumRows()
    {
        return archi.DeviceModel_getNumRows(m_cPtr);
    }

    public int getNumRows(int layer)
    {
        return archi.DeviceModel_getNumRowsForLayer(m_cPtr, layer);
    }

    public int getNumSecondaryPlacements(SiteType siteType)
    {
        return archi.DeviceModel_getNumSecondaryPlacements(m_cPtr, siteType.getCPtr());
    }

    public int getNumSiteTypes()
    {
        return devmodeli.XngDevice_getNumSiteTypes(m_cPtr);
    }

    /**
     * Counts grid cells, columns times rows, including null tiles that getAllTiles leaves out; for
     * example, a 100 by 200 grid gives 20000.
     */
    public int getNumTiles()
    {
        return getNumColumns() * getNumRows();
    }

    public int getNumTiles(int layer)
    {
        return archi.DeviceModel_getNumTiles(m_cPtr, layer);
    }

    public int getNumTileTypes()
    {
        return devmodeli.XngDevice_getNumTileTypes(m_cPtr);
    }

    public SiteType getPrimaryPlacement(SiteType siteType,
                                        int index)
    {
        return new SiteType(archi.DeviceModel_getPrimaryPlacement(m_cPtr, siteType.getCPtr(), index));
    }

    /**
     * Returns an empty string when the site has no RPM location. Otherwise the native call fills a
     * fresh IntPoint and it is formatted, so x=3, y=5 gives "RPM_X3Y5".
     */
    public String getRPMGrid(Site site)
    {
        String rpmType = "";
        IntPoint point = new IntPoint(0,0);
        boolean hasRPMGrid = devmodeli.Site_getRpmLoc(site.getCPtr(), point.getCPtr());

        if (hasRPMGrid) {
            rpmType = "RPM_X" + point.getX() + "Y" + point.getY();
        }
        return rpmType;
    }

    /**
     * Writes x and y into xy[0] and xy[1], or zeros when there is no RPM location, so xy needs
     * length two or more. The return value tells a real 0,0 location apart from none.
     */
    public boolean getRPMGrid(Site site, int[] xy)
    {
        IntPoint point = new IntPoint(0,0);
        boolean hasRPMGrid = devmodeli.Site_getRpmLoc(site.getCPtr(), point.getCPtr());

        if (hasRPMGrid) {
            xy[0] = point.getX();
            xy[1] = point.getY();
        } else {
            xy[0] = 0;
            xy[1] = 0;
        }

        return hasRPMGrid;
    }

    public SiteType getSecondaryPlacement(SiteType siteType,
                                          int index)
    {
        return new SiteType(archi.DeviceModel_getSecondaryPlacement(m_cPtr, siteType.getCPtr(), index));
    }

    public SitePinDef getSecondarySitePinDef(SiteType secondarySiteType,
                                             SitePinDef primarySitePinDef)
    {
        return new SitePinDef(archi.DeviceModel_getSecondaryPin(m_cPtr, secondarySiteType.getCPtr(), primarySitePinDef.getCPtr()));
    }

    /**
     * Converts the site type to its grid type, then looks up the site at grid x,y; pointer 0
     * yields null.
     */
    public Site getSite(SiteType siteType, int x, int y)
    {
        long cPtr = archi.DeviceModel_getSite(m_cPtr, getSiteGridType(siteType), x, y);
        if (cPtr != 0) {
            return new Site(cPtr, getDeviceInfo());
        }
        return null;
    }

    public int getSiteGridType(SiteType siteType)
    {
        return archi.DeviceModel_getSiteGridType(m_cPtr, siteType.getType());
    }

    /**
     * Created on first call and cached until cleanup resets it.
     */
    public Sitemap getSitemap()
    {
        if (m_siteMap == null) {
            m_siteMap = new Sitemap(archi.DeviceModel_getSitemap(m_cPtr));
        }
        return m_siteMap;
    }

    public SitePin getSitePinFromProxy(long proxyPtr)
    {
        return new SitePin(devmodeli.getSitePinFromProxy(proxyPtr, m_HDDMDeviceCptr), true);
    }

    public SitePin getBelPinFromProxy(long proxyPtr)
    {
        return new SitePin(devmodeli.getBelPinFromProxy(proxyPtr, m_HDDMDeviceCptr), true);
    }

    /**
     * Has no zero check: any pointer is wrapped, unlike getSiteType(String), which returns null
     * for pointer 0.
     */
    public SiteType getSiteType(int id)
    {
        long cPtr = devmodeli.XngDevice_getSiteType(m_HDDMDeviceCptr, id);
        return new SiteType(cPtr);
    }

    public SiteType getSiteType(String name)
    {
        long cPtr = devmodeli.XngDevice_getSiteTypeForName(m_HDDMDeviceCptr, name);
        if (cPtr == 0) {
            return null;
        }
        return new SiteType(cPtr);
    }

    public String getSpeedModelName(short speedIdx)
    {
        return devmodeli.XngDevice_getSpeedModelName(m_cPtr, speedIdx);
    }

    public Tile getTile(int index)
    {
        return new Tile(archi.DeviceModel_getTileByIndex(m_cPtr, index));
    }

    /**
     * Always wraps the native result, which may be a null tile; callers such as getAllTiles test
     * isNullTile.
     */
    public Tile getTile(int col,
                        int row)
    {
        return new Tile(archi.DeviceModel_getTile(m_cPtr, col, row));
    }

    public Tile getTile(int col,
                        int row,
                        int layer)
    {
        return new Tile(archi.DeviceModel_getTileXYZ(m_cPtr, col, row, layer));
    }

    /**
     * Returns null when the native lookup yields pointer 0.
     */
    public TileType getTileType(int index)
    {
        long cPtr = devmodeli.XngDevice_getTileType(m_cPtr, index);
        if (cPtr == 0) {
            return null;
        }
        return new TileType(cPtr);
    }

    public TileType getTileType(String name)
    {
        long cPtr = devmodeli.XngDevice_getTileTypeForName(m_cPtr, name);
        if (cPtr == 0) {
            return null;
        }
        return new TileType(cPtr);
    }

    public TileType getTileType(Tile tile)
    {
        return new TileType(devmodeli.XngDevice_getTypeOfTile(m_cPtr, tile.getCPtr()));
    }

    public int getTileTypeIndexForTileIndex(int tileIndex)
    {
        return devmodeli.XngDevice_getTileTypeIndexForTileIndex(m_cPtr, tileIndex);
    }

    public String getTileTypeName(int index)
    {
        return devmodeli.XngDevice_getTileTypeName(m_cPtr, index);
    }

    public String getTypeName()
    {
        return "Device";
    }

    public WireInstance getWireInstanceFromProxy(long proxyPtr)
    {
        return new WireInstance(devmodeli.getWireInstanceFromProxy(proxyPtr, m_HDDMDeviceCptr));
    }

    /**
     * Delegates to the XGD model created at the end of _init.
     */
    public Xgd getXgd(int chipLayerIndex,
                      boolean hasRoutingResources)
    {
        return m_xgdModel.getXgd(chipLayerIndex, hasRoutingResources);
    }

    public DeviceXgdModel getXgdModel()
    {
        return m_xgdModel;
    }

    public boolean hasIntentCodes()
    {
        return devmodeli.XngDevice_hasIntentCodes(m_cPtr);
    }

    /**
     * True only with two or more chips, so a single-chip device reports no visible chips.
     */
    public boolean hasVisibleChips()
    {
        return (getNumChips() > 1);
    }

    public boolean isLoaded()
    {
        return archi.DeviceModel_isLoaded(m_cPtr);
    }

    public boolean isVersal()
    {
        return archi.DeviceModel_isEverest(m_cPtr);
    }

    public boolean isMultiLayerDevice()
    {
        return archi.DeviceModel_isMultiLayerDevice(m_cPtr);
    }

    /**
     * Makes the same native call as hasModularChips, so the two methods always return the same
     * value.
     */
    public boolean isP80orNewer()
    {
        return archi.DeviceModel_hasModularChips(m_cPtr);
    }

    public boolean hasModularChips()
    {
        return (archi.DeviceModel_hasModularChips(m_cPtr));
    }

    /**
     * Order matters here. m_cPtr is already set by ThinWrapper; deviceInfo, the device pointer,
     * the package and the clock regions are assigned before createPackageData and the DeviceOracle
     * receive this. The XGD model, which also receives this, is built last, after the chip cache
     * is filled.
     */
    private void _init(DeviceInfo deviceInfo)
    {
        // Update task status.
        String status = "Loading device...";
        TaskStatus ts = new TaskStatus(status);

        ts.changeStatus(status);
        ts.setDeterminate(false);

        // Cache core objects.
        m_deviceInfo = deviceInfo;
        // The device pointer is taken here because the oracle and the BelDef, site type and proxy
        // methods all need it.
        m_HDDMDeviceCptr = archi.DeviceModel_getDevice(m_cPtr);
        m_devicePackage = deviceInfo.getDevicePackage();

        // Create clock regions.
        long clockMgrCptr = part.DeviceInfo_getClockMgr(deviceInfo.getCPtr());
        m_clockRegions = new ClockRegionInfo(clockMgrCptr);
        // Clock region data is built now, so findClockRegion and getAllClockRegions work as soon
        // as construction finishes.
        m_clockRegions.createClockRegionData();

        // Perform device package data setup.
        m_devicePackage.createPackageData(this);

        // Create the device oracle.
        m_deviceOracle = new DeviceOracle(devmodeli.XngDevice_getOracle(m_HDDMDeviceCptr), this);

        // Cache the chips.
        m_chips = m_deviceOracle.getAllChips();

        // Create the XGD model.
        m_xgdModel = new DeviceXgdModel(this);

        XgdUtils.debug("DeviceModel Instantiated");
    }
}
