/*
 * Toggles the optional inverter on selected placement locations. _getAllPlaceLocs keeps only the
 * selected locations that the FED commands say can be toggled, and it is the single source for
 * both the enable check and the work. The task calls toggleOptionalInverter once per kept
 * location.
 */
package ui.views.cmdhandler.edit.fed;

import java.util.ArrayList;

import ui.data.RDISelectableType;
import ui.data.device.bel.PlaceLoc;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.utils.FedUtils;

public class EditToggleInversion extends FloorplanCommandHandler {

    public EditToggleInversion(FloorplanTab tab) {
        super(tab);
    }

    /** {@inheritDoc} */
    @Override
    public boolean canRun() {
        return m_baseTab.hasProject();
    }

    /** {@inheritDoc} */
    @Override
    public boolean canShow() {
        if (!FedUtils.canShowEditCommand(this, true, false, false))
            return false;

        if (!getFloorplan().getSelection().containsSelectableOfType(RDISelectableType.PLACE_LOC, true))
            return false;

        // Example: with three locations selected and only one togglable, the filtered list has one
        // entry, so the command is shown and acts on that one alone.
        if (_getAllPlaceLocs().isEmpty())
            return false;

        return canRun();
    }

    /** {@inheritDoc} */
    @Override
    protected void run() {
        LongTask task = new LongTask() {
            @Override
            public String getTaskTitle() {
                return "Toggle Inversion";
            }

            @Override
            public String getTaskInitialMessage() {
                return "Toggling inversion...";
            }

            @Override
            public boolean canCancelTask() {
                return false;
            }

            @Override
            public void runTask() throws CommandFailedException {
                // Re-filters at run time, so each toggle is made only on a location that passed
                // canToggleOptionalInverter at that moment.
                ArrayList<PlaceLoc> locs = _getAllPlaceLocs();
                for (PlaceLoc loc : locs)
                    m_fpTab.getFedCmds().toggleOptionalInverter(loc);
            }

            @Override
            public void endTask(int s) {}

            /** Always return true to make progress bar indeterminate. */
            @Override
            public boolean isIndeterminate() {
                return true;
            }

            @Override
            public boolean showProgressBarImmediately() {
                return true;
            }
        };
        ProgressDialog dlg = new ProgressDialog(m_baseTab.getTopLevelFrame(), task);
        dlg.startLongTask();
    }

    /** {@inheritDoc} */
    @Override
    public String getHandlerName() {
        return "ToggleInversion";
    }

    /**
     * @return a list of {@link PlaceLoc} objects in the selection whose optional inverters can be toggled.
     */
    private ArrayList<PlaceLoc> _getAllPlaceLocs() {
        // Starts empty and keeps selection order; if nothing qualifies, an empty list is returned
        // and canShow disables the command.
        ArrayList<PlaceLoc> toggleLocs = new ArrayList<>();
        ArrayList<PlaceLoc> locs = FedUtils.getSelectedPlaceLocs(getFloorplan().getSelection());
        for (PlaceLoc loc : locs) {
            if (m_fpTab.getFedCmds().canToggleOptionalInverter(loc))
                toggleLocs.add(loc);
        }
        return toggleLocs;
    }
}
