/*
 * Vivado-side preference store layered on UserPreferences. It owns per-type display settings for
 * device (Xgd) and NoC objects, bundle-net width groups, metric and NoC heat-map colour bins,
 * congestion metric specs, recent-item lists and Xhub repository paths. Static default and light
 * tables are filled through addXgdDefaultTheme and addXgdLightTheme, with the static
 * ms_loadingNocXgdLayerDef flag sending entries to the NoC tables, and the init*Theme methods
 * rebuild the per-instance maps from them. initExclusiveParams creates every instance map and list
 * and seeds the built-in bins, so it must run before any other member uses them. XML nodes come in
 * through loadOneNode and loadExclusiveGeneralProperties and older INI properties through
 * loadFromExclusiveProperties; saving goes out through storeExclusiveInfo,
 * storeExclusiveGeneralPreferences and storeExclusiveToINI, which can also emit matching Java
 * statements to an optional writer.
 */
package ui.frmwork;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import ui.utils.HSystem;
import ui.utils.swing.color.HColorUtils;
import java.awt.Color;
import java.util.Arrays;
import java.util.Set;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Properties;
import javax.xml.xpath.XPathExpressionException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import ui.data.common.ParamMgr;
import ui.utils.Strings;
import ui.utils.Xhub;
import ui.utils.collection.couples.Pair;
import ui.data.metrics.MetricProperty;
import ui.data.metrics.MetricSpec;
import ui.frmwork.event.HEvent;

/**
 * Vivado-specific preference keys, defaults and display-property tables layered on
 * UserPreferences. Most constants here are only key names; the values stored under them live in
 * the base preference store.
 *
 * Vivado specific user preferences
 *
 * VivadoUserPreferences holds the Vivado-specific user settings and preferences
 * (recent lists, object display properties, metric display bins and
 * Xhub engine data) that are stored between sessions.
 *
 * Display preferences with fixed colour bins for each named metric, keyed by the metric name
 * string.
 *
 * Vivado-specific preferences: keeps per-type display properties for device and NoC objects,
 * bundle nets and metrics on top of the base UserPreferences, and writes them to INI, XML and
 * generated Java.
 */
public final class VivadoUserPreferences extends UserPreferences {

  /**
   * XML element name for the congestion metric-spec block. loadOneNode, loadMetricProperties and
   * storeMetricProperties spell the same literal themselves, so renaming this constant alone
   * changes none of them.
   */
  public static final String CONGESTION_DATA = "congestion_data";

  /**
   * XML element name of the Xhub repository-path block. loadOneNode dispatches it to
   * loadXhubEngineData, and storeXhubEngineData rewrites it; both use the literal directly.
   */
  public static final String XHUB_ENGINE_DATA = "xhub_engine_data";
  /**
   * XML element name for the NoC heat-map bin block. storeNocHeatmapDisplayPreferences writes it
   * and loadNocHeatDisplayMap reads it back through loadOneNode.
   */
  public static final String NOC_HEATMAP_DISPLAY = "noc_heatmap_display";
  /**
   * Keys accepted into the static NoC default table by addXgdDefaultTheme while
   * ms_loadingNocXgdLayerDef is set. Any other key, for example XGD_NOC_DRAWING_BLOCK_PL, is
   * dropped there. Its eleven entries match the keys of the eleven XgdType constants that follow.
   */
  public final static String[] ms_validNocXgdTypes = {
    "XGD_NOC_TEXT", "XGD_NOC_DDRC", "XGD_NOC_MASTER", "XGD_NOC_SLAVE",
    "XGD_NOC_SWITCH", "XGD_NOC_PORT", "XGD_NOC_WIRE", "XGD_NOC_BOUNDARY",
    "XGD_ME_CHANNEL", "XGD_ME_PLSHIM", "XGD_ME_NOCSHIM"
  };

  /**
   * Each constant pairs a lookup key with a display name. The NoC maps built by
   * initNocXgdDefaultTheme and initNocXgdDarkTheme use freshly built XgdType objects with the same
   * key and name, so finding one of those entries with a constant here depends on XgdType's equals
   * and hashCode.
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

  // Xgd objects display properties.
  protected HashMap<XgdType, ObjectDisplayProperties> m_xgdObjectsDisplayProperties;
  /**
   * Per-instance NoC object settings keyed by XgdType. Lookups such as isShow, getFillColor and
   * getObjectDisplayProperties fall back to this map when a type is missing from
   * m_xgdObjectsDisplayProperties.
   */
  protected HashMap<XgdType, ObjectDisplayProperties> m_nocObjectsDisplayProperties;
  /**
   * Bundle-net groups keyed by group index, 0 to 6 once a theme initializer has run.
   * getBundleNetGroupIndex searches their ranges, and the bundle setters change the stored objects
   * in place.
   */
  protected HashMap<Integer, BundleNetDisplayProperties> m_bundleNetDisplayProperties;

  /**
   * Static table, shared by every instance. It is filled through addXgdDefaultTheme while the NoC
   * flag is clear and copied per instance by initXgdDefaultTheme and initXgdDarkTheme. The store
   * methods use it as the reference when the device background is dark.
   */
  protected static HashMap<XgdType, ObjectDisplayProperties> ms_xgdDefaultThemeObjectsDisplayProperties = new HashMap<XgdType, ObjectDisplayProperties>(50);
  // Light theme definition.
  protected static HashMap<XgdType, ObjectDisplayProperties> ms_xgdLightThemeObjectsDisplayProperties = new HashMap<XgdType, ObjectDisplayProperties>(50);

  // The definition for NOC drawing for default theme
  protected static HashMap<XgdType, ObjectDisplayProperties> ms_nocDefaultThemeObjectsDisplayProperties = new HashMap<XgdType, ObjectDisplayProperties>(50);
  // The definition for NOC drawing for light theme
  protected static HashMap<XgdType, ObjectDisplayProperties> ms_nocLightThemeObjectsDisplayProperties = new HashMap<XgdType, ObjectDisplayProperties>(50);

  /**
   * Static switch shared by all instances and set only through setNocLayerLoading. While true,
   * addXgdDefaultTheme and addXgdLightTheme write to the NoC static tables instead of the device
   * ones, and getXgdDefaultThemeObjectDisplayKeySet reports the NoC default keys.
   */
  protected static boolean ms_loadingNocXgdLayerDef = false;

	/** bin properties */
  protected HashMap<String, MetricDisplayProps> m_metricDisplayMap;
	/** bin properties for NOCheatmap */
  protected HashMap<String, MetricDisplayProps> m_nocHeatDisplayMap;
  /** metric property map*/
  protected Map<String, Map<String, Object>> m_metricProperties;

  /**
   * Preference key for the recent-projects list size. loadFromExclusiveProperties passes the
   * literal 10 as its fallback, equal to NUM_RECENT_PROJECTS_DEFAULT; changing one does not change
   * the other.
   */
  public static final String NUM_RECENT_PROJECTS = "NUM_RECENT_PROJECTS";
  public static final int NUM_RECENT_PROJECTS_DEFAULT = 10;
  public static final String NUM_RECENT_CHECKPOINTS = "NUM_RECENT_CHECKPOINTS";
  public static final int NUM_RECENT_CHECKPOINTS_DEFAULT = 10;
  /**
   * The directories fallback passed in loadFromExclusiveProperties is also a literal, 15, equal to
   * this default but not tied to it.
   */
  public static final String NUM_RECENT_DIRECTORIES = "NUM_RECENT_DIRECTORIES";
  public static final int NUM_RECENT_DIRECTORIES_DEFAULT = 15;
  public static final String NUM_RECENT_FILES = "NUM_RECENT_FILES";
  public static final int NUM_RECENT_FILES_DEFAULT = 10;
  public static final String PROMPT_CREATE_NEW_RUN = "PROMPT_CREATE_NEW_RUN";
  /**
   * The RECENT_* names double as XML element names and INI keys for the recent lists.
   * loadExclusiveGeneralProperties, storeExclusiveGeneralPreferences, getExclusivePreferenceAsList
   * and setExclusivePreferenceFromList each compare against the same literals rather than these
   * constants.
   */
  public static final String RECENT_PROJECTS_PROPERTY = "RECENT_PROJECTS";
  public static final String RECENT_IP_PROPERTY = "RECENT_IP";
  public static final String RECENT_CHECKPOINTS_PROPERTY = "RECENT_CHECKPOINTS";
  public static final String RECENT_FILES_PROPERTY = "RECENT_FILES";
  public static final String REOPEN_LAST_PROJECT_ON_STARTUP = "REOPEN_LAST_PROJECT_ON_STARTUP";
  public static final String RECENT_DIRECTORIES = "RECENT_DIRECTORIES";
  public static final String PROJECT_LOCATION_PREFERENCE = "PROJECT_LOCATION_PREFERENCE";

  /**
   * Every recent list is created empty in initExclusiveParams and filled by loadRecent from XML or
   * by loadRecentPropertyToArray from INI. getExclusivePreferenceAsList hands out this same list
   * object, not a copy.
   */
  private ArrayList<String> m_recentFiles;
  /** Recently editted directories list */
  private ArrayList<String> m_recentDirectories;
  /** Recently used projects list */
  private ArrayList<String> m_recentProjects;
  /** Recently used checkpoints list */
  private ArrayList<String> m_recentCheckpoints;
  /** Recently used IP list */
  private ArrayList<String> m_recentIP;
  /** Recently used servers list */
  private ArrayList<String> m_recentHardwareServers;
  /** Recently used xvc servers list */
  private ArrayList<String> m_recentXVCServers;
  /** Recently used targets list */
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
  public static final String UPGRADE_IP_GENERATE_LOG_FILE = "UPGRADE_IP_GENERATE_LOG_FILE";
  public static final String UPGRADE_IP_LOG_FILE_LOCATION = "UPGRADE_IP_LOG_FILE_LOCATION";
  // Customized IP
  public static final String CUSTOMIZED_IP_DEFAULT_LOCATION = "CUSTOMIZED_IP_DEFAULT_LOCATION";
  public static final String ENABLE_RPM_SUPPORT_IN_GUI = "ENABLE_RPM_SUPPORT_IN_GUI";  
  
  // Default value for "NUM_RECENT_HARDWARE_SERVERS" option:
  public static final String NUM_RECENT_HARDWARE_SERVERS = "NUM_RECENT_HARDWARE_SERVERS";
  // Default value for "NUM_RECENT_XVC_SERVERS" option:
  public static final String NUM_RECENT_XVC_SERVERS = "NUM_RECENT_XVC_SERVERS";
  // Default value for "NUM_RECENT_HARDWARE_TARGETS" option:
  public static final String NUM_RECENT_HARDWARE_TARGETS = "NUM_RECENT_HARDWARE_TARGETS";
  /**
   * Element and key name of the hardware-server list, matched as a literal by the load, store and
   * lookup methods below.
   */
  public static final String RECENT_HARDWARE_SERVERS = "RECENT_HARDWARE_SERVERS";
  /**
   * The stored name is RECENT_VXC_SERVERS. The load, store and lookup methods spell that literal
   * themselves instead of using this constant, so the two must change together to keep saved lists
   * readable.
   */
  public static final String RECENT_XVC_SERVERS = "RECENT_VXC_SERVERS";
  public static final String RECENT_HARDWARE_TARGETS = "RECENT_HARDWARE_TARGETS";
  /**
   * Equals the fallback size 15 that loadFromExclusiveProperties passes for hardware servers, XVC
   * servers and hardware targets.
   */
  public final static int MAX_HARDWARE_SERVERS_COUNT = 15;
  public static final String CONFIRM_SET_CFGMEM = "CONFIRM_SET_CFGMEM";
  // Debug Pane: Opens Debug layout when Debug Feature command is triggered
  public static final String OPEN_IN_DEBUG_LAYOUT = "OPEN_IN_DEBUG_LAYOUT";

  public static final String SKIP_RUN_SETUP_DEBUG = "SKIP_RUN_SETUP_DEBUG";

  public static final String PROG_CFGMEM_NO_ERASE = "PROG_CFGMEM_NO_ERASE";

  // Option to enable auto-detect of SIO links for Open Target
  public static final String AUTO_DETECT_SIO_LINKS = "AUTO_DETECT_SIO_LINKS";
  public static final String PROMPT_AUTO_DETECT_SIO_LINKS = "PROMPT_AUTO_DETECT_SIO_LINKS";

  public static final String CONFIRM_PROGRAM_EFUSE = "CONFIRM_PROGRAM_EFUSE";

  public static final String AUTO_CREATE_HW_DASHBOARDS = "AUTO_CREATE_HW_DASHBOARDS";
  public static final String CONFIRM_DELETE_HW_DASHBOARD = "CONFIRM_DELETE_HW_DASHBOARD";

  public static final String OPEN_TARGET_WIZARD_IS_REMOTE_SERVER = "OPEN_TARGET_WIZARD_IS_REMOTE_SERVER";

  public static final String CONFIRM_CLOSE_WAVEFORMS = "CONFIRM_CLOSE_WAVEFORMS";
  public static final String PROMPT_CLOSE_TARGET_ERROR = "PROMPT_CLOSE_TARGET_ERROR";

  /**
   * Chooses DEFAULT_THEME when the upgraded look and feel is active and LIGHT_THEME otherwise,
   * then delegates to the theme constructor.
   */
  public VivadoUserPreferences() {
    this( HSystem.upgradeLookAndFeel() ? DEFAULT_THEME : LIGHT_THEME );
  }

  /**
   * <code> VivadoUserPreferences </code> constructor based on the theme specified 
   */
  public VivadoUserPreferences( int themeId ) 
  {
    // The instance maps and recent lists are not created at declaration. They stay null until
    // initExclusiveParams runs, and every member that reads them needs that call to have happened
    // first.
    super( themeId );
  }

  /**
   * Changes the static NoC routing flag for every instance at once. The value stays until the next
   * call, so after a NoC layer load the flag has to be cleared again for later entries to reach
   * the device tables.
   */
  public static void setNocLayerLoading(boolean flag) {
    ms_loadingNocXgdLayerDef = flag;
  }

