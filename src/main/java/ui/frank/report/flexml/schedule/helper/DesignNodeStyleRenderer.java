/*
 * Renders schedule design nodes. Rectangle-shaped styles get a visual that fills the node and
 * draws only its bottom border, and any other shape falls back to the yFiles default renderer. The
 * fill is the style's paint, with a multi-stop gradient mapped onto the node's layout when the
 * style asks for normalized gradients.
 */
package ui.frank.report.flexml.schedule.helper;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.graph.styles.ShapeNodeShape;
import com.yworks.yfiles.graph.styles.ShapeNodeStyleRenderer;
import com.yworks.yfiles.utils.ImageSupport;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;
import com.yworks.yfiles.view.Pen;
import com.yworks.yfiles.view.ShapeVisual;

import java.awt.Graphics2D;
import java.awt.MultipleGradientPaint;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

public class DesignNodeStyleRenderer extends ShapeNodeStyleRenderer {

	@Override
	public IVisual createVisual(IRenderContext context) {
		ShapeNodeShape shape = getShape();
		IRectangle layout = getLayout();

		switch (shape) {
			case RECTANGLE:
				final Rectangle2D.Double rect = new Rectangle2D.Double(layout.getX(), layout.getY(), layout.getWidth(),
						layout.getHeight());
				// The rectangle is built from the layout when the visual is created and handed to
				// it, and the visual reuses it for the border line.
				return new DesignNodeShapeVisual(rect, getPen(), getPaint(layout));
			default:
				return super.createVisual(context);
		}
	}

	private Paint getPaint(IRectangle layout) {
		Paint paint = getPaint();
		if (getStyle().isNormalizingGradientsEnabled() && paint instanceof MultipleGradientPaint) {
			return ImageSupport.getTransformedGradient((MultipleGradientPaint) paint, layout);
		} else {
			return paint;
		}
	}

	private static class DesignNodeShapeVisual extends ShapeVisual {
		private final Rectangle2D m_rect;

		public DesignNodeShapeVisual(Rectangle2D rect, Pen pen, Paint fill) {
			super(rect, pen, fill);
			m_rect = rect;
		}

		protected void paintShape(IRenderContext context, Graphics2D g, Shape shape) {
			final Paint oldPaint = g.getPaint();
			final Stroke oldStroke = g.getStroke();

			try {
				// Fill shape
				if (getFill() != null) {
					g.setPaint(getFill());
					g.fill(shape);
				}
				// Draw bottom border
				if (getPen() != null) {
					getPen().commit(g);
					// The border is drawn one pixel above the bottom edge so it stays inside the
					// node. For a layout at x 10 and y 20 that is 100 wide and 30 high, it runs
					// from (10, 49) to (110, 49).
					final Line2D line = new Line2D.Double(m_rect.getX(), m_rect.getMaxY() - 1,
							m_rect
									.getMaxX(),
							m_rect.getMaxY() - 1);
					g.draw(line);
				}
			} finally {
				// restore
				g.setPaint(oldPaint);
				g.setStroke(oldStroke);
			}
		}
	}

}
