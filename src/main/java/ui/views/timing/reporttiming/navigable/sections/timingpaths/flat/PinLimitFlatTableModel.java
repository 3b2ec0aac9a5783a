/*
 * Flat table model for pin limit items with four columns: the two base ones, column id 3
 * registered with the name Clock Net, and column id 7.
 */
package ui.views.timing.reporttiming.navigable.sections.timingpaths.flat;

import java.util.Arrays;

import ui.views.FloorplanTab;

public class PinLimitFlatTableModel extends TimingItemFlatTableModel
{

  public PinLimitFlatTableModel(FloorplanTab fpTab, String checkTypeName)
  {
    super(fpTab, checkTypeName);
    m_widths = new int[4];
    Arrays.fill(m_widths, -1);
  }

  @Override
  protected void initColumnInfo()
  {
    super.initColumnInfo();
    m_colnInfoMgr.initColumnInfo(3, "Clock Net");
    m_colnInfoMgr.initColumnInfo(7);
  }

}
