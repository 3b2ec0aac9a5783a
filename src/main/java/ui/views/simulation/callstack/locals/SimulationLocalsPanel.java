/*
 * Shows the locals of the current call-stack frame as a three-column tree table (name, value, data
 * type) built from the executive's locals tree message. The model's reset removes the existing
 * rows and rebuilds them depth-first from that message. Expansion state is recorded in the
 * executive for each stack and frame, so a frame reopens with the rows that were expanded when it
 * was left. Selecting a row publishes a SimulationLocalSelectable to the shared selection, and the
 * executive also supplies the context menu and the column titles. Column widths are read from
 * simulation prefs or stored table preferences at startup and written back to the executive on
 * cleanup.
 */
package ui.views.simulation.callstack.locals;

import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.grid.ExpandableRow;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.Selectable;
import ui.data.simulation.SimulationLocalSelectable;
import ui.data.simulation.executive.protobuf.RSDHierarchy;
import ui.data.simulation.executive.protobuf.RSDPrefs;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.views.simulation.SimulationTab;
import ui.views.simulation.executive.SimulationExecutive;
import ui.views.simulation.util.SimulationUtils;
import ui.views.waveform.executive.protobuf.WVMenu;

public class SimulationLocalsPanel extends PASelectableTreeTablePanel {

    private static final String TABLE_PREF_KEY = "SIM_OBJECTS_TREE_TABLE_COL";

    /**
     * Model column indices; they also key m_tableColumnNames and pick entries from the width array
     * in autoResized.
     */
    private static final int NAME_COL = 0;
    private static final int VALUE_COL = 1;
    private static final int DATA_TYPE_COL = 2;
    private static final int COLUMN_COUNT = 3;

    // members
    private SimulationExecutive m_executive;
    public SimulationLocalsView m_view;

    /**
     * Column titles by model index. cacheTableColumnNames fills it once, and the titles serve both
     * as header text and to find columns when widths are saved.
     */
    protected Map<Integer, String> m_tableColumnNames = new HashMap<Integer, String>();

    public SimulationLocalsPanel(SimulationTab tab, SimulationExecutive executive) {
        super(tab, true, PAResourceQtoS.SimulationLocalsPanel_SIMULATION_LOCALS_TREE_TABLE);
        String tip = "Simulation Locals Tree Table";
        m_executive = executive;
        // Titles must be cached before the model is set, because getColumnName reads them from
        // this map.
        cacheTableColumnNames();
        setModel(new LocalsTableModel());
        // Builds the rows from the current locals message; reset casts m_treeTable to the
        // LocalsTable made in createTable.
        reset();
        setSpreadsheetExportMenuItemDisplayed(false);
        // The Name column stays fixed, and isColumnDraggable also refuses to let it be dragged.
        setFixedColumns(new int[]{NAME_COL});
        initColumnWidths();
        m_treeTable.expandFirstLevel();
        _registerDragAndDrop();
    }

    /**
     * Tree model over LocalsTableRow objects. Its root holds one row per named top-level local,
     * and its expansion methods key saved state on the executive's current stack and frame.
     */
    private class LocalsTableModel extends HTreeTableModel<LocalsTableRow> implements ColumnDraggableSupport {
        @Override
        public int getColumnCount() {
            return COLUMN_COUNT;
        }

        @Override
        public String getColumnName(int columnIndex) {
            if (!(columnIndex >= 0 && columnIndex < COLUMN_COUNT))
                assert columnIndex >= 0 && columnIndex < COLUMN_COUNT;
            return m_tableColumnNames.get(columnIndex);
        }

        @Override
        public ExpandableRow getRoot() {
            return (ExpandableRow) super.getRoot();
        }

        private void reset() {
            // Rows are removed and rebuilt between setAdjusting(true) and setAdjusting(false), and
            // refresh is called only once both steps are done.
            setAdjusting(true);
            removeTree(getRoot());
            addTree(null, null);
            setAdjusting(false);
            refresh();
        }

        private void removeTree(ExpandableRow parentRow) {
            if (parentRow == null) return;
            // Children are visited from last to first, so removing one does not shift the index of
            // any child still to be visited.
            for (int i = parentRow.getChildrenCount() - 1; i >= 0; --i) {
                LocalsTableRow child = (LocalsTableRow)parentRow.getChildAt(i);
                if (child.hasChildren())
                    removeTree((LocalsTableRow)child.getChildAt(0));
                // Each child is taken out of the list, its node is released by cleanup, and its
                // parent link is cleared.
                parentRow.getChildren().remove(child);
                child.cleanup();
                child.setParent(null);
            }
        }

