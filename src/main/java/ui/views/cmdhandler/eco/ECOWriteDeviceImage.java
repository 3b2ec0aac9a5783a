/*
 * Opens the same write dialog as ECOWriteBitstream, titled for device image generation. The
 * command is shown only when a project with an architecture reports isEverest() as true.
 */
package ui.views.cmdhandler.eco;

import java.awt.Component;

import ui.dlg.eco.WriteBitstreamDialog;
import ui.project.Project;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.cmdhandler.FloorplanCommandHandler;

public class ECOWriteDeviceImage extends FloorplanCommandHandler {

  public ECOWriteDeviceImage( FloorplanTab fpTab ) {
    super( fpTab );
  }

  // IMPLEMENT INTERFACE

  @Override
  public boolean canShow() {
    Project project = getProject();
    if ( project != null && project.getArch() != null ) {
      return project.isEverest();
    }
    else {
      // With no project or no architecture this stays hidden, and ECOWriteBitstream is shown
      // instead.
      return false;
    }
  }

  @Override
  protected boolean canRun() {
    return true;
  }

  @Override
  public String getHandlerName() {
    return "ECOWriteDeviceImage";
  }

  @Override
  protected void run() {
    Component parent = m_fpTab.getView( PAViews.ECO_NAVIGATOR );
    WriteBitstreamDialog dlg = new WriteBitstreamDialog( parent, m_fpTab, "Generate Device Image" );
    dlg.showDialog();
  }
}
