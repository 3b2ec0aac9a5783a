/*
 * Runs as a long message task after items are dropped onto a row of the debug cores list. It
 * filters the dropped items, then marks them as debug nets when the target is a folder, bus or
 * net, or connects them to the target channel or port, disconnecting selected channels and ports
 * along the way. runTask opens a source command that endTask closes. endTask also shows the
 * filtered-nets warning whenever filtering filled the summary. Progress steps through 40, 60 and
 * 90 percent; after a connect, the dropped nets are found again by hierarchical name and added to
 * the selection on the Swing event thread.
 */
package ui.dlg.debug;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.cmd.DebugCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHNet;
import ui.data.chipscope.DebugChannel;
import ui.data.chipscope.DebugPort;
import ui.data.common.HFolder;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Design;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * This is a task that runs when the user drops nets onto an item
 * in the Debug Cores List.
 */
public class DebugDropTask extends MsgLongTask {
   private ProjectTab                m_projTab;
   private Collection<Selectable>    m_sels;
   private Component                 m_parent;
   /**
    * Filled by FilteredNetsWarningDialog.filteredNets during runTask and read by endTask to decide
    * whether to show the warning dialog.
    */
   private StringVector              m_summary = new StringVector();
   private StringVector              m_details = new StringVector();
   /**
    * Set whenever a cancel check stops runTask early.
    */
   private boolean                   m_cancelled = false;
   private Selectable                m_dropTarget; // item the nets were dropped onto
   /**
    * Used only when it is a DebugCoresTreePanel, to prune channels whose ports were disconnected.
    */
   private Component                 m_debugPanel;
        
   public DebugDropTask(ProjectTab projectTab, Collection<Selectable> col, Selectable dropTarget, Component parent, Component debugPanel) {
      super(projectTab);
      
      m_projTab = projectTab;
      m_sels = col;
      m_parent = parent;
      m_dropTarget = dropTarget;
      m_debugPanel = debugPanel;
   }

   @Override
   public String getTaskTitle() {return "Filtering Net";}

   /**
    * One item gives "Filtering net for 1 net..." and two give "Filtering net for 2 nets...".
    */
   @Override
   public String getTaskInitialMessage() {return "Filtering net for " + m_sels.size() + " net" + (m_sels.size() > 1 ? "s..." : "...");}

   @Override
   public boolean canCancelTask() {return false;}

