package ui.views.timing.histogram;

import com.jidesoft.chart.Drawable;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import ui.data.Direction;
import ui.frmwork.UserPreferences;
import ui.utils.jide.chart.ChartMultiModeSupport;
import ui.utils.jide.chart.ChartView;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGeometryUtils;

/**
 * Multi-mode support for the histogram chart. Adds a mode which allows users
 * to filter by selecting a range in the histogram.
 */
public class HistogramMultiModeSupport extends ChartMultiModeSupport implements Drawable {
    public static final int FILTER_RANGE_MODE = 4;

    public HistogramMultiModeSupport(EndpointSlackHistogramChart chart) {
        super(chart);
        
        // Registering as a drawable makes the chart call draw on each repaint, so the rubber band
        // and caption are painted with the chart rather than erased by it.
        chart.addDrawable(this);
    }

    //============================================================================================//
    // New Methods (From Drawable)
    //============================================================================================//
    
    @Override
    public void draw(Graphics g) {
        // Add the behaviors of mouse interactions (e.g showing rubber band, caption, etc). 
        // With these behaviors, the visual feedback in graph views will be more user-friendly.
        drawModeAnimation(g);
    }
    
    //============================================================================================//
    // Mouse event handling
    //============================================================================================//
    
    @Override
    public void mouseDragged(MouseEvent e) {

        // In filter mode only the left button moves the end point, but the chart is repainted for
        // any drag; other modes fall through to the base behaviour.
        if (m_graphicalMode == FILTER_RANGE_MODE) {
            
            if (SwingUtilities.isLeftMouseButton(e)) {
                m_toPoint = e.getPoint();
            }

            ((EndpointSlackHistogramChart)m_graphicalView).repaint();
        }
        else {
            super.mouseDragged(e);
        }
    }
    
    @Override
    public void mouseMoved(MouseEvent e) {
        
        if (m_graphicalMode == FILTER_RANGE_MODE) {
            
            // Tracking the pointer while no button is down lets the vertical guide line follow the
            // mouse before a range is started.
            m_toPoint = e.getPoint();
        }
        
        super.mouseMoved(e);
    }
    
    @Override
    public void mouseReleased(MouseEvent e) {

        if (m_graphicalMode == FILTER_RANGE_MODE) {
            
            if (SwingUtilities.isLeftMouseButton(e)) {
                // Only a left release finishes the selection; other buttons are ignored in filter
                // mode and never reach the base class.
                endSelectAreaModeAnimation(e);
                
                // Update the hover state after the selection ends
                mouseMoved(e);
            }
        }
        else {
            super.mouseReleased(e);
        }
    }

    @Override
    public void keyPressed(KeyEvent e) {
        
        if (m_graphicalMode == FILTER_RANGE_MODE) {
            
            if (SwingUtils.isEscapeKeyEvent(e)) {
                // Stop the animation and clear the status
                endSelectAreaModeAnimation(null);
            }
        }
        else {
            super.keyPressed(e);
        }
    }
    
    //============================================================================================//
    // Rubber band drawing
    //============================================================================================//
    
    @Override
    public void drawModeAnimation(Graphics g) {

        if (m_graphicalMode == FILTER_RANGE_MODE) {
            
            // Get the preferences
            UserPreferences prefs = UserPreferences.sharedInstance();
            Color lineColor = prefs.getGeneralColor(UserPreferences.Type.GE_FOREGROUND);
            
            // Get the current graphics
            if (g == null) {
                // When called outside a paint cycle there is no graphics context, so the view's
                // own one is fetched; this cast assumes the view is a JComponent.
                g = ((JComponent)m_graphicalView).getGraphics();
            }
            Graphics2D g2d = (Graphics2D) g;

            Shape shape = getMouseInteractionShape(m_graphicalMode, m_fromPoint, m_toPoint);
            
            // Draw the rectangle if the shape is not null
            // Only draw the vertical line at the current point if no shape is created
            if (shape != null) {
                // Draw the selection color follow the preferences
                Color filterColor = prefs.getGeneralColor(UserPreferences.Type.HISTOGRAM_SELECTION);
                g2d.setColor(filterColor);
                Rectangle r = (Rectangle) shape;
                
                Composite prevComp = g2d.getComposite();
                // The selection fill is drawn with a translucent composite so the bars under it
                // stay visible; the previous composite is restored straight after so later drawing
                // is not affected.
                Composite comp = HColorUtils.createComposite(4);
                g2d.setComposite(comp);
                g2d.fillRect(r.x, r.y, r.width, r.height);
                g2d.setComposite(prevComp);
                
                // Draw borders for the rectangle
                g2d.setColor(lineColor);
                
                Stroke prevStroke = g2d.getStroke();
                // The stroke is swapped only for the border lines and put back afterwards, since
                // the graphics object is shared with the chart's own painting.
                g2d.setStroke(SHAPE_STROKE);
                // Draw the left vertical line
                g2d.drawLine(r.x, r.y, r.x, r.y + r.height);
                
                // Draw the right vertical line
                g2d.drawLine(r.x + r.width, r.y, r.x + r.width, r.y + r.height);
                
                g2d.setStroke(prevStroke);
            }
            else if (m_toPoint != null) {
                // With no start point yet, only a single guide line at the pointer's x is drawn
                // across the plot height.
                ChartView chart = (ChartView) m_graphicalView;
                
                // Draw the vertical line for filter bars mode
                int top = chart.getYEnd() + 1;
                int bottom = chart.getYStart();

                // Draw the outlines
                g2d.setColor(lineColor);

                Stroke prevStroke = g2d.getStroke();
                g2d.setStroke(SHAPE_STROKE);
                g2d.drawLine(m_toPoint.x, top, m_toPoint.x, bottom);
                g2d.setStroke(prevStroke);
            }
            
            // Draw the caption
            String caption = getMouseInteractionCaption(m_fromPoint, m_toPoint);
            // In filter mode the caption is always the fixed text, so this only skips drawing in
            // other modes whose caption can be null.
            if (caption != null) {
                // Get the direction of the stroke
                Direction direction = HGeometryUtils.getStrokeDirection(m_fromPoint, m_toPoint);
                // Draw the caption
                drawModeCaption(g2d, caption, direction, m_toPoint, false);
            }
        }
        else {
            super.drawModeAnimation(g);
        }
    }
    
    @Override
    public Shape getMouseInteractionShape(int graphicalMode, Point fromPoint, Point toPoint) {

        if (graphicalMode == FILTER_RANGE_MODE) {

            // Until both a start and an end point exist there is no range to show, which tells
            // drawModeAnimation to draw only the guide line.
            if (fromPoint == null || toPoint == null) {
                return null;
            }
            else {
                ChartView chart = (ChartView) m_graphicalView;
                int top = chart.getYEnd() + 1;
                int bottom = chart.getYStart();
                
                // Span the full plot height between the two x positions
                int left = Math.min(fromPoint.x, toPoint.x);
                // Only x matters: the band always fills the full plot height, and a drag leftwards
                // gives the same rectangle as one rightwards, e.g. from x=120 to x=80 gives left
                // 80, width 40.
                int width = Math.abs(toPoint.x - fromPoint.x);
                return new Rectangle(left, top, width, bottom - top);
            }
        }
        else {
            return super.getMouseInteractionShape(graphicalMode, fromPoint, toPoint);
        }
    }

    @Override
    public String getMouseInteractionCaption(Point fromPoint, Point toPoint) {

        if (m_graphicalMode == FILTER_RANGE_MODE) {
            
            return "Filter";
        }
        else {
            return super.getMouseInteractionCaption(fromPoint, toPoint);
        }
    }
}
