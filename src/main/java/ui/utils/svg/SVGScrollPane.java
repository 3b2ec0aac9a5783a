package ui.utils.svg;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.annotation.AutoPositionedLabel;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.AxisPlacement;
import com.jidesoft.chart.axis.DefaultNumericTickCalculator;
import com.jidesoft.chart.axis.Tick;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoundedRangeModel;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.batik.bridge.UpdateManagerEvent;
import org.apache.batik.bridge.UpdateManagerListener;
import org.apache.batik.gvt.RootGraphicsNode;
import org.apache.batik.gvt.event.GraphicsNodeChangeEvent;
import org.apache.batik.gvt.event.GraphicsNodeChangeListener;
import org.apache.batik.swing.gvt.GVTTreeRendererAdapter;
import org.apache.batik.swing.gvt.GVTTreeRendererEvent;
import org.apache.batik.swing.gvt.JGVTComponentListener;

import ui.utils.HSystem;

/**
 * <p>
 * Presents an SVGCanvas within a scrolling window (a JScrollPane equivalent).
 * </p>
 * 
 *
 */
public class SVGScrollPane extends JComponent
{
    /** The embedded SVGCanvas */
    private SVGCanvas m_canvas;
    
    /** The chart surrounding the canvas */
    private Chart m_chart;
    
    /** The horizontal scrollbar at the bottom */
    private JScrollBar m_horizontalBar;

    /** The vertical scrollbar on the right */
    private JScrollBar m_verticalBar;
    
    /** The gap around the chart and scrollbars */
    private static final int INSET = 10;

    /** Whether we're ignoring scroll bar changes */
    private boolean m_ignoreScrollChange = false;
    
    /**
     * The CanvasListener
     */
    private CanvasListener m_listener;
    
    /**
     * Standard constructor
     * 
     * @param canvas    the SVGCanvas to wrap
     */
    public SVGScrollPane(SVGCanvas canvas)
    {
        // Create the objects
        m_chart = createChart();
        m_horizontalBar = new JScrollBar(JScrollBar.HORIZONTAL);
        m_verticalBar = new JScrollBar(JScrollBar.VERTICAL);
        add(m_horizontalBar);
        add(m_verticalBar);
        m_listener = new CanvasListener();
        setCanvas(canvas);
        
        // Set up the scroll bars
        ScrollBarListener sbListener = new ScrollBarListener();
        m_horizontalBar.getModel().addChangeListener(sbListener);
        m_verticalBar.getModel().addChangeListener(sbListener);

        // Set the layout
        setLayout(new LayoutImpl());

        // Set some default axis properties
        NumericRange defaultXRange = new NumericRange(0.0, 0.5);
        String defaultXLabel = "Top";
        NumericRange defaultYRange = new NumericRange(0.0, 120.0);
        String defaultYLabel = "Side";
        setAxisProps(defaultXRange, defaultXLabel, defaultYRange, defaultYLabel);
    }
    
    /**
     * Get the SVGCanvas
     * 
     * @return  the embedded SVGCanvas
     */
    public SVGCanvas getCanvas()
    {
        return m_canvas;
    }

    /**
     * Replace the SVGCanvas. The layout will be updated to reflect the new
     * image.
     * 
     * @param canvas    the new SVGCanvas
     */
    public void setCanvas(SVGCanvas canvas)
    {
        // Remove the old listeners
        if (m_canvas != null)
        {
            m_canvas.removeJGVTComponentListener(m_listener);
            m_canvas.removeGVTTreeRendererListener(m_listener);
            m_canvas.removeUpdateManagerListener(m_listener);
            remove(m_canvas);
        }

        // Update the object
        m_canvas = canvas;
        
        // Add the new listeners
        if (m_canvas != null)
        {
            m_canvas.addJGVTComponentListener(m_listener);
            m_canvas.addGVTTreeRendererListener(m_listener);
            m_canvas.addUpdateManagerListener(m_listener);
            add(m_canvas);
        }
        
        // Update the scroll bars
        updateScrollBars();
    }
    
