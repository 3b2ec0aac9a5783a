/*
 * Keeps two kinds of highlight for design objects: the normal highlights held by the base
 * Highlight class, and a separate map of leaf-cell (primitive) colors that getHighlightIcon
 * consults as a fallback. As a Tcl event listener, it drops highlights when the objects behind
 * them are deleted, unloaded or replaced, mostly acting in the phase that isBefore() reports. The
 * add, remove and query methods for Tcl events read an object vector from data slot 0 and a color
 * from slot 1, resolve each object in the current design, and turn terminals into their signals
 * and pblocks into their rectangles. In the other direction, when
 * ParamMgr.echoMarkHighlightCommands() is on, UI highlight actions are sent as Tcl selection
 * commands in batches of 100, with a prompt above 1000 objects and a direct add as the fallback.
 * registerWithTclEvents must be paired with unregisterForTclEvents or cleanup.
 */
package ui.data;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

import ui.data.chipscope.DebugCoreIter;
import ui.data.chipscope.DebugCoreVector;
import ui.data.chipscope.DebugPortIter;
import ui.data.chipscope.DebugPortVector;
import ui.data.common.ParamMgr;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.netlist.Terminal;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalBusBit;
import ui.data.signal.SignalBusIter;
import ui.data.signal.SignalBusVector;
import ui.data.signal.SignalInterface;
import ui.data.signal.SignalIter;
import ui.data.signal.SignalVector;
import ui.data.systembuilder.RSBBaseVector;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.ProgressDialog;
import ui.frank.model.FrankSelectableType;
import ui.frmwork.HTclAnyIter;
import ui.frmwork.HTclAnyVector;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.selectioni;
import ui.icon.HColorBorderIcon;
import ui.menu.PrimitivesMenu;
import ui.project.Design;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.HighlightColor;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

/*
 * This class maintains the highlight information for the design. A
 * highlight holds the color and a list of objects in the presentation layer
 */
public class PAHighlight extends Highlight implements HTclEventListener {
    
    // Colors of highlighted leaf cells (primitives), keyed by object.
    private HashMap<Selectable, Color> m_primitivesColorMap = new HashMap<Selectable, Color>(128);
    
    /**
     * Registers this highlight as a listener for the Tcl events of the design.
     * 
     * @param d
     *            the design for which this class is used
     */
     public void registerWithTclEvents(Design d) {
        // Each subscription is keyed on the object that raises the event: signal, RPM and
        // design-mode events on the design, the IP catalog event on the project's IP manager, and
        // timing, analysis, clock and debug events on the floorplan. handleTclEvent then receives
        // all of them through this one listener.
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        broker.addListener(RDITclEventType.SIGNAL_DELETE, d, this);
        broker.addListener(RDITclEventType.SIGNAL_BUS_BIT_DELETE, d, this);
        broker.addListener(RDITclEventType.SIGNAL_BUS_DELETE, d, this);
        broker.addListener(RDITclEventType.SIGNAL_INTERFACE_DELETE, d, this);
        broker.addListener(RDITclEventType.SIGNALS_UPDATE, d, this);
        broker.addListener(RDITclEventType.RPM_DELETE, d, this);
        broker.addListener(RDITclEventType.PROJ_DESIGN_MODE_SET, d, this);
        broker.addListener(RDITclEventType.CREATE_IP_CATALOG, d.getProject().getIPMgr(), this);
        broker.addListener(RDITclEventType.TIMING_RESULTS_UNLOAD, d.getFloorplan(), this);
        broker.addListener(RDITclEventType.DESIGN_ANALYSIS_RESULT_DELETED, d.getFloorplan(), this);
        broker.addListener(RDITclEventType.QOR_SUGGESTIONS_RESULT_DELETED, d.getFloorplan(), this);
        broker.addListener(RDITclEventType.CLOCK_UTILIZATION_RESULT_DELETED, d.getFloorplan(), this);
        broker.addListener(RDITclEventType.DEBUG_CORE_DELETE, d.getFloorplan(), this);
        broker.addListener(RDITclEventType.DEBUG_PORT_DELETE, d.getFloorplan(), this);
        
        // The system-builder removal event is subscribed only when the design has a system,
        // because there is no other object to key it on.
        if (d.getSystem() != null) {
            broker.addListener(RDITclEventType.RSB_REMOVE_OBJECT, d.getSystem(), this);
        }
    }

     /**
      * Removes this highlight from all Tcl event listeners.
      */
    public void unregisterForTclEvents() {
        // One call drops every subscription that registerWithTclEvents made for this listener,
        // whatever source each was keyed on.
        HTclEventBroker.sharedInstance().removeAllListeners(this);
    }

    /**
     * Remove the leaf cell color of the specified <code>Selectable</code>.
     * 
     * @param s
     *            the <code>Selectable</code> to remove.
     */
    public void removePrimitivesColor(Selectable s) {
        // This only touches the leaf-cell map. A normal highlight on the same object stays in the
        // base class until it is removed there.
        m_primitivesColorMap.remove(s);
    }

    /**
     * Override base class. Removes all <code>Selectable</code>s with the
     * given color, including leaf cell colors.
     * 
     * @param c
     *            the <code>Color</code> of the highlight to remove.
     */
    @Override
    public void remove(Color c) {
        // Leaf-cell colors are cleared before the base removal. After the call, no object keeps
        // color c in either store.
        removePrimitivesColor(c);
        super.remove(c);
    }

    /**
     * Returns null when the object has no leaf-cell color. getHighlightIcon relies on that null to
     * mean there is no fallback color.
     */
    public Color getPrimitivesColor(Selectable m) {
        return m_primitivesColorMap.get(m);
    }

