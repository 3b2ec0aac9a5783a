/*
 * Table model for the memory planner tree, with two columns: a bank byte's name and the memory
 * byte group assigned to it. Column order and count come from the order of the Column enum. Header
 * names let a view's TableColumnModel be searched for the matching column. Every column reports
 * String as its class.
 */
package ui.dlg.mig;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ui.utils.jide.table.HTreeTableModel;

/** Tree table model for the bank/byte rows of the memory planning tree.
 */
class MIGIOPlanningTreeModel extends HTreeTableModel
{
	public enum Column
	{
		NAME("Name"),
        PARAM("Mem Byte Group");

		private String m_name;
		private int m_columnIndex = -1;

		/**
		 * This runs after every constant is built, so values() is complete. Each constant gets its
		 * declaration position, NAME 0 and PARAM 1, and the shared list is set once here.
		 */
		static 
		{
			int i = 0;
			List<Column> cols = new ArrayList<Column>();
    		for (Column col : Column.values())
    		{
    			cols.add(col);
    			col.m_columnIndex = i++;
    		}
    		ALL_COLS = cols;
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
   	 	 * Gives the model index of the view column whose header equals this name, or -1 if none
   	 	 * matches. columnIndex() instead returns the fixed enum position.
   	 	 */
   	 	public int index(TableColumnModel model)
   	 	{
    		TableColumn col = getTableColumn(model);
    		
    		return col != null ? col.getModelIndex() : -1;
   	 	}
   	 	
   	 	public TableColumn getTableColumn(TableColumnModel model)
   	 	{
    		TableColumn col = null;
    		// A linear scan where the first match wins; headers that are not Strings are skipped.
    		for (Enumeration<TableColumn> i = model.getColumns(); i.hasMoreElements();)
    		{
    			TableColumn c = i.nextElement();
    			Object name = c.getHeaderValue();
    			if (name instanceof String && name.toString().equals(getName()))
    			{
    				col = c;
    				break;
    			}
    		}
    		
    		return col;
   	 	}
   	 	
   	 	public int columnIndex()
   	 	{
    		return m_columnIndex;
   	 	}
   	 	
   	 	public boolean isValid()
   	 	{
    		return columnIndex() != -1;
   	 	}
   	 	
   	 	private static final List<Column> ALL_COLS;
   	 	
   	 	public static List<Column> getColumns()
   	 	{
    		return ALL_COLS;
   	 	}

	}

    public MIGIOPlanningTreeModel(List<MIGIOPlanningTreeTableRow> data)
    {
        super(data);
    }

    public static List<Column> getColumns()
    {
    	return Column.getColumns();
    }

    @Override
    public int getColumnCount()
    {
    	return Column.getColumns().size();
    }

    @Override
    public String getColumnName(int col)
    {
    	// Out-of-range indices give an empty name instead of throwing; with two columns, col 2
    	// returns "".
    	boolean inRange = col >= 0 && col < Column.getColumns().size();
    	
    	return inRange ? getColumns().get(col).getName() : "";
    }
    
    @Override
    public Class getColumnClass(int col)
    {
    	return String.class; // no other editors 
    }
}
