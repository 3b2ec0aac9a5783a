/*
 * Opens the system generation dialog in system view mode, or warns instead when the project holds
 * no system files.
 */
package ui.views.cmdhandler;

import java.util.ArrayList;

import ui.data.design.SrcFile;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.GenerateVsiSystemDialog;
import ui.views.systembuilder.SystemTab;

public class GenerateVsiSystem extends ProjectCommandHandler {
  public GenerateVsiSystem(ProjectTab projTab) {
    super(projTab);
  }

  @Override
  protected boolean canRun() {
    return canShow();
  }

  @Override
  public boolean canShow() {
    // Defaults to true, so a tab that is not a SystemTab is governed by the system view mode test
    // alone; a SystemTab also requires its system to be a VSI system.
    boolean isVsiSystem = true;
    if((m_projTab != null) && (m_projTab instanceof SystemTab)) {
      isVsiSystem = ((SystemTab)m_projTab).getSystem().isVsiSystem();
    }
    return HSystem.isSystemViewMode() && isVsiSystem;
  }

  @Override
  public String getHandlerName() {
    return "GenerateVsiSystem";
  }

  @Override
  protected void run() {
    ArrayList<SrcFile> platforms = m_projTab.getProject().getFileMgr().getVsiSystemFiles();
    // With an empty system file list no dialog is built; the user gets a warning and the command
    // ends.
    if(platforms.size() == 0) {
      String msg = "There are no systems in this project";
      HOptionPane.showMessageDialog(m_projTab.getMainWindow(), msg, "Generate System", HOptionPane.WARNING_MESSAGE);
      return;
    }
    GenerateVsiSystemDialog dlg = new GenerateVsiSystemDialog(m_mainWindow, m_projTab);
    dlg.showDialog();
  }

}
