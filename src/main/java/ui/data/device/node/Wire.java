package ui.data.device.node;

import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.device.arc.Arc;
import ui.data.device.devmodeli;
import ui.data.device.tile.TileType;
import ui.data.device.view.fed.RouteApiUtils;
import ui.utils.Strings;

/**
 * A thin wrapper over a native wire; every query is answered by the native model.
 */
public class Wire
                extends ThinWrapper
                implements Selectable, Comparable<Wire>, TclObject
{

  public Wire(
                  long cPtr
                  )
  {
    super(cPtr);
  }


  public String getName()
  {
    return devmodeli.Wire_getName(m_cPtr);
  }


  public String getSelectableName(
                  Object contextObj
                  )
  {
    return getName();
  }


  public int getIndex()
  {
    return (int) devmodeli.Wire_getIdInTileType(m_cPtr);
  }


  public TileType getTileType()
  {
    return new TileType(devmodeli.Wire_getTileType(m_cPtr));
  }


  public int getNumArcs()
  {
    return (int) devmodeli.Wire_getNumArcs(m_cPtr);
  }


  public int getNumDownhillArcs()
  {
    return (int) devmodeli.Wire_getNumDownhillArcs(m_cPtr);
  }


  public int getNumUphillArcs()
  {
    return (int) devmodeli.Wire_getNumUphillArcs(m_cPtr);
  }


  public int getCostOrIntentCode()
  {
    return devmodeli.Wire_getCostOrIntentCode(m_cPtr);
  }


  public int getSpeedIdx()
  {
    return devmodeli.Wire_getSpeedIdx(m_cPtr);
  }


  public boolean isInputPin()
  {
    return devmodeli.Wire_isInputPin(m_cPtr);
  }


  public boolean isOutputPin()
  {
    return devmodeli.Wire_isOutputPin(m_cPtr);
  }


  public boolean isTied()
  {
    return devmodeli.Wire_isTied(m_cPtr);
  }


  public boolean isTiedToGnd()
  {
    return devmodeli.Wire_isTiedToGnd(m_cPtr);
  }


  public boolean isTiedToVcc()
  {
    return devmodeli.Wire_isTiedToVcc(m_cPtr);
  }


  public String getTiedToString()
  {
    // Ground is checked before VCC, matching Node's tie description.
    return isTiedToGnd() ? "Tied to Ground" : isTiedToVcc() ? "Tied to VCC" : "Not Tied";
  }


  public String getSpeedModelName(Floorplan floorplan)
  {
    return RouteApiUtils.getSpeedModelName(floorplan, getSpeedIdx());
  }


  public Arc getArc(int index)
  {
    long cPtr = devmodeli.Wire_getArc(m_cPtr, index);
    // A zero native pointer means there is no arc at that index.
    return cPtr != 0 ? new Arc(cPtr) : null;
  }


  public Arc getDownhillArc(
                  int index,
                  boolean bidir)
  {
    // The native call takes the bidirectional flag as 1 or 0.
    long cPtr = devmodeli.Wire_getDownhillArc(m_cPtr, index, bidir ? 1 : 0);
    if (cPtr == 0) {
      return null;
    }
    else {
      return new Arc(cPtr);
    }
  }


  /**
   * @param index the index of the downhill wire to return
   * @return the downhill wire at index, null if it does not exist
   */
  public Wire getDownhillWire(int index)
  {
    // With no downhill arcs the native lookup is skipped and null is returned for any index.
    if (getNumDownhillArcs() == 0) {
      return null;
    }
    long cPtr = devmodeli.Wire_getDownhillWire(m_cPtr, index);
    return cPtr != 0 ? new Wire(cPtr) : null;
  }


  public Arc getUphillArc(
                  int index,
                  boolean bidir)
  {
    // As for downhill arcs, the bidirectional flag is passed as 1 or 0.
    long cPtr = devmodeli.Wire_getUphillArc(m_cPtr, index, bidir ? 1 : 0);
    if (cPtr == 0) {
      return null;
    }
    else {
      return new Arc(cPtr);
    }
  }


  /**
   * @param index the index of the uphill wire to return
   * @return the uphill wire at index, null if it does not exist
   */
  public Wire getUphillWire(int index)
  {
    // With no uphill arcs the native lookup is skipped and null is returned for any index.
    if (getNumUphillArcs() == 0) {
      return null;
    }
    long cPtr = devmodeli.Wire_getUphillWire(m_cPtr, index);
    return cPtr != 0 ? new Wire(cPtr) : null;
  }


  /**
   * Gets the arc index of the nth arc of this wire.
   *
   * @param index - the index to look up
   * @return the arc index
   */
  public int getArcIndex(int index)
  {
    return (int) devmodeli.Wire_getArcIndex(m_cPtr, index);
  }


  /**
   * Gets the number of tile ports associated with this wire
   *
   * @return the number of tile ports
   */
  public int getNumTilePorts()
  {
    return (int) devmodeli.Wire_getNumTilePorts(m_cPtr);
  }


  @Override
  public RDISelectableType getObjectType()
  {
    return RDISelectableType.WIRE;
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
    return "Wire: " + getName();
  }


  @Override
  public String toString()
  {
    return getInfo(true);
  }


  /**
   * @param wire the Wire to compare to
   * @return an [int] symbolizing the difference between this Wire and the input
   * argument
   */
  @Override
  public int compareTo(
                  Wire wire
                  )
  {
    // Wires sort by natural string order of their names; two wires with the same name compare as
    // 0.
    return Strings.getNaturalComparator().compare(getName(), wire.getName());
  }


  @Override
  public TclAny getTclAny()
  {
    TclAny any = new TclAny();

    // Unlike Node, the Tcl value is built from this wire's own pointer.
    devmodeli.getTclAnyForWire(getCPtr(), any.getCPtr());

    return any;
  }
}
