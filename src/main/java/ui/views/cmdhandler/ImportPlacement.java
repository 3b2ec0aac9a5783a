/*
 * Shows the placement import dialog for the floorplan tab, hidden in pin planning mode and
 * refusing an empty netlist with an error message. The dialog is kept in m_dialog and rebuilt only
 * when BaseDialogUtils no longer accepts it as a valid parent.
 */
package ui.views.cmdhandler;

import ui.dlg.common.BaseDialogUtils;
import ui.dlg.pconstr.ImportPlacementDialog;
import ui.project.Design;
import ui.utils.swing.HOptionPane;
import ui.views.FloorplanTab;

/** Show ImportPlacement dialog */
public class ImportPlacement extends FloorplanCommandHandler {
  private ImportPlacementDialog m_dialog;

  public ImportPlacement(FloorplanTab fpTab) {
    super(fpTab);
  }

  @Override
  public boolean canRun() {
    return !m_projTab.getDesign().isEmpty();
  }

  @Override
  public boolean canShow() {
    Design design = m_projTab.getDesign();
    // The condition reduces to elaborated or not dummy, so outside pin planning the only hidden
    // case is a dummy design that is not elaborated.
    return !m_project.isPinPlanningMode() && 
      (design.isElaborated() || (!design.isDummy() && !design.isElaborated()));
  }

  @Override
  public void run() {
    if(!hasNonEmptyNetlist()) {
      String msg = "Your design is currently empty. Therefore, importing placement at this point will have no effect. You must first open a synthesized or implemented design.";
      HOptionPane.showMessageDialog(m_fpTab.getTopLevelFrame(), msg, "Empty Design", HOptionPane.ERROR_MESSAGE);
      return;
    }
    if(!BaseDialogUtils.isValidParent(m_dialog)) {
      m_dialog = new ImportPlacementDialog(m_fpTab);
    }
    m_dialog.showDialog();
  }

  @Override
  public String getHandlerName() {
    return "ImportPlacement";
  }
}
