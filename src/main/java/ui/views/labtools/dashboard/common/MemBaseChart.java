/*
 * Draws a horizontal bar chart of memory timing margins for one group (m_topIdx) of a memory
 * dashboard, in read or write mode. On construction, _createRowData asks the MemDashboardHolder
 * for (left margin, center, right margin) triplets per nibble, bit or byte. It stacks them into
 * rows 10 y-units apart, with label-only rows between groups, and records the narrowest and widest
 * spans. Subclasses then set ranges and axes through the abstract _initRanges and _initXAxis and
 * build models through the _addModel family. The class also supplies full-axis bounds for zooming,
 * byte and bit tick labels for write mode, and a cursor overlay kept in the frame's layered pane
 * while the chart is displayed.
 */
package ui.views.labtools.dashboard.common;

import com.jidesoft.chart.Orientation;
import com.jidesoft.chart.axis.DefaultNumericTickCalculator;
import com.jidesoft.chart.axis.Tick;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.MainWindow;
import ui.frmwork.graphicalview.GraphicalView;
import ui.frmwork.graphicalview.GraphicalViewPanEvent;
import ui.menu.HPopupMenu;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;
import ui.utils.jide.chart.ChartMultiModeSupport;
import ui.utils.jide.chart.ChartView;
import ui.utils.swing.SwingUtils;
import ui.views.HInternalFrame;

public abstract class MemBaseChart<T> extends ChartView
{
    
    /**
     * Pairs a row's label text with its y position in chart units; rows built by _createRowData
     * are 10 units apart, so y also orders the labels from bottom to top.
     */
    public class MemYAxisLabel
    {
        protected String m_sLabel;
        protected int m_yVal;
        
        public MemYAxisLabel(String s, int y)
        {
            m_sLabel = s;
            m_yVal = y;
        }
        
        public String getLabelString()
        {
            return m_sLabel;
        }
        
        public int getYval()
        {
            return m_yVal;
        }
    }
    
    /**
     * Bar thickness before SwingUtils.scaleSize adjusts it for display scaling in _init.
     */
    protected static final int BAR_WIDTH = 12;
    
    protected static String PICO_SECOND_LABEL = "Time (ps)";
    protected static String TAP_LABEL = "Tap ";
	
	/**
	 * Source of all row data; it is read during construction and nulled by cleanup.
	 */
	protected MemDashboardHolder<T> m_memDashboardHolder;
	
    protected T m_mem;

    /** index of the top group */
    protected int m_topIdx;
    
    protected int m_rankIdx = 0;

    /** true for read mode, false for write mode */
    protected boolean m_isReadMode;

    protected boolean m_leftAligned;

    /** x axis */
    protected int m_minXRange;
    /**
     * Filled by the subclass's _initRanges; getFullXAxisMin and getFullXAxisMax report m_minXRange
     * and this value as the full x axis.
     */
    protected int m_maxXRange;
    protected int m_midXRange;
    /**
     * Top of the y axis: _createRowData raises it by 10 for each row and spacer, and
     * getFullYAxisMax, zoomNicely, getDeltaY and the tick calculators all start from it.
     */
    protected int m_maxY;
    protected int m_deltaY;
    
    /**
     * Narrowest fromPt..toPt span seen by compareMarginWidth; it is -1 before the first row, so
     * the first call initializes all four margin fields.
     */
    protected int m_minMarginWidth;
    /**
     * After row building, the min left and right fields hold the span of the narrowest row (the
     * last one on ties), m_maxRightMargin the largest right end and m_maxLeftMargin the smallest
     * left end.
     */
    protected int m_minLeftMargin, m_minRightMargin, m_maxRightMargin, m_maxLeftMargin;
    /**
     * Counted in m_rowsMargins order, label rows included.
     */
    protected int m_idxRowSmallestMarginWidth;

    /**
     * Height in y units of one group of rows, taken from the first group; it stays -1 in non-bit
     * write mode.
     */
    protected int m_majorInterval = - 1;
    
    /**
     * One entry per row in build order, from the bottom of the chart upward; byte label rows carry
     * a null triplet so they only take space. _createRowData appends to this list.
     */
    protected ArrayList<Pair<MemBaseChart<T>.MemYAxisLabel, Triplet<Integer, Integer, Integer>>> m_rowsMargins = new ArrayList<Pair<MemBaseChart<T>.MemYAxisLabel, Triplet<Integer, Integer, Integer>>>();

    protected JPopupMenu m_popup = null;

