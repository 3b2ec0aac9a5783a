/*
 * Builds one DPU throughput line chart for a device, plotting frames per second against sample
 * timestamps in the first shared line color. The chart is appended to the device's list in the
 * shared chart map, and its x range is returned so callers can align zooming. When the summary has
 * no DPU data it returns null and leaves the map untouched.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.data.vitis.protobuf.VitisUnit;
import ui.frank.frmwork.resource.FrankResource;
import ui.utils.jide.HDefaultChartModel;

public class ProfileVitisAiDpuChartUtils {
    public static NumericRange createCharts(VitisObject.Device device, Map<VitisObject.Device, List<ProfileBaseChartView>> chartMap,
                                            Profile.ProfileSummary summary, IProfileMultiZoomPan multiZoomPan) {
        if (!ProfileVitisAiHelper.hasDpuData(summary)) {
            return null;
        }

        DpuThroughputChartModel model = new DpuThroughputChartModel(summary.getDpuThroughputData(), "DPU", ProfileUtils.LINE_COLORS.get(0));
        ProfileBaseChartView chart = new ProfileBaseChartView(false, multiZoomPan);
        chart.setName("");
        chart.setHasLegend(true);
        chart.setFixedHeight(250);

        //calculate x and y range
        NumericRange xRange = null;
        NumericRange yRange = null;
        // Both model ranges are null-checked. A null x range makes the method return null even
        // though a chart was added, and a null y range reaches the axis builder as null.
        Range r = model.getXRange();
        if (r != null) {
            xRange = NumericRange.union(new NumericRange(r.minimum(), r.maximum()), xRange);
        }            
        r = model.getYRange();
        if (r != null) {
            yRange = NumericRange.union(new NumericRange(r.minimum(), r.maximum()), yRange);
        }
        
        //create y-axis
        Axis yAxis = ProfileBaseChartView.createYAxisWithTickCalculator(yRange,  ProfileVitisAiHelper.ChartType.DPU.getYLabel(VitisUnit.VitisDirection.UNKNOWN_DIR));
        chart.setFullYAxis(yAxis);
        
        //add model
        ChartStyle lineStyle = new ChartStyle(model.m_color, false, true, false);
        lineStyle.setLineWidth(2);
        chart.addModel(model, lineStyle);
        
        //add chart to the device's chart list
        List<ProfileBaseChartView> charts = chartMap.get(device);

        if (charts == null) {
            charts = new ArrayList<>();
        }

        charts.add(chart);
        chartMap.put(device, charts);

        return xRange;
    }

    private static class DpuThroughputChartModel extends HDefaultChartModel {
        Color m_color;

        DpuThroughputChartModel(Profile.DpuThroughputData throughputData, String name, Color color) {
            super(name, FrankResource.ProfileVitisAiDpuChartUtils_DPU_THROUGHPUT_CHART_MODEL);
            m_color = color;
            for (Profile.DpuThroughput sample : throughputData.getEntriesList()) {
                float fps=sample.getFps();
                // NaN samples are dropped. For example, fps values 30, NaN, 28 at times 1, 2, 3
                // give points at x=1 and x=3 only.
                if (!Float.isNaN(fps)) {
                    addPoint(sample.getTimestamp().getValue(), fps);
                }
            }
        }
    }
}
