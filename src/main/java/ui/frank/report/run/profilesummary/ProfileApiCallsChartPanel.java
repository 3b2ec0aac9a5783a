/*
 * Draws a horizontal bar chart of each API call's share of the total API time. ApiChartModel
 * computes a percentage per call from m_data, drops calls at or below 1%, and adds one point and
 * one value label per remaining call. createChart sizes the axes from the model's highest rounded
 * ratio and attaches styles and a tooltip. The tooltip finds the ApiCall by bar name and lists its
 * count and time statistics. The panel height grows with the number of bars.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.chart.annotation.AutoPositionedLabel;
import com.jidesoft.chart.annotation.ChartLabel;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.CategoryAxis;
import com.jidesoft.chart.model.ChartCategory;
import com.jidesoft.chart.model.ChartPoint;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.chart.model.Highlight;
import com.jidesoft.chart.model.RealPosition;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.chart.style.LabelStyle;
import com.jidesoft.range.CategoryRange;
import com.jidesoft.range.NumericRange;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;

import ui.data.vitis.protobuf.Profile;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.report.helper.chart.FrankProfileBaseChart;
import ui.frank.report.helper.chart.FrankProfileBaseChartPanel;
import ui.utils.jide.tip.HToolTip;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.views.estimation.EstimationUtils;

/**
 * API call chart as percent of total time per api call type.
 */
class ProfileApiCallsChartPanel extends FrankProfileBaseChartPanel {
  /**
   * Source records; also searched by name when building the tooltip for a hovered bar.
   */
  private Profile.ApiCallData m_data;

  private FrankProfileBaseChart m_chart;

  public ProfileApiCallsChartPanel(Profile.ApiCallData data) {
    m_data = data;

    // Setup model and chart
    createChart(new ApiChartModel());
    int pointCount = m_chart.pointCount();
    // Allows 50 px per bar with a 175 px minimum before scaling; 5 bars give 250, and 2 bars give
    // 175.
    int height = Math.max(175, pointCount * 50);
    m_chartPanel.setPreferredSize(SwingUtils.scaleSize(m_chart.getChartWidth(), height));
    m_chartPanel.add(m_chart, BorderLayout.CENTER);
    m_chartLabel.setText(ProfileInfo.ChartType.API_CALLS.getTitle());
  }

  /**
   * Get api call object from entry name.
   *
   * @param name entry name
   * @return api call object
   */
  private Profile.ApiCall getApiCall(String name) {
    if (m_data == null) {
      return null;
    }
    for (Profile.ApiCall entry: m_data.getEntriesList()) {
      // Returns the first entry with a matching name, so if names repeat, the first one wins.
      if (entry.getName().equals(name)) {
        return entry;
      }
    }
    return null;
  }

  /**
   * Create chart.
   *
   * @param model model for chart
   */
  private void createChart(ApiChartModel model) {
    m_chart = new FrankProfileBaseChart();

    // Setup model
    m_chart.setModel(model);

    // Setup axes
    CategoryAxis xAxis = new CategoryAxis(model.getRanges());
    xAxis.setLabel(new AutoPositionedLabel(""));
    // The category axis goes on Y and the numeric axis on X, so bars run horizontally with call
    // names down the side.
    m_chart.setYAxis(xAxis);

    // Headroom for the value labels: above 200, one-eighth is added (integer division), otherwise
    // 25. For example, a highest ratio of 40 gives an upper bound of 65, and 240 gives 270.
    Axis yAxis = new Axis(new NumericRange(0, model.getHighestRatio() > 200 ? model.getHighestRatio() + model.getHighestRatio() / 8 : model.getHighestRatio() + 25));
    String text = "Time (%)";
    yAxis.setLabel(new AutoPositionedLabel(text));
    m_chart.setXAxis(yAxis);

    // Setup chart bar styles
    m_chart.setBarChartStyle(model);

    // Setup highlight styles
    for (ApiBar ab: model.getRanges().getPossibleValues()) {
      // Maps each bar's Highlight to its own color so each point is styled by its bar.
      m_chart.setHighlightStyle(ab.getHighlight(),
              new ChartStyle(ab.getColor(), false, false, true));
    }

    // Setup tooltip
    HToolTip tooltip = new HToolTip(m_chart, () -> {
      // The tip is rebuilt for whichever point is under the cursor; returning null shows no tip.
      return buildToolTip(m_chart.getCurrentChartPoint());
    });
    tooltip.setSensitiveToMove(true);
  }

