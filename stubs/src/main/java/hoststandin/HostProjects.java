/*
 * Stand-in for the host's part list and project data, part of the host stand-in (HostStandIn); the
 * native CAD core is not in this tree. It holds one architecture, family and part (named as a
 * stand-in, with the package, speed and grade the part pages read; no device data behind it) and
 * the projects the program creates or opens: their name, folder, project file, part and file sets
 * with the files added to them, and each project's two default runs (synth_1, impl_1), which take
 * a launch and its options but never start. It holds one flow for each of the two run types (named
 * after the program's own settings pages, with the stand-in's version), each with one strategy,
 * "default", that a run takes when it is made or when the program applies it; a strategy holds no
 * option groups. It answers the natives of these objects from what it holds and
 * sends the host's project events to the Java listener. It makes no design and runs none of the
 * CAD core's work.
 */
package hoststandin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ui.utils.HSystem;
import ui.utils.file.HFileView;

final class HostProjects {

  /** Answer of {@link #answer} for a native these objects do not answer. */
  static final Object UNHANDLED = new Object();

  // ---- the one part ----
  static final String ARCH_NAME    = "standin";
  static final String FAMILY_NAME  = "standin";
  static final String CATEGORY     = "General Purpose";
  static final String DEVICE       = "sdev10";
  static final String PACKAGE      = "pkg100";
  static final String SPEED        = "-1";
  static final String TEMPERATURE  = "C";
  static final String PART_NAME    = DEVICE + PACKAGE + SPEED;
  static final List<String> TARGET_LANGUAGES    = List.of("Verilog", "VHDL");
  static final List<String> SIMULATOR_LANGUAGES = List.of("Mixed", "Verilog", "VHDL");
  /** The library a source file is added to. */
  static final String DEFAULT_LIBRARY = "default_lib";

  static final long ARCH   = HostStandIn.newHandle();
  static final long FAMILY = HostStandIn.newHandle();
  static final long PART   = HostStandIn.newHandle();
  static final long NODE   = HostStandIn.newHandle();

  /** The file sets each new project has: name and type (the FST_ getter names), in this order. */
  private static final String[][] FILE_SETS = {
    { "sources_1", "FST_DESIGN_SRCS" }, { "constrs_1", "FST_CONSTRS" }, { "sim_1", "FST_SIMULATION_SRCS" },
  };
  private static final String[] FILE_SET_NAMES = {
    "Design Sources", "Constraints", "Reconfigurable Sources", "Simulation Sources", "Block Sources",
    "Utility Sources", "Unknown",
  };
  /** The FST_ types in the host's order (its ordinals). */
  private static final String[] FILE_SET_TYPES = {
    "FST_DESIGN_SRCS", "FST_CONSTRS", "FST_RECONFIG", "FST_SIMULATION_SRCS", "FST_BLOCK_SRCS", "FST_UTILITY_SRCS",
    "FST_UNKNOWN",
  };

  /** The projects, in the order they were made; the last is the current one. */
  private static final List<Project>    ms_projects = new ArrayList<>();
  private static final Map<Long, Object> ms_byHandle = new ConcurrentHashMap<>();
  /** The texts of analyze options the program sets (top module, top library, user library file), by handle and name. */
  private static final Map<String, String> ms_optionTexts = new ConcurrentHashMap<>();
  /** The paths added to each source importer (dai.HADASrcImporter), by handle. */
  private static final Map<Long, List<String>> ms_importerPaths = new ConcurrentHashMap<>();
  /** The enum values of the host's types (get_HDDATypes_*), by name: ordinals counted per prefix. */
  private static final Map<String, Integer> ms_enumIds = new ConcurrentHashMap<>();
  /** The flows, synthesis first, then implementation, each with its strategies (after the maps they use). */
  private static final List<Flow> FLOWS = List.of(new Flow("Synthesis", "FT_SYNTH_DESIGN"), new Flow("Implementation", "FT_IMPL_ENTIRE_FP"));

  private HostProjects() {
  }

  /** A held project: what the create / open command told the stand-in. */
  static final class Project {
    final long          m_handle = HostStandIn.newHandle();
    final long          m_fileMgr = HostStandIn.newHandle();
    String              m_name;          // Save Project As gives the new name and folder
    File                m_dir;           // null: a diskless project
    long                m_part = PART;
    int                 m_targetLang;
    int                 m_simulatorLang;
    final List<FileSet> m_fileSets = new ArrayList<>();
    final List<Run>     m_runs = new ArrayList<>();
    String              m_targetSim = "xsim"; // the built-in simulator (the program's SimulatorMap short name) until the user names another
    String              m_launchDir;     // the runs' launch folder the user set, null: the default
    String              m_ipLocation = ""; // the IP location the user set, "": the default
    String              m_ext = "xpr";   // the project file's extension: the lab tool's (HFileView.LPR) for a lab project
    int                 m_sourceMgmtMode = enumId("HDDATypes", "SMM_ALL"); // the Hierarchy Update mode the user set

    Project(String name, File dir) {
      m_name = name;
      m_dir = dir;
      for (String[] set : FILE_SETS) {
        m_fileSets.add(new FileSet(this, set[0], enumId("HDDATypes", set[1])));
      }
      m_runs.add(new Run(this, "synth_1", FLOWS.get(0)));
      m_runs.add(new Run(this, "impl_1", FLOWS.get(1)));
    }

    File file() {
      return (m_dir != null) ? new File(m_dir, m_name + "." + m_ext) : null;
    }

    FileSet set(String name) {
      for (FileSet set : m_fileSets) {
        if (set.m_name.equals(name)) {
          return set;
        }
      }
      return null;
    }
  }

