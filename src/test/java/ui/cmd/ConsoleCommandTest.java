package ui.cmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Component;
import java.awt.Container;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ui.PlanAhead;
import ui.UiDriver;
import ui.frmwork.cmd.TclCommandsInput;
import ui.utils.HSystem;

/**
 * Commands typed into the IDE's Tcl console go to the host, which echoes each with its result or
 * error in the console; a failed command (one the stand-in does not model) must still release the
 * console for the next one.
 */
class ConsoleCommandTest {

  @BeforeAll
  static void startIde() {
    // The start is not waited on here; enter waits for each command instead.
    PlanAhead.main(new String[0]);
  }

  @Test
  void failedCommandLeavesTheConsoleReadyForTheNextAndTheConsoleShowsBoth() throws Exception {
    // A good, a failing and a good command: the third's result shows that the failure released the
    // console.
    enter("puts shell4_hello");
    enter("synth_design");
    enter("set a 42");
    // Each command is echoed, then its output; a failure shows as "ERROR: ".
    UiDriver.waitFor(() -> console().contains("puts shell4_hello\nshell4_hello\n") && console().contains("synth_design\nERROR: ")
        && console().contains("set a 42\n42\n"), "the echoes, the output, the error and the result");
    List<String> history = CommandsProcessor.sharedInstance().getCommandsHistory();
    // The failed command is kept in the history too, before the next one.
    assertEquals(List.of("synth_design", "set a 42"), history.subList(history.size() - 2, history.size()));
  }

  @Test
  void failedCommandGivesTheHostsCode() {
    // A failed command returns the host's non-zero code and leaves the processor idle.
    assertNotEquals(0, CommandsProcessor.sharedInstance().execTclCommand("synth_design"));
    assertFalse(CommandsProcessor.sharedInstance().isBusy());
  }

  private static String console() {
    return PlanAhead.sharedInstance().getActiveMainWindow().getPlanAheadTab().getConsoleView().getEditor().getText();
  }

  /** Types the command into the console's single-line entry, presses Enter and waits for it to end. */
  private static void enter(String command) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      JTextField entry = (JTextField) singleLineInput(PlanAhead.sharedInstance().getActiveMainWindow().getPlanAheadTab().getConsoleView()).getCommandEntry();
      entry.setText(command);
      // postActionEvent fires the entry's action listeners as Enter does.
      entry.postActionEvent();
    });
    // A command still running after 30 s is not a failure here; the checks that follow wait for
    // its output.
    long end = System.currentTimeMillis() + 30_000;
    while ((HSystem.isLongTaskRunning() || HSystem.isCommandRunning()) && System.currentTimeMillis() < end) {
      Thread.sleep(100);
    }
  }

  private static TclCommandsInput singleLineInput(Component c) {
    // Only the input whose entry is a single-line field; a multi-line one is passed over.
    if (c instanceof TclCommandsInput && ((TclCommandsInput) c).getCommandEntry() instanceof JTextField) {
      return (TclCommandsInput) c;
    }
    for (Component child : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
      TclCommandsInput input = singleLineInput(child);
      if (input != null) {
        return input;
      }
    }
    return null;
  }
}
