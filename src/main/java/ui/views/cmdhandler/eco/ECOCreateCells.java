package ui.views.cmdhandler.eco;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import javax.swing.JOptionPane;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.site.Site;
import ui.dlg.eco.CreateCellsDialog;
import ui.utils.swing.HOptionPane;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.view.DeviceView;
import ui.views.workspace.FloorplanWorkspace;

/**
 * ECOCreateCells.
 *
 */
public class ECOCreateCells extends FloorplanCommandHandler
{
    /**
     * Constructor.
     *
     * @param fpTab the associated floorplan tab
     */
    public ECOCreateCells(FloorplanTab fpTab) {
        super(fpTab);
    }

    /**
     * Tests if the command can be run
     *
     * @return if the command can be run
     */
    @Override
    protected boolean canRun() {
        return true;
    }

    /**
     * Returns the name of the handler.
     *
     * @return the name of the handler
     */
    @Override
    public String getHandlerName() {
        return "ECOCreateCells";
    }

    /**
     * Runs the command to create an ECO cell.
     */
    @Override
    protected void run() {
        // If there are multiple valid locations, warn the user that only one
        // such location should be selected
        Collection<Selectable> validLocs = getValidLocations();

        // Zero valid locations still opens the dialog, so the user can create a cell with no
        // location.
        if (validLocs.size() > 1) {
            String msg = "More than one valid placement location is selected. Select at most one bel or site.";
            HOptionPane.showMessageDialog(m_fpTab.getTopLevelFrame(), msg, "Create Cells", JOptionPane.ERROR_MESSAGE);
        }
        else {
            // The dialog takes the ECO navigator view, unlike the other handlers, which use a
            // window.
            new CreateCellsDialog(m_fpTab.getView(PAViews.ECO_NAVIGATOR), m_fpTab).showDialog();
        }
    }

    /**
     * Gets the set of valid locations to place
     *
     * @return the set of valid locations to place
     */
    private Collection<Selectable> getValidLocations() {
        // A set, so a location selected more than once counts once toward the limit of one.
        Collection<Selectable> validLocs = new HashSet<>();
        Collection<? extends Selectable> selectables = getSelectables();
        Floorplan fp = m_fpTab.getFloorplan();
        List<PlaceLoc> locs = Floorplan.filterByType(fp, selectables, PlaceLoc.class);

        for (PlaceLoc loc : locs) {
            // Bels come first; sites are used only if no bel qualifies.
            if (m_fpTab.getFedCmds().canAddCellForBel(loc)) {
                validLocs.add(loc);
            }
        }

        // With no valid bels, fall back to the selected sites when the device
        // view shows no routing resources
        if (validLocs.isEmpty()) {

            FloorplanWorkspace workspace = m_fpTab.getWorkspace();
            DeviceView deviceView = (DeviceView) workspace.findView(PAViews.DEVICE);
            // A missing device view is treated as having no routing resources, which allows the
            // site fallback.
            boolean hasRouting = deviceView != null && deviceView.hasRoutingResources();

            if (!hasRouting) {
                List<Site> sites = Floorplan.filterByType(fp, selectables, Site.class);

                for (Site site : sites) {
                    if (m_fpTab.getFedCmds().canAddCellForSite(site)) {
                        validLocs.add(site);
                    }
                }
            }
        }

        return validLocs;
    }
}
