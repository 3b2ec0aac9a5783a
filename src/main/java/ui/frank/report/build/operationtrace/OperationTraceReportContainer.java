/*
 * Builds the report's display as an HtmlFxViewer wired to call back into the owning report. The
 * viewer is fed either with the UTF-8 text of the report's entry in an archive, or with the report
 * file itself.
 */
package ui.frank.report.build.operationtrace;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

import ui.frank.frmwork.resource.FrankResource;
import ui.frank.report.helper.container.FrankReportContainer;
import ui.utils.HSystem;
import ui.utils.callback.HCallBackInterface;
import ui.utils.swing.html.fx.HtmlFxViewer;

/**
 * Container for Operation Trace reports
 * 
 */
public class OperationTraceReportContainer extends FrankReportContainer {
  /** Data. */
  private HCallBackInterface m_callBackClass;

  /**
   * Constructor.
   *
   * @param report OperationTraceReport
   */
  OperationTraceReportContainer(final OperationTraceReport report) {
    super(report);
    m_callBackClass = report;
    _init();
  }

  /**
   * Do the work of constructing and laying the container.
   */
  private void _init() {
    final String tip = "Html Fx Viewer";
    try {
      // Archived reports are read fully into a string through the archive stream, which
      // try-with-resources closes; a null stream adds no viewer.
      if (getReport().isArchive()) {
        try (InputStream inputStream =
             getReport().getArchiveStream(getReport().getFile())) {
          if (inputStream != null) {
            String contents = IOUtils.toString(inputStream, StandardCharsets.UTF_8);
            add(new HtmlFxViewer(contents, m_callBackClass,
                FrankResource.OperationTraceReportContainer_HTML_FX_VIEWER, null, null, null));
          }
        }
      } else {
        add(new HtmlFxViewer(getReport().getFile(), m_callBackClass, FrankResource.OperationTraceReportContainer_HTML_FX_VIEWER));
      }
    } catch (IOException ex) {
      HSystem.debug(ex);
    }
  }

  
}
