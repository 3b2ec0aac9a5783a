package ui.views;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ui.UiDriver.mainWindow;

import java.awt.Dialog;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import ui.UiDriver;
import ui.cmd.CommandsProcessor;
import ui.utils.HSystem;
import ui.views.cmdhandler.labtools.AutoConnectTargetTest;
import ui.views.texteditor.ICodeViewWithUI;

/**
 * With the project that the console's create_project makes, File > Project > View Log File shows
 * the host's log (which holds the commands the host was sent), and Window > Message Window and
 * Window > Log Window open their views. Escape at the question of the Messages view's Reset All
 * Message Severities (the view listing Auto Connect's error) resets none at the host.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ProjectLogViewsTest {

  @TempDir
  static Path ms_dir;

  /** The host stand-in's trace (a line per native call) while a case collects it; dropped otherwise. */
  private static volatile StringBuffer ms_trace;

  @BeforeAll
  static void startIdeWithProject() throws Exception {
    System.setProperty("hoststandin.home", ms_dir.resolve("home").toString()); // no recent projects of other tests
    UiDriver.traceHostCalls(call -> { // kept only while a case collects it, not put in the output
      // Read once into a local, since a case may set the field to null between the check and the
      // append.
      StringBuffer trace = ms_trace;
      if (trace != null) {
        trace.append(call).append('\n');
      }
    });
    UiDriver.startIde();
    SwingUtilities.invokeAndWait(() -> CommandsProcessor.sharedInstance().execTclCommand("create_project p1 " + ms_dir.resolve("p1")));
    // Polls for up to 300 × 100 ms = 30 s, because create_project opens the tab after the command
    // returns.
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
    // The editor loads the file after the click; this waits up to 30 s for its text, and text
    // stays null if it never shows.
    for (int i = 0; i < 300 && text == null; i++) {
      Thread.sleep(100);
      ICodeViewWithUI view = mainWindow().getActiveProjectTab().getWorkspace().getCodeView(log);
      text = (view == null) ? null : view.getHCodeEditor().map(e -> e.getText()).orElse(null);
    }
    assertNotNull(text, "the log's view");
    // The log holds the commands the host was sent, so the create_project that startIdeWithProject
    // ran has to be in it.
    assertTrue(text.contains("create_project p1 "), text);
  }

  @Test
  void windowMessagesAndLogOpenTheirViews() throws Exception {
    DockingHolder holder = mainWindow().getPlanAheadTab().getDockingHolder();
    // Each pair is the menu caption and the view it shows. The view is hidden first so the click
    // has to show it again, rather than find it already up.
    for (Object[] item : new Object[][] {{"Message Window", PAViews.MESSAGES}, {"Log Window", PAViews.LOG}}) {
      SwingUtilities.invokeAndWait(() -> {
        holder.hideView((View) item[1]);
        UiDriver.menuItem("Window", (String) item[0]).doClick();
        assertFalse(holder.isHidden((View) item[1]), (String) item[0]);
      });
    }
  }

  /** First: the later cases then show the Messages view again with the error listed. */
  @Test
  @Order(Integer.MIN_VALUE)
  void escapeAtResetAllMessageSeveritiesResetsNone() throws Exception {
    AutoConnectTargetTest.autoConnect(mainWindow()); // its error: a message to right-click in the Messages view
    SwingUtilities.invokeAndWait(() -> UiDriver.menuItem("Window", "Message Window").doClick());
    JTree tree = mainWindow().getPlanAheadTab().getMsgView().getTreePanel().getTree();
    UiDriver.waitFor(() -> UiDriver.holds(tree::isShowing), "the message in the Messages view");
    // Collection starts only here, so the host calls from Auto Connect and from opening the view
    // stay out of the trace.
    ms_trace = new StringBuffer();
    SwingUtilities.invokeAndWait(() -> tree.dispatchEvent(
        new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
    // invokeLater, not invokeAndWait: the item's click shows a modal question, and waiting on it
    // would hold this thread until the question closed.
    SwingUtilities.invokeLater(() -> {
      JPopupMenu popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0]; // the right-click's menu
      JMenu severity = (JMenu) Arrays.stream(popup.getComponents())
          .filter(c -> c instanceof JMenu && "Message Severity".equals(((JMenu) c).getText())).findFirst().orElseThrow();
      // The popup is hidden before the click so it does not stay over the question.
      popup.setVisible(false);
      Arrays.stream(severity.getMenuComponents()).filter(c -> c instanceof JMenuItem && "Reset All Message Severities".equals(((JMenuItem) c).getText()))
          .map(JMenuItem.class::cast).findFirst().orElseThrow().doClick();
    });
    Dialog question = UiDriver.dialog("Message Severity"); // "Are you sure you want to reset all messages to their default severity?"
    AbstractButton yes = UiDriver.find(question, AbstractButton.class, "Yes");
    // Escape is pressed on the Yes button, so the dialog closes through its key handling rather
    // than through any of its buttons.
    SwingUtilities.invokeLater(() -> yes.dispatchEvent(new KeyEvent(yes, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
    UiDriver.waitFor(() -> !question.isVisible(), "the question closed");
    SwingUtilities.invokeAndWait(() -> { }); // the answer is acted on in the event that showed the question
    String trace = ms_trace.toString();
    // Set back to null so the host calls of later cases are not collected.
    ms_trace = null;
    // Resetting the severities would remove the rules at the host through this call, so its
    // absence means none was reset.
    assertFalse(trace.contains("messagemanageri.removeMsgControlRule"), "no severity rule removed at the host");
  }

}
