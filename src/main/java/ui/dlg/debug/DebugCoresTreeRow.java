/*
 * Wraps one item of the debug model (a debug node, core, port, channel, net, bus, bus interface or
 * folder) as a tree-table row, and answers type queries, per-column display values and the row
 * label. The driver-name and driver-pin columns are looked up through the design's netlist on
 * first request and cached in fields, so later calls reuse the first nonempty result. Column 3 is
 * the only column setValueAt acts on: choosing a probe type for a probe port issues a port
 * configuration command. getSelectable maps nodes and cores to their instance, and returns any
 * other item unchanged.
 */
package ui.dlg.debug;

import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;

import ui.cmd.DebugCommands;
import ui.data.Selectable;
import ui.data.ahier.AHBus;
import ui.data.chipscope.DebugBusInterface;
import ui.data.chipscope.DebugChannel;
import ui.data.chipscope.DebugCore;
import ui.data.chipscope.DebugCoreMgr;
import ui.data.chipscope.DebugNode;
import ui.data.chipscope.DebugPort;
import ui.data.chipscope.DebugProbe;
import ui.data.chipscope.DebugProbeUtils;
import ui.data.common.HFolder;
import ui.data.netlist.Net;
import ui.project.Design;
import ui.utils.Strings;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

public class DebugCoresTreeRow extends HTreeTableRow {
   public static String Multiple = "(Multiple)";
   
   private Selectable      m_selectable;
   private Design          m_design;
   /**
    * Left empty unless the row is a probe port whose core is not from HDL; then it holds every
    * probe type except NONE.
    */
   DefaultComboBoxModel    m_comboModel;
   /**
    * Empty means not yet computed, so a lookup that yields an empty name is repeated on every
    * request for that column.
    */
   private String		   m_driverName = "";
   private String		   m_driverPinName = "";
   /**
    * When set, this probe's port type takes precedence over the port's own probe type in column 3.
    */
   private DebugProbe	   m_probe;
   /**
    * Read once from the debug core manager at construction; columns 4 and 5 show values only when
    * it is true.
    */
   private boolean		   m_isRPDesign;
   
   /** 
    * Create the row
    * @param model
    */
   public DebugCoresTreeRow(Design p, Selectable sel, HTreeTableModel model) {
      super(model);
      m_selectable = sel;
      m_design = p;
      // The manager is fetched for this design's netlist, and only its RP flag is kept.
      DebugCoreMgr mgr = m_design.getProject().getDebugCoreMgr(m_design.getNetlist());
      m_isRPDesign = mgr.isRPDesign();
      m_comboModel = new DefaultComboBoxModel<DebugPort.ProbeType>();
      if (sel instanceof DebugPort && ((DebugPort) sel).isProbe() && !((DebugPort) sel).getDebugCore().isFromHDL()) {
    	   // Fill it so can change which probe it is (replace functionality)
    	   for (DebugPort.ProbeType probeType : DebugPort.ProbeType.values())
    	      if (!probeType.equals(DebugPort.ProbeType.NONE))
    	         m_comboModel.addElement(probeType);
      }
   }
   
   /**
    * Set the DebugProbe. 
    * @param probe
    */
   public void setDebugProbe(DebugProbe probe) { m_probe = probe; }
   
   public boolean isDebugCore() {
      // A DebugNode answers by its own core flag rather than by its class.
      if (m_selectable instanceof DebugNode)
         return ((DebugNode) m_selectable).isDebugCore();
      
      return m_selectable instanceof DebugCore;
   }

   public boolean isDebugPort() {
      // A DebugNode is never reported as a port, and the channel, net and bus tests below exclude
      // nodes the same way.
      if (m_selectable instanceof DebugNode)
         return false;
      
      return m_selectable instanceof DebugPort;
   }

   public boolean isDebugChannel() {
      if (m_selectable instanceof DebugNode)
         return false;
      
      return m_selectable instanceof DebugChannel;
   }
   
   public boolean isFolder() {
      return m_selectable instanceof HFolder;
   }

   public boolean isNet() {
      if (m_selectable instanceof DebugNode)
         return false;
      
      return m_selectable instanceof Net;
   }
   
