package ui.views.labtools.serial;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.render.DefaultLineRenderer;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.chart.style.LineStyle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

/**
 * This class renders ChartView lines to meet the contour chart requirements.
 */
public class ContourLineRenderer extends DefaultLineRenderer {

    /**
     * Create a new ContourLineRenderer for the specified chart.
     * @param chart  The owning Chart.
     */
    public ContourLineRenderer(Chart chart) {
        super(chart);
    }

    /**
     * Renders the trace as a polyline and, if the line style has a fill,
     * first draws the closed fill shape under it using the line fill paint.
     *
     * @param g      Graphics context.
     * @param m      ChartModel from which X,Y values come(others than which came from
     * xPoints and yPoints which are real points on screen).
     * @param xPoints the collection of screen coordinate x values.
     * @param yPoints the collection of screen coordinate y values.
     * @param style   ChartStyle of the selected model. Can be null.
     * @return GeneralPath object that matches original shape of trace.
     */
    public Shape renderLine(Graphics g, ChartModel m, int[] xPoints, int[] yPoints, ChartStyle style) {
        if (getChart() == null) {
            throw new IllegalStateException("Chart property has not been set");
        }
        Graphics2D g2d = (Graphics2D) g;

        if (style != null) {
            LineStyle lineStyle = style.getLineStyle();
            // An empty point array skips the fill, because building the fill shape reads element
            // 0.
            if (xPoints.length > 0 && lineStyle.getFill() != null) {
                // Draw the fill under the line.
                GeneralPath path = createBasicFillShape(xPoints, yPoints);
                Rectangle shapeBounds = (path).getBounds();
                // Use a basic stroke for the fill so that its outline is not affected
                // by the line stroke settings (e.g., a dotted line).
                Stroke strokeBefore = g2d.getStroke();
                g2d.setStroke(new BasicStroke(1f));
                // The paint is sized to the fill shape's bounds so that a gradient fill spans
                // exactly the area it covers.
                Paint lineFill = createLineFillPaint(m, style, shapeBounds.x, shapeBounds.y, shapeBounds.width, shapeBounds.height);
                g2d.setPaint(lineFill);
                g2d.fill(path);
                g2d.draw(path);
                // The caller's stroke is restored before the line stroke is set, so the fill
                // stroke does not carry over.
                g2d.setStroke(strokeBefore);
            }
        }
        // Without a style the line is drawn black with the default stroke.
        Color lineColor = style == null ? Color.BLACK : style.getLineColor();
        g2d.setColor(lineColor);
        BasicStroke stroke;
        if (style == null) {
            stroke = LineStyle.DEFAULT_STROKE;
        } else {
            stroke = style.getLineStroke();
        }
        g2d.setStroke(stroke);
        return drawPolyline(g2d, xPoints, yPoints);
    }
    
    /**
     * Create basic fill shape.
     * @param xPoints the collection of x points.
     * @param yPoints the collection of y points.
     * @return a path containing the new shape.
     */
    private GeneralPath createBasicFillShape(int[] xPoints, int[] yPoints) {
        GeneralPath path = new GeneralPath();
        // The first point is repeated by the loop's first lineTo, which only adds a zero-length
        // segment.
        path.moveTo(xPoints[0], yPoints[0]);
        for (int i = 0; i < xPoints.length; i++) {
            path.lineTo(xPoints[i], yPoints[i]);
        }
        // Close off the shape.
        path.lineTo(xPoints[0], yPoints[0]);
        path.closePath();
        return path;
    }

    /**
     * Draws the points onto the given Graphics2D and returns the drawn shape in the
     * form of a GeneralPath.
     *
     * @param g       the graphics context to draw on.
     * @param xPoints the collection of x points.
     * @param yPoints the collection of y points.
     * @return a GeneralPath containing the original shape.
     */
    private Shape drawPolyline(Graphics2D g, int[] xPoints, int[] yPoints) {
        GeneralPath path = new GeneralPath();
        // Fewer than two points draw nothing and give back an empty path.
        for (int i = 0; i < xPoints.length - 1; i++) {
            Line2D line = new Line2D.Float(xPoints[i], yPoints[i], xPoints[i + 1], yPoints[i + 1]);
            g.draw(line);
            // Segments are appended without connecting them, so the returned path matches the
            // separate lines drawn.
            path.append(line, false);
        }
        return path;
    }
} // ContourLineRenderer
