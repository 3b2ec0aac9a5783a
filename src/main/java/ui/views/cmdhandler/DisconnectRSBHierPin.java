/*
 * Disconnects the nets and interface connections of the external ports and interfaces that stand
 * behind the selected block pins, but only where that external counterpart belongs to a design
 * other than the one on display. canRun tests only the active selected object, while run reads
 * every selected block port and block interface and keeps the ones that qualify. run then checks
 * all of them with canDelete before changing anything and groups the work by net or connection.
 * When more than one net or connection is affected, the disconnect calls are wrapped in a command
 * group.
 */
package ui.views.cmdhandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;

import ui.cmd.CommandsProcessor;
import ui.cmd.RSBCommands;
import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.collection.StringVector;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBBasePort;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBlockPort;
import ui.data.systembuilder.RSBDesign;
import ui.data.systembuilder.RSBExternalInterface;
import ui.data.systembuilder.RSBExternalPort;
import ui.data.systembuilder.RSBInterfaceConnection;
import ui.data.systembuilder.RSBNet;
import ui.data.systembuilder.RSBSystem;
import ui.utils.swing.HOptionPane;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.SystemBuilderView;
import ui.views.systembuilder.SystemTab;

/**
 * Command Handler to disconnect the external ports/interfaces associated with
 * the selected block pins.
 */
public class DisconnectRSBHierPin extends ProjectCommandHandler
{
    /**
     * The tab supplies the selection, workspace and design that canRun and run read through
     * m_projTab.
     */
    public DisconnectRSBHierPin(SystemTab projTab)
    {
        super(projTab);
    }

    /* (non-Javadoc)
     * @see ui.frmwork.cmd.CommandHandler#canRun()
     */
    @Override
    protected boolean canRun() {
        RSBSystem sys = m_projTab.getDesign().getSystem();
        // The reference design defaults to the system's root design and is replaced by the top
        // design of the active System Builder view when that view is active. run computes it the
        // same way, so both methods agree on which pins qualify.
        RSBDesign topDesign = sys.getRootDesign();
        if (m_projTab.getWorkspace().getActiveView() instanceof SystemBuilderView) {
            topDesign = ((SystemBuilderView)m_projTab.getWorkspace().getActiveView()).getTopDesign();
        }

        // For single object selection
        Selectable sel = m_projTab.getSelection().getActiveSelectedObject();
        // A block port qualifies only if it has an associated external port, that port's parent is
        // not the reference design, and the port has a net to disconnect.
        if (sel instanceof RSBBlockPort) {
            RSBExternalPort port = ((RSBBlockPort) sel).getAssociatedExternalPort();
            if (port != null && !port.getParent().equals(topDesign) && port.getFirstNet() != null) {
                return true;
            }
        }
        // The same three tests apply to a block interface, using its associated external interface
        // and that interface's connection.
        if (sel instanceof RSBBlockInterface) {
            RSBExternalInterface port = ((RSBBlockInterface) sel).getAssocExternalInterface();
            if (port != null && !port.getParent().equals(topDesign) && port.getInterfaceConnection() != null) {
                return true;
            }
        }

        // Anything else disables the command, including no selection or a pin whose counterpart
        // has no net or connection.
        return false;
    }

    /* (non-Javadoc)
     * @see ui.frmwork.cmd.CommandHandler#getHandlerName()
     */
    @Override
    public String getHandlerName()
    {
        return "DisconnectRSBHierPin";
    }

