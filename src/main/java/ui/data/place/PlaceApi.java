package ui.data.place;

import com.google.protobuf.InvalidProtocolBufferException;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Selectable;
import ui.data.ahier.AHInstance;
import ui.data.common.Wrapper;
import ui.data.common.collection.IntVector;
import ui.data.common.collection.StringVector;
import ui.data.common.protobuf.HProtobufUtils;
import ui.data.common.shortint.ShortIntRectangle;
import ui.data.device.bel.Bel;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.clock.ClockRegion;
import ui.data.device.collection.PlaceLocPinVector;
import ui.data.device.collection.PlaceLocVector;
import ui.data.device.collection.SiteTypeVector;
import ui.data.device.collection.TileVector;
import ui.data.device.io.IOBank;
import ui.data.device.model.DeviceModel;
import ui.data.device.model.DeviceOracle;
import ui.data.device.site.Site;
import ui.data.device.site.SiteType;
import ui.data.device.tile.Tile;
import ui.data.device.view.fed.RouteApi;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.Terminal;
import ui.data.netlist.collection.InstTermVector;
import ui.data.netlist.collection.InstanceIter;
import ui.data.netlist.collection.InstanceVector;
import ui.data.netlist.collection.TerminalIter;
import ui.data.netlist.collection.TerminalVector;
import ui.data.place.protobuf.HAPL;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.data.xgd.protobuf.HXGD;
import ui.data.xgd.utils.XgdTypeUtils;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.system.memory.HProfiler;
import ui.utils.time.HTimeUtils;

/**
 * Java wrapper over a native placement object whose handle is m_cPtr. Most queries pass that
 * handle and native pointers of their arguments to placeapii, so arguments must be non-null
 * wrappers unless a method checks otherwise.
 */
public class PlaceApi extends Wrapper
{
    private Floorplan m_floorplan;

    /**
     * Constructor with c for deletion disabled
     * 
     */
    public PlaceApi(Floorplan floorplan)
    {
        // The native object is created at once, before m_floorplan is set. The floorplan's native
        // pointer must already be valid here.
        super(placeapii.new_PlaceApi(floorplan.getCPtr()), true);
        m_floorplan = floorplan;
    }

    /**
     * Left empty on purpose so the base class never frees the native object. Memory is released
     * only through cleanup().
     */
    @Override
    public void deleteCObject()
    {

    }

    /**
     * This has to be explicitly called to deleted memory, or memory may leak
     */
    public void cleanup()
    {
        // The check plus resetting to 0 make cleanup idempotent: a second call does nothing
        // instead of deleting twice. After cleanup the instance must not be used, since every
        // other call passes the zeroed handle.
        if (m_cPtr != 0)
        {
            placeapii.delete_PlaceApi(m_cPtr);
            m_cPtr = 0;
        }
    }

    /**
     * @param locSet passed in placement locations
     * @return true if the passed in placement locations can be placed
     */
    public boolean canPlace(PlaceLocSet locSet, StringBuilder message)
    {
        // The native side fills this vector with the reasons a placement is rejected.
        StringVector reasons = new StringVector();
        boolean canPlace = placeapii.PlaceApi_canPlace(m_cPtr, locSet.getCPtr(), reasons.getCPtr());

        // The caller's buffer is always cleared. An accepted placement leaves it empty, and a
        // rejected one carries only the first reason even when several were reported.
        message.setLength(0);
        if (reasons.size() > 0)
        {
            message.append(reasons.front());
        }

        return canPlace;
    }

    /**
     * @return net bounding box (all routes) of placed net in device coordinates
     */
    public ShortIntRectangle getNetBoundingBox(Net net)
    {
        return new ShortIntRectangle(placeapii.PlaceApi_getNetBB(m_cPtr, net.getCPtr()), true);
    }

    /**
     * @return all placed leaf instances for the passed in physical primitive location (bel)
     */
    public ArrayList<Instance> getAllInstancesForPlaceLoc(PlaceLoc loc)
    {
        /** first get all leaf instances for the location. */
        InstanceIter iter = createInstanceIter(loc);

        /** create even if zero instances, avoid null checks */
        ArrayList<Instance> arr = new ArrayList<Instance>();

        while (iter.hasNext())
        {
            arr.add(iter.next());
        }
        return arr;
    }

    /**
     * @return instance iterator for the passed in placement location
     * @note iter of size zero created and avoid null checks
     */
    public InstanceIter createInstanceIter(PlaceLoc loc)
    {
        // Returns an iterator even when nothing is placed at loc, so callers can loop without a
        // null check.
        return new InstanceIter(placeapii.PlaceApi_createInstanceIter(m_cPtr, loc.getCPtr()));
    }

    /**
     * @return instance iterator for all placed leaf instances
     */
    public InstanceIter createInstanceIter()
    {
        // Unlike the per-location overload, this returns null when placement is not ready, so
        // callers must check for null.
        if (isReady() == false)
        {
            return null;
        }
        return new InstanceIter(placeapii.PlaceApi_createAllInstanceIter(m_cPtr), this);
    }

    /**
     * @return terminal iterator for all placed terminals
     */
    public TerminalIter createTerminalIter()
    {
        return new TerminalIter(placeapii.PlaceApi_createAllTerminalIter(m_cPtr), this);
    }

    /**
     * @return bel type instance iterator for the passed in placement location
     */
    public InstanceIter createBelTypeInstanceIter(PlaceLoc loc)
    {
        // Returns null for a null location or when placement is not ready, never an empty
        // iterator.
        if (loc == null || isReady() == false)
        {
            return null;
        }

        return new InstanceIter(placeapii.PlaceApi_createBelTypeInstanceIter(m_cPtr, loc.getCPtr()));
    }

    /**
     * @return bel type instance iterator for all placed leaf instances
     */
    public InstanceIter createBelTypeInstanceIter()
    {
        if (isReady() == false)
        {
            return null;
        }

        return new InstanceIter(placeapii.PlaceApi_createAllBelTypeInstanceIter(m_cPtr), this);
    }

