/*
 * Tree-table row for the advanced clock table that maps column indexes to values from its data
 * object and allows edits in the first four columns.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import ui.utils.jide.table.HTreeTableModel;

public class AdvClkConfigTreeTableRow extends ZynqTreeTableRow {

    public AdvClkConfigTreeTableRow(Folder f, HTreeTableModel model) {
        super(f, model);
    }

    public AdvClkConfigTreeTableRow(AbstractData obj, HTreeTableModel model) {
        super(obj, model);
    }

    /**
     * Folder rows and the component column return the row itself. Other columns delegate to the
     * data object, and indexes outside 0..6 give null.
     */
    public Object getRowValueAt(int col) {
        if ((col >= 0) && (col < AdvClkConfigTreeModel.Column.getColumns().size())) {
            AdvClkConfigTreeModel.Column column = AdvClkConfigTreeModel.Column.getColumns().get(col);

            if (isFolder()) {
                return this;
            }

            if (column == AdvClkConfigTreeModel.Column.COMP) {
                return this;
            }
            return m_data.getValue(col);

        }
        return null;
    }

    /**
     * Only COMP, CLKSRC, DIVISOR0 and DIVISOR1 are editable. An index outside the column list
     * throws from List.get.
     */
    @Override
    public boolean isCellEditable(int columnIndex) {
        AdvClkConfigTreeModel m_model = (AdvClkConfigTreeModel) this.m_model;
        AdvClkConfigTreeModel.Column column = AdvClkConfigTreeModel.getColumns().get(columnIndex);

        switch (column) {
        case COMP:
            return true;
        case CLKSRC:
            return true;
        case DIVISOR0:
            return true;
        case DIVISOR1:
            return true;
        }
        return false;
    }
}