     /* (non-Javadoc)
      * @see ui.frmwork.cmd.CommandHandler#run()
      */
     @Override
     protected void run()
     {
         // The rest of run proceeds only when checkReadOnly returns true on the tab, which must be
         // a SystemTab here.
         if (!((SystemTab) m_projTab).checkReadOnly()) {
             return;
         }

         RSBSystem sys = m_projTab.getDesign().getSystem();

         SelectableType[] types = { PASelectableType.RSB_BLOCK_PORT,
                 PASelectableType.RSB_BLOCK_INTERFACE };
         // Unlike canRun, this gathers every selected block port and block interface, so a
         // multi-selection is handled as a whole.
         Collection<Selectable> col = m_projTab.getSelection().findObjects(types);
         if (col.size() == 0) {
             return;
         }

         // Keys are the nets and connections to break and values are the pins selected on each, so
         // pins sharing a net lead to one disconnect call.
         HashMap<RSBNet, ArrayList<RSBBasePort>> netPortsMap = new HashMap<RSBNet, ArrayList<RSBBasePort>>();
         HashMap<RSBInterfaceConnection, ArrayList<RSBBaseInterface>> connPortsMap =
             new HashMap<RSBInterfaceConnection, ArrayList<RSBBaseInterface>>();

         // Collect the connected external ports/interfaces associated with the
         // selected block pins that are not part of the displayed top design.
         ArrayList<Selectable> ports = new ArrayList<Selectable>();
         RSBDesign topDesign = sys.getRootDesign();
         if (m_projTab.getWorkspace().getActiveView() instanceof SystemBuilderView) {
             topDesign = ((SystemBuilderView)m_projTab.getWorkspace().getActiveView()).getTopDesign();
         }
         // These are the same tests as canRun, applied to each selected pin. What goes into ports
         // is the associated external port or interface, not the block pin itself.
         for (Selectable sel : col){
             if (sel instanceof RSBBlockPort) {
                 RSBExternalPort port = ((RSBBlockPort) sel).getAssociatedExternalPort();
                 if (port != null && !port.getParent().equals(topDesign)) {
                     if (port.getFirstNet() != null) {
                         ports.add(port);
                     }
                 }
             }
             if (sel instanceof RSBBlockInterface) {
                 RSBExternalInterface port = ((RSBBlockInterface) sel).getAssocExternalInterface();
                 if (port != null && !port.getParent().equals(topDesign)) {
                     if (port.getInterfaceConnection() != null) {
                         ports.add(port);
                     }
                 }
             }
         }

         // Take into consideration that this command can apply to multiple cells.
         StringVector vec = new StringVector();
         // Validation and grouping happen in one pass that ends before any disconnect call, so if
         // canDelete refuses any net or connection the method returns with nothing changed. One
         // StringVector is passed to every canDelete call.
         for (Selectable sel : ports){
             if (sel instanceof RSBBasePort) {
                 RSBBasePort port = (RSBBasePort) sel;
                 RSBNet net = port.getFirstNet();
                 if (net != null) {
                     if (!m_projTab.getDesign().getSystem().canDelete(net, vec)) {
                         String msg =
                             "Unable to disconnect pin '" + port.getName() +
                             "' as it is part of an IP.";
                         HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg,
                                                        "Disconnect Pin",
                                                        2);
                         return;
                     }
                     // Example: external ports p1 and p2 on net A and p3 on net B give {A: [p1,
                     // p2], B: [p3]}.
                     ArrayList<RSBBasePort> arr = new ArrayList<RSBBasePort>();
                     if (netPortsMap.containsKey(net)) {
                         arr = netPortsMap.get(net);
                     } else {
                         netPortsMap.put(net, arr);
                     }
                     arr.add(port);
                 }
             } else if (sel instanceof RSBBaseInterface) {
                 RSBBaseInterface intf = (RSBBaseInterface) sel;
                 RSBInterfaceConnection conn = intf.getInterfaceConnection();
                 if (conn != null) {
                     if (!m_projTab.getDesign().getSystem().canDelete(conn, vec)) {
                         String msg =
                             "Unable to disconnect pin '" + intf.getName() +
                             "' as it is part of an IP.";
                         HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg,
                                                        "Disconnect Pin",
                                                        2);
                         return;
                     }
                     ArrayList<RSBBaseInterface> arr =
                         new ArrayList<RSBBaseInterface>();
                     if (connPortsMap.containsKey(conn)) {
                         arr = connPortsMap.get(conn);
                     } else {
                         connPortsMap.put(conn, arr);
                     }
                     arr.add(intf);
                 }
             }
         }

         // Multiple nets/interfaces to be disconnected, create a single undo entry...
         if (netPortsMap.size() + connPortsMap.size() > 1) {
             CommandsProcessor.sharedInstance().startCommandGroup();
         }

         // With the example above the maps hold two keys in total, so a group was opened and the
         // two disconnectNet calls become one undo entry. A single key opens no group, and its one
         // call runs on its own.
         if (netPortsMap.size() > 0) {
             Set<Entry<RSBNet, ArrayList<RSBBasePort>>> entrySet =
                 netPortsMap.entrySet();
             for (Entry<RSBNet, ArrayList<RSBBasePort>> net : entrySet) {
                 RSBCommands.disconnectNet(m_project, m_projTab.getDesign().getSystem(),
                                            net.getKey(), net.getValue());
             }
         }

         // Interface connections are disconnected after all nets, each with the interfaces
         // selected on it.
         if (connPortsMap.size() > 0) {
             Set<Entry<RSBInterfaceConnection, ArrayList<RSBBaseInterface>>> entrySet =
                 connPortsMap.entrySet();
             for (Entry<RSBInterfaceConnection, ArrayList<RSBBaseInterface>> conn :
                  entrySet) {
                 RSBCommands.disconnectIntfConnection(m_project,
                                                       m_projTab.getDesign().getSystem(),
                                                       conn.getKey(), conn.getValue());
             }
         }

         // Close the group for a single undo op.
         if (netPortsMap.size() + connPortsMap.size() > 1) {
             // The maps are not changed after grouping, so this size test matches the one that
             // opened the group.
             CommandsProcessor.sharedInstance().finishCommandGroup();
         }
     }
}