    /**
     * @note there may be more than one instance at a given location, the first one is returned
     */
    public Instance getInstance(PlaceLoc loc)
    {
        // The count check avoids building a native iterator for an empty location. When several
        // instances share the location, only the first one is returned.
        if (hasPlacement(loc) == false)
        {
            return null;
        }
        InstanceIter iter = createInstanceIter(loc);
        if (iter.hasNext())
        {
            return iter.next();
        }
        return null;
    }

    /**
     * @return all placed instances for the passed in tile tags, e.g. get all placed instances for a next device view
     */
    public ArrayList<Instance> getAllInstancesForTileTags(Collection<Integer> tileTags)
    {
        // A null or empty tag collection leaves inBytes null, which is sent as length 0. The
        // one-byte array just gives the native call a non-null buffer; its content is never meant
        // to be read.
        byte[] inBytes = null;
        if (tileTags != null && tileTags.isEmpty() == false)
        {
            inBytes = HProtobufUtils.toByteArray(tileTags);
        }

        // This is a two-step protocol: first ask the size of the serialized result, then copy it
        // into a buffer of that size. The size call has to come first because the byte-array call
        // copies what it produced.
        int size = (int) placeapii.PlaceApi_getAllInstancesSize(m_cPtr,
                inBytes == null ? new byte[1] : inBytes, inBytes == null ? 0 : inBytes.length);
        // An empty result gives a new empty list, not null.
        if (size <= 0)
        {
            return new ArrayList<Instance>();
        }

        // One spare byte is allocated beyond the reported size. The native copy is still limited
        // to size bytes. For example, a size of 24 gives a 25-byte buffer.
        byte[] retBuf = new byte[size + 1];
        placeapii.PlaceApi_getAllInstancesByteArray(m_cPtr, retBuf, size);
        List<Long> cPtrs = HProtobufUtils.processLongs(retBuf);

        ArrayList<Instance> instancesA = new ArrayList<Instance>(cPtrs.size());
        for (Long cptr : cPtrs)
        {
            instancesA.add(new Instance(cptr));
        }

        return instancesA;
    }

    /**
     * @return all placed instances for the passed in tile tags and clock region
     */
    public ArrayList<Instance> getAllInstancesForClockRegion(Collection<Integer> tileTags, ClockRegion clockRegion)
    {
        byte[] inBytes = null;
        if (tileTags != null && tileTags.isEmpty() == false)
        {
            inBytes = HProtobufUtils.toByteArray(tileTags);
        }

        // Same size-then-copy protocol as the tile-tag query, with the result restricted to
        // clockRegion. The copy step uses the shared getAllInstancesByteArray, so it fetches
        // whatever the preceding size call produced.
        int size = (int) placeapii.PlaceApi_getAllInstancesForClockRegionSize(m_cPtr,
                inBytes == null ? new byte[1] : inBytes, inBytes == null ? 0 : inBytes.length, clockRegion.getCPtr());
        if (size <= 0)
        {
            return new ArrayList<Instance>();
        }

        byte[] retBuf = new byte[size + 1];
        placeapii.PlaceApi_getAllInstancesByteArray(m_cPtr, retBuf, size);
        List<Long> cPtrs = HProtobufUtils.processLongs(retBuf);

        ArrayList<Instance> instancesA = new ArrayList<Instance>(cPtrs.size());
        for (Long cptr : cPtrs)
        {
            instancesA.add(new Instance(cptr));
        }

        return instancesA;
    }

    /**
     * @return all placed instances for the passed in tiles, e.g. get all placed instances for a next device view
     */
    public ArrayList<Instance> getAllInstancesForTiles(ArrayList<Tile> tiles)
    {
        // Tiles are turned into XGD tile tags, so this gives the same result as
        // getAllInstancesForTileTags for those tags.
        ArrayList<Integer> tileTags = new ArrayList<Integer>(tiles.size());
        for (Tile tile : tiles)
        {
            tileTags.add(getTileTag((int) tile.getIndex()));
        }
        return getAllInstancesForTileTags(tileTags);
    }

    /**
     * @return all placed instances for the passed in tiles and clock region
     */
    public ArrayList<Instance> getAllInstancesForClockRegion(ArrayList<Tile> tiles, ClockRegion clockRegion)
    {
        ArrayList<Integer> tileTags = new ArrayList<Integer>(tiles.size());
        for (Tile tile : tiles)
        {
            tileTags.add(getTileTag((int) tile.getIndex()));
        }
        return getAllInstancesForClockRegion(tileTags, clockRegion);
    }

    /**
     * Same query as getAllInstancesForTileTags, but returns raw native pointers as a set, which
     * drops duplicates. Unlike that method, it returns null, not an empty collection, when nothing
     * matches.
     */
    public HashSet<Long> getAllInstanceCPtrsForTileTags(Collection<Integer> tileTags)
    {
        byte[] inBytes = null;
        if (tileTags != null && tileTags.isEmpty() == false)
        {
            inBytes = HProtobufUtils.toByteArray(tileTags);
        }

        int size = (int) placeapii.PlaceApi_getAllInstancesSize(m_cPtr,
                inBytes == null ? new byte[1] : inBytes, inBytes == null ? 0 : inBytes.length);
        if (size <= 0)
        {
            return null;
        }

        byte[] retBuf = new byte[size + 1];
        placeapii.PlaceApi_getAllInstancesByteArray(m_cPtr, retBuf, size);
        List<Long> cPtrs = HProtobufUtils.processLongs(retBuf);

        HashSet<Long> instanceCPtrs = new HashSet<Long>(cPtrs.size());
        instanceCPtrs.addAll(cPtrs);

        return instanceCPtrs;
    }

    /**
     * @return available secondary sites for the passed in site
     */
    public ArrayList<SiteType> getAllAlternateSiteTypesForSite(Site site, boolean isIncludePrimarySiteType)
    {
        SiteTypeVector stv = new SiteTypeVector();
        // The flag chooses whether the site's own primary type is included alongside its
        // alternates.
        placeapii.PlaceApi_getSecondarySites(m_cPtr, site.getCPtr(), stv.getCPtr(), isIncludePrimarySiteType);

        ArrayList<SiteType> siteTypes = stv.getAllSiteTypes();

        // Each returned site type is bound back to the queried site so later calls on it know
        // their owner.
        for (SiteType st : siteTypes)
        {
            st.setSite(site);
        }

        return siteTypes;
    }

