/*
 * Command handler that opens the I/O ports export dialog for a non-empty design, outside the
 * project manager task. It caches one ExportPortsDialog and builds a new one only when
 * BaseDialogUtils.isValidParent rejects the cached instance.
 */
package ui.views.cmdhandler.export;

import ui.dlg.common.BaseDialogUtils;
import ui.dlg.project.ExportPortsDialog;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.task.DesignTask;

public class ExportIOPorts extends ProjectCommandHandler {
  
  private ExportPortsDialog m_dialog;
  
  public ExportIOPorts(ProjectTab tab) {
    super(tab);
  }
  
  @Override
  public boolean canRun() {
    return !m_projTab.getDesign().isEmpty();
  }
  
  @Override
  public boolean canShow() {
    return !m_projTab.getDesign().isEmpty();
  }
  
  @Override
  public boolean canShowInTask(DesignTask task) {
    // Hidden only in the PROJECT_MANAGER task; every other task may show it.
    return !task.equals(DesignTask.PROJECT_MANAGER);
  }
  
  @Override
  protected void run() {
    if (!BaseDialogUtils.isValidParent(m_dialog))
      m_dialog = new ExportPortsDialog(m_mainWindow, m_projTab);
    
    m_dialog.showDialog();
  }
  
  @Override
  public String getHandlerName() {
    return "ExportIOPorts";
  }
}
