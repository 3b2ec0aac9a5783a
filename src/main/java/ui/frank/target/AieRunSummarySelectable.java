/*
 * Turns the summary of one AI Engine run into report objects added to the inherited reports list.
 * The run is either a simulation build summary or an x86 simulation run summary, and each
 * constructor sets only one of them. createReports works in a fixed order: it resolves the
 * compiler working directory (extracting it when the summary file is an archive), builds trace,
 * profile, log, state dump, deadlock, summary and simulator output reports, and then loads the
 * compiler solution from the newest aiecompile_summary under that directory. The cached work
 * directory and solution are shared with later calls such as generateVcdAnalyze, getSolutionPaths
 * and cleanup. The display accessors take flow, times, state and command line from the build
 * target's steps or from the first step of the run summary, and fall back to "Not available".
 */
package ui.frank.target;

import com.xilinx.frank.frameworks.BuildStep;
import com.xilinx.frank.frameworks.BuildSummary;
import com.xilinx.frank.frameworks.BuildSummaryMgr;
import com.xilinx.frank.frameworks.BuildTarget;
import com.xilinx.frank.frameworks.Report;
import com.xilinx.frank.frameworks.RunSummary;
import com.xilinx.frank.frameworks.Summary;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.data.common.ParamMgr;
import ui.data.vitis.protobuf.Profile;
import ui.frank.db.BuildFlowTranslator;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieRuntimeProfileMetric;
import ui.frank.model.aiengine.AieSimulatorLogFile;
import ui.frank.report.build.aie.aiearray.AieArrayReport;
import ui.frank.report.build.aie.aiegraph.AieGraphReport;
import ui.frank.report.build.aie.aiemetrics.AieMetricsReport;
import ui.frank.report.build.log.LogReport;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.run.aie.aieprofile.AieProfileReport;
import ui.frank.report.run.aie.aietrace.AieTraceReport;
import ui.frank.report.run.aie.aietrace.AieVcdAnalyze;
import ui.frank.report.run.aie.log.AieSimulatorOutputReport;
import ui.frank.report.run.aie.state.AieStateDumpReport;
import ui.frank.report.run.aie.x86deadlock.AieDeadlockAnalysisReport;
import ui.frank.report.summary.aierun.AieRunSummaryReport;
import ui.frank.target.helper.FrankTarget;
import ui.frank.target.helper.IAieTarget;
import ui.frank.util.FrankUtils;
import ui.utils.Strings;
import ui.utils.StringsHelper;
import ui.utils.TimeHelper;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;

/**
 * AI Engine target, it may have both build and x86 simulation summary
 */
public class AieRunSummarySelectable extends FrankTarget implements IAieTarget {
  /** aie build summary */
  private BuildSummary m_aieSimSummary;
  /** aie x86 simulation */
  private RunSummary m_x86SimSummary;
  /** cached build solution, to avoid duplicate parsing of the aie compiler solution*/
  private AieCompilerSolution m_aieCompileSol;
  /** keep cached aie compiler working directory, to avoid duplicate getting from summary when it comes from a run
   * summary */
  private File aieCompilerWorkDir;

  /**
   * constructor for aie simulation build summary
   * @param summaryFile
   * @param aieSimSummary
   */
  AieRunSummarySelectable(SummaryFile summaryFile, BuildSummary aieSimSummary) {
    // Only the build summary is set here, so m_x86SimSummary stays null and every method that
    // chooses between summaries takes the build-summary branch.
    super(summaryFile);
    m_aieSimSummary = aieSimSummary;


  }

  /**
   * constructor for x86 simulation
   * @param summaryFile
   * @param x86SimSummary
   */
  AieRunSummarySelectable(SummaryFile summaryFile, RunSummary x86SimSummary) {
    // Only the run summary is set, so getBuildSummary and getBuildTarget return null and the x86
    // branches of the accessors apply.
    super(summaryFile);
    m_x86SimSummary = x86SimSummary;

  }

  /**
   * Create the trace, profile, log, state dump, deadlock, summary, simulator output and compiler reports of this
   * target.
   */
  public void createReports() {

    // Must run first: the trace report built next and loadAieCompileReports at the end both read
    // aieCompilerWorkDir, which stays null until this step finds an AIE_COMPILER_WORKDIR report.
    setAieCompilerWorkDir();
    createAieTraceReport();
    createAieProfileReport();
    createLogReport();
    createStateDumpReport();
    createDeadlockAnalysisReport();
    createSummaryReportFile();
    createSimulatorOutput();
    // Runs last, so the graph, array and metrics reports it appends follow all the other reports
    // in the list.
    loadAieCompileReports();

  }