  /**
   * With the upgraded look and feel, the active schematic colours are set for aTheme, with
   * DARK_THEME getting the dark set and any other id the light set. Then the DARK_THEME and
   * DEFAULT_THEME per-theme tables are written whichever theme was chosen. Without it, the base
   * implementation supplies everything. initDefaultTheme only reaches that base call.
   */
  @Override
  public void initSchematicTypes(boolean initDefaultTheme, int aTheme) {
    // The check is made on each call, so the colour source follows the look-and-feel setting at
    // the time of the call, not at construction.
    if (HSystem.upgradeLookAndFeel()) {
      if (aTheme == DARK_THEME) {
        setGeneralColor(Type.SCHEM_BACKGROUND, HColorUtils.stringToColor("21222B"));
        setGeneralColor(Type.SCHEM_FOREGROUND, HColorUtils.stringToColor("F7F8F9"));
        setGeneralColor(Type.SCHEM_MARKERS, HColorUtils.stringToColor("ffff00"));
        setGeneralColor(Type.SCHEM_SELECTION, HColorUtils.stringToColor("58A2FF"));
        setGeneralColor(Type.SCHEM_BUS, HColorUtils.stringToColor("009633"));
        setGeneralColor(Type.SCHEM_BUS_RIPPER, HColorUtils.stringToColor("FFFFFF"));
        setGeneralColor(Type.SCHEM_FILL_0, HColorUtils.stringToColor("50306C"));
        setGeneralColor(Type.SCHEM_FILL_1, HColorUtils.stringToColor("2E446D"));
        setGeneralColor(Type.SCHEM_FILL_2, HColorUtils.stringToColor("f0f0f0"));
        setGeneralColor(Type.SCHEM_INSTANCE_TEXT, HColorUtils.stringToColor("F7F8F9"));
        setGeneralColor(Type.SCHEM_CELL_TEXT, HColorUtils.stringToColor("F7F8F9"));
        setGeneralColor(Type.SCHEM_INST_0, HColorUtils.stringToColor("797F8E"));
        setGeneralColor(Type.SCHEM_INST_1, HColorUtils.stringToColor("797F8E"));
        setGeneralColor(Type.SCHEM_INST_2, HColorUtils.stringToColor("0"));
        setGeneralColor(Type.SCHEM_NET, HColorUtils.stringToColor("628D30"));
        setGeneralColor(Type.SCHEM_PIN_TEXT, HColorUtils.stringToColor("F7F8F9"));
        setGeneralColor(Type.SCHEM_PORT, HColorUtils.stringToColor("FFFFFF"));
        setGeneralColor(Type.SCHEM_PORT_TEXT, HColorUtils.stringToColor("F7F8F9"));
        setGeneralColor(Type.SCHEM_EXPANDED_HIER_FILL, HColorUtils.stringToColor("21222B"));
        setGeneralColor(Type.SCHEM_ATTRIBUTE, HColorUtils.stringToColor("FFFFFF"));
        setGeneralColor(Type.SCHEM_NEG_SLACK, HColorUtils.stringToColor("E53935"));
      } else {
        setGeneralColor(Type.SCHEM_BACKGROUND, HColorUtils.stringToColor("FFFFFF"));
        setGeneralColor(Type.SCHEM_FOREGROUND, HColorUtils.stringToColor("1C1F28"));
        setGeneralColor(Type.SCHEM_MARKERS, HColorUtils.stringToColor("ffff00"));
        setGeneralColor(Type.SCHEM_SELECTION, HColorUtils.stringToColor("396CEF"));
        setGeneralColor(Type.SCHEM_BUS, HColorUtils.stringToColor("009633"));
        setGeneralColor(Type.SCHEM_BUS_RIPPER, HColorUtils.stringToColor("000000"));
        setGeneralColor(Type.SCHEM_FILL_0, HColorUtils.stringToColor("E5C7FF"));
        setGeneralColor(Type.SCHEM_FILL_1, HColorUtils.stringToColor("CDE5FF"));
        setGeneralColor(Type.SCHEM_FILL_2, HColorUtils.stringToColor("f0f0f0"));
        setGeneralColor(Type.SCHEM_INSTANCE_TEXT, HColorUtils.stringToColor("1C1F28"));
        setGeneralColor(Type.SCHEM_CELL_TEXT, HColorUtils.stringToColor("1C1F28"));
        setGeneralColor(Type.SCHEM_INST_0, HColorUtils.stringToColor("575d6c"));
        setGeneralColor(Type.SCHEM_INST_1, HColorUtils.stringToColor("575d6c"));
        setGeneralColor(Type.SCHEM_INST_2, HColorUtils.stringToColor("0"));
        setGeneralColor(Type.SCHEM_NET, HColorUtils.stringToColor("8BC34A"));
        setGeneralColor(Type.SCHEM_PIN_TEXT, HColorUtils.stringToColor("1C1F28"));
        setGeneralColor(Type.SCHEM_PORT, HColorUtils.stringToColor("000000"));
        setGeneralColor(Type.SCHEM_PORT_TEXT, HColorUtils.stringToColor("1C1F28"));
        setGeneralColor(Type.SCHEM_EXPANDED_HIER_FILL, HColorUtils.stringToColor("FFFFFF"));
        setGeneralColor(Type.SCHEM_ATTRIBUTE, HColorUtils.stringToColor("000000"));
        setGeneralColor(Type.SCHEM_NEG_SLACK, HColorUtils.stringToColor("E53935"));
      }
      // These calls, with an explicit theme id, fill the per-theme tables rather than the active
      // colours, and they run for every aTheme.
      setGeneralColor(DARK_THEME, Type.SCHEM_BACKGROUND, HColorUtils.stringToColor("21222B"));
      setGeneralColor(DARK_THEME, Type.SCHEM_FOREGROUND, HColorUtils.stringToColor("F7F8F9"));
      setGeneralColor(DARK_THEME, Type.SCHEM_MARKERS, HColorUtils.stringToColor("ffff00"));
      setGeneralColor(DARK_THEME, Type.SCHEM_SELECTION, HColorUtils.stringToColor("58A2FF"));
      setGeneralColor(DARK_THEME, Type.SCHEM_BUS, HColorUtils.stringToColor("009633"));
      setGeneralColor(DARK_THEME, Type.SCHEM_BUS_RIPPER, HColorUtils.stringToColor("FFFFFF"));
      setGeneralColor(DARK_THEME, Type.SCHEM_FILL_0, HColorUtils.stringToColor("50306C"));
      setGeneralColor(DARK_THEME, Type.SCHEM_FILL_1, HColorUtils.stringToColor("2E446D"));
      setGeneralColor(DARK_THEME, Type.SCHEM_FILL_2, HColorUtils.stringToColor("f0f0f0"));
      setGeneralColor(DARK_THEME, Type.SCHEM_INSTANCE_TEXT, HColorUtils.stringToColor("F7F8F9"));
      setGeneralColor(DARK_THEME, Type.SCHEM_CELL_TEXT, HColorUtils.stringToColor("F7F8F9"));
      setGeneralColor(DARK_THEME, Type.SCHEM_INST_0, HColorUtils.stringToColor("797F8E"));
      setGeneralColor(DARK_THEME, Type.SCHEM_INST_1, HColorUtils.stringToColor("797F8E"));
      setGeneralColor(DARK_THEME, Type.SCHEM_INST_2, HColorUtils.stringToColor("797F8E"));
      setGeneralColor(DARK_THEME, Type.SCHEM_NET, HColorUtils.stringToColor("628D30"));
      setGeneralColor(DARK_THEME, Type.SCHEM_PIN_TEXT, HColorUtils.stringToColor("F7F8F9"));
      setGeneralColor(DARK_THEME, Type.SCHEM_PORT, HColorUtils.stringToColor("FFFFFF"));
      setGeneralColor(DARK_THEME, Type.SCHEM_PORT_TEXT, HColorUtils.stringToColor("F7F8F9"));
      setGeneralColor(DARK_THEME, Type.SCHEM_EXPANDED_HIER_FILL, HColorUtils.stringToColor("21222B"));
      setGeneralColor(DARK_THEME, Type.SCHEM_ATTRIBUTE, HColorUtils.stringToColor("FFFFFF"));
      setGeneralColor(DARK_THEME, Type.SCHEM_NEG_SLACK, HColorUtils.stringToColor("E53935"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_BACKGROUND, HColorUtils.stringToColor("FFFFFF"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_FOREGROUND, HColorUtils.stringToColor("1C1F28"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_MARKERS, HColorUtils.stringToColor("ffff00"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_SELECTION, HColorUtils.stringToColor("396CEF"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_BUS, HColorUtils.stringToColor("009633"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_BUS_RIPPER, HColorUtils.stringToColor("000000"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_FILL_0, HColorUtils.stringToColor("E5C7FF"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_FILL_1, HColorUtils.stringToColor("CDE5FF"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_FILL_2, HColorUtils.stringToColor("f0f0f0"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_INSTANCE_TEXT, HColorUtils.stringToColor("1C1F28"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_CELL_TEXT, HColorUtils.stringToColor("1C1F28"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_INST_0, HColorUtils.stringToColor("575d6c"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_INST_1, HColorUtils.stringToColor("575d6c"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_INST_2, HColorUtils.stringToColor("0"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_NET, HColorUtils.stringToColor("8BC34A"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_PIN_TEXT, HColorUtils.stringToColor("1C1F28"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_PORT, HColorUtils.stringToColor("000000"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_PORT_TEXT, HColorUtils.stringToColor("1C1F28"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_EXPANDED_HIER_FILL, HColorUtils.stringToColor("FFFFFF"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_ATTRIBUTE, HColorUtils.stringToColor("000000"));
      setGeneralColor(DEFAULT_THEME, Type.SCHEM_NEG_SLACK, HColorUtils.stringToColor("E53935"));
    } else {
      // Older look and feel: the base class decides the schematic colours, and no per-theme tables
      // are written here.
      super.initSchematicTypes(initDefaultTheme, aTheme);
    }
  }

  /**
   * Initialize the non-design specific entries of the System Builder color map
   *
   * @param isDefault True if defaults are used
   */
  @Override
  public void initSystemBuilderTypes(boolean isDefault)
  {
    // The active theme comes from getBaseTheme, not from isDefault. Active RSB and system
    // block-diagram colours are set only when that theme is DEFAULT_THEME or DARK_THEME; any other
    // theme id leaves them unchanged. The DEFAULT_THEME and DARK_THEME tables below are written in
    // every case. isDefault is used only by the base implementation on the older look and feel.
    if (HSystem.upgradeLookAndFeel())
    {
      final int currentTheme = getBaseTheme();

      // Active colours for the default theme. The per-theme DEFAULT_THEME table written further
      // down uses different values for several of these entries, so editing one set does not
      // update the other.
      if(currentTheme == DEFAULT_THEME)
      {
        // RSB Schematic configuration
        setGeneralColor(Type.RSB_BACKGROUND,                    stringToColor("ffffff"));
        setGeneralColor(Type.RSB_MARKERS,                       stringToColor("ffff00"));
        setGeneralColor(Type.RSB_SELECTION,                     stringToColor("fd862b"));
        setGeneralColor(Type.RSB_BUS,                           stringToColor("469cb9"));
        setGeneralColor(Type.RSB_INSTANCE_TEXT,                 stringToColor("0"));
        setGeneralColor(Type.RSB_INSTANCE_BORDER,               stringToColor("41619f"));
        setGeneralColor(Type.RSB_INSTANCE_FILL,                 stringToColor("edf6fe"));
        setGeneralColor(Type.RSB_HIERARCHY_FILL,                stringToColor("aac4f7"));
        setGeneralColor(Type.RSB_EXPANDED_HIERARCHY_FILL,       stringToColor("fafdfe"));
        setGeneralColor(Type.RSB_NET,                           stringToColor("102235"));
        setGeneralColor(Type.RSB_CLOCK_NET,                     stringToColor("102235"));
        setGeneralColor(Type.RSB_RESET_NET,                     stringToColor("102235"));
        setGeneralColor(Type.RSB_INTERRUPT_NET,                 stringToColor("102235"));
        setGeneralColor(Type.RSB_DATA_NET,                      stringToColor("102235"));
        setGeneralColor(Type.RSB_CLOCK_ENABLE_NET,              stringToColor("102235"));
        setGeneralColor(Type.RSB_PIN_TEXT,                      stringToColor("0"));
        setGeneralColor(Type.RSB_PORT,                          stringToColor("102235"));
        setGeneralColor(Type.RSB_PORT_TEXT,                     stringToColor("0"));
        setGeneralColor(Type.RSB_MOVE_INSTANCE_COLOR,           stringToColor("c89900"));
        setGeneralColor(Type.RSB_INTERFACE_CONNECTION,          stringToColor("41619f"));
        setGeneralColor(Type.RSB_AXI4MM_CONNECTION,             stringToColor("41619f"));
        setGeneralColor(Type.RSB_AXI4LITE_CONNECTION,           stringToColor("41619f"));
        setGeneralColor(Type.RSB_AXI3_CONNECTION,               stringToColor("41619f"));
        setGeneralColor(Type.RSB_AXI4STREAM_CONNECTION,         stringToColor("41619f"));
        setGeneralColor(Type.RSB_AXIINI_CONNECTION,             stringToColor("41619f"));
        setGeneralColor(Type.RSB_INTERFACE_PORT,                stringToColor("2a5e6f"));
        setGeneralColor(Type.RSB_INTERFACE_PORT_FILL,           stringToColor("ddd4d0"));
        setGeneralColor(Type.RSB_PORT_FILL,                     stringToColor("ddd4d0"));
        setGeneralColor(Type.RSB_COMMENT_BORDER,                stringToColor("0"));
        setGeneralColor(Type.RSB_COMMENT_TEXT,                  stringToColor("0"));

        // Sys Block Diagram configuration
        setGeneralColor(Type.VSI_SYS_BACKGROUND,                stringToColor("ffffff"));
        setGeneralColor(Type.VSI_SYS_MARKERS,                   stringToColor("ffff00"));
        setGeneralColor(Type.VSI_SYS_SELECTION,                 stringToColor("ba8b25"));
        setGeneralColor(Type.VSI_SYS_BUS,                       stringToColor("505050"));
        setGeneralColor(Type.VSI_SYS_INSTANCE_TEXT,             stringToColor("0"));
        setGeneralColor(Type.VSI_SYS_INSTANCE_BORDER,           stringToColor("646464"));
        setGeneralColor(Type.VSI_SYS_INSTANCE_FILL,             stringToColor("d2d2d2"));
        setGeneralColor(Type.VSI_SYS_HIERARCHY_FILL,            stringToColor("afafaf"));
        setGeneralColor(Type.VSI_SYS_EXPANDED_HIERARCHY_FILL,   stringToColor("fafafa"));
        setGeneralColor(Type.VSI_SYS_NET,                       stringToColor("222222"));
        setGeneralColor(Type.VSI_SYS_CLOCK_NET,                 stringToColor("222222"));
        setGeneralColor(Type.VSI_SYS_RESET_NET,                 stringToColor("222222"));
        setGeneralColor(Type.VSI_SYS_INTERRUPT_NET,             stringToColor("222222"));
        setGeneralColor(Type.VSI_SYS_DATA_NET,                  stringToColor("222222"));
        setGeneralColor(Type.VSI_SYS_CLOCK_ENABLE_NET,          stringToColor("222222"));
        setGeneralColor(Type.VSI_SYS_PIN_TEXT,                  stringToColor("0"));
        setGeneralColor(Type.VSI_SYS_PORT,                      stringToColor("222222"));
        setGeneralColor(Type.VSI_SYS_PORT_TEXT,                 stringToColor("0"));
        setGeneralColor(Type.VSI_SYS_MOVE_INSTANCE_COLOR,       stringToColor("c89900"));
        setGeneralColor(Type.VSI_SYS_INTERFACE_CONNECTION,      stringToColor("646464"));
        setGeneralColor(Type.VSI_SYS_AXI4MM_CONNECTION,         stringToColor("646464"));
        setGeneralColor(Type.VSI_SYS_AXI4LITE_CONNECTION,       stringToColor("646464"));
        setGeneralColor(Type.VSI_SYS_AXI3_CONNECTION,           stringToColor("646464"));
        setGeneralColor(Type.VSI_SYS_AXI4STREAM_CONNECTION,     stringToColor("646464"));
        setGeneralColor(Type.VSI_SYS_AXIINI_CONNECTION,         stringToColor("646464"));
        setGeneralColor(Type.VSI_SYS_INTERFACE_PORT,            stringToColor("323232"));
        setGeneralColor(Type.VSI_SYS_INTERFACE_PORT_FILL,       stringToColor("dddddd"));
        setGeneralColor(Type.VSI_SYS_PORT_FILL,                 stringToColor("d4d4d4"));
        setGeneralColor(Type.VSI_SYS_COMMENT_BORDER,            stringToColor("0"));
        setGeneralColor(Type.VSI_SYS_COMMENT_TEXT,              stringToColor("0"));
      }
      else if(currentTheme == DARK_THEME)
      {
        // RSB Schematic configuration
        setGeneralColor(Type.RSB_BACKGROUND,                    stringToColor("ffffff"));
        setGeneralColor(Type.RSB_MARKERS,                       stringToColor("ffff00"));
        setGeneralColor(Type.RSB_SELECTION,                     stringToColor("555555"));
        setGeneralColor(Type.RSB_BUS,                           stringToColor("469cb9"));
        setGeneralColor(Type.RSB_INSTANCE_TEXT,                 stringToColor("0"));
        setGeneralColor(Type.RSB_INSTANCE_BORDER,               stringToColor("0"));
        setGeneralColor(Type.RSB_INSTANCE_FILL,                 stringToColor("ffffff"));
        setGeneralColor(Type.RSB_HIERARCHY_FILL,                stringToColor("ffffff"));
        setGeneralColor(Type.RSB_EXPANDED_HIERARCHY_FILL,       stringToColor("ffffff"));
        setGeneralColor(Type.RSB_NET,                           stringToColor("2a5e6f"));
        setGeneralColor(Type.RSB_CLOCK_NET,                     stringToColor("2a5e6f"));
        setGeneralColor(Type.RSB_RESET_NET,                     stringToColor("2a5e6f"));
        setGeneralColor(Type.RSB_INTERRUPT_NET,                 stringToColor("2a5e6f"));
        setGeneralColor(Type.RSB_DATA_NET,                      stringToColor("2a5e6f"));
        setGeneralColor(Type.RSB_CLOCK_ENABLE_NET,              stringToColor("2a5e6f"));
        setGeneralColor(Type.RSB_PIN_TEXT,                      stringToColor("0"));
        setGeneralColor(Type.RSB_PORT,                          stringToColor("2a5e6f"));
        setGeneralColor(Type.RSB_PORT_TEXT,                     stringToColor("0"));
        setGeneralColor(Type.RSB_MOVE_INSTANCE_COLOR,           stringToColor("c89900"));
        setGeneralColor(Type.RSB_INTERFACE_CONNECTION,          stringToColor("469cb9"));
        setGeneralColor(Type.RSB_AXI4MM_CONNECTION,             stringToColor("469cb9"));
        setGeneralColor(Type.RSB_AXI4LITE_CONNECTION,           stringToColor("469cb9"));
        setGeneralColor(Type.RSB_AXI3_CONNECTION,               stringToColor("469cb9"));
        setGeneralColor(Type.RSB_AXI4STREAM_CONNECTION,         stringToColor("469cb9"));
        setGeneralColor(Type.RSB_AXIINI_CONNECTION,             stringToColor("469cb9"));
        setGeneralColor(Type.RSB_INTERFACE_PORT,                stringToColor("947058"));
        setGeneralColor(Type.RSB_INTERFACE_PORT_FILL,           stringToColor("ddd4d0"));
        setGeneralColor(Type.RSB_PORT_FILL,                     stringToColor("ddd4d0"));
        setGeneralColor(Type.RSB_COMMENT_BORDER,                stringToColor("0"));
        setGeneralColor(Type.RSB_COMMENT_TEXT,                  stringToColor("0"));

        // Sys Block Diagram configuration
        setGeneralColor(Type.VSI_SYS_BACKGROUND,                stringToColor("ffffff"));
        setGeneralColor(Type.VSI_SYS_MARKERS,                   stringToColor("ffff00"));
        setGeneralColor(Type.VSI_SYS_SELECTION,                 stringToColor("555555"));
        setGeneralColor(Type.VSI_SYS_BUS,                       stringToColor("469cb9"));
        setGeneralColor(Type.VSI_SYS_INSTANCE_TEXT,             stringToColor("0"));
        setGeneralColor(Type.VSI_SYS_INSTANCE_BORDER,           stringToColor("0"));
        setGeneralColor(Type.VSI_SYS_INSTANCE_FILL,             stringToColor("ffffff"));
        setGeneralColor(Type.VSI_SYS_HIERARCHY_FILL,            stringToColor("ffffff"));
        setGeneralColor(Type.VSI_SYS_EXPANDED_HIERARCHY_FILL,   stringToColor("ffffff"));
        setGeneralColor(Type.VSI_SYS_NET,                       stringToColor("2a5e6f"));
        setGeneralColor(Type.VSI_SYS_CLOCK_NET,                 stringToColor("2a5e6f"));
        setGeneralColor(Type.VSI_SYS_RESET_NET,                 stringToColor("2a5e6f"));
        setGeneralColor(Type.VSI_SYS_INTERRUPT_NET,             stringToColor("2a5e6f"));
        setGeneralColor(Type.VSI_SYS_DATA_NET,                  stringToColor("2a5e6f"));
        setGeneralColor(Type.VSI_SYS_CLOCK_ENABLE_NET,          stringToColor("2a5e6f"));
        setGeneralColor(Type.VSI_SYS_PIN_TEXT,                  stringToColor("0"));
        setGeneralColor(Type.VSI_SYS_PORT,                      stringToColor("2a5e6f"));
        setGeneralColor(Type.VSI_SYS_PORT_TEXT,                 stringToColor("0"));
        setGeneralColor(Type.VSI_SYS_MOVE_INSTANCE_COLOR,       stringToColor("c89900"));
        setGeneralColor(Type.VSI_SYS_INTERFACE_CONNECTION,      stringToColor("469cb9"));
        setGeneralColor(Type.VSI_SYS_AXI4MM_CONNECTION,         stringToColor("469cb9"));
        setGeneralColor(Type.VSI_SYS_AXI4LITE_CONNECTION,       stringToColor("469cb9"));
        setGeneralColor(Type.VSI_SYS_AXI3_CONNECTION,           stringToColor("469cb9"));
        setGeneralColor(Type.VSI_SYS_AXI4STREAM_CONNECTION,     stringToColor("469cb9"));
        setGeneralColor(Type.VSI_SYS_AXIINI_CONNECTION,         stringToColor("469cb9"));
        setGeneralColor(Type.VSI_SYS_INTERFACE_PORT,            stringToColor("947058"));
        setGeneralColor(Type.VSI_SYS_INTERFACE_PORT_FILL,       stringToColor("ddd4d0"));
        setGeneralColor(Type.VSI_SYS_PORT_FILL,                 stringToColor("ddd4d0"));
        setGeneralColor(Type.VSI_SYS_COMMENT_BORDER,            stringToColor("0"));
        setGeneralColor(Type.VSI_SYS_COMMENT_TEXT,              stringToColor("0"));
      }

      // Per-theme table for DEFAULT_THEME, written regardless of which theme is active.
      setGeneralColor(DEFAULT_THEME, Type.RSB_BACKGROUND,                 stringToColor("FFFFFF"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_MARKERS,                    stringToColor("ffff00"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_SELECTION,                  stringToColor("396CEF"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_BUS,                        stringToColor("469cb9"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_INSTANCE_TEXT,              stringToColor("1C1F28"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_INSTANCE_BORDER,            stringToColor("575d6c"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_INSTANCE_FILL,              stringToColor("E5C7FF"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_HIERARCHY_FILL,             stringToColor("CDE5FF"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_EXPANDED_HIERARCHY_FILL,    stringToColor("FFFFFF"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_NET,                        stringToColor("8BC34A"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_CLOCK_NET,                  stringToColor("8BC34A"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_RESET_NET,                  stringToColor("8BC34A"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_INTERRUPT_NET,              stringToColor("8BC34A"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_DATA_NET,                   stringToColor("8BC34A"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_CLOCK_ENABLE_NET,           stringToColor("8BC34A"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_PIN_TEXT,                   stringToColor("1C1F28"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_PORT,                       stringToColor("000000"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_PORT_TEXT,                  stringToColor("1C1F28"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_MOVE_INSTANCE_COLOR,        stringToColor("c89900"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_INTERFACE_CONNECTION,       stringToColor("94979A"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_AXI4MM_CONNECTION,          stringToColor("94979A"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_AXI4LITE_CONNECTION,        stringToColor("94979A"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_AXI3_CONNECTION,            stringToColor("94979A"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_AXI4STREAM_CONNECTION,      stringToColor("94979A"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_AXIINI_CONNECTION,          stringToColor("94979A"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_INTERFACE_PORT,             stringToColor("2a5e6f"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_INTERFACE_PORT_FILL,        stringToColor("ddd4d0"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_PORT_FILL,                  stringToColor("ddd4d0"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_COMMENT_BORDER,             stringToColor("0"));
      setGeneralColor(DEFAULT_THEME, Type.RSB_COMMENT_TEXT,               stringToColor("1C1F28"));

      // Sys Block Diagram configuration
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_BACKGROUND,                stringToColor("ffffff"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_MARKERS,                   stringToColor("ffff00"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_SELECTION,                 stringToColor("ba8b25"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_BUS,                       stringToColor("505050"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_INSTANCE_TEXT,             stringToColor("0"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_INSTANCE_BORDER,           stringToColor("646464"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_INSTANCE_FILL,             stringToColor("d2d2d2"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_HIERARCHY_FILL,            stringToColor("afafaf"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_EXPANDED_HIERARCHY_FILL,   stringToColor("fafafa"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_NET,                       stringToColor("222222"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_CLOCK_NET,                 stringToColor("222222"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_RESET_NET,                 stringToColor("222222"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_INTERRUPT_NET,             stringToColor("222222"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_DATA_NET,                  stringToColor("222222"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_CLOCK_ENABLE_NET,          stringToColor("222222"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_PIN_TEXT,                  stringToColor("0"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_PORT,                      stringToColor("222222"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_PORT_TEXT,                 stringToColor("0"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_MOVE_INSTANCE_COLOR,       stringToColor("c89900"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_INTERFACE_CONNECTION,      stringToColor("646464"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_AXI4MM_CONNECTION,         stringToColor("646464"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_AXI4LITE_CONNECTION,       stringToColor("646464"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_AXI3_CONNECTION,           stringToColor("646464"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_AXI4STREAM_CONNECTION,     stringToColor("646464"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_AXIINI_CONNECTION,         stringToColor("646464"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_INTERFACE_PORT,            stringToColor("323232"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_INTERFACE_PORT_FILL,       stringToColor("dddddd"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_PORT_FILL,                 stringToColor("d4d4d4"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_COMMENT_BORDER,            stringToColor("0"));
      setGeneralColor(DEFAULT_THEME, Type.VSI_SYS_COMMENT_TEXT,              stringToColor("0"));

      // Dark theme preferences
      setGeneralColor(DARK_THEME, Type.RSB_BACKGROUND,                 stringToColor("21222B"));
      // Per-theme table for DARK_THEME. Like the default table above, it runs for every active
      // theme.
      setGeneralColor(DARK_THEME, Type.RSB_MARKERS,                    stringToColor("ffff00"));
      setGeneralColor(DARK_THEME, Type.RSB_SELECTION,                  stringToColor("58A2FF"));
      setGeneralColor(DARK_THEME, Type.RSB_BUS,                        stringToColor("009633"));
      setGeneralColor(DARK_THEME, Type.RSB_INSTANCE_TEXT,              stringToColor("F7F8F9"));
      setGeneralColor(DARK_THEME, Type.RSB_INSTANCE_BORDER,            stringToColor("797F8E"));
      setGeneralColor(DARK_THEME, Type.RSB_INSTANCE_FILL,              stringToColor("50306C"));
      setGeneralColor(DARK_THEME, Type.RSB_HIERARCHY_FILL,             stringToColor("2E446D"));
      setGeneralColor(DARK_THEME, Type.RSB_EXPANDED_HIERARCHY_FILL,    stringToColor("21222B"));
      setGeneralColor(DARK_THEME, Type.RSB_NET,                        stringToColor("628D30"));
      setGeneralColor(DARK_THEME, Type.RSB_CLOCK_NET,                  stringToColor("628D30"));
      setGeneralColor(DARK_THEME, Type.RSB_RESET_NET,                  stringToColor("628D30"));
      setGeneralColor(DARK_THEME, Type.RSB_INTERRUPT_NET,              stringToColor("628D30"));
      setGeneralColor(DARK_THEME, Type.RSB_DATA_NET,                   stringToColor("628D30"));
      setGeneralColor(DARK_THEME, Type.RSB_CLOCK_ENABLE_NET,           stringToColor("628D30"));
      setGeneralColor(DARK_THEME, Type.RSB_PIN_TEXT,                   stringToColor("F7F8F9"));
      setGeneralColor(DARK_THEME, Type.RSB_PORT,                       stringToColor("2a5e6f"));
      setGeneralColor(DARK_THEME, Type.RSB_PORT_TEXT,                  stringToColor("F7F8F9"));
      setGeneralColor(DARK_THEME, Type.RSB_MOVE_INSTANCE_COLOR,        stringToColor("c89900"));
      setGeneralColor(DARK_THEME, Type.RSB_INTERFACE_CONNECTION,       stringToColor("797F8E"));
      setGeneralColor(DARK_THEME, Type.RSB_AXI4MM_CONNECTION,          stringToColor("797F8E"));
      setGeneralColor(DARK_THEME, Type.RSB_AXI4LITE_CONNECTION,        stringToColor("797F8E"));
      setGeneralColor(DARK_THEME, Type.RSB_AXI3_CONNECTION,            stringToColor("797F8E"));
      setGeneralColor(DARK_THEME, Type.RSB_AXI4STREAM_CONNECTION,      stringToColor("797F8E"));
      setGeneralColor(DARK_THEME, Type.RSB_AXIINI_CONNECTION,          stringToColor("797F8E"));
      setGeneralColor(DARK_THEME, Type.RSB_INTERFACE_PORT,             stringToColor("FFFFFF"));
      setGeneralColor(DARK_THEME, Type.RSB_INTERFACE_PORT_FILL,        stringToColor("f0f0f0"));
      setGeneralColor(DARK_THEME, Type.RSB_PORT_FILL,                  stringToColor("f0f0f0"));
      setGeneralColor(DARK_THEME, Type.RSB_COMMENT_BORDER,             stringToColor("797F8E"));
      setGeneralColor(DARK_THEME, Type.RSB_COMMENT_TEXT,               stringToColor("F7F8F9"));

      // Sys Block Diagram configuration
      setGeneralColor(DARK_THEME, Type.VSI_SYS_BACKGROUND,                stringToColor("ffffff"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_MARKERS,                   stringToColor("ffff00"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_SELECTION,                 stringToColor("555555"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_BUS,                       stringToColor("469cb9"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_INSTANCE_TEXT,             stringToColor("0"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_INSTANCE_BORDER,           stringToColor("0"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_INSTANCE_FILL,             stringToColor("ffffff"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_HIERARCHY_FILL,            stringToColor("ffffff"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_EXPANDED_HIERARCHY_FILL,   stringToColor("ffffff"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_NET,                       stringToColor("2a5e6f"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_CLOCK_NET,                 stringToColor("2a5e6f"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_RESET_NET,                 stringToColor("2a5e6f"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_INTERRUPT_NET,             stringToColor("2a5e6f"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_DATA_NET,                  stringToColor("2a5e6f"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_CLOCK_ENABLE_NET,          stringToColor("2a5e6f"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_PIN_TEXT,                  stringToColor("0"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_PORT,                      stringToColor("2a5e6f"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_PORT_TEXT,                 stringToColor("0"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_MOVE_INSTANCE_COLOR,       stringToColor("c89900"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_INTERFACE_CONNECTION,      stringToColor("469cb9"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_AXI4MM_CONNECTION,         stringToColor("469cb9"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_AXI4LITE_CONNECTION,       stringToColor("469cb9"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_AXI3_CONNECTION,           stringToColor("469cb9"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_AXI4STREAM_CONNECTION,     stringToColor("469cb9"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_AXIINI_CONNECTION,         stringToColor("469cb9"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_INTERFACE_PORT,            stringToColor("947058"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_INTERFACE_PORT_FILL,       stringToColor("ddd4d0"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_PORT_FILL,                 stringToColor("ddd4d0"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_COMMENT_BORDER,            stringToColor("0"));
      setGeneralColor(DARK_THEME, Type.VSI_SYS_COMMENT_TEXT,              stringToColor("0"));
    }
      else
      {
        // Older look and feel: the base class provides both the active colours and any theme
        // tables.
        super.initSystemBuilderTypes(isDefault);
      }
    }

	/**
	 * Replaces the device object map with copies of the static light table. An empty table returns
	 * before the clear, so the current per-instance settings survive. getCopy keeps later
	 * per-instance edits, such as setFillColor, from altering the shared static defaults.
	 */
	@Override
	public void initXgdLightTheme() {
		if (ms_xgdLightThemeObjectsDisplayProperties.isEmpty()) {
			return;
		}
		// The clear drops device types that the light table lacks, so after this call the instance
		// holds exactly the light table's keys.
		m_xgdObjectsDisplayProperties.clear();
		Set<XgdType> xgdTypes = ms_xgdLightThemeObjectsDisplayProperties.keySet();
		for (XgdType xgdType : xgdTypes) {
			m_xgdObjectsDisplayProperties.put(xgdType, ms_xgdLightThemeObjectsDisplayProperties.get(xgdType).getCopy());
		}

	}
	/**
	 * Does nothing unless the static NoC light table has entries. When it does, the NoC map is
	 * rebuilt by initNocXgdDefaultTheme, so its contents come from that method's fixed entries,
	 * not from the light table.
	 */
	@Override
	public void initNocXgdLightTheme() {
		if (ms_nocLightThemeObjectsDisplayProperties.isEmpty()) {
			return;
		}
		initNocXgdDefaultTheme();
	}
	/**
	 * Copies the static default table into the device map and then refreshes the NoC map. An empty
	 * static default table returns early and skips the NoC refresh as well.
	 */
	@Override
	public void initXgdDefaultTheme() {
		if (ms_xgdDefaultThemeObjectsDisplayProperties.isEmpty()) {
			return;
		}
		m_xgdObjectsDisplayProperties.clear();
		Set<XgdType> xgdTypes = ms_xgdDefaultThemeObjectsDisplayProperties.keySet();
		for (XgdType xgdType : xgdTypes) {
			m_xgdObjectsDisplayProperties.put(xgdType, ms_xgdDefaultThemeObjectsDisplayProperties.get(xgdType).getCopy());
		}
		// Runs after the device map is rebuilt. The NoC map is filled independently of it, so the
		// order does not affect either map's contents.
		initNocXgdDefaultTheme();
	}
	/**
	 * Fills the device map from the same static default table as initXgdDefaultTheme. Only the NoC
	 * refresh differs, going through initNocXgdDarkTheme.
	 */
	public void initXgdDarkTheme() {
		if (ms_xgdDefaultThemeObjectsDisplayProperties.isEmpty()) {
			return;
		}
		m_xgdObjectsDisplayProperties.clear();
		Set<XgdType> xgdTypes = ms_xgdDefaultThemeObjectsDisplayProperties.keySet();
		for (XgdType xgdType : xgdTypes) {
			m_xgdObjectsDisplayProperties.put(xgdType, ms_xgdDefaultThemeObjectsDisplayProperties.get(xgdType).getCopy());
		}
		initNocXgdDarkTheme();
	}	
	/**
	 * Puts fixed settings for each NoC and AIE type into the NoC map. Same-keyed entries are
	 * overwritten but the map is never cleared, so keys added earlier by other means remain. The
	 * static NoC default table only gates the call: when it is empty, nothing is written.
	 */
	@Override
	public void initNocXgdDefaultTheme() {
		if (ms_nocDefaultThemeObjectsDisplayProperties.isEmpty()) {
			return;
		}
		ms_nocDefaultThemeObjectsDisplayProperties.keySet();
		// Arguments follow the order show, canDrawLine, drawLine, lineColor, canDrawFill,
		// drawFill, fillColor, as addXgdDefaultTheme passes them. Every entry here is shown and
		// draws its line; only the drawing-block entries can draw and do draw a fill.
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_ME_CHANNEL", "AIE Channel"),
				new ObjectDisplayProperties(true, true, true, stringToColor("666699"), false, false, stringToColor("ffffff")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_ME_NOCSHIM", "AIE NOCShim"),
				new ObjectDisplayProperties(true, true, true, stringToColor("800080"), false, false, stringToColor("ffffff")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_ME_PLSHIM", "AIE PLShim"),
				new ObjectDisplayProperties(true, true, true, stringToColor("800080"), false, false, stringToColor("ffffff")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_BOUNDARY", "NoC Boundary"),
				new ObjectDisplayProperties(true, true, true, stringToColor("0"), false, false, stringToColor("0")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_DDRC", "NoC DDRC"),
				new ObjectDisplayProperties(true, true, true, stringToColor("25d50c"), false, false, stringToColor("ffffff")));
		// The XGD_NOC_DRAWING_BLOCK_* types are not in ms_validNocXgdTypes. They reach the NoC map
		// only through these fixed entries, never through addXgdDefaultTheme while the NoC flag is
		// set.
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_DRAWING_BLOCK_DDRC", "DDR"),
				new ObjectDisplayProperties(true, true, true, stringToColor("ffffff"), true, true, stringToColor("e9e9e9")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_DRAWING_BLOCK_AIE", "AIE"),
				new ObjectDisplayProperties(true, true, true, stringToColor("ffffff"), true, true, stringToColor("e9e9e9")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_DRAWING_BLOCK_ME", "AI Engine"),
				new ObjectDisplayProperties(true, true, true, stringToColor("ffffff"), true, true, stringToColor("e9e9e9")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_DRAWING_BLOCK_PL", "Programmable Logic"),
				new ObjectDisplayProperties(true, true, true, stringToColor("ffffff"), true, true, stringToColor("e9e9e9")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_DRAWING_BLOCK_PL_NMU", "PL NMU"),
				new ObjectDisplayProperties(true, true, true, stringToColor("ffffff"), true, true, stringToColor("e9e9e9")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_DRAWING_BLOCK_PL_NSU", "PL NSU"),
				new ObjectDisplayProperties(true, true, true, stringToColor("ffffff"), true, true, stringToColor("e9e9e9")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_DRAWING_BLOCK_PS", "Zynq Processing System"),
				new ObjectDisplayProperties(true, true, true, stringToColor("ffffff"), true, true, stringToColor("e9e9e9")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_MASTER", "NoC Master"),
				new ObjectDisplayProperties(true, true, true, stringToColor("4ab1f5"), false, false, stringToColor("ffffff")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_PORT", "NoC Port"),
				new ObjectDisplayProperties(true, true, true, stringToColor("b7b7b7"), false, false, stringToColor("ffffff")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_SLAVE", "NoC Slave"),
				new ObjectDisplayProperties(true, true, true, stringToColor("25d50c"), false, false, stringToColor("ffffff")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_SWITCH", "NoC Switch"),
				new ObjectDisplayProperties(true, true, true, stringToColor("b7b7b7"), false, false, stringToColor("ffffff")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_TEXT", "NoC Text"),
				new ObjectDisplayProperties(true, true, true, stringToColor("0"), false, false, stringToColor("0")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_WIRE", "NoC Channel"),
				new ObjectDisplayProperties(true, true, true, stringToColor("b7b7b7"), false, false, stringToColor("0")));
		
	}
	/**
	 * Puts the same fixed entries as initNocXgdDefaultTheme, except that no
	 * XGD_NOC_DRAWING_BLOCK_AIE entry is put. Because the map is not cleared, an AIE entry already
	 * present keeps its previous settings.
	 */
	public void initNocXgdDarkTheme() {
		if (ms_nocDefaultThemeObjectsDisplayProperties.isEmpty()) {
			return;
		}
		ms_nocDefaultThemeObjectsDisplayProperties.keySet();
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_ME_CHANNEL", "AIE Channel"),
				new ObjectDisplayProperties(true, true, true, stringToColor("666699"), false, false, stringToColor("ffffff")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_ME_NOCSHIM", "AIE NOCShim"),
				new ObjectDisplayProperties(true, true, true, stringToColor("800080"), false, false, stringToColor("ffffff")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_ME_PLSHIM", "AIE PLShim"),
				new ObjectDisplayProperties(true, true, true, stringToColor("800080"), false, false, stringToColor("ffffff")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_BOUNDARY", "NoC Boundary"),
				new ObjectDisplayProperties(true, true, true, stringToColor("0"), false, false, stringToColor("0")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_DDRC", "NoC DDRC"),
				new ObjectDisplayProperties(true, true, true, stringToColor("25d50c"), false, false, stringToColor("ffffff")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_DRAWING_BLOCK_DDRC", "DDR"),
				new ObjectDisplayProperties(true, true, true, stringToColor("ffffff"), true, true, stringToColor("e9e9e9")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_DRAWING_BLOCK_ME", "AI Engine"),
				new ObjectDisplayProperties(true, true, true, stringToColor("ffffff"), true, true, stringToColor("e9e9e9")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_DRAWING_BLOCK_PL", "Programmable Logic"),
				new ObjectDisplayProperties(true, true, true, stringToColor("ffffff"), true, true, stringToColor("e9e9e9")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_DRAWING_BLOCK_PL_NMU", "PL NMU"),
				new ObjectDisplayProperties(true, true, true, stringToColor("ffffff"), true, true, stringToColor("e9e9e9")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_DRAWING_BLOCK_PL_NSU", "PL NSU"),
				new ObjectDisplayProperties(true, true, true, stringToColor("ffffff"), true, true, stringToColor("e9e9e9")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_DRAWING_BLOCK_PS", "Zynq Processing System"),
				new ObjectDisplayProperties(true, true, true, stringToColor("ffffff"), true, true, stringToColor("e9e9e9")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_MASTER", "NoC Master"),
				new ObjectDisplayProperties(true, true, true, stringToColor("4ab1f5"), false, false, stringToColor("ffffff")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_PORT", "NoC Port"),
				new ObjectDisplayProperties(true, true, true, stringToColor("b7b7b7"), false, false, stringToColor("ffffff")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_SLAVE", "NoC Slave"),
				new ObjectDisplayProperties(true, true, true, stringToColor("25d50c"), false, false, stringToColor("ffffff")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_SWITCH", "NoC Switch"),
				new ObjectDisplayProperties(true, true, true, stringToColor("b7b7b7"), false, false, stringToColor("ffffff")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_TEXT", "NoC Text"),
				new ObjectDisplayProperties(true, true, true, stringToColor("0"), false, false, stringToColor("0")));
		m_nocObjectsDisplayProperties.put(new XgdType("XGD_NOC_WIRE", "NoC Channel"),
				new ObjectDisplayProperties(true, true, true, stringToColor("b7b7b7"), false, false, stringToColor("0")));
		
	}


	/**
	 * Fills bundle-net groups 0 to 6 and then loads the device map from the static light table.
	 * The first two arguments give contiguous net-count ranges: 1, 2–20, 21–60, 61–200, 201–500,
	 * 501–1000, and 1001 up to Integer.MAX_VALUE. The fourth argument rises 1, 2, 4, 6, 8, 10, 12,
	 * and only group 0 has its boolean set to false.
	 */
	@Override
	protected void initExclusiveLightTheme() {
		m_bundleNetDisplayProperties.put(0, new BundleNetDisplayProperties(1, 1, false, 1, HColorUtils.stringToColor("a10046")));
		m_bundleNetDisplayProperties.put(1, new BundleNetDisplayProperties(2, 20, true, 2, HColorUtils.stringToColor("996600")));
		m_bundleNetDisplayProperties.put(2, new BundleNetDisplayProperties(21, 60, true, 4, HColorUtils.stringToColor("ff6600")));
		m_bundleNetDisplayProperties.put(3, new BundleNetDisplayProperties(61, 200, true, 6, HColorUtils.stringToColor("ff0000")));
		m_bundleNetDisplayProperties.put(4, new BundleNetDisplayProperties(201, 500, true, 8, HColorUtils.stringToColor("cc")));
		m_bundleNetDisplayProperties.put(5, new BundleNetDisplayProperties(501, 1000, true, 10, HColorUtils.stringToColor("33cc00")));
		// Integer.MAX_VALUE closes the last range, so any count above 1000 matches group 6 in
		// getBundleNetGroupIndex.
		m_bundleNetDisplayProperties.put(6, new BundleNetDisplayProperties(1001, Integer.MAX_VALUE, true, 12, HColorUtils.stringToColor("0")));
		// Runs after the groups are in place. An empty static light table leaves the device map as
		// it was.
		initXgdLightTheme();
	}

	/**
	 * After the groups are put, only the NoC map is rebuilt, through initNocXgdDarkTheme; the
	 * device map keeps whatever it held before.
	 */
	@Override
	protected void initExclusiveDarkTheme() {
		// Dark theme uses the same bundle net display properties as the light theme.
		m_bundleNetDisplayProperties.put(0, new BundleNetDisplayProperties(1, 1, false, 1, HColorUtils.stringToColor("a10046")));
		m_bundleNetDisplayProperties.put(1, new BundleNetDisplayProperties(2, 20, true, 2, HColorUtils.stringToColor("996600")));
		m_bundleNetDisplayProperties.put(2, new BundleNetDisplayProperties(21, 60, true, 4, HColorUtils.stringToColor("ff6600")));
		m_bundleNetDisplayProperties.put(3, new BundleNetDisplayProperties(61, 200, true, 6, HColorUtils.stringToColor("ff0000")));
		m_bundleNetDisplayProperties.put(4, new BundleNetDisplayProperties(201, 500, true, 8, HColorUtils.stringToColor("cc")));
		m_bundleNetDisplayProperties.put(5, new BundleNetDisplayProperties(501, 1000, true, 10, HColorUtils.stringToColor("33cc00")));
		m_bundleNetDisplayProperties.put(6, new BundleNetDisplayProperties(1001, Integer.MAX_VALUE, true, 12, HColorUtils.stringToColor("0")));
		initNocXgdDarkTheme();
	}
	/**
	 * Both branches put the same seven groups, so the look-and-feel check does not change the
	 * outcome here. The ranges match the light theme and only the colours differ.
	 * initXgdDefaultTheme then refreshes the device and NoC maps.
	 */
	@Override
	protected void initExlusiveDefaultTheme() {
		if (HSystem.upgradeLookAndFeel()) {
			m_bundleNetDisplayProperties.put(0, new BundleNetDisplayProperties(1, 1, false, 1, HColorUtils.stringToColor("800000")));
			m_bundleNetDisplayProperties.put(1, new BundleNetDisplayProperties(2, 20, true, 2, HColorUtils.stringToColor("946300")));
			m_bundleNetDisplayProperties.put(2, new BundleNetDisplayProperties(21, 60, true, 4, HColorUtils.stringToColor("ff952b")));
			m_bundleNetDisplayProperties.put(3, new BundleNetDisplayProperties(61, 200, true, 6, HColorUtils.stringToColor("ff0000")));
			m_bundleNetDisplayProperties.put(4, new BundleNetDisplayProperties(201, 500, true, 8, HColorUtils.stringToColor("6666ff")));
			m_bundleNetDisplayProperties.put(5, new BundleNetDisplayProperties(501, 1000, true, 10, HColorUtils.stringToColor("33ffcc")));
			m_bundleNetDisplayProperties.put(6, new BundleNetDisplayProperties(1001, Integer.MAX_VALUE, true, 12, HColorUtils.stringToColor("999999")));
		} else {
			m_bundleNetDisplayProperties.put(0, new BundleNetDisplayProperties(1, 1, false, 1, HColorUtils.stringToColor("800000")));
			m_bundleNetDisplayProperties.put(1, new BundleNetDisplayProperties(2, 20, true, 2, HColorUtils.stringToColor("946300")));
			m_bundleNetDisplayProperties.put(2, new BundleNetDisplayProperties(21, 60, true, 4, HColorUtils.stringToColor("ff952b")));
			m_bundleNetDisplayProperties.put(3, new BundleNetDisplayProperties(61, 200, true, 6, HColorUtils.stringToColor("ff0000")));
			m_bundleNetDisplayProperties.put(4, new BundleNetDisplayProperties(201, 500, true, 8, HColorUtils.stringToColor("6666ff")));
			m_bundleNetDisplayProperties.put(5, new BundleNetDisplayProperties(501, 1000, true, 10, HColorUtils.stringToColor("33ffcc")));
			m_bundleNetDisplayProperties.put(6, new BundleNetDisplayProperties(1001, Integer.MAX_VALUE, true, 12, HColorUtils.stringToColor("999999")));
		}
		initXgdDefaultTheme();
	}
	/**
	 * Records one type's default settings in a static table. The value is shared by every instance
	 * and reaches an instance map only when a theme initializer copies it. A repeated key replaces
	 * the earlier entry.
	 */
	@Override
	public void addXgdDefaultTheme(XgdType xgdType, boolean show, boolean canDrawLine, boolean drawLine, Color lineColor, boolean canDrawFill,
			boolean drawFill, Color fillColor) {
		if (ms_loadingNocXgdLayerDef) {
			// The check compares key strings. While NoC loading is on, an XgdType whose key is not
			// one of the eleven listed names is ignored without any message.
			if(Arrays.asList(ms_validNocXgdTypes).contains(xgdType.getKey())) {
			ms_nocDefaultThemeObjectsDisplayProperties.put(xgdType, new ObjectDisplayProperties(show, canDrawLine, drawLine, lineColor, canDrawFill, drawFill,
					fillColor));
			}
		} else {
			// With the flag clear, every type goes into the device default table, with no filter
			// on its key.
			ms_xgdDefaultThemeObjectsDisplayProperties.put(xgdType, new ObjectDisplayProperties(show, canDrawLine, drawLine, lineColor, canDrawFill, drawFill,
				fillColor));
		}
	}

	/**
	 * Light-table counterpart of addXgdDefaultTheme. Unlike that method, the NoC branch accepts
	 * any key, without the ms_validNocXgdTypes filter.
	 */
	@Override
	public void addXgdLightTheme(XgdType xgdType, boolean show, boolean canDrawLine, boolean drawLine, Color lineColor, boolean canDrawFill, boolean drawFill,
			Color fillColor) {
		if (ms_loadingNocXgdLayerDef) {
			ms_nocLightThemeObjectsDisplayProperties.put(xgdType, new ObjectDisplayProperties(show, canDrawLine, drawLine, lineColor, canDrawFill, drawFill,
					fillColor));
		} else {
		ms_xgdLightThemeObjectsDisplayProperties.put(xgdType, new ObjectDisplayProperties(show, canDrawLine, drawLine, lineColor, canDrawFill, drawFill,
				fillColor));
		}
	}

  /**
   * This function initializes the special parameters needed for each tool
   * (like the Recent properties, that are only relevant for Vivado).
   */
  @Override
  protected void initExclusiveParams() {  
    // Creates fresh containers on every call. Running it again discards all display settings,
    // metric bins, specs and recent lists gathered so far, then seeds the built-in bins again.
    m_xgdObjectsDisplayProperties = new HashMap<XgdType, ObjectDisplayProperties>(150);
    m_nocObjectsDisplayProperties = new HashMap<XgdType, ObjectDisplayProperties>(50);
    m_bundleNetDisplayProperties = new HashMap<Integer, BundleNetDisplayProperties>(50);
    m_metricDisplayMap = new HashMap<String, MetricDisplayProps>();
    m_nocHeatDisplayMap = new HashMap<String, MetricDisplayProps>();
    // Maps each spec name to property name and value. Entries read from XML hold String values,
    // while addMetricSpec stores whatever MetricProperty.getValue returns.
    m_metricProperties = new HashMap<String, Map<String, Object>>();
    // Recent files initialization.
    m_recentFiles = new ArrayList<String>();
    // All eight recent lists start empty here and are filled later by the XML or INI loaders.
    m_recentDirectories = new ArrayList<String>();
    m_recentProjects = new ArrayList<String>();
    m_recentCheckpoints = new ArrayList<String>();
    m_recentIP = new ArrayList<String>();
    m_recentHardwareServers = new ArrayList<String>();
    m_recentXVCServers = new ArrayList<String>();
    m_recentHardwareTargets = new ArrayList<String>();
    
    // Seeding comes after the maps exist, since both helpers put into m_metricDisplayMap and
    // m_nocHeatDisplayMap.
    initMetricBins();
    initNocHeatMapBins();
  }
  
    /**
     * Replaces m_metricProperties with the specs found under a congestion_data node, turning each
     * metric_spec into a map from property name to value. Properties whose value fails
     * Strings.isValid are skipped, and a spec left with none is not stored, which mirrors how
     * storeMetricProperties never writes empty specs. Each property needs name and value
     * attributes, and each kept spec a name; otherwise getNamedItem returns null and the lookup
     * throws.
     */
    private void loadMetricProperties(Node node) {
        // The assert only fires when assertions are enabled; loadOneNode already dispatches here
        // by this node name.
        assert node.getNodeName().equals("congestion_data");
        // Clearing first makes the file's content replace, rather than merge with, specs added
        // earlier in the session.
        m_metricProperties.clear();
        try {
            NodeList specs = findNodes(node, "metric_spec", null, null);

            for (int i = 0; i < specs.getLength(); ++i) {
                Node spec = specs.item(i);
                Map<String, Object> props = new HashMap<String, Object>();
                NodeList properties = findNodes(spec, "property", null, null);
                for (int j = 0; j < properties.getLength(); ++j) {
                    Node property = properties.item(j);
                    NamedNodeMap attrs = property.getAttributes();
                    // Both attributes are read before the value is checked, so a property lacking
                    // either attribute throws even if it would have been skipped.
                    String pname = attrs.getNamedItem("name").getNodeValue();
                    String value = attrs.getNamedItem("value").getNodeValue();
                    if (Strings.isValid(value)) {
                        props.put(pname, value);
                    }
                }
                // A spec is stored only when at least one property survived, so a spec whose
                // values were all invalid does not appear as an empty map.
                if (!props.isEmpty()) {
                    NamedNodeMap attrs = spec.getAttributes();
                    String specName = attrs.getNamedItem("name").getNodeValue();
                    m_metricProperties.put(specName, props);
                }
            }
        } catch (XPathExpressionException e) {
            // An XPath failure only prints the trace. The map keeps the specs gathered before the
            // failure, possibly none since it was cleared.
            e.printStackTrace();
        }

    }


    /**
     * Reads the board and CED repository paths saved for the running product version and hands
     * them to Xhub. Nothing happens in labtools standalone mode. A missing version entry or path
     * element leaves the Xhub settings untouched, and XPath errors are swallowed.
     */
    private void loadXhubEngineData(Node node) {
        if (HSystem.isLabtoolsStandaloneMode()) return;
        assert node.getNodeName().equals("xhub_engine_data");
        try {
            // The product version is passed as the attribute filter, so data saved under a
            // different product version is not picked up.
            NodeList version = findNodes(node, "version", "version", HSystem.getEnvUtils().getProductVersion());
            // XHub engine data is stored per product version
            if ((version != null) && (version.getLength()>0)) {
                // Only the first repo_paths element is used. Its text is the space-joined list
                // that storeXhubEngineData writes, passed on as one string.
                NodeList specs = findNodes(version.item(0), "repo_paths", null, null);
                if (specs.getLength() > 0) {
                    String repoPaths = specs.item(0).getTextContent();
                    Xhub.setBoardRepoPath(repoPaths);
                }
                specs = findNodes(version.item(0), "ced_repo_paths", null, null);
                if (specs.getLength() > 0) {
                    String repoPaths = specs.item(0).getTextContent();
                    // The ced.repoPaths parameter is registered with empty values when it does not
                    // exist yet, before the paths are passed to Xhub.setCedRepoPath.
                    if (!ParamMgr.sharedInstance().isParamExists("ced.repoPaths")) {
                        ParamMgr.sharedInstance().registerStringParam("ced.repoPaths", "", "");
                    }
                    Xhub.setCedRepoPath(repoPaths);
                }
            }
        } catch (XPathExpressionException e) {
          //ignore invalid xpath 
        }
    }

    /**
     * Stores metric properties in the user preferences file
     * 
     * @param document
     */
    private void storeMetricProperties(Document document) {
        // Rewrites the congestion_data block from m_metricProperties. Every existing block under
        // the root is removed first, so repeated saves do not pile up copies, and then one block
        // is rebuilt. An empty map leaves no block at all. If every spec ends up removed for
        // lacking valid values, the congestion_data element remains with no children.
        try {
            Element root = document.getDocumentElement();
            NodeList nodes = findNodes(root, "congestion_data", null, null);
            // delete all user-dictated metric properties
            for (int i = nodes.getLength() - 1; i >= 0; --i) {
                // Removal walks from the last index down, so earlier indices keep pointing at the
                // same nodes even if the node list reflects removals.
                root.removeChild(nodes.item(i));
            }
            // add new set of metric properties
            if (!m_metricProperties.isEmpty()) {
                // Created only when there is something to write, after the old blocks are gone, so
                // getOrCreateNode here always builds a new element.
                Node allSpecs = getOrCreateNode(root, "congestion_data", null, null);
                for (String specName : m_metricProperties.keySet()) {
                    Map<String, Object> props = m_metricProperties.get(specName);
                    // Tracks whether any property of this spec was written; the spec element is
                    // created before the values are checked, so it has to be removed again when
                    // none passes.
                    boolean valid = false;
                    if (!props.isEmpty()) {
                        Node spec = getOrCreateNode(allSpecs, "metric_spec", "name", specName);
                        for (String pname : props.keySet()) {
                            Object val = props.get(pname);
                            if (Strings.isValid(val)) {
                                valid = true;
                                // Values are written through toString. A non-String value added by
                                // addMetricSpec is saved in string form and comes back as a String
                                // after the next load.
                                Node property = getOrCreateNode(spec, "property", "name", pname);
                                ((Element) property).setAttribute("value", val.toString());
                            }
                        }
                        // make sure not to leave empty specs
                        if (!valid) {
                            allSpecs.removeChild(spec);
                        }
                    }
                }
            }
        } catch (XPathExpressionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the xhub_engine_data block. Existing blocks are removed, then the board-store and
     * CED-store repo paths are each joined with single spaces and written under a version element
     * for the running product version; two board paths p and q become the text "p q". When neither
     * list gives a valid string, no block remains. Skipped entirely in labtools standalone mode.
     */
    private void storeXhubEngineData(Document document) {
        if (HSystem.isLabtoolsStandaloneMode()) return;

        try {
            Element root = document.getDocumentElement();
            NodeList nodes = findNodes(root, "xhub_engine_data", null, null);
            // delete all stored xhub engine data
            for (int i = nodes.getLength() - 1; i >= 0; --i) {
                root.removeChild(nodes.item(i));
            }
            // add new set of xhub engine data
            Node allSpecs = null;
            Node version =  null;
            List<String> repoPathList = Xhub.getStoreRepoPaths(Xhub.XILINX_BOARD_STORE);
            String repoPaths = Strings.join(repoPathList," "); 
            // The container and version nodes are created only when the joined board paths are
            // valid, so an empty board list adds nothing here.
            if (Strings.isValid(repoPaths)) {
                allSpecs = getOrCreateNode(root, "xhub_engine_data", null, null);
                if (allSpecs != null)
                    version = getOrCreateNode(allSpecs, "version", "version", HSystem.getEnvUtils().getProductVersion());
                if (version != null) {
                    Node spec = getOrCreateNode(version, "repo_paths", null, null);
                    spec.setTextContent(repoPaths);
                }
            }
            
            repoPathList = Xhub.getStoreRepoPaths(Xhub.CED_STORE);
            String cedRepoPaths = Strings.join(repoPathList," "); 
            if (Strings.isValid(cedRepoPaths)) {
                // The container and version nodes are created lazily here too, so CED paths are
                // saved even when there are no board paths.
                if (allSpecs==null) {
                    allSpecs = getOrCreateNode(root, "xhub_engine_data", null, null);
                }
                if (version==null) {
                    version = getOrCreateNode(allSpecs, "version", "version", HSystem.getEnvUtils().getProductVersion());
                }
                Node spec = getOrCreateNode(version, "ced_repo_paths", null, null);
                spec.setTextContent(cedRepoPaths);
            }
        } catch (XPathExpressionException e) {
            e.printStackTrace();
        }
    }

/**
	 * Function to write the NOC heatmap display map into user preferences file
	 * 
	 * @param javaFile java file to write similar metric bins to code
	 * @param document document to write XML preferences to
	 * @param rootElement root element of document to add preferences to
	 * @throws IOException
	 */
	protected void storeNocHeatmapDisplayPreferences(BufferedWriter javaFile, 
			Document document,
			Element rootElement) throws IOException {
		
		// Builds noc_heatmap_display, then one NOC_HEATMAP_<metric> child per map entry in sorted
		// name order, then NOC_HEATMAP_BIN_<n> children numbered from 1 in the order createBinIter
		// yields the bins. loadNocHeatDisplayMap reads this same shape back. The outer element is
		// appended even when the map is empty.
		ArrayList<Pair<String, String>> attributes = new ArrayList<Pair<String, String>>();
		
		// Create metric properties element in XML doc
		Element metricDisplay = document.createElement("noc_heatmap_display");
		// Appended without looking for an existing one, unlike storeXhubEngineData and
		// storeMetricProperties, which delete their old blocks first.
		rootElement.appendChild(metricDisplay);
		
		// Get metric names and sort for consistent output
		Collection<String> metricNames = m_nocHeatDisplayMap.keySet();
		// Sorting makes the XML and the generated Java come out in the same order on every save,
		// whatever the HashMap's iteration order.
		metricNames = sortStringKeys(metricNames);
		
		// Iterate through each metric
		for(String metricName : metricNames) {
			// Get properties of metric
			MetricDisplayProps props = m_nocHeatDisplayMap.get(metricName);

			// Array list to feed to XML
			ArrayList<Pair<String,String>> prefValues = new ArrayList<Pair<String,String>>();
			// The metric-level values gathered here are not attached to the metric element, which
			// is added with the just-cleared, empty attribute list.
			props.toArray(prefValues);
			
			// Key + metric name
			String key = "NOC_HEATMAP_" + metricName;
			
			// Add element and attributes to XML file
			attributes.clear();
			Element metricProps = addElement(document, metricDisplay, key, attributes);
			
			// Add bins for this metric
			int binNumber = 1;
			for(MetricBinDisplayProps bin : props.createBinIter()) {
				bin.toArray(prefValues);
				// For a metric with three bins, the children are NOC_HEATMAP_BIN_1 to
				// NOC_HEATMAP_BIN_3. The reader ignores these names and takes only their
				// attributes in document order.
				key = "NOC_HEATMAP_BIN_" + binNumber++;
				attributes.clear();
				attributes.addAll(prefValues);
				addElement(document, metricProps, key, attributes);		
			}
			
			// Java Code Generation (Optional input)
			if (javaFile != null) {
				// The generated line registers the metric under its name, and each bin's toJava
				// statement follows. Metric names are written between quotes without escaping.
				javaFile.write("m_nocHeatDisplayMap.put(\"" + metricName + "\", new MetricDisplayProps(\"" + metricName + "\"));");
				javaFile.newLine();
				
				for (MetricBinDisplayProps bin : props.createBinIter()) {
					bin.toArray(prefValues);
					String java = bin.toJava(metricName);
					javaFile.write(java);
					javaFile.newLine();
				}
			}
		}
	}
	
	/**
	 * Routes a top-level preference node by element name to the matching loader and returns true
	 * when it was handled. Null or any other name returns false. Each case returns at once, so at
	 * most one loader runs per node.
	 */
	@Override
	protected boolean loadOneNode(Node typeNode) {
		if (typeNode == null) return false;
	    String typeNodeName = typeNode.getNodeName();
	    switch (typeNodeName) {
	    //Load congestion metric properties
	    case "congestion_data":
	        loadMetricProperties(typeNode);
	        return true;
	        
	    case "xhub_engine_data":
	        loadXhubEngineData(typeNode);
	        return true;
	        
	    case "noc_heatmap_display":
	    	loadNocHeatDisplayMap(typeNode);
	        return true;
	    case "metric_display" :
	    	loadMetricDisplay(typeNode);
	    	return true;
        // Get information for BundleNetDisplayProPeties
	    case "BUNDLE_NET":
			loadBundleNetDisplay(typeNode);
			return true;
	    }
		// False lets the caller handle a node that is none of the five Vivado blocks.
		return false;
	}

  /**
   * Compares the given node with the Vivado-specific general properties
   * and loads the matching recent list.
   *  
   * @return true if the presence of the given property was verified, false otherwise.
   */
  @Override
  protected boolean loadExclusiveGeneralProperties(Node typeNode) {
	// Each match loads into the list field itself, the same object getExclusivePreferenceAsList
	// hands out. A null node returns false before getNodeName could throw.
	if (typeNode == null) return false;
	String typeNodeName = typeNode.getNodeName();

		
    // Get information for RECENT_FILES
    if (typeNodeName.equals("RECENT_FILES")) {
      loadRecent(typeNode, m_recentFiles);
      return true;
    // Get information for RECENT_DIRECTORIES
    } else if (typeNodeName.equals("RECENT_DIRECTORIES")) {
      loadRecent(typeNode, m_recentDirectories);
      return true;
      
    // Get information for RECENT_PROJECTS
    } else if (typeNodeName.equals("RECENT_PROJECTS")) {
      loadRecent(typeNode, m_recentProjects);
        return true;
      
    // Get information for RECENT_CHECKPOINTS
    } else if (typeNodeName.equals("RECENT_CHECKPOINTS")) {
      loadRecent(typeNode, m_recentCheckpoints);
      return true;
      
      // Get information for RECENT_IP
      } else if (typeNodeName.equals("RECENT_IP")) {
         loadRecent(typeNode, m_recentIP);
         return true;
      }
      // Get information for RECENT_HARDWARE_SERVERS
      else if (typeNodeName.equals("RECENT_HARDWARE_SERVERS")) {
          loadRecent(typeNode, m_recentHardwareServers);
          return true;
      }
      // Get information for RECENT_VXC_SERVERS
      else if (typeNodeName.equals("RECENT_VXC_SERVERS")) {
          // The element name uses the VXC spelling that storeExclusiveGeneralPreferences writes,
          // so the XVC server list round-trips.
          loadRecent(typeNode, m_recentXVCServers);
          return true;
      }
      // Get information for RECENT_HARDWARE_TARGETS
      else if (typeNodeName.equals("RECENT_HARDWARE_TARGETS")) {
          loadRecent(typeNode, m_recentHardwareTargets);
          return true;
      }
    // False tells the caller the node is not one of the eight recent lists.
    return false;
  }

  /**
   * Function to write the exclusive display preferences and data
   * @param javaFile
   * @param document - XML document to write exclusive preferences into
   * @param rootElement - Root element of XML document to write exclusive preferences into
   * @throws IOException
   */
  @Override
  protected void storeExclusiveInfo(BufferedWriter javaFile, Document document, Element rootElement) 
  throws IOException {
    
      // Writes the sections in a fixed order: device objects, NoC objects, bundle nets, Xhub
      // paths, metric display, congestion specs and the NoC heat map. The blank lines between
      // sections appear only in the optional generated Java; the XML gets one appended element per
      // display section.
      storeXgdObjectsDisplayPreferences(javaFile, document, rootElement);

      if (javaFile != null) javaFile.newLine();
      storeNocXgdObjectsDisplayPreferences(javaFile, document, rootElement);

      if (javaFile != null) javaFile.newLine();
      storeBundleNetDisplayPreferences(javaFile, document, rootElement);	    	
	    if (javaFile != null) javaFile.newLine();

	    // Unlike the display writers, this call and storeMetricProperties edit the document in
	    // place by deleting their old block before writing, and neither emits Java.
	    storeXhubEngineData(document);
	    
	    // Function to store MetricDisplayProp Preferences into user preferences file
	    storeMetricDisplayPreferences(javaFile,document,rootElement);    
	    
	    // Store the congestion metric properties
      storeMetricProperties(document);
      
	  // Function to store NOC heatmap display preferences into user preferences file
	  storeNocHeatmapDisplayPreferences(javaFile,document,rootElement);
  }
  
  /**
   * Function to store Vivado General Preferences into user preferences file
   * @param document document object of user preferences file
   * @param generalPreferences <code> Element </code> of specific preference area of user preferences file
   */
  @Override
  protected void storeExclusiveGeneralPreferences(Document document, Element generalPreferences) {
      // Add each general property
      storeRecent(document, generalPreferences, "RECENT_FILES", m_recentFiles);
      storeRecent(document, generalPreferences, "RECENT_DIRECTORIES", m_recentDirectories);
      storeRecent(document, generalPreferences, "RECENT_PROJECTS", m_recentProjects);
      storeRecent(document, generalPreferences, "RECENT_CHECKPOINTS", m_recentCheckpoints);
      storeRecent(document, generalPreferences, "RECENT_IP", m_recentIP);
      storeRecent(document, generalPreferences, "RECENT_HARDWARE_SERVERS", m_recentHardwareServers);
      storeRecent(document, generalPreferences, "RECENT_HARDWARE_TARGETS", m_recentHardwareTargets);
      // Element names match the ones loadExclusiveGeneralProperties checks, so each list
      // round-trips. The XVC server list is stored as RECENT_VXC_SERVERS, the spelling used
      // throughout this class.
      storeRecent(document, generalPreferences, "RECENT_VXC_SERVERS", m_recentXVCServers);
  }

  /**
   * Retrieves a Prefs Exclusive preference as a list, given a string
   * @param prefName
   * @param defValue
   * @return
   */
  @Override
  protected List<String> getExclusivePreferenceAsList(String prefName, String defValue) {
	  // RECENT_FILES
	  if(prefName.equals("RECENT_FILES")) {
		  // The field itself is returned, not a copy, so a caller that edits the list changes the
		  // preference directly.
		  return m_recentFiles;
	  }
	  // RECENT_DIRECTORIES
	  else if(prefName.equals("RECENT_DIRECTORIES")) {
		  return m_recentDirectories;
	  }
	  // RECENT_PROJECTS
	  else if(prefName.equals("RECENT_PROJECTS")) {
		  return m_recentProjects;
	  }
	  // RECENT_CHECKPOINTS
	  else if(prefName.equals("RECENT_CHECKPOINTS")) {
		  return m_recentCheckpoints;
	  }
      // RECENT_IP
      else if (prefName.equals("RECENT_IP")) {
          return m_recentIP;
      }
      // RECENT_HARDWARE_SERVERS
      else if (prefName.equals("RECENT_HARDWARE_SERVERS")) {
          return m_recentHardwareServers;
      }
      // RECENT_VXC_SERVERS
      else if (prefName.equals("RECENT_VXC_SERVERS")) {
          return m_recentXVCServers;
      }
      // RECENT_HARDWARE_TARGETS
      else if (prefName.equals("RECENT_HARDWARE_TARGETS")) {
          return m_recentHardwareTargets;
      }
		  		  
	  // Null signals a name outside the eight recent lists.
	  return null;
  }
  
  /**
   * Sets a Prefs Exclusive preference, given a list of string values
   * @param prefName
   * @param prefValues
   * @return
   */
  @Override
  protected boolean setExclusivePreferenceFromList(String prefName, List<String> prefValues) {
	  
	  // Each known name hands its list and the new values to setRecentFromList and returns true.
	  // Any other name returns false without touching state.
	  switch(prefName) {
	  
	  case "RECENT_FILES":
		  setRecentFromList(m_recentFiles, prefValues);
		  return true;
	  case "RECENT_DIRECTORIES":
		  setRecentFromList(m_recentDirectories, prefValues);
		  return true;
	  case "RECENT_PROJECTS":
		  setRecentFromList(m_recentProjects, prefValues);
		  return true;
	  case "RECENT_CHECKPOINTS":
		  setRecentFromList(m_recentCheckpoints, prefValues);
		  return true;
      case "RECENT_IP":
          setRecentFromList(m_recentIP, prefValues);
          return true;
      case "RECENT_HARDWARE_SERVERS":
          setRecentFromList(m_recentHardwareServers, prefValues);
          return true;
      case "RECENT_VXC_SERVERS":
          setRecentFromList(m_recentXVCServers, prefValues);
          return true;
      case "RECENT_HARDWARE_TARGETS":
          setRecentFromList(m_recentHardwareTargets, prefValues);
          return true;
      default:
	      return false;	      
	  }
  }
  
  /**
   * Implementation of the method in UserPreferences: loads exclusive properties from file
   * 
   * @param propertiesVersion Properties version
   * @param properties Properties file 
   */
  @Override
	protected void loadFromExclusiveProperties(int propertiesVersion, Properties properties) {
      // deleted and added are properties-file version thresholds. Files older than 4 lose all
      // stored XGD and bundle-net settings, and files older than 7 still carry the recent lists,
      // which are read from them here.
      int deleted = 4;
      int added = 7;

      // For example, a version-6 file has its recent lists loaded with fallback sizes 10, 15, 10
      // and 10, then 5 for IP, then 15 for each of the three hardware lists. A version-7 file
      // skips this block.
      if (propertiesVersion < added) {
    	  loadRecentPropertyToArray(properties, m_recentFiles, "RECENT_FILES", "NUM_RECENT_FILES",
                  10);
    	  loadRecentPropertyToArray(properties, m_recentDirectories, "RECENT_DIRECTORIES", "NUM_RECENT_DIRECTORIES",
                  15);
    	  loadRecentPropertyToArray(properties, m_recentProjects, "RECENT_PROJECTS", "NUM_RECENT_PROJECTS",
                  10);
    	  loadRecentPropertyToArray(properties, m_recentCheckpoints, "RECENT_CHECKPOINTS", "NUM_RECENT_CHECKPOINTS",
                  10);
          loadRecentPropertyToArray(properties, m_recentIP, "RECENT_IP", "NUM_RECENT_IP",
                  5);
          loadRecentPropertyToArray(properties, m_recentHardwareServers, "RECENT_HARDWARE_SERVERS", "NUM_RECENT_HARDWARE_SERVERS",
                  15);
          loadRecentPropertyToArray(properties, m_recentXVCServers, "RECENT_VXC_SERVERS", "NUM_RECENT_XVC_SERVERS",
                  15);
          loadRecentPropertyToArray(properties, m_recentHardwareTargets, "RECENT_HARDWARE_TARGETS", "NUM_RECENT_HARDWARE_TARGETS",
                  15);
      }
      
      String key;
      String prefValue;
      
  	  // Remove "XGD_" keys that match no known type, or all of them
  	  // when the preferences version is older than the given one.
      Enumeration<String> propNamesE = (Enumeration<String>)properties.propertyNames();
      // keySet is a live view of the device map. In this first pass, any XGD_-prefixed property
      // whose name is not a device key is removed; a version-5 property named XGD_FOO goes that
      // way. For a file older than version 4, every XGD_ property is removed, known or not.
      Set<XgdType> xgdTypes = m_xgdObjectsDisplayProperties.keySet();          
      while (propNamesE.hasMoreElements()) {
              key = propNamesE.nextElement();
              boolean isFound = false;
              
              // Found a key which might represent XGD visibility
              if (key.startsWith("XGD_")) {
                  for (XgdType xgdType : xgdTypes) {
                      if (xgdType.getKey().equals(key)) {
                          isFound = true;
                          break;
                      }
                  }
                  // Found a key with starting substring "XGD_", but no actual index
                  // or the version of prefs is older than a given index value
                  if (!isFound || propertiesVersion < deleted) {
                      properties.remove(key);
                  }
              }
          }
      // In the second pass, each device key found in the properties is parsed into the stored
      // settings object with fromString and then removed, so the later passes and the metric scan
      // do not see it again. A missing key keeps the theme defaults.
      for (XgdType xgdType : xgdTypes) {
          ObjectDisplayProperties objDispProp = m_xgdObjectsDisplayProperties.get(xgdType);
          key = xgdType.getKey();  
          prefValue = properties.getProperty(key);
          // In an old file the value is dropped unread, leaving the current settings in place.
          if (propertiesVersion < deleted) {
              properties.remove(key);
          } else if (prefValue != null) {
              objDispProp.fromString(prefValue);
              properties.remove(key);
          }
      }
      
      // The same two passes run for the NoC map, on the properties left after the device passes.
      propNamesE = (Enumeration<String>)properties.propertyNames();
      xgdTypes = m_nocObjectsDisplayProperties.keySet();
      while (propNamesE.hasMoreElements()) {
              key = propNamesE.nextElement();
              boolean isFound = false;
              
              // Found a key which might represent XGD visibility
              if (key.startsWith("XGD_")) {
                  for (XgdType xgdType : xgdTypes) {
                      if (xgdType.getKey().equals(key)) {
                          isFound = true;
                          break;
                      }
                  }
                  // Found a key with starting substring "XGD_", but no actual index
                  // or the version of prefs is older than a given index value
                  if (!isFound || propertiesVersion < deleted) {
                      properties.remove(key);
                  }
              }
          }
      for (XgdType xgdType : xgdTypes) {
          ObjectDisplayProperties objDispProp = m_nocObjectsDisplayProperties.get(xgdType);
          key = xgdType.getKey();  
          prefValue = properties.getProperty(key);
          if (propertiesVersion < deleted) {
              properties.remove(key);
          } else if (prefValue != null) {
              objDispProp.fromString(prefValue);
              properties.remove(key);
          }
      }
      
      // Removing bundle net properties from preferences older than version 4
      Set<Integer> bundleVals = m_bundleNetDisplayProperties.keySet();
      for(Integer bundleId : bundleVals) {
      	BundleNetDisplayProperties bundleNetDispProp = m_bundleNetDisplayProperties.get(bundleId);
      	String delimiter = "-";
      	// Bundle keys are built from Type.BUNDLE_NET, a dash and the group index. A matching value
      	// is parsed into the existing group and removed, and an old file only drops it.
      	key = Type.BUNDLE_NET + delimiter + bundleId;
          prefValue = properties.getProperty(key);
          if (propertiesVersion < deleted) {
              properties.remove(key);
          } else if (prefValue != null) {
        	  bundleNetDispProp.fromString(prefValue);
              properties.remove(key);
          }
      }
      // Final Check : process the remaining metric entries
      Collection keys = new ArrayList(properties.keySet());
      // Iterating over a copy of the key set lets the loop remove entries from properties without
      // a ConcurrentModificationException.
      for (Object obj : keys) {
          key = (String) obj;
          if (!key.startsWith("METRIC_")) {
              continue;
          }
          String value = (String) properties.get(key);
          if (value != null) {
              // String.replace strips every occurrence of METRIC_, not only the prefix;
              // METRIC_INTERCONNECT_DENSITY gives the name INTERCONNECT_DENSITY.
              String metricName = key.replace("METRIC_", "");
              MetricDisplayProps metricDisplayProps = m_metricDisplayMap.get(metricName);
              // A known metric has its bins reset from the stored string, and its key is removed.
              // An unknown metric is built from the string and added to m_metricDisplayMap, but
              // its key stays in properties. A value that raises NoSuchElementException while
              // parsing is reported, and no metric is added.
              if (metricDisplayProps != null) {
                  metricDisplayProps.resetBins(value);
                  properties.remove(key);
              } else {
                  try {
                  	MetricDisplayProps props = new MetricDisplayProps(metricName, value);
                  	m_metricDisplayMap.put(metricName, props);
                  } catch (NoSuchElementException exp) {
                  	HSystem.err("Invalid values in .ini file for Metric " + metricName);
                  }
              }
          }
      }
	}
    
    // Creates the default congestion bins for the given metric
    private void createCongestionBinProps(String name) {
        // Registers the metric fresh, replacing any earlier entry, then appends seven bins with
        // bounds 0, 50, 60, 70, 80, 90, 100 and positive infinity. The first bin is hidden and the
        // rest are shown.
        m_metricDisplayMap.put(name, new MetricDisplayProps(name));

        // Float.parseFloat accepts the trailing f suffix and the word Infinity, so "50f" parses to
        // 50.0 and "Infinity" to Float.POSITIVE_INFINITY.
        addMetricBinProps(name, Float.parseFloat("0f"), Float.parseFloat("50f"), false, HColorUtils.stringToColor("ffffff"));
        addMetricBinProps(name, Float.parseFloat("50f"), Float.parseFloat("60f"), true, HColorUtils.stringToColor("ffff99"));
        addMetricBinProps(name, Float.parseFloat("60f"), Float.parseFloat("70f"), true, HColorUtils.stringToColor("ffff00"));
        addMetricBinProps(name, Float.parseFloat("70f"), Float.parseFloat("80f"), true, HColorUtils.stringToColor("ffcc00"));
        addMetricBinProps(name, Float.parseFloat("80f"), Float.parseFloat("90f"), true, HColorUtils.stringToColor("ff9900"));
        addMetricBinProps(name, Float.parseFloat("90f"), Float.parseFloat("100f"), true, HColorUtils.stringToColor("ff6600"));
        addMetricBinProps(name, Float.parseFloat("100f"), Float.parseFloat("Infinity"), true, HColorUtils.stringToColor("ff0000"));
    }

    /**
     * Builds nine single-value bins for integer levels 0 to 8, each with from equal to to, so a
     * level matches exactly one bin. Level 0 is hidden and levels 1 to 8 are shown. fBinSize holds
     * the level, not a width.
     */
    private void createCongestionLevelBinProps(String name) {
		// Empty bin below nominal congestion
		m_metricDisplayMap.put(name, new UserPreferences.MetricDisplayProps(name));

		float fBinSize = Float.parseFloat("0f");
		addMetricBinProps(name, fBinSize, fBinSize, false, HColorUtils.stringToColor("ffffff")); // level 0, not shown, white

		fBinSize = Float.parseFloat("1f");
		addMetricBinProps(name, fBinSize, fBinSize, true, HColorUtils.stringToColor("ffff99")); // level 1, shown as light yellow
		fBinSize = Float.parseFloat("2f");
		addMetricBinProps(name, fBinSize, fBinSize, true, HColorUtils.stringToColor("ffff00")); // level 2, shown as yellow
		fBinSize = Float.parseFloat("3f");
		addMetricBinProps(name, fBinSize, fBinSize, true, HColorUtils.stringToColor("ffcc00")); // level 3, show as orange
		fBinSize = Float.parseFloat("4f");
		addMetricBinProps(name, fBinSize, fBinSize, true, HColorUtils.stringToColor("ff9900")); // level 4, show as orange
		fBinSize = Float.parseFloat("5f");
		addMetricBinProps(name, fBinSize, fBinSize, true, HColorUtils.stringToColor("ff6600")); // level 5, show as orange
		fBinSize = Float.parseFloat("6f");
		addMetricBinProps(name, fBinSize, fBinSize, true, HColorUtils.stringToColor("ff00ff")); // level 6, show as magenta
		fBinSize = Float.parseFloat("7f");
		addMetricBinProps(name, fBinSize, fBinSize, true, HColorUtils.stringToColor("ff0099")); // level 7, show as pink
		fBinSize = Float.parseFloat("8f");
		addMetricBinProps(name, fBinSize, fBinSize, true, HColorUtils.stringToColor("ff0000")); // level 8, show as red
	}

	/**
	 * Builds seven bins from 0 up to infinity, with the first hidden. Here fBinSize is each bin's
	 * lower bound and the upper bound is the next integer, so consecutive bins meet end to end.
	 */
	private void createCongestionErrorBinProps(String name) {
		// Empty bin below nominal congestion
		m_metricDisplayMap.put(name, new UserPreferences.MetricDisplayProps(name));

		float fBinSize = Float.parseFloat("0f");
		addMetricBinProps(name, fBinSize, Float.parseFloat("1f"), false, HColorUtils.stringToColor("ffffff")); // range[0,1) not shown, white

		fBinSize = Float.parseFloat("1f");
		addMetricBinProps(name, fBinSize, Float.parseFloat("2f"), true, HColorUtils.stringToColor("ffff99")); // range[1,2) shown as light yellow
		fBinSize = Float.parseFloat("2f");
		addMetricBinProps(name, fBinSize, Float.parseFloat("3f"), true, HColorUtils.stringToColor("ffff00")); // range[2,3) shown as yellow
		fBinSize = Float.parseFloat("3f");
		addMetricBinProps(name, fBinSize, Float.parseFloat("4f"), true, HColorUtils.stringToColor("ffcc00")); // range[3,4) show as orange
		fBinSize = Float.parseFloat("4f");
		addMetricBinProps(name, fBinSize, Float.parseFloat("5f"), true, HColorUtils.stringToColor("ff9900")); // range[4,5) show as orange
		fBinSize = Float.parseFloat("5f");
		addMetricBinProps(name, fBinSize, Float.parseFloat("6f"), true, HColorUtils.stringToColor("ff6600")); // range[5,6) show as orange
		fBinSize = Float.parseFloat("6f");
		addMetricBinProps(name, fBinSize, Float.parseFloat("Infinity"), true, HColorUtils.stringToColor("ff0000")); // range[6,) show as red
	}

	/**
	 * Seeds the built-in display bins for each named metric. Each block registers the metric and
	 * then appends its bins in ascending order with bounds meeting end to end, for example 0,
	 * 33.333, 66.667, 100 and infinity for LUT_UTILIZATION_PER_CLOCK_REGION. Values loaded later
	 * from INI or XML reset these bins through resetBins.
	 */
	private void initMetricBins() {
		// Bins for LUT_UTILIZATION_PER_CLOCK_REGION
		m_metricDisplayMap.put("LUT_UTILIZATION_PER_CLOCK_REGION", new UserPreferences.MetricDisplayProps("LUT_UTILIZATION_PER_CLOCK_REGION"));
		addMetricBinProps("LUT_UTILIZATION_PER_CLOCK_REGION", Float.parseFloat("0f"), Float.parseFloat("33.333f"), false, HColorUtils.stringToColor("ffffff"));
		addMetricBinProps("LUT_UTILIZATION_PER_CLOCK_REGION", Float.parseFloat("33.333f"), Float.parseFloat("66.667f"), true, HColorUtils.stringToColor("ffff99"));
		addMetricBinProps("LUT_UTILIZATION_PER_CLOCK_REGION", Float.parseFloat("66.667f"), Float.parseFloat("100f"), true, HColorUtils.stringToColor("ff9900"));
		addMetricBinProps("LUT_UTILIZATION_PER_CLOCK_REGION", Float.parseFloat("100f"), Float.parseFloat("Infinity"), true, HColorUtils.stringToColor("fc3f3f"));

		// Bins for FF_UTILIZATION_PER_CLOCK_REGION
		m_metricDisplayMap.put("FF_UTILIZATION_PER_CLOCK_REGION", new UserPreferences.MetricDisplayProps("FF_UTILIZATION_PER_CLOCK_REGION"));
		addMetricBinProps("FF_UTILIZATION_PER_CLOCK_REGION", Float.parseFloat("0f"), Float.parseFloat("33.333f"), false, HColorUtils.stringToColor("ffffff"));
		addMetricBinProps("FF_UTILIZATION_PER_CLOCK_REGION", Float.parseFloat("33.333f"), Float.parseFloat("66.667f"), true, HColorUtils.stringToColor("ffff99"));
		addMetricBinProps("FF_UTILIZATION_PER_CLOCK_REGION", Float.parseFloat("66.667f"), Float.parseFloat("100f"), true, HColorUtils.stringToColor("ff9900"));
		addMetricBinProps("FF_UTILIZATION_PER_CLOCK_REGION", Float.parseFloat("100f"), Float.parseFloat("Infinity"), true, HColorUtils.stringToColor("fc3f3f"));

		// Bins for ESTIMATED_SLICE_UTILIZATION_PER_PBLOCK.
		m_metricDisplayMap.put("ESTIMATED_SLICE_UTILIZATION_PER_PBLOCK", new UserPreferences.MetricDisplayProps("ESTIMATED_SLICE_UTILIZATION_PER_PBLOCK"));
		addMetricBinProps("ESTIMATED_SLICE_UTILIZATION_PER_PBLOCK", Float.parseFloat("0f"), Float.parseFloat("70f"), false, HColorUtils.stringToColor("ffffff"));
		addMetricBinProps("ESTIMATED_SLICE_UTILIZATION_PER_PBLOCK", Float.parseFloat("70f"), Float.parseFloat("85f"), true, HColorUtils.stringToColor("ffff99"));
		addMetricBinProps("ESTIMATED_SLICE_UTILIZATION_PER_PBLOCK", Float.parseFloat("85f"), Float.parseFloat("100f"), true, HColorUtils.stringToColor("ff9900"));
		addMetricBinProps("ESTIMATED_SLICE_UTILIZATION_PER_PBLOCK", Float.parseFloat("100f"), Float.parseFloat("Infinity"), true, HColorUtils.stringToColor("fc3f3f"));

		// Bins for FF_UTILIZATION_PER_CLB
		m_metricDisplayMap.put("FF_UTILIZATION_PER_CLB", new UserPreferences.MetricDisplayProps("FF_UTILIZATION_PER_CLB"));
		addMetricBinProps("FF_UTILIZATION_PER_CLB", Float.parseFloat("0f"), Float.parseFloat("70f"), false, HColorUtils.stringToColor("ffffff"));
		addMetricBinProps("FF_UTILIZATION_PER_CLB", Float.parseFloat("70f"), Float.parseFloat("85f"), true, HColorUtils.stringToColor("ffff99"));
		addMetricBinProps("FF_UTILIZATION_PER_CLB", Float.parseFloat("85f"), Float.parseFloat("100f"), true, HColorUtils.stringToColor("ff9900"));
		addMetricBinProps("FF_UTILIZATION_PER_CLB", Float.parseFloat("100f"), Float.parseFloat("Infinity"), true, HColorUtils.stringToColor("fc3f3f"));

		// Bins for FF_UTILIZATION_PER_PBLOCK
		m_metricDisplayMap.put("FF_UTILIZATION_PER_PBLOCK", new UserPreferences.MetricDisplayProps("FF_UTILIZATION_PER_PBLOCK"));
		addMetricBinProps("FF_UTILIZATION_PER_PBLOCK", Float.parseFloat("0f"), Float.parseFloat("70f"), false, HColorUtils.stringToColor("ffffff"));
		addMetricBinProps("FF_UTILIZATION_PER_PBLOCK", Float.parseFloat("70f"), Float.parseFloat("85f"), true, HColorUtils.stringToColor("ffff99"));
		addMetricBinProps("FF_UTILIZATION_PER_PBLOCK", Float.parseFloat("85f"), Float.parseFloat("100f"), true, HColorUtils.stringToColor("ff9900"));
		addMetricBinProps("FF_UTILIZATION_PER_PBLOCK", Float.parseFloat("100f"), Float.parseFloat("Infinity"), true, HColorUtils.stringToColor("fc3f3f"));

		// Bins for LUT_UTILIZATION_PER_CLB
		m_metricDisplayMap.put("LUT_UTILIZATION_PER_CLB", new UserPreferences.MetricDisplayProps("LUT_UTILIZATION_PER_CLB"));
		addMetricBinProps("LUT_UTILIZATION_PER_CLB", Float.parseFloat("0f"), Float.parseFloat("70f"), false, HColorUtils.stringToColor("ffffff"));
		addMetricBinProps("LUT_UTILIZATION_PER_CLB", Float.parseFloat("70f"), Float.parseFloat("85f"), true, HColorUtils.stringToColor("ffff99"));
		addMetricBinProps("LUT_UTILIZATION_PER_CLB", Float.parseFloat("85f"), Float.parseFloat("100f"), true, HColorUtils.stringToColor("ff9900"));
		addMetricBinProps("LUT_UTILIZATION_PER_CLB", Float.parseFloat("100f"), Float.parseFloat("Infinity"), true, HColorUtils.stringToColor("ff0000"));

		// Bins for LUT_UTILIZATION_PER_PBLOCK
		m_metricDisplayMap.put("LUT_UTILIZATION_PER_PBLOCK", new UserPreferences.MetricDisplayProps("LUT_UTILIZATION_PER_PBLOCK"));
		addMetricBinProps("LUT_UTILIZATION_PER_PBLOCK", Float.parseFloat("0f"), Float.parseFloat("70f"), false, HColorUtils.stringToColor("ffffff"));
		addMetricBinProps("LUT_UTILIZATION_PER_PBLOCK", Float.parseFloat("70f"), Float.parseFloat("85f"), true, HColorUtils.stringToColor("ffff99"));
		addMetricBinProps("LUT_UTILIZATION_PER_PBLOCK", Float.parseFloat("85f"), Float.parseFloat("100f"), true, HColorUtils.stringToColor("ff9900"));
		addMetricBinProps("LUT_UTILIZATION_PER_PBLOCK", Float.parseFloat("100f"), Float.parseFloat("Infinity"), true, HColorUtils.stringToColor("fc3f3f"));
		
		// Bins for MIN_SLACK_PER_PBLOCK
		m_metricDisplayMap.put("MIN_SLACK_PER_PBLOCK", new UserPreferences.MetricDisplayProps("MIN_SLACK_PER_PBLOCK"));			
		// Slack metrics run from negative infinity upward. The two lowest bins share one colour,
		// and the top bin from 2.5 to infinity is hidden, the reverse of the utilisation metrics,
		// where the lowest bin is hidden.
		addMetricBinProps("MIN_SLACK_PER_PBLOCK", Float.parseFloat("-Infinity"), Float.parseFloat("-2.5f"), true, HColorUtils.stringToColor("ff0000"));
		addMetricBinProps("MIN_SLACK_PER_PBLOCK", Float.parseFloat("-2.5f"), Float.parseFloat("0f"), true, HColorUtils.stringToColor("ff0000"));
		addMetricBinProps("MIN_SLACK_PER_PBLOCK", Float.parseFloat("0f"), Float.parseFloat("1f"), true, HColorUtils.stringToColor("ff9900"));
		addMetricBinProps("MIN_SLACK_PER_PBLOCK", Float.parseFloat("1f"), Float.parseFloat("2.5f"), true, HColorUtils.stringToColor("ffff99"));
		addMetricBinProps("MIN_SLACK_PER_PBLOCK", Float.parseFloat("2.5f"), Float.parseFloat("Infinity"), false, HColorUtils.stringToColor("ffffff"));

		// Bins for MIN_SLACK_PER_PLACED_BEL
		m_metricDisplayMap.put("MIN_SLACK_PER_PLACED_BEL", new UserPreferences.MetricDisplayProps("MIN_SLACK_PER_PLACED_BEL"));			
		addMetricBinProps("MIN_SLACK_PER_PLACED_BEL", Float.parseFloat("-Infinity"), Float.parseFloat("-2.5f"), true, HColorUtils.stringToColor("ff0000"));
		addMetricBinProps("MIN_SLACK_PER_PLACED_BEL", Float.parseFloat("-2.5f"), Float.parseFloat("0f"), true, HColorUtils.stringToColor("ff0000"));
		addMetricBinProps("MIN_SLACK_PER_PLACED_BEL", Float.parseFloat("0f"), Float.parseFloat("1f"), true, HColorUtils.stringToColor("ff9900"));
		addMetricBinProps("MIN_SLACK_PER_PLACED_BEL", Float.parseFloat("1f"), Float.parseFloat("2.5f"), true, HColorUtils.stringToColor("ffff99"));
		addMetricBinProps("MIN_SLACK_PER_PLACED_BEL", Float.parseFloat("2.5f"), Float.parseFloat("Infinity"), false, HColorUtils.stringToColor("ffffff"));

		// Bins for PBLOCK_BOUNDARY-CROSSING_NET_COUNT
		m_metricDisplayMap.put("PBLOCK_BOUNDARY-CROSSING_NET_COUNT", new UserPreferences.MetricDisplayProps("PBLOCK_BOUNDARY-CROSSING_NET_COUNT"));
		addMetricBinProps("PBLOCK_BOUNDARY-CROSSING_NET_COUNT", Float.parseFloat("0f"), Float.parseFloat("50f"), false, HColorUtils.stringToColor("ffffff"));
		addMetricBinProps("PBLOCK_BOUNDARY-CROSSING_NET_COUNT", Float.parseFloat("50f"), Float.parseFloat("100f"), true, HColorUtils.stringToColor("ffff99"));
		addMetricBinProps("PBLOCK_BOUNDARY-CROSSING_NET_COUNT", Float.parseFloat("100f"), Float.parseFloat("150f"), true, HColorUtils.stringToColor("ff9900"));
		addMetricBinProps("PBLOCK_BOUNDARY-CROSSING_NET_COUNT", Float.parseFloat("150f"), Float.parseFloat("Infinity"), true, HColorUtils.stringToColor("fc3f3f"));

		// Bins for TOTAL_NEGATIVE_SLACK_PER_PBLOCK
		m_metricDisplayMap.put("TOTAL_NEGATIVE_SLACK_PER_PBLOCK", new UserPreferences.MetricDisplayProps("TOTAL_NEGATIVE_SLACK_PER_PBLOCK"));
		// This metric's last bin ends at 0, so no bin covers positive totals, and all four bins
		// are shown.
		addMetricBinProps("TOTAL_NEGATIVE_SLACK_PER_PBLOCK", Float.parseFloat("-Infinity"), Float.parseFloat("-900f"), true, HColorUtils.stringToColor("ff0000"));
		addMetricBinProps("TOTAL_NEGATIVE_SLACK_PER_PBLOCK", Float.parseFloat("-900f"), Float.parseFloat("-600f"), true, HColorUtils.stringToColor("ff0000"));
		addMetricBinProps("TOTAL_NEGATIVE_SLACK_PER_PBLOCK", Float.parseFloat("-600f"), Float.parseFloat("-300f"), true, HColorUtils.stringToColor("ffcc00"));
		addMetricBinProps("TOTAL_NEGATIVE_SLACK_PER_PBLOCK", Float.parseFloat("-300f"), Float.parseFloat("0f"), true, HColorUtils.stringToColor("ffff99"));

		// Bins for HORIZONTAL_ROUTING_CONGESTION_PER_CLB
		m_metricDisplayMap.put("HORIZONTAL_ROUTING_CONGESTION_PER_CLB", new UserPreferences.MetricDisplayProps("HORIZONTAL_ROUTING_CONGESTION_PER_CLB"));
		// For the first two routing-congestion metrics even the lowest bin, 0 to 66.667, is shown.
		// The _NEW variants below hide 0 to 70 and split the rest into 10-point steps up to 120.
		addMetricBinProps("HORIZONTAL_ROUTING_CONGESTION_PER_CLB", Float.parseFloat("0f"), Float.parseFloat("66.667f"), true, HColorUtils.stringToColor("ffffff"));
		addMetricBinProps("HORIZONTAL_ROUTING_CONGESTION_PER_CLB", Float.parseFloat("66.667f"), Float.parseFloat("133.333f"), true, HColorUtils.stringToColor("febfbf"));
		addMetricBinProps("HORIZONTAL_ROUTING_CONGESTION_PER_CLB", Float.parseFloat("133.333f"), Float.parseFloat("200f"), true, HColorUtils.stringToColor("fd7f7f"));
		addMetricBinProps("HORIZONTAL_ROUTING_CONGESTION_PER_CLB", Float.parseFloat("200f"), Float.parseFloat("Infinity"), true, HColorUtils.stringToColor("fc3f3f"));

		// Bins for VERTICAL_ROUTING_CONGESTION_PER_CLB
		m_metricDisplayMap.put("VERTICAL_ROUTING_CONGESTION_PER_CLB", new UserPreferences.MetricDisplayProps("VERTICAL_ROUTING_CONGESTION_PER_CLB"));
		addMetricBinProps("VERTICAL_ROUTING_CONGESTION_PER_CLB", Float.parseFloat("0f"), Float.parseFloat("66.667f"), true, HColorUtils.stringToColor("ffffff"));
		addMetricBinProps("VERTICAL_ROUTING_CONGESTION_PER_CLB", Float.parseFloat("66.667f"), Float.parseFloat("133.333f"), true, HColorUtils.stringToColor("febfbf"));
		addMetricBinProps("VERTICAL_ROUTING_CONGESTION_PER_CLB", Float.parseFloat("133.333f"), Float.parseFloat("200f"), true, HColorUtils.stringToColor("fd7f7f"));
		addMetricBinProps("VERTICAL_ROUTING_CONGESTION_PER_CLB", Float.parseFloat("200f"), Float.parseFloat("Infinity"), true, HColorUtils.stringToColor("fc3f3f"));

		// Bins for HORIZONTAL_ROUTING_CONGESTION_PER_CLB_NEW
		m_metricDisplayMap.put("HORIZONTAL_ROUTING_CONGESTION_PER_CLB_NEW", new UserPreferences.MetricDisplayProps("HORIZONTAL_ROUTING_CONGESTION_PER_CLB_NEW"));
		addMetricBinProps("HORIZONTAL_ROUTING_CONGESTION_PER_CLB_NEW", Float.parseFloat("0f"), Float.parseFloat("70f"), false, HColorUtils.stringToColor("ffffff"));
		addMetricBinProps("HORIZONTAL_ROUTING_CONGESTION_PER_CLB_NEW", Float.parseFloat("70f"), Float.parseFloat("80f"), true, HColorUtils.stringToColor("ffff99"));
		addMetricBinProps("HORIZONTAL_ROUTING_CONGESTION_PER_CLB_NEW", Float.parseFloat("80f"), Float.parseFloat("90f"), true, HColorUtils.stringToColor("ffff00"));
		addMetricBinProps("HORIZONTAL_ROUTING_CONGESTION_PER_CLB_NEW", Float.parseFloat("90f"), Float.parseFloat("100f"), true, HColorUtils.stringToColor("ffcc00"));
		addMetricBinProps("HORIZONTAL_ROUTING_CONGESTION_PER_CLB_NEW", Float.parseFloat("100f"), Float.parseFloat("110f"), true, HColorUtils.stringToColor("ff9900"));
		addMetricBinProps("HORIZONTAL_ROUTING_CONGESTION_PER_CLB_NEW", Float.parseFloat("110f"), Float.parseFloat("120f"), true, HColorUtils.stringToColor("ff6600"));
		addMetricBinProps("HORIZONTAL_ROUTING_CONGESTION_PER_CLB_NEW", Float.parseFloat("120f"), Float.parseFloat("Infinity"), true, HColorUtils.stringToColor("ff0000"));

		// Bins for VERTICAL_ROUTING_CONGESTION_PER_CLB_NEW
		m_metricDisplayMap.put("VERTICAL_ROUTING_CONGESTION_PER_CLB_NEW", new UserPreferences.MetricDisplayProps("VERTICAL_ROUTING_CONGESTION_PER_CLB_NEW"));
		addMetricBinProps("VERTICAL_ROUTING_CONGESTION_PER_CLB_NEW", Float.parseFloat("0f"), Float.parseFloat("70f"), false, HColorUtils.stringToColor("ffffff"));
		addMetricBinProps("VERTICAL_ROUTING_CONGESTION_PER_CLB_NEW", Float.parseFloat("70f"), Float.parseFloat("80f"), true, HColorUtils.stringToColor("ffff99"));
		addMetricBinProps("VERTICAL_ROUTING_CONGESTION_PER_CLB_NEW", Float.parseFloat("80f"), Float.parseFloat("90f"), true, HColorUtils.stringToColor("ffff00"));
		addMetricBinProps("VERTICAL_ROUTING_CONGESTION_PER_CLB_NEW", Float.parseFloat("90f"), Float.parseFloat("100f"), true, HColorUtils.stringToColor("ffcc00"));
		addMetricBinProps("VERTICAL_ROUTING_CONGESTION_PER_CLB_NEW", Float.parseFloat("100f"), Float.parseFloat("110f"), true, HColorUtils.stringToColor("ff9900"));
		addMetricBinProps("VERTICAL_ROUTING_CONGESTION_PER_CLB_NEW", Float.parseFloat("110f"), Float.parseFloat("120f"), true, HColorUtils.stringToColor("ff6600"));
		addMetricBinProps("VERTICAL_ROUTING_CONGESTION_PER_CLB_NEW", Float.parseFloat("120f"), Float.parseFloat("Infinity"), true, HColorUtils.stringToColor("ff0000"));

		// The density metric gets the 0–100 ramp with an open top, and the congestion level gets
		// the per-level bins.
		createCongestionBinProps("INTERCONNECT_DENSITY");
		createCongestionLevelBinProps("INTERCONNECT_CONGESTION_LEVEL");
	}
    
    /**
     * Seeds one NoC heat-map metric with five 20-point bins from 0 to 100, all with show set to
     * false. Unlike the device metrics there is no open-ended top bin, so the ramp ends at 100.
     * These bins go into m_nocHeatDisplayMap, not m_metricDisplayMap.
     */
    private void initNocHeatMapBins () {
        
        m_nocHeatDisplayMap.put("NOC_CHANNEL_BANDWIDTH_PERCENT_USAGE", new MetricDisplayProps("NOC_CHANNEL_BANDWIDTH_PERCENT_USAGE"));
               
        addNocHeatMapBinProps("NOC_CHANNEL_BANDWIDTH_PERCENT_USAGE", Float.parseFloat("0f"), Float.parseFloat("20f"), false, HColorUtils.stringToColor("00a0ff"));
        addNocHeatMapBinProps("NOC_CHANNEL_BANDWIDTH_PERCENT_USAGE", Float.parseFloat("20f"), Float.parseFloat("40f"), false, HColorUtils.stringToColor("00a000"));
        addNocHeatMapBinProps("NOC_CHANNEL_BANDWIDTH_PERCENT_USAGE", Float.parseFloat("40f"), Float.parseFloat("60f"), false, HColorUtils.stringToColor("ffff99"));
        // "80" and "100" lack the f suffix but parse to the same values as "80f" and "100f".
        addNocHeatMapBinProps("NOC_CHANNEL_BANDWIDTH_PERCENT_USAGE", Float.parseFloat("60f"), Float.parseFloat("80"), false, HColorUtils.stringToColor("ff9900"));
        addNocHeatMapBinProps("NOC_CHANNEL_BANDWIDTH_PERCENT_USAGE", Float.parseFloat("80f"), Float.parseFloat("100"), false, HColorUtils.stringToColor("fc3f3f"));
    }

    /**
     * Wraps the bounds, visibility and colour in a bin object and appends it to the named metric
     * in m_metricDisplayMap.
     */
    private void addMetricBinProps(String metricName, float from, float to, boolean show, Color color)
    {
        MetricBinDisplayProps props = new MetricBinDisplayProps(from, to, show, color);
        addMetricBinProps(metricName, props);
    }

	/**
	 * Appends to the metric's bins and creates and registers the metric first when it is absent,
	 * so callers need not put the MetricDisplayProps beforehand.
	 */
	private void addMetricBinProps(String metricName, MetricBinDisplayProps binProps) {
		MetricDisplayProps metricProps = m_metricDisplayMap.get(metricName);

		if (metricProps == null) {
			metricProps = new MetricDisplayProps(metricName);
			setMetricDisplayProps(metricProps);
		}

		metricProps.addBinProps(binProps);
	}

	/**
	 * Heat-map counterpart: the same wrapping, but the bin goes to m_nocHeatDisplayMap.
	 */
	private void addNocHeatMapBinProps(String metricName, float from, float to, boolean show, Color color) {
		MetricBinDisplayProps props = new MetricBinDisplayProps(from, to, show, color);
		addNocHeatmapBinProps(metricName, props);
	}

	/**
	 * Creates and registers a missing heat-map metric through setNocHeatmapDisplayProps before
	 * appending the bin.
	 */
	private void addNocHeatmapBinProps(String metricName, MetricBinDisplayProps binProps) {
		MetricDisplayProps metricProps = m_nocHeatDisplayMap.get(metricName);

		if (metricProps == null) {
			metricProps = new MetricDisplayProps(metricName);
			setNocHeatmapDisplayProps(metricProps);
		}

		metricProps.addBinProps(binProps);
	}

	/**
	 * Reads the metric_display block written by storeMetricDisplayPreferences. For each child that
	 * has children, every attribute of every bin element goes into one flat name/value list in
	 * document order. The metric named by the child, minus METRIC_, has its bins reset from that
	 * list. Metrics not already in m_metricDisplayMap are ignored, unlike in the INI loader, which
	 * creates them.
	 */
	protected void loadMetricDisplay(Node typeNode) {
		Node typeChildNode = typeNode.getFirstChild();
		while (typeChildNode != null) {
			String typeChildNodeName = typeChildNode.getNodeName();
			// Whitespace text nodes between elements have no children, so this check skips them
			// along with empty metric elements.
			if ((typeChildNodeName != null) && typeChildNode.hasChildNodes()) {
				ArrayList<Pair<String, String>> preferences = new ArrayList<Pair<String, String>>();
				Node metricBinNode = typeChildNode.getFirstChild();
				while (metricBinNode != null) {
					// Bin elements without attributes add nothing, so a bin can only be described
					// through its attributes.
					if (metricBinNode.hasAttributes()) {
						NamedNodeMap attributes = metricBinNode.getAttributes();
						int attributeCount = attributes.getLength();
						for (int index = 0; index < attributeCount; ++index) {
							Node node1 = attributes.item(index);
							preferences.add(Pair.makePair(node1.getNodeName(), node1.getNodeValue()));
						}
					}
					metricBinNode = metricBinNode.getNextSibling();
				}
				MetricDisplayProps metricDisplayProps = m_metricDisplayMap.get(typeChildNodeName.replace("METRIC_", ""));
				// An empty attribute list leaves the existing bins untouched instead of resetting
				// them to nothing.
				if ((metricDisplayProps != null) && (!preferences.isEmpty()))
					metricDisplayProps.resetBins(preferences);
			}
			typeChildNode = typeChildNode.getNextSibling();
		}
	}

	/**
	 * Same walk as loadMetricDisplay, for the noc_heatmap_display block. A child named
	 * NOC_HEATMAP_NOC_CHANNEL_BANDWIDTH_PERCENT_USAGE maps to the metric
	 * NOC_CHANNEL_BANDWIDTH_PERCENT_USAGE seeded by initNocHeatMapBins. Names not in
	 * m_nocHeatDisplayMap are ignored.
	 */
	protected void loadNocHeatDisplayMap(Node typeNode) {
		Node typeChildNode = typeNode.getFirstChild();
		while (typeChildNode != null) {
			String typeChildNodeName = typeChildNode.getNodeName();
			if ((typeChildNodeName != null) && typeChildNode.hasChildNodes()) {
				ArrayList<Pair<String, String>> preferences = new ArrayList<Pair<String, String>>();
				Node metricBinNode = typeChildNode.getFirstChild();
				while (metricBinNode != null) {
					if (metricBinNode.hasAttributes()) {
						NamedNodeMap attributes = metricBinNode.getAttributes();
						int attributeCount = attributes.getLength();
						for (int index = 0; index < attributeCount; ++index) {
							Node node1 = attributes.item(index);
							preferences.add(Pair.makePair(node1.getNodeName(), node1.getNodeValue()));
						}
					}
					metricBinNode = metricBinNode.getNextSibling();
				}
				MetricDisplayProps metricDisplayProps = m_nocHeatDisplayMap.get(typeChildNodeName.replace("NOC_HEATMAP_", ""));
				if ((metricDisplayProps != null) && (!preferences.isEmpty()))
					metricDisplayProps.resetBins(preferences);
			}
			typeChildNode = typeChildNode.getNextSibling();
		}
	}

	/**
	 * Reads the bundle-net block. Each child element named with Type.BUNDLE_NET's key, a dash and
	 * a group index carries that group's values as attributes, which fromArray applies to the
	 * existing group. Groups absent from m_bundleNetDisplayProperties are ignored, and no new
	 * group is created.
	 */
	protected void loadBundleNetDisplay(Node typeNode) {
		Node typeChildNode = typeNode.getFirstChild();
		while (typeChildNode != null) {
			String typeChildNodeName = typeChildNode.getNodeName();
			if ((typeChildNodeName != null) && typeChildNode.hasAttributes()) {
				NamedNodeMap attributes = typeChildNode.getAttributes();
				for (int index = 0; index < attributes.getLength(); ++index) {
					ArrayList<Pair<String, String>> preferences = new ArrayList<Pair<String, String>>();
					for (int index1 = 0; index1 < attributes.getLength(); ++index1) {
						Node node1 = attributes.item(index1);
						preferences.add(Pair.makePair(node1.getNodeName(), node1.getNodeValue()));
					}

					if (typeChildNodeName.startsWith(Type.BUNDLE_NET.getKey())) {
						// For a child named with the key followed by -3, the parse yields 3. A
						// suffix that is not an integer throws NumberFormatException out of this
						// loader.
						int key = Integer.parseInt(typeChildNodeName.replace(Type.BUNDLE_NET.getKey() + '-', ""));
						BundleNetDisplayProperties bundleNetDisplayProperties = m_bundleNetDisplayProperties.get(key);
						if (bundleNetDisplayProperties != null)
							bundleNetDisplayProperties.fromArray(preferences);
					}
				}
			}
			typeChildNode = typeChildNode.getNextSibling();
		}
	}

	/**
	 * Takes only the defined properties of the spec into a new map and stores it under the spec
	 * name, replacing any earlier entry. storeMetricProperties later writes these values through
	 * toString.
	 */
	@Override
	public void addMetricSpec(MetricSpec spec) {
		Map<String, Object> nameVal = new HashMap<String, Object>();

		for (MetricProperty property : spec.getProperties()) {
			if (property.isDefined())
				nameVal.put(property.getName(), property.getValue());
		}
		m_metricProperties.put(spec.getName(), nameVal);
	}

	/**
	 * Returns the stored map for the spec's name, the same object kept here, or null when none was
	 * added or loaded.
	 */
	@Override
	public Map<String, Object> getMetricSpec(MetricSpec spec) {
		return m_metricProperties.get(spec.getName());
	}

	/**
	 * Registers or replaces the entry under the props' own name; addMetricBinProps relies on this
	 * to create missing metrics.
	 */
	@Override
	public void setMetricDisplayProps(MetricDisplayProps props) {
		m_metricDisplayMap.put(props.getName(), props);
	}

	/**
	 * Same as setMetricDisplayProps, but for the NoC heat-map map.
	 */
	@Override
	public void setNocHeatmapDisplayProps(MetricDisplayProps props) {
		m_nocHeatDisplayMap.put(props.getName(), props);
	}

	@Override
	public MetricDisplayProps getNocHeatmapDisplayProps(String metricName) {
		return m_nocHeatDisplayMap.get(metricName);
	}

	@Override
	public MetricDisplayProps getMetricDisplayProps(String metricName) {
		return m_metricDisplayMap.get(metricName);
	}

	/**
	 * @return the m_xgdObjectsDisplayProperties
	 */
	@Override
	public HashMap<XgdType, ObjectDisplayProperties> getXgdObjectDisplayProperties() {
		// The map itself is returned, so callers change the stored settings directly.
		return m_xgdObjectsDisplayProperties;
	}

	/**
	 * @return the m_nocObjectsDisplayProperties
	 */
	@Override
	public HashMap<XgdType, ObjectDisplayProperties> getNocXgdObjectDisplayProperties() {
		return m_nocObjectsDisplayProperties;
	}

	/**
	 * @return the set of keys from m_xgdObjectsDisplayProperties
	 */
	@Override
	public Set<XgdType> getXgdObjectDisplayKeySet() {
		return m_xgdObjectsDisplayProperties.keySet();
	}

	/**
	 * While the NoC loading flag is on, the NoC default keys are reported instead of the device
	 * ones, so the key set follows the table that addXgdDefaultTheme is currently filling.
	 */
	@Override
	public Set<XgdType> getXgdDefaultThemeObjectDisplayKeySet() {
		if (ms_loadingNocXgdLayerDef) {
			return ms_nocDefaultThemeObjectsDisplayProperties.keySet();
		}
		return ms_xgdDefaultThemeObjectsDisplayProperties.keySet();
	}

	/**
	 * Always the device light table; this lookup does not follow the NoC flag.
	 */
	@Override
	public Set<XgdType> getXgdLightThemeObjectDisplayKeySet() {
		return ms_xgdLightThemeObjectsDisplayProperties.keySet();
	}

	/**
	 * @return the m_bundleNetDisplayProperties
	 */
	@Override
	public HashMap<Integer, BundleNetDisplayProperties> getBundleNetDisplayProperties() {
		// The map itself is returned, so edits by the caller change the groups used by
		// getBundleNetGroupIndex.
		return m_bundleNetDisplayProperties;
	}

	/**
	 * Device map first, then the NoC map; null when the type is in neither. A type present in both
	 * resolves to its device entry.
	 */
	@Override
	public ObjectDisplayProperties getObjectDisplayProperties (XgdType xgdType) {
		ObjectDisplayProperties obj =  m_xgdObjectsDisplayProperties.get (xgdType);
		if (obj == null) {
			obj =  m_nocObjectsDisplayProperties.get (xgdType);			
		}
		return obj;
	}

	/**
	 * Flips visibility in whichever map holds the type, device first. An HEvent carrying the
	 * type's name is fired only when the value actually changes and isFireEvent is true. The type
	 * must be in one of the maps; otherwise objDispProp is null and the read throws
	 * NullPointerException.
	 */
	@Override
	public void setShow (XgdType xgdType, boolean show, boolean isFireEvent)
	{
		ObjectDisplayProperties objDispProp = m_xgdObjectsDisplayProperties.get(xgdType);
		if (objDispProp == null) {
			objDispProp =  m_nocObjectsDisplayProperties.get (xgdType);			
		}
		if (objDispProp.m_show == show) {
			return;
		}
		objDispProp.m_show = show;
		if (isFireEvent) {
			HEvent event = new HEvent(245, this, xgdType.getName());
			fireEvent(event);
		}
	}

	/**
	 * containsKey guards each map, so an unknown type returns false instead of throwing.
	 * isDrawLine, canDrawFill, isDrawFill and isShow follow the same pattern.
	 */
	@Override
	public boolean canDrawLine (XgdType xgdType)
	{
		if (m_xgdObjectsDisplayProperties.containsKey(xgdType)) {
			ObjectDisplayProperties objDispProp = m_xgdObjectsDisplayProperties.get(xgdType);
			return objDispProp.m_canDrawLine;
		}
		
		if (m_nocObjectsDisplayProperties.containsKey(xgdType)) {
			ObjectDisplayProperties objDispProp = m_nocObjectsDisplayProperties.get(xgdType);
			return objDispProp.m_canDrawLine;
		}
		
		return false;		
	}
	
	@Override
	public boolean isDrawLine (XgdType xgdType)
	{
		if (m_xgdObjectsDisplayProperties.containsKey(xgdType)) {
			ObjectDisplayProperties objDispProp = m_xgdObjectsDisplayProperties.get(xgdType);
			return objDispProp.m_drawLine;
		}
		
		if (m_nocObjectsDisplayProperties.containsKey(xgdType)) {
			ObjectDisplayProperties objDispProp = m_nocObjectsDisplayProperties.get(xgdType);
			return objDispProp.m_drawLine;
		}
		
		return false;		
	}

	/**
	 * Unlike the guarded getters, this setter has no check for unknown types. A type in neither
	 * map leaves objDispProp null, and the assignment throws; setLineColor, setDrawFill and
	 * setFillColor behave alike.
	 */
	@Override
	public void setDrawLine (XgdType xgdType, boolean drawLine)
	{
		ObjectDisplayProperties objDispProp = m_xgdObjectsDisplayProperties.get(xgdType);
		if (objDispProp == null) {
			objDispProp = m_nocObjectsDisplayProperties.get(xgdType);
		}
		objDispProp.m_drawLine = drawLine;
	}

	/**
	 * This getter has no guard either, so an unknown type throws. getFillColor, by contrast,
	 * returns null for it.
	 */
	@Override
	public Color getLineColor (XgdType xgdType)
	{
		ObjectDisplayProperties objDispProp = m_xgdObjectsDisplayProperties.get(xgdType);
		
		if (objDispProp == null) {
			objDispProp = m_nocObjectsDisplayProperties.get(xgdType);
		}
		
		return objDispProp.m_lineColor;
	}

	@Override
	public void setLineColor (XgdType xgdType, Color lineColor)
	{
		ObjectDisplayProperties objDispProp = m_xgdObjectsDisplayProperties.get(xgdType);

		if (objDispProp == null) {
			objDispProp = m_nocObjectsDisplayProperties.get(xgdType);
		}
		
		objDispProp.m_lineColor = lineColor;
	}

	@Override
	public boolean canDrawFill (XgdType xgdType)
	{
		if (m_xgdObjectsDisplayProperties.containsKey(xgdType)) {
			ObjectDisplayProperties objDispProp = m_xgdObjectsDisplayProperties.get(xgdType);
			return objDispProp.m_canDrawFill;
		}
		
		if (m_nocObjectsDisplayProperties.containsKey(xgdType)) {
			ObjectDisplayProperties objDispProp = m_nocObjectsDisplayProperties.get(xgdType);
			return objDispProp.m_canDrawFill;
		}
		
		return false;		
	}
	
	@Override
	public boolean isDrawFill (XgdType xgdType)
	{
		if (m_xgdObjectsDisplayProperties.containsKey(xgdType)) {
			ObjectDisplayProperties objDispProp = m_xgdObjectsDisplayProperties.get(xgdType);
			return objDispProp.m_drawFill;
		}
		
		if (m_nocObjectsDisplayProperties.containsKey(xgdType)) {
			ObjectDisplayProperties objDispProp = m_nocObjectsDisplayProperties.get(xgdType);
			return objDispProp.m_drawFill;
		}
		
		return false;		
	}

	@Override
	public void setDrawFill (XgdType xgdType, boolean drawFill)
	{
		ObjectDisplayProperties objDispProp = m_xgdObjectsDisplayProperties.get(xgdType);
		if (objDispProp == null) {
			objDispProp = m_nocObjectsDisplayProperties.get(xgdType);
		}
		objDispProp.m_drawFill = drawFill;
	}

	/**
	 * Guarded like the boolean getters: an unknown type gives null instead of an exception.
	 */
	@Override
	public Color getFillColor (XgdType xgdType)
	{
		if (m_xgdObjectsDisplayProperties.containsKey(xgdType)) {
			ObjectDisplayProperties objDispProp = m_xgdObjectsDisplayProperties.get(xgdType);
			return objDispProp.m_fillColor;
		}
		
		if (m_nocObjectsDisplayProperties.containsKey(xgdType)) {
			ObjectDisplayProperties objDispProp = m_nocObjectsDisplayProperties.get(xgdType);
			return objDispProp.m_fillColor;
		}
		
		return null;
	}

	@Override
	public void setFillColor (XgdType xgdType, Color fillColor)
	{
		ObjectDisplayProperties objDispProp = m_xgdObjectsDisplayProperties.get(xgdType);
		
		if (objDispProp == null) {
			objDispProp = m_nocObjectsDisplayProperties.get(xgdType);
		}
		
		objDispProp.m_fillColor = fillColor;
	}

	/**
	 * Returns the first group, in the map's key iteration order, whose inclusive range holds
	 * netCount. With the theme groups, 250 nets fall in 201–500 and give index 4, and 1 net gives
	 * 0. A count no range covers, such as 0, falls through to size() - 1, which is 6 with seven
	 * groups.
	 */
	@Override
	public int getBundleNetGroupIndex (int netCount)
	{
		Set<Integer> vals = m_bundleNetDisplayProperties.keySet();
		for (Integer idx : vals) {
			BundleNetDisplayProperties bundleNetDispProp = m_bundleNetDisplayProperties.get(idx);
			
			if (bundleNetDispProp.m_from <= netCount && bundleNetDispProp.m_to >= netCount) {
				return idx.intValue();
			}
		}
	
		// No group contains netCount: return the last group
		return m_bundleNetDisplayProperties.size()-1;
	}

	/**
	 * The group accessors read or write the stored object for groupIndex directly. An index with
	 * no group yields null and a NullPointerException.
	 */
	@Override
	public int getBundleNetFrom (int groupIndex)
	{
		BundleNetDisplayProperties bundleNetDispProp = m_bundleNetDisplayProperties.get(groupIndex);
		return bundleNetDispProp.m_from;
	}

	@Override
	public void setBundleNetFrom (int groupIndex, int from)
	{
		BundleNetDisplayProperties bundleNetDispProp = m_bundleNetDisplayProperties.get(groupIndex);
		bundleNetDispProp.m_from = from;
	}

	@Override
	public int getBundleNetTo (int groupIndex)
	{
		BundleNetDisplayProperties bundleNetDispProp = m_bundleNetDisplayProperties.get(groupIndex);
		return bundleNetDispProp.m_to;
	}

	@Override
	public void setBundleNetTo (int groupIndex, int to)
	{	
		BundleNetDisplayProperties bundleNetDispProp = m_bundleNetDisplayProperties.get(groupIndex);
		bundleNetDispProp.m_to = to;
	}

	@Override
	public boolean isBundleNetShow (int groupIndex)
	{
		BundleNetDisplayProperties bundleNetDispProp = m_bundleNetDisplayProperties.get(groupIndex);
		return bundleNetDispProp.m_show;
	}

	@Override
	public void setBundleNetShow (int groupIndex, boolean show)
	{
		BundleNetDisplayProperties bundleNetDispProp = m_bundleNetDisplayProperties.get(groupIndex);
		bundleNetDispProp.m_show = show;
	}

	@Override
	public int getBundleNetWidth (int groupIndex)
	{
		BundleNetDisplayProperties bundleNetDispProp = m_bundleNetDisplayProperties.get(groupIndex);
		return bundleNetDispProp.m_width;
	}

	@Override
	public void setBundleNetWidth (int groupIndex, int width)
	{
		BundleNetDisplayProperties bundleNetDispProp = m_bundleNetDisplayProperties.get(groupIndex);
		bundleNetDispProp.m_width = width;
	}

	@Override
	public Color getBundleNetColor (int groupIndex)
	{
		BundleNetDisplayProperties bundleNetDispProp = m_bundleNetDisplayProperties.get(groupIndex);
		return bundleNetDispProp.m_color;
	}

	@Override
	public void setBundleNetColor (int groupIndex, Color color)
	{
		BundleNetDisplayProperties bundleNetDispProp = m_bundleNetDisplayProperties.get(groupIndex);
		bundleNetDispProp.m_color = color;
	}

	/**
	 * Finds the stored settings object that a saved element should update. The section name picks
	 * the map: xdg_object_display for devices and nocxgd_objs_display5 for NoC, as the store
	 * methods below write them. A linear scan then compares each type's key with the child element
	 * name. Returns null for an unknown section or key.
	 */
	@Override
	protected ObjectDisplayProperties loadExclusiveObjectDisplay (String typeNodeName, String typeChildNodeName)
	{
		if (typeNodeName.equals("xdg_object_display")) {
			Set<XgdType> xgdTypes = m_xgdObjectsDisplayProperties.keySet();
			for (XgdType xgdType : xgdTypes ) {
				if (xgdType.getKey().equals(typeChildNodeName)) {
					return m_xgdObjectsDisplayProperties.get(xgdType);
					}
			}
		}
		
		if (typeNodeName.equals("nocxgd_objs_display5")) {
			Set<XgdType> xgdTypes = m_nocObjectsDisplayProperties.keySet();
			for (XgdType xgdType : xgdTypes ) {
				if (xgdType.getKey().equals(typeChildNodeName)) {
					return m_nocObjectsDisplayProperties.get(xgdType);
				}					
			}	
		}
		
		return null;
	}

    /**
     * For two Vivado instances, the device, NoC, bundle-net and emotional-view maps must all be
     * equal, which relies on the value classes' equals, and any difference returns false at once.
     * Only when they all match, or when other is not a VivadoUserPreferences, does the base
     * comparison decide.
     */
    @Override
    public boolean compareTheme(UserPreferences other) {
        if (other instanceof VivadoUserPreferences) {
            VivadoUserPreferences vivOther = (VivadoUserPreferences) other;

            if (!m_xgdObjectsDisplayProperties.equals(vivOther.m_xgdObjectsDisplayProperties)) {
                return false;
            }

            if (!m_nocObjectsDisplayProperties.equals(vivOther.m_nocObjectsDisplayProperties)) {
                return false;
            }

            if (!m_bundleNetDisplayProperties.equals(vivOther.m_bundleNetDisplayProperties)) {
                return false;
            }
            
            if (!m_emotionalViewMap.equals(vivOther.m_emotionalViewMap)) {
                return false;
            }
            
        }

        return super.compareTheme(other);
    }

    /**
     * After the base save, and only with the upgraded look and feel, Themes.restoreTheme is called
     * on this instance and then every available theme's preferences are saved under its name, so
     * the theme files are rewritten on each store.
     */
    @Override
    public void store() {
        super.store();

        if (HSystem.upgradeLookAndFeel()) {
            // resave existing themes
            Themes.restoreTheme(this);
            for (Theme t : Themes.getAvailableThemes()) {
                Themes.saveTheme(t.getPrefs(), t.getName());
            }
        }
    }

    /**
     * Writes key=value lines for the INI file and, when javaFile is given, matching Java
     * statements. Device and NoC entries are written only when they differ from the reference
     * table, the static default table for a dark background or the light table otherwise. Bundle
     * nets and every metric are always written. A metric line reads METRIC_INTERCONNECT_DENSITY=
     * followed by that metric's toString.
     */
    @Override
    protected void storeExclusiveToINI(BufferedWriter prefFile, BufferedWriter javaFile) throws IOException {
        // Project Device XDG Objects
        Collection<XgdType> xgdTypes = m_xgdObjectsDisplayProperties.keySet();
        // Sorting gives a stable line order from one save to the next.
        xgdTypes = sortXgdTypeKeys(xgdTypes);

        boolean isDeviceBackgroundDark = isDeviceBackgroundDark();

        for (XgdType xgdType : xgdTypes) {
            ObjectDisplayProperties objDispProp = m_xgdObjectsDisplayProperties.get(xgdType);
            // The reference table follows the device background: dark picks the static default
            // table, otherwise the light one.
            ObjectDisplayProperties defaultObjDispProp = isDeviceBackgroundDark ? ms_xgdDefaultThemeObjectsDisplayProperties.get(xgdType) : ms_xgdLightThemeObjectsDisplayProperties.get(xgdType);

            if (objDispProp.equals(defaultObjDispProp)) {
                // Only write user preference information if they are different from default
                continue;
            }

            String key = xgdType.getKey();
            String prefValue = objDispProp.toString();
            prefFile.write(key + "=" +prefValue);
            prefFile.newLine();
            if (null != javaFile) {
                // Device Java lines are keyed by the key string, while the NoC lines below pass
                // the XgdType itself to toJava.
                javaFile.write(objDispProp.toJava(key, "m_xgdObjectsDisplayProperties"));
                javaFile.newLine();
            }
        }
        // extra line
        if (null != javaFile) {
            javaFile.newLine();
        }

        // Noc Project Device XDG Objects
        xgdTypes = m_nocObjectsDisplayProperties.keySet();
        xgdTypes = sortXgdTypeKeys(xgdTypes);
        
        boolean isNocBackgroundDark = isNocBackgroundDark();
        
        for (XgdType xgdType : xgdTypes) {
            ObjectDisplayProperties objDispProp = m_nocObjectsDisplayProperties.get(xgdType);
            // The NoC reference follows isNocBackgroundDark, which is checked separately from the
            // device background.
            ObjectDisplayProperties defaultObjDispProp = isNocBackgroundDark ? ms_nocDefaultThemeObjectsDisplayProperties.get(xgdType) : ms_nocLightThemeObjectsDisplayProperties.get(xgdType);

            if (objDispProp.equals(defaultObjDispProp)) {
                // Only write user preference information if they are different from default
                continue;
            }

            String key = xgdType.getKey();
            String prefValue = objDispProp.toString();
            prefFile.write(key + "=" +prefValue);
            prefFile.newLine();
            if (null != javaFile) {
                javaFile.write(objDispProp.toJava(xgdType, "m_nocObjectsDisplayProperties"));
                javaFile.newLine();
            }
        }
        // extra line
        if (null != javaFile) {
            javaFile.newLine();
        }

        // Bundle Net Objects
        Collection<Integer> bundleVals = m_bundleNetDisplayProperties.keySet();
        bundleVals = sortIntegerKeys(bundleVals);

        for (Integer bundleId : bundleVals) {
            BundleNetDisplayProperties bundleNetDispProp = m_bundleNetDisplayProperties.get(bundleId);

            // The bundle key is Type.BUNDLE_NET's key, a dash and the group id, so group 2 gets
            // the key followed by -2.
            String key = Type.BUNDLE_NET.getKey() + "-" + bundleId;
            String prefValue = bundleNetDispProp.toString();
            prefFile.write(key + "=" +prefValue);
            prefFile.newLine();
            if (null != javaFile) {
                javaFile.write(bundleNetDispProp.toJava((int) bundleId));
                javaFile.newLine();
            }
        }
        // extra line
        if (null != javaFile) {
            javaFile.newLine();
        }

        // Metric Display
        Collection<String> metricNames = m_metricDisplayMap.keySet();
        metricNames = sortStringKeys(metricNames);

        for (String metricName : metricNames) {
            MetricDisplayProps props = m_metricDisplayMap.get(metricName);

            String key = "METRIC_" + metricName;
            String value = props.toString();
            
            prefFile.write(key + "=" + value);
            prefFile.newLine();

            if (null != javaFile) {
                // For each metric, the generated Java first registers a MetricDisplayProps and
                // then emits one statement per bin from toJava.
                javaFile.write("m_metricDisplayMap.put(\"" + metricName + "\", new MetricDisplayProps(\"" + metricName + "\"));");
                javaFile.newLine();

                for (MetricBinDisplayProps bin : props.createBinIter()) {
                    String java = bin.toJava(metricName);
                    
                    javaFile.write(java);
                    javaFile.newLine();
                }
            }
        }
    }

    /**
     * Writes metric_display, then METRIC_<name>, then METRIC_BIN_<n>, the shape loadMetricDisplay
     * reads, with metrics sorted by name and bins numbered from 1. The metric element itself
     * carries no attributes. When javaFile is given, it also emits the same Java that
     * storeExclusiveToINI writes for metrics.
     */
    protected void storeMetricDisplayPreferences(BufferedWriter javaFile, Document document, Element rootElement) throws IOException {
        ArrayList<Pair<String, String>> attributes = new ArrayList<>();

        Element metricDisplay = document.createElement("metric_display");
        rootElement.appendChild(metricDisplay);

        Collection<String> metricNames = m_metricDisplayMap.keySet();
        metricNames = sortStringKeys(metricNames);

        for (String metricName : metricNames) {
            MetricDisplayProps props = m_metricDisplayMap.get(metricName);

            ArrayList<Pair<String, String>> prefValues = new ArrayList<>();
            props.toArray(prefValues);

            String key = "METRIC_" + metricName;
            
            attributes.clear();
            Element metricProps = addElement(document, metricDisplay, key, attributes);

            int binNumber = 1;
            for (MetricBinDisplayProps bin : props.createBinIter()) {
                bin.toArray(prefValues);

                // Bin elements are numbered from 1 per metric. The reader uses only their
                // attributes, in document order, so the numbers never reach the bins.
                key = "METRIC_BIN_" + (binNumber++);

                // Create the bin element and add its attributes
                attributes.clear();
                attributes.addAll(prefValues);
                addElement(document, metricProps, key, attributes);
            }

            if (null != javaFile) {
                javaFile.write("m_metricDisplayMap.put(\"" + metricName + "\", new MetricDisplayProps(\"" + metricName + "\"));");
                javaFile.newLine();

                for (MetricBinDisplayProps bin : props.createBinIter()) {
                    bin.toArray(prefValues);
                    String java = bin.toJava(metricName);
                    
                    javaFile.write(java);
                    javaFile.newLine();
                }
            }
        }
    }

    /**
     * Appends one element per group, sorted by id and named with Type.BUNDLE_NET's key, a dash and
     * the id, under a container named with that key. Each group's values become attributes.
     * clearPreference is called for each key before its element is written.
     */
    protected void storeBundleNetDisplayPreferences(BufferedWriter javaFile, Document document, Element rootElement) throws IOException {
        ArrayList<Pair<String, String>> attributes = new ArrayList<>();

        Element bundleNetDisplayProperties = document.createElement(Type.BUNDLE_NET.getKey());
        rootElement.appendChild(bundleNetDisplayProperties);

        Collection<Integer> bundleVals = m_bundleNetDisplayProperties.keySet();
        bundleVals = sortIntegerKeys(bundleVals);

        for (Integer bundleId : bundleVals) {
            BundleNetDisplayProperties bundleNetDispProp = m_bundleNetDisplayProperties.get(bundleId);

            String key = Type.BUNDLE_NET.getKey() + "-" + bundleId;
            clearPreference(key);

            ArrayList<Pair<String, String>> prefValues = new ArrayList<>();
            bundleNetDispProp.toArray(prefValues);

            attributes.clear();
            attributes.addAll(prefValues);
            addElement(document, bundleNetDisplayProperties, key, attributes);

            if (null != javaFile) {
                javaFile.write(bundleNetDispProp.toJava((int) bundleId));
                javaFile.newLine();
            }
        }
    }

    /**
     * Writes every device type under xdg_object_display, one element per key with the settings as
     * attributes, in sorted order. Unlike the INI writer, entries equal to the theme default are
     * written too.
     */
    protected void storeXgdObjectsDisplayPreferences(BufferedWriter javaFile, Document document, Element rootElement) throws IOException {
        ArrayList<Pair<String, String>> attributes = new ArrayList<>();
        Collection<XgdType> xgdTypes = m_xgdObjectsDisplayProperties.keySet();
        xgdTypes = sortXgdTypeKeys(xgdTypes);

        Element xdgObjectDisplay = document.createElement("xdg_object_display");
        rootElement.appendChild(xdgObjectDisplay);

        boolean isDeviceBackgroundDark = isDeviceBackgroundDark();

        for (XgdType xgdType : xgdTypes) {
            ObjectDisplayProperties objDispProp = m_xgdObjectsDisplayProperties.get(xgdType);
            ObjectDisplayProperties defaultObjDispProp = isDeviceBackgroundDark ? ms_xgdDefaultThemeObjectsDisplayProperties.get(xgdType) : ms_xgdLightThemeObjectsDisplayProperties.get(xgdType);

            String key = xgdType.getKey();

            ArrayList<Pair<String, String>> prefValues = new ArrayList<>();
            objDispProp.toArray(prefValues);

            // Create the element and add its attributes
            attributes.clear();
            attributes.addAll(prefValues);
            addElement(document, xdgObjectDisplay, key, attributes);

            if (null != javaFile) {
                javaFile.write(objDispProp.toJava(key, "m_xgdObjectsDisplayProperties"));
                javaFile.newLine();
            }
        }
    }

    /**
     * Same for the NoC map, under nocxgd_objs_display5, the section name
     * loadExclusiveObjectDisplay looks for.
     */
    protected void storeNocXgdObjectsDisplayPreferences(BufferedWriter javaFile, Document document, Element rootElement) throws IOException {
        // Store Noc Project Device XDG Objects
        ArrayList<Pair<String, String>> attributes = new ArrayList<>();
        Collection<XgdType> xgdTypes = m_nocObjectsDisplayProperties.keySet();
        xgdTypes = sortXgdTypeKeys(xgdTypes);

        Element xdgObjectDisplay = document.createElement("nocxgd_objs_display5");
        rootElement.appendChild(xdgObjectDisplay);

        boolean isDeviceBackgroundDark = isNocBackgroundDark();

        for (XgdType xgdType : xgdTypes) {
            ObjectDisplayProperties objDispProp = m_nocObjectsDisplayProperties.get(xgdType);
            ObjectDisplayProperties defaultObjDispProp = isDeviceBackgroundDark ? ms_nocDefaultThemeObjectsDisplayProperties.get(xgdType) : ms_nocLightThemeObjectsDisplayProperties.get(xgdType);

            String key = xgdType.getKey();

            ArrayList<Pair<String, String>> prefValues = new ArrayList<>();
            objDispProp.toArray(prefValues);

            // Create the element and add its attributes
            attributes.clear();
            attributes.addAll(prefValues);
            addElement(document, xdgObjectDisplay, key, attributes);

            if (null != javaFile) {
                javaFile.write(objDispProp.toJava(xgdType, "m_nocObjectsDisplayProperties"));
                javaFile.newLine();
            }
        }
    }

    /**
     * Copies this instance's theme state into objCopy. Device, NoC and bundle-net settings are
     * copied with getCopy, while emotional-view values are shared by reference. Entries are put
     * over the target's maps without clearing them, so keys the target already had and this
     * instance lacks stay there. A non-Vivado target is left untouched.
     */
    @Override
    protected void copyThemeExclusively(UserPreferences objCopy) {
        if (objCopy instanceof VivadoUserPreferences) {
            VivadoUserPreferences vivCopy = (VivadoUserPreferences) objCopy;

            Set<XgdType> xgdTypes = m_xgdObjectsDisplayProperties.keySet();

            for (XgdType xgdType : xgdTypes) {
                ObjectDisplayProperties objDispProp = m_xgdObjectsDisplayProperties.get(xgdType);
                vivCopy.m_xgdObjectsDisplayProperties.put(xgdType, objDispProp.getCopy());
            }

            xgdTypes = m_nocObjectsDisplayProperties.keySet();

            for (XgdType xgdType : xgdTypes) {
                ObjectDisplayProperties objDispProp = m_nocObjectsDisplayProperties.get(xgdType);
                vivCopy.m_nocObjectsDisplayProperties.put(xgdType, objDispProp.getCopy());
            }

            Set<Integer> bundleVals = m_bundleNetDisplayProperties.keySet();

            for (Integer bundleId : bundleVals) {
                BundleNetDisplayProperties bundleNetDispProp = m_bundleNetDisplayProperties.get(bundleId);
                vivCopy.m_bundleNetDisplayProperties.put(bundleId, bundleNetDispProp.getCopy());
            }
            
            Set<String> emotions = m_emotionalViewMap.keySet();
            for (String e : emotions) {
            	vivCopy.m_emotionalViewMap.put(e, m_emotionalViewMap.get(e));
            }
        }
    }

    /**
     * Makes this instance's theme state match otherObj. Each map is cleared and refilled, display
     * settings as copies and emotional views as shared references. A non-Vivado argument changes
     * nothing.
     */
    @Override
    protected void assignThemeExclusively(UserPreferences otherObj) {
        if (otherObj instanceof VivadoUserPreferences) {
            VivadoUserPreferences vivOther = (VivadoUserPreferences) otherObj;

            m_xgdObjectsDisplayProperties.clear();
            Set<XgdType> xgdTypes = vivOther.m_xgdObjectsDisplayProperties.keySet();

            for (XgdType xgdType : xgdTypes) {
                ObjectDisplayProperties objDispProp = vivOther.m_xgdObjectsDisplayProperties.get(xgdType);
                m_xgdObjectsDisplayProperties.put(xgdType, objDispProp.getCopy());
            }

            m_nocObjectsDisplayProperties.clear();
            xgdTypes = vivOther.m_nocObjectsDisplayProperties.keySet();

            for (XgdType xgdType : xgdTypes) {
                ObjectDisplayProperties objDispProp = vivOther.m_nocObjectsDisplayProperties.get(xgdType);
                m_nocObjectsDisplayProperties.put(xgdType, objDispProp.getCopy());
            }

            m_bundleNetDisplayProperties.clear();
            Set<Integer> bundleIds = vivOther.m_bundleNetDisplayProperties.keySet();

            for (Integer bundleId : bundleIds) {
                BundleNetDisplayProperties bundleNetDispProp = vivOther.m_bundleNetDisplayProperties.get(bundleId);
                m_bundleNetDisplayProperties.put(bundleId, bundleNetDispProp.getCopy());
            }

            m_emotionalViewMap.clear();
            Set<String> emotions = vivOther.m_emotionalViewMap.keySet();
            for (String e : emotions) {
            	EmotionalView emotionalView = vivOther.m_emotionalViewMap.get(e);
            	m_emotionalViewMap.put(e, emotionalView);
            }
        }
    }

    /**
     * Device map first, then NoC. An unknown type reports false instead of throwing.
     */
    @Override
    public boolean isShow(XgdType xgdType) {
        if (m_xgdObjectsDisplayProperties.containsKey(xgdType)) {
            return m_xgdObjectsDisplayProperties.get(xgdType).m_show;
        } else if (m_nocObjectsDisplayProperties.containsKey(xgdType)) {
            return m_nocObjectsDisplayProperties.get(xgdType).m_show;
        }

        return false;
    }
}
