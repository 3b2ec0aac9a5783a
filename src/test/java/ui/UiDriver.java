package ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.tree.TreeModel;

import org.junit.jupiter.api.Assertions;

import ui.cmd.CommandsProcessor;
import ui.data.design.TopModuleChooser;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.design.TopModuleDialog;
import ui.dlg.license.LicenseDialog;
import ui.utils.HSystem;

/**
 * Drives the program's windows as a user does: starts the IDE up to its licence dialog, reaches the
 * main menu's items (each menu on the way is opened, so its listeners update its items), finds
 * windows, buttons and dialogs, picks files in the chooser.
 */
public final class UiDriver {

  private UiDriver() {
  }

  /**
   * Turns on the host stand-in's trace (before the IDE starts) and hands each of its lines (one per
   * native call, its prefix cut) to the consumer instead of the output; other lines go on as before.
   */
  public static void traceHostCalls(Consumer<String> calls) {
    System.setProperty("hoststandin.trace", "true");
    PrintStream err = System.err;
    System.setErr(new PrintStream(new OutputStream() {
      private final ByteArrayOutputStream m_line = new ByteArrayOutputStream();

      // Synchronized because several threads write to System.err; without it bytes of two lines
      // would mix in the buffer.
      @Override
      public synchronized void write(int b) {
        m_line.write(b);
        if (b == '\n') {
          // A line is handed on only at '\n', so a last line without one stays in the buffer;
          // bytes are read in the platform charset.
          String line = m_line.toString();
          m_line.reset();
          if (line.startsWith("hoststandin: ")) {
            // trim also drops a '\r' before the '\n'.
            calls.accept(line.substring("hoststandin: ".length()).trim());
          } else {
            err.print(line);
          }
        }
      }
    }, true));
  }

  /** Starts the IDE as its command line does and waits until its start ends at the licence dialog. */
  public static void startIde() throws InterruptedException {
    PlanAhead.main(new String[0]);
    waitForWindow(LicenseDialog.class);
  }

  /**
   * Starts the IDE with the host stand-in's home under the folder, then makes project p1 there in the
   * console with a Verilog source (top.v, module top) and, in constrs_1, a constraints file (top.xdc).
   */
  public static void startIdeWithProject(Path dir) throws Exception {
    System.setProperty("hoststandin.home", dir.resolve("home").toString());
    startIde();
    Path top = Files.writeString(dir.resolve("top.v"), "module top(input clk); endmodule\n");
    Path xdc = Files.writeString(dir.resolve("top.xdc"), "create_clock -period 10.000 -name clk [get_ports clk]\n");
    SwingUtilities.invokeAndWait(() -> CommandsProcessor.sharedInstance().execTclCommand("create_project p1 " + dir.resolve("p1")));
    // The files are added only once the project tab shows.
    waitFor(() -> mainWindow().getActiveProjectTab() != null, "the project tab");
    SwingUtilities.invokeAndWait(() -> {
      CommandsProcessor.sharedInstance().execTclCommand("add_files " + top);
      CommandsProcessor.sharedInstance().execTclCommand("add_files -fileset constrs_1 " + xdc);
    });
  }

  /** The started program's main window. */
  public static MainWindow mainWindow() {
    return (MainWindow) PlanAhead.sharedInstance().getActiveMainWindow();
  }

  /** Whether the main menu's item at the path shows (under that caption) and can be clicked. */
  public static boolean isOffered(String... path) {
    // Each menuItem call runs the menus' listeners again.
    return holds(() -> menuItem(path).isVisible() && menuItem(path).isEnabled()); // false while no item has that caption
  }

  /** Whether the check holds, as seen on the event thread; false when it throws (what it looks at is not there yet). */
  public static boolean holds(BooleanSupplier check) {
    boolean[] holds = new boolean[1];
    try {
      // A check that throws reaches here wrapped by invokeAndWait and gives false.
      SwingUtilities.invokeAndWait(() -> holds[0] = check.getAsBoolean());
    } catch (Exception e) {
      return false;
    }
    return holds[0];
  }

