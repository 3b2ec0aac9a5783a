/*
 * Draws a clock-interaction matrix: destination clocks are categories along the X axis, placed at
 * the top, and source clocks are categories along the Y axis, with each source/destination pair
 * drawn as a filled cell coloured by its pair type. setClockInteraction loads the data. It builds
 * one chart model per pair type, merges every clock name into a sorted map, and then calls
 * displayClockPairs, which rebuilds the axes, points and a pair index matrix. The visibility
 * setters call displayClockPairs again. Selection in the per-type selection models drives command
 * updates, the popup menu, timing reports and tooltips. A cursor overlay sits in the frame's
 * layered pane while the chart is displayable.
 */
package ui.views.timing.clockinteraction;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.LabelPlacement;
import com.jidesoft.chart.LineMarker;
import com.jidesoft.chart.Orientation;
import com.jidesoft.chart.UserToPixelTransform;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.AxisPlacement;
import com.jidesoft.chart.axis.CategoryAxis;
import com.jidesoft.chart.axis.DefaultCategoryTickCalculator;
import com.jidesoft.chart.axis.Tick;
import com.jidesoft.chart.model.ChartCategory;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.ChartPoint;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.chart.render.AbstractRenderer;
import com.jidesoft.chart.render.DefaultPointRenderer;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.Category;
import com.jidesoft.range.CategoryRange;
import com.jidesoft.range.Range;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.xml.bind.annotation.XmlTransient;

import ui.MainWindow;
import ui.data.timing.ClockInteraction;
import ui.data.timing.ClockInteractionPair;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.graphicalview.GraphicalView;
import ui.frmwork.graphicalview.GraphicalViewPanEvent;
import ui.frmwork.graphicalview.GraphicalViewPointSelectionEvent;
import ui.frmwork.graphicalview.GraphicalViewSelectionEvent;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.menu.ZoomMenu;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.jide.HDefaultChartModel;
import ui.utils.jide.chart.ChartMultiModeSupport;
import ui.utils.jide.chart.ChartView;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.views.HInternalFrame;
import ui.views.ProjectTab;
import ui.views.cmdhandler.timing.ReportTiming;
import ui.views.timing.TimingMenuUtils;
import ui.views.timing.TimingReportUtils;
import ui.views.timing.TimingTargetProvider;

// code to support custom renderers, markers, overlays

public class ClockInteractionChart extends ChartView implements ListSelectionListener, TimingTargetProvider {

    /**
     * Provides the title, resource, hide-unused-clocks flag, toolbar refresh and tabs used for
     * commands, and is also registered as a listener on every model's selection.
     */
    private ClockInteractionView m_chartView;   // our top level frame

    /**
     * Source of clock names, pair indices and pair types. It stays null until setClockInteraction,
     * and most methods read it without a null check, so they must not run before that call.
     */
    private ClockInteraction    m_cdc;

    /**
     * Keyed by clock name. Because it is a TreeMap, iteration is alphabetical, and that order
     * fixes the category order on both axes. A name found in both the source and destination lists
     * shares one Clock that carries both indices.
     */
    private TreeMap<String, Clock> m_allClocks;
    /**
     * Indexed by the data's destination clock index. An entry holds the X category if that clock
     * is shown and null otherwise. The list is resized to getMaxDestClockCount on every rebuild.
     */
    private ArrayList<ChartCategory<Clock>>   m_destIndexToXCategory;
    /**
     * Indexed by the data's source clock index. An entry holds the Y category if that clock is
     * shown and null otherwise.
     */
    private ArrayList<ChartCategory<Clock>>   m_srcIndexToYCategory;
    /**
     * Holds every shown category with an offset of 1.0. It is used for the full-axis extents,
     * category-to-index lookups and pixel-to-cell mapping, and displayClockPairs replaces it each
     * time.
     */
    private ClockCategoryRange  m_xFullCategoryRange = new ClockCategoryRange(1.0);
    private ClockCategoryRange  m_yFullCategoryRange = new ClockCategoryRange(1.0);

    /**
     * Flattened row-major matrix over the visible clocks only. The entry at y * visibleDestCount +
     * x is the pair index for that cell, or -1 when the cell has no pair.
     */
    private Vector<Integer> m_clkPairIndexMatrix;

    /**
     * Scale used when rounding the full-axis extents to BigDecimal. It is 3 until
     * setClockInteraction supplies a value.
     */
    private int m_sigDigits;

    /**
     * Built again on each showPopupMenu call.
     */
    private JPopupMenu m_popup = null;

    /**
     * Added to the frame's drag layer in addNotify, moved to the pointer on every paint, and
     * removed in removeNotify.
     */
    private GraphicalView.CursorExtension m_cursorExt = new GraphicalView.CursorExtension();



    /**
     * The renderer must be set before updateColors, which casts getPointRenderer() to
     * AbstractRenderer to set its outline and selection colours. No models exist yet, so the
     * per-model loop in updateColors does nothing until createModels runs.
     */
    public ClockInteractionChart(MainWindow mainWindow, ClockInteractionView chartView) {
        super(mainWindow, chartView.getTitle(), chartView.getResource());
        m_chartView = chartView;
        m_cdc = null;
        m_sigDigits = 3;
        setPointRenderer(new ClockPairRectRenderer());
        updateColors() ;
    }
    

	/**
	 * Runs when the chart becomes displayable.
	 */
	@Override
	public void addNotify() {
		super.addNotify();
		// The root is expected to be a JFrame. The assert only fires with assertions enabled;
		// otherwise a different root fails at the cast.
		Component root = SwingUtilities.getRoot(this);
		assert(root instanceof JFrame);
		JLayeredPane lpane = ((JFrame) root).getRootPane().getLayeredPane();
		// The overlay covers the whole frame at attach time and also listens for component events
		// on the root.
		lpane.add(m_cursorExt, JLayeredPane.DRAG_LAYER);
		root.addComponentListener(m_cursorExt);
		m_cursorExt.setBounds(new Rectangle(root.getSize()));
	}
	
	/**
	 * Undoes addNotify step by step, while getRoot can still reach the frame, and only then lets
	 * the base class detach.
	 */
	@Override
	public void removeNotify() {
		Component root = SwingUtilities.getRoot(this);
		assert(root instanceof JFrame);
		JLayeredPane lpane = ((JFrame) root).getRootPane().getLayeredPane();
		lpane.remove(m_cursorExt);
		root.removeComponentListener(m_cursorExt);
		super.removeNotify();
	}
	
	/**
	 * After the chart content is painted, the overlay is moved to the current pointer location, in
	 * its parent's coordinates, and repainted.
	 */
	@Override
	public void paint(Graphics g) {
		super.paint(g);
		m_cursorExt.setPosition(SwingUtils.getPointerLocation(m_cursorExt.getParent()));
		m_cursorExt.repaint();
	}
	
    /**
     * The returned subclass adds nothing to ChartMultiModeSupport.
     */
    @Override
	protected ChartMultiModeSupport createMultiModeSupport() {
        return new ClockInteractionChartMultiModeSupport(this);
    }

    @Override
    public HInternalFrame getView() {
        return m_chartView;
    }

