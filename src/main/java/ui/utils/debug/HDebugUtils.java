package ui.utils.debug;

import de.concept.nlview.NlviewException;

import java.awt.Desktop;
import java.awt.IllegalComponentStateException;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.PrivilegedActionException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.PlanAhead;
import ui.data.common.EnvUtils;
import ui.data.common.ParamMgr;
import ui.frmwork.HSwingWorker;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEventQueueMonitor;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.robot.HRobotUtils;
import ui.project.Project;
import ui.utils.HDebugException;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.system.memory.HMemoryUtils;
import ui.utils.time.HTimeUtils;

public class HDebugUtils {

   /**
    * Interface ExceptionListener
    */
   public interface ExceptionListener {
      /**
       * Perform actions when exception occurs
       *
       * @param iException
       */
      void exceptionCaught(Exception iException);

   }

   /**
    * Defines the maximum number of exceptions permitted to prevent the app from
    * producing bloated and huge debug files. Note that ignored exceptions do
    * not contribute to this number.
    */
   private static final int MAX_EXCEPTIONS_PERMITTED = 130;
   /**
    * Defines the maximum number of characters along with stack trace permitted
    * to be printed in the log file
    */
   private static final int MAX_STACK_SIZE           = 20000;
   /**
    * Store default debug file name.
    */
   private static String ms_debugFileName = getDebugFileName ("debug", true);
   /**
    * Additional debug writer to write information about exceptions and other
    * log output to debug file.
    */
   protected static java.io.PrintWriter ms_debugWriter;
   /**
    * Notify ExceptionListeners.
    */
   private static List <ExceptionListener> ms_exceptionListenersList = new ArrayList <> (5);

   /**
    * Tracks the total number of exceptions generated.
    */
   protected static int ms_exceptionsCounter = 0;

   /**
    * Indicates whether this app has encountered an exception.
    */
   private static boolean ms_hasExceptionEncountered;

   /**
    * Indicates that opening the debug file has already been attempted.
    */
   private static boolean ms_isTryOpenDebug;

   private static final int JSTACK_PSTACK_ROBOT_THREAD_DELAY = 15000;
   private static final int JSTACK_PSTACK_THREAD_DELAY = 200;

   private static HSwingWorker ms_stackSWThread;

   public static void claim (boolean iClaim) {
      claim (iClaim, null);
   }


   /**
    * A failed claim is reported through throwException and does not stop the caller.
    */
   public static void claim (boolean iClaim, String iPrefix) {
      if (!iClaim) {
         String caption = "Assertion Failed";
         if (iPrefix != null) {
            caption += (": " + iPrefix);
         }

         throwException (caption);
      }
   }

   public static void cleanup() {
      if (ms_debugWriter != null) {
         ms_debugWriter.flush();
         ms_debugWriter.close();
      }

      ms_debugWriter = null;

      if (ms_exceptionListenersList != null) {
         ms_exceptionListenersList.clear();
      }

      // Setting the list to null makes any later registration a no-op and stops listener calls for
      // the rest of the run.
      ms_exceptionListenersList = null;

      HCindyUtils.cleanup();
   }

   public static void cleanupDebugAndLogFiles() {
      if (!HSystem.isRegressionMode() && !HSystem.isRobotRunningMode() && !hasExceptionEncountered()) {
         HSTRUtils.cleanup (!ParamMgr.isKeepSTRFile());
      }
      else {
         // The STR file is always kept in this branch so that it can go into the zip, which is
         // created last.
         HSTRUtils.cleanup (false);

         // Last since it zips other files
         if (!HSystem.isRegressionOrRobotMode()) {
            zipAllDebugAndLogFiles (true);
         }
      }
   }

   /**
    * Utility to get a file that can be written to or read from in the working
    * dir of the app. The file name is a combination of the app file name,
    * optionally the process id, and the suffix.
    *
    * @param iSuffix
    * @param iIsIncludePID
    * @return File with name starting with the App name and appended with a suffix.
    */
   public static File constructDebugOrLogFile (String iSuffix, boolean iIsIncludePID) {
      return HFileUtils.getCanonicalFile (getDebugFileName (iSuffix, iIsIncludePID));
   }

   /**
    * Copies the Vitis IDE workspace log file, if one exists, to a pid-specific
    * log file in the working dir.
    *
    * @return the copied file, or null if nothing was copied
    */
   public static File copyVitisIdeWorkspaceLogFileLocation() {
      // The copy goes to "vitis_pid<n>.log". When the pid is unknown the target name is null, and
      // the resulting failure is swallowed and returns null.
      if (HSystem.getPAEnvUtils() != null && Strings.isValid (HSystem.getPAEnvUtils().getVitisIdeWorkspaceLogFileLocation())) {
         File workspaceLogFile = new File (HSystem.getPAEnvUtils().getVitisIdeWorkspaceLogFileLocation());
         if (workspaceLogFile.exists()) {
            try {
               return HFileUtils.copyFile (workspaceLogFile, HFileUtils.getCanonicalFile (getVitisIdeWorkspaceLogFileName()));
            } catch (Exception ignore) {
               return null;
            }
         }
      }

      return null;
   }

   /**
    * Performs the process of writing a common header to the beginning of a
    * StringBuilder object, then returns that StringBuilder object for use by the
    * caller.
    *
    * @param iExceptionOriginString
    * @return
    */
   public static StringBuilder createExceptionHeader (String iExceptionOriginString) {
      // The separator is 75 characters: a leading '#' followed by 74 dashes.
      char[] line = new char[75];
      Arrays.fill (line, '-');
      line[0] = '#';
      String lineStr = new String(line);

      // Project and part names, if a project is open
      String projName = null;
      String partName = null;
      if (!HSystem.isFrankOrPdmMode()) {
         Project project = PlanAhead.sharedInstance().getCurrentProject();
         if (project != null) {
            projName = project.getName();
            if (!HSystem.isLabtoolsStandaloneMode()) {
               partName = project.getPartNamePretty();
            }
         }
      }

      String projNameStr = null;
      String partNameStr = null;

      EnvUtils env = HSystem.ms_envUtils;
      // Each of these lines always contains at least "# ", so the isValid checks below always
      // append them.
      String versionStr = "# Xilinx " + ((env != null && Strings.isValid (env.getFullProductVersionStr())) ? env.getFullProductVersionStr() : "");
      String buildStr = "# " + ((env != null && Strings.isValid (env.getFullBuildStr())) ? env.getFullBuildStr() : "");
      String ipBuildStr = "# " + ((env != null && Strings.isValid (env.getFullIPBuildStr())) ? env.getFullIPBuildStr() : "");
      String sharedDataBuildStr = "# " + ((env != null && Strings.isValid (env.getFullSharedDataBuildStr())) ? env.getFullSharedDataBuildStr() : "");

      String dateStr = "# Current time: " + HTimeUtils.getCurrentTimePretty();
      String pidStr = "# Process ID (PID): " + String.valueOf ((env != null ? env.getPid() : HUtils.getProcessId()));
      String userStr = "# User: " + System.getProperty ("user.name");
      String osStr = "# OS: " + HSystem.getOSNameVerbose();

      String explain1 = "# This " + iExceptionOriginString + " is an indication that an internal application error occurred.";
      String explain2 = "# This information is useful for debugging. Please open a case with Xilinx.";
      String explain3 = "# Technical Support with this file and a testcase attached.";
      if (Strings.isValid (projName)) {
         projNameStr = "# Project: " + projName;
      }
      if (Strings.isValid (partName)) {
         partNameStr = "# Part: " + partName;
      }

      StringBuilder sb = new StringBuilder(300);
      sb.append (lineStr);
      Strings.appendNewLine (sb);
      if (Strings.isValid (versionStr)) {
         sb.append (versionStr);
         Strings.appendNewLine (sb);
      }
      if (Strings.isValid (buildStr)) {
         sb.append (buildStr);
         Strings.appendNewLine (sb);
      }
      if (Strings.isValid (ipBuildStr)) {
         sb.append (ipBuildStr);
         Strings.appendNewLine (sb);
      }
      if (Strings.isValid (sharedDataBuildStr)) {
         sb.append (sharedDataBuildStr);
         Strings.appendNewLine (sb);
      }
      sb.append (dateStr);
      Strings.appendNewLine (sb);
      sb.append (pidStr);
      Strings.appendNewLine (sb);
      sb.append (osStr);
      Strings.appendNewLine (sb);
      sb.append (userStr);
      Strings.appendNewLine (sb);
      if (Strings.isValid (projNameStr)) {
         sb.append (projNameStr);
         Strings.appendNewLine (sb);
      }
      if (Strings.isValid (partNameStr)) {
         sb.append (partNameStr);
         Strings.appendNewLine (sb);
      }
      sb.append("#");
      Strings.appendNewLine (sb);
      sb.append (explain1);
      Strings.appendNewLine (sb);
      sb.append (explain2);
      Strings.appendNewLine (sb);
      sb.append (explain3);
      Strings.appendNewLine (sb);
      sb.append (lineStr);
      Strings.appendNewLine (sb);

      return sb;
   }

