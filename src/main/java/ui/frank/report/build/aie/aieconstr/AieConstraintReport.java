/*
 * Report entry for AIE constraints that holds a compiler solution and a source file path, opens a
 * constraints view on that solution, and keeps file watchers on the solution's paths. When another
 * report of this kind replaces it, update moves the watchers to the new solution's paths and
 * adopts that solution.
 */
package ui.frank.report.build.aie.aieconstr;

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
import ui.utils.msg.HMessageReporter;
import ui.views.HInternalFrame;

public class AieConstraintReport extends FrankReport {
	/**
	 * Absolute path of the file given at construction; it is empty when the report is built from a
	 * Report and SummaryFile.
	 */
	protected String m_tmpFilePath;
	protected AieCompilerSolution m_sol;
	
	/**
	 * This constructor leaves the solution null until setSolution is called.
	 */
	protected AieConstraintReport(Report report, SummaryFile summaryFile) {
		super(report, summaryFile);
		m_tmpFilePath = "";
	}
	
	public AieConstraintReport(SummaryFile summaryFile, AieCompilerSolution sol) {
		super(summaryFile, summaryFile.getFile());
		m_tmpFilePath = summaryFile.getFile().getAbsolutePath();
		m_sol = sol;
	}

	public AieConstraintReport(File file) {
		super(file);
		m_tmpFilePath = file.getAbsolutePath();
	}

	public AieConstraintReport() {
		this((Report) null, (SummaryFile) null);
	}
	
	public AieCompilerSolution getSolution()
	{
	    return m_sol;
	}
	
	public void setSolution(AieCompilerSolution sol)
	{
	    m_sol = sol;
	}
	 
	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.FRANK_AI_ENGINE_CONSTRAINTS_REPORT;
	}

	@Override
	public FrankReportType getReportType() {
	    return FrankReportType.AIE_CONSTRAINTS_REPORT;
	}

	@Override
	public FrankViewType getViewType() {
	    return FrankViewType.AIE_CONSTRAINTS_REPORT;
	}

    @Override
    public String getUserPreferenceProperty() {
        return "FRANK_AIE_CONSTRAINTS_REPORT";
    }

	@Override
	public boolean validate(HMessageReporter m) {
		return true; 
	}

	@Override
	public boolean update(FrankReport obj) {
		// An AtomicBoolean is used because the lambdas below cannot reassign a local flag.
		AtomicBoolean updated = new AtomicBoolean(false);
		if (obj instanceof AieConstraintReport) {
		    List<Path> otherSolutionPaths = ((AieConstraintReport) obj).getSolution().getPaths();
		    // Removes watchers for paths only in this solution and adds them for paths only in the
		    // other, returning true if either happened. Example: this {a, b}, other {b, c} removes
		    // a, adds c, and returns true.
		    getSolution().getPaths().forEach(fileName -> {
		        if(otherSolutionPaths.contains(fileName))
		            return;
		        removeFileWatcher(fileName.toFile());
		        updated.set(true);
		    });
		    otherSolutionPaths.forEach(fileName -> {
		        if(getSolution().getPaths().contains(fileName))
		            return;
		        addFileWatcher(fileName.toFile());
		        updated.set(true);
		    });
		    
		    // The other solution is adopted even when no paths differed.
		    setSolution(((AieConstraintReport) obj).getSolution());
		}
		return updated.get();
	}

	@Override
	public void createFileWatchers(SummaryFileDatabase summaryFileDatabase) {
	    // Null paths are skipped; every other solution path gets a watcher.
	    getSolution().getPaths().stream()
	        .filter(Objects::nonNull)
	        .map(Path::toFile)
	        .forEach(this::addFileWatcher);
	}

    @Override
    public boolean isAieCompileSummary() {
        return true;
    }

    @Override
    public boolean isAieRunSummary() {
        return false;
    }

    @Override
    protected HInternalFrame openReport() {
        return addFrankView(new AieConstraintsReportView(this, m_sol));
    }

    @Override
    public void init() {
        // Listeners are installed only when a report type is present.
        if(getReportType() != null)
        {
            installListeners();
        }
    }

    @Override
    public boolean isValid(File file) {
        return false;
    }

}
