/*
 * Enumerates the dockable views, each with a display caption and an optional resource, and
 * implements View on top of them. The caption serves as name, caption, pretty name and default tab
 * title; only ECO_NAVIGATOR overrides its tab title. getView maps a caption string back to a view
 * by a linear scan over these constants and falls back to RDIViews when nothing matches. Every
 * constant uses the two-argument constructor, so isLazyLoad returns false for all of them.
 */
package ui.views;

import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;

public enum PAViews implements View {
  /**
   * Declaration order matters: getView returns the first constant whose caption equals the name,
   * and several captions repeat further down.
   */
  FLOW_NAVIGATOR("Flow Navigator", PAResourceOtoP.PAViews_FLOW_NAVIGATOR),
  FIND_IN_FILES("Find in Files", PAResourceOtoP.PAViews_FIND_IN_FILES),
  CONSOLE("Tcl Console", PAResourceOtoP.PAViews_TCL_CONSOLE),
  SELECTION("Selection", PAResourceOtoP.PAViews_SELECTION),
  HIGHLIGHT("Highlight", PAResourceOtoP.PAViews_HIGHLIGHT),
  MARK("Mark", PAResourceOtoP.PAViews_MARK),
  FIND("Find Results", PAResourceOtoP.PAViews_FIND_RESULTS),
  LOG("Compilation", PAResourceOtoP.PAViews_COMPILATION),
  DESIGN_RUNS("Design Runs", PAResourceOtoP.PAViews_DESIGN_RUNS),
  ITERATIVE_IMPL_FLOW("I2 Flow", PAResourceOtoP.PAViews_I2_FLOW),
  ITERATIVE_IMPL_FLOW_REPORT("Intelligent Design Runs Reports", PAResourceOtoP.PAViews_INTELLIGENT_DESIGN_RUNS_REPORTS),
  /**
   * Shares the caption "Configurations" with PR_CONFIG, which is declared later, so
   * getView("Configurations") yields this constant, never PR_CONFIG.
   */
  PARTITION_CONFIGURATIONS("Configurations", PAResourceOtoP.PAViews_CONFIGURATIONS),
  MESSAGES("Messages", PAResourceOtoP.PAViews_MESSAGES),
  FILESET("Sources", PAResourceOtoP.PAViews_SOURCES),
  TCL_OBJECT_VIEW("Tcl Object View", PAResourceOtoP.PAViews_TCL_OBJECT_VIEW),
  RESOURCE_ESTIMATION("Resources Estimation", PAResourceOtoP.PAViews_RESOURCES_ESTIMATION),
  GETTING_STARTED("Getting Started", PAResourceOtoP.PAViews_GETTING_STARTED),
  /**
   * The caption has no space, so lookups must pass "BaseWorkspace" exactly; "Base Workspace" finds
   * nothing here and falls through to RDIViews.
   */
  WORKSPACE("BaseWorkspace", PAResourceOtoP.PAViews_BASE_WORKSPACE),
  PROJECT_SUMMARY("Project Summary", PAResourceOtoP.PAViews_PROJECT_SUMMARY),
  CODE("Code", PAResourceOtoP.PAViews_CODE),
  CORE_VIEW("IP Catalog", PAResourceOtoP.PAViews_IP_CATALOG), 
  /**
   * Same caption as CORE_VIEW above, so getView("IP Catalog") always returns CORE_VIEW and never
   * reaches this constant.
   */
  IPCORES_VIEW("IP Catalog", PAResourceOtoP.PAViews_IP_CATALOG),
  IP_PACKAGER_VIEW("Package IP", PAResourceOtoP.PAViews_PACKAGE_IP),
  INTERFACES_VIEW("Interface Catalog", PAResourceOtoP.PAViews_IP_INTERFACES),
  DEFINITION_EDITOR("IP Definition Editor", PAResourceOtoP.PAViews_IP_DEFINITION_EDITOR),
  SYSTEM_BUILDER("System", PAResourceOtoP.PAViews_SYSTEM),
  SYSTEM_HIERARCHY("System Hierarchy", PAResourceOtoP.PAViews_SYSTEM_HIERARCHY),
  SYSTEM_BOARD_COMPONENTS("Board Components", PAResourceOtoP.PAViews_BOARD_COMPONENTS),
  PLATFORM_INTERFACES("Platform Interfaces", PAResourceOtoP.PAViews_PLATFORM_INTERFACES),
  PLATFORM_SETUP("Platform Setup", PAResourceOtoP.PAViews_PLATFORM_SETUP),
  ADDRESS_EDITOR("Address Editor", PAResourceOtoP.PAViews_ADDRESS_EDITOR),
  ADDRESS_MAP("Address Map", PAResourceOtoP.PAViews_ADDRESS_MAP),
  /**
   * Four constants share "Address Map"; a lookup by that caption returns ADDRESS_MAP because it is
   * declared first.
   */
  ADDRESS_MAP_HTML("Address Map", PAResourceOtoP.PAViews_ADDRESS_MAP),
  /**
   * This constant and ADDRESS_MAP_JXBROWSER and ISOLATION_EDITOR_CEF pass a null resource, so
   * getResource returns null for them and callers must allow for that.
   */
  ADDRESS_MAP_CEF("Address Map", null),
  ADDRESS_MAP_JXBROWSER("Address Map", null),
  /**
   * Declared before ISOLATION_EDITOR_CEF, so getView("Isolation Editor") returns this HTML
   * variant.
   */
  ISOLATION_EDITOR_HTML("Isolation Editor", PAResourceOtoP.PAViews_ISOLATION_EDITOR),
  ISOLATION_EDITOR_CEF("Isolation Editor", null),
  SYSTEM_SIGNALS("Signals", PAResourceOtoP.PAViews_SIGNALS),
  // NoC views
  NOC_VIEW("NoC", PAResourceOtoP.PAViews_NOC),
  /**
   * String.equals is case-sensitive, so the "Noc" captions here match only that spelling, not the
   * "NoC" used by NOC_VIEW.
   */
  NOC_OBJECTS("Noc Objects", PAResourceOtoP.PAViews_NOC_OBJECTS),
  NOC_CONNECTIVITY("Noc Connections", PAResourceOtoP.PAViews_NOC_CONNECTIONS),
  NOC_CONSTRAINTS("Noc Constraints", PAResourceOtoP.PAViews_NOC_CONSTRAINTS),
  NDPA_WINDOW("Noc and Ddrmc Performance Analysis", PAResourceOtoP.PAViews_MATH_ENGINE),
  PBF_PARTITIONS("PBF Partitions", PAResourceOtoP.PAViews_PBF_PARTITIONS),

