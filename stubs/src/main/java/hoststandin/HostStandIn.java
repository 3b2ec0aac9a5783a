/*
 * Stand-in for the native CAD core (the host), which this tree does not hold. HostStandInAgent
 * turns every native method of the ui.* classes into a call of invoke() here. Each native answers
 * the plain default of its return type (0, false, null); only what the program's start, its
 * event path and its project jobs need is answered, case by case, each case named after the native
 * method (the part and the projects it holds: HostProjects; the designs: HostDesigns; the IP
 * Packager's peripherals: HostPackager; the dashboards: HostDashboards). A licence
 * check always refuses: driveri.checkLicense answers false and anything licence-like answers the
 * default. Paths point under -Dhoststandin.home (default ~/.hoststandin); the install root is
 * -Dhoststandin.root (default <home>/install). -Dhoststandin.trace=true prints each native call.
 */
package hoststandin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

public final class HostStandIn {

  /** Completion code the project reads as a failed Tcl command (0 is success). */
  public static final int TCL_ERROR = 1;

  private static final Pattern LICENCE_LIKE = Pattern.compile("(?i).*(licen|expir|trial|entitle|feature).*");
  private static final boolean TRACE = Boolean.getBoolean("hoststandin.trace");

  private static final AtomicLong            ms_nextHandle = new AtomicLong(0x10000000L);
  /** The host objects this stand-in models, by handle (containers, iterators, events, file types). */
  private static final Map<Long, Object>     ms_objects    = new ConcurrentHashMap<>();
  /** Handles of the host's global objects (project manager, type manager, ...), by name. */
  private static final Map<String, Long>     ms_globals    = new ConcurrentHashMap<>();
  /** Tcl event ids (tcltasksi.get_HTCTclEventTypes_*), by event name: distinct, non-zero. */
  private static final Map<String, Integer>  ms_eventIds   = new ConcurrentHashMap<>();
  private static final AtomicInteger         ms_lastEventId = new AtomicInteger();
  private static final List<String>          ms_libraries  = Collections.synchronizedList(new ArrayList<>());
  /** The task states (types.get_TaskStatus_GS_*), each answered as its place here plus one. */
  private static final List<String>          TASK_STATES   = List.of("INIT", "QUEUED", "RUNNING", "DONE", "CANCELED", "FAILED");
  /** The state of each task status (TaskStatus_setState), by handle. */
  private static final Map<Long, Integer>    ms_taskStates = new ConcurrentHashMap<>();

  /** The completion code and result of the last Tcl command. */
  private static volatile int          ms_tclCode = TCL_ERROR;
  private static volatile String       ms_tclResult = "";
  /** The Tcl variables that set holds. */
  private static final Map<String, String> ms_tclVars = new ConcurrentHashMap<>();

  private static volatile Object       ms_tclListener;
  private static volatile Set<Integer> ms_sentEvents;
  private static volatile boolean      ms_jvmReady;
  /** The code that Tcl exit gives the process, once the program has stopped (driveri.jvmStopped); null before an exit. */
  private static volatile Integer      ms_exitCode;

  private HostStandIn() {
  }

  // ---- the host's libraries ----

  /** Replaces System.loadLibrary in ui.* classes: the library is the host's, so it is only recorded. */
  public static void loadLibrary(String libName) {
    // Only the name is recorded: unlike System.loadLibrary, nothing is loaded, and a library that
    // cannot be found throws no UnsatisfiedLinkError.
    ms_libraries.add(libName);
  }

  /** Replaces System.load in ui.* classes. */
  public static void load(String fileName) {
    // Only the name is recorded: unlike System.load, which needs an absolute path and throws
    // UnsatisfiedLinkError for a file it cannot load, any string is accepted here.
    ms_libraries.add(fileName);
  }

  public static List<String> getLoadedLibraries() {
    return new ArrayList<>(ms_libraries);
  }

  // ---- native methods ----

