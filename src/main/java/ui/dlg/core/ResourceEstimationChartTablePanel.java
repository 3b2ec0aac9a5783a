/*
 * Shows resource-estimation data for an IP as a bar chart of utilization percentages and a
 * sortable table of used, total and percent values. Input is a space-separated string of
 * "resource:total:used" rows; rebuild parses it into an ordered map that both the chart and the
 * table models read. Data arrives through startWorker, which waits on a timer until no earlier
 * worker is alive, then fetches the string through Project and calls rebuild when done. An overlay
 * covers the content while loading or when there is no data. An optional stale banner offers a
 * Refresh action that restarts the worker.
 */
package ui.dlg.core;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.annotation.AutoPositionedLabel;
import com.jidesoft.chart.annotation.ChartLabel;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.DefaultNumericTickCalculator;
import com.jidesoft.chart.axis.Tick;
import com.jidesoft.chart.model.ChartCategory;
import com.jidesoft.chart.model.ChartPoint;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.chart.model.Highlight;
import com.jidesoft.chart.model.RealPosition;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.chart.style.LabelStyle;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.range.CategoryRange;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

import ui.data.coregen.IPInst;
import ui.frmwork.HSwingWorker;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.chart.ChartAxis;
import ui.utils.jide.chart.ChartCategoryAxis;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.time.HSwingTimer;
import ui.views.StaleAction;
import ui.views.StaleActionListener;
import ui.views.StaleBanner;

public class ResourceEstimationChartTablePanel extends HPanel {

	/**
	 * Created in createActionContent before setTableModel is first called, so every later model
	 * rebuild can assume it exists.
	 */
	private SortableTable m_table;
	private Chart m_chart;
	private StaleBanner m_staleBanner;
	private IPInst m_ipInst;
	private HSwingWorker m_resourcesEstWorker;
	/**
	 * Set only by the IP constructor; rebuild uses it to choose the message shown when data is
	 * missing.
	 */
	private boolean m_zeroUtilIP;

	/**
	 * Maps resource name to Pair(used, total). It is a LinkedHashMap, so the chart and table rows
	 * follow the order of the input string.
	 */
	private HashMap<String, Pair<Float, Float>> m_resourceDataPairMap = new LinkedHashMap<>();
	/**
	 * Static, so each resource name keeps the same bar color in every panel instance once it has
	 * been assigned.
	 */
	private static HashMap<String, Color> m_resourceToColorMap = new HashMap<>();

	private String m_resourceData;

	/**
	 * Bar gap and bar width in scaled pixels for the chart.
	 */
	public final int BARGAP = (SwingUtils.scaleSize(40));
	public final int BARWIDTH = (SwingUtils.scaleSize(20));

	private HDefaultOverlayable m_overlay;

	public ResourceEstimationChartTablePanel() {
		setLayout(new BorderLayout());
		setBorder(null);
		createActionContent();
		buildDefaultResourceColors();
	}

	/**
	 * m_ipInst is assigned before createActionContent runs, so panels built here show only the
	 * table and no chart.
	 */
	public ResourceEstimationChartTablePanel(IPInst ipInst) {
		m_ipInst = ipInst;
		setLayout(new BorderLayout());
		setBorder(null);
		createActionContent();
		buildDefaultResourceColors();
		createStaleContent();
		// Flag IPs that are known to utilize no resources
		if (m_ipInst != null && m_ipInst.getVersionedIdentifier() != null && Project.getResEstZeroUtilizationIPs()
				.contains(m_ipInst.getVersionedIdentifier().getName())) {
			m_zeroUtilIP = true;
		}
	}

	/**
	 * With invalid data, the overlay hides whatever models were built before. An IP flagged as
	 * zero-utilization replaces the generic message. With valid data, the map is parsed first
	 * because setChartModel and setTableModel both read it.
	 */
	public void rebuild(String resourceData) {
		m_resourceData = resourceData;
		if (!Strings.isValid(m_resourceData)) {
			m_overlay.setOverlayText("Resources estimation data not available");
			m_overlay.setOverlayVisible(true);
			if (m_zeroUtilIP) {
				m_overlay.setOverlayText("No resources utilized by this IP");
			}
		} else {
			m_overlay.setOverlayVisible(false);
			updateData();
			setChartModel();
			setTableModel();
		}
	}

