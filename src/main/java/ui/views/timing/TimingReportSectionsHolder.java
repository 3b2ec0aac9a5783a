/*
 * Sections holder tied to a navigable timing report tab that forwards floorplan and timing result
 * lookups to that tab, with a 100 by 100 minimum size.
 */
package ui.views.timing;

import java.awt.Dimension;

import ui.data.timing.TimingResults;
import ui.utils.swing.navigablereport.ReportSectionsHolder;
import ui.views.FloorplanTab;

public class TimingReportSectionsHolder extends ReportSectionsHolder {
  public TimingReportSectionsHolder (NavigableTimingReportTab resTab) {
    super(resTab);
    setMinimumSize(new Dimension(100,100));
  }

  public FloorplanTab getFloorplanTab () {
    return getTimingReportTab().getFloorplanTab();
  }

  public NavigableTimingReportTab getTimingReportTab () {
    // The constructor accepts only a NavigableTimingReportTab, so this cast of the base report tab
    // is expected to hold.
    return (NavigableTimingReportTab) getReportTab();
  }

  public TimingResults getTimingResult () {
    return getTimingReportTab().getTimingResult();
  }
}
