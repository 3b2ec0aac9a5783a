/*
 * Keeps a registry of language server process objects keyed by server type and context, creating
 * them on first request and terminating them one at a time or all at once; terminating all shuts
 * the language servers down before their processes. It also records the operating-system processes
 * behind launched Sigasi servers, read out of private library fields by reflection. A background
 * Linux sweep then kills matching Sigasi server processes that are not in that record, such as
 * ones left from an earlier session.
 */
package ui.texteditor.lsp4v;

import com.sigasi.lcm.JavaProcess;
import com.sigasi.lcm.JavaProcessManager;
import com.sigasi.lcm.LspServerJavaProcessManager;
import com.sigasi.sdk.client.LanguageServiceProviderProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.collection.HCollectionUtils;
import ui.utils.time.HTimeUtils;

public class LanguageServerProcessMgr {
  private static LanguageServerProcessMgr INSTANCE;

  private Map<LanguageServerType, Map<Object, LanguageServerProcess>> PROCESSES = new HashMap<>();
  /**
   * Synchronized because processLaunchServer adds to it while the sweep thread in
   * killStaleSigasiServers reads it.
   */
  private static List<Process> ms_sigasiProcessesList = Collections.synchronizedList(new ArrayList<>(1));

  private LanguageServerProcessMgr() {

  }

  static LanguageServerProcess getLanguageServerProcess(LanguageServerType type, String context, String projectPath) {
    final Map<Object, LanguageServerProcess> processes =
      get().PROCESSES.computeIfAbsent(type, k -> new HashMap<>());
    // projectPath and context are used only when no process exists yet for this pair; later calls
    // return the stored process.
    return processes.computeIfAbsent(context, k -> LanguageServerProcessFactory.createLanguageServerProcess(type, projectPath, context));
  }

  public static void terminateLanguageServerProcesses() {
    // Returns at once when LSP support is off, leaving both registries untouched.
    if (!HSystem.isLSPEnabled()) {
      return;
    }
    if (HSystem.isRegressionOrRobotMode()) {
      HSystem.out("Terminating Language Server Processes Start: " + HTimeUtils.getDateTimeAsString(), false, true);
    }

    // Servers are shut down before the processes that host them.
    LanguageServerMgr.terminateLanguageServers();

    get().PROCESSES.values().stream()
      .flatMap(m -> m.entrySet().stream())
      .map(Map.Entry::getValue)
      .forEach(p -> {
        // A failing terminate is swallowed so the remaining processes are still terminated, and
        // the registry is cleared afterwards regardless.
        try {
          p.terminate();
        } catch (Exception e) {
          if(HSystem.smartEditorDeveloper()){
            HSystem.debug(e);
          }
        }
      });
    get().PROCESSES.clear();

    if (HSystem.isRegressionOrRobotMode()) {
      HSystem.out("Terminating Language Server Processes Completed: " + HTimeUtils.getDateTimeAsString(), false, true);
    }
  }

  /**
   * terminate the language server process
   * @param type       the server type
   * @param context    the server context
   */
  public static void terminateLanguageServerProcesses(LanguageServerType type, Object context) {
    final Map<Object, LanguageServerProcess> contextToProcess = get().PROCESSES.get(type);
    if (contextToProcess == null) {
      return;
    }
    // Removed before terminate, so the registry forgets the process even when terminate throws.
    final LanguageServerProcess process = contextToProcess.remove(context);
    if (process == null) {
      return;
    }
    try {
      process.terminate();
    } catch (Exception e) {
      if(HSystem.smartEditorDeveloper()){
        HSystem.debug(e);
      }
    }
  }

  public static long getProcessCount() {
    return get().PROCESSES.values().size();
  }

  public static void processLaunchServer(final LanguageServiceProviderProvider lspp) {
    final Process process = getSigasiProcess(lspp);
    // Nothing is recorded when reflection could not reach the process.
    if (process != null) {
      ms_sigasiProcessesList.add(process);
    }
  }


