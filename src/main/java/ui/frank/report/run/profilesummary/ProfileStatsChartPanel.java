package ui.frank.report.run.profilesummary;

import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.CategoryAxis;
import com.jidesoft.chart.model.ChartCategory;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.CategoryRange;
import com.jidesoft.range.NumericRange;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisProtobufUtils;
import ui.data.vitis.protobuf.VitisUnit;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.report.helper.chart.FrankProfileBaseChart;
import ui.frank.report.helper.chart.FrankProfileBaseChartPanel;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.HDefaultChartModel;
import ui.utils.jide.HLegend;
import ui.utils.jide.tip.HToolTip;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.layout.VerticalFlowLayout;
import ui.utils.swing.panel.HPanel;

/**
 * Generates a chart panel composed of device runtime and statistics data
 */
@SuppressWarnings("serial")
class ProfileStatsChartPanel extends HPanel {

    /**
     * Per-device execution and power figures; all three fields are read only during construction
     * and by the tooltip builders.
     */
    private Profile.Summary m_data;
    private Profile.ProfileSummary m_summary;
    private List<FrankProfileBaseChart> m_charts;

    public ProfileStatsChartPanel(Profile.ProfileSummary summary, Profile.Summary data) {
        super(new VerticalFlowLayout(0, 6, 10));
        m_data = data;
        m_summary = summary;
        
        // Charts must exist before the loop below, which iterates m_charts; createCharts also
        // initialises the list, so it can never be null there.
        createCharts();

        setOpaque(false);

        // Add stats if any
        GridPanel statsPanel = new GridPanel(true, new Insets(3, 6, 3, 3));
        // Row index shared by all stat rows; it advances only when a row's value label is created,
        // so absent stats leave no gaps.
        int gridy = 0;
        boolean haveStats = false;
        VitisUnit.TimeValue totalAppRunTime = ProfileHelper.getTotalAppRunTime(m_summary);
        if (totalAppRunTime != null) {
            haveStats = true;
            HLabel label = statsPanel.createLabel(0, gridy, "Total application runtime:");
            label.setShowToolTip(true);
            label = statsPanel.createLabel(1, gridy++, ProfileHelper.getTimeValString(totalAppRunTime), true);
            label.setShowToolTip(true);
        }
        VitisUnit.TimeValue totalKernelRunTime = ProfileHelper.getTotalKernelRunTime(m_summary);
        if (totalKernelRunTime != null) {
            haveStats = true;
            HLabel label = statsPanel.createLabel(0, gridy, "Total kernel runtime:");
            label.setShowToolTip(true);
            label = statsPanel.createLabel(1, gridy++, ProfileHelper.getTimeValString(totalKernelRunTime), true);
            label.setShowToolTip(true);
        }
        // Only the first entry per device name gets a row; later duplicates are skipped. The
        // "Device execution time:" caption appears only on the first device row, and following
        // rows get an empty caption so the values line up under it.
        List<String> deviceList = new ArrayList<String>();
        for (Profile.DeviceExecutionTime deviceExecTime : m_data.getDeviceExecutionTimesList()) {
            String deviceName = deviceExecTime.getDevice().getName();
            if (deviceList.contains(deviceName)) {
                continue;
            }
            haveStats = true;
            VitisUnit.TimeValue deviceTime = deviceExecTime.getTime();
            HLabel label = statsPanel.createLabel(0, gridy, deviceList.isEmpty() ? "Device execution time:" : "");
            label.setShowToolTip(true);
            label = statsPanel.createLabel(1, gridy++, ProfileHelper.getTimeValString(deviceTime) + " (" + deviceName + ")", true);
            label.setShowToolTip(true);
            deviceList.add(deviceName);
        }
        // With no runtime totals and no device entries the stats grid is left out entirely rather
        // than added empty.
        if (haveStats) {
            add(statsPanel);
        }

        // Insert charts
        for (FrankProfileBaseChart chart : m_charts) {
            HPanel chartPanel = new HPanel(new BorderLayout());
            JLabel label = new JLabel(chart.getName(), SwingConstants.CENTER);
            label.setBorder(SwingUtils.createEmptyBorder(5, 5, 7, 5));
            chartPanel.add(label, BorderLayout.NORTH);
            // Height comes from the chart itself, e.g. 175 for up to three devices, so the title
            // and legend are laid out around a fixed-size chart area.
            chartPanel.setPreferredSize(SwingUtils.scaleSize(chart.getChartWidth(), chart.getFixedHeight()));
            chartPanel.add(chart, BorderLayout.CENTER);

            // The legend is sized from the model count, one entry per model; for the power chart
            // that is one per rail.
            if (chart.isShowLegend()) {
                JPanel bottomPanel = new HPanel();
                HLegend legend = new HLegend(chart, chart.getModels().size());
                bottomPanel.add(legend);
                chartPanel.add(bottomPanel, BorderLayout.SOUTH);
            }

            add(chartPanel);
        }
    }

