/*
 * Offers the add-port command for a single selected placement location or site that the FED
 * commands accept, then opens the port-creation dialog on that object. canShow checks the edit
 * gate, a one-object selection, the object's type and the per-type legality test, and then
 * requires an open project. run scans the selection again to find the target instead of keeping
 * what canShow saw.
 */
package ui.views.cmdhandler.edit.fed;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.site.Site;
import ui.dlg.signal.CreatePortsDialog;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.utils.FedUtils;

public class EditAddPort extends FloorplanCommandHandler
{
  public EditAddPort(FloorplanTab fpTab)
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

    if (m_fpTab.getFloorplan().getSelection().getNumOfObjects() != 1)
      return false;

    // Sites are accepted here whether or not routing resources are shown, unlike in the add-cell
    // command.
    ArrayList<RDISelectableType> types = new ArrayList<RDISelectableType>(2);
    types.add(RDISelectableType.PLACE_LOC);
    types.add(RDISelectableType.SITE);
    if (!m_fpTab.getFloorplan().getSelection().containsSelectableOfTypes(types, false, true))
      return false;

    // Make sure ports can be legally added to the bel.
    Selectable sel = (Selectable) m_fpTab.getFloorplan().getSelection().getSelectionList().get(0);
    if (sel instanceof PlaceLoc) {
      PlaceLoc loc = (PlaceLoc) sel;
      if (!m_fpTab.getFedCmds().canAddPortForBel(loc))
        return false;
    }
    else if (sel instanceof Site) {
      Site site = (Site) sel;
      if (!m_fpTab.getFedCmds().canAddPortForSite(site))
        return false;
    }

    return canRun();
  }

  protected void run()
  {
    PlaceLoc loc = _getPlaceLoc();
    Site site = _getSite();
    // A placement location is preferred when one is found; otherwise the site is passed to the
    // dialog.
    new CreatePortsDialog(m_fpTab).showDialog((loc != null) ? loc : site);
  }

  public String getHandlerName()
  {
    return "AddPort";
  }

  private PlaceLoc _getPlaceLoc()
  {
    // Returns the first selected object that is a placement location, or null when there is none.
    Collection<Selectable> sels = m_fpTab.getFloorplan().getSelection().getSelectionList();
    for (Selectable sel : sels) {
      if (sel instanceof PlaceLoc)
        return (PlaceLoc) sel;
    }
    return null;
  }

  private Site _getSite()
  {
    // Returns the first selected object that is a site, or null when there is none.
    Collection<Selectable> sels = m_fpTab.getFloorplan().getSelection().getSelectionList();
    for (Selectable sel : sels) {
      if (sel instanceof Site)
        return (Site) sel;
    }
    return null;
  }
}
