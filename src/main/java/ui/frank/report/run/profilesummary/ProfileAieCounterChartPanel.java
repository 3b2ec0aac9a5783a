package ui.frank.report.run.profilesummary;

import static ui.data.vitis.protobuf.VitisUnit.VitisDirection.UNKNOWN_DIR;
import static ui.frank.report.run.profilesummary.ProfileAieHelper.MAX_MODELS;

import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;

import ui.data.vitis.protobuf.Profile.AieCounterSample;
import ui.data.vitis.protobuf.Profile.AieCounterSampleData;
import ui.data.vitis.protobuf.Profile.AieCounterSampleEntries;
import ui.data.vitis.protobuf.Profile.AieCounterSamples;
import ui.data.vitis.protobuf.Profile.AieCounterSummaryData;
import ui.data.vitis.protobuf.Profile.AieDeviceCounters;
import ui.data.vitis.protobuf.Profile.ProfileSampleData;
import ui.data.vitis.protobuf.Profile.ProfileSummary;
import ui.data.vitis.protobuf.VitisObject.AieMetric;
import ui.data.vitis.protobuf.VitisObject.Device;
import ui.data.vitis.protobuf.VitisUnit.VitisDirection;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.run.profilesummary.ProfileInfo.AieChartType;
import ui.frank.report.run.profilesummary.ProfileInfo.AieTileType;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.jide.HDefaultChartModel;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.toolbar.HToolBar;

public abstract class ProfileAieCounterChartPanel extends ProfileMultiTimeChartPanel {

		
	protected static class Sample {
		
		Sample(float timestamp, float value, float percent) {
			m_timestamp = timestamp;
			m_value = value;
			m_percent = percent;
		}
		
		/** Get time stamp */
		public float getTimestamp() { return m_timestamp; }
	
		/** Get sample value */
		public float getValue() { return m_value; }
		
		/** Get sample percent */
		public float getPercent() { return m_percent; }
		
		// Instance members
		private float m_timestamp;	
		private float m_value;
		private float m_percent;
	}
	
	/** Constructor */
	public ProfileAieCounterChartPanel(ProfileSummary data, String pbFileName, FrankReport report) {
		super(data, ProfileInfo.SectionType.NONE, pbFileName);
		m_report = report;
	}

	/**
	 * A sample counts as non-zero when either the percent or the raw value is positive; negative
	 * values count as zero.
	 */
	protected static boolean isNonZero(Sample sample) {
		return sample.getPercent() > 0 || sample.getValue() > 0;
	}
	
	@Override
	public HToolBar createToolbar() {
		HToolBar toolbar = super.createToolbar();
        
		ProfileAieCounterTablePanel.addAddAieProfilingButton((ProfileSummaryReport)m_report, toolbar);
		
		return toolbar;
	}
	
	/** Get tile type */
	protected abstract AieTileType getTileType();
	
	/** Get sample data */
	protected AieCounterSampleData getAieCounterSampleData() { 
		return ((ProfileSummary) m_data).getAieCounterSampleData();	
	}
	
	/** Get summary data */
	protected AieCounterSummaryData getAieCounterSummaryData() { 
		return ((ProfileSummary) m_data).getAieCounterSummaryData();
	}
	
	/** Initialize objects to show (tiles, channels, DMAs, etc) */
	protected abstract void initObjectsToShow();
	
