/*
 * Boots and hosts the desktop front end of a Tcl-driven native tool. The static initializer loads
 * a set of native libraries chosen by platform and mode, and the private constructor sets headless
 * mode, checks the temp and home directories, loads preferences, registers for Tcl events and
 * signals driveri.jvmReady(). From then on, native Tcl events drive the class through
 * handleTclEvent: START_GUI runs startPA, which picks startTcl or startGui; PROJECT_NEW,
 * PROJECT_CLOSE and PROJECT_RENAME keep m_projectsList and m_mainWindows in step with native
 * projects; PA_SHUTDOWN runs close() and jvmStopped(). m_offEdtTclListener creates the project
 * wrappers, and openProject and createProject return getLatestProject(), so both depend on that
 * listener having appended the wrapper during the native call. mainLoop and jswMain block by
 * polling isFinished() until close() sets it.
 */
package ui;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InaccessibleObjectException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import ui.cmd.CommandsProcessor;
import ui.cmd.LabtoolsCommands;
import ui.cmd.PACommandsProcessor;
import ui.cmd.ProjectCommands;
import ui.data.Board;
import ui.data.BoardConnectionPairVector;
import ui.data.PAEnvUtils;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.common.ThinWrapper;
import ui.data.common.WrapperUtils;
import ui.data.common.XMLVersionType;
import ui.data.common.collection.IntVector;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPMgr;
import ui.data.coregen.MiscCommands;
import ui.data.device.arch.ArchMgr;
import ui.data.device.model.DeviceInfo;
import ui.data.experiment.ExpMgr;
import ui.data.labtools.HardwareSessionMgr;
import ui.data.msgmgr.messagemanageri;
import ui.data.noc.NocExecutive;
import ui.data.xgd.utils.XgdLayerUtils;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.HMemoryErrorDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.core.PARecentIPMgr;
import ui.dlg.core.ReportIPStatusInfoDialog;
import ui.dlg.license.LicenseDialog;
import ui.dlg.project.OpenPlanAheadProjectFromVivado;
import ui.dlg.project.UpgradeProjectDialog;
import ui.frank.db.ReportAutoReloadExecutor;
import ui.frank.db.ReportDatabase;
import ui.frank.db.SummaryFileDatabase;
import ui.frank.db.XclBinDatabase;
import ui.frank.mgr.FrankStartAppMgr;
import ui.frank.platform.PlatformXpfmCache;
import ui.frank.util.FrankUtils;
import ui.frmwork.HSwingWorker;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.coreinit;
import ui.frmwork.driveri;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HEventMgr;
import ui.frmwork.event.HEventQueue;
import ui.frmwork.event.HEventQueueMonitor;
import ui.frmwork.event.HEventTracker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.message.MsgInstance;
import ui.frmwork.message.MsgInstanceVector;
import ui.frmwork.message.MsgMgr;
import ui.frmwork.message.MsgMgrHandle;
import ui.frmwork.prjcmdsi;
import ui.frmwork.rdimaini;
import ui.frmwork.regression.testtracker.HTestTrackerApp;
import ui.frmwork.saltcmdsi;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.robot.HRobotUtils;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.frmwork.tcltasksi;
import ui.frmwork.webserver;
import ui.frmwork.x11i;
import ui.icon.HIcon;
import ui.icon.HSplashScreenUtils;
import ui.mgr.PARecentCheckpointsMgr;
import ui.mgr.PARecentFilesMgr;
import ui.mgr.PARecentProjectsMgr;
import ui.pdm.mgr.PdmStartAppMgr;
import ui.project.Design;
import ui.project.Project;
import ui.project.ProjectIter;
import ui.project.ProjectMgr;
import ui.project.projecti;
import ui.projectbase.projectbasei;
import ui.resource.PAResourceEtoH;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.texteditor.LanguageDelegateChanger;
import ui.texteditor.lsp4v.LanguageServerProcessMgr;
import ui.toplevel.MainWindowFrame;
import ui.utils.CodeCoverage;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.SplashScreen;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.debug.HDebugUtils;
import ui.utils.file.HFileUtils;
import ui.utils.help.QuickHelp;
import ui.utils.lnf.HLookAndFeel;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.system.memory.HMemoryUtils;
import ui.utils.time.HSwingTimer;
import ui.utils.time.HTimeUtils;
import ui.utils.yfiles.utils.HyFilesUtils;
import ui.views.ProjectTab;
import ui.views.cmdhandler.core.StartIPGuiMgr;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.labtools.utils.LabtoolsUtils;
import ui.views.message.cmd.CmdMsgDialog;
import ui.views.message.cmd.CmdMsgListener;
import ui.views.message.msg.MsgType;
import ui.views.systembuilder.ScopedBDMainWindow;
import ui.views.task.PlanAheadTab;
import ui.views.task.ProgramDebugTaskView;
import ui.views.task.SaveProjectUtils;
import ui.views.waveform.executive.WaveformExecutive;

/**
 * Single application object that answers two event streams: handleEvent receives Java-side
 * HEvents, used here only for look-and-feel theme changes, and handleTclEvent receives native
 * lifecycle and dialog-request events. The lists of main windows and project wrappers, and the
 * active-window pointer, are shared state touched by both handlers, by the window creators and by
 * the teardown paths stopGui, close and cleanup.
 */
public final class PlanAhead implements HEventListener, HTclEventListener
{
   /**
    * setLaunchMode treats only GUI_MODE as GUI. Any other value, TCL_MODE included, switches
    * HSystem's GUI flag off.
    */
   public static final int GUI_MODE = 0;
   public static final int TCL_MODE = 2;
   /**
    * Assigned once, at the end of the static initializer, as the application name followed by
    * "_Projects"; an application named "App" gives "App_Projects". getDefaultProjectsRoot places
    * it under the user documents directory.
    */
   public static final String PROJECTS_DEFAULT_ROOT;
   private UserPreferences m_prefs;
   private PARecentProjectsMgr m_recentProjectsMgr;
   private PARecentCheckpointsMgr m_recentCheckpointsMgr;
   private PARecentIPMgr m_recentIPMgr;
   private PARecentFilesMgr m_recentFilesMgr;
   /**
    * Set true by the constructor once properties are loaded. close() tests it to decide whether
    * driveri.uninit() still has to run, then resets it, so a second close() skips the uninit.
    */
   private boolean m_hasInitialized;
   /**
    * Set after the first startGui has shown the splash screen and installed the look-and-feel, so
    * later START_GUI events, such as one following a stop_gui, skip both steps.
    */
   private boolean m_isSplashScreenDone;
   /**
    * Polled every 2 seconds by mainLoop; only close(), through setFinished(true), ends that loop.
    * STOP_GUI and PA_SHUTDOWN also test it to avoid a second teardown.
    */
   private boolean m_isFinished = false;
   /**
    * Kept so that a new memory warning or error does not open a second dialog while one is still
    * showing; both callbacks test isShowing() before replacing it.
    */
   private HMemoryErrorDialog m_memoryErrorDialog;
   /**
    * Order matters: index 0 is the window kept, with its project removed, when the last project
    * closes, and closeMainWindow makes the last element active. Access is meant to stay on the
    * event dispatch thread, since the creators add to it there.
    */
   private ArrayList<MainWindow> m_mainWindows = new ArrayList<MainWindow>();
   /**
    * Java wrappers for native projects, matched to them by native pointer (getCPtr). New wrappers
    * are appended, so getLatestProject() returns the most recent one. Initial capacity 1 fits the
    * usual single open project.
    */
   private List<Project> m_projectsList = new ArrayList<Project>(1);
   private ProjectMgr m_projectMgr;
   /**
    * Dispatches HEvents fired through fireEvent to listeners added with addEventListener;
    * cleanup(false) clears it only when listeners remain.
    */
   private HEventMgr m_eventMgr = new HEventMgr();
   private SummaryFileDatabase m_summaryFileDatabase;
   private XclBinDatabase m_xclBinDatabase;
   private ReportDatabase m_reportDatabase;
   private PlatformXpfmCache m_platformXpfmCache;
   /**
    * Null unless initFrank ran in the constructor, so executeOnFrankThreadPool works only in Frank
    * mode; close() shuts the pool down when it exists.
    */
   private ExecutorService m_frankThreadPool;
   private ReportAutoReloadExecutor m_reportAutoReloadExecutor;

   // singleton
   public static PlanAhead ms_planAhead;
   
   /**
    * Set only by jswMain; close() reads it through isJavaSandwichMode() and then skips unInit()
    * and the regression exit message.
    */
   private static boolean ms_jswMode = false;

   /**
    * Updated when a window is created (listenWindow), when a window gains focus and has a
    * PlanAheadTab, by closeMainWindow and by the deferred part of PROJECT_CLOSE. Many lookups,
    * such as getPlanAheadTab and dialog parents, start here and return null when it is null.
    */
   private MainWindow m_activeMainWindow;
   /**
    * True between PROJECT_ARCHIVE_PRE and PROJECT_ARCHIVE_POST. While it is set, PROJECT_NEW
    * events create no wrapper, window or recent-projects entry.
    */
   private boolean m_ignoreProjectNewEvent = false;
   
   /**
    * Command-line arguments kept for the STR recorder (initListeners) and for the Frank and Pdm
    * start-app processing in postSplashScreen.
    */
   private String[] m_args;

   private static final boolean SPLASH_SCREEN_TEST = false;
   
   /**
    * Returns the compile-time SPLASH_SCREEN_TEST flag. When it is true, the static initializer
    * shows SplashScreen at once and startGui skips the icon splash, later calling
    * SplashScreen.undisplay() instead of HSplashScreenUtils.hide().
    */
   private static boolean isSplashTest() {
      String user = System.getProperty("user.name");
      
     return SPLASH_SCREEN_TEST; 
   }
   
   /**
    * Builds the library base name that System.loadLibrary maps to a platform file name. Gradle
    * builds use "xv_" plus the name, so "common" becomes "xv_common". Otherwise the prefix is
    * "librdi_" on Windows and "rdi_" elsewhere, so "common" becomes "librdi_common" or
    * "rdi_common". A library that cannot be found throws UnsatisfiedLinkError, which escapes the
    * static initializer and leaves the class unusable.
    */
   private static void loadNativeLibrary(String libName) {
      
      if (HSystem.isBuiltByGradle()) {
         System.loadLibrary(String.format("xv_%s", libName));
      } else {
         System.loadLibrary(String.format("%s%s%s", HSystem.isWindows() ? "lib" : "", "rdi_", libName));
      }
   }
   
   /**
    * Skipped for IDE launches; on Windows the static block then loads "common" itself further
    * down, and on other platforms the IDE branch loads an aggregate library instead.
    */
   private static void loadCommonLibrary() {
      if (!HSystem.isStartFromIntelliJIDEA()) {
         loadNativeLibrary("common");
      }
   }

   /**
    * Added in the static initializer on top of whichever non-IDE Linux set was loaded, when
    * Vorplex mode is on.
    */
   private static void loadVorplexLinuxLibraries() {
      loadNativeLibrary("vorpal_devcap_hier");
      loadNativeLibrary("vorpal_devcap_model");
      loadNativeLibrary("vorpal_devcap_util");
      loadNativeLibrary("vorplex");
   }

   /**
    * Default non-IDE Linux set, used when no labtools, Frank, Pdm or Rubik mode is active.
    * Libraries load one by one in the order listed.
    */
   private static void loadVivadoLinuxLibraries() {
      loadNativeLibrary("commonx11");
      loadNativeLibrary("commontasks");
      loadNativeLibrary("coretasks");
      loadNativeLibrary("tcltasks");
      loadNativeLibrary("labtoolstasks");
      loadNativeLibrary("guitools");
      loadNativeLibrary("wavedata");
      loadNativeLibrary("simbridge_kernel");
      loadNativeLibrary("rsbtasks");
      loadNativeLibrary("ipservicestasks");
      loadNativeLibrary("vivadotasks");
      loadNativeLibrary("simdata");
      loadNativeLibrary("ip");
      loadNativeLibrary("mig");
      loadNativeLibrary("hip_guiutils");
      loadNativeLibrary("board");
      loadNativeLibrary("boarddep");
      loadNativeLibrary("boardcommontasks");
      loadNativeLibrary("mig7");
      loadNativeLibrary("xhubtasks");
      loadNativeLibrary("iptasks");
      loadNativeLibrary("iso");
   }

   /**
    * Same list as the default Linux set except the last entry: "partitions" replaces "iso".
    */
   private static void loadRubikLinuxLibraries() {
      loadNativeLibrary("commonx11");
      loadNativeLibrary("commontasks");
      loadNativeLibrary("coretasks");
      loadNativeLibrary("tcltasks");
      loadNativeLibrary("labtoolstasks");
      loadNativeLibrary("guitools");
      loadNativeLibrary("wavedata");
      loadNativeLibrary("simbridge_kernel");
      loadNativeLibrary("rsbtasks");
      loadNativeLibrary("ipservicestasks");
      loadNativeLibrary("vivadotasks");
      loadNativeLibrary("simdata");
      loadNativeLibrary("ip");
      loadNativeLibrary("mig");
      loadNativeLibrary("hip_guiutils");
      loadNativeLibrary("board");
      loadNativeLibrary("boarddep");
      loadNativeLibrary("boardcommontasks");
      loadNativeLibrary("mig7");
      loadNativeLibrary("xhubtasks");
      loadNativeLibrary("iptasks");
      loadNativeLibrary("partitions");
   }

   /**
    * Labtools standalone set on Linux: it adds projectbase, standalonetasks and hcp, and leaves
    * out coretasks, tcltasks and the board and IP-service libraries.
    */
   private static void loadLabtoolsLinuxLibraries() {
      loadNativeLibrary("commonx11");
      loadNativeLibrary("commontasks");
      loadNativeLibrary("projectbase");
      loadNativeLibrary("labtoolstasks");
      loadNativeLibrary("standalonetasks");
      loadNativeLibrary("hcp");
      loadNativeLibrary("guitools");
      loadNativeLibrary("wavedata");
      loadNativeLibrary("simbridge_kernel");
      loadNativeLibrary("simdata");
      loadNativeLibrary("ip");
      loadNativeLibrary("mig");
      loadNativeLibrary("mig7");
   }

   /**
    * Nine-library Frank set for Linux. It is also used for IDE launches of a Gradle Frank build,
    * and loadPdmLinuxLibraries reuses it.
    */
   private static void loadFrankLinuxLibraries() {
      loadNativeLibrary("commonx11");
      loadNativeLibrary("commontasks");
      loadNativeLibrary("coretasks");
      loadNativeLibrary("hip_guiutils");
      loadNativeLibrary("ipservicestasks");
      loadNativeLibrary("tcltasks");
      loadNativeLibrary("wavedata");
      loadNativeLibrary("xhubtasks");
      loadNativeLibrary("guitools");
   }

   /**
    * Pdm mode loads the full Frank set first, then pdm_engine.
    */
   private static void loadPdmLinuxLibraries() {
      loadFrankLinuxLibraries();
      loadNativeLibrary("pdm_engine");
   }