  /**
   * Uses the first AIE_COMPILER_WORKDIR report of whichever summary is set. For an archive the
   * directory is extracted into a folder of the same name under a temporary directory derived from
   * the summary file. Otherwise the recorded path is used, with two fallbacks when it does not
   * exist locally.
   */
  private void setAieCompilerWorkDir() {
    Summary summary = getSummary();
    // The build summary takes precedence and the run summary is used only when it is null, so one
    // of the two must be set when this runs.
    List<Report> reports = m_aieSimSummary != null ? m_aieSimSummary.getReports() : m_x86SimSummary.getReports();
    if (reports != null) {
      reports.stream().filter(r -> r.getReportType().equals(Report.ReportType.AIE_COMPILER_WORKDIR)).findFirst()
          .ifPresent(
          r -> {
            // For an archive, the recorded path is used only for its folder name; the content
            // comes from the archive itself.
            if (summaryFile.isArchive()) {
              File tmpDir = FrankUtils.createTmpDirectoryFromFile(summaryFile.getFile());

              File aieCompilerWorkDir = new File(tmpDir, r.getReportFile().toFile().getName());
              if (aieCompilerWorkDir.exists()) {
                try {
                  // An earlier extracted copy is removed so old files do not mix with the new
                  // extraction; a failed delete is ignored and extraction goes ahead into whatever
                  // remains.
                  FileUtils.deleteDirectory(aieCompilerWorkDir);
                } catch (IOException e) {
                }
              }
              if (!aieCompilerWorkDir.exists()) {
                aieCompilerWorkDir.mkdir();
              }

              // The field is assigned only when extraction reports success, so a failed extraction
              // leaves aieCompilerWorkDir null and loadAieCompileReports later adds no compiler
              // reports.
              if (summary.extractDirectory(r.getReportFile(), aieCompilerWorkDir.toPath())) {




                this.aieCompilerWorkDir = aieCompilerWorkDir;
                if (!aieCompilerWorkDir.exists()) {

                  String workDir = aieCompilerWorkDir.getName();
                  // Falls back to an absolute path built from the parent directory and the folder
                  // name.
                  this.aieCompilerWorkDir = new File(aieCompilerWorkDir.getParentFile().getAbsolutePath() + "/" + workDir);
                }

              }
            } else {
              // Outside an archive, the recorded path is kept as is whenever it exists on disk.
              this.aieCompilerWorkDir = r.getReportFile().toFile();
              if (!this.aieCompilerWorkDir.exists()) {
                if (m_aieSimSummary != null) {
                  // Second choice, for a build summary only: the work directory named in its
                  // simulator log, taken only when that string is valid.
                  AieSimulatorLogFile logFile = new AieSimulatorLogFile(m_aieSimSummary);
                  if (StringsHelper.isValid(logFile.getWorkDir())) {
                    this.aieCompilerWorkDir = new File(logFile.getWorkDir());

                  }
                }
              }
              if (!this.aieCompilerWorkDir.exists()) {
                String workDir = this.aieCompilerWorkDir.getName();
                // Last fallback, with no existence check: a folder of the same name two levels
                // above the summary source path. For example, source /a/b/c/summary and name Work
                // give /a/b/Work.
                this.aieCompilerWorkDir = new File(getSummary().getSourcePath().toFile().getParentFile().getParentFile().getAbsolutePath() + "/" + workDir);
              }
            }

          }
      );
    }
  }

  /**
   * Returns the build summary when present, otherwise the run summary, which can also be null.
   */
  private Summary getSummary() {
    if (m_aieSimSummary != null) {
      return m_aieSimSummary;
    } else {
      return m_x86SimSummary;
    }
  }

  private void createSimulatorOutput() {
    // With no summary there are no reports to scan, so no simulator output report is made.
    if(getSummary() == null)
      return;
    List<Report> reportList =  m_aieSimSummary != null ? m_aieSimSummary.getReports() : m_x86SimSummary.getReports();

    // Keeps text SIMULATOR_OUTPUT reports. For archives the existence check is skipped; for plain
    // summaries only files present on disk are kept.
    List<File> outputs = reportList.stream().filter(
        r -> r.getReportType() == Report.ReportType.SIMULATOR_OUTPUT
            && r.getFileType().equals(Report.FileType.TEXT)
            && (isArchive() || r.getReportFile().toFile().exists())
    ).map(r -> r.getReportFile().toFile()).collect(Collectors.toList());
    if (outputs.size() > 0) {
      // All matching outputs go into a single report, which receives a new list copied from the
      // collected files.
      AieSimulatorOutputReport simOutputReport = new AieSimulatorOutputReport(getSummaryFile(), new ArrayList<>(outputs));
      reports.add(simOutputReport);
    }
  }

  /**
   * Only a build summary can give a state dump. Only the first text STATE_SNAPSHOT report becomes
   * a report, and any later ones are ignored.
   */
  private void createStateDumpReport() {
    if (m_aieSimSummary != null) {
      m_aieSimSummary.getFilteredReports(Report.ReportType.STATE_SNAPSHOT, Report.FileType.TEXT).stream().findFirst().ifPresent(r -> {

        AieStateDumpReport aieStateDumpReport = new AieStateDumpReport(r, summaryFile);
        reports.add(aieStateDumpReport);

      });
    }
  }