   /**
    * Creates a one-line detail string about an exception. Useful when a
    * concise representation is wanted instead of a full stack trace.
    *
    * @param iException
    * @param iCheckIgnoredExceptions
    * @return The exception string. If iCheckIgnoredExceptions is true and the
    *         exception would not be ignored, the path of the debug file is
    *         appended.
    */
   public static String createExceptionOneLiner (Exception iException, boolean iCheckIgnoredExceptions) {
      String msg = iException.toString();
      // The debug-file path is added only for exceptions that would be reported. That check also
      // logs ignored exceptions.
      if (iCheckIgnoredExceptions && !_shouldIgnoreException (iException)) {
         msg += " (See " + HFileUtils.getOSIndependentPath (HSystem.getWorkingDir() + HFileUtils.LINUX_FILE_SEPARATOR_STR + ms_debugFileName) + ")";
      }

      return msg;
   }

   /**
    * Debug message for the exception passed in.
    *
    * @param iException Exception to be dealt with.
    */
   public static synchronized void debug (final Exception iException) {
      _debug (iException, true);
   }

   /**
    * Debug message for the exception passed in. If the flag is set and the
    * app is not debug licensed, the exception is only logged.
    *
    * @param iException Exception to be dealt with
    * @param iShouldSuppressErrorMessage - restrict full handling to debug
    * licensed mode
    */
   public static synchronized void debug (final Exception iException, boolean iShouldSuppressErrorMessage) {
      // Without a debug licence, the exception is only logged, which bypasses listeners, the debug
      // file and the exit code.
      if (iShouldSuppressErrorMessage && !HSystem.isDebugLicensed()) {
         HSystem.logException (iException, true, false);
      }
      else {
         _debug (iException, true);
      }
   }

   /**
    * Write a message to the debug file.
    *
    * @param iMsg Message for user.
    */
   public static synchronized void debug (final String iMsg) {
      debug (iMsg, false);
   }

   /**
    * Write a message to the debug file.
    *
    * @param iMsg Message for user.
    * @param iPrependTime Indicate whether to pre-pend time stamp to message.
    */
   public static synchronized void debug (final String iMsg, final boolean iPrependTime) {
      // Writing to the debug file before this check would fail with a NullPointerException
      // whenever the file cannot be opened.
      if (!_createDebugWriter() || ms_debugWriter == null) { // Error writing to debug file, stop now...
         return;
      }

      if (iPrependTime) {
         String time = HTimeUtils.getCurrentTimePretty();
         ms_debugWriter.println (time);
      }

      // After zipAllDebugAndLogFiles or cleanup has closed the writer, _createDebugWriter does not
      // reopen it. A call at that point returns at the check above.
      ms_debugWriter.println (iMsg);
      ms_debugWriter.flush();
   }

   /**
    * Write a message to the debug file. The message is always followed by a
    * new line.
    *
    * @param iMsg Message to print in debug file.
    * @param iPrependTime Prepend message with the time stamp.
    * @param iAppendNewLine - currently not used
    */
   public static synchronized void debug (final String iMsg, final boolean iPrependTime, final boolean iAppendNewLine) {
      // Same behaviour as debug (String, boolean). iAppendNewLine is never read, so println always
      // ends the message with a line separator.
      debug (iMsg, iPrependTime);
   }

   /**
    * Write a timing message to the debug file.
    *
    * @param iMsg
    * @param iStartTime
    * @param iReportLimit Only print messages greater than this limit in seconds.
    * @param iShouldSuppressErrorMessage - only write in debug licensed mode
    */
   public static void debug (final String iMsg, final long iStartTime, final float iReportLimit, boolean iShouldSuppressErrorMessage) {
      if (iShouldSuppressErrorMessage && !HSystem.isDebugLicensed()) {
         return;
      }

      // The elapsed time is read twice, once here and once when formatted, so the printed value
      // can be slightly larger than the value compared. For example, a start 2.5 s ago with a
      // limit of 2.0 writes "msg: 2.5s".
      if (HTimeUtils.getTimeDiffInSeconds (iStartTime) < iReportLimit) {
         return;
      }

      debug (iMsg + ": " + Float.toString (HTimeUtils.getTimeDiffInSeconds (iStartTime)) + "s", false);
   }

   /**
    * Handle the throwable passed in on the event dispatch thread.
    *
    * @param iExc Throwable to be dealt with.
    */
   public static synchronized void debug (final Throwable iExc) {
      if (iExc == null) {
         return;
      }

      // Run on the EDT
      if (SwingUtilities.isEventDispatchThread()) {
         if (iExc instanceof Exception) {
            _debug ((Exception) iExc, true);
         }
         else {
            Exception exc = new Exception (iExc.toString(), iExc);
            _debug (exc, true);
         }
      }
      else {
         SwingUtilities.invokeLater (() -> {
            if (iExc instanceof Exception) {
               _debug ((Exception) iExc, true);
            }
            else {
               // Exceptions that escape here are swallowed only on the deferred path for
               // non-Exception throwables. On the direct path they reach the caller.
               try {
                  Exception exc = new Exception (iExc.toString(), iExc);
                  _debug (exc, true);
               } catch (Exception e) {
               }
            }
         });
      }
   }

   /**
    * Send error message to stderr and to the debug file.
    *
    * @param iMsg Message to send out.
    */
   public static void err (final String iMsg) {
      System.err.println (iMsg);
      debug (iMsg, false);
   }

   public static void execJstackAndPstack (boolean iLaunchTextEditor) {
      execJstackAndPstack (getJstackFileName(), getPstackFileName(), iLaunchTextEditor);
   }

   public static void execJstackAndPstack (String iJstackFilename, String iPstackFilename, boolean iLaunchTextEditor) {
      if (!Strings.isValid (iJstackFilename) && !Strings.isValid (iPstackFilename)) {
         return;
      }

      // pstack output is disabled
      iPstackFilename = null;

      File jstackFile = HFileUtils.getCanonicalFile (iJstackFilename);
      // With a null name this is expected to yield null, which makes the pstack branch below skip.
      File pstackFile = HFileUtils.getCanonicalFile (iPstackFilename);

      try {
         if (HSystem.isShutdown ()) {
            return;
         }
         int pid = HSystem.getPid();
         if (pid == -1) {
            return;
         }

         if (jstackFile != null) {
            // The JVM's own pid is passed to jstack, which must be on the PATH. Any failure,
            // including a missing tool, is swallowed by the catch at the end.
            Process process = Runtime.getRuntime().exec ("jstack -l " + pid);
            StringBuilder sb = HUtils.getProcessOutput (process);
            // The output is read before waitFor. Waiting first could block if the child fills its
            // output pipe.
            process.waitFor();

            String jstackOutput = sb.toString();
            if (!Strings.isEmpty (jstackOutput)) {
               HFileUtils.writeStringToFile (jstackFile, jstackOutput, iLaunchTextEditor);
            }
         }

         // Launching a new process after the first is done.
         if (HSystem.isShutdown ()) {
            return;
         }
         pid = HSystem.getPid();
         if (pid == -1) {
            return;
         }

         if (pstackFile != null) {
            Process process = Runtime.getRuntime().exec ("pstack " + pid);
            StringBuilder sb = HUtils.getProcessOutput (process);
            process.waitFor();

            String pstackOutput = sb.toString();
            if (!Strings.isEmpty (pstackOutput)) {
               HFileUtils.writeStringToFile (pstackFile, pstackOutput, iLaunchTextEditor);
            }
         }
      } catch (Exception ignore) {
      }
   }

