/*
 * Builds the memory profiling charts for one device: line charts of bandwidth and latency over
 * time, with one model per memory tag and direction. createCharts hands the single-channel chart
 * type to createCombinedCharts, which merges the samples of every matching entry into one set of
 * charts; for other types it builds up to one chart per measurement for each matching entry. Both
 * methods append their charts to the device's list in the shared chartMap. Both return the union
 * of every plotted x range, so the caller can align the charts' time axes, or null when nothing
 * was built. createModels turns samples into chart models, and each model gets a checkbox whose
 * ToggleElement action asks the memory chart panel to show or hide that element.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.NumericRange;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.data.vitis.protobuf.VitisUnit;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.HDefaultChartModel;
import ui.utils.swing.checkbox.HCheckBox;

/***********************************************************************************************
 * This Class provides Memory Chart Model Utils
 **********************************************************************************************/
public class ProfileMemoryChartUtils {

    /**
     * Returns null when the data holds nothing for chartType. Otherwise it returns the x range
     * across every model built, which stays null if no entry yielded a model, though chartMap is
     * still written in that case.
     */
    public static NumericRange createCharts(VitisObject.Device device,
                                            Map<VitisObject.Device, List<ProfileBaseChartView>> chartMap,
                                            Profile.MemoryProfilingData data,
                                            ProfileXbtestHelper.ChartType chartType,
                                            IProfileMultiZoomPan multiZoomPan,
                                            Set<String> elementsToShow,
                                            Map<Integer, List<Profile.MemoryProfilingSample>> sampleDataMap) {
        if (!ProfileXbtestHelper.hasData(data, chartType)) {
            return null;
        }

        // Single-channel entries share charts instead of getting charts of their own, so that case
        // is handed off completely; the no-data check is repeated there.
        boolean combineCharts = chartType.equals(ProfileXbtestHelper.ChartType.SINGLE_CHANNEL);
        if (combineCharts) {
            return createCombinedCharts(device, chartMap, data, chartType, multiZoomPan, elementsToShow, sampleDataMap);
        }

        NumericRange xNumericRange = null;

        // An existing list is reused, so charts from earlier calls for the same device stay in
        // place and new ones are appended after them.
        List<ProfileBaseChartView> charts = chartMap.get(device);
        ProfileMemoryChartPanel chartPanel = null;
        // The checkbox actions need a ProfileMemoryChartPanel. With any other pan implementation
        // chartPanel stays null, and clicking a checkbox then only flips its own state.
        if (multiZoomPan instanceof ProfileMemoryChartPanel) {
            chartPanel = (ProfileMemoryChartPanel) multiZoomPan;
        }
        // The order of this array sets the order the charts are added in: bandwidth first, then
        // latency.
        ProfileXbtestHelper.Measurement[] measurements = new ProfileXbtestHelper.Measurement[]{ProfileXbtestHelper.Measurement.BANDWIDTH, ProfileXbtestHelper.Measurement.LATENCY};
        if (charts == null) {
            charts = new ArrayList<>();
        }

        for (Profile.MemoryProfiling memoryProfiling : data.getEntriesList()) {
            // Entries of other chart types are skipped here; they are left for calls made with
            // their own type.
            if (!ProfileXbtestHelper.getChartType(memoryProfiling).equals(chartType)) {
                continue;
            }

            // Samples are found by the entry's own index value, not by its position in the entries
            // list. An entry with no samples produces no chart.
            List<Profile.MemoryProfilingSample> samples = sampleDataMap.get(memoryProfiling.getEntriesIndex());
            if (samples == null || samples.isEmpty()) {
                continue;
            }

            List<String> memoryTags = ProfileXbtestHelper.getMemoryTags(samples);
            Map<String, Color> colorMap;
            // Exactly two tags get the read/write palette. Any other count gets a generic palette
            // from createColorMap.
            if (memoryTags.size() == 2) {
                colorMap = ProfileUtils.createReadWriteColorMap(memoryTags);
            } else {
                colorMap = ProfileUtils.createColorMap(memoryTags, true);
            }

            int chartCount = 0;
            for (ProfileXbtestHelper.Measurement measurement : measurements) {
                if (!ProfileXbtestHelper.hasData(samples, measurement)) {
                    chartCount++;
                }
            }

            int chartHeight = chartCount > 0 ? 400 / chartCount : 300;

            for (ProfileXbtestHelper.Measurement measurement : measurements) {
                // A measurement without data gets no chart, so one entry yields zero, one or two
                // charts.
                if (ProfileXbtestHelper.hasData(samples, measurement)) {
                    List<MemoryBaseChartModel> models = createModels(samples, measurement, colorMap);

                    // Every chart built for an entry is named after that entry's title, so its
                    // bandwidth and latency charts share one name.
                    ProfileBaseChartView chart = new ProfileBaseChartView(false, multiZoomPan);
                    chart.setName(memoryProfiling.getTitle());
                    chart.setHasLegend(true);
                    chart.setFixedHeight(chartHeight);

                    NumericRange yNumericRange = null;
                    String yAxisLabel = "";
                    // All models in one list come from the same measurement, so the first model's
                    // label serves the whole axis. The x range keeps growing across every chart
                    // and entry for the return value. The y range is reset for each chart, so
                    // bandwidth and latency get separate scales.
                    for (MemoryBaseChartModel model : models) {
                        if (yAxisLabel.isEmpty()) {
                            yAxisLabel = model.getYLabel();
                        }
                        xNumericRange = NumericRange.union(new NumericRange(model.getXRange().minimum(), model.getXRange().maximum()), xNumericRange);
                        yNumericRange = NumericRange.union(new NumericRange(model.getYRange().minimum(), model.getYRange().maximum()), yNumericRange);
                    }

                    Axis yAxis = ProfileBaseChartView.createYAxisWithTickCalculator(yNumericRange, yAxisLabel);
                    chart.setFullYAxis(yAxis);

                    ArrayList<HCheckBox> checkboxSettings = new ArrayList<>();

                    // Every model gets a checkbox, but only models whose display name is in
                    // elementsToShow are drawn. The others appear as unchecked boxes and can be
                    // switched on through their action.
                    for (MemoryBaseChartModel model : models) {
                        String elementName = model.getName();
                        boolean showElement = elementsToShow.contains(elementName);
                        if (showElement) {
                            ChartStyle chartStyle = new ChartStyle(model.m_color, false, true, false);
                            chartStyle.setLineWidth(2);
                            chart.addModel(model, chartStyle);
                        }
                        HCheckBox checkBox = new HCheckBox(new ToggleElement(elementName, chartPanel), (HResource) null);
                        checkBox.setSelected(showElement);
                        checkboxSettings.add(checkBox);
                    }
                    // The checkbox group is attached only to the bandwidth chart, and only when
                    // more than two elements are shown. Its "Memory Tags" label is the same key
                    // that getCheckBoxes reads back.
                    if (measurement.equals(ProfileXbtestHelper.Measurement.BANDWIDTH) && elementsToShow.size() > 2) {
                        chart.setCheckboxSettings(new Pair("Memory Tags", checkboxSettings));
                    }
                    charts.add(chart);
                }
            }
        }

        // Stores the list, which may be new, so a later call for the same device finds it and
        // keeps appending.
        chartMap.put(device, charts);

        return xNumericRange;
    }

