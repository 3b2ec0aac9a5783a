/*
 * A Frank report for AIE simulator output text logs, which may cover several files. It names its
 * selectable type, report type, view type and preference key, and it accepts only valid text
 * files. It is diffable both as a report and as text, and it opens an AieSimulatorOutputReportView
 * that lists its files.
 */
package ui.frank.report.run.aie.log;

import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.util.List;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReportDiffer;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.report.helper.util.FrankReportDifferUtils;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.target.SummaryFile;
import ui.frank.view.helper.FrankViewType;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.views.HInternalFrame;

public class AieSimulatorOutputReport extends FrankReport implements IFrankReportDiffer {

  public AieSimulatorOutputReport(com.xilinx.frank.frameworks.Report report, SummaryFile file) {
    super(report, file);
  }

  public AieSimulatorOutputReport(SummaryFile summary,  List<File> files) {
    super(summary,files);
  }

  @Override
  public File getFile() {
    // Returns the first of the report's files; with an empty file list, iterator().next() throws
    // NoSuchElementException.
    return getFiles().iterator().next();
  }
  
  public AieSimulatorOutputReport(File file) {
    super(file);
  }

  public AieSimulatorOutputReport() {
    // The cast selects the Report and SummaryFile constructor over the SummaryFile and List one,
    // since both take two arguments.
    this((Report) null, null);
  }

  @Override
  public SelectableType getObjectType() {
    return RDISelectableType.FRANK_AI_ENGINE_SIMULATOR_OUTPUT_REPORT;
  }

  @Override
  public FrankReportType getReportType() {
    return FrankReportType.AIE_SIMULATOR_OUTPUT_REPORT;
  }

  @Override
  public File getTextFile() {
    // The text file is resolved by FrankReportUtils.getFile.
    return FrankReportUtils.getFile(this);
  }

  @Override
  public String getUserPreferenceProperty() {
    return "FRANK_AIE_SIMULATOR_OUTPUT_REPORT";
  }

  @Override
  public FrankViewType getViewType() {
    return FrankViewType.AIE_SIMULATOR_OUTPUT_REPORT;
  }

  @Override
  public String[] getFileExtensions() {
    return HFileView.getTextExtensions();
  }

  @Override
  public boolean isAieRunSummary() {
    return true;
  }

  @Override
  public List<FrankReport> getDiffableReports() {
    return FrankReportDifferUtils.getDiffableReports(this);
  }

  @Override
  public boolean isDiffable() {
    return true;
  }

  @Override
  public boolean isTextDiffable() {
    return true;
  }
  
  @Override
  public boolean isValid(File file) {
    // A file is accepted only when HFileUtils finds it valid and HFileView recognises it as text.
    return HFileUtils.isValid(file) && HFileView.isTextFile(file);
  }
  
  @Override
  protected HInternalFrame openReport() {
    return addFrankView(new AieSimulatorOutputReportView(this));
  }

  @Override
  public boolean update(FrankReport other) {
    // Updating means taking the files of the other report through updateFile.
    return updateFile(other);
  }
}
