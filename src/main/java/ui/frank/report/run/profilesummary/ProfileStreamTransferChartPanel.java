/*
 * Builds one horizontal bar chart per device from stream transfer entries, with each stream row
 * showing the percentage of time it was active, starved or stalled. The constructor stores the
 * data and calls createCharts. createCharts groups the entries by device through
 * createStreamTransferMap and fills three state models per device chart. The constructor then
 * wraps each chart with a title and sizes it, and only the last chart gets a legend. Tooltips find
 * the matching entry again by splitting the row's category name back into master and slave port
 * names and matching on the chart's device.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.chart.Orientation;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.apache.commons.lang.WordUtils;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.report.helper.chart.FrankProfileBaseChart;
import ui.frmwork.resource.HResource;
import ui.utils.jide.HDefaultChartModel;
import ui.utils.jide.HLegend;
import ui.utils.jide.tip.HToolTip;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.layout.VerticalFlowLayout;
import ui.utils.swing.panel.HPanel;

/**
 * Generates a chart panel for each devices stream transfer data
 */
@SuppressWarnings("serial")
class ProfileStreamTransferChartPanel extends HPanel {
    
    /** The states that a stream can be in */
    private enum StreamState {
        /**
         * createCharts looks up each state's model by ordinal, and it adds the models in values()
         * order, so the order of these constants sets the model order. The colors are picked by
         * BAR_COLORS index (2, 0, 1) and do not depend on that order.
         */
        ACTIVE(ProfileUtils.BAR_COLORS.get(2)),
        STARVED(ProfileUtils.BAR_COLORS.get(0)),
        STALLED(ProfileUtils.BAR_COLORS.get(1));
        
        /** The color that should be associated with the state */
        private Color m_color;
        
        StreamState(Color color) {
            this.m_color = color;
        }
        
        /**
         * Matches the display form from getName (for example "Active"), not the constant name
         * "ACTIVE", so callers must pass the capitalized name. A name that matches no state falls
         * back to black.
         */
        public static Color getColor(String stateName) {
            for (StreamState state : StreamState.values()) {
                if (stateName.equals(state.getName())) {
                    return state.m_color;
                }
            }
            return Color.black;
        }
        
        /**
         * Format the name with first letter a capital
         * 
         * @return The expanded name
         */
        public String getName() {
            // For example, STARVED becomes "starved" and then "Starved"; this string is also the
            // model name that getColor matches.
            return WordUtils.capitalizeFully(this.toString().toLowerCase());
        }
    }
    
    /** Stream transfer data */
    Profile.StreamData m_data;
    
    /** The created charts */
    private List<FrankProfileBaseChart> m_charts;

    /**
     * Constructor
     * 
     * @param data The stream transfer data
     */
    public ProfileStreamTransferChartPanel(Profile.StreamData data) {
        super(new VerticalFlowLayout(0, 10));
        
        // Gap below the charts
        setBorder(SwingUtils.createEmptyBorder(0, 0, 20, 0));

        // This must be set before createCharts runs, because chart creation reads these entries.
        this.m_data = data;
        
        createCharts();

        setOpaque(false);

        // One chart per device, legend only below the last chart
        int lastChart = m_charts.size();
        // The index is incremented before it is compared, so index == lastChart is true only for
        // the final chart in iteration order. Every chart has the same three state models, so the
        // single legend applies to all of them.
        int index = 0;
        for (FrankProfileBaseChart chart : m_charts) {
            index++;
            HPanel chartPanel = new HPanel(new BorderLayout());
            chartPanel.setBorder(SwingUtils.createEmptyBorder(0, 5, 0, 0));
            JLabel label = new JLabel(chart.getName(), SwingConstants.CENTER);
            chartPanel.add(label, BorderLayout.NORTH);
            // The category count of the y axis is the number of stream rows in this device's
            // chart.
            int rows = (int) chart.getYAxis().getRange().size();
            // Each row gets 50 px, with a 175 px minimum. Charts without a legend lose 32 px. For
            // example, 5 streams on a chart that is not last give max(175, 250) - 32 = 218, and 2
            // streams on the last chart give 175.
            int height = Math.max(175, rows * 50) - (index == lastChart ? 0 : 32);
            chartPanel.setPreferredSize(SwingUtils.scaleSize(chart.getChartWidth(), height));
            chartPanel.add(chart, BorderLayout.CENTER);

            if (index == lastChart) {
                JPanel legendPanel = new HPanel();
                HLegend legend = new HLegend(chart, chart.getModels().size());
                legendPanel.add(legend);
                chartPanel.add(legendPanel, BorderLayout.SOUTH);
            }
            
            add(chartPanel);
        }
    }
    
