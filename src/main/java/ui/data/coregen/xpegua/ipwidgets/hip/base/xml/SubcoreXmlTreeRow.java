package ui.data.coregen.xpegua.ipwidgets.hip.base.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter.SubcoreIPType;

/**
 * A row of the parsed tree table layout: its cells by column (a SubcoreParamCell or a fixed
 * value), its children, and the driving parameters that decide whether it is shown.
 */
public class SubcoreXmlTreeRow {

	/**
	 * A condition on another parameter: the row is shown when the parameter's value "equals" (or
	 * "notequals") the given one.
	 */
	public static class DrivingParam {
		/**
		 * The condition is kept as written in the layout, "equals" when none is given.
		 */
		private final String m_paramName;
		private final String m_paramValue;
		private final String m_condition;

		public DrivingParam(String paramName, String paramValue, String condition) {
			m_paramName = paramName;
			m_paramValue = paramValue;
			m_condition = condition;
		}

		public String getParamName() {
			return m_paramName;
		}

		public String getParamValue() {
			return m_paramValue;
		}

		public String getCondition() {
			return m_condition;
		}
	}

	private final SubcoreXmlTreeRow m_parent;
	private final String m_name;
	private final SubcoreIPType m_ipType;
	private final ArrayList<SubcoreXmlTreeRow> m_children = new ArrayList<SubcoreXmlTreeRow>();
	private final HashMap<Integer, Object> m_cells = new HashMap<Integer, Object>();
	private final ArrayList<DrivingParam> m_drivingParams = new ArrayList<DrivingParam>();

	public SubcoreXmlTreeRow(SubcoreXmlTreeRow parent, String name, SubcoreIPType ipType) {
		m_parent = parent;
		m_name = name;
		m_ipType = ipType;
		// A row joins its parent's children as soon as it is constructed. The root is the only row
		// with a null parent.
		if (parent != null) {
			parent.m_children.add(this);
		}
	}

	public String getName() {
		return m_name;
	}

	public SubcoreXmlTreeRow getParent() {
		return m_parent;
	}

	public SubcoreIPType getIpType() {
		return m_ipType;
	}

	/**
	 * The children in document order (an ArrayList).
	 */
	public List<SubcoreXmlTreeRow> getChildren() {
		// The live list is returned, so callers see and make changes directly.
		return m_children;
	}

	public boolean hasCells() {
		return !m_cells.isEmpty();
	}

	public HashMap<Integer, Object> getCells() {
		// The live map is returned. Each value is a SubcoreParamCell or a fixed string.
		return m_cells;
	}

	public void addCell(int column, Object cell) {
		// A second cell for the same column replaces the first.
		m_cells.put(column, cell);
	}

	public boolean hasDrivingParams() {
		return !m_drivingParams.isEmpty();
	}

	public ArrayList<DrivingParam> getDrivingParams() {
		return m_drivingParams;
	}

	public void addDrivingParam(DrivingParam param) {
		m_drivingParams.add(param);
	}
}
