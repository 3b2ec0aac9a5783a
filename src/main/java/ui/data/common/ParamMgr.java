/*
 * Wraps a native parameter manager, reached through parami calls on a stored pointer, as a lazily
 * created shared instance that reads, sets, registers and lists typed named parameters. Each typed
 * setter writes through the native manager and then notifies the HEventListeners registered here
 * with an HEvent carrying the key, but only once the PlanAhead shared instance exists and reports
 * itself initialized. A CommandsProcessor listener installed at construction fires the same kind
 * of event on the event-dispatch thread when a finished command's name contains common::set_param.
 * Most static accessors bind one key constant to a typed read or write on sharedInstance, often
 * guarding with isParamExists so an unregistered key reads as false. A few accessors instead test
 * substrings of the gui.test value, consult HSystem, the environment or UserPreferences, or return
 * fixed values, while ParamIter and Param wrap native iterator and parameter objects for
 * enumeration and range lookup.
 */
package ui.data.common;

import java.util.ArrayList;
import java.util.List;

import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.data.common.collection.StringVector;
import ui.data.device.devmodeli;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HEventMgr;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;

/**
 * Extends ThinWrapper, whose m_cPtr field holds the native manager pointer passed to the
 * constructor; every instance method below forwards that pointer as the first argument of a parami
 * call and keeps no Java-side copy of any value.
 */
public class ParamMgr extends ThinWrapper {
  /**
   * Type codes come from the native side at class initialisation rather than being literals, so
   * they are not compile-time constants and cannot serve as switch case labels; that is why
   * getTypeName and getParamValueAsString use if/else chains. Compare getType results only against
   * these fields, never against hard-coded numbers.
   */
  public final static int HPA_BOOLEAN   = parami.get_HPABoolean();
  public final static int HPA_INTEGER   = parami.get_HPAInteger();
  public final static int HPA_FLOAT     = parami.get_HPAFloat();
  public final static int HPA_STRING    = parami.get_HPAString();
  public final static int HPA_UNDEFINED = parami.get_HPAUndefined();
  /**
   * Each key string below is the dotted name the native manager knows the param by, and each
   * accessor passes its constant unchanged, so editing a constant's text silently redirects every
   * read and write that uses it.
   */
  private static final String PINAHEAD_LAYOUT = "project.pinAheadLayout";
  public static final String QFS_MODE = "qfs_mode";

  private static final String DISABLE_XILINX_NOTIFY = "gui.noUpdateCheck";
  private static final String USE_HSV = "project.useHSV";
  private static final String USE_HSV2017 = "project.hsv.elab2017";
  private static final String ENABLE_CORE_CONTAINER = "project.enableCoreContainer";
  private static final String ENABLE_MODULE_REFERENCE = "project.enableModuleReference";
  private static final String WAVEFORM_STANDALONE_MODE = "project.waveformStandaloneMode";
  private static final String ENABLE_URL_PRINTOUT = "gui.enableURLPrintout";
  private static final String TRIM_ROUTED_SITE_NETS = "gui.trimRoutedSiteNets";
  private static final String LOAD_MULTI_XGDS = "gui.loadMultiXgds";
  private static final String ENABLE_WIRES = "gui.enableWires";
  private static final String DEBUG_TIMING = "gui.debugTiming";
  private static final String DEBUG_ROUTING = "gui.debugRouting";
  private static final String DEBUG_ROUTEDSITE = "gui.debugRoutedSite";
  private static final String LARGE_FILE_SIZE = "gui.largeFileSize";
  private static final String FLASH_TASK_BAR = "gui.flashTaskBar";
  private static final String SHOW_UNUSED_NODE_WIRES = "gui.showUnusedNodeWires";
  private static final String SHOW_TRIMMED_PORTION_OF_PARTIAL_WIRES = "gui.showTrimmedPartialWires";
  private static final String ENABLE_STATUS_MSGS = "gui.enableStatusMessages";
  private static final String ENABLE_TCL_STORE = "gui.enableTclStore";
  private static final String ENABLE_SCHEMATIC_HIERARCHY = "gui.enableSchematicHierarchy";
  private static final String ENABLE_LINK_IP = "gui.enableLinkIP";
  private static final String INTERNAL_TEST_MODE = "gui.internalTestMode";
  private static final String ON_PLACE_CHANGE_MODE = "route.onPlaceChangeMode";
  private static final String MODELSIM_INSTALL_PATH = "simulator.modelsimInstallPath";
  private static final String QUESTASIM_INSTALL_PATH = "simulator.questaInstallPath";
  private static final String ENABLE_ALDEC_UNIFIED_FLOW = "project.enableAldecUnifiedFlow";
  private static final String ENABLE_XCELIUM_SIMULATION = "project.enableXceliumSimulation";
  private static final String ENABLE_UNIFIED_SIMULATION = "project.enableUnifiedSimulation";
  private static final String IES_INSTALL_PATH = "simulator.iesInstallPath";
  private static final String XCELIUM_INSTALL_PATH = "simulator.xceliumInstallPath";
  private static final String VCSMX_INSTALL_PATH = "simulator.vcsmxInstallPath";
  private static final String RIVIERA_INSTALL_PATH = "simulator.rivieraInstallPath";
  private static final String ACTIVEHDL_INSTALL_PATH = "simulator.activehdlInstallPath";
  private static final String EXPAND_BUS_REGISTERS = "synth.elab.expandBusRegisters";
  private static final String ENABLE_FED_EDITING = "gui.enableFedEditing";
  private static final String ENABLE_DEVICE_TEST_FEATURES = "device.enableTestFeatures";
  private static final String MAX_PER_TIMING_CONSTRAINT = "gui.maxSizePerTimingConstraint";
  private static final String MAX_ALL_TIMING_CONSTRAINTS = "gui.maxSizeAllTimingConstraints";
  private static final String MAX_NUMBER_OF_TIMING_CONSTRAINTS = "gui.maxNumTimingConstraints";
  private static final String IMPROVE_ELF_FILE_ASSOC = "gui.enableImprovedElfAssociationDialog";
  private static final String ENABLE_CED_FLOW = "gui.cedFlow";
  private static final String ENABLE_SIGASI = "gui.enableSigasi";
  private static final String ENABLE_REPORT_CONFIG = "project.enableReportConfiguration";
  private static final String RUBIK_MODE = "gui.rubikMode";
  private static final String ENABLE_FONT_FIX_DEVICE_VIEW = "gui.enableFontFixDeviceView";
  private static final String ENABLE_TIMING_CONSTRAINTS_WIZARD_LEFT_PANE_NAVIGATION = "gui.enableTCWLeftPaneNavigation";
  private static final String TIMING_CONSTRAINTS_WIZARD_LEFT_PANE_MODE = "gui.TCWLeftPaneMode";
  private static final String TCW_REAPPLY_INVALID = "gui.TCWReapplyInvalid";
  
  /**
   * Public keys can be handed to the instance methods by other classes as well as used by the
   * accessors here; SHOW_XCU is additionally matched, lowercased, as a substring of the test-key
   * value by isShowXcu.
   */
  public static final String SHOW_XCU = "gui.showXCU";
  public static final String DO_CLICK = "gui.doClick";
  public static final String SHOW_LAYOUT = "gui.showLayout";
  public static final String OPEN_FILE = "gui.openFile";
  public static final String SELECT_TAB = "gui.selectTab";
  public static final String TAKE_SCREENCAPTURE = "gui.takeScreenCapture";
  public static final String LOAD_JAR = "gui.loadJar";
  public static final String ROBOT_FILE = "gui.robotFile";
  public static final String RECORD_ROBOT = "gui.record_robot";
  public static final String LOG_LNF = "gui.logLNF";
  public static final String LOG_EVENTS = "gui.logEvents";
  public static final String AUTOMATIC_BACKGROUND = "gui.backgroundProgressbar";
  public static final String SHOW_COMMAND_KEYS = "gui.showDoClickCmdKey";
  public static final String SOURCE_HIERARCHY_LIMIT = "gui.sourceHierarchyLimit";
  public static final String PROPERTY_EDITOR_LIMIT = "gui.propertyEditorLimit";
  public static final String TEST_KEY = "gui.test";
  public static final String ANALYZE_MEMORY = "gui.analyzeMemory";
  public static final String DONT_CHECK_VERSION = "gui.dontCheckVersion";
  public static final String DEBUG_PERFORMANCE = "gui.debugPerformance";
  public static final String EXPOSE_INTERNAL_TCL = "gui.exposeInternalTcl";
  public static final String IPI_HIDE_PINS = "gui.ipiHidePinsOfHiddenNets";
  public static final String PIN_INFO = "gui.pinInfo";
  public static final String SHOW_I18N = "gui.showI18n";
  public static final String DEBUG_XGD = "gui.debugXgd";
  public static final String DEBUG_WAVEFORM = "gui.debugWaveform";
  public static final String DEBUG_EDITABLE_CELL = "gui.debugEditableCell";
  public static final String DEBUG_REGRESSION = "gui.debugRegression";
  public static final String GUI_DEVELOPER_MODE = "gui.developerMode";
  public static final String VITIS_IDE_DEVELOPER_MODE = "vitiside.developerMode";
  public static final String GUI_ARCHITECT_MODE = "gui.architectMode";
  public static final String DEBUG_MODULE_DATA = "gui.debugModuleData";
  public static final String DEBUG_CODE_EDITOR = "gui.debugCodeEditor";
  public static final String ENABLE_GENERIC_REPORT = "gui.enableGenericReport";
  public static final String DEBUG_DEVICE = "gui.debugDevice";
  public static final String DEBUG_PACKAGE = "gui.debugPackage";
  public static final String ENABLE_REPORT_VIEW = "gui.enableReportView";
  public static final String DEBUG_SERIAL_IO = "gui.debugSerialIO";
  public static final String RTL_CONSTRAINTS_EDITOR = "gui.rtlConstraintsEditor";
  public static final String RTL_DEBUG_FLOW = "gui.rtlDebugFlow";
  public static final String ENABLE_ROBOT = "gui.enableRobot";
  public static final String KEEP_STR = "gui.keepSTR";
  public static final String FED_DISPLAY_COORDS = "gui.fedDisplayCoords";
  public static final String DEBUG_FED = "gui.debugFed";
  public static final String ENABLE_PROFILING = "gui.enableProfiling";
  public static final String ANIMATE_ICONS = "gui.animateIcons";
  public static final String TIME_ROW_SELECTION = "gui.timeRowSelection";
  public static final String ASSERT_EXCEPTIONS = "gui.assertExceptions";
  public static final String ENABLE_ADVANCED_PLATFORM_SETTINGS = "gui.enableAdvancedPlatformSettings";
  public static final String UPGRADE_LOOK_AND_FEEL = "gui.upgradeLookAndFeel";

  private static final String IPS_GUI_DEVELOPMENT = "ips.gui.development";
  private static final String IPS_GUI_ADVANCED = "ips.gui.advanced";
  private static final String IP_GT_WIZ_US = "ip.gt_wiz_us";
  private static final String IPS_SHOW_CIPS_PRESETS = "ips.useCIPSv3Presets";
  private static final String CIPS_SHOW_SLR_PARAMETERS = "cips.enableSysmonConfig";
  private static final String CIPS_SHOW_SLR_NOC_PARAMETERS = "cips.enableSSLRAddressing";
  private static final String CIPS_SHOW_TAMPER_PARAMETERS = "cips.enableTamperConfig";
  private static final String DISABLE_LOAD_SIO_SCAN_PLOTS = "gui.disableLoadSioScanPlots";
  private static final String SHOW_SYS_MON = "labtools.showSysMon";
  private static final String USE_VCSE_SERVER = "labtools.use_vcse_server";
  private static final String ENABLE_READBACK_CFGMEM = "labtools.enableReadbackCfgmem";
  private static final String SIO_AUTO_REFRESH = "gui.autoRefreshSerialIO";
  private static final String SYSTEM_VIEW_MODE = "gui.systemView";
  private static final String ILA_TRIGGER_EOF = "labtools.trigger.EoU";
  private static final String ENABLE_MIG_PICO = "labtools.migPicoSupported";
  private static final String ENABLE_MULTIPLE_CABLES = "labtools.enable_multiple_cables";
  private static final String DISPLAY_BATHTUB = "labtools.serial.displaybathtub";
  private static final String USE_NEW_TARGET_NAMES = "labtools.use_new_target_names";
  private static final String ENABLE_STAPL_TARGET_MODE = "labtools.enableStaplTargetMode";
  private static final String WAVE_TEMP_DIRECTORY = "wave.temp_directory";
  public static final String POWER_CLOCK_DISPLAY = "power.enableClockDisplay";
  public static final String POWER_DISABLE_POWERUP = "power.disablePowerUp";
  private static final String TIMING_SAVE_SUMMARY = "sta.saveTimingSum";
  private static final String NON_TIMING_DRIVEN_MODE = "sta.nonTimingDriven";
  private static final String CONGESTION_PROP_STATISTICS_TAB = "place.rdaCongWindowStatsView";

