package ui.views.utilization;

import java.util.List;

/**
 * Model for inst hierarchy
 */
class UtilizationInstHierTreeTableModel extends UtilizationTreeTableModel {

    /////////////////////////////////////////
    //
    //	Instance Attributes
    //
    /////////////////////////////////////////

    public UtilizationInstHierTreeTableModel(List<UtilizationInstTreeRow> rows) {
        super(rows);
    }

    /**
     * Subset of columns to display.
     *
     * @return the number of columns shown
     */
    protected int getMaxColumns() {
        // Only the name column and the single value column are shown.
        return 2;
    }

    public String getColumnName(int col) {
        String name = super.getColumnName(col);
        return name;
    }

    public Class getColumnClass(int col) {
        switch (col) {
            case 0 :
                // The tree column keeps the parent's class so its renderer still applies.
                return super.getColumnClass(col);
            default :
                return String.class;
        }
    }
}