  /** A held file set: its name, type and files. */
  static final class FileSet {
    final long          m_handle = HostStandIn.newHandle();
    final Project       m_project;
    final String        m_name;
    final int           m_type;
    int                 m_designMode = enumId("HDDATypes", "DM_RTL");
    String              m_top = "";     // the top module the user set
    final List<SrcFile> m_files = new ArrayList<>();

    FileSet(Project project, String name, int type) {
      m_project = project;
      m_name = name;
      m_type = type;
    }

    List<Long> fileHandles() {
      List<Long> handles = new ArrayList<>();
      for (SrcFile file : m_files) {
        handles.add(file.m_handle);
      }
      return handles;
    }

    SrcFile find(String path) {
      for (SrcFile file : m_files) {
        if (file.m_path.equals(path)) {
          return file;
        }
      }
      return null;
    }
  }

  /** A file of a file set. */
  static final class SrcFile {
    final long    m_handle = HostStandIn.newHandle();
    final FileSet m_set;
    String        m_path;   // Save Project As points a file of the project's folder at its copy
    final String  m_library;

    SrcFile(FileSet set, String path, String library) {
      m_set = set;
      m_path = path;
      m_library = library;
    }
  }

  /**
   * A run of a project (its default synth_1 / impl_1): its name, flow type and status, which stays
   * "not started" (the stand-in runs no synthesis); a launch is held as the options it came with,
   * and the strategy and description the program sets.
   */
  static final class Run {
    final long    m_handle = HostStandIn.newHandle();
    /**
     * The status is taken once and never changes, since no run is started here, whereas the host's
     * status follows a launched run.
     */
    final long    m_status = HostStandIn.taskStatus("INIT");
    final Project m_project;
    final String  m_name;
    final int     m_flowType;
    Strategy      m_strategy;  // the strategy the run was made with or the program applied
    String        m_description = "";
    String        m_launch;    // the options of the last launch, null: never launched

    Run(Project project, String name, Flow flow) {
      m_project = project;
      m_name = name;
      m_flowType = flow.m_flowType;
      m_strategy = flow.m_strategies.get(0);
    }
  }

  /** A flow of runs (its name and version) for one run type (its flow type), with its strategies. */
  static final class Flow {
    final long           m_handle = HostStandIn.newHandle();
    final String         m_name;
    final int            m_flowType;
    final List<Strategy> m_strategies = new ArrayList<>();

    Flow(String name, String flowType) {
      m_name = name;
      m_flowType = enumId("ExpTypes", flowType);
      m_strategies.add(new Strategy(this, "default"));
      ms_byHandle.put(m_handle, this);
    }
  }

  /** A strategy of a flow: its name; it holds no option groups. */
  static final class Strategy {
    final long   m_handle = HostStandIn.newHandle();
    final Flow   m_flow;
    final String m_name;

    Strategy(Flow flow, String name) {
      m_flow = flow;
      m_name = name;
      ms_byHandle.put(m_handle, this);
    }
  }

  // ---- the host's enum values ----

  /**
   * dai.get_HDDATypes_PREFIX_NAME: the values of one host enum (the PREFIX) are its ordinals, counted
   * in the order the program first asks for them (FileSetType and FileSet.Mode ask in enum order).
   */
  static int enumId(String owner, String name) {
    String key = owner + "." + name;
    Integer id = ms_enumIds.get(key);
    if (id == null) {
      synchronized (ms_enumIds) {
        id = ms_enumIds.get(key);
        if (id == null) {
          if (name.startsWith("FST_")) {
            id = List.of(FILE_SET_TYPES).indexOf(name);
          } else {
            String prefix = key.substring(0, key.indexOf('_') + 1);
            id = (int) ms_enumIds.keySet().stream().filter(k -> k.startsWith(prefix)).count();
          }
          ms_enumIds.put(key, id);
        }
      }
    }
    return id;
  }

  // ---- the natives ----

  /** The project, file set, file, run, flow or strategy of the handle; null for none. */
  static Object held(Object handle) {
    return (handle instanceof Long) ? ms_byHandle.get(handle) : null;
  }

