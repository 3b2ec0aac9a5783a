/*
 * Runs a hardware debug dashboard: a split pane with an options tree on one side and a docking
 * area on the other, where each viewable window ID ("device/core" or "device/core/type") is shown
 * in a docking frame. All frames are made up front as placeholders, MAX_FRAMES per frame type, and
 * m_frameMap ties window IDs to frame keys. updateWindows fills placeholder frames with ILA, VIO,
 * SysMon or HBM panels when their options become viewable, and turns them back into placeholders
 * when they are not. Waveform views are handed to the workspace instead of being destroyed. State
 * is stored as "title[windowID=frameKey;...]" in GUI info and the frame layout in a per-title
 * layout file.
 */
package ui.views.labtools.dashboard;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.docking.event.DockableFrameAdapter;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import ui.MainWindow;
import ui.cmd.LabtoolsCommands;
import ui.data.Selectable;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareIla;
import ui.data.labtools.HardwareIlaIter;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareServer;
import ui.data.labtools.HardwareSessionMgr;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.hbm.HardwareHbm;
import ui.data.labtools.hbm.HardwareHbmIter;
import ui.data.labtools.sysmon.HardwareSysMon;
import ui.data.labtools.vio.HardwareVio;
import ui.data.labtools.vio.HardwareVioIter;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.hyperlink.HHyperLinkPopup;
import ui.utils.jide.popup.HPopup;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.layers.LayerChangeEvent;
import ui.utils.swing.layers.LayerChangeListener;
import ui.utils.swing.panel.HTabComponent;
import ui.utils.swing.panel.HToggleViewPanel;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.labtools.dashboard.hbm.HbmDashboardView;
import ui.views.labtools.dashboard.ila.HardwareIlaWaveformView;
import ui.views.labtools.dashboard.ila.IlaProbeTablePanel;
import ui.views.labtools.dashboard.ila.TriggerCaptureControlPanel;
import ui.views.labtools.dashboard.ila.TriggerSetupPanel;
import ui.views.labtools.dashboard.ila.TriggerStatusPanel;
import ui.views.labtools.dashboard.ila.TsmEditorPanel;
import ui.views.labtools.dashboard.sysmon.SysMonDockableView;
import ui.views.labtools.dashboard.sysmon.SysMonView;
import ui.views.labtools.dashboard.vio.VioProbesTreeTablePanel;
import ui.views.labtools.utils.LabtoolsUtils;
import ui.views.propeditor.IDataProvider;
import ui.views.properties.tcl.TclDataProvider;
import ui.views.workspace.ProgramDebugWorkspace;
import ui.views.workspace.WorkspaceDockingHolder;

/**
 * A panel containing a viewing area and a means of showing/hiding current viewable objects.
 */
public class HardwareDashboardView extends HInternalFrame implements HEventListener, ActionListener, LayerChangeListener, HTclEventListener {
    public static final String DASHBOARD_PREFIX = "dashboard_";

    /** Name of placeholder. */
    public static final String PLACEHOLDER = "placeholder";
    /** Panel that lists the options for showing debug cores. */
    protected HardwareDashboardOptionsPanel m_optionsPanel;
    /** The project for this view. */
    private ProjectTab m_projTab;
    /**
     * Toggle on the west edge that reopens the options pane; showOptionsPane keeps it visible
     * exactly when the options panel is hidden.
     */
    private HToggleViewPanel m_showOptionsButton;
    /**
     * Holds the docking manager whose frames are looked up by frame key throughout; set by
     * createDockingHolder and nulled by cleanup.
     */
    private WorkspaceDockingHolder m_dockingHolder;
    /**
     * Reacts to frames hidden or moved by the user; it is created before createDockingHolder runs
     * so the holder receives a non-null listener.
     */
    private transient DockableFrameAdapter m_dockableFrameListener;
    /**
     * While true, layerStateChanged ignores option changes, so the options panel can be synced
     * from outside through setSyncingOptions without rebuilding the frames.
     */
    private boolean m_syncingOptions = false;
    /**
     * True only for the span of updateWindows, so the frame listener does not treat frames hidden
     * or moved by the code as user actions.
     */
    private boolean m_updatingWindows = false;
    /**
     * Read by viewClosing: when true, closing saves waveforms and removes this dashboard's layout
     * file and stored state entry.
     */
    private boolean m_saveOnClose = true;
    /**
     * Dirty flag for the docking layout, set by user frame moves and title changes; saveLayout
     * writes only when it is set and always clears it afterwards.
     */
    private boolean m_needToSaveLayout = false;
    // Not needed during serialization
    private transient IDataProvider m_data;
    /**
     * Slots per frame type: createFrames makes this many placeholder frames for every
     * HardwareFrameKey value, and getFrameKey hands out indexes 1 to MAX_FRAMES.
     */
    private static final int MAX_FRAMES = 10;
    /**
     * Maps each window ID currently placed in a frame to that frame's key; entries come from the
     * saved strings passed to the constructor or from getFrameKey.
     */
    private HashMap<String, String> m_frameMap;
    /**
     * Created lazily and hidden by getBalloonTip.
     */
    protected HBalloonTip m_balloonTip;
    /**
     * Set by cleanup and reported by isDead.
     */
    private boolean m_isDead = false;

    /**
     * Entries in viewableWindows are either a bare window ID or "windowID=frameKey" as written by
     * formatDashboardString. The order of steps matters: the frame map is filled before the
     * options panel is built, the placeholder frames are created before updateWindows looks frames
     * up by key, and the layout dirty flag is cleared after frame creation so building the frames
     * does not count as a layout change.
     */
    public HardwareDashboardView(ProjectTab projTab, String name, Collection<String> viewableWindows) {
        super(PAViews.HARDWARE_DASHBOARD, projTab, name);
        // The base class keeps the tab as m_baseTab; it is cast once so later code can use
        // project-specific calls.
        m_projTab = (ProjectTab)m_baseTab;
        m_data = new TclDataProvider(m_projTab.getDesign());
        m_frameMap = new HashMap<String, String>();

        // A user-hidden frame becomes a placeholder again, loses its window mapping and has its
        // option unchecked; a user move only marks the layout dirty. Both do nothing while
        // updateWindows is running.
        m_dockableFrameListener = new DockableFrameAdapter() {
            @Override
            public void dockableFrameHidden(DockableFrameEvent e) {
                if(!m_updatingWindows) {
                    DockableFrame frame = e.getDockableFrame();
                    // The window ID is read before convertFrameToPlaceHolder, which itself needs
                    // the mapping to find the waveform ID, and the mapping is removed only
                    // afterwards.
                    String windowID = getWindowID(frame.getName());
                    convertFrameToPlaceHolder(frame);
                    // A frame with no mapping yields an empty ID, so there is nothing to remove or
                    // uncheck.
                    if(!windowID.isEmpty()) {
                        m_frameMap.remove(windowID);
                        m_optionsPanel.uncheck(windowID);
                    }
                }
            }

            @Override
            public void dockableFrameMoved(DockableFrameEvent e) {
                if(!m_updatingWindows) {
                    m_needToSaveLayout = true;
                }
            }
        };

        // initialize frameMap
        ArrayList<String> windowIDs = new ArrayList<String>();
        // Splits at the first "=": "dev/hw_vio_1=K" gives window ID "dev/hw_vio_1" mapped to frame
        // key "K". A bare ID gets no mapping here; getFrameKey assigns a free slot later.
        for(String viewableWindow : viewableWindows) {
            if(viewableWindow.contains("=")) {
                String windowID = viewableWindow.substring(0, viewableWindow.indexOf("="));
                windowIDs.add(windowID);
                String frameKey = viewableWindow.substring(viewableWindow.indexOf("=") + 1, viewableWindow.length());
                m_frameMap.put(windowID, frameKey);
            } else {
                windowIDs.add(viewableWindow);
            }
        }

        // The options panel starts with the same window IDs checked, and its viewable list is what
        // updateWindows reads.
        m_optionsPanel = new HardwareDashboardOptionsPanel(m_projTab, this, windowIDs);
        JideSplitPane splitter = new HSplitPane();
        splitter.setShowGripper(true);
        splitter.addPane(m_optionsPanel);
        splitter.addPane(createDockingHolder());
        add(splitter);

        String tip = "Show Dashboard Options";
        // Clicking the collapsed toggle reopens the options pane.
        m_showOptionsButton = new HToggleViewPanel("Dashboard Options",
                                                   new AbstractAction("") {
                                                       public void actionPerformed(ActionEvent e) {
                                                           showOptionsPane(true);
                                                       }
                                                   },
                                                   PAResourceEtoH.HardwareDashboardView_SHOW_DASHBOARD_OPTIONS);

        // set sky colors for Synthetica
        if (! HSystem.upgradeLookAndFeel()) {
            setBackground(HColorUtils.getSyntheticaDashboardBackground());
        }

        m_showOptionsButton.setOpaque(false);
        if (! HSystem.upgradeLookAndFeel()) {
            m_showOptionsButton.getButton().setBackground(HColorUtils.getDefaultPanelBackground());
        }

        add(m_showOptionsButton, BorderLayout.WEST);

        // get notification when the selected object changes
        m_projTab.getSelection().addEventListener(this);
        // The options pane starts hidden, so the toggle button shows instead.
        showOptionsPane(false);
        // Layer listening starts after the options panel exists and before the first
        // updateWindows, so later check changes rebuild the frames.
        m_optionsPanel.getLayerModel().addLayerChangeListener(this);

        // Remove existing frames and create frames based on the max number of each frame type.
        createFrames();

        // Cleared after the frames are recreated so that initial setup does not trigger a layout
        // save in updateWindows.
        m_needToSaveLayout = false;
        // Fills the placeholder frames for every window that the options panel reports as
        // viewable.
        updateWindows();

        // ILA and VIO change events refresh cell-name links; HBM add and delete events rebuild the
        // windows. cleanup removes all these listeners.
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        broker.addListener(RDITclEventType.HW_ILA_CHANGE, null, this);
        broker.addListener(RDITclEventType.HW_VIO_CHANGE, null, this);
        broker.addListener(RDITclEventType.HW_HBM_ADD, null, this);
        broker.addListener(RDITclEventType.HW_HBM_DELETE, null, this);
    }

