/*
 * Builds a layout model of the instance hierarchy under a netlist or a single instance, in two
 * geometries: a tree map of nested rectangles sized by primitive counts, and a tree of stacked
 * rows. The constructor runs calculate. There, createTree creates nodes for hierarchical instances
 * plus one primitives-folder node where needed, countPrimTypes sums matching primitives bottom-up
 * into weights and sorts the children, and calcSizes lays out map rectangles and then tree
 * rectangles. m_nodeMap finds the node for any selectable object, and m_isTreeMap picks which
 * rectangles hit tests, area selection and size queries use. Cancelling the task status stops the
 * recursive passes early.
 */
package ui.views.insttree;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import ui.data.Instance;
import ui.data.Netlist;
import ui.data.Selectable;
import ui.data.ahier.AHCellview;
import ui.data.common.TaskStatus;
import ui.data.netlist.Cellview;
import ui.data.netlist.PrimitivesFolder;
import ui.utils.HSystem;
import ui.utils.swing.graphics.HTreeMap;

public class InstanceTreeModel {
  private final InstanceTreeOptions m_options;
  private InstanceTreeNode m_topNode;
  private boolean m_isTreeMap = true;
  /**
   * Keys are the netlist, instances and PrimitivesFolder objects. getPrimitiveOwner looks folders
   * up with freshly built PrimitivesFolder keys.
   */
  private HashMap<Selectable, InstanceTreeNode> m_nodeMap = new HashMap<Selectable, InstanceTreeNode>();

  private static final int DEFAULT_INST_WIDTH = 10;
  private static final int MIN_TREE_WIDTH = 1000;

  /**
   * The gap constants are fractions of a map rectangle's size: TOP_GAP is 10% of the height, and
   * the left and right gaps are 2% of the width.
   */
  public static final float TOP_GAP = .10f;
  public static final float LEFT_GAP = .02f;
  private static final float BOTTOM_GAP = .02f;
  private static final float RIGHT_GAP = .02f;
  public static final float TEXT_GAP = .15f;

  /**
   * Logical map space. getTopRect insets it by MAP_EXT_SPACE on each side, giving (100000, 100000,
   * 3800000, 3800000).
   */
  private static final int MAP_WIDTH = 4000000;
  private static final int MAP_HEIGHT = 4000000;

  // This defines the area around the top node's bounding box. This
  // can be important for drawing primitive instances. If the top-node
  // is small, then some primitive instances might be drawn outside of
  // all the module instances and we want them drawn outside the top
  // node and have room for them.
  protected static final int MAP_EXT_SPACE = 100000;

  /**
   * createTree stops adding hierarchical nodes once this many hierarchical instances have been
   * seen.
   */
  private static final int MAX_HIER_INST_COUNT = 500000;

  private int m_instHeight;
  private int m_verticalSpace;
  private Cellview m_topView;
  private Netlist m_netlist;
  /**
   * Largest bottom edge recorded by setNodeRect; getHeight uses it in tree mode.
   */
  private int m_maxY = Integer.MIN_VALUE;
  private TaskStatus m_taskStatus;
  private int m_instWidth;
  private int m_hierInstCount = 0;

  public InstanceTreeModel(Netlist netlist, Instance i, InstanceTreeOptions options) {
    if (i != null) {
      m_topNode = createNode(i, null);
      m_topView = i.getCellview();
    } else {
      m_topNode = createNode(netlist, null);
      m_topView = netlist.getTopView();
    }
    // Options must be set before calculate, because createTree and countPrimTypes call isMatch.
    m_options = options;
    m_netlist = netlist;
    m_taskStatus = new TaskStatus("Calculating instance hierarchy...");
    calculate();
  }


  public boolean isTooManyHierInstances() {
    // True once the cap is reached. The instance that brings the counter to the cap is counted but
    // not added.
    return m_hierInstCount >= MAX_HIER_INST_COUNT;
  }

  /**
   * Reduces the model to a single childless netlist node. Its tree rectangle reuses the row height
   * and margin from the last layout.
   */
  public void disable() {
    m_topNode = createNode(m_netlist, null);
    m_topNode.setMapRect(getTopRect());
    m_topNode.setTreeRect(new Rectangle(getExteriorSpace(), getExteriorSpace(), MIN_TREE_WIDTH, m_instHeight));
    m_nodeMap.clear();
    // createNode registered the netlist a moment ago, but the clear removed it, so it is put back
    // as the only entry.
    m_nodeMap.put(m_netlist, m_topNode);
    m_topNode.clearChildren();
  }

