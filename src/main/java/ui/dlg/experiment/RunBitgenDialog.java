package ui.dlg.experiment;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JPanel;

import ui.cmd.ExpRunCommands;
import ui.data.common.Attr;
import ui.data.common.AttrSpec;
import ui.data.common.EnumRange;
import ui.data.common.OptGroup;
import ui.data.common.ParamMgr;
import ui.data.experiment.ExpFlow;
import ui.data.experiment.ExpFlowStep;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpUtils;
import ui.data.experiment.LaunchRunMsgLongTask;
import ui.data.properties.PropertyOptionsTablePanel;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;

/////////////////////////////////////////////////////////////////////

/**
 * RunBitgenDialog - Create options for Bitgen via the options table,
 * 			then run Bitgen to the selected run(s).
 */

public class RunBitgenDialog extends BaseMsgDialog {

    private ProjectTab 			m_projTab;
    private ArrayList<ExpRun>	m_runs;
    private ExpFlow  			m_flow;
    private ExpRun				m_firstRun;
    private PropertyOptionsTablePanel 	m_optTable;			// to set Bitgen options
    private NumJobsChooser  	m_jobsSP;					// spinner for concurrent processes

    /////////////////////////////////////////////////////////////////////

    /**
     * Create the dialog.
     *
     * @param projTab The ProjectTab instance
     * @param runs The flow runs
     * @param title Dialog title
     */

    public RunBitgenDialog(ProjectTab projTab, Collection<ExpRun> runs, String title) {

        // call parent constructor
        super(projTab.getTopLevelFrame(), title);

        // set variables
        m_projTab = projTab;
        // The runs are copied so later changes to the caller's collection do not affect this
        // dialog; an empty collection throws here, so at least one run is required.
        m_runs = new ArrayList<ExpRun>(runs);
        // The first run supplies the options shown in the table, so every run is assumed to share
        // the same generate step options.
        m_firstRun = m_runs.get(0);
        m_flow = m_firstRun.getLaunchedFlow();

        // create panels
        createPanels();
    }

    // override action panel creation
    @Override
    protected Component createActionContent() {

        //
        // create panel with bitgen option table and num jobs chooser
        //

        GridPanel gp = getBorderedPanel("Options");

        // get bitgen options (same for both its runs)
        ExpFlowStep step = getStepForGenerate(m_firstRun);
        // These options only seed the table; each run builds its own copy again when the task
        // applies changes.
        OptGroup options = m_firstRun.createOptionsForStep(step);

        // create options table
        String tip = "Options Table";
        m_optTable = new PropertyOptionsTablePanel(null, null, PAResourceQtoS.RunBitgenDialog_OPTIONS_TABLE);
        // The table takes an iterator of option groups, so the single group is wrapped in a
        // one-element list.
        Iterator<OptGroup> it = Collections.singletonList(options).iterator();
        m_optTable.init(it, true);

        // create num jobs panel
        m_jobsSP = new NumJobsChooser(false);
        // The run count is passed so the stored job count can be fitted to the number of runs
        // being launched.
        m_jobsSP.loadPreferences(m_runs.size());

        // add num jobs to panel (too hard to line up)
        if (m_runs.size() > 1) {
            // The job chooser is only shown for more than one run, since a single run has nothing
            // to run concurrently.
            gp.addComponent(0, 0, m_jobsSP, true);
        }

        // add options table to panel
        gp.addToCenter(m_optTable);

        // create content panel
        JPanel contentPane = new JPanel(new BorderLayout());
        contentPane.add(gp, BorderLayout.CENTER);
        contentPane.setPreferredSize(SwingUtils.scaleSize(400, 350));
        return contentPane;
    }

    @Override
    protected String getInfoText() {
        String txt_vivado = "Create a programming (.bit) file for the design. Use Vivado or iMPACT to program the FPGA device or generate a PROM programming file from the generated bitstream.";
        String txt = txt_vivado;
        if (isEverestArch()) {
            txt = "Create a programming PDI file for the design. Use Vivado or iMPACT to program the FPGA device";
        }
        return txt;
    }

    private boolean isEverestArch() {
        return m_projTab.getProject().isEverest();
    }

    /**
     * Everest projects write a device image (PDI) instead of a bitstream, so the step to configure
     * and run depends on the architecture.
     */
    protected ExpFlowStep getStepForGenerate(ExpRun run) {
        if (isEverestArch()) {
            return run.getScheduledFlow().getWriteDeviceImageStep();
        } else {
            return run.getScheduledFlow().getBitgenStep();
        }
    }

    /**
     * Callback after clicking the OK button.
     */

    @Override
    public void onOK() {

        // base class
        super.onOK();

        // start the task to create options and
        // launch the runs
        RunBitgenTask task = new RunBitgenTask();
        // The task runs under a progress dialog; the job count is saved only after the task has
        // been started.
        ProgressDialog dlg = new ProgressDialog(this, task);
        dlg.startLongTask();

        // save number of jobs spinner value
        // for future editing
        m_jobsSP.savePreferences();
    }

