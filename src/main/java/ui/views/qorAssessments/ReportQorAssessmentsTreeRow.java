package ui.views.qorAssessments;

import java.util.ArrayList;
import java.util.List;

import ui.data.Selectable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

/**
 * Class representing a tree row in a tree table. Each row is associated to a Selectable.
 */
public class ReportQorAssessmentsTreeRow extends HTreeTableRow {
    // The actual values of the columns
    private List<Object> m_values;

    private Selectable m_selectable;

    private ArrayList<Selectable> m_otherSelectables = new ArrayList<Selectable>();

    private boolean m_isStrategyRow;

    /**
     * Instantiate the tree row.
     *
     * @param model
     *            the model the tree row will belong do
     * @param selectable
     *            the selectable associated to the tree row
     * @param values
     *            the values associated to the different columns of the tree row
     */
    public ReportQorAssessmentsTreeRow(HTreeTableModel model, Selectable selectable,
            List<Object> values) {
        super(model);
        this.m_selectable = selectable;
        this.m_values = values;

        // A row whose first value is "Strategy" (any case) is a strategy row. Its column 1 is
        // forced to false, so values needs at least two elements and must be mutable.
        if ("Strategy".equalsIgnoreCase(m_values.get(0).toString())) {
            m_isStrategyRow = true;
            m_values.set(1, false);
        }
    }

    /**
     * @see ui.utils.jide.table.HTreeTableRow#getName(boolean)
     */
    @Override
    public String getName(boolean showCount) {
        return m_selectable == null ? "" : getSelectable().toString();
    }

    /**
     * Get associated selectable.
     *
     * @return the selectable
     */
    @Override
    public Selectable getSelectable() {
        return m_selectable;
    }

    public ArrayList<Selectable> getOtherSelectables() {
        return m_otherSelectables;
    }

    public void setOtherSelectables(ArrayList<Selectable> otherSeletable) {
        m_otherSelectables = otherSeletable;
    }

    /**
     * @see ui.utils.jide.table.HTreeTableRow#getRowValueAt(int)
     */
    @Override
    public Object getRowValueAt(int col) {
        // Columns past the end of the values list read as an empty string.
        return col < m_values.size() ? m_values.get(col) : "";
    }

    /**
     * @see ui.utils.jide.table.HTreeTableRow#setValueAt(Object, int)
     */
    @Override
    public void setValueAt(Object value, int columnIndex) {
        switch (columnIndex) {
        // Column 0 cannot be edited, but the cell update is still fired.
        case 0:
            break;
        case 1:
            // A strategy row's column 1 always stays false. The value is then passed to the
            // children unchanged, so a strategy row hands false down to them.
            if (m_isStrategyRow) {
                value = false;
            }
            m_values.set(1, value);
            for (Object childRow : getChildren()) {
                if (childRow instanceof ReportQorAssessmentsTreeRow) {
                    ReportQorAssessmentsTreeRow childTreeRow = (ReportQorAssessmentsTreeRow) childRow;
                    childTreeRow.setValueAt(value, columnIndex);
                }
            }
            break;
        default:
            break;
        }

        // value update required
        cellUpdated(columnIndex);
    }

    public boolean isStrategyRow() {
        return m_isStrategyRow;
    }

    public void setStrategyRow(boolean isStrategyRow) {
        this.m_isStrategyRow = isStrategyRow;
        // Turning the flag off keeps the current column 1 value; it is not restored.
        if (m_isStrategyRow) {
            m_values.set(1, false);
        }
    }
}