   public static void dumpJstackOutput () {
      try {
         if (HSystem.isShutdown ()) {
            return;
         }

         int pid = HSystem.getPid();
         if (pid == -1) {
            return;
         }

         Process process = Runtime.getRuntime().exec ("jstack -l " + pid);
         StringBuilder sb = HUtils.getProcessOutput (process);
         process.waitFor();

         String jstackOutput = sb.toString();
         if (!Strings.isEmpty (jstackOutput)) {
            HSystem.out (jstackOutput);
         }
      } catch (Exception ignore) {
      }
   }

   public static synchronized void execJstackPstackInWorkerThread () {
      // Not done on Windows
      if (HSystem.isWindows()) {
         return;
      }

      // Stop event queue monitoring
      HEventQueueMonitor.setStopMonitoring (true);

      // Only one dump worker runs at a time. Calls made while one is pending are dropped, not
      // queued.
      if (ms_stackSWThread != null) {
         return;
      }

      ms_stackSWThread = new HSwingWorker("JStack & PStack after IE") {
         @Override
         public Object construct() {
            try {
               // The short delay lets the thread that reported the exception move on before the
               // snapshot is taken.
               Thread.sleep (JSTACK_PSTACK_THREAD_DELAY);
               Thread.yield();

               execJstackAndPstack (getJstackFileName(), getPstackFileName(), false);
            } catch (Exception ignore) {
            }

            // Clearing the field from the worker, outside the class lock, allows the next
            // exception to schedule another dump.
            ms_stackSWThread = null;

            return null;
         }

      };

      ms_stackSWThread.start (Thread.MIN_PRIORITY);
   }

   public static void forceException () {
      String str = null;
      HSystem.out ("" + str.length());
   }

   public static List <File> getAllDebugAndLogAndProjectFiles () {
      int pid = HSystem.getPid();
      if (pid == -1) {
         return new ArrayList <> ();
      }

      // Files in the current directory whose names contain "pid<n>", with no digit after it, are
      // collected, so a different pid that merely starts with the same digits (1234 for 123) is not.
      List <File> filesList = HFileUtils.getAllFilesMatchingPattern (new File(".").getAbsolutePath(),
                                                                     "pid" + Integer.toString (pid) + "(?!\\d)");
      if (!HCollectionUtils.isValid (filesList)) {
         filesList = new ArrayList <> ();
      }

      String logFilePath = HSystem.getLogFilePath();
      String journalFilePath = HSystem.getJournalFilePath();

      File logFile = Strings.isValid (logFilePath) ? new File(logFilePath) : null;
      File journalFile = Strings.isValid (journalFilePath) ? new File(journalFilePath) : null;

      if (HFileUtils.existsAndReadable (logFile)) {
         filesList.add (logFile);
      }

      if (HFileUtils.existsAndReadable (journalFile)) {
         filesList.add (journalFile);
      }

      // If nothing carries the pid and there is neither a log nor a journal, the result is empty,
      // and the jstack, preferences, project and tcl files are not gathered.
      if (!HCollectionUtils.isValid (filesList)) {
         return new ArrayList <> ();
      }

      // Get jstack output
      File jstackFile = HFileUtils.getCanonicalFile (HDebugUtils.getJstackFileName());
      if (HFileUtils.existsAndReadable (jstackFile)) {
         filesList.add (jstackFile);
      }

      // Get pstack output
      File pstackFile = HFileUtils.getCanonicalFile (HDebugUtils.getPstackFileName());
      if (HFileUtils.existsAndReadable (pstackFile)) {
         filesList.add (pstackFile);
      }

      // Getting the userPreferences file
      File userPrefFile = new File (HSystem.getUserPreferencesFilePath());
      if (HFileUtils.existsAndReadable (userPrefFile)) {
         filesList.add (userPrefFile);
      }

      // Get the project file to know the context of the error if available.
      // Don't do that if the project file is above\beyond a certain size: ex. 20000 bytes.
      try {
         Project project = PlanAhead.sharedInstance().getCurrentProject();
         if (project != null) {
            String projectFilePath = project.getFilePath();
            if (Strings.isValid (projectFilePath)) {
               double size = HFileUtils.getFileSize (projectFilePath);
               // The size limit reuses MAX_STACK_SIZE, so only project files between 1 and 19999
               // bytes are included.
               if (size > 0 && size < MAX_STACK_SIZE) { // > 0K && < 20K.
                  filesList.add (new File (projectFilePath));
               }
            }
         }
      } catch (Exception ignore) {
      }

      // Adding all tcl files except those > 30000 bytes
      List <File> tclFilesList = new ArrayList <> ();
      // Tcl files are looked up only in the current directory. Files over 30000 bytes are left out
      // so that the zip does not grow too large.
      HFileUtils.findFilesWithExtension (new File ("."), tclFilesList, "tcl", false);
      for (File tclFile : tclFilesList) {
         if (HFileUtils.existsAndReadable (tclFile) && tclFile.isFile()) {
            if (!HFileUtils.isFileSizeGreaterThan (tclFile, 30000)) {
               filesList.add (tclFile);
            }
         }
      }

      return filesList;
   }

   public static Date getDateFromCurrentTimeStr (String iCurrentTimeStr) {
      if (Strings.isValid (iCurrentTimeStr) && iCurrentTimeStr.contains ("Current time: ")) {
         int index = iCurrentTimeStr.indexOf ("Current time: ");
         // The offset 14 is the length of "Current time: ", so parsing starts right after the
         // label. A value of "today" or one that is empty after the label yields the current time,
         // and a parse failure yields null.
         String dateStr = iCurrentTimeStr.substring (index + 14).trim();
         if (Strings.isValid (dateStr) && !dateStr.equals ("today")) {
            // Example date: 3/8/11 09:49:18 AM Westwern Standard Time (WinTZI 2011_3_5 64)
            // 3/9/11 11:46:59 AM Pacific Standard Time PST (WinTZI 2011_3_5 64)
            DateFormat df = new SimpleDateFormat ("MM/dd/yy hh:mm:ss a zz");
            Date date = null;
            try {
               date = df.parse (dateStr);
               return date;
            } catch (Exception ignore) {
               return null;
            }
         }
         else {
            return new Date(); // Default - Now.
         }
      }

      return null;
   }

   public static String getDebugFileName(String suffix, boolean isIncludePID) {
      String prefix = HSystem.getAppFileName();

      // Without the pid, or before the env utils exist, the name is "<app>.<suffix>", or just
      // "<app>" when the suffix is null. With pid 4242 and suffix "debug", the name is
      // "<app>_pid4242.debug".
      if (!isIncludePID || !HSystem.hasEnvUtils()) {
         // Without pid: <app>.<suffix>, or <app> if there is no suffix
         return suffix != null ? (prefix + "." + suffix) : prefix;
      }

      int pid = HSystem.getPid();
      if (pid == -1) {
         return suffix != null ? (prefix + "." + suffix) : prefix;
      }

      prefix += ("_pid" + pid);
      return (suffix != null ? (prefix  + "." + suffix) : prefix);
   }

    public static String getDebugLogFileRegex() {
        // The unescaped dot before the extension matches any character, and only the end of the
        // name is anchored. With matches(), the whole name must still fit the pattern.
        return String.format("%s_pid\\d+.(debug|jou|png|zip|jstack|pstack|str|log)$", getDebugFileName(null, false));
    }

   /**
    * Pretty formatting a message from Exception into HTML for wrapping
    * and displaying on GUI element like JLabel.
    *
    * @param exception
    * @return HTML representation of Exception
    */
   public static String getHTMLStackTrace(Exception exception) {
        StringBuilder sb = new StringBuilder();

        sb.append(exception).append("<br>");
        String at = "&nbsp;&nbsp;&nbsp;&nbsp;at ";
        StackTraceElement[] trace = exception.getStackTrace();
        if (trace != null && trace.length > 0) {
            for (StackTraceElement traceElem : trace) {
                sb.append(at);
                sb.append(traceElem);
                sb.append("<br>");
            }
        }

        Throwable cause = exception.getCause();
        while (cause != null) {
            // Frames shared with the enclosing trace are counted from the bottom and printed as
            // "... n more", the same way Throwable.printStackTrace does it.
            StackTraceElement[] causedTrace = trace;
            trace = cause.getStackTrace();
            int m = trace.length - 1, n = causedTrace.length - 1;
            while (m >= 0 && n >= 0 && trace[m].equals(causedTrace[n])) {
                m--;
                n--;
            }
            int framesInCommon = trace.length - 1 - m;

            sb.append("Caused by: ");
            sb.append(cause).append("<br>");
            for (int i = 0; i <= m; i++) {
                sb.append(at).append(trace[i]).append("<br>");
            }
            // Four line breaks are emitted before the "... n more" line.
            if (framesInCommon != 0) {
                sb.append("<br>").append("<br>").append("<br>")
                    .append("<br>");
                sb.append("...").append(framesInCommon).append(" more").append("<br>");
            }
            cause = cause.getCause();
        }

        return sb.toString();
    }

