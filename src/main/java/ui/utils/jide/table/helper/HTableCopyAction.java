package ui.utils.jide.table.helper;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

import ui.utils.HUtils;

/**
 *
 * Copy Action object of table object.
 */
public class HTableCopyAction extends AbstractAction
{
    private JTable m_table;

    public HTableCopyAction(JTable table)
    {
        m_table = table;
        putValue(AbstractAction.NAME, "Copy");
        putValue(AbstractAction.SHORT_DESCRIPTION, "Copy");
        putValue(AbstractAction.LONG_DESCRIPTION, "Copy");
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // With nothing selected, row and column are -1, and the whole cell value is copied as its
        // toString text.
        int row = m_table.getSelectedRow();
        int col = m_table.getSelectedColumn();
		HUtils.copyToClipboard(m_table.getValueAt(row, col).toString());
    }
}
