/*
 * Stand-in for the host's session log and journal; part of the host stand-in (HostStandIn), which
 * replaces the native CAD core. The host writes a log and a journal of each session in the folder
 * it was started in; the program reads them by the names HSystem gives them (getLogFilePath,
 * getJournalFilePath), so this stand-in writes them there: both are started when the host takes
 * over (driveri.tclInitFromJava), and each Tcl command the program sends to be run and echoed
 * (tcltasksi.task_manager_eval_in_tcl...) is added to both. Commands sent without echo
 * (eval_in_tcl_dont_echo) are the program's own queries and are neither logged nor journaled.
 */
package hoststandin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Date;

import ui.utils.HSystem;

final class HostLogFiles {

  private HostLogFiles() {
  }

  /** Starts the session's log and journal (a new session replaces the last one's). */
  static synchronized void start() {
    String header = "# Session started " + new Date() + ", process " + ProcessHandle.current().pid() + ", in "
        + System.getProperty("user.dir") + "\n";
    write(HSystem.getLogFilePath(), header, false);
    write(HSystem.getJournalFilePath(), header, false);
  }

  /** Adds a command the host was sent to its log and journal. */
  static synchronized void command(String command) {
    String line = command.endsWith("\n") ? command : command + "\n";
    write(HSystem.getLogFilePath(), line, true);
    write(HSystem.getJournalFilePath(), line, true);
  }

  private static void write(String path, String text, boolean append) {
    try {
      Files.write(new File(path).toPath(), text.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
          StandardOpenOption.WRITE, append ? StandardOpenOption.APPEND : StandardOpenOption.TRUNCATE_EXISTING);
    } catch (IOException e) {
      System.err.println("hoststandin: cannot write " + path + ": " + e.getMessage());
    }
  }
}
