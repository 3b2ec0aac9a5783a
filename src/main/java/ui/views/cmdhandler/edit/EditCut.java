/*
 * Project-tab command handler identified as EditCut; its canRun returns false and its run performs
 * no action.
 */
package ui.views.cmdhandler.edit;

import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class EditCut extends ProjectCommandHandler
{

  public EditCut(ProjectTab tab)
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
    return "EditCut";
  }

}
