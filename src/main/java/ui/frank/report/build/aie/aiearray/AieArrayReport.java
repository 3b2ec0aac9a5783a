/*
 * Represents the AI Engine array report, whose data lives in an AieCompilerSolution. The
 * constructor taking a summary file and solution records both the file path and the solution. The
 * File constructor records only the path, and the no-argument one sets neither. update keeps file
 * watchers in step with the paths of a newer solution and adopts that solution. createFileWatchers
 * watches the current paths, and openReport wraps an AieArrayReportView around the solution.
 */
package ui.frank.report.build.aie.aiearray;

import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.db.SummaryFileDatabase;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.target.SummaryFile;
import ui.frank.view.helper.FrankViewType;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.msg.HMessageReporter;
import ui.views.HInternalFrame;

/**
 * Class representing the AI Engine array report view.  The actual data in this
 * report view is stored in the compiler solution object.
 * 
 */
public class AieArrayReport extends FrankReport {
	
	/**
	 * Path from which getFile derives the log file.
	 */
	protected String m_tmpFilePath = "";
	protected AieCompilerSolution m_sol;
		
    protected AieArrayReport(Report report, SummaryFile summaryFile) {
        super(report, summaryFile);
    }
	
    public AieArrayReport(SummaryFile summaryFile, AieCompilerSolution sol) {
        super(summaryFile, summaryFile.getFile());
        this.m_tmpFilePath = summaryFile.getFile().getAbsolutePath();
        this.m_sol = sol;
    }

	public AieArrayReport(File file) {
		super(file);
		this.m_tmpFilePath = file.getAbsolutePath();
	}

	public AieArrayReport() {
		this((Report)null, (SummaryFile)null);
	}

	public AieCompilerSolution getSolution() { return m_sol; }
	public void setSolution (AieCompilerSolution sol) { m_sol = sol; }

	@Override
	public SelectableType getObjectType() { return RDISelectableType.FRANK_AI_ENGINE_ARRAY_REPORT; }

	@Override
	public FrankReportType getReportType() { return FrankReportType.AIE_ARRAY_REPORT; }

	@Override
	public FrankViewType getViewType() { return FrankViewType.AIE_ARRAY_REPORT; }

	@Override
	public String getUserPreferenceProperty() { return "FRANK_AIE_ARRAY_REPORT"; }

	@Override
	public String[] getFileExtensions() {
		return new String[] {"log"};
	}

	@Override
	public boolean isValid(File file) {
		return false;  // this report can't be opened using the normal open report command
	}
	
	/**
	 * Returns a log file beside the stored path: if the path has an extension, the text HFileUtils
	 * reports as the extension is matched only at the end of the path and replaced with "log";
	 * otherwise ".log" is appended, e.g. /runs/summary becomes /runs/summary.log.
	 */
	@Override
    public File getFile() {
		if (!Strings.isValid(m_tmpFilePath))
			return null;
		
		if (HFileUtils.hasExtension(m_tmpFilePath)) {
			return new File(m_tmpFilePath.replaceAll(String.format("%s$", HFileUtils.getExtension(m_tmpFilePath)), "log"));
		}
		else {
			return new File(String.format("%s.log", m_tmpFilePath));
		}
	}
    
	@Override
	public boolean validate(HMessageReporter reporter) {
		return true;
	}

	@Override
	public boolean update(FrankReport other) {
		// AtomicBoolean is used because the lambdas below cannot assign a captured local variable.
		AtomicBoolean updated = new AtomicBoolean(false);
		
		// For any other report type nothing changes and false is returned. Otherwise both reports
		// must already hold a solution. The solution is replaced even when no path differs, in
		// which case the result is still false.
		if (other instanceof AieArrayReport) {
			// first, remove any paths that are no longer used
			List<Path> otherSolutionPaths = ((AieArrayReport) other).getSolution().getPaths();
			getSolution().getPaths().forEach((path) -> {
				if (!otherSolutionPaths.contains(path)) {
					removeFileWatcher(path.toFile());
					updated.set(true);
				}
			});
			
			// then, add any paths that are new
			otherSolutionPaths.forEach((path) -> {
				if (!getSolution().getPaths().contains(path)) {
					addFileWatcher(path.toFile());
					updated.set(true);
				}
			});
			
			// update the solution reference
			setSolution(((AieArrayReport) other).getSolution());
		}

		return updated.get();
	}
	
	/**
	 * Watches every non-null path of the current solution; a solution must be set first.
	 */
	@Override
	public void createFileWatchers(SummaryFileDatabase summaryFileDatabase) {
		getSolution()
			.getPaths()
			.stream()
			.filter(Objects::nonNull)
			.map(Path::toFile)
			.forEach(this::addFileWatcher);
	}

	/**
	 * This report answers true to all three summary-kind queries.
	 */
	@Override public boolean isAieCompileSummary() { return true; }
	@Override public boolean isAieRunSummary() { return true; }
	@Override public boolean isRunSummary() { return true; }
    @Override
    protected HInternalFrame openReport() {
    	return addFrankView(new AieArrayReportView(this, m_sol));
    }
    
    @Override
    public void init() {
        // getReportType here always returns AIE_ARRAY_REPORT, so for this class listeners are
        // always installed.
        if (getReportType() != null) {
            installListeners();
        }
    }

}