   public boolean isBus() {
      if (m_selectable instanceof DebugNode)
         return false;
      
      return m_selectable instanceof AHBus;
   }
   
   public boolean isDebugNode() {return m_selectable instanceof DebugNode;}

   /**
    * Return whether the selectable item is a DebugNode
    * in a Partition or not
    * @return true or false
    */
   public boolean isDebugNodeInRP() {
	   // Any row that is not a DebugNode is reported as outside a partition.
	   if(m_selectable instanceof DebugNode) {
		   DebugNode node = (DebugNode) m_selectable;
		   return node.isInRP();
	   }
	   
	   return false;
   }

   public boolean isBusInterface() {return m_selectable instanceof DebugBusInterface;}

   /**
    * Get column values as an Object
    * @param column index of column necessary
    * @return displayable object for the column or null
    */
   public Object getRowValueAt(int column) {
	  
      // Column 0 returns the row itself for the tree cell renderer; 1 is driver name, 2 driver
      // pin, 3 port type, 4 and 5 top RP instance and module names; any other index yields null.
      switch(column) {
      case 0: return this;
      case 1: // driver net name
      { if (Strings.isEmpty(m_driverName)) {
        	  
    	    // A channel resolves through its instance terminal's net and stays empty when that net
    	    // is null; a bus goes through DebugProbeUtils with true for the cell, where column 2
    	    // passes false for the pin; other row kinds stay empty.
    	    if (isDebugChannel()) {
    	      DebugChannel chan = (DebugChannel)m_selectable;
     		  Net net = chan.getInstTerm().getNet();
     		  if (net != null)
     			  m_driverName = m_design.getNetlist().getDriverNameForNet(net);
    	    } else if (isNet()) 
     		  m_driverName = m_design.getNetlist().getDriverNameForNet((Net)m_selectable);
    	    else if (isBus())
     		  m_driverName = DebugProbeUtils.getBusDriverCellOrPin(true, m_design, (AHBus)m_selectable);
          }
    	 return m_driverName;
      }
      case 2: // driver pin name
      { 
    	if (Strings.isEmpty(m_driverPinName)) {
         	  
     	      if (isDebugChannel()) {
      	        DebugChannel chan = (DebugChannel)m_selectable;
       		    Net net = chan.getInstTerm().getNet();
       		    if (net != null)
     			  m_driverPinName = m_design.getNetlist().getDriverPinNameForNet(net);
     	        } else if (isNet()) 
     		        m_driverPinName = m_design.getNetlist().getDriverPinNameForNet((Net)m_selectable);
     	       else if (isBus())
     		        m_driverPinName = DebugProbeUtils.getBusDriverCellOrPin(false, m_design, (AHBus)m_selectable);
           }
        return m_driverPinName;
       }
      case 3: {
 		  // Ports only - display type
   	        if (m_probe != null) {
  	        	  if (m_isRPDesign)
  		        	return m_probe.getPortType();
   	        	  else
  	        	    return m_probe.getPortType();
   	        }
   	        
    	    // With no probe set, only probe ports show their probe type; other ports and all other
    	    // row kinds show an empty string.
    	    if (!isDebugPort())
    		  return "";
 
    	    DebugPort port = (DebugPort)m_selectable;
    	    return port.isProbe() ? port.getProbeType() : "";
          } 
      case 4:
      case 5: {
        // The manager is fetched again here because the port and bus-interface lookups need it.
        DebugCoreMgr mgr = m_design.getProject().getDebugCoreMgr(m_design.getNetlist());
      	// Outside RP designs, for nodes not in a partition, and for other row kinds, both columns
      	// fall through to the empty string.
      	if (m_isRPDesign) {     	
		    if (isDebugNode()) {
	    	  DebugNode node = (DebugNode) m_selectable;
	    	  if (node.isInRP())
	    	    return (column == 4) ? node.getTopRPInstanceName() : node.getTopRPModuleName();
	      } else if (isDebugPort()) {
	    	  return (column == 4) ? mgr.getTopRPInstanceNameForPort((DebugPort)m_selectable) : 
	    		                     mgr.getTopRPModuleNameForPort((DebugPort)m_selectable); 
	      } else if (isBusInterface())
	    	  return (column == 4) ? mgr.getTopRPInstanceNameForBusInterface((DebugBusInterface)m_selectable): 
                                     mgr.getTopRPModuleNameForBusInterface((DebugBusInterface)m_selectable); 			      
      	}
	      return "";
      }	
      }
      return null; 
   }
   