  MATH_ENGINE_VIEW("Math Engine", PAResourceOtoP.PAViews_MATH_ENGINE),
  VORPLEX_VIEW("Vorplex", PAResourceOtoP.PAViews_VORPLEX),
  VORPLEX_REPORTS_VIEW("Vorplex Reports", PAResourceOtoP.PAViews_VORPLEX_REPORTS),
  DEVICE("Device", PAResourceOtoP.PAViews_DEVICE),
  PORTS("I/O Ports", PAResourceOtoP.PAViews_IO_PORTS),
  NETLIST("Netlist", PAResourceOtoP.PAViews_NETLIST),
  SCHEMATIC("Schematic", PAResourceOtoP.PAViews_SCHEMATIC),
  MAGNIFY_SCHEMATIC("Magnify", PAResourceOtoP.PAViews_MAGNIFY),
  HARD_IPS("Hard IPs", PAResourceOtoP.PAViews_HARD_IPS),
  ECO_SCRATCH_PAD("Scratch Pad", PAResourceOtoP.PAViews_SCRATCH_PAD),

  DEVICE_CONSTRAINTS("Device Constraints", PAResourceOtoP.PAViews_DEVICE_CONSTRAINTS),
  PHYSICAL_HIERARCHY("Physical Constraints", PAResourceOtoP.PAViews_PHYSICAL_CONSTRAINTS),
  XDC_EDITOR("Timing Constraints", PAResourceOtoP.PAViews_TIMING_CONSTRAINTS),
  PACKAGE("Package", PAResourceOtoP.PAViews_PACKAGE),
  HISTOGRAM("Histogram", PAResourceOtoP.PAViews_HISTOGRAM),

