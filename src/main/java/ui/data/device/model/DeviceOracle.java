package ui.data.device.model;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import ui.data.common.ThinWrapper;
import ui.data.common.collection.IntVector;
import ui.data.common.collection.StringVector;
import ui.data.device.Switchbox;
import ui.data.device.arc.ArcInstance;
import ui.data.device.bel.BelElement;
import ui.data.device.bel.BelElementPin;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.chip.Chip;
import ui.data.device.collection.TileIter;
import ui.data.device.collection.TileVector;
import ui.data.device.devmodeli;
import ui.data.device.model.xgd.DeviceXgdFileUtils;
import ui.data.device.model.xgd.DeviceXgdZipFileUtils;
import ui.data.device.node.Node;
import ui.data.device.node.WireInstance;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.protobuf.HDDM;
import ui.data.device.protobuf.HDDM.HDDMArcInfo;
import ui.data.device.protobuf.HDDM.HDDMBelInfo;
import ui.data.device.protobuf.HDDM.HDDMDeviceData;
import ui.data.device.protobuf.HDDM.HDDMSiteInfo;
import ui.data.device.protobuf.HDDM.HDDMWireInfo;
import ui.data.device.site.Site;
import ui.data.device.site.SitePin;
import ui.data.device.site.SiteType;
import ui.data.device.site.SiteTypeNetInstance;
import ui.data.device.tile.Tile;
import ui.data.xgd.utils.XgdUtils;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;
import ui.utils.file.HFileUtils;

/**
 * Oracle that can be queried to extract device level metadata and relationships (e.g. node to device resource mappings)
 * 
 */
public class DeviceOracle extends ThinWrapper {
  /**
   * Each thread gets its own request builder and its own single-entry reply cache. Concurrent
   * queries from different threads therefore do not overwrite each other's pending request.
   */
  private ThreadLocal<HDDMDeviceData.Builder> m_builder = new ThreadLocal<HDDMDeviceData.Builder>();
  private ThreadLocal<HDDMDeviceData> m_cachedDeviceData = new ThreadLocal<>();
  private DeviceInfo m_deviceInfo;
  private DevicePackage m_devicePackage; // be sure to nullify
  private boolean m_isMultiLayerDevice;
  private ThreadLocal<byte[]> m_lastMsgSentBA = new ThreadLocal<>();
  private File m_xgdFile;
  private Tile m_firstCenterTile;

  public DeviceOracle(long cPtr, DeviceModel deviceModel) {
    super(cPtr);
    m_deviceInfo = deviceModel.getDeviceInfo();
    m_devicePackage = m_deviceInfo.getDevicePackage();
    m_isMultiLayerDevice = deviceModel.isMultiLayerDevice();
  }

  /**
   * Returns true if test features are enabled
   * 
   * @return
   */
  public boolean areTestFeaturesEnabled() {
    return devmodeli.DeviceOracle_areTestFeaturesEnabled(m_cPtr);
  }

  public final void cleanup() {
    // After this, every builder-based query throws. clearCache() runs last, so the cache fields
    // are fresh and empty, not null.
    m_builder = null;
    m_deviceInfo = null;
    m_devicePackage = null;
    m_xgdFile = null;
    m_firstCenterTile = null;
    clearCache();
    XgdUtils.debug("DeviceOracle Disposed");
  }

  /**
   * Clears the contents of the localized work cache, so that the next request fetches up to date data.
   */
  public void clearCache() {
    // Replacing the ThreadLocal instances, rather than clearing the current thread's values, drops
    // the cached entries for every thread at once.
    m_lastMsgSentBA = new ThreadLocal<>();
    m_cachedDeviceData = new ThreadLocal<>();
  }

  /**
   * Generates a site pin label for the visuals
   * 
   * @param groupLabelTag
   * @param pinTag
   * @param maxNumChars (e.g. 2 would only generate 2 characters at most)
   * @return
   */
  public String generateGuiPinLabel(int groupLabelTag, int pinTag, int maxNumChars) {
    return devmodeli.DeviceOracle_generateGuiPinLabel(m_cPtr, groupLabelTag, pinTag, maxNumChars);
  }

  /**
   * Given a list of input tiles, this method will return all the arc instances associated to the requested switchbox.
   * 
   * @param tiles input tiles
   * @param sb switchbox
   * @return ArrayList of Arc Instances
   */
  public final ArrayList<ArcInstance> getAllArcs(Collection<Tile> tiles, Switchbox sb) {
    _initDeviceDataBuilderForTiles(tiles);
    getBuilder().setReturnArcInstanceCptrs(true);
    return _getAllArcs(sb);
  }

  /**
   * Returns all ArcInstances for the input nodes...
   * 
   * @param nodes
   * @return
   */
  public final ArrayList<ArcInstance> getAllArcsForNodes(Collection<Node> nodes) {
    _initDeviceDataBuilderForNodes(nodes);
    getBuilder().setReturnArcInstanceCptrs(true);
    return _getAllArcs();
  }

