/*
 * Shows hardware SIO sweeps and their scans in a tree table with a toolbar of tree and sweep
 * commands, and keeps both in step with Tcl events from the hardware session. Scan and sweep add,
 * delete, change and update events are turned into HardwareSioScan or HardwareSioSweep wrappers
 * around the event's data pointer and passed to the tree panel. Project and selection events only
 * refresh the toolbar or repaint. When plot opening is turned on, a scan that finishes is plotted
 * after a timer, replacing the previous plot of the same sweep. The listeners added at
 * construction are removed again in cleanup.
 */
package ui.views.labtools.serial;

import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

import ui.cmd.LabtoolsCommands;
import ui.data.labtools.serial.HardwareSioScan;
import ui.data.labtools.serial.HardwareSioSweep;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.common.selectablepanel.SelectableTreeTablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.time.HSwingTimer;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProgramDebugTab;

/**
 * SIO Scans View. 
 *
 */
@SuppressWarnings("serial")
public class HardwareSioScansView extends HInternalFrame 
                                  implements HEventListener, 
                                             ActionListener,  
                                             HTclEventListener {

    /**
     * Passed to every toolbar button creation call in this view as the suffix of its shortcut id.
     */
    private static final String SHORTCUT_SUFFIX = "_hw_sio_scans_view";

    private Project                   m_project;
    private ProgramDebugTab           m_projectTab;
    private HardwareSioSweepTreePanel m_sweepTreePanel;
    private JideButton                m_expandAllButton;
    private JideButton                m_collapseAllButton;
    private JideButton                m_autoScrollButton;
    private JideButton                m_searchButton;
    private HToggleButton             m_settingsButton;
    /**
     * While true, loadAll does nothing; setBlockRedisplay(false) clears it and reloads at once.
     */
    private boolean                   m_blockRedisplay = false;
    /**
     * Set only through setOpenScanPlot; finished scans are plotted automatically only while this
     * is true.
     */
    private boolean                   m_openScanPlot = false;
    /**
     * Name of the last scan plotted by the timer; it is removed when the next scan of the same
     * sweep is plotted.
     */
    private String                    m_lastOpenedScanPlot = "";
    /**
     * Sweep of the last auto-plotted scan, compared with the sweep of the next one to decide
     * whether the old plot is replaced.
     */
    private String                    m_lastSweepName = "";
    /**
     * Name of the last scan seen in the done state; a plot is scheduled only when a later done
     * change arrives for the same name.
     */
    private String                    m_pendingScan = "";

    /**
     * @param projectTab   the parent tab
     */
    public HardwareSioScansView(ProgramDebugTab projectTab) {
        super(PAViews.HARDWARE_SIO_SCANS, projectTab);
        m_projectTab = projectTab;
        m_project = projectTab.getProject();
        // The tree panel and toolbar are built here and the Tcl listeners are registered last, so
        // no event reaches a half-built view.
        _init();
    }

    private void _init() {
        setLayout(new BorderLayout());

        // The panel must exist before the toolbar is built, because updateToolbar asks isEmpty,
        // which reads the panel.
        m_sweepTreePanel = new HardwareSioSweepTreePanel(m_projectTab);
        m_sweepTreePanel.setName("HardwareSioSweepTreeTablePanel");
        m_sweepTreePanel.loadAll();
        m_sweepTreePanel.setAutoExpand(true);
        add(m_sweepTreePanel);

        HToolBar bar = createToolbar();
        bar.setOrientation(HToolBar.HORIZONTAL);
        updateToolbar();
        add(bar, BorderLayout.NORTH);

        // Needs the search button made in createToolbar above, so the toolbar must be created
        // first.
        AbstractSearchablePanel.registerSearchPanel(getSearchButton(), m_sweepTreePanel);
        _installListeners();
    }

    private void _installListeners() {
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        broker.addListener(RDITclEventType.HW_SIO_SCAN_ADD, null, this);
        broker.addListener(RDITclEventType.HW_SIO_SCAN_DELETE, null, this);
        broker.addListener(RDITclEventType.HW_SIO_SCAN_DISPLAY, null, this);
        broker.addListener(RDITclEventType.HW_SIO_SCAN_CHANGE, null, this);
        broker.addListener(RDITclEventType.HW_SIO_SWEEP_ADD, null, this);
        broker.addListener(RDITclEventType.HW_SIO_SWEEP_DELETE, null, this);
        broker.addListener(RDITclEventType.HW_SIO_SWEEP_CHANGE, null, this);
        broker.addListener(RDITclEventType.HW_SIO_SWEEP_UPDATE, null, this);
        broker.addListener(RDITclEventType.HW_SIO_LINK_ADD, null, this);
        broker.addListener(RDITclEventType.HW_SIO_LINK_DELETE, null, this);
        // These two listeners, along with the broker listeners, are the ones removed in cleanup;
        // handleEvent serves both.
        m_projectTab.getSelection().addEventListener(this);
        m_project.addEventListener(this);
    }

    public void loadAll() {
        if (m_blockRedisplay) {
            return;
        }
        if (m_sweepTreePanel != null) {
            m_sweepTreePanel.loadAll();
        }
    }

    @Override
    public void handleEvent(HEvent event) {
        int type = event.getType();
        switch(type) {
            default:
                break;
            case 7:
                updateToolbar();
                repaint();
                break;
            case 80:
            case 81:
                repaint();
                break;
        }        
    }

    @Override
    public void handleTclEvent(HTclEvent event) {
        RDITclEventType eventType = (RDITclEventType)event.getType();

        switch (eventType) {
            default:
                break;
            
            case HW_SIO_SCAN_ADD: {
                // Each case builds a new wrapper from the event's data pointer instead of looking
                // the object up, so the tree panel must match rows by the wrapped object.
                HardwareSioScan scan = new HardwareSioScan(event.getDataCPtr());
                m_sweepTreePanel.addSioScan(scan);
                makeVisible(true);
                break;
            }
            
            case HW_SIO_SCAN_DELETE: {
                // Deletions are handled only in the before phase, so the row is removed while the
                // scan data is still reachable.
                if (event.isBefore()) {
                    HardwareSioScan scan = new HardwareSioScan(event.getDataCPtr());
                    m_sweepTreePanel.removeSioScan(scan);
                }
                break;
            }
            
            case HW_SIO_SCAN_CHANGE: {
                // Changes are handled only in the after phase, so the status read below is the
                // scan's new state.
                if (event.isAfter()) {
                    HardwareSioScan scan = new HardwareSioScan(event.getDataCPtr());
                    m_sweepTreePanel.updateSelectable(scan);
                    // Disable or enable the refresh buttons based on whether it is in progress or not.
                    HardwareSioLinksView linksView = m_projectTab.getSioLinksView();
                    boolean isFinished = scan.isFinished();
                    linksView.enableRefresh(scan.getLink(),isFinished);
                    if (scan.isDone()) {
                        // A done scan is plotted only if it can be displayed, plot loading is not
                        // turned off system-wide, plotting is on, and the done state was already
                        // seen once for this scan. The first done event only records the name on
                        // the line after this block. The second schedules the timer.
                        if (scan.isDisplayable() && (!HSystem.isDisableLoadSioScanPlots()) && (m_openScanPlot)
                                && m_pendingScan.equals(scan.getName())) {
                            // Wait for the wfm of the scan to get loaded.
                            m_timer = new HSwingTimer(500, true, false,
                                    SwingUtils.getSimpleClassName(this, true) + "Open Scan Plot Timer") {
                                @Override
                                public void timerActionPerformed() {
                                    // For scans s1 then s2 of sweep A: s1 is plotted and
                                    // remembered; when s2 finishes, s1's plot view is removed and
                                    // s2's is opened. A scan from sweep B leaves s2's plot open.
                                    HardwareSioSweep sweep = scan.getSweep();
                                    if (sweep != null) {
                                        String name = sweep.getName();
                                        if (m_lastSweepName.equals(name) && Strings.isValid(m_lastOpenedScanPlot)) {
                                            // Replace the plot of the previous scan of the same sweep.
                                            m_projectTab.getWorkspace().removeSioScanPlotsView(m_lastOpenedScanPlot);
                                        }
                                        m_lastSweepName = name;
                                    }
                                    LabtoolsCommands.displayScan(scan,false);
                                    m_lastOpenedScanPlot = scan.getName();
                                    // Clearing the pending name means a later done event for this
                                    // scan must again be seen twice before it is plotted.
                                    m_pendingScan = "";
                                    m_timer = null;
                                }
                            };
                        }
                        m_pendingScan = scan.getName();
                    }
                    updateToolbar();
                }
                break;
            }
            
            case HW_SIO_SWEEP_ADD: {
                HardwareSioSweep sweep = new HardwareSioSweep(event.getDataCPtr());
                m_sweepTreePanel.addSioSweep(sweep);
                makeVisible(true);
                break;
            }
            
            case HW_SIO_SWEEP_DELETE: {
                if (event.isBefore()) {
                    HardwareSioSweep sweep = new HardwareSioSweep(event.getDataCPtr());
                    m_sweepTreePanel.removeSioSweep(sweep);
                }
                break;
            }
            
            case HW_SIO_SWEEP_UPDATE: {
                HardwareSioSweep sweep = new HardwareSioSweep(event.getDataCPtr());
                m_sweepTreePanel.updateSweep(sweep);
                break;
            }
            
            case HW_SIO_LINK_ADD: {
                m_sweepTreePanel.checkOverlay();
                break;
            }
            
            case HW_SIO_LINK_DELETE: {
                if (event.isBefore()) {
                    // References to the link are dropped in the before phase; the overlay is
                    // rechecked for whichever phase arrives.
                    m_sweepTreePanel.removeReferencesToLink(event.getDataCPtr());
                }
                m_sweepTreePanel.checkOverlay();
                break;
            }
            
            case HW_SIO_SCAN_DISPLAY: {
                updateToolbar();
                break;
            }
        }
    }

    // ActionListener.
    @Override
    public void actionPerformed(ActionEvent e) {
        // Handles the Expand All, Collapse All and auto-scroll toolbar actions.
        Component component = getComponent();
        // getComponent always returns the sweep panel, so this check only fails while the panel is
        // null.
        if (component instanceof HardwareSioSweepTreePanel) {
            String cmd = e.getActionCommand();
            switch(cmd) {
                case "expand_all":
                    ((SelectableTreeTablePanel) component).expandAll();
                    break;
                case "collapse_all":
                    ((SelectableTreeTablePanel) component).collapseAll();
                    break;
                case "autoscroll_to_selection":
                    AbstractButton b = m_toolBar.getButton("autoscroll_to_selection");
                    ((SelectableTreeTablePanel) component).setAutoExpand(b.isSelected());
                    break;
            }
        }
    }

    public void checkOverlay() {
        m_sweepTreePanel.checkOverlay();
    }

    private HToolBar createToolbar() {
        // m_baseTab is not assigned in this class; it must already be set when the toolbar is
        // built.
        m_toolBar = new HToolBar(PAViews.HARDWARE_SIO_SCANS, this, m_baseTab);

        m_searchButton = AbstractSearchablePanel.createSearchButton(m_toolBar, this, SHORTCUT_SUFFIX);
        m_collapseAllButton = m_toolBar.createCollapseAllButtonWithCustomAction(this, this, SHORTCUT_SUFFIX);
        m_expandAllButton = m_toolBar.createExpandAllButtonWithCustomAction(this, this, SHORTCUT_SUFFIX);
        m_autoScrollButton = m_toolBar.createShortcutAutoscrollBooleanButton(true, this, this, SHORTCUT_SUFFIX);
        m_toolBar.setOrientation(HToolBar.VERTICAL);

        m_toolBar.addSeparator();
        m_toolBar.createCommandButton(PACommandNames.RUN_SIO_SWEEP_OR_SCAN, this, SHORTCUT_SUFFIX);
        m_toolBar.createCommandButton(PACommandNames.STOP_SIO_SWEEP_OR_SCAN, this, SHORTCUT_SUFFIX);
        m_toolBar.createCommandButton(PACommandNames.WRITE_SIO_SCAN, this, SHORTCUT_SUFFIX);
        m_toolBar.createCommandButton(PACommandNames.READ_SIO_SCAN, this, SHORTCUT_SUFFIX);

        // Safe to call here because m_searchButton, the expand and collapse buttons and the
        // auto-scroll button are all assigned above.
        updateToolbar();
        return m_toolBar;
    }

    @Override
    public void updateToolbar() {
        // Lets the toolbar refresh its own buttons before this view changes which ones are shown.
        m_toolBar.updateToolbar();

        Component component = getComponent();
        boolean isTree = component instanceof HardwareSioSweepTreePanel;

        m_searchButton.setVisible(isTree);
        m_expandAllButton.setVisible(isTree);
        m_collapseAllButton.setVisible(isTree);

        // Disable the Settings button if there is no scan to display.
        if (m_settingsButton != null) {
            m_settingsButton.setEnabled(!isEmpty());
        }

        // The auto-scroll button is always hidden.
        m_autoScrollButton.setVisible(false);

        if (isTree) {
            // An empty tree disables search, expand, collapse and auto-scroll by id, even while
            // those buttons stay visible.
            boolean search_state = !isEmpty();
            m_toolBar.enableButton("search", search_state);
            m_toolBar.enableButton("expand_all", search_state);
            m_toolBar.enableButton("collapse_all", search_state);
            m_toolBar.enableButton("autoscroll_to_selection", search_state);
        }

        super.updateToolbar();
    }

    private AbstractButton getSearchButton() {
        // If the toolbar has no search button, a new toolbar is built, but the value looked up
        // here is what gets returned.
        AbstractButton searchButton = getToolbar().getButton("search");
        if (searchButton == null) {
            createToolbar();
        }
        return searchButton;
    }

    @Override
    public boolean isEmpty() {
        return m_sweepTreePanel.isEmpty();
    }

    @Override
    public void cleanup() {
        // Undoes _installListeners and the project and selection listeners, then lets the panel
        // release its own resources.
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        m_project.removeEventListener(this);
        m_projectTab.getSelection().removeEventListener(this);
        if (m_sweepTreePanel != null) {
            m_sweepTreePanel.cleanup();
        }
        super.cleanup();
    }
    
    public void setOpenScanPlot(boolean val) {
        m_openScanPlot = val;
        // This is done to make sure that the plots from the last execution are not reused this time.
        m_lastOpenedScanPlot = "";
        m_lastSweepName = "";
    }

    public void clearAll() {
        if (m_sweepTreePanel != null) {
            m_sweepTreePanel.clearTable();
        }
    }

    private void makeVisible(boolean activate) {
        // Only show the view when this project tab is the active one.
        if ((m_projectTab.getPlanAheadTab().getActiveProjectTab() == m_projectTab) && 
                (activate || m_projectTab.getPlanAheadTab().getDockingHolder().isHidden(PAViews.HARDWARE_SIO_SCANS))) {
            m_projectTab.getPlanAheadTab().getDockingHolder().showView(PAViews.HARDWARE_SIO_SCANS, activate);
        }
    }

    public void setBlockRedisplay(boolean isBlock) {
        m_blockRedisplay = isBlock;
        if (!isBlock) {
            // A reload runs only when the block is lifted, so changes skipped while blocked appear
            // at once.
            loadAll();
        }
    }

    private Component getComponent() {
        return m_sweepTreePanel;
    }
    
    public void selectNewRow() {
        m_sweepTreePanel.selectNewRow();
    }
    
    public void updateOverlayComponent() {
        m_sweepTreePanel.updateOverlay();
    }
    
    /**
     * Timer that opens the plot of a finished scan.
     */
    private HSwingTimer m_timer = null;
}