  /**
   * Answers the native method {@code owner.name desc} of a ui.* class.
   *
   * @param owner internal class name, e.g. "ui/frmwork/driveri"
   * @return the answer boxed, or null for the plain default
   */
  public static Object invoke(String owner, String name, String desc, Object[] args) {
    String module = owner.substring(Math.max(owner.lastIndexOf('/'), owner.lastIndexOf('$')) + 1);
    String key = module + "." + name;
    if (TRACE) {
      System.err.println("hoststandin: " + key);
    }
    if (LICENCE_LIKE.matcher(name).matches()) {
      return null; // no licence, feature or expiry check passes
    }
    if (key.startsWith("tcltasksi.task_manager_eval_in_tcl")) {
      HostLogFiles.command((String) args[0]); // the host logs, journals and echoes each command it is sent
    }
    switch (key) {
      // start: display, run mode, driver
      case "x11i.testDisplay":
      case "driveri.isGuiMode":
        return isDisplayReachable();
      case "driveri.checkLicense":
        return Boolean.FALSE;
      case "driveri.jvmReady":
        ms_jvmReady = true;
        return null;
      case "driveri.jvmStopped":
        if (ms_exitCode != null) {
          System.exit(ms_exitCode); // the host ends the process of a session that Tcl exit ended
        }
        return null;
      case "driveri.tclInitFromJava":
        HostLogFiles.start();
        startGui();
        return null;
      // events
      case "utils.addJavaTclListener":
        ms_tclListener = args[0];
        return null;
      case "utils.registerGuiEvents":
        ms_sentEvents = intSet(ms_objects.get(args[0]));
        return null;
      case "utils.GuiEventBase_getType": {
        Object event = ms_objects.get(args[0]);
        return (event instanceof TclEvent) ? ((TclEvent) event).m_type : 0;
      }
      case "utils.GuiEventBase_getKey": {
        Object event = ms_objects.get(args[0]);
        return (event instanceof TclEvent) ? ((TclEvent) event).m_key : 0L;
      }
      case "utils.GuiEventBase_getData": {
        Object event = ms_objects.get(args[0]);
        return (event instanceof TclEvent && (Integer) args[1] == 0) ? ((TclEvent) event).m_data : 0L;
      }
      // environment and paths
      case "utils.EnvUtils_getHDIAppDataDir":
        return mkdirs(new File(home(), "appdata"));
      case "utils.EnvUtils_getRDIAppRoot":
        return installRoot((String) args[1]);
      case "utils.EnvUtils_getHDIAppRoot":
      case "utils.EnvUtils_getHDIInstallRoot":
      case "utils.EnvUtils_getInstallRoot":
        return installRoot().getPath();
      case "utils.EnvUtils_getRDIDataDir":
        return dataDir().getPath();
      case "utils.EnvUtils_getHDITmpDir":
        return System.getProperty("java.io.tmpdir");
      case "utils.EnvUtils_getProductMajorMinorVersion":
        return "1.0";
      case "utils.EnvUtils_getProductVersion":
        return "1.0.0";
      case "utils.EnvUtils_getFullProductStr":
        return "Host stand-in v1.0.0";
      case "utils.EnvUtils_getFullBuildStr":
        return "Build 1.0.0";
      case "utils.EnvUtils_getMajor":
        return "1";
      case "utils.EnvUtils_getMinor":
        return "0";
      case "utils.EnvUtils_getPid":
        return (int) ProcessHandle.current().pid();
      case "part.DeviceInfo_getCommonDataLocation": {
        File dir = new File(dataDir(), "parts/common");
        String file = (String) args[0];
        return (file == null || file.isEmpty()) ? dir.getPath() : new File(dir, file).getPath();
      }
      case "nocutilsi.NOCExecutive_getLayerDefFileLocation":
        return new File(dataDir(), "noc/layerdefs.xgd").getPath();
      // global objects
      case "projecti.ProjectMgr_getGlobal":
        return global("ProjectMgr");
      case "parami.ParamMgr_getParamMgr":
        return global("ParamMgr");
      case "parami.ParamMgr_getValueAsString":
        return ""; // no parameter is set (e.g. no test keys); every long task reads the test keys
      // the host's messages (HostLogFiles): the console's echoes, the program's own, the hardware session's,
      // each in its source (the root's, a project's) and read through the sources' handles
      case "messagemanageri.getRootMsgSrcHandlePtr":
      case "messagemanageri.getRootMsgSrcHandle":
      case "projecti.Project_getMessageHandle":
      case "projectbasei.IProject_getMessageHandle":
      case "messagemanageri.new_ComMsgMgrSrcHandle":
      case "messagemanageri.ComMsgMgrSrcHandle_resetPosition":
      case "messagemanageri.clear":
      case "messagemanageri.ComMsgMgrSrcHandle_getAlias":
      case "messagemanageri.ComMsgMgrInstance_createInstanceByFmtStr":
      case "messagemanageri.sendMessage__SWIG_0":
      case "messagemanageri.getMessages":
      case "messagemanageri.new_ComMsgMgrInstance__SWIG_1":
      case "messagemanageri.ComMsgMgrInstance_getType":
      case "messagemanageri.ComMsgMgrInstance_getDefaultSeverity":
      case "messagemanageri.ComMsgMgrInstance_getMessage":
      case "messagemanageri.ComMsgMgrInstance_getMessageNoPrefix":
      case "messagemanageri.SWIGGetMsgInstanceSize": {
        Object answer = HostLogFiles.message(name, args);
        return (answer != HostProjects.UNHANDLED) ? answer : byFamily(module, name, desc, args);
      }
      // the installer (Help > Add Design Tools) in the install; none is shipped
      case "utils.EnvUtils_getXsetupPath":
        return new File(installRoot(), "xsetup").getPath();
      // source-file types (SrcFileType)
      case "dai.HDDATypeMgr_getGlobal":
        return global("HDDATypeMgr");
      case "dai.HDDATypeMgr_createSFTIter":
        return put(new Iter(SrcFileTypes.handles()));
      case "dai.HDDATypeMgr_sftCount":
        return SrcFileTypes.handles().size();
      case "dai.SFTIter_hasNext":
      case "types.StringIter_hasNext":
        return iter(args[0]).hasNext();
      case "dai.SFTIter_next":
      case "types.StringIter_next":
        return iter(args[0]).next();
      case "dai.HDDASrcFileType_getPrettyName":
        return SrcFileTypes.name((Long) args[0]);
      case "dai.HDDASrcFileType_typeExtCount":
        return SrcFileTypes.extensions((Long) args[0]).size();
      case "dai.HDDASrcFileType_createTypeExtIter":
        return put(new Iter(SrcFileTypes.extensions((Long) args[0])));
      case "dai.HDDASrcFileType_getDefaultTypeExt": {
        List<String> exts = SrcFileTypes.extensions((Long) args[0]);
        return exts.isEmpty() ? "" : exts.get(0);
      }
      // commands sent to the host's Tcl interpreter: those of the projects are held (HostProjects)
      case "tcltasksi.task_manager_eval_in_tcl":
      case "tcltasksi.task_manager_eval_in_tcl_or_bad_alloc":
      case "tcltasksi.eval_in_tcl_dont_echo":
        return evalTcl((String) args[0], !name.endsWith("dont_echo"));
      case "tcltasksi.task_manager_tcl_get_completion_code":
        return ms_tclCode;
      case "tcltasksi.task_manager_tcl_get_result":
        return ms_tclResult;
      case "tcltasksi.NEWisLegalFileName":
        return isLegalFileName((String) args[0], args[1]);
      case "tcltasksi.brace":
        return "{" + args[0] + "}"; // one Tcl word, as the commands that are built with it need
      // the XPG_JModelJNI pairs of strings, kept as the types containers are
      case "XPG_JModelJNI.new_pairstrstr":
        return put(new String[2]);
      case "XPG_JModelJNI.set_pairstrstr_first":
      case "XPG_JModelJNI.set_pairstrstr_second":
        if (ms_objects.get(args[0]) instanceof String[]) {
          ((String[]) ms_objects.get(args[0]))[name.endsWith("first") ? 0 : 1] = (String) args[2];
        }
        return null;
      case "XPG_JModelJNI.get_pairstrstr_first":
      case "XPG_JModelJNI.get_pairstrstr_second":
        return (ms_objects.get(args[0]) instanceof String[]) ? ((String[]) ms_objects.get(args[0]))[name.endsWith("first") ? 0 : 1] : null;
      case "tcltasksi.task_manager_isTclCommandComplete":
        return isTclCommandComplete((String) args[0]);
      // the host's metric specs: none are held
      case "metmapsi.MetricMgr_createMMSpecIter":
        return iterOver(Collections.emptyList());
      // the host's task status (TaskStatus): distinct states; it holds the state the program sets
      case "types.TaskStatus_setState":
        ms_taskStates.put((Long) args[0], (Integer) args[1]);
        return null;
      case "types.TaskStatus_getState":
        return ms_taskStates.get(args[0]);
      default: {
        if (module.equals("pdmi") && name.startsWith("PDMEGuiInterface_")) return PdmEngineStandIn.answer(name, args);
        if (HostDashboards.holds(key, args)) return HostDashboards.answer(key, name, args);
        Object answer = HostPackager.answer(key, name, args);
        answer = (answer != HostProjects.UNHANDLED) ? answer : HostDesigns.answer(key, name, args);
        answer = (answer != HostProjects.UNHANDLED) ? answer : HostProjects.answer(key, name, args);
        return (answer != HostProjects.UNHANDLED) ? answer : byFamily(module, name, desc, args);
      }
    }
  }

