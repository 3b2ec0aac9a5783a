/*
 * Shows GT groups as a one-column selectable table, with the same structure as the GT common
 * table. Each row's cell holds the group object itself, which the shared renderer draws with an
 * icon. initSelectableTable replaces all rows from an iterator, getObject returns the group for a
 * row through the model's getCommon, and clearTable empties both the base panel and the model.
 */
package ui.dlg.labtools.serial;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.labtools.serial.HardwareSioGtGroup;
import ui.dlg.common.PADeviceSelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.resource.PAResourceEtoH;
import ui.utils.jide.table.HTable;
import ui.views.ProjectTab;

public final class HardwareSioGtGroupTablePanel extends PADeviceSelectableTablePanel
{
    /**
     * Holds the row list; created in the constructor and handed to setModel so that the table and
     * the model share the rows.
     */
    private TableModel m_tableModel;

    public HardwareSioGtGroupTablePanel(ProjectTab projTab)
    {
    	super(projTab, true, PAResourceEtoH.HardwareSioGtGroupTablePanel_HARDWARE_SIO_GT_GROUP_TABLE);
    	String tip = "Hardware Sio GT Group Table";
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
                // Fixed column preference key, distinct from the GT common table's key.
                return "HW_SIO_GT_GROUP_TABLE_COLUMNS";
            }

            @Override
            public TableCellRenderer createTableColumnCellRenderer(int columnIndex)
            {
                return new AbstractSelectableTablePanel.CellRenderer(HardwareSioGtGroupTablePanel.this)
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
    public void clearTable()
    {
        super.clearTable();
        // The model's list is cleared directly, so the change event must be fired to make the view
        // drop the old rows.
        m_tableModel.m_groups.clear();
        m_tableModel.fireTableDataChanged();
    }

    @Override
    protected String getToolTipText(Selectable s)
    {
        // Row objects are always groups, because the model casts every item it adds.
        HardwareSioGtGroup group = (HardwareSioGtGroup)s;
        return group.getInfo(true);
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
        // Returns the HardwareSioGtGroup at that row; the row must be in range.
        return m_tableModel.getCommon(row);
    }
	
    @Override
    public String getName()
    {
        return "GT Groups";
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

        private ArrayList<HardwareSioGtGroup> m_groups;

        public TableModel()
        {
            m_groups = new ArrayList<>();
        }

        @Override
        public int getRowCount()
        {
            return m_groups.size();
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
            HardwareSioGtGroup group = m_groups.get(row);
            Object obj = null;
            switch (col)
            {
                case NAME_COL:
                    // The cell holds the group object itself rather than text, and the renderer
                    // draws it.
                    obj = group;
                    break;
            }
            return obj;
        }

        public Selectable getCommon(int row)
        {
            return m_groups.get(row);
        }

        public void initTable(Iterator groupIter)
        {
            // Clears first, then casts each item; an item of another type throws
            // ClassCastException after the earlier items have already been added.
            m_groups.clear();
            while (groupIter.hasNext())
            {
                m_groups.add((HardwareSioGtGroup)groupIter.next());
            }

            // A source-only TableModelEvent tells listeners that all rows may have changed.
            fireTableChanged(new TableModelEvent(this));
        }
    }
}
