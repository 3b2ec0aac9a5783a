/*
 * Runs each main class in its own JVM, using the test's classpath and any -javaagent options, and
 * reads its merged output line by line. Reading stops when the hoststandin trace prints
 * driveri.checkLicense or 120 seconds pass, and the process is then killed. A test passes only if
 * that line was seen and no earlier line began with "Failed to open" or contained "Exception in
 * thread". An empty mode adds nothing, a -D mode goes before the class as a JVM option, and an
 * RDI_ mode is set to 1 in the child's environment.
 */
package ui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Each mode starts as its command line starts it, on the host stand-in: the main window is made,
 * and the start ends at the licence check, which the stand-in refuses.
 */
class StartTest {

  @ParameterizedTest
  @CsvSource({"ui.PlanAhead, ''", "ui.Frank, ''", "ui.PlanAhead, -DisPdmMode=true", "ui.PlanAhead, RDI_LABTOOLS_STANDALONE_MODE"})
  void startsUpToTheLicenceCheck(String mainClass, String mode) throws Exception {
    // The java binary of the running JVM, so the child uses the same runtime.
    List<String> cmd = new ArrayList<>(List.of(new File(System.getProperty("java.home"), "bin/java").getPath()));
    for (String arg : ManagementFactory.getRuntimeMXBean().getInputArguments()) {
      // An agent given to the test JVM is also loaded in the child.
      if (arg.startsWith("-javaagent:")) {
        cmd.add(arg);
      }
    }
    // A new directory for each run, so runs do not share the hoststandin home.
    File home = Files.createTempDirectory("start").toFile();
    cmd.addAll(List.of("-Dhoststandin.trace=true", "-Dhoststandin.home=" + home, "-cp", System.getProperty("java.class.path")));
    if (mode.startsWith("-D")) {
      cmd.add(mode);
    }
    cmd.add(mainClass);
    ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
    if (mode.startsWith("RDI_")) {
      pb.environment().put(mode, "1");
    }
    Process p = pb.start();
    boolean licenceChecked = false;
    boolean failed = false;
    long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(120);
    try (BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
      String line;
      while (!licenceChecked && System.currentTimeMillis() < end && (line = out.readLine()) != null) {
        licenceChecked = line.equals("hoststandin: driveri.checkLicense");
        failed |= line.startsWith("Failed to open") || line.contains("Exception in thread");
      }
    } finally {
      // Killed whether or not the line came, so no child outlives the test.
      p.destroyForcibly();
    }
    assertTrue(licenceChecked, "the start reaches the licence check");
    assertFalse(failed, "the main window opens without errors");
  }
}
