/*
 * Draws a group node as a rounded rectangle set a little inside its bounds, filled with the
 * expanded-hierarchy fill color and outlined in the cell border color, with its name written below
 * the node. createVisual builds an InterfaceGroupNodeVisual from the style's name and colors. Both
 * createVisual and updateVisual then call its update with the node layout, which rebuilds the
 * border path through the shared createBorderPath. getOutline and the visual use that same path,
 * while hit testing uses the plain layout rectangle. lookup gives yFiles an insets provider and a
 * size-constraint provider for the group.
 */
package ui.views.systembuilder.addrMap.style;

import com.yworks.yfiles.geometry.GeneralPath;
import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.geometry.ISize;
import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.Matrix2D;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.AbstractNodeStyle;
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

public class InterfaceGroupNodeStyle extends AbstractNodeStyle {
    private Color m_nodeBorderColor;
    private Color m_nodeBackgroundColor;

    private String m_name;
    private boolean m_rotateLabel = true;

    /**
     * Corner radius and inset, in units of node-local space. The literal 5 in createBorderPath
     * equals INSET + INNER_RADIUS, so if either constant changes, those 5s must change with it.
     */
    private static final int INNER_RADIUS = 3;
    private static final int INSET = 2;

    public InterfaceGroupNodeStyle() {
        this("unknown");
    }

    public InterfaceGroupNodeStyle(String name) {
        m_nodeBackgroundColor = GraphColor.HIERARCHY_EXPANDED_FILL_COLOR;
        m_nodeBorderColor = GraphColor.CELL_BORDER_COLOR;
        m_name = name;
    }

    @Override
    protected IVisual createVisual(IRenderContext context, INode node) {
        InterfaceGroupNodeVisual visual = new InterfaceGroupNodeVisual(m_name, m_nodeBorderColor, m_nodeBackgroundColor, m_rotateLabel);
        visual.update(node.getLayout());
        return visual;
    }

    @Override
    protected IVisual updateVisual(IRenderContext context, IVisual group, INode node) {
        // Only the geometry is refreshed here. Name, colors and rotate flag stay as they were when
        // the visual was created, so setName reaches only visuals created afterwards.
        InterfaceGroupNodeVisual visual = (InterfaceGroupNodeVisual) group;
        visual.update(node.getLayout());
        return visual;
    }

    @Override
    protected boolean isHit(IInputModeContext context, PointD location, INode node) {
        double x = node.getLayout().getX();
        double y = node.getLayout().getY();
        double w = node.getLayout().getWidth();
        double h = node.getLayout().getHeight();

        RectD rect = new RectD(x, y, w, h);

        // The rectangle is widened by the context's hit-test radius. With a radius of 3, a point 2
        // units left of the node still counts as a hit.
        if (rect.contains(location, context.getHitTestRadius())) {
            return true;
        }

        return false;
    }

    @Override
    protected GeneralPath getOutline(INode node) {
        GeneralPath path = createBorderPath(node.getLayout());
        // createBorderPath works in node-local coordinates starting at 0,0, and this matrix shifts
        // the path by the node's top-left into graph coordinates.
        path.transform(new Matrix2D(1, 0, 0, 1, node.getLayout().getX(), node.getLayout().getY()));
        return path;
    }

    @Override
    protected Object lookup(INode node, Class type) {
        // Insets of 20 keep child nodes 20 units inside each edge of the group.
        if (type == INodeInsetsProvider.class) {
            return new InterfaceNodeInsetsProvider();
        }
        if (type == INodeSizeConstraintProvider.class) {
            return new InterfaceNodeSizeProvider();
        }
        return super.lookup(node, type);
    }

    private static class InterfaceNodeInsetsProvider implements INodeInsetsProvider {

        public InsetsD getInsets(INode item) {
            return InsetsD.fromLTRB(20, 20, 20, 20);
        }
    }

    private static class InterfaceNodeSizeProvider implements INodeSizeConstraintProvider {

