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
import ui.frmwork.cmd.TclCommandsInput;
import ui.utils.HSystem;

/**
 * Commands typed into the IDE's Tcl console go to the host, whose stand-in does not do them: the
 * failed command must still release the console for the next one.
 */
class ConsoleCommandTest {

  @BeforeAll
  static void startIde() {
    PlanAhead.main(new String[0]);
  }

  @Test
  void failedCommandLeavesTheConsoleReadyForTheNext() throws Exception {
    enter("set a 1");
    enter("set b 2");
    List<String> history = CommandsProcessor.sharedInstance().getCommandsHistory();
    assertEquals(List.of("set a 1", "set b 2"), history.subList(history.size() - 2, history.size()));
  }

  @Test
  void failedCommandGivesTheHostsCode() {
    assertNotEquals(0, CommandsProcessor.sharedInstance().execTclCommand("puts hello"));
    assertFalse(CommandsProcessor.sharedInstance().isBusy());
  }

  /** Types the command into the console's single-line entry, presses Enter and waits for it to end. */
  private static void enter(String command) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      JTextField entry = (JTextField) singleLineInput(PlanAhead.sharedInstance().getActiveMainWindow().getPlanAheadTab().getConsoleView()).getCommandEntry();
      entry.setText(command);
      entry.postActionEvent();
    });
    long end = System.currentTimeMillis() + 30_000;
    while ((HSystem.isLongTaskRunning() || HSystem.isCommandRunning()) && System.currentTimeMillis() < end) {
      Thread.sleep(100);
    }
  }

  private static TclCommandsInput singleLineInput(Component c) {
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
