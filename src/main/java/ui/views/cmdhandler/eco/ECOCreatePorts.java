/*
 * Opens the create-ports dialog and seeds it with the selected object when exactly one of a kind
 * is selected. It checks placement locations first, then BELs, then sites, and opens the dialog
 * unseeded if none of these matches. The dialog is kept in a field and reused across runs for as
 * long as it still has a valid parent.
 */
package ui.views.cmdhandler.eco;

import java.util.List;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.device.bel.Bel;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.site.Site;
import ui.dlg.common.BaseDialogUtils;
import ui.dlg.signal.CreatePortsDialog;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;

/**
 * Create top-level ports
 */
public class ECOCreatePorts extends FloorplanCommandHandler {
  /**
   * Cached dialog, rebuilt in run whenever BaseDialogUtils.isValidParent rejects it.
   */
  private CreatePortsDialog m_dialog;

  public ECOCreatePorts( FloorplanTab fpTab ) {
    super( fpTab );
  }

  // Interface method implementations

  @Override
  protected boolean canRun() {
    return true;
  }

  @Override
  public String getHandlerName() {
    return "ECOCreatePorts";
  }

  @Override
  protected void run() {
    Floorplan fp = m_fpTab.getFloorplan();

    List<Selectable> selection = getSelection().getSelectionList();
    List<PlaceLoc> locs = Floorplan.filterByType( fp, selection, PlaceLoc.class );
    if ( !BaseDialogUtils.isValidParent( m_dialog ) ) {
      m_dialog = new CreatePortsDialog( m_fpTab );
    }
    // Priority example: one PlaceLoc with two Bels seeds the dialog with the PlaceLoc; two Bels
    // with one Site seeds it with the Site, because the Bel count is not one.
    if ( locs.size() == 1 ) {
      m_dialog.showDialog( locs.iterator().next() );
    }
    else {
      List<Bel> bels = Floorplan.filterByType( fp, selection, Bel.class );
      if ( bels.size() == 1 ) {
        m_dialog.showDialog( bels.iterator().next() );
      }
      else {
        List<Site> sites = Floorplan.filterByType( fp, selection, Site.class );
        if ( sites.size() == 1 ) {
          m_dialog.showDialog( sites.iterator().next() );
        }
        else {
          m_dialog.showDialog();
        }
      }
    }
  }
}
