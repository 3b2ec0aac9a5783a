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
 * A potentially scrolled SVG JGVTComponent component.
 * 
 */
@SuppressWarnings("serial")
public class SVGScrollPaneBD extends JComponent {

    private SVGCanvasBD m_canvas;
    private Chart m_chart;
    private JScrollBar m_horizontalBar;
    private JScrollBar m_verticalBar;
    private static final int INSET = 0;
    private boolean m_ignoreScrollChange = false;
    private CanvasListener m_listener;


    /**
     * Constructor.
     * 
     * @param canvas SVG graphics component around where scrollbars are added if necessary.
     */
    public SVGScrollPaneBD(SVGCanvasBD canvas) {
        // create and connect the m_chart to be used for axes
        m_chart = createChart();

        // create a horizontal scrollbar
        m_horizontalBar = new JScrollBar(JScrollBar.HORIZONTAL);

        // create a vertical scrollbar
        m_verticalBar = new JScrollBar(JScrollBar.VERTICAL);

        // add the two scrollbars
        add(m_horizontalBar);
        add(m_verticalBar);

        // create a listener for canvas events
        m_listener = new CanvasListener();

        // set the canvas
        setCanvas(canvas);

        // create a ScrollBarListener
        ScrollBarListener sbListener = new ScrollBarListener();

        // add change listeners to the two scroll bar models
        m_horizontalBar.getModel().addChangeListener(sbListener);
        m_verticalBar.getModel().addChangeListener(sbListener);

        // set the layout
        setLayout(new LayoutImpl());

        // set default axis properties
        NumericRange defaultXRange = new NumericRange(0d, 0.5d);
        // Default domains: X runs 0..0.5 and Y runs 0..120.
        String defaultXLabel = "Top";
        NumericRange defaultYRange = new NumericRange(0d, 120d);
        String defaultYLabel = "Side";
        setAxisProps(defaultXRange, defaultXLabel, defaultYRange, defaultYLabel);
    }

    
    /**
     * Resets both axes to an empty range without a label.
     */
    public void removeAxisProps() {
        // A zero-width range for both axes, with empty labels.
        NumericRange defaultRange = new NumericRange(0d, 0d);
        String defaultLabel = "";
        setAxisProps(defaultRange, defaultLabel, defaultRange, defaultLabel);
    }
    
    
    public SVGCanvasBD getCanvas() {
        return m_canvas;
    }

    
    /**
     * Sets the canvas for this scroll pane.
     * 
     * @param canvas - the new canvas
     */
    public void setCanvas(SVGCanvasBD canvas) {
        // remove existing canvas if necessary.
        if (m_canvas != null) {
            // Listeners are detached from the old canvas before the swap, so its events no longer
            // drive this pane.
            m_canvas.removeJGVTComponentListener(m_listener);
            m_canvas.removeGVTTreeRendererListener(m_listener);
            m_canvas.removeUpdateManagerListener(m_listener);
            remove(m_canvas);
        }

        // record and add new canvas
        m_canvas = canvas;
        if (m_canvas != null) {
            m_canvas.addJGVTComponentListener(m_listener);
            m_canvas.addGVTTreeRendererListener(m_listener);
            m_canvas.addUpdateManagerListener(m_listener);
            add(m_canvas);
        }
        updateScrollBars();
    }

    
    /**
     * Sets the domain and label for the X and Y axes.
     * 
     * @param xDomain
     *            the numeric range of minimum and maximum values
     * @param xLabel
     *            the label of the X axis
     * @param yDomain
     *            the numeric range of minimum and maximum values
     * @param yLabel
     *            the label of the Y axis
     */
    public void setAxisProps(NumericRange xDomain, String xLabel, NumericRange yDomain, String yLabel) {
        if (m_chart != null) {
            // Set the domain over which the axis will operate.
            m_chart.getXAxis().setDomain(xDomain);
            //Set the label to display on the axis.
            m_chart.getXAxis().setLabel(xLabel);
            // Deriving BOLD from an already bold font leaves it unchanged, so repeated calls are
            // harmless.
            AutoPositionedLabel l = m_chart.getXAxis().getLabel();
            l.setFont(l.getFont().deriveFont(Font.BOLD));

            // Set the domain over which the axis will operate.
            m_chart.getYAxis().setDomain(yDomain);
            //Set the label to display on the axis.
            m_chart.getYAxis().setLabel(yLabel);
            l = m_chart.getYAxis().getLabel();
            l.setFont(l.getFont().deriveFont(Font.BOLD));
            updateScrollBars();
        }
    }

    
    public Insets getInsets() {
        return new Insets(INSET, INSET, INSET, INSET);
    }

    
    public void paintComponent(Graphics g) {
        if (m_chart != null) {
            // paint the chart at its own offset
            Graphics2D g2 = (Graphics2D) g;
            AffineTransform tx = g2.getTransform();
            // The chart is painted at its own offset. The saved transform is restored afterwards
            // even if painting throws, because exceptions are swallowed.
            g2.translate(m_chart.getX(), m_chart.getY());
            try {
                m_chart.paint(g);
            } catch (Exception ignore) {
            }
            g2.setTransform(tx);
        }
    }

    
    /**
     * Listen for events on the JGVTComponent to detect if the view or contents have changed. If the view has changed, update the state of the scrollbars. If the contents
     * have changed, update the scrollbars and the axes.
     */
    private class CanvasListener extends GVTTreeRendererAdapter implements JGVTComponentListener, GraphicsNodeChangeListener, UpdateManagerListener {

