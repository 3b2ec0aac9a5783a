/*
 * Opens a new probes-writing dialog for the tab on each run, parented on the ECO navigator view;
 * canRun is always true.
 */
package ui.views.cmdhandler.eco;

import java.awt.Component;

import ui.dlg.eco.WriteProbesDialog;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.cmdhandler.FloorplanCommandHandler;

public class ECOWriteProbes extends FloorplanCommandHandler {

  public ECOWriteProbes( FloorplanTab fpTab ) {
    super( fpTab );
  }

  // IMPLEMENT INTERFACE

  @Override
  protected boolean canRun() {
    return true;
  }

  @Override
  public String getHandlerName() {
    return "ECOWriteProbes";
  }

  @Override
  protected void run() {
    Component parent = m_fpTab.getView( PAViews.ECO_NAVIGATOR );
    WriteProbesDialog dlg = new WriteProbesDialog( parent, m_fpTab );
    dlg.showDialog();
  }
}
