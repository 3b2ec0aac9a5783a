/*
 * Represents one interface connection between interfaces in a block design, reading its endpoints,
 * monitors and broadcast interfaces from the native object through rsbi. Several queries walk the
 * net across hierarchy. They go inward from a hierarchical block's port to the connection on the
 * matching inner external interface, and outward from a non-root design's external port to the
 * connection on its block interface. allInterfaceConnections collects every connection reached and
 * feeds isConnected and getDriver. getDisplayType and getVlnv run their own walk and stop at the
 * first leaf block interface or root design port. Debug and simulation marks come from a native
 * option group.
 */
package ui.data.systembuilder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.AttrSpec;
import ui.data.common.OptGroup;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.rsbi;
import ui.frmwork.rsbcmdi;

/** This class represents a connection between two RSB interface objects (internal and/or external). */

public class RSBInterfaceConnection extends RSBBase implements Selectable, TclObject
{
   public RSBInterfaceConnection(long cPtr) {super(cPtr);}
   public long getBasePtr() {return rsbi.RSBInterfaceConnection_SWIGUpcast(m_cPtr);}
   public String getFullName() {return rsbi.RSBInterfaceConnection_getFullName(m_cPtr);}
   public RSBDesign getParent() {return new RSBDesign(rsbi.RSBInterfaceConnection_getParent(m_cPtr)); }
   
   public RSBBaseInterface getInterfaceA() {return RSBTypeFactory.getBaseInterface(rsbi.RSBInterfaceConnection_getBifA(m_cPtr));}
   public RSBBaseInterface getInterfaceB() {return RSBTypeFactory.getBaseInterface(rsbi.RSBInterfaceConnection_getBifB(m_cPtr));}
   /** Returns interface B if the given interface equals interface A, otherwise interface A */
   public RSBBaseInterface getOtherInterface(RSBBaseInterface aOrB) 
   {
      // Compares the argument with interface A using equals, so any argument not equal to A,
      // including an unrelated interface, yields A.
      return aOrB.equals(this.getInterfaceA()) ? this.getInterfaceB() : this.getInterfaceA(); 
   }
   
   
   /** Returns the number of monitor interfaces on this interface connection */
   public int getNumMonitors() {return (int)rsbi.RSBInterfaceConnection_getNumMonBifs(m_cPtr);}
   public int getNumBroadcastInterfaces() {return (int)rsbi.RSBInterfaceConnection_getNumBroadcastBifs(m_cPtr);}
   
   public RSBBaseInterfaceIter getMonitorIntfIter() {return new RSBBaseInterfaceIter(rsbi.RSBInterfaceConnection_createMonBifIter(m_cPtr), null);}
   public RSBBaseInterfaceIter getBroadcastIntfIter() {return new RSBBaseInterfaceIter(rsbi.RSBInterfaceConnection_createBroadcastBifIter(m_cPtr), null);}
   
   /** Returns a collection of all interfaces connected to this interface connection */
   public Collection<RSBBaseInterface> getInterfaces()
   {
      ArrayList<RSBBaseInterface> arr = new ArrayList<RSBBaseInterface>();
      // A and B are skipped when null, and monitor and broadcast interfaces follow in iterator
      // order, so the list reads A, B, monitors, then broadcasts.
      if (getInterfaceA() != null) arr.add(getInterfaceA());
      if (getInterfaceB() != null) arr.add(getInterfaceB());
      for (RSBBaseInterfaceIter iter = getMonitorIntfIter(); iter.hasNext(); )
         arr.add(iter.next());
      
      for (RSBBaseInterfaceIter iter = getBroadcastIntfIter(); iter.hasNext(); )
         arr.add(iter.next());
      
      return arr;
   }
   
   /** Returns all interface connections reachable from this interface connection
    *  across levels of hierarchy */
   public Collection<RSBInterfaceConnection> allInterfaceConnections()
   {
      // visited holds connections in the order they are dequeued. toVisit acts as a FIFO queue
      // here, because add appends and pop removes from the head, so the walk is breadth-first.
      Collection<RSBInterfaceConnection> visited = new ArrayList<RSBInterfaceConnection>();
      Deque<RSBInterfaceConnection> toVisit = new ArrayDeque<RSBInterfaceConnection>();
      
      toVisit.add(this);
      while (toVisit.size() > 0)
      {
         RSBInterfaceConnection conn = toVisit.pop();
         visited.add(conn);
         
         for (RSBBaseInterface port : conn.getInterfaces())
         {
            // Any interface that is not a block interface is cast to RSBExternalInterface, so the
            // walk expects every interface to be one of these two kinds.
            if (port instanceof RSBBlockInterface)
            {
               RSBBlockInterface blkPort = (RSBBlockInterface)port;
               // Follow the connection into the hierarchical block
               if (blkPort.getParent() instanceof RSBHierarchicalBlock)
               {
                  // Crossing inward: the hierarchical block's port maps to an external interface
                  // of the inner design, and the connection on that interface continues the net.
                  RSBInterfaceConnection connInHier = blkPort.getAssocExternalInterface().getInterfaceConnection();
                  if (connInHier != null && (! visited.contains(connInHier)))
                     toVisit.add(connInHier);
               }
            }
            else
            {
               RSBExternalInterface extPort = (RSBExternalInterface)port;
               // Follow the connection out of a non-root design
               if (! extPort.getParent().isRoot())
               {
                  // Crossing outward: an external port of a non-root design maps to the block
                  // interface that instantiates it in the parent design. Root design ports end the
                  // walk.
                  RSBInterfaceConnection connInHier = extPort.getAssocBlockInterface().getInterfaceConnection();
                  if (connInHier != null && (! visited.contains(connInHier)))
                     toVisit.add(connInHier);
               }
            }
         }
               
      }
      
      return visited;
   }
   