    public HashMap<Selectable, Color> getPrimitivesColorMap() {
        // Returns the live map itself, so anything a caller puts into it or removes from it
        // changes this highlight's state directly.
        return m_primitivesColorMap;
    }

    public void setPrimitivesColor(Selectable m, Color c) {
        // The map keeps one color per object, so this replaces any earlier leaf-cell color for m.
        m_primitivesColorMap.put(m, c);
    }

    private void removePrimitivesColor(Color color) {
        // The loop runs over a copy of the keys because removing entries from a HashMap while
        // iterating its own key set would throw ConcurrentModificationException.
        Collection<Selectable> keySet = new ArrayList<Selectable>(m_primitivesColorMap.keySet());   //make a copy of keys
        for (Selectable key : keySet) {
            Color c = m_primitivesColorMap.get(key);
            // Colors are compared with equals, so any Color with the same RGBA value matches, not
            // only the same instance.
            if (c.equals(color)) {
                m_primitivesColorMap.remove(key);
            }
        }
    }

    /**
     * Override base class. Remove all <code>Selectable</code>s from any
     * highlight, including leaf cell colors.
     */
    @Override
    public void removeAll() {
        // Leaf-cell colors are cleared first, so a full unhighlight leaves no leaf-cell color
        // behind alongside the base-class removal.
        m_primitivesColorMap.clear();
        super.removeAll();
    }

    /**
     * Get an icon for this Object. If the <code>Selectable</code> is not
     * highlighted and not marked, then return <code>null</code>.
     * A modified Icon is created whose color is set to the color of the
     * highlight.
     * 
     * @param s
     *            the <code>Selectable</code> to check for highlights.
     * @param normalIcon
     *            the normal icon that would be used if this <code>Selectable</code>
     *            was not set.
     * @param isMarked
     *            true if the icon should be marked, false otherwise.
     * @param markerColor
     *            the color used for the mark if isMarked is true.
     * @return an icon if there was a highlight or mark.
     */
   
    public Icon getHighlightIcon(Selectable s, Icon normalIcon, boolean isMarked, Color markerColor) {
        // Without a base icon there is nothing to decorate, so null is returned even for a marked
        // object.
        if (normalIcon == null) {
            return null;
        }
        // iconColor stays null unless a type check below finds a color. An object's type belongs
        // to at most one of the three enums tested, so at most one branch sets it.
        Color iconColor = null;
        if (s.getObjectType() instanceof RDISelectableType) {
            RDISelectableType type = (RDISelectableType) s.getObjectType();
            switch (type) {
                // A hierarchical instance (neither primitive nor internal-and-empty) prefers its
                // normal highlight color and falls back to its leaf-cell color. A primitive or
                // empty internal instance uses only its normal color.
                case INSTANCE:
                Instance i = (Instance) s;
                if (!i.isPrimitiveOrInternalAndEmpty()) {
                    iconColor = getHighlightedColor(s);
                    if (iconColor == null) {
                        iconColor = getPrimitivesColor(s);
                    }
                } else {
                    iconColor = getHighlightedColor(s);
                }
                break;
                case PRIMITIVES:
                iconColor = getPrimitivesColor(s);
                break;
                case PBLOCK:
                Pblock pb = (Pblock) s;
                // A pblock takes the color of its first highlighted rectangle, and the loop stops
                // as soon as one is found. For example, with R1 uncolored and R2 red the icon is
                // red; if no rectangle is colored, the pblock's own leaf-cell color is used.
                Iterator<PblockRect> it = pb.createRectIter();
                while(it.hasNext() && iconColor == null){
                    iconColor = getHighlightedColor(it.next());
                }
                if(iconColor == null){
                    iconColor = getPrimitivesColor(s);
                }
                break;
                default:
                iconColor = getHighlightedColor(s);
                break;
            }
        }
        // Most system-builder types use their normal highlight color. An RSB_SYSTEM breaks out of
        // the switch with iconColor still null, so it gets an icon only when marked.
        if (s.getObjectType() instanceof PASelectableType) {
            PASelectableType type = (PASelectableType) s.getObjectType();
            switch (type) {
            //for some object types, don't highlight their icon
                case RSB_SYSTEM:
                    break;
                default:
                    iconColor = getHighlightedColor(s);
                    break;
                }
        }
        
        if (s.getObjectType() instanceof FrankSelectableType) {
            // Frank types are looked up through the two-argument form of getHighlightedColor, with
            // true passed as the second argument.
            iconColor = getHighlightedColor(s, true);
        }
        
        // A mark alone is enough to produce an icon. In that case HColorBorderIcon receives a null
        // highlight color together with the marker color.
        if (iconColor == null && !isMarked) {
            return null;
        }else{
            return new HColorBorderIcon(normalIcon, iconColor, isMarked, markerColor);
        }
    }

    @Override
    public boolean canUnhighlight() {
        // Returns true if either store holds something, so an object that has only a leaf-cell
        // color can still be unhighlighted.
        return getNumOfObjects() > 0 || m_primitivesColorMap.size() > 0;
    }

    @Override
    public boolean canHighlightObj(Selectable s) {
        // Delegates to the static check so that code without an instance uses the same list of
        // types.
        return canHighlight(s);
    }

