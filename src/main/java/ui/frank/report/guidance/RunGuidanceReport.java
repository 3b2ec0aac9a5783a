/*
 * Guidance report for an application run. It collects the run summary's profile files for updates
 * and file watching, and refuses to open under the System Compiler flow. It builds runtime entries
 * from the session result, merged with the user thresholds and filtered to runtime rule keys.
 * getApplicationRuntimeGoal merges the default rules file with the user thresholds file. It
 * returns the APPLICATION_RUNTIME threshold only when the user changed it from the default.
 */
package ui.frank.report.guidance;

import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.dispatch.pb.Guidance;
import ui.frank.db.SummaryFileDatabase;
import ui.frank.model.guidance.GuidanceThreshold;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.report.run.profilesummary.ProfileInfo;
import ui.frank.target.RunSummarySelectable;
import ui.frank.target.SummaryFile;
import ui.frank.target.helper.FrankTarget;
import ui.frank.util.FrankConstant;
import ui.frank.view.helper.FrankViewType;
import ui.utils.msg.HMessageReporter;
import ui.views.HInternalFrame;
import ui.views.message.msg.MsgType;

public class RunGuidanceReport extends GuidanceReport {
	
	/**
	 * Constructor
	 * @param report owner report
	 * @param summaryFile run profile summary for which the guidance report applies.
	 */
	public RunGuidanceReport(Report report, SummaryFile summaryFile) {
		super(report, summaryFile);
	}

	/**
	 * Constructor
	 * @param summaryFile run guidance summary file
	 * @param files associated run guidance files
	 */
	public RunGuidanceReport(SummaryFile summaryFile, List<File> files) {
		super(summaryFile, files);
	}

	/**
	 * Constructor
	 * @param file guidance report summary file
	 */
	public RunGuidanceReport(File file) {
		super(file);
	}
	
	/**
	 * Constructor
	 */
	public RunGuidanceReport() {
	}

