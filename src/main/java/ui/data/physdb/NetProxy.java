/*
 * Wraps a native net-proxy object so it can be selected, shown and sorted in the UI. Each query
 * forwards the stored pointer to physdbi, and the net name drives getName, the selection name,
 * toString and the ordering used by compareTo. The proxy kind is read from native code as an int
 * and mapped to ProxyType. The wrapper holds the pointer returned by new_NetProxy, not the one
 * passed in, and deleteCObject hands that pointer to delete_NetProxy.
 */
package ui.data.physdb;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.Attributes;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.Wrapper;
import ui.data.netlist.Net;
import ui.utils.Strings;

public class NetProxy extends Wrapper implements Selectable, Attributes, Comparable<NetProxy>, TclObject {

  /**
   * Each constant's id is read from a physdbi getter when the enum class is initialised, so the
   * native library must already be loaded before ProxyType is first used.
   */
  public static enum ProxyType {
    EMPTY(physdbi.get_NetProxy_EMPTY()),
    GND(physdbi.get_NetProxy_GND()),
    VCC(physdbi.get_NetProxy_VCC()),
    Z(physdbi.get_NetProxy_Z()),
    USED(physdbi.get_NetProxy_USED()),
    ACTIVE(physdbi.get_NetProxy_ACTIVE());
    public int m_id;
    /**
     * Uses a linear scan in declaration order, so if two constants share an id, the first one
     * wins. An id that matches no constant maps to EMPTY instead of throwing.
     */
    public static ProxyType forId(int id) {
      for (ProxyType type : ProxyType.values())
        if (type.m_id == id)
          return type;
      return EMPTY;
    }
    private ProxyType(int id) {
      m_id = id;
    }
  }
  public NetProxy(long cPtr) {
    // Defaults to owning the native object.
    this(cPtr, true);
  }

  public NetProxy(long cPtr, boolean cMemoryOwn) {
    super(physdbi.new_NetProxy(cPtr), cMemoryOwn);
  }

  @Override
  public void deleteCObject() {
    physdbi.delete_NetProxy(this.m_cPtr);
  }

  public  boolean isPhysicalOnly() {
    return physdbi.NetProxy_isPhysicalOnly(this.m_cPtr);
  }

  @Override
  public String getName() {
    return this.getNetName();
  }

  public String getSelectableName(Object contextObj) {
    return this.getName();
  }

  public  String getNetName() {
    return physdbi.NetProxy_getNetName(this.m_cPtr);
  }

  public  Net getNet() {
    long cPtr = physdbi.NetProxy_getLHNet(this.m_cPtr);
    // A zero pointer means no net is attached, which gives null.
    if (cPtr==0) return null;
    return new Net(cPtr);
  }

  public  ProxyType getType() {
    return ProxyType.forId(physdbi.NetProxy_getType(this.m_cPtr));
  }

  /**
   * Builds a display label; EMPTY, and any id that forId maps to EMPTY, gives an empty string.
   */
  public  String getProxyTypeName() {
    ProxyType pt = ProxyType.forId(physdbi.NetProxy_getType(this.m_cPtr));
    switch (pt) {
      case EMPTY:
        return "";
      case GND:
        return "GND";
      case VCC:
        return "VCC";
      case Z:
        return "High Impedence";
      case USED:
        return "Used";
      case ACTIVE:
        return "Active";
    }
    // Needed because the compiler does not treat a switch statement over an enum as exhaustive.
    return "";
  }

  @Override
  public RDISelectableType getObjectType() {
    return RDISelectableType.NET_PROXY;
  }
  @Override
  public long getAttrCPtr() {
    return m_cPtr;
  }

  @Override
  public String getTypeName() {
    return this.getObjectType().getName();
  }
  @Override
  public String getInfo(boolean html) {
    return "Physical Net "+this.getName();
  }

  @Override
  public int compareTo(NetProxy o) {
    // Orders by net name only, so two proxies with the same name compare as equal.
    return Strings.getNaturalComparator().compare(this.getName(), o.getName());
  }

  @Override
  public String toString() {
    return getName();
  }

  @Override
  public TclAny getTclAny() {
    TclAny any = new TclAny();
    // The native call fills a newly created TclAny through its pointer.
    physdbi.getTclAnyForNetProxy(getCPtr(), any.getCPtr());
    return any;
  }
}
