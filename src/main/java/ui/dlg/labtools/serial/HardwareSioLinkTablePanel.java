package ui.dlg.labtools.serial;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.labtools.serial.HardwareSioLink;
import ui.dlg.common.PADeviceSelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.menu.LabtoolsMenu;
import ui.resource.PAResourceEtoH;
import ui.utils.jide.table.HTable;
import ui.views.ProjectTab;

/** Table panel that lists HardwareSioLinks.
 *
 */
public final class HardwareSioLinkTablePanel extends
        PADeviceSelectableTablePanel {

    /** Table model. */
    private TableModel m_tableModel;

    /** Creates a new HardwareSioLinkTablePanel object.
     * @param projTab the ProjectTab
     */
    public HardwareSioLinkTablePanel(ProjectTab projTab) {
        // The boolean and the resource id are passed to the superclass constructor. Their meaning
        // is defined by PADeviceSelectableTablePanel.
        super(projTab, true, PAResourceEtoH.HardwareSioLinkTablePanel_HARDWARE_SIO_LINK_TABLE);

        // This string is assigned and never used.
        String tip = "Hardware Sio Link Table";
        m_tableModel = new TableModel();
        setModel(m_tableModel);

        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        // Only link deletions are tracked. Additions reach the table through initSelectableTable.
        broker.addListener(RDITclEventType.HW_SIO_LINK_DELETE, null, this);
    }

    /** Create an HTable for this table panel.
     * Override this method to use a different HTable implementation.
     * @return HTable
     */
    @Override
    protected HTable createTable() {
        m_table = new HTable(getResource()) {
            @Override
            public String getTableColumnPreferenceKey() {
                // This key identifies where the column layout of this table is stored as a
                // preference, so renaming it loses the layouts users have saved.
                return "HW_SIO_LINK_TABLE_COLUMNS";
            }

            @Override
            public TableCellRenderer createTableColumnCellRenderer(
                    int columnIndex) {
                return new AbstractSelectableTablePanel.CellRenderer(
                        HardwareSioLinkTablePanel.this) {
                    @Override
                    protected boolean isIconColumn(int column) {
                        // Column 0 holds the link object itself, so the renderer draws it with an
                        // icon.
                        return (column == 0);
                    }
                };
            }
        };
        return m_table;
    }

    /**
     * Returns the name.
     * @return "Links"
     */
    @Override
    public String getName() {
        return "Links";
    }

    /**
     * Initializes the menu.
     * @param p the popup menu.
     */
    @Override
    protected void initPopup(JPopupMenu p) {
        // The menu is built from the current selection each time the popup opens, so its actions
        // apply to the rows that are selected at that moment.
        Collection<Selectable> selectables = getSelectedModelObjects();
        LabtoolsMenu menu = new LabtoolsMenu(m_projTab, selectables);

        // Add Properties menu item at the top.
        p.add(menu.getProperties());
        p.addSeparator();

        // Show Select submenu and others attributes menu items.
        menu.showSelectMenu(p);
        p.addSeparator();
    }

    /** Clear the table and table model. */
    @Override
    public void clearTable() {
        super.clearTable();

        // The superclass clear runs first, then the model list is emptied and the change is
        // fired.
        m_tableModel.m_links.clear();
        m_tableModel.fireTableDataChanged();
    }

    /**
     * Returns the tool tip for the link.
     * @param s the link object
     * @return the default tool tip
     */
    @Override
    protected String getToolTipText(Selectable s) {
        HardwareSioLink link = (HardwareSioLink) s;
        return link.getInfo(true);
    }

    /** The table model for links. */
    private static class TableModel extends AbstractTableModel {
        /** Column constant for the link. */
        private static final int NAME_COL = 0;
        /** Column count. */
        private static final int NUM_COLS = NAME_COL + 1;

        /** The links data. */
        private ArrayList<HardwareSioLink> m_links = new ArrayList<HardwareSioLink>();

        /**
         * Returns the number of rows.
         * @return the number of links
         */
        @Override
        public int getRowCount() {
            return m_links.size();
        }

        /**
         * Get the column name of the table model.
         * @param col the column number
         * @return the column name.
         */
        @Override
        public String getColumnName(int col) {
            switch (col) {
            case NAME_COL:
                return "Name";
            default:
                // A single space is returned for every other index, so a header cell never comes
                // back empty.
                return " ";
            }
        }

        /**
         * Get the column Class.
         * @param col the column number
         */
        @Override
        public Class getColumnClass(int col) {
            switch (col) {
            default:
                return String.class;
            }
        }

        /**
         * Returns the number of columns in the type table.
         * @return NUM_COLS
         */
        @Override
        public int getColumnCount() {
            return NUM_COLS;
        }

        /**
         * Returns the element at the position row/col.
         * @param row the row.
         * @param col the column.
         * @exception IndexOutOfBoundsException If row is invalid.
         * @return the object at position col/row.
         */
        @Override
        public Object getValueAt(int row, int col) {
            // An IndexOutOfBoundsException is thrown for any row outside the list. Any column
            // other than NAME_COL yields null.
            HardwareSioLink link = m_links.get(row);
            Object obj = null;
            switch (col) {
            case NAME_COL:
                obj = link;
                break;
            default:
                break;
            }
            return obj;
        }

        public Selectable getLink(int row)
        {
            return (Selectable) m_links.get(row);
        }

        /** Update and initialize the table from the given links.
         */
        public void initTable(Iterator linkIter) {
            // The list is rebuilt from scratch, so rows that are not in the iterator disappear.
            // The cast fails with a ClassCastException if the iterator holds anything other than a
            // HardwareSioLink.
            m_links.clear();
            while (linkIter.hasNext())
                m_links.add((HardwareSioLink) linkIter.next());
            fireTableChanged(new TableModelEvent(this));
        }

        /**
         * Remove the link from the table.
         * @param link The link object
         */
        public void removeLink(HardwareSioLink link) {
            // Removal goes through equals. An unknown link fires no event, and only the first
            // equal entry is removed.
            if (m_links.contains(link)) {
                m_links.remove(link);
                fireTableChanged(new TableModelEvent(this));
            }
        }
    }

    /** Create the table model.
     * @param siteIter iterator over the HardwareSioLink objects
     */
    @Override
    public void initSelectableTable(Iterator siteIter) {
        m_tableModel.initTable(siteIter);
    }

    /** Returns the link object at the given row index.
     * @param row the table row number
     * @return  a HardwareSioLink object
     */
    @Override
    public Selectable getObject(int row) {
        return m_tableModel.getLink(row);
    }

    /** Handle Tcl Events. */
    @Override
    public void handleTclEvent(HTclEvent event) {
        RDITclEventType eventType = (RDITclEventType) event.getType();
        switch (eventType) {
        case HW_SIO_LINK_DELETE:
            if (event.isBefore() == true) {
                // A new wrapper is built from the native pointer, so the removal only finds the
                // row if HardwareSioLink equality is based on that pointer. The row is dropped on
                // the before-phase, while the object still exists.
                m_tableModel.removeLink(new HardwareSioLink(event.getDataCPtr()));
            }
            break;
        default:
            break;
        }
    }

    /** Clean up event listeners.
     * Be sure to call this method to avoid memory leaks.
     */
    @Override
    public void cleanup() {
        // Remove all events before clearing out the table.
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        super.cleanup();
    }
}
