/*
 * Opens UnfixRoutingDialog for the nets selected in the floorplan. The command is enabled when the
 * selection holds nets that the FED commands can unfix and a project is open.
 */
package ui.views.cmdhandler.edit.fed;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

import ui.data.RDISelectableType;
import ui.data.ahier.AHNet;
import ui.dlg.device.view.fed.UnfixRoutingDialog;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.utils.FedUtils;

public class EditUnfixRouting extends FloorplanCommandHandler {

    public EditUnfixRouting(FloorplanTab tab) {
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

        if (!getFloorplan().getSelection().containsSelectableOfType(RDISelectableType.NET, true))
            return false;

        if (!m_fpTab.getFedCmds().canUnfixRoutes(_getAllSelectedNets()))
            return false;

        return canRun();
    }

    /** {@inheritDoc} */
    @Override
    protected void run() {
        // The nets are read inside the lambda, so the dialog gets the selection as it stands when
        // the deferred call runs, not when run() was called.
        SwingUtilities.invokeLater(() -> new UnfixRoutingDialog(m_fpTab, _getAllSelectedNets()).showDialog());
    }

    /** {@inheritDoc} */
    @Override
    public String getHandlerName() {
        return "UnfixRouting";
    }

    /**
     * @return the list of selected RDI nets in this tab.
     */
    private ArrayList<AHNet> _getAllSelectedNets() {
        // Same lookup as in the fix and route handlers, with null passed through as the second
        // argument.
        return FedUtils.getSelectedNets(getFloorplan().getSelection(), null);
    }
}