  /** Answers the natives of the part, the projects, their file sets and files; else UNHANDLED. */
  static Object answer(String key, String name, Object[] args) {
    switch (key) {
      // the architecture, family and part
      case "archparti.ArchMgr_getGlobal":
        return HostStandIn.global("ArchMgr");
      case "archparti.ArchMgr_createArchIter":
        return HostStandIn.iterOver(List.of(ARCH));
      // the languages the host knows
      case "dai.HDDATypes_getNumLanguageTypes":
        return TARGET_LANGUAGES.size();
      case "dai.HDDATypes_getTargetLangAsStr":
        return nameOf(TARGET_LANGUAGES, args[0]);
      case "dai.HDDATypes_getNumSimulatorLanguageTypes":
        return SIMULATOR_LANGUAGES.size();
      case "dai.HDDATypes_getSimulatorLanguageAsStr":
        return nameOf(SIMULATOR_LANGUAGES, args[0]);
      case "prjcmdsi.ProjectCmds_setTargetLang":
        if (current() != null && TARGET_LANGUAGES.contains(args[0])) {
          current().m_targetLang = TARGET_LANGUAGES.indexOf(args[0]);
        }
        return null;
      case "prjcmdsi.ProjectCmds_setTargetSim":
        if (current() != null) {
          current().m_targetSim = (String) args[0];
        }
        return null;
      case "prjcmdsi.ProjectCmds_setSimulatorLanguage":
        if (current() != null && SIMULATOR_LANGUAGES.contains(args[0])) {
          current().m_simulatorLang = SIMULATOR_LANGUAGES.indexOf(args[0]);
        }
        return null;
      case "cxlcmdi.HTCXLHelpers_getFamilyOptions": {
        // the families to compile libraries for: the held one, as (shown name, value)
        long family = HostStandIn.put(new String[] { FAMILY_NAME, FAMILY_NAME });
        long vector = HostStandIn.newList();
        HostStandIn.list(vector).add(family);
        return vector;
      }
      // the project's runs: the run graph is not held, so it is empty
      case "projecti.HAPRRunMgr_getCurrSynthRun":
      case "projecti.HAPRRunMgr_getCurrImplRun": {
        Project p = current();
        return (p != null) ? p.m_runs.get(name.endsWith("SynthRun") ? 0 : 1).m_handle : 0L;
      }
      case "projecti.HAPRRunMgr_runCount":
        return (current() != null) ? current().m_runs.size() : 0;
      case "projecti.HAPRRunMgr_getAllRuns":
        if (current() != null) {
          current().m_runs.forEach(r -> HostStandIn.list(args[1]).add(r.m_handle));
        }
        return null;
      case "runcmdi.HTCRunCommands_launchRuns":
        launch(args);
        return null;
      // the flows and their strategies
      case "xperimenti.ExpMgr_getGlobal":
        return HostStandIn.global("ExpMgr");
      case "xperimenti.ExpMgr_createFlowIter":
        return HostStandIn.iterOver(FLOWS.stream().map(f -> f.m_handle).toList());
      case "xperimenti.ExpMgr_getDefaultFlow":
        return FLOWS.stream().filter(f -> f.m_flowType == (Integer) args[1]).map(f -> f.m_handle).findFirst().orElse(0L);
      case "xperimenti.ExpMgr_strategyCount":
      case "xperimenti.ExpMgr_createStrategyIter":
      case "xperimenti.ExpMgr_getDefaultStrategy": {
        List<Long> strategies = (ms_byHandle.get(args[1]) instanceof Flow) ? ((Flow) ms_byHandle.get(args[1])).m_strategies.stream().map(t -> t.m_handle).toList() : List.of();
        return name.endsWith("Count") ? strategies.size() : name.endsWith("Iter") ? HostStandIn.iterOver(strategies) : strategies.stream().findFirst().orElse(0L);
      }
      case "projecti.HAPRRunMgr_createExpGraph":
        return HostStandIn.newHandle();
      case "xperimenti.ExpGraph_createRootNodeIter":
        return HostStandIn.iterOver(List.of());
      case "projecti.ProjStateHelper_getBlingString":
        return "Ready"; // no run is ever started, so none is running, stale or done
      // the project's IP repositories: none is held, so the (empty) catalog is loaded
      case "ipmgri.IPMgr_getRepositoryConfiguration":
        return HostStandIn.global("IPRepositoryConfiguration");
      case "packagerEngine.IPRepositoryConfiguration_isIPCatalogLoaded":
        return Boolean.TRUE;
      case "ipcmds.ipCacheOutputRepo":
      case "ipcmds.ipCacheProjectLocation":
      case "ipcmds.ipCacheGetGlobalRepo":
        return ""; // no IP cache is held (ipCacheIsEnabled answers false): the stand-in makes no IP output
      case "ipmgri.IPMgr_getModRefMgr":
        return HostStandIn.global("ModRefMgr:" + args[0]); // no module reference is held, so none is stale
      case "unifiedsimi.HAPUFSimMgr_getSimulators":
        return HostStandIn.iterOver(List.of()); // no simulator is installed with the stand-in
      case "dai.HDDATypeMgr_getDefaultLibrary":
        return DEFAULT_LIBRARY;
      case "part.HARPartMgr_getGlobal":
        return HostStandIn.global("HARPartMgr");
      case "part.HARPartMgr_getFamilyFullNames":
        HostStandIn.list(args[1]).add(FAMILY_NAME);
        return null;
      case "part.HARPartMgr_getFamilyParts":
        if (FAMILY_NAME.equals(args[1])) {
          HostStandIn.list(args[2]).add(PART);
        }
        return null;
      case "part.HARPartMgr_getFamilyCategory":
      case "part.DeviceInfo_getProductCategory":
      case "part.SWIGGetProductCategory":
        return CATEGORY;
      case "part.HDPAArch_getPrettyName":
      case "part.HDPAArch_getId":
        return ARCH_NAME;
      case "part.HDPAArch_getFamilyNames": {
        long set = HostStandIn.newList();
        HostStandIn.list(set).add(FAMILY_NAME);
        return set;
      }
      case "part.HDPAArch_getFamily":
        return FAMILY_NAME.equals(args[1]) ? FAMILY : 0L;
      case "part.SWIGGetFamilyPrettyNameFromFamily":
      case "part.SWIGGetFamilyGenericNameFromFamily":
      case "part.DeviceInfo_getFamilyName":
        return FAMILY_NAME;
      case "part.SWIGGetArchFromPart":
      case "part.DeviceInfo_getArch":
      case "projecti.ProjUtils_getDefaultArch":
        return ARCH;
      case "projecti.ProjUtils_getGlobalDefaultPart":
      case "projecti.ProjUtils_getDefaultPartForArch":
        return PART;
      case "projecti.ProjectMgr_getPart":
        return PART_NAME.equals(args[1]) ? PART : 0L;
      case "projecti.ProjUtils_searchForPart":
        return PART_NAME.equals(args[0]) ? PART_NAME : "";
      case "part.DeviceInfo_getName":
      case "part.PartNode_getName":
        return PART_NAME;
      case "part.DeviceInfo_getDevice":
        return DEVICE;
      case "part.DeviceInfo_getSpeedAgnosticName":
        return DEVICE + PACKAGE;
      case "part.DeviceInfo_getPackage":
      case "part.DeviceInfo_getPackageType":
        return PACKAGE;
      case "part.DeviceInfo_getPackagePinCount":
        return 100;
      case "part.DeviceInfo_getSpeed":
        return SPEED;
      case "part.DeviceInfo_getTemperatureGrade":
      case "part.DeviceInfo_getTemperatureGradePrettyName":
        return TEMPERATURE;
      case "part.DeviceInfo_getNode":
        return NODE;
      case "part.PartNode_isPart":
        return Boolean.TRUE;
      case "part.PartNode_getPart":
        return PART;
      // the project manager and the projects
      case "projecti.ProjectMgr_projectCount":
        synchronized (ms_projects) {
          return ms_projects.size();
        }
      case "projecti.ProjectMgr_createProjectIter":
        synchronized (ms_projects) {
          List<Long> handles = new ArrayList<>();
          ms_projects.forEach(p -> handles.add(p.m_handle));
          return HostStandIn.iterOver(handles);
        }
      case "projecti.ProjectMgr_getCurrProject": {
        Project p = current();
        return (p != null) ? p.m_handle : 0L;
      }
      case "projecti.ProjectMgr_getProject":
        synchronized (ms_projects) {
          return ms_projects.stream().filter(p -> p.m_name.equals(args[1])).map(p -> p.m_handle).findFirst().orElse(0L);
        }
      case "prjcmdsi.ProjectCmds_createProject":
      case "prjcmdsi.ProjectCmds_createProjectWithBoardConnections":
        return create((String) args[0], new File((String) args[1]), (Long) args[2]).m_handle;
      case "saltcmdsi.SALTCmds_createProject":
      case "saltcmdsi.SALTCmds_createProjectWithPart":
        return create((String) args[0], new File((String) args[1]), 0L, HFileView.LPR).m_handle;
      case "projecti.ProjectMgr_checkVersionOnDisk":
        // a project file this stand-in wrote is of the present version; any other is unknown
        return enumId("XMLTypes", readProjectFile((String) args[1]) != null ? "VT_PRESENT" : "VT_UNKNOWN");
      case "prjcmdsi.ProjectCmds_openProject":
      case "saltcmdsi.SALTCmds_openProject":
        return open((String) args[0]);
      case "prjcmdsi.ProjectCmds_closeProject":
        close(current());
        return null;
      case "saltcmdsi.SALTCmds_closeProject":
        if (Boolean.TRUE.equals(args[0])) {
          save(current());
        }
        close(current());
        return null;
      case "prjcmdsi.ProjectCmds_saveProject":
      case "projectbasei.IProject_saveProject":
        save(current());
        return null;
      case "prjcmdsi.ProjectCmds_saveProjectAs":
        return saveAs(current(), (String) args[0], new File((String) args[1]).getAbsoluteFile());
      case "prjcmdsi.ProjectCmds_archiveProject":
        return archive(current(), new File((String) args[0]));
      case "prjcmdsi.ProjectCmds_setSourceMgmtMode":
        current().m_sourceMgmtMode = (Integer) args[0];
        return null;
      // the source importer: it holds the paths added; two of one file name from different
      // folders conflict, as both would be imported into one folder
      case "dai.HADASrcImporter_addPath":
        ms_importerPaths.computeIfAbsent((Long) args[0], h -> new ArrayList<>()).add((String) args[1]);
        return null;
      case "dai.HADASrcImporter_createConflictedFilesIter": {
        List<String> paths = ms_importerPaths.getOrDefault(args[0], List.of());
        return HostStandIn.iterOver(paths.stream().filter(a -> paths.stream()
            .anyMatch(b -> !b.equals(a) && new File(b).getName().equals(new File(a).getName()))).toList());
      }
      case "dai.delete_HADASrcImporter":
        ms_importerPaths.remove(args[0]);
        return null;
      default:
        break;
    }
    if (key.matches("rtlini\\.AnalyzeOptions_(get|set)(TopModule|TopLibName|UserLibFile)")) {
      // options the program fills (ElaborateOptions) hold their texts; a set's options hold the set's top module
      Object set = ms_byHandle.get(args[0]);
      String option = name.substring("AnalyzeOptions_get".length());
      boolean setTop = option.equals("TopModule") && set instanceof FileSet;
      if (name.startsWith("AnalyzeOptions_get")) {
        return setTop ? ((FileSet) set).m_top : ms_optionTexts.getOrDefault(args[0] + "." + option, "");
      }
      if (setTop) {
        ((FileSet) set).m_top = (String) args[1];
      } else {
        ms_optionTexts.put(args[0] + "." + option, (String) args[1]);
      }
      return null;
    }
    if (key.equals("designcmds.HTCDesignCommands_setTopModule") && ms_byHandle.get(args[1]) instanceof FileSet) {
      ((FileSet) ms_byHandle.get(args[1])).m_top = (String) args[0];
      changed((FileSet) ms_byHandle.get(args[1]));
      return null;
    }
    Object held = (args.length > 0) ? held(args[0]) : null;
    if (held instanceof Project && key.equals("dai.HADAFileMgr_getGUIFileSets")) {
      ((Project) held).m_fileSets.forEach(set -> HostStandIn.list(args[1]).add(set.m_handle));
      return null;
    }
    if (held instanceof Project) {
      return projectAnswer((Project) held, key.substring(key.indexOf('_') + 1), args);
    }
    if (held instanceof FileSet) {
      return fileSetAnswer((FileSet) held, key, args);
    }
    if (held instanceof SrcFile) {
      return srcFileAnswer((SrcFile) held, key);
    }
    if (held instanceof Run) {
      return runAnswer((Run) held, key.substring(key.indexOf('_') + 1), args);
    }
    if (held instanceof Flow && key.startsWith("xperimenti.ExpFlow_")) {
      return flowAnswer((Flow) held, key.substring(key.indexOf('_') + 1), args);
    }
    if (held instanceof Strategy && key.startsWith("xperimenti.ExpStrategy_")) {
      return strategyAnswer((Strategy) held, key.substring(key.indexOf('_') + 1), args);
    }
    if (key.startsWith("dai.get_HDDATypes_") || key.startsWith("xml.get_XMLTypes_") || key.startsWith("xperimenti.get_ExpTypes_")) {
      String owner = name.substring(4, name.indexOf('_', 4));
      return enumId(owner, name.substring(owner.length() + 5));
    }
    if (key.equals("dai.HDDATypes_getFileSetTypeAsPrettyName")) {
      int type = (Integer) args[0];
      return (type >= 0 && type < FILE_SET_NAMES.length) ? FILE_SET_NAMES[type] : "Unknown";
    }
    return UNHANDLED;
  }

