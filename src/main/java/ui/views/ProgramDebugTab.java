/*
 * Implements the program-and-debug project tab: it registers hardware, probe, serial I/O and
 * waveform views and commands, and reports what the hardware session still lacks. getStaleMessage
 * checks four cases in a fixed order: no open target, no debug cores, no serial links, and serial
 * windows hidden. It turns the first one that matches into banner actions that run registered
 * commands through findCommand. Waveforms opened for an ILA are placed into a matching dashboard,
 * a new default dashboard or a plain waveform view. OpenTargetTask and the static openTarget close
 * any conflicting server, open the target, update the recent lists and refresh devices; cleanup
 * undoes the global listener and monitors this tab set up.
 */
package ui.views;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import ui.MainWindow;
import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.cmd.LabtoolsCommands;
import ui.data.common.ParamMgr;
import ui.data.design.OpenDesignMsgLongTask;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareIla;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareServer;
import ui.data.labtools.HardwareServerIter;
import ui.data.labtools.HardwareServerVector;
import ui.data.labtools.HardwareSessionMgr;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.HardwareWaveData;
import ui.data.labtools.serial.HardwareIbert;
import ui.data.labtools.serial.HardwareSioManager;
import ui.dlg.design.OpenDesignMsgDialog;
import ui.dlg.labtools.RecentHardwareMgr;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.project.Design;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.cmdhandler.ViewLayoutCmd;
import ui.views.cmdhandler.graphicalview.selection.FitSelection;
import ui.views.cmdhandler.graphicalview.selection.ToggleAutoFitSelection;
import ui.views.cmdhandler.graphicalview.zoom.ZoomFit;
import ui.views.cmdhandler.graphicalview.zoom.ZoomIn;
import ui.views.cmdhandler.graphicalview.zoom.ZoomOut;
import ui.views.cmdhandler.labtools.AddNonXilinxDeviceToSVFTarget;
import ui.views.cmdhandler.labtools.AddSelectedDeviceToSVFTarget;
import ui.views.cmdhandler.labtools.AddXilinxDeviceToSVFTarget;
import ui.views.cmdhandler.labtools.CloseHardwareDashboards;
import ui.views.cmdhandler.labtools.CreateHardwareDashboards;
import ui.views.cmdhandler.labtools.CreateSVFTarget;
import ui.views.cmdhandler.labtools.CreateUserDefinedProbe;
import ui.views.cmdhandler.labtools.DefaultHardwareDashboards;
import ui.views.cmdhandler.labtools.ExportILAData;
import ui.views.cmdhandler.labtools.ImportILAData;
import ui.views.cmdhandler.labtools.NewHardwareDashboard;
import ui.views.cmdhandler.labtools.OpenHardwareDashboard;
import ui.views.cmdhandler.labtools.OpenRecentTarget;
import ui.views.cmdhandler.labtools.ProgramDevice;
import ui.views.cmdhandler.labtools.ResetHardwareDashboards;
import ui.views.cmdhandler.labtools.RunTrigger;
import ui.views.cmdhandler.labtools.SaveHardwareDashboard;
import ui.views.cmdhandler.toggle.ToggleSelectAreaMode;
import ui.views.labtools.HardwareView;
import ui.views.labtools.ProbesView;
import ui.views.labtools.dashboard.HardwareDashboardView;
import ui.views.labtools.dashboard.ila.AddIlaProbesPopup;
import ui.views.labtools.dashboard.ila.HardwareIlaWaveformView;
import ui.views.labtools.dashboard.ila.WaveformIlaStatusPanel;
import ui.views.labtools.serial.HardwareSioLinksView;
import ui.views.labtools.serial.HardwareSioScansView;
import ui.views.labtools.svf.SvfTargetView;
import ui.views.task.ClosePlanner;
import ui.views.task.PlanAheadTab;
import ui.views.task.ProjectTaskView;
import ui.views.waveform.WaveformView;
import ui.views.waveform.util.WaveformUtils;
import ui.views.workspace.ProgramDebugWorkspace;
import ui.views.workspace.ProjectWorkspace;

/**
 * Project tab for a hardware session. Its commands, views and stale banner actions all act on the
 * state kept by the static HardwareManager and HardwareSioManager, and the tab's selection chooses
 * which target or device a command acts on.
 */
public class ProgramDebugTab extends ProjectTab {

	/**
	 * Closed targets read from HardwareManager each time the Open target popup is built; cleanup
	 * clears and nulls it.
	 */
	private Collection<HardwareTarget> m_closedTargets;

    /**
     * Title given to a new tab; setTitle stores it as the design's name, not in a field of this
     * class.
     */
    public static final String UNCONNECTED = "unconnected";

    /**
     * Kept so cleanup can pass this same instance to WaveformUtils.removeEventListener; the
     * listener is registered through a static call and is not tied to this tab.
     */
    private HEventListener m_waveformEventListener;