    public static boolean canHighlight(Selectable s) {
        // The decision depends only on the object type. Listed system-builder block, port,
        // interface, net and address types, a fixed set of device, netlist, timing and NoC types,
        // and the listed Frank types return true. Null, RSB_SYSTEM and every unlisted type return
        // false.
        if(s ==null)return false;
        if (s.getObjectType() instanceof PASelectableType) {
            switch ((PASelectableType) s.getObjectType()) {
                case RSB_BLOCK:
                case RSB_HIERBLOCK:
                case RSB_BLOCK_PORT:
                case RSB_EXTERNAL_PORT:
                case RSB_BLOCK_INTERFACE:
                case RSB_EXTERNAL_INTERFACE:
                case RSB_INTERFACE_CONN:
                case RSB_NET:
                case RSB_ADDR_BLOCK:
                case RSB_ADDR_SEGMENT:
                case RSB_NET_BUNDLE:
                    return true;
                default:
                return false;
            } 
        }
        
        if (s.getObjectType() instanceof RDISelectableType) {
            switch ((RDISelectableType) s.getObjectType()) {
                case INSTANCE :
                case PBLOCK:
                case TILE:
                case SITE:
                case SITE_PIN:
                case CLOCK_REGION:
                case CONGESTION_REGION:
                case CLOCK_DISTRIBUTION:
                case CHIP:
                case IOBANK:
                case PORT:
                case NET :
                case NET_SEGMENT:
                case NET_PROXY:
                case BUNDLE_NET:
                case PATH:
                case PBLOCK_RECT:
                case PLACE_LOC:
                case PLACE_LOC_PIN:
                case WIRE:
                case NODE:
                case ARC:
                case SWITCHBOX:
                case CONNBOX:
                case PIP_JUNCTION:
                case SITE_TYPE_NET:
            
                case INST_TERM:
                case TERMINAL:
                case PACKAGE_PIN:
                case BUS_NET:
                case PORT_BUS:
                case BUS_PIN:
            
                case NOC_COMPONENT:
                case NOC_PORT:
                case NOC_CHANNEL:
                case NOC_TRAFFIC_INST:
                case NOC_TRAFFIC_PATH:
                    return true;
                default :
                    break;
            }
        }
        
        if (s.getObjectType() instanceof FrankSelectableType) {
            switch ((FrankSelectableType) s.getObjectType()) {
            
                case FRANK_AIE_BLOCK_INSTANCE :
                case FRANK_AIE_BLOCK_INSTANCE_PORT :
                case FRANK_AIE_BUFFER_INSTANCE :
                case FRANK_AIE_NET :
                case FRANK_AIE_ARRAY_TILE :
                case FRANK_AIE_SHIM_TILE :
                case FRANK_AIE_GRAPH_INSTANCE :        
                case FRANK_AIE_METRICS_BAR :
                    
                case FRANK_COMPUTE_UNIT:
                case FRANK_DEVICE_STATIC_REGION:
                case FRANK_DEVICE_DYNAMIC_REGION:
                case FRANK_KERNEL:
                case FRANK_KERNEL_PORT:
                case FRANK_ARGUMENT:
                case FRANK_COMPUTE_UNIT_ARG:
                case FRANK_COMPUTE_UNIT_PORT:
                case FRANK_MEMORY:
                case FRANK_DEVICE_TILE:
                    
                case FRANK_FLEXML_LAYER:
                case FRANK_FLEXML_BLOCK:
                case FRANK_FLEXML_BLOCK_PORT:
                case FRANK_FLEXML_DATA_TRANSFER:
                case FRANK_FLEXML_CONNECTION:
                case FRANK_FLEXML_OPERATOR:
            
                    return true;
                default :
                    break;
            }
        }
        
        return false;
    }
    

