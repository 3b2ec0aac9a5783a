/*
 * Tree table row that wraps either a PSSFolder or a PSSXMPUTreeData, depending on which
 * constructor is used, and keeps the PSSXMPUSSModel for callers. isFolder and isData test which
 * field is set, and the name, selectable, editor, value and enabled calls dispatch on that. Folder
 * rows are header-only and hold no cells.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import javax.swing.JComponent;

import ui.data.Selectable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

public class PSSXMPUTreeRow extends HTreeTableRow implements PSSTreeRow
{
    protected PSSFolder m_folder;
    protected PSSXMPUTreeData m_data; // for master or psdu subsystem data.
    protected PSSXMPUSSModel m_ssModel;

   
    /*
     * folder constructor
     */
    public PSSXMPUTreeRow(PSSFolder f, HTreeTableModel model,PSSXMPUSSModel ssModel) {
        super(model);
        m_ssModel = ssModel;
        m_folder = f;
    }

    /*
     * non-folder constructor
     */
    public PSSXMPUTreeRow(PSSXMPUTreeData obj, HTreeTableModel model, PSSXMPUSSModel ssModel) {
        super(model);
        m_ssModel = ssModel;
        // m_folder stays null here, so the row is a data row; a null obj would leave it neither
        // folder nor data.
        m_data = obj;
    }
    
    @Override
    public boolean isFolder() {
        return m_folder != null;
    }
    
    @Override
    public Selectable getSelectable() {
        if (isFolder()) {
            return m_folder;
        } else {
            return m_data;
        }
    }

    @Override
    public boolean isData() {
        return m_data != null;
    }

    @Override
    public String getName(boolean showCount) {
        if (isFolder()) {
            return m_folder.getName();
        } else {
            return m_data.getName();
        }
    }    
            
    @Override
    public JComponent getEditor(int col) {
        // Folder rows have no editor and return null.
        if (isData()) {
            return m_data.getEditor(col);
        }
        return null;
    }

    public PSSXMPUSSModel getSubsystemModel() {
        return m_ssModel;
    }
    
    @Override
    public boolean isEnabled() {
        // Folder rows always report enabled.
        if (isData()) {
            return m_data.isEnabled();
        }
        return true;
    }
    
    @Override
    public Object getRowValueAt(int col) {
        // A folder row returns itself for every non-negative column; a negative column gives null
        // for either kind of row.
        if (col >= 0) {
            if (isFolder()) {
                return this;
            }
            return m_data.getValue(col);
        } else {
            return null;
        }
    }
    
    @Override
    public boolean isCellEditable(int columnIndex) {
        // Every column is reported editable, though a folder row supplies no editor.
        return true;
    }

    @Override
    public boolean isHeaderOnly() {
        return isFolder();
    }    
}
