// Stand-in for the outside graph library: draws the expand/collapse button of a group node.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;
import com.yworks.yfiles.view.IVisualCreator;

import java.awt.Color;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/** Stand-in CollapsibleNodeStyleButtonVisualCreator: a box with "-" (expanded) or "+" at (0, 0). */
public class CollapsibleNodeStyleButtonVisualCreator implements IVisualCreator {
    private final SizeD m_size;
    private final boolean m_border;
    private boolean m_expanded = true;

    public CollapsibleNodeStyleButtonVisualCreator(SizeD buttonSize, boolean drawBorder) {
        m_size = buttonSize;
        m_border = drawBorder;
    }

    public boolean isExpanded() {
        return m_expanded;
    }

    public void setExpanded(boolean expanded) {
        m_expanded = expanded;
    }

    public SizeD getButtonSize() {
        return m_size;
    }

    public IVisual createVisual(IRenderContext context) {
        boolean expanded = m_expanded, border = m_border;
        double w = m_size.width, h = m_size.height;
        return (ctx, g) -> {
            g.setColor(Color.WHITE);
            g.fill(new Rectangle2D.Double(0, 0, w, h));
            g.setColor(Color.DARK_GRAY);
            if (border)
                g.draw(new Rectangle2D.Double(0, 0, w - 1, h - 1));
            g.draw(new Line2D.Double(w * 0.25, h / 2, w * 0.75, h / 2));
            if (!expanded)
                g.draw(new Line2D.Double(w / 2, h * 0.25, w / 2, h * 0.75));
        };
    }

    public IVisual updateVisual(IRenderContext context, IVisual oldVisual) {
        return oldVisual != null ? oldVisual : createVisual(context);
    }
}