    @Override
    public void cleanup() {
        // The base cleanup runs first. Then the subscriptions and the leaf-cell colors are
        // dropped, so no further event reaches this object after cleanup.
        super.cleanup();
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        broker.removeAllListeners(this);
        m_primitivesColorMap.clear();
    }
     /**
     * 
     * Handle HTclEvents
     *
     */
    @Override
    public void handleTclEvent(HTclEvent event) {
        // The cast assumes the event type is an RDITclEventType, which is the enum used by every
        // subscription in registerWithTclEvents.
        RDITclEventType type = (RDITclEventType) event.getType();
        
        if(type == RDITclEventType.HIGHLIGHT_ADD ||
           type == RDITclEventType.HIGHLIGHT_REMOVE){
           // nothing to do for highlight add/remove events
        } else {
            // Most branches below act only when isBefore() is true, that is, in the phase before
            // the reported change.
            if (type == RDITclEventType.SIGNALS_UPDATE) {
                if (event.isBefore()) {
                    // Any signal update clears all highlights. The overridden removeAll is called,
                    // so leaf-cell colors are cleared too.
                    removeAll();
                }
            } else if (type == RDITclEventType.DEBUG_CORE_DELETE) {
                // remove objects related to the deleted debug cores
                if (event.isBefore()) {
                    ArrayList<Selectable> arr = new ArrayList<Selectable>();
                    // The event's data pointer wraps a vector of debug cores. The related objects
                    // of every core are gathered first and then removed in one call.
                    DebugCoreIter itr = new DebugCoreVector(event.getDataCPtr()).createIter();
                    while (itr.hasNext()) {
                        arr.addAll(itr.next().getRelatedObjects());
                    }
                    remove(arr);
                }
            } else if (type == RDITclEventType.DEBUG_PORT_DELETE) {
                // remove objects related to the deleted debug ports
                if (event.isBefore()) {
                    ArrayList<Selectable> arr = new ArrayList<Selectable>();
                    // Same as for debug cores: the related objects of every deleted port are
                    // collected and removed together.
                    DebugPortIter itr = new DebugPortVector(event.getDataCPtr()).createIter();
                    while (itr.hasNext()) {
                        arr.addAll(itr.next().getRelatedObjects());
                    }
                    remove(arr);
                }
            } else if (type == RDITclEventType.SIGNAL_DELETE) {
                // remove the deleted signals
                SignalVector vec = new SignalVector(event.getDataCPtr());
                // The signal, bus, bit and interface branches do not test isBefore(), so they run
                // in every phase the event is delivered.
                SignalIter iter = vec.createIter();
                ArrayList<Selectable> sel = new ArrayList<Selectable>();
                while (iter.hasNext()) {
                    Signal sig = iter.next();
                    sel.add(sig);
                }
                remove(sel);
            } else if (type == RDITclEventType.SIGNAL_BUS_DELETE) {
                // remove the bits of the deleted signal buses
                SignalBusVector vec = new SignalBusVector(event.getDataCPtr());
                SignalBusIter iter = vec.createIter();
                ArrayList<Selectable> sel = new ArrayList<Selectable>();
                while (iter.hasNext()) {
                    SignalBus sig = iter.next();
                    // A deleted bus is represented in the highlight by its bits, so the bits are
                    // removed rather than the bus object.
                    sel.addAll(sig.getBits());
                }
                remove(sel);
            } else if (type == RDITclEventType.SIGNAL_BUS_BIT_DELETE) {
                // remove the deleted signal bus bit
                long sigPtr = event.getDataCPtr();
                // A zero data pointer means the event carries no bit, so nothing is wrapped or
                // removed.
                if (sigPtr != 0) {
                    SignalBusBit sig = new SignalBusBit(sigPtr);
                    remove((Selectable) sig);
                }
            }else if (type == RDITclEventType.SIGNAL_INTERFACE_DELETE) {
                // remove the deleted signal interface
                long sigPtr = event.getDataCPtr();
                if (sigPtr != 0) {
                    SignalInterface sig = new SignalInterface(sigPtr);
                    remove((Selectable) sig);
                }
            } else if (type == RDITclEventType.RPM_DELETE) {
                if (event.isBefore()) {
                    // Removal is by type rather than by object: every highlighted RPM and RPM
                    // group is dropped, whichever RPM was deleted.
                    removeType(this, RDISelectableType.RPM);
                    removeType(this, RDISelectableType.RPM_GROUP);
                }
            } else if (type == RDITclEventType.RSB_REMOVE_OBJECT) {
                if (event.isBefore()) {
                    RSBBaseVector vec = new RSBBaseVector(event.getDataCPtr(), false);
                    ArrayList<Selectable> col = new ArrayList<Selectable>();
                    RSBSystem.RemoveObjectHelper helper = new RSBSystem.RemoveObjectHelper(vec);
                    // Current highlights are scanned, and only those the helper reports as part of
                    // the vector being removed are collected and removed together. Other
                    // highlighted objects stay.
                    for (Selectable sel : getHighlighted()) {
                        if (helper.contains(sel)) {
                            col.add(sel);
                        }
                    }
                    remove(col);
                }
            } else if (type == RDITclEventType.PROJ_DESIGN_MODE_SET) {
                if (event.isBefore()) {
                    // Setting the design mode drops every highlighted experiment run and
                    // experiment node.
                    removeType(this, RDISelectableType.EXP_RUN);
                    removeType(this, RDISelectableType.EXP_NODE);
                }
            } else if (type == RDITclEventType.CREATE_IP_CATALOG) {
               if (event.isBefore()) {
                   // Creating an IP catalog drops highlighted cores, core instances and IP
                   // repositories, all by type.
                   removeType(this, RDISelectableType.CORE);
                   removeType(this, RDISelectableType.CORE_INST);
                   removeType(this, RDISelectableType.CORE_IP_REPOSITORY);
               }
           }else if (type == RDITclEventType.TIMING_RESULTS_UNLOAD) {
               if(event.isBefore()){
                   // Unloading timing results drops every highlighted path and net segment, even
                   // those highlighted for other reasons.
                   removeType(this,RDISelectableType.PATH);
                   removeType(this,RDISelectableType.NET_SEGMENT);
               }
           } else if (type == RDITclEventType.DESIGN_ANALYSIS_RESULT_DELETED ) {
               if(event.isBefore()){
                   // remove all the highlighted paths and congestion regions on design analysis result delete.
                   removeType(this,RDISelectableType.PATH);
                   // Clearing by type means a path highlighted by hand is dropped as well as paths
                   // taken from the deleted result.
                   removeType(this,RDISelectableType.CONGESTION_REGION);
               }
           } else if (type == RDITclEventType.QOR_SUGGESTIONS_RESULT_DELETED ) {
               if(event.isBefore()){
                   // remove all the highlighted paths and congestion regions on QoR suggestions result delete.
                   removeType(this,RDISelectableType.PATH);
                   removeType(this,RDISelectableType.CONGESTION_REGION);
               }
           }   
           else if (type == RDITclEventType.CLOCK_UTILIZATION_RESULT_DELETED) {
               if(event.isBefore()){
                   // Deleting clock utilization results drops every highlighted clock
                   // distribution.
                   removeType(this,RDISelectableType.CLOCK_DISTRIBUTION);
               }
           }   
        }
    } 
    
     /**
        * 
        * Handle Project level events on the Highlight
        *
        */
       public void projectHandleTclEvent(HTclEvent event) {
           RDITclEventType type = (RDITclEventType) event.getType();
           // Only a netlist update in its before phase clears highlights. Every other project
           // event is ignored here.
           if (type == RDITclEventType.NETLIST_UPDATE && event.isBefore()) {
               removeAll();
           }
       }
       
