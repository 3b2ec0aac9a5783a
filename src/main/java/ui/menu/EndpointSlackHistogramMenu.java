/*
 * Supplies the endpoint slack histogram view's popup items: a report-timing item that calls either
 * the chart or the table panel, and a refresh item that asks the view to update. Each item is
 * created on the first request and reused after that.
 */
package ui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.icon.HIcon;
import ui.resource.PAResourceEtoH;
import ui.views.ProjectTab;
import ui.views.timing.histogram.EndpointSlackHistogramView;

/**
 * Popup menu for the endpoint slack histogram view
 * 
 */
public class EndpointSlackHistogramMenu extends ZoomMenu
{
   private EndpointSlackHistogramView m_view;
   private HMenuItem m_reportTiming;
   private HMenuItem m_updateHistogram;
   
   public EndpointSlackHistogramMenu(EndpointSlackHistogramView view)
   {
      super((ProjectTab)view.getBaseTab());
      m_view = view;
   }
   
   /**
    * The listener captures forChart from the first call only, so a later call with a different
    * flag changes the enabled state computed below but not which component receives the click.
    */
   public HMenuItem getReportTiming(boolean forChart)
   {
      if (m_reportTiming == null)
      {
         m_reportTiming = new HMenuItem("Report Timing...", PAResourceEtoH.EndpointSlackHistogramMenu_REPORT_TIMING);
         m_reportTiming.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               if (forChart)
                  m_view.getChart().reportTiming(true);
               else
                  m_view.getTablePanel().reportTiming(true);
            }
         });
      }
         
      // Enabled state is recomputed on every call from whichever component forChart selects.
      if (forChart)
         m_reportTiming.setEnabled(m_view.getChart().canReportTiming(true));
      else
         m_reportTiming.setEnabled(m_view.getTablePanel().canReportTiming(true));
      return m_reportTiming;
   }

   public HMenuItem getUpdateHistogram()
   {
      if (m_updateHistogram == null)
      {
         m_updateHistogram = new HMenuItem("Refresh Histogram...", HIcon.REFRESH, PAResourceEtoH.EndpointSlackHistogramMenu_REFRESH_HISTOGRAM);
         m_updateHistogram.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               m_view.requestUpdateHistogram();
            }
         });
      }
      return m_updateHistogram;
   }
}