    /**
     * Get a list of the saved dashboards and parse their states, if they exist.
     *
     * @param data data provider for the the current project
     * @param checkCanOpen if true, check to see if the saved dashboard can be opened in the current environment
     */
    public static Collection<Pair<String, Collection<String>>> getSavedDashboards(IDataProvider data, boolean checkCanOpen) {
        // Reads every stored key/value pair for the first programmable device, which is passed as
        // both device arguments. Each value must contain '[': the dashboard name is the text
        // before the first '['.
        HardwareDevice device = HardwareManager.getFirstProgrammableDevice();

        ArrayList<Pair<String, Collection<String>>> savedDashboards = new ArrayList<Pair<String, Collection<String>>> ();
        ArrayList<Pair<String, String>> keyValuePairs = LabtoolsUtils.getGuiInfo(data, device, device);
        for (Pair<String, String> keyValuePair : keyValuePairs) {
            // Parse each saved dashboard state separately.
            String value = keyValuePair.getSecond();
            String dashboardName = value.substring(0, value.indexOf('['));
            // Values with empty brackets or without ';' yield an empty window list; see
            // parseViewableWindows.
            ArrayList<String> viewableWindows = parseViewableWindows(value);

            // If checkCanOpen is true, only return true if a valid ILA, VIO, or
            // SysMon core exists for this dashboard. Otherwise return all saved
            // dashboard names.
            if (!checkCanOpen || canOpenDashboard(viewableWindows)) {
                savedDashboards.add(new Pair<String, Collection<String>> (dashboardName, viewableWindows));
            }
        }

        return savedDashboards;
    }

    /**
     * Check to see if a dashboard can be opened.
     *
     * @param viewableWindows al list of windows that were visible when the dashboard was last closed
     * @return true if one or more ILA/VIO/HBM cores exist in this dashboard, or only SysMon cores exist
     */
    private static boolean canOpenDashboard(Collection<String> viewableWindows) {
        boolean hasDebugCore = false;
        boolean foundSysMon = false;
        for(String viewableWindow : viewableWindows) {
            String windowID = viewableWindow;
            // Strip the frame key suffix
            if(windowID.contains("=")) windowID = windowID.substring(0, windowID.indexOf("="));
            String[] windowStr = Strings.splitTokens(windowID, "/");
            // A window ID needs at least "device/core" to be checked.
            if(windowStr.length < 2) {
                continue;
            }

            String deviceName = windowStr[0];
            HardwareDevice device = HardwareManager.getDeviceForDashboard(deviceName);
            if (device == null) continue;
            String coreName = windowStr[1];
            // Strip the frame key suffix
            if(coreName.contains("=")) coreName = coreName.substring(0, coreName.indexOf("="));
            if(coreName.startsWith("hw_ila")) {
                hasDebugCore = true;
                if(HardwareManager.getHardwareIla(coreName, device) != null) {
                    return true;
                }
            } else if(coreName.startsWith("hw_vio")) {
                hasDebugCore = true;
                if(HardwareManager.getHardwareVio(coreName, device) != null) {
                    return true;
                }
            } else if(coreName.startsWith("XADC") || coreName.startsWith("SysMon")) {
                if(HardwareManager.getHardwareSysMon(coreName, device) != null) {
                    foundSysMon = true;
                }
            }
            else if(coreName.startsWith("HBM") || coreName.startsWith("hbm")) {
                hasDebugCore = true;
                if(HardwareManager.getHardwareHbm(coreName, device) != null) {
                    return true;
                }
            }
        }

        // If only XADC windows are present, allow the dashboard to open.
        return foundSysMon && !hasDebugCore;
    }

    @Override
    public boolean isTitleValid(String title, boolean displayWarning) {
        // Two checks in order: the name must be a legal object name, then it must not be used by
        // an open dashboard or a saved dashboard state. Each failure shows its own warning only
        // when displayWarning is set.
        boolean valid = Strings.isLegalObjectName(title);
        if(!valid) {
            if(displayWarning) {
                HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(),
                                              "The dashboard name is invalid. Please correct the name.",
                                              "Change Title", HOptionPane.WARNING_MESSAGE);
            }
            return false;
        }

