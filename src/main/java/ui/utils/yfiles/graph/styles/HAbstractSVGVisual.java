package ui.utils.yfiles.graph.styles;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import org.apache.batik.gvt.GraphicsNode;

/**
 * Base of the visuals that draw an SVG graphics node into a node's layout.
 */
public abstract class HAbstractSVGVisual implements IVisual {
    /** The SVG drawing, null when the image could not be loaded. */
    protected final GraphicsNode m_painter;
    private final IRectangle m_layout;

    protected HAbstractSVGVisual(GraphicsNode painter, IRectangle layout) {
        m_painter = painter;
        m_layout = layout;
    }

    public IRectangle getLayout() {
        return m_layout;
    }

    /** Marks the layout box with a red crossed frame, for a drawing that is missing. */
    protected void paintError(IRenderContext context, Graphics2D g) {
        IRectangle r = getLayout();
        // Without a layout nothing is drawn.
        if (r == null)
            return;
        // Drawing on a copy keeps the red colour and the stroke out of the caller's graphics. The
        // copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(Color.RED);
        g2.setStroke(new BasicStroke(1f));
        g2.draw(new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight()));
        // The two diagonals form the cross. For a layout of (10, 20, 30, 40) they run
        // (10,20)-(40,60) and (10,60)-(40,20).
        g2.draw(new Line2D.Double(r.getX(), r.getY(), r.getMaxX(), r.getMaxY()));
        g2.draw(new Line2D.Double(r.getX(), r.getMaxY(), r.getMaxX(), r.getY()));
        g2.dispose();
    }
}
