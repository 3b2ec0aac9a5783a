package ui.views.cmdhandler;

import ui.frmwork.cmd.CommandName;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.task.DesignTask;

/**
 * Stands in for commands that run through runInTask rather than run(); it is enabled only when
 * canShowCommand() allows it.
 */
public class FakeCommandHandler extends ProjectCommandHandler 
{
   
   public FakeCommandHandler(ProjectTab tab)
   {
      super(tab);
   }

   @Override
   public boolean canRun()
   {
      return canShowCommand();
   }

   @Override
   protected void run() 
   {
      // don't need to do anything.. this is just
      // a fake command handler, command handlers
      // for the real commands are run in runInTask.
   }

   // Only run the command handler if the command can run.
   @Override
   public void runInTask(CommandName cmd, DesignTask task) 
   {
      // Because this command handler is "fake" we have to override the
      // "runInTask" and check if the command can be run before we
      // actually run it inside a DesignTask.  If we didn't do this we
      // would create and start the DesignTask and prepare it for commands
      // to be run even though none could actually be run.  This would
      // make the GUI very flaky because the mouse cursor would always
      // be changed to the wait cursor whenever one of the commands that 
      // were associated with this handler was fired from the GUI.
      if (canRunCommand()) {
         // The command runs straight away, with no DesignTask created around it.
         runCommand();
      }
   }
   

   @Override
   public String getHandlerName()
   {
      return "FakeCmdHandler";
   }

}
