/*
 * Offers the debug view for a synthesized design, or for an elaborated one when the RTL debug flow
 * is on; canRun always returns true, and ShowView does the showing for PAViews.DEBUG.
 */
package ui.views.cmdhandler.view.labtools;

import ui.project.Design;
import ui.utils.HSystem;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.cmdhandler.view.ShowView;

public class ShowDebugView extends ShowView
{
   public ShowDebugView(ProjectTab projTab)
   {
      super(projTab, PAViews.DEBUG);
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
      if (design != null) 
      {
         // && binds tighter than ||, so a synthesized design qualifies whatever the RTL flow
         // setting is.
         return (design.isSynthesized()
               || design.isElaborated() && HSystem.isRtlDebugFlow());
      }
      
      return false;
   }
}
