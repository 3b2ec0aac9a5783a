/*
 * Caches geometry and lookup tables for a device view: per-tile macro calls, I/O site and BEL
 * place-location shapes, chip, clock-region and I/O-bank shapes with their layer definitions, HBM
 * rectangles, and small hit-test caches. Most getters build their array on the first call from the
 * owning FedExecutive (device model, XGD data, shape builder and coordinate holder) and return the
 * stored array after that, so results reflect the device state at that first call until cleanup
 * nulls them. initCallTables must run before getTileMacroCall. initIOSites supplies the I/O site
 * info that the five I/O shape builders read, then releases it. Building chip, clock-region and
 * I/O-bank shapes also sets the internal flag on the matching global layer definitions.
 */
package ui.views.device.view.fed.executive.db;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import ui.data.ahier.AHNet;
import ui.data.device.bel.BelElement;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.chip.Chip;
import ui.data.device.clock.ClockRegion;
import ui.data.device.io.IOBank;
import ui.data.device.model.DeviceInfo;
import ui.data.device.model.DeviceModel;
import ui.data.device.protobuf.HDDM;
import ui.data.device.site.Site;
import ui.data.device.site.SiteType;
import ui.data.device.tile.Tile;
import ui.data.device.view.fed.RouteApi;
import ui.data.xgd.Xgd;
import ui.data.xgd.db.calltable.XgdCallTable;
import ui.data.xgd.db.node.layer.XgdLayerDef;
import ui.data.xgd.db.node.macro.XgdMacro;
import ui.data.xgd.db.node.macro.XgdMacroCall;
import ui.data.xgd.protobuf.HXGD;
import ui.data.xgd.utils.XgdLayerUtils;
import ui.data.xgd.utils.XgdUtils;
import ui.utils.HSystem;
import ui.utils.collection.HLongHashMap;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Quadruplet;
import ui.utils.collection.couples.Triplet;
import ui.views.device.view.fed.executive.FedExecutive;
import ui.views.device.view.fed.utils.FedLayerUtils;
import ui.views.device.view.fed.utils.FedUtils;

/**
 * A null array means it is not yet built. Each builder below stores a non-null array, possibly
 * empty, so later calls return it without rebuilding.
 */
public final class FedExecutiveDB {
    
    /**
     * Indexed by FedUtils.getTileIndex of an XGD tile tag. Sized to the device tile count, or on a
     * multi-layer device to the tile count of the current chip layer. Null until initCallTables
     * runs with routing resources present.
     */
    public XgdMacroCall[] m_tileMacroCalls;
    /**
     * One flag per tile type, in the order of getAllTileTypeNames. A flag is true when the macro
     * of that type's first call table is taller than the executive's multi-row height threshold.
     */
    public boolean[] m_multiRowTileTypes;
    
    /**
     * Position of the top-level macro call. initCallTables copies it only when routing resources
     * exist; otherwise it stays 0.
     */
    public int m_toplevelMacroX;
    public int m_toplevelMacroY;
    
    /**
     * Each I/O array pairs a site or place location with its drawn shape. Sites outside the
     * current chip layer, and sites without a shape, are left out.
     */
    public Pair<Site, Shape>[] m_ioSiteShapes;
    public Pair<Site, Shape>[] m_clockCapableIOSiteShapes;
    public Pair<Site, Shape>[] m_globalClockIOSiteShapes;
    public Pair<Site, Shape>[] m_unbondedIOSiteShapes;
    public Pair<PlaceLoc, Shape>[] m_unbondedIOPlaceLocShapes;
    
    /**
     * Returned by reference from getArcShapesCache, so callers fill and clear this list
     * themselves.
     */
    public ArrayList<Pair<Shape, Boolean>> m_arcShapesA = new ArrayList<>(100);
    
    /**
     * Holds only banks of the types accepted in getAllOverlayBankShapes.
     */
    public Pair<IOBank, Shape>[] m_ioBankOverlayShapes;
    
    /**
     * Each triplet holds the device object, its drawn outline and the global layer definition it
     * came from.
     */
    public Triplet<IOBank, Shape, XgdLayerDef>[] m_ioBankShapes;
    public Triplet<ClockRegion, Shape, XgdLayerDef>[] m_clockRegionShapes;
    /**
     * Each quadruplet is low X, low Y, high X, high Y, copied from a clock region.
     */
    public Quadruplet<Short, Short, Short, Short>[] m_clockRegionExtremas;
    public Triplet<Chip, Rectangle, XgdLayerDef>[] m_chipRectangles;
    /**
     * Built alongside m_chipRectangles, so index i of both refers to the same chip.
     */
    public Quadruplet<Short, Short, Short, Short>[] m_chipExtremas;
    
    /**
     * Null until initHBMSitesRectangles finds HBM parameters. Then it holds one rectangle per
     * left/right column pair.
     */
    private List<Rectangle> m_hbmSitesRectsList;
    /**
     * Width of the first pair's left grid column, set together with m_hbmSitesRectsList.
     */
    private int m_hbmGridDimension;
    
    /**
     * The first three are filled as a side effect of the chip, clock-region and I/O-bank builders,
     * and hold only definitions that produced a shape. m_siteDefs comes from getAllSiteDefs.
     */
    public XgdLayerDef[] m_slRegionDefs;
    public XgdLayerDef[] m_clockRegionDefs;
    public XgdLayerDef[] m_ioBankDefs;
    public XgdLayerDef[] m_siteDefs;
    
    /**
     * Keyed by site C pointer. Each value is an Integer tag from which
     * FedUtils.extractSiteTypeIndex recovers a device site type index.
     */
    public HLongHashMap m_alternateSiteTypesHM = new HLongHashMap(10000);
    /**
     * Holds a site, a site type and an integer; cleanup nulls it.
     */
    public Triplet<Site, SiteType, Integer> m_userSpecifiedAlternateSiteType;
    
