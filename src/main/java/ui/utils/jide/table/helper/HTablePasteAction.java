/*
 * Pastes a table-cell value from the system clipboard into the selected cell. The action is
 * enabled only while the clipboard offers the cell data flavor, kept up to date by a flavor
 * listener.
 */
package ui.utils.jide.table.helper;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.FlavorEvent;
import java.awt.datatransfer.FlavorListener;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JTable;

import ui.utils.HSystem;

/**
 * Paste Action for table.
 */
public class HTablePasteAction extends AbstractAction
{
    private JTable m_table;

    public HTablePasteAction(JTable tbl)
    {
        putValue(AbstractAction.NAME, "Paste");
        putValue(AbstractAction.SHORT_DESCRIPTION, "Paste");
        putValue(AbstractAction.LONG_DESCRIPTION, "Paste");
        m_table = tbl;

        Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
        // enable only while the clipboard holds table cell data
        cb.addFlavorListener(new FlavorListener()
        {
            @Override
            public void flavorsChanged(FlavorEvent e)
            {
                // Exceptions from the clipboard query are swallowed, leaving the enabled state as
                // it was.
                try {
                    setEnabled(cb.isDataFlavorAvailable(ITableCellTransferable.CELL_DATA_FLAVOR));
                }
				catch (Exception e1) {
                }
            }
        });
        // Sets the starting state, since the listener only reacts to later flavor changes.
        setEnabled(cb.isDataFlavorAvailable(ITableCellTransferable.CELL_DATA_FLAVOR));
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        int row = m_table.getSelectedRow();
        int col = m_table.getSelectedColumn();
        Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
        // Checks again at action time because the clipboard may have changed since the enabled
        // state was last set.
        if (cb.isDataFlavorAvailable(ITableCellTransferable.CELL_DATA_FLAVOR)) {
			try {
				Object value = cb.getData(ITableCellTransferable.CELL_DATA_FLAVOR);
			    System.out.println(value);
			    // JTable.setValueAt takes view indexes and maps them to the model before storing.
			    m_table.setValueAt(value, row, col);
			}
			catch (UnsupportedFlavorException | IOException ex) {
				// A failed read is logged and the table is not touched.
				HSystem.debug(ex);
			}
        }
    }
}
