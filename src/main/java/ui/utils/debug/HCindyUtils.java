/*
 * Reacts to reported exceptions by starting a low-priority background thread that waits two
 * seconds and then copies the debug, log and project files listed by HDebugUtils into a shared
 * results directory. The target is organised by build date and number, user name and process id.
 * backupAllDebugFiles filters what triggers a backup: an unknown pid, two excluded exception
 * types, a backup still running, or a stack trace identical to the last one. Two static fields
 * hold this shared state, the last logged exception and the running thread; cleanup resets only
 * the former. The backup step closes the shared debug writer before copying and then widens
 * permissions on everything it created.
 */
package ui.utils.debug;

import de.concept.nlview.NlviewException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ui.data.common.EnvUtils;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;
import ui.utils.time.HTimeUtils;

/**
 * <p>
 * Backup Cindy.
 * </p>
 * 
 */
public class HCindyUtils {
    /**
     * Last exception that started a backup; later exceptions with the same stack trace text,
     * ignoring case, are skipped until cleanup clears it.
     */
    private static Exception ms_lastExceptionLogged;
    /**
     * Running backup thread, or null; the thread resets it to null itself once the copy is done.
     */
    private static Thread ms_backupAllDebugFilesThread;
    
    /**
     * Static synchronized, so it shares the class lock with backupAllDebugAndLogAndProjectFiles;
     * the spawned thread can take that lock only after this call returns.
     */
    public static synchronized void backupAllDebugFiles(final Exception eee) {
        int pid = HSystem.getPid();
        
        // A pid of -1 means no process id is known, and the backup directory path needs one.
        if (pid == -1) {
            return;
        }
        
        // These two exception types never trigger a backup.
        if (eee instanceof CommandFailedException || 
                            eee instanceof NlviewException) {
            return;
        }
        
        // Already in thread, and that thread still hasn't completed.
        if (ms_backupAllDebugFilesThread != null && ms_backupAllDebugFilesThread.isAlive()) {
            return;
        }
        
        // An empty or invalid trace string aborts before any state is changed.
        String stackTraceAsString = HDebugUtils.getStackTraceAsString(eee);
        if (!Strings.isValid(stackTraceAsString)) {
            return;
        }
        
        // Skip an exception with the same stack trace as the last one logged.
        if (ms_lastExceptionLogged != null) {
            if (stackTraceAsString.equalsIgnoreCase(HDebugUtils.getStackTraceAsString(ms_lastExceptionLogged))) {
                return;
            }
        }
        
        // Recorded before the thread starts, so this trace is what the next call compares against.
        ms_lastExceptionLogged = eee;
        
        ms_backupAllDebugFilesThread = new Thread("HCindyUtils: Backup All Debug Files") {
                @Override
                public void run() {
                    try {
                        // An interrupt only shortens the two-second wait; the backup still runs
                        // afterwards.
                        Thread.sleep(2000);
                    } catch (final InterruptedException exc) {
                    }
                    backupAllDebugAndLogAndProjectFiles();
                    // Cleared so the next qualifying exception can start a fresh backup thread.
                    ms_backupAllDebugFilesThread = null;
                }
        };
        ms_backupAllDebugFilesThread.setPriority(Thread.MIN_PRIORITY);
        ms_backupAllDebugFilesThread.start();
    }
    
    
    
    
    /**
     * Any exception while checking the shared root, such as a SecurityException from File.exists,
     * is reported as the directory being absent.
     */
    public static boolean hasGuiResultsDatabaseDirectory() {
        try {
            File cindyRootDirFile = new File(
                HSystem.isLinux()
                    ? "/proj/xsjdent/Gui_Results_Database/HEAD/IEs/" //$NON-NLS-1$
                    : "\\\\fileserver.example\\dent\\Gui_Results_Database\\HEAD\\IEs\\"); //$NON-NLS-1$
            return cindyRootDirFile.exists();
        } catch (final Exception exc) {
            return false;
        }
    }
    
