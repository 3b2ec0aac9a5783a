package ui.data.coregen.xpegua.ipwidgets.hip.base.treetable;

import java.util.HashMap;

import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;

/**
 * The cells of one tree table row: column index to either a parameter (SubcoreGuiParameter) or a
 * fixed value.
 */
public class SubcoreTreeTableRowData {
	private final String m_name;
	private final HashMap<Integer, Object> m_cells;

	public SubcoreTreeTableRowData(String name, HashMap<Integer, Object> cells) {
		m_name = name;
		// A null map becomes an empty one. A given map is kept, not copied, so later changes to it
		// show here.
		m_cells = (cells != null) ? cells : new HashMap<Integer, Object>();
	}

	public String getName() {
		return m_name;
	}

	/**
	 * The cell of that column, or null when the row has none there.
	 */
	public Object getCellAt(int column) {
		return m_cells.get(column);
	}

	public SubcoreGuiParameter getGuiParamAt(int column) {
		Object cell = m_cells.get(column);
		return (cell instanceof SubcoreGuiParameter) ? (SubcoreGuiParameter) cell : null;
	}

	/**
	 * Compares parameter names exactly, including case, across every cell.
	 */
	public boolean containsParameter(String paramName) {
		for (Object cell : m_cells.values()) {
			if (cell instanceof SubcoreGuiParameter && ((SubcoreGuiParameter) cell).getName().equals(paramName)) {
				return true;
			}
		}
		return false;
	}
}