  /**
   * Given a list of input sites, this method will return all the BEL elements for those sites
   * 
   * @param Collection<Site> sites
   * @param isReturnNABelElements - set as true if and only if need the NA BEL element manifestation returned
   * @param isReturnRbels - set as true if and only if RBEL elements should be returned
   * @return ArrayList<BelElement>
   */
  public final ArrayList<BelElement> getAllBelElements(Collection<Site> sites, boolean isReturnNABelElements, boolean isReturnRbels) {
    _initDeviceDataBuilderForSites(sites);
    getBuilder().setReturnBelCptrs(true);
    getBuilder().setReturnRbelCptrs(isReturnRbels);
    return _getAllBelElements(isReturnNABelElements);
  }

  /**
   * Returns the manifestations of BEL elements for the given input sites.
   * 
   * @param sites
   * @return
   */
  public final List<HDDMSiteInfo> getAllBelInfos(Collection<Site> sites) {
    _initDeviceDataBuilderForSites(sites);
    getBuilder().setReturnBelTags(true);
    return _getOutputSiteInfoList();
  }

  /**
   * Returns the SiteInfos with the Bel tags of the input site.
   * 
   * @param site
   * @param siteType
   * @param isReturnRbels - flag to indicate whether to include RBELS
   * @return
   */
  public final List<HDDMSiteInfo> getAllBelInfos(Site site, SiteType siteType, boolean isReturnRbels) {
    // Only one site/type pair is sent. The site pointers must be requested too, or the returned
    // infos would not identify their sites.
    _initDeviceDataBuilderForSitesAndSiteTypes(Arrays.asList(new Pair<Site, SiteType>(site, siteType)));
    getBuilder().setReturnBelTags(true);
    getBuilder().setReturnRbelTags(isReturnRbels);
    getBuilder().setReturnSiteCptrs(true);
    return _getOutputSiteInfoList();
  }

  /**
   * Return all center tiles
   * 
   * @return
   */
  public final ArrayList<Tile> getAllCenterTiles() {
    TileVector tileVector = new TileVector();
    devmodeli.DeviceOracle_getAllCenterTiles(m_cPtr, tileVector.getCPtr());
    return tileVector.getAllTiles();
  }

  /**
   * Returns the first center tile, cached after the first lookup.
   * 
   * @return
   */
  public final Tile getFirstCenterTile() {
    if (m_firstCenterTile != null) {
      return m_firstCenterTile;
    }

    TileVector tileVector = new TileVector();
    devmodeli.DeviceOracle_getAllCenterTiles(m_cPtr, tileVector.getCPtr());
    TileIter iter = tileVector.createIter();

    // A null iterator returns null without caching anything.
    if (iter == null) {
      return null;
    }

    if (iter.hasNext()) {
      m_firstCenterTile = iter.next();
    }
    return m_firstCenterTile;
  }

  /**
   * Returns all chips of the device.
   * 
   * @return
   */
  public final ArrayList<Chip> getAllChips() {
    // The builder is cleared, so the request carries only the chip flag and the reply lists every
    // chip.
    _initDeviceDataBuilder();
    getBuilder().setReturnChipCptrs(true);
    return _getAllChips();
  }

  /**
   * Each call runs a full chip query. Repeated calls on the same thread are answered from the
   * cache unless the builder contents changed in between.
   */
  public final int getNumChips() {
    return getAllChips().size();
  }

  /**
   * Returns all clock capable IO Sites. Pass in NULL for ioSiteInfo to have it retrieved through getIOSiteInfo.
   * 
   * @param ioSiteInfo
   * @return
   */
  public final ArrayList<Site> getAllClockCapableIOSites(HDDM.IOSiteInfo ioSiteInfo) {

    // If the caller passes null, the IO info is fetched here. A null result from getIOSiteInfo
    // gives an empty list.
    if (ioSiteInfo == null) {
      ioSiteInfo = getIOSiteInfo();
      if (ioSiteInfo == null) {
        return new ArrayList<>();
      }
    }

    ArrayList<Site> sitesA = new ArrayList<>(ioSiteInfo.getClockCapableCptrCount());
    for (long cptr : ioSiteInfo.getClockCapableCptrList()) {
      sitesA.add(new Site(cptr, m_deviceInfo));
    }
    return sitesA;
  }

  /**
   * Returns all global clock IO Sites. Pass in NULL for ioSiteInfo to have it retrieved through getIOSiteInfo.
   * 
   * @param ioSiteInfo
   * @return
   */
  public final ArrayList<Site> getAllGlobalClockIOSites(HDDM.IOSiteInfo ioSiteInfo) {

    // Same null handling as getAllClockCapableIOSites, including the empty list when
    // getIOSiteInfo returns null.
    if (ioSiteInfo == null) {
      ioSiteInfo = getIOSiteInfo();
      if (ioSiteInfo == null) {
        return new ArrayList<>();
      }
    }

    ArrayList<Site> sitesA = new ArrayList<>(ioSiteInfo.getGlobalClockCptrCount());
    for (long cptr : ioSiteInfo.getGlobalClockCptrList()) {
      sitesA.add(new Site(cptr, m_deviceInfo));
    }
    return sitesA;
  }

  /**
   * Helper method that returns all interconnect tiles
   * 
   * @return
   */
  public final ArrayList<Tile> getAllInterconnectTiles() {
    TileVector tileVector = new TileVector();
    devmodeli.DeviceOracle_getAllInterconnectTiles(m_cPtr, tileVector.getCPtr());
    return tileVector.getAllTiles();
  }