    /**
     * In this class it is only cleared, by cleanup, together with
     * m_lastUnusedAndPartialWiresTileTagsA.
     */
    public HashSet<Long> m_unusedAndPartialWiresHS = new HashSet<>(100);
    public ArrayList<Integer> m_lastUnusedAndPartialWiresTileTagsA;
    
    // unused arcs
    public HashSet<Long> m_unusedArcsHS = new HashSet<>(100);
    public ArrayList<Integer> m_lastUnusedArcsTileTagsA;

    /**
     * cleanup clears both the tag list and the tile collection before nulling them.
     */
    public ArrayList<Integer> m_viewableAndDamagedTileTagsA;
    public Collection<Tile> m_viewableAndDamagedTilesC;
    
    /**
     * Taken as the first macro call of the XGD top-level macro.
     */
    protected XgdMacroCall m_toplevelMacroCall;
    
    /**
     * Each hit-test cache pairs the last query, a point or a rectangle, with its answer.
     * clearCache drops all four at once.
     */
    private Pair<Point, Tile> m_lastPointForTileCache = null;
    private Pair<Point, Site> m_lastPointForSiteCache = null;
    private Pair<Rectangle, ArrayList<Site>> m_lastRectangleForSitesCache = null;    
    private Pair<Rectangle, Collection<AHNet>> m_lastRectangleForNetsCache = null;
    /**
     * Set only while initIOSites runs. The five I/O shape builders read their site pointer lists
     * from it.
     */
    private HDDM.IOSiteInfo m_ioSiteInfo;
    
    /**
     * Source of the device model, XGD data, shape builder and coordinate holder. cleanup nulls it,
     * after which no builder can run.
     */
    private FedExecutive m_executive;
    
