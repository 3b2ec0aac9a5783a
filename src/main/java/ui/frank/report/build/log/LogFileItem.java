package ui.frank.report.build.log;

import java.io.File;

import javax.swing.SwingUtilities;

import com.sun.javafx.application.PlatformImpl;

import ui.frank.db.ReportFactory;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.report.build.aie.chess.log.HtmlLog;
import ui.utils.file.HFileUtils;
import ui.utils.swing.html.fx.HtmlFxViewer;

/**
 * One log file of the log report: its HTML log with the view state, and the viewer that shows it.
 * Every reload of the log puts the new page in the viewer at the saved scroll position.
 */
public class LogFileItem {

  private final LogReportContainer m_container;
  private final File m_file;
  private final HtmlLog m_htmlLog;
  private HtmlFxViewer m_htmlFxViewer;

  public LogFileItem(LogReportContainer container, File file) {
    m_container = container;
    m_file = file;
    // an archive's log is read from the archive, as its other reports are
    m_htmlLog = new HtmlLog(container.getReport().isArchive()
        ? ReportFactory.createTmpFileFromArchive(container.getReport().getSummaryFile(), file).toPath() : file.toPath(), this);
    // Each reload of the log puts the new page in the viewer; until a viewer exists this does
    // nothing.
    m_htmlLog.setContentsListener(this::showContents);
  }

  public File getFile() { return m_file; }

  public String getPath() { return m_file.getPath(); }

  /** The file name shown in the log list. */
  public String getPrettyName() { return m_file.getName(); }

  public String getToolTipText() { return HFileUtils.getCanonicalPath(m_file); }

  public HtmlLog getHtmlLog() { return m_htmlLog; }

  public LogReportContainer getContainer() { return m_container; }

  public HtmlFxViewer getHtmlFxViewer() {
    // The viewer is made on first request and gets the current page at once, since reloads before
    // it existed showed nothing.
    if (m_htmlFxViewer == null) {
      m_htmlFxViewer = new HtmlFxViewer("", null, FrankResource.LogReportContainer_HTML_FX_VIEWER, null, null, null);
      showContents();
    }
    return m_htmlFxViewer;
  }

  public void setFilterSelected(LogSeverity severity, boolean selected) {
    m_htmlLog.setFilterSelected(severity, selected);
  }

  public void reloadContents() { m_htmlLog.reloadContents(); }

  public boolean isPause() { return m_htmlLog.isPause(); }

  public void setPause(boolean pause) { m_htmlLog.setPause(pause); }

  public boolean isShowFindToolBar() { return m_htmlLog.isShowFindToolBar(); }

  public void setShowFindToolBar(boolean show) { m_htmlLog.setShowFindToolBar(show); }

  /**
   * Puts the current page in the viewer, once one exists, on the JavaFX thread. It goes there
   * through the Swing thread, so that it comes after the viewer has built its web view (queued the
   * same way when the viewer is made), which drops a page sent before.
   */
  private void showContents() {
    // Read once, so the queued task keeps this viewer even if cleanup clears the field before the
    // task runs.
    final HtmlFxViewer viewer = m_htmlFxViewer;
    if (viewer == null) {
      return;
    }
    // Page and position are taken now, on the calling thread, not when the task runs.
    final String page = m_htmlLog.getCurrentHtmlPage();
    final int scroll = m_htmlLog.getScrollPosition();
    SwingUtilities.invokeLater(() -> PlatformImpl.startup(() -> {
      viewer.setText(page);
      // A negative position leaves the scroll where setText puts it.
      if (scroll >= 0) {
        viewer.setScrollPosition(scroll);
      }
    }));
  }

  /**
   * The field is cleared, so a later getHtmlFxViewer builds a fresh viewer and shows the current
   * page in it.
   */
  public void cleanup() {
    m_htmlLog.cleanup();
    if (m_htmlFxViewer != null) {
      m_htmlFxViewer.cleanup();
      m_htmlFxViewer = null;
    }
  }

  @Override
  public String toString() { return getPrettyName(); }
}