   /** Returns true if the given interface (regardless of whether it is external or not) is connected to this
    *  interface connection through any number of external connections */
   public boolean isConnected(RSBBaseInterface intf)
   {
      // Tests membership with contains, which relies on equals of the interface wrappers, across
      // every connection of the hierarchical net.
      for (RSBInterfaceConnection conn : this.allInterfaceConnections())
         if (conn.getInterfaces().contains(intf))
            return true;
      return false;
   }
   
   public boolean isHardenedConnection() {return rsbi.RSBInterfaceConnection_isHardenedConnection(m_cPtr);}
   
   
   /** Returns the display type of the first non-hierarchical block interface or root design
    *  port reached from this interface connection */
   public RSBBaseInterface.InterfaceDisplayType getDisplayType()
   {
      // Unlike allInterfaceConnections, this walk uses push, which adds to the head, so newly
      // found connections are visited first. The first leaf block port or root port decides the
      // result. For example, with A on hierarchical block H and B on leaf block L, A only pushes
      // H's inner connection, and then B returns L's display type without going inside.
      Deque<RSBInterfaceConnection> toVisit = new ArrayDeque<RSBInterfaceConnection>();
      toVisit.add(this);
      ArrayList<RSBInterfaceConnection> visited = new ArrayList<RSBInterfaceConnection>();
      while (toVisit.size() > 0)
      {
         RSBInterfaceConnection conn = toVisit.pop();
         visited.add(conn);
         for (RSBBaseInterface intf : conn.getInterfaces())
         {
            if (intf != null)
            {
            	if (intf instanceof RSBBlockInterface)
                {
                   RSBBlock parent = ((RSBBlockInterface)intf).getParent();
                   if (parent instanceof RSBHierarchicalBlock)
                   {
                      // Add inside connection
                      RSBInterfaceConnection insideBlk = ((RSBBlockInterface)intf).getAssocExternalInterface().getInterfaceConnection();
                      if (insideBlk != null && !visited.contains(insideBlk))
                         toVisit.push(insideBlk);
                   }
                   else
                      return intf.getDisplayInterfaceType(); // non-hierarchical block
                }
                else if (intf instanceof RSBExternalInterface)
                {
                   RSBDesign design = ((RSBExternalInterface)intf).getParent();
                   if (!design.isRoot())
                   {
                      // Add outside connection
                      RSBInterfaceConnection outsideBlk = ((RSBExternalInterface)intf).getAssocBlockInterface().getInterfaceConnection();
                      if (outsideBlk != null && !visited.contains(outsideBlk))
                         toVisit.push(outsideBlk);
                   }
                   else
                      return intf.getDisplayInterfaceType(); // port of the root design
                }
            }
         }
      }
      // Reached only when no leaf block interface or root design port is found anywhere on the
      // net.
      return RSBBaseInterface.InterfaceDisplayType.Generic;
   }
   
   public String getVlnv()
   {
      // Same traversal as getDisplayType, but it returns the abstraction definition VLNV of the
      // first leaf block interface or root design port.
      Deque<RSBInterfaceConnection> toVisit = new ArrayDeque<RSBInterfaceConnection>();
      toVisit.add(this);
      ArrayList<RSBInterfaceConnection> visited = new ArrayList<RSBInterfaceConnection>();
      while (toVisit.size() > 0)
      {
         RSBInterfaceConnection conn = toVisit.pop();
         visited.add(conn);
         for (RSBBaseInterface intf : conn.getInterfaces())
         {
            if (intf != null)
            {
            	  if (intf instanceof RSBBlockInterface)
                {
                   RSBBlock parent = ((RSBBlockInterface)intf).getParent();
                   if (parent instanceof RSBHierarchicalBlock)
                   {
                      // Add inside connection
                      RSBInterfaceConnection insideBlk = ((RSBBlockInterface)intf).getAssocExternalInterface().getInterfaceConnection();
                      if (insideBlk != null && !visited.contains(insideBlk))
                         toVisit.push(insideBlk);
                   }
                   else
                      return intf.getAbstractionDefinitionVLNV(); // non-hierarchical block
                }
                else if (intf instanceof RSBExternalInterface)
                {
                   RSBDesign design = ((RSBExternalInterface)intf).getParent();
                   if (!design.isRoot())
                   {
                      // Add outside connection
                      RSBInterfaceConnection outsideBlk = ((RSBExternalInterface)intf).getAssocBlockInterface().getInterfaceConnection();
                      if (outsideBlk != null && !visited.contains(outsideBlk))
                         toVisit.push(outsideBlk);
                   }
                   else
                      return intf.getAbstractionDefinitionVLNV(); // port of the root design
                }
            }
         }
      }
      // Fallback when the walk finds no leaf or root endpoint.
      return "Unknown";
   }
   