   /**
    * Default Windows set, much longer than on Linux. "projectbase" is listed twice;
    * System.loadLibrary ignores a repeated request for a library already loaded by the same class
    * loader.
    */
   private static void loadVivadoWindowsLibraries() {
      loadNativeLibrary("mig7");
      loadNativeLibrary("device");
      loadNativeLibrary("netlist");
      loadNativeLibrary("constraints");
      loadNativeLibrary("designutils");
      loadNativeLibrary("filemgmt");
      loadNativeLibrary("dlyest");
      loadNativeLibrary("timing");
      loadNativeLibrary("drc");
      loadNativeLibrary("coregen");
      loadNativeLibrary("place");
      loadNativeLibrary("power");
      loadNativeLibrary("route");
      loadNativeLibrary("chipscope");
      loadNativeLibrary("labtools");
      loadNativeLibrary("labtoolsRT");
      loadNativeLibrary("guitools");
      loadNativeLibrary("memdata");
      loadNativeLibrary("runs");
      loadNativeLibrary("projectbase");
      loadNativeLibrary("project");
      loadNativeLibrary("commonx11");
      loadNativeLibrary("wavedata");
      loadNativeLibrary("simbridge_kernel");
      loadNativeLibrary("simdata");
      loadNativeLibrary("rsb");
      loadNativeLibrary("rsbtasks");
      loadNativeLibrary("iso");
      loadNativeLibrary("hip_guiutils");
      loadNativeLibrary("commontasks");
      loadNativeLibrary("coretasks");
      loadNativeLibrary("tcltasks");
      loadNativeLibrary("labtoolstasks");
      loadNativeLibrary("simtcltasks");
      loadNativeLibrary("ipservicestasks");
      loadNativeLibrary("vivadotasks");
      loadNativeLibrary("board");
      loadNativeLibrary("boarddep");
      loadNativeLibrary("boardcommontasks");
      loadNativeLibrary("ptgen");
      loadNativeLibrary("ip");
      loadNativeLibrary("mig");
      loadNativeLibrary("projectbase");
      loadNativeLibrary("implflow");
      loadNativeLibrary("xhubtasks");
      loadNativeLibrary("iptasks");
      loadNativeLibrary("synth");
   }

   /**
    * Same as the default Windows set except that "iso" is left out and "partitions" is loaded just
    * before "synth".
    */
   private static void loadRubikWindowsLibraries() {
      loadNativeLibrary("mig7");
      loadNativeLibrary("device");
      loadNativeLibrary("netlist");
      loadNativeLibrary("constraints");
      loadNativeLibrary("designutils");
      loadNativeLibrary("filemgmt");
      loadNativeLibrary("dlyest");
      loadNativeLibrary("timing");
      loadNativeLibrary("drc");
      loadNativeLibrary("coregen");
      loadNativeLibrary("place");
      loadNativeLibrary("power");
      loadNativeLibrary("route");
      loadNativeLibrary("chipscope");
      loadNativeLibrary("labtools");
      loadNativeLibrary("labtoolsRT");
      loadNativeLibrary("guitools");
      loadNativeLibrary("memdata");
      loadNativeLibrary("runs");
      loadNativeLibrary("projectbase");
      loadNativeLibrary("project");
      loadNativeLibrary("commonx11");
      loadNativeLibrary("wavedata");
      loadNativeLibrary("simbridge_kernel");
      loadNativeLibrary("simdata");
      loadNativeLibrary("rsb");
      loadNativeLibrary("rsbtasks");
      loadNativeLibrary("hip_guiutils");
      loadNativeLibrary("commontasks");
      loadNativeLibrary("coretasks");
      loadNativeLibrary("tcltasks");
      loadNativeLibrary("labtoolstasks");
      loadNativeLibrary("simtcltasks");
      loadNativeLibrary("ipservicestasks");
      loadNativeLibrary("vivadotasks");
      loadNativeLibrary("board");
      loadNativeLibrary("boarddep");
      loadNativeLibrary("boardcommontasks");
      loadNativeLibrary("ptgen");
      loadNativeLibrary("ip");
      loadNativeLibrary("mig");
      loadNativeLibrary("projectbase");
      loadNativeLibrary("implflow");
      loadNativeLibrary("xhubtasks");
      loadNativeLibrary("iptasks");
      loadNativeLibrary("partitions");
      loadNativeLibrary("synth");
   }

   /**
    * Windows set for labtools standalone mode; it ends with hcp, standalonetasks, timing and mig7,
    * and "projectbase" appears twice, which loadLibrary tolerates.
    */
   private static void loadLabtoolsWindowsLibraries() {
      loadNativeLibrary("device");
      loadNativeLibrary("netlist");
      loadNativeLibrary("designutils");
      loadNativeLibrary("filemgmt");
      loadNativeLibrary("drc");
      loadNativeLibrary("coregen");
      loadNativeLibrary("chipscope");
      loadNativeLibrary("labtools");
      loadNativeLibrary("labtoolsRT");
      loadNativeLibrary("guitools");
      loadNativeLibrary("projectbase");
      loadNativeLibrary("commonx11");
      loadNativeLibrary("wavedata");
      loadNativeLibrary("simbridge_kernel");
      loadNativeLibrary("simdata");
      loadNativeLibrary("commontasks");
      loadNativeLibrary("labtoolstasks");
      loadNativeLibrary("ptgen");
      loadNativeLibrary("ip");
      loadNativeLibrary("mig");
      loadNativeLibrary("projectbase");
      loadNativeLibrary("hcp");
      loadNativeLibrary("standalonetasks");
      loadNativeLibrary("timing");
      loadNativeLibrary("mig7");
   }

   /**
    * Windows set for Frank mode; loadPdmWindowsLibraries also starts with it.
    */
   private static void loadFrankWindowsLibraries() {
      loadNativeLibrary("device");
      loadNativeLibrary("guitools");
      loadNativeLibrary("designutils");
      loadNativeLibrary("filemgmt");
      loadNativeLibrary("drc");
      loadNativeLibrary("coregen");
      loadNativeLibrary("runs");
      loadNativeLibrary("projectbase");
      loadNativeLibrary("project");
      loadNativeLibrary("commonx11");
      loadNativeLibrary("wavedata");
      loadNativeLibrary("rsb");
      loadNativeLibrary("hip_guiutils");
      loadNativeLibrary("commontasks");
      loadNativeLibrary("coretasks");
      loadNativeLibrary("ipservicestasks");
      loadNativeLibrary("tcltasks");
      loadNativeLibrary("xhubtasks");
   }

   /**
    * Pdm on Windows: the Frank Windows set followed by pdm_engine.
    */
   private static void loadPdmWindowsLibraries() {
      loadFrankWindowsLibraries();
      loadNativeLibrary("pdm_engine");
   }

   /**
    * Debug helper that prints the caller's tag, an "edt" marker and the thread id to stderr. For
    * tag "init" and thread 7 the output is "init:edt:7" on the event dispatch thread and "init::7"
    * elsewhere.
    */
   private static void checkThread(String msg) {
      msg = msg + ":";
      if (SwingUtilities.isEventDispatchThread()) {
         msg = msg + "edt:";
      } else {
         msg = msg + ":";
      }
      msg = msg + Thread.currentThread().getId();
      System.err.println(msg);
   }

   /**
    * The mode is recorded in preferences unless running a non-robot regression. The Tcl and batch
    * flags are then copied from driveri rather than derived from the mode, so GUI_MODE can coexist
    * with whatever driveri reports.
    */
   private void setLaunchMode(Integer mode) {
      if (!HSystem.isRegressionNonRobotMode()) {
         m_prefs.launchedInMode(mode);
      }
      if (mode.intValue() == GUI_MODE) {
         HSystem.setGuiMode(true);
      } else {
         HSystem.setGuiMode(false);
      }
      HSystem.setTclMode(isTclMode());
      HSystem.setBatchMode(isBatchMode());
   }

   static {
      // Runs once, when the class is first loaded and so before main, jswMain or tclInitFromjava
      // create an instance; the native libraries are therefore loaded before any instance method
      // runs.
      if (isSplashTest()) {
         SplashScreen.display();
      }
      // registering the Synthetica license key
      String[] li = new String[] { "Licensee=ExampleCorp", "LicenseRegistrationNumber=REGISTRATION_NUMBER", "Product=Synthetica",
            "LicenseType=Enterprise Site License", "ExpireDate=--.--.----", "MaxVersion=3.5.999" };
      // The license info and key are stored in the UIManager defaults so the look-and-feel can
      // read them when initLookAndFeel installs it later in startGui.
      UIManager.put("Synthetica.license.info", li);
      UIManager.put("Synthetica.license.key", "SYNTHETICA_LICENSE_KEY");
      String[] li2 = new String[] { "Licensee=ExampleCorp", "LicenseRegistrationNumber=REGISTRATION_NUMBER", "Product=SyntheticaAddons",
            "LicenseType=Enterprise Site License", "ExpireDate=--.--.----", "MaxVersion=3.5.999" };
      UIManager.put("SyntheticaAddons.license.info", li2);
      UIManager.put("SyntheticaAddons.license.key", "SYNTHETICA_ADDONS_LICENSE_KEY");

      // keep the Synthetica license banner out of stderr
      System.setErr(new PrintStream(System.err) {
         @Override
         public void print(String s) {
            // Only the print(String) overload is filtered, and only when the whole string equals
            // the banner text; output through other overloads, or with extra text around the
            // banner, passes through unchanged.
            if (Strings.isValid(s) && s.equals("License is valid.")) {
               return;
            }
            super.print(s);
         }
      });

      // The common library is loaded before the commands processor singleton is created on the
      // next line. IDE launches postpone both steps to the platform branches below.
      loadCommonLibrary();

      // For IDE launches the commands processor is created later instead, after the IDE-specific
      // libraries (Windows) and again before the native main initialization at the end of this
      // block.
      if (!HSystem.isStartFromIntelliJIDEA()) {
         PACommandsProcessor.sharedInstance(); 
      }

      // Only the presence of the variable counts; any value turns labtools standalone mode on. It
      // is checked before the library selection below, so the labtools sets can be chosen.
      if (HSystem.getEnv("RDI_LABTOOLS_STANDALONE_MODE")!=null) {
         HSystem.setLabtoolsStandaloneMode(true);
      }
      
      // On Windows exactly one set is loaded, in this priority: labtools standalone, Frank, Pdm,
      // Rubik, then the default set.
      if (HSystem.isWindows()) {
         if (HSystem.isStartFromIntelliJIDEA()) {
            loadNativeLibrary("common");
            PACommandsProcessor.sharedInstance(); 
         }
         
         if (HSystem.isLabtoolsStandaloneMode()) {
            loadLabtoolsWindowsLibraries();
         } else if (HSystem.isFrankMode()) {
            loadFrankWindowsLibraries();
         } else if (HSystem.isPdmMode()) {
            loadPdmWindowsLibraries();
         } else if (HSystem.isRubikMode()) {
            loadRubikWindowsLibraries();
         } else {
            loadVivadoWindowsLibraries();
         }
         
         // IDE launches on Windows also need "commonmain", loaded after the mode-specific set.
         if (HSystem.isStartFromIntelliJIDEA()) {
            loadNativeLibrary("commonmain");
         }
      } else { // not on Windows
         // IDE launches on other platforms load a single aggregate library per mode. The Gradle
         // build loads "pajvm" under its raw name, while the last branch goes through
         // loadNativeLibrary and gets a prefix, for example "rdi_pajvm".
         if (HSystem.isStartFromIntelliJIDEA()) {
            if (HSystem.isVorplexMode()) {
               loadNativeLibrary("vorplexjvm");
            } else if (HSystem.isLabtoolsStandaloneMode())  {
               loadNativeLibrary("labtoolsjvm");
            } else if (HSystem.isFrankBuiltByGradle()) {
               loadFrankLinuxLibraries();
            } else if (HSystem.isVivadoBuiltByGradle()) {
               System.loadLibrary("pajvm");
            } else {
               loadNativeLibrary("pajvm");
            }
         } else {
            if (HSystem.isLabtoolsStandaloneMode()) {
               loadLabtoolsLinuxLibraries();
            } else if (HSystem.isFrankMode()) {
               loadFrankLinuxLibraries();
            } else if (HSystem.isPdmMode()) {
               loadPdmLinuxLibraries();
            } else if (HSystem.isRubikMode()) {
               loadRubikLinuxLibraries();
            } else {
               loadVivadoLinuxLibraries();
            }         
            // Vorplex libraries are added after the mode set rather than replacing it.
            if (HSystem.isVorplexMode()) {
               loadVorplexLinuxLibraries();
            }
         }
      }
   
      // Launches from the IDE have no native host that has already started, so the native main is
      // initialized from Java here. The product string defaults according to RDI_PLANAHEAD_HYBRID
      // and is then replaced by the labtools, Frank or Pdm choice.
      if (HSystem.isStartFromIntelliJIDEA()) {
         PACommandsProcessor.sharedInstance();
         if (HSystem.isFrankOrPdmMode()) {
            // In Frank and Pdm modes the Tcl debug license check is switched off through a
            // ParamMgr flag.
            ParamMgr.sharedInstance().setBoolValue("tcl.dontCheckForTclDebugLicense", true);
         }
         String product = System.getenv().get("RDI_PLANAHEAD_HYBRID") == null ? "Vivado" : "PlanAhead";
         if (HSystem.isLabtoolsStandaloneMode()) {
            product = "vivado_lab";
         } else if (HSystem.isFrankMode()) {
            product = "vitis_analyzer";
         } else if (HSystem.isPdmMode()) {
            product = "pdm";
         }
         rdimaini.initWhenStartingFromJava(product);     
      }
      // A static final field must be definitely assigned by the end of the initializer. This is
      // done last because it depends on HSystem.getAppName().
      PROJECTS_DEFAULT_ROOT = HSystem.getAppName() + "_Projects";
   }
   
   private static void processArgs(String[] args) {
   }
   
