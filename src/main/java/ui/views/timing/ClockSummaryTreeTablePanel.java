/*
 * Shows clocks as rows in a filterable, sortable tree table, filled from either a flat list of
 * clocks or a clock hierarchy result. Each load builds a fresh model through createTreeTableModel,
 * installs it with setModel, adds rows with addRow, then expands the tree and sizes the columns.
 * In the flat form each clock with sources gets a sources folder row holding one row per source.
 * In the hierarchical form child clocks are nested under their parent clock recursively. The inner
 * table class and the name renderer read m_treeTableModel to turn column numbers into column ids,
 * so that field has to track the installed model.
 */
package ui.views.timing;

import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.ahier.AHElement;
import ui.data.common.HFolder;
import ui.data.netlist.InstTerm;
import ui.data.timing.Clock;
import ui.data.timing.TimingSumClockFreqResult;
import ui.dlg.common.Filterable;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.jide.table.HTableColumnChooserPopupMenuCustomizer;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.views.FloorplanTab;

@SuppressWarnings("serial")
public class ClockSummaryTreeTablePanel extends PASelectableTreeTablePanel
{
    public ClockSummaryTreeTablePanel(FloorplanTab projTab, Vector<Clock> clocks)
    {
        super(projTab, true, PAResourceAtoD.ClockSummaryTreeTablePanel_CLOCK_SUMMARY_TREE_TABLE);
        String tip = "Clock summary tree table";
        this.setClocks(clocks);
        // OR mode: a row passes when any active filter matches it, not only when all of them do.
        this.getFilterableTableModel().setAndMode(false);
    }

    public ClockSummaryTreeTablePanel(FloorplanTab projTab, TimingSumClockFreqResult clocks)
    {
        super(projTab, true, PAResourceAtoD.ClockSummaryTreeTablePanel_CLOCK_SUMMARY_TREE_TABLE);
        this.setClocks(clocks);
        this.getFilterableTableModel().setAndMode(false);
    }

    public String getTableColumnPreferenceKey()
    {
        return "CLOCKSUM_TREE_TABLE";
    }

    protected AbstractClockSummaryTreeTableModel createTreeTableModel()
    {
        // The anonymous model hides column ids 4 and 5. Column numbers then differ from column
        // ids, which is why later code converts between them with getColumnId and getColumnNumber.
        return new AbstractClockSummaryTreeTableModel(this.getProjectTab().getFloorplan(), new ArrayList<>())
        {
            @Override
            protected boolean isColumnSupported(int columnId)
            {
                // The sources and attributes columns are not shown
                return columnId != 5 && columnId != 4;
            }
        };
    }

    public void setClocks(Vector<Clock> clocks)
    {
        // A null list clears the table. An empty list still builds and installs a new, empty
        // model.
        if (clocks == null)
        {
            this.clearTable();
        }
        else
        {
            this.loadClocks(clocks);
            this.expandAll();
            this.sizeAllColumns();
        }
    }

    public void setClocks(TimingSumClockFreqResult res)
    {
        // A result with no clocks is treated the same as a null result.
        if (res == null || res.totalClockCount() <= 0)
        {
            this.clearTable();
        }
        else
        {
            this.loadClocks(res);
            this.expandAll();
            this.sizeAllColumns();
        }
    }

    private void loadClocks(Vector<Clock> clocks)
    {
        // Each load replaces the model, so rows from an earlier load are dropped with the old
        // model. The field is assigned before setModel, so lookups through m_treeTableModel during
        // and after installation see the new model.
        AbstractClockSummaryTreeTableModel model = this.createTreeTableModel();
        m_treeTableModel = model;
        setModel(model);

        for (Clock clock : clocks)
        {
            ClockSummaryTreeTableRow nameRow = new ClockSummaryTreeTableRow(ClockSummaryTreeTableRow.CLOCK_ROW, clock, model);
            this.addRow(null, nameRow);
            int sourceCount = clock.getSourceCount();

            // A clock without sources gets no folder and stays a leaf row directly under the root.
            HFolder sourcesFolder = sourceCount > 0 ? new HFolder(RDISelectableType.NONE, "sources") : null;
            if (sourcesFolder != null)
            {
                // The count starts at 0 and rises once per source row added, so it equals the
                // number of source rows. For example, 3 sources give 3.
                sourcesFolder.setCount(0);
                ClockSummaryTreeTableRow sourcesRow = new ClockSummaryTreeTableRow(ClockSummaryTreeTableRow.SOURCES_FOLDER_ROW, sourcesFolder, model);
                this.addRow(nameRow, sourcesRow);

                for (int j = 0; j < sourceCount; ++j)
                {
                    AHElement rowData = clock.getSourceAt(j);
                    ClockSummaryTreeTableRow srcRow = new ClockSummaryTreeTableRow(ClockSummaryTreeTableRow.SOURCE_ROW, rowData, model);
                    this.addRow(sourcesRow, srcRow);
                    sourcesFolder.incrCount();
                }
            }
        }
    }

