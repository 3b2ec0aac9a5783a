/*
 * Runs the inherited net-disconnect command and shows its errors as a balloon tip anchored on the
 * disconnect-nets button of the ECO navigator toolbar.
 */
package ui.views.cmdhandler.eco;

import javax.swing.AbstractButton;

import ui.frmwork.PACommandNames;
import ui.frmwork.resource.HResource;
import ui.utils.jide.tip.HBalloonTip;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.eco.ECOToolbarView;

/**
 * Disconnects nets, reporting errors as a balloon tip on the ECO toolbar button
 */
public class ECODisconnectNets extends DisconnectNets {

  public ECODisconnectNets( FloorplanTab tab ) {
    super( tab );
  }

  // IMPLEMENT INTERFACE METHODS

  @Override
  protected boolean canRun() {
    return true;
  }

  /**
   * If the navigator view is absent, the balloon tip gets a null button; the resource argument is
   * not used here.
   */
  protected void reportError( String msg, HResource resource ) {
    ECOToolbarView view = (ECOToolbarView)m_fpTab.getView( PAViews.ECO_NAVIGATOR );
    AbstractButton button = view != null ? view.getButton( PACommandNames.ECO_DISCONNECT_NETS ) : null;
    HBalloonTip.showDefaultBalloonTip( button, msg );
  }
}
