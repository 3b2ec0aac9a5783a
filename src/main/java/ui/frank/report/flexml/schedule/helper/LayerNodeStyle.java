package ui.frank.report.flexml.schedule.helper;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.AbstractNodeStyle;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;

import java.awt.Graphics2D;
import java.awt.geom.RoundRectangle2D;

/**
 * Style of a layer's bar in the schedule: a lightly rounded box in the schedule's fill colour
 * with a border; the layer's name is its label.
 */
public class LayerNodeStyle extends AbstractNodeStyle {

	/**
	 * Arc width and height of the corners.
	 */
	private static final int ms_arc = 4;

	@Override
	protected IVisual createVisual(IRenderContext context, INode node) {
		final IRectangle layout = node.getLayout();
		return new IVisual() {
			@Override
			public void paint(IRenderContext renderContext, Graphics2D graphics) {
				// A copy, so the colour changes don't reach other visuals; it is disposed even if
				// painting throws.
				Graphics2D g = (Graphics2D) graphics.create();
				try {
					RoundRectangle2D box = new RoundRectangle2D.Double(layout.getX(), layout.getY(), layout.getWidth(),
							layout.getHeight(), ms_arc, ms_arc);
					g.setColor(ScheduleVisualHelper.FILL_COLOR1);
					g.fill(box);
					g.setColor(ScheduleVisualHelper.BORDER_COLOR1);
					// The border is drawn after the fill so that it stays on top.
					g.draw(box);
				} finally {
					g.dispose();
				}
			}
		};
	}
}
