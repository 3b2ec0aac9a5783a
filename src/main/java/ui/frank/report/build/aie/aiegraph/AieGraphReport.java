/*
 * Keeps an AIE compiler graph in the report list, as either the input graph or the compiled graph
 * according to a flag fixed at construction; that flag picks the report and view types. It holds
 * the compiler solution and watches each of its file paths. On update from another graph report it
 * moves the watchers to that report's path set and adopts its solution. Its file is the summary
 * file path with the extension swapped for "log", and opening it builds an AieGraphReportView over
 * the solution.
 */
package ui.frank.report.build.aie.aiegraph;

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

public class AieGraphReport extends FrankReport {
  /**
   * Set only by the summary-file constructor; while empty, getFile returns null.
   */
  private String m_tmpFilePath = "";
  protected AieCompilerSolution m_sol;
  private boolean m_isInputGraph = false;

  protected AieGraphReport(Report report, SummaryFile summaryFile) {
    super(report, summaryFile);
  }

  public AieGraphReport(SummaryFile summaryFile, AieCompilerSolution sol, boolean isInputGraph) {
    super(summaryFile, summaryFile.getFile());
    m_isInputGraph = isInputGraph;
    m_tmpFilePath = summaryFile.getFile().getAbsolutePath();
    m_sol = sol;
  }

  public AieGraphReport(File file) {
    super(file);
  }

  public AieGraphReport() {
    this((Report) null, (SummaryFile) null);
  }

  public AieCompilerSolution getSolution() {
    return m_sol;
  }

  public boolean isInputGraph() {
    return m_isInputGraph;
  }

  public void setSolution(AieCompilerSolution m_sol) {
    this.m_sol = m_sol;
  }

  @Override
  public SelectableType getObjectType() {
    return RDISelectableType.FRANK_AI_ENGINE_GRAPH_REPORT;
  }

  @Override
  public FrankReportType getReportType() {
    return m_isInputGraph ? FrankReportType.AIE_INPUT_GRAPH_REPORT : FrankReportType.AIE_GRAPH_REPORT;
  }

  @Override
  public FrankViewType getViewType() {
    return m_isInputGraph ? FrankViewType.AIE_INPUT_GRAPH_REPORT : FrankViewType.AIE_GRAPH_REPORT;
  }

  @Override
  public String getUserPreferenceProperty() {
    return "FRANK_AIE_GRAPH_REPORT";
  }

  @Override
  public String[] getFileExtensions() {
    return new String[] { "log" };
  }

  @Override
  public File getFile() {
    // "/r/graph.json" becomes "/r/graph.log", and a path without an extension, such as "/r/graph",
    // gets ".log" appended.
    if (!Strings.isValid(m_tmpFilePath))
      return null;

    if (HFileUtils.hasExtension(m_tmpFilePath))
      return new File(m_tmpFilePath.replaceAll(String.format("%s$", HFileUtils.getExtension(m_tmpFilePath)), "log"));

    return new File(String.format("%s.log", m_tmpFilePath));
  }

  @Override
  public boolean validate(HMessageReporter reporter) {
    return true;
  }

  @Override
  public boolean update(FrankReport other) {
    // An AtomicBoolean is used because the lambdas below cannot assign a local variable.
    AtomicBoolean updated = new AtomicBoolean(false);

    if (other instanceof AieGraphReport) {
      List<Path> otherSolutionPaths = ((AieGraphReport) other).getSolution().getPaths();

      // Paths of this solution that the other lacks lose their watchers, and paths only in the
      // other solution gain one.
      getSolution().getPaths().forEach(path -> {
        if (!otherSolutionPaths.contains(path)) {
          removeFileWatcher(path.toFile());
          updated.set(true);
        }
      });

      otherSolutionPaths.forEach(path -> {
        if (!getSolution().getPaths().contains(path)) {
          addFileWatcher(path.toFile());
          updated.set(true);
        }
      });

      // Update to new solution
      setSolution(((AieGraphReport) other).getSolution());
    }

    // True only when the path sets differed; the solution is replaced either way.
    return updated.get();
  }

  @Override
  public void createFileWatchers(SummaryFileDatabase summaryFileDatabase) {
    // Null paths are skipped, and every other solution path gets a watcher.
    getSolution().getPaths().stream().filter(Objects::nonNull).map(Path::toFile).forEach(this::addFileWatcher);
  }

  @Override
  public boolean isAieCompileSummary() {
    return true;
  }

  @Override
  public boolean isAieRunSummary() {
    return true;
  }

  @Override
  public boolean isRunSummary() {
    return true;
  }

  @Override
  protected HInternalFrame openReport() {
    return addFrankView(new AieGraphReportView(this, m_sol));
  }

  @Override
  public void init() {
    if (getReportType() != null)
      installListeners();
  }

  @Override
  public boolean isIncognitoModeSupported() {
    return false;
  }
}
