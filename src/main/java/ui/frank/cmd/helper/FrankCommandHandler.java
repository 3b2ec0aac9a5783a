/*
 * Base for the tool's command handlers: showing and running both require HSystem.isFrankMode(),
 * and the close handlers add their own conditions on top of super.canShow().
 */
package ui.frank.cmd.helper;

import ui.frmwork.cmd.CommandHandler;
import ui.utils.HSystem;
import ui.views.BaseTab;

public abstract class FrankCommandHandler extends CommandHandler
{
   public FrankCommandHandler(BaseTab view)
   {
      super(view);
   }
   
   @Override
   public boolean canShow()
   {
      return HSystem.isFrankMode();
   }
   
   @Override
   protected boolean canRun()
   {
      return HSystem.isFrankMode();
   }

   
}