   public static String getJstackFileName() {
      String prefix = HSystem.getAppFileName();
      int pid = HSystem.getPid();
      if (pid != -1) {
         return prefix + "_pid" + pid + ".jstack";
      }

      return null;
   }

   public static String getPrettyStackTrace(Throwable t) {
      String endline = System.lineSeparator();
      StringBuilder sb = new StringBuilder();
      sb.append(t.getClass().getName());
      sb.append(": ");
      sb.append(t.getLocalizedMessage());
      sb.append(endline);
      StackTraceElement[] ste = t.getStackTrace();
      for (StackTraceElement traceElem: ste) {
          sb.append("   "); // 3 spaces indent
          sb.append("at");
          sb.append(" ");
          sb.append(traceElem);
          sb.append(endline);
      }
      Throwable cause = t.getCause();
      // Causes are printed recursively with no guard against cycles. "caused by" is followed
      // directly by the cause's class name, with no separator.
      if (null != cause) {
          String causeTrace = HDebugUtils.getPrettyStackTrace(cause);
          sb.append("caused by");
          sb.append(causeTrace);
      }
      return sb.toString();
  }

   public static String getPstackFileName() {
      String prefix = HSystem.getAppFileName();
      int pid = HSystem.getPid();
      if (pid != -1) {
         return prefix + "_pid" + pid + ".pstack";
      }

      return null;
   }

   public static String getStackOfAllThreadsAsString() {
      StringBuilder builder = new StringBuilder();
      Map <Thread, StackTraceElement[]> traces = Thread.getAllStackTraces();
      for (Map.Entry <Thread, StackTraceElement[]> entry : traces.entrySet()) {
         try {
            builder.append ("\nThread: " + entry.getKey().getName() + "\n");
            for (StackTraceElement traceElement : entry.getValue()) {
               String traceString = traceElement.toString();
               // The "app//" class-loader prefix is stripped, leaving the plain frame. A thread
               // whose stack cannot be read is skipped.
               if (traceString.startsWith ("app//")) {
                  traceString = traceString.substring (5);
               }

               builder.append ("\tat " + traceString + "\n");
            }
         } catch (Exception ignore) {
         }
      }

      return builder.toString();
   }

   public static List <String> getStackOfAllThreadsAsList() {
      Map <Thread, StackTraceElement[]> traces = Thread.getAllStackTraces();
      List <String> threadsAsList = new ArrayList <> ();
      for (Map.Entry <Thread, StackTraceElement[]> entry : traces.entrySet()) {
         try {
            StringBuilder builder = new StringBuilder();
            builder.append("\nThread: " + entry.getKey().getName() + "\n");
            for (StackTraceElement traceElement : entry.getValue()) {
               String traceString = traceElement.toString();
               if (traceString.startsWith("app//")) {
                  traceString = traceString.substring(5);
               }

               builder.append("\tat " + traceString + "\n");
            }

            threadsAsList.add(builder.toString());
         } catch (Exception ignore) {
         }
      }

      return threadsAsList;
   }

   /**
    * Get stack trace of the exception object.
    *
    * @param iException
    * @return the stack trace as a string
    */
   public static String getStackTraceAsString (Exception iException) {
      StringWriter sw = new StringWriter (4096);
      PrintWriter pw = new PrintWriter (sw, true);
      iException.printStackTrace (pw);
      pw.flush();
      sw.flush();

      return sw.toString();
   }

   public static String getStackTraceAsString (Throwable iThrowable) {
      StringWriter sw = new StringWriter (4096);
      PrintWriter pw = new PrintWriter (sw, true);
      iThrowable.printStackTrace (pw);
      pw.flush();
      sw.flush();

      return sw.toString();
   }

   public static String getTimezoneFromCurrentTimeStr (String iCurrentTimeStr) {
      if (Strings.isValid (iCurrentTimeStr) && iCurrentTimeStr.contains ("Current time: ")) {
         int index = iCurrentTimeStr.indexOf ("Current time: ");
         String dateStr = iCurrentTimeStr.substring (index + 14).trim();
         if (Strings.isValid (dateStr) && !dateStr.equals ("today")) {
            // Example date: 3/8/11 09:49:18 AM Westwern Standard Time (WinTZI 2011_3_5 64)
            // 3/9/11 11:46:59 AM Pacific Standard Time PST (WinTZI 2011_3_5 64)
            index = dateStr.lastIndexOf (' ');
            String substr = dateStr.substring (index + 1);
            if (!Strings.isNumeric (substr)) {
               return substr;
            }
            else {
               ArrayList <String> tokens = Strings.tokenizeString (dateStr, " ");
               return tokens.get (tokens.size() - 2);
            }

         }
         else {
            return "PST"; // If there is no time zone (i.e. 3/11/11 8:04 PM) assume PST...
         }
      }

      return null;
   }

   public static String getVitisIdeWorkspaceLogFileName() {
      String prefix = "vitis";
      int pid = HSystem.getPid();
      if (pid != -1) {
         return prefix + "_pid" + pid + ".log";
      }

      return null;
   }

   public static boolean hasExceptionEncountered() {
      return ms_hasExceptionEncountered;
   }

   public static synchronized void initStackThread() {
      if (HSystem.isWindows()) {
         return;
      }

      // This overwrites any one-shot worker stored in ms_stackSWThread. When either worker
      // finishes it sets the field to null, which lets execJstackPstackInWorkerThread start
      // another worker alongside this loop.
      ms_stackSWThread = new HSwingWorker ("GUI Regressions JStack & PStack Thread") {
         @Override
         public Object construct() {
            try {
               // The body runs at least once, every 15 seconds, until shutdown. The pstack name is
               // passed only when the parameter asks for it, but execJstackAndPstack drops it
               // anyway.
               do {
                  Thread.sleep (HDebugUtils.JSTACK_PSTACK_ROBOT_THREAD_DELAY);
                  Thread.yield();

                  String pstackFile = null;
                  if (ParamMgr.isRunPstack()) {
                     pstackFile = HDebugUtils.getPstackFileName();
                  }
                  HDebugUtils.execJstackAndPstack (HDebugUtils.getJstackFileName(), pstackFile, false);
               }
               while (!HSystem.isShutdown());
            } catch (Exception ignore) {
            }

            ms_stackSWThread = null;

            return null;
         }

      };

      ms_stackSWThread.start (Thread.MIN_PRIORITY);
   }

   public static boolean isSluggishGuiIE (Exception iException) {
      // This relies on the message being non-null. An HDebugException with a null message throws a
      // NullPointerException here.
      return (iException instanceof HDebugException && iException.getMessage().contains ("GUI thread is sluggish"));
   }

   /**
    *
    * @param iMailto Email address of the recipient of message
    * @param iSubject Optional title of the message
    * @param iBody Text body of the message to be sent
    */
   public static void mailto (final String iMailto, final String iSubject, final String iBody) {
      Thread thread = new Thread ("Mailto Thread") {
         @Override
         public void run() {
            _mailto (iMailto, iSubject, iBody);
         }
      };

      thread.setPriority (Thread.MIN_PRIORITY);
      thread.start ();
   }

   /**
    * Print complete stack trace via HSystem.out.
    *
    * @param iThrowable
    */
   public static void printCompleteStackTrace (Throwable iThrowable) {
      for (StackTraceElement e : iThrowable.getStackTrace()) {
         HSystem.out (e);
      }
   }

   /**
    * Register ExceptionListener
    *
    * @param iExceptionListener - ExceptionListener to register
    */
   public static synchronized void registerExceptionListener (ExceptionListener iExceptionListener) {
      if (ms_exceptionListenersList != null) {
         ms_exceptionListenersList.add (iExceptionListener);
      }
   }

