/*
 * Builds a tree-table panel that lists the AI Engine array tiles and memory tiles of a compiled
 * solution, each added as a row with no parent. The columns are name, column, row, kernels and
 * buffers, followed by runtime profile metric columns when metrics exist. The constructor reads
 * profile data from the report's run summary, has the runtime metrics object derive its values,
 * installs the model, listens for selection events, loads the rows and then builds the toolbar.
 * Rows compute their cell values on demand from the compiler solution and the metrics. The percent
 * toggle switches the metric columns between raw and percent values.
 */
package ui.frank.report.build.aie.helper;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.ToolTipSupport;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import ui.data.Selectable;
import ui.data.vitis.protobuf.Profile;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frank.model.FrankSelectableType;
import ui.frank.model.aiengine.AieArrayTile;
import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieCoreSite;
import ui.frank.model.aiengine.AieMemTile;
import ui.frank.model.aiengine.AieMemoryBankColSite;
import ui.frank.model.aiengine.AieMemoryBuffer;
import ui.frank.model.aiengine.AieRuntimeProfileMetric;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.report.run.profilesummary.ProfileUtils;
import ui.frank.target.RunSummarySelectable;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.menu.SelectMenu;
import ui.utils.Strings;
import ui.utils.jide.hyperlink.BaseHyperlinkButton;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.toolbar.HToolBar;

public class AieTileTreeTable extends PASelectableTreeTablePanel {

    /**
     * Model column indices. Metric columns start at NUM_NO_METRICS_COL (5), so model column 7
     * holds metric index 2.
     */
    private final static int NAME_COL = 0;
    private final static int TILE_COL = 1;
    private final static int TILE_ROW = 2;
    private final static int KERNEL_COL = 3;
    private final static int BUFFER_COL = 4;
    private final static int NUM_NO_METRICS_COL = 5;

    /**
     * Suffix passed to the search button so its keyboard shortcut is registered for this table.
     */
    private final static String SHORTCUT_SUFFIX = "_aie_tiles_table";

    private final AieCompilerSolution m_compSolution;
    /**
     * Stays null unless the run summary carries AIE counter summary data.
     */
    private Profile.AieCounterSummaryData m_tileProfileData;
    private HCheckBox m_autoScrollCheckBox;
    private HToolBar m_toolBar;
    private HToggleButton m_percentButton;
    private AieCompileSolutionView m_tablesTabPanel;
    /**
     * Package-private because AieTileTreeTableClosure1x1 reads it through the closure. When it is
     * null, the model reports only the five fixed columns and no percent button is added.
     */
    AieRuntimeProfileMetric m_runtimeProfileMetric;

    /**
     * Metric values are generated before the model is set and loadAll runs, because the column
     * count and the row set both read the metrics. The toolbar is built last because it checks the
     * metrics to decide on the percent button.
     */
    public AieTileTreeTable(AieCompileSolutionView tablesPanel, HResource resource) {
        super(FrankUtils.getFrankTab(), true, resource);

        m_compSolution = tablesPanel.getAieCompileSol();
        m_tablesTabPanel = tablesPanel;

        Profile.ProfileSummary profileSummary = getProfileSummary();
        m_runtimeProfileMetric = m_compSolution.getRuntimeMetrics();
        // Values are generated only when the run summary, its counter data and the metrics object
        // are all present. Otherwise any metrics object is used as the solution supplied it.
        if ((profileSummary != null && profileSummary.hasAieCounterSummaryData() && m_runtimeProfileMetric != null)) {

            m_tileProfileData = profileSummary.getAieCounterSummaryData();
            m_runtimeProfileMetric.generateMetricValues(profileSummary, m_tileProfileData);
        }

        setModel(new AieTileTableModel());
        FrankUtils.getFrankTab().getSelection().addEventListener(this);
        loadAll();
        createToolbar();
    }

    public Profile.ProfileSummary getProfileSummary() {

        // Returns null when the report has no run summary selectable, which skips metric
        // generation in the constructor.
        RunSummarySelectable selectable = FrankReportUtils.getRunSummarySelectable(m_tablesTabPanel.getReport());
        return (selectable != null) ? selectable.getProfileSummary() : null;
    }

    /**
     * Kernel and buffer cells are the only editable cells. This lets the hyperlink editor receive
     * clicks in those two columns.
     */
    final boolean isHyperlink(int col) {

        return (col == KERNEL_COL || col == BUFFER_COL);
    }

    @Override
    protected SortableTable createTable() {

        // Assigns the inherited m_treeTable field, giving the closure a back reference to this
        // panel.
        m_treeTable = new AieTileTreeTableClosure(this, getResource());
        m_treeTable.setNestedTableHeader(true);

        return m_treeTable;
    }

