/*
 * Decides when the add-cell command is offered on the floorplan and, when run, opens the dialog
 * that creates cells. canShow runs a fixed chain of checks: the shared edit-command gate, exactly
 * one selected object, that object being a placement location or (when routing resources are
 * hidden) a site, and the FED commands' legality test for that object. Only after all of these
 * pass does it require an open project.
 */
package ui.views.cmdhandler.edit.fed;

import java.util.ArrayList;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.site.Site;
import ui.dlg.eco.CreateCellsDialog;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.device.view.fed.view.DeviceView;

public class EditAddCell extends FloorplanCommandHandler
{
  public EditAddCell(FloorplanTab fpTab)
  {
    super(fpTab);
  }

  public boolean canRun()
  {
    return m_baseTab.hasProject();
  }

  public boolean canShow()
  {    
    if (!FedUtils.canShowEditCommand(this, true, false, true))
      return false;

    // Cells are added to one target at a time, so a selection of several objects hides the
    // command.
    if (m_fpTab.getFloorplan().getSelection().getNumOfObjects() != 1)
      return false;

    // Sites are only selectable when the view shows no routing resources.
    ArrayList<RDISelectableType> types = new ArrayList<RDISelectableType>(2);
    types.add(RDISelectableType.PLACE_LOC);
    boolean hasRoutingResources = false;
    if (getActiveView() instanceof DeviceView)
      hasRoutingResources = ((DeviceView) getActiveView()).hasRoutingResources();
    if (!hasRoutingResources)
      types.add(RDISelectableType.SITE);
    if (!m_fpTab.getFloorplan().getSelection().containsSelectableOfTypes(types, false, true))
      return false;

    // Make sure cell can be legally added to the bel.
    Selectable sel = (Selectable) m_fpTab.getFloorplan().getSelection().getSelectionList().get(0);
    if (sel instanceof PlaceLoc) {
      PlaceLoc loc = (PlaceLoc) sel;
      if (!m_fpTab.getFedCmds().canAddCellForBel(loc))
        return false;
    }
    else if (sel instanceof Site) {
      Site site = (Site) sel;
      if (!m_fpTab.getFedCmds().canAddCellForSite(site))
        return false;
    }

    return canRun();
  }

  protected void run()
  {
    // Only the main window and the tab are passed here; the selected location is not handed to the
    // dialog.
    new CreateCellsDialog(m_fpTab.getMainWindow(), m_fpTab).showDialog();
  }

  public String getHandlerName()
  {
    return "AddCell";
  }
}
