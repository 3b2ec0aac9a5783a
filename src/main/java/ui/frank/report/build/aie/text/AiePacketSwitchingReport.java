/*
 * Text report type for the AI Engine packet switching report that links a summary report entry or
 * a bare file to fixed identifiers, text-file rules and a read-only viewer. Its text file comes
 * from FrankReportUtils.getFile. openReport wraps an AiePacketSwitchingReportView, and diffing and
 * refresh are delegated to FrankReportDifferUtils and the inherited updateFile.
 */
package ui.frank.report.build.aie.text;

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

/**
 * Implements the Frank Report Interface for the AI Engine Packet Switching text report
 * of a Frank Summary
 *
 */
public class AiePacketSwitchingReport extends FrankReport implements  IFrankReportDiffer
{
  public AiePacketSwitchingReport(Report report, SummaryFile summaryFile)
  {
    super(report, summaryFile);
  }
  
  public AiePacketSwitchingReport(File file)
  {
    super(file);
  }
  
  public AiePacketSwitchingReport()
  {
    // Forwards null for both the report and the summary file.
    this(null, null);
  }
  
  @Override
  public SelectableType getObjectType()
  {
    return  RDISelectableType.FRANK_AI_ENGINE_PACKET_SWITCHING_REPORT;
  }

  @Override
  public FrankReportType getReportType()
  {
    return FrankReportType.AIE_PACKET_SWITCHING_REPORT;
  }

  @Override
  public File getTextFile()
  {
    // FrankReportUtils resolves the text file from this report instead of a field held here.
    return FrankReportUtils.getFile(this);
  }

  @Override
  public String getUserPreferenceProperty()
  {
    return "FRANK_AIE_PACKET_SWITCHING_REPORT";
  }

  @Override
  public FrankViewType getViewType()
  {
    return FrankViewType.AIE_PACKET_SWITCHING_REPORT;
  }

  @Override
  public String[] getFileExtensions()
  {
    return HFileView.getTextExtensions();
  }

  @Override
  public boolean isAieCompileSummary()
  {
    return true;
  }

  @Override
  public List<FrankReport> getDiffableReports()
  {
    return FrankReportDifferUtils.getDiffableReports(this);
  }

  @Override
  public boolean isDiffable()
  {
    return true;
  }

  @Override
  public boolean isTextDiffable()
  {
    return true;
  } 

  @Override
  public boolean isValid(File file)
  {
    // Returns true only when the file is valid to HFileUtils and HFileView recognises it as text.
    return HFileUtils.isValid(file) && HFileView.isTextFile(file);
  }

  @Override
  protected HInternalFrame openReport()
  {
    // Creates a new view per call and returns the frame that addFrankView produces for it.
    return addFrankView(new AiePacketSwitchingReportView(this));
  }

  @Override
  public boolean update(FrankReport other)
  {
    return updateFile(other);
  }
}
