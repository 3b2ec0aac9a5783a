package ui.data.physdb;

import java.util.ArrayList;

import ui.data.Floorplan;
import ui.data.ahier.AHNet;
import ui.data.common.ThinWrapper;
import ui.data.device.tile.Tile;
import ui.data.netlist.collection.NetVector;
import ui.utils.Strings;
import ui.utils.system.memory.HProfiler;
import ui.utils.time.HTimeUtils;

/** Class RouteStorage.
 *    Central storage class for the routed information.
 */
public class RouteStorage extends ThinWrapper
{
  /**
   * Wraps the given native handle as is; nothing is allocated on the native side here.
   */
  public RouteStorage(long cPtr)
  {
    super(cPtr);
  }

  /**
   * Asks the native side for the RouteStorage attached to the floorplan, as getRouteData does, and
   * wraps that handle.
   */
  public RouteStorage(Floorplan floorplan)
  {
    this(physdbi.RouteStorage_getRouteData(floorplan.getCPtr()));
  }

  /** @brief Returns handle to RouteStorage attached to a Floorplan */
  public static RouteStorage getRouteData(Floorplan floorplan)
  {
    return new RouteStorage(physdbi.RouteStorage_getRouteData(floorplan.getCPtr()));
  }

  /** @brief Marks the route nodes of a net as fixed or not fixed */
  public void markRouteNodeOnNetFixed(Floorplan floorplan, AHNet net, boolean isFixed)
  {
    // The native call takes the net handle first and the floorplan second, the reverse of this
    // method's parameters. The receiver's own handle is not used.
    physdbi.HDPYDirtDeposit_markFixed(net.getCPtr(), floorplan.getCPtr(), isFixed);
  }

  /** @brief Marks the route nodes of each net as fixed or not fixed */
  public void markRouteNodeOnNetFixed(Floorplan floorplan , ArrayList<AHNet> nets, boolean isFixed)
  {
    // Marks each net on its own in list order. An empty list does nothing; a null list throws
    // NullPointerException.
    for (AHNet net : nets)
    {
      markRouteNodeOnNetFixed(floorplan, net, isFixed);
    }
  }

  /** @brief Returns the NetRouting object for a given net, or null if there is none. */
  public NetRouting getNetRouting(AHNet net)
  {
    // The false flag is passed through unchanged. A zero handle means the net has no routing, and
    // callers get null instead of a wrapper around address 0.
    long cptr = physdbi.RouteStorage_getNetRouting(m_cPtr, net.getCPtr(), false);
    if (cptr != 0L)
      return new NetRouting(cptr);

    return null;
  }

  /** @brief Returns handle to Floorplan */
  public Floorplan getFloorplan()
  {
    return new Floorplan(physdbi.RouteStorage_getFloorplan(m_cPtr));
  }

  /** @brief Returns true if there are routes defined in the design */
  public boolean hasRoutedNets()
  {
    // Asks the native side for the count on every call; nothing is cached in Java.
    return getNumNetsWithRoutingData() > 0;
  }

  /** @brief Returns number of nets with routing data in RouteStorage */
  public int getNumNetsWithRoutingData()
  {
    return physdbi.RouteStorage_getNumNetsWithRoutingData(m_cPtr);
  }

  /** @brief Returns the number of logical nets */
  public int getNumLogicalNets()
  {
    return physdbi.RouteStorage_getNumLogicalNets(m_cPtr);
  }

  /** @brief Returns the number of special nets */
  public int getNumSpecialNets()
  {
    return physdbi.RouteStorage_getNumSpecialNets(m_cPtr);
  }

  /** @brief Clears all routed nets */
  public void clearAllRoutes(){
    physdbi.RouteStorage_clearAllRoutes(m_cPtr);
  }

  /** @brief resets the visited flag on all nodes */
  public void clearAllVisited(){
    physdbi.RouteStorage_clearAllVisited(m_cPtr);
  }

  /** @brief Invalidates the caches in RouteStorage */
  public void invalidateCaches(){
    physdbi.RouteStorage_invalidateCaches(m_cPtr);
  }

  /** @brief Builds all the caches in the RouteStorage */
  public void buildAllCaches(){
    physdbi.RouteStorage_buildAllCaches(m_cPtr);
  }

  /** @brief Returns the number of routes mapped to a tile */
  public long getNumRoutesForTile(Tile tile){
    return physdbi.RouteStorage_getNumRoutesForTile(m_cPtr, tile.getCPtr());
  }

  /** @brief Returns NetVector of logical nets */
  public NetVector getLogicalNets() {
    // Each call fills a new vector, so callers never share the returned list.
    NetVector netVec = new NetVector();
    physdbi.RouteStorage_getLogicalNets(m_cPtr, netVec.getCPtr());
    return netVec;
  }

  /** @brief Returns ArrayList of logical nets */
  public ArrayList<AHNet> getAllLogicNets()
  {
    return getLogicalNets().getAllNets();
  }

  /**
   * Returns the route constraint text for a net, with '{' and '}' stripped and the ends trimmed.
   * Returns "" when the native text is not valid. With isFixedOnly the flag goes to the native
   * builder unchanged.
   */
  public static String buildRouteConstraint(Floorplan floorplan, AHNet net, boolean isFixedOnly)
  {

    // The start time is taken before the native call so the profiler log covers the whole build.
    long tmpu = HTimeUtils.now();
    String intext = physdbi.buildRouteConstraint(floorplan.getCPtr(), net.getCPtr(), isFixedOnly);
    HProfiler.log("RouteStorage::buildRouteConstrait", tmpu, 2.0f);

    // Checked before stripping so invalid text, including null, never reaches stripChar.
    if (!Strings.isValid(intext))
      return "";

    // strip '{' & '}'
    intext = Strings.stripChar(intext, '{');
    intext = Strings.stripChar(intext, '}');

    // remove whitespaces
    intext = intext.trim();
    return intext;
  }

  /**
   * Runs the full native build only to test the result, so it costs as much as
   * buildRouteConstraint.
   */
  public static boolean hasRouteConstraint(Floorplan floorplan, AHNet net, boolean isFixedOnly)
  {
    return Strings.isValid(buildRouteConstraint(floorplan, net, isFixedOnly));
  }
}
