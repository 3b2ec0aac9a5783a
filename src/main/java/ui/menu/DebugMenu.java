/*
 * Builds the context-menu items for selected debug cores, ports and channels, and carries out the
 * actions behind them. createSelectMenus creates the items only when a netlist is open. Four of
 * the items run project-tab command handlers looked up by command name. The others call methods of
 * this class, and their enabled and visible state is computed from the current selection when the
 * items are built. Disconnecting runs in a progress dialog through an inner long task. Probe-type
 * changes, unmarking and removal of unconnected ports act directly on the selection through
 * DebugCommands or UnmarkDebug, and setHasRootSelected changes which cores the removal covers.
 */
package ui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JOptionPane;

import ui.cmd.DebugCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.chipscope.DebugChannel;
import ui.data.chipscope.DebugCore;
import ui.data.chipscope.DebugCoreIter;
import ui.data.chipscope.DebugCoreMgr;
import ui.data.chipscope.DebugPort;
import ui.data.chipscope.DebugPortIter;
import ui.data.common.HFolder;
import ui.data.common.collection.StringVector;
import ui.data.experiment.ExpRun;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.labtools.UnmarkDebug;
import ui.views.message.cmd.MsgLongTask;

/**
 * Popup menu for debug cores, ports and channels
 * 
 */
public class DebugMenu extends SelectMenu
{
   /**
    * Each item field stays null until createSelectMenus builds it, and stays null if no netlist is
    * open, so the getters below can return null.
    */
   private HMenuItem m_createDebugCore;
   private HMenuItem m_createDebugPort;
   private HMenuItem m_assignDebugNet;
   private HMenuItem m_disconnectDebugPort;
   private HMenuItem m_debugWizard;
   private HMenuItem m_unmarkDebugNet;
   private HMenuItem m_removeUnConnected;
   private HMenu m_setProbeTypeMenu;
   /**
    * When true, removal of unconnected ports covers every non-HDL core and every port of the debug
    * core manager instead of only the collected ones.
    */
   private boolean m_rootSelected = false;

   public DebugMenu(ProjectTab projTab, Collection<Selectable> objects)
   {
      super(projTab, objects);
   }

   public HMenuItem getCreateDebugCore()
   {
      return m_createDebugCore;
   }

   public HMenuItem getCreateDebugPort()
   {
      return m_createDebugPort;
   }

   public HMenuItem getAssignDebugNet()
   {
      return m_assignDebugNet;
   }

   public HMenuItem getDebugWizard()
   {
      return m_debugWizard;
   }

   public HMenuItem getDisconnectDebugNet()
   {
      return m_disconnectDebugPort;
   }

   public HMenuItem getUnmarkDebugNet()
   {
      return m_unmarkDebugNet;
   }

   public HMenuItem getRemoveUnconnectedPorts()
   {
      return m_removeUnConnected;
   }

   public void setHasRootSelected(boolean b)
   {
      m_rootSelected = b;
   }

   /**
    * Returns false for an IP-only project, an empty selection, or a selection holding any block
    * run or any folder; for example, a selection of two non-block runs gives true.
    */
   private boolean hasNoBlockRun()
   {
      if (m_projTab.getProject().isIPOnly() || getObjects().size() == 0)
         return false;
      else
      {
         for (Selectable sel : getObjects())
         {
            if (sel instanceof ExpRun)
            {
               ExpRun run = (ExpRun)sel;
               if (run.isBlockRun())
                  return false;
            }
            else if (sel instanceof HFolder)
            {
               return false;
            }
         }
         return true;
      }
   }