    /**
     * @return site type found for the passed in type name and site
     */
    public SiteType findSiteTypeByName(Site site, String typeName)
    {
        // Includes the primary type, so the site's own type name also matches. Matching is exact
        // and case-sensitive, and null is returned when no name matches.
        ArrayList<SiteType> siteTypes = getAllAlternateSiteTypesForSite(site, true);
        for (SiteType st : siteTypes)
        {
            if (st.getName().equals(typeName))
            {
                return st;
            }
        }
        return null;
    }

    /**
     * @return Long cptrs for all SiteType objects for all secondary sites
     */
    public List<Long> getAllAlternateSiteCptrs()
    {
        // Size-then-copy protocol again. It returns null, not an empty list, when there are no
        // secondary sites.
        int size = (int) placeapii.PlaceApi_getAllSecondarySitesSize(m_cPtr);
        if (size <= 0)
        {
            return null;
        }

        byte[] retBuf = new byte[size + 1];
        placeapii.PlaceApi_getAllSecondarySitesByteArray(m_cPtr, retBuf, size);
        return HProtobufUtils.processLongs(retBuf);
    }

    /**
     * @return IOBank for the given site if defined otherwise return null
     */
    public IOBank getIOBankForSite(Site site)
    {
        long cPtr = placeapii.PlaceApi_getIOBankForSite(m_cPtr, site.getCPtr());
        // A zero pointer means no bank is defined. It is reported as null rather than wrapped.
        if (cPtr == 0)
        {
            return null;
        }
        return new IOBank(cPtr);
    }

    /**
     * @return IOBank for the given bel if defined otherwise return null
     */
    public IOBank getIOBankForBel(Bel bel)
    {
        long cPtr = placeapii.PlaceApi_getIOBankForBel(m_cPtr, bel.getCPtr());
        if (cPtr == 0)
        {
            return null;
        }
        return new IOBank(cPtr);
    }

    /**
     * @return IOBank for the given instance if defined otherwise return null
     */
    public IOBank getIOBankForInstance(Instance instance)
    {
        long cPtr = placeapii.PlaceApi_getIOBankForInstance(m_cPtr, instance.getCPtr());
        if (cPtr == 0)
        {
            return null;
        }
        return new IOBank(cPtr);
    }

    /**
     * @return IOBank for the given terminal if defined otherwise return null
     */
    public IOBank getIOBankForTerminal(Terminal terminal)
    {
        long cPtr = placeapii.PlaceApi_getIOBankForTerminal(m_cPtr, terminal.getCPtr());
        if (cPtr == 0)
        {
            return null;
        }
        return new IOBank(cPtr);
    }

    /**
     * @return IOBank for the given instTerm if defined otherwise return null
     */
    public IOBank getIOBankForInstTerm(InstTerm instTerm)
    {
        // Null input, or an instTerm without an instance, gives null. Otherwise the bank is
        // resolved through the owning instance.
        if (instTerm == null)
        {
            return null;
        }
        Instance instance = instTerm.getInstance();
        if (instance == null)
        {
            return null;
        }

        long cPtr = placeapii.PlaceApi_getIOBankForInstance(m_cPtr, instance.getCPtr());
        if (cPtr == 0)
        {
            return null;
        }
        return new IOBank(cPtr);
    }

    /**
     * @return primitive/placed SiteType for the given Site
     */
    public SiteType getSitePrimitive(Site site)
    {
        // A zero pointer means nothing is placed that changes the site type, so the site's own
        // default type is returned instead.
        long cPtr = placeapii.PlaceApi_getSitePrimitive(m_cPtr, site.getCPtr());
        if (cPtr == 0)
        {
            return site.getSiteType();
        }
        return new SiteType(cPtr);
    }

    public SiteType getSiteType(Site site)
    {
        return getSitePrimitive(site);
    }

    /**
     * @return all place locations for the passed in instances, tiles are optional and can be null.
     */
    public List<PlaceLoc> getAllPlaceLocsForInstances(ArrayList<Instance> instances, Collection<Tile> tiles)
    {
        // The elapsed time is logged to the profiler under a label. The 2.0 value passed with it
        // is presumably a reporting threshold.
        long ms = HTimeUtils.now();
        PlaceLocVector plv = new PlaceLocVector();
        // Tiles may be null; the vector wrapper is built either way and the native side handles
        // the filtering.
        placeapii.PlaceApi_getAllPlacedLocs(m_cPtr, new InstanceVector(instances).getCPtr(), new TileVector(tiles)
                .getCPtr(), plv.getCPtr());
        HProfiler.log("PlaceApi.getAllPlaceLocs", ms, 2.0F);
        return plv.getAllPlaceLocs(m_floorplan.getDeviceInfo());
    }

    /**
     * @return place locs in passed in set and tile visible
     */
    public List<PlaceLoc> getAllVisiblePlaceLocs(ArrayList<PlaceLoc> locs, Collection<Tile> tiles)
    {
        PlaceLocVector plv = new PlaceLocVector();
        placeapii.PlaceApi_getVisiblePlaceLocs(m_cPtr, new PlaceLocVector(locs).getCPtr(), new TileVector(tiles)
                .getCPtr(), plv.getCPtr());
        return plv.getAllPlaceLocs(m_floorplan.getDeviceInfo());
    }

    /**
     * @return instances in passed in set and tile visible
     */
    public List<Instance> getAllVisibleInstances(ArrayList<Instance> instances, Collection<Tile> tiles)
    {
        InstanceVector iv = new InstanceVector();
        placeapii.PlaceApi_getVisibleInstances(m_cPtr, new InstanceVector(instances).getCPtr(), new TileVector(tiles)
                .getCPtr(), iv.getCPtr());

        return iv.getAllInstances();
    }

