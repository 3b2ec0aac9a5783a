/*
 * Table model for the interfaces tree. The Column enum fixes the order and headers of five
 * columns, and the model reports that count, those names and a String class for each column to the
 * table, while keeping the first column from being dragged.
 */
package ui.views.core;

import com.jidesoft.grid.ColumnDraggableSupport;

import java.util.ArrayList;
import java.util.List;

import ui.utils.jide.table.HTreeTableModel;

public class InterfaceTreeModel extends HTreeTableModel implements ColumnDraggableSupport
{

   @Override
   public boolean isColumnDraggable(int columnIndex)
   {
   	// Column 0 is the name column and stays fixed; every other column can be reordered.
   	if (columnIndex == 0) {
   		return false;
   	} else {
   		return true;
   	}
   }


   public InterfaceTreeModel(List<InterfaceTreeRow> rows)
   {
      super(rows);

   }

	public enum Column
	{
		NAME("Name"),
		VERSION("Version"),
		VENDOR("Vendor"),
		VLNV("VLNV"),
		REPOSITORY("External Repository");

		private static final List<Column> ALL_COLS;
		private int m_columnIndex = -1;
		private String m_name;

		static {
			// Indexes follow declaration order, NAME 0 through REPOSITORY 4; -1 remains only until
			// this block reaches a constant.
			int index = 0;
			List<Column> columns = new ArrayList<Column>();
			for (Column col : Column.values()) {
				columns.add(col);
				col.m_columnIndex = index++;
			}
			ALL_COLS = columns;
		}

		Column(String name) {
			m_name = name;
		}
      
		public String getName() {
			return m_name;
		}
      
      public int columnIndex() { return m_columnIndex; }
      public boolean isValid() {return columnIndex() != -1;}

      public static List<Column> getColumns ()
		{
			return ALL_COLS;
		}
	}


   @Override
   public int getColumnCount()
   {
      return Column.getColumns().size();
   }

   @Override
   public String getColumnName(int col)
   {
	   // Out-of-range indexes get an empty header instead of an exception.
	   boolean inRange = col >= 0 && col < Column.getColumns().size();
	   return inRange ? Column.getColumns().get(col).getName() : "";
   }


   @Override
   public Class getColumnClass(int col) {
       return String.class;
   }


}
