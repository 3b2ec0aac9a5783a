package ui.project;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ui.UiDriver.click;
import static ui.UiDriver.dialog;
import static ui.UiDriver.mainWindow;
import static ui.UiDriver.waitFor;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import ui.PlanAhead;
import ui.UiDriver;
import ui.cmd.CommandsProcessor;
import ui.utils.debug.HDebugUtils;

/**
 * A project closed and opened again in the console, then the program's exit cleanup: the close runs
 * its whole cleanup, and the exit leaves the user's project file, its Tcl scripts and other sessions'
 * debug files in place, also when the session met an internal error (its debug files are zipped then).
 */
class ProjectCloseExitTest {

  @TempDir
  static Path ms_dir;

  @Test
  @Timeout(120)
  void closeAndExitLeaveTheProjectFileAndTheTclScripts() throws Exception {
    UiDriver.startIde();
    Path top = Files.writeString(ms_dir.resolve("top.v"), "module top; endmodule\n");
    Path xpr = ms_dir.resolve("pA/pA.xpr");
    console("create_project pA " + ms_dir.resolve("pA"));
    waitFor(() -> mainWindow().getActiveProjectTab() != null, "the project tab");
    console("add_files " + top);
    // Taken before the close, since the close leaves no current project to ask.
    Project closed = PlanAhead.sharedInstance().getCurrentProject();
    console("close_project");
    assertTrue(closed.isDead(), "the close's whole cleanup");
    assertFalse(HDebugUtils.hasExceptionEncountered(), "an exception at the close");
    // the opening tells that no language server can start here
    SwingUtilities.invokeLater(() -> CommandsProcessor.sharedInstance().execTclCommand("open_project " + xpr));
    click(dialog("Language Server Could Not Start"), "OK");
    waitFor(() -> mainWindow().getActiveProjectTab() != null, "the project tab");
    // the program reads the Tcl scripts of its working folder, which the test JVM's own is
    Path script = Files.writeString(Path.of("").toAbsolutePath().resolve("ProjectCloseExitTest.tcl"), "puts hi\n");
    // an internal error met elsewhere in the session: its debug files are zipped at the exit
    HDebugUtils.setHasExceptionEncountered(true);
    // a debug file of another session, whose pid begins with this one's digits
    Path debug = HDebugUtils.constructDebugOrLogFile("debug", true).toPath();
    // A 7 goes right before the .debug extension, e.g. x.debug becomes x7.debug.
    Path other = Files.writeString(debug.resolveSibling(debug.getFileName().toString().replace(".debug", "7.debug")), "other\n");
    try {
      SwingUtilities.invokeAndWait(() -> PlanAhead.sharedInstance().close());
      // The zip is made only because an exception was flagged above.
      assertTrue(Files.exists(HDebugUtils.constructDebugOrLogFile("zip", true).toPath()), "the session's zip");
      assertTrue(Files.exists(xpr), "pA.xpr");
      assertTrue(Files.exists(script), "the Tcl script");
      // The session's own debug file goes into the zip and is removed.
      assertFalse(Files.exists(debug), "the session's debug file");
      assertTrue(Files.exists(other), "the other session's debug file");
    } finally {
      // The script sits in the JVM's working folder, outside the temp folder, so it is deleted by
      // hand.
      Files.deleteIfExists(script);
      Files.deleteIfExists(other);
      HDebugUtils.resetExceptionEncounteredFlag(); // no second zip at the JVM's exit
      Files.deleteIfExists(HDebugUtils.constructDebugOrLogFile("zip", true).toPath());
    }
  }

  private static void console(String command) throws Exception {
    SwingUtilities.invokeAndWait(() -> CommandsProcessor.sharedInstance().execTclCommand(command));
  }
}