    /**
     * Create the charts (will validate data input)
     */
    private void createCharts() {
        // Order here sets display order: execution time chart above power chart. Either may add
        // nothing.
        m_charts = new ArrayList<FrankProfileBaseChart>();

        // Must have device charts only
        createDeviceExecutionCharts();
        createDevicePowerCharts();
    }

    /**
     * Create the device execution time chart. A single chart holds one bar per device; no chart
     * is created if a device has more than one execution time entry.
     */
    private void createDeviceExecutionCharts() {
        // A count of zero returns without adding a chart; the stats rows may still show totals.
        if (m_data.getDeviceExecutionTimesCount() <= 0) {
            return; // must have device figures
        }
        
        // Check there is one execution time entry per device (if multiple devices)
        List<String> deviceList = new ArrayList<String>();
        // Any repeated device name abandons the chart, because one category per device cannot hold
        // two bars and the tooltip lookup by name would be ambiguous.
        for (Profile.DeviceExecutionTime deviceExecTime : m_data.getDeviceExecutionTimesList()) {
            String deviceName = deviceExecTime.getDevice().getName();
            if (deviceList.contains(deviceName)) {
                return;
            }
            deviceList.add(deviceName);
        }
        
        CategoryRange<String> devices = new CategoryRange<String>();
        DefaultChartModel model = new DefaultChartModel();

        // Annotation positions are 1-based in entry order, matching the category order added to
        // the range.
        int index = 0;
        for (Profile.DeviceExecutionTime deviceExecTime : m_data.getDeviceExecutionTimesList()) {   
            index++;
            String deviceName = deviceExecTime.getDevice().getName();
            ChartCategory<String> deviceCategory = new ChartCategory<String>(deviceName);
            devices.add(deviceCategory);
            float timeValue = deviceExecTime.getTime().getValue();
            model.addPoint(timeValue, deviceCategory); // per category has a single data point
            model.addAnnotation(FrankProfileBaseChartPanel.createChartLabel(index, timeValue, false, ""));
        }
        
        // With category/device names on the left y axis we use a horizontal (rotated) chart,
        // which means the x axis holds the execution time value and so should have space to add
        // annotations.
        FrankProfileBaseChart chart = new FrankProfileBaseChart();
        chart.setYAxis(new CategoryAxis(devices, ""));
        // The axis extends 10% beyond the largest time to leave room for the value annotations;
        // e.g. a 200 ms maximum gives an axis up to 220.
        chart.setXAxis(new Axis(
                        new NumericRange(0, model.getXRange().maximum() * 1.1), 
                        "Time (ms)"));

        chart.addModel(model, new ChartStyle(HColorUtils.getGreenBackgroundColor(),
                false,  // no line
                false,  // no area
                true)); // bars

        // Is bar chart
        chart.setBarChartStyle(model);

        // Name
        Profile.VitisTarget target = m_summary.getSettings().getTarget();
        String chartName = "Device execution time";
        // Emulation runs get a qualifying suffix; non-breaking spaces keep that suffix from
        // wrapping mid-phrase in the title label.
        if (target.equals(Profile.VitisTarget.HARDWARE_EMULATION)) {
            chartName += " (includes\u00a0estimated\u00a0device\u00a0times)";
        }
        chart.setName(chartName);
        int pointCount = m_data.getDeviceExecutionTimesCount();
        // 50 pixels per device with a 175 floor: three devices stay at 175, five give 250.
        int height = Math.max(175, pointCount * 50);
        chart.setFixedHeight(height); 
        
        // Tooltip
        HToolTip tooltip = new HToolTip(chart, () -> buildDeviceExecToolTip(chart.getCurrentChartPoint()));
        // Rebuilds the tooltip as the pointer moves across bars instead of only on entry.
        tooltip.setSensitiveToMove(true);

        m_charts.add(chart);
    }

