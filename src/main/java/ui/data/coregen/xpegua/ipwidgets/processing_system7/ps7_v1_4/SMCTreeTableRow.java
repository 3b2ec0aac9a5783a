/*
 * A tree-table row for the SMC table. Folder rows return themselves as the value of every valid
 * column, while data rows delegate to their data's getValue. Only the CS0 and CS1 cells can be
 * edited.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import ui.utils.jide.table.HTreeTableModel;

public class SMCTreeTableRow extends ZynqTreeTableRow
{
    public SMCTreeTableRow(Folder f, HTreeTableModel model)
    {
        super(f, model);
    }
    
    public SMCTreeTableRow(AbstractData obj, HTreeTableModel model)
    {
        super(obj, model);
    }
    
    @Override
    public Object getRowValueAt(int col)
    {
        // Column indexes outside the model's column list give null instead of reaching the data.
        if (col >= 0 && col < SMCTreeModel.Column.getColumns().size())
        {
            if (isFolder())
            {
                return this;
            }
            return m_data.getValue(col);
        }
        else
        {
            return null;
        }
    }
    
    @Override
    public boolean isCellEditable(int columnIndex)
    {
        SMCTreeModel m_model = (SMCTreeModel) this.m_model;
        // The index is resolved as a position in SMCTreeModel's column list, so only the two
        // chip-select columns report as editable.
        SMCTreeModel.Column column = (SMCTreeModel.Column) SMCTreeModel.getColumns().get(columnIndex);
        
        switch(column)
        {
            case CS0:
                return true;
            case CS1:
                return true;
            default:
                return false;
        }
    }
}