  /**
   * Build tooltip.
   *
   * @param chartable chart point data
   * @return tooltip component
   */
  private Component buildToolTip(Chartable chartable) {
    if (chartable == null) {
      return null;
    }
    // The category name is the ApiBar's toString, which is the call name, and it is used to look
    // up the full record.
    String name = ((ChartCategory) chartable.getY()).getName();
    Profile.ApiCall apiCall = getApiCall(name);
    if (apiCall == null) {
      return null;
    }

    // Create tip panel
    GridPanel tipPanel = new GridPanel(false, new Insets(2, 2, 2, 2));
    tipPanel.setOpaque(false);

    // Create tip panel values
    int gridy = 0;
    JLabel l = tipPanel.createLabel(0, gridy++, name, true);
    l.setFont(l.getFont().deriveFont(Font.BOLD));

    String txt = "Percent total time";
    tipPanel.createLabel(0, gridy, txt + ":");
    // The X position is the rounded integer percentage that was plotted, not the exact ratio.
    tipPanel.createLabel(1, gridy++, ProfileHelper.DF3.format(chartable.getX().position()) + " %", true);

    tipPanel.createLabel(0, gridy, ProfileInfo.ApiCallsColumn.NUM_CALLS_COL.getLabel());
    tipPanel.createLabel(1, gridy++, Long.toString(apiCall.getNumCalls()), true);

    tipPanel.createLabel(0, gridy, ProfileInfo.ApiCallsColumn.TOTAL_TIME_COL.getLabel());
    tipPanel.createLabel(1, gridy++, ProfileHelper.DF4.format(apiCall.getTotalTime().getValue()) + " ms", true);

    tipPanel.createLabel(0, gridy, ProfileInfo.ApiCallsColumn.MIN_TIME_COL.getLabel());
    tipPanel.createLabel(1, gridy++, ProfileHelper.DF4.format(apiCall.getMinTime().getValue()) + " ms", true);

    tipPanel.createLabel(0, gridy, ProfileInfo.ApiCallsColumn.AVG_TIME_COL.getLabel());
    tipPanel.createLabel(1, gridy++, ProfileHelper.DF4.format(apiCall.getAvgTime().getValue()) + " ms", true);

    tipPanel.createLabel(0, gridy, ProfileInfo.ApiCallsColumn.MAX_TIME_COL.getLabel());
    tipPanel.createLabel(1, gridy, ProfileHelper.DF4.format(apiCall.getMaxTime().getValue()) + " ms", true);

    return tipPanel;
  }

  /**
   * Api call bar.
   */
  private static class ApiBar {
    private String m_name;
    private double m_ratio;
    private Highlight m_highlight;

    /**
     * Constructor.
     *
     * @param name name
     * @param ratio ratio
     */
    protected ApiBar(String name, double ratio) {
      m_name = name;
      m_ratio = ratio;
      // The highlight is keyed by the call name, so each bar has its own highlight.
      m_highlight = new Highlight(name);
    }

    public Color getColor() {
      return HColorUtils.getGreenBackgroundColor();
    }

    public Color getOutlineColor() {
      return getColor();
    }

    public Highlight getHighlight() {
      return m_highlight;
    }

    public int getRatio() {
      // Rounded ratio used for both the position and the text of the value label.
      return EstimationUtils.round(m_ratio, false);
    }

    @Override
    public String toString() {
      return m_name;
    }
  }

  /**
   * Chart model.
   */
  private class ApiChartModel extends DefaultChartModel {
    private CategoryRange<ApiBar> m_ranges;
    private int m_highestRatio;

