/*
 * Tree-table row for an I/O bank that shows a caller-supplied display name in the name column and
 * nothing in the other columns, with the bank itself as the row's selectable.
 */
package ui.dlg.mig.nibblePlanner;

import ui.data.device.io.IOBank;
import ui.utils.jide.table.HTreeTableModel;

public class NibbleGroupsIOBankRow extends NibbleGroupsTreeRow {

    private IOBank m_ioBank;

    private String m_displayName;

    public NibbleGroupsIOBankRow(HTreeTableModel model, IOBank ioBank, String displayName) {
        super(model, ioBank);

        m_ioBank = ioBank;
        m_displayName = displayName;
    }

    @Override
    public Object getRowValueAt(int col) {
        if (col == NibbleGroupsTreeTableModel.NAME_COL) {
            return m_displayName;
        }
        return null;
    }

}
