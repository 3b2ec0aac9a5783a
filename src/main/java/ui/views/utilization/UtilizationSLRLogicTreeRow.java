/*
 * Holds one tree row's column values in two forms, plain and percentage. It returns one or the
 * other depending on the UtilResult's percentage flag at read time, and builds the row's
 * selectable from its first plain value.
 */
package ui.views.utilization;

import java.util.ArrayList;

import ui.data.Selectable;
import ui.data.reports.UtilResult;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

public class UtilizationSLRLogicTreeRow extends HTreeTableRow {
	protected UtilResult m_utilResult;
	protected int m_value;
	protected Selectable m_selectable;
	protected ArrayList<String> m_columnData;
	protected ArrayList<String> m_columnPercData;
	protected boolean m_isOverUtilized;

	public UtilizationSLRLogicTreeRow(HTreeTableModel model, int value, ArrayList<String> columnData, ArrayList<String> columnPercData, UtilResult utilResult) {
		super(model);
		this.m_utilResult = utilResult;
		m_value = value;
		m_columnData = columnData;
		m_columnPercData = columnPercData;
		m_isOverUtilized = false;
		// The column data list must have at least one element, or get(0) throws.
		m_selectable = new SLRConnectivity(m_columnData.get(0));
	}

	@Override
	public Selectable getSelectable() {
		return m_selectable;
	}

	@Override
	public String getName(boolean showCount) {
		return m_selectable == null ? "" : getSelectable().toString();
	}

	public void setCellRed(boolean isCellRed) {
		this.m_isOverUtilized = isCellRed;
	}

	public int getValue() {
		return m_value;
	}

	@Override
	public void cleanup() {
		m_utilResult = null;
		m_selectable = null;
		// Both lists are cleared in place, so any other holder of the same list objects sees them
		// empty.
		m_columnData.clear();
		m_columnPercData.clear();

		super.cleanup();
	}

	@Override
	public Object getRowValueAt(int col) {
		// A column past the end of whichever list is chosen yields null.
		if (!this.m_utilResult.IsPercentage()) {
			if (col < m_columnData.size()) {

				return m_columnData.get(col);
			}
		} else {

			if (col < m_columnPercData.size()) {
				return m_columnPercData.get(col);
			}
		}

		return null;
	}
}
