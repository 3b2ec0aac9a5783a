/*
 * Renders a hardware serial-I/O scan as a 2D chart over horizontal and vertical scan positions,
 * leaving the concrete chart model and legend to subclasses. setSioScan reads the step sizes and
 * UI range from the scan's parameters and widens the axis limits, then createModels builds the
 * model and calls updatePlot. updatePlot reloads every scan point, tracks the BER range and the
 * sorted distinct rows and columns, and then resets axes, legend, zoom and undo. The row and
 * column lists drive both mouse-to-bin lookup and the conversion of X tick positions into Unit
 * Interval labels.
 */
package ui.views.labtools.serial;

import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.AxisPlacement;
import com.jidesoft.chart.axis.IntegerAxis;
import com.jidesoft.chart.axis.Tick;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.range.IntegerRange;
import com.jidesoft.range.Range;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;

import ui.MainWindow;
import ui.data.labtools.serial.HardwareSioManager;
import ui.data.labtools.serial.HardwareSioScan;
import ui.data.labtools.serial.HardwareSioScanPoint;
import ui.data.labtools.serial.HardwareSioScanPointIter;
import ui.data.labtools.serial.HardwareSioScanPointVector;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.graphicalview.GraphicalView;
import ui.frmwork.graphicalview.GraphicalViewPanEvent;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.menu.ZoomMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.HDefaultChartModel;
import ui.utils.jide.chart.ChartView;
import ui.utils.swing.SwingUtils;
import ui.views.HInternalFrame;
import ui.views.ProjectTab;
import ui.views.cmdhandler.labtools.serial.WriteSioScan;

/**
 * Subclasses supply createChartModel and updateLegend, and may override addScanPoint, which
 * updatePlot calls once for each scan point.
 */
public abstract class Scan2dBaseChart extends ChartView {

    protected HardwareSioScanPlotsView m_view;

    protected HardwareSioScan m_scan;

    /**
     * Distinct scan Y and X values, sorted ascending at the end of each updatePlot; bin lookup and
     * X label conversion both depend on that order.
     */
    protected ArrayList<Integer> m_rowIndices;
    protected ArrayList<Integer> m_colIndices;

    /**
     * Seeded so the first point replaces both; Double.MIN_VALUE is the smallest positive double,
     * not a negative number.
     */
    protected double m_lowBer = Double.MAX_VALUE;
    protected double m_highBer = Double.MIN_VALUE;

    protected NumberFormat m_uiFormatter = new DecimalFormat("#.###");

    /**
     * Axis limits are the scan's extreme positions widened by half a step on each side, so the
     * outer bins are fully visible.
     */
    protected int m_horzIncrement;
    protected int m_horzMin;
    protected int m_horzMax;
    protected double m_lowUI;
    protected double m_highUI;

    protected int m_vertIncrement;
    protected int m_vertMin;
    protected int m_vertMax;

    protected static String X_AXIS_LABEL = "Unit Interval";
    protected static String Y_AXIS_LABEL = "Voltage (Codes)";

    /**
     * Maps a scan (x, y) pair to an index into the default chart model; getPixelForScanXY reads
     * it, and updatePlot clears it before reloading.
     */
    protected HashMap<Pair<Integer, Integer>, Integer> m_pixelHash;
    protected GraphicalView.CursorExtension m_cursorExt = new GraphicalView.CursorExtension();
    protected JPopupMenu m_popup = null;

    /**
     * setSioScan runs last and calls createModels, so the subclass overrides of createChartModel
     * and updatePlot run before the subclass constructor body and its field initializers.
     */
    public Scan2dBaseChart(MainWindow mainWindow, HardwareSioScanPlotsView view) {
        super(mainWindow, view.getTitle(), view.getResource());
        m_view = view;
        m_pixelHash = new HashMap<>();
        m_rowIndices = new ArrayList<>();
        m_colIndices = new ArrayList<>();
        setHorizontalGridLinesVisible(false);
        setVerticalGridLinesVisible(false);
        setAllowTickLabelOverlap(false);
        setSioScan(view.getScan());
    }

    public void valueChanged(ListSelectionEvent e) {
        // NOP
    }

