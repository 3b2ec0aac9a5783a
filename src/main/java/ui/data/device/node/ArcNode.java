/*
 * Pairs a routing node with the arc, if any, that leads to it, for selection and display. An
 * instance either owns a native object, read through devmodeli, or holds a Java-side arc instance
 * and node from the two-argument constructor. Each accessor checks the Java-side field first and
 * falls back to the native object only when it is null. Equality, hashing, ordering and display
 * names are all built from the base tile, node and arc these accessors return.
 */
package ui.data.device.node;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.Wrapper;
import ui.data.device.arc.Arc;
import ui.data.device.arc.ArcInstance;
import ui.data.device.devmodeli;
import ui.data.device.tile.Tile;
import ui.utils.Strings;

/**
 * A node together with the arc (if any) that leads to it.
 */
public class ArcNode
                extends Wrapper
                implements Selectable, Comparable<ArcNode>
{

  /**
   * When set, these take priority over the native object in every accessor that reads them; only
   * the two-argument constructor sets them.
   */
  private Node m_node;
  private ArcInstance m_arc;


  public ArcNode(
                  long cPtr
                  )
  {
    // The native object is owned here and is released by deleteCObject when the pointer is
    // non-zero.
    super(cPtr, true);
  }


  public ArcNode(
                  ArcInstance arcInstance, Node node
                  )
  {
    this.m_arc = arcInstance;
    this.m_node = node;
  }


  @Override
  public void deleteCObject()
  {
    if (m_cPtr != 0) {
      devmodeli.delete_ArcNode(m_cPtr);
    }
  }


  public Tile getBaseTile()
  {
    if (m_node != null) {
      return m_node.getBaseTile();
    }
    return new Tile(devmodeli.ArcNode_getTile(m_cPtr));
  }


  public Node getNode()
  {
    if (m_node != null) {
      return m_node;
    }

    long cPtr = devmodeli.ArcNode_getNode(m_cPtr);
    if (cPtr == 0) {
      return null;
    }

    Node node = new Node(cPtr);
    // A native node marked bad is reported as null, the same as a zero pointer.
    return node.isBad() ? null : node;
  }


  public String getNodeName()
  {
    return getNode().getName();
  }


  public Node getCompleteNode()
  {
    if (m_node != null) {
      return m_node;
    }

    long cPtr = devmodeli.ArcNode_getCompleteNode(m_cPtr);
    if (cPtr == 0) {
      return null;
    }

    Node node = new Node(cPtr);
    return node.isBad() ? null : node;
  }


  public Arc getArc()
  {
    if (m_arc != null) {
      return m_arc.getArc();
    }

    // With no native pointer and no Java-side arc, as for a node-only instance, there is no arc,
    // so hasArcInstance is false and getArcName returns "".
    if (m_cPtr == 0) {
      return null;
    }

    long cPtr = devmodeli.ArcNode_getArc(m_cPtr);
    if (cPtr == 0) {
      return null;
    }
    return new Arc(cPtr);
  }


  public ArcInstance getArcInstance()
  {
    Arc arc = getArc();

    if (arc == null) {
      return null;
    }

    // A new instance is built from the base tile and arc each time, even when m_arc is set.
    return new ArcInstance(getBaseTile(), arc);
  }


  public boolean hasArcInstance()
  {
    return getArc() != null;
  }


  public String getArcName()
  {
    Arc arc = getArc();
    return arc == null ? "" : arc.getName();
  }


  public Wire getWire()
  {
    if (m_node != null) {
      // A Java-side node supplies the wire of its first wire instance, at index 0.
      return m_node.getWire(0).getWire();
    }
    return new Wire(devmodeli.ArcNode_getWire(m_cPtr));
  }


  public WireInstance getWireInstance()
  {
    return new WireInstance(getBaseTile(), getWire());
  }


  public String getBaseTileName()
  {
    return getBaseTile().getName();
  }



  @Override
  public boolean equals(
                  Object other
                  )
  {
    if (!(other instanceof ArcNode)) {
      return false;
    }

    ArcNode that = (ArcNode) other;

    Arc thatArc = that.getArc();
    Arc thisArc = this.getArc();

    boolean equals1 = that.getBaseTile().equals(this.getBaseTile());
    boolean equals2 = that.getNode().equals(this.getNode());
    boolean equals3 = false;

    // Arcs match only if both are absent or both are present and equal; one missing arc makes the
    // two unequal.
    if (thatArc == null && thisArc == null) {
      equals3 = true;
    }
    else if (thatArc != null && thisArc != null) {
      if (thatArc.equals(thisArc)) {
        equals3 = true;
      }
    }

    return equals1 && equals2 && equals3;
  }


  @Override
  public int hashCode()
  {
    Arc arc = getArc();

    if (arc == null) {
      // Base tile is left out of the hash, but equal objects have equal nodes and arcs, so their
      // hashes still agree.
      return this.getNode().hashCode();
    }

    return this.getNode().hashCode() + arc.hashCode();
  }


  @Override
  public int compareTo(
                  ArcNode arcNode
                  )
  {
    return Strings.getNaturalComparator().compare(getName(), arcNode.getName());
  }


  @Override
  public String getName()
  {
    String arcName = getArcName();
    // For arc "A" and node "N" the name is "A - N"; an empty arc name gives just "N".
    if (!Strings.isValid(arcName)) {
      return getNodeName();
    }
    return arcName + " - " + getNodeName();
  }


  /**
   * Gets the hierarchical name
   *
   * @return the hierarchical version of the selectable's name
   */
  public String getHierarchicalName()
  {
    return getName();
  }


  public String getSelectableName(
                  Object contextObj
                  )
  {
    return getName();
  }


  @Override
  public SelectableType getObjectType()
  {
    return RDISelectableType.ARC_NODE;
  }


  @Override
  public String getTypeName()
  {
    return getObjectType().getName();
  }


  @Override
  public String getInfo(
                  boolean html
                  )
  {
    return "Pip/Node: " + getName();
  }


  @Override
  public String toString()
  {
    return getName();
  }


  public static ArcNode convertNodeToArcNode(
                  Node node
                  )
  {
    // Builds a node-only instance with no arc, so it is named by the node alone.
    return new ArcNode(null, node);
  }
}