    /** create one model per clock pair type */
    protected void createModels() {
        // create our data models
        // create one model per path type to get unique colors
        ClockInteractionPair.Type[] types = ClockInteractionPair.Type.values();
        // Creates one HDefaultChartModel per enum value, in declaration order. Each model is named
        // by t.getName(m_cdc), and updateModelStyle and setupChart later use that name to find the
        // model for a type.
        int count = 0;
        for (ClockInteractionPair.Type t : types) {
            ++count;
            ChartModel model = new HDefaultChartModel(t.getName(m_cdc), ClockInteractionPair.Type.getResource(t));
            // The flag passed to addModel is true only for the last type. For example, with four
            // types the first three calls pass false and the fourth passes true.
            addModel(model, count == types.length);
            updateModelStyle(model);

            // Single selection mode allows at most one selected point per model. Removing the
            // listener before adding it keeps a repeated setClockInteraction call from registering
            // this chart twice.
            ListSelectionModel selModel = getSelectionsForModel(model);
            if (selModel != null) {
                selModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                selModel.removeListSelectionListener(this);
                selModel.addListSelectionListener(this);
            }

        }

        // register the view as listener on each model's selection
        List<ChartModel> modelList = getModels();
        // A second pass over all models, including any added earlier, registers the enclosing view
        // as a selection listener the same remove-then-add way.
        if (modelList != null && modelList.size() > 0) {
            for (ChartModel model : modelList) {
                ListSelectionModel selModel = getSelectionsForModel(model);
                if (selModel != null) {
                    selModel.removeListSelectionListener(m_chartView);
                    selModel.addListSelectionListener(m_chartView);
                }
            }
        }
    }

    /** Updates the desired model's style (based on color scheme). */
    protected void updateModelStyle(ChartModel model) {
        // The pair type is found from the model's name, so model names must match
        // Type.getName(m_cdc) as set in createModels.
        String modelName = model.getName();
        ClockInteractionPair.Type type = ClockInteractionPair.Type.getTypeByName(modelName, m_cdc);

        Color typeColor = type.getColor();
        ChartStyle style = getStyle(model);
        // When no style exists yet, a new one is created with only the first flag set. An existing
        // style keeps its other settings and is only recoloured.
        if (style == null) {
            style = new ChartStyle(typeColor, true, false, false);
        } else {
            style.setPointColor(typeColor);
        }
        setStyle(model, style);
    }

    @Override
    protected void _init() {}

    /**
     * The order matters here. The models need m_cdc for their names, and extractAllClocks must
     * fill m_allClocks before displayClockPairs reads it.
     */
    public void setClockInteraction(ClockInteraction cdc, int sigDigits) {
        m_cdc = cdc;
        m_sigDigits = sigDigits;
        createModels();
        extractAllClocks();
        displayClockPairs();
    }

    /**
     * Merges the source and destination clock lists into one map by name.
     */
    public void extractAllClocks() {
        if (m_allClocks == null) {
            m_allClocks = new TreeMap<String,Clock>();
        } else {
            m_allClocks.clear();
        }
        int maxSrcCount = m_cdc.getMaxSrcClockCount();
        int maxDestCount = m_cdc.getMaxDestClockCount();
        // Worked example: sources [A,B] and destinations [B,C] give A(0,-1) and B(1,-1) after this
        // loop; the second loop then turns B into (1,0) and adds C(-1,1). Clocks created here
        // start visible in both roles.
        for (int i = 0; i < maxSrcCount; ++i) {
            String clkName = m_cdc.getSrcClockName(i);
            Clock clock = m_allClocks.get(clkName);
            if (clock == null) {
                clock = new Clock(i,-1);
                clock.setOkToShowAsSource(true);
                clock.setOkToShowAsDestination(true);
            } else{
                // A name that appears twice in the source list keeps the later index.
                clock.setSrcIndex(i);
            }
            m_allClocks.put(clkName,clock);
        }
        for (int i = 0; i < maxDestCount; ++i) {
            String clkName = m_cdc.getDestClockName(i);
            Clock clock = m_allClocks.get(clkName);
            if (clock == null) {
                clock = new Clock(-1,i);
                clock.setOkToShowAsSource(true);
                clock.setOkToShowAsDestination(true);
            } else{
                clock.setDestIndex(i);
            }
            m_allClocks.put(clkName,clock);
        }
    }

    /**
     * Sets both roles for each known, valid name and ignores unknown names. A null or empty list
     * returns without rebuilding; otherwise the chart is rebuilt once.
     */
    public void updateClockVisibility(ArrayList<String> names, boolean visible) {
        if (names == null || !(names.size() > 0)) {
            return;
        }
        for (String nm : names) {
            Clock clock = m_allClocks.get(nm);
            if (clock != null && clock.isValid()) {
                clock.setOkToShowAsSource(visible);
                clock.setOkToShowAsDestination(visible);
            }
        }
        displayClockPairs();
    }

    /**
     * Reflects only the user's visibility flags, not whether shouldShow later hid the clock as
     * unused. Unknown names return false.
     */
    public boolean isClockVisible(String clockName) {
        Clock clock = m_allClocks.get(clockName);
        if (clock != null && clock.isValid()) {
            return clock.okToShowAsSource() || clock.okToShowAsDestination();
        }
        return false;
    }

    /**
     * The source and destination lists are applied independently. The chart is rebuilt once if
     * either list is non-empty, and the result says whether that happened, even when no name
     * matched.
     */
    public boolean updateClockVisibility(ArrayList<String> srcNames, boolean srcVisible, ArrayList<String> destNames, boolean destVisible) {
        boolean shouldUpdate = false;
        if (srcNames != null && srcNames.size() > 0) {
            for (String nm : srcNames) {
                Clock clock = m_allClocks.get(nm);
                if (clock != null && clock.isValid()) {
                    clock.setOkToShowAsSource(srcVisible);
                }
            }
            shouldUpdate = true;
        }
        if (destNames != null && destNames.size() > 0) {
            for (String nm : destNames) {
                Clock clock = m_allClocks.get(nm);
                if (clock != null && clock.isValid()) {
                    clock.setOkToShowAsDestination(destVisible);
                }
            }
            shouldUpdate = true;
        }
        if (shouldUpdate) {
            displayClockPairs();
        }
        return shouldUpdate;
    }


    /**
     * With hide-unused off, every clock is shown. With it on, a clock is kept only if some pair on
     * its side has a type other than NO_PATH and the partner clock, looked up by name, may be
     * shown on the other side.
     */
    private boolean shouldShow(Clock clock, boolean source) {
        if (!m_chartView.getHideUnusedClocks()) {
            return true;
        }
        int maxPairCount = m_cdc.getInteractionClockPairCount();
        // With no pairs at all, every clock is hidden while hide-unused is on.
        if (maxPairCount <= 0) {
            return false;
        }

        if (source) {
            // we are checking a source clock
            for (int i = 0; i < maxPairCount; ++i) {
                int srcIdx  = m_cdc.getClockPairSrcClockIndex(i);
                if (clock.getSrcIndex() == srcIdx) {
                    // it's a valid src idx but...
                    // is there actually a connection (timing path), and is its dest visible?
                    ClockInteractionPair.Type type = m_cdc.getClockPairType(i);
                    if (type != ClockInteractionPair.Type.NO_PATH) {
                        // not NO_PATH, now try to validate the name
                        String destClockName = m_cdc.getClockPairDestClockName(i);
                        if (Strings.isValid(destClockName)) {
                            Clock destClock = m_allClocks.get(destClockName);
                            // The check uses the partner's user flag only, not whether the partner
                            // itself passes shouldShow.
                            if (destClock != null && destClock.okToShowAsDestination()) {
                                return true;
                            }
                        }
                    }
                }
                // else ignore path and keep looking
            }
        } else {
            // we are checking a destination clock
            for (int i = 0; i < maxPairCount; ++i) {
                int destIdx  = m_cdc.getClockPairDestClockIndex(i);
                if (clock.getDestIndex() == destIdx) {
                    // it's a valid dest idx but...
                    // is there actually a connection (timing path), and is its src visible?
                    ClockInteractionPair.Type type = m_cdc.getClockPairType(i);
                    if (type != ClockInteractionPair.Type.NO_PATH) {
                        // not NO_PATH, now try to validate the name
                        String srcClockName = m_cdc.getClockPairSrcClockName(i);
                        if (Strings.isValid(srcClockName)) {
                            Clock srcClock = m_allClocks.get(srcClockName);
                            if (srcClock != null && srcClock.okToShowAsSource()) {
                                return true;
                            }
                        }
                    }
                }
                // else ignore path and keep looking
            }
        }
        return false;
    }

