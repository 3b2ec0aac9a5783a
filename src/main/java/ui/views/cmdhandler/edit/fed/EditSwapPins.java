/*
 * Swaps two cell pins, taken as the first two selected instance terminals, inside a
 * non-cancellable progress-dialog task. canShow requires at least two selected objects, instance
 * terminals among them, canSwapPins approval of the full terminal list, and an open project. The
 * terminal list is re-read from the floorplan at each access.
 */
package ui.views.cmdhandler.edit.fed;

import java.util.ArrayList;

import ui.data.RDISelectableType;
import ui.data.netlist.InstTerm;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.utils.FedUtils;

public class EditSwapPins extends FloorplanCommandHandler {

    public EditSwapPins(FloorplanTab tab) {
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

        // The count covers every selected object, not only terminals; canSwapPins receives the
        // actual terminal list.
        if (_getNumSelected() < 2)
            return false;

        if (!getFloorplan().getSelection().containsSelectableOfType(RDISelectableType.INST_TERM, true))
            return false;

        if (!m_fpTab.getFedCmds().canSwapPins(_getAllInstTerms()))
            return false;

        return canRun();
    }

    /** {@inheritDoc} */
    @Override
    protected void run() {
        LongTask task = new LongTask() {
            @Override
            public String getTaskTitle() {
                return "Swap Cell Pins";
            }

            @Override
            public String getTaskInitialMessage() {
                return "Swapping cell pins...";
            }

            @Override
            public boolean canCancelTask() {
                return false;
            }

            @Override
            public void runTask() throws CommandFailedException {
                // Order follows the list from getSelectedInstTerms; the third argument, true, is
                // passed through unchanged.
                m_fpTab.getFedCmds().swapPins(_getFirstInstTerm(), _getSecondInstTerm(), true);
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
                return false;
            }
        };
        ProgressDialog dlg = new ProgressDialog(m_baseTab.getTopLevelFrame(), task);
        dlg.startLongTask();
    }

    /** {@inheritDoc} */
    @Override
    public String getHandlerName() {
        return "Swap Cell Pins";
    }

    private boolean isLUT() {
        ArrayList<InstTerm> instTerms = _getAllInstTerms();
        for (InstTerm instTerm : instTerms) {
            if (!instTerm.isLUTInstance(getFloorplan()))
                return false;
        }
        return true;
    }

    /**
     * @return the selected instance terminals of the floorplan.
     */
    private ArrayList<InstTerm> _getAllInstTerms() {
        return FedUtils.getSelectedInstTerms(getFloorplan());
    }

    private InstTerm _getFirstInstTerm() {
        ArrayList<InstTerm> instTerms = _getAllInstTerms();
        // Re-fetches the list on every call; get(0) throws IndexOutOfBoundsException if no
        // terminals are selected.
        return instTerms.get(0);
    }

    private InstTerm _getSecondInstTerm() {
        ArrayList<InstTerm> instTerms = _getAllInstTerms();
        // Same for get(1): at least two terminals must be selected when the task runs.
        return instTerms.get(1);
    }

    private int _getNumSelected() {
        return getFloorplan().getSelection().getNumOfObjects();
    }
}
