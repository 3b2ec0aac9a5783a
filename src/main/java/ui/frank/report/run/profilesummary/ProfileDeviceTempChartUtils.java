package ui.frank.report.run.profilesummary;

import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.NumericRange;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.frmwork.resource.HResource;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.HDefaultChartModel;
import ui.utils.swing.checkbox.HCheckBox;

/**
 * Builds one temperature chart per device, drawing one line per sensor whose summary and sample
 * data are both non-zero. Colors are keyed by sensor name across all devices.
 */
public class ProfileDeviceTempChartUtils {
	public static String SETTINGS_NAME = "Temperature Sensors"; //$NON-NLS-1$

	/**
	 * Create all of the device temperature chart models for the given
	 * profile summary
	 */
	private static Map<VitisObject.Device, List<DeviceTempChartModel>> createModels(Profile.DeviceTempSampleData data,
			Map<Integer, List<Profile.TempSample>> sampleDataMap, String deviceName) {
		Map<VitisObject.Device, List<DeviceTempChartModel>> modelMap = new HashMap<>();

		// Keep track of unique sensor names
		Set<String> sensorNames = new HashSet<>();

		// We need unique sensor names in order to associate each one with a unique color
		for (Profile.DeviceTempSample deviceSample : data.getEntriesList()) {
			VitisObject.Device device = deviceSample.getDevice();

			if (ProfileHelper.skipDevice(deviceName, device))
				continue;

			// Only non-zero sensors are named, so the color map holds only sensors that can get a
			// model.
			for (Profile.SensorTempSample sensorSample : deviceSample.getEntriesList()) {
				// Add the sensor name
				if (ProfileTemperatureHelper.isNonZero(sensorSample))
					sensorNames.add(sensorSample.getName());
			}
		}

		// Create a color map for the unique sensor names
		Map<String, Color> sensorColorMap = ProfileUtils.createColorMap(sensorNames, true);

		// For each device create its model
		for (Profile.DeviceTempSample deviceSample : data.getEntriesList()) {
			VitisObject.Device device = deviceSample.getDevice();

			if (ProfileHelper.skipDevice(deviceName, device))
				continue;

			// Store off the chart models for this device
			List<DeviceTempChartModel> models = new ArrayList<>(deviceSample.getEntriesCount());

			for (Profile.SensorTempSample sensorSample : deviceSample.getEntriesList()) {
				// The same non-zero test as in the naming pass, so every sensor that gets a model
				// has a color entry.
				boolean nzSensorVal = ProfileTemperatureHelper.isNonZero(sensorSample);
				if (!nzSensorVal)
					continue;

				// Access the sensor's actual data
				String sensorName = sensorSample.getName();
				List<Profile.TempSample> samples = sampleDataMap.get(sensorSample.getEntriesIndex());

				// Verify that we actually have valid data in here
				if (samples == null || !ProfileTemperatureHelper.isNonZero(samples)) {
					continue;
				}

				models.add(new DeviceTempChartModel(sensorSample, samples, sensorColorMap.get(sensorName)));
			}

			// Sorting relies on the ordering defined by HDefaultChartModel, so each chart's line
			// and legend order does not depend on input order.
			Collections.sort(models);

			// A device with no usable sensors gets no chart.
			if (!models.isEmpty()) {
				modelMap.put(device, models);
			}
		}

		return modelMap;
	}