    /**
     * @return all sites in tiles given by tile tags
     */
    public HAPL.PlacedSites getAllPlacedSites(Collection<Integer> tileTags, Collection<Selectable> instances,
            boolean isSliceSitesOnly)
    {
        // Request bytes are built only when a filter is given. With both filters null, the native
        // side receives length 0 and answers for the whole design.
        byte[] inBytes = null;
        if (tileTags != null || instances != null)
        {
            HAPL.PlacedSites.Builder psBuilder = HAPL.PlacedSites.newBuilder();

            if (tileTags != null)
            {
                psBuilder.addAllTileTags(tileTags);
            }

            if (instances != null)
            {
                ArrayList<Long> cPtrs = new ArrayList<>(instances.size());
                for (Selectable instance : instances)
                {
                    // Every element must be an Instance; any other Selectable fails the cast with
                    // ClassCastException.
                    cPtrs.add(((Instance) instance).getCPtr());
                }
                psBuilder.addAllInstanceCptrs(cPtrs);
            }

            HAPL.PlacedSites psTileTags = psBuilder.build();
            inBytes = psTileTags.toByteArray();
        }

        int size = (int) placeapii.PlaceApi_getAllPlacedSitesSize(m_cPtr, inBytes == null ? new byte[1] : inBytes,
                inBytes == null ? 0 : inBytes.length, isSliceSitesOnly);
        if (size <= 0)
        {
            return null;
        }

        // As elsewhere, one spare byte is allocated past the native payload.
        byte[] retBuf = new byte[size + 1];
        placeapii.PlaceApi_getAllPlacedSitesByteArray(m_cPtr, retBuf, size);

        try
        {
            HAPL.PlacedSites.Builder builder = HAPL.PlacedSites.newBuilder();
            // Parses exactly the payload bytes: the extra byte at the end is excluded by passing
            // length - 1.
            return builder.mergeFrom(retBuf, 0, retBuf.length - 1).build();
        }
        catch (InvalidProtocolBufferException e)
        {
            // A bad payload is logged and reported as null, the same as an empty result. Callers
            // cannot tell the two apart.
            HSystem.debug(e);
            return null;
        }
    }

    /**
     * @return all tiles for the design.
     */
    public HAPL.PlacedTiles getPlacedTiles()
    {
        // Passing no filters and both flags false asks for every placed tile in the design.
        return getAllPlacedTiles(null, null, null, false, false);
    }

    /**
     * @return number of tiles containing usage
     */
    public int getNumPlacedTiles()
    {
        HAPL.PlacedTiles placedTiles = getPlacedTiles();
        if (placedTiles == null)
        {
            return 0;
        }
        // A null result, meaning nothing is placed, counts as zero tiles.
        return placedTiles.getTileListList().size();
    }

    /**
     * @return all tiles for the design.
     */
    public HAPL.PlacedTiles getAllPlacedTiles(Collection<Integer> tileTags, Collection<Selectable> instances,
            ArrayList<Integer> tagInstance, boolean isCLBTilesOnly, boolean isReturnTilesOnly)
    {
        byte[] inBytes = null;
        if (tileTags != null || instances != null)
        {
            HAPL.PlacedTiles.Builder ptBuilder = HAPL.PlacedTiles.newBuilder();

            if (tileTags != null)
            {
                ptBuilder.addAllTileTags(tileTags);
            }

            if (instances != null)
            {
                // Without tagInstance, instances are sent as plain pointers. With it, each
                // instance is paired with a tile tag by position, so tagInstance must hold at
                // least as many entries as there are instances, or get throws.
                if (tagInstance == null)
                {
                    ArrayList<Long> cPtrs = new ArrayList<>(instances.size());
                    for (Selectable instance : instances)
                    {
                        cPtrs.add(((Instance) instance).getCPtr());
                    }
                    ptBuilder.addAllInstanceCptrs(cPtrs);
                }
                else
                {
                    // attribute tile to instance
                    ArrayList<HAPL.TagInstance> tagInstances = new ArrayList<>(instances.size());

                    int ii = 0;
                    for (Selectable instance : instances)
                    {
                        HAPL.TagInstance.Builder tagInstanceBuilder = HAPL.TagInstance.newBuilder();
                        tagInstanceBuilder.setCptr(((Instance) instance).getCPtr());
                        tagInstanceBuilder.setTag(tagInstance.get(ii++));
                        tagInstances.add(tagInstanceBuilder.build());
                    }
                    ptBuilder.addAllTagInstances(tagInstances);
                }

                HAPL.PlacedTiles ptTileTags = ptBuilder.build();
                inBytes = ptTileTags.toByteArray();
            }
            else
            {
                // With only tile tags given, the request carries just the tags.
                HAPL.PlacedTiles ptTileTags = ptBuilder.build();
                inBytes = ptTileTags.toByteArray();
            }
        }

        int size = (int) placeapii.PlaceApi_getAllPlacedTilesSize(m_cPtr, inBytes == null ? new byte[1] : inBytes,
                inBytes == null ? 0 : inBytes.length, isCLBTilesOnly, isReturnTilesOnly);
        if (size <= 0)
        {
            return null;
        }

        // Same spare-byte buffer and length - 1 parse as getAllPlacedSites.
        byte[] retBuf = new byte[size + 1];
        placeapii.PlaceApi_getAllPlacedTilesByteArray(m_cPtr, retBuf, size);

        try
        {
            HAPL.PlacedTiles.Builder builder = HAPL.PlacedTiles.newBuilder();
            return builder.mergeFrom(retBuf, 0, retBuf.length - 1).build();
        }
        catch (InvalidProtocolBufferException e)
        {
            HSystem.debug(e);
            return null;
        }
    }

    public int instanceSize(PlaceLoc loc)
    {
        // Returns 0 before placement is ready instead of querying the native object.
        return isReady() ? placeapii.PlaceApi_locInstanceSize(m_cPtr, loc.getCPtr()) : 0;
    }

    /**
     * @return true if the given/passed in instance is a Hard IP Block
     */
    public boolean isHardIPBlock(Instance inst)
    {
        return placeapii.PlaceApi_isHardIPBlock(m_cPtr, inst.getCPtr());
    }

    public boolean hasHardIPBlocks(List<Instance> instancesList)
    {
        InstanceVector instanceVector = new InstanceVector(instancesList);
        return placeapii.PlaceApi_hasHardIPBlocks(m_cPtr, instanceVector.getCPtr());
    }

