package ui.project;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.MainWindow;
import ui.PlanAhead;
import ui.data.SelectionMgr;
import ui.data.design.FileSet;
import ui.data.device.model.DeviceInfo;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunMgr;
import ui.data.experiment.LaunchRunMsgLongTask;
import ui.data.experiment.MsgMgrHandleIter;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.project.NotifyInactiveDesignDialog;
import ui.dlg.project.NotifyRunFinishedDialog;
import ui.dlg.project.RunOptionsChanged;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.message.MsgInstance;
import ui.frmwork.message.MsgInstanceVector;
import ui.frmwork.message.MsgMgrHandle;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.collection.HCollectionUtils;
import ui.utils.jide.popup.HAlert;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.time.HSwingTimer;
import ui.views.message.cmd.CmdMsgListener;
import ui.views.task.PlanAheadTab;

/**
 * Manages the different notifications for the Design :
 * a) Design out of date if options such as part or constraint set
 *    have been changed
 * b) Run Successful/Failure: shows the balloon tip messages
 *    for 4 seconds
 * c) Notify the design is not active and shows which all options
 *    have been changed
 */
public class NotificationManager implements HEventListener, HTclEventListener
{

    /*-----------------------------------------------------------------------
     *           Instance Variables
     *-----------------------------------------------------------------------*/
    private Project           m_project;    // Holds the owner project
    private HSwingTimer       m_timer;      // Time to do delayed notification
    private ArrayList<RunOptionsChanged> m_coList = new ArrayList<RunOptionsChanged>(); // Holds all the options change info
    private boolean           m_ignoreNextNotificationEvent = false; // Indicates the alert has to be ignored
    private ArrayList<HAlert> m_alertQueue = new ArrayList<HAlert>(); // Queue storing the pending alert messages
    private final HSwingTimer m_alertTimer; // Timer for the alert messages
    private HAlert            m_lastAlert; // Holds the last alert

