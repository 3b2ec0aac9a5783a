/*
 * Keeps the objects that UI providers hold in step with design, project and hardware changes.
 * register wraps a provider in a ListenerWrapper, stores it in a static set, and subscribes it to
 * the shared Tcl event broker and to several managers. The subscriptions depend on the design,
 * floorplan and project the provider has at that moment. Each delivered event goes through the
 * wrapper to handleTclEvent or handleEvent, which ask the provider to drop specific deleted
 * objects, drop every held object a check accepts, or clear everything. unregister detaches the
 * wrapper and removes it from the set; until then the wrapper stays subscribed.
 */
package ui.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import ui.PlanAhead;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHBusTerminal;
import ui.data.chipscope.DebugCoreIter;
import ui.data.chipscope.DebugCoreVector;
import ui.data.chipscope.DebugPortIter;
import ui.data.chipscope.DebugPortVector;
import ui.data.chipscope.DebugProbe;
import ui.data.chipscope.DebugProbeCompareValue;
import ui.data.chipscope.DebugProbeVector;
import ui.data.common.ParamMgr;
import ui.data.design.DesignGraph;
import ui.data.design.DesignGraphNode;
import ui.data.design.FileMgr;
import ui.data.design.FileSet;
import ui.data.design.FileSetChangeSummary;
import ui.data.design.SrcFile;
import ui.data.device.CongestionRegion;
import ui.data.device.board.BoardInterface;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockIter;
import ui.data.device.view.floorplan.pblock.PblockList;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpRun;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.HardwareTargetVector;
import ui.data.labtools.hbm.HardwareHbm;
import ui.data.labtools.hbm.HardwareHbmMc;
import ui.data.labtools.mig.HardwareMig;
import ui.data.labtools.serial.HardwareSioLink;
import ui.data.labtools.serial.HardwareSioLinkGroup;
import ui.data.labtools.serial.HardwareSioManager;
import ui.data.labtools.serial.HardwareSioScan;
import ui.data.labtools.serial.HardwareSioScanIter;
import ui.data.labtools.serial.HardwareSioSweep;
import ui.data.labtools.serial.HardwareSioTx;
import ui.data.labtools.sysmon.HardwareSysMon;
import ui.data.labtools.vdp.HardwareCfgMem;
import ui.data.metrics.MetricMgr;
import ui.data.noc.NocChannel;
import ui.data.noc.NocComponent;
import ui.data.noc.NocPort;
import ui.data.noc.NocTrafficInst;
import ui.data.noc.NocTrafficNet;
import ui.data.noc.NocTrafficPath;
import ui.data.partition.PReconfigModule;
import ui.data.partition.PReconfigModuleIter;
import ui.data.partition.PReconfigModuleVector;
import ui.data.partition.PartitionConfig;
import ui.data.partition.PartitionDef;
import ui.data.partition.PartitionMgr;
import ui.data.pconstr.InstConstrain;
import ui.data.rpm.RPM;
import ui.data.rpm.RPMSubGroup;
import ui.data.rqs.QoRSuggestion;
import ui.data.signal.Signal;
import ui.data.signal.SignalBusBit;
import ui.data.signal.SignalBusIter;
import ui.data.signal.SignalBusVector;
import ui.data.signal.SignalInterface;
import ui.data.signal.SignalIter;
import ui.data.signal.SignalVector;
import ui.data.systembuilder.RSBAddrPath;
import ui.data.systembuilder.RSBAddrSegment;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBBaseVector;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBlockPort;
import ui.data.systembuilder.RSBExternalPort;
import ui.data.systembuilder.RSBNet;
import ui.data.systembuilder.RSBSystem;
import ui.data.timing.ClockNetwork;
import ui.data.timing.Path;
import ui.dlg.packager.utils.IPComponentUtils;
import ui.dlg.packager.utils.engine.PackagerTclEvent;
import ui.frmwork.HTclAnyIter;
import ui.frmwork.HTclAnyVector;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.project.Design;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.debug.HDebugUtils;
import ui.views.PropertiesView;
import ui.views.PropertiesView.DeletableCheck;
import ui.views.floorplan.NetSegment;
import ui.views.schematic.SchematicView;

/**
 * Entry points are register and unregister; the two handlers are public static and take the
 * provider as an argument, and all shared state lives in m_listeners.
 */
public class DesignLifetimeMgr {
    /**
     * Wrappers currently subscribed, one per register call. ListenerWrapper does not override
     * equals or hashCode, so entries are compared by identity: registering the same provider twice
     * adds two wrappers, and both receive events until each is unregistered.
     */
    private static Set<ListenerWrapper> m_listeners = new HashSet<ListenerWrapper>();

    /**
     * The wrapper is added to the set before its subscriptions are made. The subscriptions reflect
     * the provider's design at this call and are not revisited if the provider later returns
     * another design.
     */
    public static void register(ObjectProvider provider) {
        ListenerWrapper listener = new ListenerWrapper(provider);
        m_listeners.add(listener);
        installListener(listener);
    }

    /**
     * Finds the wrapper whose provider equals the given one, detaches it and removes it from the
     * set. Only the first match in hash-set iteration order is handled, so a provider registered
     * twice needs two calls. A provider that was never registered matches nothing and the call
     * does nothing.
     */
    public static void unregister(ObjectProvider provider) {

        // An explicit iterator is used so the entry can be removed mid-walk with itr.remove
        // without a ConcurrentModificationException.
        Iterator<ListenerWrapper> itr = m_listeners.iterator();
        while (itr.hasNext()) {
            ListenerWrapper listener = itr.next();
            if (listener.getProvider().equals(provider)) {
                // Detaching happens before removal from the set; uninstallListener reads the
                // provider through the wrapper.
                uninstallListener(listener);
                itr.remove();
                return;
            }
        }
    }

    /**
     * Contract for a holder of UI objects that must forget design objects once they are deleted or
     * stale. getDesign may return null; the managers then subscribe it only to the global events.
     * When canHandleEvents returns false, both handlers ignore every event.
     */
    public static interface ObjectProvider {
        Design getDesign();

        /**
         * Read when a handler must inspect the held objects itself, as in the packager and serial
         * link cases; the packager case walks a copy because it removes objects while walking.
         */
        Collection<Selectable> getObjects();

        boolean canHandleEvents();

        /**
         * Drops every held object the check accepts; handlers use it for type-wide or rule-based
         * removal.
         */
        void removeType(PropertiesView.DeletableCheck check);

        /**
         * Receives either a single object or a collection of objects: handlers pass both forms,
         * such as one HardwareSioScan or an ArrayList of signals and terminals.
         */
        void removeDeleted(Object object);

        /**
         * Used when a change invalidates everything held, such as a netlist update or the end of
         * an XDC read.
         */
        void clearAll();
    }