    //////////////////////////////////////////////////////////////////

    /**
     * RunBitgenTask - Task to update bitgen options to the selected run(s)
     * 					and run the bitgen step to the OPT_DESIGN ran design.
     */

    private class RunBitgenTask extends LaunchRunMsgLongTask {

        // ctor
        public RunBitgenTask () {
            // The dialog's runs and project are passed so the base task can track launching of
            // exactly these runs.
            super(RunBitgenDialog.this.m_runs, m_projTab.getProject());
        }

        // get task title
        public String getTaskTitle() {
            return "Generate " + (isEverestArch() ? "PDI" : "Bitstream");
        }

        // get task initial message
        public String getTaskInitialMessage() {
            return "Preparing runs...";
        }

        // can we cancel the task (no)
        public boolean canCancelTask() {
            return false;
        }

        // run the task
        public void runTask() throws CommandFailedException {

            // add msg listener
            addMsgListener(true);

            // set the the bitgen options transferring only changed values
            int numJobs = m_jobsSP.getValue();

            Project p = m_projTab.getProject();


            // create the lsf string
            String lsfString = null;
            // When launching through LSF or a cluster, the scheduler handles parallelism, so the
            // local job count is forced to 1.
            if (ExpUtils.isLaunchLSF(m_runs.size() > 1)) {
                if (ParamMgr.isClusterConfigEnabled()) {
                    lsfString = ExpUtils.getClusterName();
                } else {
                    lsfString = ExpUtils.getLSFCmd();
                }
                numJobs = 1;
            }

            // This is the default target step; it is replaced by each run's generate step
            // abbreviation, so the last run with a step decides the value passed to launchRuns.
            String toStep = "bitgen";
            // apply any changed properties to all runs
            for (ExpRun run : m_runs) {
                // get generate step (write_bitstream or write_device_image)
                ExpFlowStep step = getStepForGenerate(run);
                // Runs whose flow has no generate step are skipped and keep their options
                // unchanged, but they are still passed to launchRuns below.
                if (step == null) {
                    continue;
                }
                toStep = step.getAbbrev();
                // get bitgen options (same for both its runs)
                OptGroup origOptions= run.createOptionsForStep(step);
                // Two copies are built from the same run: the first stays untouched as the
                // baseline, and the second receives the table values, so only options the user
                // changed are written back.
                OptGroup newOptions = run.createOptionsForStep(step);
                Iterator<OptGroup> optIt = Collections.singletonList(newOptions).iterator();
                // The table state is copied into newOptions for each run, which applies the same
                // edits to every run.
                m_optTable.saveOptions(optIt);
                for (AttrSpec spec : newOptions.getAttrSpecs()) {

                    int type = spec.getAttrType();

                    // changed - need to set attr from prop value
                    if (!newOptions.isAttrEqual(origOptions, spec)) {

                        Object val = null;
                        if (type == Attr.FILE) {
                            val = newOptions.getFileVal(spec);
                        } else if (type == Attr.STRING) {
                            val = newOptions.getStringVal(spec);
                        } else if (type == Attr.ENUM) {
                            EnumRange er = newOptions.getEnumVal(spec);
                            // Enum options are stored by their underlying value, not by the range
                            // object.
                            val = er.getVal();
                        } else if (type == Attr.BOOLEAN) {
                            val = newOptions.getBoolVal(spec);
                        } else if (type == Attr.INTEGER) {
                            val = newOptions.getIntVal(spec);
                        }

                        // Attribute types other than the five handled above leave val null and are
                        // never written.
                        if (val != null) {
                            ExpRunCommands.configRun(p, run, newOptions, spec, val);
                        }
                    }
                }
            }

            ExpRunCommands.launchRuns(p, m_runs, numJobs,
                    false,			// no launch dialog
                    toStep,
                    false,			// no launch dir
                    false,			//  no autoIncrementalCompile
                    p.getDefaultLaunchDir(),
                    false,			// custflows
                    null,			// notify layout
                    null,			// no checkpoints
                    null, 			// tclfile
                    null, 			// mail
                    null, 			// xil lib
                    lsfString, 			// lsf
                    false);
        }

        // end the task
        public void endTask(int state) {

            // remove and show messages
            removeMsgListener();
            // Messages gathered by the listener added in runTask are shown once the task ends,
            // whether it succeeded or failed.
            showMessages(m_projTab.getPlanAheadTab());
        }

        // is the launch task indeterminate (yes)
        public boolean isIndeterminate() {
            // There is no progress count for a launch, so the bar runs without a fixed end.
            return true;
        }

        // should we show the progress bar immediately (no)
        public boolean showProgressBarImmediately() {
            return false;
        }
    }
}
