/*
 * Command handler that opens the netlist export dialog, reusing one cached ExportNetlistDialog
 * while BaseDialogUtils accepts it.
 */
package ui.views.cmdhandler.export;

import ui.dlg.common.BaseDialogUtils;
import ui.dlg.netlist.ExportNetlistDialog;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class ExportNetlist extends ProjectCommandHandler {
  
  private ExportNetlistDialog m_dialog;
  
  public ExportNetlist(ProjectTab tab) {
    super(tab);
  }
  
  @Override
  protected boolean canRun() {
    // Enablement is looser than visibility: an implemented design enables the command, but only a
    // synthesized design makes it visible.
    return m_projTab.getDesign().isSynthesized() || m_projTab.getDesign().isImplemented();
  }
  
  @Override
  public boolean canShow() {
    return m_projTab.getDesign().isSynthesized();
  }

  @Override
  protected void run() {
    // reuse the existing dialog while it is still valid
    if (!BaseDialogUtils.isValidParent(m_dialog))
      m_dialog = new ExportNetlistDialog(m_projTab);
    
    m_dialog.showDialog();
  }
  
  @Override
  public String getHandlerName() {
    return "ExportNetlist";
  }
  
}
