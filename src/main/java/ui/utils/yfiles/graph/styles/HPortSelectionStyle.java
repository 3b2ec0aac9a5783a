/*
 * Draws a selected port as a filled circle centred on the port location, with a colour chosen per
 * port. The static helpers getDotBounds and createDot are package-visible so HPortHighlightStyle
 * produces an identical dot. getColor is protected, so a subclass can change the colour rule
 * alone.
 */
package ui.utils.yfiles.graph.styles;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.graph.styles.IPortStyle;
import com.yworks.yfiles.graph.styles.IPortStyleRenderer;
import com.yworks.yfiles.graph.styles.PortStyleRendererBase;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;
import com.yworks.yfiles.view.ShapeVisual;

import java.awt.Color;
import java.awt.geom.Ellipse2D;

import ui.utils.yfiles.utils.HyFilesUtils;
import ui.utils.yfiles.view.HGraphColorSelection;

/**
 * Port selection: a dot in the colour the colour selection gives the port, else the default
 * colour.
 */
public class HPortSelectionStyle implements IPortStyle {

    private final Renderer m_renderer = new Renderer();
    private final HGraphColorSelection m_colorSelection;
    private final Color m_defaultColor;

    public HPortSelectionStyle(HGraphColorSelection colorSelection, Color defaultColor) {
        m_colorSelection = colorSelection;
        m_defaultColor = defaultColor;
    }

    public IPortStyleRenderer getRenderer() {
        return m_renderer;
    }

    protected Color getColor(IPort port) {
        // If there is no colour selection, or it gives null for this port, the default colour is
        // used; that default may itself be null.
        Color c = m_colorSelection != null ? m_colorSelection.getColor(port) : null;
        return c != null ? c : m_defaultColor;
    }

    /** The dot around a port location, as wide as a port. */
    static RectD getDotBounds(PointD p) {
        // Half a port width on each side of the location: if PORT_WIDTH were 6, r is 3 and the box
        // is 6x6, starting at (x-3, y-3).
        double r = HyFilesUtils.PORT_WIDTH / 2.0;
        return new RectD(p.x - r, p.y - r, 2 * r, 2 * r);
    }

    static IVisual createDot(PointD p, Color color) {
        RectD b = getDotBounds(p);
        // A null pen means the circle is only filled, with no outline.
        return new ShapeVisual(new Ellipse2D.Double(b.getX(), b.getY(), b.getWidth(), b.getHeight()), null, color);
    }

    private final class Renderer extends PortStyleRendererBase<HPortSelectionStyle> {
        @Override
        protected RectD getItemBounds() {
            return getPort() != null ? getDotBounds(getPort().getLocation()) : null;
        }

        public IVisual createVisual(IRenderContext context) {
            return createDot(getPort().getLocation(), getColor(getPort()));
        }
    }
}
