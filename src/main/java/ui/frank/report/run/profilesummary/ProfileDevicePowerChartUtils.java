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
import ui.frank.frmwork.resource.FrankResource;
import ui.frmwork.resource.HResource;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.HDefaultChartModel;
import ui.utils.swing.checkbox.HCheckBox;

/**
 * Builds one power chart per device, drawing one line per rail whose summary and sample data are
 * both non-zero. Colors are keyed by rail name, so a rail with the same name on different devices
 * gets the same color.
 */
class ProfileDevicePowerChartUtils {

	/**
	 * Create the device power chart models from a profile summary
	 */
	private static Map<VitisObject.Device, List<DevicePowerChartModel>> createModels(Profile.DevicePowerSampleData data,
			Map<Integer, List<Profile.PowerSample>> sampleDataMap, String deviceName) {
		Map<VitisObject.Device, List<DevicePowerChartModel>> modelMap = new HashMap<>();

		// Keep track of unique rail names
		Set<String> railNames = new HashSet<>();

		// We need unique rail names in order to associate each one with a unique color
		for (Profile.DevicePowerSample deviceSample : data.getEntriesList()) {
			VitisObject.Device device = deviceSample.getDevice();

			// Devices skipped here must also be skipped in the second pass so the color map covers
			// exactly the rails that can be drawn.
			if (ProfileHelper.skipDevice(deviceName, device))
				continue;

			for (Profile.RailPowerSample railSample : deviceSample.getEntriesList()) {
				// Add the rail name
				railNames.add(railSample.getRailName());
			}
		}

		// Create a color map for the unique rail names
		Map<String, Color> railColorMap = ProfileUtils.createColorMap(railNames, true);

		// Second pass builds the models, using the colors fixed by the first pass.
		for (Profile.DevicePowerSample deviceSample : data.getEntriesList()) {
			VitisObject.Device device = deviceSample.getDevice();

			if (ProfileHelper.skipDevice(deviceName, device))
				continue;

			List<DevicePowerChartModel> models = new ArrayList<>(deviceSample.getEntriesCount());

			for (Profile.RailPowerSample railSample : deviceSample.getEntriesList()) {
				// A rail with all-zero summary data gets no model, so it gets no line and no
				// checkbox.
				boolean nzRailVal = ProfilePowerHelper.isNonZero(railSample);
				if (!nzRailVal)
					continue;

				// Access the rail's actual data
				List<Profile.PowerSample> samples = sampleDataMap.get(railSample.getEntriesIndex());

				// check nz sample data
				if (samples == null || !ProfilePowerHelper.isNonZero(samples)) {
					continue;
				}

				String railName = railSample.getRailName();
				models.add(new DevicePowerChartModel(railSample, samples, getResource(railName),
						railColorMap.get(railName)));
			}

			// Sorting relies on the ordering defined by HDefaultChartModel, so each chart's line
			// and legend order does not depend on input order.
			Collections.sort(models);

			// A device left with no usable rails gets no map entry, so createCharts makes no chart
			// for it.
			if (!models.isEmpty()) {
				modelMap.put(device, models);
			}
		}

		return modelMap;
	}