    /**
     * Set the properties for the axes around the chart
     * 
     * @param xDomain   the X axis domain (extremes)
     * @param xLabel    the X axis label
     * @param yDomain   the Y axis domain (extremes)
     * @param yLabel    the Y axis label
     */
    public void setAxisProps(NumericRange xDomain, String xLabel,
            NumericRange yDomain, String yLabel)
    {
        // Set the chart domain and labels
        if (m_chart != null)
        {
            m_chart.getXAxis().setDomain(xDomain);
            m_chart.getXAxis().setLabel(xLabel);
            AutoPositionedLabel label = (AutoPositionedLabel)
                m_chart.getXAxis().getLabel();
            label.setFont(label.getFont().deriveFont(Font.BOLD));
            m_chart.getYAxis().setDomain(yDomain);
            m_chart.getYAxis().setLabel(yLabel);
            label = (AutoPositionedLabel) m_chart.getYAxis().getLabel();
            label.setFont(label.getFont().deriveFont(Font.BOLD));
            
            // Update the chart and canvas
            updateScrollBars();
        }
    }
    
    @Override
    public Insets getInsets()
    {
        return new Insets(INSET, INSET, INSET, INSET);
    }
    
    @Override
    public void paintComponent(Graphics g)
    {
        if (m_chart != null)
        {
            Graphics2D g2 = (Graphics2D) g;
            AffineTransform tx = g2.getTransform();
            // The chart is painted in its own coordinate space and the transform is restored
            // afterwards, so later painting is not shifted.
            g2.translate(m_chart.getX(), m_chart.getY());
            try
            {
                m_chart.paint(g);
            }
            catch (Exception e)
            {
                // Painting failures are ignored
            }
            g2.setTransform(tx);
        }
    }
    
    /**
     * <p>
     * Listen for changes to the underlying SVG image which may require the
     * chart or scroll bars to be updated.
     * </p>
     * 
     *
     */
    private class CanvasListener extends GVTTreeRendererAdapter implements
        JGVTComponentListener, GraphicsNodeChangeListener, UpdateManagerListener
    {
        /**
         * The canvas transform changed; update the scroll bars
         * 
         * @see org.apache.batik.swing.gvt.JGVTComponentListener#componentTransformChanged(java.awt.event.ComponentEvent)
         */
        public void componentTransformChanged(ComponentEvent event)
        {
            // Ignore internal events
            if (!m_ignoreScrollChange)
                updateScrollBars();
        }

        /**
         * Rendering finished; listen to the tree and update the scroll bars
         * 
         * @see org.apache.batik.swing.gvt.GVTTreeRendererAdapter#gvtRenderingCompleted(org.apache.batik.swing.gvt.GVTTreeRendererEvent)
         */
        public void gvtRenderingCompleted(GVTTreeRendererEvent event)
        {
            SVGUtils.run(m_canvas, new Runnable() {
                public void run()
                {
                    // Ignore internal events
                    if (!m_ignoreScrollChange)
                    {
                        // Registered on every completed render. Later renders run this again, so
                        // any earlier registration is removed first.
                        RootGraphicsNode root= (RootGraphicsNode)
                            m_canvas.getGraphicsNode();
                        root.removeTreeGraphicsNodeChangeListener(
                            CanvasListener.this);
                        root.addTreeGraphicsNodeChangeListener(
                            CanvasListener.this);
                        updateScrollBars();
                    }
                }
            });
        }

        public void changeStarted(GraphicsNodeChangeEvent gnce)
        {
            // I am not interested
        }

        public void changeCompleted(GraphicsNodeChangeEvent gnce)
        {
            // Tree changes arrive from the canvas update thread, so the UI refresh is handed off
            // through SVGUtils.run.
            SVGUtils.run(m_canvas, new Runnable() {
                public void run()
                {
                        updateScrollBars();
                        updateAxes();
                }
            });
        }
        
        /**
         * @see org.apache.batik.bridge.UpdateManagerListener#updateCompleted(org.apache.batik.bridge.UpdateManagerEvent)
         */
        public void updateCompleted(UpdateManagerEvent e)
        {
            updateAxes();
        }

        public void managerStarted(UpdateManagerEvent e)
        {
        }

        public void managerSuspended(UpdateManagerEvent e)
        {
        }

        public void managerResumed(UpdateManagerEvent e)
        {
        }

        public void managerStopped(UpdateManagerEvent e)
        {
            
        }

        public void updateStarted(UpdateManagerEvent e)
        {
        }

        public void updateFailed(UpdateManagerEvent e)
        {
        }
    }
    