    /**
     * Return the stream transfer entry for the port names and device passed in.
     * 
     * @param masterPortName The master port name
     * @param slavePortName The slave port name
     * @param device The device in question
     * 
     * @return The data or null
     */
    private Profile.StreamDataTransfer getStreamDataTransfer(String masterPortName, String slavePortName, VitisObject.Device device) {
        // A null data set means no tooltip can be built, so the lookup returns null.
        if (m_data == null) {
            return null;
        }
        
        for (Profile.StreamDataTransfer entry : m_data.getEntriesList()) {
            // All three must match: master port name, slave port name and device. If several
            // entries match, the first one in list order is returned.
            if (entry.getMasterPort().getName().equals(masterPortName) &&
                entry.getSlavePort().getName().equals(slavePortName) &&
                device.equals(entry.getDevice())) {
                return entry;
            }
        }
        
        return null;
    }
    
    /**
     * Create a stream transfer map which links data with corresponding device
     *
     */
    private Map<VitisObject.Device, List<Profile.StreamDataTransfer>> createStreamTransferMap() {
        // A HashMap keyed by device, so the order of device charts follows hash iteration order,
        // not the order of the input entries.
        Map<VitisObject.Device, List<Profile.StreamDataTransfer>> streamTransferMap = new HashMap<>();
        
        for (Profile.StreamDataTransfer entry: m_data.getEntriesList()) {
            VitisObject.Device device = entry.getDevice();
            // The device message is the key, so entries with equal device values share one list,
            // and within each list the entries keep their input order.
            List<Profile.StreamDataTransfer> streamTransfers = streamTransferMap.containsKey(device)
                    ? streamTransferMap.get(device) : new ArrayList<Profile.StreamDataTransfer>();
            streamTransfers.add(entry);
            streamTransferMap.put(device, streamTransfers);
        }
        
        return streamTransferMap;
    }
    
    /**
     * Create the charts (will validate data input)
     */
    private void createCharts() {
        
        Map<VitisObject.Device, List<Profile.StreamDataTransfer>> streamTransferMap = createStreamTransferMap();     
        
        // One chart per distinct device. An empty entry list yields no charts, and the constructor
        // then adds only the bottom border gap.
        m_charts = new ArrayList<FrankProfileBaseChart>(streamTransferMap.size());
        
        for (Map.Entry<VitisObject.Device, List<Profile.StreamDataTransfer>> entry : streamTransferMap.entrySet()) {
        
            // Each device may have multiple stream transfers. Create one model per stream state
            List <DefaultChartModel> stateModels = new ArrayList<>();
            VitisObject.Device device = entry.getKey();
            
            // Create model for each state
            for (StreamState state : StreamState.values()) {
                String name = state.getName();
                // Models are appended in values() order, so stateModels.get(state.ordinal()) below
                // returns the model for that state.
                DefaultChartModel stateModel = new HDefaultChartModel(name, ProfileStreamTransferChartPanel.getResource(state));
                stateModels.add(stateModel);
            }
            
            // Populate model
            CategoryRange<String> streams = new CategoryRange<String>();
            List<Profile.StreamDataTransfer> streamTransfers = entry.getValue();
            for (Profile.StreamDataTransfer streamTransfer : streamTransfers) {      
                // The category name uses the format "{master} to {slave}", and buildStreamToolTip
                // relies on that format to parse the names back out.
                String streamName = streamTransfer.getMasterPort().getName() + 
                        " to " + streamTransfer.getSlavePort().getName();
                ChartCategory<String> streamCategory = new ChartCategory<String>(streamName);
                streams.add(streamCategory);
                for (StreamState state : StreamState.values()) {
                    // The model is looked up by ordinal, which works because of how stateModels
                    // was filled above.
                    DefaultChartModel stateModel = stateModels.get(state.ordinal());
                    float percent = 0.0f;
                    switch (state) {
                        case ACTIVE:
                            percent = streamTransfer.getLinkUtilization();
                            break;
                        case STARVED:
                            percent = streamTransfer.getLinkStarve();
                            break;
                        case STALLED:
                            percent = streamTransfer.getLinkStall();
                            break;
                        default:
                            break;
                    }
                    
                    // Only draw bar if contains non-zero value
                    if (percent > 0.0f) {
                        stateModel.addPoint(percent, streamCategory);
                    }
 
                }                                    
            }

            // Create chart
            FrankProfileBaseChart chart = new FrankProfileBaseChart();
            chart.showLegend(true);
            chart.setYAxis(new CategoryAxis(streams));
            chart.setXAxis(new Axis(
                            new NumericRange(0, 105), // percentage (add some room for labels)
                            "Time (%)"));        

            // Bars for each state model
            for (DefaultChartModel model : stateModels) {
                // The color is chosen by the model's display name, which is the capitalized state
                // name it was created with.
                ChartStyle style = new ChartStyle(ProfileStreamTransferChartPanel.StreamState.getColor(model.getName()),
                        false,   // no line
                        false,   // no area
                        true);   // bars
                // With horizontal bars, each bar runs along the x percentage axis, and the stream
                // categories sit on the y axis.
                style.setBarOrientation(Orientation.horizontal);
                chart.addModel(model, style);
            }
            
            chart.setMaxBarWidth(10);
            
            // For labeling purposes
            chart.setName("CU streams for device " + device.getName() + ": percentage of time active, stalled or starved");
            
            // Tooltip
            HToolTip tooltip = new HToolTip(chart, () -> buildStreamToolTip(chart.getCurrentChartPoint(), device));
            tooltip.setSensitiveToMove(true);
            
            m_charts.add(chart);
        }
    }
    