    /**
     * Creates a new program debug tab.
     */
    public ProgramDebugTab(MainWindow mw, Project p, Design f) {
        super(mw, p, f);

        // Because setTitle is overridden, this renames the design passed to the constructor.
        setTitle(UNCONNECTED);

        // Check the stale state of the new tab right away
        mw.getPlanAheadTab().checkStale(this);

        // Enable auto-retrigger
        RunTrigger.enableAutoRetrigger(true);
        
        // Listen to the add probe button clicked event (type 402)
        WaveformUtils.addEventListener(m_waveformEventListener = new HEventListener() {

			// Each tab registers its own listener through the shared WaveformUtils registry, so
			// this filters events by type and then by the view's base tab. It reacts only when the
			// view belongs to this tab, and it uses the event source, the add button, as the
			// anchor for the popup.
			public void handleEvent(HEvent event) {
			    if (event.getType() == 402) {
			        WaveformView view = (WaveformView) event.getObject();
			        if (view.getBaseTab() != ProgramDebugTab.this)
			            return;
			    	showProbesView((Component) event.getSource(), view);
			    }
			}
        	
        });
    }

    /**
     * Always opts in to the IP catalog stale check, with no condition.
     */
    public boolean enableIPCatalogStaleCheck() {
        return true;
    }

    /**
     * Adds no frames beyond those of the base class.
     */
    protected void addFrames() {
        super.addFrames();
    }

    /**
     * Registers the probes view under the PAViews.PROBES key; the frame key is how the docking
     * layout finds it later.
     */
    public void createProbesFrame() {
        addFrame(PAViews.PROBES, new ProbesView(this, false));
    }

    /**
     * Registers the hardware view; getHardwareView is what isStale and getStaleMessage query, and
     * both do nothing useful until this frame exists.
     */
    public void createHardwareFrame() {
        addFrame(PAViews.HARDWARE, new HardwareView(this));
    }

    /**
     * Registers the serial links view, which updateSioOverlay and preCloseHardware act on when it
     * is present.
     */
    public void createHardwareSioLinksFrame() {
        addFrame(PAViews.HARDWARE_SIO_LINKS, new HardwareSioLinksView(this));
    }

    /**
     * Registers the scans view under the HARDWARE_SIO_SCANS key, the same key
     * sioWindowNotDisplayed checks for being hidden.
     */
    public void createHardwareSioSweepsFrame() {
        addFrame(PAViews.HARDWARE_SIO_SCANS, new HardwareSioScansView(this));
    }

    /**
     * Always true; the open target popup uses it on the active tab to decide whether to show the
     * Recent Targets menu.
     */
    public boolean isProgramDebug() {
        return true;
    }

    /**
     * The title is not kept in a field; it lives on the design, so reading the design's name gives
     * back the last title set.
     */
    public void setTitle(String title) {
        getDesign().setName(title);
    }

    /**
     * By Java precedence this reads (view exists AND (no open target OR no cores OR no links)) OR
     * core window not displayed. For example, with no hardware view the first part is false and
     * the result depends only on coreWindowNotDisplayed. The four conditions match the four
     * branches of getStaleMessage.
     */
    public boolean isStale() {
        // stale if no target is open, if no cores or links are found, or if a core window is not shown.
        return (getHardwareView() != null) && ((!getHardwareView().hasOpenTarget())
                || (getHardwareView().hasNoCores()) || (HardwareSioManager.hasNoLinks()))
                || (coreWindowNotDisplayed(this));
    }

    /**
     * Refreshes the overlay of whichever serial I/O views exist; either may be null when its frame
     * was never created. The first three stale branches call it, the fourth does not.
     */
    private void updateSioOverlay() {
        HardwareSioLinksView hwSioLinksView = getSioLinksView();
        HardwareSioScansView hwSioScansView = getSioScansView();
        if (hwSioLinksView != null) {
            hwSioLinksView.updateOverlayComponent();
        }
        if (hwSioScansView != null) {
            hwSioScansView.updateOverlayComponent();
        }
    }

