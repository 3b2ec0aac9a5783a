/*
 * Adds column id 3 after the base columns, plus column id 4 when the check name contains SKEW in
 * any case; for example, "clock_skew" gets both.
 */
package ui.views.timing.reporttiming.navigable.sections.timingpaths.tree;

import java.util.List;

public class NetPathTreeTableModel extends TimingItemTreeTableModel {

	public NetPathTreeTableModel(List<TimingItemTreeTableRow> rows, String timingCheckName) {
		super(rows, timingCheckName);
	}
	
	@Override
	protected void initColumnInfo() {
		super.initColumnInfo();
		m_colnInfoMgr.initColumnInfo(3);
		if(m_timingCheckName.toUpperCase().contains("SKEW"))
			m_colnInfoMgr.initColumnInfo(4);
	}
}
