/*
 * Keeps the hardware views of the Program and Debug tab in step with the hardware session. These
 * cover dashboards, MIG, DDRMC, SoftMC and PCIe views, SIO scan and real-time plots, ILA bus plots
 * and SVF target views. Tcl hardware events registered in the constructor arrive at
 * handleTclEvent, which opens, refreshes or closes these views. A device update records a device
 * name in m_openDashBoardForDevice, and openDashboardAfterDeviceUpdate consumes it either at once
 * or, while a Tcl file is being sourced, from a one-shot command listener. Most lookups scan
 * getAllViews() and match on view type and the hardware object shown, and most add methods reuse
 * and activate an existing view instead of creating a duplicate.
 */
package ui.views.workspace;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.cmd.LabtoolsCommands;
import ui.data.Selectable;
import ui.data.chipscope.DebugProbe;
import ui.data.common.ParamMgr;
import ui.data.labtools.HardwareCsMc;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareDeviceIter;
import ui.data.labtools.HardwareIla;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareServer;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.HardwareTargetIter;
import ui.data.labtools.ddrmc.HardwareDdrMc;
import ui.data.labtools.hbm.HardwareHbm;
import ui.data.labtools.ilabusplot.IlaBusPlotData;
import ui.data.labtools.mig.HardwareMig;
import ui.data.labtools.pcie.HardwarePCIe;
import ui.data.labtools.pcie.HardwarePCIeIter;
import ui.data.labtools.serial.HardwareIbert;
import ui.data.labtools.serial.HardwareSioGt;
import ui.data.labtools.serial.HardwareSioScan;
import ui.data.labtools.serial.SioRealTimePlotsManager;
import ui.data.labtools.softmc.HardwareSoftMc;
import ui.data.labtools.sysmon.HardwareSysMon;
import ui.data.labtools.sysmon.HardwareSysMonIter;
import ui.data.labtools.sysmon.HardwareSysMonVector;
import ui.data.labtools.vio.HardwareVio;
import ui.data.labtools.vio.VioDebugProbe;
import ui.dlg.debug.ProbedNet;
import ui.frmwork.HTclAnyIter;
import ui.frmwork.HTclAnyVector;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.SwingUtils;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProgramDebugTab;
import ui.views.labtools.HardwareView;
import ui.views.labtools.dashboard.HardwareDashboardView;
import ui.views.labtools.dashboard.ddrmc.DdrMcDashboardView;
import ui.views.labtools.dashboard.hbm.HbmDashboardView;
import ui.views.labtools.dashboard.ila.HardwareIlaWaveformView;
import ui.views.labtools.dashboard.ila.TsmEditorPanel;
import ui.views.labtools.dashboard.mig.MigDashboardView;
import ui.views.labtools.dashboard.pcie.PCIeView;
import ui.views.labtools.dashboard.softmc.SoftMcDashboardView;
import ui.views.labtools.ilabusplot.IlaBusPlotsView;
import ui.views.labtools.serial.HardwareSioScanPlotsView;
import ui.views.labtools.serial.realtime.SioRealTimePlotsView;
import ui.views.labtools.serial.realtime.SioRealTimeUtils;
import ui.views.labtools.svf.SvfTargetView;
import ui.views.texteditor.HCodeView;
import ui.views.waveform.WaveformView;

/**
 * Workspace of the Program and Debug tab.
 *
 * It manages the hardware dashboards and the related hardware views.
 */
public class ProgramDebugWorkspace extends ProjectWorkspace {

    // // PROPERTIES // //

    private ProgramDebugTab m_programDebugTab;

    /**
     * User-set sysmon refresh rates, keyed by the device and sysmon pair. saveSysMonsScanRate
     * fills it with rates above zero when a device update arrives, and restoreSysMonsScanRate
     * takes each entry out once it has been applied.
     */
    HashMap<Pair<HardwareDevice, HardwareSysMon>, Integer> m_SysMonScanRates = new HashMap<>();

    // Used to open the dashboards once Tcl sourcing is finished.
    private CommandsProcessor.CommandListener m_openDashboardAfterSource;
    // Used to open dashboard after updating connected device from server update event
    private String        m_openDashBoardForDevice = null;

    /**
     * ILA waveform views parked by window ID. An entry leaves through swipeWaveformView,
     * getSwipedWaveforms or removeSwipedWaveformView, or through the close paths and cleanup,
     * which call cleanup on every entry and then clear the map.
     */
    private HashMap<String, HardwareIlaWaveformView> m_savedWaveforms = new HashMap<>();

    /**
     * Set once the dashboards were saved for a closing server,
     * so that later saves are skipped.
     */
    private boolean         m_saveBeforeClosing = false;

    // This map contains all IlaBusPlotsView data opened (that's means not closed)
    private HashMap<String, IlaBusPlotData> m_mapBusPlotData = new HashMap<>();

    // // CONSTRUCTOR // //

    /**
     * Constructor
     *
     * @param tab Program Debug Tab container.
     */
    public ProgramDebugWorkspace( ProgramDebugTab tab ) {
        // The tab is also kept under its concrete type because the methods below call
        // getHardwareView(), hasViews() and getWorkspace() on it and hand it to every view they
        // create.
        super(tab);
        m_programDebugTab = tab;

        // register tcl event
        final HTclEventBroker broker = HTclEventBroker.sharedInstance();
        // Each of the ten event types registered here has its own case in handleTclEvent; a type
        // added here without a matching case would fall to the default branch and be ignored.
        broker.addListener(RDITclEventType.HW_MIG_DELETE           , null, this);

        broker.addListener(RDITclEventType.HW_SIO_SCAN_DELETE      , null, this);
        broker.addListener(RDITclEventType.HW_SIO_SCAN_DISPLAY     , null, this);

        broker.addListener(RDITclEventType.HW_SERVER_CLOSE         , null, this);
        broker.addListener(RDITclEventType.HW_DEVICE_UPDATE        , null, this);
        broker.addListener(RDITclEventType.HW_TARGET_CHANGE        , null, this);
        broker.addListener(RDITclEventType.HW_OBJECT_DELETE        , null, this);
        broker.addListener(RDITclEventType.HW_TARGET_CLOSE         , null, this);
        broker.addListener(RDITclEventType.HW_SESSION_CLOSE        , null, this);
        broker.addListener(RDITclEventType.HW_SERVER_UPDATE        , null, this);

        // Create the CommandListener that opens the dashboards when done sourcing scripts
        m_openDashboardAfterSource = new CommandsProcessor.CommandListener() {
            @Override
            public void commandStarted(  String commandName ) { }
            @Override
            public void commandFinished( String commandName ) { }
            @Override
            public void sourcingTclFinished() {
                // The listener unregisters itself first, so it fires for one sourcing run only and
                // the device-update handler can register it again next time. The opening is posted
                // to the Swing event thread and is skipped if isDead() reports the workspace gone
                // by the time the task runs.
                CommandsProcessor.sharedInstance().unregisterCommandListener(m_openDashboardAfterSource);
                SwingUtilities.invokeLater(() -> {
					if (!isDead()) openDashboardAfterDeviceUpdate();
				});
            }
        };

    }

    /**
     * Save the provided ILA waveform view (pointed to the string provided) for future use,
     *
     * @param windowID String identifying the waveform view to save.
     * @param view Waveform view to save.
     */
    public void saveWaveformView( String windowID, HardwareIlaWaveformView view ) {
        // A second save under the same window ID replaces the earlier view without calling cleanup
        // on it.
        m_savedWaveforms.put(windowID, view);
    }

    /**
     * Will get a previously saved HardwareIlaWaveformView, pointed to by windowID,
     * and return the object form this workspace.  If one cannot be found, null is
     * returned from the method.
     *
     * @param windowID String identifying the waveform view to swipe and return.
     * @return HardwareIlaWaveformView from this workspace, or null if it cannot be found.
     */
    public HardwareIlaWaveformView swipeWaveformView( String windowID ) {
        // Removing while returning makes retrieval one-shot: a second call with the same ID
        // returns null.
        return m_savedWaveforms.remove(windowID);
    }

    /**
     * Returns whether this workspace has any saved HardwareIlaWaveformViews.
     *
     * @return boolean stating whether or not this workspace has any saved waveform views.
     */
    public boolean hasSwipedWaveformView() { return ! m_savedWaveforms.isEmpty(); }

    /**
     * Returns a copy of the saved HardwareIlaWaveformView views, and empties this workspaces saved instance.
     *
     * @return HashMap of all the saved HardwareIlaWaveformViews in this workspace.
     */
    public HashMap<String, HardwareIlaWaveformView> getSwipedWaveforms() {
        // The copy is filled before the internal map is cleared, so the caller receives every
        // saved view and this workspace's close paths no longer clean those views up.
        HashMap<String, HardwareIlaWaveformView> swipedWaveforms = new HashMap<>( m_savedWaveforms.size() );
        for (Map.Entry<String, HardwareIlaWaveformView> entry : m_savedWaveforms.entrySet())
            swipedWaveforms.put(entry.getKey(), entry.getValue());
        m_savedWaveforms.clear();
        return swipedWaveforms;
    }

