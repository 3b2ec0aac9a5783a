/*
 * Shows GT common objects as a one-column selectable table. Each row's cell holds the common
 * itself, so the shared cell renderer draws it with an icon. initSelectableTable replaces all rows
 * from an iterator, getObject maps a row back to its common, and clearTable empties both the base
 * panel and the model. The context menu is built from whatever rows are selected when it opens.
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
import ui.data.labtools.serial.HardwareSioGtCommon;
import ui.dlg.common.PADeviceSelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.menu.LabtoolsMenu;
import ui.resource.PAResourceEtoH;
import ui.utils.jide.table.HTable;
import ui.views.ProjectTab;

public final class HardwareSioGtCommonTablePanel extends PADeviceSelectableTablePanel
{
    /**
     * Holds the row list; created in the constructor and handed to setModel so that the table and
     * the model share the rows.
     */
    private TableModel m_tableModel;

    public HardwareSioGtCommonTablePanel(ProjectTab projTab)
    {
    	super(projTab, true, PAResourceEtoH.HardwareSioGtCommonTablePanel_HARDWARE_SIO_GT_COMMON_TABLE);
    	String tip = "Hardware Sio GT Common Table";
        m_tableModel = new TableModel();
        setModel(m_tableModel);
    }

    @Override
    protected HTable createTable()
    {
        // Stored in m_table as well as returned.
        m_table = new HTable(getResource())
        {
            @Override
            public String getTableColumnPreferenceKey()
            {
                // Fixed column preference key, distinct from the GT group table's key.
                return "HW_SIO_GT_COMMON_TABLE_COLUMNS";
            }

            @Override
            public TableCellRenderer createTableColumnCellRenderer(int columnIndex)
            {
                return new AbstractSelectableTablePanel.CellRenderer(HardwareSioGtCommonTablePanel.this)
                {
                    @Override
                    protected boolean isIconColumn(int column)
                    {
                        // Only the name column draws an icon; it is also the only column.
                        return column == TableModel.NAME_COL;
                    }
                };
            }
        };

        return m_table;
    }

	
    @Override
    public String getName()
    {
        // HardwareSioGtGroupPropPanels uses this as the title of its commons tab.
        return "Commons";
    }
	

    @Override
    protected void initPopup(JPopupMenu p)
    {
        // The menu is built from the selection at the moment the popup opens, so its actions apply
        // to those rows.
        Collection<Selectable> selectables = getSelectedModelObjects();
        LabtoolsMenu menu = new LabtoolsMenu(m_projTab, selectables);

        p.add(menu.getProperties());
        p.addSeparator();
        menu.showSelectMenu(p);
        p.addSeparator();
    }

    @Override
    public void clearTable()
    {
        super.clearTable();
        // The model's list is cleared directly, so the change event must be fired to make the view
        // drop the old rows.
        m_tableModel.m_commons.clear();
        m_tableModel.fireTableDataChanged();
    }

    @Override
    protected String getToolTipText(Selectable s)
    {
        // Row objects are always commons, because the model casts every item it adds.
        HardwareSioGtCommon common = (HardwareSioGtCommon)s;
        return common.getInfo(true);
    }

    @Override
    public void initSelectableTable(Iterator siteIter)
    {
        // Replaces every row with the iterator's items.
        m_tableModel.initTable(siteIter);
    }

    @Override
    public Selectable getObject(int row)
    {
        return m_tableModel.getCommon(row);
    }

    /*****************
     ** Table Model **
     *****************/
    private static class TableModel extends AbstractTableModel
    {
        /**
         * Column 0 is the only column; getColumnName returns a blank name for any other index.
         */
        private static final int NAME_COL = 0;
        private static final int NUM_COLS = 1;

        /**
         * One entry per row, in iterator order.
         */
        private ArrayList<HardwareSioGtCommon> m_commons;

        public TableModel()
        {
            m_commons = new ArrayList<>();
        }

        @Override
        public int getRowCount()
        {
            return m_commons.size();
        }

        @Override
        public String getColumnName(int col)
        {
            switch (col)
            {
                case NAME_COL:                       return "Name";
                default:                             return " ";
            }
        }

        @Override
        public Class getColumnClass(int col)
        {
            switch (col)
            {
                default:                            return String.class;
            }
        }

        @Override
        public int getColumnCount()
        {
            return NUM_COLS;
        }

        @Override
        public Object getValueAt(int row, int col)
        {
            // The row must be in range, or ArrayList throws IndexOutOfBoundsException.
            HardwareSioGtCommon common = m_commons.get(row);
            Object obj = null;
            switch (col)
            {
                case NAME_COL:
                    // The cell holds the common object itself rather than text, and the renderer
                    // draws it.
                    obj = common;
                    break;
            }
            return obj;
        }

        public Selectable getCommon(int row)
        {
            return m_commons.get(row);
        }

        public void initTable(Iterator commonIter)
        {
            // Clears first, then casts each item; an item of another type throws
            // ClassCastException after the earlier items have already been added.
            m_commons.clear();
            while (commonIter.hasNext())
            {
                m_commons.add((HardwareSioGtCommon)commonIter.next());
            }

            // A source-only TableModelEvent tells listeners that all rows may have changed.
            fireTableChanged(new TableModelEvent(this));
        }
    }
}
