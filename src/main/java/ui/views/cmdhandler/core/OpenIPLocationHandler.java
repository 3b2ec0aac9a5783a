/*
 * Lets the user pick a Manage IP directory and opens its IP project. The chooser starts at the
 * DEFAULT_IP_LOCATION preference, which falls back to the projects root and is then adjusted by
 * the project settings page. An accepted directory is saved back to that preference, added to the
 * recent IP list and opened in the active tab.
 */
package ui.views.cmdhandler.core;

import ui.PABaseTab;
import ui.PlanAhead;
import ui.cmd.ProjectCommands;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.settings.page.SettingsOptionsProjectPage;
import ui.frmwork.UserPreferences;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.views.cmdhandler.BaseCommandHandler;

public class OpenIPLocationHandler extends BaseCommandHandler {
  public OpenIPLocationHandler(PABaseTab tab) {
    super(tab);
  }

  @Override
  protected void run() {
    String defaultIPDirectory = UserPreferences.sharedInstance().getPreference("DEFAULT_IP_LOCATION", PlanAhead.sharedInstance().getProjectsRoot());
    defaultIPDirectory = SettingsOptionsProjectPage.getUserPreferencesProjectLocatation(defaultIPDirectory);

    String ipLocationToOpen = HFileChooser.selectDirectory(this.m_mainWindow, "Select IP Location", defaultIPDirectory, false);
    if (!Strings.isValid(ipLocationToOpen)) {
      return;
    }


    // Accepts a directory that holds the IP project or a direct child of one. For example, picking
    // repo/core where only repo has the project moves up to repo. Only one level up is tried
    // before the error is shown.
    if (!ProjectCommands.doesIPProjectExist(ipLocationToOpen)) {
      String parent = HFileUtils.getParentPath(ipLocationToOpen);
      if (!ProjectCommands.doesIPProjectExist(parent)) {
        String msg = String.format("The directory you selected is not a valid Manage IP location: %n\t%s %n" +
                                   "Select a directory that contains the Manage IP project (manage_ip_project) and IP customization directories.",
                                   ipLocationToOpen);
        HOptionPane.showMessageDialog(this.m_mainWindow, msg, "Invalid Manage IP Location", HOptionPane.ERROR_MESSAGE);
        return;
      } else {
        ipLocationToOpen = parent;
      }
    }

    UserPreferences.sharedInstance().setPreference("DEFAULT_IP_LOCATION", ipLocationToOpen);
    PlanAhead.sharedInstance().getRecentIPMgr().addRecentIP(ipLocationToOpen);
    m_mainWindow.getActiveTab().openProject(ProjectCommands.getIPProjectPath(ipLocationToOpen));
    return;
  }

  @Override
  public boolean canShow() {
    // Hidden in simulation or lab-tools standalone mode.
    return (!isSimulationStandaloneMode() && !HSystem.isLabtoolsStandaloneMode());
  }

  @Override
  protected boolean canRun() {
    return true;
  }

  @Override
  public String getHandlerName() {
    return "OpenIPLocationHandler";
  }
}