    /**
     * Rebuilds the index maps, the full and axis category ranges, and then the chart contents from
     * m_allClocks and m_cdc.
     */
    public void displayClockPairs() {
        int maxSrcCount = m_cdc.getMaxSrcClockCount();
        int maxDestCount = m_cdc.getMaxDestClockCount();

        // fix up index-to-category maps
        if (m_srcIndexToYCategory == null) {
            m_srcIndexToYCategory = new ArrayList<ChartCategory<Clock>>(maxSrcCount);
        } else {
            m_srcIndexToYCategory.clear();
        }
        // The lists are padded with nulls so that set(index, ...) works at any clock index;
        // capacity alone would make set throw.
        for (int i = 0; i < maxSrcCount; ++i) {
            m_srcIndexToYCategory.add(null);    // init
        }
        if (m_destIndexToXCategory == null) {
            m_destIndexToXCategory = new ArrayList<ChartCategory<Clock>>(maxDestCount);
        } else {
            m_destIndexToXCategory.clear();
        }
        for (int i = 0; i < maxDestCount; ++i) {
            m_destIndexToXCategory.add(null);   // init
        }
        // The full ranges are replaced rather than cleared, so ranges built earlier from them keep
        // their old contents.
        m_yFullCategoryRange = new ClockCategoryRange(1.0);
        m_xFullCategoryRange = new ClockCategoryRange(1.0);

        // The Y axis range is built with offset 0.0 and the X axis range with 1.0, but the maxima
        // below come from the full ranges.
        ClockCategoryRange yAxisRange = new ClockCategoryRange(0.0);
        ClockCategoryRange xAxisRange = new ClockCategoryRange(1.0);


        ArrayList<ChartCategory<Clock>> yAxisCats = new ArrayList<ChartCategory<Clock>>();
        for (Map.Entry<String,Clock> entry : m_allClocks.entrySet()) {
            String name = entry.getKey();
            Clock clock = entry.getValue();
            // Clocks hidden in both roles get no category on either axis.
            if (!clock.okToShowAsSource() && !clock.okToShowAsDestination()) {
                continue;
            }
            // A clock that is both a source and a destination gets two separate categories, one
            // per axis, wrapping the same Clock object.
            if (clock.isSource() && clock.okToShowAsSource() && shouldShow(clock, true)) {
                ChartCategory<Clock> cat = createCategory(clock, yAxisRange);
                m_srcIndexToYCategory.set(clock.getSrcIndex(), cat);
                yAxisCats.add(cat);
            }
            if (clock.isDestination() && clock.okToShowAsDestination() && shouldShow(clock, false)) {
                ChartCategory<Clock> cat = createCategory(clock, xAxisRange);
                m_destIndexToXCategory.set(clock.getDestIndex(), cat);
                // X categories are added straight away in alphabetical order. Y categories are
                // collected first so their order can be reversed.
                m_xFullCategoryRange.add(cat);
                xAxisRange.add(cat);
            }
        }
        // add Y axis categories from top to bottom
        Collections.reverse(yAxisCats);
        for (ChartCategory<Clock> yAxisCat : yAxisCats) {
            m_yFullCategoryRange.add(yAxisCat);
            yAxisRange.add(yAxisCat);
        }
        // pull the full range maxima back by their offset and use them for the axis ranges
        m_yFullCategoryRange.setMaximum(m_yFullCategoryRange.maximum() - m_yFullCategoryRange.getOffset());
        yAxisRange.setMaximum(m_yFullCategoryRange.maximum());
        m_xFullCategoryRange.setMaximum(m_xFullCategoryRange.maximum() - m_xFullCategoryRange.getOffset());
        xAxisRange.setMaximum(m_xFullCategoryRange.maximum());

        setupChart(xAxisRange, yAxisRange);
        forceRedraw();
    }


    private ChartCategory<Clock> createCategory(Clock clk, ClockCategoryRange range) {
        return new ChartCategory<Clock>(clk, range);
    }

    public int getSrcClockCount(boolean visibleOnly) {
        return countClocks(m_srcIndexToYCategory, visibleOnly);
    }

    public int getDestClockCount(boolean visibleOnly) {
        return countClocks(m_destIndexToXCategory, visibleOnly);
    }

    /**
     * With visibleOnly false this is the list size, which equals the data's clock count. With true
     * it counts the clocks that were given a category in the last rebuild.
     */
    private static int countClocks(ArrayList<ChartCategory<Clock>> clocks, boolean visibleOnly) {
        int count = clocks.size();
        if (visibleOnly) {
            count = 0;
            for (ChartCategory<Clock> clock : clocks) {
                if (clock != null) {
                    ++count;
                }
            }
        }
        return count;
    }


    /**
     * Returns the clock's index in the full range's value list, found by Clock.equals (same source
     * and destination index), or -1 if the clock is not shown. For example, with shown
     * destinations B and C, C maps to 1.
     */
    public int getXForCategory(Category<Clock> cat) {
        List<Clock> values = m_xFullCategoryRange.getPossibleValues();
        return (values != null) ? values.indexOf(cat.getValue()) : -1;
    }

    public int getYForCategory(Category<Clock> cat) {
        List<Clock> values = m_yFullCategoryRange.getPossibleValues();
        return (values != null) ? values.indexOf(cat.getValue()) : -1;
    }


    /** Setup the chart when changing its contents.
     *
     * @param xAxisRange     the range of categories on the X axis
     * @param yAxisRange     the range of categories on the Y axis
     */
    private void setupChart(ClockCategoryRange xAxisRange, ClockCategoryRange yAxisRange) {
        //
        // Create X axis ***
        //
        Axis xAxis = new CategoryAxis(xAxisRange);
        xAxis.setTickCalculator(new ClockCategoryTickCalculator<Clock>());  // prevents ugly labels
        xAxis.setTickLabelRotation(-Math.PI/8);     // rotate text clockwise
        xAxis.setPlacement(AxisPlacement.TRAILING);  // top of the chart (leading is bottom, default)
        // set it to a blank axis label if there are no cat's in our range just to get the
        // tick label font size set properly so we don't get ugly looking label ticks
        setAxisLabel(xAxis, (xAxisRange.size() > 0) ? "Destination Clocks" : "");


        //
        // Create Y axis ***
        //
        Axis yAxis = new ClockCategoryAxis<Clock>(yAxisRange);
        yAxis.setTickCalculator(new ClockCategoryTickCalculator<Clock>()); // prevents ugly labels
        // set it to a blank axis label if there are no cat's in our range just to get the
        // tick label font size set properly so we don't get ugly looking label ticks
        setAxisLabel(yAxis, (yAxisRange.size() > 0) ? "Source Clocks" : "");


        //
        // chart set up
        //

        // set the axis
        setXAxis(xAxis);
        setYAxis(yAxis);

        // NO_PATH color is most dominate
        setChartBackground(ClockInteractionPair.Type.NO_PATH.getColor());

        // set up for rectangular boxes
        setHorizontalGridLinesVisible(false);
        setVerticalGridLinesVisible(false);

        setAllowTickLabelOverlap(false); // keep tick labels from overlapping

        // i follows the model order, so clearSelection(i) clears the selection of the matching
        // model.
        int i = 0;
        // Models are keyed by name so each pair can find its model through type.getName(m_cdc).
        // Models with equal names would collapse into one entry.
        TreeMap<String, DefaultChartModel> chartModels = new TreeMap<String, DefaultChartModel>();
        for (ChartModel model : getModels()) {
            // clear selection for model...
            clearSelection(i++);

            // ... and remove it's points
            DefaultChartModel chartModel = (DefaultChartModel)model;
            chartModel.clearPoints();
            chartModel.clearAnnotations();
            chartModels.put(chartModel.getName(), chartModel);
        }
        // Old grid markers are dropped and new ones are built from the ticks of the axes just set.
        // This must come after setXAxis and setYAxis.
        removeDrawables();
        addGridLineMarkers();


        // Now plot all necessary points

        int maxPairCount = m_cdc.getInteractionClockPairCount();
        // The loop below then runs zero times, so the chart is left with empty axes and no labels.
        if (maxPairCount <= 0) {
            // no pairs to show: remove the axis labels
            setAxisLabel(xAxis, null);
            setAxisLabel(yAxis, null);
        }
        // These counts depend on the index maps that displayClockPairs filled just before this
        // method runs.
        int srcCount  = getSrcClockCount(true);
        int destCount = getDestClockCount(true);
        // Worked example: 2 visible sources and 3 visible destinations give 6 entries; cell x=2,
        // y=1 sits at 1*3+2=5. Each add(index, -1) appends, because the index always equals the
        // current size.
        m_clkPairIndexMatrix = new Vector<Integer>(srcCount * destCount);
        for (int srcIdx = 0; srcIdx < srcCount; ++srcIdx) {
            for (int destIdx = 0; destIdx < destCount; ++destIdx) {
                m_clkPairIndexMatrix.add(srcIdx * destCount + destIdx, -1);
            }
        }
        // A pair whose source or destination clock is hidden gets no point, and its matrix entry
        // stays -1.
        for (int pairIdx = 0; pairIdx < maxPairCount; ++pairIdx) {
            int srcIdx  = m_cdc.getClockPairSrcClockIndex(pairIdx);
            int destIdx = m_cdc.getClockPairDestClockIndex(pairIdx);

            Category<Clock> srcCat  = m_srcIndexToYCategory.get(srcIdx);
            Category<Clock> destCat = m_destIndexToXCategory.get(destIdx);
            if (srcCat != null && destCat != null) {
                // Note: get IDs before adding point as IDs are consecutive and we add points sequentially; using model.getPointCount()
                // after calling model.addPoint() will give you the wrong ID
                int x = getXForCategory(destCat);
                int y = getYForCategory(srcCat);
                // x comes from the destination and y from the source, matching the layout that
                // getInteractionPairIndex reads.
                m_clkPairIndexMatrix.setElementAt(pairIdx, y * destCount + x);
                ClockInteractionPair.Type type = m_cdc.getClockPairType(pairIdx);
                if (type != null) {
                    DefaultChartModel chartModel = chartModels.get(type.getName(m_cdc));
                    //
                    // The model points were cleared above; the models are created in createModels()
                    //
                    ChartPoint point = new ChartViewPoint(destCat, srcCat, chartModel.getPointCount());
                    chartModel.addPoint(point, false /* xyChanged - addYValue */);
                }
            }
        }

        // one time at the end
        for (Map.Entry<String, DefaultChartModel> entry : chartModels.entrySet()) {
            DefaultChartModel chartModel = entry.getValue();
            chartModel.update();
        }
    }


