/*
 * Copies the active project's selection, with its design, into the shared clipboard. It is enabled
 * only when the active project tab has a selection, and it is always shown.
 */
package ui.views.cmdhandler.edit;

import ui.PABaseTab;
import ui.utils.ClipboardSelection;
import ui.views.ProjectTab;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.task.PlanAheadTab;

public class EditCopy extends BaseCommandHandler
{

  public EditCopy(PABaseTab tab)
  {
    super(tab);
  }

  @Override
  public boolean canRun()
  {
    // m_baseTab is cast unchecked, so this handler needs a PlanAheadTab.
    PlanAheadTab paTab = (PlanAheadTab)m_baseTab;
    ProjectTab projTab = paTab.getActiveProjectTab();
    if (projTab != null)
    {
      return projTab.getSelection().hasSelection();
    }
    return false;
  }

  @Override
  public boolean canShow()
  {
    return true;
  }

  @Override
  public void run()
  {
    // The null check on the active project tab in canRun is the precondition for this dereference.
    ProjectTab projTab = ((PlanAheadTab)m_baseTab).getActiveProjectTab();
    ClipboardSelection.sharedInstance().setClipboard(projTab.getDesign(),
                                                     projTab.getSelection().getAllSelectedObjects());
  }

  @Override
  public String getHandlerName()
  {
    return "EditCopy";
  }

}