	/**
	 * Create the device power charts, one per device.
	 *
	 * @param chartMap
	 * @param summary
	 * @param multiZoomPan
	 * @param railsToShow
	 * @return the combined x range of all charts, or null if there is no data
	 */
	static NumericRange createCharts(Map<VitisObject.Device, List<ProfileBaseChartView>> chartMap, Profile.ProfileSummary summary,
			IProfileMultiZoomPan multiZoomPan, Set<String> railsToShow,
			Map<Integer, List<Profile.PowerSample>> sampleDataMap, String deviceName) {
		// An empty sample map means nothing to draw; callers get null, the same value as no data.
		if (sampleDataMap.isEmpty())
			return null;

		Profile.DevicePowerSampleData data = summary.getDevicePowerSampleData();

		// Create the models
		Map<VitisObject.Device, List<DevicePowerChartModel>> modelMap = createModels(data, sampleDataMap, deviceName);

		// Get the actual panel
		ProfileDeviceMeasurementsChartPanel chartPanel = null;
		// The toggle actions need the concrete panel; with any other zoom/pan implementation the
		// checkboxes are still built but clicking them does nothing.
		if (multiZoomPan instanceof ProfileDeviceMeasurementsChartPanel) {
			chartPanel = (ProfileDeviceMeasurementsChartPanel) multiZoomPan;
		}

		// Keep track of the total x range
		NumericRange xNumericRange = null;

		// For each model, create a chart
		for (Map.Entry<VitisObject.Device, List<DevicePowerChartModel>> entry : modelMap.entrySet()) {
			// Create the chart
			VitisObject.Device device = entry.getKey();

			ProfileBaseChartView chart = new ProfileBaseChartView(false, multiZoomPan);
			chart.setName("Device " + entry.getKey().getName()); //$NON-NLS-1$
			chart.setHasLegend(true);
			chart.setFixedHeight(250);

			NumericRange yNumericRange = null;

			// Combine the ranges of each of the device power chart models
			for (DevicePowerChartModel model : entry.getValue()) {

				// Add to the total x range
				xNumericRange = NumericRange.union(
						new NumericRange(model.getXRange().minimum(), model.getXRange().maximum()),
						xNumericRange);

				yNumericRange = NumericRange.union(
						new NumericRange(model.getYRange().minimum(), model.getYRange().maximum()),
						yNumericRange);
			}

			// The y axis spans every rail model on this device, including rails not shown below.
			Axis yAxis = ProfileBaseChartView.createYAxisWithTickCalculator(yNumericRange, "Power (W)"); //$NON-NLS-1$

			chart.setFullYAxis(yAxis);

			// Store checkbox resources
			ArrayList<HCheckBox> checkboxSettings = new ArrayList<HCheckBox>();

			for (DevicePowerChartModel model : entry.getValue()) {
				String railName = model.getName();

				// Only rails in railsToShow are drawn, but every rail gets a checkbox, unchecked when
				// hidden, so a hidden rail can be switched back on from this chart.
				boolean showRail = railsToShow.contains(railName);
				if (showRail) {
					ChartStyle chartStyle = new ChartStyle(model.m_color, false, true, false);
					chartStyle.setLineWidth(2);
					chart.addModel(model, chartStyle);
				}

				// Add checkbox resource
				{
					HCheckBox checkBox = new HCheckBox(new ToggleRail(railName, chartPanel), (HResource) null);
					checkBox.setSelected(showRail);
					checkboxSettings.add(checkBox);
				}

			}

			// Setup checkboxes
			chart.setCheckboxSettings(new Pair<>(ProfilePowerHelper.RAIL_SETTINGS_NAME, checkboxSettings));

			// Merges into any charts already stored for this device instead of replacing them.
			List<ProfileBaseChartView> charts = chartMap.get(device);
			if (charts == null)
				charts = new ArrayList<>();
			charts.add(chart);
			chartMap.put(device, charts);
		}

		return xNumericRange;
	}

	/**
	 * Picks a description resource by substring of the lower-cased rail name. "aux" is tested
	 * before "int", so a name holding both maps to AUX. No match returns null.
	 */
	public static HResource getResource(String railName) {
		HResource resource = null;
		railName = railName.toLowerCase();

		String tip;
		if (railName.contains("aux")) { //$NON-NLS-1$
			tip = "VCC AUX is auxiliary power that is supplied to the card and is used to power the satellite controller"; //$NON-NLS-1$
			resource = FrankResource.ProfileDevicePowerChartUtils_VCC_AUX_AUXILIARY_POWER_THAT_SUPPLIED;
		}

		else if (railName.contains("int")) { //$NON-NLS-1$
			tip = "VCCINT is the main power rail for the FPGA, which supplies power for the logic in the device"; //$NON-NLS-1$
			resource = FrankResource.ProfileDevicePowerChartUtils_VCCINT_MAIN_POWER_RAIL;
		}

		else if (railName.contains("pcie") || railName.contains("pex")) { //$NON-NLS-1$ //$NON-NLS-2$
			tip = "PEX is the 12VPEX which is the 12V power from the PCIe slot"; //$NON-NLS-1$
			resource = FrankResource.ProfileDevicePowerChartUtils_PEX_12VPEX_WHICH_12V_POWER;
		}

		return resource;
	}

	/**
	 * Returns null when no rail checkboxes were registered under the settings name.
	 */
	public static List<HCheckBox> getCheckBoxes(Map<String, List<HCheckBox>> chartCheckboxMap) {
		return chartCheckboxMap.get(ProfilePowerHelper.RAIL_SETTINGS_NAME);
	}

	/**
	 * One line per rail, with points of timestamp against power value in the order the samples
	 * come.
	 */
	private static class DevicePowerChartModel extends HDefaultChartModel {
		Color m_color;

		DevicePowerChartModel(Profile.RailPowerSample railSample, List<Profile.PowerSample> samples, HResource resource,
				Color color) {
			super(railSample.getRailName(), resource);
			m_color = color;

			for (Profile.PowerSample sample : samples) {
				addPoint(sample.getTimestampNew(), sample.getValueNew());

				if (sample.getValueNew() > 0) {
					boolean nz = true;
				}
			}
		}
	}

	/**
	 * Checkbox action that asks the panel to show or hide one rail by name. It does nothing when
	 * no panel was given.
	 */
	private static class ToggleRail extends AbstractAction {
		ProfileDeviceMeasurementsChartPanel m_chartPanel;
		String m_railName;

		public ToggleRail(String railName, ProfileDeviceMeasurementsChartPanel chartPanel) {
			m_railName = railName;
			m_chartPanel = chartPanel;

			// Set the tooltip
			String tip = "Toggle power rail on/off"; //$NON-NLS-1$
			this.putValue(Action.NAME, railName);
			this.putValue(Action.SHORT_DESCRIPTION, tip);
			this.putValue(Action.LONG_DESCRIPTION, tip);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if (m_chartPanel != null) {
				m_chartPanel.togglePowerSensor(m_railName);
			}
		}

	}
}