    /**
     * Lets one object act as both a Tcl listener and a plain event listener for its provider; it
     * forwards each event, with its provider, to the matching static handler, so all filtering
     * lives in the handlers.
     */
    private static class ListenerWrapper implements HTclEventListener, HEventListener {
        /**
         * Set once at construction; unregister compares it with equals.
         */
        private DesignLifetimeMgr.ObjectProvider m_provider;

        ListenerWrapper(DesignLifetimeMgr.ObjectProvider provider) {
            m_provider = provider;
        }

        public DesignLifetimeMgr.ObjectProvider getProvider() {
            return m_provider;
        }

        public void handleTclEvent(HTclEvent event) {
            DesignLifetimeMgr.handleTclEvent(getProvider(), event);
        }

        public void handleEvent(HEvent event) {
            DesignLifetimeMgr.handleEvent(getProvider(), event);
        }

        /**
         * Adds the provider's text to the default identity string, which tells wrappers apart when
         * they are printed.
         */
        public String toString() {
            return super.toString() + " : " + m_provider.toString();
        }
    }

    /**
     * Subscribes the wrapper. A null key means events from any source; other keys restrict
     * delivery to one floorplan, project, manager, design or system. Every Tcl event type that
     * handleTclEvent acts on is subscribed here, some only when the matching design object exists,
     * so a provider without a design gets only the global ones.
     */
    private static void installListener(ListenerWrapper listener) {
        ObjectProvider provider = listener.getProvider();
        Design design = provider.getDesign();
        // With no design both stay null, which skips all floorplan-, project- and partition-keyed
        // subscriptions below.
        Floorplan fp = design != null ? design.getFloorplan() : null;
        Project project = design != null ? design.getProject() : null;

        HTclEventBroker broker = HTclEventBroker.sharedInstance();

        // Subscribed with a null key because the handler itself compares the renamed project with
        // the provider's own.
        broker.addListener(RDITclEventType.PROJECT_RENAME, null, listener);

        // Any Events that are associated with the floorplan, this needs to include the drc
        // and methodology reports as well
        if (fp != null) {
            // Keyed to the floorplan, so DRC and methodology changes in another design's floorplan
            // are not delivered.
            broker.addListener(RDITclEventType.DRC_REMOVED, fp, listener);
            broker.addListener(RDITclEventType.DRC_REPORT_STALE, fp, listener);
            broker.addListener(RDITclEventType.METHODOLOGY_REMOVED, fp, listener);
            broker.addListener(RDITclEventType.METHODOLOGY_REPORT_STALE, fp, listener);
        }
        if (project != null) {
            broker.addListener(RDITclEventType.RUN_DELETE, project, listener);
        }
        // The partition manager is keyed by its native pointer; with no project the value is 0 and
        // the three partition deletion events are not subscribed.
        long mgr = (project != null) ? PartitionMgr.getCPtr(project.getPartitionMgr()) : 0;
        if (mgr != 0) {
            broker.addListener(RDITclEventType.PR_PARTITION_DEF_DELETE, mgr, listener);
            broker.addListener(RDITclEventType.PR_PARTITION_RM_DELETE, mgr, listener);
            broker.addListener(RDITclEventType.PR_PARTITION_CONFIG_DELETE, mgr, listener);
        }
        // events for fileset change,fileset delete,design graph update
        broker.addListener(RDITclEventType.FILE_SET_CHANGE, null, listener);
        // The file set change subscription just above is global and filtered in the handler;
        // deletion of whole sets is keyed to this project's file manager.
        if (project != null) {
            broker.addListener(RDITclEventType.FILE_SET_DELETE, project.getFileMgr(), listener);
        }
        // When ParamMgr.isHSV2017() is true, this subscription is skipped and DG_UPDATE_GRAPH
        // never reaches the handler for this provider.
        if (!ParamMgr.isHSV2017()) {
            broker.addListener(RDITclEventType.DG_UPDATE_GRAPH, null, listener);
        }

        // create ip catalog
        if (project != null) {
            // IP catalog creation is keyed to the project's IP manager, and design mode changes
            // are keyed to the project.
            broker.addListener(RDITclEventType.CREATE_IP_CATALOG, project.getIPMgr(), listener);
            broker.addListener(RDITclEventType.PROJ_DESIGN_MODE_SET, project, listener);
        }

        // The clock network and packager deletion events are subscribed for every provider, with
        // or without a design.
        broker.addListener(RDITclEventType.TIMING_CLOCK_NETWORKS_UNLOAD, null, listener);
        broker.addListener(RDITclEventType.TIMING_CLOCK_NETWORKS_UPDATED, null, listener);

        broker.addListener(RDITclEventType.PACKAGER_OBJECT_DELETE, null, listener);

        // System-builder events are subscribed only for RSB designs and are keyed to the design's
        // system, except the board data refresh, which is global.
        if (design != null && design.isRSB()) {
            HTclEventBroker.sharedInstance().addListener(RDITclEventType.RSB_REMOVE_OBJECT, design.getSystem(), listener);
            HTclEventBroker.sharedInstance().addListener(RDITclEventType.RSB_REMOVE_ADDRNETWORK, design.getSystem(), listener);
            HTclEventBroker.sharedInstance().addListener(RDITclEventType.RSB_REMOVE_ADDRASSIGN, design.getSystem(), listener);
            HTclEventBroker.sharedInstance().addListener(RDITclEventType.RSB_UPDATE_ADDRASSIGN, design.getSystem(), listener);
            HTclEventBroker.sharedInstance().addListener(RDITclEventType.RSB_PROPERTY_CHANGE, design.getSystem(), listener);
            HTclEventBroker.sharedInstance().addListener(RDITclEventType.RSB_SCRIPT_TASK, design.getSystem(), listener);
            HTclEventBroker.sharedInstance().addListener(RDITclEventType.RSB_PARAM_PROP, design.getSystem(), listener);
            HTclEventBroker.sharedInstance().addListener(RDITclEventType.RSB_CONNECTION_CHANGE, design.getSystem(), listener);
            HTclEventBroker.sharedInstance().addListener(RDITclEventType.RSB_BITABEN_BOARDDATA_REFRESH, null, listener);
        }

        // Design validation is subscribed for every provider, regardless of design kind.
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.VALIDATE_DESIGN, null, listener);

        // Hardware events are subscribed only for program-debug designs; they all use null keys,
        // so a provider sees them from any hardware server or target.
        if (design != null && design.isProgramDebug()) {
            broker.addListener(RDITclEventType.HW_SERVER_CLOSE, null, listener);
            broker.addListener(RDITclEventType.HW_TARGET_CLOSE, null, listener);
            broker.addListener(RDITclEventType.HW_TARGET_DELETE, null, listener);
            broker.addListener(RDITclEventType.HW_SIO_LINKGROUP_DELETE, null, listener);
            broker.addListener(RDITclEventType.HW_SIO_LINK_DELETE, null, listener);
            broker.addListener(RDITclEventType.HW_SIO_SCAN_DELETE, null, listener);
            broker.addListener(RDITclEventType.HW_SIO_SWEEP_DELETE, null, listener);
            broker.addListener(RDITclEventType.HW_SYSMON_ADD, null, listener);
            broker.addListener(RDITclEventType.HW_SYSMON_DELETE, null, listener);

            broker.addListener(RDITclEventType.HW_CFGMEM_DELETE, null, listener);

            broker.addListener(RDITclEventType.HW_MIG_DELETE, null, listener);

            broker.addListener(RDITclEventType.HW_HBM_DELETE, null, listener);

            broker.addListener(RDITclEventType.HW_HBMMC_DELETE, null, listener);

            broker.addListener(RDITclEventType.DEBUG_PROBE_DELETE, null, listener);

            broker.addListener(RDITclEventType.HW_OBJECT_DELETE, null, listener);
            broker.addListener(RDITclEventType.HW_DEVICE_UPDATE, null, listener);
        }

