/*
 * Renders one graph from the model as a JIDE chart (pie, bar, line, points, points and lines, or
 * area) and adds mouse-driven zooming to it. The constructor sets up wheel zooming, rubber-band
 * area zooming and a drag gesture whose direction picks zoom out, zoom in or zoom fit, then
 * registers with the model and calls update once. update clears the panel and, when the graph is
 * visible and enabled, calls draw, which rebuilds the data models, both axes, their tick
 * calculators and the legend layout. The mouse listeners and paint share the gesture state
 * (shapeFlag, startPoint, endPoint, cvrPoint, crossHair, chartValueReporter): the listeners write
 * it, and paint reads it to draw a coordinate box and a zoom hint over the chart. After any zoom
 * applied here, evalGraphZoomTclProcedure passes the visible ranges to the customizer.
 */
package ui.data.coregen.xpegua;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.ChartType;
import com.jidesoft.chart.Legend;
import com.jidesoft.chart.PointShape;
import com.jidesoft.chart.annotation.ChartLabel;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.AxisPlacement;
import com.jidesoft.chart.axis.DefaultNumericTickCalculator;
import com.jidesoft.chart.axis.Tick;
import com.jidesoft.chart.event.ChartCrossHair;
import com.jidesoft.chart.event.ChartSelectionEvent;
import com.jidesoft.chart.event.ChartValueReporter;
import com.jidesoft.chart.event.MouseWheelZoomer;
import com.jidesoft.chart.event.PointSelectionEvent;
import com.jidesoft.chart.event.RectangleSelectionEvent;
import com.jidesoft.chart.event.RubberBandZoomer;
import com.jidesoft.chart.event.ZoomListener;
import com.jidesoft.chart.event.ZoomLocation;
import com.jidesoft.chart.model.ChartCategory;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.chart.model.RealPosition;
import com.jidesoft.chart.render.Pie3DRenderer;
import com.jidesoft.chart.render.SphericalPointRenderer;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.CategoryRange;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Positionable;
import com.jidesoft.range.Range;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.event.MouseInputAdapter;

import net.miginfocom.swing.MigLayout;

import ui.customizerjni.HACGCGraphDataSet;
import ui.customizerjni.HACGCGuiCommon;
import ui.customizerjni.HACGCGuiGraph;
import ui.customizerjni.HACGCGuiGraph.HACGC_GraphChartType;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairDoubleDouble;
import ui.customizerjni.HACGC_GraphDirection;
import ui.customizerjni.HSTVectorHACGCGraphDataSet;
import ui.customizerjni.HSTVectorHACGCGraphDataSetItr;
import ui.utils.jide.chart.ChartAxis;
import ui.utils.jide.chart.ChartCategoryAxis;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HPanel;

// Chart panel to draw the graph
public class HACGCGraphPanel extends HPanel implements HACGCControl {
	/**
	 * Receives every model, axis and drawable; draw removes the old models before adding new ones,
	 * so the same instance is reused across redraws.
	 */
	public Chart _chart;
	private HACGCJModel _model;
	private Legend _legend;
	/**
	 * Graph description taken from the GUI component; update returns without drawing when it is
	 * null.
	 */
	private HACGCGuiGraph _graph;
	/**
	 * Direction of the current drag; it is null after a press until the first drag event and is
	 * read by the rubber-band listener, mouseReleased and paint.
	 */
	ZoomDirection shapeFlag;
	/**
	 * Set at press; mouseReleased sets it equal to endPoint so paint stops drawing the drag hint.
	 */
	private Point startPoint;
	/**
	 * Tracks the cursor during a drag; paint uses it to place the hint box.
	 */
	private Point endPoint;
	/**
	 * Last hover position, used to place the coordinate box in paint.
	 */
	private Point cvrPoint;
	/**
	 * Rebuilt on every hover over non-bar charts; the wheel zoomer sets it to null, which hides
	 * the coordinate box until the mouse moves again.
	 */
	private ChartCrossHair crossHair;
	/**
	 * Created once per hover session from the crosshair of that moment; set to null on wheel zoom
	 * and on drag, and paint draws the coordinate box only while it is set.
	 */
	private ChartValueReporter chartValueReporter;

	// Fraction of the visible range used for one zoom step
	private static final double ZOOM_FACTOR = 0.25;

	/**
	 * Named after the drag direction in screen coordinates, where y grows downward: SOUTHEAST
	 * zooms to the dragged area, SOUTHWEST zooms in, NORTHEAST zooms out and NORTHWEST fits the
	 * full axes.
	 */
	public enum ZoomDirection {
		NORTHEAST, NORTHWEST, SOUTHEAST, SOUTHWEST,
	}