  POWER_OPT_RESULTS("Power Opt", PAResourceOtoP.PAViews_POWER_OPT),
  HFN_GEN_RESULTS("High Fanout Nets", PAResourceOtoP.PAViews_HIGH_FANOUT_NETS),
  DESIGN_ANALYSIS_RESULTS("Design Analysis", PAResourceOtoP.PAViews_DESIGN_ANALYSIS),
  CLOCK_UTILIZATION_RESULTS("Clock Utilization", PAResourceOtoP.PAViews_CLOCK_UTILIZATION),
  DFV_HIER_BROWSER("Dataflow Viewer Hierarchy Browser", PAResourceOtoP.PAViews_DATAFLOW_VIEWER_HIERARCHY_BROWSER),
  QOR_SUGGESTIONS_RESULTS("QoR Suggestions", PAResourceOtoP.PAViews_QOR_SUGGESTIONS),
  QOR_ASSESSMENTS_RESULTS("QoR Assessments", PAResourceOtoP.PAViews_QOR_ASSESSMENTS),
  IO_GEN_RESULTS("Report I/O", PAResourceOtoP.PAViews_REPORT_IO),
  POWER_ESTIMATION("Power", PAResourceOtoP.PAViews_POWER),
  PATH_TABLE("Path Table", PAResourceOtoP.PAViews_PATH_TABLE),
  RSB_ADDR_PATH_GRAPH("Address Path Graph", PAResourceOtoP.PAViews_ADDRESS_PATH_GRAPH),
  METRICS("Metrics", PAResourceOtoP.PAViews_METRICS),
  INSTANCE_TREE("Hierarchy", PAResourceOtoP.PAViews_HIERARCHY),
  PACKAGE_PINS("Package Pins", PAResourceOtoP.PAViews_PACKAGE_PINS),

  PR_CONFIG("Configurations", PAResourceOtoP.PAViews_CONFIGURATIONS),
  PR_PROMOTED_RUN("Promoted Partitions", PAResourceOtoP.PAViews_PROMOTED_PARTITIONS),
  CLOCK_NETWORKS("Clock Networks", PAResourceOtoP.PAViews_CLOCK_NETWORKS),
  CLOCK_INTERACTION("Clock Interaction", PAResourceOtoP.PAViews_CLOCK_INTERACTION),
  CLOCK_REGIONS("Clock Regions", PAResourceOtoP.PAViews_CLOCK_REGIONS),

  REPORTS("Reports", PAResourceOtoP.PAViews_REPORTS),

  GENERIC_REPORTS_RESULTS("Generic Report", PAResourceOtoP.PAViews_POWER_OPTIMIZATION),
  TIMING_RESULTS("Timing", PAResourceOtoP.PAViews_TIMING),
  METRIC_RESULTS("Metric Results", PAResourceOtoP.PAViews_METRIC_RESULTS),
  UTILIZATION_RESULTS("Utilization", PAResourceOtoP.PAViews_UTILIZATION),
  INCREMENTAL_REUSE_RESULTS("Incremental Reuse", PAResourceOtoP.PAViews_INCREMENTAL_REUSE),
  UTILIZATION_HIERARCHICAL_RESULTS("Hierarchical Utilization", PAResourceOtoP.PAViews_HIERARCHICAL_UTILIZATION),
  UTILIZATION_SLR_CLB_LOGIC_RESULTS("SLR CLB Logic Utilization", PAResourceOtoP.PAViews_SLR_CLB_LOGIC_UTILIZATION),
  IP_STATUS_RESULTS("IP Status", PAResourceOtoP.PAViews_IP_STATUS),
  DFX_SUMMARY_RESULTS("DFX Summary", PAResourceOtoP.PAViews_DFX_SUMMARY),
  DATAFLOW_PATHS_RESULTS("Dataflow Paths Result", PAResourceOtoP.PAViews_DATAFLOW_PATHS_RESULT),