    /*
     * ADDNOTIFY AND REMOVENOTIFY
     * 
     * The cursor extension component is added to the root frame's layered
     * pane while this chart is displayed and removed again afterwards.
     */
    @Override
    public void addNotify() {
        // super.addNotify runs first so the component hierarchy, and with it the root frame, is in
        // place before the cursor overlay is attached.
        super.addNotify();
        Component root = SwingUtilities.getRoot(this);
        assert (root instanceof JFrame);
        JLayeredPane layerPane = ((JFrame) root).getRootPane().getLayeredPane();
        layerPane.add(m_cursorExt, JLayeredPane.DRAG_LAYER);
        root.addComponentListener(m_cursorExt);
        // The overlay covers the whole frame, and as a component listener it can follow later
        // resizes.
        m_cursorExt.setBounds(new Rectangle(root.getSize()));
    }

    @Override
    public void removeNotify() {
        // Detaching happens before super.removeNotify, while the root frame can still be reached
        // from this chart.
        Component root = SwingUtilities.getRoot(this);
        assert (root instanceof JFrame);
        JLayeredPane layerPane = ((JFrame) root).getRootPane().getLayeredPane();
        layerPane.remove(m_cursorExt);
        root.removeComponentListener(m_cursorExt);
        super.removeNotify();
    }

    /*
     * PAINT OVERRIDE
     */
    @Override
    public void paint(Graphics g) {
        super.paint(g);
        // After each chart repaint, the overlay cursor is moved to the current pointer location in
        // the overlay's parent coordinates.
        m_cursorExt.setPosition(SwingUtils.getPointerLocation(m_cursorExt.getParent()));
        m_cursorExt.repaint();
    }

    /*
     * CREATE MODELS
     */
    protected void createModels() {
        createChartModel();
        updatePlot();
    }

    protected abstract void createChartModel();

    public void updatePlot() {
        if (m_scan == null) {
            return;
        }
        // All derived state is reset so a regenerate does not mix old bins or BER limits with the
        // new data.
        m_pixelHash.clear();
        m_rowIndices.clear();
        m_colIndices.clear();
        m_lowBer = Double.MAX_VALUE;
        m_highBer = Double.MIN_VALUE;
        ChartModel model = getModel();
        if (model instanceof HDefaultChartModel) {
            ((HDefaultChartModel) model).clearPoints();
        }
        HardwareSioScanPointVector pointVec = new HardwareSioScanPointVector();
        m_scan.getAllScanData(pointVec);
        HardwareSioScanPointIter pointIter = pointVec.createIter();
        while (pointIter.hasNext()) {
            HardwareSioScanPoint scanPoint = pointIter.next();
            addScanPoint(scanPoint);
            double ber = scanPoint.getValue();
            // BER values are clamped to at most 1, and the low bound is floored at 1e-15; a point
            // with BER 0 therefore sets m_lowBer to 1e-15.
            if (ber > 1) {
                ber = 1;
            }
            if (ber < m_lowBer) {
                m_lowBer = Math.max(ber, 1e-15);
            }
            if (ber > m_highBer) {
                m_highBer = ber;
            }
            // contains is a linear search, which keeps these lists free of duplicates without a
            // set.
            if (!m_rowIndices.contains(scanPoint.getY())) {
                m_rowIndices.add(scanPoint.getY());
            }
            if (!m_colIndices.contains(scanPoint.getX())) {
                m_colIndices.add(scanPoint.getX());
            }
        }
        // Ascending order is required by getPixelForUserPoint, which takes the first index at or
        // above the target.
        Collections.sort(m_colIndices);
        Collections.sort(m_rowIndices);
        setAxes();
        updateLegend();
        zoomFit();
        forceRedraw();
        // Undo history is reset because earlier zoom states refer to the plot that was just
        // replaced.
        m_undoDelegate.reset();
    }

    protected void addScanPoint(HardwareSioScanPoint scanPoint) {
        // NOP
    }

    protected abstract void updateLegend();

    /*
     * CHANGE STATIC STYLE OF CHART
     */
    @Override
    protected void _init() {
        updateColors();
    }

