/*
 * Connects selected nets, pins and ports in the floorplan's netlist. run turns the selection into
 * a map from each target net to the endpoints to attach, and asks through ConnectNetsDialog for a
 * net when some endpoints have none. It then asks the user to clear any DON'T TOUCH marks, and
 * only after that starts ConnectNetsTask under a ProgressDialog. The task calls
 * ECOCommands.connectNets and then updates route storage on the Swing event thread. reportError is
 * the hook subclasses override to change how selection problems are shown, while reportErrorDialog
 * always uses a dialog.
 */
package ui.views.cmdhandler.eco;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.cmd.ECOCommands;
import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHInstTerm;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHTerminal;
import ui.data.common.TclObject;
import ui.dlg.common.ProgressDialog;
import ui.dlg.eco.ConnectNetsDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.message.cmd.MsgLongTask;

public class ConnectNets extends FloorplanCommandHandler
{

    public ConnectNets(FloorplanTab fpTab)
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
        return "ConnectNets";
    }

    @Override
    protected void run()
    {
        SelectionMgr selection = m_fpTab.getSelection();
        List<Selectable> selectables = selection.getSelectionList();

        // One-element array used as an out parameter: getValidConnections stores the parent
        // instance chosen in ConnectNetsDialog here, and it stays null when no dialog was needed.
        AHInstance[] parent = new AHInstance[1];
        Map<Object, Set<AHElement>> connections = getValidConnections(selectables, parent);
        // A null map means an error was already reported or the net dialog was cancelled, so
        // nothing more is done.
        if (connections == null)
        {
            return;
        }

        // Stops without any change if the user declines to clear the DON'T TOUCH marks.
        if (!checkDontTouches(connections))
        {
            return;
        }

        // Perform the connections in a long task.
        ConnectNetsTask task = new ConnectNetsTask(m_fpTab.getFloorplan(), connections, parent[0]);
        new ProgressDialog(task).startLongTask();
    }

    /**
     * Used only for the general empty-selection hint; the ECO subclasses override it to show a
     * balloon tip instead of this dialog.
     */
    protected void reportError(String msg)
    {
        HOptionPane.showMessageDialog(m_fpTab.getTopLevelFrame(), msg, "Connect Nets", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Reports problems due to an invalid object selected.  Dialog should be
     * shown instead of tool tips.
     *
     * @param msg The problem(s) to report
     */
    protected void reportErrorDialog(String msg)
    {
        HOptionPane.showMessageDialog(m_fpTab.getTopLevelFrame(), msg, "Connect Nets", JOptionPane.INFORMATION_MESSAGE);
    }

    /////////////////////////////////////////////////////////////////////////
    // Inner class
    /**
     * ConnectNetsTask.
     */
    private class ConnectNetsTask extends MsgLongTask
    {
        private Floorplan m_fp;
        private Map<Object, Set<AHElement>> m_connections;
        /**
         * Parent instance chosen in ConnectNetsDialog, or null when the selection already named
         * its nets; passed through unchanged to ECOCommands.connectNets.
         */
        private AHInstance m_parent;

        ConnectNetsTask(Floorplan fp, Map<Object, Set<AHElement>> connections,
                AHInstance parent)
        {
            m_fp = fp;
            m_connections = connections;
            m_parent = parent;
        }

        @Override
        public String getTaskTitle()
        {
            return "Connect Net";
        }

        @Override
        public String getTaskInitialMessage()
        {
            return "Connecting nets...";
        }

        @Override
        public void runTask() throws CommandFailedException
        {
            // The base MsgLongTask step runs before the connection is made.
            super.runTask();
            ECOCommands.connectNets(m_fp, m_connections, m_parent);
        }

        @Override
        public void endTask(int state)
        {
            // The route storage update is posted with invokeLater so the view work runs on the
            // Swing event thread once the task ends, whatever its end state.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    FedUtils.updateRouteStorage(ConnectNets.this.m_fpTab);
                }
            });
        }
    }

    /////////////////////////////////////////////////////////////////////////
    private Map<Object, Set<AHElement>> getValidConnections(Object nameOrElement,
            AHInstance[] parent)
    {
        Floorplan fp = m_fpTab.getFloorplan();
        // run passes the selection list as nameOrElement; an empty map means nothing in it forms a
        // connection.
        Map<Object, Set<AHElement>> connections = ECOCommands.getConnections(fp, nameOrElement);
        if (connections.isEmpty())
        {
            String msg;

            Set<Object> connectables = ECOCommands.findConnectionElements(nameOrElement);
            // An empty selection, or one with nothing connectable, gets the general hint through
            // the overridable reportError.
            if (connectables.isEmpty() || ((Collection<?>)nameOrElement).isEmpty())
            {
                msg = "Select pins, ports, and nets before making connections";
                reportError(msg);
            }
            else
            {
                boolean hasPinsOrPorts = Iterables.any(connectables, new Predicate<Object>()
                {
                    public boolean apply(Object o)
                    {
                        return o instanceof AHInstTerm || o instanceof AHTerminal;
                    }
                });

                // Connectable items exist but none is an instance pin or a port, so only nets are
                // selected and there is nothing to attach to them.
                if (!hasPinsOrPorts)
                {
                    msg = "Select pins or ports to connect to selected nets";
                    reportErrorDialog(msg);
                }
                else
                {
                    msg = "No valid connections were found. Check existing connections on selected pins and ports.";
                    reportErrorDialog(msg);
                }
            }

            return null;
        }

        // The null key holds endpoints that have no target net yet, such as pins selected without
        // a net, so the user must pick one.
        Set<AHElement> endPts = connections.get(null);
        if (endPts != null)
        {
            assert !endPts.isEmpty();

            // Ask which net the end points should be connected to
            ConnectNetsDialog dlg = new ConnectNetsDialog(m_fpTab.getTopLevelFrame(), m_fpTab, endPts);
            dlg.showDialog();
            Object o = dlg.getSelection();
            // A null choice means the dialog was cancelled, so the command ends with nothing
            // connected.
            if (o == null)
            {
                return null;
            }

            assert o instanceof AHNet || o instanceof AHBus ||
                    o == ECOCommands.POWER_PLACEHOLDER ||
                    o == ECOCommands.GROUND_PLACEHOLDER;
            // The map is rebuilt from the chosen net, bus or power/ground placeholder together
            // with the endpoint set, replacing the first map.
            connections = ECOCommands.getConnections(fp, Arrays.asList(o, endPts));
            parent[0] = dlg.getParentSelection();
        }

        return connections;
    }

    /**
     * Checks if any objects are marked with don't touch, and if so asks the
     * user to unset the property.
     *
     * @param connections the connections being created
     * @return true if all objects can be modified, false if not
     */
    private boolean checkDontTouches(Map<Object, Set<AHElement>> connections)
    {
        Floorplan fp = m_fpTab.getFloorplan();
        // A set, so an object met both as a key and as an endpoint is listed and unset only once.
        Set<TclObject> dontTouches = new HashSet<TclObject>();

        // First find any objects marked with don't touch
        for (Object net : connections.keySet())
        {
            if (net instanceof TclObject && fp.isDontTouch((TclObject) net))
            {
                dontTouches.add((TclObject) net);
            }

            for (AHElement endPt : connections.get(net))
            {
                // Every endpoint is cast to TclObject for this check.
                if (fp.isDontTouch((TclObject) endPt))
                {
                    dontTouches.add((TclObject) endPt);
                }
            }
        }


        // Ask the user if they can be unset
        if (!dontTouches.isEmpty())
        {
            String msg = "";
            for (TclObject o : dontTouches)
            {
                // Only nets, cell pins and ports get a line in the prompt; other flagged objects
                // stay in dontTouches and are still unset below if the user agrees.
                String type = null;
                if (o instanceof AHNet)
                {
                    type = "Net";
                }
                else if (o instanceof AHInstTerm)
                {
                    type = "Cell Pin";
                }
                else if (o instanceof AHTerminal)
                {
                    type = "Port";
                }

                if (type != null)
                {
                    msg += type + ": " + fp.getHierNameLH((AHElement) o) + "\n";
                }
            }

            // The prompt is gated on the built listing, not on dontTouches itself.
            if (Strings.isValid(msg))
            {
                String tip = "The objects below are marked 'DON'T TOUCH', " +
                "a property which must be removed to continue. Do you want " +
                "to remove the properties and continue?";
                msg = tip + "\n\n" + msg;

                int opt = HOptionPane.showConfirmDialog(m_fpTab.getTopLevelFrame(), msg, "Connect Nets", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, new Object[]
                        { "Unset Property and Continue", "Cancel" }, "Unset Property and Continue");
                // Any answer other than YES_OPTION ends the command before any property is
                // changed.
                if (opt != JOptionPane.YES_OPTION)
                {
                    return false;
                }

                // Unset the don't touch property
                for (TclObject o : dontTouches)
                {
                    // A failed unset is reported for that object, but the loop goes on and the
                    // method still returns true, so the connection proceeds.
                    if (!fp.setDontTouch(o, false))
                    {
                        msg = ("Failed to unset 'DON'T TOUCH' property for " +
                                fp.getHierNameLH((AHElement)o));
                        HOptionPane.showMessageDialog(m_fpTab.getTopLevelFrame(), msg, "Connect Nets", JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            }
        }

        return true;
    }
}
