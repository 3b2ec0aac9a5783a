/*
 * Static entry points that pass undo and redo straight to commandi, letting its
 * CommandFailedException propagate to the caller.
 */
package ui.cmd;

import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.commandi;

public class CommandCommands
{

   public CommandCommands()
   {
   }

   public static void undo() throws CommandFailedException
   {
      commandi.undo();
   }

   public static void redo() throws CommandFailedException
   {
      commandi.redo();
   }

}
