package ui.views.cmdhandler.eco;

import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.cmd.ECOCommands;
import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.ahier.AHInstance;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.site.Site;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.swing.HOptionPane;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.utils.FedUtils;

/**
 * Places the first selected Instance at the first selected BEL, or at a site when no usable BEL is
 * found. Failures are shown in a message dialog and nothing is placed.
 */
public class PlaceCell extends FloorplanCommandHandler {

  private PlaceLoc m_loc;
  private Instance m_instance;

  public PlaceCell(FloorplanTab tab) {
    super(tab);
  }

  @Override
  protected boolean canRun() {
    return true;
  }

  @Override
  public String getHandlerName() {
    return "PlaceCell";
  }

  /**
   * Finds the BEL and Instance specified to place cell and executes
   * ECOCommands.placeCell(Floorplan, Instance, PlaceLoc, boolean)
   */
  @Override
  protected void run() {
    StringBuffer msg = new StringBuffer();
    // findInstance writes to msg only when no Instance is selected, so any text here means there
    // is nothing to place.
    m_instance = (Instance)findInstance(msg);
    if (msg.length() > 0) {
      reportError(msg.toString());
      return;
    }

    // First try to find a BEL or cell placed in a BEL in preference over site
    m_loc = findBel(msg);
    if (msg.length() == 0) {
      // An empty msg with a null location cannot come from findBel, since a null BEL always
      // appends a message. This branch is only a guard.
      if (m_loc == null) {
        // Already placed.
        return;
      }
    }else {
      // Now try to find site (only if initial BEL step failed)
      StringBuffer siteMsg = new StringBuffer();
      PlaceLoc siteLoc = findSite(siteMsg);
      if (siteLoc == null) {
        // Report the site error when the BEL step returned no location, or when it left no
        // message. Otherwise fall through to the BEL message, so the user sees only one error.
        if (siteMsg.length() > 0 &&
                (m_loc == null || msg.length() == 0))  {
          // Site failed and no BEL was found
          reportError(siteMsg.toString());
        }
        else if (msg.length() > 0) {
          // Both site and BEL failed, report only one error
          reportError(msg.toString());
        }
        return;
      }
      else if (siteMsg.length() > 0) {
        // The site was found but canPlace refused it for this cell
        reportError(siteMsg.toString());
        return;
      }
      else {
        m_loc = siteLoc;
      }
    }

    LongTask task = new LongTask() {

      @Override
      public String getTaskTitle() {
        return "Place Cell";
      }

      @Override
      public String getTaskInitialMessage() {
        return getTaskTitle();
      }

      @Override
      public boolean canCancelTask() {
        return false;
      }

      @Override
      public void runTask()
        throws CommandFailedException {
        // m_instance and m_loc are fields set by run() before the dialog starts, and the task
        // reads them from there.
        ECOCommands.placeCell(m_fpTab.getFloorplan(), m_instance, m_loc, true);
      }

      @Override
      public void endTask(int state) {
        // Route storage is refreshed on the Swing event thread in every end state, whether
        // placement succeeded or failed.
        SwingUtilities.invokeLater(() -> FedUtils.updateRouteStorage(m_fpTab));
      }

      @Override
      public boolean isIndeterminate() {
        return true;
      }

      @Override
      public boolean showProgressBarImmediately() {
        return true;
      }

    };

    new ProgressDialog(task).startLongTask();
  }

  protected void reportError(String msg) {
    String tip = "Place Cell";
    HOptionPane.showMessageDialog(m_fpTab.getTopLevelFrame(),
                                  msg,
                                  tip, JOptionPane.INFORMATION_MESSAGE);
  }

  /**
   * Returns a <code>ui.data.Instance</code> object specified in where
   * quick command is being invoked in design view if found, otherwise
   * it returns <code>null</code>
   *
   * @param msg StringBuffer object to provide errors if action not allowed
   * @return ```ui.data.ahier.AHInstance``` object if found (if not null)
   */
  private AHInstance findInstance(StringBuffer msg) {
    // Only the first selected Instance is used. With several selected, the rest are ignored.
    Floorplan fp = m_fpTab.getFloorplan();
    List<Instance> cellList = Floorplan.filterByType(fp,
            getSelectables(), Instance.class);
    Instance cell = (!cellList.isEmpty()) ? cellList.get(0) : null;
    if (cell == null){
      msg.append("Please select a BEL and Instance");
    }
    return cell;
  }

