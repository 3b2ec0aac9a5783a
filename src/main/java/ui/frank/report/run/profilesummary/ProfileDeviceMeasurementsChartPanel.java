/*
 * Panel of per-device measurement charts for a profile summary: power, temperature, fan speed and
 * toggle rate. getSampleData reads the detailed sample lists for each kind from the profile file
 * into four maps keyed by entries index; createCharts then sets up the shown power rails and
 * temperature sensors, builds one checkbox per chart kind that has data, and calls each kind's
 * chart builder in a fixed order on one shared map. The checkboxes decide which kinds are built;
 * unchecking a kind or toggling a rail or sensor redraws through updateCharts. createCharts reads
 * the sample maps, so getSampleData has to fill them before charts are built.
 */
package ui.frank.report.run.profilesummary;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.utils.swing.checkbox.HCheckBox;

/**
 * Device chart panel.
 */
class ProfileDeviceMeasurementsChartPanel extends ProfileMultiTimeChartPanel {
    /**
     * Names of the temperature sensors and power rails currently drawn; each set is created once
     * on first use and then changed only by the toggle methods.
     */
    private Set<String>         m_tempSensorsToShow;
    private Set<String>         m_powerRailsToShow;

    /**
     * True only while the chart checkboxes are being built; during that time getAvailableCharts
     * returns the base list and ToggleChart ignores actions.
     */
    private boolean             m_isInitializingCheckboxes = false;
    private List<HCheckBox>     m_checkboxSettings;

    /**
     * Sample lists keyed by the entries index of the summary's rail, sensor or device entry; each
     * map is replaced on every getSampleData call.
     */
    private Map<Integer, List<Profile.PowerSample>> m_powerSampleMap;
    private Map<Integer, List<Profile.TempSample>> m_tempSampleMap;
    private Map<Integer, List<Profile.FanSpeedSample>> m_fanSpeedSampleMap;
    private Map<Integer, List<Profile.MeasurementSample>> m_measurementSampleMap;
    
    /**
     * The display name of each kind is also the text of its checkbox, and canShowChart matches on
     * that text, so the two must stay equal.
     */
    private enum ChartType {
        POWER("Power"),
        TEMPERATURE("Temperature"),
        FAN_SPEED("Fan speed"),
        TOGGLE_RATE("Toggle rate");

        private String m_name;

        ChartType(String s) {
            m_name = s;
        }

        public String getName() {
            return m_name;
        }
    }

    public ProfileDeviceMeasurementsChartPanel(Profile.ProfileSummary profileData, String pbFileName, String deviceName) {
        super(profileData, ProfileInfo.SectionType.NONE, pbFileName, deviceName);
   }    

    /**
     * True when any of the four kinds has data, which lets a caller decide whether to create this
     * panel at all.
     */
    public static boolean hasData(Profile.ProfileSummary profileSummary) {
        return ProfilePowerHelper.hasData(profileSummary) ||
               ProfileTemperatureHelper.hasData(profileSummary)||
               ProfileFanSpeedHelper.hasData(profileSummary) ||
               ProfileToggleRateHelper.hasData(profileSummary);
    }

    private Profile.ProfileSummary getSummary() {
        // m_data is held by the base class; this panel always treats it as a ProfileSummary.
        return (Profile.ProfileSummary) m_data;
    }
    
    private boolean hasData(ChartType type) {
        Profile.ProfileSummary summary = getSummary();
        switch (type) {
        case POWER:
            return ProfilePowerHelper.hasData(summary);
        case TEMPERATURE:
            return ProfileTemperatureHelper.hasData(summary);
        case FAN_SPEED:
            return ProfileFanSpeedHelper.hasData(summary);
        case TOGGLE_RATE:
            return ProfileToggleRateHelper.hasData(summary);
        default:
            return false;
        }
    }
    
