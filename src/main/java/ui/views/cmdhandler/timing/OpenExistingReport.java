package ui.views.cmdhandler.timing;

import java.io.File;

import ui.cmd.CommandsProcessor;
import ui.cmd.DRCCommands;
import ui.data.Floorplan;
import ui.data.common.TaskStatus;
import ui.data.experiment.ExpRun;
import ui.data.timing.StaUtil;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.project.Design;
import ui.project.Project;
import ui.sdc.SdcCommands;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.drc.DRCView;
import ui.views.drc.VioResultsTab;
import ui.views.message.cmd.MsgLongTask;
import ui.views.power.report.PowerResultTab;
import ui.views.power.report.PowerResultsView;
import ui.views.task.DesignTask;
import ui.views.task.PlanAheadTab;
import ui.views.timing.NavigableTimingReportTab;
import ui.views.timing.TimingResultsView;

/**
 * Command handler to open an already generated report (.rpx file) for the
 * currently selected implementation run or synthesis run. The kind of report
 * is given by the report key.
 * 
 */
public class OpenExistingReport extends FloorplanCommandHandler {

	private String m_reportKey;
    /**
     * 1024 * 1024 * 1024 = 1,073,741,824 bytes. The product still fits in an int; raising any
     * factor risks overflow.
     */
    private static final int RPX_FILE_MAX_SIZE = 1024 * 1024 * 1024; // One giga bytes
    public OpenExistingReport(FloorplanTab floorplanTab, String reportKey) {
        super(floorplanTab);
        m_reportKey = reportKey;
    }
    
    /**
     * Returns whether this command handler can be shown for a DesignTask. Some
     * command should not be shown for a given design task.
     * 
     * @param task The DesignTask.
     * @return boolean True if this command handler can be shown for the given
     *         task.
     */
    @Override
    public boolean canShowInTask(DesignTask task) {
        // Only the synthesized-netlist and implemented-results tasks can hold run reports, and ISE
        // implemented designs are excluded as well.
        boolean canShow = task.equals(DesignTask.NETLIST_PLANNING)
        				|| task.equals(DesignTask.RESULTS_ANALYSIS);
        return canShow && !isISEImplemented(task);
    }
    
    /**
     * Returns whether this command handler can show in its given context.
     * 
     * @return boolean True if this command can be open in its context.
     */
    @Override
    public boolean canShow() {
    	// The timing summary entry is also hidden when saving timing summaries is turned off;
    	// other report kinds depend only on the base check.
    	if (m_reportKey.equals(PACommandNames.OPEN_TIMING_SUMMARY.getKey())) {
    		return super.canShow() && HSystem.isSaveTimingSummary();
    	} else {
    		return super.canShow();
    	}    	
    }

    /**
     * Returns whether the command handler can run. It is valid to run only when
     * the current synthesis or implementation run has an existing report of the
     * requested kind.
     * 
     * @return boolean True if the command handler is valid to run.
     */
    @Override
    public boolean canRun() {
        ExpRun currSynthRun = m_project.getCurrSynthRun();
        ExpRun currImplRun = m_project.getCurrImplRun();
        // Each branch accepts either the current synthesis run or the current implementation run,
        // and treats a null run as having no report.
        if (m_reportKey.equals(PACommandNames.OPEN_TIMING_SUMMARY.getKey())) {
        	if (!HSystem.isSaveTimingSummary()) return false;
        	return (currSynthRun != null && currSynthRun.hasTimingSummaryRpx()) ||
        		   (currImplRun != null && currImplRun.hasTimingSummaryRpx());       
        } else if (m_reportKey.equals(PACommandNames.OPEN_REPORT_POWER.getKey())) {
        	return (currSynthRun != null && currSynthRun.hasPowerReportRpx()) ||
        		   (currImplRun != null && currImplRun.hasPowerReportRpx());
        } else if (m_reportKey.equals(PACommandNames.OPEN_REPORT_DRC.getKey())) {
        	return (currSynthRun != null && currSynthRun.hasDRCReportRpx()) ||
        		   (currImplRun != null && currImplRun.hasDRCReportRpx());        	
        } else if (m_reportKey.equals(PACommandNames.OPEN_DESIGN_RUN_REPORTS.getKey())) {
        	// The combined entry can run if any of the power, DRC or methodology reports exists. A
        	// timing summary alone does not enable it.
        	return (currSynthRun != null && (currSynthRun.hasPowerReportRpx() || currSynthRun.hasDRCReportRpx() || currSynthRun.hasMethodologyReportRpx())) ||
     		   (currImplRun != null && (currImplRun.hasPowerReportRpx() || currImplRun.hasDRCReportRpx() || currImplRun.hasMethodologyReportRpx()));     		
        } else {
        	// An unknown report key never runs.
        	return false;
        }
    }
    
