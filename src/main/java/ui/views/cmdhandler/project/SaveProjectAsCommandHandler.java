/*
 * Opens the Save Project As dialog for the current tab.
 */
package ui.views.cmdhandler.project;

import ui.PABaseTab;
import ui.dlg.project.SaveProjectAsDialog;
import ui.views.cmdhandler.BaseCommandHandler;

public class SaveProjectAsCommandHandler
    extends BaseCommandHandler {
  public SaveProjectAsCommandHandler(PABaseTab baseTab) {
    super(baseTab);
  }

  public boolean canRun() {
    return m_baseTab.hasProject();
  }

  /**
   * Visibility is checked separately from canRun. The command can be shown with no project open
   * and still be unrunnable.
   */
  public boolean canShow() {
  	return !isCheckpoint() && !isIPOnly() && !isSimulationStandaloneMode();
  }

  public void run() {
    SaveProjectAsDialog dlg = new SaveProjectAsDialog(m_mainWindow, m_baseTab);
    dlg.showDialog();
  }

  public String getHandlerName() {
    return "SaveProjectAs";
  }
}
