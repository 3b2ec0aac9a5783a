package ui.frmwork;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import ui.utils.HSystem;

/**
 * Vivado-specific preference keys, defaults and display-property tables layered on
 * UserPreferences. Most constants here are only key names; the values stored under them live in
 * the base preference store.
 */
public final class VivadoUserPreferences extends UserPreferences {

  public static final String CONGESTION_DATA = "congestion_data";

  public static final String XHUB_ENGINE_DATA = "xhub_engine_data";
  public static final String NOC_HEATMAP_DISPLAY = "noc_heatmap_display";
  /**
   * Names of the XGD types accepted for the NoC/AIE layer. Keep this list in step with the XgdType
   * constants below: each entry here matches the first constructor argument of one constant,
   * eleven in all.
   */
  public final static String[] ms_validNocXgdTypes = {
    "XGD_NOC_TEXT", "XGD_NOC_DDRC", "XGD_NOC_MASTER", "XGD_NOC_SLAVE",
    "XGD_NOC_SWITCH", "XGD_NOC_PORT", "XGD_NOC_WIRE", "XGD_NOC_BOUNDARY",
    "XGD_ME_CHANNEL", "XGD_ME_PLSHIM", "XGD_ME_NOCSHIM"
  };

  /**
   * The first argument is the type key, matching an entry in ms_validNocXgdTypes; the second is
   * the label shown to the user. XGD_NOC_WIRE is labelled "NoC Channel", so label and key differ
   * on purpose.
   */
  public static final XgdType XGD_ME_CHANNEL = new XgdType("XGD_ME_CHANNEL",  "AIE Channel");
  public static final XgdType XGD_ME_NOCSHIM = new XgdType("XGD_ME_NOCSHIM",  "AIE NOCShim");
  public static final XgdType XGD_ME_PLSHIM  = new XgdType("XGD_ME_PLSHIM",  "AIE PLShim");
  public static final XgdType XGD_NOC_BOUNDARY = new XgdType("XGD_NOC_BOUNDARY",  "NoC Boundary");
  public static final XgdType XGD_NOC_DDRC   = new XgdType("XGD_NOC_DDRC",  "NoC DDRC");
  public static final XgdType XGD_NOC_MASTER = new XgdType("XGD_NOC_MASTER",  "NoC Master");
  public static final XgdType XGD_NOC_PORT   = new XgdType("XGD_NOC_PORT",  "NoC Port");
  public static final XgdType XGD_NOC_SLAVE  = new XgdType("XGD_NOC_SLAVE",  "NoC Slave");
  public static final XgdType XGD_NOC_SWITCH = new XgdType("XGD_NOC_SWITCH",  "NoC Switch");
  public static final XgdType XGD_NOC_TEXT   = new XgdType("XGD_NOC_TEXT",  "NoC Text");
  public static final XgdType XGD_NOC_WIRE   = new XgdType("XGD_NOC_WIRE",  "NoC Channel");

  protected HashMap<XgdType, ObjectDisplayProperties> m_xgdObjectsDisplayProperties;
  protected HashMap<XgdType, ObjectDisplayProperties> m_nocObjectsDisplayProperties;
  protected HashMap<Integer, BundleNetDisplayProperties> m_bundleNetDisplayProperties;

  /**
   * Theme defaults are static and shared by every instance, while the m_ maps above hold
   * per-instance values. The initial capacity of 50 only sizes the table; it does not limit the
   * number of entries.
   */
  protected static HashMap<XgdType, ObjectDisplayProperties> ms_xgdDefaultThemeObjectsDisplayProperties = new HashMap<XgdType, ObjectDisplayProperties>(50);
  protected static HashMap<XgdType, ObjectDisplayProperties> ms_xgdLightThemeObjectsDisplayProperties = new HashMap<XgdType, ObjectDisplayProperties>(50);

  protected static HashMap<XgdType, ObjectDisplayProperties> ms_nocDefaultThemeObjectsDisplayProperties = new HashMap<XgdType, ObjectDisplayProperties>(50);
  protected static HashMap<XgdType, ObjectDisplayProperties> ms_nocLightThemeObjectsDisplayProperties = new HashMap<XgdType, ObjectDisplayProperties>(50);