  private static final String IPI_ENABLE_BOARD_CONNECTION = "gui.enableIPIBoardConnection";
  private static final String IPI_ENABLE_IPI_PR749772 = "gui.enableIPIPR749772";
  private static final String IPI_ENABLE_SCOPED_BD_EDIT = "bd.hip.allow_sbd_modification";
  private static final String IPI_ENABLE_PLATFORM_DEBUG = "bd.enablePlatformDebug";
  private static final String IPI_ENABLE_LOGICAL_NOC = "bd.enableLogicalNoc";
  private static final String IPI_LEGACY_NOC_FLOW = "bd.legacyNocFlow";
  private static final String IPI_ENABLE_PLATFORM_INTF = "bd.EnablePfmGUI";
  private static final String IPI_DIFF_BD_DESIGNS = "bd.diff_enabled";
  private static final String IPI_BD_JSON_FORMAT = "bd.format.json";
  private static final String IPI_ENABLE_TEAM_BD = "bd.enableTeamBD";
  private static final String IPI_ENABLE_VERSAL_IPI_PR_FLOW = "project.enableVersalIPIPRFlow";
  private static final String IPI_ENABLE_SYNC_VARIANTS_BOUNDARY = "bd.enableSyncVariantsBoundary";
  private static final String IPI_ALLOW_BLOCK_HDL="ipx.enableBlockHdlIP";
  private static final String IPI_ENABLE_IPI_PR824820 = "gui.enableIPIPR824820";
  private static final String IPI_ENABLE_BOARD_SCHEMAV2 = "board.enableSchemaV2";
  private static final String IPI_ENABLE_IPI_PR824234 = "gui.enableIPIPR824234";
  private static final String HW_EXPORT_IMPORT = "chipscope.enableExportImportHardware";
  private static final String ENABLE_HWX_FLOW="project.enableHWXFlow";
  private static final String IPI_ALLOW_OOC_BD_PACKAGING = "ipx.allowOOCBDPackaging";
  private static final String USE_LSF_IN_VRS = "project.enableLSFforRuns";
  private static final String CLUSTER_CONFIG_ENABLED = "runs.enableClusterConf";
  private static final String HIER_OOC = "project.enableHierOOC";
  private static final String DRC_MSGS = "drc.defaultBehaviorAsMessages";
  private static final String DRC_MAX_REPORTED_NAMES = "drc.maxReportedNames";
  private static final String EXPORT_SIMULATION_ENABLED = "project.enableExportSimulation";
  private static final String PROJECT_LEVEL_DRC_ENABLED = "project.testDesignEntryDrc";
  private static final String ADVANCED_IMPLEMENTATION_ENABLED = "project.advanceImplFlow";
  private static final String FLOW_MARK_DEBUG_MODE = "flows.markDebugMode";
  private static final String VIVADO_LITE_MODE = "gui.vivadoLite";
  private static final String LITE_RUN_SCRIPT = "gui.liteRunScript";
  private static final String LITE_RUN_WITH_DEBUG_SCRIPT = "gui.liteRunWithDebugScript";
  private static final String LITE_SETUP_HARDWARE_SCRIPT = "gui.liteSetupHardwareScript";
  private static final String VORPLEX_GEN_PATH = "gui.VorplexGenPath";
  private static final String VORPLEX_SPEC_PATH = "gui.VorplexSpecPath";
  private static final String VORPLEX_HWLIB = "gui.VorplexHwLib";
  private static final String ENABLE_NDPA = "noc.enableNDPA";
  private static final String ENABLE_RULE_ANNOTATION = "messaging.enableRuleAnnotation";
  private static final String WRITE_CFGMEM_FILES = "project.writeConfigMemFiles";
  private static final String SHOW_OOC_IMPL_RUNS = "project.showOOCImplRuns";
  private static final String ENABLE_REPORT_DISPLAY_NAME = "runs.enableReportDisplayName";
  private static final String ENABLE_PR_FLOW = "project.enablePRFlow";
  private static final String ENABLE_PR_FLOW_IPI = "project.enablePRFlowIPI";
  private static final String ENABLE_PR_GUI_FLOW = "project.enablePRGUIFlow";
  private static final String IPI_REFERENCE_BD = "project.enableReferenceBd";
  private static final String RM_WITH_SUBDESIGN = "project.enableRMWithSubdesigns";
  private static final String ENABLE_ABSTRACT_SHELL = "project.enableAbstractShell";
  private static final String ENABLE_IP_SIM_LIBS = "project.enableIPSimCompiledLibs";
  private static final String IP_GUI_PROGRESS_BAR = "ipgui.showProgressBar";
  private static final String DEFAULT_IP_REPO = "project.defaultIpRepository";
  private static final String OPEN_PARALLEL_ELAB = "project.enableParallelElab";
  public static final String EDITOR_ASSIST_CODE_COMPLETION = "project.editorAssist.completions";
  private static final String CODE_EDITOR_USE_LSP_SERVER = "gui.enableLSPServer";
  public static final String ENABLE_GUI_CUSTOM_CMD_FLOW = "misc.enableGUICustomCmdFlow";
  public static final String USE_SYSTEM_RENDERING_HINTS = "gui.useSystemRenderingHints";
  private static final String ENABLE_INCREMENTAL_SYNTHSIS = "checkpoint.enableIncrementalSynth";
  private static final String ENABLE_MIG7SERIES_RODIN = "mig7.newFlow";
  private static final String ENABLE_PRE_POST_TCL_SCRIPTS = "project.handleUtilityFiles";
  private static final String ENABLE_XHUB_BOARD_STORE = "gui.enableXHubBoardStore";
  private static final String ENABLE_XHUB_PROJECT_STORE = "gui.enableXHubProjectStore";
  private static final String ENABLE_IE_PHONE_HOME = "gui.enableIEPhoneHome";
  private static final String FORCE_ENABLE_IE_PHONE_HOME = "gui.forceEnableIEPhoneHome";
  private static final String ENABLE_MISC_SETTINGS = "gui.enableMiscSettings";
  public static final String EXPORT_DSA_FOR_EVEREST = "project.exportDsa4Everest";
  public static final String NEW_CONGESTION_METRICS = "congestion.new.metrics";
  public static final String VITIS_ANALYZER_COMMAND_LINE_ARGUMENTS = "gui.vitisAnalyzerFiles";
  public static final String VITIS_ANALYZER_TEST_LOCATION = "gui.vitisTestLocation";
  public static final String VITIS_IDE_LISTENER_MODE = "gui.vitisListenerMode";
  private static final String DEBUG_SUMMARY_FILE_DATABASE = "gui.debugSummaryFileDatabase";
  private static final String DEBUG_CLANGD = "gui.debugClangd";
  private static final String RESOURCE_EST_CHART_ENABLED = "ml.enableResourceEstimation";
  private static final String ENABLE_CONSOLE_LOG = "gui.enableConsoleLog";
  private static final String ENABLE_HIER_BYPASS_SIMULATION = "project.enableHierBypassSimulation";
  private static final String ADDRESS_MAP_HTML = "gui.addressMap";
  private static final String ADDRESS_MAP_NATIVE = "gui.addressMapNative";
  private static final String ISOLATION_EDITOR_HTML = "bd.isolation";
  private static final String DISABLE_ADDRESS_MAP = "gui.disableAddressMap";
  private static final String DFV_MODE = "gui.dfv_mode";
  private static final String DFV_LUTRAM_EXTRACTION_ENABLED = "implflow.dataflow.extractLutrams";
  private static final String DFV_ENABLE_DESIGN_SWITCHING_FROM_NETLIST_TREE_VIEW = "gui.dataflow.enableDataflowDesignSwitchingFromNetlistTreeView";
  private static final String SHOW_CLASSIC_SOC_BOOT_FLOW = "project.showClassicSoCBootFlow";
  private static final String SHOW_SOC_BOOT_FLOW = "project.enableSoCBootFlow";
  private static final String LABTOOLS_SOC_BOOT_FLOW = "labtools.enableSoCBootFlow";
  private static final String USE_JAVA_CEF = "gui.useJavaCef";
  private static final String USE_JXBROWSER = "gui.useJXBrowser";
  private static final String ENABLE_TILE_BASED_PBLOCKS = "project.useTileBasedPblocks";
  private static final String ENABLE_NOC_PROJECT_LEVEL = "project.enableBlockModel";
  private static final String ENABLE_NOC_CONSTRAINTS_VIEW = "gui.nocConstraintsView";
  private static final String ENABLE_NOC_VIEW_REFRESH = "gui.nocViewRefresh";
  private static final String PS_MIO_MODE = "gui.PsMioMode";
  private static final String RQS_EFFECTIVE_ROUTER_CONGESTION = "place.rqsReportEffectiveRouterCongestion";
  private static final String CIPS_INTERNAL_VOLTAGE_MONITOR = "cips.InternalVoltageMonitoring";
  private static final String PSX_INTERNAL_VOLTAGE_MONITOR = "psx.InternalVoltageMonitoring";
  private static final String PS_INTERNAL_VOLTAGE_MONITOR = "ps.InternalVoltageMonitoring";
  private static final String CIPS_ENABLE_SUPPLY_CONFIG = "cips.enableSupplyConfig";
  private static final String PSX_ENABLE_PMC_I3C_I2C = "psx.enablePmcI3CI2C";
  private static final String PS_ENABLE_SYSMON_IO_TYPE = "ps.enableSysmonIOType";
  private static final String PS_ENABLE_MULTI_PS_SUPPORT = "ps.enableMultiPSSupport";
  private static final String GUI_ENABLE_OPEN_SYNTH_DFX_CONFIG = "gui.openSynthDFXConfig";
  private static final String ENABLE_ADVANCED_SEGMENTS_IN_GUI = "gui.enableAdvancedSegments";
  private static final String GUI_ENABLE_PS_WIZARD_FEATURE_IN_DEVELOPMENT = "gui.enablePsWizardFeatureInDevelopment";
  private static final String PSX_ENABLE_LPX_GLITCH = "psx.enableLpxGlitch";
  private static final String PSX_RED_KEY_CLEAR = "psx.RedKeyClear";
  private static final String CIPS_RED_KEY_CLEAR = "cips.RedKeyClear";
  private static final String PSX_ENABLE_OCM = "psx.enableOcm";
  private static final String PS_ENABLE_P80_QSPI_BAUD_RATE = "ps.enableP80QspiBaudRate";
  private static final String CIPS_ENABLE_QSPI_BAUD_RATE = "cips.enableQspiBaudRate";
  private static final String PSWIZ_ENABLE_PL_TO_PS_INTERRUPTS ="pswiz.EnablePLtoPSInterrupts";
  

  /**
   * Holds the listeners reached by fireEvent; it is created in _init, so it is non-null on every
   * constructed instance before any event can be fired.
   */
  private HEventMgr    m_eventMgr;

  /**
   * Set by the first call to sharedInstance and returned by every later call, so all static
   * accessors share one manager and one listener list.
   */
  private static ParamMgr ms_paramMgr = null;

  /**
   * Stores the native pointer through ThinWrapper before _init runs, so the command listener
   * registered there is attached to an object that can already reach the native manager.
   */
  protected ParamMgr(long cPointer) {
    super(cPointer);
    this._init();
  }