    /*-----------------------------------------------------------------------
     *           Constructors
     *-----------------------------------------------------------------------*/
    /** Main constructor */
    public NotificationManager(Project p)
    {
        m_project = p;
        // Fires 500 ms after the first qualifying option change, so changes arriving in that
        // window are batched into one inactive-design notification; the third argument only keeps
        // it from starting here, and it repeats until ChangeListener stops it explicitly.
        m_timer = new HSwingTimer(500, new ChangeListener(), false, "NotificationManager Timer");
        // Repeating 4000 ms timer: each tick shows the next queued alert, so every alert stays up
        // about 4 seconds before the next one replaces it.
        m_alertTimer = new HSwingTimer(4000, new AlertListener(), true, "Run Alert Timer");
        m_project.addEventListener(this);
        ExpMgr.sharedInstance().addEventListener(m_project, this);

        // capture project lifecycle events
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.RUN_LAUNCH, m_project, this);
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.RUN_MODIFY, m_project, this);
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.RUN_CURRENT, m_project, this);

        HTclEventBroker.sharedInstance().addListener(RDITclEventType.RUN_RESET, m_project, this);
        // Registered with a null object and an extra false flag, unlike the other run events; the
        // handler itself filters on the current implementation run.
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.RUN_STEP_COMPLETED, null, this, false);

        // Failure alerts
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.ELABORATE_FAIL, m_project, this);
    }

    /*-----------------------------------------------------------------------
     *           Getters and Setters
     *-----------------------------------------------------------------------*/
    /** Set ignore notification event for that particular run */
    public void setIgnoreNextNotificationEvent(boolean val)
    {
       // Consumed by the next run succeeded or failed event only; handleEvent resets it to false
       // after skipping one event.
       m_ignoreNextNotificationEvent = val;
    }

    /*-----------------------------------------------------------------------
     *           Main Methods
     *-----------------------------------------------------------------------*/
    /*
     * Handle events for the Run messages and run option changes
     *
     * (non-Javadoc)
     * @see ui.frmwork.event.HEventListener#handleEvent(ui.frmwork.event.HEvent)
     */
    public void handleEvent(HEvent event)
    {
        // 157 and 156 are run success and failure, 275 is run options changed; any other type is
        // ignored.
        int eventType = event.getType();

        // 157: run successfully completed, 156: run failed
        if (eventType == 157 ||
            eventType == 156 )
        {
            //-----------------------------------------------------------------
            // Run Succeeded or Failed Event for that particular run
            //-----------------------------------------------------------------
            if (m_ignoreNextNotificationEvent)
            {
                // One-shot: only the first run-finished event after setting the flag is swallowed.
                m_ignoreNextNotificationEvent = false;
                return;
            }

            // Current synthesis, implementation and bitstream runs get a dialog,
            // any other run gets a balloon alert.


            // Get the event data for the run that finished
            @SuppressWarnings("unchecked")
            ArrayList<ExpRun> runs = (ArrayList<ExpRun>) event.getObject();
            // Precondition: the event carries a non-empty list, otherwise next() throws
            // NoSuchElementException.
            ExpRun run = runs.iterator().next();

            // When several runs finish together, the current implementation run wins over the
            // current synthesis run, and both win over the first run in the list.
            if(runs.contains(m_project.getCurrImplRun()))
            {
                run = m_project.getCurrImplRun();
            }
            else if(runs.contains(m_project.getCurrSynthRun()))
            {
                run = m_project.getCurrSynthRun();
            }

            boolean isSynth = m_project.isCurrentSynthRun(run);
            boolean isImpl = m_project.isCurrentImplRun(run);
            boolean isEverestArch = m_project.isEverest();
            ExpRunMgr runMgr = m_project.getRunMgr();
            // A child run such as a bitgen step of the current implementation run is treated as
            // the implementation run itself.
            ExpRun parentImpl = run.getParentImplRun();
            if (!isImpl && parentImpl != null) {
                isImpl = m_project.isCurrentImplRun(parentImpl);
            }

            MainWindow mw = PAUtils.getActiveMainWindow();
            // Project could be closing by this time.
            if (mw == null || mw.getProject() == null) {
                return;
            }

            // Most current MW may not belong to this project ...
            if (!mw.getProject().equals(this.m_project))
            {
                // This lookup may also return null; the code below assumes a window exists for
                // this project.
                mw = PlanAhead.sharedInstance().getMainWindow(this.m_project);
            }

            PlanAheadTab tab = mw.getPlanAheadTab();
            // Read before branching because every dialog below shows the finished run's constraint
            // set.
            FileSet cnsSet = run.getInfo().getConstrSet();

            if (isSynth)
            {
                //-------------------------------------------------------------
                // This is a current synthesis run
                //-------------------------------------------------------------
                if ( eventType == 157 )
                {
                    // Only notify user when the current impl run is neither queued nor running
                    // and no I2 flow run is queued, running or canceled.
                    ExpRun implRun = m_project.getCurrImplRun();
                    // Synthesis success is not reported while an I2 flow run is queued, running or
                    // canceled, because follow-on implementation is still pending.
                    boolean isI2FlowRunInInitStage = false;
                    Iterator<ExpRun> iter = m_project.getRunMgr().createRunIter();
                    while (iter.hasNext())
                    {
                        ExpRun expRun = iter.next();
                        if (expRun.isI2FlowRun() && (expRun.isQueued() || expRun.isRunning() || expRun.isCanceled())) {
                            isI2FlowRunInInitStage = true;
                            break;
                        }
                    }

                    // getCurrImplRun must be non-null here, otherwise this throws.
                    if (!implRun.isQueued() && !implRun.isRunning() && !isI2FlowRunInInitStage) {
                        new NotifyRunFinishedDialog(tab, cnsSet,
                                                NotifyRunFinishedDialog.Run.SYNTHESIS,
                                                NotifyRunFinishedDialog.Type.SUCCESSFUL,
                                                "NOTIFY_SYNTHESIS_SUCCESS");
                    }
                }
                else
                {
                    new NotifyRunFinishedDialog(tab, cnsSet,
                                                NotifyRunFinishedDialog.Run.SYNTHESIS,
                                                NotifyRunFinishedDialog.Type.FAILED,
                                                "NOTIFY_SYNTHESIS_FAIL");
                }
            }
            else if (isImpl)
            {
                //-------------------------------------------------------------
                // This is a current implementation run
                //-------------------------------------------------------------
                if (!run.hasBitgenStarted())
                {
                    if ( eventType == 157 )
                    {
                        // Only notify user when current impl run is the final run in this group.
                        // If there is no group, this is also the final run.
                        if (m_project.canOpenImplResults() && runMgr != null && !runMgr.hasRunningOrQueuedRunsInCurrentImplGroup(m_project)) {
                            new NotifyRunFinishedDialog(tab, cnsSet,
                                                    NotifyRunFinishedDialog.Run.IMPLEMENTATION,
                                                    NotifyRunFinishedDialog.Type.SUCCESSFUL,
                                                    "NOTIFY_IMPLEMENTATION_SUCCESS");
                        }
                    }
                    else if (  eventType == 156 )
                    {
                        new NotifyRunFinishedDialog(tab, cnsSet,
                                                NotifyRunFinishedDialog.Run.IMPLEMENTATION,
                                                NotifyRunFinishedDialog.Type.FAILED,
                                                "NOTIFY_IMPLEMENTATION_FAIL");
                    }
                }
                else
                {
                    // Bitgen has started
                    if ( eventType == 157 )
                    {
                        // Only notify user when current bitgen is the final run in this group.
                        // If there is no group, this is also the final run.
                        if (m_project.canOpenImplResults() && runMgr != null && !runMgr.hasRunningOrQueuedBitgenInCurrentImplGroup(m_project)) {
                            new NotifyRunFinishedDialog(tab, cnsSet,
                                                    isEverestArch ? NotifyRunFinishedDialog.Run.GENERATE_DEVICE_IMAGE : NotifyRunFinishedDialog.Run.BITGEN,
                                                    NotifyRunFinishedDialog.Type.SUCCESSFUL,
                                                    "NOTIFY_BITGEN_SUCCESS");
                        }
                    }
                    else if (  eventType == 156 )
                    {
                        new NotifyRunFinishedDialog(tab, cnsSet,
                                                isEverestArch ? NotifyRunFinishedDialog.Run.GENERATE_DEVICE_IMAGE : NotifyRunFinishedDialog.Run.BITGEN,
                                                NotifyRunFinishedDialog.Type.FAILED,
                                                "NOTIFY_BITGEN_FAIL");
                    }
                }
            }
            else
            {
                // Check if the balloon is be enabled for this event
                if (eventType == 157 &&
                    !UserPreferences.sharedInstance().getPreference("ALERT_RUN_SUCCESS", true))
                    return;
                if (eventType == 156 &&
                        !UserPreferences.sharedInstance().getPreference("ALERT_RUN_FAIL", true))
                        return;


                //---------------------------------------------------------------------
                // Fetching the Created the Alert
                //---------------------------------------------------------------------
                final HAlert alert = new HAlert();

                // The close action hides this alert immediately, so clicking the run link
                // dismisses the balloon at once.
                JComponent alertContent = createRunAlert(run, eventType, new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        alert.hidePopupImmediately();
                    }
                });

                alert.setComponent(alertContent);
                // Alerts are queued rather than shown directly; AlertListener shows one per timer
                // tick, in arrival order.
                m_alertQueue.add(alert);
                // Starting only when idle keeps the 4 second spacing for alerts that are already
                // pending.
                if(!m_alertTimer.isRunning()) m_alertTimer.start();
            }
        }
        else if (eventType == 275)
        {
            //-----------------------------------------------------------------
            // Run options changed
            //-----------------------------------------------------------------
            RunOptionsChanged co = (RunOptionsChanged) event.getObject();
            // Deferred to the event thread so that m_coList and m_timer are only touched there.
            SwingUtilities.invokeLater(() -> {
                // Only a finished run with a part or constraint change opens a new batch, and only
                // when some design would need reloading.
                if (co.getRun().isDone() && !m_timer.isRunning() && isOptionChange(co) && needToReloadDesigns()) {
                    m_coList.add(co);
                    m_timer.start();
                } else if (m_timer.isRunning() && isOptionChange(co)) {
                    m_coList.add(co);
                }
            });
        }
    }

    /** Handle tcl event to listen to run start */
    public void handleTclEvent(HTclEvent event)
    {
        switch ((RDITclEventType)event.getType())
        {
            case RUN_LAUNCH:
            {
                ExpRun run = new ExpRun(event.getDataCPtr());
                ExpRun parentRun = run.getParentImplRun();
                // Launching the current implementation run, or a child of it, is not an option
                // change; any other launch falls through to the RUN_MODIFY handling.
                if (m_project.isCurrentImplRun(run) || (parentRun != null && m_project.isCurrentImplRun(parentRun)))
                {
                    return;
                }
            }
            // fall through: launches of other runs are treated as option changes

            case RUN_MODIFY:
            case RUN_CURRENT:
            {
                ExpRun run = new ExpRun(event.getDataCPtr());
                if (!isRunActive(run)) return;
                // Fills m_coList on the calling thread, while the timer start below runs on the
                // event thread.
                getOptionChange(run);
                SwingUtilities.invokeLater(() -> {
                    if (!m_timer.isRunning()) {
                        if (m_coList.size() > 0 && needToReloadDesigns()) m_timer.start();
                        else m_coList.clear();
                    }
                });
                break;
            }

            case RUN_RESET:
            {
                // Only a pending batch is cancelled; a reset with no running timer leaves m_coList
                // as it is.
                if (!m_timer.isRunning()) return;
                m_timer.stop();
                m_coList.clear();
                break;
            }

            case RUN_STEP_COMPLETED:
            {
                // No message dialog is shown while a Tcl script is being sourced.
                if (HSystem.isSourcingTclFile()) return;
                long eventCPtr = event.getDataCPtr();
                SwingUtilities.invokeLater(() -> {
                    // By the time this runs the project or window may already be closed, so both
                    // are checked again.
                    if (m_project.isDead()) return;
                    MainWindow mw = PlanAhead.sharedInstance().getMainWindow(m_project);
                    if (mw == null || mw.isDead()) return;
                    PlanAheadTab tab = mw.getPlanAheadTab();
                    ExpRun run = new ExpRun(eventCPtr);
                    ExpRun currRun = m_project.getCurrImplRun();
                    // Only steps of the current implementation run show messages; other runs are
                    // ignored.
                    if (currRun == null || !currRun.equals(run)) return;
                    MsgMgrHandleIter iter = run.createMsgMgrHandleIter();
                    CmdMsgListener msgListener = new CmdMsgListener(true);
                    ArrayList<MsgInstanceVector> msgVectArray = new ArrayList<MsgInstanceVector>();
                    while (iter.hasNext())
                    {
                        MsgMgrHandle next = iter.next();
                        if (next != null)
                        {
                            // Wrapped in a new handle and reset before reading, so messages are
                            // read from the start of the manager.
                            MsgMgrHandle handle = new MsgMgrHandle(next);
                            handle.reset();
                            MsgInstanceVector msgVector = handle.getMessages(MsgInstance.MsgType.ALL, true, false,
                                    m_project.getProjectID());
                            if (msgVector.size() > 0)
                            {
                                msgVectArray.add(msgVector);
                            }
                        }
                    }
                    msgListener.writeMessage(msgVectArray);
                    ArrayList<ExpRun> runs = new ArrayList<ExpRun>();
                    runs.add(run);

                    // A second invokeLater posts the dialog after the work already queued; the tab
                    // can be disposed in between, hence the isDead check.
                    SwingUtilities.invokeLater(() -> {
                        if (tab.isDead()) return;
                        LaunchRunMsgLongTask.showMessagesDlg(tab, msgListener, runs, m_project);
                    });
                });
            }
        }
    }

    /**
     * Api to check whether run is active or not
     * @param run
     * @return
     */
    private boolean isRunActive(ExpRun run)
    {
        // Precedence: reads as (RTL mode and current synth run) or current impl run. The impl run
        // therefore counts as active in any mode, and the synth run only in RTL mode.
        return m_project.isRTLMode() && m_project.getCurrSynthRun().equals(run) || m_project.getCurrImplRun().equals(run);
    }

    /**
     * Check if the change is valid change
     * @param co
     * @return
     */
    private boolean isOptionChange(RunOptionsChanged co)
    {
        // A RunOptionsChanged with neither a part nor a constraint set is not reported.
        return co.getPart() != null || co.getCnsSet() != null;
    }

    /**
     * Get option changes
     * @param run
     */
    private void getOptionChange(ExpRun run)
    {
        ExpRun synthRun = run.isSynthesis() ? run :
            (m_project.isRTLMode() ? run.getInfo().getSynthNetlistSpec(m_project).getSynthRun() : null);
        ExpRun implRun = run.isImplementation() ? run : null;

        if (synthRun != null)
        {
            RunOptionsChanged co = getRunOptionChange(synthRun);
            if (co != null) m_coList.add(co);
        }

        if (implRun != null)
        {
            RunOptionsChanged co = getRunOptionChange(implRun);
            if (co != null) m_coList.add(co);
        }
    }

    /**
     * Api to return the run options changed (part and constraints)
     * @param run
     * @return
     */
    private RunOptionsChanged getRunOptionChange(ExpRun run)
    {
        RunOptionsChanged co = null;
        boolean partChanged = false;
        boolean cnsSetChanged = false;
        boolean netlistChanged = false;
        // Only inactive designs that are elaborated or synthesized are compared; flags are OR-ed,
        // so one differing design is enough.
        for (Design d : m_project.getDesigns())
        {
            if ((d.isElaborated() || d.isSynthesized()) && !d.isActive())
            {
                partChanged = partChanged || (!d.isPartActive() && !d.getPart().equals(run.getPart()));
                cnsSetChanged = cnsSetChanged || (!d.isCnsActive() && !d.getConstrSet().equals(
                                                                                        run.getInfo().getConstrSet()));
                // Netlist changes trigger a record but carry no field of their own; part and
                // constraint set stay null unless they changed too.
                netlistChanged = netlistChanged || (d.isSynthesized() && run.isSynthesis() && !d.isNetlistActive());
            }
        }

        if (partChanged || cnsSetChanged || netlistChanged)
        {
            DeviceInfo part = partChanged ? run.getPart() : null;
            FileSet cnsSet = cnsSetChanged ? run.getInfo().getConstrSet() : null;
            co = new RunOptionsChanged(run, null, null, part, cnsSet, null, null);
        }
        return co;
    }

    /**
     * Check if any designs need to be reload
     * @return
     */
    private boolean needToReloadDesigns()
    {
        return needToReload(Design.Type.ELAB_RESULTS).size() > 0 ||
               needToReload(Design.Type.DATAFLOW_RESULTS).size() > 0 ||
               needToReload(Design.Type.SYNTH_RESULTS).size() > 0;
    }

    /**
     * Api to retrun the array of designs need to be reload
     * @param type
     * @return
     */
    private ArrayList<Design> needToReload(Design.Type type)
    {
        ArrayList<Design> designs = new ArrayList<Design>();
        for (Design d : m_project.getDesign(type))
        {
            if (d.isActive())
            {
                // If any design of this type is active, none of that type needs reloading, so the
                // list is emptied.
                designs.clear();
                break;
            }
            else if (!d.needToSaveDesign() && !d.isStale() && !d.getSrcSet().getType().isBlockSetType())
            {
                designs.add(d);
            }
        }
        return designs;
    }

    /**
     * Api to create the run alert for success or fail run
     * @param run
     * @param eventType
     * @param closeAction
     * @return
     */
    private JComponent createRunAlert(final ExpRun run, int eventType, ActionListener closeAction)
    {
        GridPanel contentPanel = new GridPanel(true, new Insets(3, 3, 3, 3));
        contentPanel.setOpaque(false);
        int gridy = 0;

        String msg = (eventType == 157)?
                        "Run successfully completed":
                        "Run failed";

        PAResourceItoN tip = (eventType == 157) ?
                PAResourceItoN.NotificationManager_RUN_SUCCESSFULLY_COMPLETED :
                PAResourceItoN.NotificationManager_RUN_FAILED;


        Icon icon = (eventType == 157)? HIcon.RUN_SUCCESSFUL.getIcon():HIcon.ERROR.getIcon();
        contentPanel.createLabel(0, gridy++, msg, icon, true);

        // Use a hyperlink button for the run link
        String runName = run.getName();
        HHyperLinkButton runLink = new HHyperLinkButton(runName, tip)
        {
            @Override public boolean checkBackgroundProgressBar()
            {
                return false;
            }
        };
        runLink.setBorder(SwingUtils.createEmptyBorder(0, 20, 3, 3));
        runLink.setHorizontalAlignment(SwingConstants.LEFT);
        runLink.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Set selection to be this run
                SelectionMgr sel = m_project.getSelection();
                sel.removeAll(this);
                sel.add(run, this);

                //Invoke the design runs window
                MainWindow mw = PAUtils.getActiveMainWindow();
                // The active window may belong to another project; fall back to this project's
                // window.
                if (!mw.getProject().equals(m_project)) mw = PlanAhead.sharedInstance().getMainWindow(m_project);
                PlanAheadTab tab = mw.getPlanAheadTab();
                CommandHandler ch = tab.getActiveProjectTab().findCommand(PACommandNames.DESIGN_RUNS_WINDOW);
                // The Design Runs window opens only when the command exists and can run; the
                // balloon closes either way.
                if (ch != null && ch.canRunCommand()) ch.runCommand();
                closeAction.actionPerformed(e);
            }
        });
        contentPanel.addComponent(0, gridy, runLink, true);

        // Ensure a minimum preferred width
        int width = Math.max(SwingUtils.scaleSize(300.0F), contentPanel.getPreferredSize().width);
        SwingUtils.setPreferredWidth(contentPanel, width);

        JPanel panel = new JPanel(new BorderLayout(6, 6));
        panel.setBorder(SwingUtils.createMatteBorder(1, 0, 0, 0, HColorUtils.DEFAULT_BORDER_COLOR_PROVIDER));
        panel.add(contentPanel, BorderLayout.CENTER);
        return panel;
    }

    /*---------------------------------------------------------------------
     *           Misc Methods
     *---------------------------------------------------------------------*/
    public void cleanup()
    {
        // Stopped first so no tick can show a queued alert after the queue is cleared.
        m_alertTimer.stop();
        m_alertQueue.clear();
        if (m_lastAlert != null)
        {
            if (m_lastAlert.isShowing()) m_lastAlert.hidePopupImmediately();
            m_lastAlert = null;
        }
        m_project.removeEventListener(this);
        ExpMgr.sharedInstance().removeEventListener(m_project, this); // clean up run listener on project close!
        // Removes this listener from every Tcl event type registered in the constructor.
        HTclEventBroker.sharedInstance().removeAllListeners(this);
    }

    /*---------------------------------------------------------------------
     *           Inner Class
     *---------------------------------------------------------------------*/
    /**
     * Listener for the timer delay for notifications
     */
    private class ChangeListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // While a command is running the check is postponed: the timer keeps running and the
            // batch is kept.
            if (HSystem.isCommandRunning()) return;

            ArrayList<Design> designs = needToReload(Design.Type.ELAB_RESULTS);

            // Synthesized designs are offered only when the current synthesis run is done;
            // elaborated designs are always checked.
            if (m_project.getCurrSynthRun() != null && m_project.getCurrSynthRun().isDone())
            {
                designs.addAll(needToReload(Design.Type.SYNTH_RESULTS));
            }

            // Output a single notification for changed run options and designs
            if (HCollectionUtils.isValid(designs))
            {
                MainWindow mw = PlanAhead.sharedInstance().getMainWindow(m_project);
                if (mw != null)
                {
                    NotifyInactiveDesignDialog d = new NotifyInactiveDesignDialog(mw.getPlanAheadTab(), m_project, m_coList, designs);
                    d.showDialog();
                }
            }

            // The batch ends whether or not a dialog was shown, so the next change starts a new
            // one.
            m_timer.stop();
            m_coList.clear();
        }
    }

    /**
     * Listener for the visual alerts shown in the Alert Queue
     */
    private class AlertListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // An empty queue does nothing, but the timer keeps ticking until cleanup stops it.
            if(m_alertQueue.size()>0)
            {
                // The previous alert is hidden before the next is shown, so at most one alert is
                // visible.
                if(m_lastAlert!=null && m_lastAlert.isShowing())
                {
                    m_lastAlert.hidePopupImmediately();
                }
                m_lastAlert = m_alertQueue.remove(0);
                // In robot mode the alert is still dequeued but never shown.
                if (!HSystem.isRobotMode())
                {
                    if (m_alertQueue.size()>0)
                    {
                        m_lastAlert.setShowAnimation(null);
                        m_lastAlert.setHideAnimation(null);
                    }
                    m_lastAlert.showPopup();
                }
            }
        }
    }
}
