/*
 * Shows hardware serial I/O links and link groups in a searchable tree table with a toolbar, and
 * keeps that tree in step with backend Tcl events. Broker events add, remove or update tree nodes,
 * while link change events are queued in m_updatedLinks and applied later by a 2-second timer
 * tick. When auto refresh is off, a low-priority background worker instead polls the panel's
 * refreshLinks about once a second. The constructor builds the panel, the toolbar, the search
 * hookup, the refresh worker and then the listeners, and cleanup stops the worker and the timer
 * before it detaches every listener it installed.
 */
package ui.views.labtools.serial;

import com.jidesoft.docking.event.DockableFrameAdapter;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.AbstractButton;
import javax.swing.SwingConstants;

import ui.data.common.ParamMgr;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareServer;
import ui.data.labtools.serial.HardwareSioLink;
import ui.data.labtools.serial.HardwareSioLinkGroup;
import ui.data.labtools.serial.HardwareSioManager;
import ui.data.labtools.serial.HardwareSioTimerTask;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.common.selectablepanel.SelectableTreeTablePanel;
import ui.frmwork.Annotations;
import ui.frmwork.HSwingWorker;
import ui.frmwork.HTclAnyVector;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.time.HSwingTimer;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;

@SuppressWarnings("serial")
public class HardwareSioLinksView extends HInternalFrame implements HEventListener, ActionListener, HTclEventListener {

    /**
     * Shared by the search, collapse-all and expand-all button factories in createToolbar.
     */
    private static final String SHORTCUT_SUFFIX = "_hw_sio_links_view";

    private Project m_project;
    private ProjectTab m_projectTab;
    private HardwareSioLinkTreePanel m_linkTreePanel;
    private JideButton m_expandAllButton;
    private JideButton m_collapseAllButton;
    private JideButton m_searchButton;
    /**
     * While true, loadAll does nothing; setBlockRedisplay(false) clears it and reloads at once.
     */
    private boolean m_blockRedisplay = false;
    /**
     * Stop request that the worker loop checks between its 100 ms sleeps; initTimer resets it and
     * stopTimer sets it.
     */
    private boolean m_stopWorkerThread = false;
    private HSwingWorker m_workerThread;

    private static final String AUTO_REFRESH = "Auto Refresh";

    /**
     * Created lazily on the first link change after a flush; updateSioLinks sets it back to null,
     * so the next change builds a fresh timer.
     */
    private HSwingTimer m_updateValuesTimer;
    /**
     * Used as a set of links with pending change events; the Boolean value is always true.
     */
    private ConcurrentHashMap<HardwareSioLink, Boolean> m_updatedLinks = new ConcurrentHashMap<>();

    /**
     * Kept so that cleanup can detach this same listener from the docking frame.
     */
    private DockableFrameAdapter m_updateForVisibility;

    public HardwareSioLinksView(ProjectTab projectTab) {
        super(PAViews.HARDWARE_SIO_LINKS, projectTab);
        m_projectTab = projectTab;
        m_project = projectTab.getProject();
        _init();
    }

    private void _init() {
        setLayout(new BorderLayout());

        // create tree panel
        m_linkTreePanel = new HardwareSioLinkTreePanel(m_projectTab);
        m_linkTreePanel.setName("HardwareSioLinkTreeTablePanel");
        // Filled before the panel is added, so the view first appears with current data.
        m_linkTreePanel.loadAll();

        m_linkTreePanel.setAutoExpand(true);
        add(m_linkTreePanel);

        // add toolbar
        HToolBar bar = createToolbar();
        // createToolbar leaves the bar vertical; it is switched back to horizontal here for the
        // north edge.
        String orientationStr = BorderLayout.NORTH;
        bar.setOrientation(SwingConstants.HORIZONTAL);
        updateToolbar();
        add(bar, orientationStr);

        // Must follow createToolbar, because getSearchButton looks up the toolbar's "search"
        // button.
        AbstractSearchablePanel.registerSearchPanel(getSearchButton(), m_linkTreePanel);

        initTimer();
        // Listeners go in last, so no event reaches handlers before the panel and toolbar exist.
        _installListeners();
    }