        /**
         * Minimum 6 by 3, no maximum, and no enclosed area that resizing must keep covered.
         */
        public SizeD getMinimumSize(INode item) {
            return new SizeD(6, 3);
        }

        public SizeD getMaximumSize(INode item) {
            return SizeD.INFINITE;
        }

        public RectD getMinimumEnclosedArea(INode item) {
            return RectD.EMPTY;
        }
    }


    /**
     * Traces clockwise from the top-left, with a quadratic curve at each corner. For a 100 by 50
     * node, the top edge runs from (5,2) to (95,2) and curves to (98,5), then the right edge runs
     * down to (98,45), and so on, so the outline sits 2 units inside the node bounds.
     */
    private static GeneralPath createBorderPath(ISize size) {
        double w = size.getWidth();
        double h = size.getHeight();
        GeneralPath path = new GeneralPath();
        path.moveTo(5, INSET);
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


    private static class InterfaceGroupNodeVisual implements IVisual {

        /**
         * Identity transform, so updatePath copies the built coordinates into the Path2D
         * unchanged.
         */
        private static final Matrix2D IDENTITY = new Matrix2D();

        private static final float TEXT_POS_X = 20.0f;
        private static final float TEXT_POS_Y = 14.0f;
        /**
         * The label width is measured with these default font metrics, not with TEXT_FONT.
         */
        private static final FontMetrics TEXT_FM = SwingUtils.getDefaultFontMetrics();
        private static final Color TEXT_COLOR = Color.decode("#333333");
        private static final Font TEXT_FONT = new Font("Dialog", Font.PLAIN, 14);

        private SizeD m_size;
        private PointD m_location;
        private Path2D.Double m_borderPath;
        private Paint m_borderFill;
        private Paint m_backgroundFill;

        private String m_name;
        private boolean m_rotate;

        public InterfaceGroupNodeVisual(String name, Color borderColor, Color backgroundColor, boolean rotate) {
            m_name = name;
            m_backgroundFill = backgroundColor;
            m_borderFill = borderColor;
            m_borderPath = new Path2D.Double();
            m_rotate = rotate;
        }

        /**
         * Must run before paint, because paint uses the location, size and path set here. The same
         * Path2D object is refilled on each call.
         */
        void update(IRectangle layout) {
            m_location = layout.getTopLeft();
            m_size = layout.toSizeD();
            InterfaceGroupNodeStyle.createBorderPath(m_size).updatePath(m_borderPath, IDENTITY);
        }

        @Override
        public void paint(IRenderContext iRenderContext, Graphics2D g) {
            // Works on a copy of the graphics, so the translation, paint, font and hint changes
            // stay off other visuals. The copy is disposed in finally.
            Graphics2D gfx = (Graphics2D) g.create();
            try {
                gfx.translate(m_location.getX(), m_location.getY());
                gfx.setPaint(m_backgroundFill);
                // Fills the path's integer bounding box, not the rounded path, so the fill is a
                // plain rectangle that also covers the areas outside the corner curves. It is
                // painted before the border so the border stays on top.
                gfx.fill(m_borderPath.getBounds());
                gfx.setPaint(m_borderFill);
                gfx.draw(m_borderPath);
                if (!StringUtils.isEmpty(m_name)) {
                    // Centers the text across the node width and then shifts it right by
                    // TEXT_POS_X. For width 200 and text width 60, extraX is 70 and the text
                    // starts at 90. Text wider than the node gets extraX 0 and starts at 20.
                    float extraX = (float) Math.max(0.0, ((m_size.width - Strings.getConservativeStringWidth(m_name, TEXT_FM)) / 2.0));
                    gfx.setColor(TEXT_COLOR);
                    gfx.setFont(TEXT_FONT);
                    gfx.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                    // The baseline sits 14 units below the node's bottom edge, so the name appears
                    // under the group rather than inside it.
                    float y = TEXT_POS_Y + (float) m_size.height;
                    gfx.drawString(m_name, (TEXT_POS_X + extraX), y);
                }
            }
            finally {
                gfx.dispose();
            }
        }
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

}
