/*
 * Draws a group node as a filled rectangle, outlined by a rounded border inset two units from the
 * node bounds, with the node's name written below it. The style holds a name, two colours and two
 * flags, and createVisual copies them into a new HHierarchicalNodeVisual. Both createVisual and
 * updateVisual then pass the current layout and collapsed state through update(), which rebuilds
 * the border path that paint draws. Hit testing and the outline are computed by the style itself.
 * Padding and minimum size come from providers handed out by lookup.
 */
package ui.views.systembuilder.addrpath.style;

import com.yworks.yfiles.geometry.GeneralPath;
import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.geometry.ISize;
import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.Matrix2D;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.IFoldingView;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.AbstractNodeStyle;
import com.yworks.yfiles.view.GraphComponent;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;
import com.yworks.yfiles.view.input.IInputModeContext;
import com.yworks.yfiles.view.input.INodeInsetsProvider;
import com.yworks.yfiles.view.input.INodeSizeConstraintProvider;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;

import org.apache.commons.lang.StringUtils;

import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.views.systembuilder.addrpath.graph.GraphColor;

/**
 * Style for hierarchical (group) nodes: a rounded border with a background fill and the node's
 * name drawn below it.
 */
public class HHierarchicalNodeStyle extends AbstractNodeStyle
{
  private Color m_nodeBorderColor;
  private Color m_nodeBackgroundColor;
  private String m_name;
  /**
   * Copied into each new visual in createVisual; when set, that visual uses the BDC fill unless
   * the DFX flag is also set.
   */
  private boolean m_isBdc;
  /**
   * Takes precedence over the BDC flag when a visual picks its fill.
   */
  private boolean m_isDfx;

  private static final int INNER_RADIUS = 3;
  /**
   * INSET plus INNER_RADIUS gives the literal 5 that createBorderPath uses where each straight
   * edge starts or ends near the origin.
   */
  private static final int INSET = 2;

  /**
   * Creates a new instance of <code>HHierarchicalNodeStyle</code>.
   */
  public HHierarchicalNodeStyle() {
    this("unknown");
  }

  /**
   * Creates a new instance of <code>HHierarchicalNodeStyle</code>.
   */
  public HHierarchicalNodeStyle(String name) {
    m_nodeBackgroundColor = GraphColor.HIERARCHY_EXPANDED_FILL_COLOR;
    m_nodeBorderColor = GraphColor.CELL_BORDER_COLOR;
    m_name = name;
  }

  /**
   * Uses the given colours in place of the defaults; both flags start false, as with the other
   * constructors.
   */
  public HHierarchicalNodeStyle(String name, Color nodeBorderColor, Color nodeBackgroundColor) {
    m_name = name;
    m_nodeBorderColor = nodeBorderColor;
    m_nodeBackgroundColor = nodeBackgroundColor;
  }

  /**
   * Creates the visual for a node.
   */
  @Override
  protected IVisual createVisual(IRenderContext context, INode node) {
    // Style fields are copied here once, so setter calls only affect visuals created afterwards;
    // updateVisual does not refresh them.
    HHierarchicalNodeVisual visual = new HHierarchicalNodeVisual(m_name, m_nodeBorderColor, m_nodeBackgroundColor, m_isBdc,
                                                                 m_isDfx);
    visual.update(node.getLayout(), isCollapsed(node, (GraphComponent) context.getCanvasComponent()));
    return visual;
  }

  /**
   * Re-renders the visual for every call but tries to re-use the old <code>Visual</code> instance.
   */
  @Override
  protected IVisual updateVisual(IRenderContext context, IVisual group, INode node) {
    HHierarchicalNodeVisual visual = (HHierarchicalNodeVisual) group;
    // Only the layout and collapsed state are refreshed on the reused visual.
    visual.update(node.getLayout(), isCollapsed(node, (GraphComponent) context.getCanvasComponent()));
    return visual;
  }

  /**
   * Returns whether the given node is currently collapsed, i.e. it is a group node in the master graph
   * and not a group node in the folding view.
   */
  private static boolean isCollapsed(INode node, GraphComponent graphComponent) {
    // Without a canvas component or a folding view, the node is reported as not collapsed.
    if (graphComponent != null) {
      final IGraph foldedGraph = graphComponent.getGraph();
      final IFoldingView foldingView = foldedGraph.getFoldingView();
      if (foldingView != null) {
        final boolean isGroupNode = foldingView.getManager().getMasterGraph()
            .isGroupNode((INode) foldingView.getMasterItem(node));
        // A group collapsed in the view is still a group in the master graph but a plain node in
        // the folded graph, so this yields true. An expanded group is a group in both and yields
        // false.
        return isGroupNode && !foldedGraph.isGroupNode(node);
      }
    }
    return false;
  }