    /**
     * Create the device power usage chart. A single chart shows the average power of each
     * rail with a non-zero value, grouped per device.
     */
    private void createDevicePowerCharts() {
        // A count of zero returns without adding a chart.
        if (m_data.getDevicePowerCount() <= 0) {
            return; // must have power figures
        }
        
        // Get name of each rail used in any device chart
        Set<String> railNames = new HashSet<String>();
        for (Profile.DevicePower devicePower : m_data.getDevicePowerList()) {
            // Only want rails where average value is non-zero
            for (VitisUnit.RailPowerValues railValues : ProfilePowerHelper.getNonZeroRailPowers(devicePower)) {
                railNames.add(railValues.getRailName());
            }
        }
        
        // Every rail was zero on every device, so there is nothing to plot.
        if (railNames.isEmpty()) {
            return;
        }

        // Create a color for each rail name
        Map<String, Color> railColorMap = ProfileUtils.createColorMap(railNames, false);

        // Want to keep rails sorted by name, so create sorted model map up front
        Map<String, HDefaultChartModel> railModels = new TreeMap<String, HDefaultChartModel>();
        for (String railName : railNames) {
            railModels.put(railName, new HDefaultChartModel(railName, ProfileDevicePowerChartUtils.getResource(railName)));
        }
        
        double maxPowerVal = 0;
        CategoryRange<String> devices = new CategoryRange<String>();

        // Each device becomes a category even if it has no non-zero rails, so it still shows as an
        // empty row.
        for (Profile.DevicePower devicePower : m_data.getDevicePowerList()) {   
            String deviceName = devicePower.getDevice().getName();
            ChartCategory<String> deviceCategory = new ChartCategory<String>(deviceName);
            devices.add(deviceCategory);
            for (VitisUnit.RailPowerValues railValues : ProfilePowerHelper.getNonZeroRailPowers(devicePower)) {
                // Never null: railNames was built from the same non-zero rail lists.
                DefaultChartModel railModel = railModels.get(railValues.getRailName());
                double railPower = railValues.getAverage().getValue();
                railModel.addPoint(railPower, deviceCategory);
                maxPowerVal = Math.max(maxPowerVal, railPower);
            }
        }
        
        // Need some non-zero values
        if (maxPowerVal == 0) {
            return;
        }

        FrankProfileBaseChart chart = new FrankProfileBaseChart();
        chart.showLegend(true);
        chart.setYAxis(new CategoryAxis(devices, ""));
        chart.setXAxis(new Axis(
                       new NumericRange(0, maxPowerVal * 1.05), 
                       "Power (W)"));
        
        for (Map.Entry<String, HDefaultChartModel> entry : railModels.entrySet()) {
            DefaultChartModel model = entry.getValue();
            chart.addModel(model);
            chart.setBarChartStyle(model, railColorMap.get(entry.getKey()));
        }

        // For labeling purposes
        chart.setName("Average device power");
        
        // Want bars to be grouped based on each category
        chart.setBarsGrouped(true);
        // Bar gap and max width apply to all devices; the single-device case below overrides the
        // gap.
        chart.setBarGap(15);
        chart.setMaxBarWidth(10);

        // Add a little gap between device groups
        boolean multiDevice = (m_data.getDevicePowerList().size() > 1);
        // With several devices, space goes between device groups; with one, the wider bar gap
        // spreads its rails.
        if (multiDevice) {
            chart.setBarGroupGap(20);
        } else {
            chart.setBarGap(30);
        }
         
        // Tooltip
        HToolTip tooltip = new HToolTip(chart, () -> buildDevicePowerToolTip(chart.getCurrentChartPoint()));
        tooltip.setSensitiveToMove(true);
        
        m_charts.add(chart);
    }