  /**
   * Returns the logical nodes for the given tiles.
   * 
   * @param tiles
   * @return
   */
  public final ArrayList<Node> getAllNodes(Collection<Tile> tiles) {
    _initDeviceDataBuilderForTiles(tiles);
    getBuilder().setReturnNodeCptrs(true);
    return _getAllNodes();
  }

  /**
   * Returns all the PlaceLocPins for the input placelocs.
   * 
   * @param placeLocs
   * @return
   */
  public final ArrayList<PlaceLocPin> getAllPlaceLocPins(Collection<PlaceLoc> placeLocs) {
    _initDeviceDataBuilderForPlaceLocs(placeLocs);
    getBuilder().setReturnBelPinCptrs(true);
    return _getAllPlaceLocPins();
  }

  /**
   * Returns all the PlaceLocs for the input sites, pass in false for isReturnRbels to exclude RBels from the return.
   * 
   * @param sites
   * @param isReturnNABelElements
   * @param isReturnRbels - set as true if and only if RBEL elements should be returned
   * @return
   */
  public final ArrayList<PlaceLoc> getAllPlaceLocs(Collection<Site> sites, boolean isReturnNABelElements, boolean isReturnRbels) {
    _initDeviceDataBuilderForSites(sites);
    getBuilder().setReturnBelCptrs(true);
    getBuilder().setReturnRbelCptrs(isReturnRbels);
    return _getAllPlaceLocs(isReturnNABelElements);
  }

  /**
   * Expects ONLY a single input Site/SiteType
   * 
   * @param site
   * @param siteType
   * @param isReturnNABelElements
   * @param isReturnRbels
   * @return
   */
  public final ArrayList<PlaceLoc> getAllPlaceLocs(Site site, SiteType siteType, boolean isReturnNABelElements, boolean isReturnRbels) {
    _initDeviceDataBuilderForSitesAndSiteTypes(Arrays.asList(new Pair<Site, SiteType>(site, siteType)));
    getBuilder().setReturnBelCptrs(true);
    getBuilder().setReturnRbelCptrs(isReturnRbels);
    return _getAllPlaceLocs(isReturnNABelElements);
  }

  /**
   * Returns all rbels for the input sites. Returns an empty list if there are no rbels.
   * 
   * @param sites
   * @return
   */
  public final ArrayList<PlaceLoc> getAllRbels(Collection<Site> sites) {
    _initDeviceDataBuilderForSites(sites);
    getBuilder().setReturnRbelCptrs(true);
    // Passing true disables the NA filter, so every RBEL is returned. No BEL pointers are
    // requested, so only RBELs appear.
    return _getAllPlaceLocs(true);
  }

  /**
   * Get all SiteInfos for input tiles
   * 
   * @param tiles
   * @return
   */
  public List<HDDMSiteInfo> getAllSiteInfos(Collection<Tile> tiles) {
    _initDeviceDataBuilderForTiles(tiles);
    getBuilder().setReturnSiteTags(true);
    getBuilder().setReturnSiteCptrs(true);
    getBuilder().setReturnSecondarySiteData(true);
    return _getOutputSiteInfoList();
  }

  /**
   * Returns the SitePin's metadata in the collection of SiteInfos
   * 
   * @param sites
   * @return
   */
  public final List<HDDMSiteInfo> getAllSitePinInfos(Collection<Site> sites) {
    _initDeviceDataBuilderForSites(sites);
    getBuilder().setReturnSitePinTags(true);
    getBuilder().setReturnSecondarySiteData(true);
    return _getOutputSiteInfoList();
  }

  /**
   * Given a list of sites in the parameterized collection, return all the backing site pins.
   * 
   * @param Collection<Site> sites
   * @return ArrayList<SitePin>
   */
  public final ArrayList<SitePin> getAllSitePins(Collection<Site> sites) {
    _initDeviceDataBuilderForSites(sites);
    getBuilder().setReturnSitePinCptrs(true);
    return _getAllSitePins();
  }

  /**
   * Given a site and its site type, return all the backing site pins.
   * 
   * @param site
   * @param siteType for particular site
   * @return ArrayList<SitePin>
   */
  public final ArrayList<SitePin> getAllSitePins(Site site, SiteType siteType) {
    _initDeviceDataBuilderForSitesAndSiteTypes(Arrays.asList(new Pair<Site, SiteType>(site, siteType)));
    getBuilder().setReturnSitePinCptrs(true);
    return _getAllSitePins();
  }

  /**
   * Returns all sites for the input tiles.
   * 
   * @param tiles
   * @return
   */
  public final ArrayList<Site> getAllSites(Collection<Tile> tiles) {
    return getAllSites(tiles, false);
  }

  /**
   * Returns all sites for the input tiles.
   * 
   * @param tiles
   * @param isReturnSecondarySiteTypes
   * @return
   */
  public final ArrayList<Site> getAllSites(Collection<Tile> tiles, boolean isReturnSecondarySiteTypes) {
    _initDeviceDataBuilderForTiles(tiles);
    getBuilder().setReturnSiteCptrs(true);
    getBuilder().setReturnSiteTags(isReturnSecondarySiteTypes);
    getBuilder().setReturnSecondarySiteData(isReturnSecondarySiteTypes);
    return _getAllSites();
  }

