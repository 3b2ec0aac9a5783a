/*
 * Command handler that passes zoom-in to the project tab's workspace. Both canRun overloads ask
 * the workspace canZoomIn, either in general or for one internal frame, and run calls zoomIn.
 */
package ui.views.cmdhandler.graphicalview.zoom;

import ui.views.HInternalFrame;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class ZoomIn extends ProjectCommandHandler
{
   public ZoomIn( ProjectTab projTab )
   {
      super( projTab );
   }

   public boolean canRun()
   {
      return m_projTab.getWorkspace().canZoomIn();
   }

   public boolean canRun( HInternalFrame view )
   {
      return m_projTab.getWorkspace().canZoomIn( view );
   }

   public void run()
   {
      m_projTab.getWorkspace().zoomIn();
   }

   @Override
   public boolean requiresTcl()
   {
      return false;
   }

   public String getHandlerName()
   {
      return "ZoomIn";
   }

   /**
    * Returns true so that the base handler also allows this command in scratch mode.
    */
   protected boolean allowScratchMode()
   {
      return true;
   }
}
