/*
 * Serves a fixed list of string rows to a Swing table. Column count, names and classes come from a
 * ColumnInfoMgr, which must be set through setColumnInfoMgr before the table asks for columns. The
 * row count is taken once in the constructor, so later changes to the list's size are not
 * reflected.
 */
package ui.views.genericreports;

import com.jidesoft.comparator.ObjectComparatorManager;
import com.jidesoft.grid.CellStyle;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import ui.utils.Strings;
import ui.utils.grid.ColumnInfoMgr;

public class GenericReportTableModel extends AbstractTableModel
{       
    private int                             m_rowCount;
    private ColumnInfoMgr                   m_columnInfoMgr;
    private ArrayList<ArrayList<String>>    m_rows;
    private CellStyle                       m_cellStyles[] = null;

    public GenericReportTableModel(ArrayList<ArrayList<String>> rows)
    {            
        m_rowCount = rows.size();
        m_rows = rows;
        
        // Registers the Strings natural comparator for String under the natural-order context;
        // this runs again on every construction.
        ObjectComparatorManager.registerComparator(String.class, 
                Strings.getNaturalComparator(), GenericReportColumnComparatorContextProvider.NATURAL_ORDER_COMPARATOR_CONTEXT);     // NON-NLS
    }
        
    @Override
    public int getRowCount() 
    {
        return m_rowCount;
    }
    
    public CellStyle[] getCellStyles()
    {
        return m_cellStyles;
    }
    
    public void setColumnInfoMgr(ColumnInfoMgr columnNames)
    {
        m_columnInfoMgr = columnNames;        
    }
    
    @Override
    public int getColumnCount() 
    {        
        return m_columnInfoMgr.getColumnCount();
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
        Class clazz = m_columnInfoMgr.getColumnClass(col);
        return clazz;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        // Each row is a list of cell strings indexed by column, and an index out of range throws
        // from the list.
        ArrayList<String> rowData = m_rows.get(rowIndex);
        Object value = rowData.get(columnIndex);
        return value;
    }
}