    /**
     * Same contract as createCharts. However, all entries of chartType are merged through
     * getCombinedSamples into one sample list, so at most one bandwidth chart and one latency
     * chart are added.
     */
    public static NumericRange createCombinedCharts(VitisObject.Device device,
                                                    Map<VitisObject.Device, List<ProfileBaseChartView>> chartMap,
                                                    Profile.MemoryProfilingData data,
                                                    ProfileXbtestHelper.ChartType chartType,
                                                    IProfileMultiZoomPan multiZoomPan,
                                                    Set<String> elementsToShow,
                                                    Map<Integer, List<Profile.MemoryProfilingSample>> sampleDataMap) {
        if (!ProfileXbtestHelper.hasData(data, chartType)) {
            return null;
        }

        NumericRange xNumericRange = null;
        List<ProfileBaseChartView> charts = chartMap.get(device);
        ProfileMemoryChartPanel chartPanel = null;
        if (multiZoomPan instanceof ProfileMemoryChartPanel) {
            chartPanel = (ProfileMemoryChartPanel) multiZoomPan;
        }
        ProfileXbtestHelper.Measurement[] measurements = new ProfileXbtestHelper.Measurement[]{ProfileXbtestHelper.Measurement.BANDWIDTH, ProfileXbtestHelper.Measurement.LATENCY};
        if (charts == null) {
            charts = new ArrayList<>();
        }

        List<Profile.MemoryProfilingSample> combinedSamples = ProfileXbtestHelper.getCombinedSamples(data, chartType, sampleDataMap);
        // Unlike the per-entry path, an empty merged list returns before chartMap is written.
        if (combinedSamples.isEmpty()) {
            return null;
        }

        List<String> memoryTags = ProfileXbtestHelper.getMemoryTags(combinedSamples);
        Map<String, Color> colorMap;
        if (memoryTags.size() == 2) {
            colorMap = ProfileUtils.createReadWriteColorMap(memoryTags);
        } else {
            colorMap = ProfileUtils.createColorMap(memoryTags, true);
        }

        int chartCount = 0;
        for (ProfileXbtestHelper.Measurement measurement : measurements) {
            if (!ProfileXbtestHelper.hasData(combinedSamples, measurement)) {
                chartCount++;
            }
        }
        int chartHeight = chartCount > 0 ? 400 / chartCount : 300;
        // Combined charts take one title from the data and chart type, because no single entry
        // stands for them.
        String title = ProfileXbtestHelper.getChartTitle(data, chartType);

        for (ProfileXbtestHelper.Measurement measurement : measurements) {
            if (ProfileXbtestHelper.hasData(combinedSamples, measurement)) {
                List<MemoryBaseChartModel> models = createModels(combinedSamples, measurement, colorMap);

                ProfileBaseChartView chart = new ProfileBaseChartView(false, multiZoomPan);
                chart.setName(title);
                chart.setHasLegend(true);
                chart.setFixedHeight(chartHeight);

                NumericRange yNumericRange = null;
                String yAxisLabel = "";
                for (MemoryBaseChartModel model : models) {
                    if (yAxisLabel.isEmpty()) {
                        yAxisLabel = model.getYLabel();
                    }
                    xNumericRange = NumericRange.union(new NumericRange(model.getXRange().minimum(), model.getXRange().maximum()), xNumericRange);
                    yNumericRange = NumericRange.union(new NumericRange(model.getYRange().minimum(), model.getYRange().maximum()), yNumericRange);
                }

                Axis yAxis = ProfileBaseChartView.createYAxisWithTickCalculator(yNumericRange, yAxisLabel);
                chart.setFullYAxis(yAxis);

                ArrayList<HCheckBox> checkboxSettings = new ArrayList<>();

                for (MemoryBaseChartModel model : models) {
                    String elementName = model.getName();
                    boolean showElement = elementsToShow.contains(elementName);
                    if (showElement) {
                        ChartStyle chartStyle = new ChartStyle(model.m_color, false, true, false);
                        chartStyle.setLineWidth(2);
                        chart.addModel(model, chartStyle);
                    }
                    HCheckBox checkBox = new HCheckBox(new ToggleElement(elementName, chartPanel), (HResource) null);
                    checkBox.setSelected(showElement);
                    checkboxSettings.add(checkBox);
                }
                if (measurement.equals(ProfileXbtestHelper.Measurement.BANDWIDTH) && elementsToShow.size() > 2) {
                    chart.setCheckboxSettings(new Pair("Memory Tags", checkboxSettings));
                }
                charts.add(chart);
            }
        }
        chartMap.put(device, charts);

        return xNumericRange;
    }

