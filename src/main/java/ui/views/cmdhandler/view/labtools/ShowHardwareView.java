/*
 * Offers the hardware view, shown by ShowView, whenever the tab holds a design in program debug;
 * canRun always returns true.
 */
package ui.views.cmdhandler.view.labtools;

import ui.project.Design;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.cmdhandler.view.ShowView;

public class ShowHardwareView extends ShowView
{
   public ShowHardwareView(ProjectTab projTab)
   {
      super(projTab, PAViews.HARDWARE);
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
}