        // Floorplan listeners
        if (fp != null) {
            // These manager listeners and the floorplan's own listener deliver plain HEvents to
            // handleEvent. They are added only when a floorplan exists, while uninstallListener
            // removes the manager ones regardless.
            MetricMgr.sharedInstance().addEventListener(listener);
            ParamMgr.sharedInstance().addEventListener(listener);
            broker.addListener(RDITclEventType.FLOORPLAN_MODIFY, fp, listener);
            broker.addListener(RDITclEventType.PHY_BLOCK_DELETE, fp, listener);
            broker.addListener(RDITclEventType.PHY_BLOCK_MODIFY, fp, listener);
            broker.addListener(RDITclEventType.TIMING_RESULTS_UNLOAD, fp, listener);

            // Tcl Events
            broker.addListener(RDITclEventType.TIMING_CONSTRAINTS_WIZARD_CLOSED, fp, listener);
            // Analysis and QoR result events are keyed to the floorplan, so results for other
            // designs are not delivered.
            broker.addListener(RDITclEventType.DESIGN_ANALYSIS_RESULT_DELETED, fp, listener);
            broker.addListener(RDITclEventType.QOR_SUGGESTIONS_RESULT_DELETED, fp, listener);
            broker.addListener(RDITclEventType.QOR_SUGGESTIONS_RESULT_GENERATED, fp, listener);

            broker.addListener(RDITclEventType.FLOORPLAN_PLACE, fp, listener);
            broker.addListener(RDITclEventType.READ_XDC_FILE_END, fp, listener);

            // netlist events
            broker.addListener(RDITclEventType.SIGNAL_DELETE, design, listener);
            // Inside the floorplan block, the netlist deletions use the design as key and
            // NETLIST_UPDATE uses the project, so they are subscribed only when the design has a
            // floorplan.
            broker.addListener(RDITclEventType.RPM_DELETE, design, listener);
            broker.addListener(RDITclEventType.SIGNAL_BUS_DELETE, design, listener);
            broker.addListener(RDITclEventType.SIGNAL_BUS_BIT_DELETE, design, listener);
            broker.addListener(RDITclEventType.SIGNAL_INTERFACE_DELETE, design, listener);
            broker.addListener(RDITclEventType.NETLIST_UPDATE, project, listener);
            broker.addListener(RDITclEventType.SIGNALS_UPDATE, design, listener);
            // Debug core and port deletions are keyed to the floorplan.
            broker.addListener(RDITclEventType.DEBUG_CORE_DELETE, fp, listener);
            broker.addListener(RDITclEventType.DEBUG_PORT_DELETE, fp, listener);
            // Plain floorplan events are routed through handleEvent.
            fp.addEventListener(listener);
        }

        // Project listeners
        if (project != null) {
            // Project events also go to handleEvent.
            project.addEventListener(listener);
        }
        // Experimental modes
        if (ExpMgr.sharedInstance() != null && project != null) {
            // The experiment manager may be absent; then no experiment listener is added.
            ExpMgr.sharedInstance().addEventListener(project, listener);
        }