    public boolean hasPlacement(PlaceLoc loc)
    {
        return instanceSize(loc) > 0;
    }

    public boolean hasPlacement(PlaceLocPin locPin)
    {
        return getInstTermForPlaceLocPin(locPin) != null;
    }

    public int instanceSizeForTile(Tile tile)
    {
        if (isReady() == false)
        {
            return 0;
        }

        // Sums the per-site counts over every site in the tile, returning 0 when not ready or when
        // the tile has no sites.
        ArrayList<Site> sites = tile.getAllSites(m_floorplan.getDeviceModel());
        if (sites.isEmpty())
        {
            return 0;
        }

        int num = 0;
        for (Site site : sites)
        {
            num += placeapii.PlaceApi_siteInstanceSize(m_cPtr, site.getCPtr());
        }
        return num;
    }

    public int instanceSizeForSite(Site site)
    {
        return isReady() ? placeapii.PlaceApi_siteInstanceSize(m_cPtr, site.getCPtr()) : 0;
    }

    /**
     * @return true if any instances placed at any place location on site
     */
    public boolean hasPlacement(Site site)
    {
        return instanceSizeForSite(site) > 0;
    }

    public boolean hasPlacement(Tile tile)
    {
        return instanceSizeForTile(tile) > 0;
    }

    public int placedInstanceSize(Site site)
    {
        return placeapii.PlaceApi_placedInstanceSize(m_cPtr, site.getCPtr());
    }

    /**
     * @return number of instances definitely fixed/locked to site
     */
    public int fixedInstanceSize(Site site)
    {
        return placeapii.PlaceApi_fixedInstanceSize(m_cPtr, site.getCPtr());
    }

    public boolean hasInstancePlacement()
    {
        return instanceSize() > 0;
    }

    public int getNumInstances()
    {
        return instanceSize();
    }

    public int instanceSize()
    {
        return isReady() ? placeapii.PlaceApi_allInstanceSize(m_cPtr) : 0;
    }

    public boolean isReady()
    {
        return placeapii.PlaceApi_isReady(m_cPtr);
    }

    public boolean hasTerminalPlacement()
    {
        return terminalSize() > 0;
    }

    public int getNumTerminals()
    {
        return terminalSize();
    }

    public int terminalSize()
    {
        return placeapii.PlaceApi_terminalSize(m_cPtr);
    }

    public int belTypeInstanceSize(PlaceLoc loc)
    {
        return placeapii.PlaceApi_belTypeInstanceSize(m_cPtr, loc.getCPtr());
    }

    public int belTypeInstanceSize()
    {
        return placeapii.PlaceApi_allBelTypeInstanceSize(m_cPtr);
    }

    /**
     * @return get the placement location on site of placed instance
     */
    public PlaceLoc getPlaceLoc(Instance instance)
    {
        // No zero-pointer check is made here, unlike getPlaceLocForTerminal. An unplaced instance
        // therefore still yields a PlaceLoc object, never null.
        PlaceLoc loc = new PlaceLoc(placeapii.PlaceApi_getInstLoc(m_cPtr, instance.getCPtr()), m_floorplan
                .getDeviceInfo(), true);
        return loc;
    }

    /**
     * @return get all the placement location on site of placed instance. The initial PlaceLoc is getPlaceLoc(instance).
     *         Then add the PlaceLocs of all shapes linked to the instance.
     */
    public ArrayList<PlaceLoc> getAllPlaceLocsForInstance(Instance instance)
    {
        ArrayList<PlaceLoc> locs = new ArrayList<PlaceLoc>();
        // The instance's own location comes first. Shape members and terminal source locations are
        // appended afterwards, skipping duplicates through PlaceLoc equality.
        PlaceLoc loc = new PlaceLoc(placeapii.PlaceApi_getInstLoc(m_cPtr, instance.getCPtr()), m_floorplan
                .getDeviceInfo(), true);
        locs.add(loc);

        // A cheap early exit, though it performs the same native shape query that the following
        // call repeats.
        if (hasShapeInstances(instance, true) == false)
        {
            return locs;
        }

        Pair<ArrayList<Instance>, ArrayList<Terminal>> shapeInstances = getAllShapeInstancesAndTerminalsForInstance(
                instance, true);
        if (shapeInstances.getObj1() != null)
        {
            for (Instance inst : shapeInstances.getObj1())
            {
                loc = new PlaceLoc(placeapii.PlaceApi_getInstLoc(m_cPtr, inst.getCPtr()), m_floorplan.getDeviceInfo(),
                        true);
                if (locs.contains(loc) == false)
                {
                    locs.add(loc);
                }
            }
        }

        // Look for terminal static source shapes to get PlaceLoc
        if (shapeInstances.getObj2() != null)
        {
            for (Terminal term : shapeInstances.getObj2())
            {
                loc = new PlaceLoc(placeapii.PlaceApi_getTermLoc(m_cPtr, term.getCPtr()), m_floorplan.getDeviceInfo(),
                        true);
                if (locs.contains(loc) == false)
                {
                    locs.add(loc);
                }
            }
        }

        return locs;
    }

    /**
     * @return all shape instances linked to the passed in instance
     */
    public ArrayList<Instance> getAllShapeInstances(Instance instance)
    {
        ArrayList<Instance> instances = new ArrayList<Instance>();
        if (hasShapeInstances(instance, true) == false)
        {
            return instances;
        }

        Pair<ArrayList<Instance>, ArrayList<Terminal>> shapeInstances = getAllShapeInstancesAndTerminalsForInstance(
                instance, true);
        if (shapeInstances.getObj1() != null)
        {
            for (Instance inst : shapeInstances.getObj1())
            {
                if (instances.contains(inst) == false)
                {
                    instances.add(inst);
                }
            }
        }
        return instances;
    }

    /**
     * @return get the site of placed instance
     */
    public Site getSite(Instance instance)
    {
        PlaceLoc loc = getPlaceLoc(instance);
        // getPlaceLoc never returns null, so the null branch here is not taken in practice.
        return loc == null ? null : loc.getSite();
    }

