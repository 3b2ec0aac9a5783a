/*
 * Holds process-wide static state and helpers: mode flags, the busy state of the GUI, a registry
 * of top-level windows, status listeners, hooks a replaying robot waits on, environment and OS
 * lookups, and console, log and debug output. Most mode answers are worked out on each call from
 * system properties, test keys and ParamMgr parameters, so they follow later changes; the rest are
 * volatile flags set by the startup code. Many checks need the environment object from setEnvUtils
 * and answer false or a fallback before it is set. The window map is locked on itself and handed
 * out as copies; the listener and hook lists are copy-on-write.
 */
package ui.utils;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.data.PAEnvUtils;
import ui.data.common.EnvUtils;
import ui.data.common.ParamMgr;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.UserPreferences;
import ui.frmwork.str.robot.HRobot;
import ui.frmwork.str.robot.HRobotUtils;
import ui.pdm.util.PdmConstant;
import ui.toplevel.HTopLevelWindow;
import ui.utils.debug.HDebugUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.views.texteditor.ICodeView;

/**
 * The program's modes and flags, its environment (directories, OS, user), its top-level windows
 * and its console output (out, log, debug).
 * <p>
 * The modes come from their sources: the analyzer mode from the system property
 * {@link HConstant#FRANK_PROPERTY_KEY}, the power tool from {@link PdmConstant#PROPERTY_KEY}, the
 * lab tool, GUI, Tcl and batch modes from the setters the start calls, the debug flags from the
 * parameters ({@link ParamMgr}). The debug licence flag answers only what the environment says and
 * is false where nothing says it.
 */
public class HSystem {

    /** Why the GUI is busy (a semi-modal job such as a wizard leaves other windows usable). */
    public enum ReasonGuiIsBusy {
        /**
         * UNKNOWN is also what setGuiBusy stores whenever the GUI stops being busy, so a reason
         * never outlives the busy flag.
         */
        UNKNOWN(false),
        COMMAND(false),
        /**
         * The flag passed here marks jobs that leave other windows usable; only isSemiModal reads
         * it in this class.
         */
        GET_OBJECTS_DIALOG(true),
        IP_CUSTOMIZATION(true),
        SET_UP_DEBUG_WIZARD(true),
        TIMING_CONSTRAINTS_WIZARD(true);

        private final boolean m_isSemiModal;

        ReasonGuiIsBusy(boolean isSemiModal) {
            // Set once per constant, so the semi-modal answer of each reason is fixed.
            m_isSemiModal = isSemiModal;
        }

        public boolean isSemiModal() {
            return m_isSemiModal;
        }
    }

    /** Shows status messages (the main window's status bar and console). */
    public interface MessageListener {
        /**
         * displayStatus, clearStatus and scrollMsgAreas of this class call each registered
         * listener on the caller's own thread; nothing here moves the call to the event thread.
         */
        void displayStatus(String msg);

        void clearStatus();

        void scrollMsgAreas();
    }

    /**
     * Public and mutable: any code can replace them; getLocale and getCharset return whatever is
     * set, and getJournalFileContent decodes the journal with ms_charset.
     */
    public static Locale ms_locale = Locale.US;
    public static Charset ms_charset = StandardCharsets.UTF_8;
    /**
     * Null until setEnvUtils; each getter that uses it checks hasEnvUtils first and falls back to
     * an environment variable, a default name or false.
     */
    public static EnvUtils ms_envUtils;

    /**
     * Read once when the class loads; an absent property gives "", for which every OS check below
     * answers false.
     */
    private static final String OS_NAME = System.getProperty("os.name", "");
    private static final String FLOORPLAN_HIERARCHY_SEPARATOR = "/";

    /**
     * These flags are volatile because setters run on startup and worker threads while readers
     * often run on the event thread; each update is a single write with no read-modify-write.
     */
    private static volatile boolean ms_isGuiMode;
    private static volatile boolean ms_isTclMode;
    private static volatile boolean ms_isBatchMode;
    private static volatile boolean ms_isLabtoolsStandaloneMode;
    private static volatile boolean ms_isWaveformStandaloneMode;
    private static volatile boolean ms_isStartIPGuiMode;
    private static volatile boolean ms_isStopGui;
    private static volatile boolean ms_isShutdown;
    private static volatile boolean ms_isCommandRunning;
    private static volatile boolean ms_isGuiBusy;
    private static volatile boolean ms_isGuiUpdating;
    private static volatile boolean ms_isRobotShouldWait;
    private static volatile boolean ms_isIgnoreNonEDTThreadException;
    /**
     * The only flag that starts true; it holds until setFirstMsgPull(false).
     */
    private static volatile boolean ms_isFirstMsgPull = true;
    private static volatile boolean ms_isNgcEnabled;
    private static volatile boolean ms_isShowHelp;
    private static volatile boolean ms_isTclInitFromJava;
    private static volatile boolean ms_isLSPFailed;
    private static volatile int ms_exitCompletionCode;
    /**
     * Written only by setGuiBusy, together with ms_isGuiBusy.
     */
    private static volatile ReasonGuiIsBusy ms_reasonGuiIsBusy = ReasonGuiIsBusy.UNKNOWN;
    private static String ms_layoutDirectory;
    /**
     * Set only by loadRegressionFeatures; isRobotRunningMode stays false while it is null.
     */
    private static HRobot ms_robot;

    /**
     * Keyed by the frame; every access holds the map's own lock, and readers get copies so callers
     * can iterate without holding it.
     */
    private static final HashMap<Window, HTopLevelWindow> ms_topLevelWindows = new HashMap<Window, HTopLevelWindow>();
    /**
     * Copy-on-write: each loop over the list walks a snapshot, so a listener may register or
     * unregister listeners while it is being called.
     */
    private static final List<MessageListener> ms_messageListeners = new CopyOnWriteArrayList<MessageListener>();
    private static final List<Predicate<?>> ms_pendingTimerTasks = new CopyOnWriteArrayList<Predicate<?>>();
    /**
     * Checks are tested with a null argument by getWaitForRunsToComplete, so a predicate must not
     * rely on what it is given.
     */
    private static final List<Predicate<?>> ms_runChecks = new CopyOnWriteArrayList<Predicate<?>>();

    // ---------------------------------------------------------------- modes

    /** The analyzer start (ui.Frank) sets the system property. */
    public static boolean isFrankMode() {
        // Boolean.parseBoolean gives true only for "true" in any case, so an unset property means
        // off; the property is read on each call, so a later System.setProperty takes effect at
        // once.
        return Boolean.parseBoolean(System.getProperty(HConstant.FRANK_PROPERTY_KEY));
    }

    public static boolean isPdmMode() {
        return Boolean.parseBoolean(System.getProperty(PdmConstant.PROPERTY_KEY));
    }

    public static boolean isFrankOrPdmMode() {
        return isFrankMode() || isPdmMode();
    }

    public static boolean isLabtoolsStandaloneMode() {
        return ms_isLabtoolsStandaloneMode;
    }

    public static void setLabtoolsStandaloneMode(boolean val) {
        ms_isLabtoolsStandaloneMode = val;
    }