  @Override
  protected boolean isHit(IInputModeContext context, PointD location, INode node) {
    double x = node.getLayout().getX();
    double y = node.getLayout().getY();
    double w = node.getLayout().getWidth();
    double h = node.getLayout().getHeight();

    // Tests the whole node rectangle, widened by the context's hit-test radius, so the unpainted
    // 2-unit ring outside the border also counts as a hit.
    RectD rect = new RectD(x, y, w, h);
    // directly compute whether the location is inside and do not use base implementation
    if (rect.contains(location, context.getHitTestRadius())) {
      return true;
    }
    return false;
  }

  @Override
  protected GeneralPath getOutline(final INode node) {
    GeneralPath path = createBorderPath(node.getLayout());
    // The border path is built at (0,0), so this pure translation by the node's top-left gives the
    // outline in graph coordinates.
    path.transform(new Matrix2D(1, 0, 0, 1, node.getLayout().getX(), node.getLayout().getY()));
    return path;
  }


  @Override
  protected Object lookup(final INode node, final Class type) {
    // A new provider object is created on each lookup; neither provider class has fields.
    if (type == INodeInsetsProvider.class) {
      return new HHierarchicalNodeInsetsProvider();
    } else if (type == INodeSizeConstraintProvider.class) {
      return new HHierarchicalNodeSizeProvider();
    }
    return super.lookup(node, type);
  }

  /**
   * Creates the border path at (0,0) with the given size.
   */
  private static GeneralPath createBorderPath(ISize size) {
    final double w = size.getWidth();
    final double h = size.getHeight();
    GeneralPath path = new GeneralPath();
    // top left corner
    path.moveTo(5, 2);
    // The path runs clockwise, and each straight edge stops INNER_RADIUS short of an inset corner,
    // where a quadratic curve with its control point on the corner rounds it. For a 100 by 50 node
    // the top edge runs from (5,2) to (95,2), and the curve ends at (98,5).
    path.lineTo(w - INSET - INNER_RADIUS, INSET);
    path.quadTo(w - INSET, INSET, w - INSET, 5);
    path.lineTo(w - INSET, h - INSET - INNER_RADIUS);
    path.quadTo(w - INSET, h - INSET, w - INSET - INNER_RADIUS, h - INSET);
    path.lineTo(5, h - INSET);
    path.quadTo(INSET, h - INSET, INSET, h - INSET - INNER_RADIUS);
    path.lineTo(INSET, 5);
    path.quadTo(INSET, INSET, 5, INSET);
    path.close();
    return path;
  }

  /**
   * INodeInsetsProvider implementation providing the insets required for a good layout of a node
   * containing labels.
   */
  private static class HHierarchicalNodeInsetsProvider implements INodeInsetsProvider
  {
    @Override
    public InsetsD getInsets(INode item) {
      // Fixed padding of 100 left and right and 25 top and bottom, whatever the node or its
      // contents.
      return InsetsD.fromLTRB(100, 25, 100, 25);
    }
  }

  /**
   * INodeSizeConstraintProvider implementation that ensures that the node size never falls below a
   * certain minimum size.
   */
  private static class HHierarchicalNodeSizeProvider implements INodeSizeConstraintProvider
  {
    public SizeD getMinimumSize(INode item) {
      // Minimum of 6 by 3: twice INNER_RADIUS wide and one INNER_RADIUS high.
      return new SizeD(INNER_RADIUS * 2, INNER_RADIUS);
    }

    public SizeD getMaximumSize(INode item) {
      // No upper size limit.
      return SizeD.INFINITE;
    }

    public RectD getMinimumEnclosedArea(INode item) {
      // No area the node is forced to enclose.
      return RectD.EMPTY;
    }
  }

  /**
   * An <code>IVisual</code> implementation that paints the hierarchical node visualization.
   */
  private static class HHierarchicalNodeVisual implements IVisual
  {
    private static final Matrix2D IDENTITY = new Matrix2D();
    private static final float TEXT_POS_X = 20;
    private static final float TEXT_POS_Y = 14;
    private static final FontMetrics TEXT_FM = SwingUtils.getDefaultFontMetrics();
    private static final Color TEXT_COLOR = Color.decode("#333333");


