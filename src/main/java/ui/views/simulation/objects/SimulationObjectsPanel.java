/*
 * Shows simulation objects as a sortable tree table and hands every user action on it to the
 * simulation executive, which owns selection, navigation and sort order. createTable builds the
 * table with overrides that turn mouse, drag, key and sort events into executive calls, and that
 * show an object's full name as the Name column tooltip. Column widths move through three methods:
 * saveColumnPrefs writes them to the executive, loadPreferredColumnWidths copies the table's
 * current widths into the inherited width fields, and _sizeColumns applies either the executive's
 * saved widths (once) or those remembered fields. _createModel rebuilds the model from a tree
 * message.
 */
package ui.views.simulation.objects;

import com.jidesoft.grid.ISortableTableModel;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortEvent;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ui.data.Selectable;
import ui.data.simulation.SimulationObjectSelectable;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.UserPreferences;
import ui.resource.PAResourceQtoS;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.SwingUtils;
import ui.views.simulation.executive.SimulationExecutive;
import ui.views.simulation.tree.SimulationTreeTableRow;
import ui.views.simulation.tree.SimulationTreeWindowPanel;
import ui.views.simulation.util.SimulationConstants;
import ui.views.simulation.util.SimulationUtils;
import ui.views.waveform.executive.protobuf.WVTree;

public class SimulationObjectsPanel extends SimulationTreeWindowPanel {
    /**
     * Serves both as the table's column preference key and as the user-preference lookup in
     * _sizeColumns; if a preference is stored under it, the remembered widths are not reapplied.
     */
    private static final String SIM_OBJECTS_TABLE_PREF_KEY =
            "SIM_OBJECTS_TREE_TABLE_COL";

    public SimulationObjectsPanel(SimulationObjectsView view) {
        super(view, PAResourceQtoS.SimulationObjectsPanel_SIMULATION_OBJECTS_TREE_TABLE);

        String tip = "Simulation objects tree table";
    }

    @Override
    protected SimulationConstants.TreeWindowType getTreeWindowType() {
        return SimulationConstants.TreeWindowType.ObjectTree;
    }

    @Override
    protected void saveColumnPrefs() {
        // Skip saving while column widths are being loaded
        if (m_isLoading) return;

        // Name defaults to 0 and Value/Data Type to -1. A column not found in the column model
        // keeps its default, and _sizeColumns reads these values back: 0 is skipped and -1 hides
        // the column.
        int nameWid = 0;
        int valueWid = -1;
        int typWid = -1;
        TableColumnModel model = m_treeTable.getColumnModel();
        for (int ii = 0; ii < model.getColumnCount(); ii++) {
            TableColumn col = model.getColumn(ii);
            if (col.getIdentifier().equals("Name")) {
                nameWid = col.getWidth();
            } else if (col.getIdentifier().equals("Data Type")) {
                typWid = col.getWidth();
            } else if (col.getIdentifier().equals("Value")) {
                valueWid = col.getWidth();
            }
        }

        // Widths go to the executive in name, value, data type order.
        getExecutive().saveObjectColumnWidths(nameWid, valueWid, typWid);
    }


    @Override
    protected boolean loadPreferredColumnWidths() {
        // Remember the current preferred widths of the table columns
        if (!m_treeTable.isEmpty()) {
            // Columns are found through the wrapped model's actual index, so sorting or reordering
            // does not change which column is read.
            TableColumn tc = HTableUtils.getTableColumn(m_treeTable, TableModelWrapperUtils.getActualColumnAt(getModel(), 0));
            if (tc == null) {
                // Column not found, don't load widths
                return true;
            }
            // The Name width is always taken here, while Value and Data Type only update their
            // fields when found, so a hidden column leaves its earlier width in place.
            m_nameColWidth = tc.getPreferredWidth();

            // Columns 1 and 2 may be hidden; a hidden column keeps its remembered width.
            tc = HTableUtils.getTableColumn(m_treeTable, TableModelWrapperUtils.getActualColumnAt(getModel(), 1));
            if (tc != null) m_valueColWidth = tc.getPreferredWidth();

            tc = HTableUtils.getTableColumn(m_treeTable, TableModelWrapperUtils.getActualColumnAt(getModel(), 2));
            if (tc != null) m_dataTypeColWidth = tc.getPreferredWidth();
        }
        return false;
    }