	/**
	 * Example: "DSP:100:25 LUT:x:3" stores DSP as Pair(25, 100) and drops LUT because its numbers
	 * fail to parse. Tokens without exactly two colons are also ignored.
	 */
	private void updateData() {
		m_resourceDataPairMap.clear();
		String[] rowlist = m_resourceData.split(" ");
		for (String rowData : rowlist) {
			String[] keyVal = rowData.split(":");
			if (keyVal.length == 3) {
				String resource = keyVal[0];
				try {
					float total = Float.parseFloat(keyVal[1]);
					float used = Float.parseFloat(keyVal[2]);
					m_resourceDataPairMap.put(resource, new Pair<>(used, total));
				}catch (Exception e) {}
			}
		}
	}

	private void createActionContent() {
		// A non-null IP means table-only layout: the chart is built but never added to the panel.
		boolean showTableOnly = m_ipInst != null;

		createBarChart();

		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		JPanel chartPanel = new JPanel(new BorderLayout());
		chartPanel.setOpaque(false);
		int rangeSize = 5;

		// At construction the map is still empty, so pointCount is 0 and the height falls back to
		// the 90 minimum.
		int pointCount = m_resourceDataPairMap.size();
		int height = Math.max(90, pointCount * (rangeSize + 70));
		chartPanel.setPreferredSize(SwingUtils.scaleSize(m_chart.getChartWidth(), height));
		chartPanel.add(m_chart, BorderLayout.CENTER);

		if (!showTableOnly) {
			mainPanel.add(chartPanel, BorderLayout.CENTER);
		}

		m_table = new SortableTable();
		m_table.setRowHeight(SwingUtils.scaleSize(22));

		setTableModel();

		HPanel tablePanel = new HPanel(new BorderLayout());
		tablePanel.setBorder(SwingUtils.createLineBorder(HColorUtils.getTaskBorderColor()));
		tablePanel.add(m_table.getTableHeader(), BorderLayout.PAGE_START);
		tablePanel.add(m_table);

		// Without the chart, the table sits at the top instead of below the chart.
		mainPanel.add(tablePanel, showTableOnly ? BorderLayout.NORTH : BorderLayout.SOUTH);

		// The overlay wraps the whole content panel, so rebuild and updateOverlay only toggle this
		// one component.
		m_overlay = new HDefaultOverlayable(mainPanel, false, "Resources estimation data not available") {
			@Override
			protected Border getInsetBorder() {
				return SwingUtils.createEmptyBorder();
			}
		};
		add(m_overlay, BorderLayout.CENTER);
	}

	protected void createStaleContent() {
		m_staleBanner = new StaleBanner(false);
		updateStale(false);
		add(m_staleBanner, BorderLayout.NORTH);
	}

	/**
	 * Requires m_ipInst, so it only works on panels built with an IP. When IP data is present, its
	 * VLNV name is used instead of the IP name. Invalid results become "", which rebuild shows as
	 * "not available".
	 */
	public String getResourceDataUsed() {
		String ipName = m_ipInst.getIPName();
		if (m_ipInst.getIPData() != null)
			ipName = m_ipInst.getIPData().getVLNV().getName();

		String resourcesData = Project.getResourceDataForIp(ipName, m_ipInst);
		if (Strings.isValid(resourcesData))
			return resourcesData;

		return "";
	}