  private void createDeadlockAnalysisReport(){
    if (m_x86SimSummary != null){
      // This local list shadows the reports field, which is why the add below goes through
      // this.reports.
      List<Report> reports = m_x86SimSummary.getReports().stream()
          .filter(
              r -> r.getReportType().equals(Report.ReportType.AIE_X86SIM_DEADLOCK_ANALYSIS)
                  && r.getFileType().equals(Report.FileType.TEXT)
          ).collect(Collectors.toList());
      reports.stream().findFirst().ifPresent(r -> {
        // Only the first text deadlock analysis is considered, and it is dropped when the summary
        // is not an archive and its file is missing.
        if (summaryFile.isArchive() || r.getReportFile().toFile().exists()) {
          AieDeadlockAnalysisReport aieDeadlockReport = new AieDeadlockAnalysisReport(r, summaryFile);
          this.reports.add(aieDeadlockReport);
        }
      });
    }
  }

  private void createLogReport() {
    List<File> logFiles = null;
    if (m_aieSimSummary != null) {
      // Build-summary logs are kept when they exist and are readable on disk, or unconditionally
      // when the summary is an archive.
      logFiles = m_aieSimSummary.getLogs().stream().map(Path::toFile).filter(f -> HFileUtils.existsAndReadable(f) || isArchive()).collect(Collectors.toList());
    } else if (m_x86SimSummary != null) {
      // Run-summary logs are all RUN_LOG reports, taken without any existence check.
      logFiles = m_x86SimSummary.getReports().stream().filter(r -> r.getReportType() == Report.ReportType.RUN_LOG).map(r -> r.getReportFile().toFile()).collect(Collectors.toList());
    }
    // Stops here unless HCollectionUtils accepts the list; logFiles is still null when neither
    // summary is set.
    if(!HCollectionUtils.isValid(logFiles)) {
     return;
    }
    LogReport logReport = new LogReport(getSummaryFile(), logFiles);
    reports.add(logReport);
  }

  private void createAieProfileReportFromBuildSummary() {
    if (m_aieSimSummary != null) {
      // Instruction profiles and function profiles are gathered into one list and shown by one
      // AieProfileReport.
      List<File> files = m_aieSimSummary.getReports().stream().filter(r -> r.getReportType() == Report.ReportType.AIE_INSTR_PROFILE || r.getReportType() == Report.ReportType.AIE_FUNCT_PROFILE).map(r -> r.getReportFile().toFile()).collect(Collectors.toList());
      if (!files.isEmpty()) {
        if (isArchive()) {
          // In an archive each profile file is copied out to a temporary file first. Files that
          // cannot be copied become null and are dropped, so the report can receive fewer files
          // than were listed, or none.
          List<File> tmpFiles = files.stream().map(f -> createTmpFileFromStream(getSummaryFile(), f)).filter(Objects::nonNull).collect(Collectors.toList());
          reports.add(new AieProfileReport(summaryFile, tmpFiles));
        } else {
          reports.add(new AieProfileReport(summaryFile, files));
        }
      }
    }
  }
  private File createTmpFileFromStream(SummaryFile summaryFile, File reportFile) {
    // try-with-resources closes the archive stream on every path, including the early returns.
    try (InputStream inputStream = summaryFile.getSummary().getArchiveStream(reportFile.toPath())) {
      if (inputStream != null) {
        File tmpSummaryDir = FrankUtils.createTmpDirectoryFromFile(summaryFile.getFile());
        File tmpReportDir = new File(tmpSummaryDir, HFileUtils.generateHashCodeFromFile(reportFile));
        Path tmpFile = Paths.get(tmpReportDir.toString(), reportFile.getName());
        // Commons IO creates the missing hash folder and overwrites any earlier copy at the same
        // path.
        FileUtils.copyInputStreamToFile(inputStream, tmpFile.toFile());
        return tmpFile.toFile();
      }
    }
    catch (IOException e){ //if copying failed there is no temporary file
      return null;
    }

    return null;

  }

  /**
   * Parse AIE profile data including instruction based profiles. If the summary file is an archive profile data files
   * will have to be extracted first
   */
  private void createAieProfileReport() {
    // Profiles are read only from a build summary; an x86 run gets no profile report.
    if (m_aieSimSummary != null) {
      createAieProfileReportFromBuildSummary();
    }
  }

