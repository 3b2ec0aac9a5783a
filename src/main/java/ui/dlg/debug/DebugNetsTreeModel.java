package ui.dlg.debug;

import com.jidesoft.grid.ColumnDraggableSupport;

import java.util.List;

import ui.utils.jide.table.HTreeTableModel;

public class DebugNetsTreeModel extends HTreeTableModel implements ColumnDraggableSupport
{
   // Model column identifiers
   protected static final int NAME_COL            = 0;
   protected static final int CORE_INSTANCE_COL   = 1;
   protected static final int CORE_TYPE_COL       = 2;
   protected static final int DEBUG_PORT_COL      = 3;
   /**
    * A negative index keeps the clock domain column out of the 0 to 6 range, so getColumnCount
    * never shows it.
    */
   protected static final int CLOCK_DOMAIN_COL    = -1;
   protected static final int DRIVER_TYPE_COL     = 4;
   protected static final int DRIVER_CELL_COL     = 5;
   protected static final int DRIVER_PIN_COL      = 6;
   
   /**
    * Must equal the highest non-negative column index plus one.
    */
   protected static final int NUM_COLUMNS         = 7;
   
   /**
    * Create a tree table with the provided rows in the model.
    * @param rows
    */
   public DebugNetsTreeModel(List<DebugNetsTreeRow> rows)
   {
      super(rows);
   }

   public int getColumnCount() { return NUM_COLUMNS; }
   
   /**
    * Get the display name of the column.
    * @param columnIndex column index
    * @return column display name
    */
   public String getColumnName(int columnIndex)
   {
      switch(columnIndex) {
      case CLOCK_DOMAIN_COL:   return "Clock Domain";
      case CORE_INSTANCE_COL:  return "Debug Core Instance";
      case CORE_TYPE_COL:      return "Debug Core Type";
      case DEBUG_PORT_COL:     return "Debug Port";
      // The labels do not follow the constant names: DRIVER_TYPE_COL is titled Driver Cell and
      // DRIVER_CELL_COL Driver Name.
      case DRIVER_TYPE_COL:    return "Driver Cell";
      case DRIVER_CELL_COL:    return "Driver Name";
      case DRIVER_PIN_COL:     return "Driver Pin";
      case NAME_COL:           return "Name";
      default:                 return super.getColumnName(columnIndex);
      }
   }

   /**
    * Get the object type of the column.
    * @param columnIndex column index
    * @return column object type 
    */
   public Class<?> getColumnClass(int columnIndex)
   {
      switch(columnIndex) {
      case NAME_COL:           return DebugNetsTreeRow.class;
      case CORE_INSTANCE_COL:  
      case CORE_TYPE_COL:  
      case DEBUG_PORT_COL: 
      case DRIVER_PIN_COL: 
      case DRIVER_CELL_COL:    
      case CLOCK_DOMAIN_COL:   
      case DRIVER_TYPE_COL:
    	 return String.class; 
      default: return super.getColumnClass(columnIndex);
      }
   }

   public boolean isCellEditable(int rowIndex, int columnIndex)
   {
      // Every cell is read-only in this model.
      return false;
   }
   
   @Override
   public boolean isColumnDraggable(int columnIndex)
   {
      // Don't allow the Name column to be dragged from its position
      return columnIndex != NAME_COL;
   }
}
