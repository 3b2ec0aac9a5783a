/*
 * Shows the PLLs of a hardware serial I/O setup as a one-column Swing table docked in a project
 * tab. initSelectableTable passes an iterator to the nested model, which replaces its list of
 * HardwareSioPll rows and tells the table that everything changed. getObject and getToolTipText
 * let the base selectable panel map a row back to its PLL and show that PLL's info string. The
 * name column's value is the PLL object itself, and the custom renderer draws an icon for that
 * column. clearTable empties the base panel's state and the model list together.
 */
package ui.dlg.labtools.serial;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.labtools.serial.HardwareSioPll;
import ui.dlg.common.PADeviceSelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.menu.LabtoolsMenu;
import ui.resource.PAResourceEtoH;
import ui.utils.jide.table.HTable;
import ui.views.ProjectTab;

/**
 * HardwareSioPllTablePanel
 *
 *
 */
public final class HardwareSioPllTablePanel extends PADeviceSelectableTablePanel {
    /**
     * Created once in the constructor and installed with setModel. clearTable and
     * initSelectableTable both act on its list directly, so the panel and the model always share
     * the same rows.
     */
    private TableModel                      m_tableModel;

    /**
     * Constructor
     * 
     * @param projTab The project tab that this panel is docked into.
     */
    public HardwareSioPllTablePanel(ProjectTab projTab) {
        super(projTab, true, PAResourceEtoH.HardwareSioPllTablePanel_HARDWARE_SIO_PLL_TABLE);

        String tip = "Hardware Sio Pll Table";
        m_tableModel = new TableModel();
        setModel(m_tableModel);
    }

    @Override
    protected HTable createTable() {
        // The table is stored in the inherited m_table as well as returned, so code in the base
        // panel that reads m_table sees this instance.
        m_table = new HTable(getResource()) {

            @Override
            public String getTableColumnPreferenceKey() {
                // Column preferences for this table are looked up under this fixed key.
                return "HW_SIO_PLL_TABLE_COLUMNS";
            }

            @Override
            public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
                return new AbstractSelectableTablePanel.CellRenderer(HardwareSioPllTablePanel.this) {

                    @Override
                    protected boolean isIconColumn(int column) {
                        // Only column 0, the name column that holds the PLL object, is drawn with
                        // an icon; the model has no other columns.
                        return (column == TableModel.NAME_COL);
                    }
                };
            }
        };
        return m_table;
    }

    @Override
    public String getName() {
        return "PLLs";
    }

    @Override
    protected void initPopup(JPopupMenu p) {
        // The popup is rebuilt from the current selection: a Properties entry, a separator, the
        // Select sub-menu, then a closing separator.
        Collection<Selectable> selectables = getSelectedModelObjects();
        LabtoolsMenu menu = new LabtoolsMenu(m_projTab, selectables);
        p.add(menu.getProperties());

        p.addSeparator();

        // Select sub-menu
        menu.showSelectMenu(p);

        p.addSeparator();
    }

    @Override
    public void clearTable() {
        super.clearTable();
        m_tableModel.m_plls.clear();
        // Without this event the JTable would keep painting the old rows after the list was
        // emptied; afterwards getRowCount returns 0.
        m_tableModel.fireTableDataChanged();
    }

    @Override
    protected String getToolTipText(Selectable s) {
        HardwareSioPll pll = (HardwareSioPll) s;
        // The cast holds because initTable stores only HardwareSioPll objects in the list.
        return pll.getInfo(true);
    }

    @Override
    public void initSelectableTable(Iterator siteIter) {
        m_tableModel.initTable(siteIter);
    }

    
    @Override
    public Selectable getObject(int row) {
        // The row indexes m_plls directly, so a row outside 0..size-1 throws
        // IndexOutOfBoundsException from the list.
        return m_tableModel.getGt(row);
    }
    
    //
    // Model class for HardwareSioPllTablePanel.
    //
    // 
    private static class TableModel extends AbstractTableModel {
        private static final int NAME_COL = 0;
        /**
         * One column. Any header index other than NAME_COL gets a single-space title.
         */
        private static final int NUM_COLS = 1;

        private ArrayList<HardwareSioPll>     m_plls = new ArrayList<>();

        public TableModel() {
        }

        @Override
        public int getRowCount() {
            return m_plls.size();
        }

        @Override
        public String getColumnName(int col) {
            switch (col) {
            case NAME_COL:
                return "Name";
            default:
                return " ";
            }
        }

        @Override
        public Class getColumnClass(int col) {
            switch (col) {
            default:
                return String.class;
            }
        }

        @Override
        public int getColumnCount() {
            return NUM_COLS;
        }

        @Override
        public Object getValueAt(int row, int col) {
            // For NAME_COL the cell value is the PLL object itself rather than a string. Any other
            // column index yields null.
            HardwareSioPll pll = m_plls.get(row);
            Object obj = null;
            switch (col) {
            case NAME_COL:
                obj = pll;
                break;
            }

            return obj;
        }

        public Selectable getGt(int row) {
            return m_plls.get(row);
        }

        public void initTable(Iterator pllIter) {
            // The list is cleared first, so repeated calls replace the rows instead of appending
            // to them. An empty iterator leaves an empty table, and a non-PLL element throws
            // ClassCastException partway through the fill.
            m_plls.clear();

            while (pllIter.hasNext()) {
                m_plls.add((HardwareSioPll) pllIter.next());
            }

            // A TableModelEvent built from only the source marks every row as changed, so the view
            // reloads everything.
            fireTableChanged(new TableModelEvent(this));
        }
    }    
}
