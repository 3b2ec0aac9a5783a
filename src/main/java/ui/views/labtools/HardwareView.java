/*
 * Shows the connected hardware servers, targets, devices and debug cores in a tree table with a
 * toolbar, and keeps that tree in step with hardware Tcl events. Events reach handleTclEvent from
 * the shared broker. Each one either reloads the whole tree with loadAll, removes the affected
 * nodes, or updates a single node. When the handler runs on the event dispatch thread, it then
 * calls checkForOpenTarget, which recomputes the open and closed target flags and may offer to
 * auto-detect serial I/O links. The flags m_doingConnect and m_updatingServer hold back reloads
 * while a connect or a server update is under way. GT values are refreshed in two ways: a
 * low-priority worker polls about once a second, and change events are queued in m_updatedGt and
 * flushed together by updateSioGt. Closing a target or server brackets the close with stopTimers
 * and setIgnoreObjectChanges(true), and restarts both afterwards; cleanup unregisters everything
 * and nulls the references, so the view cannot be used after it.
 */
package ui.views.labtools;

import com.jidesoft.docking.event.DockableFrameAdapter;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareIla;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareServer;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.HardwareTargetIter;
import ui.data.labtools.HardwareTargetVector;
import ui.data.labtools.axi.HardwareAxi;
import ui.data.labtools.hbm.HardwareHbm;
import ui.data.labtools.hbm.HardwareHbmMc;
import ui.data.labtools.mig.HardwareMig;
import ui.data.labtools.serial.HardwareSioGt;
import ui.data.labtools.serial.HardwareSioGtCommon;
import ui.data.labtools.serial.HardwareSioManager;
import ui.data.labtools.serial.HardwareSioObject;
import ui.data.labtools.sysmon.HardwareSysMon;
import ui.data.labtools.vdp.HardwareCfgMem;
import ui.data.labtools.vio.HardwareVio;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.common.selectablepanel.SelectableTreeTablePanel;
import ui.dlg.labtools.ilabusplot.UpdateBusPlotTask;
import ui.frmwork.HSwingWorker;
import ui.frmwork.HTclAnyVector;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.utils.AbstractAutoScrollCBAction;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.time.HSwingTimer;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProgramDebugTab;
import ui.views.ProjectTab;
import ui.views.labtools.dashboard.HardwareDashboardView;
import ui.views.labtools.dashboard.ila.WaveformIlaStatusPanel;
import ui.views.labtools.datamodels.vdp.CfgMemSvfInfo;
import ui.views.labtools.ilabusplot.IlaBusPlotsView;
import ui.views.labtools.sysmon.SysMonChart;
import ui.views.labtools.utils.LabtoolsUtils;
import ui.views.propeditor.IDataProvider;
import ui.views.properties.tcl.TclDataProvider;
import ui.views.waveform.WaveformView;
import ui.views.workspace.ProgramDebugWorkspace;

/**
 * The Hardware view for Labtools.
 */