	/** Initialize chart checkboxes / settings */
	private void initChartCheckboxes() {
	
		// Create checkboxes if necessary
		if (m_checkboxSettings == null) {
			m_checkboxSettings = new ArrayList<HCheckBox>();
		}
		
		// Checkboxes are built only once; later calls keep the existing selection even if the
		// metrics or data change.
		if (!m_checkboxSettings.isEmpty()) return;
		
		// While this flag is set, ToggleChart ignores actions and getAvailableCharts falls back to
		// the superclass list, so selecting checkboxes here does not trigger a chart rebuild.
		m_isInitializingCheckboxes = true;
		
		// Create chart-specific checkboxes but only show a few by default
		int numCharts = 0;
		for (AieChartType chartType : AieChartType.values()) {

			// Check for metric
			if (!m_metricsToShow.contains(chartType.getMetric())) continue;
			
			// Check for data
			if (!ProfileAieHelper.hasData(chartType.getMetric(), getAieCounterSampleData(), getTileType())) continue;
			
			// Check whether we should display multiple directions
			VitisDirection direction = chartType.getDirection();
			// A chart bound to a direction is dropped entirely when that direction has no data,
			// even if the metric has data in other directions.
			if (!direction.equals(UNKNOWN_DIR)) { 
				if (!ProfileAieHelper.hasData(chartType.getMetric(), getAieCounterSampleData(), getTileType(), direction)) {
					// Don't show chart at all if no data
					continue;
				}
			}
			// Show up to two charts 
			boolean canShow = ++numCharts <= 2;
			HCheckBox checkBox = new HCheckBox(new ToggleChart(chartType.getChartName()), (HResource)null);
			checkBox.setSelected(canShow);
			m_checkboxSettings.add(checkBox);
		}
		
		m_isInitializingCheckboxes = false;
	}

	// Get sample data from AieCounterSample map
	@Override
	protected void getSampleData() {

		// Get metrics for this visit	
		m_metricsToShow = ProfileAieHelper.getAieMetrics(getAieCounterSummaryData(), getTileType());
				
		Set<String> tiles = new HashSet<String>();
		// The map is rebuilt on each call, so earlier samples are discarded rather than merged.
		m_aieCounterSampleMap = new HashMap<Integer, List<Sample>>();
		
		// Build up samples the lazy way by combining all samples 
		List<Integer> indexes = new ArrayList<Integer>();
		for (AieDeviceCounters aieDeviceCounters : getAieCounterSampleData().getEntries2List()) {
			
			// Skip unavailable counters
			if (!aieDeviceCounters.getIsAvailable()) continue;
			
			// For each set of samples in a AieCounterSamples object,
			// collect the sample index. 
			for (AieCounterSamples aieCounterSamples : aieDeviceCounters.getEntriesList()) {
				
				if (!m_metricsToShow.contains(aieCounterSamples.getMetric())) continue;
				
				// Add if non-zero
				if (aieCounterSamples.getIsNotZero()) {
					
					String tile = aieCounterSamples.getTile().toString();
					
					// Add valid index, limited to 10 tiles
					int index = aieCounterSamples.getEntriesIndex();
					// Only positive entry indexes are fetched, so an index of zero or below never
					// gets a sample list. The cap counts distinct tiles, not indexes: once 10
					// tiles are held, further indexes are accepted only for those tiles, so one
					// tile can add many indexes.
					if (index > 0 && (tiles.size() < 10 || tiles.contains(tile))) {
						indexes.add(Integer.valueOf(index));
						tiles.add(tile);
					}
				}
			}
		}
		
		// Sort by index
		Collections.sort(indexes);
		
		// Retrieve the sample data
		Map<Integer, ProfileSampleData> sampleDataMap = ProfileHelper.getSampleData(m_pbFile, indexes);

		// For each index, create and populate an AIE sample collection. 
		for (int index : indexes) {
			if (sampleDataMap.containsKey(index)) {
				ProfileSampleData sampleData = sampleDataMap.get(index);
				if (sampleData.hasAieSamples()) {
					// Only entries that actually carry AIE samples are stored; an index with no
					// sample data stays absent and plots as empty.
					m_aieCounterSampleMap.put(index, copySamples(sampleData.getAieSamples()));
				}
			}
		}
	}

	/** Should add sample data for AieCounterSamples object */
	protected abstract boolean needSampleData(AieCounterSamples aieCounterSamples); 
	