  /** The cases that name a family of natives: new_X, delete_X, the event ids and the types containers. */
  private static Object byFamily(String module, String name, String desc, Object[] args) {
    if (name.startsWith("get_HTCTclEventTypes_") && module.equals("tcltasksi")) {
      return eventId(name.substring("get_HTCTclEventTypes_".length()));
    }
    Object hardware = HostHardware.answer(module + "." + name, name, args);
    if (hardware != HostProjects.UNHANDLED) {
      return hardware;
    }
    if (name.startsWith("get_TaskStatus_GS_") && module.equals("types")) {
      return TASK_STATES.indexOf(name.substring("get_TaskStatus_GS_".length())) + 1;
    }
    if (name.startsWith("new_") && desc.endsWith(")J")) {
      // the host allocates an object; a types container keeps what is put in it
      return name.matches("new_[A-Za-z]*(Vec|List|Set).*") ? newList() : newHandle();
    }
    if (name.startsWith("delete_") && args.length == 1 && args[0] instanceof Long) {
      ms_objects.remove(args[0]);
      return null;
    }
    if (args.length > 0 && args[0] instanceof Long && ms_objects.get(args[0]) instanceof List) {
      @SuppressWarnings("unchecked")
      List<Object> list = (List<Object>) ms_objects.get(args[0]);
      String op = name.substring(name.indexOf('_') + 1);
      // a SWIG proxy class passes itself after each pointer: the element then comes third
      Object item = (args.length > 2 && !(args[1] instanceof Number || args[1] instanceof String)) ? args[2] : (args.length > 1 ? args[1] : null);
      switch (op) {
        case "push_back":
        case "add":
          list.add(item);
          return null;
        case "push_front":
          list.add(0, item);
          return null;
        case "insert":
          if (!list.contains(item)) {
            list.add(item);
          }
          return null;
        case "erase":
          list.remove(item);
          return null;
        case "size":
          return list.size();
        case "isEmpty":
          return list.isEmpty();
        case "clear":
          list.clear();
          return null;
        case "get":
          return list.get((Integer) item);
        case "createIter":
          return put(new Iter(list));
        default:
          return null;
      }
    }
    if (name.matches("[A-Za-z]*(Iter|Itr)_(hasNext|next)") && args[0] instanceof Long && ms_objects.get(args[0]) instanceof Iter) {
      return name.endsWith("hasNext") ? iter(args[0]).hasNext() : iter(args[0]).next();
    }
    return null;
  }

