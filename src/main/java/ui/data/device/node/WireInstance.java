/*
 * Wraps a native wire instance handle, a wire placed in a tile, and gives the UI its name, tile,
 * node, nets and connecting arcs. Most accessors pass m_cPtr to a devmodeli native function and
 * wrap any nonzero pointer it returns in a new Java wrapper. A zero pointer, or a wrapper whose
 * isBad is true, becomes null. Per-wire properties such as index, tile type, cost code and speed
 * index go through getWire, so each call builds a fresh Wire. Sorting uses the short name, while
 * equals and hashCode use tile, wire and index.
 */
package ui.data.device.node;

import java.util.ArrayList;

import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.Wrapper;
import ui.data.common.collection.BooleanVector;
import ui.data.device.Switchbox;
import ui.data.device.arc.Arc;
import ui.data.device.arc.ArcInstance;
import ui.data.device.devmodeli;
import ui.data.device.tile.Tile;
import ui.data.device.tile.TileType;
import ui.data.device.view.fed.RouteApi;
import ui.data.device.view.fed.RouteApiUtils;
import ui.data.device.view.holder.CoordHolder;
import ui.data.physdb.NetProxy;
import ui.utils.HSystem;
import ui.utils.Strings;

public class WireInstance extends Wrapper implements Selectable, 
  Comparable<WireInstance>, TclObject {

  /**
   * Asks the native side for a new wire instance built from cPtr, rather than wrapping cPtr
   * itself, and passes true as cMemoryOwn to the Wrapper base.
   */
  public WireInstance(long cPtr) {
    this(devmodeli.new_WireInstance(cPtr), true);
  }
  
  /**
   * Wraps an existing native pointer as it is; cMemoryOwn is handed to the Wrapper base unchanged.
   */
  public WireInstance(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }
  
  /**
   * Builds a native instance from a tile and a wire; the uphill and downhill wire lookups use it
   * to place a neighbouring wire in a tile the caller chooses.
   */
  public WireInstance(Tile tile, Wire wire) {
    super(devmodeli.new_WireInstanceTileWire(tile.getCPtr(), wire.getCPtr()), true);
  }
  
  /**
   * The Tcl export in getTclAny reads this proxy pointer rather than m_cPtr.
   */
  public long getProxyCPtr() { return devmodeli.WireInstance_getProxy(m_cPtr); }

  @Override
  public void deleteCObject() {
    devmodeli.delete_WireInstance(m_cPtr);
  }
  
  @Override
  public String getName() {
    // Keeps only the last path segment: the text after the last slash, or, if there is none, after
    // the last floorplan hierarchy separator. For example, 'TILE_A/WIRE_B' gives 'WIRE_B', and a
    // name with neither mark comes back unchanged.
    String name = devmodeli.WireInstance_getName(m_cPtr);
    
    int index = name.lastIndexOf("/");
    if (index == -1) {
      index = name.lastIndexOf(HSystem.getFloorplanHierarchySeparator());
    }
    if (index != -1) {
      name = name.substring(index + 1);
    }
    
    return name;
  }
  
  /**
   * Prefixes the short name with the tile name and the floorplan hierarchy separator, or returns
   * the short name alone when the tile name is null.
   */
  public String getHierarchicalName() {
    String name = null;
    Tile tile = getTile();
    if (tile != null) {
      name = tile.getName();
    }
    
    if (name != null) {
      name += HSystem.getFloorplanHierarchySeparator() + getName();
    } else {
      name = getName();
    }
    
    return name;
  }
  
  public String getSelectableName(Object contextObj) { return getName(); }
 
  public Tile getTile() {
    return new Tile(devmodeli.WireInstance_getTile(m_cPtr));
  }
  
  public boolean hasNode() {
    return (getNode() != null);
  }
  
  /**
   * Returns null both when the native side has no node (pointer 0) and when the wrapped node
   * reports isBad. hasNode and the net helpers therefore treat both cases as having no node.
   */
  public Node getNode() {
    long cPtr = devmodeli.WireInstance_getNode(m_cPtr);
    if (cPtr == 0) {
      return null;
    }
    
    Node node = new Node(cPtr);
    return (node.isBad() ? null : node);
  }
  
  /**
   * With no node, getFirstNet and getAllNets return null rather than an empty list, and hasNet
   * returns false.
   */
  public NetProxy getFirstNet(RouteApi routeApi) {
    Node node = getNode();
    return ((node == null) ? null : node.getFirstNet(routeApi));
  }

  public ArrayList<NetProxy> getAllNets(RouteApi routeApi) {
    Node node = getNode();
    return ((node == null) ? null : node.getAllNets(routeApi));
  }
  
  public boolean hasNet(RouteApi routeApi) {
    Node node = getNode();
    return ((node == null) ? false : node.hasNet(routeApi));
  }
  
  public String getNodeHierarchicalName() {
    Node node = getNode();
    return ((node != null) ? node.getHierarchicalName() : null);
  }
  
  public Wire getWire() { 
    return new Wire(devmodeli.WireInstance_getWire(m_cPtr));
  }
  
  public int getIndex() { return getWire().getIndex(); }
  
  public TileType getTileType() { return getWire().getTileType(); }
  
  /**
   * Returns the template Arc at index, or null for a zero pointer; unlike the overloads that take
   * a Switchbox, it makes no isBad check.
   */
  public Arc getArc(int index) {
    long cPtr = devmodeli.WireInstance_getArc(m_cPtr, index);
    return ((cPtr != 0) ? new Arc(cPtr) : null);
  }
  
  /**
   * Asks the native side for the arc instance at index and binds it to sb. It returns null for a
   * zero pointer or an isBad instance; getAllArcs uses this form.
   */
  public ArcInstance getArc(Switchbox sb, int index) {
    long cPtr = devmodeli.WireInstance_getArcInstance(m_cPtr, index);
    if (cPtr == 0) {
      return null;
    }
    
    ArcInstance ai = new ArcInstance(cPtr, sb);
    return ai.isBad() ? null : ai;
  }
  
  /**
   * Builds the instance from the template arc at index and the caller's tile, instead of asking
   * the native side for an arc instance.
   */
  public ArcInstance getArc(Tile tile, Switchbox sb, int index) {
    Arc arc = getArc(index);
    if (arc == null) {
      return null;
    }
    
    ArcInstance ai = new ArcInstance(tile, sb, arc);
    return ai.isBad() ? null : ai;
  }
  
  /**
   * Passes the pointer of a fresh BooleanVector as the third native argument; the vector is not
   * kept, so nothing is read back from it here.
   */
  public Arc getDownhillArc(int index) {
    long cPtr = devmodeli.WireInstance_getDownhillArc(m_cPtr, index, 
      new BooleanVector().getCPtr());
    return ((cPtr != 0) ? new Arc(cPtr) : null);
  }
  
  public ArcInstance getDownhillArc(Tile tile, Switchbox sb, int index) {
    Arc arc = getDownhillArc(index);
    if (arc == null) {
      return null;
    }
    
    ArcInstance ai = new ArcInstance(tile, sb, arc);
    return ai.isBad() ? null : ai;
  }
  
  /**
   * Checks the downhill arc count first, so a wire with no downhill arcs returns null without the
   * native wire lookup; index is passed through as given.
   */
  public Wire getDownhillWire(int index) {
    if (getNumDownhillArcs() == 0) {
      return null;
    }
    long cPtr = devmodeli.WireInstance_getDownhillWire(m_cPtr, index);
    return (cPtr != 0) ? new Wire(cPtr) : null;
  }
  
  /**
   * Places the downhill wire in the given tile, and returns null when no wire exists or the new
   * instance isBad.
   */
  public WireInstance getDownhillWire(Tile tile, int index) {
    Wire wire = getDownhillWire(index);
    WireInstance wi = (wire != null) ? new WireInstance(tile, wire) : null;
    return ((wi != null && !wi.isBad()) ? wi : null);
  }
  
  public Arc getUphillArc(int index) {
    long cPtr = devmodeli.WireInstance_getUphillArc(m_cPtr, index, 
      new BooleanVector().getCPtr());
    return ((cPtr != 0) ? new Arc(cPtr) : null);
  }
  
  public ArcInstance getUphillArc(Tile tile, Switchbox sb, int index) {
    Arc arc = getUphillArc(index);
    if (arc == null) {
      return null;
    }
    
    ArcInstance ai = new ArcInstance(tile, sb, arc);
    return ai.isBad() ? null : ai;
  }
  
  /**
   * Works like the downhill lookup, but is guarded by the uphill arc count.
   */
  public Wire getUphillWire(int index) {
    if (getNumUphillArcs() == 0) {
      return null;
    }
    long cPtr = devmodeli.WireInstance_getUphillWire(m_cPtr, index);
    return (cPtr != 0) ? new Wire(cPtr) : null;
  }
  
  public WireInstance getUphillWire(Tile tile, int index) {
    Wire wire = getUphillWire(index);
    WireInstance wi = (wire != null) ? new WireInstance(tile, wire) : null;
    return ((wi != null && !wi.isBad()) ? wi : null);
  }
  
  public int getNumTilePorts() { return getWire().getNumTilePorts(); }
  
  public boolean isBad() { return devmodeli.WireInstance_isBad(m_cPtr); }
  
  public int getNumArcs() { return (int)devmodeli.WireInstance_getNumArcs(m_cPtr); }
  
  public int getNumDownhillArcs() { return (int) devmodeli.WireInstance_getNumDownhillArcs(m_cPtr); }
  
  public int getNumUphillArcs() { return (int) devmodeli.WireInstance_getNumUphillArcs(m_cPtr); }
  
  public int getArcIndex(int index) { return getWire().getArcIndex(index); }
  
  public int getCostOrIntentCode() { return getWire().getCostOrIntentCode(); }

  public String getTiedToString() { return getWire().getTiedToString(); }
  
  public String getCostOrIntentCodeName(Floorplan floorplan) {
    return RouteApiUtils.getCostOrIntentCodeName(floorplan, getCostOrIntentCode());
  }
  
  public int getSpeedIdx() {
    return getWire().getSpeedIdx();
  }

  public String getSpeedModelName(Floorplan floorplan) {
    return RouteApiUtils.getSpeedModelName(floorplan, getSpeedIdx());
  }

  /**
   * Collects the arc instance at each index from 0 up to getNumArcs and skips nulls, so the list
   * can be shorter than the count. For example, 4 arcs with index 2 bad give a list of 3.
   */
  public ArrayList<ArcInstance> getAllArcs(Switchbox sb) {
    int numArcs = getNumArcs();
    ArrayList<ArcInstance> arcs = new ArrayList<ArcInstance>(numArcs);
    for (int ii = 0; ii < numArcs; ++ii) {
      ArcInstance ai = getArc(sb, ii);
      if (ai != null) {
        arcs.add(ai);
      }
    }
    return arcs;
  }
  
  /**
   * Walks the arcs the same way but keeps only those the holder contains; a null holder means no
   * filtering.
   */
  public ArrayList<ArcInstance> getAllArcs(CoordHolder holder, Switchbox sb) {
    if (holder == null) {
      return getAllArcs(sb);
    }
    
    int numArcs = getNumArcs();
    ArrayList<ArcInstance> arcs = new ArrayList<ArcInstance>(numArcs);
    for (int ii = 0; ii < numArcs; ++ii) {
      ArcInstance ai = getArc(sb, ii);
      if (ai != null && holder.contains(ai)) {
        arcs.add(ai);
      }
    }
    return arcs;
  }
  
  /**
   * Resolves the tile once and builds every uphill instance in it. Each result is added as
   * returned, so the list size equals getNumUphillArcs.
   */
  public ArrayList<ArcInstance> getAllUphillArcs(Switchbox sb) {
    Tile tile = getTile();
    int numArcs = getNumUphillArcs();
    ArrayList<ArcInstance> arcs = new ArrayList<ArcInstance>(numArcs);
    for (int ii = 0; ii < numArcs; ++ii) {
      arcs.add(getUphillArc(tile, sb, ii));
    }
    return arcs;
  }

  /**
   * Same walk over the downhill arcs, except that null results are dropped.
   */
  public ArrayList<ArcInstance> getAllDownhillArcs(Switchbox sb) {
    Tile tile = getTile();
    int numArcs = getNumDownhillArcs();
    ArrayList<ArcInstance> arcs = new ArrayList<ArcInstance>(numArcs);
    for (int ii = 0; ii < numArcs; ++ii) {
      ArcInstance ai = getDownhillArc(tile, sb, ii);
      if (ai != null) {
        arcs.add(ai);
      }
    }
    return arcs;
  }
 
  // Selectable Interface
  
  @Override
  public RDISelectableType getObjectType() {
    return RDISelectableType.WIRE;
  }

  @Override
  public String getTypeName() {
    return getObjectType().getName();
  }

  /**
   * The html flag is not used; the result is always "Wire: " followed by the short name.
   */
  @Override
  public String getInfo(boolean html) { 
    return "Wire: " + getName(); 
  }
  
  @Override
  public String toString() { return getInfo(true); }

  /**
   * Orders by short name only, so instances in different tiles with equal short names compare as 0
   * even when equals returns false.
   */
  public int compareTo(WireInstance wire) {
    return Strings.getNaturalComparator().compare(getName(), wire.getName()); 
  }
  
  /**
   * Each of the three checks rebuilds wrappers through native calls, so comparing two instances
   * costs several native lookups.
   */
  @Override
  public boolean equals(Object other) {
    if (!(other instanceof WireInstance)) {
      return false;
    }
    
    WireInstance that = (WireInstance) other;
    boolean equals1 = that.getTile().equals(getTile());
    boolean equals2 = that.getWire().equals(getWire());
    boolean equals3 = that.getIndex() == getIndex();
    return (equals1 && equals2 && equals3);
  }
  
  /**
   * Sums the tile hash and the wire index; equals tests both of them, so equal instances hash
   * alike.
   */
  @Override
  public int hashCode() {
    return (getTile().hashCode() + getIndex());
  }
  
  @Override
  public TclAny getTclAny() {
    TclAny any = new TclAny();
    devmodeli.getTclAnyForWireInstance(getProxyCPtr(), any.getCPtr());
    return any;
  }
}