	@Override
	protected boolean isRunGuidance() {
		return true;
	}
	
	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.FRANK_RUN_GUIDANCE_REPORT;
	}

	@Override
	public String getUserPreferenceProperty() {
		return "FRANK_RUN_GUIDANCE_REPORT";
	}

	@Override
	public FrankViewType getViewType() {
		return FrankViewType.RUN_GUIDANCE_REPORT;
	}

	@Override
	public FrankReportType getReportType() {
		return FrankReportType.RUN_GUIDANCE_REPORT;
	}

	@Override
	public boolean isRunSummary() {
		return true;
	}

    @Override
    protected HInternalFrame openReport() {
        FrankTarget target = getFrankTarget();
        // Under the System Compiler flow, the report never opens and null is returned; the info
        // message is posted only when not in incognito mode.
        if (target instanceof RunSummarySelectable && ((RunSummarySelectable)target).isSystemCompilerFlow()) {
    		if(!isIncognitoMode()) {
    	    	String msg = "Run Guidance is not supported in this early access release of System Compiler.";
    	        HMessageReporter.getInstance().addMessage(getFile(), getReportType().getCaption(false),
    	              msg, MsgType.info);
    		}
    		return null;
        }
        return super.openReport();
    }

    /**
     * Returning false means the generic update path never changes this report; callers must use
     * the two-argument overload.
     */
    @Override
	public boolean update(FrankReport other) {
		// Updates are done through update(FrankReport, RunSummarySelectable)
		return false;
	}
	
	public boolean update(FrankReport other, RunSummarySelectable otherRunSummary) {
		// Only the other report's target type is checked; the files are read from otherRunSummary.
		if (other.getFrankTarget() instanceof RunSummarySelectable) {
			// The file list order is the kernel profile file, then the user thresholds file (each
			// added only if non-null), then the profile summary, power, AIE, NoC and DPU file
			// lists.
			List<File> otherFiles = new ArrayList<>();
			if (otherRunSummary.getKernelProfileFile() != null) {
				otherFiles.add(otherRunSummary.getKernelProfileFile());
			}
			if (otherRunSummary.getUserThresholdsFile() != null) {
				otherFiles.add(otherRunSummary.getUserThresholdsFile());
			}
			otherFiles.addAll(otherRunSummary.getProfileSummaryFiles());
			otherFiles.addAll(otherRunSummary.getXrtPowerProfileFiles());
			otherFiles.addAll(otherRunSummary.getAieProfileFiles());
			otherFiles.addAll(otherRunSummary.getNocProfileFiles());
			otherFiles.addAll(otherRunSummary.getDpuProfileFiles());
			return updateFiles(otherFiles);
		}
		return false;

	}
	
	@Override
	public void createFileWatchers(SummaryFileDatabase summaryFileDatabase) {
		// Each file from getFiles gets its own watcher, but only when the target is a run summary.
		if (getFrankTarget() instanceof RunSummarySelectable) {
			getFiles().forEach(file -> addFileWatcher(file));
		}
	}

	
	@Override
	public List<GuidanceRuntime> getRuntimes() {
		List<GuidanceRuntime> runtimes = new ArrayList<GuidanceRuntime>();
		// If the session file cannot be read into a result, an empty list is returned.
		Guidance.SessionResult sessionResult = readSessionResult(getFile());
		if (sessionResult == null) {
			return runtimes;
		}
		
		// Initialize guidance results with the user thresholds and keep only the runtime rules
		File userThresholdsFile = getUserThresholdsFile();
		// Archived reports get thresholds that cannot be edited.
		boolean canEditThresholds = !isArchive();
		GuidanceResults results = new GuidanceResults(getFile(), userThresholdsFile, canEditThresholds, sessionResult);

		// Violations are added before affirmations, each kept only if ProfileInfo.isRuntimeRule
		// accepts its rule key. Each is wrapped with the results so its adapter can find its rule
		// spec.
		for (Guidance.Violation violation : results.getViolations()) {
			if (ProfileInfo.isRuntimeRule(violation.getRuleKey())) {
				runtimes.add(new GuidanceRuntime(new GuidanceViolationWrapper(violation, results)));
			}
		}
		for (Guidance.Affirmation affirmation : results.getAffirmations()) {
			if (ProfileInfo.isRuntimeRule(affirmation.getRuleKey())) {
				runtimes.add(new GuidanceRuntime(new GuidanceMetWrapper(affirmation, results)));
			}
		}
		// Collections.sort uses the natural order of GuidanceRuntime, so the list order does not
		// depend on the insertion order above.
		Collections.sort(runtimes);
		return runtimes;
	}
	
	@Override
	public Float getApplicationRuntimeGoal() {
		File userThresholdsFile = getUserThresholdsFile();
		// Without a user thresholds file, no goal is reported, whatever the defaults file holds.
		if (!userThresholdsFile.exists()) {
			return null;
		}
		File guidanceRulesFile = new File(FrankConstant.PROFILE_RULE_CONFIG_PATH);
		if (!guidanceRulesFile.exists()) {
			return null;
		}
		Map<String, GuidanceThreshold> thresholdMap = new HashMap<>();
		// The defaults file is parsed first with true and the user file second with false, both
		// into one map keyed by rule name.
		GuidanceResults.parseThresholdsFile(thresholdMap, guidanceRulesFile, true);
		GuidanceResults.parseThresholdsFile(thresholdMap, userThresholdsFile, false);
        GuidanceThreshold threshold = thresholdMap.get("APPLICATION_RUNTIME");
        // The goal is returned only when GuidanceHelper.isThresholdChanged reports that the
        // current value differs from the default. The current value must parse as a float, or
        // parseFloat throws a NumberFormatException.
        if (threshold != null && GuidanceHelper.isThresholdChanged(threshold.getCurrentValue(), threshold.getDefaultValue())) {
            return Float.parseFloat(threshold.getCurrentValue());
        }
        return null;
	}
	
	/**
	 * Get the trace buffer message of the guidance session results.
	 * @return trace buffer message
	 */
	public String getTraceBufferMessage() {
		// The session file is read again on every call, and the result, which may be null, is
		// passed straight to GuidanceHelper.
		Guidance.SessionResult sessionResult = readSessionResult(getFile());
		return GuidanceHelper.getTraceBufferMessage(sessionResult);
	}

}
