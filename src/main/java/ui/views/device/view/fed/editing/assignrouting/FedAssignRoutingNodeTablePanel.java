/*
 * Shows an ordered list of nodes, some of them net gaps, in a table built on a span-capable model.
 * The model and both custom renderers read the same outer m_nodesA list, so each reload is visible
 * to all of them at once. Net-gap rows are merged into one cell that spans the whole row and shows
 * the gap icon and name centred. The optional delay column is filled from the node-to-route-solder
 * map passed to the two-argument initSelectableTable. Column 0 holds the gap icon and is
 * registered as both fixed and hidden.
 */
package ui.views.device.view.fed.editing.assignrouting;

import com.jidesoft.grid.AbstractSpanTableModel;
import com.jidesoft.grid.CellSpan;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.Selectable;
import ui.data.device.node.Node;
import ui.data.physdb.RouteSolder;
import ui.dlg.common.PADeviceSelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.SelectMenu;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;

public class FedAssignRoutingNodeTablePanel extends PADeviceSelectableTablePanel {

    private final _TableModel m_tableModel;
    private final boolean m_isShowDelayColumn;
    private ArrayList<Node> m_nodesA; // contains both Node and NetGap
    /**
     * Read only by the delay column, which looks up every shown node here, so with that column on
     * it must be set through the two-argument initSelectableTable before rows are shown.
     */
    private HashMap<Node, RouteSolder> m_rsHM;

    /**
     * Constructor
     *
     * @param fpTab
     * @param isShowDelayColumn
     * @param resource
     *
     */
    public FedAssignRoutingNodeTablePanel(FloorplanTab fpTab, boolean isShowDelayColumn, HResource resource) {
        super(fpTab, true, resource);
        m_isShowDelayColumn = isShowDelayColumn;
        // Creating the model also creates m_nodesA, so no method that touches the list may run
        // before this line.
        m_tableModel = new _TableModel();
        setModel(m_tableModel);
        // Column 0 is the net-gap icon column; it is pinned as a fixed column and also hidden.
        int[] iconCol = {0};
        setFixedColumns(iconCol);
        setHiddenColumns(iconCol);
    }

    /**
     * HTable factory method. Overridden to create custom HTable subclass.
     *
     * @return
     */
    protected HTable createTable() {
        // The preference key lets the table store its column layout under a name of its own;
        // custom renderers are supplied for columns 0 and 1 only.
        m_table = new HTable(getResource()) {
            @Override
            public String getTableColumnPreferenceKey() {
                return "FED_ASSIGN_ROUTING_NODE_TABLE_PANEL_COLUMNS";
            }

            @Override
            public TableCellRenderer createTableColumnCellRenderer(int col) {
                switch (col) {
                    case 0:
                        return new _IconCellRenderer(FedAssignRoutingNodeTablePanel.this);
                    case 1:
                        return new _NameCellRenderer(FedAssignRoutingNodeTablePanel.this);
                    default:
                        return super.createTableColumnCellRenderer(col);
                }
            }
        };
        return m_table;
    }

    protected void initPopup(JPopupMenu p) {
        // The popup holds the properties entry for the selected objects, then a separator and the
        // highlight and mark commands.
        SelectMenu sm = new SelectMenu(m_projTab, getSelectedModelObjects());
        p.add(sm.getProperties());
        p.addSeparator();
        sm.addHighlightMarkCmds(p);
    }

    /**
     * Clears the rows and then sends a model event so the table refreshes.
     */
    public void clearTable() {
        super.clearTable();
        // The shared list is emptied after the base clear and before the event, so listeners that
        // re-query the model see a row count of 0.
        m_nodesA.clear();
        m_tableModel.fireTableDataChanged();
    }

    public String getName() {
        return "Nodes";
    }

    /**
     * Initializes the HTable with the given nodes and their route solders.
     *
     * @param nodeIter
     * @param rsHM
     *
     */
    public void initSelectableTable(Iterator nodeIter, HashMap<Node, RouteSolder> rsHM) {
        // The map is stored before rows are loaded so the delay column can resolve every node when
        // the model fires its change event.
        m_rsHM = rsHM;
        initSelectableTable(nodeIter);
        // Columns are sized only after the rows are loaded, so widths reflect the new content.
        sizeAllColumns();
    }

    /**
     * Initializes the HTable with the given nodes.
     *
     * @param nodeIter
     */
    public void initSelectableTable(Iterator nodeIter) {
        m_tableModel.initTable(nodeIter);
    }

    public Selectable getObject(int row) {
        return m_tableModel.getNode(row);
    }

    public void hideIconColumn() {
        TableColumn col = getTable().getColumnModel().getColumn(0);
        if (col != null) {
            // Sets the width to zero instead of removing the column, so the model's column indices
            // stay valid.
            col.setPreferredWidth(0);
        }
    }
    ///
    ///////////////////////// _TableModel /////////////////////////
    ///

    private class _TableModel extends AbstractSpanTableModel {

        /**
         * Column indices are consecutive: icon 0, name 1, base tile 2, delay 3.
         */
        private static final int NET_GAP_ICON_COL = 0;
        private static final int NAME_COL = NET_GAP_ICON_COL + 1;
        private static final int BASE_TILE_COL = NAME_COL + 1;
        private static final int DELAY_COL = BASE_TILE_COL + 1;
        private final int NUM_COLS; // set in constructor

