/*
 * Reopens a recent IP location given at construction. It does nothing when that location is blank
 * or no longer holds an IP project. Otherwise it updates the default-location preference and the
 * recent list, as OpenIPLocationHandler does, and opens the project.
 */
package ui.views.cmdhandler.core;

import ui.PABaseTab;
import ui.PlanAhead;
import ui.cmd.ProjectCommands;
import ui.frmwork.UserPreferences;
import ui.utils.Strings;
import ui.views.cmdhandler.BaseCommandHandler;

public class OpenPreviousIPHandler extends BaseCommandHandler {
  private String m_seedDirectory;
  public OpenPreviousIPHandler(PABaseTab tab, String recentDirectory) {
    super(tab);
    m_seedDirectory = recentDirectory;
  }

  @Override
  protected void run() {
    if (!Strings.isValid(m_seedDirectory) || !ProjectCommands.doesIPProjectExist(m_seedDirectory)) { return; }

    UserPreferences.sharedInstance().setPreference("DEFAULT_IP_LOCATION", m_seedDirectory);
    PlanAhead.sharedInstance().getRecentIPMgr().addRecentIP(m_seedDirectory);
    m_mainWindow.getActiveTab().openProject(ProjectCommands.getIPProjectPath(m_seedDirectory));
    return;
  }

  @Override
  protected boolean canRun() {
    return true;
  }

  @Override
  public String getHandlerName() {
    return "OpenPreviousIPHandler";
  }
}