   /**
    * Remove stale debug and log files matching getDebugLogFileRegex() from the
    * working dir. Executed in a worker thread.
    */
   public static void removeStaleDebugLogFiles () {
      // Cleanup is skipped only when misc settings are enabled and the user has turned the
      // preference off.
      if (ParamMgr.isEnableMiscSettings() && !UserPreferences.shouldRemoveStaleDebugFiles()) {
         return;
      }

      Thread thread = new Thread ("Remove Stale Debug Log Files Thread") {
         @Override
         public void run() {
            String cwd = HSystem.getWorkingDir();
            // PDM mode keeps debug and log files for 3 days, and every other mode keeps them for
            // 7. The deletion runs on a background thread, so this returns right away.
            int days = HSystem.isPdmMode() ? 3 : 7;
            HDebugUtils._removeDebugLogFilesOlderThanNDays (days, cwd);
         }
      };

      thread.setPriority (Thread.MIN_PRIORITY);
      thread.start();
   }

   public static void resetExceptionEncounteredFlag () {
      ms_hasExceptionEncountered = false;
   }

   /**
    * Sets flag used to indicate whether this app has encountered an exception
    * or not.
    *
    * @param iFlag
    */
   public static void setHasExceptionEncountered (boolean iFlag) {
      ms_hasExceptionEncountered = iFlag;
   }

   /**
    * Lines are split on "\n" and rejoined with "\r\n". On Windows each line therefore ends in
    * "\r\r\n".
    */
   public static String shortenedStackTrace(final Exception exception, final int maxLines) {
      final StringWriter writer = new StringWriter();
      exception.printStackTrace(new PrintWriter(writer));
      final String[] lines = writer.toString().split("\n");
      final StringBuilder sb = new StringBuilder();
      for (int i = 0; i < Math.min(lines.length, maxLines); i++) {
         sb.append(lines[i]).append("\r\n");
      }
      return sb.toString();
   }

   public static String[] splitStackTrace (Throwable t, String lineSeparator) {
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter (sw);
      t.printStackTrace (pw);
      String stacktrace = sw.toString();
      return stacktrace.split (lineSeparator);
   }

   public static void throwIllegalArgumentException (boolean iDebugLicensedOnly) {
      throwIllegalArgumentException (new IllegalArgumentException(), iDebugLicensedOnly);
   }

   /**
    * Throws the exception, or only logs it if restricted to debug licensed
    * mode and the app is not debug licensed.
    *
    * @param iIllegalArgumentException
    * @param iIsDebugLicensedMode
    */
   public static void throwIllegalArgumentException (IllegalArgumentException iIllegalArgumentException, boolean iIsDebugLicensedMode) {
      if (iIllegalArgumentException == null) {
         return;
      }

      if (iIsDebugLicensedMode && !HSystem.isDebugLicensed()) {
         HSystem.log (iIllegalArgumentException);
      }
      else {
         // Without the debug-licence restriction, the caller always receives the exception. With
         // it and no licence, the exception is only logged.
         throw iIllegalArgumentException;
      }
   }

   public static void throwIllegalArgumentException (String iDebugMsg, boolean iIsDebugLicensedMode) {
      // A null or empty message throws nothing at all.
      if (!Strings.isValid (iDebugMsg)) {
         return;
      }

      throwIllegalArgumentException (new IllegalArgumentException (iDebugMsg), iIsDebugLicensedMode);
   }

	/**
	 * Thrown HDebugException to account for some condition that the developer deemed "not supposed to happen."
	 */
	public static void throwException(final String iDebugMsg) {
		// Despite the name, this reports the exception instead of throwing it, and the caller
		// continues.
		final Exception e = new HDebugException(iDebugMsg);
		debug(e);
	}

	/**
	 * Reports an HDebugException with control over the backup of the debug
	 * files.
	 *
	 * @param iMsg
	 *            - message for HDebug record
	 * @param iBackupDebugFiles
	 *            - if true, back up the debug and log files
	 */
	public static void throwException(final String iMsg, final boolean iBackupDebugFiles) {
		final Exception e = new HDebugException(iMsg);
		// Unlike the single-argument form, this calls _debug directly on the caller's thread
		// without moving to the EDT.
		_debug(e, iBackupDebugFiles);
	}

	/**
	 * Convenience function
	 *
	 * @param iThrowable
	 */
	public static String toString(final Throwable iThrowable) {
		return getStackTraceAsString(iThrowable);
	}

    /**
     * This writes the same layout as createExceptionHeader but with different vendor wording, and
     * it flushes the writer.
     */
    public static void writeExceptionHeader(PrintWriter iPW, String iExceptionOriginString) {
        char[] line = new char[75];
        Arrays.fill(line, '-');
        line[0] = '#';
        String lineStr = new String(line);

        // Project and part names, if a project is open
        String projName = null;
        String partName = null;
        if (!HSystem.isFrankOrPdmMode()) {
            Project project = PlanAhead.sharedInstance().getCurrentProject();
            if (project != null) {
                projName = project.getName();
                if (!HSystem.isLabtoolsStandaloneMode()) {
                    partName = project.getPartNamePretty();
                }
            }
        }

        String projNameStr = null;
        String partNameStr = null;

        EnvUtils env = HSystem.ms_envUtils;
        String versionStr = "# AMD " + ((env != null && Strings.isValid(env.getFullProductVersionStr())) ? env.getFullProductVersionStr() : "");
        String buildStr = "# " + ((env != null && Strings.isValid(env.getFullBuildStr())) ? env.getFullBuildStr() : "");
        String ipBuildStr = "# " + ((env != null && Strings.isValid(env.getFullIPBuildStr())) ? env.getFullIPBuildStr() : "");
        String sharedDataBuildStr = "# " + ((env != null && Strings.isValid(env.getFullSharedDataBuildStr())) ? env.getFullSharedDataBuildStr() : "");

        String dateStr = "# Current time: " + HTimeUtils.getCurrentTimePretty();
        String pidStr = "# Process ID (PID): " + String.valueOf((env != null ? env.getPid() : HUtils.getProcessId()));
        String userStr = "# User: " + System.getProperty("user.name");
        String osStr = "# OS: " + HSystem.getOSNameVerbose();

        String explain1 = "# This " + iExceptionOriginString + " is an indication that an internal application error occurred.";
        String explain2 = "# This information is useful for debugging. Please open a case with AMD.";
        String explain3 = "# Technical Support with this file and a testcase attached.";
        if (Strings.isValid(projName)) {
            projNameStr = "# Project: " + projName;
        }
        if (Strings.isValid(partName)) {
            partNameStr = "# Part: " + partName;
        }

        iPW.println(lineStr);
        if (Strings.isValid(versionStr)) {
            iPW.println(versionStr);
        }
        if (Strings.isValid(buildStr)) {
            iPW.println(buildStr);
        }
        if (Strings.isValid(ipBuildStr)) {
            iPW.println(ipBuildStr);
        }
        if (Strings.isValid(sharedDataBuildStr)) {
            iPW.println(sharedDataBuildStr);
        }
        iPW.println(dateStr);
        iPW.println(pidStr);
        iPW.println(userStr);
        iPW.println(osStr);
        if (Strings.isValid(projNameStr)) {
            iPW.println(projNameStr);
        }
        if (Strings.isValid(partNameStr)) {
            iPW.println(partNameStr);
        }
        iPW.println("#");
        iPW.println(explain1);
        iPW.println(explain2);
        iPW.println(explain3);
        iPW.println(lineStr);

        iPW.flush();
    }