    /**
     * Points store the destination category as X and the source category as Y. These helpers cast
     * them back without a check.
     */
    private Category<Clock> getSrcCategory(ChartViewPoint point) {
        return (Category<Clock>)point.getY();
    }
    private Category<Clock> getDestCategory(ChartViewPoint point) {
        return (Category<Clock>)point.getX();
    }

    /** Returns the clock interaction pair index for the given destination (X) and source (Y)
     *  categories, or -1 if there is none. The lookup matrix only covers the visible clocks and is
     *  re-created by displayClockPairs().
     */
    public int getInteractionPairIndex(Category<Clock> xCat, Category<Clock> yCat) {
        if (xCat == null || yCat == null) {
            return -1;
        }
        // Both lookups use the full ranges, so the indices match those used when the matrix was
        // filled in setupChart.
        int x = getXForCategory(xCat);
        int y = getYForCategory(yCat);
        if (x < 0 || y < 0) {
            return -1;
        }
        // index matrix, using visible clock w and h
        int pos = y * getDestClockCount(true) + x;
        if (pos < 0 || pos >= m_clkPairIndexMatrix.size()) {
            return -1;
        }
        return m_clkPairIndexMatrix.get(pos);
    }

    /**
     * Models are scanned in order, and the first one with a selected index supplies the point.
     * Because selectionChanged clears all models before selecting, normally only one model holds a
     * selection.
     */
    public Chartable getSelectedPoint() {
        List<ChartModel> models = getModels();
        for (ChartModel model : models) {
            ListSelectionModel selModel = getSelectionsForModel(model);
            if (selModel != null) {
                int index = selModel.getMinSelectionIndex();
                if (index >= 0) {
                    return model.getPoint(index);
                }
            }
        }
        return null;
    }

    /**
     * Maps the pair's clock indices to their current categories. A point is matched by identity
     * (==) with those category objects, which works because setupChart built each point from the
     * very same objects.
     */
    public void selectInteractionPair(int pairIdx) {
        int srcClockIdx  = m_cdc.getClockPairSrcClockIndex(pairIdx);
        int destClockIdx = m_cdc.getClockPairDestClockIndex(pairIdx);
        Category<Clock> srcCat  = m_srcIndexToYCategory.get(srcClockIdx);
        Category<Clock> destCat = m_destIndexToXCategory.get(destClockIdx);
        if (srcCat != null && destCat != null) {
            for (int i = 0; i < modelCount(); ++i) {
                ChartModel model = getModel(i);
                for (int j = 0; j < model.getPointCount(); ++j) {
                    Chartable modelPoint = model.getPoint(j);
                    if (destCat == modelPoint.getX() && srcCat == modelPoint.getY()) {
                        ListSelectionModel selModel = getSelectionsForModel(model);
                        // A point that is already selected is left as it is, and the search goes
                        // on without changing anything.
                        if (!selModel.isSelectedIndex(j)) {
                            clearSelection();
                            selModel.setSelectionInterval(j,j);
                            repaint();
                            return;
                        }
                    }
                }
            }
        } else {
            // If either clock is hidden there is no cell to select, so every selection is cleared.
            clearSelection();
        }
    }

    /** Add grid lines. */
    protected void addGridLineMarkers() {
        //
        // Create line markers and add them to the base class
        //
        // Will be removed by removeDrawables() in setupChart()
        //
        Tick [] ticks;
        LineMarker gridLine;
        Axis xAxis = getXAxis();

        // get ticks to make vertical grid lines
        ticks = xAxis.getTicks();
        for (Tick tick : ticks) {
            // Ticks from ClockCategoryTickCalculator sit at category position minus 0.5, so adding
            // 0.5 puts each line on the category's own position.
            gridLine = createLineMarker(null, Orientation.vertical, tick.getPosition() + 0.5);
            addDrawable(gridLine);    // causes the line to be painted
        }

        // get ticks to make horizontal grid lines
        Axis yAxis = getYAxis();
        ticks = yAxis.getTicks();
        for (Tick tick : ticks) {
            gridLine = createLineMarker(null, Orientation.horizontal, tick.getPosition() + 0.5);
            addDrawable(gridLine);
        }
    }

    /**
     * Markers take the grid colour current at creation and are drawn in front of the cells. A
     * later colour change only reaches them at the next setupChart.
     */
    private LineMarker createLineMarker(String label, Orientation orientation, double position) {
        LineMarker lineMarker = new LineMarker(this, orientation, position, getGridColor());
        lineMarker.setLabel(label);
        lineMarker.setLabelPlacement(LabelPlacement.NORTH_WEST);
        lineMarker.setAtFront(true);
        return lineMarker;
    }

    /**
     * Reloads the pair-type colours and the chart colours from the user preferences, and recolours
     * every existing model.
     */
    public void updateColors() {
        UserPreferences prefs = UserPreferences.sharedInstance();

        // initialize the clock pair type colors
        ClockInteractionPair.readColorPrefs();
        setChartBackground(ClockInteractionPair.Type.NO_PATH.getColor());

        // grid and axis colors
        Color gridColor = prefs.getGeneralColor(UserPreferences.Type.CLOCK_INTERACTION_GRID);
        setGridColor(gridColor);
        setAxisColor(prefs.getGeneralColor(UserPreferences.Type.CLOCK_INTERACTION_AXIS));

        // renderer for squares
        AbstractRenderer renderer = (AbstractRenderer)getPointRenderer();
        // The grid colour also becomes the renderer's outline colour, so cell outlines match the
        // grid lines.
        renderer.setOutlineColor(gridColor);
        renderer.setSelectionColor(prefs.getGeneralColor(UserPreferences.Type.CLOCK_INTERACTION_SELECTION));

        // update each model's color
        List<ChartModel> models = getModels();
        if (models != null) {
            for (ChartModel model : models) {
                updateModelStyle(model);
            }
        }
    }