    /** The lab tools are present: the stand-alone lab tool, or the IDE. */
    public static boolean isLabtoolsMode() {
        // True for the stand-alone lab tool or when neither the analyzer nor the power tool runs;
        // the analyzer without the stand-alone flag gives false.
        return isLabtoolsStandaloneMode() || !isFrankOrPdmMode();
    }

    /** Loads the lab tools' part; true if they can be used in this mode. */
    public static boolean loadLabtools() {
        // Loads nothing itself; its answer is that of isLabtoolsMode.
        return isLabtoolsMode();
    }

    public static boolean isWaveformStandaloneMode() {
        // Either the setter or the parameter is enough to turn it on; the setter cannot turn off
        // what the parameter turned on.
        return ms_isWaveformStandaloneMode || ParamMgr.isWaveformStandaloneMode();
    }

    public static void setWaveformStandaloneMode(boolean val) {
        ms_isWaveformStandaloneMode = val;
    }

    /** The IDE (not one of the other tools). */
    public static boolean isVivadoMode() {
        // True only when none of the analyzer, the power tool, the stand-alone lab tool and Rubik
        // mode holds.
        return !isFrankOrPdmMode() && !isLabtoolsStandaloneMode() && !isRubikMode();
    }

    public static boolean isRubikMode() {
        return ParamMgr.isRubikMode();
    }

    public static boolean isVivadoLiteMode() {
        return ParamMgr.isVivadoLiteMode();
    }

    public static boolean isSystemViewMode() {
        return ParamMgr.isSystemViewMode();
    }

    /** The code generator mode: started with its library present. */
    public static boolean isVorplexMode() {
        // Decided by an environment variable that must pass Strings.isValid; it is read on each
        // call.
        return Strings.isValid(getEnv("VORPLEX_ROOT"));
    }

    public static boolean isVitisSpriteMode() {
        // Needs both the analyzer mode and the "sprite" test key.
        return isFrankMode() && isTestKey("sprite");
    }

    public static boolean isGuiMode() {
        return ms_isGuiMode;
    }

    public static void setGuiMode(boolean val) {
        ms_isGuiMode = val;
    }

    public static boolean isTclMode() {
        return ms_isTclMode;
    }

    public static void setTclMode(boolean val) {
        ms_isTclMode = val;
    }

    public static void setBatchMode(boolean val) {
        ms_isBatchMode = val;
    }

    public static void setTclInitFromJava(boolean val) {
        ms_isTclInitFromJava = val;
    }

    public static boolean isStartIPGuiMode() {
        return ms_isStartIPGuiMode;
    }

    public static void setStartIPGuiMode(boolean val) {
        ms_isStartIPGuiMode = val;
    }

    public static boolean isStopGui() {
        return ms_isStopGui;
    }

    public static void setStopGui(boolean val) {
        ms_isStopGui = val;
    }

    public static boolean isShutdown() {
        return ms_isShutdown;
    }

    public static void setShutdown(boolean val) {
        ms_isShutdown = val;
    }

    public static boolean isNgcEnabled() {
        return ms_isNgcEnabled;
    }

    public static void setNgcEnabled(boolean val) {
        ms_isNgcEnabled = val;
    }

    public static boolean isFirstMsgPull() {
        return ms_isFirstMsgPull;
    }

    public static void setFirstMsgPull(boolean val) {
        ms_isFirstMsgPull = val;
    }

    public static void setShowHelp(boolean val) {
        ms_isShowHelp = val;
    }

    /** Help can be shown once the help system came up (and not in the other tools' batch runs). */
    public static boolean showHelp() {
        // Returns only the flag from setShowHelp; showHelpF1 and showHelpKey give the same answer.
        return ms_isShowHelp;
    }

    public static boolean showHelpF1() {
        return showHelp();
    }

    public static boolean showHelpKey() {
        return showHelp();
    }

    public static boolean showHelpToolbar() {
        // Besides help being on, the toolbar entry is kept out of the analyzer and the power tool.
        return showHelp() && !isFrankOrPdmMode();
    }

    public static boolean isLSPEnabled() {
        // Once markLSPAsFailed has run, this is false for the rest of the session whatever the
        // parameter says; nothing here resets the flag.
        return !ms_isLSPFailed && ParamMgr.isCodeEditorUseLSPServerEnabled();
    }

    /** The language server could not start: no more tries in this session. */
    public static void markLSPAsFailed() {
        ms_isLSPFailed = true;
    }

    // ---------------------------------------------------------------- regression, robot, debug

    public static boolean isRegressionMode() {
        // False before setEnvUtils, so code running that early never sees a regression run.
        return hasEnvUtils() && ms_envUtils.isRegressionMode();
    }

    public static boolean isRobotMode() {
        return ParamMgr.hasRobotFile() || ParamMgr.isEnableRobot();
    }

    /** A robot test is replaying now. */
    public static boolean isRobotRunningMode() {
        // The parameter alone is not enough: loadRegressionFeatures must also have loaded a robot.
        return isRobotMode() && ms_robot != null;
    }

    public static boolean isRobotRecordingMode() {
        // Needs both the recording parameter and the static flag kept in HRobotUtils.
        return ParamMgr.isRecordRobot() && HRobotUtils.ms_isRobotRecordingMode;
    }

    public static boolean isRegressionOrRobotMode() {
        return isRegressionMode() || isRobotMode();
    }

    public static boolean isRegressionNonRobotMode() {
        return isRegressionMode() && !isRobotMode();
    }

    /** Pre-commit tests are regression runs with the "precommit" test key. */
    public static boolean isPrecommitTestMode() {
        // For example, test keys "precommit" in a regression run give true; the same keys outside
        // a regression run give false.
        return isRegressionMode() && isTestKey("precommit");
    }

    public static HRobot getRobot() {
        return ms_robot;
    }

    /** Loads the robot test named by the parameters (the class ROBOT of its jar) and starts it. */
    public static void loadRegressionFeatures() {
        String jar = ParamMgr.getLoadJarPath();
        // Nothing is loaded unless robot mode is on, a jar path is set and it names an existing
        // file.
        if (!isRobotMode() || !Strings.isValid(jar) || !new File(jar).isFile()) {
            return;
        }
        try {
            // The parent loader is this class's loader, so the jar's class sees the same HRobot
            // type and the instanceof test below can succeed.
            java.net.URLClassLoader loader = new java.net.URLClassLoader(new java.net.URL[] {new File(jar).toURI().toURL()},
                HSystem.class.getClassLoader());
            // The jar must hold a class named ROBOT in the default package with a no-argument
            // constructor.
            Object robot = loader.loadClass("ROBOT").getDeclaredConstructor().newInstance();
            // An object of another type is dropped and ms_robot keeps its earlier value.
            if (robot instanceof HRobot) {
                ms_robot = (HRobot) robot;
            }
        } catch (ReflectiveOperationException | IOException | LinkageError e) {
            // Any failure to load or construct goes to the debug output; ms_robot is left as it
            // was.
            debug(e);
        }
    }

    public static void setRobotShouldWait(boolean val) {
        ms_isRobotShouldWait = val;
    }

    public static boolean isRobotShouldWait() {
        return ms_isRobotShouldWait;
    }

    /** Tasks a replaying robot waits for: it goes on when none of them still tests true. */
    public static void registerPendingTimerTask(Predicate<?> task) {
        ms_pendingTimerTasks.add(task);
    }

