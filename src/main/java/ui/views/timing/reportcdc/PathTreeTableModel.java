/*
 * Declares the columns of a path tree table by extending the CDC item tree table model and passing
 * further column ids to the column manager after the base columns.
 */
package ui.views.timing.reportcdc;

import java.util.List;

public class PathTreeTableModel extends CDCItemTreeTableModel {
  public PathTreeTableModel(List<CDCItemTreeTableRow> rows, String timingCheckName) {
    super(rows, timingCheckName);
  }

  @Override
  protected void initColumnInfo() {
    // Base columns are set up first, and the ids below are then passed one at a time in the
    // sequence listed.
    super.initColumnInfo();
    
    m_colnInfoMgr.initColumnInfo(13);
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
  }
}