  // ---- start of the GUI ----

  /**
   * driveri.tclInitFromJava: the host runs its driver, which, once the JVM said jvmReady, sends the
   * START_GUI event to the Java listener (HTclEventBroker.fireTclEvent(long)), if that event is one
   * the listener registered (utils.registerGuiEvents).
   */
  private static void startGui() {
    if (ms_jvmReady) {
      fireEvent("START_GUI", 0L);
    }
  }

  /**
   * Sends the host's event of the given name, with its data (a project, ...; 0 for none), to the
   * Java listener (HTclEventBroker.fireTclEvent(long)) on the calling thread, as the host does, if
   * it is one the listener registered (utils.registerGuiEvents). It is sent once, as the event after
   * the change.
   */
  static void fireEvent(String eventName, long data) {
    fireEvent(eventName, 0L, data);
  }

  /** Sends the event of the given name for the given key (the object it concerns; 0: all), with its data. */
  static void fireEvent(String eventName, long key, long data) {
    int type = eventId(eventName);
    Object listener = ms_tclListener;
    Set<Integer> sent = ms_sentEvents;
    if (listener == null || (sent != null && !sent.contains(type))) {
      return;
    }
    long event = put(new TclEvent(type, key, data));
    try {
      Method fire = listener.getClass().getMethod("fireTclEvent", long.class);
      fire.invoke(listener, event);
    } catch (ReflectiveOperationException e) {
      e.printStackTrace();
    } finally {
      ms_objects.remove(event);
    }
  }

