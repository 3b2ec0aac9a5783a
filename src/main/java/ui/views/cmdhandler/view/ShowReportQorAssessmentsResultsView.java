package ui.views.cmdhandler.view;

import ui.utils.HSystem;
import ui.views.FloorplanTab;
import ui.views.PAViews;

/**
 * Command handler to show Report Qor Assessments results view
 * 
 */
public class ShowReportQorAssessmentsResultsView extends ShowView {

  /**
   * Constructor
   * 
   * @param floorplanTab floorplan tab
   */
  public ShowReportQorAssessmentsResultsView(FloorplanTab floorplanTab) {
    super(floorplanTab, PAViews.QOR_ASSESSMENTS_RESULTS);
  }
  
  /**
   * @return whether the command can be run
   */
  public boolean canRun() {
    // The null check comes first, so an absent view never has isEmpty called on it.
    return (m_fpTab.getReportQorAssessmentsResultsView() != null)
        && (!m_fpTab.getReportQorAssessmentsResultsView().isEmpty());
  }
  
  /**
   * @return whether the command can be shown in menu
   */
  public boolean canShow() {
    // Both conditions must hold: there are results to show, and the global HSystem switch for this
    // report is on.
    return canRun()
        && HSystem.showReportQorAssessments();
  }
}
