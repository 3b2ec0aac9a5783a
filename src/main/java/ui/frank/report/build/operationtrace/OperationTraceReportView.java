package ui.frank.report.build.operationtrace;

import ui.frank.report.helper.view.FrankReportView;

/**
 * View for Operation Trace reports
 * 
 */
public class OperationTraceReportView extends FrankReportView {

  /**
   * Constructor.
   *
   * @param report Report
   */
  public OperationTraceReportView(final OperationTraceReport report) {
    // The container is built here, so every view owns its own viewer for the report.
    super(report, new OperationTraceReportContainer(report));
  }


  @Override
  public boolean isAddNotifyFrankReport() {
    // The view does not register itself; the report adds its container when the viewer calls back.
    return false;
  }
}