    /**
     * <p>
     * Listen for changes to the scroll bar positions.
     * </p>
     * 
     *
     */
    private class ScrollBarListener implements ChangeListener
    {
        private boolean m_inDrag = false;
        private int m_startValue;
        
        public void stateChanged(ChangeEvent e)
        {
            // Don't worry about our own updates
            if (m_ignoreScrollChange)
                return;
            
            // Make sure we got a scroll bar
            BoundedRangeModel m = (BoundedRangeModel) e.getSource();
            boolean isHorizontal =
                m.equals(m_horizontalBar.getModel());
            // The value is read from the scrollbar matching the model that fired the event.
            int val = isHorizontal ? m_horizontalBar.getValue() :
                    m_verticalBar.getValue();
            
            // See if we're still dragging
            if (m.getValueIsAdjusting())
            {
                if (!m_inDrag)
                {
                    m_inDrag = true;
                    m_startValue = val;
                    
                }
                else
                {
                    // Set the temporary position of the canvas
                    AffineTransform at;
                    // While dragging, only the painting transform moves the already rendered
                    // image, by the distance dragged so far. Dragging from 100 to 130 translates
                    // by -30 without asking the canvas to re-render.
                    if (isHorizontal)
                        at = AffineTransform.getTranslateInstance(
                            m_startValue - val, 0.0);
                    else
                        at = AffineTransform.getTranslateInstance(
                            0.0, m_startValue - val);
                    m_canvas.setPaintingTransform(at);
                    updateAxes();
                }
            }
            else
            {
                // If we were dragging, go back to the original position
                if (m_inDrag)
                {
                    m_inDrag = false;
                    // When a drag ends where it began, the temporary painting offset is cleared
                    // and nothing is re-rendered.
                    if (val == m_startValue)
                    {
                        m_canvas.setPaintingTransform(new AffineTransform());
                        updateAxes();
                        return;  // nothing changed, ignore the event
                    }
                }
                
                // Shift the window
                m_ignoreScrollChange = true;
                setScrollPosition();
                m_ignoreScrollChange = false;
            }
        }
        
        /**
         * Set the scroll position based on the current scroll bar values
         */
        private void setScrollPosition()
        {
            Rectangle2D svgRect = m_canvas.getSVGBounds();
            
            // Calculate the delta
            int deltaX = m_horizontalBar.getValue()
                + (int) Math.round(svgRect.getX());
            int deltaY = m_verticalBar.getValue() +
                (int) Math.round(svgRect.getY());
            
            // Tell the canvas to register its new position. Set the initial
            // point to the top-left corner. Scrolling is positive & right.
            AffineTransform rt = m_canvas.getRenderingTransform();
            if (rt == null)
                rt = new AffineTransform();
            // Pre-concatenating applies the shift in device space after the existing zoom. If the
            // bar value is 250 and svgRect.x is -200, the delta is 50 and the image moves 50 px
            // further left.
            rt.preConcatenate(AffineTransform.getTranslateInstance(
                -deltaX, -deltaY));
            m_canvas.setRenderingTransform(rt);
        }
    }
    
