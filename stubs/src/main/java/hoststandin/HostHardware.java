/*
 * Stand-in for the host's hardware session and its message types, part of the host stand-in
 * (HostStandIn); the native CAD core is not in this tree. Opening the hardware manager opens the
 * host's hardware session (its HW_SESSION_OPEN event); with no project open, the session is shown
 * in a placeholder project that the host makes first ("New Project", without a folder, PROJECT_NEW).
 * Connecting (Auto Connect, Open Target, the Open New Target wizard's server) reaches for the
 * hardware server over TCP (localhost:3121 unless the program names another). The stand-in speaks
 * no hardware server protocol and lists no hardware, so each connection ends in an error message
 * of the project whose hardware manager connects, in that project's message source (HostLogFiles),
 * as the host reports a failed command. A
 * bus-plot csv is checked as the program's own reader takes it (its header line and field count).
 */
package hoststandin;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;

final class HostHardware {

  /** The hardware server that Auto Connect reaches for. */
  static final String DEFAULT_SERVER = "localhost:3121";
  private static final int SERVER_PORT = 3121;
  private static final int CONNECT_TIMEOUT_MS = 5000;

  /** The message types (messagemanageri.get_MSGTYPE_*), each answered as a bit of its own. */
  private static final List<String> MSG_TYPES = List.of("TCL_OUTPUT", "TCL_ERROR", "TCLCMD", "TCLCMD_ECHO", "STATUS",
      "INFO", "ADVISORY", "WARNING", "CRITICAL_WARNING", "ERROR", "REPORT", "ANY");
  private static final int MSG_ALL = (1 << MSG_TYPES.size()) - 1;

  /** The hardware session: opened (LTTTCommands_openHardware), and the probe manager of each project's session. */
  private static volatile boolean ms_sessionOpen;
  private static final Map<Long, Long> ms_probeMgrs = new ConcurrentHashMap<>();

  private HostHardware() {
  }

  /** Answers the natives of the hardware session and the message types; else HostProjects.UNHANDLED. */
  static Object answer(String key, String name, Object[] args) {
    if (name.startsWith("get_MSGTYPE_") && key.startsWith("messagemanageri.")) {
      String type = name.substring("get_MSGTYPE_".length());
      return type.equals("ALL") ? MSG_ALL : type.equals("NONE") ? 0 : 1 << MSG_TYPES.indexOf(type);
    }
    switch (key) {
      case "ltcmdsi.LTTTCommands_openHardware":
        if (HostProjects.current() == null) {
          // without a project the host makes its placeholder project (LabtoolsUtils.isDummyProject) to show the session in
          HostProjects.create("New Project", null, 0L);
        }
        ms_sessionOpen = true;
        HostStandIn.fireEvent("HW_SESSION_OPEN", 0L);
        return null;
      case "lthwdatai.HWSessionManager_isHwSessionOpened":
        return ms_sessionOpen;
      case "lthwdatai.HWSessionManager_getProbeManager":
        return ms_probeMgrs.computeIfAbsent((Long) args[0], p -> HostStandIn.newHandle());
      case "ltcmdsi.LTTTCommands_autoConnectTarget":
        connect(DEFAULT_SERVER);
        return null;
      case "ltcmdsi.LTTTCommands_connectServer":
        connect((String) args[0]);
        return null;
      case "ltcmdsi.LTTTCommands_openTarget":
        connect((String) args[1]);
        return null;
      case "lthwdatai.LTDCsvParser_isValidBusPlotCsvFile":
        return isBusPlotCsv((String) args[0]);
      default:
        return HostProjects.UNHANDLED;
    }
  }

  /** Reaches for the hardware server at [TCP:]host[:port]; the outcome is the host's error message. */
  private static void connect(String url) {
    String server = (url == null || url.isEmpty()) ? DEFAULT_SERVER : url.replaceFirst("(?i)^tcp:", "");
    int colon = server.lastIndexOf(':');
    String host = (colon >= 0) ? server.substring(0, colon) : server;
    int port = (colon >= 0) ? Integer.parseInt(server.substring(colon + 1)) : SERVER_PORT;
    try (Socket socket = new Socket()) {
      socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
      post("ERROR", "Connected to the hardware server at " + host + ":" + port
          + ", but the host stand-in does not speak its protocol: no targets.");
    } catch (IOException e) {
      post("ERROR", "Cannot connect to the hardware server at " + host + ":" + port + ": " + e.getMessage());
    }
  }

  /**
   * A bus-plot csv (write_hw_ila_data): its first line is the header, "Sample in Buffer,...", with
   * more fields than the sample and trigger columns that precede the probes.
   */
  private static boolean isBusPlotCsv(String path) {
    try (BufferedReader in = new BufferedReader(new FileReader(path))) {
      String header = in.readLine();
      return header != null && header.trim().toLowerCase().startsWith("sample") && new StringTokenizer(header, ",").countTokens() > 3;
    } catch (IOException e) {
      return false;
    }
  }

  private static void post(String type, String text) {
    HostLogFiles.post(HostProjects.current(), 1 << MSG_TYPES.indexOf(type), type + ": ", text);
  }
}