        /**
         * Called on events on the JGVTComponent.
         */
        public void componentTransformChanged(ComponentEvent e) {
            if (!m_ignoreScrollChange) {
                updateScrollBars();
            }
        }

        
        /**
         * Called when a rendering has completed.
         */
        public void gvtRenderingCompleted(GVTTreeRendererEvent e) {
            SVGUtils.run(m_canvas, new Runnable() {
                public void run() {
                    if (!m_ignoreScrollChange) {
                        RootGraphicsNode root = (RootGraphicsNode) m_canvas.getGraphicsNode();
                        // Registered after each completed rendering, so tree changes on the
                        // current root node update the scrollbars and axes.
                        root.removeTreeGraphicsNodeChangeListener(CanvasListener.this);
                        root.addTreeGraphicsNodeChangeListener(CanvasListener.this);
                        updateScrollBars();
                    }
                }
            });
        }

        public void changeStarted(GraphicsNodeChangeEvent gnce) {
        }

        /**
         * Change on the tree completed.
         */
        public void changeCompleted(GraphicsNodeChangeEvent gnce) {
            SVGUtils.run(m_canvas, new Runnable() {
                public void run() {
                    updateScrollBars();
                    updateAxes();
                }
            });
        }

        
        public void updateCompleted(UpdateManagerEvent e) {
            updateAxes();
        }

        public void managerStarted(UpdateManagerEvent e) {
        }

        public void managerSuspended(UpdateManagerEvent e) {
        }

        public void managerResumed(UpdateManagerEvent e) {
        }

        public void managerStopped(UpdateManagerEvent e) {
        }

        public void updateStarted(UpdateManagerEvent e) {
        }

        public void updateFailed(UpdateManagerEvent e) {
        }
    }

    
    /**
     * This listener modifies the rendering transform when the scroll bar values are changed.
     */
    private class ScrollBarListener implements ChangeListener {

        private boolean m_inDrag = false;
        private int m_startValue;