  public boolean isTreeMap() {
    return m_isTreeMap;
  }

  public void setTreeMap(boolean treeMap) {
    m_isTreeMap = treeMap;
  }

  public void calculate() {
    // Clears the top node's children and count so that calculate can be run again.
    m_topNode.init();

    createTree(m_topView, m_topNode);

    countPrimTypes(m_topNode);

    calcSizes();
  }

  /**
   * Leaf nodes count their matching primitive instances, and inner nodes sum their kids' counts.
   * An inner node's weight is scaled by 1.1648: with 100 primitives its weight is (int) 116.48 =
   * 116, while a leaf sibling with 100 primitives weighs 100. Primitives directly under an inner
   * node are counted through its primitives-folder child, which is a leaf.
   */
  private void countPrimTypes(InstanceTreeNode node) {
    if (m_taskStatus.isCanceled())
      return;

    float factor = 1.0f;

    if (node.getChildCount() == 0) {
      Iterator instIt = node.getInstIter();

      while (instIt.hasNext()) {
        Instance prim = (Instance) instIt.next();

        if (prim.isPrimitiveOrInternalAndEmpty()) {
          if (m_options.isMatch(prim)) {
            int count = 1;

            if (m_netlist.isRTL()) {
              count = getPrimitiveFactor(prim);
            }

            node.addPrimCount(count);
          }
        }
      }
    }

    else {
      factor = 1.1647999f;

      Iterator<InstanceTreeNode> it = node.createChildIter();
      while (it.hasNext()) {
        InstanceTreeNode kid = (InstanceTreeNode) it.next();
        countPrimTypes(kid);

        node.addPrimCount(kid.getPrimCount());
      }
    }

    // setWeight turns a zero weight into 1.
    node.setWeight((int) (node.getPrimCount() * factor));

    // Sorts after the counts are final, so both layouts place children in descending primitive
    // count.
    node.sortChildren();
  }

  /**
   * Counts levels including the node itself, so a leaf gives 1 and a node with only leaf children
   * gives 2.
   */
  private int calculateDepth(InstanceTreeNode node) {
    int maxDepth = 0;
    Iterator<InstanceTreeNode> it = node.createChildIter();
    while (it.hasNext()) {
      InstanceTreeNode kid = it.next();
      int depth = calculateDepth(kid);
      maxDepth = Math.max(maxDepth, depth);
    }

    return 1 + maxDepth;
  }

  public void createTree(AHCellview cv, InstanceTreeNode node) {
    if (m_taskStatus.isCanceled())
      return;

    // Primitives never get nodes of their own. When the cellview needs a primitives folder, one
    // folder node is created at the first matching primitive and shared by the rest.
    boolean hasHierKids = cv.needsPrimitiveFolder((Instance) node.getInstance());
    InstanceTreeNode primNode = null;

    Iterator instanceIter = cv.createInstanceIter();

    while (instanceIter.hasNext() && m_hierInstCount < MAX_HIER_INST_COUNT) {
      Instance instance = (Instance) instanceIter.next();

      if (instance.isPrimitiveOrInternalAndEmpty()) {
        if (hasHierKids) {
          if (m_options.isMatch(instance)) {
            if (primNode == null) {
              Selectable obj;

              // The top node's folder wraps the cellview; any other node's folder wraps its
              // instance.
              if (node.isTopNode()) {
                obj = new PrimitivesFolder(cv);
              } else {
                obj = new PrimitivesFolder((Instance) node.getInstance());
              }

              primNode = createNode(obj, node);
            }
          }
        }
      }

      else {
        // Every hierarchical instance is counted, including those filtered out below.
        m_hierInstCount++;

        if (m_hierInstCount < MAX_HIER_INST_COUNT) {
          // A non-matching instance is kept unless it is a primitive macro. A kept instance
          // recurses into its own cellview.
          if (m_options.isMatch(instance) || !instance.isPrimMacro()) {
            InstanceTreeNode kid = createNode(instance, node);
            Cellview instCellview = (Cellview) instance.getCellview();
            createTree(instCellview, kid);
          }
        }
      }
    }
  }