    /**
     * Only stores the executive. Every table and shape array starts null and is built later, on
     * demand.
     */
    public FedExecutiveDB(FedExecutive executive) {
        m_executive = executive;
    }
    /**
     * Plain accessors for the hit-test caches. They store and return the pairs as given, without
     * copying them or checking that the key still matches.
     */
    public final Pair<Point, Tile> getLastPointForTileCache() {
        return m_lastPointForTileCache;
    }
    public final void setLastPointForTileCache(Pair<Point, Tile> lastPointForTileCache) {
        m_lastPointForTileCache = lastPointForTileCache;
    }
    public final Pair<Point, Site> getLastPointForSiteCache() {
        return m_lastPointForSiteCache;
    }
    public final void setLastPointForSiteCache(Pair<Point, Site> lastPointForSiteCache) {
        m_lastPointForSiteCache = lastPointForSiteCache;
    }
    public final Pair<Rectangle, ArrayList<Site>> getLastRectangleForSitesCache() {
        return m_lastRectangleForSitesCache;
    }
    public final void setLastRectangleForSitesCache(Pair<Rectangle, ArrayList<Site>> lastRectangleForSitesCache) {
        m_lastRectangleForSitesCache = lastRectangleForSitesCache;
    }
    public final Pair<Rectangle, Collection<AHNet>> getLastRectangleForNetsCache() {
        return m_lastRectangleForNetsCache;
    }
    public final void setLastRectangleForNetsCache(Pair<Rectangle, Collection<AHNet>> lastRectangleForNetsCache) {
        m_lastRectangleForNetsCache = lastRectangleForNetsCache;
    }
    /**
     * Returns the cached rectangle only when every net in netsC also appears in the cached
     * collection, matched by equals, with the same route status under routeApi. The cache may hold
     * extra nets. For example, with cache {A routed, B unrouted}, the query {A} with A still
     * routed returns the rectangle, while the query {A, C} returns null because C is absent. Null
     * or empty input, or no cache, also returns null. The nested scan costs query size times cache
     * size.
     */
    public final Rectangle getCachedRectangleForNets(Collection<AHNet> netsC, RouteApi routeApi) {
        if(m_lastRectangleForNetsCache == null) {
            return null;
        }
        
        if(netsC == null || netsC.isEmpty()) {
            return null;
        }
        
        Collection<AHNet> cNets = m_lastRectangleForNetsCache.getObj2();
        
        for(AHNet net : netsC) {
            boolean isFound = false;
            for(AHNet cNet : cNets) {
                // Non-matching cached nets are skipped. The first equal net decides, so a status
                // change for any queried net turns the whole lookup into a miss.
                if(!net.equals(cNet)) {
                    continue;
                }
                else if(net.getRouteStatus(routeApi) != cNet.getRouteStatus(routeApi)) {
                    return null;
                }
                else {
                    isFound = true;
                    break;
                }                
            }
            if(!isFound) {
                return null;
            }
        }
        return m_lastRectangleForNetsCache.getObj1();
    }
    /**
     * Hands out the shared list itself, so a change by one caller is seen by every later caller.
     */
    public ArrayList<Pair<Shape, Boolean>> getArcShapesCache() {
        return m_arcShapesA;
    }
    /**
     * Maps a device tile tag to its XGD tile tag through the coordinate holder, then to an index
     * into m_tileMacroCalls. initCallTables must have built that array first.
     */
    public XgdMacroCall getTileMacroCall(int tileTag) {
        int xgdTileTag = m_executive.m_coordHolder.getXgdTileTag(tileTag);
        return m_tileMacroCalls[FedUtils.getTileIndex(xgdTileTag)];
    }
    /**
     * Groups XGD call tables by tile type: a table belongs to type i when its macro's name equals
     * the i-th name from getAllTileTypeNames. The grouped lists are stored on the XGD object. They
     * are then used to build the per-tile macro call array, only when routing resources exist, and
     * the multi-row flags. If the XGD finder has no call tables, the method logs and returns
     * before touching any field.
     */
    public void initCallTables() {
        final XgdCallTable[] callTables = m_executive.m_xgd.m_finder.getCallTables();
        if(callTables == null) {
            XgdUtils.debug("Can't locate call XGD call tables");
            return;
        }
        
        final ArrayList<String> tileTypeNames = m_executive.m_fedCmds.getAllTileTypeNames();
        final int numTileTypes = tileTypeNames.size();
        // Pre-filled with one empty list per type, so get(ttIndex) works even for types with no
        // tables.
        final List<List<XgdCallTable>> callTableLookup = new ArrayList<List<XgdCallTable>>(numTileTypes);
        
        // set-up call tables lookup
        for(int ttIndex = 0; ttIndex < numTileTypes; ttIndex++) {
            callTableLookup.add(ttIndex, new ArrayList<XgdCallTable>());
        }
        
        // for each call table
        for(XgdCallTable callTable : callTables) {
            
            // get table's macro ID
            final int macroId = callTable.getMacroId();
            // Macro IDs index straight into the XGD macro array. Tables whose macro has no name
            // are ignored.
            final XgdMacro macro = m_executive.m_xgd.m_macros[macroId];
            final String name = macro.getName();
            
            // if name found
            if(name != null) {
                
                // scan through type names
                boolean found = false;
                // The first matching type wins. A name that matches no type is only logged, and
                // its table is dropped.
                for(int ttIndex = 0; ttIndex < numTileTypes; ttIndex++) {
                    
                    // if call table name matches a type name
                    if(name.equals(tileTypeNames.get(ttIndex))) {
                        // add to the corresponding direct lookup item
                        callTableLookup.get(ttIndex).add(callTable);
                        found = true;
                        break;
                    } 
                }
                
                if(!found) {
                    XgdUtils.debug("Can't match-up macro name: " + name);
                }
            }
        }
        
        // store it!
        m_executive.m_xgd.setCallTableLookupHM(callTableLookup);
        
        // do we have tiles with embedded macro's to reference?
        if(m_executive.m_hasRoutingResources) {
            
            // The macro call array is built only when the executive reports routing resources.
            // Without them, getTileMacroCall has no array to read.
            DeviceModel dm = m_executive.getDeviceModel();
            // On multi-layer devices only the tiles of the current chip layer are counted, so
            // indices are per layer.
            final int numTiles = dm.isMultiLayerDevice() ? 
                dm.getNumTiles(m_executive.getChipLayerIndex()) : dm.getNumTiles();
            ArrayList<XgdMacroCall> macroCalls = 
                m_executive.m_xgd.m_finder.getAllCallTablesMacroCalls(numTiles);

            // lookup direct array
            m_tileMacroCalls = new XgdMacroCall[numTiles];
            for(XgdMacroCall mc : macroCalls) {
                // Slots whose index is not the tag index of any returned macro call stay null
                // here; the loop below tries to fill them.
                m_tileMacroCalls[FedUtils.getTileIndex(mc.getTag())] = mc;
            }
            
            final int numTileMacroCalls = m_tileMacroCalls.length;

            // are we missing tiles with macro calls?
            for(int tileIndex = 0; tileIndex < numTileMacroCalls; tileIndex++) {
                
                XgdMacroCall macroCall = m_tileMacroCalls[tileIndex];
                
                // if this tile is missing macro calls
                if(macroCall == null) {
                    // Falls back to the macro call of the device tile that the view extrema maps
                    // to this index. A result of -1 means there is no mapping, and the slot stays
                    // null.
                    int tileTag = m_executive.m_viewExtrema.
                        getDeviceTileTagFromTileIndex(tileIndex);
                    if(tileTag != -1) {
                        m_tileMacroCalls[tileIndex] =
                            m_tileMacroCalls[FedUtils.getTileIndex(tileTag)];
                    }
                }
            }
            
            // find the top-level macro
            m_toplevelMacroCall = m_executive.m_xgd.m_toplevelMacro.m_macroCalls[0];
            m_toplevelMacroX = m_toplevelMacroCall.getMacroX();
            m_toplevelMacroY = m_toplevelMacroCall.getMacroY();
        }
        
        // build the table for multi-row tiles
        m_multiRowTileTypes = new boolean[numTileTypes];
        final int multiRowHeightThreshold = m_executive.getMultiRowHeightThreshold();
        
        for(int ttIndex = 0; ttIndex < numTileTypes; ttIndex++) {
            m_multiRowTileTypes[ttIndex] = false;
            // Reads back the lookup that was just handed to the XGD object.
            List<XgdCallTable> callTablesA = m_executive.m_xgd.m_callTableLookup.get(ttIndex); 
            if(callTablesA == null || callTablesA.size() == 0) {
                continue;
            }
            
            // only the first table is checked
            for(int ctIndex = 0; ctIndex < callTablesA.size(); ctIndex++) {    
                XgdCallTable callTable = callTablesA.get(ctIndex); 
                final XgdMacro macro = m_executive.m_xgd.m_macros[callTable.getMacroId()];
                final int macroHeight = macro.getHeight();
                // The test is strictly greater: with a threshold of 2, a macro height of 3 marks
                // the type as multi-row and a height of 2 does not.
                if(macroHeight > multiRowHeightThreshold){
                    m_multiRowTileTypes[ttIndex] = true;
                }
                break;
            }
        }
    }
    
    /**
     * Runs once, because the guard checks m_ioSiteShapes, the first array built. The oracle
     * response must be in m_ioSiteInfo before the five builders run, since each one sizes and
     * fills its list from it.
     */
    public void initIOSites() {
        
        // already there ?
        if(m_ioSiteShapes != null) {
            return;
        }
        
        // get basic I/O site info
        m_ioSiteInfo = m_executive.getDeviceOracle().getIOSiteInfo();
        
        getAllIOSiteShapes();
        getAllClockCapableIOSiteShapes();
        getAllGlobalClockIOSiteShapes();
        getAllUnbondedIOSiteShapes();
        getAllUnbondedIOPlaceLocShapes();
        
        // release device oracle response
        m_ioSiteInfo = null;
    }
    