  /** The natives of a project (projecti.Project_*, projectbasei.IProject_*, ProjUtils_* on it). */
  private static Object projectAnswer(Project p, String op, Object[] args) {
    switch (op) {
      case "getAlias":
        return p.m_name;
      case "getProjectFile":
        return (p.file() != null) ? p.file().getPath() : "";
      case "isDiskless":
        return p.m_dir == null;
      case "getPart":
      case "getInitialPart":
        return p.m_part;
      case "setPart":
      case "setInitialPart":
        p.m_part = (Long) args[1];
        return null;
      case "getFileMgr":
        return p.m_fileMgr;
      case "getDefaultSrcSet":
        return p.m_fileSets.get(0).m_handle;
      case "getDefaultConstrsSet":
        return p.m_fileSets.get(1).m_handle;
      case "getDefaultSimSet":
        return p.m_fileSets.get(2).m_handle;
      case "getActiveSimSet":
        return p.m_fileSets.get(2).m_name;
      case "getDefaultLaunchDir":
        return (p.m_launchDir != null) ? p.m_launchDir : projectAnswer(p, "getFactoryDefaultLaunchDir", args);
      case "getFactoryDefaultLaunchDir":
        return (p.m_dir != null) ? new File(p.m_dir, p.m_name + ".runs").getPath() : "";
      case "setDefaultLaunchDir":
        p.m_launchDir = (String) args[1];
        return null;
      case "isARelativeLaunchDir":
        // a launch folder inside the project's folder moves with the project
        return p.m_dir != null && new File((String) args[1]).getAbsoluteFile().toPath().startsWith(p.m_dir.getAbsoluteFile().toPath());
      case "getDefaultLibrary":
        return DEFAULT_LIBRARY;
      case "getCustomizedDefaultIPLocation":
        return p.m_ipLocation;
      case "setCustomizedDefaultIPLocation":
        p.m_ipLocation = (String) args[1];
        return null;
      case "getIPCreateLocation": // packagerMisc.IPServicesUtils_: the design sources' folder
        return (p.m_dir != null) ? new File(p.m_dir, p.m_name + ".srcs/sources_1").getPath() : "";
      case "getTargetLang":
        return p.m_targetLang;
      case "getTargetSimGui":
      case "getTargetSim":
        return p.m_targetSim;
      case "getSimulatorLanguage":
        return p.m_simulatorLang;
      case "getSourceMgmtMode":
        return p.m_sourceMgmtMode;
      default:
        // the project's managers (run, simulation, IP, ...): one handle each, held by the project
        return op.matches("get[A-Za-z]*Mgr") ? HostStandIn.global(op + ":" + p.m_handle) : UNHANDLED;
    }
  }