        // Other project listeners
        PlanAhead.sharedInstance().addEventListener(listener);
    }

    /**
     * Reverses installListener. The broker's removeAllListeners drops every Tcl subscription of
     * this wrapper whatever its key, so the design is needed only for the floorplan and project
     * listeners. It is read again now rather than remembered from registration.
     */
    private static void uninstallListener(ListenerWrapper listener) {
        ObjectProvider provider = listener.getProvider();
        // Design and project stay null when the provider or its design is gone; the project may
        // then be passed as null to the experiment manager.
        Design design = null;
        Project project = null;
        if (provider != null) {
            design = provider.getDesign();
            if (design != null) {
                project = design.getProject();
                Floorplan fp = design.getFloorplan();
                if (fp != null) {
                    fp.removeEventListener(listener);
                }
            }
            if (project != null) {
                project.removeEventListener(listener);
            }
        }
        if (ExpMgr.sharedInstance() != null) {
            ExpMgr.sharedInstance().removeEventListener(project, listener);
        }
        // Removed unconditionally, including for wrappers that never added them because no
        // floorplan existed.
        MetricMgr.sharedInstance().removeEventListener(listener);
        ParamMgr.sharedInstance().removeEventListener(listener);
        PlanAhead.sharedInstance().removeEventListener(listener);
        HTclEventBroker.sharedInstance().removeAllListeners(listener);
    }

    /**
     * Reacts to one broker event for one provider: the provider gate comes first, then the type
     * check, then a switch on the type. Cases that test isBefore or isAfter act in that phase
     * only; cases without such a test act in each phase the event is delivered in. Data pointers
     * from getDataCPtr are wrapped in the matching view class. Collected objects go to
     * removeDeleted, while type-wide cleanups go through removeType with an anonymous check.
     */
    public static void handleTclEvent(DesignLifetimeMgr.ObjectProvider provider, HTclEvent event) {
        if (!provider.canHandleEvents()) {
            return;
        }

        // Only RDITclEventType values are handled; any other type returns at once.
        if (!(event.getType() instanceof RDITclEventType)) {
            return;
        }

        switch ((RDITclEventType) event.getType()) {
        // All four report events share one rule: every held VIO object is dropped, whichever
        // report changed.
        case DRC_REMOVED:
        case DRC_REPORT_STALE:
        case METHODOLOGY_REMOVED:
        case METHODOLOGY_REPORT_STALE:

            provider.removeType(new DeletableCheck() {
                public boolean isDeleteable(Selectable s) {
                    return s.getObjectType() == RDISelectableType.VIO;
                }
            });
            break;
        // Before the deletion, every held RPM and RPM group is dropped by type, not only the
        // deleted ones.
        case RPM_DELETE:
            // RPM's are going to be deleted or marked stale
            if (event.isBefore()) {
                provider.removeType(new DeletableCheck() {
                    public boolean isDeleteable(Selectable s) {
                        return s.getObjectType() == RDISelectableType.RPM
                                || s.getObjectType() == RDISelectableType.RPM_GROUP;
                    }
                });
            }
            break;
        // Before the deletion, each core in the event's vector contributes its related objects,
        // and these are removed in one call. The cores themselves are not added to the list.
        case DEBUG_CORE_DELETE: {
            if (event.isBefore()) {
                ArrayList<Selectable> arr = new ArrayList<Selectable>();
                DebugCoreIter itr = new DebugCoreVector(event.getDataCPtr()).createIter();
                while (itr.hasNext()) {
                    arr.addAll(itr.next().getRelatedObjects());
                }
                provider.removeDeleted(arr);
            }
        }
            break;
        // Same shape as the core case, over the port vector and each port's related objects.
        case DEBUG_PORT_DELETE: {
            if (event.isBefore()) {
                ArrayList<Selectable> arr = new ArrayList<Selectable>();
                DebugPortIter itr = new DebugPortVector(event.getDataCPtr()).createIter();
                while (itr.hasNext()) {
                    arr.addAll(itr.next().getRelatedObjects());
                }
                provider.removeDeleted(arr);
            }
        }
            break;
        // No phase test, so this runs in each delivered phase. Each deleted signal and its
        // terminal are collected, and an empty vector makes no call. Example: two signals give a
        // list of four objects, a signal followed by its terminal for each.
        case SIGNAL_DELETE: {
            ArrayList<Selectable> deletedSig = new ArrayList<Selectable>();
            SignalVector vec = new SignalVector(event.getDataCPtr());
            SignalIter iter = vec.createIter();
            while (iter.hasNext()) {
                Signal signal = iter.next();
                deletedSig.add(signal);
                deletedSig.add(signal.getTerminal());
            }
            if (deletedSig.size() > 0) {
                provider.removeDeleted(deletedSig);
            }
        }
            break;
        // The event carries one bit, and both the bit and its whole bus are dropped, so deleting
        // one bit of an eight-bit bus also removes the held bus object.
        case SIGNAL_BUS_BIT_DELETE: {
            SignalBusBit bit = new SignalBusBit(event.getDataCPtr());
            provider.removeDeleted(bit);
            provider.removeDeleted(bit.getBus());
        }
            break;
        // Deleted buses are removed together. Then every held PORT object is dropped by type as
        // well, even when the vector was empty.
        case SIGNAL_BUS_DELETE: {
            ArrayList<Selectable> deletedSig = new ArrayList<Selectable>();
            SignalBusVector vec = new SignalBusVector(event.getDataCPtr());
            SignalBusIter iter = vec.createIter();
            while (iter.hasNext()) {
                deletedSig.add(iter.next());
            }
            if (deletedSig.size() > 0) {
                provider.removeDeleted(deletedSig);
            }
            provider.removeType(new DeletableCheck() {
                public boolean isDeleteable(Selectable s) {
                    return s.getObjectType() == RDISelectableType.PORT;
                }
            });
        }
            break;
        case SIGNAL_INTERFACE_DELETE: {
            // Despite its name, this holds the single deleted interface wrapped from the data
            // pointer.
            SignalInterface iter = new SignalInterface(event.getDataCPtr());
            provider.removeDeleted(iter);
        }
            break;
        // Any signals update drops all four port kinds, in each phase.
        case SIGNALS_UPDATE: {
            provider.removeType(new DeletableCheck() {
                public boolean isDeleteable(Selectable s) {
                    final SelectableType t = s.getObjectType();
                    return t == RDISelectableType.PORT || t == RDISelectableType.PORT_BUS
                            || t == RDISelectableType.PORT_INTERFACE || t == RDISelectableType.PORTS;
                }
            });
        }
            break;
        // Before the netlist changes, the provider is emptied entirely.
        case NETLIST_UPDATE:
            if (event.isBefore()) {
                provider.clearAll();
            }
            break;
        // Gathers each deleted pblock, its child pblocks from getChildPblocks(true) and the
        // instances it holds, removes them in one call, and then sweeps the related objects.
        case PHY_BLOCK_DELETE:
            if (event.isBefore()) {
                Collection<Selectable> deletedItems = new ArrayList<Selectable>();
                PblockList list = new PblockList(event.getDataCPtr());
                PblockIter iter = list.createIter();
                while (iter.hasNext()) {
                    Pblock pblock = iter.next();
                    deletedItems.add(pblock);
                    deletedItems.addAll(pblock.getChildPblocks(true));
                    ArrayList instances = pblock.getInstances();
                    if (instances.size() > 0) {
                        deletedItems.addAll(instances);
                    }
                }
                provider.removeDeleted(deletedItems);
                // Remove any other objects that may be related to pblocks besides the ones that have
                // just been deleted
                provider.removeType(new DeletableCheck() {
                    // In this check an instance or pblock rectangle is dropped only when its
                    // owning pblock was gathered above, every PATH is dropped, and other objects
                    // give false.
                    public boolean isDeleteable(Selectable s) {
                        if (s.getObjectType() == RDISelectableType.EXP_RUN) {
                            ExpRun run = (ExpRun) s;
                            if (run.getInfo().isPblockFlow()) {
                                for (Selectable sel : deletedItems) {
                                    if (sel instanceof Pblock) {

                                    }
                                }
                            }
                        } else if (s.getObjectType() == RDISelectableType.INSTANCE) {
                            // The floorplan is looked up at check time; this subscription exists
                            // only when the design had a floorplan at registration.
                            Floorplan fp = provider.getDesign().getFloorplan();
                            // An instance that lies in no pblock gives null and is kept.
                            Pblock pblock = fp.findPblockWithInstance((Instance) s, true);
                            if (pblock != null) {
                                return deletedItems.contains(pblock);
                            }
                        } else if (s.getObjectType() == RDISelectableType.PBLOCK_RECT) {
                            Pblock pblock = ((PblockRect) s).getPblock();
                            if (pblock != null) {
                                return deletedItems.contains(pblock);
                            }
                        } else if (s.getObjectType() == RDISelectableType.PATH) {
                            return true;
                        }
                        return false;
                    }
                });
            }
            break;
        // Any design mode change clears the provider, in each phase.
        case PROJ_DESIGN_MODE_SET:
            provider.clearAll();
            break;
        case RUN_DELETE:
            if (event.isBefore()) {
                // on a delete run just remove any objects that
                // correspond to the run that was deleted
                provider.removeType(new DeletableCheck() {
                    // The check matches by type only, so every held run and experiment node is
                    // dropped, not only those of the deleted run.
                    public boolean isDeleteable(Selectable s) {
                        return s.getObjectType() == RDISelectableType.EXP_RUN
                                || s.getObjectType() == RDISelectableType.EXP_NODE;
                    }
                });
            }
            break;
        // Any pblock modification drops every held pblock rectangle, in each phase.
        case PHY_BLOCK_MODIFY:
            provider.removeType(new DeletableCheck() {
                public boolean isDeleteable(Selectable s) {
                    return s.getObjectType() == RDISelectableType.PBLOCK_RECT;
                }
            });
            break;
        case PROJECT_RENAME:
            // PROJECT_RENAME is subscribed from any source, so this acts only when the renamed
            // project is the provider's own, so a provider without a design is skipped.
            final Project p = PlanAhead.sharedInstance().findProject(event.getDataCPtr());
            if (p != null && provider.getDesign() != null && p.equals(provider.getDesign().getProject())) {
                // the renamed project's runs and experiment nodes are stale
                provider.removeType(new DeletableCheck() {
                    public boolean isDeleteable(Selectable s) {
                        return s.getObjectType() == RDISelectableType.EXP_RUN
                                || s.getObjectType() == RDISelectableType.EXP_NODE;
                    }
                });
            }
            break;
        // Closing the timing constraints wizard drops paths and net segments; unloading timing
        // results, below, also drops schematic bus paths.
        case TIMING_CONSTRAINTS_WIZARD_CLOSED:
            provider.removeType(new DeletableCheck() {
                public boolean isDeleteable(Selectable s) {
                    return s instanceof Path || s instanceof NetSegment;
                }
            });
            break;
        case TIMING_RESULTS_UNLOAD:
            provider.removeType(new DeletableCheck() {
                public boolean isDeleteable(Selectable s) {
                    return s instanceof Path || s instanceof NetSegment || s instanceof SchematicView.BusPath;
                }
            });
            break;

        // Deleting analysis results drops paths and congestion regions; the QoR cases add QoR
        // suggestions to that set, both when results are generated and when they are deleted.
        case DESIGN_ANALYSIS_RESULT_DELETED:
            provider.removeType(new DeletableCheck() {
                public boolean isDeleteable(Selectable s) {
                    return s instanceof Path || s instanceof CongestionRegion;
                }
            });
            break;
        case QOR_SUGGESTIONS_RESULT_GENERATED:
        case QOR_SUGGESTIONS_RESULT_DELETED:
            provider.removeType(new DeletableCheck() {
                public boolean isDeleteable(Selectable s) {
                    return s instanceof Path || s instanceof CongestionRegion || s instanceof QoRSuggestion;
                }
            });
            break;
        // FILE_SET_CHANGE is global. The key names the file set, and the event is ignored unless
        // that set belongs to this provider's project. It is also ignored when the design or
        // project is missing.
        case FILE_SET_CHANGE: {
            final Design design = provider.getDesign();
            final FileMgr fileMgr = (design != null && design.getProject() != null)
                    ? design.getProject().getFileMgr() : null;
            if (fileMgr != null) {
                // The event key is wrapped as a file set and looked up in this project's file
                // manager; a set from another project gives null and is ignored.
                FileSet t = new FileSet(event.getKey());
                if (fileMgr.findFileSet(t) != null) {
                    // The change summary comes from the data pointer. The deleted-files branch and
                    // the composite branch below exclude each other, so composite handling runs
                    // only when no files were deleted.
                    FileSetChangeSummary fscs = new FileSetChangeSummary(event.getDataCPtr());
                    if (fscs.getFilesCount(FileSetChangeSummary.FileCollection.DELETED_FILES) > 0) {
                        ArrayList<Selectable> arr = new ArrayList<Selectable>();
                        // TODO should we check for composites before deleting them!
                        final ArrayList<SrcFile> files = fscs.getDeletedFiles();

                        // The deleted SrcFile objects are removed directly; an empty list makes no
                        // call.
                        arr.addAll(files);
                        if (arr.size() > 0) {
                            provider.removeDeleted(arr);
                        }
                        // Since it is a composite we need to remove all sources associated with that composite
                        // This can be difficult to find so we just remove all sources
                        if (!fscs.getFileSet().getType().isConstraintSetType()) {
                            // For source sets, design graph nodes built from a deleted file are
                            // dropped, and so is any held SrcFile that the file manager can no
                            // longer find in this set by absolute path. Example: a held file at
                            // /a/b.v is dropped once findSrcFile returns null for the changed set
                            // and that path.
                            provider.removeType(new DeletableCheck() {
                                public boolean isDeleteable(Selectable s) {
                                    if (s.getObjectType() == RDISelectableType.DESIGN_GRAPH_NODE) {
                                        DesignGraphNode node = (DesignGraphNode) s;
                                        return files.contains(node.getSrcFile());
                                    } else if (s instanceof SrcFile) {
                                        return fileMgr.findSrcFile(fscs.getFileSet(),
                                                ((SrcFile) s).getFile().getAbsolutePath()) == null;
                                    }
                                    return false;
                                }
                            });
                        }
                    } else if (fscs.hasCompositeFiles()) {
                        // With no deleted files but composite files in the change, each held
                        // source file whose file no longer exists on disk is dropped; other
                        // objects are kept.
                        provider.removeType(new DeletableCheck() {
                            public boolean isDeleteable(Selectable s) {
                                if (s.getObjectType() == RDISelectableType.SRC_FILE) {
                                    SrcFile genFile = (SrcFile) s;
                                    return !genFile.getFile().exists();
                                }
                                return false;
                            }
                        });
                    }
                }
            }
            break;
        }
        // No phase test. The deleted set and its source files are removed together.
        case FILE_SET_DELETE: {
            FileSet fileSet = new FileSet(event.getDataCPtr());
            ArrayList<Selectable> arr = new ArrayList<Selectable>();
            arr.add(fileSet);
            arr.addAll(fileSet.getSrcFiles());
            provider.removeDeleted(arr);

            // for a non-constraints set also remove the design graph objects.
            if (!fileSet.getType().isConstraintSetType()) {
                // delete design graph nodes associated with the deleted fileset srcfiles
                provider.removeType(new DeletableCheck() {
                    public boolean isDeleteable(Selectable s) {
                        if (s.getObjectType() == RDISelectableType.DESIGN_GRAPH_NODE) {
                            DesignGraphNode node = (DesignGraphNode) s;
                            // The list holds the set and its files; a graph node is dropped when
                            // its source file is one of them.
                            return arr.contains(node.getSrcFile());
                        }
                        return false;
                    }
                });
            }
            break;
        }
        case DG_UPDATE_GRAPH: {
            // The event key names the graph. isGraphTracked limits this case to graphs tracked by
            // this project's file manager, and only the before phase acts.
            final DesignGraph graph = new DesignGraph(event.getKey());

            final Design design = provider.getDesign();
            final FileMgr fileMgr = (design != null && design.getProject() != null)
                    ? design.getProject().getFileMgr() : null;

            if (fileMgr != null && fileMgr.isGraphTracked(graph) && event.isBefore()) {
                provider.removeType(new DeletableCheck() {
                    public boolean isDeleteable(Selectable s) {
                        if (s instanceof SrcFile) {
                            final SrcFile srcFile = (SrcFile) s;
                            // A held source file is dropped when the file manager no longer knows
                            // its file, when it has no file set or sits inside a composite file,
                            // or when its type is a header type. Every design graph node is
                            // dropped.
                            final boolean deleteMe = fileMgr.findSrcFile(srcFile.getFile()) == null;
                            final boolean isPartOfComposite = srcFile.getFileSet() == null
                                    || srcFile.getParentCompositeFile() != null;
                            return deleteMe || isPartOfComposite || srcFile.getType().isVHeaderType();
                        } else if (s.getObjectType().equals(RDISelectableType.DESIGN_GRAPH_NODE)) {
                            return true;
                        }
                        return false;
                    }
                });
            }
        }
            break;
        case PR_PARTITION_DEF_DELETE: {
            if (event.isBefore()) {
                // The data pointer is wrapped as the deleted partition definition.
                PartitionDef pDef = new PartitionDef(event.getDataCPtr(), false);
                // Diagnostic output to standard out is gated by test keys. pdef_debug prints the
                // definition's name before and after its modules are read, and pdef_threads or
                // pdef_threads_after add a dump of all thread stacks at those points.
                if (HSystem.isTestKey("pdef_debug")) {
                    if (HSystem.isTestKey("pdef_threads")) {
                        System.out.print("PDef Thread Dump>>>>>>>>>>>>>");
                        System.out.println(HDebugUtils.getStackOfAllThreadsAsString());
                    }
                    System.out.print("PDefName>>>>>>>>>>>>>Before:");
                    System.out.println(pDef.getName());
                }

                ArrayList<Selectable> arr = new ArrayList<Selectable>();
                arr.add(pDef);

                // getReconfigModules fills the passed vector, which is then walked into the list
                // after the definition itself.
                PReconfigModuleVector reconfigVector = new PReconfigModuleVector();
                pDef.getReconfigModules(reconfigVector);
                if (HSystem.isTestKey("pdef_debug")) {
                    if (HSystem.isTestKey("pdef_threads_after")) {
                        System.out.print("PDef Thread Dump>>>>>>>>>>>>>After:");
                        System.out.println(HDebugUtils.getStackOfAllThreadsAsString());
                    }

                    System.out.print("PDefName>>>>>>>>>>>>>After:");
                    System.out.println(pDef.getName());
                }

                PReconfigModuleIter reconfigIter = reconfigVector.createIter();
                while (reconfigIter.hasNext()) {
                    arr.add(reconfigIter.next());
                }
                provider.removeDeleted(arr);

                // After the specific removal, every held definition and module is dropped by type
                // as well, so holders lose all partition definitions and modules whenever any
                // definition is deleted.
                provider.removeType(new DeletableCheck() {
                    public boolean isDeleteable(Selectable s) {
                        return (s instanceof PartitionDef) || (s instanceof PReconfigModule);
                    }
                });
            }
        }
            break;
        // Same two steps for a deleted reconfigurable module: first the module itself, then all
        // definitions and modules by type.
        case PR_PARTITION_RM_DELETE: {
            if (event.isBefore()) {
                PReconfigModule pRm = new PReconfigModule(event.getDataCPtr(), false);
                provider.removeDeleted(pRm);

                provider.removeType(new DeletableCheck() {
                    public boolean isDeleteable(Selectable s) {
                        return (s instanceof PartitionDef) || (s instanceof PReconfigModule);
                    }
                });
            }
        }
            break;
        // Deleting a configuration removes that configuration, then every held configuration by
        // type; definitions and modules are kept.
        case PR_PARTITION_CONFIG_DELETE: {
            if (event.isBefore()) {
                PartitionConfig pConfig = new PartitionConfig(event.getDataCPtr(), false);
                provider.removeDeleted(pConfig);

                provider.removeType(new DeletableCheck() {
                    public boolean isDeleteable(Selectable s) {
                        return (s instanceof PartitionConfig);
                    }
                });
            }
        }
            break;
        case CREATE_IP_CATALOG: {
            if (event.isBefore()) {

            // Before the catalog is created, IP-type source files, cores, core instances, folders,
            // repositories and all design graph nodes are dropped. The SRC_FILE type test runs
            // first, so the SrcFile cast applies only to source files.
            provider.removeType(new DeletableCheck() {
                public boolean isDeleteable(Selectable s) {
                    return (s.getObjectType() == RDISelectableType.SRC_FILE && ((SrcFile)s).getType().isIpType()) ||
                            s.getObjectType() == RDISelectableType.CORE ||
                            s.getObjectType() == RDISelectableType.CORE_INST ||
                            s.getObjectType() == RDISelectableType.DESIGN_GRAPH_NODE ||
                            s.getObjectType() == RDISelectableType.CORE_FOLDER ||
                            s.getObjectType() == RDISelectableType.CORE_IP_REPOSITORY;
                }
            });
            }
        }
            break;
        case FLOORPLAN_PLACE: {
            // After a placement, every held pblock and pblock rectangle is dropped.
            if (event.isAfter()) {
                provider.removeType(new DeletableCheck() {
                public boolean isDeleteable(Selectable s) {
                    return s.getObjectType() == RDISelectableType.PBLOCK
                                || s.getObjectType() == RDISelectableType.PBLOCK_RECT;
                    }
                });
            }
        }
            break;
        case READ_XDC_FILE_END:
            // The end of an XDC read clears the provider, in each phase.
            provider.clearAll();
            break;
        // Acts only for the current project, in the before phase. A provider without a design or
        // project is skipped.
        case PACKAGER_OBJECT_DELETE:
            // The project is read before the phase test; a provider without a design gets null,
            // and the comparison below then fails.
            Project project = (provider.getDesign() != null) ? provider.getDesign().getProject() : null;

            if (event.isBefore()) {
                if (project != null && project.equals(PlanAhead.sharedInstance().getCurrentProject())) {
                    // PackagerTclEvent wraps the event to expose the packager object and its enum.
                    PackagerTclEvent packagerTclEvent = new PackagerTclEvent(event);

                    // For each held object, when the packager object's name matches, or the
                    // event's enum is an interface collection, the check is called. That check
                    // accepts only that held object. A copy is walked because the check removes
                    // objects from the provider.
                    for (final Selectable selectable : new ArrayList<Selectable>(provider.getObjects())) {
                        // An event without a packager object removes nothing. When the enum is in
                        // INTERFACE_COLLECTION_ENUMS the name test does not matter, so every held
                        // object matches: with three held objects, removeType is called three
                        // times, and each call drops the objects equal to one of them.
                        if (packagerTclEvent.getObject() != null) {
                            // Names are compared ignoring case, so a held object named Clk matches
                            // a packager object named clk.
                            if (selectable.getName().equalsIgnoreCase(packagerTclEvent.getObject().getName())
                                    || IPComponentUtils.INTERFACE_COLLECTION_ENUMS.contains(packagerTclEvent.getObjectEnum())) {
                                provider.removeType(new DeletableCheck() {
                                    public boolean isDeleteable(Selectable s) {
                                        return s.equals(selectable);
                                    }
                                });
                            }
                        }
                    }
                }
            }
            break;
        case VALIDATE_DESIGN:
            if (event.isBefore()) {
                // Before validation, all network-on-chip objects and address paths are dropped.
                provider.removeType(new DeletableCheck() {
                    public boolean isDeleteable(Selectable s) {
                        return      s instanceof NocComponent ||
                                    s instanceof NocTrafficInst ||
                                    s instanceof NocPort ||
                                    s instanceof NocChannel ||
                                    s instanceof NocTrafficNet ||
                                    s instanceof NocTrafficPath ||
                                    s instanceof RSBAddrPath;
                    }
                });
            }
            break;
        case RSB_REMOVE_OBJECT:
            if (event.isBefore()) {
                // The removed objects come as a vector from the data pointer; RemoveObjectHelper
                // answers membership for the check below.
                final RSBBaseVector vec = new RSBBaseVector(event.getDataCPtr(), false);
                final RSBSystem.RemoveObjectHelper helper = new RSBSystem.RemoveObjectHelper(vec);
                // A port is dropped when it or its first net is being removed, an interface when
                // it or its connection is, and a net with a driver when it or the driver is.
                // Source files are dropped only when they are composite; board objects and address
                // paths always. Any other object, including a net without a driver, is dropped
                // only when the helper contains it.
                provider.removeType(new DeletableCheck() {
                    public boolean isDeleteable(Selectable s) {
                        if (s instanceof RSBBlockPort) {
                            return helper.contains(s) ||
                                    helper.contains(((RSBBlockPort) s).getFirstNet());
                        } else if (s instanceof RSBExternalPort) {
                            return helper.contains(s) ||
                                    helper.contains(((RSBExternalPort) s).getFirstNet());
                        } else if (s instanceof RSBBaseInterface) {
                            return helper.contains(s) ||
                                    helper.contains(((RSBBaseInterface)s).getInterfaceConnection());
                        } else if (s instanceof RSBNet && ((RSBNet) s).getDriver() != null) {
                            return helper.contains(s) ||
                                    helper.contains((Selectable) ((RSBNet) s).getDriver());
                        } else if (s instanceof SrcFile) {
                            return ((SrcFile) s).isCompositeFile();
                        } else if (s instanceof BoardInterface || s instanceof BoardComponent) {
                            // Could make this more accurate, but just remove board data
                            return true;
                        } else if(s instanceof RSBAddrPath) {
                                return true;
						}
                        return helper.contains(s);
                    }
                });
            }
            break;
        // Before an address network is removed, every held address path is dropped.
        case RSB_REMOVE_ADDRNETWORK:
            if (event.isBefore()) {
                provider.removeType(new DeletableCheck() {
                    public boolean isDeleteable(Selectable s) {
                        if (s instanceof RSBAddrPath) {
                            return true;
                        }
                        return false;
                    }
                });
            }
            break;
        // Before an address assignment is removed, every held address segment is dropped.
        case RSB_REMOVE_ADDRASSIGN:
            if (event.isBefore()) {
                provider.removeType(new DeletableCheck() {
                    public boolean isDeleteable(Selectable s) {
                        if (s instanceof RSBAddrSegment){
                            return true;
                        }
                        return false;
                    }
                });
            }
            break;
        case RSB_SCRIPT_TASK:
        case RSB_CONNECTION_CHANGE:
        case RSB_PROPERTY_CHANGE:
        case RSB_UPDATE_ADDRASSIGN:
            // In the before phase only a script task acts, dropping address paths; the other three
            // types do nothing in that phase.
            if (event.isBefore() && event.getType() == RDITclEventType.RSB_SCRIPT_TASK) {
                    provider.removeType(new DeletableCheck() {
                        public boolean isDeleteable(Selectable s) {
                            if (s instanceof RSBAddrPath) {
                                return true;
                            }
                            return false;
                        }
                    });

            }
            if (event.isAfter()) {
                // After any of the four changes, held block ports and block interfaces are looked
                // up by full name in the current system and dropped when gone, and inactive
                // address paths are dropped. Example: a held port named top/u0/clk is dropped when
                // getBlockPort returns null for that name.
                provider.removeType(new DeletableCheck() {
                    public boolean isDeleteable(Selectable s) {
                        // The system is fetched for each object checked, from the design as it is
                        // at check time.
                        final RSBSystem system = provider.getDesign().getSystem();
                        if (s instanceof RSBBlockPort) {
                            return system.getBlockPort(((RSBBlockPort) s).getFullName()) == null;
                        } else if (s instanceof RSBBlockInterface) {
                            return system.getBlockInterface(((RSBBlockInterface) s).getFullName()) == null;
                        } else if (s instanceof RSBAddrPath) {
                            if (! ((RSBAddrPath) s).isActive()) {
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
            break;

        // Before a parameter property change, the same network-on-chip objects and address paths
        // as for design validation are dropped.
        case RSB_PARAM_PROP:
            if (event.isBefore()) {
                provider.removeType(new DeletableCheck() {
                    public boolean isDeleteable(Selectable s) {
                        return      s instanceof NocComponent ||
                                    s instanceof NocTrafficInst ||
                                    s instanceof NocPort ||
                                    s instanceof NocChannel ||
                                    s instanceof NocTrafficNet ||
                                    s instanceof NocTrafficPath ||
									s instanceof RSBAddrPath;
                    }
                });
            }
            break;

        // After a board data refresh, the provider is emptied.
        case RSB_BITABEN_BOARDDATA_REFRESH:
            if (event.isAfter()) {
                provider.clearAll();
            }
            break;

        // No phase test, so the targets in the vector are removed in each delivered phase, with
        // one removeDeleted call per target; the vector's iterator is used directly in the
        // for-each.
        case HW_TARGET_DELETE: {
            HardwareTargetVector vec = new HardwareTargetVector(event.getDataCPtr());

            for (HardwareTarget target : vec.createIter()) {
                provider.removeDeleted(target);
            }
            break;
        }

        case HW_SERVER_CLOSE:
        case HW_TARGET_CLOSE:
        case HW_DEVICE_UPDATE:
            // Acts before the close or update, and only when the design is still in program-debug
            // mode when the event arrives; the provider is then emptied.
            if (event.isBefore() && (provider.getDesign() != null && provider.getDesign().isProgramDebug())) {
                provider.clearAll();
            }
            break;

        // This and the deletion cases below it, down to the HBM memory controller, wrap the data
        // pointer as the one deleted hardware object and remove it in the before phase.
        case HW_SIO_LINKGROUP_DELETE: {
            if (event.isBefore()) {
                HardwareSioLinkGroup linkGroup = new HardwareSioLinkGroup(event.getDataCPtr());
                provider.removeDeleted(linkGroup);
            }
            break;
        }

        // Collects the deleted link, its endpoints and its scans, then removes them in one call.
        case HW_SIO_LINK_DELETE: {
            if (event.isBefore()) {
                Collection<Selectable> deletedItems = new ArrayList<Selectable>();
                HardwareSioLink link = new HardwareSioLink(event.getDataCPtr());
                deletedItems.add(link);
                HardwareSioScanIter scanIter;
                HardwareSioScan scan;
                // The transmitter is added only when the provider holds a HardwareSioTx equal to
                // it, once for each such held object; the receiver is added whenever the link has
                // one.
                for (Selectable selectable : provider.getObjects()) {
                    if (selectable instanceof HardwareSioTx && selectable.equals(link.getTx())) {
                        deletedItems.add(link.getTx());
                    }
                }
                if (link.getRx() != null) {
                    deletedItems.add(link.getRx());
                }
                // Every scan known to HardwareSioManager is checked, and those whose link pointer
                // equals the deleted link's pointer are added.
                scanIter = HardwareSioManager.createScanIter();
                while (scanIter.hasNext()) {
                    scan = scanIter.next();
                    if (scan.getLinkCptr() == event.getDataCPtr()) {
                        deletedItems.add(scan);
                    }
                }

                provider.removeDeleted(deletedItems);
            }
            break;
        }

        case HW_SIO_SCAN_DELETE: {
            if (event.isBefore()) {
                HardwareSioScan scan = new HardwareSioScan(event.getDataCPtr());
                provider.removeDeleted(scan);
            }
            break;
        }

        case HW_SIO_SWEEP_DELETE: {
            if (event.isBefore()) {
                HardwareSioSweep sweep = new HardwareSioSweep(event.getDataCPtr());
                provider.removeDeleted(sweep);
            }
            break;
        }

        case HW_SYSMON_DELETE: {
            if (event.isBefore()) {
                HardwareSysMon sysmon = new HardwareSysMon(event.getDataCPtr());
                provider.removeDeleted(sysmon);
            }
            break;
        }

        case HW_CFGMEM_DELETE: {
            if (event.isBefore()) {
                HardwareCfgMem cfgmem = new HardwareCfgMem(event.getDataCPtr());
                provider.removeDeleted(cfgmem);
            }
            break;
        }

        case HW_MIG_DELETE: {
            if (event.isBefore()) {
                HardwareMig mig = new HardwareMig(event.getDataCPtr());
                provider.removeDeleted(mig);
            }
            break;
        }

        case HW_HBM_DELETE: {
            if (event.isBefore()) {
                HardwareHbm hbm = new HardwareHbm(event.getDataCPtr());
                provider.removeDeleted(hbm);
            }
            break;
        }

        case HW_HBMMC_DELETE: {
            if (event.isBefore()) {
                HardwareHbmMc hbm = new HardwareHbmMc(event.getDataCPtr());
                provider.removeDeleted(hbm);
            }
            break;
        }


        // No phase test. Each element of the vector is turned into a hardware selectable; elements
        // that give null are skipped, and the rest are removed one by one.
        case HW_OBJECT_DELETE: {
            HTclAnyVector vec = new HTclAnyVector(event.getDataCPtr());

            HTclAnyIter iter = vec.createIter();
            while (iter.hasNext()) {
                Selectable sel = iter.next().getHardwareSelectable();
                if (sel != null) {
                    provider.removeDeleted(sel);
                }
            }

        }
            break;
        // No phase test. The deleted probes are removed, then every held compare value whose probe
        // is among them is dropped; the match uses the list's contains, so it depends on probe
        // equality.
        case DEBUG_PROBE_DELETE: {
            DebugProbeVector vec = new DebugProbeVector(event.getDataCPtr());
            final ArrayList<DebugProbe> arr = vec.getProbes();
            provider.removeDeleted(vec.getProbes());
            provider.removeType(new DeletableCheck() {
                @Override
                public boolean isDeleteable(Selectable s) {
                    return (s instanceof DebugProbeCompareValue && arr.contains(((DebugProbeCompareValue) s)
                            .getProbe()));
                }
            });
        }
            break;
        // Unloading or updating clock networks drops every held ClockNetwork, in each phase.
        case TIMING_CLOCK_NETWORKS_UNLOAD:
        case TIMING_CLOCK_NETWORKS_UPDATED:
        {
            provider.removeType(new DeletableCheck(){
                @Override
                public boolean isDeleteable(Selectable s) {
                    return (s instanceof ClockNetwork);
                }
            });
        }
            break;
        }

    }

    /**
     * Handles plain HEvents from the floorplan, project, metric, parameter, experiment and
     * application listeners. The same provider gate applies first. The integer type is matched
     * against three codes as they stand, and any other code is ignored; there is no before or
     * after phase here.
     */
    public static void handleEvent(DesignLifetimeMgr.ObjectProvider provider, HEvent event) {
        if (!provider.canHandleEvents()) {
            return;
        }

        int eventType = event.getType();
        switch (eventType) {

        case 53:
            provider.removeType(new DeletableCheck() {
                public boolean isDeleteable(Selectable s) {
                    // Drops placement constraints, RPMs and RPM subgroups, plus buses, bus
                    // instance terminals and bus terminals flagged as physical; bus objects not
                    // flagged physical are kept.
                    return (s instanceof InstConstrain)
                            || (s instanceof RPM)
                            || (s instanceof RPMSubGroup)
                            || (s instanceof AHBusInstTerm && ((AHBusInstTerm) s).isPhysical())
                            || (s instanceof AHBus && ((AHBus) s).isPhysical())
                            || (s instanceof AHBusTerminal && ((AHBusTerminal) s).isPhysical());
                }
            });
            break;

        // Same rule as DG_UPDATE_GRAPH, but with no tracking check and no before/after check. It
        // is skipped when there is no design or project.
        case 158:{
            final Design design = provider.getDesign();
            // The break leaves the switch without touching the provider.
            if (design == null || design.getProject() == null) {
                break;
            }
            final FileMgr fileMgr = design.getProject().getFileMgr();
            provider.removeType(new DeletableCheck() {
                public boolean isDeleteable(Selectable s) {
                    if (s instanceof SrcFile) {
                        final SrcFile srcFile = (SrcFile) s;
                        final boolean deleteMe = fileMgr.findSrcFile(srcFile.getFile()) == null;
                        final boolean isPartOfComposite = srcFile.getFileSet() == null || srcFile.getParentCompositeFile() != null;
                        return deleteMe || isPartOfComposite || srcFile.getType().isVHeaderType();
                    } else if (s.getObjectType().equals(RDISelectableType.DESIGN_GRAPH_NODE)) {
                        return true;
                    }
                    return false;
                }
            });
        }
        break;

        case 286:
            // Cleanup Packager objects in IP Catalog
            provider.removeType(new DeletableCheck() {
                public boolean isDeleteable(Selectable s) {
                    // The instanceof test keeps object types that are not RDISelectableType out of
                    // the PACKAGER_SELECTABLE_TYPES lookup.
                    return s.getObjectType() instanceof RDISelectableType && IPComponentUtils.PACKAGER_SELECTABLE_TYPES.contains(s.getObjectType());
                }
            });
            break;

        }
    }

    /**
     * Private, so the class has no instances and is used only through its static members.
     */
    private DesignLifetimeMgr() {
    }
}