	/**
	 * Refresh hides the banner before starting the worker, so the banner does not stay up while
	 * the new data loads.
	 */
	public void updateStale(boolean isStale) {
		if (isStale) {
			ArrayList<StaleAction> staleActionList = new ArrayList<>();
			staleActionList.add(new StaleAction("Resources estimation is out-of-date. ", PAResourceQtoS.ResourceEstimationChartTablePanel_RESOURCES_ESTIMATION_OUT_OF_DATE));

			StaleAction sa = new StaleAction("Refresh", new StaleActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateStale(false);
					startWorker();
				}
			}, PAResourceQtoS.ResourceEstimationChartTablePanel_REFRESH);
			sa.setRequiresTcl(false);
			staleActionList.add(sa);
			m_staleBanner.update(staleActionList);
			m_staleBanner.setVisible(true);
		} else {
			m_staleBanner.setVisible(isStale);
		}
	}

	/**
	 * While an earlier worker is alive, a tick returns without stopping the timer, so the fetch
	 * waits for a later tick. Otherwise the timer stops, and the progress overlay is shown before
	 * the new worker starts. finished passes the result to rebuild, which hides or replaces the
	 * overlay.
	 */
	public void startWorker() {
		HSwingTimer timer = new HSwingTimer(300, true, true, "Update resource estimation chart timer") {
			@Override
			public void timerActionPerformed() {
				if (m_resourcesEstWorker != null && m_resourcesEstWorker.isAlive()) {
					return;
				}
				stop();
				m_resourcesEstWorker = null;
				m_resourcesEstWorker = new HSwingWorker() {
					@Override
					public Object construct() throws InterruptedException {
						return getResourceDataUsed();
					}

					@Override
					public void finished() {
						if (getValue() != null) {
							rebuild(getValue().toString());
						}
					}
				};
				updateOverlay();
				m_resourcesEstWorker.start();
			}
		};
		timer.start();
	}

	/**
	 * Replaces the overlay content with the progress panel and shows it. Does nothing if called
	 * before createActionContent has created m_overlay.
	 */
	public void updateOverlay() {
		if (m_overlay != null) {
			setOverlayComponent(getOverlayComponent());
			m_overlay.setOverlayVisible(true);
		}
	}

	/**
	 * Returns a vertical box with a centered label above a small indeterminate progress bar. Both
	 * are center-aligned through alignmentX 0.5.
	 */
	public JComponent getOverlayComponent() {
		JPanel opanel = new JPanel();
		HDefaultOverlayable overlay = new HDefaultOverlayable(opanel, false);
		overlay.setBackground(HColorUtils.getDefaultPanelBackground());

		JPanel progPanel = new JPanel();

		progPanel.setBackground(HColorUtils.getDefaultPanelBackground());
		BoxLayout layout = new BoxLayout(progPanel, BoxLayout.Y_AXIS);
		progPanel.setLayout(layout);

		JLabel calculateLabel = new JLabel("Populating resources estimation...");
		calculateLabel.setHorizontalAlignment(SwingConstants.CENTER);;
		calculateLabel.setForeground(HColorUtils.getDisabledForeground());
		calculateLabel.setAlignmentX(0.5f);

		JProgressBar progressBar = new JProgressBar();
		progressBar.setIndeterminate(true);
		progressBar.setPreferredSize(new Dimension(SwingUtils.scaleSize(60), SwingUtils.scaleSize(8)));
		progressBar.setBorderPainted(false);
		progressBar.setAlignmentX(0.5f);

		progPanel.add(calculateLabel);
		progPanel.add(Box.createVerticalStrut(SwingUtils.scaleSize(4)));
		progPanel.add(progressBar);

		return progPanel;
	}

	public void setOverlayComponent(JComponent overlayComponent) {
		m_overlay.setOverlayComponent(overlayComponent);
	}

	/**
	 * Unlike the chart, the table keeps every parsed row, including cache and zero-utilization
	 * ones. Example: used 12.5, total 40 gives "12.5", "40", "31.25". Used 12 gives "12", because
	 * whole values drop the decimal.
	 */
	private void setTableModel() {
		String columns[] = { "Resource", "Used", "Total", "Utilization (%)" };
		Vector<Vector<String>> tableData = new Vector<>();
		for (java.util.Map.Entry<String, Pair<Float, Float>> e : m_resourceDataPairMap.entrySet()) {
			String resourceKey = e.getKey();
			Pair<Float, Float> resourceData = e.getValue();
			float used = resourceData.getObj1();
			float total = resourceData.getObj2();
			Vector<String> rowData = new Vector<>();
			rowData.add(resourceKey);
			rowData.add(String.format(used % 1 == 0 ? "%.0f" : "%.1f", used));
			rowData.add(String.format("%.0f", total));
			rowData.add(String.valueOf(getPercentage(resourceData)));
			tableData.add(rowData);
		}

		Vector<String> colNames = new Vector<>(List.of(columns));
		m_table.setModel(new DefaultTableModel(tableData, colNames));
	}

	/**
	 * The chart is styled once here. Only its models and axes are replaced on each rebuild.
	 */
	private void createBarChart() {
		m_chart = new Chart();
		m_chart.setShadowVisible(false);
		m_chart.setChartBackground(HSystem.upgradeLookAndFeel() ? HColorUtils.getDefaultPanelBackground() : Color.WHITE);
		m_chart.setAnimateOnShow(false);
		m_chart.setGridColor(HColorUtils.getTaskBorderColor().getColor());
		m_chart.setVerticalGridLinesVisible(false);
		m_chart.setBarGap(BARGAP);
		m_chart.setOpaque(false);
		m_chart.setRolloverEnabled(false);

		setChartModel();
	}

	/**
	 * Each remaining resource gets its own model, so every bar can have its own color and label.
	 * index counts only charted bars, starting at 1, and places each label at its bar's x
	 * position.
	 */
	private void setChartModel() {
		float maxVal = 0.1f;
		m_chart.removeModels();
		CategoryRange<String> ranges = new CategoryRange<>();
		int index = 1;
		for (java.util.Map.Entry<String, Pair<Float, Float>> resourceSet : m_resourceDataPairMap.entrySet()) {
			String key = resourceSet.getKey();
			// The 'cache' resource is not charted
			if ("cache".equalsIgnoreCase(key))
				continue;

			float val = getPercentage(resourceSet.getValue());

			// Skip the resources that have 0 utilization
			if (val == 0.0f)
				continue;

			if (maxVal < val) {
				maxVal = val;
			}
			DefaultChartModel model = new DefaultChartModel(key);
			ChartCategory<String> bar = new ChartCategory<>(key);
			bar.setRange(new CategoryRange<>(new String[] { key }));
			ranges.add(bar);
			ChartPoint point = new ChartPoint(bar, new RealPosition(val), new Highlight(key));
			model.addPoint(point);
			ChartLabel annotation = createChartLabel(index++, (String) bar.getValue());
			model.addAnnotation(annotation);
			ChartStyle style = new ChartStyle(getOrGenerateColorForResource(key)).withBars();
			style.setBarsVisible(true);
			style.setBarWidth(BARWIDTH);
			m_chart.addModel(model, style);
		}

		Axis xAxis = new ChartCategoryAxis<>(ranges);
		xAxis.setLabel(new AutoPositionedLabel(""));
		m_chart.setXAxis(xAxis);

		// Example: max 45 gives delta 5, a y range of 0 to 50, and ticks 0, 5, …, 45. If no bar is
		// charted, maxVal stays 0.1, giving delta 1, a range of 0 to 1.1, and ticks 0 and 1.
		final int deltaVal = (int) (maxVal / 10f) + 1;
		Axis yAxis = new ChartAxis(new NumericRange(0d, maxVal + deltaVal));
		String text = "Utilization (%)";
		yAxis.setLabel(new AutoPositionedLabel(text));
		m_chart.setYAxis(yAxis);

		yAxis.setTickCalculator(new DefaultNumericTickCalculator() {
			@Override
			public Tick[] calculateTicks(Range<Double> r) {
				// ticks are spaced by deltaVal
				List<Tick> v = new ArrayList<>();

				// Uses n < maximum, so the top of the range gets no tick.
				for (int n = (int) r.minimum(); n < r.maximum(); n += deltaVal) {
					v.add(new Tick(n, Integer.toString(n)));
				}

				return v.toArray(new Tick[v.size()]);
			}
		});
	}

	/**
	 * The HLabel only supplies a base font to derive the bold size-11 annotation font. The label
	 * is drawn at the bar's percentage height, shifted 10 pixels right. Values over 100 are
	 * colored red.
	 */
	private ChartLabel createChartLabel(int index, String bar) {
		JLabel tmpLabel = new HLabel("100%");
		Font annotationFont = HLookAndFeelUtils.deriveFont(tmpLabel.getFont(), Font.BOLD, 11);
		tmpLabel.setFont(annotationFont);
		float ratio = getPercentage(m_resourceDataPairMap.get(bar));
		ChartLabel annotation = new ChartLabel(new RealPosition(index), new RealPosition(ratio), String.format("%.1f", ratio) + "%");
		annotation.setPixelOffset(new Point(10, 0));

		LabelStyle annoationStyle = new LabelStyle(ratio > 100.00 ? Color.RED : HSystem.upgradeLookAndFeel() ? HColorUtils.getLabelForeground() : Color.GRAY, annotationFont, 0.0);
		annotation.setLabelStyle(annoationStyle);
		return annotation;
	}

	/**
	 * Resolves a color by exact match first, then by substring relation with a known name, then by
	 * a color seeded from the name.
	 */
	private static Color getOrGenerateColorForResource(String resource) {
		if (m_resourceToColorMap.containsKey(resource))
			return m_resourceToColorMap.get(resource);

		// Figure out which similar resource already exist;
		for (String resourceKey : m_resourceToColorMap.keySet()) {
			// The new name contains a known one, for example "LUTRAM" against "LUT". It gets a
			// lighter shade of that color.
			if (resource.contains(resourceKey)) {
				// Generate lighter shade
				Color color = m_resourceToColorMap.get(resourceKey);
				color = HColorUtils.lighter(color);
				m_resourceToColorMap.put(resource, color);
				return color;
			} else if (resourceKey.contains(resource)) {
				// Generate lighter shade
				Color color = m_resourceToColorMap.get(resourceKey);
				m_resourceToColorMap.put(resource, color);
				color = HColorUtils.lighter(color);
				m_resourceToColorMap.put(resourceKey, color);
				return color;
			}
		}

		// The seed is 255 plus the sum of the character codes, so the same name always gets the
		// same color. Anagrams get the same color too. nextInt(255) limits each channel to 0 to
		// 254.
		int resourceNameId = 255;
		for (char c : resource.toCharArray()) {
			Character ch = c;
			resourceNameId += ch.hashCode();
		}
		Random rand = new Random(resourceNameId);

		int redValue = rand.nextInt(255);
		int greenValue = rand.nextInt(255);
		int blueValue = rand.nextInt(255);
		Color color = new Color(redValue, greenValue, blueValue);
		m_resourceToColorMap.put(resource, color);
		return color;
	}

	/**
	 * A total of 0 gives 0 instead of dividing by zero. Example: used 1, total 3 gives 33.333333,
	 * formatted as "33.3333", which returns 33.3333f.
	 */
	private float getPercentage(Pair<Float, Float> data) {
		double percentage = (data.getObj2() == 0f) ? 0 : (data.getObj1() * 100f / data.getObj2());
		// Rounds to at most four decimals by formatting and reparsing. The format uses root locale
		// symbols so the decimal separator is always a dot that Float.valueOf can parse.
		DecimalFormat newFormat = new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.ROOT));
		return Float.valueOf(newFormat.format(percentage));
	}

	private void buildDefaultResourceColors() {
	}

	@Override
	public void cleanup() {
		if (m_resourcesEstWorker != null && m_resourcesEstWorker.isAlive()) {
			m_resourcesEstWorker.interrupt(false);
		}
	}
}
