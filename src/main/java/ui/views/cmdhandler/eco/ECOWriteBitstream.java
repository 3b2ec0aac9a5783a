/*
 * Opens the write dialog titled for bitstream generation, parented on the ECO navigator view. The
 * command is shown whenever the project or its architecture is missing, and otherwise only when
 * project.isEverest() is false.
 */
package ui.views.cmdhandler.eco;

import java.awt.Component;

import ui.dlg.eco.WriteBitstreamDialog;
import ui.project.Project;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.cmdhandler.FloorplanCommandHandler;

public class ECOWriteBitstream extends FloorplanCommandHandler {

  public ECOWriteBitstream( FloorplanTab fpTab ) {
    super( fpTab );
  }

  // IMPLEMENT INTERFACE

  @Override
  public boolean canShow() {
    // When an architecture exists this is the opposite of ECOWriteDeviceImage.canShow, so exactly
    // one of the two is shown; with no project or no architecture, only this one is shown.
    Project project = getProject();
    if ( project != null && project.getArch() != null ) {
      return !project.isEverest();
    }
    else {
      return true;
    }
  }

  @Override
  protected boolean canRun() {
    return true;
  }

  @Override
  public String getHandlerName() {
    return "ECOWriteBitstream";
  }

  @Override
  protected void run() {
    Component parent = m_fpTab.getView( PAViews.ECO_NAVIGATOR );
    WriteBitstreamDialog dlg = new WriteBitstreamDialog( parent, m_fpTab, "Generate Bitstream" );
    dlg.showDialog();
  }
}
