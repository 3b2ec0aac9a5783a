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
        // With nothing selected, row and column are -1 and nothing is copied; otherwise the whole
        // cell value is copied as its toString text.
        int row = m_table.getSelectedRow();
        int col = m_table.getSelectedColumn();
        if (row < 0 || col < 0)
        {
            return;
        }
        Object value = m_table.getValueAt(row, col);
        if (value == null)
        {
            return;
        }
		HUtils.copyToClipboard(value.toString());
    }
}