  private static int eventId(String eventName) {
    return ms_eventIds.computeIfAbsent(eventName, n -> ms_lastEventId.incrementAndGet());
  }

  private static Set<Integer> intSet(Object vector) {
    Set<Integer> ids = new HashSet<>();
    if (vector instanceof List) {
      for (Object id : (List<?>) vector) {
        ids.add((Integer) id);
      }
    }
    return ids;
  }

  /** True when a display can be reached: not headless, and on X11 systems a DISPLAY is set. */
  static boolean isDisplayReachable() {
    if (Boolean.getBoolean("java.awt.headless")) {
      return false;
    }
    String os = System.getProperty("os.name", "").toLowerCase();
    if (os.startsWith("windows") || os.startsWith("mac")) {
      return true;
    }
    String display = System.getenv("DISPLAY");
    return display != null && !display.isEmpty();
  }

  // ---- Tcl ----

  /**
   * The host's Tcl interpreter, for the commands the stand-in holds (HostProjects.tcl, set, puts, exit): the
   * script is split into commands and these into their plain words; a word the interpreter would
   * substitute ($, [...]) or a command not held ends the script with TCL_ERROR, whose error an
   * echoed script echoes.
   */
  static synchronized int evalTcl(String script, boolean echo) {
    String result = "";
    int code = 0;
    for (List<String> words : tclCommands(HostDashboards.substitute(script))) {
      result = (words == null) ? null : HostProjects.tcl(words);
      result = (result != null || words == null) ? result : HostDesigns.tcl(words);
      result = (result != null || words == null) ? result : HostDashboards.tcl(words);
      result = (result != null || words == null) ? result : setVar(words);
      result = (result != null || words == null) ? result : puts(words);
      result = (result != null || words == null) ? result : exit(words);
      if (result == null) {
        if (echo) {
          HostLogFiles.error((words == null) ? "The host stand-in substitutes no $variable or [command]."
              : "'" + String.join(" ", words) + "' failed, or the host stand-in does not model '" + words.get(0) + "'.");
        }
        result = "";
        code = TCL_ERROR;
        break;
      }
    }
    ms_tclResult = result;
    ms_tclCode = code;
    return code;
  }

  /** Tcl's set: set name value holds the value, set name answers it; null for another command or an unset variable. */
  private static String setVar(List<String> words) {
    if (!words.get(0).equals("set") || words.size() < 2 || words.size() > 3) {
      return null;
    }
    if (words.size() == 3) {
      ms_tclVars.put(words.get(1), words.get(2));
    }
    return ms_tclVars.get(words.get(1));
  }

