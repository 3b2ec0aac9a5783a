/*
 * Shows one table row per AIE tile whose counter summary carries at least one metric for the
 * panel's tile type, and lets the user choose which of those tiles the chart draws.
 * initObjectsToChart fills m_counterSummaries and seeds m_tilesToChart. The checkbox column, the
 * popup's Add and Remove items and updateObjectsToChart all change that set and then call
 * updateChart. The table model reads rows from m_counterSummaries and gets the checkbox state from
 * membership in m_tilesToChart.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import ui.data.Selectable;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.aiengine.AieArrayTile;
import ui.frank.report.helper.FrankReport;
import ui.menu.HMenuItem;
import ui.utils.jide.table.HTable;

public class ProfileAieTileTablePanel extends ProfileAieCounterTablePanel {
  /**
   * Tiles currently drawn in the chart; updateObjectsToChart can replace the whole set with the
   * chart panel's own set.
   */
  private Set<VitisObject.AieTile> m_tilesToChart;  // tiles to chart

  ProfileAieTileTablePanel(Profile.ProfileSummary summary, Profile.AieCounterSummaryData data,
                               ProfileSectionPanel sectionPanel, FrankReport report, ProfileInfo.AieTileType tileType) {
    super(summary, data, sectionPanel, report, tileType);
  }

  @Override
  protected String getObjectType() {
    return "tile";
  }

  @Override
  protected void initObjectsToChart() {
    // Recreated on every call, so any earlier chart selection is discarded.
    m_tilesToChart = new HashSet<>();
    List<VitisObject.AieMetric> aieMetrics = ProfileAieHelper.getAieMetrics(m_data, m_tileType);
    for (Profile.AieCounterSummary counterSummary: m_data.getEntriesList()) {
      // An entry is kept when any of its metric summaries matches a tile-type metric, and the
      // inner loop stops at the first match; for example, with metrics {A, B} an entry holding
      // summaries for C and B is kept.
      boolean hasMetric = false;
      for (Profile.AieMetricSummary metricSummary: counterSummary.getMetricSummariesList()) {
        if (aieMetrics.contains(metricSummary.getMetric())) {
          hasMetric = true;
          break;
        }
      }
      if (hasMetric) {
        m_counterSummaries.add(counterSummary);
        // add up to max to chart (unless no charts)
        if (!noCharts() && !isMaxObjects()) {
          m_tilesToChart.add(counterSummary.getTile());
        }
      }
    }
  }

  @Override
  protected int objectsToChartCount() {
    return m_tilesToChart.size();
  }

  @Override
  protected ProfileAieCounterTablePanel.AieCounterTableModel createTableModel() {
    return new AieTileTableModel();
  }

  @Override
  protected HTable createTable() {
    m_table = new ProfileAieCounterTablePanel.AieCounterTablePanel(getResource()) {
      @Override
      public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Only the chart checkbox column is handled here; since super.setValueAt is never called,
        // edits to any other column do nothing.
        if (getAieColumn(columnIndex).equals(ProfileInfo.AieCounterSummaryColumn.SHOW_IN_CHART_COL)) {
          // The view row is turned into a model row and then unwrapped through the JIDE wrapper
          // models, so a sorted or filtered table still indexes the right entry in
          // m_counterSummaries.
          int modelRowIndex = convertRowIndexToModel(rowIndex);
          modelRowIndex = TableModelWrapperUtils.getActualRowAt(getModel(), modelRowIndex);
          Profile.AieCounterSummary entry = m_counterSummaries.get(modelRowIndex);
          Boolean bValue = (Boolean) aValue;
          if (bValue) {
            // When a limit is hit, an info message is shown and the method returns before
            // updateChart, leaving the set unchanged.
            if (isMaxObjects()) {
              showMaxObjectsInfoMessage();
              return;
            }
            m_tilesToChart.add(entry.getTile());
          }
          else {
            if (isMinObjects()) {
              showMinObjectsInfoMessage();
              return;
            }
            m_tilesToChart.remove(entry.getTile());
          }
          updateChart();
        }
      }
    };
    return m_table;
  }

  /**
   * Synchronizes the tiles to chart with the tiles shown in the section's chart panel.
   */
  @Override
  protected void updateObjectsToChart() {
    if (noCharts()) {
      return;
    }
    JPanel chartPanel = m_sectionPanel.getChartPanel();
    // Only a tile chart panel supplies a tile set; for any other panel type the current selection
    // is kept.
    if (chartPanel instanceof ProfileAieTileChartPanel) {
      ProfileAieTileChartPanel aieChartPanel = (ProfileAieTileChartPanel) chartPanel;
      m_tilesToChart = aieChartPanel.getTilesToShow();
      updateChart();
    }
  }

  @Override
  public Selectable getObject(int rowIdx) {
    // rowIdx indexes m_counterSummaries directly, so callers must pass a model row, not a view
    // row.
    return ProfileAieHelper.getSelectableTile(m_counterSummaries.get(rowIdx).getTile());
  }

  @Override
  protected void initPopup(JPopupMenu p) {
    if (noCharts()) {
      return;
    }
    List<VitisObject.AieTile> tiles = new ArrayList<>();
    // Each selected object is matched to a summary tile by column and row; objects that are not
    // AieArrayTile keep -1 and are skipped, and each selection adds at most its first matching
    // tile.
    for (Selectable selectable: getSelectedModelObjects()) {
      int column = -1, row = -1;
      if (selectable instanceof AieArrayTile) {
        AieArrayTile aieTile = (AieArrayTile) selectable;
        column = aieTile.getCol();
        row = aieTile.getRow();
      }
      if (column >= 0 && row >= 0) {
        for (Profile.AieCounterSummary counterSummary: m_counterSummaries) {
          VitisObject.AieTile tile = counterSummary.getTile();
          if (tile.getColumn() == column && tile.getRow() == row) {
            tiles.add(tile);
            break;
          }
        }
      }
    }
    if (!tiles.isEmpty()) {
      // Add is enabled when any selected tile is missing from the chart, and Remove when any is
      // present; with two selected tiles, one charted and one not, both items are enabled.
      boolean present = false;
      boolean missing = false;
      for (VitisObject.AieTile tile: tiles) {
        if (m_tilesToChart.contains(tile)) {
          present = true;
        }
        else {
          missing = true;
        }
      }
      p.add(getAddToChart(tiles, missing));
      p.add(getRemoveFromChart(tiles, present));
    }
  }

  // add tiles to or remove tiles from the chart
  private void chartTiles(Collection<VitisObject.AieTile> tiles, boolean show) {
    boolean showMaxMessage = false;
    boolean showMinMessage = false;
    // The loop stops at the first tile that would break the max or min limit, so earlier tiles are
    // applied and later ones are not. The table and chart are then refreshed once, and at most one
    // message is shown.
    for (VitisObject.AieTile tile: tiles) {
      if (show) {
        // add to chart
        if (!isMaxObjects()) {
          m_tilesToChart.add(tile);
        }
        else {
          showMaxMessage = true;
          break;
        }
      }
      else {
        // remove from chart
        if (!isMinObjects()) {
          m_tilesToChart.remove(tile);
        }
        else {
          showMinMessage = true;
          break;
        }
      }
    }
    m_tableModel.fireTableDataChanged();
    updateChart();
    if (showMaxMessage) {
      showMaxObjectsInfoMessage();
    }
    else if (showMinMessage) {
      showMinObjectsInfoMessage();
    }
  }

  public HMenuItem getAddToChart(Collection<VitisObject.AieTile> tiles, boolean enabled) {
    HMenuItem item = new HMenuItem("Add to Chart", FrankResource.ProfileAieCounterTablePanel_ADD_TO_CHART);
    item.setEnabled(enabled);
    // The listener captures the tile list built when the popup opened.
    item.addActionListener(e -> {
      chartTiles(tiles, true);
    });
    return item;
  }

  public HMenuItem getRemoveFromChart(Collection<VitisObject.AieTile> tiles, boolean enabled) {
    HMenuItem item = new HMenuItem("Remove from Chart", FrankResource.ProfileAieCounterTablePanel_REMOVE_FROM_CHART);
    item.setEnabled(enabled);
    item.addActionListener(e -> {
      chartTiles(tiles, false);
    });
    return item;
  }

  /**
   * Row order follows m_counterSummaries, which matches the order used by setValueAt and
   * getObject.
   */
  private class AieTileTableModel extends AieCounterTableModel {
    public AieTileTableModel() {
    }

    @Override
    public int getRowCount() {
      return m_counterSummaries.size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
      Profile.AieCounterSummary counterSummary = m_counterSummaries.get(rowIndex);
      VitisObject.AieTile tile = counterSummary.getTile();
      ProfileInfo.AieCounterSummaryColumn column = getAieColumn(columnIndex);
      switch (column) {
        case TILE:
          return ProfileAieHelper.getSelectableTile(tile).getName();
        case SHOW_IN_CHART_COL:
          // The checkbox value is just membership in the chart set, so any change to the set shows
          // up after the table is refreshed.
          return m_tilesToChart.contains(tile);
        default:
          VitisObject.AieMetric metric = column.getMetric();
          Profile.AieMetricSummary metricSummary = ProfileAieHelper.getMetricSummary(metric, counterSummary.getMetricSummariesList());
          if (metricSummary != null) {
            // Percent mode takes precedence; otherwise the column decides between total cycles and
            // total value. A null is returned when the entry has no summary for the column's
            // metric.
            if (showPercent()) {
              return metricSummary.getPercent();
            }
            else if (column.isShowAsCount()) {
              return metricSummary.getTotalCycles();
            }
            else {
              return metricSummary.getTotalValue();
            }
          }
      }
      return null;
    }
  }
}
