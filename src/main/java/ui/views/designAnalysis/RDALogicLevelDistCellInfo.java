package ui.views.designAnalysis;

import java.util.ArrayList;
import java.util.List;

import ui.data.timing.Path;

/**
 * One cell of the logic level distribution table: the text shown, and for a count of paths the
 * paths themselves with what is needed to report on them again (clock, requirement, logic level
 * column, cells). Cells sort by number when both hold numbers, else by text.
 */
public class RDALogicLevelDistCellInfo implements Comparable<RDALogicLevelDistCellInfo> {
	/**
	 * Text fields start as "" so an unset cell shows and compares as empty text.
	 */
	private String m_value = "";
	private String m_columnName = "";
	private String m_clockName = "";
	private float m_requirement;
	private List<Path> m_paths = new ArrayList<Path>();
	private int m_logicLevelDistPaths;
	private List<String> m_cells = new ArrayList<String>();

	public String getValue() {
		return m_value;
	}

	public void setValue(String value) {
		// null is stored as "", so compareTo and toString never meet a null value.
		m_value = value != null ? value : "";
	}

	/** The column (logic level) the cell is in. */
	public String getColumnName() {
		return m_columnName;
	}

	public void setColumnName(String columnName) {
		m_columnName = columnName;
	}

	/** The clock of the cell's row. */
	public String getClockName() {
		return m_clockName;
	}

	public void setClockName(String clockName) {
		m_clockName = clockName;
	}

	/** The requirement of the cell's row, in ns. */
	public float getRequirement() {
		return m_requirement;
	}

	public void setRequirement(float requirement) {
		m_requirement = requirement;
	}

	public List<Path> getPaths() {
		return m_paths;
	}

	public void setPaths(List<Path> paths) {
		// null becomes an empty list, so hasPaths and getPaths never see null.
		m_paths = paths != null ? paths : new ArrayList<Path>();
	}

	public boolean hasPaths() {
		return !m_paths.isEmpty();
	}

	/** The number of paths per distribution the report was run with; 0 when not given. */
	public int getLogicLevelDistPaths() {
		return m_logicLevelDistPaths;
	}

	public void setLogicLevelDistPaths(int logicLevelDistPaths) {
		m_logicLevelDistPaths = logicLevelDistPaths;
	}

	public void setCells(List<String> cells) {
		// The list is copied, so later changes to the caller's list do not change getCellsCmd.
		m_cells = cells != null ? new ArrayList<String>(cells) : new ArrayList<String>();
	}

	/** The cells the report was limited to, as one Tcl list ("{a b}"); "" when none. */
	public String getCellsCmd() {
		// Example: cells ["a", "b"] give "{a b}"; an empty list gives "".
		return m_cells.isEmpty() ? "" : "{" + String.join(" ", m_cells) + "}";
	}

	@Override
	public int compareTo(RDALogicLevelDistCellInfo o) {
		try {
			// Numbers sort by value, so "9" comes before "10", which a text comparison would
			// reverse. If either value is not a number, including "", both are compared as text.
			return Float.compare(Float.parseFloat(m_value), Float.parseFloat(o.m_value));
		} catch (NumberFormatException e) {
			return m_value.compareTo(o.m_value);
		}
	}

	@Override
	public String toString() {
		return m_value;
	}
}