  private static Object fileSetAnswer(FileSet set, String key, Object[] args) {
    switch (key) {
      case "dai.FileSet_getName":
        return set.m_name;
      case "dai.FileSet_getType":
        return set.m_type;
      case "dai.FileSet_getDesignMode":
        return set.m_designMode;
      case "designcmds.HTCDesignCommands_setDesignMode":
        set.m_designMode = (Integer) args[1];
        return null;
      case "dai.FileSet_getConstrsOptions":
      case "dai.FileSet_getSrcOptions":
      case "dai.FileSet_getSimOptions":
        return set.m_handle; // a set's options are held with the set
      case "rtlini.SimOptions_getSrcSet":
        return set.m_project.m_fileSets.get(0).m_name; // a simulation set simulates the design sources
      case "dai.HADAConstrsOptions_getTargetFile":
        return ""; // no target constraints file is held
      case "dai.FileSet_getFileMgr":
        return set.m_project.m_fileMgr;
      case "dai.HADAUtils_getTopModuleGuiHelper":
        return set.m_top;
      case "dai.HDDAUtils_hasSynthesizableSources":
        // a set's files are all used in synthesis: an HDL one makes it synthesizable
        return set.m_files.stream().anyMatch(f -> f.m_path.matches(".*\\.(v|sv|vhd|vhdl)"));
      case "dai.FileSet_guiSrcFileCount":
        return set.m_files.size();
      case "dai.FileSet_createGUISrcFileIter":
      case "dai.getUnfilteredSrcFileIter":
        return HostStandIn.iterOver(set.fileHandles());
      case "dai.FileSet_getSrcFile":
      case "dai.FileSet_GuiFindSrcFile": {
        SrcFile file = set.find(String.valueOf(args[1]));
        return (file != null) ? file.m_handle : 0L;
      }
      case "designcmds.HTCDesignCommands_addSources":
      case "designcmds.HTCDesignCommands_importSources":
        for (Object path : HostStandIn.list(args[1])) {
          addFile(set, (String) path, DEFAULT_LIBRARY);
        }
        changed(set);
        return null;
      case "designcmds.HTCDesignCommands_removeSources":
        // the files leave the set (and the disk when the user asked for it)
        for (Object path : HostStandIn.list(args[1])) {
          SrcFile file = set.find((String) path);
          if (file != null && set.m_files.remove(file) && Boolean.TRUE.equals(args[2])) {
            new File(file.m_path).delete();
          }
        }
        changed(set);
        return null;
      default:
        return UNHANDLED;
    }
  }

