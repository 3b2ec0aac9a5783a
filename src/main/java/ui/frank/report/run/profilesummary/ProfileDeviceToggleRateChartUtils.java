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
import ui.frmwork.resource.HResource;
import ui.utils.jide.HDefaultChartModel;

/**
 * Builds a single toggle-rate line per device. There are no checkboxes, and the color is the same
 * fixed one on every device.
 */
public class ProfileDeviceToggleRateChartUtils {
	/**
	 * Create all of the DeviceToggleRateChartModel objects from the protobuf data.
	 * One for each device.
	 *
	 * @param data
	 * @param sampleDataMap
	 * @return all of the models
	 */
	public static Map<VitisObject.Device, DeviceToggleRateChartModel> createModels(Profile.DeviceMeasurementSampleData data,
			Map<Integer, List<Profile.MeasurementSample>> sampleDataMap, String deviceName) {
		Map<VitisObject.Device, DeviceToggleRateChartModel> modelMap = new HashMap<>();

		for (Profile.DeviceMeasurementSample deviceSample : data.getEntriesList()) {
			VitisObject.Device device = deviceSample.getDevice();

			if (ProfileHelper.skipDevice(deviceName, device))
				continue;

			// Check if we have a nz toggle rate value for this device
			boolean hasData = false;

			// Devices with no sample list under their index are left out.
			List<Profile.MeasurementSample> samples = sampleDataMap.get(deviceSample.getEntriesIndex());
			if (samples == null)
				continue;

			// A device is charted if at least one sample is non-zero. All of its samples are
			// plotted, zeros included.
			for (Profile.MeasurementSample measurementSample : samples) {
				if (ProfileToggleRateHelper.isNonZero(measurementSample)) {
					hasData = true;
					break;
				}
			}

			// Put the device in the map if it has nz data
			if (hasData) {
				modelMap.put(device, new DeviceToggleRateChartModel(samples));
			}
		}

		return modelMap;
	}

	/**
	 * Create the device toggle rate charts, one per device.
	 *
	 * @param chartMap
	 * @param summary
	 * @param multiZoomPan
	 * @return the combined x range of all charts, or null if there is no data
	 */
	public static NumericRange createCharts(Map<VitisObject.Device, List<ProfileBaseChartView>> chartMap,
			Profile.ProfileSummary summary, IProfileMultiZoomPan multiZoomPan,
			Map<Integer, List<Profile.MeasurementSample>> sampleDataMap, String deviceName) {
		// An empty sample map returns null, the same value as having no charts.
		if (sampleDataMap.isEmpty())
			return null;

		Profile.DeviceMeasurementSampleData data = summary.getDeviceMeasurementSampleData();

		// Create the models
		Map<VitisObject.Device, DeviceToggleRateChartModel> modelMap = createModels(data, sampleDataMap, deviceName);

		// Keep track of the total x range
		NumericRange xNumericRange = null;

		// For each model, create a chart
		for (Map.Entry<VitisObject.Device, DeviceToggleRateChartModel> entry : modelMap.entrySet()) {
			// Create the chart
			VitisObject.Device device = entry.getKey();

			ProfileBaseChartView chart = new ProfileBaseChartView(false, multiZoomPan);
			chart.setName("Device " + entry.getKey().getName()); //$NON-NLS-1$
			chart.setHasLegend(true);
			// These charts are shorter than the power and temperature charts, which use 250.
			chart.setFixedHeight(225);

			NumericRange yNumericRange = null;

			// Get the device's toggle rate chart model
			DeviceToggleRateChartModel model = entry.getValue();

			// Add to the total x range
			xNumericRange = NumericRange.union(
					new NumericRange(model.getXRange().minimum(), model.getXRange().maximum()),
					xNumericRange);

			yNumericRange = NumericRange.union(
					new NumericRange(model.getYRange().minimum(), model.getYRange().maximum()),
					yNumericRange);

			Axis yAxis = ProfileBaseChartView.createYAxisWithTickCalculator(yNumericRange, "Toggle rate (%)"); //$NON-NLS-1$

			chart.setFullYAxis(yAxis);

			ChartStyle chartStyle = new ChartStyle(model.m_color, false, true, false);
			chartStyle.setLineWidth(2);
			chart.addModel(model, chartStyle);

			List<ProfileBaseChartView> charts = chartMap.get(device);
			if (charts == null)
				charts = new ArrayList<>();
			charts.add(chart);
			chartMap.put(device, charts);
		}

		return xNumericRange;
	}

	private static class DeviceToggleRateChartModel extends HDefaultChartModel {
		/**
		 * Every toggle-rate model takes the first palette color.
		 */
		Color m_color = ProfileUtils.LINE_COLORS.get(0);

		DeviceToggleRateChartModel(List<Profile.MeasurementSample> samples) {
			super("Toggle Rate", (HResource) null); //$NON-NLS-1$

			for (Profile.MeasurementSample sample : samples) {
				// The global time and toggle rate are narrowed to float for the chart, which may
				// lose precision on large timestamps.
				addPoint((float) sample.getGlobalTime(), (float) sample.getToggleRate());
			}
		}
	}

}
