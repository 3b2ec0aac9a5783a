// Stand-in for the outside graph library: a visual that fills and outlines a shape.
package com.yworks.yfiles.view;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;

/** Stand-in ShapeVisual. */
public class ShapeVisual implements IVisual {
    private final Shape m_shape;
    private final Pen m_pen;
    private final Paint m_fill;

    public ShapeVisual(Shape shape, Pen pen, Paint fill) {
        m_shape = shape;
        m_pen = pen;
        m_fill = fill;
    }

    public Shape getShape() {
        return m_shape;
    }

    public Pen getPen() {
        return m_pen;
    }

    public Paint getFill() {
        return m_fill;
    }

    public void paint(IRenderContext context, Graphics2D g) {
        paintShape(context, g, m_shape);
    }

    protected void paintShape(IRenderContext context, Graphics2D g, Shape shape) {
        if (m_fill != null) {
            g.setPaint(m_fill);
            g.fill(shape);
        }
        if (m_pen != null) {
            m_pen.commit(g);
            g.draw(shape);
        }
    }
}