    private static final Font TEXT_FONT = new Font("Dialog", Font.PLAIN, 14);

    private SizeD m_size;
    private PointD m_location;
    private Path2D.Double m_borderPath;

    private Paint m_borderFill;
    private Paint m_backgroundFill;

    boolean m_collapsed;
    private String m_name;
    private boolean m_isBdc;
    private boolean m_isDfx;


    public HHierarchicalNodeVisual(String name, Color borderColor, Color backgroundColor, boolean isBdc, boolean isDfx) {
      m_name = name;
      m_backgroundFill = backgroundColor;
      m_borderFill = borderColor;
      m_isBdc = isBdc;
      m_isDfx = isDfx;

      m_borderPath = new Path2D.Double();

      // DFX is checked before BDC, so a node with both flags gets the DFX colour; with neither,
      // the colour passed in is kept.
      if (isDfx) {
        m_backgroundFill = GraphColor.DFX_FILL_COLOR;
      } else if (isBdc) {
        m_backgroundFill = GraphColor.BDC_FILL_COLOR;
      }
    }

    /**
     * Called from both createVisual and updateVisual before painting; paint relies on m_location
     * and m_size, which are null until this runs.
     */
    void update(IRectangle layout, boolean collapsed) {
      m_location = layout.getTopLeft();
      m_collapsed = collapsed;

      m_size = layout.toSizeD();

      // Writes the freshly built border for the current size into the reused Path2D, still at
      // (0,0), since paint does the positioning.
      HHierarchicalNodeStyle.createBorderPath(m_size).updatePath(m_borderPath, IDENTITY);
    }

    @Override
    public void paint(final IRenderContext iRenderContext, final Graphics2D g) {
      Graphics2D gfx = (Graphics2D) g.create();
      try {
        // Moves the origin to the node's top-left so the (0,0)-based path and text offsets land on
        // the node.
        gfx.translate(m_location.getX(), m_location.getY());


        // The collapsed colour replaces the fill while collapsed; expanding again restores the
        // earlier colour on this reused visual.
        gfx.setPaint(m_collapsed ? GraphColor.HIERARCHY_COLLAPSED_FILL_COLOR : m_backgroundFill);
        // Fills the path's integer bounding rectangle rather than the rounded shape, so the
        // corners inside the border are filled square.
        gfx.fill(m_borderPath.getBounds());

        gfx.setPaint(m_borderFill);
        gfx.draw(m_borderPath);

        // StringUtils.isEmpty treats null and empty alike, so neither draws a label.
        if (!StringUtils.isEmpty(m_name)) {

          // A node 200 wide with a name measured at 60 gives extraX 70 and an x of 90, so the name
          // sits 20 right of centre. A name wider than the node gives extraX 0 and starts at 20.
          float extraX = (float) Math.max(0, (m_size.width - Strings.getConservativeStringWidth(m_name, TEXT_FM)) / 2);
          gfx.setColor(TEXT_COLOR);
          gfx.setFont(TEXT_FONT);
          gfx.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
          // The baseline lies 14 below the node's bottom edge, so the name is drawn outside the
          // node bounds.
          float y = TEXT_POS_Y + (float) m_size.height;
          gfx.drawString(m_name, TEXT_POS_X + extraX, y);
        }
      } finally {
        // Disposing the copy from create() leaves the caller's Graphics2D with its own transform,
        // paint and hints.
        gfx.dispose();
      }
    }
  }


  public Color getNodeBorderColor() {
    return m_nodeBorderColor;
  }

  /**
   * Like the other setters here, this changes only visuals created after the call, since existing
   * visuals keep what createVisual copied.
   */
  public void setNodeBorderColor(Color nodeBorderColor) {
    m_nodeBorderColor = nodeBorderColor;
  }

  public Color getNodeBackgroundColor() {
    return m_nodeBackgroundColor;
  }

  public void setNodeBackgroundColor(Color nodeBackgroundColor) {
    m_nodeBackgroundColor = nodeBackgroundColor;
  }

  public String getName() {
    return m_name;
  }

  public void setName(String name) {
    m_name = name;
  }

  public boolean isBdc() {
    return m_isBdc;
  }

  public void setBdc(boolean isBdc) {
    m_isBdc = isBdc;
  }

  public boolean isDfx() {
    return m_isDfx;
  }

  public void setDfx(boolean isDfx) {
    m_isDfx = isDfx;
  }
}