    protected GraphicalView.CursorExtension m_cursorExt = new GraphicalView.CursorExtension();

    protected ChartStyle m_greenStyle;
    protected ChartStyle m_yellowStyle;
    protected ChartStyle m_redStyle;
    protected ChartStyle m_orangeStyle;

	
	public MemBaseChart(MainWindow mainWindow, MemDashboardHolder<T> holder, int topIdx, int rankIdx, boolean isReadMode)
	{
	    // Order matters: the holder, indices and mode must be stored before _createRowData reads
	    // them, and _initRanges runs a second time after the rows exist so ranges can use the
	    // collected margins. These overridable calls run before subclass field initializers.
	    super(mainWindow, holder.getTitle(), holder.getResource());
	    m_memDashboardHolder = holder;
	    m_mem = m_memDashboardHolder.getMem();
	    m_topIdx = topIdx;
	    m_rankIdx = rankIdx;
	    m_isReadMode = isReadMode;
	    m_leftAligned = isLeftAligned();
	    _createRowData();
	    _initRanges();
	    _initXAxis();
	    setBarsGrouped(true);
	    setBarGap(5);
	    setShadowVisible(false);
	    setHorizontalGridLinesVisible(false);
	    setVerticalGridLinesVisible(false);	    
	}
	
    /**
     * Called from the constructor, so an override runs before the subclass's own fields are
     * initialized.
     */
    public boolean isLeftAligned()
    {
        return true;
    }
    
    
    /**
     * Walks groups from the last index down to 0 and, inside each group, rows from the last index
     * down to 0, so index 0 ends up highest on the chart. Each data row adds 10 to m_maxY before
     * taking it as its y. Example in read data-bus mode with 2 bytes of 4 nibbles: Byte 1 nibbles
     * sit at 20..50 with the label at 60 and a spacer to 70, Byte 0 nibbles sit at 80..110 with
     * the label at 120, and m_maxY ends at 130.
     */
    protected void _createRowData()
    {
        _initRanges();
        int rowIdx = 0;
        // Reset so the first compareMarginWidth call initializes the margin fields.
        m_minMarginWidth = -1;
        m_idxRowSmallestMarginWidth = 0;
        m_majorInterval = -1;
        m_maxY = 10; // starting point
        
        if (m_isReadMode)
        {
            if (m_memDashboardHolder.isDefaultDataMode(false)) // reading in data bus data mode
            {

                ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>> bytesPico = m_memDashboardHolder.getReadDefaultBytesData(m_topIdx, 0, true);
                // Only the pico triplets supply margins; the tap lists are used just for their
                // sizes.
                ArrayList<ArrayList<Triplet<Integer, Integer, Integer>>> bytesTab = m_memDashboardHolder.getReadDefaultBytesData(m_topIdx, 0, false);
                
                for (int ii = bytesTab.size() - 1; ii >= 0; ii--) // goes from Byte n [...] to Byte 0, going up
                {              
                    ArrayList<Triplet<Integer, Integer, Integer>> nibblesPico = bytesPico.get(ii);                  
                    ArrayList<Triplet<Integer, Integer, Integer>> nibblesTab = bytesTab.get(ii);
                    
                    // (nibbles + 2) * 10 covers the nibble rows, the byte label row and the
                    // spacer; 4 nibbles give 60.
                    if (m_majorInterval < 0)
                        m_majorInterval = (nibblesTab.size() + 2) * 10;
                    
                    for (int jj = nibblesTab.size() - 1; jj >= 0 ; jj--) // goes from nibble 3 [...] to nibble 0, going up
                    {                                           
                        m_maxY = m_maxY + 10;
                        
                        String tip = "";
                        MemYAxisLabel yAxisLabel = new MemYAxisLabel("     Nibble " + jj, m_maxY);
                        
                        Triplet<Integer, Integer, Integer> picoTriplet = nibblesPico.get(jj);

                        m_rowsMargins.add(new Pair<MemYAxisLabel, Triplet<Integer, Integer, Integer>>(yAxisLabel, picoTriplet));
                        
                        compareMarginWidth(rowIdx, picoTriplet.getObj1(), picoTriplet.getObj2(), picoTriplet.getObj3());
                        rowIdx++;
                    }
                    
                    String tip = "";
                    m_maxY = m_maxY + 10; 
                    MemYAxisLabel yAxisLabel = new MemYAxisLabel(" Byte " + (ii), m_maxY);
                    // Label-only row marked by the null triplet; it still takes a rowIdx so
                    // indices stay equal to positions in m_rowsMargins.
                    m_rowsMargins.add(new Pair<MemYAxisLabel, Triplet<Integer, Integer, Integer>>(yAxisLabel, null)); 
                    rowIdx++;

                    m_maxY += 10;
                }
            }
            else // reading in tap mode
            {
                ArrayList<Triplet<Integer, Integer, Integer>> nibblesPico = m_memDashboardHolder.getReadBytesData(m_topIdx, 0, true);                  
                ArrayList<Triplet<Integer, Integer, Integer>> nibblesTab = m_memDashboardHolder.getReadBytesData(m_topIdx, 0, false);
                
                // A single group, so the + 1 covers only the spacer added after the loop.
                if (m_majorInterval < 0)
                    m_majorInterval = (nibblesTab.size() + 1) * 10;  
                
                for (int ii = nibblesTab.size() - 1; ii >= 0 ; ii--) // goes from nibble 3 [...] to nibble 0, going up
                {
                    m_maxY = m_maxY + 10;
                    
                    Triplet<Integer, Integer, Integer> picoTriplet = nibblesPico.get(ii);
                    
                    String tip = "";
                    MemYAxisLabel yAxisLabel = new MemYAxisLabel("     Nibble " + ii, m_maxY);
                    
                    m_rowsMargins.add(new Pair<MemYAxisLabel, Triplet<Integer, Integer, Integer>>(yAxisLabel, picoTriplet));

                    compareMarginWidth(rowIdx, picoTriplet.getObj1(), picoTriplet.getObj2(), picoTriplet.getObj3());
                    rowIdx++;
                }
                m_maxY = m_maxY + 10;
            }
        }
        else // write mode
        {
            int bytesPicoSize = m_memDashboardHolder.getWriteDBSize();

            if (m_memDashboardHolder.hasBitLevel())
            {
                // Bit layout starts at 0 instead of 10, so the first bit row sits at y 10.
                m_maxY = 0;
                
                for (int ii = bytesPicoSize - 1; ii >= 0 ; ii--)
                {
                    ArrayList<Triplet<Integer, Integer, Integer>> bitsPico = m_memDashboardHolder.getWriteBitsData(ii, 0);
                    
                    if (m_majorInterval < 0)
                        m_majorInterval = (bitsPico.size() + 2) * 10;

                    for (int jj = bitsPico.size() - 1; jj >= 0 ; jj--)
                    {
                        m_maxY = m_maxY + 10;                       
                        String tip = "";
                        MemYAxisLabel yAxisLabel = new MemYAxisLabel("     Bit " + (jj), m_maxY);
                        Triplet<Integer, Integer, Integer> picoTriplet = bitsPico.get(jj);
                        m_rowsMargins.add(new Pair<MemYAxisLabel, Triplet<Integer, Integer, Integer>>(yAxisLabel, picoTriplet));
                        compareMarginWidth(rowIdx, picoTriplet.getObj1(), picoTriplet.getObj2(), picoTriplet.getObj3());
                        rowIdx++;
                    }


                    String tip = "";
                    m_maxY = m_maxY + 10; // setting in "full" bars mode a rang big enough to separate from the next bit

                    MemYAxisLabel yAxisLabel = new MemYAxisLabel(" Byte " + (ii), m_maxY);
                    m_rowsMargins.add(new Pair<MemYAxisLabel, Triplet<Integer, Integer, Integer>>(yAxisLabel, null)); // *** just to change row !
                    m_maxY += 10;

                    rowIdx++;
                }           
            }
            else
            {
                // One row per byte, taken by index ww from a single list, with no label or spacer
                // rows.
                ArrayList<Triplet<Integer, Integer, Integer>> writeBytesData = m_memDashboardHolder.getWriteBytesData(0, 0);
                
                for (int ww = bytesPicoSize - 1; ww >= 0 ; ww--)
                {
                    m_maxY = m_maxY + 10;
                    
                    Triplet<Integer, Integer, Integer> picoTriplet = writeBytesData.get(ww);
                    
                    String tip = "";
                    MemYAxisLabel yAxisLabel = new MemYAxisLabel("Byte " + ww, m_maxY);

                    m_rowsMargins.add(new Pair<MemYAxisLabel, Triplet<Integer, Integer, Integer>>(yAxisLabel, picoTriplet));

                    // The post-increment passes the current row index, then advances it.
                    compareMarginWidth(rowIdx++, picoTriplet.getObj1(), picoTriplet.getObj2(), picoTriplet.getObj3());
                }
            }
        }
    }
    
