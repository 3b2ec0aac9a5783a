/*
 * Stand-in for the host's session log and journal; part of the host stand-in (HostStandIn), which
 * replaces the native CAD core. The host writes a log and a journal of each session in the folder
 * it was started in; the program reads them by the names HSystem gives them (getLogFilePath,
 * getJournalFilePath), so this stand-in writes them there: both are started when the host takes
 * over (driveri.tclInitFromJava), and each Tcl command the program sends to be run and echoed
 * (tcltasksi.task_manager_eval_in_tcl...) is added to both, as is each command the host runs for
 * the program's flow (launch_runs, launch_simulation, compile_simlib). Commands sent without echo
 * (eval_in_tcl_dont_echo) are the program's own queries and are neither logged nor journaled.
 * The host also echoes each such command, and its error, as messages in its message queue, which
 * the console fetches (messagemanageri.getMessages); the host's Tcl output (puts), the messages the
 * program sends (a command's result) and the hardware session's errors are queued there too.
 */
package hoststandin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ui.frmwork.message.MsgInstance.MsgType;
import ui.utils.HSystem;

final class HostLogFiles {

  /** The console's messages not yet fetched, in order, as handles of their {@link Msg}. */
  private static final List<Long> ms_pending = new ArrayList<>();
  private static final Map<Long, Msg> ms_messages = new ConcurrentHashMap<>();

  private HostLogFiles() {
  }

  /** Starts the session's log and journal (a new session replaces the last one's). */
  static synchronized void start() {
    String header = "# Session started " + new Date() + ", process " + ProcessHandle.current().pid() + ", in "
        + System.getProperty("user.dir") + "\n";
    write(HSystem.getLogFilePath(), header, false);
    write(HSystem.getJournalFilePath(), header, false);
  }

  /** Adds a command the host was sent to its log and journal, and echoes it. */
  static synchronized void command(String command) {
    String line = command.endsWith("\n") ? command : command + "\n";
    write(HSystem.getLogFilePath(), line, true);
    write(HSystem.getJournalFilePath(), line, true);
    post(new Msg(MsgType.TCLCMD_ECHO.getID(), "", line));
  }

  /** Echoes the error of a command the host echoed. */
  static void error(String text) {
    post(new Msg(MsgType.TCLCMD_ERROR.getID(), "ERROR: ", text + "\n"));
  }

  /** Prints a line of the host's Tcl (puts) as its output. */
  static void output(String text) {
    post(new Msg(MsgType.TCLCMD_OUTPUT.getID(), "", text + "\n"));
  }

  /**
   * Answers the natives of the host's messages: a message the program makes
   * (ComMsgMgrInstance_createInstanceByFmtStr, its one %s filled) and sends (sendMessage__SWIG_0) is
   * queued, as are the console's echoes and the hardware session's errors (HostHardware);
   * getMessages moves the pending ones of the type into the program's vector.
   *
   * @return the answer, or HostProjects.UNHANDLED for a message this queue does not hold
   */
  static Object message(String name, Object[] args) {
    Msg msg = (args.length > 0 && args[0] instanceof Long) ? ms_messages.get(args[0]) : null;
    switch (name) {
      case "ComMsgMgrInstance_createInstanceByFmtStr": {
        MsgType type = MsgType.getType((Integer) args[1]);
        long handle = HostStandIn.newHandle();
        ms_messages.put(handle, new Msg(type.getID(), type.isTcl() ? "" : type.name().replace('_', ' ') + ": ",
            ((String) args[2]).replace("%s", (String) args[3])));
        return handle;
      }
      case "getMessages":
        synchronized (ms_pending) {
          for (Long handle : new ArrayList<>(ms_pending)) {
            if ((ms_messages.get(handle).m_type & (Integer) args[2]) != 0) {
              HostStandIn.list(args[0]).add(handle);
              ms_pending.remove(handle);
            }
          }
        }
        return null;
      default:
        break;
    }
    if (msg == null) {
      return HostProjects.UNHANDLED;
    }
    switch (name) {
      case "sendMessage__SWIG_0":
        post(msg);
        return null;
      case "new_ComMsgMgrInstance__SWIG_1": {
        long copy = HostStandIn.newHandle();
        ms_messages.put(copy, msg);
        return copy;
      }
      case "ComMsgMgrInstance_getMessage":
        return msg.m_prefix + msg.m_text;
      case "ComMsgMgrInstance_getMessageNoPrefix":
        return msg.m_text;
      case "SWIGGetMsgInstanceSize":
        return (long) (msg.m_prefix + msg.m_text).length();
      case "ComMsgMgrInstance_getType":
      case "ComMsgMgrInstance_getDefaultSeverity":
        return msg.m_type;
      default:
        return HostProjects.UNHANDLED;
    }
  }

  /** Queues a message of the type (its bit), with the prefix that names its type, until the program fetches it. */
  static void post(int type, String prefix, String text) {
    post(new Msg(type, prefix, text));
  }

  /** Queues a message (as a handle of its own) until the program fetches it. */
  private static void post(Msg msg) {
    long handle = HostStandIn.newHandle();
    ms_messages.put(handle, msg);
    synchronized (ms_pending) {
      ms_pending.add(handle);
    }
  }

  private static void write(String path, String text, boolean append) {
    try {
      Files.write(new File(path).toPath(), text.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
          StandardOpenOption.WRITE, append ? StandardOpenOption.APPEND : StandardOpenOption.TRUNCATE_EXISTING);
    } catch (IOException e) {
      System.err.println("hoststandin: cannot write " + path + ": " + e.getMessage());
    }
  }

  /** A host message: its type id, the prefix that names its severity, and its text. */
  private static final class Msg {
    private final int    m_type;
    private final String m_prefix;
    private final String m_text;

    Msg(int type, String prefix, String text) {
      m_type = type;
      m_prefix = prefix;
      m_text = text;
    }
  }
}
