/*
 * Paints a vector graphic so that it fills a node's layout rectangle. The constructor records the
 * graphic's own bounds, and each paint maps those bounds onto the current layout with a translate,
 * scale, translate sequence, or paints an error marker when there is no painter.
 */
package ui.utils.yfiles.graph.styles;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.view.IRenderContext;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import org.apache.batik.gvt.GraphicsNode;

/**
 * A visual that scales/define the svg path.
 */
public class HVectorVisual extends HAbstractSVGVisual {
    /*
     * Saved path bounds for scaling operations.
     */
    final Rectangle2D m_bounds;

    //=== Init

    public HVectorVisual(GraphicsNode painter, IRectangle layout) {
        super(painter, layout);

        // Stays null with a null painter; paint then takes the error branch and never reads it.
        m_bounds = (painter == null) ? null : painter.getBounds();
    }

    //=== Render

    @Override
    public void paint(IRenderContext context, Graphics2D g) {
        if (m_painter == null) {
            paintError(context, g);
        } else {
            IRectangle nl = getLayout();
            if (nl != null) {
                double x = nl.getX();
                double y = nl.getY();
                double width  = nl.getWidth();
                double height = nl.getHeight();

                // A zero or negative layout size paints nothing.
                if (width > 0 && height > 0) {
                    AffineTransform oldTransform = g.getTransform();
                    g.translate(x, y);
                    // For example, layout (10,20,100,50) and bounds (5,5,20,10) give scale 5 by 5.
                    // The bounds corner (5,5) lands at (10,20), and (25,15) lands at (110,70).
                    g.scale(width / m_bounds.getWidth(),
                            height / m_bounds.getHeight());// scale this group
                    g.translate(-m_bounds.getX(),-m_bounds.getY());

                    m_painter.paint(g);
                    // Restoring the transform keeps the shared Graphics2D unchanged for whatever
                    // paints next.
                    g.setTransform(oldTransform); // restore the original transform
                }
            }
        }
    }
}