        /**
         * Called when a scroll bar value changes.
         */
        public void stateChanged(ChangeEvent e) {
            if (m_ignoreScrollChange) {
                return;
            }
            BoundedRangeModel m = (BoundedRangeModel) e.getSource();
            // One listener serves both models, so the event source decides which axis is moved.
            boolean isHorizontal = m.equals(m_horizontalBar.getModel());
            int val = isHorizontal ? m_horizontalBar.getValue() : m_verticalBar.getValue();
            if (m.getValueIsAdjusting()) {
                // The user is still adjusting the scroll bar - don't change
                // the actual rendering at this point just temporarily
                // transform the painting.
                if (!m_inDrag) {
                    // Save the start value for later.
                    m_inDrag = true;
                    m_startValue = val;
                } else {
                    // Compute a temporary painting transform that
                    // will be applied until the dragging is finished.
                    AffineTransform at;
                    if (isHorizontal) {
                        // While the thumb is dragged only the painting is shifted. Example: start
                        // 200, current 250 gives a translation of -50. The real re-render waits
                        // until the drag ends.
                        at = AffineTransform.getTranslateInstance(m_startValue - val, 0);
                    } else {
                        at = AffineTransform.getTranslateInstance(0, m_startValue - val);
                    }
                    m_canvas.setPaintingTransform(at);
                    updateAxes();
                }
            } else {
                // Not sliding the thumb anymore.
                if (m_inDrag) {
                    // Haven't dragged the thumb so reset painting transform.
                    m_inDrag = false;
                    // The thumb was released where it started, so only the temporary painting
                    // shift is cleared. Returning here avoids a needless rendering transform
                    // change.
                    if (val == m_startValue) {
                        m_canvas.setPaintingTransform(new AffineTransform());
                        updateAxes();
                        return;
                    }
                }
                // Raise the guard while the rendering transform changes, so the transform-changed
                // event this causes does not call updateScrollBars and reset the bar being
                // dragged.
                m_ignoreScrollChange = true;
                setScrollPosition();
                m_ignoreScrollChange = false;
            }
        }

        
        private void setScrollPosition() {
            Rectangle2D svgRect = m_canvas.getSVGBounds();
            // This is the scroll distance relative to the current rendering. Example: SVG x = -200
            // with the bar moved to 300 gives deltaX 100, so the image shifts 100 pixels left. If
            // the bar still matches the SVG position, the delta is 0.
            int deltaX = m_horizontalBar.getValue() + (int) Math.round(svgRect.getX());
            int deltaY = m_verticalBar.getValue() + (int) Math.round(svgRect.getY());
            AffineTransform rt = m_canvas.getRenderingTransform();
            if (rt == null) {
                rt = new AffineTransform();
            }
            // The translation is pre-concatenated so it applies in device pixels after the
            // existing zoom and pan, not in the scaled user space.
            rt.preConcatenate(AffineTransform.getTranslateInstance(-deltaX, -deltaY));
            m_canvas.setRenderingTransform(rt);
        }
    }

    
    private Chart createChart() {
        Chart chart = new Chart() {
            public Insets getInsets() {
                return new Insets(INSET, INSET, INSET, INSET);
            }

            public int axisWidth(Graphics g, Axis axis) {
                if (axis == getXAxis()) {
                    return 10;
                }
                return 10;
            }
        };

        // The chart is painted directly into this component's Graphics from paintComponent.
        chart.setDoubleBuffered(false);

        chart.getXAxis().setPlacement(AxisPlacement.TRAILING);

        chart.getXAxis().setTickCalculator(new TickCalculator());
        chart.getYAxis().setTickCalculator(new TickCalculator());

        ((DefaultNumericTickCalculator) chart.getXAxis().getTickCalculator()).getNumberFormat().setMaximumFractionDigits(10);
        ((DefaultNumericTickCalculator) chart.getYAxis().getTickCalculator()).getNumberFormat().setMaximumFractionDigits(10);
        return chart;
    }

    
    /* Update the scroll bar positions and extents */
    private void updateScrollBars() {
        // setValues below fires change events on the models. The flag makes ScrollBarListener
        // ignore them, so the bars are updated without the canvas being scrolled as well.
        m_ignoreScrollChange = true;
        Rectangle2D viewBox = m_canvas.getSVGBounds();
        Rectangle svgRect = m_canvas.roundOffBounds(viewBox);
        Rectangle canvasRect = m_canvas.getBounds();
        boolean needsHBar;
        boolean needsVBar;
        // An identity rendering transform means the view has not been zoomed or panned, and no
        // scrollbars are shown.
        if (m_canvas.getRenderingTransform().isIdentity()) {
            // Don't display scrollbars.
            needsHBar = false;
            needsVBar = false;
        } else if (svgRect.x > 0 || svgRect.y > 0 || svgRect.width + svgRect.x < canvasRect.width || svgRect.height + svgRect.y < canvasRect.height) {
            // The svg is not adequately covering the canvas.
            HSystem.yak("illegal state");
            m_ignoreScrollChange = false;
            double vbMaxX = viewBox.getMaxX();
            double vbMaxY = viewBox.getMaxY();
            // The whole viewbox lies above or left of the origin, so the diagram is out of view
            // and is zoomed back to fit.
            if (vbMaxX < 0 || vbMaxY < 0) {
                //we have lost sight of the diagram and need to set it back
                m_canvas.zoomFit();
            }
            needsHBar = svgRect.x < 0 || svgRect.width > canvasRect.width;
            needsVBar = svgRect.y < 0 || svgRect.height > canvasRect.height;
        } else {
            needsHBar = svgRect.x < 0 || svgRect.width > canvasRect.width;
            needsVBar = svgRect.y < 0 || svgRect.height > canvasRect.height;
        }
        // show and reset scroll bars
        m_horizontalBar.setVisible(needsHBar);
        m_verticalBar.setVisible(needsVBar);
        if (needsHBar) {
            // The bar value is how far the SVG origin lies left of the canvas. Example: SVG x =
            // -200, width 1000, canvas width 400 gives value 200, extent 400 and maximum 1000.
            m_horizontalBar.setValues(-svgRect.x, canvasRect.width, 0, svgRect.width);
            // Example: a 400 pixel wide canvas gives a block step of 360 and a unit step of 80.
            m_horizontalBar.setBlockIncrement((int) (canvasRect.width * .9f));
            m_horizontalBar.setUnitIncrement((int) (canvasRect.width * .2f));
        }
        if (needsVBar) {
            m_verticalBar.setValues(-svgRect.y, canvasRect.height, 0, svgRect.height);
            m_verticalBar.setBlockIncrement((int) (canvasRect.height * .9f));
            m_verticalBar.setUnitIncrement((int) (canvasRect.height * .2f));
        }

        // repaint on the event dispatch thread when called from elsewhere
        if (!SwingUtilities.isEventDispatchThread()) {
            // Off the event dispatch thread the repaint is queued onto it. On that thread, the
            // repaint in updateAxes covers it.
            SwingUtilities.invokeLater(() -> {
                repaint();
            });
        }
        m_ignoreScrollChange = false;
        updateAxes();
    }

    
    /**
     * Called when the canvas view or contents have changed. If something in the canvas has been rendered, use the viewbox bounds to determine the new axes ranges.
     */
    private void updateAxes() {
        Axis xAxis = m_chart.getXAxis();
        Axis yAxis = m_chart.getYAxis();
        if (xAxis == null || xAxis.getDomain() == null || yAxis == null || yAxis.getDomain() == null) {
            return;
        }
        ((TickCalculator) xAxis.getTickCalculator()).setDomain((NumericRange) xAxis.getDomain());
        ((TickCalculator) yAxis.getTickCalculator()).setDomain((NumericRange) yAxis.getDomain());
        float xmin = (float) xAxis.getDomain().minimum();
        float xmax = (float) xAxis.getDomain().maximum();
        float ymin = (float) yAxis.getDomain().minimum();
        float ymax = (float) yAxis.getDomain().maximum();
        // Before the canvas has a size and rendered content, the axes simply show their full
        // domains.
        if (m_canvas.getWidth() > 0 && m_canvas.getHeight() > 0 && m_canvas.getGraphicsNode() != null) {
            // The view box transform is copied, so adding the painting transform does not alter
            // the canvas's own transform.
            AffineTransform at = new AffineTransform(m_canvas.getViewBoxTransform());
            if (m_canvas.getPaintingTransform() != null) {
                at.preConcatenate(m_canvas.getPaintingTransform());
            }
            Rectangle2D vbr = m_canvas.getViewBoxBounds(at);
            // This is axis units per viewbox pixel. Example: a Y domain of 0..120 over a 600 pixel
            // high viewbox gives 0.2.
            float sx = (xmax - xmin) / (float) vbr.getWidth();
            float sy = (ymax - ymin) / (float) vbr.getHeight();
            AffineTransform axt = new AffineTransform();
            axt.translate(xmin, ymin);
            axt.scale(sx, sy);
            axt.translate(-vbr.getX(), -vbr.getY());
            // These four steps mirror y within [ymin, ymax], y' = ymin + ymax - y, because screen
            // y grows downward and the axis grows upward. Example: with 0..120, a screen value of
            // 30 maps to 90.
            axt.preConcatenate(AffineTransform.getTranslateInstance(0, -ymin));
            axt.preConcatenate(AffineTransform.getScaleInstance(1, -1));
            axt.preConcatenate(AffineTransform.getTranslateInstance(0, ymax - ymin));
            axt.preConcatenate(AffineTransform.getTranslateInstance(0, ymin));
            Rectangle viewport = new Rectangle(m_canvas.getSize());
            Rectangle2D axr = axt.createTransformedShape(viewport).getBounds2D();
            BoundedRangeModel m = m_horizontalBar.getModel();
            // The domain ends are kept while the view touches that edge of the scroll range. The
            // visible bounds replace an end only when content is scrolled out on that side.
            if (m.getValue() > m.getMinimum()) {
                xmin = (float) axr.getMinX();
            }
            if (m.getValue() + m.getExtent() < m.getMaximum()) {
                xmax = (float) axr.getMaxX();
            }
            m = m_verticalBar.getModel();
            // The vertical checks are swapped compared with the horizontal ones because of the Y
            // mirroring. Content hidden below the view lowers ymin, and content hidden above it
            // lowers ymax.
            if (m.getValue() + m.getExtent() < m.getMaximum()) {
                ymin = (float) axr.getMinY();
            }
            if (m.getValue() > m.getMinimum()) {
                ymax = (float) axr.getMaxY();
            }
        }
        xAxis.setRange(new NumericRange(xmin, xmax));
        yAxis.setRange(new NumericRange(ymin, ymax));
        repaint();
    }

    
    /* Simple layout manager which places the scroll bars at the right locations. */
    private class LayoutImpl implements LayoutManager {