  /**
   * Static flag, so it is seen by all instances at once. It is set only through setNocLayerLoading
   * and starts false.
   */
  protected static boolean ms_loadingNocXgdLayerDef = false;

  protected HashMap<String, MetricDisplayProps> m_metricDisplayMap;
  protected HashMap<String, MetricDisplayProps> m_nocHeatDisplayMap;
  protected Map<String, Map<String, Object>> m_metricProperties;

  public static final String NUM_RECENT_PROJECTS = "NUM_RECENT_PROJECTS";
  /**
   * Default count of recent projects, used when NUM_RECENT_PROJECTS has no stored value. The
   * recent-directories default is 15 and the others are 10.
   */
  public static final int NUM_RECENT_PROJECTS_DEFAULT = 10;
  public static final String NUM_RECENT_CHECKPOINTS = "NUM_RECENT_CHECKPOINTS";
  public static final int NUM_RECENT_CHECKPOINTS_DEFAULT = 10;
  public static final String NUM_RECENT_DIRECTORIES = "NUM_RECENT_DIRECTORIES";
  public static final int NUM_RECENT_DIRECTORIES_DEFAULT = 15;
  public static final String NUM_RECENT_FILES = "NUM_RECENT_FILES";
  public static final int NUM_RECENT_FILES_DEFAULT = 10;
  public static final String PROMPT_CREATE_NEW_RUN = "PROMPT_CREATE_NEW_RUN";
  public static final String RECENT_PROJECTS_PROPERTY = "RECENT_PROJECTS";
  public static final String RECENT_IP_PROPERTY = "RECENT_IP";
  public static final String RECENT_CHECKPOINTS_PROPERTY = "RECENT_CHECKPOINTS";
  public static final String RECENT_FILES_PROPERTY = "RECENT_FILES";
  public static final String REOPEN_LAST_PROJECT_ON_STARTUP = "REOPEN_LAST_PROJECT_ON_STARTUP";
  public static final String RECENT_DIRECTORIES = "RECENT_DIRECTORIES";
  public static final String PROJECT_LOCATION_PREFERENCE = "PROJECT_LOCATION_PREFERENCE";

  /**
   * Per-instance recent-item lists, one for each RECENT_* key above.
   */
  private ArrayList<String> m_recentFiles;
  private ArrayList<String> m_recentDirectories;
  private ArrayList<String> m_recentProjects;
  private ArrayList<String> m_recentCheckpoints;
  private ArrayList<String> m_recentIP;
  private ArrayList<String> m_recentHardwareServers;
  private ArrayList<String> m_recentXVCServers;
  private ArrayList<String> m_recentHardwareTargets;

