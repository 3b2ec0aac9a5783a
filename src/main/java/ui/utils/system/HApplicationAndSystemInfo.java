package ui.utils.system;

import com.jidesoft.utils.PortingUtils;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.lang.management.ThreadInfo;
import java.nio.file.FileStore;
import java.nio.file.FileSystems;
import java.util.ArrayList;
import java.util.Map;
import java.util.TimeZone;

import ui.PlanAhead;
import ui.data.PAEnvUtils;
import ui.data.common.ParamMgr;
import ui.frmwork.HSwingWorker;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.lnf.SyntheticaCustomLookAndFeel;
import ui.utils.swing.SwingUtils;
import ui.utils.system.memory.HMemoryUtils;
import ui.utils.time.HTimeUtils;

public class HApplicationAndSystemInfo {

    /**
     * Combines the application, system and memory sections, in that order, with a line break
     * between each. isSTRHeader is passed to generateMemoryInfo, where true gives the short memory
     * summary. That call always passes false for isIncludeHeader, so the combined report has no
     * "Memory:" banner.
     */
    public static String generateInfo(boolean isSTRHeader, boolean isHTML) {
        // The initial capacity is only a sizing hint; the builder grows if the report runs longer.
        StringBuilder sb = new StringBuilder(800);
        sb.append(generateApplicationInfo(isHTML));
        _appendNewLine(sb, isHTML);
        sb.append(generateSystemInfo(isHTML));
        _appendNewLine(sb, isHTML);
        sb.append(generateMemoryInfo(isSTRHeader, false, isHTML));

        final String copyrightStr = HSystem.getCopyright();
        if(Strings.isValid(copyrightStr)) {
            _appendNewLine(sb, isHTML);
            sb.append(copyrightStr);
            _appendNewLine(sb, isHTML);
        }

        return sb.toString();
    }

    public static String generateApplicationInfo(boolean isHTML) {
        // Application Version Information
        final PAEnvUtils envUtils = HSystem.getPAEnvUtils();
        // If the environment utilities are missing, every version and build string becomes empty,
        // so the report still prints its labels with blank values and skips the major and minor
        // version bracket below.
        final String versionStr = envUtils != null ? envUtils.getFullProductVersionStr() : "";
        final String swBuildStr = envUtils != null ? envUtils.getFullBuildStr() : "";
        final String ipBuildStr = envUtils != null ? envUtils.getFullIPBuildStr() : "";
        final String sharedDataBuildStr = envUtils != null ? envUtils.getFullIPBuildStr() : "";

        final StringBuilder sb = new StringBuilder(300);
        _appendNewLine(sb, isHTML);
        sb.append("AMD " + versionStr);
        if(envUtils != null) {
            sb.append(" [Major: " + envUtils.getProductMajorVersion());
            sb.append(", Minor: " + envUtils.getProductMinorVersion() + "]");
        }
        _appendNewLine(sb, isHTML);
        sb.append(swBuildStr);
        // Optional build lines appear only when valid, which avoids blank lines in the output.
        if(Strings.isValid(ipBuildStr)) {
            _appendNewLine(sb, isHTML);
            sb.append(ipBuildStr);
        }
        if(Strings.isValid(sharedDataBuildStr)) {
            _appendNewLine(sb, isHTML);
            sb.append(sharedDataBuildStr);
        }
        _appendNewLine(sb, isHTML);
        _appendNewLine(sb, isHTML);
        sb.append("Process ID (PID): ");
        sb.append(HSystem.getPid());
        _appendNewLine(sb, isHTML);

        sb.append("License: ");
        // The license line is chosen by a single flag: debug-licensed gives "Debug", and anything
        // else gives "Customer".
        sb.append((HSystem.isDebugLicensed()) ? "Debug" : "Customer");
        _appendNewLine(sb, isHTML);

        sb.append("Mode: ");
        // GUI mode is checked before TCL mode, and batch mode is the fallback, so only one mode is
        // printed even if both flags are true.
        sb.append(HSystem.isGuiMode() ? "GUI Mode" : HSystem.isTclMode() ? "TCL Mode" : "Batch Mode");
        _appendNewLine(sb, isHTML);

        _appendNewLine(sb, isHTML);

        final String dateStr = "Current time: \t" + HTimeUtils.getCurrentTimePretty();
        sb.append(dateStr);
        _appendNewLine(sb, isHTML);

        sb.append("Time zone: \t");
        // Shows the default zone's display name followed by its ID in brackets, for example
        // "Coordinated Universal Time (UTC)".
        sb.append(TimeZone.getDefault().getDisplayName() + " (" + TimeZone.getDefault().getID() + ")");
        _appendNewLine(sb, isHTML);

        return sb.toString();
    }