     /**
     * Add the collection of objects specified in the <code>HTclEvent</code>
     * with the given highlight color.
     * 
     * @param event
     *            the event holding the objects and the highlight color
     * @param curDesign
     *            the current design
     */
    public void addTclEvent(HTclEvent event, Design curDesign) {
        // The event carries the objects in data slot 0 and the color in slot 1. The color is read
        // first because without it nothing is added.
        Color highlightColor = null;
        long cPtr = 0;
        long colorCPtr = event.getDataCPtr(1);
        
        if (colorCPtr != 0) {
            HighlightColor colorArg = new HighlightColor(colorCPtr);
            highlightColor = colorArg.getColor();
        }
        if (highlightColor == null) {
            // A missing or null color ends the call before the object vector is even read.
            return;
        }
        ArrayList<Selectable> arr = new ArrayList<Selectable>();
        cPtr = event.getDataCPtr(0);
        if (cPtr != 0) {
            HTclAnyVector vec = new HTclAnyVector(cPtr);
            HTclAnyIter iter = vec.createIter();
            while (iter.hasNext()) {
                // Objects that cannot be resolved in the current design are skipped, not treated
                // as errors.
                Selectable sel = iter.next().getSelectable(curDesign);
                if (sel == null)
                    continue;
                
                Design actualDesign = curDesign.getDesignForSelectable(sel);
                
                // Either disallowed case clears the vector and ends the loop, but arr keeps what
                // it already holds. Objects resolved before the offending one are still
                // highlighted below.
                if (actualDesign.getSystem() != null &&
                        !actualDesign.equals(curDesign)) {
                    // Cross probing disabled if in AS
                    vec.clear();
                    break;
                }
                if (!actualDesign.getProject().equals(curDesign.getProject())) {
                    // Cross probing across projects is not allowed
                    vec.clear();
                    break;
                }
                // An object from another design of the same project is mapped into the current
                // design. A terminal also contributes its signal, mapped the same way.
                if (!actualDesign.equals(curDesign)) {
                    // Cross probing between designs: add the selectable only
                    arr.addAll(curDesign.getCrossprobeSelectable(actualDesign, sel));
                    if (sel instanceof Terminal) {
                        // Add's the signal associated with the terminal
                        sel = actualDesign.getSignalTree().getSignal(
                                (Terminal) sel);
                        // Do the cross probing again
                        arr.addAll(curDesign.getCrossprobeSelectable(actualDesign, sel));
                    }
                } else {
                    // An object in the current design is added as is. A terminal adds its signal
                    // when one exists, and a pblock adds all its rectangles, which is what lets
                    // getHighlightIcon find the pblock's color through them.
                    arr.add(sel);
                    if (sel instanceof Terminal) {
                        // Add's the signal associated with the terminal
                        sel = curDesign.getSignalTree().getSignal(
                                (Terminal) sel);
                        if (sel != null) {
                            arr.add(sel);
                        }
                    } else if (sel instanceof Pblock) {
                        arr.addAll(((Pblock)sel).getPblockRects());
                    }
                }
            }
        }
        
        // A color that no highlight uses yet is registered in the user preferences, passing along
        // the colors already in use.
        Collection<Color> highlightedColors = getHighlightedColors();
        if (!highlightedColors.contains(highlightColor)) {
            UserPreferences.sharedInstance().addHighlightColor(highlightColor, highlightedColors);
        }
        // All gathered objects are added in one call with the single event color. An empty list
        // still reaches add.
        add(arr, highlightColor);
       
    }
    
    /**
     * Resolves the color and objects the same way addTclEvent does, but passes the list to
     * highlightPrimitives instead of calling add.
     */
    public void addHighlightLeafTclEvent(ProjectTab projectTab, HTclEvent event, Design curDesign) {
        Color highlightColor = null;
        long cPtr = 0;
        long colorCPtr = event.getDataCPtr(1);
        
        if (colorCPtr != 0) {
            HighlightColor colorArg = new HighlightColor(colorCPtr);
            highlightColor = colorArg.getColor();
        }
        if (highlightColor == null) {
            return;
        }
        ArrayList<Selectable> arr = new ArrayList<Selectable>();
        cPtr = event.getDataCPtr(0);
        if (cPtr != 0) {
            HTclAnyVector vec = new HTclAnyVector(cPtr);
            HTclAnyIter iter = vec.createIter();
            while (iter.hasNext()) {
                Selectable sel = iter.next().getSelectable(curDesign);
                if (sel == null)
                    continue;
                
                Design actualDesign = curDesign.getDesignForSelectable(sel);
                
                if (actualDesign.getSystem() != null &&
                        !actualDesign.equals(curDesign)) {
                    // Cross probing disabled if in AS
                    vec.clear();
                    break;
                }
                if (!actualDesign.getProject().equals(curDesign.getProject())) {
                    // Cross probing across projects is not allowed
                    vec.clear();
                    break;
                }
                if (!actualDesign.equals(curDesign)) {
                    // Cross probing between designs: add the selectable only
                    arr.addAll(curDesign.getCrossprobeSelectable(actualDesign, sel));
                    if (sel instanceof Terminal) {
                        // Add's the signal associated with the terminal
                        sel = actualDesign.getSignalTree().getSignal(
                                (Terminal) sel);
                        // Do the cross probing again
                        arr.addAll(curDesign.getCrossprobeSelectable(actualDesign, sel));
                    }
                } else {
                    arr.add(sel);
                    if (sel instanceof Terminal) {
                        // Add's the signal associated with the terminal
                        sel = curDesign.getSignalTree().getSignal(
                                (Terminal) sel);
                        if (sel != null) {
                            arr.add(sel);
                        }
                    } else if (sel instanceof Pblock) {
                        arr.addAll(((Pblock)sel).getPblockRects());
                    }
                }
            }
        }
        
        Collection<Color> highlightedColors = getHighlightedColors();
        if (!highlightedColors.contains(highlightColor)) {
            UserPreferences.sharedInstance().addHighlightColor(highlightColor, highlightedColors);
        }
        highlightPrimitives(projectTab, highlightColor, arr);
    }
    
