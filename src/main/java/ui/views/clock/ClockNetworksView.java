/*
 * Shows one closable tab per clock-networks result for a floorplan and keeps the tabs in step with
 * Tcl events. The constructor registers the view with the shared event broker. handleTclEvent then
 * adds or replaces a tab when results are updated, drops a tab on unload, clears every tab on a
 * netlist update, and asks each tab to recheck staleness when SDC constraints change. Closing a
 * tab deletes its results through a Tcl command before removing it. Rerunning a tab removes it and
 * replays the tab's Tcl command in a progress dialog. cleanup unregisters every listener the
 * constructor added.
 */
package ui.views.clock;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import ui.cmd.CommandsProcessor;
import ui.data.Floorplan;
import ui.data.common.TaskStatus;
import ui.data.timing.ClockNetworksResults;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.wrapper.SdcConstrMgr;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.sdc.SdcCommands;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.tabbedpane.HDocumentPane;
import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.message.cmd.MsgLongTask;

/**
 * Acts as its own event listener and as the close handler of its document pane, so a tab closed
 * from the pane goes through handleClose.
 */
public class ClockNetworksView extends HInternalFrame implements HTclEventListener, HDocumentPane.CloseHandler
{
    /**
     * Holds the result tabs; the lookups below walk its components by index and cast each one to
     * ClockNetworksTab.
     */
    private HDocumentPane m_tabbedPane;

    public ClockNetworksView(FloorplanTab floorplanTab) {
        super(PAViews.CLOCK_NETWORKS, floorplanTab);

        String tip = "Tabbed Pane";
        m_tabbedPane = createTabbedPane();
        initTabbedPane(m_tabbedPane, getDockingManager());
        add(m_tabbedPane);

        // listen for commands
        HTclEventBroker tclEventBroker = HTclEventBroker.sharedInstance();
        // Clock-network result events are keyed on the floorplan, while netlist updates are keyed
        // on its project.
        Floorplan fp = getFloorplan();
        tclEventBroker.addListener(RDITclEventType.TIMING_CLOCK_NETWORKS_UPDATED, fp, this);
        tclEventBroker.addListener(RDITclEventType.TIMING_CLOCK_NETWORKS_UNLOAD, fp, this);
        tclEventBroker.addListener(RDITclEventType.NETLIST_UPDATE, fp.getProject(), this);
        
        // Constraint events are keyed on the floorplan's SDC constraint manager; add and delete
        // are filtered again in handleTclEvent, while a full clear always triggers a stale check.
        SdcConstrMgr sdcMgr = getFloorplan().getConstraintsHandler().getSdcConstrMgr();
        tclEventBroker.addListener(RDITclEventType.SDC_CONSTRAINT_ADD, sdcMgr, this, false);
        tclEventBroker.addListener(RDITclEventType.SDC_CONSTRAINT_DELETE, sdcMgr, this, false);
        tclEventBroker.addListener(RDITclEventType.SDC_CONSTR_MGR_CLEAR, sdcMgr, this);
    }

    private HDocumentPane createTabbedPane()
    {
        // Anonymous pane subclass: a change of the active tab group refreshes this view's title,
        // and tabs are drawn opaque.
        return new HDocumentPane(m_baseTab, this, m_viewType.getResource()) {
            @Override
            protected void activeGroupChanged() {
                ClockNetworksView.this.updateTitle();
            }

            @Override
            protected void customizeTab(JideTabbedPane tabbedPane, int tabPlacement, boolean isAllowClose)
            {
                super.customizeTab(tabbedPane, tabPlacement, isAllowClose);
                tabbedPane.setOpaque(true);
            }
        };
    }

    public void updateTitle() {
        updateTitle(m_tabbedPane);
    }

    public void removeTab(ClockNetworksTab tab) {
        m_tabbedPane.closeTab(tab);
    }

    public ClockNetworksTab getLastTab()
    {
        // Returns the right-most tab, or null when the pane has no tabs; a component of another
        // type would fail the assert or the cast.
        int index = m_tabbedPane.getTabCount() - 1;
        Component tab = (index >= 0) ? m_tabbedPane.getComponentAt(index) : null;
        assert(tab == null || tab instanceof ClockNetworksTab);
        return (ClockNetworksTab)tab;
    }

