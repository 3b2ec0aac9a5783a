package ui.dlg.experiment;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ui.data.Selectable;
import ui.data.experiment.ExpRun;
import ui.frmwork.LongTask;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.list.HList;
import ui.dlg.common.BaseMsgDialog;
import ui.views.ProjectTab;

/**
 * Asks whether to delete or reset the given design runs, lists them, and on OK runs the job in a
 * DeleteRunsTask. Runs that are still running are confirmed first; before a reset, incremental
 * checkpoints inside a run directory are offered a new place.
 */
public class DeleteRunsDialog extends BaseMsgDialog {

    /** What the dialog does with the runs. */
    public enum Action {
        /**
         * The caption goes into titles and the confirm button; the lowercase verb goes inside
         * messages.
         */
        DELETE("Delete", "delete"),
        RESET("Reset", "reset");

        private final String m_caption;
        private final String m_verb;

        Action(String caption, String verb) {
            m_caption = caption;
            m_verb = verb;
        }

        public String getCaption() {
            return m_caption;
        }

        String getVerb() {
            return m_verb;
        }
    }

    private final ProjectTab m_projTab;
    private final Project m_project;
    private final Action m_action;
    private final ArrayList<ExpRun> m_runs = new ArrayList<ExpRun>();
    private final LongTask.EndTask m_endTask;
    private final String m_reason;
    private HCheckBox m_deleteFilesCB;

    public DeleteRunsDialog(ProjectTab projTab, Action action, Collection<? extends Selectable> runs) {
        this(projTab, action, runs, null, null);
    }

    /**
     * @param endTask runs once the runs are deleted or reset, may be null
     * @param reason what the delete or reset is for; it is the title and starts the message
     */
    public DeleteRunsDialog(ProjectTab projTab, Action action, Collection<? extends Selectable> runs,
                            LongTask.EndTask endTask, String reason) {
        // The reason, when given, replaces the default title, e.g. "Reset Runs".
        super(projTab.getTopLevelFrame(), reason != null ? reason : action.getCaption() + " Runs");
        m_projTab = projTab;
        m_project = projTab.getProject();
        m_action = action;
        m_endTask = endTask;
        m_reason = reason;
        // Selections that are not runs are dropped. With none left, the text reads "0 selected
        // runs".
        for (Selectable sel : runs) {
            if (sel instanceof ExpRun) {
                m_runs.add((ExpRun) sel);
            }
        }
        init();
        setPreferredSize(SwingUtils.scaleSize(450, 350));
    }

    @Override
    protected String getInfoText() {
        // One run is named; otherwise only the count is shown, e.g. "3 selected runs".
        String what = m_runs.size() == 1 ? "run " + m_runs.get(0).getName() : m_runs.size() + " selected runs";
        String msg = "OK to " + m_action.getVerb() + " " + what + "?";
        if (m_reason != null) {
            // e.g. a new report strategy applies only to runs that start over
            msg = m_reason + " needs the runs below to be reset. " + msg;
        }
        if (m_action == Action.RESET) {
            msg += " Resetting a run removes its results; the run can then be launched again.";
        }
        return msg;
    }

    @Override
    protected Component createActionContent() {
        JPanel panel = new JPanel(new BorderLayout(0, SwingUtils.scaleSize(5f)));
        HList<ExpRun> list = new HList<ExpRun>(new Vector<ExpRun>(m_runs),
            m_action == Action.DELETE ? PAResourceAtoD.DeleteRunsDialog_OK_TO_DELETE_SELECTED_RUNS_NOTE
                                      : PAResourceAtoD.DeleteRunsDialog_OK_TO_RESET_SELECTED_RUNS_NOTE);
        // The list only shows the runs; it is not a selection.
        list.setEnabled(false);
        panel.add(new JScrollPane(list), BorderLayout.CENTER);

        // The checkbox is ticked by default. Its tooltip resource depends on whether a reason was
        // given.
        m_deleteFilesCB = new HCheckBox("Delete the run directories and their files on disk", true,
            m_reason != null ? PAResourceAtoD.DeleteRunsDialog_CHANGING_RUN_REPORT_STRATEGY_WILL
                             : PAResourceAtoD.DeleteRunsDialog_SOME_RUNS_NEED_TOBE_RESET_BEFORE_LAUNCHING);
        panel.add(m_deleteFilesCB, BorderLayout.SOUTH);
        return panel;
    }

