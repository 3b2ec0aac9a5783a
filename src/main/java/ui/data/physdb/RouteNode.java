/*
 * Presents a native route node, a point in a net's routing path, as a selectable and sortable UI
 * object. Every query forwards to physdbi, and its name serves as the selection name, hierarchical
 * name, info text, sort key and toString. The arc and node accessors wrap any non-zero native
 * pointer, then return null when the wrapped object reports itself bad. The arc accessors can also
 * filter out test or excluded arcs.
 */
package ui.data.physdb;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.ThinWrapper;
import ui.data.device.arc.ArcInstance;
import ui.data.device.node.Node;
import ui.data.device.node.Wire;
import ui.data.device.node.WireInstance;
import ui.data.device.tile.Tile;
import ui.utils.Strings;

public class RouteNode extends ThinWrapper implements Selectable, Comparable<RouteNode> {

  public RouteNode(long cPtr) {
    super(cPtr);
  }


  @Override
  public  String getName() {
    return physdbi.RouteNode_getName(this.m_cPtr);
  }

  public  String getSelectableName(Object contextObj) {
    return this.getName();
  }
  @Override
  public  SelectableType getObjectType() {
    return RDISelectableType.ROUTE_NODE;
  }

  @Override
  public  String getTypeName() {
    return this.getObjectType().getName();
  }
  public  String getHierarchicalName() {
    return this.getName();
  }

  @Override
  public String getInfo(boolean html) {
    return "Pip/Node: " + this.getName();
  }

  public  boolean hasEqualNode(RouteNode rn) {
    return physdbi.RouteNode_hasEqualNode(this.m_cPtr, rn.getCPtr());
  }

  public  boolean isBad() {
    return physdbi.RouteNode_isBad(this.m_cPtr);
  }
  public  boolean hasArc() {
    return physdbi.RouteNode_hasArc(this.m_cPtr);
  }

  public  Tile getTile() {
    // Wraps the native result without checking it for zero.
    return new Tile(physdbi.RouteNode_getTile(this.m_cPtr));
  }

  public  WireInstance getWire() {
    // Makes two native calls, one through getTile for the tile and one for the wire, and pairs
    // their results into a WireInstance.
    return new WireInstance(getTile(), new Wire(physdbi.RouteNode_getWire(this.m_cPtr)));
  }

  /**
   * Filters strictly, so a bad arc and a test or excluded arc both give null. This matches
   * getArcInstance(false).
   */
  public  ArcInstance getArcInstance() {
     long cPtr = physdbi.RouteNode_getArcInstance(this.m_cPtr);
     if (cPtr!=0) {
       ArcInstance ai = new ArcInstance(cPtr);
       return ai.isBad() || ai.isTestOrExcludedArc() ? null : ai;
     }
    return null;
  }

  /**
   * When the flag is true, only bad arcs are suppressed and test or excluded arcs are returned.
   */
  public  ArcInstance getArcInstance(boolean isIncludeTestAndExcluded) {
     long cPtr = physdbi.RouteNode_getArcInstance(this.m_cPtr);
     if (cPtr != 0) {
       ArcInstance ai = new ArcInstance(cPtr);
       if (isIncludeTestAndExcluded)
         return ai.isBad() ? null : ai;
       return ai.isBad() || ai.isTestOrExcludedArc() ? null : ai;
     }
    return null;
  }

  /**
   * A bad node gives null, so callers cannot tell it apart from a missing one.
   */
  public  Node getNode() {

    long cPtr = physdbi.RouteNode_getNode(this.m_cPtr);
    if (cPtr!=0) {
      Node node = new Node(cPtr);
      return node.isBad() ? null : node;
    }
    return null;
  }

  public  boolean getBranchEnd() {
    return physdbi.RouteNode_getBranchEnd(this.m_cPtr);
  }

  public  boolean isTreeEnd() {
    return physdbi.RouteNode_isTreeEnd(this.m_cPtr);
  }

  public  boolean isBranchEnd() {
    return physdbi.RouteNode_isBranchEnd(this.m_cPtr);
  }

  public  boolean isBranchStart() {
    return physdbi.RouteNode_isBranchStart(this.m_cPtr);
  }

  public  boolean isSubtreeStart() {
    return physdbi.RouteNode_isSubtreeStart(this.m_cPtr);
  }

  public  boolean isSubtreeEnd() {
    return physdbi.RouteNode_isSubtreeEnd(this.m_cPtr);
  }

  public  long getDrivingArcID() {
    return physdbi.RouteNode_getDrivingArcID(this.m_cPtr);
  }

  /**
   * Does not use this node: like netGap, it wraps the native gap node in a new RouteNode on each
   * call.
   */
  public  RouteNode getNetGap() {
    return new RouteNode(physdbi.RouteNode_gapNode());
  }
  public static  RouteNode netGap() {
    return new RouteNode(physdbi.RouteNode_gapNode());
  }

  @Override
  public int compareTo(RouteNode node) {
    // Orders by name only, so route nodes with equal names compare as equal.
    return Strings.getNaturalComparator().compare(this.getName(), node.getName());
  }
  
  @Override
  public String toString() {
    return getName();
  }
}