    @Override
    protected SortableTable createTable() {
        m_treeTable = new HTreeTable(getResource()) {
            @Override
            public String getTableColumnPreferenceKey() {
                return SIM_OBJECTS_TABLE_PREF_KEY;
            }

            @Override
            public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
                // Column 0 gets the tree-aware name renderer; every other column gets the shared
                // selectable cell renderer.
                if (columnIndex == 0) { // Name column
                    SimulationTreeWindowPanel.SimulationNameColumnRenderer nameRenderer =
                            new SimulationNameColumnRenderer(SimulationObjectsPanel.this);
                    return nameRenderer;
                }
                return new AbstractSelectableTablePanel.CellRenderer(SimulationObjectsPanel.this);
            }

            @Override
            public void sortChanged(SortEvent event) {
                super.sortChanged(event);

                // With no rows, the sort is applied only to the table and is not forwarded to the
                // executive.
                if (getRowCount() == 0) {
                    return;
                }

                // Each sorting column is mapped by model index (0 name, 1 value, 2 data type) to
                // the executive's column enum, together with its direction from SimulationUtils.
                // Any other index is ignored.
                List<ISortableTableModel.SortItem> cols = getSortableTableModel().getSortingColumns();
                for (ISortableTableModel.SortItem sortItem : cols) {
                    SimulationConstants.SimulationSortOrder sortOrder =
                            SimulationUtils.getSortOrder(getSortableTableModel(), sortItem.getColumn());

                    switch (sortItem.getColumn()) {
                        case 0:
                            getExecutive().sortTree(getTreeWindowType(), SimulationExecutive.ObjectColumn.objectName, sortOrder);
                            break;
                        case 1:
                            getExecutive().sortTree(getTreeWindowType(), SimulationExecutive.ObjectColumn.objectValue, sortOrder);
                            break;
                        case 2:
                            getExecutive().sortTree(getTreeWindowType(), SimulationExecutive.ObjectColumn.objectData, sortOrder);
                            break;
                    }
                }

                // No sorted columns: reset the sort order of all columns
                if (cols.isEmpty()) {
                    // Clearing the sort sends Unsorted for all three columns, so the executive
                    // drops whatever order it last applied.
                    getExecutive().sortTree(getTreeWindowType(), SimulationExecutive.ObjectColumn.objectName,
                            SimulationConstants.SimulationSortOrder.Unsorted);
                    getExecutive().sortTree(getTreeWindowType(), SimulationExecutive.ObjectColumn.objectValue,
                            SimulationConstants.SimulationSortOrder.Unsorted);
                    getExecutive().sortTree(getTreeWindowType(), SimulationExecutive.ObjectColumn.objectData,
                            SimulationConstants.SimulationSortOrder.Unsorted);
                }
            }

            @Override
            public void sortChanging(SortEvent event) {
                super.sortChanging(event);
            }

            @Override
            protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);

                // The rest is for handling mouse pressed and released events
                if (e.getID() != MouseEvent.MOUSE_PRESSED && e.getID() != MouseEvent.MOUSE_RELEASED) {
                    return;
                }

                // Only the left button selects
                if (!SwingUtilities.isLeftMouseButton(e)) return;

                // Get the row under the mouse
                Point mousePoint = e.getPoint();
                int row = m_treeTable.rowAtPoint(mousePoint);
                // A click below the last row is ignored and the recorded press row is left as it
                // was.
                if (row == -1) return;

                // On press just record the row for processing on mouse released
                if (e.getID() == MouseEvent.MOUSE_PRESSED) {
                    m_lastMousePressedRow = row;
                    return;
                }