   /**
    * Zips all debug, log and project files of this process.
    */
   public static synchronized void zipAllDebugAndLogFiles (boolean iDeleteDebugFiles) {
      int pid = HSystem.getPid();
      if (pid == -1) {
         return;
      }

      // At most one zip per process is made. If the zip already exists, this returns before the
      // debug writer is closed.
      File zipFile = constructDebugOrLogFile ("zip", true);
      if (HFileUtils.exists (zipFile)) {
         return;
      }

      // The writer is closed before zipping so that the debug file is complete inside the archive.
      // It stays closed afterwards because _createDebugWriter does not reopen it.
      if (ms_debugWriter != null) {
         ms_debugWriter.flush();
         ms_debugWriter.close();
         ms_debugWriter = null;
      }

      // Find all debug, log and tcl files and HSystem.getUserPreferencesFilePath()
      List <File> filesList = getAllDebugAndLogAndProjectFiles();
      if (!HCollectionUtils.isValid (filesList)) {
         return;
      }

      try {
         HFileUtils.createZipFile (zipFile.getAbsolutePath(), filesList, false);
      } catch (Exception e) {
         // If zipping fails, nothing is deleted, so the loose files are kept.
         return;
      }

      if (!iDeleteDebugFiles) {
         return;
      }

      File userPrefFile = new File (HSystem.getUserPreferencesFilePath());
      String logFilePath = HSystem.getLogFilePath();
      String journalFilePath = HSystem.getJournalFilePath();

      File logFile = Strings.isValid (logFilePath) ? new File(logFilePath) : null;
      File journalFile = Strings.isValid (journalFilePath) ? new File(journalFilePath) : null;

      // If the zip has been successfully created, we can delete this session's own debug files
      Pattern pidTag = Pattern.compile ("_pid" + pid + "(?!\\d)");
      for (File file : filesList) {
         // Only the files named after this process are deleted. The preferences, log and journal,
         // the project file and the Tcl scripts are kept even though they went into the zip.
         if (pidTag.matcher (file.getName()).find() && !file.equals (userPrefFile) && !file.equals (logFile) && !file.equals (journalFile)) {
            // Preserve global preferences and log
            file.delete();
         }
      }
   }

   /**
    * Helper to create the debug file and associated writer object.
    *
    * @return true if everything ok, false if error on create.
    */
   private static synchronized boolean _createDebugWriter() {
      // The debug file is opened at most once per process. After the first attempt, whether it
      // failed or the writer was later closed, this returns true without reopening. Callers must
      // therefore still check ms_debugWriter for null.
      if (ms_debugWriter == null && !ms_isTryOpenDebug) {
         ms_isTryOpenDebug = true;
         File debugFile = HFileUtils.getCanonicalFile (ms_debugFileName);
         try {
            ms_debugWriter = new PrintWriter (debugFile);
         } catch (Exception e) {
            if (HSystem.isGuiDeveloperMode() || HSystem.isRegressionOrRobotMode()) {
               e.printStackTrace();
            }

            HUtils.cantWriteToFileError (debugFile, true);
            // This is the only path that returns false, and only on the first failed attempt. Any
            // later call returns true while the writer stays null.
            return false;
         }
         // The header is written exactly once, when the file is first opened, and it is flushed by
         // writeExceptionHeader.
         writeExceptionHeader (ms_debugWriter, "file");
      }

      return true;
   }

   /**
    * Add the header, date etc to the debug file and save.
    *
    * @param iException The exception that has occurred.
    * @param iBackupDebugFiles
    */
   private static synchronized void _debug (Exception iException, boolean iBackupDebugFiles) {
      if (iException == null) {
         return;
      }

      // The ignore decision is made once, before the exception is unwrapped or rewrapped. A
      // PrivilegedActionException or CommandFailedException is therefore judged on its outer form.
      // As a side effect, every ignored exception gets logged before anything else happens.
      final boolean shouldIgnore = _shouldIgnoreException (iException);
      boolean isCindyBackupDebugFiles = iBackupDebugFiles;

      // Here the check looks only at the direct cause. An OutOfMemoryError that sits deeper in the
      // cause chain does not trigger the all-threads dump.
      if (!shouldIgnore && iException.getCause() instanceof OutOfMemoryError) {
         HSystem.log (getStackOfAllThreadsAsString());
      }

      // Dump jstack/pstack output in a worker thread
      if (!shouldIgnore && !isSluggishGuiIE (iException) && !iException.toString().contains ("CommandFailedException") &&
          !(iException instanceof NlviewException) &&
          (HSystem.isDebugLicensed() || HCindyUtils.hasGuiResultsDatabaseDirectory())) {
         execJstackPstackInWorkerThread();
      }

      // The exit code is set to -1 early, even when the method returns below because of low
      // memory, the exception cap or a missing debug writer. The same assignment at the end of the
      // method repeats it.
      if (!shouldIgnore && !isSluggishGuiIE (iException) && HSystem.isRegressionOrRobotMode() && !HRobotUtils.isIgnoreException (iException)) {
         HSystem.setExitCompletionCode (-1);
      }

      /**
       * If the out of memory state is detected, report it and stop.
       */
      if (HMemoryUtils.isOutOfMemory() && !HSystem.isRegressionNonRobotMode()) {
         HSystem.logException (iException, true, true);
         HSystem.out (" **** " + HSystem.getAppName () + " encountered out-of-memory ****", true);
         setHasExceptionEncountered (true);
         return;
      }

      /**
       * Log ignored CMEs.
       */
      if (shouldIgnore && iException instanceof ConcurrentModificationException) {
         HSystem.logException (iException, true, false);
      }

      /**
       * Check the memory state.
       */
      if (HMemoryUtils.checkMemory (true)) {
         HSystem.logException (iException, true, true);
         HSystem.out (" **** " + HSystem.getAppName () + " encountered out-of-memory ****", true);
         setHasExceptionEncountered (true);
         return;
      }

      // Unwrap to the innermost cause
      if (iException instanceof PrivilegedActionException) {
         Throwable cause = iException.getCause();
         while (cause != null && cause.getCause() != null) {
            cause = cause.getCause();
         }

         if (cause instanceof Exception) {
            iException = (Exception) cause;
         }
      }

      /**
       * Repackage CommandFailedExceptions with these messages into an
       * HDebugException carrying the stack trace.
       */
      if (iException instanceof CommandFailedException) {
         String val = iException.toString();
         // Only CommandFailedExceptions whose text matches one of these fragments are rewrapped as
         // an HDebugException; the new message carries the original text followed by its full
         // stack trace. An empty toString() also matches. Any other CommandFailedException keeps
         // its type and is still kept out of the debug file below unless GUI developer mode is on.
         if (val.isEmpty() || val.contains ("no RTTI data") || val.contains ("malloc") || val.contains ("lexical") || val.equals ("Invalid argument") || val.contains ("stoi") ||
             val.contains ("range_check") || val.contains ("basic_ios") || val.contains ("mutex") || val.contains ("not ready") || val.contains ("invalid map<") || val.contains ("null") ||
             val.contains ("Resource temporarily unavailable") || val.contains ("Unknown exception occurred") || val.contains ("invalid string position") || val.contains ("unknown escape sequence") ||
             val.contains ("filesystem") || val.contains ("optGroup") || val.contains ("basic_string")) {
            iException = new HDebugException (iException.toString() + " " + getStackTraceAsString (iException));
         }
      }

      // Ignored exceptions stop here. They do not count toward MAX_EXCEPTIONS_PERMITTED and are
      // not passed to listeners.
      if (shouldIgnore) {
         return;
      }

      // Robot-ignored exceptions and sluggish-GUI reports skip the flag, yet they still count
      // toward the cap and are still written out.
      if (HRobotUtils.isIgnoreException (iException) || isSluggishGuiIE (iException)) {
         ;
      }
      else {
         setHasExceptionEncountered (true);
      }

      /**
       * Stop once the maximum number of exceptions has been exceeded.
       */
      if (++ms_exceptionsCounter > MAX_EXCEPTIONS_PERMITTED) {
         return;
      }

      // Turning off the backup only changes the last argument of logException below. It has no
      // effect on what goes into the debug file.
      if (HSystem.isRobotRunningMode() && iException instanceof IllegalStateException) {
         isCindyBackupDebugFiles = false;
      }

      if (iException instanceof HDebugException) {
         final HDebugException e = (HDebugException) iException;
         String msg = e.getMessage();
         if (Strings.isValid (msg) && msg.contains ("Another long task is already running")) {
            isCindyBackupDebugFiles = false;
         }
      }

      HSystem.logException (iException, true, isCindyBackupDebugFiles);

      // CommandFailedExceptions skip the debug file and the stderr trace unless GUI developer mode
      // is on. NlviewExceptions skip only the debug file.
      if (!(iException instanceof CommandFailedException) || HSystem.isGuiDeveloperMode()) {
         if (!(iException instanceof NlviewException) && _createDebugWriter()) {
            // After a successful _createDebugWriter the writer can still be null, because cleanup
            // or zipAllDebugAndLogFiles may have closed it after the single open attempt.
            // Returning here also skips the listeners.
            if (ms_debugWriter == null) {
               return;
            }

            String str = HTimeUtils.getCurrentTimePretty();
            if (Strings.isValid (str)) {
               ms_debugWriter.println (str);
               ms_debugWriter.flush();
            }

            // In regression or robot mode the stack trace is truncated
            if (HSystem.isRegressionOrRobotMode()) {
               String stackTracesAsString = getStackTraceAsString (iException);
               // Only the regression and robot output is cut to MAX_STACK_SIZE characters. For
               // example, a trace of 25000 characters keeps its first 20000.
               if (stackTracesAsString.length() > MAX_STACK_SIZE) {
                  stackTracesAsString = stackTracesAsString.substring (0, MAX_STACK_SIZE);
               }
               // In non-robot regression mode the trace is written once, an exit is scheduled on
               // the EDT unless this is a sluggish-GUI report, and the method returns before the
               // full printStackTrace, the listeners and the exit-code handling at the end.
               if (HSystem.isRegressionNonRobotMode()) {
                  // Only print in GUI regression non-robot mode...
                  HSystem.out ("**************************************************************");
                  HSystem.out (stackTracesAsString);
                  HSystem.out ("**************************************************************");

                  // Write a single entry into the debug file for batch
                  ms_debugWriter.print (stackTracesAsString);
                  ms_debugWriter.println();
                  ms_debugWriter.flush();

                  // Non-robot mode runthrough termination -
                  if (!isSluggishGuiIE (iException)) {
                     SwingUtilities.invokeLater (() -> HSystem.exit (-1, true));
                  }

                  return;
               }
            }

            // The first flush makes the trace reach the file even if the following println fails.
            iException.printStackTrace (ms_debugWriter);
            ms_debugWriter.flush();
            ms_debugWriter.println();
            ms_debugWriter.flush();
         }

         if (HSystem.isGuiDeveloperMode() || HSystem.isRegressionOrRobotMode()) {
            iException.printStackTrace();
         }
      }

      // Listeners are called while the class lock is held, on whatever thread called in. Once
      // cleanup has set the list to null, nobody is notified.
      if (HCollectionUtils.isValid (ms_exceptionListenersList)) {
         for (ExceptionListener listener : ms_exceptionListenersList) {
            listener.exceptionCaught (iException);
         }
      }

      // Mark the run as failed
      if (HSystem.isRegressionOrRobotMode()) {
         if (HRobotUtils.isIgnoreException (iException) || isSluggishGuiIE (iException)) {
            return;
         }
         else {
            HSystem.setExitCompletionCode (-1);
         }
      }
   }