	/** Update sample data */
	private void updateSampleData() {
		
		// Build up samples the lazy way by combining all samples 
		List<Integer> indexes = new ArrayList<Integer>();
		for (AieDeviceCounters aieDeviceCounters : getAieCounterSampleData().getEntries2List()) {
			
			// Skip unavailable counters
			if (!aieDeviceCounters.getIsAvailable()) continue;
			
			// For each AieCounterSamples object, collect the sample index. 
			for (AieCounterSamples aieCounterSamples : aieDeviceCounters.getEntriesList()) {
				
				// Skip if not to be shown
				if (!needSampleData(aieCounterSamples)) continue;
				
				// Add valid index
				int index = aieCounterSamples.getEntriesIndex();
				if (index > 0) {
					indexes.add(Integer.valueOf(index));
				}
			}
		}
		
		// Delete unused indices
		List<Integer> indexesToRemove = new ArrayList<Integer>();
		// Removal is collected into a second list first because removing from the map while
		// iterating its key set would throw a ConcurrentModificationException.
		for (int key : m_aieCounterSampleMap.keySet()) {
			// indexes is a list, so this check is linear per key; it may hold duplicates when
			// several counters share one entry index.
			if (!indexes.contains(key)) {
				indexesToRemove.add(Integer.valueOf(key));
			}
		}
		for (int index : indexesToRemove) {
			m_aieCounterSampleMap.remove(Integer.valueOf(index));
		}
		
		// Add new indices
		List<Integer> indexesToAdd = new ArrayList<Integer>();
		for (int index : indexes) {
			if (!m_aieCounterSampleMap.containsKey(index)) {
				indexesToAdd.add(Integer.valueOf(index));			}
		}

		// Sort by index
		Collections.sort(indexesToAdd);
		
		// Retrieve the sample data
		Map<Integer, ProfileSampleData> sampleDataMap = ProfileHelper.getSampleData(m_pbFile, indexesToAdd);

		// For each index, create and populate an AIE sample collection. 
		for (int index : indexes) {
			if (sampleDataMap.containsKey(index)) {
				ProfileSampleData sampleData = sampleDataMap.get(index);
				if (sampleData.hasAieSamples()) {
					m_aieCounterSampleMap.put(index, copySamples(sampleData.getAieSamples()));
				}
			}
		}
	}
	
	/** Get default metrics to show */
	protected List<AieMetric> getDefaultMetrics() {
		List<AieMetric> metrics = new ArrayList<AieMetric>();

		List<AieChartType> defaultCharts = ProfileAieHelper.getDefaultAieCharts((ProfileSummary)m_data, getTileType(), 2);
		for (AieChartType chartType : defaultCharts) {
			metrics.add(chartType.getMetric());
		}
		return metrics;
	}
	
	/** Update sample data and charts */
	public void updateSampleDataAndCharts() {
		updateSampleData();
		updateCharts();
	}
	
	/** Create charts */
	@Override
	public Map<Device, List<ProfileBaseChartView>> createCharts() {

		// Get metrics for this visit	
		m_metricsToShow = ProfileAieHelper.getAieMetrics(getAieCounterSummaryData(), getTileType());
		
		// Initialize optional objects to show
		initObjectsToShow();
		
		// Initialize chart checkboxes for chart visibility
		initChartCheckboxes();
		
		Map<Device, List<ProfileBaseChartView>> chartMap = new HashMap<Device, List<ProfileBaseChartView>>();
		
		NumericRange xNumericRange = null;
		
		for (AieChartType chartType : AieChartType.values()) {

			if (!m_metricsToShow.contains(chartType.getMetric())) continue;
			
			boolean hasData = ProfileAieHelper.hasData(chartType.getMetric(), getAieCounterSampleData(), getTileType(), chartType.getDirection());
			
			// Skip if not to be shown
			if (!canShowChart(chartType.getChartName())) {
				continue;
			}
			
			// Create models
			if (hasData) {
				// The x range is carried across chart types, so every chart shares one time axis
				// that covers all of them.
				xNumericRange = createCharts(chartType, chartMap, xNumericRange);
				updateXAxisRange(xNumericRange);
			}
		}
		
		return chartMap;
	}