    public void setSioScan(HardwareSioScan scan) {
        m_scan = scan;
        try {
            // A HORZ_INCR that does not parse as an integer falls back to a step of 8. For
            // example, step 8 with horizontal min -32 and max 32 gives m_horzMin -36 and m_horzMax
            // 36.
            m_horzIncrement = Integer.parseInt(m_scan.getParam(HardwareSioScan.HORZ_INCR));
        }
        catch (NumberFormatException ex) {
            m_horzIncrement = 8;
        }
        m_horzMin = m_scan.getHorzMin() - (m_horzIncrement / 2);
        m_horzMax = m_scan.getHorzMax() + (m_horzIncrement / 2);

        String horzRange = m_scan.getParam(HardwareSioScan.HORZ_RANGE);
        try {
            // The range text is read as "<low> UI to <high> UI". For example, "-0.5 UI to 0.5 UI"
            // gives -0.5 and 0.5. A bad number or a missing " UI" falls back to the default.
            m_lowUI = Double.parseDouble(horzRange.substring(0, horzRange.indexOf(" UI")));
        }
        catch (NumberFormatException | StringIndexOutOfBoundsException ex) {
            m_lowUI = -0.5;
        }
        try {
            // The high end is the text between "to " and the last " UI".
            m_highUI = Double.parseDouble(horzRange.substring(horzRange.indexOf("to ") + 3, horzRange.lastIndexOf(" UI")));
        }
        catch (NumberFormatException | StringIndexOutOfBoundsException ex) {
            m_highUI = 0.5;
        }
        try {
            m_vertIncrement = Integer.parseInt(m_scan.getParam(HardwareSioScan.VERT_INCR));
        }
        catch (NumberFormatException ex) {
            m_vertIncrement = 8;
        }
        m_vertMin = m_scan.getVertMin() - (m_vertIncrement / 2);
        m_vertMax = m_scan.getVertMax() + (m_vertIncrement / 2);
        createModels();
    }

    private void setAxes() {
        // The X and Y ranges are built from the widened limits computed in setSioScan.
        IntegerRange xRange = new IntegerRange(m_horzMin, m_horzMax);
        IntegerRange yRange = new IntegerRange(m_vertMin, m_vertMax);
        if (getXAxis() != null) {
            Axis xAxis = new IntegerAxis(xRange);
            xAxis.setPlacement(AxisPlacement.TRAILING);
            setAxisLabel(xAxis, X_AXIS_LABEL);
            setXAxis(xAxis);
        }
        else {
            getXAxis().setRange(xRange);
        }
        if (getYAxis() != null) {
            Axis yAxis = new IntegerAxis(yRange);
            yAxis.setPlacement(AxisPlacement.LEADING);
            setAxisLabel(yAxis, Y_AXIS_LABEL);
            setYAxis(yAxis);
        }
        else {
            getYAxis().setRange(yRange);
        }
    }

    /*
     * UPDATE COLORS
     */
    public void updateColors() {
        UserPreferences prefs = UserPreferences.sharedInstance();
        Color backgroundColor = prefs.getGeneralColor(UserPreferences.Type.GE_BACKGROUND);
        // The preference background color is applied only when HSystem.upgradeLookAndFeel() is
        // false.
        if (!HSystem.upgradeLookAndFeel()) {
            setChartBackground(backgroundColor);
        }
    }

    private int getColWidth() {
        return m_horzIncrement;
    }

    private int getRowHeight() {
        return m_vertIncrement;
    }

    /*
     * CREATE AXIS RANGES
     */
    @Override
    public Range<?> createYAxisRange(double min, double max) {
        // Zoom ranges are truncated to integers, matching the integer scan coordinates.
        return new IntegerRange((int) min, (int) max);
    }

    @Override
    public Range<?> createXAxisRange(double min, double max) {
        return new IntegerRange((int) min, (int) max);
    }

    /*
     * RETRIEVE AXIS SELECTION RANGES
     */
    @Override
    public Range<?> getXAxisSelectionRange() {
        // Returning null here means this chart reports no axis selection range.
        return null;
    }

    @Override
    public Range<?> getYAxisSelectionRange() {
        return null;
    }