    public static String generateSystemInfo(boolean isHTML) {
        PAEnvUtils envUtils = HSystem.getPAEnvUtils();
        // The LSB release description is read once here and used further down, only if it is
        // valid.
        final String lsbRelease = HUtils.getLSBReleaseDescription();

        final StringBuilder sb = new StringBuilder(200);
        // Operating System Information
        sb.append("OS: ");
        sb.append(HSystem.getOSNameVerbose());
        _appendNewLine(sb, isHTML);

        sb.append("OS Version: ");
        sb.append(HSystem.getOSVersion());
        _appendNewLine(sb, isHTML);

        sb.append("OS Architecture: ");
        sb.append(HSystem.getOSArch());
        _appendNewLine(sb, isHTML);

        sb.append("Available processors (cores): ");
        // No line break follows the core count, because the optional LSB line adds its own leading
        // break and the two unconditional breaks below end the block.
        sb.append(HSystem.getOSProcessors());

        if(Strings.isValid(lsbRelease)) {
            _appendNewLine(sb, isHTML);
            sb.append("LSB Release Description: " + lsbRelease);
        }
        _appendNewLine(sb, isHTML);
        _appendNewLine(sb, isHTML);

        // Display
        if(HSystem.isLinux()) {
            sb.append("Display: ");
            String display = HSystem.getDisplay();
            // Removes a single leading colon from the display value, so ":0" becomes "0", while a
            // value of just ":" is left as it is because its length is not greater than 1.
            if(display.startsWith(":") && display.length() > 1)
                display = display.substring(1);
            sb.append(display);
            _appendNewLine(sb, isHTML);

            // The host name is written only in regression mode or under a debug license.
            if(HSystem.isRegressionMode() || HSystem.isDebugLicensed()) {
                sb.append("Host name: ");
                sb.append(HSystem.getLocalHostName());
                _appendNewLine(sb, isHTML);

            }
        }

        Dimension dim = SwingUtils.getScreenSize();
        sb.append("Screen size: " + dim.width + "x" + dim.height);
        _appendNewLine(sb, isHTML);

        final Rectangle bounds = PortingUtils.getLocalScreenBounds();
        sb.append("Local screen bounds: x = " + bounds.x + ", y = " + bounds.y + ", width = " + bounds.width + ", height = " + bounds.height);
        _appendNewLine(sb, isHTML);

        sb.append("Screen resolution (DPI): " + SwingUtils.getOSScaling());
        _appendNewLine(sb, isHTML);

        // getScreenDevices throws HeadlessException when the environment is headless; any
        // exception here is ignored, and the screen count line and its break are left out.
        try {
            sb.append("Available screens: " + GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices().length);
            _appendNewLine(sb, isHTML);
        } catch(Exception ex) {

        }

        String fontStr = SwingUtils.getDefaultFont().toString();
        // A font's toString looks like "name[family=...,size=12]", so the text between the first
        // '[' and the first ']' is kept. If either bracket is missing, the full string is shown
        // instead.
        if(Strings.isValid(fontStr) && fontStr.contains("[") && fontStr.contains("]")) {
            int leftParenIndex = fontStr.indexOf('[');
            int rightParenIndex = fontStr.indexOf(']');
            fontStr = fontStr.substring(leftParenIndex + 1, rightParenIndex);
        }
        sb.append("Default font: " + fontStr);

        _appendNewLine(sb, isHTML);
        // Reports the default font size after it passes through SwingUtils.scaleSize.
        sb.append("Scale size: " + SwingUtils.scaleSize(SwingUtils.getDefaultFont().getSize()));
        _appendNewLine(sb, isHTML);
        sb.append("OS font scaling: " + SwingUtils.getOSScaling() + "%");
        _appendNewLine(sb, isHTML);
        sb.append("Anti-Alias Enabled: " + SyntheticaCustomLookAndFeel.getAntiAliasEnabled());

        _appendNewLine(sb, isHTML);
        _appendNewLine(sb, isHTML);

        // Java Information
        sb.append("Java version: \t");
        // The JVM bitness comes from the sun.arch.data.model property and is printed next to the
        // version, for example "17.0.2 64-bit".
        sb.append(System.getProperty("java.version") + " " + System.getProperty("sun.arch.data.model") + "-bit");
        _appendNewLine(sb, isHTML);

        _appendNewLine(sb, isHTML);
        sb.append("Java home: \t" + HFileUtils.getOSIndependentPath(System.getProperty("java.home")));
        _appendNewLine(sb, isHTML);
        sb.append("Java executable: \t" + HUtils.getJVMExecutableLocation());
        _appendNewLine(sb, isHTML);
        sb.append("Java arguments: \t" + HSystem.getAllJVMArgs());
        _appendNewLine(sb, isHTML);
        // Embeds the JVM memory lines without their own header, so they sit directly under the
        // Java section.
        sb.append(generateJVMMemoryInfo(false, isHTML));
        _appendNewLine(sb, isHTML);

        // Miscellaneous information
        sb.append("User name: \t" + HSystem.getUserName());
        _appendNewLine(sb, isHTML);
        sb.append("User home directory: " + HSystem.getHomeDir());
        _appendNewLine(sb, isHTML);
        sb.append("User working directory: " + HSystem.getWorkingDir());
        _appendNewLine(sb, isHTML);
        sb.append("User country: \t" + System.getProperty("user.country"));
        _appendNewLine(sb, isHTML);
        sb.append("User language: \t" + System.getProperty("user.language"));
        _appendNewLine(sb, isHTML);
        sb.append("User locale: \t" + HSystem.getLocale());
        _appendNewLine(sb, isHTML);
        _appendNewLine(sb, isHTML);
        // Each root-directory line is written only when its value is valid, so unset variables
        // leave no empty labels.
        if(Strings.isValid(HSystem.getRdiRootDir())) {
            sb.append("RDI_ROOT: " + HSystem.getRdiRootDir());
            _appendNewLine(sb, isHTML);
        }
        if(Strings.isValid(HSystem.getRdiBaseRootDir())) {
            sb.append("RDI_BASEROOT: " + HSystem.getRdiBaseRootDir());
            _appendNewLine(sb, isHTML);
        }
        if(Strings.isValid(HSystem.getHdiAppRootDir())) {
            sb.append("HDI_APPROOT: " + HSystem.getHdiAppRootDir());
            _appendNewLine(sb, isHTML);
        }
        if(Strings.isValid(HSystem.getRdiDataDir())) {
            sb.append("RDI_DATADIR: " + HSystem.getRdiDataDir());
            _appendNewLine(sb, isHTML);
        }
        // RDI_BINDIR has no trailing break. The robot and regression lines that follow start with
        // their own break, and the preferences section below begins with two breaks.
        if(Strings.isValid(HSystem.getRdiBinRootDir())) {
            sb.append("RDI_BINDIR: " + HSystem.getRdiBinRootDir());
        }
        if(HSystem.isRobotRunningMode()) {
            _appendNewLine(sb, isHTML);
            sb.append("Robot Running Mode: TRUE");
        }
        if(HSystem.isRegressionMode()) {
            _appendNewLine(sb, isHTML);
            sb.append("Regression Mode: TRUE");
        }

        // The regression directories are listed only in regression mode and only when a regression
        // test working directory is set.
        if(HSystem.isRegressionMode() && Strings.isValid(HSystem.getRdiRegressionTestWorkingDir())) {
            _appendNewLine(sb, isHTML);
            sb.append("RDI Regression GUI Directory: " + HSystem.getRegressionGuiDir());
            if(Strings.isValid(HSystem.getRdiRegressionTestWorkingDir())) {
                _appendNewLine(sb, isHTML);
                sb.append("RDI Regression Test Working Directory: " + HSystem.getRdiRegressionTestWorkingDir());
            }
        }

        // Application preferences and files
        _appendNewLine(sb, isHTML);
        _appendNewLine(sb, isHTML);
        sb.append(HSystem.getAppName() + " preferences file: ");
        sb.append(HSystem.getUserPreferencesFilePath());
        _appendNewLine(sb, isHTML);
        sb.append(HSystem.getAppName() + " preferences directory: " + HSystem.getPreferencesDirectoryPath());
        _appendNewLine(sb, isHTML);
        sb.append(HSystem.getAppName() + " layouts directory: " + HSystem.getLayoutDirectory());
        _appendNewLine(sb, isHTML);
        sb.append("PlanAhead jar file: \t" + HUtils.getJarLocation(PlanAhead.class));
        _appendNewLine(sb, isHTML);
        sb.append(HSystem.getAppName() + " log file: \t" + HSystem.getLogFilePath());
        _appendNewLine(sb, isHTML);
        sb.append(HSystem.getAppName() + " journal file: \t" + HSystem.getJournalFilePath());
        _appendNewLine(sb, isHTML);
        try {
            // Any exception while reading the engine temp directory, including a
            // NullPointerException when envUtils is null, drops this line and its break, and the
            // report continues.
            sb.append("Engine tmp dir: \t" + envUtils.getTmpDirectory());
            _appendNewLine(sb, isHTML);
        } catch(Exception ex) {

        }
        sb.append("Non-Default Parameters:\t" + ParamMgr.sharedInstance().getAllParams(false, true));
        _appendNewLine(sb, isHTML);
        _appendNewLine(sb, isHTML);
        sb.append("Xilinx & AMD Environment Variables");
        _appendNewLine(sb, isHTML);
        sb.append("--------------------------------------------------------------------------------------------");
        _appendNewLine(sb, isHTML);
        // Keeps environment variables whose key contains any of the listed substrings and sorts
        // them by key. The match is case-sensitive, so "JAVA_HOME" is shown but "java_home" is
        // not. A key that matches several substrings is still listed once.
        HSystem.getAllEnvironmentVariables().entrySet().stream().filter(e -> e.getKey().contains("XILINX") || e.getKey().contains("AMD") || e.getKey().contains("SHELL")
                || e.getKey().contains("RDI") || e.getKey().contains("SDX") || e.getKey().contains("RUBIK") || e.getKey().contains("VITIS")
                || e.getKey().contains("TITAN") || e.getKey().contains("VIVADO") || e.getKey().contains("SDK") || e.getKey().contains("JAVA"))
                .sorted(Map.Entry.comparingByKey()).forEach(e -> {
                    sb.append(String.format("%s: %s", e.getKey(), e.getValue()));
                    _appendNewLine(sb, isHTML);
                });
        _appendNewLine(sb, isHTML);
        return sb.toString();
    }

