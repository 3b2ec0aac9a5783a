// Stand-in for the outside graph library: paints a ShapeNodeStyle.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;
import com.yworks.yfiles.view.Pen;
import com.yworks.yfiles.view.ShapeVisual;

import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

/** Stand-in ShapeNodeStyleRenderer. */
public class ShapeNodeStyleRenderer extends NodeStyleRendererBase<ShapeNodeStyle> {
    @Override
    public ShapeNodeStyle getStyle() {
        return super.getStyle();
    }

    @Override
    public IRectangle getLayout() {
        return super.getLayout();
    }

    public ShapeNodeShape getShape() {
        return getStyle().getShape();
    }

    public Pen getPen() {
        return getStyle().getPen();
    }

    public Paint getPaint() {
        return getStyle().getPaint();
    }

    public IVisual createVisual(IRenderContext context) {
        return new ShapeVisual(createShape(getShape(), getLayout()), getPen(), getPaint());
    }

    static Shape createShape(ShapeNodeShape shape, IRectangle r) {
        switch (shape) {
            case ELLIPSE:
                return new Ellipse2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
            case ROUND_RECTANGLE:
                double a = Math.min(r.getWidth(), r.getHeight()) / 4;
                return new RoundRectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight(), a, a);
            default:
                return new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
        }
    }
}
