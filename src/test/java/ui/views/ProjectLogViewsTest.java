package ui.views;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ui.UiDriver.mainWindow;

import java.io.File;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.UiDriver;
import ui.cmd.CommandsProcessor;
import ui.utils.HSystem;
import ui.views.texteditor.ICodeViewWithUI;

/**
 * With the project that the console's create_project makes, File > Project > View Log File shows
 * the host's log (which holds the commands the host was sent), and Window > Message Window and
 * Window > Log Window open their views.
 */
class ProjectLogViewsTest {

  @TempDir
  static Path ms_dir;

  @BeforeAll
  static void startIdeWithProject() throws Exception {
    System.setProperty("hoststandin.home", ms_dir.resolve("home").toString()); // no recent projects of other tests
    UiDriver.startIde();
    SwingUtilities.invokeAndWait(() -> CommandsProcessor.sharedInstance().execTclCommand("create_project p1 " + ms_dir.resolve("p1")));
    for (int i = 0; i < 300 && mainWindow().getActiveProjectTab() == null; i++) {
      Thread.sleep(100);
    }
    assertNotNull(mainWindow().getActiveProjectTab(), "the project tab");
  }

  @Test
  void viewLogFileShowsTheLog() throws Exception {
    SwingUtilities.invokeAndWait(() -> UiDriver.menuItem("File", "Project", "View Log File").doClick());
    File log = new File(HSystem.getLogFilePath());
    String text = null;
    for (int i = 0; i < 300 && text == null; i++) {
      Thread.sleep(100);
      ICodeViewWithUI view = mainWindow().getActiveProjectTab().getWorkspace().getCodeView(log);
      text = (view == null) ? null : view.getHCodeEditor().map(e -> e.getText()).orElse(null);
    }
    assertNotNull(text, "the log's view");
    assertTrue(text.contains("create_project p1 "), text);
  }

  @Test
  void windowMessagesAndLogOpenTheirViews() throws Exception {
    DockingHolder holder = mainWindow().getPlanAheadTab().getDockingHolder();
    for (Object[] item : new Object[][] {{"Message Window", PAViews.MESSAGES}, {"Log Window", PAViews.LOG}}) {
      SwingUtilities.invokeAndWait(() -> {
        holder.hideView((View) item[1]);
        UiDriver.menuItem("Window", (String) item[0]).doClick();
        assertFalse(holder.isHidden((View) item[1]), (String) item[0]);
      });
    }
  }

}
