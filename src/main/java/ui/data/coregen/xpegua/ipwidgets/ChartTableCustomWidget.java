/*
 * Shows resource utilization as a bar chart, with a legend above it and a two-column table below.
 * The data comes from the text returned by a Tcl procedure named after the custom widget. The
 * widget is only populated when the ipgui_showChartTableWidget test key is set; otherwise it stays
 * an empty panel. updateData parses the output into two ordered maps, one of raw used values for
 * the table and one of percentages for the chart, and each model update reparses the output and
 * rebuilds both models in place.
 */
package ui.data.coregen.xpegua.ipwidgets;

import com.google.common.collect.Lists;
import com.jidesoft.chart.Chart;
import com.jidesoft.chart.Legend;
import com.jidesoft.chart.annotation.AutoPositionedLabel;
import com.jidesoft.chart.annotation.ChartLabel;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.CategoryAxis;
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
import java.awt.Font;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.utils.HSystem;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;

public class ChartTableCustomWidget extends CustomWidget {

	private SortableTable m_table;
	private Chart m_chart;
	private JPanel m_legendPanel;
	/**
	 * Resource name to its raw used value as text. It feeds the table, including entries whose
	 * numbers failed to parse.
	 */
	private HashMap<String, String> m_keyValMap = new LinkedHashMap<String, String>();
	/**
	 * Resource name to used/total as a percentage. It feeds the chart, and insertion order sets
	 * bar order.
	 */
	private HashMap<String, Float> m_resourcePercMap = new LinkedHashMap<String, Float>();
	private String m_tclProc;
	public final int BARGAP = SwingUtils.scaleSize(40.0f);
	public final int BARWIDTH = SwingUtils.scaleSize(30.0f);

	public ChartTableCustomWidget(HACGCJModel model, HACGCGuiCustomWidget custWid) {
		super(model, custWid);
		setLayout(new BorderLayout());
		if (HSystem.isTestKey("ipgui_showChartTableWidget")) {
			m_tclProc = getCustomizerGuiComponent().getCustomWidgetName();
			// Data is parsed before the content is built, because the chart, the layout height and
			// the table are all derived from the maps.
			updateData();
			createActionContent();
		}
	}

	@Override
	public void update(HACGCJModel model) {
		// Without the test key the constructor built no chart or table, so the rebuild is guarded
		// by the same check.
		if (HSystem.isTestKey("ipgui_showChartTableWidget")) {
			updateData();
			setChartModel();
			setTableModel();
		}
	}

	private void updateData() {
		m_keyValMap.clear();
		m_resourcePercMap.clear();
		String tclOutput = getCustomizerModel().getCustomizer()
				.evaluateTclProcedure(m_tclProc);
		// Output is space-separated tokens of the form resource:total:used, and tokens without
		// exactly three fields are ignored. For example, LUT:200:50 stores 50 for the table and
		// 25.0 for the chart.
		for (String rowData : tclOutput.split(" ")) {
			String[] keyVal = rowData.split(":");
			if (keyVal.length == 3) {
				String resource = keyVal[0];
				try {
					float total = Float.parseFloat(keyVal[1]);
					float used = Float.parseFloat(keyVal[2]);
					// Resources whose names start with cache appear in the table only.
					if (!resource.startsWith("cache")) {
						m_resourcePercMap.put(resource, used * 100.0f / total);
					}
				} catch (Exception e) { }
				// This runs even when parsing failed above, so such a resource still gets a table
				// row but no bar.
				m_keyValMap.put(resource, keyVal[2]);
			}
		}
	}

	
	