    /**
     * Every axis set on this chart, including the one from setupChart, has its label made visible.
     */
    @Override
    public void setXAxis(Axis newAxis) {
        super.setXAxis(newAxis);
        getXAxis().setLabelVisible(true);
    }


    /**
     * The same digit count applies to both axes, whatever axis is passed.
     */
    @Override
    public int getSignificantDigits(Axis axis) {
        return m_sigDigits;
    }

    // full X axis range
    @Override
    public BigDecimal getFullXAxisMin() {
        BigDecimal xMin = BigDecimal.valueOf(m_xFullCategoryRange.minimum());
        // FLOOR here and CEILING for the maximum round outward, so the extents never shrink.
        // Worked example: with 3 digits, a maximum of 2.0004 rounds up to 2.001.
        xMin = xMin.setScale(getSignificantDigits(getXAxis()), RoundingMode.FLOOR);
        return xMin;
    }
    @Override
    public BigDecimal getFullXAxisMax() {
        BigDecimal xMax = BigDecimal.valueOf( m_xFullCategoryRange.maximum());
        xMax = xMax.setScale(getSignificantDigits(getXAxis()), RoundingMode.CEILING);
        return xMax;
    }

    // full Y axis range
    @Override
    public BigDecimal getFullYAxisMin() {
        BigDecimal yMin = BigDecimal.valueOf(m_yFullCategoryRange.minimum());
        yMin = yMin.setScale(getSignificantDigits(getYAxis()), RoundingMode.FLOOR);
        return yMin;
    }
    @Override
    public BigDecimal getFullYAxisMax() {
        BigDecimal yMax = BigDecimal.valueOf(m_yFullCategoryRange.maximum());
        yMax = yMax.setScale(getSignificantDigits(getYAxis()), RoundingMode.CEILING);
        return yMax;
    }

    /**
     * Builds a new range with the same offset and a new category for every clock of the full X
     * range, in the same order, then sets the requested bounds. The categories are new objects,
     * but they wrap the same Clock objects.
     */
    @Override
    public Range<?> createXAxisRange(double min, double max) {
        ClockCategoryRange range = new ClockCategoryRange(m_xFullCategoryRange.getOffset());
        List<Clock> clocks = m_xFullCategoryRange.getPossibleValues();
        for (Clock clk : clocks) {
            Category<Clock> cat = createCategory(clk, range);
            range.add(cat); // add the new category
        }
        range.setMinimum(min);
        range.setMaximum(max);
        return range;
    }

    @Override
    public Range<?> createYAxisRange(double min, double max) {
        ClockCategoryRange range = new ClockCategoryRange(m_yFullCategoryRange.getOffset());
        List<Clock> clocks = m_yFullCategoryRange.getPossibleValues();
        for (Clock clk : clocks) {
            Category<Clock> cat = createCategory(clk, range);
            range.add(cat); // add the new category
        }
        range.setMinimum(min);
        range.setMaximum(max);
        return range;
    }

    /**
     * Takes the first model with a selection and collects the destination clock of each point from
     * its minimum to its maximum selected index. Under single selection this yields one category.
     * Returns null when nothing is selected.
     */
    @Override
    public Range<?> getXAxisSelectionRange() {
        List<ChartModel> models = getModels();
        for (ChartModel model : models) {
            ListSelectionModel selModel = getSelectionsForModel(model);
            if (selModel != null) {
                int minIndex = selModel.getMinSelectionIndex();
                int maxIndex = selModel.getMaxSelectionIndex();
                if (minIndex >= 0 && maxIndex >= 0) {
                    ClockCategoryRange range = new ClockCategoryRange(m_xFullCategoryRange.getOffset());
                    for (int i = minIndex; i <= maxIndex; ++i) {
                        ChartPoint point = (ChartPoint)model.getPoint(i);
                        Category<Clock> pointCat = (Category<Clock>)point.getX();
                        Category<Clock> cat = createCategory(pointCat.getValue(), range);

                        range.add(cat); // add the new category
                    }
                    return range;
                }
            }
        }
        return null;
    }


    /**
     * Works like getXAxisSelectionRange but collects each selected point's source clock from Y.
     */
    @Override
    public Range<?> getYAxisSelectionRange() {
        List<ChartModel> models = getModels();
        for (ChartModel model : models) {
            ListSelectionModel selModel = getSelectionsForModel(model);
            if (selModel != null) {
                int minIndex = selModel.getMinSelectionIndex();
                int maxIndex = selModel.getMaxSelectionIndex();
                if (minIndex >= 0 && maxIndex >= 0) {
                    ClockCategoryRange range = new ClockCategoryRange(m_yFullCategoryRange.getOffset());
                    for (int i = minIndex; i <= maxIndex; ++i) {
                        ChartPoint point = (ChartPoint)model.getPoint(i);
                        Category<Clock> pointCat = (Category)point.getY();
                        Category<Clock> cat = createCategory(pointCat.getValue(), range);

                        range.add(cat); // add the new category
                    }
                    return range;
                }
            }
        }
        return null;
    }


    //
    // GraphicalViewListener interface methods
    //

    @Override
    public void panStarted(GraphicalViewPanEvent e) {
    }

    @Override
    public void panChanged(GraphicalViewPanEvent e) {
    }

    @Override
    public void panFinished(GraphicalViewPanEvent e) {
    }

    // ListSelectionListener interface method