        private _TableModel() {
            m_nodesA = new ArrayList<>();
            // With the delay column shown there are 4 columns (DELAY_COL + 1); without it there
            // are 3, so index 3 falls outside the table.
            NUM_COLS = (m_isShowDelayColumn) ? DELAY_COL + 1 : DELAY_COL;
        }

        public int getRowCount() {
            return m_nodesA.size();
        }

        /**
         * Return the String name of each column.
         *
         * @param col the column number.
         * @return
         */
        public String getColumnName(int col) {
            switch (col) {
                case NET_GAP_ICON_COL:
                    return "Icon";
                case NAME_COL:
                    return "Name";
                case BASE_TILE_COL:
                    return "Base Tile";
                case DELAY_COL:
                    return "Delay (ps)";
                default:
                    return " ";
            }
        }

        /**
         * Return the class type for each column.
         *
         * @param col
         * @return
         */
        public Class getColumnClass(int col) {
            switch (col) {
                case NET_GAP_ICON_COL:
                    return Icon.class;
                case DELAY_COL:
                    // Swing picks the cell renderer from this class, so the delay column is
                    // rendered as a number.
                    return Integer.class;
                default:
                    return String.class;
            }
        }

        /**
         * Return number of columns.
         *
         * @return
         */
        public int getColumnCount() {
            return NUM_COLS;
        }

        /**
         * Provides the model data for each cell.
         *
         * @param row
         * @param col
         * @return
         */
        public Object getValueAt(int row, int col) {
            // An empty list yields null for every cell instead of indexing into it.
            if (m_nodesA.isEmpty()) {
                return null;
            }
            Node node = m_nodesA.get(row);
            Object obj = null;
            switch (col) {
                case NET_GAP_ICON_COL:
                    // Only net-gap rows get an icon; ordinary nodes leave the icon cell null.
                    if (node.isNetGap()) {
                        obj = HIcon.NET_GAP.getSmallIcon();
                    } else {
                        obj = null;
                    }
                    break;
                case NAME_COL:
                    obj = node.getName();
                    break;
                case BASE_TILE_COL:
                    obj = node.getBaseTileName();
                    break;
                case DELAY_COL:
                    // Throws if the map has no entry for a node, which is why the delay column
                    // depends on the two-argument initializer.
                    obj = m_rsHM.get(node).getDelay();
                    break;
            }
            return obj;
        }

        public boolean isCellSpanOn() {
            return true;
        }

        public CellSpan getCellSpanAt(int row, int col) {
            if (!m_nodesA.isEmpty() && m_nodesA.get(row).isNetGap()) {
                // The span starts at column 0 and covers every column, so with 3 columns a gap in
                // row 2 becomes CellSpan(2, 0, 1, 3), a single cell.
                return new CellSpan(row, NET_GAP_ICON_COL, 1, getColumnCount());
            } else {
                return null;
            }
        }

        // returns the selected object at given table row index
        public Selectable getNode(int row) {
            // Returns null for an empty table instead of throwing, so callers asking for a row
            // before data is loaded get no object.
            return (!m_nodesA.isEmpty()) ? m_nodesA.get(row) : null;
        }

        public void initTable(Iterator nodeIter) {
            // The old rows are replaced, not appended to; each element is cast to Node, so the
            // iterator may hold nothing else.
            m_nodesA.clear();
            Node node;
            while (nodeIter.hasNext()) {
                node = (Node) nodeIter.next();
                m_nodesA.add(node);
            }
            // A TableModelEvent built from the model alone tells listeners that all rows changed
            // and must be re-read.
            fireTableChanged(new TableModelEvent(this));
        }
    }

///////////////////////// _IconCellRenderer /////////////////////////
    private class _IconCellRenderer extends AbstractSelectableTablePanel.CellRenderer {

        /**
         * The gap icon is fetched once per renderer and reused for every gap row.
         */
        private final Icon m_gapIcon = HIcon.NET_GAP.getSmallIcon();

        private _IconCellRenderer(AbstractSelectableTablePanel parent) {
            super(parent);
        }

        public @Override
        Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // For a gap row the base rendering is overridden with the gap's name and icon, centred
            // because the row is a single spanned cell; other rows keep the base rendering.
            if (!m_nodesA.isEmpty() && m_nodesA.get(row).isNetGap()) {
                if (comp instanceof JLabel) {
                    ((JLabel) comp).setHorizontalAlignment(SwingConstants.CENTER);
                }
                setText(((Node) m_nodesA.get(row)).getName());
                setIcon(m_gapIcon);
            }
            // Returns the renderer itself, which carries the text and icon just set.
            return this;
        }
    }

    private class _NameCellRenderer extends AbstractSelectableTablePanel.CellRenderer {

        private final Icon m_gapIcon = HIcon.NET_GAP.getSmallIcon();

        private _NameCellRenderer(AbstractSelectableTablePanel parent) {
            super(parent);
        }

        public @Override
        Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int col) {
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
            if (!m_nodesA.isEmpty() && m_nodesA.get(row).isNetGap()) {
                if (comp instanceof JLabel) {
                    ((JLabel) comp).setHorizontalAlignment(SwingConstants.CENTER);
                }
                setText(((Node) m_nodesA.get(row)).getName());
                setIcon(m_gapIcon);
            }
            return this;
        }

        protected boolean isIconColumn(int col) {
            // Tells the base renderer to treat the name column, not column 0, as the icon column.
            return (col == _TableModel.NAME_COL);
        }
    }
}
