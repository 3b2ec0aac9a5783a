/*
 * Opens the block design import dialog, shown only for RTL-mode projects and runnable as
 * canShowCommand decides.
 */
package ui.views.cmdhandler;

import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.ImportBlockDesignDialog;

/**
 * <p>
 * Command handler to import block designs.
 */

public class ImportBlockDesign extends ProjectCommandHandler {

  public ImportBlockDesign(ProjectTab projTab) {
    super(projTab);
  }

  @Override
  public boolean canShow() {
    return (m_projTab.getProject().isRTLMode());
  }

  @Override
  protected boolean canRun() {
    return canShowCommand();
  }
  
  @Override
  public String getHandlerName() {
    return "ImportBlockDesign";
  }

  @Override
  protected void run() {
    // A new dialog is built on every run.
    ImportBlockDesignDialog dlg = new ImportBlockDesignDialog(m_mainWindow);
    dlg.showDialog();
  }
}
