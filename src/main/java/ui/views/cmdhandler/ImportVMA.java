/*
 * Opens a new VMA import dialog on the main window. The command is always runnable, so visibility
 * alone gates it: the project must exist, be in RTL mode and hold at least one BD file.
 */
package ui.views.cmdhandler;

import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

/**
 * Command handler to import VMA Configuration.
 * 
 */
public class ImportVMA extends ProjectCommandHandler {
  /**
   * Constructor
   */
  public ImportVMA(ProjectTab projTab) {
    super(projTab);
  }

  @Override
  public boolean canRun() {
    return true;
  }

  @Override
  public boolean canShow() {
    return m_projTab.getProject() != null && m_projTab.getProject().isRTLMode() && 
        !m_projTab.getProject().getFileMgr().getBDFiles().isEmpty();
  }

  /**
   * Launch the Import VMA dialog
   */
  @Override
  public void run() {
    ImportVMADialog dlg = new ImportVMADialog(m_mainWindow);
    dlg.showDialog();
  }

  @Override
  public String getHandlerName() {
    return "ImportVMA";
  }
}
