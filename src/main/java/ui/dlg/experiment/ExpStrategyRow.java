/*
 * A tree-table row that is either a category header or a strategy. Column 0 returns the row
 * itself, and strategy rows show the description in column 1 and an editable create flag in column
 * 2.
 */
package ui.dlg.experiment;

import ui.data.experiment.ExpStrategy;
import ui.utils.jide.table.HTreeTableRow;

public class ExpStrategyRow extends HTreeTableRow {

    private ExpStrategy m_strat;
    private String m_category;
    private boolean m_create;

    public ExpStrategyRow(String category, ExpStrategyTreeModel model) {
        super(model);
        m_category = category;
    }

    public ExpStrategyRow(ExpStrategy strat, ExpStrategyTreeModel model) {
        super(model);
        m_strat = strat;
    }

    public boolean isStrategy() {
        return m_strat != null;
    }

    public boolean isCategory() {
        return m_category != null;
    }

    public String getCategory() {
        return m_category;
    }

    public ExpStrategy getStrategy() {
        return m_strat;
    }

    @Override
    public Object getRowValueAt(int col) {
        if (col == 0)
            return this;

        // Category rows have no values beyond column 0.
        if (! isStrategy())
            return null;

        switch (col) {
            case 1:
                return m_strat.getDescription();

            case 2:
                return m_create;

            default:
                return null;
        }
    }

    public int getRunCount() {
        // Each row counts as one run when its create flag is set and zero otherwise.
        if (m_create)
            return 1;
        else
            return 0;
    }

    @Override
    public void setValueAt(Object value, int columnIndex) {
        if (columnIndex == 2)
            setCreate((Boolean)value);
    }

    /** Get the display name of the row */
    @Override
    public String getName(boolean showCount) {
        if (isCategory())
            return m_category;
        else
            return m_strat.getName();
    }

    @Override
    public boolean isCellEditable(int columnIndex) {
        // Only the create flag of a strategy row is editable
        if (isStrategy())
            return columnIndex == 2;

        return false;
    }


    public boolean isCreate() {
        return m_create;
    }

    public void setCreate(boolean val) {
        m_create = val;
    }

    @Override
    public boolean isHeaderOnly() {
        return isCategory();
    }
}