    /**
     * Whether the command can run for a given design run.
     * 
     * @param run The design run to check.
     * 
     * @return boolean True if the command can run.
     */
    public boolean canRunForDesignRun(ExpRun run) {
        // Same rules as canRun but for one given run. The run must not be null, since it is
        // dereferenced directly.
        if (m_reportKey.equals(PACommandNames.OPEN_TIMING_SUMMARY.getKey())) {
        	return HSystem.isSaveTimingSummary() && run.hasTimingSummaryRpx();           
        } else if (m_reportKey.equals(PACommandNames.OPEN_REPORT_POWER.getKey())) {
        	return run.hasPowerReportRpx();
        } else if (m_reportKey.equals(PACommandNames.OPEN_REPORT_DRC.getKey())) {
        	return run.hasDRCReportRpx();
        } else if (m_reportKey.equals(PACommandNames.OPEN_DESIGN_RUN_REPORTS.getKey())) {
         		return run.hasPowerReportRpx() || run.hasDRCReportRpx() || run.hasMethodologyReportRpx();     		
        } else {
        	return false;
        }
    }

    /**
     * Runs the command handler for the current design run. Check if valid rpx
     * file is present for the report type. Show a progress dialog if the rpx
     * is valid.
     */
    @Override
    protected void run() {
        runWithListener(null);
    }

    /**
     * Runs the open report command with given LongTaskListener.
     * 
     * @param taskListener The LongTaskListener to run the command with.
     * 
     * @return boolean True if the command started running.
     */
    public boolean runWithListener(LongTask.TaskListener taskListener) {
        // The design type picks the run: implementation results use the implementation run, and
        // any other type uses the synthesis run.
        ExpRun currRun = (m_project.getCurrentDesign().getType() == Design.Type.IMPL_RESULTS) ?
                m_project.getCurrImplRun() : m_project.getCurrSynthRun();
        // With no current run nothing is opened, and the listener is not notified.
        if (currRun == null) return false;
        return openReport(currRun, taskListener);
    }

    /**
     * Opens a report for a given design run.
     * 
     * @param run           The design run to open the report for.
     * @param taskListener  The LongTaskListner for the report.
     * 
     * @return boolean True if the command started running.
     */
    public boolean runForDesignRun(ExpRun run, LongTask.TaskListener taskListener) {
        return openReport(run, taskListener);
    }
    
    /**
     * Opens the report for a given design run.
     * 
     * @param run                   The design run to open the report for.
     * @param taskListener          The LongTaskListener for the report.
     * 
     * @return boolean True if the command started running.
     */
    private boolean openReport(ExpRun run, LongTask.TaskListener taskListener) {
        // The listener is told the task is DONE even though nothing opened, so callers waiting on
        // it are not left hanging.
        if (!isValidRpx(run)) {
            if (taskListener != null) taskListener.taskEnded(TaskStatus.DONE);
            return false;
        }           
        
        // If a matching tab is already open it is only brought to front, and false is returned
        // with no listener notification.
        if (popExistingReport()) return false;
        
        Floorplan fp = null;
        if (m_projTab != null) {
            fp = m_projTab.getFloorplan();
        }
        // Without a floorplan no task starts and false is returned.
        if (fp != null) {
            LongTask task = new OpenExistingReportTask(m_projTab.getPlanAheadTab(), fp, run,
            		m_reportKey, taskListener);
            ProgressDialog dialog = new ProgressDialog(
                    m_projTab.getPlanAheadTab().getTopLevelFrame(), task);
            // Returning true means the task was started, not that the report opened successfully.
            dialog.startLongTask();
            return true;
        }
        return false;
    }
    
    /**
     * Check validity of generated rpx file.
     * 
     * @param run The design run to check.
     * @return boolean True if the file is valid.
     */
    private boolean isValidRpx(ExpRun run) {
    	if (m_reportKey.equals(PACommandNames.OPEN_TIMING_SUMMARY.getKey())) {
    		// The path getters must return non-null strings for this check; an empty path counts
    		// as no report.
    		return !run.getTimingSummaryRpx().isEmpty();
    	} else if (m_reportKey.equals(PACommandNames.OPEN_REPORT_POWER.getKey())) {
    		return !run.getPowerReportRpx().isEmpty();
    	} else if (m_reportKey.equals(PACommandNames.OPEN_REPORT_DRC.getKey())) {
    		return !run.getDRCReportRpx().isEmpty();
    	} else if (m_reportKey.equals(PACommandNames.OPEN_DESIGN_RUN_REPORTS.getKey())) {
    		return !run.getPowerReportRpx().isEmpty() || !run.getDRCReportRpx().isEmpty() || !run.getMethodologyReportRpx().isEmpty();     		
    	}
    	return false;
    }
    