    /**
     * Converts a row's triplet into a span fromPt..toPt, where fromPt is the distance between
     * center and left margin and toPt is center plus right margin. Example: left 3, center 10,
     * right 4 gives fromPt 7, toPt 14, width 7.
     */
    protected void compareMarginWidth(int idx, int leftMargin, int centerPt, int rightMargin)
    {
        int fromPt = Math.abs(centerPt - leftMargin);
        int toPt = centerPt + rightMargin;
        
        // if leftMargin = 0 and rightMargin = 0 and pt = 0 => empty bar! 
        if (toPt - fromPt < 2)
        {
            fromPt--;
            toPt++;
        }
        
        // The <= 0 test catches the -1 sentinel, so the first row sets the min and max fields
        // alike.
        if (m_minMarginWidth <= 0)
        {
            m_minLeftMargin = fromPt;
            m_maxLeftMargin = fromPt;
            m_minRightMargin = toPt;
            m_maxRightMargin = toPt;
            
            m_minMarginWidth = toPt - fromPt;
            m_idxRowSmallestMarginWidth = idx;
        }
        else
        {
            int marginWidth = toPt - fromPt;
            if (m_minMarginWidth > marginWidth)
            {
                m_minMarginWidth = marginWidth;
                m_idxRowSmallestMarginWidth = idx;
            }
            // Runs after a new minimum is set and also on ties, so the min margins follow the last
            // row with the narrowest width.
            if (m_minMarginWidth == marginWidth)
            {
                m_minLeftMargin = fromPt;
                m_minRightMargin = toPt;
            }
            if (m_maxRightMargin < toPt)
                m_maxRightMargin = toPt;
            // Tracks the smallest fromPt, the leftmost start of any row.
            if (m_maxLeftMargin > fromPt)
                m_maxLeftMargin = fromPt;
        }
    }