  /**
   * construct aie compiler solution from aiecompile_summary, the summary may be in archive
   */
  private void loadAieCompileReports() {
    // Skipped when no work directory was resolved, which leaves m_aieCompileSol null and
    // getSolutionPaths empty.
    if (aieCompilerWorkDir != null) {
      // Collects the files that HFileUtils.finder matches for aiecompile_summary under the work
      // directory.
      File[] aiecompileSummaryFiles = HFileUtils.finder(aieCompilerWorkDir.toString(), "aiecompile_summary");
      File aiecompileSummaryFile = null;
      if (aiecompileSummaryFiles != null) {
        // Keeps the most recently modified match, and on equal times the earlier one in the array
        // wins. For example, modification times 100, 300, 300 select the second file.
        for (File f : aiecompileSummaryFiles) {
          if (aiecompileSummaryFile == null) {
            aiecompileSummaryFile = f;
          } else {
            if (f.lastModified() > aiecompileSummaryFile.lastModified()) {
              aiecompileSummaryFile = f;
            }
          }
        }
        // m_aieSimSummary is null for an x86 run, which skips the simulation-based loading. No
        // profile is passed, so only the test key can attach runtime metrics here.
        m_aieCompileSol =
            addAieCompilerReports(summaryFile, aiecompileSummaryFile, reports, null, m_aieSimSummary);
        //add x86dump data to sol
        if (m_x86SimSummary != null && m_aieCompileSol != null) {
          // Only the first JSON x86 simulator dump is attached to the solution.
          m_x86SimSummary.getReports().stream().filter(
              r -> r.getReportType() == Report.ReportType.AIE_X86SIM_DUMP && r.getFileType()
                  .equals(Report.FileType.JSON)).findFirst().ifPresent(r -> m_aieCompileSol
              .addX86SimDumpData(r.getReportFile()));
        }
      }
    }
  }


  /**
   * Loads the events file of the build summary's VCD analysis into sol only when that file already
   * exists; no analysis is run by this method.
   */
  public void generateRuntimeMetrics(AieCompilerSolution sol) {

      AieVcdAnalyze vcdAnalyze = new AieVcdAnalyze(m_aieSimSummary);

      if (vcdAnalyze.needToGenerate() || (vcdAnalyze.getEventsFile() != null && vcdAnalyze.getEventsFile().exists())) {

        if (vcdAnalyze.getEventsFile() != null && vcdAnalyze.getEventsFile().exists()) {
          sol.readVcdAnalyzeEventsFile(vcdAnalyze.getEventsFile());
        }
      }
  }

  /**
   * Runs the VCD analysis on the resolved compiler work directory for the selected report, then
   * feeds the events file into the cached solution. Returns true only when a solution is cached
   * and the events file exists afterwards.
   */
  public boolean generateVcdAnalyze(FrankReport selectedReport){
    AieVcdAnalyze vcdAnalyze = new AieVcdAnalyze(m_aieSimSummary);
    vcdAnalyze.generateVcdanalyzeReport(getAieCompilerWorkDir(), selectedReport);
    if (m_aieCompileSol != null && vcdAnalyze.getEventsFile() != null && vcdAnalyze.getEventsFile().exists()) {
      m_aieCompileSol.readVcdAnalyzeEventsFile(vcdAnalyze.getEventsFile());
      return true;
    }
    return false;
  }
  /**
   * Parse and construct aie compiler reports from aiecompiler_summary and add them to list of reports
   *
   * @param summaryFile
   * @param aiecompileFile
   * @param reports
   * @param profile        - utilized for AIE metrics table
   * @return reference to AieCompilerSolution - may be null
   */
  public static AieCompilerSolution addAieCompilerReports(SummaryFile summaryFile, File aiecompileFile,
                                                          List<FrankReport> reports, Profile.ProfileSummary profile,
                                                          BuildSummary simSummary) {
    // Stays null, and no report is added, when the file is null, missing, under 100 bytes long, or
    // yields no solution.
    AieCompilerSolution sol = null;
    // A file shorter than 100 bytes is treated as not holding a usable compiler summary.
    if (aiecompileFile != null && aiecompileFile.exists() && aiecompileFile.length() >= 100) {
      BuildSummary aieComp = BuildSummaryMgr.getBuildSummary(aiecompileFile.toPath(), true);
      sol = readCompilerSolution(aieComp);
      if (sol == null) {
        return sol;
      }
      //add input graph report
      if (sol.getInputGraphSolution() != null) {
        // The input graph view is created with true, and the compiled graph view below with false.
        AieGraphReport report = new AieGraphReport(summaryFile, sol.getInputGraphSolution(), true);
        reports.add(report);
      }
      //add compiler graph report
      AieGraphReport report = new AieGraphReport(summaryFile, sol, false);
      reports.add(report);
      //add aie array report
      if (sol.hasMapping()) {
        AieArrayReport arrReport = new AieArrayReport(summaryFile, sol);
        reports.add(arrReport);
      }
      // simSummary may be null when no simulation summary is available
      if(simSummary != null) {
        // The simulation data is loaded in this order, and violation paths are resolved against
        // the folder that holds the compiler summary file.
        sol.loadSimulationLogFile(simSummary);
        sol.analyzeInfiniteFifo(simSummary);
        sol.loadThroughput(simSummary);
        //load violations relative to the compiler summary directory
        sol.loadSimulationViolations(simSummary, aiecompileFile.getParentFile());
        AieVcdAnalyze vcdAnalyze = new AieVcdAnalyze(simSummary);
        // A metrics report is added when VCD analysis can run or its events file already exists,
        // before any runtime metrics are set on the solution.
        if (vcdAnalyze.needToGenerate() || (vcdAnalyze.getEventsFile() != null && vcdAnalyze.getEventsFile().exists())) {

          AieMetricsReport metricsReport = new AieMetricsReport(summaryFile, sol);
          reports.add(metricsReport);
        }
      }


      // Profile counter data with at least one entry takes precedence. Without it, the test key
      // aie_metrics_generated fills metrics from the assigned core instance keys with the fixed
      // argument 2000. Either branch can add a second metrics report for the same solution after
      // the one above.
      if (profile != null && profile.hasAieCounterSummaryData() && profile.getAieCounterSummaryData().getEntriesList().size() > 0) {
        AieRuntimeProfileMetric metric = new AieRuntimeProfileMetric();
        metric.generateMetricValues(profile, profile.getAieCounterSummaryData());
        sol.setRuntimeMetrics(metric);
        AieMetricsReport metricsReport = new AieMetricsReport(summaryFile, sol);
        reports.add(metricsReport);
      }else if(ParamMgr.getTestKeys().contains("aie_metrics_generated")) {
        AieRuntimeProfileMetric metric = new AieRuntimeProfileMetric();
        metric.generateMetricValues(sol.getAssignedCoreInstances().keySet(), 2000);
        sol.setRuntimeMetrics(metric);
        AieMetricsReport metricsReport = new AieMetricsReport(summaryFile, sol);
        reports.add(metricsReport);
      }

      // Records the summary file on the solution for both archives and plain summaries.
      sol.setSimulationSummary(summaryFile.getFile());

    }
    return sol;
  }

