/*
 * Disconnects the nets and interface connections of selected pins, covering block ports and
 * interfaces as well as external ports and interfaces. canRun accepts an active selected port that
 * has a net, or an interface that has a connection. run maps each selected pin to the object whose
 * connection is to be broken, depending on whether the displayed design is the root. It validates
 * all of them with canDelete, groups them by net or connection, and performs the disconnects
 * inside a long task started through a progress dialog. A command group opened before the task is
 * closed at the task's end.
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
import ui.data.systembuilder.RSBInterfaceConnection;
import ui.data.systembuilder.RSBNet;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;
import ui.views.systembuilder.SystemBuilderView;
import ui.views.systembuilder.SystemTab;

/**
 * Command Handler to Disconnect System Builder Nets
 */
public class DisconnectRSBPin extends ProjectCommandHandler
{
    /**
     * Constructor
     */
    public DisconnectRSBPin(ProjectTab projTab)
    {
        super(projTab);
    }

    /* (non-Javadoc)
     * @see ui.frmwork.cmd.CommandHandler#canRun()
     */
    @Override
    protected boolean canRun() {
        // For single object selection
        Selectable sel = m_projTab.getSelection().getActiveSelectedObject();
        // Only the active selected object is tested here: a port needs a net, an interface needs a
        // connection, and any other selection disables the command. run, by contrast, reads the
        // whole selection.
        return (((sel != null) && (sel instanceof RSBBasePort) && (((RSBBasePort) sel).getFirstNet() != null)) ||
                ((sel instanceof RSBBaseInterface) && (((RSBBaseInterface) sel).getInterfaceConnection() != null)));
    }

    /* (non-Javadoc)
     * @see ui.frmwork.cmd.CommandHandler#getHandlerName()
     */
    @Override
    public String getHandlerName()
    {
        return "DisconnectRSBPin";
    }

