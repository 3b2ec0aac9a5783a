package ui.views.linter;

import java.util.List;

import ui.utils.jide.table.HTreeTableModel;

/**
 * Class for maintaining the tree structure of rules, results, and waivers
 * displayed in the linter.
 */
public class LinterTreeTableModel extends HTreeTableModel {
    //
    // Constants
    //
    protected static final int RULE_ID_COL = 0;
    /**
     * These indices must match the order of names in COLUMN_NAMES.
     */
    protected static final int RTL_NAME_COL = 1;
    protected static final int RTL_HIERARCHY_COL = 2;
    protected static final int MESSAGE_BODY_COL = 3;
    protected static final int FILE_NAME_COL = 4;
    protected static final int LINE_NUMBER_COL = 5;

    //
    // Column names
    //
    protected static final String[] COLUMN_NAMES = {
        "Rule ID", 
        "RTL Name", 
        "RTL Hierarchy", 
        "Message Body", 
        "File Name"
    };

    /**
     * Constructor.
     * @param rows  Rows of the tree table.
     */
    public LinterTreeTableModel(List<LinterTreeTableRow> rows) {
        super(rows);
    }

    /**
     * @param col   column index
     * @return      column name for given column index
     */
    @Override
    public String getColumnName(int col) {
        // The column index must be below COLUMN_NAMES.length, or the array lookup throws
        // ArrayIndexOutOfBoundsException.
        return COLUMN_NAMES[col];
    }
    
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Column classes come unchanged from HTreeTableModel.
        return super.getColumnClass(columnIndex);
    }
        
    @Override
    public int getColumnCount() {
        // The column count comes from the length of COLUMN_NAMES, not from the index constants
        // above. A column is only shown if it has a name in the array.
        return COLUMN_NAMES.length;
    }
}