    private void loadClocks(TimingSumClockFreqResult res)
    {
        AbstractClockSummaryTreeTableModel model = this.createTreeTableModel();
        m_treeTableModel = model;
        setModel(model);

        int rootElemCount = res.rootElemCount();
        for (int i = 0; i < rootElemCount; ++i)
        {
            // Positions 0..rootElemCount-1 are mapped to clock indices in the result, so each root
            // row's clock comes from rootElemIndex rather than from i.
            int rootElemIndex = res.rootElemIndex(i);
            Clock rootClock = res.getClockAt(rootElemIndex);
            ClockSummaryTreeTableRow clockRow = new ClockSummaryTreeTableRow(ClockSummaryTreeTableRow.CLOCK_ROW, rootClock, model);
            this.addRow(null, clockRow);
            this.parseChildClocks(res, rootElemIndex, clockRow, model);
        }
    }

    /**
     * Depth-first walk. Each child clock row is added under its parent before its own children are
     * visited, and the recursion stops at clocks whose childElemCount is 0.
     */
    private void parseChildClocks(TimingSumClockFreqResult res, final int parentElemIndex, final ClockSummaryTreeTableRow parentRow,
            final AbstractClockSummaryTreeTableModel model)
    {
        int childElemCount = res.childElemCount(parentElemIndex);
        for (int i = 0; i < childElemCount; ++i)
        {
            int childElemIndex = res.childElemIndex(parentElemIndex, i);
            Clock childClock = res.getClockAt(childElemIndex);
            ClockSummaryTreeTableRow childRow = new ClockSummaryTreeTableRow(ClockSummaryTreeTableRow.CLOCK_ROW, childClock, model);
            this.addRow(parentRow, childRow);
            parseChildClocks(res, childElemIndex, childRow, model);
        }
    }

    @Override
    public Filterable getFilterable()
    {
        return super.getFilterable();
    }

    @Override
    protected SortableTable createTable()
    {
        m_treeTable = new ClockSummaryTreeTable(this.getResource());
        return m_treeTable;
    }

    private class ClockSummaryTreeTable extends HTreeTable
    {
        public ClockSummaryTreeTable(HResource resource)
        {
            super(resource);
        }

        @Override
        public void autoResized()
        {
            // Caps the name column after an automatic resize. On an unscaled display a width of
            // 420 is above 350, so the preferred width becomes 300. A width of 340 is left
            // unchanged.
            TableColumn column = this.columnModel.getColumn(0);
            if (column != null)
            {
                int w = column.getWidth();
                if (w > SwingUtils.scaleSize(350.0F))
                {
                    column.setPreferredWidth(SwingUtils.scaleSize(300.0F));
                }
            }
        }

        @Override
        public String getTableColumnPreferenceKey()
        {
            return ClockSummaryTreeTablePanel.this.getTableColumnPreferenceKey();
        }

        @Override
        public QuickTableFilterField getFilterField()
        {
            QuickTableFilterField filterField = super.getFilterField();
            // Limits the quick filter to the name column. Column id 0 is turned into its current
            // column number, because hidden columns shift the numbering.
            if (filterField != null && ClockSummaryTreeTablePanel.this.m_treeTableModel instanceof AbstractClockSummaryTreeTableModel)
            {
                int searchingColumnIndices[] = new int[1];
                searchingColumnIndices[0] = ((AbstractClockSummaryTreeTableModel) ClockSummaryTreeTablePanel.this.m_treeTableModel).getColumnNumber(0);
                filterField.setSearchingColumnIndices(searchingColumnIndices);
            }
            return filterField;
        }

        @Override
        public TableCellRenderer createTableColumnCellRenderer(int columnNumber)
        {
            AbstractClockSummaryTreeTableModel model = (AbstractClockSummaryTreeTableModel) ClockSummaryTreeTablePanel.this.m_treeTableModel;
            // The renderer is chosen by column id, not column number. Id 0 gets the name renderer
            // and every other id gets the shared cell renderer.
            int columnId = model.getColumnId(columnNumber);
            switch (columnId)
            {
                case 0:
                    return new ClockSummaryNameColumnRenderer(ClockSummaryTreeTablePanel.this);

                default:
                    return new AbstractSelectableTablePanel.CellRenderer(ClockSummaryTreeTablePanel.this);
            }
        }

