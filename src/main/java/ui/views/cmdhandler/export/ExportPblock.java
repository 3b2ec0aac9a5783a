/*
 * Command handler that exports the pblocks selected in the floorplan. It is shown and enabled only
 * outside pin planning mode and for a design that is not elaborated.
 */
package ui.views.cmdhandler.export;

import java.util.ArrayList;

import ui.data.RDISelectableType;
import ui.dlg.device.view.floorplan.pblock.dialog.ExportPblockDialog;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;

public class ExportPblock extends FloorplanCommandHandler {
  
  public ExportPblock(FloorplanTab floorplanTab) {
    super(floorplanTab);
  }
  
  @Override
  public boolean canRun() {
	// need an unelaborated design and not in pin planning mode 
    return !m_project.isPinPlanningMode() && !m_projTab.getDesign().isElaborated();
  }
  
  @Override
  public boolean canShow() {
    return canRun();
  }
  
  @Override
  public void run() {
    // The untyped list of selected PBLOCK objects is passed as is, and the dialog opens even when
    // the selection holds none.
    ArrayList pblocks = m_fpTab.getSelection().findObjects(RDISelectableType.PBLOCK);
    ExportPblockDialog dialog = new ExportPblockDialog(m_fpTab, pblocks);
    dialog.showDialog();
  }
  
  @Override
  public String getHandlerName() {
    return "ExportPblock";
  }
  
}
