/*
 * Launches the Power Constraints Advisor for a synthesized or implemented design. run() checks in
 * turn that the design is not stale, that the tool is not in non-timing mode, that the current
 * instance is the top, that the design is not out-of-context, that uncommitted XDC edits get
 * applied, and that the device family is supported. It then starts PowerConstraintsWizardTask in a
 * progress dialog. The task builds a PowerAdvisory through m_powerApi, which run() must assign
 * before starting the task, and endTask opens the advisor through getDialog.
 */
package ui.views.cmdhandler.constr.sdc;

import javax.swing.JOptionPane;

import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.data.power.PowerAdvisory;
import ui.data.power.PowerApi;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.dlg.common.ProgressDialog;
import ui.dlg.constr.PowerConstraintsAdvisor;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Design;
import ui.sdc.SdcCommands;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.cmdhandler.timing.TimingCommandHandler;
import ui.views.message.cmd.MsgLongTask;
import ui.views.propeditor.IDataProvider;
import ui.views.properties.tcl.TclDataProvider;

public class PowerConstraintsWizardHandler   extends BaseCommandHandler {


    /**
     * Built once from the design at construction and handed to every advisor dialog.
     */
    private IDataProvider m_data;
    private PowerConstraintsAdvisor m_dialog;
    private PowerApi m_powerApi;

    public PowerConstraintsWizardHandler(ProjectTab projectTab) {
        super(projectTab);
        m_data = new TclDataProvider(projectTab.getDesign());
    }

    public String getHandlerName() {
        return "PowerConstraintsWizard";
    }

    @Override
    public boolean canShow()
    {
        Design design = m_projTab.getDesign();
        // Availability is decided here alone, since canRun always returns true.
        return design != null && (design.isSynthesized() || design.isImplemented());
    }


    protected boolean canRun()
    {
        return true;
    }


    public void run() {
        if (!m_fpTab.checkStaleDesign())
            return;

        if (!TimingCommandHandler.checkForNonTimingMode(m_projTab.getMainWindow()))
            return;

        // The current design is set first, so the top-instance check refers to this design.
        SdcCommands.setCurrentDesign(m_projTab.getDesign());
        boolean isTop = SdcCommands.isCurrentInstTopInst();
        if (!isTop) {
            String msg = "The current instance for this design is not the top level. ";
            msg += "The Power constraints advisor will not create constraints that are scoped to any level other than the top level. ";
            msg += "Change the current instance using the current_instance Tcl command and then re-run the power constraints advisor.";
            HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Non-Top Current Instance", JOptionPane.WARNING_MESSAGE);
            return;
        }

        boolean isOOC = false;
        // Out-of-context status comes from the synthesis run's block-run flag; without a synthesis
        // run it stays false.
        if(m_projTab.getDesign().getSynthNetlistSpec().getSynthRun() != null){
            isOOC = m_projTab.getDesign().getSynthNetlistSpec().getSynthRun().isBlockRun();
        }
        if (isOOC) {
            String msg = "The power constraints advisor does not currently support out-of-context designs.";
            HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Out-of-Context Design", JOptionPane.WARNING_MESSAGE);
            // Point the user to the constraint set instead
            m_projTab.findCommand(PACommandNames.FILESET_WINDOW).runCommand();
            m_projTab.getSelection().replace(m_projTab.getDesign().getConstrSet(), this);
        } else {

            XdcConstrRegister register = m_projTab.getFloorplan().getXdcConstrRegister();
            // Pending edits must be applied before analysis; any answer other than OK, including
            // closing the dialog, ends the command.
            if (register.hasUncommittedChanges()){
                String msg = "There are uncommitted constraints in the Power Constraints window. Click 'OK' to apply these constraints or Cancel to cancel.";
                int doApply = HOptionPane.showConfirmDialog(m_projTab.getTopLevelFrame(), msg, "Apply Constraint Changes", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (doApply != JOptionPane.OK_OPTION)
                    return;

                // If changes are still reported after applying them, the command stops without any
                // further message.
                register.clearAndExecAllCommands(true);
                if (register.hasUncommittedChanges()) {
                    return;
                }
            }

            Design design = m_projTab.getDesign();
            // A new PowerApi is created on each run and kept in the field, because the inner task
            // reads it.
            m_powerApi = new PowerApi(getFloorplan());
            if (!m_powerApi.isSupportedFamily(design.getPart())) {
                String caption = PACommandNames.POWER_CONSTRAINTS_WIZARD.getCaption(true);
                String msg = caption + " is not supported for device " + design.getPartName() + ".";
                HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, caption, JOptionPane.ERROR_MESSAGE);
                return;
            }

            PowerConstraintsWizardTask wizardTask = new PowerConstraintsWizardTask();
            ProgressDialog dialog = new ProgressDialog(wizardTask, true);
            dialog.startLongTask();

        }
    }

    protected PowerConstraintsAdvisor getDialog(PowerAdvisory powerAdvisory)
    {
        // Each call builds a new advisor and replaces the previous one in m_dialog.
        m_dialog = new PowerConstraintsAdvisor(m_fpTab, powerAdvisory, m_data);
        return m_dialog;
    }

    private class PowerConstraintsWizardTask extends MsgLongTask {


        /**
         * Stays null when advisory creation returns null; endTask then shows nothing.
         */
        private PowerAdvisory m_powerAdvisory;

        public PowerConstraintsWizardTask() {
        }

        public String getTaskTitle() {
            return "Power Constraints Advisor";
        }

        public String getTaskInitialMessage() {
            return "Analyzing Switching Activity...";
        }


        @Override
        public void runTask() throws CommandFailedException {
            // The shared task status is marked DONE after the advisory is built, while the
            // creation call gets its own separate TaskStatus.
            TaskStatus status = CommandsProcessor.getTaskStatus();

            m_powerAdvisory = m_powerApi.createPowerAdvisory2(m_powerApi, new TaskStatus("Analyzing Switching Activity..."));
            if (m_powerAdvisory != null)
                m_powerAdvisory.initialize();

            status.setState(TaskStatus.DONE);

        }


        /**
         * Shows the advisor dialog once the task has completed
         */
        @Override
        public void endTask(int state) {
            // The advisor opens for any end state except FAILED, provided an advisory was
            // produced.
            if (state != TaskStatus.FAILED) {
                if (m_powerAdvisory != null)
                    getDialog(m_powerAdvisory).showDialog();
            }
        }

    }
}
