package ui.data.device.node;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.Wrapper;
import ui.data.device.NetGap;
import ui.data.device.arc.ArcInstance;
import ui.data.device.chip.Chip;
import ui.data.device.clock.ClockRegion;
import ui.data.device.devmodeli;
import ui.data.device.model.DeviceInfo;
import ui.data.device.model.DeviceModel;
import ui.data.device.protobuf.HDDM;
import ui.data.device.site.SitePin;
import ui.data.device.tile.Tile;
import ui.data.device.view.fed.RouteApi;
import ui.data.device.view.fed.RouteApiUtils;
import ui.data.device.view.holder.CoordHolder;
import ui.data.physdb.NetProxy;
import ui.frmwork.resource.HResource;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.Strings;

/**
 * <p/>
 * A node is an electrical connection between a number of wires in a device.
 * These wires share the same current signal.
 */
public class Node
                extends Wrapper
                implements Selectable, Comparable<Node>, TclObject
{

  public Node(
                  long cPtr
                  )
  {
    this(cPtr, true);
  }


  public Node(
                  long cPtr,
                  boolean cMemoryOwn
                  )
  {
    super(cPtr, cMemoryOwn);
  }


  public Node(
                  WireInstance wi
                  )
  {
    this(wi.getTile(), wi.getWire());
  }


  public Node(
                  Tile tile,
                  Wire wire
                  )
  {
    // The native node is created from a tile and wire pair and owned by this wrapper.
    super(devmodeli.new_Node(tile.getCPtr(), wire.getCPtr()), true);
  }


  public Node()
  {
  }


  public String getName()
  {
    // A wrapper with no native pointer gets an empty name instead of a native call.
    String name = (m_cPtr == 0) ? "" : devmodeli.Node_getName(m_cPtr);

    // Get rid of the tile name and .
    int index = name.indexOf(".");

    if (index == -1) {
      // When the name has no ".", the floorplan hierarchy separator is tried; only the part after
      // the first match is kept, so "TILE.WIRE" gives "WIRE".
      index = name.indexOf(HSystem.getFloorplanHierarchySeparator());
    }
    if (index != -1) {
      name = name.substring(index + 1);
    }

    return name;
  }


  public String getBaseTileName()
  {
    return getBaseTile().getName();
  }


  /**
   * Gets the hierarchical name
   *
   * @return the hierarchical version of the selectable's name
   */
  public String getHierarchicalName()
  {
    // Unlike getName, this keeps the tile prefix and calls native code even when the pointer is
    // zero.
    String name = devmodeli.Node_getName(m_cPtr);
    return name;
  }


  public int getCostOrIntentCode()
  {
    return devmodeli.Node_getCostOrIntentCode(m_cPtr);
  }


  public String getCostOrIntentCodeName(Floorplan floorplan)
  {
    return RouteApiUtils.getCostOrIntentCodeName(floorplan, getCostOrIntentCode());
  }


  public boolean isTied()
  {
    return devmodeli.Node_isTied(m_cPtr);
  }


  public boolean isTiedToVccOrGnd()
  {
    return isTiedToGnd() || isTiedToVcc();
  }


  public boolean isTiedToGnd()
  {
    return devmodeli.Node_isTiedToGnd(m_cPtr);
  }


  public boolean isTiedToVcc()
  {
    return devmodeli.Node_isTiedToVcc(m_cPtr);
  }


  public String getTiedToString()
  {
    String tip = "Tied to Ground";
    tip = "Tied to VCC";
    tip = "Not Tied";
    // Ground is checked before VCC, so a node reporting both is described as tied to ground; the
    // three assignments above have no effect on the result.
    return isTiedToGnd() ? "Tied to Ground" : isTiedToVcc() ? "Tied to VCC" : "Not Tied";
  }


  public HResource getTiedResource()
  {
    String tip = "Tied to Ground";
    tip = "Tied to VCC";
    tip = "Not Tied";
    // Same precedence as getTiedToString: ground first, then VCC, then not tied.
    return isTiedToGnd() ? RDIResource.Node_TIED_TO_GROUND : isTiedToVcc() ? RDIResource.Node_TIED_TO_VCC : RDIResource.Node_NOT_TIED;
  }


  /**
   * Returns the first net (if any) attached to this node.
   *
   * @param routeApi interface to a device model for getting information
   * about routing and routing resources
   * @return the first net, or {@code null} if {@code routeApi} is {@code null}
   */
  public NetProxy getFirstNet(
                  RouteApi routeApi
                  )
  {
    if (routeApi == null) {
      return null;
    }
    return routeApi.getFirstNetOfNode(this);
  }


  /**
   * Gets all Nets that are connected to this Node.
   *
   * @param routeApi Interface to a device model for getting information
   * about routing and routing resources
   */
  public ArrayList<NetProxy>  getAllNets(
                  RouteApi routeApi
                  )
  {
    if (routeApi == null) {
      return null;
    }
    return routeApi.getAllNetsOfNode(this);
  }


  /**
   * @param routeApi Interface to a device model for getting information
   * about routing and routing resources
   */
  public boolean hasNet(
                  RouteApi routeApi
                  )
  {
    return routeApi == null ? false : getFirstNet(routeApi) != null;
  }


  /**
   * Checks whether this Node has routing conflicts.
   *
   * @param routeApi the RouteApi which contains this Node
   */
  public boolean hasConflicts(
                  RouteApi routeApi
                  )
  {
    return routeApi == null ? false : routeApi.hasConflicts(this);
  }


  /**
   * Returns the first clock region of this node's base tile.
   *
   * @param dm the model which contains this node's base tile
   * @return a clock region associated with this node's base tile
   */
  public ClockRegion getBaseClockRegion(
                  DeviceModel dm
                  )
  {
    return getBaseTile().getFirstClockRegion(dm);
  }


  public ClockRegion getBaseClockRegion(
                  DeviceModel dm, CoordHolder holder
                  )
  {
    return getBaseTile().getFirstClockRegion(dm, holder);
  }


  public Chip getChip()
  {
    return getBaseTile().getChip();
  }


  public void deleteCObject()
  {
    // Deletes unconditionally; unlike ArcNode there is no zero-pointer check, so ownership set in
    // the constructor matters.
    devmodeli.delete_Node(m_cPtr);
  }


  /**
   * The tile the node is based in (its first tile), or null.
   */
  public Tile getBaseTile()
  {
    long cPtr = devmodeli.Node_getBaseTile(m_cPtr);
    return (cPtr != 0) ? new Tile(cPtr) : null;
  }

  public Tile getTile(int index)
  {
    long cPtr = devmodeli.Node_getTile(m_cPtr, index);

    if (cPtr == 0) {
      return null;
    }

    return new Tile(cPtr);
  }


  public WireInstance getWire(int index)
  {
    long cPtr = devmodeli.Node_getWire(m_cPtr, index);

    if (cPtr == 0) {
      return null;
    }

    // The wire and its tile are paired by the same index; the tile may be null if the native tile
    // lookup returns zero.
    return new WireInstance(getTile(index), new Wire(cPtr));
  }


  /**
   * Only to be used for internal comparisons since we can't guarantee that a
   * wire will not be associated with the wrong tile
   */
  protected Wire _getWire(int index)
  {
    // Returns the bare wire without its tile, used by equals and hashCode where only wire identity
    // matters.
    long cPtr = devmodeli.Node_getWire(m_cPtr, index);

    if (cPtr == 0) {
      return null;
    }

    return new Wire(cPtr);
  }


  public int getNumWires()
  {
    return (int) devmodeli.Node_getNumWires(m_cPtr);
  }


  /**
   * Returns the number of Arcs attached to the wires of this node; costly
   * operation because we have to figure out the number of arcs to the node by
   * iterating the wires on the node
   *
   * @return the number of Arcs attached to this node.
   */
  public int getNumArcs(DeviceModel dm)
  {
    int numArcs = 0;
    ArrayList<WireInstance> wires = getAllWires(dm);
    for (WireInstance wi : wires) {
      numArcs += wi.getNumArcs();
    }

    return numArcs;
  }


  public int getNumArcs()
  {
    int numArcs = 0;
    ArrayList<WireInstance> wires = getAllWires();
    for (WireInstance wi : wires) {
      numArcs += wi.getNumArcs();
    }

    return numArcs;
  }


  /**
   * Returns the number of tiles touched by the node performs copy of allTiles,
   * so not intended in intensive uses
   *
   * @param dm a model which contains this node's base tile
   * @return the number of tiles touched by the node
   */
  public int getNumTiles(DeviceModel dm)
  {
    return getAllTiles(dm).size();
  }


  public int getNumTiles()
  {
    return getAllTiles().size();
  }


  /**
   * Returns the number of clock regions touched by this node
   *
   * @param dm a model which contains this node's base tile
   * @return the number of clock regions touched by this node
   */
  public int getNumClockRegions(DeviceModel dm)
  {
    return getAllClockRegions(dm).size();
  }


  /**
   * Returns all the wires associated with and created by this node. Nodes do
   * not track downhill or uphill directionality, if they come into play then
   * determine which wire you are talking about to get Arc information.
   *
   * @param dm a model which contains this node's base tile
   * @return list of all the WireInstances associated with this node
   */
  public ArrayList<WireInstance> getAllWires(DeviceModel dm)
  {
    // A missing model or oracle gives an empty list, whereas getAllArcs and getAllTiles with a
    // model would throw on null.
    if (dm == null || dm.getDeviceOracle() == null) {
      return new ArrayList<>();
    }
    return dm.getDeviceOracle().getAllWiresForNodes(Arrays.asList(new Node[]{this}));
  }


  /**
   * Returns all the WireInfos associated with and created by this node.
   *
   * @return list of all the WireInfos associated with this node
   */
  final public List<HDDM.HDDMWireInfo> getAllWireInfos(DeviceModel dm)
  {
    if (dm == null || dm.getDeviceOracle() == null) {
      return new ArrayList<>();
    }
    return dm.getDeviceOracle().getAllWireInfosForNodes(Arrays.asList(new Node[]{this}));
  }


  public ArrayList<WireInstance> getAllWires()
  {
    int numWires = getNumWires();
    ArrayList<WireInstance> wires = new ArrayList<>(numWires);
    for (int ii = 0; ii < numWires; ii++) {
      // Entries may be null when the native lookup for an index returns zero.
      wires.add(getWire(ii));
    }
    return wires;
  }


  public ArrayList<ArcInstance> getAllArcs(DeviceModel dm)
  {
    return dm.getDeviceOracle().getAllArcsForNodes(Arrays.asList(new Node[]{this}));
  }


  /**
   * Get all tiles touched by this node.
   *
   * @return an arraylist of all tiles touched by this node
   */
  public ArrayList<Tile> getAllTiles(DeviceModel dm)
  {
    return dm.getDeviceOracle().getAllTilesForNodes(Arrays.asList(new Node[]{this}));
  }


  public ArrayList<Tile> getAllTiles()
  {
    int numWires = getNumWires();
    // The set removes tiles shared by several wires, so the count can be below the wire count; the
    // result order is not stable.
    HashSet<Tile> tiles = new HashSet<>(numWires);
    for (int ii = 0; ii < numWires; ii++) {
      tiles.add(getTile(ii));
    }
    ArrayList<Tile> tilesA = new ArrayList<>(tiles);
    return tilesA;
  }


  /**
   * Get all clock regions touched by this node.
   *
   * @param dm a model which contains this node's base tile 
   * @return an arraylist of all clock regions touched by this node
   */
  public ArrayList<ClockRegion> getAllClockRegions(DeviceModel dm)
  {
    ArrayList<Tile> tiles = getAllTiles(dm);
    HashSet<ClockRegion> clockRegions = new HashSet<>(tiles.size());
    ClockRegion cr;

    // At most the first two clock regions of each tile are taken into account
    for (Tile tile : tiles) {
      ArrayList<ClockRegion> crs = tile.getAllClockRegions(dm);
      if (!crs.isEmpty()) {
        cr = crs.get(0);
        if (!clockRegions.contains(cr)) {
          clockRegions.add(cr);
        }
        if (crs.size() > 1) {
          cr = crs.get(1);
          if (!clockRegions.contains(cr)) {
            clockRegions.add(cr);
          }
        }
      }
    }

    ArrayList<ClockRegion> clockRegionsA = new ArrayList<>(clockRegions);
    return clockRegionsA;
  }


  public boolean isPin()
  {
    return devmodeli.Node_isPin(m_cPtr);
  }


  public boolean isInputPin()
  {
    return devmodeli.Node_isInputPin(m_cPtr);
  }


  public boolean isOutputPin()
  {
    return devmodeli.Node_isOutputPin(m_cPtr);
  }


  public int getPinWire()
  {
    return (int) devmodeli.Node_getPinWire(m_cPtr);
  }


  public SitePin getSitePin(DeviceInfo di)
  {
    long cPtr = devmodeli.Node_getPin(m_cPtr);

    if (cPtr == 0) {
      return null;
    }

    SitePin sp = new SitePin(cPtr, false);

    // Bad or test site pins are reported as absent; the wrapper does not own the native pin.
    return (sp.isBad() || sp.isTest()) ? null : sp;
  }


  public int getID()
  {
    return devmodeli.Node_getID(m_cPtr);
  }


  public long getProxyCPtr()
  {
    return devmodeli.Node_getProxy(m_cPtr);
  }


  public boolean isBad()
  {
    return devmodeli.Node_isBad(m_cPtr);
  }


  public boolean isNetGap()
  {
    return (this instanceof NetGap);
  }


  @Override
  public String getSelectableName(Object contextObj)
  {
    return getName();
  }


  @Override
  public RDISelectableType getObjectType()
  {
    return RDISelectableType.NODE;
  }


  @Override
  public String getTypeName()
  {
    return getObjectType().getName();
  }


  @Override
  public String getInfo(
                  boolean html)
  {
    return "Node: " + getName();
  }


  @Override
  public String toString()
  {
    return getInfo(true);
  }


  /**
   * @param node the Node to compare to
   * @return an [int] symbolizing the difference between this Node and the input
   * argument
   */
  @Override
  public int compareTo(
                  Node node
                  )
  {
    return Strings.getNaturalComparator().compare(getName(), node.getName());
  }


  @Override
  public boolean equals(
                  Object other
                  )
  {
    if (!(other instanceof Node)) {
      return false;
    }
    
    Node that = (Node) other;

    // Two ordinary nodes are equal when wire count, ID and first wire match; a net gap never
    // equals an ordinary node.
    if (!this.isNetGap() && !that.isNetGap()) {
      boolean equals = that.getNumWires() == this.getNumWires();
      boolean equals1 = that.getID() == this.getID();
      boolean equals2 = that._getWire(0).equals(this._getWire(0));
      return equals && equals1 && equals2;
    }
    else if (this.isNetGap() && !that.isNetGap()) {
      return false;
    }
    else if (!this.isNetGap() && that.isNetGap()) {
      return false;
    }

    // Between two net gaps only hash codes are compared, so distinct gaps with colliding hashes
    // count as equal.
    return (this.hashCode() == that.hashCode());

  }


  /**
   * @param wiresA the WireInstances whose Nodes are collected
   * @return a list of the Nodes attached to the WireInstances in the Arraylist
   */
  public static ArrayList<Node> getAllNodes(
                  ArrayList<WireInstance> wiresA
                  )
  {
    // The initial capacity assumes about five wires per node; it is only a sizing hint.
    ArrayList<Node> nodesA = new ArrayList<>(wiresA.size() / 5);
    Node node;
    for (WireInstance wi : wiresA) {
      node = wi.getNode();
      // contains uses equals, so duplicate nodes reached through different wires are kept once;
      // this is quadratic in the number of nodes.
      if (node != null && !nodesA.contains(node)) {
        nodesA.add(node);
      }
    }
    return nodesA;
  }


  @Override
  public int hashCode()
  {
    Wire wire = _getWire(0);
    int hashCode = (wire != null) ? wire.hashCode() : 0;
    // The first wire's hash plus the ID; a node with no first wire hashes to its ID alone.
    return hashCode + getID();
  }


  @Override
  public TclAny getTclAny()
  {
    TclAny any = new TclAny();

    // The Tcl value is filled from the proxy pointer, not this node's own pointer.
    devmodeli.getTclAnyForNode(getProxyCPtr(), any.getCPtr());

    return any;
  }
}