    /**
     * Splits the samples by the keys from getMapForSamples. For each key it builds a READ model
     * and a WRITE model of the measurement's kind, so three keys give six models. Colors are
     * looked up by the same display name the model later uses as its name. Any measurement other
     * than bandwidth or latency yields an empty list.
     */
    private static List<MemoryBaseChartModel> createModels(List<Profile.MemoryProfilingSample> samples, ProfileXbtestHelper.Measurement measurement, Map<String, Color> colorMap) {
        List<MemoryBaseChartModel> models = new ArrayList<>();
        Map<String, List<Profile.MemoryProfilingSample>> sampleMap = ProfileXbtestHelper.getMapForSamples(samples);
        for (Map.Entry<String, List<Profile.MemoryProfilingSample>> entry : sampleMap.entrySet()) {
            VitisUnit.VitisDirection[] directions = new VitisUnit.VitisDirection[]{VitisUnit.VitisDirection.READ, VitisUnit.VitisDirection.WRITE};
            for (VitisUnit.VitisDirection direction : directions) {
                Color color = colorMap.get(ProfileXbtestHelper.getMemoryTagDisplayName(entry.getKey(), direction));
                switch (measurement) {
                    case BANDWIDTH:
                        models.add(new MemoryBandwidthChartModel(entry.getKey(), entry.getValue(), direction, color));
                        break;
                    case LATENCY:
                        models.add(new MemoryLatencyChartModel(entry.getKey(), entry.getValue(), direction, color));
                        break;
                    default:
                        break;
                }
            }
        }
        // Sorting by the natural comparator on each name's sort string fixes the order of models
        // and checkboxes, whatever order the map iterates in.
        Collections.sort(models, (o1, o2) -> Strings.getNaturalComparator().compare(ProfileXbtestHelper.getSortString(o1.getName()), ProfileXbtestHelper.getSortString(o2.getName())));
        return models;
    }

    /**
     * Reads back the checkbox list stored under the label passed to setCheckboxSettings; Map.get
     * returns null when that key is absent.
     */
    public static List<HCheckBox> getCheckBoxes(Map<String, List<HCheckBox>> chartCheckboxMap) {
        return chartCheckboxMap.get("Memory Tags");
    }