    /**
     * Appends banner entries for the first matching case only: a text-only StaleAction first, then
     * clickable actions. It adds nothing when there is no hardware view, and the last three cases
     * also need an open non-svf target. So if only svf targets are open and cores are missing, no
     * message is produced.
     */
    public void getStaleMessage(AbstractList<StaleAction> actionList) {
        if (getHardwareView() == null) {
            return;
        }
        // Computed once so that each later branch tests the same snapshot of whether a non-svf
        // target is open.
        final boolean hasOpenNonSvfTarget = getHardwareView().hasOpenTarget()
                && HardwareManager.hasNonSvfOpenTargets();

        // No hw target is open.
        if (!getHardwareView().hasOpenTarget()) {
            String tip = "No hardware target is open.";
            actionList.add(new StaleAction(tip.trim(),
                    PAResourceOtoP.ProgramDebugTab_NO_HARDWARE_TARGET_OPEN));
            tip = "Open target";
            // The popup is rebuilt on every click, so the enabled states, recent targets and
            // closed targets reflect the state at click time, not when the banner was built.
            actionList.add(new StaleAction(tip, new StaleActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Does nothing while a long task is running, so a second hardware operation is
                    // not started from the banner.
                    if (HSystem.checkLongTaskRunning(getPlanAheadTab().getStaleBanner())) {
                        return;
                    }
                    // Also stops here when checkReadOnlyProject reports false.
                    if (!getPlanAheadTab().checkReadOnlyProject()) {
                        return;
                    }
                    JPopupMenu menu = new HPopupMenu("Open Hardware Target");
                    
                    final CommandHandler autoConnectCmd = findCommand(PACommandNames.AUTO_CONNECT_TARGET);
                    JMenuItem menuItem = new HMenuItem(PACommandNames.AUTO_CONNECT_TARGET);
                    // Enabled only if the auto-connect handler can run right now; the handler
                    // object is captured and run later from the item.
                    menuItem.setEnabled(autoConnectCmd.canRunCommand());
                    menuItem.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            autoConnectCmd.runCommand();
                        }
                    });
                    menu.add(menuItem);
                    
                    String tip = "Open a recently opened target";
                    JMenu recentTargetMenu = new HMenu("Recent Targets",
                            PAResourceOtoP.ProgramDebugTab_OPEN_RECENTLY_OPENED_TARGET);
                    menu.add(recentTargetMenu);
                    // Recent targets are disabled when there are none, and shown only when the
                    // active project tab is a program-debug tab.
                    Collection<Component> items = OpenRecentTarget.getRecentTargets(getPlanAheadTab());
                    recentTargetMenu.setEnabled(items.size() > 0);
                    ProjectTab activeProjectTab = m_mainWindow.getActiveProjectTab();
                    recentTargetMenu.setVisible(activeProjectTab != null && activeProjectTab.isProgramDebug());
                    for (Component recentItem : items) {
                        recentTargetMenu.add(recentItem);
                    }
                    JMenu closedTargetMenu = new HMenu("Available Targets on Server",
                            PAResourceOtoP.ProgramDebugTab_AVAILABLE_TARGETS_ON_SERVER);
                    // Stored in the field so that cleanup can release it. The menu's enabled state
                    // comes from this collection, but items are only added when the hardware view
                    // also reports closed targets.
                    m_closedTargets = HardwareManager.getClosedTargets();
                    closedTargetMenu.setEnabled(!m_closedTargets.isEmpty());
                    menu.add(closedTargetMenu);
                    if (getHardwareView().hasClosedTargets()) {                        
                        for (final HardwareTarget target : m_closedTargets) {                            
                            HMenuItem closedItem = new HMenuItem(target.getName(),
                                    HIcon.HARDWARE_TARGET, (HResource) null);
                            closedItem.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                    // The chosen target is put into this tab's selection before
                                    // OPEN_TARGET runs. If that command cannot run, target.open()
                                    // is called directly instead.
                                    getSelection().replace(target, this);
                                    CommandHandler openTargetCmd = findCommand(PACommandNames.OPEN_TARGET);
                                    if (openTargetCmd.canRunCommand()) {
                                        openTargetCmd.runCommand();
                                    } else {
                                        target.open();
                                    }
                                }
                            });
                            closedTargetMenu.add(closedItem);
                        }
                    }
                    final CommandHandler openTargetCmd = findCommand(PACommandNames.OPEN_TARGET_WIZARD);
                    menuItem = new HMenuItem(PACommandNames.OPEN_TARGET_WIZARD);
                    menuItem.setEnabled(openTargetCmd.canRunCommand());
                    menuItem.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            openTargetCmd.runCommand();
                        }
                    });
                    menu.add(menuItem);
                    // Shown 200 pixels in from the left of the stale banner and at its height, so
                    // the popup opens just below the banner.
                    SwingUtils.showPopup(menu, getPlanAheadTab().getStaleBanner(), 200,
                            getPlanAheadTab().getStaleBanner().getHeight());
                }
            }, PAResourceOtoP.ProgramDebugTab_OPEN_TARGET));
            updateSioOverlay();
        } else if (getHardwareView().hasNoCores() && hasOpenNonSvfTarget) {
            String tip = "There are no debug cores.";
            actionList.add(new StaleAction(tip.trim(),
                    PAResourceOtoP.ProgramDebugTab_THERE_NO_DEBUG_CORES));
            // If some devices can be programmed, allow user to program from here
            final ArrayList<HardwareDevice> devices = HardwareManager.getProgrammableDevices();
            // Offered only when at least one programmable device exists; a null or empty list
            // leaves just the message and Refresh device.
            if (devices != null && devices.size() > 0)
            {
                actionList.add(new StaleAction("Program device", new StaleActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        if (HSystem.checkLongTaskRunning(getPlanAheadTab().getStaleBanner())) {
                            return;
                        }
                        
                        // With only one device, program it directly
                        if (devices.size() == 1) {
                            // Select the device and make it the current one
                            getSelection().replace(devices.get(0), this);
                            HardwareManager.setCurrentDevice(devices.get(0));
                            
                            CommandHandler ch = findCommand(PACommandNames.PROGRAM_FPGA);
                            if (ch != null && ch.canRunCommand()) {
                                ch.runCommand();
                            }
                        } else {
                            JPopupMenu menu = new HPopupMenu("Devices to Program");
                            
                            for (final HardwareDevice device : devices) {
                                HMenuItem item = new HMenuItem(device.getName(),
                                        HIcon.DEVICE, (HResource) null);
                                item.addActionListener(new ActionListener() {
                                    public void actionPerformed(ActionEvent e) {
                                        // The item's text is matched by name against a fresh
                                        // device list, and the first device with that name is
                                        // used. If the device is gone by then, nothing happens; if
                                        // two devices share a name, the first one wins.
                                        String deviceStr = item.getText();
                                        for (HardwareDevice checkDev : HardwareManager.getProgrammableDevices()) {
                                            if (!checkDev.getName().equals(deviceStr)) {
                                                continue;
                                            }
                                            
                                            // Found the correct hardware device you selected
                                            getSelection().replace(checkDev, this);
                                            
                                            CommandHandler ch = findCommand(PACommandNames.PROGRAM_FPGA);
                                            if (ch != null && ch.canRunCommand()) {
                                                ch.runCommand();
                                            }

                                            break;
                                        }
                                    }
                                });
                                menu.add(item);
                            }
                            
                            SwingUtils.showPopup(menu, getPlanAheadTab().getStaleBanner(), 200,
                                    getPlanAheadTab().getStaleBanner().getHeight());
                        }
                    }
                }, PAResourceOtoP.ProgramDebugTab_PROGRAM_DEVICE));
            }
            
            // Added whatever the device count; the device list is read when clicked, so an empty
            // list gives an empty popup.
            actionList.add(new StaleAction("Refresh device", new StaleActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (HSystem.checkLongTaskRunning(getPlanAheadTab().getStaleBanner())) {
                        return;
                    }
                    
                    // Writes a shared static field in HResourceUtils before building the menu, so
                    // the setting is in place while the device items are created.
                    HResourceUtils.ms_tipUseCaption = "Refresh device";
                    JPopupMenu menu = new HPopupMenu("Devices to Refresh");
                    
                    for (final HardwareDevice device : HardwareManager.getProgrammableDevices()) {
                        HMenuItem item = new HMenuItem(device.getName(),
                                HIcon.DEVICE, (HResource) null);
                        item.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                String deviceStr = item.getText();
                                // Same name lookup as in Program device: the first fresh device
                                // with the item's name is selected, then REFRESH_DEVICE runs if it
                                // can.
                                for (HardwareDevice checkDev : HardwareManager.getProgrammableDevices()) {
                                    if (!checkDev.getName().equals(deviceStr)) {
                                        continue;
                                    }
                                    
                                    // Found the correct hardware device you selected
                                    getSelection().replace(checkDev, this);

                                    CommandHandler ch = findCommand(PACommandNames.REFRESH_DEVICE);
                                    if (ch != null && ch.canRunCommand()) {
                                        ch.runCommand();
                                    }

                                    break;
                                }
                            }
                        });
                        menu.add(item);
                    }
                    
                    // Anchored 300 pixels in from the banner's left, not 200 like the other
                    // popups, at the banner's height.
                    SwingUtils.showPopup(menu, getPlanAheadTab().getStaleBanner(), 300,
                            getPlanAheadTab().getStaleBanner().getHeight());
                }
            }, PAResourceOtoP.ProgramDebugTab_REFRESH_DEVICE));
            updateSioOverlay();
        } else if ((HardwareSioManager.hasNoLinks()) && hasOpenNonSvfTarget) {
            // These entries are inserted at indices 0, 1, 2 rather than appended, so they come
            // before anything already in the list, in this order. For example, with [X] already
            // present the list becomes [message, Auto-detect, Create, X]; when an FEC-enabled GT
            // exists it becomes [message, Create, X].
            int idx = 0;
            String tip = "There are no serial I/O links.";
            actionList.add(idx++, new StaleAction(tip.trim(),
                    PAResourceOtoP.ProgramDebugTab_THERE_NO_SERIAL_IO_LINKS));
            // Auto-detect is offered only when HardwareSioManager reports no FEC-enabled GT.
            if (!HardwareSioManager.hasFECEnabledGT()) {
                actionList.add(idx++, new StaleAction("Auto-detect links",
                        new StaleActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                if (HSystem.checkLongTaskRunning(getPlanAheadTab().getStaleBanner())) {
                                    return;
                                }
                                CommandHandler ch = findCommand(PACommandNames.AUTO_DETECT_SIO_LINKS);
                                if (ch != null && ch.canRunCommand()) {
                                    ch.runCommand();
                                }
                            }

                        }, PAResourceOtoP.ProgramDebugTab_AUTO_DETECT_LINKS));
            }
            // Create links is always offered in this branch; it runs CREATE_SIO_LINKS only when
            // that handler exists and can run.
            actionList.add(idx++, new StaleAction("Create links", new StaleActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (HSystem.checkLongTaskRunning(getPlanAheadTab().getStaleBanner())) {
                        return;
                    }
                    CommandHandler ch = findCommand(PACommandNames.CREATE_SIO_LINKS);
                    if (ch != null && ch.canRunCommand()) {
                        ch.runCommand();
                    }
                }
            }, PAResourceOtoP.ProgramDebugTab_CREATE_LINKS));
            updateSioOverlay();
        } else if (coreWindowNotDisplayed(this) && hasOpenNonSvfTarget) {

            // coreWindowNotDisplayed only delegates to sioWindowNotDisplayed, so the check that
            // follows tests the same condition as this branch.
            String tip = "A window for debug cores is not open.";
            actionList.add(new StaleAction(tip.trim(), 
                    PAResourceOtoP.ProgramDebugTab_WINDOW_FOR_DEBUG_CORES_NOT_OPEN));
            if (sioWindowNotDisplayed(this)) {
                // The layout switch is offered only when the serial I/O layout is not already the
                // current one.
                if (!getViewLayoutName().equals(LayoutStateMgr.SERIAL_IO_LAYOUT)) {
                    actionList.add(new StaleAction("Open Serial I/O Analyzer layout",
                        new StaleActionListener() {
                          public void actionPerformed(ActionEvent e) {
                              ViewLayoutCmd cmd = new ViewLayoutCmd(getPlanAheadTab(), 
                                                              LayoutStateMgr.SERIAL_IO_LAYOUT);
                              cmd.runCommand();
                              // Rechecks staleness after the layout change, so the banner is
                              // rebuilt for the new window state.
                              getPlanAheadTab().checkStale(ProgramDebugTab.this);
                          }
                        }, PAResourceOtoP.ProgramDebugTab_OPEN_SERIAL_IO_ANALYZER_LAYOUT));
                }
                
                actionList.add(new StaleAction("Open Serial I/O windows in current layout",
                    new StaleActionListener() {
                      public void actionPerformed(ActionEvent e) {
                          // Opens the scans window and then the links window; each step runs only
                          // if its handler is registered and can run, and a missing one does not
                          // stop the other.
                          CommandHandler ch = findCommand(PACommandNames.HARDWARE_SIO_SCANS_WINDOW);
                          if (ch != null && ch.canRunCommand()) {
                              ch.runCommand();
                          }
                          ch = findCommand(PACommandNames.HARDWARE_SIO_LINKS_WINDOW);
                          if (ch != null && ch.canRunCommand()) {
                              ch.runCommand();
                          }
                          // Rechecks staleness so the banner updates once both windows may be
                          // visible.
                          getPlanAheadTab().checkStale(ProgramDebugTab.this);
                      }
                    }, PAResourceOtoP.ProgramDebugTab_OPEN_SERIAL_IO_WINDOWS_IN_CURRENT_LAYOUT));
            }
            
        }
    }

    /**
     * Supplies the workspace subclass that getWorkspace casts to.
     */
    protected ProjectWorkspace createWorkspace() {
        return new ProgramDebugWorkspace(this);
    }

    /**
     * The cast holds because the workspace is the one built by createWorkspace above; the svf and
     * dashboard methods exist only on this subclass.
     */
    public ProgramDebugWorkspace getWorkspace() {
        return (ProgramDebugWorkspace) super.getWorkspace();
    }

    /**
     * The base handlers are registered first, then this tab's. The stale actions and popups look
     * handlers up by these PACommandNames keys through findCommand.
     */
    protected void createCommandHandlers() {
        super.createCommandHandlers();

        //
        // Misc
        //
        putCommand(PACommandNames.OPEN_HARDWARE_DASHBOARD, new OpenHardwareDashboard(this));
        putCommand(PACommandNames.NEW_HARDWARE_DASHBOARD, new NewHardwareDashboard(this));
        putCommand(PACommandNames.CREATE_HARDWARE_DASHBOARDS, new CreateHardwareDashboards(this));
        putCommand(PACommandNames.DEFAULT_HARDWARE_DASHBOARDS, new DefaultHardwareDashboards(this));
        putCommand(PACommandNames.RESET_HARDWARE_DASHBOARDS, new ResetHardwareDashboards(this));
        putCommand(PACommandNames.CLOSE_HARDWARE_DASHBOARDS, new CloseHardwareDashboards(this));
        putCommand(PACommandNames.SAVE_HARDWARE_DASHBOARD, new SaveHardwareDashboard(this));
        putCommand(PACommandNames.EXPORT_ILA_DATA, new ExportILAData(this));
        putCommand(PACommandNames.IMPORT_ILA_DATA, new ImportILAData(this));
        putCommand(PACommandNames.CREATE_USER_DEFINED_DEBUG_PROBE, new CreateUserDefinedProbe(this));
        putCommand(PACommandNames.CREATE_HARDWARE_TARGET, new CreateSVFTarget(this));
        putCommand(PACommandNames.ADD_XILINX_DEVICE_TO_SVF, new AddXilinxDeviceToSVFTarget(this));
        putCommand(PACommandNames.ADD_NON_XILINX_DEVICE_TO_SVF, new AddNonXilinxDeviceToSVFTarget(this));
        putCommand(PACommandNames.ADD_SELECCTED_DEVICE_TO_SVF, new AddSelectedDeviceToSVFTarget(this));

        //
        // Zoom in waveform window
        //
        putCommand(PACommandNames.ZOOM_IN, new ZoomIn(this));
        putCommand(PACommandNames.ZOOM_OUT, new ZoomOut(this));
        putCommand(PACommandNames.ZOOM_FIT, new ZoomFit(this));
        putCommand(PACommandNames.FIT_SELECTION, new FitSelection(this));
        putCommand(PACommandNames.AUTO_FIT_SELECTION, new ToggleAutoFitSelection(this));
        
        //
        // Select area mode in waveform window
        //
        putCommand(PACommandNames.SELECT_AREA, new ToggleSelectAreaMode(this));
    }

    /**
     * Closes the design task through a ClosePlanner built on the owning PlanAhead tab.
     */
    public void saveAndClose() {
        ClosePlanner closePlanner = new ClosePlanner(getPlanAheadTab());
        closePlanner.close(getDesignTask());
    }

    /**
     * The view argument is ignored; closing always acts on the whole tab.
     */
    public void saveAndClose(ProjectTaskView view) {
        saveAndClose();
    }

    /**
     * After reloading from disk, open a view for each open svf target that
     * does not have one yet.
     */
    public void reloadLayoutFromDisk() {
        // Runs after the base reload, so getSvfTargetView sees the views that the reload restored
        // and only missing views are opened.
        super.reloadLayoutFromDisk();

        // Open a view for open svf targets without one
        for (HardwareTarget target : HardwareManager.getOpenedTargets()) {
            // Only virtual targets that are open get a view, and only if none exists, so calling
            // this again does not open duplicate svf views.
            if(target.isVirtualTarget() && target.isOpened()) {
                if(getWorkspace().getSvfTargetView(target) == null) {
                    getWorkspace().openSvfTarget(target);
                }
            }
        }
    }

    /**
     * Returns false only when the user cancels a dialog. It returns true when there is no active
     * view, when the target is already open, or after the reopen commands have run.
     */
    public boolean promptToOpenTarget() {
        // If the target of the active svf target view is closed, ask the user
        // whether to open it.
        SvfTargetView targetView = ((SvfTargetView) getWorkspace().getActiveView());
        if (targetView != null && !targetView.getTarget().isOpened()) {
            ArrayList<HardwareTarget> arr = HardwareManager.getOpenedTargets();
            String msg;
            // With multiple cables enabled, or with nothing open, the target is simply reopened.
            // Otherwise, on a single cable with targets open, every open target is closed first.
            // For example, with single-cable mode and one other target open, the second dialog
            // appears, and on OK that target closes and this one reopens.
            if (ParamMgr.isMultipleCablesEnabled() || arr.size() == 0) {
                msg = "'" + targetView.getTitle() + "' is not open."
                        + " OK to open target?";
                int reply = HOptionPane.showConfirmDialog(targetView, msg,
                        "Open Target", JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
                if (reply != JOptionPane.OK_OPTION) {
                    return false;
                } else {
                    // Not open but need to reopen
                    LabtoolsCommands.reopenTarget(targetView.getTarget().getHandle());
                }
            } else if (arr.size() > 0) {
                msg = "'" + targetView.getTitle() + "' is not open."
                        + " OK to close a previously open target and then open '"
                        + targetView.getTitle() + "''?";
                int reply = HOptionPane.showConfirmDialog(targetView, msg,
                        "Open Target", JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
                if (reply != JOptionPane.OK_OPTION) {
                    return false;
                } else {
                    // Not open but need to reopen
                    for (HardwareTarget target : arr) {
                        LabtoolsCommands.closeTarget(target.getHandle());
                    }
                    LabtoolsCommands.reopenTarget(targetView.getTarget().getHandle());
                }
            }
        }
        return true;
    }

    /**
     * Sets the suspend, closing and ignore-changes flags before any auto-refresh timer is stopped.
     * Timers are stopped only on the hardware and links views, and each view may be null.
     */
    public void preCloseHardware() {
        HardwareIbert.setSuspendSerialUpdate(true);
        HardwareSessionMgr.setClosingFlag(true);
        HardwareManager.setIgnoreObjectChanges(true);

        // Stop auto refresh
        if (getHardwareView() != null)
            getHardwareView().stopTimer();
        if (getSioLinksView() != null)
            getSioLinksView().stopTimer();
    }

    private void insertMenus(JPopupMenu popup) {}

    private void insertToolbarBtns(HToolBar toolbar, WaveformView view) {}

    /**
     * Does nothing unless this tab's project is the current project and this is the active project
     * tab. It places the waveform in this order: first a dashboard that already holds a waveform
     * for the ILA, then a dashboard titled with the ILA name, then a new default dashboard if the
     * ILA exists, otherwise a plain waveform view.
     */
    protected void openWaveform(long wcfgCptr) {
        if (getPlanAheadTab() != null) {
            // Waveform view can only be added to the associated project tab if
            // project is current
            // and associated tab is current
            if (m_project.equals(PlanAhead.sharedInstance().getCurrentProject())
                    && getPlanAheadTab().getActiveProjectTab() == this) {
                HardwareIlaWaveformView view = new HardwareIlaWaveformView(this, wcfgCptr, 0L);
                // The ILA name is derived from the view's title, and every later lookup (wave
                // data, ILA, dashboards) is keyed on it.
                String ilaName = HardwareManager.getIlaNameFromWaveformTitle(view.getTitle());

                // If wave data exists for this ILA, display its upload time
                // stamp
                final HardwareWaveData data = m_project.getHWSessionMgr().getWaveManager()
                        .getWaveData(ilaName);
                // The stamp reads from data only when asked; it and the status panel are attached
                // only when wave data exists for the ILA.
                WaveformView.WaveformUploadTimeStamp timeStamp = new WaveformView.WaveformUploadTimeStamp() {

                    public String getTimeStamp() {
                        return data.getTimeStamp();
                    }

                };
                if (data != null) {
                    view.setWaveformUploadTime(timeStamp);
                    HardwareIla ila = HardwareManager.getHardwareIla(ilaName);
                    view.addPanelAboveNameValue(new WaveformIlaStatusPanel(ila));
                }

                ProgramDebugWorkspace w = getWorkspace();
                boolean added = false;

                // Check for hardware dashboard with this ila
                for (HardwareDashboardView hwdv : w.getHardwareDashboards()) {
                    if (hwdv.hasWaveformForIla(ilaName)) {
                        // Found it, put this ila into this dashboard
                        hwdv.populateWaveformView(view, ilaName);
                        added = true;
                        break;
                    }
                }

                // Check for exact hardware dashboard name match
                if (!added) {
                    // Fallback: the first dashboard whose title equals the ILA name exactly.
                    for (HardwareDashboardView hwdv : w.getHardwareDashboards()) {
                        if (hwdv.getTitle().equals(ilaName)) {
                            hwdv.populateWaveformView(view, ilaName);
                            added = true;
                            break;
                        }
                    }
                }

                if (!added) {
                    // No existing dashboard for this data; create default for
                    // this ILA
                    ArrayList<String> ilas = new ArrayList<String>();
                    HardwareIla ila = HardwareManager.getHardwareIla(ilaName);
                    if (ila != null) {
                        // The pair holds the new dashboard's name and contents, and both are
                        // handed to the workspace to create the view.
                        Pair<String, Collection<String>> defaultIlaDashboard = HardwareDashboardView
                                .createDefaultIlaDashboard(ilaName);

                        HardwareDashboardView hardwareDashboard = w.addHardwareDashboardView(
                                defaultIlaDashboard.getFirst(), defaultIlaDashboard.getSecond());
                        hardwareDashboard.populateWaveformView(view, ilaName);
                    }
                    // No ILA found; add a plain waveform view
                    else {
                        getWorkspace().addWaveformView(view);
                    }
                }
            }
        }
    }

    /**
     * Callback that OpenTargetTask.endTask runs after the message dialog, whatever the task's end
     * state.
     */
    public interface OpenHardwareCB {
        public void run();
    }
    /**
     * A long task to open the target
     * 
     */
    public static class OpenTargetTask extends OpenDesignMsgLongTask {

        private final String m_server;
        private final String m_serverUrl;
        private final String m_target;
        private final ArrayList<String> m_changedList;
        private final ProjectTab m_projTab;
        private final OpenHardwareCB m_callback;

        public OpenTargetTask(String server, String serverUrl, String target,
                ArrayList<String> changedList, ProjectTab tab, OpenHardwareCB cb) {
            m_server = server;
            m_serverUrl = serverUrl;
            m_target = target;
            m_changedList = changedList;
            m_projTab = tab;
            m_callback = cb;
        }

        public String getTaskTitle() {
            return "Open Hardware Target";
        }

        public String getTaskInitialMessage() {
            return "Opening target...";
        }

        /**
         * The open cannot be cancelled once started.
         */
        public boolean canCancelTask() {
            return false;
        }

        /**
         * Preference key passed to the message dialog that showMessages creates.
         */
        public String getUserPreference() {
            return "SHOW_CW_MSG_DIALOG_DUMMY_ALWAYS_SHOW";
        }

        /**
         * Marks the shared task status indeterminate and starts collecting messages before
         * opening, so messages from the open are captured. A null device IR list is passed on.
         */
        public void runTask() throws CommandFailedException {
            CommandsProcessor.getTaskStatus().setDeterminate(false);
            addMsgListener(true);
            openTarget(m_server, m_serverUrl, m_target, m_changedList, null, m_projTab);
        }

        /**
         * The listener is removed before messages are shown so the set shown is final. The
         * callback runs after the dialog is shown, even when m_callback is the only work left.
         */
        public void endTask(int state) {
            removeMsgListener();
            showMessages(m_projTab.getPlanAheadTab());
            // run the callback
            if (m_callback != null) {
                m_callback.run();
            }
        }

        /**
         * At most one hardware message dialog is tracked, in the static
         * HardwareManager.ms_hwMsgDialog; a visible earlier dialog is hidden and closed before the
         * new one replaces it. Nothing is shown when no messages were collected.
         */
        public void showMessages(PlanAheadTab pat) {
            if (m_msgListener.hasMessages()) {
                if ((HardwareManager.ms_hwMsgDialog != null)
                        && HardwareManager.ms_hwMsgDialog.isVisible()) {
                    HardwareManager.ms_hwMsgDialog.setVisible(false);
                    HardwareManager.ms_hwMsgDialog.closeDialog();
                }
                HardwareManager.ms_hwMsgDialog = new OpenDesignMsgDialog(pat.getTopLevelFrame(),
                        pat, getUserPreference(), m_msgListener) {

                    @Override
                    public void closeDialog() {
                        // Clears the shared field only if it still points at this dialog, so
                        // closing an older dialog does not drop the reference to a newer one.
                        if (HardwareManager.ms_hwMsgDialog != null
                                && HardwareManager.ms_hwMsgDialog.equals(this)) {
                            HardwareManager.ms_hwMsgDialog = null;
                        }
                        super.closeDialog();
                    }
                };
                HardwareManager.ms_hwMsgDialog.showDialog();
            }
        }

        @Override
        public boolean isIndeterminate() {
            return false;
        }

        @Override
        public boolean showProgressBarImmediately() {
            return true;
        }
    }

    @Override
    public void updateToolbars() {
        // Skips the base update while m_views is still null.
        if (m_views != null) {
            super.updateToolbars();
        }
    }

    @Override
    public void updateTitles() {
        // Same guard as updateToolbars: titles are only updated once m_views exists.
        if (m_views != null) {
            super.updateTitles();
        }
    }

    /**
     * Open hardware target with server name and target relative name. Handle both current and
     * multiple cable cases.
     */
    public static void openTarget(String serverName, String serverUrl, String targetRelativeName,
            ArrayList<String> changedList, ArrayList<Pair<String, String>> deviceIRList,
            ProjectTab projectTab) {

        // Auto close the server for current implementation
        HardwareServer server = HardwareManager.getCurrentServer();
        // Before opening, an existing server connection is closed: with multiple cables, only the
        // first server in the vector whose URL equals serverUrl; otherwise the current server.
        // Nothing is closed when there is no current server.
        if (server != null) {
            if (ParamMgr.isMultipleCablesEnabled()) {
                HardwareServerVector serverVector = HardwareManager.getServerVector();
                HardwareServerIter iter = serverVector.createIter();
                while (iter.hasNext()) {
                    HardwareServer tmpServer = iter.next();
                    // Close only the server with the same url
                    if (tmpServer.getUrl().equals(serverUrl)) {
                        // Because the loop only gets here on a URL match, the second argument is
                        // always true in this branch.
                        LabtoolsCommands.closeServer(tmpServer.getVcseServerName(), tmpServer
                                .getUrl().equals(serverUrl));
                        break;
                    }
                }
            } else {
                // Here the flag is true only when the current server's URL equals the requested
                // one.
                LabtoolsCommands.closeServer(server.getVcseServerName(), server.getUrl().equals(
                        serverUrl));
            }
        }

        // Open the target
        LabtoolsCommands.openTarget(serverName, serverUrl, targetRelativeName, changedList);
        // IR lengths are applied after the open. Then the recent server and target lists are
        // updated, the bitfile is set for each device from the project tab, and the devices are
        // refreshed, in that order.
        LabtoolsCommands.setDeviceIRLengths(deviceIRList);

        // Update recent hardwares
        String remoteServer = HardwareServer.getHardwareServerName(serverUrl);

        // Update recent server list
        RecentHardwareMgr.updateRecentRemoteServersList(false, remoteServer, false);

        // Update recent targets list
        RecentHardwareMgr.updateRecentHardwareTargetsList(HardwareTarget.getPreferenceString(
                serverName, HardwareServer.getShortUrl(serverUrl), targetRelativeName, changedList), true);

        // Set the bitfile associated with each device
        ProgramDevice.setDeviceBitfile(projectTab);

        // Refresh the devices
        LabtoolsCommands.refreshDevices();
    }
    
    /**
     * Finds the ILA from the waveform title and shows its add-probes popup. The size and position
     * come from the view, so the popup reopens where it was last placed.
     */
    private void showProbesView(Component addBtn, WaveformView view) {
        String ilaName = HardwareManager.getIlaNameFromWaveformTitle(view.getTitle());
        HardwareIla ila = HardwareManager.getHardwareIla(ilaName);
        AddIlaProbesPopup popup = new AddIlaProbesPopup(view, this, ila, false, true);
        popup.setFocusable(true);
        popup.setDefaultFocusComponent(popup.getContent());

        // Apply the previous size
        Dimension popupSize = view.getAddProbesPopupSize();
        // Reuses the size stored on the view; with none stored, the popup keeps its own default
        // size.
        if (popupSize != null) {
            popup.setPreferredWidth(popupSize.width);
            popup.setPreferredHeight(popupSize.height);
        }

        // Set the popup location
        Point location = view.getAddProbesPopupLocation();
        // The first time, the popup is placed next to the button: at its location if showing, else
        // the view's, shifted right by the button width and down by half its height. For example,
        // a 24x16 button at (10,20) gives (34,28). Component.getLocation returns a new Point, so
        // translating it does not move the button.
        if (location == null) {
            if (addBtn.isShowing()) {
                location = addBtn.getLocation();
            } else {
                location = view.getLocation();
            }
            location.translate(addBtn.getWidth(), addBtn.getHeight() / 2);

            // Save it
            view.setPopupLocation(location);
        }
        
        // Relative to the waveform view
        Point parentLocation = view.getLocationOnScreen();
            
        // Show the popup
        popup.show(location.x + parentLocation.x, location.y + parentLocation.y);
    }

    /**
     * Delegates entirely to sioWindowNotDisplayed.
     */
    public static boolean coreWindowNotDisplayed(ProjectTab projectTab) {
        return sioWindowNotDisplayed(projectTab);
    }

    public static boolean sioWindowNotDisplayed(ProjectTab projectTab) {
        // True only when at least one IBERT core exists and either serial view is hidden in the
        // docking holder; with a count of zero it is always false.
        if (HardwareManager.getIbertCount() > 0) {
            if (projectTab.getPlanAheadTab().getDockingHolder().isHidden(
                    PAViews.HARDWARE_SIO_SCANS)
                    || projectTab.getPlanAheadTab().getDockingHolder().isHidden(
                            PAViews.HARDWARE_SIO_LINKS)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The global waveform listener is removed first and document closing is ignored before views
     * are torn down. The closed-target list is released, the ILA monitor is cancelled and deleted
     * links are cleaned, and the base cleanup runs last.
     */
    public void cleanup() {
        // Remove the listener
        WaveformUtils.removeEventListener(m_waveformEventListener);
        
        // Ignore document closing while this tab is being closed
        getWorkspace().setIgnoreDocumentComponentClosing(true);

        if (m_closedTargets != null) {
            m_closedTargets.clear();
        }
        m_closedTargets = null;

        // Remove the ila monitor
        RunTrigger.cancelILAMonitor();

        // Remove the links if any
        HardwareSioManager.cleanDeletedLinks();

        // Runs last so the base teardown happens only after this tab's listener, monitor and link
        // state are already released.
        super.cleanup();
    }
}