  /**
   * Clicks the button once it is on, checked in the same event as the click: a task begun since an
   * earlier check may have turned it off, and a click on it then does nothing.
   */
  public static void clickWhenOn(Supplier<? extends AbstractButton> button, String what) throws InterruptedException {
    boolean[] clicked = new boolean[1];
    waitFor(() -> {
      // invokeLater keeps a click that opens a modal dialog from holding this thread; the flag
      // keeps checks queued after the click from clicking again.
      SwingUtilities.invokeLater(() -> {
        AbstractButton b = button.get();
        if (!clicked[0] && b.isEnabled()) {
          clicked[0] = true;
          b.doClick();
        }
      });
      return clicked[0];
    }, what);
  }

  /** Picks the module in the Top Module dialog that a first launch or opening asks with, and waits for its task to end. */
  public static void setTopModule(String module) throws Exception {
    TopModuleDialog topDialog = waitForWindow(TopModuleDialog.class);
    Assertions.assertNotNull(topDialog, "the top module dialog");
    SwingUtilities.invokeAndWait(() -> findNamed(topDialog, TopModuleChooser.class, null).selectTop(module));
    click(topDialog, "OK");
    // Both the dialog gone and the long task ended, since closing the dialog starts the task.
    waitFor(() -> !topDialog.isShowing() && !HSystem.isLongTaskRunning(), "the top module set");
  }

  /** The main menu's item at the path of captions (call on the event thread). */
  public static JMenuItem menuItem(String... path) {
    Component[] items = mainWindow().getMenuMgr().getMenuBar().getComponents();
    JMenuItem item = null;
    for (String caption : path) {
      item = Arrays.stream(items).filter(c -> c instanceof JMenuItem && caption.equals(((JMenuItem) c).getText()))
          .map(c -> (JMenuItem) c).findFirst().orElseThrow(() -> new AssertionError("no menu item " + caption));
      if (item instanceof JMenu) {
        // The listeners are run as if the menu were opened, so they build or update its items
        // before they are searched.
        for (MenuListener l : ((JMenu) item).getMenuListeners()) {
          l.menuSelected(new MenuEvent(item));
        }
        items = ((JMenu) item).getMenuComponents();
      }
    }
    return item;
  }

  /** The item of File > Project (whose own listener places the menu on the screen: not run here). */
  public static JMenuItem projectItem(String caption) {
    // menuItem runs File's listeners; Project's are not run.
    JMenu project = (JMenu) Arrays.stream(((JMenu) menuItem("File")).getMenuComponents())
        .filter(c -> c instanceof JMenu && "Project".equals(((JMenu) c).getText())).findFirst().orElseThrow();
    return Arrays.stream(project.getMenuComponents()).filter(c -> c instanceof JMenuItem && caption.equals(((JMenuItem) c).getText()))
        .map(JMenuItem.class::cast).findFirst().orElseThrow();
  }

  /** The first shown window of the type, waiting up to 30 s for it; null when none shows. */
  public static <T extends Window> T waitForWindow(Class<T> type) throws InterruptedException {
    // 300 polls of 100 ms make 30 s; null is returned, not a failure, so the caller must check.
    for (int i = 0; i < 300; i++) {
      for (Window w : Window.getWindows()) {
        if (type.isInstance(w) && w.isShowing()) {
          return type.cast(w);
        }
      }
      Thread.sleep(100);
    }
    return null;
  }