    /**
     * Lists every live JVM thread with its state, then every tracked Swing worker. Headers and tab
     * indentation appear only when isIncludeHeader is true, so the plain form is one entry per
     * line.
     */
    public static String generateThreadInfo(boolean isIncludeHeader, boolean isHTML) {
        final ThreadInfo[] threadInfos = HSystem.getAllLiveThreads();
        // Sizes the buffer at roughly 30 characters per thread; this only affects the initial
        // capacity.
        final StringBuilder sb = new StringBuilder(threadInfos.length * 30);

        if(isIncludeHeader) {
            sb.append("Threads:");
            _appendNewLine(sb, isHTML);
            sb.append("---------------");
            _appendNewLine(sb, isHTML);
        }

        for(final ThreadInfo ti : threadInfos) {
            if(isIncludeHeader)
                sb.append("\t");
            sb.append(ti.getThreadName() + " (" + ti.getThreadState() + ")");
            _appendNewLine(sb, isHTML);
        }

        final ArrayList<HSwingWorker> workers = HSwingWorker.getAllWorkerThreads();
        // The Swing worker section, including its header, is skipped entirely when no workers are
        // tracked.
        if(!workers.isEmpty()) {
            if(isIncludeHeader) {
                _appendNewLine(sb, isHTML);
                sb.append("Swing Workers:");
                _appendNewLine(sb, isHTML);
                sb.append("---------------");
                _appendNewLine(sb, isHTML);
            }

            for(final HSwingWorker worker : workers) {
                if(isIncludeHeader)
                    sb.append("\t");
                // A worker with no thread is written using its own toString. Otherwise its
                // thread's name and state are shown in the same form as the JVM threads above.
                if(worker.getThread() == null) {
                    sb.append(worker);
                } else {
                    sb.append(worker.getThread().getName() + " (" + worker.getThread().getState() + ")");
                }
                _appendNewLine(sb, isHTML);
            }
        }
        return sb.toString();
    }

