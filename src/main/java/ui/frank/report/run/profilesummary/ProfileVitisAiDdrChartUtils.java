/*
 * Builds two DDR bandwidth line charts for a device from a profile summary, one for read and one
 * for write transfer rates, and appends them to that device's list in the shared chart map. Each
 * DDR bandwidth entry becomes one chart model colored by its port name. Only ports named in the
 * given set are drawn, but every port gets a checkbox whose action asks the chart panel to toggle
 * that port. The returned x range is the union over all models of both directions, so the caller
 * can align zooming across charts.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.NumericRange;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.data.vitis.protobuf.VitisUnit;
import ui.frmwork.resource.HResource;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.HDefaultChartModel;
import ui.utils.swing.checkbox.HCheckBox;

public class ProfileVitisAiDdrChartUtils {
    

    /**
     * Returns null and leaves chartMap untouched when the summary has no DPU data. dpuPortsToShow
     * must not be null, since every port name is looked up in it.
     */
    public static NumericRange createCharts(VitisObject.Device device, Map<VitisObject.Device, List<ProfileBaseChartView>> chartMap,
                                Profile.ProfileSummary summary, IProfileMultiZoomPan multiZoomPan, Set<String> dpuPortsToShow) {
        if (!ProfileVitisAiHelper.hasDpuData(summary)) {
            return null;
        }

        Profile.DdrBandwidthData data = summary.getDdrBandwidthData();
        NumericRange xRange =null;

        // Charts already stored for the device are kept and the new pair is appended, so calling
        // this twice for one device adds a second read/write pair.
        List<ProfileBaseChartView> charts = chartMap.get(device);
        ProfileVitisAiChartPanel chartPanel = null;
        // Toggling needs the concrete panel type. With any other zoom/pan implementation the
        // checkbox actions get null and do nothing when clicked.
        if (multiZoomPan instanceof ProfileVitisAiChartPanel) {
            chartPanel = ((ProfileVitisAiChartPanel)multiZoomPan);
        }

        if (charts == null) {
            charts = new ArrayList<>();
        }

        List<HCheckBox> checkboxSettings = new ArrayList<>();
        VitisUnit.VitisDirection[] directions = new VitisUnit.VitisDirection[] {VitisUnit.VitisDirection.READ, VitisUnit.VitisDirection.WRITE};
        for (VitisUnit.VitisDirection direction : directions) {
            List<DdrPortChartModel> models = createModels(data, direction);
            ProfileBaseChartView chart = new ProfileBaseChartView(false, multiZoomPan);
            chart.setName("");
            chart.setHasLegend(true);
            chart.setFixedHeight(250);

            NumericRange yRange = null;
            for (DdrPortChartModel model : models) {
                // xRange is declared outside the direction loop, so it accumulates read and write
                // samples alike. yRange is reset for each direction, so each chart's y-axis fits
                // only its own data.
                xRange = NumericRange.union(new NumericRange(model.getXRange().minimum(), model.getXRange().maximum()), xRange);
                yRange = NumericRange.union(new NumericRange(model.getYRange().minimum(), model.getYRange().maximum()), yRange);
            }
            
            //Create y-axis
            Axis yAxis = ProfileBaseChartView.createYAxisWithTickCalculator(yRange, ProfileVitisAiHelper.ChartType.DDR.getYLabel(direction));
            chart.setFullYAxis(yAxis);
            
            ArrayList<HCheckBox> checkboxes = new ArrayList<>();
            
            for (DdrPortChartModel model : models) {

                String portName = model.getName();

                // A port outside the set is left off the chart, but it still gets a checkbox,
                // unchecked, so the user can turn it on.
                boolean showPort = dpuPortsToShow.contains(portName);
                if (showPort) {
                    ChartStyle lineStyle = new ChartStyle(model.m_color, false, true, false);
                    lineStyle.setLineWidth(2);
                    chart.addModel(model, lineStyle);
                }
                
                HCheckBox portCheckBox = new HCheckBox(new TogglePort(portName, chartPanel), (HResource) null);
                portCheckBox.setSelected(showPort);
                checkboxes.add(portCheckBox);
            }

            // The checkbox list is registered under the DDR settings name on the read chart only.
            if (direction.equals(VitisUnit.VitisDirection.READ)) {
                chart.setCheckboxSettings(new Pair<> (ProfileVitisAiHelper.DDR_SETTINGS_NAME, checkboxes));
            }

            charts.add(chart); //add read and write charts
        }

        chartMap.put(device, charts);
        return xRange;
    }

    /**
     * Port names are gathered before any model is built because the color map is created from the
     * whole name set at once. Duplicate port names collapse to one set entry and one color, yet
     * each entry still becomes its own model.
     */
    private static List<DdrPortChartModel> createModels(Profile.DdrBandwidthData data, VitisUnit.VitisDirection direction) {
        List<DdrPortChartModel> models = new ArrayList<>();
        Set<String> ddrPortNames = new HashSet<>();
        for (Profile.DdrBandwidth bandwidth : data.getEntriesList()) {
            ddrPortNames.add(bandwidth.getPortName());
        }
        Map<String, Color> colorMap = ProfileUtils.createColorMap(ddrPortNames, true);
        for (Profile.DdrBandwidth bandwidth : data.getEntriesList()) {
            String name = bandwidth.getPortName();
            models.add(new DdrPortChartModel(bandwidth, name, colorMap.get(name), direction));
        }
        return models;
    }
    
    /**
     * Returns the list registered under the DDR settings name, or whatever the map yields when no
     * DDR entry exists.
     */
    public static List<HCheckBox> getCheckBoxes(Map<String, List<HCheckBox>> chartCheckboxMap) {
        
        List<HCheckBox> checkboxes = chartCheckboxMap.get(ProfileVitisAiHelper.DDR_SETTINGS_NAME);
        return checkboxes;
    }

    /**
     * Holds one port's samples: x is the sample timestamp value, y is the read rate for READ and
     * the write rate for any other direction.
     */
    private static class DdrPortChartModel extends HDefaultChartModel {
        Color m_color;

        DdrPortChartModel(Profile.DdrBandwidth ddrBandwidth, String name, Color color, VitisUnit.VitisDirection direction) {
            super(name, (HResource) null);
            m_color = color;
            for (Profile.DdrPortBandwidth sample : ddrBandwidth.getEntriesList()) {
                float value = direction == VitisUnit.VitisDirection.READ ? sample.getReadTransferRate().getValue() : sample.getWriteTransferRate().getValue();
                // NaN rates are skipped rather than plotted. For example, samples (1, 5.0), (2,
                // NaN), (3, 7.0) add points only at x=1 and x=3.
                if (!Float.isNaN(value)) {
                    addPoint(sample.getTimestamp().getValue(), value);
                }
            }
        }
    }
    
    private static class TogglePort extends AbstractAction {
        ProfileVitisAiChartPanel m_chartPanel;
        String m_portName;

        public TogglePort(String portName, ProfileVitisAiChartPanel chartPanel) {
            m_portName = portName;
            m_chartPanel = chartPanel;
            // The port name becomes the action name, which a checkbox built from this action uses
            // as its label.
            putValue(Action.NAME, portName);
            putValue(Action.SHORT_DESCRIPTION, "Toggle DDR port on/off");
            putValue(Action.LONG_DESCRIPTION, "Toggle DDR port on/off");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The panel is null when the charts were created with a zoom/pan that is not a
            // ProfileVitisAiChartPanel, and the click is then ignored.
            if (m_chartPanel != null) {
                m_chartPanel.toggleDdrPort(m_portName);
            }
        }
    }
}
