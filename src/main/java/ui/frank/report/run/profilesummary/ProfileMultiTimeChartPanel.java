/*
 * Builds a vertical stack of time-based profile charts, supplied per device by a subclass's
 * createCharts, inside a scroll pane beside a collapsible options view. addCharts gives every
 * chart an X axis over the range collected through updateXAxisRange, gives every chart the widest
 * Y label width and every legend the widest legend width, shows X axis labels only on the bottom
 * chart, and wraps only that bottom chart in a scrollable view whose horizontal scrollbar moves
 * the rest. Toolbar commands, wheel, zoom and pan events are applied to every chart, while
 * enablement queries ask only the first chart. The m_adjustingScrollbar flag keeps programmatic
 * resyncs from feeding back through the scrollbar.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.AxisPlacement;
import com.jidesoft.chart.event.MouseWheelZoomer;
import com.jidesoft.chart.event.ZoomLocation;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import ui.data.vitis.protobuf.VitisObject;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.util.FrankUtils;
import ui.frank.view.helper.FrankViewType;
import ui.frmwork.PACommandNames;
import ui.frmwork.PanSupport;
import ui.frmwork.ZoomSupport;
import ui.frmwork.graphicalview.GraphicalViewMultiModeCapable;
import ui.frmwork.graphicalview.GraphicalViewMultiModeSupport;
import ui.frmwork.graphicalview.GraphicalViewPanEvent;
import ui.frmwork.graphicalview.GraphicalViewZoomEvent;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.chart.ChartScrollableView;
import ui.utils.jide.chart.ChartView;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.layers.OptionsView;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.layout.VerticalFlowLayout;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.BaseTab;

public abstract class ProfileMultiTimeChartPanel extends HPanel implements ZoomSupport, PanSupport, IProfileMultiZoomPan, IProfileMultiChart, ActionListener, MouseWheelListener {

	/**
	 * Charts per device, replaced on every addCharts; getAllCharts flattens it in map iteration
	 * order, which is also the top-to-bottom display order.
	 */
	private Map<VitisObject.Device, List<ProfileBaseChartView>> m_chartMap;
	/**
	 * Union of the ranges passed to updateXAxisRange; null until the first non-null range arrives
	 * and reset by deleteCharts so each rebuild starts afresh.
	 */
	private NumericRange      m_xNumericRange;
	/**
	 * One panel per chart that has a legend; used by toggleLegend, width equalization and the
	 * legend toolbar button.
	 */
	private List<JPanel>	  m_legendPanels = new ArrayList<>();
	private static final String SHORTCUT_SUFFIX = "_profile_chart";
	/**
	 * Keyed by the first element of each chart's checkbox settings, so two charts with the same
	 * key keep only the later list; hasSettings depends on this map being non-empty.
	 */
	protected Map<String, List<HCheckBox>> m_chartCheckboxMap = new HashMap<String, List<HCheckBox>>();
	private HToolBar m_toolBar;
	private HToggleButton m_optionsButton;
	/**
	 * Stands in for all charts in the can* queries; null after deleteCharts, which makes all of
	 * them return false.
	 */
	private ProfileBaseChartView m_firstChart;                // first chart created
	private AncestorListener m_ancestorListener;
	private ProfileChartScrollableView m_chartScrollableView;
	/**
	 * True while charts are resynchronized in code, so the inner scrollable view ignores the
	 * scrollbar events that causes.
	 */
	private boolean		m_adjustingScrollbar = false;

	protected Object m_data;
	protected ProfileInfo.SectionType m_sectionType;
	protected File		m_pbFile;
	protected String    m_deviceName;
	protected HPanel                   m_multiChartPanel;
	private OptionsViewSplitPane       m_optionsSplitPane;
	private OptionsView                m_optionsPanel;
	private JPanel                     m_outerPanel;

	public static final int TINY = 225;
	public static final int SMALL = 250;
	public static final int MEDIUM = 275;
	public static final int LARGE = 300;
	public static final int JUMBO = 400;

	public ProfileMultiTimeChartPanel(Object data) {
		this(data, ProfileInfo.SectionType.NONE);
	}

	public ProfileMultiTimeChartPanel(Object data, ProfileInfo.SectionType sectionType, String pbFileName) {
		this(data, sectionType, pbFileName, "");
	}

	public ProfileMultiTimeChartPanel(Object data, ProfileInfo.SectionType sectionType, String pbFileName, String deviceName) {
		super(new BorderLayout(0, 0));
		m_data = data;
		m_sectionType = sectionType;
		m_deviceName = deviceName;
		// An empty name leaves m_pbFile null; a null name throws NullPointerException here.
		if (!pbFileName.isEmpty()) {
			m_pbFile = new File(pbFileName);
		}
		// Runs from this constructor, before any chart is built and before subclass field
		// initializers have run, so an override can only rely on the fields set above.
		getSampleData();

		// populate the split pane
		m_optionsSplitPane = new OptionsViewSplitPane(getBaseTab()) {
			@Override
			public void setOpened(boolean opened) {
				// Skipping an unchanged state avoids moving the divider again on repeated calls.
				if (isOpened() == opened) {
					return;   // Already in the right state!
				}
				super.setOpened(opened);

				// If view is being opened, expand the options panel to show all of it
				Component options = getComponent(getComponentCount() - 1);  // last component is the options panel!
				// Before layout the visible width is 0, so the divider is left alone; e.g. visible
				// width 800 and options preferred width 250 puts the divider at 550.
				if (opened && getVisibleRect().width > 0) {
					setDividerLocation(getDivider(), getVisibleRect().width - options.getPreferredSize().width);
				}
			}
		};
		add(m_optionsSplitPane);

		m_outerPanel = new HPanel(new BorderLayout());
		m_outerPanel.setBorder(SwingUtils.createEmptyBorder(0, 0, 0, 0));
		// m_outerPanel must exist first because addCharts fills it; charts and the checkbox map
		// are built before the options view is constructed around this panel.
		addCharts();
		m_optionsPanel = new ProfileSummaryOptionsView(m_optionsSplitPane, getBaseTab(), this);
		m_optionsSplitPane.setOptionViewPanels(m_optionsPanel, m_outerPanel);
		// keep options view closed by default.
		m_optionsSplitPane.setOpened(false);
	}

	public ProfileMultiTimeChartPanel(Object data, ProfileInfo.SectionType sectionType) {
		this(data, sectionType, "", "");
	}

	protected void getSampleData() {}

	protected String getXLabel() {
		return "Time (ms)";
	}

	/**
	 * Full rebuild: components are replaced, so layout must be revalidated as well as repainted.
	 */
	public void updateCharts() {
		deleteCharts();
		addCharts();
		revalidate();
		repaint();
	}

	/**
	 * Clears chart-related state so the next addCharts recomputes the X range, first chart and
	 * scrollable view from scratch.
	 */
	public void deleteCharts() {
		m_outerPanel.removeAll();
		m_firstChart = null;
		m_legendPanels.clear();
		m_xNumericRange = null;
		m_chartScrollableView = null;
		if (clearCheckBoxSettingsOnDeleteChart()) {
			m_chartCheckboxMap.clear();
		}
		m_ancestorListener = null;
	}

	/**
	 * Subclasses return false to keep checkbox lists across updateCharts.
	 */
	protected boolean clearCheckBoxSettingsOnDeleteChart() {
		return true;
	}

	@Override
	public Map<String, List<HCheckBox>> getChartCheckboxMap() {
		return m_chartCheckboxMap;
	}

	/**
	 * Two passes: the first collects checkbox settings, assigns the shared X axis and finds the
	 * widest Y label; the second builds one panel per chart. createCharts is expected to call
	 * updateXAxisRange, since the axes are built from m_xNumericRange right after it returns.
	 */
	public void addCharts() {
		m_chartMap = createCharts();
		setOpaque(false);
		int index = 0;
		int chartCount = getAllCharts().size();
		int maxYLabelWidth = 0;
		//Set axis
		for (Map.Entry<VitisObject.Device, List<ProfileBaseChartView>> entry : m_chartMap.entrySet()) {
			for (ProfileBaseChartView chart : entry.getValue()) {
				Pair<String, List<HCheckBox>> checkBoxSettings = chart.getCheckBoxSettings();
				if (checkBoxSettings != null) {
					m_chartCheckboxMap.put(checkBoxSettings.getFirst(), checkBoxSettings.getSecond());
				}
				Axis xAxis = new Axis(m_xNumericRange, getXLabel());
				chart.setFullXAxis(xAxis);
				// E.g. label widths 40, 55 and 48 give 55, applied to every chart below so the
				// plot areas line up vertically.
				maxYLabelWidth = Math.max(chart.getYAxisLabelWidth(), maxYLabelWidth);
			}
		}
		m_multiChartPanel = new HPanel(new VerticalFlowLayout(0,10));

		for (Map.Entry<VitisObject.Device, List<ProfileBaseChartView>> entry : m_chartMap.entrySet()) {
			List<ProfileBaseChartView> charts = entry.getValue();
			for (ProfileBaseChartView chart : charts) {
				// Force all the charts to have the same Y axis label width
				if (maxYLabelWidth > 0) {
					chart.getYAxis().setLabelWidth(maxYLabelWidth);
				}
				// Each zoomer is registered on this panel, not on its chart, so one wheel event
				// reaches every chart's zoomer; the X limits keep wheel zoom within that chart's
				// full range. This panel itself is added as a wheel listener once per chart.
				MouseWheelZoomer zoomer = new MouseWheelZoomer(chart, true, false);
				zoomer.setZoomLocation(ZoomLocation.MOUSE_CURSOR);
				zoomer.setXLimits(new NumericRange(chart.getFullXAxisMin().doubleValue(), chart.getFullXAxisMax().doubleValue()));
				addMouseWheelListener(zoomer);
				addMouseWheelListener(this);

				// index is not reset per device, so firstChart and lastChart refer to the whole
				// stack of charts across all devices.
				boolean firstChart = (index == 0);
				boolean lastChart = (index == (chartCount-1));
				HPanel chartPanel = new HPanel(new BorderLayout());
				// The other charts get a negative bottom inset, tightening the stack where their X
				// axis is hidden.
				chartPanel.setBorder(SwingUtils.createEmptyBorder(0, 5, lastChart ? 20 : -30, 0));    // Last chart extra space for scrollbar


				// All charts share one X range, so only the bottom chart shows axis labels and
				// ticks.
				if (!lastChart) {
					//Adjust axis
					Axis axis = chart.getXAxis();
					axis.setLabelVisible(false);
					axis.setTicksVisible(false);
				}

				//Add title to the first chart
				if (firstChart) {
					// This chart supplies the title and answers every can* query.
					m_firstChart = chart;
					HPanel topPanel = new HPanel(new BorderLayout());
					topPanel.setBorder(SwingUtils.createEmptyBorder(0,0,0,0));
					JLabel label = new JLabel(chart.getName(), JLabel.CENTER);
					topPanel.add(label, BorderLayout.CENTER);
					chartPanel.add(topPanel, BorderLayout.NORTH);

					// Indent the first chart from the top
					chart.setVerticalOffset(2);   // to clear the header
				}

				// Add the new chart as a panel
				chartPanel.setPreferredSize(SwingUtils.scaleSize(chart.getChartWidth(), chart.getFixedHeight()));
				if (!lastChart) {
					chartPanel.add(chart, BorderLayout.CENTER);
				} else {
					// Only the bottom chart is wrapped; its horizontal scrollbar drives the others
					// through scrollChart.
					m_chartScrollableView = new ProfileChartScrollableView(chart);
					chartPanel.add(m_chartScrollableView, BorderLayout.CENTER);
				}

				//Adds legend to this panel
				if (chart.hasLegend()) {
					JPanel legendPanel = new HPanel();
					legendPanel.setBorder(SwingUtils.createEmptyBorder(-4, 0, 0, 0));
					m_legendPanels.add(legendPanel);
					legendPanel.add(new ProfileLegend(chart, 1));
					chartPanel.add(legendPanel, BorderLayout.EAST);
				}
				m_multiChartPanel.add(chartPanel);

				++index;
			}

			// Registered once per device entry; on attachment to a hierarchy it refreshes toolbar
			// enablement from the first chart's zoom and pan state.
			addAncestorListener(m_ancestorListener = new AncestorListener() {
				@Override
				public void ancestorRemoved(AncestorEvent event) {}

				@Override
				public void ancestorMoved(AncestorEvent event) {}

				@Override
				public void ancestorAdded(AncestorEvent event) {
					updateToolbar();   // refresh the enabled state of the toolbar buttons
				}
			});
		}

		JScrollPane scrollPane = new JScrollPane(m_multiChartPanel);
		scrollPane.setAutoscrolls(true);
		// With no wheel listeners left on the scroll pane, wheel events go up to this panel, whose
		// listeners zoom the charts instead of scrolling vertically.
		for (MouseWheelListener listener : scrollPane.getMouseWheelListeners()) {
			scrollPane.removeMouseWheelListener(listener);
		}

		// Horizontal movement goes through the bottom chart's own scrollbar, so the outer pane
		// never scrolls sideways.
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		SwingUtils.setEmptyBorder(scrollPane);
		m_outerPanel.add(scrollPane, BorderLayout.CENTER);

		//Set all legends to same width
		int maxWidth = 0;
		for (JPanel panel : m_legendPanels) {
			maxWidth = Math.max(maxWidth, panel.getPreferredSize().width);
		}
		for (JPanel panel : m_legendPanels) {
			Component comp = panel.getComponent(0);
			comp.setPreferredSize(new Dimension(maxWidth, comp.getPreferredSize().height));

		}
	}

	/**
	 * Call after addCharts: the legend button is only added when legend panels exist. Buttons
	 * report to actionPerformed, and the toolbar is kept so updateToolbar can refresh it.
	 */
	public HToolBar createToolbar() {
		HToolBar toolBar = new HToolBar(FrankViewType.PROFILE_SUMMARY_REPORT, this, FrankUtils.getFrankTab());
		toolBar.setOrientation(HToolBar.HORIZONTAL);
		toolBar.setBorder(SwingUtils.createEmptyBorder());
		toolBar.setOpaque(false);
		toolBar.createCommandButton(PACommandNames.ZOOM_IN, this, SHORTCUT_SUFFIX);
		toolBar.createCommandButton(PACommandNames.ZOOM_OUT, this, SHORTCUT_SUFFIX);
		toolBar.createCommandButton(PACommandNames.ZOOM_FIT, this, SHORTCUT_SUFFIX);
		toolBar.addSeparator();
		toolBar.createCommandButton(PACommandNames.PAN_LEFT, this, SHORTCUT_SUFFIX);
		toolBar.createCommandButton(PACommandNames.PAN_RIGHT, this, SHORTCUT_SUFFIX);
		toolBar.addSeparator();
		if (!m_legendPanels.isEmpty()) {
			toolBar.createBooleanButton("toggle_description", HToolBar.getIcon("toggle_description"), "Show Legend", FrankResource.ProfileMultiTimeChartPanel_SHOW_LEGEND, true);
		}
		m_toolBar = toolBar;
		return toolBar;
	}

	/**
	 * Returns null when no chart supplied checkbox settings, so callers must handle a missing
	 * toolbar; the toggle opens or closes the options pane.
	 */
	public HToolBar createSettingsToolbar() {
		if (!hasSettings()) {
			return null;
		}
		HToolBar toolBar = new HToolBar(FrankViewType.PROFILE_SUMMARY_REPORT, this, FrankUtils.getFrankTab());
		toolBar.setOrientation(HToolBar.HORIZONTAL);
		toolBar.setBorder(SwingUtils.createEmptyBorder());
		toolBar.setOpaque(false);
		m_optionsButton = toolBar.createSettingsToggleButton();


		m_optionsButton.addActionListener(e -> {
			if (m_optionsSplitPane != null) {
				m_optionsSplitPane.setOpened(!m_optionsSplitPane.isOpened());
			}
		});
		return toolBar;
	}

	public boolean hasSettings() {
		return !m_chartCheckboxMap.isEmpty();
	}

	public BaseTab getBaseTab() {
		return FrankUtils.getFrankTab();
	}

	public abstract Map<VitisObject.Device, List<ProfileBaseChartView>> createCharts();

	/**
	 * E.g. [0,50] then [20,80] gives [0,80]; a null argument is ignored once a range is held.
	 */
	protected void updateXAxisRange(NumericRange xNumericRange) {
		if (m_xNumericRange == null) {
			m_xNumericRange = xNumericRange;
		} else {
			if (xNumericRange != null) {
				m_xNumericRange = NumericRange.union(xNumericRange, m_xNumericRange);
			}
		}
	}

	/**
	 * Every panel takes the opposite of the first panel's visibility, so mixed states end up
	 * uniform.
	 */
	private void toggleLegend() {
		if (m_legendPanels.isEmpty()) {
			return;
		}
		boolean visible = m_legendPanels.get(0).isVisible();
		for (JPanel legendPanel : m_legendPanels) {
			legendPanel.setVisible(!visible);
		}
	}

	/**
	 * m_chartMap is set by addCharts in the constructor, so this works on any constructed panel;
	 * the list is new on each call.
	 */
	protected List<ProfileBaseChartView> getAllCharts() {
		List<ProfileBaseChartView> allCharts = new ArrayList();
		for (Map.Entry<VitisObject.Device, List<ProfileBaseChartView>> entry : m_chartMap.entrySet()) {
			List<ProfileBaseChartView> charts = entry.getValue();
			allCharts.addAll(charts);
		}
		return allCharts;
	}

	@Override
	public boolean canZoomIn() {
		return m_firstChart != null && m_firstChart.canZoomIn();
	}

	@Override
	public boolean canZoomOut() {
		return m_firstChart != null && m_firstChart.canZoomOut();
	}

	@Override
	public boolean canZoom() {
		return m_firstChart != null && m_firstChart.canZoom();
	}

	/**
	 * Each chart zooms on its own, then the toolbar is refreshed since can* answers may have
	 * changed.
	 */
	@Override
	public void zoomIn() {
		for (ProfileBaseChartView chart : getAllCharts()) {
			chart.zoomIn();
		}
		updateToolbar();
	}

	@Override
	public void zoomOut() {
		for (ProfileBaseChartView chart : getAllCharts()) {
			chart.zoomOut();
		}
		updateToolbar();
	}

	@Override
	public void zoomFit() {
		for (ProfileBaseChartView chart : getAllCharts()) {
			chart.zoomFit();
		}
		updateToolbar();
	}

	@Override
	public void zoomArea() {
		for (ProfileBaseChartView chart : getAllCharts()) {
			chart.zoomArea();
		}
		updateToolbar();
	}

	@Override
	public boolean canPan() {
		return m_firstChart != null && m_firstChart.canPan();
	}

	@Override
	public boolean canPanLeft() {
		return m_firstChart != null && m_firstChart.canPanLeft();
	}

	@Override
	public boolean canPanRight() {
		return m_firstChart != null && m_firstChart.canPanRight();
	}

	@Override
	public boolean canPanUp() {
		return false;   // always no at the moment!
	}

	@Override
	public boolean canPanDown() {
		return false;   // always no at the moment!
	}

	@Override
	public void panLeft() {
		for (ProfileBaseChartView chart : getAllCharts()) {
			chart.panLeft();
		}
		updateToolbar();
	}

	@Override
	public void panRight() {
		for (ProfileBaseChartView chart : getAllCharts()) {
			chart.panRight();
		}
		updateToolbar();
	}

	@Override
	public void panUp() {}

	@Override
	public void panDown() {}

	/**
	 * Unknown commands are ignored.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		switch (cmd) {
			case "zoom_in":	zoomIn();	break;
			case "zoom_out": zoomOut();	break;
			case "zoom_fit": zoomFit();	break;
			case "pan_left": panLeft();	break;
			case "pan_right": panRight(); break;
			case "toggle_description": toggleLegend(); break;
			default : break;
		}
	}

	private void updateToolbar() {
		if (m_toolBar != null) {
			m_toolBar.updateToolbar(null, false);
		}
	}

	/**
	 * Types 0 and 1 share the zoom-factor branch; 3 casts the event location to a Rectangle; any
	 * other type only refreshes the toolbar.
	 */
	@Override
	public void zoomChanged(GraphicalViewZoomEvent e) {
		int zoomType = e.getZoomType();
		switch (zoomType) {
			case 0:
			case 1:
				for (ProfileBaseChartView chart : getAllCharts()) {
					chart.zoomFactor(e.getZoomFactor());
				}
				break;
			case 2:
				for (ProfileBaseChartView chart : getAllCharts()) {
					chart.zoomFit();
				}
				break;
			case 3:
				for (ProfileBaseChartView chart : getAllCharts()) {
					chart.zoomArea((Rectangle) e.getLocation());
				}
				break;
			default: break;
		}
		updateToolbar();
	}

	/**
	 * Returns null unless the source is a multi-mode support whose view is a profile chart;
	 * callers then skip syncing.
	 */
	private static ProfileBaseChartView getSourceChart(GraphicalViewPanEvent e) {
		Object source = e.getSource();
		if (!(source instanceof GraphicalViewMultiModeSupport)) {
			return null;
		}
		GraphicalViewMultiModeCapable capable = ((GraphicalViewMultiModeSupport) source).getGraphicalView();
		return (capable instanceof ProfileBaseChartView) ? (ProfileBaseChartView) capable : null;
	}

	/**
	 * During a drag, every chart except the source takes the source's X range, then the scrollbar
	 * is re-fitted under the flag so its events don't move the charts again.
	 */
	@Override
	public void panChanged(GraphicalViewPanEvent e) {
		ProfileBaseChartView sourceChart = getSourceChart(e);
		if (sourceChart == null) {
			return;
		}
		m_adjustingScrollbar = true;
		for (ProfileBaseChartView chart : getAllCharts()) {
			if (!(chart.equals(sourceChart))) {
				chart.getXAxis().setRange(sourceChart.getXAxis().getRange());
			}
		}
		adjustScrollBar();
		m_adjustingScrollbar = false;
		updateToolbar();
	}

	/**
	 * Shifts an overshooting range back inside the full range while keeping its width, and applies
	 * it to every chart, the source included. E.g. full [0,100] and range [-10,40] gives delta 10
	 * and [0,50]; range [70,115] gives delta -15 and [55,100].
	 */
	@Override
	public void panFinished(GraphicalViewPanEvent e) {
		ProfileBaseChartView sourceChart = getSourceChart(e);
		if (sourceChart != null) {
			Range<?> range = sourceChart.getXAxis().getRange();
			Range<?> correctedRange = range;
			double fullXMin = sourceChart.getFullXAxisMin().doubleValue();
			double fullXMax = sourceChart.getFullXAxisMax().doubleValue();
			if (range.minimum() < fullXMin) {
				// panned too far left
				double deltaX = fullXMin - range.minimum();
				correctedRange = new NumericRange(fullXMin, range.maximum() + deltaX);
			} else if (range.maximum() > fullXMax) {
				// panned too far right
				double deltaX = fullXMax - range.maximum();
				correctedRange = new NumericRange(range.minimum() + deltaX, fullXMax);
			}
			if (!correctedRange.equals(range)) {
				for (ProfileBaseChartView chart : getAllCharts()) {
					chart.getXAxis().setRange(correctedRange);
				}
			}
		}
		updateToolbar();
	}

	/**
	 * Runs after each chart's zoomer for the same event, re-fitting the scrollbar to the new zoom
	 * under the flag.
	 */
	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		m_adjustingScrollbar = true;
		adjustScrollBar();
		m_adjustingScrollbar = false;
		updateToolbar();
	}

	private void adjustScrollBar() {
		if (m_chartScrollableView != null) {
			m_chartScrollableView.adjustScrollBar(m_chartScrollableView.getHorizontalScrollBar());
		}
	}

	/**
	 * Removes the stored ancestor listener before the base cleanup.
	 */
	@Override
	public void cleanup() {
		if (m_ancestorListener != null) {
			removeAncestorListener(m_ancestorListener);
		}
		m_ancestorListener = null;
		super.cleanup();
	}

	// inner class to allow use to capture the scrolllbar adjustments
	private class ProfileChartScrollableView extends ChartScrollableView {
		public ProfileChartScrollableView(ChartView chart) {
			super(chart, AxisPlacement.LEADING, false);
		}

		@Override
		protected void scrollChart(boolean isHorizontal, int scrollValue) {
			super.scrollChart(isHorizontal, scrollValue);
			if (!isHorizontal) {
				return;
			}
			ChartView scrolledChart = getChart();
			Range<?> xaxisRange = scrolledChart.getXAxis().getRange();
			for (ProfileBaseChartView chart : getAllCharts()) {
 				if (!(chart.equals(scrolledChart))) {
 					chart.getXAxis().setRange(xaxisRange);
 				}
 			}
		}

		@Override
		public void adjustScrollBar(JScrollBar scrollBar) {
			super.adjustScrollBar(scrollBar);
			getHorizontalScrollBar().setVisible(canZoomOut());    // no scrollbar until we've got zoomed-in!
		}

		@Override
		public void adjustmentValueChanged(AdjustmentEvent e) {
			if (!m_adjustingScrollbar) {
				super.adjustmentValueChanged(e);
			}
		}
	}
}