public class HardwareView extends HInternalFrame implements HEventListener,
    ActionListener, HTclEventListener {

  /**
   * Suffix passed to every shortcut, search and command button created in createToolbar.
   */
  private static final String SHORTCUT_SUFFIX = "_hardware_view";
  /**
   * Used as the boolean toolbar button's id, as the key looked up with m_toolBar.getButton, and as
   * a case label in actionPerformed, so all three must stay equal; the checkbox action uses it
   * only as its display name.
   */
  private static final String AUTO_REFRESH = "Auto Refresh";

  private Project m_project;
  private ProgramDebugTab m_projectTab;

  private HardwareTreePanel m_hardwareTreePanel;
  private JideButton m_expandNextButton;
  private JideButton m_collapseNextButton;
  private JideButton m_autoScrollButton;
  private JideButton m_autoRefreshButton;
  private JideButton m_searchButton;
  private JideButton m_autoConnectButton;
  private JideButton m_runTriggerButton;
  private JideButton m_runTriggerImmediateButton;
  private JideButton m_stopTriggerButton;
  /**
   * Both flags are recomputed by checkForOpenTarget: m_hasOpenTarget is true when any target on
   * the current server is opened, and m_hasClosedTargets is true only when the server has targets
   * and none of them is opened.
   */
  private boolean m_hasClosedTargets;
  private boolean m_hasOpenTarget;

  /**
   * Polling flag for the worker loop in initTimer; stopTimer sets it, and starting a new worker
   * clears it.
   */
  private boolean m_stopWorkerThread = false;
  private HSwingWorker m_workerThread;
  /**
   * Set through setDoingConnect; while it is true, target, device and server-update events skip
   * reloading the tree.
   */
  private boolean m_doingConnect = false;
  /**
   * Also read by the refresh worker thread, hence volatile; set by a server close and by the
   * before phase of a server update, and cleared only by the after phase of a server update.
   */
  private volatile boolean m_updatingServer = false;
  /**
   * setSysMonDashboardIsOpened leaves this unchanged while m_isClosingDashboard is true.
   */
  private boolean m_sysMonDashboardIsOpened = false;
  private boolean m_isClosingDashboard = false;
  /**
   * Armed only by the after phase of HW_DEVICE_UPDATE or by setCanAutoDetectLinks, and always
   * cleared at the end of checkForOpenTarget and by loadAll; most other events clear it as well.
   */
  private boolean m_canAutoDetectLinks = false;
  /**
   * Both maps are keyed by ILA name; a name that is absent reads as false in isAutoRetrigger and
   * isStopRequested.
   */
  private HashMap<String, Boolean> m_ilaAutoRetrigger;
  private HashMap<String, Boolean> m_ilaStopRequested;
  private HDefaultOverlayable m_overlay;
  /**
   * Per-device SVF info filled by addSvfInfo, which never stores a null device or null info.
   */
  private HashMap<HardwareDevice, CfgMemSvfInfo> m_svfInfo;
  /**
   * Tcl-backed property provider for the project's design, handed out by getDataProvider.
   */
  private transient IDataProvider m_data;
  /**
   * Timer that batches GT change events; null means no batch is pending, and updateSioGt and
   * stopTimer both reset it to null.
   */
  private HSwingTimer m_updateValuesTimer;
  /**
   * Objects whose GT values changed since the last flush; the value is always true, so the map
   * works as a concurrent set.
   */
  private ConcurrentHashMap<HardwareSioObject, Boolean> m_updatedGt = new ConcurrentHashMap<HardwareSioObject, Boolean>();
  /**
   * Kept in a field so that cleanup removes the same listener instance that _init added.
   */
  private DockableFrameAdapter m_updateForVisibility;
  /**
   * Checkboxes in the settings popup; when they exist, actionPerformed reads them instead of the
   * toolbar buttons.
   */
  private HCheckBox m_autoScrollCB;
  private HCheckBox m_autoRefreshCB;
  private HToggleButton m_settingsButton;
  /**
   * Last task created to refresh ILA bus plots after a waveform archive export; set to null when
   * the refresh ran directly on the event dispatch thread.
   */
  private UpdateBusPlotTask m_updateBusPlotTask;

  /**
   * The fields and the data provider are set before _init builds the panel and toolbar. loadAll
   * runs last because it uses the tree panel and toolbar buttons that _init creates.
   */
  public HardwareView(ProgramDebugTab projectTab) {
    super(PAViews.HARDWARE, projectTab);
    m_projectTab = projectTab;
    m_project = projectTab.getProject();
    m_hasClosedTargets = false;
    m_hasOpenTarget = false;
    m_ilaAutoRetrigger = new HashMap<String, Boolean>();
    m_ilaStopRequested = new HashMap<String, Boolean>();
    m_svfInfo = new HashMap<HardwareDevice, CfgMemSvfInfo>();
    m_data = new TclDataProvider(m_projectTab.getDesign());
    _init();
    loadAll();
  }

  /**
   * Builds the tree panel inside an overlay, adds the toolbar, registers the search panel and the
   * event listeners, starts the GT worker and hooks docking visibility changes.
   */
  private void _init() {
    setLayout(new BorderLayout());
    m_hardwareTreePanel = new HardwareTreePanel(m_projectTab);

    // The overlay shows "No content" on top of the tree whenever isOverlayVisible is true.
    m_overlay = new HDefaultOverlayable(m_hardwareTreePanel);
    m_overlay.setOverlayText("No content");
    // Re-evaluates the overlay on every table model change, so it appears and disappears as nodes
    // are loaded or cleared.
    m_hardwareTreePanel.getTable().getModel()
        .addTableModelListener(new TableModelListener() {

          @Override
          public void tableChanged(final TableModelEvent e) {
            m_overlay.setOverlayVisible(isOverlayVisible());
          }
        });
    // Sets the initial overlay state, because no model change has fired yet.
    m_overlay.setOverlayVisible(isOverlayVisible());
    add(m_overlay, BorderLayout.CENTER);

    // The toolbar must exist before getSearchButton runs, since that method looks up the "search"
    // button on it.
    HToolBar bar = createToolbar();

    add(bar, BorderLayout.NORTH);

    // register the search panel that is hooked to the find button in the
    // toolbar.

    AbstractSearchablePanel.registerSearchPanel(getSearchButton(),
        m_hardwareTreePanel);

    // install all listeners
    _installListeners();
    // initTimer returns without starting a worker when SIO auto refresh is on.
    initTimer();

    // Every show, hide, tab show, tab hide or restore of the docked frame lets the tree panel
    // decide whether its timer task should run.
    m_updateForVisibility = new DockableFrameAdapter() {

      @Override
      public void dockableFrameShown(DockableFrameEvent e) {
        m_hardwareTreePanel.updateTimerTaskBasedOnVisibility();
      }

      @Override
      public void dockableFrameHidden(DockableFrameEvent e) {
        m_hardwareTreePanel.updateTimerTaskBasedOnVisibility();
      }

      @Override
      public void dockableFrameTabHidden(DockableFrameEvent e) {
        m_hardwareTreePanel.updateTimerTaskBasedOnVisibility();
      }

      @Override
      public void dockableFrameTabShown(DockableFrameEvent e) {
        m_hardwareTreePanel.updateTimerTaskBasedOnVisibility();
      }

      @Override
      public void dockableFrameRestored(DockableFrameEvent e) {
        m_hardwareTreePanel.updateTimerTaskBasedOnVisibility();
      }

    };

    // The frame is found by the view's name; cleanup removes the listener through the same lookup.
    m_projectTab.getMainWindow().getDockingManager()
        .getFrame(PAViews.HARDWARE.getName())
        .addDockableFrameListener(m_updateForVisibility);
  }

  /**
   * True when the panel is missing or has no rows, for example after clearAll.
   */
  private boolean isOverlayVisible() {
    return (m_hardwareTreePanel == null || m_hardwareTreePanel.isEmpty()) ? true
        : false;
  }

  /**
   * Registers this view with a null filter for each hardware Tcl event it handles. The GT,
   * GT-common and SysMon change events pass an extra false argument. Selection, highlight and
   * project events go to handleEvent.
   */
  private void _installListeners() {
    HTclEventBroker broker = HTclEventBroker.sharedInstance();
    broker.addListener(RDITclEventType.HW_TARGET_UPDATE, null, this);
    broker.addListener(RDITclEventType.HW_TARGET_CLOSE, null, this);
    broker.addListener(RDITclEventType.HW_TARGET_DELETE, null, this);
    broker.addListener(RDITclEventType.HW_TARGET_CHANGE, null, this);
    broker.addListener(RDITclEventType.HW_SERVER_NEEDS_CLOSE, null, this);
    broker.addListener(RDITclEventType.HW_TARGET_NEEDS_CLOSE, null, this);
    broker.addListener(RDITclEventType.HW_DEVICE_UPDATE, null, this);
    broker.addListener(RDITclEventType.HW_DEVICE_CHANGE, null, this);
    broker.addListener(RDITclEventType.HW_AXI_CHANGE, null, this);
    broker.addListener(RDITclEventType.HW_ILA_CHANGE, null, this);
    broker.addListener(RDITclEventType.HW_MIG_ADD, null, this);
    broker.addListener(RDITclEventType.HW_MIG_DELETE, null, this);
    broker.addListener(RDITclEventType.HW_MIG_REFRESH, null, this);
    broker.addListener(RDITclEventType.HW_VIO_CHANGE, null, this);
    broker.addListener(RDITclEventType.HW_SERVER_CLOSE, null, this);
    broker.addListener(RDITclEventType.HW_SERVER_UPDATE, null, this);
    broker.addListener(RDITclEventType.HW_SIO_GT_CHANGE, null, this, false);
    broker.addListener(RDITclEventType.HW_SIO_GT_COMMON_CHANGE, null, this,
        false);
    broker.addListener(RDITclEventType.HW_SYSMON_ADD, null, this);
    broker.addListener(RDITclEventType.HW_SYSMON_CHANGE, null, this, false);
    broker.addListener(RDITclEventType.HW_SYSMON_DELETE, null, this);
    broker.addListener(RDITclEventType.HW_OBJECT_DELETE, null, this);
    broker.addListener(RDITclEventType.HW_CFGMEM_CREATE, null, this);
    broker.addListener(RDITclEventType.HW_CFGMEM_DELETE, null, this);
    broker.addListener(RDITclEventType.HW_HBM_DELETE, null, this);
    broker.addListener(RDITclEventType.HW_WAVE_ZIP_EXPORT_DONE, null, this);
    broker.addListener(RDITclEventType.HW_WAVE_ZIP_EXPORT_DONE, null, this,
        false);
    m_projectTab.getSelection().addEventListener(this);
    m_projectTab.getHighlight().addEventListener(this);
    m_project.addEventListener(this);
  }

  /**
   * Lets callers arm the link auto-detection prompt; the next checkForOpenTarget call disarms it
   * again.
   */
  public void setCanAutoDetectLinks(boolean val) {
    m_canAutoDetectLinks = val;
  }

  /**
   * Full reload. The IBERT list is cleared before the panel reloads, then the toolbar and title
   * follow the new tree and auto-detection is disarmed. When SIO auto refresh is on and at least
   * one IBERT was found, the panel adjusts its timer task and the SIO manager's auto refresh is
   * enabled.
   */
  public void loadAll() {
    HardwareSioManager.clearIbertList();
    m_hardwareTreePanel.loadAll();
    updateToolbar();
    updateTitle();
    m_canAutoDetectLinks = false;
    if (HSystem.isSioAutoRefresh() && HardwareManager.getIbertCount() > 0) {
      m_hardwareTreePanel.updateTimerTaskBasedOnVisibility();
      HardwareSioManager.enableAutoRefresh(true);
    }
  }

  public void removeTargetChildren(HardwareTarget target) {
    m_hardwareTreePanel.removeTargetChildren(target);
  }

  public void setIsClosingDashboard(boolean b) {
    m_isClosingDashboard = b;
  }

  public boolean isClosingDashboard() {
    return m_isClosingDashboard;
  }

  /**
   * While a dashboard close is in progress, requests are dropped and the stored opened state stays
   * as it was.
   */
  public void setSysMonDashboardIsOpened(boolean b) {
    if (m_isClosingDashboard) {
      return;
    }
    m_sysMonDashboardIsOpened = b;
  }

  public boolean isSysMonDashboardOpened() {
    return m_sysMonDashboardIsOpened;
  }

  /**
   * Selection, highlight and project events: type 7 refreshes the toolbar and repaints, 80 and 81
   * only repaint, and any other type is ignored.
   */
  public void handleEvent(HEvent event) {
    int type = event.getType();

    switch (type) {
    case 7:
      // refresh the toolbar as well as repainting
      updateToolbar();
      repaint();
      break;
    case 80:
    case 81:
      repaint();
      break;
    }
  }

  /**
   * Empties the tree and the IBERT list and drops the current SysMon chart references without
   * disconnecting anything; used on the before phase of a device update and when a server closes
   * with multiple cables disabled.
   */
  public void clearAll() {
    HardwareSioManager.clearIbertList();
    m_hardwareTreePanel.clearTable();
    SysMonChart.setCurrentSysmon(null);
    SysMonChart.setCurrentSysMonChart(null);
    m_canAutoDetectLinks = false;
  }

  /**
   * Worked cases: targets [closed, opened] give open=true and closed=false after the break on the
   * second target; all targets closed give open=false and closed=true; no server or no targets
   * give both false. Only when justChecking is false and an open target is found does it reload
   * the tree. The stale check and the link and scan view overlay checks always run.
   */
  public void checkForOpenTarget(boolean justChecking) {
    m_hasOpenTarget = false;
    m_hasClosedTargets = false;
    HardwareServer server = HardwareManager.getCurrentServer();

    if (server != null) {
      HardwareTargetIter targetIter = server.createTargetIter();
      while (targetIter.hasNext()) {
        m_hasClosedTargets = true;
        HardwareTarget target = targetIter.next();
        if (target.isOpened()) {
          m_hasOpenTarget = true;
          m_hasClosedTargets = false;
          if (!justChecking) {
            loadAll();
          }
          break;
        }
      }
    }

    m_projectTab.getPlanAheadTab().checkStale(m_projectTab);

    // see if there are any link views on closed targets
    m_projectTab.getSioLinksView().checkOverlay();
    m_projectTab.getSioScansView().checkOverlay();

    // Prompts only when armed, when no SIO links exist and when no long task is running; the flag
    // is cleared below in every case, so each arming leads to at most one prompt.
    if (m_canAutoDetectLinks && HardwareSioManager.hasNoLinks()
        && !HSystem.isLongTaskRunning()) {
      // The prompt is deferred through an HSwingTimer with delay 500, and its action first checks
      // that the view has not been disposed.
      new HSwingTimer(500, true, false, SwingUtils.getSimpleClassName(this,
          true)
          + "Auto Detect Links Timer") {

        public void timerActionPerformed() {
          if (HardwareView.this.isDead()) {
            return;
          }

          // If the prompt preference (default true) holds, the dialog is shown and its yes or no
          // answer is stored under AUTO_DETECT_SIO_LINKS.
          if (m_prefs.getPreference(
              "PROMPT_AUTO_DETECT_SIO_LINKS", true)) {
            String tip = "Do you want to auto-detect serial I/O links for IBERT cores?";
            DontShowThisAgainDialog dlg = new DontShowThisAgainDialog(
                m_projectTab.getTopLevelFrame(), 3,
                tip, "PROMPT_AUTO_DETECT_SIO_LINKS",
                "Auto-detect Serial I/O Links", false,
                BaseDialog.OptionType.YES_NO_OPTION,
                PAResourceEtoH.HardwareView_DO_YOU_WANT_TO_AUTO_DETECT_SERIAL_IO);

            dlg.showDialog();

            UserPreferences.sharedInstance().setPreference(
                "AUTO_DETECT_SIO_LINKS", dlg.isYes());
          }

          // The command runs only if that stored answer (default true) is true and the handler
          // exists and can run now.
          if (UserPreferences.sharedInstance().getPreference(
              "AUTO_DETECT_SIO_LINKS", true)) {
            CommandHandler ch = m_projectTab
                .findCommand(PACommandNames.AUTO_DETECT_SIO_LINKS);
            if (ch != null && ch.canRunCommand()) {
              ch.runCommand();
            }
          }
        }
      };
    }

    m_canAutoDetectLinks = false;

  }

  /**
   * Dispatches each hardware Tcl event by type, and afterwards rechecks the open targets when
   * running on the event dispatch thread.
   */
  public void handleTclEvent(HTclEvent event) {
    RDITclEventType eventType = (RDITclEventType) event.getType();
    final long ptr;

    switch (eventType) {
    // A target or device change triggers a full reload unless a connect or server update is in
    // progress, since those paths reload on their own.
    case HW_TARGET_CHANGE:
    case HW_DEVICE_CHANGE:
    case HW_TARGET_UPDATE:
      if (!m_doingConnect && !m_updatingServer) {
        loadAll();
      }
      break;
    // The before phase empties the tree and the after phase reloads it, and only the after phase
    // arms link auto-detection.
    case HW_DEVICE_UPDATE:
      if (!m_doingConnect && !m_updatingServer) {
        if (event.isBefore()) {
          clearAll();
        } else {
          loadAll();
          m_canAutoDetectLinks = true;
        }
      }
      break;
    // IBERTs and auto-retrigger are stopped only when the closing target is the current one.
    // Object changes are ignored and the timers are stopped before closeTarget, so the refresh
    // worker, which skips work while changes are ignored, cannot poll the target during the close.
    // initTimers then restarts the timers later on the event dispatch thread.
    case HW_TARGET_NEEDS_CLOSE:

      m_canAutoDetectLinks = false;
      if (HardwareManager.isCurrentTarget(event.getDataCPtr())) {
        HardwareSioManager.removeIberts(HardwareManager.getCurrentTarget());
        stopAutoRetrigger();
      }
      HardwareManager.setIgnoreObjectChanges(true);

      stopTimers();

      HardwareManager.closeTarget(m_project, m_projectTab, event.getDataCPtr());

      initTimers();

      HardwareManager.setIgnoreObjectChanges(false);
      break;

    // Same bracket as a target close, but for a whole server, and the entire IBERT list is cleared
    // before disconnecting.
    case HW_SERVER_NEEDS_CLOSE:
      m_canAutoDetectLinks = false;
      stopAutoRetrigger();

      HardwareManager.setIgnoreObjectChanges(true);
      stopTimers();

      HardwareSioManager.clearIbertList();
      HardwareManager.disconnectServer(m_project, m_projectTab,
          event.getDataCPtr());
      
      initTimers();

      HardwareManager.setIgnoreObjectChanges(false);
      break;

    // A zero pointer is ignored. The before phase stops IBERTs, HBM activity and SysMon refresh
    // for that target, and both phases remove the target's children from the tree.
    case HW_TARGET_CLOSE:
      ptr = event.getDataCPtr();
      if (ptr != 0) {
        HardwareTarget target = new HardwareTarget(ptr);
        if (event.isBefore()) {
          HardwareSioManager.removeIberts(target);
          HardwareManager.stopHbmAMonActivities(target);
          m_canAutoDetectLinks = false;
          HardwareManager.resetSysMonRefreshRate();
        }
        removeTargetChildren(target);
      }
      break;

    // The pointer refers to a vector of targets; each one has its HBM activity stopped and its
    // node removed.
    case HW_TARGET_DELETE:
      HardwareTargetVector vec = new HardwareTargetVector(event.getDataCPtr());
      for (HardwareTarget target : vec.createIter()) {
        HardwareManager.stopHbmAMonActivities(target);
        m_hardwareTreePanel.removeTarget(target);
      }
      break;

    // Sets the ignore flag and m_updatingServer, and neither is cleared here: the after phase of
    // HW_SERVER_UPDATE resets both. With multiple cables only the closed server's node is removed;
    // otherwise the whole tree is cleared.
    case HW_SERVER_CLOSE:
      HardwareManager.setIgnoreObjectChanges(true);
      if (event.isBefore()) {
        HardwareServer server = new HardwareServer(event.getKey());
        if (server != null) {
          HardwareSioManager.removerIberts(server);
          HardwareManager.stopHbmAMonActivities(server);
        }
        m_canAutoDetectLinks = false;
        HardwareManager.resetSysMonRefreshRate();
      }
      m_updatingServer = true;

      if (ParamMgr.isMultipleCablesEnabled()) {
        HardwareServer server = new HardwareServer(event.getKey());
        m_hardwareTreePanel.removeServer(server);
      } else {
        clearAll();
      }

      m_projectTab.setTitle("unconnected");
      break;

    // Between the before and after phases m_updatingServer holds back target and device reloads,
    // so the tree is cleared once and reloaded once; the reload is skipped during a connect.
    case HW_SERVER_UPDATE:
      if (event.isBefore()) {
        if (!m_doingConnect) {
          m_hardwareTreePanel.clearTable();
        }
        m_updatingServer = true;
      } else {
        if (!m_doingConnect) {
          loadAll();
        }
        m_updatingServer = false;
        HardwareManager.setIgnoreObjectChanges(false);
      }
      break;

    // GT changes are not applied at once; startUpdateValuesTimer queues the object and a timer
    // flushes the queue.
    case HW_SIO_GT_CHANGE:
      if (!HardwareManager.ignoreObjectChanges()) {
        startUpdateValuesTimer(new HardwareSioGt(event.getDataCPtr()));
      }
      break;

    case HW_SIO_GT_COMMON_CHANGE:
      if (!HardwareManager.ignoreObjectChanges()) {
        startUpdateValuesTimer(new HardwareSioGtCommon(event.getDataCPtr()));
      }
      break;

    case HW_AXI_CHANGE:
      if (!HardwareManager.ignoreObjectChanges()) {
        m_hardwareTreePanel.updateSelectable(new HardwareAxi(event
            .getDataCPtr()));
      }
      break;

    // Besides updating the tree node, refreshes the status panel of any matching ILA waveform.
    case HW_ILA_CHANGE:
      if (!HardwareManager.ignoreObjectChanges()) {
        m_hardwareTreePanel
            .updateSelectable(new HardwareIla(event.getDataCPtr()));
        updateWaveform(new HardwareIla(event.getDataCPtr()));
      }
      break;

    case HW_VIO_CHANGE:
      m_canAutoDetectLinks = false;
      if (!HardwareManager.ignoreObjectChanges()) {
        m_hardwareTreePanel.updateSelectable(new HardwareVio(event
            .getDataCPtr()));
      }
      break;

    // The pointer is copied into the final ptr so the lambda can use it. The update is posted with
    // invokeLater, and the null check covers cleanup having run before the post executes.
    case HW_SYSMON_CHANGE:
      if (HardwareManager.ignoreObjectChanges()) {
        break;
      }
      m_canAutoDetectLinks = false;
      try {

        ptr = event.getDataCPtr();

        SwingUtilities.invokeLater(() -> {
          if (m_hardwareTreePanel != null) {
            m_hardwareTreePanel.updateSelectable(new HardwareSysMon(ptr));
          }
        });

      } catch (Exception e) {
        e.printStackTrace();
      }
      break;

    // Deleted objects arrive as a vector; queued GT updates are flushed right away afterwards,
    // which also drops the pending timer reference.
    case HW_OBJECT_DELETE:
      m_canAutoDetectLinks = false;
      HTclAnyVector vec2 = new HTclAnyVector(event.getDataCPtr());
      m_hardwareTreePanel.removeHardwareObjects(vec2);
      updateSioGt();
      break;

    case HW_CFGMEM_DELETE:
      m_canAutoDetectLinks = false;
      if (event.isBefore()) {
        m_hardwareTreePanel.removeCfgMemNode(new HardwareCfgMem(event
            .getDataCPtr()));
      }
      break;

    case HW_CFGMEM_CREATE:
      m_canAutoDetectLinks = false;
      loadAll();
      break;

    case HW_MIG_DELETE:
      m_canAutoDetectLinks = false;
      if (event.isBefore()) {
        m_hardwareTreePanel
            .removeMigNode(new HardwareMig(event.getDataCPtr()));
      }
      break;

    case HW_MIG_REFRESH:
      m_canAutoDetectLinks = false;
      loadAll();
      break;

    // After the reload, a MIG that is not out of date and is valid also gets a dashboard view in
    // the workspace.
    case HW_MIG_ADD:
      m_canAutoDetectLinks = false;
      loadAll();
      HardwareMig mig = new HardwareMig(event.getDataCPtr());
      if (!mig.isOutOfDate() && mig.isValidMig()) {
        m_projectTab.getWorkspace().addMigDashboardView(mig);
      }
      break;

    case HW_HBM_ADD:
      m_canAutoDetectLinks = false;
      loadAll();
      break;

    case HW_HBM_DELETE:
      m_canAutoDetectLinks = false;
      if (event.isBefore()) {
        m_hardwareTreePanel
            .removeHbmNode(new HardwareHbm(event.getDataCPtr()));
      }
      break;

    case HW_HBMMC_ADD:
    case HW_HBMMC_REFRESH:
      m_canAutoDetectLinks = false;
      loadAll();
      break;

    case HW_HBMMC_DELETE:
      m_canAutoDetectLinks = false;
      if (event.isBefore()) {
        m_hardwareTreePanel.removeSelectableNode(new HardwareHbmMc(event
            .getDataCPtr()));
      }
      break;

    // Only the after phase acts. The bus plots view for the last exported archive is refreshed
    // directly when on the event dispatch thread, and otherwise through an UpdateBusPlotTask whose
    // failures are only printed.
    case HW_WAVE_ZIP_EXPORT_DONE:
      if (event.isAfter()) {
        String zipFilePath = LabtoolsUtils.getLastZipArchiveFile(m_project);
        if (Strings.isValid(zipFilePath)) {
          IlaBusPlotsView busPlotsView = null;
          ProgramDebugWorkspace workspace = m_projectTab.getWorkspace();
          if (workspace != null
              && (busPlotsView = workspace.getIlaBusPlotsView(zipFilePath)) != null) {
            if (SwingUtilities.isEventDispatchThread()) {
              busPlotsView.updateBusPlots();
              m_updateBusPlotTask = null;
            } else {
              m_updateBusPlotTask = new UpdateBusPlotTask(m_projectTab,
                  zipFilePath, busPlotsView);
              try {
                m_updateBusPlotTask.runTask();
              } catch (Exception ex) {
                ex.printStackTrace();
              }
            }
          }
        }
      }
      break;

    // Event types without their own case, such as HW_SYSMON_ADD and HW_SYSMON_DELETE, only disarm
    // link auto-detection.
    default:
      m_canAutoDetectLinks = false;
      break;
    }

    // Only in AWT Thread check for open target
    if (SwingUtilities.isEventDispatchThread()) {
      // Passing true recomputes the flags and runs the side checks but never starts another
      // loadAll from here.
      checkForOpenTarget(true);
    }
  }

  /**
   * Synchronized with updateSioGt and stopTimer, which also touch m_updateValuesTimer. With SIO
   * auto refresh on, an object with no properties to refresh is dropped. Otherwise it is queued:
   * the first queued change creates the timer with delay 2 * 1000, and later changes restart it if
   * it has stopped.
   */
  private synchronized void startUpdateValuesTimer(HardwareSioObject gt) {
    if (HSystem.isSioAutoRefresh()
        && gt.getPropertiesToRefresh().size() == 0) {
      return;
    }
    m_updatedGt.put(gt, true);
    if (m_updateValuesTimer == null) {
      m_updateValuesTimer = new HSwingTimer(2 * 1000, true, false,
          "Hardware View Update Values Timer") {
            // On firing it does nothing if the view was disposed, and otherwise flushes the queue.
            public void timerActionPerformed() {
              if (HardwareView.this.isDead()) {
                return;
              }
              updateSioGt();
            }
          };
    } else if (!m_updateValuesTimer.isRunning()) {
      m_updateValuesTimer.start();
    }
  }

  /**
   * Pushes each queued object into the tree and then empties the queue. Setting the timer
   * reference to null first means the next change event creates a fresh timer.
   */
  private synchronized void updateSioGt() {
    m_updateValuesTimer = null;
    Set<HardwareSioObject> keys = m_updatedGt.keySet();
    for (Iterator<HardwareSioObject> i = keys.iterator(); i.hasNext();) {
      HardwareSioObject gt = i.next();
      m_hardwareTreePanel.updateSelectable((Selectable) gt);
    }
    m_updatedGt.clear();
  }

  /**
   * For each dashboard that has a waveform for this ILA name, finds the first waveform whose title
   * contains the wave config handle, casts its panel above the name/value area to a
   * WaveformIlaStatusPanel and refreshes it; the break limits this to one waveform per dashboard.
   */
  private void updateWaveform(HardwareIla ila) {
    String ilaName = ila.getIlaName();
    String waveConfig = ila.getWaveConfigHandle();
    for (HardwareDashboardView dashboardView : m_projectTab.getWorkspace()
        .getHardwareDashboards()) {
      if (dashboardView.hasWaveformForIla(ilaName)) {
        for (WaveformView view : dashboardView.getWaveforms()) {
          if (view.getTitle().contains(waveConfig)) {
            WaveformIlaStatusPanel panel = (WaveformIlaStatusPanel) view
                .getPanelAboveNameValue();
            panel.updateStatus();
            break;
          }
        }
      }
    }
  }

  /**
   * True while either flag holds back tree reloads in handleTclEvent.
   */
  public boolean isDoingConnectOrUpdatingServer() {
    if (m_doingConnect || m_updatingServer) {
      return true;
    }
    return false;
  }

  /**
   * Builds a bordered alert with a run-successful icon; its width is at least scaleSize(300), so
   * content preferring 250 when scaleSize(300) gives 300 is widened to 300 with its height kept.
   */
  private JComponent createMigRefreshAlert() {
    GridPanel contentPanel = new GridPanel(true, new Insets(20, 50, 20, 50));
    contentPanel.setOpaque(false);

    int gridy = 0;
    String tip = "Calibration status change detected, refreshing MIG...";
    Icon icon = HIcon.RUN_SUCCESSFUL.getIcon();
    contentPanel.createLabel(0, gridy++, tip, icon, true);
    int width = Math.max(SwingUtils.scaleSize(300.0f),
        contentPanel.getPreferredSize().width);
    contentPanel.setPreferredSize(new Dimension(width, contentPanel
        .getPreferredSize().height));
    JPanel panel = new JPanel(new BorderLayout(40, 40));
    panel.setBorder(SwingUtils.createMatteBorder(1, 0, 0, 0,
        HColorUtils.DEFAULT_BORDER_COLOR_PROVIDER));
    panel.add(contentPanel, BorderLayout.CENTER);
    return panel;
  }

  public IDataProvider getDataProvider() {
    return m_data;
  }

  public ProjectTab getProjectTab() {
    return m_projectTab;
  }

  /**
   * Expand requires canExpand and collapse requires a non-empty tree, and both act only when the
   * panel's table is an HTreeTable. Auto scroll and auto refresh prefer the popup checkboxes and
   * fall back to the toolbar buttons, with a wait cursor shown while the button path runs.
   */
  public void actionPerformed(ActionEvent e) {
    Component component = m_hardwareTreePanel;

    String cmd = e.getActionCommand();

    switch (cmd) {
    case "expand_next":
      if (canExpand()) {
        if (m_hardwareTreePanel.getTable() instanceof HTreeTable) {
          HTreeTable table = m_hardwareTreePanel.getTreeTable();
          table.expandNextLevel();
        }
      }
      break;
    case "collapse_next":
      if (!isEmpty()) {
        if (m_hardwareTreePanel.getTable() instanceof HTreeTable) {
          HTreeTable table = m_hardwareTreePanel.getTreeTable();
          table.collapseLastLevel();
        }
      }
      break;
    case "autoscroll_to_selection":
      if (m_autoScrollCB != null) {
        ((SelectableTreeTablePanel) component).setAutoExpand(m_autoScrollCB
            .isSelected());
      } else {
        AbstractButton b = m_toolBar.getButton("autoscroll_to_selection");
        ((SelectableTreeTablePanel) component).setAutoExpand(b.isSelected());
      }
      break;
    case AUTO_REFRESH:
      if (m_autoRefreshCB != null) {
        setAutoRefresh(m_autoRefreshCB.isSelected());
      } else {
        SwingUtils.setWaitCursor(m_autoRefreshButton);
        AbstractButton b = m_toolBar.getButton(AUTO_REFRESH);
        setAutoRefresh(b.isSelected());
        SwingUtils.setDefaultCursor(m_autoRefreshButton);
      }
      break;

    default:
      break;
    }
  }

  /**
   * Creates the search, collapse, expand, auto-scroll and auto-refresh buttons, then after
   * separators the auto-connect button and the trigger commands, and finally the settings popup
   * holding the two checkboxes.
   */
  private HToolBar createToolbar() {
    m_toolBar = new HToolBar(PAViews.HARDWARE, this, m_baseTab);

    m_searchButton = AbstractSearchablePanel.createSearchButton(m_toolBar,
        this, SHORTCUT_SUFFIX);

    String tip = "Collapse Next Level";
    m_collapseNextButton = m_toolBar.createShortcutButton("collapse_next",
        "Collapse", PAResourceEtoH.HardwareView_COLLAPSE_NEXT_LEVEL, this, this,
        SHORTCUT_SUFFIX);

    tip = "Expand Next Level";
    m_expandNextButton = m_toolBar.createShortcutButton("expand_next",
        "Expand", PAResourceEtoH.HardwareView_EXPAND_NEXT_LEVEL, this, this,
        SHORTCUT_SUFFIX);

    m_autoScrollButton = m_toolBar.createShortcutAutoscrollBooleanButton(true,
        this, this, SHORTCUT_SUFFIX);

    HResourceUtils.ms_tipUseCaption = "Automatically refresh GTs when Hardware view is visible";
    m_autoRefreshButton = m_toolBar.createBooleanButton(AUTO_REFRESH,
        HIcon.REFRESH, "Automatically refresh",
        PAResourceEtoH.HardwareView_AUTOMATICALLY_REFRESH, true);
    m_hardwareTreePanel.setAutoRefreshButton(m_autoRefreshButton);

    // Add the shortcut buttons for commands.
    m_toolBar.addSeparator();

    m_autoConnectButton = m_toolBar.createCommandButton(
        PACommandNames.AUTO_CONNECT_TARGET, this, SHORTCUT_SUFFIX);

    m_toolBar.addSeparator();

    m_runTriggerButton = m_toolBar.createCommandButton(
        PACommandNames.RUN_TRIGGER, this, SHORTCUT_SUFFIX);
    m_runTriggerImmediateButton = m_toolBar.createCommandButton(
        PACommandNames.TRIGGER_IMMEDIATE, this, SHORTCUT_SUFFIX);
    m_stopTriggerButton = m_toolBar.createCommandButton(
        PACommandNames.STOP_TRIGGER, this, SHORTCUT_SUFFIX);
    // Add the settings check boxes
    ArrayList<HCheckBox> checkBoxList = new ArrayList<HCheckBox>();

    tip = "Auto Scroll Checkbox";
    // Both checkboxes start selected, matching the true initial state given to the auto-scroll and
    // auto-refresh buttons.
    m_autoScrollCB = new HCheckBox(new AutoScrollCBAction(),
        PAResourceEtoH.HardwareView_AUTO_SCROLL_CHECKBOX);
    m_autoScrollCB.setSelected(true);
    checkBoxList.add(m_autoScrollCB);

    tip = "Auto Refresh Checkbox";
    m_autoRefreshCB = new HCheckBox(new AutoRefreshCBAction(),
        PAResourceEtoH.HardwareView_AUTO_REFRESH_CHECKBOX);
    m_autoRefreshCB.setSelected(true);
    checkBoxList.add(m_autoRefreshCB);

    m_settingsButton = m_toolBar.createSettingsToggleButtonWithPopup(checkBoxList);

    m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
    // Runs once the buttons exist, so their enabled states match the tree's content from the
    // start.
    updateToolbar();
    return m_toolBar;
  }

  /**
   * Search, expand, collapse, auto-scroll and settings are enabled only when the tree has rows.
   * The auto-scroll and auto-refresh toolbar buttons end up hidden, so those settings are reached
   * through the checkbox popup, while the three trigger buttons are always shown.
   */
  public void updateToolbar() {
    m_toolBar.updateToolbar();
    m_searchButton.setEnabled(!m_hardwareTreePanel.isEmpty());
    m_expandNextButton.setEnabled(!m_hardwareTreePanel.isEmpty());
    m_collapseNextButton.setEnabled(!m_hardwareTreePanel.isEmpty());
    m_autoRefreshButton.setVisible(m_hardwareTreePanel.hasGTs());
    m_autoScrollButton.setVisible(false);
    m_autoRefreshButton.setVisible(false);
    m_autoScrollButton.setEnabled(!m_hardwareTreePanel.isEmpty());
    m_runTriggerButton.setVisible(true);
    m_runTriggerImmediateButton.setVisible(true);
    m_stopTriggerButton.setVisible(true);
    if (m_settingsButton != null) {
      m_settingsButton.setEnabled(!m_hardwareTreePanel.isEmpty());
    }
    super.updateToolbar();
  }

  /**
   * Looks up the toolbar's "search" button and builds the toolbar when the lookup finds nothing.
   */
  private AbstractButton getSearchButton() {
    AbstractButton searchButton = getToolbar().getButton("search");
    if (searchButton == null) {
      createToolbar();
    }
    return searchButton;
  }

  public boolean isEmpty() {
    return m_hardwareTreePanel.isEmpty();
  }

  public boolean canExpand() {
    return m_hardwareTreePanel.getTreeTable().isExpandable();
  }

  /**
   * Stops this view's worker and batching timer first, then the link view's timer when that view
   * exists.
   */
  private void stopTimers() {
    stopTimer();
    if (m_projectTab.getSioLinksView() != null) {
      m_projectTab.getSioLinksView().stopTimer();
    }
  }

  /**
   * Deferred to the event dispatch thread; the null check covers cleanup having run before the
   * posted task executes.
   */
  private void initTimers() {
    SwingUtilities.invokeLater(() -> {
      if (m_projectTab == null) {
        return;
      }
      initTimer();
      if (m_projectTab.getSioLinksView() != null) {
        m_projectTab.getSioLinksView().initTimer();
      }
    });
  }

  /**
   * The worker is stopped before the panel reference is nulled. Then the docking, Tcl, project,
   * selection and highlight listeners are removed, and the panel is cleaned and dropped. Most
   * methods dereference the nulled fields, so nothing may call into the view afterwards.
   */
  public void cleanup() {
    stopTimer();

    m_projectTab.getMainWindow().getDockingManager()
        .getFrame(PAViews.HARDWARE.getName())
        .removeDockableFrameListener(m_updateForVisibility);
    m_updateForVisibility = null;
    HTclEventBroker.sharedInstance().removeAllListeners(this);
    m_project.removeEventListener(this);
    m_projectTab.getSelection().removeEventListener(this);
    m_projectTab.getHighlight().removeEventListener(this);
    m_hardwareTreePanel.cleanup();
    m_hardwareTreePanel = null;
    m_project = null;
    m_projectTab = null;
    m_expandNextButton = null;
    m_collapseNextButton = null;
    m_autoScrollButton = null;
    m_autoRefreshButton = null;
    m_searchButton = null;
    m_runTriggerButton = null;
    m_runTriggerImmediateButton = null;
    m_stopTriggerButton = null;
    m_svfInfo = null;
    m_ilaStopRequested.clear();

    super.cleanup();
    removeAll();

  }

  /**
   * A null device or null info is ignored; a second call for the same device replaces the earlier
   * info.
   */
  public void addSvfInfo(HardwareDevice device, CfgMemSvfInfo info) {
    if (device != null && info != null) {
      m_svfInfo.put(device, info);
    }
  }

  public CfgMemSvfInfo getSvfInfo(HardwareDevice device) {
    if (device != null) {
      return m_svfInfo.get(device);
    }
    return null;
  }

  /**
   * Acts only when this tab is the active project tab; it shows the view when activate is true, or
   * when the view is hidden, in which case it is shown without activating.
   */
  private void makeVisible(boolean activate) {
    if (m_projectTab.getPlanAheadTab().getActiveProjectTab() == m_projectTab) {
      if (activate
          || m_projectTab.getPlanAheadTab().getDockingHolder()
              .isHidden(PAViews.HARDWARE)) {
        m_projectTab.getPlanAheadTab().getDockingHolder()
            .showView(PAViews.HARDWARE, activate);
      }
    }
  }

  /**
   * Returns null when the target is null or the panel has already been cleaned up.
   */
  public HardwareTarget getOpenSiblingTarget(HardwareTarget target) {
    if (target != null && getHardwareTreePanel() != null) {
      return getHardwareTreePanel().getOpenSiblingTarget(target);
    }
    return null;
  }

  public HardwareTreePanel getHardwareTreePanel() {
    return m_hardwareTreePanel;
  }

  public boolean hasNoCores() {
    return m_hardwareTreePanel.hasNoCores();
  }

  public boolean hasOpenTarget() {
    return m_hasOpenTarget;
  }

  public boolean hasClosedTargets() {
    return m_hasClosedTargets;
  }

  public boolean hasVdpCfgMem() {
    return m_hardwareTreePanel.hasVdpCfgMem();
  }

  public void setVdpDeviceSelected() {
    m_hardwareTreePanel.setVdpDeviceSelected();
  }

  public void setDoingConnect(boolean val) {
    m_doingConnect = val;
  }

  /**
   * Uses target.getNonVcseName() of the current target, or "unconnected" when there is none.
   */
  private void updateTitle() {
    HardwareTarget target = HardwareManager.getCurrentTarget();
    m_projectTab
        .setTitle(target == null ? "unconnected" : target.getNonVcseName());
  }

  /**
   * Starts the polling worker only when SIO auto refresh is off, because in that mode the panel's
   * updateTimerTaskBasedOnVisibility handles refresh. Each loop iteration sleeps ten 100-step
   * sleeps and then calls refreshGts when every gate below holds. An interrupt from stopTimer ends
   * the loop through InterruptedException, and the worker runs at minimum priority.
   */
  private void initTimer() {
    if (HSystem.isSioAutoRefresh()) {
      return;
    }
    m_stopWorkerThread = false;
    m_workerThread = new HSwingWorker("Refresh GTs") {

      public Object construct() {
        while (!m_stopWorkerThread) {
          try {
            // Sleep for one second in 100 ms steps so that stop requests
            // are noticed promptly
            for (int i = 0, numSleep = 10; i < numSleep; i++) {
              Thread.sleep(100);
              if (m_stopWorkerThread) {
                return null;
              }
            }

            // Ignore work if auto refresh not on.
            if (m_autoRefreshButton != null
                && m_autoRefreshButton.isSelected()
                && // also ignore if system is busy
                !HSystem.isCommandRunning()
                && !m_updatingServer
                && m_hardwareTreePanel != null && // also ignore if the tree
                    // is empty
                    !m_hardwareTreePanel.isEmpty()
                && (!HSystem.isDisableSioRefresh() && !HardwareManager
                    .ignoreObjectChanges())) {
              // The view itself is passed to refreshGts, which lets the panel read this view's
              // state while refreshing.
              m_hardwareTreePanel.refreshGts(HardwareView.this);
            }

          } catch (InterruptedException e) {
            return null;
          }
        }
        return null;
      }

    };
    m_workerThread.start(Thread.MIN_PRIORITY);
  }

  public boolean isStopWorkerThread() {
    return m_stopWorkerThread;
  }

  /**
   * Sets the stop flag, then stops and drops the batching timer; queued entries stay in
   * m_updatedGt. Finally it interrupts the worker and blocks until it has ended, which takes as
   * long as an in-progress refreshGts call still needs.
   */
  public synchronized void stopTimer() {
    m_stopWorkerThread = true;
    if (m_updateValuesTimer != null) {
      m_updateValuesTimer.stop();
      m_updateValuesTimer = null;
    }
    if (m_workerThread != null) {
      m_workerThread.interrupt();
      m_workerThread.joinForever();
      m_workerThread = null;
    }
  }

  /**
   * In SIO auto-refresh mode the panel decides whether its timer runs; otherwise any queued GT
   * updates are flushed at once.
   */
  public void setAutoRefresh(boolean val) {
    if (HSystem.isSioAutoRefresh()) {
      m_hardwareTreePanel.updateTimerTaskBasedOnVisibility();
    } else {
      updateSioGt();
    }
  }

  public void setAutoRetrigger(String ilaName, boolean val) {
    m_ilaAutoRetrigger.put(ilaName, val);
  }

  public void setStopRequested(String ilaName, boolean val) {
    m_ilaStopRequested.put(ilaName, val);
  }

  public void clearStopRequested() {
    m_ilaStopRequested.clear();
  }

  /**
   * Clears auto-retrigger for every ILA at once; handleTclEvent calls it when the current target
   * or any server is closing.
   */
  public void stopAutoRetrigger() {
    m_ilaAutoRetrigger.clear();
  }

  /**
   * For example, after setStopRequested("ila_0", true), isStopRequested("ila_1") returns false
   * because that name was never stored.
   */
  public boolean isStopRequested(String ilaName) {
    return (m_ilaStopRequested.containsKey(ilaName)) ? m_ilaStopRequested
        .get(ilaName) : false;
  }

  public boolean isAutoRetrigger(String ilaName) {
    return (m_ilaAutoRetrigger.containsKey(ilaName)) ? m_ilaAutoRetrigger
        .get(ilaName) : false;
  }

  /**
   * Checkbox counterpart of the toolbar auto-scroll case: it toggles auto-expand on the tree
   * panel.
   */
  private class AutoScrollCBAction extends AbstractAutoScrollCBAction {

    public void actionPerformed(ActionEvent e) {
      if (m_autoScrollCB != null) {
        m_hardwareTreePanel.setAutoExpand(m_autoScrollCB.isSelected());
      }
    }
  }

  /**
   * Its action command "auto_refresh" matches no case in the view's actionPerformed, so the
   * checkbox works only through this class's own actionPerformed.
   */
  private class AutoRefreshCBAction extends AbstractAction {

    public AutoRefreshCBAction() {
      putValue(Action.NAME, AUTO_REFRESH);
      putValue(Action.ACTION_COMMAND_KEY, "auto_refresh");
      putValue(Action.SHORT_DESCRIPTION, "Automatically refresh");
      putValue(Action.LONG_DESCRIPTION, HResourceUtils
          .getDescription(PAResourceEtoH.HardwareView_AUTOMATICALLY_REFRESH));
    }

    public void actionPerformed(ActionEvent e) {
      if (m_autoRefreshCB != null) {
        setAutoRefresh(m_autoRefreshCB.isSelected());
      }
    }
  }

}
