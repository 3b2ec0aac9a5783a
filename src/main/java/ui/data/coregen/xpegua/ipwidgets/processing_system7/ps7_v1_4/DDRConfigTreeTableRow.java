package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import ui.utils.jide.table.HTreeTableModel;

/**
 * The Class DDRConfigTreeTableRow.
 */
@SuppressWarnings("serial")
public class DDRConfigTreeTableRow extends ZynqTreeTableRow {

    /** Whether the row belongs to the delay calculation table. */
    private boolean m_delayCalcTable;

    /**
     * The Constructor.
     * 
     * @param f the f
     * @param model the model
     */
    public DDRConfigTreeTableRow(Folder f, HTreeTableModel model) {
        super(f, model);

        // Rows under any other model type keep m_delayCalcTable false and use the main column set.
        if (model instanceof DDRConfigTreeModel) {
            m_delayCalcTable = ((DDRConfigTreeModel) model).isDelayTableModel();
        }
    }

    /**
     * Instantiates a new DDR config tree table row.
     * 
     * @param obj the obj
     * @param model the model
     */
    public DDRConfigTreeTableRow(AbstractData obj, HTreeTableModel model) {
        super(obj, model);
        if (model instanceof DDRConfigTreeModel) {
            m_delayCalcTable = ((DDRConfigTreeModel) model).isDelayTableModel();
        }
    }

    /**
     * Gets the row value at.
     * 
     * @param col the col
     * 
     * @return the row value at
     */
    public Object getRowValueAt(int col) {
        // The column must lie in the range for this row's table type: delay columns for the delay
        // table, main columns otherwise. Out of range gives null.
        if ((col >= 0) && (m_delayCalcTable && (col < DDRConfigTreeModel.DelayColumn.getColumns().size()) || !m_delayCalcTable
                && (col < DDRConfigTreeModel.Column.getColumns().size()))) {
            if (isFolder()) {
                // Folder rows return themselves so the renderer can draw the folder node.
                return this;
            } else {
                return m_data.getValue(col);
            }
        }
        return null;
    }

    /**
     * Checks if is cell editable.
     * 
     * @param columnIndex the column index
     * 
     * @return true, if is cell editable
     */
    public boolean isCellEditable(int columnIndex) {
        // Only LENGTH, PKG_LENGTH and PROP_DELAY can be edited in the delay table. In the main
        // table only PARAM and NAME can be edited.
        if (m_delayCalcTable) {
            DDRConfigTreeModel m_model = (DDRConfigTreeModel) this.m_model;
            DDRConfigTreeModel.DelayColumn column = (DDRConfigTreeModel.DelayColumn) DDRConfigTreeModel.getDelayColumns()
                    .get(columnIndex);
            switch (column) {
            case LENGTH:
                return true;
            case PKG_LENGTH:
                return true;
            case PROP_DELAY:
                return true;
            default:
                break;
            }
        } else {
            DDRConfigTreeModel m_model = (this.m_model instanceof DDRConfigTreeModel) ? (DDRConfigTreeModel) this.m_model : null;
            DDRConfigTreeModel.Column column = (DDRConfigTreeModel.Column) DDRConfigTreeModel.getColumns().get(
                    columnIndex);
            switch (column) {
            case PARAM:
                return true;
            case NAME:
                return true;
            default:
                break;
            }
        }
        return false;
    }
}