  // Maximum number of "IP Locations" to return.
  public static final String NUM_RECENT_IP = "NUM_RECENT_IP";
  // Default number of "IP Locations".
  public static final int NUM_RECENT_IP_DEFAULT = 5;
  // Default location for any IPs/IP Integrator designs
  public static final String DEFAULT_IP_LOCATION = "DEFAULT_IP_LOCATION";
  //Default value for Output Products Generation option
  public static final String DEFAULT_IP_OUTPUT_PRODUCTS = "DEFAULT_IP_TARGETS";
  //Default location for any IPs/IP Integrator designs for Generated Example
  public static final String DEFAULT_IP_EXAMPLE_LOCATION = "DEFAULT_IP_EXAMPLE_LOCATION";
  public static final String DEFAULT_CREATE_IP_LOCATION = "DEFAULT_CREATE_IP_LOCATION";
  // Default value for "Manage IP" dialog box option.
  public static final String MANAGE_IP_PART = "MANAGE_IP_PART";
  // Default value for "Manage IP" dialog box option.
  public static final String MANAGE_IP_SIMULATION_LANGUAGE = "MANAGE_IP_SIMULATION_LANGUAGE";
  // Default value for "Manage IP" dialog box option.
  public static final String MANAGE_IP_SIMULATOR = "MANAGE_IP_SIMULATOR";
  // Default value for "Notify Manage IP" dialog box option.
  public static final String NOTIFY_MANAGE_IP_INFO = "NOTIFY_MANAGE_IP_INFO";
  // List of file types to be excluded from packaged project archive.
  public static final String PACKAGER_EXCLUDE_EXTENSIONS = "PACKAGER_EXCLUDE_EXTENSIONS";
  // Default vendor for "Package IP" wizard's options.
  public static final String PACKAGER_DEFAULT_VENDOR = "PACKAGER_DEFAULT_VENDOR";
  // Default library for "Package IP" wizard's options.
  public static final String PACKAGER_DEFAULT_LIBRARY = "PACKAGER_DEFAULT_LIBRARY";
  // Default taxonomy for "Package IP" wizard's options.
  public static final String PACKAGER_DEFAULT_TAXONOMY = "PACKAGER_DEFAULT_TAXONOMY";
  // Default value for "Package IP" wizard's options.
  public static final String PACKAGER_AUTO_CLOSE = "PACKAGER_AUTO_CLOSE";
  // Default value for "Package IP" wizard's options.
  public static final String PACKAGER_AUTO_INCLUDE_SOURCE_PROJECT_ARCHIVE = "PACKAGER_AUTO_INCLUDE_SOURCE_PROJECT_ARCHIVE";
  // Default value for "Package IP" wizard's options.
  public static final String PACKAGER_AUTO_DEPLOY = "PACKAGER_AUTO_DEPLOY";
  // Default value for "Package IP" wizard's options.
  public static final String PACKAGER_AUTO_ARCHIVE = "PACKAGER_AUTO_ARCHIVE";
  // Default value for "Package IP" wizard's options.
  public static final String PACKAGER_ENCRYPT_IP = "PACKAGER_ENCRYPT_IP";
  // Default value for "Package IP" wizard's options.
  public static final String PACKAGER_ENCRYPT_IP_KEY_FILE = "PACKAGER_ENCRYPT_IP_KEY_FILE";
  // Default value for "Package IP" wizard's options.
  public static final String PACKAGER_AUTO_DELETE_IP_PROJECT = "PACKAGER_AUTO_DELETE_IP_PROJECT";
  // Default value for "Package IP" wizard's options.
  public static final String PACKAGER_PREVIOUS_PACKAGE_DIRECTORY = "PACKAGER_PREVIOUS_PACKAGE_DIRECTORY";
  // Default value for "Package IP" flat parameter list.
  public static final String PACKAGER_FLAT_PARAMETER_LIST = "PACKAGER_FLAT_PARAMETER_LIST";
  // Store whether IP status results dialog have 'Show Up-to-Date' checkbox checked or not
  public static final String IP_STATUS_RESULTS_UP_TO_DATE_CHECKBOX = "IP_STATUS_RESULTS_UP_TO_DATE_CHECKBOX";
  /**
   * Key for whether upgrading IP writes a log file; UPGRADE_IP_LOG_FILE_LOCATION below holds where
   * that log goes.
   */
  public static final String UPGRADE_IP_GENERATE_LOG_FILE = "UPGRADE_IP_GENERATE_LOG_FILE";
  public static final String UPGRADE_IP_LOG_FILE_LOCATION = "UPGRADE_IP_LOG_FILE_LOCATION";
  // Customized IP
  public static final String CUSTOMIZED_IP_DEFAULT_LOCATION = "CUSTOMIZED_IP_DEFAULT_LOCATION";
  /**
   * Key for the flag that turns RPM support on in the GUI.
   */
  public static final String ENABLE_RPM_SUPPORT_IN_GUI = "ENABLE_RPM_SUPPORT_IN_GUI";  
  
