package ui.views.drc;

import java.util.List;

import ui.utils.jide.table.HTreeTableModel;

/**
 * This class implements the TreeTable model for the hierarchical table panel. This is a sub-type
 * of HTreeTableModel.
 */

public class VioTreeTableModel extends HTreeTableModel
{
    /**
     * These indices must match getColumnName, getColumnClass and VioTreeTableRow.getRowValueAt,
     * and NUM_COLS must stay one past the last one.
     */
    static public final int NAME_COL = 0;
    static public final int SEVERITY_COL = 1;
    static public final int DESCRIPTION_COL = 2;
    static public final int NUM_COLS = 3;

    /**
     * Create a new model with the given rows.
     * @param rows the rows of the model.
     */

    public VioTreeTableModel( List<VioTreeTableRow> rows )
    {
        super( rows );
    }

    public int getColumnCount()
    {
        return NUM_COLS;
    }

    public String getColumnName( int col )
    {
        switch( col )
        {
            case NAME_COL : return "Name";
            case SEVERITY_COL : return "Severity";
            case DESCRIPTION_COL : return "Details";
            default: return "";
        }
    }

     /**
     * Returns the most specific class of all columns values for a given column index.
     * @param    col the column index (0, 1, 2...)
     * @return   the most specific class.
     */

    public Class getColumnClass( int col )
    {
        switch( col )
        {
            // Every column reports String, including severity, so this model does not sort or
            // render severity by its own type.
            case DESCRIPTION_COL:
            default: return String.class;
        }
    }

}