    /**
     * Given a WaveformView, removes the view from this workspaces collection of saved WaveformViews.
     *
     * @param view WaveformView to remove from this workspace.
     */
    public void removeSwipedWaveformView( WaveformView view ) {
        // Entries are matched by equals against the given view. The method returns straight after
        // the first removal, so the entry-set iteration never continues over a map it has just
        // changed, which would throw ConcurrentModificationException.
        for (Map.Entry<String, HardwareIlaWaveformView> entry : m_savedWaveforms.entrySet())
            if (entry.getValue().equals(view)) {
                m_savedWaveforms.remove(entry.getKey());
                return;
            }
    }

    // // METHODS // //
    // implements HTclEventListener

    /**
     * As part of the HTclEventListener interface.
     *
     * Handles Tcl event created by the tool.  Most notably will handle the update of the views and dashboards.
     *
     * @param event Tcl event to handle.
     */
    @Override
    public void handleTclEvent( HTclEvent event ) {
        // The cast relies on the constructor registering only RDITclEventType values. Some cases
        // act on both the before and the after phase of an event, while others test isBefore() or
        // isAfter() themselves.
        final RDITclEventType eventType  = (RDITclEventType) event.getType();

        switch ( eventType ) {
            case HW_SIO_SCAN_DISPLAY:
            {
                // The event's native data pointer is wrapped as a scan and shown with requestFocus
                // false, so a scan displayed by the tool does not take focus.
                HardwareSioScan scan = new HardwareSioScan(event.getDataCPtr());
                addSioScanPlotView( scan, false );
                break;
            }
            case HW_SIO_SCAN_DELETE:
                for(HInternalFrame hframe : getAllViews()) {
                    if(isScanPlots(hframe)) {
                        HardwareSioScanPlotsView view = (HardwareSioScanPlotsView) hframe;
                        // Views are matched by the native pointer of their scan, not by name, so
                        // every scan-plot view backed by the deleted scan is closed.
                        if( view.getScan().getCPtr() == event.getDataCPtr() )
                            closeView(hframe);
                    }
                }
                break;
            case HW_SERVER_CLOSE:
            case HW_TARGET_CLOSE:
                // A target close is only handled for the current target
                if( !eventType.equals(RDITclEventType.HW_TARGET_CLOSE) || HardwareManager.getCurrentTarget() == null || HardwareManager.getCurrentTarget().getCPtr() == event.getDataCPtr() ) {
                    if( eventType.equals(RDITclEventType.HW_SERVER_CLOSE) ) {
                        // SVF target views and real-time scan plots of the server are closed
                        // outside the isBefore() check, so this step runs on both phases of a
                        // server close.
                        HardwareServer server = new HardwareServer(event.getKey());
                        closeAllSvfTargets(server);
                        closeAllRealTimeScanPlotsView(server);
                    }
                    if ( event.isBefore() ) {
                        // Dashboard teardown runs only in the before phase. Every branch follows
                        // the same order: close the per-device dashboards, save the dashboard
                        // views' state, then close those views with save false, since their state
                        // was just written.
                        SwingUtils.hideLastPopupMenu();
                        // Multiple Cables support
                        if (ParamMgr.isMultipleCablesEnabled()) {
                            // Close the dashboards of the server or target
                            if ( eventType.equals(RDITclEventType.HW_SERVER_CLOSE) ) {
                                HardwareServer server = new HardwareServer(event.getKey());
                                closeHardwareDashboardsOf( server );
                                // The argument is true here, so once the guards in
                                // saveHardwareDashboardViews pass, this save sets
                                // m_saveBeforeClosing and every later call to that method returns
                                // at once.
                                saveHardwareDashboardViews((eventType == RDITclEventType.HW_SERVER_CLOSE));
                                closeHardwareDashboardViewsOf( server, false );
                            } else {
                                long targetPtr = event.getDataCPtr();
                                // With a zero pointer no target is wrapped and nothing is closed.
                                if ( targetPtr != 0 ) {
                                    HardwareTarget target = new HardwareTarget(targetPtr);
                                    closeHardwareDashboardsOf( target );
                                    // The comparison is false on this branch, so the save does not
                                    // set m_saveBeforeClosing and later saves still run.
                                    saveHardwareDashboardViews((eventType == RDITclEventType.HW_SERVER_CLOSE));
                                    closeHardwareDashboardViewsOf( target, false );
                                }
                            }
                        } else {
                            // Close all dashboards
                            closeAllHardwareDashboards(null);
                            // Without multiple-cable support, the null device makes
                            // closeAllHardwareDashboards act on every device, and every dashboard
                            // view is closed whatever server or target it belongs to. The save
                            // flag follows the event type exactly as in the branches above.
                            saveHardwareDashboardViews((eventType == RDITclEventType.HW_SERVER_CLOSE));
                            closeAllHardwareDashboardViews(false);
                        }
                    }
                }
				break;
            case HW_OBJECT_DELETE:
                // The event data is a vector of deleted objects. Only those that resolve to an ILA
                // core matter here: they drop the parked waveform views whose window ID contains
                // the core name.
                HTclAnyVector vec = new HTclAnyVector(event.getDataCPtr());
                HTclAnyIter iter = vec.createIter();
                while ( iter.hasNext() ) {
                    Selectable sel = iter.next().getHardwareSelectable();
                    if (sel instanceof HardwareIla) {
                        // Keys are copied into a list first, so entries can be removed from
                        // m_savedWaveforms inside the loop. The test is a substring match: for a
                        // core named ila_1, keys ila_1_w and ila_12_w both contain it, and both
                        // views are cleaned up and removed.
                        ArrayList<String> arr = new ArrayList<>();
                        arr.addAll(m_savedWaveforms.keySet());
                        for (String windowID : arr) {
                            if (windowID.contains(sel.getName())) {
                                m_savedWaveforms.get(windowID).cleanup();
                                m_savedWaveforms.remove(windowID);
                            }
                        }
                    }
                }
                break;
            case HW_TARGET_CHANGE:
                // A change to an opened virtual target opens its SVF view only when none is shown
                // yet. openSvfTarget would otherwise activate the existing view, and this check
                // keeps a target change from bringing that view to the front.
                HardwareTarget target = new HardwareTarget(event.getDataCPtr());
                if( target.isVirtualTarget() && target.isOpened() ) {
                    SvfTargetView view = getSvfTargetView(target);
                    if( view == null )
                        openSvfTarget(target);
                }
                break;
            case HW_SERVER_UPDATE:
                // Opening SVF views on a server update happens only when the svf test key is set,
                // and only in the after phase.
                if(HSystem.isTestKey("svf")) {
                    if(event.isAfter())
                        openvSvFTargets(new HardwareServer(event.getKey()));
                }
                break;
            case HW_DEVICE_UPDATE:
                // The sysmon rates are saved and the device's dashboards closed on both phases of
                // the update; only the after phase goes on to reopen them.
                HardwareDevice device = new HardwareDevice(event.getDataCPtr());
                // Store previous (user) value if applicable
                saveSysMonsScanRate(device);
                // Close any dashboards associated with this device
                closeAllHardwareDashboards(device);
                if(event.isAfter()) {
                    // Only one device name is pending at a time, and another update does not
                    // replace a waiting name. A name is recorded only if the manager reports at
                    // least one sysmon, ILA, VIO, MIG, DDRMC or IBERT core.
                    if( m_openDashBoardForDevice == null ) {
                        // Open app only if some hw cores are exists
                        if (HardwareManager.getSysMonCount() > 0 ||
                            HardwareManager.getIlaCount()    > 0 ||
                            HardwareManager.getVioCount()    > 0 ||
                            HardwareManager.getMigCount()    > 0 ||
                            HardwareManager.getDDRMCCount()  > 0 ||
                            HardwareManager.getIbertCount()  > 0
                            ) {
                            m_openDashBoardForDevice = device.getDeviceName();
                        }
                    }
                    // While a Tcl file is being sourced, opening waits for the listener built in
                    // the constructor; otherwise it happens at once. With no name pending,
                    // openDashboardAfterDeviceUpdate returns without doing anything.
                    if ( !CommandsProcessor.sharedInstance().isSourcingFile() ) {
                        openDashboardAfterDeviceUpdate();
                    } else {
                        // If sourcing tcl open dashboard only after source is finished
                        CommandsProcessor.sharedInstance().registerCommandListener(m_openDashboardAfterSource);
                    }
                }
                break;
            case HW_MIG_DELETE:
                // The MIG's view is closed in the before phase through removeMigDashboardView,
                // with close recording turned off.
                if(event.isBefore())
                    removeMigDashboardView(new HardwareMig(event.getDataCPtr()));
                break;
            // Closes the MIG, DDRMC, SoftMC, real-time and PCIe views of every device, plus all
            // scan plots. Hardware dashboard views stay open, but closeAllHardwareDashboards marks
            // them disconnected.
            case HW_SESSION_CLOSE:
                // Close all dashboards
                closeAllHardwareDashboards(null);
                // and all scan plots
                closeAllScanPlotViews();
                break;
            default:
                break;
        }
    }

