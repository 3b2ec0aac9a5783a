/*
 * Shows debug ports in a selectable three-column table of name, width and direction. The rows come
 * from an iterator whose elements are cast to DebugPort. The panel builds an HTable whose cell
 * renderer puts an icon only in the name column. It maps row indexes back to model objects for
 * selection and for the popup menu. The inner model owns the row list, and initSelectableTable
 * replaces that list's contents and fires a data-change event so the table redraws.
 */
package ui.dlg.debug;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.chipscope.DebugCore;
import ui.data.chipscope.DebugPort;
import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.menu.SelectMenu;
import ui.resource.PAResourceAtoD;
import ui.utils.jide.table.HTable;
import ui.views.ProjectTab;

public class DebugPortTablePanel extends PASelectableTablePanel
{
    /**
     * Column indexes shared by the model's name, value and class switches and by the renderer's
     * icon check. NUM_COLS must equal the number of these constants.
     */
    public static final int NAME_COL = 0;
    public static final int WIDTH_COL = 1;
    public static final int DIR_COL = 2;
    
    public static final int NUM_COLS = 3;
    
    /**
     * Created in the constructor before setModel is called; getObject reads its row list directly
     * by index.
     */
    private DebugPortTableModel m_tableModel;
    
    public DebugPortTablePanel(ProjectTab projTab)
    {
        super(projTab, true, PAResourceAtoD.DebugPortTablePanel_DEBUG_PORT_TABLE);
         
        String tip = "Debug Port Table";
        
        m_tableModel = new DebugPortTableModel();
        setModel(m_tableModel);
    }
    
    @Override
    protected HTable createTable()
    {
        // Stores the table in the inherited m_table field as well as returning it.
        m_table = new HTable(getResource())
        {       
            public String getTableColumnPreferenceKey()
            {
                // Fixed key that is distinct for this table's column settings.
                return "DEBUG_PORT_TABLE_COLUMNS";
            }
            
            @Override
            public TableCellRenderer createTableColumnCellRenderer(int columnIndex)
            {
                return new AbstractSelectableTablePanel.CellRenderer(DebugPortTablePanel.this) {
                    @Override
                    protected boolean isIconColumn(int column)
                    {
                        // Only column 0 (Name) renders an icon; the width and direction cells
                        // render without one.
                        return column == NAME_COL;
                    }
                };
            }
        };
        return m_table;
    }
    
    public String getName()
    {
        return "Debug Ports";
    }
    
    public void initSelectableTable(Iterator netIter)
    {
        m_tableModel.initTable(netIter);
    }
    
    public Selectable getObject(int row)
    {
        // Throws IndexOutOfBoundsException when row is outside 0 to size-1 of the current row
        // list.
        return m_tableModel.m_rows.get(row);
    }
    
    protected void initPopup(JPopupMenu p)
    {
        // Builds the properties submenu from the objects selected when the popup is created.
        SelectMenu menu = new SelectMenu(m_projTab, getSelectedModelObjects());
        p.add(menu.getProperties());
    }
    
    private static class DebugPortTableModel extends AbstractTableModel
    {
        private ArrayList<DebugPort> m_rows;
        
        public DebugPortTableModel()
        {
            m_rows = new ArrayList<DebugPort>();
        }
        
        public void initTable(Iterator netIter)
        {
            // Clearing first makes each call replace the rows rather than append to them, so
            // repeated calls do not duplicate ports.
            m_rows.clear();
            
            while (netIter.hasNext())
            {
                Selectable sel = (Selectable)netIter.next();
                // Every element must be a DebugPort. Any other type throws ClassCastException,
                // which leaves the rows partly filled and fires no change event.
                DebugPort port = (DebugPort)sel;
                m_rows.add(port);
            }
            
            // Without this event the view keeps its old row count and cached cells.
            fireTableDataChanged();
        }
        
        public void initTable(DebugCore core)
        {
            // Replaces the list reference with the core's own list instead of copying its
            // elements.
            m_rows = core.getDebugPorts();
        }
        
        public int getRowCount()
        {
            return m_rows.size();
        }
        
        public int getColumnCount()
        {
            return NUM_COLS;
        }
        
        public String getColumnName(int col)
        {
            switch (col)
            {
                case NAME_COL: return "Name";
                case WIDTH_COL: return "Width";
                case DIR_COL: return "Direction";
            }
            return super.getColumnName(col);
        }
        
        public Object getValueAt(int rowIndex, int columnIndex)
        {
            DebugPort port = m_rows.get(rowIndex);
            
            switch (columnIndex)
            {
                case NAME_COL: return port.getName();
                // getColumnClass declares Integer for this column, so the width is treated as a
                // number rather than text.
                case WIDTH_COL: return port.getWidth();
                case DIR_COL: return port.getTermTypeName();
            }
            
            // Reached only for a column index outside 0 to 2.
            return "<Error>";
        }
        
        public Class getColumnClass(int col)
        {
            switch (col)
            {
                case NAME_COL: case DIR_COL: return String.class;
                case WIDTH_COL: return Integer.class;
            }
            // Any unknown column index falls back to String, matching the error text returned by
            // getValueAt.
            return String.class;
        }
    }
}
