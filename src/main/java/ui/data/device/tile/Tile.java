package ui.data.device.tile;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.device.Switchbox;
import ui.data.device.arc.ArcInstance;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.chip.Chip;
import ui.data.device.clock.ClockRegion;
import ui.data.device.connbox.Connbox;
import ui.data.device.devmodeli;
import ui.data.device.model.DeviceInfo;
import ui.data.device.model.DeviceModel;
import ui.data.device.node.Node;
import ui.data.device.node.WireInstance;
import ui.data.device.protobuf.HDDM;
import ui.data.device.site.Site;
import ui.data.device.site.SiteType;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.device.view.holder.CoordHolder;
import ui.data.hd.PartitionPinMgr;
import ui.data.netlist.InstTerm;
import ui.data.place.PlaceApi;
import ui.data.xgd.Xgd;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.graphics.HGeometryUtils;

/**
 * A Tile is an arrangement of sites in the device.<br>
 * Tile contains TileType<br>
 * 
 * @see Tile#getName
 * @see Tile#getInfo
 */
public final class Tile extends ThinWrapper implements Selectable, Comparable<Tile>, TclObject {

    static public final int NUM_OF_IOBS = 4;
    static public final int NUM_OF_SLICES = 4;
    static public final int NUM_OF_TBUFS = 2;
    static public final int NUM_OF_RAMMULTS = 2;
    static public final int SITE_SPACE = 20;

    static final public int SLICE_WIDTH = 340;
    static final public int SLICE_HEIGHT = 390;

    static final public int TBUF_WIDTH = 40;
    static final public int TBUF_HEIGHT = 370;

    public Tile(long cPtr) {
        super(cPtr);
    }

    /**
     * Returns the row index where the Tile is placed in the Tile array.
     * 
     * @return int value of row index of a Tile
     */
    public int getRowIndex() {
        return devmodeli.Tile_getRow(m_cPtr);
    }

    /**
     * Returns the column index where the Tile is placed in the Tile array.
     * 
     * @return int column index of a Tile
     */
    public int getColumnIndex() {
        return devmodeli.Tile_getColumn(m_cPtr);
    }

    /**
     * Returns the layer value where the Tile is placed in the Tile array.
     * 
     * @return int layer value of a Tile
     */
    public int getLayer() {
        return devmodeli.Tile_getLayer(m_cPtr);
    }

    /**
     * Returns a Tile's index
     * 
     * @return long index value of a Tile
     */
    public long getIndex() {
        return devmodeli.Tile_getIndex(m_cPtr);
    }

    public boolean isCLB() {
        return devmodeli.Tile_isCenterTile(m_cPtr);
    }

    /**
     * @return true if this tile is a CLB Tile
     */
    public boolean isCLBTile() {
        return devmodeli.Tile_isCenterTile(m_cPtr);
    }

    /**
     * @return true if this tile is a CENTER Tile
     */
    public boolean isCenterTile() {
        return devmodeli.Tile_isCenterTile(m_cPtr);
    }

    /**
     * @return true if this tile is a INTERCONNECT Tile
     */
    public boolean isInterconnectTile() {
        return devmodeli.Tile_isInterconnectTile(m_cPtr);
    }

    /**
     * @return true if this tile is a NULL Tile
     */
    public boolean isNullTile() {
        return devmodeli.Tile_isNullTile(m_cPtr);
    }

    /**
     * Returns whether this tile is active.
     * 
     * @return true if active
     */
    public boolean isActive() {
        return devmodeli.Tile_isActive(m_cPtr);
    }

    /**
     * @return true if this tile is not a CLB or an INTERCONNECT
     */
    public boolean isNonCLBInterconnectTile() {
        // CLB here means the native center-tile test, which isCLB, isCLBTile and isCenterTile all
        // share.
        return !isCLBTile() && !isInterconnectTile();
    }

    /**
     * @return true if the first site type of this tile is an IOB
     */
    public boolean isIOTile() {
        // The tile counts as IO only if it has sites and the type of site 0 is an IOB; other sites
        // are not checked.
        return getNumSites() != 0 && getTileType().getSiteType(0).isIOB();
    }

    /**
     * Always returns RDISelectableType.TILE.
     * 
     * @return object type
     */
    @Override
    public RDISelectableType getObjectType() {
        return RDISelectableType.TILE;
    }