	/** Create charts for a chart type */
	private NumericRange createCharts(AieChartType chartType, Map<Device, List<ProfileBaseChartView>> chartMap, NumericRange xNumericRange) {

		// Models are rebuilt from the current sample map for each chart type on every chart
		// creation.
		Map<Device, List<DeviceAieChartModel>> modelMap = createModels(chartType, getAieCounterSampleData());
		
		xNumericRange = createAieCharts(chartMap, modelMap, xNumericRange, chartType.getYLabel());
			
		return xNumericRange;
	}

	/** Create charts for AIE */
	private NumericRange createAieCharts(Map<Device, List<ProfileBaseChartView>> chartMap, Map<Device, List<DeviceAieChartModel>> modelMap, 
			NumericRange xNumericRange, String yLabel) {

		for (Map.Entry<Device, List<DeviceAieChartModel>> entry : modelMap.entrySet()) {
		
			Device device = entry.getKey();
						
			ProfileBaseChartView	chart = new ProfileBaseChartView(false, this);
			chart.setName("Device " + entry.getKey().getName());
			
			chart.setHasLegend(true);
			chart.setFixedHeight(275);
			
			// Calculate whole range
			NumericRange yNumericRange = null;
			
			for (DeviceAieChartModel model : entry.getValue()) {
                                
                Range modelXRange = model.getXRange();
                if (modelXRange != null) {
                        NumericRange newRange = new NumericRange(modelXRange.minimum(), modelXRange.maximum());
                        // union is given a null range on the first model, so the running range
                        // starts from that model's range.
                        xNumericRange = NumericRange.union(newRange, xNumericRange);
                }

                Range modelYRange = model.getYRange();
                if (modelYRange != null) {
                        NumericRange newRange = new NumericRange(modelYRange.minimum(), modelYRange.maximum());
                        yNumericRange = NumericRange.union(newRange, yNumericRange);
                }
			}
			
			// Skip device if no range is found
			if (yNumericRange == null) continue;
			
			// Create Y (left) axis for detail chart, based on full range
			Axis yAxis = ProfileBaseChartView.createYAxisWithTickCalculator(yNumericRange, yLabel);
			chart.setFullYAxis(yAxis);
			
			for (DeviceAieChartModel model : entry.getValue()) {
			
				// Only add model if range is not 0-0
				if (model.getXRange() == null 
						|| model.getYRange() == null
						|| (model.getYRange().minimum() == 0 && model.getYRange().maximum() == 0)) {
					continue;
				}

				// Create ChartStyle object so that we can set line width
				ChartStyle chartStyle = new ChartStyle(model.m_color, false, true, false);
				chartStyle.setLineWidth(2);
				
				chart.addModel(model, chartStyle);
			}
			
			// A device can collect several charts, one per chart type, in the order the types are
			// visited.
			List<ProfileBaseChartView> charts = chartMap.get(device);
			if (charts == null) {
				charts = new ArrayList<ProfileBaseChartView>();
			}
			charts.add(chart);
			chartMap.put(device, charts);
		}
		
		return xNumericRange;
	}

	private boolean canShowChart(String chartName) {
		for (HCheckBox checkBox : m_checkboxSettings) {
			if (checkBox.getText().equals(chartName) && checkBox.isSelected()) {
				return true;
			}
		}
		return false;
	}	

	/** Get window settings */
	@Override
	public List<HCheckBox> getAvailableCharts() {
		// During checkbox construction the partly filled list is hidden and the superclass list is
		// returned instead.
		return  !m_isInitializingCheckboxes ? m_checkboxSettings : super.getAvailableCharts();
	}
	
	/** Return whether window has settings button */
	@Override
	public boolean hasSettings() {
		// The settings button is shown only after at least one checkbox exists and initialization
		// has finished.
		return !m_isInitializingCheckboxes && m_checkboxSettings != null && !m_checkboxSettings.isEmpty();
	}
	
