/*
 * Reassigns the input cell pins of a single selected LUT instance through
 * ReassignLUTInputPinsDialog. canShow applies the same checks as the lock handler: exactly one
 * selected object, an instance, a LUT, and FED approval.
 */
package ui.views.cmdhandler.edit.fed;

import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.dlg.device.view.fed.ReassignLUTInputPinsDialog;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.utils.FedUtils;

public class EditReassignLUTInputPins extends FloorplanCommandHandler {

    public EditReassignLUTInputPins(FloorplanTab tab) {
        super(tab);
    }

    @Override
    public boolean canRun() {
        return m_baseTab.hasProject();
    }

    @Override
    public boolean canShow() {
        if (!FedUtils.canShowEditCommand(this, true, false, false))
            return false;

        if (getFloorplan().getSelection().getNumOfObjects() != 1)
            return false;

        if (!getFloorplan().getSelection().containsSelectableOfType(RDISelectableType.INSTANCE, true))
            return false;

        Instance instance = FedUtils.getSelectedInstance(getSelection(), true);
        if (!instance.isLUT(getFloorplan()))
            return false;

        return m_fpTab.getFedCmds().canReassignLUTInputs(instance);
    }

    @Override
    protected void run() {
        // Resolves the instance from the selection and passes it to the public overload.
        run(FedUtils.getSelectedInstance(getSelection(), true));
    }

    /**
     * Public entry that opens the dialog for any given instance without consulting the selection;
     * it is shown directly, not through invokeLater.
     */
    public void run(Instance instance) {
        new ReassignLUTInputPinsDialog(m_fpTab, instance).showDialog();
    }

    @Override
    public String getHandlerName() {
        return "Reassign LUT Input Cell Pins";
    }
}
