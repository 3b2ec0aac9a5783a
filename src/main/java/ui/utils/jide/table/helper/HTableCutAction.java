/*
 * Puts the selected cell's value on the system clipboard as an ITableCellTransferable. The cell
 * itself is left unchanged.
 */
package ui.utils.jide.table.helper;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

/**
 *
 * Cut Action object for table object.
 */
public class HTableCutAction extends AbstractAction
{
    private JTable m_table;

    public HTableCutAction(JTable table)
    {
        m_table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        int row = m_table.getSelectedRow();
        int col = m_table.getSelectedColumn();
        // With no selected row or column, the clipboard is left as it is.
        if (row < 0 || col < 0)
        {
            return;
        }
        Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
        // No clipboard owner is registered, so no ownership-lost callback follows.
        cb.setContents(new ITableCellTransferable(m_table.getValueAt(row, col)), null);
    }
}