        @Override
        public int getMatchCount()
        {
            // Counts only filtered rows that have no children. For a clock with a sources folder
            // holding two sources, only the 2 source rows are counted, not the folder or the
            // clock. Rows that cannot be mapped back to the raw model (negative index) are
            // skipped.
            int matchCount = 0;
            IFilterableTableModel filterModel = this.getFilterableTableModel();
            if (filterModel != null)
            {
                int rowCount = filterModel.getRowCount();
                for (int i = 0; i < rowCount; ++i)
                {
                    int rawRowNumber = TableModelWrapperUtils.getActualRowAt(filterModel, i, ClockSummaryTreeTablePanel.this.m_treeTableModel);
                    if (rawRowNumber >= 0)
                    {
                        ClockSummaryTreeTableRow treeRow = (ClockSummaryTreeTableRow) ClockSummaryTreeTablePanel.this.m_treeTableModel.getRowAt(rawRowNumber);
                        if (treeRow.getChildrenCount() <= 0)
                        {
                            ++matchCount;
                        }
                    }
                }
            }

            return matchCount;
        }
    }

    @Override
    protected HTableColumnChooserPopupMenuCustomizer createTableHeaderPopupMenuCustomizer()
    {
        return new HTableColumnChooserPopupMenuCustomizer(this);
    }

    public void sortColumn(int columnId)
    {
        // Takes a column id and turns it into the current column number before sorting.
        m_treeTable.sortColumn(((AbstractClockSummaryTreeTableModel) m_treeTableModel).getColumnNumber(columnId));
    }

    public AbstractClockSummaryTreeTableModel getRawTreeTableModel()
    {
        return (AbstractClockSummaryTreeTableModel) m_treeTableModel;
    }

    @Override
    protected void setModel(HTreeTableModel model)
    {
        super.setModel(model);

        // After the base class installs the model, the sortable layer is found in the table's
        // chain of wrapper models and given the comparator context provider. If no such layer
        // exists, nothing is attached.
        TableModel outerModel = m_treeTable.getModel();
        TableModel sortableModel = TableModelWrapperUtils.getActualTableModel(outerModel, SortableTableModel.class);

        if (sortableModel != null)
        {
            ((SortableTableModel) sortableModel).setColumnComparatorContextProvider(TimingResultsView.ComparatorContextProvider);
        }
    }

    @Override
    protected void initPopup(JPopupMenu popup)
    {
        // With a terminal or port active, the port menu is built. With an instance terminal
        // active, the pin menu is built. An empty selection or any other type falls back to the
        // default menu.
        boolean defaultMenu = true;
        ListSelectionModel selModel = m_treeTable.getSelectionModel();
        if (selModel != null && !selModel.isSelectionEmpty())
        {
            Selectable active = m_selection.getActiveSelectedObject();
            if (active != null)
            {
                SelectableType activeType = active.getObjectType();
                if (activeType == RDISelectableType.TERMINAL || activeType == RDISelectableType.PORT)
                {
                    defaultMenu = false;
                    TimingMenuUtils.doPortMenu(popup, m_projTab, this, new ArrayList<>());
                }
                else if (activeType == RDISelectableType.INST_TERM)
                {
                    defaultMenu = false;
                    TimingMenuUtils.doPinMenu(popup, m_projTab, this, new ArrayList<>());
                }
            }
        }

        if (defaultMenu)
        {
            this.doDefaultMenu(popup);
        }
    }

    private void doDefaultMenu(JPopupMenu popup)
    {
    }

    @Override
    public void clearTable()
    {
        // Empties the current model but keeps it installed. Before the first load there is no
        // model and the call does nothing.
        if (m_treeTableModel != null)
        {
            m_treeTableModel.clear();
        }
    }

    private class ClockSummaryNameColumnRenderer extends NameColumnRenderer
    {
        ClockSummaryNameColumnRenderer(ClockSummaryTreeTablePanel parent)
        {
            super(parent);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            // The base renderer runs first to set the usual look. Its text is then replaced: an
            // instance terminal shows its hierarchical name from the netlist, and a clock shows
            // its name, but only in column id 0.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            if (value instanceof ClockSummaryTreeTableRow)
            {
                Object rowData = ((ClockSummaryTreeTableRow) value).getRowData();
                if (rowData instanceof InstTerm)
                {
                    String hierName = ClockSummaryTreeTablePanel.this.m_projTab.getNetlist().getHierName((InstTerm) rowData);
                    this.setText(hierName);
                }
                else if (rowData instanceof Clock)
                {
                    int columnId = ((AbstractClockSummaryTreeTableModel) ClockSummaryTreeTablePanel.this.m_treeTableModel).getColumnId(column);
                    if (columnId == 0)
                    {
                        this.setText(((Clock) rowData).getName());
                    }
                }
            }

            return this;
        }
    }
}
