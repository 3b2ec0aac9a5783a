package ui.data.coregen.xpegua.ipwidgets.hip.base.treetable;

import java.util.List;

import ui.data.coregen.IPFolder;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

/**
 * A row of a subcore tree table: either a folder or a row of parameter cells. A parameter cell
 * shows the parameter's value.
 */
public class SubcoreTreeTableRow extends HTreeTableRow<SubcoreTreeTableRow> {
	/**
	 * Exactly one of m_folder and m_data is set, depending on which constructor was used. isFolder
	 * tells which one.
	 */
	private IPFolder m_folder;
	private SubcoreTreeTableRowData m_data;

	public SubcoreTreeTableRow(IPFolder folder, HTreeTableModel model) {
		super(model);
		m_folder = folder;
	}

	public SubcoreTreeTableRow(SubcoreTreeTableRowData data, HTreeTableModel model) {
		super(model);
		m_data = data;
	}

	public boolean isFolder() {
		return m_folder != null;
	}

	/**
	 * The unchecked cast holds only while every child added to this row is a SubcoreTreeTableRow.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<SubcoreTreeTableRow> getChildren() {
		return (List<SubcoreTreeTableRow>) super.getChildren();
	}

	/**
	 * hierName is not used. The name is always the folder's or the row data's own.
	 */
	@Override
	public String getName(boolean hierName) {
		return isFolder() ? m_folder.getName() : m_data.getName();
	}

	@Override
	public String getName() {
		return getName(false);
	}

	/**
	 * The parameter of that column, or null (folders, fixed cells).
	 */
	public SubcoreGuiParameter getGuiParamAt(int column) {
		return (m_data != null) ? m_data.getGuiParamAt(column) : null;
	}

	public boolean containsParameter(String paramName) {
		return m_data != null && m_data.containsParameter(paramName);
	}

	/**
	 * Column 0 of a folder is its name; a parameter cell gives the parameter's value.
	 */
	@Override
	public Object getRowValueAt(int column) {
		if (isFolder()) {
			return (column == 0) ? m_folder.getName() : null;
		}
		// A data row with no cell in column 0 shows its name there.
		if (column == 0 && m_data.getCellAt(0) == null) {
			return m_data.getName();
		}
		Object cell = m_data.getCellAt(column);
		// Parameter cells show their current value, and fixed cells are returned as stored.
		if (cell instanceof SubcoreGuiParameter) {
			return ((SubcoreGuiParameter) cell).getValue();
		}
		return cell;
	}

	@Override
	public boolean isHeaderOnly() {
		return isFolder();
	}
}
