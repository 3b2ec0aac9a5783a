/*
 * Adds column id 3 with the name "Clock Net", then column id 7, after the base columns of a pin
 * limit table.
 */
package ui.views.timing.reporttiming.navigable.sections.timingpaths.tree;

import java.util.List;

public class PinLimitTreeTableModel extends TimingItemTreeTableModel {

	public PinLimitTreeTableModel(List<TimingItemTreeTableRow> rows, String timingCheckName) {
		super(rows, timingCheckName);
	}
	
	@Override
	protected void initColumnInfo() {
		super.initColumnInfo();
		m_colnInfoMgr.initColumnInfo(3, "Clock Net");
		m_colnInfoMgr.initColumnInfo(7);
	}
}
