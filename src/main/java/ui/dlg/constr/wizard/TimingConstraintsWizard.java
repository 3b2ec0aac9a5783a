/*
 * Runs a modeless, multi-page dialog that walks the user through groups of timing constraints:
 * clocks, I/O delays, combinational paths, clock groups and asynchronous clock domain crossings.
 * Each page applies its selected constraints to the in-memory constraint register before the next
 * page loads. At construction the dialog records the register's highest constraint id, its
 * invalid-constraint count and the design's dirty flag. Cancel uses these to count and restore
 * what was added, and Finish uses them to commit or cancel the engine session and then run
 * optional reports. Every constraint page derives from AbstractConstraintsPage. It loads data
 * through the shared WizardConstrRegister, writes the user's choices back into
 * TimingConstraintsWizardData, turns selected constraints into command strings and advances from
 * the apply task's callbacks. Each page keeps its own baseline id, and going Back removes every
 * constraint above that id.
 */
package ui.dlg.constr.wizard;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.PageList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import ui.MainWindow;
import ui.cmd.CommandsProcessor;
import ui.data.PAFloorplan;
import ui.data.RDISelectableType;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.design.SrcFile;
import ui.data.timing.TimingResults;
import ui.data.timing.constr.BaseConstrI;
import ui.data.timing.constr.sdc.MinMax;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcCreateClockConstr;
import ui.data.timing.constr.sdc.SdcCreateGeneratedClockConstr;
import ui.data.timing.constr.sdc.SdcCreateGeneratedClockConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcIODelayConstr;
import ui.data.timing.constr.sdc.SdcObjectStr;
import ui.data.timing.constr.sdc.SdcSetClockGroupsConstr;
import ui.data.timing.constr.sdc.SdcSetMulticyclePathConstrI;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wizard.MetaClockDomainCrossingConstr;
import ui.data.timing.constr.sdc.wizard.MetaCreatePrimaryClockConstr;
import ui.data.timing.constr.sdc.wizard.MetaIODelayConstr;
import ui.data.timing.constr.sdc.wizard.MetaLogicallyExclusiveClockGroupsWithInteractionConstr;
import ui.data.timing.constr.sdc.wizard.MetaSetCombinationalConstraintConstr;
import ui.data.timing.constr.sdc.wizard.MetaSetExternalDelayConstr;
import ui.data.timing.constr.sdc.wizard.TimingConstraintsWizardData;
import ui.data.timing.constr.sdc.wizard.WizardConstrRegister;
import ui.data.timing.timingi;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.timing.GetObjectsDialog;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.event.HEventQueueMonitor;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceTtoZ;
import ui.resource.utils.HResourceUtils;
import ui.sdc.SdcCommands;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.popup.HPopup;
import ui.utils.jide.wizard.HBannerPanel;
import ui.utils.jide.wizard.HCompletionWizardPage;
import ui.utils.jide.wizard.HWelcomeWizardPage;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.jide.wizard.HWizardPage;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.text.HTextArea;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.XdcEditorView;
import ui.views.constr.xdc.tasks.XdcTaskSupport;
import ui.views.message.cmd.MsgLongTask;
import ui.views.timing.NavigableTimingReportTab;
import ui.views.timing.TimingResultsView;
import ui.views.timing.clockinteraction.ClockInteractionView;
import ui.views.timing.histogram.EndpointSlackHistogramView;

/**
 * Listens for Tcl events so that closing the design or the project finishes the wizard. It also
 * listens to constraint-register tasks, so that each finished execution task saves constraints.
 * The remaining register callbacks are left empty.
 */
public class TimingConstraintsWizard extends HWizardDialog implements HTclEventListener, XdcTaskSupport.XdcTaskListener {
    private static final String TITLE = "Timing Constraints Wizard";
    private final PAFloorplan m_floorPlan;
    private final FloorplanTab m_floorplanTab;
    /**
     * Highest register id when the wizard opened; any id above it is treated as wizard-created.
     * For example, an opening id of 40 and a current highest id of 46 give six new ids before any
     * adjustment for invalid constraints.
     */
    private int m_highestConstrId;
    /**
     * Holds -1 until the first successful initData task records the register's invalid-constraint
     * count. While it is -1, getNumberOfConstraintsCreated skips its invalid-count compensation.
     * Cancel and Finish reset it to 0.
     */
    private int m_invalidConstrCount = -1;
    /**
     * Largest page-list index loaded so far, raised by loadWizardData through
     * setHighestPageReached. Skip to Finish asks for confirmation unless the current page is at
     * this index.
     */
    private int m_highestPageReached = 0;
    /**
     * Dirty flag of the design captured at construction. When it was false, Cancel clears the flag
     * again, so discarded wizard edits do not leave a clean design marked as needing a save.
     */
    private boolean m_needToSaveDesign;
    /**
     * True until the first initData task completes, so the constraint snapshot that Cancel
     * restores is taken once even if the Welcome page's Next runs again.
     */
    private boolean m_needToTakeSnapshot;
    /**
     * When null, onFinish neither hides the dialog nor commits the register, even if constraints
     * were created; it still commits the engine session.
     */
    private SrcFile m_targetXdc;
    /**
     * Name and result type of every timing report tab, histogram and clock interaction view that
     * was not stale when the wizard opened. freshenTimingReports clears the stale flag on these
     * again when the wizard ends without keeping constraints.
     */
    private ArrayList<Pair<String, TimingResults.Type>> m_freshReports;
    private WelcomePage m_welcomePage;
    /**
     * Kept so pages can find the Back button by name; assigned in createButtonPanel.
     */
    private ButtonPanel m_buttonPanel;
    private PrimaryClocksPage m_primaryClocksPage;
    private GeneratedClocksPage m_generatedClocksPage;
    private ForwardedClocksPage m_forwardedClocksPage;
    private ExternalFeedbackDelaysPage m_externalFeedbackDelaysPage;
    private InputsPage m_inputsPage;
    private OutputsPage m_outputsPage;
    private CombinationalPage m_combinationalPage;
    private PhysicallyExclusiveClockGroupsPage m_physicallyExclusiveClockGroupsPage;
    private LogicallyExclusiveClockGroupsNoInteractionPage m_logicallyExclusiveClockGroupsNoInteractionPage;
    private LogicallyExclusiveClockGroupsWithInteractionPage m_logicallyExclusiveClockGroupsWithInteractionPage;
    private ClockDomainCrossingsPage m_clockDomainCrossingsPage;
    /**
     * Summary page, the fixed target for Skip to Finish and for pages whose finish flag is set.
     */
    private CompletionPage m_completionPage;
    // Commands that reset the ASYNC_REG properties set by the Clock Domain Crossings page;
    // applied when going back from that page or on Cancel.
    private ArrayList<String> m_cdcPagePropertiesToUndo;

    /**
     * Null until the Welcome page's Next runs the init task, which creates it (endTask has a
     * fallback). getWizardData and all page loads dereference it without a null check, so they
     * need initialization first.
     */
    private WizardConstrRegister m_wizardConstrRegister;
    /**
     * Used both as the button caption and as the button's component name, which is how the button
     * is looked up and sent button events.
     */
    private static final String SKIP_TO_COMPLETION = "Skip to Finish >>";
    /**
     * Clocks already present in the design, refreshed on page loads, on Next and on Back. The I/O
     * and clock-group pages use their names to avoid re-creating those clocks when applying.
     */
    protected Vector<Object> m_existingClocks = null;

    /**
     * Each title is passed as the target of the More info link in that page's description, so
     * titles must stay in step with what the help handles.
     */
    public enum PageInfo {
        CLOCK_DOMAIN_CROSSINGS("Asynchronous Clock Domain Crossings"),
        COMBINATIONAL_CONSTRAINTS("Combinational Constraints"),
        EXTERNAL_FEEDBACK_DELAYS("External Feedback Delays"),
        FORWARDED_CLOCKS("Forwarded Clocks"),
        GENERATED_CLOCKS("Generated Clocks"),
        INPUT_CONSTRAINTS("Input Delays"),
        LOGICALLY_EXCLUSIVE_INTERACTION("Logically Exclusive Clock Groups with Interaction"),
        LOGICALLY_EXCLUSIVE_NO_INTERACTION("Logically Exclusive Clock Groups with No Interaction"),
        OUTPUT_CONSTRAINTS("Output Delays"),
        PHYSICALLY_EXCLUSIVE("Physically Exclusive Clock Groups"),
        PRIMARY_CLOCKS("Primary Clocks");

        private String m_title;

        PageInfo(String title) {
            m_title = title;
        }

        public String getTitle() {
            return m_title;
        }
    }

    /**
     * The baseline id and dirty flag are captured after the pages are initialized but before any
     * page applies constraints, so Cancel and the summary compare against the state at opening.
     * The report snapshot is taken last for the same reason.
     */
    public TimingConstraintsWizard(FloorplanTab floorplanTab, SrcFile targetXdc) {
        super(PAUtils.getActiveMainWindow(), TITLE);
        m_targetXdc = targetXdc;
        m_needToTakeSnapshot = true;
        m_floorplanTab = floorplanTab;
        m_floorPlan = floorplanTab.getFloorplan();
        m_cdcPagePropertiesToUndo = new ArrayList<>();

        setAutoProcessEnterEvent(false);
        // Sets the dialog modeless and marks the GUI busy; clearModalState in cleanup undoes both.
        setModalState();
        initPages();

        // Preferred content size is 940 by 800 before scaling.
        Dimension size = SwingUtils.scaleSize(940, 800);
        getContentPane().setPreferredSize(size);
        m_highestConstrId = m_floorPlan.getXdcConstrRegister().getHighestId();
        m_needToSaveDesign = m_floorPlan.getDesign().needToSaveDesign();
        // Must run after m_floorplanTab is set, because it reads the timing results view and
        // workspace views through it.
        snapshotTimingReports();
    }

    /**
     * Releases everything the wizard registered: its register task listener, the wizard register,
     * the shared wizard data, the GUI-busy flag and its Tcl listeners. Both onCancel and onFinish
     * call it before the superclass closes the dialog.
     */
    public void cleanup() {
        m_floorPlan.getXdcConstrRegister().removeTaskListener(this);
        if (m_wizardConstrRegister != null) {
            m_wizardConstrRegister.cleanup();
        }
        TimingConstraintsWizardData.deleteTimingWizard();
        clearModalState();
    }

    /**
     * The dialog is modeless, so the rest of the GUI is instead flagged busy, with this wizard as
     * the reason. Robot-running mode skips the flag.
     */
    protected void setModalState() {
        setModalityType(Dialog.ModalityType.MODELESS);
        if (!HSystem.isRobotRunningMode()) {
            HSystem.setGuiBusy(true, HSystem.ReasonGuiIsBusy.TIMING_CONSTRAINTS_WIZARD);
        }
    }

    /**
     * Clears the busy flag unconditionally, also in robot mode where it was never set. It also
     * detaches the wizard from the shared Tcl event broker, so later design or project close
     * events no longer reach handleTclEvent.
     */
    protected void clearModalState() {
        HSystem.setGuiBusy(false);
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        broker.removeAllListeners(this);
    }

    /**
     * Runs when Next is pressed on the Welcome page. A non-cancellable progress task creates the
     * wizard data and register and takes the snapshot. Only when the task ends with DONE does
     * endTask attach the register listener and move to Primary Clocks. After a failure the wizard
     * stays on the Welcome page, and the next attempt repeats only the steps still pending.
     */
    protected void initData() {
        LongTask initTask =
          new LongTask() {
              String m_title = TITLE;

              public String getTaskTitle() {
                  return m_title;
              }

              public String getTaskInitialMessage() {
                  return "Initializing " + m_title + "...";
              }

              public boolean canCancelTask() {
                  return false;
              }

              public void runTask()
                throws CommandFailedException {
                  // Binds the shared wizard data to this floorplan; cleanup deletes it again with
                  // deleteTimingWizard.
                  TimingConstraintsWizardData.createTimingWizard(m_floorPlan);
                  if (m_wizardConstrRegister == null) {
                      m_wizardConstrRegister = new WizardConstrRegister(m_floorPlan);
                  }

                  // The invalid count is captured only on the first run, so a repeated
                  // initialization does not move the baseline that the created-constraint count is
                  // compensated against.
                  if (m_invalidConstrCount < 0) {
                      m_invalidConstrCount = m_floorPlan.getXdcConstrRegister().getCurrentlyInvalidConstrCount();
                  }

                  // Takes the snapshot that onCancel later restores through
                  // XdcConstrRegister.restoreConstraints; m_needToTakeSnapshot keeps it to a
                  // single capture.
                  if (m_needToTakeSnapshot) {
                      m_wizardConstrRegister.takeConstrsSnapshot();
                  }
              }

              public void endTask(int state) {
                  if (state == TaskStatus.DONE) {
                      if (m_wizardConstrRegister == null) {
                          m_wizardConstrRegister = new WizardConstrRegister(m_floorPlan);
                      }

                      // Removing before adding keeps at most one registration of this wizard, even
                      // when initialization succeeds more than once.
                      m_floorPlan.getXdcConstrRegister().removeTaskListener(TimingConstraintsWizard.this);
                      m_floorPlan.getXdcConstrRegister().addTaskListener(TimingConstraintsWizard.this);
                      m_needToTakeSnapshot = false;

                      // The first constraint page's baseline is set to the wizard's opening id, so
                      // rolling back from Primary Clocks removes everything the wizard added.
                      m_primaryClocksPage.setHighestPageConstrId(m_highestConstrId);
                      setCurrentPage(m_primaryClocksPage);
                  }
              }

              public boolean isIndeterminate() {
                  return true;
              }

              public boolean showProgressBarImmediately() {
                  return true;
              }
          };

        // Owned by this dialog, with the cancel button disabled to match canCancelTask returning
        // false.
        ProgressDialog progressDlg = new ProgressDialog(this, initTask, true, false);
        progressDlg.disableCancelButton();
        progressDlg.startLongTask();
    }

    /**
     * The append order defines the page indexes that setHighestPageReached and
     * isHighestPageReached compare. The forward chain, however, comes from each page's setNextPage
     * call in setupWizardButtons, so both orders must be changed together.
     */
    protected void addPages(PageList model) {
        m_welcomePage = new WelcomePage();
        m_primaryClocksPage = new PrimaryClocksPage();
        m_generatedClocksPage = new GeneratedClocksPage();
        m_forwardedClocksPage = new ForwardedClocksPage();
        m_externalFeedbackDelaysPage = new ExternalFeedbackDelaysPage();
        m_inputsPage = new InputsPage();
        m_outputsPage = new OutputsPage();
        m_combinationalPage = new CombinationalPage();
        m_physicallyExclusiveClockGroupsPage = new PhysicallyExclusiveClockGroupsPage();
        m_logicallyExclusiveClockGroupsNoInteractionPage = new LogicallyExclusiveClockGroupsNoInteractionPage();
        m_logicallyExclusiveClockGroupsWithInteractionPage = new LogicallyExclusiveClockGroupsWithInteractionPage();
        m_clockDomainCrossingsPage = new ClockDomainCrossingsPage();
        m_completionPage = new CompletionPage();

        model.append(m_welcomePage);
        model.append(m_primaryClocksPage);
        model.append(m_generatedClocksPage);
        model.append(m_forwardedClocksPage);
        model.append(m_externalFeedbackDelaysPage);
        model.append(m_inputsPage);
        model.append(m_outputsPage);
        model.append(m_combinationalPage);
        model.append(m_physicallyExclusiveClockGroupsPage);
        model.append(m_logicallyExclusiveClockGroupsNoInteractionPage);
        model.append(m_logicallyExclusiveClockGroupsWithInteractionPage);
        model.append(m_clockDomainCrossingsPage);
        model.append(m_completionPage);
    }

    /**
     * Looks the page up by full title, so page titles must be unique for the index to be right.
     * The index only ever grows.
     */
    protected void setHighestPageReached(AbstractDialogPage page) {
        int pageIndex = getPageList().getPageIndexByFullTitle(page.getFullTitle());
        if (pageIndex > m_highestPageReached) {
            m_highestPageReached = pageIndex;
        }
    }

    /**
     * True only on the furthest page loaded so far; any earlier page, reached with Back, returns
     * false.
     */
    protected boolean isHighestPageReached(AbstractDialogPage page) {
        int pageIndex = getPageList().getPageIndexByFullTitle(page.getFullTitle());
        return pageIndex == m_highestPageReached;
    }

    /**
     * Adds the Skip to Finish button in the alternative slot. The Finish button is given the same
     * preferred size so the two buttons line up.
     */
    public ButtonPanel createButtonPanel() {
        m_buttonPanel = super.createButtonPanel();
        // Size constraint value 1 is passed to the JIDE ButtonPanel as is.
        m_buttonPanel.setSizeConstraint(1);

        JButton skipToFinish = createSkipToCompletionButton();
        m_buttonPanel.addButton(skipToFinish, "ALTERNATIVE");
        m_buttonPanel.getButtonByName("FINISH").setPreferredSize(skipToFinish.getPreferredSize());
        return m_buttonPanel;
    }

