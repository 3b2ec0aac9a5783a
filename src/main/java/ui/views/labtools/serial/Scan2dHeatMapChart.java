/*
 * Draws a two-dimensional scan as a heat map: each scan point becomes a 3-D chart point (x, y,
 * value) in one chart model, and a custom renderer paints it as a filled square colored from its
 * value by ScanColorUtils. createChartModel must run before addScanPoint, which casts getModel()
 * and records each point's index in m_pixelHash under its integer (x, y). getToolTipText maps the
 * mouse back to that (x, y), finds the point and shows its position and bit error rate. cleanup
 * clears and drops the model so the next build starts empty.
 */
package ui.views.labtools.serial;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.PointShape;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.ChartPoint3D;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.model.Chartable3D;
import com.jidesoft.chart.render.AbstractPointRenderer;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.Positionable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import ui.MainWindow;
import ui.data.labtools.serial.HardwareSioScanPoint;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.HDefaultChartModel;
import ui.utils.jide.chart.ChartMultiModeSupport;

public class Scan2dHeatMapChart extends Scan2dBaseChart {
	/**
	 * Scientific notation with up to three fraction digits, e.g. 0.000123 formats as "1.23E-4".
	 */
	private NumberFormat  m_formatter = new DecimalFormat("0.###E0");
	private HDefaultChartModel  m_model = null;

	
	public Scan2dHeatMapChart(MainWindow mw, HardwareSioScanPlotsView view) {
		super(mw, view);

		setPointRenderer(new Scan2dHeatMapRenderer());
		updateColors();
	}

	@Override
	protected ChartMultiModeSupport createMultiModeSupport() {
		return new Scan2dHeatMapChartMultiModeSupport(this);
	}
	@Override
	protected void createChartModel()
	{
		// With no scan loaded nothing is rebuilt and the current model stays in place.
		if (m_scan == null)
			return;
		// The old model is detached and emptied before m_model is replaced, so its points do not
		// linger in the chart.
		removeModels();
		if(m_model!= null)
			m_model.clearPoints();
		
		String scanName = m_scan.getName();
		String title = "Heat map";

		m_model = new HDefaultChartModel(scanName, PAResourceQtoS.Scan2dHeatMapChart_HEAT_MAP);
		addModel(m_model);
		
		ChartStyle style = new ChartStyle();
		// Points must be visible, because the heat map renderer returns without drawing when they
		// are not.
		style.setPointsVisible(true);
		style.setPointShape(PointShape.SQUARE);

		this.setStyle(m_model, style);
	}

	@Override
	protected void addScanPoint(HardwareSioScanPoint scanPoint) {
		// The scan value goes into the z coordinate, which both the renderer and the tooltip read.
		ChartPoint3D dp = new ChartPoint3D(scanPoint.getX(), scanPoint.getY(), scanPoint.getValue());
		Pair<Integer, Integer> pair = new Pair<Integer, Integer>(scanPoint.getX(), scanPoint.getY());
		HDefaultChartModel model = (HDefaultChartModel)getModel();
		// Remember the index of this point so it can be looked up by its (x, y) position
		m_pixelHash.put(pair, model.getPointCount());
		// The count is read before this add, so the stored index is the new point's zero-based
		// position; reversing the two steps would shift every lookup by one.
		model.addPoint(dp, false);
	}
	
	@Override public String getToolTipText(MouseEvent e)
	{
		String tip = null;
		
		// A null event, or a position with no matching 3-D point, leaves the tip null, so no
		// tooltip shows.
		if (e != null) {
			Point p = e.getPoint();
			Point2D tp = calculateUserPoint(p);
			// The user coordinates are rounded to ints so they match the integer (x, y) keys
			// recorded in addScanPoint.
			int tx=(int)Math.round(tp.getX()), ty=(int)Math.round(tp.getY());
			Chartable c = getPixelForUserPoint(tx, ty);
			if (c instanceof ChartPoint3D) {
				ChartPoint3D point = (ChartPoint3D)c;
				int xpos = (int)point.getX().position(), ypos = (int)point.getY().position();
				double ber = point.getZ().position();
				String xunits = Strings.capitalizeFirstChar(X_AXIS_LABEL.toLowerCase());
				String yunits = Strings.capitalizeFirstChar(Y_AXIS_LABEL.toLowerCase());
				// The x value goes through convertXToString, while y is shown as a plain integer.
				tip = "<html><table border=\"0\" cellpadding=\"0\">" + 
					"<tr><td>" + xunits + ":</td><td>" + convertXToString(xpos) + "</td></tr>" +
					"<tr><td>" + yunits + ":</td><td>" + Integer.toString(ypos) + "</td></tr>" +
					"<tr><td>Bit error rate:</td><td>" + m_formatter.format(ber) + "</td></tr>" + 
					"</table></html>";
			}
		}
		return tip;
	}
	
	class Scan2dHeatMapChartMultiModeSupport extends ChartMultiModeSupport {
		public Scan2dHeatMapChartMultiModeSupport(Scan2dHeatMapChart chart) {
			super(chart);
		}
	}

	private class Scan2dHeatMapRenderer extends AbstractPointRenderer {
		@Override public Shape renderPoint(Graphics g, Chart chart, ChartModel model, Chartable point, boolean selected, boolean rollover, boolean readOnly, int x, int y) {
			ChartStyle style = getStyle(chart, model, point, selected, rollover, readOnly);
			if (!style.isPointsVisible())
				return null;

			// Drawing uses a copy of the graphics context so the color and antialiasing hint set
			// below stay local to this cell.
			Graphics2D g2d = (Graphics2D) g.create();
			
			// Size each cell so that the scan grid fills the chart area
			int numHorzPixels = (m_horzMax - m_horzMin)/m_horzIncrement;
			int numVertPixels = (m_vertMax - m_vertMin)/m_vertIncrement;
			int xsize =  (int)(getChartWidth()*getXScale()/numHorzPixels);
			int ysize = (int)(getChartHeight()*getYScale()/numVertPixels);
			double z = 0;
			// Only points carrying a z value are drawn; any other point yields no shape.
			if (point != null && point instanceof Chartable3D) {
				Chartable3D c3 = (Chartable3D) point;
				Positionable p = c3.getZ();
				if (p!=null)
					z = p.position();
		        Color color = ScanColorUtils.getEyeScanColor(z);
				g2d.setColor(color); 
				g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				// The cell is centered on the point's pixel and grown by one pixel each way so
				// neighbouring cells overlap instead of leaving gaps from the truncated sizes.
				double xorigin =  x - xsize/2;
				double yorigin =  y - ysize/2;
				Rectangle2D rectangle = new Rectangle2D.Double(xorigin, yorigin, xsize+1, ysize+1);
				g2d.draw(rectangle);
				g2d.fill(rectangle);
				g2d.dispose();
				return rectangle;
			}
			return null;
		}
	}

	/**
	 * The heat map shows no legend, so the inherited legend update is replaced by nothing.
	 */
	@Override protected void updateLegend()
	{
	}
	
	public double getLowBer() {
		return m_lowBer;
	}

	public double getHighBer() {
		return m_highBer;
	}
	@Override public void cleanup()
	{
		super.cleanup();
		if(m_model!= null)
			m_model.clearPoints();
		m_model = null;
	}
}