    /**
     * Builds one rectangle per pair of left and right grid columns from the route API's HBM
     * parameters, using entry i of both column lists. Width is the distance between the two
     * columns' start positions, so the right column itself lies outside the rectangle. Returns
     * early, leaving the list null, when the parameters are missing. It does the same when the
     * reference tile's rectangle is missing. A list that has been built is kept and never rebuilt.
     */
    public void initHBMSitesRectangles() {
        if(m_hbmSitesRectsList != null) {
            return;
        }
        
        // Obj1 is the optional reference tile. Obj2 and Obj3 are the left and right column lists,
        // read pairwise by index.
        Triplet<Tile, List<Integer>, List<Integer>> hbmSitesParams = 
            m_executive.m_routeApi.getHBMSitesParams();
        
        if(hbmSitesParams == null) {
            return;
        }
        // no reference tile: place the rectangles above the first grid row
        if(hbmSitesParams.getObj1() == null) {
            // With no reference tile, the band height is 37 CLB tile heights; 80% of it is drawn
            // and 10% is left as a gap. With a CLB tile height of 10, tileHeight is 370,
            // heightWithMargin is 296 and margin is 37. Each rectangle then runs from 333 to 37
            // units above the start of grid row 0.
            m_hbmSitesRectsList = new ArrayList<>(2);
            final int tileHeight = 37*m_executive.m_viewExtrema.m_CLBTileHeight;
            final int heightWithMargin = (int)(tileHeight*0.8);
            final int margin = (int)(tileHeight*0.1);
            
            for(int ii = 0; ii < hbmSitesParams.getObj2().size(); ii++) {
                int leftCol = hbmSitesParams.getObj2().get(ii);
                int rightCol = hbmSitesParams.getObj3().get(ii);
                int x = m_executive.m_viewExtrema.getGridColStart(leftCol);
                int y = m_executive.m_viewExtrema.getGridRowStart(0) - margin - heightWithMargin;        
                int width = m_executive.m_viewExtrema.getGridColStart(rightCol) -
                    m_executive.m_viewExtrema.getGridColStart(leftCol);
                int height = heightWithMargin;
                Rectangle hbmTileRect = new Rectangle(x,y,width,height);
                m_hbmSitesRectsList.add(hbmTileRect);
                
                if(ii == 0) {
                    // The grid dimension comes from the first pair only.
                    m_hbmGridDimension = m_executive.m_viewExtrema.getGridColWidth(leftCol);
                }
            }
            return;
        }
        
        // place the rectangles inside the reference tile
        Rectangle tileRect = m_executive.getTileRectangle(hbmSitesParams.getObj1());
        if(tileRect == null) {
            return;
        }
        
        final int heightWithMargin = (int) (tileRect.getHeight()*0.8);
        final int margin = (int) (tileRect.getHeight()*0.1);
        m_hbmSitesRectsList = new ArrayList<>(2);
        
        for(int ii = 0; ii < hbmSitesParams.getObj2().size(); ii++) {
            int leftCol = hbmSitesParams.getObj2().get(ii);
            int rightCol = hbmSitesParams.getObj3().get(ii);
            
            int x = m_executive.m_viewExtrema.getGridColStart(leftCol);
            int y = (int)(tileRect.getY() + margin);        
            int width = m_executive.m_viewExtrema.getGridColStart(rightCol) -
                m_executive.m_viewExtrema.getGridColStart(leftCol);
            int height = heightWithMargin;
            
            Rectangle hbmTileRect = new Rectangle(x,y,width,height);
            m_hbmSitesRectsList.add(hbmTileRect);
            
            if(ii == 0) {
                m_hbmGridDimension = m_executive.m_viewExtrema.getGridColWidth(leftCol);
            }
        }
    }
    
    /**
     * Builds the clock-region shapes on demand, because that builder also fills m_clockRegionDefs.
     */
    public XgdLayerDef[] getAllClockRegionDefs() {
        if (m_clockRegionDefs != null) {
            return m_clockRegionDefs;
        }       
        getAllClockRegionShapes(); // this will populate the defs as well
        return m_clockRegionDefs;
    }
    
    /**
     * Same pattern: getAllIOBankShapes fills m_ioBankDefs.
     */
    public XgdLayerDef[] getAllIOBankDefs() {
        if (m_ioBankDefs != null) {
            return m_ioBankDefs;
        }
        getAllIOBankShapes();
        return m_ioBankDefs;
    }
    
    /**
     * On single-layer devices every site passes. On multi-layer devices, only sites whose tile
     * lies on the executive's current chip layer pass.
     */
    private boolean siteInLayer(Site site) {
        
        // no need to filter?
        if(!m_executive.getDeviceModel().isMultiLayerDevice()) {
            return true;
        }
                
        // filter multi-layer device sites
        Tile tile = site.getTile();
        return tile.getLayer() == m_executive.getChipLayerIndex();
    }
    
    /**
     * Keeps the XGD site layer definitions in use that have a user-preferences type, in their
     * original order. The result is stored on the first call, so xgd is read only then.
     */
    public XgdLayerDef[] getAllSiteDefs(Xgd xgd) {
        
        if (m_siteDefs != null) {
            return m_siteDefs;
        }       
        
        ArrayList<XgdLayerDef> siteDefs = 
            XgdLayerUtils.getUsedLayerDefs(xgd,HXGD.TYPE.XGD_SITE);
        ArrayList<XgdLayerDef> availableDefs = new ArrayList<>(siteDefs.size());
        
        for(XgdLayerDef def : siteDefs) {
            if(def.getUserPreferencesType() == null) {
                continue;
            }
            availableDefs.add(def);
        }
        
        m_siteDefs = new XgdLayerDef[availableDefs.size()];
        availableDefs.toArray(m_siteDefs);
        return m_siteDefs;
    }
    
