/*
 * One node of the instance layout tree, wrapping the netlist (top node), an instance, or a
 * primitives folder. InstanceTreeModel fills in its primitive count and weight bottom-up, sorts
 * its children, and then writes its map rectangle, tree rectangle and horizontal gap. The child
 * list is created on the first add, and getChildCount and createChildIter treat a missing list as
 * empty.
 */
package ui.views.insttree;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import ui.data.Instance;
import ui.data.Netlist;
import ui.data.Selectable;
import ui.data.netlist.PrimitivesFolder;

public class InstanceTreeNode {
  private Selectable m_object;
  /**
   * Null until the first add or clearChildren.
   */
  private ArrayList<InstanceTreeNode> m_children;
  private int m_primCount = 0;
  private Rectangle m_treeRect;
  private int m_horizontalGap = 0;
  private int m_weight = 0;
  private Rectangle m_mapRect = null;

  public InstanceTreeNode(Selectable obj) {
    m_object = obj;
    init();
  }

  /**
   * Resets the children and the primitive count only; the rectangles, gap and weight keep their
   * values.
   */
  public void init() {
    if (m_children != null)
      m_children.clear();
    m_primCount = 0;
  }

  public boolean isTopNode() {
    return m_object instanceof Netlist;
  }

  public boolean isInstanceNode() {
    return m_object instanceof Instance;
  }

  public boolean isBlackBox() {
    Instance i = getInstance();
    return i != null && i.isBlackBox();
  }

  public boolean isPrimitivesNode() {
    return m_object instanceof PrimitivesFolder;
  }

  public Instance getInstance() {
    if (!isInstanceNode()) {
      return null;
    }

    return (Instance) m_object;
  }

  public PrimitivesFolder getPrimitivesFolder() {
    if (!isPrimitivesNode()) {
      return null;
    }

    return (PrimitivesFolder) m_object;
  }

  public void add(InstanceTreeNode kid) {
    if (m_children == null) {
      m_children = new ArrayList<InstanceTreeNode>();
    }

    m_children.add(kid);
  }

  public void addPrimitive() {
    addPrimCount(1);
  }

  public void addPrimCount(int primCount) {
    m_primCount += primCount;
  }

  public int getPrimCount() {
    return m_primCount;
  }

  public Iterator<InstanceTreeNode> createChildIter() {
    if (m_children == null) {
      return new ArrayList<InstanceTreeNode>().iterator();
    }

    return m_children.iterator();
  }

  /**
   * The top node uses the netlist's top view name, and a folder node uses its toString.
   */
  public String getName() {
    if (isTopNode()) {
      Netlist n = (Netlist) m_object;
      return n.getTopView().getName();
    } else if (isPrimitivesNode()) {
      PrimitivesFolder pf = (PrimitivesFolder) m_object;
      return pf.toString();
    } else {
      return getInstance().getName();
    }
  }

  public int getChildCount() {
    return (m_children != null) ? m_children.size() : 0;
  }

  public void setTreeRect(Rectangle rect) {
    m_treeRect = rect;
  }

  public Rectangle getTreeRect() {
    return m_treeRect;
  }

  public void setMapRect(Rectangle r) {
    m_mapRect = r;
  }

  public Rectangle getMapRect() {
    return m_mapRect;
  }

  public void setHorizontalGap(int gap) {
    m_horizontalGap = gap;
  }

  public int getHorizontalGap() {
    return m_horizontalGap;
  }

  /**
   * Top and instance nodes iterate the instances of their view through createInstanceIterLH; a
   * folder node iterates its own instances.
   */
  public Iterator getInstIter() {
    Iterator it = null;

    if (isTopNode()) {
      it = ((Netlist) m_object).getTopView().createInstanceIterLH();
    } else if (isInstanceNode()) {
      it = getInstance().createInstanceIterLH();
    } else {
      it = getPrimitivesFolder().getInstIter();
    }

    return it;
  }

  
  /**
   * Sorts by descending primitive count, so counts 3, 10, 7 become 10, 7, 3. Collections.sort is
   * stable, so equal counts keep their insertion order.
   */
  public void sortChildren() {
    if (m_children != null) {

      Collections.sort(m_children, new Comparator<InstanceTreeNode>() {
        public int compare(InstanceTreeNode n1, InstanceTreeNode n2) {
          int c1 = n1.getPrimCount();
          int c2 = n2.getPrimCount();

          if (c1 > c2)
            return -1;
          if (c2 > c1)
            return 1;

          return 0;
        }
      });
    }
  }

  public Selectable getObject() {
    return m_object;
  }

  /**
   * Skips kids that have no tree rectangle, which setInstanceRects leaves unplaced when their
   * width is zero.
   */
  public InstanceTreeNode getFirstChild() {
    for (InstanceTreeNode child : m_children) {
      if (child.getTreeRect() != null) {
        return child;
      }
    }

    return null;
  }

  public InstanceTreeNode getLastChild() {
    for (int i = m_children.size() - 1; i >= 0; i--) {
      InstanceTreeNode child = m_children.get(i);
      Rectangle r = child.getTreeRect();
      if (r != null) {
        return child;
      }
    }

    return null;
  }

  /**
   * A zero weight becomes 1, so a node without primitives still gets a share of its parent's map
   * rectangle.
   */
  public void setWeight(int w) {
    m_weight = w;

    if (m_weight == 0)
      m_weight = 1;
  }

  public int getWeight() {
    return m_weight;
  }

  /**
   * Sums only the widths of placed kids; horizontal gaps are not included.
   */
  public int getChildWidth() {
    int width = 0;

    if (m_children == null) {
      return 0;
    }

    for (InstanceTreeNode child : m_children) {
      Rectangle r = child.getTreeRect();
      if (r != null) {
        width += r.width;
      }
    }

    return width;
  }

  /**
   * Leaves an empty, non-null list, so the node reports zero children.
   */
  void clearChildren() {
    m_children = new ArrayList<InstanceTreeNode>();
  }

}
