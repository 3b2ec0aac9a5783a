/*
 * Command handler that exports the schematic in the floorplan workspace's active view. It is
 * visible and enabled only while that view is a SchematicView.
 */
package ui.views.cmdhandler.export;

import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.schematic.ExportSchematicDialog;
import ui.views.schematic.SchematicView;

public class ExportSchematic extends FloorplanCommandHandler {
  
  public ExportSchematic(FloorplanTab floorplanTab) {
    super(floorplanTab);
  }
  
  @Override
  public boolean canRun() {
    HInternalFrame frame = m_fpTab.getWorkspace().getActiveView();
    return frame != null && frame instanceof SchematicView;
  }
  
  @Override
  public boolean canShow() {
    return canRun();
  }
  
  @Override
  public void run() {
    // The cast relies on the check in canRun(); if the active view has changed since then, the
    // cast throws ClassCastException.
    ExportSchematicDialog dlg = new ExportSchematicDialog(m_mainWindow, (SchematicView) m_fpTab.getWorkspace().getActiveView());
    dlg.showDialog();
  }
  
  @Override
  public String getHandlerName() {
    return "ExportSchematic";
  }
}
