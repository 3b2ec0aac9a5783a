/*
 * Turns the selected block ports and interfaces into external ports or interfaces of the
 * system-builder root design. It then lines each new external port up with the block pin it now
 * connects to. run first filters the selection: a pin owned by an IP stops the whole command, and
 * objects that cannot be made external are skipped. A long task then records the root design's
 * external ports and interfaces, calls makeExternal, and takes the difference to find what was
 * added. runTask starts a source command and endTask finishes it, and endTask also aligns each new
 * port with its pin.
 */
package ui.views.cmdhandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import ui.cmd.CommandsProcessor;
import ui.cmd.RSBCommands;
import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBasePort;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBlockPort;
import ui.data.systembuilder.RSBDesign;
import ui.data.systembuilder.RSBExternalInterface;
import ui.data.systembuilder.RSBExternalPort;
import ui.data.systembuilder.RSBPortDirection;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.swing.HOptionPane;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.SystemBuilderView;
import ui.views.systembuilder.SystemTab;

/**
 * Command Handler for AutoConnectPort Command
 * 
 */

public class AutoConnectPort extends ProjectCommandHandler {

	//instance variables
	private SystemTab m_systemTab;
	
	/**
	 * The tab is kept again as a SystemTab so that getSelection, getSystem and getWorkspace can be
	 * reached without a cast.
	 */
	public AutoConnectPort(SystemTab tab) {
		super(tab);
		
		//setup instance variables
		m_systemTab = tab;
		
	}
	@Override
	public boolean canShow() {
		return true;
	}
	
    /**
     * Enabled when canMakeExternal accepts the filtered selection as a whole; run still checks
     * each object on its own and skips any it rejects.
     */
    protected boolean canRun() {
        return RSBCommands.canMakeExternal(getObjects());
    }
    
    /**
     * Keeps only blocks, hierarchical blocks, block ports and block interfaces from the current
     * selection; any other selected kinds are ignored.
     */
    private Collection<Selectable> getObjects() {
        PASelectableType[] types = { PASelectableType.RSB_BLOCK, PASelectableType.RSB_HIERBLOCK, PASelectableType.RSB_BLOCK_PORT, PASelectableType.RSB_BLOCK_INTERFACE };
        return m_systemTab.getSelection().findObjects(types);
    }
	
	@Override
	public String getHandlerName() {
		return "AutoConnectPort";
	 }
	
	/**
	 * Looks at every selected object, not only the filtered types. It keeps block ports that have
	 * no first net or are not inputs, and block interfaces that have no interface connection.
	 */
	private Collection<Selectable> getUnconnectedPins() {
		ArrayList<Selectable> arr = new ArrayList<Selectable>();
		for (Selectable sel : m_systemTab.getSelection().getAllSelectedObjects()) {
			if (sel instanceof RSBBlockPort) {
				RSBBlockPort port = (RSBBlockPort) sel;
				if (port.getFirstNet() == null || !port.getDirection().equals(RSBPortDirection.INPUT)) {
					arr.add(sel);
				}
			} else if (sel instanceof RSBBlockInterface) {
				RSBBlockInterface intf = (RSBBlockInterface) sel;
				if (intf.getInterfaceConnection() == null) {
					arr.add(sel);
				}
			}
		}
		return arr;
	}
	