   /**
    * Private: instances come only from mainLoop and tclInitFromjava. The steps run in a fixed
    * order: headless flag, temp-directory check, singleton, environment, home-directory check,
    * preferences, properties, managers, Frank resources, Tcl listeners, then the display test.
    * jvmReady() is reached only when a display exists or the platform is not Linux.
    */
   private PlanAhead(String[] args)
   {
      // The headless property has to be set before any AWT toolkit or GraphicsEnvironment is
      // created, because AWT reads it once and caches the result.
      if (x11i.testDisplay()) { //because in the batch mode java.awt.headless must be set
         System.setProperty("java.awt.headless", "false");
      } else {
         System.setProperty("java.awt.headless", "true");
      }
      
      m_args = args;
      
      // Runs after the headless property is set, because checkTmpDir reads it to choose between a
      // dialog and stderr. It exits the process when the directory is unusable.
      checkTmpDir();
      
      ms_planAhead = this;

      this.m_isFinished = false;
      this.m_hasInitialized = false;

      // The environment utilities are initialized before checkHomeDir, which reads the application
      // data directory from PAEnvUtils.sharedInstance().
      PAEnvUtils.init();
      
      checkHomeDir();
      
      HSystem.initGuiParams();
      // m_prefs must be assigned before loadUserPreferences, which calls m_prefs.load.
      this.m_prefs = UserPreferences.sharedInstance();
      this.loadUserPreferences();

      this._loadPropertiesFiles();

      this.m_hasInitialized = true;
      // getProjectMgr() builds a new wrapper on each call. The one kept here is used by close()
      // and by checkProjectversion and isAdvanceFlowUpgrade.
      this.m_projectMgr = this.getProjectMgr();
      this.m_recentProjectsMgr = new PARecentProjectsMgr();
      this.m_recentCheckpointsMgr = new PARecentCheckpointsMgr();
      this.m_recentIPMgr = new PARecentIPMgr();
      this.m_recentFilesMgr = new PARecentFilesMgr();

      if (HSystem.isFrankMode()) {
         initFrank();
      }

      // Registers the listeners before driveri.jvmReady() is signalled below, so handlers such as
      // m_offEdtTclListener are already in place at that point. m_offEdtTclListener is an instance
      // field initializer, which Java runs before the constructor body, so it is non-null here.
      this.registerForTclEvents();
      
      // On Linux without a usable display the GUI is marked stopped and construction ends here:
      // HEventQueue is not initialized and jvmReady() is not called. tclInitFromjava checks
      // isStopGui() right after construction and returns.
      if (HSystem.isLinux() && !testDisplay(false)) {
         HSystem.setStopGui(true);
         return;
      }
   
      HEventQueue.initialize();
      this.jvmReady();
      // Registering itself as an HEventListener is what lets handleEvent receive the theme-change
      // event types; without the upgraded look-and-feel no such listener is added.
      if (HSystem.upgradeLookAndFeel()) {  
         // listen to Look&Feel changes after updates to the theme are received
         this.addEventListener(this);
      }
   }
   
   /**
    * Tcl/batch start path. It sets TCL_MODE, forces headless when no display is reachable, and
    * copies native projects into m_projectsList, skipping any pointer already wrapped. In Frank or
    * Pdm mode findProject(long) returns the first wrapper whenever the list is non-empty, so no
    * more projects are added once one exists.
    */
   private boolean startTcl() {
      PAEnvUtils.init();
      this.setLaunchMode(TCL_MODE);

      if (!SwingUtils.testDisplaySansGraphicsEnv(true)) {
         System.setProperty("java.awt.headless", "true");
      }      

      //
      // repopulate local hash with projects from project mgr
      //
      if (this.getProjectMgr().hasProjects()) {
         // The command-running flag is held while the native iterator is walked;
         // postSplashScreen's timer, for one, waits while this flag is set.
         HSystem.setCommandRunning(true);
         ProjectIter iter = this.getProjectMgr().createProjectIter();
         while (iter.hasNext()) {
            Project proj = iter.next();
            if (this.findProject(proj.getCPtr()) == null) {
               m_projectsList.add(proj);
            }
         }
         HSystem.setCommandRunning(false);
      }
      return true;
   }   
   
   /**
    * Tears down the GUI but keeps the process and the managers: every window closes its simulation
    * task and is hidden, cleaned up and disposed, each project wrapper loses its broker listeners
    * and runs its pre-close action, and cleanup(true) keeps the recent managers and event
    * listeners so startGui can run again. The launch mode is then set back to TCL_MODE.
    */
   public void stopGui() {

      if (HSystem.isRegressionOrRobotMode()) {
         HSystem.out("Stop GUI: " + HTimeUtils.getDateTimeAsString(), false, true);
      }

      if (HSystem.isGuiMode()) {         
         m_activeMainWindow = null;
         for (MainWindow mw : m_mainWindows) {
            mw.closeSimulationTask(false, true, true);
            JFrame frame = mw.getFrame();
            frame.setVisible(false);
            mw.cleanup();
            mw.dispose();
            frame.dispose();
         }
         m_mainWindows.clear();

         for (Project p : m_projectsList) {
            HTclEventBroker.sharedInstance().removeListenersForKey(p);
            // The pre-close action runs before cleanup(), while the wrapper is still usable.
            p.getPreCloseAction().run();
            p.cleanup();
         }
         m_projectsList.clear();
         
         // The message manager is not cleaned up in Pdm mode, matching startPA, which does not
         // create it in that mode.
         if (!HSystem.isPdmMode()) {
            MsgMgr.sharedInstance().cleanup();
         }
         
         cleanup(true);
      }      
      // switch launch mode back to tcl
      if (HSystem.isGuiMode()) {
         this.setLaunchMode(TCL_MODE);
      }
      // Coverage data is dumped whether or not the GUI was running.
      CodeCoverage.dumpCoverageData();
   }

   /**
    * Prefers the window showing the given project. When none matches, including when project is
    * null, every window's console is scrolled if requested and focused instead; an empty or
    * invalid window list ends the call.
    */
   public void bringTclConsoleToFront(Project project, boolean isScrollToBottom) {
      MainWindow mainWindow = getMainWindow(project);
      if (mainWindow != null) {
         if (isScrollToBottom) {
            mainWindow.getConsoleView().scrollToBottom();
         }
         mainWindow.getConsoleView().bringToFocus();
         return;
      }
      Collection<MainWindow> allMainWindows = getAllMainWindows();
      if (!HCollectionUtils.isValid(allMainWindows)) {
         return;
      }
      for (MainWindow mw : allMainWindows) {
         if (isScrollToBottom) {
            mw.getConsoleView().scrollToBottom();
         }
         mw.getConsoleView().bringToFocus();
      }
   }
   
   /**
    * GUI start path, returning false only when no display is available. The first call shows the
    * splash and installs the look-and-feel synchronously on the event dispatch thread. It then
    * switches to GUI_MODE, creates one window per native project (or an empty one), starts the
    * memory manager and schedules postSplashScreen, where the startup checks run once no command
    * is running.
    */
   public boolean startGui()
   {
      if (HSystem.isRegressionOrRobotMode()) {
         HSystem.out("Start GUI: " + HTimeUtils.getDateTimeAsString(), false, true);
      }
      
      // Timers may have been disabled by close(), by the headless failure below or by
      // showPendingErrorsDialog; starting the GUI again re-enables them.
      HSwingTimer.setDisableAllTimers(false); //if was off 

      // A new JVM shutdown hook is added on every call.
      this.registerShutdownHook();
      

      PAEnvUtils.init();
      System.setProperty("java.awt.headless", "false");
      
      // On failure testDisplay(true) has already sent stop_gui to Tcl and cleared GUI mode.
      if (!testDisplay(true)) {
         return false;
      }
      
      if (!this.m_isSplashScreenDone) {
         try {
            // invokeAndWait blocks until the splash and look-and-feel are in place, so the windows
            // created later in this method get the installed look-and-feel.
            SwingUtilities.invokeAndWait(() -> {
               try {
                  // Base splash sizes are 458x339 for Frank and 397x295 otherwise, scaled by the
                  // OS font scale factor taken as a percentage. With a factor of 150 the default
                  // splash becomes 397*150/100 = 595.5 and 295*150/100 = 442.5, truncated to
                  // 595x442 by the int casts.
                  int splashWidth = HSystem.isFrankMode() ? 458 : 397;
                  int splashHeight = HSystem.isFrankMode() ? 339 : 295;
                  // Waveform standalone, start-IP GUI, the splash test and the devesh case show no
                  // icon splash here; the look-and-feel and QuickHelp initialization below still
                  // run for them.
                  if (HSystem.isWaveformStandaloneMode()) {
                  } else if (HSystem.isStartIPGuiMode() || isSplashTest() || HSystem.devesh()) {
                  }
                  else {
                     float scaleFactor = SwingUtils.getOsFontScaleFactor();
                     float width = (float) (scaleFactor * splashWidth / 100);
                     float height = (float) (scaleFactor * splashHeight / 100);
                     ImageIcon icon = HIcon.SPLASH.getIconForSize((int) width, (int) height);
                     HSplashScreenUtils.create(icon);
                     HSplashScreenUtils.show();
                  }
                  initLookAndFeel();
                  QuickHelp.sharedInstance();
                  boolean initialized = QuickHelp.isInitialized();
                  HSystem.setShowHelp(initialized);
               } catch (HeadlessException e) {
                  System.err.println("\nVivado ERROR: Unable to connect to a display. Please make sure your DISPLAY environment variable is set, or else invoke " + HSystem.getAppName() + " with the '-mode batch' option. Exiting " + HSystem.getAppName() + "...");
                  HSwingTimer.setDisableAllTimers(true);
                  HSystem.exit(-1, false);
               }
            });
         } catch (InterruptedException e) {
            e.printStackTrace();
         } catch (InvocationTargetException e) {
            e.printStackTrace();
         }
         // Set even when invokeAndWait failed with an interrupt or an exception from the runnable,
         // so the block is not retried on a later start.
         this.m_isSplashScreenDone = true;
      }
      
      this.setLaunchMode(GUI_MODE);

      linuxTaskbarWorkaround();

      //
      // initialize the list of projects from project mgr
      // and create main windows as you go along
      //
      if (!HSystem.isFrankOrPdmMode() && this.getProjectMgr().hasProjects()) {
         HSystem.setCommandRunning(true);
         if (!HSystem.isLabtoolsStandaloneMode()) {
            ProjectIter iter = this.getProjectMgr().createProjectIter();
            while (iter.hasNext()) {
               Project proj = iter.next();
               if (this.findProject(proj.getCPtr()) == null) {
                  m_projectsList.add(proj);
               }
               // Every native project gets its own main window, including ones whose wrapper
               // already existed from startTcl.
               createMainWindow(proj);
            }
         } else {
            // Labtools standalone mode uses only the current project; a pointer of 0 means none is
            // open. A fresh wrapper replaces whatever the list held.
            long projCptr = this.getProjectMgr().getCurrentProjectCPtr();
            if (projCptr != 0) {
               Project proj = new Project(projCptr, true);
               m_projectsList.clear();
               m_projectsList.add(proj);
               createMainWindow(proj);
            }
         }
         HSystem.setCommandRunning(false);
      }
      HSystem.isLabtoolsMode();
      // Core initialization is skipped in Frank, Pdm, labtools standalone and system-view modes,
      // and whenever DISABLE_GUI_TIME_IMPROVEMENT is set to any value.
      if (!HSystem.isFrankOrPdmMode() && !HSystem.isLabtoolsStandaloneMode() && !HSystem.isSystemViewMode() && HSystem.getEnv("DISABLE_GUI_TIME_IMPROVEMENT")==null) {
         coreinit.coreInitHelper();
      }
      
      MainWindow mw;
      // Reuses the first window if projects produced one, otherwise creates an empty window with
      // no project.
      mw = m_mainWindows.size() > 0 ? m_mainWindows.iterator().next() : createMainWindow(null);
      // createMainWindow returns null when creation failed on the dispatch thread; the process is
      // aborted through tcltasksi after the message is printed.
      if (mw == null) {
         String msg = "Failed to open '" + HSystem.getAppName() + " application'. Please check your system resources and launch again."; 
         System.out.println(msg);
         System.out.flush();
         tcltasksi.abortNow();
      }

      // The memory manager starts only after a window exists, since its dialogs use the active
      // main window as parent.
      initMemoryManager();

      processParamPreferences();

      initListeners();
      
      if (!HSystem.isWaveformStandaloneMode() && !HSystem.isStartIPGuiMode()) {
         if (isSplashTest()) {
            SplashScreen.undisplay();
         } else {
            HSplashScreenUtils.hide();
         }
      }
      
      // A single dummy project with an open hardware session makes the hardware manager open once
      // queued work has run, so it appears after the window is complete.
      if (m_projectsList.size() == 1 && LabtoolsUtils.isDummyProject(m_projectsList.get(0))) {
         //post open hardware manager after everything has been loaded
         if (HardwareSessionMgr.isHwSessionOpened()) {
            PlanAheadTab tab = getPlanAheadTab();
            if (tab != null) {
               ProgramDebugTaskView task = tab.getProgramDebugTaskView();
               if (task != null) {
                  SwingUtilities.invokeLater(() -> task.openHardwareManager());
               }
            }
         }  
      }
      // Queued on the event dispatch thread, so the startup checks run after events already
      // pending, such as the window's first layout.
      SwingUtilities.invokeLater(() -> postSplashScreen(mw));
      HSystem.setLogEvents(true);
      
      return true;
   }

   /*
    * sets the AWT application class name to the application name on Linux
    */
   private void linuxTaskbarWorkaround() {
      if (!HSystem.isLinux()) {
         return;
      }
      Toolkit xToolkit = Toolkit.getDefaultToolkit();
      try {
         // Sets the toolkit's private awtAppClassName field by reflection so the taskbar groups
         // windows under the application name. On current JDKs setAccessible throws
         // InaccessibleObjectException unless the toolkit's package is opened to this code at
         // launch; any failure is only printed.
         Field awtAppClassNameField = xToolkit.getClass().getDeclaredField("awtAppClassName");
         awtAppClassNameField.setAccessible(true);
         String groupTitle = HSystem.getAppName();
         awtAppClassNameField.set(xToolkit, groupTitle);
      } catch (InaccessibleObjectException | IllegalAccessException | NoSuchFieldException e) {
         e.printStackTrace();
      }
   }

   /**
    * Runs on the event dispatch thread after startGui and returns at once if the GUI is being
    * stopped or the process is shutting down. It starts robot files, refreshes the window, then
    * starts a repeating timer (100 ms in Frank/Pdm, 800 ms otherwise) that waits for any running
    * command to finish before running the startup checks once.
    */
   private void postSplashScreen(final MainWindow mw) {
   if (HSystem.isStopGui() || HSystem.isShutdown()) {
      return;
   }
   processRobotArgs();   
   mw.updateGUI();


   new HSwingTimer(HSystem.isFrankOrPdmMode() ? 100 : 800, true, true, "PlanAhead Pending Errors & Check License Timer") {
      @Override
      public void timerActionPerformed() {
         // Non-robot regressions do not wait for commands. In other modes the timer keeps
         // repeating while HSystem reports a command running, then stops itself before queuing the
         // checks.
         if (HSystem.isRegressionNonRobotMode() || !HSystem.isCommandRunning()) {
            setRepeats(false);
            stop();
            SwingUtilities.invokeLater(() -> {
               // Checked again inside the queued task because stop_gui or shutdown may have
               // arrived between the timer tick and this run.
               if (HSystem.isStopGui() || HSystem.isShutdown()) {
                  return;
               }
               
               // check for OS
               validateOS();

               // check for pending errors
               if (!HSystem.isPdmMode() && !showPendingErrorsDialog(mw)) { // don't check errors for pdm
                  return;
               }

               // The license dialog appears only when there is no debug license, the run is not a
               // regression or robot run, and driveri.checkLicense() fails.
               if (!HSystem.isDebugLicensed() && !(HSystem.isRegressionOrRobotMode()) && !driveri.checkLicense()) {
                  showLicenseDialog(mw);
               }

               if (HSystem.isFrankMode()) {
                  showMigrationDialog(mw);
               }

               MainWindow.updateDiskless();

               if (HSystem.isFrankMode()) {
                  // Frank and Pdm start-app handling receives the original command-line arguments
                  // kept in m_args.
                  FrankStartAppMgr.processStartApp(m_args);
               }
               
               if (HSystem.isPdmMode()) {
                  PdmStartAppMgr.processStartApp(m_args);
               }

               // Runs after the start-app handling, and processReopenLastProjectOnStartup itself
               // does nothing once a current project exists.
               processReopenLastProjectOnStartup();

               HDebugUtils.removeStaleDebugLogFiles();
            });
         }
      }
   };
   }