    /**
     * Each precondition below returns silently: a missing shared root or app subdirectory, no
     * files to copy, no valid build string, or a local build.
     */
    public static synchronized void backupAllDebugAndLogAndProjectFiles() {
        if (!hasGuiResultsDatabaseDirectory()) {
            return;
        }
        
        File sdxTmpLogFile = null;
      
        // The first mode flag that is set picks the subdirectory name; with neither flag set, the
        // third name is used.
        String appName = HSystem.isFrankMode() ? "vitis_analyzer" : HSystem.isPdmMode() ? "pdm" : "vivado"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        String cindyRootDirLocation = (HSystem.isLinux() 
            ? "/proj/xsjdent/Gui_Results_Database/HEAD/IEs/" //$NON-NLS-1$
            : "\\\\fileserver.example\\dent\\Gui_Results_Database\\HEAD\\IEs\\") + appName + "/"; //$NON-NLS-1$ //$NON-NLS-2$
        File cindyRootDirFile = new File(cindyRootDirLocation);
        
        if (!cindyRootDirFile.exists()) {
            return;
        }
        
        List<File> debugAndLogFilesList = HDebugUtils.getAllDebugAndLogAndProjectFiles();
        if (!HCollectionUtils.isValid(debugAndLogFilesList)) {
            return;
        }
        
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd"); //$NON-NLS-1$
        EnvUtils envUtils = HSystem.ms_envUtils;
        // A null envUtils gives an empty build string, which fails the validity check and ends the
        // backup.
        String buildStr = envUtils != null ? envUtils.getFullBuildStr() : ""; //$NON-NLS-1$
        if (!Strings.isValid(buildStr)) {
            return;
        }
        
        if (HUtils.isSoftwareBuildLocal(buildStr)) {
            return;
        }
        
        String buildDateStr = null;
        String buildNumStr = HUtils.getSoftwareBuildNumberFromBuildStr(buildStr);
        Date buildDate = HUtils.getSoftwareBuildDateBuildStr(buildStr);
        
        String currTimeZone = HTimeUtils.getAbbreviatedTimeZone();
        // Without a parseable build date, the current time is used instead; either way it is
        // converted from the local zone to MST before formatting, which can move it to a different
        // day.
        if (buildDate != null) {
            buildDate = HTimeUtils.convertTimeZone(buildDate, currTimeZone, "MST"); //$NON-NLS-1$
        } else {
            buildDate = HTimeUtils.convertTimeZone(new Date(), currTimeZone, "MST"); //$NON-NLS-1$
        }
        
        buildDateStr = sdfDate.format(buildDate);
        // The yyyy-MM-dd text becomes yyyy_MM_dd, and joined with the build number it names the
        // per-build directory.
        buildDateStr = Strings.replaceChar(buildDateStr, '-', '_');
        
        String backupRootDirLocation = HFileUtils.getCanonicalPath(cindyRootDirFile) + "/" + buildDateStr + "_" + buildNumStr; //$NON-NLS-1$ //$NON-NLS-2$
        File backupRootDirFile = new File(backupRootDirLocation);
        
        String backupDirLocation = backupRootDirLocation + "/" + HSystem.getUserName() + "/" + HSystem.getPid(); //$NON-NLS-1$ //$NON-NLS-2$
        File backupDirFile = new File(backupDirLocation);
        
        // An existing target directory is reused for the first ten exceptions counted by
        // HDebugUtils; beyond that, later backups into it are skipped.
        if (HFileUtils.exists(backupDirFile)) {
            if (HDebugUtils.ms_exceptionsCounter > 10) {
                return;
            }
        }
        
        if (!HFileUtils.ensureDirectoryExists(backupDirFile)) {
            return;
        }
        
        // Permissions are widened on the process directory, its parent user directory and the
        // per-build root.
        HFileUtils.setFilePermissions777(backupDirFile);
        HFileUtils.setFilePermissions777(backupDirFile.getParentFile());
        HFileUtils.setFilePermissions777(backupRootDirFile);
        
        HFileUtils.setFilePermissions777(backupDirFile);
        HFileUtils.setFilePermissions777(backupDirFile.getParentFile());
        HFileUtils.setFilePermissions777(backupRootDirFile);
        
        // The debug writer is flushed and closed so its buffered output is in the file being
        // copied; the shared reference is then left null.
        if (HDebugUtils.ms_debugWriter != null) {
            HDebugUtils.ms_debugWriter.flush();
            HDebugUtils.ms_debugWriter.close();
            HDebugUtils.ms_debugWriter = null;
        }
        
        try {
            // Copy and permission failures are swallowed, so a partial copy still continues to the
            // chmod steps.
            List<File> copiedFilesList = HFileUtils.copyFiles(debugAndLogFilesList, backupDirFile);
            if (HCollectionUtils.isValid(copiedFilesList)) {
                for (File f : copiedFilesList) {
                    HFileUtils.setFilePermissions777(f);
                    HFileUtils.setFilePermissions777(f.getParentFile());
                }
            }
            
            HFileUtils.setFilePermissionsRecursive777(backupRootDirFile);
        } catch (final Exception exc) {
        }
        
        if (HSystem.isLinux()) {
            try {
                HFileUtils.chmod(backupDirFile, 777, true, true);
            } catch (final Exception exc) {
            }
            try {
                HFileUtils.chmod(backupRootDirFile, 777, true, true);
            } catch (final Exception exc) {
            }
            
            try {
                Runtime r = Runtime.getRuntime();
                // waitFor blocks this thread until the script on the per-build root exits;
                // failures are ignored.
                Process p = r.exec("/proj/xsjdent/Gui_Results_Database/HEAD/IEs/bin/change-permissions-debug.sh " + backupRootDirLocation); //$NON-NLS-1$
                p.waitFor();
            } catch (final Exception exc) {
            }
            
            try {
                Runtime r = Runtime.getRuntime();
                // A null environment array makes the child inherit this process's environment, and
                // the working directory is the process backup directory.
                Process p = r.exec("/proj/xsjdent/Gui_Results_Database/HEAD/IEs/bin/change-permissions-debug.sh " + backupDirLocation, (String[]) null, backupDirFile); //$NON-NLS-1$
                p.waitFor();
            } catch (final Exception exc) {
            }
            
            // Started without waiting for it to finish.
            try {
                Runtime r = Runtime.getRuntime();
                r.exec("/proj/xsjdent/Gui_Results_Database/HEAD/IEs/bin/change-permissions-toplevel.sh"); //$NON-NLS-1$
            } catch (final Exception exc) {
            }
        } else {
            // On non-Linux systems, recursive 777 permissions are applied through a helper
            // executable on the share instead of the scripts.
            try {
                HFileUtils.chmod(
                    "\\\\fileserver.example\\dent\\Gui_Results_Database\\HEAD\\IEs\\bin\\chmod.exe",  //$NON-NLS-1$
                    backupDirFile, 777, true, true);
            } catch (final Exception exc) {
            }
            try {
                HFileUtils.chmod(
                    "\\\\fileserver.example\\dent\\Gui_Results_Database\\HEAD\\IEs\\bin\\chmod.exe",  //$NON-NLS-1$
                    backupRootDirFile, 777, true, true);
            } catch (final Exception exc) {
            }
        }
        
        if (sdxTmpLogFile != null) {
            sdxTmpLogFile.delete();
        }
    }
    
    /**
     * Clears only the last-logged exception, so an identical trace can trigger a backup again; a
     * running backup thread is left alone.
     */
    public static void cleanup() {
        ms_lastExceptionLogged = null;
    }
}