  /**
   * Creates the event manager before registering the command listener: once registered, a
   * finishing set_param command leads to _fireEvent and then fireEvent, which dereferences
   * m_eventMgr, so reversing these steps could leave that field null when the first callback
   * arrives.
   */
  private void _init() {
    m_eventMgr = new HEventMgr();

    // this.new binds the inner listener to this manager, which is how its callback reaches
    // _fireEvent through ParamMgr.this; the registration is never removed in this class.
    CommandListener listener = this.new CommandListener();
    CommandsProcessor.sharedInstance().registerCommandListener(listener);
  }

  /**
   * Bridges command completion to param-change events, so values changed by a set_param command,
   * and not only by the Java setters, reach the same listeners.
   */
  private class CommandListener implements CommandsProcessor.CommandListener {
      /**
       * Nothing is fired when a command starts; only completion can have changed a value.
       */
      @Override
      public void commandStarted(String commandName) {
      }

      @Override
      public void commandFinished(String commandName) {
          // A substring test, so any command name containing common::set_param matches. The event
          // is run on the event-dispatch thread through HUtils.runOnEDT and carries the literal
          // set_param rather than the changed key, so a listener receiving it cannot tell which
          // param moved and has to re-read the values it cares about.
          if (commandName.contains("common::set_param")) {
              HUtils.runOnEDT(() -> ParamMgr.this._fireEvent("set_param"));
          }
      }

      /**
       * Finishing a sourced script fires no event from this callback.
       */
      @Override
      public void sourcingTclFinished() {
      }
  }

  /**
   * Passes this manager's native pointer to devmodeli.XngDevice_registerSpecialArcParams; nothing
   * is registered or fired on the Java side, and no listener hears about it.
   */
  public void registerSpecialArcParams() {
    devmodeli.XngDevice_registerSpecialArcParams(this.getCPtr());
  }

  /**
   * A listener receives every event from _fireEvent, both the per-key events from the setters and
   * the generic set_param events from commands, so one interested in a single key must filter on
   * the event's param argument.
   */
  public void addEventListener(HEventListener l) {
    m_eventMgr.addListener(l);
  }

  /**
   * Removes a listener previously added; events already being dispatched are handled by HEventMgr,
   * not here.
   */
  public void removeEventListener(HEventListener l) {
    m_eventMgr.removeListener(l);
  }

  /**
   * Public entry that lets outside code push any event to the same listeners; unlike _fireEvent it
   * performs no check on whether the application is initialized.
   */
  public void fireEvent(HEvent event) {
    m_eventMgr.fireEvent(event);
  }

  /**
   * Returns without firing until PlanAhead.sharedInstance() exists and reports isInitialized, so
   * values written before then change silently and a listener attached later learns of them only
   * by reading the current values itself.
   */
  private void _fireEvent(String param) {
      if (PlanAhead.sharedInstance() == null) {
          return;
      }
      
      if (!PlanAhead.sharedInstance().isInitialized()) 
          return;
      
      // Builds the event with id 201, this manager as source and the key name as the third
      // argument, then hands it to fireEvent, which reaches the listeners in m_eventMgr.
      HEvent event = new HEvent(201, this, param);
      this.fireEvent(event);
  }
  
  /**
   * The first call wraps the pointer returned by parami.ParamMgr_getParamMgr in a new manager,
   * which also registers its command listener; later calls return that same object.
   */
  public static ParamMgr sharedInstance() {
    if (ms_paramMgr == null) {
      ms_paramMgr = new ParamMgr(parami.ParamMgr_getParamMgr());
    }
    return ms_paramMgr; 
  }

  
  /**
   * The existence check used by the guarded accessors below, letting a missing key read as a fixed
   * default instead of reaching a typed native getter.
   */
  public boolean isParamExists(String param) { return parami.ParamMgr_paramExists(m_cPtr, param); }
  
  /**
   * Returns null when the native lookup yields a zero pointer, meaning no param has that name;
   * otherwise a fresh Param wrapper around the native object is built on each call.
   */
  public Param findParam(String param) {
      long cPtr = parami.ParamMgr_findParam(m_cPtr, param);
      return cPtr == 0L ? null : new Param(cPtr);
  }
  
  /**
   * Returns one of the HPA_ codes for the key; what comes back for an unregistered name is decided
   * natively.
   */
  public int getType(String param) { return parami.ParamMgr_getType(m_cPtr, param); }

  /**
   * Maps a type code to a lower-case label; any code that equals none of the four concrete types,
   * including HPA_UNDEFINED, yields undefined. For example, passing HPA_FLOAT gives float and
   * passing HPA_UNDEFINED gives undefined.
   */
  public String getTypeName(int type) {
    String name = "undefined";
    if (type == HPA_BOOLEAN) {
      name = "boolean";
    } else if (type == HPA_INTEGER) {
      name = "integer";
    } else if (type == HPA_FLOAT) {
      name = "float";
    } else if (type == HPA_STRING) {
      name = "string";
    } 
    return name;
  }

  /**
   * Precondition: the key must be registered, because findParam returns null for an unknown name
   * and the call on p would then throw NullPointerException.
   */
  public boolean hasRange(String param) {
    Param p = this.findParam(param);
    return p.hasRange();
  }

    /**
     * Fills a freshly allocated native StringVector through its pointer and copies the names out
     * as a Java list; retHidden and retNondefault are passed straight to the native call, which
     * decides which names are included.
     */
    public List<String> getAllParams(boolean retHidden, boolean retNondefault) {
        StringVector params = new StringVector();
        parami.ParamMgr_getAllParams( m_cPtr, params.getCPtr(), retHidden, retNondefault);
        return params.getAllStrings();
    }

  /**
   * Returns {lower, upper} from the param's integer bounds, for example {1, 64} for a param
   * registered through registerIntParamWithRange with bounds 1 and 64. The key must be registered,
   * for the same reason as in hasRange.
   */
  public int[] getIntRange(String param) { 
    Param p = this.findParam(param);
    int[] range = new int[]{p.getIntLowerBound(), p.getIntUpperBound()};
    return range; 
  }
  
  /**
   * Float counterpart of getIntRange, returning {lower, upper} from the float bounds; the key must
   * be registered, since findParam returns null otherwise.
   */
  public float[] getFloatRange(String param) {
    Param p = this.findParam(param);
    float[] range = new float[] {p.getFloatLowerBound(), p.getFloatUpperBound()};
    return range; }
  
  public String  getDescription(String param)  { return parami.ParamMgr_getDescription(m_cPtr, param); }
  
  /**
   * Raw typed read with no existence check; what an unregistered key returns is decided natively,
   * which is why many accessors below guard with isParamExists first.
   */
  public boolean getValueAsBool(String param) { return parami.ParamMgr_getValueAsBool(m_cPtr, param); }
  
  /**
   * Short-circuits, so a missing key returns false without calling getValueAsBool; this is the
   * same result as the isParamExists ? getValueAsBool : false pattern repeated in many accessors
   * below.
   */
  public boolean getValueAsBoolIfExists(String param) { return (isParamExists(param) && getValueAsBool(param)); }
  
  /**
   * Uses a separate native coalesced read instead of getValueAsBool; isTeamBDEnabled and
   * isBlockContainerEnabled depend on it.
   */
  public boolean getValueAsCoalescedBool(String param) { return parami.ParamMgr_getValueAsCoalescedBool(m_cPtr, param); }

  public int   getValueAsInt(String param)   { return parami.ParamMgr_getValueAsInt(m_cPtr, param); }
  
  public float getValueAsFloat(String param) { return parami.ParamMgr_getValueAsFloat(m_cPtr, param); }
  
  public String getValueAsString(String param) { return parami.ParamMgr_getValueAsString(m_cPtr, param); }
  
  /**
   * Formats by the key's registered type: booleans become yes or no, ints and floats use
   * Integer.toString and Float.toString, so 0.5f gives 0.5, strings come back as stored, and any
   * other code, including HPA_UNDEFINED, gives unknown. The boolean words here differ from
   * getTypeName's labels.
   */
  public String getParamValueAsString(String param) {
      int type = this.getType(param);
      String value = "unknown";
      if (type == HPA_BOOLEAN) {
          boolean bval = this.getValueAsBool(param);
          value = bval ? "yes" : "no";
      } else if (type == HPA_INTEGER) {
          int val = this.getValueAsInt(param);
          value = Integer.toString(val);
      } else if (type == HPA_FLOAT) {
          float val = this.getValueAsFloat(param);
          value = Float.toString(val);
      } else if (type == HPA_STRING) {
          String val = this.getValueAsString(param);
          value = val;
      }
      return value;
  }

  /**
   * Each call creates a new native iterator and wraps it; ParamIter.deleteCObject is what releases
   * it through parami.delete_ParamIter.
   */
  public ParamIter getParamIter() {
    return new ParamIter(parami.ParamMgr_getParamIter(m_cPtr));
  }

  /**
   * Walks a fresh iterator and collects each name it yields, in iteration order; 32 is only the
   * initial capacity, and although the return type is a raw ArrayList it only ever holds Strings.
   */
  public ArrayList getParamArray() {
    ArrayList<String> paramArray = new ArrayList<String>(32);
    ParamIter paramIter = this.getParamIter();
    while(paramIter.hasNext()) {
      Param param = paramIter.next();
      String paramName = param.getName();
      paramArray.add(paramName);
    }
    return paramArray;
  }

  /**
   * Reads the hidden flag that setHidden writes and that the retHidden flag of getAllParams refers
   * to.
   */
  public boolean isHidden(String param) { return parami.ParamMgr_isHidden(m_cPtr, param); }
  
  /**
   * Writes natively first and fires afterwards, so a listener reading the value inside its handler
   * sees the new one; the event is skipped while the application is not yet initialized, as
   * _fireEvent decides.
   */
  public void setBoolValue(String param, boolean bvalue) { 
      parami.ParamMgr_setBoolValue(m_cPtr, param, bvalue); 
      this._fireEvent(param);
  }

  /**
   * Same write-then-notify order as setBoolValue; no bounds are checked here, even for a key
   * registered with registerIntParamWithRange.
   */
  public void setIntValue(String param, int value) { 
      parami.ParamMgr_setIntValue(m_cPtr, param, value); 
      this._fireEvent(param);
  }
  
  /**
   * Same write-then-notify order; float bounds from registerFloatParamWithRange are not checked on
   * the Java side.
   */
  public void setFloatValue(String param, float value) { 
      parami.ParamMgr_setFloatValue(m_cPtr, param, value); 
      this._fireEvent(param);
  }
  
  /**
   * Unlike the other setters, a key failing Strings.isValid is rejected before reaching the native
   * side and no event fires. The value itself is not checked, so an empty or null string is passed
   * through unchanged.
   */
  public void setStringValue(String param, String value) {
      if (!Strings.isValid(param))
          return;
      
      parami.ParamMgr_setStringValue(m_cPtr, param, value); 
      this._fireEvent(param);
  }
  
  /**
   * Builds a comma-separated list: if the current value passes Strings.isValid the new value goes
   * after a comma, otherwise it replaces the value. For example, a current a,b plus c stores
   * a,b,c, and an empty current value plus c stores c. There is no duplicate check, so appending c
   * again gives a,b,c,c.
   */
  public void appendStringValue(String param, String value) {
      String s = this.getValueAsString(param);
      this.setStringValue(param, Strings.isValid(s) ? s + "," + value : value);
  }
  
  /**
   * Changes only the hidden flag and fires no event, unlike the value setters.
   */
  public void setHidden(String param, boolean bvalue) {
      parami.ParamMgr_setHidden(m_cPtr, param, bvalue);
  }
  
  /**
   * The register methods create a key with a description and default value through the native
   * manager and fire no event, so listeners learn nothing from registration.
   */
  public void registerBoolParam(String param, String desc, boolean bvalue) { parami.ParamMgr_registerBoolParam(m_cPtr, param, desc, bvalue); }
  
  public void registerIntParam(String param, String desc, int value) { parami.ParamMgr_registerIntParam(m_cPtr, param, desc, value); }  
  
  /**
   * Range variant; the bounds given here are what getIntRange later reads back through Param.
   */
  public void registerIntParamWithRange(String param, String desc, int value, int lower_bound, int upper_bound) { parami.ParamMgr_registerIntParamWithRange(m_cPtr, param, desc, value, lower_bound, upper_bound);  }  

  public void registerFloatParam(String param, String desc, float value) { parami.ParamMgr_registerFloatParam(m_cPtr, param, desc, value); }  
  
