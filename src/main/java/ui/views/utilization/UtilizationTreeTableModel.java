/*
 * Abstract model base that titles column 0 "Name" and column 1 "Used", leaves later titles blank
 * and types every column as String. Subclasses decide how many columns exist through
 * getMaxColumns.
 */
package ui.views.utilization;

import java.util.List;

import ui.utils.jide.table.HTreeTableModel;

public abstract class UtilizationTreeTableModel extends HTreeTableModel
{
    public static final int NAME_COL = 0;
    public static final int UTILIZATION_COL = 1;
    public static final int BASE_MAX = 2;

    public UtilizationTreeTableModel(List rows)
    {
        super(rows);
    }

    @Override
    public int getColumnCount()
    {
        return getMaxColumns();
    }

    protected abstract int getMaxColumns();

    @Override
    public String getColumnName(int col) 
    {
        switch (col)
        {
            case NAME_COL:
                return "Name";
            case UTILIZATION_COL:
                return "Used";
            default:
                // Every column from index 2 on gets an empty title.
                return "";
        }
    }
    
    @Override
    public Class getColumnClass(int col)
    {
        return String.class;
    }

    
}