  private InstanceTreeNode createNode(Selectable obj, InstanceTreeNode parent) {
    InstanceTreeNode node = new InstanceTreeNode(obj);
    // A second node for the same object replaces the earlier map entry.
    m_nodeMap.put(obj, node);

    if (parent != null) {
      parent.add(node);
    }

    return node;
  }

  public InstanceTreeNode getTreeNode(Selectable obj) {
    return m_nodeMap.get(obj);
  }

  public InstanceTreeNode getTopNode() {
    return m_topNode;
  }

  /**
   * The margin around the tree equals the vertical space, which is one row height.
   */
  public int getExteriorSpace() {
    return m_verticalSpace;
  }

  public int getVerticalSpace() {
    return m_verticalSpace;
  }

  private void calcSizes() {
    calcMap();

    calcTree();
  }

  /**
   * Width per primitive grows tenfold, from 10 to 100 to 1000, until the top node is at least 1000
   * wide. When every subtree width is zero, the top node is still given width 1000, so the loop
   * ends.
   */
  private void calcTree() {
    // If the tree is too narrow, instance names and types get cramped.
    // Enlarge the instances until the tree reaches the minimum width.
    int instSize = DEFAULT_INST_WIDTH;
    while (true) {
      calcTree(instSize);
      if (m_topNode.getTreeRect().width >= MIN_TREE_WIDTH) {
        return;
      }
      instSize *= 10;
    }
  }

  private void calcTree(int instSize) {
    m_instWidth = instSize;

    int totalWidth = calcWidth(m_topNode);
    int depth = calculateDepth(m_topNode);

    if (totalWidth == 0) {
      depth = 1;
      totalWidth = 1000;
    }

    // Rows together take a quarter of the total width. For example, width 4000 at depth 4 gives a
    // total of 1000, so the row height and the gap are both 250, and the top row starts at (250,
    // 250).
    int totalInstHeight = totalWidth / 4;
    m_instHeight = totalInstHeight / depth;
    m_verticalSpace = m_instHeight;

    int x = getExteriorSpace();
    int y = getExteriorSpace();

    setInstanceRects(m_topNode, x, y);
  }

  private void calcMap() {
    setMapRects(m_topNode, getTopRect());
  }

  private Rectangle getTopRect() {
    int x = MAP_EXT_SPACE;
    int y = MAP_EXT_SPACE;
    int width = MAP_WIDTH - 2 * MAP_EXT_SPACE;
    int height = MAP_HEIGHT - 2 * MAP_EXT_SPACE;
    return new Rectangle(x, y, width, height);
  }

  /**
   * A null rectangle from the tree map leaves that whole subtree without map rectangles, and
   * findMapNode then skips it.
   */
  private void setMapRects(InstanceTreeNode node, Rectangle r) {
    if (r == null) {
      return;
    }

    node.setMapRect(r);

    if (node.getChildCount() == 0) {
      return;
    }

    HTreeMap map = new HTreeMap();

    Iterator<InstanceTreeNode> it = node.createChildIter();
    while (it.hasNext()) {
      if (m_taskStatus.isCanceled())
        return;

      InstanceTreeNode kid = it.next();

      map.addChild(kid, kid.getWeight());
    }

    // Margins are reserved inside r before HTreeMap splits it among the kids by weight. For the
    // top rectangle, left, right and bottom are 76000 and top is 200000.
    int leftGap = (int) (r.width * LEFT_GAP);
    int rightGap = (int) (r.width * RIGHT_GAP);
    int botGap = (int) (r.height * BOTTOM_GAP);

    int topGap = getTopHeight(r);

    map.calculate(r, topGap, leftGap, botGap, rightGap);

    it = node.createChildIter();
    while (it.hasNext()) {
      if (m_taskStatus.isCanceled())
        return;

      InstanceTreeNode kid = it.next();

      setMapRects(kid, map.getRectangle(kid));
    }
  }

  /**
   * The top margin is 10% of the height, capped at 200000 and at half the width. For example,
   * height 1000000 and width 100000 give 100000, then 50000.
   */
  public int getTopHeight(Rectangle r) {
    int topHeight = (int) (r.height * TOP_GAP);
    topHeight = Math.min(200000, topHeight);
    topHeight = Math.min(topHeight, (int) (r.width * 0.50f));
    return topHeight;
  }

  public int getInstHeight() {
    return m_instHeight;
  }

