/*
 * Sets a per-column tooltip on a JTable header as the mouse moves across it. Tips are stored by
 * TableColumn and also by the column's header value, and the header value serves as a fallback
 * when the column object itself has no entry. mouseMoved only changes the header tooltip when the
 * pointer enters a different column, which m_currentCol tracks. The event source is cast to
 * JTableHeader, so this listener must be installed on a table header.
 */
package ui.utils.jide.table;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.HashMap;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ui.utils.Strings;

/**
 * A jtable mouse motion adapter used to apply column header tooltips.
 */
public class HTableColumnHeaderToolTipAdapter extends MouseMotionAdapter {
    /**
     * Null while the pointer is past the last column.
     */
    private TableColumn m_currentCol;
    private HashMap<TableColumn, String> m_toolTipsTableColumn = new HashMap<TableColumn, String>(8);
    /**
     * Lets a different TableColumn with an equal header value find the same tip.
     */
    private HashMap<Object, String> m_toolTipsHeaderValue = new HashMap<Object, String>(8);
    
    public void mouseMoved(MouseEvent e) {
        TableColumn tc = null;
        JTableHeader header = (JTableHeader)e.getSource();
        JTable table = header.getTable();
        TableColumnModel model = table.getColumnModel();
        // Beyond the last column the index is -1, tc stays null, and the tip shown is whatever is
        // stored under the null column key, if any.
        int index = model.getColumnIndexAtX(e.getX());
        if (index != -1)
            tc = model.getColumn(index);

        if (tc != m_currentCol) {
            String toolTip = m_toolTipsTableColumn.get(tc);
            
            if (toolTip == null && tc != null && tc.getHeaderValue() != null) {
                toolTip = m_toolTipsHeaderValue.get(tc.getHeaderValue());
            }
            header.setToolTipText(toolTip);
            m_currentCol = tc;
        }
    }

    /**
     * Map the tip to the supplied key tc.  Pass null to remove the tip.
     */
    public void setToolTipText(TableColumn tc, String toolTip) {
        if (toolTip == null) {
            m_toolTipsTableColumn.remove(tc);
            if (tc != null && tc.getHeaderValue() != null) {
                m_toolTipsHeaderValue.remove(tc.getHeaderValue());
            }
        } else {
            m_toolTipsTableColumn.put(tc, toolTip);
            if (tc == null) return;              // no table column to take a header value from.
            if (tc.getHeaderValue() == null) return;     // no header value to key on.
            // Blank string header values are not used as keys; the tip is still stored by column.
            if (tc.getHeaderValue() instanceof String && !Strings.isValidStringObject(tc.getHeaderValue())) return;
            m_toolTipsHeaderValue.put(tc.getHeaderValue(), toolTip);
        }
    }

}
