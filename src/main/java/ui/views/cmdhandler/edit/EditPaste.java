/*
 * Base-tab command handler identified as EditPaste; its canRun returns false and its run performs
 * no action.
 */
package ui.views.cmdhandler.edit;

import ui.PABaseTab;
import ui.views.cmdhandler.BaseCommandHandler;

public class EditPaste extends BaseCommandHandler
{

  public EditPaste(PABaseTab tab)
  {
    super(tab);
  }

  @Override
  public boolean canRun()
  {
    return false;
  }

  @Override
  public void run()
  {
  }

  @Override
  public String getHandlerName()
  {
    return "EditPaste";
  }

}
