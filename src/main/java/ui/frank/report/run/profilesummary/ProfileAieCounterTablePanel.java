/*
 * Abstract Swing table panel that lists AIE counter summary metrics for one tile type, with
 * subclasses choosing which objects are charted and supplying the concrete table model. The
 * constructor computes the visible column list before the model exists, because the model,
 * renderers, editor and tooltips all reach columns through getAieColumn by index. The model
 * constructor fills m_counterSummaries, and the metric renderer reads it by model row to colour
 * highlighted values red. Only the show-in-chart column is editable, and updateChart asks the
 * section's chart panel to reload when it is a counter chart panel.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.grid.TableColumnWidthKeeper;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.ToolTipSupport;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.data.vitis.protobuf.VitisUnit;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frank.report.helper.FrankReport;
import ui.frank.util.FrankUtils;
import ui.frank.util.ui.table.FrankNestedTableHeader;
import ui.frank.util.ui.table.FrankNestedTableHeaderRenderer;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.propeditor.CellHelpers;

public abstract class ProfileAieCounterTablePanel extends ProfileBaseTablePanel {
  protected Profile.AieCounterSummaryData m_data;
  protected AieCounterTableModel m_tableModel;
  protected ProfileSectionPanel m_sectionPanel;
  private FrankReport m_report;
  protected ProfileInfo.AieTileType m_tileType;
  /**
   * Visible columns in sorted order; a table column index is an index into this list.
   */
  private List<ProfileInfo.AieCounterSummaryColumn> m_columns;
  private boolean m_isAie2 = false;
  /**
   * Filled by the table model constructor; entry i backs model row i in getMetricSummary.
   */
  protected List<Profile.AieCounterSummary> m_counterSummaries = new ArrayList<>();

  ProfileAieCounterTablePanel(Profile.ProfileSummary summary, Profile.AieCounterSummaryData data, ProfileSectionPanel sectionPanel, FrankReport report, ProfileInfo.AieTileType tileType) {
    super(summary, (HResource) null);

    String tip = "AIE Counter Table";

    m_data = data;
    m_sectionPanel = sectionPanel;
    m_report = report;
    m_tileType = tileType;
    // Must run after m_data, m_sectionPanel and m_tileType are set, since hasDataForColumn and
    // noCharts read them, and before createTableModel, whose getColumnCount reads this list.
    m_columns = getColumns();
    m_isAie2 = ProfileAieHelper.isAie2(summary);

    initObjectsToChart();
    createToolbar();
    addSearchButton();
    addPercentButton();
    // A null report passes the cast and adds no button.
    addAddAieProfilingButton((ProfileSummaryReport) report, _toolBar);
    ProfileUtils.addAieHelpButton(getToolbar());

    m_tableModel = createTableModel();

    setModel(m_tableModel);

    sizeAllColumns();

    // Deferred to the event queue so the subclass constructor has finished before the abstract
    // update runs.
    SwingUtilities.invokeLater(() -> updateObjectsToChart());
  }

  protected abstract void initObjectsToChart();

  protected void updateChart() {
    if (noCharts()) {
      return;
    }

    JPanel chartPanel = m_sectionPanel.getChartPanel();
    if (chartPanel instanceof ProfileAieCounterChartPanel) {
      ((ProfileAieCounterChartPanel)chartPanel).updateSampleDataAndCharts();
    }
  }

  protected abstract void updateObjectsToChart();

  protected abstract String getObjectType();

  protected boolean isMaxObjects() {
    // A count equal to MAX_MODELS already counts as full.
    return objectsToChartCount() >= ProfileAieHelper.MAX_MODELS;
  }

  protected boolean isMinObjects() {
    return objectsToChartCount() == 1;
  }

  protected abstract int objectsToChartCount();

  protected void showMaxObjectsInfoMessage () {
    String msg = "Charts can display a maximum of " + ProfileAieHelper.MAX_MODELS + " " + getObjectType() + "s";
    FrankUtils.showInfoMessage(msg, "Add to Chart");
  }

  protected void showMinObjectsInfoMessage () {
    String msg = "Charts must display at least one " + getObjectType();
    FrankUtils.showInfoMessage(msg, "Remove from Chart");
  }

  protected abstract AieCounterTableModel createTableModel();

  /**
   * True when there is no section panel or the summary has no AIE chart data; this both skips
   * chart refreshes and drops the show-in-chart column from getColumns.
   */
  protected boolean noCharts () {
    if (m_sectionPanel == null) {
      return true;
    }
    // no chart data; don't add "Show In Chart" column & chart
    if (! ProfileAieHelper.hasAieChartData(getSummary())) {
      return true;
    }
    return false;
  }

  /**
   * Adds the button only for a non-null report that is not an archive; each click opens a new
   * AddAieProfilingDialog over the top-level frame.
   */
  public static void addAddAieProfilingButton(ProfileSummaryReport report, HToolBar toolbar) {
    if (report == null || report.isArchive()) {
      // archive reports can't add data
      return;
    }
    HToolBarButton addButton = toolbar.createButton("new", HIcon.ADD, "Add AI Engine Profiling Data", (HResource) null);
    addButton.addActionListener(e -> {
      AddAieProfilingDialog dlg = new AddAieProfilingDialog(FrankUtils.getTopLevelFrame(), report);
      dlg.showDialog();
    });
  }

  protected ProfileInfo.AieCounterSummaryColumn getAieColumn(int colIdx) {
    return m_columns.get(colIdx);
  }

  /**
   * Every column other than the chart checkbox and the tile name counts as a metric column.
   */
  private boolean isAieMetricColumn (int colIdx) {
    switch (getAieColumn(colIdx)) {
      case SHOW_IN_CHART_COL:
      case TILE:
        return false;
    }
    return true;
  }

  /**
   * Builds a new list on each call: enum values filtered by hasDataForColumn, then ordered by
   * SortAieCounterColumns rather than declaration order.
   */
  public List<ProfileInfo.AieCounterSummaryColumn> getColumns() {
    List<ProfileInfo.AieCounterSummaryColumn> columns = new ArrayList<>();
    for (ProfileInfo.AieCounterSummaryColumn value: ProfileInfo.AieCounterSummaryColumn.values()) {
      if (hasDataForColumn(value)) {
        columns.add(value);
      }
    }

    columns.sort(new ProfileAieHelper.SortAieCounterColumns());

    return columns;
  }

  /**
   * Sim-only columns are always dropped, the chart column is dropped when noCharts holds, metric
   * columns stay only if the helper finds data for that metric, tile type and direction, and any
   * other column, such as TILE, is kept.
   */
  protected boolean hasDataForColumn(ProfileInfo.AieCounterSummaryColumn columnType) {
    if (columnType.isAieSimOnly()) {
      return false;
    }
    if (columnType.equals(ProfileInfo.AieCounterSummaryColumn.SHOW_IN_CHART_COL) && noCharts()) {
      return false;
    }

    if (columnType.getMetric() != VitisObject.AieMetric.METRIC_UNKNOWN) {
      return ProfileAieHelper.hasData(columnType.getMetric(), m_data, m_tileType, columnType.getDirection());
    }

    return true;
  }

  /**
   * True as soon as any metric summary in any entry is highlighted and its category can be shown
   * for this tile type; null data or no entries give false.
   */
  public boolean isFailing () {
    if (m_data == null) {
      return false;
    }
    for (Profile.AieCounterSummary aieCounterSummary: m_data.getEntriesList()) {
      for (Profile.AieMetricSummary metricSummary: aieCounterSummary.getMetricSummariesList()) {
        if (ProfileAieHelper.canShowAieMetric(m_tileType, metricSummary.getCategory())) {
          if (metricSummary.getHighlight()) {
            return true;
          }
        }
      }
    }
    return false;
  }

  @Override
  public ProfileInfo.TableType getTableType() {
    return ProfileInfo.TableType.AIE_COUNTER;
  }

  @Override
  protected AbstractTableModel getTableModel() {
    return m_tableModel;
  }

  @Override
  public void initSelectableTable(Iterator ignored) {
    // no tree for summary tables
  }

  protected class AieCounterTablePanel extends ProfileBaseTable {

    public AieCounterTablePanel(HResource resource) {
      super(resource);
      setNestedTableHeader(true);
    }

    @Override
    public TableCellRenderer createTableColumnCellRenderer(int colIdx) {
      // SHOW_IN_CHART_COL gets a boolean renderer, TILE a renderer that treats every column as an
      // icon column, metric columns the colouring renderer below, and the rest the default.
      switch (getAieColumn(colIdx)) {
        case SHOW_IN_CHART_COL:
          return new CellHelpers.BooleanRenderer();
        case TILE:
          return new AbstractSelectableTablePanel.CellRenderer(ProfileAieCounterTablePanel.this) {
            @Override
            protected boolean isIconColumn(int column) {
              return true;
            }
          };
      }

      VitisObject.AieMetric metric = getAieColumn(colIdx).getMetric();
      if (metric != VitisObject.AieMetric.METRIC_UNKNOWN) {
        return new NameColumnRenderer(ProfileAieCounterTablePanel.this) {
          @Override
          protected void customizeStyledLabel(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
            super.customizeStyledLabel(table, value, selected, focus, row, column);

            // highlighted metrics are shown in red
            if (isAieMetricColumn(column) && value instanceof Number) {
              ProfileInfo.AieCounterSummaryColumn summaryColumn = getAieColumn(column);

              // The renderer gets a view row; the model may be wrapped for sorting or filtering,
              // so it is mapped to the actual model row before indexing m_counterSummaries.
              int modelRow = TableModelWrapperUtils.getActualRowAt(AieCounterTablePanel.this.getModel(), row);
              Profile.AieMetricSummary metricSummary = getMetricSummary(modelRow, summaryColumn.getMetric());

              // Black is set explicitly because the renderer is reused across cells, so red would
              // otherwise carry into the next one; non-numeric values keep the colour set by
              // super.
              Color color = (metricSummary != null && metricSummary.getHighlight()) ? Color.RED : Color.BLACK;
              setForeground(color);
            }
          }
        };
      }

      return super.createTableColumnCellRenderer(colIdx);
    }

    @Override
    public TableCellEditor createTableColumnCellEditor(int colIdx) {
      // Only the show-in-chart column gets an editor; every other column returns null.
      return getAieColumn(colIdx).equals(ProfileInfo.AieCounterSummaryColumn.SHOW_IN_CHART_COL) ? new CellHelpers.BooleanEditor() : null;
    }

    @Override
    protected ProfileInfo.TableType getTableType() {
      return ProfileAieCounterTablePanel.this.getTableType();
    }

    @Override
    public void columnAdded(TableColumnModelEvent e) {
      super.columnAdded(e);
      // New columns take their header from getColumnName, which may contain dots, so names are
      // re-applied in nested mode.
      if (isNestedTableHeader()) {
        initColumnNames();
      }
    }

    @Override
    public void setNestedTableHeader(boolean isNestedTableHeader) {
      super.setNestedTableHeader(isNestedTableHeader);

      // Re-applies names on every change of mode, including the call from this constructor.
      initColumnNames();
    }

    @Override
    public void createDefaultColumnsFromModel() {
      // detach the width keeper while the columns are recreated
      TableColumnWidthKeeper tcWidthKeeper = getTableColumnWidthKeeper();
      setTableColumnWidthKeeper(null);
      super.createDefaultColumnsFromModel();
      // Reattached only after the columns exist; names are then re-applied because recreated
      // columns again carry the dotted model names.
      setTableColumnWidthKeeper(tcWidthKeeper);
      initColumnNames();

      if (isNestedTableHeader()) {
        // force nestedTableHeader to update
        ((FrankNestedTableHeader) getTableHeader()).tableModelChanged(this);
      }
    }

    @Override
    protected JTableHeader createDefaultTableHeader() {
      if (isNestedTableHeader()) {
        JTableHeader th = new FrankNestedTableHeader(this);
        // The nested renderer wraps the header's own default renderer.
        th.setDefaultRenderer(new FrankNestedTableHeaderRenderer(th.getDefaultRenderer()));
        return th;
      }
      return super.createDefaultTableHeader();
    }

    /** make col names match the nested header setting */
    private void initColumnNames () {
      for (int i = 0; i < getColumnCount(); i++) {
        TableColumn aColumn = getColumnModel().getColumn(i);
        String colName = aColumn.getHeaderValue().toString();
        boolean hasDots = colName.indexOf('.') != -1;

        if (hasDots == isNestedTableHeader()) {
          colName = aColumn.getIdentifier().toString();
          if (hasDots) {
            colName = colName.substring(colName.lastIndexOf('.') + 1);
          }
          aColumn.setHeaderValue(colName);
        }
      }
    }

  }

  /**
   * Row is a model row; the helper may return null when the entry has no summary for the metric,
   * which the renderer treats as not highlighted.
   */
  protected Profile.AieMetricSummary getMetricSummary (int row, VitisObject.AieMetric metric) {
    Profile.AieCounterSummary entry = m_counterSummaries.get(row);
    return ProfileAieHelper.getMetricSummary(metric, entry.getMetricSummariesList());
  }

  protected abstract class AieCounterTableModel extends AbstractTableModel implements ToolTipSupport {

    /**
     * Fills the shared m_counterSummaries for this tile type, using the summary's throughput
     * direction.
     */
    public AieCounterTableModel() {
      VitisUnit.VitisDirection orientation = ProfileAieHelper.getThroughputDirection(getSummary());
      ProfileAieHelper.initMetrics(m_counterSummaries, getSummary(), m_tileType, orientation);
    }

    @Override
    public int getColumnCount() {
      return m_columns.size();
    }

    @Override
    public Class<?> getColumnClass(int colIdx) {
      ProfileInfo.AieCounterSummaryColumn column = getAieColumn(colIdx);
      switch (column) {
        case SHOW_IN_CHART_COL:
          return Boolean.class;
        case TILE:
          return String.class;
      }
      // Count metrics are Integer and all other metrics Float, so numeric columns are handled as
      // numbers rather than text.
      return column.isShowAsCount() ? Integer.class : Float.class;
    }

    @Override
    public String getColumnName(int colIdx) {
      ProfileInfo.AieCounterSummaryColumn column = getAieColumn(colIdx);
      // A column with metric set "Set" and title "Title" is named "Set.Title"; without a valid set
      // it is just "Title", and the title itself follows the percent toggle.
      String metricSet = Strings.isValid(column.getMetricSet()) ? column.getMetricSet() + "." : "";
      return metricSet + column.getTitle(showPercent());
    }

    @Override
    public boolean isCellEditable(int row, int col) {
      // No cell can be edited while a long task runs, which locks the chart checkboxes.
      if (HSystem.isLongTaskRunning()) {
        return false;
      }

      return getAieColumn(col).equals(ProfileInfo.AieCounterSummaryColumn.SHOW_IN_CHART_COL);
    }

    @Override
    public String getToolTipText(int colIdx) {
      ProfileInfo.AieCounterSummaryColumn column = getAieColumn(colIdx);
      // The tooltip follows the percent button state and whether the device is AIE2.
      return column.getTooltip(_percentButton.isSelected(), false, m_isAie2);
    }

  }

}