   /**
    * Apply user preferences set via Settings dialog to some params
    */
   private void processParamPreferences() {
      ParamMgr.syncSimulatorInstallPathPreferences();
   }

   /**
    * Reopens the most recent project only when the REOPEN_LAST_PROJECT_ON_STARTUP preference is on
    * (default false), no project is current, a PlanAheadTab exists and the recent list has a valid
    * entry. Text from the first "$" on is dropped, so "p/top.xpr$x" opens "p/top.xpr".
    */
   private void processReopenLastProjectOnStartup() {
      if (!m_prefs.getPreference("REOPEN_LAST_PROJECT_ON_STARTUP", false)) {
         return;
      }
      if (this.getCurrentProject() != null) {
         return;
      }
      String lastProject = m_recentProjectsMgr.getLastProject();
      PlanAheadTab tab = getPlanAheadTab();
      if (tab == null) {
         return;
      }
      if (!Strings.isValid(lastProject)) {
         return;
      }
      if (lastProject.contains("$")) {
         lastProject = lastProject.split("\\$")[0];
      }
      tab.openProject(lastProject);
   }

   /**
    * Does nothing without a robot file path. A path containing "-tracker" hands control to the
    * test-tracker app and hides the active window. Any other path is launched by a one-shot 3000
    * ms timer, with event-queue monitoring paused during the launch.
    */
   private void processRobotArgs() {
      String robotFilePath = ParamMgr.getRobotFilePath();
      if (!Strings.isValid(robotFilePath)) {
         return;
      }
      // Raises the java.util.prefs sync interval for robot runs, before any robot file starts.
      System.setProperty("java.util.prefs.syncInterval", "2000000");
      if (robotFilePath.contains("-tracker")) {
         HSTRUtils.setSTREnabled(false, true);
         HSystem.getActiveTopLevelWindow().setVisible(false);
         HTestTrackerApp.processArgs(robotFilePath);
         return;
      }
      new HSwingTimer(3000, true, "PlanAhead Robot File Timer") {
         @Override
         public void timerActionPerformed() {
            this.stop();
            HEventQueueMonitor.setStopMonitoring(true);
            HRobotUtils.launchRobotFile(robotFilePath, false, true);
            HEventQueueMonitor.setStopMonitoring(false);
         }
      };
   }

   /**
    * Warns only on Windows XP, through a dialog keyed ALERT_UNSUPPORTED_OS and parented to the
    * active main window.
    */
   private void validateOS() {
      if (!HSystem.isWindowsXP()) {
         return;
      }
      String tip = "Windows XP is no longer a supported operating system. You may still continue to use Vivado on Windows XP, but at your own risk.";

      new DontShowThisAgainDialog(getActiveMainWindow(), 1, tip, "ALERT_UNSUPPORTED_OS", "Windows XP", true, BaseDialog.OptionType.OK_OPTION, PAResourceOtoP.PlanAhead_WINDOWS_XP_NO_LONGER_SUPPORTED).showDialog();
   }
   
   /**
    * Called on the event dispatch thread inside startGui's invokeAndWait. The waveform row sizes
    * are computed only after the look-and-feel has been installed.
    */
   private void initLookAndFeel() {
      HLookAndFeel.initLookAndFeel(this);
      WaveformExecutive.initRowWidthHeight();
   }
   
   private void initListeners() {
      // The STR recorder gets the original command-line arguments; startGui calls this after the
      // memory manager starts.
      HSTRUtils.initSTRRecorder(m_args);
   }

   /**
    * Reached from the START_GUI Tcl event. It creates the message manager early (except in Pdm
    * mode) and the commands processor, then dispatches on driveri's mode flags: Tcl or batch goes
    * to startTcl, anything else to startGui.
    */
   private boolean startPA() {
      if (!HSystem.isPdmMode()) {
         MsgMgr.sharedInstance(); // early init of the message mgr
      }
      
      PACommandsProcessor.sharedInstance();

      if (isTclMode() || isBatchMode())
      {
         return startTcl();
      } else {
         return startGui();
      }
   }

   /**
    * Returns true at once on Windows. With at least two arguments, a "-mode" followed by "batch"
    * or "tcl" in any letter case sets headless and returns true, so {"-mode", "Batch"} never
    * probes the display. Otherwise HUtils.testDisplay() decides.
    */
   private boolean testDisplay(String[] args) {
      if (HSystem.isWindows()) { // quick exit
         return true;
      }
      if (args != null && args.length > 1) {
         for (int ii = 0; ii < args.length; ii++) {
            if (args[ii].equalsIgnoreCase("-mode") &&
                args.length > ii + 1 &&
                (args[ii + 1].equalsIgnoreCase("batch") || args[ii + 1].equalsIgnoreCase("tcl"))) {
               System.setProperty("java.awt.headless", "true");
               return true;
            }
         }
      }

      return HUtils.testDisplay();
   }
   
   /**
    * Returns true at once on Windows. When the display test fails, GUI mode is turned off and
    * stop_gui is sent to Tcl without echo, so the native side also leaves GUI mode; callers then
    * return false.
    */
   private boolean testDisplay(boolean isEnterTclMode) {
      if (HSystem.isWindows()) { // quick exit
         return true;
      }
      if (!HUtils.testDisplay(HSystem.getAppName(), isEnterTclMode)) {
         HSystem.setGuiMode(false);
         CommandsProcessor.sharedInstance().execDontEchoTclCommand("stop_gui");
         return false;
      }
      return true;
   }   
   /**
    * True only after jswMain started the application; close() then skips unInit().
    */
   private static boolean isJavaSandwichMode() {
      return ms_jswMode;
   }

   public boolean isBatchMode() {
      return driveri.isBatchMode();
   }

   public boolean isTclMode() {
      return driveri.isTclMode();
   }

   private void jvmReady() {
      driveri.jvmReady();
   }

   /**
    * Regression and robot runs log the stop and release everything with cleanup(false) before the
    * native side is told the JVM has stopped.
    */
   private void jvmStopped() {
      if (HSystem.isRegressionOrRobotMode()) {
         if (HSystem.isRobotRunningMode()) {
            HSystem.out("Robot Message: driveri.jvmStopped");
         } else {
            HSystem.out("Regression Message: driveri.jvmStopped");
         }
         cleanup(false);
      }
      driveri.jvmStopped();
   }

   private void _loadPropertiesFiles() {
      HResourceUtils.loadPropertiesFiles();

   }

   private void unInit() {
      if (HSystem.isRobotRunningMode()) {
         HRobotUtils.message("driveri.uninit");
      }
      // Paired with jvmReady() in the constructor; close() calls it at most once per
      // initialization through m_hasInitialized.
      driveri.uninit();
   }

   /**
    * Final teardown, run by PA_SHUTDOWN. Timers are disabled first so nothing fires mid-teardown.
    * In GUI mode each window saves and closes its editors and waveforms and its simulation and
    * debug tasks, then is disposed. Preferences are stored and driveri is uninitialized only once,
    * and the Frank pool is interrupted with shutdownNow. setFinished(true) comes last, which
    * releases mainLoop and marks the instance finished.
    */
   public void close() {
      HSwingTimer.setDisableAllTimers(true);
      if (HSystem.isGuiMode()) {
         for (MainWindow mw : m_mainWindows) {
            mw.closeCodeViews();
            mw.saveAndCloseAllWaveforms();
            mw.closeSimulationTask(false, true, false);
            mw.closeProgramDebugTask();
            mw.setVisible(false);
            mw.cleanup();
            mw.dispose();
         }
         m_mainWindows.clear();
         XgdLayerUtils.cleanup();
      }
      HEventTracker.dumpEventTimes();
      HSystem.cleanup();
      WrapperUtils.cleanup();
      if (m_frankThreadPool!=null) {
         m_frankThreadPool.shutdownNow();
      }
      if (m_projectMgr != null) { // only reset this if we previously initialized "m_projectMgr"
         this.storeUserPreferences();
         m_projectMgr = null;
      }

      if (m_hasInitialized) {
         if (!isJavaSandwichMode()) {
            this.unInit();
         }

         m_hasInitialized = false;
      }

      if (MsgMgr.ms_globalMsgMgr != null) {
         MsgMgr.ms_globalMsgMgr.cleanup();
      }

      HMemoryUtils.cleanup();
      ProgressDialog.killProgressDialog(false);
      HSwingWorker.killAllWorkerThreads();
      HDebugUtils.cleanupDebugAndLogFiles();

      if (!isJavaSandwichMode() && HSystem.isRegressionOrRobotMode()) {
         HSystem.out("PlanAhead.close exit at " + HTimeUtils.getDateTimeAsString() + "...");
      }
      
      HSystem.flushAndDisposePendingEvents();
      
      this.setFinished(true);
   }

   /**
    * Null until the constructor has run; set again by mainLoop and tclInitFromjava to the same
    * object.
    */
   public static PlanAhead sharedInstance() {
      return ms_planAhead;
   }

   /**
    * Builds the singleton and exits with -1 on any exception or error during construction. It then
    * blocks, polling every 2 seconds, until close() marks the instance finished; an interrupt ends
    * the wait early.
    */
   private static void mainLoop(String[] args) {
      try {
         PlanAhead.ms_planAhead = new PlanAhead(args);
         processArgs(args);
      } catch (Exception exception) {
         String errMsg = exception.getMessage();
         HSystem.out(errMsg);
         HSystem.debug(exception);
         HSystem.exit(-1, false);
      } catch (Throwable throwable) {
         throwable.printStackTrace();
         HSystem.exit(-1, false);
      }
      while (!PlanAhead.sharedInstance().isFinished()) {
         try {
            Thread.sleep(2000);
         } catch (InterruptedException e) {
            return;
         }
      }
   }

   public static void main(String[] args)
   {
      tclInitFromjava(args);
   }
   
   /**
    * Non-blocking start: it constructs the singleton and then hands the arguments to the native
    * side as a StringVector. When the constructor found no display on Linux, the native start is
    * skipped entirely.
    */
   public static void tclInitFromjava(String[] args)
   {
      HSystem.setTclInitFromJava(true);
      PlanAhead.ms_planAhead = new PlanAhead(args);
      if (HSystem.isStopGui()) {
         return;
      }
      processArgs(args);
      StringVector svargs = new StringVector(args);
      driveri.tclInitFromJava(svargs.getCPtr());
   }
   
   /**
    * Entry point when started from JSW.
    * 
    * @param args
    * @return 1 if ms_planAhead has already been created, otherwise the exit completion code
    */
   public static int jswMain(String[] args) {
      // Only the first call starts anything; it then blocks in mainLoop until close() runs and
      // returns HSystem's exit completion code.
      if (ms_planAhead != null) {
         return 1;
      } else {
         PlanAhead.ms_jswMode = true;
         PlanAhead.mainLoop(args);
         return HSystem.getExitCompletionCode();
      }
   }

   public synchronized void deleteProject(Project project, boolean nukeFiles, TaskStatus ts) {
   }

   public Iterator<Project> createProjectIter() {
      // Iterates the live list; the list's iterator is fail-fast, so a project added or removed
      // while iterating (by a Tcl event, for example) throws ConcurrentModificationException.
      return m_projectsList.iterator();
   }
   
   public List<Project> getAllProjects() {
      // Returns the internal list itself, not a copy, so callers see and can cause later changes.
      return m_projectsList;
   }

