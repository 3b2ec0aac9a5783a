/*
 * Tree table model for the SLR view that takes its column count and titles from a ColumnInfoMgr,
 * reports every column as String, lets headers wrap onto two lines and keeps column 0 in place.
 * setColumnInfoMgr must be called before the table asks for columns, because getColumnCount and
 * getColumnName read the manager directly.
 */
package ui.views.utilization;

import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.grid.HeaderLineWrapModel;

import java.util.List;

import javax.swing.JLabel;

import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTreeTableModel;

public class UtilizationSLRTreeTableModel extends HTreeTableModel implements HeaderLineWrapModel, ColumnDraggableSupport {
    
    private ColumnInfoMgr m_columnInfoMgr;
    
    public UtilizationSLRTreeTableModel(List rows) {
        super(rows);
    }
    
    @Override
    public int getMaximumRows(int column) {
        return -1;
    }
    
    public int getMinimumRows(int column) {
        return -1;
    }
    
    public int getPreferredRows(int column) {
        // Header titles prefer two lines, so long SLR column titles can wrap.
        return 2;
    }
    
    @Override
    public boolean isColumnDraggable(int columnIndex) {
        // Column 0, the name column, cannot be dragged; every other column can.
        return columnIndex != 0;
    }
    
    public int getPreferredWidth(int column) {
        final JLabel lb = new JLabel("123456");
        return lb.getWidth();
    }
    
    
    @Override
    public int getColumnCount()
    {
        
        return getMaxColumns();
    }
    
    protected int getMaxColumns()
    {
        return m_columnInfoMgr.getColumnCount();
    }
    
    public void setColumnInfoMgr(ColumnInfoMgr columnNames) {
        m_columnInfoMgr = columnNames;
    }
    
    @Override
    public String getColumnName(int col) 
    {
        String name = m_columnInfoMgr.getColumnName(col);
        return name;
    }
    
    @Override
    public Class getColumnClass(int col)
    {
        // Returns String whatever class the ColumnInfo declares, so count columns declared as
        // Float are still reported as String.
        return String.class;
    }
}