    public ApiChartModel() {
      m_ranges = new CategoryRange<>();
      m_highestRatio = 0;

      // Create chart ranges and points
      List<ChartCategory<ApiBar>> barCats = new ArrayList<>();
      // Values come from a HashMap, so bar order follows the map's iteration order, not the order
      // of the data entries.
      for (Map.Entry<String, Double> entry: getValues().entrySet()) {
        double ratio = entry.getValue();
        // The ratio is rounded through float, and any call that rounds to 0% gets no bar.
        int roundedRatio = (int) Math.round((float) ratio);
        if (roundedRatio == 0) {
          continue;
        }
        m_highestRatio = Math.max(roundedRatio, m_highestRatio);
        ApiBar ab = new ApiBar(entry.getKey(), ratio);
        ChartCategory<ApiBar> bar = new ChartCategory<>(ab);
        bar.setRange(new CategoryRange<>(ab));
        barCats.add(bar);
        // Each point sits at its rounded percentage on X, in its own category on Y, and is tagged
        // with the bar's highlight for styling.
        ChartPoint point = new ChartPoint(new RealPosition(roundedRatio), bar, ab.getHighlight());
        addPoint(point);
      }

      // Create chart annotations and ranges in reverse order (backwards)
      for (int i = barCats.size() - 1; i >= 0; i--) {
        m_ranges.add(barCats.get(i));
        ApiBar bar = barCats.get(i).getValue();
        ChartLabel annotation = createChartLabel(barCats.size() - i, bar);
        addAnnotation(annotation);
      }
    }

    /**
     * Get api values.
     *
     * @return map of values
     */
    private Map<String, Double> getValues() {
      Map<String, Double> values = new HashMap<>();

      // Get total time of all calls
      float totalTime = 0.0f;
      for (Profile.ApiCall apiCall: m_data.getEntriesList()) {
        // If the summed time is 0, every ratio below becomes NaN, and since NaN > 1.0 is false the
        // map stays empty.
        totalTime += apiCall.getTotalTime().getValue();
      }

      // Get ratio of each api call
      for (Profile.ApiCall apiCall: m_data.getEntriesList()) {
        float apiTime = apiCall.getTotalTime().getValue();
        // Percentage of the total; times of 30, 60 and 10 give 30%, 60% and 10%, and a call at
        // 0.8% is left out.
        double ratio = apiTime * 100.0f / totalTime;
        if (ratio > 1.0) {
          values.put(apiCall.getName(), ratio);
        }
      }

      return values;
    }

    /**
     * Create chart labels.
     *
     * @param index index
     * @param bar api bar
     * @return chart label
     */
    private ChartLabel createChartLabel(int index, ApiBar bar) {
      // Create tmp label to get bold font
      JLabel tmpLabel = new HLabel("100%");
      // The temporary label is used only to get the look-and-feel's base font, which is then made
      // bold at size 11.
      Font annotationFont = HLookAndFeelUtils.deriveFont(tmpLabel.getFont(), Font.BOLD, 11);
      tmpLabel.setFont(annotationFont);

      // Create annotation style and offset
      ChartLabel annotation = new ChartLabel(new RealPosition(bar.getRatio()), new RealPosition(index), String.valueOf(bar.getRatio()) + "%");
      annotation.setPixelOffset(new Point(SwingUtils.scaleSize(19), SwingUtils.scaleSize(6)));
      // The label is red when the exact ratio is above 100 and gray otherwise.
      LabelStyle annoationStyle = new LabelStyle(bar.m_ratio > 100 ? Color.RED : Color.GRAY, annotationFont, 0);
      annotation.setLabelStyle(annoationStyle);
      return annotation;
    }

    /**
     * Get ranges.
     *
     * @return ranges
     */
    public CategoryRange<ApiBar> getRanges() {
      return m_ranges;
    }

    /**
     * Get highest ratio.
     *
     * @return highest ratio
     */
    public int getHighestRatio() {
      return m_highestRatio;
    }

    /**
     * Get bar from name.
     *
     * @param name name
     * @return bar
     */
    public ApiBar getBar(String name) {
      // Linear search of the range's bars by name; returns null when there is no match.
      for (ApiBar bar: m_ranges.getPossibleValues()) {
        if (bar.toString().equals(name)) {
          return bar;
        }
      }
      return null;
    }
  }
}