    /***************************************************************************************
     * Chart model of the read/write bandwidth of a memory tag
     **************************************************************************************/
    private static class MemoryBandwidthChartModel extends MemoryBaseChartModel {
        Color m_color;

        MemoryBandwidthChartModel(String memoryTag, List<Profile.MemoryProfilingSample> samples, VitisUnit.VitisDirection direction, Color color) {
            super(memoryTag, samples, direction, color);
        }

        /**
         * Called from the base constructor before this subclass is fully constructed, so it may
         * read only the sample and direction, never fields of this class.
         */
        @Override
        float getValue(Profile.MemoryProfilingSample sample, VitisUnit.VitisDirection direction) {
            // READ picks the read bandwidth of the sample and any other direction picks the write
            // bandwidth.
            return direction == VitisUnit.VitisDirection.READ ? sample.getLiveReadBandwidth() : sample.getLiveWriteBandwidth();
        }

        @Override
        public String getYLabel() {
            return "Bandwidth (MB/s)";
        }
    }

    /***************************************************************************************
     * Chart model of the read/write latency of a memory tag
     **************************************************************************************/
    private static class MemoryLatencyChartModel extends MemoryBaseChartModel {
        Color m_color;

        MemoryLatencyChartModel(String memoryTag, List<Profile.MemoryProfilingSample> samples, VitisUnit.VitisDirection direction, Color color) {
            super(memoryTag, samples, direction, color);
        }

        /**
         * Like the bandwidth model, this runs during the base constructor and may rely only on its
         * arguments.
         */
        @Override
        float getValue(Profile.MemoryProfilingSample sample, VitisUnit.VitisDirection direction) {
            // READ picks the read latency of the sample and any other direction picks the write
            // latency.
            return direction == VitisUnit.VitisDirection.READ ? sample.getLiveReadLatency() : sample.getLiveWriteLatency();
        }

        @Override
        public String getYLabel() {
            return "Latency (ns)";
        }
    }

    /***************************************************************************************
     * Base chart model plotting one sample value per point of time
     **************************************************************************************/
    abstract static class MemoryBaseChartModel extends HDefaultChartModel {
        Color m_color;
        String m_memoryTag;

        /**
         * The series name is the display name of the tag and direction, which is also the key for
         * colors, checkboxes and elementsToShow. Every point is added here, once, when the model
         * is created.
         */
        MemoryBaseChartModel(String memoryTag, List<Profile.MemoryProfilingSample> samples, VitisUnit.VitisDirection direction, Color color) {
            super(ProfileXbtestHelper.getMemoryTagDisplayName(memoryTag, direction), (HResource) null);
            String tip = "Memory Chart Model";
            m_color = color;
            // count rises for every sample, including samples with NaN values that are skipped, so
            // the fallback x is the sample's 1-based place in the list. For example, a third
            // sample without a time is plotted at x = 3 even if the second one was skipped.
            long count = 0;
            for (Profile.MemoryProfilingSample sample : samples) {
                count++;
                float value = getValue(sample, direction);
                if (!Float.isNaN(value)) {
                    long globalTime = sample.getGlobalTime();
                    // samples without a time stamp are plotted by their position
                    if (globalTime == 0) {
                        globalTime = count;
                    }
                    addPoint(globalTime, value);
                }
            }
        }

        /**
         * Returning NaN marks a sample as having no value, and that sample gets no point.
         */
        abstract float getValue(Profile.MemoryProfilingSample sample, VitisUnit.VitisDirection direction);

        /**
         * Supplies the y-axis title for the chart that holds this model.
         */
        public abstract String getYLabel();
    }

    /*******************************************************************************
     * This class toggles element
     ******************************************************************************/
    private static class ToggleElement extends AbstractAction {
        /**
         * Null when the chart was not built with a ProfileMemoryChartPanel; clicks then do
         * nothing.
         */
        ProfileMemoryChartPanel m_chartPanel;
        String n_name;

        /**
         * The keys match Swing's Action.NAME, SHORT_DESCRIPTION and LONG_DESCRIPTION, so a button
         * built from this action shows the element name as its text and the short description as
         * its tooltip.
         */
        public ToggleElement(String elementName, ProfileMemoryChartPanel chartPanel) {
            n_name = elementName;
            m_chartPanel = chartPanel;
            putValue("Name", elementName);
            putValue("ShortDescription", "Toggle element on/off");
            putValue("LongDescription", "Toggle element on/off");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The panel is asked by name, so the name must match the model's display name that was
            // used to add it to the chart.
            if (m_chartPanel != null) {
                m_chartPanel.toggleElement(n_name);
            }
        }
    }
}
