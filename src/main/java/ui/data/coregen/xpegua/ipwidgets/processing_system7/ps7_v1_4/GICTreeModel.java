package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ui.utils.jide.table.HTreeTableModel;

/**
 * GIC Tree Model 
 */
class GICTreeModel extends HTreeTableModel 
{
    
    /** columns for table */
    public static enum Column
    { 
        PORT        ("Interrupt Port"),
        ID          ("ID"),
        DESC        ("Description");
       
        private static final List<Column> ALL_COLS;
        private int m_columnIndex = -1;
        private String m_name;
                
        /**
         * Indices follow the declaration order, e.g. PORT 0, ID 1, DESC 2. Reordering the
         * constants changes both the model indices and the list order.
         */
        static 
        {
            // initialise column indices
            int index = 0;
            List<Column> columns = new ArrayList<Column>();
            for (Column col : values()) 
            {
                columns.add(col);
                col.m_columnIndex = index++;
            }
            ALL_COLS = columns;
        }
        
        Column(String name)        
        {
            m_name = name;
        }
        
        public String getName()
        {
            return m_name;
        }
        
        /**
         * The index of this column into the model.  Only valid if 
         * model already created.  
         * @param model Model of the table containing columns
         * @return Column index into model
         */
        public int index(TableColumnModel model)
        {
            TableColumn column = getTableColumn(model);
            
            // This returns -1 when no header in the model matches this column's name.
            return ((column != null) ? column.getModelIndex() : -1);
        }
        
        /**
         * Get TableColumn 
         * 
         * @param model Table column model
         * @return TableColumn matching this column
         */
        public TableColumn getTableColumn(TableColumnModel model)
        {
            for (Enumeration<TableColumn> i = model.getColumns(); i.hasMoreElements(); )
            {
                TableColumn column = i.nextElement();

                Object name = column.getHeaderValue();
                
                // Matching is done on the exact header text, so renaming a header breaks this
                // lookup.
                if (name instanceof String && name.toString().equals(getName()))
                {
                    return column;
                }
            }            
            
            return null; 
        }
        
        public int columnIndex() 
        {
            return m_columnIndex;
        }
        
        public boolean isValid()
        {
            // After the static initializer runs, every constant has an index of 0 or more, so this
            // is always true.
            return (columnIndex() != -1);
        }

        /**
         * Get a list of all valid columns.
         * @return List of columns valid for table
         */
        public static List<Column> getColumns() 
        { 
            // This returns the shared mutable list itself, so callers that modify it change the
            // columns for every table.
            return ALL_COLS; 
        }
    }
    
    /**
     * Constructor
     * @param rows List of rows in model
     */
    public GICTreeModel(List<GICTreeTableRow> rows)
    {        
        super(rows);
    }
    
    public static List<Column> getColumns() 
    { 
        return Column.getColumns(); 
    }

    public int getColumnCount() 
    { 
        return getColumns().size(); 
    }    
    
    public String getColumnName(int col) 
    { 
        // An index out of range gives an empty header name instead of throwing.
        return (col >= 0 && col < getColumns().size()) ? getColumns().get(col).getName() : ""; 
    }
    
    public Class getColumnClass(int col) 
    { 
        // Every column reports String, including PORT, whose editor is the parameter's own
        // component.
        return String.class; 
    }    
    
}