   public boolean isMarkDebug(boolean isObserve) {
	   boolean retVal = false;
	   // A zero pointer means no option group is available, and the result stays false.
	   long cPtr = rsbcmdi.HRSBTcCommands_getIntfNetOptions(this.getCPtr());
	   if (cPtr != 0) {
		   OptGroup grp = new OptGroup(cPtr, false);
		   String str = null;
		   AttrSpec spec;
		   // isObserve selects the DEBUG attribute, and otherwise MARK_DEBUG is read. A missing
		   // spec or an empty value leaves the result false.
		   if (isObserve) spec = grp.getSpec("HDL_ATTRIBUTE.DEBUG");
		   else spec = grp.getSpec("HDL_ATTRIBUTE.MARK_DEBUG");
		   if (spec != null) {
			   str = grp.getStringVal(spec);
		      // Only a case-insensitive match of "true" gives true, so "TRUE" counts while "1" or
		      // "yes" give false.
		      if (str != null && str.length() > 0)
		         retVal = (str.compareToIgnoreCase("true") == 0 ? true : false);
		   }
		   // The group was wrapped with ownership false, so its native object is released
		   // explicitly once the value has been read.
		   grp.deleteCObject();
	   }
      return retVal;
   }
   
   public boolean isMarkSim() {
	   boolean retVal = false;
	   long cPtr = rsbcmdi.HRSBTcCommands_getIntfNetOptions(this.getCPtr());
	   if (cPtr != 0) {
		   OptGroup grp = new OptGroup(cPtr, false);
		   String str = null;
	      // Same lookup as isMarkDebug, reading the SIM_ATTRIBUTE.MARK_SIM option instead.
	      AttrSpec spec = grp.getSpec("SIM_ATTRIBUTE.MARK_SIM");
	      if (spec != null) {
	    	  str = grp.getStringVal(spec);
		      if (str != null && str.length() > 0)
		         retVal = (str.compareToIgnoreCase("true") == 0 ? true : false);
	      }
	      grp.deleteCObject();
	   }
      return retVal;
   }
   
   public RSBBaseInterface getDriver()
   {
      // Scans every connection of the hierarchical net. The first one whose chosen endpoint is a
      // root design port or a leaf block interface wins, and null means none qualified.
      for (RSBInterfaceConnection intf : allInterfaceConnections())
      {
         RSBBaseInterface driver = intf.getInterfaceA();
         // Takes interface A unless it is absent or in an input mode, then falls back to B. For
         // example, A in SLAVE and B in MASTER selects B, and B is taken even when it is also an
         // input.
         if (driver == null || driver.getMode().isInput())
            driver = intf.getInterfaceB();
         
         if (driver != null)
         {
            if (driver instanceof RSBExternalInterface)
            {
               // External ports of non-root designs are passed over, because the net continues in
               // the parent design, which allInterfaceConnections also reaches.
               if (((RSBExternalInterface)driver).getParent().isRoot())
                  return driver;
            }
            else
            {
               RSBBlockInterface blkIntf = (RSBBlockInterface)driver; 
               if (! (blkIntf.getParent() instanceof RSBHierarchicalBlock))
                  return driver;
            }
         }
      }
      return null;
   }
   
   public RSBBlock getDriverBlock()
   {
      this.getInterfaceA();
      ArrayList<RSBBaseInterface> arr = new ArrayList<RSBBaseInterface>();
      arr.add(getInterfaceA());
      arr.add(getInterfaceB());
      for (RSBBaseInterface intf : arr)
      {
         // Only this connection's own two endpoints are checked, A before B, and the first
         // non-null, non-input one names the block. For an external port that block is the parent
         // of the port's design; otherwise it is the interface's own parent block.
         if (! (null == intf) && ! intf.getMode().isInput())
            return (intf instanceof RSBExternalInterface) ? ((RSBExternalInterface)intf).getParent().getParent() : ((RSBBlockInterface)intf).getParent();
      }
      return null;
   }
   
   /**TclObject interface*/
   public TclAny getTclAny() {TclAny any = new TclAny(); rsbi.getTclAnyForBifConn(getCPtr(), any.getCPtr()); return any;}
   
   /** Selectable and TclObject interface requirements */
   public String getSelectableName(Object contextObj) {return this.getName(); }
   public SelectableType getObjectType() {return PASelectableType.RSB_INTERFACE_CONN;}
   public String getTypeName() {return this.getObjectType().getName();}
   /**
    * Returns empty text whether or not html is requested.
    */
   public String getInfo(boolean html) {return "";}
   public String toString() {return getName();}
   /**
    * Names the Tcl command that fetches objects of this type.
    */
   public String getTclCommand() { return "get_bd_intf_nets";}
}