    /**
     * Create tooltip for the stream transfer chart
     * 
     * @param chartable The current chartable (can be null)
     * @param device The device
     * 
     * @return The component
     */
    private Component buildStreamToolTip(Chartable chartable, VitisObject.Device device) {
        if (chartable == null) {
            return null;
        }
        
        // The cast holds because every point was added with a ChartCategory<String> as its y
        // value.
        String name = ((ChartCategory<String>) chartable.getY()).getName();
        
        // Extract out master and slave port names and find matching entry in data (category is "{masterPort} to {slavePort}")
        String masterPortName = name.substring(0, name.indexOf(" to"));
        String slavePortName = name.substring(name.indexOf(" to ") + 4);
        Profile.StreamDataTransfer transfer = getStreamDataTransfer(masterPortName, slavePortName, device);
        // With no entry for this port pair and device, no tooltip is shown.
        if (transfer == null) {
            return null;
        }
        
        // New component
        GridPanel tipPanel = new GridPanel(false, new Insets(2, 2, 2, 2));
        tipPanel.setOpaque(false);
        
        int gridy = 0;
        
        // Create rows as one or two column labels
        JLabel l = tipPanel.createLabel(0, gridy++, "Stream " + name, true);
        l.setFont(l.getFont().deriveFont(Font.BOLD));
        // Each row pairs a table column label with its value. Rate and size use DF4 with their
        // units, and the three percentages use DF3, showing the same values that are drawn as
        // bars.
        tipPanel.createLabel(0, gridy, ProfileInfo.StreamTransferColumn.DEVICE_COL.getLabel());
        tipPanel.createLabel(1, gridy++, transfer.getDevice().getName(), true);

        tipPanel.createLabel(0, gridy, ProfileInfo.StreamTransferColumn.NUM_TRANSFERS_COL.getLabel());
        tipPanel.createLabel(1, gridy++, Long.toString(transfer.getNumTransfers()), true);
        
        tipPanel.createLabel(0, gridy, ProfileInfo.StreamTransferColumn.TRANSFER_RATE_COL.getLabel());
        tipPanel.createLabel(1, gridy++, ProfileHelper.DF4.format(transfer.getTransferRate().getValue()) + " MB/s", true);
        
        tipPanel.createLabel(0, gridy, ProfileInfo.StreamTransferColumn.AVG_SIZE_COL.getLabel());
        tipPanel.createLabel(1, gridy++, ProfileHelper.DF4.format(transfer.getAvgSize().getValue()) + " KB", true);
        
        tipPanel.createLabel(0, gridy, ProfileInfo.StreamTransferColumn.UTILIZATION_COL.getLabel());
        tipPanel.createLabel(1, gridy++, ProfileHelper.DF3.format(transfer.getLinkUtilization()) + " %", true);
        
        tipPanel.createLabel(0, gridy, ProfileInfo.StreamTransferColumn.STALL_COL.getLabel());
        tipPanel.createLabel(1, gridy++, ProfileHelper.DF3.format(transfer.getLinkStall()) + " %", true);
        
        tipPanel.createLabel(0, gridy, ProfileInfo.StreamTransferColumn.STARVE_COL.getLabel());
        // This is the last row, so gridy is not incremented.
        tipPanel.createLabel(1, gridy, ProfileHelper.DF3.format(transfer.getLinkStarve()) + " %", true);
        
        return tipPanel;
    }
    
    /**
     * @param state a state
     * 
     * @return Resources for argument state legend item
     */
    public static HResource getResource(StreamState state) {
        HResource resource = null;
        
        // Each state maps to its legend resource, and HDefaultChartModel receives it in
        // createCharts. The default branch leaves the result null.
        switch (state) {
            case ACTIVE:
                String tip = "Active: stream consumer is utilized";
                resource = FrankResource.ProfileStreamTransferChartPanel_ACTIVE_STREAM_CONSUMER_UTILIZED;
                break;
                    
            case STARVED:
                tip = "Starved: stream producer is not sending enough data to keep consumer active";
                resource = FrankResource.ProfileStreamTransferChartPanel_STARVED_STREAM_PRODUCER_NOT_SENDING;
                break;
                    
            case STALLED:
                tip = "Stalled: stream producer is ready to send data but consumer is busy";
                resource = FrankResource.ProfileStreamTransferChartPanel_STALLED_STREAM_PRODUCER_READY;
                break;
            
            default:
                break;
        }
        
        return resource;
    }
}
