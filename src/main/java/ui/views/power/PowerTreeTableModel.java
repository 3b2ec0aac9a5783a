/*
 * Base model for the power tree tables. It fixes two leading columns, Utilization (Float) and
 * Name. Subclasses supply the column count through getMaxColumns, and columns from BASE_MAX on are
 * unnamed here and typed as String.
 */
package ui.views.power;

import java.util.List;

import ui.utils.jide.table.HTreeTableModel;

public abstract class PowerTreeTableModel extends HTreeTableModel {

    public static final int UTILIZATION_COL = 0;
    public static final int NAME_COL = 1;
    /**
     * Index of the first column defined by a subclass. The instance panel right-aligns columns
     * starting here.
     */
    public static final int BASE_MAX = 2;

    public PowerTreeTableModel(List rows) {
        super(rows);
    }

    public int getColumnCount() {
        return getMaxColumns();    
    }

    protected abstract int getMaxColumns();

    public String getColumnName(int col) {
      switch(col) {
        case UTILIZATION_COL:
         return "Utilization";
        case NAME_COL:
         return "Name";
        default:
         return "";
      }
    }

    public Class getColumnClass(int col) {
      switch(col) {
        case UTILIZATION_COL:
         return Float.class;
        default:
         return String.class;
      }
    }
}
