/*
 * Flat table model for net timing items: the two base columns, then column id 3, plus column id 4
 * for skew checks.
 */
package ui.views.timing.reporttiming.navigable.sections.timingpaths.flat;

import java.util.Arrays;

import ui.views.FloorplanTab;

public class NetPathFlatTableModel extends TimingItemFlatTableModel
{

  public NetPathFlatTableModel(FloorplanTab fpTab, String checkTypeName)
  {
    super(fpTab, checkTypeName);
    m_widths = new int[4];
    Arrays.fill(m_widths, -1);
  }

  @Override
  protected void initColumnInfo()
  {
    super.initColumnInfo();
    m_colnInfoMgr.initColumnInfo(3);
    // The match ignores letter case, so any check type name containing skew adds the extra column.
    if(m_checkTypeName.toUpperCase().contains("SKEW"))
    {
      m_colnInfoMgr.initColumnInfo(4);
    }
  }

}
