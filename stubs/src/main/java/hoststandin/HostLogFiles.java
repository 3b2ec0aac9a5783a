/*
 * Stand-in for the host's session log and journal; part of the host stand-in (HostStandIn), which
 * replaces the native CAD core. The host writes a log and a journal of each session in the folder
 * it was started in; the program reads them by the names HSystem gives them (getLogFilePath,
 * getJournalFilePath), so this stand-in writes them there: both are started when the host takes
 * over (driveri.tclInitFromJava), and each Tcl command the program sends to be run and echoed
 * (tcltasksi.task_manager_eval_in_tcl...) is added to both, as is each command the host runs for
 * the program's flow (launch_runs, launch_simulation, compile_simlib). Commands sent without echo
 * (eval_in_tcl_dont_echo) are the program's own queries and are neither logged nor journaled.
 * The host also echoes each such command, and its error, as messages of its root message source
 * (messagemanageri.getRootMsgSrcHandle), as it does with its Tcl output (puts) and the messages the
 * program sends (a command's result); a project's work (the hardware session's errors) goes to the
 * project's source (projecti.Project_getMessageHandle). A source keeps its messages; each handle on
 * it reads (messagemanageri.getMessages) those of the asked types from its own position on, so each
 * reader (the console, a task's message dialog, the Messages view through its copy of the project's
 * handle) gets each message once. A copy (new_ComMsgMgrSrcHandle) starts at the copied handle's
 * position; a reset, or a read of all messages, starts from the first. A clear
 * (messagemanageri.clear, the Messages view's Discard User Created Messages) discards the messages its
 * handle's source holds so far: no handle on the source reads them again, and a reset, or a read of
 * all, starts after them.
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

  /** The alias of the root's source. */
  private static final String ROOT_ALIAS = "root";

  private static final Map<Long, Msg> ms_messages = new ConcurrentHashMap<>();
  /** The handles on the sources, by handle: each source's own and the program's copies. */
  private static final Map<Long, SrcHandle> ms_handles = new ConcurrentHashMap<>();
  /** The handle of each project's source. */
  private static final Map<HostProjects.Project, Long> ms_projectHandles = new ConcurrentHashMap<>();
  /** The root's source: the console's echoes and errors, the host's Tcl output, the program's own messages. */
  private static final Source ms_root = new Source(null);
  private static final long ms_rootHandle = newSrcHandle(ms_root, 0);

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
    post(ms_root, new Msg(MsgType.TCLCMD_ECHO.getID(), "", line));
  }

  /** Echoes the error of a command the host echoed. */
  static void error(String text) {
    post(ms_root, new Msg(MsgType.TCLCMD_ERROR.getID(), "ERROR: ", text + "\n"));
  }

  /** Prints a line of the host's Tcl (puts) as its output. */
  static void output(String text) {
    post(ms_root, new Msg(MsgType.TCLCMD_OUTPUT.getID(), "", text + "\n"));
  }

  /**
   * Answers the natives of the host's messages and their sources: a message the program makes
   * (ComMsgMgrInstance_createInstanceByFmtStr, its one %s filled) and sends (sendMessage__SWIG_0)
   * goes to the root's source; getMessages reads through a handle (see SrcHandle.read); a source
   * handle is copied, reset, cleared (its source's messages so far discarded) and answers its source's
   * alias (the root's, or the project's name).
   *
   * @return the answer, or HostProjects.UNHANDLED for a message or handle these sources do not hold
   */
  static Object message(String name, Object[] args) {
    Msg msg = (args.length > 0 && args[0] instanceof Long) ? ms_messages.get(args[0]) : null;
    SrcHandle src = (args.length > 0 && args[0] instanceof Long) ? ms_handles.get(args[0]) : null;
    switch (name) {
      case "getRootMsgSrcHandle":
      case "getRootMsgSrcHandlePtr":
        return ms_rootHandle;
      case "Project_getMessageHandle":
      case "IProject_getMessageHandle": {
        Object project = HostProjects.held(args[0]);
        return (project instanceof HostProjects.Project) ? sourceHandle((HostProjects.Project) project) : HostProjects.UNHANDLED;
      }
      case "ComMsgMgrInstance_createInstanceByFmtStr": {
        MsgType type = MsgType.getType((Integer) args[1]);
        long handle = HostStandIn.newHandle();
        ms_messages.put(handle, new Msg(type.getID(), type.isTcl() ? "" : type.name().replace('_', ' ') + ": ",
            ((String) args[2]).replace("%s", (String) args[3])));
        return handle;
      }
      case "getMessages": {
        SrcHandle from = ms_handles.get(args[1]);
        if (from != null) {
          from.read(HostStandIn.list(args[0]), (Integer) args[2], (Boolean) args[4]);
        }
        return null;
      }
      default:
        break;
    }
    if (src != null) {
      switch (name) {
        case "new_ComMsgMgrSrcHandle":
          synchronized (src.m_source) {
            return newSrcHandle(src.m_source, src.m_position);
          }
        case "ComMsgMgrSrcHandle_resetPosition":
          synchronized (src.m_source) {
            src.m_position = 0;
          }
          return null;
        case "clear":
          synchronized (src.m_source) {
            src.m_source.m_cleared = src.m_source.m_messages.size();
          }
          return null;
        case "ComMsgMgrSrcHandle_getAlias":
          return (src.m_source.m_project != null) ? src.m_source.m_project.m_name : ROOT_ALIAS;
        default:
          return HostProjects.UNHANDLED;
      }
    }
    if (msg == null) {
      return HostProjects.UNHANDLED;
    }
    switch (name) {
      case "sendMessage__SWIG_0":
        post(ms_root, msg);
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

  /** Adds a message of the type (its bit), with the prefix that names its type, to the project's source (the root's for none). */
  static void post(HostProjects.Project project, int type, String prefix, String text) {
    post(ms_handles.get(sourceHandle(project)).m_source, new Msg(type, prefix, text));
  }

  /** Adds a message (as a handle of its own) to the source. */
  private static void post(Source source, Msg msg) {
    long handle = HostStandIn.newHandle();
    ms_messages.put(handle, msg);
    synchronized (source) {
      source.m_messages.add(handle);
    }
  }

  /** The handle of the project's source, the same each time (the root's for none). */
  private static long sourceHandle(HostProjects.Project project) {
    return (project == null) ? ms_rootHandle : ms_projectHandles.computeIfAbsent(project, p -> newSrcHandle(new Source(p), 0));
  }

  private static long newSrcHandle(Source source, int position) {
    long handle = HostStandIn.newHandle();
    ms_handles.put(handle, new SrcHandle(source, position));
    return handle;
  }

  private static void write(String path, String text, boolean append) {
    try {
      Files.write(new File(path).toPath(), text.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
          StandardOpenOption.WRITE, append ? StandardOpenOption.APPEND : StandardOpenOption.TRUNCATE_EXISTING);
    } catch (IOException e) {
      System.err.println("hoststandin: cannot write " + path + ": " + e.getMessage());
    }
  }

  /** A message source: the root's (no project) or a project's; the handles of its messages, in order, and how many of the first are discarded. */
  private static final class Source {
    private final HostProjects.Project m_project;
    private final List<Long>           m_messages = new ArrayList<>();
    private int                        m_cleared;

    Source(HostProjects.Project project) {
      m_project = project;
    }
  }

  /** A handle on a source: its position, how many of the source's messages it has read. */
  private static final class SrcHandle {
    private final Source m_source;
    private int          m_position;

    SrcHandle(Source source, int position) {
      m_source = source;
      m_position = position;
    }

    /** Adds the source's messages of the types (bits) from its position (all: from the first), none discarded, to the vector; it then stands at the end. */
    void read(List<Object> vector, int types, boolean all) {
      synchronized (m_source) {
        for (int i = Math.max(all ? 0 : m_position, m_source.m_cleared); i < m_source.m_messages.size(); i++) {
          if ((ms_messages.get(m_source.m_messages.get(i)).m_type & types) != 0) {
            vector.add(m_source.m_messages.get(i));
          }
        }
        m_position = m_source.m_messages.size();
      }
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