    private void _installListeners() {
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        // Every broker registration made here is removed in one step by removeAllListeners in
        // cleanup.
        broker.addListener(RDITclEventType.HW_SIO_LINK_ADD, null, this);
        broker.addListener(RDITclEventType.HW_SIO_LINK_DELETE, null, this);
        broker.addListener(RDITclEventType.HW_SIO_LINKGROUP_ADD, null, this);
        broker.addListener(RDITclEventType.HW_SIO_LINKGROUP_DELETE, null, this);
        broker.addListener(RDITclEventType.HW_SIO_LINK_CHANGE, null, this, false);
        broker.addListener(RDITclEventType.HW_SIO_LINKGROUP_CHANGE, null, this);
        broker.addListener(RDITclEventType.HW_SERVER_CLOSE, null, this);
        broker.addListener(RDITclEventType.HW_OBJECT_DELETE, null, this);

        // Selection and project events arrive in handleEvent.
        m_projectTab.getSelection().addEventListener(this);
        m_project.addEventListener(this);

        // Each of these five show, hide and restore callbacks lets the panel decide again whether
        // its refresh timer task should run.
        m_updateForVisibility = new DockableFrameAdapter() {
            public void dockableFrameShown(DockableFrameEvent e) {
                m_linkTreePanel.updateTimerTaskBasedOnVisibility();
            }

            public void dockableFrameHidden(DockableFrameEvent e) {
                m_linkTreePanel.updateTimerTaskBasedOnVisibility();
            }

            public void dockableFrameTabHidden(DockableFrameEvent e) {
                m_linkTreePanel.updateTimerTaskBasedOnVisibility();
            }

            public void dockableFrameTabShown(DockableFrameEvent e) {
                m_linkTreePanel.updateTimerTaskBasedOnVisibility();
            }

            public void dockableFrameRestored(DockableFrameEvent e) {
                m_linkTreePanel.updateTimerTaskBasedOnVisibility();
            }
        };
        // The frame is found by the view's name; cleanup repeats the same lookup to detach the
        // listener.
        m_projectTab.getMainWindow().getDockingManager().getFrame(
                PAViews.HARDWARE_SIO_LINKS.getName()).addDockableFrameListener(m_updateForVisibility);
    }

    public void loadAll() {
        if (m_blockRedisplay) {
            return;
        }
        if (m_linkTreePanel != null) {
            m_linkTreePanel.loadAll();
        }
    }

    @Override
    public void handleEvent(HEvent event) {
        // Type 7 refreshes toolbar state and repaints, types 80 and 81 only repaint, and all other
        // types are ignored.
        int type = event.getType();
        switch (type) {
            case 7:
                updateToolbar();
                repaint();
                break;
            case 80:
            case 81:
                repaint();
                break;
            default:
        }
    }

    @Override
    public void handleTclEvent(HTclEvent event) {

        Object obj = event.getType();
        // The broker registrations in _installListeners are all RDITclEventType values, so the
        // cast matches those events.
        RDITclEventType eventType = (RDITclEventType) obj;

        switch (eventType) {
            case HW_SIO_LINK_ADD:
                // Each event wraps its data pointer in a new link or group object before handing
                // it to the tree panel.
                HardwareSioLink link = new HardwareSioLink(event.getDataCPtr());
                m_linkTreePanel.addSioLink(link);
                break;
            case HW_SIO_LINKGROUP_ADD:
                HardwareSioLinkGroup group = new HardwareSioLinkGroup(event.getDataCPtr());
                m_linkTreePanel.addSioLinkGroup(group);
                break;
            case HW_SIO_LINK_DELETE:
                // Acts in the before-phase of the delete, and the pointer is recorded with
                // HardwareSioManager as deleted.
                if (event.isBefore()) {
                    link = new HardwareSioLink(event.getDataCPtr());
                    m_linkTreePanel.removeSioLink(link);
                    HardwareSioManager.addDeletedLinkPtr(event.getDataCPtr());

                    // if the autorefresh is ON, remove the link from the task.
                    if (HSystem.isSioAutoRefresh()) {
                        HardwareSioTimerTask sioTimerTask = HardwareSioTimerTask.getInstance();
                        sioTimerTask.removeSerialObject(link);
                        // Applies any queued link changes now instead of waiting for the timer
                        // tick.
                        updateSioLinks();   // update the pending upstream changes to the UI.
                    }
                }
                break;
            case HW_SIO_LINKGROUP_DELETE:
                if (event.isBefore()) {
                    group = new HardwareSioLinkGroup(event.getDataCPtr());
                    m_linkTreePanel.removeSioLinkGroup(group);
                }
                break;
            case HW_SIO_LINK_CHANGE:
                // Only after-phase changes count, and only while HardwareManager is not ignoring
                // object changes. Link changes are batched through the timer, while group changes
                // update the tree at once.
                if (event.isAfter() && !HardwareManager.ignoreObjectChanges()) {
                    link = new HardwareSioLink(event.getDataCPtr());
                    startUpdateValuesTimer(link);
                }
                break;
            case HW_SIO_LINKGROUP_CHANGE:
                if (event.isAfter() && !HardwareManager.ignoreObjectChanges()) {
                    group = new HardwareSioLinkGroup(event.getDataCPtr());
                    m_linkTreePanel.updateSelectable(group);
                }
                break;
            case HW_SERVER_CLOSE:
                // With multiple cables, only the closing server's links are cleared, the server
                // being identified by the event key; otherwise the whole tree resets to the
                // ungrouped folder.
                if (ParamMgr.isMultipleCablesEnabled()) {
                    HardwareServer server = new HardwareServer(event.getKey());
                    clearLinks(server);
                } else {
                    clearAll();
                }
                break;
            case HW_OBJECT_DELETE:
                HTclAnyVector vec = new HTclAnyVector(event.getDataCPtr());
                m_linkTreePanel.removeHardwareObjects(vec);
                break;
            default:
                break;
        }
        // Runs after every event type this handler receives, including ones that change nothing.
        m_projectTab.getPlanAheadTab().checkStale(m_projectTab);
    }