	  protected void run() {
	        // When checkReadOnly returns false, the command ends before anything is changed.
	        if (!((SystemTab) m_systemTab).checkReadOnly())
	            return;
	        Collection<Selectable> col = new ArrayList<Selectable>();
	        // A single pin on an IP block aborts the whole command after its message, even when
	        // other selected objects are valid. Objects that canMakeExternal rejects one at a time
	        // are dropped silently.
	        for (Selectable sel: getObjects()) {
	        	if (!checkForAppCore(sel)) {
	        		return;
	        	}
	        	if (!RSBCommands.canMakeExternal(Collections.singletonList(sel))) {
	        		continue;
	        	}
	        	col.add(sel);
	        } 
	        // These lists are final because the anonymous task fills them in runTask and reads
	        // newPorts later in endTask.
	        final ArrayList<RSBBase> existingPorts = new ArrayList<RSBBase>();
	        final ArrayList<RSBBase> newPorts = new ArrayList<RSBBase>();
	        LongTask task = new LongTask() {
	            public String getTaskTitle() {
	                StringBuilder sb = new StringBuilder();
	                sb.append("Create External Connection");
	                return sb.toString();
	            }

	            public String getTaskInitialMessage() {
	                return "Creating external connection...";
	            }

	            public boolean canCancelTask() {
	                return false;
	            }

	            public void runTask() throws CommandFailedException {
	                // Starts a source command here; endTask closes it with finishSourceCommand.
	                CommandsProcessor.sharedInstance().startSourceCommand();
	                existingPorts.addAll(m_systemTab.getSystem().getRootDesign().getExternalPorts());
	                existingPorts.addAll(m_systemTab.getSystem().getRootDesign().getExternalInterfaces());
	                RSBCommands.makeExternal(m_project, m_systemTab.getSystem(), col);
	                // Example: if the root design had external ports A and B, and after
	                // makeExternal has A, B, C and D, removeAll leaves newPorts holding only C and
	                // D.
	                newPorts.addAll(m_systemTab.getSystem().getRootDesign().getExternalPorts());
	                newPorts.addAll(m_systemTab.getSystem().getRootDesign().getExternalInterfaces());
	                newPorts.removeAll(existingPorts);
	            }

	            public void endTask(int state) {
	                Selectable pin;
	                CommandsProcessor.sharedInstance().finishSourceCommand();
	                m_systemTab.getWorkspace().openViewsPostLoad();
	                // Each new object is resolved to the pin at the other end of its connection,
	                // and the two are aligned only when they show in the same view.
	                for (RSBBase sel: newPorts) {
	                	SystemBuilderView selView = getSystemBuilderView((Selectable) sel);
	                	pin = null;
	                	if (sel instanceof RSBExternalPort) {
		                	RSBExternalPort port = (RSBExternalPort) sel; 
		                	// An external port without a net has no partner pin, so there is
		                	// nothing to align.
		                	if (port.getFirstNet() == null) {
		                		continue;
		                	}
		                	// For an input external port, the pin is the first other port on its
		                	// net. For any other direction, the pin is the net's source port.
		                	// Example: a net holding [ext, blk.p] gives blk.p.
		                	if (port.getDirection().equals(RSBPortDirection.INPUT)) {
		                		for (RSBBasePort other: port.getFirstNet().getPorts()) {
		                			if (!other.equals(port)) {
		                				pin = (Selectable) other;
		                				break;
		                			}
		                		}
		                	} else {
		                		pin = (Selectable) port.getFirstNet().getSrcPortVec().getPort();
		                	}
	                	} else if (sel instanceof RSBExternalInterface) {
	                		RSBExternalInterface intf = (RSBExternalInterface) sel;
// An interface connection has two ends; the pin is whichever end is not this external interface.
;	                		if (intf.equals(intf.getInterfaceConnection().getInterfaceA())) {
	                			pin = intf.getInterfaceConnection().getInterfaceB();
	                		} else {
	                			pin = intf.getInterfaceConnection().getInterfaceA();
	                		}
	                	}
	                	SystemBuilderView pinView = getSystemBuilderView(pin);
	                	// pin stays null if the loop found no other port, and getSystemBuilderView
	                	// then returns null, so alignment is skipped.
	                	if (selView != null && pinView != null && selView == pinView) {
	                		selView.alignExternalPortAndPin(sel, pin);
	                	}
	                }
	                
	            }

	            public boolean isIndeterminate() {
	                return true;
	            }

	            public boolean showProgressBarImmediately() {
	                return false;
	            }
	        };
	        ProgressDialog dlg = new ProgressDialog(m_systemTab.getTopLevelFrame(), task);
	        dlg.startLongTask();
	    }
	  
	  /**
	   * Block ports and interfaces map to their block's parent design, and external ports and
	   * interfaces map to their own parent design. Any other type, including null, gives null.
	   */
	  private SystemBuilderView getSystemBuilderView(Selectable newPort) {
          RSBDesign parent;
		  if (newPort instanceof RSBBlockPort) {
			  parent = ((RSBBlockPort) newPort).getParent().getParent();
		  } else if (newPort instanceof RSBBlockInterface) {
              parent = ((RSBBlockInterface) newPort).getParent().getParent();
  	  } else if (newPort instanceof RSBExternalInterface) {
              parent = ((RSBExternalInterface) newPort).getParent();
	  } else if (newPort instanceof RSBExternalPort) {
          parent = ((RSBExternalPort) newPort).getParent();
		} else {
	  		return null;
	  	}
	  	return m_systemTab.getWorkspace().getSystemBuilderView(parent);
	  }
	  
		 /**
		  * Returns true for anything that is not a block port or block interface. Otherwise it
		  * shows a dialog and returns false when isPartofAppCore reports the owning block.
		  */
		 public boolean checkForAppCore(Selectable sel) {
			 String msg = "";
			 RSBBlock block;
			 String fullName;
			 if (sel instanceof RSBBlockPort) {
				 block = ((RSBBlockPort) sel).getParent();
				 fullName = ((RSBBlockPort) sel).getFullName();
			 } else if (sel instanceof RSBBlockInterface) {
				 block = ((RSBBlockInterface) sel).getParent();
				 fullName = ((RSBBlockInterface) sel).getFullName();
			 } else {
				 return true;
			 }
			 if (m_systemTab.getSystem().isPartofAppCore(block)) {
		     	 msg = "Unable to connect pin '" + fullName + "' as it is part of an IP."; 
			 }
			 // msg is non-empty only when the app-core check above set it.
			 if (msg.length() > 0) {
		     	  HOptionPane.showMessageDialog(m_systemTab.getMainWindow(),
			                    msg,
			                    "Connect Pin",
			                    2);
		    	  return false;
		     }
         	 return true;
		 }

}
