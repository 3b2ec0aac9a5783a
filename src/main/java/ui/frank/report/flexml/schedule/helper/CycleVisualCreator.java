/*
 * Paints the schedule's time ruler, with one cell per time unit between the data's minimum and
 * maximum time. Each cell gets a vertical separator, a bottom line, five ticks and its time label.
 * The visual keeps no copy of positions and asks the shared ScheduleVisualHelper for times and
 * unit width on every paint, so updateVisual can return an existing visual unchanged. The graphics
 * paint, stroke and transform are saved before drawing and put back afterwards.
 */
package ui.frank.report.flexml.schedule.helper;

import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;
import com.yworks.yfiles.view.IVisualCreator;
import com.yworks.yfiles.view.Pen;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import ui.utils.swing.SwingUtils;

public class CycleVisualCreator implements IVisualCreator {

	private final ScheduleVisualHelper m_visualHelper;

	public CycleVisualCreator(ScheduleVisualHelper visualHelper) {
		m_visualHelper = visualHelper;
	}

	@Override
	public IVisual createVisual(IRenderContext context) {
		return new CycleVisual(m_visualHelper);
	}

	@Override
	public IVisual updateVisual(IRenderContext context, IVisual oldVisual) {
		if (oldVisual instanceof CycleVisual) {
			return oldVisual;
		}
		return createVisual(context);
	}

	private static class CycleVisual implements IVisual {
		private final Pen m_pen;
		private final ScheduleVisualHelper m_visualHelper;

		CycleVisual(ScheduleVisualHelper visualHelper) {
			m_visualHelper = visualHelper;
			m_pen = new Pen(ScheduleVisualHelper.HEADER_COLOR, 1.0);
		}

		@Override
		public void paint(IRenderContext context, Graphics2D g) {
			// Draw horizontal header
			double beginX = m_visualHelper.getX(m_visualHelper.getMinTime());
			// beginX and endX are both converted to pixels through getX, so the two share a scale.
			double endX = m_visualHelper.getX(m_visualHelper.getMaxTime());

			final Paint oldPaint = g.getPaint();
			final Stroke oldStroke = g.getStroke();
			final AffineTransform oldTransform = g.getTransform();

			try {
				final Rectangle2D.Double rect = new Rectangle2D.Double();
				drawTimeline(g, beginX, endX, context.getCanvasComponent().getHeight(), rect);
			} finally {
				g.setTransform(oldTransform);
			}
			// restore
			g.setStroke(oldStroke);
			g.setPaint(oldPaint);
		}

		private void drawTimeline(Graphics2D g, double beginX, double endX,
				double compHeight, Rectangle2D rect) {
			int y = SwingUtils.scaleSize(35.0f);
			double width = m_visualHelper.getUnitWidth();
			double height = compHeight - y;
			boolean odd = false;
			// Cells start at beginX and step by the unit width, truncated to an int each time.
			// With unit width 70, minimum time 0 and maximum time 3, cells begin at 0, 70 and 140
			// and formatTime labels them 0, 1 and 2.
			int x = (int) beginX;
			while (x < endX) {
				rect.setRect(x, y, width, height);
				g.setColor(ScheduleVisualHelper.HEADER_COLOR);
				m_pen.commit(g);
				// vertical separator, then bottom line
				Line2D line = new Line2D.Double(rect.getX(), rect.getY() + height
						/ 3, rect.getX(), rect.getY() + height);
				g.draw(line);
				line = new Line2D.Double(rect.getX(), rect.getY() + height - 1,
						rect.getX() + width, rect.getY() + height - 1);
				g.draw(line);

				// Ticks inside each unit
				final int nbTick = 5;
				// Ticks sit in the bottom sixth of the cell. At width 70 they fall every 14 px, at
				// 14, 28, 42, 56 and 70, and the last one lands on the next cell's separator.
				final double tickWidth = width / nbTick;
				double tx = rect.getX();
				for (int i = 0; i < nbTick; i++) {
					tx = tx + tickWidth;
					final Line2D tickLine = new Line2D.Double(tx, rect.getY() + (height - height / 6.),
							tx,
							rect.getY() + height);
					g.draw(tickLine);
				}

				// paint time
				paintText(g, formatTime(x), x, y, (int) width, (int) height);
				odd = !odd;
				x = (int) (x + width);
			}
		}

		private static void paintText(Graphics2D g, String text, int x, int y, int width, int height) {
			AffineTransform oldTransform = g.getTransform();
			FontMetrics fm = g.getFontMetrics();
			int asc = fm.getAscent();

			// The text starts 5 px into the cell. Its baseline sits half the ascent below the
			// vertical middle of the passed height, so the glyphs appear roughly centred in it.
			g.translate(x + 5, y + (height + asc) * 0.5);
			g.drawString(text, 0, 0);
			g.setTransform(oldTransform);
		}

		private String formatTime(double coord) {
			return String.valueOf(Math.round(m_visualHelper.worldWidthToTime(coord)));
		}
	}

}