  /**
   * Returns all sites for the input tiles.
   *
   * @param tiles
   * @param isReturnSecondarySiteTypes
   * @param isForProperties
   * @return
   */
  public final ArrayList<Site> getAllSites(Collection<Tile> tiles, boolean isReturnSecondarySiteTypes, boolean isForProperties) {
    _initDeviceDataBuilderForTiles(tiles);
    getBuilder().setReturnSiteCptrs(true);
    getBuilder().setReturnSiteTags(isReturnSecondarySiteTypes);
    getBuilder().setReturnSecondarySiteData(isReturnSecondarySiteTypes);
    getBuilder().setForProperties(isForProperties);
    return _getAllSites();
  }

  /**
   * Returns all SiteTypeNets for the given set of input sites
   * 
   * @param sites
   * @return
   */
  public final ArrayList<SiteTypeNetInstance> getAllSiteTypeNets(Collection<Site> sites) {
    _initDeviceDataBuilderForSites(sites);
    getBuilder().setReturnSiteTypeNetInstanceCptrs(true);
    return _getAllSiteTypeNets();
  }

  /**
   * Returns all site type nets for the input site type
   * 
   * @param site
   * @param siteType
   * @return
   */
  public final ArrayList<SiteTypeNetInstance> getAllSiteTypeNets(Site site, SiteType siteType) {
    _initDeviceDataBuilderForSitesAndSiteTypes(Arrays.asList(new Pair<Site, SiteType>(site, siteType)));
    getBuilder().setReturnSiteTypeNetInstanceCptrs(true);
    return _getAllSiteTypeNets();
  }

  /**
   * Returns all the tiles in a chip
   * 
   * @param chip
   * @return
   */
  public final ArrayList<Tile> getAllTilesForChip(Chip chip) {
    _initDeviceDataBuilderForChip(chip);
    getBuilder().setReturnTileCptrs(true);
    return _getAllTiles();
  }

  /**
   * Return output set of Node -> Tiles
   * 
   * @param nodes - Collection<Node>
   * @return
   */
  public final ArrayList<Tile> getAllTilesForNodes(Collection<Node> nodes) {
    _initDeviceDataBuilderForNodes(nodes);
    getBuilder().setReturnTileCptrs(true);
    return _getAllTiles();
  }

  /**
   * Returns the tiles for the input set of sites
   * 
   * @param sites
   * @return
   */
  public final ArrayList<Tile> getAllTilesForSites(Collection<Site> sites) {
    _initDeviceDataBuilderForSites(sites);
    getBuilder().setReturnTileCptrs(true);
    return _getAllTiles();
  }

  /**
   * Returns all unbonded IO Sites. Pass in NULL for ioSiteInfo to have it retrieved through getIOSiteInfo.
   * 
   * @param ioSiteInfo
   * @return
   */
  public final ArrayList<Site> getAllUnbondedIOSites(HDDM.IOSiteInfo ioSiteInfo) {

    // Same null handling as getAllClockCapableIOSites, including the empty list when
    // getIOSiteInfo returns null.
    if (ioSiteInfo == null) {
      ioSiteInfo = getIOSiteInfo();
      if (ioSiteInfo == null) {
        return new ArrayList<>();
      }
    }

    ArrayList<Site> sitesA = new ArrayList<>(ioSiteInfo.getUnbondedCptrCount());
    for (long cptr : ioSiteInfo.getUnbondedCptrList()) {
      sitesA.add(new Site(cptr, m_deviceInfo));
    }
    return sitesA;
  }

  /**
   * Returns the wire metadata for the input nodes
   * 
   * @param nodes
   * @return
   */
  public final List<HDDMWireInfo> getAllWireInfosForNodes(Collection<Node> nodes) {
    _initDeviceDataBuilderForNodes(nodes);
    getBuilder().setReturnWireTags(true);
    getBuilder().setReturnWireInstanceCptrs(true);
    return _getOutputWireInfoList();
  }

  /**
   * Returns the wire metadata for the input tiles
   * 
   * @param tiles
   * @return
   */
  public final List<HDDMWireInfo> getAllWireInfosForTiles(Collection<Tile> tiles) {
    _initDeviceDataBuilderForTiles(tiles);
    getBuilder().setReturnWireTags(true);
    getBuilder().setReturnWireInstanceCptrs(true);
    return _getOutputWireInfoList();
  }

  /**
   * Given a collection of nodes, find all the WireInstances wires for that input node
   * 
   * @param nodes
   * @return
   */
  public final ArrayList<WireInstance> getAllWiresForNodes(Collection<Node> nodes) {
    _initDeviceDataBuilderForNodes(nodes);
    getBuilder().setReturnWireInstanceCptrs(true);
    return _getAllWires();
  }

  /**
   * Given a collection of tiles, find all the WireInstances for those particular tiles
   * 
   * @param tiles
   * @return
   */
  public final ArrayList<WireInstance> getAllWiresForTiles(Collection<Tile> tiles) {
    _initDeviceDataBuilderForTiles(tiles);
    getBuilder().setReturnWireInstanceCptrs(true);
    return _getAllWires();
  }