    /**
     * Create the chart that will hold the SVGCanvas
     * 
     * @return  the embedded chart
     */
    private Chart createChart()
    {
        // Create the chart
        Chart chart = new Chart()
        {
            public Insets getInsets()
            {
                return new Insets(0, 0, INSET, INSET);
            }
            
            public int axisWidth(Graphics g, Axis axis)
            {
                // Fixed band sizes: 50 px for the X axis and 65 px for the Y axis. layoutContainer
                // uses these as the canvas offsets, so they must match what the chart draws.
                if (axis == getXAxis())
                    return 50;
                else
                    return 65;
            }
        };
        chart.setDoubleBuffered(false);
        // Trailing placement, combined with the top offset in layoutContainer, puts the X axis
        // band above the canvas.
        chart.getXAxis().setPlacement(AxisPlacement.TRAILING);
        
        // Hook in our chart calculators
        chart.getXAxis().setTickCalculator(new TickCalculator());
        chart.getYAxis().setTickCalculator(new TickCalculator());
        
        // Increase the number of digits in the axes
        ((DefaultNumericTickCalculator) chart.getXAxis()
            .getTickCalculator()).getNumberFormat()
            .setMaximumFractionDigits(10);
        ((DefaultNumericTickCalculator) chart.getYAxis()
            .getTickCalculator()).getNumberFormat()
            .setMaximumFractionDigits(10);
        
        return chart;
    }
    
    /**
     * Update the scrollbars based on the extents of the svg picture. The
     * scrollbars will also be shown or hidden as necessary.
     */
    private void updateScrollBars()
    {
        // Ignore the additional updates that will happen
        m_ignoreScrollChange = true;
        
        // Calculate the scroll bars
        Rectangle2D viewBox = m_canvas.getSVGBounds();
        Rectangle svgRect = m_canvas.roundOffBounds(viewBox);
        Rectangle canvasRect = m_canvas.getBounds();
        boolean needsHBar;
        boolean needsVBar;
        
        // No scroll bars while the rendering transform is the identity
        if (m_canvas.getRenderingTransform().isIdentity())
        {
            needsVBar = false;
            needsHBar = false;
        }
        else
        {
            // We shouldn't get to that point...
            if (svgRect.x > 0 || svgRect.y > 0 ||
                svgRect.width + svgRect.x < canvasRect.width ||
                svgRect.height + svgRect.y < canvasRect.height)
            {
                HSystem.yak("illegal state");
                // Cleared here because the early return below skips the normal reset at the end of
                // the method.
                m_ignoreScrollChange = false;  // force reset
                
                // Reset only if the image isn't visible at all (we need that
                // transform to update the chart)
                double vbMaxX = viewBox.getMaxX();
                double vbMaxY = viewBox.getMaxY();
                // A zoom-fit is only forced when the image has moved off-screen or runs more than
                // 5 px past the canvas. Otherwise the transform is kept so the chart can still
                // follow it.
                if (vbMaxX < 0 || vbMaxX - canvasRect.width > 5 ||
                    vbMaxY < 0 || vbMaxY - canvasRect.height > 5)
                {
                    m_canvas.zoomFit();
                }

                // Any gap of more than 10 px between the image's far edge and the canvas edge also
                // forces a zoom-fit.
                if (canvasRect.width - vbMaxX > 10 ||
                    canvasRect.height - vbMaxY > 10)
                {
                    m_canvas.zoomFit();
                }
                
                // Exit without updating the scroll bars
                return;
            }
    
            // Figure out which bars are needed
            needsHBar = (svgRect.x < 0 || svgRect.width > canvasRect.width);
            needsVBar = (svgRect.y < 0 || svgRect.height > canvasRect.height);
        }
        
        // Show or hide each scrollbar
        m_horizontalBar.setVisible(needsHBar);
        m_verticalBar.setVisible(needsVBar);
        
        // Set the scroll bar positions (this updates the model)
        if (needsHBar)
        {
            // Model value is -svgRect.x, so with the image's left edge at x=-200 the thumb sits
            // 200 px from the start. The extent is the visible canvas width and the maximum is the
            // full image width; minimum stays 0.
            m_horizontalBar.setValues(-svgRect.x, canvasRect.width, 0,
                svgRect.width);
            // One page click moves 90% of the visible width, and one arrow click moves 20%.
            m_horizontalBar.setBlockIncrement((int) (0.9f * canvasRect.width));
            m_horizontalBar.setUnitIncrement((int) (0.2f * canvasRect.width));
        }
        if (needsVBar)
        {
            m_verticalBar.setValues(-svgRect.y, canvasRect.height, 0,
                svgRect.height);
            m_verticalBar.setBlockIncrement(
                (int) (0.9f * canvasRect.height));
            m_verticalBar.setUnitIncrement((int) (0.2f * canvasRect.height));
        }

        // Repaint the whole component on the event dispatch thread
        if (!SwingUtilities.isEventDispatchThread())
        {
            // Off the event dispatch thread, the repaint is queued rather than run directly. On
            // the dispatch thread, no explicit repaint is made here; updateAxes below still calls
            // repaint.
            SwingUtilities.invokeLater(() -> repaint());
        }
        
        // Okay, we can start listening again
        m_ignoreScrollChange = false;
        
        // Update the axes
        updateAxes();
    }
    