   protected void createSelectMenus()
   {
      // Without a netlist no item is created, leaving every item field null.
      if (m_projTab.getNetlist() == null)
         return;

      
      m_createDebugCore = new HMenuItem(PACommandNames.CREATE_DEBUG_CORE);
      m_createDebugCore.addActionListener(new CommandListener(PACommandNames.CREATE_DEBUG_CORE));
      // The enabled state is fixed from the handler's canRunCommand when the menu is built; at
      // click time CommandListener looks the handler up again by the same name.
      m_createDebugCore.setEnabled(m_projTab.findCommand(PACommandNames.CREATE_DEBUG_CORE).canRunCommand());

      m_createDebugPort = new HMenuItem(PACommandNames.CREATE_DEBUG_PORT);
      m_createDebugPort.addActionListener(new CommandListener(PACommandNames.CREATE_DEBUG_PORT));
      m_createDebugPort.setEnabled(m_projTab.findCommand(PACommandNames.CREATE_DEBUG_PORT).canRunCommand());

      m_assignDebugNet = new HMenuItem(PACommandNames.ASSIGN_DEBUG_NET);
      m_assignDebugNet.addActionListener(new CommandListener(PACommandNames.ASSIGN_DEBUG_NET));
      m_assignDebugNet.setEnabled(m_projTab.findCommand(PACommandNames.ASSIGN_DEBUG_NET).canRunCommand());

      m_debugWizard = new HMenuItem(PACommandNames.DEBUG_WIZARD);
      m_debugWizard.addActionListener(new CommandListener(PACommandNames.DEBUG_WIZARD));
      m_debugWizard.setEnabled(m_projTab.findCommand(PACommandNames.DEBUG_WIZARD).canRunCommand());

      m_disconnectDebugPort = new HMenuItem("Disconnect Debug Port", PAResourceAtoD.DebugMenu_DISCONNECT_DEBUG_PORT);
      // The disconnect work runs inside a ProgressDialog through DisconnectDebugPortTask rather
      // than directly in this listener.
      m_disconnectDebugPort.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            DisconnectDebugPortTask task = new DisconnectDebugPortTask();
            ProgressDialog dialog = new ProgressDialog(m_mainWindow, task);
            dialog.startLongTask();
         }
      });
      // This must follow the assignment above, since it sets enabled and visible state on
      // m_disconnectDebugPort; the same holds for the two enable calls below.
      enableDisconnectDebugNet();

      m_unmarkDebugNet = new HMenuItem("Remove from Unassigned Debug Nets", PAResourceAtoD.DebugMenu_REMOVE_FROM_UNASSIGNED_DEBUG_NETS);
      m_unmarkDebugNet.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            unmarkDebugNets();
         }
      });
      enableUnmarkDebugNets();

      m_removeUnConnected = new HMenuItem("Remove Unconnected Debug Ports and Channels", PAResourceAtoD.DebugMenu_REMOVE_UNCONNECTED_DEBUG_PORTS_AND_CHANNELS);
      m_removeUnConnected.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            removeUnconnected();
         }
      });
      enableUnconnectedPorts();
   }
   
   /**
    * The submenu is built on the first call and reused afterwards; each of its three items maps to
    * one ProbeType and calls setProbeType with it.
    */
   public HMenu getSetProbeTypeMenu()
   {
      if (m_setProbeTypeMenu == null)
      {
         m_setProbeTypeMenu = new HMenu("Set Probe Type", PAResourceAtoD.DebugMenu_SET_PROBE_TYPE);

         String tip = "Data and Trigger";
         HMenuItem dataAndTrigger = new HMenuItem(DebugPort.ProbeType.DATA_AND_TRIGGER.toString(), PAResourceAtoD.DebugMenu_DATA_AND_TRIGGER);
         m_setProbeTypeMenu.add(dataAndTrigger);
         dataAndTrigger.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               setProbeType(DebugPort.ProbeType.DATA_AND_TRIGGER);
            }
         });

         tip = "Data";
         HMenuItem data = new HMenuItem(DebugPort.ProbeType.DATA.toString(), PAResourceAtoD.DebugMenu_DATA);
         m_setProbeTypeMenu.add(data);
         data.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               setProbeType(DebugPort.ProbeType.DATA);
            }
         });

         tip = "Trigger";
         HMenuItem trigger = new HMenuItem(DebugPort.ProbeType.TRIGGER.toString(), PAResourceAtoD.DebugMenu_TRIGGER);
         m_setProbeTypeMenu.add(trigger);
         trigger.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               setProbeType(DebugPort.ProbeType.TRIGGER);
            }
         });
      }
      return m_setProbeTypeMenu;
   }
   
   /**
    * Sends one two-element configuration list, the PROBE_TYPE key followed by the enum constant
    * name, for each selected port that is a probe and whose core is not from HDL; other selected
    * objects are skipped, and if no port qualifies nothing is sent.
    */
   protected void setProbeType(DebugPort.ProbeType type)
   {
      ArrayList<String> configList = new ArrayList<String>();
      configList.add("PROBE_TYPE");
      configList.add(type.name());
      DebugCommands cmds = new DebugCommands();
      for (Selectable sel : getObjects())
      {
         if (sel instanceof DebugPort)
         {
            DebugPort port = (DebugPort)sel;
            if (port.isProbe() && !port.getDebugCore().isFromHDL())
            {
               cmds.configDebugPort(m_projTab.getProject(), m_projTab.getDesign(), port, configList);
            }
         }
      }
   }

   /**
    * Runs from DisconnectDebugPortTask and does nothing unless both checkReadOnlyProject and
    * canDebug return true. It first disconnects selected ports that have at least one occupied
    * channel, then selected channels whose instance terminal has a net.
    */
   protected void disconnectDebugPorts()
   {
      if (m_projTab.checkReadOnlyProject() && m_projTab.canDebug())
      {
         DebugCommands cmds = new DebugCommands();
         for (Selectable sel : getObjects())
         {
            if (sel instanceof DebugPort)
            {
               DebugPort port = (DebugPort)sel;
               if (port.getOccupiedChannelCount(0) > 0)
               {
                  cmds.disconnectDebugPort(m_projTab.getProject(), m_projTab.getDesign(), port);
               }
            }
         }
         for (Selectable sel : getObjects())
         {
            if (sel instanceof DebugChannel)
            {
               DebugChannel chan = (DebugChannel)sel;
               if (chan.getInstTerm().getNet() != null)
               {
                  cmds.disconnectDebugPort(m_projTab.getProject(), m_projTab.getDesign(), chan);
               }
            }
         }
      }
   }

   /**
    * The item becomes visible when any selected port has an occupied channel or any selected
    * channel has a probed terminal or net, and enabled only when such an object's core can be
    * deleted. The loop stops at the first enabled match, because both flags are then already true.
    */
   protected void enableDisconnectDebugNet()
   {
      boolean visible = false;
      boolean enabled = false;
      for (Selectable sel : getObjects())
      {
         if (sel instanceof DebugPort)
         {
            DebugPort port = (DebugPort)sel;
            if (port.getOccupiedChannelCount(0) > 0)
            {
               visible = true;
               if (port.getDebugCore().canDelete())
               {
                  enabled = true;
                  break;
               }
            }
         }

         // This is a separate check rather than an else branch, so a channel is tested even after
         // a port in the same pass has been found visible but not deletable.
         if (sel instanceof DebugChannel)
         {
            DebugChannel chan = (DebugChannel)sel;
            if (chan.getProbedInstTerm() != null || chan.getProbedNet() != null)
            {
               visible = true;
               if (chan.getDebugPort().getDebugCore().canDelete())
               {
                  enabled = true;
                  break;
               }
            }
         }
      }
      m_disconnectDebugPort.setEnabled(enabled);
      m_disconnectDebugPort.setVisible(visible);
   }

   protected void unmarkDebugNets()
   {
      UnmarkDebug cmdHandler = new UnmarkDebug(m_projTab, getObjects());
      cmdHandler.run();
   }

   /**
    * Enabled state comes from canShowCommand and visibility from canRun of a new UnmarkDebug built
    * over the same selection that unmarkDebugNets uses.
    */
   protected void enableUnmarkDebugNets()
   {
      UnmarkDebug cmdHandler = new UnmarkDebug(m_projTab, getObjects());
      m_unmarkDebugNet.setEnabled(cmdHandler.canShowCommand());
      m_unmarkDebugNet.setVisible(cmdHandler.canRun());
   }

   /**
    * Collects target cores and ports from the selection. Each target port that has no occupied
    * channel and may be deleted is queued for removal; otherwise a port with vacant channels is
    * shrunk. Queued ports are removed in one call, and a warning then reports ports that still
    * have vacant channels.
    */
   private void removeUnconnected()
   {
      if (m_projTab.checkReadOnlyProject() && m_projTab.canDebug())
      {
         DebugCommands cmds = new DebugCommands();
         DebugCoreMgr mgr = m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist());
         
         // Ports of selected cores that have vacant channels are added to the port targets, so
         // selecting a core covers its partly empty ports.
         ArrayList<Selectable> extraPorts = new ArrayList<Selectable>();
         Collection<Selectable> arrCores = m_projTab.getSelection().findObjects(RDISelectableType.DEBUG_CORE);
         // A null core lookup is replaced by an empty list so the later contains and add calls
         // have a collection to work on.
         if (arrCores == null)
            arrCores = new ArrayList<Selectable>();
         else
         {
            for (Selectable sel : arrCores)
            {
               if (sel instanceof DebugCore)
               {
                  DebugCore core = (DebugCore)sel;
                  for (DebugPort port : core.getDebugPorts())
                  {
                     if (port.getVacantChannelCount(0) > 0)
                     {
                        extraPorts.add(port);
                     }
                  }
               }
            }
         }
         
         // Each selected port pulls in its owning core, so the core loop below visits that core.
         Collection<Selectable> arrPorts = m_projTab.getSelection().findObjects(RDISelectableType.DEBUG_PORT);
         for (Selectable sel : arrPorts)
         {
            if (sel instanceof DebugPort)
            {
               DebugPort port = (DebugPort)sel;
               DebugCore core = port.getDebugCore();
               if (!arrCores.contains(core))
                  arrCores.add(core);
            }
         }
         if (extraPorts.size() > 0)
         {
            for (Selectable sel : extraPorts)
            {
               arrPorts.add(sel);
            }
         }
         
         // A selected channel brings in its port and that port's core, so selecting a single
         // channel is enough to target its port.
         Collection<Selectable> arrChannels = m_projTab.getSelection().findObjects(RDISelectableType.DEBUG_CHANNEL);
         for (Selectable sel : arrChannels)
         {
            if (sel instanceof DebugChannel)
            {
               DebugChannel channel = (DebugChannel)sel;
               DebugPort port = channel.getDebugPort();
               if (!arrPorts.contains(port))
               {
                  arrPorts.add(port);
                  DebugCore core = port.getDebugCore();
                  if (!arrCores.contains(core))
                     arrCores.add(core);
               }
            }
         }
         
         ArrayList<DebugPort> removePorts = new ArrayList<DebugPort>();
         DebugPort unconnectedPort = null;
         int unconnectedPortCount = 0;
         if (mgr != null)
         {
            DebugCoreIter iter = mgr.createDebugCoreIter();
            while (iter.hasNext())
            {
               DebugCore core = iter.next();
               // HDL cores are never changed; with the root selected every other core qualifies,
               // otherwise only the collected cores do.
               if (!core.isFromHDL() && (m_rootSelected || arrCores.contains(core)) )
               {
                  DebugPortIter portIter = core.createPortIter();
                  while (portIter.hasNext())
                  {
                     DebugPort port = portIter.next();
                     if (!m_rootSelected && !arrPorts.contains(port))
                        continue;

                     int occupied = port.getOccupiedChannelCount(0);
                     int vacant = port.getVacantChannelCount(0);
                     
                     // A port is queued only if none of its channels is occupied and both the port
                     // and the manager allow removal; the manager's reasons go into a throwaway
                     // StringVector.
                     if (occupied == 0 && port.canDelete() && mgr.canRemoveDebugPorts(port, new StringVector()))
                     {
                        removePorts.add(port);
                     }
                     else
                     {
                        // Example: a port with 3 occupied and 5 vacant channels is set to width 3;
                        // a port with 0 occupied channels that could not be removed is set to its
                        // spec's minimum width.
                        if (vacant > 0)
                        {
                           // the port can't be removed, so shrink it to the number of
                           // connected channels, or to the port's minimum width if
                           // nothing is connected.
                           
                           cmds.setDebugPortWidth(m_projTab.getProject(), m_projTab.getDesign(), port, occupied > 0 ? occupied : port.getPortSpec().getMinWidth());
                        }
                     }
                  }
               }
            }
            // All queued ports are removed together in one call after the iteration over cores and
            // ports has finished.
            if (removePorts.size() > 0)
            {
               cmds.removeDebugPort(m_projTab.getProject(), m_projTab.getDesign(), removePorts);
            }
            
            
            // if there were unconnected ports, but they couldn't be removed, warn the user
            if (isUnconnectedPorts(arrCores))
            {
               // Recounts ports that still have vacant channels after the resizing and removal,
               // using the same core and port filters as the first pass; the last such port found
               // is kept for the message.
               iter = mgr.createDebugCoreIter();
               while (iter.hasNext())
               {
                  DebugCore core = iter.next();
                  if (!core.isFromHDL() && (m_rootSelected || arrCores.contains(core)) )
                  {
                     DebugPortIter portIter = core.createPortIter();
                     while (portIter.hasNext())
                     {
                        DebugPort port = portIter.next();
                        if (!m_rootSelected && !arrPorts.contains(port))
                           continue;

                        if (port.getVacantChannelCount(0) > 0)
                        {
                           unconnectedPort = port;
                           unconnectedPortCount++;
                        }
                     }
                  }
               }
               
               String msg = "";
               // A single leftover port is named by its hierarchical name in the current netlist,
               // and several are reported by count; for example, 3 ports give "from 3 Debug
               // Ports."
               if (unconnectedPortCount == 1)
               {
                  msg = "Could not remove unconnected Debug Channels from '" + unconnectedPort.getHierName(m_projTab.getProject().getCurrNetlist()) +
                        "'. ";
               }
               else if (unconnectedPortCount > 1)
               {
                  msg = "Could not remove unconnected Debug Channels from " + unconnectedPortCount + " Debug Ports. ";
               }
               // The first reason the manager gives for refusing to remove the last leftover port
               // is appended to the message.
               StringVector messages = new StringVector();
               if (unconnectedPort != null)
                  mgr.canRemoveDebugPorts(unconnectedPort, messages);
               if (messages.size() > 0)
                  msg += messages.createIter().next();
               
               // The warning dialog is shown only if some message text was built.
               if (!Strings.isEmpty(msg))
               {
                  HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Remove unconnected Debug Ports and Channels", JOptionPane.WARNING_MESSAGE);
               }
            }
         }
      }
   }

   /**
    * The item is enabled when any non-HDL core in the manager has a port with a vacant channel,
    * whatever the selection holds.
    */
   private void enableUnconnectedPorts()
   {
      m_removeUnConnected.setEnabled(isUnconnectedPorts());
   }

   private boolean isUnconnectedPorts()
   {
      DebugCoreMgr mgr = m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist());
      if (mgr != null)
      {
         DebugCoreIter iter = mgr.createDebugCoreIter();
         while (iter.hasNext())
         {
            DebugCore core = iter.next();
            if (core.isFromHDL())
               continue;
            DebugPortIter portIter = core.createPortIter();
            while (portIter.hasNext())
            {
               DebugPort port = portIter.next();
               if (port.getVacantChannelCount(0) > 0)
                  return true;
            }
         }
      }
      return false;
   }

   /**
    * Applies the same vacancy test as the no-argument version, but only to non-HDL cores contained
    * in the given collection; removeUnconnected uses it to decide whether to warn.
    */
   private boolean isUnconnectedPorts(Collection<Selectable> cores)
   {
      DebugCoreMgr mgr = m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist());
      if (mgr != null)
      {
         DebugCoreIter iter = mgr.createDebugCoreIter();
         while (iter.hasNext())
         {
            DebugCore core = iter.next();
            if (!core.isFromHDL() && cores.contains(core) )
            {
               DebugPortIter portIter = core.createPortIter();
               while (portIter.hasNext())
               {
                  DebugPort port = portIter.next();
                  if (port.getVacantChannelCount(0) > 0)
                     return true;
               }
            }
         }
      }
      return false;
   }

   /**
    * Looks up the handler by name at click time and runs it; if no handler is found, the click
    * does nothing.
    */
   private class CommandListener implements ActionListener
   {
      private CommandName m_cmd;

      CommandListener(CommandName cmd)
      {
         m_cmd = cmd;
      }

      public void actionPerformed(ActionEvent e)
      {
         CommandHandler handler = m_projTab.findCommand(m_cmd);
         if (handler != null)
         {
            handler.runCommand();
         }
      }
   }

   /**
    * Long task that lets ProgressDialog run disconnectDebugPorts with a fixed title and initial
    * status message, and reports itself as cancellable.
    */
   private class DisconnectDebugPortTask extends MsgLongTask
   {
      private static final String ms_status = "Disconnect Debug Port(s)...";

      public DisconnectDebugPortTask()
      {
      }

      public String getTaskTitle()
      {
         return "Disconnect Debug Port(s)";
      }

      public String getTaskInitialMessage()
      {
         return ms_status;
      }

      public boolean canCancelTask()
      {
         return true;
      }
      
      public void runTask() throws CommandFailedException
      {
         disconnectDebugPorts();
      }
   }
}
