/*
 * Thin read-only view of a native net route tree, made of numbered subtrees of route nodes. Every
 * query forwards to physdbi. Each lookup that returns a RouteNode gives null when the native side
 * returns a zero pointer, and otherwise wraps the pointer in a new RouteNode.
 */
package ui.data.physdb;

import ui.data.common.ThinWrapper;
import ui.data.device.node.Node;
import ui.data.device.site.SitePin;

public class NetRouteTree extends ThinWrapper {

  public NetRouteTree(long cPtr) {
    super(cPtr);
  }
  public  int getNumberSubtrees() {
    return physdbi.NetRouteTree_getNumberSubtrees(this.m_cPtr);
  }

  /**
   * NetRouting.getRouteTree(true) uses this size to treat a tree with no nodes as absent.
   */
  public int getSize() {
    return this.getRouteTreeSize();
  }

  public  int getRouteTreeSize() {
    return physdbi.NetRouteTree_getRouteTreeSize(this.m_cPtr);
  }

  /**
   * subtreeNdx takes the same index that getSubtreeDriver uses, counted against getNumberSubtrees.
   */
  public  int getSubtreeSize(int subtreeNdx) {
    return physdbi.NetRouteTree_getSubtreeSize(this.m_cPtr, subtreeNdx);
  }

  public  RouteNode getSubtreeDriver(int subtreeNdx) {
    long cPtr = physdbi.NetRouteTree_getSubtreeDriver(this.m_cPtr, subtreeNdx);
    if (cPtr==0) return null;
    return new RouteNode(cPtr);
  }

  public  RouteNode getRoutingNode(Node dst) {
    // dst is dereferenced to get its pointer, so it must not be null; the same holds for the
    // arguments of the other lookups.
    long cPtr = physdbi.NetRouteTree_getRoutingNode(this.m_cPtr, dst.getCPtr());
    if (cPtr==0) return null;
    return new RouteNode(cPtr);
  }

  /**
   * A site-pin overload that goes through a separate native entry point from the Node lookup
   * above.
   */
  public  RouteNode getRoutingNode(SitePin dst) {
    long cPtr = physdbi.NetRouteTree_getRoutingNodeForPin(this.m_cPtr, dst.getCPtr());
    if (cPtr==0) return null;
    return new RouteNode(cPtr);
  }

  public  RouteNode getParentNode(RouteNode rnode) {
    long cPtr = physdbi.NetRouteTree_getParentNode(this.m_cPtr, rnode.getCPtr());
    if (cPtr==0) return null;
    return new RouteNode(cPtr);
  }

  public  RouteNode getDrivingRouteNode(RouteNode rnode) {
    long cPtr = physdbi.NetRouteTree_getDrivingRouteNode(this.m_cPtr, rnode.getCPtr());
    if (cPtr==0) return null;
    return new RouteNode(cPtr);
  }

  @Override
  public  boolean isValid() {
    return physdbi.NetRouteTree_isValid(this.m_cPtr);
  }

  public  int getNumArcs() {
    return physdbi.NetRouteTree_getNumArcs(this.m_cPtr);
  }
}