   /**
    * Verify that the name of the file at iFilePath matches the debug/log file regex
    *
    * @param iFilePath
    * @return
    */
   private static boolean _isDebugLogFile (final Path iFilePath) {
      if (iFilePath == null || !iFilePath.toFile().isFile()) {
         return false;
      }

      final String regex = getDebugLogFileRegex();
      return iFilePath.toFile().getName().matches (regex);
   }

   private static void _mailto (String iMailto, String iSubject, String iBody) {
      try {
         Desktop desktop;
         if (Desktop.isDesktopSupported() && (desktop = Desktop.getDesktop()).isSupported (Desktop.Action.MAIL)) {
            // URLEncoder turns spaces into "+", which a mailto URI would show literally, so they
            // are rewritten as "%20".
            String mailtoEncoded = URLEncoder.encode (iMailto, StandardCharsets.UTF_8.toString()).replace ("+", "%20");
            String subjectEncoded = URLEncoder.encode (iSubject, StandardCharsets.UTF_8.toString()).replace ("+", "%20");
            String bodyEncoded = URLEncoder.encode (iBody, StandardCharsets.UTF_8.toString()).replace ("+", "%20");

            String mailtoString = String.format ("mailto:%s?subject=%s&body=%s", mailtoEncoded, subjectEncoded, bodyEncoded);

            URI mailtoURI = new URI (mailtoString);
            desktop.mail (mailtoURI);
         }
         else {
            _showMailtoErrorMessageDialog();
         }
      } catch (UnsupportedOperationException | URISyntaxException e) {
         if (HSystem.isGuiDeveloperMode() || HSystem.isRegressionOrRobotMode()) {
            e.printStackTrace();
         }
      } catch (IOException ex) {
         _showMailtoErrorMessageDialog();
      }
   }

   /**
    * Remove all debug/log files in location @param iDirName last modified
    * more than @param iNumDays days ago
    *
    * @param iNumDays
    * @param iDirName
    */
   private static void _removeDebugLogFilesOlderThanNDays (final int iNumDays, final String iDirName) {
      // For example, with 7 days the cutoff is now minus 604800000 ms, and only matching files
      // modified before that are deleted.
      final long cutOff = System.currentTimeMillis() - TimeUnit.DAYS.toMillis (iNumDays); // Convert X days to millis from epoch time.
      try {
         // The stream from Files.list is not closed here. Listing and deletion errors are reported
         // only to GUI architects with a debug licence.
         Files.list (Paths.get (iDirName))
                                          .filter (p -> {
                                             try {
                                                final boolean isDebugLogFile = _isDebugLogFile (p);
                                                return isDebugLogFile && Files.getLastModifiedTime (p).to (TimeUnit.MILLISECONDS) < cutOff;
                                             } catch (IOException ex) {
                                                // unable to determine if file is recently modified
                                                return false;
                                             }
                                          }
                                          ).forEach (p -> {
                                             try {
                                                Files.delete (p);
                                             } catch (IOException ex2) {
                                                // unable to delete the file
                                                if (HSystem.isDebugLicensed() && HSystem.isGuiArchitectMode()) {
                                                   debug (ex2);
                                                }
                                             }
                                          }
                                          );
      } catch (Exception ex) {
           // unable to list the directory
         if (HSystem.isDebugLicensed() && HSystem.isGuiArchitectMode()) {
            debug (ex);
         }
      }
   }

