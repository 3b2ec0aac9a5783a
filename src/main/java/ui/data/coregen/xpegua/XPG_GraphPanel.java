/*
 * Shows one graph control from the model as a chart inside a panel, and turns mouse gestures on it
 * into zooms. The constructor wires a wheel zoomer, a rubber-band zoomer and mouse listeners, then
 * calls update, which clears the panel and, when the graph is visible and enabled, has draw
 * rebuild the chart models, axes, ticks and legend layout from the graph's data sets. Dragging
 * sets the shared shapeFlag from the drag direction; on release or rubber-band selection that flag
 * picks zoom out, fit, in or area, and these gesture zooms, skipped on bar charts, report the new
 * ranges through evalGraphZoomTclProcedure. paint overlays a value box and a zoom hint label,
 * reading the points the listeners store.
 */
package ui.data.coregen.xpegua;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.ChartType;
import com.jidesoft.chart.Legend;
import com.jidesoft.chart.PointShape;
import com.jidesoft.chart.annotation.ChartLabel;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.AxisPlacement;
import com.jidesoft.chart.axis.CategoryAxis;
import com.jidesoft.chart.axis.DefaultNumericTickCalculator;
import com.jidesoft.chart.axis.Tick;
import com.jidesoft.chart.event.ChartCrossHair;
import com.jidesoft.chart.event.ChartSelectionEvent;
import com.jidesoft.chart.event.ChartValueReporter;
import com.jidesoft.chart.event.MouseWheelZoomer;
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
import java.awt.event.MouseWheelListener;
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

import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HPanel;
import ui.xpeguajni.HSTVectorXPG_GraphDataSet;
import ui.xpeguajni.HSTVectorXPG_GraphDataSetItr;
import ui.xpeguajni.XPG_GraphDataSet;
import ui.xpeguajni.XPG_GraphDirection;
import ui.xpeguajni.XPG_GuiCommon;
import ui.xpeguajni.XPG_GuiGraph;
import ui.xpeguajni.XPG_GuiGraph.XPG_GraphChartType;
import ui.xpeguajni.XPG_GuiGraph.XPG_ShowGraphCoordinates;
import ui.xpeguajni.XPG_JModel;
import ui.xpeguajni.pairdoubledouble;

public class XPG_GraphPanel extends HPanel implements XPG_Control {

    /**
     * The chart rebuilt by draw; its models and axes are replaced on every update, while the
     * listeners added in the constructor stay attached to it.
     */
    public Chart _chart;
    private XPG_JModel _model;
    private Legend _legend;
    private XPG_GuiGraph _graph;
    private XPG_GuiCommon _guiComponent;
    /**
     * Mouse position at press and during a drag; mouseReleased sets both to the release point, so
     * the unequal check in paint stops drawing a zoom hint once the button is up.
     */
    private Point startPoint;
    private Point endPoint;
    /**
     * Point where paint anchors the value box: the cursor, or the cross hair's position when it
     * has one.
     */
    private Point cvrPoint;
    /**
     * Both are cleared on wheel events, and the reporter also on drags, so paint skips the value
     * box until the next mouse move rebuilds them.
     */
    private ChartCrossHair crossHair;
    private ChartValueReporter chartValueReporter;
    /**
     * Zoom gesture chosen from the latest drag direction; null after a press until the mouse moves
     * while held, so a plain click zooms nothing.
     */
    private ZoomDirection shapeFlag;

    /**
     * Fraction used by the drag zooms: zoom in trims this share of the width from each side, zoom
     * out moves each bound toward the graph's limits by it.
     */
    private static final double ZOOM_FACTOR = 0.25;

    /**
     * Direction of a drag in screen terms, where Y grows downward, so south means the mouse moved
     * down.
     */
    public enum ZoomDirection {

        NORTHEAST, NORTHWEST, SOUTHEAST, SOUTHWEST
    }

