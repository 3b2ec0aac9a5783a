/*
 * Specialises FlexmlGraphReport for the fused graph. The three constructors pass straight to the
 * parent, and only the selectable type, report type, view type and user preference key are
 * overridden; everything else is inherited.
 */
package ui.frank.report.flexml.graph;

import com.xilinx.frank.frameworks.Report;

import java.io.File;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.target.SummaryFile;
import ui.frank.view.helper.FrankViewType;

public class FlexmlFusedGraphReport extends FlexmlGraphReport {

  /**
   * Builds from a composite Report and its SummaryFile; the other constructors take a file or
   * nothing.
   */
  public FlexmlFusedGraphReport(Report pCompositeReport,
                                SummaryFile pSummaryFile) {
    super(pCompositeReport, pSummaryFile);
  }

  public FlexmlFusedGraphReport(File pFile) {
    super(pFile);
  }

  public FlexmlFusedGraphReport() {
    super();
  }

  @Override
  public SelectableType getObjectType() {
    return RDISelectableType.FRANK_FLEXML_FUSED_GRAPH_REPORT;
  }

  @Override
  public FrankReportType getReportType() {
    return FrankReportType.FLEXML_FUSED_GRAPH_REPORT;
  }

  @Override
  public FrankViewType getViewType() {
    return FrankViewType.FLEXML_FUSED_GRAPH_REPORT;
  }

  @Override
  public String getUserPreferenceProperty() {
    return "FLEXML_FUSED_GRAPH_REPORT";
  }
}