    public HToolBar getToolbar() {
        return m_toolBar;
    }

    /**
     * Adds the search button and registers this panel as its search target. The percent toggle is
     * added only when metric types are available, followed by a separator and the help button.
     */
    private HToolBar createToolbar() {

        m_toolBar = new HToolBar("aie_instance_table", null, m_projTab);
        AbstractSearchablePanel.createSearchButton(m_toolBar, this, SHORTCUT_SUFFIX, false);
        AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), this);
        if ((m_runtimeProfileMetric != null) && !m_runtimeProfileMetric.getAvailableTypes().isEmpty()) {
            addPercentButton();
        }

        m_toolBar.addSeparator();
        ProfileUtils.addAieHelpButton(m_toolBar);

        m_toolBar.updateToolbar();
        return m_toolBar;
    }

    protected void addPercentButton() {

        // Toggling fires a structure change so that column names, classes, tooltips and cell
        // values are all re-read with the new isShowPercent state. The columns are then resized to
        // fit the new content.
        m_percentButton = m_toolBar.createPercentToggleButtonWithCustomAction((ActionEvent e) -> {
            ((AbstractTableModel) m_treeTable.getModel()).fireTableStructureChanged();
            sizeAllColumns();
        });
        m_toolBar.addSeparator();
    }

    /**
     * Returns false when there is no percent button, so metric cells then show raw values.
     */
    private boolean isShowPercent() {
        return (m_percentButton != null) && m_percentButton.isSelected();
    }

    @Override
    protected void initPopup(JPopupMenu p) {

        AieViewMenu menu = new AieViewMenu(m_compSolution);
        p.add(menu.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE));
        p.add(menu.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE_PORT));
        p.add(menu.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_BUFFER_INSTANCE));

        // The SelectMenu is built from the current selection and is used here only to add the
        // highlight command.
        SelectMenu selectMenu = new SelectMenu(getProjectTab(), getSelectedObjects(), true);

        p.add(menu.getUnselectAll());

        p.addSeparator();
        selectMenu.addHighlightCommand(p, getSelectedObjects());
        p.add(menu.getUnhighlightSelection());
        p.add(menu.getUnhighlightAll());

    }

    /**
     * Clears the model and collects distinct tiles in hash sets, so a tile reached through cores,
     * buffers and metrics yields one row. Tiles are sorted by column and then row. All array tile
     * rows are added before all memory tile rows. The adjusting flag brackets the row additions.
     */
    public void loadAll() {

        m_treeTableModel.clear();
        m_treeTableModel.setAdjusting(true);

        HashSet<AieArrayTile> tiles = new HashSet();
        HashSet<AieMemTile>  memTiles = new HashSet();
        if (m_compSolution.getAssignedCoreInstances() != null) {
            // Each core site that has assigned core instances becomes an array tile.
            for (AieCoreSite AieCoreSite : m_compSolution.getAssignedCoreInstances().keySet()) {
                tiles.add(new AieArrayTile(AieCoreSite));
            }
        }

        if (m_compSolution.getAssignedBuffers() != null) {
            for (AieMemoryBankColSite site : m_compSolution.getAssignedBuffers().keySet()) {
                // Buffer sites are split by kind: memory-tile banks become AieMemTile rows, and
                // the other sites become AieArrayTile rows at the same column and row.
                if (!site.isMemTile()) {
                    tiles.add(new AieArrayTile(site.getCol(), site.getRow()));
                } else {
                    memTiles.add(new AieMemTile(site.getCol(), site.getRow()));
                }
            }
        }

        if (m_runtimeProfileMetric != null) {

            // Tiles that have metrics but no kernels or buffers still get a row.
            tiles.addAll(m_runtimeProfileMetric.getAllTileMetrics().keySet());
        }

        ArrayList<AieArrayTile> sorted = new ArrayList(tiles);
        // Orders by column, then by row. For example, (2,1) comes before (2,3), which comes before
        // (3,0). Zero is returned only for tiles that are equal.
        sorted.sort(new Comparator<AieArrayTile>() {

            @Override
            public int compare(AieArrayTile o1, AieArrayTile o2) {
                if (o1.equals(o2)) {
                    return 0;
                }
                if (o1.getCol() != o2.getCol()) {
                    return (o1.getCol() < o2.getCol()) ? -1 : 1;
                }
                return (o1.getRow() < o2.getRow()) ? -1 : 1;
            }
        });

        for (AieArrayTile tile : sorted) {

            addRow(null, new TileRow(tile), true);
        }
        
        
        if (m_runtimeProfileMetric != null) {

            tiles.addAll(m_runtimeProfileMetric.getAllTileMetrics().keySet());
        }

        ArrayList<AieMemTile> sortedMemTiles = new ArrayList(memTiles);
        sortedMemTiles.sort(new Comparator<AieMemTile>() {

            @Override
            public int compare(AieMemTile o1, AieMemTile o2) {
                if (o1.equals(o2)) {
                    return 0;
                }
                if (o1.getCol() != o2.getCol()) {
                    return (o1.getCol() < o2.getCol()) ? -1 : 1;
                }
                return (o1.getRow() < o2.getRow()) ? -1 : 1;
            }
        });

        // Memory tile rows follow every array tile row, using the same column-then-row order.
        for (AieMemTile tile : sortedMemTiles) {

            addRow(null, new MemTileRow(tile), true);
        }
          
        
        m_treeTableModel.setAdjusting(false);

        // Expand all nodes if not in Incognito Mode.
        if ( !(m_tablesTabPanel.getReport().isIncognitoMode()) ) {
            expandAll();
            sizeAllColumns();
        }

    }

    private boolean isAieRunSummary() {

        // Returns false when there is no tables panel. The result only changes the metric tooltip
        // text.
        return (m_tablesTabPanel != null) && m_tablesTabPanel.getReport().isAieRunSummary();
    }

    /**
     * The common base lets the model be typed over both row kinds.
     */
    private abstract class TileTableRow extends HTreeTableRow {
    }

    class TileRow extends TileTableRow {

        private AieArrayTile m_tile;

        public TileRow(AieArrayTile tile) {

            m_tile = tile;
        }

        public AieArrayTile getTile() {
            return m_tile;
        }

        @Override
        public String getName(boolean showCount) {
            return m_tile.getName();
        }

        /**
         * The name column returns the row itself, so the name renderer receives the row object.
         * The fixed columns return the tile's coordinates. Other columns fall through to the
         * metric lookup after the switch.
         */
        @Override
        public Object getRowValueAt(int col) {
            switch (col) {
                case NAME_COL:
                    return this;
                case TILE_COL:
                    return m_tile.getCol();
                case TILE_ROW:
                    return m_tile.getRow();
                case KERNEL_COL:
                    // One instance shows its kernel name, or the instance name if the solution has
                    // no kernel name for it. Several instances show their count, so three
                    // instances display 3. No entry shows an empty string.
                    ArrayList<AieBlockInstance> arr = m_compSolution.getAssignedCoreInstances().get(new AieCoreSite(m_tile));
                    if (arr != null) {
                        if (arr.size() == 1) {
                            String val = m_compSolution.getKernelNames(arr.get(0));
                            if ( val == null ) {
                                val = arr.get(0).getName();
                            }
                            return val;
                        } else {
                            return arr.size();
                        }
                    }
                    return "";
                case BUFFER_COL:
                    // Buffers follow the same rule as kernels: one buffer shows its name, several
                    // show their count, and none shows an empty string.
                    ArrayList<AieMemoryBuffer> buffers = m_compSolution.getAssignedBuffers(m_tile.getCol(), m_tile.getRow());
                    if (buffers.size() > 0) {
                        if (buffers.size() == 1) {
                            return buffers.get(0).getName();
                        } else {
                            return buffers.size();
                        }
                    }
                    return "";
            }

            // The metric index is the column minus 5, so column 6 reads available type 1 for this
            // tile. A tile with no metric entry, or no value for that type, shows 0.
            int metric = col - NUM_NO_METRICS_COL;
            AieRuntimeProfileMetric.MetricType metricType = m_runtimeProfileMetric.getAvailableTypes().get(metric);
            AieRuntimeProfileMetric.MetricValue metricValue = m_runtimeProfileMetric.getAllTileMetrics().get(m_tile);
            if (metricValue != null) {
                boolean isPercent = isShowPercent();
                Float value = metricValue.getMetricValue(metricType, isPercent);
                if (value != null) {
                    // Percent mode and non-count types keep the Float. Counters and show-as-count
                    // types are truncated to an int, so 12.7 becomes 12. This matches the column
                    // class that the model reports.
                    if (isPercent || !metricType.isCounter() && !metricType.isShowAsCount()) {
                        return value;
                    } else {
                        return value.intValue();
                    }
                }
            }

            return 0;
        }

        @Override
        public Selectable getSelectable() {
            return m_tile;
        }

        @Override
        public boolean isCellEditable(int columnIndex) {
            return isHyperlink(columnIndex);
        }
    }

    /**
     * Works like TileRow but reads the memory-tile data. Kernels come from the memtile instance
     * map, keyed by the tile itself and shown by instance name only. Buffers come from the memtile
     * buffer lookup, and metrics come from getMemTileMetrics.
     */
    private class MemTileRow extends TileTableRow {

        private AieMemTile m_tile;

        public MemTileRow(AieMemTile tile) {

            m_tile = tile;
        }

        public AieMemTile getTile() {
            return m_tile;
        }

        @Override
        public String getName(boolean showCount) {
            return m_tile.getName();
        }

        @Override
        public Object getRowValueAt(int col) {
            switch (col) {
                case NAME_COL:
                    return this;
                case TILE_COL:
                    return m_tile.getCol();
                case TILE_ROW:
                    return m_tile.getRow();
                case KERNEL_COL:
                    ArrayList<AieBlockInstance> arr = m_compSolution.getAssignedMemtileInstances().get(m_tile);
                    if (arr != null) {
                        if (arr.size() == 1) {
                            return arr.get(0).getName();
                        } else {
                            return arr.size();
                        }
                    }
                    return "";
                case BUFFER_COL:
                    ArrayList<AieMemoryBuffer> buffers = m_compSolution.getAssignedMemTileBuffers(m_tile.getCol(), m_tile.getRow());
                    if (buffers.size() > 0) {
                        if (buffers.size() == 1) {
                            return buffers.get(0).getName();
                        } else {
                            return buffers.size();
                        }
                    }
                    return "";
            }

            int metric = col - NUM_NO_METRICS_COL;
            AieRuntimeProfileMetric.MetricType metricType = m_runtimeProfileMetric.getAvailableTypes().get(metric);
            AieRuntimeProfileMetric.MetricValue metricValue = m_runtimeProfileMetric.getMemTileMetrics().get(m_tile);
            if (metricValue != null) {
                boolean isPercent = isShowPercent();
                Float value = metricValue.getMetricValue(metricType, isPercent);
                if (value != null) {
                    if (isPercent || !metricType.isCounter() && !metricType.isShowAsCount()) {
                        return value;
                    } else {
                        return value.intValue();
                    }
                }
            }

            return 0;
        }

        @Override
        public Selectable getSelectable() {
            return m_tile;
        }

        @Override
        public boolean isCellEditable(int columnIndex) {
            return isHyperlink(columnIndex);
        }
    }

    /**
     * The column count is five plus the number of tile-table column metrics.
     */
    private class AieTileTableModel extends HTreeTableModel<TileTableRow> implements ToolTipSupport {

        @Override
        public int getColumnCount() {

            if (AieTileTreeTable.this.m_runtimeProfileMetric == null) {
                return NUM_NO_METRICS_COL;
            }

            return NUM_NO_METRICS_COL + AieTileTreeTable.this.m_runtimeProfileMetric.getTileTableColumnMetrics().size();
        }

        @Override
        public String getColumnName(int column) {

            switch (column) {
                case NAME_COL:
                    return "Tile";
                case TILE_COL:
                    return "Column";
                case TILE_ROW:
                    return "Row";
                case KERNEL_COL:
                    return "Kernels";
                case BUFFER_COL:
                    return "Buffers";
            }

            // A metric header is the metric set name and a dot, when the set name is valid,
            // followed by the title. For example, set "S" and title "T" give "S.T". The title
            // depends on percent mode.
            int metric = column - NUM_NO_METRICS_COL;
            AieRuntimeProfileMetric.MetricType metricType = AieTileTreeTable.this.m_runtimeProfileMetric.getTileTableColumnMetrics().get(metric);
            String hierTitle = (Strings.isValid(metricType.getMetricSet())) ? metricType.getMetricSet() + "." : "";
            return hierTitle + metricType.getTitle(isShowPercent(), m_compSolution);
        }

        public String getToolTipText(int column) {

            switch (column) {
                case NAME_COL:
                    return "AI Engine Tile [Column, Row]";
                case TILE_COL:
                    return "Column of the tile in AI Engine array";
                case TILE_ROW:
                    return "Row of the tile in AI Engine array";
                case KERNEL_COL:
                    return "Kernels associated with this tile";
                case BUFFER_COL:
                    return "Buffers assigned to the memory banks of this tile";
            }

            // The metric tooltip also depends on percent mode and on whether the report is an AIE
            // run summary.
            int metric = column - NUM_NO_METRICS_COL;
            AieRuntimeProfileMetric.MetricType metricType = m_runtimeProfileMetric.getTileTableColumnMetrics().get(metric);
            return metricType.getTooltip(isShowPercent(), isAieRunSummary(), m_compSolution);
        }

        /**
         * Metric columns report Integer only when not in percent mode and the type is a counter or
         * show-as-count. Otherwise they report Float, which matches the values getRowValueAt
         * returns. Kernel and buffer columns are Object because they hold either a name String or
         * an Integer count. The name column falls to String.
         */
        @Override
        public Class<?> getColumnClass(int columnIndex) {
            if (columnIndex >= NUM_NO_METRICS_COL) {
                int metric = columnIndex - NUM_NO_METRICS_COL;
                AieRuntimeProfileMetric.MetricType metricType = m_runtimeProfileMetric.getTileTableColumnMetrics().get(metric);
                return !isShowPercent() && (metricType.isCounter() || metricType.isShowAsCount()) ? Integer.class
                        : Float.class;
            }

            switch (columnIndex) {
                case TILE_COL:
                case TILE_ROW:
                    return Integer.class;
                case KERNEL_COL:
                case BUFFER_COL:
                    return Object.class;
            }
            return String.class;
        }

    }

    /**
     * Hyperlink renderer and editor for the kernel and buffer cells. Before each create or
     * configure call, initSelectable recomputes m_col for that cell, and a click replaces the
     * global selection with those objects.
     */
    public class SelectedTileColRenderer extends HyperlinkTableCellEditorRenderer {

        public ArrayList<Selectable> m_col;

        public SelectedTileColRenderer() {
            setActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Uses m_col as set by the most recent initSelectable call, which is the one
                    // for the cell being edited.
                    FrankUtils.getFrankTab().getSelection().replace(m_col.iterator(), this);
                }
            });
        }

        /**
         * Fills m_col with the kernel instances or buffers behind the cell, choosing the
         * array-tile or memory-tile lookups by row type. A missing list leaves m_col empty. For
         * any other column, m_col keeps its previous contents.
         */
        private void initSelectable(int row, int col) {

            if (AieTileTreeTable.this.m_treeTable.getRowAt(row) instanceof TileRow) {
                TileRow tileRow = (TileRow) AieTileTreeTable.this.m_treeTable.getRowAt(row);
                AieArrayTile tile = (AieArrayTile) tileRow.getSelectable();

                // The view index is converted to a model index so the check still works after the
                // user reorders columns.
                int modelCol = AieTileTreeTable.this.m_treeTable.convertColumnIndexToModel(col);
                if (modelCol == KERNEL_COL) {
                    ArrayList<AieBlockInstance> insts = m_compSolution.getAssignedCoreInstances().get(new AieCoreSite(tile));
                    m_col = new ArrayList<Selectable>();
                    if (insts != null) {
                        m_col.addAll(insts);
                    }
                } else if (modelCol == BUFFER_COL) {
                    ArrayList<AieMemoryBuffer> bufs = m_compSolution.getAssignedBuffers(tile.getCol(), tile.getRow());
                    m_col = new ArrayList<Selectable>();
                    if (bufs != null) {
                        m_col.addAll(bufs);
                    }
                }
            } else if (AieTileTreeTable.this.m_treeTable.getRowAt(row) instanceof MemTileRow) {
                MemTileRow tileRow = (MemTileRow) AieTileTreeTable.this.m_treeTable.getRowAt(row);
                AieMemTile tile = (AieMemTile) tileRow.getSelectable();

                int modelCol = AieTileTreeTable.this.m_treeTable.convertColumnIndexToModel(col);
                if (modelCol == KERNEL_COL) {
                    ArrayList<AieBlockInstance> insts = m_compSolution.getAssignedMemtileInstances().get(tile);
                    m_col = new ArrayList<Selectable>();
                    if (insts != null) {
                        m_col.addAll(insts);
                    }
                } else if (modelCol == BUFFER_COL) {
                    ArrayList<AieMemoryBuffer> bufs = m_compSolution.getAssignedMemTileBuffers(tile.getCol(), tile.getRow());
                    m_col = new ArrayList<Selectable>();
                    if (bufs != null) {
                        m_col.addAll(bufs);
                    }
                }
            }
        }

        @Override
        public Component createTableCellEditorRendererComponent(JTable table, int row,
                int column) {
            initSelectable(row, column);
            return new BaseHyperlinkButton(2);
        }

        @Override
        public void configureTableCellEditorRendererComponent(JTable table,
                Component editorRendererComponent, boolean forRenderer, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            initSelectable(row, column);
            super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value,
                    isSelected, hasFocus, row, column);
        }

    }

}