  /**
   * Float range variant; getFloatRange reads these bounds back through Param.
   */
  public void registerFloatParamWithRange(String param, String desc, float value, float lower_bound, float upper_bound) { parami.ParamMgr_registerFloatParamWithRange(m_cPtr, param, desc, value, lower_bound, upper_bound); }
  
  public void registerStringParam(String param, String desc, String value) { parami.ParamMgr_registerStringParam(m_cPtr, param, desc, value); }

  /**
   * Static accessors each go through sharedInstance, so the first one called anywhere creates the
   * manager, and each reads the live native value because nothing is cached on the Java side.
   */
  public static boolean isHSV() { return sharedInstance().getValueAsBool(USE_HSV); }
  public static boolean isHSV2017() { return sharedInstance().getValueAsBool(ParamMgr.USE_HSV2017);}
  public static boolean isEnableCoreContainer() { return sharedInstance().getValueAsBool(ParamMgr.ENABLE_CORE_CONTAINER);}
  public static boolean isEnableModuleReference() { return sharedInstance().getValueAsBool(ParamMgr.ENABLE_MODULE_REFERENCE);}
  /**
   * Has a side effect: every read pushes the current value into HSystem.setWaveformStandaloneMode,
   * so HSystem's copy is refreshed only when this method runs.
   */
  public static boolean isWaveformStandaloneMode() { 
      boolean boolVal = sharedInstance().getValueAsBool(ParamMgr.WAVEFORM_STANDALONE_MODE);
      HSystem.setWaveformStandaloneMode(boolVal);
      return boolVal;
  }
  /**
   * Setter and getter pairs like this one write through setBoolValue, which fires an event, and
   * read back through getValueAsBool with no existence check.
   */
  public static void setEnableWires(boolean val) { sharedInstance().setBoolValue(ParamMgr.ENABLE_WIRES, val); }
  public static boolean isEnableWires() { return sharedInstance().getValueAsBool(ENABLE_WIRES); }
  public static void setTrimRoutedSiteNets(boolean val) { sharedInstance().setBoolValue(ParamMgr.TRIM_ROUTED_SITE_NETS, val); }
  /**
   * Defaults to true when the key is not registered, the opposite of the false default used by the
   * other guarded accessors in this class.
   */
  public static boolean isTrimRoutedSiteNets() { 
      if (!sharedInstance().isParamExists(ParamMgr.TRIM_ROUTED_SITE_NETS)) return true; 
      return sharedInstance().getValueAsBool(ParamMgr.TRIM_ROUTED_SITE_NETS);
  }
  public static void setDebugTiming(boolean val) { sharedInstance().setBoolValue(ParamMgr.DEBUG_TIMING, val); }
  /**
   * The getter returns false for a missing key, but the setter beside it has no such guard and
   * writes through setBoolValue regardless.
   */
  public static boolean isDebugTiming() { return sharedInstance().isParamExists(DEBUG_TIMING) && sharedInstance().getValueAsBool(ParamMgr.DEBUG_TIMING); }
  public static void setDebugRouting(boolean val) { sharedInstance().setBoolValue(ParamMgr.DEBUG_ROUTING, val); }
  public static boolean isDebugRouting() { return sharedInstance().isParamExists(DEBUG_ROUTING) && sharedInstance().getValueAsBool(ParamMgr.DEBUG_ROUTING); }
  public static void setDebugRoutedSite(boolean val) { sharedInstance().setBoolValue(DEBUG_ROUTEDSITE, val); }
  public static boolean isDebugRoutedSite() { return sharedInstance().isParamExists(DEBUG_ROUTEDSITE)&& sharedInstance().getValueAsBool(ParamMgr.DEBUG_ROUTEDSITE); }
  public static boolean isEnableFedEditing() { return sharedInstance().getValueAsBool(ENABLE_FED_EDITING); } 
  /**
   * Returns the raw int with no existence check and no unit conversion on the Java side.
   */
  public static int getLargeFileSize() { return sharedInstance().getValueAsInt(ParamMgr.LARGE_FILE_SIZE); }
  public static boolean isEnableDeviceTestFeatures() { return sharedInstance().getValueAsBool(ENABLE_DEVICE_TEST_FEATURES); }
  public static boolean isLoadMultiXgds() { return sharedInstance().isParamExists(LOAD_MULTI_XGDS) && sharedInstance().getValueAsBool(LOAD_MULTI_XGDS); }
  public static boolean isFlashTaskBar() { return sharedInstance().getValueAsBool(ParamMgr.FLASH_TASK_BAR); }
  public static boolean isShowUnusedNodeWires() { return sharedInstance().getValueAsBool(ParamMgr.SHOW_UNUSED_NODE_WIRES); }
  public static boolean isShowTrimmedPortionOfPartialWires() { return sharedInstance().getValueAsBool(ParamMgr.SHOW_TRIMMED_PORTION_OF_PARTIAL_WIRES); }
  /**
   * Paired with syncFedOnPlaceChangeModePreference, which copies a stored user preference into
   * this key through setOnPlaceChangeMode.
   */
  public static String getOnPlaceChangeMode() { return sharedInstance().getValueAsString(ParamMgr.ON_PLACE_CHANGE_MODE);}
  public static void setOnPlaceChangeMode(String mode) { sharedInstance().setStringValue(ParamMgr.ON_PLACE_CHANGE_MODE, mode);}
  /**
   * Install-path getters and setters read and write plain strings; each setter fires an event
   * through setStringValue, and syncSimulatorInstallPathPreferences is the bulk caller of these
   * setters.
   */
  public static String getModelSimInstallPath() {return sharedInstance().getValueAsString(ParamMgr.MODELSIM_INSTALL_PATH);}
  public static void setModelSimInstallPath(String modelSimInstallPath) {sharedInstance().setStringValue(ParamMgr.MODELSIM_INSTALL_PATH, modelSimInstallPath);}
  public static String getQuestaSimInstallPath() {return sharedInstance().getValueAsString(ParamMgr.QUESTASIM_INSTALL_PATH);}
  public static void setQuestaSimInstallPath(String modelSimInstallPath) {sharedInstance().setStringValue(ParamMgr.QUESTASIM_INSTALL_PATH, modelSimInstallPath);}  
  public static boolean isEnableUnifiedAldecFlow() { return sharedInstance().getValueAsBool(ParamMgr.ENABLE_ALDEC_UNIFIED_FLOW);}
  /**
   * Falls back to false when the key is missing; syncSimulatorInstallPathPreferences also uses
   * this result to decide whether one of the install-path preferences is copied at all.
   */
  public static boolean isEnableXceliumSimulation() { return (sharedInstance().isParamExists(ParamMgr.ENABLE_XCELIUM_SIMULATION)) ? sharedInstance().getValueAsBool(ParamMgr.ENABLE_XCELIUM_SIMULATION) : false;}
  public static boolean isEnableUnifiedSimulation() { return sharedInstance().getValueAsBool(ParamMgr.ENABLE_UNIFIED_SIMULATION);}
  public static boolean isRubikMode() { return sharedInstance().getValueAsBool(RUBIK_MODE); }
  public static boolean isEnableFontFixDeviceView() { return (sharedInstance().isParamExists(ParamMgr.ENABLE_FONT_FIX_DEVICE_VIEW)) ? 
          sharedInstance().getValueAsBool(ParamMgr.ENABLE_FONT_FIX_DEVICE_VIEW) : false;}
  /**
   * Exists-and-true written with &&, which gives the same result as getValueAsBoolIfExists.
   */
  public static boolean upgradeLookAndFeel() { return (sharedInstance().isParamExists(ParamMgr.UPGRADE_LOOK_AND_FEEL)) && 
          sharedInstance().getValueAsBool(ParamMgr.UPGRADE_LOOK_AND_FEEL); }
  public static void setIESInstallPath(String iesSimInstallPath){sharedInstance().setStringValue(ParamMgr.IES_INSTALL_PATH, iesSimInstallPath);}
  public static void setXceliumInstallPath(String xceliumSimInstallPath){sharedInstance().setStringValue(ParamMgr.XCELIUM_INSTALL_PATH, xceliumSimInstallPath);}
  public static void setVCSMXInstallPath(String vcsSimInstallPath){sharedInstance().setStringValue(ParamMgr.VCSMX_INSTALL_PATH, vcsSimInstallPath);}
  public static void setRivieraInstallPath(String path){sharedInstance().setStringValue(ParamMgr.RIVIERA_INSTALL_PATH, path);}
  public static String getRivieraInstallPath(){return sharedInstance().getValueAsString(ParamMgr.RIVIERA_INSTALL_PATH);}
  public static void setActiveHDLInstallPath(String activeHDLSimInstallPath){sharedInstance().setStringValue(ParamMgr.ACTIVEHDL_INSTALL_PATH, activeHDLSimInstallPath);}
  public static String getActiveHDLInstallPath(){return sharedInstance().getValueAsString(ParamMgr.ACTIVEHDL_INSTALL_PATH);}
  public static boolean getExpandBusRegisters() { return sharedInstance().getValueAsBool(ParamMgr.EXPAND_BUS_REGISTERS);}
  public static String getDoClickRequest() { return sharedInstance().getValueAsString(ParamMgr.DO_CLICK);}
  public static String getLoadJarPath() { return sharedInstance().getValueAsString(ParamMgr.LOAD_JAR);}
  public static String getRobotFilePath() { return sharedInstance().getValueAsString(ParamMgr.ROBOT_FILE);} 
  /**
   * A robot file counts as configured when the path string passes Strings.isValid; no file-system
   * check is made here.
   */
  public static boolean hasRobotFile() { return Strings.isValid(getRobotFilePath());} 
  public static boolean isRecordRobot() { return sharedInstance().getValueAsBool(ParamMgr.RECORD_ROBOT); } 
  /**
   * Instance method, unlike its static neighbours, so callers need a ParamMgr reference; it still
   * fires an event through setBoolValue.
   */
  public void setRecordRobot(boolean record) { setBoolValue(ParamMgr.RECORD_ROBOT, record); } 
  public static String getShowLayoutRequest() { return sharedInstance().getValueAsString(ParamMgr.SHOW_LAYOUT);}
  public static String getOpenFileRequest() { return sharedInstance().getValueAsString(ParamMgr.OPEN_FILE);}
  public static String getSelectTabRequest() { return sharedInstance().getValueAsString(ParamMgr.SELECT_TAB);}
  public static String getTakeScreenCaptureRequest() { return sharedInstance().getValueAsString(ParamMgr.TAKE_SCREENCAPTURE);}
  public static boolean isInternalTestMode() { return sharedInstance().getValueAsBool(ParamMgr.INTERNAL_TEST_MODE); }
  public static boolean isPinAheadLayout() { return sharedInstance().getValueAsBool(ParamMgr.PINAHEAD_LAYOUT); }
  public static boolean isDisableXilinxNotify() { return sharedInstance().getValueAsBool(ParamMgr.DISABLE_XILINX_NOTIFY); }
  public static boolean isEnableURLPrintout() { return sharedInstance().getValueAsBool(ParamMgr.ENABLE_URL_PRINTOUT); }
  public static boolean isEnableStatusMsgs() { return sharedInstance().getValueAsBool(ParamMgr.ENABLE_STATUS_MSGS); }
  /**
   * Returns a fixed true without reading any param, so no key can turn it off.
   */
  public static boolean isEnableMsgXProbe() {return true;}
  public static boolean isEnableLinkIP() { return sharedInstance().getValueAsBool(ParamMgr.ENABLE_LINK_IP); }
  public static boolean isProjectLevelDrcEnabled() {return sharedInstance().getValueAsBool(ParamMgr.PROJECT_LEVEL_DRC_ENABLED);}
  /**
   * This and the next accessor both read DRC_MSGS, so they always return the same value.
   */
  public static boolean isDRCReportAsMessages() {return sharedInstance().getValueAsBool(ParamMgr.DRC_MSGS);}
  public static boolean isDRCRunMessages() {return sharedInstance().getValueAsBool(ParamMgr.DRC_MSGS);}
  public static int getDRCMaxReportedNames() {return sharedInstance().getValueAsInt(ParamMgr.DRC_MAX_REPORTED_NAMES);}
  public static String getFlowMarkDebugMode() {return sharedInstance().getValueAsString(ParamMgr.FLOW_MARK_DEBUG_MODE);} 
  
