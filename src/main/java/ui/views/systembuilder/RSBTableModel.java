package ui.views.systembuilder;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

import ui.data.Selectable;

/**
 * Table model whose rows are the entries of m_baseSels and whose column count is fixed at
 * construction; subclasses fill the rows in initTable.
 */
public abstract class RSBTableModel extends AbstractTableModel {

    private final int m_numCols;

    /** Sometimes the contents of the table are not SRCs. So the base type will have to be Selectable */
    protected ArrayList<Selectable> m_baseSels;

    public RSBTableModel(int numcols) {
        super();
        m_baseSels = new ArrayList<Selectable>();
        m_numCols = numcols;
    }

    public abstract void initTable(Iterator srcs);

    public int getRowCount() {
        return m_baseSels.size();
    }

    public int getColumnCount() {
        return m_numCols;
    }

    public void clearTable() {
        // Skips the change event when there are no rows, so listeners are only notified when rows
        // were actually removed.
        if (m_baseSels.size() > 0) {
            m_baseSels.clear();
            fireTableDataChanged();
        }
    }
}
