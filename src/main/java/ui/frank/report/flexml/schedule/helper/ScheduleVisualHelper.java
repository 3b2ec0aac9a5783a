package ui.frank.report.flexml.schedule.helper;

import com.yworks.yfiles.view.DashStyle;
import com.yworks.yfiles.view.Pen;

import java.awt.Color;
import java.util.Collection;
import java.util.Iterator;

import ui.frank.model.flexml.FlexmlData;
import ui.frank.model.flexml.FlexmlDesign;
import ui.frank.report.flexml.schedule.data.ScheduleLayer;

/**
 * Class helping Swing to deal with elements size and positions, pens, etc.
 */
public class ScheduleVisualHelper {

	///
	/// Define some shared constants
	///
	/** The gridline color */
	public static final Color GRID_LINE_COLOR = new Color(204, 204, 204);
	/** The alternate displayed rows color */
	public static final Color ROW_COLOR = new Color(251, 251, 251);
	/** The header color */
	public static final Color HEADER_COLOR = new Color(51, 51, 51);
	/** The edge color */
	public static final Color EDGE_COLOR = new Color(100, 100, 100);
	/** The font color */
	public static final Color FONT_COLOR = new Color(51, 51, 51);
	/** The first design fill color */
	public static final Color FILL_COLOR1 = java.awt.Color.decode("#e8eefa");
	/** The first design border color */
	public static final Color BORDER_COLOR1 = java.awt.Color.decode("#a8c0ee");
	/** The second design fill color */
	public static final Color FILL_COLOR2 = new Color(235, 232, 250);
	/** The second design border color */
	public static final Color BORDER_COLOR2 = java.awt.Color.decode("#b2a8ee");
	/** The cursor color */
	public static final Color CURSOR_COLOR = java.awt.Color.magenta;

	/** The design spacing in px */
	private static final int DESIGN_SPACING = 0;
	/** The layer spacing in px */
	private static final int LAYER_SPACING = 20;
	/** The layer height in px */
	private static final int LAYER_HEIGHT = 30;
	/** The default unit width in px */
	public static final double UNIT_WIDTH = 70;

	private final FlexmlData m_data;
	private double m_unitWidth = UNIT_WIDTH;

	public ScheduleVisualHelper(FlexmlData data) {
		m_data = data;
	}

	public double getUnitWidth() {
		return m_unitWidth;
	}

	public void setUnitWidth(double width) {
		m_unitWidth = width;
	}

	public static int getDesignSpacing() {
		return DESIGN_SPACING;
	}

	public static int getLayerSpacing() {
		return LAYER_SPACING;
	}

	public static int getLayerHeight() {
		return LAYER_HEIGHT;
	}

	/**
	 * @return the height of the complete schedule diagram
	 */
	public double getHeight() {
		final Collection<FlexmlDesign> designs = m_data.getDesigns();
		// Only the last design is needed, because designs are stacked in iteration order.
		if (designs.size() > 0) {
			Iterator<FlexmlDesign> iter = designs.iterator();
			FlexmlDesign lastDesign = null;
			while (iter.hasNext()) {
				lastDesign = iter.next();
			}
			if (lastDesign != null) {
				final double y = getDesignY(lastDesign);
				return y + getDesignHeight(lastDesign);
			}
		}
		return 0;
	}

	public double getDesignY(FlexmlDesign design) {
		// Sums the heights of every design before this one, so each call is linear in the design
		// count. A design that isn't found gets the total height of all designs.
		int y = getDesignSpacing();
		for (FlexmlDesign pred : m_data.getDesigns()) {
			if (pred == design) {
				break;
			}
			// The sum is truncated to int after each step.
			y = (int) (y + (getCompleteDesignHeight(pred) + getDesignSpacing()));
		}
		return y;
	}

	public double getDesignHeight(FlexmlDesign design) {
		return getCompleteDesignHeight(design) + getDesignSpacing();
	}

	public double getX(double time) {
		return time * getUnitWidth();
	}

	public double getLayerY(ScheduleLayer layer) {
		final FlexmlDesign design = m_data.getDesign(layer.getDesignName());
		final int idx = layer.getSubrowIndex();
		// With height 30 and spacing 20, sub-row 1 starts 20+30+40 = 90 px below the design top.
		return getDesignY(design)
				+ (idx * getLayerHeight())
				+ ((idx + 1) * getLayerSpacing());
	}

	public double getCompleteDesignHeight(FlexmlDesign design) {
		// A design with no sub-rows still gets the height of one row. For example, 2 rows give
		// 2*(30+20)+20 = 120 px.
		final int rows = Math.max(1, design.getSubrowCount());
		return rows * (getLayerHeight() + getLayerSpacing()) + getLayerSpacing();
	}

	public double getMinTime() {
		return m_data.getMinTime();
	}

	public double getMaxTime() {
		return m_data.getMaxTime();
	}

	public double timeToWorldWidth(double time) {
		return time * getUnitWidth();
	}

	public double worldWidthToTime(double width) {
		// Inverse of timeToWorldWidth. A unit width of 0 would give infinity or NaN here.
		return width / getUnitWidth();
	}

	/**
	 * @return a solid pen to draw grid
	 */
	public static Pen getGridSolidPen() {
		return new Pen(GRID_LINE_COLOR, 1);
	}

	/**
	 * @return a dash pen to draw grid
	 */
	public static Pen getGridDashPen() {
		return newDashedPen(GRID_LINE_COLOR);
	}

	/**
	 * @return the header pen
	 */
	public static Pen getHeaderPen() {
		return new Pen(HEADER_COLOR, 1);
	}

	/**
	 * @return the border pen
	 */
	public static Pen getBorderPen(Color color) {
		return new Pen(color, 2);
	}

	/**
	 * @return a simple pen of the given color
	 */
	public static Pen getSimplePan(Color color) {
		return new Pen(color, 1);
	}

	private static Pen newDashedPen(Color color) {
		Pen pen = new Pen(color, 1);
		// Dashes and gaps of 4 px each, with the pattern offset by 2.
		pen.setDashStyle(new DashStyle(new double[] { 4, 4 }, 2));
		return pen;
	}
}
