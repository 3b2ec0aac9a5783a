package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import javax.swing.JComponent;

import ui.data.Selectable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

/**
 * Row wrapping either a Folder or an AbstractData; exactly one of them is set, depending on the
 * constructor used.
 */
public class ZynqTreeTableRow extends HTreeTableRow {


    protected Folder m_folder;
    protected AbstractData m_data;

    /**
     * Folder object must be valid.
     *
     * @param f collection to display data from.
     * @param model Tree model containing this data
     */
    public ZynqTreeTableRow(Folder f, HTreeTableModel model){
        super(model);
        m_folder = f;
    }
    /**
     * Data object must be valid.
     * @param obj data object to display.
     * @param model Tree model containing this data
     */
    public ZynqTreeTableRow(AbstractData obj, HTreeTableModel model) {

        super(model);
        m_data = obj;
    }

    boolean isFolder(){

        return (m_folder != null);
    }

    public Selectable getSelectable() {

        if (isFolder()){
            return m_folder;
        }
        return m_data;

    }

    boolean isData(){
        return (m_data != null);
    }

    public String getName(boolean showCount) {
        if (isFolder())
            return m_folder.getName();

        return m_data.getName();
    }

    public JComponent getEditor(int col)
    {
        if(isData())
            return m_data.getEditor(col);
        return null;
    }
    public boolean isEnabled()
    {
        if(isData())
            return m_data.isEnabled();
        return true;
    }

    /**
     * The row has no cell values and is never editable in place; cells are drawn from getEditor.
     */
    public Object getRowValueAt(int col) {
        return null;
    }

    @Override
    public boolean isCellEditable(int columnIndex) {
        return false;
    }

    /**
     * Folder rows appear as header-only rows.
     */
    @Override
    public boolean isHeaderOnly() {
        return isFolder();
    }
}