  public static AieCompilerSolution readCompilerSolution(BuildSummary summary) {
    // Reads the solution using the build target of the given summary together with the summary
    // itself.
    return AieCompilerSolution.readCompilerSolution(summary.getBuildTarget(), summary);

  }

  /**
   * Returns the first AIE_EVENT_TRACE report of unknown file type whose file name is exactly
   * events.txt, or null when the list is null, empty or has no such file.
   */
  public static Report  getEventsTableTextFile(BuildSummary summary){
    final Report[] eventTrace = {null};

    List<Report> filteredReports = summary.getFilteredReports(Report.ReportType.AIE_EVENT_TRACE, Report.FileType.FT_UNKNOWN);

    if( filteredReports != null && filteredReports.size() > 0) {
      for (Report r : filteredReports) {
        if("events.txt".equals(r.getReportFile().getFileName().toString())) {
          eventTrace[0] = r;
          break;
        }
      }
    }

    return eventTrace[0];
  }
  /**
   * Prefers the first VCD report. A waveform database is used only when no VCD trace report was
   * added, which is detected by whether the reports list grew.
   */
  private void createAieTraceReportFromBuildSummary() {

  // The list size before the VCD step, compared below to tell whether a trace report has already
  // been added.
  int checkReportSize = reports.size();
  if (m_aieSimSummary != null) {
    m_aieSimSummary.getFilteredReports(Report.ReportType.VARIABLE_CHANGE_DUMP, Report.FileType.FT_UNKNOWN)
        .stream().findFirst().ifPresent(r -> {
      AieTraceReport aieTraceReport =
          new AieTraceReport(r, summaryFile, aieCompilerWorkDir, null);
      reports.add(aieTraceReport);
    });
  }
    if (reports.size() > checkReportSize) return;
    if (m_aieSimSummary != null) {
    // Takes the first binary waveform database that exists on disk, or the first one at all for an
    // archive. It is given the events.txt table, which can be null.
    m_aieSimSummary.getFilteredReports(Report.ReportType.WAVEFORM_DATABASE, Report.FileType.BINARY)
        .stream().filter(r -> isArchive() || r.getReportFile().toFile().exists())
        .findFirst().ifPresent(r -> {

      AieTraceReport aieTraceReport =
          new AieTraceReport(r, summaryFile, aieCompilerWorkDir, getEventsTableTextFile(m_aieSimSummary));
      reports.add(aieTraceReport);

    });
    }
  }

  /**
   * Builds one trace report from all AIE_EVENT_TRACE reports of a run summary, together with the
   * dynamic and runtime event config files. Nothing is added when the run summary is null or has
   * no trace reports.
   */
  public static void createAieTraceReportFromRunSummary(RunSummary theRunSummary, SummaryFile theSummaryFile, List<FrankReport> theReports, File aieWorkDir){

    if(theRunSummary != null){

    List<Report> traceReports = theRunSummary.getReports().stream()
        .filter(r -> r.getReportType() == Report.ReportType.AIE_EVENT_TRACE)
        .collect(Collectors.toList());

    if(!traceReports.isEmpty() ) {

      List<File> traceConfigs = theRunSummary.getReports().stream().filter(r -> r.getReportType() == Report.ReportType.AIE_EVENT_DYNAMIC_CONFIG || r.getReportType() == Report.ReportType.AIE_EVENT_RUNTIME_CONFIG).map(r -> r.getReportFile().toFile()).collect(Collectors.toList());


      theSummaryFile.getFrankTarget();


      AieTraceReport aieTraceReport = new AieTraceReport(traceReports, theSummaryFile, aieWorkDir, traceConfigs);
      theReports.add(aieTraceReport);
    }
    }
  }
  /**
   * Parse aie trace data and construct aie trace report, add them to array reports. If the summary file is an archive
   * trace data file will have to be extracted first
   */
  private void createAieTraceReport() {
    // Only the build-summary path creates a trace report here; an x86 run gets none from this
    // method.
    if (m_aieSimSummary != null) {
      createAieTraceReportFromBuildSummary();
    } else if (m_x86SimSummary != null) {
    }
  }