    @Override
    protected String createDocumentTitle(HInternalFrame hframe) {
        // Scan-plot views are titled with the view type name, a dash and the view title, made
        // unique by uniquifyDocumentTitle. Every other frame uses the superclass title.
        if(isScanPlots(hframe)) {
            HardwareSioScanPlotsView view = (HardwareSioScanPlotsView)hframe;
            final String docName = PAViews.HARDWARE_SIO_SCAN_PLOTS.getName() + " - " + view.getTitle();
            return uniquifyDocumentTitle( docName);
        }
        return super.createDocumentTitle(hframe);
    }

    // // SvF Target method // //

    private void openvSvFTargets(HardwareServer server) {
        // Only virtual targets that are opened get a view, and openSvfTarget activates an existing
        // view instead of adding a second one.
        for(HardwareTarget target : server.getTargets()) {
            if( target.isVirtualTarget()) {
                // don't open closed targets
                if(target.isOpened()) {
                    openSvfTarget(target);
                }
            }
        }
    }

    public SvfTargetView openSvfTarget(HardwareTarget target) {
        // Returns the existing view for the target after activating it, or else creates, adds and
        // returns a new one, so this method makes at most one SVF view per target.
        SvfTargetView view = getSvfTargetView(target);
        if(view != null) {
            activateView(view);
            return view;
        }
        view = new SvfTargetView(m_programDebugTab, target);
        addView(view);
        return view;
    }

    public SvfTargetView getSvfTargetView(HardwareTarget target) {
        // Linear search over all views, matching SVF views by target equality; returns null when
        // the target has no view.
        for(HInternalFrame hframe : getAllViews()) {
            if( hframe instanceof SvfTargetView ) {
                SvfTargetView view = (SvfTargetView) hframe;
                if( view.getTarget().equals(target))
                    return view;
            }
        }
        return null;
    }

    // // Device Dashboard methods //  //
    /**
     * Attempt to open the dashboard tabs.  If there are saved dashboard, then they will be opened,
     * otherwise the default dashboards of the device are opened.
     *
     * If a default dashboard is opened, then display a balloon tip on it.
     *
     */
    private void openDashboardAfterDeviceUpdate() {
        // The saved dashboards are opened first. If there are none, the default
        // dashboards of the device are created.
        if (m_openDashBoardForDevice == null) return;
        // If the pending name no longer resolves to a device, the method returns before clearing
        // the name, so a later call can still open the dashboards.
        HardwareDevice device = HardwareManager.getDevice(m_openDashBoardForDevice);
        if (device==null) return;
        m_openDashBoardForDevice = null; // make sure for next session

        HardwareDashboardView firstView = null; // used to restore the last viewable dashboards..

        // Saved dashboards are reopened first, skipping any whose title already belongs to an open
        // dashboard. firstView records the first dashboard created here.
        Collection<Pair<String, Collection<String>>> savedDashboards =
            HardwareDashboardView.getSavedDashboards(m_programDebugTab.getHardwareView().getDataProvider(), true);
        for ( Pair<String, Collection<String>> savedDashboard : savedDashboards ) {
            String dashboardName = savedDashboard.getFirst();

            if ( null != this.getHardwareDashboard(dashboardName) ) {
                // Dashboard already opened!
                continue;
            }
            HardwareDashboardView view = addHardwareDashboardView( dashboardName, savedDashboard.getSecond() );
            if (firstView == null) firstView = view;
        }

        // Defaults are used only when nothing was saved and no dashboard is open, so reconnecting
        // to a device that already has dashboards adds no duplicates.
        if ( savedDashboards.isEmpty() && // savedDashboards can be empty but dashboards has been created
             getHardwareDashboards().size() == 0 )
        {
            // Open the default dashboards of the device
            Collection<Pair<String, Collection<String>>> defaultDashboards = HardwareDashboardView.getDefaultDashboards(device);
            for ( Pair<String, Collection<String>> defaultDashboard : defaultDashboards ) {
                HardwareDashboardView view = addHardwareDashboardView( defaultDashboard.getFirst(), defaultDashboard.getSecond() );
                if (firstView == null) firstView = view;
            }
        }
        // Saving right after opening makes the stored state match the dashboards now open,
        // including freshly created defaults.
        if (!getHardwareDashboards().isEmpty()) {
            // Make sure data is saved
            HardwareDashboardView.saveHardwareDashboardViews(m_programDebugTab);
        }

        // If every saved dashboard was already open, firstView stays null and no view is
        // activated. The balloon tip appears only when nothing was saved, which means firstView is
        // a default dashboard.
        if (firstView != null) { // make sure to have a current dashboard.
            activateView(firstView);
            if (savedDashboards.isEmpty()) {
                // if a first dashboard is created, then display notification on dashboard tab
                firstView.showBalloonTip();
            }
        }


        // The core-specific views are added after the dashboards. The final
        // setConnectedHardwareDashboards(device, true) undoes the disconnected state that
        // closeAllHardwareDashboards set when the device update closed them.
        addPCIeView(device);
        addAllMigDashboardViews(device);
        addAllDdrMcDashboardViews(device, true);
        addAllSoftMcDashboardViews(device, true);
        addRealTimeScanPlotsView(device);

        // Set the dashboard status back to connected.
        setConnectedHardwareDashboards(device, true);
    }

    public void addPCIeView(HardwareDevice device) {
        // Walks every PCIe core from HardwareManager.createPCIeIter(), which takes no device. Each
        // core without a view gets a new one, and a core that has a view gets that view activated.
        final HardwarePCIeIter pcieIter = HardwareManager.createPCIeIter();
        while (pcieIter.hasNext()) {
            final HardwarePCIe   pcie     = pcieIter.next();
            PCIeView pcieView = getPCIeView(pcie);
            if (pcieView == null) {
                pcieView = new PCIeView(PAViews.PCIE,
                                        m_programDebugTab,
                                        pcie);
                addView(pcieView);
            } else {
                activateView(pcieView);
            }
        }
    }

    public void addPCIeView(HardwarePCIe hardwarePCIe) {
        // Applies the same reuse-or-create rule as the device overload, for a single core.
        PCIeView pcieView = getPCIeView(hardwarePCIe);
        if (pcieView == null) {
            pcieView = new PCIeView(PAViews.PCIE,
                    m_programDebugTab,
                    hardwarePCIe);
            addView(pcieView);
        } else {
            activateView(pcieView);
        }
    }

    public PCIeView getPCIeView(HardwarePCIe pcie) {
        // Views match by equals between the given core and each PCIe view's core, so pcie must not
        // be null.
        for (HInternalFrame hframe : getAllViews()) {
            if (isPCIeDashboard(hframe)) {
                PCIeView pcieFrame = (PCIeView)hframe;
                if (pcie.equals(pcieFrame.getPcieCore())) {
                    return pcieFrame;
                }
            }
        }
        return null ;
    }

    //#############################################################################
    private boolean isPCIeDashboard(HInternalFrame hframe) {
        return hframe.getViewType() == PAViews.PCIE;
    }

    // Closes all PCIe views, whatever the device.
    public void closeAllPCIeViews(HardwareDevice device){
        // Every PCIe view is closed; the device argument is not read.
        for (HInternalFrame hframe : getAllViews()) {
            if (isPCIeDashboard(hframe)) {
                closeView(hframe);
            }
        }
    }

    //#############################################################################
    // Close all the dashboards
    //
    private void closeAllHardwareDashboards( HardwareDevice device ) {
        // Set waveform dashboard views to disconnected status
        this.setConnectedHardwareDashboards( device, false );

        // Mark the hardware view as closing the dashboards
        HardwareView view = m_programDebugTab.getHardwareView();
        // A null device applies each step to every device. The dashboards are marked disconnected
        // first. The hardware view's closing flag then brackets the sysmon rate reset and the
        // closing of MIG, DDRMC, SoftMC, real-time and PCIe views.
        if (view != null) {
            view.setIsClosingDashboard(true);
        }

        // Re-set the device sysmon refresh rates to the "user-defined" defaults.
        resetSysMonRefreshRate( device );

        // Close the MIG dashboards
        closeAllMigDashboardViews( device );

        // Close the DDRMC dashboards
        closeAllDdrMcDashboardViews( device );

        // Close the SoftMC dashboards
        closeAllSoftMcDashboardViews( device );

        // Close Sio real-time scan views
        closeAllRealTimeScanPlotsView(device);

        closeAllPCIeViews(device);

        // Reset the closing flag
        if (view != null) {
            m_programDebugTab.getHardwareView().setIsClosingDashboard(false);
        }
    }