  /** Waits (60 s at most) until the condition holds. */
  public static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
    // 600 polls of 100 ms make 60 s. The condition runs on the calling thread and once more after
    // the loop, so one that holds only at the end still passes.
    for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
      Thread.sleep(100);
    }
    Assertions.assertTrue(condition.getAsBoolean(), what);
  }

  /** The showing dialog whose title starts with the given text. */
  public static Dialog dialog(String title) throws InterruptedException {
    Dialog[] found = new Dialog[1];
    // Dialogs without a title are skipped.
    waitFor(() -> (found[0] = (Dialog) Arrays.stream(Window.getWindows()).filter(w -> w instanceof Dialog && w.isShowing()
        && ((Dialog) w).getTitle() != null && ((Dialog) w).getTitle().startsWith(title)).findFirst().orElse(null)) != null, "dialog " + title);
    return found[0];
  }

  /**
   * Clicks the showing button of the given text on the event thread and waits (30 s at most) for
   * the events the click queued, also when the click opens a modal dialog.
   */
  public static void click(Component root, String text) throws Exception {
    CountDownLatch done = new CountDownLatch(1);
    SwingUtilities.invokeLater(() -> find(root, AbstractButton.class, text).doClick());
    // Queued behind the click, this runnable queues the count behind the events the click queued.
    // A modal dialog opened by doClick runs a nested event loop, which still takes both, so the
    // wait ends while the dialog shows.
    SwingUtilities.invokeLater(() -> SwingUtilities.invokeLater(done::countDown));
    Assertions.assertTrue(done.await(30, TimeUnit.SECONDS), "the events of the click on " + text);
  }

  /** Picks the files in the program's file chooser once it shows, and approves them. */
  public static void choose(File... files) throws Exception {
    // the chooser is made on the event thread when first shown: only looked at here
    waitFor(() -> HFileChooser.hasFileChooser() && HFileChooser.ms_fileChooser.isShowing(), "the file chooser");
    JFileChooser chooser = HFileChooser.ms_fileChooser;
    // Selecting again, up to 10 times a second apart, while the chooser still shows.
    for (int i = 0; i < 10 && chooser.isShowing(); i++) { // again while the chooser, still being shown, missed it
      SwingUtilities.invokeAndWait(() -> {
        if (chooser.isMultiSelectionEnabled()) {
          chooser.setSelectedFiles(files);
        } else {
          // Only the first file is used; an empty array throws here.
          chooser.setSelectedFile(files[0]);
        }
        chooser.approveSelection();
      });
      Thread.sleep(1000);
    }
  }

  /** The first showing component of the type (with the text, for a button), depth first. */
  public static <T extends Component> T find(Component c, Class<T> type, String text) {
    // A null text matches any component of the type; with a text only a button can match. A
    // component inside a hidden container is not showing either.
    if (type.isInstance(c) && c.isShowing() && (text == null || (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())))) {
      return type.cast(c);
    }
    if (c instanceof Container) {
      for (Component k : ((Container) c).getComponents()) {
        T found = find(k, type, text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** All components of the type below the root, shown or not. */
  public static <T extends Component> List<T> findAll(Component c, Class<T> type) {
    List<T> found = new ArrayList<>();
    // No isShowing filter here, unlike find.
    if (type.isInstance(c)) {
      found.add(type.cast(c));
    }
    if (c instanceof Container) {
      for (Component k : ((Container) c).getComponents()) {
        found.addAll(findAll(k, type));
      }
    }
    return found;
  }

  /** The texts of the tree's nodes, a line each, depth first (call on the event thread). */
  public static String rows(JTree tree) {
    StringBuilder rows = new StringBuilder();
    collect(tree.getModel(), tree.getModel().getRoot(), rows);
    return rows.toString();
  }

  private static void collect(TreeModel model, Object node, StringBuilder rows) {
    // Each node is written by its toString.
    rows.append(node).append('\n');
    for (int i = 0; i < model.getChildCount(node); i++) {
      collect(model, model.getChild(node, i), rows);
    }
  }

  /** The first component of the type, with the name when one is given, below the root, shown or not. */
  public static <T extends Component> T findNamed(Component c, Class<T> type, String name) {
    // A null name takes the first component of the type.
    return findAll(c, type).stream().filter(k -> name == null || name.equals(k.getName())).findFirst()
        .orElseThrow(() -> new AssertionError("no " + type.getSimpleName() + " " + name));
  }
}
