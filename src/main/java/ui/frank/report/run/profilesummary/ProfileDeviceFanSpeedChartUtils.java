/*
 * Builds device fan speed line charts from a profile summary. createModels walks the summary's
 * per-device fan speed entries, picks up each device's sample list from a map keyed by entries
 * index, and keeps only devices that pass the device-name filter and have at least one non-zero
 * sample. createCharts turns each kept model into a fixed-height chart, appends it to that
 * device's list in the shared chart map, and returns the combined time range of all fan charts so
 * the caller can align its x axes.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.NumericRange;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.frank.frmwork.resource.FrankResource;
import ui.utils.jide.HDefaultChartModel;

/**
 * Helpers used for device fan speed charts.
 */
public class ProfileDeviceFanSpeedChartUtils {
    /**
     * Single-series chart model named "Fan", drawn in the first shared line color; each sample
     * becomes a point of (timestamp, value).
     */
    private static class DeviceFanSpeedChartModel extends HDefaultChartModel {
        Color m_color = ProfileUtils.LINE_COLORS.get(0);

        DeviceFanSpeedChartModel(List<Profile.FanSpeedSample> fanSpeedSamples) {
            super("Fan", FrankResource.ProfileDeviceFanSpeedChartUtils_FAN);

            for (Profile.FanSpeedSample e : fanSpeedSamples) {
                addPoint(e.getTimestampNew(), e.getValue());
            }
        }
    }

    /**
     * Returns one model per kept device; a device is dropped when the name filter skips it, when
     * sampleDataMap has no list for its entries index, or when every sample is zero.
     */
    public static Map<VitisObject.Device, DeviceFanSpeedChartModel> createModels(
            Profile.DeviceFanSpeedSampleData data,
            Map<Integer, List<Profile.FanSpeedSample>> sampleDataMap,
            String deviceName) {
        Map<VitisObject.Device, DeviceFanSpeedChartModel> modelMap = new HashMap<>();

        for (Profile.DeviceFanSpeedSample device : data.getEntriesList()) {
            VitisObject.Device d = device.getDevice();
            if (ProfileHelper.skipDevice(deviceName, d)) {
                continue;
            }

            // Set only when a non-zero sample is found; the scan stops at the first one, so an
            // all-zero list such as [0, 0, 0] yields no model.
            boolean hasData = false;
            List<Profile.FanSpeedSample> fanSpeedSamples = sampleDataMap.get(device.getEntriesIndex());
            if (fanSpeedSamples == null) {
                continue;
            }
            for (Profile.FanSpeedSample fanSpeedSample : fanSpeedSamples) {
                if (ProfileFanSpeedHelper.isNonZero(fanSpeedSample)) {
                    hasData = true;
                    break;
                }
            }
            
            if (hasData) {
                modelMap.put(d, new DeviceFanSpeedChartModel(fanSpeedSamples));
            }
        }
        return modelMap;
    }

    /**
     * Returns null when the summary has no fan speed data; otherwise returns the union of every
     * model's x range, which stays null if no model was created.
     */
    public static NumericRange createCharts(
            Map<VitisObject.Device, List<ProfileBaseChartView>> chartMap,
            Profile.ProfileSummary profileSummary,
            IProfileMultiZoomPan multiZoomPan,
            Map<Integer, List<Profile.FanSpeedSample>> sampleDataMap,
            String deviceName) {
        if (!ProfileFanSpeedHelper.hasData(profileSummary)) {
            return null;
        }
        Profile.DeviceFanSpeedSampleData data = profileSummary.getDeviceFanSpeedSampleData();

        Map<VitisObject.Device, DeviceFanSpeedChartModel> modelMap = createModels(data, sampleDataMap, deviceName);
        NumericRange xNumericRange = null;
        for (Map.Entry<VitisObject.Device, DeviceFanSpeedChartModel> entry : modelMap.entrySet()) {
            VitisObject.Device device = entry.getKey();
            ProfileBaseChartView chart = new ProfileBaseChartView(false, multiZoomPan);
            chart.setName("Device " + entry.getKey().getName());
            chart.setHasLegend(true);
            // 225 pixels, a fixed height, so fan charts keep a steady size however many charts the
            // device has.
            chart.setFixedHeight(225);

            // Reset for each device, so each chart's y axis spans only its own samples while the x
            // range keeps growing across devices.
            NumericRange yNumericRange = null;

            DeviceFanSpeedChartModel model = entry.getValue();
            // Accumulates across iterations; for example, devices spanning 0 to 10 and 5 to 20
            // give a returned range of 0 to 20.
            xNumericRange = NumericRange.union(new NumericRange(model.getXRange().minimum(), model.getXRange().maximum()), xNumericRange);
            yNumericRange = NumericRange.union(new NumericRange(model.getYRange().minimum(), model.getYRange().maximum()), yNumericRange);
            Axis yAxis = ProfileBaseChartView.createYAxisWithTickCalculator(yNumericRange, "Fan Speed (RPM)");
            chart.setFullYAxis(yAxis);

            ChartStyle chartStyle = new ChartStyle(model.m_color, false, true, false);
            chartStyle.setLineWidth(2);
            chart.addModel(model, chartStyle);

            // Appends to any list already stored for this device, so fan charts follow charts that
            // earlier builders put in the same map.
            List<ProfileBaseChartView> charts = chartMap.get(device);
            if (charts == null) {
                charts = new ArrayList<>();
            }
            charts.add(chart);
            chartMap.put(device, charts);
        }
        return xNumericRange;
    }
}
