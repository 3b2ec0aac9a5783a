/*
 * Command handler that opens the platform selection dialog for a VSI system. It is shown and
 * runnable only in system view mode when the tab's system is a VSI system. Before opening the
 * dialog it checks the project's VSI platform files and, if there are none, shows a message and
 * stops.
 */
package ui.views.cmdhandler;

import java.util.ArrayList;

import ui.data.design.SrcFile;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.ImportVsiPlatformDialog;
import ui.views.systembuilder.SystemTab;

public class ImportVsiPlatform extends ProjectCommandHandler {
  private SystemTab m_sysTab;

  public ImportVsiPlatform(SystemTab tab) {
    super(tab);
    m_sysTab = tab;
  }
  
  @Override
  protected boolean canRun() {
    // Running is allowed exactly when the command is visible.
    return canShow();
  }

  @Override
  public boolean canShow() {
    return HSystem.isSystemViewMode() && m_sysTab.getSystem().isVsiSystem();
  }

  @Override
  public String getHandlerName() {
    return "ImportVsiPlatform";
  }

  @Override
  protected void run() {
    ArrayList<SrcFile> platforms = m_sysTab.getProject().getFileMgr().getVsiPlatformFiles();
    if (platforms.size() == 0){
      String msg = "There are no platforms in this project";
      HOptionPane.showMessageDialog(m_sysTab.getMainWindow(), msg, "Set Platform", 2);
      // Returning here means the dialog is never opened with an empty platform list.
      return;
    }
    ImportVsiPlatformDialog dlg = new ImportVsiPlatformDialog(m_mainWindow, m_sysTab);
    dlg.showDialog();
  }
}
