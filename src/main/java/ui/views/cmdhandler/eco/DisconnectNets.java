/*
 * Disconnects the selected nets, pins, ports and cells. run first calls canDisconnect, which
 * expands the selection to its connected pins and ports and refuses when any of them is DON'T
 * TOUCH or there are none. Only then does it read the selection again and hand it to
 * DisconnectNetsTask in a ProgressDialog. Errors appear as balloon tips on the ECO toolbar's
 * disconnect button rather than as dialogs.
 */
package ui.views.cmdhandler.eco;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

import ui.cmd.ECOCommands;
import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.ahier.AHElement;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.Strings;
import ui.utils.jide.tip.HBalloonTip;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.eco.ECOToolbarView;

public class DisconnectNets extends FloorplanCommandHandler
{
    public DisconnectNets(FloorplanTab fpTab)
    {
        super(fpTab);
    }

    @Override
    protected boolean canRun()
    {
        return true;
    }

    @Override
    public String getHandlerName()
    {
        return "DisconnectNets";
    }

    @Override
    protected void run()
    {
        if (canDisconnect())
        {
            // Disconnect in a long task.
            SelectionMgr selection = m_fpTab.getSelection();
            // The raw selection, not the expanded pin and port list, is what the task passes to
            // ECOCommands.disconnectNets.
            List<Selectable> selectables = selection.getSelectionList();
            DisconnectNetsTask task = new DisconnectNetsTask(m_fpTab, selectables);
            new ProgressDialog(task).startLongTask();
        }
    }

    /**
     * Checks if the selected nets, pins, ports, and cells can be disconnected
     *
     * @return true if a disconnect can be run
     */
    private boolean canDisconnect()
    {
        boolean retval = true;
        Floorplan fp = m_fpTab.getFloorplan();

        SelectionMgr selection = m_fpTab.getSelection();
        List<Selectable> selectables = selection.getSelectionList();

        // Selected cells and nets are expanded here to the pins and ports they reach, since those
        // are what the disconnect modifies.
        List<AHElement> connectables = fp.getConnectedPinsAndPorts(selectables);
        List<String> msg = new ArrayList<String>();

        // assertCanTouch adds the problems it finds to msg, shown one per line; it is tested
        // before emptiness, so DON'T TOUCH errors take precedence over the empty-selection hint.
        if (!fp.assertCanTouch(connectables, msg))
        {
            reportError(Strings.join(msg, "\n"));
            retval = false;
        }
        else if (connectables.isEmpty())
        {
            String err = "Select nets, pins, ports, and cells to disconnect";
            reportError(err);
            retval = false;
        }

        return retval;
    }

    protected void reportError(String msg)
    {
        ECOToolbarView view = (ECOToolbarView) m_fpTab.getView(PAViews.ECO_NAVIGATOR);
        // When the ECO navigator view is absent, a null button is passed on to HBalloonTip.
        AbstractButton button = (view != null) ? view.getButton(PACommandNames.ECO_DISCONNECT_NETS) : null;
        HBalloonTip.showDefaultBalloonTip(button, msg);
    }

    /////////////////////////////////////////////////////////////////////////
    // Inner class
    /**
     * DisconnectNetsTask.
     */
    private class DisconnectNetsTask extends ECOLongTask
    {
        private List<Selectable> m_disconnectables;

        public DisconnectNetsTask(FloorplanTab fpTab, List<Selectable> disconnectables)
        {
            super(fpTab);
            m_disconnectables = disconnectables;
        }

        @Override
        public String getTaskTitle()
        {
            return "Disconnect Net";
        }

        @Override
        public String getTaskInitialMessage()
        {
            return "Disconnecting nets...";
        }

        @Override
        public void runTask() throws CommandFailedException
        {
            // The ECOLongTask base step runs before the disconnect.
            super.runTask();

            ECOCommands.disconnectNets(DisconnectNets.this.m_fpTab.getFloorplan(), m_disconnectables);
        }
    }
}
