package ui.views;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.MainWindow;
import ui.PlanAhead;
import ui.UiDriver;
import ui.data.design.TopModuleChooser;
import ui.dlg.design.TopModuleDialog;
import ui.frmwork.PATclCommandsInput;
import ui.utils.HSystem;

/**
 * Tools > Timing > Edit Timing Constraints opens the timing constraints editor on the elaborated
 * design of a project with an RTL source and a constraints file (Flow > Open Elaborated Design,
 * then the RTL constraints editor switched on in the Tcl console).
 */
class TimingConstraintsEditorTest {

  @TempDir
  static Path ms_dir;

  @Test
  void editTimingConstraintsOpensTheEditorOnTheElaboratedDesign() throws Exception {
    UiDriver.startIdeWithProject(ms_dir);

    // the first opening asks for the top module: the user sets it and opens again
    UiDriver.waitFor(() -> isOffered("Flow", "Goto Rtl Design"), "Open Elaborated Design in the Flow menu");
    SwingUtilities.invokeLater(() -> UiDriver.menuItem("Flow", "Goto Rtl Design").doClick());
    UiDriver.click(UiDriver.dialog("Run Synthesis"), "OK");
    TopModuleDialog topDialog = UiDriver.waitForWindow(TopModuleDialog.class);
    assertNotNull(topDialog, "the top module dialog");
    SwingUtilities.invokeAndWait(() -> UiDriver.findNamed(topDialog, TopModuleChooser.class, null).selectTop("top"));
    UiDriver.click(topDialog, "OK");
    UiDriver.waitFor(() -> !topDialog.isShowing(), "the top module set");
    UiDriver.waitFor(() -> isOffered("Flow", "Goto Rtl Design"), "Open Elaborated Design in the Flow menu");
    SwingUtilities.invokeLater(() -> UiDriver.menuItem("Flow", "Goto Rtl Design").doClick());
    UiDriver.waitFor(() -> mainWindow().getActiveProjectTab().getDesign() != null
        && mainWindow().getActiveProjectTab().getDesign().isElaborated(), "the elaborated design");
    UiDriver.waitFor(() -> !HSystem.isLongTaskRunning(), "the opening of the design to end");

    SwingUtilities.invokeAndWait(() -> UiDriver.findNamed(mainWindow().getPlanAheadTab().getConsoleView(), PATclCommandsInput.class, null)
        .runCommand("set_param gui.rtlConstraintsEditor 1"));
    UiDriver.waitFor(() -> isOffered("Tools", "Timing", "Edit Timing Constraints"), "Edit Timing Constraints in the Tools menu");
    SwingUtilities.invokeAndWait(() -> UiDriver.menuItem("Tools", "Timing", "Edit Timing Constraints").doClick());
    assertNotNull(mainWindow().getActiveProjectTab().getWorkspace().getXdcEditorView(), "the timing constraints editor");
  }

  /** Whether the menu item at the path shows and can be clicked. */
  private static boolean isOffered(String... path) {
    boolean[] shown = new boolean[1];
    try {
      SwingUtilities.invokeAndWait(() -> shown[0] = UiDriver.menuItem(path).isVisible() && UiDriver.menuItem(path).isEnabled());
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    return shown[0];
  }

  private static MainWindow mainWindow() {
    return (MainWindow) PlanAhead.sharedInstance().getActiveMainWindow();
  }
}
