/*
 * Command handler that opens the constraints export dialog for the tab's floorplan. Both
 * visibility and enablement require a non-empty design, and run() builds a new
 * ExportConstraintsDialog on each call.
 */
package ui.views.cmdhandler.export;

import ui.dlg.device.view.floorplan.ExportConstraintsDialog;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;

public class ExportConstraints extends FloorplanCommandHandler {
  
  public ExportConstraints(FloorplanTab tab) {
    super(tab);
  }
  
  @Override
  public boolean canRun() {
	// needs a floorplan so need at least an arch
    return !m_projTab.getDesign().isEmpty();
  }
  
  @Override
  public boolean canShow() {
    return !m_projTab.getDesign().isEmpty();
  }
  
  @Override
  public void run() {
    // No dialog instance is cached, so each invocation starts from a new dialog.
    ExportConstraintsDialog dialog = new ExportConstraintsDialog(m_mainWindow, getFloorplan());
    dialog.showDialog();
  }
  
  @Override
  public String getHandlerName() {
    return "ExportConstraints";
  }
  
}