    /**
     * Synchronized with updateSioLinks and stopTimer, so a link cannot be added between that
     * method's loop and its clear. While a timer exists, later changes only add to the map; for
     * example, changes to links A and B 500 ms apart are both shown on the same tick. A timer that
     * exists but has stopped is restarted.
     */
    private synchronized void startUpdateValuesTimer(HardwareSioLink link) {
        m_updatedLinks.put(link, true);

        if (m_updateValuesTimer == null) {
            m_updateValuesTimer = new HSwingTimer(2000, true, false, "SIO Links Update Values Timer") {
                @Override
                public void timerActionPerformed() {
                    // skip if the links view is being disposed.
                    if (HardwareSioLinksView.this.isDead()) {
                        return;
                    }
                    updateSioLinks();
                }
            };
        } else if (!m_updateValuesTimer.isRunning()) {
            m_updateValuesTimer.start();
        }
    }

    private synchronized void updateSioLinks() {
        // Nulling the timer first means the next change after this flush creates a new timer.
        m_updateValuesTimer = null;
        for (HardwareSioLink link : m_updatedLinks.keySet()) {
            m_linkTreePanel.updateSelectable(link);
        }
        m_updatedLinks.clear();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // getComponent always returns the tree panel, so this test fails only when the panel is
        // null.
        Component component = getComponent();
        if (component instanceof HardwareSioLinkTreePanel) {
            String cmd = e.getActionCommand();
            switch (cmd) {
                case "expand_all":
                    ((SelectableTreeTablePanel) component).expandAll();
                    break;
                case "collapse_all":
                    ((SelectableTreeTablePanel) component).collapseAll();
                    break;
                default:
                    break;
            }
        }
    }

    public void checkOverlay() {
        m_linkTreePanel.checkOverlay();
    }

    private HToolBar createToolbar() {

        // m_toolBar and m_baseTab are inherited from the frame class.
        m_toolBar = new HToolBar(PAViews.HARDWARE_SIO_LINKS, this, m_baseTab);

        // toggle search filter button
        m_searchButton = AbstractSearchablePanel.createSearchButton(m_toolBar, this, SHORTCUT_SUFFIX);

        // add collapse button
        m_collapseAllButton = m_toolBar.createCollapseAllButtonWithCustomAction(this, this, SHORTCUT_SUFFIX);

        // add expand button
        m_expandAllButton = m_toolBar.createExpandAllButtonWithCustomAction(this, this, SHORTCUT_SUFFIX);

        // add a separator
        m_toolBar.addSeparator();

        // Create
        String tipCreate = "Create";
        // All four create commands share one split combo button.
        ArrayList<CommandName> itemsCreate = new ArrayList<>();
        itemsCreate.add(PACommandNames.CREATE_SIO_LINKS);
        itemsCreate.add(PACommandNames.CREATE_SIO_LINK_GROUP);
        itemsCreate.add(PACommandNames.CREATE_SIO_SCAN);
        itemsCreate.add(PACommandNames.CREATE_SIO_SWEEP);

        m_toolBar.createSplitComboButton(tipCreate, HIcon.ADD,
                tipCreate, PAResourceEtoH.HardwareSioLinksView_CREATE, itemsCreate, false);

        ///////////////
        // Vertical

        // set toolbar orientation to vertical
        m_toolBar.setOrientation(SwingConstants.VERTICAL);
        updateToolbar();

        return m_toolBar;
    }

    @Override
    public void updateToolbar() {
        m_toolBar.updateToolbar();
        //
        // Search
        //
        Component component = getComponent();
        // The search, expand and collapse buttons are shown only when the tree panel exists. They
        // are enabled only when it has items, so this runs again on event type 7.
        boolean isTree = component instanceof HardwareSioLinkTreePanel;
        m_searchButton.setVisible(isTree);
        m_expandAllButton.setVisible(isTree);
        m_collapseAllButton.setVisible(isTree);

        if (isTree) {
            boolean hasItems = !isEmpty();

            m_toolBar.enableButton("search", hasItems);
            m_toolBar.enableButton("expand_all", hasItems);
            m_toolBar.enableButton("collapse_all", hasItems);
        }

        super.updateToolbar();
    }

