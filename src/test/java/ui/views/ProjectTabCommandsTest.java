package ui.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ui.UiDriver.mainWindow;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import com.jidesoft.docking.DockContext;
import com.jidesoft.docking.DockingManager;

import ui.UiDriver;
import ui.cmd.CommandsProcessor;
import ui.dlg.common.ProgressDialog;
import ui.dlg.design.launch.LaunchRunsDialog;
import ui.dlg.experiment.NumJobsChooser;
import ui.dlg.save.SaveLayoutAsDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.RDICommands;
import ui.toplevel.LayoutComboBox;
import ui.views.systembuilder.CreateNewDiagramDialog;
import ui.views.texteditor.ICodeView;

/**
 * The commands of the project tab, with the project that the console's create_project makes: the tab
 * opens in the predefined default layout (Sources showing), File > Text Editor > Open File opens a
 * text file in the editor, Flow > Create Block Design opens its dialog, Layout > Reset Layout reloads
 * the tab's layout, Flow > Run Synthesis launches synth_1 with the jobs chosen in its Launch Runs
 * dialog, and then Flow > Run Implementation launches impl_1 likewise.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ProjectTabCommandsTest {

  @TempDir
  static Path ms_dir;

  @BeforeAll
  static void startIdeWithProject() throws Exception {
    // Set before startIde so the IDE keeps its home under this class's directory.
    System.setProperty("hoststandin.home", ms_dir.resolve("home").toString());
    UiDriver.startIde();
    SwingUtilities.invokeAndWait(() -> CommandsProcessor.sharedInstance().execTclCommand("create_project p1 " + ms_dir.resolve("p1")));
    // Polls for up to 30 s (300 × 100 ms) for the tab that create_project opens.
    for (int i = 0; i < 300 && mainWindow().getActiveProjectTab() == null; i++) {
      Thread.sleep(100);
    }
    assertNotNull(mainWindow().getActiveProjectTab(), "the project tab");
  }

  /** The new project's tab takes the predefined default layout: Sources on its side, the console and messages below, no Find in Files. */
  @Test
  @Order(1)
  void aNewProjectsTabShowsSourcesWithTheConsoleBelow() throws Exception {
    // Waits because the tab's layout is applied after the tab itself appears.
    UiDriver.waitFor(() -> mainWindow().getPlanAheadTab().getSourcesView().isShowing(), "the sources view");
    DockingManager manager = mainWindow().getPlanAheadTab().getDockingManager();
    for (PAViews view : new PAViews[] { PAViews.CONSOLE, PAViews.MESSAGES }) {
      assertTrue(manager.getFrame(view.getName()).isDocked(), view.getName());
      assertEquals(DockContext.DOCK_SIDE_SOUTH, manager.getFrame(view.getName()).getContext().getInitSide(), view.getName());
    }
    assertTrue(manager.getFrame(PAViews.FIND_IN_FILES.getName()).isHidden(), "Find in Files hidden");
  }

  @Test
  void openFileOpensTheTextFileInTheEditor() throws Exception {
    Path notes = Files.writeString(ms_dir.resolve("notes.txt"), "hello text\n");
    // invokeLater: the chooser is modal, so doClick would not return until it closed.
    SwingUtilities.invokeLater(() -> UiDriver.menuItem("File", "Text Editor", "Open File").doClick());
    Dialog chooserDialog = null;
    // Scans the open windows every 100 ms, for up to 30 s, for a showing dialog titled Open File.
    for (int i = 0; i < 300 && chooserDialog == null; i++) {
      Thread.sleep(100);
      for (Window w : Window.getWindows()) {
        if (w instanceof Dialog && w.isShowing() && "Open File".equals(((Dialog) w).getTitle())) {
          chooserDialog = (Dialog) w;
        }
      }
    }
    assertNotNull(chooserDialog, "the Open File chooser");
    // An effectively final copy, so the lambda below can use it.
    Dialog dialog = chooserDialog;
    SwingUtilities.invokeAndWait(() -> {
      JFileChooser chooser = UiDriver.findNamed(dialog, JFileChooser.class, null);
      // approveSelection acts as the chooser's Open button would, with the file set just before.
      chooser.setSelectedFile(notes.toFile());
      chooser.approveSelection();
    });
    ICodeView view = null;
    for (int i = 0; i < 300 && view == null; i++) {
      Thread.sleep(100);
      // The editor is matched by the full path string of the file written above.
      view = mainWindow().getActiveProjectTab().getAllCodeViews().stream()
          .filter(v -> notes.toString().equals(v.getFileName())).findFirst().orElse(null);
    }
    assertNotNull(view, "the file's editor");
  }

  @Test
  void createBlockDesignOpensItsDialog() throws Exception {
    SwingUtilities.invokeLater(() -> UiDriver.menuItem("Flow", "Create Block Design").doClick());
    CreateNewDiagramDialog dialog = UiDriver.waitForWindow(CreateNewDiagramDialog.class);
    assertNotNull(dialog, "the Create Block Design dialog");
    // Disposed later on the event thread, because the dialog may be modal.
    SwingUtilities.invokeLater(dialog::dispose);
  }

  @Test
  void resetLayoutReloadsTheLayout() throws Exception {
    // invokeAndWait rethrows what the reset throws, wrapped, so an exception there fails the case.
    SwingUtilities.invokeAndWait(() -> UiDriver.menuItem("Layout", "Reset Layout").doClick());
  }

  /**
   * Layout > Save Layout As keeps the shown Sources view under a name; the user closes it; Layout > that name shows it again.
   * The user closes it again and removes the saved layout (Layout > Remove Layout): the layout box is left on the
   * predefined default layout, which shows Sources again, and no Save Layout As dialog opens.
   */
  @Test
  void aSavedLayoutLoadsAgainFromTheLayoutMenu() throws Exception {
    // Window > Sources makes sure Sources shows, so the saved layout holds it.
    SwingUtilities.invokeAndWait(() -> UiDriver.menuItem("Window", PACommandNames.FILESET_WINDOW.getCaption()).doClick());
    SwingUtilities.invokeLater(() -> UiDriver.menuItem("Layout", RDICommands.SAVE_LAYOUT_AS.getCaption()).doClick());
    SaveLayoutAsDialog dialog = UiDriver.waitForWindow(SaveLayoutAsDialog.class);
    assertNotNull(dialog, "the Save Layout As dialog");
    SwingUtilities.invokeAndWait(() -> { // typed: the key's release enables OK
      JTextField name = UiDriver.findNamed(dialog, JTextField.class, null);
      name.setText("mine");
      name.dispatchEvent(new KeyEvent(name, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_E, 'e'));
    });
    clickButton(dialog, "OK");
    // Sources is hidden, so only loading the saved layout can show it again.
    SwingUtilities.invokeAndWait(() -> mainWindow().getPlanAheadTab().getDockingManager().hideFrame(PAViews.FILESET.getName()));
    SwingUtilities.invokeAndWait(() -> UiDriver.menuItem("Layout", "mine").doClick());
    UiDriver.waitFor(() -> mainWindow().getPlanAheadTab().getSourcesView().isShowing(), "the sources view, from the saved layout");
    SwingUtilities.invokeAndWait(() -> mainWindow().getPlanAheadTab().getDockingManager().hideFrame(PAViews.FILESET.getName()));
    // invokeLater: removing the layout may open dialogs, which the last assertion checks for.
    SwingUtilities.invokeLater(() -> UiDriver.menuItem("Layout", "Remove Layout", "mine").doClick());
    UiDriver.waitFor(() -> mainWindow().getPlanAheadTab().getSourcesView().isShowing(), "the sources view, from the default layout");
    LayoutComboBox box = UiDriver.findNamed(mainWindow(), LayoutComboBox.class, null);
    assertEquals(LayoutStateMgr.DEFAULT_LAYOUT, box.getSelectedItem());
    // -1: "mine" is gone from the box's list as well as from the menu.
    assertEquals(-1, ((DefaultComboBoxModel<?>) box.getModel()).getIndexOf("mine"));
    assertTrue(Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof SaveLayoutAsDialog && w.isShowing()), "no Save Layout As dialog");
  }

  @Test
  void runSynthesisReachesTheHostWithItsOptions() throws Exception {
    Path top = Files.writeString(ms_dir.resolve("top.v"), "module top; endmodule\n");
    SwingUtilities.invokeAndWait(() -> CommandsProcessor.sharedInstance().execTclCommand("add_files " + top));
    // The host's commands are written to System.err; it is captured here and restored in finally,
    // so later cases keep their output.
    PrintStream err = System.err;
    ByteArrayOutputStream trace = new ByteArrayOutputStream();
    // autoflush is true, so each line reaches the buffer as soon as it is written.
    System.setErr(new PrintStream(trace, true));
    try {
      // the first launch asks for the top module: the user sets it and launches again
      SwingUtilities.invokeLater(() -> UiDriver.menuItem("Flow", "Run Synthesis").doClick());
      clickButton(dialogTitled("Run Synthesis"), "OK");
      UiDriver.setTopModule("top");
      // Waits up to 30 s for the progress dialog of setting the top module to close before
      // launching again.
      for (int i = 0; i < 300 && Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof ProgressDialog && w.isShowing()); i++) {
        Thread.sleep(100);
      }
      SwingUtilities.invokeLater(() -> UiDriver.menuItem("Flow", "Run Synthesis").doClick());
      LaunchRunsDialog dialog = UiDriver.waitForWindow(LaunchRunsDialog.class);
      assertNotNull(dialog, "the Launch Runs dialog");
      // With one job chosen, the launch goes out as "-jobs 1", the text polled for below.
      SwingUtilities.invokeAndWait(() -> UiDriver.findNamed(dialog, NumJobsChooser.class, null).setValue(1));
      clickButton(dialog, "OK");
      // The command goes out after the dialog closes, so this polls for up to 30 s.
      for (int i = 0; i < 300 && !trace.toString().contains("launch_runs synth_1 -jobs 1"); i++) {
        Thread.sleep(100);
      }
    } finally {
      System.setErr(err);
    }
    assertTrue(trace.toString().contains("launch_runs synth_1 -jobs 1"), "the host takes the launch of synth_1 with its jobs");
  }

  /** After Run Synthesis (which set the top module): synthesis has no results, so the user confirms first. */
  @Test
  @Order(Integer.MAX_VALUE)
  void runImplementationReachesTheHostWithItsOptions() throws Exception {
    // Ordered last, because it needs the top module that the Run Synthesis case set.
    PrintStream err = System.err;
    ByteArrayOutputStream trace = new ByteArrayOutputStream();
    System.setErr(new PrintStream(trace, true));
    try {
      SwingUtilities.invokeLater(() -> UiDriver.menuItem("Flow", "Run Implementation").doClick());
      // This question comes before the Launch Runs dialog, because synth_1 has produced no
      // results.
      clickButton(dialogTitled("Missing Synthesis Results"), "OK");
      LaunchRunsDialog dialog = UiDriver.waitForWindow(LaunchRunsDialog.class);
      assertNotNull(dialog, "the Launch Runs dialog");
      SwingUtilities.invokeAndWait(() -> UiDriver.findNamed(dialog, NumJobsChooser.class, null).setValue(1));
      clickButton(dialog, "OK");
      for (int i = 0; i < 300 && !trace.toString().contains("launch_runs impl_1 -jobs 1"); i++) {
        Thread.sleep(100);
      }
    } finally {
      System.setErr(err);
    }
    assertTrue(trace.toString().contains("launch_runs impl_1 -jobs 1"), "the host takes the launch of impl_1 with its jobs");
  }

  /** The shown dialog of the title, waiting up to 30 s for it. */
  private static Dialog dialogTitled(String title) throws InterruptedException {
    // Tries 300 times, 100 ms apart, and returns null when no such dialog shows, which clickButton
    // then reports.
    for (int i = 0; i < 300; i++) {
      for (Window w : Window.getWindows()) {
        if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle())) {
          return (Dialog) w;
        }
      }
      Thread.sleep(100);
    }
    return null;
  }

  /**
   * Clicks, on the event thread, the first button in the window whose text is exactly the one
   * given. It fails on a null window or when no such button exists.
   */
  private static void clickButton(Window window, String text) throws Exception {
    assertNotNull(window, "the dialog with " + text);
    SwingUtilities.invokeAndWait(() -> UiDriver.findAll(window, Component.class).stream()
        .filter(c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
        .map(AbstractButton.class::cast).findFirst().orElseThrow().doClick());
  }

}