  /**
   * The builder is created lazily for each thread. If this runs after cleanup(), m_builder is null
   * and this throws NullPointerException.
   */
  private HDDMDeviceData.Builder getBuilder() {
    if (m_builder.get() == null) {
      m_builder.set(HDDM.HDDMDeviceData.newBuilder());
    }
    return m_builder.get();
  }

  /**
   * Returns the IO site info (clock capable, global clock and unbonded sites) for the device package, or null if it isn't available.
   * 
   * @return
   */
  public HDDM.IOSiteInfo getIOSiteInfo() {
    // getIOSiteInfo clears the builder first, so only the package pointer and the IO flag are
    // sent.
    _initDeviceDataBuilder();
    getBuilder().setPackageCptr(m_devicePackage.getCPtr());
    getBuilder().setReturnIoSiteInfo(true);
    HDDMDeviceData ret = _processDeviceDataByteArray();
    if (ret == null) {
      return null;
    } else {
      return ret.getIoSite();
    }
  }

  public List<Triplet<String, Integer, File>> getLayeredXgds() {
    StringVector xgdPathsSV = new StringVector();
    StringVector layerNamesSV = new StringVector();
    IntVector layerIndicesIV = new IntVector();
    // Fills the vectors with the xgd paths, layer names and layer indices
    devmodeli.DeviceOracle_getXgdFilePaths(m_cPtr, m_deviceInfo.getCPtr(), xgdPathsSV.getCPtr(), layerNamesSV.getCPtr(), layerIndicesIV.getCPtr());
    List<String> xgdPaths = xgdPathsSV.toList();
    List<String> layerNames = layerNamesSV.toList();
    List<Integer> layerIndices = layerIndicesIV.toList();

    // The three native vectors are read in parallel by index. The loop is bounded by the path
    // count, so the name and index vectors must be at least that long.
    List<Triplet<String, Integer, File>> retList = new ArrayList<>(xgdPaths.size());
    for (int ii = 0; ii < xgdPaths.size(); ++ii) {
      retList.add(new Triplet<String, Integer, File>(layerNames.get(ii), layerIndices.get(ii), new File(xgdPaths.get(ii))));
    }

    return retList;
  }

  /**
   * Get nodeid as used by vorpal
   * @param node
   * @return
   */
  public int getVorpalId(Node node) {
    return devmodeli.DeviceOracle_getVorpalId(m_cPtr, node.getCPtr());
  }

  /**
   * Returns a file handle to the xgd file (or NULL if an XGD isn't available)
   * 
   * @return
   */
  public synchronized File getXgdFile() {
    if (m_xgdFile != null) {
      return m_xgdFile;
    }

    String xgdFilePath = getXgdFilePath();
    if (!HFileUtils.existsAndReadable(xgdFilePath)) {
      HSystem.log("Unable to find Xgd file: " + HFileUtils.getCanonicalPath(xgdFilePath));
      return null;
    }
    m_xgdFile = HFileUtils.getCanonicalFile(xgdFilePath);
    return m_xgdFile;

  }

  /**
   * Pathstring to the originating xgd file
   * 
   * @return
   */
  public String getXgdFilePath() {
    return devmodeli.DeviceOracle_getXgdFilePath(m_cPtr, m_deviceInfo.getCPtr());
  }

  public boolean hasHardIPBlocks() {
    return devmodeli.DeviceOracle_hasHardIPBlocks(m_cPtr);
  }

  public boolean hasRoutingResources() {
    // Multi-layer devices check their layer files. If none are listed, the code falls back to the
    // single xgd file.
    if (m_isMultiLayerDevice) {
      List<Triplet<String, Integer, File>> list = getLayeredXgds();
      ArrayList<File> xgdFiles = new ArrayList<File>(4);

      for (Triplet<String, Integer, File> triplet : list) {
        xgdFiles.add(triplet.getThird());
      }

      if (xgdFiles.size() > 0) {
        return DeviceXgdZipFileUtils.hasRoutingResources(xgdFiles);
      }
    }

    // fall back to single layer devices
    boolean hasRoutingResources;
    // getXgdFile() may return null when no readable xgd file exists, and that null is passed
    // straight to the file utilities.
    if (DeviceXgdZipFileUtils.isZipFile(getXgdFile())) {
      hasRoutingResources = DeviceXgdZipFileUtils.hasRoutingResources(getXgdFile());
    } else {
      hasRoutingResources = DeviceXgdFileUtils.hasRoutingResources(getXgdFile());
    }

    return hasRoutingResources;
  }

  public boolean hasXgd() {
    return getXgdFile() != null;
  }

  /**
   * Returns true if the BEL of the given placeloc is enabled.
   * 
   * @param loc
   * @return
   */
  public boolean isEnabled(PlaceLoc loc) {
    return devmodeli.DeviceOracle_isBelEnabled(m_cPtr, loc.getBel().getCPtr());
  }

  /**
   * Returns true if the given device site is enabled.
   * 
   * @param site
   * @return
   */
  public boolean isEnabled(Site site) {
    return devmodeli.DeviceOracle_isSiteEnabled(m_cPtr, site.getCPtr());
  }