        public void addLayoutComponent(String name, Component comp) {
        }

        public void removeLayoutComponent(Component comp) {
        }

        public Dimension preferredLayoutSize(Container parent) {
            return new Dimension();
        }

        public Dimension minimumLayoutSize(Container parent) {
            return new Dimension();
        }

        public void layoutContainer(Container parent) {
            int w = getWidth();
            int h = getHeight();
            Insets insets = parent.getInsets();
            // The overridden axisWidth ignores its Graphics argument, which is why null can be
            // passed. The Y axis width is the strip left of the canvas, and the X axis width is
            // used as the strip height above it.
            int axWidth = m_chart.axisWidth(null, m_chart.getYAxis());
            int axHeight = m_chart.axisWidth(null, m_chart.getXAxis());
            Dimension hbarDim = m_horizontalBar.isVisible() ? m_horizontalBar.getPreferredSize() : null;
            Dimension vbarDim = m_verticalBar.isVisible() ? m_verticalBar.getPreferredSize() : null;
            // allocate the remaining real-estate between the canvas
            int canvasWidth = w - insets.left - insets.right - axWidth - (vbarDim != null ? vbarDim.width : 0);
            int canvasHeight = h - insets.top - insets.bottom - axHeight - (hbarDim != null ? hbarDim.height : 0);

            // When there is no room left, nothing is repositioned and the previous bounds stay.
            if (canvasWidth > 0 && canvasHeight > 0) {
                // position the graph
                Insets chartInsets = m_chart.getInsets();
                // The chart covers the canvas plus the axis strips, so the axes line up with the
                // canvas edges.
                m_chart.setBounds(insets.left, insets.top, canvasWidth + axWidth + chartInsets.right, canvasHeight + axHeight + chartInsets.bottom);
                // position the canvas
                m_canvas.setBounds(insets.left + axWidth, insets.top + axHeight, canvasWidth, canvasHeight);
                // put the (shown) scroll bars in place
                if (hbarDim != null) {
                    m_horizontalBar.setBounds(m_canvas.getX(), m_canvas.getY() + canvasHeight, canvasWidth, hbarDim.height);
                }
                if (vbarDim != null) {
                    m_verticalBar.setBounds(m_canvas.getX() + canvasWidth, m_canvas.getY(), vbarDim.width, canvasHeight);
                }
            }
        }
    }

    
    /**
     * Custom tick calculator that keeps the number of intervals within bounds and limits the total tick count.
     */
    private class TickCalculator extends DefaultNumericTickCalculator {

