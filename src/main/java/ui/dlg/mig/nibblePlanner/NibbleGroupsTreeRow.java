/*
 * Base tree-table row that wraps one Selectable, names itself by that object's toString (empty
 * text when it is null) and shows no column values; the bank and byte group rows extend it with
 * their own columns.
 */
package ui.dlg.mig.nibblePlanner;

import ui.data.Selectable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

public class NibbleGroupsTreeRow extends HTreeTableRow {

    private Selectable m_selectable;

    public NibbleGroupsTreeRow(HTreeTableModel model, Selectable selectable) {
        super(model);
        m_selectable = selectable;
    }

    @Override
    public String getName(boolean showCount) {
        return (m_selectable == null) ? "" : getSelectable().toString();
    }

    @Override
    public Selectable getSelectable() {
        return m_selectable;
    }

    @Override
    public Object getRowValueAt(int col) {
        return null;
    }

}
