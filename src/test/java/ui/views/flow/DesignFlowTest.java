package ui.views.flow;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static ui.UiDriver.isOffered;
import static ui.UiDriver.mainWindow;

import java.awt.Window;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import ui.UiDriver;
import ui.dlg.design.launch.LaunchRunsDialog;
import ui.dlg.simulation.compxlib.SimulationCompileLibrariesDialog;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.views.task.DesignTask;

/**
 * The design flow of a project made in the console (a Verilog source and a constraints file):
 * Flow > Run Simulation > Behavioral, Tools > Compile Simulation Libraries and Flow > Generate
 * Bitstream, each up to the host, which journals the command it runs; Open and Close Elaborated Design.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DesignFlowTest {

  /**
   * Static, so all the ordered tests share the project made in startIdeWithProject.
   */
  @TempDir
  static Path ms_dir;

  @BeforeAll
  static void startIdeWithProject() throws Exception {
    UiDriver.startIdeWithProject(ms_dir);
  }

  /** The first run asks for the simulation's top module; with it set, the launch reaches the host with sim_1. */
  @Test
  @Order(1)
  void behavioralSimulationReachesTheHostWithItsSimulationSet() throws Exception {
    // The first run only asks for a top module. OK dismisses the question, the top is set, and the
    // run is started again.
    SwingUtilities.invokeLater(() -> UiDriver.menuItem("Flow", "Simulation Run", "Simulation Run Behavioral").doClick());
    UiDriver.click(UiDriver.dialog("Run Simulation"), "OK");
    UiDriver.setTopModule("top");
    SwingUtilities.invokeLater(() -> UiDriver.menuItem("Flow", "Simulation Run", "Simulation Run Behavioral").doClick());
    waitForJournal("launch_simulation -simset sim_1 -mode behavioral");
  }

  /** The dialog lists the simulators; Compile sends compile_simlib for the chosen one. */
  @Test
  @Order(2)
  void compileSimulationLibrariesReachesTheHostWithTheChosenSimulator() throws Exception {
    SwingUtilities.invokeLater(() -> UiDriver.menuItem("Tools", "Simulation Compile Libraries").doClick());
    SimulationCompileLibrariesDialog dialog = UiDriver.waitForWindow(SimulationCompileLibrariesDialog.class);
    assertNotNull(dialog, "the Compile Simulation Libraries dialog");
    // Every combo box checked before the match must use a DefaultComboBoxModel, or the cast
    // throws.
    SwingUtilities.invokeAndWait(() -> UiDriver.findAll(dialog, JComboBox.class).stream()
        .filter(c -> ((DefaultComboBoxModel<?>) c.getModel()).getIndexOf("Questa Advanced Simulator") >= 0).findFirst().orElseThrow()
        .setSelectedItem("Questa Advanced Simulator"));
    UiDriver.click(dialog, "Compile");
    waitForJournal("compile_simlib -simulator questa");
  }

  /** Miscellaneous options typed semicolon-separated, as the dialog documents, reach the host with compile_simlib. */
  @Test
  @Order(3)
  void compileSimulationLibrariesReachesTheHostWithTheMiscellaneousOptions() throws Exception {
    // The earlier dialog must be gone, or waitForWindow could return it instead of the new one.
    UiDriver.waitFor(() -> !HSystem.isLongTaskRunning() && Arrays.stream(Window.getWindows())
        .noneMatch(w -> w instanceof SimulationCompileLibrariesDialog && w.isShowing()), "the earlier compile done");
    SwingUtilities.invokeLater(() -> UiDriver.menuItem("Tools", "Simulation Compile Libraries").doClick());
    SimulationCompileLibrariesDialog dialog = UiDriver.waitForWindow(SimulationCompileLibrariesDialog.class);
    assertNotNull(dialog, "the Compile Simulation Libraries dialog");
    SwingUtilities.invokeAndWait(() -> UiDriver.findNamed(dialog, JTextField.class,
        PAResourceQtoS.SimulationCompileLibrariesDialog_MISCELLANEOUS_OPTIONS.getEnumName()).setText("-verbose;-dir /tmp/libs"));
    UiDriver.click(dialog, "Compile");
    // The test matches the start and end of a single line, because other options may stand between
    // them.
    UiDriver.waitFor(() -> HSystem.getJournalFileContent().lines()
        .anyMatch(l -> l.startsWith("compile_simlib -simulator questa") && l.endsWith(" -verbose -dir /tmp/libs")), "the journal takes compile_simlib with -verbose -dir /tmp/libs");
  }

  /** Synthesis has not run: the user agrees to run it first; the launch of impl_1 goes to the bitstream step. */
  @Test
  @Order(4)
  void generateBitstreamLaunchesTheImplementationRunToTheBitstreamStep() throws Exception {
    SwingUtilities.invokeLater(() -> UiDriver.menuItem("Flow", "Run Bitgen").doClick());
    // Yes agrees to run synthesis first.
    UiDriver.click(UiDriver.dialog("No Implementation Results Available"), "Yes");
    LaunchRunsDialog dialog = UiDriver.waitForWindow(LaunchRunsDialog.class);
    assertNotNull(dialog, "the Launch Runs dialog");
    UiDriver.click(dialog, "OK");
    // Two separate waits, because the job count and other options stand between these parts.
    waitForJournal("launch_runs impl_1 -jobs");
    waitForJournal("-to_step write_bitstream");
  }

  /** Close Elaborated Design, confirmed, closes the design's views and offers Open Elaborated Design again. */
  @Test
  @Order(5)
  void closeElaboratedDesignClosesItsViews() throws Exception {
    UiDriver.waitFor(() -> isOffered("Flow", "Goto Rtl Design"), "Open Elaborated Design");
    SwingUtilities.invokeLater(() -> UiDriver.menuItem("Flow", "Goto Rtl Design").doClick());
    UiDriver.click(UiDriver.dialog("Run Synthesis"), "OK"); // synthesis has no top module yet
    UiDriver.setTopModule("top");
    SwingUtilities.invokeLater(() -> UiDriver.menuItem("Flow", "Goto Rtl Design").doClick());
    UiDriver.waitFor(() -> isOffered("File", "Close Elaborated Design"), "Close Elaborated Design");
    SwingUtilities.invokeLater(() -> UiDriver.menuItem("File", "Close Elaborated Design").doClick());
    UiDriver.click(UiDriver.dialog("Confirm Close"), "OK");
    UiDriver.waitFor(() -> mainWindow().getPlanAheadTab().getProjectTab(DesignTask.RTL_PLANNING) == null, "the design's views closed");
    UiDriver.waitFor(() -> isOffered("Flow", "Goto Rtl Design"), "Open Elaborated Design offered again");
  }

  private static void waitForJournal(String text) throws InterruptedException {
    // This polls for up to 30 s (300 × 100 ms). The waitFor after it gives the failure message if
    // the text never comes.
    for (int i = 0; i < 300 && !HSystem.getJournalFileContent().contains(text); i++) {
      Thread.sleep(100);
    }
    UiDriver.waitFor(() -> HSystem.getJournalFileContent().contains(text), "the journal takes " + text);
  }

}