  private static Object srcFileAnswer(SrcFile file, String key) {
    switch (key) {
      case "dai.SrcFile_getFullPath":
        return file.m_path;
      case "dai.SrcFile_getFileSet":
        return file.m_set.m_handle;
      case "dai.SrcFile_getLibrary":
        return file.m_library;
      case "dai.SrcFile_isAvailable":
      case "dai.SrcFile_checkIfSrcExists":
        return new File(file.m_path).exists();
      case "dai.SrcFile_isEditable":
      case "dai.SrcFile_isViewable":
        return Boolean.TRUE;
      // the file's attributes are held with the file: its type by extension; a visible, enabled
      // file used in synthesis, implementation and simulation
      case "dai.SrcFile_getAttrs":
        return file.m_handle;
      case "dai.HDDASrcAttrs_getType":
        return HostStandIn.srcFileType(file.m_path);
      case "dai.HDDAUtils_canBeRemovedFromProject": // a file the user added to a set
        return file.m_set.m_files.contains(file);
      case "dai.HDDASrcAttrs_isVisible":
      case "dai.HDDASrcAttrs_isEditable":
      case "dai.HDDASrcAttrs_isUsedInSynthesis":
      case "dai.HDDASrcAttrs_isUsedInImplementation":
      case "dai.HDDASrcAttrs_isUsedInSimulation":
        return Boolean.TRUE;
      default:
        return UNHANDLED;
    }
  }

  /** The natives of a run (xperimenti.ExpRun_*, ExpNode_*, ExpInfo_*: its info is held with it). */
  private static Object runAnswer(Run run, String op, Object[] args) {
    switch (op) {
      case "getStrategy":
        return run.m_strategy.m_handle;
      case "applyStrategy":
        if (ms_byHandle.get(args[1]) instanceof Strategy) {
          run.m_strategy = (Strategy) ms_byHandle.get(args[1]);
        }
        return null;
      case "getDescription":
        return run.m_description;
      case "setRun":
      case "setRun1":
        // runcmdi.HTCRunCommands_setRun(run, name, description, flow, strategy, ...): "" and 0 leave a value as it is
        if (!((String) args[2]).isEmpty()) {
          run.m_description = (String) args[2];
        }
        return runAnswer(run, "applyStrategy", new Object[] { args[0], args[4] });
      case "getName":
        return run.m_name;
      case "getExpInfo":
        return run.m_handle;
      case "getFlowType":
        return run.m_flowType;
      case "getStatus":
        return run.m_status;
      case "getRunDir":
        return (run.m_project.m_dir != null) ? new File(run.m_project.m_dir, run.m_project.m_name + ".runs/" + run.m_name).getPath() : "";
      case "getSrcSet":
        return run.m_project.m_fileSets.get(0).m_handle;
      case "getConstrsSet":
        return run.m_project.m_fileSets.get(1).m_handle;
      case "getPart":
        return run.m_project.m_part;
      case "getSynthNetlistSpec":
        // an implementation run's netlist is the synthesis run's (the spec is held with the run)
        return (run == run.m_project.m_runs.get(1)) ? run.m_handle : 0L;
      case "getSynthRun":
        return run.m_project.m_runs.get(0).m_handle;
      default:
        return UNHANDLED;
    }
  }

  /** The natives of a flow (xperimenti.ExpFlow_*): it is shown and enabled, of its run type; it holds no steps. */
  private static Object flowAnswer(Flow flow, String op, Object[] args) {
    switch (op) {
      case "getName":
        return flow.m_name;
      case "getVersion":
        return "1"; // the stand-in's product version (EnvUtils_getMajor)
      case "isEnabled":
      case "isVisible":
        return Boolean.TRUE;
      case "supportsFlowType":
        return flow.m_flowType == (Integer) args[1];
      default:
        return UNHANDLED;
    }
  }

  /** The natives of a strategy (xperimenti.ExpStrategy_*): a factory strategy with no option groups, so two differ only as strategies. */
  private static Object strategyAnswer(Strategy strategy, String op, Object[] args) {
    switch (op) {
      case "getName":
        return strategy.m_name;
      case "getFlow":
        return strategy.m_flow.m_handle;
      case "isEnabled":
        return Boolean.TRUE;
      case "getDescription":
        return ""; // a factory strategy of the stand-in has no description
      case "createFlowStepOptionsIter":
        return HostStandIn.iterOver(List.of());
      case "differsFrom":
        return !args[0].equals(args[1]);
      default:
        return UNHANDLED;
    }
  }