  public static void setLogLNF(boolean val) { sharedInstance().setBoolValue(ParamMgr.LOG_LNF, val); }
  public static boolean isLogLNF() { return sharedInstance().getValueAsBool(ParamMgr.LOG_LNF); }
  public static void setLogEvents(boolean val) { sharedInstance().setBoolValue(ParamMgr.LOG_EVENTS, val); }
  public static boolean isLogEvents() { return sharedInstance().getValueAsBool(ParamMgr.LOG_EVENTS); }
  
  public static boolean isAutomaticBackground() { return sharedInstance().getValueAsBool(ParamMgr.AUTOMATIC_BACKGROUND); }
  
  public static void setAnalyzeMemory(boolean val) { sharedInstance().setBoolValue(ParamMgr.ANALYZE_MEMORY, val); }
  public static boolean isAnalyzeMemory() { return sharedInstance().getValueAsBool(ParamMgr.ANALYZE_MEMORY); }
  public static void setDebugPerformance(boolean val) { sharedInstance().setBoolValue(ParamMgr.DEBUG_PERFORMANCE, val); }
  public static void setExposeInternalTcl(boolean val) { sharedInstance().setBoolValue(ParamMgr.EXPOSE_INTERNAL_TCL, val); }
  public static boolean isDebugPerformance() { return sharedInstance().getValueAsBool(ParamMgr.DEBUG_PERFORMANCE); }
  public static boolean isExposeInternalTcl() { return sharedInstance().getValueAsBool(ParamMgr.EXPOSE_INTERNAL_TCL); }
  
  public static boolean isHideIPIPinsAndNets() { return sharedInstance().getValueAsBool(ParamMgr.IPI_HIDE_PINS);}
  public static void setHideIPIPinsAndNets(boolean val) {sharedInstance().setBoolValue(ParamMgr.IPI_HIDE_PINS, val);}
  public static boolean isIPINewBoardConnection() { return sharedInstance().getValueAsBool(ParamMgr.IPI_ENABLE_BOARD_CONNECTION);}
  public static boolean isIPIPR749772() { return sharedInstance().getValueAsBool(ParamMgr.IPI_ENABLE_IPI_PR749772);}
  public static boolean isIPIScopedBDEditing() { return sharedInstance().getValueAsBool(ParamMgr.IPI_ENABLE_SCOPED_BD_EDIT);}
  /**
   * Returns a fixed false; no param is consulted.
   */
  public static boolean isIPIAllowReference() { return false; }
  /**
   * Uses the coalesced native read instead of getValueAsBool, as does isBlockContainerEnabled just
   * below.
   */
  public static boolean isTeamBDEnabled() { return sharedInstance().getValueAsCoalescedBool(ParamMgr.IPI_ENABLE_TEAM_BD);}
  public static boolean isBlockContainerEnabled() { return sharedInstance().getValueAsCoalescedBool(ParamMgr.IPI_ENABLE_VERSAL_IPI_PR_FLOW);}
  public static boolean isSyncVariantsEnabled() { return sharedInstance().getValueAsBool(ParamMgr.IPI_ENABLE_SYNC_VARIANTS_BOUNDARY);}
  public static boolean isEnableIPGuiProgressBar() { return sharedInstance().getValueAsBool(ParamMgr.IP_GUI_PROGRESS_BAR);}
  public static boolean isEnableParallelElab() { return (sharedInstance().isParamExists(ParamMgr.OPEN_PARALLEL_ELAB) && sharedInstance().getValueAsBool(ParamMgr.OPEN_PARALLEL_ELAB));}
  public static boolean isEnablePlatformDebug() { return sharedInstance().getValueAsBool(ParamMgr.IPI_ENABLE_PLATFORM_DEBUG);}
  public static boolean isEnablePlatformIntf() { return (sharedInstance().isParamExists(ParamMgr.IPI_ENABLE_PLATFORM_INTF) && sharedInstance().getValueAsBool(ParamMgr.IPI_ENABLE_PLATFORM_INTF));}
  public static boolean isEnableDiffBdDesigns() { return (sharedInstance().isParamExists(ParamMgr.IPI_DIFF_BD_DESIGNS) && sharedInstance().getValueAsBool(ParamMgr.IPI_DIFF_BD_DESIGNS));}
  
  public static boolean isEnableLogicalNoc() { return sharedInstance().getValueAsBool(ParamMgr.IPI_ENABLE_LOGICAL_NOC);}
  public static boolean isIPIPR824820() { return sharedInstance().getValueAsBool(ParamMgr.IPI_ENABLE_IPI_PR824820);}
  /**
   * True only when both keys read true; neither key is checked for existence first, unlike the
   * guarded accessors around it.
   */
  public static boolean isIPIPR824234() { return (sharedInstance().getValueAsBool(ParamMgr.IPI_ENABLE_IPI_PR824234) 
          && sharedInstance().getValueAsBool(ParamMgr.IPI_ENABLE_BOARD_SCHEMAV2));}
  
  /**
   * Returns a fixed false; no param is consulted.
   */
  public static boolean isIPIAllowBlockHdl() { return false; }
  public static boolean isProjectHwxFlow() { return sharedInstance().getValueAsBool(ParamMgr.ENABLE_HWX_FLOW);}
  public static boolean allowOOCBDPackaging() { return sharedInstance().getValueAsBool(ParamMgr.IPI_ALLOW_OOC_BD_PACKAGING);}

  public static boolean enableIPSimCompiledLibs() { return sharedInstance().getValueAsBool(ParamMgr.ENABLE_IP_SIM_LIBS);} 

  public static void setPinInfo(boolean val) { sharedInstance().setBoolValue(ParamMgr.PIN_INFO, val); }
  public static boolean isPinInfo() { return sharedInstance().getValueAsBool(ParamMgr.PIN_INFO); }
  
  public static void setDontCheckVersion(boolean val) { sharedInstance().setBoolValue(ParamMgr.DONT_CHECK_VERSION, val); }
  public static boolean isDontCheckVersion() { return sharedInstance().getValueAsBool(ParamMgr.DONT_CHECK_VERSION); }
  
  public static void setShowI18n(boolean val) { sharedInstance().setBoolValue(ParamMgr.SHOW_I18N, val); }
  public static boolean isShowI18n() { return sharedInstance().getValueAsBool(ParamMgr.SHOW_I18N); }

  public static void setDebugXgd(boolean val) { sharedInstance().setBoolValue(ParamMgr.DEBUG_XGD, val); }
  public static boolean isDebugXgd() { return sharedInstance().getValueAsBool(ParamMgr.DEBUG_XGD); }
  
  public static void setDebugWaveform(boolean val) { sharedInstance().setBoolValue(ParamMgr.DEBUG_WAVEFORM, val); }
  public static void setWaveformTempDirectory(String str) { sharedInstance().setStringValue(ParamMgr.WAVE_TEMP_DIRECTORY, str); }
  public static boolean isDebugWaveform() { return sharedInstance().getValueAsBool(ParamMgr.DEBUG_WAVEFORM); }
  
  public static void setDebugEditableCell(boolean val) { sharedInstance().setBoolValue(ParamMgr.DEBUG_EDITABLE_CELL, val); }
  public static boolean isDebugEditableCell() { return sharedInstance().getValueAsBool(ParamMgr.DEBUG_EDITABLE_CELL); }
  
  public static void setDebugRegression(boolean val) { sharedInstance().setBoolValue(ParamMgr.DEBUG_REGRESSION, val); }
  public static boolean isDebugRegression() { return sharedInstance().getValueAsBool(ParamMgr.DEBUG_REGRESSION); }

  public static void setDebugFed(boolean val) { sharedInstance().setBoolValue(ParamMgr.DEBUG_FED, val); }
  public static boolean isDebugFed() { return sharedInstance().getValueAsBool(ParamMgr.DEBUG_FED); }

  public static void setGuiDeveloperMode(boolean val) { sharedInstance().setBoolValue(ParamMgr.GUI_DEVELOPER_MODE, val); }
  public static boolean isGuiDeveloperMode() { return sharedInstance().getValueAsBool(ParamMgr.GUI_DEVELOPER_MODE); }

  /**
   * Writes the RUBIK_MODE param that isRubikMode reads; HSystem.isRubikMode, consulted by
   * isEnableXHubBoardStore, is a separate check that this setter does not touch.
   */
  public static void setRubikMode(boolean val) { sharedInstance().setBoolValue(RUBIK_MODE, val); }

  public static void setVitisIdeDeveloperMode(boolean val) { sharedInstance().setBoolValue(ParamMgr.VITIS_IDE_DEVELOPER_MODE, val); }
  public static boolean isVitisIdeDeveloperMode() { return sharedInstance().getValueAsBool(ParamMgr.VITIS_IDE_DEVELOPER_MODE); }

  public static void setGuiArchitectMode(boolean val) { sharedInstance().setBoolValue(ParamMgr.GUI_ARCHITECT_MODE, val); }
  public static boolean isGuiArchitectMode() { return sharedInstance().getValueAsBool(ParamMgr.GUI_ARCHITECT_MODE); }

