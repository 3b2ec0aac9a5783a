package ui.views;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static ui.UiDriver.isOffered;
import static ui.UiDriver.mainWindow;

import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.UiDriver;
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
    UiDriver.setTopModule("top");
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

}
