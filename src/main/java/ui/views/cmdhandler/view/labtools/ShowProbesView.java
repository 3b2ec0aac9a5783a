/*
 * Shows the probes view for program-debug designs, then asks the PlanAhead tab to check this
 * project tab for staleness.
 */
package ui.views.cmdhandler.view.labtools;

import ui.project.Design;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.cmdhandler.view.ShowView;

public class ShowProbesView extends ShowView
{
   public ShowProbesView(ProjectTab projTab)
   {
      super(projTab, PAViews.PROBES);
   }

   @Override
   public boolean canRun()
   {
      return true;
   }

   @Override
   public boolean canShow()
   {
      Design design = m_baseTab.getDesign();
      return (design != null) && design.isProgramDebug();
   }

   @Override
   public void run()
   {
      super.run();
      // Called only after ShowView's own run has returned.
      m_projTab.getPlanAheadTab().checkStale(m_projTab);
   }
}