    //##############################################################################
    public void closeAllDdrMcDashboardViews( HardwareDevice device ) {
        // A null device closes every DDRMC view; otherwise a view closes when its controller's
        // device equals the given one.
        for ( HInternalFrame hframe : getAllViews() ) {
            if (isDdrMcDashboard(hframe)) {
                // Fetch the DdrMcCore
                if(device == null)
                    closeView(hframe);
                else {
                    HardwareDevice ddrMcDev  = ((DdrMcDashboardView)hframe).getDdrMc().getDevice();
                    if ( device.equals(ddrMcDev) ) {
                        closeView(hframe);
                    }
                }
            }
        }
    }

    private void closeHardwareDashboardsOf(HardwareTarget target) {
        // Applies the per-device teardown to each device of the target in turn.
        HardwareDeviceIter deviceIter = target.createDeviceIter();
        while (deviceIter.hasNext()) closeAllHardwareDashboards(deviceIter.next());
    }

    private void closeHardwareDashboardsOf(HardwareServer server) {
        // Walks every target of the server and every device of each target, tearing down each
        // device's dashboards.
        HardwareTargetIter targetIter = server.createTargetIter();
        while (targetIter.hasNext()) {
            HardwareTarget     target     = targetIter.next();
            HardwareDeviceIter deviceIter = target.createDeviceIter();
            while (deviceIter.hasNext()) closeAllHardwareDashboards(deviceIter.next());
        }
    }


    // // Sio Scan plots methods // //

    public HardwareSioScanPlotsView getSioScanPlotsView(String scanName) {
        // Returns the first scan-plot view whose scan name equals the given one, or null.
        for(HInternalFrame hframe : getAllViews()) {
            if( isScanPlots(hframe)) {
                HardwareSioScanPlotsView scanPlotsView = (HardwareSioScanPlotsView) hframe;
                if( scanPlotsView.getScanName().equals(scanName))
                    return scanPlotsView;
            }
        }
        return null;
    }

    public boolean isScanPlots(HInternalFrame hframe) {
        return hframe.getViewType() == PAViews.HARDWARE_SIO_SCAN_PLOTS;
    }

    public HardwareSioScanPlotsView getLastSioScanPlotsView() {
        // The result is overwritten on each match, so this returns the scan-plot view that comes
        // last in getAllViews() order, or null when there is none.
        HardwareSioScanPlotsView scanPlotsView = null;
        for(HInternalFrame hframe : getAllViews())
            if( isScanPlots(hframe) )
                scanPlotsView = (HardwareSioScanPlotsView) hframe;
        return scanPlotsView;
    }

    public void removeSioScanPlotsView( String scanName ) {
        // Close recording is turned off only for this programmatic close, then turned back on for
        // the same view object.
        HardwareSioScanPlotsView view = getSioScanPlotsView( scanName );
        if (view != null) {
            view.setRecordCloseView( false );
            closeView( view );
            view.setRecordCloseView( true );
        }
    }

    public void addSioScanPlotView( HardwareSioScan scan ) {
        // This overload requests focus for the view. The Tcl display event uses the two-argument
        // form with false instead.
        addSioScanPlotView(scan,true);
    }
    public void addSioScanPlotView( HardwareSioScan scan, boolean requestFocus ) {

        // Only display scans that have been opened.
        if ( scan.hasScanData() ) {
            // Only display completed and displayable scans
            if (scan.isFinished() && scan.isDisplayable() ) {
                // Only a scan that has data, is finished and is displayable gets shown; any other
                // scan is ignored without notice. A view with the same scan name is reused: its
                // scan is replaced and the view is activated rather than opened a second time.
                HardwareSioScanPlotsView scanPlotsView = getSioScanPlotsView(scan.getName());
                if(scanPlotsView == null) {
                    scanPlotsView = new HardwareSioScanPlotsView<>(scan, m_programDebugTab);
                    addView(scanPlotsView,requestFocus);
                    return ;
                } else {
                    scanPlotsView.setScan(scan);
                    activateView(scanPlotsView);
                    return;
                }
            }
        }
    }

    public void closeAllScanPlotViews() {
        // Every scan-plot view is closed with recording off, as in removeSioScanPlotsView.
        for( HInternalFrame hframe : getAllViews() ) {
            if( isScanPlots(hframe) ) {
                hframe.setRecordCloseView( false );
                closeView(hframe);
                hframe.setRecordCloseView( true );
            }
        }
    }

    // // Dashboard methods // //
    private boolean isDashboard(HInternalFrame hframe) {
        // Counts MIG views and hardware dashboards only; DDRMC, SoftMC, PCIe and real-time views
        // are not included.
        return( isMigDashboard(hframe) || isHardwareDashboard(hframe) );
    }

    //############################################################################
    public Collection<HardwareDashboardView> getHardwareDashboards() {
        // A new list is built on each call, so callers can close the views it returns while
        // iterating it, as the close methods below do.
        ArrayList<HardwareDashboardView> hardwareDashboards = new ArrayList<>();
        for ( HInternalFrame hframe : getAllViews() ) {
            if ( isHardwareDashboard(hframe) ) {
                hardwareDashboards.add( (HardwareDashboardView) hframe );
            }
        }
        return hardwareDashboards;
    }

    //############################################################################
    public void setConnectedHardwareDashboards( HardwareDevice device, boolean val ) {
        // Forwards the device and the flag unchanged to every hardware dashboard, including a null
        // device.
        for ( HardwareDashboardView hardwareDashboard: this.getHardwareDashboards() ) {
            hardwareDashboard.setConnected(device, val);
        }
    }

    //############################################################################
    public HardwareDashboardView getHardwareDashboard( String name ) {
        // Dashboards are identified by title here: the first hardware dashboard whose title equals
        // name is returned.
        for ( HInternalFrame hframe : getAllViews() ) {
            if ( isHardwareDashboard(hframe) && hframe.getTitle().equals(name) ) {
                return (HardwareDashboardView) hframe;
            }
        }
        return null;
    }

    //############################################################################
    public HbmDashboardView getHbmDashboard( HardwareHbm hbm ) {
        // Returns null for a null core or for a core with no device. Otherwise only dashboards
        // that hold the core under its device and core names are asked for their HBM
        // sub-dashboard, and the first non-null answer is returned.
        if ( hbm == null ) {
            return null;
        }
        HardwareDevice device = hbm.getDevice();
        if ( device == null ) {
            return null;
        }
        String coreName = hbm.getName();
        String deviceName = device.getName();

        for ( HardwareDashboardView view: this.getHardwareDashboards() ) {
            if ( view.hasCore(deviceName, coreName) ) {
                HbmDashboardView hbmDashBoard = view.getHbmDashBoard(hbm);
                if (hbmDashBoard != null) {
                    return hbmDashBoard;
                }
            }
        }
        return null;
    }