  // Default value for "NUM_RECENT_HARDWARE_SERVERS" option:
  public static final String NUM_RECENT_HARDWARE_SERVERS = "NUM_RECENT_HARDWARE_SERVERS";
  // Default value for "NUM_RECENT_XVC_SERVERS" option:
  public static final String NUM_RECENT_XVC_SERVERS = "NUM_RECENT_XVC_SERVERS";
  // Default value for "NUM_RECENT_HARDWARE_TARGETS" option:
  public static final String NUM_RECENT_HARDWARE_TARGETS = "NUM_RECENT_HARDWARE_TARGETS";
  public static final String RECENT_HARDWARE_SERVERS = "RECENT_HARDWARE_SERVERS";
  /**
   * The stored key is "RECENT_VXC_SERVERS", not "RECENT_XVC_SERVERS". Preferences already saved
   * under this key are found only while the string stays as it is, so renaming it would orphan
   * existing server lists.
   */
  public static final String RECENT_XVC_SERVERS = "RECENT_VXC_SERVERS";
  public static final String RECENT_HARDWARE_TARGETS = "RECENT_HARDWARE_TARGETS";
  /**
   * Upper limit on the number of hardware servers kept; it is separate from the
   * NUM_RECENT_HARDWARE_SERVERS preference.
   */
  public final static int MAX_HARDWARE_SERVERS_COUNT = 15;
  /**
   * Key for the confirmation prompt shown before configuration memory is set.
   */
  public static final String CONFIRM_SET_CFGMEM = "CONFIRM_SET_CFGMEM";
  // Debug Pane: Opens Debug layout when Debug Feature command is triggered
  public static final String OPEN_IN_DEBUG_LAYOUT = "OPEN_IN_DEBUG_LAYOUT";

  public static final String SKIP_RUN_SETUP_DEBUG = "SKIP_RUN_SETUP_DEBUG";

  /**
   * Key for programming configuration memory without erasing it first.
   */
  public static final String PROG_CFGMEM_NO_ERASE = "PROG_CFGMEM_NO_ERASE";

  // Option to enable auto-detect of SIO links for Open Target
  public static final String AUTO_DETECT_SIO_LINKS = "AUTO_DETECT_SIO_LINKS";
  /**
   * Key for whether to ask before SIO links are auto-detected.
   */
  public static final String PROMPT_AUTO_DETECT_SIO_LINKS = "PROMPT_AUTO_DETECT_SIO_LINKS";

  /**
   * Key for the confirmation prompt shown before eFUSE programming.
   */
  public static final String CONFIRM_PROGRAM_EFUSE = "CONFIRM_PROGRAM_EFUSE";

  /**
   * Keys for creating hardware dashboards automatically and for confirming their deletion.
   */
  public static final String AUTO_CREATE_HW_DASHBOARDS = "AUTO_CREATE_HW_DASHBOARDS";
  public static final String CONFIRM_DELETE_HW_DASHBOARD = "CONFIRM_DELETE_HW_DASHBOARD";

  /**
   * Key that records whether the Open Target wizard last used a remote server.
   */
  public static final String OPEN_TARGET_WIZARD_IS_REMOTE_SERVER = "OPEN_TARGET_WIZARD_IS_REMOTE_SERVER";

  /**
   * Keys for the confirmation shown before waveforms close and for the prompt shown on a target
   * close error.
   */
  public static final String CONFIRM_CLOSE_WAVEFORMS = "CONFIRM_CLOSE_WAVEFORMS";
  public static final String PROMPT_CLOSE_TARGET_ERROR = "PROMPT_CLOSE_TARGET_ERROR";

  /**
   * Picks the theme from HSystem.upgradeLookAndFeel(): DEFAULT_THEME when it returns true,
   * otherwise LIGHT_THEME.
   */
  public VivadoUserPreferences() {
    this( HSystem.upgradeLookAndFeel() ? DEFAULT_THEME : LIGHT_THEME );
  }

  /**
   * <code> VivadoUserPreferences </code> constructor based on the theme specified 
   */
  public VivadoUserPreferences( int themeId ) 
  {
    super( themeId );
  }

  /**
   * Raises or clears the shared NoC layer-loading flag. Because the flag is static, a caller that
   * sets it true should clear it again, or later loads by any instance will still see it set.
   */
  public static void setNocLayerLoading(boolean flag) {
    ms_loadingNocXgdLayerDef = flag;
  }
}
