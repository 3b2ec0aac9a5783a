package ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * File > Exit of the IDE, started in a process of its own as a user starts it (the host stand-in's
 * agent, the start's --add-exports and --add-opens) and with a project open, then OK to the
 * question: the process ends with code 0 and the project file stays.
 */
class ExitTest {

  @TempDir
  Path m_dir;

  @Test
  void fileExitEndsTheProcessWithCode0AndKeepsTheProjectFile() throws Exception {
    // The child runs on the same java as this JVM.
    List<String> cmd = new ArrayList<>(List.of(new File(System.getProperty("java.home"), "bin/java").getPath()));
    for (String arg : ManagementFactory.getRuntimeMXBean().getInputArguments()) {
      if (arg.startsWith("-javaagent:") || arg.startsWith("--add-")) {
        cmd.add(arg);
      }
    }
    cmd.addAll(List.of("-cp", System.getProperty("java.class.path"), ExitTest.class.getName(), m_dir.toString()));
    Process p = new ProcessBuilder(cmd).directory(m_dir.toFile()).inheritIO().start();
    try {
      // A false here fails before exitValue, which would throw for a process still running.
      assertTrue(p.waitFor(150, TimeUnit.SECONDS), "the program ends");
      assertEquals(0, p.exitValue(), "the exit code");
      assertTrue(Files.exists(m_dir.resolve("p1/p1.xpr")), "p1.xpr");
    } finally {
      // This kills a child left running after a failed assertion; it is harmless once the child
      // has ended.
      p.destroyForcibly();
    }
  }

  /** The child process: the IDE with project p1 in the folder, then File > Exit and OK. */
  public static void main(String[] args) throws Exception {
    UiDriver.startIdeWithProject(Path.of(args[0]));
    // invokeLater, not invokeAndWait: the Exit question is modal and would hold this thread until
    // answered, and the click below answers it.
    SwingUtilities.invokeLater(() -> UiDriver.menuItem("File", "Exit").doClick());
    UiDriver.click(UiDriver.dialog("Exit"), "OK");
  }
}