    /**
     * Update the chart axes based on current scroll bar values.
     */
    private void updateAxes()
    {
        Axis xAxis = m_chart.getXAxis();
        Axis yAxis = m_chart.getYAxis();
        if (xAxis == null || xAxis.getDomain() == null ||
            yAxis == null || yAxis.getDomain() == null)
        {
            return;
        }
        
        ((TickCalculator) xAxis.getTickCalculator())
            .setDomain((NumericRange) xAxis.getDomain());
        ((TickCalculator) yAxis.getTickCalculator())
            .setDomain((NumericRange) yAxis.getDomain());
        
        // Get the default min and max points
        float xmin = (float) xAxis.getDomain().minimum();
        float xmax = (float) xAxis.getDomain().maximum();
        float ymin = (float) yAxis.getDomain().minimum();
        float ymax = (float) yAxis.getDomain().maximum();
        
        // If live, adjust the min and max based on the transform
        if (m_canvas.getWidth() > 0 && m_canvas.getHeight() > 0 &&
            m_canvas.getGraphicsNode() != null)
        {
            // Get the viewbox-to-viewport transform and apply the painting
            // transform
            AffineTransform at = new AffineTransform(m_canvas.getViewBoxTransform());
            // The painting transform holds any drag in progress, so the axes move along with the
            // image during a drag.
            if (m_canvas.getPaintingTransform() != null)
                at.preConcatenate(m_canvas.getPaintingTransform());
            
            // Calculate the scale differences
            Rectangle2D vbr = m_canvas.getViewBoxBounds(at);
            // Axis units per viewbox pixel. For the default X domain 0..0.5 and a viewbox 500 px
            // wide, sx is 0.001.
            float sx = (xmax-xmin) / (float) vbr.getWidth();
            float sy = (ymax-ymin) / (float) vbr.getHeight();
            
            // Create an axis transform
            AffineTransform axt = new AffineTransform();
            // The axis transform maps device pixels to axis values. It shifts by the viewbox
            // origin, scales by sx and sy, then offsets by the domain minimum.
            axt.translate(xmin, ymin);  // axes starting point
            axt.scale(sx, sy);  // proportional scale difference
            axt.translate(-vbr.getX(), -vbr.getY());  // comparison starting point
                        
            // The Y axis still needs work, taking direction and translation
            // into account
            axt.preConcatenate(AffineTransform.getTranslateInstance(
                0.0, -ymin));
            axt.preConcatenate(AffineTransform.getScaleInstance(
                1.0, -1.0));
            axt.preConcatenate(AffineTransform.getTranslateInstance(
                0.0, ymax - ymin));
            axt.preConcatenate(AffineTransform.getTranslateInstance(
                0.0, ymin));
            
            // Apply the transform to the canvas size
            Rectangle viewport = new Rectangle(m_canvas.getSize());
            Rectangle2D axr = axt.createTransformedShape(viewport).getBounds2D();
            
            // See if we need to show the buffers in the canvas
            BoundedRangeModel m = m_horizontalBar.getModel();
            // The X range only widens to the visible pixel extent when the bar is away from its
            // ends. At a bar end the exact domain bound is kept.
            if (m.getValue() > m.getMinimum())
                xmin = (float) axr.getMinX();
            if (m.getValue() + m.getExtent() < m.getMaximum())
                xmax = (float) axr.getMaxX();
            m = m_verticalBar.getModel();
            // The vertical checks are crossed because the Y axis is flipped. At the bottom of the
            // scroll range the minimum is the visible one; away from the top, the maximum is.
            if (m.getValue() + m.getExtent() < m.getMaximum())
                ymin = (float) axr.getMinY();
            if (m.getValue() > m.getMinimum())
                ymax = (float) axr.getMaxY();
        }
        
        // Set the chart range
        xAxis.setRange(new NumericRange(xmin, xmax));
        yAxis.setRange(new NumericRange(ymin, ymax));
        repaint();
    }
    
