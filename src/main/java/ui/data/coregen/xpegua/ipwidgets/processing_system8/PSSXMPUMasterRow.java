/*
 * Represents one row of a tree table, either a folder header or a master data row, chosen by the
 * constructor used. A non-null folder makes the row a folder; the other queries delegate to
 * whichever of folder or data is set.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import javax.swing.JComponent;

import ui.data.Selectable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

public class PSSXMPUMasterRow extends HTreeTableRow implements PSSTreeRow {
	
	protected PSSFolder m_folder;
    private String m_fType;
    protected PSSXMPUMasterData m_data;


    public PSSXMPUMasterRow(PSSFolder f, HTreeTableModel model) {
        super(model);
        m_folder = f;
        m_fType = null;
    }
    
    public PSSXMPUMasterRow(PSSXMPUMasterData obj, HTreeTableModel model) {
        super(model);
        m_data = obj;
    }
    
	/**
	 * ssType records which subsystem this folder groups; the two-argument folder constructor
	 * leaves it null.
	 */
	public PSSXMPUMasterRow(PSSFolder f, HTreeTableModel model, String ssType) {
		super(model);
		m_folder = f;
		m_fType = ssType;
	}

	public String getFolderType() {
		return m_fType;
	}
    
    @Override
	public boolean isFolder() {
		return (m_folder!=null);
	}

	@Override
	public Selectable getSelectable() {
		if (isFolder()) { return m_folder;}
		return m_data;
	}

	@Override
	public boolean isData() {
		return (m_data!=null);
	}

	@Override
	public String getName(boolean showCount) {
		if (isFolder()) { return m_folder.getName();}
		return m_data.getName();
	}

	@Override
	public JComponent getEditor(int col) {
		if (isData())  return m_data.getEditor(col);
		return null;
	}

	@Override
	public boolean isEnabled() {
		if (isData())  return m_data.isEnabled();
		return true;
	}

	@Override
	public Object getRowValueAt(int col) {
		// A negative column gives null; a folder row returns itself for every column.
		if (col>=0) {
			if (isFolder())  return this;
			return m_data.getValue(col);
		}
		return null;
	}

	@Override
	public boolean isCellEditable(int columnIndex) {
		// Reports every cell editable, though getEditor returns null for folders.
		return true;
	}

	@Override
	public boolean isHeaderOnly() {
		return isFolder();
	}

}