	/**
	 * The legend must be created before update is called, because update sets its visibility and
	 * draw may add it to the layout.
	 */
	public HACGCGraphPanel(HACGCJModel model, final HACGCGuiCommon guiComponent) {
		_model = model;
		_chart = new Chart();
		_graph = (HACGCGuiGraph) HACGCJModel.HACGCGuiCommon_downcast(guiComponent);
		// Locale.ROOT makes the formatter emit '.' as the decimal separator so Double.valueOf can
		// parse its output, and "#.##" keeps at most two decimals, e.g. 3.14159 gives "3.14".
		final DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
		_chart.addMouseZoomer(true, true);
		MouseWheelZoomer zoomer = new MouseWheelZoomer(_chart, true, true) {
			@Override
			public void mouseWheelMoved(MouseWheelEvent e) {
				// After the library applies the wheel zoom, the crosshair and reporter are dropped
				// so no stale coordinate box is drawn, and both tick calculators are reinstalled
				// with the graph's deltas for the new range.
				super.mouseWheelMoved(e);
				crossHair = null;
				chartValueReporter = null;
				tickCalculator(_chart.getXAxis(), getXAxisDelta());
				tickCalculator(_chart.getYAxis(), getYAxisDelta());
			}

			// For bar graphs, keep the x range within the bounds of the graph axis
			@SuppressWarnings({ "rawtypes", "unchecked" })
			protected void fireZoom(Point zoomPoint, com.jidesoft.chart.event.ZoomDirection direction, double zoomFactor) {
				// For bar charts, the category range of the x axis is pulled back inside the
				// graph's x bounds before the zoom event is fired.
				if (_graph.getChartType() == HACGC_GraphChartType.HACGC_BAR) {
					CategoryRange<?> newXRange = (CategoryRange) _chart.getXAxis().getRange();
					if (_chart.getXAxis().minimum() < _graph.getAxis().getMinValue()) {
						newXRange.setMinimum(_graph.getAxis().getMinValue());
					}

					if (_chart.getXAxis().maximum() > _graph.getAxis().getMaxValue()) {
						newXRange.setMaximum(_graph.getAxis().getMaxValue());
					}
				}
				// Forwards the zoom as a PointSelectionEvent sourced from this zoomer.
				super.fireZoom(new PointSelectionEvent(this, zoomPoint, direction, zoomFactor));
			}
		};
		// Set the Zoom location if required
		zoomer.setZoomLocation(ZoomLocation.MOUSE_CURSOR);

		// Set the lower and upper bounds
		if (_graph != null && _graph.getAxis() != null) {
			// Wheel zoom cannot leave the graph's axis bounds, rounded to two decimals; without a
			// graph or x axis, no limits are set.
			zoomer.setXLimits(new NumericRange(Double.valueOf(twoDForm.format(_graph.getAxis().getMinValue())),
					Double.valueOf(twoDForm.format(_graph.getAxis().getMaxValue()))));
			zoomer.setYLimits(new NumericRange(Double.valueOf(twoDForm.format(_graph.getAxis(false).getMinValue())),
					Double.valueOf(twoDForm.format(_graph.getAxis(false).getMaxValue()))));
		}
		_chart.addMouseWheelListener(zoomer);

		// To draw a rubberband to zoomin
		final RubberBandZoomer rubberBandZoomer = new RubberBandZoomer(_chart);
		rubberBandZoomer.setOutlineColor(new Color(125, 0, 255));
		rubberBandZoomer.setOutlineStroke(new BasicStroke(1.1f));
		_chart.addDrawable(rubberBandZoomer);
		_chart.addMouseListener(rubberBandZoomer);
		_chart.addMouseMotionListener(rubberBandZoomer);
		rubberBandZoomer.addZoomListener(new ZoomListener() {
			public void zoomChanged(ChartSelectionEvent event) {
				if (event instanceof RectangleSelectionEvent) {

					// Only a right-and-down drag (SOUTHEAST) on a non-bar chart applies the
					// rectangle; other directions are handled in mouseReleased.
					if (shapeFlag != null && shapeFlag == ZoomDirection.SOUTHEAST
							&& _graph.getChartType() != HACGC_GraphChartType.HACGC_BAR) {

						// mouseDragged adds the rubber band on every SOUTHEAST drag event, so
						// clearing all drawables and adding it back leaves exactly one copy.
						_chart.removeDrawables();
						_chart.addDrawable(rubberBandZoomer);
						Rectangle r = (Rectangle) event.getLocation();
						Point topLeft = r.getLocation();
						Point bottomRight = new Point(topLeft.x + r.width, topLeft.y + r.height);
						// Converts the pixel corners of the selected rectangle into data
						// coordinates; a null result skips the zoom.
						Point2D rp1 = _chart.calculateUserPoint(topLeft);
						Point2D rp2 = _chart.calculateUserPoint(bottomRight);
						if (rp1 != null && rp2 != null) {
							// The x range runs left to right, but the top-left corner has the
							// larger y value, so y uses min and max; e.g. user y values 80 and 20
							// give a y range of 20 to 80.
							_chart.getXAxis().setRange(Double.valueOf(twoDForm.format(rp1.getX())),
									Double.valueOf(twoDForm.format(rp2.getX())));
							_chart.getYAxis().setRange(Double.valueOf(twoDForm.format(Math.min(rp1.getY(), rp2.getY()))),
									Double.valueOf(twoDForm.format(Math.max(rp1.getY(), rp2.getY()))));
							evalGraphZoomTclProcedure();
						}
					}
				}
			}
		});

		// To perform operations on mouse press and released
		_chart.addMouseListener(new MouseInputAdapter() {

			@Override
			public void mousePressed(MouseEvent e) {
				// Clearing the flag stops a plain click from repeating the previous gesture, and
				// equal points keep paint from drawing a hint before any drag.
				shapeFlag = null;
				startPoint = e.getPoint();
				endPoint = e.getPoint();
			}

			@Override
			public void mouseReleased(MouseEvent e) {

				// Making both points equal ends the hint drawing in paint, which requires them to
				// differ.
				startPoint = e.getPoint();
				endPoint = e.getPoint();

				// If south east is the shapeflag then do nothing
				if (shapeFlag != null) {
					// SOUTHEAST was already applied by the rubber-band listener, and bar charts
					// ignore these gestures; clearing drawables removes the rubber band, which is
					// added back at the end of this method.
					if (shapeFlag != ZoomDirection.SOUTHEAST && _graph.getChartType() != HACGC_GraphChartType.HACGC_BAR) {
						_chart.removeDrawables();

						switch (shapeFlag) {
						// Zoom out moves each visible bound a quarter of the way toward the
						// graph's full bound, and only if it lies inside it; e.g. visible x 40 to
						// 60 with full range 0 to 100 gives xMin = 0 + 40 * 0.75 = 30 and xMax =
						// 60 + 40 * 0.25 = 70.
						case NORTHEAST:
							double xMin = _chart.getXAxis().getRange().minimum();
							double xMax = _chart.getXAxis().getRange().maximum();
							double yMin = _chart.getYAxis().getRange().minimum();
							double yMax = _chart.getYAxis().getRange().maximum();
							double gxMin = _graph.getAxis().getMinValue();
							double gxMax = _graph.getAxis().getMaxValue();
							double gyMin = _graph.getAxis(false).getMinValue();
							double gyMax = _graph.getAxis(false).getMaxValue();
							// Only if the range is greater than the actual
							// range then only zoom out

							if (xMin > gxMin) {
								xMin = gxMin + (xMin - gxMin) * (1 - ZOOM_FACTOR);
							}

							if (xMax < gxMax) {
								xMax += (gxMax - xMax) * ZOOM_FACTOR;
							}

							if (yMin > gyMin) {
								yMin = gyMin + (yMin - gyMin) * (1 - ZOOM_FACTOR);
							}

							if (yMax < gyMax) {
								yMax += (gyMax - yMax) * ZOOM_FACTOR;
							}
							_chart.getXAxis().setRange(Double.valueOf(twoDForm.format(xMin)), Double.valueOf(twoDForm.format(xMax)));
							_chart.getYAxis().setRange(Double.valueOf(twoDForm.format(yMin)), Double.valueOf(twoDForm.format(yMax)));
							break;
						// Zoom in trims a quarter of the visible width from each side, keeping the
						// centre; e.g. 0 to 100 becomes 25 to 75.
						case SOUTHWEST:

							double xxMin = _chart.getXAxis().getRange().minimum();
							double xxMax = _chart.getXAxis().getRange().maximum();
							double yyMin = _chart.getYAxis().getRange().minimum();
							double yyMax = _chart.getYAxis().getRange().maximum();
							// Narrow the visible range to zoom in

							double xxStep = (xxMax - xxMin) * ZOOM_FACTOR;
							double yyStep = (yyMax - yyMin) * ZOOM_FACTOR;
							xxMin += xxStep;
							xxMax -= xxStep;
							yyMin += yyStep;
							yyMax -= yyStep;

							_chart.getXAxis().setRange(Double.valueOf(twoDForm.format(xxMin)),
									Double.valueOf(twoDForm.format(xxMax)));
							_chart.getYAxis().setRange(Double.valueOf(twoDForm.format(yyMin)),
									Double.valueOf(twoDForm.format(yyMax)));
							break;
						// Zoom fit restores the graph's full x and y bounds.
						case NORTHWEST:

							_chart.getXAxis().setRange(Double.valueOf(twoDForm.format(_graph.getAxis().getMinValue())),
									Double.valueOf(twoDForm.format(_graph.getAxis().getMaxValue())));
							_chart.getYAxis().setRange(Double.valueOf(twoDForm.format(_graph.getAxis(false).getMinValue())),
									Double.valueOf(twoDForm.format(_graph.getAxis(false).getMaxValue())));
							break;
						}
						// Runs after every gesture applied in the switch, so the zoom procedure
						// sees the new ranges.
						evalGraphZoomTclProcedure();
					}
				}
				// Adds the rubber band back after it was cleared above or by paint, so the next
				// drag can show its rectangle.
				_chart.addDrawable(rubberBandZoomer);
			}
		});

		// To display cross hair when hovering over the graph
		_chart.addMouseMotionListener(new MouseInputAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {

				// Bar charts get no crosshair; for other types a new crosshair snapping to data
				// points is built on each move, with both of its lines hidden.
				if (_graph.getChartType() != HACGC_GraphChartType.HACGC_BAR) {
					cvrPoint = e.getPoint();
					crossHair = null;
					crossHair = new ChartCrossHair(_chart, true);
					crossHair.setSnapToPoints(true);
					crossHair.setColor(new Color(125, 0, 255));
					crossHair.setCircleDiameter(2);
					crossHair.setStroke(new BasicStroke(2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL, 5, new float[] { 5,
							5 }, 0));
					crossHair.setHorizontalLineVisible(false);
					crossHair.setVerticalLineVisible(false);
					// The reporter is created only when none exists, so it stays bound to the
					// crosshair that existed when it was made.
					if (chartValueReporter == null) {
						chartValueReporter = new ChartValueReporter(crossHair);
					}
				}
			}

			// Pick the zoom direction from the drag direction
			@Override
			public void mouseDragged(MouseEvent e) {
				endPoint = e.getPoint();
				// Dropping the reporter hides the coordinate box while dragging.
				chartValueReporter = null;
				Point diffPoint = new Point((int) endPoint.getX() - (int) startPoint.getX(), (int) endPoint.getY()
						- (int) startPoint.getY());
				// The first matching test wins, so zero offsets fall to the earlier branch: dx = 0
				// and dy = 0 gives SOUTHEAST, and dx = -5, dy = 0 gives NORTHWEST.
				if ((diffPoint.getX() >= 0) && (diffPoint.getY() >= 0)) {
					shapeFlag = ZoomDirection.SOUTHEAST;
					// Only the area-zoom drag shows the rubber-band rectangle.
					_chart.addDrawable(rubberBandZoomer);
				} else if (diffPoint.getX() <= 0 && diffPoint.getY() <= 0) {
					shapeFlag = ZoomDirection.NORTHWEST;
				} else if (diffPoint.getX() <= 0 && diffPoint.getY() >= 0) {
					shapeFlag = ZoomDirection.SOUTHWEST;
				} else if (diffPoint.getX() >= 0 && diffPoint.getY() <= 0) {
					shapeFlag = ZoomDirection.NORTHEAST;
				}
			}
		});
		// The legend lists the chart's models and is placed next to the chart by draw.
		_legend = new Legend(_chart);
		_model.addListener(this);
		// Draws the graph once right away; later redraws come through update.
		update(_model);
	}

	/*
	 *  Passes the visible axis ranges to the graph's zoom procedure, if one is set
	 */
	public void evalGraphZoomTclProcedure() {
		// An empty procedure name means no zoom procedure is set, and only area, line, points and
		// points-and-lines charts report zooms.
		String procName = _graph.getProcName();
		if (!procName.equals("")) {
			if (_graph.getChartType().equals(HACGCGuiGraph.HACGC_GraphChartType.HACGC_AREA)
					|| _graph.getChartType().equals(HACGCGuiGraph.HACGC_GraphChartType.HACGC_LINE)
					|| _graph.getChartType().equals(HACGCGuiGraph.HACGC_GraphChartType.HACGC_POINTS)
					|| _graph.getChartType().equals(HACGCGuiGraph.HACGC_GraphChartType.HACGC_POINTSANDLINES)) {
				// Passes x minimum, x maximum, y minimum and y maximum of the visible output
				// ranges as unrounded decimal strings.
				_model.getCustomizer().evalGraphZoom(procName,
						Double.toString(_chart.getXAxis().getOutputRange().minimum()),
						Double.toString(_chart.getXAxis().getOutputRange().maximum()),
						Double.toString(_chart.getYAxis().getOutputRange().minimum()),
						Double.toString(_chart.getYAxis().getOutputRange().maximum()));
			}
		}
	}

	// From crosshair draw the rectangle and text
	@Override
	public void paint(Graphics g) {
		// The chart is painted first so the coordinate box and zoom hint are drawn on top of it.
		super.paint(g);
		g.setFont(HLookAndFeelUtils.createFont("Verdana", 14));
		g.setColor(HColorUtils.getLabelForegroundColor(Color.BLACK));
		// The coordinate box needs a non-bar chart, a crosshair, a reporter and a hover point.
		if ((_graph.getChartType() != HACGC_GraphChartType.HACGC_BAR)) {
			if (crossHair != null) {
				if (chartValueReporter != null) {
					if (cvrPoint != null) {
						double maxX = _chart.getBounds().getMaxX();
						double maxY = _chart.getBounds().getMaxY();
						double minX = _chart.getBounds().getMinX();
						double minY = _chart.getBounds().getMinY();
						AffineTransform affineTransform = new AffineTransform();
						FontRenderContext frc = new FontRenderContext(affineTransform, true, true);
						Graphics2D graphics = (Graphics2D) g;
						graphics.setStroke(new BasicStroke(1));
						Font f = HLookAndFeelUtils.createFont("Verdana");
						// Each value is shown with three significant digits, e.g. 12.345 becomes
						// 12.3.
						String text = "(" + String.format("%.3g%n", chartValueReporter.getChartX()) + ","
								+ String.format("%.3g%n", chartValueReporter.getChartY()) + ")";
						graphics.setColor(new Color(125, 0, 255));
						double textWidth = f.getStringBounds(text, frc).getWidth();
						double textHeight = f.getStringBounds(text, frc).getHeight();

						// To draw the text in a rectangle
						if ((cvrPoint.getX() < maxX)
								&& (cvrPoint.getX() > minX)
								&& ((cvrPoint.getY() - textHeight) < maxY)
								&& (cvrPoint.getY() > minY)
								&& (chartValueReporter.getChartX() != null)
								&& (chartValueReporter.getChartY() != null)) {
							// Places the box at the cursor when it fits before the right edge;
							// otherwise it is aligned to the right edge.
							if (cvrPoint.getX() + textWidth < maxX) {
								maxX = cvrPoint.getX();
							} else {
								maxX -= textWidth;
							}

							// Places the box one text height below the cursor when that stays
							// above the bottom edge; otherwise maxY keeps the bottom edge of the
							// bounds.
							if (cvrPoint.getY() + textHeight < maxY) {
								maxY = cvrPoint.getY() + textHeight;
							}
							// Purple outline, light yellow fill inset by one pixel, then the text
							// with its baseline two pixels above the box bottom.
							graphics.drawRect((int) maxX, (int) maxY, (int) textWidth + 2, (int) textHeight);
							graphics.setColor(new Color(255, 255, 204));
							graphics.fillRect((int) maxX + 1, (int) maxY + 1, (int) textWidth + 1, (int) textHeight - 1);
							graphics.setFont(f);
							graphics.setColor(HColorUtils.getLabelForegroundColor(Color.BLACK));
							graphics.drawString(text, (int) maxX + 1, (int) (((int) maxY) + textHeight - 2.0));
						}
					}
				}
			}
		}

		// Draw the drag line and the zoom hint for the block selection
		if (endPoint != null && shapeFlag != null && !startPoint.equals(endPoint)) {

			// For gestures other than the area zoom, chart drawables are cleared so no rectangle
			// shows, and a line is drawn from press to cursor, shifted down by the legend height
			// like the hint boxes below.
			if (startPoint != null && shapeFlag != ZoomDirection.SOUTHEAST) {
				_chart.removeDrawables();
				Graphics2D lineGraphics = (Graphics2D) g;
				lineGraphics.setStroke(new BasicStroke(2));
				lineGraphics.setColor(new Color(125, 0, 255));
				lineGraphics.drawLine((int) startPoint.getX(), (int) startPoint.getY() + _legend.getHeight(),
						(int) endPoint.getX(), (int) endPoint.getY() + _legend.getHeight());
			}

			AffineTransform affineTransform = new AffineTransform();
			FontRenderContext frc = new FontRenderContext(affineTransform, true, true);
			Graphics2D graphics = (Graphics2D) g;
			graphics.setStroke(new BasicStroke(1));
			Font f = HLookAndFeelUtils.createFont("Verdana", Font.BOLD, 14);
			double maxX = _chart.getBounds().getMaxX();
			double maxY = _chart.getBounds().getMaxY();
			double minX = _chart.getBounds().getMinX();
			double minY = _chart.getBounds().getMinY();

			// For zoomin, zoom out, zoom area
			switch (shapeFlag) {
			case NORTHEAST:

				String text = " Zoom out ";
				graphics.setColor(new Color(125, 0, 255));

				// Set the font and get the width and height of the rectangle
				// limits
				double textWidth = f.getStringBounds(text, frc).getWidth();
				double textHeight = f.getStringBounds(text, frc).getHeight();
				// Puts the box at the cursor when it fits before the right edge, else aligns it to
				// the right edge.
				if (((endPoint.getX() + textWidth) < maxX)) {
					maxX = endPoint.getX();
				} else {
					maxX -= textWidth;
				}
				// The top of the box follows the cursor unless cursor y plus text height is above
				// the chart top.
				if (((endPoint.getY() + textHeight) >= minY)) {
					minY = endPoint.getY();
				} else {
					minY -= textHeight;
				}
				if (_legend != null && _legend.isVisible()) {
					minY += _legend.getHeight();
				}
				graphics.drawRect((int) maxX, (int) minY, (int) textWidth, (int) textHeight);
				graphics.setColor(new Color(255, 255, 204));
				graphics.fillRect((int) maxX + 1, (int) minY + 1, (int) textWidth - 1, (int) textHeight - 1);
				graphics.setFont(f);
				graphics.setColor(HColorUtils.getLabelForegroundColor(Color.BLACK));
				// The text starts one average character width in, the padded text width divided by
				// its ten characters; e.g. a width of 100 gives an offset of 10 pixels.
				graphics.drawString("Zoom out", (int) maxX + ((int) textWidth / text.length()),
						(int) (minY + textHeight - 2.0));
				break;
			case NORTHWEST:
				text = " Zoom fit ";
				graphics.setColor(new Color(125, 0, 255));
				textWidth = f.getStringBounds(text, frc).getWidth();
				textHeight = f.getStringBounds(text, frc).getHeight();
				// The box starts at the cursor unless the cursor is left of the chart's left edge.
				if (endPoint.getX() > minX) {
					minX = endPoint.getX();
				}
				if (((endPoint.getY() + textHeight) >= minY)) {
					minY = endPoint.getY();
				} else {
					minY -= textHeight;
				}
				if (_legend != null && _legend.isVisible()) {
					minY += _legend.getHeight();
				}
				graphics.drawRect((int) minX, (int) minY, (int) textWidth, (int) textHeight);
				graphics.setColor(new Color(255, 255, 204));
				graphics.fillRect((int) minX + 1, (int) minY + 1, (int) textWidth - 1, (int) textHeight - 1);
				graphics.setFont(f);
				graphics.setColor(HColorUtils.getLabelForegroundColor(Color.BLACK));
				graphics.drawString("Zoom fit", (int) minX + ((int) textWidth / text.length()), (int) (minY + textHeight - 2.0));
				break;
			case SOUTHEAST:
				text = " Zoom area ";
				graphics.setColor(new Color(125, 0, 255));
				textWidth = f.getStringBounds(text, frc).getWidth();
				textHeight = f.getStringBounds(text, frc).getHeight();
				if (((endPoint.getX() + textWidth) < maxX)) {
					maxX = endPoint.getX();
				} else {
					maxX -= textWidth;
				}

				if (_legend != null && _legend.isVisible()) {
					// The box follows the cursor when it fits above the bottom edge, including the
					// legend offset; otherwise it sits one text height above that edge.
					if (((endPoint.getY() + textHeight) + _legend.getHeight()) <= maxY) {
						maxY = endPoint.getY() + _legend.getHeight();
					} else {
						maxY -= textHeight;
					}
				} else {
					if (((endPoint.getY() + textHeight)) <= maxY) {
						maxY = endPoint.getY();
					} else {
						maxY -= textHeight;
					}
				}
				graphics.drawRect((int) maxX, (int) maxY, (int) textWidth, (int) textHeight);
				graphics.setColor(new Color(255, 255, 204));
				graphics.fillRect((int) maxX + 1, (int) maxY + 1, (int) textWidth - 1, (int) textHeight - 1);
				graphics.setFont(f);
				graphics.setColor(HColorUtils.getLabelForegroundColor(Color.BLACK));
				graphics.drawString("Zoom area", (int) maxX + ((int) textWidth) / text.length(), (int) (maxY + textHeight - 2.0));
				break;
			case SOUTHWEST:
				text = " Zoom in ";
				graphics.setColor(new Color(125, 0, 255));
				textWidth = f.getStringBounds(text, frc).getWidth();
				textHeight = f.getStringBounds(text, frc).getHeight();
				// Horizontal placement matches the zoom-fit case, and vertical placement matches
				// the zoom-area case.
				if (endPoint.getX() > minX) {
					minX = endPoint.getX();
				}
				if (_legend != null && _legend.isVisible()) {
					if (((endPoint.getY() + textHeight) + _legend.getHeight()) <= maxY) {
						maxY = endPoint.getY() + _legend.getHeight();
					} else {
						maxY -= textHeight;
					}
				} else {
					if (((endPoint.getY() + textHeight)) <= maxY) {
						maxY = endPoint.getY();
					} else {
						maxY -= textHeight;
					}
				}
				graphics.drawRect((int) minX, (int) maxY, (int) textWidth, (int) textHeight);
				graphics.setColor(new Color(255, 255, 204));
				graphics.fillRect((int) minX + 1, (int) maxY + 1, (int) textWidth - 1, (int) textHeight - 1);
				graphics.setFont(f);
				graphics.setColor(HColorUtils.getLabelForegroundColor(Color.BLACK));
				graphics.drawString("Zoom in", (int) minX + ((int) textWidth) / text.length(), (int) (maxY + textHeight - 2.0));
				break;
			}
		}
	}

	/**
	 * Spacing of y ticks; draw also adds it to the top of the y axis as extra room.
	 */
	public double getYAxisDelta() {
		return _graph.getAxis(false).getDelta();
	}

	/**
	 * Spacing of x ticks.
	 */
	public double getXAxisDelta() {
		return _graph.getAxis().getDelta();
	}

	public void draw() {

		// Draw a pie only if is pie graph type else draw an xyplot
		if (_graph.getChartType() == HACGC_GraphChartType.HACGC_PIE) {
			// Any type other than pie is drawn on an XY chart, including bars.
			_chart.setChartType(ChartType.PIE);
		} else {
			_chart.setChartType(ChartType.XY);
		}

		// To set the minimum size
		_chart.setMinimumSize(SwingUtils.scaleSize(280, 400));

		// Set the title
		_chart.setTitle(_graph.getTitle());
		// Track the largest x and y found in the data; starting at 0 means data with no positive
		// values falls back to the graph's axis maxima below.
		double maxXAxis = 0;
		double maxYAxis = 0;

		// Models are removed before the bound checks, so a graph whose minimum exceeds its maximum
		// is left empty; equal bounds are allowed.
		_chart.removeModels();

		// Check if the upperbounds are greater than the lowerbounds else abort
		if (_graph.getAxis().getMinValue() > _graph.getAxis().getMaxValue()) {
			return;
		}

		// Same for Y axis
		if (_graph.getAxis(false).getMinValue() > _graph.getAxis(false).getMaxValue()) {
			return;
		}

		HSTVectorHACGCGraphDataSet vectorofData = _graph.getListofDataSets();
		HSTVectorHACGCGraphDataSetItr vecDataItr = vectorofData.createIter();
		CategoryRange<String> flavours = new CategoryRange<String>();

		// For each Data Set draw on same graph (or pie chart)
		while (vecDataItr.hasNext()) {
			// Each data set becomes one model named after the set, drawn in an opaque colour built
			// from the set's RGB values.
			HACGCGraphDataSet currData = vecDataItr.next();
			Color currElemColor = new Color(currData.getColor().getRed(), currData.getColor().getGreen(),
					currData.getColor().getBlue());

			DefaultChartModel model = new DefaultChartModel(currData.getName());
			ChartStyle style;

			// If HACGC_LINE Graph
			if (_graph.getChartType() == HACGCGuiGraph.HACGC_GraphChartType.HACGC_LINE) {
				style = new ChartStyle(currElemColor).withLines();
				// The graph's width string sets line width, point size or bar width and must parse
				// as an integer, or Integer.parseInt throws NumberFormatException.
				style.setLineWidth(Integer.parseInt(_graph.getWidth()));

			} else if (_graph.getChartType() == HACGCGuiGraph.HACGC_GraphChartType.HACGC_POINTS) {

				// Else if HACGC_POINTS Graph draw points only
				style = new ChartStyle(currElemColor).withPoints();
				style.setLinesVisible(false);
				style.setPointsVisible(true);
				style.setPointSize(Integer.parseInt(_graph.getWidth()));
			} else if (_graph.getChartType() == HACGCGuiGraph.HACGC_GraphChartType.HACGC_PIE) {

				// If HACGC_PIE chart, draw a 3D pie
				style = new ChartStyle(currElemColor);
				_chart.setPieSegmentRenderer(new Pie3DRenderer());
			} else if (_graph.getChartType() == HACGCGuiGraph.HACGC_GraphChartType.HACGC_POINTSANDLINES) {

				// If HACGC_POINTSANDLINES graph, draw lines with spherical points
				style = new ChartStyle(currElemColor).withPointsAndLines();
				style.setLineWidth(Integer.parseInt(_graph.getWidth()));
				Color currElemPointColor = new Color(currData.getLineColor().getRed(), currData.getLineColor().getGreen(),
						currData.getLineColor().getBlue());
				style.setPointColor(currElemPointColor);
				style.setPointShape(PointShape.CIRCLE);
				_chart.setPointRenderer(new SphericalPointRenderer());
				style.setPointSize(Integer.parseInt(_graph.getWidth()));
				style.setLinesVisible(true);
				style.setPointsVisible(true);
			} else if (_graph.getChartType() == HACGCGuiGraph.HACGC_GraphChartType.HACGC_AREA) {
				style = new ChartStyle(currElemColor).withLines();
				_chart.setVerticalGridLinesVisible(false);

				// To fill the area shape underneath the line chart
				style.setLineFill(currElemColor);
			} else {

				// Otherwise draw a bar chart
				style = new ChartStyle(currElemColor).withBars();
				style.setBarsVisible(true);
				style.setBarWidth(Integer.parseInt(_graph.getWidth()));
				_chart.setMinimumSize(SwingUtils.scaleSize(235, 400));
				_chart.setVerticalGridLinesVisible(false);
				maxXAxis += Integer.parseInt(_graph.getWidth());
			}

			// For each element in each data set/item
			for (int j = 0; j < currData.getSize(); j++) {
				HACGCPairDoubleDouble elem = currData.getItem(j);

				// Draw the bar chart if HACGC_BAR graph
				if (_graph.getChartType() == HACGCGuiGraph.HACGC_GraphChartType.HACGC_BAR) {

					// Adding the name of drawable to category
					ChartCategory<String> category = new ChartCategory<String>(currData.getName());

					// add the category to range
					flavours.add(category);

					// add category and element 2 to data model
					model.addPoint(category, elem.getSecond());

					// Else for other graphs, store element 1 and element2 (pair
					// value)
				} else {
					// Other chart types plot the pair as (x, y); coordinate labels truncate to
					// int, e.g. (2.7, 5.9) is labelled "(2,5)".
					model.addPoint(elem.getFirst(), elem.getSecond());

					// If HACGC_GRAPH_NONE is set then we do not show the
					// coordinates of points on the graph
					if (_graph.getDisplayCoordinateType() != HACGCGuiGraph.HACGC_ShowGraphCoordinates.HACGC_GRAPH_NONE) {

						// Add the coordinate labels
						Positionable posx = new RealPosition(elem.getFirst());
						Positionable posy = new RealPosition(elem.getSecond());
						Font f = HLookAndFeelUtils.createFont("Verdana");
						ChartLabel cl;

						// Display graph x-coordinate or y- coordinate or both
						if (_graph.getDisplayCoordinateType() == HACGCGuiGraph.HACGC_ShowGraphCoordinates.HACGC_GRAPH_X) {
							cl = new ChartLabel(posx, posy, "" + (int) elem.getFirst(), currElemColor, f);
						} else if (_graph.getDisplayCoordinateType() == HACGCGuiGraph.HACGC_ShowGraphCoordinates.HACGC_GRAPH_Y) {
							cl = new ChartLabel(posx, posy, "" + (int) elem.getSecond(), currElemColor, f);
						} else {
							cl = new ChartLabel(posx, posy,
									"(" + (int) elem.getFirst() + "," + (int) elem.getSecond() + ")", currElemColor, f);
						}

						model.addAnnotation(cl);

					}
				}
				// Store the max values of x and y axis

				if (elem.getFirst() > maxXAxis) {
					maxXAxis = elem.getFirst();
				}
				if (elem.getSecond() > maxYAxis) {
					maxYAxis = elem.getSecond();
				}
			}

			// Models are added in data-set order, which the bar tooltip lookup below relies on.
			_chart.addModel(model, style);
		}

		_chart.setGridColor(HColorUtils.getLabelForegroundColor(Color.BLACK));

		// set the minor grid lines
		_chart.setVerticalMinorGridLinesVisible(true);
		_chart.setHorizontalGridLinesVisible(true);

		// If Maxcoordinates are 0 use the HACGCGUiCommon coordinates

		if (maxXAxis == 0) {
			maxXAxis = _graph.getAxis().getMaxValue();
		}
		if (maxYAxis == 0) {
			maxYAxis = _graph.getAxis(false).getMaxValue();
		}

		// add 10% headroom to the axis maxima
		maxXAxis += .1 * maxXAxis;
		maxYAxis += .1 * maxYAxis;

		// round to at most 2 digits after decimal point
		DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));

		// Case for bar Graph
		if (_graph.getChartType() == HACGC_GraphChartType.HACGC_BAR) {

			// Bar charts use a category axis over the collected data set names instead of numbers.
			_chart.setXAxis(new ChartCategoryAxis<String>(flavours, _graph.getAxis(true).getAxisName()));
		} else {

			// If XY graph then set the lower bounds upper bounds
			_chart.setXAxis(new ChartAxis(Double.valueOf(twoDForm.format(_graph.getAxis().getMinValue())), Double
					.valueOf(twoDForm.format(maxXAxis))));
		}

		// Call to custom tickcalculator created below
		tickCalculator(_chart.getXAxis(), getXAxisDelta());
		_chart.addPropertyChangeListener(new PropertyChangeListener() {

			// For bar graphs show the tooltip of the data set under the cursor,
			// otherwise one tooltip for the whole graph
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// On each focus point change the tooltip is the formatted graph tooltip; for bars,
				// the hovered point's x position is matched against the first point of each model,
				// and a match uses that data set's own tooltip.
				if ("ChartFocusPoint".equals(evt.getPropertyName())) {
					_chart.setToolTipText("<html> " + HACGCJUtils.formatedStr(_chart, _graph.getTooltip()) + " </html>");
					Chartable p = _chart.getCurrentChartPoint();
					if (p != null) {
						if (_graph.getChartType() == HACGCGuiGraph.HACGC_GraphChartType.HACGC_BAR) {
							Double chartposx = p.getX().position();
							for (int i = 0; i < _graph.getListofDataSets().size(); i++) {
								if (chartposx == _chart.getModel(i).getPoint(0).getX().position()) {
									String text = _graph.getDataSet(_chart.getModel(i).getName()).getTooltip();
									_chart.setToolTipText(text);
								}
							}
						}
					}
				}
			}
		});

		// Set alignment and position of the axis if any from commongui
		_chart.getXAxis().setLabel(_graph.getAxis().getAxisName());
		if (_graph.getAxis().getAtCentre()) {
			_chart.getXAxis().setPlacement(AxisPlacement.CENTER);
		}
		_chart.update();

		// For XY chart set the minvalue of axis and the range delta
		if (_graph.getChartType() != HACGC_GraphChartType.HACGC_BAR) {
			// Non-bar y axis ends at the padded data maximum plus one delta, e.g. 55 + 5 = 60; bar
			// charts use the graph's y maximum plus one delta.
			_chart.setYAxis(new ChartAxis(Double.valueOf(twoDForm.format(_graph.getAxis(false).getMinValue())), Double
					.valueOf(twoDForm.format(maxYAxis + getYAxisDelta()))));
		} else {

			// Case for bar graph
			_chart.setYAxis(new ChartAxis(Double.valueOf(twoDForm.format(_graph.getAxis(false).getMinValue())), Double
					.valueOf(twoDForm.format(_graph.getAxis(false).getMaxValue() + getYAxisDelta()))));
		}

		// Calculate the ticks of y axis
		tickCalculator(_chart.getYAxis(), getYAxisDelta());

		// Set alignment and position of the axis if any from commongui
		_chart.getYAxis().setLabel(_graph.getAxis(false).getAxisName());
		if (_graph.getAxis(false).getAtCentre()) {
			_chart.getYAxis().setPlacement(AxisPlacement.CENTER);
		}
		_chart.update();

		// Whether to display legend or not and its alignment
		if ((_graph.getLegend() != null && _graph.isLegendVisible())
				&& (_graph.getChartType() != HACGC_GraphChartType.HACGC_PIE)) {
			_legend.setTitle(_graph.getLegend().getTitle());
			if (_graph.getLegend().getDirection() == HACGC_GraphDirection.HACGC_EAST) {
				setLayout(new MigLayout("fill", "[grow,fill][pref!]", ""));
				add(_chart);
				add(_legend);
			} else if (_graph.getLegend().getDirection() == HACGC_GraphDirection.HACGC_WEST) {
				setLayout(new MigLayout("fill", "[pref!][grow,fill]", ""));
				add(_legend);
				add(_chart, "wrap");
			} else if (_graph.getLegend().getDirection() == HACGC_GraphDirection.HACGC_NORTH) {
				setLayout(new MigLayout("fill", "", "[pref!][grow,fill]"));
				_legend.setMaximumSize(_legend.getPreferredSize());
				add(_legend, "dock north,wrap");
				add(_chart, "dock west, grow, push,wrap");
			} else if (_graph.getLegend().getDirection() == HACGC_GraphDirection.HACGC_SOUTH) {
				setLayout(new MigLayout("fill", "", "[grow,fill][pref!]"));
				add(_chart, "wrap");
				add(_legend);
			}
		} else {
			// Without a legend, the panel takes the chart's preferred size and holds only the
			// chart.
			setLayout(new MigLayout("fill", "[grow,fill][pref!]", ""));
			setMinimumSize(new Dimension((int)_chart.getPreferredSize().getWidth(), (int)_chart.getPreferredSize().getHeight() ));
			setPreferredSize(new Dimension((int)_chart.getPreferredSize().getWidth(), (int)_chart.getPreferredSize().getHeight()));
			add(_chart, "dock west,grow,wrap");
		}

	}

	/**
	 * Replaces the axis tick calculator with one that places ticks at min, min + delta, and so on,
	 * while the value is below max; e.g. range 0 to 10 with delta 2.5 gives 0, 2.5, 5 and 7.5.
	 */
	public void tickCalculator(Axis axis, final Double delta) {

		// Set custom calculator for creating ticks on each axis works for both XY
		// and as well as bar graphs

		axis.setTickCalculator(new DefaultNumericTickCalculator() {
			@Override
			public Tick[] calculateTicks(Range<Double> r) {

				// Display ticks based on this custom calculator which precomputes the no of
				// ticks before hand
				Double deltaVal = delta;
				DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));

				// Delta is rounded to two decimals first, and a result of zero or less, e.g.
				// 0.004, falls back to the default calculator.
				deltaVal = Double.valueOf(twoDForm.format(deltaVal));
				if (deltaVal <= 0) {
					return super.calculateTicks(r);
				}
				// First pass only counts ticks so the list can be sized; each step is rounded so
				// error does not build up, e.g. 0.1 + 0.2 becomes 0.3.
				Double n = r.minimum();
				int cnter = 0;
				while (n < r.maximum()) {
					n = Double.valueOf(twoDForm.format(n + deltaVal));
					cnter++;
				}

				n = r.minimum();
				// this ensures correct capacity initialization of ArrayLists
				List<Tick> ticks = new ArrayList<Tick>(cnter);
				while (n < r.maximum()) {
					// Tick labels are the Double's own text, e.g. "2.5".
					ticks.add(new Tick(n, n.toString()));
					n = Double.valueOf(twoDForm.format(n + deltaVal));
				}
				return ticks.toArray(new Tick[ticks.size()]);
			}
		});
	}

	@Override
	public void addControl(HACGCGuiParamComponents vInnerComps, boolean vertical,
			boolean row, boolean indent, String constraints,
			String szVerticalConstraints, String szIndentConstraints) {
	}

	@Override
	public void updateToolTip(HACGCJModel model) {
	}

	@Override
	public void update(HACGCJModel ptr) {
		// Without a graph description there is nothing to draw.
		if (_graph == null) {
			return;
		}
		// Every component is removed because draw adds the chart and legend again with a new
		// layout.
		removeAll();
		if (_graph.getVisible() && _graph.getEnabled()) {
			draw();
			_chart.setVisible(true);
			_legend.setVisible(_graph.isLegendVisible());
		} else {
			_chart.setVisible(false);
			_legend.setVisible(false);
		}
	}

	@Override
	public String getUUID() {
		return null;
	}
}