                // Clearing the press row here means a drag after the release no longer finds a row
                // to select.
                m_lastMousePressedRow = -1;

                // Select based on the row of the released event
                SwingUtilities.invokeLater(() -> {
                    if (m_treeTable == null || m_view == null) return;

                    SimulationTreeTableRow treeTableRow = null;
                    if (m_treeTable.getRowAt(row) instanceof SimulationTreeTableRow) {
                        treeTableRow = (SimulationTreeTableRow)m_treeTable.getRowAt(row);
                    }
                    if (treeTableRow == null || treeTableRow.m_node == null) return;

                    // The executive receives the node ID and the original event, so selection is
                    // decided there and not by the table's own selection model.
                    getExecutive().mouseSelectTreeWindowEvent(getTreeWindowType(), treeTableRow.m_node.getNode().getID(), e);
                });
            }

            @Override
            protected void processMouseMotionEvent(MouseEvent e) {
                super.processMouseMotionEvent(e);

                if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
                    // Bail if it is not on a valid row.
                    if (m_lastMousePressedRow == -1) return;

                    SwingUtilities.invokeLater(() -> {
                        if (m_lastMousePressedRow == -1) return;

                        Row tableRow = m_treeTable.getRowAt(m_lastMousePressedRow);
                        if (!(tableRow instanceof SimulationTreeTableRow)) return;

                        SimulationTreeTableRow treeTableRow = (SimulationTreeTableRow)tableRow;
                        if (treeTableRow.m_node == null || treeTableRow.m_node.getNode() == null) return;

                        long id = treeTableRow.m_node.getNode().getID();
                        // Dragging a row that is already selected keeps the current selection, so
                        // a multi-row selection can be dragged as a whole. An unselected row is
                        // selected first, with no mouse event passed.
                        if (!getExecutive().isSelectedTreeWindow(getTreeWindowType(), id)) {
                            // Dragging a non selected row: select the pressed row
                            getExecutive().mouseSelectTreeWindowEvent(getTreeWindowType(),
                                    treeTableRow.m_node.getNode().getID(), null);
                        }

                        // Resetting the press row makes only the first drag event of a gesture do
                        // the selection check.
                        m_lastMousePressedRow = -1;
                    });

                    return;
                }

                // mouse moved
                int row = m_treeTable.rowAtPoint(e.getPoint());
                if (row == -1) return;
            }

            @Override
            protected void processRightMouseEvent(MouseEvent e) {
                super.processRightMouseEvent(e);

                // Show the popup menu on the next event pump
                SwingUtilities.invokeLater(() -> _processRightMouseButtonEvent(e));
            }

            @Override
            protected void processKeyEvent(KeyEvent e) {
                // Ignore key released
                if (e.getID() == KeyEvent.KEY_RELEASED) return;

                int keyCode = e.getKeyCode();
                // Navigation keys move the selection through the executive, then scroll the new
                // row into view. Consuming the event keeps the table's default row navigation from
                // also running.
                switch (keyCode) {
                    case KeyEvent.VK_UP:
                    case 224: // Numpad Up
                        getExecutive().moveTreeWindowUp(getTreeWindowType(), e);
                        ensureRowVisible();
                        e.consume();
                        break;
                    case KeyEvent.VK_DOWN:
                    case 225: // Numpad down
                        getExecutive().moveTreeWindowDown(getTreeWindowType(), e);
                        ensureRowVisible();
                        e.consume();
                        break;
                    case KeyEvent.VK_PAGE_UP:
                        getExecutive().moveTreeWindowPageUp(getTreeWindowType(), e);
                        ensureRowVisible();
                        e.consume();
                        break;
                    case KeyEvent.VK_PAGE_DOWN:
                        getExecutive().moveTreeWindowPageDown(getTreeWindowType(), e);
                        ensureRowVisible();
                        e.consume();
                        break;
                    case KeyEvent.VK_HOME:
                        getExecutive().moveTreeWindowTop(getTreeWindowType(), e);
                        ensureRowVisible();
                        e.consume();
                        break;
                    case KeyEvent.VK_END:
                        getExecutive().moveTreeWindowBottom(getTreeWindowType(), e);
                        ensureRowVisible();
                        e.consume();
                        break;
                    case KeyEvent.VK_A:
                        // Ctrl+A selects all through the executive. A plain A falls through to the
                        // table's normal key handling.
                        if (e.isControlDown()) {
                            getExecutive().selectAllTreeWindow(getTreeWindowType());
                            e.consume();
                        } else {
                            super.processKeyEvent(e);
                        }
                        break;
                    default:
                        super.processKeyEvent(e);
                }
            }

            @Override
            public void selectAll() {
                // Both overrides send select-all and clear-selection to the executive, so menu
                // actions and keyboard use the same selection state.
                getExecutive().selectAllTreeWindow(getTreeWindowType());
            }

            @Override
            public void clearSelectionMenu() {
                getExecutive().clearTreeWindowSelection(getTreeWindowType());
            }

            @Override
            public String getToolTipText(MouseEvent event) {
                String text = super.getToolTipText(event);

                Point cell = HTableUtils.getCellAt(this, event.getPoint());
                // Only the Name column replaces the tooltip, and only for object rows, with the
                // object's full name. Every other cell keeps the superclass text.
                if (cell != null && cell.getX() == 0) { // Name column
                    HTreeTableRow treeTableRow = (HTreeTableRow)m_treeTable.getRowAt(cell.y);
                    if (treeTableRow.getSelectable() instanceof SimulationObjectSelectable) {
                        SimulationObjectSelectable sel = (SimulationObjectSelectable)treeTableRow.getSelectable();
                        text = sel.getFullName();
                    }
                }
                return text;
            }

            @Override
            public Point getToolTipLocation(MouseEvent event) {
                Point cell = HTableUtils.getCellAt(this, event.getPoint());
                if (cell != null && cell.getX() == 0 /* Name column */) {
                    Rectangle rectangle = getCellRect(cell.y, (int)cell.x, true);
                    if (rectangle != null) {
                        Point loc = rectangle.getLocation();

                        // The tooltip is shifted past the tree indent. Starting at the cell's left
                        // edge plus 16, x is clamped to the viewport's visible left edge, then
                        // (level + 1) × indent is added. For example, a cell at x 0, level 2 and
                        // indent 20 gives 16 + 3 × 20 = 76.
                        loc.x += 16;

                        JViewport vp = SwingUtils.getViewportAncestor(this);
                        // Without an enclosing viewport, the method returns null and not the
                        // superclass location.
                        if (vp == null) return null;
                        loc.x = Math.max(loc.x, vp.getViewRect().x);

                        // Adjust for level indent size and add that as the new offset to the original position
                        HTreeTableRow row = getRowAt((int)cell.getY());
                        return new Point(loc.x + (row.getLevel() + 1) * getIndent(), loc.y);
                    }
                }
                return super.getToolTipLocation(event);
            }
        };
        // Sorting is limited to one column at a time, which matches the executive taking one
        // column per sortTree call.
        m_treeTable.setMultiColumnSortable(false);
        // Only use the caret triangles, not the numbers on the render sort caret
        m_treeTable.setShowSortOrderNumber(false);

        // Drag and drop is registered only after m_treeTable holds the new table.
        _registerDragAndDrop();

        return m_treeTable;
    }

    @Override
    public Selectable getSelectedObject() {
        // Narrows the inherited selection to an object selectable; a selection of any other
        // Selectable type fails this cast.
        SimulationObjectSelectable selectable = (SimulationObjectSelectable)super.getSelectedObject();
        return selectable;
    }

    @Override
    public Pair<Integer, SimulationObjectSelectable> getSelectable(MouseEvent e) {
        // Returns the row index paired with its object, or null when the point is not over a row.
        int row = m_treeTable.rowAtPoint(e.getPoint());
        if (row != -1) {
            return new Pair<>(row, (SimulationObjectSelectable) getObject(row));
        }
        return null;
    }

    @Override
    protected void _sizeColumns() {
        // Column widths are sized to content first, so the steps below only override that where a
        // width is given.
        m_treeTable.sizeAllColumns();

        // On first load, show all columns and apply the column widths saved by the simulator
        if (m_loadFromSimIni) {
            // Only do this one time
            m_loadFromSimIni = false;

            // Load prefs from simulator executive into table
            TableColumnChooser.showAllColumns(m_treeTable);
            for (int ii = 0; ii < getExecutive().getPrefsMessage().getObjectPrefs().getColumnWidthsCount(); ii++) {
                int colWid = getExecutive().getPrefsMessage().getObjectPrefs().getColumnWidths(ii);
                // No width specified, ignore
                if (colWid == 0) continue;

                // Index 0 is the Name column, and it is only applied when wider than 50; for
                // example, a saved 40 leaves the content-sized width. Indices 1 and 2 accept any
                // non-zero width, with -1 hiding the column. Indices beyond 2 are ignored.
                if (ii == 0 && colWid > 50) { // Name Column
                    TableColumn tc = HTableUtils.getTableColumn(m_treeTable, TableModelWrapperUtils.getActualColumnAt(getModel(), 0));
                    tc.setPreferredWidth(colWid);
                } else if (ii == 1) { // Value Column
                    // A width of -1 marks a hidden column
                    if (colWid == -1) {
                        int col = TableModelWrapperUtils.getActualColumnAt(getModel(), 1);
                        TableColumnChooser.hideColumn(m_treeTable, col);
                    } else {
                        TableColumn tc = HTableUtils.getTableColumn(m_treeTable, TableModelWrapperUtils.getActualColumnAt(getModel(), 1));
                        tc.setPreferredWidth(colWid);
                    }
                } else if (ii == 2) { // Data Type Column
                    // A width of -1 marks a hidden column
                    if (colWid == -1) {
                        int col = TableModelWrapperUtils.getActualColumnAt(getModel(), 2);
                        TableColumnChooser.hideColumn(m_treeTable, col);
                    } else {
                        TableColumn tc = HTableUtils.getTableColumn(m_treeTable, TableModelWrapperUtils.getActualColumnAt(getModel(), 2));
                        tc.setPreferredWidth(colWid);
                    }
                }
            }
        }

        // If the column prefs for this panel are saved in user prefs, leave the columns as they are
        String pref = UserPreferences.sharedInstance().getPreference(SIM_OBJECTS_TABLE_PREF_KEY, null);
        // A stored user preference for this table takes priority, so the remembered widths are not
        // applied on top of it.
        if (pref != null) return;

        // No pref stored yet, apply the remembered preferred widths
        TableColumn tc = HTableUtils.getTableColumn(m_treeTable, TableModelWrapperUtils.getActualColumnAt(getModel(), 0));
        if (tc == null) return;
        tc.setPreferredWidth(m_nameColWidth);

        // Value and Data Type go through the HTableUtils helper and not through a direct
        // TableColumn lookup as the Name column does.
        HTableUtils.setPreferredColumnWidth(m_treeTable, TableModelWrapperUtils.getActualColumnAt(getModel(), 1), m_valueColWidth);

        HTableUtils.setPreferredColumnWidth(m_treeTable, TableModelWrapperUtils.getActualColumnAt(getModel(), 2), m_dataTypeColWidth);
    }

    @Override
    protected void _createModel(WVTree.WVTreeMessage treeMsg) {
        // The model starts with an empty row list and is filled by init(), which runs only after
        // setModel has installed it, through m_treeTableModel.
        setModel(new SimulationObjectsModel(new ArrayList<>(), this, treeMsg));
        ((SimulationObjectsModel)m_treeTableModel).init();
    }
}