  /**
   * Returns the waveform preferences file of the build summary. When it does not exist locally, a
   * "waveform_prefs.json" next to the summary file is used instead if present.
   */
  public File getWaveformPrefsFile(){
    // Reads only the generated reports of the build summary, so a build summary must be set; the
    // first WAVEFORM_PREFS report wins.
    Report existingReport = getBuildSummary()
        .getGeneratedReports()
        .stream()
        .filter(r -> r.getReportType().equals(Report.ReportType.WAVEFORM_PREFS))
        .findFirst()
        .orElse(null);

    if (existingReport == null)
      return null;

    File prefsFile = existingReport.getReportFile().toFile();

    if (prefsFile == null)
      return null;

    // For an archive the recorded path is returned without any local checks.
    if (isArchive()) {
      return prefsFile;
    }

    if (!prefsFile.exists()) {
      // fall back to the default prefs file next to the summary file
      String summaryDirectory = new File(getSummaryFile().getPath()).getParent();
      File localPrefsFile = new File(summaryDirectory + File.separator + "waveform_prefs.json");

      if (localPrefsFile.exists())
        return localPrefsFile;
    }

    // The returned file may not exist when neither the recorded path nor the local fallback is
    // present.
    return prefsFile;
  }

  /**
   * Registers waveform_prefs.json next to the build summary file as a JSON WAVEFORM_PREFS report.
   * This happens only for non-archives that have no prefs report yet, and only when that file
   * exists.
   */
  public void addWaveformPrefsFile(){
    if (isArchive() || getWaveformPrefsFile() != null)
      return;
    BuildSummary buildSummary = getBuildSummary();
    File file = new File(buildSummary.getBuildSummaryFile().getParent() + File.separator + "waveform_prefs.json");
    if(file.exists()) {
      Report report = new Report(file.toPath(), Report.FileType.JSON, Report.ReportType.WAVEFORM_PREFS, "");
      try {
        // Both calls share one try block, so an exception from appendReport also skips addReport,
        // and the exception is dropped.
        buildSummary.appendReport(report);
        buildSummary.addReport(report);
      } catch (Exception e) {
      }
    }
  }

  /**
   * create summary report of this target and add it to the reports
   */
  private void createSummaryReportFile() {
    // The summary report is given this target itself rather than a single summary.
    this.reports.add(new AieRunSummaryReport(this));
  }

  @Override
  public SelectableType getObjectType() {
    return RDISelectableType.FRANK_AI_ENGINE_KERNEL;
  }

  @Override
  public boolean isRunning() {
    // x86 runs never count as running, because without a build target the status is UNKNOWN.
    return getBuildStatus() == BuildStep.BuildStatus.RUNNING;
  }

  @Override
  public String getFlow() {
    if (getBuildSummary() != null) {
      // For example, an archived build summary gives "AI Engine <pretty target name> Archive".
      return "AI Engine " + BuildFlowTranslator.translateBuildTargetToPrettyName(getBuildSummary().getTarget()) + (isArchive() ? " Archive" : "");
    } else if (getRunSummary() != null) {
      return "AI Engine " + BuildFlowTranslator.translateBuildTargetToPrettyName(BuildFlowTranslator.BuildFlowType.X86SIM.getFrameworksName()) + (isArchive() ? " Archive" : "");
    }
    // Used when neither summary is set; the label depends only on the summary file type.
    return "AI Engine " + ( getSummaryFile().isTaskLogSummaryType() ? "Simulation" : "Hardware") + (isArchive() ? " Archive" : "");
  }

  @Override
  public Instant getStartedTimeInstant() {
    // Returns the earliest non-null step start, or null for an x86 run, for a missing build
    // target, or when no step has a start time.
    if (getBuildSummary() != null) {
      if (getBuildTarget() == null) {
        return null;
      }
      List<BuildStep> buildSteps = getBuildTarget().getBuildSteps();
      Date startTime = null;
      for (BuildStep buildStep : buildSteps) {
        Date buildStepStartTime = buildStep.getStartTimestamp();
        if (buildStepStartTime == null) {
          continue;
        }
        if (startTime == null) {
          startTime = buildStepStartTime;
        } else if (buildStepStartTime.before(startTime)) {
          startTime = buildStepStartTime;
        }
      }
      return startTime != null ? startTime.toInstant() : null;
    }
    return null;
  }


