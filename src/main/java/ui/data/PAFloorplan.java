/*
 * Binds a floorplan to a Design, which supplies its netlist, project, selection, highlight, part
 * and file sets. The constructor calls _init, which registers this object with the project, the
 * experiment manager, the selection, the highlight and the Tcl event broker. _init also registers
 * a second listener that queues most of its events for the selection manager and, before netlist
 * or placement database changes, waits for route workers. The DONT_TOUCH helpers read and write
 * that property through TclPropertyGuard, and assertCanTouch checks the nets on an object's pins
 * and ports. cleanup removes the second listener and the project and experiment registrations, and
 * drops the lazily built XDC register.
 */
package ui.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ui.data.ahier.AHElement;
import ui.data.ahier.AHInstTerm;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHTerminal;
import ui.data.common.Attr;
import ui.data.common.TclObject;
import ui.data.design.FileSet;
import ui.data.device.model.DeviceInfo;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.experiment.ExpMgr;
import ui.data.netlist.mesol.MathEngineSolution;
import ui.data.noc.NocHipConstrMgr;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.xgd.utils.XgdUtils;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.project.Design;
import ui.project.Project;

public class PAFloorplan extends Floorplan
{              
   private Design m_design;
   private String                      m_exportDir;
   private XdcConstrRegister           m_xdcRegister;
   private HTclEventListener           m_offEdtListener;
   /**
    * Null until isDataflowDesign first runs; after that it holds the design's answer for the rest
    * of this object's life.
    */
   private Boolean                     m_isDataflowDesign;

   /**
    * design must be non-null: its netlist is read before any field is set, and _init then uses
    * m_design through getProject and getDesign.
    */
   public PAFloorplan(long cPointer, Design design)
   {
      super(cPointer,design.getNetlist());
      m_design = design;
      _init();
   }
   
   /**
    * Pblocks are named by the superclass; every other element gets its hierarchical name from the
    * netlist.
    */
   public String getHierName(AHElement obj)
   {
      if (obj instanceof Pblock)
         return super.getHierName(obj);
      return getNetlist().getHierName(obj);   
   }
   
   public MathEngineSolution getMESolution()
   {
		NocHipConstrMgr mgr = getConstraintsHandler().getNocHIPConstrMgr();
		// A solution is returned only when a NoC HIP constraint manager exists and reports a NoC
		// device; otherwise the result is null.
		if (mgr != null && mgr.getNocDevice() != null)
			return mgr.getMEFloorplanSolution();
	  return null;
   }
   
   private void _init()
   {
      getProject().addEventListener(this);
      ExpMgr.sharedInstance().addEventListener(getProject(),this);
	  
      getSelection().addEventListener(this);
      getHighlight().addEventListener(this);
      m_exportDir = getProject().getDirectoryName();

      // Events registered here for this object arrive at handleTclEvent at the end of the class,
      // which passes them to the superclass.
      HTclEventBroker broker = HTclEventBroker.sharedInstance();
      broker.addListener(RDITclEventType.NETLIST_UPDATE,getProject(),this);
      broker.addListener(RDITclEventType.RPM_DELETE,getDesign(),this);
      broker.addListener(RDITclEventType.PLACE_INST_SITE_BEL,getDesign(),this);
      broker.addListener(RDITclEventType.PLACE_INST_TILE_BEL,getDesign(),this);

      // Defers selection updates and lets routing workers finish before netlist/place db changes
      m_offEdtListener = new HTclEventListener()
      {
         @Override
         public void handleTclEvent(HTclEvent event)
         {
            // Placement pre-change events skip the selection hand-off: for example, SIGNALS_UPDATE
            // is queued for the selection manager, but PLACEDB_MODIFY_PRE is not.
            boolean isPlaceDbPreEvent = event.getType().equals(RDITclEventType.PLACEDB_MODIFY_PRE);
            isPlaceDbPreEvent = isPlaceDbPreEvent || event.getType().equals(RDITclEventType.PLACE_STORAGE_MODIFY_PRE);
            if (!isPlaceDbPreEvent)
               HTclEventBroker.sharedInstance().handleLater(event, new HTclEventListener() {
                  public void handleTclEvent(HTclEvent event) {
                     ((PASelectionMgr)getSelection()).handleTclEvent( 
                          getDesign().getFloorplan(), event);
                  }
               });
            // Because && binds tighter than ||, this waits when a route API exists and the event
            // is either the before phase of NETLIST_UPDATE or any PLACEDB_MODIFY_PRE.
            if ((getRouteApi()!=null) && (event.isBefore() && event.getType().equals(RDITclEventType.NETLIST_UPDATE) || event.getType().equals(RDITclEventType.PLACEDB_MODIFY_PRE)))
               getRouteApi().waitForSwingWorkersToFinish();
        }
      };
      // Unlike the registrations of this object above, these pass false as the last argument;
      // PLACEDB_MODIFY_PRE is registered with a null source.
      broker.addListener(RDITclEventType.NETLIST_UPDATE,getProject(),m_offEdtListener,false);
      broker.addListener(RDITclEventType.SIGNALS_UPDATE,getDesign(),m_offEdtListener,false);
      broker.addListener(RDITclEventType.FLOORPLAN_PLACE,this,m_offEdtListener,false);
      broker.addListener(RDITclEventType.PLACEDB_MODIFY_PRE,null,m_offEdtListener,false);
      
      getPart().getCellTypes();
      XgdUtils.debug("PAFloorplan Instantiated");
   }