    public void highlightPrimitives(ProjectTab projectTab, Color highlightColor, List<Selectable> list) {
        // A PrimitivesMenu is built for the project tab's floorplan only to run its highlight
        // action. The same list is given to both the constructor and the call.
        PrimitivesMenu menu = new PrimitivesMenu(projectTab, projectTab.getFloorplan(), list);
        menu.highlightPrimitives(highlightColor, list);
    }
    
    public void unhighlightPrimitives(ProjectTab projectTab, Color highlightColor, List<Selectable> selectables) {
        // Builds a PrimitivesMenu for the list and runs its unhighlight action under the title
        // shown, with null as the second argument.
        PrimitivesMenu menu = new PrimitivesMenu(projectTab, projectTab.getFloorplan(), selectables);
        menu.unhighlightPrimitives("Unhighlight Leaf Cells", null, selectables);
    }

    /**
     * Remove the collection of objects specified in the <code>HTclEvent</code>
     * that have the given highlight color or all objects if no color is specified.
     * 
     * @param event
     *            the event holding the objects and the highlight color
     * @param curDesign
     *            the current design
     */
    public void removeTclEvent(HTclEvent event, Design curDesign) {
        // Unlike the add path, a missing color is allowed here, because the color and the object
        // list together choose the kind of removal.
        Color highlightColor = null;
        long cPtr = 0;
        long colorCPtr = event.getDataCPtr(1);
        
        if (colorCPtr != 0) {
            HighlightColor colorArg = new HighlightColor(colorCPtr);
            highlightColor = colorArg.getColor();
        }
        // arr collects the resolved objects. Afterwards, its size and whether a color was given
        // pick one of four removals: nothing at all clears everything; objects and color remove
        // those objects from that color; objects alone remove them from any color; a color alone
        // removes every object of that color, leaf-cell colors included.
        ArrayList<Selectable> arr = new ArrayList<Selectable>();
        cPtr = event.getDataCPtr(0);
        if (cPtr != 0) {
            HTclAnyVector vec = new HTclAnyVector(cPtr);
            HTclAnyIter iter = vec.createIter();
            while (iter.hasNext()) {
                Selectable sel = iter.next().getSelectable(curDesign);
                
                if (sel != null) {
                    arr.add(sel);
                }
                // A terminal also contributes its associated signal when the signal tree has one,
                // so unhighlighting a terminal clears its signal too.
                if (sel instanceof Terminal) {
                    // Add's the signal associated with the terminal
                    sel = curDesign.getSignalTree().getSignal(
                            (Terminal) sel);
                }
                if (sel != null) {
                    arr.add(sel);
                }
            }
        }
        // Not specifying an object will remove all
        if (arr.size() == 0 && highlightColor == null) {
            removeAll();
        } else if (arr.size() > 0 && highlightColor != null) {
            remove(arr, highlightColor);
        } else if (arr.size() > 0) {
            remove(arr);
        } else {
            remove(highlightColor);
        }
    }
    
    /**
     * Unhighlight the leaf cells of the objects specified in the
     * <code>HTclEvent</code>, or remove all highlights if no object is specified.
     * 
     * @param projectTab
     *            the project tab
     * @param event
     *            the event holding the objects and the highlight color
     * @param curDesign
     *            the current design
     */
    public void removeHighlightLeafTclEvent(ProjectTab projectTab, HTclEvent event, Design curDesign) {
        // Collects the objects like removeTclEvent. The choice that follows depends only on
        // whether any object was given, and the color read here is passed on with the list.
        Color highlightColor = null;
        long cPtr = 0;
        long colorCPtr = event.getDataCPtr(1);
        
        if (colorCPtr != 0) {
            HighlightColor colorArg = new HighlightColor(colorCPtr);
            highlightColor = colorArg.getColor();
        }
        ArrayList<Selectable> arr = new ArrayList<Selectable>();
        cPtr = event.getDataCPtr(0);
        if (cPtr != 0) {
            HTclAnyVector vec = new HTclAnyVector(cPtr);
            HTclAnyIter iter = vec.createIter();
            while (iter.hasNext()) {
                Selectable sel = iter.next().getSelectable(curDesign);
                
                if (sel != null) {
                    arr.add(sel);
                }
                if (sel instanceof Terminal) {
                    // Add's the signal associated with the terminal
                    sel = curDesign.getSignalTree().getSignal(
                            (Terminal) sel);
                }
                if (sel != null) {
                    arr.add(sel);
                }
            }
        }
        // Not specifying an object will remove all
        if (arr.size() == 0) {
            // With no objects named, every highlight is cleared, both normal highlights and
            // leaf-cell colors, not just leaf cells.
            removeAll();
        } else {
            unhighlightPrimitives(projectTab, highlightColor, arr);
        }
    }
    