    private AbstractButton getSearchButton() {
        // Looked up by the same "search" command name that updateToolbar enables.
        AbstractButton searchButton = getToolbar().getButton("search");
        if (searchButton == null) {
            createToolbar();
        }
        return searchButton;
    }

    @Override
    public boolean isEmpty() {
        return m_linkTreePanel.isEmpty();
    }

    @Override
    public void cleanup() {
        stopTimer();
        m_projectTab.getMainWindow().getDockingManager()
                .getFrame(PAViews.HARDWARE_SIO_LINKS.getName()).removeDockableFrameListener(m_updateForVisibility);
        m_updateForVisibility = null;
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        m_project.removeEventListener(this);
        m_projectTab.getSelection().removeEventListener(this);
        if (m_linkTreePanel != null) {
            m_linkTreePanel.cleanup();
        }
        super.cleanup();
    }

    public void clearLinks(HardwareServer server) {
        // A null server is ignored.
        if (server != null) {
            m_linkTreePanel.clearLinks(server);
        }
    }

    public void clearAll() {
        if (m_linkTreePanel != null) {
            m_linkTreePanel.clearAndAddUngroupedFolder();
        }
    }
    
    @Annotations.IgnoreMethod
    private void makeVisible(boolean activate) {
        // Acts only when this view's project tab is the active one, and shows the PROBES view when
        // activation is requested or that view is hidden.
        if (m_projectTab.getPlanAheadTab().getActiveProjectTab() == m_projectTab) {
            if (activate || m_projectTab.getPlanAheadTab().getDockingHolder().isHidden(PAViews.PROBES)) {
                m_projectTab.getPlanAheadTab().getDockingHolder().showView(PAViews.PROBES, activate);
            }
        }
    }

    public void setBlockRedisplay(boolean b) {
        m_blockRedisplay = b;
        // Unblocking reloads at once, so changes skipped while blocked appear.
        if (!b) {
            loadAll();
        }
    }

    public void initTimer() {
        // In auto-refresh mode no worker starts; in that mode deleted links are removed from
        // HardwareSioTimerTask instead.
        if (HSystem.isSioAutoRefresh()) {
            return;
        }

        m_stopWorkerThread = false;
        m_workerThread = new HSwingWorker("Refresh links") {
            @Override
            public Object construct() {
                try {
                    while(true) {
                        // Sleep for 1 second in short steps so a stop request is noticed quickly
                        for(int i = 0; i < 10; i++) {
                            Thread.sleep(100);
                            if(m_stopWorkerThread) {
                                return null;
                            }
                        }
                        // Refresh is skipped while a command is running, while the tree is empty,
                        // while SIO refresh is disabled or while object changes are ignored.
                        if(!HSystem.isCommandRunning() && m_linkTreePanel != null) {
                            if(!m_linkTreePanel.isEmpty() && !HSystem.isDisableSioRefresh() && !HardwareManager.ignoreObjectChanges()) {
                                m_linkTreePanel.refreshLinks();
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    return null;
                }
            }
        };
        m_workerThread.start(Thread.MIN_PRIORITY);
    }

    public synchronized void stopTimer() {
        // The flag is set before the interrupt, so the worker ends whether it is sleeping or
        // between checks. joinForever waits for it before the field is cleared.
        m_stopWorkerThread = true;
        if(m_workerThread != null) {
            m_workerThread.interrupt();
            m_workerThread.joinForever();
            m_workerThread = null;
        }
        if (m_updateValuesTimer != null) {
            // The batch timer is stopped without a flush, so queued links stay in m_updatedLinks.
            m_updateValuesTimer.stop();
            m_updateValuesTimer = null;
        }
    }

    public void enableRefresh(HardwareSioLink link, boolean enable) {
        m_linkTreePanel.enableRefresh(link, enable);
    }

    @Annotations.IgnoreMethod
    public void setAutoRefresh(boolean val) {
        // In auto-refresh mode the panel decides from visibility whether the timer task runs;
        // otherwise queued link changes are applied now.
        if(HSystem.isSioAutoRefresh()) {
            m_linkTreePanel.updateTimerTaskBasedOnVisibility();
        } else {
            updateSioLinks();
        }
    }

    private Component getComponent() {
        // Null only before _init creates the panel.
        return m_linkTreePanel;
    }

    public void updateOverlayComponent() {
        // Does the same as checkOverlay.
        m_linkTreePanel.checkOverlay();
    }
}
