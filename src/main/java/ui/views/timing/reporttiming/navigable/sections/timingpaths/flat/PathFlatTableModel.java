/*
 * Flat table model for timing paths with the widest column set of these models, shown in the order
 * initColumnInfo registers them. The base constructor stores the routable-net-count flag before it
 * calls initColumnInfo, so that flag decides whether the optional column is added.
 * getHiddenColumns then reads the registered columns back to report which ones start hidden.
 */
package ui.views.timing.reporttiming.navigable.sections.timingpaths.flat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ui.utils.grid.ColumnInfo;
import ui.views.FloorplanTab;

public class PathFlatTableModel extends TimingItemFlatTableModel
{

  public PathFlatTableModel(FloorplanTab fpTab, String checkTypeName)
  {
    this(fpTab, checkTypeName, true);
  }
  
  public PathFlatTableModel(FloorplanTab fpTab, String checkTypeName, boolean hasRoutableNetCount)
  {
    super(fpTab, checkTypeName, hasRoutableNetCount);
    // Sized to the column count that initColumnInfo registered from the base constructor: 2 base
    // columns plus 16 here, or 17 with the routable-net-count column.
    m_widths = new int[getColumnCount()];
    Arrays.fill(m_widths, -1);
  }

  @Override
  protected void initColumnInfo()
  {
    super.initColumnInfo();
    // Registration order is display order: after the two base columns come 13, then 20 when the
    // flag is set, then the rest as listed.
    m_colnInfoMgr.initColumnInfo(13);
    if(m_hasRoutableNetCount)
    {
      m_colnInfoMgr.initColumnInfo(20);
    }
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
  
  /**
   * Returns column ids rather than view positions, in registration order, as a list callers cannot
   * change; the list is empty when no column is hidden by default.
   */
  public List<Integer> getHiddenColumns()
  {
    ArrayList<Integer> hiddenColumns = new ArrayList<Integer>();
    for(ColumnInfo columnInfo : m_colnInfoMgr.getColumnInfoList())
    {
      if(columnInfo.isHiddenByDefault())
      {
        hiddenColumns.add(columnInfo.getColumnId());
      }
    }
    return Collections.unmodifiableList(hiddenColumns);
  }

}
