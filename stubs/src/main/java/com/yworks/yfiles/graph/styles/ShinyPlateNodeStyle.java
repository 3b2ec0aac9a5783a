// Stand-in for the outside graph library: a node drawn as a rounded plate (optionally shadowed).
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;

import java.awt.Color;
import java.awt.Paint;
import java.awt.geom.RoundRectangle2D;

/** Stand-in ShinyPlateNodeStyle. */
public class ShinyPlateNodeStyle implements INodeStyle {
    private Paint m_paint = Color.WHITE;
    private boolean m_shadow = true;

    private final INodeStyleRenderer m_renderer = new NodeStyleRendererBase<ShinyPlateNodeStyle>() {
        public IVisual createVisual(IRenderContext context) {
            IRectangle r = getLayout();
            Paint paint = m_paint;
            boolean shadow = m_shadow;
            return (ctx, g) -> {
                // The plate is a flat fill with no shine, and the corner arc is always a third of
                // the shorter side.
                double a = Math.min(r.getWidth(), r.getHeight()) / 3;
                if (shadow) {
                    g.setPaint(new Color(0, 0, 0, 60));
                    g.fill(new RoundRectangle2D.Double(r.getX() + 2, r.getY() + 2, r.getWidth(), r.getHeight(), a, a));
                }
                g.setPaint(paint);
                g.fill(new RoundRectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight(), a, a));
            };
        }
    };

    public INodeStyleRenderer getRenderer() {
        return m_renderer;
    }

    public Paint getPaint() {
        return m_paint;
    }

    public void setPaint(Paint paint) {
        m_paint = paint;
    }

    public boolean isShadowDrawingEnabled() {
        return m_shadow;
    }

    public void setShadowDrawingEnabled(boolean enabled) {
        m_shadow = enabled;
    }
}
