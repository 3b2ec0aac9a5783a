/*
 * Draws a horizontal grouped bar chart of how much of each compute unit's running time was spent
 * in three kinds of stall, with a legend and a hover tooltip. The constructor calls createChart,
 * which makes each compute unit a y-axis category and adds one bar per nonzero stall percentage to
 * the model for that stall kind. The constructor then wraps the chart with a centered title label
 * and the legend. The tooltip looks the hovered category name back up in the same data through
 * getCUStall and lists the raw times and percentages.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.CategoryAxis;
import com.jidesoft.chart.model.ChartCategory;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.range.CategoryRange;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.data.vitis.protobuf.Profile;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.report.helper.chart.FrankProfileBaseChart;
import ui.frank.report.helper.chart.FrankProfileBaseChartPanel;
import ui.frmwork.resource.HResource;
import ui.utils.jide.HDefaultChartModel;
import ui.utils.jide.HLegend;
import ui.utils.jide.tip.HToolTip;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;

class ProfileStallExecChartPanel extends FrankProfileBaseChartPanel {

    private Profile.ComputeUnitStallData m_data;
    private FrankProfileBaseChart m_chart;

    /**
     * Each constant carries a series display name and a bar colour. createChart relies on the
     * declaration order, because it stores the models in a list indexed by ordinal.
     */
    private enum StallState {
        KERNEL_DATAFLOW("Intra-kernel dataflow stalls", ProfileUtils.BAR_COLORS.get(1)),
        EXTERNAL_MEM("External memory stalls", ProfileUtils.BAR_COLORS.get(0)),
        KERNEL_PIPE("Inter-kernel pipe stalls", ProfileUtils.BAR_COLORS.get(3));

        private Color m_color;
        private String m_name;

        StallState(String name, Color color) {
            m_name = name;
            m_color = color;
        }

        /**
         * Maps a series name back to its colour by comparing it with each constant's display name;
         * an unknown name gets black.
         */
        public static Color getColor(String stateName) {
            for(StallState state : values()) {
                if(stateName.equals(state.getName()))
                    return state.m_color;
            }

            return Color.black;
        }

        public String getName() { return m_name; }
    }

    public ProfileStallExecChartPanel(Profile.ComputeUnitStallData data) {
        m_data = data;
        // The chart must exist before the label, preferred size and legend below read its name,
        // width, height and model list.
        createChart();

        HPanel panel = new HPanel(new BorderLayout());
        JLabel label = new JLabel(m_chart.getName(), SwingConstants.CENTER);
        panel.add(label, BorderLayout.NORTH);
        panel.setPreferredSize(SwingUtils.scaleSize(m_chart.getChartWidth(), m_chart.getFixedHeight()));
        panel.add(m_chart, BorderLayout.CENTER);

        if(m_chart.isShowLegend()) {
            JPanel bottomPanel = new HPanel();
            // The legend is sized to the number of models actually added to the chart, which
            // leaves out stall kinds with no bars.
            HLegend legend = new HLegend(m_chart, m_chart.getModels().size());
            bottomPanel.add(legend);
            panel.add(bottomPanel, BorderLayout.SOUTH);
        }

        m_chartPanel.add(panel);
    }

    private Profile.ComputeUnitStall getCUStall(String cuName) {
        // Linear search that returns the first entry with a matching compute unit name, or null
        // when there is no data or no match.
        if(m_data == null) return null;

        for(Profile.ComputeUnitStall entry : m_data.getEntriesList()) {
            if(entry.getComputeUnit().getName().equals(cuName)) {
                return entry;
            }
        }

        return null;

    }

    private void createChart() {
        List<DefaultChartModel> stallModels = new ArrayList<>();
        for(StallState state : StallState.values()) {

            String name = state.getName();
            DefaultChartModel stallModel = new HDefaultChartModel(name, getResource(state));
            stallModels.add(stallModel);
        }

        CategoryRange<String> stalls = new CategoryRange<>();
        // Starting at 1 keeps the x axis at least 0 to 1.05 percent when every stall is zero.
        float maxPercent = 1.0f;

        List<Profile.ComputeUnitStall> entries = new ArrayList<>(m_data.getEntriesList());
        // The copy is reversed before the categories are added, so the y axis receives the compute
        // units in the opposite order to the data.
        Collections.reverse(entries);
        for(Profile.ComputeUnitStall entry : entries) {
            // Entries with no executions or zero running time are skipped, which also keeps
            // getPercentStalled from dividing by zero.
            if(entry.getExecutionCount() == 0 ||
               entry.getRunningTime().getValue() == 0) continue;

            String cuName = entry.getComputeUnit().getName();
            ChartCategory<String> stallCategory = new ChartCategory<>(cuName);

            stalls.add(stallCategory);

            for(StallState state : StallState.values()) {
                DefaultChartModel stateModel = stallModels.get(state.ordinal());

                float percent = getPercentStalled(entry, state);
                // The axis limit tracks the largest percentage rounded up. For example, 37.2
                // percent gives 38 and an axis from 0 to 39.9.
                maxPercent = Math.max(maxPercent, (float)Math.ceil(percent));

                // A zero percentage adds no point, so that compute unit has no bar for that state.
                // For example, 0.1 percent is drawn as 0.5.
                if(percent > 0) {
                    // keep tiny non-zero stalls visible as bars
                    percent = (float) Math.max(percent, 0.5);
                    stateModel.addPoint(percent, stallCategory);
                }
            }

        }

        m_chart = new FrankProfileBaseChart();
        m_chart.showLegend(true);

        CategoryAxis yAxis = new CategoryAxis(stalls);
        m_chart.setYAxis(yAxis);
        m_chart.setXAxis(new Axis(new NumericRange(0.0, maxPercent*1.05), "Time (%)"));

        for(DefaultChartModel stallModel : stallModels) {
            // Models without points are left off both the chart and the legend. The colour is
            // found through the model's name, which was created from the state's display name.
            if(stallModel.getPointCount() == 0) continue;
            m_chart.addModel(stallModel);
            m_chart.setBarChartStyle(stallModel, StallState.getColor(stallModel.getName()));
        }

        m_chart.setBarGap(15);
        m_chart.setBarGroupGap(5);
        m_chart.setBarsGrouped(true);

        m_chart.setName(ProfileInfo.ChartType.CU_STALL_EXEC.getTitle());
        m_chart.setFixedHeight(300);

        // The tooltip content is built when the pointer moves, from whatever chart point is
        // current, so it follows the hovered bar.
        HToolTip tooltip = new HToolTip(m_chart, () -> buildStallToolTip(m_chart.getCurrentChartPoint()));
        tooltip.setSensitiveToMove(true);
    }

    private static float getPercentStalled(Profile.ComputeUnitStall entry,
                                           StallState state) {
        // Returns the stall time as a percentage of running time for the chosen kind; for example,
        // 25 ms stalled out of 200 ms running gives 12.5. Running time must be nonzero.
        float runningTime = entry.getRunningTime().getValue();
        float percent = 0.0f;

        switch (state) {
            case KERNEL_DATAFLOW:
                percent = 100.0f*entry.getIntraKernelStallTime().getValue()/runningTime;
                break;
            case EXTERNAL_MEM:
                percent = 100.0f*entry.getExternalMemoryStallTime().getValue()/runningTime;
                break;
            case KERNEL_PIPE:
                percent = 100.0f*entry.getInterKernelStallTime().getValue()/runningTime;
                break;
        }

        return percent;
    }

    private Component buildStallToolTip(Chartable chartable) {
        if(chartable == null) return null;

        // The hovered point's y value is the compute unit category, and its name is used to fetch
        // the full entry. A missing entry yields no tooltip.
        String cuName = ((ChartCategory<String>)chartable.getY()).getName();
        Profile.ComputeUnitStall cuStall = getCUStall(cuName);
        if(cuStall == null) return null;

        GridPanel tipPanel = new GridPanel(false, new Insets(2,2,2,2));
        tipPanel.setOpaque(false);

        int gridy = 0;
        JLabel l = tipPanel.createLabel(0, gridy++, cuName, true);
        l.setFont(l.getFont().deriveFont(Font.BOLD));

        tipPanel.createLabel(0, gridy, "Running time stalled:");
        // Shows the bar's x position, which is the plotted percentage for the hovered stall kind.
        tipPanel.createLabel(1, gridy++, ProfileHelper.DF3.format(chartable.getX().position())+"%", true);

        tipPanel.createLabel(0, gridy, ProfileInfo.StallExecColumn.EXEC_COUNT_COL.getLabel());
        tipPanel.createLabel(1, gridy++, Long.toString(cuStall.getExecutionCount()), true);

        tipPanel.createLabel(0,gridy, ProfileInfo.StallExecColumn.RUN_TIME_COL.getLabel());
        float runningTime = cuStall.getRunningTime().getValue();
        tipPanel.createLabel(1, gridy++, ProfileHelper.DF4.format(runningTime) + " ms", true);

        tipPanel.createLabel(0,gridy, ProfileInfo.StallExecColumn.KERNEL_DATAFLOW_STALLS_COL.getLabel());
        tipPanel.createLabel(1, gridy++, getValAndPercent(cuStall.getIntraKernelStallTime().getValue(), runningTime), true);

        tipPanel.createLabel(0,gridy, ProfileInfo.StallExecColumn.EXTERNAL_MEM_STALLS_COL.getLabel());
        tipPanel.createLabel(1, gridy++, getValAndPercent(cuStall.getExternalMemoryStallTime().getValue(), runningTime), true);

        tipPanel.createLabel(0,gridy, ProfileInfo.StallExecColumn.KERNEL_PIPE_STALLS_COL.getLabel());
        tipPanel.createLabel(1, gridy, getValAndPercent(cuStall.getInterKernelStallTime().getValue(), runningTime), true);

        return tipPanel;
    }

    private String getValAndPercent(float stallTime, float runningTime) {
        // Formats a time together with its share of running time using the helper's formatters;
        // for example, 3.5 ms of 70 ms reads as 3.5 ms with 5 percent in brackets.
        return ProfileHelper.DF4.format(stallTime) + " ms ("
              + ProfileHelper.DF3.format(100.0f*stallTime/runningTime) + "%)";
    }

    /**
     * Maps each stall state to the resource that createChart passes to that state's chart model.
     */
    public static HResource getResource(StallState state) {
        String tip;

        HResource resource = null;
        switch (state) {
            case KERNEL_DATAFLOW:
                tip = "Time spent stalling on intra-kernel stream transfers";
                resource = FrankResource.ProfileStallExecChartPanel_TIME_SPENT_STALLING_ON_INTER_KERNEL;
                break;
            case EXTERNAL_MEM:
                tip = "Time spent stalling on external memory transfers";
                resource = FrankResource.ProfileStallExecChartPanel_TIME_SPENT_STALLING_ON_EXTERNAL_MEMORY;
                break;
            case KERNEL_PIPE:
                tip = "Time spent stalling on inter-kernel pipe transfers";
                resource = FrankResource.ProfileStallExecChartPanel_TIME_SPENT_STALLING_ON_INTER_KERNEL;
                break;
        }
        return resource;
    }
}