   @Override
   public void runTask() throws CommandFailedException
   {
      // The tab's own design is preferred; the project's current design is the fallback.
      Design design = m_projTab.getDesign() != null ? m_projTab.getDesign() : m_projTab.getProject().getCurrentDesign();
      TaskStatus s = CommandsProcessor.getTaskStatus();
      s.setDeterminate(false);
  	  
      // Paired with finishSourceCommand in endTask.
      CommandsProcessor.sharedInstance().startSourceCommand();
      // If any nets are filtered then dialog with the list appears. Filtered nets don't appear in the list.
      Collection<Selectable> filtered = FilteredNetsWarningDialog.filteredNets(m_projTab.getProject(), design, m_sels, m_summary, m_details);
      // Instance terminals are appended to the result without being filtered.
      for (Selectable sel : m_sels) {
	     if (sel instanceof InstTerm)
		   filtered.add(sel);  // don't filter
      }		
      s.changePercentComplete(40.0);
     
      DebugCommands cmds = new DebugCommands();
      // For a channel or port target, every selected channel that still probes a net or instance
      // terminal is disconnected before the new connection is made.
      if (m_dropTarget instanceof DebugChannel || m_dropTarget instanceof DebugPort) {
      		Collection<Selectable> arr = m_projTab.getSelection().findObjects(RDISelectableType.DEBUG_CHANNEL);
        	s.setDeterminate(true);
        	for (Selectable sel : arr) {
        		if (s.isCanceled()) {
        			m_cancelled = true;
        			s.setDeterminate(false);
        			return;
        		}
        		if (sel instanceof DebugChannel) {
        			DebugChannel chan = (DebugChannel)sel;
        			if (chan.getProbedNet() != null || chan.getProbedInstTerm() != null)
        				cmds.disconnectDebugPort(m_projTab.getProject(), design, chan);
        		}
            }         	
      }	
      s.changePercentComplete(60.0);
      if (filtered.size() > 0) {
          // Nets dropped onto a folder, bus or net are marked as debug nets;
          // nets dropped onto a channel or port are connected to it
    	  boolean selectNets = false;
    	  // Names are captured before any command runs so the nets can be looked up again for
    	  // selection; only Net items are named, so instance terminals are never reselected.
    	  ArrayList<String> nets = new ArrayList<String>();
    	  for (Selectable obj : filtered) {
    		  if (obj instanceof Net) {
    		    Net net = (Net)obj;
    		    nets.add(m_projTab.getNetlist().getHierName(net));
    		  }
    	  }
    	  
          if (m_dropTarget instanceof HFolder ||
              m_dropTarget instanceof AHBus || m_dropTarget instanceof Net) {
                // Mark the nets as debug nets
                cmds.markDebugNets(m_projTab.getProject(), design, filtered, true);
                if (m_debugPanel != null && m_debugPanel instanceof DebugCoresTreePanel) {
                	// Disconnect the selected debug ports and the still connected selected channels
                	Collection<Selectable> arrPorts = m_projTab.getSelection().findObjects(RDISelectableType.DEBUG_PORT);
                	Collection<Selectable> arr = m_projTab.getSelection().findObjects(RDISelectableType.DEBUG_CHANNEL);
                	for (Selectable sel : arrPorts) {
                		if (s.isCanceled()) {
                			m_cancelled = true;
                			s.setDeterminate(false);
                			return;
                		}
                		if (sel instanceof DebugPort) {
                			DebugPort port = (DebugPort)sel;
                			cmds.disconnectDebugPort(m_projTab.getProject(), design, port);
                			arr = ((DebugCoresTreePanel)m_debugPanel).removedDisconnected(arr, port);
                		}
                	}
                	
                	for (Selectable sel : arr) {
                		if (s.isCanceled()) {
                			m_cancelled = true;
                			s.setDeterminate(false);
                			return;
                		}
                		if (sel instanceof DebugChannel) {
                			DebugChannel chan = (DebugChannel)sel;
                			if (chan.getProbedNet() != null || chan.getProbedInstTerm() != null)
                				cmds.disconnectDebugPort(m_projTab.getProject(), design, chan);
                		}
                	}
                }
          } else if (m_dropTarget instanceof DebugChannel) {
            DebugChannel chan = (DebugChannel)m_dropTarget;
            cmds.connectDebugPort(m_projTab.getProject(), design, chan, filtered);
            selectNets = true;
          } else if (m_dropTarget instanceof DebugPort) {
              DebugPort port = (DebugPort)m_dropTarget;
              cmds.connectDebugPort(m_projTab.getProject(), design, port, filtered);
              selectNets = true;
          }
          // The mark and connect commands themselves are not interrupted; cancellation is checked
          // only after they finish.
          if (s.isCanceled()) {
      			m_cancelled = true;
      			s.setDeterminate(false);
      			return;
      		}
          s.changePercentComplete(90.0);

          // Only channel and port targets set this flag, so marking debug nets leaves the
          // selection unchanged.
          if (selectNets) {
              // Select the nets
              ArrayList<AHNet> foundNets = new ArrayList<AHNet>();
              for (String str : nets) {
      		       AHNet net = m_projTab.getNetlist().findNet(str);
      		       if (net != null) 
      		    	 foundNets.add(net);
      	       }
              if (foundNets.size() > 0) {
     	         // Waits for the netlist view to finish expanding before queuing the selection
     	         // change on the event thread, with this task as the change source.
     	         m_projTab.getNetlistView().waitForExpansion();
     	         SwingUtilities.invokeLater(() -> {
     	        	 m_projTab.getSelection().addAll(foundNets.iterator(), this);
     	         });             	       
              }
          } 
       } 
      // Normal completion resets the indicator here; each cancel path resets it before returning.
      s.setDeterminate(false);
      }
   
   /**
    * Return the nets dropped.
    * @return
    */
   public Collection<Selectable> getSelectables() {return m_sels;}
   
   public void endTask(int state)
   {
      CommandsProcessor.sharedInstance().finishSourceCommand();
      // A nonempty summary means filtering removed some items, so the user is shown which ones and
      // why.
      if (m_summary.size() > 0) {
         FilteredNetsWarningDialog dlg = new FilteredNetsWarningDialog(m_parent);
         dlg.initFilteredNets(m_summary, m_details);
         dlg.showDialog();
      }
   }
}