  @Override
  public String getName() {
    // Archive names lose two trailing extensions and plain names lose one. For example,
    // sim.run.zip gives sim, and sim.run also gives sim.
    if (isArchive()){
      return HFileUtils.getNameWithoutExtension(
          HFileUtils.getNameWithoutExtension(summaryFile.getFile()));
    }else {
      return HFileUtils.getNameWithoutExtension(summaryFile.getFile());
    }
  }

  public File getAieRunSummaryFile(){
    return summaryFile.getFile();
  }

  /**
   * update the summaries and reports of this target from newSelectable
   * @param newSelectable
   * @return true if updated
   */
  public boolean update(AieRunSummarySelectable newSelectable) {
    // The |= form still calls updateReports, and since updateSummary returns true, update always
    // returns true.
    boolean updated = updateSummary(newSelectable);
    updated |= updateReports(newSelectable);
    return updated;
  }

  @Override
  public BuildSummary getBuildSummary() {
    return m_aieSimSummary;
  }

  @Override
  public RunSummary getRunSummary() {
    return m_x86SimSummary;
  }

  private boolean updateSummary(AieRunSummarySelectable otherBuildTarget) {
    // Both summaries are replaced, even with null; m_aieCompileSol and aieCompilerWorkDir keep
    // their current values.
    m_aieSimSummary = otherBuildTarget.getBuildSummary();
    m_x86SimSummary = otherBuildTarget.getRunSummary();
    return true;
  }

  @Override
  public String getCompilerWorkDirectory() {
    if (getBuildSummary() != null) {
      // Returns the canonical path of the first work directory report, or "" when there is none.
      return getBuildSummary().getReports().stream()
          .filter(r -> r.getReportType() == Report.ReportType.AIE_COMPILER_WORKDIR)
          .map(r -> HFileUtils.getCanonicalPath(r.getReportFile())).findFirst().orElse("");
    } else if (getRunSummary() != null) {
      return getRunSummary().getReports().stream()
          .filter(r -> r.getReportType() == Report.ReportType.AIE_COMPILER_WORKDIR)
          .map(r -> HFileUtils.getCanonicalPath(r.getReportFile())).findFirst().orElse("");
    }
    return "";
  }

  public BuildTarget getBuildTarget() {
    return getBuildSummary() != null ? getBuildSummary().getBuildTarget() : null;

  }

  public String getPlatform() {
    if (getBuildSummary() != null && getBuildTarget() != null) {
      // Removes a trailing .dsa or .xsa, so board.xsa becomes board.
      return getBuildTarget().getDsaName().replaceAll("\\.dsa$|\\.xsa$", "");
    } else {
      return "Not available";
    }
  }

  public String getToolVersion() {
    if (getBuildSummary() != null) {
      String toolVersion = getBuildSummary().getToolVersion();
      return Strings.isValid(toolVersion) ? toolVersion : "Not available";
    } else {
      return "Not available";
    }
  }

  public String getCommandLine() {
    BuildTarget buildTarget = getBuildTarget();
    // An x86 run shows the command line of its first step. A build shows the args of its last step
    // joined by spaces, so ["sim", "-v"] gives "sim -v".
    if (m_x86SimSummary != null) {
      return m_x86SimSummary.getBuildSteps().size() > 0 ? m_x86SimSummary.getBuildSteps().get(0).getCommandLine() : "";
    } else if (buildTarget == null) {
      return "Not available";
    } else {
      List<BuildStep> buildSteps = buildTarget.getBuildSteps();
      return !buildSteps.isEmpty() ? String.join(" ", buildSteps.get(buildSteps.size() - 1).getArgs()) : "";
    }
  }

  @Override
  public String getStartedTime() {
    if (getBuildSummary() != null) {
      if (getBuildTarget() == null) {
        return "Not available";
      }
      List<BuildStep> buildSteps = getBuildTarget().getBuildSteps();
      Date startTime = null;
      for (BuildStep buildStep : buildSteps) {
        Date buildStepStartTime = buildStep.getStartTimestamp();
        if (buildStepStartTime == null) {
          continue;
        }
        if (startTime == null) {
          startTime = buildStepStartTime;
        } else if (buildStepStartTime.before(startTime)) {
          startTime = buildStepStartTime;
        }
      }
      // Formats the earliest non-null step start, or "Not available" when no step has a start
      // time.
      return startTime != null ? TimeHelper.FULL_DATE_FORMAT.format(startTime) : "Not available";
    } else if (m_x86SimSummary != null && m_x86SimSummary.getBuildSteps().size() > 0) {
      // An x86 run takes its start time from its first step only.
      Date startTime = m_x86SimSummary.getBuildSteps().get(0).getStartTimestamp();
      return startTime != null ? TimeHelper.FULL_DATE_FORMAT.format(startTime) : "Not available";
    }
    return "Not available";
  }

