// Stand-in for the outside graph library: a node drawn as a filled and outlined shape.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.view.Pen;

import java.awt.Color;
import java.awt.Paint;

/** Stand-in ShapeNodeStyle. */
public class ShapeNodeStyle implements INodeStyle {
    private final ShapeNodeStyleRenderer m_renderer;
    private ShapeNodeShape m_shape = ShapeNodeShape.RECTANGLE;
    private Pen m_pen = Pen.getBlack();
    private Paint m_paint = Color.WHITE;
    /**
     * No renderer shown here reads this flag, so a gradient paint is passed on unchanged, whereas
     * the library rescales gradients to the node's layout when it is enabled.
     */
    private boolean m_normalizingGradients;

    public ShapeNodeStyle() {
        this(new ShapeNodeStyleRenderer());
    }

    public ShapeNodeStyle(ShapeNodeStyleRenderer renderer) {
        m_renderer = renderer;
    }

    public INodeStyleRenderer getRenderer() {
        return m_renderer;
    }

    public ShapeNodeShape getShape() {
        return m_shape;
    }

    public void setShape(ShapeNodeShape shape) {
        m_shape = shape;
    }

    public Pen getPen() {
        return m_pen;
    }

    public void setPen(Pen pen) {
        m_pen = pen;
    }

    public Paint getPaint() {
        return m_paint;
    }

    public void setPaint(Paint paint) {
        m_paint = paint;
    }

    public boolean isNormalizingGradientsEnabled() {
        return m_normalizingGradients;
    }

    public void setNormalizingGradientsEnabled(boolean enabled) {
        m_normalizingGradients = enabled;
    }
}