    /**
     * @return name of this Tile
     */
    @Override
    public String getName() {
        return devmodeli.Tile_getName(m_cPtr);
    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    @Override
    public String toString() {
        return getInfo(false);
    }

    /**
     * Does nothing.
     * 
     * @param model Device Model
     * @param leftSiteType left site type
     * @param rightSiteType right site type
     */
    public void createHorizDoubleSite(DeviceModel model, int leftSiteType, int rightSiteType) {
    }

    /**
     * Does nothing.
     * 
     * @param dm Device Model
     * @param selSites selected sites for this Tile
     * @param offsetX x offset
     * @param offsetY y offset
     * @param vertSep vertical separation between vertical sites
     * @param spWidth space width
     * @param spHeight space height
     */
    public void createFixedSizedSites(DeviceModel dm, // DeviceModel
            ArrayList<Site> selSites, // selected sites
            int offsetX, // x offset
            int offsetY, // y offset
            int vertSep, // vertical separation between vert sites
            int spWidth, // space width
            int spHeight // space height
    ) {
    }

    /**
     * Does nothing.
     * 
     * @param model Device Model
     * @param gtSiteType first GT site type
     * @param gtSiteType2 second GT site type
     * @param ioSiteType1 first IO site type
     * @param ioSiteType2 second IO site type
     * @param comparator site comparator
     */
    public void createGTPlusPadSites(DeviceModel model, int gtSiteType, int gtSiteType2, int ioSiteType1,
            int ioSiteType2, Comparator<Site> comparator) {
    }

    /**
     * Gets the x span of this tile.
     * 
     * @return x span of tile
     */
    public int getXSpan() {
        return devmodeli.Tile_getXSpan(m_cPtr);
    }

    /**
     * Gets the y span of this tile.
     * 
     * @return y span of tile
     */
    public int getYSpan() {
        return devmodeli.Tile_getYSpan(m_cPtr);
    }

    @Override
    public boolean isValid() {
        // Validity is delegated to the tile type, so it depends on type spans or grid extents, not
        // this tile's position.
        return getTileType().isValid();
    }

    /**
     * Returns true if tile has at least one site.
     * 
     * @return true if tile has at least one site
     */
    public boolean hasSites() {
        return getNumSites() > 0;
    }

    /**
     * Return number of Sites in this Tile from devmodel file
     * 
     * @return total number of sites
     */
    public int getNumSites() {
        return devmodeli.Tile_getNumSites(m_cPtr);
    }

    /**
     * These are the sites from the device model for this tile. Return number of Sites from device
     * model
     * 
     * @param dm DeviceModel
     * @return the number of sites, based on dm
     */
    public int getNumSites(DeviceModel dm) {
        return getAllSites(dm).size();
    }

    public Site getSite(int siteId) {
        // Only the upper bound is checked; an index at or beyond the site count returns null,
        // while a negative index goes straight to the native call.
        if (siteId >= getNumSites()) return null;
        long cPtr = devmodeli.Tile_getSite(m_cPtr, siteId);
        // The site is built with no DeviceInfo; use the overload taking a DeviceModel when one is
        // needed.
        return new Site(cPtr, (DeviceInfo) null);
    }

    public Site getSite(int siteId, DeviceModel dm) {
        if (siteId >= getNumSites()) return null;
        long cPtr = devmodeli.Tile_getSite(m_cPtr, siteId);
        return new Site(cPtr, dm.getDeviceInfo());
    }

    /**
     * Return array of Sites on this Tile from the device model only.
     * 
     * @param dm DeviceModel
     * @return array of all sites
     */
    public ArrayList<Site> getAllSites(DeviceModel dm) {
        return getAllSites(dm, false);
    }

    /**
     * Return array of Sites on this Tile from the device model only.
     * 
     * @param dm DeviceModel
     * @param isIncludeSecondarySiteTypes include secondary site types
     * @param isForProperties whether the sites are requested for properties
     * @return array of all sites, empty if dm is null
     */
    public ArrayList<Site> getAllSites(DeviceModel dm, // DeviceModel
            boolean isIncludeSecondarySiteTypes,
            boolean isForProperties
    ) {
        // A null dm yields an empty list rather than failing; the two-flag overload below has no
        // such guard.
        return (dm != null) ?
                dm.getDeviceOracle().getAllSites(Arrays.asList(this), isIncludeSecondarySiteTypes,
                        isForProperties) :
                new ArrayList<Site>();
    }

    /**
     * Return array of Sites on this Tile from the device model only.
     * 
     * @param dm DeviceModel
     * @param isIncludeSecondarySiteTypes include secondary site types
     * @return array of all sites
     */
    public ArrayList<Site> getAllSites(DeviceModel dm, // DeviceModel
            boolean isIncludeSecondarySiteTypes
    ) {
        // Unlike the three-argument overload, dm must not be null here.
        return dm.getDeviceOracle().getAllSites(Arrays.asList(this), isIncludeSecondarySiteTypes);
    }

    /**
     * Return array of Sites on this Tile from the device model, not including any test or reserved
     * sites
     * 
     * @param dm DeviceModel
     * @return array of all sites
     */
    public ArrayList<Site> getAllNonTestOrReservedSites(DeviceModel dm) {
        ArrayList<Site> sites = getAllSites(dm);
        ArrayList<Site> sitesA = new ArrayList<Site>(sites.size());
        for (Site site : sites)
            if (!site.isTestOrReserved()) sitesA.add(site);
        return sitesA;
    }

    /**
     * Gets all site names as comma separated string. Site 1, Site 2, ..., Site N
     * 
     * @param dm DeviceModel
     * @return String site names, separated by commas
     */
    public String getAllSiteNamesAsCommaSeparatedString(DeviceModel dm) {
        // Secondary site types are included and the sites are requested for properties, so this
        // list can differ from getAllSites(dm).
        ArrayList<Site> sites = getAllSites(dm, true, true);
        if (sites.isEmpty()) {
            // An empty string is returned when there are no sites, including when dm is null.
            return "";
        }

        StringBuilder sb = new StringBuilder(50);
        // restrict to first entries with " ... lastOne" at end
        for (int ii = 0; ii < sites.size(); ii++) {
            // Entries 0 through 10 are printed, then the loop stops at index 11 and appends " ...
            // " plus the last site's name; a 20-site tile shows 11 names, then " ... " and the
            // 20th name.
            if (ii > 10) {
                // tack on last one
                sb.append(" ... ").append(sites.get(sites.size() - 1).getName(dm.getDeviceInfo()));
                break;
            } else {
                sb.append(sites.get(ii).getName(dm.getDeviceInfo()));
            }
            // The separator is only added while ii is below 10, so no comma precedes the " ... "
            // tail and none trails the final name.
            if (ii + 1 < sites.size() && ii < 10) {
                sb.append(", ");
            }
        }
        return sb.toString();
    }

    /**
     * Return array of Sites on this Tile that are contained in the given holder.
     * 
     * @param dm DeviceModel
     * @param holder CoordHolder, if null all sites are returned
     * @return array of all sites in the specified holder
     */
    public ArrayList<Site> getAllSites(DeviceModel dm, // DeviceModel
            CoordHolder holder // CoordHolder
    ) {
        if (holder == null) return getAllSites(dm);
        ArrayList<Site> sites = getAllSites(dm);
        ArrayList<Site> retSites = new ArrayList<Site>(sites.size());
        for (Site site : sites) {
            if (holder.contains(site)) {
                retSites.add(site);
            }
        }
        return retSites;
    }

    public ArrayList<Site> getAllSites(DeviceModel dm, // DeviceModel
            String siteTypeName // Name of site type
    ) {
        // A null or empty type name returns all sites unfiltered; otherwise the name must match
        // exactly.
        if (Strings.isEmpty(siteTypeName)) return getAllSites(dm);
        ArrayList<Site> sites = getAllSites(dm);
        ArrayList<Site> retSites = new ArrayList<Site>();
        for (Site site : sites) {
            if (site.getSiteTypeName().equals(siteTypeName)) {
                retSites.add(site);
            }
        }
        return retSites;
    }

    /**
     * Returns all SiteTypes for each Site in this Tile from dm.
     * 
     * @return ArrayList of all site types for this Tile
     */
    public ArrayList<SiteType> getAllSiteTypes(DeviceModel dm) {
        ArrayList<Site> sites = getAllSites(dm);
        // Site types are kept in first-seen order without duplicates.
        ArrayList<SiteType> siteTypes = new ArrayList<SiteType>(2);
        for (Site site : sites) {
            SiteType st = site.getSiteType();
            if (!siteTypes.contains(st)) {
                siteTypes.add(st);
            }
        }
        return siteTypes;
    }

    /**
     * Get the PlaceLocs of all sites on this tile.
     * 
     * @return ArrayList<PlaceLoc> for this tile and all of it's sites/bels,
     */
    public ArrayList<PlaceLoc> getAllPlaceLocs(DeviceModel dm, boolean isIncludeRbels) {
        ArrayList<PlaceLoc> placeLocs = new ArrayList<PlaceLoc>(10);
        // A tile with no native sites returns an empty list without asking the device model.
        if (getNumSites() == 0) return placeLocs;
        for (Site s : getAllSites(dm))
            placeLocs.addAll(s.getAllPlaceLocs(dm, true, isIncludeRbels));
        return placeLocs;
    }

    /**
     * Get the PlaceLocs of all sites on this tile using the given PlaceApi.
     * 
     * @param placeApi place api, if null the PlaceLocs are taken without it
     * @return ArrayList<PlaceLoc> for this tile and all of it's sites/bels,
     */
    public ArrayList<PlaceLoc> getAllPlaceLocs(DeviceModel dm, boolean isIncludeRbels, PlaceApi placeApi) {
        // Without a PlaceApi this falls back to the overload that ignores it.
        if (placeApi == null) return getAllPlaceLocs(dm, isIncludeRbels);
        ArrayList<PlaceLoc> placeLocs = new ArrayList<PlaceLoc>(10);
        if (getNumSites() == 0) return placeLocs;
        for (Site site : getAllSites(dm))
            placeLocs.addAll(site.getAllPlaceLocs(dm, true, isIncludeRbels, placeApi));
        return placeLocs;
    }

    /**
     * Get the PlaceLocs of the selected sites on this tile using the given PlaceApi.
     * 
     * @param dm
     * @param isIncludeRbels
     * @param placeApi place api, if null the PlaceLocs of all sites are taken without it
     * @param isIncludeSecondarySiteTypes include secondary site types
     * @param isForProperties whether the sites are requested for properties
     * @return ArrayList<PlaceLoc> for this tile
     */
    public ArrayList<PlaceLoc> getAllPlaceLocs(DeviceModel dm, boolean isIncludeRbels, PlaceApi placeApi,
            boolean isIncludeSecondarySiteTypes, boolean isForProperties) {
        // With a null PlaceApi the secondary-site and properties flags are ignored, because the
        // fallback uses getAllSites(dm).
        if (placeApi == null) return getAllPlaceLocs(dm, isIncludeRbels);
        ArrayList<PlaceLoc> placeLocs = new ArrayList<PlaceLoc>(10);
        if (getNumSites() == 0) return placeLocs;
        for (Site site : getAllSites(dm, isIncludeSecondarySiteTypes, isForProperties))
            placeLocs.addAll(site.getAllPlaceLocs(dm, true, isIncludeRbels, placeApi));
        return placeLocs;
    }

    private final boolean containsSwitchbox(CoordHolder holder, Switchbox switchbox,
            boolean applyChipLayerOffset) {
        // With the offset applied, containment is checked directly; otherwise only whether the
        // holder yields a rectangle for the switchbox is checked.
        return (applyChipLayerOffset == true) ? holder.contains(switchbox) :
                holder.getSwitchboxRectangle(switchbox) != null;
    }

    /**
     * Returns the switchboxes of this tile that are contained in the given holder. Stops at the
     * first switchbox that is not contained.
     * 
     * @param holder holder to check the switchboxes against
     * @param applyChipLayerOffset whether to check containment with the chip layer offset
     * @return contained switchboxes, empty if holder or its Xgd is null
     */
    public ArrayList<Switchbox> getAllSwitchboxes(CoordHolder holder, // get selectables from this
            // CoordHolder
            boolean applyChipLayerOffset)
    {
        ArrayList<Switchbox> switchboxes = new ArrayList<Switchbox>();
        if (holder == null) return switchboxes;
        Xgd xgd = holder.getXgd();
        if (xgd == null) return switchboxes;
        ArrayList<Switchbox> sb = new ArrayList<Switchbox>(4);
        // Slot 0 always holds a switchbox at offset 30; slots 1 to 3 get switchboxes at 286, 542
        // and 798 only for tiles that are neither CLB nor interconnect, otherwise they hold null.
        sb.add(0, new Switchbox(this, 30, 0, null));
        if (isNonCLBInterconnectTile()) {
            sb.add(1, new Switchbox(this, 286, 0, null));
            sb.add(2, new Switchbox(this, 542, 0, null));
            sb.add(3, new Switchbox(this, 798, 0, null));
        } else {
            for (int s = 1; s < 4; s++)
                sb.add(s, null);
        }
        for (int s = 0; s < 4; s++) {
            Switchbox swbox = sb.get(s);
            // The loop stops at the first null or uncontained switchbox, so a later contained
            // switchbox is never returned if an earlier one is missing.
            if (swbox == null || !containsSwitchbox(holder, swbox, applyChipLayerOffset)) {
                break;
            }
            switchboxes.add(swbox);
            // Each returned switchbox is named after the holder's current macro in its Xgd.
            swbox.setName(xgd.m_currentMacro.getName());
        }
        return switchboxes;
    }

    public Connbox getConnbox(CoordHolder holder) {
        if (holder == null) return null;
        Xgd xgd = holder.getXgd();
        if (xgd == null) return null;
        // The connbox sits at offset 303 and is returned only when the holder contains it, named
        // after the current macro.
        final Connbox cb = new Connbox(this, 303, 0, null);
        if (holder.contains(cb)) {
            cb.setName(xgd.m_currentMacro.getName());
            return cb;
        }
        return null;
    }

    public ArrayList<InstTerm> getAllInstTerms(ConstraintsHandler constraintsHandler) {
        return constraintsHandler.getAllInstTerms(this);
    }

    /**
     * Return the number of nodes in this Tile from the device model.
     * 
     * @param dm DeviceModel
     * @return the number of nodes
     */
    public int getNumNodes(DeviceModel dm) {
        return getAllNodes(dm).size();
    }

    /**
     * Get all Nodes from given tile.
     * 
     * @param dm
     * @return ArrayList of all nodes, empty if dm is null
     */
    public ArrayList<Node> getAllNodes(DeviceModel dm) {
        return (dm != null) ?
                dm.getDeviceOracle().getAllNodes(Arrays.asList(this)) :
                new ArrayList<Node>();
    }

    /**
     * Finds the Node of given name in given tile. This method searches all nodes of the tile.
     * 
     * @param name
     * @param dm
     * @return Node that matches the given name
     */
    public Node findNode(String name, DeviceModel dm) {
        ArrayList<Node> nodes = getAllNodes(dm);
        for (Node node : nodes)
            if (node.getName().equals(name)) return node;
        return null;
    }

    /**
     * Return array of Wires of this Tile from the device model.
     * 
     * @return ArrayList of Wires
     */
    public ArrayList<WireInstance> getAllWires(DeviceModel dm) {
        return dm.getDeviceOracle().getAllWiresForTiles(Arrays.asList(this));
    }

    public final List<HDDM.HDDMWireInfo> getAllWireInfos(DeviceModel dm) {
        return dm.getDeviceOracle().getAllWireInfosForTiles(Arrays.asList(this));
    }

    /**
     * Return array of Arcs for this Tile from the device model only.
     * 
     * @return ArrayList of Arcs
     */
    public ArrayList<ArcInstance> getAllArcs(DeviceModel dm, Switchbox sb) {
        return dm.getDeviceOracle().getAllArcs(Arrays.asList(this), sb);
    }

    /**
     * Collects the clock regions of all sites of this tile; if none is found, looks the tile up in
     * the clock region info.
     * 
     * @param dm
     * @return All of the clock regions from dm
     */
    public ArrayList<ClockRegion> getAllClockRegions(DeviceModel dm) {
        ArrayList<ClockRegion> crs = new ArrayList<ClockRegion>(1);
        for (Site s : getAllSites(dm)) {
            ClockRegion cr = s.getClockRegion(dm);
            if (cr != null && !crs.contains(cr)) crs.add(cr);
        }
        // The clock region info is consulted only when no site yields a clock region, so
        // site-derived regions take precedence and duplicates are skipped.
        if (crs.size() == 0) {
            ClockRegion cr = dm.getClockRegionInfo().findClockRegionByTile(this);
            if (cr != null) crs.add(cr);
        }
        return crs;
    }

    /**
     * @param dm
     * @param holder (can be null, then same as getAllClockRegions(dm))
     * @return All of the clock regions for this Tile from the provided CoordHolder
     */
    public ArrayList<ClockRegion> getAllClockRegions(DeviceModel dm, CoordHolder holder) {
        if (holder == null) return getAllClockRegions(dm);
        ArrayList<ClockRegion> crs = new ArrayList<ClockRegion>(1);
        ArrayList<Site> sites = getAllSites(dm, holder);
        for (Site site : sites) {
            ClockRegion cr = site.getClockRegion(dm);
            if (cr == null || crs.contains(cr)) continue;
            crs.add(cr);
        }
        // With a holder, the fallback asks the holder for the tile's clock regions instead of the
        // device model's clock region info.
        if (crs.isEmpty()) crs.addAll(holder.findClockRegions(this));
        return crs;
    }

    /**
     * @param dm
     * @return the first clockRegion this tile is linked with
     */
    public ClockRegion getFirstClockRegion(DeviceModel dm) {
        ArrayList<ClockRegion> crs = getAllClockRegions(dm);
        if (crs.isEmpty()) return null;
        return crs.get(0);
    }

    /**
     * @param dm
     * @param holder (can be null, then same as getFirstClockRegion(dm))
     * @return the first clockRegion this tile is linked with from the provided CoordHolder
     */
    public ClockRegion getFirstClockRegion(DeviceModel dm, CoordHolder holder) {
        ArrayList<ClockRegion> crs = getAllClockRegions(dm, holder);
        if (crs.isEmpty()) return null;
        return crs.get(0);
    }

    /**
     * @param dm
     * @return number of clock regions for this Tile from dm
     */
    public int getNumClockRegions(DeviceModel dm) {
        return getAllClockRegions(dm).size();
    }

    /**
     * @param dm
     * @param holder (can be null, then same as getNumClockRegions(dm))
     * @return number of clock regions for this Tile from the provided CoordHolder
     */
    public int getNumClockRegions(DeviceModel dm, CoordHolder holder) {
        return getAllClockRegions(dm, holder).size();
    }

    /**
     * used to get a Chip object from a Tile
     * 
     * @return Chip object associated with a Tile
     */
    public Chip getChip() {
        long cPtr = devmodeli.Tile_getChip(m_cPtr);
        // A zero native pointer means no chip and yields null.
        return (cPtr == 0) ? null : new Chip(cPtr);
    }

    /**
     * used to get the index of tile in that chip
     * 
     * @return int value index of a Tile in a Chip
     */
    public int getIndexInChip() {
        return (int) devmodeli.Tile_getIndexInChip(m_cPtr);
    }

    /**
     * used to get the name of the tile in that chip.
     * 
     * @return String value name of a Tile in a Chip
     */
    public String getNameInChip() {
        return devmodeli.Tile_getNameInChip(m_cPtr);
    }

    /**
     * finds a Site of this Tile at the given coordinates - x, y
     * 
     * @param holder
     * @param x
     * @param y
     * @return found site object, null - otherwise
     */
    public Site findSite(CoordHolder holder, int x, int y) {
        Site foundSite = null;
        ArrayList<Site> sites = getAllSites(holder.getDeviceModel());
        for (Site site : sites) {
            Rectangle rect = holder.getSiteRectangle(site);
            // The first site whose rectangle contains the point wins, in the order the device
            // model returns the sites.
            if (rect != null && HGeometryUtils.intersects(rect, x, y)) {
                foundSite = site;
                break;
            }
        }
        return foundSite;
    }

    /**
     * Finds nearest Site of this Tile to the given coordinates - x, y
     * 
     * @param holder
     * @param x
     * @param y
     * @return Nearest site to the x, y coordinates
     */
    public Site findNearestSite(CoordHolder holder, int x, int y) {
        Site bestSite = null;
        double bestDist = Double.MAX_VALUE;
        ArrayList<Site> sites = getAllSites(holder.getDeviceModel());
        Rectangle r;
        double dist;
        for (Site site : sites) {
            r = holder.getSiteRectangle(site);
            if (r == null) continue;
            // measure distance to the center of the site
            dist = Point.distance(x, y, r.getCenterX(), r.getCenterY());
            if (dist < bestDist) {
                bestDist = dist;
                bestSite = site;
            }
        }
        return bestSite;
    }

    /**
     * Finds nearest Site of this Tile to the given logical point
     * 
     * @param holder
     * @param logPt logical point
     * @return Nearest site to the logical point
     */
    public Site findClosestSite(CoordHolder holder, java.awt.Point logPt) {
        return findNearestSite(holder, logPt.x, logPt.y);
    }

    /**
     * Finds all sites from this tile in area that x, y point belongs to.
     * 
     * @param holder
     * @param x
     * @param y
     * @return Collection of Sites
     */
    public Collection<Site> findSites(CoordHolder holder, int x, int y) {
        Rectangle r = HGeometryUtils.createRectangle(x, y);
        return findSites(holder, r);
    }

    /**
     * Finds all sites from this tile in given rectangular area.
     * 
     * @param holder
     * @param selectRect selected rectangle
     * @return sites found here. Empty list is returned if no sites found.
     * @see Site
     * @see Rectangle
     */
    public Collection<Site> findSites(CoordHolder holder, Rectangle selectRect) {
        ArrayList<Site> sites = getAllSites(holder.getDeviceModel());
        ArrayList<Site> retSites = new ArrayList<Site>();
        for (Site site : sites) {
            // The second argument asks the holder for the site rectangle in its alternate form;
            // sites without a rectangle are skipped.
            Rectangle rect = holder.getSiteRectangle(site, true);
            if (rect != null && HGeometryUtils.intersects(rect, selectRect)) {
                retSites.add(site);
            }
        }
        return retSites;
    }

    /**
     * Returns the TileType name for this Tile object.
     * 
     * @return name the TileType name for this Tile
     */
    public String getTileTypeName() {
        return getTileType().getName();
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    /**
     * Returns the TileType object for this Tile.
     * 
     * @return typ the TileType object itself
     * @see TileType
     */
    public TileType getTileType() {
        return new TileType(devmodeli.Tile_getTileType(m_cPtr));
    }

    /**
     * Gets the number of partition pins of this tile
     * 
     * @param mgr
     * @return number of partition pins
     * @see PartitionPinMgr
     */
    public int getNumPartitionPins(PartitionPinMgr mgr) {
        return mgr.getNumPartitionPins(this);
    }

    /**
     * Returns information string for this Tile.
     * 
     * @param html true for html formatting.
     * @return String Tile information string
     */
    @Override
    public String getInfo(boolean html) {
        String name = getName();
        // The "NULL_" prefix is dropped only for null tiles, so "NULL_X5Y3" is shown as "Tile:
        // X5Y3".
        if (isNullTile() && name.startsWith("NULL_")) {
            name = name.substring("NULL_".length());
        }
        String info = "Tile: " + name;
        if (html) {
            info = HtmlUtils.createHtmlString(info);
        }
        return info;
    }

    /**
     * Compare names of two Tiles.
     * 
     * @param otherTile other tile
     * @return 0 if Tile's names are the same, <0 if this.name < otherTile.name, >0 if this.name >
     *         otherTile.name
     */
    @Override
    public int compareTo(Tile otherTile) {
        // Natural order compares embedded numbers by value, so a name ending in 2 sorts before one
        // ending in 10.
        return Strings.getNaturalComparator().compare(getName(), otherTile.getName());
    }

    public boolean isDCM() {
        return devmodeli.Tile_isDCMTile(m_cPtr);
    }

    public boolean isGT() {
        return devmodeli.Tile_isGTSiteTile(m_cPtr) || devmodeli.Tile_isGTClockSiteTile(m_cPtr);
    }

    public boolean iIO() {
        return false;
    }

    @Override
    public TclAny getTclAny() {
        TclAny any = new TclAny();
        // The native call fills the newly created TclAny in place.
        devmodeli.getTclAnyForTile(getCPtr(), any.getCPtr());
        return any;
    }
}