  /**
   * Returns a <code>ui.data.device.bel.PlaceLoc</code> object specified
   * in where quick command is being invoked in design view if found,
   * otherwise it returns <code>null</code>
   *
   * Sets errors if action not allowed
   *
   * @param msg StringBuffer object to provide errors if action not allowed
   * @return ```ui.data.device.bel.PlaceLoc``` object if found (if not null)
   */
  private PlaceLoc findBel(StringBuffer msg) {
    Floorplan fp = m_fpTab.getFloorplan();
    ConstraintsHandler constraints = fp.getConstraintsHandler();
    // Only the first selected PlaceLoc is considered. The Instance is looked up again because msg
    // here is the BEL's own error buffer.
    List<PlaceLoc> belList = Floorplan.filterByType(fp, getSelectables(), PlaceLoc.class);
    PlaceLoc belLoc = (!belList.isEmpty()) ? belList.get(0) : null;
    AHInstance instance = findInstance(new StringBuffer());
    PlaceLoc currentPlaceLoc = (instance != null) ? getCurrentPlaceLoc((Instance)instance) : null;
    if (belLoc == null) {
      if (currentPlaceLoc == null) {
        msg.append("Please select a BEL and Instance");
      }
      else {
        // No BEL is selected but the cell already has a valid location, so the error is "already
        // placed", not "missing selection".
        msg.append("Cell is placed");
      }
    }else {
      // When the cell is already placed, canPlace is not checked. A different BEL is returned as
      // the target without validation.
      if (currentPlaceLoc != null) {
     // Look for a different bel than current bel
        if (currentPlaceLoc.equals(belLoc)) {
          msg.append("Cell is placed");
          // The selected BEL is where the cell already sits, so no target is returned and a
          // message is set.
          belLoc = null;
         }
      }
      else {
        // Now determine if the TCL's canPlace allows placement to this
        // location for the cell.
        StringBuilder reason = new StringBuilder();
        // This runs only for a cell that has no valid current location. If no Instance is
        // selected, null is passed to canPlace.
        if (!constraints.canPlace((Instance)instance, belLoc, reason)) {
          // The BEL is still returned when canPlace refuses it, so callers must check msg and not
          // only the return value.
          msg.append(reason.toString());
        }
      }
    }
    return belLoc;
  }


  /**
   * Returns a <code>ui.data.device.bel.PlaceLoc</code> for the site specified
   * in where quick command is being invoked in design view if found,
   * otherwise it returns <code>null</code>
   *
   * If no site is selected, the site of the selected BEL (found via
   * findBel) is used instead.
   *
   * Sets errors if action not allowed
   *
   * @param msg StringBuffer object to provide errors if action not allowed
   * @return ```ui.data.device.bel.PlaceLoc``` object if found (if not null)
   */
  private PlaceLoc findSite(StringBuffer msg) {
    Floorplan fp = m_fpTab.getFloorplan();
    ConstraintsHandler constraints = fp.getConstraintsHandler();
    List<Site> siteList = Floorplan.filterByType(fp, getSelectables(), Site.class);
    Site site = (!siteList.isEmpty()) ? siteList.get(0) : null;
    // With no site selected, fall back to the site of the selected BEL. The BEL's error buffer is
    // thrown away because only its site matters.
    if (site == null){
      // No site specified, check if a bel specified.
      PlaceLoc bel = findBel(new StringBuffer());
      if (bel != null) {
        site = bel.getSite();
      }
    }
    PlaceLoc siteLoc =
            (site != null) ? new PlaceLoc(site) : null;
    AHInstance instance = findInstance(new StringBuffer());
    PlaceLoc currentPlaceLoc = (instance != null) ? getCurrentPlaceLoc((Instance)instance) : null;
    if (siteLoc == null) {
      // A missing site on an already placed cell produces no message. The caller then returns
      // silently without reporting anything.
      if (currentPlaceLoc == null) {
        msg.append("Please select a BEL and Instance");
      }
    }else {
      // Placeloc can be null if the instance is floating so
      // only look for a different placeloc if that is the case.
      if (currentPlaceLoc != null) {
        if (currentPlaceLoc.equals(siteLoc)) {
          // The cell is already on this site, so null is returned without a message and run() ends
          // with no dialog.
          siteLoc = null;
        }
      }
      else {
        // Now determine if the TCL's canPlace allows placement to this
        // location for the cell.
        StringBuilder reason = new StringBuilder();
        if (!constraints.canPlace((Instance)instance, siteLoc, reason)) {
          msg.append(reason.toString());
        }

      }
    }
    return siteLoc;
  }

  /**
   * Returns the current <code>ui.data.device.bel.PlaceLoc</code> of the
   * given instance if it is placed at a valid location, otherwise it
   * returns <code>null</code>
   *
   * @param instance {@link ui.data.Instance} object to get current {@link ui.data.device.bel.PlaceLoc}
   * @return ```ui.data.device.bel.PlaceLoc``` object if found (if not null)
   */
  private PlaceLoc getCurrentPlaceLoc(Instance instance) {
    Floorplan fp = m_fpTab.getFloorplan();
    ConstraintsHandler constraints = fp.getConstraintsHandler();
    PlaceLoc currLoc =
            constraints.getPlaceLoc(instance);

    // A location flagged bad counts as unplaced, so callers run the canPlace check in that case.
    if (currLoc != null && !currLoc.isBad()) {
      return currLoc;
    }
    else {
      return null;
    }
  }

}