    // --------------------------------------------------------------------    
    //                      I/O SITES
    // --------------------------------------------------------------------
    
    public final Pair<Site, Shape>[] getAllIOSiteShapes() {
        
        // go incremental if possible
        if(m_ioSiteShapes != null) {
            return m_ioSiteShapes;
        }
        
        // Each I/O builder follows the same steps. It returns the stored array if present;
        // otherwise it walks a pointer list from m_ioSiteInfo and wraps each pointer in a Site.
        // Sites off the current layer or without a shape are skipped, and the rest are stored as
        // an array. The list is sized by the pointer count, an upper bound on the result.
        ArrayList<Pair<Site,Shape>> ioSiteShapes = 
            new ArrayList<Pair<Site,Shape>>(m_ioSiteInfo.getIoCptrCount());
        DeviceInfo di = m_executive.getDeviceInfo();
        
        for(long cptr : m_ioSiteInfo.getIoCptrList()) {
            Site site = new Site(cptr, di);
            if(!siteInLayer(site)) {
                continue;
            }
            
            Shape shape = m_executive.getSiteShape(site, false);
            if(shape != null) {
                ioSiteShapes.add(new Pair<Site,Shape>(site, shape));
            }
        }
        
        // A generic array cannot be created directly, so a raw Pair array of the exact size is
        // allocated and filled by toArray.
        m_ioSiteShapes = new Pair[ioSiteShapes.size()];
        ioSiteShapes.toArray(m_ioSiteShapes);   
        return m_ioSiteShapes;
    }
    
    public final Pair<Site, Shape>[] getAllClockCapableIOSiteShapes() {
        
        // go incremental if possible
        if(m_clockCapableIOSiteShapes != null) {
            return m_clockCapableIOSiteShapes;
        }
        
        ArrayList<Pair<Site,Shape>> clockCapableIOSiteShapes = 
            new ArrayList<Pair<Site,Shape>>(m_ioSiteInfo.getClockCapableCptrCount());
        DeviceInfo di = m_executive.getDeviceInfo();
        
        // Same steps as getAllIOSiteShapes, over the clock-capable pointer list.
        for(long cptr : m_ioSiteInfo.getClockCapableCptrList()) {
            Site site = new Site(cptr, di);
            if(!siteInLayer(site)) {
                continue;
            }
            
            Shape shape = m_executive.getSiteShape(site, false);
            if(shape != null) {
                clockCapableIOSiteShapes.add(new Pair<Site,Shape>(site, shape));
            }
        }
        
        m_clockCapableIOSiteShapes = new Pair[clockCapableIOSiteShapes.size()];
        clockCapableIOSiteShapes.toArray(m_clockCapableIOSiteShapes);   
        return m_clockCapableIOSiteShapes;
    }
    
    public final Pair<Site, Shape>[] getAllGlobalClockIOSiteShapes() {
        
        // go incremental if possible
        if(m_globalClockIOSiteShapes != null) {
            return m_globalClockIOSiteShapes;
        }
        
        ArrayList<Pair<Site,Shape>> globalClockIOSiteShapes = 
            new ArrayList<Pair<Site,Shape>>(m_ioSiteInfo.getGlobalClockCptrCount());
        DeviceInfo di = m_executive.getDeviceInfo();
        
        // Same steps again, over the global-clock pointer list.
        for(long cptr : m_ioSiteInfo.getGlobalClockCptrList()) {
            Site site = new Site(cptr, di);
            if(!siteInLayer(site)) {
                continue;
            }
            
            Shape shape = m_executive.getSiteShape(site, false);
            if(shape != null) {
                globalClockIOSiteShapes.add(new Pair<Site,Shape>(site, shape));
            }
        }
        
        m_globalClockIOSiteShapes = new Pair[globalClockIOSiteShapes.size()];
        globalClockIOSiteShapes.toArray(m_globalClockIOSiteShapes);
        return m_globalClockIOSiteShapes;
    }
    
    public final Pair<Site, Shape>[] getAllUnbondedIOSiteShapes() {
        
        // go incremental if possible
        if(m_unbondedIOSiteShapes != null) {
            return m_unbondedIOSiteShapes;
        }
        
        ArrayList<Pair<Site,Shape>> unbondedIOSiteShapes = 
            new ArrayList<Pair<Site,Shape>>(m_ioSiteInfo.getUnbondedCptrCount());
        
        DeviceInfo di = m_executive.getDeviceInfo();
        
        // Same steps again, over the unbonded pointer list.
        for(long cptr : m_ioSiteInfo.getUnbondedCptrList()) {
            Site site = new Site(cptr, di);
            if(!siteInLayer(site)) {
                continue;
            }
            
            Shape shape = m_executive.getSiteShape(site, false);
            if(shape != null) {
                unbondedIOSiteShapes.add(new Pair<Site,Shape>(site, shape));
            }
        }
        
        m_unbondedIOSiteShapes = new Pair[unbondedIOSiteShapes.size()];
        unbondedIOSiteShapes.toArray(m_unbondedIOSiteShapes);   
        return m_unbondedIOSiteShapes;
    }

