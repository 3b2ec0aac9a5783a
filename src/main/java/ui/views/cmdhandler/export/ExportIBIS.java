/*
 * Command handler that opens the IBIS export dialog. It is shown and enabled only when the design
 * is non-empty and IBISWriter supports its architecture. The dialog is kept in a field and reused
 * across runs.
 */
package ui.views.cmdhandler.export;

import ui.data.device.arch.Arch;
import ui.data.ibis.IBISWriter;
import ui.dlg.common.BaseDialogUtils;
import ui.dlg.project.ExportIBISDialog;
import ui.project.Design;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class ExportIBIS extends ProjectCommandHandler {
  
  private ExportIBISDialog m_dialog;
  
  public ExportIBIS(ProjectTab tab) {
    super(tab);
  }
  
  @Override
  public String getHandlerName() {
    // Returns the fully qualified class name, ui.views.cmdhandler.export.ExportIBIS, rather than a
    // short literal like the other handlers.
    return this.getClass().getName();
  }
  
  @Override
  public boolean canShow() {
    return isValid();
  }
  
  @Override
  protected boolean canRun() {
    return isValid();
  }
  
  @Override
  protected void run() {
    if (!BaseDialogUtils.isValidParent(m_dialog))
      m_dialog = new ExportIBISDialog(m_mainWindow, m_fpTab);
    m_dialog.showDialog();
  }
  
  private boolean isValid() {
    Design design = m_projTab.getDesign();
    Arch arch = design.getArch();
    return !design.isEmpty() && IBISWriter.supportsArch(arch);
  }
  
}
