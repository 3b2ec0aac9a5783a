package ui.views.cmdhandler.timing;

import java.util.ArrayList;

import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Design;
import ui.sdc.SdcCommands;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.drc.VioResultsTab;
import ui.views.message.cmd.MsgLongTask;
import ui.views.power.report.PowerResultTab;
import ui.views.task.PlanAheadTab;
import ui.views.timing.NavigableTimingReportTab;

/**
 * Command handler to open a report from a given or user-selected .rpx file.
 * 
 */
public class OpenReport extends FloorplanCommandHandler {
    /**
     * Null or invalid means the user is asked to pick a file when the command runs.
     */
    private String m_rpxfileName = null;

    /**
     * Constructs a command handler for the command.
     * 
     * @param floorplanTab FloorplanTab The FloorplanTab of the related context.
     */
    public OpenReport(FloorplanTab floorplanTab) {
        super(floorplanTab);
    }

    /**
     * Constructs a command handler for the command.
     * 
     * @param floorplanTab FloorplanTab The FloorplanTab of the related context.
     * @param rpxfname name of .rpx file , passed as paramater to run Tcl command
     *         to open already generated report, if filename not passed, dialog
     *         will be launched asking user for .rpx file name
     */
    public OpenReport(FloorplanTab floorplanTab, String rpxfname) {
        super(floorplanTab);
        m_rpxfileName = rpxfname;
    }
    
    /**
     * Returns whether this command handler can show, depends on whether Save
     * Timing Summary is set and Design has been synth or implemented.
     * 
     */
    @Override
    public boolean canShow() {
    	boolean ret = false;
        if (super.canShow() && HSystem.isSaveTimingSummary()) {
            Design design = m_projTab.getDesign();
            // The command shows only for a non-empty design that is synthesized or implemented,
            // and only when saving timing summaries is on.
            ret = !design.isEmpty()
                   && (design.isSynthesized() || design.isImplemented());
        } 
        return ret;
    }
    
    /**
     * Returns whether this command handler can run. It depends on whether Save
     * Timing Summary is set.
     */
    @Override
    public boolean canRun() {
    	return HSystem.isSaveTimingSummary();
    }
    
    /**
     * Overridden to show select report dialog if file is not already specified.
     * Throws the Open Report task to the given progress dialog.
     */
    @Override
    public void run() {
    	ArrayList<HFileFilter> filters = new ArrayList<HFileFilter>(1);
        filters.add(HFileView.createRpxFileFilter());
    	String reportFilename;
    	// A preset file name skips the file chooser entirely.
    	if (Strings.isValid(m_rpxfileName)) {
    		reportFilename = m_rpxfileName; 
    	} else {
    		reportFilename = HFileChooser.selectFile(m_mainWindow,
    				PACommandNames.OPEN_REPORT.getCaption(true),
    				filters, "", false);
    	}
        
        // A cancelled chooser yields an invalid name, and then nothing happens.
        if (Strings.isValid(reportFilename)) {
            LongTask task = new OpenReportTask(m_fpTab, m_baseTab.getPlanAheadTab(), reportFilename);
            ProgressDialog dialog = new ProgressDialog(
                    m_projTab.getPlanAheadTab().getTopLevelFrame(), task);
            dialog.startLongTask();
        }
    }

    /**
     * Returns the name of this command handler.
     * 
     * @return String The handler name.
     */
    @Override
    public String getHandlerName() {
        return "OpenReport";
    }

    /**
     * Internal long task for Open Report Task.
     * 
     */
    private static class OpenReportTask extends MsgLongTask {
    	private FloorplanTab m_fpTab;
    	private String m_reportName;

        /**
         * Constructs the long task.
         * 
         * @param fpTab FloorplanTab Used to find the open report views.
         * @param paTab PlanAheadTab
         * @param reportFileName  the report filename to be passed to Tcl Cmd
         */
        public OpenReportTask(FloorplanTab fpTab,
        		PlanAheadTab paTab, String reportFileName) {
            super(paTab);
            m_fpTab = fpTab;
            m_reportName = reportFileName;
        }

        @Override
        public String getTaskTitle() {
            return PACommandNames.OPEN_REPORT.getCaption(true);
        }

        @Override
        public String getTaskInitialMessage() {
            return "Opening interactive report...";
        }

        @Override
        public boolean canCancelTask() {
            return false;
        }

        @Override
        public void runTask() throws CommandFailedException {
            super.runTask();

            // The extension is dropped before uniquifying, so the report tab is named after the
            // bare file name.
            String actualReportName = HFileUtils.getNameWithoutExtension(m_reportName);
            // The name is computed on the task thread just before opening. Two opens running at
            // the same time could still pick the same name.
            SdcCommands.openReport(m_reportName, "", uniquifyReportName(actualReportName),
                    false, false, false);
        }
        
        /**
         * Takes the name of the report and gives back another one with a unique name
         * 
         * @param actualReportName name of the report
         * @return a uniquified version of the name
         */
        private String uniquifyReportName(String actualReportName) {
            // Names are collected from the timing, power, DRC and methodology views. Views that
            // are not present are skipped.
            ArrayList<String> existingReportNames = new ArrayList<String>();         
            
            if (m_fpTab.getTimingResultsView() != null) {
                ArrayList<NavigableTimingReportTab> timingReportTabs = m_fpTab.getTimingResultsView().getReportTabs();
                for (NavigableTimingReportTab reportTab : timingReportTabs) {
                    existingReportNames.add(reportTab.getReportName());
                } 
            }
            if (m_fpTab.getPowerView() != null) {
                ArrayList<PowerResultTab> powerResultTabs = m_fpTab.getPowerView().getReportTabs();
                for (PowerResultTab reportTab : powerResultTabs) {
                    existingReportNames.add(reportTab.getReportName());
                } 
            }
            if (m_fpTab.getDRCView() != null) {
                ArrayList<VioResultsTab> vioResultTabs = m_fpTab.getDRCView().getReportTabs();
                for (VioResultsTab reportTab : vioResultTabs) {
                    existingReportNames.add(reportTab.getResultsName());
                }
            }
            if (m_fpTab.getMethodologyView() != null) {
                ArrayList<VioResultsTab> vioResultTabs = m_fpTab.getMethodologyView().getReportTabs();
                for (VioResultsTab reportTab : vioResultTabs) {
                    existingReportNames.add(reportTab.getResultsName());
                }
            }
                
            // A duplicate name gets " (n)" with the smallest free n. For example, "rpt" becomes
            // "rpt (1)", or "rpt (2)" if "rpt (1)" is already taken. The loop always ends because
            // the list is finite.
            if (!existingReportNames.contains(actualReportName)) {
                return actualReportName;
            } else {
                String prefix = actualReportName;
                int i = 1;
                while (true) {
                    String name = prefix + " (" + i + ")";
                    if (!existingReportNames.contains(name)) {
                        return name;
                    }
                    ++i;
                }
            }            
        }

        @Override
        public boolean isIndeterminate() {
            return false;
        }

        @Override
        public boolean showProgressBarImmediately() {
            return false;
        }
    }
}
