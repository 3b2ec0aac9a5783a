package ui.utils.yfiles.graph.styles;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.geometry.Matrix2D;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;

import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.yfiles.utils.HyFilesUtils;

/**
 * Visual that paints a tab shaped node with an optional name text.
 */
public class HTabVisual implements IVisual {
    private static final Color OUTER_FILL_COLOR = Color.LIGHT_GRAY;                 // wrapping shape is always gray
    private static final Color INNER_FILL_COLOR = HyFilesUtils.DEFAULT_GROUP_NODE_COLOR; // default color of fill
    /**
     * Kept as a fresh identity transform so the created paths are stored in local coordinates; the
     * location is applied later by paint.
     */
    private static final Matrix2D IDENTITY = new Matrix2D();
    private static final float TEXT_POS_X = 4.f;                                    // offset of text to left edge
    private static final float TEXT_POS_Y = 14.f;                                   // offset of text to top edge
    private static final Font TEXT_FONT = SwingUtils.getDefaultFont();
    private static final FontMetrics TEXT_FM = SwingUtils.getDefaultFontMetrics();
    private static final Color TEXT_COLOR = Color.decode("#333333");                // default color for text

    /**
     * Computed once from the name at construction, so the outer path width does not follow later
     * name changes.
     */
    private final int m_stringWidth;                // width of the name text
    /*
     * Values for which the stored path is valid.
     */
    private Color m_color;                          // color for which the current path is valid
    private SizeD m_size;                           // size for which the current path is valid
    /**
     * Set on every update, even when the paths are reused, so moving a node only changes the
     * translation in paint.
     */
    private PointD m_location;

    // Paths
    private Path2D.Double m_innerPath;
    private Path2D.Double m_outerPath;

    // Paint
    private Paint m_innerFill;
    private Paint m_outerFill;

    private String m_name;

    boolean m_collapsed;
    boolean m_isTextBottom;
    boolean m_noText;

    //=== Init

    /**
     * @param name name displayed on tab
     */
    public HTabVisual(String name) {
        this(name, true, false);
    }

    /**
     * @param name name displayed on tab
     * @param bBottomText if true text display is at the bottom side (instead of top)
     * @param noText if true displays a shape only, no text.
     */
    public HTabVisual(String name, boolean bBottomText, boolean noText) {
        m_name = name;
        // The name width is fixed here; a node renamed later needs a new visual for the outer path
        // to fit.
        m_stringWidth = HyFilesUtils.getNodeStringWidth(m_name);
        m_innerPath = new Path2D.Double();
        m_outerPath = new Path2D.Double();
        m_isTextBottom = bBottomText;
        m_noText = noText;
    }

    /**
     * @param color color used to fill inner shape
     * @param layout layout
     * @param collapsed if true node is collapsed
     * @param collapsable if true node will display expand/collapse icon
     */
    void update(Color color, IRectangle layout, boolean collapsed, boolean collapsable) {
        // Always fills the outer shape.
        update(color, layout, collapsed, true, collapsable);
    }

    /**
     * @param color color used to fill inner shape
     * @param layout layout
     * @param collapsed if true node is collapsed
     * @param fillOuter if true fill entire shape background, if false, don't draw wrapper shape
     * @param collapsable if true node will display expand/collapse icon
     */
    void update(Color color, IRectangle layout, boolean collapsed, boolean fillOuter, boolean collapsable) {
        // Translation has priority
        m_location = layout.getTopLeft();

        // Size, color and collapsed state together decide whether the cached paths are rebuilt.
        SizeD size = layout.toSizeD();
        //-- Only re-create if relevant values have changed
        if (!color.equals(m_color) || !size.equals(m_size) || collapsed != m_collapsed) {
            m_color = color;
            m_size = size;

            // When fillOuter is false the previous outer path and fill stay as they were, so an
            // earlier outer shape keeps painting.
            if (fillOuter) {
                HyFilesUtils.createOuterPath(size, m_stringWidth).updatePath(m_outerPath, IDENTITY);
                m_outerFill = OUTER_FILL_COLOR;
            }

            // Stored even when the paths are reused, so paint sees the current collapsed state.
            m_collapsed = collapsed;
            // A collapsed node keeps its old inner path and fill; paint skips them while
            // collapsed.
            if (!m_collapsed) {
                HyFilesUtils.createInnerPath(size, false, collapsable).updatePath(m_innerPath, IDENTITY);
                m_innerFill = m_color;
            }
        }
    }

    //=== Render
    @Override
    public void paint(IRenderContext context, Graphics2D g) {
        // Works on a copy so the translation, stroke, font and hints never leak into the caller's
        // graphics.
        Graphics2D gfx = (Graphics2D)g.create();
        try {
            // Location has priority
            gfx.translate(m_location.getX(), m_location.getY());

            // update must have run before paint; m_location and m_size are null until then.
            gfx.setPaint(m_outerFill);
            gfx.fill(m_outerPath);

            if (!m_collapsed) {
                // The 2 pixel black outline is drawn first and the fill then covers its inner
                // half, leaving about 1 pixel of border visible.
                gfx.setPaint(Color.BLACK);
                gfx.setStroke(new BasicStroke(2.f));
                gfx.draw(m_innerPath);
                //--
                gfx.setPaint(m_innerFill);
                gfx.fill(m_innerPath);
            }

            // Small tabs show no text, judged by width alone.
            if (!m_noText && HyFilesUtils.isLargeTab(m_size.getWidth())) {
                String text = m_name;
                int stringWidth = Strings.getConservativeStringWidth(m_name, TEXT_FM);
                // Centres the text horizontally; for a width of 100 and text width 40 the shift is
                // 30, plus the 4 pixel left offset. Text wider than the tab is not shifted left.
                float extraX = (float)Math.max(0d, (m_size.width - stringWidth) / 2d);

                gfx.setColor(TEXT_COLOR);
                gfx.setFont(TEXT_FONT);
                gfx.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                // Bottom placement adds the full height to the 14 pixel top offset, so the
                // baseline sits 14 pixels below the bottom edge.
                float y = TEXT_POS_Y + (m_isTextBottom ? (float) m_size.height : 0.f);
                gfx.drawString(text, TEXT_POS_X + extraX, y);
            }
        } finally {
            gfx.dispose();
        }
    }
}