    /**
     * Check whether the report already open and show it in front if it is.
     * 
     * @return boolean True if a tab with the specified report type was found and is in front.
     */
    private boolean popExistingReport() {
	    // Only timing, power and DRC tabs are looked for. The combined key always falls through to
	    // false, so it always reopens.
	    if (m_fpTab != null) {
	        if (m_reportKey.equals(PACommandNames.OPEN_TIMING_SUMMARY.getKey())) {
	    		TimingResultsView timingView = m_fpTab.getTimingResultsView();
	    	    if (timingView != null) {
	    	        NavigableTimingReportTab reportTab = timingView.getDesignRunsReport();
	    	        if (reportTab != null) {
	    	            timingView.popReportTab(reportTab);
	    	            return true;
	    	        }
	    	    }
	    	} else if (m_reportKey.equals(PACommandNames.OPEN_REPORT_POWER.getKey())) {
	    		PowerResultsView powerView = m_fpTab.getPowerView();
	    	    if (powerView != null) {
	    	    	PowerResultTab reportTab = powerView.getDesignRunsReport();
	    	        if (reportTab != null) {
	    	        	powerView.popReportTab(reportTab);
	    	            return true;
	    	        }
	    	    }
	    	} else if (m_reportKey.equals(PACommandNames.OPEN_REPORT_DRC.getKey())) {
	    		DRCView drcView = m_fpTab.getDRCView();
	    	    if (drcView != null) {
	    	    	VioResultsTab reportTab = drcView.getDesignRunsReport();
	    	        if (reportTab != null) {
	    	        	drcView.popReportTab(reportTab);
	    	            return true;
	    	        }
	    	    }
	    	}
	    } 
	    return false;
    }

    /**
     * Returns the name of this command handler.
     * 
     * @return String The handler name.
     */
    @Override
    public String getHandlerName() {
        return "OpenExistingReport";
    }

    /**
     * Internal long task for Open Report Task.
     * 
     */
    private static class OpenExistingReportTask extends MsgLongTask {
        private Floorplan m_floorplan;
        private ExpRun m_run;
        
		private String m_reportKey;

        private LongTask.TaskListener m_taskListener;

        /**
         * Constructs the long task.
         * 
         * @param paTab     PlanAhead tab.
         * @param floorplan The Floorplan model.
         * @param run       The design run to open the report for.
         * @param reportKey The key from PACommandNames of the kind of report it is.
         * @param taskListener The long task listener that listens for cmd progress.
         */
        public OpenExistingReportTask(PlanAheadTab paTab, Floorplan floorplan, ExpRun run,
        		String reportKey, LongTask.TaskListener taskListener) {
            super(paTab);
            m_floorplan = floorplan;
            m_run = run;
            m_reportKey = reportKey;
            m_taskListener = taskListener;
        }

        /**
         * Gets this task's title.
         * 
         * @return String The task's title.
         */
        @Override
        public String getTaskTitle() {
        	// Unknown keys get an empty title.
        	if (m_reportKey.equals(PACommandNames.OPEN_TIMING_SUMMARY.getKey())) {
        		return "Open Timing Summary";
        	} else if (m_reportKey.equals(PACommandNames.OPEN_REPORT_POWER.getKey())) {
        		return "Open Report Power";
        	} else if (m_reportKey.equals(PACommandNames.OPEN_REPORT_DRC.getKey())) {
        		return "Open Report DRC";
        	} else if (m_reportKey.equals(PACommandNames.OPEN_DESIGN_RUN_REPORTS.getKey())) {
        		return "Open Design Run Reports";     		
        	} else {
        		return "";
        	}
        }

        /**
         * Gets this task's initial message.
         * 
         * @return String The task's initial message.
         */
        @Override
        public String getTaskInitialMessage() {
        	if (m_reportKey.equals(PACommandNames.OPEN_TIMING_SUMMARY.getKey())) {
        		return "Opening timing summary...";
        	} else if (m_reportKey.equals(PACommandNames.OPEN_REPORT_POWER.getKey())) {
        		return "Opening power report...";
        	} else if (m_reportKey.equals(PACommandNames.OPEN_REPORT_DRC.getKey())) {
        		return "Opening DRC report";
        	} else if (m_reportKey.equals(PACommandNames.OPEN_DESIGN_RUN_REPORTS.getKey())) {
        		return "Opening design run reports";
        	} else {
        		return "";
        	}
        }

        /**
         * Whether the task can be canceled.
         * 
         * @return boolean Always false.
         */
        @Override
        public boolean canCancelTask() {
            // Opening runs through Tcl commands that cannot be stopped partway, so the progress
            // dialog offers no cancel.
            return false;
        }