    // Whether we should show object for sample data
	protected abstract boolean canShowObject(AieCounterSamples aieCounterSamples);
	
	/** Get objects to show */
	protected abstract List<String> getObjectNamesToShow();
	
	/** Get object name for sample data */
	protected abstract String getObjectName(AieCounterSamples aieCounterSamples);
	
	/** Create data model */
	private Map<Device, List<DeviceAieChartModel>> createModels(AieChartType chartType, AieCounterSampleData data) {
		
		Device device;

		Map<Device, List<DeviceAieChartModel>> modelMap = new HashMap<Device, List<DeviceAieChartModel>>();
	
		// Create SIMPLE models for the requested data.
		AieMetric metric = chartType.getMetric();

		// Get colors for object names
		List<String> names = getObjectNamesToShow();
		Collections.sort(names);
		// Names are sorted first so each object gets the same color regardless of the order
		// getObjectNamesToShow returns them in.
		Map<String, Color> objectColorMap = ProfileUtils.createColorMap(names, true);

		for (AieDeviceCounters aieDeviceCounters : data.getEntries2List()) {
			
			// Get device before adding
			device = aieDeviceCounters.getDevice();

			// For each set of samples in a AieCounterSamples object,
			// create and populate an AIE sample collection. 
			List<DeviceAieChartModel> models = new ArrayList<DeviceAieChartModel>();
			int modelCount = 0;
			for (AieCounterSamples aieCounterSamples : aieDeviceCounters.getEntriesList()) {
				if (!aieCounterSamples.getMetric().equals(metric)) continue;
				
				// Skip if not to be shown
				if (!canShowObject(aieCounterSamples)) continue;
				
				String objectName = getObjectName(aieCounterSamples);
				
				// Create new model
				DeviceAieChartModel model = createModel(chartType, aieCounterSamples, objectName,  objectColorMap.get(objectName));
				models.add(model);
                
                // Limit number of models to plot
                modelCount++;
				// At most MAX_MODELS models are made per device and metric; counters after the cap
				// are dropped in list order, before sorting by name.
				if (modelCount >= MAX_MODELS) break;
			}

			if (!models.isEmpty()) {
				
				// Check whether we already have models from another source
				List<DeviceAieChartModel> existingModels = modelMap.get(device);
				// The same device can appear in several entries, so models are merged under one
				// key instead of the later entry replacing the earlier one.
				if (existingModels != null) {
					// Add existing models to new list
					models.addAll(existingModels);
				}
				
				// Sort the collection so that added models are inserted in correct location.
				Collections.sort(models);

				// Add devices to maps (using put ensures that existing keys are replaced)
				modelMap.put(device, models);
			}
		}
		return modelMap;
	}

	/** Create data model */
	private DeviceAieChartModel createModel(AieChartType chartType, AieCounterSamples aieCounterSamples, String tileName, Color color) {
		return new DeviceAieChartModel(chartType.getMetric(), aieCounterSamples, tileName, color);
	}

