/*
 * Command handler that passes zoom-to-fit to the project tab's workspace. Both canRun overloads
 * ask the workspace whether zooming is possible, either in general or for one internal frame, and
 * run calls zoomFit.
 */
package ui.views.cmdhandler.graphicalview.zoom;

import ui.views.HInternalFrame;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class ZoomFit extends ProjectCommandHandler
{
   public ZoomFit( ProjectTab projTab )
   {
      super( projTab );
   }

   public boolean canRun()
   {
      return m_projTab.getWorkspace().canZoom();
   }

   public boolean canRun( HInternalFrame view )
   {
      return m_projTab.getWorkspace().canZoom( view );
   }

   public void run()
   {
      m_projTab.getWorkspace().zoomFit();
   }

   @Override
   public boolean requiresTcl()
   {
      return false;
   }

   public String getHandlerName()
   {
      return "ZoomFit";
   }

   /**
    * Returns true so that the base handler also allows this command in scratch mode.
    */
   protected boolean allowScratchMode()
   {
      return true;
   }
}