  private ArrayList<ArcInstance> _getAllArcs() {
    HDDMDeviceData ret = _processDeviceDataByteArray();
    if (ret == null) {
      return new ArrayList<>();
    } else {
      ArrayList<ArcInstance> arcs = new ArrayList<>(ret.getOutputArcInfoCount());
      for (HDDMArcInfo arcInfo : ret.getOutputArcInfoList()) {
        arcs.add(new ArcInstance(arcInfo.getArcInstanceCptr()));
      }
      return arcs;
    }
  }

  private ArrayList<ArcInstance> _getAllArcs(Switchbox sb) {
    HDDMDeviceData ret = _processDeviceDataByteArray();
    if (ret == null) {
      return new ArrayList<>();
    } else {
      ArrayList<ArcInstance> arcs = new ArrayList<>(ret.getOutputArcInfoCount());
      for (HDDMArcInfo arcInfo : ret.getOutputArcInfoList()) {
        arcs.add(new ArcInstance(arcInfo.getArcInstanceCptr(), sb));
      }
      return arcs;
    }
  }

  private ArrayList<BelElement> _getAllBelElements(boolean isReturnNABelElements) {
    HDDMDeviceData ret = _processDeviceDataByteArray();
    if (ret == null) {
      return new ArrayList<>();
    } else {

      // The list capacity comes from the total resource count, which is only a sizing hint. The
      // reply is walked per site, BELs first and then RBELs.
      ArrayList<BelElement> bes = new ArrayList<>(ret.getTotalResourceCount());
      for (HDDMSiteInfo siteInfo : ret.getOutputSiteInfoList()) {
        Site site = new Site(siteInfo.getSiteCptr(), m_deviceInfo);
        boolean isSliceType = site.isSliceType();

        for (HDDMBelInfo belInfo : siteInfo.getBelInfoList()) {
          BelElement be = new BelElement(belInfo.getElementCptr());

          // Unless requested, skip NA BEL elements of slice sites that are not IO sites
          if (!isReturnNABelElements && isSliceType && (be.isBelTypeNA()) && (!site.isIOCategory(m_devicePackage))) {
            continue;
          }
          bes.add(be);
        }

        // Process all RBels
        for (HDDMBelInfo belInfo : siteInfo.getRbelInfoList()) {
          BelElement be = new BelElement(belInfo.getElementCptr());

          // RBELs use exactly the same NA filter as the main BELs.
          if (!isReturnNABelElements && isSliceType && (be.isBelTypeNA()) && (!site.isIOCategory(m_devicePackage))) {
            continue;
          }
          bes.add(be);
        }
      }
      return bes;
    }
  }

  private ArrayList<Chip> _getAllChips() {
    HDDMDeviceData ret = _processDeviceDataByteArray();
    if (ret == null) {
      return new ArrayList<>();
    } else {
      ArrayList<Chip> chips = new ArrayList<>(ret.getChipCptrsCount());
      for (long chipCptr : ret.getChipCptrsList()) {
        chips.add(new Chip(chipCptr));
      }
      return chips;
    }
  }

  /**
   * Returns all nodes found in the output of the current request
   * 
   * @return
   */
  private ArrayList<Node> _getAllNodes() {
    HDDMDeviceData ret = _processDeviceDataByteArray();
    if (ret == null) {
      return new ArrayList<>();
    } else {
      ArrayList<Node> nodes = new ArrayList<>(ret.getOutputNodeCptrsCount());
      for (long nodeCptr : ret.getOutputNodeCptrsList()) {
        nodes.add(new Node(nodeCptr));
      }
      return nodes;
    }
  }

  private ArrayList<PlaceLocPin> _getAllPlaceLocPins() {
    HDDMDeviceData ret = _processDeviceDataByteArray();

    if (ret == null) {
      return new ArrayList<>();
    } else {
      ArrayList<PlaceLocPin> locPins = new ArrayList<>(ret.getTotalResourceCount());
      for (HDDMSiteInfo siteInfo : ret.getOutputSiteInfoList()) {
        Site site = new Site(siteInfo.getSiteCptr(), m_deviceInfo);
        for (HDDMBelInfo belInfo : siteInfo.getBelInfoList()) {
          PlaceLoc loc = new PlaceLoc(site, new BelElement(belInfo.getElementCptr()));
          for (long belPinCptr : belInfo.getElementPinCptrsList()) {
            locPins.add(new PlaceLocPin(site, loc, new BelElementPin(belPinCptr)));
          }
        }
      }
      return locPins;
    }
  }

  private ArrayList<PlaceLoc> _getAllPlaceLocs(boolean isReturnNABelElements) {
    HDDMDeviceData ret = _processDeviceDataByteArray();

    if (ret == null) {
      return new ArrayList<>();
    } else {
      ArrayList<PlaceLoc> locs = new ArrayList<>(ret.getTotalResourceCount());
      for (HDDMSiteInfo siteInfo : ret.getOutputSiteInfoList()) {
        Site site = new Site(siteInfo.getSiteCptr(), m_deviceInfo);
        boolean isSliceType = site.isSliceType();

        for (HDDMBelInfo belInfo : siteInfo.getBelInfoList()) {
          BelElement be = new BelElement(belInfo.getElementCptr());
          if (!isReturnNABelElements && isSliceType && (be.isBelTypeNA()) && (!site.isIOCategory(m_devicePackage))) {
            continue;
          }
          locs.add(new PlaceLoc(site, be));
        }

        // Add the rbels with the same NA BEL filtering
        for (HDDMBelInfo belInfo : siteInfo.getRbelInfoList()) {
          BelElement be = new BelElement(belInfo.getElementCptr());

          if (!isReturnNABelElements && isSliceType && (be.isBelTypeNA()) && (!site.isIOCategory(m_devicePackage))) {
            continue;
          }
          locs.add(new PlaceLoc(site, be));
        }
      }
      return locs;
    }
  }