  /**
   * Writes only when the key is registered, so without it the call does nothing and fires no
   * event; the matching getters have no such guard.
   */
  public static void setIpsGuiDevelopment(boolean val) { if(sharedInstance().isParamExists(ParamMgr.IPS_GUI_DEVELOPMENT)) sharedInstance().setBoolValue(ParamMgr.IPS_GUI_DEVELOPMENT, val); }
  public static void setIpsGuiAdvanced(boolean val) { if(sharedInstance().isParamExists(ParamMgr.IPS_GUI_ADVANCED)) sharedInstance().setBoolValue(ParamMgr.IPS_GUI_ADVANCED, val); }
  public static boolean isIpsGuiDevelopment() { return sharedInstance().getValueAsBool(ParamMgr.IPS_GUI_DEVELOPMENT); }
  /**
   * True for any non-empty string value, which is not otherwise parsed; an empty value gives
   * false.
   */
  public static boolean isIpGTWiz() { return !sharedInstance().getValueAsString(ParamMgr.IP_GT_WIZ_US).isEmpty(); }
  public static boolean showCipsPresets() { return sharedInstance().getValueAsBool(ParamMgr.IPS_SHOW_CIPS_PRESETS); }
  public static boolean showCipsSlrParameters() { return sharedInstance().getValueAsBool(ParamMgr.CIPS_SHOW_SLR_PARAMETERS); }
  public static boolean showCipsSlrTamperParameters() { return sharedInstance().getValueAsBool(ParamMgr.CIPS_SHOW_TAMPER_PARAMETERS); }
  public static boolean showCipsSlrNoCParameters() { return sharedInstance().getValueAsBool(ParamMgr.CIPS_SHOW_SLR_NOC_PARAMETERS); }
  public static boolean isIpsGuiAdvanced() { return sharedInstance().getValueAsBool(ParamMgr.IPS_GUI_ADVANCED); }
  public static void setDebugModuleData(boolean val) { sharedInstance().setBoolValue(ParamMgr.DEBUG_MODULE_DATA, val); }
  public static boolean isDebugModuleData() { return sharedInstance().getValueAsBool(ParamMgr.DEBUG_MODULE_DATA); }
  public static void setDebugCodeEditor(boolean val) { sharedInstance().setBoolValue(ParamMgr.DEBUG_CODE_EDITOR, val); }
  public static boolean isDebugCodeEditor() { return sharedInstance().getValueAsBool(ParamMgr.DEBUG_CODE_EDITOR); }
  public static void setEnableGenericReport(boolean val) { sharedInstance().setBoolValue(ParamMgr.ENABLE_GENERIC_REPORT, val); }
  public static void setEnableAddressMapHtml(boolean val){ sharedInstance().setBoolValue(ParamMgr.ADDRESS_MAP_HTML, val); }
  public static boolean isEnableAdvancedSegments() { return sharedInstance().getValueAsBool(ParamMgr.ENABLE_ADVANCED_SEGMENTS_IN_GUI); }
  public static boolean isEnableAddressMapHtml() { return sharedInstance().getValueAsBool(ParamMgr.ADDRESS_MAP_HTML); }
  public static boolean isEnableIsolationEditorHtml() { return sharedInstance().getValueAsBool(ParamMgr.ISOLATION_EDITOR_HTML); }
  /**
   * Inverts a disable flag: the result is true unless the DISABLE_ADDRESS_MAP key reads true.
   */
  public static boolean showNativeAddressMap() { return !(sharedInstance().getValueAsBool(ParamMgr.DISABLE_ADDRESS_MAP)); }
  public static boolean isEnableGenericReport() { return sharedInstance().getValueAsBool(ParamMgr.ENABLE_GENERIC_REPORT); }
  public static boolean isUseJavaCef() { return sharedInstance().getValueAsBool(ParamMgr.USE_JAVA_CEF); }
  /**
   * Not a param read: asks HSystem whether the isolation_gui test key is set.
   */
  public static boolean showIsolationGUI() { return HSystem.isTestKey("isolation_gui"); }
  public static boolean isUseJXBrowser() { return sharedInstance().getValueAsBool(ParamMgr.USE_JXBROWSER); }
  /**
   * The ternary-guarded accessors in this stretch all behave like getValueAsBoolIfExists: false
   * for a missing key, otherwise the stored boolean.
   */
  public static boolean isEnableTileBasedPblocks() { return sharedInstance().isParamExists(ParamMgr.ENABLE_TILE_BASED_PBLOCKS)? 
          sharedInstance().getValueAsBool(ParamMgr.ENABLE_TILE_BASED_PBLOCKS) : false; }
  public static boolean isEnableNocProjectLevel() { return sharedInstance().isParamExists(ParamMgr.ENABLE_NOC_PROJECT_LEVEL)? 
          sharedInstance().getValueAsBool(ParamMgr.ENABLE_NOC_PROJECT_LEVEL) : false; }
  public static boolean isEnableNocConstraintsView() { return sharedInstance().isParamExists(ParamMgr.ENABLE_NOC_CONSTRAINTS_VIEW)? 
          sharedInstance().getValueAsBool(ParamMgr.ENABLE_NOC_CONSTRAINTS_VIEW) : false; }
  public static boolean isEnableNocViewRefresh() { return sharedInstance().isParamExists(ParamMgr.ENABLE_NOC_VIEW_REFRESH)? 
          sharedInstance().getValueAsBool(ParamMgr.ENABLE_NOC_VIEW_REFRESH) : false; }
  public static boolean isEnablePsxLpxGlitch() { return sharedInstance().isParamExists(ParamMgr.PSX_ENABLE_LPX_GLITCH)? 
          sharedInstance().getValueAsBool(ParamMgr.PSX_ENABLE_LPX_GLITCH) : false; }
  public static boolean isEnablePsxRedKeyClear() { return sharedInstance().isParamExists(ParamMgr.PSX_RED_KEY_CLEAR)? 
          sharedInstance().getValueAsBool(ParamMgr.PSX_RED_KEY_CLEAR) : false; }
  public static boolean isEnableCipsRedKeyClear() { return sharedInstance().isParamExists(ParamMgr.CIPS_RED_KEY_CLEAR)? 
          sharedInstance().getValueAsBool(ParamMgr.CIPS_RED_KEY_CLEAR) : false; }
public static boolean isPsxEnableOcm() { return sharedInstance().isParamExists(ParamMgr.PSX_ENABLE_OCM)? 
          sharedInstance().getValueAsBool(ParamMgr.PSX_ENABLE_OCM) : false; }
  public static boolean isPsEnableP80QspiBaudRate() { return sharedInstance().isParamExists(ParamMgr.PS_ENABLE_P80_QSPI_BAUD_RATE)? 
          sharedInstance().getValueAsBool(ParamMgr.PS_ENABLE_P80_QSPI_BAUD_RATE) : false; }
  public static boolean isCipsEnableQspiBaudRate() { return sharedInstance().isParamExists(ParamMgr.CIPS_ENABLE_QSPI_BAUD_RATE)? 
          sharedInstance().getValueAsBool(ParamMgr.CIPS_ENABLE_QSPI_BAUD_RATE) : false; }
  public static boolean isEnablePsWizPltoPsInterrupts() { return sharedInstance().isParamExists(ParamMgr.PSWIZ_ENABLE_PL_TO_PS_INTERRUPTS)? 
          sharedInstance().getValueAsBool(ParamMgr.PSWIZ_ENABLE_PL_TO_PS_INTERRUPTS) : false; }
  public static boolean isEnablePsWizardFeatureInDevelopment() { return sharedInstance().isParamExists(ParamMgr.GUI_ENABLE_PS_WIZARD_FEATURE_IN_DEVELOPMENT)? 
          sharedInstance().getValueAsBool(ParamMgr.GUI_ENABLE_PS_WIZARD_FEATURE_IN_DEVELOPMENT) : false; }
  public static boolean isPsMioMode() { return sharedInstance().isParamExists(ParamMgr.PS_MIO_MODE)? 
          sharedInstance().getValueAsBool(ParamMgr.PS_MIO_MODE) : false; }
  public static boolean isEnableMultiPSSupport() { return sharedInstance().isParamExists(ParamMgr.PS_ENABLE_MULTI_PS_SUPPORT)? 
          sharedInstance().getValueAsBool(ParamMgr.PS_ENABLE_MULTI_PS_SUPPORT) : false; }
  public static boolean isEnableOpenSynthDfxConfig() { return sharedInstance().isParamExists(ParamMgr.GUI_ENABLE_OPEN_SYNTH_DFX_CONFIG)? 
          sharedInstance().getValueAsBool(ParamMgr.GUI_ENABLE_OPEN_SYNTH_DFX_CONFIG) : false; }
  public static void setDebugDevice(boolean val) { sharedInstance().setBoolValue(ParamMgr.DEBUG_DEVICE, val); }
  public static boolean isDebugDevice() { return sharedInstance().getValueAsBool(ParamMgr.DEBUG_DEVICE); }
  public static void setDebugPackage(boolean val) { sharedInstance().setBoolValue(ParamMgr.DEBUG_PACKAGE, val); }
  public static boolean isDebugPackage() { return sharedInstance().getValueAsBool(ParamMgr.DEBUG_PACKAGE); }
  public static void setEnableReportView(boolean val) { sharedInstance().setBoolValue(ParamMgr.ENABLE_REPORT_VIEW, val); }
  public static boolean isEnableReportView() { return sharedInstance().getValueAsBool(ParamMgr.ENABLE_REPORT_VIEW); }
  public static void setEnableRobot(boolean val) { sharedInstance().setBoolValue(ParamMgr.ENABLE_ROBOT, val); }
  public static boolean isEnableRobot() { return sharedInstance().getValueAsBool(ParamMgr.ENABLE_ROBOT); }
  public static void setKeepSTRFile(boolean val) { sharedInstance().setBoolValue(ParamMgr.KEEP_STR, val); }
  public static boolean isKeepSTRFile() { return sharedInstance().getValueAsBool(ParamMgr.KEEP_STR); }
  public static void setFedDisplayCoords(boolean val) { sharedInstance().setBoolValue(ParamMgr.FED_DISPLAY_COORDS, val); }
  public static boolean isFedDisplayCoords() { return sharedInstance().getValueAsBool(ParamMgr.FED_DISPLAY_COORDS); }
  public static void setDebugSerialIo(boolean val) { sharedInstance().setBoolValue(ParamMgr.DEBUG_SERIAL_IO, val); }
  public static boolean isDebugSerialIo() { return sharedInstance().getValueAsBool(ParamMgr.DEBUG_SERIAL_IO); }
  public static boolean isDisableLoadSioScanPlots() { return sharedInstance().getValueAsBool(ParamMgr.DISABLE_LOAD_SIO_SCAN_PLOTS); }
  public static void setEnableProfiling(boolean val) { sharedInstance().setBoolValue(ParamMgr.ENABLE_PROFILING, val); }
  public static boolean isEnableProfiling() { return sharedInstance().getValueAsBool(ParamMgr.ENABLE_PROFILING); }
  public static void setTimeRowSelection(boolean val) { sharedInstance().setBoolValue(ParamMgr.TIME_ROW_SELECTION, val); }
  public static boolean isTimeRowSelection() { return sharedInstance().getValueAsBool(ParamMgr.TIME_ROW_SELECTION); }
  public static void setAssertExceptions(boolean val) { sharedInstance().setBoolValue(ParamMgr.ASSERT_EXCEPTIONS, val); }
  public static boolean isAssertExceptions() { return sharedInstance().getValueAsBool(ParamMgr.ASSERT_EXCEPTIONS); }

  public static void setRtlConstraintsEditor(boolean val) { sharedInstance().setBoolValue(ParamMgr.RTL_CONSTRAINTS_EDITOR, val); }
  public static boolean isRtlConstraintsEditor() { return sharedInstance().getValueAsBool(ParamMgr.RTL_CONSTRAINTS_EDITOR); }

  public static void setRtlDebugFlow(boolean val) { sharedInstance().setBoolValue(ParamMgr.RTL_DEBUG_FLOW, val); }
  public static boolean isRtlDebugFlow() { return sharedInstance().getValueAsBool(ParamMgr.RTL_DEBUG_FLOW); }

  /**
   * Same false-on-missing rule as getValueAsBoolIfExists, written as an if/else.
   */
  public static boolean isPrettyReportNameEnabled() {
      if (sharedInstance().isParamExists(ENABLE_REPORT_DISPLAY_NAME))
          return sharedInstance().getValueAsBool(ENABLE_REPORT_DISPLAY_NAME);
      else
          return false;
  }
  

  public static boolean isEnableAdvancedPlatformSettings() {
	  return sharedInstance().getValueAsBool(ENABLE_ADVANCED_PLATFORM_SETTINGS);
  }

  /**
   * Raw value of the gui.test key; the test-key accessors below lowercase it and search it for
   * substrings.
   */
  public static String getTestKeys() { return sharedInstance().getValueAsString(ParamMgr.TEST_KEY); }

  /**
   * Reads a user preference rather than a param, defaulting to false when the preference is unset.
   */
  public static boolean echoMarkHighlightCommands() {
    boolean bval = UserPreferences.sharedInstance().getPreference("RECORD_HIGHLIGHT_MARK_COMMANDS", false);
    return bval;
  }
  /**
   * Substring match on the lowercased test keys, so a value such as
   * foo,SHOW_VERTICAL_HORIZONTAL_METRICS matches, and so does any longer token that contains the
   * phrase.
   */
  public static boolean showVerticalHorizontalCongMetrics() { return getTestKeys().toLowerCase().contains("show_vertical_horizontal_metrics"); }
  public static boolean showInterconnectDensityMetric() { return true; }
  /**
   * Compares against SHOW_XCU lowercased, which is gui.showxcu, so the test-key value must contain
   * the full dotted key in any letter case; showXCU on its own does not match.
   */
  public static boolean isShowXcu() { return getTestKeys().toLowerCase().contains(SHOW_XCU.toLowerCase()); } 
  public static boolean isRunPstack() {  return getTestKeys().toLowerCase().contains("runpstack"); }
  public static boolean isIterativeImplFlow() { return (sharedInstance().isParamExists("runs.enableTemplatizedFlows")) && sharedInstance().getValueAsBool("runs.enableTemplatizedFlows");}
  public static boolean isIterativeImplFlowEnableForVersal() { return (sharedInstance().isParamExists("runs.enableI2FlowForVersal")) && sharedInstance().getValueAsBool("runs.enableI2FlowForVersal");}
  /**
   * Case-insensitive substring test: test keys of abc,SubPreset and of xsubpresety both give true.
   */
  public static boolean isDisplaySubPreset() { 
      String keys = getTestKeys().toLowerCase();
      String subpreset= "subpreset";
      return keys.contains(subpreset); 
  }

  /**
   * Requires HSystem.isDebugLicensed first; the && short-circuits, so without a debug license the
   * test keys are not read at all. The next two checks that start with isDebugLicensed follow the
   * same rule.
   */
  public static boolean isShowMathEngineView() { return HSystem.isDebugLicensed() && getTestKeys().toLowerCase().contains("enableme"); }
  public static boolean isShowIPIDebug() { return HSystem.isDebugLicensed() && getTestKeys().toLowerCase().contains("ipidebug"); }
  public static boolean isIPIBundleNets() {return true; }
  public static boolean isIPIReduceJogs() {return true; }