    /**
     * Linear search by result name that treats null on both sides as a match, so a tab whose
     * results are null is returned for a null name; the first match wins, and null means no tab
     * shows that name.
     */
    public ClockNetworksTab getTabFromResultName(String resultName) {
        int sz = m_tabbedPane.getTabCount();
        for (int i = 0; i < sz; i++) {
            Component tab = m_tabbedPane.getComponentAt(i);
            assert(tab instanceof ClockNetworksTab);
            ClockNetworksResults results = ((ClockNetworksTab)tab).getResults();
            String name = (results != null) ? results.getName() : null;
            if ((name != null) ? name.equals(resultName) : (resultName == null))
                return (ClockNetworksTab)tab;
        }
        return null;
    }
    
    /**
     * Unlike the other loops here, components that are not ClockNetworksTab are skipped rather
     * than asserted.
     */
    public void checkStale() {
        int sz = m_tabbedPane.getTabCount();
        for (int i = 0; i < sz; i++) {
            Component tab = m_tabbedPane.getComponentAt(i);
            if (tab instanceof ClockNetworksTab) {
                ((ClockNetworksTab)tab).checkStale();
            }
        }
    }
    
    @Override
    public boolean isEmpty()
    {
        return m_tabbedPane.getTabCount() == 0;
    }

    public Floorplan getFloorplan()
    {
        return getFloorplanTab().getFloorplan();
    }

    public FloorplanTab getFloorplanTab()
    {
        return (FloorplanTab)super.getBaseTab();
    }

    @Override
    public void handleTclEvent(HTclEvent e) {

        // The cast relies on every event this view registered for carrying an RDITclEventType.
        RDITclEventType eventType = (RDITclEventType)e.getType();
        switch (eventType) {
            // New or refreshed results replace any tab with the same name, then the floorplan tab
            // brings this view forward.
            case TIMING_CLOCK_NETWORKS_UPDATED:
                addClockNetworksTab(e);
                getFloorplanTab().showClockNetworksView();
                break;

            case TIMING_CLOCK_NETWORKS_UNLOAD:
                removeClockNetworksTab(e);
                break;

            case NETLIST_UPDATE:
                // Drops all tabs at once, without issuing the delete command that handleClose
                // sends for each tab.
                m_tabbedPane.removeAll();
                break;
            case SDC_CONSTRAINT_ADD:
            case SDC_CONSTRAINT_DELETE:
                // Add and delete events are ignored while the floorplan blocks location-constraint
                // events; otherwise they go to XdcConstrRegister with checkStale wrapped as the
                // callback.
                if (!getFloorplan().isBlockLocConstraintEvents()) {
                    XdcConstrRegister.handleSdcConstraintAddDelete(e, new Runnable(){
                        @Override
                        public void run() {
                            checkStale();
                        }
                    });
                }
                break;
            case SDC_CONSTR_MGR_CLEAR:
                checkStale();
                break;
            default:
                break;
        }
    }

    @Override
    public void cleanup() {
        // Removes every broker registration held by this listener before the superclass cleanup.
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        super.cleanup();
    }

    @Override
    public void updateToolbar() {
        int sz = m_tabbedPane.getTabCount();
        for (int i = 0; i < sz; i++) {
            Component c = m_tabbedPane.getComponentAt(i);
            assert(c instanceof ClockNetworksTab);
            ((ClockNetworksTab)c).updateToolbar();
        }
    }

    /**
     * Wraps the native result pointer carried by the event in a new results object to read its
     * name. Closing any tab with that name first leaves at most one tab per result name; the new
     * tab is appended and selected.
     */
    private void addClockNetworksTab(HTclEvent e) {
        ClockNetworksResults results = new ClockNetworksResults(e.getDataCPtr(), getFloorplan());
        String resultName = results.getName();
        
        // Check to see if the results are already displayed in a tab.
        ClockNetworksTab existingTab = getTabFromResultName(resultName);
        if (existingTab != null) {
            // Close the existing tab
            removeTab(existingTab);
        }
        
        ClockNetworksTab tab = new ClockNetworksTab(getFloorplanTab(), results, this);
        m_tabbedPane.addTab(tab, resultName, null);
        m_tabbedPane.setSelectedComponent(tab);
    }

    /**
     * Builds a results object only to learn the name; nothing happens if no tab shows it.
     */
    private void removeClockNetworksTab(HTclEvent e) {
        ClockNetworksResults results = new ClockNetworksResults(e.getDataCPtr(), getFloorplan());
        String resultName = results.getName();
        
        // Check to see if the results are already displayed in a tab.
        ClockNetworksTab existingTab = getTabFromResultName(resultName);
        if (existingTab != null) {
            // Close the existing tab
            removeTab(existingTab);
        }
    }