    /*
     * RETRIEVE FULL AXIS RANGES
     */
    @Override
    public BigDecimal getFullXAxisMin() {
        return BigDecimal.valueOf(m_horzMin);
    }

    @Override
    public BigDecimal getFullXAxisMax() {
        return BigDecimal.valueOf(m_horzMax);
    }

    @Override
    public BigDecimal getFullYAxisMin() {
        return BigDecimal.valueOf(m_vertMin);
    }

    @Override
    public BigDecimal getFullYAxisMax() {
        return BigDecimal.valueOf(m_vertMax);
    }

    /*
     * PAN CHART SELECTED RANGES
     */
    @Override
    public void panStarted(GraphicalViewPanEvent e) {
    }

    @Override
    public void panChanged(GraphicalViewPanEvent e) {
    }

    @Override
    public void panFinished(GraphicalViewPanEvent e) {
    }

    /*
     * CONTAINS CHARTABLE TEST
     */
    @Override
    public boolean containsChartable(Point2D topLeft, Point2D bottomRight, ChartModel model, int index) {
        return false;
    }

    @Override
    public void updateStatusInfo(MouseEvent e) {
        //NOP
    }

    @Override
    public void saveUndoInfo() {
        super.saveUndoInfo();
        m_view.updateToolbar();
    }

