/*
 * Wraps a native route element that holds either a route node or a site wire, and supports
 * creating, naming and sorting it. The two factories turn null arguments into zero pointers for
 * fedi.RouteApi_createRouteSolder and return null when creation fails. Before they read through,
 * accessors check which kind the solder holds. The wrong kind gives null, and the derived name
 * getters then give an empty string. getName joins the route-node, arc, site-wire and node names,
 * and that string is also used for sorting, selection and display. The native object is released
 * through delete_RouteSolder.
 */
package ui.data.physdb;

import java.util.ArrayList;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.Wrapper;
import ui.data.device.arc.ArcInstance;
import ui.data.device.collection.RouteSolderVector;
import ui.data.device.model.DeviceModel;
import ui.data.device.node.Node;
import ui.data.device.site.SiteTypeNetInstance;
import ui.data.device.tile.Tile;
import ui.data.fed.fedi;
import ui.utils.Strings;

/**
 * RouteSolder
 *     Base object for all components of net route.
 *     Can be either a RouteNode or a SiteWire.
 */
public class RouteSolder extends Wrapper implements Selectable, Comparable<RouteSolder> {
  public RouteSolder(long cPtr) {
    super(cPtr);
  }

  @Override
  public void deleteCObject() {
    physdbi.delete_RouteSolder(this.m_cPtr);
  }

  /**
   * Any argument may be null, and each null is sent as a zero pointer. A zero result from native
   * code means no solder was created, which gives null.
   */
  public static  RouteSolder createRouteSolder(Node srcNode, ArcInstance performingArc, SiteTypeNetInstance dstSiteWire) {
    long nodeCPtr = srcNode != null ? srcNode.getCPtr() : 0;
    long arcCPtr = performingArc != null ? performingArc.getCPtr() : 0;
    long wireCPtr = dstSiteWire != null ? dstSiteWire.getCPtr() : 0;
    long cPtr = fedi.RouteApi_createRouteSolder(nodeCPtr, arcCPtr, wireCPtr);
    if (cPtr == 0)
      return null;
    return new RouteSolder(cPtr);
  }

  /**
   * Makes the same native call as createRouteSolder and wraps the single solder in a new vector;
   * failure gives null, not an empty vector.
   */
  public static  RouteSolderVector createRouteSolderVector(Node srcNode, ArcInstance performingArc, SiteTypeNetInstance dstSiteWire) {
    long nodeCPtr = srcNode != null ? srcNode.getCPtr() : 0;
    long arcCPtr = performingArc != null ? performingArc.getCPtr() : 0;
    long wireCPtr = dstSiteWire != null ? dstSiteWire.getCPtr() : 0;
    long cPtr = fedi.RouteApi_createRouteSolder(nodeCPtr, arcCPtr, wireCPtr);
    if (cPtr == 0)
      return null;
    RouteSolder rs = new RouteSolder(cPtr);
    RouteSolderVector rsv = new RouteSolderVector();
    rsv.pushBack(rs);
    return rsv;
  }

  public  boolean hasRoutedNode() {
    // The zero check short-circuits, so the native kind test never receives a null handle.
    return m_cPtr != 0 && physdbi.RouteSolder_isRouteNode(this.m_cPtr);
  }

  public  boolean hasSiteWire() {
    return m_cPtr != 0 && physdbi.RouteSolder_isSiteWire(this.m_cPtr);
  }

  public  RouteNode getRouteNode() {
    // A solder holding a site wire gives null, which flows through getNode, getTile and
    // getArcInstance as null too.
    return hasRoutedNode() ? new RouteNode(physdbi.RouteSolder_getRouteNode(this.m_cPtr)) : null;
  }
  /**
   * Also false when a route node exists but its node is bad, because RouteNode.getNode returns
   * null in that case.
   */
  public  boolean hasNode(){
    return this.getNode() != null;
  }

  public  Node getNode() {
    RouteNode routeNode = getRouteNode();
    return routeNode != null ? routeNode.getNode() : null;
  }

