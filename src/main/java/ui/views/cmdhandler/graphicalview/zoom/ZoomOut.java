/*
 * Command handler that passes zoom-out to the project tab's workspace. Both canRun overloads ask
 * the workspace canZoomOut, either in general or for one internal frame, and run calls zoomOut.
 */
package ui.views.cmdhandler.graphicalview.zoom;

import ui.views.HInternalFrame;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class ZoomOut extends ProjectCommandHandler
{
   public ZoomOut( ProjectTab projTab )
   {
      super( projTab );
   }

   public boolean canRun()
   {
      return m_projTab.getWorkspace().canZoomOut();
   }

   public boolean canRun( HInternalFrame view )
   {
      return m_projTab.getWorkspace().canZoomOut( view );
   }

   public void run()
   {
      m_projTab.getWorkspace().zoomOut();
   }

   @Override
   public boolean requiresTcl()
   {
      return false;
   }

   public String getHandlerName()
   {
      return "ZoomOut";
   }

   /**
    * Returns true so that the base handler also allows this command in scratch mode, like the
    * other zoom handlers.
    */
   protected boolean allowScratchMode()
   {
      return true;
   }
}
