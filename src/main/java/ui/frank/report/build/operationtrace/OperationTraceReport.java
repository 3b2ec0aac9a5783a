/*
 * Describes operation trace reports to the report framework with fixed answers for command,
 * selectable type, report type, view type and preference key, plus a file check and view opening.
 * openReport builds an OperationTraceReportView, whose container hands this report to its
 * HtmlFxViewer as the callback target. methodCallBack is therefore the route by which the viewer
 * reaches back into the report.
 */
package ui.frank.report.build.operationtrace;

import com.xilinx.frank.frameworks.Report;

import java.io.File;

import javax.swing.SwingUtilities;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.cmd.helper.FrankCommand;
import ui.frank.report.helper.FrankFXReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.target.LinkStrategy;
import ui.frank.target.SummaryFile;
import ui.frank.view.helper.FrankViewType;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.views.HInternalFrame;

/**
 * Controller for Operation Trace reports
 * 
 */
public class OperationTraceReport extends FrankFXReport {

  /**
   * Constructor.
   */
  public OperationTraceReport() {
    // Chains to the parent/summary-file constructor with both null; the cast picks that overload,
    // since a bare null would match the LinkStrategy one as well.
    this(null, (SummaryFile) null);
  }
  /**
   * Constructor.
   */
  public OperationTraceReport(final File f) {
    super(f);
  }

  /**
   * Constructor.
   */
  public OperationTraceReport(final Report parent,
                        final SummaryFile file) {
    super(parent, file);
  }

  /**
   * Constructor.
   */
  public OperationTraceReport(final Report parent,
                        final LinkStrategy s) {
    super(parent, s);
  }

  @Override
  public boolean canOpenALaCarte() {
    return true;
  }

  @Override
  public FrankCommand getFrankCommand() {
    return FrankCommand.OPERATION_TRACE_REPORT;
  }
  @Override
  public String[] getFileExtensions() {
    return HFileView.getOperationTraceReportExtensions();
  }

  @Override
  public SelectableType getObjectType() {
    return RDISelectableType.FRANK_OPERATION_TRACE_REPORT;
  }
  @Override
  public FrankReportType getReportType() {
    return FrankReportType.OPERATION_TRACE_REPORT;
  }
  @Override
  public File getTextFile() {
    return FrankReportUtils.getFile(this);
  }

  @Override
  public String getUserPreferenceProperty() {
    return "FRANK_OPERATION_TRACE_REPORT";
  }
  @Override
  public FrankViewType getViewType() {
    return FrankViewType.OPERATION_TRACE_REPORT;
  }

  @Override
  public boolean isLinkSummary() {
    return true;
  }

  @Override
  public boolean isSearchable() {
    return false;
  }

  @Override
  public boolean isValid(final File f) {
      // A file qualifies only if all three checks pass: it is generally valid, it has an operation
      // trace report extension, and its name matches "optraceViewer" under the two flags given.
      return HFileUtils.isValid(f) && HFileView.isOperationTraceReportFile(f) &&
          HFileUtils.hasFileName(f, "optraceViewer", true, true);
  }

   @Override
  public void methodCallBack(final Object obj) {
    // Re-adds the report container whenever the viewer calls back; the argument is ignored.
    addNotify(getReportContainer());
  }
  @Override
  protected HInternalFrame openReport() {
    // Off the event thread, the view is built later on that thread and null is returned, so
    // callers get no frame in that case; in incognito mode it is built at once on the current
    // thread.
    if (!SwingUtilities.isEventDispatchThread() && !isIncognitoMode()) {
      SwingUtilities.invokeLater(() -> {
            addFrankView(new OperationTraceReportView(this));     
          });
      return null;
    }
    return addFrankView(new OperationTraceReportView(this));     
  }
}
