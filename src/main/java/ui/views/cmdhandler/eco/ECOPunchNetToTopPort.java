/*
 * Opens the dialog for connecting a net to a top-level port. The command is enabled only while the
 * floorplan selection contains at least one net.
 */
package ui.views.cmdhandler.eco;

import java.util.List;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.netlist.Net;
import ui.dlg.eco.PunchNetToTopPortDialog;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;

/**
 * Punch net to present top port
 */
public class ECOPunchNetToTopPort extends FloorplanCommandHandler {

  public ECOPunchNetToTopPort( FloorplanTab fpTab ) {
    super( fpTab );
  }

  // Interface method implementations

  @Override
  protected boolean canRun() {
    SelectionMgr selection = m_fpTab.getSelection();
    List<Selectable> selectableList = selection.getSelectionList();
    Floorplan fp = m_fpTab.getFloorplan();
    // Only Net entries pass the filter, so a selection of cells alone disables the command, while
    // one net or several nets both enable it.
    List<Net> nets = Floorplan.filterByType( fp, selectableList, Net.class );
    return !nets.isEmpty();
  }

  @Override
  public String getHandlerName() {
    return "ECOPunchNetToTopPort";
  }

  @Override
  protected void run() {
    // A new dialog, parented on the main window, is created on every run.
    new PunchNetToTopPortDialog( m_fpTab.getMainWindow(), m_fpTab ).showDialog();
  }

}
