/*
 * Defines the tree table model behind the report tree: its column layout, plus two pieces of state
 * that the ExpReportRow constructors share while building rows. m_src2Run maps a block run file's
 * full path to the runs made from it, and m_nodes records the ExpNodes already placed so each gets
 * one row. The visible columns depend on ParamMgr.isEnableReportConfig() and
 * HSystem.isSaveTimingSummary(). In config mode the three report columns come first, followed by
 * Modified and Size.
 */
package ui.dlg.experiment;

import com.jidesoft.grid.CellStyle;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import ui.data.common.ParamMgr;
import ui.data.design.SrcFile;
import ui.data.experiment.ExpNode;
import ui.data.experiment.ExpRun;
import ui.utils.HSystem;
import ui.utils.jide.table.HTreeTableModel;

public class ExpReportTreeModel extends HTreeTableModel {
	/**
	 * These are the column indexes used by the non-config mode, and ExpReportRow.getRowValueAt
	 * switches on them.
	 */
	protected static final int NAME_COL = 0;
	protected static final int MODIFIED_COL = 1;
	protected static final int SIZE_COL = 2;
	protected static final int GUI_COL = 3;
	protected static final int NUM_COLS = 4;

	protected static final int REPORT_COL = 0;
	protected static final int REPORT_TYPE_COL = 1;
	protected static final int OPTIONS_COL = 2;

	protected static final String[] COLUMN_NAMES = new String[] {"Name", "Modified", "Size", "GUI Report"};
	protected static final String[] REPORT_COLUMN_NAMES = new String[] {"Report", "Type", "Options"};

	private HashMap<String, List<ExpRun>> m_src2Run;
	private HashSet<ExpNode> m_nodes;

	public ExpReportTreeModel(List rows) {
		super(rows);
		m_src2Run = new HashMap<String, List<ExpRun>>();
		m_nodes = new HashSet<ExpNode>();
	}

	/**
	 * Starts a fresh node set, so nodes placed during an earlier build are not skipped in the next
	 * one.
	 */
	public void initNodesSet() {
		m_nodes = new HashSet<ExpNode>();
	}

	public boolean containsExpNode(ExpNode node) {
		return m_nodes.contains(node);
	}

	public void addExpNode(ExpNode node) {
		m_nodes.add(node);
	}

	public String getColumnName(int column) {
		if (ParamMgr.isEnableReportConfig()) {
			if (column < REPORT_COLUMN_NAMES.length)
				return REPORT_COLUMN_NAMES[column];
			// This skips the Name entry. For example, column 3 gives col2 0 and shows Modified,
			// and column 4 shows Size.
			int col2 = column - REPORT_COLUMN_NAMES.length;
			return COLUMN_NAMES[col2 + 1];
		} else {
			return COLUMN_NAMES[column];
		}
	}

	public int getColumnCount() {
		// Config mode gives 4 + 1 = 5 columns and has no GUI column; otherwise, without the
		// timing-summary save flag, the last, GUI, column is dropped.
		int colCount = COLUMN_NAMES.length + (ParamMgr.isEnableReportConfig() ? REPORT_COLUMN_NAMES.length-2 : 0);
		return (HSystem.isSaveTimingSummary() || ParamMgr.isEnableReportConfig() ? colCount : colCount-1);
	}

	public Class<?> getColumnClass(int columnIndex) {
		// The index is 3 + 2 - 1 = 4, which is the Size column in config mode; that column is
		// reported as Long.
		if (columnIndex == REPORT_COLUMN_NAMES.length + SIZE_COL - 1)
			return Long.class;
		return super.getColumnClass(columnIndex);
	}

	@Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object obj = super.getValueAt(rowIndex, columnIndex);
        return obj;
    }

	static final Color BACKGROUND = new Color(247, 247, 247);
	static final CellStyle CELL_STYLE = new CellStyle();
	static {
		CELL_STYLE.setBackground(BACKGROUND);
	}

	public void clearSrcRunMap() {
		m_src2Run.clear();
	}

	public void addOneSrcRunMapEntry(ExpRun run) {
		// Runs without a block run file or full path are left out.
		SrcFile sf = run.getBlockRunFile();
		if (sf != null) {
			String key = sf.getFullPath();
			if (key != null) {
				List<ExpRun> listRuns = m_src2Run.get(key);
				// Runs that share a path are appended to one list in call order. For example, two
				// runs from the same file give that path a two-element list.
				if (listRuns == null) listRuns = (List<ExpRun>) new ArrayList<ExpRun>();
				listRuns.add(run);
				m_src2Run.put(key, listRuns);
			}
		}
	}

	public void cleanup() {
		m_nodes = null;
	}

	public HashMap<String, List<ExpRun>> getSrcRunMap() {
		return m_src2Run;
	}
}
