/*
 * Shows AI Engine memory-tile counter summaries in a table with one row per memory channel or
 * tile, and tracks which of those the chart draws. initObjectsToChart fills m_counterSummaries and
 * seeds the chart set. The table model built afterwards turns those summaries into deduplicated
 * rows. Each cell value is looked up by object, metric and column direction through
 * ProfileAieHelper, and hasDataForColumn hides columns the data cannot fill. updateObjectsToChart
 * swaps in the chart panel's own set, so the check column follows the chart.
 */
package ui.frank.report.run.profilesummary;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.vitis.protobuf.Profile.AieCounterSummary;
import ui.data.vitis.protobuf.Profile.AieCounterSummaryData;
import ui.data.vitis.protobuf.Profile.AieMetricSummary;
import ui.data.vitis.protobuf.Profile.ProfileSummary;
import ui.data.vitis.protobuf.VitisObject.AieMetric;
import ui.data.vitis.protobuf.VitisObject.AieTile;
import ui.data.vitis.protobuf.VitisUnit.VitisDirection;
import ui.frank.model.aiengine.AieMemTile;
import ui.frank.model.aiengine.AieSiteConnection;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.run.profilesummary.ProfileInfo.AieCounterSummaryColumn;
import ui.frank.report.run.profilesummary.ProfileInfo.AieTileType;
import ui.icon.HIcon;
import ui.utils.jide.table.HTable;

public class ProfileAieMemTileTablePanel extends ProfileAieCounterTablePanel {
    /**
     * Row objects, each a memory tile or a site connection. The model constructor fills it, and it
     * is indexed by underlying model row.
     */
    private List<Object> m_objects;
    /**
     * Objects the chart draws. After updateObjectsToChart, this is the chart panel's own set
     * instance.
     */
    private Set<Object> m_objectsToChart;

    ProfileAieMemTileTablePanel(ProfileSummary summary, AieCounterSummaryData data, ProfileSectionPanel sectionPanel, FrankReport report, AieTileType tileType) {
        super(summary, data, sectionPanel, report, tileType);
    }

    @Override
    protected void initObjectsToChart() {
        // For each summary, only its first metric found in the tile type's list decides its chart
        // object. Summaries without such a metric are never added to the table source.
        m_objectsToChart = new HashSet<>();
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
                // Once isMaxObjects reports the limit, no more objects are seeded. Matching
                // summaries still go into m_counterSummaries.
                if (!noCharts() && !isMaxObjects()) {
                    m_objectsToChart.add(ProfileAieHelper.getSelectableMemObject(counterSummary.getTile(), metricToChart));
                }
            }
        }
    }

    @Override
    protected void updateObjectsToChart() {
        if (noCharts()) {
            return;
        }
        JPanel chartPanel = m_sectionPanel.getChartPanel();
        if (chartPanel instanceof ProfileAieMemTileChartPanel) {
            ProfileAieMemTileChartPanel aieChartPanel = (ProfileAieMemTileChartPanel) (chartPanel);
            // getObjectsToShow returns the chart panel's field, so both panels now read the same
            // set.
            m_objectsToChart = aieChartPanel.getObjectsToShow();
            updateChart();
        }
    }

    @Override
    protected String getObjectType() {
        return "memory channel or tile";
    }

    @Override
    protected int objectsToChartCount() {
        return m_objectsToChart.size();
    }

    @Override
    protected AieCounterTableModel createTableModel() {
        return new AieMemoryTableModel();
    }

    @Override
    protected HTable createTable () {
        // Unlike the interface panel, no setValueAt override is attached to this table.
        m_table = new AieCounterTablePanel(getResource());
        return m_table;
    }


    public Selectable getObject(int rowIdx) {
        // rowIdx is an underlying model row index into m_objects.
        return (Selectable) m_objects.get(rowIdx);
    }

    /**
     * Names a row object for the tile column. Any type other than a memory tile or a site
     * connection gives an empty string.
     */
    public static String getObjectName(Object obj) {
        if (obj instanceof AieMemTile) {
            return ((AieMemTile)obj).getName();
        } else if (obj instanceof AieSiteConnection) {
            return ((AieSiteConnection)obj).getName();
        } else {
            return "";
        }
    }

    @Override
    protected AieMetricSummary getMetricSummary(int rowIndex, AieMetric metric) {
        return null;
    }

    @Override
    protected boolean hasDataForColumn(AieCounterSummaryColumn columnType) {
        if (columnType.isAieSimOnly()) {
            return false;
        }
        if (columnType.equals(ProfileInfo.AieCounterSummaryColumn.SHOW_IN_CHART_COL) && noCharts()) {
            return false;
        }
        AieMetric metric = columnType.getMetric();
        if (metric == AieMetric.METRIC_UNKNOWN) {
            return true;
        }
        if (!ProfileAieHelper.getAieMetrics(m_data, m_tileType).contains(columnType.getMetric())) {
            return false;
        }
        return hasData(metric, columnType.getDirection());
    }

    /**
     * Scans every summary's metric entries. UNKNOWN_DIR matches an entry of the metric in any
     * direction. Otherwise the entry's direction, resolved for this tile type, must be equal; a
     * directed column shows only if at least one such entry resolves to its direction.
     */
    private boolean hasData(AieMetric metric, VitisDirection direction) {
        for (AieCounterSummary summary : m_data.getEntriesList()) {
            for (AieMetricSummary metricSummary : summary.getMetricSummariesList()) {
                if (!metricSummary.getMetric().equals(metric)) {
                    continue;
                }
                if (direction.equals(VitisDirection.UNKNOWN_DIR)) {
                    return true;
                }
                if (direction.equals(ProfileAieHelper.getDirection(metricSummary, m_tileType))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Finds the summary for one row object, metric and direction. Every metric cell is looked up
     * through this method.
     */
    protected AieMetricSummary getMetricSummary(Object obj, AieMetric metric, VitisDirection direction) {
        return ProfileAieHelper.getMetricSummaryForMemObject(getSummary(), obj, metric, direction);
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

    /**
     * Its constructor replaces the outer m_objects, so building a model rebuilds the row list from
     * m_counterSummaries.
     */
    private class AieMemoryTableModel extends AieCounterTableModel {

        public AieMemoryTableModel() {
            m_objects = new ArrayList<>();
            for (AieCounterSummary counterSummary : m_counterSummaries) {
                AieTile tile = counterSummary.getTile();
                for (AieMetricSummary metricSummary : counterSummary.getMetricSummariesList()) {
                    // Metric categories not shown for memory tiles add no row. The same object
                    // from several summaries gives a single row, in first-seen order.
                    if (!ProfileAieHelper.canShowAieMetric(AieTileType.MEMORY_TILE, metricSummary.getCategory())) {
                        continue;
                    }
                    Object obj = ProfileAieHelper.getSelectableMemObject(tile, metricSummary);
                    if (!m_objects.contains(obj)) {
                        m_objects.add(obj);
                    }
                }
            }
        }

        @Override
        public int getRowCount() {
            return m_objects.size();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            Object obj = m_objects.get(rowIndex);
            AieCounterSummaryColumn column = getAieColumn(columnIndex);
            switch (column) {
                case TILE:
                    return getObjectName(obj);
                case SHOW_IN_CHART_COL:
                    return m_objectsToChart.contains(obj);
                default:
                    AieMetric metric = column.getMetric();
                    AieMetricSummary metricSummary =
                        getMetricSummary(obj, metric, column.getDirection());
                    if (metricSummary != null) {
                        // Percent display takes precedence over the count setting. When no summary
                        // is found, the cell is null.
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
