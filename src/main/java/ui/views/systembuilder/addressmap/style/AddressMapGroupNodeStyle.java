/*
 * Paints a group node of the address map as a rounded box, filled and then outlined in colours
 * from three overridable getters. The group's name is drawn in bold near the box's top-left
 * corner. Subclasses change only the colours, and the painting is shared.
 */
package ui.views.systembuilder.addressmap.style;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.AbstractNodeStyle;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.RoundRectangle2D;

import org.apache.commons.lang.StringUtils;

import ui.views.systembuilder.addrpath.graph.GraphColor;

/**
 * Style of a group node of the address map (a master block or interface): a rounded box with a
 * border, and the group's name along its top edge.
 */
public class AddressMapGroupNodeStyle extends AbstractNodeStyle {

    /**
     * Applied only when a name is drawn.
     */
    private static final Font ms_titleFont = new Font(Font.DIALOG, Font.BOLD, 12);
    /**
     * Corner arc width and height of the box.
     */
    private static final int ms_arc = 8;

    private final String m_name;

    public AddressMapGroupNodeStyle(String name) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    /**
     * Subclasses override these getters to recolour the group; the painter calls them on every
     * paint.
     */
    protected Color getBorderColor() {
        return GraphColor.CELL_BORDER_COLOR;
    }

    protected Color getFillColor() {
        return GraphColor.CELL_FILL_COLOR;
    }

    protected Color getTextColor() {
        return GraphColor.CELL_TEXT_COLOR;
    }

    @Override
    protected IVisual createVisual(IRenderContext context, INode node) {
        // The painter reads this layout's coordinates each time it paints.
        final IRectangle layout = node.getLayout();
        return new IVisual() {
            @Override
            public void paint(IRenderContext renderContext, Graphics2D graphics) {
                // Font and colour changes go to a copy of the graphics; the finally block disposes
                // it even if painting throws.
                Graphics2D g = (Graphics2D) graphics.create();
                try {
                    RoundRectangle2D box = new RoundRectangle2D.Double(layout.getX(), layout.getY(),
                            layout.getWidth(), layout.getHeight(), ms_arc, ms_arc);
                    g.setColor(getFillColor());
                    g.fill(box);
                    g.setColor(getBorderColor());
                    g.draw(box);
                    // A null or empty name draws only the box, with no title.
                    if (!StringUtils.isEmpty(m_name)) {
                        g.setFont(ms_titleFont);
                        g.setColor(getTextColor());
                        FontMetrics fm = g.getFontMetrics();
                        // The name sits inside the top edge, left aligned with a small margin.
                        g.drawString(m_name, (float) layout.getX() + 4, (float) layout.getY() + fm.getAscent() + 2);
                    }
                } finally {
                    g.dispose();
                }
            }
        };
    }
}
