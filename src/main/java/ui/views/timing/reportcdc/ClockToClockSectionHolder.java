/*
 * Holds the report sections of the CDC result tab and can remove given paths from the clock-pair
 * sections it contains.
 */
package ui.views.timing.reportcdc;

import java.awt.Component;
import java.util.Collection;

import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.views.timing.TimingReportSectionsHolder;

public class ClockToClockSectionHolder extends TimingReportSectionsHolder
{

  public ClockToClockSectionHolder(CDCPathResultTab resTab)
  {
    super(resTab);
  }
  
  /**
   * Asks each visible clock-to-clock panel among the main panel's components to remove the paths
   * and returns the sum of their counts; hidden and other panels are skipped.
   */
  public int removePaths(Collection paths)
  {
    int removedCount = 0;
    int ncomponents = m_mainPanel.getComponentCount();
    for (int i=0;i<ncomponents;i++)
    {
      Component comp = m_mainPanel.getComponent(i);
      if (comp instanceof ReportSectionPanel)
      {
        ReportSectionPanel displayPanel = (ReportSectionPanel) comp;
        if(displayPanel instanceof ClockToClockSectionPanel && displayPanel.isVisible())
        {
          removedCount+=((ClockToClockSectionPanel)displayPanel).removePaths(paths);
        }                 
      }
    }
    
    return removedCount;
  }
}
