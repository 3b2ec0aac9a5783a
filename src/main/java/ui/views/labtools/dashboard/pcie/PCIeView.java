/*
 * Internal frame that shows the PCIe dashboard for one HardwarePCIe core with a toolbar above it.
 * The constructor builds the dashboard holder first and then the toolbar, whose expand and
 * collapse buttons use the state tree panel's action and whose refresh and reset buttons reach
 * actionPerformed. Those buttons run a RefreshPcieTask under a ProgressDialog that calls
 * LabtoolsCommands. Refresh and reset events from the Tcl event broker reach handleTclEvent, which
 * updates the dashboard when the event's core name matches this view's core. Zoom calls go to the
 * dashboard holder, and cleanup detaches listeners before releasing the core.
 */
package ui.views.labtools.dashboard.pcie;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

import ui.cmd.LabtoolsCommands;
import ui.data.common.TaskStatus;
import ui.data.labtools.pcie.HardwarePCIe;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.ZoomSupport;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.time.HSwingTimer;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.View;
import ui.views.message.cmd.MsgLongTask;

public class PCIeView extends HInternalFrame implements ActionListener, HEventListener, HTclEventListener, ZoomSupport {

    /**
     * Passed to each shortcut and command button the toolbar creates.
     */
    protected static String SHORTCUT_SUFFIX = "_pcie_view";
    protected ProjectTab m_projectTab;
    protected HardwarePCIe m_pcie;
    protected PCIeDashboardHolder m_dashboardHolder;
    protected JLayeredPane m_layeredPane; // to contain toolbar and dashboard panel
    /**
     * Constructor.
     */
    public PCIeView(View view, ProjectTab projectTab, HardwarePCIe pcie) {
        super(view, projectTab);
        m_projectTab = projectTab;
        m_pcie = pcie;

        setTitle(view.getName() + " - " + pcie.getName()); // view name + PCIe core name

        // Create the toolbar and panel
        m_layeredPane = new JLayeredPane();
        m_layeredPane.setLayout(new BorderLayout());

        // createFrame has to run before createToolbar, because it sets m_dashboardHolder, which
        // createToolbar dereferences to reach the state tree panel.
        m_layeredPane.add(createFrame(), BorderLayout.CENTER);

        // creating toolbar after dashboard frame so that the toolbar can use properties of dashboard frame.
        m_toolBar = createToolbar();
        m_toolBar.setOrientation(HToolBar.HORIZONTAL);
        m_layeredPane.add(m_toolBar, BorderLayout.NORTH);

        add(m_layeredPane, BorderLayout.CENTER);

        // Listen for selection changes
        m_projectTab.getSelection().addEventListener(this);

        // Set the properties that relate to the Graph component
        m_dashboardHolder.packGraphComponent();

        // Zoom to fit after a short delay
        new HSwingTimer(250, true, false, "Zoom Fit PCIe Debugger") {
            public void timerActionPerformed() {
                PCIeView.this.zoomFit();
            }
        };
        // Both registrations are undone by removeAllListeners in cleanup.
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        broker.addListener(RDITclEventType.HW_PCIE_REFRESH, null, this);
        broker.addListener(RDITclEventType.HW_PCIE_RESET, null, this);
    }

    /**
     * Creates the toolbar for the PCIe Debugger view.
     */
    private HToolBar createToolbar() {
        // The constructor stores this same returned object again; registering it as a mode
        // listener pairs with removeModeListener in cleanup.
        m_toolBar = new HToolBar(PAViews.PCIE, this, m_baseTab);
        m_projectTab.addModeListener(m_toolBar);

        m_toolBar.setOrientation(HToolBar.HORIZONTAL);

        // Collapse All expand all

        PCIeStateTreePanel stateTreePanel = m_dashboardHolder.getStateTreePanel();

        // Collapse and expand buttons share this one action object with the tree panel as target,
        // differing only in id, caption and resource.
        Action expandCollapseAction = stateTreePanel.getExpandCollapseAction();

        String tip = "Collapse All";
        m_toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceOtoP.PCIeView_COLLAPSE_ALL,
                stateTreePanel, expandCollapseAction, SHORTCUT_SUFFIX);

        tip = "Expand All";
        m_toolBar.createShortcutButton("expand_all", "Expand All", PAResourceOtoP.PCIeView_EXPAND_ALL,
                stateTreePanel, expandCollapseAction, SHORTCUT_SUFFIX);

        // Zoom and Fit
        m_toolBar.createCommandButton(PACommandNames.ZOOM_IN, this, SHORTCUT_SUFFIX);
        m_toolBar.createCommandButton(PACommandNames.ZOOM_OUT, this, SHORTCUT_SUFFIX);
        m_toolBar.createCommandButton(PACommandNames.ZOOM_FIT, this, SHORTCUT_SUFFIX);

        // The ids "refresh" and "reset" are the strings actionPerformed switches on.
        m_toolBar.createButton("refresh", HIcon.REFRESH, PACommandNames.REFRESH_PCIE.getCaption(true),
                PACommandNames.REFRESH_PCIE.getResource());
        m_toolBar.createButton("reset", HIcon.RESET, PACommandNames.RESET_PCIE.getCaption(true),
                PACommandNames.RESET_PCIE.getResource());