    /**
     * @return get the placement location on site of placed instance associated with instTerm
     */
    public PlaceLoc getPlaceLoc(InstTerm instTerm)
    {
        return getPlaceLoc(instTerm.getInstance());
    }

    public boolean isPhysicalCell(PlaceLoc loc, RouteApi routeApi)
    {
        return routeApi.isPhysicalCell(loc);
    }

    public String getPhysicalCellEQN(PlaceLoc loc, RouteApi routeApi)
    {
        return routeApi.getPhysicalCellEQN(loc);
    }

    public ArrayList<PlaceLocPin> getAllPlaceLocPinsForInstTerm(InstTerm instTerm)
    {
        // PlaceLocPins has a container with the PlaceLoc stored in it.
        PlaceLocPinVector locPinVector = new PlaceLocPinVector(getPlaceLoc(instTerm));
        int numPins = placeapii.PlaceApi_getPhyPins(m_cPtr, instTerm.getCPtr(), locPinVector.getCPtr());

        if (numPins == 0)
        {
            return new ArrayList<PlaceLocPin>();
        }

        // fix the PlaceLocPin bel reference
        return locPinVector.getAllPlaceLocPins(true);
    }

    public ArrayList<PlaceLocPin> getAllPlaceLocPinsForInstance(Instance instance)
    {
        PlaceLoc loc = getPlaceLoc(instance);
        if (loc == null)
        {
            return new ArrayList<PlaceLocPin>();
        }
        else
        {
            PlaceLocPinVector locPinVector = new PlaceLocPinVector(loc);
            int numPins = placeapii.PlaceApi_getPhysicalPins(m_cPtr, instance.getCPtr(), locPinVector.getCPtr());

            if (numPins == 0)
            {
                return new ArrayList<PlaceLocPin>();
            }

            // fix the PlaceLocPin bel reference
            return locPinVector.getAllPlaceLocPins(true);
        }
    }

    /**
     * @return All pin names associated with the passed in instTerm as comma separated string, e.g. "P, A, I" etc
     */
    public String getAllPlaceLocPinNamesAsCommaSeparatedString(InstTerm instTerm)
    {
        ArrayList<PlaceLocPin> placeLocPins = getAllPlaceLocPinsForInstTerm(instTerm);
        if (placeLocPins.isEmpty())
        {
            return "";
        }

        // Pin names are listed up to index 10, which is 11 names joined by ", ". At index 11 the
        // loop appends " ... " and then the name at index 10 again, and stops. For example, 15
        // pins give "p0, ..., p10 ... p10".
        StringBuilder sb = new StringBuilder(5);
        for (int ii = 0; ii < placeLocPins.size(); ii++)
        {
            if (ii > 10)
            {
                sb.append(" ... ").append(placeLocPins.get(ii - 1).getName());
                break;
            }
            sb.append(placeLocPins.get(ii).getName());
            if (ii + 1 < placeLocPins.size() && ii < 10)
            {
                sb.append(", ");
            }
        }

        return sb.toString();
    }

    /**
     * @return all site instTerms in a given instance, i.e. A, B, C .. etc
     */
    public ArrayList<InstTerm> getAllInstTermsForInstance(Instance instance)
    {
        InstTermVector instTermVector = new InstTermVector();
        int numPins = placeapii.PlaceApi_getLogicalPins(m_cPtr, instance.getCPtr(), instTermVector.getCPtr());

        if (numPins == 0)
        {
            return new ArrayList<InstTerm>();
        }

        return instTermVector.getAllInstTerms();
    }

    /**
     * @return InstTerm associated with a site instance, i.e. a site instTerm.
     */
    public ArrayList<InstTerm> getAllInstTermsForPlaceLocPin(PlaceLocPin pin)
    {
        // Pins that are rbel or bad never have instTerms, so the native query is skipped for them.
        if (pin.isRbel() || pin.isBad())
        {
            return new ArrayList<InstTerm>();
        }
        else
        {
            InstTermVector instTermVector = new InstTermVector();
            placeapii.PlaceApi_getInstTerms(m_cPtr, pin.getCPtr(), instTermVector.getCPtr());
            return instTermVector.getAllInstTerms();
        }
    }

    public InstTerm getInstTermForPlaceLocPin(PlaceLocPin pin)
    {
        ArrayList<InstTerm> instTerms = getAllInstTermsForPlaceLocPin(pin);
        if (instTerms.isEmpty())
        {
            return null;
        }
        // Only the first instTerm is returned; any others are dropped.
        return instTerms.get(0);
    }

    public ArrayList<Signal> getAllSignalsForPlaceLoc(PlaceLoc loc)
    {
        // Get all associated terminals through the netlist pointer.
        ArrayList<Terminal> terminals = getAllTerminalsForPlaceLoc(loc);

        ArrayList<Signal> signals = new ArrayList<Signal>(terminals.size());
        SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();
        for (Terminal terminal : terminals)
        {
            // Terminals without a signal in the netlist's signal tree are skipped.
            Signal signal = terminal.getSignal(signalTree);
            if (signal != null)
            {
                signals.add(signal);
            }
        }
        return signals;
    }

    public ArrayList<Terminal> getAllTerminalsForPlaceLoc(PlaceLoc loc)
    {
        TerminalVector tv = new TerminalVector();
        placeapii.PlaceApi_getTerminals(m_cPtr, loc.getCPtr(), tv.getCPtr());
        return tv.getAllTerminals();
    }

    public ArrayList<Terminal> getAllTerminalsForSite(Site site)
    {
        ArrayList<Terminal> terminals = new ArrayList<Terminal>();
        // Results are merged across all of the site's locations. contains keeps the list free of
        // duplicates at O(n²) cost.
        ArrayList<PlaceLoc> locs = site.getAllPlaceLocs(m_floorplan.getDeviceModel());
        for (PlaceLoc loc : locs)
        {
            ArrayList<Terminal> terms = getAllTerminalsForPlaceLoc(loc);
            for (Terminal term : terms)
            {
                if (terminals.contains(term) == false)
                {
                    terminals.add(term);
                }
            }
        }
        return terminals;
    }

