/*
 * Turns command-line arguments or a robot argument string into one or more regression result
 * directories and an optional spreadsheet file, then builds an HTestTracker from them. main builds
 * the tracker on the calling thread. Every run overload ends in run(List, File), which builds it
 * on a new thread instead. processArgs cuts the paths out of a longer argument string and then
 * picks the multi-path or single-path route.
 */
package ui.frmwork.regression.testtracker;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.lnf.HLookAndFeel;

/**
 * App class for running the test tracker
 *
 */
public class HTestTrackerApp {

  /**
   * Test tracker main
   * 
   * @param p_args
   *          String[]
   */
  public static void main(String[] p_args) {
    
    // Initialize the look-and-feel
    HLookAndFeel.initLookAndFeel(null);

    // p_args[0] must be exactly "-root"; otherwise the usage text is printed and the process exits
    // with -1.
    if (p_args.length < 2 || !p_args[0].equals("-root")) {
      HSystem.out("Usage: tracker -root <regression results paths> -xls <filename>");
      System.exit(-1);
    }

    ArrayList<File> regressionDirsA = new ArrayList<File>();
    // For example, "/a,/b" gives two File entries, and StringTokenizer skips empty tokens, so
    // "/a,,/b" still gives two.
    if (p_args[1].contains(",")) {
      StringTokenizer st = new StringTokenizer(p_args[1], ",");
      while (st.hasMoreTokens()) {
        regressionDirsA.add(new File(st.nextToken()));
      }
    } else {
      regressionDirsA.add(new File(p_args[1]));
    }

    File xlsFile = null;
    // The -xls pair is optional; without it, xlsFile stays null and the tracker gets no
    // spreadsheet file.
    if (p_args.length > 2 && p_args[2].equals("-xls")) {
      xlsFile = new File(p_args[3]);
    }
    new HTestTracker(regressionDirsA, xlsFile);
  }
  
  /**
   * A string that Strings.isValid rejects becomes a null File, which reaches the tracker as a null
   * directory list.
   */
  public static void run(String regressionDir) {
    if (Strings.isValid(regressionDir)) {
      run(new File(regressionDir));
    } else {
      run((File)null);
    }
  }
  
  public static void processArgs(String robotArgs) {
    if (!robotArgs.contains("-tracker")) {
      HSystem.out("Usage: tracker -root <regression results paths> -xls <filename>");
      System.exit(-1);
    }

    HSystem.out("");
    HSystem.out("******************************************************************");
    HSystem.out("Running: '" + robotArgs + "'");
    HSystem.out("******************************************************************");
    HSystem.out("");
    
    int index = robotArgs.indexOf("-tracker");
    // The 8 is the length of "-tracker", and only the first occurrence counts; "go -tracker
    // /r1,/r2" yields "/r1,/r2".
    String paths = robotArgs.substring(index + 8).trim();
    if (paths.contains(",")) {
      ArrayList<File> regressionDirsA = new ArrayList<File>();
      StringTokenizer st = new StringTokenizer(paths, ",");
      while (st.hasMoreTokens()) {
        regressionDirsA.add(new File(st.nextToken()));
      }
      run(regressionDirsA, null);
    } else {
      run(robotArgs.substring(index + 8).trim());
    }
  }

  public static void run(File regressionDir) {
    if (regressionDir == null) {
      run(null, null);
    } else {
      run(Arrays.asList(regressionDir), null);
    }
  }
  
  /**
   * Returns as soon as the thread starts, without waiting for the tracker; both parameters are
   * final so the anonymous thread can capture them.
   */
  public static void run(final List<File> regressionDirsA, final File xlsFile) {
    Thread thread = new Thread() {
      @Override
      public void run() {
        new HTestTracker(regressionDirsA, xlsFile);
      }
    };

    thread.start();
  }
}