    @Override
    public void onOK() {
        String msg = "Some of the runs are running. OK to " + m_action.getVerb() + " them anyway?";
        // A declined check returns without super.onOK, so the dialog stays open.
        if (!checkRunningJobs(this, m_runs, m_action, getTitle(), msg)) {
            return;
        }
        // Checkpoints are only moved before a reset, never before a delete.
        if (m_action == Action.RESET && !DeleteRunsTask.moveEndangeredIncrementalDcpFiles(this, m_runs)) {
            return;
        }
        // The checkbox is read before super.onOK. The task starts only after both checks passed.
        boolean nuke = m_deleteFilesCB.isSelected();
        super.onOK();
        DeleteRunsTask.deleteRuns(m_projTab.getTopLevelFrame(), m_project, m_runs, m_action == Action.RESET, nuke, m_endTask);
    }

    /**
     * True when none of the runs is running or queued, or when the user confirms the message; the
     * runs are then deleted or reset while they run.
     */
    public static boolean checkRunningJobs(Component parent, Collection<ExpRun> runs, Action action, String title, String msg) {
        boolean running = false;
        for (ExpRun run : runs) {
            if (run.isRunning() || run.isQueued()) {
                running = true;
                break;
            }
        }
        if (!running) {
            return true;
        }
        // Cancel is the default button. Only the first button, the action caption, returns
        // YES_OPTION; closing the dialog counts as no.
        Object[] options = {action.getCaption(), "Cancel"};
        int result = HOptionPane.showOptionDialog(parent, msg, title, HOptionPane.YES_NO_OPTION,
            HOptionPane.WARNING_MESSAGE, null, options, options[1]);
        return result == HOptionPane.YES_OPTION;
    }

    /**
     * Before runs are launched ("launching"), the runs that must be reset first are offered to be
     * reset; true when there are none or they were reset, false when the user declined.
     * @param toStep the step the runs are launched to, for the message; may be null
     */
    public static boolean checkResetRuns(ProjectTab projTab, Component parent, ArrayList<ExpRun> runs, String action, String toStep) {
        ArrayList<ExpRun> resetRuns = new ArrayList<ExpRun>();
        for (ExpRun run : runs) {
            // Only runs that need a reset are touched; the others are launched as they are.
            if (run.needsReset()) {
                resetRuns.add(run);
            }
        }
        if (resetRuns.isEmpty()) {
            return true;
        }
        StringBuilder names = new StringBuilder();
        for (ExpRun run : resetRuns) {
            names.append("\n    ").append(run.getName());
        }
        // E.g. "Some runs need to be reset before launching to step S:", then one indented run
        // name per line, then "OK to reset them?".
        String msg = "Some runs need to be reset before " + action
            + (toStep != null && !toStep.isEmpty() ? " to step " + toStep : "") + ":" + names + "\nOK to reset them?";
        int answer = HOptionPane.showConfirmDialog(parent, msg, "Reset Runs", HOptionPane.OK_CANCEL_OPTION, HOptionPane.QUESTION_MESSAGE);
        if (answer != HOptionPane.OK_OPTION) {
            return false;
        }
        // Both checks cover only the runs being reset. Refusing either one cancels the launch.
        if (!checkRunningJobs(parent, resetRuns, Action.RESET, "Reset Runs", "Some of the runs are running. OK to reset them anyway?")
            || !DeleteRunsTask.moveEndangeredIncrementalDcpFiles(parent, resetRuns)) {
            return false;
        }
        // The reset is started and true is returned at once, with no end task.
        DeleteRunsTask.deleteRuns(parent, projTab.getProject(), resetRuns, true, null);
        return true;
    }

    /**
     * Offers to save the edited, unsaved source files before runs read them; false when the user
     * cancelled.
     */
    public static boolean checkSaveSourceFiles(ProjectTab projTab, ArrayList<ExpRun> runs) {
        // With no runs or no workspace there is nothing to save, so the caller goes on.
        if (runs.isEmpty() || projTab.getWorkspace() == null) {
            return true;
        }
        return !projTab.getWorkspace().saveModifiedSourceFiles();
    }
}
