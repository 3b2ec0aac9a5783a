// Stand-in for the outside graph library: draws a rectangle outline with a pen.
package com.yworks.yfiles.view;

import com.yworks.yfiles.geometry.RectD;

/** Stand-in RectangleVisualTemplate. */
public class RectangleVisualTemplate implements IVisualTemplate {
    private Pen m_pen = Pen.getBlack();

    public Pen getPen() {
        return m_pen;
    }

    public void setPen(Pen pen) {
        m_pen = pen;
    }

    public IVisual createVisual(IRenderContext context, RectD bounds, Object dataObject) {
        Pen pen = m_pen;
        return (ctx, g) -> {
            pen.commit(g);
            g.draw(bounds.toRectangle2D());
        };
    }
}
