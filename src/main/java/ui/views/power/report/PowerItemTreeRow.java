package ui.views.power.report;

import java.util.ArrayList;

import ui.data.Selectable;
import ui.data.power.PowerEstimation;
import ui.data.power.PowerItem;
import ui.utils.jide.table.HTreeTableModel;
import ui.views.power.PowerTreeRow;

/**
 * A row of a power details view: one power item of the host's report, with its column values.
 */
public class PowerItemTreeRow extends PowerTreeRow {
    private PowerItem m_item;
    private final ArrayList<String> m_columnValues;

    public PowerItemTreeRow(HTreeTableModel model, PowerItem item, Selectable selectable, PowerEstimation estimate) {
        super(model, selectable, item.getPower(), estimate);
        m_item = item;
        // The column values are taken into a list once, when the row is built.
        m_columnValues = item.getColumnValues().toList();
    }

    public PowerItem getPowerItem() {
        return m_item;
    }

    /** Items that resolve to no design object show the report's own name. */
    @Override
    public String getName(boolean showCount) {
        return m_selectable != null ? super.getName(showCount) : m_item.getName();
    }

    @Override
    public Object getRowValueAt(int col) {
        // Column 0 holds the value, column 1 the row itself (shown through toString), and from
        // column 2 the item's values. For example, column 4 reads index 2.
        switch (col) {
        case 0:
            return m_value;
        case 1:
            return this;
        default:
            // A column beyond the item's values gives null, an empty cell.
            return (col - 2 < m_columnValues.size()) ? m_columnValues.get(col - 2) : null;
        }
    }

    @Override
    public String toString() {
        return getName(false);
    }

    @Override
    public void cleanup() {
        super.cleanup();
        // The item reference is released on cleanup.
        m_item = null;
    }
}
