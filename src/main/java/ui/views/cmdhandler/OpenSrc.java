package ui.views.cmdhandler;

import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.fileset.OpenFileAction;

/**
 * The <CODE>OpenSrc</CODE> command handler opens the selected source
 * file(s) (one or more).
 *
 */
public class OpenSrc extends ProjectCommandHandler
{
   public OpenSrc(ProjectTab tab)
   {
      super(tab);
   }

   /* (non-Javadoc)
    * @see ui.views.cmdhandler.project.ProjectCommandHandler#canRun()
    */
   @Override
   protected boolean canRun()
   {
      // Creates a new action for each check, so enablement follows the current selection.
      return new OpenFileAction(m_projTab).isEnabled();
   }

   /* (non-Javadoc)
    * @see ui.views.cmdhandler.project.ProjectCommandHandler#run()
    */
   @Override
   protected void run()
   {
      // Opens every selected file, not only the active one.
      new OpenFileAction(m_projTab).openSelectedFiles();
    }

   /* (non-Javadoc)
    * @see ui.frmwork.cmd.CommandHandler#getHandlerName()
    */
   @Override
   public String getHandlerName()
   {
      return "OpenSrc"; //$NON-NLS-1$
   }

   @Override
   public boolean requiresTcl()
   {
      return false;
   }
}
