package ui.views.designAnalysis;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.grid.HeaderLineWrapModel;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import ui.data.Selectable;
import ui.utils.grid.ColumnInfoMgr;

/**
 * Table model used for RDA selectables
 * 
 * Extends {@link AbstractTableModel}
 * 
 */
public class RDASelectableTableModel extends AbstractTableModel implements HeaderLineWrapModel, ColumnDraggableSupport {
    // members
    private int m_rowCount;
    private ColumnInfoMgr m_columnInfoMgr;
    /**
     * Subclasses cast these rows to their own row type.
     */
    protected List m_rows;
    private CellStyle[] m_cellStyles = null;
    
    // congestion modules column name
    protected static String MODULES_COLUMN_NAME = "Top Cell 1";
    /**
     * Columns are matched with contains, so this prefix matches every numbered top cell column.
     */
    protected static String CONGESTION_TOP_CELL  = "Top Cell";
    
    protected static String CONGESTION_PLACED_MAX_COLUMN_NAME    = "Congestion";   // congestion table column name
    protected static String CONGESTION_LEVEL_COLUMN_NAME         = "Level";   // congestion table column name
    protected static String CONGESTION_PLACED_METRIC_COLUMN_NAME = "Congestion in Window"; // congestioon placed meric column name
    protected static String SLACK_COLUMN_NAME                    = "Slack";
    
    public final static int NAME_COL   = 0;

    /**
     * Construct RDATableModel with the object list
     */
    public RDASelectableTableModel(List rows) {
        // The row count is fixed when the model is built, so changes to the list afterwards are
        // not seen.
        m_rowCount = rows.size();
        m_rows     = rows;
    }
    
    /**
     * Get the number of rows in the model. 
     * 
     * @return  row count
     */
    @Override
    public int getRowCount() {
        return m_rowCount;
    }
    
    /**
     * Get the cell styles.
     */
    public CellStyle[] getCellStyles() {
        return m_cellStyles;
    }

    /**
     * Set the column info manager
     * @param columnNames column info manager to set
     */
    public void setColumnInfoMgr(ColumnInfoMgr columnNames) {
        m_columnInfoMgr = columnNames;
    }
    
     /**
     * Set Max column class for columns
     * @param columnClass column classes to set
     */
    public void setColumnClass(Class[] columnClass) {
        for(int i = 0; i < columnClass.length; i++) {
            // Assumes the column info manager is already set and has at least columnClass.length
            // columns.
            m_columnInfoMgr.getColumnInfo(i).setColumnClass(columnClass[i]);
        }
    }

    /**
     * Get column count
     * @return col count
     */
    @Override
    public int getColumnCount() {
        // Throws if setColumnInfoMgr has not been called.
        return m_columnInfoMgr.getColumnCount();
    }
    
    /**
     * Get column name
     * @param col col index to be used 
     * @return col name that matches the given col index
     */
    @Override
    public String getColumnName(int col) {
        return m_columnInfoMgr.getColumnName(col);
    }
    
    /**
     * Returns the most specific superclass for all the column's values.
     * 
     * @param col     the column to be queried
     * @return        superclass for all the column's values
     */
    @Override
    public Class getColumnClass(int col) {
        return m_columnInfoMgr.getColumnClass(col);
    }
    
    /**
     * Returns the value of the table cell at the specified cell position. 
     * 
     * @param row    the row to be queried
     * @param col    the column to be queried
     * @return       value of the table cell at the specified cell position.
     */
    @Override
    public Object getValueAt(int row, int col) {
        // Returns null for every cell, so subclasses must supply the values.
        return null;
    }
   
    /**
     * Get the selectable object corresponding to the specified row.
     * @param row  row index
     * @return     apporpriate Selectable object
     */
    public Selectable getSelectable(int row) {
        return  ((RDATableRow)m_rows.get(row)).getSelectable();
    }
    
    /**
     * Get the row corresponding to the specified index.
     * @param row  row index
     * @return     corresponding row object
     */
    public RDATableRow getRowAt(int row) {
        return (RDATableRow)m_rows.get(row);
    }
    
    // 
    // Header line wrap support
    // 
    
    public int getPreferredRows(int col) {
        // Leaves room for header text to wrap onto two lines.
        return 2;
    }

    @Override
    public int getMaximumRows(int col) {
        return -1; // no limit
    }

    public int getMinimumRows(int col) {
        return -1; // no limit
    }

    public int getPreferredWidth(int col) {
        return -1; // no preferred width
    }
    
    //
    // Column dragging support
    //
    
    public boolean isColumnDraggable(int columnIndex) {
        // The name column stays fixed in place.
        return columnIndex != NAME_COL;
    }
}
