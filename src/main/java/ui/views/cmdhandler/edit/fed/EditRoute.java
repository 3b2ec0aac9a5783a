/*
 * Routes the selected nets and net proxies after the user confirms. canShow accepts a selection
 * that holds either type, requiring FED approval only for the lists that are non-empty. run asks a
 * yes/no question worded with the combined count, then a non-cancellable LongTask routes nets
 * first and proxies second. When the task ends, the routed objects are put back into the
 * selection.
 */
package ui.views.cmdhandler.edit.fed;

import java.util.ArrayList;

import javax.swing.JOptionPane;

import ui.data.RDISelectableType;
import ui.data.ahier.AHNet;
import ui.data.physdb.NetProxy;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.utils.FedUtils;

public class EditRoute extends FloorplanCommandHandler {

    public EditRoute(FloorplanTab tab) {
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

        // Either type is enough to pass here; the false and true flags are forwarded unchanged.
        if (!getFloorplan().getSelection().containsSelectableOfTypes(
                RDISelectableType.NET, RDISelectableType.NET_PROXY, false, true))
            return false;

        ArrayList<AHNet> nets = _getAllSelectedNets();
        // An empty list skips its check, so a selection of proxies alone is not rejected by
        // canRouteNets, and nets alone are not rejected by canRouteNetProxies.
        if (!nets.isEmpty() && !m_fpTab.getFedCmds().canRouteNets(nets))
            return false;

        ArrayList<NetProxy> netProxies = _getAllSelectedNetProxies();
        if (!netProxies.isEmpty() && !m_fpTab.getFedCmds().canRouteNetProxies(netProxies))
            return false;

        return canRun();
    }

    /** {@inheritDoc} */
    @Override
    protected void run() {
        // num adds nets and proxies, so 2 nets plus 1 proxy gives 3, and the question asks about
        // nets in the plural.
        int num = _getNumSelected();
        String msg = "Are you sure you want to route " + Strings.wordifyNumber(num, false) + " net";
        // Singular wording only when num is exactly 1; 0 or more than 1 gets the "s?" suffix.
        msg += num == 1 ? "?" : "s?";
        int answer = HOptionPane.showConfirmDialog(m_fpTab.getTopLevelFrame(), msg, "Route", JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);
        // Only an explicit Yes goes on to route; No or closing the prompt cancels.
        if (answer != JOptionPane.YES_OPTION)
            return;
        LongTask task = new LongTask() {
            @Override
            public String getTaskTitle() {
                return "Route";
            }

            @Override
            public String getTaskInitialMessage() {
                return "Routing...";
            }

            @Override
            public boolean canCancelTask() {
                return false;
            }

            @Override
            public void runTask() throws CommandFailedException {
                // Both calls are made even when one of the lists is empty; each list is re-read
                // from the selection at this point.
                m_fpTab.getFedCmds().routeNets(_getAllSelectedNets());
                m_fpTab.getFedCmds().routeNetProxies(_getAllSelectedNetProxies());
            }

            @Override
            public void endTask(int s) {
                // Lists are re-read after routing, and replace is called only for non-empty ones,
                // nets before proxies.
                ArrayList<AHNet> nets = _getAllSelectedNets();
                if (!nets.isEmpty())
                    getFloorplan().getSelection().replace(nets.iterator(), m_fpTab);
                ArrayList<NetProxy> netProxies = _getAllSelectedNetProxies();
                if (!netProxies.isEmpty())
                    getFloorplan().getSelection().replace(netProxies.iterator(), m_fpTab);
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

    private int _getNumSelected() {
        // Used only for the wording of the confirmation prompt.
        return _getAllSelectedNets().size() + _getAllSelectedNetProxies().size();
    }

    /** {@inheritDoc} */
    @Override
    public String getHandlerName() {
        return "Route";
    }

    /**
     * @return the list of selected RDI nets in this tab.
     */
    private ArrayList<AHNet> _getAllSelectedNets() {
        return FedUtils.getSelectedNets(getFloorplan().getSelection(), null);
    }

    /**
     * @return the list of selected RDI net proxies in this tab.
     */
    private ArrayList<NetProxy> _getAllSelectedNetProxies() {
        return FedUtils.getSelectedNetProxies(getFloorplan().getSelection());
    }
}