    protected abstract void _initRanges();
    
    protected abstract void _initXAxis();

    public abstract boolean isPicoChart();
    
    public abstract void _createModels();
    
    public abstract void addModels(Triplet<Integer, Integer, Integer> triplet, int rowIdx, MemYAxisLabel yAxisLabel, int rangeIdx);
    

    protected abstract void _addModel(int leftMargin, int centerPt, int rightMargin, MemYAxisLabel yAxisLabel, boolean isPico);
    
    protected abstract void _addModel(double value, int leftMargin, int centerPt, int rightMargin, boolean isPico);
    	
	protected abstract void _addModel(int leftMargin, int rightMargin, MemYAxisLabel yAxisLabel, boolean isPico);
	
	protected abstract void _addModel(double value, int leftMargin, int rightMargin, boolean isPico);
    
	@Override
	protected void _init()
	{
	    // The four styles differ only in their MemUtils colour; each draws horizontal bars of the
	    // scaled BAR_WIDTH.
	    m_redStyle = new ChartStyle(MemUtils.RED, false, false, true);
	    m_redStyle.setBarOrientation(Orientation.horizontal);
	    m_redStyle.setBarWidth(SwingUtils.scaleSize((float) BAR_WIDTH));
	    
	    m_greenStyle = new ChartStyle(MemUtils.GREEN, false, false, true);
	    m_greenStyle.setBarOrientation(Orientation.horizontal);
	    m_greenStyle.setBarWidth(SwingUtils.scaleSize((float) BAR_WIDTH));
	    
	    m_yellowStyle = new ChartStyle(MemUtils.YELLOW, false, false, true);
	    m_yellowStyle.setBarOrientation(Orientation.horizontal);
	    m_yellowStyle.setBarWidth(SwingUtils.scaleSize((float) BAR_WIDTH));
	    
	    m_orangeStyle = new ChartStyle(MemUtils.ORANGE, false, false, true);
	    m_orangeStyle.setBarOrientation(Orientation.horizontal);
	    m_orangeStyle.setBarWidth(SwingUtils.scaleSize((float) BAR_WIDTH));
	}
	
	
	public int getTopIdx()
	{
	    return m_topIdx;
	}
	
	
	public int getMinLeftMargin()
	{
	    return m_minLeftMargin;
	}
	
	public int getMidXRange()
	{
	    return m_midXRange;
	}
	
	public int getMinRightMargin()
	{
	    return m_minRightMargin;
	}
	
	@Override
	public BigDecimal getFullXAxisMin()
	{
		return BigDecimal.valueOf(m_minXRange);
	}