    public ArrayList<Signal> getAllSignalsForSite(Site site)
    {
        ArrayList<PlaceLoc> locs = site.getAllPlaceLocs(m_floorplan.getDeviceModel());
        ArrayList<Signal> signals = new ArrayList<Signal>();
        for (PlaceLoc loc : locs)
        {
            ArrayList<Signal> sigs = getAllSignalsForPlaceLoc(loc);
            for (Signal sig : sigs)
            {
                if (signals.contains(sig) == false)
                {
                    signals.add(sig);
                }
            }
        }
        return signals;
    }

    public ArrayList<Terminal> getAllTerminalsForTile(Tile tile)
    {
        ArrayList<Terminal> terminals = new ArrayList<Terminal>();
        ArrayList<Site> sites = tile.getAllSites(m_floorplan.getDeviceModel());
        for (Site site : sites)
        {
            ArrayList<Terminal> terms = getAllTerminalsForSite(site);
            for (Terminal term : terms)
            {
                if (terminals.contains(term) == false)
                {
                    terminals.add(term);
                }
            }
        }
        return terminals;
    }

    public ArrayList<Signal> getAllSignalsForTile(Tile tile)
    {
        ArrayList<Site> sites = tile.getAllSites(m_floorplan.getDeviceModel());
        ArrayList<Signal> signals = new ArrayList<Signal>();
        for (Site site : sites)
        {
            ArrayList<Signal> sigs = getAllSignalsForSite(site);
            for (Signal sig : sigs)
            {
                if (signals.contains(sig) == false)
                {
                    signals.add(sig);
                }
            }
        }

        // Also retrieve any signals for a Partition Pin.
        if (m_floorplan.hasPartitionPins() && m_floorplan.getPartitionPinMgr().hasTerminals(tile))
        {
            signals.addAll(m_floorplan.getPartitionPinMgr().getAllSignals(tile,
                    m_floorplan.getNetlist().getSignalTree()));
        }

        return signals;
    }

    public String getLockedPinsForInstance(Instance instance)
    {
        return placeapii.PlaceApi_getLockedPins(m_cPtr, instance.getCPtr(), "");
    }

    /**
     * Retrieves the location for a terminal if there is one.
     */

    public PlaceLoc getPlaceLocForTerminal(Terminal terminal)
    {
        // Null means either placement is not ready or the terminal has no location.
        if (isReady() == false)
            return null;
        long cPtr = placeapii.PlaceApi_getTermLoc(m_cPtr, terminal.getCPtr());
        if (cPtr == 0)
            return null;
        return new PlaceLoc(cPtr, getFloorplan().getDeviceInfo(), true);
    }

    public PlaceLoc getPlaceLocForSignal(Signal signal)
    {
        return getPlaceLocForTerminal(signal.getTerminal());
    }

    public Site getSiteForSignal(Signal signal)
    {
        PlaceLoc loc = getPlaceLocForSignal(signal);
        return loc == null ? null : loc.getSite();
    }

    public Tile getTileForSignal(Signal signal)
    {
        Site site = getSiteForSignal(signal);
        return site == null ? null : site.getTile();
    }

    public Site getSiteForTerminal(Terminal terminal)
    {
        PlaceLoc loc = getPlaceLocForTerminal(terminal);
        return loc == null ? null : loc.getSite();
    }

    public Tile getTileForTerminal(Terminal terminal)
    {
        Site site = getSiteForTerminal(terminal);
        return site == null ? null : site.getTile();
    }

    public ArrayList<Integer> getAllSitePinIndicesForPlaceLoc(PlaceLoc loc)
    {
        IntVector sitePinIndices = new IntVector();
        int numPins = placeapii.PlaceApi_getSitePins(m_cPtr, loc.getCPtr(), sitePinIndices.getCPtr());

        if (numPins == 0)
        {
            return new ArrayList<Integer>();
        }

        return sitePinIndices.getAllInts();
    }

    /**
     * @return bel type for passed in instance
     */
    public int getBelTypeForInstance(Instance inst)
    {
        return placeapii.PlaceApi_getBelType(m_cPtr, inst.getCPtr());
    }

    /**
     * @return true if the site type of the given instance is a slice
     */
    public boolean isSliceType(Instance inst)
    {
        Site site = getSite(inst);
        return site != null && site.isSliceType();
    }

    /**
     * @return true if a bel constraint is supported for the passed in primitive and leaf instances
     */
    public boolean supportBelConstraint(Instance primInst, Instance leafInst)
    {
        return placeapii.PlaceApi_supportBelConstraint(m_cPtr, primInst.getCPtr(), leafInst.getCPtr());
    }

    public boolean isSliceSite(Site site)
    {
        // The native helper named isCenterSite answers this query.
        return placeapii.PlaceApi_isCenterSite(m_cPtr, site.getCPtr());
    }

    public boolean isInstanceHierarchical(AHInstance instance)
    {
        return placeapii.PlaceApi_isHierarchical(m_cPtr, instance.getCPtr());
    }

    /**
     * @return true if leaf instance has shape instances associated with it
     */
    public boolean hasShapeInstances(Instance instance, boolean isIncludeOptionalElements)
    {
        // Double check for c++ safety.
        if (instance.isPrimitiveOrInternalAndEmpty() == false)
        {
            return false;
        }

        Pair<ArrayList<Instance>, ArrayList<Terminal>> shapeInstances = getAllShapeInstancesAndTerminalsForInstance(
                instance, isIncludeOptionalElements);

        // True if there is at least one shape instance or terminal. Both lists are always non-null
        // because the vectors are always created.
        return shapeInstances.getObj1().isEmpty() == false || shapeInstances.getObj2().isEmpty() == false;
    }

    /**
     * @return all shape instances for the given leaf instances
     */
    public Pair<ArrayList<Instance>, ArrayList<Terminal>> getAllShapeInstancesAndTerminalsForInstance(
            Instance instance, boolean isIncludeOptionalElements)
    {
        InstanceVector iv = new InstanceVector();
        TerminalVector tv = new TerminalVector();

        // Prevent crashes in c++.
        if (instance.isPrimitiveOrInternalAndEmpty())
        {
            // For any other instance kind the call is skipped, so the pair holds two empty lists.
            placeapii.PlaceApi_getShapeInstances(m_cPtr, instance.getCPtr(), iv.getCPtr(), tv.getCPtr(),
                isIncludeOptionalElements);
        }
        return new Pair<ArrayList<Instance>, ArrayList<Terminal>>(iv.getAllInstances(), tv.getAllTerminals());
    }