    public void rerunClockNetworks(ClockNetworksTab tab) {

        // A report that is not stale asks for confirmation first; any answer other than OK leaves
        // the tab in place.
        if (!tab.isStale()) {
            String msg = "The report '" + tab.getResults().getName() + "' is up to date. Rerun anyway?";
            int answer = HOptionPane.showConfirmDialog(getFloorplanTab().getTopLevelFrame(), msg, "Rerun Report", JOptionPane.OK_CANCEL_OPTION);
            if (answer != JOptionPane.OK_OPTION) {
                return;
            }
        }

        //
        // Launch long-running task in progress dialog
        //
        RerunClockNetworksTask task = new RerunClockNetworksTask(tab.getTclCommand());
        removeTab(tab);
        ProgressDialog dlg = new ProgressDialog(getFloorplanTab().getTopLevelFrame(), task);
        dlg.startLongTask();

    }

    /**
     * Non-cancellable, indeterminate long task that replays a stored Tcl command against this
     * view's floorplan.
     */
    private class RerunClockNetworksTask extends MsgLongTask {
        private String m_tclCommand;

        RerunClockNetworksTask(String tclCommand) {
            m_tclCommand = tclCommand;
        }

        @Override
        public boolean canCancelTask() {
            return false;
        }

        @Override
        public void endTask(int state) {
            if (state == TaskStatus.FAILED) {
                issueMessageBox();
            }
        }

        @Override
        public String getTaskInitialMessage() {
            return "Rerunning clock networks report...";
        }

        @Override
        public String getTaskTitle() {
            return "Rerun Clock Networks Report";
        }

        @Override
        public boolean isIndeterminate() {
            return true;
        }

        @Override
        public void runTask() throws CommandFailedException {
            int returnCode;
            TaskStatus status = CommandsProcessor.getTaskStatus();
            // An invalid command skips execution and leaves the code at 0, so the task is marked
            // DONE; any non-zero return from the command marks it FAILED, which endTask checks.
            returnCode = 0;
            if (Strings.isValid(m_tclCommand)) {
                // The current design is set first so that the replayed command runs against this
                // view's floorplan.
                SdcCommands.setCurrentDesign(getFloorplanTab().getFloorplan());
                returnCode = SdcCommands.executeCommand(m_tclCommand);
            }
            status.setState((returnCode != 0) ? TaskStatus.FAILED : TaskStatus.DONE);
        }

        @Override
        public boolean showProgressBarImmediately() {
            return false;
        }
        
        public void issueMessageBox() {
        }
    }

    @Override
    public void handleClose(JComponent c) {
        // Closing is refused when the base tab's background progress check returns true; that
        // check only runs when a long task is really running or the TCW is not running.
        if ((HSystem.isLongTaskReallyRunning() || !HSystem.isTCWRunning()) &&
             m_baseTab.checkBackgroundProgressBar()) {
            return;
        }

        assert(c instanceof ClockNetworksTab);
        ClockNetworksTab tab = (ClockNetworksTab)c;
        // Deletes the result on the Tcl side by name; an exception from the command is swallowed,
        // so the tab is removed either way.
        String cmd = "delete_clock_networks_results " + tab.getResults().getName();
        try {
            SdcCommands.executeCommandWithoutEcho(cmd);
        } catch (Exception e) {}
        removeTab(tab);
    }

    @Override
    public void viewClosed() {
        // Close all tabs in the view
        JComponent selected;
        // Closes the selected tab repeatedly until none is selected; if handleClose refused and
        // the same tab is still selected, the loop stops instead of repeating forever.
        while((selected = m_tabbedPane.getSelectedTab()) != null) {
            handleClose(selected);
            if (m_tabbedPane.getSelectedTab() == selected)
                break;
        }
    }

    @Override
    public void updateDockableFrame(DockableFrame frame) {
        super.updateDockableFrame(frame);
        // The frame's close action is replaced only when this view already has a dockable frame;
        // the replacement runs the normal close first and then closes every tab through
        // viewClosed.
        if (getDockableFrame() != null)
            frame.setCloseAction(frame.new CloseAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    super.actionPerformed(e);
                    viewClosed();
                }
            }
        );
    }
    
}