     /* (non-Javadoc)
      * @see ui.frmwork.cmd.CommandHandler#run()
      */
     @Override
     protected void run()
     {
         // run proceeds only when checkReadOnly returns true on the tab, which must be a SystemTab
         // here.
         if (! ((SystemTab)m_projTab).checkReadOnly()) return;

         SelectableType[] types = { PASelectableType.RSB_BLOCK_PORT,
                                    PASelectableType.RSB_EXTERNAL_PORT,
                                    PASelectableType.RSB_EXTERNAL_INTERFACE,
                                    PASelectableType.RSB_BLOCK_INTERFACE };
         Collection<Selectable> col = m_projTab.getSelection().findObjects(types);
         if (col.size() == 0) {
             return;
         }

         // Keyed by the net or connection to break, with the pins selected on it, so pins sharing
         // a net are disconnected by one call.
         HashMap<RSBNet, ArrayList<RSBBasePort>> netPortsMap= new HashMap<RSBNet, ArrayList<RSBBasePort>>();
         HashMap<RSBInterfaceConnection, ArrayList<RSBBaseInterface>> connPortsMap= new HashMap<RSBInterfaceConnection, ArrayList<RSBBaseInterface>>();

         // new lists that takes into consideration when standard design is selected
         // if the top level is selected, disconnect the top level ports/interfaces
         // if block design current design is selected, disconnect the block design ports
         ArrayList<Selectable> ports = new ArrayList<Selectable>();
         // The reference design is the root design unless the active view is a System Builder
         // view, whose top design is used instead.
         RSBDesign topDesign = m_projTab.getDesign().getSystem().getRootDesign();
         if (m_projTab.getWorkspace().getActiveView() instanceof SystemBuilderView) {
             topDesign = ((SystemBuilderView)m_projTab.getWorkspace().getActiveView()).getTopDesign();
         }
         // At the root, every selected pin is used as is.
         if (topDesign.isRoot()) {
             ports.addAll(col);
         } else {
             for (Selectable sel: col){
                 if (sel instanceof RSBBlockPort) {
                     RSBBlockPort port = (RSBBlockPort)sel;
                     // A block pin whose parent is the parent of the displayed design is replaced
                     // by its associated external port or interface; other block pins are used as
                     // is. A null association still goes into the list, but it fails both
                     // instanceof checks below and so is skipped.
                     if (port.getParent().equals(topDesign.getParent())) {
                         ports.add(port.getAssociatedExternalPort());
                     } else {
                         ports.add(sel);
                     }
                 }
                 if (sel instanceof RSBBlockInterface) {
                     RSBBlockInterface intf = (RSBBlockInterface)sel;
                     if (intf.getParent().equals(topDesign.getParent())) {
                         ports.add(intf.getAssocExternalInterface());
                     } else {
                         ports.add(sel);
                     }
                 }
             }
         }

         // Take into consideration that this command can apply to multiple cells.
         StringVector vec = new StringVector();
         // Every net and connection is checked with canDelete before any disconnect runs. A single
         // refusal shows a message and returns with nothing changed and no command group opened.
         // All checks share one StringVector.
         for (Selectable sel: ports){
             if (sel instanceof RSBBasePort) {
                 RSBBasePort port = (RSBBasePort)sel;
                 RSBNet net = port.getFirstNet();
                 if (net != null) {
                     if (!m_projTab.getDesign().getSystem().canDelete(net, vec)) {
                         String msg = "Unable to disconnect pin '" + port.getName()
                                      + "' as it is part of an IP.";
                         HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg,
                                                       "Disconnect Pin",
                                                       2);
                         return;
                     }
                     // Example: ports a and b on net N and c on net M give {N: [a, b], M: [c]}.
                     ArrayList<RSBBasePort> arr = new ArrayList<RSBBasePort>();
                     if (netPortsMap.containsKey(net)) {
                         arr = netPortsMap.get(net);
                     } else {
                         netPortsMap.put(net, arr);
                     }
                     arr.add(port);
                 }
             } else if (sel instanceof RSBBaseInterface) {
                 RSBBaseInterface intf = (RSBBaseInterface)sel;
                 RSBInterfaceConnection conn = intf.getInterfaceConnection();
                 if (conn != null) {
                     if (!m_projTab.getDesign().getSystem().canDelete(conn, vec)) {
                         String msg = "Unable to disconnect pin '" + intf.getName()
                                      + "' as it is part of an IP.";
                         HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg,
                                                       HSystem.getAppName(),
                                                       2);
                         return;
                     }
                     ArrayList<RSBBaseInterface> arr = new ArrayList<RSBBaseInterface>();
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

         // The disconnects run inside this task, which the ProgressDialog below starts. The maps
         // are captured from run and are not changed after this point.
         MsgLongTask task = new MsgLongTask(m_projTab.getPlanAheadTab())
         {
             @Override
             public String getTaskTitle() {
                 return "Disconnect Pin";
             }

             @Override
             public String getTaskInitialMessage() {
                 return "Disconnecting ...";
             }

             @Override
             public void runTask() throws CommandFailedException {
                 super.runTask();

                 // With the example above, two disconnectNet calls run here, one per net, each
                 // with the pins on that net.
                 if (netPortsMap.size() > 0) {
                     Set<Entry<RSBNet, ArrayList<RSBBasePort>>> entrySet = netPortsMap.entrySet();
                     for (Entry<RSBNet, ArrayList<RSBBasePort>> net: entrySet) {
                         // DisconnectRSBPin.this reaches the handler's project and tab from inside
                         // the anonymous task.
                         RSBCommands.disconnectNet(DisconnectRSBPin.this.m_project, DisconnectRSBPin.this.m_projTab.getDesign().getSystem(), net.getKey(), net.getValue());
                     }
                 }

                 // Connections are disconnected after all nets.
                 if (connPortsMap.size() > 0) {
                     Set<Entry<RSBInterfaceConnection, ArrayList<RSBBaseInterface>>> entrySet = connPortsMap.entrySet();
                     for (Entry<RSBInterfaceConnection, ArrayList<RSBBaseInterface>> conn: entrySet) {
                         RSBCommands.disconnectIntfConnection(DisconnectRSBPin.this.m_project, DisconnectRSBPin.this.m_projTab.getDesign().getSystem(), conn.getKey(), conn.getValue());
                     }
                 }

                 // This closes the group opened before the task, using the same size test. In the
                 // example the total is two, so both calls share one undo entry.
                 if (netPortsMap.size() + connPortsMap.size() > 1) {
                     CommandsProcessor.sharedInstance().finishCommandGroup();
                 }
             }
         };

         // run itself does not close the command group; the task started here does.
         ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
         dlg.startLongTask();
     }
}
