/*
 * Opens a new route dialog, parented on the ECO navigator view, each time it runs; canRun is
 * always true.
 */
package ui.views.cmdhandler.eco;

import ui.dlg.eco.RouteDialog;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.cmdhandler.FloorplanCommandHandler;

/**
 * Opens the route dialog
 */
public class ECORoute extends FloorplanCommandHandler {
  public ECORoute( FloorplanTab fpTab ) {
    super( fpTab );
  }

  // Interface method implementations

  @Override
  protected boolean canRun() {
    return true;
  }

  @Override
  public String getHandlerName() {
    return "Route";
  }

  @Override
  protected void run() {
    new RouteDialog( m_fpTab.getView( PAViews.ECO_NAVIGATOR ), m_fpTab ).showDialog();
  }

}