   private static boolean _shouldIgnoreException (Exception iException) {
      // Ignoring is decided by matching the full stack-trace text, including causes, against known
      // fragments. Only the first matching branch for the exception's type is tried.
      String exceptionStr = toString (iException);

      // Set when the exception matches a known pattern to be ignored
      boolean shouldIgnore = false;

      // Ignored exceptions that are still reported to GUI staff
      boolean shouldShowInDebugLicensedMode = false;

      if (iException instanceof NullPointerException) {
         /*
         * Filechooser focus loss
         */
         if (exceptionStr.contains ("javax.swing.JComponent.repaint") && exceptionStr.contains ("java.awt.AWTEventMulticaster.focusLost")
             && exceptionStr.contains ("java.awt.KeyboardFocusManager.redispatchEvent") && exceptionStr.contains ("javax.swing.JFileChooser.showDialog")) {
            shouldIgnore = true;
         }
         else if (exceptionStr.contains ("javax.swing.JComponent.repaint") && exceptionStr.contains ("sun.swing.FilePane")) {
            shouldIgnore = true;
         }
         /*
         * Menu popup layout
         */
         else if (exceptionStr.contains ("javax.swing.BoxLayout.preferredLayoutSize") && exceptionStr.contains ("javax.swing.JMenu.setPopupMenuVisible")) {
            shouldIgnore = true;
         }
         /*
         * Windows desktop property update
         */
         else if (exceptionStr.contains ("javax.swing.SwingUtilities.updateComponentTreeUI") && exceptionStr.contains ("com.sun.java.swing.plaf.windows.DesktopProperty.updateWindowUI")
                  && exceptionStr.contains ("com.sun.java.swing.plaf.windows.DesktopProperty.updateAllUIs")) {
            shouldIgnore = true;
         }
         /*
         * HTML editor views
         */
         else if (exceptionStr.contains ("javax.swing.text.html.HTMLEditorKit") && exceptionStr.contains ("javax.swing.text.CompositeView") &&
                  exceptionStr.contains ("javax.swing.text.FlowView")) {
            shouldIgnore = true;
         }
         /*
         * Jide table header painting
         */
         else if (exceptionStr.contains ("com.sun.java.swing.plaf.windows.WindowsTableHeaderUI")
                  && exceptionStr.contains ("javax.swing.CellRendererPane.paintComponent")
                  && exceptionStr.contains ("com.jidesoft.plaf.basic.BasicCellStyleTableHeaderUIDelegate")) {
            shouldIgnore = true;
         }
         /*
         * Jide table cell editor removal
         */
         else if (exceptionStr.contains ("com.jidesoft.grid.JideTable$CellEditorRemover.propertyChange") && exceptionStr.contains ("java.beans.PropertyChangeSupport.fire")
                  && exceptionStr.contains ("java.beans.PropertyChangeSupport.firePropertyChange")) {
            shouldIgnore = true;
         }
         /*
         * Ignore issues that are JTree related
         */
         else if (exceptionStr.contains ("javax.swing.plaf.basic.BasicTreeUI$Handler.handleSelection")
                  && exceptionStr.contains ("javax.swing.plaf.basic.BasicTreeUI$Handler.mouseReleasedDND")
                  && exceptionStr.contains ("javax.swing.plaf.basic.BasicTreeUI$Handler.mouseReleased")) {
            shouldIgnore = true;
         }
         /*
         * Ignore issues that are JIDE Alert related
         */
         else if (exceptionStr.contains ("com.jidesoft.animation.CustomAnimation") && exceptionStr.contains ("com.jidesoft.alert.Alert")) {
            shouldIgnore = true;
         }
         /*
         * Synthetica Look & Feel
         */
         else if (exceptionStr.contains ("de.javasoft.plaf.synthetica.painter.AnimationThreadFactory")) {
            shouldIgnore = true;
         }
         else if (exceptionStr.contains ("java.awt.Component.findUnderMouseInWindow") && exceptionStr.contains ("java.awt.Component.getMousePosition")
                  && exceptionStr.contains ("org.jdesktop.swingx.rollover.RolloverProducer.updateRollover")) {
            shouldIgnore = true;
         }
         else if (exceptionStr.contains ("javax.swing.plaf.basic.BasicTreeUI.getDropLineRect")) {
            shouldIgnore = true;
         }
         else if (exceptionStr.contains ("javax.swing.ToolTipManager.initiateToolTip") && exceptionStr.contains ("javax.swing.ToolTipManager.mouseEnter")
                  && exceptionStr.contains ("java.awt.AWTEventMulticaster.mouseEntered")) {
            shouldIgnore = true;
         }
         else if (exceptionStr.contains ("com.sun.java.swing.plaf.windows.XPStyle")) {
            if (exceptionStr.contains ("com.sun.java.swing.plaf.windows.WindowsIconFactory")
                && exceptionStr.contains ("javax.swing.SwingUtilities.layoutCompoundLabel")) {
               shouldIgnore = true;
            }
            else if (exceptionStr.contains ("com.sun.java.swing.plaf.windows.WindowsComboBoxUI")) {
               shouldIgnore = true;
            }
            else if (exceptionStr.contains ("com.sun.java.swing.plaf.windows.WindowsLookAndFeel")
                     && exceptionStr.contains ("com.sun.java.swing.plaf.windows.WindowsTableHeaderUI")) {
               // Windows looks and feels setup
               shouldIgnore = true;
            }
            else if (exceptionStr.contains ("com.sun.java.swing.plaf.windows.WindowsScrollBarUI")) {
               shouldIgnore = true;
            }
            else if (exceptionStr.contains ("com.sun.java.swing.plaf.windows.WindowsProgressBarUI")) {
               shouldIgnore = true;
            }
            else if (exceptionStr.contains ("com.sun.java.swing.plaf.windows.WindowsToolBarSeparatorUI")) {
               shouldIgnore = true;
            }
         }
         else if (exceptionStr.contains ("de.javasoft.plaf.synthetica.painter.ImagePainter")) {
            shouldIgnore = true;
         }
         else if (exceptionStr.contains ("com.jidesoft.plaf.synthetica.ImagePainter.toCompatibleImage")) {
            shouldIgnore = true;
         }
         else if (exceptionStr.contains ("java.desktop/sun.awt.X11.XToolkit.createCustomCursor")) {
            shouldIgnore = true;
         }
         else if (exceptionStr.contains ("com.jidesoft.icons.IconsFactory.createImageIconWithException")) {
            shouldIgnore = true;
            shouldShowInDebugLicensedMode = true;
         }
      }
      else if (iException instanceof IndexOutOfBoundsException) {
         /*
         * Handles fileChooser's throwing a combination of an
         * IndexOutOfBoundsException and a NullPointerException
         */
         if (exceptionStr.contains ("javax.swing.DefaultRowSorter.convertRowIndexToModel") && exceptionStr.contains ("sun.swing.FilePane")
             && exceptionStr.contains ("javax.swing.plaf.basic.BasicFileChooserUI")) {
            shouldIgnore = true;
         }
         // Font metrics
         else if (exceptionStr.contains ("sun.font.FontDesignMetrics")) {
            shouldIgnore = true;
         }
         /*
         * Graphics device lookup on Windows
         */
         else if (exceptionStr.contains ("sun.awt.Win32GraphicsEnvironment.getDefaultScreenDevice")
                  && exceptionStr.contains ("com.sun.awt.AWTUtilities.isWindowTranslucencySupported")) {
            shouldIgnore = true;
         }
         else if (exceptionStr.contains ("sun.awt.Win32GraphicsEnvironment.getDefaultScreenDevice") && exceptionStr.contains ("sun.awt.windows.WWindowPeer.updateGC")) {
            shouldIgnore = true;
         }
      }
      else if (iException instanceof ConcurrentModificationException && !HSystem.isDebugLicensed()) {
         shouldIgnore = true;
      }
      else if (iException instanceof IllegalComponentStateException) {
         shouldIgnore = true;
      }
      else if (iException instanceof IllegalArgumentException) {
         if (exceptionStr.contains ("java.awt.image.DirectColorModel.createCompatibleWritableRaster") && exceptionStr.contains ("sun.awt.Win32GraphicsConfig.createAcceleratedImage")
             && exceptionStr.contains ("sun.awt.windows.WComponentPeer.createImage")) {
            shouldIgnore = true;
         }
         else if (exceptionStr.contains ("java.util.TimSort")) {
            shouldIgnore = true;
         }
      }
      else if (iException instanceof NoSuchElementException) {
         if (exceptionStr.contains ("java.util.LinkedList.getFirst") && exceptionStr.contains ("java.awt.DefaultKeyboardFocusManager.repostIfFollowsKeyEvents")) {
            // Known JDK issue
            shouldIgnore = true;
         }
      }
      else if (iException instanceof RuntimeException) {
         if (exceptionStr.contains ("Cannot find top level container")) {
            shouldIgnore = true;
         }
         // Image cache file cannot be created
         else if (exceptionStr.contains ("javax.imageio.IIOException: Can't create cache file")) {
            shouldIgnore = true;
            shouldShowInDebugLicensedMode = true;
         }
         else if (exceptionStr.contains ("synthetica.painter.ImagePainter")) {
            shouldIgnore = true;
            shouldShowInDebugLicensedMode = true;
         }
      }
      // X11 drag and drop target registration
      else if (exceptionStr.contains ("XDnDDropTargetProtocol.registerDropTarget")) {
         shouldIgnore = true;
      }
      else if (exceptionStr.contains ("ui.frmwork.str.HSTRUtils.logRobot")) { // STR logging
         shouldIgnore = true;
         shouldShowInDebugLicensedMode = true;
      }

      if (shouldIgnore) {
         // Some ignored patterns are still reported to GUI staff. For them the method returns
         // false and nothing is logged as swept.
         if (shouldShowInDebugLicensedMode && (HSystem.isVivadoGuiStaff() || HSystem.isFrankGuiStaff())) {
            shouldIgnore = false;
         }
         else {
            HSystem.log (" *** Exceptions that should be ignored by HSystem.debug () - swept under the rug. *** ");
            HSystem.logException (iException, false, false);
         }
      }

      return shouldIgnore;
   }

   private static void _showMailtoErrorMessageDialog() {
      String msg = String.format ("%s was not able to find a default email client, please copy the IE stack trace and send it to donotreply@support.example", HSystem.getAppName());
      msg = Strings.insertNewLines (msg);
      HOptionPane.showMessageDialog (PAUtils.getActiveMainWindow(), msg, "Email Client Not Found", JOptionPane.ERROR_MESSAGE);
   }


   public static void printStackTrace(){

       int i=0;

       for (StackTraceElement e : Thread.currentThread().getStackTrace()) {

           System.out.println(e.getClassName() + " :: " + e.getMethodName() + " :: " + e.getLineNumber());

           i++;

           // At most the first five frames are printed, starting with Thread.getStackTrace itself.
           if (i == 5) {
               break;
           }

       }

   }

}