        private void addTree(ExpandableRow parentRow, RSDHierarchy.RSDObjectNode child) {
            // A null parent means starting at the root: the top-level nodes come from the
            // executive's message, and a missing message leaves the tree empty. Otherwise a row is
            // made for child, attached under parentRow, and the method recurses into its children,
            // so the tree is built depth-first.
            if (parentRow == null) {
                RSDHierarchy.RSDObjectTreeMessage msg = m_executive.getLocalsTreeMessage();
                if (msg == null) return;
                for (RSDHierarchy.RSDObjectNode node : msg.getNodesList()) {
                    // A node whose name fails Strings.isValid is skipped together with its whole
                    // subtree.
                    if (Strings.isValid(node.getNode().getName()))
                        addTree(getRoot(), node);
                }
            }
            else {
                LocalsTableRow childRow = new LocalsTableRow(child);
                parentRow.getChildren().add(childRow);
                childRow.setParent(parentRow);
                for (RSDHierarchy.RSDObjectNode grandChild : child.getChildrenList()) {
                    if (Strings.isValid(grandChild.getNode().getName()))
                        addTree(childRow, grandChild);
                }
            }
        }

        @Override
        public Collection<String> saveExpandedRows() {
            // save the expanded rows for the current stack frame
            Collection<String> expandedState = super.saveExpandedRows();
            // A HashSet copy of the superclass state is stored under the current stack and frame
            // and applied to the model, while the superclass collection itself is returned.
            Collection<String> expandedRows = new HashSet<String>(expandedState);
            long currentStack = m_executive.getCurrentStack();
            int currentFrame = m_executive.getCurrentFrame();
            m_executive.saveLocalsExpandedRows(currentStack, currentFrame, expandedRows);
            setExpandedRows(expandedRows);
            return expandedState;
        }

        @Override
        public void reExpand() {
            long currentStack = m_executive.getCurrentStack();
            int currentFrame = m_executive.getCurrentFrame();
            // Uses the expansion saved for the current stack and frame. When nothing is stored
            // yet, saveExpandedRows captures and stores the present state, so a first visit to a
            // frame keeps what is already shown.
            Collection<String> expandedRows =
                    m_executive.getLocalsExpandedRows(currentStack, currentFrame);
            if (expandedRows == null)
                expandedRows = saveExpandedRows();
            setExpandedRows(expandedRows);
            super.reExpand();
        }

        @Override
        public void expandRow(ExpandableRow row, boolean expanded) {
            super.expandRow(row, expanded);
            // Saving after every expand or collapse keeps the stored state for the current frame
            // in step with the user's clicks.
            saveExpandedRows();
        }

        @Override
        public boolean isColumnDraggable(int columnIndex) {
            return columnIndex != NAME_COL;
        }

        @Override
        public void cleanup() {
        }
    }

    /**
     * One row per local. It holds its protobuf node until cleanup sets the node to null.
     */
    private class LocalsTableRow extends HTreeTableRow {
        private RSDHierarchy.RSDObjectNode m_node;

        public LocalsTableRow(RSDHierarchy.RSDObjectNode node) {
            m_node = node;
        }

        @Override
        public void cleanup() {
            m_node = null;
        }

        @Override
        public Object getRowValueAt(int col) {
            switch (col) {
            case NAME_COL:
                return m_node.getNode().getName();
            case VALUE_COL:
                return m_node.getValue();
            case DATA_TYPE_COL:
                return m_node.getDataType();
            default:
                assert col >= 0 && col < COLUMN_COUNT;
                return null;
            }
        }

        @Override
        public SimulationLocalSelectable getSelectable() {
            // A null node means cleanup has run, so there is nothing left to select.
            if (m_node == null)
                return null;
            long id = m_node.getNode().getID();
            // A new selectable is built on every call, with line number, full name and file name
            // fetched from the executive by node ID.
            return new SimulationLocalSelectable(m_node, m_executive.getLocalLineNumber(id),
                    m_executive.getLocalFullName(id), m_executive.getLocalFileName(id),
                    SimulationUtils.getIcon(m_node.getNode().getIcon()));
        }

        @Override
        public String getName(boolean showCount) {
            return m_node.getNode().getName();
        }
    }