    @Override
    public void showPopupMenu(MouseEvent e) {
        getMultiModeSupport().hideTipWindow();
        m_popup = new HPopupMenu();
        ZoomMenu menu = new ZoomMenu((ProjectTab) m_view.getBaseTab());
        menu.addZoomItems(m_popup, true);
        m_popup.addSeparator();
        HMenuItem item = new HMenuItem("Regenerate Plot",
                PAResourceQtoS.Scan2dBaseChart_REGENERATE_PLOT);
        // Regenerating is disabled while this scan is still running; the action re-runs updatePlot
        // against the scan's current data.
        item.setEnabled(!m_scan.isRunning());
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updatePlot();
            }
        });
        item.setIcon(HIcon.REFRESH.getSmallIcon());
        m_popup.add(item);
        m_popup.addSeparator();
        m_view.addPlotTypeCommands(m_popup);
        m_popup.addSeparator();
        m_popup.add(getWriteScanMenuItem());
        SwingUtils.showPopup(m_popup, e);
    }

    private HMenuItem getWriteScanMenuItem() {
        HMenuItem item = new HMenuItem(new AbstractAction("Write Scan Data...") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The write command is built when the item is clicked and runs only if
                // canRunCommand approves.
                CommandHandler handler = new WriteSioScan((ProjectTab) getBaseTab(), m_scan);
                if (handler.canRunCommand()) {
                    handler.runCommand();
                }
            }
        }, PAResourceQtoS.Scan2dBaseChart_WRITE_SCAN_DATA);
        item.setIcon(HIcon.SAVE_STATS.getSmallIcon());
        // Enabled state is fixed when the menu is built and turns off while any scan is running,
        // not only this one.
        item.setEnabled(!HardwareSioManager.areAnyScansRunning());
        return item;
    }

    /*
     * GET CHARTABLE FOR GIVEN POINT
     */
    protected Chartable getPixelForUserPoint(int x, int y) {
        // Points outside the current visible axis ranges return null without any lookup.
        if (x < getXAxis().getRange().minimum() || x > getXAxis().getRange().maximum()
                || y < getYAxis().getRange().minimum() || y > getYAxis().getRange().maximum()) {
            return null;
        }
        int hashX = 0;
        int hashY = 0;
        // find the bins number along the X axis
        double temp = x - m_horzIncrement / 2;
        // Shifting by half a step and then taking the first column at or above that value finds
        // the bin whose centre is within half a step. With step 8 and columns -32..32 in steps of
        // 8, x = 5 gives temp 1, so the bin is 8. If no column qualifies, the coordinate stays 0.
        for (Integer col : m_colIndices) {
            if (temp <= col) {
                hashX = col;
                break;
            }
        }
        // find the bins number along the Y axis
        temp = y - m_vertIncrement / 2;
        for (Integer row : m_rowIndices) {
            if (temp <= row) {
                hashY = row;
                break;
            }
        }
        // The result can still be null when no pixel was recorded for the chosen (column, row)
        // pair.
        return getPixelForScanXY(hashX, hashY);
    }

    /*
     * GET CHARTABLE FOR PIXEL
     */
    public Chartable getPixelForScanXY(int hashX, int hashY) {
        Pair<Integer, Integer> hashKey = new Pair<Integer, Integer>(hashX, hashY);
        if (!m_pixelHash.containsKey(hashKey)) {
            return null;
        }
        int index = m_pixelHash.get(hashKey);
        // A stored index that falls outside the model's current point count yields null.
        return (index >= 0 && index < getDefaultChartModel().getPointCount()) ? getDefaultChartModel().getPoint(index) : null;
    }

    private DefaultChartModel getDefaultChartModel() {
        return (DefaultChartModel) getModel();
    }

    /*
     * CONVERT TICKS TO UNITS
     */
    private Tick[] convertXAxisTicksToUnits(Tick[] ticks, int maxLabels) {
        // The step is the smallest value that keeps the number of labelled columns at or below
        // maxLabels. For a span of 72 with step 8, there are 9 columns; with maxLabels 4, step
        // becomes 2 because 9/2 = 4 in integer division, so only positions divisible by 16 are
        // labelled.
        int numHorzPixels = ((m_horzMax - m_horzMin) / m_horzIncrement);
        int step = 1;
        while (maxLabels < numHorzPixels / step) {
            ++step;
        }
        for (Tick tick : ticks) {
            int tickPosition = (int) tick.getPosition();
            tick.setLabel(null);
            // Every tick loses its label first, so only the multiples of the chosen stride show
            // text.
            if (tickPosition % (m_horzIncrement * step) == 0) {
                tick.setLabel(convertXToString(tickPosition));
            }
        }
        return ticks;
    }

    public String convertXToString(Integer x) {
        // The column's index in the sorted column list is mapped linearly across [m_lowUI,
        // m_highUI]. For 9 columns from -32 to 32 and a range of -0.5 to 0.5, the increment is 1/8
        // = 0.125, so x = 0 at index 4 gives "0". A value not found in the list has index -1 and
        // yields one increment below m_lowUI.
        int numHorzIncrements = (((m_horzMax - m_horzMin) / m_horzIncrement) - 1);
        double increment = (m_highUI - m_lowUI) / numHorzIncrements;
        double xVal = m_lowUI + (m_colIndices.indexOf(x) * increment);
        return m_uiFormatter.format(xVal);
    }

    @Override
    protected void paintXAxisTicks(Graphics2D g, Tick[] ticks) {
        // Room for each label is estimated as five 'M' widths; for example, a 600-pixel width with
        // a 10-pixel 'M' allows 12 labels.
        int textWidth = 5 * g.getFontMetrics().charWidth('M');
        int maxLabels = (int) (getSize().width / textWidth);
        super.paintXAxisTicks(g, convertXAxisTicksToUnits(ticks, maxLabels));
    }

    protected double getXScale() {
        // Full span divided by the visible span; a full span of 72 zoomed to 36 gives a scale of
        // 2.
        return (double) (m_horzMax - m_horzMin) / (getXAxis().getRange().maximum() - getXAxis().getRange().minimum());
    }

    protected double getYScale() {
        return (double) (m_vertMax - m_vertMin) / (getYAxis().getRange().maximum() - getYAxis().getRange().minimum());
    }

    public ArrayList<Integer> getRowIndices() {
        return m_rowIndices;
    }

    public ArrayList<Integer> getColumnIndices() {
        return m_colIndices;
    }

    @Override
    public HInternalFrame getView() {
        return m_view;
    }

    /*
     * CLEAN UP
     */
    @Override
    public void cleanup() {
        // Collections are emptied and dropped before the base cleanup runs.
        if (m_pixelHash != null) {
            m_pixelHash.clear();
        }
        m_pixelHash = null;
        if (m_rowIndices != null) {
            m_rowIndices.clear();
        }
        m_rowIndices = null;
        if (m_colIndices != null) {
            m_colIndices.clear();
        }
        m_colIndices = null;
        super.cleanup();
    }
}