  SSN_RESULTS("Noise", PAResourceOtoP.PAViews_NOISE),
  DRC_RESULTS("DRC", PAResourceOtoP.PAViews_DRC),
  METHODLOGY_RESULTS("Methodology", PAResourceOtoP.PAViews_METHODOLOGY),
  EXP_REPORT("PAR Report", PAResourceOtoP.PAViews_PAR_REPORT),
  HTML_REPORT("HTML Report", PAResourceOtoP.PAViews_HTML_REPORT),

  SIMULATION_SCOPES("Scope", PAResourceOtoP.PAViews_SCOPE),
  SIMULATION_OBJECTS("Objects", PAResourceOtoP.PAViews_OBJECTS),
  SIMULATION_PROTOCOL_INSTANCES("Protocol Instances", PAResourceOtoP.PAViews_PROTOCOL_INSTANCES),
  SIMULATION_FRAMES("Stack Frames", PAResourceOtoP.PAViews_FRAME),
  SIMULATION_STACKS("Call Stacks", PAResourceOtoP.PAViews_STACK),
  SIMULATION_LOCALS("Locals", PAResourceOtoP.PAViews_VARIABLES),

  DEBUG("Debug", PAResourceOtoP.PAViews_DEBUG),
  PROBES("Debug Probes", PAResourceOtoP.PAViews_DEBUG_PROBES),
  HARDWARE("Hardware", PAResourceOtoP.PAViews_HARDWARE),
  HARDWARE_SIO_LINKS("Serial I/O Links", PAResourceOtoP.PAViews_SERIAL_IO_LINKS),
  HARDWARE_SIO_SCANS("Serial I/O Scans", PAResourceOtoP.PAViews_SERIAL_IO_SCANS),
  HARDWARE_SIO_SCAN_PLOTS("Scan Plots", PAResourceOtoP.PAViews_SCAN_PLOTS),
  HARDWARE_SIO_REAL_TIME_SCAN_PLOTS("IBERT GTM Real-Time Scan Plots", PAResourceOtoP.PAViews_IBERT_GTM_REAL_TIME_SCAN_PLOTS),
  IBERT("IBERT", PAResourceOtoP.PAViews_IBERT),
  MIG("MIG", PAResourceOtoP.PAViews_MIG),
  HBM("HBM", PAResourceOtoP.PAViews_HBM),
  DDRMC("DDRMC", PAResourceOtoP.PAViews_DDRMC),
  SOFTMC("SOFTMC", PAResourceOtoP.PAViews_SOFTMC),
  HARDWARE_DASHBOARD("Dashboard", PAResourceOtoP.PAViews_DASHBOARD),
  PCIE("PCIe Debugger", PAResourceOtoP.PAViews_PCIE_DEBUGGER),
  SVF_TARGET("Svf Target", PAResourceOtoP.PAViews_SVF_TARGET),

  ILA_BUS_PLOTS("ILA Bus Plots", PAResourceOtoP.PAViews_ILA_BUS_PLOTS),
  CIPTOOLBAR("CIPTOOLBAR", PAResourceOtoP.PAViews_CIPTOOLBAR),
  IPSYMBOL("IPSYMBOL", PAResourceOtoP.PAViews_IPSYMBOL),

  //SystemMonitor View
  SYSMON("System Monitor", PAResourceOtoP.PAViews_SYSTEM_MONITOR),
  SYSMON_PLOTS("System Monitor Plots", PAResourceOtoP.PAViews_SYSTEM_MONITOR_PLOTS),

