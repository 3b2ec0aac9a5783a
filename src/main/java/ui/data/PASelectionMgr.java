/*
 * Keeps a design's selection and marks consistent with backend Tcl events, and moves selections
 * and marks between the UI and Tcl in both directions. registerWithTclEvents subscribes this
 * manager to delete, unload and update events through the shared HTclEventBroker. The
 * handleTclEvent overloads and projectHandleTclEvent then drop selected or marked objects that are
 * about to become stale. Across a netlist change, saveSelectionCache turns the selection, the
 * marks and the floorplan highlights into NetlistObjectProxy entries where it can and clears the
 * UI, and restoreFromSelectionCache resolves those entries back afterwards. addTclEvent and
 * removeTclEvent apply object lists that come from Tcl, while the issue* and mark methods echo UI
 * actions as Tcl commands, sending marks in batches of 100.
 */
package ui.data;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import ui.data.chipscope.DebugCoreIter;
import ui.data.chipscope.DebugCoreVector;
import ui.data.chipscope.DebugPortIter;
import ui.data.chipscope.DebugPortVector;
import ui.data.chipscope.DebugProbeCompareValue;
import ui.data.chipscope.DebugProbeVector;
import ui.data.common.ParamMgr;
import ui.data.design.FileSet;
import ui.data.design.FileSetChangeSummary;
import ui.data.design.SrcFile;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareDeviceIter;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.HardwareTargetVector;
import ui.data.labtools.hbm.HardwareHbm;
import ui.data.labtools.mig.HardwareMig;
import ui.data.labtools.serial.HardwareSioLink;
import ui.data.labtools.serial.HardwareSioLinkGroup;
import ui.data.labtools.serial.HardwareSioScan;
import ui.data.labtools.serial.HardwareSioSweep;
import ui.data.labtools.sysmon.HardwareSysMon;
import ui.data.labtools.sysmon.HardwareSysMonSensor;
import ui.data.labtools.vdp.HardwareCfgMem;
import ui.data.netlist.Terminal;
import ui.data.noc.NocChannel;
import ui.data.noc.NocComponent;
import ui.data.noc.NocPort;
import ui.data.noc.NocTrafficInst;
import ui.data.noc.NocTrafficNet;
import ui.data.noc.NocTrafficPath;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalBusBit;
import ui.data.signal.SignalBusIter;
import ui.data.signal.SignalBusVector;
import ui.data.signal.SignalInterface;
import ui.data.signal.SignalIter;
import ui.data.signal.SignalVector;
import ui.data.systembuilder.RSBAddrNetwork;
import ui.data.systembuilder.RSBAddrNetworkMgr;
import ui.data.systembuilder.RSBAddrPath;
import ui.data.systembuilder.RSBAddrSegment;
import ui.data.systembuilder.RSBBaseVector;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.HTclAnyIter;
import ui.frmwork.HTclAnyVector;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HEventQueueMonitor;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.selectioni;
import ui.project.Design;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.HighlightColor;
import ui.views.ProjectTab;
import ui.views.PropertiesView;
import ui.views.message.cmd.MsgLongTask;

/**
 * This class allows tracking of set of selected objects allowing modifications,
 * addition and removal
 *
 */