    public final Pair<PlaceLoc, Shape>[] getAllUnbondedIOPlaceLocShapes() {
        
        // go incremental if possible
        if(m_unbondedIOPlaceLocShapes != null) {
            return m_unbondedIOPlaceLocShapes;
        }
        
        ArrayList<Pair<PlaceLoc,Shape>> unbondedIOPlaceLocShapes = 
            new ArrayList<Pair<PlaceLoc,Shape>>(m_ioSiteInfo.getUnbondedBelCptrCount());
        
        for(HDDM.IOBelInfo belInfo : m_ioSiteInfo.getUnbondedBelCptrList()) {
            
            // Unlike the site builders, this Site is built from the BEL info's site pointer
            // without DeviceInfo, and the shape is for the BEL place location within that site.
            Site site = new Site(belInfo.getSiteCptr());
            if(!siteInLayer(site)) {
                continue;
            }
            
            PlaceLoc loc = new PlaceLoc(site, new BelElement(belInfo.getElementCptr()));            

            Shape shape = m_executive.getPlaceLocShape(loc, false, false);
            if(shape != null) {
                unbondedIOPlaceLocShapes.add(new Pair<PlaceLoc,Shape>(loc, shape));
            }
        }
        
        m_unbondedIOPlaceLocShapes = new Pair[unbondedIOPlaceLocShapes.size()];
        unbondedIOPlaceLocShapes.toArray(m_unbondedIOPlaceLocShapes);            
        return m_unbondedIOPlaceLocShapes;
    }
    
    // --------------------------------------------------------------------    
    //                      SL REGIONS (chips)
    // --------------------------------------------------------------------
    
    public final XgdLayerDef[] getAllSLRegionDefs() {        
        // The chip builder fills m_slRegionDefs as a side effect; once it is built, this call just
        // returns the stored array.
        getAllChipRectangles();
        return m_slRegionDefs;
    }
    
    /**
     * Collects a rectangle per chip from the global layer definitions that are SLR definitions. It
     * fills m_chipExtremas and m_slRegionDefs in the same order, so index i of all three arrays
     * refers to the same chip.
     */
    public final Triplet<Chip, Rectangle, XgdLayerDef>[] getAllChipRectangles() {
        
        if (m_chipRectangles != null) {
            return m_chipRectangles;
        }
        
        ArrayList<Triplet<Chip, Rectangle, XgdLayerDef>> chipRects = 
            new ArrayList<Triplet<Chip, Rectangle, XgdLayerDef>>(5);
        
        ArrayList<Quadruplet<Short, Short, Short, Short>> chipExtremas = 
        		new ArrayList<Quadruplet<Short, Short, Short, Short>>(5);
        
        ArrayList<XgdLayerDef> chipDefs = new ArrayList<XgdLayerDef>(8);        
               
        XgdLayerDef[] defs = XgdLayerUtils.getAllGlobalDefs();  
        Chip chip;
        Rectangle rect;
        DeviceModel dm = m_executive.getDeviceModel();
        
        for (XgdLayerDef def : defs) {   
        	
        	if (FedLayerUtils.isSLRDef(def)) {
        		
        		// Cleared before the lookup, so a definition whose chip exists ends up
        		// non-internal. Only a missing chip marks it internal; a missing rectangle just
        		// skips it.
        		def.setInternal(false);
        		// The SLR index held in the definition selects the chip on the device model.
        		chip = dm.findChipByIndex(FedLayerUtils.getSLRIndex(def));
        		
        		if(chip == null) {
        			def.setInternal(true);
        			continue;
        		}
        		
        		// The rectangle comes from the shape builder, keyed by the chip's tag.
        		rect = m_executive.m_shapeBuilder.getChipRectangle(FedUtils.getTag(chip));
        		
        		if(rect == null)
        			continue;
        		
        		chipRects.add(new Triplet<Chip, Rectangle, XgdLayerDef>(
        				chip, rect, def));
        		// Extremas are the chip's low X, low Y, high X and high Y.
        		chipExtremas.add(new Quadruplet<Short, Short, Short, Short>
        				(chip.getLowX(), chip.getLowY(), chip.getHighX(), 
        				chip.getHighY()));
        		chipDefs.add(def);
        		
        	}

        }
        
        // The arrays stay non-null even when empty, so the guard above prevents rebuilding.
        m_chipRectangles = new Triplet[chipRects.size()];
        m_chipExtremas = new Quadruplet[chipRects.size()];
        chipRects.toArray(m_chipRectangles);   
        chipExtremas.toArray(m_chipExtremas);
        
        m_slRegionDefs = new XgdLayerDef[chipDefs.size()];
        chipDefs.toArray(m_slRegionDefs);
        
        return m_chipRectangles;        
    }
    
    public final Quadruplet<Short, Short, Short, Short>[] getAllChipExtremas() {
    	getAllChipRectangles();
    	return m_chipExtremas;
    }
    
    // --------------------------------------------------------------------    
    //                      CLOCK REGIONS
    // --------------------------------------------------------------------
    public final ArrayList<ClockRegion> getAllClockRegions() {
        // Builds the clock-region shapes if needed and returns a new list of their regions, in the
        // same order. Callers may change the list without affecting the stored array.
        Triplet<ClockRegion, Shape, XgdLayerDef>[] crShapes = getAllClockRegionShapes();
        ArrayList<ClockRegion> clockRegions = new ArrayList<>(crShapes.length);
        for(Triplet<ClockRegion, Shape, XgdLayerDef> crShape : crShapes) {
            clockRegions.add(crShape.getObj1());
        }
        return clockRegions;
    }
    
    /**
     * Calling the shape builder first makes sure m_clockRegionExtremas is filled.
     */
    public final Quadruplet<Short, Short, Short, Short>[] getAllClockRegionExtremas() {
        getAllClockRegionShapes();
        return m_clockRegionExtremas;
    }
    