  /**
   * runcmdi.HTCRunCommands_launchRuns(runs, nextStep, toStep, jobs, scriptsOnly, exportAllPlacement,
   * launchDir, hosts, jobCmd, emails, preLaunch, postLaunch, lsf, emailAll, force): each run holds
   * the options it was launched with, as the launch_runs command, logged and journaled, carries them;
   * with no CAD core nothing runs, so its status stays as it was.
   */
  private static void launch(Object[] args) {
    StringBuilder opts = new StringBuilder("-jobs ").append(args[3]);
    if (!String.valueOf(args[6]).isEmpty()) {
      opts.append(" -dir ").append(args[6]);
    }
    if (!String.valueOf(args[2]).isEmpty()) {
      opts.append(" -to_step ").append(args[2]);
    }
    if (Boolean.TRUE.equals(args[4])) {
      opts.append(" -scripts_only");
    }
    for (Object handle : HostStandIn.list(args[0])) {
      Object run = ms_byHandle.get(handle);
      if (run instanceof Run) {
        ((Run) run).m_launch = opts.toString();
        String command = "launch_runs " + ((Run) run).m_name + " " + opts;
        HostLogFiles.command(command); // the host journals each command it runs
        System.err.println("hoststandin: " + command + " (no CAD core: the run is not started)");
      }
    }
  }

  private static String nameOf(List<String> names, Object index) {
    int i = (Integer) index;
    return (i >= 0 && i < names.size()) ? names.get(i) : "";
  }

  // ---- the Tcl commands held ----

  /**
   * Runs one Tcl command of those the program sends for its projects (create_project, open_project,
   * close_project, add_files, import_files), given as its plain words.
   *
   * @return the command's result, or null when the stand-in does not hold the command or it fails
   */
  static String tcl(List<String> words) {
    List<String> plain = new ArrayList<>();
    Map<String, String> opts = new java.util.HashMap<>();
    for (int i = 1; i < words.size(); i++) {
      String w = words.get(i);
      if (w.equals("-part") || w.equals("-fileset") || w.equals("-of_objects")) {
        if (++i == words.size()) {
          return null;
        }
        opts.put(w, words.get(i));
      } else if (w.startsWith("-")) {
        opts.put(w, "");
      } else {
        plain.add(w);
      }
    }
    Project p = current();
    switch (words.get(0)) {
      case "create_project": {
        if (plain.isEmpty() || plain.size() > 2 || (opts.containsKey("-part") && !PART_NAME.equals(opts.get("-part")))) {
          return null;
        }
        File dir = (plain.size() == 2) ? new File(plain.get(1)).getAbsoluteFile() : null;
        String ext = HSystem.isLabtoolsStandaloneMode() ? HFileView.LPR : "xpr"; // the lab tool's projects are .lpr
        File file = (dir != null) ? new File(dir, plain.get(0) + "." + ext) : null;
        if (file != null && file.exists() && !opts.containsKey("-force")) {
          return null; // the project exists already
        }
        return create(plain.get(0), dir, 0L, ext).m_name;
      }
      case "open_project":
        return (plain.size() == 1 && open(plain.get(0)) != 0L) ? current().m_name : null;
      case "close_project":
        if (p == null || !plain.isEmpty()) {
          return null;
        }
        close(p);
        return "";
      case "add_files":
      case "import_files": {
        FileSet set = (p == null) ? null : p.set(opts.getOrDefault("-fileset", "sources_1"));
        if (set == null || plain.isEmpty()) {
          return null;
        }
        List<String> added = new ArrayList<>();
        for (String path : plain) {
          File file = new File(path).getAbsoluteFile();
          if (!file.exists()) {
            return null;
          }
          addFile(set, file.getPath(), DEFAULT_LIBRARY);
          added.add(file.getPath());
        }
        changed(set);
        return String.join(" ", added);
      }
      default:
        return null;
    }
  }

  // ---- what the project commands do ----

  static Project current() {
    synchronized (ms_projects) {
      return ms_projects.isEmpty() ? null : ms_projects.get(ms_projects.size() - 1);
    }
  }

  /** create_project: holds the new project, writes its project file, sends PROJECT_NEW. */
  static Project create(String name, File dir, long part) {
    return create(name, dir, part, "xpr");
  }

  /** create_project with the extension of its project file (a lab project's: SALTCmds_createProject). */
  static Project create(String name, File dir, long part, String ext) {
    Project p = new Project(name, dir);
    p.m_ext = ext;
    if (part != 0) {
      p.m_part = part;
    }
    if (dir != null) {
      dir.mkdirs();
    }
    hold(p);
    save(p);
    HostStandIn.fireEvent("PROJECT_NEW", p.m_handle);
    return p;
  }

  /** open_project: reads the project file this stand-in wrote (name, part, file sets), or 0. */
  static long open(String fileName) {
    File file = new File(fileName);
    if (file.isDirectory()) {
      File[] xprs = file.listFiles((d, n) -> n.endsWith(".xpr"));
      file = (xprs != null && xprs.length > 0) ? xprs[0] : file;
    }
    String text = readProjectFile(file.getPath());
    if (text == null) {
      return 0L;
    }
    String name = file.getName().replaceFirst("\\.(xpr|" + HFileView.LPR + ")$", "");
    Project p = new Project(name, file.getAbsoluteFile().getParentFile());
    p.m_ext = file.getName().endsWith("." + HFileView.LPR) ? HFileView.LPR : "xpr";
    Matcher files = Pattern.compile("<File FileSet=\"([^\"]*)\" Path=\"([^\"]*)\" Library=\"([^\"]*)\"/>").matcher(text);
    while (files.find()) {
      FileSet set = p.set(unescape(files.group(1)));
      if (set != null) {
        addFile(set, unescape(files.group(2)), unescape(files.group(3)));
      }
    }
    hold(p);
    HostStandIn.fireEvent("PROJECT_NEW", p.m_handle);
    return p.m_handle;
  }

  /** The text of a project file in this stand-in's layout (see save), or null. */
  private static String readProjectFile(String fileName) {
    try {
      String text = new String(Files.readAllBytes(new File(fileName).toPath()), StandardCharsets.UTF_8);
      // Only a file in this stub's own layout opens, so a project file the host itself wrote gives
      // null here and open answers 0.
      return text.contains("<Project Name=") ? text : null;
    } catch (IOException | RuntimeException e) {
      return null;
    }
  }