    /**
     * Builds the chart and its zoom and hover handlers, then draws once through update. The
     * guiComponent is downcast to the graph whose axes and data sets every later step reads.
     */
    public XPG_GraphPanel(XPG_JModel model, XPG_GuiCommon guiComponent) {
        _guiComponent = guiComponent;
        _model = model;
        _chart = new Chart();
        _graph = (XPG_GuiGraph) XPG_JModel.XPG_GuiCommon_downcast(guiComponent);
        // Rounds to at most two decimals; the root locale keeps '.' as the separator so
        // Double.valueOf can parse the text back, e.g. 3.14159 becomes 3.14.
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));

        _chart.addMouseZoomer(true, true);
        MouseWheelZoomer zoomer = new MouseWheelZoomer(_chart, true, true);
        zoomer.setZoomLocation(ZoomLocation.MOUSE_CURSOR);

        // Wheel zooming is bounded by the graph's own X and Y ranges, rounded the same way as the
        // axes.
        zoomer.setXLimits(new NumericRange(Double.valueOf(twoDForm.format(_graph.getAxis().getRange().getMin())),
                Double.valueOf(twoDForm.format(_graph.getAxis().getRange().getMax()))));

        zoomer.setYLimits(new NumericRange(Double.valueOf(twoDForm.format(_graph.getAxis(false).getRange().getMin())),
                Double.valueOf(twoDForm.format(_graph.getAxis(false).getRange().getMax()))));

        _chart.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent e) {
                // Dropping the cross hair and reporter makes paint skip the value box until the
                // mouse moves again; the tick calculators are then reinstalled with the graph's
                // deltas.
                crossHair = null;
                chartValueReporter = null;
                tickCalculator(_chart.getXAxis(), getXAxisDelta());
                tickCalculator(_chart.getYAxis(), getYAxisDelta());
            }
        });

        // The rubber band is both drawn by the chart and fed mouse events, so it needs addDrawable
        // plus both listener registrations.
        _chart.addMouseWheelListener(zoomer);
        RubberBandZoomer rubberBandZoomer = new RubberBandZoomer(_chart);
        rubberBandZoomer.setOutlineColor(new Color(125, 0, 255));
        rubberBandZoomer.setOutlineStroke(new BasicStroke(1.1f));
        _chart.addDrawable(rubberBandZoomer);

        _chart.addMouseListener(rubberBandZoomer);
        _chart.addMouseMotionListener(rubberBandZoomer);
        rubberBandZoomer.addZoomListener(new ZoomListener() {
            public void zoomChanged(ChartSelectionEvent event) {
                // Acts only for a down-right drag (SOUTHEAST) on a non-bar chart; the other
                // directions are handled in mouseReleased.
                if (event instanceof RectangleSelectionEvent && shapeFlag != null && shapeFlag == ZoomDirection.SOUTHEAST) {
                    if (_graph.getChartType() != XPG_GuiGraph.XPG_GraphChartType.XPG_BAR) {
                        // Removing all drawables and adding the zoomer back clears leftover
                        // overlays while keeping the rubber band active.
                        _chart.removeDrawables();
                        _chart.addDrawable(rubberBandZoomer);

                        // The event location is the selection rectangle in pixels; its two
                        // opposite corners are mapped to data coordinates.
                        Rectangle selection = (Rectangle) event.getLocation();
                        Point topLeft = selection.getLocation();
                        Point bottomRight = new Point(topLeft.x + selection.width, topLeft.y + selection.height);

                        Point2D rp1 = _chart.calculateUserPoint(topLeft);
                        Point2D rp2 = _chart.calculateUserPoint(bottomRight);

                        if (rp1 != null && rp2 != null) {
                            // The top-left pixel maps to the smaller X but the larger Y, so the Y
                            // range here takes its minimum from the bottom-right corner.
                            _chart.getXAxis().setRange(Double.valueOf(twoDForm.format(rp1.getX())), Double.valueOf(twoDForm.format(rp2.getX())));
                            _chart.getYAxis().setRange(Double.valueOf(twoDForm.format(rp2.getY())), Double.valueOf(twoDForm.format(rp1.getY())));

                            // Reports the new ranges only after both axes are set; when either
                            // corner maps to null nothing is set or reported.
                            evalGraphZoomTclProcedure();
                        }
                    }
                }
            }
        });

        _chart.addMouseListener(new MouseInputAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                // A new press forgets the previous gesture; both points start at the press so
                // paint draws no hint until a drag moves endPoint.
                shapeFlag = null;
                startPoint = e.getPoint();
                endPoint = e.getPoint();
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                // Making both points equal stops paint drawing the zoom hint.
                startPoint = e.getPoint();
                endPoint = e.getPoint();

                // Perform appropriate zoom
                if (shapeFlag != null && shapeFlag != ZoomDirection.SOUTHEAST) {
                    // Reached only for a gesture other than SOUTHEAST, which zoomChanged handles,
                    // while a null flag means no drag happened; bar charts are never zoomed here.
                    if (_graph.getChartType() != XPG_GuiGraph.XPG_GraphChartType.XPG_BAR) {
                        // Removes the hint overlays; the rubber band is added back at the end of
                        // this method whichever branch ran.
                        _chart.removeDrawables();

                        switch (shapeFlag) {
                            case NORTHEAST:
                                // Zoom out
                                double xMin = _chart.getXAxis().getRange().minimum();
                                double xMax = _chart.getXAxis().getRange().maximum();
                                double yMin = _chart.getYAxis().getRange().minimum();
                                double yMax = _chart.getYAxis().getRange().maximum();

                                double gxMin = _graph.getAxis().getRange().getMin();
                                double gxMax = _graph.getAxis().getRange().getMax();
                                double gyMin = _graph.getAxis(false).getRange().getMin();
                                double gyMax = _graph.getAxis(false).getRange().getMax();

                                // Each bound moves toward the graph's full range, and only if it
                                // lies inside it: the minimum keeps three quarters of its
                                // distance, the maximum closes a quarter of its gap. Example with
                                // graph X 0..100 and view 40..60: xMin = 0 + 40 * 0.75 = 30, xMax
                                // = 60 + 40 * 0.25 = 70, giving 30..70.
                                if (xMin > gxMin) {
                                    xMin = gxMin + ((xMin - gxMin) * (ZOOM_FACTOR * 3));
                                }
                                if (xMax < gxMax) {
                                    xMax = xMax + ((gxMax - xMax) * (ZOOM_FACTOR));
                                }

                                if (yMin > gyMin) {
                                    yMin = gyMin + ((yMin - gyMin) * (ZOOM_FACTOR * 3));
                                }
                                if (yMax < gyMax) {
                                    yMax = yMax + ((gyMax - yMax) * (ZOOM_FACTOR));
                                }

                                _chart.getXAxis().setRange(Double.valueOf(twoDForm.format(xMin)), Double.valueOf(twoDForm.format(xMax)));
                                _chart.getYAxis().setRange(Double.valueOf(twoDForm.format(yMin)), Double.valueOf(twoDForm.format(yMax)));

                                break;
                            // Resets both axes to the graph's defined ranges, the same bounds that
                            // limit the wheel zoomer.
                            case NORTHWEST:
                                // Zoom to fit.
                                _chart.getXAxis().setRange(Double.valueOf(twoDForm.format(_graph.getAxis().getRange().getMin())), Double.valueOf(twoDForm.format(_graph.getAxis().getRange().getMax())));
                                _chart.getYAxis().setRange(Double.valueOf(twoDForm.format(_graph.getAxis(false).getRange().getMin())), Double.valueOf(twoDForm.format(_graph.getAxis(false).getRange().getMax())));

                                break;
                            case SOUTHWEST:
                                // Zoom in.
                                double xMin1 = _chart.getXAxis().getRange().minimum();
                                double xMax1 = _chart.getXAxis().getRange().maximum();
                                double yMin1 = _chart.getYAxis().getRange().minimum();
                                double yMax1 = _chart.getYAxis().getRange().maximum();

                                // Zoom in moves each bound inward by a quarter of the range
                                // width. Example: 10..50 becomes 20..40.
                                double xStep = (xMax1 - xMin1) * ZOOM_FACTOR;
                                double yStep = (yMax1 - yMin1) * ZOOM_FACTOR;
                                xMin1 = xMin1 + xStep;
                                xMax1 = xMax1 - xStep;

                                yMin1 = yMin1 + yStep;
                                yMax1 = yMax1 - yStep;

                                _chart.getXAxis().setRange(Double.valueOf(twoDForm.format(xMin1)), Double.valueOf(twoDForm.format(xMax1)));
                                _chart.getYAxis().setRange(Double.valueOf(twoDForm.format(yMin1)), Double.valueOf(twoDForm.format(yMax1)));

                                break;
                        }
                        // Called for every direction handled here, zoom to fit included.
                        evalGraphZoomTclProcedure();
                    }
                }
                // Re-adds the rubber band after any removeDrawables here or in paint, so the next
                // down-right drag can zoom again.
                _chart.addDrawable(rubberBandZoomer);
            }
        });

        _chart.addMouseMotionListener(new MouseInputAdapter() {

            /*
             * Attaches a ChartCrossHair object to the mouse cursor position.
             */
            @Override
            public void mouseMoved(MouseEvent e) {
                // Bar charts get no cross hair and no value box.
                if (_graph.getChartType() != XPG_GuiGraph.XPG_GraphChartType.XPG_BAR) {
                    cvrPoint = e.getPoint();
                    crossHair = null;

                    // A new cross hair is built on every move; it snaps to data points and hides
                    // both of its lines, leaving only its small circle.
                    crossHair = new ChartCrossHair(_chart, true);
                    crossHair.setSnapToPoints(true);
                    crossHair.setColor(new Color(125, 0, 255));
                    crossHair.setCircleDiameter(2);
                    crossHair.setStroke(new BasicStroke(2f,
                            BasicStroke.CAP_ROUND,
                            BasicStroke.JOIN_BEVEL,
                            5f,
                            new float[]{5.f, 5.f},
                            0f));
                    crossHair.setHorizontalLineVisible(false);
                    crossHair.setVerticalLineVisible(false);

                    // When the cross hair has a position, the box is anchored at its X and Y
                    // position values, truncated to int, instead of the raw cursor.
                    if (crossHair.getPosition() != null) {
                        cvrPoint = new Point((int) crossHair.getPosition().getX().position(), (int) crossHair.getPosition().getY().position());
                    }

                    // Made only when null, so the reporter stays tied to the cross hair that
                    // existed when it was made until a drag or wheel event clears it.
                    if (chartValueReporter == null) {
                        chartValueReporter = new ChartValueReporter(crossHair);
                    }
                }
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                // The drag direction is taken against the press point; positive dy means the mouse
                // moved down.
                endPoint = e.getPoint();
                chartValueReporter = null;
                Point diffPoint = new Point((int) endPoint.getX() - (int) startPoint.getX(), (int) endPoint.getY() - (int) startPoint.getY());

                // Checks run in order, so ties fall to the first match: no movement, a pure
                // rightward or a pure downward drag gives SOUTHEAST, and a pure leftward or upward
                // drag gives NORTHWEST.
                if ((diffPoint.getX() >= 0) && (diffPoint.getY() >= 0)) {
                    // South-east;
                    shapeFlag = ZoomDirection.SOUTHEAST;
                    // paint removes drawables while other directions are shown, so the rubber band
                    // is attached again when the drag turns down-right.
                    _chart.addDrawable(rubberBandZoomer);
                } else if ((diffPoint.getX() <= 0) && (diffPoint.getY() <= 0)) {
                    // North-west;
                    shapeFlag = ZoomDirection.NORTHWEST;
                } else if ((diffPoint.getX() <= 0) && (diffPoint.getY() >= 0)) {
                    // South-west;
                    shapeFlag = ZoomDirection.SOUTHWEST;
                } else if ((diffPoint.getX() >= 0) && (diffPoint.getY() <= 0)) {
                    // North-east;
                    shapeFlag = ZoomDirection.NORTHEAST;
                }
            }
        });

        // Created before update, which sets its visibility and lets draw add it to the layout.
        _legend = new Legend(_chart);
        // Registers this panel with the model, then draws once from the current graph state.
        _model.addListener(this);
        update(_model);
    }

    /*
     * Performs the procedure when the implied graph zoom has finished zooming.
     */
    public void evalGraphZoomTclProcedure() {
        // An empty procedure name means no zoom is reported.
        String procName = _graph.getProcName();

        // Only valid procedure for certain chart types.
        if (!procName.equals("")) {
            // Zoom is reported only for line, points, area and points-and-lines charts; bar and
            // pie charts are skipped.
            if (_graph.getChartType().equals(XPG_GuiGraph.XPG_GraphChartType.XPG_LINE) || _graph.getChartType().equals(XPG_GuiGraph.XPG_GraphChartType.XPG_POINTS)
                    || _graph.getChartType().equals(XPG_GuiGraph.XPG_GraphChartType.XPG_AREA) || _graph.getChartType().equals(XPG_GuiGraph.XPG_GraphChartType.XPG_POINTSANDLINES)) {
                // Passes the four visible bounds as decimal strings, X minimum and maximum then Y
                // minimum and maximum, taken from the axes' output ranges.
                _model.getXPG_Top().evalGraphZoom(procName, Double.toString(_chart.getXAxis().getOutputRange().minimum()), Double.toString(_chart.getXAxis().getOutputRange().maximum()),
                        Double.toString(_chart.getYAxis().getOutputRange().minimum()), Double.toString(_chart.getYAxis().getOutputRange().maximum()));
            }
        }
    }

    /**
     * Draws the panel, then two overlays: the value box at the cross-hair point and a label naming
     * the zoom the current drag would do. It reads cvrPoint, startPoint, endPoint and shapeFlag as
     * left by the mouse listeners.
     */
    @Override
    public void paint(Graphics g) {
        super.paint(g);
        g.setFont(HLookAndFeelUtils.createFont("Verdana",
                Font.BOLD, 14));
        g.setColor(HColorUtils.getLabelForegroundColor(Color.black));

        // Cross hair.
        if (_graph.getChartType() != XPG_GuiGraph.XPG_GraphChartType.XPG_BAR) {
            if (crossHair != null && chartValueReporter != null && cvrPoint != null) {
                double maxX = _chart.getBounds().getMaxX();
                double maxY = _chart.getBounds().getMaxY();
                double minX = _chart.getBounds().getMinX();
                double minY = _chart.getBounds().getMinY();
                AffineTransform affinetransform = new AffineTransform();
                FontRenderContext frc = new FontRenderContext(affinetransform, true, true);
                Graphics2D graphics = (Graphics2D) g;
                graphics.setStroke(new BasicStroke(1));
                Font f = HLookAndFeelUtils.createFont("Verdana");
                // %.3g keeps three significant digits, e.g. 12.3456 prints as 12.3, and %n appends
                // a line separator after each number.
                String text = "(" + String.format("%.3g%n", chartValueReporter.getChartX()) + "," + String.format("%.3g%n", chartValueReporter.getChartY()) + ")";

                graphics.setColor(new Color(125, 0, 255));
                double textWidth = f.getStringBounds(text, frc).getWidth();
                double textHeight = f.getStringBounds(text, frc).getHeight();

                // Drawn only when the anchor lies inside the chart bounds and the reporter has
                // both values. The box starts at the anchor if it fits to its right, otherwise it
                // is pushed left from the right edge by its width; example: right edge 500, width
                // 80, anchor x 460 gives a box at 420.
                if ((cvrPoint.getX() < maxX) && (cvrPoint.getX() > minX) && ((cvrPoint.getY() - textHeight) < maxY) && (cvrPoint.getY() > minY) && (chartValueReporter.getChartX() != null) && (chartValueReporter.getChartY() != null)) {
                    // Reporter valid within graph.
                    if ((cvrPoint.getX() + textWidth) < maxX) {
                        maxX = cvrPoint.getX();
                    } else {
                        maxX -= textWidth;
                    }

                    // Placed one text height below the anchor when that still fits, otherwise left
                    // at the bottom bound.
                    if ((cvrPoint.getY() + textHeight) < maxY) {
                        maxY = cvrPoint.getY() + textHeight;
                    }

                    graphics.drawRect((int) maxX, (int) maxY, (int) textWidth + 2, (int) textHeight);
                    graphics.setColor(new Color(255, 255, 204));
                    graphics.fillRect((int) maxX + 1, (int) maxY + 1, (int) textWidth + 1, (int) textHeight - 1);
                    graphics.setFont(f);
                    graphics.setColor(HColorUtils.getLabelForegroundColor(Color.BLACK));
                    graphics.drawString(text, ((int) maxX) + 1, (int) ((int) maxY + textHeight - 2));
                }
            }
        }

        // Zooming.
        if ((endPoint != null) && (!(startPoint.equals(endPoint)))) {
            // Various conditional zooming.
            if (shapeFlag != null) {

                // A hint appears only while a drag is under way with a gesture chosen.
                // Non-southeast gestures get a straight line from press to drag point, shifted
                // down by the legend height, and the rubber band is removed meanwhile.
                if ((startPoint != null) && (shapeFlag != ZoomDirection.SOUTHEAST)) {
                    // Draw the line.
                    _chart.removeDrawables();
                    Graphics2D graphics2D = (Graphics2D) g;
                    graphics2D.setStroke(new BasicStroke(2f));
                    graphics2D.setColor(new Color(125, 0, 255));
                    graphics2D.drawLine((int) startPoint.getX(), (int) startPoint.getY() + _legend.getHeight(), (int) endPoint.getX(), (int) endPoint.getY() + _legend.getHeight());
                }

                AffineTransform affinetransform = new AffineTransform();
                FontRenderContext frc = new FontRenderContext(affinetransform, true, true);
                Graphics2D graphics = (Graphics2D) g;
                graphics.setStroke(new BasicStroke(1));
                Font f = HLookAndFeelUtils.createFont("Verdana", Font.BOLD, 14);
                double maxX = _chart.getBounds().getMaxX();
                double maxY = _chart.getBounds().getMaxY();
                double minX = _chart.getBounds().getMinX();
                double minY = _chart.getBounds().getMinY();

                // Each case sizes its padded label in the same bold font, keeps it inside the
                // chart bounds and, where checked, moves it down by the legend height when a
                // legend is visible.
                switch (shapeFlag) {
                    case NORTHEAST:
                        // Zoom out;
                        String text = " Zoom out ";

                        graphics.setColor(new Color(125, 0, 255));
                        double textWidth = f.getStringBounds(text, frc).getWidth();
                        double textHeight = f.getStringBounds(text, frc).getHeight();

                        // Right-aligned against the edge when the label would run past it.
                        if ((endPoint.getX() + textWidth) < maxX) {
                            maxX = endPoint.getX();
                        } else {
                            maxX -= textWidth;
                        }

                        // The label top follows the drag point unless that point lies more than
                        // one text height above the top bound, in which case the label sits just
                        // above that bound.
                        if ((endPoint.getY() + textHeight) < minY) {
                            minY -= textHeight;
                        } else {
                            minY = endPoint.getY();
                        }

                        // Adjust for legend.
                        if ((_legend != null) && _legend.isVisible()) {
                            minY += _legend.getHeight();
                        }
                        graphics.drawRect((int) maxX, (int) minY, (int) textWidth, (int) textHeight);
                        graphics.setColor(new Color(255, 255, 204));
                        graphics.fillRect((int) maxX + 1, (int) minY + 1, (int) textWidth - 1, (int) textHeight - 1);
                        graphics.setFont(f);
                        graphics.setColor(HColorUtils.getLabelForegroundColor(Color.black));
                        // Text starts one average character width in, the padded width divided by
                        // its length, e.g. 80 pixels over 10 characters gives 8.
                        graphics.drawString("Zoom out", (int) maxX + (int) textWidth / text.length(), (int) (minY + (textHeight - 2)));
                        break;

                    case NORTHWEST:
                        // Zoom fit;
                        text = " Zoom fit ";

                        graphics.setColor(new Color(125, 0, 255));
                        textWidth = f.getStringBounds(text, frc).getWidth();
                        textHeight = f.getStringBounds(text, frc).getHeight();

                        // The left edge follows the drag point when it is right of the bounds.
                        if (endPoint.getX() > minX) {
                            minX = endPoint.getX();
                        }

                        if ((endPoint.getY() + textHeight) < minY) {
                            minY -= textHeight;
                        } else {
                            minY = endPoint.getY();
                        }

                        // Adjust for legend.
                        if ((_legend != null) && _legend.isVisible()) {
                            minY += _legend.getHeight();
                        }

                        graphics.drawRect((int) minX, (int) minY, (int) textWidth, (int) textHeight);
                        graphics.setColor(new Color(255, 255, 204));
                        graphics.fillRect((int) minX + 1, (int) minY + 1, (int) textWidth - 1, (int) textHeight - 1);
                        graphics.setFont(f);
                        graphics.setColor(HColorUtils.getLabelForegroundColor(Color.black));
                        graphics.drawString("Zoom fit", (int) minX + (int) textWidth / text.length(), (int) (minY + (textHeight - 2)));
                        break;

                    case SOUTHEAST:
                        // Zoom area;
                        text = " Zoom area ";

                        graphics.setColor(new Color(125, 0, 255));
                        textWidth = f.getStringBounds(text, frc).getWidth();
                        textHeight = f.getStringBounds(text, frc).getHeight();

                        if ((endPoint.getX() + textWidth) < maxX) {
                            maxX = endPoint.getX();
                        } else {
                            maxX -= textWidth;
                        }

                        // Adjust for legend.
                        if ((_legend != null) && _legend.isVisible()) {
                            // With a legend, the label sits at the drag point plus the legend
                            // height if that still fits above the bottom, otherwise one text
                            // height above the bottom.
                            if ((endPoint.getY() + textHeight + _legend.getHeight()) <= maxY) {
                                maxY = endPoint.getY() + _legend.getHeight();
                            } else {
                                maxY -= textHeight;
                            }
                        } else {
                            if ((endPoint.getY() + textHeight) <= maxY) {
                                maxY = endPoint.getY();
                            } else {
                                maxY -= textHeight;
                            }
                        }

                        graphics.drawRect((int) maxX, (int) maxY, (int) textWidth, (int) textHeight);
                        graphics.setColor(new Color(255, 255, 204));
                        graphics.fillRect((int) maxX + 1, (int) maxY + 1, (int) textWidth - 1, (int) textHeight - 1);
                        graphics.setFont(f);
                        graphics.setColor(HColorUtils.getLabelForegroundColor(Color.black));
                        graphics.drawString("Zoom area", (int) maxX + (int) textWidth / text.length(), (int) (maxY + (textHeight - 2)));
                        break;

                    case SOUTHWEST:
                        // Zoom in;
                        text = " Zoom in ";

                        graphics.setColor(new Color(125, 0, 255));
                        textWidth = f.getStringBounds(text, frc).getWidth();
                        textHeight = f.getStringBounds(text, frc).getHeight();

                        if (endPoint.getX() > minX) {
                            minX = endPoint.getX();
                        }

                        // Adjust for legend.
                        if ((_legend != null) && _legend.isVisible()) {
                            if ((endPoint.getY() + textHeight + _legend.getHeight()) <= maxY) {
                                maxY = endPoint.getY() + _legend.getHeight();
                            } else {
                                maxY -= textHeight;
                            }
                        } else {
                            if ((endPoint.getY() + textHeight) <= maxY) {
                                maxY = endPoint.getY();
                            } else {
                                maxY -= textHeight;
                            }
                        }

                        graphics.drawRect((int) minX, (int) maxY, (int) textWidth, (int) textHeight);
                        graphics.setColor(new Color(255, 255, 204));
                        graphics.fillRect((int) minX + 1, (int) maxY + 1, (int) textWidth - 1, (int) textHeight - 1);
                        graphics.setFont(f);
                        graphics.setColor(HColorUtils.getLabelForegroundColor(Color.black));
                        graphics.drawString("Zoom in", (int) minX + (int) textWidth / text.length(), (int) (maxY + (textHeight - 2)));
                        break;
                }
            }
        }
        // Requests another paint each time, so the overlays keep being redrawn from the stored
        // points.
        repaint();
    }

    /**
     * Tick spacing from the graph's Y axis; draw also adds it once to the Y axis maximum.
     */
    public double getYAxisDelta() {
        return _graph.getAxis(false).getDelta();
    }

    /**
     * Tick spacing from the graph's X axis.
     */
    public double getXAxisDelta() {
        return _graph.getAxis().getDelta();
    }

    /**
     * Rebuilds the chart from the graph: one model and style per data set, then axes, tick
     * calculators, a tooltip listener and the panel layout with or without the legend. It only
     * adds components, so callers clear the panel first, as update does.
     */
    public void draw() {

        // Pie graphs use a pie chart; every other type is plotted on XY axes.
        if (_graph.getChartType() == XPG_GraphChartType.XPG_PIE) {
            _chart.setChartType(ChartType.PIE);
        } else {
            _chart.setChartType(ChartType.XY);
        }

        _chart.setMinimumSize(SwingUtils.scaleSize(280, 400));
        _chart.setTitle(_graph.getTitle());

        // Get the correct axis max.
        double maxXAxis = 0;
        double maxYAxis = 0;
        // Old models go first, so an inverted range below leaves the chart empty and skips the
        // rest of the build.
        _chart.removeModels();

        if ((_graph.getAxis().getRange().getMin() > _graph.getAxis().getRange().getMax())
                || (_graph.getAxis(false).getRange().getMin() > _graph.getAxis(false).getRange().getMax())) {
            return;
        }

        HSTVectorXPG_GraphDataSet vectorofData = _graph.getListofDataSets();

        HSTVectorXPG_GraphDataSetItr vecDataItr = vectorofData.createIter();
        CategoryRange<String> flavours = new CategoryRange<String>();

        // Each data set becomes one model named after the set and one style chosen by chart type.
        while (vecDataItr.hasNext()) {
            XPG_GraphDataSet currData = vecDataItr.next();
            Color currElemColor = new Color(currData.getColor().getRed(), currData.getColor().getGreen(), currData.getColor().getBlue());
            DefaultChartModel model = new DefaultChartModel(currData.getName());

            ChartStyle style;
            if (_graph.getChartType() == XPG_GraphChartType.XPG_LINE) {
                style = new ChartStyle(currElemColor).withLines();
                // getWidth must hold an integer string, or Integer.parseInt throws
                // NumberFormatException; it sets line width, point size or bar width depending on
                // type.
                style.setLineWidth(Integer.parseInt(_graph.getWidth()));
            } else if (_graph.getChartType() == XPG_GraphChartType.XPG_POINTS) {
                style = new ChartStyle(currElemColor).withPoints();
                style.setLinesVisible(false);
                style.setPointsVisible(true);
                style.setPointSize(Integer.parseInt(_graph.getWidth()));
            } else if (_graph.getChartType() == XPG_GraphChartType.XPG_PIE) {
                style = new ChartStyle(currElemColor);
                // The pie renderer is set on the chart, not on the style, so it applies to every
                // set.
                _chart.setPieSegmentRenderer(new Pie3DRenderer());
            } else if (_graph.getChartType() == XPG_GraphChartType.XPG_POINTSANDLINES) {
                style = new ChartStyle(currElemColor).withPointsAndLines();
                style.setLineWidth(Integer.parseInt(_graph.getWidth()));
                // Points take the set's line color while lines keep its main color.
                Color currElemPointColor = new Color(currData.getLineColor().getRed(), currData.getLineColor().getGreen(), currData.getLineColor().getBlue());
                style.setPointColor(currElemPointColor);
                style.setPointShape(PointShape.CIRCLE);
                _chart.setPointRenderer(new SphericalPointRenderer());
                style.setPointSize(Integer.parseInt(_graph.getWidth()));
                style.setLinesVisible(true);
                style.setPointsVisible(true);
            } else if (_graph.getChartType() == XPG_GraphChartType.XPG_AREA) {
                style = new ChartStyle(currElemColor).withLines();
                _chart.setVerticalGridLinesVisible(false);
                style.setLineFill(currElemColor);
            } else // Bar.
            {
                // Each bar set adds its bar width to the running X maximum; the X axis of a bar
                // chart is a category axis and does not use that maximum.
                style = new ChartStyle(currElemColor).withBars();
                style.setBarsVisible(true);
                style.setBarWidth(Integer.parseInt(_graph.getWidth()));
                _chart.setMinimumSize(SwingUtils.scaleSize(235, 400));
                _chart.setVerticalGridLinesVisible(false);
                maxXAxis += Integer.parseInt(_graph.getWidth());
            }

            for (int j = 0; j < currData.getSize(); j++) {
                pairdoubledouble elem = currData.getItem(j);

                if (_graph.getChartType() == XPG_GraphChartType.XPG_BAR) {
                    // Each bar point goes into a category named after its data set, so all points
                    // of one set share one category; flavours collects them for the X axis.
                    ChartCategory<String> category = new ChartCategory<String>(currData.getName());
                    flavours.add(category);
                    model.addPoint(category, elem.getSecond());
                } else {
                    model.addPoint(elem.getFirst(), elem.getSecond());

                    // Coordinate labels show values truncated to int: X only, Y only, or (x,y) for
                    // any other non-none setting. Example: point (2.7, 5.9) shows 2, 5 or (2,5).
                    if (_graph.getDisplayCoordinateType()
                            != XPG_ShowGraphCoordinates.XPG_GRAPH_NONE) {
                        Positionable posx = new RealPosition(elem.getFirst());
                        Positionable posy = new RealPosition(elem.getSecond());
                        Font f = HLookAndFeelUtils.createFont("Verdana");
                        ChartLabel cl;
                        if (_graph.getDisplayCoordinateType()
                                == XPG_ShowGraphCoordinates.XPG_GRAPH_X) {
                            cl = new ChartLabel(posx, posy, "" + (int) elem.getFirst(), currElemColor, f);
                        } else if (_graph.getDisplayCoordinateType()
                                == XPG_ShowGraphCoordinates.XPG_GRAPH_Y) {
                            cl = new ChartLabel(posx, posy, "" + (int) elem.getSecond(), currElemColor, f);
                        } else {
                            cl = new ChartLabel(posx, posy, "(" + (int) elem.getFirst() + "," + (int) elem.getSecond() + ")", currElemColor, f);
                        }
                        model.addAnnotation(cl);
                    }
                }

                // Tracks the largest X and Y across all sets; starting from 0 means data that
                // stays at or below zero leaves 0 here.
                if (elem.getFirst() > maxXAxis) {
                    maxXAxis = elem.getFirst();
                }

                if (elem.getSecond() > maxYAxis) {
                    maxYAxis = elem.getSecond();
                }
            }

            _chart.addModel(model, style);
        }

        _chart.setGridColor(HColorUtils.getChartGridColor(Color.black));
        _chart.setVerticalMinorGridLinesVisible(true);
        _chart.setHorizontalGridLinesVisible(true);

        // With no positive data the graph's own range maximum is used instead.
        if (maxXAxis == 0) {
            maxXAxis = _graph.getAxis().getRange().getMax();
        }

        if (maxYAxis == 0) {
            maxYAxis = _graph.getAxis(false).getRange().getMax();
        }

        // 10% extra space.
        maxXAxis += (0.1 * maxXAxis);
        // Example: a Y maximum of 20 becomes 22; the Y axis later adds one delta, so with delta 5
        // it ends at 27.
        maxYAxis += (0.1 * maxYAxis);

        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));

        // X-axis.
        if (_graph.getChartType() == XPG_GraphChartType.XPG_BAR) {
            // Bar charts use the collected categories for X; other types span from the graph's X
            // minimum to the padded data maximum.
            _chart.setXAxis(new CategoryAxis(flavours, _graph.getAxis(true).getAxisName()));
        } else {
            _chart.setXAxis(new Axis(Double.valueOf(twoDForm.format(_graph.getAxis().getRange().getMin())), Double.valueOf(twoDForm.format(maxXAxis))));
        }
        // Installed after setXAxis because the calculator belongs to the axis object that was just
        // set.
        tickCalculator(_chart.getXAxis(), getXAxisDelta());

        // Tooltip handler, added on each draw call: on a focus-point change the tooltip is the
        // graph's tooltip formatted against the chart, and for bars it is replaced by the tooltip
        // of the set whose model's first point has the focused X position.
        _chart.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if ("ChartFocusPoint".equals(evt.getPropertyName())) {
                    _chart.setToolTipText("<html> " + XPG_JUtils.formatedStr(_chart, _graph.getTooltip()) + " </html>");

                    Chartable p = _chart.getCurrentChartPoint();
                    if (p != null) {
                        if (_graph.getChartType() == XPG_GraphChartType.XPG_BAR) {
                            Double chartposx = p.getX().position();

                            // Model i is the one added for the i-th data set in the loop above, so
                            // indexes follow the data-set count.
                            for (int i = 0; i < _graph.getListofDataSets().size(); i++) {
                                if (chartposx.doubleValue() == _chart.getModel(i).getPoint(0).getX().position()) {
                                    // There should only be one point in the model.
                                    String text = _graph.getDataSet(_chart.getModel(i).getName()).getTooltip();
                                    _chart.setToolTipText(text);
                                }
                            }
                        }
                    }
                }
            }
        });

        _chart.getXAxis().setLabel(_graph.getAxis().getAxisName());
        if (_graph.getAxis().getAtCentre()) {
            _chart.getXAxis().setPlacement(AxisPlacement.CENTER);
        }
        _chart.update();

        // Y-axis.
        if (_graph.getChartType() == XPG_GraphChartType.XPG_BAR) {
            // For bars the Y axis ignores the data and runs to the graph's Y maximum plus one
            // delta.
            _chart.setYAxis(new Axis(Double.valueOf(twoDForm.format(_graph.getAxis(false).getRange().getMin())),
                    Double.valueOf(twoDForm.format((_graph.getAxis(false).getRange().getMax() + getYAxisDelta())))));
        } else {
            _chart.setYAxis(new Axis(Double.valueOf(twoDForm.format(_graph.getAxis(false).getRange().getMin())),
                    Double.valueOf(twoDForm.format((maxYAxis + getYAxisDelta())))));
        }
        tickCalculator(_chart.getYAxis(), getYAxisDelta());

        _chart.getYAxis().setLabel(_graph.getAxis(false).getAxisName());
        if (_graph.getAxis(false).getAtCentre()) {
            _chart.getYAxis().setPlacement(AxisPlacement.CENTER);
        }
        _chart.update();


        // Legend placement follows the graph's direction; pie charts, a missing legend and a
        // hidden legend get the chart alone.
        if ((_graph.getLegend() != null) && _graph.isLegendVisible() && (_graph.getChartType()
                != XPG_GraphChartType.XPG_PIE)) {
            _legend.setTitle(_graph.getLegend().getTitle());

            if (_graph.getLegend().getDirection() == XPG_GraphDirection.XPG_EAST) {
                // The MigLayout column and row specs let the chart grow and keep the legend at its
                // preferred size.
                setLayout(new MigLayout("fill", "[grow,fill][pref!]", ""));
                add(_chart);
                add(_legend);
            } else if (_graph.getLegend().getDirection() == XPG_GraphDirection.XPG_WEST) {
                setLayout(new MigLayout("fill", "[pref!][grow,fill]", ""));
                add(_legend);
                add(_chart, "wrap");
            } else if (_graph.getLegend().getDirection() == XPG_GraphDirection.XPG_NORTH) {
                setLayout(new MigLayout("fill", "", "[pref!][grow,fill]"));
                // Capping the legend at its preferred size keeps the north row from growing.
                _legend.setMaximumSize(_legend.getPreferredSize());
                add(_legend, "dock north,wrap");
                add(_chart, "dock west,grow,push,wrap");
            } else if (_graph.getLegend().getDirection() == XPG_GraphDirection.XPG_SOUTH) {
                setLayout(new MigLayout("fill", "", "[grow,fill][pref!]"));
                add(_chart, "wrap");
                add(_legend);
            }
        } else {
            setLayout(new MigLayout("fill", "[grow,fill][pref!]", ""));
            // Without a legend the panel's minimum and preferred sizes follow the chart's
            // preferred size.
            setMinimumSize(new Dimension((int) _chart.getPreferredSize().getWidth(), (int) _chart.getPreferredSize().getHeight()));
            setPreferredSize(new Dimension((int) _chart.getPreferredSize().getWidth(), (int) _chart.getPreferredSize().getHeight()));
            add(_chart, "dock west,grow,wrap");
        }
    }

    /**
     * Replaces the axis's tick calculator with one that steps from the range minimum by delta,
     * rounding each step to two decimals; the maximum itself gets no tick. Example: range 0..10
     * with delta 2.5 gives ticks 0.0, 2.5, 5.0 and 7.5, labelled by Double.toString.
     */
    public void tickCalculator(final Axis axis, final Double delta) {
        axis.setTickCalculator(new DefaultNumericTickCalculator() {
            @Override
            public Tick[] calculateTicks(Range<Double> r) {
                // Delta is rounded to two decimals as well; a delta that is not positive after
                // rounding (e.g. below 0.005) would never advance the step, so the default ticks
                // are used instead.
                Double deltaVal = delta;
                DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
                deltaVal = Double.valueOf(twoDForm.format(deltaVal));
                if (deltaVal <= 0) {
                    return super.calculateTicks(r);
                }
                // The first pass only counts steps, to size the list.
                Double n = r.minimum();
                int cnter = 0;

                while (n < r.maximum()) {
                    n = Double.valueOf(twoDForm.format(n + deltaVal));
                    cnter++;
                }

                n = r.minimum();
                List<Tick> ticks = new ArrayList<Tick>(cnter);

                // The second pass repeats the same rounded steps, so it yields the counted number
                // of ticks.
                while (n < r.maximum()) {
                    ticks.add(new Tick(n, n.toString()));
                    n = Double.valueOf(twoDForm.format(n + deltaVal));
                }

                return ticks.toArray(new Tick[ticks.size()]);
            }
        });
    }

    /**
     * Does nothing for a graph panel.
     */
    @Override
    public void addControl(XPG_GuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent, String constraints, String szVerticalConstraints, String szIndentConstraints) {
    }

    /**
     * Does nothing; the chart tooltip is set by the focus-point listener in draw.
     */
    @Override
    public void updateToolTip(XPG_JModel model) {
    }

    /**
     * Ignores its argument and rebuilds from the graph held since construction; with no graph
     * nothing is removed or drawn.
     */
    @Override
    public void update(XPG_JModel ptr) {
        if (_graph == null) {
            return;
        }

        // Clears the previous build so the add calls in draw do not stack components; a hidden or
        // disabled graph is hidden without drawing.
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

    /**
     * Uses the GUI component's name as the identifier, or null without a component.
     */
    public String getUUID() {
        return _guiComponent != null ? _guiComponent.getName() : null;
    }
}