  MIGTOOLBAR("MIGTOOLBAR", PAResourceOtoP.PAViews_MIG_TOOLBAR),
  /**
   * Constant-specific body: getName and getView still use "ECO Toolbar", while only the tab shows
   * "ECO Navigator", so getView("ECO Navigator") does not find this constant.
   */
  ECO_NAVIGATOR("ECO Toolbar", PAResourceOtoP.PAViews_ECO_NAVIGATOR) {
    @Override
    public String getTabTitle() {
      return "ECO Navigator";
    }
  },
  LINTER("Linter", PAResourceOtoP.PAViews_LINTER), 
  /**
   * The lone semicolon ends the constant list; the comma before it is permitted by Java.
   */
  ;

  /**
   * @param caption The caption of the view
   * @param resource The resource of the view
   */
  PAViews(String caption, HResource resource) {
    // m_isLazyLoad is not set here and keeps its default false.
    m_caption = caption;
    m_resource = resource;
  }

  /**
   * @param caption The caption of the view
   * @param isLazyLoad Whether the view is loaded lazily
   * @param resource The resource of the view
   */
  PAViews(String caption, boolean isLazyLoad, HResource resource) {
    // No constant above calls this three-argument form, so it is the only path that can set
    // m_isLazyLoad to true.
    m_caption = caption;
    m_isLazyLoad = isLazyLoad;
    m_resource = resource;
  }

  @Override
  public String getName() {
    // The caption is the view's identity for getView, so changing a caption changes which name
    // looks it up.
    return m_caption;
  }
  
  @Override
  public String getCaption() {
    // getPrettyName delegates here and this delegates to getName, so all three return the same
    // caption unless a constant overrides one of them.
    return getName();
  }

  @Override
  public String getPrettyName() {
    return getCaption();
  }

  @Override
  public HResource getResource() {
    return m_resource;
  }

  @Override
  public String getTabTitle() {
    // Constants that override getTabTitle return their own title instead of the caption.
    return getName();
  }

  @Override
  public boolean isLazyLoad() {
    return m_isLazyLoad;
  }

  public static View getView(String name) {
    // values() returns a fresh array on each call, so every lookup allocates and scans every
    // constant in order; a miss costs a full pass before the fallback.
    for (PAViews v : PAViews.values()) {
      // Captions are all non-null literals, so a null name never matches here and is passed on to
      // RDIViews unchanged.
      if (v.getName().equals(name)) {
        return v;
      }
    }
    // The declared return type is View rather than PAViews because this fallback can return a view
    // from another enum.
    return RDIViews.getView(name);
  }

  /**
   * Assigned only in the constructors; the three fields are not final but nothing else in this
   * enum writes them.
   */
  private String m_caption;

  private boolean m_isLazyLoad;

  private HResource m_resource;