  private ArrayList<SitePin> _getAllSitePins() {
    HDDMDeviceData ret = _processDeviceDataByteArray();

    if (ret == null) {
      return new ArrayList<>();
    } else {
      ArrayList<SitePin> pins = new ArrayList<>(ret.getTotalResourceCount());
      for (HDDMSiteInfo siteInfo : ret.getOutputSiteInfoList()) {
        for (long cPtr : siteInfo.getSitePinCptrsList()) {
          pins.add(new SitePin(cPtr));
        }
      }
      return pins;
    }
  }

  private ArrayList<Site> _getAllSites() {
    HDDMDeviceData ret = _processDeviceDataByteArray();

    if (ret == null) {
      return new ArrayList<>();
    } else {
      ArrayList<Site> sites = new ArrayList<>(ret.getOutputSiteInfoCount());
      for (HDDMSiteInfo siteInfo : ret.getOutputSiteInfoList()) {
        Site site = new Site(siteInfo.getSiteCptr(), m_deviceInfo);

        // A site type is attached only when the reply carries one for that site. Otherwise the
        // site keeps its default type resolution.
        if (siteInfo.hasSiteTypeCptr()) {
          site.setDeviceOracleSiteType(new SiteType(siteInfo.getSiteTypeCptr()));
        }
        sites.add(site);
      }
      return sites;
    }
  }

  private ArrayList<SiteTypeNetInstance> _getAllSiteTypeNets() {
    HDDMDeviceData ret = _processDeviceDataByteArray();

    if (ret == null) {
      return new ArrayList<>();
    } else {
      ArrayList<SiteTypeNetInstance> siteTypeNets = new ArrayList<>(ret.getTotalResourceCount());
      for (HDDMSiteInfo siteInfo : ret.getOutputSiteInfoList()) {
        for (long cPtr : siteInfo.getSiteTypeNetInstanceCptrsList()) {
          siteTypeNets.add(new SiteTypeNetInstance(cPtr));
        }
      }
      return siteTypeNets;
    }
  }

  private ArrayList<Tile> _getAllTiles() {
    HDDMDeviceData ret = _processDeviceDataByteArray();
    if (ret == null) {
      return new ArrayList<>();
    } else {
      ArrayList<Tile> tiles = new ArrayList<>(ret.getOutputTileCptrsCount());
      for (long cPtr : ret.getOutputTileCptrsList()) {
        tiles.add(new Tile(cPtr));
      }
      return tiles;
    }
  }

  private ArrayList<WireInstance> _getAllWires() {
    HDDMDeviceData ret = _processDeviceDataByteArray();
    if (ret == null) {
      return new ArrayList<>();
    } else {
      ArrayList<WireInstance> wires = new ArrayList<>(ret.getOutputWireInfoCount());
      for (HDDMWireInfo wireInfo : ret.getOutputWireInfoList()) {
        wires.add(new WireInstance(wireInfo.getWireInstanceCptr()));
      }

      return wires;
    }
  }

  @SuppressWarnings("unused")
  private List<HDDMArcInfo> _getOutputArcInfoList() {
    HDDMDeviceData ret = _processDeviceDataByteArray();
    if (ret == null) {
      return new ArrayList<>();
    } else {
      return ret.getOutputArcInfoList();
    }
  }

  private List<HDDMSiteInfo> _getOutputSiteInfoList() {
    HDDMDeviceData ret = _processDeviceDataByteArray();

    if (ret == null) {
      return new ArrayList<>();
    } else {
      // These list helpers return the parsed message's list directly, so the result is the
      // protobuf's read-only list, or a new empty ArrayList when there is no reply.
      return ret.getOutputSiteInfoList();
    }
  }

  private List<HDDMWireInfo> _getOutputWireInfoList() {
    HDDMDeviceData ret = _processDeviceDataByteArray();
    if (ret == null) {
      return new ArrayList<>();
    } else {
      return ret.getOutputWireInfoList();
    }
  }

  private void _initDeviceDataBuilder() {
    getBuilder().clear();
  }

  private void _initDeviceDataBuilderForChip(Chip chip) {
    getBuilder().clear();
    getBuilder().addChipCptrs(chip.getCPtr());
  }

  private void _initDeviceDataBuilderForNodes(Collection<Node> nodes) {
    getBuilder().clear();

    for (Node node : nodes) {
      getBuilder().addInputNodeCptrs(node.getCPtr());
    }
  }

