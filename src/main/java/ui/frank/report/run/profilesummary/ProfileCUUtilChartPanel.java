/*
 * Draws a bar chart of how much of its device's execution time each compute unit used, with a
 * detailed tooltip for each bar. The constructor stores the summary and data, then builds a
 * CUUtilChartModel that turns each usable entry into a category, a point and a percent label.
 * createChart builds the category Y axis and numeric X axis from that model, styles each bar
 * through its highlight, and attaches a tooltip. The chart is added to the panel only when at
 * least one point was produced. When a bar is hovered, buildToolTip finds the entry again by
 * compute-unit name through getCUUtil and lists its times, utilizations and settings.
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

import javax.swing.JLabel;

import ui.data.vitis.protobuf.Profile;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.report.helper.chart.FrankProfileBaseChart;
import ui.frank.report.helper.chart.FrankProfileBaseChartPanel;
import ui.frank.util.FrankHelperUtil;
import ui.utils.jide.tip.HToolTip;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.views.estimation.EstimationUtils;

class ProfileCUUtilChartPanel extends FrankProfileBaseChartPanel {
    private Profile.ComputeUnitUtilizationData m_data;
    private Profile.ProfileSummary m_summary;
    private FrankProfileBaseChart m_chart;

    public ProfileCUUtilChartPanel(Profile.ProfileSummary summary, Profile.ComputeUnitUtilizationData data) {
        // Both fields must be set before createChart, because the CUUtilChartModel constructor
        // reads m_data and m_summary.
        m_data = data;
        m_summary = summary;
        createChart(new CUUtilChartModel());
        int pointCount = m_chart.pointCount();
        // With no points, for example when every device time is zero, the chart is not added and
        // the title label is left unset.
        if (pointCount > 0) {
            // The panel height is 50 per bar with a minimum of 175; for example, 2 bars give 100,
            // which is raised to 175, and 5 bars give 250, before the size is scaled by
            // SwingUtils.scaleSize.
            int height = Math.max(175, pointCount*50);
            m_chartPanel.setPreferredSize(SwingUtils.scaleSize(m_chart.getChartWidth(), height));
            m_chartPanel.add(m_chart, BorderLayout.CENTER);
            m_chartLabel.setText(ProfileInfo.ChartType.CU_UTIL.getTitle());
        }
    }

    /**
     * A linear search by compute-unit name that returns the first match, or null when there is no
     * data or no entry with that name.
     */
    private Profile.ComputeUnitUtilization getCUUtil(String name) {
        if (m_data == null) {
            return null;
        }
        for (Profile.ComputeUnitUtilization entry: m_data.getEntriesList()) {
            if (entry.getComputeUnit().getName().equals(name)) {
                return entry;
            }
        }
        return null;
    }

    private void createChart(CUUtilChartModel model) {
        m_chart = new FrankProfileBaseChart();
        m_chart.setModel(model);

        // Y Axis
        Axis yAxis = new CategoryAxis(model.getRanges());
        yAxis.setLabel(new AutoPositionedLabel(""));
        m_chart.setYAxis(yAxis);

        // X Axis
        Axis xAxis = new Axis(new NumericRange(0, model.getHighestRatio()+5));
        String text = "Time (%)";
        xAxis.setLabel(new AutoPositionedLabel(text));
        m_chart.setXAxis(xAxis);

        // Style
        m_chart.setBarChartStyle(model);

        // Bar Style
        for (ComputeUnitBar cub : model.getRanges().getPossibleValues()) {
            // Each bar's highlight is tied to a style in that bar's color; the model's points
            // carry the same highlight objects, so this style applies to them.
            m_chart.setHighlightStyle(cub.getHighlight(),
                    new ChartStyle(cub.getColor(), false, false, true));
        }

        // ToolTip
        HToolTip tooltip = new HToolTip(m_chart, () -> {
            return buildToolTip(m_chart.getCurrentChartPoint());
        });
        tooltip.setSensitiveToMove(true);
    }

    private Component buildToolTip(Chartable chartable) {
        if (chartable == null) {
            return null;
        }
        // ComputeUnitBar.toString returns the compute-unit name, and getCUUtil matches this
        // category name against the entries' compute-unit names.
        String name = ((ChartCategory)chartable.getY()).getName();
        Profile.ComputeUnitUtilization cuu = getCUUtil(name);
        if (cuu == null) {
            return null;
        }
        GridPanel tipPanel = new GridPanel(false, new Insets(2, 2, 2, 2));
        tipPanel.setOpaque(false);

        // Each row puts a caption in column 0 and a value in column 1, and gridy moves down one
        // row after each value.
        int gridy = 0;
        JLabel l = tipPanel.createLabel(0, gridy++, name, true);
        l.setFont(l.getFont().deriveFont(Font.BOLD));

        // device utilization
        tipPanel.createLabel(0, gridy, "CU device utilization:");
        float cuTime = cuu.getTotalTime().getValue();
        float deviceTime = ProfileHelper.getDeviceExecTimeVal(m_summary, cuu.getDevice());
        // Utilization relative to the device's execution time from the summary, taken as a
        // percentage through FrankHelperUtil.getPercentVal.
        float deviceUtil = FrankHelperUtil.getPercentVal(cuTime, deviceTime);
        tipPanel.createLabel(1, gridy++, ProfileHelper.DF4.format(deviceUtil) + " %", true);

        // kernel utilization
        tipPanel.createLabel(0, gridy, "CU kernel utilization:");
        float kernelTime = ProfileHelper.getKernelExecTimeVal(m_summary, cuu.getComputeUnit().getKernel().getName());
        // The same CU time, this time measured against the execution time of its kernel found by
        // kernel name.
        float kernelUtil = FrankHelperUtil.getPercentVal(cuTime, kernelTime);
        tipPanel.createLabel(1, gridy++, ProfileHelper.DF4.format(kernelUtil) + " %", true);

        // rest of tip
        tipPanel.createLabel(0, gridy, ProfileInfo.CUUtilColumn.KERNEL_COL.getLabel());
        tipPanel.createLabel(1, gridy++, cuu.getComputeUnit().getKernel().getName(), true);

        tipPanel.createLabel(0, gridy, ProfileInfo.CUUtilColumn.DEVICE_COL.getLabel());
        tipPanel.createLabel(1, gridy++, cuu.getDevice().getName(), true);

        tipPanel.createLabel(0, gridy, ProfileInfo.CUUtilColumn.CALLS_COL.getLabel());
        tipPanel.createLabel(1, gridy++, Long.toString(cuu.getNumCalls()), true);

        tipPanel.createLabel(0, gridy, ProfileInfo.CUUtilColumn.DATAFLOW_EXE_COL.getLabel());
        tipPanel.createLabel(1, gridy++, cuu.getIsDataflowExecution() ? "Yes" : "No", true);

        tipPanel.createLabel(0, gridy, ProfileInfo.CUUtilColumn.MAX_PARALLEL_COL.getLabel());
        tipPanel.createLabel(1, gridy++, ProfileHelper.DF4.format(cuu.getMaxOverlappingExecutions()), true);

        tipPanel.createLabel(0, gridy, ProfileInfo.CUUtilColumn.DATAFLOW_ACC_COL.getLabel());
        tipPanel.createLabel(1, gridy++, cuu.getDataflowAcceleration(), true);

        tipPanel.createLabel(0, gridy, ProfileInfo.CUUtilColumn.TOTAL_TIME_COL.getLabel());
        tipPanel.createLabel(1, gridy++, ProfileHelper.DF4.format(cuu.getTotalTime().getValue()) + " ms", true);

        tipPanel.createLabel(0, gridy, ProfileInfo.CUUtilColumn.MIN_TIME_COL.getLabel());
        tipPanel.createLabel(1, gridy++, ProfileHelper.DF4.format(cuu.getMinTime().getValue()) + " ms", true);

        tipPanel.createLabel(0, gridy, ProfileInfo.CUUtilColumn.AVG_TIME_COL.getLabel());
        tipPanel.createLabel(1, gridy++, ProfileHelper.DF4.format(cuu.getAvgTime().getValue()) + " ms", true);

        tipPanel.createLabel(0, gridy, ProfileInfo.CUUtilColumn.MAX_TIME_COL.getLabel());
        tipPanel.createLabel(1, gridy++, ProfileHelper.DF4.format(cuu.getMaxTime().getValue()) + " ms", true);

        tipPanel.createLabel(0, gridy, ProfileInfo.CUUtilColumn.CLOCK_FREQ_COL.getLabel());
        // The last row does not increment gridy, because nothing follows it.
        tipPanel.createLabel(1, gridy, ProfileHelper.DF4.format(cuu.getClockFrequency().getValue()) + " MHz", true);

        return tipPanel;
    }

    /**
     * Holds one compute unit's name and raw percent ratio, plus a Highlight named after the unit
     * that links its chart point to its bar style.
     */
    private static class ComputeUnitBar {
        private String m_name;
        private double m_ratio;
        private Highlight m_highlight;

        protected ComputeUnitBar(String name, double ratio) {
            m_name = name;
            m_ratio = ratio;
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

        /**
         * Rounded to an integer by EstimationUtils; the result places the percent label and forms
         * its text.
         */
        public int getRatio() {
            return EstimationUtils.round(m_ratio, false);
        }

        @Override
        public String toString() {
            return m_name;
        }
    }

    private class CUUtilChartModel extends DefaultChartModel {
        private CategoryRange<ComputeUnitBar> m_ranges = new CategoryRange<>();
        /**
         * Starts at 1 instead of 0, so the X axis keeps a small positive range even when every
         * ratio rounds to 0 or no entry is usable.
         */
        private int m_highestRatio = 1;

        public CUUtilChartModel() {
            // prepare categories and points
            ArrayList<ChartCategory<ComputeUnitBar>> barCats = new ArrayList<>();
            for (Profile.ComputeUnitUtilization cuu: m_data.getEntriesList()) {
                float cuTime = cuu.getTotalTime().getValue();
                float totalTime = ProfileHelper.getDeviceExecTimeVal(m_summary, cuu.getDevice());
                // Entries whose device time is zero are skipped to avoid dividing by zero, so
                // those compute units get no bar.
                if (totalTime == 0) { continue; }
                // For example, a CU time of 30 against a device time of 120 gives 25.0.
                double ratio = 100*cuTime/totalTime;
                if (ratio > 5000) {
                    // skip implausibly large ratios
                    continue;
                }
                // Math.round on the float expression gives an int; for example, 12.6 becomes 13.
                // This rounded value sets both the bar length and the axis maximum.
                int roundedRatio = Math.round(100*cuTime/totalTime);
                m_highestRatio = Math.max(roundedRatio, m_highestRatio);

                // setup category and the bar
                ComputeUnitBar cub = new ComputeUnitBar(cuu.getComputeUnit().getName(), ratio);
                ChartCategory<ComputeUnitBar> bar = new ChartCategory<>(cub);
                bar.setRange(new CategoryRange<>(cub));
                barCats.add(bar);

                // setup point
                ChartPoint point = new ChartPoint(new RealPosition(roundedRatio), bar, cub.getHighlight());
                addPoint(point);
            }

            // set the categoryrange
            for (int i = barCats.size()-1; i >= 0; i--) {
                m_ranges.add(barCats.get(i));
                ComputeUnitBar bar = barCats.get(i).getValue();
                ChartLabel annotation = createChartLabel(barCats.size()-i, bar);
                addAnnotation(annotation);
            }
        }

        private ChartLabel createChartLabel(int index, ComputeUnitBar bar) {
            // The temporary label only supplies the look-and-feel label font, which is derived as
            // bold at size 11 for the annotation.
            JLabel tmpLabel = new HLabel("100%");
            Font annotationFont = HLookAndFeelUtils.deriveFont(tmpLabel.getFont(), Font.BOLD, 11.0F);
            tmpLabel.setFont(annotationFont);
            // The label is placed at the bar's rounded ratio on X and at the category index on Y,
            // and its text is that ratio followed by "%".
            ChartLabel annotation = new ChartLabel(new RealPosition(bar.getRatio()), new RealPosition(index),
                    String.valueOf(bar.getRatio())+"%");
            annotation.setPixelOffset(new Point(SwingUtils.scaleSize(19.0F), SwingUtils.scaleSize(6.0F)));
            // The label is red when the unrounded ratio is over 100 percent, and gray otherwise.
            LabelStyle annotationStyle = new LabelStyle(bar.m_ratio > 100 ? Color.RED : Color.GRAY, annotationFont, 0);
            annotation.setLabelStyle(annotationStyle);
            return annotation;
        }

        public CategoryRange<ComputeUnitBar> getRanges() {
            return m_ranges;
        }

        public int getHighestRatio() {
            return m_highestRatio;
        }

        /**
         * Finds a bar by the name toString returns, by linear search; returns null when no bar has
         * that name.
         */
        public ComputeUnitBar getBar(String name) {
            for (ComputeUnitBar bar: m_ranges.getPossibleValues()) {
                if (bar.toString().equals(name)) {
                    return bar;
                }
            }
            return null;
        }
    }
}