  /** Tcl's puts: puts text prints the text as the Tcl output, with an empty result; null for another command. */
  private static String puts(List<String> words) {
    // Only the one-argument form is held. Tcl's puts also takes -nonewline and a channel (puts
    // stdout text), and those forms fail here with TCL_ERROR.
    if (!words.get(0).equals("puts") || words.size() != 2) {
      return null;
    }
    HostLogFiles.output(words.get(1));
    return "";
  }

  /**
   * Tcl's exit [-force] [-quiet] [code] (code 0 when none is given): the host ends the session, sending
   * PA_SHUTDOWN to the program on a thread of its own (its handler closes the program, says
   * driveri.jvmStopped and then sleeps), and ends the process with the code once the program has
   * stopped; null for another command or a code that is no number.
   */
  private static String exit(List<String> words) {
    if (!words.get(0).equals("exit")) {
      return null;
    }
    int code = 0;
    for (String word : words.subList(1, words.size())) {
      if (!word.equals("-force") && !word.equals("-quiet")) {
        try {
          code = Integer.parseInt(word);
        } catch (NumberFormatException e) {
          return null;
        }
      }
    }
    ms_exitCode = code;
    new Thread(() -> fireEvent("PA_SHUTDOWN", 0L), "host stand-in exit").start();
    return "";
  }

  /** The commands of a Tcl script as their words; null for a command that needs substitution. */
  static List<List<String>> tclCommands(String script) {
    List<List<String>> commands = new ArrayList<>();
    List<String> words = new ArrayList<>();
    StringBuilder word = null;
    boolean substituted = false;
    int i = 0;
    while (i <= script.length()) {
      char c = (i < script.length()) ? script.charAt(i) : '\n';
      if (word == null && (c == '\n' || c == ';')) {
        if (!words.isEmpty()) {
          commands.add(substituted ? null : words);
        }
        words = new ArrayList<>();
        substituted = false;
        i++;
      } else if (word == null && Character.isWhitespace(c)) {
        i++;
      } else if (word == null && c == '#' && words.isEmpty()) {
        while (i < script.length() && script.charAt(i) != '\n') {
          i++;
        }
      } else if (word == null && c == '{') {
        int depth = 0;
        int start = i + 1;
        for (; i < script.length(); i++) {
          char b = script.charAt(i);
          if (b == '\\') {
            i++;
          } else if (b == '{') {
            depth++;
          } else if (b == '}' && --depth == 0) {
            break;
          }
        }
        words.add(script.substring(start, Math.min(i, script.length())));
        i++;
      } else if (word == null && c == '"') {
        StringBuilder quoted = new StringBuilder();
        for (i++; i < script.length() && script.charAt(i) != '"'; i++) {
          char q = script.charAt(i);
          if (q == '\\' && i + 1 < script.length()) {
            // The backslash is only dropped, so \n gives the letter n. Tcl's backslash
            // substitution would give a newline, and \t a tab.
            q = script.charAt(++i);
          }
          substituted |= (q == '$' || q == '[');
          quoted.append(q);
        }
        words.add(quoted.toString());
        i++;
      } else if (word == null) {
        word = new StringBuilder();
      } else if (Character.isWhitespace(c) || c == ';') {
        words.add(word.toString());
        word = null;
      } else {
        if (c == '\\' && i + 1 < script.length()) {
          // As in quoted words, the escaped character is kept as it stands, unlike Tcl, which
          // turns \n, \t and the like into control characters.
          c = script.charAt(++i);
        } else {
          substituted |= (c == '$' || c == '[');
        }
        word.append(c);
        i++;
      }
    }
    return commands;
  }

  /**
   * tcltasksi.NEWisLegalFileName: a file name the host's Tcl scripts can carry: not empty, not
   * ending with a period, free of white space and of the characters Tcl would substitute or split
   * on. A refused name gets its reason in the message vector.
   */
  static boolean isLegalFileName(String name, Object msgVector) {
    String reason = null;
    if (name == null || name.isEmpty()) {
      reason = "No file name specified.";
    } else if (name.endsWith(".")) {
      reason = "'" + name + "' cannot end with a period.";
    } else if (!name.matches("[^\\s{}\\[\\]$*?#;\"\\\\]*")) {
      reason = "'" + name + "' contains white space or one of the characters { } [ ] $ * ? # ; \" \\ that might prevent Tcl script execution.";
    }
    if (reason != null) {
      list(msgVector).add(reason);
    }
    return reason == null;
  }