    /**
     * For each kind, collects the positive entries indexes of devices the name filter keeps, sorts
     * them, fetches them in one ProfileHelper.getSampleData call, and keeps only entries that hold
     * that kind's samples.
     */
    protected void getSampleData() {
        Profile.ProfileSummary summary = getSummary();

        for (ChartType chartType : ChartType.values()) {
            // A fresh list for each kind, so indexes from one kind never leak into the next.
            List<Integer> indexes = new ArrayList<>();

            switch (chartType) {
            case POWER:
                m_powerSampleMap = new HashMap<>();
                if (summary.hasDevicePowerSampleData()
                        && summary.getDevicePowerSampleData().getEntriesCount() > 0) {
                    Profile.DevicePowerSampleData data = summary.getDevicePowerSampleData();
                    for (Profile.DevicePowerSample device : data.getEntriesList()) {
                        VitisObject.Device dev = device.getDevice();
                        if (ProfileHelper.skipDevice(m_deviceName, dev)) {
                            continue;
                        }

                        // Power indexes come from each rail under a device, while fan speed and
                        // toggle rate below use one index per device.
                        for (Profile.RailPowerSample power : device.getEntriesList()) {
                            int idx = power.getEntriesIndex();
                            // An index of zero or less is taken as "no samples"; for example, rail
                            // indexes 5, 0 and 2 become the sorted list [2, 5].
                            if (idx > 0) {
                                indexes.add(idx);
                            }
                        }
                    }
                }
                
                Collections.sort(indexes);
                
                Map<Integer, Profile.ProfileSampleData> powerDataSamples = ProfileHelper.getSampleData(m_pbFile, indexes);
                for (int idx : indexes) {
                    // Indexes the fetch did not return, or entries without power samples, are left
                    // out, so chart builders must allow a missing key.
                    if (powerDataSamples.containsKey(idx)) { 
                        Profile.ProfileSampleData entry = powerDataSamples.get(idx);
                        if (entry.hasPowerSamples()) {
                            m_powerSampleMap.put(idx, entry.getPowerSamples().getEntriesList());
                        }
                    }                    
                }
                break;

            case TEMPERATURE:
                m_tempSampleMap = new HashMap<>();
                if (summary.hasDeviceTempSampleData()
                        && summary.getDeviceTempSampleData().getEntriesCount() > 0) {
                    Profile.DeviceTempSampleData data = summary.getDeviceTempSampleData();
                    for (Profile.DeviceTempSample device : data.getEntriesList()) {
                        VitisObject.Device dev = device.getDevice();
                        if (ProfileHelper.skipDevice(m_deviceName, dev)) {
                            continue;
                        }
                        
                        // Temperature indexes are taken per sensor, the same way power is taken
                        // per rail.
                        for (Profile.SensorTempSample temp : device.getEntriesList()) {
                            int idx = temp.getEntriesIndex();
                            if (idx > 0) {
                                indexes.add(idx);
                            }
                        }
                    }
                }
                
                Collections.sort(indexes);
                
                Map<Integer, Profile.ProfileSampleData> tempDataSamples = ProfileHelper.getSampleData(m_pbFile, indexes);
                for (int idx : indexes) {
                    if (tempDataSamples.containsKey(idx)) {
                        Profile.ProfileSampleData entry = tempDataSamples.get(idx);
                        if (entry.hasTempSamples()) {
                            m_tempSampleMap.put(idx, entry.getTempSamples().getEntriesList());
                        }
                    }
                }
                break;

            case FAN_SPEED:
                m_fanSpeedSampleMap = new HashMap<>();
                if (summary.hasDeviceFanSpeedSampleData()
                        && summary.getDeviceFanSpeedSampleData().getEntriesCount() > 0) {
                    Profile.DeviceFanSpeedSampleData data = summary.getDeviceFanSpeedSampleData();
                    for (Profile.DeviceFanSpeedSample device : data.getEntriesList()) {
                        VitisObject.Device dev = device.getDevice();
                        if (ProfileHelper.skipDevice(m_deviceName, dev)) {
                            continue;
                        }
                        
                        int idx = device.getEntriesIndex();
                        if (idx > 0) {
                            indexes.add(idx);
                        }
                    }
                }
                
                Collections.sort(indexes);
                
                Map<Integer, Profile.ProfileSampleData> fanSpeedDataSamples = ProfileHelper.getSampleData(m_pbFile, indexes);
                for (int idx : indexes) {
                    if (fanSpeedDataSamples.containsKey(idx)) {
                        Profile.ProfileSampleData entry = fanSpeedDataSamples.get(idx);
                        if (entry.hasFanSpeedSamples()) {
                            m_fanSpeedSampleMap.put(idx, entry.getFanSpeedSamples().getEntriesList());
                        }
                    }
                }
                break;

            case TOGGLE_RATE:
                m_measurementSampleMap = new HashMap<>();
                if (summary.hasDeviceMeasurementSampleData()
                        && summary.getDeviceMeasurementSampleData().getEntriesCount() > 0) {
                    Profile.DeviceMeasurementSampleData data = summary.getDeviceMeasurementSampleData();
                    for (Profile.DeviceMeasurementSample device : data.getEntriesList()) {
                        VitisObject.Device dev = device.getDevice();
                        if (ProfileHelper.skipDevice(m_deviceName, dev)) {
                            continue;
                        }

                        int idx = device.getEntriesIndex();
                        if (idx > 0) {
                            indexes.add(idx);
                        }
                    }
                }
                
                Collections.sort(indexes);
                
                Map<Integer, Profile.ProfileSampleData> measurementDataSamples = ProfileHelper.getSampleData(m_pbFile, indexes);
                for (int idx : indexes) {
                    if (measurementDataSamples.containsKey(idx)) {
                        Profile.ProfileSampleData entry = measurementDataSamples.get(idx);
                        if (entry.hasMeasurementSamples()) {
                            m_measurementSampleMap.put(idx, entry.getMeasurementSamples().getEntriesList());
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Prefers the power time unit, then temperature, then fan speed; toggle rate is not checked.
     * For example, an empty power unit and "us" for temperature give "Time (us)", and three empty
     * units fall back to the base label.
     */
    @Override
    protected String getXLabel() {
        // Find first time unit that is non-empty.
        String unit;
        
        Profile.ProfileSummary summary = (Profile.ProfileSummary) m_data;

        unit = ProfilePowerHelper.getTimeUnits(summary);
        if (unit.isEmpty()) {
            // Now check temp
            unit = ProfileTemperatureHelper.getTimeUnits(summary);
            if (unit.isEmpty()) {
                // Now check fan speed
                unit = ProfileFanSpeedHelper.getTimeUnits(summary);
            }
        }

        return !unit.isEmpty() ? "Time (" + unit + ")" : super.getXLabel();
    }

    /**
     * Create all the charts for this panel.
     * 
     * @return the charts
     */
    @Override
    public Map<VitisObject.Device, List<ProfileBaseChartView>> createCharts() {
        // Rails are taken from m_powerSampleMap, so this only works after getSampleData; both sets
        // and the checkboxes are built only on the first call.
        initPowerRails();
        initTempSensors();
        
        initChartCheckboxes();
        
        // Passed to every chart builder in turn, so a device's list holds its charts in the order
        // of the calls below.
        Map<VitisObject.Device, List<ProfileBaseChartView>> chartMap = new HashMap<>();
        Profile.ProfileSummary data = (Profile.ProfileSummary) m_data;
        
        // The order here determines the order of the charts.
        if (canShowChart(ChartType.POWER)) {
            // Each builder returns the x range it covered, or null when it drew nothing, and
            // updateXAxisRange merges it into the panel's shared time axis.
            updateXAxisRange(ProfileDevicePowerChartUtils.createCharts(chartMap, data, this, m_powerRailsToShow, m_powerSampleMap, m_deviceName));
        }
        if (canShowChart(ChartType.TEMPERATURE)) {
            updateXAxisRange(ProfileDeviceTempChartUtils.createCharts(chartMap, data, this, m_tempSensorsToShow, m_tempSampleMap, m_deviceName));
        }
        if (canShowChart(ChartType.FAN_SPEED)) {
            updateXAxisRange(ProfileDeviceFanSpeedChartUtils.createCharts(chartMap, data, this, m_fanSpeedSampleMap, m_deviceName));
        }
        if (canShowChart(ChartType.TOGGLE_RATE)) {
            updateXAxisRange(ProfileDeviceToggleRateChartUtils.createCharts(chartMap, data, this, m_measurementSampleMap, m_deviceName));
        }
        return chartMap;
    }

    /**
     * Should we show this kind of chart?
     */
    private boolean canShowChart(ChartType type) {
        // Returns false when no checkbox carries this name, which is the case for any kind without
        // data, since none is created for it.
        String chartName = type.getName();
    
        for (HCheckBox cb : m_checkboxSettings) {
            if (cb.getText().equals(chartName) && cb.isSelected()) {
                return true;
            }
        }
    
        return false;
    }

    /**
     * Show the checkboxes for all the charts we have data for.
     * 
     * @return checkboxes for all charts
     */
    @Override
    public List<HCheckBox> getAvailableCharts() {
        // Outside initialization this is the panel's own list, which is null until createCharts
        // has run once.
        return !m_isInitializingCheckboxes ? m_checkboxSettings : super.getAvailableCharts();
    }
    
    private void initChartCheckboxes() {
        if (m_checkboxSettings == null) {
            m_checkboxSettings = new ArrayList<>();
        }

        // Checkboxes are built once and kept, so the user's checked and unchecked choices survive
        // redraws; an empty list, meaning no kind has data, is rebuilt on the next call.
        if (!m_checkboxSettings.isEmpty()) {
            return;
        }
        
        m_isInitializingCheckboxes = true;
        
        int numCharts = 0;
        for (ChartType type : ChartType.values()) {
            if (hasData(type)) {
                numCharts++;
                HCheckBox cb = new HCheckBox(new ToggleChart(type.getName()), (HResource) null);
                // Every kind with data starts checked except toggle rate, which the user has to
                // turn on.
                cb.setSelected(!type.equals(ChartType.TOGGLE_RATE));
                m_checkboxSettings.add(cb);
            }
        }

        m_isInitializingCheckboxes = false;
    }
    
    private void initTempSensors() {
        if (m_tempSensorsToShow == null) {
            m_tempSensorsToShow = ProfileDeviceTempChartUtils.getTempSensors(getSummary());
        }
    }

    /**
     * Add or remove the given temperature sensor from the enabled collection.
     * 
     * @param name the sensor  to toggle
     */
    public void toggleTempSensor(String name) {
        // A shown sensor is removed and a hidden one added; either way the charts are rebuilt.
        if (m_tempSensorsToShow.contains(name)) {
            List<HCheckBox> checkBoxes = ProfileDeviceTempChartUtils.getCheckBoxes(m_chartCheckboxMap);
            // Removal of the last shown sensor is refused only when its checkbox is found in the
            // list; if there is no list or no checkbox with that name, the sensor is removed
            // anyway.
            if (checkBoxes != null && m_tempSensorsToShow.size() == 1) {
                // Must leave one enabled always.
                for (HCheckBox cb : checkBoxes) {
                    if (cb.getText().equals(name)) {
                        // Deferred to the event queue so the checkbox is re-checked after the
                        // current click has been handled, and the early return skips the redraw.
                        SwingUtilities.invokeLater(() -> showMinMessage(cb));
                        return;
                    }
                }
            }
            m_tempSensorsToShow.remove(name);
        } else {
            m_tempSensorsToShow.add(name);
        }
        updateCharts();
    }

    private void initPowerRails() {
        if (m_powerRailsToShow == null) {
            // Rails come from both the summary and the loaded power samples, so m_powerSampleMap
            // must already be filled.
            m_powerRailsToShow = ProfilePowerHelper.getPowerRails(getSummary(), m_powerSampleMap);
        }
    }

    /**
     * Add or remove the given power sensor from the enabled collection.
     * 
     * @param name the sensor  to toggle
     */
    public void togglePowerSensor(String name) {
        // Same rule as toggleTempSensor: the last shown power rail cannot be removed while its
        // checkbox is present.
        if (m_powerRailsToShow.contains(name)) {
            List<HCheckBox> checkBoxes = ProfileDevicePowerChartUtils.getCheckBoxes(m_chartCheckboxMap);
            if (checkBoxes != null && m_powerRailsToShow.size() == 1) {
                // Must leave one enabled always.
                for (HCheckBox cb : checkBoxes) {
                    if (cb.getText().equals(name)) {
                        SwingUtilities.invokeLater(() -> showMinMessage(cb));
                        return;
                    }
                }
            }
            m_powerRailsToShow.remove(name);
        } else {
            m_powerRailsToShow.add(name);
        }
        updateCharts();
    }

    /**
     * Restores the checkbox the user cleared, then explains why in an information dialog.
     */
    private void showMinMessage(HCheckBox cb) {
        cb.setSelected(true);
        String msg = "Chart must display at least one entry";
        FrankUtils.showInfoMessage(msg, "Remove from Chart");
    }

    /**
     * Show or hide a kind of chart (power, temperature, fan speed, toggle rate); action is performed from the
     * chart checkboxes.
     * 
     */
    private class ToggleChart extends AbstractAction {
        String m_chartName;

        /**
         * The action NAME becomes the checkbox text, which canShowChart compares against
         * ChartType.getName().
         */
        public ToggleChart(String name) {
            m_chartName = name;

            String tip = "Toggle AI Engine Counter chart on/off";

            putValue(NAME, name);
            putValue(SHORT_DESCRIPTION, "Toggle chart on/off");
            putValue(LONG_DESCRIPTION, "Toggle chart on/off");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Selection changes made while the checkboxes are being built must not start a redraw
            // of charts that are not yet set up.
            if (m_isInitializingCheckboxes) {
                return;
            }
            updateCharts();
        }
    }
}
