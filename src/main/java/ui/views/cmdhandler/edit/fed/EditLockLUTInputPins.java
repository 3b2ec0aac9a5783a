/*
 * Locks the input cell pins of a single selected LUT instance in a progress-dialog task. canShow
 * requires exactly one selected object, that it is an instance, that the instance is a LUT in this
 * floorplan, and that the FED commands allow the lock. run wraps lockLUTInputs in a
 * non-cancellable LongTask with an indeterminate progress bar that shows at once.
 */
package ui.views.cmdhandler.edit.fed;

import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.utils.FedUtils;

public class EditLockLUTInputPins extends FloorplanCommandHandler {

    public EditLockLUTInputPins(FloorplanTab tab) {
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

        // Counts every selected object, so an instance selected together with anything else
        // disables the command.
        if (getFloorplan().getSelection().getNumOfObjects() != 1)
            return false;

        if (!getFloorplan().getSelection().containsSelectableOfType(RDISelectableType.INSTANCE, true))
            return false;

        // Safe to treat as an instance here only because the two checks above passed; the later
        // isLUT call depends on that.
        Instance instance = FedUtils.getSelectedInstance(getSelection(), true);
        if (!instance.isLUT(getFloorplan()))
            return false;

        // Unlike the sibling handlers this result is returned as is, with no canRun call at the
        // end.
        return m_fpTab.getFedCmds().canLockLUTInputs(instance);
    }

    /** {@inheritDoc} */
    @Override
    protected void run() {
        LongTask task = new LongTask() {
            @Override
            public String getTaskTitle() {
                return "Lock LUT Input Cell Pins";
            }

            @Override
            public String getTaskInitialMessage() {
                return "Locking LUT input cell pins...";
            }

            @Override
            public boolean canCancelTask() {
                return false;
            }

            @Override
            public void runTask() throws CommandFailedException {
                // Reads the selected instance again when the task runs instead of capturing it in
                // run().
                m_fpTab.getFedCmds().lockLUTInputs(FedUtils.getSelectedInstance(getSelection(), true));
            }

            // Nothing to restore afterward; the selection is left as it was.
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
        return "Lock LUT Input Cell Pins";
    }
}