	@Override
	public BigDecimal getFullXAxisMax()
	{
		return BigDecimal.valueOf(m_maxXRange);
	}

	@Override
	public BigDecimal getFullYAxisMin()
	{
		// The y axis starts at 0, below the lowest row at 10 or 20.
		return BigDecimal.ZERO;
	}

	@Override
	public BigDecimal getFullYAxisMax()
	{
		return BigDecimal.valueOf(m_maxY);
	}

	@Override
	public Range<?> getXAxisSelectionRange()
	{
		// No selection is tracked, so both selection ranges are null.
		return null;
	}

	@Override
	public Range<?> getYAxisSelectionRange()
	{
		return null;
	}

	@Override
	public Range<?> createXAxisRange(double min, double max)
	{
		return new NumericRange(min, max);
	}

	@Override
	public Range<?> createYAxisRange(double min, double max)
	{
		return new NumericRange(min, max);
	}

	@Override
	public boolean containsChartable(Point2D topLeft, Point2D bottomRight, ChartModel model, int index)
	{
		// Reports no model point inside a rectangle, so area selection picks nothing.
		return false;
	}

	@Override
	public void updateStatusInfo(MouseEvent e)
	{
	}

	@Override
	public void showPopupMenu(MouseEvent e)
	{
		// A new empty, non-opaque HPopupMenu is created on each trigger and kept in m_popup.
		m_popup = new HPopupMenu();
		m_popup.setOpaque(false);
		SwingUtils.showPopup(m_popup, e);
	}

	@Override
	protected ChartMultiModeSupport createMultiModeSupport()
	{
		return new ChartMultiModeSupport(this);
	}

    @Override
    public void addNotify()
    {
        // Once the chart joins a hierarchy, the cursor overlay goes into the root JFrame's
        // DRAG_LAYER above other content and listens to the frame's component events. Its bounds
        // are then sized to cover the whole frame. The assertion expects a JFrame root, and the
        // cast fails for any other root.
        super.addNotify();
        Component root = SwingUtilities.getRoot(this);
        assert root instanceof JFrame;
        // register mouse cursor extension
        JLayeredPane layerPane = ((JFrame) root).getRootPane().getLayeredPane();
        layerPane.add(m_cursorExt, JLayeredPane.DRAG_LAYER);
        root.addComponentListener(m_cursorExt);
        // update the extension's bounds
        m_cursorExt.setBounds(new Rectangle(root.getSize()));
    }

    @Override
    public void removeNotify()
    {
        // Undoes addNotify before the superclass detaches, while SwingUtilities.getRoot can still
        // find the frame; it is skipped when cleanup has already nulled the overlay or the root is
        // not a JFrame.
        Component root = SwingUtilities.getRoot(this);
        if (m_cursorExt != null && root instanceof JFrame)
        {
            // remove mouse cursor extension
            JLayeredPane layerPane = ((JFrame) root).getRootPane().getLayeredPane();
            layerPane.remove(m_cursorExt);
            root.removeComponentListener(m_cursorExt);
        }
        super.removeNotify();
    }

    @Override
    public void paint(Graphics g)
    {
        super.paint(g);
        // update the cursor position and repaint
        m_cursorExt.setPosition(SwingUtils.getPointerLocation(m_cursorExt.getParent()));
        m_cursorExt.repaint();
    }

	@Override
	public HInternalFrame getView()
	{
		return null;
	}

	/**
	 * Panning events are ignored.
	 */
	@Override
	public void panStarted(GraphicalViewPanEvent e)
	{
	}

	@Override
	public void panChanged(GraphicalViewPanEvent e)
	{
	}

	@Override
	public void panFinished(GraphicalViewPanEvent e)
	{
	}
	
    protected abstract double getFactor4NicelyZoom();

