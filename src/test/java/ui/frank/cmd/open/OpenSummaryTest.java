package ui.frank.cmd.open;

import static ui.UiDriver.findAll;
import static ui.UiDriver.waitFor;

import java.awt.Component;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import ui.Frank;
import ui.MainWindow;
import ui.PlanAhead;
import ui.frank.cmd.helper.FrankCommand;
import ui.frank.navigator.ReportNavigatorTree;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.util.FrankUtils;
import ui.views.texteditor.HTextEditorPanel;

/**
 * The analyzer's Open Summary (start page): the summary shows in the report navigator of the
 * analyzer's project tab, and a text report it names opens in a view.
 */
class OpenSummaryTest {

  /**
   * One folder for the summary and the log it names.
   */
  @TempDir
  static Path dir;

  @BeforeAll
  static void startAnalyzer() throws Exception {
    Frank.main(new String[0]);
    waitFor(() -> PlanAhead.sharedInstance() != null && PlanAhead.sharedInstance().getActiveMainWindow() != null, "the main window");
    ui.UiDriver.dialog("Application License"); // the start ends at the licence dialog, which stays up
  }

  @Test
  @Timeout(120)
  void summaryShowsInTheNavigatorAndItsReportOpens() throws Exception {
    // Written before the summary, which names it by its bare name as a file beside it.
    Files.writeString(dir.resolve("link.log"), "INFO: linking\nINFO: done\n");
    Path summary = Files.writeString(dir.resolve("a.link_summary"), "{\"types\":[\"VPP_LINK\"],\"target\":\"hw\","
        + "\"reports\":[{\"type\":\"VPP_LINK_LOG\",\"fileType\":\"TEXT\",\"file\":\"link.log\",\"name\":\"Link Log\"}]}");
    MainWindow mw = PlanAhead.sharedInstance().getActiveMainWindow();
    // the start page's Open Summary command, given the file its chooser returns
    FrankOpenFileHandler open = (FrankOpenFileHandler) mw.getPlanAheadTab().findCommand(FrankCommand.OPEN_SUMMARY);
    // Calls the handler with the file its chooser would return, on the event thread.
    SwingUtilities.invokeLater(() -> open.openSelectedFiles(new String[] { summary.toString() }));
    // The tab and then its navigator appear while the summary opens; the tree is read only after
    // both.
    waitFor(() -> FrankUtils.getFrankTab() != null, "the analyzer's project tab");
    waitFor(() -> FrankUtils.getReportNavigatorView() != null, "the report navigator");
    ReportNavigatorTree tree = FrankUtils.getReportNavigatorView().getTree();
    // rowOf expands the rows as it scans, so nested nodes become rows.
    waitFor(() -> rowOf(tree, "a.link_summary") >= 0, "the summary in the navigator");

    // a text report of the run opens in a view of the analyzer's workspace
    Path log = dir.resolve("link.log");
    // Built only after the analyzer's tab exists, since the handler takes that tab.
    FrankOpenReportHandler text = new FrankOpenReportHandler(FrankUtils.getFrankTab(), FrankReportType.TEXT_FILE);
    SwingUtilities.invokeLater(() -> text.openSelectedFiles(new String[] { log.toString() }));
    FrankReport[] report = new FrankReport[1];
    // A one-element array lets the lambda keep the match; a report counts only once its container,
    // the view, is built.
    waitFor(() -> (report[0] = FrankUtils.getReportDatabase().getReports().stream()
        .filter(r -> log.toFile().equals(r.getFile()) && r.getReportContainer() != null).findFirst().orElse(null)) != null,
        "the report's view");
    // Runs after events still queued, so the editor has its text.
    SwingUtilities.invokeAndWait(() -> { });
    HTextEditorPanel editor = findAll((Component) report[0].getReportContainer(), HTextEditorPanel.class).get(0);
    Assertions.assertEquals("INFO: linking\nINFO: done\n", editor.getEditor().getText());
  }

  /** The row of the navigator whose node reads the given text, or -1. */
  private static int rowOf(ReportNavigatorTree tree, String text) {
    // An array, because the lambda cannot assign a local.
    int[] found = { -1 };
    try {
      SwingUtilities.invokeAndWait(() -> {
        for (int i = 0; i < tree.getRowCount() && found[0] < 0; i++) {
          // Expanding raises getRowCount, so the children of a row are visited in the same pass;
          // the loop stops at the first match.
          tree.expandRow(i);
          // Matched with contains: a node's text may hold more than the file name.
          found[0] = String.valueOf(tree.getPathForRow(i).getLastPathComponent()).contains(text) ? i : -1;
        }
      });
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    return found[0];
  }
}