public class PASelectionMgr extends SelectionMgr implements HTclEventListener, HEventListener,
        RSBSystem.UpdateListener {

    /**
     * Cache of selected objects stored in NetlistObjectProxy potentially plus
     * some non-netlist objects as Selectable
     */
    private List m_selectedObjectCache = new ArrayList();
    /**
     * Cache of marked objects stored in NetlistObjectProxy potentially plus
     * some non-netlist objects as Selectable
     */
    private Map<Object, Color> m_markedObjectCache = new HashMap<>();
    /**
     * Cache of objects highlighted at this point in time
     */
    private Map<Color, Set> m_highlightObjectCache = new HashMap<>();

    /**
     * Set by registerWithTclEvents and set to null by unregisterForTclEvents and cleanup.
     * saveSelectionCache, restoreFromSelectionCache, notifyRSBSystemChange and cleanup all
     * dereference it without a null check, so they need a registered design.
     */
    private Design m_registeredDesign = null;
    /**
     * True from the moment issueSelectObjsTclCommand queues its runnable until that runnable
     * finishes. While it is true, addTclEvent and removeTclEvent ignore incoming events, and
     * further issueSelectObjsTclCommand calls return at once.
     */
    private boolean m_isPendingSelectObjs = false;

    public PASelectionMgr() {
        super();
    }

    /**
     * Each subscription is scoped to a source object from the design: the project, its IP manager,
     * the floorplan or the RSB system. System events are only subscribed when the design has a
     * system, and DRC, methodology and debug core/port events only when it has a floorplan.
     * Hardware events use a null source and are only subscribed for program-debug designs. The
     * design is stored first because the handlers reached through these subscriptions read
     * m_registeredDesign.
     */
    public void registerWithTclEvents(Design d) {
        m_registeredDesign = d;
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        broker.addListener(RDITclEventType.SIGNAL_DELETE, d, this);
        broker.addListener(RDITclEventType.SIGNAL_BUS_BIT_DELETE, d, this);
        broker.addListener(RDITclEventType.SIGNAL_BUS_DELETE, d, this);
        broker.addListener(RDITclEventType.SIGNAL_INTERFACE_DELETE, d, this);
        broker.addListener(RDITclEventType.RPM_DELETE, d, this);
        broker.addListener(RDITclEventType.PROJ_DESIGN_MODE_SET, d.getProject(), this);
        broker.addListener(RDITclEventType.CREATE_IP_CATALOG, d.getProject().getIPMgr(), this);
        // These result-deletion events are keyed to the floorplan; their handlers act only in the
        // before phase, while the analysis objects still exist.
        broker.addListener(RDITclEventType.TIMING_RESULTS_UNLOAD, d.getFloorplan(), this);
        broker.addListener(RDITclEventType.DESIGN_ANALYSIS_RESULT_DELETED, d.getFloorplan(), this);
        broker.addListener(RDITclEventType.QOR_SUGGESTIONS_RESULT_DELETED, d.getFloorplan(), this);
        broker.addListener(RDITclEventType.CLOCK_UTILIZATION_RESULT_DELETED, d.getFloorplan(), this);
        if (d.getSystem() != null) {
            broker.addListener(RDITclEventType.RSB_REMOVE_OBJECT, d.getSystem(), this);
            broker.addListener(RDITclEventType.RSB_SCRIPT_TASK, d.getSystem(), this);
            broker.addListener(RDITclEventType.RSB_REMOVE_ADDRNETWORK, d.getSystem(), this);
            broker.addListener(RDITclEventType.RSB_REMOVE_ADDRASSIGN, d.getSystem(), this);
            broker.addListener(RDITclEventType.RSB_UPDATE_ADDRASSIGN, d.getSystem(), this);
            broker.addListener(RDITclEventType.RSB_PARAM_PROP, d.getSystem(), this);
            // Besides the broker events, this registers the manager as an
            // RSBSystem.UpdateListener, which is what makes notifyRSBSystemChange run.
            d.getSystem().addListener(this);
        }
        if (d.getFloorplan() != null) {
            broker.addListener(RDITclEventType.DRC_REMOVED, d.getFloorplan(), this);
            broker.addListener(RDITclEventType.METHODOLOGY_REMOVED, d.getFloorplan(), this);
            broker.addListener(RDITclEventType.DRC_REPORT_STALE, d.getFloorplan(), this);
            broker.addListener(RDITclEventType.METHODOLOGY_REPORT_STALE, d.getFloorplan(), this);

            broker.addListener(RDITclEventType.DEBUG_CORE_DELETE, d.getFloorplan(), this);
            broker.addListener(RDITclEventType.DEBUG_PORT_DELETE, d.getFloorplan(), this);
            // Makes this manager an HEventListener on the netlist, so handleEvent receives the
            // netlist's events.
            d.getNetlist().addEventListener(this);
        }
        if (d.isProgramDebug()) {
            // A null source subscribes to these events no matter which hardware object raises
            // them.
            broker.addListener(RDITclEventType.HW_SERVER_NEEDS_CLOSE, null, this);
            broker.addListener(RDITclEventType.HW_TARGET_NEEDS_CLOSE, null, this);
            broker.addListener(RDITclEventType.HW_TARGET_CLOSE, null, this);
            broker.addListener(RDITclEventType.HW_TARGET_DELETE, null, this);
            broker.addListener(RDITclEventType.HW_DEVICE_UPDATE, null, this);
            broker.addListener(RDITclEventType.HW_OBJECT_DELETE, null, this);
            broker.addListener(RDITclEventType.HW_MIG_DELETE, null, this);
            broker.addListener(RDITclEventType.HW_HBM_DELETE, null, this);
            broker.addListener(RDITclEventType.HW_SIO_LINKGROUP_DELETE, null, this);
            broker.addListener(RDITclEventType.HW_SIO_LINK_DELETE, null, this);
            broker.addListener(RDITclEventType.HW_SIO_SCAN_DELETE, null, this);
            broker.addListener(RDITclEventType.HW_SIO_SWEEP_DELETE, null, this);
            broker.addListener(RDITclEventType.HW_CFGMEM_DELETE, null, this);
            broker.addListener(RDITclEventType.HW_SYSMON_DELETE, null, this);
            broker.addListener(RDITclEventType.DEBUG_PROBE_DELETE, null, this);
        }
        // Project events also go to handleEvent. This listener, the netlist listener and the RSB
        // system listener are removed by cleanup, not by unregisterForTclEvents.
        d.getProject().addEventListener(this);
    }

    /**
     * Only clears the design reference and the broker subscriptions. The system, netlist and
     * project listeners added in registerWithTclEvents stay attached until cleanup runs.
     */
    public void unregisterForTclEvents() {
        m_registeredDesign = null;
        HTclEventBroker.sharedInstance().removeAllListeners(this);
    }

    /**
     * Saves or restores the selection cache, or drops design graph and source
     * file selections, depending on the event type
     *
     * @param event
     */
    @SuppressWarnings("unchecked")
    @Override
    public void handleEvent(HEvent event) {
        // Dispatches on the raw integer type: 41 saves the selection cache and 42 restores it, so
        // the two must arrive in that order to carry objects across. 158 removes every
        // design-graph-node and source-file selectable, the same pair projectHandleTclEvent drops
        // for DG_UPDATE_GRAPH. Any other type is ignored.
        int eventType = event.getType();

        switch (eventType) {
            case 41: {
                saveSelectionCache();
                break;
            }
            case 42: {
                restoreFromSelectionCache();
                break;
            }
            case 158: {
                final SelectableType[] types = new SelectableType[]{RDISelectableType.DESIGN_GRAPH_NODE, RDISelectableType.SRC_FILE};
                removeTypes(this, Arrays.asList(types));
                break;
            }
        }
    }

    /**
     * Cache selection, marks and highlights
     */
    private void saveSelectionCache() {
        // Runs on the caller's thread and reads the live selection, mark and highlight state
        // before anything is cleared, so the floorplan must exist at this point.
        final Floorplan fp = m_registeredDesign.getFloorplan();

        // cache selected objects
        m_selectedObjectCache = new ArrayList(m_selectionList.size());
        // Each selected object is wrapped in a NetlistObjectProxy tied to the floorplan. When the
        // proxy constructor rejects the object with IllegalArgumentException, the Selectable
        // itself is stored instead. The cache therefore holds a mix of proxies and raw
        // selectables, and restoreFromSelectionCache handles both.
        for (Selectable s : m_selectionList) {
            Object o;
            try {
                o = new NetlistObjectProxy(fp, s);
            } catch (IllegalArgumentException e) {
                o = s;
            }

            try {
                m_selectedObjectCache.add(o);
            } catch (Exception e) {
                // probably the source did not support adding
            }
        }
        // cache marked objects
        m_markedObjectCache = new HashMap<>(m_markedList.size());
        // Marks are cached as a map from proxy (or raw selectable) to marker colour. This keeps
        // each object's colour, so the restore step can regroup the marks by colour.
        for (Map.Entry<Selectable, Color> marker : m_markedList.entrySet()) {
            Object o;
            try {
                o = new NetlistObjectProxy(fp, marker.getKey());
            } catch (IllegalArgumentException e) {
                o = marker.getKey();
            }

            try {
                m_markedObjectCache.put(o, marker.getValue());
            } catch (Exception e) {
                // probably the source did not support adding
            }
        }
        // cache highlighted objects
        m_highlightObjectCache = new HashMap<>(fp.getHighlight().getNumOfObjects());
        // Highlights are regrouped per colour group of the floorplan highlight. A colour whose
        // group produced no entries is not stored, so restore never calls add with an empty set.
        for (Highlight.ColorGroup colorGroup : fp.getHighlight().getColorGroups()) {
            final Set objectsByColor = new HashSet<>(colorGroup.size());
            for (Selectable s : colorGroup) {
                Object o;
                try {
                    o = new NetlistObjectProxy(fp, s);
                } catch (IllegalArgumentException e) {
                    o = s;
                }

                objectsByColor.add(o);
            }

            if (!objectsByColor.isEmpty()) {
                m_highlightObjectCache.put(colorGroup.getColor(), objectsByColor);
            }
        }

        // clear all so old objects don't get propagated
        HUtils.runOnEDT(new Runnable() {

            @Override
            public void run() {
                removeAll(PASelectionMgr.this);
                clearMarks(PASelectionMgr.this);
                fp.getHighlight().removeAll();
            }
        });

    }

    /**
     * Restore selection, marks and highlights from the cache
     */
    private void restoreFromSelectionCache() {
        // Each cached entry is resolved against the current floorplan. A proxy whose object no
        // longer exists resolves to null and is dropped, so only the survivors are reselected,
        // remarked or rehighlighted.
        final Floorplan fp = m_registeredDesign.getFloorplan();

        List<Selectable> selectables = new ArrayList<>(m_selectedObjectCache.size());
        for (Object o : m_selectedObjectCache) {
            Selectable s;
            if (o instanceof NetlistObjectProxy) {
                s = ((NetlistObjectProxy) o).getNetlistObject(fp);
            } else {
                assert o instanceof Selectable : "must be either a proxy object or Selectable";
                s = (Selectable) o;
            }

            // only add if object successfully retrieved
            if (s != null) {
                selectables.add(s);
            }
        }
        // Final copy so the anonymous Runnable below can capture the list.
        final List<Selectable> selectables2 = selectables;

        // Inverts the cached object-to-colour map into colour-to-set, so markObjects is called
        // once per colour. Example: {A: red, B: red, C: blue} becomes {red: {A, B}, blue: {C}},
        // which gives two calls. A colour whose objects all fail to resolve still gets an entry,
        // holding an empty set.
        final Map<Color, Set<Selectable>> marksByColor = new HashMap<>(m_markedObjectCache.size());
        for (Map.Entry<Object, Color> markProxy : m_markedObjectCache.entrySet()) {
            Object o = markProxy.getKey();
            Selectable s;
            if (o instanceof NetlistObjectProxy) {
                s = ((NetlistObjectProxy) o).getNetlistObject(fp);
            } else {
                assert o instanceof Selectable : "must be either a proxy object or Selectable";
                s = (Selectable) o;
            }
            Set<Selectable> markedObjects = marksByColor.get(markProxy.getValue());
            if (markedObjects == null) {
                markedObjects = new HashSet<>();
            }
            if (s != null) {
                markedObjects.add(s);
            }
            marksByColor.put(markProxy.getValue(), markedObjects);
        }

        // get highlighted
        final Map<Color, Set<Selectable>> objectsByColor = new HashMap<>(m_highlightObjectCache.size());
        for (Color color : m_highlightObjectCache.keySet()) {
            final Set<Selectable> colorSet = new HashSet<>();
            for (Object o : m_highlightObjectCache.get(color)) {
                Selectable s;
                if (o instanceof NetlistObjectProxy) {
                    s = ((NetlistObjectProxy) o).getNetlistObject(fp);
                } else {
                    assert o instanceof Selectable : "must be either a proxy object or Selectable";
                    s = (Selectable) o;
                }

                // only add if object successfully retrieved
                if (s != null) {
                    colorSet.add(s);
                }
            }

            if (!colorSet.isEmpty()) {
                objectsByColor.put(color, colorSet);
            }
        }

        // selection first, then marks, then finally highlights
        HUtils.runOnEDT(new Runnable() {

            @Override
            public void run() {
                // select objects
                PASelectionMgr.this.addAll(selectables2, PASelectionMgr.this);
                // mark objects
                for (Map.Entry<Color, Set<Selectable>> colorSet : marksByColor.entrySet()) {
                    PASelectionMgr.this.markObjects(colorSet.getValue(), colorSet.getKey(), PASelectionMgr.this);
                }
                // highlight objects
                for (Map.Entry<Color, Set<Selectable>> colorSet : objectsByColor.entrySet()) {
                    fp.getHighlight().add(colorSet.getValue(), colorSet.getKey());
                }

            }
        });

        // The fields are cleared on the caller's thread right after the Runnable is posted. This
        // is harmless because the Runnable captured the local collections, not the fields. A
        // second restore with no save in between finds empty caches and restores nothing.
        m_selectedObjectCache.clear();
        m_markedObjectCache.clear();
        m_highlightObjectCache.clear();
    }

    /**
     * Makes sure that when active selected object no longer exists it gets
     * replaced with its equivalent object
     *
     * @param isBefore
     */
    @Override
    public void notifyRSBSystemChange(boolean isBefore) {
        // Acts only in the after phase. Every selected RSB_PLATFORM_INTERFACE object is swapped
        // for the object the system returns from getOneTrueSelectable. If the active selection was
        // one of them, its replacement becomes active. Example: selection {P1 (active), X}, with
        // P1 mapping to P1', ends as {X, P1'} with P1' active.
        if (!isBefore) {
            // make sure active selection still exits
            Selectable activeSel = getActiveSelectedObject();
            ArrayList<Selectable> newObjs = new ArrayList<>();
            Selectable newActive = null;
            // need to make sure RSBPlatformInterfaces still exits
            Collection<Selectable> toReplace = findObjects(PASelectableType.RSB_PLATFORM_INTERFACE);
            for (Selectable sel : toReplace) {
                Selectable newSel = m_registeredDesign.getSystem().getOneTrueSelectable(sel);
                if (sel == activeSel) {
                    newActive = newSel;
                }
                newObjs.add(newSel);
            }
            // Removing the old objects before adding the new ones matters when an object maps to
            // itself: it is added back rather than lost. When nothing of that type is selected,
            // the selection is left untouched.
            if (newObjs.size() > 0) {
                removeAll(toReplace.iterator(), this);
                addAll(newObjs.iterator(), this);
                if (newActive != null) {
                    setActiveSelection(newActive);
                }
            }
        }
    }

    @Override
    public void handleTclEvent(HTclEvent event) {
        // Returns early when nothing is selected and nothing is marked, so no event type here has
        // any effect in that state. Highlights are not considered.
        final RDITclEventType type = (RDITclEventType) event.getType();
        if (getAllSelectedObjects().size() == 0 && getMarkedItemsCount() == 0) {
            return;
        }

        // Each deleted signal and its terminal are removed from both the selection and the marks.
        // The loop runs between startSelection and endSelection, which closes with this manager as
        // the source.
        if (type == RDITclEventType.SIGNAL_DELETE) {
            SignalVector vec = new SignalVector(event.getDataCPtr());
            SignalIter iter = vec.createIter();
            startSelection();
            while (iter.hasNext()) {
                Signal sig = iter.next();
                remove(sig, this);
                remove(sig.getTerminal(), this);
                unmarkObject(sig, this);
                unmarkObject(sig.getTerminal(), this);
            }
            endSelection(this);
        } else if (type == RDITclEventType.SIGNAL_BUS_DELETE) {
            SignalBusVector vec = new SignalBusVector(event.getDataCPtr());
            SignalBusIter iter = vec.createIter();
            startSelection();
            while (iter.hasNext()) {
                SignalBus sig = iter.next();
                remove(sig, this);
                unmarkObject(sig, this);
            }

            // Besides the deleted buses themselves, every PORT selectable is deselected, whichever
            // bus it belonged to. Ports are unmarked after endSelection.
            removeType(this, RDISelectableType.PORT);
            endSelection(this);
            unmarkType(this, RDISelectableType.PORT);

        } else if (type == RDITclEventType.SIGNAL_BUS_BIT_DELETE) {
            // A single object comes from the data pointer. A zero pointer means nothing is
            // removed.
            final long sigPtr = event.getDataCPtr();
            if (sigPtr != 0) {
                SignalBusBit sig = new SignalBusBit(sigPtr);
                remove(sig, this);
                remove(sig.getTerminal(), this);
                unmarkObject(sig, this);
                unmarkObject(sig.getTerminal(), this);
            }
        } else if (type == RDITclEventType.SIGNAL_INTERFACE_DELETE) {
            final long sigPtr = event.getDataCPtr();
            if (sigPtr != 0) {
                SignalInterface sig = new SignalInterface(sigPtr);
                remove(sig, this);
                unmarkObject(sig, this);
            }
        } else if (type == RDITclEventType.TIMING_RESULTS_UNLOAD) {
            // unselect all the path objects
            if (event.isBefore()) {
                removeType(this, RDISelectableType.PATH);
                unmarkType(this, RDISelectableType.PATH);
                removeType(this, RDISelectableType.NET_SEGMENT);
                unmarkType(this, RDISelectableType.NET_SEGMENT);
            }
        } else if (type == RDITclEventType.DESIGN_ANALYSIS_RESULT_DELETED) {
            // unselect all the Path and Congestion objects
            if (event.isBefore()) {
                removeType(this, RDISelectableType.PATH);
                unmarkType(this, RDISelectableType.PATH);
                removeType(this, RDISelectableType.CONGESTION_REGION);
                unmarkType(this, RDISelectableType.CONGESTION_REGION);
            }
        } else if (type == RDITclEventType.QOR_SUGGESTIONS_RESULT_DELETED) {
            if (event.isBefore()) {
                removeType(this, RDISelectableType.PATH);
                unmarkType(this, RDISelectableType.PATH);
                removeType(this, RDISelectableType.CONGESTION_REGION);
                unmarkType(this, RDISelectableType.CONGESTION_REGION);
            }
        } else if (type == RDITclEventType.CLOCK_UTILIZATION_RESULT_DELETED) {
            if (event.isBefore()) {
                removeType(this, RDISelectableType.CLOCK_DISTRIBUTION);
                unmarkType(this, RDISelectableType.CLOCK_DISTRIBUTION);
            }
        }

        // A second, independent if/else chain. The event types in the two chains are distinct, so
        // each event matches at most one branch overall.
        if (type == RDITclEventType.RPM_DELETE) {
            if (event.isBefore()) {
                removeType(this, RDISelectableType.RPM);
                unmarkType(this, RDISelectableType.RPM);
                removeType(this, RDISelectableType.RPM_GROUP);
                unmarkType(this, RDISelectableType.RPM_GROUP);
            }
        } else if (type == RDITclEventType.DRC_REMOVED || type == RDITclEventType.METHODOLOGY_REMOVED
                || type == RDITclEventType.METHODOLOGY_REPORT_STALE
                || type == RDITclEventType.DRC_REPORT_STALE) {
            // There is no phase check, so violation objects are deselected on every phase of these
            // events. They are not unmarked.
            removeType(this, RDISelectableType.VIO);
        } else if (type == RDITclEventType.RSB_REMOVE_OBJECT) {
            // RemoveObjectHelper decides which selected objects belong to the removed set. A
            // matching address path also brings along its associated selectables. Only the
            // selection is changed here, not the marks.
            if (event.isBefore()) {
                RSBBaseVector vec = new RSBBaseVector(event.getDataCPtr(), false);
                RSBSystem.RemoveObjectHelper helper = new RSBSystem.RemoveObjectHelper(vec);
                ArrayList<Selectable> col = new ArrayList<>();

                for (Selectable sel : getAllSelectedObjects()) {
                    if (helper.contains(sel)) {
                        col.add(sel);
                        if (sel instanceof RSBAddrPath) {
                            col.addAll(((RSBAddrPath) sel).getAssociatedSelectables());
                        }
                    }
                }
                if (col.size() > 0) {
                    removeAll(col.iterator(), this);
                }
            }
        } else if (type == RDITclEventType.RSB_SCRIPT_TASK) {
            // deselect all the paths
            if (event.isBefore()) {
                ArrayList<Selectable> col = new ArrayList<>();
                for (Selectable s : getAllSelectedObjects()) {
                    if (s instanceof RSBAddrPath) {
                        col.add(s);
                        col.addAll(((RSBAddrPath) s).getAssociatedSelectables());
                    }
                }

                if (col.size() > 0) {
                    removeAll(col.iterator(), this);
                }
            }
        } else if (type == RDITclEventType.RSB_REMOVE_ADDRNETWORK) {
            if (event.isBefore()) {
                ArrayList<Selectable> col = new ArrayList<>();
                for (Selectable s : getAllSelectedObjects()) {
                    if (s instanceof RSBAddrPath) {
                        col.add(s);
                        col.addAll(((RSBAddrPath) s).getAssociatedSelectables());
                    }
                }

                if (col.size() > 0) {
                    removeAll(col.iterator(), this);
                }
            }
        } else if (type == RDITclEventType.RSB_REMOVE_ADDRASSIGN) {
            // Only address segments are dropped when an assignment is removed. Paths are handled
            // by the update event below.
            if (event.isBefore()) {
                ArrayList<Selectable> col = new ArrayList<>();
                for (Selectable s : getAllSelectedObjects()) {
                    if (s instanceof RSBAddrSegment) {
                        col.add(s);
                    }
                }

                if (col.size() > 0) {
                    removeAll(col.iterator(), this);
                }
            }
        } else if (type == RDITclEventType.RSB_UPDATE_ADDRASSIGN) {
            // Runs in the after phase, once isActive reflects the new assignment. Only paths that
            // became inactive are deselected, together with their associated selectables.
            if (event.isAfter()) {
                ArrayList<Selectable> col = new ArrayList<>();
                for (Selectable s : getAllSelectedObjects()) {
                    if (s instanceof RSBAddrPath) {
                        RSBAddrPath path = (RSBAddrPath) s;
                        if (!path.isActive()) {
                            col.add(s);
                            col.addAll(((RSBAddrPath) s).getAssociatedSelectables());
                        }
                    }
                }

                if (col.size() > 0) {
                    removeAll(col.iterator(), this);
                }
            }
        } else if (type == RDITclEventType.RSB_PARAM_PROP) {
            // purge every NoC object and address path that this event may make stale
            if (event.isBefore()) {
                ArrayList<Selectable> col = new ArrayList<>();
                for (Selectable s : getAllSelectedObjects()) {
                    if (!(s instanceof NocComponent) && !(s instanceof NocTrafficInst)
                            && !(s instanceof NocPort) && !(s instanceof NocChannel) && !(s instanceof NocTrafficNet) && !(s instanceof NocTrafficPath)) {
                        if (s instanceof RSBAddrPath) {
                            col.add(s);
                            col.addAll(((RSBAddrPath) s).getAssociatedSelectables());
                        }
                    } else {
                        col.add(s);
                    }
                }
                if (col.size() > 0) {
                    removeAll(col.iterator(), this);
                }
            }
        } else if (type == RDITclEventType.PROJ_DESIGN_MODE_SET) {
            // Experiment runs and nodes are dropped from both the selection and the marks before
            // the design mode changes.
            if (event.isBefore()) {
                removeType(this, RDISelectableType.EXP_RUN);
                unmarkType(this, RDISelectableType.EXP_RUN);
                removeType(this, RDISelectableType.EXP_NODE);
                unmarkType(this, RDISelectableType.EXP_NODE);
            }
        } else if (type == RDITclEventType.CREATE_IP_CATALOG) {
            // Core, core instance and IP repository objects are cleared before a new IP catalog is
            // created.
            if (event.isBefore()) {
                removeType(this, RDISelectableType.CORE);
                unmarkType(this, RDISelectableType.CORE);
                removeType(this, RDISelectableType.CORE_INST);
                unmarkType(this, RDISelectableType.CORE_INST);
                removeType(this, RDISelectableType.CORE_IP_REPOSITORY);
                unmarkType(this, RDISelectableType.CORE_IP_REPOSITORY);
            }
        } else if (type == RDITclEventType.DEBUG_CORE_DELETE) {
            // Gathers the related objects of every deleted core, then deselects and unmarks them.
            // Each of the two calls gets a fresh iterator, because an iterator cannot be walked
            // twice.
            if (event.isBefore()) {
                ArrayList arr = new ArrayList();
                DebugCoreIter itr = new DebugCoreVector(event.getDataCPtr()).createIter();
                while (itr.hasNext()) {
                    arr.addAll(itr.next().getRelatedObjects());
                }
                removeAll(arr.iterator(), this);
                unmarkObjects(arr.iterator(), this);
            }
        } else if (type == RDITclEventType.DEBUG_PORT_DELETE) {
            if (event.isBefore()) {
                ArrayList arr = new ArrayList();
                DebugPortIter itr = new DebugPortVector(event.getDataCPtr()).createIter();
                while (itr.hasNext()) {
                    arr.addAll(itr.next().getRelatedObjects());
                }
                removeAll(arr.iterator(), this);
                unmarkObjects(arr.iterator(), this);
            }
        } else if (type == RDITclEventType.HW_OBJECT_DELETE) {

            // make sure that an object in the selection list does not get destroyed
            HTclAnyVector vec = new HTclAnyVector(event.getDataCPtr());
            HTclAnyIter iter = vec.createIter();
            while (iter.hasNext()) {
                Selectable sel = iter.next().getHardwareSelectable();
                if (sel != null) {
                    remove(sel, this);
                }
            }
        } else if (type == RDITclEventType.HW_DEVICE_UPDATE) {
            // The device pointer only gates this branch. The type sweep is global, so debug-core
            // selectables of these seven types are dropped for every device, not only the updated
            // one.
            if (event.isBefore()) {
                final long devicePtr = event.getDataCPtr();
                if (devicePtr != 0) {
                    SelectableType[] typ = new SelectableType[]{
                        RDISelectableType.HW_ILA,
                        RDISelectableType.DEBUG_PROBE,
                        RDISelectableType.HW_VIO,
                        RDISelectableType.HW_IBERT,
                        RDISelectableType.HW_MIG,
                        RDISelectableType.HW_HBM,
                        RDISelectableType.HW_XSDB_CORE};

                    removeAll(findObjects(typ).iterator(), this);
                }
            }
        } else if (type == RDITclEventType.HW_SYSMON_DELETE) {
            // The sysmon's sensors are deselected before the sysmon itself.
            if (event.isBefore()) {
                final long sysmonPtr = event.getDataCPtr();
                if (sysmonPtr != 0) {
                    HardwareSysMon sysmon = new HardwareSysMon(sysmonPtr);
                    for (HardwareSysMonSensor sensor : sysmon.getSensors()) {
                        remove(sensor, this);
                    }
                    remove(sysmon, this);
                }
            }
        } else if (type.equals(RDITclEventType.HW_SERVER_NEEDS_CLOSE)
                || type.equals(RDITclEventType.HW_TARGET_NEEDS_CLOSE)) {
            // Clears the whole selection but leaves marks in place.
            removeAll(this);
        } else if (type == RDITclEventType.HW_TARGET_CLOSE) {
            // For each device with hardware debug support, all selectables of the seven debug
            // types are deselected and then the device itself. The type sweep is global and is
            // repeated for each supported device.
            if (event.isBefore()) {
                final long targetPtr = event.getDataCPtr();
                if (targetPtr != 0) {
                    HardwareTarget target = new HardwareTarget(targetPtr);
                    HardwareDeviceIter deviceIter = target.createDeviceIter();
                    // for everything...
                    while (deviceIter.hasNext()) {
                        HardwareDevice device = deviceIter.next();
                        if (device.isHwDebugSupported()) {

                            SelectableType[] typ = new SelectableType[]{
                                RDISelectableType.HW_ILA,
                                RDISelectableType.DEBUG_PROBE,
                                RDISelectableType.HW_VIO,
                                RDISelectableType.HW_IBERT,
                                RDISelectableType.HW_MIG,
                                RDISelectableType.HW_HBM,
                                RDISelectableType.HW_XSDB_CORE};

                            removeAll(findObjects(typ).iterator(), this);
                            remove(device, this);
                        }
                    }
                }
            }
        } else if (type == RDITclEventType.HW_TARGET_DELETE) {
            if (event.isBefore()) {
                // make sure that an object in the selection list does not get destroyed
                HardwareTargetVector vec = new HardwareTargetVector(event.getDataCPtr());
                for (HardwareTarget target : vec.createIter()) {
                    remove(target, this);
                }
            }
        } else if (type == RDITclEventType.HW_MIG_DELETE) {
            // This and the following single-object hardware deletions have no phase check. Each
            // one skips a zero pointer and deselects the wrapped object.
            final long migPtr = event.getDataCPtr();
            if (migPtr != 0) {
                HardwareMig mig = new HardwareMig(migPtr);
                remove(mig, this);
            }
        } else if (type == RDITclEventType.HW_HBM_DELETE) {
            final long hbmPtr = event.getDataCPtr();
            if (hbmPtr != 0) {
                HardwareHbm hbm = new HardwareHbm(hbmPtr);
                remove(hbm, this);
            }
        } else if (type == RDITclEventType.HW_SIO_LINKGROUP_DELETE) {
            final long groupPtr = event.getDataCPtr();
            if (groupPtr != 0) {
                HardwareSioLinkGroup linkGroup = new HardwareSioLinkGroup(groupPtr);
                remove(linkGroup, this);
            }
        } else if (type == RDITclEventType.HW_SIO_LINK_DELETE) {
            final long linkPtr = event.getDataCPtr();
            if (linkPtr != 0) {
                HardwareSioLink link = new HardwareSioLink(linkPtr);
                remove(link, this);
            }
        } else if (type == RDITclEventType.HW_SIO_SCAN_DELETE) {
            final long scanPtr = event.getDataCPtr();
            if (scanPtr != 0) {
                HardwareSioScan scan = new HardwareSioScan(scanPtr);
                remove(scan, this);
            }
        } else if (type == RDITclEventType.HW_SIO_SWEEP_DELETE) {
            final long sweepPtr = event.getDataCPtr();
            if (sweepPtr != 0) {
                HardwareSioSweep sweep = new HardwareSioSweep(sweepPtr);
                remove(sweep, this);
            }
        } else if (type == RDITclEventType.HW_CFGMEM_DELETE) {
            final long cfgmemPtr = event.getDataCPtr();
            if (cfgmemPtr != 0) {
                HardwareCfgMem cfgmem = new HardwareCfgMem(cfgmemPtr);
                remove(cfgmem, this);
            }
        } else if (type == RDITclEventType.DEBUG_PROBE_DELETE) {
            // also drop compare values that belong to the deleted probes
            final DebugProbeVector vec = new DebugProbeVector(event.getDataCPtr());
            ArrayList<Selectable> arr = new ArrayList<>();
            arr.addAll(vec.getProbes());
            for (Selectable sel : getSelectionList()) {
                if (sel instanceof DebugProbeCompareValue
                        && arr.contains(((DebugProbeCompareValue) sel).getProbe())) {
                    arr.add(sel);
                }
            }
            removeAll(arr.iterator(), this);
        }

    }

    /**
     * Package-private entry for floorplan events. The before and after phases of SIGNALS_UPDATE
     * must be paired: the before phase saves the cache and the after phase restores whatever still
     * exists. An after phase with no earlier save restores from whatever the caches hold, which is
     * empty after a previous restore.
     */
    void handleTclEvent(Floorplan fp, HTclEvent event) {
        final RDITclEventType type = (RDITclEventType) event.getType();

        if (type == RDITclEventType.SIGNALS_UPDATE) {

            if (event.isBefore()) {
                // store old selectables
                saveSelectionCache();
            } else if (event.isAfter()) {
                // restore ones that exist still
                restoreFromSelectionCache();
            }

        } else if (type == RDITclEventType.DEBUG_CORE_DELETE) {

            // Removes the deleted debug cores themselves, whereas the DEBUG_CORE_DELETE branch of
            // the public handleTclEvent removes their related objects. A zero vector pointer is
            // skipped.
            if (event.isBefore()) {
                final long vecPtr = event.getDataCPtr();
                if (vecPtr != 0) {
                    DebugCoreVector coreVec = new DebugCoreVector(vecPtr);
                    DebugCoreIter iter = coreVec.createIter();
                    while (iter.hasNext()) {
                        remove(iter.next(), this);
                    }
                }
            }
        } else if (type == RDITclEventType.DEBUG_PORT_DELETE) {

            // The same approach for debug ports: each deleted port is deselected before deletion.
            if (event.isBefore()) {
                final long vecPtr = event.getDataCPtr();
                if (vecPtr != 0) {
                    DebugPortVector portVec = new DebugPortVector(vecPtr);
                    DebugPortIter iter = portVec.createIter();
                    while (iter.hasNext()) {
                        remove(iter.next(), this);
                    }
                }
            }
        }
    }

    /**
     * Handles project related Tcl events
     *
     * @param event
     */
    public void projectHandleTclEvent(HTclEvent event) {
        // Uses the same early return as handleTclEvent when nothing is selected or marked.
        final RDITclEventType type = (RDITclEventType) event.getType();

        if (getAllSelectedObjects().size() == 0 && getMarkedItemsCount() == 0) {
            return;
        }

        if (type == RDITclEventType.DG_UPDATE_GRAPH) {
            final SelectableType[] types = new SelectableType[]{RDISelectableType.DESIGN_GRAPH_NODE, RDISelectableType.SRC_FILE};
            removeTypes(this, Arrays.asList(types));
        } else if (type == RDITclEventType.FILE_SET_DELETE) {
            FileSet fileSet = new FileSet(event.getDataCPtr());
            ArrayList<Selectable> arr = new ArrayList<>();
            arr.add(fileSet);
            arr.addAll(fileSet.getSrcFiles());
            removeAll(arr.iterator(), this);
        } else if (type == RDITclEventType.FILE_SET_CHANGE) {
            // Starts from the files the summary reports as deleted. When composite files are
            // involved, it also adds any selected SrcFile whose file is missing on disk. Only when
            // something is removed are all design graph nodes deselected as well.
            final FileSetChangeSummary fscs = new FileSetChangeSummary(event.getDataCPtr());
            final ArrayList<Selectable> toRemove = new ArrayList<>();

            toRemove.addAll(fscs.getDeletedFiles());
            if (fscs.hasCompositeFiles()) {
                for (Selectable sel : getAllSelectedObjects()) {
                    if (sel instanceof SrcFile && !((SrcFile) sel).getFile().exists()) {
                        toRemove.add(sel);
                    }
                }
            }

            if (toRemove.size() > 0) {
                removeAll(toRemove.iterator(), this);
                removeAll(findObjects(RDISelectableType.DESIGN_GRAPH_NODE).iterator(), this);
            }
        } else if (type == RDITclEventType.RUN_DELETE) {
            // Experiment runs and nodes are deselected before a run is deleted. Unlike
            // PROJ_DESIGN_MODE_SET, this branch leaves their marks in place.
            if (event.isBefore()) {
                removeType(this, RDISelectableType.EXP_RUN);
                removeType(this, RDISelectableType.EXP_NODE);
            }
        }
    }

    /**
     * We are assuming we get an active segment when this function is called!
     */
    private static RSBAddrPath findAddrPathForSeg(RSBAddrNetworkMgr nwm, RSBAddrSegment seg) {
        // A linear search over every path of every network, matching the path's master segment to
        // the given segment by native pointer. It returns the first match, or null when no path
        // uses that segment.
        for (RSBAddrNetwork nw : nwm.getAddrNetworks(false)) {
            for (RSBAddrPath path : nw.getNetworkPaths()) {
                if (path.getMasterSegment() != null
                        && path.getMasterSegment().getCPtr() == seg.getCPtr()) {
                    return path;
                }
            }
        }

        return null;
    }

    /**
     * Data pointer 0 holds the object vector. For MARK_ADD, data pointer 1 optionally holds a
     * colour. Events that arrive while a selectObjs echo is pending are dropped.
     */
    public void addTclEvent(HTclEvent event, Design curDesign) {
        // Don't add any more objects if a selectObjs command has not completed
        if (m_isPendingSelectObjs) {
            return;
        }
        boolean isMarkAdd = event.getType().equals(RDITclEventType.MARK_ADD);

        long cPtr = event.getDataCPtr(0);
        ArrayList<Selectable> arr = new ArrayList<Selectable>();

        if (cPtr != 0) {
            HTclAnyVector vec = new HTclAnyVector(cPtr);
            HTclAnyIter iter = vec.createIter();

            while (iter.hasNext()) {
                Selectable sel = iter.next().getSelectable(curDesign);
                if (sel == null) {
                    continue;
                }

                // If an object belongs to another design that has a system, or to another project,
                // the vector is cleared and the loop stops. Objects collected before that object
                // are still applied below.
                Design actualDesign = curDesign.getDesignForSelectable(sel);

                // stop when an object belongs to another system design or another project
                if (actualDesign.getSystem() != null && !actualDesign.equals(curDesign)) {
                    vec.clear();
                    break;
                }
                if (!actualDesign.getProject().equals(curDesign.getProject())) {
                    vec.clear();
                    break;
                }

                // support to allow crossprobes from other designs
                if (!actualDesign.equals(curDesign)) {
                    arr.addAll(curDesign.getCrossprobeSelectable(actualDesign, sel));
                    if (sel instanceof Terminal) {
                        sel = actualDesign.getSignalTree().getSignal((Terminal) sel);
                        arr.addAll(curDesign.getCrossprobeSelectable(actualDesign, sel));
                    }
                    continue;
                }

                // Convert the Addr Segment to Addr Path if request
                if (sel instanceof RSBAddrSegment && curDesign.getSystem() != null) {
                    RSBAddrPath path = findAddrPathForSeg(curDesign.getSystem().getAddrNetworkMgr(), (RSBAddrSegment) sel);
                    if (path != null) {
                        sel = path;
                    }
                }

                arr.add(sel);
                // Selecting a terminal also selects its signal when the signal tree has one.
                if (sel instanceof Terminal) {
                    sel = curDesign.getSignalTree().getSignal((Terminal) sel);
                    if (sel != null) {
                        arr.add(sel);
                    }
                }
            }
        }

        if (arr.size() > 0) {
            // We disable Selection Event Monitoring is list size is *huge*
            if (arr.size() > 10000) {
                HEventQueueMonitor.setStopMonitoring(true);
            }

            // The mark colour is the user's default mark colour, unless a colour argument is given
            // whose name is not "default".
            if (isMarkAdd) {
                long colorCPtr = event.getDataCPtr(1);
                Color highlightColor = UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.MARK_DEFAULT);

                if (colorCPtr != 0) {
                    HighlightColor colorArg = new HighlightColor(colorCPtr);
                    if (!(colorArg.getColorName().equals("default"))) {
                        highlightColor = colorArg.getColor();
                    }
                }

                markObjects(arr, highlightColor, this);
            } else {
                addAll(arr.iterator(), this);
            }

            // We finally re-enable Selection Event Monitoring...
            if (arr.size() > 10000) {
                HEventQueueMonitor.setStopMonitoring(false);
            }
        }
    }

    /**
     * For MARK_REMOVE, data pointer 1 may hold a colour. Events that arrive while a selectObjs
     * echo is pending are ignored.
     */
    public void removeTclEvent(HTclEvent event, Design curDesign) {
        // Don't remove any more objects if a selectObjs command has not completed
        if (m_isPendingSelectObjs) {
            return;
        }
        boolean isMarkRemove = event.getType().equals(RDITclEventType.MARK_REMOVE);

        long cPtr = event.getDataCPtr(0);
        long colorCPtr = 0;
        if (isMarkRemove) {
            colorCPtr = event.getDataCPtr(1);
        }

        // With neither an object list nor a colour, the event means "all": every mark is cleared
        // for MARK_REMOVE, otherwise the whole selection.
        if (cPtr == 0 && colorCPtr == 0) {
            if (isMarkRemove) {
                clearMarks(this);
            } else {
                removeAll(this);
            }

            return;
        }

        ArrayList<Selectable> arr = new ArrayList<>();
        if (cPtr != 0) {
            HTclAnyVector vec = new HTclAnyVector(cPtr);
            HTclAnyIter iter = vec.createIter();

            // Null lookups are skipped. A terminal brings its signal along, mirroring addTclEvent,
            // so a signal added there is also removed here.
            while (iter.hasNext()) {
                Selectable sel = iter.next().getSelectable(curDesign);
                if (sel != null) {
                    arr.add(sel);
                }

                if (sel instanceof Terminal) {
                    sel = curDesign.getSignalTree().getSignal((Terminal) sel);
                    if (sel != null) {
                        arr.add(sel);
                    }
                }
            }
        }

        // A colour argument unmarks every object of that colour before any listed objects are
        // unmarked. Example: MARK_REMOVE with only a colour performs just this step.
        if (colorCPtr != 0) {
            HighlightColor colorArg = new HighlightColor(colorCPtr);
            unmarkColor(colorArg.getColor(), this);
        }

        if (arr.size() > 0) {
            // We disable Selection Event Monitoring is list size is *huge*
            if (arr.size() > 10000) {
                HEventQueueMonitor.setStopMonitoring(true);
            }

            if (isMarkRemove) {
                unmarkObjects(arr.iterator(), this);
            } else {
                // Selection removal goes through removeFromList rather than removeAll.
                removeFromList(arr.iterator(), this);
            }

            // We finally re-enable Selection Event Monitoring...
            if (arr.size() > 10000) {
                HEventQueueMonitor.setStopMonitoring(false);
            }
        }
    }

    /**
     * Creates a Tcl command selectObjs
     */
    public void issueSelectObjsTclCommand(final Design d) {
        // Does nothing while an echo is pending or a long task is running, and only acts when the
        // test key "record_select_objects" is set. The command is built later on the EDT from the
        // selection at that time, excluding objects selected by rules.
        if (m_isPendingSelectObjs || HSystem.isLongTaskRunning()) {
            return;
        }
        if (ParamMgr.sharedInstance().getTestKeys().contains("record_select_objects")) {
            m_isPendingSelectObjs = true;
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    if (d.getSelection() == null) {
                        return;
                    }

                    // The long-task state is checked again because a task may have started between
                    // queuing the runnable and running it.
                    if (!HSystem.isLongTaskRunning()) {
                        HTclAnyVector vec = new HTclAnyVector();
                        addSelectedObjects(vec, true, d);
                        // an empty selectObjs is still issued when nothing is selected
                        selectioni.HTCSelectionCommands_selectObjects(vec.getCPtr(), false, vec.size() == 0);
                    }
                    m_isPendingSelectObjs = false;
                }
            });
        }
    }

    /**
     * Mark objects as requested by a map from colors to objects to mark
     *
     * @param parent
     * @param d
     * @param map
     */
    @SuppressWarnings("unchecked")
    public void markObjects(final Component parent, final Design d,
            final HashMap<Color, ArrayList<Selectable>> map) {
        // Sums the sizes of all non-empty colour lists. Example: {red: 600 objects, blue: 500}
        // gives 1100. Above 1000, with recording on and no long task running, the user is asked
        // first, unless they turned the prompt off. No marks in the UI without Tcl commands and
        // without a progress dialog, and Cancel does nothing.
        int count = 0;
        for (Color c : map.keySet()) {
            ArrayList<Selectable> arr = map.get(c);
            if (arr == null || arr.size() == 0) {
                continue;
            }
            count = count + arr.size();
        }
        if (!HSystem.isLongTaskRunning() && ParamMgr.echoMarkHighlightCommands()
                && count > 1000) {
            boolean showDialog = UserPreferences.sharedInstance().getPreference("CONFIRM_RECORD_HIGHLIGHT_MARK_ACTIONS", true);
            if (showDialog) {
                DontShowThisAgainDialog dialog = createDontShowDialog(parent, count);
                dialog.showDialog();
                if (dialog.isNo()) { // record Tcl mark Objects commands? If No, Just mark objects in UI
                    for (Color c : map.keySet()) {
                        ArrayList<Selectable> arr = map.get(c);
                        if (arr == null || arr.size() == 0) {
                            continue;
                        }
                        markObjects(arr, c, this);
                    }
                    return;
                } else if (dialog.isCancel()) {
                    return;
                }
            }
        }
        // Inside the progress task, marks are applied directly when recording is off. Otherwise
        // each colour goes through mark, which issues Tcl commands in batches and falls back to UI
        // marking for batches the command did not mark.
        MsgLongTask task = new MsgLongTask() {

            @Override
            public String getTaskTitle() {
                return "Mark Objects";
            }

            @Override
            public String getTaskInitialMessage() {
                return "Marking Objects...";
            }

            @Override
            public void runTask() throws CommandFailedException {
                super.runTask();
                if (!ParamMgr.echoMarkHighlightCommands()) { // No need to issue Tcl mark commands.
                    for (Color c : map.keySet()) {
                        ArrayList<Selectable> arr = map.get(c);
                        if (arr == null || arr.size() == 0) {
                            continue;
                        }
                        markObjects(arr, c, this);
                    }
                    return;
                }
                for (Color c : map.keySet()) {
                    ArrayList<Selectable> arr = map.get(c);
                    if (arr == null || arr.size() == 0) {
                        continue;
                    }

                    mark(arr, c, d);
                }
            }
        };
        ProgressDialog dialog = new ProgressDialog(parent, (MsgLongTask) task);
        dialog.startLongTask();

    }

    /**
     * Mark the given objects with one color
     *
     * @param parent
     * @param d
     * @param selectables
     * @param color
     */
    @SuppressWarnings("unchecked")
    public void markObjects(final Component parent, final Design d, final Collection<Selectable> selectables,
            final Color color) {
        // The single-colour form of the map version. The dialog answer No only sets skipRecording,
        // so marking still happens inside the progress task, while Cancel returns without marking
        // anything.
        boolean skipRecording = !ParamMgr.echoMarkHighlightCommands();
        if (!HSystem.isLongTaskRunning() && ParamMgr.echoMarkHighlightCommands()
                && selectables.size() > 1000) {
            boolean showDialog = UserPreferences.sharedInstance().getPreference("CONFIRM_RECORD_HIGHLIGHT_MARK_ACTIONS", true);
            if (showDialog) {
                DontShowThisAgainDialog dialog = createDontShowDialog(parent, selectables.size());
                dialog.showDialog();
                if (dialog.isNo()) { // record Tcl mark Objects commands? If No, Just mark objects in UI
                    skipRecording = true;
                } else if (dialog.isCancel()) {
                    return;
                }
            }
        }
        final boolean finalSkipRecording = skipRecording;
        MsgLongTask task = new MsgLongTask() {

            @Override
            public String getTaskTitle() {
                return "Mark Objects";
            }

            @Override
            public String getTaskInitialMessage() {
                return "Marking Objects...";
            }

            @Override
            public void runTask() throws CommandFailedException {
                super.runTask();
                if (finalSkipRecording) { // No need to issue Tcl mark commands.
                    markObjects(selectables, color, this);
                } else {
                    mark(selectables, color, d);
                }
            }
        };
        ProgressDialog dialog = new ProgressDialog(parent, (MsgLongTask) task);
        dialog.startLongTask();

    }

    /**
     * A Yes/No/Cancel prompt stored under the same preference key that the markObjects callers
     * read before showing it. Choosing not to show it again therefore skips the prompt on later
     * calls.
     */
    private DontShowThisAgainDialog createDontShowDialog(Component parent, int count) {
        String str = "There are " + count + " objects. Do you want to execute Tcl commands for marking?\nExecuting Tcl commands are time taking task. Please press No, if don't want to log Tcl commands.";
        String title = "Mark Objects";
        String tip = "Mark Objects";
        DontShowThisAgainDialog dialog = new DontShowThisAgainDialog(parent,
                3, str,
                "CONFIRM_RECORD_HIGHLIGHT_MARK_ACTIONS", title, false,
                BaseDialog.OptionType.YES_NO_CANCEL_OPTION, PAResourceOtoP.PASelection_MARK_OBJECTS);
        return dialog;
    }

    /**
     * Walks a copy of the input. The colour is formatted as space-separated RGB, so Color(255, 0,
     * 0) becomes "255 0 0". Objects are sent in batches of 100, so 250 objects give commands of
     * 100, 100 and 50. Any batch whose command returns false is marked directly in the UI.
     */
    private void mark(Collection<Selectable> selectables, Color color, Design d) {
        ArrayList<Selectable> copyObjects = new ArrayList<>(selectables);
        String rgbString = color.getRed() + " " + color.getGreen() + " " + color.getBlue();
        ArrayList<Selectable> objs = new ArrayList<>();
        int i = 0;
        for (Selectable selectable : copyObjects) {
            objs.add(selectable);
            i++;
            if (i == 100) {
                i = 0;
                boolean isMarked = issueMarkObjsTclCommand(objs, d, rgbString);
                if (!isMarked) {//if Tcl cmd not marked in UI,mark it
                    markObjects(objs, color, this);
                }
                // Clearing is fine because issueMarkObjsTclCommand has already copied the batch
                // into its own vector, and any UI fallback has run.
                objs.clear();
            }
        }
        if (objs.size() > 0) {
            boolean isMarked = issueMarkObjsTclCommand(objs, d, rgbString);
            if (!isMarked) { //if Tcl cmd not marked in UI,mark it
                markObjects(objs, color, this);
            }
        }
    }

    /**
     * Creates a Tcl command markObjs for Selection cache. Returns a boolean
     * output on Tcl command status..!
     */
    public boolean issueMarkObjsTclCommand(Collection<Selectable> selectables, Design d, String colorName) {
        // Returns false without issuing anything when mark/highlight echoing is off or the design
        // has no selection. Objects selected by rules are left out of the vector. colorName is the
        // string passed straight to the command.
        if (ParamMgr.echoMarkHighlightCommands()) {
            HTclAnyVector vec = new HTclAnyVector();
            addSelectedObjects(vec, selectables, true, d);
            if (d.getSelection() == null) {
                return false;
            }
            // issue markObjects command
            return selectioni.HTCSelectionCommands_markObjects(vec.getCPtr(), colorName, "");
        }
        return false;
    }

    /**
     * Creates a Tcl command unmarkObjs for Selection cache. Returns a boolean
     * output on Tcl command status..!
     */
    public boolean issueUnmarkObjsTclCommand(Design d) {
        // Sends the current selection, objects selected by rules included, as the objects to
        // unmark. Skipped while a long task runs or when echoing is off.
        if (!HSystem.isLongTaskRunning() && ParamMgr.echoMarkHighlightCommands()) {
            HTclAnyVector vec = new HTclAnyVector();
            addSelectedObjects(vec, false, d);
            if (d.getSelection() == null) {
                return false;
            }
            // issue unmarkObjects command
            return selectioni.HTCSelectionCommands_unmarkObjects(vec.getCPtr());
        }
        return false;
    }

    /**
     * Creates a Tcl command unmarkObjs for Selection cache. Returns a boolean
     * output on Tcl command status..!
     */
    public boolean issueUnmarkObjsTclCommand(Design d, List<Selectable> selectables) {
        // Unlike the form above, this one uses the given list, excludes objects selected by rules,
        // and is not blocked by a running long task.
        if (ParamMgr.echoMarkHighlightCommands()) {
            HTclAnyVector vec = new HTclAnyVector();
            addSelectedObjects(vec, selectables, true, d);
            if (d.getSelection() == null) {
                return false;
            }
            // issue unmarkObjects command
            return selectioni.HTCSelectionCommands_unmarkObjects(vec.getCPtr());
        }
        return false;
    }

    /**
     * Creates a Tcl command unmarkAll for Selection cache.
     */
    public void issueUnmarkAllTclCommand(Design d) {
        // Only issues the command when echoing is on; the marks held by this manager are not
        // changed here.
        if (ParamMgr.echoMarkHighlightCommands()) {
            HTclAnyVector vec = new HTclAnyVector();
            addSelectedObjects(vec, new ArrayList(), true, d);
            // issue unmarkAll command
            selectioni.HTCSelectionCommands_unmarkAll();
        }
    }

    @SuppressWarnings("unchecked")
    public void addSelectedObjects(HTclEvent event, Design d) {
        // Any positive value in data pointer 0 is read as "exclude objects selected by rules".
        // Data pointer 1 is the vector to fill. Example: a first pointer of 0 includes
        // rule-selected objects.
        boolean noRules = event.getDataCPtr(0) > 0;
        HTclAnyVector vec = new HTclAnyVector(event.getDataCPtr(1));

        addSelectedObjects(vec, noRules, d);
    }

    public void addSelectedObjects(HTclAnyVector vec,
            boolean noSelectionRules, Design d) {
        // Copy of current selection...
        Collection<Selectable> selectables = getAllSelectedObjects();
        // The added set is passed to pushBack, so objects it records are skipped on later
        // iterations instead of being pushed twice. When noSelectionRules is false, every selected
        // object is pushed.
        HashSet<Selectable> added = new HashSet<Selectable>(selectables.size());

        // For each selection...
        for (Selectable sel : selectables) {
            if (!added.contains(sel)) {
                // When requested, skip objects that were selected by rules
                if (!noSelectionRules || !isSelectedByRules(sel)) {
                    vec.pushBack(sel, d, added);
                }
            }
        }
    }

    public void addSelectedObjects(HTclAnyVector vec, Collection<Selectable> selectables,
            boolean noSelectionRules, Design d) {
        // The same filtering as the overload above, applied to an arbitrary collection instead of
        // the current selection.
        HashSet<Selectable> added = new HashSet<Selectable>(selectables.size());
        // For each selection...
        for (Selectable sel : selectables) {
            if (!added.contains(sel)) {
                // When requested, skip objects that were selected by rules
                if (!noSelectionRules || !isSelectedByRules(sel)) {
                    vec.pushBack(sel, d, added);
                }
            }
        }
    }

    public void addMarkedObjects(HTclEvent event, Design d) {
        // Fills the vector from data pointer 0 with marked objects. With no colour argument, all
        // marked objects are included. Otherwise only those whose marker colour equals it are
        // included. Example: marks {A: red, B: blue} with a red argument push only A.
        HTclAnyVector vec = new HTclAnyVector(event.getDataCPtr());

        long colorCPtr = event.getDataCPtr(1);
        Color highlightColor = null;

        if (colorCPtr != 0) {
            HighlightColor colorArg = new HighlightColor(colorCPtr);
            highlightColor = colorArg.getColor();
        }

        ArrayList<Selectable> arr = new ArrayList<Selectable>();
        if (highlightColor == null) {
            arr.addAll(getMarkedObjects());
        } else {
            for (Selectable sel : getMarkedObjects()) {
                if (getMarkerColor(sel).equals(highlightColor)) {
                    arr.add(sel);
                }
            }
        }

        HashSet<Selectable> added = new HashSet<Selectable>(arr.size());
        for (Selectable sel : arr) {
            vec.pushBack(sel, d, added);
        }
    }

    @Override
    public boolean isMarkable(Selectable item) {
        // A whitelist: only the listed RSB types and the listed RDI types are markable. Any other
        // value of those enums, and any other SelectableType class, returns false.
        final SelectableType type = item.getObjectType();

        if (type instanceof PASelectableType) {
            switch ((PASelectableType) type) {
                case RSB_BLOCK:
                case RSB_HIERBLOCK:
                case RSB_BLOCK_PORT:
                case RSB_EXTERNAL_PORT:
                case RSB_BLOCK_INTERFACE:
                case RSB_EXTERNAL_INTERFACE:
                case RSB_INTERFACE_CONN:
                case RSB_NET:
                    return true;
            }
            return false;
        } else if (type instanceof RDISelectableType) {
            switch ((RDISelectableType) type) {
                case INSTANCE:
                case INST_TERM:
                case TERMINAL:
                case NET:
                case NET_SEGMENT:
                case NET_PROXY:
                case BUS_NET:
                case BUS_PIN:
                case BUS_PORT:
                case CHIP:
                case CLOCK_REGION:
                case CLOCK_DISTRIBUTION:
                case CONGESTION_REGION:
                case PBLOCK:
                case PBLOCK_RECT:
                case PATH:
                case PORT:
                case PORT_BUS:
                case PACKAGE_PIN:
                case SITE_PIN:
                case PLACE_LOC:
                case PLACE_LOC_PIN:
                case SITE:
                case NODE:
                case WIRE:
                case SITE_TYPE_NET:
                case ARC:
                case SWITCHBOX:
                case CONNBOX:
                case PIP_JUNCTION:
                case TILE:
                case NOC_COMPONENT:
                case NOC_PORT:
                case NOC_TRAFFIC_INST:
                case NOC_TRAFFIC_PATH:
                case IOBANK:
                    return true;
            }
            return false;
        }

        return false;
    }

    @Override
    public SelectableType getActiveSelectionType() {
        // Never returns null: RDISelectableType.NONE stands in when the base class has no active
        // type.
        SelectableType sel = super.getActiveSelectionType();
        if (sel == null) {
            return RDISelectableType.NONE;
        }
        return sel;
    }

    @Override
    public void replace(Iterator newItems, Object source) {
        // Clear the inspector's view of the old objects when a project tab triggers the replace.
        if (source != null && source instanceof ProjectTab) {
            ProjectTab tab = (ProjectTab) source;
            PropertiesView view = tab.getPropertiesView();
            if (view != null) {
                view.clearSelectedObject();
            }
        }
        super.replace(newItems, source);
    }

    @Override
    public void cleanup() {
        // Requires a registered design. It detaches the RSB system, project and netlist listeners,
        // drops the design reference, and then removes every broker subscription, after which this
        // manager gets no more events.
        super.cleanup();
        if (m_registeredDesign.getSystem() != null) {
            m_registeredDesign.getSystem().removeListener(this);
        }
        m_registeredDesign.getProject().removeEventListener(this);
        if (m_registeredDesign.getNetlist() != null) {
            m_registeredDesign.getNetlist().removeEventListener(this);
        }
        m_registeredDesign = null;
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        broker.removeAllListeners(this);
    }

}
