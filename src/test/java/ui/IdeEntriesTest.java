/*
 * Starts the IDE once in this JVM, with every host call traced into a shared list, and drives its
 * Swing windows from the test thread. Each test triggers an entry with invokeLater, polls with
 * waitFor until the window it opens is visible, and reads or clicks through onEdt so all component
 * access runs on the event thread. It then disposes what it opened in finally, so the next test
 * starts from the main frame.
 */
package ui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.cmd.CommandsProcessor;
import ui.dlg.project.newproject.NewProjectWizard;
import ui.dlg.project.newproject.page.NamePage;
import ui.dlg.custom.CustomCommandsDialog;
import ui.dlg.license.LicenseDialog;
import ui.frmwork.regression.testtracker.HTestTrackerApp;
import ui.frmwork.regression.testtracker.HTestTrackerConstant;
import ui.utils.HSystem;

/**
 * The entries that most jobs of the started IDE cross: a getting-started link opens its wizard,
 * whose buttons follow its pages; a menu item's file chooser shows and its command reaches the host;
 * a dialog's OK runs its action; a table of styled cells paints.
 */
class IdeEntriesTest {

  /** The host stand-in's trace (one line per native call, kept out of the output) and the Tcl commands started, in order. */
  private static final List<String> ms_calls = Collections.synchronizedList(new ArrayList<>());

  /**
   * Runs once for the class; every test shares the one started IDE and the trace list.
   */
  @BeforeAll
  static void startIde() throws Exception {
    // Installed before the start, so the trace also covers the calls the start makes.
    UiDriver.traceHostCalls(ms_calls::add);
    PlanAhead.main(new String[0]);
    waitFor(() -> visibleDialog(d -> d instanceof LicenseDialog)); // the start ends at the licence check
  }

  @Test
  void createProjectLinkOpensTheWizardWithNextOffForAnEmptyName() throws Exception {
    AbstractButton link = onEdt(() -> find(mainFrame(), AbstractButton.class, b -> "Create Project".equals(b.getText())));
    // invokeLater rather than onEdt, because a click that opens a modal dialog would not return
    // until the dialog closes and would block the test thread.
    SwingUtilities.invokeLater(link::doClick);
    NewProjectWizard wizard = (NewProjectWizard) waitFor(() -> visibleDialog(d -> d instanceof NewProjectWizard));
    try {
      AbstractButton next = onEdt(() -> find(wizard, AbstractButton.class, b -> "NEXT".equals(b.getName())));
      // After one Next the current page must be the name page, or the cast below throws
      // ClassCastException.
      onEdt(() -> { next.doClick(); return null; });
      NamePage page = onEdt(() -> (NamePage) wizard.getCurrentPage());
      // Set explicitly so the check does not depend on any default the page fills in.
      onEdt(() -> { page.getProjectNameChooser().getProjectNameTF().setText(""); return null; });
      assertFalse(onEdt(next::isEnabled), "Next with an empty name");
      onEdt(() -> { page.getProjectNameChooser().getProjectNameTF().setText("project_1"); return null; });
      assertTrue(onEdt(next::isEnabled), "Next with a name");
    } finally {
      // Disposed on the event thread even when an assertion fails, so the wizard cannot stay open
      // across tests.
      SwingUtilities.invokeAndWait(wizard::dispose);
    }
  }

  @Test
  void runScriptShowsItsChooserAndSendsTheSourceCommandToTheHost(@TempDir Path dir) throws Exception {
    Path script = Files.writeString(dir.resolve("hello.tcl"), "puts hello\n");
    // Records each started command into the same list as the host trace, so both share one order.
    CommandsProcessor.sharedInstance().registerCommandListener(new CommandsProcessor.CommandListener() {
      public void commandStarted(String name) { ms_calls.add("started " + name); }
      public void commandFinished(String name) { }
      public void sourcingTclFinished() { }
    });
    AbstractButton item = onEdt(() -> menuItem("Tools", "Run Script"));
    SwingUtilities.invokeLater(item::doClick);
    Dialog dialog = waitFor(() -> visibleDialog(d -> find(d, JFileChooser.class, c -> true) != null));
    // The trace length is marked only once the chooser is up, so calls made while opening the menu
    // and chooser are not searched.
    int from = ms_calls.size();
    onEdt(() -> {
      JFileChooser chooser = find(dialog, JFileChooser.class, c -> true);
      chooser.setSelectedFile(script.toFile());
      chooser.approveSelection();
      return null;
    });
    // the script's source command reaches the host's Tcl interpreter (whose stand-in does not run it)
    waitFor(() -> {
      List<String> calls = calls(from);
      int started = calls.indexOf("started source");
      // Needs the source command to have started and the host's evaluation call to follow it; a
      // matching call before the started entry does not count.
      return started >= 0 && calls.subList(started, calls.size()).contains("tcltasksi.task_manager_eval_in_tcl_or_bad_alloc") ? calls : null;
    });
    // Waits until the IDE is idle so the next test does not start while the script's task still
    // runs.
    waitFor(() -> HSystem.isLongTaskRunning() || HSystem.isCommandRunning() ? null : true);
  }