  @Override
  public String getCompletedTime() {
    if (getBuildSummary() != null) {
      if (getBuildTarget() == null) {
        return "Not available";
      }
      List<BuildStep> buildSteps = getBuildTarget().getBuildSteps();
      Date endTime = null;
      for (BuildStep buildStep : buildSteps) {
        Date buildStepEndTime = buildStep.getEndTimestamp();
        if (buildStepEndTime == null) {
          continue;
        }
        if (endTime == null) {
          // Keeps the latest non-null step end, mirroring the start-time scan in getStartedTime.
          endTime = buildStepEndTime;
        } else if (buildStepEndTime.after(endTime)) {
          endTime = buildStepEndTime;
        }
      }
      return endTime != null ? TimeHelper.FULL_DATE_FORMAT.format(endTime) : "Not available";
    } else if (m_x86SimSummary != null && m_x86SimSummary.getBuildSteps().size() > 0) {
      Date endTime = m_x86SimSummary.getBuildSteps().get(0).getEndTimestamp();
      return endTime != null ? TimeHelper.FULL_DATE_FORMAT.format(endTime) : "Not available";
    }
    return "Not available";
  }

  private String getElapsedTimeString() {
    return "";
  }

  @Override
  public String getElapsedTime() {
    if (getBuildSummary() != null) {
      if (getBuildTarget() == null) {
        return "Not available";
      }
      List<BuildStep> buildSteps = getBuildTarget().getBuildSteps();
      // Sums step durations and skips negative ones; for example, 5, -1 and 7 add up to 12.
      long duration = 0;
      for (BuildStep buildStep : buildSteps) {
        long buildStepDuration = buildStep.getDuration();
        if (buildStepDuration > -1) {
          duration += buildStepDuration;
        }
      }
      // A total of zero, including when there are no steps, is shown as "Not available".
      return duration > 0 ? TimeHelper.getElapsedTimeString(duration) : "Not available";
    } else if (m_x86SimSummary != null) {
      long duration = m_x86SimSummary.getBuildSteps().size() > 0 ? m_x86SimSummary.getBuildSteps().get(0).getDuration() : 0;
      return duration > 0 ? TimeHelper.getElapsedTimeString(duration) : "Not available";
    }
    // With neither summary set, the empty helper result leads to "Not available".
    String elapsedTime = getElapsedTimeString();
    return Strings.isValid(elapsedTime) ? elapsedTime : "Not available";
  }

  public String getState() {
    if (getBuildSummary() != null) {
      String failedBuildStep = getFailedBuildStep();
      BuildStep.BuildStatus status = getBuildStatus();
      // FAILED with step link gives "Error in link". Any other status, such as RUNNING, is
      // lowercased and then capitalized, giving "Running".
      switch (status) {
        case FAILED:
          return "Error" + (Strings.isValid(failedBuildStep) ? " in " + failedBuildStep : "");
        case PASSED:
          return "Completed";
        case PARTIALLY_DONE:
          return "Partially Completed";
        default:
          return org.eclipse.xtext.util.Strings.toFirstUpper(status.toString().toLowerCase());
      }
    } else if (m_x86SimSummary != null && m_x86SimSummary.getBuildSteps().size() > 0) {
      // For x86 runs only FAILED maps to "Failure", and every other status shows as "Completed".
      BuildStep.BuildStatus status = m_x86SimSummary.getBuildSteps().get(0).getStatus();
      if (status == BuildStep.BuildStatus.FAILED) {
        return "Failure";
      } else {
        return "Completed";
      }
    } else {
      // Reached when there is no build summary and the run summary is null or has no steps.
      return "Completed";
    }
  }

  @Override
  public void cleanup() {
    if (m_aieCompileSol != null) {
      // The cached solution is released before the base class cleanup.
      m_aieCompileSol.cleanup();
    }
    super.cleanup();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    AieRunSummarySelectable that = (AieRunSummarySelectable) o;
    // Two targets are equal when their summary files are equal, whatever summaries they hold.
    return Objects.equals(getSummaryFile(), that.getSummaryFile());
  }

  @Override
  public int hashCode() {
    return Objects.hash(getSummaryFile());
  }

  private BuildStep.BuildStatus getBuildStatus() {
    // Gives UNKNOWN without a build target, which is always the case for an x86 run.
    return getBuildTarget() != null ? getBuildTarget().getStatus() : BuildStep.BuildStatus.UNKNOWN;
  }

  private String getFailedBuildStep() {
    // Needs a build summary; getState calls it only inside its build-summary branch.
    BuildStep failedStep = getBuildSummary().getFailedStep();
    if (failedStep != null) {
      String failedStepName = failedStep.getName();
      if (Strings.isValid(failedStepName)) {
        return failedStepName;
      }
    }
    return "";
  }

  @Override
  public List<Path> getSolutionPaths() {
    // Returns an empty list without a loaded compiler solution; m_aieCompileSol is null until
    // loadAieCompileReports finds a usable aiecompile_summary.
    if (m_aieCompileSol == null) {
      // A new mutable list is returned on each call.
      return new ArrayList<>();
    }
    return m_aieCompileSol.getPaths();
  }

  @Override
  public AieCompilerSolution getAieCompileSolution() {
    return m_aieCompileSol;
  }

  public File getAieCompilerWorkDir() {
    return aieCompilerWorkDir;
  }

}
