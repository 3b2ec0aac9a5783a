package ui.views.cmdhandler.view;

import ui.views.FloorplanTab;
import ui.views.PAViews;

/**
 * This class handles the display of the Report HFN Results sub-window
 */
public class ShowHFNResultsView extends ShowView {
   public ShowHFNResultsView(FloorplanTab floorplanTab) {
      super(floorplanTab, PAViews.HFN_GEN_RESULTS);
   }

   /**
    * The HFN report view is offered only when it exists and holds results.
    */
   public boolean canRun() { return m_fpTab.getReportHighFanOutResultsView() != null && !m_fpTab.getReportHighFanOutResultsView().isEmpty();}
   public boolean canShow() { return canRun(); }
}