    /**
     * Put the highlighted objects into the <code>HTclEvent</code>.
     * 
     * @param event
     *            the event to add the objects to
     * @param d
     *            the <code>Design</code> for the top level <code>Design</code> that contains
     *            objects even if they are in an AS sub-Design.
     */
    public void getHighlightObjects(HTclEvent event, Design d) {
        // Fills the event's own vector in place. When slot 1 holds no color all highlighted
        // objects are returned, otherwise only the objects of that color.
        HTclAnyVector vec = new HTclAnyVector(event.getDataCPtr());
        Color highlightColor = null;
        ArrayList<Selectable> arr;
        
        long colorCPtr = event.getDataCPtr(1);
        if (colorCPtr != 0) {
            HighlightColor colorArg = new HighlightColor(colorCPtr);
            highlightColor = colorArg.getColor();
        }
        if (highlightColor == null) {
             arr = getHighlighted();
        } else {
            arr = getHighlighted(highlightColor);
        }
        // One set is shared by every pushBack call for this event and sized to the number of
        // highlighted objects.
        HashSet<Selectable> added = new HashSet<Selectable>(arr.size());
        for (Selectable sel : arr) {
            vec.pushBack(sel, d, added);
        }
    }
    
     public void issueHighlightLeafCellsTclCommand(Design d,Collection<Selectable> selectables, String colorName) {
        // Leaf-cell highlighting is echoed as a Tcl command only when mark/highlight command
        // echoing is on. Otherwise the method does nothing.
        if(ParamMgr.echoMarkHighlightCommands()){
            HTclAnyVector vec = new HTclAnyVector();
            addSelectedObjects(vec, selectables,d);
            selectioni.HTCSelectionCommands_highlightLeafObjects(vec.getCPtr(),colorName);
        }
    }
    
    public boolean issueUnhighlightObjsTclCommand(Design d, Collection<Selectable> selectables) {
        if(ParamMgr.echoMarkHighlightCommands()){
            HTclAnyVector vec = new HTclAnyVector();
            addSelectedObjects(vec, selectables,d);
            // Returns the command's result. When echoing is off it returns false without sending
            // anything.
            return selectioni.HTCSelectionCommands_unhighlightObjects(vec.getCPtr());
        }
        return false;
    }
    
    public void issueUnhighlightAllTclCommand(Design d) {
        if(ParamMgr.echoMarkHighlightCommands()){
            HTclAnyVector vec = new HTclAnyVector();
            addSelectedObjects(vec, new ArrayList<Selectable>(),d);
            selectioni.HTCSelectionCommands_unhighlightAll();
        }
    }
    
    public void issueUnhighlightLeafCellsTclCommand(Design d,Collection<Selectable> selectables) {
        // Besides the echo setting, this is also skipped while a long task is running.
        if(!HSystem.isLongTaskRunning() && ParamMgr.echoMarkHighlightCommands()){
            HTclAnyVector vec = new HTclAnyVector();
            addSelectedObjects(vec, selectables,d);
            selectioni.HTCSelectionCommands_unhighlightLeafObjects(vec.getCPtr());
        }
    }
    
    public void highlightObjects(final Component parent, final Design d, final HashMap<Color, ArrayList<Selectable>> map) {
        // count totals the objects across all colors. It is used only to decide whether to show
        // the confirmation dialog.
        int count = 0;
        for (Color c : map.keySet()) {
            ArrayList<Selectable> arr = map.get(c);
            if (arr != null && arr.size() != 0) {
                count += arr.size();
            }
        }
            
        // The prompt appears only when echoing is on, no long task is running, more than 1000
        // objects are involved, and the user has not turned the prompt off. For example, 600 red
        // and 500 blue objects give 1100 and show the dialog.
        if (!HSystem.isLongTaskRunning() && ParamMgr.echoMarkHighlightCommands()) {
            if (count > 1000) {
                boolean showDialog = UserPreferences.sharedInstance().getPreference("CONFIRM_RECORD_HIGHLIGHT_MARK_ACTIONS", true);
                if (showDialog) {
                    DontShowThisAgainDialog dialog = createDontShowDialog(parent, count);
                    dialog.showDialog();
                    // No adds the objects directly without any Tcl command, and Cancel does
                    // nothing. Yes falls through to the progress task, which sends the commands.
                    if (dialog.isNo()) {
                        // Only colors returned by getHighlightColors are looked up in the map, so
                        // objects stored under any other color key are not added.
                        for (Color c : getHighlightColors()) {
                            ArrayList<Selectable> arr = map.get(c);
                            if (arr != null && arr.size() != 0) {
                                add(arr, c);
                            }
                        }
                        return;
                    } else if (dialog.isCancel()) {
                        return;
                    }
                }
            }
        }
        // The work runs as a long task under a progress dialog, and its runTask decides between
        // adding directly and sending Tcl commands.
        MsgLongTask task = new MsgLongTask() {
           @Override
           public String getTaskTitle() { 
               return "Highlight Objects"; 
            }

           @Override
           public String getTaskInitialMessage() {
               return "Highlighting Objects...";
           }

            @Override
            public void runTask() throws CommandFailedException {
                super.runTask();
                // Echoing is checked again inside the task rather than reusing the check made
                // before the dialog. When it is off, each color's list is added directly; when it
                // is on, it is sent as batched Tcl commands.
                if (!ParamMgr.echoMarkHighlightCommands()) {
                    for (Color c : getHighlightColors()) {
                        ArrayList<Selectable> arr = map.get(c);
                        if (arr != null && arr.size() != 0) {
                            add(arr, c);
                        }
                    }
                   
                } else {
                    for (Color c : getHighlightColors()) {
                        ArrayList<Selectable> arr = map.get(c);
                        if (arr != null && arr.size() != 0) {
                            highlight(arr, c, d);
                        }
                    }
                }
            }
        };
        
        ProgressDialog dialog = new ProgressDialog(parent, task);
        dialog.startLongTask();

    }
    
