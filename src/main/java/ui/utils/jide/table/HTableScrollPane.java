package ui.utils.jide.table;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.TableScrollPane;

/**
 * A table scroll pane (row header columns kept in view) whose model can be replaced.
 */
public class HTableScrollPane extends TableScrollPane {

    public HTableScrollPane(MultiTableModel model) {
        super(model);
    }

    /** Shows the model: its header columns in the row header, the others in the main table. */
    public void setModel(MultiTableModel model) {
        JTable main = getMainTable();
        JTable header = getRowHeaderTable();
        main.setModel(model);
        header.setModel(model);
        for (JTable t : new JTable[] {main, header}) {
            while (t.getColumnModel().getColumnCount() > 0) {
                t.getColumnModel().removeColumn(t.getColumnModel().getColumn(0));
            }
        }
        for (int c = 0; c < model.getColumnCount(); c++) {
            TableColumn tc = new TableColumn(c);
            tc.setHeaderValue(model.getColumnName(c));
            (model.getColumnType(c) == MultiTableModel.HEADER_COLUMN ? header : main).addColumn(tc);
        }
        setRowHeaderView(header.getColumnCount() > 0 ? header : null);
        revalidate();
    }

    public int getRowCount() {
        return getMainTable().getRowCount();
    }

    public void sizeAllColumns() {
        HTableUtils.sizeAllColumns(getMainTable());
        HTableUtils.sizeAllColumns(getRowHeaderTable());
    }
}