  public  Tile getTile() {
    RouteNode routeNode = getRouteNode();
    return routeNode != null ? routeNode.getTile() : null;
  }

  public  int getDelay() {
    return physdbi.RouteSolder_getDelay(this.m_cPtr);
  }

  public  int getIncDelay() {
    return physdbi.RouteSolder_getDelay(this.m_cPtr);
  }

  /**
   * Gives a new empty list when there is no usable node; otherwise dm is passed to
   * Node.getAllTiles.
   */
  public  ArrayList<Tile> getAllTiles(DeviceModel dm) {
    Node node = this.getNode();
    return node == null ? new ArrayList<>() : node.getAllTiles(dm);
  }

  public  boolean hasNetGap() {
    return physdbi.RouteSolder_isGapNode(this.m_cPtr);
  }

  public  boolean hasArcInstance() {
    // Passes true, so a test or excluded arc still counts; only a bad or absent arc makes this
    // false.
    return this.getArcInstance(true) != null;
  }

  public  ArcInstance getArcInstance(boolean isIncludeTestAndExcluded) {
     RouteNode routeNode = this.getRouteNode();
     return routeNode != null ? routeNode.getArcInstance(isIncludeTestAndExcluded) : null;
  }

  /**
   * Uses the strict filter, so unlike hasArcInstance it gives null for test or excluded arcs.
   */
  public  ArcInstance getArcInstance() {
     RouteNode routeNode = this.getRouteNode();
     return routeNode != null ? routeNode.getArcInstance() : null;
  }

  public  boolean hasSiteTypeNetInstance() {
    return this.getSiteTypeNetInstance() != null;
  }

  public  SiteTypeNetInstance getSiteTypeNetInstance() {
    return hasSiteWire() ? new SiteTypeNetInstance(physdbi.RouteSolder_getSiteWire(this.m_cPtr)) : null;
  }

  public  String getNodeName() {
    Node node = this.getNode();
    return node == null ? "" : node.getName();
  }

  public  String getArcName() {
    // Includes test and excluded arcs so that such arcs still appear in getName.
    ArcInstance arc = this.getArcInstance(true);
    return arc == null ? "" : arc.getName();
  }

  public  String getSiteWireName() {
    SiteTypeNetInstance siteWire = this.getSiteTypeNetInstance();
    return siteWire == null ? "" : siteWire.getName();
  }

  @Override
  public  String getName() {
    // getRouteNode is called twice here, which creates two wrappers for the same native route
    // node.
    String routeNodeName = this.getRouteNode() != null ? this.getRouteNode().getName() : "";
    String arcName = this.getArcName();
    String siteWireName = this.getSiteWireName();
    String nodeName = this.getNodeName();
    // Leaves out each part that Strings.isValid rejects. For route node R and node N, the result
    // is "R - N" if both the arc and site-wire names are rejected. If only arc A passes, it is "R
    // - A - N". If both pass, with site wire W, it is "R - A - W - N".
    return !Strings.isValid(arcName) && !Strings.isValid(siteWireName) ? 
      routeNodeName + " - " + nodeName :
      (!Strings.isValid(arcName) ? 
        routeNodeName + " - " + siteWireName + " - " + nodeName :
        (!Strings.isValid(siteWireName) ? 
          routeNodeName + " - " + arcName + " - " + nodeName :
          routeNodeName + " - " + arcName + " - " + siteWireName + " - " + nodeName
        )
      );
  }

  @Override
  public int compareTo(RouteSolder rs) {
    // Compares the composed names from getName, so two solders whose parts all have the same names
    // compare as equal.
    return Strings.getNaturalComparator().compare(this.getName(), rs.getName());
  }

  public String getSelectableName(Object contextObj) {
    return getName();
  }

  @Override
  public  SelectableType getObjectType() {
    return RDISelectableType.ROUTE_SOLDER;
  }

  @Override
  public  String getTypeName() {
    return getObjectType().getName();
  }

  @Override
  public String getInfo(boolean html) {
    return "Pip/Node/Site Wire: " + getName();
  }

  @Override
  public String toString() {
    return getName();
  }
  
}