    /**
     * Same flow for a plain collection. It goes either to add(selectables) or to
     * highlight(selectables, d), which uses the current color.
     */
    public void highlightObjects(final Component parent, final Design d, final Collection<Selectable> selectables) {
        if (!HSystem.isLongTaskRunning() && ParamMgr.echoMarkHighlightCommands()) {
            // Here the 1000-object threshold applies to the collection size directly: 1001 objects
            // trigger the prompt, 1000 do not.
            if (selectables.size() > 1000) {
                boolean showDialog = UserPreferences.sharedInstance().getPreference("CONFIRM_RECORD_HIGHLIGHT_MARK_ACTIONS", true);
                if (showDialog) {
                    DontShowThisAgainDialog dialog = createDontShowDialog(parent, selectables.size());
                    dialog.showDialog();
                    if (dialog.isNo()) {
                        add(selectables);
                        return;
                    } else if (dialog.isCancel()) {
                        return;
                    }
                }
            }
        }
        
        MsgLongTask task = new MsgLongTask() {
           @Override
           public String getTaskTitle() { 
               return "Highlight Objects"; 
            }

           @Override
           public String getTaskInitialMessage() {
               return "Highlighting Objects...";
           }

            @Override
            public void runTask() throws CommandFailedException {
                super.runTask();
                if (!ParamMgr.echoMarkHighlightCommands()) {
                    add(selectables);
                   
                } else {
                    highlight(selectables, d);
                }
            }
        };
        
        ProgressDialog dialog = new ProgressDialog(parent, task);
        dialog.startLongTask();

    }
    private DontShowThisAgainDialog createDontShowDialog(Component parent,int count){
        // Builds a yes/no/cancel dialog whose "don't show again" choice is stored under the same
        // preference key the callers read before showing it.
        String str = "There are " + count + " objects. Do you want to execute Tcl command for highlighting?\n"
                + "Executing Tcl commands are time taking task. Please press No, if don't want to log Tcl commands.";
        String title = "Highlight Objects";
        String tip = "Highlight Objects";
        DontShowThisAgainDialog dialog = new DontShowThisAgainDialog(parent, 3, str, "CONFIRM_RECORD_HIGHLIGHT_MARK_ACTIONS",
                title,false,BaseDialog.OptionType.YES_NO_CANCEL_OPTION,PAResourceOtoP.PAHighlight_HIGHLIGHT_OBJECTS);
        return dialog;
    }
    
    private void highlight(Collection<Selectable> selectables, Color color, Design d) {
        // Iterates over a copy, so the loop works on the objects present when the call began.
        ArrayList<Selectable> copyObjects = new ArrayList<Selectable>(selectables);
        
        // The color is passed to Tcl as decimal red, green and blue separated by spaces, and alpha
        // is dropped. For example, Color(255,128,0) becomes "255 128 0".
        String rgbString = color.getRed() + " " + color.getGreen() + " " + color.getBlue();
        ArrayList<Selectable> objs = new ArrayList<Selectable>();
        int i = 0;
        // issue the Tcl command in batches of 100 objects
        for (Selectable selectable : copyObjects) {
            objs.add(selectable);
            i++;
            // A batch is sent every 100 objects. For example, 250 objects give batches of 100 and
            // 100 inside the loop and a final 50 after it.
            if (i == 100) {
                    i = 0;
                    boolean isHighlighted = issueHighlightObjsTclCommand(d, objs, rgbString);
                    // When the command was not sent or returned false, the batch is added directly
                    // so the objects are still highlighted.
                    if (!isHighlighted) {
                        add(objs, color);
                    }
                    objs.clear();
            }
        }
        // Sends the remainder of fewer than 100 objects. Nothing is sent here when the count was
        // an exact multiple of 100.
        if (objs.size() > 0) {
            boolean isHighlighted = issueHighlightObjsTclCommand(d, objs, rgbString);
            if (!isHighlighted) {
                add(objs, color);
            }
        }
    }
    
    private void highlight(Collection<Selectable> selectables, Design d) {
        // The whole collection gets the color returned by getCurrentColor.
        Color color = getCurrentColor();
        highlight(selectables, color, d);
    }
    
    public boolean issueHighlightObjsTclCommand(Design d, Collection<Selectable> selectables, String colorName) {
        // Returns false without sending the command when echoing is off or the design has no
        // selection. The vector is filled before the selection check.
        if(ParamMgr.echoMarkHighlightCommands()){
            HTclAnyVector vec = new HTclAnyVector();
            addSelectedObjects(vec, selectables,d);
            if (d.getSelection() == null) {
                // No selection
                return false;
            }
            return selectioni.HTCSelectionCommands_highlightObjects(vec.getCPtr(), colorName);
        } else {
            return false;
        }
    }
    
    public boolean issueUnhighlightObjsTclCommand(Design d,PASelectionMgr selection) {
        // Builds the unhighlight command from the selection manager's own objects rather than from
        // an explicit collection. It is skipped during long tasks and when echoing is off.
        if(!HSystem.isLongTaskRunning() && ParamMgr.echoMarkHighlightCommands()){
            HTclAnyVector vec = new HTclAnyVector();
            selection.addSelectedObjects(vec, true, d);
            if (d.getSelection() == null) {
                // No selection
                return false;
            }
            return selectioni.HTCSelectionCommands_unhighlightObjects(vec.getCPtr());
        } else {
            return false;
        }
    }
    
    public void addSelectedObjects(HTclAnyVector vec,Collection<Selectable> selectables, Design d) {
        // An object is pushed only if the shared set does not already hold it. This loop never
        // adds to the set itself; it passes the set to pushBack.
        HashSet<Selectable> added = new HashSet<Selectable>(selectables.size());
        for (Selectable sel : selectables) {
            if (!added.contains(sel)) {
                vec.pushBack(sel, d, added);
            }
        }
    }

}