  /**
   * Widths are recomputed per subtree, which also resets the kids' gaps. A zero-width node other
   * than the top gets no tree rectangle, and its kids are not placed.
   */
  private void setInstanceRects(InstanceTreeNode node, int x, int y) {
    int width = calcWidth(node);

    if (width == 0) {
      if (m_topNode != node) {
        return;
      }

      width = 1000;
    }

    Rectangle rect = new Rectangle(x, y, width, m_instHeight);
    setNodeRect(node, rect);

    // Kids go one row plus one gap lower. Each kid starts after its own horizontal gap, and the
    // next one starts after that kid's width. For example, from x=250 a 600-wide first kid sits at
    // 250, and a second kid with gap 30 sits at 880.
    y += m_instHeight + m_verticalSpace;

    Iterator<InstanceTreeNode> it = node.createChildIter();
    while (it.hasNext()) {
      if (m_taskStatus.isCanceled())
        return;

      InstanceTreeNode kid = (InstanceTreeNode) it.next();
      x += kid.getHorizontalGap();
      setInstanceRects(kid, x, y);

      if (kid.getTreeRect() != null) {
        x += kid.getTreeRect().width;
      }
    }
  }

  private void setNodeRect(InstanceTreeNode node, Rectangle rect) {
    node.setTreeRect(rect);

    m_maxY = Math.max(m_maxY, rect.y + rect.height);
  }

  /**
   * An inner node is as wide as its non-zero kids plus the gaps before every kid but the first. A
   * gap is the previous kid's width divided by 20, capped at this kid's width and at 500
   * per-primitive widths. For example, with width 10 per primitive, kids 2000 and 600 give a gap
   * of min(100, 600, 5000) = 100 and a total of 2700. A leaf with no matching primitives is 0
   * wide, unless it is a black box.
   */
  private int calcWidth(InstanceTreeNode node) {
    int width = 0;
    int prevKidWidth = 0;
    boolean first = true;

    if (node.getChildCount() > 0) {
      Iterator<InstanceTreeNode> it = node.createChildIter();
      while (it.hasNext()) {
        InstanceTreeNode kid = it.next();
        int kidWidth = calcWidth(kid);

        if (kidWidth == 0) {
          continue;
        }

        if (!first) {
          // make gap proportional to kid size.
          int gap = prevKidWidth / 20;
          gap = Math.min(kidWidth, gap);
          gap = Math.min(m_instWidth * 500, gap);
          kid.setHorizontalGap(gap);
        }

        prevKidWidth = kidWidth;

        width += kidWidth + kid.getHorizontalGap();
        first = false;
      }
    }

    else if (node.isBlackBox()) {
      width = m_instWidth * 100;
    }

    else {
      width = m_instWidth * node.getPrimCount();
    }

    return width;
  }

  public int getWidth() {
    if (isTreeMap()) {
      // Adds MAP_EXT_SPACE on both sides: 3800000 + 200000 = 4000000.
      return m_topNode.getMapRect().width + 2 * 100000;
    } else {
      return m_topNode.getTreeRect().width + 2 * getExteriorSpace();
    }
  }

  public int getHeight() {
    if (isTreeMap()) {
      return m_topNode.getMapRect().height + 2 * 100000;
    } else {
      // Runs from the top row to the lowest bottom edge, plus the margin above and below.
      int h = m_maxY - m_topNode.getTreeRect().y;
      h += 2 * getExteriorSpace();
      return h;
    }
  }

  public Selectable findNode(Point logPt) {
    if (isTreeMap()) {
      return findMapNode(logPt.x, logPt.y, m_topNode);
    } else {
      return findTreeNode(logPt.x, logPt.y, m_topNode);
    }
  }

  /**
   * Returns the deepest node whose map rectangle contains the point. Kids are tried in sorted
   * order, the first hit wins, and the node itself is returned when no kid matches.
   */
  private Selectable findMapNode(int x, int y, InstanceTreeNode node) {
    if (node.getMapRect() == null) {
      return null;
    }

    if (node.getMapRect().contains(x, y)) {
      Iterator<InstanceTreeNode> it = node.createChildIter();
      while (it.hasNext()) {
        InstanceTreeNode kid = it.next();

        Selectable obj = findMapNode(x, y, kid);
        if (obj != null) {
          return obj;
        }
      }

      return node.getObject();
    }

    return null;
  }