        private final Tick[] noTicks = new Tick[0];
        private double minIntervals = 4.0;
        private double maxIntervals = 10.0;
        private static final int MAX_TICKS = 500;
        private NumericRange m_domain;

        /**
         * Specifies the domain over which the axis will operate, and hence over which ticks must be drawn, and labels generated.
         * 
         * @param domain
         *            the range of values that the axis will operate over
         */
        public void setDomain(NumericRange domain) {
            // The domain is replaced only when it differs from the stored one. Passing null clears
            // it.
            if (domain == null ? m_domain != null : !domain.equals(m_domain)) {
                m_domain = domain;
            }
        }

        
        /**
         * Gets the domain over which the axis will operate.
         * 
         * @return the domain for the axis
         * @see #setDomain(com.jidesoft.range.NumericRange)
         */
        public NumericRange getDomain() {
            return m_domain;
        }

        
        public Tick[] calculateTicks(Range<Double> r) {
            if (r == null)
                return new Tick[0];
            double min = r.minimum();
            double max = r.maximum();
            if (Double.isNaN(min) || Double.isNaN(max))
                return noTicks;
            assert max >= min : "Max >= Min; max is " + max + ", min is " + min;
            double range = max - min;

            // too small a range and calculation fails
            // but most importantly, make sure some ticks are created
            if (range < 0.00000001d)
                range = 0.00000001d;
            double rangeLog = Math.log10(range);

            // Calculate increment how much approximately the range can take up
            double increment = Math.pow(10, Math.ceil(rangeLog - 1));
            // With a ratio below 2, doubling or halving could jump past the whole allowed band,
            // and the loop would never end.
            assert (maxIntervals / minIntervals) >= 2.0;

            // If this causes too few or too many ticks, double/halve it until it is within the permitted number of
            // intervals.
            // The value for maxIntervals/minIntervals must be at least 2 for this to work.
            double numIntervals;
            do {
                numIntervals = range / increment;
                if (numIntervals > maxIntervals)
                    increment *= 2.0;
                else if (numIntervals < minIntervals)
                    increment /= 2.0;
            } while ((numIntervals < minIntervals) || (numIntervals > maxIntervals));

            double interval = increment / getMinorTickIntervalBetweenMajors();

            // work out where the first tick is going to be.
            double start = Math.ceil(min / increment) * increment;
            List<Tick> ticks = new ArrayList<Tick>();

            // An exact domain minimum is honoured without approximation
            if (getDomain() != null && getDomain().getMin() == min) {
                start = min;
            }

            // add minor ticks backwards to a major tick
            double i = start - interval;
            // Minor ticks before the first major tick stop at min and at one major interval's
            // worth.
            while (i > min && ticks.size() < getMinorTickIntervalBetweenMajors()) {
                ticks.add(new Tick(i));
                i -= interval;
            }

            // A tolerance of a thousandth of a minor interval lets a tick at max survive rounding
            // errors from repeated addition.
            double maxAllowingForOverflow = max + interval / 1000.0;
            // MAX_TICKS caps the list if the range and increment would yield too many ticks.
            for (double x = start; x < maxAllowingForOverflow && ticks.size() < MAX_TICKS; x += increment) {
                // -0.0 == 0.0 is true, so this also rewrites +0.0, which gives the same value.
                if (x == -0.0)
                    x = 0.0; // Check for negative zero values which cause confusion.

                // A nonzero scale shifts the labelled value by that power of ten. The tick itself
                // stays at x.
                double scaled = (getScale() == 0) ? x : x * Math.pow(10, getScale());
                String label = getNumberFormat().format(scaled);
                if (label.startsWith("-0")) {
                    try {
                        // number format will return "-0" even when the value is just -0.0 after rounding
                        // so strip off the minus sign explicitly.
                        Number n = getNumberFormat().parse(label);
                        if (n != null && n.floatValue() == -0.0)
                            label = label.substring(1);
                    } catch (ParseException e) {
                        // if it's not a number, leave it as-is.
                    }
                }
                ticks.add(new Tick(x, label));
                // add minor ticks on the forward side of a major tick
                if (x <= max) {
                    // Minor ticks after a major tick stop at max, so none are drawn outside the
                    // range.
                    for (int j = 1; j < getMinorTickIntervalBetweenMajors(); j++) {
                        double position = x + (j * interval);
                        if (position > max)
                            break;
                        ticks.add(new Tick(position));
                    }
                }
            }
            return ticks.toArray(new Tick[ticks.size()]);
        }
    }
}