        return m_toolBar;
    }

    /**
     * Hook to create the panel needed.
     */
    protected Component createFrame() {
        // Protected hook; an override must still set m_dashboardHolder, since the constructor and
        // createToolbar use it right after this call.
        JPanel panel = new JPanel(new BorderLayout());
        m_dashboardHolder = new PCIeDashboardHolder(PAViews.PCIE.getCaption(), m_projectTab, m_pcie,
                getResource());
        panel.add(m_dashboardHolder, BorderLayout.CENTER);
        return panel;
    }

    /**
     * Both commands run the same task type, differing only in the reset flag, inside a
     * ProgressDialog; any other action command is ignored.
     */
    public void actionPerformed(ActionEvent e) {
        switch (e.getActionCommand()) {
            case "refresh": {
                LongTask refreshTask = new RefreshPcieTask(false);
                new ProgressDialog(this, refreshTask).startLongTask();
                break;
            }
            case "reset": {
                LongTask resetTask = new RefreshPcieTask(true);
                new ProgressDialog(this, resetTask).startLongTask();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Removing the Tcl listeners first keeps handleTclEvent, which reads m_pcie's name, from
     * staying registered once m_pcie is null; the holder and the superclass are cleaned up last.
     */
    public void cleanup() {
        // Remove the TCL Event Listener
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        m_pcie = null;

        m_projectTab.removeModeListener(m_toolBar);

        // Cleanup the panel
        m_dashboardHolder.cleanup();

        // Clean up super
        super.cleanup();
    }


    @Override
    public void handleEvent(HEvent event) {
        int eventType = event.getType();


        // Only events of type 7 update the toolbar; all other types are ignored.
        if (eventType == 7) {
            updateToolbar();
        }
    }

    @Override
    public void handleTclEvent(HTclEvent event) {
        RDITclEventType eventType = (RDITclEventType) event.getType();
        switch (eventType) {
            // The empty refresh case has no break, so it falls through and refresh events are
            // handled exactly like reset events.
            case HW_PCIE_REFRESH: {
            }
            case HW_PCIE_RESET: {
                // A core object is built from the event's data, and the dashboard is updated only
                // when its name equals this view's core name, so views of other cores ignore the
                // event.
                HardwarePCIe core = new HardwarePCIe(event.getDataCPtr());
                if (core != null && m_dashboardHolder != null && core.getName().equals(m_pcie.getName())) {
                    m_dashboardHolder.updateDashBoard();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Zoom queries return false and zoom actions do nothing while m_dashboardHolder is null;
     * otherwise each call is passed on unchanged.
     */
    public boolean canZoomIn() {
        return (m_dashboardHolder != null && m_dashboardHolder.canZoomIn());
    }

    public boolean canZoomOut() {
        return (m_dashboardHolder != null && m_dashboardHolder.canZoomOut());
    }

    public boolean canZoom() {
        return (m_dashboardHolder != null && m_dashboardHolder.canZoom());
    }

    public void zoomIn() {
        if (m_dashboardHolder != null) {
            m_dashboardHolder.zoomIn();
        }
    }

    public void zoomOut() {
        if (m_dashboardHolder != null) {
            m_dashboardHolder.zoomOut();
        }
    }

    public void zoomFit() {
        if (m_dashboardHolder != null) {
            m_dashboardHolder.zoomFit();
        }
    }

    public void zoomArea() {
        if (m_dashboardHolder != null) {
            m_dashboardHolder.zoomArea();
        }
    }

    /**
     * Runs one refresh or reset command for m_pcie; m_isReset selects the command as well as the
     * title and message shown.
     */
    private class RefreshPcieTask extends MsgLongTask {
        private boolean m_isReset;

        RefreshPcieTask(boolean isReset) {
            m_isReset = isReset;
        }

        public String getTaskTitle() {
            return m_isReset ? PACommandNames.RESET_PCIE.getCaption(true) : PACommandNames.REFRESH_PCIE.getCaption(true);
        }

        public String getTaskInitialMessage() {
            return m_isReset ? "Resetting PCIe core" : "Refreshing PCIe core";
        }

        public boolean canCancelTask() {
            return false;
        }

        /**
         * A CommandFailedException from either command propagates out of runTask to whatever runs
         * the task.
         */
        public void runTask() throws CommandFailedException {
            TaskStatus ts = new TaskStatus(getTaskInitialMessage());
            ts.setDeterminate(false);

            if (m_isReset) {
                LabtoolsCommands.resetPcie(m_pcie);
            } else {
                LabtoolsCommands.refreshPcie(m_pcie);
            }
        }

        public boolean isIndeterminate() {
            return false;
        }

        public boolean showProgressBarImmediately() {
            return false;
        }
    }

    /**
     * @return current selected PCIe for this dashboard.
     */
    public HardwarePCIe getPcieCore() {
        // Null once cleanup has run.
        return m_pcie;
    }
}
