package ui.utils.help;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.UiDriver;
import ui.dlg.HAboutDialog;
import ui.utils.swing.text.HEditorPane;

/** Help > Quick Help opens the help window on its welcome page; Help > About shows the about page. */
class HelpPagesTest {

  @TempDir
  static Path ms_home;

  /** The about page is placed under the stand-in's install root: a fresh one for this run. */
  @BeforeAll
  static void startIde() throws Exception {
    // Set before the start so the IDE sees the fresh folder.
    System.setProperty("hoststandin.home", ms_home.toString());
    UiDriver.startIde();
  }

  @Test
  void quickHelpShowsTheWelcomePage() throws Exception {
    // Awaited: the help window is not modal, so the click returns and the checks can follow.
    SwingUtilities.invokeAndWait(() -> UiDriver.menuItem("Help", "Quick Help").doClick());
    HHelpBroker broker = QuickHelp.sharedInstance().getHelpBroker();
    try {
      assertTrue(broker.getWindowPresentation().getHelpWindow().isShowing(), "the help window");
      assertTrue(broker.getCurrentURL().toString().endsWith("help/en/welcome.html"), broker.getCurrentURL().toString());
    } finally {
      // Hidden in finally, so the next test does not start with the help window up.
      SwingUtilities.invokeAndWait(() -> broker.setDisplayed(false));
    }
  }

  @Test
  void aboutShowsItsPage() throws Exception {
    // Queued, not awaited: the About dialog may block while it shows.
    SwingUtilities.invokeLater(() -> UiDriver.menuItem("Help", "About").doClick());
    HAboutDialog dialog = UiDriver.waitForWindow(HAboutDialog.class);
    assertNotNull(dialog, "the About dialog");
    try {
      HEditorPane page = UiDriver.findNamed(dialog, HEditorPane.class, null);
      assertTrue(page.getPage().toString().contains("/doc/about_"), page.getPage().toString());
      Document doc = page.getDocument();
      String text = "";
      // Up to 100 polls 100 ms apart, about 10 s, each after a sleep.
      for (int i = 0; i < 100 && !text.contains("About"); i++) { // an HTML page may load in the background
        Thread.sleep(100);
        text = doc.getText(0, doc.getLength());
      }
      assertTrue(text.contains("About"), text);
    } finally {
      // Queued, so disposing does not wait on a dialog that is still blocking.
      SwingUtilities.invokeLater(dialog::dispose);
    }
  }
}