	/** Dump model to .csv file */
	@SuppressWarnings("unused")
	private void dumpModelToCsv(String chartName, DeviceAieChartModel model, String tileName) {
		
		// Round values
		DecimalFormat df = new DecimalFormat("#.###");  

		String fileName = chartName + ".csv";

		StringBuilder sb = new StringBuilder();
		// Each model is written as one row: the quoted tile name, then alternating x and y values
		// rounded to three decimals, with a trailing comma.
		sb.append("\"").append(tileName).append("\",");
		for (int i = 0; i < model.getPointCount(); i++) {
			Chartable chartable = model.getPoint(i);
			String x = df.format(chartable.getX().position());
			String y = df.format(chartable.getY().position());
			sb.append(x).append(",").append(y).append(",");
		}
		
		try {
			// Rows are appended to a file named after the chart, so repeated calls add to it
			// instead of overwriting it.
			Files.writeString(Path.of(fileName), sb.toString() + System.lineSeparator(), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	// 
	// Nested classes
	//
	
	/** A chart data model for an AIE counter */
	private class DeviceAieChartModel extends HDefaultChartModel {

		Color m_color;
		AieMetric m_metric;
				
		DeviceAieChartModel(AieMetric metric, AieCounterSamples aieCounterSamples, String name, Color color) {
			super(name, (HResource)null);
			m_color = color;
			m_metric = metric;
			
			for (Sample sample : getSamples(aieCounterSamples)) {
				// NaN values are skipped, so a series may have gaps but never a NaN point.
				float value = getValue(sample);
				if (!Float.isNaN(value))
					addPoint(sample.getTimestamp(), value);
			}
		}
		
		/** Data value as value or percent */
		public float getValue(Sample sample) {
			// Percent metrics plot the percent field and all others the raw value; both are always
			// stored in Sample.
			return ProfileAieHelper.isPercent(m_metric) ? sample.getPercent() : sample.getValue();

		}
		
		/** Compare chart models.  Used to sort models by name. */
        @Override
        public int compareTo(ChartModel other) {
                return Strings.getAlphanumComparator().compare(this.getName(), other.getName());           
        }
	}

	List<Sample> getSamples(AieCounterSamples aieCounterSamples) {
		int index = aieCounterSamples.getEntriesIndex();
		// Counters with no loaded entry index plot as empty models rather than failing.
		return m_aieCounterSampleMap.getOrDefault(index, Collections.emptyList());	
	}
	
	/** Do not clear settings because charts are shown by default */
	@Override
	protected boolean clearCheckBoxSettingsOnDeleteChart() { return false; }

	private class ToggleChart extends AbstractAction {

		String m_chartName;
		
		/**
		 * Constructor
		 */
		public ToggleChart(String chartName) {	
			
			m_chartName = chartName;
			
			String tip = "Toggle AI Engine Counter chart on/off";
			putValue(NAME, chartName);
			putValue(SHORT_DESCRIPTION, "Toggle chart on/off");
			putValue(LONG_DESCRIPTION, "Toggle chart on/off");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Exit if initializing checkboxes
			if (m_isInitializingCheckboxes) return;
			
			// Re-create charts
			updateCharts();
		}
	}

	// 
	// Helper methods
	//

	/** Create samples from timestamp and value of AieCounterSample objects */
	private static List<Sample> copySamples(AieCounterSampleEntries sampleEntries) {
		
		List<AieCounterSample> aieCounterSamples = sampleEntries.getEntriesList();
		
		// Check for shortcut
		if (aieCounterSamples.size() == 0) return Collections.emptyList();
		
		List<Sample> samples = new ArrayList<Sample>(aieCounterSamples.size());
		
		// Save data
		for (AieCounterSample aieCounterSample : aieCounterSamples) {

			float percent = aieCounterSample.getPercent();
			float value = 0;
			
			// A sample with neither int nor float value keeps the value 0 and is still added, so
			// it plots as a zero point.
			switch(aieCounterSample.getValueOneofCase()) {
			case VALUE_INT:
				// Large integer counts lose precision in float; for example 16777217 becomes
				// 16777216.
				value = (float) aieCounterSample.getValueInt();
				break;
			case VALUE_FLOAT:
				value = aieCounterSample.getValueFloat();
				break;
			case VALUEONEOF_NOT_SET:
			default:
				break;
			}
			
			// Use new timestamp data
			Sample sample = new Sample(aieCounterSample.getTimestampNew(), value, percent);
			samples.add(sample);
		}
		
		return samples;
	} 


	// Instance members

	private boolean m_isInitializingCheckboxes = false;
	private List<HCheckBox> m_checkboxSettings;
	
	private Map<Integer, List<Sample>> m_aieCounterSampleMap;
	
	protected List<AieMetric> m_metricsToShow = new ArrayList<AieMetric>();
	
	private FrankReport m_report;
}