  @Test
  void customizeCommandsOkRunsItsAction() throws Exception {
    AbstractButton item = onEdt(() -> menuItem("Tools", "Custom Commands", "Customize Commands"));
    SwingUtilities.invokeLater(item::doClick);
    CustomCommandsDialog dialog = (CustomCommandsDialog) waitFor(() -> visibleDialog(d -> d instanceof CustomCommandsDialog));
    try {
      onEdt(() -> { find(dialog, JButton.class, b -> "OK".equals(b.getText())).doClick(); return null; });
      assertTrue(onEdt(dialog::isOK), "OK taken");
      assertFalse(onEdt(dialog::isVisible), "the dialog closes");
    } finally {
      SwingUtilities.invokeAndWait(dialog::dispose);
    }
  }

  /** The tracker's results table (the IDE opens it for "-tracker <results dir>") paints its styled first column. */
  @Test
  void trackerTablePaintsItsStyledCells(@TempDir Path root) throws Exception {
    // The layout processArgs is pointed at: root, a run directory, then a test folder holding the
    // result and info files.
    Path test = Files.createDirectories(root.resolve("2022_03_05_1000002").resolve("alpha"));
    Files.writeString(test.resolve(HTestTrackerConstant.LOCAL_RESULT_FILE), "PATH: /nightly/2022_03_05_1000002/regression/gui/alpha\nSTATUS: FAIL\n");
    Files.writeString(test.resolve(HTestTrackerConstant.TEST_INFO_YML_FILE), "OWNER: alice\nLEVEL: 2\nTAGS: GUI_smoke\n");
    HTestTrackerApp.processArgs("-tracker " + root);
    Frame frame = waitFor(() -> Arrays.stream(Frame.getFrames()).filter(f -> f.isVisible() && f.getTitle().contains("Tracker (showing"))
        .findFirst().orElse(null));
    try {
      JTable table = onEdt(() -> find(frame, JTable.class, t -> t.getRowCount() > 0));
      onEdt(() -> {
        // Painting into an off-screen image runs the cell renderers without a screen; a table
        // still sized 0 would make the BufferedImage constructor throw IllegalArgumentException.
        table.paint(new BufferedImage(table.getWidth(), table.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
        return null;
      });
    } finally {
      SwingUtilities.invokeAndWait(frame::dispose);
    }
  }

  private static List<String> calls(int from) {
    // A synchronized list's subList must be copied under the list's own lock, or a concurrent add
    // from the trace could throw ConcurrentModificationException.
    synchronized (ms_calls) {
      return new ArrayList<>(ms_calls.subList(from, ms_calls.size()));
    }
  }

  private static Component mainFrame() {
    return PlanAhead.sharedInstance().getActiveMainWindow().getPlanAheadTab().getTopLevelFrame();
  }

  /** The item under the menu bar's menu, following the path of item texts. */
  private static AbstractButton menuItem(String menu, String... path) {
    // Example: ("Tools", "Custom Commands", "Customize Commands") takes the Tools menu, its Custom
    // Commands submenu, then that submenu's item. A missing text throws NoSuchElementException,
    // and a non-menu before the last step throws ClassCastException.
    Component item = find(mainFrame(), JMenu.class, m -> menu.equals(m.getText()));
    for (String text : path) {
      ((JMenu) item).getPopupMenu(); // a menu makes its items when it is opened
      item = Arrays.stream(((JMenu) item).getMenuComponents())
          .filter(c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())).findFirst().orElseThrow();
    }
    return (AbstractButton) item;
  }

  private static Dialog visibleDialog(Predicate<Dialog> test) {
    return Arrays.stream(Window.getWindows()).filter(w -> w instanceof Dialog && w.isVisible())
        .map(w -> (Dialog) w).filter(test).findFirst().orElse(null);
  }

  private static <T> T find(Component c, Class<T> type, Predicate<T> test) {
    // The component itself is checked before its children, so the first match in depth-first
    // pre-order wins.
    if (type.isInstance(c) && test.test(type.cast(c))) {
      return type.cast(c);
    }
    return !(c instanceof Container) ? null : Arrays.stream(((Container) c).getComponents())
        .map(k -> find(k, type, test)).filter(Objects::nonNull).findFirst().orElse(null);
  }

  /**
   * Must be called off the event thread, where invokeAndWait throws an Error. Exceptions from job
   * are caught on the event thread and rethrown here unwrapped, while Errors surface wrapped by
   * invokeAndWait.
   */
  private static <T> T onEdt(Callable<T> job) throws Exception {
    AtomicReference<T> result = new AtomicReference<>();
    AtomicReference<Exception> failure = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() -> {
      try {
        result.set(job.call());
      } catch (Exception e) {
        failure.set(e);
      }
    });
    if (failure.get() != null) {
      throw failure.get();
    }
    return result.get();
  }

  /** Polls the EDT for up to 20 s until the supplier answers non-null. */
  private static <T> T waitFor(Supplier<T> what) throws Exception {
    // 200 rounds of one supplier call, then a 100 ms sleep when it answers null, so at least 20 s
    // pass before giving up.
    for (int i = 0; i < 200; i++) {
      T t = onEdt(what::get);
      if (t != null) {
        return t;
      }
      Thread.sleep(100);
    }
    // The failure lists each visible window's class name, and the title for dialogs, to show what
    // was on screen instead.
    throw new AssertionError("timed out; showing: " + Arrays.toString(Arrays.stream(Window.getWindows()).filter(Window::isVisible)
        .map(w -> w.getClass().getName() + (w instanceof Dialog ? " '" + ((Dialog) w).getTitle() + "'" : "")).toArray()));
  }
}
