/*
 * Saves the current project when SaveProjectUtils reports unsaved changes. The command is never
 * shown, only run.
 */
package ui.views.cmdhandler.project;

import ui.PABaseTab;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.task.SaveProjectUtils;

public class SaveProjectCommandHandler
    extends BaseCommandHandler {
  public SaveProjectCommandHandler(PABaseTab baseTab) {
    super(baseTab);
  }

  public boolean canRun() {
    // m_project is checked for null before building SaveProjectUtils to ask needToSave().
    return !isDiskless() && m_project != null && (new SaveProjectUtils(m_baseTab.getPlanAheadTab())).needToSave();
  }

  public boolean canShow() {
    return false;
  }

  public void run() {
    // Saving goes ahead only when checkReadOnlyProject returns true.
    if (m_baseTab.checkReadOnlyProject()) {
      SaveProjectUtils utils = new SaveProjectUtils(m_baseTab.getPlanAheadTab());
      utils.checkSaveProject();
    }
  }

  public String getHandlerName() {
    return "SaveProject";
  }
}