    /**
     * Return current rail power values for device name argument
     * 
     * @param deviceName The device name 
     * 
     * @return The current rail power values or null 
     */
    private List<VitisUnit.RailPowerValues> getRailPowers(String deviceName) {
        // Can return null for no data or an unknown device; callers treat null like an empty list.
        if (m_data == null) {
            return null;
        }
        for (Profile.DevicePower entry : m_data.getDevicePowerList()) {
            if (entry.hasDevice() && entry.getDevice().getName().equals(deviceName)) {
                return ProfilePowerHelper.getNonZeroRailPowers(entry);
            }
        }
        return null;
    }

    /**
     * Create tooltip for the device execution time chart
     * 
     * @param chartable Current chartable object (can be null)
     * 
     * @return The tooltip or null if chartable is null
     */
    private Component buildDeviceExecToolTip(Chartable chartable) {
        if (chartable == null) {
            return null;
        }
        
        // The Y value is always a ChartCategory because both charts use a CategoryAxis on Y.
        String name = ((ChartCategory<String>) chartable.getY()).getName();
        // Null when the category name has no matching entry; no tooltip is shown then.
        Profile.DeviceExecutionTime entry = ProfileHelper.getDeviceExecution(m_data, name);
        if (entry == null) {
            return null;
        }
        
        GridPanel tipPanel = new GridPanel(false, new Insets(2, 2, 2, 2));
        tipPanel.setOpaque(false);

        int gridy = 0;

        // Create rows as one or two column labels
        JLabel l = tipPanel.createLabel(0, gridy++, name, true);
        l.setFont(l.getFont().deriveFont(Font.BOLD));
        String txt = "Device time";
        tipPanel.createLabel(0, gridy, txt + ":");
        // Shows the plotted X value, which is the bar's execution time in ms.
        tipPanel.createLabel(1, gridy, ProfileHelper.DF4.format(chartable.getX().position()) + " ms", true);

        return tipPanel;
    }

    /**
     * Create tooltip for the device power chart
     * 
     * @param chartable Current chartable object (can be null)
     * 
     * @return The tooltip or null if chartable is null
     */
    private Component buildDevicePowerToolTip(Chartable chartable) {
        if (chartable == null) {
            return null;
        }
        
        String name = ((ChartCategory<String>) chartable.getY()).getName();

        List<VitisUnit.RailPowerValues> railPowersList = getRailPowers(name);
        // Devices without non-zero rails get no tooltip.
        if (railPowersList == null || railPowersList.isEmpty()) {
            return null;
        }
        
        GridPanel tipPanel = new GridPanel(false, new Insets(2, 2, 2, 2));
        tipPanel.setOpaque(false);

        int gridy = 0;

        // Create rows as one or two column labels in name order
        JLabel l = tipPanel.createLabel(0, gridy++, name, true);
        l.setFont(l.getFont().deriveFont(Font.BOLD));
        
        List<Pair<String, String>> tooltips = new ArrayList<Pair<String, String>>(railPowersList.size());
        for (VitisUnit.RailPowerValues railPowerValues : railPowersList) {
            // Include units in value
            String units = " " + VitisProtobufUtils.getString(railPowerValues.getAverage().getUnit());
            Pair<String, String> tooltip = new Pair<>(railPowerValues.getRailName() + ":", 
                                                      ProfileHelper.DF4.format(railPowerValues.getAverage().getValue()) + units);
            tooltips.add(tooltip);
        }
        
        // Sorting by the "name:" label keeps tooltip rows in rail-name order, as in the chart.
        Collections.sort(tooltips, Comparator.comparing(Pair::getFirst));
        
        for (Pair<String, String> tooltip : tooltips) {
            tipPanel.createLabel(0, gridy, tooltip.getFirst());
            tipPanel.createLabel(1, gridy++, tooltip.getSecond(), true);
        }
        
        return tipPanel;
    }
}