    /**
     * Reports the JVM's initial and maximum heap settings. The input values are in bytes and are
     * converted to MB or GB text by HUtils.
     */
    public static String generateJVMMemoryInfo(boolean isIncludeHeader, boolean isHTML) {
        final StringBuilder sb = new StringBuilder(150);
        final long initMemory = HSystem.getJVMInitMemory();
        final long maxMemory = HSystem.getJVMMaxMemory();

        if(isIncludeHeader) {
            sb.append("Java Memory:");
            _appendNewLine(sb, isHTML);
            sb.append("---------------");
            _appendNewLine(sb, isHTML);
        }
        _appendWithTabs(sb, "Java initial memory (-Xms): ");
        sb.append(HUtils.bytesToMBString(initMemory, true)); // These are returned in bytes
        _appendNewLine(sb, isHTML);

        sb.append("Java maximum memory (-Xmx):\t ");
        // Above 1 GB, show the value in GB
        if(maxMemory > 1073741824L)
            sb.append(HUtils.bytesToGBString(maxMemory, true));
        else
            sb.append(HUtils.bytesToMBString(maxMemory, true));
        _appendNewLine(sb, isHTML);
        return sb.toString();
    }

    /**
     * isSTRHeader true gives a short summary of allocated, max and engine memory. False adds
     * percent used, peak, total free and per-thread lines. isIncludeHeader only controls the
     * banner.
     */
    public static String generateMemoryInfo(boolean isSTRHeader, boolean isIncludeHeader, boolean isHTML) {
        final StringBuilder sb = new StringBuilder(150);
        final long maxMemory = HMemoryUtils.getMaxGUIMemory();
        // The total, free and max values are read separately, so the derived free figure comes
        // from three readings taken at slightly different moments.
        final long allocatedMemory = HMemoryUtils.getTotalGUIMemory();
        final long freeMemory = HMemoryUtils.getFreeGUIMemory();

        if(isIncludeHeader) {
            _appendNewLine(sb, isHTML);
            sb.append("Memory:");
            _appendNewLine(sb, isHTML);
            sb.append("-------------------------------------------------------------------------------------");
            _appendNewLine(sb, isHTML);
        }

        _appendWithTabs(sb, "GUI allocated memory:"); // This is returned in bytes
        sb.append(HUtils.bytesToMBString(allocatedMemory, true));
        _appendNewLine(sb, isHTML);

        // STR or Log File
        if(!isSTRHeader) {
            sb.append("GUI allocated memory percent used: ");
            sb.append(HMemoryUtils.getGUIMemoryPercentageUsedString());
            _appendNewLine(sb, isHTML);

            sb.append("GUI peak memory used: ");
            sb.append(HMemoryUtils.getPeakUsedGUIMemoryInMBAsString());
            _appendNewLine(sb, isHTML);

            _appendWithTabs(sb, "GUI total free memory:");
            // Total free= free memory + unallocated memory
            sb.append(HUtils.bytesToMBString(freeMemory + (maxMemory - allocatedMemory), true));
            _appendNewLine(sb, isHTML);

            // Thread information
            _appendWithTabs(sb, "GUI threads:");
            _appendNewLine(sb, isHTML);
            // Each thread entry is tab-indented under the "GUI threads:" label, which has its own
            // line.
            for(String display : HUtils.getThreadDisplay()) {
                sb.append('\t').append(display);
                _appendNewLine(sb, isHTML);
            }
        }

        // The max and engine lines are written in both the short and the detailed form.
        _appendWithTabs(sb, "GUI max memory:\t");
        sb.append(HUtils.bytesToMBString(maxMemory, true));
        _appendNewLine(sb, isHTML);

        sb.append("Engine allocated memory: ");
        sb.append(HMemoryUtils.getEngineHeapSizeInMBAsString());
        _appendNewLine(sb, isHTML);

        return sb.toString();
    }

