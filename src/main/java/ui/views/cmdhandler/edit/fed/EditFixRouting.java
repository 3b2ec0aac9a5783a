/*
 * Fixes the routing of the nets selected in the floorplan. canShow enables the command only when
 * the selection holds nets that the tab's FED commands can fix and a project is open. run picks
 * one of two paths: a single net with more than one load terminal opens FixRoutingDialog, and any
 * other selection is fixed directly inside a ProgressDialog-driven LongTask. When that task ends,
 * the fixed nets are put back into the selection.
 */
package ui.views.cmdhandler.edit.fed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import ui.data.RDISelectableType;
import ui.data.ahier.AHNet;
import ui.dlg.common.ProgressDialog;
import ui.dlg.device.view.fed.FixRoutingDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.utils.FedUtils;

public class EditFixRouting extends FloorplanCommandHandler {

    /**
     * Shared by the progress dialog's title; the initial message is a separate literal.
     */
    private static final String TITLE = "Fix Routing";

    public EditFixRouting(FloorplanTab tab) {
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
        // The checks run in order and stop at the first failure, so canFixRoutes is only asked
        // once the selection is known to contain nets.
        if (!FedUtils.canShowEditCommand(this, true, false, false))
            return false;

        if (!getFloorplan().getSelection().containsSelectableOfType(RDISelectableType.NET, true))
            return false;

        if (!m_fpTab.getFedCmds().canFixRoutes(_getAllSelectedNets()))
            return false;

        return canRun();
    }

    /** {@inheritDoc} */
    @Override
    protected void run() {
        // Path choice, e.g. one net with 3 load terminals opens the dialog; one net with 1 load,
        // or 2 nets of any size, go straight to _run.
        if (_getAllSelectedNets().size() == 1) {
            @SuppressWarnings("deprecation")
            AHNet net = _getSelectedNet();
            if (m_fpTab.getRouteApi().getNumLoadInstTerms(net) > 1) {
                // Deferred with invokeLater; the return skips the direct fix, so the dialog
                // decides what happens to this net.
                SwingUtilities.invokeLater(() -> new FixRoutingDialog(m_fpTab, net).showDialog());
                return;
            }
        }
        _run(_getAllSelectedNets());
    }

    /**
     * Takes the nets explicitly so that runTask and endTask both work on the same list.
     */
    private void _run(List<AHNet> nets) {
        LongTask task = new LongTask() {
            @Override
            public String getTaskTitle() {
                return TITLE;
            }

            @Override
            public String getTaskInitialMessage() {
                return "Fix Routing...";
            }

            @Override
            public boolean canCancelTask() {
                return false;
            }

            @Override
            public void runTask() throws CommandFailedException {
                m_fpTab.getFedCmds().fixRoutes(nets);
            }

            @Override
            public void endTask(int s) {
                // Replaces the selection with the nets that were just fixed.
                getFloorplan().getSelection().replace(nets.iterator(), m_fpTab);
            }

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
        return "FixRouting";
    }

    /**
     * @return the list of selected RDI nets in this tab.
     */
    private ArrayList<AHNet> _getAllSelectedNets() {
        // The null second argument is passed through to FedUtils as it stands.
        return FedUtils.getSelectedNets(getFloorplan().getSelection(), null);
    }

    private @SuppressWarnings("deprecation") AHNet _getSelectedNet() {
        return FedUtils.getSelectedNet(getFloorplan().getSelection(), true);
    }
}
