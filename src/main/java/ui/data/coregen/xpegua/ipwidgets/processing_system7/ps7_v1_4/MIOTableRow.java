/*
 * Represents one MIO tree table row, either a folder header or a data row, depending on which
 * constructor built it. Folder rows expose their Folder as the selectable and are header-only.
 * Data rows delegate editors, enablement and row numbers to their MIOTableData.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import javax.swing.JComponent;

import ui.data.Selectable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

public class MIOTableRow extends HTreeTableRow {
    protected Folder m_folder;
    protected MIOTableData m_data;
    CellSpan m_cellSpan;
    int row;
    public MIOTableRow(Folder f, HTreeTableModel model) {
        super(model);
        m_folder=f;
    }
    /**
     * Data rows also keep the CellSpan that isVisible consults.
     */
    public MIOTableRow(MIOTableData obj, HTreeTableModel model, CellSpan  cellSpan) {
        super(model);
        m_data=obj;
        m_cellSpan=cellSpan;
    }
    boolean isFolder() {
        return m_folder!=null;
    }
    @Override
    public Selectable getSelectable() {
        if (isFolder()) {
            return m_folder;
        } 
        return m_data;
    }
    boolean isData() {
        return m_data!=null;
    }
    
    /**
     * This method is used to get the cell information.
     */
    public CellSpan getCellSpan() {
    	return m_cellSpan;
    }
    
    /**
     * This method is used to determine if the cell at the given column is visible or not.
     * 
     * @param col
     */
    public boolean isVisible(int col) {
    	return m_cellSpan.isVisible(row, col);
    }
    
    public String getName(boolean showCount) {
        if (isFolder()) {
            return m_folder.getName();
        }
        return m_data.getName();
    }
    
    public JComponent getEditor(int col) {
        if (isData()) {
            return m_data.getEditor(col);
        }
        return null;
    }
    
    public boolean isEnabled() {
        // Folder rows are always enabled.
        if (isData()) {
            return m_data.isEnabled();
        }
        return true;
    }
    
   	@Override
	public Object getRowValueAt(int col) {
		if (m_data != null) {
			// Column 0 returns the row itself so the tree column can render it. Other columns
			// return the editor component's name, and a missing editor or a folder row yields an
			// empty string.
			if (col == 0) {
				return this;
			} else {
				JComponent comp= m_data.getEditor(col);
				if (comp!=null) {
					return comp.getName();
				}
			}
		}
		return "";
	}

	@Override
	public boolean isCellEditable(int columnIndex) {
		// Every cell reports as editable, folder rows included.
		return true;
	}
    public int getRowNumber() {
        return m_data.getRowNumber();
    }
    
	@Override
	public boolean isHeaderOnly() {
		return isFolder();
	}
}
