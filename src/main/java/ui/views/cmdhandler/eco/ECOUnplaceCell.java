/*
 * Runs the inherited unplace command and, when m_runWasOK reports failure, shows a balloon tip on
 * the unplace-cell toolbar button asking for a cell to be selected.
 */
package ui.views.cmdhandler.eco;

import javax.swing.AbstractButton;

import ui.frmwork.PACommandNames;
import ui.utils.jide.tip.HBalloonTip;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.cmdhandler.edit.EditUnplace;
import ui.views.eco.ECOToolbarView;

public class ECOUnplaceCell extends EditUnplace {

  public ECOUnplaceCell( FloorplanTab floorplanTab ) {
    super( floorplanTab );
  }
  
  @Override
  public boolean canRun() {
    return true;
  }
  
  @Override
  public void run() {
    super.run();
    // Every failure gets the same select-a-cell message, whatever the cause; if the navigator view
    // is absent, the tip gets a null button.
    if ( !m_runWasOK ) {
      ECOToolbarView view = (ECOToolbarView)m_fpTab.getView( PAViews.ECO_NAVIGATOR );
      AbstractButton button = view != null ? view.getButton( PACommandNames.ECO_UNPLACE_CELL ) : null;
      HBalloonTip.showDefaultBalloonTip( button, "Select a cell to unplace" );
    }
  }
}