  public static boolean isFrankLoadRecent() { return HSystem.isDebugLicensed() && getTestKeys().toLowerCase().contains("frankloadrecent"); }
  public static String getFrankCommandLineArguments() {return sharedInstance().getValueAsString(VITIS_ANALYZER_COMMAND_LINE_ARGUMENTS); }
  public static String getFrankTestLocation() {return sharedInstance().getValueAsString(VITIS_ANALYZER_TEST_LOCATION); }
  public static boolean isVitisIdeListenerMode() {return sharedInstance().getValueAsBool(VITIS_IDE_LISTENER_MODE); }
  /**
   * Delegates to the listener-mode accessor just above, so the two always agree.
   */
  public static boolean isLaunchedFromVitisIde() {return isVitisIdeListenerMode() ; }

  /**
   * Treats the int key as levels: 0 or below is off, 1 turns on the view, and 2 or more also turns
   * on debug; a value of 1 makes isSystemViewMode true and isSystemViewModeDebug false.
   */
  public static boolean isSystemViewMode() { return sharedInstance().getValueAsInt(SYSTEM_VIEW_MODE)>0; }
  public static boolean isSystemViewModeDebug() { return sharedInstance().getValueAsInt(SYSTEM_VIEW_MODE)>1; }

  public static boolean isCEDFlow() { return (sharedInstance().isParamExists(ENABLE_CED_FLOW))? sharedInstance().getValueAsBool(ENABLE_CED_FLOW) : false;}
  public static boolean isEnablePrePostTclScripts() { return (sharedInstance().isParamExists(ENABLE_PRE_POST_TCL_SCRIPTS))? sharedInstance().getValueAsBool(ENABLE_PRE_POST_TCL_SCRIPTS) : false;}
  /**
   * Returns false when HSystem.isRubikMode holds, before the key is looked at; this is HSystem's
   * flag, not the RUBIK_MODE param read by isRubikMode in this class.
   */
  public static boolean isEnableXHubBoardStore() { 
      if (HSystem.isRubikMode())
          return false;
      
      return sharedInstance().isParamExists(ENABLE_XHUB_BOARD_STORE)? sharedInstance().getValueAsBool(ENABLE_XHUB_BOARD_STORE) : false;
  }
  
  public static boolean isEnableXHubProjectStore() { 
      return sharedInstance().isParamExists(ENABLE_XHUB_PROJECT_STORE)? sharedInstance().getValueAsBool(ENABLE_XHUB_PROJECT_STORE) : false;
  }
  
  public static boolean useNewMetrics() { return sharedInstance().getValueAsBool(ParamMgr.NEW_CONGESTION_METRICS); }
  public static boolean isIEPhoneHome() { return (sharedInstance().isParamExists(ENABLE_IE_PHONE_HOME))? sharedInstance().getValueAsBool(ENABLE_IE_PHONE_HOME) : false;}
  public static boolean isForceIEPhoneHome() { return (sharedInstance().isParamExists(FORCE_ENABLE_IE_PHONE_HOME))? sharedInstance().getValueAsBool(FORCE_ENABLE_IE_PHONE_HOME) : false;}
  public static boolean isEnableMiscSettings() { return (sharedInstance().isParamExists(ENABLE_MISC_SETTINGS))? sharedInstance().getValueAsBool(ENABLE_MISC_SETTINGS) : false;}
  public static boolean isEnableReportConfig() { return (sharedInstance().isParamExists(ENABLE_REPORT_CONFIG))? sharedInstance().getValueAsBool(ENABLE_REPORT_CONFIG) : false;}
  public static boolean isReourceEstChartEnabled() {return (sharedInstance().isParamExists(RESOURCE_EST_CHART_ENABLED))? sharedInstance().getValueAsBool(RESOURCE_EST_CHART_ENABLED) : false;}
  public static boolean isPRFlow() { 
     // Needs both keys registered and both true; if either is missing the result is false without
     // reading either value.
     return ((sharedInstance().isParamExists(ENABLE_PR_FLOW)) && (sharedInstance().isParamExists(ENABLE_PR_GUI_FLOW)))? sharedInstance().getValueAsBool(ENABLE_PR_FLOW)&& sharedInstance().getValueAsBool(ENABLE_PR_GUI_FLOW) : false;
  }
  public static boolean isAbstractShellFlow() { 
       // Uses getValueAsBoolIfExists, so a missing key reads as false.
       return (sharedInstance().getValueAsBoolIfExists(ENABLE_ABSTRACT_SHELL)); 
  }
  public static boolean isPRFlowIPI() { return (sharedInstance().isParamExists(ENABLE_PR_FLOW_IPI))? sharedInstance().getValueAsBool(ENABLE_PR_FLOW_IPI) : false;}
  
  public static boolean isIPIReferenceBD() { return (sharedInstance().isParamExists(IPI_REFERENCE_BD))? sharedInstance().getValueAsBool(IPI_REFERENCE_BD) : false;}
  /**
   * Returns a fixed false; no param or preference is read.
   */
  public static boolean isEditorAssistCodeCompletionEnabled() {
      return false;
  }
  
  public static boolean isCodeEditorUseLSPServerEnabled() {
      // VIVADO_SIGASI_ENABLE=0 in the environment turns the Sigasi LSP client off
      final String sigasiEnableEnvStr = HSystem.getEnv("VIVADO_SIGASI_ENABLE");
      // Starts from true, so an unset or invalid variable leaves the feature on; only the exact
      // text 0 turns it off, since equalsIgnoreCase changes nothing for a digit. Values such as
      // false or 00 keep it on.
      boolean sigasiEnableEnvAsBool = true;
      if (Strings.isValid(sigasiEnableEnvStr) && sigasiEnableEnvStr.equalsIgnoreCase("0")) {
          sigasiEnableEnvAsBool= false;
      }
      // With the key registered, both the environment and the param must allow it; without the key
      // the environment alone decides. For example, variable unset and key missing gives true,
      // while variable unset and key false gives false.
      if (sharedInstance().isParamExists(ENABLE_SIGASI)) {
          return sigasiEnableEnvAsBool && 
                  sharedInstance().getValueAsBool(ENABLE_SIGASI);
      }
      
      return sigasiEnableEnvAsBool;
  }

  /**
   * An explicit if-form of getValueAsBoolIfExists; enableRMWithSubdesigns, enableMig7SeriesInRodin
   * and isEnableNDPA below are written the same way.
   */
  public static boolean isGuiCustomCmdFlowEnabled() {
      if ((sharedInstance().isParamExists(ENABLE_GUI_CUSTOM_CMD_FLOW)))
          return sharedInstance().getValueAsBool(ENABLE_GUI_CUSTOM_CMD_FLOW);
      
      return false;
  }

  public static boolean enableRMWithSubdesigns() {
      if ((sharedInstance().isParamExists(RM_WITH_SUBDESIGN)))
          return sharedInstance().getValueAsBool(RM_WITH_SUBDESIGN);

      return false;
  }
  

  public static boolean isTclStore() { return sharedInstance().getValueAsBool(ENABLE_TCL_STORE); }
  
  public static boolean isTimingConstraintsWizardLeftPaneNavigationEnabled() {
      return sharedInstance().getValueAsBool(ENABLE_TIMING_CONSTRAINTS_WIZARD_LEFT_PANE_NAVIGATION);
  }
  
  public static String getTimingConstraintsWizardLeftPaneMode() {
      return sharedInstance().getValueAsString(TIMING_CONSTRAINTS_WIZARD_LEFT_PANE_MODE);
  }
  
  public static boolean isTCWReapplyInvalid() {
      return sharedInstance().getValueAsBool(TCW_REAPPLY_INVALID);
  }
  
  /**
   * Returns a fixed true; no param is consulted.
   */
  public static boolean isSchematicHierarchy() { return true; }
  /**
   * Both the HSystem debug license and the param must hold; without the license the param is not
   * read.
   */
  public static boolean isShowCommandKeys() { return HSystem.isDebugLicensed() && sharedInstance().getValueAsBool(ParamMgr.SHOW_COMMAND_KEYS); }
  
  /**
   * Copies the FED_ON_PLACE_CHANGE_MODE user preference into the param only when it passes
   * Strings.isValid; an unset preference comes back as the empty default and leaves the param
   * unchanged. Each copy fires an event through setStringValue.
   */
  public static void syncFedOnPlaceChangeModePreference() {
    String onPlaceChangeMode = UserPreferences.sharedInstance().getPreference("FED_ON_PLACE_CHANGE_MODE", "");
    if (Strings.isValid(onPlaceChangeMode)) {
      setOnPlaceChangeMode(onPlaceChangeMode);
    }  	  
  }
  
  /**
   * Copies each stored install-path preference into its param in a fixed order, skipping any that
   * fails Strings.isValid, so an empty preference never overwrites a current value. Each copy
   * fires its own param event, so one call can produce up to seven events.
   */
  public static void syncSimulatorInstallPathPreferences() {
    String path = UserPreferences.sharedInstance().getPreference("MODELSIM_INSTALL_PATH", "");
    if (Strings.isValid(path)) {
      setModelSimInstallPath(path);     
    }
    path = UserPreferences.sharedInstance().getPreference("QUESTASIM_INSTALL_PATH", "");
    if (Strings.isValid(path)) {
      setQuestaSimInstallPath(path);     
    }  
    path = UserPreferences.sharedInstance().getPreference("IES_INSTALL_PATH", "");
    if (Strings.isValid(path)) {
      setIESInstallPath(path);     
    }
    // Gated on an accessor that is false when its key is missing, so this preference is ignored
    // entirely unless that key is registered and true.
    if (isEnableXceliumSimulation()) {
      path = UserPreferences.sharedInstance().getPreference("XCELIUM_INSTALL_PATH", "");
      if (Strings.isValid(path)) {
          setXceliumInstallPath(path);     
      }
    }  
    path = UserPreferences.sharedInstance().getPreference("VCSMX_INSTALL_PATH", "");
    if (Strings.isValid(path)) {
      setVCSMXInstallPath(path);     
   }
    path = UserPreferences.sharedInstance().getPreference("RIVIERA_INSTALL_PATH", "");
    if (Strings.isValid(path)) {
      setRivieraInstallPath(path);     
    }
    path = UserPreferences.sharedInstance().getPreference("ACTIVEHDL_INSTALL_PATH", "");
    if (Strings.isValid(path)) {
      setActiveHDLInstallPath(path);     
    }
  }

  /**
   * The limit getters return raw ints with no existence check and no bounds applied on the Java
   * side.
   */
  public static int getSourceHierarchyLimit() { return sharedInstance().getValueAsInt(SOURCE_HIERARCHY_LIMIT); }
  public static int getPropertyEditorLimit() { return sharedInstance().getValueAsInt(PROPERTY_EDITOR_LIMIT); }
  public static int getMaxSizePerTimingConstraint() { return sharedInstance().getValueAsInt(MAX_PER_TIMING_CONSTRAINT); }
  public static int getMaxSizeAllTimingConstraints() { return sharedInstance().getValueAsInt(MAX_ALL_TIMING_CONSTRAINTS); }
  public static int getMaxSNumberOfTimingConstraints() { return sharedInstance().getValueAsInt(MAX_NUMBER_OF_TIMING_CONSTRAINTS); }
  public static boolean getImprovedElfFileAssoc() { return sharedInstance().getValueAsBool(ParamMgr.IMPROVE_ELF_FILE_ASSOC); }
  
  public static boolean showSysMon() { return sharedInstance().getValueAsBool(ParamMgr.SHOW_SYS_MON); }
  
  public static boolean isUseVcseServer() { return sharedInstance().getValueAsBool(ParamMgr.USE_VCSE_SERVER); }
  
  public static boolean isReadbackCfgmemEnabled() { return sharedInstance().getValueAsBool(ParamMgr.ENABLE_READBACK_CFGMEM); }
  
  public static boolean isIlaTriggerEoU() { return sharedInstance().getValueAsBool(ParamMgr.ILA_TRIGGER_EOF); }

  public static boolean isMigPicoEnabled() { return sharedInstance().getValueAsBool(ParamMgr.ENABLE_MIG_PICO); }

