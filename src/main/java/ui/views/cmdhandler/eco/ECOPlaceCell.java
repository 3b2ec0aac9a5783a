/*
 * Runs the inherited place-cell command with canRun always true and shows its errors as a balloon
 * tip on the place-cell button of the ECO navigator toolbar.
 */
package ui.views.cmdhandler.eco;

import javax.swing.AbstractButton;

import ui.frmwork.PACommandNames;
import ui.utils.jide.tip.HBalloonTip;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.eco.ECOToolbarView;

public class ECOPlaceCell extends PlaceCell {

  public ECOPlaceCell( FloorplanTab fpTab ) {
    super( fpTab );
  }

  // IMPLEMENT INTERFACE METHODS

  @Override
  protected boolean canRun() {
    return true;
  }

  @Override
  protected void reportError( String message ) {
    // If the navigator view is absent, the tip gets a null anchor button.
    ECOToolbarView view = (ECOToolbarView)m_fpTab.getView( PAViews.ECO_NAVIGATOR );
    AbstractButton button = view != null ? view.getButton( PACommandNames.ECO_PLACE_CELL ) : null;
    HBalloonTip.showDefaultBalloonTip( button, message );
  }
}