    /**
     * The Layout impl
     * 
     *
     */
    private class LayoutImpl implements LayoutManager
    {
        public void addLayoutComponent(String name, Component comp)
        {
            // Not used
        }

        public void removeLayoutComponent(Component comp)
        {
            // Not used
        }

        public Dimension preferredLayoutSize(Container parent)
        {
            return new Dimension();  // no preferred size
        }

        public Dimension minimumLayoutSize(Container parent)
        {
            // Minimun space is very little
            return new Dimension();
        }

        public void layoutContainer(Container parent)
        {
            // Get the width and height
            int w = SVGScrollPane.this.getWidth();
            int h = SVGScrollPane.this.getHeight();
            
            // Set the chart to take up the full component
            Insets insets = parent.getInsets();
            int axWidth = m_chart.axisWidth(null, m_chart.getYAxis());
            int axHeight = m_chart.axisWidth(null, m_chart.getXAxis());
            Dimension hbarDim = m_horizontalBar.isVisible() ?
                m_horizontalBar.getPreferredSize() : null;
            Dimension vbarDim = m_verticalBar.isVisible() ?
                m_verticalBar.getPreferredSize() : null;
            // The canvas gets what remains after the insets, the axis band on the left and top,
            // and any visible scrollbar.
            int canvasWidth = w - insets.left - insets.right - axWidth -
                (vbarDim != null ? vbarDim.width : 0);
            int canvasHeight = h - insets.top - insets.bottom - axHeight -
                (hbarDim != null ? hbarDim.height : 0);
            // When the space left would be zero or negative, nothing is moved and the old bounds
            // are kept.
            if (canvasWidth > 0 && canvasHeight > 0)
            {
                // First set the chart
                Insets chartInsets = m_chart.getInsets();
                // The chart's bounds extend past the canvas by its own right and bottom insets, so
                // the chart frame surrounds the canvas and its axis bands.
                m_chart.setBounds(insets.left, insets.top,
                    canvasWidth + axWidth + chartInsets.right,
                    canvasHeight + axHeight + chartInsets.bottom);
                
                // Then the svg canvas
                m_canvas.setBounds(insets.left + axWidth, insets.top + axHeight,
                    canvasWidth, canvasHeight);
                
                // Place the scroll bars on the resulting canvas
                if (hbarDim != null)
                {
                    m_horizontalBar.setBounds(
                        m_canvas.getX(), m_canvas.getY() + canvasHeight,
                        canvasWidth, hbarDim.height);
                }
                if (vbarDim != null)
                {
                    m_verticalBar.setBounds(
                        m_canvas.getX() + canvasWidth, m_canvas.getY(),
                        vbarDim.width, canvasHeight);
                }
            }
        }
    }
    
    /**
     * Extend Chart's calculator to keep the vector objects in line with the
     * axes
     * 
     *
     */
    private class TickCalculator extends DefaultNumericTickCalculator
    {
        private final Tick[] noTicks = new Tick[] {};
        private double minIntervals = 4.0;
        private double maxIntervals = 10.0;
        private static final int MAX_TICKS = 500;

        private NumericRange m_domain;
        