        valid = !isDashboardNameUsed(m_projTab, title);
        if(!valid && displayWarning) {
            HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(),
                                          "The dashboard name is already used. Please correct the name.",
                                          "Change Title", HOptionPane.WARNING_MESSAGE);
        }
        return valid;
    }

    @Override
    public void setTitle(String title) {
        // Remove the old layout file if needed
        String layoutFilePath = getLayoutFilePath();
        // Setting the same title again skips the save and the file deletion.
        boolean needToSave = !title.equals(getTitle());
        super.setTitle(title);

        if(needToSave) {
            // Save the state variable with the new title.
            // Currently saveLayout only saves modified layouts, so the layout is marked modified
            // to write it under the new title.
            m_needToSaveLayout = true;
            // Delegates to the workspace, which writes all dashboards; the dirty flag set above
            // makes saveLayout write the layout under the new title.
            saveHardwareDashboardViews(m_projTab);
    
            // Delete the old layout file
            if(!layoutFilePath.isEmpty()) HFileUtils.deleteFile(layoutFilePath);
        }
    }

    /**
     * Return a list of the default dashboards for a given device. These include
     * one waveform dashboard for each enable ILA, a VIO dashboard and an HBM dashboard.
     *
     * @param device the device
     */
    public static Collection<Pair<String, Collection<String>>> getDefaultDashboards(HardwareDevice device) {
        // A null device includes cores on all devices. The result holds one dashboard per ILA,
        // then at most one combined VIO dashboard and one combined HBM dashboard.
        ArrayList<Pair<String, Collection<String>>> defaultDashboards = new ArrayList<Pair<String, Collection<String>>> ();

        HardwareIlaIter ilaIter = HardwareManager.createIlaIter();
        while(ilaIter.hasNext()) {
            HardwareIla ila = ilaIter.next();
            if(device != null && !ila.getDevice().equals(device)) continue;
            defaultDashboards.add(createDefaultIlaDashboard(ila.getName()));
        }

        // VIO names are joined as "hw_vio_1, hw_vio_2" and split back on "," by
        // createDefaultVioDashboard.
        StringBuilder sb = new StringBuilder();
        HardwareVioIter vioIter = HardwareManager.createVioIter();
        while(vioIter.hasNext()) {
            HardwareVio vio = vioIter.next();
            if(device != null && !vio.getDevice().equals(device)) continue;
            sb.append(vio.getName());
            if(vioIter.hasNext()) sb.append(", ");
        }
        // No VIO dashboard is added when no VIO matched.
        if(sb.length() > 0) defaultDashboards.add(createDefaultVioDashboard(sb.toString()));

        sb = new StringBuilder();
        HardwareHbmIter hbmIter = HardwareManager.createHbmIter();
        while(hbmIter.hasNext()) {
            HardwareHbm hbm = hbmIter.next();
            // Skips CSS HBMs whose stack is disabled and HBMs on other devices.
            if((hbm.isCSSHBM() && hbm.isStackEnabled() == false) || (device != null && !hbm.getDevice().equals(device))) continue;
            sb.append(hbm.getName());
            if(hbmIter.hasNext()) sb.append(", ");
        }
        if(sb.length() > 0) defaultDashboards.add(createDefaultHbmDashboard(sb.toString()));

        return defaultDashboards;
    }

    /**
     * Put together a dashboar Pair for an ILA core with the standard list of windows.
     *
     * @param ilaName the ILA name to use for initialization
     */
    public static Pair<String, Collection<String>> createDefaultIlaDashboard(String ilaName) {
        // An ILA named "hw_ila_1" on device "d" yields five windows "d/hw_ila_1/<type>" in the
        // order status, settings, trigger, capture, waveform. An unknown ILA still yields a pair
        // named after it, but with no windows.
        ArrayList<String> windowIDs = new ArrayList<String>();
        HardwareIla ila = HardwareManager.getHardwareIla(ilaName);
        if(ila != null) {
            String windowPrefix = ila.getDevice().getName() + "/" + ilaName + "/";
            windowIDs.add(windowPrefix + HardwareFrameKey.ILA_STATUS.getWindowType());
            windowIDs.add(windowPrefix + HardwareFrameKey.ILA_SETTINGS.getWindowType());
            windowIDs.add(windowPrefix + HardwareFrameKey.ILA_TRIGGER.getWindowType());
            windowIDs.add(windowPrefix + HardwareFrameKey.ILA_CAPTURE.getWindowType());
            windowIDs.add(windowPrefix + HardwareFrameKey.ILA_WAVE.getWindowType());
        }
        return new Pair<String, Collection<String>> (ilaName, windowIDs);
    }

    /**
     * Put together a dashboar Pair from a comma separated list of VIO names.
     *
     * @param vioNames a string of comma separated VIO names.
     */
    public static Pair<String, Collection<String>> createDefaultVioDashboard(String vioNames) {
        // Names are split on "," into a set, so repeated names give one window each; names with no
        // matching VIO are skipped. Each window ID is "device/vio" with no type part, and the
        // dashboard is named "hw_vios".
        ArrayList<String> windowIDs = new ArrayList<String>();
        for(String vioName : Strings.convertDelimitedStringToSet(vioNames, ",")) {
            HardwareVio vio = HardwareManager.getHardwareVio(vioName);
            if(vio != null)
            windowIDs.add(vio.getDevice().getName() + "/" + vioName);
        }
        return new Pair<String, Collection<String>> ("hw_vios", windowIDs);
    }

    /**
     * Put together a dashboard Pair from a comma separated list of HBM names.
     *
     * @param hbmNames A string of comma separated HBM names.
     */
    private static Pair<String, Collection<String>> createDefaultHbmDashboard(String hbmNames) {
        // Same scheme as the VIO dashboard: one "device/hbm" window per known HBM name, in a
        // dashboard named "hw_hbms".
        ArrayList<String> windowIDs = new ArrayList<String>();
        for(String hbmName : Strings.convertDelimitedStringToSet(hbmNames, ",")) {
            HardwareHbm hbm = HardwareManager.getHardwareHbm(hbmName);
            if(hbm != null)
            windowIDs.add(hbm.getDevice().getName() + "/" + hbmName);
        }
        return new Pair<String, Collection<String>> ("hw_hbms", windowIDs);
    }

    // Convert a saved dashboard state string back into its list of window entries
    private static ArrayList<String> parseViewableWindows(String dashboardString) {
        // Requires '[', ']' and ';' and non-empty brackets. The window text runs from after the
        // first '[' to two characters before the end, dropping the trailing ";]" that
        // formatDashboardString writes. Example: "D[a=K1;b=K2;]" gives "a=K1;b=K2", then ["a=K1",
        // "b=K2"]. "D[]" gives an empty list.
        if(dashboardString.contains("[") && dashboardString.contains("]") && dashboardString.contains(";") && dashboardString.indexOf("[") != dashboardString.indexOf("]") - 1) {
            String windows = dashboardString.substring(dashboardString.indexOf("[") + 1, dashboardString.length() - 2);
            return Strings.tokenizeString(windows, ";");
        }
        return new ArrayList<String>();
    }

    /**
     * Clear the dashboard states in the GUI.xml file.
     *
     * @param projTab the ProjectTab containing list of viewable windows on HardwareDashboardView
     */
    public static void clearDashboardStates(ProjectTab projTab) {
        // Removes every stored dashboard state kept under the first programmable device, using the
        // hardware view's data provider.
        LabtoolsUtils.clearGuiInfo(projTab.getHardwareView().getDataProvider(), HardwareManager.getFirstProgrammableDevice(), HardwareManager.getFirstProgrammableDevice());
    }

    protected JPanel createDockingHolder() {
        // Uses m_dockableFrameListener, so that listener must already exist when this runs.
        m_dockingHolder =
            new HardwareWorkspaceDockingHolder(m_projTab, this, (MainWindow)m_baseTab.getMainWindow(),
                                               m_dockableFrameListener, "hardware");
        String layoutFilePath = getLayoutFilePath();
        // An existing layout file for this title is reused; when none exists the holder keeps its
        // default.
        if(!layoutFilePath.isEmpty())
        m_dockingHolder.setLayoutFilePath(layoutFilePath);
        // set the USE_PREF set to false so using old positioning.
        m_dockingHolder.getDockingManager().setUsePref(false);
        // Frames holding a waveform view close only if that view's saveConfiguration returns true.
        m_dockingHolder.setVetoFrameClose(new VetoHardwareFrameClose());
        return m_dockingHolder;
    }

    private void addCellNameLink(DockableFrame frame, String title, String coreName, String cellName) {
        // An existing link keeps its title and only gets the new cell name; the title argument is
        // used only when a new link is built.
        if(frame.getTitleLabelComponent() instanceof CellNameLink) {
            ((CellNameLink)frame.getTitleLabelComponent()).setCellName(cellName);
        } else {
            frame.setTitleLabelComponent(new CellNameLink(title, cellName, coreName));
        }
    }

    private static void removeCellNameLink(DockableFrame frame) {
        // Replaces the link with a plain label carrying the frame title; other title components
        // are left alone.
        if(frame.getTitleLabelComponent() instanceof CellNameLink) {
            frame.setTitleLabelComponent(new JLabel(frame.getTitle()));
        }
    }

    @Override
    public void layerStateChanged(LayerChangeEvent e) {
        // Option changes made during an outside sync are ignored entirely.
        if(m_syncingOptions) return;

        // Only viewability changes rebuild the frames; afterwards the waveform command runs for
        // every viewable waveform window.
        if(e.getType() == LayerChangeEvent.Type.Viewable) {
            updateWindows();
            openWaveformViews();
        }
    }


    /**
     * Callers that change the options tree by code set this around the change so that
     * layerStateChanged does not rebuild the frames.
     */
    public void setSyncingOptions(boolean val) {
        m_syncingOptions = val;
    }

    // Create placeholder frames for every frame type
    private void createFrames() {
        // Frame replacement is bracketed by beginLoadLayout and loadLayout. Every frame is
        // removed, then MAX_FRAMES placeholders are made per frame type, keyed "<enum>_<index>"
        // with indexes 1 to 10, each titled PLACEHOLDER with an empty panel.
        m_dockingHolder.beginLoadLayout();
        m_dockingHolder.getDockingManager().removeAllFrames();
        // Create empty window placeholders.
        for(int i = 1; i <= MAX_FRAMES; ++i) {
            for(HardwareFrameKey frameKey : HardwareFrameKey.values()) {
                String key = frameKey + "_" + i;
                m_dockingHolder.addWindow(new JPanel(), key, this.PLACEHOLDER);
            }
        }
        m_dockingHolder.loadLayout();
    }

    public Collection<String> getWindowIDs() {
        // The window IDs that currently own a frame; HashMap order, so the list order is
        // unspecified.
        ArrayList<String> windowIDs = new ArrayList<String>();
        for(Map.Entry<String, String> entry : m_frameMap.entrySet()) {
            windowIDs.add(entry.getKey());
        }
        return windowIDs;
    }

    // Read through the viewable window options and replace the frame with the windowID
    private void updateWindows() {
        // Suppresses the frame listener while frames are filled, released, hidden and shown below.
        m_updatingWindows = true;
        
        // Maintain a list of windows that could not display due to MAX_FRAMES
        ArrayList<String> skippedWindowIDs = new ArrayList<String>();

        // Update the layout file
        if(m_needToSaveLayout) saveLayout();

        // A pending layout save runs before this point so user moves are written before frames
        // change. Content for newly viewable windows is set between beginLoadLayout and
        // loadLayout.
        m_dockingHolder.beginLoadLayout();
        ArrayList<String> viewableWindowKeys = new ArrayList<String>();
        for(String viewableWindow : m_optionsPanel.getViewableWindows()) {
            // Window IDs have two or three tokens: "device/core" for VIO, SysMon and HBM, or
            // "device/core/type" for ILA windows; only ILA windows use the type.
            String[] windowStr = Strings.splitTokens(viewableWindow, "/");
            String windowName = windowStr[1];
			String windowType = windowStr.length == 3 ? windowStr[2] : "";
            
            // Returns the mapped key or claims a free slot. When all MAX_FRAMES slots of this type
            // are in use, the key is empty, no frame is found and the window is recorded as
            // skipped.
            String key = getFrameKey(viewableWindow);
            DockableFrame dockableFrame = m_dockingHolder.getDockingManager().getFrame(key);
            if(dockableFrame == null) {
                skippedWindowIDs.add(viewableWindow);
                continue;
            }
           
            // Add this key to be visible
            viewableWindowKeys.add(key);
            
            // Check to see if the window was changed.
            if(!dockableFrame.getTitle().equals(PLACEHOLDER)) continue;

            dockableFrame.setAvailable(true);
            Container contentPanel = dockableFrame.getContentPane();
            // Drops the placeholder's empty panel before the new view is added.
            contentPanel.removeAll();
            // Create the View related to the frame
            if(windowName.contains("hw_vio")) {
                String title = windowName;
                HardwareVio vio = HardwareManager.getHardwareVio(windowName);
                String cellName = vio != null ? vio.getCellName() : "";
                // The cell-name link is added only when the VIO is known and has a non-empty cell
                // name; otherwise the frame keeps its plain title.
                if(vio != null && !cellName.isEmpty()) addCellNameLink(dockableFrame, title, vio.getName(), cellName);
                dockableFrame.setTitle(title);
                dockableFrame.setTabTitle(title);
                // The panel's ID combines the dashboard title and the core name, for example
                // "MyDash/hw_vio_1".
                VioProbesTreeTablePanel vioPanel = new VioProbesTreeTablePanel(m_projTab, getTitle() + "/" + windowName);
                contentPanel.add(SwingUtils.createPanelWithToolBar(vioPanel.getToolBar(), vioPanel, false));
            }
			else if(windowName.contains("hw_ila")) {
				// For example "Status - hw_ila_1"; CellNameLink later shows the part before the
				// core name as bold text.
				String title = windowType + " - " + windowName;
				HardwareIla ila = HardwareManager.getHardwareIla(windowName);
				String cellName = ila != null ? ila.getCellName() : "";
				if(ila != null && !cellName.isEmpty()) addCellNameLink(dockableFrame, title, ila.getName(), cellName);
				dockableFrame.setTitle(title);
				dockableFrame.setTabTitle(title);
				// windowType must match one of these strings exactly; any other type leaves the
				// frame titled but with empty content.
				switch(windowType) {
					case "Status":
						TriggerStatusPanel triggerStatusPanel = new TriggerStatusPanel(m_projTab, ila);
						contentPanel.add(SwingUtils.createPanelWithToolBar(triggerStatusPanel.getToolBar(), triggerStatusPanel, false));
						break;
					case "Settings":
						contentPanel.add(new TriggerCaptureControlPanel(m_projTab, ila));
						break;
					case "Trigger Setup":
						// The trigger setup panel receives its own frame, and its ID is the
						// dashboard title plus the window type.
						TriggerSetupPanel triggerSetupPanel = new TriggerSetupPanel(m_projTab, ila, getTitle() + "/" + windowType, dockableFrame);
						contentPanel.add(SwingUtils.createPanelWithToolBar(triggerSetupPanel.getToolBar(), triggerSetupPanel, false));
						break;
					case "Capture Setup":
						String tip = "Capture Setup";
						IlaProbeTablePanel capturePanel = new IlaProbeTablePanel(m_projTab, ila, true, PAResourceEtoH.HardwareDashboardView_CAPTURE_SETUP);
						contentPanel.add(SwingUtils.createPanelWithToolBar(capturePanel.getToolBar(), capturePanel, false));
						break;
					case "Waveform":
						// A black "No content" panel fills the frame first. A waveform view is
						// then taken from the options panel or, failing that, from the workspace;
						// when one is found, populateWaveformView replaces the panel with it.
						contentPanel.add(createWaveformPanel());
                        HardwareIlaWaveformView view = m_optionsPanel.getSwipedWaveformView(viewableWindow);
                        if(view == null) view = ((ProgramDebugWorkspace)m_projTab.getWorkspace()).swipeWaveformView(viewableWindow);
                        if(view != null) {
                            populateWaveformView(view, ila.getName());
                        }
						break;
				}
			}
            else if(windowName.contains("XADC") || windowName.contains("SysMon")) {
                // Matched by device only, so the first SysMon on the named device fills the frame;
                // its title becomes, for example, "SysMon0 (dev)".
                String deviceName = windowStr[0];
                String fullWindowName = windowName + " (" + deviceName + ")";
                for(HardwareSysMon sysMon : HardwareManager.getHardwareSysMons()) {
                    if(sysMon.getDevice().getName().equals(deviceName)) {
                        SysMonDockableView sysMonView = new SysMonDockableView(m_projTab, sysMon);
                        sysMonView.setDashboardName(getTitle());
                        sysMonView.restoreSensors();
                        dockableFrame.setTitle(fullWindowName);
                        dockableFrame.setTabTitle(fullWindowName);
                        contentPanel.add(sysMonView);
                        break;
                    }
                }
            }
            else if(windowName.contains("HBM")) {
				// Needs both device and name to match; CSS HBMs with a disabled stack are passed
				// over, as in getDefaultDashboards.
				String deviceName = windowStr[0];
				String fullWindowName = windowName + " (" + deviceName + ")";
				for(HardwareHbm hbm : HardwareManager.getHbms(null)) {
                    if((hbm.isCSSHBM() && hbm.isStackEnabled() == false) || m_projTab == null) continue;
                    if(hbm.getDevice().getName().equals(deviceName) && hbm.getName().equals(windowName)) {
                        HbmDashboardView hbmView = new HbmDashboardView(m_projTab, hbm);
                        hbmView.setDashboardName(getTitle());
                        dockableFrame.setTitle(fullWindowName);
                        dockableFrame.setTabTitle(fullWindowName);
                        contentPanel.add(hbmView);
                        break;
                    }
                }
            }
        }
        // Ends the bracket opened by beginLoadLayout. Then every frame is visited: frames not
        // wanted and not placeholders are released (a waveform goes to the workspace and its
        // option is unchecked) and lose their mapping; wanted frames are made available and shown
        // if hidden.
        m_dockingHolder.loadLayout();
        // Make the viewable frames available and release the others
        for(String key : m_dockingHolder.getDockingManager().getAllFrames()) {

            DockableFrame dockableFrame = m_dockingHolder.getDockingManager().getFrame(key);
            if(!viewableWindowKeys.contains(key)) {
                if(!dockableFrame.getTitle().equals(PLACEHOLDER)) {
                    // Swipe off the front view panel and save it in the workspaceView
                    String windowID = getWindowID(key);
                    // A waveform view is kept in the workspace and its option unchecked. Either
                    // way the frame is turned back into a placeholder.
                    HardwareIlaWaveformView view = swipeWaveformView(windowID);
                    // With no waveform view present, convertFrameToPlaceHolder releases the
                    // content through deleteWindow.
                    if(view == null) {
                        convertFrameToPlaceHolder(dockableFrame);
                    } else {
                        ((ProgramDebugWorkspace)m_projTab.getWorkspace()).saveWaveformView(windowID, view);
                        convertFrameToPlaceHolder(dockableFrame);
                        getOptionsPanel().check(windowID, false);
                    }
                    // Mapping removal comes last because getWindowID and the waveform swipe above
                    // both look up the mapping.
                    removeFrameKeyFromMap(key);
                }
            } else {
                m_dockingHolder.getDockingManager().setFrameAvailable(key);
                if(dockableFrame.isHidden())
                    m_dockingHolder.getDockingManager().showFrame(key);
            }
        }
        // Hides every frame still titled PLACEHOLDER.
        showPlaceHolderWindows(false);
        
        // Display an overflow message and uncheck the windows that could not be displayed
        if(!skippedWindowIDs.isEmpty()) {
            String title = "Show Dashboard Windows";
            HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), "Unable to display all dashboard windows. Each dashboard is limited to ten windows of a given type, for example ten VIO probes windows. To view additional windows please create a new dashboard.", title, HOptionPane.WARNING_MESSAGE);

            for(String skippedWindowID : skippedWindowIDs) {
                m_optionsPanel.uncheck(skippedWindowID);
            }
        }
        
        m_updatingWindows = false;
    }

    private void removeFrameKeyFromMap(String frameKey) {
        // Reverse lookup by frame key; the first entry holding this key is removed, and nothing
        // happens when no entry holds it.
        if(!m_frameMap.containsValue(frameKey)) return;
        String windowID = "";
        for(Map.Entry<String, String> entry : m_frameMap.entrySet()) {
            if(entry.getValue().equals(frameKey)) {
                windowID = entry.getKey();
                break;
            }
        }
        if(!windowID.isEmpty()) m_frameMap.remove(windowID);
    }

    // Release the contents of the window and replace with a placeholder
    private void convertFrameToPlaceHolder(DockableFrame dockableFrame) {
        // Placeholders are ignored, so calling this twice is harmless.
        if(!dockableFrame.getTitle().equals(PLACEHOLDER)) {
            Container contentPanel = dockableFrame.getContentPane();

            // A waveform view is handed to the workspace for reuse instead of being released; any
            // other content is released through deleteWindow. The mapping must still exist here
            // for getWindowID to find the window ID.
            Component c = getFirstComponent(contentPanel);
            if(c instanceof HardwareIlaWaveformView) {
                // Swipe off the front view panel and save it in the workspaceView
                String windowID = getWindowID(dockableFrame.getName());
                HardwareIlaWaveformView wv = swipeWaveformView(windowID);
                if(wv != null)
                    ((ProgramDebugWorkspace)m_projTab.getWorkspace()).saveWaveformView(windowID, wv);
            } else {
                deleteWindow(contentPanel);
            }
            contentPanel.removeAll();
            // The fresh empty panel plus the PLACEHOLDER title make the frame reusable by
            // updateWindows; the frame's mapping is not removed here.
            contentPanel.add(new JPanel());

            dockableFrame.setTitle(PLACEHOLDER);
        }
    }

    private static Component getFirstComponent(Container container) {
        // Returns null for an empty container. A child that is exactly JPanel (subclasses do not
        // count) with more than one child is unwrapped to its second child. A placeholder's empty
        // JPanel is returned as is. The waveform "No content" panel has one child and is also
        // returned as is, so none of the type checks match it.
        Component c = container.getComponentCount() > 0 ? container.getComponent(0) : null;
        if(c != null && c.getClass().equals(JPanel.class)) {
            JPanel panel = (JPanel)c;
            if(panel.getComponentCount() > 1) {
                c = panel.getComponent(1);
            }
        }
        return c;
    }

    private void deleteWindow(Container contentPanel) {
        // Each known view gets its cleanup; a waveform view instead saves its configuration;
        // unknown content is left untouched.
        Component c = getFirstComponent(contentPanel);
        if(c instanceof TriggerCaptureControlPanel) {
            ((TriggerCaptureControlPanel)c).cleanup();
        } else if(c instanceof TriggerStatusPanel) {
            ((TriggerStatusPanel)c).cleanup();
        } else if(c instanceof TriggerSetupPanel) {
            ((TriggerSetupPanel)c).cleanup();
        } else if(c instanceof IlaProbeTablePanel) {
            ((IlaProbeTablePanel)c).cleanup();
        } else if(c instanceof HardwareIlaWaveformView) {
            ((HardwareIlaWaveformView)c).saveConfiguration();
        } else if(c instanceof VioProbesTreeTablePanel) {
            ((VioProbesTreeTablePanel)c).cleanup();
        } else if(c instanceof SysMonDockableView) {
            ((SysMonDockableView)c).cleanup();
        } else if(c instanceof HbmDashboardView) { 
            ((HbmDashboardView)c).cleanup();
        }
    }

    // Get or create the frame key
    public String getFrameKey(String windowID) {
        // Returns the existing mapping if there is one; otherwise it records and returns the first
        // unused key from prefix+1 to prefix+10. Example: with prefix+1 and prefix+2 taken it
        // returns prefix+3. When all ten are taken it returns "" and records nothing. The mapping
        // is stored even if the caller never fills the frame.
        if(m_frameMap.containsKey(windowID)) return m_frameMap.get(windowID);
        String prefix = HardwareFrameKey.getPrefix(windowID);
        for(int i = 1; i <= MAX_FRAMES; ++i) {
            String frameKey = prefix + i;
            if(!m_frameMap.containsValue(frameKey)) {
                m_frameMap.put(windowID, frameKey);
                return frameKey;
            }
        }

        return "";
    }

    private String getWindowID(String frameKey) {
        // Linear reverse lookup; "" when no window holds the frame key.
        for(Map.Entry entry : m_frameMap.entrySet()) {
            if(entry.getValue().equals(frameKey)) {
                return entry.getKey().toString();
            }
        }

        return "";
    }

    /**
     * saveLayout makes the placeholders available so they take part in the saved layout, then
     * hides them again. Any runtime failure is logged and is rethrown only in GUI developer mode.
     */
    private void showPlaceHolderWindows(boolean val) {
        // Toggle the availability of the placeholder frames.
        for(String key : m_dockingHolder.getDockingManager().getAllFrames()) {
            DockableFrame dockableFrame = m_dockingHolder.getDockingManager().getFrame(key);
            if(dockableFrame.getTitle().equals(PLACEHOLDER)) {
                try {
                    if(val)
                        m_dockingHolder.getDockingManager().setFrameAvailable(key);
                    else
                        m_dockingHolder.getDockingManager().setFrameUnavailable(key);
                } catch(RuntimeException e) {
                    String str =
                        "Dashboard: " + getTitle() + " Window key: " + key + " setFrameAvailable : " + val +
                        "\n Exception : " + e.toString();
                    HSystem.log(str);
                    if(HSystem.isGuiDeveloperMode())
                        throw e;
                }
            }
        }
    }


    public boolean isViewable(String windowID) { return m_optionsPanel.isViewable(windowID); }

    /**
     * For "dev/hw_ila_2/Waveform", the core name runs from "hw_ila_" to the next "/", giving
     * "hw_ila_2". The waveform command runs only for ILAs that still exist.
     */
    public void openWaveformViews() {
        // Iterate over the viewable windows. If it is a waveform window then call the LabtoolsCommands.openWaveformForIla function
        // This only happens when the option panels are toggled
        for(String windowName : m_optionsPanel.getViewableWindows()) {
            // Parse the string
            int index = windowName.indexOf("hw_ila_");
            if(index >= 0 && windowName.endsWith("/Waveform")) {
                String ila = windowName.substring(index, windowName.indexOf("/", index));
                HardwareIla hila = HardwareManager.getHardwareIla(ila);
                if(hila != null) LabtoolsCommands.openWaveformForILA(ila);
            }
        }
    }

    /**
     * Placeholder content for a waveform frame until a waveform view is put in it.
     */
    private JPanel createWaveformPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBackground(Color.BLACK);
        JLabel overlayLabel = new HLabel("No content");
        overlayLabel.setDoubleBuffered(false);
        overlayLabel.setForeground(Color.gray);
        overlayLabel.setHorizontalAlignment(SwingConstants.CENTER);
        overlayLabel.setVerticalAlignment(SwingConstants.CENTER);
        panel.add(overlayLabel);
        return panel;
    }

    public boolean hasCore(String deviceName, String coreName) {
        // After cleanup the map is null and every core counts as absent. Otherwise a mapped window
        // ID matches when its first two tokens equal the device and core names.
        if(m_frameMap == null) return false;
        for(Map.Entry<String, String> entry : m_frameMap.entrySet()) {
            String[] windowStr = Strings.splitTokens(entry.getKey(), "/");
            if(windowStr.length > 1 && windowStr[0].equals(deviceName) && windowStr[1].equals(coreName)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasWaveformForIla(String ilaName) {
        // The window ID is empty for an unknown ILA, which counts as no waveform.
        String windowID = getWindowIDForIla(ilaName, HardwareFrameKey.ILA_WAVE);
        return !windowID.isEmpty() && m_frameMap.containsKey(windowID);
    }

    public VioProbesTreeTablePanel getPanelForVio(String vioName) {
        // An unknown VIO gives an empty window ID that maps to nothing, so the result is null, as
        // it is for a VIO that has no frame.
        String windowID = getWindowIDForVio(vioName);
        String frameKey = m_frameMap.get(windowID);
        return Strings.isValid(frameKey) ? getVioProbesPanel(m_dockingHolder.getDockingManager().getFrame(frameKey)) : null;
    }

    public IlaProbeTablePanel getPanelForIla(String ilaName, HardwareFrameKey key) {
        // Only capture and trigger frames hold a probe table, so other frame types return null at
        // once.
        if(!key.equals(HardwareFrameKey.ILA_CAPTURE) && !key.equals(HardwareFrameKey.ILA_TRIGGER)) return null;

        String windowID = getWindowIDForIla(ilaName, key);
        String frameKey = m_frameMap.get(windowID);
        return Strings.isValid(frameKey) ? getIlaProbesPanel(m_dockingHolder.getDockingManager().getFrame(frameKey)) : null;
    }

    public void populateWaveformView(HardwareIlaWaveformView view, String ilaName) {
        if(view == null) return;
        // Detaches the view from any earlier frame before it is moved.
        view.setDockableFrame(null);
        String windowID = getWindowIDForIla(ilaName, HardwareFrameKey.ILA_WAVE);
        if(windowID.isEmpty()) return;

        // If the mapping for this frame does not exist yet, toggle the options panel.
        String frameKey = m_frameMap.get(windowID);
        // With no mapping yet, the waveform option is checked and the map is read again; if there
        // is still no frame key, the view is left unplaced. When called from updateWindows the
        // mapping already exists.
        if(!Strings.isValid(frameKey)) {
            m_optionsPanel.check(windowID, true);
            frameKey = m_frameMap.get(windowID);
        }
        if(!Strings.isValid(frameKey)) return;

        DockableFrame frame = m_dockingHolder.getDockingManager().getFrame(frameKey);
        if(frame != null) {
            // The view replaces whatever the frame held and is given that frame.
            Container contentPanel = frame.getContentPane();
            contentPanel.removeAll();
            contentPanel.add(view);
            view.setDockableFrame(frame);
        }
    }

    public HardwareIlaWaveformView swipeWaveformView(String windowID) {
        // Returns null when the window has no frame or its content is not a waveform view.
        // Otherwise the view is taken out and an empty panel put in its place; the frame title and
        // mapping stay, and the caller decides whether the frame becomes a placeholder.
        String frameKey = m_frameMap.get(windowID);
        if(!Strings.isValid(frameKey)) return null;
        DockableFrame frame = (DockableFrame)m_dockingHolder.getDockingManager().getFrame(frameKey);
        Container contentPanel = frame.getContentPane();
        Component c = getFirstComponent(contentPanel);
        if(c instanceof HardwareIlaWaveformView) {
            HardwareIlaWaveformView view  = (HardwareIlaWaveformView)c;
            contentPanel.removeAll();
            contentPanel.add(new JPanel());
            return view;
        } else {
            return null;
        }
    }

    /**
     * Builds "device/ila/type", for example "d/hw_ila_1/Waveform"; "" for an unknown ILA.
     */
    private String getWindowIDForIla(String ilaName, HardwareFrameKey key) {
        HardwareIla ila = HardwareManager.getHardwareIla(ilaName);
        return ila != null ? ila.getDevice().getName() + "/" + ilaName + "/" + key.getWindowType() : "";
    }

    private String getWindowIDForVio(String vioName) {
        HardwareVio vio = HardwareManager.getHardwareVio(vioName);
        return vio != null ? vio.getDevice().getName() + "/" + vioName : "";
    }

    private HardwareIla getIlaForWindowID(String windowID) {
        ArrayList<String> strings = Strings.tokenizeString(windowID, "/");
        return strings.size() >= 2 ? HardwareManager.getHardwareIla(strings.get(1)) : null;
    }


    @Override
    public void handleEvent(HEvent event) {
        
    }

    /**
     * Text before the first '/'; the window ID must contain '/'.
     */
    public static String getDeviceName(String windowID) {
        return windowID.substring(0, windowID.indexOf('/'));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        
    }

    /**
     * Options panel and toggle button always show in opposite states.
     */
    public void showOptionsPane(boolean val) {
        m_optionsPanel.setVisible(val);
        m_showOptionsButton.setVisible(!val);
    }

    /**
     * A null device means panels of every device are refreshed before the base toolbar.
     */
    @Override
    public void updateToolbar() {
        for(IlaProbeTablePanel ilaProbePanel : getIlaProbePanels(null)) {
            ilaProbePanel.updateToolbar();
        }
        for(TriggerStatusPanel ilaStatusPanel : getIlaStatusPanels(null)) {
            ilaStatusPanel.updateToolbar();
        }
        for(VioProbesTreeTablePanel vioProbesPanel : getVioProbesPanels()) {
            vioProbesPanel.updateToolbar();
        }
        for(SysMonDockableView sysMonPanel : getSysMonPanels(null)) {
            sysMonPanel.updateToolbar();
        }
        for(HbmDashboardView hbmPanel : getHbmPanels(null)) {
            hbmPanel.updateToolbar();
        }
        for(HardwareIlaWaveformView waveform : getWaveforms()) {
            waveform.updateToolbar();
        }

        super.updateToolbar();
    }

    public HardwareDashboardOptionsPanel getOptionsPanel() { return m_optionsPanel; }

    @Override
    public boolean okToClose() {
        // No prompt while the hardware view is closing dashboards itself. Otherwise the prompt
        // appears only while the CONFIRM_DELETE_HW_DASHBOARD preference is set; on OK, waveform
        // views are handed to the workspace before closing.
        if (m_projTab.getHardwareView().isClosingDashboard())
            return true;
        // only confirm deletion if pref is set
        if (m_prefs.getPreference("CONFIRM_DELETE_HW_DASHBOARD",
                                  true)) {
            String tip = "OK to delete dashboard?";
            String msg = "OK to delete dashboard '" + getTitle() + "'?";
            DontShowThisAgainDialog dlg =
                new DontShowThisAgainDialog(m_projTab.getTopLevelFrame(),
                                            3,
                                            msg,
                                            "CONFIRM_DELETE_HW_DASHBOARD",
                                            "Delete Dashboard", false,
                                            BaseDialog.OptionType.OK_CANCEL_OPTION,
                                            PAResourceEtoH.HardwareDashboardView_OK_TO_DELETE_DASHBOARD);
            dlg.showDialog();
            if (!dlg.isOK()) {
                return false;
            }

            uncheckWaveformView();
        }
        
        return true;
    }

    @Override
    public boolean isDead() { return m_isDead; }

	@Override
	public void cleanup() {
        // Steps run in order: stop Tcl events, then for each mapped frame hand any waveform to the
        // workspace and turn the frame into a placeholder. The map is cleared only after that loop
        // because placeholder conversion looks window IDs up in it. After this, hasCore and
        // getHbmDashBoards return empty results because they test for a null map.
        super.cleanup();
        HTclEventBroker.sharedInstance().removeAllListeners(this);

        for(Map.Entry<String, String> entry : m_frameMap.entrySet()) {
            // The frame is fetched before the swipe; after it, the frame holds an empty panel, so
            // the conversion releases nothing extra.
            DockableFrame dockableFrame = m_dockingHolder.getDockingManager().getFrame(entry.getValue().toString());
            HardwareIlaWaveformView view = swipeWaveformView(entry.getKey());
            if(view != null) 
                ((ProgramDebugWorkspace)m_projTab.getWorkspace()).saveWaveformView(entry.getKey(), view);
            convertFrameToPlaceHolder(dockableFrame);
        }
        m_frameMap.clear();
        m_frameMap = null;
        m_dockingHolder.cleanup();
        m_dockingHolder = null;
        m_optionsPanel.cleanup();
        m_optionsPanel = null;
        m_projTab.getSelection().removeEventListener(this);
        m_projTab = null;

        m_isDead = true;
        return;
    }

    /**
     * Save the docking manager layout to a layout file.
     */
    public void saveLayout() {
        // Writes only when the layout is dirty and the project is neither diskless nor read-only.
        // The file lands in the session manager's layout directory, or "." without one, named
        // after the title with spaces replaced by underscores. The dirty flag is cleared even when
        // writing was blocked.
        if(m_needToSaveLayout && !m_projTab.getProject().isDiskless() && !m_projTab.getProject().isReadOnly()) {
            showPlaceHolderWindows(true);

            DockingManager dockingManager = m_dockingHolder.getDockingManager();
            HardwareSessionMgr mgr = m_projTab.getProject().getHWSessionMgr();
            String layoutDir = mgr != null ? mgr.getLayoutDir() : ".";
            dockingManager.setLayoutDirectory(layoutDir);
            String layoutName = getTitle().replaceAll(" ", "_");
            dockingManager.saveLayoutDataAs(layoutName);
            String layoutFilePath = getLayoutFilePath();
            // The file exists now, so the holder is pointed at it for later loads.
            if(!layoutFilePath.isEmpty())
                m_dockingHolder.setLayoutFilePath(layoutFilePath);

            showPlaceHolderWindows(false);
        }
        m_needToSaveLayout = false;
    }

    private String getLayoutFilePath() {
        // Example: title "My Dash" in directory "." gives "./My_Dash.layout" as an absolute path,
        // or "" when that file does not exist.
        HardwareSessionMgr mgr = m_projTab.getProject().getHWSessionMgr();
        String layoutDir = mgr != null ? mgr.getLayoutDir() : ".";
        String layoutName = getTitle().replaceAll(" ", "_") + ".layout";
        File layoutFile = new File(layoutDir + "/" + layoutName);
        return layoutFile.exists() ? layoutFile.getAbsolutePath() : "";
    }

    /**
     * Stored under key "dashboard"+index for the first programmable device; without such a device
     * nothing is stored and waveforms are not saved either.
     */
    public void saveState(int index) {
        HardwareDevice device = HardwareManager.getFirstProgrammableDevice();
        if (device == null) return;
        LabtoolsUtils.setGuiInfo(m_data, "dashboard" + index, formatDashboardString(), device, device);
        saveWaveforms();
    }

    // Save the waveforms.
    public void saveWaveforms() {
        // Asks every live waveform view in this dashboard to save its configuration.
        for(HardwareIlaWaveformView wv : getWaveforms()) {
            wv.saveConfiguration();
        }
    }

    // Called when a dashboard is saving.
    public void saveOrDiscardTsmFiles() {
        // Runs checkDocumentAndSave on the TSM editor inside each trigger setup frame.
        for(TsmEditorPanel tsmEditorPanel : getTsmEditors()) {
            if(tsmEditorPanel != null) {
                tsmEditorPanel.checkDocumentAndSave(true);
            }
        }
    }

    /**
     * Layout first, then the state string and waveforms.
     */
    public void save(int index) {
        saveLayout();
        saveState(index);
    }

    /**
     * Produces "Title[id1=key1;id2=key2;]" in HashMap order; an empty map gives "Title[]", which
     * parseViewableWindows reads back as no windows. The trailing ";]" is what
     * parseViewableWindows strips.
     */
    private String formatDashboardString() {
        StringBuilder sb = new StringBuilder(getTitle());
        sb.append("[");

        for(Map.Entry<String, String> entry : m_frameMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key).append("=").append(value).append(";");
        }
        sb.append("]");

        return sb.toString();
    }

    public Collection<TsmEditorPanel> getTsmEditors() {
        ArrayList<TsmEditorPanel> tsmEditorPanels = new ArrayList<TsmEditorPanel>();
        // Scans all frames, mapped or not, whose name contains the trigger frame type;
        // placeholders hold no trigger setup panel and add nothing.
        for(String frameName : m_dockingHolder.getDockingManager().getAllFrameNames()) {
           if(frameName.contains(HardwareFrameKey.ILA_TRIGGER.toString())) {
               DockableFrame dockableFrame = m_dockingHolder.getDockingManager().getFrame(frameName);
               Component c = getFirstComponent(dockableFrame.getContentPane());
               if(c instanceof TriggerSetupPanel) {
                    TriggerSetupPanel triggerPanel = (TriggerSetupPanel)c;
                    TsmEditorPanel tsmPanel = triggerPanel.getTsmEditorPanel();
                    if(tsmPanel != null)
                        tsmEditorPanels.add(tsmPanel);
               }
           }
		}
        return tsmEditorPanels;
    }

    public TsmEditorPanel getTsmEditor(String windowID) {
        // Null when the window has no frame or its frame holds no trigger setup panel with a TSM
        // editor.
        if(!m_frameMap.containsKey(windowID)) return null;
        DockableFrame dockableFrame = m_dockingHolder.getDockingManager().getFrame(m_frameMap.get(windowID));
        Component c = getFirstComponent(dockableFrame.getContentPane());
        if(c instanceof TriggerSetupPanel) {
            TriggerSetupPanel triggerPanel = (TriggerSetupPanel)c;
            TsmEditorPanel tsmPanel = triggerPanel.getTsmEditorPanel();
            if(tsmPanel != null)
                return tsmPanel;
        }
        return null;
    }

    /**
     * The device filters the ILA, SysMon and HBM panels; VIO panels and the options panel are
     * always updated.
     */
    public void setConnected(HardwareDevice device, boolean val) {
        for(TriggerSetupPanel triggerSetupPanel : getTriggerSetupPanels(device)) {
            triggerSetupPanel.setConnected(val);
        }
        for(IlaProbeTablePanel ilaProbePanel : getIlaProbePanels(device)) {
            ilaProbePanel.setConnected(val);
        }
        for(TriggerStatusPanel ilaStatusPanel : getIlaStatusPanels(device)) {
            ilaStatusPanel.setConnected(val);
        }
        for(TriggerCaptureControlPanel ilaSetupPanel : getIlaSetupPanels(device)) {
            ilaSetupPanel.setConnected(val);
        }
        for(VioProbesTreeTablePanel vioProbesPanel : getVioProbesPanels()) {
            vioProbesPanel.setConnected(val);
        }
        for(SysMonDockableView sysMonPanel : getSysMonPanels(device)) {
            sysMonPanel.setConnected(val);
        }
        for(HbmDashboardView hbmPanel : getHbmPanels(device)) {
            hbmPanel.setConnected(val);
        }
        m_optionsPanel.setConnected(val);
    }

    public IlaProbeTablePanel getIlaProbePanel(String windowID) {
        // A trigger setup frame has its probe table inside it, while a capture frame is the probe
        // table itself.
        String frameName = m_frameMap.get(windowID);
        if(!Strings.isValid(frameName)) return null;
        DockableFrame dockableFrame = m_dockingHolder.getDockingManager().getFrame(frameName);
        Component c = getFirstComponent(dockableFrame.getContentPane());
        IlaProbeTablePanel ilaProbeTablePanel = null;
        if(c instanceof TriggerSetupPanel) {
            ilaProbeTablePanel = ((TriggerSetupPanel)c).getIlaProbeTablePanel();
        } else if(c instanceof IlaProbeTablePanel) {
            ilaProbeTablePanel = (IlaProbeTablePanel)c;
        }
        return ilaProbeTablePanel;
    }

    /**
     * An empty device name, from a null device, keeps all devices. Frames are chosen by the enum
     * name prefix of the frame key, so only trigger and capture frames are searched.
     */
    private Collection<IlaProbeTablePanel> getIlaProbePanels(HardwareDevice device) {
        String deviceName = device != null ? device.getName() : "";
        ArrayList<IlaProbeTablePanel> ilaProbePanels = new ArrayList<IlaProbeTablePanel>();
        for(Map.Entry entry : m_frameMap.entrySet()) {
            String frameName = entry.getValue().toString();
            if(!frameName.startsWith(HardwareFrameKey.ILA_TRIGGER.name()) && !frameName.startsWith(HardwareFrameKey.ILA_CAPTURE.name())) continue;

            if(!deviceName.isEmpty() && !deviceName.equals(getDeviceName(entry.getKey().toString()))) continue;

            DockableFrame dockableFrame = m_dockingHolder.getDockingManager().getFrame(frameName);
            Component c = getFirstComponent(dockableFrame.getContentPane());
            IlaProbeTablePanel ilaProbeTablePanel = null;
            if(c instanceof TriggerSetupPanel) {
                ilaProbeTablePanel = ((TriggerSetupPanel)c).getIlaProbeTablePanel();
            } else if(c instanceof IlaProbeTablePanel) {
                ilaProbeTablePanel = (IlaProbeTablePanel)c;
            }
            if(ilaProbeTablePanel != null)
                ilaProbePanels.add(ilaProbeTablePanel);
        }
        return ilaProbePanels;
    }

    /**
     * Same device filter as getIlaProbePanels, here limited to status frames.
     */
    private Collection<TriggerStatusPanel> getIlaStatusPanels(HardwareDevice device) {
        String deviceName = device != null ? device.getName() : "";
        ArrayList<TriggerStatusPanel> ilaStatusPanels = new ArrayList<TriggerStatusPanel>();
        for(Map.Entry entry : m_frameMap.entrySet()) {
            if(!deviceName.isEmpty() && !deviceName.equals(getDeviceName(entry.getKey().toString()))) continue;
            String frameName = entry.getValue().toString();
            if(frameName.startsWith(HardwareFrameKey.ILA_STATUS.name())) {
                DockableFrame dockableFrame = m_dockingHolder.getDockingManager().getFrame(frameName);
                Component c = getFirstComponent(dockableFrame.getContentPane());
                if(c instanceof TriggerStatusPanel) {
                    ilaStatusPanels.add((TriggerStatusPanel)c);
                }
            }
        }
        return ilaStatusPanels;
    }

    /**
     * Same device filter as getIlaProbePanels, here limited to settings frames.
     */
    private Collection<TriggerCaptureControlPanel> getIlaSetupPanels(HardwareDevice device) {
        String deviceName = device != null ? device.getName() : "";
        ArrayList<TriggerCaptureControlPanel> ilaSetupPanels = new ArrayList<TriggerCaptureControlPanel>();
        for(Map.Entry entry : m_frameMap.entrySet()) {
            if(!deviceName.isEmpty() && !deviceName.equals(getDeviceName(entry.getKey().toString()))) continue;
            String frameName = entry.getValue().toString();
            if(frameName.startsWith(HardwareFrameKey.ILA_SETTINGS.name())) {
                DockableFrame dockableFrame = m_dockingHolder.getDockingManager().getFrame(frameName);
                Component c = getFirstComponent(dockableFrame.getContentPane());
                if(c instanceof TriggerCaptureControlPanel) {
                    ilaSetupPanels.add((TriggerCaptureControlPanel)c);
                }
            }
        }
        return ilaSetupPanels;
    }

    /**
     * Same device filter as getIlaProbePanels, here limited to trigger setup frames.
     */
    private Collection<TriggerSetupPanel> getTriggerSetupPanels(HardwareDevice device) {
        String deviceName = device != null ? device.getName() : "";
        ArrayList<TriggerSetupPanel> triggerSetupPanels = new ArrayList<TriggerSetupPanel>();
        for(Map.Entry entry : m_frameMap.entrySet()) {
            if(!deviceName.isEmpty() && !deviceName.equals(getDeviceName(entry.getKey().toString()))) continue;
            String frameName = entry.getValue().toString();
            if(frameName.startsWith(HardwareFrameKey.ILA_TRIGGER.name())) {
                DockableFrame dockableFrame = m_dockingHolder.getDockingManager().getFrame(frameName);
                Component c = getFirstComponent(dockableFrame.getContentPane());
                if(c instanceof TriggerSetupPanel) {
                    triggerSetupPanels.add((TriggerSetupPanel)c);
                }
            }
        }
        return triggerSetupPanels;
    }

    /**
     * No device filter: every VIO probes frame with a VIO panel is returned.
     */
    private Collection<VioProbesTreeTablePanel> getVioProbesPanels() {
        ArrayList<VioProbesTreeTablePanel> vioProbesPanels = new ArrayList<VioProbesTreeTablePanel>();
        for(Map.Entry entry : m_frameMap.entrySet()) {
            String frameName = entry.getValue().toString();
            if(frameName.startsWith(HardwareFrameKey.VIO_PROBES.name())) {
                VioProbesTreeTablePanel panel = getVioProbesPanel(m_dockingHolder.getDockingManager().getFrame(frameName));
                if(panel != null) vioProbesPanels.add(panel);
            }
        }
        return vioProbesPanels;
    }

    private static VioProbesTreeTablePanel getVioProbesPanel(DockableFrame frame) {
        Component c = getFirstComponent(frame.getContentPane());
        return c instanceof VioProbesTreeTablePanel ? (VioProbesTreeTablePanel)c : null;
    }

    public static IlaProbeTablePanel getIlaProbesPanel(DockableFrame frame) {
        // Unwraps a toolbar wrapper the same way getFirstComponent does.
        Component c = getFirstComponent(frame.getContentPane());
        return c instanceof TriggerSetupPanel ? ((TriggerSetupPanel)c).getIlaProbeTablePanel() : (c instanceof IlaProbeTablePanel ? (IlaProbeTablePanel)c : null);
    }

    /**
     * SysMon views live in frames whose key starts with the XADC_PLOT name; the device filter
     * matches the other panel getters.
     */
    private Collection<SysMonDockableView> getSysMonPanels(HardwareDevice device) {
        String deviceName = device != null ? device.getName() : "";
        ArrayList<SysMonDockableView> sysMonPanels = new ArrayList<SysMonDockableView>();
        for(Map.Entry entry : m_frameMap.entrySet()) {
            if(!deviceName.isEmpty() && !deviceName.equals(getDeviceName(entry.getKey().toString()))) continue;
            String frameName = entry.getValue().toString();
            if(frameName.startsWith(HardwareFrameKey.XADC_PLOT.name())) {
                DockableFrame dockableFrame = m_dockingHolder.getDockingManager().getFrame(frameName);
                Component c = getFirstComponent(dockableFrame.getContentPane());
                if(c instanceof SysMonDockableView) {
                    sysMonPanels.add((SysMonDockableView)c);
                }
            }
        }
        return sysMonPanels;
    }


    // Retrieve the waveforms to save to the state files
    public Collection<HardwareIlaWaveformView> getWaveforms() {
        // Waveform views that report themselves dead are left out.
        ArrayList<HardwareIlaWaveformView> waveforms = new ArrayList<HardwareIlaWaveformView>();
        for(Map.Entry entry : m_frameMap.entrySet()) {
            String frameName = entry.getValue().toString();
            if(frameName.startsWith(HardwareFrameKey.ILA_WAVE.name())) {
                DockableFrame dockableFrame = m_dockingHolder.getDockingManager().getFrame(frameName);
                Component c = getFirstComponent(dockableFrame.getContentPane());
                if(c instanceof HardwareIlaWaveformView && !((HardwareIlaWaveformView)c).isDead()) {
                    waveforms.add((HardwareIlaWaveformView)c);
                }
            }
        }
        return waveforms;
    
    }

    /**
     * HBM views live in frames whose key starts with the HBM_PLOT name; a null device keeps all
     * devices.
     */
    public Collection<HbmDashboardView> getHbmPanels(HardwareDevice device) {
		String deviceName = device != null ? device.getName() : "";
		ArrayList<HbmDashboardView> hbmPanels = new ArrayList<HbmDashboardView>();
		for(Map.Entry entry : m_frameMap.entrySet()) {
			if(!deviceName.isEmpty() && !deviceName.equals(getDeviceName(entry.getKey().toString()))) continue;
			String frameName = entry.getValue().toString();
			if(frameName.startsWith(HardwareFrameKey.HBM_PLOT.name())) {
                DockableFrame dockableFrame = m_dockingHolder.getDockingManager().getFrame(frameName);
                Component c = getFirstComponent(dockableFrame.getContentPane());
                if(c instanceof HbmDashboardView) {
                    hbmPanels.add((HbmDashboardView)c);
                }
            }
        }
        return hbmPanels;
    }
    /**
     * Returns the HBM view whose HBM equals the argument, or null for a null or unmatched HBM.
     */
    public HbmDashboardView getHbmDashBoard(HardwareHbm hbm) { 
        if (hbm != null) {
            for(Map.Entry entry : m_frameMap.entrySet()) {
                String frameName = entry.getValue().toString();
                if(frameName.startsWith(HardwareFrameKey.HBM_PLOT.name())) {
                    DockableFrame dockableFrame = m_dockingHolder.getDockingManager().getFrame(frameName);
                    Component c = getFirstComponent(dockableFrame.getContentPane());
                    if(c instanceof HbmDashboardView && hbm.equals(((HbmDashboardView)c).getHbm()))  {
                        return (HbmDashboardView)c;
                    }
                }
            }
        }
        return null;
    }
    /**
     * Null-safe after cleanup: returns an empty list when the map is null or empty.
     */
    public Collection<HbmDashboardView>getHbmDashBoards()  { 
        ArrayList<HbmDashboardView> hbmDashboards = new ArrayList<HbmDashboardView>();
        if (m_frameMap != null && m_frameMap.size() > 0) {
            for(Map.Entry entry : m_frameMap.entrySet()) {
                String frameName = entry.getValue().toString();
                if(frameName.startsWith(HardwareFrameKey.HBM_PLOT.name())) {
                    DockableFrame dockableFrame = m_dockingHolder.getDockingManager().getFrame(frameName);
                    Component c = getFirstComponent(dockableFrame.getContentPane());
                    if(c instanceof HbmDashboardView) {
                        hbmDashboards.add((HbmDashboardView)c);
                    }
                }
            }
        }
        return hbmDashboards;
    }
    
    /**
     * Only the active frame matters. The first active frame holding an HBM or SysMon view answers;
     * active frames of other types are passed over, and the result is false when none matches.
     */
    public  boolean canZoomIn()  {
        DockingManager dockingMgr = m_dockingHolder.getDockingManager();
        if(dockingMgr != null) {
            for (String s : m_frameMap.values()) {
                DockableFrame frame = dockingMgr.getFrame(s);
                if (frame.isActive()) {
                    Container contentPane = frame.getContentPane();
                    Component comp1 = getFirstComponent(contentPane);
                    if (comp1 instanceof HbmDashboardView) {
                        return ((HbmDashboardView)comp1).canZoomIn();
                    }
                    else if (comp1 instanceof SysMonView) {
                        return ((SysMonView)comp1).canZoomIn();
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * Same search as canZoomIn, asking the matching view whether it can zoom out.
     */
    public  boolean canZoomOut()  {
        DockingManager dockingMgr = m_dockingHolder.getDockingManager();
        if(dockingMgr != null) {
            for (String s : m_frameMap.values()) {
                DockableFrame frame = dockingMgr.getFrame(s);
                if (frame.isActive()) {
                    Container contentPane = frame.getContentPane();
                    Component comp1 = getFirstComponent(contentPane);
                    if (comp1 instanceof HbmDashboardView) {
                        return ((HbmDashboardView)comp1).canZoomOut();
                    }
                    else if (comp1 instanceof SysMonView) {
                        return ((SysMonView)comp1).canZoomOut();
                    }
                }
            }
        }
        
        return false;
    }
    
    /**
     * Same search as canZoomIn, asking the matching view whether it can zoom.
     */
    public  boolean canZoom()  {
        DockingManager dockingMgr = m_dockingHolder.getDockingManager();
        if(dockingMgr != null) {
            for (String s : m_frameMap.values()) {
                DockableFrame frame = dockingMgr.getFrame(s);
                if (frame.isActive()) {
                    Container contentPane = frame.getContentPane();
                    Component comp1 = getFirstComponent(contentPane);
                    if (comp1 instanceof HbmDashboardView) {
                        return ((HbmDashboardView)comp1).canZoom();
                    }
                    else if (comp1 instanceof SysMonView) {
                        return ((SysMonView)comp1).canZoom();
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * Unlike the can-zoom checks, every active frame with an HBM or SysMon view is zoomed, not
     * just the first.
     */
    public void zoomIn()  {
        DockingManager dockingMgr = m_dockingHolder.getDockingManager();
        if(dockingMgr != null) {
            for (String frameName : m_frameMap.values()) {
                DockableFrame frame = dockingMgr.getFrame((String)frameName);
                if(frame.isActive()) {
                    Container contentPane = frame.getContentPane();
                    Component comp1 = getFirstComponent(contentPane);
                    if(comp1 instanceof HbmDashboardView) {
                        ((HbmDashboardView)comp1).zoomIn();
                    }
                    else if (comp1 instanceof SysMonView) {
                        ((SysMonView)comp1).zoomIn();
                    }
                }
            }
        }
    }
    
    /**
     * Applies to every active frame with an HBM or SysMon view.
     */
    public void zoomOut()  {
        DockingManager dockingMgr = m_dockingHolder.getDockingManager();
        if(dockingMgr != null) {
            for (String frameName : m_frameMap.values()) {
                DockableFrame frame = dockingMgr.getFrame((String)frameName);
                if(frame.isActive()) {
                    Container contentPane = frame.getContentPane();
                    Component comp1 = getFirstComponent(contentPane);
                    if(comp1 instanceof HbmDashboardView) {
                        ((HbmDashboardView)comp1).zoomOut();
                    }
                    else if (comp1 instanceof SysMonView) {
                        ((SysMonView)comp1).zoomOut();
                    }
                }
            }
        }
    }
    
   /**
    * Applies to every active frame with an HBM or SysMon view.
    */
   public void zoomArea()  {
        DockingManager dockingMgr = m_dockingHolder.getDockingManager();
        if(dockingMgr != null) {
            for (String frameName : m_frameMap.values()) {
                DockableFrame frame = dockingMgr.getFrame((String)frameName);
                if(frame.isActive()) {
                    Container contentPane = frame.getContentPane();
                    Component comp1 = getFirstComponent(contentPane);
                    if(comp1 instanceof HbmDashboardView) {
                        ((HbmDashboardView)comp1).zoomArea();
                    }
                    else if (comp1 instanceof SysMonView) {
                        ((SysMonView)comp1).zoomArea();
                    }
                }
            }
        }
    }
   
   
   /**
    * Applies to every active frame with an HBM or SysMon view.
    */
   public void zoomFit()  {
        DockingManager dockingMgr = m_dockingHolder.getDockingManager();
        if(dockingMgr != null) {
            for (String frameName : m_frameMap.values()) {
                DockableFrame frame = dockingMgr.getFrame((String)frameName);
                if(frame.isActive()) {
                    Container contentPane = frame.getContentPane();
                    Component comp1 = getFirstComponent(contentPane);
                    if(comp1 instanceof HbmDashboardView) {
                        ((HbmDashboardView)comp1).zoomFit();
                    }
                    else if (comp1 instanceof SysMonView) {
                        ((SysMonView)comp1).zoomFit();
                    }
                }
            }
        }
    }        
    /**
     * Answers with the matching view's canZoom result, found by the same search as canZoomIn.
     */
    public boolean canZoomArea()  {
        DockingManager dockingMgr = m_dockingHolder.getDockingManager();
        if(dockingMgr != null) {
            for (String s : m_frameMap.values()) {
                DockableFrame frame = dockingMgr.getFrame(s);
                if (frame.isActive()) {
                    Container contentPane = frame.getContentPane();
                    Component comp1 = getFirstComponent(contentPane);
                    if (comp1 instanceof HbmDashboardView) {
                        return ((HbmDashboardView)comp1).canZoom();
                    }
                    else if (comp1 instanceof SysMonView) {
                        return ((SysMonView)comp1).canZoom();
                    }
                }
            }
        }
        return false;
    }
   
   
    public static void saveHardwareDashboardViews(ProjectTab projTab) {
        ((ProgramDebugWorkspace)projTab.getWorkspace()).saveHardwareDashboardViews(false);
    }

    /**
     * True as soon as any dashboard of the workspace holds a live waveform view.
     */
    public static boolean haveWaveformsToSave(ProjectTab projTab) {
        for(HardwareDashboardView hardwareDashboard : ((ProgramDebugWorkspace)projTab.getWorkspace()).getHardwareDashboards()) {
            if(!hardwareDashboard.getWaveforms().isEmpty()) return true;
        }
        return false;
    }

    @Override
    public void viewClosing() {
        // With save-on-close set, closing saves waveforms, deletes the holder's layout file if one
        // is recorded, and removes this dashboard's stored state entry.
        if(m_saveOnClose) {
            saveWaveforms();
            String layoutFilePath = m_dockingHolder.getLayoutFilePath();
            if(!layoutFilePath.isEmpty()) {
               File layoutFile = new File(layoutFilePath);
               layoutFile.delete();
            }
            deleteState();
        }
        super.viewClosing();
    }

    
    public void setSaveOnClose(boolean val) {
        m_saveOnClose = val;
    }

    public boolean getSaveOnClose() {
        return m_saveOnClose;
    }

    /**
     * A null tab, missing workspace or invalid name counts as unused. Open dashboards are checked
     * first, then every saved state regardless of whether it could be opened now.
     */
    public static boolean isDashboardNameUsed(ProjectTab projTab, String dashboardName) {
        if(projTab == null || projTab.getWorkspace() == null || !Strings.isValid(dashboardName)) {
            return false;
        }
        if(((ProgramDebugWorkspace)projTab.getWorkspace()).getHardwareDashboard(dashboardName) != null) {
            return true;
        }
        // Also check the existing dashboard names stored in the gui properties
        Collection<Pair<String, Collection<String>>> savedDashboards = getSavedDashboards(projTab.getHardwareView().getDataProvider(), false);
        for(Pair<String, Collection<String>> savedDashboard : savedDashboards) {
            if(savedDashboard.getFirst().equals(dashboardName)) return true;
        }

        return false;
    }

    @Override
    public void handleTclEvent(HTclEvent event) {
        // Events are dropped while HardwareManager ignores object changes.
        if(HardwareManager.ignoreObjectChanges())
            return;

        RDITclEventType eventType = (RDITclEventType)event.getType();

        switch(eventType) {
            case HW_ILA_CHANGE:
                // Each event carries a native pointer that is wrapped in a new core object to read
                // its current name and cell name.
                HardwareIla ila = new HardwareIla(event.getDataCPtr());
                updateCellName(ila.getName(), ila.getCellName());
                m_optionsPanel.forceRedrawTree();
                break;
            case HW_VIO_CHANGE:
                HardwareVio vio = new HardwareVio(event.getDataCPtr());
                updateCellName(vio.getName(), vio.getCellName());
                m_optionsPanel.forceRedrawTree();
                break;
            case HW_HBM_ADD:
                HardwareHbm hbm = new HardwareHbm(event.getDataCPtr());
                m_optionsPanel.addHbmNode(hbm);
                updateWindows();
                break;
            case HW_HBM_DELETE: 
                // Deletion is handled only in the before phase of the event; the node is removed
                // and the windows rebuilt.
                if (event.isBefore()) {
                    hbm = new HardwareHbm(event.getDataCPtr());
                    m_optionsPanel.removeHbmNode(hbm);
                    updateWindows();
                }
              break;
        }
    }

    /**
     * A window ID matches when the core name found in it runs to the next '/' or the end of the
     * ID. Example: coreName "hw_ila_1" in "d/hw_ila_10/Status" extracts "hw_ila_10", which is not
     * equal, so that frame is left alone.
     */
    private void updateCellName(String coreName, String cellName) {
        // Not performant, but called infrequently after object changes
        for(Map.Entry entry : m_frameMap.entrySet()) {
            String key = entry.getKey().toString();
            int index = key.indexOf(coreName);
            // Todo: Also check the type (ILA/VIO)
            if(index >= 0) {
                String windowCoreName = "";
                if(key.indexOf("/", index) > index) {
                    windowCoreName = key.substring(index, key.indexOf("/", index));
                } else {
                    windowCoreName = key.substring(index);
                }

                if(windowCoreName.equals(coreName)) {
                    DockableFrame dockableFrame = m_dockingHolder.getDockingManager().getFrame(entry.getValue().toString());
                    // An empty cell name removes the link; otherwise the link is added or updated
                    // with the frame's current title.
                    if(cellName.isEmpty()) {
                        removeCellNameLink(dockableFrame);
                    } else {
                        addCellNameLink(dockableFrame, dockableFrame.getTitle(), coreName, cellName);
                    }
                }
            }
        }
    }

    // Remove dashboard string state from GUI.xml file
    private void deleteState() {
        // Removes the first stored key whose value starts with "title[", which is the prefix
        // formatDashboardString writes; nothing is removed without a programmable device or a
        // match.
        HardwareDevice device = HardwareManager.getFirstProgrammableDevice();
        if (device == null) {
            return;
        }
        int index = 0;
        String keyToRemove = "";
        ArrayList<Pair<String, String>> keyValuePairs = LabtoolsUtils.getGuiInfo(m_data, device, device);
        for (Pair<String, String> pair : keyValuePairs) {
            if (pair.getSecond().startsWith(getTitle() + "[")) {
                keyToRemove = pair.getFirst();
                break;
            } 
            ++index;
        }

        if(!keyToRemove.isEmpty())
            LabtoolsUtils.removeGuiInfoKey(m_data, keyToRemove, device, device);
    }

	private HBalloonTip getBalloonTip() {
		if(m_balloonTip == null) {
			JPanel panel = new JPanel();
			panel.setOpaque(false);
			m_balloonTip = new HBalloonTip(panel, HBalloonTip.Position.TOP_RIGHT);
			m_balloonTip.hide();
		}
		return m_balloonTip;
	}

	public void showBalloonTip() { }

    /**
     * First collects the frame keys of viewable windows, which through getFrameKey can also claim
     * free slots. Then each such frame with real content that holds a waveform view gives the view
     * to the workspace, has its option unchecked and loses its mapping. Frames without a waveform
     * are untouched.
     */
    public void uncheckWaveformView() {
        ArrayList<String> viewableWindowKeys = new ArrayList<String>();
        if(m_optionsPanel != null) {
            for(String viewableWindow : m_optionsPanel.getViewableWindows()) {
                String[] windowStr = Strings.splitTokens(viewableWindow, "/");
                String key = getFrameKey(viewableWindow);
                DockableFrame dockableFrame = m_dockingHolder.getDockingManager().getFrame(key);
                if(dockableFrame == null) {
                    continue;
                }
                viewableWindowKeys.add(key);

            }
        }

        // Nothing more is done once the holder or its docking manager is gone.
        if (m_dockingHolder == null || m_dockingHolder.getDockingManager() == null)
            return;

        for(String key : m_dockingHolder.getDockingManager().getAllFrames()) {
            DockableFrame dockableFrame = m_dockingHolder.getDockingManager().getFrame(key);

            if(viewableWindowKeys.contains(key)) {
                if(!dockableFrame.getTitle().equals(PLACEHOLDER)) {
                    // Swipe off the front view panel and save it in the workspaceView
                    String windowID = getWindowID(key);
                    HardwareIlaWaveformView view = swipeWaveformView(windowID);
                    if(view != null) {
                        ((ProgramDebugWorkspace)m_projTab.getWorkspace()).saveWaveformView(windowID, view);
                        getOptionsPanel().check(windowID, false);
                        removeFrameKeyFromMap(key);
                    }
                }
            }
        }
    }

    @SuppressWarnings("serial")
    private class CellNameLink extends HTabComponent {
        /**
         * Mutable so setCellName can refresh an existing link; the popup content reads this field
         * when it is built.
         */
        private String m_cellName = "";
        private String m_ilaVioCoreName;

        /**
         * Construct a dashboard frame title with an title link for the
         * corresponding cell name.
         *
         * @param title the dashboard frame title
         * @param cellName the cell name to show in the popup when the link is
         *        clicked
         * @param coreName the debug core name shown as the link
         */
        CellNameLink(String title, String cellName, String coreName) {
            m_cellName = cellName;
            m_ilaVioCoreName = coreName;
            setOpaque(false);

            setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
            Border border = SwingUtils.createEmptyBorder(0, 0, 10, 3);
            setBorder(border);

            // A VIO frame's title equals its core name, so it shows only the link. "Status -
            // hw_ila_1" shows the bold label "Status - " and then the link.
            if(!title.equals(coreName)) {
                JLabel label = new JLabel(title.replace(coreName, ""));
                label.setFont(label.getFont().deriveFont(Font.BOLD));
                add(label);
            }

            String tip = "Cell name for debug core";
            HHyperLinkPopup cellLink =
                new HHyperLinkPopup(coreName, PAResourceEtoH.HardwareDashboardView_CELL_NAME_FOR_DEBUG_CORE,  new HPopup.HPopupContent() {
                @Override
                public Component getComponent() {
                    JPanel content = new JPanel(new BorderLayout());
                    content.setOpaque(false);
                    content.setBorder(SwingUtils.createEmptyBorder(5, 5, 5, 5));
                    content.add(new JLabel(m_cellName));
                    return content;
                }

                @Override
                public String getTitle() {
                    return "Cell Name for " + coreName;
                }
            });

            cellLink.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The name is looked up as an ILA first, then as a VIO; nothing is selected
                    // when neither exists.
                    Selectable sel = HardwareManager.getHardwareIla(m_ilaVioCoreName);
                    if(sel == null) sel = HardwareManager.getHardwareVio(m_ilaVioCoreName);
                    if(sel != null)
                    m_projTab.getSelection().replace(sel, this);
                }
            });

            add(cellLink);
        }

        public void setCellName(String cellName) {
            m_cellName = cellName;
        }
    }

    /**
     * A close is allowed for non-waveform frames; a waveform frame closes only when its
     * configuration saves.
     */
    private class VetoHardwareFrameClose implements WorkspaceDockingHolder.VetoFrameClose {
        @Override
        public boolean canCloseFrame(String key) {
            DockableFrame frame = m_dockingHolder.getDockingManager().getFrame(key);
            Component c = getFirstComponent(frame.getContentPane());
            return !(c instanceof HardwareIlaWaveformView) || ((HardwareIlaWaveformView)c).saveConfiguration();
        }
    }

    /**
     * Returns the device of the first SysMon whose device name matches the device part of a mapped
     * window ID. Iteration is in HashMap order, and the result is null when no mapped device has a
     * SysMon.
     */
    public HardwareDevice getDevice() {

        for (Map.Entry entry : m_frameMap.entrySet()) {
            String deviceName = getDeviceName(entry.getKey().toString());
            if(Strings.isValid(deviceName)) {
                for (HardwareSysMon sysMon : HardwareManager.getHardwareSysMons()) {
                    if(sysMon.getDevice().getName().equals(deviceName)) {
                        HardwareDevice dev  = sysMon.getDevice(); 
                        if (dev != null)
                            return dev;
                    }
                }      
            }
        } 
        return null;
    }

    /**
     * Null when getDevice finds no device.
     */
    public HardwareServer getServer() {
        HardwareDevice device = getDevice();
        if (device == null)
            return null;
        return device.getServer();
    }

    /**
     * Null when getDevice finds no device.
     */
    public HardwareTarget getTarget() {
        HardwareDevice device = getDevice();
        if (device == null)
            return null;
        return device.getTarget();
    }
}
