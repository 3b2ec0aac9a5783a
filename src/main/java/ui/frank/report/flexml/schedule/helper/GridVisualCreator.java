/*
 * Paints the schedule background. It shades a band behind every second design, draws a vertical
 * line at each time unit across the visible height, and draws a dashed line under each design.
 * Positions come from the shared ScheduleVisualHelper and from the design collection held by
 * reference, and both are read on every paint, so updateVisual reuses an existing visual. Bands
 * are painted before the lines so the lines stay on top.
 */
package ui.frank.report.flexml.schedule.helper;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.view.CanvasComponent;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;
import com.yworks.yfiles.view.IVisualCreator;
import com.yworks.yfiles.view.Pen;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Collection;

import ui.frank.model.flexml.FlexmlDesign;

public class GridVisualCreator implements IVisualCreator {

	private final ScheduleVisualHelper m_visualHelper;
	private final Collection<FlexmlDesign> m_designs;

	public GridVisualCreator(ScheduleVisualHelper visualHelper, Collection<FlexmlDesign> designs) {
		m_visualHelper = visualHelper;
		m_designs = designs;
	}

	@Override
	public IVisual createVisual(IRenderContext context) {
		return new GridVisual(m_visualHelper, m_designs);
	}

	@Override
	public IVisual updateVisual(IRenderContext context, IVisual oldVisual) {
		if (oldVisual instanceof GridVisual) {
			return oldVisual;
		}
		return createVisual(context);
	}

	private static final class GridVisual implements IVisual {
		private final ScheduleVisualHelper m_visualHelper;
		private final Pen m_solidPen;
		private final Pen m_dashPen;
		private final Pen m_firstPen;
		private final Collection<FlexmlDesign> m_designs;

		GridVisual(ScheduleVisualHelper visualHelper, Collection<FlexmlDesign> designs) {
			m_visualHelper = visualHelper;
			m_designs = designs;

			// Load pens
			m_solidPen = ScheduleVisualHelper.getGridSolidPen();
			m_dashPen = ScheduleVisualHelper.getGridDashPen();
			m_firstPen = ScheduleVisualHelper.getHeaderPen();
		}

		@Override
		public void paint(IRenderContext context, Graphics2D g) {
			// Get canvas info
			final CanvasComponent component = context.getCanvasComponent();
			final RectD viewport = component.getViewport();

			double beginX = m_visualHelper.getX(m_visualHelper.getMinTime());
			double endX = m_visualHelper.getX(m_visualHelper.getMaxTime());

			final Paint oldColor = g.getPaint();
			final Stroke oldStroke = g.getStroke();
			final AffineTransform oldTransform = g.getTransform();

			try {
				// The line keeps the viewport's top and bottom as its y values, and drawTimeline
				// moves only its x. drawDesignSeparators overwrites the y values, which is why it
				// runs last.
				final Line2D.Double line = new Line2D.Double(0, viewport.getY(), 0, viewport.getMaxY());

				final double offset = 0;

				// Draw alternated color row
				drawAltRow(g, offset + beginX, offset + endX, line);

				// Draw vertical grid
				drawTimeline(g, offset + beginX, offset + endX, line);

				// Draw horizontal grid
				drawDesignSeparators(g, offset + beginX, offset + endX, line);
			} finally {
				g.setTransform(oldTransform);
			}

			// restore
			g.setPaint(oldColor);
			g.setStroke(oldStroke);
		}

		private void drawTimeline(Graphics2D g, double beginX, double endX,
				Line2D line) {
			// Only the first vertical line uses the header pen. The solid grid pen is committed
			// after each draw, so every later line uses it.
			m_firstPen.commit(g);
			int x = (int) beginX;
			while (x < endX) {
				line.setLine(x, line.getY1(), x, line.getY2());
				g.draw(line);
				x = (int) (x + m_visualHelper.getUnitWidth());
				m_solidPen.commit(g);
			}
		}

		private void drawDesignSeparators(Graphics2D g, double beginX,
				double endX, Line2D line) {
			m_dashPen.commit(g);

			for (FlexmlDesign design : m_designs) {
				// The separator marks the bottom of the design's band. The helper uses a 30 px
				// layer height, 20 px layer spacing and zero design spacing, so a first design
				// with two subrows starts at 0, is 2 × 50 + 20 = 120 high, and gets its separator
				// at y = 120.
				double y = m_visualHelper.getDesignY(design)
						+ m_visualHelper.getCompleteDesignHeight(design)
						+ ScheduleVisualHelper.getDesignSpacing();
				line.setLine(beginX, y, endX, y);
				g.draw(line);
			}
		}

		private void drawAltRow(Graphics2D g, double beginX, double endX, Line2D line) {
			boolean odd = false;
			for (FlexmlDesign design : m_designs) {
				// The first design is skipped and the flag flips after each design, so the second,
				// fourth and other even-numbered designs are shaded.
				if (!odd) {
					odd = !odd;
					continue;
				}
				final double y = m_visualHelper.getDesignY(design);
				g.setColor(ScheduleVisualHelper.ROW_COLOR);
				final double width = endX - beginX;
				final double height = m_visualHelper.getCompleteDesignHeight(design)
						+ ScheduleVisualHelper.getDesignSpacing();
				final Rectangle2D r = new Rectangle2D.Double(beginX, y, width, height);
				g.fill(r);
				odd = !odd;
			}
		}
	}
}