    //############################################################################
    public HCodeView findTsmCodeView(File file) {
        // Searches the TSM editors of each hardware dashboard, skipping null entries, and returns
        // the first code view open on the given file.
        for ( HInternalFrame hframe : getAllViews() ) {
            if ( isHardwareDashboard(hframe) ) {
                HardwareDashboardView hwDashboardView = (HardwareDashboardView)hframe;
                for (TsmEditorPanel tsmEditorPanel : hwDashboardView.getTsmEditors()) {
                    if (tsmEditorPanel != null) {
                        HCodeView codeView = tsmEditorPanel.getCodeView(file);
                        if (codeView != null) {
                            return codeView;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Searches the Dashboard for any TSM source view applicable to the ILA window id provided.
     *
     * @param windowID ILA window id to search dashboards for.
     * @return TsmEditorPanel if any found, otherwise null.
     */
    public TsmEditorPanel getTsmEditorForIla( String  windowID ) {
        // The first dashboard that has a TSM editor for the window ID wins.
        for ( HardwareDashboardView view : getHardwareDashboards() ) {
            TsmEditorPanel tsmEditor = view.getTsmEditor(windowID);
            if ( tsmEditor != null ) return tsmEditor;
        }
        return null;
    }

    //############################################################################
    public boolean hasOtherSysmonDashboard( Selectable sel ) {
        // Goes through the tab's workspace rather than this one. Returns true when at least one
        // dashboard holds the core behind sel, whatever kind of core that is.
        Collection<HardwareDashboardView> views = m_programDebugTab.getWorkspace().getHardwareDashboards(sel);
        return views != null && views.size() > 0;
    }

    //############################################################################
    // Get the Hardware Dashboard objects that match Selectable *.
    //  This Selectable is usually a HardwareIla or a HardwareVio.
    //
    // Return an empty collection if no match found.
    public Collection<HardwareDashboardView> getHardwareDashboards( Selectable sel ) {

        ArrayList<HardwareDashboardView> dashboardViews = new ArrayList<>();

        // Other selectable kinds cannot map to a dashboard core, so they get an empty list.
        if ( !(sel instanceof HardwareIla) &&
                !(sel instanceof HardwareVio ) &&
                !(sel instanceof HardwareSysMon) &&
                !(sel instanceof HardwareHbm) &&
                !(sel instanceof DebugProbe) &&
                !(sel instanceof ProbedNet)
             )
        {
            return dashboardViews;
        }
        // sel can be a probe
        Selectable core = sel;
        // Probes are resolved to the core they belong to. An ILA probe maps to its ILA, and a VIO
        // input or output probe maps to its VIO through a VioDebugProbe that wraps the same native
        // pointer. A probed net maps to the VIO of its probe. A probe of any other type stays as
        // the selectable itself and is looked up by its own name and device.
        if ( sel instanceof DebugProbe ) {
            DebugProbe probe = (DebugProbe)sel;
            if ( probe.getType() == DebugProbe.ProbeType.ILA ) {
                core = HardwareManager.getHardwareIla(probe);
            } else if ( probe.isVioInputType() || probe.isVioOutputType() ) {
                core = HardwareManager.getHardwareVio( new VioDebugProbe(probe.getCPtr()) );
            }
        } else if ( sel instanceof ProbedNet ) {
            core = HardwareManager.getHardwareVio( ((ProbedNet)sel).getProbe() );
        }

        // If a manager lookup returns null, the result is the empty list.
        if ( core == null ) {
            return dashboardViews;
        }
        String coreName        = core.getName();
        HardwareDevice device  = HardwareManager.getDevice( core  );
        if ( device == null ) {
            return dashboardViews;
        }

        String deviceName = device.getName();

        // Dashboards are matched by device name and core name, so every dashboard showing the core
        // is returned, in getAllViews() order.
        for ( HardwareDashboardView view: getHardwareDashboards() ) {
            if ( view.hasCore(deviceName, coreName) ) {
                dashboardViews.add(view);
            }
        }
        return dashboardViews;
    }

    public MigDashboardView getMigDashboardView(HardwareMig mig) {
        // A null MIG yields null without scanning; otherwise views match by equals on their MIG.
        if (mig != null) {
            for (HInternalFrame hframe : getAllViews()) {
                if (isMigDashboard(hframe) && ((MigDashboardView) hframe).getMig().equals(mig))
                    return (MigDashboardView) hframe;
            }
        }
        return null;
    }

    public boolean isMigDashboard(HInternalFrame hframe) {
        return hframe.getViewType() == PAViews.MIG;
    }

    public void removeMigDashboardView(HardwareMig mig) {
        // Closes the MIG's view with recording off, then restores the flag; a MIG without a view
        // is a no-op.
        MigDashboardView view = getMigDashboardView(mig);
        if(view != null) {
            view.setRecordCloseView(false);
            closeView(view);
            view.setRecordCloseView(true);
        }
    }

    /**
     * Adds a MigDashboardView to the dashboards for a MigProbe.
     *
     * @param mig MigProbe to add to dashboards.
     */
    public void addMigDashboardView( HardwareMig mig ) {
        // Reuses and activates an existing view for the MIG instead of creating a duplicate.
        MigDashboardView migDashboardView = this.getMigDashboardView(mig);
        // if not already opened
        if ( migDashboardView == null ) {
            migDashboardView = new MigDashboardView(m_programDebugTab, mig);
            addView( migDashboardView );
        } else {
            // activate already opened dashboard
            activateView( migDashboardView );
        }
    }

    /**
     * add all MigProbe dashboards
     *
     * Only try to add dashboards for MIGs that are up to date and valid.
     *
     * @param device current connected device
     */
    public void addAllMigDashboardViews( HardwareDevice device ) {
        // MIGs that are out of date or not valid are skipped. The menus and toolbar are refreshed
        // once after the loop, even if no view was added.
        ArrayList<HardwareMig> migs = HardwareManager.getMigs(device);

        for ( HardwareMig mig : migs ) {
            if (mig.isOutOfDate()) continue;
            if (!mig.isValidMig())  continue;

            // The call goes through the tab's workspace object, not this one.
            m_programDebugTab.getWorkspace().addMigDashboardView( mig );
        }

        // update tab views
        getMainWindow().updateMenusAndToolBar();
    }

    /**
     * closeAllMigDashboardViews
     *
     * Wrapper method to call closeAllMigDashboardViews( null ).
     *
     */
    public void closeAllMigDashboardViews() {
        // A null device closes the MIG views of every device.
        closeAllMigDashboardViews( null );
    }

    public void closeAllMigDashboardViews( HardwareDevice device ) {
        // With a device given, a view closes only when the device of its MIG equals it.
        for ( HInternalFrame hframe : getAllViews() ) {
            if( isMigDashboard(hframe)) {
                // Fetch the MigCore
                if (device == null) {
                    closeView(hframe);
                } else {
                    HardwareDevice migDev  = ((MigDashboardView)hframe).getMig().getDevice();
                    if ( device.equals(migDev) ) {
                        closeView(hframe);
                    }
                }
            }
        }
    }

    public boolean hasMigDashboards()
    {
        // Returns true as soon as one MIG view is found.
        for ( HInternalFrame hframe : getAllViews() )
            if( isMigDashboard(hframe) ) return true;
        return false;
    }

    /**
     * addAllDdrMcDashboardViews
     *
     * Add all DdrMc dashboards.
     *
     * @param  device    Current device.
     * @param  validate  Indicates if a validate should be performed on the DDRMC objects.
     */
    public void addAllDdrMcDashboardViews( HardwareDevice device, boolean validate ) {
        // The validate flag is passed on to HardwareManager.getDdrMcs. Controllers reported
        // invalid are skipped, and the menus and toolbar refresh once at the end.
        ArrayList<HardwareDdrMc> ddrMcs = HardwareManager.getDdrMcs(device, validate);

        for ( HardwareDdrMc ddrmc : ddrMcs ) {
            if (ddrmc.isInvalid()) continue;
            m_programDebugTab.getWorkspace().addDdrMcDashboardView(ddrmc);
        }

        // Tell the menu and toolbar to update.
        getMainWindow().updateMenusAndToolBar();
    }

    public void addDdrMcDashboardView(HardwareDdrMc ddrmc) {
        // A null controller is ignored. Otherwise an existing view is activated, or a new one is
        // created.
        if(ddrmc != null) {
            DdrMcDashboardView ddrmcDashboardView = getDdrMcDashboardView(ddrmc);
            if(ddrmcDashboardView == null) {
                ddrmcDashboardView = new DdrMcDashboardView(m_programDebugTab, ddrmc );
                addView(ddrmcDashboardView);
            } else {
                activateView(ddrmcDashboardView);
            }
        }
    }

    public DdrMcDashboardView getDdrMcDashboardView( HardwareDdrMc ddrmc ) {
        // Views match by equals between the given controller and each DDRMC view's controller.
        if (ddrmc != null) {
            for (HInternalFrame hframe : getAllViews()) {
                if(isDdrMcDashboard(hframe) && ddrmc.equals(((DdrMcDashboardView)hframe).getDdrMc()))
                    return (DdrMcDashboardView)hframe;
            }
        }
        return null;
    }

    //############################################################################
    private boolean isDdrMcDashboard(HInternalFrame hframe) {
        return hframe.getViewType() == PAViews.DDRMC;
    }

    /**
     * addAllSoftMcDashboardViews
     *
     * Add all SoftMC dashboards.
     *
     * @param  device    Current device.
     * @param  validate  Indicates if a validate should be performed on the SoftMC objects.
     */
    public void addAllSoftMcDashboardViews( HardwareDevice device, boolean validate ) {
        // Follows the same flow as the DDRMC variant, for the SoftMC objects returned by
        // HardwareManager.getSoftMcs.
        ArrayList<HardwareSoftMc> ddrMcs = HardwareManager.getSoftMcs(device, validate);

        for ( HardwareSoftMc ddrmc : ddrMcs ) {
            if (ddrmc.isInvalid()) continue;
            m_programDebugTab.getWorkspace().addSoftMcDashboardView(ddrmc);
        }

        // Tell the menu and toolbar to update.
        getMainWindow().updateMenusAndToolBar();
    }

    //############################################################################
    private void closeAllSoftMcDashboardViews(HardwareDevice device) {
        // A null device closes every SoftMC view. Otherwise each view's memory object is cast to
        // HardwareCsMc to reach its device, so that cast must hold for every SoftMC view.
        for ( HInternalFrame hframe : getAllViews() ) {
            if ( isSoftMcDashboard(hframe) ) {
                if (device == null) {
                    closeView(hframe);
                } else {
                    // Fetch the softmc device
                    HardwareDevice ddrMcDev  = ((HardwareCsMc)((SoftMcDashboardView)hframe).getMemObjet()).getDevice();
                    if ( device.equals(ddrMcDev) ) {
                        closeView(hframe);
                    }
                }
            }
        }
    }

    public void addSoftMcDashboardView(HardwareSoftMc softMc) {
        // Applies the same reuse-or-create rule as addDdrMcDashboardView.
        if(softMc != null) {
            SoftMcDashboardView mcDashboardView = getSoftMcDashboardView(softMc);
            if(mcDashboardView == null) {
                mcDashboardView = new SoftMcDashboardView(m_programDebugTab, softMc );
                addView(mcDashboardView);
            } else {
                activateView(mcDashboardView);
            }
        }
    }

    public SoftMcDashboardView getSoftMcDashboardView(HardwareSoftMc softMc) {
        // Views match by equals between the given core and the view's memory object.
        if (softMc != null) {
            for (HInternalFrame hframe : getAllViews()) {
                if(isSoftMcDashboard(hframe) && softMc.equals(((SoftMcDashboardView)hframe).getMemObjet()))
                    return (SoftMcDashboardView)hframe;
            }
        }
        return null;
    }

    //############################################################################
    private boolean isSoftMcDashboard(HInternalFrame hframe) {
        return hframe.getViewType() == PAViews.SOFTMC;
    }

   //############################################################################
    public IlaBusPlotsView getIlaBusPlotsView(String csvFile) {
        // A path that fails Strings.isValid returns null. Paths are compared ignoring case, so
        // run.csv and RUN.CSV find the same view.
        if(Strings.isValid(csvFile)) {
            for (HInternalFrame hframe : getAllViews()) {
                if( isIlaBusPlotsView(hframe) && csvFile.compareToIgnoreCase(((IlaBusPlotsView)hframe).getCsvFilePath()) == 0)
                    return (IlaBusPlotsView)hframe;
            }
        }
        return null;
    }

    //############################################################################
    public boolean isIlaBusPlotsView(HInternalFrame hframe) {
        return hframe.getViewType() == PAViews.ILA_BUS_PLOTS;
    }

    //############################################################################
    public void removeIlaBusPlotsView( String csvFile ) {
        // Close recording is off only for this close.
        IlaBusPlotsView view = getIlaBusPlotsView( csvFile );
        if (view != null) {
            view.setRecordCloseView( false );
            closeView( view );
            view.setRecordCloseView( true );
        }
    }

    //############################################################################
  /**
     * Adds a new IlaBusPlotsView for the CSV file specified.
     *
     * @param csvFile Path of the CSV file that contains the plot data to view.
     */
    public void addIlaBusPlotsView( String csvFile ) {
        // A new view is added, and its data stored under the path in m_mapBusPlotData, only if it
        // holds valid plot data; an invalid new view is never added. An open view with valid data
        // is reloaded from the file and activated, and an open view without valid data is closed.
        IlaBusPlotsView busPlotsView = this.getIlaBusPlotsView(csvFile);
        // if not already opened
        if ( busPlotsView == null ) {
            busPlotsView = new IlaBusPlotsView(m_programDebugTab, csvFile);
            // verify that view contains valid plot data
            if (busPlotsView.hasValidPlotData()) {
                m_mapBusPlotData.put(csvFile, busPlotsView.getBusPlotData());
                addView( busPlotsView );
            }
        } else {
            // activate already opened dashboard
            if ( busPlotsView.hasValidPlotData() ) {
                // reset the plot with new CSV file
                busPlotsView.reloadPlot();
                activateView( busPlotsView );
            } else {
                closeView(busPlotsView);
            }
        }
    }

    //############################################################################
    /**
     * Adds a new IlaBusPlotsView for the IlaBusPlotData provided.
     *
     * @param busPlotData IlaBusPlotData object containing plot data to view.
     */
    public void addIlaBusPlotsView( IlaBusPlotData busPlotData ) {
        if ( busPlotData != null ) {
            // The data's key serves as the CSV path: it must pass Strings.isValid and is used to
            // look up an open view. If a view for that key is already open, nothing happens, not
            // even activation.
            String _csvFile = busPlotData.getKey();
            if ( Strings.isValid(_csvFile) ) {
                IlaBusPlotsView busPlotsView = this.getIlaBusPlotsView(_csvFile);
                // if not already opened
                if ( busPlotsView == null ) {
                    busPlotsView = new IlaBusPlotsView(m_programDebugTab, busPlotData);
                    // verify that view contains valid plot data
                    if (busPlotsView.hasValidPlotData()) {
                        m_mapBusPlotData.put(_csvFile, busPlotData);
                        addView( busPlotsView );
                    }
                }
            }
        }
    }

    public void closeAllIlaBusPlotsView() {
        // Closes every bus-plot view, then empties m_mapBusPlotData in one step.
        for ( HInternalFrame _hframe : getAllViews() ) {
            if ( isIlaBusPlotsView(_hframe) ) {
                closeView( _hframe );
            }
        }
        m_mapBusPlotData.clear();
    }

    //############################################################################
    public boolean hasIlaBusPlotsView() {
        // Returns true as soon as one bus-plot view is found.
        for ( HInternalFrame _hframe : getAllViews() ) {
            if ( isIlaBusPlotsView(_hframe) ) return true;
        }
        return false;
    }

    /**
   * Re-sets the refresh rate for device level sysmons
   *
   * @param device reset device level sysmons only for the current device
   */
    public void resetSysMonRefreshRate(HardwareDevice device) {
        // Does nothing unless ParamMgr.showSysMon() is on. The reset itself is done by
        // HardwareManager for the given device.
        if (ParamMgr.showSysMon()) {
            HardwareManager.resetSysMonRefreshRate(device);
        }
    }

    /**
     * Re-sets the refresh rate for all sysmons
     *
     */
    public void resetSysMonRefreshRate() {
        // Uses the same gate, for every sysmon.
        if (ParamMgr.showSysMon()) {
            HardwareManager.resetSysMonRefreshRate();
        }
    }

    public static boolean isHardwareDashboard(HInternalFrame hframe) {
        // Tests only the view type, so any frame of type HARDWARE_DASHBOARD counts.
        return hframe.getViewType() == PAViews.HARDWARE_DASHBOARD;
    }

    public HardwareDashboardView addHardwareDashboardView(String name, Collection<String> viewableWindows) {
        // Creates and adds a new dashboard on every call, without checking for an existing one
        // with the same name. openDashboardAfterDeviceUpdate makes that check itself for saved
        // dashboards before calling this.
        HardwareDashboardView view = new HardwareDashboardView(m_programDebugTab, name, viewableWindows);
        this.addView(view);
        return view;
    }

    public void closeAllHardwareDashboardViews(boolean save) {
        // The hardware view's closing flag stays on for the whole loop. Each dashboard gets its
        // save-on-close flag before closeView, and is cleaned up here if closeView left it alive.
        HardwareView view = m_programDebugTab.getHardwareView();
        if (view != null) {
            view.setIsClosingDashboard(true);
        }
        for ( HardwareDashboardView dashboardView : this.getHardwareDashboards() ) {
            dashboardView.setSaveOnClose(save);
            this.closeView(dashboardView);
            if (!dashboardView.isDead()) {
                dashboardView.cleanup(); 
            }
        }
        // All parked ILA waveform views are also cleaned up and dropped. The session is then saved
        // only when save is true.
        for ( HardwareIlaWaveformView waveform : m_savedWaveforms.values() ) {
            waveform.cleanup();
        }
        m_savedWaveforms.clear();
        if ( view != null ) {
            view.setIsClosingDashboard(false);
        }
        if ( save ) {
            LabtoolsCommands.saveHWSession();
        }
    }

    public void closeHardwareDashboardViewsOf( HardwareServer server, boolean save ) {
        // A null server does nothing. Only dashboards whose server equals the given one are
        // closed, but every parked waveform view is cleaned up and dropped regardless of server.
        if ( server != null) {
            HardwareView view = m_programDebugTab.getHardwareView();
            if ( view != null ) {
                view.setIsClosingDashboard(true);
            }
            for ( HardwareDashboardView dashboardView : this.getHardwareDashboards() ) {
                if ( server.equals(dashboardView.getServer()) ) {
                    dashboardView.setSaveOnClose(save);
                    this.closeView(dashboardView);
                    if (!dashboardView.isDead()) {
                        dashboardView.cleanup(); 
                    }
                }
            }
            for ( HardwareIlaWaveformView waveform : m_savedWaveforms.values() ) {
                waveform.cleanup();
            }
            m_savedWaveforms.clear();
            if ( view != null ) {
                view.setIsClosingDashboard(false);
            }
            if ( save ) {
                LabtoolsCommands.saveHWSession();
            }
        }
    }

    public void closeHardwareDashboardViewsOf( HardwareTarget target, boolean save ) {
        // Takes the same steps as the server overload, filtering dashboards by target; again, all
        // parked waveform views are dropped.
        if ( target != null) {
            HardwareView view = m_programDebugTab.getHardwareView();
            if ( view != null ) {
                view.setIsClosingDashboard(true);
            }
            for ( HardwareDashboardView dashboardView : this.getHardwareDashboards() ) {
                if ( target.equals(dashboardView.getTarget()) ) {
                    dashboardView.setSaveOnClose(save);
                    this.closeView(dashboardView);
                    if (!dashboardView.isDead()) {
                        dashboardView.cleanup(); 
                    }
                }
            }
            for ( HardwareIlaWaveformView waveform : m_savedWaveforms.values() ) {
                waveform.cleanup();
            }
            m_savedWaveforms.clear();
            if ( view != null ) {
                view.setIsClosingDashboard(false);
            }
            if ( save ) {
                LabtoolsCommands.saveHWSession();
            }
        }
    }

    public void closeAllSvfTargets(HardwareServer server) {
        // Closes the view of each virtual target of the server that has one; physical targets are
        // skipped.
        for(HardwareTarget target : server.getTargets()) {
            if( target.isVirtualTarget()) {
                SvfTargetView view = getSvfTargetView(target);
                if(view != null)
                    closeView(view);
            }
        }
    }

    public boolean isRealTimeScanPlotsView(HInternalFrame hframe) {
        return hframe.getViewType() == PAViews.HARDWARE_SIO_REAL_TIME_SCAN_PLOTS;
    }

    public SioRealTimePlotsView getFirstRealTimeScanPlotsView() {
        // Returns the first real-time plots view in getAllViews() order, or null.
        for(HInternalFrame hframe : getAllViews()) {
            if( isRealTimeScanPlotsView(hframe))
                return (SioRealTimePlotsView) hframe;
        }
        return null;
    }
    public void ignoreEyeSlicerUpdateEvent(boolean b) {
        // Passes the flag to every open real-time plots view.
        for(HInternalFrame hframe : getAllViews()) {
            if( isRealTimeScanPlotsView(hframe)) {
                SioRealTimePlotsView realTimePlotsView = (SioRealTimePlotsView) hframe;
                realTimePlotsView.ignoreEyeSlicerUpdateEvent(b);
            }
        }
    }

    /**
     * A null ibert matches any open real-time view.
     */
    public SioRealTimePlotsView getRealTimeScanPlotsView(HardwareIbert ibert) {
        // The null case lets addRealTimeScanPlotsView find any open real-time view to reuse.
        for(HInternalFrame hframe : getAllViews()) {
            if( isRealTimeScanPlotsView(hframe) && (ibert == null || ibert.equals(((SioRealTimePlotsView) hframe).getIbert())) )
                return (SioRealTimePlotsView) hframe;
        }
        return null;
    }

    public SioRealTimePlotsView getRealTimeScanPlotsView(HardwareSioGt gt) {
        // Matches the GT each view currently shows, not its IBERT; a null GT returns null.
        if(gt != null) {
            for(HInternalFrame hframe : getAllViews()) {
                if( isRealTimeScanPlotsView(hframe) && gt.equals(((SioRealTimePlotsView) hframe).getCurrentSioGt()))
                    return (SioRealTimePlotsView) hframe;
            }
        }
        return null;
    }



    public void removeRealTimeScanPlotsView(HardwareIbert ibert) {
        // A null IBERT here closes the first real-time view found, whichever IBERT that view
        // shows.
        SioRealTimePlotsView view = getRealTimeScanPlotsView(ibert);
        if(view != null) {
            view.setRecordCloseView(false);
            closeView(view);
            view.setRecordCloseView(true);
        }
    }

    public void addRealTimeScanPlotsView(HardwareDevice device) {
        // Returns at once for a null device. The IBERT lookup runs later on the Swing event
        // thread, and only the first IBERT reported as GTM gets a view.
        if(device == null)
            return;
        SwingUtilities.invokeLater(()-> {
            ArrayList<HardwareIbert> iberts = HardwareManager.getIberts(device);
            for( HardwareIbert i : iberts) {
                if(i.isGTM()) {
                    addRealTimeScanPlotsView(i);
                    break;
                }
            }
        });
    }
    public void addRealTimeScanPlotsView(HardwareIbert ibert) {
        // Only a GTM IBERT is handled, and its own view is activated if one is open. Otherwise any
        // open real-time view is reused by switching it to the IBERT's first GTM GT, and activated
        // only when setCurrentGt reports true. With no view open, a new one is created if such a
        // GT exists.
        if(ibert == null) return;
        if(!ibert.isGTM()) return;
        SioRealTimePlotsView realTimeScanPlotsView = getRealTimeScanPlotsView(ibert);
        // The cast on null below selects the HardwareIbert overload; a bare null would match the
        // HardwareSioGt overload too and would not compile.
        if(realTimeScanPlotsView == null) {
            // No window exists for requested Gt, search for any open window
            realTimeScanPlotsView = getRealTimeScanPlotsView((HardwareIbert)null);
            if(realTimeScanPlotsView == null) {
                HardwareSioGt gt = SioRealTimeUtils.getFirstSioGTM_GT(ibert);
                if(gt != null) {
                    realTimeScanPlotsView = new SioRealTimePlotsView(m_programDebugTab, gt);
                    addView(realTimeScanPlotsView);
                }
            } else {
                // Found an open window, use it !
                HardwareSioGt gt = SioRealTimeUtils.getFirstSioGTM_GT(ibert);
                boolean done = realTimeScanPlotsView.setCurrentGt(gt, true, true, true);
                if(done) {
                    activateView(realTimeScanPlotsView);
                }
            }
        } else {
            activateView(realTimeScanPlotsView);
        }
    }

    public void addRealTimeScanPlotsView(HardwareSioGt gt) {
        // A null GT is ignored. A view already showing the GT is activated. Otherwise a view of
        // the GT's IBERT is switched to this GT and activated without checking setCurrentGt's
        // result, and a new view is created only when neither exists.
        if(gt != null) {
            SioRealTimePlotsView view = getRealTimeScanPlotsView(gt);
            if( view != null ) {
                activateView(view);
            } else {
                // no plot with gt exist, re-use or create new window
                HardwareIbert ibert = gt.getHardwareIbert();
                // If getHardwareIbert() returns null, this lookup matches any open real-time view.
                SioRealTimePlotsView view2 = getRealTimeScanPlotsView(ibert);
                if( view2 != null ) {
                    view2.setCurrentGt(gt, true, true, true);
                    activateView(view2);
                } else {
                    view = new SioRealTimePlotsView(m_programDebugTab, gt);
                    addView(view);
                }
            }
        }
    }

    public void closeAllRealTimeScanPlotsView(HardwareDevice device) {
        // Returns early when no real-time view exists. A null device closes all of them; otherwise
        // a view closes only when it has an IBERT whose device equals the given one.
        if (!hasRealTimeScanPlotsView()) return;
        for ( HInternalFrame hframe : getAllViews() ) {
            if ( isRealTimeScanPlotsView(hframe) ) {
                if(device == null)
                    closeView(hframe);
                else {
                    HardwareIbert ibert  = ((SioRealTimePlotsView)hframe).getIbert();

                    if( ibert != null && device.equals(ibert.getDevice()) )  {
                        closeView(hframe);
                    }
                }
            }
        }
    }

    public void closeAllRealTimeScanPlotsView(HardwareServer server) {
        // Checks once up front, then applies the device variant to every device of every target of
        // the server.
        if (!hasRealTimeScanPlotsView()) return;
        HardwareTargetIter targetIter = server.createTargetIter();
        while (targetIter.hasNext()) {
            HardwareTarget     target     = targetIter.next();
            HardwareDeviceIter deviceIter = target.createDeviceIter();
            while (deviceIter.hasNext()) closeAllRealTimeScanPlotsView(deviceIter.next());
        }
    }

    /**
     * @return {@code true} if there are existing Real-Time Scan Plots dashboards
     *         {@code false} if not
     */
    public boolean hasRealTimeScanPlotsView() {
        // Returns true as soon as one real-time view is found.
        for( HInternalFrame hframe : getAllViews() ) {
            if(isRealTimeScanPlotsView(hframe))
                return true;
        }
        return false;
    }

    /**
     * Get the scan plots manager instance
     *
     * @param ibert A hardware ibert core
     *
     * @return  A valid plots manager instance associated with the provided Ibert instance located in the Real-Time recovery dashboards,
     *          {@code null} otherwise.
     */
    public SioRealTimePlotsManager getRealTimePlotsManager(HardwareIbert ibert) {
        // Returns null for a null IBERT or when no real-time view shows it.
        if(ibert != null) {
            SioRealTimePlotsView realTimeScanPlotsView = getRealTimeScanPlotsView(ibert);
            if(realTimeScanPlotsView != null) {
                return realTimeScanPlotsView.getPlotsManager();
            }
        }
        return null;
    }

    /**
     * Close and cleanup the given dashboard view, and save the session if requested.
     *
     * @param dashboardView the dashboard view to close.
     * @param save whether the dashboard and the session are saved.
     */
    public void closeHardwareDashboardView( HardwareDashboardView dashboardView, boolean save ) {
        // Takes the same close steps as closeAllHardwareDashboardViews, for one dashboard, without
        // touching the parked waveform views.
        HardwareView view = m_programDebugTab.getHardwareView();
        if ( view != null ) {
            view.setIsClosingDashboard(true);
        }
        dashboardView.setSaveOnClose(save);
        this.closeView(dashboardView);
        if (!dashboardView.isDead()) {
            dashboardView.cleanup();
        }
        if ( view != null ) {
            view.setIsClosingDashboard(false);
        }
        if ( save ) {
            LabtoolsCommands.saveHWSession();
        }
    }

    /**
     * Saves all Dashboard waveforms and TSM files that are currently active.
     *
     * This method does not close the waveform and/or TSM source file on save.
     */
    public void saveHardwareDashboardWaveformsAndTsmFiles() {
        // Each dashboard saves its waveforms and then saves or discards its TSM files; all views
        // stay open.
        for (HardwareDashboardView view : getHardwareDashboards()) {
            view.saveWaveforms();
            view.saveOrDiscardTsmFiles();
        }
    }

    /**
     * Save the state of all Dashboard views and the hardware session.
     *
     * @param isClosing whether the server is being closed; later saves are then skipped.
     */
    public void saveHardwareDashboardViews(boolean isClosing) {
        // Returns without saving once a closing save has been made, when the tab has no views or
        // no hardware view, or while the hardware view is connecting or updating a server.
        if (m_saveBeforeClosing) return;
        if (m_programDebugTab == null || !m_programDebugTab.hasViews() ) return;
        if (m_programDebugTab.getHardwareView() == null) return;
        if (m_programDebugTab.getHardwareView().isDoingConnectOrUpdatingServer()) return;
        // The flag is set from isClosing only after these checks pass, so a true argument that
        // returned early above does not block later saves.
        m_saveBeforeClosing = isClosing;
        // Clear the stored dashboard states before saving the current ones.
        if (this.getHardwareDashboards().size() > 0) {
            HardwareDashboardView.clearDashboardStates(m_programDebugTab);
            int dashboardCount = 0;
            for (HardwareDashboardView view : this.getHardwareDashboards()) {
                // Save the dashboard.
                dashboardCount++;
                view.save(dashboardCount);
            }
            LabtoolsCommands.saveHWSession();
        }
    }

    public String getNextHardwareDashboardTitle() {
        // Collects the titles that start with dashboard_ and returns the lowest unused dashboard_N
        // for N from 1 to 99. With dashboard_1 and dashboard_3 open it returns dashboard_2; when
        // all 99 are taken it returns an empty string.
        ArrayList<String> hardwareDashboardTitles = new ArrayList<>();
        for ( HInternalFrame hframe : this.getAllViews() ) {
            if ( isHardwareDashboard(hframe) &&
                 hframe.getTitle().startsWith("dashboard_") ) {
                hardwareDashboardTitles.add(hframe.getTitle());
            }
        }

        for (int i=1;i<100;i++) {
            String title = "dashboard_" + i;
            if ( !hardwareDashboardTitles.contains(title) ) {
                return title;
            }
        }

        return "";
    }

    /**
     * Fetch/Store device level sysmons scan rate provided by the user
     * so we can restore them again. it sets them back to default value automatically
     *
     * @param device the device to fetch the device level sysmons refresh rate
     */
    private void saveSysMonsScanRate(HardwareDevice device)
    {
        // Nothing is stored for a null device, when sysmon display is off, or when the device does
        // not support sysmons.
        if (device == null || !ParamMgr.showSysMon() || !device.isSysMonSupported()) {
            return;
        }

        HardwareSysMonVector sysMonVector = device.getSysMons();
        if (sysMonVector == null) {
            return;
        }

        // Only rates above zero are stored, and each one overwrites any earlier value for the same
        // device and sysmon pair.
        HardwareSysMonIter it = sysMonVector.createIter( );
        while ( it.hasNext() )
        {
            HardwareSysMon sysmon = it.next();
            int rate = sysmon.getRefreshRate();
            if (rate > 0) {
                // Store user settings !!
                m_SysMonScanRates.put(new Pair<>(device, sysmon), rate);
            }
        }
    }

    /**
     * Restore device sysmon user scan rate.
     *
     * @param device the device to restore the scan rate
     * @param sysmon the sysmon to restore the scan rate
     */
    public void restoreSysMonsScanRate(HardwareDevice device, HardwareSysMon sysmon) {
        // The lookup uses a freshly built pair, so it finds a stored rate only when Pair compares
        // equal by value. A found rate is removed and then applied, which makes each stored rate a
        // one-time restore.
        if ( device == null || sysmon == null) return;

        // Get the stored scan rate of the sysmon
        Pair<HardwareDevice, HardwareSysMon> key = new Pair<>(device, sysmon);
        final Integer rateI = m_SysMonScanRates.get(key);
        if ( rateI != null ) {
            final int rate = rateI;
            if (rate > 0)
            {
                m_SysMonScanRates.remove(key);
                sysmon.setRefreshRate(rate);
            }
        }
    }

	//***************************************************************************
    @Override
    public boolean canZoomIn(HInternalFrame hframe) {
        // Dashboards answer zoom queries themselves; all other frames defer to the superclass.
        if ( hframe instanceof HardwareDashboardView ) {
            return ((HardwareDashboardView)hframe).canZoomIn();
        }
        return super.canZoomIn(hframe);
    }

    //***************************************************************************
    @Override
    public boolean canZoomOut(HInternalFrame hframe) {
        if ( hframe instanceof HardwareDashboardView ) {
            return ((HardwareDashboardView)hframe).canZoomOut();
        }
        return super.canZoomOut(hframe);
    }

    //***************************************************************************
    @Override
    public boolean canZoom() {
        // With an active view, the answer is that view's canZoom; the superclass decides only when
        // no view is active.
        HInternalFrame activeView = getActiveView();
        if (activeView != null) {
            return canZoom(activeView);
        }
        return super.canZoom();
    }

    //***************************************************************************
    @Override
    public boolean canZoom(HInternalFrame hframe) {
        if ( hframe instanceof HardwareDashboardView ) {
            return ((HardwareDashboardView)hframe).canZoom();
        }
        return super.canZoom(hframe);
    }

    //***************************************************************************
    @Override
    public boolean canZoomArea(HInternalFrame hframe) {
        // For dashboards, the area-zoom answer is their canZoom result.
        if ( hframe instanceof HardwareDashboardView ) {
            return ((HardwareDashboardView)hframe).canZoom();
        }
        return super.canZoomArea(hframe);
    }

    //***************************************************************************
    @Override
    public void zoomIn(HInternalFrame hframe) {
        // The dashboard zooms itself, and then the superclass zoom runs as well, for dashboards
        // and other frames alike.
        if ( hframe instanceof HardwareDashboardView ) {
            ((HardwareDashboardView)hframe).zoomIn();
        }
        super.zoomIn(hframe);
    }

    //***************************************************************************
    @Override
    public void zoomOut(HInternalFrame hframe) {
        // Uses the same two-step order as zoomIn.
        if ( hframe instanceof HardwareDashboardView ) {
            ((HardwareDashboardView)hframe).zoomOut();
        }
        super.zoomOut(hframe);
    }

    //***************************************************************************
    @Override
    public void zoomFit(HInternalFrame hframe) {
        // Uses the same two-step order as zoomIn.
        if ( hframe instanceof HardwareDashboardView ) {
            ((HardwareDashboardView)hframe).zoomFit();
        }
        super.zoomFit(hframe);
    }

    //***************************************************************************
    @Override
    public void zoomArea(HInternalFrame hframe) {
        // Uses the same two-step order as zoomIn.
        if ( hframe instanceof HardwareDashboardView ) {
            ((HardwareDashboardView)hframe).zoomArea();
        }
        super.zoomArea(hframe);
    }

    // Cleans up all resources.
    @Override
    public void cleanup() {
        // The maps are cleared and the listener unregistered first, so a sourcing run that ends
        // later can no longer reopen dashboards. The parked waveform views are cleaned up after
        // the superclass cleanup and then dropped.
        m_SysMonScanRates.clear();
        m_mapBusPlotData.clear();
        CommandsProcessor.sharedInstance().unregisterCommandListener(m_openDashboardAfterSource);
        super.cleanup();
        for (HardwareIlaWaveformView view : m_savedWaveforms.values()) {
            view.cleanup();
        }
        m_savedWaveforms.clear();
    }
}
