/*
 * One tree table row that wraps either a folder or a data object. Folder rows are header-only,
 * stay enabled, and show no cell values. Data rows hand name, editor and enabled state to their
 * PsPmcMIOTableData and use a PsPmcCellSpan for cell visibility.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio.table;

import javax.swing.JComponent;

import ui.data.Selectable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

public class PsPmcMIOTableRow extends HTreeTableRow {
	protected PsPmcFolder m_folder;
	protected PsPmcMIOTableData m_data;
	PsPmcCellSpan m_cellSpan;
	int row;

	public PsPmcMIOTableRow(PsPmcFolder f,HTreeTableModel model) {
		super(model);
		m_folder = f;
	}

	public PsPmcMIOTableRow(PsPmcMIOTableData obj,HTreeTableModel model, PsPmcCellSpan cellSpan) {
		super(model);
		m_data = obj;
		m_cellSpan=cellSpan;
	}

	boolean isFolder() {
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

	boolean isData() {
		return m_data != null;
	}

	public PsPmcCellSpan getCellSpan() {
		return m_cellSpan;
	}

	public boolean isVisible(int col) {
		return m_cellSpan.isVisible(row, col);
	}

	public String getName(boolean showCount) {
		if (isFolder()) {
			return m_folder.getName();
		} else {
			return m_data.getName();
		}
	}

	public JComponent getEditor(int col) {
		if (isData()) {
			return m_data.getEditor(col);
		}
		return null;
	}
	public boolean isEnabled() {
		if (isData()) {
			return m_data.isEnabled();
		}
		return true;
	}

	@Override
	public boolean isHeaderOnly() {
		return this.isFolder();
	}

	/**
	 * Column 0 returns the row itself, and other columns return the name of that column's editor.
	 * Folder rows and columns without an editor give "".
	 */
	@Override
	public Object getRowValueAt(int col) {
		if (m_data != null) {
			if(col ==0)
				return this;
			JComponent comp = m_data.getEditor(col);
			if(comp!=null)
				return comp.getName();
		}
		return "";
	}

	@Override
	public boolean isCellEditable(int columnIndex) {
		return true;
	}

	/**
	 * Valid only for data rows, because a folder row has no m_data.
	 */
	public int getRowNumber() {
		return m_data.getRowNumber();
	}
}