    /**
     * Builds the Skip to Finish button. The listener first guards against silently dropping later
     * pages, then either routes through the current page's Next path or jumps straight to the
     * summary.
     */
    protected JButton createSkipToCompletionButton() {
        String tip = "Go to the Constraints Summary page";
        JButton reference = new HButton(SKIP_TO_COMPLETION,
          PAResourceTtoZ.TimingConstraintsWizard_GOTO_CONSTRAINTS_SUMMARY_PAGE);
        reference.setName(SKIP_TO_COMPLETION);
        reference.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // From any page before the furthest one reached, the user must confirm, because
                // pages beyond this one will not be applied again. Any result other than 0, the OK
                // choice, aborts the skip.
                if (!isHighestPageReached(getCurrentPage())) {
                    String msg = " Skip to Finish will not apply constraints from skipped pages. OK to skip these pages?";
                    if (HOptionPane.showConfirmDialog(TimingConstraintsWizard.this, msg, TITLE, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE) != 0) {
                        return;
                    }
                }

                // On a constraint page the skip runs that page's normal Next with the finish flag
                // set. Its own selections are therefore still applied, and taskEndedGoNextPage
                // then goes to the summary instead of the next page. The Welcome page jumps to the
                // summary without initializing.
                if (getCurrentPage() instanceof AbstractConstraintsPage) {
                    AbstractConstraintsPage page = (AbstractConstraintsPage) getCurrentPage();
                    page.setFinish(true);
                    page.goNextPage();
                } else {
                    setCurrentPage(m_completionPage);
                }
            }
        });
        return reference;
    }

    public FloorplanTab getFloorplanTab() {
        return m_floorplanTab;
    }

    public WizardConstrRegister getWizardConstrRegister() {
        return m_wizardConstrRegister;
    }

    /**
     * Fetches the wizard data for the register's floorplan through the same factory initData uses.
     * It needs the register, so it only works after initialization.
     */
    public TimingConstraintsWizardData getWizardData() {
        return TimingConstraintsWizardData.createTimingWizard(m_wizardConstrRegister.getFloorplan());
    }

    /**
     * Clears path selections, path marks and path highlights, refreshes nets and paths, and hides
     * all paths. Cross-probed timing paths from the wizard do not stay in the floorplan after
     * Cancel or Finish.
     */
    private void removeCrossprobes() {
        m_floorPlan.getSelection().removeType(m_floorPlan, RDISelectableType.PATH);
        m_floorPlan.getSelection().unmarkType(m_floorPlan, RDISelectableType.PATH);
        m_floorPlan.getHighlight().removeType(this, RDISelectableType.PATH);
        m_floorPlan.updateNetsAndPaths();
        m_floorPlan.hideAllPaths();
    }

    /**
     * Counts constraints added since opening as the id growth, corrected for the change in invalid
     * constraints. Example: baseline 40, highest id now 46, 3 invalid at start and 1 now gives 6 -
     * (3 - 1) = 4. On the Welcome and Primary Clocks pages it returns 0 whatever the register
     * holds.
     */
    protected int getNumberOfConstraintsCreated() {
        XdcConstrRegister xdcRegister = m_floorPlan.getXdcConstrRegister();
        AbstractDialogPage currentPage = getCurrentPage();

        int count = 0;
        if (!(currentPage instanceof WelcomePage) && !(currentPage instanceof PrimaryClocksPage)) {
            int highestRegisterId = xdcRegister.getHighestId();
            count = highestRegisterId - m_highestConstrId;
            // The correction is skipped until initData has stored a real count; after Cancel or
            // Finish it compensates against 0.
            if (m_invalidConstrCount != -1) {
                // compensate for the change in the count of currently invalid constraints
                int highestRegisterInvalidConstrCount = xdcRegister.getCurrentlyInvalidConstrCount();
                count = count - (m_invalidConstrCount - highestRegisterInvalidConstrCount);
            }
        }
        return count;
    }

    /**
     * Asks before discarding created constraints; declining leaves the wizard open and unchanged.
     * After confirmation the register restores its snapshot. In every case the method then undoes
     * CDC property changes, clears cross-probes, restores the dirty flag, marks the remembered
     * reports fresh, cancels the engine session and cleans up.
     */
    protected void onCancel() {
        int count = getNumberOfConstraintsCreated();

        if (count > 0) {
            // Singular "constraint" for a count of 1, plural for larger counts; the number itself
            // is spelled out by wordifyNumber.
            String msg = "OK to discard " + Strings.wordifyNumber(count, false) + " constraint" +
              ((count > 1) ? "s" : "") + " created by " + TITLE + "?";

            if (HOptionPane.showConfirmDialog(this, msg, "Discard Timing Constraints", JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE) != 0) {
                return;
            }

            // The XDC editor view is unregistered while the register restores its snapshot and
            // reloaded from the restored register afterwards; either step is skipped when no
            // editor view is open.
            XdcEditorView xdcEditorView = m_floorplanTab.getWorkspace().getXdcEditorView();
            if (xdcEditorView != null) {
                xdcEditorView.unregister();
            }

            XdcConstrRegister xdcRegister = m_floorPlan.getXdcConstrRegister();
            xdcRegister.restoreConstraints();

            if (xdcEditorView != null) {
                xdcEditorView.reloadRegister(true);
            }

            // Later counts, if any, then compensate against zero invalid constraints.
            m_invalidConstrCount = 0;

        }

        // Runs even when no constraints were counted, because the ASYNC_REG property commands from
        // the CDC page are not constraints in the register. The list is empty unless that page has
        // built commands, and nothing runs if the register was never created.
        applyCmdStrings(m_cdcPagePropertiesToUndo);
        removeCrossprobes();
        // The flag is cleared only when the design was clean before the wizard opened; a design
        // that was already dirty stays dirty.
        if (!m_needToSaveDesign) {
            m_floorPlan.getDesign().clearNeedToSaveDesign();
        }

        freshenTimingReports();
        // The engine's wizard session is cancelled on Cancel, whereas onFinish commits it when ids
        // grew.
        timingi.StaMgr_cancelTCW(timingi.StaMgr_getGlobal(), m_floorPlan.getCPtr());

        cleanup();
        super.onCancel();
    }

    /**
     * Reports background progress through the superclass only while a long task is really running;
     * otherwise it reports none.
     */
    protected boolean checkBackgroundProgressBar() {
        if (HSystem.isLongTaskReallyRunning()) {
            return super.checkBackgroundProgressBar();
        }

        return false;
    }

    /**
     * Runs command strings through the wizard register with this wizard as the caller. A null
     * list, or a register not yet created, makes it return without doing anything, so Cancel
     * before initialization runs no commands here.
     */
    public void applyCmdStrings(ArrayList<String> cmds) {
        if (cmds == null) {
            return;
        }

        if (m_wizardConstrRegister != null) {
            m_wizardConstrRegister.execCmdStrs(cmds, false, this, false);
        }
    }

    /**
     * With no new ids, the engine session is cancelled and the remembered reports are marked
     * fresh, as on Cancel. Otherwise the session is committed and, if a target XDC file exists,
     * the dialog is hidden and the register commits its constraints. Cleanup then runs before the
     * report task starts.
     */
    public void onFinish() {
        removeCrossprobes();
        XdcConstrRegister xdcRegister = m_floorPlan.getXdcConstrRegister();

        // A raw id difference without the invalid-count correction used in
        // getNumberOfConstraintsCreated, so any id growth at all leads to a commit.
        int count = xdcRegister.getHighestId() - m_highestConstrId;
        if (count == 0) {
            freshenTimingReports();
            timingi.StaMgr_cancelTCW(timingi.StaMgr_getGlobal(), m_floorPlan.getCPtr());
        } else {
            timingi.StaMgr_commitTCW(timingi.StaMgr_getGlobal(), m_floorPlan.getCPtr());
            if (m_targetXdc != null) {
                setVisible(false);
                xdcRegister.commitConstraints();
            }
        }

        cleanup();
        // Starts the report task described in CreateReports. It reads the summary page's check
        // boxes, so those must have been created.
        runOnFinishActions();
        m_invalidConstrCount = 0;
        // The main window GUI is updated once the register is committed or cancelled, before the
        // dialog itself closes.
        m_floorplanTab.getMainWindow().updateGUI();
        super.onFinish();
    }

    /**
     * The progress dialog is owned by the main window rather than by this dialog, and its cancel
     * button is disabled to match the task.
     */
    protected void runOnFinishActions() {
        LongTask task = new CreateReports();
        ProgressDialog dlg = new ProgressDialog(m_floorplanTab.getMainWindow(), task, true, false);
        dlg.disableCancelButton();
        dlg.startLongTask();
    }

    protected MainWindow getMainWindow() {
        return PAUtils.getActiveMainWindow();
    }

    /**
     * Records each report view that is not stale at construction under its name and result type:
     * timing report tabs, endpoint slack histograms and clock interaction views. Views already
     * stale are not recorded and therefore stay stale after the wizard.
     */
    private void snapshotTimingReports() {
        m_freshReports = new ArrayList<Pair<String, TimingResults.Type>>();

        TimingResultsView timingResultsView = m_floorplanTab.getTimingResultsView();
        for (NavigableTimingReportTab reportTab : timingResultsView.getReportTabs()) {
            if (!reportTab.isStale()) {
                Pair<String, TimingResults.Type> report =
                  new Pair<String, TimingResults.Type>(reportTab.getName(), reportTab.getTimingResultType());
                m_freshReports.add(report);
            }
        }

        for (EndpointSlackHistogramView histogram : m_floorplanTab.getWorkspace().getHistogramViews()) {
            if (!histogram.isStale()) {
                Pair<String, TimingResults.Type> report =
                  new Pair<String, TimingResults.Type>(histogram.getResultName(),
                    TimingResults.Type.ENDPOINT_SLACK_HISTOGRAM_RESULTS);

                m_freshReports.add(report);
            }
        }

        for (ClockInteractionView cdcReport : m_floorplanTab.getWorkspace().getClockInteractionViews()) {
            if (!cdcReport.isStale()) {
                Pair<String, TimingResults.Type> report =
                  new Pair<String, TimingResults.Type>(cdcReport.getResultName(),
                    TimingResults.Type.CLOCK_INTERACTION_RESULTS);
                m_freshReports.add(report);
            }
        }
    }

    /**
     * Looks up each recorded view by name and clears its stale flag. Views closed in the meantime
     * return null and are skipped. Histogram and clock interaction entries are found in the
     * workspace, and every other type among the timing results tabs.
     */
    private void freshenTimingReports() {
        for (Pair<String, TimingResults.Type> report : m_freshReports) {
            TimingResults.Type reportType = report.getSecond();
            if (reportType == TimingResults.Type.ENDPOINT_SLACK_HISTOGRAM_RESULTS) {
                EndpointSlackHistogramView histogram =
                  m_floorplanTab.getWorkspace().getHistogramView(report.getFirst());

                if (histogram != null) {
                    histogram.setStale(false);
                }

                continue;
            }

            if (reportType == TimingResults.Type.CLOCK_INTERACTION_RESULTS) {
                ClockInteractionView cdcReport = m_floorplanTab.getWorkspace().getClockInteractionView(report.getFirst());
                if (cdcReport != null) {
                    cdcReport.setStale(false);
                }
            } else {
                TimingResultsView timingResultsView = m_floorplanTab.getTimingResultsView();
                NavigableTimingReportTab reportTab = timingResultsView.getReportTab(report.getFirst());
                if (reportTab != null) {
                    reportTab.setStale(false);
                }
            }
        }
    }

    /**
     * Same as the two-argument form with no exclusion list, so every selected clock is returned
     * once per name.
     */
    protected static ArrayList<SdcConstrI> getClockConstrs(ArrayList<SdcConstrI> constrIs) {
        return getClockConstrs(null, constrIs);
    }

    /**
     * Collects create_clock and create_generated_clock constraints, keeping the first per clock
     * name and skipping names in existingClockNames. GUI constraints not marked for creation are
     * dropped, while non-GUI ones pass. Example: selected clk_a, another clk_a and clk_b, with
     * clk_b already existing, yield only the first clk_a.
     */
    protected static ArrayList<SdcConstrI> getClockConstrs(ArrayList<String> existingClockNames, ArrayList<SdcConstrI> constrIs) {
        ArrayList<SdcConstrI> clockConstraints = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (SdcConstrI constrI : constrIs) {
            if (constrI.getXdcType().equals(XdcType.CREATE_CLOCK) || constrI.getXdcType().equals(XdcType.CREATE_GENERATED_CLOCK)) {
                // Remains null for clock constraints that are neither of the two recognized
                // classes, which are then left out.
                String clockName = null;
                if (constrI instanceof SdcGuiConstrBase) {
                    if (!((SdcGuiConstrBase) constrI).getCreate()) {
                        continue;
                    }
                }

                if (constrI instanceof SdcCreateClockConstr) {
                    clockName = ((SdcCreateClockConstr) constrI).getClockName();
                } else if (constrI instanceof SdcCreateGeneratedClockConstrI) {
                    clockName = ((SdcCreateGeneratedClockConstrI) constrI).getClockName();
                }

                if (clockName != null && !names.contains(clockName)) {
                    if (existingClockNames == null) {
                        names.add(clockName);
                        clockConstraints.add(constrI);
                    } else {
                        if (!existingClockNames.contains(clockName)) {
                            names.add(clockName);
                            clockConstraints.add(constrI);
                        }
                    }
                }
            }
        }
        return clockConstraints;
    }

    /**
     * Keeps the first set_multicycle_path constraint for each from-string plus to-string,
     * concatenated without a separator. Later ones with the same key are dropped. The create flag
     * is not checked, so unselected entries are kept as well.
     */
    protected static ArrayList<SdcConstrI> getMultiCyclePathConstrs(ArrayList<SdcConstrI> constrIs) {
        ArrayList<SdcConstrI> multiCycleConstraints = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();

        for (SdcConstrI constrI : constrIs) {
            if (constrI.getXdcType().equals(XdcType.SET_MULTICYCLE_PATH)) {
                if (constrI instanceof SdcSetMulticyclePathConstrI) {
                    String multiCyclePathName = ((SdcSetMulticyclePathConstrI) constrI).getFromAsString();
                    multiCyclePathName += ((SdcSetMulticyclePathConstrI) constrI).getToAsString();
                    if (!names.contains(multiCyclePathName)) {
                        names.add(multiCyclePathName);
                        multiCycleConstraints.add(constrI);
                    }
                }
            }
        }
        return multiCycleConstraints;
    }

    /**
     * Closing the design or the project runs onFinish, which keeps rather than discards any new
     * constraints. All other event types are ignored.
     */
    public void handleTclEvent(HTclEvent event) {
        if (event.getType() == RDITclEventType.DESIGN_CLOSE) {
            onFinish();
        } else if (event.getType() == RDITclEventType.PROJECT_CLOSE) {
            onFinish();
        }
    }

    /**
     * Re-executes every currently invalid constraint command when the parameter enables it and
     * invalid constraints exist, and returns whether it did. Only pages whose canReapplyInvalid
     * returns true call it, after their apply task ends.
     */
    private boolean checkReapplyInvalidConstraints() {
        if (ParamMgr.isTCWReapplyInvalid() && m_floorPlan.getXdcConstrRegister().haveInvalidConstrs()) {
            m_floorPlan.getXdcConstrRegister().execAllInvalidCommands(this, false, false);
            return true;
        }
        return false;
    }

    /**
     * Null whenever getBasePanel is null, that is, on the Welcome and summary pages.
     */
    public WizardViewerListPanel getPreviewPanel() {
        ConstraintsBasePanel basePanel = getBasePanel();
        return basePanel != null ? basePanel.getPreviewPanel() : null;
    }

    /**
     * Returns the current constraint page's panel; non-constraint pages return null, and so does a
     * constraint page whose content has not been built yet.
     */
    public ConstraintsBasePanel getBasePanel() {
        AbstractDialogPage currentPage = getCurrentPage();

        if (!(currentPage instanceof AbstractConstraintsPage)) {
            return null;
        }

        return ((AbstractConstraintsPage) currentPage).getBasePanel();
    }

    /**
     * Delegates to the wizard pane, so the answer is whatever the current page set with
     * setNextPage.
     */
    public AbstractDialogPage getNextPage() {
        return _wizardDialogPane.getNextPage();
    }

    /**
     * Each pack wires the banner's hyperlinks to the help action.
     */
    public void pack() {
        super.pack();
        addBannerHyperLinkListener();
    }

    /**
     * Only link activations open help; hover enter and exit events are ignored. A banner that is
     * not an HBannerPanel gets no listener.
     */
    public void addBannerHyperLinkListener() {
        JComponent panel = getBannerPanel();
        if (panel instanceof HBannerPanel) {
            ((HBannerPanel) panel).addHyperLinkListener(new HyperlinkListener() {
                public void hyperlinkUpdate(HyperlinkEvent e) {
                    HyperlinkEvent.EventType type = e.getEventType();
                    if (type == HyperlinkEvent.EventType.ACTIVATED) {
                        showHelp();
                    }
                }
            });
        }
    }

    public Vector<Object> getExistingClocks() {
        return m_existingClocks;
    }

    /**
     * Turns the cached existing clocks into hierarchical names in the current netlist. Entries
     * that are not SdcObjectStr are ignored, and a null cache gives an empty list, which excludes
     * nothing.
     */
    protected ArrayList<String> getExistingClockNames() {
        Vector<Object> existingClocks = getExistingClocks();
        ArrayList<String> existingClockNames = new ArrayList<>();
        if ((existingClocks != null)) {
            for (Object object : existingClocks) {
                if (object instanceof SdcObjectStr) {
                    String hierName = ((SdcObjectStr) object).getHierName(m_floorplanTab.getNetlist());
                    existingClockNames.add(hierName);
                }
            }
        }
        return existingClockNames;
    }

    /**
     * Validation results are not used by the wizard.
     */
    @Override
    public void validationTaskFinished() {
    }

    @Override
    public void validationTaskFailed(SdcConstrI firstErrorConstr) {
    }

    /**
     * This is skipped for checkpoint projects. Otherwise the constraints are saved and then the
     * dirty flag is cleared, with event-queue monitoring paused during the save and turned back on
     * in finally; a failed save leaves the design marked as needing a save.
     */
    @Override
    public void executionTaskFinished(boolean commandIssued, boolean taskInvokedFromXdcEditor) {
        if (m_floorPlan.getProject().isCheckpoint()) {
            return;
        }
        try {
            HEventQueueMonitor.setStopMonitoring(true);
            SdcCommands.executeCommandWithoutEcho("save_constraints -force");
            m_floorPlan.getDesign().clearNeedToSaveDesign();
        } catch (CommandFailedException e) {
        } finally {
            HEventQueueMonitor.setStopMonitoring(false);
        }
    }

    /**
     * Failed executions and invalid-command runs are ignored here; page-level failures arrive
     * through the command-string task callbacks.
     */
    @Override
    public void executionTaskFailed(SdcConstrI firstErrorConstr, boolean taskInvokedFromXdcEditor) {
    }

    @Override
    public void executeInvalidTaskFinished(boolean commandIssued) {
    }

    /**
     * Introduction page listing the wizard's steps. Its Next starts initData instead of changing
     * page directly.
     */
    private class WelcomePage extends HWelcomeWizardPage {
        private static final String DESCRIPTION = "The Timing Constraints Wizard guides you through creating timing constraints per Acme " +
          "design methodology. It analyzes your design for missing timing constraints and makes recommendations." +
          " You need to review and understand all of the recommendations to ensure they are appropriate for your design.";

        public WelcomePage() {
            super("Identify and Recommend Missing Timing Constraints", DESCRIPTION);
        }

        public void cleanup() {
        }

        protected void initContentPane() {
            super.initContentPane();

            // Half the usual vertical spacing above and below each row; headings go in column 0
            // and indented entries in column 1, with gridy advancing per row.
            GridPanel listContent = new GridPanel(false, new Insets(SwingUtils.LAYOUT_VERTICAL_SPACING / 2, 0,
              SwingUtils.LAYOUT_VERTICAL_SPACING / 2, 0));
            listContent.setOpaque(false);
            int gridy = 0;
            listContent.createLabel(0, gridy++, "<html><b>Clocks:</b></html>", true);
            // Horizontal gap placed in column 0 on the row after the Clocks heading.
            listContent.addHorizontalGap(0, gridy, false);

            ImageIcon icon = HIcon.REFERENCED_SOURCE_MINI.get10Icon();

            listContent.createLabel(1, gridy++, "Primary Clocks", icon, true);

            listContent.createLabel(1, gridy++, "Generated Clocks", icon, true);

            listContent.createLabel(1, gridy++, "Forwarded Clocks", icon, true);

            listContent.createLabel(1, gridy++, "External Feedback Delays", icon, true);

            listContent.createLabel(0, gridy++, "<html><b>Input and Output Ports:</b></html>", true);

            listContent.createLabel(1, gridy++, "Input Delays", icon, true);

            listContent.createLabel(1, gridy++, "Output Delays", icon, true);

            listContent.createLabel(1, gridy++, "Combinational Delays", icon, true);

            listContent.createLabel(0, gridy++, "<html><b>Clock Domain Crossings:</b></html>", true);

            listContent.createLabel(1, gridy++, "Physically Exclusive Clock Groups", icon, true);

            listContent.createLabel(1, gridy++, "Logically Exclusive Clock Groups with No Interaction", icon, true);

            listContent.createLabel(1, gridy++, "Logically Exclusive Clock Groups with Interaction", icon, true);

            listContent.createLabel(1, gridy, "Asynchronous Clock Domain Crossings", icon, true);
            addComponent(listContent);

            String txt = "Clicking 'Next' on a page applies the constraints to the design in memory, so that " +
              "missing constraints on subsequent pages can be identified. " +
              "Each page may require considerable runtime to discover missing constraints.";
            addText(txt);

            txt = "The Clock Networks report is available on every page to help you review the constraints. Schematics and timing path reports are" +
              " available on the Asynchronous Clock Domain Crossings page.";
            addText(txt);

            txt = "To leave the Wizard and automatically save the new constraints to the target XDC file, click Finish. To discard the new constraints click Cancel.";
            addText(txt);
        }

        /**
         * Sends the same button-event codes used elsewhere for Back, Finish and Skip to Finish,
         * then replaces the Next action. The page switch happens only in initData's endTask, once
         * initialization succeeds.
         */
        public void setupWizardButtons() {
            super.setupWizardButtons();
            fireButtonEvent(3302, "BACK");
            fireButtonEvent(3300, "BACK");
            fireButtonEvent(3302, "FINISH");
            fireButtonEvent(3300, "FINISH");

            fireButtonEvent(3301, SKIP_TO_COMPLETION);
            fireButtonEvent(3299, SKIP_TO_COMPLETION);

            fireButtonEvent(3307, "NEXT");
            TimingConstraintsWizard.this.setNextAction(new AbstractAction("Next") {
                public void actionPerformed(ActionEvent e) {
                    TimingConstraintsWizard.this.initData();
                }
            });

            String tip = "Continue to the Create Clocks page";
            TimingConstraintsWizard.this.getNextButton().
              setToolTipText(PAResourceTtoZ.TimingConstraintsWizard_CONTINUE_TO_CREATE_CLOCKS_PAGE.getDescription());
        }
    }

    /**
     * Page for primary clocks and input jitter; create_clock is listed first, so getXdcType
     * returns it.
     */
    private class PrimaryClocksPage extends AbstractConstraintsPage {
        public static final String TITLE = "Primary Clocks";
        private PrimaryClocksPanel m_primaryClocksPanel;
        private static final String DESCRIPTION = "Primary clocks usually enter the design though input ports. Specify the period and optionally " +
          "a name and waveform (rising and falling edge times) to describe the duty cycle if not 50%.";

        public PrimaryClocksPage() {
            super(TITLE, DESCRIPTION);
            m_xdcTypes.add(XdcType.CREATE_CLOCK);
            m_xdcTypes.add(XdcType.SET_INPUT_JITTER);
        }

        public WizardConstrRegister.DataType getWizardDataType() {
            return WizardConstrRegister.DataType.PRIMARY_CLOCKS;
        }

        /**
         * Loads primary-clock data and refreshes the existing clocks before building the panel
         * from the register, then adds any warnings to the new panel.
         */
        public JComponent createWizardContent() {
            loadWizardData(getWizardDataType(), false, true);
            GridPanel panel = new GridPanel(false, CONTENT_INSETS);
            m_primaryClocksPanel =
              new PrimaryClocksPanel(TimingConstraintsWizard.this, this, getXdcType(),
                m_floorplanTab);
            panel.add(m_primaryClocksPanel);
            showWarnings();
            return panel;
        }

        /**
         * Joins up to three messages with two spaces: downstream clocks, unrecommended primary
         * clocks and black-box clocks. When none apply, the warning panel is left untouched.
         */
        protected void showWarnings() {
            String warningMessage = "";
            if (m_wizardConstrRegister.hasDownstreamClocks()) {
                warningMessage += m_wizardConstrRegister.getDownstreamClocksMessage();
            }

            if (m_wizardConstrRegister.isMissingPrimaryClocks()) {
                if (!warningMessage.isEmpty()) {
                    warningMessage += "  ";
                }
                warningMessage += m_wizardConstrRegister.getUnrecommendedPrimaryClocksMessage();
            }

            if (m_wizardConstrRegister.hasBlackBoxClocks()) {
                if (!warningMessage.isEmpty()) {
                    warningMessage += "  ";
                }
                warningMessage += m_wizardConstrRegister.getBlackBoxClocksMessage();
            }

            if (!warningMessage.isEmpty()) {
                m_primaryClocksPanel.setWarningPanelText(warningMessage);
                m_primaryClocksPanel.setWarningPanelVisible(!warningMessage.isEmpty());
            }
        }

        /**
         * The base reload runs first so the panel is refreshed from newly loaded register data.
         */
        protected void updateWizardContent() {
            super.updateWizardContent();
            m_primaryClocksPanel.updateConstraintsPanel(getWizardConstrRegister());
        }

        /**
         * The forward chain is fixed here rather than taken from the page list order, so it must
         * match the appends in addPages.
         */
        public void setupWizardButtons() {
            super.setupWizardButtons();

            String tip = "Continue to the Generated Clocks page";
            TimingConstraintsWizard.this.getNextButton().
              setToolTipText(PAResourceTtoZ.TimingConstraintsWizard_CONTINUE_TO_GENERATED_CLOCKS_PAGE.getDescription());

            tip = "Return to the Welcome page";
            TimingConstraintsWizard.this.getBackButton().
              setToolTipText(PAResourceTtoZ.TimingConstraintsWizard_RETURN_TO_WELCOME_PAGE.getDescription());

            setNextPage(m_generatedClocksPage);
        }

        /**
         * Passes when the panel does not exist yet, so buttons can be set up before content is
         * built.
         */
        public boolean checkAll(boolean silent) {
            if (m_primaryClocksPanel != null) {
                return m_primaryClocksPanel.checkAll(silent);
            }

            return true;
        }

        /**
         * After this page's apply task ends, invalid constraints may be re-executed, subject to
         * the parameter in checkReapplyInvalidConstraints.
         */
        protected boolean canReapplyInvalid() {
            return true;
        }

        /**
         * Replaces the type filter with all raw register constraints. saveConstraintValues then
         * picks out the MetaCreatePrimaryClockConstr rows itself.
         */
        protected ArrayList<SdcConstrI> getConstrs() {
            WizardConstrRegister wizardData = getWizardConstrRegister();
            return wizardData.getRawConstrs();
        }

        /**
         * Writes each primary-clock row back to its engine object. Selection and name are written,
         * with the updated flag set, only when they differ from the stored values; otherwise the
         * flag is cleared. Period, rise, fall and jitter are always written, with -1 for an empty
         * field.
         */
        protected void saveConstraintValues(ArrayList<SdcConstrI> constraints) {
            TimingConstraintsWizardData wizardData = getWizardData();
            boolean hasChanged = false;
            for (SdcConstrI constrI : constraints) {
                if (constrI instanceof MetaCreatePrimaryClockConstr) {
                    long tcwObject = ((MetaCreatePrimaryClockConstr) constrI).getTCWEngineObject();
                    if (hasConstraintChanged(wizardData, (MetaCreatePrimaryClockConstr) constrI)) {
                        hasChanged = true;
                        wizardData.setClockSelected(tcwObject, ((MetaCreatePrimaryClockConstr) constrI).getCreate());
                        wizardData.setClockUpdated(tcwObject, true);
                        wizardData.setClockName(tcwObject, ((MetaCreatePrimaryClockConstr) constrI).getClockName());
                    } else {
                        wizardData.setClockUpdated(tcwObject, false);
                    }
                    wizardData.setPeriod(tcwObject, (((MetaCreatePrimaryClockConstr) constrI).getPeriod() == null ? -1f : ((MetaCreatePrimaryClockConstr) constrI).getPeriod()));
                    wizardData.setRiseTime(tcwObject, (((MetaCreatePrimaryClockConstr) constrI).getRiseAt() == null ? -1f : ((MetaCreatePrimaryClockConstr) constrI).getRiseAt()));
                    wizardData.setFallTime(tcwObject, (((MetaCreatePrimaryClockConstr) constrI).getFallAt() == null ? -1f : ((MetaCreatePrimaryClockConstr) constrI).getFallAt()));
                    wizardData.setJitter(tcwObject, (((MetaCreatePrimaryClockConstr) constrI).getJitter() == null ? -1.0 : ((MetaCreatePrimaryClockConstr) constrI).getJitter()));
                }
            }
            // A single changed row marks the whole primary-clock set as updated in the register.
            if (hasChanged) {
                getWizardConstrRegister().setPrimaryClocksUpdated();
            }
        }

        /**
         * A row counts as changed when its create flag or its clock name differs from what the
         * wizard data stores for the same engine object.
         */
        private boolean hasConstraintChanged(TimingConstraintsWizardData wizardData,
                                             MetaCreatePrimaryClockConstr clockConstr) {
            long tcwObject = clockConstr.getTCWEngineObject();
            return clockConstr.getCreate() != wizardData.isClockSelected(tcwObject) ||
              !clockConstr.getClockName().equals(wizardData.getClockName(tcwObject));
        }

        protected boolean isEditing() {
            return ((m_primaryClocksPanel != null) && m_primaryClocksPanel.isEditing());
        }

        public ConstraintsBasePanel getBasePanel() {
            return m_primaryClocksPanel;
        }

        public PageInfo getPageInfo() {
            return PageInfo.PRIMARY_CLOCKS;
        }
    }

    /**
     * Page for generated clocks on user logic. It uses create_generated_clock and, like Primary
     * Clocks, may reapply invalid constraints.
     */
    private class GeneratedClocksPage extends AbstractConstraintsPage {
        private GeneratedClocksPanel m_generatedClocksPanel;
        private static final String TITLE = "Generated Clocks";
        private static final String DESCRIPTION = "Generated clocks are derived from master clocks. Vivado automatically derives generated clocks for all Clock Modifying"
          + " Blocks such as MMCM/PLL, clock buffers and UltraScale GTs."
          + " The Wizard identifies missing generated clocks on user logic only.";

        public GeneratedClocksPage() {
            super(TITLE, DESCRIPTION);
            m_xdcTypes.add(XdcType.CREATE_GENERATED_CLOCK);
        }

        public WizardConstrRegister.DataType getWizardDataType() {
            return WizardConstrRegister.DataType.GENERATED_CLOCKS;
        }

        /**
         * Loads generated-clock data and refreshes existing clocks, then builds the panel and adds
         * warnings.
         */
        public JComponent createWizardContent() {
            loadWizardData(getWizardDataType(), false, true);
            GridPanel panel = new GridPanel(false, CONTENT_INSETS);
            m_generatedClocksPanel = new GeneratedClocksPanel(TimingConstraintsWizard.this, this,
              getXdcType(), m_floorplanTab);
            panel.add(m_generatedClocksPanel);
            showWarnings();
            return panel;
        }

        /**
         * Only the missing-primary-clocks message applies here; with no message the warning panel
         * is left untouched.
         */
        protected void showWarnings() {
            String warningMessage = "";

            if (m_wizardConstrRegister.isMissingPrimaryClocks()) {
                warningMessage += m_wizardConstrRegister.getUnrecommendedPrimaryClocksMessage();
            }

            if (!warningMessage.isEmpty()) {
                m_generatedClocksPanel.setWarningPanelText(warningMessage);
                m_generatedClocksPanel.setWarningPanelVisible(!warningMessage.isEmpty());
            }
        }

        protected void updateWizardContent() {
            super.updateWizardContent();
            m_generatedClocksPanel.updateConstraintsPanel(getWizardConstrRegister());
        }

        public void setupWizardButtons() {
            super.setupWizardButtons();

            String tip = "Continue to the Forwarded Clocks page";
            TimingConstraintsWizard.this.getNextButton().
              setToolTipText(PAResourceTtoZ.TimingConstraintsWizard_CONTINUE_TO_FORWARDED_CLOCKS_PAGE.getDescription());

            tip = "Return to the Primary Clocks page";
            TimingConstraintsWizard.this.getBackButton().
              setToolTipText(PAResourceTtoZ.TimingConstraintsWizard_RETURN_TO_PRIMARY_CLOCKS_PAGE.getDescription());

            setNextPage(m_forwardedClocksPage);
        }

        public boolean checkAll(boolean silent) {
            if (m_generatedClocksPanel != null) {
                return m_generatedClocksPanel.checkAll(silent);
            }

            return true;
        }

        protected boolean canReapplyInvalid() {
            return true;
        }

        /**
         * Receives only create_generated_clock constraints from the inherited type filter. Name
         * and selection are written with the updated flag only when changed, the divide factor is
         * always written (-1 when empty), and any change marks generated clocks updated.
         */
        protected void saveConstraintValues(ArrayList<SdcConstrI> constraints) {
            TimingConstraintsWizardData wizardData = getWizardData();
            boolean hasChanged = false;
            for (SdcConstrI constrI : constraints) {
                if (constrI instanceof SdcCreateGeneratedClockConstr) {
                    long tcwObject = ((SdcCreateGeneratedClockConstr) constrI).getTCWEngineObject();
                    if (hasConstraintChanged(wizardData, (SdcCreateGeneratedClockConstr) constrI)) {
                        hasChanged = true;
                        wizardData.setClockName(tcwObject, ((SdcCreateGeneratedClockConstr) constrI).getClockName());
                        wizardData.setClockSelected(tcwObject, ((SdcCreateGeneratedClockConstr) constrI).getCreate());
                        wizardData.setClockUpdated(tcwObject, true);
                    } else {
                        wizardData.setClockUpdated(tcwObject, false);
                    }
                    wizardData.setDivide(tcwObject, (((SdcCreateGeneratedClockConstr) constrI).getDivideFactor() == null ? -1 : ((SdcCreateGeneratedClockConstr) constrI).getDivideFactor()));
                }
            }
            if (hasChanged) {
                getWizardConstrRegister().setGeneratedClocksUpdated();
            }
        }

        private boolean hasConstraintChanged(TimingConstraintsWizardData wizardData,
                                             SdcCreateGeneratedClockConstr clockConstr) {
            long tcwObject = clockConstr.getTCWEngineObject();
            return clockConstr.getCreate() != wizardData.isClockSelected(tcwObject) ||
              !clockConstr.getClockName().equals(wizardData.getClockName(tcwObject));
        }

        protected boolean isEditing() {
            return ((m_generatedClocksPanel != null) && m_generatedClocksPanel.isEditing());
        }

        public ConstraintsBasePanel getBasePanel() {
            return m_generatedClocksPanel;
        }

        public PageInfo getPageInfo() {
            return PageInfo.GENERATED_CLOCKS;
        }
    }

    /**
     * Page for forwarded clocks, which shares create_generated_clock with the previous page. It
     * does not reapply invalid constraints and shows no warnings.
     */
    private class ForwardedClocksPage extends AbstractConstraintsPage {
        public static final String TITLE = "Forwarded Clocks";
        public static final String DESCRIPTION = "Forwarded clocks are generated clocks defined on output ports that replicate internal clocks. " +
          "A forwarded clock is usually a time reference for other output ports to form a source synchronous interface.";
        private ForwardedClocksPanel m_forwardedClockPanel;

        public ForwardedClocksPage() {
            super(TITLE, DESCRIPTION);
            m_xdcTypes.add(XdcType.CREATE_GENERATED_CLOCK);
        }

        public WizardConstrRegister.DataType getWizardDataType() {
            return WizardConstrRegister.DataType.FORWARDED_CLOCKS;
        }

        public JComponent createWizardContent() {
            loadWizardData(getWizardDataType(), false, true);
            GridPanel panel = new GridPanel(false, CONTENT_INSETS);
            m_forwardedClockPanel =
              new ForwardedClocksPanel(TimingConstraintsWizard.this, this, getXdcType(),
                m_floorplanTab);
            panel.add(m_forwardedClockPanel);
            return panel;
        }

        protected void updateWizardContent() {
            super.updateWizardContent();
            m_forwardedClockPanel.updateConstraintsPanel(getWizardConstrRegister());
        }

        public void setupWizardButtons() {
            super.setupWizardButtons();

            String tip = "Continue to the External Feedback Delays page";
            TimingConstraintsWizard.this.getNextButton().
              setToolTipText(PAResourceTtoZ.TimingConstraintsWizard_CONTINUE_TO_EXTERNAL_FEEDBACK_DELAYS.getDescription());

            tip = "Return to the Generated Clocks page";
            TimingConstraintsWizard.this.getBackButton().
              setToolTipText(PAResourceTtoZ.TimingConstraintsWizard_RETURN_TO_GENERATED_CLOCKS_PAGE.getDescription());
            setNextPage(m_externalFeedbackDelaysPage);
        }

        public boolean checkAll(boolean silent) {
            if (m_forwardedClockPanel != null) {
                return m_forwardedClockPanel.checkAll(silent);
            }

            return true;
        }

        /**
         * Same change tracking as the generated-clock page, but writes the invert setting instead
         * of a divide factor, and marks forwarded clocks updated.
         */
        protected void saveConstraintValues(ArrayList<SdcConstrI> constraints) {
            TimingConstraintsWizardData wizardData = getWizardData();
            boolean hasChanged = false;
            for (SdcConstrI constrI : constraints) {
                if (constrI instanceof SdcCreateGeneratedClockConstr) {
                    long tcwObject = ((SdcCreateGeneratedClockConstr) constrI).getTCWEngineObject();
                    if (hasConstraintChanged(wizardData, (SdcCreateGeneratedClockConstr) constrI)) {
                        hasChanged = true;
                        wizardData.setClockSelected(tcwObject, ((SdcCreateGeneratedClockConstr) constrI).getCreate());
                        wizardData.setClockUpdated(tcwObject, true);
                        wizardData.setClockName(tcwObject, ((SdcCreateGeneratedClockConstr) constrI).getClockName());
                    } else {
                        wizardData.setClockUpdated(tcwObject, false);
                    }
                    wizardData.setInvert(tcwObject, ((SdcCreateGeneratedClockConstr) constrI).isInvert());
                }
            }
            if (hasChanged) {
                getWizardConstrRegister().setForwardedClocksUpdated();
            }
        }

        private boolean hasConstraintChanged(TimingConstraintsWizardData wizardData,
                                             SdcCreateGeneratedClockConstr clockConstr) {
            long tcwObject = clockConstr.getTCWEngineObject();
            return clockConstr.getCreate() != wizardData.isClockSelected(tcwObject) ||
              !clockConstr.getClockName().equals(wizardData.getClockName(tcwObject));
        }

        protected boolean isEditing() {
            return ((m_forwardedClockPanel != null) && m_forwardedClockPanel.isEditing());
        }

        public ConstraintsBasePanel getBasePanel() {
            return m_forwardedClockPanel;
        }

        public PageInfo getPageInfo() {
            return PageInfo.FORWARDED_CLOCKS;
        }
    }

    /**
     * Page for external feedback delays (set_external_delay). Unlike the clock and I/O pages, it
     * loads without refreshing the existing clocks.
     */
    private class ExternalFeedbackDelaysPage extends AbstractConstraintsPage {
        public static final String TITLE = "External Feedback Delays";
        private static final String DESCRIPTION = "External feedback delays are the board delays between pairs of FPGA input and output ports " +
          "which are used in MMCM or PLL feedback loops. Both min and max delay values must be specified.";
        private ExternalFeedbackDelayPanel m_externalFeedbackDelayPanel;

        public ExternalFeedbackDelaysPage() {
            super(TITLE, DESCRIPTION);
            m_xdcTypes.add(XdcType.SET_EXTERNAL_DELAY);
        }

        public WizardConstrRegister.DataType getWizardDataType() {
            return WizardConstrRegister.DataType.EXTERNAL_DELAYS;
        }

        public JComponent createWizardContent() {
            loadWizardData(getWizardDataType(), false);
            GridPanel panel = new GridPanel(false, CONTENT_INSETS);
            panel.add(m_externalFeedbackDelayPanel =
              new ExternalFeedbackDelayPanel(TimingConstraintsWizard.this, this, getXdcType(),
                m_floorplanTab));

            showWarnings();
            return panel;
        }

        /**
         * Shows the multiple-external-delays message when the register reports one; otherwise the
         * warning panel is left untouched.
         */
        protected void showWarnings() {
            String warningMessage = "";
            if (m_wizardConstrRegister.hasMultipleExternalDelays()) {
                warningMessage = m_wizardConstrRegister.getMultipleExternalDelaysMessage();
            }

            if (!warningMessage.isEmpty()) {
                m_externalFeedbackDelayPanel.setWarningPanelText(warningMessage);
                m_externalFeedbackDelayPanel.setWarningPanelVisible(!warningMessage.isEmpty());
            }
        }

        protected void updateWizardContent() {
            super.updateWizardContent();
            m_externalFeedbackDelayPanel.updateConstraintsPanel(getWizardConstrRegister());
        }

        public void setupWizardButtons() {
            super.setupWizardButtons();

            String tip = "Continue to the Input Delays page";
            TimingConstraintsWizard.this.getNextButton().
              setToolTipText(PAResourceTtoZ.TimingConstraintsWizard_CONTINUE_TO_INPUT_DELAYS_PAGE.getDescription());

            tip = "Return to the Forwarded Clocks page";
            TimingConstraintsWizard.this.getBackButton().
              setToolTipText(PAResourceTtoZ.TimingConstraintsWizard_RETURN_TO_FORWARDED_CLOCKS_PAGE.getDescription());

            setNextPage(m_inputsPage);
        }

        public boolean checkAll(boolean silent) {
            if (m_externalFeedbackDelayPanel != null) {
                return m_externalFeedbackDelayPanel.checkAll(silent);
            }

            return true;
        }

        /**
         * All raw constraints are passed, so the MetaSetExternalDelayConstr rows are found
         * regardless of their type.
         */
        protected ArrayList<SdcConstrI> getConstrs() {
            WizardConstrRegister wizardData = getWizardConstrRegister();
            return wizardData.getRawConstrs();
        }

        /**
         * Every row is written as selected or not and marked updated, without change tracking. Min
         * and max values are written only for the sides the row's MinMax covers: MIN writes min,
         * MAX writes max, BOTH writes both, and a null MinMax writes neither. Empty values become
         * -1.
         */
        protected void saveConstraintValues(ArrayList<SdcConstrI> constraints) {
            TimingConstraintsWizardData wizardData = getWizardData();
            for (SdcConstrI constrI : constraints) {
                if (constrI instanceof MetaSetExternalDelayConstr) {
                    MetaSetExternalDelayConstr constraint = (MetaSetExternalDelayConstr) constrI;
                    long tcwObject = constraint.getTCWEngineObject();
                    int index = constraint.getTCWEngineObjectIndex();
                    wizardData.setExternalDelaySelected(tcwObject, index, constraint.getCreate());
                    wizardData.setExternalDelaysUpdated(tcwObject, true);
                    MinMax minMax = ((MetaSetExternalDelayConstr) constrI).getDelayMinMax();
                    if (minMax != null) {
                        if (minMax.equals(MinMax.MIN) || minMax.equals(MinMax.BOTH)) {
                            wizardData.setExternalDelayMinValue(tcwObject, index, (constraint.getMinDelay() == null ? -1f : constraint.getMinDelay().floatValue()));
                        }

                        if (minMax.equals(MinMax.MAX) || minMax.equals(MinMax.BOTH)) {
                            wizardData.setExternalDelayMaxValue(tcwObject, index, (constraint.getMaxDelay() == null ? -1f : constraint.getMaxDelay().floatValue()));
                        }
                    }
                }
            }
        }

        protected boolean isEditing() {
            return ((m_externalFeedbackDelayPanel != null) && m_externalFeedbackDelayPanel.isEditing());
        }

        public ConstraintsBasePanel getBasePanel() {
            return m_externalFeedbackDelayPanel;
        }

        public PageInfo getPageInfo() {
            return PageInfo.EXTERNAL_FEEDBACK_DELAYS;
        }
    }

    /**
     * Page for input delays. Next is overridden so that clocks and multicycle paths referenced by
     * the selected delays are applied together with them.
     */
    private class InputsPage extends AbstractConstraintsPage {
        private InputConstraintsPanel m_inputConstraintsPanel;
        public static final String TITLE = "Input Delays";
        private static final String DESCRIPTION =
          "Input delays describe relative phase between reference clocks (usually board clocks) and input signals at the FPGA boundary. " +
            "Inaccurate input delay values can make timing fail and affect implementation quality of results.";

        public InputsPage() {
            super(TITLE, DESCRIPTION);
            m_xdcTypes.add(XdcType.SET_INPUT_DELAY);
        }

        public WizardConstrRegister.DataType getWizardDataType() {
            return WizardConstrRegister.DataType.INPUT_DELAYS;
        }

        /**
         * Selected GUI constraints whose type is this page's main type, set_input_delay; non-GUI
         * constraints are dropped.
         */
        protected ArrayList<SdcConstrI> getIOConstrs(ArrayList<SdcConstrI> constrIs) {
            ArrayList<SdcConstrI> checkedConstraints = new ArrayList<>();
            for (SdcConstrI constrI : constrIs) {
                if (constrI.getXdcType().equals(getXdcType())) {
                    if (constrI instanceof SdcGuiConstrBase) {
                        if (((SdcGuiConstrBase) constrI).getCreate()) {
                            checkedConstraints.add(constrI);
                        }
                    }
                }
            }
            return checkedConstraints;
        }

        /**
         * Saves the values first; if no I/O constraint is selected it advances without running
         * commands. Otherwise, when checks pass, it applies new clocks not already in the design,
         * then deduplicated multicycle paths, then the selected delays, in that order. The remove
         * flag lets a cancelled apply roll back this page's additions, and failed checks clear the
         * finish flag so Skip to Finish stops here.
         */
        protected void onNext() {
            if (cannotDoNext()) {
                return;
            }

            saveConstraintValues(getConstrs());
            WizardConstrRegister wizardData = getWizardConstrRegister();
            ArrayList<SdcConstrI> constrIs = wizardData.getIOConstrs();
            boolean hasConstraints = false;
            // Any selected GUI constraint in the I/O list counts, whatever its type.
            for (SdcConstrI constrI : constrIs) {
                if (constrI instanceof SdcGuiConstrBase) {
                    if (((SdcGuiConstrBase) constrI).getCreate()) {
                        hasConstraints = true;
                        break;
                    }
                }
            }

            if (!hasConstraints) {
                taskEndedGoNextPage();
            } else {
                if (checkAll(false)) {
                    // With this flag set, applyCmdStrsTaskCancelled removes every constraint above
                    // this page's baseline.
                    setRemoveConstraints(true);

                    // we get all the clock constraints in our constraints
                    ArrayList<String> existingClockNames = getExistingClockNames();
                    ArrayList<SdcConstrI> constrs = getClockConstrs(existingClockNames, constrIs);

                    ArrayList<SdcConstrI> multiCyclePathConstrs = getMultiCyclePathConstrs(constrIs);
                    constrs.addAll(multiCyclePathConstrs);

                    constrs.addAll(getIOConstrs(constrIs));
                    executeCommands(constrs, true);
                } else {
                    setFinish(false);
                }
            }
        }

        protected ArrayList<SdcConstrI> getConstrs() {
            WizardConstrRegister wizardData = getWizardConstrRegister();
            return wizardData.getRawConstrs();
        }

        /**
         * Sets m_useSavedValues so later reloads of this page start from the stored values. Only a
         * change in selection counts as a change; alignment uses the input rules for the row's
         * synchronous value.
         */
        protected void saveConstraintValues(ArrayList<SdcConstrI> constraints) {
            m_useSavedValues = true;
            boolean hasChanged = false;
            TimingConstraintsWizardData wizardData = getWizardData();
            for (SdcConstrI constrI : constraints) {
                if (constrI instanceof MetaIODelayConstr) {
                    MetaIODelayConstr ioDelayConstr = (MetaIODelayConstr) constrI;
                    long tcwObject = ioDelayConstr.getTCWEngineObject();
                    int index = ioDelayConstr.getTCWEngineObjectIndex();
                    if (hasConstraintChanged(wizardData, ioDelayConstr, index)) {
                        hasChanged = true;
                    }
                    wizardData.setIOConstraintSelected(tcwObject, index, ioDelayConstr.getCreate());
                    wizardData.setSynchronous(tcwObject, index, ioDelayConstr.getSynchronousValue());
                    wizardData.setAlignment(tcwObject, index, ioDelayConstr.getInputAlignmentValue(ioDelayConstr.getSynchronousValue()));
                    wizardData.setDataRate(tcwObject, index, ioDelayConstr.getDataRateEdgeValue());
                }
            }
            if (hasChanged) {
                getWizardConstrRegister().setInputDelaysUpdated();
            }
        }

        /**
         * Compares only the create flag with the stored selection for this engine object and row
         * index.
         */
        private boolean hasConstraintChanged(TimingConstraintsWizardData wizardData,
                                             MetaIODelayConstr constr, int index) {
            long tcwObject = constr.getTCWEngineObject();
            return constr.getCreate() != wizardData.isIOConstraintSelected(tcwObject, index);
        }

        /**
         * Loads the data and refreshes existing clocks, then places the panel in a BorderLayout
         * centre so it takes all space, unlike the grid-based pages.
         */
        public JComponent createWizardContent() {
            loadWizardData(getWizardDataType(), false, true);
            m_inputConstraintsPanel = new InputConstraintsPanel(TimingConstraintsWizard.this, this, getXdcType(),
              m_floorplanTab);
            JPanel panel = new JPanel(new BorderLayout());
            panel.add(m_inputConstraintsPanel, BorderLayout.CENTER);
            return panel;
        }

        protected void updateWizardContent() {
            super.updateWizardContent();
            m_inputConstraintsPanel.updateConstraintsPanel(getWizardConstrRegister());
        }

        public void setupWizardButtons() {
            super.setupWizardButtons();
            String tip = "Continue to the Output Delays page";
            TimingConstraintsWizard.this.getNextButton().
              setToolTipText(PAResourceTtoZ.TimingConstraintsWizard_CONTINUE_TO_OUTPUT_DELAYS_PAGE.getDescription());

            tip = "Return to the External Feedback Delays page";
            TimingConstraintsWizard.this.getBackButton().
              setToolTipText(PAResourceTtoZ.TimingConstraintsWizard_RETURN_TO_EXTERNAL_FEEDBACK_DELAYS.getDescription());

            setNextPage(m_outputsPage);
        }

        public boolean checkAll(boolean silent) {
            if (m_inputConstraintsPanel != null) {
                return m_inputConstraintsPanel.checkAll(silent);
            }

            return true;
        }

        protected boolean isEditing() {
            return ((m_inputConstraintsPanel != null) && m_inputConstraintsPanel.isEditing());
        }

        public ConstraintsBasePanel getBasePanel() {
            return m_inputConstraintsPanel;
        }

        public PageInfo getPageInfo() {
            return PageInfo.INPUT_CONSTRAINTS;
        }
    }

    /**
     * Page for output delays; Next follows the same clock, multicycle and delay ordering as the
     * input page.
     */
    private class OutputsPage extends AbstractConstraintsPage {
        private OutputConstraintsPanel m_outputConstraintsPanel;
        private static final String TITLE = "Output Delays";
        private static final String DESCRIPTION =
          "Output delays describe relative phase between reference clocks (usually board or forwarded clocks) and output signals at the FPGA boundary. " +
            "Inaccurate output delay values can make timing fail and affect implementation quality of results.";

        public OutputsPage() {
            super(TITLE, DESCRIPTION);
            m_xdcTypes.add(XdcType.SET_OUTPUT_DELAY);
        }

        public WizardConstrRegister.DataType getWizardDataType() {
            return WizardConstrRegister.DataType.OUTPUT_DELAYS;
        }

        /**
         * Selected GUI constraints of type set_output_delay, the page's main type.
         */
        protected ArrayList<SdcConstrI> getIOConstrs(ArrayList<SdcConstrI> constrIs) {
            ArrayList<SdcConstrI> checkedConstraints = new ArrayList<>();
            for (SdcConstrI constrI : constrIs) {
                if (constrI.getXdcType().equals(getXdcType())) {
                    if (constrI instanceof SdcGuiConstrBase) {
                        if (((SdcGuiConstrBase) constrI).getCreate()) {
                            checkedConstraints.add(constrI);
                        }
                    }
                }
            }
            return checkedConstraints;
        }

        /**
         * Same flow as the input page: save, skip if nothing is selected, otherwise check and then
         * apply new clocks, multicycle paths and the selected output delays with rollback on
         * cancel enabled.
         */
        protected void onNext() {
            if (cannotDoNext()) {
                return;
            }

            saveConstraintValues(getConstrs());
            WizardConstrRegister wizardData = getWizardConstrRegister();
            ArrayList<SdcConstrI> constrIs = wizardData.getIOConstrs();
            boolean hasConstraints = false;
            for (SdcConstrI constrI : constrIs) {
                if (constrI instanceof SdcGuiConstrBase) {
                    if (((SdcGuiConstrBase) constrI).getCreate()) {
                        hasConstraints = true;
                        break;
                    }
                }
            }

            if (!hasConstraints) {
                taskEndedGoNextPage();
            } else {
                if (checkAll(false)) {
                    setRemoveConstraints(true);

                    // we get all the clock constraints in our constraints
                    ArrayList<String> existingClockNames = getExistingClockNames();
                    ArrayList<SdcConstrI> constrs = getClockConstrs(existingClockNames, constrIs);

                    ArrayList<SdcConstrI> multiCyclePathConstrs = getMultiCyclePathConstrs(constrIs);
                    constrs.addAll(multiCyclePathConstrs);

                    constrs.addAll(getIOConstrs(constrIs));
                    executeCommands(constrs, true);
                } else {
                    setFinish(false);
                }
            }
        }

        protected ArrayList<SdcConstrI> getConstrs() {
            WizardConstrRegister wizardData = getWizardConstrRegister();
            return wizardData.getRawConstrs();
        }

        /**
         * Writes selection, synchronous mode, output alignment and data rate for each row. Unlike
         * the input page it does not track changes, so the register is never told output delays
         * were updated.
         */
        protected void saveConstraintValues(ArrayList<SdcConstrI> constraints) {
            m_useSavedValues = true;
            TimingConstraintsWizardData wizardData = getWizardData();
            for (SdcConstrI constrI : constraints) {
                if (constrI instanceof MetaIODelayConstr) {
                    MetaIODelayConstr ioDelayConstr = (MetaIODelayConstr) constrI;
                    long tcwObject = ioDelayConstr.getTCWEngineObject();
                    int index = ioDelayConstr.getTCWEngineObjectIndex();
                    wizardData.setIOConstraintSelected(tcwObject, index, ioDelayConstr.getCreate());
                    wizardData.setSynchronous(tcwObject, index, ioDelayConstr.getSynchronousValue());
                    wizardData.setAlignment(tcwObject, index, ioDelayConstr.getOutputAlignmentValue(ioDelayConstr.getSynchronousValue()));
                    wizardData.setDataRate(tcwObject, index, ioDelayConstr.getDataRateEdgeValue());
                }
            }
        }

        public JComponent createWizardContent() {
            loadWizardData(getWizardDataType(), false, true);
            m_outputConstraintsPanel =
              new OutputConstraintsPanel(TimingConstraintsWizard.this, this, getXdcType(),
                m_floorplanTab);
            JPanel panel = new JPanel(new BorderLayout());
            panel.add(m_outputConstraintsPanel, BorderLayout.CENTER);
            return panel;
        }

        protected void updateWizardContent() {
            super.updateWizardContent();
            m_outputConstraintsPanel.updateConstraintsPanel(getWizardConstrRegister());
        }

        public void setupWizardButtons() {
            super.setupWizardButtons();

            String tip = "Continue to the Combinational Delays page";
            TimingConstraintsWizard.this.getNextButton().
              setToolTipText(PAResourceTtoZ.TimingConstraintsWizard_CONTINUE_TO_COMBINATIONAL_DELAYS.getDescription());

            tip = "Return to the Input Delays page";
            TimingConstraintsWizard.this.getBackButton().
              setToolTipText(PAResourceTtoZ.TimingConstraintsWizard_RETURN_TO_INPUT_DELAYS_PAGE.getDescription());

            setNextPage(m_combinationalPage);
        }

        public boolean checkAll(boolean silent) {
            if (m_outputConstraintsPanel != null) {
                return m_outputConstraintsPanel.checkAll(silent);
            }

            return true;
        }

        protected boolean isEditing() {
            return ((m_outputConstraintsPanel != null) && m_outputConstraintsPanel.isEditing());
        }

        public ConstraintsBasePanel getBasePanel() {
            return m_outputConstraintsPanel;
        }

        public PageInfo getPageInfo() {
            return PageInfo.OUTPUT_CONSTRAINTS;
        }
    }

    /**
     * Page for combinational paths. create_clock is included among its types, alongside the input
     * and output delay types, so that a reference clock is applied with the delays.
     */
    private class CombinationalPage extends AbstractConstraintsPage {
        private static final String TITLE = "Combinational Delays";
        private static final String DESCRIPTION = "Combinational constraints cover paths that traverse the FPGA without being captured by any sequential elements. " +
          "A virtual clock defines the reference board clock, and input/output delays describe external delays on combinational paths.";
        private CombinationalConstraintsPanel m_combinationalConstraintsPanel;

        public CombinationalPage() {
            super(TITLE, DESCRIPTION);
            m_xdcTypes.add(XdcType.SET_INPUT_DELAY);
            m_xdcTypes.add(XdcType.SET_OUTPUT_DELAY);
            m_xdcTypes.add(XdcType.CREATE_CLOCK);
        }

        public WizardConstrRegister.DataType getWizardDataType() {
            return WizardConstrRegister.DataType.COMBINATIONAL_PATHS;
        }

        /**
         * For each object string, keeps at most one input min, input max, output min and output
         * max delay, as chosen by updateContainer, and returns them grouped by port in first-seen
         * order. Selection is not checked here, and delays whose MinMax is neither MIN nor MAX are
         * left out.
         */
        protected ArrayList<SdcConstrI> getCombinationalConstrs(ArrayList<SdcConstrI> constrIs) {
            ArrayList<SdcConstrI> checkedConstraints = new ArrayList<>();
            ArrayList<String> constraintPorts = new ArrayList<>();
            HashMap<String, SdcIODelayConstr> inputMinConstraints = new HashMap<>();
            HashMap<String, SdcIODelayConstr> inputMaxConstraints = new HashMap<>();
            HashMap<String, SdcIODelayConstr> outputMinConstraints = new HashMap<>();
            HashMap<String, SdcIODelayConstr> outputMaxConstraints = new HashMap<>();

            for (SdcConstrI constrI : constrIs) {
                if (constrI instanceof SdcIODelayConstr) {
                    SdcIODelayConstr ioDelayConstr = (SdcIODelayConstr) constrI;
                    String name = ioDelayConstr.getObjsAsString();
                    if (!constraintPorts.contains(name)) {
                        constraintPorts.add(name);
                    }

                    MinMax minMax = ioDelayConstr.getPathDelayMinMax();

                    if (ioDelayConstr.getXdcType().equals(XdcType.SET_INPUT_DELAY)) {
                        if (minMax.equals(MinMax.MIN)) {
                            updateContainer(inputMinConstraints, ioDelayConstr, minMax);
                        } else if (minMax.equals(MinMax.MAX)) {
                            updateContainer(inputMaxConstraints, ioDelayConstr, minMax);
                        }
                    } else if (ioDelayConstr.getXdcType().equals(XdcType.SET_OUTPUT_DELAY)) {
                        if (minMax.equals(MinMax.MIN)) {
                            updateContainer(outputMinConstraints, ioDelayConstr, minMax);
                        } else if (minMax.equals(MinMax.MAX)) {
                            updateContainer(outputMaxConstraints, ioDelayConstr, minMax);
                        }
                    }
                }
            }

            for (String constraintPort : constraintPorts) {
                if (inputMinConstraints.containsKey(constraintPort)) {
                    checkedConstraints.add(inputMinConstraints.get(constraintPort));
                }

                if (inputMaxConstraints.containsKey(constraintPort)) {
                    checkedConstraints.add(inputMaxConstraints.get(constraintPort));
                }

                if (outputMinConstraints.containsKey(constraintPort)) {
                    checkedConstraints.add(outputMinConstraints.get(constraintPort));
                }

                if (outputMaxConstraints.containsKey(constraintPort)) {
                    checkedConstraints.add(outputMaxConstraints.get(constraintPort));
                }
            }

            return checkedConstraints;
        }

        /**
         * Keeps the smallest delay per object string for MIN and the largest for MAX, and ties
         * keep the first one seen. Example for MAX: a stored 2.0 is replaced by 3.5, but not by
         * 1.0.
         */
        protected void updateContainer(HashMap<String, SdcIODelayConstr> container,
                                       SdcIODelayConstr ioDelayConstr, MinMax minMax) {
            String name = ioDelayConstr.getObjsAsString();
            Float delayValue = ioDelayConstr.getDelayValue();

            if (container.containsKey(name)) {
                Float keyValue = container.get(name).getDelayValue();
                if ((minMax.equals(MinMax.MIN) && keyValue > delayValue) ||
                  (minMax.equals(MinMax.MAX) && keyValue < delayValue)) {
                    container.put(name, ioDelayConstr);
                }
            } else {
                container.put(name, ioDelayConstr);
            }
        }

        /**
         * Selected clocks alone do not trigger an apply; at least one other selected GUI
         * constraint must exist. When checks pass, every clock constraint is included, without
         * excluding existing clocks, followed by the per-port delays.
         */
        protected void onNext() {
            if (cannotDoNext()) {
                return;
            }

            saveConstraintValues(getConstrs());
            WizardConstrRegister wizardData = getWizardConstrRegister();
            ArrayList<SdcConstrI> constrIs = wizardData.getConstrs();
            boolean hasConstraints = false;
            for (SdcConstrI constrI : constrIs) {
                if (constrI instanceof SdcGuiConstrBase) {
                    // selected clock constraints alone do not count
                    if (!(constrI instanceof SdcCreateClockConstr)) {
                        if (((SdcGuiConstrBase) constrI).getCreate()) {
                            hasConstraints = true;
                            break;
                        }
                    }
                }
            }

            if (!hasConstraints) {
                taskEndedGoNextPage();
            } else {
                if (checkAll(false)) {
                    setRemoveConstraints(true);

                    // we get all the clock constraints in our constraints
                    // regardless whether the user touched the clocks page or not
                    ArrayList<SdcConstrI> constrs = getClockConstrs(constrIs);
                    constrs.addAll(getCombinationalConstrs(constrIs));
                    executeCommands(constrs, true);
                } else {
                    setFinish(false);
                }
            }
        }

        protected ArrayList<SdcConstrI> getConstrs() {
            WizardConstrRegister wizardData = getWizardConstrRegister();
            return wizardData.getRawConstrs();
        }

        /**
         * Writes selection and the four delay values for each combinational row, using -1 for
         * empty values; no change tracking and no updated flag are set.
         */
        protected void saveConstraintValues(ArrayList<SdcConstrI> constraints) {
            m_useSavedValues = true;
            TimingConstraintsWizardData wizardData = getWizardData();
            for (SdcConstrI constrI : constraints) {
                if (constrI instanceof MetaSetCombinationalConstraintConstr) {
                    MetaSetCombinationalConstraintConstr ioDelayConstr = (MetaSetCombinationalConstraintConstr) constrI;
                    long tcwObject = ioDelayConstr.getTCWEngineObject();
                    int index = ioDelayConstr.getTCWEngineObjectIndex();
                    wizardData.setCombinationalPathsSelected(tcwObject, index, ioDelayConstr.getCreate());
                    wizardData.setInputMinDelay(tcwObject, index, (ioDelayConstr.getInputMinValue() == null ? -1f : ioDelayConstr.getInputMinValue()));
                    wizardData.setInputMaxDelay(tcwObject, index, (ioDelayConstr.getInputMaxValue() == null ? -1f : ioDelayConstr.getInputMaxValue()));
                    wizardData.setOutputMinDelay(tcwObject, index, (ioDelayConstr.getOutputMinValue() == null ? -1f : ioDelayConstr.getOutputMinValue()));
                    wizardData.setOutputMaxDelay(tcwObject, index, (ioDelayConstr.getOutputMaxValue() == null ? -1f : ioDelayConstr.getOutputMaxValue()));
                }
            }
        }

        /**
         * Loads without refreshing existing clocks, then builds the panel in the grid layout.
         */
        public JComponent createWizardContent() {
            loadWizardData(getWizardDataType(), false);
            GridPanel panel = new GridPanel(false, CONTENT_INSETS);
            m_combinationalConstraintsPanel =
              new CombinationalConstraintsPanel(TimingConstraintsWizard.this, this, getXdcType(),
                m_floorplanTab);
            panel.add(m_combinationalConstraintsPanel);
            return panel;
        }

        protected void updateWizardContent() {
            super.updateWizardContent();
            m_combinationalConstraintsPanel.updateConstraintsPanel(getWizardConstrRegister());
        }

        public void setupWizardButtons() {
            super.setupWizardButtons();

            String tip = "Continue to the Physically Exclusive Clock Groups page";
            TimingConstraintsWizard.this.getNextButton().
              setToolTipText(PAResourceTtoZ.TimingConstraintsWizard_CONTINUE_TO_PHYSICALLY_EXCLUSIVE.getDescription());

            tip = "Return to the Output Delays page";
            TimingConstraintsWizard.this.getBackButton().
              setToolTipText(PAResourceTtoZ.TimingConstraintsWizard_RETURN_TO_OUTPUT_DELAYS_PAGE.getDescription());

            setNextPage(m_physicallyExclusiveClockGroupsPage);
        }

        public boolean checkAll(boolean silent) {
            if (m_combinationalConstraintsPanel != null) {
                return m_combinationalConstraintsPanel.checkAll(silent);
            }

            return true;
        }

        protected boolean isEditing() {
            return ((m_combinationalConstraintsPanel != null) && m_combinationalConstraintsPanel.isEditing());
        }

        public ConstraintsBasePanel getBasePanel() {
            return m_combinationalConstraintsPanel;
        }

        public PageInfo getPageInfo() {
            return PageInfo.COMBINATIONAL_CONSTRAINTS;
        }
    }

    /**
     * Page for physically exclusive clock groups. It uses the inherited onNext, which applies all
     * set_clock_groups constraints selected in the register.
     */
    private class PhysicallyExclusiveClockGroupsPage extends AbstractConstraintsPage {
        private PhysicallyExclusiveClockGroupsPanel m_physicallyExclusiveClockGroupsPanel;
        private static final String TITLE = "Physically Exclusive Clock Groups";
        private static final String DESCRIPTION = "Physically exclusive clocks are clocks that do not exist in the design at the same time.";

        public PhysicallyExclusiveClockGroupsPage() {
            super(TITLE, DESCRIPTION);
            m_xdcTypes.add(XdcType.SET_CLOCK_GROUPS);
        }

        public WizardConstrRegister.DataType getWizardDataType() {
            return WizardConstrRegister.DataType.PHYSICALLY_EXCLUSIVE_CLOCK_GROUPS;
        }

        public JComponent createWizardContent() {
            loadWizardData(getWizardDataType(), false);
            GridPanel panel = new GridPanel(false, CONTENT_INSETS);
            m_physicallyExclusiveClockGroupsPanel = new PhysicallyExclusiveClockGroupsPanel(TimingConstraintsWizard.this,
              this, getXdcType(), m_floorplanTab);
            panel.add(m_physicallyExclusiveClockGroupsPanel);
            return panel;
        }

        protected void updateWizardContent() {
            super.updateWizardContent();
            m_physicallyExclusiveClockGroupsPanel.updateConstraintsPanel(getWizardConstrRegister());
        }

        public void setupWizardButtons() {
            super.setupWizardButtons();

            String tip = "Continue to the Logically Exclusive Clock Groups With No Interaction page";
            TimingConstraintsWizard.this.getNextButton().
              setToolTipText(PAResourceTtoZ.TimingConstraintsWizard_CONTINUE_TO_LOGICALLY_EXCLUSIVE.getDescription());

            tip = "Return to the Combinational Delays page";
            TimingConstraintsWizard.this.getBackButton().
              setToolTipText(PAResourceTtoZ.TimingConstraintsWizard_RETURN_TO_COMBINATIONAL_DELAYS_PAGE.getDescription());

            updateNextPage();
        }

        private void updateNextPage() {
            setNextPage(m_logicallyExclusiveClockGroupsNoInteractionPage);
        }

        /**
         * Always passes, so Next and the Finish state are never blocked by this page.
         */
        public boolean checkAll(boolean silent) {
            return true;
        }

        /**
         * Writes each clock-group row's selection and marks it updated. The wizard data is fetched
         * anew for each row.
         */
        protected void saveConstraintValues(ArrayList<SdcConstrI> constraints) {
            for (SdcConstrI constrI : constraints) {
                if (constrI instanceof SdcSetClockGroupsConstr) {
                    long tcwObject = ((SdcSetClockGroupsConstr) constrI).getTCWEngineObject();
                    TimingConstraintsWizardData wizardData = getWizardData();
                    wizardData.setClockGroupsSelected(tcwObject, ((SdcSetClockGroupsConstr) constrI).getCreate());
                    wizardData.setClockGroupsUpdated(tcwObject, true);
                }
            }
        }

        protected boolean isEditing() {
            return ((m_physicallyExclusiveClockGroupsPanel != null) && m_physicallyExclusiveClockGroupsPanel.isEditing());
        }

        public ConstraintsBasePanel getBasePanel() {
            return m_physicallyExclusiveClockGroupsPanel;
        }

        public PageInfo getPageInfo() {
            return PageInfo.PHYSICALLY_EXCLUSIVE;
        }
    }

    /**
     * Page for logically exclusive clock groups without interaction. It also relies on the
     * inherited onNext and the set_clock_groups filter.
     */
    private class LogicallyExclusiveClockGroupsNoInteractionPage extends AbstractConstraintsPage {
        private LogicallyExclusiveClockGroupsWithNoInteractionPanel m_logicallyExclusiveClockGroupsWithNoInteractionPanel;
        private static final String TITLE = "Logically Exclusive Clock Groups with No Interaction";
        private static final String DESCRIPTION = "Logically exclusive clocks are active at the same time except on shared clock "
          + "tree sections. When these clocks do not have logical paths between each other "
          + "outside the shared sections, they are logically exclusive.";

        public LogicallyExclusiveClockGroupsNoInteractionPage() {
            super(TITLE, DESCRIPTION);
            m_xdcTypes.add(XdcType.SET_CLOCK_GROUPS);
        }

        public WizardConstrRegister.DataType getWizardDataType() {
            return WizardConstrRegister.DataType.LOGICALLY_EXCLUSIVE_CLOCK_GROUPS_WITHOUT_INTERACTION;
        }

        public JComponent createWizardContent() {
            loadWizardData(getWizardDataType(), false);
            GridPanel panel = new GridPanel(false, CONTENT_INSETS);
            m_logicallyExclusiveClockGroupsWithNoInteractionPanel = new LogicallyExclusiveClockGroupsWithNoInteractionPanel(TimingConstraintsWizard.this,
              this, getXdcType(), m_floorplanTab);
            panel.add(m_logicallyExclusiveClockGroupsWithNoInteractionPanel);
            return panel;
        }

        protected void updateWizardContent() {
            super.updateWizardContent();
            m_logicallyExclusiveClockGroupsWithNoInteractionPanel.updateConstraintsPanel(getWizardConstrRegister());
        }

        public void setupWizardButtons() {
            super.setupWizardButtons();

            String tip = "Continue to the Logically Exclusive Clock Groups with Interaction page";
            TimingConstraintsWizard.this.getNextButton().
              setToolTipText(PAResourceTtoZ.TimingConstraintsWizard_CONTINUE_TO_LOGICALLY_EXCLUSIVE_CLOCK.getDescription());

            tip = "Return to the Physically Exclusive Clock Groups page";
            TimingConstraintsWizard.this.getBackButton().
              setToolTipText(PAResourceTtoZ.TimingConstraintsWizard_RETURN_TO_PHYSICALLY_EXCLUSIVE_CLOCK.getDescription());

            updateNextPage();
        }

        private void updateNextPage() {
            setNextPage(m_logicallyExclusiveClockGroupsWithInteractionPage);
        }

        public boolean checkAll(boolean silent) {
            return true;
        }

        /**
         * Same per-row write as the physically exclusive page: selection plus the updated flag.
         */
        protected void saveConstraintValues(ArrayList<SdcConstrI> constraints) {
            for (SdcConstrI constrI : constraints) {
                if (constrI instanceof SdcSetClockGroupsConstr) {
                    long tcwObject = ((SdcSetClockGroupsConstr) constrI).getTCWEngineObject();
                    TimingConstraintsWizardData wizardData = getWizardData();
                    wizardData.setClockGroupsSelected(tcwObject, ((SdcSetClockGroupsConstr) constrI).getCreate());
                    wizardData.setClockGroupsUpdated(tcwObject, true);
                }
            }
        }

        protected boolean isEditing() {
            return ((m_logicallyExclusiveClockGroupsWithNoInteractionPanel != null) && m_logicallyExclusiveClockGroupsWithNoInteractionPanel.isEditing());
        }

        public ConstraintsBasePanel getBasePanel() {
            return m_logicallyExclusiveClockGroupsWithNoInteractionPanel;
        }

        public PageInfo getPageInfo() {
            return PageInfo.LOGICALLY_EXCLUSIVE_NO_INTERACTION;
        }
    }

    /**
     * Page for logically exclusive clock groups with interaction. Next is overridden so that new
     * clocks are applied along with the selected groups.
     */
    private class LogicallyExclusiveClockGroupsWithInteractionPage extends AbstractConstraintsPage {
        private LogicallyExclusiveClockGroupsWithInteractionPanel m_logicallyExclusiveClockGroupsWithInteractionPanel;
        private static final String TITLE = "Logically Exclusive Clock Groups with Interaction";
        private static final String DESCRIPTION = "Logically exclusive clocks are active at the same time except on shared clock "
          + "tree sections. When these clocks have logical paths between each other, only the "
          + "clocks limited to the shared clock tree sections are logically exclusive.";

        public LogicallyExclusiveClockGroupsWithInteractionPage() {
            super(TITLE, DESCRIPTION);
            m_xdcTypes.add(XdcType.SET_CLOCK_GROUPS);
        }

        public WizardConstrRegister.DataType getWizardDataType() {
            return WizardConstrRegister.DataType.LOGICALLY_EXCLUSIVE_CLOCK_GROUPS_WITH_INTERACTION;
        }

        public JComponent createWizardContent() {
            loadWizardData(getWizardDataType(), false);
            GridPanel panel = new GridPanel(false, CONTENT_INSETS);
            m_logicallyExclusiveClockGroupsWithInteractionPanel = new LogicallyExclusiveClockGroupsWithInteractionPanel(TimingConstraintsWizard.this,
              this, getXdcType(), m_floorplanTab);
            panel.add(m_logicallyExclusiveClockGroupsWithInteractionPanel);
            return panel;
        }

        protected void updateWizardContent() {
            super.updateWizardContent();
            m_logicallyExclusiveClockGroupsWithInteractionPanel.updateConstraintsPanel(getWizardConstrRegister());
        }

        public void setupWizardButtons() {
            super.setupWizardButtons();

            String tip = "Continue to the Clock Domain Crossings page";
            TimingConstraintsWizard.this.getNextButton().
              setToolTipText(HResourceUtils.getDescription(PAResourceTtoZ.TimingConstraintsWizard_CONTINUE_TO_CLOCK_DOMAIN_CROSSINGS));

            tip = "Return to the Logically Exclusive Clock Groups with No Interaction page";
            TimingConstraintsWizard.this.getBackButton().
              setToolTipText(HResourceUtils.getDescription(PAResourceTtoZ.TimingConstraintsWizard_RETURN_TO_LOGICALLY_EXCLUSIVE_CLOCK));
            updateNextPage();
        }

        private void updateNextPage() {
            setNextPage(m_clockDomainCrossingsPage);
        }

        /**
         * Selected GUI constraints of type set_clock_groups; non-GUI ones are dropped.
         */
        protected ArrayList<SdcConstrI> getClockGroupConstrs(ArrayList<SdcConstrI> constrIs) {
            ArrayList<SdcConstrI> checkedConstraints = new ArrayList<>();
            for (SdcConstrI constrI : constrIs) {
                if (constrI.getXdcType().equals(getXdcType())) {
                    if (constrI instanceof SdcGuiConstrBase) {
                        if (((SdcGuiConstrBase) constrI).getCreate()) {
                            checkedConstraints.add(constrI);
                        }
                    }
                }
            }
            return checkedConstraints;
        }

        public boolean checkAll(boolean silent) {
            return true;
        }

        /**
         * There is no checkAll step because checkAll always passes. Selected constraints are
         * applied as new clocks not already in the design followed by selected clock groups;
         * multicycle paths are not added here, unlike the I/O pages.
         */
        protected void onNext() {
            if (cannotDoNext()) {
                return;
            }

            saveConstraintValues(getConstrs());
            WizardConstrRegister wizardData = getWizardConstrRegister();
            ArrayList<SdcConstrI> constrIs = wizardData.getConstrs();
            boolean hasConstraints = false;
            for (SdcConstrI constrI : constrIs) {
                if (constrI instanceof SdcGuiConstrBase) {
                    if (((SdcGuiConstrBase) constrI).getCreate()) {
                        hasConstraints = true;
                        break;
                    }
                }
            }

            if (!hasConstraints) {
                taskEndedGoNextPage();
            } else {
                setRemoveConstraints(true);

                // we get all the clock constraints in our constraints
                // skipping the clocks that already exist in the design
                ArrayList<String> existingClockNames = getExistingClockNames();

                ArrayList<SdcConstrI> constrs = getClockConstrs(existingClockNames, constrIs);
                constrs.addAll(getClockGroupConstrs(constrIs));
                executeCommands(constrs, true);
            }
        }

        protected ArrayList<SdcConstrI> getConstrs() {
            WizardConstrRegister wizardData = getWizardConstrRegister();
            return wizardData.getRawConstrs();
        }

        /**
         * Writes selection and the updated flag for each row; a changed selection marks logically
         * exclusive clocks updated in the register.
         */
        protected void saveConstraintValues(ArrayList<SdcConstrI> constraints) {
            boolean hasChanged = false;
            TimingConstraintsWizardData wizardData = getWizardData();
            for (SdcConstrI constrI : constraints) {
                if (constrI instanceof MetaLogicallyExclusiveClockGroupsWithInteractionConstr) {
                    if (hasConstraintChanged(wizardData, (MetaLogicallyExclusiveClockGroupsWithInteractionConstr) constrI)) {
                        hasChanged = true;
                    }
                    long tcwObject = ((MetaLogicallyExclusiveClockGroupsWithInteractionConstr) constrI).getTCWEngineObject();
                    wizardData.setClockGroupsSelected(tcwObject, ((MetaLogicallyExclusiveClockGroupsWithInteractionConstr) constrI).getCreate());
                    wizardData.setClockGroupsUpdated(tcwObject, true);
                }
                if (hasChanged) {
                    getWizardConstrRegister().setLogicallyExclClocksUpdated();
                }
            }
        }

        /**
         * Compares only the create flag with the stored clock-group selection for this engine
         * object.
         */
        private boolean hasConstraintChanged(TimingConstraintsWizardData wizardData,
                                             MetaLogicallyExclusiveClockGroupsWithInteractionConstr constr) {
            long tcwObject = constr.getTCWEngineObject();
            return constr.getCreate() != wizardData.isClockGroupsSelected(tcwObject);
        }

        protected boolean isEditing() {
            return ((m_logicallyExclusiveClockGroupsWithInteractionPanel != null) && m_logicallyExclusiveClockGroupsWithInteractionPanel.isEditing());
        }

        public ConstraintsBasePanel getBasePanel() {
            return m_logicallyExclusiveClockGroupsWithInteractionPanel;
        }

        public PageInfo getPageInfo() {
            return PageInfo.LOGICALLY_EXCLUSIVE_INTERACTION;
        }
    }

    /**
     * Page for asynchronous clock domain crossings. Besides constraints, it applies ASYNC_REG
     * property commands and keeps matching reset commands so that Back and Cancel can undo them.
     */
    private class ClockDomainCrossingsPage extends AbstractConstraintsPage {
        private ClockDomainCrossingsPanel m_clockDomainCrossingsPanel;
        public static final String TITLE = "Asynchronous Clock Domain Crossings";
        public static final String DESCRIPTION = "Asynchronous clock domain crossings occur when data is transferred "
          + "between two clocks that do not have a known phase relationship. "
          + "Synchronizers with ASYNC_REG property set to true are recommended on these paths.";

        /**
         * For each selected CDC row, adds its ASYNC_REG property commands, each at most once
         * across all rows, then the row's own command. As a side effect it replaces the undo list
         * with reset commands built from the current selections.
         */
        @Override
        protected ArrayList<String> getConstrsCommandLines(ArrayList<SdcConstrI> constrIs) {
            ArrayList<String> names = new ArrayList<>();
            for (SdcConstrI constrI : constrIs) {
                if (constrI instanceof MetaClockDomainCrossingConstr) {
                    if (((SdcGuiConstrBase) constrI).getCreate()) {
                        ArrayList<String> properties = ((MetaClockDomainCrossingConstr) constrI).getAsyncRegProperties(true);
                        if (properties != null) {
                            for (String setProperty : properties) {
                                if (!names.contains(setProperty)) {
                                    names.add(setProperty);
                                }
                            }
                        }
                        names.add(constrI.getName());
                    }
                }
            }
            m_cdcPagePropertiesToUndo = getResetAsyncRegProperties();
            return names;
        }

        /**
         * After the id-based removal, the ASYNC_REG properties are reset as well; those property
         * commands are not undone by removing constraints.
         */
        @Override
        protected void removeConstraintsHigherThanId(int constrId) {
            super.removeConstraintsHigherThanId(constrId);
            resetAsyncRegProperties();
        }

        /**
         * Builds the deduplicated reset commands from getAsyncRegProperties(false) for every
         * selected CDC row among all raw constraints.
         */
        protected ArrayList<String> getResetAsyncRegProperties() {
            ArrayList<SdcConstrI> constrs = getConstrs();
            ArrayList<String> commands = new ArrayList<>();
            for (SdcConstrI constrI : constrs) {
                if (constrI instanceof MetaClockDomainCrossingConstr) {
                    if (((SdcGuiConstrBase) constrI).getCreate()) {
                        ArrayList<String> properties = ((MetaClockDomainCrossingConstr) constrI).getAsyncRegProperties(false);
                        if (properties != null) {
                            for (String setProperty : properties) {
                                if (!commands.contains(setProperty)) {
                                    commands.add(setProperty);
                                }
                            }
                        }
                    }
                }
            }
            return commands;
        }

        /**
         * Clears m_goToNextPage while the reset commands run, so a completion reaching
         * taskEndedGoNextPage does not advance; the earlier value is restored once applyCmdStrings
         * returns.
         */
        protected void resetAsyncRegProperties() {
            boolean goToNextPage = m_goToNextPage;
            m_goToNextPage = false;
            applyCmdStrings(m_cdcPagePropertiesToUndo);
            m_goToNextPage = goToNextPage;
        }

        /**
         * Covers set_clock_groups and set_false_path; the first one is the page's main type.
         */
        protected ClockDomainCrossingsPage() {
            super(TITLE, DESCRIPTION);

            m_xdcTypes.add(XdcType.SET_CLOCK_GROUPS);
            m_xdcTypes.add(XdcType.SET_FALSE_PATH);
        }

        public WizardConstrRegister.DataType getWizardDataType() {
            return WizardConstrRegister.DataType.CLOCK_DOMAIN_CROSSINGS;
        }

        public JComponent createWizardContent() {
            loadWizardData(getWizardDataType(), false);
            GridPanel panel = new GridPanel(false, CONTENT_INSETS);
            m_clockDomainCrossingsPanel = new ClockDomainCrossingsPanel(TimingConstraintsWizard.this, this, getXdcType(), m_floorplanTab);
            panel.add(m_clockDomainCrossingsPanel);
            return panel;
        }

        /**
         * The path table is refreshed before the shared reload, and the constraints panel after
         * it.
         */
        protected void updateWizardContent() {
            m_clockDomainCrossingsPanel.updateTCWPathTablePanel();
            super.updateWizardContent();
            m_clockDomainCrossingsPanel.updateConstraintsPanel(getWizardConstrRegister());
        }

        public void setupWizardButtons() {
            super.setupWizardButtons();

            String tip = "Continue to the Constraints Summary page";
            TimingConstraintsWizard.this.getNextButton().
              setToolTipText(HResourceUtils.getDescription(PAResourceTtoZ.TimingConstraintsWizard_CONTINUE_TO_CONSTRAINTS_SUMMARY));

            tip = "Return to the Logically Exclusive Clock Groups with Interaction page";
            TimingConstraintsWizard.this.getBackButton().
              setToolTipText(HResourceUtils.getDescription(PAResourceTtoZ.TimingConstraintsWizard_RETURN_TO_LOGICALLY_EXCLUSIVE_CLOCK_GROUPS));
            setNextPage(m_completionPage);
        }

        protected ArrayList<SdcConstrI> getConstrs() {
            WizardConstrRegister wizardData = getWizardConstrRegister();
            return wizardData.getRawConstrs();
        }

        public boolean checkAll(boolean silent) {
            return true;
        }

        protected void saveConstraintValues(ArrayList<SdcConstrI> constraints) {
            for (SdcConstrI constrI : constraints) {
                if (constrI instanceof MetaClockDomainCrossingConstr) {
                    long tcwObject = ((MetaClockDomainCrossingConstr) constrI).getTCWEngineObject();
                    TimingConstraintsWizardData wizardData = getWizardData();
                    wizardData.setClockDomainSelected(tcwObject, ((MetaClockDomainCrossingConstr) constrI).getCreate());
                    wizardData.setClockDomainUpdated(tcwObject, true);
                }
            }
        }

        protected boolean isEditing() {
            return ((m_clockDomainCrossingsPanel != null) && m_clockDomainCrossingsPanel.isEditing());
        }

        public ConstraintsBasePanel getBasePanel() {
            return m_clockDomainCrossingsPanel;
        }

        public PageInfo getPageInfo() {
            return PageInfo.CLOCK_DOMAIN_CROSSINGS;
        }

        /**
         * False until the panel exists; the summary page uses it to decide whether to show the CDC
         * warning.
         */
        public boolean needCdcWarning() {
            return m_clockDomainCrossingsPanel != null && m_clockDomainCrossingsPanel.needCdcWarning();
        }
    }

    /**
     * Summary page. It lists new constraints by type, each as a link to its commands, lists
     * constraints with errors, can warn about CDC constraints, and holds the On Finish check boxes
     * that CreateReports reads.
     */
    private class CompletionPage extends HCompletionWizardPage {
        private static final String TITLE = "Constraints Summary";
        private static final String INVALID_CONSTRAINTS = "Constraints with Errors";
        private HPopup m_hPopup;
        private HTextArea m_popupTextArea;
        private HCheckBox m_openConstraintsEditor;
        private HCheckBox m_runTimingSummary;
        private HCheckBox m_runCheckTiming;
        private HCheckBox m_runMethodology;
        /**
         * One listener shared by every link on the page. addNewConstraintsPanel creates it before
         * addInvalidConstraints uses it, so the order in initCompletionPage matters.
         */
        private ActionListener m_showDetailsActionListener;

        public CompletionPage() {
            super(TITLE);
        }

        public void cleanup() {
        }

        /**
         * Adds a warning row and a "Constraints with Errors (n)" link only when the register
         * currently has invalid constraints. The "name (n)" label form is what the details
         * listener parses.
         */
        protected void addInvalidConstraints() {
            int invalidConstrCount = m_floorPlan.getXdcConstrRegister().getCurrentlyInvalidConstrCount();
            if (invalidConstrCount > 0) {

                GridPanel listContent = new GridPanel(false);
                listContent.setOpaque(false);

                int gridy = 0;
                listContent.createImageIcon(0, gridy, HIcon.WARNING.getMenuIcon(), false);

                String tip = "The following timing constraints have errors, which need to be reviewed and corrected in their respective XDC files.";
                listContent.createLabel(1, gridy++, tip, true);
                String constraintInfo = INVALID_CONSTRAINTS + " (" + invalidConstrCount + ")";
                HHyperLinkButton btn = listContent.createLink(1, gridy, constraintInfo,
                  null,
                  PAResourceTtoZ.TimingConstraintsWizard_FOLLOWING_TIMING_CONSTRAINTS_HAVE,
                  m_showDetailsActionListener, false);
                btn.setRequiresTcl(false);
                addComponent(listContent);
            }
        }

        /**
         * Finish is bound directly to onFinish, and Next gets no tooltip because the summary is
         * the last page.
         */
        public void setupWizardButtons() {
            super.setupWizardButtons();

            fireButtonEvent(3302, SKIP_TO_COMPLETION);
            fireButtonEvent(3300, SKIP_TO_COMPLETION);

            fireButtonEvent(3299, "FINISH");
            fireButtonEvent(3301, "FINISH");
            TimingConstraintsWizard.this.setFinishAction(new AbstractAction("Finish") {
                public void actionPerformed(ActionEvent e) {
                    TimingConstraintsWizard.this.onFinish();
                }
            });

            String tip = "";
            TimingConstraintsWizard.this.getNextButton().setToolTipText(null);

            tip = "Return to the Clock Domain Crossings page";
            TimingConstraintsWizard.this.getBackButton().
              setToolTipText(HResourceUtils.getDescription(PAResourceTtoZ.TimingConstraintsWizard_RETURN_TO_CLOCK_DOMAIN_CROSSINGS));

            tip = "Keep the new constraints and perform the selected actions";
            TimingConstraintsWizard.this.getFinishButton().
              setToolTipText(HResourceUtils.getDescription(PAResourceTtoZ.TimingConstraintsWizard_KEEP_NEW_CONSTRAINTS_AND_PERFORM));
        }

        /**
         * These four getters need createOnFinishActions to have built the check boxes.
         */
        public boolean isOpenConstraintsEditorSet() {
            return m_openConstraintsEditor.isSelected();
        }

        public boolean isRunTimingSummarySet() {
            return m_runTimingSummary.isSelected();
        }

        public boolean isRunCheckTimingSet() {
            return m_runCheckTiming.isSelected();
        }

        public boolean isRunMethodologySet() {
            return m_runMethodology.isSelected();
        }

        /**
         * Clears and rebuilds the whole page on each call. The count returned by
         * addNewConstraintsPanel selects which closing text is shown.
         */
        protected void initCompletionPage() {
            clearCompletionPage();

            addTitle(TITLE);
            addGap();

            int count = addNewConstraintsPanel();
            addInvalidConstraints();
            addGap();
            addGap();
            addCdcWarningPanel();
            addSpace();
            JPanel onFinishPanel = createOnFinishActions();

            HMultilineLabel label1;

            if (count > 0) {
                label1 =
                  new HMultilineLabel("To keep the new constraints and perform the selected actions, click Finish. "
                    + "The new constraints will automatically be saved to all your XDC files. To discard the constraints, click Cancel.");
            } else {
                label1 =
                  new HMultilineLabel("To perform the selected actions, click Finish. "
                    + "To exit the wizard, click Cancel.");
            }
            onFinishPanel.add(label1, BorderLayout.SOUTH);
            addComponent(onFinishPanel);
        }

        /**
         * The headline count comes from getNumberOfConstraintsCreated. Per-type counts include
         * only ids above the baseline whose constraint was not invalid, so the two are computed
         * differently. Types with no such constraint get no link.
         */
        protected int addNewConstraintsPanel() {
            m_showDetailsActionListener = createShowDetailsActionListener();
            int count = getNumberOfConstraintsCreated();

            if (count > 0) {
                String tip = "The Timing Constraints Wizard has created new timing constraints";
                String info = "The Timing Constraints Wizard created " + count + " new timing constraint" + ((count > 1) ? "s" : "") + ":";

                GridPanel listContent = new GridPanel(false);
                listContent.setOpaque(false);

                int gridy = 0;
                Icon icon = HIcon.INFORMATION.getIcon();
                listContent.createImageIcon(0, gridy, icon, false);
                listContent.createLabel(1, gridy++, info, true);

                XdcConstrRegister xdcRegister = m_floorPlan.getXdcConstrRegister();
                for (XdcType type : XdcType.values()) {
                    // The invalid-timing type is skipped here, because constraints with errors are
                    // listed separately by addInvalidConstraints.
                    if (type != XdcType.SC_INVALID_TIMING) {
                        ArrayList<XdcType> types = new ArrayList<>(1);
                        types.add(type);
                        ArrayList<Integer> constrIds = xdcRegister.getConstrIds(types);
                        if (!constrIds.isEmpty()) {
                            int typeCount = 0;
                            for (Integer constrId : constrIds) {
                                if (constrId > m_highestConstrId && !xdcRegister.wasInvalid(xdcRegister.getConstrById(constrId))) {
                                    typeCount++;
                                }
                            }
                            String constraintInfo = type.getName() + " (" + typeCount + ")";
                            if (typeCount != 0) {
                                tip = "Hyper Link Button";
                                HHyperLinkButton btn = listContent.createLink(1, gridy++, constraintInfo,
                                  null,
                                  PAResourceTtoZ.TimingConstraintsWizard_HYPER_LINK_BUTTON,
                                  m_showDetailsActionListener, false);
                                btn.setRequiresTcl(false);
                            }
                        }
                    }
                }
                addComponent(listContent);
            } else {
                addInfo("No timing constraints were created.");
            }
            return count;
        }

        /**
         * The panel's background is read before adding and set again afterwards, which undoes any
         * background change made while adding the component.
         */
        protected void addCdcWarningPanel() {
            if (TimingConstraintsWizard.this.m_clockDomainCrossingsPage.needCdcWarning()) {
                HMultilinePanel cdcWarningPanel = ConstraintsBasePanel.createWarningPanel();
                String text = "Non-recommended CDC constraints will be created and flagged by the Methodology report or Report CDC as a problem which can lead to hardware malfunction.";
                text += " Please review the details by running the Methodology report.";
                cdcWarningPanel.setText(text);
                Color background = cdcWarningPanel.getBackground();
                addComponent(cdcWarningPanel);
                cdcWarningPanel.setBackground(background);
            }
        }

        /**
         * Four check boxes in a titled "On Finish" group. The group sits at the top of a
         * BorderLayout, whose blank centre label takes the spare space.
         */
        protected JPanel createOnFinishActions() {
            GridPanel listContent = new GridPanel(false);
            listContent.setBorder(SwingUtils.createTitledBorder("On Finish"));
            listContent.setOpaque(false);
            int gridy = 0;

            m_openConstraintsEditor =
              listContent.createCheckBox(0, gridy++, "View Timing Constraints", false,
                PAResourceTtoZ.TimingConstraintsWizard_VIEW_TIMING_CONSTRAINTS,
                true, true);

            m_runTimingSummary =
              listContent.createCheckBox(0, gridy++, "Create Timing Summary report", false,
                PAResourceTtoZ.TimingConstraintsWizard_CREATE_TIMING_SUMMARY_REPORT,
                true, true);

            m_runCheckTiming =
              listContent.createCheckBox(0, gridy++, "Create Check Timing report", false,
                PAResourceTtoZ.TimingConstraintsWizard_CREATE_CHECK_TIMING_REPORT,
                true, true);

            String tip = "Create a Methodology report";
            m_runMethodology =
              listContent.createCheckBox(0, gridy, "Create Methodology report", false,
                PAResourceTtoZ.TimingConstraintsWizard_CREATE_METHODOLOGY_REPORT,
                true, true);

            JPanel panel = new JPanel(new BorderLayout());
            panel.add(listContent, BorderLayout.NORTH);
            panel.add(new JLabel(" "), BorderLayout.CENTER);
            return panel;
        }

        protected ActionListener createShowDetailsActionListener() {
            return new ActionListener() {

                // For the errors link, lists each invalid constraint's string form. Otherwise it
                // finds the XdcType whose name matches and lists command strings of its
                // constraints above the baseline. Unlike the link counts, this list does not
                // filter out constraints that were invalid.
                private StringBuilder getConstraintsToShow(String name) {
                    StringBuilder constraints = new StringBuilder();

                    if (name.equals(INVALID_CONSTRAINTS)) {
                        ArrayList<BaseConstrI> invalidConstrs = m_floorPlan.getXdcConstrRegister().getCurrentlyInvalidConstrs();
                        for (BaseConstrI invalidConstr : invalidConstrs) {
                            constraints.append(invalidConstr).append("\n");
                        }
                    } else {
                        ArrayList<XdcType> types = new ArrayList<>(1);
                        for (XdcType type : XdcType.values()) {
                            if (name.equals(type.getName())) {
                                types.add(type);
                            }
                        }
                        XdcConstrRegister xdcRegister = m_floorPlan.getXdcConstrRegister();
                        ArrayList<Integer> constrIds = xdcRegister.getConstrIds(types);
                        if (!constrIds.isEmpty()) {
                            for (Integer constrId : constrIds) {
                                if (constrId > m_highestConstrId) {
                                    constraints.append(xdcRegister.getConstrById(constrId).getCmdStr()).append("\n");
                                }
                            }
                        }
                    }
                    return constraints;
                }

                public void actionPerformed(ActionEvent e) {
                    if (m_hPopup == null) {
                        createPopup();
                    }
                    Object object = e.getSource();
                    String name = e.getActionCommand();

                    // Strips the " (n)" suffix, so "Constraints with Errors (3)" becomes
                    // "Constraints with Errors". Every link on this page carries such a suffix.
                    int leftParenthesis = name.indexOf(" (");
                    name = name.substring(0, leftParenthesis);

                    StringBuilder constraints = getConstraintsToShow(name);

                    // With nothing to show, no popup appears.
                    if (constraints.length() > 0) {
                        m_popupTextArea.setText(constraints.toString().trim());
                        m_popupTextArea.setCaretPosition(0);

                        Component component = (Component) object;
                        Point point = component.getLocationOnScreen();
                        Dimension preferredSize = m_popupTextArea.getPreferredSize();

                        // Clamps the text area's preferred size to 80–400 pixels high and 100–600
                        // wide, then adds 40 to each for the popup. For example, 500 pixels of
                        // text height becomes 400 + 40 = 440.
                        int height = preferredSize.height;
                        if (height < 80) {
                            height = 80;
                        } else if (height > 400) {
                            height = 400;
                        }

                        int width = preferredSize.width;
                        if (width < 100) {
                            width = 100;
                        } else if (width > 600) {
                            width = 600;
                        }

                        m_hPopup.setPreferredHeight(height + 40);
                        m_hPopup.setPreferredWidth(width + 40);
                        // Shown just to the right of the clicked link, level with its top edge.
                        m_hPopup.show(point.x + component.getWidth(), point.y, name);
                    }
                }
            };
        }

        /**
         * Built on the first link click and reused afterwards. The popup's movable, read-only text
         * area has a context menu whose Copy item is enabled only while some text is selected.
         */
        protected void createPopup() {
            String tip = "Popup text area";
            m_popupTextArea = new HTextArea("", false, false,
              PAResourceTtoZ.TimingConstraintsWizard_POPUP_TEXT_AREA) {

                // The Copy item is found by caption and re-checked each time the menu is about to
                // show, so its state follows the current selection.
                public JPopupMenu getComponentPopupMenu() {
                    JPopupMenu popupMenu = super.getComponentPopupMenu();
                    popupMenu.addPopupMenuListener(new PopupMenuListener() {
                        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                            Object object = e.getSource();
                            if (object instanceof HPopupMenu) {
                                Component[] components = popupMenu.getComponents();
                                for (Component component : components) {
                                    if (component instanceof HMenuItem) {
                                        if (((HMenuItem) component).getText().equals(RDICommands.COPY.getCaption())) {
                                            ((HMenuItem) component).setRequiresTcl(false);
                                            component.setEnabled(m_popupTextArea.getSelectedText() != null && !m_popupTextArea.getSelectedText().isEmpty());
                                        }
                                    }
                                }
                            }
                        }

                        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                        }

                        public void popupMenuCanceled(PopupMenuEvent e) {

                        }
                    });
                    return popupMenu;
                }
            };
            m_popupTextArea.setEditable(false);
            m_popupTextArea.setFocusable(true);
            m_popupTextArea.setLineWrap(false);
            m_popupTextArea.setWrapStyleWord(false);
            m_popupTextArea.setCaretPosition(0);

            // Wrapped in a FlowLayout panel inside a scroll pane, so long command lists scroll
            // rather than wrap, given that line wrap is off.
            JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING, 5, 2));
            panel.setOpaque(false);
            panel.add(m_popupTextArea);
            final JScrollPane pane = new JScrollPane(panel);
            pane.getViewport().setOpaque(false);
            pane.setOpaque(false);
            pane.setBorder(SwingUtils.createEmptyBorder());

            m_hPopup = new HPopup(new HPopup.HPopupContent() {
                public String getTitle() {
                    return "";
                }

                public Component getComponent() {
                    return pane;
                }
            }, this) {
                // repaint the completion page once the popup is hidden
                public void hidePopup() {
                    super.hidePopup();
                    m_completionPage.repaint();
                }
            };
            // The text area takes the popup's background so the content blends into the popup.
            m_popupTextArea.setBackground(m_hPopup.getBackground());
            m_hPopup.setMovable(true);
        }
    }

    /**
     * Base of every constraint page. The constructor records the register's highest id as the
     * page's baseline, and createWizardContent loads data and builds the panel. setupWizardButtons
     * reloads content on revisits and installs the Next and Back actions. Next saves values,
     * builds command strings from selected constraints and applies them through the wizard
     * register; the task callbacks then call taskEndedGoNextPage. Back removes constraints above
     * the previous page's baseline.
     */
    public abstract class AbstractConstraintsPage extends HWizardPage implements ChangeListener, LongTask.TaskListener, XdcTaskSupport.ExecCmdStrTaskListener {
        /**
         * Whether a finished apply advances. A false value lasts for one call of
         * taskEndedGoNextPage, which sets it back to true.
         */
        protected boolean m_goToNextPage = true;
        /**
         * Set just before applying on the I/O, combinational and with-interaction clock-group
         * pages, so a cancelled apply rolls back this page's additions; cleared after the
         * rollback.
         */
        protected boolean m_removeConstraints;
        /**
         * Set by Skip to Finish and cleared on button setup or failed checks. While set, the page
         * goes to the summary instead of the next page.
         */
        protected boolean m_finish = false;
        protected int m_numLoaded = 0;
        /**
         * The first entry is the page's main type, returned by getXdcType; the whole list filters
         * getConstrs in the base class.
         */
        protected ArrayList<XdcType> m_xdcTypes = new ArrayList<>();
        /**
         * The constraints passed to the latest executeCommands call, whose values
         * saveConstraintValues() writes back.
         */
        protected ArrayList<SdcConstrI> m_constraints = new ArrayList<>();
        /**
         * Command strings from every apply on this page, accumulated and never cleared here;
         * getCreatedConstraints returns this live list.
         */
        protected ArrayList<String> m_commands = new ArrayList<>();
        /**
         * Once true, reloads pass it to the register load so the page restarts from stored values
         * instead of fresh recommendations.
         */
        protected boolean m_useSavedValues = false;
        /**
         * False until the first setupWizardButtons. The first display therefore uses the content
         * just built by createWizardContent, and later visits reload it through
         * updateWizardContent.
         */
        protected boolean m_areValuesInitialized = false;
        protected int m_highestPageConstrId; // this is used to remove constraints created by a page

        /**
         * setDescription calls createDescriptionWithMoreInfoLink, which calls the abstract
         * getPageInfo. Each subclass returns a constant from it, so this works before the subclass
         * fields are initialized.
         */
        private AbstractConstraintsPage(String title, String description) {
            super(title, description);
            setLeftPaneState();
            setDescription(createDescriptionWithMoreInfoLink());
            m_removeConstraints = false;
            // Provisional baseline taken at construction; initData or the previous page resets it
            // to the highest id when the page is actually entered.
            m_highestPageConstrId = m_floorPlan.getXdcConstrRegister().getHighestId();
        }

        /**
         * Appends a More info link, whose target is the page's PageInfo title, to the page
         * description.
         */
        public String createDescriptionWithMoreInfoLink() {
            String link = HtmlUtils.createHyperLink("More info", getPageInfo().getTitle());
            return getDescription() + " " + link;
        }

        public void cleanup() {
        }

        public ArrayList<String> getCreatedConstraints() {
            return m_commands;
        }

        protected void setRemoveConstraints(boolean remove) {
            m_removeConstraints = remove;
        }

        protected boolean getRemoveConstraints() {
            return m_removeConstraints;
        }

        protected boolean isEditing() {
            return false;
        }

        /**
         * Does nothing unless the remove flag is set. It removes everything above this page's
         * baseline once and then clears the flag.
         */
        protected void removeConstraints() {
            if (getRemoveConstraints()) {
                int constrId = getHighestPageConstrId();
                removeConstraintsHigherThanId(constrId);
                setRemoveConstraints(false);
            }
        }

        protected void removeConstraintsHigherThanId(int constrId) {
            XdcConstrRegister xdcRegister = m_floorPlan.getXdcConstrRegister();
            xdcRegister.removeConstraintsHigherThanId(this, constrId);
        }

        /**
         * The mode parameter picks left-pane items by its first letter, ignoring case: "h" gives
         * 8, "s" gives 4, "b" gives 8 | 4 = 12, and anything else gives 0. It also runs
         * create_clock -help without echo, uses the result as help text and sets whether the steps
         * pane is navigable from another parameter.
         */
        protected void setLeftPaneState() {
            int leftPaneItems = 0;
            String mode = ParamMgr.getTimingConstraintsWizardLeftPaneMode();
            if (mode.toLowerCase().startsWith("h") || mode.toLowerCase().startsWith("b")) {
                leftPaneItems |= 8;
            }

            if (mode.toLowerCase().startsWith("s") || mode.toLowerCase().startsWith("b")) {
                leftPaneItems |= 4;
            }

            setLeftPaneItems(leftPaneItems);

            CommandsProcessor.sharedInstance().execDontEchoTclCommand("create_clock -help");
            String help = CommandsProcessor.sharedInstance().getResult();
            setHelpText(help);

            TimingConstraintsWizard.this.setStepsPaneNavigable(ParamMgr.isTimingConstraintsWizardLeftPaneNavigationEnabled());
        }

        /**
         * Returns UNSUPPORTED when the page lists no types.
         */
        public XdcType getXdcType() {
            return m_xdcTypes.size() == 0 ? XdcType.UNSUPPORTED : m_xdcTypes.get(0);
        }

        public void setFinish(boolean finish) {
            m_finish = finish;
        }

        public int getHighestPageConstrId() {
            return m_highestPageConstrId;
        }

        public void setHighestPageConstrId(int highestPageConstrId) {
            m_highestPageConstrId = highestPageConstrId;
        }

        public ArrayList<XdcType> getXdcTypes() {
            return m_xdcTypes;
        }

        public abstract ConstraintsBasePanel getBasePanel();

        public abstract PageInfo getPageInfo();

        public abstract WizardConstrRegister.DataType getWizardDataType();

        public abstract JComponent createWizardContent();

        /**
         * Clears the existing-constraints panel and reloads this page's data type, with saved
         * values once the page has stored any and with existing clocks refreshed. Subclasses call
         * this before refreshing their own panels.
         */
        protected void updateWizardContent() {
            getBasePanel().clearExistingConstraintsPanel();
            loadWizardData(getWizardDataType(), m_useSavedValues, true);
        }

        /**
         * The two-argument form does not refresh existing clocks.
         */
        public void loadWizardData(WizardConstrRegister.DataType dataType, boolean useSavedValues) {
            loadWizardData(dataType, useSavedValues, false);
        }

        /**
         * Queries every clock in the design, using the "*" pattern.
         */
        public Vector<Object> findExistingClocks() {
            return GetObjectsDialog.findClocks(getFloorplanTab().getDesign(), "*", false, false, true, true, "sdc", "");
        }

        /**
         * Marks this page as reached, then loads the data type through the wizard register in a
         * non-cancellable progress task owned by this page. The loaded count goes to m_numLoaded,
         * and existing clocks are refreshed only when requested.
         */
        public void loadWizardData(WizardConstrRegister.DataType dataType, boolean useSavedValues,
                                   boolean reloadExistingClocks) {
            setHighestPageReached(this);
            LongTask loadTask =
              new LongTask() {
                  String m_title = TimingConstraintsWizard.TITLE;

                  public String getTaskTitle() {
                      return m_title;
                  }

                  public String getTaskInitialMessage() {
                      return "Loading " + AbstractConstraintsPage.this.getTitle() + " data...";
                  }

                  public boolean canCancelTask() {
                      return false;
                  }

                  public void runTask()
                    throws CommandFailedException {
                      // The shared task status is set to indeterminate and running before the
                      // potentially slow register load.
                      TaskStatus status = CommandsProcessor.getTaskStatus();
                      status.setDeterminate(false);
                      status.setState(TaskStatus.RUNNING);
                      m_numLoaded = m_wizardConstrRegister.load(dataType, useSavedValues);

                      if (reloadExistingClocks) {
                          m_existingClocks = findExistingClocks();
                      }
                  }

                  public void endTask(int state) {
                  }

                  public boolean isIndeterminate() {
                      return true;
                  }

                  public boolean showProgressBarImmediately() {
                      return true;
                  }
              };

            ProgressDialog progressDlg = new ProgressDialog(AbstractConstraintsPage.this, loadTask, true, false);
            progressDlg.disableCancelButton();
            progressDlg.startLongTask();
        }

        public int getNumLoaded() {
            return m_numLoaded;
        }

        /**
         * Deferred to a later event cycle; it re-runs the silent checks and sends Finish one of
         * two button codes depending on whether they pass.
         */
        public void stateChanged(ChangeEvent e) {
            SwingUtilities.invokeLater(() -> {
                int finishState = checkAll(true) ? 3301 : 3302;
                fireButtonEvent(finishState, "FINISH");
            });
        }

        /**
         * The Next action does nothing while a panel cell is being edited. Otherwise it refreshes
         * existing clocks (hasChanged is always true in this class) and advances through
         * goNextPage only when the non-silent checks pass.
         */
        public void setupWizardButtons() {
            setFinish(false);
            if (m_areValuesInitialized) {
                updateWizardContent();
            } else {
                m_areValuesInitialized = true;
            }

            setupStandardButtons();
            setupBackButton();
            requestFocus();

            TimingConstraintsWizard.this.setNextAction(new AbstractAction("Next") {
                public void actionPerformed(ActionEvent e) {
                    if (isEditing()) {
                        return;
                    }

                    if (hasChanged()) {
                        m_existingClocks = findExistingClocks();
                    }

                    if (checkAll(false)) {
                        goNextPage();
                    }
                }
            });
        }

        /**
         * Sends the same fixed sequence of button-event codes on every constraint page; the
         * Welcome and summary pages send their own.
         */
        protected void setupStandardButtons() {
            fireButtonEvent(3302, "FINISH");
            fireButtonEvent(3300, "FINISH");

            fireButtonEvent(3299, SKIP_TO_COMPLETION);
            fireButtonEvent(3301, SKIP_TO_COMPLETION);

            fireButtonEvent(3299, "NEXT");
            fireButtonEvent(3299, "CANCEL");
            fireButtonEvent(3301, "NEXT");
            fireButtonEvent(3301, "CANCEL");
            fireButtonEvent(3307, "NEXT");
        }

        /**
         * Gives Back the mnemonic 'B' whenever its state changes and no mnemonic is set, sends
         * Back its button codes and installs the Back action.
         */
        protected void setupBackButton() {
            final AbstractButton backButton = (AbstractButton) m_buttonPanel.getButtonByName("BACK");
            backButton.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    if (backButton.getMnemonic() == 0) {
                        backButton.setMnemonic('B');
                    }
                }
            });
            fireButtonEvent(3299, "BACK");
            fireButtonEvent(3301, "BACK");

            // Saves the current values, then removes constraints above the baseline of the last
            // visited page, undoing what that page applied. It then switches to that page and
            // refreshes its panel against freshly found existing clocks.
            TimingConstraintsWizard.this.setBackAction(new AbstractAction("Back") {
                public void actionPerformed(ActionEvent e) {
                    m_useSavedValues = true;
                    saveConstraintValues(getConstrs());

                    AbstractDialogPage previousPage =
                      (AbstractDialogPage) _wizardDialogPane.getVisitedPages().get(_wizardDialogPane.getVisitedPages().size() - 1);

                    if (previousPage instanceof AbstractConstraintsPage) {
                        AbstractConstraintsPage abstractConstraintsPage = ((AbstractConstraintsPage) previousPage);
                        removeConstraintsHigherThanId(abstractConstraintsPage.getHighestPageConstrId());
                    }

                    TimingConstraintsWizard.this.setCurrentPage(previousPage, true);

                    if (getCurrentPage() instanceof AbstractConstraintsPage) {
                        AbstractConstraintsPage currentConstraintsPage = (AbstractConstraintsPage) getCurrentPage();
                        m_existingClocks = findExistingClocks();
                        currentConstraintsPage.getBasePanel().updateConstraintsPanel(m_wizardConstrRegister);
                    }
                }
            });
        }

        public abstract boolean checkAll(boolean silent);

        /**
         * Keeps the register constraints whose type is one of this page's types; pages that need
         * Meta row objects override this with the raw list.
         */
        protected ArrayList<SdcConstrI> getConstrs() {
            ArrayList<SdcConstrI> checkedConstraints = new ArrayList<>();
            WizardConstrRegister wizardData = getWizardConstrRegister();
            ArrayList<SdcConstrI> constrIs = wizardData.getConstrs();
            ArrayList<XdcType> xdcTypes = getXdcTypes();
            for (SdcConstrI constrI : constrIs) {
                if (xdcTypes.contains(constrI.getXdcType())) {
                    checkedConstraints.add(constrI);
                }
            }
            return checkedConstraints;
        }

        /**
         * Each selected GUI constraint's getName() is used as the command string passed to
         * applyConstraints; non-GUI constraints are skipped.
         */
        protected ArrayList<String> getConstrsCommandLines(ArrayList<SdcConstrI> constrIs) {
            ArrayList<String> names = new ArrayList<>();
            for (SdcConstrI constrI : constrIs) {
                if (constrI instanceof SdcGuiConstrBase) {
                    if (((SdcGuiConstrBase) constrI).getCreate()) {
                        names.add(constrI.getName());
                    }
                }
            }
            return names;
        }

        /**
         * Next is refused while another long task is really running.
         */
        protected boolean cannotDoNext() {
            return HSystem.isLongTaskReallyRunning();
        }

        /**
         * Generic Next. With no constraints of this page's types it only advances: to the summary
         * when finishing, otherwise to the next page after stamping that page's baseline with the
         * current highest id. Otherwise it applies them when checks pass and clears the finish
         * flag when they fail.
         */
        protected void onNext() {
            if (cannotDoNext()) {
                return;
            }

            ArrayList<SdcConstrI> checkedConstraints = getConstrs();
            if (checkedConstraints.size() == 0) {
                if (m_finish) {
                    setCurrentPage(m_completionPage);
                } else {
                    // The next page's baseline is the current highest id, so Back from there
                    // removes only what that page adds.
                    if (getNextPage() instanceof AbstractConstraintsPage) {
                        ((AbstractConstraintsPage) getNextPage()).setHighestPageConstrId(m_floorPlan.getXdcConstrRegister().getHighestId());
                    }

                    setCurrentPage(getNextPage());
                }
            } else {
                if (hasChanged()) {
                    if (checkAll(false)) {
                        executeCommands(checkedConstraints);
                    } else {
                        setFinish(false);
                    }
                } else {
                    setFinish(false);
                }
            }
        }

        protected boolean hasChanged() {
            return true;
        }

        /**
         * Stores whether a successful apply should advance, then applies.
         */
        protected void executeCommands(ArrayList<SdcConstrI> commands, boolean goToNextPage) {
            m_goToNextPage = goToNextPage;
            executeCommands(commands);
        }

        /**
         * Values are saved before applying. The page registers as a command-string listener before
         * applying, so the finish, cancel or failure callback reaches it, and each callback
         * removes the listener again. An empty list neither applies nor advances.
         */
        protected void executeCommands(ArrayList<SdcConstrI> commands) {
            m_constraints.clear();
            m_constraints.addAll(commands);
            saveConstraintValues(); // the values are saved before the commands are applied
            if (!commands.isEmpty()) {
                ArrayList<String> cmds = new ArrayList<>(commands.size());
                cmds.addAll(getConstrsCommandLines(commands));
                m_commands.addAll(cmds);
                m_wizardConstrRegister.addCmdStrsTaskListener(this);
                applyConstraints(cmds);
            }
        }

        public void taskEnded(int state) {
        }

        /**
         * A finished apply advances through taskEndedGoNextPage before the listener is removed.
         */
        @Override
        public void applyCmdStrsTaskFinished(boolean taskInvokedFromXdcEditor) {
            taskEndedGoNextPage();
            m_wizardConstrRegister.removeCmdStrsTaskListener(this);
        }

        /**
         * A cancelled apply rolls back this page's additions when the remove flag was set, and
         * stays on the page.
         */
        @Override
        public void applyCmdStrsTaskCancelled(boolean taskInvokedFromXdcEditor) {
            removeConstraints();
            m_wizardConstrRegister.removeCmdStrsTaskListener(this);
        }

        /**
         * A failed apply stays on the page and keeps whatever was applied.
         */
        @Override
        public void applyCmdStrsTaskFailed(boolean taskInvokedFromXdcEditor) {
            m_wizardConstrRegister.removeCmdStrsTaskListener(this);
        }

        @Override
        public void addApplyCmdStrsWithSrcInfoTaskFinished(boolean taskInvokedFromXdcEditor) {
            taskEndedGoNextPage();
            m_wizardConstrRegister.removeCmdStrsTaskListener(this);
        }

        @Override
        public void addApplyCmdStrsWithSrcInfoTaskCancelled(boolean taskInvokedFromXdcEditor) {
            removeConstraints();
            m_wizardConstrRegister.removeCmdStrsTaskListener(this);
        }

        @Override
        public void addApplyCmdStrsWithSrcInfoTaskFailed(boolean taskInvokedFromXdcEditor) {
            m_wizardConstrRegister.removeCmdStrsTaskListener(this);
        }

        /**
         * Unregisters the XDC editor before running the commands, and taskEndedGoNextPage reloads
         * it afterwards. An empty list goes straight to taskEndedGoNextPage.
         */
        protected void applyConstraints(ArrayList<String> cmds) {
            if (!cmds.isEmpty()) {
                XdcEditorView xdcEditorView = m_floorplanTab.getWorkspace().getXdcEditorView();
                if (xdcEditorView != null) {
                    xdcEditorView.unregister();
                }
                applyCmdStrings(cmds);
            } else {
                // nothing to apply, so we just go on with the process
                taskEndedGoNextPage();
            }
        }

        /**
         * Also sets m_useSavedValues, so the page reloads from the values saved here.
         */
        protected void saveConstraintValues() {
            m_useSavedValues = true;
            saveConstraintValues(m_constraints);
        }

        protected abstract void saveConstraintValues(ArrayList<SdcConstrI> constraints);

        /**
         * Runs after an apply, or when there is nothing to apply. It may reapply invalid
         * constraints and reloads the XDC editor. Then it goes to the summary when finishing, or
         * else advances and stamps the next page's baseline; when m_goToNextPage is false it stays
         * and resets the flag to true.
         */
        protected void taskEndedGoNextPage() {
            if (canReapplyInvalid()) {
                checkReapplyInvalidConstraints();
            }

            XdcEditorView xdcEditorView = m_floorplanTab.getWorkspace().getXdcEditorView();
            if (xdcEditorView != null) {
                xdcEditorView.reloadRegister(true);
            }

            if (m_finish) {
                setCurrentPage(m_completionPage);
            } else if (m_goToNextPage) {
                if (getNextPage() instanceof AbstractConstraintsPage) {
                    ((AbstractConstraintsPage) getNextPage()).setHighestPageConstrId(m_floorPlan.getXdcConstrRegister().getHighestId());
                }

                setCurrentPage(getNextPage());
            } else {
                m_goToNextPage = true;
            }
        }

        /**
         * Looks up the button by the name given to it in createSkipToCompletionButton.
         */
        public AbstractButton getSkipToFinishButton() {
            return (AbstractButton) TimingConstraintsWizard.this.getButtonPanel().getButtonByName(TimingConstraintsWizard.SKIP_TO_COMPLETION);
        }

        /**
         * Disables Next, Back, Finish, Skip to Finish and Cancel, with wait cursors on Next and
         * Back. It then runs onNext on a later event cycle. Afterwards only buttons that were
         * enabled before are restored; Next comes back only if a next page exists, and Cancel is
         * always re-enabled.
         */
        private void goNextPage() {
            final Cursor prevCursor = getNextButton().getCursor();
            final boolean isNextEnabled = getNextButton().isEnabled();
            final boolean isBackEnabled = getBackButton().isEnabled();
            final boolean isFinishEnabled = getFinishButton().isEnabled();

            final boolean isSkipToFinishEnabled = getSkipToFinishButton().isEnabled();

            if (isNextEnabled) {
                getNextButton().setEnabled(false);
                SwingUtils.setWaitCursor(getNextButton());
            }

            if (isBackEnabled) {
                getBackButton().setEnabled(false);
                SwingUtils.setWaitCursor(getBackButton());
            }

            if (isFinishEnabled) {
                getFinishButton().setEnabled(false);
            }

            if (isSkipToFinishEnabled) {
                getSkipToFinishButton().setEnabled(false);
            }

            getCancelButton().setEnabled(false);

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    onNext();

                    if (isNextEnabled) {
                        getNextButton().setEnabled(hasNextPage());
                        getNextButton().setCursor(prevCursor);
                    }

                    if (isBackEnabled) {
                        getBackButton().setEnabled(isBackEnabled);
                        getBackButton().setCursor(prevCursor);
                    }

                    if (isFinishEnabled) {
                        getFinishButton().setEnabled(true);
                    }

                    if (isSkipToFinishEnabled) {
                        getSkipToFinishButton().setEnabled(true);
                    }

                    getCancelButton().setEnabled(true);
                }
            });
        }

        /**
         * Off by default; only the Primary and Generated Clocks pages enable it.
         */
        protected boolean canReapplyInvalid() {
            return false;
        }
    }

    /**
     * Report task started by onFinish. It reads the summary page's check boxes, runs the selected
     * reports in one command when at least one is chosen, and opens the constraints editor
     * afterwards if that box is ticked and the task completed.
     */
    private class CreateReports extends MsgLongTask {
        private static final String STATUS = "Creating reports...";

        public String getTaskTitle() {
            return "Create Post-Timing Constraints Wizard Reports";
        }

        public String getTaskInitialMessage() {
            return STATUS;
        }

        public boolean canCancelTask() {
            return false;
        }

        public void runTask()
          throws CommandFailedException {
            TaskStatus ts = new TaskStatus(STATUS);
            ts.setDeterminate(false);

            boolean doTimingSummary = m_completionPage.isRunTimingSummarySet();
            boolean doCheckTiming = m_completionPage.isRunCheckTimingSet();
            boolean doMethodology = m_completionPage.isRunMethodologySet();
            // With no report selected, no command runs, and the editor can still be opened in
            // endTask.
            if (doTimingSummary || doCheckTiming || doMethodology) {
                SdcCommands.runTimingConstraintWizardReports(doTimingSummary, doCheckTiming, doMethodology);
            }
        }

        public boolean isIndeterminate() {
            return false;
        }

        public void endTask(int state) {
            // The editor opens only when the task ended with DONE; the superclass endTask runs in
            // every case.
            if (state == TaskStatus.DONE && m_completionPage.isOpenConstraintsEditorSet()) {
                m_floorplanTab.findCommand(PACommandNames.EDIT_TIMING_CONSTRAINTS).runCommand();
            }
            super.endTask(state);
        }
    }
}