    /**
     * Keeps the full x range and shows the top 1/factor of the y axis. Example: m_maxY 130 with
     * factor 2 shows y 65 to 130. Clamping the factor to at least 1 turns a factor below 1 into
     * the full range 0..m_maxY instead of a range that starts below 0.
     */
    public void zoomNicely()
    {
        // set the range for x axis
        Range<?> newRawXRange = createXAxisRange(getFullXAxisMin().doubleValue(), getFullXAxisMax().doubleValue());

        double factor = getFactor4NicelyZoom();
        factor = factor < 1 ? 1 : factor; // avoid disappearing bars
        // zoom to the factor from the top of the chart
        double maxY = getFullYAxisMax().doubleValue();
        Range<?> newRawYRange = createYAxisRange(maxY - maxY / factor, maxY);

        // fire range changes
        zoomRange(newRawXRange, newRawYRange);
    }

	
    /**
     * Scales an offset of 6 down by how far the view is zoomed out relative to m_maxY, using
     * integer division. Example with m_maxY 130: a visible range of 65 gives 130/65 = 2 and 6/2 =
     * 3, a range of 20 gives 6 and 6/6 = 1, and a range of 10 gives 13 and 0. The result is 6 when
     * the range exceeds m_maxY and 0 when either value is not positive.
     */
    protected int getDeltaY()
    {
        int y = 0;
        
        int yRange = Math.abs((int)getYEnd() - (int)getYStart());
        
        if (m_maxY > 0 && yRange > 0)
        {
            if (yRange > m_maxY)
                y = 6;
            else
                y = 6 / Math.max(1, m_maxY / yRange);
        }  
        
        return y;
    }
    
    /**
     * Bits per byte used by the bit-mode tick labels.
     */
    protected abstract int getNumDisplayedBitsForByte();
    
    /**
     * Number of ticks the bit-mode calculator emits.
     */
    protected abstract int getMaxYTicksIdx();
    
    /**
     * Write-mode y ticks ignore the requested range; labels are placed 10 units apart from m_maxY
     * - 10 downward, and the first tick gets index 0.
     */
    protected DefaultNumericTickCalculator getNumericTickCalculatorWriteMode(boolean isBitMode)
    {
        if (isBitMode)
            return new DefaultNumericTickCalculator()
            {
                // With 8 bits the interval is 10: index 0 gives Byte 0, 1..8 give Bit 0..7, 9
                // gives a blank spacer, and 10 gives Byte 1.
                private String getLabel(int idx, int totalBits)
                {
                    // one row per bit plus the byte label row and a separator row
                    int interval = totalBits + 2;
                    
                    int remainder = idx % interval;
                    
                    if (remainder == 0)
                        return " Byte " + idx / interval + "      ";
                    else if (remainder > totalBits)
                        return "";
                    else
                        return " Bit " + (remainder - 1);
                }

                public Tick[] calculateTicks(Range<Double> r)
                {
                    double increment = 10;
                    
                    int totalBits = getNumDisplayedBitsForByte();
                    
                    int maxIdx = getMaxYTicksIdx();

                    List<Tick> ticks = new ArrayList<Tick>();
                    // In the bit-level write layout the last byte label is followed by a 10-unit
                    // spacer, so m_maxY - 10 is that label's y and Byte 0 lands on it, with Bit 0
                    // at m_maxY - 20.
                    double x = m_maxY - 10;
                    
                    for (int idx = maxIdx - 1; idx >= 0; idx--)
                    {
                        // actualIdx counts up from 0 while idx counts down, so labels run from top
                        // to bottom.
                        int actualIdx = maxIdx - (idx + 1);
                        String label = getLabel(actualIdx, totalBits);
                        ticks.add(new Tick(x, label));
                        
                        x -= increment;
                    }
                    return ticks.toArray(new Tick[ticks.size()]);
                }
            };
        else
            return new DefaultNumericTickCalculator()
            {
                // One Byte label per write data byte, with Byte 0 on the top tick and each
                // following byte 10 units lower.
                public Tick[] calculateTicks(Range<Double> r)
                {
                    double increment = 10;

                    List<Tick> ticks = new ArrayList<Tick>();
                    double x = m_maxY - 10;

                    int writeDBSize = m_memDashboardHolder.getWriteDBSize();
                    
                    for (int idx = writeDBSize - 1; idx >= 0; idx--)
                    {
                        int actualIdx = writeDBSize - (idx + 1);
                        String label = " Byte " + actualIdx;
                        ticks.add(new Tick(x, label));
                        
                        x -= increment;
                    }
                    return ticks.toArray(new Tick[ticks.size()]);
                }
            };
    }
    
    
    /**
     * removeNotify is called here directly so the cursor extension leaves the frame's layers
     * before the field is set to null. If the chart is no longer attached to a JFrame root, there
     * is nothing to remove.
     */
    @Override
    public void cleanup()
    {
        if (m_cursorExt != null)
            removeNotify();
        
        // Nulled only after removeNotify has run, so the null check in removeNotify skips overlay
        // removal on any later call.
        m_cursorExt = null;
        m_rowsMargins = null;
        m_memDashboardHolder = null;
        m_mem = null;
        
        // The superclass cleanup runs last, after this class has released its references.
        super.cleanup();        
    }
    
}