    /**
     * Walks the global layer definitions flagged as clock regions. Each one is resolved twice:
     * first by the ID in the definition, then by the name the coordinate holder gives that region.
     * The definition stays non-internal only when the name lookup succeeds. The shape is built
     * from the ID-resolved region's tag, while the triplet stores the name-resolved region.
     */
    public final Triplet<ClockRegion, Shape, XgdLayerDef>[] getAllClockRegionShapes() {
        
        if (m_clockRegionShapes != null) {
            return m_clockRegionShapes;
        }
        
        ArrayList<Triplet<ClockRegion, Shape, XgdLayerDef>> clockRegionShapes = 
            new ArrayList<Triplet<ClockRegion, Shape, XgdLayerDef>>(15);
        
        ArrayList<Quadruplet<Short, Short, Short, Short>> clockRegionExtremas = 
            new ArrayList<Quadruplet<Short, Short, Short, Short>>(15);
        
        ArrayList<XgdLayerDef> crDefs = new ArrayList<XgdLayerDef>(15);
               
        XgdLayerDef[] defs = XgdLayerUtils.getAllGlobalDefs();
        
        for (XgdLayerDef def : defs) {            
            if (FedLayerUtils.isClockRegionDef(def)) {                
                
                def.setInternal(false);
                
                // make sure this is actually a clock region
                ClockRegion xcr = m_executive.getDeviceModel().
                    findClockRegion(FedLayerUtils.getClockRegionId(def));
                // the coordinate holder may give a different name for this clock region
                String crName = m_executive.m_coordHolder.getClockRegionName(xcr);
                ClockRegion cr = m_executive.getDeviceModel().findClockRegion(crName);
                
                // no, mark it internal
                if (cr == null) {
                    def.setInternal(true);
                } else {
                	Shape shape = m_executive.m_shapeBuilder.getClockRegionShape(
                    		FedUtils.getTag(xcr), false);
                	
                	if(shape != null) {                		
                		clockRegionShapes.add(new Triplet<ClockRegion, Shape, XgdLayerDef>(
                				cr, shape, def));
                		crDefs.add(def);
                	}
                	// Set-up extrema
                	clockRegionExtremas.add(new Quadruplet<Short, Short, Short, Short>
            		(cr.getLowX(), cr.getLowY(), cr.getHighX(), cr.getHighY()));
                }                
            }
        }
        
        m_clockRegionShapes = new Triplet[clockRegionShapes.size()];
        m_clockRegionExtremas = new Quadruplet[clockRegionExtremas.size()];
        clockRegionShapes.toArray(m_clockRegionShapes);
        clockRegionExtremas.toArray(m_clockRegionExtremas);      
        
        m_clockRegionDefs = new XgdLayerDef[crDefs.size()];
        crDefs.toArray(m_clockRegionDefs);
        
        return m_clockRegionShapes;        
    }
    
    /**
     * Walks the visible global I/O bank definitions. Bank overlay definitions are only registered
     * in the XGD used-layer set. Others are resolved to a bank ID, and an ID of -1 marks the
     * definition internal. Banks missing from the device package are skipped. A missing shape is
     * also skipped, and is logged in GUI architect mode.
     */
    public final Triplet<IOBank, Shape, XgdLayerDef>[] getAllIOBankShapes() {

        if (m_ioBankShapes != null) {
            return m_ioBankShapes;
        }
        
        ArrayList<Triplet<IOBank, Shape, XgdLayerDef>> ioBankShapes = 
            new ArrayList<>(30);
        
        ArrayList<XgdLayerDef> ioDefs = new ArrayList<>(30);
               
        XgdLayerDef[] defs = XgdLayerUtils.getAllGlobalDefs();
        
        for (XgdLayerDef def : defs) {            
            
            if(def.isHidden() || !FedLayerUtils.isIOBankDef(def)) {
                continue;
            }
            
            if (FedLayerUtils.isBankOverlayDef(def)) {
                // Happens once per build; the guard above keeps repeat calls from registering the
                // definitions again.
                m_executive.m_xgd.m_usedLayerDefs.add(def.getId());
            } else {                
                int ioBankId = FedLayerUtils.getIOBankId(def, m_executive);
                if (ioBankId == -1) {
                    def.setInternal(true);
                } else {
                    
                    // get bank
                    final IOBank ioBank = m_executive.getDevicePackage() != null ?
                        m_executive.getDevicePackage().getIOBank(ioBankId) : null;
                    
                    if(ioBank == null) {
                        continue;
                    }
                    
                    Shape shape = 
                        m_executive.m_shapeBuilder.getIOBankShape(
                            FedUtils.getTag(ioBank),true);
                    
                    if(shape != null) {                     
                        ioBankShapes.add(new Triplet<>(ioBank, shape, def));
                        ioDefs.add(def);
                    } else if(HSystem.isGuiArchitectMode()) {
                        XgdUtils.debug("Missing I/O Bank shape: " + ioBank);
                    }
                }
            }
            
               
        }
        
        m_ioBankShapes = new Triplet[ioBankShapes.size()];
        ioBankShapes.toArray(m_ioBankShapes);      
        
        m_ioBankDefs = new XgdLayerDef[ioDefs.size()];
        ioDefs.toArray(m_ioBankDefs);
        
        return m_ioBankShapes;        
    }
    
    /**
     * Linear search by equals over the clock-region triplets, building them first if needed.
     * Returns null when the region has no shape entry.
     */
    public final XgdLayerDef getClockRegionDef(ClockRegion cr) {
        
        Triplet<ClockRegion, Shape, XgdLayerDef>[] crs  = getAllClockRegionShapes();
        
        for(Triplet<ClockRegion, Shape, XgdLayerDef> crObj : crs) {            
            if(crObj.getObj1().equals(cr)) {
                return crObj.getObj3();
            }
        }
        
        return null;
    }
    