	private void createActionContent() {
		createBarChart();
		add(m_legendPanel, BorderLayout.NORTH);
		JPanel chartPanel = new JPanel(new BorderLayout());
		chartPanel.setOpaque(false);
		chartPanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));
		// dynamically set the chart panel's preferred size
		// used range size for resizing based on the number of resources
		int rangeSize = 5;
		int pointCount = m_keyValMap.size();
		// Height grows by 75 per resource, with a floor of 90 before scaling. For example, 3
		// resources give 225.
		int height = Math.max(90, pointCount * (rangeSize + 70));
		chartPanel.setPreferredSize(SwingUtils.scaleSize(m_chart.getChartWidth(), height));
		chartPanel.add(m_chart, BorderLayout.CENTER);
		add(chartPanel, BorderLayout.CENTER);

		m_table = new SortableTable();
		m_table.setRowHeight(SwingUtils.scaleSize(22.0f));
		// m_table must exist before setTableModel runs, because that method replaces the table's
		// model.
		setTableModel();

		HPanel tablePanel = new HPanel(new BorderLayout());
		tablePanel.setBorder(SwingUtils.createLineBorder(HColorUtils
				.getTaskBorderColor()));
		tablePanel.add(m_table.getTableHeader(), BorderLayout.PAGE_START);
		tablePanel.add(m_table);
		add(tablePanel, BorderLayout.SOUTH);
	}

	private void setTableModel() {

		String[] columns = { "Resource", "Utilization" };
		Vector<Vector<String>> tableData = new Vector<Vector<String>>();
		for (Map.Entry<String, String> e : m_keyValMap.entrySet()) {
			Vector<String> rowData = new Vector<String>();
			rowData.add(e.getKey());
			rowData.add(e.getValue());
			tableData.add(rowData);
		}
		Vector<String> colNames = new Vector<String>(
				Lists.newArrayList(columns));
		m_table.setModel(new DefaultTableModel(tableData, colNames));
	}

	private void createBarChart() {
		m_chart = new Chart();
		// bar chart settings
		m_chart.setShadowVisible(false);
		m_chart.setChartBackground(Color.WHITE);
		m_chart.setAnimateOnShow(false);
		m_chart.setGridColor(HColorUtils.getTaskBorderColor().getColor());
		m_chart.setVerticalGridLinesVisible(false);
		
		
		
		
		m_chart.setBarGap(BARGAP);
		m_chart.setOpaque(false);
		m_chart.setRolloverEnabled(false);
		setChartModel();
		Legend legend = new Legend(m_chart);
		m_legendPanel = new HPanel(new BorderLayout());
		m_legendPanel.add(legend, BorderLayout.WEST);
	}

	private void setChartModel() {
		// Removing the old models first lets update rebuild the chart without duplicating bars.
		m_chart.removeModels();
		final CategoryRange<String> ranges = new CategoryRange<String>();
		int index = 1;
		// A fixed seed yields the same colour sequence on each rebuild, so bars keep their colours
		// across updates while the resource order stays the same.
		Random random = new Random(4121969);
		for (Map.Entry<String, Float> resourceSet : m_resourcePercMap.entrySet()) {
			final String key = resourceSet.getKey();
			final float val = resourceSet.getValue();
			if (val == 0.0f) // don't add 0 value resources to the chart
				continue;
			// Each resource gets its own model, so the legend lists one entry per bar.
			DefaultChartModel model = new DefaultChartModel(key);
			ChartCategory<String> bar = new ChartCategory<String>(key);
			bar.setRange(new CategoryRange<String>(key));
			ranges.add(bar);
			ChartPoint point = new ChartPoint(bar, new RealPosition(val),
					new Highlight(key));
			model.addPoint(point);
			// index counts only the bars actually added, so a label's x position matches its
			// category slot even after zero values are skipped.
			ChartLabel annotation = createChartLabel(index++, bar.getValue());
			model.addAnnotation(annotation);
			ChartStyle style = new ChartStyle(Color.getHSBColor(
					random.nextFloat(), 0.2f, 0.7f)).withBars();
			style.setBarsVisible(true);
			style.setBarWidth(BARWIDTH);
			m_chart.addModel(model, style);
		}

		Axis xAxis = new CategoryAxis(ranges);
		xAxis.setLabel(new AutoPositionedLabel(""));
		xAxis.setTicksVisible(false);
		m_chart.setXAxis(xAxis);

		// The axis runs to 110 so bars near 100% leave room for their label. The tick calculator
		// below places a tick every 10, from the minimum up to but excluding the maximum, which
		// gives 0 through 100.
		Axis yAxis = new Axis(new NumericRange(0.0, 110.0));
		String text = "Utilization (%)";
		yAxis.setLabel(new AutoPositionedLabel(text));
		m_chart.setYAxis(yAxis);
		yAxis.setTickCalculator(new DefaultNumericTickCalculator() {

			@Override
			public Tick[] calculateTicks(Range<Double> r) {
				int deltaVal = 10;
				List<Tick> ticks = new ArrayList<Tick>();
				for (int n = (int) r.minimum(); n < r.maximum(); n = n+deltaVal) {
					ticks.add(new Tick(n, Integer.toString(n)));
				}
				return ticks.toArray(new Tick[ticks.size()]);
			}

		});

	}

	private ChartLabel createChartLabel(int index, String bar) {
		// The temporary label only supplies a base font from which the bold 11-point annotation
		// font is derived.
		JLabel tmpLabel = new HLabel("100%");
		Font annotationFont = HLookAndFeelUtils.deriveFont(tmpLabel.getFont(),
				Font.BOLD, 11f);
		tmpLabel.setFont(annotationFont);
		float ratio = m_resourcePercMap.get(bar);
		ChartLabel annotation = new ChartLabel(new RealPosition(index),
				new RealPosition(ratio), String.format("%.1f", ratio) + "%");
		annotation.setPixelOffset(new Point(0, 0));
		LabelStyle annoationStyle = new LabelStyle(
				ratio > 100 ? Color.RED : Color.GRAY, annotationFont, 0.0);
		annotation.setLabelStyle(annoationStyle);
		return annotation;
	}
}