  /** close_project: sends PROJECT_CLOSE, then lets the project go. */
  static void close(Project p) {
    if (p == null) {
      return;
    }
    HostStandIn.fireEvent("PROJECT_CLOSE", p.m_handle);
    synchronized (ms_projects) {
      ms_projects.remove(p);
    }
    ms_byHandle.remove(p.m_handle);
    ms_byHandle.remove(p.m_fileMgr);
    for (FileSet set : p.m_fileSets) {
      ms_byHandle.remove(set.m_handle);
      set.m_files.forEach(f -> ms_byHandle.remove(f.m_handle));
    }
    p.m_runs.forEach(r -> ms_byHandle.remove(r.m_handle));
  }

  /**
   * save_project_as: the project takes the new name and folder; the files in its old folder are
   * copied to the same places in the new one and the project holds the copies (files from elsewhere
   * stay where they are); its project file is written there and PROJECT_RENAME is sent.
   *
   * @return 0, or 1 when the project is diskless or a file cannot be copied
   */
  static int saveAs(Project p, String name, File dir) {
    if (p == null || p.m_dir == null) {
      return 1;
    }
    try {
      for (FileSet set : p.m_fileSets) {
        for (SrcFile file : set.m_files) {
          java.nio.file.Path from = new File(file.m_path).toPath();
          if (from.startsWith(p.m_dir.toPath())) {
            java.nio.file.Path to = dir.toPath().resolve(p.m_dir.toPath().relativize(from));
            Files.createDirectories(to.getParent());
            Files.copy(from, to, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            file.m_path = to.toString();
          }
        }
      }
    } catch (IOException e) {
      System.err.println("hoststandin: cannot copy the project's files to " + dir + ": " + e);
      return 1;
    }
    p.m_name = name;
    p.m_dir = dir;
    dir.mkdirs();
    save(p);
    HostStandIn.fireEvent("PROJECT_RENAME", p.m_handle);
    return 0;
  }

  /**
   * archive_project: a zip of the project file and the project's files, each under the project's
   * name: a file of the project's folder at its place there, any other in its file set's folder.
   *
   * @return 0, or 1 when the project is diskless or the zip cannot be written
   */
  static int archive(Project p, File zip) {
    if (p == null || p.file() == null) {
      return 1;
    }
    save(p);
    Map<String, File> entries = new java.util.LinkedHashMap<>();
    entries.put(p.m_name + "/" + p.file().getName(), p.file());
    for (FileSet set : p.m_fileSets) {
      for (SrcFile file : set.m_files) {
        java.nio.file.Path path = new File(file.m_path).toPath();
        String entry = path.startsWith(p.m_dir.toPath()) ? p.m_dir.toPath().relativize(path).toString() : set.m_name + "/" + path.getFileName();
        entries.put(p.m_name + "/" + entry.replace(File.separatorChar, '/'), path.toFile());
      }
    }
    try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
      for (Map.Entry<String, File> entry : entries.entrySet()) {
        out.putNextEntry(new java.util.zip.ZipEntry(entry.getKey()));
        Files.copy(entry.getValue().toPath(), out);
        out.closeEntry();
      }
    } catch (IOException e) {
      System.err.println("hoststandin: cannot write " + zip + ": " + e);
      return 1;
    }
    return 0;
  }

  /** add_files / import_files: a file is held once in its set. */
  static void addFile(FileSet set, String path, String library) {
    if (set.find(path) == null) {
      SrcFile file = new SrcFile(set, path, library);
      set.m_files.add(file);
      ms_byHandle.put(file.m_handle, file);
    }
  }

  /** After files were added to a set: the project file is written and FILE_SET_CHANGE is sent for the set. */
  private static void changed(FileSet set) {
    save(set.m_project);
    HostStandIn.fireEvent("FILE_SET_CHANGE", set.m_handle, HostStandIn.newHandle());
  }

  private static void hold(Project p) {
    ms_byHandle.put(p.m_handle, p);
    ms_byHandle.put(p.m_fileMgr, p);
    for (FileSet set : p.m_fileSets) {
      ms_byHandle.put(set.m_handle, set);
    }
    p.m_runs.forEach(r -> ms_byHandle.put(r.m_handle, r));
    synchronized (ms_projects) {
      ms_projects.add(p);
    }
  }

  /** Writes what is held of the project into its project file (none for a diskless project). */
  static void save(Project p) {
    if (p == null || p.file() == null) {
      return;
    }
    StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    // Only the name, the one part's name and the files are written. The part set on the project,
    // its languages, simulator, tops, modes and runs are not, so open gives them their defaults,
    // unlike the host's project file, which keeps them.
    xml.append("<Project Name=\"").append(escape(p.m_name)).append("\" Part=\"").append(PART_NAME).append("\">\n");
    for (FileSet set : p.m_fileSets) {
      for (SrcFile file : set.m_files) {
        xml.append("  <File FileSet=\"").append(escape(set.m_name)).append("\" Path=\"").append(escape(file.m_path))
           .append("\" Library=\"").append(escape(file.m_library)).append("\"/>\n");
      }
    }
    xml.append("</Project>\n");
    try {
      Files.write(p.file().toPath(), xml.toString().getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      System.err.println("hoststandin: cannot write " + p.file() + ": " + e);
    }
  }

  private static String escape(String s) {
    return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
  }

  private static String unescape(String s) {
    return s.replace("&lt;", "<").replace("&quot;", "\"").replace("&amp;", "&");
  }
}