  /**
   * Kids lie below the node's row and within its horizontal span, since its width is the sum of
   * theirs and their gaps, so a point outside the span can skip the whole subtree. Edges count as
   * inside.
   */
  private Selectable findTreeNode(int x, int y, InstanceTreeNode node) {
    Rectangle r = node.getTreeRect();

    if (r == null) {
      return null;
    }

    if (x < r.x) {
      return null;
    }
    if (x > r.x + r.width) {
      return null;
    }
    if (y < r.y) {
      return null;
    }
    if (y > r.y + r.height) {
      Iterator<InstanceTreeNode> it = node.createChildIter();
      while (it.hasNext()) {
        InstanceTreeNode kid = it.next();

        Selectable obj = findTreeNode(x, y, kid);
        if (obj != null) {
          return obj;
        }
      }

      return null;
    }

    return node.getObject();
  }

  public Rectangle getRectangle(InstanceTreeNode node) {
    if (isTreeMap()) {
      return node.getMapRect();
    }

    else {
      return node.getTreeRect();
    }
  }

  public AHCellview getTopCellview() {
    return m_topView;
  }

  /**
   * Primitives have no nodes of their own, so they are drawn in their owner's rectangle, in the
   * active geometry. A primitive whose RTL flag differs from the netlist's gets none.
   */
  public Rectangle getPrimitiveRectangle(Instance prim) {
    if (!prim.isPrimitiveOrInternalAndEmpty()) {
      return null;
    }

    if (prim.isRTL() != m_netlist.isRTL()) {
      return null;
    }

    InstanceTreeNode parentNode = getPrimitiveOwner(prim);
    if (parentNode == null) {
      return null;
    }

    return (m_isTreeMap) ? parentNode.getMapRect() : parentNode.getTreeRect();
  }

  public int getPrimitiveWidth(Instance prim) {
    if (m_netlist.isRTL()) {
      // getPrimitiveFactor always returns 1, so both branches give m_instWidth.
      int factor = getPrimitiveFactor(prim);
      return factor * m_instWidth;
    }
    
    return m_instWidth;
  }

  private int getPrimitiveFactor(Instance prim) {
    return 1;
  }

  public InstanceTreeNode getPrimitiveOwner(Instance inst) {
    HSystem.claim(inst.isPrimitiveOrInternalAndEmpty());
    // A primitive with no parent instance belongs to the netlist's top node.
    Instance parent = m_netlist.getParentInstance(inst);

    InstanceTreeNode parentNode;
    if (parent != null) {
      parentNode = getTreeNode(parent);
    } else {
      parentNode = getTreeNode(m_netlist);
    }

    if (parentNode == null) {
      return null;
    }

    // A node with children holds its primitives in its folder child, found through a
    // PrimitivesFolder key. This returns null when no folder was registered, for example when no
    // primitive matched the options.
    if (parentNode.getChildCount() > 0) {
      if (parent != null) {
        parentNode = getTreeNode(new PrimitivesFolder(parent));
      } else {
        parentNode = getTreeNode(new PrimitivesFolder(m_netlist.getTopViewAH()));
      }
    }

    return parentNode;
  }

  public Netlist getNetlist() {
    return m_netlist;
  }

  public void findObjects(Rectangle selectRect, ArrayList<Selectable> objects) {
    findObjects(selectRect, objects, m_topNode);
  }

  /**
   * Adds every node whose rectangle in the active geometry overlaps the area, with inclusive
   * edges. A node lying wholly above the area is not added, but its kids are still searched
   * because they may lie lower.
   */
  private void findObjects(Rectangle area, ArrayList<Selectable> objects, InstanceTreeNode node) {
    int xlo = area.x;
    int xhi = area.x + area.width;
    int ylo = area.y;
    int yhi = area.y + area.height;

    Rectangle r = getRectangle(node);

    if (r == null) {
      return;
    }

    if (xhi < r.x) {
      return;
    }
    if (xlo > r.x + r.width) {
      return;
    }
    if (yhi < r.y) {
      return;
    }

    if (ylo <= r.y + r.height) {
      objects.add(node.getObject());
    }

    Iterator<InstanceTreeNode> it = node.createChildIter();
    while (it.hasNext()) {
      InstanceTreeNode kid = it.next();

      findObjects(area, objects, kid);
    }
  }

  public boolean isRTL() {
    return m_netlist.isRTL();
  }

  public Instance getInstance() {
    return m_topNode.getInstance();
  }
  
  public InstanceTreeOptions getOptions() {
    return m_options;
  }
}