    /**
     * Writes total, used and usable space in GB for each file store of the default file system.
     */
    public static String generateDiskInfo(boolean isHTML) {
        StringBuilder sb = new StringBuilder(200);
        // File system information
        try {
            for(FileStore store : FileSystems.getDefault().getFileStores()) {
                long total = store.getTotalSpace();
                // Used space is total minus unallocated space, but "Free space" is the usable
                // space. Usable space can be smaller than unallocated space, so used plus free may
                // not add up to total.
                long used = (store.getTotalSpace() - store.getUnallocatedSpace());
                long avail = store.getUsableSpace();

                sb.append("File root: ");
                sb.append(store);
                _appendNewLine(sb, isHTML);

                _appendWithTabs(sb, "Total space:");
                sb.append(HUtils.bytesToGBString(total, true));
                _appendNewLine(sb, isHTML);

                _appendWithTabs(sb, "Used space:");
                sb.append(HUtils.bytesToGBString(used, true));
                _appendNewLine(sb, isHTML);

                _appendWithTabs(sb, "Free space:");
                sb.append(HUtils.bytesToGBString(avail, true));
                _appendNewLine(sb, isHTML);
            }
        } catch(Exception ex) {
        }
        return sb.toString();
    }

    /**
     * Label padding is handed to Strings, so every section's alignment comes from the same place.
     */
    private static void _appendWithTabs(final StringBuilder sb, final String str) {
        Strings.appendWithTabs(sb, str);
    }

    /**
     * Whether a break is written as HTML or plain text is decided only in Strings.appendNewLine,
     * based on isHTML.
     */
    private static void _appendNewLine(final StringBuilder sb, final boolean isHTML) {
        Strings.appendNewLine(sb, isHTML);
    }
}
