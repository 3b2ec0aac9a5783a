/*
 * Command handler that opens the export simulation dialog. It is visible and enabled only outside
 * lab tools standalone mode and when ParamMgr enables simulation export. One
 * ExportSimulationDialog is cached and rebuilt when isValidParent rejects it.
 */
package ui.views.cmdhandler.export;

import ui.data.common.ParamMgr;
import ui.dlg.common.BaseDialogUtils;
import ui.dlg.project.ExportSimulationDialog;
import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class ExportSimulationFile extends ProjectCommandHandler {
  
  private ExportSimulationDialog m_dialog;
  
  public ExportSimulationFile(ProjectTab tab) {
    super(tab);
  }
  
  @Override
  public boolean canRun() {
    // The standalone check comes first, so ParamMgr is not consulted in lab tools standalone mode.
    if (HSystem.isLabtoolsStandaloneMode()) {
      return false;
    }
    return ParamMgr.isExportSimulationEnabled();
  }
  
  @Override
  public boolean canShow() {
    if (HSystem.isLabtoolsStandaloneMode()) {
      return false;
    }
    return ParamMgr.isExportSimulationEnabled();
  }
  
  @Override
  protected void run() {
    if (!BaseDialogUtils.isValidParent(m_dialog))
      m_dialog = new ExportSimulationDialog(m_mainWindow, m_projTab);
    m_dialog.showDialog();
  }
  
  @Override
  public String getHandlerName() {
    return "ExportSimulationFile";
  }
}