  /** Tcl's rule for a complete command: braces, brackets and quotes closed, no trailing backslash. */
  static boolean isTclCommandComplete(String cmd) {
    int braces = 0;
    int brackets = 0;
    boolean quoted = false;
    for (int i = 0; i < cmd.length(); i++) {
      char c = cmd.charAt(i);
      if (c == '\\') {
        if (i + 1 == cmd.length() || (i + 2 == cmd.length() && cmd.charAt(i + 1) == '\n')) {
          return false;
        }
        i++;
      } else if (c == '{' && !quoted) {
        braces++;
      } else if (c == '}' && !quoted && braces > 0) {
        braces--;
      } else if (c == '"' && braces == 0) {
        quoted = !quoted;
      } else if (c == '[' && braces == 0) {
        brackets++;
      } else if (c == ']' && braces == 0 && brackets > 0) {
        brackets--;
      }
    }
    return braces == 0 && brackets == 0 && !quoted;
  }

  /** The host's source-file type of a file (its handle), by the file's extension. */
  static long srcFileType(String path) {
    return SrcFileTypes.forFile(path);
  }

  // ---- paths ----

  private static File home() {
    return new File(System.getProperty("hoststandin.home", System.getProperty("user.home") + File.separator + ".hoststandin"));
  }

  private static File installRoot() {
    String root = System.getProperty("hoststandin.root");
    return (root != null) ? new File(root) : new File(home(), "install");
  }

  /**
   * The install root, where the install's file at path is placed from the program's resource
   * install/path (each mode's about page from install/doc/about.html); the root itself ("") is no file.
   */
  private static String installRoot(String path) {
    File file = new File(installRoot(), path);
    String resource = path.matches("doc/about_\\w+\\.html") ? "doc/about.html" : path;
    try (InputStream in = HostStandIn.class.getResourceAsStream("/install/" + resource)) {
      if (in != null && !path.isEmpty() && !file.exists()) {
        file.getParentFile().mkdirs();
        Files.copy(in, file.toPath());
      }
    } catch (IOException e) {
      // not placed: the program reports the missing file
    }
    return installRoot().getPath();
  }

  private static File dataDir() {
    return new File(installRoot(), "data");
  }

  private static String mkdirs(File dir) {
    dir.mkdirs();
    return dir.getPath();
  }

  // ---- handles ----

  static long newHandle() {
    return ms_nextHandle.getAndAdd(16);
  }

  static long put(Object hostObject) {
    long handle = newHandle();
    ms_objects.put(handle, hostObject);
    return handle;
  }

  static long global(String name) {
    return ms_globals.computeIfAbsent(name, n -> newHandle());
  }

  /** A new host container (a vector, list or set): it keeps what is put in it. */
  static long newList() {
    return put(Collections.synchronizedList(new ArrayList<Object>()));
  }

  /** The container of the given handle (a new empty one when the handle is none). */
  @SuppressWarnings("unchecked")
  static List<Object> list(Object handle) {
    Object list = (handle instanceof Long) ? ms_objects.get(handle) : null;
    return (list instanceof List) ? (List<Object>) list : new ArrayList<>();
  }

  /** A new host iterator over the given items. */
  static long iterOver(List<?> items) {
    return put(new Iter(items));
  }

  /** A new host task status in the given state (one of TASK_STATES). */
  static long taskStatus(String state) {
    long handle = newHandle();
    ms_taskStates.put(handle, TASK_STATES.indexOf(state) + 1);
    return handle;
  }

  private static Iter iter(Object handle) {
    Object it = ms_objects.get(handle);
    return (it instanceof Iter) ? (Iter) it : new Iter(Collections.emptyList());
  }

  /** A host iterator over a copy of its items; next past the end gives null. */
  private static final class Iter {
    private final List<?> m_items;
    private int           m_pos;

    Iter(List<?> items) {
      m_items = new ArrayList<>(items);
    }