    /**
     * Fills the map only while it is empty, so the first call fixes the titles. Each title comes
     * from the message when the message has that field; otherwise it falls back to Name, Value or
     * Data Type, which also happens when there is no message at all.
     */
    protected void cacheTableColumnNames() {
        // cache the column names
        if (m_tableColumnNames.isEmpty()) {
            RSDHierarchy.RSDObjectTreeMessage msg = m_executive.getLocalsTreeMessage();
            String columnName;
            // name
            if ((msg != null) && (msg.hasNameColumn()))
                columnName = msg.getNameColumn();
            else
                columnName = "Name";
            m_tableColumnNames.put(NAME_COL, columnName);
            // value
            if ((msg != null) && (msg.hasValueColumn()))
                columnName = msg.getValueColumn();
            else
                columnName = "Value";
            m_tableColumnNames.put(VALUE_COL, columnName);
            // data type
            if ((msg != null) && (msg.hasDataTypeColumn()))
                columnName = msg.getDataTypeColumn();
            else
                columnName = "Data Type";
            m_tableColumnNames.put(DATA_TYPE_COL, columnName);
        }
    }

    public void reset() {
        ((LocalsTable)m_treeTable).reset();
    }

    @Override
    public void clearTable() {
        super.clearTable();
        // Expanded state is saved before the first level is collapsed, and the object map is
        // emptied after the table is cleared.
        saveExpandedState();
        m_treeTable.collapseFirstLevel();
        m_objectMap.clear();
    }

    @Override
    public void cleanup() {
        // Widths are saved before the superclass cleanup, while the columns can still be found.
        saveColumnWidths();
        super.cleanup();
    }