    public boolean isInverted(InstTerm instTerm)
    {
        return placeapii.PlaceApi_isInvertedInstTerm(m_cPtr, instTerm.getCPtr());
    }

    public ArrayList<InstTerm> getAllInvertedInstTermsForInstance(Instance instance)
    {
        InstTermVector instTermVector = new InstTermVector();
        placeapii.PlaceApi_getInvertedInstTerms(m_cPtr, instance.getCPtr(), instTermVector.getCPtr());
        return instTermVector.getAllInstTerms();
    }

    public static final native long PlaceApi_getInvertedInstTerms(long placeapi, long inst, long ith);

    /**
     * @return True if SLR is the master region
     */
    public boolean isMasterSLRegion(int index)
    {
        return placeapii.PlaceApi_isMasterSLR(m_cPtr, index);
    }

    /**
     * @return true if the site is a slice
     */
    public static boolean isSlice(Site site)
    {
        return placeapii.PlaceApi_isSlice(site.getCPtr());
    }

    /**
     * @return true if leaf instance has HARD_0 or HARD_1 bels associated with it
     */
    public boolean isHARD(PlaceLoc loc)
    {
        // True when the location is either HARD0 or HARD1; isGND and isPowerVCC are aliases for
        // these two.
        return isHARD0(loc) || isHARD1(loc);
    }

    /**
     * @return true if leaf instance has HARD_0 bel associated with it
     */
    public boolean isHARD0(PlaceLoc loc)
    {
        return placeapii.PlaceApi_isHARD0(m_cPtr, loc.getCPtr());
    }

    /**
     * @return true if leaf instance has HARD_0 bel associated with it
     */
    public boolean isGND(PlaceLoc loc)
    {
        return isHARD0(loc);
    }

    /**
     * @return true if leaf instance has HARD_1 bel associated with it
     */
    public boolean isHARD1(PlaceLoc loc)
    {
        return placeapii.PlaceApi_isHARD1(m_cPtr, loc.getCPtr());
    }

    /**
     * @return true if leaf instance has HARD_1 bel associated with it
     */
    public boolean isPowerVCC(PlaceLoc loc)
    {
        return isHARD1(loc);
    }

    public static String computeInitString(String eqn, String cellType)
    {
        return placeapii.PlaceApi_computeInitString(eqn, cellType, "");
    }

    /**
     * @return true if leaf instance has a LUT bel associated with it
     */
    public boolean hasLUTInitString(Instance instance)
    {
        return placeapii.PlaceApi_hasLUTInitString(m_cPtr, instance.getCPtr());
    }

    /**
     * @return the LUT bels INIT string if found. Note, leaf instances should be LUT bels, but leaf instances can be
     *         fused and/or merged.
     */
    public String getLUTInitString(Instance instance)
    {
        return placeapii.PlaceApi_getLUTInitString(m_cPtr, instance.getCPtr());
    }

    /**
     * @return get the LUT INIT as an integer
     */
    public long getLUTValue(Instance instance)
    {
        return placeapii.PlaceApi_getLUTValue(m_cPtr, instance.getCPtr());
    }

    /**
     * @return true if leaf instance is a ROM cell with an init string
     */
    public boolean hasROMInitString(Instance instance)
    {
        return placeapii.PlaceApi_hasROMInitString(m_cPtr, instance.getCPtr());
    }

    /**
     * @return the ROM bels INIT string if found. Note, leaf instances should be ROM bels, but leaf instances can be
     *         fused and/or merged.
     */
    public String getROMInitString(Instance instance)
    {
        return placeapii.PlaceApi_getROMInitString(m_cPtr, instance.getCPtr());
    }

    /**
     * @return tag value for a tile
     */
    public static int getTileTag(int tileIndex)
    {
        // A tile tag packs the XGD tile type together with the tile index. The placed-instance,
        // site and tile queries use this form to select tiles.
        return XgdTypeUtils.makeTag(HXGD.TYPE.XGD_TILE, tileIndex);
    }

    /**
     * @return the floorplan the place api is using.
     */
    public Floorplan getFloorplan()
    {
        return m_floorplan;
    }

    /**
     * @return the model of the device
     */
    public DeviceModel getDeviceModel()
    {
        return m_floorplan.getDeviceModel();
    }

    /**
     * @return oracle with device information that does not create nodes objects.
     */
    public DeviceOracle getDeviceOracle()
    {
        return m_floorplan.getDeviceOracle();
    }

    public void getDeviceViewRectangles(List<Tile> visibleTilesList)
    {
    }

    public void setDeviceViewTileRectangles(List<Tile> visibleTilesList, List<Rectangle> visibleTilesRectangles)
    {
        // The arguments are ignored and zeros are passed to the native side.
        placeapii.PlaceApi_setDeviceViewTileRectangles(m_cPtr, 0, 0);
    }

    public boolean isBlocked(PlaceLoc loc)
    {
        // A null location is reported as not blocked.
        return loc != null && placeapii.PlaceApi_isBlocked(m_cPtr, loc.getCPtr());
    }

    public boolean isBlocked(Site site)
    {
        // The check is made on a PlaceLoc built from the whole site.
        return isBlocked(new PlaceLoc(site));
    }

    public List<PlaceLoc> getBlockedLocs()
    {
        PlaceLocVector locVector = new PlaceLocVector();
        placeapii.PlaceApi_getBlockedLocs(m_cPtr, locVector.getCPtr());
        return locVector.getAllPlaceLocs(m_floorplan.getDeviceInfo());
    }

    public void clearPlacedTilesCache()
    {
        // Clears the native cache behind the placed-tile queries, so the next getAllPlacedTiles
        // call recomputes its result.
        placeapii.PlaceApi_clearPlacedTilesCache(m_cPtr);
    }
}
