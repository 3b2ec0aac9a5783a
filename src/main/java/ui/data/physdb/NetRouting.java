package ui.data.physdb;

import ui.data.common.ThinWrapper;

/**
 * Thin wrapper over the native routing state of a single net.
 */
public class NetRouting extends ThinWrapper {

  public NetRouting(long cPtr) {
    super(cPtr);
  }

  /**
   * @return The route tree, or null if there is none.
   */
  public  NetRouteTree getRouteTree() {
    long cPtr = physdbi.NetRouting_getRouteTree(this.m_cPtr);
    if (cPtr==0) return null;
    return new NetRouteTree(cPtr);
  }
  /**
   * @return The route tree, or null if there is none or, when checkSize is set, if it is empty.
   */
  public NetRouteTree getRouteTree(boolean checkSize) {
    NetRouteTree nrt = this.getRouteTree();
    // With checkSize set, a tree whose size is 0 is treated the same as a missing tree.
    return nrt == null ? null : checkSize ? (nrt.getSize() > 0 ? nrt : null) : nrt;
  }
  public  NetProxy getNetProxy() {
    long cPtr = physdbi.NetRouting_getNetProxy(this.m_cPtr);
    if (cPtr==0) return null;
    // NetProxy's constructor wraps a new native object built from this pointer and owns that new
    // object.
    return new NetProxy(cPtr);
  }

  public  boolean isRoutedPort() {
    return physdbi.NetRouting_isRoutedPort(this.m_cPtr);
  }

  /**
   *
   * @return True if (any aspect of the routing is missing / conflicting / antenna)
   */
  boolean isAnyPartialRoute() {
    return physdbi.NetRouting_isAnyPartialRoute(this.m_cPtr);
  }

  /**
   *
   * @return NOT of isFullyRouted
   */
  boolean isPartiallyRouted() {
    return physdbi.NetRouting_isPartiallyRouted(this.m_cPtr);
  }

  /**
   *
   * @return True if there are antennas/cycles with no loads OR true if there are loads which are disconnected (cycles in the tree)
   * but still fully wired connect.
   */
  boolean isPartialAntennas() {
    return physdbi.NetRouting_isPartialAntennas(this.m_cPtr);
  }

  boolean isPartialConflicts() {
    return physdbi.NetRouting_isPartialConflicts(this.m_cPtr);
  }

  boolean isRoutable() {
    return physdbi.NetRouting_isRoutable(this.m_cPtr);
  }

  boolean needsNoRouting() {
    return physdbi.NetRouting_needsNoRouting(this.m_cPtr);
  }
  boolean isInternallyRouted() {
    return physdbi.NetRouting_isInternallyRouted(this.m_cPtr);
  }
  /**
   * Is there a load(!) pin is no driver?
   */
  boolean isInternalNoDriver() {
     return physdbi.NetRouting_isInternalNoDriver(this.m_cPtr);
  }

  /**
   * Is there a driver pin is no loads connected.
   */
  boolean isInternalNoLoads() {
     return physdbi.NetRouting_isInternalNoLoads(this.m_cPtr);
  }

  boolean isUnrouted() {
    return physdbi.NetRouting_isUnrouted(this.m_cPtr);
  }

  public boolean isFullyRouted() {
    return physdbi.NetRouting_isFullyRouted(this.m_cPtr);
  }
}