    public static void unregisterPendingTimerTask(Predicate<?> task) {
        ms_pendingTimerTasks.remove(task);
    }

    /** Run checks a replaying robot waits for. */
    public static void registerRunCheck(Predicate<?> check) {
        ms_runChecks.add(check);
    }

    public static void unregisterRunCheck(Predicate<?> check) {
        ms_runChecks.remove(check);
    }

    /** True if some registered run check still says that runs are going on. */
    @SuppressWarnings("unchecked")
    public static boolean getWaitForRunsToComplete() {
        for (Predicate<?> p : ms_runChecks) {
            // Each check is tested with null through an unchecked cast; the loop stops at the
            // first check that answers true, so later checks are not called.
            if (((Predicate<Object>) p).test(null)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The debug licence as the environment reports it; false where the environment is not there or
     * does not say. Nothing here grants it.
     */
    public static boolean isDebugLicensed() {
        // Only an explicit true from the environment counts; a missing environment, false or null
        // all give false.
        return hasEnvUtils() && Boolean.TRUE.equals(ms_envUtils.isDebug());
    }

    public static boolean isDebugLicensedOrRegressionMode() {
        return isDebugLicensed() || isRegressionMode();
    }

    public static boolean isGuiDeveloperMode() {
        return isDebugLicensed() && ParamMgr.isGuiDeveloperMode();
    }

    public static boolean isGuiArchitectMode() {
        return isDebugLicensed() && ParamMgr.isGuiArchitectMode();
    }

    public static boolean isGuiArchitectOrRegressionMode() {
        return isGuiArchitectMode() || isRegressionMode();
    }

    public static boolean isVitisAnalyzerDeveloperMode() {
        return isFrankMode() && isGuiDeveloperMode();
    }

    /** The comma/space separated test keys of the parameters hold the key (any case). */
    public static boolean isTestKey(String key) {
        // Test keys come from the parameters on each call, so changing them changes the answer at
        // once.
        String keys = ParamMgr.getTestKeys();
        if (!Strings.isValid(keys) || !Strings.isValid(key)) {
            return false;
        }
        // Splits on runs of commas, semicolons and whitespace, then compares ignoring case: the
        // keys "precommit, Sprite;zorder" give true for "sprite".
        for (String k : keys.split("[,;\\s]+")) {
            if (k.equalsIgnoreCase(key)) {
                return true;
            }
        }
        return false;
    }

    /** A developer's own switches: the debug licence and that user. */
    public static boolean isUser(String userName) {
        // Compares the user.name property with the given name through Strings.isEqual.
        return Strings.isEqual(getUserName(), userName, true);
    }

    private static boolean isDeveloper(String userName) {
        // The user name alone never turns on a developer switch; the debug licence must also be
        // there.
        return isDebugLicensed() && isUser(userName);
    }

    public static boolean kreymer() {
        return isDeveloper("kreymer");
    }

    public static boolean judit() {
        return isDeveloper("judit");
    }

    public static boolean devesh() {
        return isDeveloper("devesh");
    }

    public static boolean veranika() {
        return isDeveloper("veranika");
    }

    public static boolean axcell() {
        return isDeveloper("axcell");
    }

    public static boolean dliddell() {
        return isDeveloper("dliddell");
    }

    public static boolean _ssah() {
        return isDeveloper("ssah");
    }

    public static boolean smartEditorDeveloper() {
        // Like the next two, a test key that counts only together with the debug licence.
        return isDebugLicensed() && isTestKey("smartEditor");
    }

    public static boolean isSigasiDeveloper() {
        return isDebugLicensed() && isTestKey("sigasi");
    }

    public static boolean isTableDev() {
        return isDebugLicensed() && isTestKey("tableDev");
    }

    public static boolean isVivadoGuiStaff() {
        return isGuiDeveloperMode() && isVivadoMode();
    }

    public static boolean isFrankGuiStaff() {
        return isGuiDeveloperMode() && isFrankMode();
    }

    public static boolean isPdmGuiStaff() {
        return isGuiDeveloperMode() && isPdmMode();
    }

    /** Checks that the GUI stays responsive: extra checks of the testers. */
    public static boolean trashcan() {
        // Both the debug licence and the "trashcan" test key are needed.
        return isDebugLicensed() && isTestKey("trashcan");
    }

    public static boolean testZOrder() {
        return isDebugLicensed() && isTestKey("zorder");
    }

    public static boolean testMemoryLeakinIPP() {
        return isDebugLicensed() && isTestKey("ippleak");
    }

    public static boolean isDebugPerformance() {
        return ParamMgr.isDebugPerformance();
    }

    public static boolean isDebugFed() {
        return ParamMgr.isDebugFed();
    }

    public static boolean isDebugXgd() {
        return ParamMgr.isDebugXgd();
    }

    public static boolean isDebugDevice() {
        return ParamMgr.isDebugDevice();
    }

    public static boolean isDebugWaveform() {
        return ParamMgr.isDebugWaveform();
    }

    public static boolean isDebugModuleData() {
        return ParamMgr.isDebugModuleData();
    }

    public static boolean isDebugCodeEditor() {
        return ParamMgr.isDebugCodeEditor();
    }

    public static boolean isDebugSerialIo() {
        return ParamMgr.isDebugSerialIo();
    }

    public static boolean isDebugClockNetworkReport() {
        return isTestKey("debugClockNetworkReport");
    }

    public static boolean isFedDisplayCoords() {
        return ParamMgr.isFedDisplayCoords();
    }

    public static boolean isShowI18n() {
        return ParamMgr.isShowI18n();
    }

    public static boolean isLogEvents() {
        return ParamMgr.isLogEvents();
    }

    public static void setLogEvents(boolean val) {
        ParamMgr.setLogEvents(val);
    }

    public static boolean isLogLNF() {
        return ParamMgr.isLogLNF();
    }

    public static boolean isAnalyzeMemory() {
        return ParamMgr.isAnalyzeMemory();
    }

    public static boolean isShowMemoryGadget() {
        // The memory gadget appears when memory analysis is asked for or in developer mode.
        return isAnalyzeMemory() || isGuiDeveloperMode();
    }

    public static boolean isDontCheckVersion() {
        return ParamMgr.isDontCheckVersion();
    }

    public static boolean isEnableProfiling() {
        return ParamMgr.isEnableProfiling();
    }

    public static boolean isTimeRowSelection() {
        return ParamMgr.isTimeRowSelection();
    }

    public static boolean isAssertExceptions() {
        return ParamMgr.isAssertExceptions();
    }

    public static boolean isRtlConstraintsEditor() {
        return ParamMgr.isRtlConstraintsEditor();
    }

    public static boolean isRtlDebugFlow() {
        return ParamMgr.isRtlDebugFlow();
    }

    public static boolean isDisableLoadSioScanPlots() {
        return ParamMgr.isDisableLoadSioScanPlots();
    }

    public static boolean isSioAutoRefresh() {
        return ParamMgr.isSioAutoRefresh();
    }

    public static boolean isDisableSioRefresh() {
        // Simply the opposite of isSioAutoRefresh.
        return !isSioAutoRefresh();
    }

    public static boolean isUseVcseServer() {
        return ParamMgr.isUseVcseServer();
    }

    public static boolean isSaveTimingSummary() {
        return ParamMgr.isSaveTimingSummary();
    }

    public static boolean isEnableModuleReference() {
        return ParamMgr.isEnableModuleReference();
    }

    public static boolean isEnableReportView() {
        return ParamMgr.isEnableReportView();
    }

    public static boolean upgradeLookAndFeel() {
        return ParamMgr.upgradeLookAndFeel();
    }

    /** Features still behind test keys. */
    public static boolean isClockNetworking() {
        return isTestKey("clockNetworking");
    }

    public static boolean isXsimCallStack() {
        return isTestKey("xsimCallStack");
    }

    public static boolean isDataflowViewerEnabled() {
        return isTestKey("dataflowViewer");
    }

    public static boolean isAddrPathLockEnabled() {
        return isTestKey("addrPathLock");
    }

    public static boolean isFrankDisklessProjectMode() {
        return isFrankMode() && isTestKey("disklessProject");
    }

    public static boolean isSetupDebugRunning() {
        // Both flags are needed, and because clearing the busy flag resets the reason, this turns
        // false as soon as the wizard's busy state ends.
        return ms_isGuiBusy && ms_reasonGuiIsBusy == ReasonGuiIsBusy.SET_UP_DEBUG_WIZARD;
    }

    public static boolean isTCWRunning() {
        return ms_isGuiBusy && ms_reasonGuiIsBusy == ReasonGuiIsBusy.TIMING_CONSTRAINTS_WIZARD;
    }

    public static boolean showAutoIncrementalOptions() {
        // These "hide" keys work the other way round: the feature is shown unless its key is
        // listed.
        return !isTestKey("hideAutoIncremental");
    }

    public static boolean showCreateEncryptedArchiveIP() {
        return isTestKey("encryptedArchiveIP");
    }

    public static boolean showXhubStores() {
        return !isTestKey("hideXhubStores");
    }

    public static boolean showDashboardProjectSummary() {
        return !isTestKey("hideDashboardProjectSummary");
    }

    public static boolean dumpMig7SeriesData() {
        return isDebugLicensed() && isTestKey("dumpMig7SeriesData");
    }

    public static boolean enableDfxSummaryReport() {
        return isTestKey("dfxSummaryReport");
    }

    public static boolean enableLinter() {
        return isTestKey("linter");
    }

    public static boolean enableNoCPathsLocking() {
        return isTestKey("nocPathsLocking");
    }

    /** The analyzer's and the power tool's own settings dialogs (Tools > Settings). */
    public static boolean enableToolSettings() {
        // On only in the analyzer and the power tool.
        return isFrankOrPdmMode();
    }

    public static boolean showBDFindButton() {
        return isTestKey("bdFindButton");
    }

    public static boolean showReportQorAssessments() {
        return !isTestKey("hideQorAssessments");
    }

    public static boolean showFlexmlDebug() {
        return isTestKey("flexmlDebug");
    }

    public static boolean showFlexmlReports() {
        return isTestKey("flexmlReports");
    }

    public static boolean showAddrPathGraph() {
        return isTestKey("addrPathGraph");
    }

    public static boolean showConfigGtrDialog() {
        return isTestKey("configGtr");
    }

    public static boolean showPsPmcGtQuadUsage() {
        return isTestKey("psPmcGtQuadUsage");
    }

    public static boolean showXramInPS() {
        return isTestKey("xramInPS");
    }

    public static boolean useCIPSV3() {
        return ParamMgr.showCipsPresets();
    }

    public static boolean revertOptionPaneChanges() {
        return isTestKey("revertOptionPane");
    }

    public static boolean hasOsFontScalingOptions() {
        // Windows always has the options; elsewhere SwingUtils decides.
        return isWindows() || SwingUtils.isOsFontScaling();
    }

    // ---------------------------------------------------------------- busy state

    public static boolean isCommandRunning() {
        return ms_isCommandRunning;
    }

    public static void setCommandRunning(boolean val) {
        ms_isCommandRunning = val;
    }

    public static boolean isGuiBusy() {
        return ms_isGuiBusy;
    }

    public static void setGuiBusy(boolean val) {
        // Without a reason the reason is UNKNOWN, so isSetupDebugRunning and isTCWRunning stay
        // false.
        setGuiBusy(val, ReasonGuiIsBusy.UNKNOWN);
    }

    public static void setGuiBusy(boolean val, ReasonGuiIsBusy reason) {
        ms_isGuiBusy = val;
        // The reason is kept only while busy; setGuiBusy(false, X) stores UNKNOWN whatever X is.
        ms_reasonGuiIsBusy = val ? reason : ReasonGuiIsBusy.UNKNOWN;
    }

    public static ReasonGuiIsBusy getReasonGuiIsBusy() {
        return ms_reasonGuiIsBusy;
    }

    public static String getReasonGuiIsBusyStr() {
        return ms_reasonGuiIsBusy.toString();
    }

    public static void setGuiUpdating(boolean val) {
        ms_isGuiUpdating = val;
    }

    /** A long task (progress dialog) runs now. */
    public static boolean isLongTaskReallyRunning() {
        // Asks only the progress dialog, not the busy or updating flags.
        return ProgressDialog.isLongTaskRunning();
    }

    /** The GUI cannot take a new job: a long task, a busy job or a graph update runs. */
    public static boolean isLongTaskRunning() {
        // Wider than isLongTaskReallyRunning: a busy job or a graph update also counts.
        return isLongTaskReallyRunning() || ms_isGuiBusy || ms_isGuiUpdating;
    }

    /** True (after telling the user) if a long task runs; the caller then does not start its job. */
    public static boolean checkLongTaskRunning(Object parent) {
        if (!isLongTaskRunning()) {
            return false;
        }
        // The reason names the busy job, for example "COMMAND"; when only a progress dialog or a
        // graph update runs the reason is "UNKNOWN".
        String msg = "Please wait for the running task (" + getReasonGuiIsBusyStr() + ") to finish.";
        // A message dialog waits for the user, so regression, robot and non-GUI runs print the
        // message instead.
        if (isGuiMode() && !isRegressionOrRobotMode()) {
            // The parent is used as the dialog owner only if it is a Component; otherwise the
            // active top-level window is.
            Component owner = (parent instanceof Component) ? (Component) parent : getActiveTopLevelWindow();
            HOptionPane.showMessageDialog(owner, msg, getAppName(), JOptionPane.INFORMATION_MESSAGE);
        } else {
            out(msg);
        }
        return true;
    }

    public static boolean isSourcingTclFile() {
        return CommandsProcessor.sharedInstance().isSourcingFile();
    }

    /** Sourcing a Tcl file; if asked, only when not in a regression run. */
    public static boolean isSourcingTclFile(boolean nonRegressionOnly) {
        return isSourcingTclFile() && (!nonRegressionOnly || !isRegressionMode());
    }

    public static boolean isSourcingTclFileNonRegressionMode() {
        return isSourcingTclFile(true);
    }

    public static boolean isSourcingTclFileOrRegressionMode() {
        return isSourcingTclFile() || isRegressionMode();
    }

    public static boolean isIgnoreNonEDTThreadException() {
        return ms_isIgnoreNonEDTThreadException;
    }

    public static void setIgnoreNonEDTThreadException(boolean val) {
        ms_isIgnoreNonEDTThreadException = val;
    }

    /** Reports that the GUI thread was held too long. */
    public static void throwSluggishGuiIE() {
        throwSluggishGuiIE(-1, "");
    }

    public static void throwSluggishGuiIE(long elapsedMs, String stack) {
        // A negative time means unknown and is left out: 2500 gives "Sluggish GUI: the event
        // thread was held 2500 ms", -1 gives only "Sluggish GUI".
        String msg = "Sluggish GUI" + (elapsedMs >= 0 ? ": the event thread was held " + elapsedMs + " ms" : "");
        log(msg + (Strings.isValid(stack) ? System.lineSeparator() + stack : ""));
        // The message is always logged first; the exception is thrown only when the
        // assert-exceptions parameter is on.
        if (isAssertExceptions()) {
            throw new IllegalStateException(msg);
        }
    }

    // ---------------------------------------------------------------- windows and status

    public static void addTopLevelWindow(JFrame frame, HTopLevelWindow window) {
        synchronized (ms_topLevelWindows) {
            ms_topLevelWindows.put(frame, window);
        }
    }

    public static void removeTopLevelWindow(JFrame frame) {
        synchronized (ms_topLevelWindows) {
            ms_topLevelWindows.remove(frame);
        }
    }

    public static HashMap<Window, HTopLevelWindow> getTopLevelWindowsHM() {
        synchronized (ms_topLevelWindows) {
            // The copy is made under the lock, so callers may iterate it while windows are added
            // or removed.
            return new HashMap<Window, HTopLevelWindow>(ms_topLevelWindows);
        }
    }

    public static HTopLevelWindow getTopLevelWindow(Window w) {
        synchronized (ms_topLevelWindows) {
            return ms_topLevelWindows.get(w);
        }
    }

    public static ArrayList<Window> getAllTopLevelWindows() {
        synchronized (ms_topLevelWindows) {
            return new ArrayList<Window>(ms_topLevelWindows.keySet());
        }
    }

    public static Window getFirstTopLevelWindow() {
        List<Window> windows = getAllTopLevelWindows();
        // "First" is the first key of a HashMap copy, which is not necessarily the first window
        // added.
        return windows.isEmpty() ? null : windows.get(0);
    }

    /** The registered top-level window that is active (or owns the active window), else the first. */
    public static Frame getActiveTopLevelWindow() {
        Window active = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        // Walks from the active window up its owners, so a dialog owned by a registered frame
        // yields that frame.
        for (Window w = active; w != null; w = w.getOwner()) {
            if (getTopLevelWindow(w) != null && w instanceof Frame) {
                return (Frame) w;
            }
        }
        Window first = getFirstTopLevelWindow();
        // When no active window leads to a registered frame, the first registered one is used;
        // null when none is registered or it is not a Frame.
        return (first instanceof Frame) ? (Frame) first : null;
    }

    /** The code views of every top-level window (a window without a project has none). */
    public static ArrayList<ICodeView> getAllActiveCodeViews() {
        ArrayList<ICodeView> views = new ArrayList<ICodeView>();
        for (HTopLevelWindow w : getTopLevelWindowsHM().values()) {
            // A window without views may return null; it is skipped.
            ArrayList<ICodeView> windowViews = w.getAllActiveCodeViews();
            if (windowViews != null) {
                views.addAll(windowViews);
            }
        }
        return views;
    }

    /** Updates menus, tool bars and status of every top-level window. */
    public static void updateGui() {
        Runnable r = () -> {
            // Iterates a copy of the map, so a window's updateGUI may add or remove windows.
            for (HTopLevelWindow w : getTopLevelWindowsHM().values()) {
                w.updateGUI();
            }
        };
        // On the event thread the update runs at once and is done on return; from another thread
        // it is queued and this returns before it runs.
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }

    public static void registerMessageListener(MessageListener l) {
        ms_messageListeners.add(l);
    }

    public static void unregisterMessageListener(MessageListener l) {
        ms_messageListeners.remove(l);
    }

    public static void displayStatus(String msg) {
        for (MessageListener l : ms_messageListeners) {
            l.displayStatus(msg);
        }
    }

    public static void clearStatus() {
        for (MessageListener l : ms_messageListeners) {
            l.clearStatus();
        }
    }

    public static void scrollMsgAreas() {
        for (MessageListener l : ms_messageListeners) {
            l.scrollMsgAreas();
        }
    }

    /** Runs the events already queued on the event thread, so that the screen is up to date. */
    public static void flushAndDisposePendingEvents() {
        // invokeAndWait may not be called from the event thread, so there only the toolkit is
        // synced.
        if (SwingUtilities.isEventDispatchThread()) {
            Toolkit.getDefaultToolkit().sync();
            return;
        }
        try {
            // From another thread this returns only after every event queued before it has run,
            // since the event queue runs in order.
            EventQueue.invokeAndWait(() -> Toolkit.getDefaultToolkit().sync());
        } catch (InterruptedException e) {
            // The interrupt flag is restored so the caller's thread can still see it.
            Thread.currentThread().interrupt();
        } catch (java.lang.reflect.InvocationTargetException e) {
            debug(e);
        }
    }

    public static FontMetrics getDefaultFontMetrics() {
        return SwingUtils.getDefaultFontMetrics();
    }

    public static String getFloorplanHierarchySeparator() {
        return FLOORPLAN_HIERARCHY_SEPARATOR;
    }

    public static void showErrorMessage(String title, String msg, boolean isThrowException) {
        // The message is shown before the throw; in the GUI the modal dialog has to be closed
        // first.
        showMessage(title, msg, JOptionPane.ERROR_MESSAGE);
        if (isThrowException) {
            throw new IllegalStateException(msg);
        }
    }

    public static void showWarningMessage(String title, String msg, boolean isLogOnly) {
        if (isLogOnly) {
            log("WARNING: " + title + ": " + msg);
        } else {
            showMessage(title, msg, JOptionPane.WARNING_MESSAGE);
        }
    }

    /** Note: the message comes first, then the title. */
    public static void showInfoMessage(String msg, String title) {
        // The message comes first here and the title second, the reverse of the other show
        // methods.
        showMessage(title, msg, JOptionPane.INFORMATION_MESSAGE);
    }

    private static void showMessage(String title, String msg, int type) {
        if (isGuiMode() && !isRegressionOrRobotMode()) {
            HOptionPane.showMessageDialog(getActiveTopLevelWindow(), msg, Strings.makeValid(title), type);
        } else {
            // Without an interactive GUI the output is "title: msg", or just msg when the title is
            // not valid.
            out((Strings.isValid(title) ? title + ": " : "") + msg);
        }
    }

    // ---------------------------------------------------------------- output

    public static void out(String msg) {
        out(msg, false, false, false);
    }

    public static void out(Object o) {
        out(String.valueOf(o));
    }

    public static void out(String msg, boolean isTimeStamp) {
        out(msg, isTimeStamp, false, false);
    }

    public static void out(String msg, boolean isTimeStamp, boolean isLog) {
        out(msg, isTimeStamp, isLog, false);
    }

    /** Prints to the console (to the error stream if isErr), with a time stamp if asked, and also to the debug log if isLog. */
    public static void out(String msg, boolean isTimeStamp, boolean isLog, boolean isErr) {
        // The time stamp uses Date.toString, in the default time zone.
        String line = (isTimeStamp ? "[" + new java.util.Date() + "] " : "") + msg;
        if (isErr) {
            System.err.println(line);
        } else {
            System.out.println(line);
        }
        if (isLog) {
            // The debug log gets the same line, time stamp included.
            HDebugUtils.debug(line);
        }
    }

    public static void err(String msg) {
        System.err.println(msg);
    }

    public static void log(String msg) {
        log(msg, false, false);
    }

    public static void log(String msg, boolean isOut) {
        log(msg, isOut, false);
    }

    /** Writes to the log; also to the console if asked, to the error stream if asked. */
    public static void log(String msg, boolean isOut, boolean isErr) {
        // The debug log always gets the message; isErr sends it to the error stream and wins over
        // isOut, and the debug licence alone also prints it to standard output.
        HDebugUtils.debug(msg);
        if (isErr) {
            System.err.println(msg);
        } else if (isOut || isDebugLicensed()) {
            System.out.println(msg);
        }
    }

    public static void log(Throwable e) {
        // Only the exception's string goes out, without its stack; logException writes the stack.
        log(String.valueOf(e));
    }

    public static void logException(Throwable e) {
        logException(e, true, false);
    }

    /** The exception and its stack to the log; to the console if asked; rethrown as unchecked if asked. */
    public static void logException(Throwable e, boolean isPrintStack, boolean isThrow) {
        java.io.StringWriter sw = new java.io.StringWriter();
        if (isPrintStack) {
            e.printStackTrace(new java.io.PrintWriter(sw));
        } else {
            sw.write(String.valueOf(e));
        }
        // The stack reaches the console only with the debug licence; the log always gets it.
        log(sw.toString(), isDebugLicensed());
        if (isThrow) {
            // A RuntimeException is rethrown as it is; any other Throwable, checked exceptions and
            // Errors alike, is wrapped in an IllegalStateException.
            throw (e instanceof RuntimeException) ? (RuntimeException) e : new IllegalStateException(e);
        }
    }

    /** Debug output: to the debug file. */
    public static void debug(String msg) {
        HDebugUtils.debug(msg);
    }

    /** An unexpected exception: handled by the debug utilities (debug file, listeners, exit code). */
    public static void debug(Throwable e) {
        HDebugUtils.debug(e);
    }

    /** As {@link #debug(Throwable)}; if asked, without the debug licence the exception is only logged. */
    public static void debug(Throwable e, boolean isSuppressErrorMessage) {
        // The suppress flag reaches the debug utilities only for an Exception; an Error takes the
        // plain path and the flag is ignored.
        if (e instanceof Exception) {
            HDebugUtils.debug((Exception) e, isSuppressErrorMessage);
        } else {
            HDebugUtils.debug(e);
        }
    }

    /** Developer chatter: shown only with the debug licence. */
    public static void yak(Object o) {
        if (isDebugLicensed()) {
            System.out.println(o);
        }
    }

    /** An assertion of the program's own logic: a failed one is reported, the caller goes on. */
    public static void claim(boolean condition) {
        HDebugUtils.claim(condition);
    }

    public static void claim(boolean condition, String msg) {
        HDebugUtils.claim(condition, msg);
    }

    /** Reports a "should not happen" condition (the caller goes on). */
    public static void throwException(String msg) {
        HDebugUtils.throwException(msg);
    }

    /** As {@link #throwException(String)}; if asked, only with the debug licence, else only logged. */
    public static void throwException(String msg, boolean isDebugLicensedOnly) {
        // With isDebugLicensedOnly false the report always happens; with true it happens only
        // under the debug licence.
        if (!isDebugLicensedOnly || isDebugLicensed()) {
            HDebugUtils.throwException(msg);
        } else {
            log(msg);
        }
    }

    public static void dumpCurrentThreadStack(String title) {
        StringBuilder sb = new StringBuilder(Strings.makeValid(title));
        // Thread.getStackTrace may list its own frame and this method first, before the callers.
        for (StackTraceElement el : Thread.currentThread().getStackTrace()) {
            sb.append(System.lineSeparator()).append("\tat ").append(el);
        }
        // Goes to the console as well as the log, licence or not.
        log(sb.toString(), true);
    }

    public static ThreadInfo[] getAllLiveThreads() {
        // The two true arguments ask for locked monitors and synchronizers, which the JVM may not
        // support and which makes the dump slower.
        return ManagementFactory.getThreadMXBean().dumpAllThreads(true, true);
    }

    public static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupt ends the sleep early; the flag is restored for the caller.
            Thread.currentThread().interrupt();
        }
    }

    // ---------------------------------------------------------------- exit and Tcl

    public static int getExitCompletionCode() {
        return ms_exitCompletionCode;
    }

    public static void setExitCompletionCode(int code) {
        ms_exitCompletionCode = code;
    }

    /** Ends the program with the code; logs it if asked. */
    public static void exit(int code, boolean isLog) {
        if (isLog) {
            log("Exiting " + getAppName() + " with a status code " + code);
        }
        // Set before System.exit so that shutdown hooks, which run during exit, see isShutdown as
        // true.
        setShutdown(true);
        System.exit(code);
    }

    /** Ends the program after a fatal error told to the user in a dialog of that title. */
    public static void exit(int code, String title) {
        // The dialog waits for the user before the exit; regression, robot and non-GUI runs skip
        // it.
        if (isGuiMode() && !isRegressionOrRobotMode()) {
            HOptionPane.showMessageDialog(getActiveTopLevelWindow(), getAppName() + " has to exit.", title,
                JOptionPane.ERROR_MESSAGE);
        }
        exit(code, true);
    }

    /** Sends "exit" to Tcl; later on the event thread if asked, with force and quiet flags if asked. */
    public static void tclExit(int code, boolean isInvokeLater, boolean isForce, boolean isQuiet) {
        // The code is stored first so it is there when Tcl runs the exit; tclExit(1, false, true,
        // false) sends "exit -force 1".
        setExitCompletionCode(code);
        runTcl("exit" + (isForce ? " -force" : "") + (isQuiet ? " -quiet" : "") + " " + code, isInvokeLater);
    }

    public static void tclCloseProject(boolean isInvokeLater, boolean isDelete) {
        runTcl("close_project" + (isDelete ? " -delete" : ""), isInvokeLater);
    }

    public static void tclCloseDesign(boolean isInvokeLater, boolean isQuiet) {
        runTcl("close_design" + (isQuiet ? " -quiet" : ""), isInvokeLater);
    }

    private static void runTcl(String cmd, boolean isInvokeLater) {
        Runnable r = () -> CommandsProcessor.sharedInstance().processCommand(cmd);
        // With isInvokeLater the command runs later on the event thread; otherwise it runs now on
        // the caller's thread.
        if (isInvokeLater) {
            SwingUtilities.invokeLater(r);
        } else {
            r.run();
        }
    }

    /** Stops the pending robot tasks and listeners at shutdown. */
    public static void cleanup() {
        // Only the registries are cleared; mode and busy flags and the robot are left as they are.
        ms_pendingTimerTasks.clear();
        ms_runChecks.clear();
        ms_messageListeners.clear();
        synchronized (ms_topLevelWindows) {
            ms_topLevelWindows.clear();
        }
    }

    public static void initGuiParams() {
        if (isRobotMode()) {
            // A replaying robot runs with exceptions from threads other than the event thread
            // ignored.
            setIgnoreNonEDTThreadException(true);
        }
        if (ParamMgr.isLogEvents()) {
            setLogEvents(true);
        }
    }

    // ---------------------------------------------------------------- preferences

    public static boolean getPreference(String key, boolean defValue) {
        return UserPreferences.sharedInstance().getPreference(key, defValue);
    }

    public static void setPreference(String key, String value) {
        UserPreferences.sharedInstance().setPreference(key, value);
    }

    public static void setPreference(String key, boolean value) {
        UserPreferences.sharedInstance().setPreference(key, value);
    }

    /** The directory of the user's settings, ending with a separator. */
    public static String getPreferencesDirectoryPath() {
        // The environment's application data folder, or ".app" in the home folder when no
        // environment is set.
        String dir = hasEnvUtils() ? ms_envUtils.getHDIAppDataDir() : new File(getHomeDir(), ".app").getPath();
        // A separator is added unless the path already ends with one or with "/": "/home/u/.app"
        // becomes "/home/u/.app/".
        return dir.endsWith(File.separator) || dir.endsWith("/") ? dir : dir + File.separator;
    }

    public static String getUserPreferencesFilePath() {
        return getPreferencesDirectoryPath() + UserPreferences.getUserPreferencesFileName();
    }

    public static String getLayoutDirectory() {
        // The layouts folder has no separator at its end, unlike the preferences folder it is
        // built from.
        return Strings.isValid(ms_layoutDirectory) ? ms_layoutDirectory : getPreferencesDirectoryPath() + "layouts";
    }

    public static void setLayoutDirectory(String dir) {
        ms_layoutDirectory = dir;
    }

    // ---------------------------------------------------------------- environment

    public static boolean hasEnvUtils() {
        return ms_envUtils != null;
    }

    public static EnvUtils getEnvUtils() {
        return ms_envUtils;
    }

    public static PAEnvUtils getPAEnvUtils() {
        // Null when no environment is set or it is another EnvUtils type.
        return (ms_envUtils instanceof PAEnvUtils) ? (PAEnvUtils) ms_envUtils : null;
    }

    public static void setEnvUtils(PAEnvUtils envUtils) {
        ms_envUtils = envUtils;
    }

    /**
     * The maker's web site (ending in "/"), from the setting {@code ui.site.url}; the help links
     * append their pages to it. Empty where it is not set.
     */
    public static String getXilinxUrl() {
        // Read from the system property on each call; "" when it is not set.
        return System.getProperty("ui.site.url", "");
    }

    /** The web site of the system-level tools (ending in "/"), from the setting {@code ui.systemview.url}. */
    public static String getSystemViewUrl() {
        return System.getProperty("ui.systemview.url", "");
    }

    /** The product name as the environment gives it. */
    public static String getAppName() {
        if (hasEnvUtils() && Strings.isValid(ms_envUtils.getProductName())) {
            return ms_envUtils.getProductName();
        }
        // Used when there is no environment or its product name is not valid.
        return "Application";
    }

    /** The name for file names: lower case, no spaces. */
    public static String getAppFileName() {
        // Runs of whitespace become one underscore: "My Tool" gives "my_tool", the base of the
        // log, journal and executable names.
        return getAppName().toLowerCase().replaceAll("\\s+", "_");
    }

    public static String getFullProductName() {
        // Without an environment this is just the application name.
        return hasEnvUtils() ? ms_envUtils.getFullProductVersionStr() : getAppName();
    }

    public static String getCopyright() {
        return hasEnvUtils() ? ms_envUtils.getCopyright() : "";
    }

    public static Locale getLocale() {
        return ms_locale;
    }

    public static Charset getCharset() {
        return ms_charset;
    }

    public static String getEnv(String name) {
        return System.getenv(name);
    }

    public static Map<String, String> getAllEnvironmentVariables() {
        // A sorted copy by name; changing it does not touch the process environment.
        return new TreeMap<String, String>(System.getenv());
    }

    public static String getUserName() {
        return System.getProperty("user.name", "");
    }

    public static int getPid() {
        return (int) ProcessHandle.current().pid();
    }

    public static String getLocalHostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            // The host name falls back to "localhost" when the local host cannot be resolved.
            return "localhost";
        }
    }

    public static String getDisplay() {
        return getEnv("DISPLAY");
    }

    public static String getWorkingDir() {
        return System.getProperty("user.dir");
    }

    public static File getWorkingDirFile() {
        return new File(getWorkingDir());
    }

    public static String getHomeDir() {
        return System.getProperty("user.home");
    }

    public static String getTmpDir() {
        return System.getProperty("java.io.tmpdir");
    }

    public static String getDesktopDir() {
        return new File(getHomeDir(), "Desktop").getPath();
    }

    /** The Windows downloads folder, or null where there is none. */
    public static String getWindowsDownloadsDir() {
        File dir = new File(getHomeDir(), "Downloads");
        // Null on other systems or when the folder does not exist.
        return (isWindows() && dir.isDirectory()) ? dir.getPath() : null;
    }

    public static String getWindowsMyDocumentsDir() {
        File dir = new File(getHomeDir(), "Documents");
        return (isWindows() && dir.isDirectory()) ? dir.getPath() : null;
    }

    /** The install root (RDI_ROOT), else the environment's application root. */
    public static String getRdiRootDir() {
        String dir = getEnv("RDI_ROOT");
        // The variable wins; otherwise the application root from the environment object or,
        // without one, from another variable, which may leave null.
        return Strings.isValid(dir) ? dir : getHdiAppRootDir();
    }

    public static String getRdiBaseRootDir() {
        String dir = getEnv("RDI_BASEROOT");
        return Strings.isValid(dir) ? dir : getRdiRootDir();
    }

    public static String getRdiBinRootDir() {
        String dir = getEnv("RDI_BINROOT");
        // With no bin variable this is the root plus "bin": a root of "/opt/t" gives "/opt/t/bin".
        return Strings.isValid(dir) ? dir : getRdiRootDir() + File.separator + "bin";
    }

    public static String getRdiDataDir() {
        return hasEnvUtils() ? ms_envUtils.getRDIDataDir() : getEnv("RDI_DATADIR");
    }

    public static String getHdiAppRootDir() {
        return hasEnvUtils() ? ms_envUtils.getHDIAppRoot() : getEnv("HDI_APPROOT");
    }

    public static String getEnvRootDir() {
        return hasEnvUtils() ? ms_envUtils.getXilinxDir() : getRdiRootDir();
    }

    /** The IDE's install directory. */
    public static String getVivadoDir() {
        return getEnvRootDir();
    }

    public static String getVitisDir() {
        return getEnv("XILINX_VITIS");
    }

    public static String getVitisDataDir() {
        // Null when the variable is unset; otherwise its value plus "data".
        return getVitisDir() == null ? null : getVitisDir() + File.separator + "data";
    }

    public static String getVitisAnalyzerDir() {
        return getVitisDir();
    }

    public static String getPdmDir() {
        return getRdiRootDir();
    }

    public static boolean isXilinxVitisPathSet() {
        return Strings.isValid(getVitisDir());
    }

    public static boolean isXilinxXrtPathSet() {
        return Strings.isValid(getEnv("XILINX_XRT"));
    }

    public static String getPlatformRepoPaths() {
        return getEnv("PLATFORM_REPO_PATHS");
    }

    public static boolean isPlatformRepoPathsSet() {
        return Strings.isValid(getPlatformRepoPaths());
    }

    public static String getAieToolsBinDirectory() {
        String dir = getEnv("XILINX_VITIS");
        // Null unless the variable is set; otherwise its "aietools/bin" subfolder.
        return Strings.isValid(dir) ? dir + File.separator + "aietools" + File.separator + "bin" : null;
    }

    public static String getDevkitsJavaBinPath() {
        return System.getProperty("java.home") + File.separator + "bin";
    }

    private static String getExecutable(String name) {
        // ".bat" is added only on Windows: an app file name "my_tool" gives "<bin>/my_tool.bat"
        // there and "<bin>/my_tool" elsewhere.
        return getRdiBinRootDir() + File.separator + name + (isWindows() ? ".bat" : "");
    }

    public static String getVivadoExecutableFilePath() {
        return getExecutable(getAppFileName());
    }

    public static String getXsimExecutableFilePath() {
        return getExecutable("xsim");
    }

    /** The log file of this session, as the console view names it. */
    public static String getLogFilePath() {
        // The log and journal live in the working folder, named by getAppFileName with ".log" and
        // ".jou".
        return new File(getWorkingDir(), getAppFileName() + ".log").getPath();
    }

    public static String getJournalFilePath() {
        return new File(getWorkingDir(), getAppFileName() + ".jou").getPath();
    }

    /** The Tcl journal of the session, "" if it cannot be read. */
    public static String getJournalFileContent() {
        try {
            // The whole journal is read and decoded with ms_charset; any read failure gives "".
            return new String(Files.readAllBytes(new File(getJournalFilePath()).toPath()), getCharset());
        } catch (IOException e) {
            return "";
        }
    }

    public static String getRegressionGuiDir() {
        return getEnv("RDI_REGRESSION_GUI_DIR");
    }

    public static String getRdiRegressionTestWorkingDir() {
        String dir = getEnv("RDI_REGRESSION_TEST_WORKING_DIR");
        return Strings.isValid(dir) ? dir : getWorkingDir();
    }

    // ---------------------------------------------------------------- OS and JVM

    public static boolean isWindows() {
        // Compared in lower case by prefix, so "Windows 11" and "Windows Server" both match.
        return OS_NAME.toLowerCase().startsWith("windows");
    }

    public static boolean isWindows10() {
        // Only these exact names match.
        return OS_NAME.equalsIgnoreCase("Windows 10") || OS_NAME.equalsIgnoreCase("Windows 11");
    }

    public static boolean isWindowsXP() {
        return OS_NAME.equalsIgnoreCase("Windows XP");
    }

    public static boolean isLinux() {
        return OS_NAME.toLowerCase().startsWith("linux");
    }

    private static String getOsRelease() {
        try {
            // The file is read again on each call; a missing file gives "", so isUbuntu and
            // isUbuntuVersion22 answer false.
            return new String(Files.readAllBytes(new File("/etc/os-release").toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static boolean isUbuntu() {
        return isLinux() && getOsRelease().toLowerCase().contains("ubuntu");
    }

    public static boolean isUbuntuVersion22() {
        // Matches a line such as VERSION_ID="22.04".
        return isUbuntu() && getOsRelease().contains("VERSION_ID=\"22.");
    }

    public static boolean is64bitMode() {
        // The JVM data model property is tried first; when it is absent an os.arch such as "amd64"
        // still gives true.
        return "64".equals(System.getProperty("sun.arch.data.model")) || getOSArch().contains("64");
    }

    public static boolean is64BitOS() {
        String arch = isWindows() ? getEnv("PROCESSOR_ARCHITECTURE") : getOSArch();
        String wow = isWindows() ? getEnv("PROCESSOR_ARCHITEW6432") : null;
        // On Windows a 32-bit process sees a 32-bit value in the first variable and the machine's
        // real one in the second, so either holding "64" means a 64-bit system.
        return (arch != null && arch.contains("64")) || (wow != null && wow.contains("64"));
    }

    public static boolean is32BitOS() {
        return !is64BitOS();
    }

    public static boolean isJava17orNewer() {
        // feature() is the first number of the version: 17.0.2 gives 17.
        return Runtime.version().feature() >= 17;
    }

    /** The web view needs JavaFX; with a check of its classes if asked. */
    public static boolean isJavaFxHtmlViewerSupported(boolean check) {
        if (!check) {
            return true;
        }
        try {
            // initialize false only checks that the class can be found, without running its static
            // setup; a LinkageError means it is there but cannot be loaded.
            Class.forName("javafx.embed.swing.JFXPanel", false, HSystem.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    public static String getOSArch() {
        return System.getProperty("os.arch", "");
    }

    public static String getOSVersion() {
        return System.getProperty("os.version", "");
    }

    public static String getOSNameVerbose() {
        return OS_NAME + " " + getOSVersion() + " (" + getOSArch() + ")";
    }

    public static int getOSProcessors() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getClassPath() {
        return System.getProperty("java.class.path", "");
    }

    /** Where the class was loaded from (its jar or class folder), "" if unknown. */
    public static String getClassPath(Class<?> cls) {
        // Classes of the bootstrap loader have no code source, which gives "".
        java.security.CodeSource source = cls.getProtectionDomain().getCodeSource();
        if (source == null || source.getLocation() == null) {
            return "";
        }
        try {
            // Going through the URI undoes escapes such as %20; if that fails the raw URL path is
            // returned.
            return new File(source.getLocation().toURI()).getPath();
        } catch (java.net.URISyntaxException | IllegalArgumentException e) {
            return source.getLocation().getPath();
        }
    }

    public static List<String> getAllJVMArgs() {
        // These are the JVM options only, not the arguments passed to main.
        return ManagementFactory.getRuntimeMXBean().getInputArguments();
    }

    public static long getJVMMaxMemory() {
        return Runtime.getRuntime().maxMemory();
    }

    public static long getJVMInitMemory() {
        // The initial heap size the JVM asked for; MemoryUsage gives -1 when it is undefined.
        return ManagementFactory.getMemoryMXBean().getHeapMemoryUsage().getInit();
    }

    /** Started from a Java IDE: its launcher is on the class path. */
    public static boolean isStartFromIntelliJIDEA() {
        // Either the IDE's launcher jar is on the class path or its launcher port property is set.
        return getClassPath().contains("idea_rt.jar") || System.getProperty("idea.launcher.port") != null;
    }

    /** Built by the Gradle build: its output folders are on the class path. */
    public static boolean isBuiltByGradle() {
        // Both the system separator form of "build/classes" and the "/build/libs/" form are
        // checked.
        return getClassPath().contains(File.separator + "build" + File.separator + "classes")
            || getClassPath().contains("/build/libs/");
    }

    public static boolean isFrankBuiltByGradle() {
        return isBuiltByGradle() && isFrankMode();
    }

    public static boolean isVivadoBuiltByGradle() {
        return isBuiltByGradle() && isVivadoMode();
    }

    /** True if the quality-of-results suggestion objects exist in the open design. */
    public static boolean hasRQSSuggestionObjects() {
        return isTestKey("rqsSuggestions");
    }
}