   public Project getProject()
   {
      return m_design != null ? m_design.getProject() : null;
   }
   
   public Design getDesign()
   {
      return m_design;
   }

    public boolean isDataflowDesign() {
        // Needs a design; once cached, later changes to the design's answer are not seen here.
        if (m_isDataflowDesign == null)
            m_isDataflowDesign = getDesign().isDataflowDesign();
        
        return m_isDataflowDesign;
    }

    public boolean isPinPlanningMode()                      { return getProject().isPinPlanningMode(); }
   public boolean isCurrentDesignElaborated()               { return getProject().isCurrentDesignElaborated(); }
   public String getExportDir()                              { return m_exportDir; }
   public void   setExportDir( String d )                   { m_exportDir = d; }
   public SelectionMgr getSelection()                       { return m_design != null ? m_design.getSelection() : null; }
   public Highlight getHighlight()                          { return m_design != null ? m_design.getHighlight() : null; }
   public FileSet getSrcSet()                               { return m_design != null ? m_design.getSrcSet() : null; }
   public boolean isStale()                                 { return m_design != null ? m_design.isStale() : false; }
   public DeviceInfo getPart()                              { return m_design != null ? m_design.getPart() : null; }
   public FileSet getConstrSet()                            { return m_design != null ? m_design.getConstrSet() : null; }

   public boolean isDontTouch(TclObject o)
   {
      boolean result = false;
      if (o != null)
      {
         TclPropertyGuard tcl = new TclPropertyGuard(getDesign());
         try
         {
            Attr attr = tcl.getProperty(o, "DONT_TOUCH");
            // Only a typed value equal to Boolean TRUE marks the object; any other value counts as
            // false.
            result = (Boolean.TRUE.equals(attr.getTypedValue()));
         }
         catch (TclPropertyGuard.CannotChangeContext cannotChangeContext)
         {
            result = true;       // safer for us if we fail
         }
      }

      return result;
   }

   /**
    * Returns true when a needed change was made, or when the set call failed but a re-read shows
    * the wanted value; no needed change returns false.
    */
   public boolean setDontTouch(TclObject o, boolean enable)
   {
      boolean changed = false;

      // The current value comes from isDontTouch, which reports true when its read fails, so a
      // request to enable then does nothing and returns false. Example: current false, enable
      // true, setProperty throws, re-read still false, so the result is false.
      if (isDontTouch(o) != enable)
      {
         TclPropertyGuard tcl = new TclPropertyGuard(getDesign());
         try
         {
            tcl.setProperty(o,"DONT_TOUCH",enable);
            changed = true;
         }
         catch (TclPropertyGuard.CannotChangeContext cannotChangeContext)
         {
            changed = (isDontTouch(o) == enable);
         }
      }

      return changed;
   }

   public boolean assertCanTouch(Object o,List<String> msg)
   {
      // A null list is replaced by a local one, so the boolean result still returns but the
      // messages are not seen by the caller; a list that is passed in is cleared first.
      if (msg == null)
         msg = new ArrayList<String> ();
      msg.clear();

      boolean retval = true;

      AHElement element = null;
      TclPropertyGuard tcl = new TclPropertyGuard(getDesign());
      try
      {
         Iterator<AHElement> i = getAllPinsAndPorts(o).iterator();
         // The loop stops at the first net found with DONT_TOUCH, so msg gets at most one net
         // message; an object with no pins or ports returns true.
         while (i.hasNext() && retval)
         {
            Attr attr = null;
            element = i.next();
            attr = tcl.getProperty((TclObject)element,"DONT_TOUCH");

            AHNet net = null;
            // Instance terminals find their net through the netlist; any other element is cast to
            // AHTerminal.
            if (element instanceof AHInstTerm)
               net = getNetlist().getNet((AHInstTerm)element);
            else
               net = ((AHTerminal)element).getNetAH();
            attr = (net != null) ? tcl.getProperty(net,"DONT_TOUCH") : null;
            if (attr != null && Boolean.TRUE.equals(attr.getTypedValue()))
            {
               msg.add("Net '" + net + "' is marked DONT_TOUCH (remove this property first)");
               retval = false;
            }
         }
      }
      catch (TclPropertyGuard.CannotChangeContext cannotChangeContext)
      {
         // element is the pin or port whose property read failed.
         msg.add("Cannot access properties for " + element);
         retval = false;
      }

      return retval;
   }

   @Override
   public void cleanup()
   {
       // The second listener is removed from every broker registration, and super.cleanup runs
       // last, after this class has released its own state.
       HTclEventBroker.sharedInstance().removeAllListeners(m_offEdtListener);

      getProject().removeEventListener(this);
      ExpMgr.sharedInstance().removeEventListener(getProject(),this);
      m_exportDir = null;
      if (m_xdcRegister != null) {
         m_xdcRegister.cleanup();
      }
      m_xdcRegister = null;
      XgdUtils.debug("PAFloorplan Disposed");
      super.cleanup();
   }

   public XdcConstrRegister getXdcConstrRegister()
   {
      // Built on first use; after cleanup sets it to null, a later call builds a new one.
      if (m_xdcRegister == null)
         m_xdcRegister = new XdcConstrRegister(this);
      return m_xdcRegister;
   }

    @Override
    public void handleTclEvent(HTclEvent event) {
        super.handleTclEvent(event);
    }
}