    // update the commands
    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Intermediate events while a selection is still changing are ignored, so the command
        // state is updated once per final selection.
        if (e.getValueIsAdjusting()) {
            return;
        }
        m_mainWindow.updateCommands();
    }


    @Override
    public void selectionChanged(GraphicalViewSelectionEvent e) {
        // return if event is null or chart selections are disabled
        if (e == null || !isChartSelectionEnabled()) {
            return;
        }

        // A selection event without a payload leaves the current selection untouched.
        Object eventSelection = e.getSelection();
        if (eventSelection == null) { // do nothing for now
            return;
        }

        if (e instanceof GraphicalViewPointSelectionEvent) {
            // For point events the selection payload is a pixel Point.
            Point pixelPoint = (Point)eventSelection;
            ChartPointInfo info = convertPixelPointToModelPoint(pixelPoint);
            if (info != null) {
                ListSelectionModel selModel = getSelectionsForModel(info.model);
                // doSelect is false only when the event does not ask to clear first and the hit
                // point is already the sole selection in its model. Clicking a selected cell again
                // therefore deselects it.
                boolean doSelect = e.clearSelectionBeforeAdd() ||
                                    info.index != selModel.getMinSelectionIndex() ||
                                    info.index != selModel.getMaxSelectionIndex();

                // Every model is cleared first, so at most one cell in the whole chart ends up
                // selected.
                clearSelection();
                if (doSelect) {
                    selModel.setSelectionInterval(info.index, info.index);
                }
            }
            // The chart is repainted even when the click hit no cell.
            repaint();
        }
    }

    /**
     * Turns a pixel point into the model and point index of the cell under it, or returns null.
     */
    private ChartPointInfo convertPixelPointToModelPoint(Point pixelPoint) {
        ChartPointInfo info = null;
        if (pixelPoint != null) {
            Point2D userPoint = calculateUserPoint(pixelPoint);
            if (userPoint != null) {
                // User coordinates are cut to int and used as indices into the full category
                // lists. Worked example: a user x of 1.7 selects index 1, the second shown
                // destination.
                int x = (int)userPoint.getX();
                int y = (int)userPoint.getY();

                List<Category<Clock>> xCatList = m_xFullCategoryRange.getCategoryValues();
                List<Category<Clock>> yCatList = m_yFullCategoryRange.getCategoryValues();
                if (xCatList != null && yCatList != null && x >= 0 && x < xCatList.size() && y >= 0 && y < yCatList.size()) {
                    Category<Clock> xCat = xCatList.get(x);
                    Category<Clock> yCat = yCatList.get(y);
                    for (int i = 0; i < modelCount(); ++i) {
                        ChartModel chartModel = getModel(i);
                        for (int j = 0; j < chartModel.getPointCount(); ++j ) {
                            Chartable chartable = chartModel.getPoint(j);
                            // Matching by identity works because each point holds the same
                            // category objects that the full ranges contain.
                            if (xCat == chartable.getX() && yCat == chartable.getY()) {
                                info = new ChartPointInfo();
                                info.index    = j;
                                info.model  = chartModel;
                                return info;
                            }
                        }
                    }
                }
            }
        }
        return info;
    }

    @Override
    public boolean containsChartable(Point2D topLeft, Point2D bottomRight, ChartModel model, int index) {
        // Truncates the user-space rectangle to category indices and reports whether the point's
        // destination clock and source clock both fall inside it.
        ChartPoint point = (ChartPoint)model.getPoint(index);
        int topLeftX = (int)topLeft.getX();
        int topLeftY = (int)topLeft.getY();
        int bottomRightX = (int)bottomRight.getX();
        int bottomRightY = (int)bottomRight.getY();
        List<Category<Clock>> xCatList = m_xFullCategoryRange.getCategoryValues();
        List<Category<Clock>> yCatList = m_yFullCategoryRange.getCategoryValues();
        boolean contains = false;
        // check for range
        if (topLeftX >= 0 && bottomRightX >= 0 && xCatList != null && yCatList != null) {
            Clock pXClock = ((Category<Clock>)point.getX()).getValue();
            Clock pYClock = ((Category<Clock>)point.getY()).getValue();
            for (int i = topLeftX; i <= Math.min(bottomRightX, xCatList.size() - 1); ++i) {
                Category<Clock> xCat = xCatList.get(i);
                // Clocks are compared by reference. Every category wraps the shared Clock from
                // m_allClocks, so this also matches categories built by createXAxisRange.
                if (xCat.getValue() == pXClock) {
                    contains = true;
                    break;
                }
            }
            if (contains) {
                // the point must also lie within the Y range
                contains = false;
                for (int j = Math.max(topLeftY, 0); j <= Math.min(bottomRightY, yCatList.size() - 1); ++j) {
                    Category<Clock> yCat = yCatList.get(j);
                    if (yCat.getValue() == pYClock) {
                        contains = true;
                        break;
                    }
                }
            }
        }
        return contains;
    }


    //
    // ********* ChartViewListener interface methods
    //

    @Override
    public void updateStatusInfo(MouseEvent e) {
        // no status info is shown for this chart
    }


    @Override
    public void saveUndoInfo() {
        // After the base class records its undo state, the view is asked to refresh its toolbar.
        super.saveUndoInfo();
        m_chartView.updateToolbar();
    }


    @Override
    public void showPopupMenu(MouseEvent e) {
        // hide any currently visible ChartView tip window text so it doesn't pop up behind our submenu casting a shadow
        getMultiModeSupport().hideTipWindow();

        boolean isSelEmpty = isSelectionEmpty();
        m_popup = new HPopupMenu();

        // Report timing item
        HMenuItem item = new HMenuItem("Report Timing...", PAResourceAtoD.ClockInteractionChart_REPORT_TIMING);
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                reportTiming();
            }
        });
        // Report Timing needs a selected cell. The constraint items get the same emptiness flag,
        // plus this chart as a TimingTargetProvider for reading the selected clocks.
        item.setEnabled(!isSelEmpty);
        m_popup.add(item);
        m_popup.addSeparator();


        // Timing constraint items
        TimingMenuUtils.addSetClockGroupsCmd(m_popup, m_chartView.getFloorplanTab(), isSelEmpty, this);
        TimingMenuUtils.addSetFalsePathCmd(m_popup, m_chartView.getFloorplanTab(), isSelEmpty, this);
        TimingMenuUtils.addSetMulticyclePathCmd(m_popup, m_chartView.getFloorplanTab(), isSelEmpty, this);
        TimingMenuUtils.addSetMaxDelayCmd(m_popup, m_chartView.getFloorplanTab(), isSelEmpty, this);
        m_popup.addSeparator();

        // Zoom item
        ZoomMenu menu = new ZoomMenu((ProjectTab)m_chartView.getBaseTab());
        menu.addZoomItems(m_popup, true /* includeZoomTo */);


        // display the popup
        SwingUtils.showPopup(m_popup, e);

    }


    /**
     * True only when no model's selection model holds a selected index. Models without a selection
     * model are skipped.
     */
    public boolean isSelectionEmpty() {
        for (ChartModel m : getModels()) {
            ListSelectionModel selModel = getSelectionsForModel(m);
            if (selModel != null && !selModel.isSelectionEmpty()) {
                return false;
            }
        }
        return true;
    }


    @Override
    public String[] getFromToClocks() {
        return getFromToClocks(true);
    }

    /**
     * Uses the first selected point found. Source goes to "from" and destination goes to "to", and
     * both stay empty strings when nothing is selected. useOfObjects is passed through: the
     * interface method passes true, and reportTiming passes false.
     */
    public String[] getFromToClocks(boolean useOfObjects) {
        String fromClock = "";
        String toClock   = "";
        for (ChartModel m : getModels()) {
            ListSelectionModel selModel = getSelectionsForModel(m);
            if (selModel == null) {
                continue;
            }

            int index = selModel.getMinSelectionIndex();
            if (index < 0) {
                continue;
            }

            ChartViewPoint point = (ChartViewPoint)m.getPoint(index);

            Category<Clock> srcClock  = getSrcCategory(point);
            Category<Clock> destClock = getDestCategory(point);

            fromClock = (srcClock == null)  ? null : srcClock.getName();
            toClock   = (destClock == null) ? null : destClock.getName();
            break;
        }
        return TimingReportUtils.getFromToClocks(m_chartView.getFloorplanTab(), fromClock, toClock, useOfObjects);
    }

    /**
     * targets[0] is the source and targets[1] is the destination, as built by getFromToClocks.
     * Nothing happens unless the tab's command is a ReportTiming handler.
     */
    public void reportTiming() {
        String[] targets = getFromToClocks(false);

        CommandHandler cmdHandler = m_chartView.getBaseTab().findCommand(PACommandNames.REPORT_TIMING);
        if (cmdHandler != null && cmdHandler instanceof ReportTiming) {
            ((ReportTiming)cmdHandler).reportTimingFromTo(false, targets[0], targets[1], null);
        }
    }

    @Override
    public String getToolTipText(MouseEvent e) {
        String text = null;
        if (e != null) {
            Point pixelPoint = e.getPoint();

            Axis xAxis = getXAxis();
            Axis yAxis = getYAxis();

            UserToPixelTransform xTransform = getTransformForAxis(xAxis);
            UserToPixelTransform yTransform = getTransformForAxis(yAxis);

            // Converts the axis extents to pixels. The Y maximum gives the smaller pixel value
            // because pixel Y grows downward.
            double xMin = calculatePixelPoint2D(new Point2D.Double(xAxis.minimum(), 0.0), xTransform).getX();
            double xMax = calculatePixelPoint2D(new Point2D.Double(xAxis.maximum(), 0.0), xTransform).getX();
            double yMin = calculatePixelPoint2D(new Point2D.Double(0.0, yAxis.maximum()), yTransform).getY();
            double yMax = calculatePixelPoint2D(new Point2D.Double(0.0, yAxis.minimum()), yTransform).getY();

            // Pointers outside the plotted area get no tooltip.
            if (pixelPoint.getX() < xMin || pixelPoint.getX() > xMax || pixelPoint.getY() < yMin || pixelPoint.getY() > yMax) {
                return text;
            }

            String fromClock = null;
            String toClock = null;
            String relationship = null;

            ChartPointInfo info = convertPixelPointToModelPoint(pixelPoint);
            if (info != null) {
                Chartable chartable = info.model.getPoint(info.index);
                ChartViewPoint point = (ChartViewPoint)chartable;

                Category<Clock> srcClock  = getSrcCategory(point);
                Category<Clock> destClock = getDestCategory(point);

                // Names are trimmed for display. The relationship line appears only if the matrix
                // holds a pair for this cell.
                fromClock = (srcClock == null)  ? null : srcClock.getName().trim();
                toClock   = (destClock == null) ? null : destClock.getName().trim();

                int pairIdx = getInteractionPairIndex(destClock, srcClock);
                if (pairIdx >= 0) {
                    ClockInteractionPair.Type type = m_cdc.getClockPairType(pairIdx);
                    relationship = type.getName(m_cdc);
                }
            } else {
                // no chart point under the pointer: take the clocks from the axis ticks
                for (Tick tick : xAxis.getTicks()) {
                    // Ticks sit at category position minus 0.5, so one more minus 0.5 gives the
                    // cell's lower user edge. The last tick whose edge lies left of the pointer
                    // names the destination.
                    Point2D userPoint  = new Point2D.Double(tick.getPosition() - 0.5, 0.0);
                    Point2D tickPoint = calculatePixelPoint2D(userPoint, xTransform);
                    if (tickPoint.getX() < pixelPoint.getX()) {
                         toClock = tick.getLabel();
                    }
                }

                for (Tick tick : yAxis.getTicks()) {
                    Point2D userPoint  = new Point2D.Double(0.0, tick.getPosition() - 0.5);
                    Point2D tickPoint = calculatePixelPoint2D(userPoint, yTransform);
                    // On Y, a larger pixel value means lower on screen. The last tick whose lower
                    // edge is below the pointer names the source.
                    if (tickPoint.getY() > pixelPoint.getY()) {
                        fromClock = tick.getLabel();
                    }
                }

                // Empty cells are shown as NO_PATH, matching the background colour.
                relationship = ClockInteractionPair.Type.NO_PATH.getName(m_cdc);
            }

            // The tooltip is built only when both clocks were found. Clock names go into the HTML
            // as they are.
            if (fromClock != null && toClock != null) {
                text = "<html><table border=\"0\" cellpadding=\"0\">";
                text += "<tr><td>Source clock:</td><td>" + fromClock + "</td></tr>";
                text += "<tr><td>Destination clock:</td><td>" + toClock + "</td></tr>";
                if (relationship != null) {
                    text += "<tr><td>Relationship:</td><td>" + relationship + "</td></tr>";
                }
                text += "</table></html>";
            }
        }

        return text;
    }


    //
    // Custom classes for this class only
    //

    public class Clock {
        /**
         * A value of -1 means the clock never appears in that list; isSource and isDestination
         * check these against the current data counts.
         */
        int m_srcIndex;
        int m_destIndex;
        /**
         * Both flags start false here. extractAllClocks then sets them to true for every new
         * clock.
         */
        boolean m_okToShowAsSrc;
        boolean m_okToShowAsDest;

        // a clock may be both a src and a dest, so this covers both cases
        public Clock(int srcIndex, int destIndex) {
            m_srcIndex = srcIndex;
            m_destIndex = destIndex;
            m_okToShowAsSrc = false;
            m_okToShowAsDest = false;
        }

        public int getSrcIndex() {
            return m_srcIndex;
        }
        public int getDestIndex() {
            return m_destIndex;
        }
        public boolean okToShowAsSource() {
            return m_okToShowAsSrc;
        }
        public boolean okToShowAsDestination() {
            return m_okToShowAsDest;
        }

        public void setSrcIndex(int index) {
            m_srcIndex = index;
        }
        public void setDestIndex(int index) {
            m_destIndex = index;
        }
        public void setOkToShowAsSource(boolean visible) {
            m_okToShowAsSrc = visible;
        }
        public void setOkToShowAsDestination(boolean visible) {
            m_okToShowAsDest = visible;
        }

        public boolean isSource() {
            // As an inner class, Clock reads the enclosing chart's m_cdc, so validity follows
            // whatever data the chart currently holds.
            return m_srcIndex >= 0 && m_srcIndex < m_cdc.getMaxSrcClockCount();
        }
        public boolean isDestination() {
            return m_destIndex >= 0 && m_destIndex < m_cdc.getMaxDestClockCount();
        }
        public boolean isValid() {
            return this.isSource() || this.isDestination();
        }

        public String getName() {
            // The source name wins. For a clock in both lists the two names are equal anyway,
            // since clocks are merged by name. Returns null when the clock is in neither list.
            if (this.isSource()) {
                return m_cdc.getSrcClockName(m_srcIndex);
            }
            if (this.isDestination()) {
                return m_cdc.getDestClockName(m_destIndex);
            }
            return null;
        }

        @Override
        public String toString() {
            String clkName = this.getName();
            // Blank names are shown as "???".
            if (clkName.trim().isEmpty()) {
                clkName = "???";
            }
            return clkName;
        }

        @Override
        public int hashCode() {
            // Identity is based only on the two indices, not on the name or the visibility flags.
            // So two Clock objects with the same indices are equal in indexOf lookups.
            int hashCode = 17;
            hashCode = 31 * hashCode + m_srcIndex;
            hashCode = 31 * hashCode + m_destIndex;
            return hashCode;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (obj instanceof Clock) {
                Clock other = (Clock)obj;
                return (m_srcIndex == other.m_srcIndex && m_destIndex == other.m_destIndex);
            }
            return super.equals(obj);
        }
    }


    public static class ClockCategoryRange extends CategoryRange<Clock> {

        private double m_offset; // subtracted from the full range maximum

        public ClockCategoryRange() {
            this(0.0);
        }
        /**
         * The default constructor passes 0.0. displayClockPairs uses 1.0 for the full ranges and
         * for the X axis range.
         */
        public ClockCategoryRange(double offset) {
            this.setOffset(offset);
        }

        public void setOffset(double offset) {
            m_offset = offset;
        }
        public double getOffset() {
            return m_offset;
        }

        @Override
        public int hashCode() {
            // The hash covers the same fields that equals compares: offset, bounds and category
            // list.
            int hashCode = 17;
            hashCode = 31 * hashCode + Double.valueOf(m_offset).hashCode();
            hashCode = 31 * hashCode + Double.valueOf(this.minimum()).hashCode();
            hashCode = 31 * hashCode + Double.valueOf(this.maximum()).hashCode();
            hashCode = 31 * hashCode + this.getCategoryValues().hashCode();
            return hashCode;
        }

        @Override
        public boolean equals(Object o) {
            if (o == null || !(o instanceof ClockCategoryRange)) {
                return false;
            }
            ClockCategoryRange other = (ClockCategoryRange)o;

            // Bounds and offset are compared as exact doubles.
            if (m_offset != other.m_offset || this.minimum() != other.minimum() || this.maximum() != other.maximum()) {
                return false;
            }

            List<Category<Clock>> thisList  = this.getCategoryValues();
            List<Category<Clock>> otherList = other.getCategoryValues();

            return thisList.equals(otherList);
        }
    }


    private static class ClockCategoryTickCalculator<T> extends DefaultCategoryTickCalculator<T> {
        /**
         * Calculates tick marks on the axis represented by the given range.
         *
         * @param range the range of values to draw tick marks for.
         *
         * @return an array of ticks to be drawn on the axis.
         */
        public Tick[] calculateTicks(Range<Category<T>> range) {
            // The range is re-cast through Object to reach the category list.
            CategoryRange<T> r = (CategoryRange<T>)(Object)range;
            List<Category<T>> values = r.getCategoryValues();
            Tick[] ticks = new Tick[values.size()];
            for (int i = 0; i < values.size(); i++) {
                Category<T> c = values.get(i);
                String name = c.getName();
                // Names longer than 32 characters are shortened with Strings.truncateFromFront to
                // 25. Shorter names are used unchanged.
                if (name.length() > 32) {
                    name = Strings.truncateFromFront(name, 25, true);
                }
                // Each tick sits half a category below the category's position. addGridLineMarkers
                // and getToolTipText both depend on this 0.5 shift.
                ticks[i] = new Tick(c.position() - 0.5, name);
            }

            return ticks;
        }
    }


    //
    // ********* ClockPairRectRenderer class
    //

    /**
     * Renders each clock pair as a filled rectangular cell.
     */
    public class ClockPairRectRenderer extends DefaultPointRenderer {

        /**
         * Create a PointRenderer.
         */
        ClockPairRectRenderer() {
            // Outlines are off unless a point is selected or null. The outline colour set here is
            // replaced by updateColors once the preferences are read.
            setAlwaysShowOutlines(false);
            setOutlineColor(ClockInteractionChart.this.getGridColor());
        }

        /**
         * Renders the desired point(s) for the data model onto the graphics object provided.
         *
         * @param g  the graphics object to draw on
         * @param chart  the chart being rendered
         * @param m  the model that provides the data to be drawn
         * @param p  the data point to be drawn
         * @param isSelected  <code>true</code> if the point is being rendered as being selected
         * @param hasRollover <code>true</code> if the point is being rendered with a rollover effect
         * @param hasFocus <code>true</code> if the point is being rendered while the renderer has focus
         * @param x  mapped point in pixels
         * @param y  mapped point in pixels
         *
         * @return Shape drawn in graphics object in pixels
         */
        @SuppressWarnings("hiding")
        public Shape renderPoint(Graphics g, Chart chart, ChartModel m, Chartable p, boolean isSelected, boolean hasRollover, boolean hasFocus, int x, int y) {

            // The style comes from the point's model, so the fill colour is the model's pair-type
            // colour. Black is used if there is no style.
            ChartStyle style = getStyle(chart, m, p, isSelected, hasRollover, hasFocus);

            // cast to 2D
            Graphics2D g2d = (g instanceof Graphics2D) ? (Graphics2D)g : (Graphics2D)g.create();

            // set color
            g2d.setColor(style == null ? Color.BLACK : style.getPointColor());

            Rectangle2D rectangle; // will do the drawing later

            boolean showOutlines = false;
            if (p == null) {
                // no point given: draw a small outlined square
                double lwidth = ClockInteractionChart.this.getFont().getSize() - 2;
                double lheight = lwidth;
                rectangle = new Rectangle2D.Double(lwidth / 2.0, lheight / 2.0, lwidth, lheight);
                showOutlines = true;
            } else {
                // set up to make our own rectangle, according to the axis size
                int rightTopX = x;
                int rightTopY = y + 1;

                Tick[] ticks = getXAxis().getTicks();
                Point2D pixelPoint1 = null;
                Point2D pixelPoint2 = null;
                if (ticks != null && ticks.length > 0) {
                    Point2D.Double userPoint1 = new Point2D.Double(0.0, 0.0);
                    // The width is the pixel distance between user x 0 and the first category's
                    // position, which is its tick position plus 0.5. With no ticks, the whole axis
                    // output size is used.
                    Point2D.Double userPoint2 = new Point2D.Double(ticks[0].getPosition() + 0.5, 0.0);
                    pixelPoint1 = calculatePixelPoint(userPoint1);
                    pixelPoint2 = calculatePixelPoint(userPoint2);
                }
                double width = (pixelPoint1 != null && pixelPoint2 != null) ? (Math.abs(pixelPoint2.getX() - pixelPoint1.getX())) : (int)getXAxis().getOutputRange().size();

                ticks = getYAxis().getTicks();
                pixelPoint1 = null;
                pixelPoint2 = null;
                if (ticks != null && ticks.length > 0) {
                    Point2D.Double userPoint1 = new Point2D.Double(0.0, 0.0);
                    Point2D.Double userPoint2 = new Point2D.Double(0.0, ticks[0].getPosition() + 0.5);
                    pixelPoint1 = calculatePixelPoint2D(userPoint1);
                    pixelPoint2 = calculatePixelPoint2D(userPoint2);
                }
                // The height comes from the Y ticks the same way, less one pixel. Together with
                // the top starting at y + 1, this keeps the cell one pixel inside the spacing.
                double height = (pixelPoint1 != null && pixelPoint2 != null) ? (Math.abs(pixelPoint1.getY() - pixelPoint2.getY()) - 1.0) : (int)getYAxis().getOutputRange().size();

                double leftX = rightTopX - width;
                double leftY = rightTopY;
                rectangle = new Rectangle2D.Double(leftX, leftY, width, height);
            }

            // make drawing
            g2d.fill(rectangle);

            Rectangle outlineRect = new Rectangle((int)rectangle.getX(), (int)rectangle.getY(), (int)rectangle.getWidth(), (int)rectangle.getHeight());
            // A selected cell gets a 3-pixel outline in the selection colour, inset by one pixel
            // and shrunk by three. The width is reset to 1 otherwise because the renderer keeps
            // the last width set.
            if ( /* selection*/ isSelected && chart.isSelectionShowsOutline()) {
                g2d.setColor(getSelectionColor());
                showOutlines = true;
                setOutlineWidth(3.0f);
                outlineRect = new Rectangle((int)rectangle.getX() + 1, (int)rectangle.getY() + 1, (int)rectangle.getWidth() - 3, (int)rectangle.getHeight() - 3);
            } else {
                setOutlineWidth(1.0f);
            }

            // draw outlines using the outline rect
            if (showOutlines) {
                Color outlineColor = ( /* selection*/ isSelected && chart.isSelectionShowsOutline()) ? getSelectionColor() : getOutlineColor();
                g2d.setColor(outlineColor);

                g2d.setStroke(HGraphicsUtils.createStroke(getOutlineWidth()));
                g2d.draw(outlineRect);
            }

            if (g != g2d) {
                g2d.dispose();
            }

            // The filled rectangle, not the outline, is returned as the drawn shape.
            return rectangle;
        }
    }


    /**
     * Adds nothing to ChartMultiModeSupport.
     */
    class ClockInteractionChartMultiModeSupport extends ChartMultiModeSupport {

        public ClockInteractionChartMultiModeSupport(ClockInteractionChart chart) {
            super(chart);
        }

    }


    /**
     * Result of convertPixelPointToModelPoint: the model that owns the hit point and the point's
     * index within it.
     */
    static class ChartPointInfo {
        int index;
        ChartModel model;
    }


    /**
     * A {@link Category}-based {@link Axis} subclass.
     */
    public static class ClockCategoryAxis<T> extends CategoryAxis {

        /**
         * Constructs a default axis.
         *
         * @param range the range of values for the axis.
         */
        public ClockCategoryAxis(CategoryRange<T> range) {
            super(range);
        }


        /**
         * Returns an array of {@link Tick} objects to use for labeling the axis.
         */
        @Override
        @XmlTransient
        public Tick[] getTicks() {

            // Takes the base ticks and blanks the label of every tick whose array index falls
            // outside the truncated range window [min, max). Worked example: a window of 2.0 to
            // 5.0 keeps the labels of ticks 2, 3 and 4 and blanks all the others.
            Tick[] allTicks = super.getTicks();
            Range<?> zoomWindow = getRange();

            int min = (int) zoomWindow.minimum();
            int max = (int) zoomWindow.maximum();

            // Blank the labels of ticks outside the visible range
            for (int i = 0; i < allTicks.length; i++) {
                if (i < min || i >= max) {
                    allTicks[i].setLabel("");
                }
            }

            return allTicks;

        }

    }

}
