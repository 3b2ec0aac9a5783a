/*
 * Shows the generic reports results view of a project tab; it is enabled and visible only when
 * that view exists and is non-empty, with the null check evaluated first.
 */
package ui.views.cmdhandler.view;

import ui.views.PAViews;
import ui.views.ProjectTab;

public class ShowGenericReportsResultsView extends ShowView {
   public ShowGenericReportsResultsView(ProjectTab floorplanTab) {
      super(floorplanTab, PAViews.GENERIC_REPORTS_RESULTS);
   }

   public boolean canRun() { return m_projTab.getGenericReportsResultsView() != null && !m_projTab.getGenericReportsResultsView().isEmpty();}
   public boolean canShow() { return canRun(); }
}