   /**
    * Windows without a project are skipped; the first window whose SaveProjectUtils reports
    * unsaved changes gives true, without checking the rest.
    */
   public boolean needToSaveProjects() {
      for (MainWindow mw : m_mainWindows) {
         if (mw.getProject() != null) {
            SaveProjectUtils dlg = new SaveProjectUtils(mw.getPlanAheadTab());
            if (dlg.needToSave()) {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * True as soon as any window's project pane reports modified source files; windows without a
    * pane are skipped.
    */
   public boolean sourceFilesHaveModifications() {
      PlanAheadTab pane;
      for (MainWindow mw : m_mainWindows) {
         if ((pane = mw.getProjectPane()) != null) {
            if (pane.sourceFilesHaveModifications()) {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * The save prompts are chained through SaveProjectsBeforeExiting, one project at a time;
    * onExitRunnable runs only after the chain reaches its end.
    */
   public void saveProjectsAndExit(boolean allowCancel, Runnable onExitRunnable) {
      SaveProjectsBeforeExiting saveBeforeExit = new SaveProjectsBeforeExiting();
      saveBeforeExit.saveAllProjects(allowCancel, onExitRunnable);
                                     
   }

   public List<MainWindow> getAllMainWindows() {
      // Live internal list; closing windows while iterating it would change it underneath the
      // caller.
      return m_mainWindows;
   }
   
   /**
    * Matches with Project.equals, unlike getMainWindow and hasMainWindow, which compare references
    * with ==.
    */
   public List<MainWindow> getAllMainWindows(Project p) {
      ArrayList<MainWindow> mws=new ArrayList();
      for (MainWindow mw : m_mainWindows) {
         if (p.equals(mw.getProject())) {
            mws.add(mw);
         }
      }
      return mws;
   }

   /**
    * Exact, case-sensitive name match. In Frank or Pdm mode any miss falls back to the first
    * wrapper, so with list [A], findProject("B") returns A; null is returned only when nothing
    * matches outside those modes, or when the list is empty.
    */
   public Project findProject(String name) {
      for (Project p : m_projectsList) {
         if (p.getName().equals(name)) {
            return p;
         }
      }

      if (HSystem.isFrankOrPdmMode() && m_projectsList.size() > 0) {
         return m_projectsList.get(0);
      }

      return null;
   }

   /**
    * Matches on the native pointer, with the same Frank/Pdm fallback to the first wrapper as the
    * name lookup. Pointer 0 finds a project only through that fallback.
    */
   public Project findProject(long cPtr) {
      for (Project p : m_projectsList) {
         if (p.getCPtr() == cPtr) {
            return p;
         }
      }
      if (HSystem.isFrankOrPdmMode() && m_projectsList.size() > 0) {
         return m_projectsList.get(0);
      }
      return null;
   }

   public boolean hasProjects() {
      return HCollectionUtils.isValid(m_projectsList);
   }

   /**
    * Compares native pointers, so two distinct wrappers of the same native project count as the
    * same project.
    */
   public boolean hasProject(Project project) {
      if (!HCollectionUtils.isValid(m_projectsList)) {
         return false;
      }
      for (Project p : m_projectsList) {
         if (p.getCPtr() == project.getCPtr()) {
            return true;
         }
      }
      return false;
   }

   /**
    * File.equals compares the path strings without resolving them (ignoring case on Windows), so
    * "p/./top.xpr" does not match "p/top.xpr".
    */
   public Project findProjectByFilename(String fileName) {
      File file = new File(fileName);
      for (Project p : m_projectsList) {
         File projFile = new File(p.getFileName());

         if (projFile.equals(file)) {
            return p;
         }
      }
      return null;
   }

   public Project findProjectByFilename(String projName, String projDir) {
      // Builds the expected file name with createProjFileName, so the extension is .xpr, or .pdm
      // in Pdm mode.
      String fileName = createProjFileName(projName, projDir);
      return this.findProjectByFilename(fileName);
   }

   /**
    * True when any design of the current project is elaborated, dataflow, synthesized, implemented
    * or IO; designs with none of these states are skipped.
    */
   public boolean hasOpenFloorplanDesign() {
      Project p = sharedInstance().getCurrentProject();
      if (p != null) {
         for (Design d : p.getDesigns()) {
            if (!d.isElaborated() && !d.isDataflowDesign() && !d.isSynthesized() && !d.isImplemented() && !d.isIO()) {
               continue;
            }
            else {
               return true;
            }
         }
      }
      return false;
   }

   public void warnOpenedProject(String projName) {
      String msg = "Project '" + projName + "' is already open.";
      // The static caption is set before the dialog opens, since HResourceUtils reads it from
      // there.
      HResourceUtils.ms_tipUseCaption = "The Project is already open.";

      HOptionPane.showMessageDialog(this.getActiveMainWindow(), msg, "Open Project", 0);
   }

   /**
    * Returns the last appended wrapper, or null when the list is empty. openProject and
    * createProject use it to obtain the project the native call just created.
    */
   public Project getLatestProject() {
      if (this.m_projectsList.size() == 0) {
         return null;
      }
      return this.m_projectsList.get(this.m_projectsList.size() - 1);
   }

   /**
    * Language delegates and, outside Pdm mode, the FED and NoC layer definitions are initialized
    * before the stored preferences are loaded.
    */
   @SuppressWarnings("unused")
   private void loadUserPreferences() {
      LanguageDelegateChanger.init();
      
      if (!HSystem.isPdmMode()) {
         FedUtils.initLayerDefs();
         NocExecutive.initLayerDef();
      }
      m_prefs.load(false);
   }

   public void storeUserPreferences() {
      m_prefs.store();
   }

   /**
    * If the closed window was active and others remain, the last one in the list becomes active.
    * The window and its enclosing frame are hidden and cleaned up but not disposed here.
    */
   public void closeMainWindow(MainWindow mw) {
      m_mainWindows.remove(mw);
      if (mw == m_activeMainWindow && m_mainWindows.size() > 0) {
         m_activeMainWindow = m_mainWindows.get(m_mainWindows.size() - 1);
      }
      mw.setVisible(false);
      JideSwingUtilities.getWindowForComponent(mw).setVisible(false);
      mw.cleanup();
   }

   /**
    * Runnable so createMainWindow can run it on the event dispatch thread through invokeAndWait
    * and then read the result through getMainWindow().
    */
   private class MainWindowCreator implements Runnable {
      private MainWindow m_mainWindow;
      protected Project m_project;
      /**
       * Offsets in pixels from the active window's position at which each additional window opens.
       */
      private static final int m_x = 50;
      private static final int m_y = 50;

      private MainWindowCreator(Project project) {
         m_project = project;
      }

      /**
       * Return a new location x,y for the new MainWindow that is offset from the x,y for the previous
       * MainWindow.  It handles the simple case of a single monitor and multiple monitors.
       * 
       * @param p the x,y location for the previous MainWindow
       * @param dWinMain the width and height of the previous MainWindow
       * @return the location for the new MainWindow
       */
      private Point getNewLocation(Point p, Dimension dWinMain) {
         Dimension dScrn = SwingUtils.getScreenSize();
         // If the previous frame's location is not off this screen, then assume there is one screen to deal with.
         // For this simple case, return the previous location offset by m_x and m_y but with a bias of 
         // resetting the y location to 0 if it goes too close to the bottom of the screen.  This will reset the x
         // to 0 if it goes too close the the right side of the screen.
         int maxWidth = 0;
         int maxHeight = 0;
         int prevMaxWidth = 0;    // keep for previous monitor and prepare x value to position MainWindow on new monitor
         // p.x beyond the primary screen's width means the previous window is on a later monitor.
         // Screen widths are added up until the sum passes p.x: with two 1920-wide screens and p.x
         // = 2000, the first pass gives 1920 and the second stops at 3840 with prevMaxWidth 1920,
         // so that screen's left edge and height are used.
         if (p.x > dScrn.width) {
            // Handle the multiple screen case.
            // Use the GraphicsEnvironment to determine the number of screens and their resolutions.  Iterate through the
            // screens until the x position for the MainWindow is for the designated screen.
            GraphicsDevice[] gds = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
            for (GraphicsDevice gd : gds) {
               DisplayMode dm = gd.getDisplayMode();
               int width = dm.getWidth();
               prevMaxWidth = maxWidth;
               maxWidth += width;
               maxHeight = dm.getHeight();
               if (p.x < maxWidth) {
                  break;
               }
            }
         } else {
            maxWidth = dScrn.width;
            maxHeight = dScrn.height;
         }
         // When the shifted window would pass the right edge it moves to the left edge of its
         // screen, otherwise it shifts 50 pixels. Example: p = (100, 100), window 1600x900 on a
         // 1920x1080 screen: 100+50+1600 = 1750 fits, so x = 150. A 1800-wide window on the second
         // screen above gives 2000+50+1800 = 3850 > 3840, so x = 1920.
         int x = ((p.x + m_x + dWinMain.width) > maxWidth) ? prevMaxWidth : p.x + m_x;
         // Vertically the window returns to the top when it would pass the bottom. With the
         // single-screen example, 100+50+900 = 1050 fits under 1080, so y = 150.
         int y = ((p.y + m_y + dWinMain.height) > maxHeight) ? 0 : p.y + m_y;
         return new Point(x, y);
      }

      @Override
      public void run() {
         // The frame and window reference each other: the window is built with the frame, then
         // given back to it through setMainWindow.
         MainWindowFrame mainWindowFrame = new MainWindowFrame();
         m_mainWindow = createMainWindow(mainWindowFrame);
         mainWindowFrame.setMainWindow(m_mainWindow);
         // The count is taken before this window is added, so the second window is named "<app>_1"
         // and the first keeps the plain application name.
         int size = m_mainWindows.size();
         String name = HSystem.getAppName();
         if (mainWindowFrame.getFrame() != null) {
            mainWindowFrame.getFrame().setVisible(true);
            mainWindowFrame.getFrame().toFront();
         }
         // Only additional windows are moved, relative to the active window's frame; the first
         // window keeps its default position.
         if (size > 0) {
            name = name + "_" + size;
            Point p = null;
            if (m_activeMainWindow != null && m_activeMainWindow.getFrame() != null) {
               p = m_activeMainWindow.getFrame().getLocation();
            }
            if (p != null && mainWindowFrame.getFrame() != null) {
               Point newLocation = getNewLocation(p, m_mainWindow.getFrame().getSize());
               mainWindowFrame.getFrame().setLocation(newLocation);
            }
         }
         m_mainWindow.setName(name);
         // Added to the list, then made active by listenWindow, which also installs the focus
         // tracking.
         m_mainWindows.add(m_mainWindow);
         listenWindow(mainWindowFrame);
         if (!HSystem.isPdmMode() && !HSystem.isVorplexMode()) {
            // Pdm and Vorplex modes skip the HyFilesUtils license load; the boolean tells it
            // whether Frank mode is on.
            HyFilesUtils.loadLicense(HSystem.isFrankMode());
         }
      }

      public MainWindow getMainWindow()
      {
         return m_mainWindow;
      }

      /**
       * Factory step that ScopedBDMainWindowCreator overrides; positioning, naming and
       * registration in run() stay the same for both.
       */
      protected MainWindow createMainWindow(MainWindowFrame frame) {
         return new MainWindow(frame, m_project, null);
      }
   }

   /**
    * Produces a ScopedBDMainWindow for one design, placed and registered exactly like a normal
    * window. The project comes from the design.
    */
   private class ScopedBDMainWindowCreator extends MainWindowCreator {
      private Design m_scopedDesign;

      public ScopedBDMainWindowCreator(Design d) {
         super(d.getProject());
         m_scopedDesign = d;
      }

      protected MainWindow createMainWindow(MainWindowFrame frame) {
         return new ScopedBDMainWindow(frame, m_scopedDesign);
      }
   }

   /**
    * Returns without action when version checking is disabled or when the vendor variable is set
    * and the environment's ISE version matches. Java groups the condition as (Windows and
    * case-insensitive match) or exact match, so on other platforms only the exact upper-case name
    * counts.
    */
   private void checkForXilinx(MainWindow mw) {
      if (HSystem.isDontCheckVersion()) {
         return;
      }
      boolean isXilinxSet = false;
      Map<String, String> envMap = System.getenv();
      for (String key : envMap.keySet()) {
         if (HSystem.isWindows() && key.compareToIgnoreCase("XILINX") == 0 || key.compareTo("XILINX") == 0) {
            isXilinxSet = true;
            if (HSystem.getEnvUtils().matchISEVersion()) {
               return;
            }
            break;
         }
      }
      String product = HSystem.getAppName();
      if (!isXilinxSet) {
         HOptionPane.showMessageDialog(mw, "Your Vendor environment variable is undefined. You will not be able to run Synthesis and Implementation using ISE based strategies, or import ngc netlists. Please set up your Vendor environment to get full functionality.", product, 0);
      } else {
         String iverStr = HSystem.getEnvUtils().getISEVersion();
         String verStr = HSystem.getEnvUtils().getProductVersion();
         String finalStr = "";

         // Keeps the first two dot-separated parts of the product version, so "3.5.2" gives "3.5";
         // a version without a dot leaves finalStr empty.
         String[] temp = verStr.split("\\.");
         if (temp.length > 1) {
            finalStr = temp[0] + "." + temp[1];
         }
         String message = "The Vendor environment points to an ISE version";

         if (Strings.isValid(iverStr)) {
            message += " (" + iverStr + ") ";
         }
         message = message + " that is incompatible with this version of " + product + " (" + finalStr + "). Are you sure you want to continue?";
         message = Strings.insertNewLines(message);
      }
   }

   //Check if we have a valid tmp directory
   private void checkTmpDir() {
      // The directory must exist, be a directory and be writable. When both checks fail, the
      // write-permission text wins because it is assigned second. The headless property, already
      // set by the constructor, decides between a dialog and stderr, and the process exits with
      // -1.
      String tmpDir = HSystem.getTmpDir();
      String msg = "";
      String product = HSystem.getAppName();
      String tip = "A valid temporary directory is needed. Please restart " + HSystem.getAppName() + " with a valid temporary directory in your system.";
      if (tmpDir != null && !tmpDir.isEmpty()) {
         File dir = new File(tmpDir);
         if (dir.exists() && dir.isDirectory() && HFileUtils.isWritable(dir)) {
            return;
         } else {
            if (!dir.exists() || !dir.isDirectory()) {
               msg = "Temporary directory " + tmpDir + " not found. A valid temporary directory is needed to run " + product + ".";
            }
            if (!HFileUtils.isWritable(dir)) {
               msg = "Temporary directory " + tmpDir + " does not have write permission. Temporary directory with write permission is needed to run " + product + ".";
            }
         }
      } else {
         msg = "Temporary directory location is empty. A valid temporary directory is needed to run " + product + ".";
      }
      if (!msg.isEmpty()) {
         msg += " Please restart " + product + " with a valid temporary directory in your system.";
         if (System.getProperty("java.awt.headless").equals("false")) {
            HOptionPane.showMessageDialog(msg, product, 0);
         } else {
            System.err.println(msg);
         }
         HSystem.exit(-1, false);
      }
   }

   private void checkHomeDir() {
      // Same checks as checkTmpDir on the application data directory, but the message goes only to
      // stderr before exiting with -1; it runs before preferences and GUI parameters exist.
      String homeDir = PAEnvUtils.sharedInstance().getHDIAppDataDir();
      String msg = "";
      String product = HSystem.getAppName();
      String tip = "A valid home directory is needed. Please restart " + HSystem.getAppName() + " with a valid home directory in your system.";
      if (homeDir != null && !homeDir.isEmpty()) {
         File dir = new File(homeDir);
         if (dir.exists() && dir.isDirectory() && HFileUtils.isWritable(dir)) {
            return;
         } else {
            if (!dir.exists() || !dir.isDirectory()) {
               msg = "Home directory " + homeDir + " not found. A valid home directory is needed to run " + product + ".";
            }
            if (!HFileUtils.isWritable(dir)) {
               msg = "Home directory " + homeDir + " does not have write permission. Home directory with write permission is needed to run " + product + ".";
            }
         }
      } else {
         msg = "Home directory location is empty. A valid home directory is needed to run " + product + ".";
      }
      if (!msg.isEmpty()) {
         msg += " Please restart " + product + " with a valid home directory in your system.";
         System.err.println(msg);
         HSystem.exit(-1, false);
      }
   }

   /**
    * Runs the creator directly when already on the event dispatch thread and through invokeAndWait
    * otherwise. If the wait is interrupted or the creator throws, the exception is printed and the
    * result may be null, which startGui checks.
    */
   public MainWindow createMainWindow(Project p) {
      MainWindowCreator creator = new MainWindowCreator(p);
      if (SwingUtilities.isEventDispatchThread()) {
         creator.run();
      } else {
         try {
            SwingUtilities.invokeAndWait(creator);
         } catch (InterruptedException e) {
            e.printStackTrace();
         } catch (InvocationTargetException e) {
            e.printStackTrace();
         }
      }
      return creator.getMainWindow();
   }

   public MainWindow createScopedBDWindow(Design d) {
      // Any progress dialog is moved into the status bar first so it does not cover the new
      // window.
      if (ProgressDialog.getDialog() != null) {
         ProgressDialog.getDialog().showProgressInStatusBar();
      }
      MainWindowCreator creator = new ScopedBDMainWindowCreator(d);
      // Unlike createMainWindow, the creator runs on the calling thread without switching to the
      // event dispatch thread.
      creator.run();
      return creator.getMainWindow();
   }

   public void addEventListener(HEventListener l) {
      m_eventMgr.addListener(l);
   }

   public void removeEventListener(HEventListener l) {
      m_eventMgr.removeListener(l);
   }

   public void fireEvent(HEvent event) {
      // Listeners are notified synchronously through HEventMgr.
      m_eventMgr.fireEvent(event);
      if (HSystem.isGuiMode()) {
         event.getType();
      }
   }

   @Override
   public void handleTclEvent(HTclEvent event) {
      // Called by HTclEventBroker for every type registered in registerForTclEvents. Several cases
      // act only in the event's after-phase (isAfter), and answers to dialog requests go back to
      // the native caller by pushing values onto the vectors passed in the event data.
      switch ((RDITclEventType) event.getType()) {
         case START_GUI: {
            // startPA itself decides between the Tcl and GUI paths from driveri's mode flags.
            startPA();
            break;
         }
         case STOP_GUI:
            // The stop-GUI flag is set around stopGui so code that checks it, such as
            // postSplashScreen and its timer task, returns early meanwhile.
            if (!isFinished()) {
               HSystem.setStopGui(true);
               stopGui();
               HSystem.setStopGui(false);
            }
            break;
         case PROJECT_NEW:
            // Acts only in the after-phase and not during archiving. The wrapper is expected from
            // m_offEdtTclListener for the same event; if none is found, project is null, no new
            // window is created and no recent entry is added.
            if (event.isAfter() && !m_ignoreProjectNewEvent) {
               long projCPtr = event.getDataCPtr();
               Project project = this.findProject(projCPtr);
               // NGC support is on only for a found project whose architecture is not 8-or-newer;
               // a null project or architecture turns it off.
               HSystem.setNgcEnabled((project != null) && (project.getArch() != null) && (!project.getArch().is8orNewer()));   // Only 7 series arch can support NGC
               if (HSystem.isGuiMode()) {
                  // An empty first window is reused for the project; otherwise a new window opens
                  // unless the project is in scratch mode.
                  MainWindow mw = (m_mainWindows.size() > 0) ? m_mainWindows.get(0) : null;
                  if ((mw != null) && (mw.getProject() == null)) {
                     mw.showProject(project);
                  } else if ((project != null) && !project.isScratchMode()) {
                     this.createMainWindow(project);
                  }

               }
               if (project != null && !HSystem.isFrankOrPdmMode()) {
                  // Labtools standalone projects are always recorded; otherwise IP-only projects
                  // and those being opened for edit-in-IP are left out.
                  if (HSystem.isLabtoolsStandaloneMode() || (!project.isIPOnly() && !MiscCommands.isOpeningEditInIP(project.getName()))) {
                     // we could have an "OpenInIP" project open for a short time that we don't want listed as a recent project
                     m_recentProjectsMgr.addRecentProject(project);
                  }
               }
            }
            break;
         case PROJECT_CLOSE:
            // The immediate part runs in the event's own call: selection listeners are detached
            // and simulation and debug tasks closed while the project is still intact. If no
            // wrapper is found, the method returns before the deferred cleanup is scheduled.
            if (HSystem.isGuiMode()) {
               Project closedProj = this.findProject(event.getDataCPtr());
               if (closedProj == null) {
                  return;
               }

               Collection<MainWindow>projWindows = getAllMainWindows(closedProj);
               for (Design d : closedProj.getDesigns()) {
                  d.getSelection().removeAllEventListeners();
               }
               for (MainWindow mw : projWindows) {
                  mw.closeSimulationTask(false, true, true);
                  mw.closeProgramDebugTask();
               }
            }
            // Window removal and wrapper disposal are deferred through the broker. The project is
            // looked up again inside because it may have gone away before the deferred call runs.
            HTclEventBroker.sharedInstance().handleLater(event, new HTclEventListener() {

               @Override
               public void handleTclEvent(HTclEvent event) { 
                  Project closedProj = PlanAhead.this.findProject(event.getDataCPtr());
                  if (closedProj == null) {
                     return;
                  }

                  if (HSystem.isGuiMode()) {
                     Collection<MainWindow>projWindows = getAllMainWindows(closedProj);
                     int projWin = projWindows.size();     
                     int totalWin = getAllMainWindows().size();    
                     HSystem.claim(totalWin > 0, "No project windows");                    
                     // check to see if all current project windows belong to the current project
                     ArrayList<MainWindow> toRemove = new ArrayList<MainWindow>(projWindows);
                     // When every window belongs to the closing project, the first is kept with
                     // its project removed so the application stays open. With three windows all
                     // showing P, window 0 stays empty and the other two are disposed.
                     if (projWin == totalWin) {
                        MainWindow firstWin = m_mainWindows.get(0);
                        firstWin.removeProject();
                        firstWin.updateGUI();
                        toRemove.remove(firstWin);
                     }
                     // remove and clean up all project windows
                     for (MainWindow mw : toRemove) {
                        mw.removeProject();
                        JFrame windowFrame = mw.getFrame();
                        windowFrame.setVisible(false);
                        m_mainWindows.remove(mw);
                        if (m_activeMainWindow == mw) {
                           m_activeMainWindow = null;
                        }
                        windowFrame.dispose();
                        mw.cleanup();
                        mw.dispose();
                     }
                     // If the active window was disposed, the first remaining window becomes
                     // active.
                     if (m_activeMainWindow == null && m_mainWindows.size() > 0) {
                        m_activeMainWindow = m_mainWindows.get(0);
                     }
                  }

                  if (ExpMgr.sharedInstance() != null) {
                     ExpMgr.sharedInstance().cleanup(closedProj);
                  }

                  // The wrapper is removed from the list only after its windows are gone, then
                  // cleaned up; HSystem.trashcan() and the gradient cache clearing follow.
                  m_projectsList.remove(closedProj);
                  closedProj.cleanup();
                  HSystem.trashcan();
                  JideSwingUtilities.clearGradientCache();
               } });
            break;
         case PROJECT_RENAME:
            // Each window of the renamed project gets its title updated and its layout reloaded
            // from disk, and the flow navigator is rebuilt. The project is then added to the
            // recent list again.
            if (HSystem.isGuiMode() && event.isAfter()) {
               Project p = this.findProject(event.getDataCPtr());
               if (p != null) {
                  if (HSystem.isGuiMode()) {
                     ArrayList<MainWindow>projWindows = getProjectWindows(p);
                     for (MainWindow mw : projWindows) {
                        mw.retitle(mw);
                        mw.repaint();
                        MainWindow.updateDiskless();
                        mw.getActiveProjectTab().reloadLayoutFromDisk();
                        mw.getPlanAheadTab().createFlowNavigator();
                     }
                  }
                  m_recentProjectsMgr.addRecentProject(p);
               }
            }
            break;
         case PA_SHUTDOWN:
            // The web server stops and the shutdown flag is set before close(), so the
            // postSplashScreen paths see the shutdown. close() runs only once, guarded by
            // isFinished().
            webserver.stopWebServer();
            HSystem.setShutdown(true);
            if (!isFinished()) {
               HSystem.setCommandRunning(true);
               this.close();
            }
            HSystem.flushAndDisposePendingEvents();
            // Waits 3 s in regression/robot runs and 1 s otherwise before telling the native side
            // the JVM has stopped.
            HSystem.sleep(HSystem.isRegressionOrRobotMode() ? 3000 : 1000);
            this.jvmStopped();
            try {
               // Interactive runs keep this thread sleeping in 2 s steps for good, leaving process
               // exit to the native side. Regression and robot runs wait 8 s more and then force
               // an exit with the completion code, also when an exception interrupts the wait.
               if (!HSystem.isRegressionOrRobotMode()) {
                  while (true) {
                     HSystem.sleep(2000);
                  }
               }
               HSystem.sleep(8000);
               HSystem.out("Force exit at " + HTimeUtils.getDateTimeAsString() + "...");
               HSystem.exit(HSystem.getExitCompletionCode(), false);
            } catch (Exception e) {
               if (HSystem.isRegressionOrRobotMode()) {
                  HSystem.out("Force exit at " + HTimeUtils.getDateTimeAsString() + "..."); 
                  HSystem.exit(HSystem.getExitCompletionCode(), false);
               }
            }
            break;
         case START_PROGRESS_DIALOG:
            if (this.getActiveMainWindow() != null) {
               // The first string of the native vector is passed to startProgressDialog; nothing
               // is shown when there is no active main window.
               StringVector vec = new StringVector(event.getDataCPtr(), false);
               this.getActiveMainWindow().startProgressDialog(vec.createIter().next());
            }
            break;
         case PROJECT_OPEN_DIALOG:
         {
            // Data slot 0 holds the file to open and slot 1 the Tcl files to run with it.
            final String projFile = new StringVector(event.getDataCPtr(), false).createIter().next();
            StringVector fileVec = new StringVector(event.getDataCPtr(1), false);
            ArrayList<String> tclFiles = new ArrayList<String>();
            for (String f : fileVec) {
               tclFiles.add(f);
            }
            // The source command is started now and finished inside the queued task, so it stays
            // open until the deferred open runs. A name ending in ".dcp", in any letter case,
            // opens a checkpoint; anything else opens a project.
            CommandsProcessor.sharedInstance().startSourceCommand();
            SwingUtilities.invokeLater(() -> {
               CommandsProcessor.sharedInstance().finishSourceCommand();               
               if (projFile.toLowerCase().endsWith(".dcp")) {
                  // open checkpoint
                  getActiveMainWindow().getActiveTab().openCheckpointWithCheck(projFile, tclFiles);
               } else {
                  // open project
                  getActiveMainWindow().getActiveTab().openProject(projFile, tclFiles);
               }
            });
            break;
         }
         case PROJECT_UPGRADE_DIALOG:
         {
            // The answer goes back to native code through this vector: 0 opens read-only, 1 is
            // returned when the dialog is accepted without read-only mode, and 2 cancels.
            IntVector vec = new IntVector(event.getDataCPtr(), false);
            int rv;
            final Project project = this.getCurrentProject();
            // Read-only projects and a non-writable working directory answer without showing the
            // dialog.
            if (project != null && project.isReadOnly()) {
               // always open in read only mode
               rv = 0;
            } else if (!HFileUtils.isWritable(HSystem.getWorkingDir())) {
               // always cancel when the working directory is not writable
               rv = 2; 
            } else {
               String file = (project != null) ? project.getFileName() : null;
               boolean isIPOnly = (project != null) && project.isIPOnly();
               UpgradeProjectDialog dlg = new UpgradeProjectDialog(this.getActiveMainWindow(), isIPOnly, file, isAdvanceFlowUpgrade(file));
               dlg.showDialog();
               if (dlg.isCancel()) {
                  rv = 2;
               } else {
                  rv = dlg.isReadonlyMode() ? 0 : 1;
               }
            }
            
            // Unless cancelled, the project's part is checked. With no current project, the path
            // is taken from the sun.java.command property: the first ".xpr" (else ".tpr") and the
            // text back to the space before it. When no space precedes it, projPath stays null and
            // the check is skipped.
            if (rv != 2) {
               // check part
               String projPath = (project != null) ? project.getFileName() : null;
               if (projPath == null) {
                  // fall back to the project file given on the java command line
                  String s = System.getProperty("sun.java.command");
                  if (Strings.isValid(s)) {
                     int end = s.indexOf(".xpr");
                     if (end == -1) {
                        end = s.indexOf(".tpr");
                     }
                     if (end != -1) {
                        end+=4;
                        int start;
                        for (start = end-1; start>=0; start--) {
                           if (s.charAt(start) == ' ') {
                              break;
                           }
                        }
                        if (start >= 0) {
                           projPath = s.substring(start, end);
                        }
                     }
                  }
               }
               if (projPath != null) {
                  projPath = HFileUtils.getLinuxCompatiblePath(projPath);
                  // Only a lightweight record is read from the project file to get the part name.
                  // A missing or hidden part asks the user, and any answer other than 0 turns the
                  // result into cancel (2).
                  long liteDataPtr = projectbasei.new_ProjectLiteData();
                  projecti.ProjUtils_extractProjectData(projPath, liteDataPtr);
                  String partName = projectbasei.ProjectLiteData_getPart(liteDataPtr);
                  DeviceInfo part = ArchMgr.getPart(partName);
                  if (part == null || part.isHidden()) {
                     final String title = "Part Not Found";
                     String msg = "Part " + partName + " does not exist in the current installation. Would you like to continue opening the project with a default part?";
                     if (0 != HOptionPane.showConfirmDialog(this.getActiveMainWindow(), msg, title, 2)) {
                        rv = 2;
                     }
                  }
               }
            }
            vec.pushBack(rv);
            break;
         }
         case PROJECT_CONVERT_DIALOG:
         {
            // Slot 0 receives the decision: 0 to convert, followed by the project name and
            // directory pushed into slot 1's vector, or 1 to decline.
            IntVector retval = new IntVector(event.getDataCPtr(0), false);
            StringVector xprNameAndPath = new StringVector(event.getDataCPtr(1), false);

            OpenPlanAheadProjectFromVivado ppr2xprDlg = new OpenPlanAheadProjectFromVivado(this.getPlanAheadTab());
            ppr2xprDlg.showDialog();
            if (ppr2xprDlg.shouldConvert()) {
               retval.pushBack(0);
               xprNameAndPath.pushBack(ppr2xprDlg.getVivadoProjectName());
               xprNameAndPath.pushBack(ppr2xprDlg.getVivadoProjectDirectory());
            } else {
               retval.pushBack (1);
            }
            break;
         }
         case PROJECT_REPORT_IP_STATUS_DIALOG:
         {
            // Looked up by the event key rather than the data pointer; an unknown project ends the
            // call. The dialog opens later on the event dispatch thread, on the project's first
            // window, only when that window has an active project tab.
            final Project proj = this.findProject(event.getKey());
            if (proj == null) {
               return;
            }

            SwingUtilities.invokeLater(() -> {
               Collection<MainWindow>projWindows = getAllMainWindows(proj);
               MainWindow mw = (projWindows.size() > 0) ? projWindows.iterator().next() : null;
               if (mw != null && mw.getPlanAheadTab().getActiveProjectTab() != null) {
                  ReportIPStatusInfoDialog dialog = new ReportIPStatusInfoDialog(mw.getPlanAheadTab().getActiveProjectTab());
                  dialog.showDialog();
               }
            });

            
            break;
         }
         case START_IP_GUI:
            StartIPGuiMgr.initStartIPGui(this, event);
            break;
         case GUI_DUMP_SHORTCUTS:
            HShortcutManager.sharedInstance().dumpShortcuts();
            break;
         case PROJECT_ARCHIVE_PRE:
            // From here until PROJECT_ARCHIVE_POST, PROJECT_NEW events are ignored by both
            // listeners.
            m_ignoreProjectNewEvent = true;
            break;
         case PROJECT_ARCHIVE_POST:
            m_ignoreProjectNewEvent = false;
            break;
      }
   }

   /**
    * This object handles every listed type. PROJECT_NEW is registered a second time for
    * m_offEdtTclListener, with an extra false argument, and that listener is the one that creates
    * the project wrappers.
    */
   private void registerForTclEvents() {
      HTclEventBroker broker = HTclEventBroker.sharedInstance();
      broker.addListener(RDITclEventType.START_GUI, null, this);
      broker.addListener(RDITclEventType.STOP_GUI, null, this);
      broker.addListener(RDITclEventType.PROJECT_NEW, null, this);
      broker.addListener(RDITclEventType.PROJECT_CLOSE, null, this);
      broker.addListener(RDITclEventType.PROJECT_RENAME, null, this);
      broker.addListener(RDITclEventType.PA_SHUTDOWN, null, this);
      broker.addListener(RDITclEventType.START_PROGRESS_DIALOG, null, this);
      broker.addListener(RDITclEventType.PROJECT_OPEN_DIALOG, null, this);
      broker.addListener(RDITclEventType.PROJECT_UPGRADE_DIALOG, null, this);
      broker.addListener(RDITclEventType.PROJECT_CONVERT_DIALOG, null, this);
      broker.addListener(RDITclEventType.PROJECT_REPORT_IP_STATUS_DIALOG, null, this);
      broker.addListener(RDITclEventType.PROJECT_NEW, null, m_offEdtTclListener, false);
      broker.addListener(RDITclEventType.START_IP_GUI, null, this);
      broker.addListener(RDITclEventType.GUI_DUMP_SHORTCUTS, null, this);
      broker.addListener(RDITclEventType.PROJECT_ARCHIVE_PRE, null, this);
      broker.addListener(RDITclEventType.PROJECT_ARCHIVE_POST, null, this);
      }

   // tracks the active main window through window focus changes
   private void listenWindow(MainWindowFrame w) {
      // The new window becomes active at once. Later focus gains switch the active window only
      // when it has a PlanAheadTab.
      m_activeMainWindow = (MainWindow) w.getMainWindow();
      if (w.getFrame() != null) {
         w.getFrame().addWindowFocusListener(new WindowFocusListener() {
            public void windowGainedFocus(WindowEvent e) {
               if (((MainWindow) w.getMainWindow()).getPlanAheadTab() != null) {
                  m_activeMainWindow = (MainWindow) w.getMainWindow();
               }
            }

            public void windowLostFocus(WindowEvent e) {
            }
         });
      }
   }

   /**
    * The extension is "xpr", or "pdm" in Pdm mode, joined with a forward slash and converted by
    * getOSIndependentPath. Directory "/work/p" and name "top" give the path for "/work/p/top.xpr".
    */
   public static String createProjFileName(String projName, String projDir) {
      String ext = "xpr";
      if (HSystem.isPdmMode()) {
         ext = "pdm";
      }
      return HFileUtils.getOSIndependentPath(projDir + HFileUtils.LINUX_FILE_SEPARATOR_STR + projName + "." + ext);
   }

   /**
    * Collects the windows whose project equals proj (Project.equals); used by PROJECT_RENAME.
    */
   private ArrayList<MainWindow> getProjectWindows(Project proj) {
      ArrayList<MainWindow> mws = new ArrayList<MainWindow>();
      for (MainWindow mw : m_mainWindows) {
         if (proj.equals(mw.getProject())) {
            mws.add(mw);
         }
      }
      return mws;
   }

   /**
    * With a current project, returns the active tab of the first window showing it. Without one,
    * the first window's tab is returned. Null when no window matches or none exist.
    */
   public ProjectTab getFirstActiveProjectTab() {
      Project proj = getCurrentProject();
      for (MainWindow mw : m_mainWindows) {
         if (proj != null && !proj.equals(mw.getProject())) {
            continue;
         }
         return mw.getActiveProjectTab();
      }
      return null;
   }
   public MainWindow getFirstMainWindow() {
     // Throws IndexOutOfBoundsException when no main window exists.
     return m_mainWindows.get(0);
   }
   /**
    * The assert, checked only when assertions are enabled, limits targetDevice to a DeviceInfo, a
    * Board or null. Its native pointer, or 0 for none, is passed as the part override. A native
    * result of 0 returns null; otherwise the newest wrapper is returned, which is the one the
    * PROJECT_NEW listener added.
    */
   public Project openProject(String fileName, boolean isReadOnly, Object targetDevice) {
      long cPtr = 0;
      
      long cmd_start_time = HTimeUtils.getWallClockTime();
      
      assert  targetDevice instanceof DeviceInfo ||
              targetDevice instanceof Board ||
              targetDevice == null;
      
      long overridePartPtr = ( targetDevice != null ? ((ThinWrapper)targetDevice).getCPtr() : 0 );
      if (HSystem.isLabtoolsStandaloneMode()) {
        cPtr = saltcmdsi.SALTCmds_openProject(fileName, isReadOnly, overridePartPtr);
      } else {
        cPtr = prjcmdsi.ProjectCmds_openProject(fileName, isReadOnly, overridePartPtr);
      }
      HSystem.yak("*** ran ProjectCmds_openProject: " + ( HTimeUtils.getWallClockTime() - cmd_start_time));
      if (cPtr == 0) {
         return null;
      }
      // get project from project mgr (should now have been added by tcl-project listener)
      return this.getLatestProject();
   }

   /**
    * Used by the create_project command to verify that the user-specified directory exists and is valid.
    * If it doesn't exist, this will create the directory.
    * 
    * @param projectDir the user-specified directory
    * @return the canonical path of the directory
    * @throws CommandFailedException 
    */
   public static String checkAndCreateProjectDirectory(String projectDir) throws CommandFailedException {
      // An existing path must be a writable directory. A missing path is created with any missing
      // parents, and an exception from mkdirs counts as failure. Each failure throws
      // CommandFailedException, and success returns the canonical path.
      File f = new File(projectDir);
      if (f.exists()) {
         if (!f.isDirectory()) {
            throw new CommandFailedException("Invalid project directory specified: '" + projectDir + "' is a file");
         }
         if (!HFileUtils.isWritable(f)) {
            throw new CommandFailedException("Cannot write to directory: '" + projectDir + "'");
         }
      } else {
         boolean success;
         try {
           success = f.mkdirs();
         } catch (Exception e) {
           success = false;
         }
         if (!success) {
            throw new CommandFailedException("Unable to create project directory: '" + projectDir + "'");
         }
      }
      return HFileUtils.getCanonicalPath(f);
   }

   /**
    * Name rules are not applied to IP-only projects. Missing part or board pointers are passed as
    * 0, and board connections switch to the native call that takes them. A native result of 0
    * returns null; in labtools mode no result is checked and the newest wrapper is used directly.
    */
   public Project createProject(String projName, String projDir, DeviceInfo part, Board board, boolean isIPOnly, BoardConnectionPairVector vec) throws CommandFailedException {
      StringBuffer msg = new StringBuffer();
      // Check if the projName has valid characters
      if (!(TclTaskHelpers.isLegalFileName(projName, msg)) && !isIPOnly) { // IP don't need projName
         throw new CommandFailedException("Illegal project name '" + projName + "': " + msg);
      }
      
      projDir = checkAndCreateProjectDirectory(projDir);
      long boardCPtr = 0;
      if (board != null) {
         boardCPtr = board.getCPtr();
      }
      long partCPtr = 0;
      if (part != null) {
         partCPtr = part.getCPtr();
      }

      long projCPtr;
      if (HSystem.isLabtoolsStandaloneMode()) {
         LabtoolsCommands.createProject(projName, projDir);
      } else {
         if (vec != null && !vec.isEmpty()) {
            projCPtr = prjcmdsi.ProjectCmds_createProjectWithBoardConnections(projName, projDir, partCPtr, boardCPtr, isIPOnly, vec.getCPtr());
         } else {
            projCPtr = prjcmdsi.ProjectCmds_createProject(projName, projDir, partCPtr, boardCPtr, isIPOnly);
         }
         if (projCPtr == 0) {
            return null;
         }
      }
      //get project from project mgr (should have been already added by tcl-project listener)
      Project newProject = this.getLatestProject();
      // Core-container settings are initialized on the wrapper just returned by getLatestProject.
      ProjectCommands.initEnableCoreContainerForIP(newProject);
      return newProject;
   }
   
   /**
    * A null name and an unknown name both throw CommandFailedException. In Frank or Pdm mode an
    * unknown name falls back to the first project, as findProject does.
    */
   public Project findProjectOrError(String projectName) throws CommandFailedException {
      Project project = null;
      if (projectName == null) {
         throw new CommandFailedException("Missing argument: -project");
      }

      project = this.findProject(projectName);
      if (project == null) {
         throw new CommandFailedException("Invalid project name: " + projectName);
      }
      return project;
   }

   /**
    * Synchronized because m_offEdtTclListener calls it from outside the event dispatch thread.
    */
   private synchronized void addProject(Project project) {
      m_projectsList.add(project);
   }

   public MainWindow getActiveMainWindow() {
      return m_activeMainWindow;
   }

   public Project getActiveWindowProject() {
      if (m_activeMainWindow == null) {
         return null;
      }
      return m_activeMainWindow.getProject();
   }

   /**
    * Returns the project of the active project tab. If the active main window is null (may happen for editor tabs), returns the project
    * associated with the first main window.
    * 
    * @return the project of the active project tab.
    */
   public Project getActiveProject() {
      // Null when there is no active project tab; the fallback to the first window comes from
      // getActiveProjectTab.
      ProjectTab projTab = this.getActiveProjectTab();
      
      return projTab!=null ? projTab.getProject() : null;
   }

   /**
    * Returns the active project tab. If the active main window is null (may happen for editor tabs), return has the project tab associated with the first
    * main window.
    * 
    * @return the Active project tab
    */
   public ProjectTab getActiveProjectTab() {
      if (this.getActiveMainWindow() == null) {
         List<MainWindow> mainWindows = getAllMainWindows();
         if (HCollectionUtils.isValid(mainWindows)) {
            return mainWindows.get(0).getActiveProjectTab();
         }
         return null;
      }
      return this.getActiveMainWindow().getActiveProjectTab();
   }

   public void refreshViews() {
      for (MainWindow mainWindow : this.getAllMainWindows()) {
         mainWindow.refreshViews();
      }
   }

   public void updateGUI() {
      // Each window's GUI is updated and its views refreshed, in list order.
      for (MainWindow mw : this.getAllMainWindows()) {
         mw.updateGUI();
         mw.refreshViews();
      }
   }

   public void repaint() {
      for (MainWindow mainWindow : this.getAllMainWindows()) {
         mainWindow.repaint();
      }
   }

   public void updateMenu() {
      for (MainWindow mainWindow : this.getAllMainWindows()) {
         mainWindow.updateMenusAndToolBar();
      }
   }

   /**
    * The preference is stored in URL form and converted back to a path; without it the default
    * root under the user documents directory is used.
    */
   public String getProjectsRoot() {
      String projectsRoot;
      String projDir = m_prefs.getPreference("PROJECTS_ROOT", null);
      if (projDir == null) {
         projectsRoot = getDefaultProjectsRoot();
      } else {
         // stored in URL format
         projectsRoot = HFileUtils.convertFromURL(projDir);
      }
      return projectsRoot;
   }
   
   /**
    * Static version for callers holding their own UserPreferences, for instance before the
    * singleton exists.
    */
   public static String getProjectsRoot(UserPreferences prefs) {
      String projDir = prefs.getPreference("PROJECTS_ROOT", null);
      String projectsRoot;
      if (projDir == null) {
         projectsRoot = getDefaultProjectsRoot();
      } else {
         // stored in URL format
         projectsRoot = HFileUtils.convertFromURL(projDir);
      }
      return projectsRoot;
   }

   /**
    * Ignores empty paths, paths starting with "~" or "$", and directories that do not exist. If
    * parent ends with the project name without extension, its parent directory is stored instead:
    * "/work/top" with "top.xpr" stores "/work". The value is saved in URL form and written out at
    * once.
    */
   public void setProjectsRoot(String parent, String projectName) {
      if (!Strings.isValid(parent) || parent.startsWith("~") || parent.startsWith("$")) {
         return;
      }

      File file = new File(parent);
      if (!file.exists()) {
         return; // not possible to set a PROJECTS_ROOT to a non-existant directory
      }

      if (Strings.isValid(projectName) && file.getParentFile() != null) {
         String nameSansExtention = HFileUtils.getNameWithoutExtension(projectName);
         if (Strings.isValid(nameSansExtention) && parent.endsWith(nameSansExtention)) {
            parent = file.getParent();
         }
      }

      parent = HFileUtils.convertToURL(parent);
      m_prefs.setPreference("PROJECTS_ROOT", parent);
      m_prefs.store();
   }

   public static String getDefaultProjectsRoot() {
      // Joins the user documents directory and PROJECTS_DEFAULT_ROOT with a forward slash.
      String dir = PROJECTS_DEFAULT_ROOT;
      return HSystem.getEnvUtils().getUserDocsDir() + HFileUtils.LINUX_FILE_SEPARATOR_STR + dir;
   }
   
   public XMLVersionType checkProjectversion(String fileName) throws CommandFailedException {
      // Labtools, Frank and Pdm modes report PRESENT without reading the file; other modes ask the
      // native project manager kept in m_projectMgr.
      if (HSystem.isLabtoolsStandaloneMode() || HSystem.isFrankOrPdmMode()) {
         return XMLVersionType.PRESENT;
      }
      int verType = projecti.ProjectMgr_checkVersionOnDisk(m_projectMgr.getCPtr(), fileName);
      return XMLVersionType.getVersion(verType);
   }
   
   public boolean isAdvanceFlowUpgrade(String fileName) {
      return Project.isAdvanceFlowUpgrade(m_projectMgr, fileName);
   }

   @Override
   public void handleEvent(HEvent event) {
      // Registered only when the upgraded look-and-feel is on (see the constructor). For either
      // theme event every window refreshes its split-pane colors and updates the component trees
      // of its dockable-bar and docking managers.
      switch (event.getType()) {
         // look-and-feel theme updates
         case 200:
         case 247:
            for (MainWindow mw : this.getAllMainWindows()) {
               mw.updateSplitPaneBackgroundColor();
               mw.getDockableBarManager().updateComponentTreeUI();
               mw.getActiveDockingManager().updateComponentTreeUI();
            }
            break;
      }
   }

   /**
    * These accessors are synchronized because mainLoop polls isFinished() on another thread while
    * close() sets the flag.
    */
   public synchronized boolean isInitialized() {
      return m_hasInitialized;
   }
   
   public synchronized boolean isSplashScreenDone() {
      return m_isSplashScreenDone;   
   }

   public synchronized boolean isFinished() {
      return m_isFinished;
   }

   private synchronized void setFinished(boolean val) {
      m_isFinished = val;
   }

   /**
    * Collects startup error messages from the root message source for the current project (empty
    * ID when none). With no errors and no z-order test it returns true. Any message containing
    * "restart" forces an exit once the dialog closes, as does pressing Exit; both paths disable
    * timers, stop workers, call tclExit(-1) and return false.
    */
   private boolean showPendingErrorsDialog(MainWindow mw) {
      MsgMgrHandle msgHandle = new MsgMgrHandle(messagemanageri.getRootMsgSrcHandle());
      String projectID = (getCurrentProject() != null) ? getCurrentProject().getProjectID() : "";
      MsgInstanceVector msgs = msgHandle.getMessages(MsgInstance.MsgType.ERROR, true, false, projectID);
      if (!HSystem.testZOrder() && msgs.size() == 0) {
         return true;
      }
      StringBuilder sb = msgs.toStringBuilder();
      boolean mustExit = sb.toString().contains("restart");

      StartupMsgDialog dialog = new StartupMsgDialog(mw, mw.getPlanAheadTab(), msgs, mustExit);
      dialog.showDialog();
      if (mustExit) {
         HSwingTimer.setDisableAllTimers(true);
         HSwingWorker.killAllWorkerThreads();      
         HSystem.tclExit(-1, false, false, false);
         return false;
      }
      if (dialog.isCancel()) {
         HSwingTimer.setDisableAllTimers(true);
         HSwingWorker.killAllWorkerThreads();
         HSystem.tclExit(-1, false, false, false);
         return false;
      }
      return true;
   }

   private void showLicenseDialog(MainWindow mw) {
      LicenseDialog dlg = new LicenseDialog(mw);
      dlg.showDialog();
   }   

   private void showMigrationDialog(MainWindow mw) {
      MigrationDialog dlg = new MigrationDialog(mw);
      dlg.showDialog();
   }
   
   public PlanAheadTab getPlanAheadTab() {
      // Null whenever no main window is active.
      return(this.getActiveMainWindow() != null ? this.getActiveMainWindow().getPlanAheadTab() : null);
}
   /**
    * Reference comparison; the first window showing exactly this wrapper wins. A null project
    * returns null.
    */
   public MainWindow getMainWindow(Project p) {
      if (p == null) {
         return null;
      }
      for (MainWindow mw : m_mainWindows) {
         if (mw.getProject() == p) {
            return mw;
         }
      }
      return null;
   }

   /**
    * Unlike getMainWindow, a null argument is not rejected: it matches any window that has no
    * project.
    */
   public boolean hasMainWindow(Project p) {
      for (MainWindow mw : m_mainWindows) {
         if (mw.getProject() == p) {
            return true;
         }
      }
      return false;
   }
   
   public Project getCurrentProject() {
      // The native manager's current pointer (0 for none) is mapped to its wrapper, so the
      // Frank/Pdm fallback of findProject applies here too.
      long cPtr = this.getProjectMgr().getCurrentProjectCPtr();
      if (cPtr != 0) {
         return (Project) this.findProject(cPtr);
      }
      return null;
   }

   public ProjectMgr getProjectMgr() {
      // A new ProjectMgr wrapper is built on every call: the manager of managers in labtools
      // standalone mode, the global project manager otherwise.
      if (HSystem.isLabtoolsStandaloneMode()) {
         return getProjectMgrMgr();
      } else {
         return new ProjectMgr(projecti.ProjectMgr_getGlobal(), false);
      }
   }

   public ProjectMgr getProjectMgrMgr() {
      return new ProjectMgr(projectbasei.ProjectMgrMgr_getGlobalMgr(), true);
   }

   public void setCurrentProject(Project p) {
      this.getProjectMgr().setCurrentProject(p);
   }

   public PARecentProjectsMgr getRecentProjectMgr() {
      return m_recentProjectsMgr;
   }
   
   public PARecentCheckpointsMgr getRecentCheckpointsMgr() {
      return m_recentCheckpointsMgr;
   }

   public PARecentFilesMgr getRecentFilesMgr() {
      return m_recentFilesMgr;
   }

   public PARecentIPMgr getRecentIPMgr() {
      return m_recentIPMgr;
   }
   
   /**
    * This database, and the other Frank resources below, are null unless initFrank ran in Frank
    * mode.
    */
   public SummaryFileDatabase getSummaryFileDatabase() {
      return m_summaryFileDatabase;
   }

   public XclBinDatabase getXclBinDatabase() {
      return m_xclBinDatabase;
   }

   public ReportDatabase getReportDatabase() {
      return m_reportDatabase;
   }

   public PlatformXpfmCache getPlatformXpfmCache() {
      return m_platformXpfmCache;
   }
   
   public void executeOnFrankThreadPool(Runnable runnable) {
      m_frankThreadPool.execute(runnable);
   }
   
   public ReportAutoReloadExecutor getAutoReloadExecutor() {
      return m_reportAutoReloadExecutor;
   }

   private static void processShutdownHookPlaceholder() {
   }
   
   private void registerShutdownHook() {
      // The hook runs when the JVM exits, including exits that bypass close(), so debug and log
      // files are cleaned up and language-server processes terminated either way.
      Runtime.getRuntime().addShutdownHook(new Thread() {
         @Override
         public void run() {
            PlanAhead.this.processShutdown();
         }
      });
   }

   private void processShutdown() {
      HDebugUtils.cleanupDebugAndLogFiles();
      LanguageServerProcessMgr.terminateLanguageServerProcesses();
   }

   /**
    * stopGui passes true to keep the recent managers, the project manager and event listeners for
    * a later restart; jvmStopped passes false to drop them too. Both clear the window and project
    * lists and the active window, flush pending events and clean up the wrappers.
    */
   private void cleanup(boolean isStopGui) {
      LanguageDelegateChanger.cleanup();
      LanguageServerProcessMgr.terminateLanguageServerProcesses();
      if (HSystem.isFrankMode()) {
         FrankUtils.cleanup(isStopGui);
      }
      if (!isStopGui) {
         m_recentProjectsMgr = null;
         m_recentCheckpointsMgr = null;
         m_recentIPMgr = null;
         m_recentFilesMgr = null;
         m_projectMgr = null;
         if (!m_eventMgr.getListeners().isEmpty()) {
            m_eventMgr.cleanup();
         }
      }
      if (m_mainWindows != null && !m_mainWindows.isEmpty()) {
         m_mainWindows.clear();
      }
      if (m_projectsList != null && !m_projectsList.isEmpty()) {
         m_projectsList.clear();
      }
      m_activeMainWindow = null;
      HSystem.flushAndDisposePendingEvents();
      WrapperUtils.cleanup();
   }

   private void initFrank() {
      m_xclBinDatabase = new XclBinDatabase();
      m_reportDatabase = new ReportDatabase();
      m_summaryFileDatabase = new SummaryFileDatabase();
      m_platformXpfmCache = new PlatformXpfmCache();
      // Fixed pool of 20 threads that executeOnFrankThreadPool feeds and close() stops with
      // shutdownNow. The report auto-reload executor is started right away.
      m_frankThreadPool = Executors.newFixedThreadPool(20);
      m_reportAutoReloadExecutor = new ReportAutoReloadExecutor();
      m_reportAutoReloadExecutor.start();
   }

   private void initMemoryManager() {
      HMemoryUtils.startMemoryManager();
      // Memory callbacks are moved onto the event dispatch thread, since they open dialogs. A new
      // dialog is created only when none is showing, so repeated errors do not stack dialogs.
      HMemoryUtils.addMemoryListener(new HMemoryUtils.MemoryListener() {
         @Override
         public void memoryWarning() {
            SwingUtilities.invokeLater(() -> _memoryWarning());
         }

         @Override
         public void memoryError() {
            SwingUtilities.invokeLater(() -> _memoryError());
         }

         private void _memoryError() {
            MainWindow mw = PlanAhead.this.getActiveMainWindow();
            if (m_memoryErrorDialog == null || !m_memoryErrorDialog.isShowing()) {
               // Errors always show the dialog. Developer mode also shows an extra message while
               // the tool keeps running.
               m_memoryErrorDialog = new HMemoryErrorDialog(mw, true, false);
               m_memoryErrorDialog.showDialog();
            }
            if (HSystem.isGuiDeveloperMode()) {
               String msg = "We have exhausted nearly 100% of available JVM memory. Mere mortals would have been forced to exit "
                     + HSystem.getAppName()
                     + " now, but because you are a GUI developer, the tool will remain running for debugging purposes. Godspeed.";
               msg = Strings.insertNewLines(msg);
               HOptionPane.showMessageDialog(mw, msg, "Out-of-Memory", 0);
            }
         }

         private void _memoryWarning() {
            MainWindow mw = PlanAhead.this.getActiveMainWindow();
            if (m_memoryErrorDialog == null || !m_memoryErrorDialog.isShowing()) {
               // Warnings create the dialog but show it only in GUI developer mode outside
               // regression and robot runs.
               m_memoryErrorDialog = new HMemoryErrorDialog(mw);
               if (HSystem.isGuiDeveloperMode() && !HSystem.isRegressionOrRobotMode()) {
                  m_memoryErrorDialog.showDialog();
               }
            }
         }
      });
   }
   
   /**
    * Modal startup error dialog. With mustExit there is only an Exit button and every other
    * visible dialog is hidden first. Otherwise Continue and Exit are offered, and
    * showPendingErrorsDialog treats the cancel (Exit) result as a request to quit.
    */
   private static class StartupMsgDialog extends CmdMsgDialog {

      private final boolean m_mustExit;

      public StartupMsgDialog(Component parent, PlanAheadTab pTab, MsgInstanceVector msgVector, boolean mustExit) throws HeadlessException {
         super(parent, "Error Messages", pTab, "SHOW_CW_MSG_DIALOG_DUMMY_ALWAYS_SHOW", getMsgListener(msgVector), PAResourceOtoP.PlanAhead_THERE_WERE_ERROR_MESSAGES_DURING_STARTUP);
         String tip = "There were error messages during startup.";
         m_mustExit = mustExit;
         // Applied again after m_mustExit is assigned, because any call made while the superclass
         // constructor runs would see the field's default of false.
         this.updateCancelButton();
         this.setModal(true);
         this.setXprobeToMessages(false);
         this.hideCheckBox();
      }

      /**
       * Static because it supplies an argument to the super(...) call, where no instance method
       * may be called yet. The listener keeps only error-type messages and is fed the single
       * startup message vector.
       */
      private static CmdMsgListener getMsgListener(MsgInstanceVector msgInstanceVector) {
         byte msgTypes = (byte) MsgType.error.mask();
         CmdMsgListener listener = new CmdMsgListener(msgTypes);
         final ArrayList<MsgInstanceVector> msgInstanceVectors = new ArrayList<MsgInstanceVector>();
         msgInstanceVectors.add(msgInstanceVector);
         listener.writeMessage(msgInstanceVectors);
         return listener;
      }
      
      @Override
      protected void initErrorString() {
         m_errorStr = getErrorPreamble(true, false) + " during startup.";
      }
      
      @Override
      protected void updateCancelButton() {
         if (m_mustExit) {
            m_okButton.setText("Exit", PAResourceOtoP.PlanAhead_EXIT);
            m_cancelButton.setVisible(false);
            processReplyButtonsPreferredSize(new ArrayList(Arrays.asList(m_okButton)));
            // close any open dialog
            ArrayList<Dialog> dialogs = ComponentFinder.getAllVisibleDialogs();
            for (Dialog dialog : dialogs) {
               dialog.setVisible(false);
            }
         } else {
            m_okButton.setText("Continue", PAResourceOtoP.PlanAhead_CONTINUE);
            m_cancelButton.setText("Exit", PAResourceOtoP.PlanAhead_EXIT);
            processReplyButtonsPreferredSize(new ArrayList(Arrays.asList(m_okButton, m_cancelButton)));
            m_cancelButton.setVisible(true);
         }
      }
   }

   private static class MigrationDialog extends DontShowThisAgainDialog {

      public MigrationDialog(Component parent) {
         // Built with an empty message that setMessage then replaces. The hyperlink listener on
         // the message label opens a fixed documentation link through HUtils.openURL.
         super(parent, 2, "", "FRANK_ANALYSIS_DEPRECATED_MSG", "Vitis Analyzer", true, BaseDialog.OptionType.OK_OPTION, PAResourceEtoH.Frank_ANALYSIS_MIGRATION);
         String msg = "Vitis Analyzer (classic) has been deprecated and will be removed in a future release.\n";
         this.setMessage(msg);
         this.getMessageLabel().addHyperlinkListener(new HyperlinkListener() {
            @Override
           public void hyperlinkUpdate(HyperlinkEvent e) {
               String url = "https://docs.examplecorp.example/r/en-US/ug1553-vitis-ide";
               HUtils.openURL(url);
            }
         });
      }

      @Override
      public boolean checkBackgroundProgressBar() {
         return false;
      }
   }

   /**
    * Prompts to save each distinct project in turn: one window per project is queued, the first
    * prompt starts in saveAllProjects, and this object is passed as the callback so each run()
    * prompts the next. When the queue is empty the exit runnable runs; with no projects at all it
    * runs at once.
    */
   private class SaveProjectsBeforeExiting implements Runnable {

      private ArrayList<MainWindow> m_mws = new ArrayList<MainWindow>();
      private Runnable m_toExit;

      private void saveAllProjects(boolean allowCancel, Runnable onExitRunnable) {
         m_toExit = onExitRunnable;
         
         ArrayList<Project> projects = new ArrayList<Project>();
         for (MainWindow mw : m_mainWindows) {
            if (mw.getProject() == null) {
               continue;
            }
            if (projects.contains(mw.getProject())) {
               continue;
            }
            projects.add(mw.getProject());
            m_mws.add(mw);
         }
         if (projects.size() == 0 && m_toExit != null) {
            m_toExit.run();
         }
         if (m_mws.size() > 0) {
            MainWindow mw = m_mws.iterator().next();
            m_mws.remove(mw);
            SaveProjectUtils dlg = new SaveProjectUtils(mw.getPlanAheadTab());
            // Only the first prompt receives allowCancel; the prompts made from run() use the
            // overload without it.
            dlg.checkSaveProject("exiting " + HSystem.getAppName(), allowCancel, null, this);
         }
      }

      @Override
      public void run() {
         if (m_mws.size() > 0) {
            MainWindow mw = m_mws.iterator().next();
            m_mws.remove(mw);
            SaveProjectUtils dlg = new SaveProjectUtils(mw.getPlanAheadTab());
            dlg.checkSaveProject("exiting " + HSystem.getAppName(), null, this);
         } else {
            if (m_toExit != null) {
               m_toExit.run();
            }
         }
      }
   }
   
   /**
    * Creates the Java wrapper for each new native project in the PROJECT_NEW after-phase, unless
    * archiving is in progress or the pointer is already wrapped. The second constructor argument
    * is true in labtools standalone, Frank and Pdm modes. RTL projects in the remaining modes also
    * load the IP core catalog here.
    */
   private HTclEventListener m_offEdtTclListener = new HTclEventListener() { // shouldn't be called on the EDT
      
      @Override
      public void handleTclEvent(HTclEvent event) {
         if (event.isAfter()) {
            long projCPtr = event.getDataCPtr();
            if (!m_ignoreProjectNewEvent && PlanAhead.this.findProject(projCPtr) == null) {
               Project project = new Project(projCPtr, HSystem.isLabtoolsStandaloneMode() ? true : HSystem.isFrankOrPdmMode() ? true : false);
               PlanAhead.this.addProject(project);

               if (project.isRTLMode() && !HSystem.isLabtoolsStandaloneMode() && !HSystem.isFrankOrPdmMode()) {
                  IPMgr.loadCoreCatalog(project, CommandsProcessor.getTaskStatus(), false);
               }
            }
         }
      }
   };
}
