/*
 * Lays out the path table's columns after the base columns; the order of the initColumnInfo calls
 * is the order the columns appear in.
 */
package ui.views.timing.reporttiming.navigable.sections.timingpaths.tree;

import java.util.List;

public class PathTreeTableModel extends TimingItemTreeTableModel {
	public PathTreeTableModel(List<TimingItemTreeTableRow> rows, String timingCheckName) {
		super(rows, timingCheckName);
	}
	
	public PathTreeTableModel(List<TimingItemTreeTableRow> rows, String timingCheckName,boolean hasRoutableCount) {
		super(rows, timingCheckName,hasRoutableCount);
	}
	
	@Override
	protected void initColumnInfo() {
		super.initColumnInfo();		
		
		m_colnInfoMgr.initColumnInfo(13);
		// Column id 20 is added only when the model was built with hasRoutableCount true, which
		// the two-argument constructor passes; with false, column 14 directly follows 13.
		if(m_hasRoutableNetCount)
			m_colnInfoMgr.initColumnInfo(20);
		m_colnInfoMgr.initColumnInfo(14);
		
		m_colnInfoMgr.initColumnInfo(6);
		m_colnInfoMgr.initColumnInfo(7);
		m_colnInfoMgr.initColumnInfo(8);
		m_colnInfoMgr.initColumnInfo(9);
		m_colnInfoMgr.initColumnInfo(10);
		m_colnInfoMgr.initColumnInfo(11);
		m_colnInfoMgr.initColumnInfo(12);
		m_colnInfoMgr.initColumnInfo(19);
		
		m_colnInfoMgr.initColumnInfo(15);
		m_colnInfoMgr.initColumnInfo(16);
		m_colnInfoMgr.initColumnInfo(18);
		
		m_colnInfoMgr.initColumnInfo(4);
		
		m_colnInfoMgr.initColumnInfo(24);
		m_colnInfoMgr.initColumnInfo(25);
	}	
}