        /**
         * Set the desired domain
         * 
         * @param domain    the domain
         */
        public void setDomain(NumericRange domain)
        {
            if (domain == null ? m_domain != null :
                    !domain.equals(m_domain))
            {
                m_domain = domain;
            }
        }

        /**
         * Get the desired domain
         * 
         * @return  the desired domain to calculate ticks for
         */
        public NumericRange getDomain()
        {
            return m_domain;
        }

        @Override
        public Tick[] calculateTicks(final Range<Double> r)
        {
            if (r == null)
            {
                return new Tick[0];
            }
            double min = r.minimum();
            double max = r.maximum();
            if (Double.isNaN(min) || Double.isNaN(max))
            {
                return noTicks;
            }
            assert max >= min : "Max >= Min; max is " + max + ", min is " + min;

            double range = max - min;
            // When min equals max, a tiny range is substituted to avoid log10(0) and a zero
            // increment.
            if (range < 0.00000001)
            {
                // pick a small arbitrary range for the case where min==max
                range = 0.00000001;
            }

            double rangeLog = Math.log10(range);
            // The starting increment is one power of ten below the range. A range of 120 gives 10,
            // which yields 12 intervals; doubling to 20 gives 6, which is within the 4 to 10
            // bounds.
            double power = Math.ceil(rangeLog - 1);
            double increment = Math.pow(10, power);

            // With a max-to-min interval ratio of at least 2, repeatedly doubling or halving
            // always lands inside the bounds, so the loop ends.
            assert maxIntervals / minIntervals >= 2.0;

            // bring increment within bounds
            double numIntervals;

            do
            {
                numIntervals = range / increment;

                if (numIntervals > maxIntervals)
                {
                    // too many intervals, make increment bigger
                    increment *= 2.0;
                }
                else if (numIntervals < minIntervals)
                {
                    // too few intervals, make increment smaller
                    increment /= 2.0;
                }
            } while (numIntervals < minIntervals || numIntervals > maxIntervals);

            double interval = increment / getMinorTickIntervalBetweenMajors();
            // The first major tick is the first multiple of the increment at or above min, unless
            // min equals the desired domain minimum, in which case ticks start exactly at min.
            double start = Math.ceil(min / increment) * increment;
            List<Tick> ticks = new ArrayList<Tick>();

            // start exactly at the domain minimum when the range begins there
            if (getDomain() != null && getDomain().getMin() == min)
            {
                start = min;
            }

            // add minor ticks before the start if available
            double x = start - interval;

            while (x > min && ticks.size() < getMinorTickIntervalBetweenMajors())
            {
                ticks.add(new Tick(x));
                x -= interval;
            }

            // now add all the major ticks and minor ticks between
            double maxAllowingForOverflow = max + interval / 1000.0;
            // The 500-tick cap bounds the work if the increment is very small compared with the
            // range.
            for (x = start; x < maxAllowingForOverflow &&
                ticks.size() < MAX_TICKS; x += increment)
            {
                // fix -0
                if (x == -0)
                {
                    x = 0;
                }

                double scaled;

                if (getScale() == 0)
                {
                    scaled = x;
                }
                else
                {
                    scaled = x * Math.pow(10, getScale());
                }

                String label = getNumberFormat().format(scaled);

                // fix labels of -0
                if (label.startsWith("-0"))
                {
                    try
                    {
                        Number number = getNumberFormat().parse(label);
                        if (number != null && number.floatValue() == -0f)
                        {
                            label = (label.substring(1));
                        }
                    }
                    catch (ParseException e)
                    {
                        // Never mind
                    }
                }

                // create major tick
                ticks.add(new Tick(x, label));
                if (x <= max)
                {
                    // create minor ticks
                    for (int j = 1; j < getMinorTickIntervalBetweenMajors(); j++)
                    {
                        double position = x + j * interval;

                        if (position > max)
                        {
                            break;
                        }
                        ticks.add(new Tick(position));
                    }
                }
            }

            return ticks.toArray(new Tick[ticks.size()]);
        }
    }
}