    private class LocalsTable extends HTreeTable {
        public LocalsTable() {
            super(PAResourceQtoS.SimulationLocalsPanel_SIMULATE_LOCALS_TABLE);
            String tip = "Simulate Locals Table";
            setDoubleClickEnabled(false);
            setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            setRowSelectionAllowed(true);
            setSelectParentRowWhenCollapsing(false);

            // update the selection
            getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    // Reacts only to the final event of a selection change. getSelectedRow returns
                    // the first selected row, so when several rows are selected only that one
                    // becomes the active selection. When no row is found, this table's selections
                    // are cleared.
                    if (!e.getValueIsAdjusting()) {
                        int rowIndex = getSelectedRow();
                        LocalsTableRow row = (LocalsTableRow)getRowAt(rowIndex);
                        long tableScope = (row != null) ? row.getSelectable().getID() : 0;
                        if (row != null) {
                            SimulationLocalsPanel.this.getSelection().setActiveSelection(row.getSelectable(),
                                    LocalsTable.this);
                        } else {
                            SimulationLocalsPanel.this.getSelection().clearSelections(LocalsTable.this);
                        }
                    }
                }
            });
        }

        @Override
        public void autoResized() {
            // Sets default preferred widths of 150, 90 and 120 for Name, Value and Data Type,
            // taken from the array by column index. Any column that findTableColumn does not
            // return is skipped.
            for (int columnIndex : new int[]{NAME_COL, VALUE_COL, DATA_TYPE_COL}) {
                TableColumn column = HTableUtils.findTableColumn(this, columnIndex);
                if (column != null) {
                    column.setPreferredWidth((new int[]{150, 90, 120})[columnIndex]);
                }
            }
        }

        @Override
        public Object getValueAt(int row, int column) {
            return super.getValueAt(row, column);
        }

        @Override
        public String getTableColumnPreferenceKey() {
            return TABLE_PREF_KEY;
        }

        public void reset() {
            // The table's model may be wrapped, so the underlying LocalsTableModel is unwrapped
            // before reset is called on it.
            LocalsTableModel model = (LocalsTableModel) TableModelWrapperUtils.getActualTableModel(getModel());
            assert model != null;
            model.reset();
        }

        @Override
        public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
            // a little hacky: when columns move, we still have the correct TableColumn, but its
            // model index becomes necessary to track the real column index
            int index = HTableUtils.findTableColumn(this, columnIndex).getModelIndex();
            // Only the Name column gets NameRenderer, which adds the row's icon; the other columns
            // use the shared selectable cell renderer.
            if (index == NAME_COL)
                return new NameRenderer(SimulationLocalsPanel.this);
            return new AbstractSelectableTablePanel.CellRenderer(SimulationLocalsPanel.this);
        }

        public void cleanup() {
        }
    }

    private class NameRenderer extends NameColumnRenderer {
        private NameRenderer(SimulationLocalsPanel parent) {
            super(parent);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            // The base renderer runs first, and its icon is then replaced with the image named by
            // the row's selectable icon.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            LocalsTableRow treeRow = (LocalsTableRow)SimulationLocalsPanel.this.getTreeTable().getRowAt(row);
            String iconName = treeRow.getSelectable().getIcon().getName();
            setIcon(SimulationUtils.getImageIcon(iconName));
            return this;
        }
    }

    @Override
    protected void doubleClick() {
    }

    @Override
    protected void initPopup(JPopupMenu p) {
        // Collects the IDs of the selected locals, asks the executive for a menu message for them,
        // and appends every item of the generated menu. Nothing is added when the selection is
        // empty or no menu is generated.
        ArrayList<Selectable> selectedObjects = getSelectedObjects();
        if (!selectedObjects.isEmpty()) {
            ArrayList<Long> ids = new ArrayList<Long>();
            for (Selectable selectable : selectedObjects) {
                if (selectable instanceof SimulationLocalSelectable) {
                    SimulationLocalSelectable localSelectable = (SimulationLocalSelectable)selectable;
                    ids.add(localSelectable.getID());
                }
            }
            WVMenu.WVMenuMessage menuMsg = m_executive.getLocalsMenuMessage(ids);
            HPopupMenu menu = m_executive.m_menuMgr.generateContextMenu(menuMsg, ids);
            if (menu != null) {
                for (JMenuItem item : menu.getAllMenuItems())
                    p.add(item);
            }
        }
    }

    @Override
    protected SortableTable createTable() {
        m_treeTable = new LocalsTable();
        return m_treeTable;
    }

    private void initColumnWidths() {
        boolean hasSimPrefs = false;
        // Simulation prefs are used only when the SIMULATION_CLEAN_DIR preference is false. For
        // each column, a saved width of 0 means no setting, -1 hides the column, and any other
        // value becomes its preferred width. For example, widths 200, -1, 0 set Name to 200, hide
        // Value, leave Data Type alone, and mark prefs as found.
        if (!HSystem.getPreference("SIMULATION_CLEAN_DIR", true)) {
            RSDPrefs.RSDObjectPrefs pref = m_executive.getPrefsMessage().getObjectPrefs();
            for (int i = 0; i < pref.getColumnWidthsCount(); ++i) {
                int width = pref.getColumnWidths(i);
                if (width != 0) {
                    hasSimPrefs = true;
                    TableColumn column = HTableUtils.findTableColumn(m_treeTable, i);
                    if (width == -1) {
                        TableColumnChooser.hideColumn(m_treeTable, column.getModelIndex());
                    }
                    else {
                        column.setPreferredWidth(width);
                    }
                }
            }
        }
        // Stored table preferences are loaded only when no nonzero simulation width was found.
        // Otherwise, and also when no table preference exists, the default hidden columns are
        // hidden and all columns are sized.
        if (!hasSimPrefs && m_treeTable.hasTableColumnPreference()) {
            m_treeTable.getTableColumnPreferenceKeeper().loadTableColumnPreference();
        }
        else {
            TableColumnChooser.hideColumns(m_treeTable, m_treeTable.getDefaultHiddenColumns());
            HTableUtils.sizeAllColumns(m_treeTable);
        }
    }

    private void _registerDragAndDrop() {
        m_treeTable.setDragEnabled(false);
    }

    /**
     * Columns are found by the cached titles; a missing Name column saves 0, and missing Value or
     * Data Type columns save -1, the hidden marker read back in initColumnWidths.
     */
    public void saveColumnWidths() {
        TableColumn column = HTableUtils.findTableColumn(m_treeTable, m_tableColumnNames.get(NAME_COL));
        int nameWidth = (column != null) ? column.getWidth() : 0;
        column = HTableUtils.findTableColumn(m_treeTable, m_tableColumnNames.get(VALUE_COL));
        int designWidth = (column != null) ? column.getWidth() : -1;
        column = HTableUtils.findTableColumn(m_treeTable, m_tableColumnNames.get(DATA_TYPE_COL));
        int typeWidth = (column != null) ? column.getWidth() : -1;
        m_executive.saveLocalsColumnWidths(nameWidth, designWidth, typeWidth);
    }

    public Collection<String> saveExpandedRows() {
        return m_treeTableModel.saveExpandedRows();
    }

    public void restoreExpandedRows() {
        // Reapplies the expansion saved for the executive's current stack and frame; it is called
        // after every rebuild.
        m_treeTableModel.reExpand();
    }
}
