/*
 * Opens a new schematic import dialog on the main window. The command is always runnable and
 * always shown, since canShow returns canRun.
 */
package ui.views.cmdhandler;

import ui.views.FloorplanTab;
import ui.views.schematic.ImportSchematicDialog;

public class ImportSchematic extends FloorplanCommandHandler {
  public ImportSchematic(FloorplanTab floorplanTab) {
    super(floorplanTab);
  }

  @Override
  public boolean canRun() {
    return true;
  }

  @Override
  public boolean canShow() {
    return canRun();
  }

  @Override
  public void run() {
    ImportSchematicDialog dlg = new ImportSchematicDialog(m_mainWindow);
    dlg.showDialog();
  }

  @Override
  public String getHandlerName() {
    return "ImportSchematic";
  }
}
