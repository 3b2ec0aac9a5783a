/*
 * Shows AI Engine interface-tile counter summaries as a table with one row per channel, and tracks
 * which channels the linked chart draws. initObjectsToChart fills m_counterSummaries and seeds the
 * chart set. The table model is built afterwards and derives its rows from those summaries, so
 * that call has to come first. Ticking the chart column, the popup menu items and
 * updateObjectsToChart each change m_channelsToChart and then redraw through updateChart. The
 * outer panel, the anonymous table and the inner model all share the row list and the chart set.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import ui.data.Selectable;
import ui.data.vitis.protobuf.Profile.AieCounterSummary;
import ui.data.vitis.protobuf.Profile.AieCounterSummaryData;
import ui.data.vitis.protobuf.Profile.AieMetricSummary;
import ui.data.vitis.protobuf.Profile.ProfileSummary;
import ui.data.vitis.protobuf.VitisObject.AieMetric;
import ui.data.vitis.protobuf.VitisObject.AieTile;
import ui.frank.model.aiengine.AieSiteConnection;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.run.profilesummary.ProfileInfo.AieCounterSummaryColumn;
import ui.frank.report.run.profilesummary.ProfileInfo.AieTileType;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.utils.jide.table.HTable;

public class ProfileAieInterfaceTablePanel extends ProfileAieCounterTablePanel {
    /**
     * Row order of the table. The model constructor fills it, and getObject, getMetricSummary and
     * setValueAt index it by underlying model row.
     */
    private List<AieSiteConnection> m_channels;
    /**
     * Channels the chart currently draws. The chart column reads each row's checkbox state from
     * this set.
     */
    private Set<AieSiteConnection> m_channelsToChart;

    ProfileAieInterfaceTablePanel(ProfileSummary summary, AieCounterSummaryData data, ProfileSectionPanel sectionPanel, FrankReport report, AieTileType tileType) {
        super(summary, data, sectionPanel, report, tileType);
    }

    @Override
    protected String getObjectType() {
        return "channel";
    }

    @Override
    protected void initObjectsToChart() {
        // Rebuilt on each call. For each summary, only its first metric found in the tile type's
        // metric list picks the chart channel. A summary with none of those metrics stays out of
        // m_counterSummaries, and so out of the table.
        m_channelsToChart = new HashSet<>();
        List<AieMetric> aieMetrics = ProfileAieHelper.getAieMetrics(m_data, m_tileType);
        for (AieCounterSummary counterSummary : m_data.getEntriesList()) {
            boolean hasMetric = false; // keep first metric
            AieMetricSummary metricToChart = null;
            for (AieMetricSummary metricSummary : counterSummary.getMetricSummariesList()) {
                if (aieMetrics.contains(metricSummary.getMetric())) {
                    hasMetric = true;
                    metricToChart = metricSummary;
                    break;
                }
            }
            if (hasMetric) {
                m_counterSummaries.add(counterSummary);
                // Seeding stops once isMaxObjects reports the limit. Every matching summary still
                // becomes a table source.
                if (!noCharts() && !isMaxObjects()) {
                    m_channelsToChart.add(ProfileAieHelper.getSelectableChannel(counterSummary.getTile(), metricToChart));
                }
            }
        }
    }

    @Override
    protected int objectsToChartCount() {
        return m_channelsToChart.size();
    }

    @Override
    protected AieCounterTableModel createTableModel() {
        return new AieInterfaceTableModel();
    }

    @Override
    public Icon getIconForObject(Selectable obj) {
        if (obj instanceof AieSiteConnection) {
            if (((AieSiteConnection) obj).getMaster() != null) {
                return HIcon.AIE_INST_OUTPUT_PORT.getIcon();
            } else {
                return HIcon.AIE_INST_INPUT_PORT.getIcon();
            }
        }
        return super.getIconForObject(obj);
    }

    @Override
    protected HTable createTable () {
        // Only the chart column is handled here. Edits to other columns are dropped, because
        // super.setValueAt is never called.
        m_table = new AieCounterTablePanel(getResource()) {
            @Override
            public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
                AieCounterSummaryColumn column = getAieColumn(columnIndex);
                if (column.equals(ProfileInfo.AieCounterSummaryColumn.SHOW_IN_CHART_COL)) {
                    // The view row is first mapped past sorting to the model row. It is then
                    // mapped through any JIDE wrapper models to the row of the underlying model,
                    // which is the index into m_channels.
                    int modelRowIndex = convertRowIndexToModel(rowIndex);
                    modelRowIndex = TableModelWrapperUtils.getActualRowAt(getModel(), modelRowIndex);
                    AieSiteConnection channel = m_channels.get(modelRowIndex);
                    Boolean bValue = (Boolean) aValue;
                    if (bValue) {
                        // Checking a box at the maximum, or unchecking one at the minimum, shows a
                        // message and returns before updateChart. The set and the chart stay as
                        // they were.
                        if (isMaxObjects()) {
                            showMaxObjectsInfoMessage();
                            return;
                        } else {
                            m_channelsToChart.add(channel);
                        }
                    } else {
                        if (isMinObjects()) {
                            showMinObjectsInfoMessage();
                            return;
                        } else {
                            m_channelsToChart.remove(channel);
                        }
                    }
                    updateChart();
                }
            }
        };
        return m_table;
    }

    @Override
    protected void updateObjectsToChart() {
        if (noCharts()) {
            return;
        }
        // Takes over the chart panel's own channel set, so the table shows what the chart shows.
        // Any other chart panel type leaves the table's set unchanged.
        JPanel chartPanel = m_sectionPanel.getChartPanel();
        if (chartPanel instanceof ProfileAieInterfaceChartPanel) {
            ProfileAieInterfaceChartPanel aieChartPanel = (ProfileAieInterfaceChartPanel) (chartPanel);
            m_channelsToChart = aieChartPanel.getChannelsToShow();
            updateChart();
        }
    }

    /**
     * rowIdx is an index into m_channels, which is an underlying model row, not a view row.
     */
    public Selectable getObject(int rowIdx) {
        return m_channels.get(rowIdx);
    }

    @Override
    protected void initPopup(JPopupMenu p) {
        if (noCharts()) {
            return;
        }
        List<AieSiteConnection> channels = new ArrayList<>();
        for (Selectable selectable: getSelectedModelObjects()) {
            if (selectable instanceof AieSiteConnection) {
                channels.add((AieSiteConnection)selectable);
            }
        }
        // Add is enabled when any selected channel is not yet charted, and Remove when any is
        // charted. For example, selecting one charted and one uncharted channel enables both
        // items.
        if (!channels.isEmpty()) {
            boolean present = false, missing = false;
            for (AieSiteConnection channel : channels) {
                if (m_channelsToChart.contains(channel)) {
                    present = true;
                } else {
                    missing = true;
                }
            }
            p.add(getAddToChart(channels, missing));
            p.add(getRemoveFromChart(channels, present));
        }
    }

    @Override
    protected AieMetricSummary getMetricSummary(int rowIndex, AieMetric metric) {
        return ProfileAieHelper.getMetricSummary(getSummary(), metric, m_channels.get(rowIndex));
    }

    /**
     * Applies the channels in iteration order and stops at the first one that would cross the
     * maximum or minimum. Channels handled before that point stay changed. The table is refreshed
     * and the chart redrawn before any limit message is shown.
     */
    private void chartChannels(Collection<AieSiteConnection> channels, boolean show) {
        boolean showMaxMessage = false, showMinMessage = false;
        for (AieSiteConnection channel : channels) {
            if (show) {
                if (!isMaxObjects()) {
                    m_channelsToChart.add(channel);
                } else {
                    showMaxMessage = true;
                    break;
                }
            } else {
                if (!isMinObjects()) {
                    m_channelsToChart.remove(channel);
                } else {
                    showMinMessage = true;
                    break;
                }
            }
        }
        // Repaints the chart checkbox column, since changes made here do not pass through
        // setValueAt.
        m_tableModel.fireTableDataChanged();
        updateChart();
        if (showMaxMessage) {
            showMaxObjectsInfoMessage();
        } else if (showMinMessage) {
            showMinObjectsInfoMessage();
        }
    }

    public HMenuItem getAddToChart(Collection<AieSiteConnection> channels, boolean enabled) {
        HMenuItem item = new HMenuItem("Add to Chart", (HResource) null);
        item.setEnabled(enabled);
        // The lambda keeps the collection passed in, so the item acts on the selection as it was
        // when the popup was built.
        item.addActionListener(e -> chartChannels(channels,true));
        return item;
    }

    public HMenuItem getRemoveFromChart(Collection<AieSiteConnection> channels, boolean enabled) {
        HMenuItem item = new HMenuItem("Remove from Chart", (HResource) null);
        item.setEnabled(enabled);
        item.addActionListener(e -> chartChannels(channels,false));
        return item;
    }

    /**
     * Its constructor replaces the outer m_channels, so creating a model rebuilds the panel's row
     * list from m_counterSummaries.
     */
    private class AieInterfaceTableModel extends AieCounterTableModel {

        public AieInterfaceTableModel() {
            m_channels = new ArrayList<>();
            // Makes one row per distinct channel across all metric summaries whose category can be
            // shown for interface tiles. contains uses the channel's equals to drop repeats, and
            // rows keep first-seen order.
            for (AieCounterSummary counterSummary : m_counterSummaries) {
                AieTile tile = counterSummary.getTile();
                for (AieMetricSummary metricSummary : counterSummary.getMetricSummariesList()) {
                    if (!ProfileAieHelper.canShowAieMetric(AieTileType.INTERFACE_TILE, metricSummary.getCategory())) {
                        continue;
                    }
                    AieSiteConnection channel = ProfileAieHelper.getSelectableChannel(tile, metricSummary);
                    if (!m_channels.contains(channel)) {
                        m_channels.add(channel);
                    }
                }
            }
        }

        @Override
        public int getRowCount() {
            return m_channels.size();
        }

        @Override
        public String getColumnName(int columnIndex) {
            AieCounterSummaryColumn column = getAieColumn(columnIndex);
            // The tile column is titled Name here, because each row is a channel.
            return
                column.equals(ProfileInfo.AieCounterSummaryColumn.TILE) ? "Name" : super.getColumnName(columnIndex);
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            AieSiteConnection channel = m_channels.get(rowIndex);
            AieCounterSummaryColumn column = getAieColumn(columnIndex);
            switch (column) {
                case TILE:
                    return channel.getName();
                case SHOW_IN_CHART_COL:
                    return m_channelsToChart.contains(channel);
                default:
                    AieMetric metric = column.getMetric();
                    AieMetricSummary metricSummary =
                        ProfileAieHelper.getMetricSummary(getSummary(), metric, channel);
                    if (metricSummary != null) {
                        // Percent display takes precedence over the column's count setting. A
                        // channel with no summary for the metric gives a null cell.
                        if (showPercent()) {
                            return metricSummary.getPercent();
                        } else if (column.isShowAsCount()) {
                            return metricSummary.getTotalCycles();
                        } else {
                            return metricSummary.getTotalValue();
                        }
                    }
                    return null;
            }
        }
    }

}