  public static void killStaleSigasiServers() {
    // Runs only on Linux, on a separate thread, and ignores every exception.
    if (!HSystem.isLinux()) {
      return;
    }
    new Thread(() -> {
      try {
        // Skip if more than one Vivado process is running
        final List<String> vivadoProcesses = HUtils.getAllLinuxProcess("-exec vivado");
        // More than one matching process means another instance may own the Sigasi servers, so
        // none are killed.
        if (HCollectionUtils.isValid(vivadoProcesses) && vivadoProcesses.size() > 1) {
          return;
        }
        // Verify if any sigasi process is up and running
        List<String> sigasiProcesses = HUtils.getAllLinuxProcess("com.sigasi.lsp.server.BootstrappedLspServer");
        if (!HCollectionUtils.isValid(sigasiProcesses)) {
          return;
        }

        // Iterates a clone so entries can be removed from the original; only lines containing one
        // of the two marker substrings remain as kill candidates.
        final List<String> tmpList = HCollectionUtils.clone(sigasiProcesses);
        for (final String sp : tmpList) {
          if (sp.contains("vivado") || sp.contains("titan")) continue;
          sigasiProcesses.remove(sp);
        }
        
        // Checked after the scan so no kills start while the GUI is stopping or shutting down.
        if (HSystem.isStopGui() || HSystem.isShutdown()) {
          return;
        }
        // Now known sigasi processes may be stale from previous vivado session, let's kill them
        final List<Long> validPids = new ArrayList<>(ms_sigasiProcessesList.size() + 1);
        for (final Process p : ms_sigasiProcessesList) {
          validPids.add(p.pid());
        }
        // Kill all other Sigasi Processes except running
        for (final String sp : sigasiProcesses) {
          // The non-digit delimiter makes the first run of digits in the line the PID, e.g. "
          // 4321 java ..." gives 4321; the pid > 0 check skips a zero.
          final long pid = new Scanner( sp ).useDelimiter("\\D+").nextLong();
          if (pid > 0 && !validPids.contains(pid)) {
            HUtils.killLinuxProcess(pid);
          }
        }
      } catch (Exception e) {
        //ignore
      }
    }).start();
  }

  public static Process getSigasiProcess(final LanguageServiceProviderProvider lspp) {
    if (lspp == null)
      return null;

    // Follows three private fields in turn: the provider's manager, that manager's JavaProcess,
    // and the JavaProcess's Process; a field that cannot be looked up stays null.
    Field processManagerField = null;
    try {
      processManagerField = LanguageServiceProviderProvider.class.getDeclaredField("manager");
      processManagerField.setAccessible(true);
    } catch (Exception ignore) { }
    Field javaProcessField = null;
    try {
      javaProcessField = JavaProcessManager.class.getDeclaredField("process");
      javaProcessField.setAccessible(true);
    } catch (Exception ignore) { }
    Field processField = null;
    try {
      processField = JavaProcess.class.getDeclaredField("process");
      processField.setAccessible(true);
    } catch (Exception ignore) { }
    // Any exception along the chain, or a missing manager or JavaProcess, ends in null.
    try {
      LspServerJavaProcessManager processManager =
        null;
      if (processManagerField != null) {
        processManager = (LspServerJavaProcessManager) processManagerField.get(lspp);
      }
      JavaProcess javaProcess = null;
      if (processManager != null) {
        javaProcess = (JavaProcess) javaProcessField.get(processManager);
        // In regression or robot mode the JavaProcess state is printed for diagnostics.
        if (HSystem.isRegressionOrRobotMode())
          HSystem.out(javaProcess.getProcessState());
      }

      Process process = null;
      if (javaProcess == null) {
        return null;
      }
      process = (Process) processField.get(javaProcess);
      return process;
    } catch (Exception e) {
      //ignore
    }
    return null;
  }

  private static LanguageServerProcessMgr get() {
    if (INSTANCE == null) {
      INSTANCE = new LanguageServerProcessMgr();
    }
    return INSTANCE;
  }
}
