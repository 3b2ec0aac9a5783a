/*
 * Supplies one renderer per style; its visual is a rectangle over the label's layout, filled with
 * the style's colour and, when outlining is on, edged by a one-pixel gray pen. The preferred size
 * is the label's own, so this style takes up the space the label already asks for.
 */
package ui.utils.yfiles.graph.styles;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.styles.ILabelStyle;
import com.yworks.yfiles.graph.styles.ILabelStyleRenderer;
import com.yworks.yfiles.graph.styles.LabelStyleRendererBase;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;
import com.yworks.yfiles.view.Pen;
import com.yworks.yfiles.view.ShapeVisual;

import java.awt.Color;
import java.awt.geom.Rectangle2D;

/**
 * Cheap label drawn at low zoom: a box where the text would be, filled with the colour, and
 * outlined when asked, instead of the text itself.
 */
public class FastLabelStyle implements ILabelStyle {

    /**
     * The inner renderer reads this style's fields directly instead of going through the style
     * argument it is given.
     */
    private final Renderer m_renderer = new Renderer();
    private final boolean m_drawOutline;
    private final Color m_color;

    public FastLabelStyle(boolean drawOutline, Color color) {
        m_drawOutline = drawOutline;
        m_color = color;
    }

    public ILabelStyleRenderer getRenderer() {
        return m_renderer;
    }

    private final class Renderer extends LabelStyleRendererBase<FastLabelStyle> {
        public SizeD getPreferredSize(ILabel label, ILabelStyle style) {
            return label.getPreferredSize();
        }

        public IVisual createVisual(IRenderContext context) {
            RectD r = getLayout();
            // A null pen means no outline is drawn, leaving only the fill.
            Pen pen = m_drawOutline ? new Pen(Color.GRAY, 1) : null;
            return new ShapeVisual(new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight()), pen, m_color);
        }
    }
}