    synchronized boolean hasNext() {
      return m_pos < m_items.size();
    }

    synchronized Object next() {
      return hasNext() ? m_items.get(m_pos++) : null;
    }
  }

  /** A host GUI event (GuiEventBase): its type id, key and data; it is sent after the change. */
  private static final class TclEvent {
    private final int  m_type;
    private final long m_key;
    private final long m_data;

    TclEvent(int type, long key, long data) {
      m_type = type;
      m_key = key;
      m_data = data;
    }
  }

  /** The host's source-file types (pretty name, file extensions), as SrcFileType looks them up. */
  private static final class SrcFileTypes {
    private static final String[][] TYPES = {
      { "VHDL", "vhd", "vhdl" }, { "VHDL 2008", "vhd", "vhdl" }, { "VHDL 2019", "vhd", "vhdl" },
      { "VHDL Package", "vhd", "vhdl" }, { "VHDL Template", "vht" }, { "Verilog", "v" },
      { "Verilog Header", "vh" }, { "SystemVerilog", "sv", "svh" }, { "Verilog Template", "vt" },
      { "EDIF", "edf", "edif", "edn" }, { "NGC", "ngc" }, { "NGO", "ngo" }, { "BMM", "bmm" },
      { "ELF", "elf" }, { "IP", "xci" }, { "XCF", "xcf" }, { "NCF", "ncf" }, { "UCF", "ucf" },
      { "XDC", "xdc" }, { "CORE", "xco" }, { "DSP Design Sources", "slx", "mdl" }, { "Block Designs", "bd" },
      { "Design Checkpoint", "dcp" }, { "RQS Suggestions Files", "rqs" }, { "TCL", "tcl" }, { "IPX", "ipx" },
      { "Memory File", "mem" }, { "Hardware Containers", "hwx" }, { "MCS", "mcs" },
      { "Memory Initialization Files", "mif", "coe" }, { "NCR", "ncr" }, { "XO Files", "xo" },
      { "CSV", "csv" }, { "Text", "txt" }, { "Unknown" },
    };
    private static final List<Long> HANDLES = new ArrayList<>();
    private static final Map<Long, String[]> BY_HANDLE = new ConcurrentHashMap<>();

    static {
      for (String[] type : TYPES) {
        long handle = newHandle();
        HANDLES.add(handle);
        BY_HANDLE.put(handle, type);
      }
    }

    static List<Long> handles() {
      return HANDLES;
    }

    static String name(long handle) {
      String[] type = BY_HANDLE.get(handle);
      return (type != null) ? type[0] : null;
    }

    /** The handle of the first type with the file's extension, else of the "Unknown" type. */
    static long forFile(String path) {
      String ext = path.substring(path.lastIndexOf('.') + 1);
      for (long handle : HANDLES) {
        if (extensions(handle).contains(ext) || name(handle).equals("Unknown")) {
          return handle;
        }
      }
      return 0L;
    }

    static List<String> extensions(long handle) {
      String[] type = BY_HANDLE.get(handle);
      return (type != null) ? List.of(type).subList(1, type.length) : Collections.emptyList();
    }
  }

  // ---- unboxing for the rewritten natives (null gives 0 / false) ----

  public static boolean asZ(Object o) {
    return (o instanceof Boolean) && (Boolean) o;
  }

  public static char asC(Object o) {
    return (o instanceof Character) ? (Character) o : 0;
  }

  public static byte asB(Object o) {
    return (o instanceof Number) ? ((Number) o).byteValue() : 0;
  }

  public static short asS(Object o) {
    return (o instanceof Number) ? ((Number) o).shortValue() : 0;
  }

  public static int asI(Object o) {
    return (o instanceof Number) ? ((Number) o).intValue() : 0;
  }

  public static long asJ(Object o) {
    return (o instanceof Number) ? ((Number) o).longValue() : 0L;
  }

  public static float asF(Object o) {
    return (o instanceof Number) ? ((Number) o).floatValue() : 0f;
  }

  public static double asD(Object o) {
    return (o instanceof Number) ? ((Number) o).doubleValue() : 0d;
  }
}