    /**
     * Starts from the I/O bank definitions that produced a shape, so the device package was
     * non-null when they were built. Only HIGH_PERFORMANCE, HIGH_RANGE and NO_USER_IO banks get an
     * overlay entry; other types fall out of the switch with no action.
     */
    public final Pair<IOBank, Shape>[] getAllOverlayBankShapes() {
        
        if (m_ioBankOverlayShapes != null) {
            return m_ioBankOverlayShapes;
        }
        
        ArrayList<Pair<IOBank, Shape>> bankOverlayShapes = 
            new ArrayList<>(20);
        
        XgdLayerDef[] IOBankDefs = getAllIOBankDefs();
        
        for (XgdLayerDef def : IOBankDefs) {            
        	
        	if(def.isHidden()) {
                continue;
            }
            
            int ioBankId = FedLayerUtils.getIOBankId(def, m_executive);
            // An ID of -1 skips the definition, as in the builder above.
            if(ioBankId != -1) {
                IOBank ioBank = m_executive.getDevicePackage().getIOBank(ioBankId);
                if(ioBank != null) {
                // only these bank types get an overlay shape
                	switch (ioBank.getBankType()) {
                	case HIGH_PERFORMANCE:
                	case HIGH_RANGE:
                	case NO_USER_IO:
                    
                        // This shape comes from the executive's getShape, not from the shape
                        // builder used for the bank outlines.
                        Shape shape = m_executive.getShape(ioBank, false);
                        if(shape != null) {
                            bankOverlayShapes.add(new Pair(ioBank, shape));
                        }                        
	            	break;
                	}
                }
            }
        }
        
        m_ioBankOverlayShapes = new Pair[bankOverlayShapes.size()];
        bankOverlayShapes.toArray(m_ioBankOverlayShapes);
        
        return m_ioBankOverlayShapes;
    }
    
    /**
     * Same linear search as getClockRegionDef, over the I/O bank triplets.
     */
    public final XgdLayerDef getBankDef(IOBank ioBank) {
        
        Triplet<IOBank, Shape, XgdLayerDef>[] ioBankShapes  = getAllIOBankShapes();
        
        for(Triplet<IOBank, Shape, XgdLayerDef> ioBankObj : ioBankShapes) {            
            if(ioBankObj.getObj1().equals(ioBank)) {
                return ioBankObj.getObj3();
            }
        }
        
        return null;
    }
    
    /**
     * Skips the lookup when no alternate types are recorded. Otherwise it returns the stored tag
     * for the site's C pointer, or null if there is none.
     */
    public final Integer getAlternateSiteTypeTag(Site site) {
        return m_alternateSiteTypesHM.isEmpty() ? 
            null : (Integer)m_alternateSiteTypesHM.get(site.getCPtr());
    }
    
    /**
     * Decodes the site type index from the stored tag and resolves it on the device model. Returns
     * null when the site has no entry.
     */
    public SiteType getAlternateSiteType(Site site) {        
        Integer tag = (Integer)m_alternateSiteTypesHM.get(site.getCPtr());
        if(tag == null) {
            return null;
        }        
        int siteTypeIndex = FedUtils.extractSiteTypeIndex(tag);
        return m_executive.getDeviceModel().getSiteType(siteTypeIndex);
    }

    
    /**
     * Null until initHBMSitesRectangles has built the list; returned as is, not copied.
     */
    public final List<Rectangle> getAllHBMSitesRectangles() {
        return m_hbmSitesRectsList;
    }
    
    /**
     * Zero until initHBMSitesRectangles sets it from the first column pair.
     */
    public final int getHBMGridDimension() {
        return m_hbmGridDimension;
    }
    
    /**
     * Only the four hit-test caches are dropped. Built shape arrays, layer definitions and the
     * alternate site type map stay.
     */
    public final void clearCache() {        
        m_lastPointForTileCache = null;
        m_lastPointForSiteCache = null;        
        m_lastRectangleForSitesCache = null;
        m_lastRectangleForNetsCache = null;         
    }
    
    /**
     * Releases the caches, shape arrays, maps and the executive. After this no builder can run
     * again, since every builder goes through m_executive.
     */
    public final void cleanup() {
        
        clearCache();
        
        m_tileMacroCalls = null;
        m_toplevelMacroCall = null;
        m_multiRowTileTypes = null;
        
        m_ioSiteShapes = null;
        m_clockCapableIOSiteShapes = null;
        m_globalClockIOSiteShapes = null;
        m_unbondedIOSiteShapes = null;
        m_ioBankOverlayShapes = null;
        m_ioBankShapes = null;
        
        m_slRegionDefs = null;  
        m_chipRectangles = null;
        m_chipExtremas = null;
        
        m_clockRegionShapes = null;
        m_clockRegionExtremas = null;
        m_clockRegionDefs = null;
        m_ioBankDefs = null;
        m_siteDefs = null;
        m_hbmSitesRectsList = null;
        
        // Clearing before nulling also empties the list for anyone still holding a reference to
        // it, such as callers of getArcShapesCache.
        m_arcShapesA.clear();
        m_arcShapesA = null;
        
        if(m_hbmSitesRectsList != null) {
            m_hbmSitesRectsList.clear();
        }
        m_hbmSitesRectsList = null;
        
        // The same clear-then-null pattern applies to the alternate site type map and the wire and
        // arc sets.
        m_alternateSiteTypesHM.clear();
        m_alternateSiteTypesHM = null;
        m_userSpecifiedAlternateSiteType = null;
        
        m_unusedAndPartialWiresHS.clear();
        m_unusedAndPartialWiresHS = null;
        
        if(m_lastUnusedAndPartialWiresTileTagsA != null) {
            m_lastUnusedAndPartialWiresTileTagsA.clear();
        }
        m_lastUnusedAndPartialWiresTileTagsA = null;
    
        m_unusedArcsHS.clear();
        m_unusedArcsHS = null;
        
        if(m_lastUnusedArcsTileTagsA != null) {
            m_lastUnusedArcsTileTagsA.clear();
        }
        m_lastUnusedArcsTileTagsA = null;
        
        if(m_viewableAndDamagedTileTagsA != null) {
            m_viewableAndDamagedTileTagsA.clear();
        }
        m_viewableAndDamagedTileTagsA = null;
        
        if(m_viewableAndDamagedTilesC != null) {
            m_viewableAndDamagedTilesC.clear();
        }
        m_viewableAndDamagedTilesC = null;
        
        m_executive = null;
    }
}