	/**
	 * Create the device temperature charts, one per device.
	 *
	 * @param chartMap
	 * @param summary
	 * @param multiZoomPan
	 * @param tempSensorsToShow
	 * @return the combined x range of all charts, or null if there is no data
	 */
	public static NumericRange createCharts(Map<VitisObject.Device, List<ProfileBaseChartView>> chartMap, Profile.ProfileSummary summary,
			IProfileMultiZoomPan multiZoomPan, Set<String> tempSensorsToShow,
			Map<Integer, List<Profile.TempSample>> sampleDataMap, String deviceName) {
		// Fail fast
		if (!ProfileTemperatureHelper.hasData(summary)) {
			// Unlike the power charts, this checks the summary instead of the sample map, so an
			// empty sample map still reaches createModels and yields no charts.
			return null;
		}

		Profile.DeviceTempSampleData data = summary.getDeviceTempSampleData();

		// Create the models
		Map<VitisObject.Device, List<DeviceTempChartModel>> modelMap = createModels(data, sampleDataMap, deviceName);

		// Get the actual panel
		ProfileDeviceMeasurementsChartPanel chartPanel = null;
		if (multiZoomPan instanceof ProfileDeviceMeasurementsChartPanel) {
			chartPanel = (ProfileDeviceMeasurementsChartPanel) multiZoomPan;
		}

		// Keep track of the total x range
		NumericRange xNumericRange = null;

		// For each model, create a chart
		for (Map.Entry<VitisObject.Device, List<DeviceTempChartModel>> entry : modelMap.entrySet()) {
			// Create the chart
			VitisObject.Device device = entry.getKey();

			ProfileBaseChartView chart = new ProfileBaseChartView(false, multiZoomPan);
			chart.setName("Device " + entry.getKey().getName()); //$NON-NLS-1$
			chart.setHasLegend(true);
			chart.setFixedHeight(250);

			NumericRange yNumericRange = null;

			// Combine the ranges of each of the device temp chart models
			for (DeviceTempChartModel model : entry.getValue()) {

				// Add to the total x range
				xNumericRange = NumericRange.union(
						new NumericRange(model.getXRange().minimum(), model.getXRange().maximum()),
						xNumericRange);

				yNumericRange = NumericRange.union(
						new NumericRange(model.getYRange().minimum(), model.getYRange().maximum()),
						yNumericRange);
			}

			// The y axis covers all sensor models on the device, whether or not they are drawn.
			Axis yAxis = ProfileBaseChartView.createYAxisWithTickCalculator(yNumericRange, "Temperature (C)"); //$NON-NLS-1$

			chart.setFullYAxis(yAxis);

			// Store checkbox resources
			ArrayList<HCheckBox> checkboxSettings = new ArrayList<HCheckBox>();

			for (DeviceTempChartModel model : entry.getValue()) {
				String sensorName = model.getName();

				// Every sensor gets a checkbox and hidden sensors get an unchecked one, so they can
				// be switched back on.
				boolean showSensor = tempSensorsToShow.contains(sensorName);
				if (showSensor) {
					ChartStyle chartStyle = new ChartStyle(model.m_color, false, true, false);
					chartStyle.setLineWidth(2);
					chart.addModel(model, chartStyle);
				}

				// Add checkbox resource
				{
					HCheckBox checkBox = new HCheckBox(new ToggleSensor(sensorName, chartPanel), (HResource) null);
					checkBox.setSelected(showSensor);
					checkboxSettings.add(checkBox);
				}

			}

			// Setup checkboxes
			chart.setCheckboxSettings(new Pair<>(SETTINGS_NAME, checkboxSettings));

			// Adds to any charts already stored for this device, such as charts made by the other
			// chart builders.
			List<ProfileBaseChartView> charts = chartMap.get(device);
			if (charts == null)
				charts = new ArrayList<>();
			charts.add(chart);
			chartMap.put(device, charts);
		}

		return xNumericRange;
	}

	/**
	 * Pull out the temperature sensors from the entire device temperature sample
	 * data object and create a set of the unique names.
	 *
	 * @param summary the profile summary
	 * @return a set of unique sensor names
	 */
	public static Set<String> getTempSensors(Profile.ProfileSummary summary) {
		Set<String> tempSensors = new HashSet<>();

		// Fail if invalid summary
		if (!ProfileTemperatureHelper.hasData(summary))
			return tempSensors;

		for (Profile.DeviceTempSample deviceSample : summary.getDeviceTempSampleData().getEntriesList()) {
			for (Profile.SensorTempSample sensorSample : deviceSample.getEntriesList()) {
				// Add the temperature sensor
				if (ProfileTemperatureHelper.isNonZero(sensorSample)) {
					tempSensors.add(sensorSample.getName());
				}
			}
		}

		return tempSensors;
	}

	/**
	 * Returns null when no temperature checkboxes were registered.
	 */
	public static List<HCheckBox> getCheckBoxes(Map<String, List<HCheckBox>> chartCheckboxMap) {
		return chartCheckboxMap.get(SETTINGS_NAME);
	}

	private static class DeviceTempChartModel extends HDefaultChartModel {
		Color m_color;

		DeviceTempChartModel(Profile.SensorTempSample tempSample, List<Profile.TempSample> samples, Color color) {
			super(tempSample.getName(), (HResource) null);
			m_color = color;

			for (Profile.TempSample sample : samples) {
				// Add the sample's value
				addPoint(sample.getTimestampNew(), sample.getValueNew());
			}
		}
	}

	/**
	 * Checkbox action that asks the panel to show or hide one sensor by name. It does nothing when
	 * no panel was given.
	 */
	private static class ToggleSensor extends AbstractAction {
		ProfileDeviceMeasurementsChartPanel m_chartPanel;
		String m_sensorName;

		public ToggleSensor(String sensorName, ProfileDeviceMeasurementsChartPanel chartPanel) {
			m_sensorName = sensorName;
			m_chartPanel = chartPanel;

			// Set the tooltip
			String tip = "Toggle temperature sensor on/off"; //$NON-NLS-1$
			this.putValue(Action.NAME, sensorName);
			this.putValue(Action.SHORT_DESCRIPTION, tip);
			this.putValue(Action.LONG_DESCRIPTION, tip);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if (m_chartPanel != null) {
				m_chartPanel.toggleTempSensor(m_sensorName);
			}
		}

	}
}
