/*
 * Stand-in for the host's opened designs, part of the host stand-in (HostStandIn); the native CAD
 * core is not in this tree. Open Elaborated Design (designcmds.HTCDesignCommands_openRtlDesignNew)
 * makes a design that holds what the program tells it: its project, name, source and constraint
 * file sets and part, with a netlist that holds only its top module as its top cell (the stand-in
 * runs no elaboration: no other cells, nets or timing). The host's DESIGN_NEW event is sent
 * for it, and Close Design drops it with DESIGN_CLOSE (before and after). It also holds the host
 * parameters the user sets (set_param), which the program reads back; the implementation flow's
 * bitstream step; the simulators the program names and the options of its compile_simlib; and it
 * answers the launches of a simulation and of compile_simlib, which run nothing (no CAD core), with
 * what reached it (logged and journaled).
 */
package hoststandin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class HostDesigns {

  /** The designs opened, in the order they were opened; the last of a project is its current one. */
  private static final List<Design>         ms_designs = new ArrayList<>();
  private static final Map<Long, Design>    ms_byHandle = new ConcurrentHashMap<>();
  /** The host parameters set (set_param), by name. */
  private static final Map<String, String>  ms_params = new ConcurrentHashMap<>();
  /** The implementation flow's bitstream step: named as the program names it, its abbreviation as launch_runs -to_step takes it. */
  private static final long                 BITSTREAM_STEP = HostStandIn.newHandle();
  /** The simulators the program names (its Simulator_* constants): short name and description, by the host pair's handle. */
  private static final Map<Long, String[]>  SIMULATORS = new java.util.LinkedHashMap<>();
  /** True while the before phase of DESIGN_CLOSE is sent. */
  private static volatile boolean           ms_before;

  static {
    String[][] simulators = { { "activehdl", "Active-HDL Simulator" }, { "ies", "Incisive Enterprise Simulator (IES)" },
      { "xcelium", "Xcelium Parallel Simulator" }, { "riviera", "Riviera-PRO Simulator" }, { "modelsim", "ModelSim Simulator" },
      { "questa", "Questa Advanced Simulator" }, { "vcs", "Verilog Compiler Simulator (VCS)" } };
    for (String[] simulator : simulators) {
      SIMULATORS.put(HostStandIn.newHandle(), simulator);
    }
  }

  private HostDesigns() {
  }

  /** A held design: what the open command told the stand-in. */
  static final class Design {
    final long   m_handle = HostStandIn.newHandle();
    final long   m_netlist = HostStandIn.newHandle();
    final long   m_floorplan = HostStandIn.newHandle();
    final long   m_signalTree = HostStandIn.newHandle();
    final long   m_topView = HostStandIn.newHandle();
    final long   m_project;
    final String m_name;
    final long   m_srcSet;
    final long   m_constrsSet;
    final long   m_part;
    final int    m_type;         // its display type (HAPRTypes GDT_)
    final int    m_origin;       // what it was opened from (HAPRTypes DT_)

    Design(long project, String name, long srcSet, long constrsSet, long part, int type, int origin) {
      m_project = project;
      m_name = name;
      m_srcSet = srcSet;
      m_constrsSet = constrsSet;
      m_part = part;
      m_type = type;
      m_origin = origin;
    }
  }

  /** Answers the natives of the designs and parameters; else HostProjects.UNHANDLED. */
  static Object answer(String key, String name, Object[] args) {
    if (key.startsWith("projecti.get_HAPRTypes_")) {
      return HostProjects.enumId("HAPRTypes", name.substring("get_HAPRTypes_".length()));
    }
    // the part's package: no device data is held, so it has no banks, pins or values
    if (key.equals("part.DeviceInfo_getPackageArch")) {
      return HostStandIn.global("DevicePackage");
    }
    if (key.equals("pkg.DevicePackage_getVRefs") || key.startsWith("iconstr_i.IOConstrMgr_get")) {
      return HostStandIn.newList();
    }
    if (key.matches("pkg\\.DevicePackage_create[A-Za-z]*Iter")) {
      return HostStandIn.iterOver(List.of());
    }
    switch (key) {
      case "designcmds.HTCDesignCommands_openRtlDesignNew":
        open((Long) args[0], (Long) args[1], (Long) args[2], (String) args[4]);
        return null;
      case "projecti.Project_getCurrDesign": {
        Design d = current((Long) args[0]);
        return (d != null) ? d.m_handle : 0L;
      }
      case "projecti.Project_createDesignIter": {
        List<Long> handles = new ArrayList<>();
        synchronized (ms_designs) {
          ms_designs.stream().filter(d -> d.m_project == (Long) args[0]).forEach(d -> handles.add(d.m_handle));
        }
        return HostStandIn.iterOver(handles);
      }
      case "chipscopei.DebugCoreMgr_createMarkedDebugNetIter":
        return HostStandIn.iterOver(List.of()); // no net is marked for debug
      case "projecti.Project_getDesignStringProperty":
        return ms_byHandle.containsKey(args[1]) ? "" : HostProjects.UNHANDLED; // no property is set on a design
      case "parami.ParamMgr_paramExists":
        return ms_params.containsKey(args[1]) ? Boolean.TRUE : HostProjects.UNHANDLED;
      case "parami.ParamMgr_getValueAsBool":
        return ms_params.containsKey(args[1]) ? isTrue(ms_params.get(args[1])) : HostProjects.UNHANDLED;
      case "designcmds.HTCDesignCommands_closeDesign":
        close(HostProjects.current());
        return null;
      case "utils.GuiEventBase_isBefore":
        return ms_before ? Boolean.TRUE : HostProjects.UNHANDLED;
      case "xperimenti.HAXPUtils_getBitgenFlowStep": {
        Object flow = HostProjects.held(args[0]);
        return (flow instanceof HostProjects.Flow && ((HostProjects.Flow) flow).m_flowType == HostProjects.enumId("ExpTypes", "FT_IMPL_ENTIRE_FP")) ? BITSTREAM_STEP : 0L;
      }
      case "dai.HADAConstrsOptions_getConstrsType":
        return HostProjects.enumId("HDDATypes", "CT_SDC"); // a constraint set holds XDC constraints (the XDC flow; no UCF is read)
      case "ipmgri.IPMgr_isIPCatalogLoaded":
      case "ipmgri.IPMgr_isCatalogUsingLatestIPRepoPaths":
        return Boolean.TRUE; // no IP repository is held, so the (empty) catalog is loaded, from the current (no) paths
      case "tcltasksi.isLegalFileSetName":
        return HostStandIn.isLegalFileName((String) args[0], null);
      case "prjcmdsi.ProjectCmds_getUnifiedSimulators":
        HostStandIn.list(args[0]).addAll(SIMULATORS.keySet());
        return null;
      case "prjcmdsi.get_SimulatorPair_first":
      case "prjcmdsi.get_SimulatorPair_second":
        return SIMULATORS.containsKey(args[0]) ? SIMULATORS.get(args[0])[name.endsWith("first") ? 0 : 1] : null;
      case "cxlcmdi.HTCXLHelpers_getLanguageOptions":
      case "cxlcmdi.HTCXLHelpers_getLibraryOptions": {
        // what compile_simlib takes: the languages and libraries the dialog turns into its options
        long vector = HostStandIn.newList();
        HostStandIn.list(vector).addAll(name.endsWith("LanguageOptions") ? List.of("All", "Verilog", "VHDL") : List.of("All"));
        return vector;
      }
      case "runcmdi.HTCRunCommands_getCompileSimLibOptions":
        // the options the program's own compile_simlib command uses, put in the list given and returned, which the dialog checks its miscellaneous options against
        HostStandIn.list(args[0]).addAll(List.of("-simulator", "-simulator_exec_path", "-gcc_exec_path", "-family", "-language", "-library", "-dir",
            "-no_ip_compile", "-force", "-verbose"));
        return args[0];
      case "cxlcmdi.HTCXLHelpers_getSimulatorExePath":
        return ""; // no simulator is installed with the stand-in, so none is found
      case "cxlcmdi.HTCXLHelpers_execCompSimLib":
        HostLogFiles.command((String) args[0]); // the host journals each command it runs
        System.err.println("hoststandin: " + args[0] + " (no CAD core: no library is compiled)");
        return Boolean.FALSE;
      case "runcmdi.HTCRunCommands_launchSimulator": {
        Object set = HostProjects.held(args[0]);
        String setName = (set instanceof HostProjects.FileSet) ? ((HostProjects.FileSet) set).m_name : "";
        String command = "launch_simulation -simset " + setName + " -mode " + args[1];
        HostLogFiles.command(command); // the host journals each command it runs
        System.err.println("hoststandin: " + command + " (no CAD core: no simulator runs)");
        return null;
      }
      default:
        break;
    }
    if (key.startsWith("xperimenti.ExpFlowStep_") && args[0].equals(BITSTREAM_STEP)) {
      return name.equals("ExpFlowStep_getName") ? "Write Bitstream" : "write_bitstream";
    }
    Design d = (args.length > 0 && args[0] instanceof Long) ? ms_byHandle.get(args[0]) : null;
    if (d == null) {
      return HostProjects.UNHANDLED;
    }
    if (name.matches("[A-Za-z]+_create[A-Za-z]*Iter[A-Z]*")) {
      return HostStandIn.iterOver(List.of()); // no elaboration ran: the design holds no cells, nets or signals
    }
    switch (key) {
      case "netlisti.Netlist_isEmpty":
        return top(d).isEmpty(); // the netlist holds the design's top cell, its top module
      case "netlisti.HANEUtils_checkLUTInitAttr":
        return Boolean.TRUE;
      case "netlisti.Netlist_getTopViewLH":
      case "ainetlisti.AINetlist_getTopView":
        return d.m_topView;
      case "lhier.Cellview_getName":
        return top(d);
      case "signali.SigTree_getSigTree":
      case "signali.SigTree_getRoot":
        return d.m_signalTree; // the tree of the design's signals, held as its root interface
      case "sdccmdsi.SDCCommands_isValidTimingConstraintForRTLDesign":
        return Boolean.TRUE; // the elaborated design takes each timing constraint (none is checked against a netlist)
      case "projecti.Design_getName":
        return d.m_name;
      case "projecti.Design_getSpec":
        return d.m_handle; // the design's spec is held with it
      case "projecti.Design_getNetlist":
        return d.m_netlist;
      case "projecti.Design_getFloorplan":
        return d.m_floorplan;
      case "projecti.HAPRDesignSpec_getType":
        return d.m_origin;
      case "projecti.HAPRDesignSpec_getDisplayType":
        return d.m_type;
      case "projecti.HAPRDesignSpec_getSrcSet":
        return d.m_srcSet;
      case "projecti.HAPRDesignSpec_getConstrsSet":
        return d.m_constrsSet;
      case "projecti.HAPRDesignSpec_getPart":
      case "floorplani.Floorplan_getPart":
        return d.m_part;
      case "floorplani.Floorplan_getArchitecture":
        return HostProjects.ARCH;
      default:
        return HostProjects.UNHANDLED;
    }
  }

  /**
   * The Tcl commands of the parameters: set_param name value holds the value; get_param name
   * answers it.
   *
   * @return the command's result, or null when the command is not one of these or fails
   */
  static String tcl(List<String> words) {
    if (words.get(0).equals("set_param") && words.size() == 3) {
      ms_params.put(words.get(1), words.get(2));
      return "";
    }
    if (words.get(0).equals("get_param") && words.size() == 2) {
      return ms_params.get(words.get(1));
    }
    return null;
  }

  /**
   * Open Elaborated Design: the design of the project's source and constraint sets on the part,
   * named as the program asks (else rtl_1); it becomes the project's current design and DESIGN_NEW
   * is sent for it.
   */
  private static void open(long srcSet, long constrsSet, long part, String name) {
    HostProjects.Project p = HostProjects.current();
    if (p == null) {
      return;
    }
    Design d = new Design(p.m_handle, (name == null || name.isEmpty()) ? "rtl_1" : name, srcSet, constrsSet, part,
        HostProjects.enumId("HAPRTypes", "GDT_RTL"), HostProjects.enumId("HAPRTypes", "DT_ELAB_RESULTS"));
    ms_byHandle.put(d.m_handle, d);
    ms_byHandle.put(d.m_netlist, d);
    ms_byHandle.put(d.m_floorplan, d);
    ms_byHandle.put(d.m_signalTree, d);
    ms_byHandle.put(d.m_topView, d);
    synchronized (ms_designs) {
      ms_designs.add(d);
    }
    HostStandIn.fireEvent("DESIGN_NEW", p.m_handle, d.m_handle);
  }

  /**
   * Close Design: the project's current design is dropped; DESIGN_CLOSE is sent for it before
   * (while the design is still held) and after.
   */
  private static void close(HostProjects.Project p) {
    Design d = (p != null) ? current(p.m_handle) : null;
    if (d == null) {
      return;
    }
    ms_before = true;
    try {
      HostStandIn.fireEvent("DESIGN_CLOSE", p.m_handle, d.m_handle);
    } finally {
      ms_before = false;
    }
    synchronized (ms_designs) {
      ms_designs.remove(d);
    }
    ms_byHandle.values().removeIf(held -> held == d);
    HostStandIn.fireEvent("DESIGN_CLOSE", p.m_handle, d.m_handle);
  }

  /** The design's top module: the one the user set for its source set. */
  private static String top(Design d) {
    Object set = HostProjects.held(d.m_srcSet);
    return (set instanceof HostProjects.FileSet) ? ((HostProjects.FileSet) set).m_top : "";
  }

  /** The current design of the project: the last one opened. */
  private static Design current(long project) {
    synchronized (ms_designs) {
      for (int i = ms_designs.size() - 1; i >= 0; i--) {
        if (ms_designs.get(i).m_project == project) {
          return ms_designs.get(i);
        }
      }
    }
    return null;
  }

  /** A Tcl boolean's truth. */
  private static boolean isTrue(String value) {
    return value.equals("1") || value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("on");
  }
}