  private void _initDeviceDataBuilderForPlaceLocs(Collection<PlaceLoc> placeLocs) {
    getBuilder().clear();

    // Each place loc becomes its own site info holding one BEL. Two locs in the same site produce
    // two site entries, not one merged entry.
    for (PlaceLoc loc : placeLocs) {
      HDDMSiteInfo.Builder siteInfo = HDDMSiteInfo.newBuilder();
      siteInfo.setSiteCptr(loc.getSite().getCPtr());

      HDDMBelInfo.Builder belInfo = HDDMBelInfo.newBuilder();
      belInfo.setElementCptr(loc.getBelElement().getCPtr());
      siteInfo.addBelInfo(belInfo);

      getBuilder().addInputSiteInfo(siteInfo);
    }
  }

  private void _initDeviceDataBuilderForSites(Collection<Site> sites) {
    getBuilder().clear();
    for (Site site : sites) {
      HDDMSiteInfo.Builder siteInfo = HDDMSiteInfo.newBuilder();
      siteInfo.setSiteCptr(site.getCPtr());
      getBuilder().addInputSiteInfo(siteInfo);
    }
  }

  /**
   * Use this method for cases where you have a collection of sites in an environment where you know in advance, the appropriate site type for the input sites.
   * 
   * @param sites - Site/SiteType pairs
   */
  private void _initDeviceDataBuilderForSitesAndSiteTypes(Collection<Pair<Site, SiteType>> sites) {
    getBuilder().clear();

    for (Pair<Site, SiteType> site : sites) {
      HDDMSiteInfo.Builder siteInfo = HDDMSiteInfo.newBuilder();
      siteInfo.setSiteCptr(site.getObj1().getCPtr());

      // The site type is optional. Without it, the native side resolves the type for that site.
      if (site.hasObj2()) {
        siteInfo.setSiteTypeCptr(site.getObj2().getCPtr());
      }
      getBuilder().addInputSiteInfo(siteInfo);
    }
  }

  /**
   * Adds the requested tile (s) cPtrs to the builder for input to the lower layers
   * 
   * @param tiles - Collection<Tile>
   */
  private void _initDeviceDataBuilderForTiles(Collection<Tile> tiles) {
    // Each init method clears the whole builder, including every flag. Callers must set their
    // return flags after calling it.
    getBuilder().clear();
    for (Tile tile : tiles) {
      getBuilder().addInputTileCptrs(tile.getCPtr());
    }
  }

  /**
   * Sends the current thread's builder contents as one serialized request to the native layer and
   * parses the reply. Identical request bytes on the same thread return the previously parsed
   * reply without a native call, so results stay stale until clearCache() runs or the request
   * differs. Returns null when the native side reports zero or negative size, when the reply
   * exceeds the size limit, or when parsing throws.
   */
  private HDDMDeviceData _processDeviceDataByteArray() {

    byte[] inBytes = getBuilder().build().toByteArray();

    // The cache is keyed on the exact serialized request bytes, so any change to an input pointer
    // or a return flag misses the cache. Two callers that build the same request on one thread
    // share one parsed reply object.
    if ((m_lastMsgSentBA.get() != null) && Arrays.equals(m_lastMsgSentBA.get(), inBytes)) {
      return m_cachedDeviceData.get();
    }

    // Perf timer for the native call & return of the actual byte array...
    long ms = XgdUtils.now();
    // The native call is made in two steps: this one computes the reply length for the given
    // request, and the next one copies that many bytes into the buffer. The second call depends on
    // this one having run first for the same request.
    int size = (int) devmodeli.DeviceOracle_getDeviceDataSize(m_cPtr, inBytes, inBytes.length);

    // A non-positive size means no data. Returning here leaves the last request and reply cached,
    // so a repeat of the previous request still hits the old cached reply.
    if (size <= 0) {
      return null;
    }

    // The buffer has one spare byte. Only the first size bytes are passed to the copy and to the
    // parser. For example, size 500 allocates 501 bytes and parses bytes 0 to 499.
    byte[] retBuf = new byte[size + 1];

    devmodeli.DeviceOracle_getDeviceDataByteArray(m_cPtr, retBuf, size);
    HDDMDeviceData.Builder builderRet;

    try {
      builderRet = HDDM.HDDMDeviceData.newBuilder();
      // Replies over 100000 bytes are logged. Replies whose buffer is over 8000000 bytes are
      // dropped, and callers see null, which the list helpers turn into an empty list. Because the
      // buffer is size + 1, a size of exactly 8000000 is also dropped.
      if (size > 100000) {
        HSystem.log("DeviceOracle::getDeviceDataByteArray length(bytes): " + size, false, HSystem.isGuiArchitectOrRegressionMode());

        if (retBuf.length > 8000000) {
          return null;
        }
      }

      XgdUtils.debug("DeviceOracle.processDeviceData", ms, 0.3f);
      // The request bytes are stored before parsing. If mergeFrom throws, the new key stays paired
      // with the previous thread's reply, so an identical retry on the same thread returns that
      // earlier reply.
      m_lastMsgSentBA.set(inBytes);

      m_cachedDeviceData.set(builderRet.mergeFrom(retBuf, 0, size).build());
      return m_cachedDeviceData.get();

    } catch (Exception e) {
      HSystem.debug(e);
      return null;
    }
  }
}