   /**
    * Update modified data value at the given column
    * @param value
    * @param columnIndex
    */
   public void setValueAt(Object value, int columnIndex) {
      // Update any data that was altered
      switch(columnIndex) {
      case 3: {
    	// The value is ignored unless the row is a probe port and the value is a ProbeType.
    	if (!(m_selectable instanceof DebugPort))
           return;
    	DebugPort port = (DebugPort)m_selectable;
    	if (!port.isProbe())
    		return;
    	if (!(value instanceof DebugPort.ProbeType))
    		return;
    	// Modify the port type
    	ArrayList<String> configList = new ArrayList<String>();
    	// The command takes a key/value list; picking a probe type therefore sends ["PROBE_TYPE",
    	// <enum name>].
    	configList.add("PROBE_TYPE");
    	configList.add(((DebugPort.ProbeType)value).name());
    	DebugCommands cmds = new DebugCommands();
    	cmds.configDebugPort(m_design.getProject(), m_design, port, configList);
      }
      break;
      default: break;
      }
   }

   /**
    * Get the name for the row
    * @param showCount true if the name should include count information
    * @return String - name
    */
   public String getName(boolean showCount) {
      // Each row kind labels itself differently; for example, a port of width 8 with showCount
      // shows "name (8)", and a negative width or folder count is left out.
      String name = "";
      if (isDebugNode()) {         
         name = ((DebugNode) m_selectable).getDisplayName();
      } else if (isDebugChannel()) {
        DebugChannel chan = (DebugChannel)m_selectable;
        // To find out where this channel connects to down deep, we have to access the netlist.
        String netName = chan.getConnectedNetOrPinName(m_design.getNetlist());
        // A channel appends its connected net or pin name in parentheses only when the netlist
        // finds one.
        if (netName != null)
          name = chan.getDisplayName() + " (" + netName + ")";
        else
          name = chan.getDisplayName();
      } else if (isDebugPort()) {
         name = m_selectable.getName();
         DebugPort port = (DebugPort)m_selectable;
         int count = port.getWidth();
         if (showCount && count >= 0)
           name += " (" + count + ")";
      } else if (isFolder()) {
        name = m_selectable.getName();
        HFolder folder = (HFolder)m_selectable;
        int count = folder.getCount();
        if (showCount && count >= 0)
          name += " (" + count + ")";
      } else if (isBus()) {
    	AHBus bus = (AHBus)m_selectable;
    	name = m_design.getNetlist().getHierName(bus);
    	// A bus appends its bit count whenever counts are requested, with no check for negative
    	// values.
    	if (showCount)
    		name = name + " (" + bus.getBitCount() + ")";
      } else if (isNet()) {
    	name = m_design.getNetlist().getHierName((Net)m_selectable);
      } else if (isBusInterface()) {
    	  // A bus interface always shows its connected bus followed by its own name in
    	  // parentheses, whatever showCount is.
    	  name = ((DebugBusInterface)m_selectable).getConnectedBus() + " (" + m_selectable.getName() + ")";
      }
      return name;
   }
   
   /**
    * Return the instance of a debug node or debug core, otherwise the item associated with this row.
    * @return
    */
   public Selectable getSelectable() {
      // Nodes are handled first because isDebugCore is also true for core-flagged nodes, so the
      // DebugCore cast below is reached only for rows that are not nodes.
      if (m_selectable instanceof DebugNode)
         return ((DebugNode) m_selectable).getInstance();
      
      if (isDebugCore())
         return ((DebugCore) m_selectable).getInstance();
      
      return m_selectable;
   }

   /**
    * Return true if this is a header only entry with no associated object
    */
   public boolean isHeaderOnly() { return isFolder(); }
}