  /**
   * Uses getValueAsBoolIfExists, so a missing key reads as false.
   */
  public static boolean enableStaplTargetMode() {
    return sharedInstance().getValueAsBoolIfExists(ENABLE_STAPL_TARGET_MODE);
  }


  public static boolean isMultipleCablesEnabled() { return sharedInstance().getValueAsBool(ParamMgr.ENABLE_MULTIPLE_CABLES); }

  public static boolean isDisplayBathtub() { return sharedInstance().getValueAsBool(ParamMgr.DISPLAY_BATHTUB); }

  public static boolean isSioAutoRefresh () { return sharedInstance().getValueAsBool(ParamMgr.SIO_AUTO_REFRESH); }

  public static boolean isUseNewTargetNames() { return sharedInstance().getValueAsBool(ParamMgr.USE_NEW_TARGET_NAMES); }

  public static boolean isSaveTimingSummary() { return sharedInstance().getValueAsBool(ParamMgr.TIMING_SAVE_SUMMARY); }

  public static boolean isNonTimingDrivenMode() { return sharedInstance().getValueAsBool(ParamMgr.NON_TIMING_DRIVEN_MODE); }

  public static boolean isShowCongestionStatistics() { return sharedInstance().getValueAsBool(ParamMgr.CONGESTION_PROP_STATISTICS_TAB); }

  //lite mode run  
  public static boolean isVivadoLiteMode() { return sharedInstance().getValueAsBool(ParamMgr.VIVADO_LITE_MODE); }  
  public static String getLiteRunScript() { return sharedInstance().getValueAsString(ParamMgr.LITE_RUN_SCRIPT); }
  public static String getLiteRunWithDebugScript() { return sharedInstance().getValueAsString(ParamMgr.LITE_RUN_WITH_DEBUG_SCRIPT); }
  /**
   * Unlike the boolean accessors, a missing key yields null rather than a default, so callers must
   * handle null.
   */
  public static String getDefaultIpRepo(){ return (sharedInstance().isParamExists(ParamMgr.DEFAULT_IP_REPO))? sharedInstance().getValueAsString(DEFAULT_IP_REPO) : null; }
  public static String getLiteSetupHardwareScript() { return sharedInstance().getValueAsString(ParamMgr.LITE_SETUP_HARDWARE_SCRIPT); }  
  //lsf related 
  public static boolean isUseLSF() { return sharedInstance().getValueAsBool(ParamMgr.USE_LSF_IN_VRS); }
  /**
   * Reads the literal runs.enableClusterConf, the same text as the CLUSTER_CONFIG_ENABLED
   * constant, so changing one without the other makes them diverge.
   */
  public static boolean isClusterConfigEnabled() { return sharedInstance().getValueAsBool("runs.enableClusterConf"); }
  public static boolean isExportSimulationEnabled() {return sharedInstance().getValueAsBool(ParamMgr.EXPORT_SIMULATION_ENABLED); } 
  public static boolean isAdvancedImplementationEnabled() {return true; } //always show advanced impl
  public static boolean isWriteCfgMemEnabled() {return sharedInstance().getValueAsBool(ParamMgr.WRITE_CFGMEM_FILES); }
  public static boolean isRqsEffectiveRouterCongestionEnabled() {return sharedInstance().getValueAsBool(ParamMgr.RQS_EFFECTIVE_ROUTER_CONGESTION); } 
  public static boolean showOOCImpl() {return sharedInstance().getValueAsBool(ParamMgr.SHOW_OOC_IMPL_RUNS); } 
  public static boolean isEnableMsgAnnotation() {return sharedInstance().getValueAsBool(ParamMgr.ENABLE_RULE_ANNOTATION); } //enable msg annotation
  /**
   * Decided by HSystem's efuse_test_mode test key, not by a param.
   */
  public static boolean isEFuseTestMode() {return HSystem.isTestKey("efuse_test_mode"); } 
  /**
   * Returns false in labtools standalone mode before the key is read; otherwise the raw boolean
   * with no existence check.
   */
  public static boolean isEnableIncrSynth() {
      if(HSystem.isLabtoolsStandaloneMode())
          return false;
      
      return sharedInstance().getValueAsBool(ParamMgr.ENABLE_INCREMENTAL_SYNTHSIS); }
  public static boolean enableMig7SeriesInRodin() {
      if ((sharedInstance().isParamExists(ENABLE_MIG7SERIES_RODIN)) )
          return sharedInstance().getValueAsBool(ENABLE_MIG7SERIES_RODIN);

      return false;
  }

  /**
   * These three getters return raw strings with no existence check and no path validation.
   */
  public static String getVorplexGenPath() {
      return sharedInstance().getValueAsString(ParamMgr.VORPLEX_GEN_PATH);
  }

  public static String getVorplexSpecPath() {
      return sharedInstance().getValueAsString(ParamMgr.VORPLEX_SPEC_PATH);

  }
  public static String getVorplexHwLib() {
      return sharedInstance().getValueAsString(ParamMgr.VORPLEX_HWLIB);

  }
  
  public static boolean isEnableNDPA() {
      if ((sharedInstance().isParamExists(ENABLE_NDPA)) )
          return sharedInstance().getValueAsBool(ENABLE_NDPA);

      return false;
  }
  
  public static boolean isExportDsa4Everest() { return sharedInstance().getValueAsBool(ParamMgr.EXPORT_DSA_FOR_EVEREST); } 
  
  public static boolean isEnableDebugSummaryFileDatabase() {
    return sharedInstance().getValueAsBool(DEBUG_SUMMARY_FILE_DATABASE);
  }
  
  public static void setDebugSummaryFileDatabase(boolean val) {
    sharedInstance().setBoolValue(DEBUG_SUMMARY_FILE_DATABASE, val);
  }

  public static boolean isEnableDebugClangd() {
    return sharedInstance().getValueAsBool(DEBUG_CLANGD);
  }
  
  public static void setDebugClangd(boolean val) {
    sharedInstance().setBoolValue(DEBUG_CLANGD, val);
  }
  
  public static boolean isEnableConsoleLog() {
      return sharedInstance().getValueAsBool(ENABLE_CONSOLE_LOG);
  }
  
  public static boolean enableHierBypassSimulation() {
      return sharedInstance().getValueAsBool(ENABLE_HIER_BYPASS_SIMULATION);
  }    

  /**
   * The boot-flow, voltage-monitor and supply accessors below use exists-and-true with &&, so an
   * unregistered key reads as false without a value read.
   */
  public static boolean enableClassicSocBootFlow() {
      return (sharedInstance().isParamExists(SHOW_CLASSIC_SOC_BOOT_FLOW) && sharedInstance().getValueAsBool(SHOW_CLASSIC_SOC_BOOT_FLOW));
  }    

  public static boolean enableSocBootFlow() {
      return (sharedInstance().isParamExists(SHOW_SOC_BOOT_FLOW) && sharedInstance().getValueAsBool(SHOW_SOC_BOOT_FLOW));
  }    

  public static boolean enableLabtoolsSocBootFlow() {
      return (sharedInstance().isParamExists(LABTOOLS_SOC_BOOT_FLOW) && sharedInstance().getValueAsBool(LABTOOLS_SOC_BOOT_FLOW));
  }    


  public static boolean enableCipsInternalVoltageMonitor() {
      return (sharedInstance().isParamExists(CIPS_INTERNAL_VOLTAGE_MONITOR) && sharedInstance().getValueAsBool(CIPS_INTERNAL_VOLTAGE_MONITOR));
  }    

  public static boolean enablePsxInternalVoltageMonitor() {
      return (sharedInstance().isParamExists(PSX_INTERNAL_VOLTAGE_MONITOR) && sharedInstance().getValueAsBool(PSX_INTERNAL_VOLTAGE_MONITOR));
  }    

  public static boolean enablePsInternalVoltageMonitor() {
      return (sharedInstance().isParamExists(PS_INTERNAL_VOLTAGE_MONITOR) && sharedInstance().getValueAsBool(PS_INTERNAL_VOLTAGE_MONITOR));
  }    

  public static boolean enableCipsSupplyConfig() {
      return (sharedInstance().isParamExists(CIPS_ENABLE_SUPPLY_CONFIG) && sharedInstance().getValueAsBool(CIPS_ENABLE_SUPPLY_CONFIG));
  }    

  public static boolean enablePmcI3CI2C() {
      return (sharedInstance().isParamExists(PSX_ENABLE_PMC_I3C_I2C) && sharedInstance().getValueAsBool(PSX_ENABLE_PMC_I3C_I2C));
  }    

  public static boolean enableSysmonIOType() {
      return (sharedInstance().isParamExists(PS_ENABLE_SYSMON_IO_TYPE) && sharedInstance().getValueAsBool(PS_ENABLE_SYSMON_IO_TYPE));
  }    



  /**
   * Stores the boolean as int 1 or 0 in an int param and fires an event through setIntValue; the
   * readers below treat the value as a mode number.
   */
  public static void enableDataflowViewer(boolean val) { sharedInstance().setIntValue(DFV_MODE, val?1:0); }
  /**
   * Any positive mode counts as enabled, so a mode of 2 set elsewhere reads as enabled here, while
   * enableDataflowViewer(true) would reset it to 1.
   */
  public static boolean isDataflowViewerEnabled() { return sharedInstance().getValueAsInt(DFV_MODE) > 0; }
  public static int getDataflowViewerMode() { return sharedInstance().getValueAsInt(DFV_MODE); }

  public static boolean isDataflowViewerLutramExtractionEnabled() { return sharedInstance().getValueAsBool(DFV_LUTRAM_EXTRACTION_ENABLED); }

  public static boolean enableDataflowDesignSwitchingFromNetlistTreeView() { return sharedInstance().getValueAsBool(DFV_ENABLE_DESIGN_SWITCHING_FROM_NETLIST_TREE_VIEW); }
  
  /**
   * Wraps a native param iterator; call hasNext before each next, as getParamArray does. It
   * extends Wrapper and passes true along with the pointer, unlike Param, and deleteCObject
   * releases the native iterator.
   */
  static class ParamIter extends Wrapper {
    public ParamIter(long cPtr) { super(cPtr, true); }

    public void deleteCObject() {
      parami.delete_ParamIter(m_cPtr);
    }

    /**
     * Each call advances the native iterator and wraps the returned pointer in a new Param,
     * without a zero check on that pointer.
     */
    public Param next() {
        return new Param(parami.ParamIter_next(m_cPtr));
    }

    /**
     * Asks the native iterator whether another param remains; it does not advance the iterator.
     */
    public boolean hasNext() {
      return parami.ParamIter_hasNext(m_cPtr);
    }
  }
  
  /**
   * Read-only view of one native param, obtained from findParam or from ParamIter; every getter
   * forwards m_cPtr to a parami call and caches nothing.
   */
  static class Param extends ThinWrapper {
    protected boolean swigCMemOwn;  

    public Param(long cPtr) { super(cPtr); }

    public String getName() { 
      return parami.Param_getName(m_cPtr); 
    }

    public int getType() { 
      return parami.Param_getType(m_cPtr); 
    }

    public boolean hasRange() { 
      return parami.Param_hasRange(m_cPtr);
    }

    /**
     * ParamMgr pairs these bounds into the arrays returned by getIntRange and getFloatRange.
     */
    public int getIntLowerBound() { return parami.Param_getIntLowerBound(m_cPtr); }
    public int getIntUpperBound() { return parami.Param_getIntUpperBound(m_cPtr); }

    public float getFloatLowerBound() { return parami.Param_getFloatLowerBound(m_cPtr); }
    public float getFloatUpperBound() { return parami.Param_getFloatUpperBound(m_cPtr); }

    public String getDescription() { return parami.Param_getDescription(m_cPtr); }

    /**
     * Typed value getters for one param; pick the one matching getType, since no conversion
     * happens on the Java side.
     */
    public boolean getBoolValue() { return parami.Param_getBoolValue(m_cPtr); }
    public int     getIntValue()  { return parami.Param_getIntValue(m_cPtr); }
    public float   getFloatValue(){ return parami.Param_getFloatValue(m_cPtr); }
    public String  getStringValue(){ return parami.Param_getStringValue(m_cPtr); }
  }

}
