// Stand-in for the outside graph library: a group node drawn as a colored panel.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;
import com.yworks.yfiles.view.input.INodeInsetsProvider;

import java.awt.Color;
import java.awt.geom.Rectangle2D;

/** Stand-in PanelNodeStyle: its insets are offered to grouping through INodeInsetsProvider. */
public class PanelNodeStyle extends AbstractNodeStyle {
    private Color m_color = Color.LIGHT_GRAY;
    private InsetsD m_insets = new InsetsD(5);

    public Color getColor() {
        return m_color;
    }

    public void setColor(Color color) {
        m_color = color;
    }

    public InsetsD getInsets() {
        return m_insets;
    }

    public void setInsets(InsetsD insets) {
        m_insets = insets;
    }

    protected IVisual createVisual(IRenderContext context, INode node) {
        IRectangle r = node.getLayout();
        Color c = m_color;
        return (ctx, g) -> {
            Rectangle2D.Double rect = new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
            g.setPaint(c);
            g.fill(rect);
            g.setPaint(c.darker());
            g.draw(rect);
        };
    }

    @Override
    protected Object lookup(INode node, Class type) {
        if (type == INodeInsetsProvider.class)
            return (INodeInsetsProvider) n -> m_insets;
        return super.lookup(node, type);
    }
}
