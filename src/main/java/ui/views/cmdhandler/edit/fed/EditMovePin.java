/*
 * Moves cell pins by pairing selected instance terminals with selected placement-location pins.
 * canShow requires at least two selected objects, both selectable types present, FED approval of
 * the two lists, and an open project. run passes both lists, re-read from the selection, to
 * movePin inside a non-cancellable LongTask.
 */
package ui.views.cmdhandler.edit.fed;

import java.util.ArrayList;

import ui.data.RDISelectableType;
import ui.data.device.bel.PlaceLocPin;
import ui.data.netlist.InstTerm;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.utils.FedUtils;

public class EditMovePin extends FloorplanCommandHandler {

    public EditMovePin(FloorplanTab tab) {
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

        // Two is the lower bound because a move needs at least one terminal and one target pin.
        if (_getNumSelected() < 2)
            return false;

        // Capacity 4 is only an initial size; the list holds the two types added below.
        ArrayList<RDISelectableType> types = new ArrayList<>(4);
        types.add(RDISelectableType.INST_TERM);
        types.add(RDISelectableType.PLACE_LOC_PIN);
        // The two boolean flags are passed through to the selection as they stand.
        if (!getFloorplan().getSelection().containsSelectableOfTypes(types, true, true))
            return false;

        if (!m_fpTab.getFedCmds().canMovePin(_getAllInstTerms(), _getAllPlaceLocPins()))
            return false;

        return canRun();
    }

    /** {@inheritDoc} */
    @Override
    protected void run() {
        LongTask task = new LongTask() {
            @Override
            public String getTaskTitle() {
                return "Move Cell Pin";
            }

            @Override
            public String getTaskInitialMessage() {
                return "Moving cell pin...";
            }

            @Override
            public boolean canCancelTask() {
                return false;
            }

            @Override
            public void runTask() throws CommandFailedException {
                // Both lists are fetched at run time, in the same order as in canMovePin:
                // terminals first, then pins.
                m_fpTab.getFedCmds().movePin(_getAllInstTerms(), _getAllPlaceLocPins());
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
                // false here, where most handlers in this package return true.
                return false;
            }
        };
        ProgressDialog dlg = new ProgressDialog(m_baseTab.getTopLevelFrame(), task);
        dlg.startLongTask();
    }

    /** {@inheritDoc} */
    @Override
    public String getHandlerName() {
        return "Move Cell Pins";
    }

    /**
     * @return the selected instance terminals of the floorplan.
     */
    private ArrayList<InstTerm> _getAllInstTerms() {
        // Terminals come from the floorplan itself, while the pins below come from its selection
        // object.
        return FedUtils.getSelectedInstTerms(getFloorplan());
    }

    private ArrayList<PlaceLocPin> _getAllPlaceLocPins() {
        return FedUtils.getSelectedPlaceLocPins(getFloorplan().getSelection());
    }

    private int _getNumSelected() {
        return getFloorplan().getSelection().getNumOfObjects();
    }
}