        /**
         * Performs reading the Report and opens a tab displaying its content.
         */
        @Override
        public void runTask() throws CommandFailedException {
            // The base task setup must run before any report command executes.
            super.runTask();
            if (m_reportKey.equals(PACommandNames.OPEN_TIMING_SUMMARY.getKey())) {
            	StaUtil.openTimingSummaryRptProtobuf(m_floorplan, m_run.getTimingSummaryRpx(),
                        CommandsProcessor.getTaskStatus());
            } else if (m_reportKey.equals(PACommandNames.OPEN_REPORT_POWER.getKey())) {
            	// Rechecked here, so a power report removed after validation is skipped quietly.
            	if (m_run.hasPowerReportRpx()) {
            		File file = new File(m_run.getPowerReportRpx());
	            	// The report name is the file name with ".rpx" removed, for example
	            	// "power.rpx" becomes "power". The path is formatted so Tcl evaluates it as
	            	// one word.
	            	String cmdString = "open_report -name " + file.getName().replace(".rpx", "") + " " +
	            	                     TclTaskHelpers.formatPathForEval(m_run.getPowerReportRpx());
	            	SdcCommands.executeCommandWithoutEcho(cmdString);
            	}
            } else if (m_reportKey.equals(PACommandNames.OPEN_REPORT_DRC.getKey())) {
            	// A null project is passed through to openDRCReport.
            	Project project = (m_floorplan.getProject() != null) ? 
            			(Project)m_floorplan.getProject() : null;
            	DRCCommands.openDRCReport(project, m_floorplan, m_run.getDRCReportRpx());
			} else if (m_reportKey.equals(PACommandNames.OPEN_DESIGN_RUN_REPORTS.getKey())) {
				openDefaultReportsForImplRun(m_floorplan, m_run);					
            }
        }

        /**
         * Whether progress bar is indeterminate.
         * 
         * @return boolean Always false.
         */
        @Override
        public boolean isIndeterminate() {
            return false;
        }

        /**
         * Whether the progress bar is shown immediately.
         * 
         * @return boolean Always false.
         */
        @Override
        public boolean showProgressBarImmediately() {
            return false;
        }

        /**
         * Notifies the task listener, if any, that the task has ended.
         */
        @Override
        public void endTask(int state) {
            // Every task end, whatever its state, reaches the listener when one was given.
            if (m_taskListener != null) m_taskListener.taskEnded(state);
        }
    }
    
    /**
     * Given the design run, opens the DRC, methodology, power and timing summary
     * reports that exist. A timing summary larger than RPX_FILE_MAX_SIZE is not opened.
     * 
     * @param floorplan the Floorplan object
     * @param run the design run to open default reports for
     * @throws CommandFailedException
     */
    public static void openDefaultReportsForImplRun(Floorplan floorplan, ExpRun run) throws CommandFailedException {
		// Reports open in a fixed order: DRC, methodology, power, then timing. Each step only runs
		// when its report exists.
		if (run.hasDRCReportRpx()) {      		
			Project project = (floorplan.getProject() != null) ? (Project)floorplan.getProject() : null;
			// Creating the TaskStatus updates the progress message shown for the step that
			// follows.
			new TaskStatus("Opening DRC Report - " + run.getDRCReportRpx());
			DRCCommands.openDRCReport(project, floorplan, run.getDRCReportRpx());
		}
		if (run.hasMethodologyReportRpx()) {
			new TaskStatus("Opening Methodology Report - " + run.getMethodologyReportRpx());
			Project project = (floorplan.getProject() != null) ? (Project)floorplan.getProject() : null;
			DRCCommands.openMethdologyReport(project, floorplan, run.getMethodologyReportRpx());
		}
		if (run.hasPowerReportRpx()) {
			File file = new File(run.getPowerReportRpx());
			new TaskStatus("Opening Power Report - " + file.getName());
			String cmdString = "open_report -name " + file.getName().replace(".rpx", "") + " " +
                     TclTaskHelpers.formatPathForEval(run.getPowerReportRpx());
			SdcCommands.executeCommandWithoutEcho(cmdString);
		}
		if (run.hasTimingSummaryRpx()) {
			String filePath = run.getTimingSummaryRpx();
			// Oversized timing files are skipped by returning early. This is safe only because
			// timing is the last step. An invalid path skips the size check and still opens.
			if (Strings.isValid(filePath)) {
				File timingRpx = new File(filePath);
				// File.length returns 0 for a missing file, so a missing file passes this check.
				if (timingRpx.length() > RPX_FILE_MAX_SIZE) {
					return;
				}
			}
			new TaskStatus("Opening Timing Report - " + run.getTimingSummaryRpx());
			StaUtil.openTimingSummaryRptProtobuf(floorplan, run.getTimingSummaryRpx(),
	                CommandsProcessor.getTaskStatus());
		}
	}
}