  // Lists caption strings only; the assignments have no effect.
  private static void _initResources() {
    // These literals are separate from the constructor captions: editing a caption above leaves
    // this list unchanged, and some entries differ from the captions, such as "Base Workspace"
    // against "BaseWorkspace" or "Frame" against "Stack Frames".
    String tip = "Base Workspace";
    tip = "Device";
    tip = "Netlist";
    tip = "Sources";
    tip = "Schematic";
    tip = "Magnify";
    tip = "System";
    tip = "System Hierarchy";
    tip = "Address Editor";
    tip = "Platform Setup";
    tip = "Device Constraints";
    tip = "Physical Constraints";
    tip = "Package";
    tip = "Timing Constraints";
    tip = "Attribute Editor";
    tip = "XDC Constraint Category";
    tip = "Reports";
    tip = "Timing";
    tip = "Clock Networks";
    tip = "Histogram";
    tip = "Clock Interaction";
    tip = "DRC";
    tip = "Methodology";
    tip = "Noise";
    tip = "Find Results";
    tip = "Find in Files";
    tip = "Tcl Console";
    tip = "Project";
    tip = "Selection";
    tip = "Highlight";
    tip = "Path Table";
    tip = "HTML Report";
    tip = "PAR Report";
    tip = "Metrics";
    tip = "Metric Results";
    tip = "Hierarchy";
    tip = "Device";
    tip = "Getting Started";
    tip = "WASSO Report";
    tip = "Design Runs";
    tip = "Clock Regions";
    tip = "Clock Resources";
    tip = "Package Pins";
    tip = "Code";
    tip = "Messages";
    tip = "I/O Ports";
    tip = "Configurations";
    tip = "Promoted Partitions";
    tip = "Protocol Instances";
    tip = "Scope";
    tip = "Objects";
    tip = "Frame";
    tip = "Stack";
    tip = "Variables";
    tip = "Debug";
    tip = "Debug Probes";
    tip = "Hardware";
    tip = "Links";
    tip = "Scans";
    tip = "Scan Plots";
    tip = "IBERT GTM Real-Time Scan Plots";
    tip = "Serial I/O Links";
    tip = "Serial I/O Scans";
    tip = "Compilation";
    tip = "Report RTL Utilization";
    tip = "Report Utilization";
    tip = "Utilization";
    tip = "Hierarchical Utilization";
    tip = "SLR CLB Logic Utilization";
    tip = "Vorplex";
    tip = "Vorplex Reports";
    tip = "Power Opt";
    tip = "Power Optimization";
    tip = "Power";
    tip = "IP Catalog";
    tip = "Templates";
    tip = "Tcl Object View";
    tip = "Flow Navigator";
    tip = "Project Summary";
    tip = "Project Dashboard";
    tip = "Package IP";
    tip = "IP Status";
    tip = "IP Interfaces";
    tip = "IP Definition Editor";
    tip = "ILA";
    tip = "VIO";
    tip = "MIG";
    tip = "HBM";
    tip = "IBERT";
    tip = "Board Interfaces";
    tip = "Board Components";
    tip = "Signals";
    tip = "CIPTOOLBAR";
    tip = "IPSYMBOL";

    // Entries after the first block mirror later-added constants such as SYSMON, HFN_GEN_RESULTS
    // and ECO_NAVIGATOR, where the list uses the tab title "ECO Navigator" rather than the caption
    // "ECO Toolbar".
    tip = "System Monitor";
    tip = "System Monitor Plots";
    tip = "High Fanout Nets";
    tip = "MIG Toolbar";
    tip = "Report I/O";
    tip = "Scratch Pad";
    tip = "ECO Navigator";
    
    tip = "Dashboard";
    tip = "Design Analysis";
    tip = "Noc";
    tip = "Noc Objects";
    tip = "Noc Constraints";
    tip = "Noc Connections";
    tip = "Noc and Ddrmc Performance Analysis";
    tip = "Configurations";
    tip = "Clock Utilization";
    tip = "QoR Suggestions";
    tip = "Incremental Reuse";
    tip = "Svf Target";
    tip = "ILA Bus Plots";
    tip = "Platform Interfaces";
    tip = "Math Engine";
    tip = "Mark";
    tip = "I2 Flow";
    tip = "Intelligent Design Runs Reports";
    tip = "Resources Estimation";
    tip = "Address Map";
    tip = "Hard IPs";
    // Repeated strings, like this one and "Configurations", "ILA Bus Plots" and "IBERT GTM
    // Real-Time Scan Plots", change nothing, since each assignment just overwrites the local.
    tip = "SLR CLB Logic Utilization";

    tip = "IBERT GTM Real-Time Scan Plots";
    tip = "DDRMC";
    tip = "SOFTMC";
    tip = "PCIe Debugger"; 
    tip = "ILA Bus Plots";
    tip = "PBF Partitions";
    tip = "Dataflow Viewer Hierarchy Browser";
    tip = "QoR Assessments";
    // The list keeps no fixed order relative to the constants; a new view caption is appended near
    // the end, as for "Linter" here.
    tip = "Linter";
    tip = "Isolation Editor";
    tip = "Address Path Graph";
    tip = "DFX Summary";
    tip = "Dataflow Paths Result";
  }
}
