/*
 * Gathers the project's platform properties into an ExportHwPlatformModel, shows the export wizard
 * over that model, and writes the edited model back to the project. Reading works through
 * get_property Tcl queries, and writing works through set_property Tcl queries, both run on the
 * shared CommandsProcessor. The constructor must run loadModel before applyDefaults so that
 * defaults fill only the fields the project left blank. saveModel is static and gets the project
 * from PAUtils, so it can run after the wizard closes without this instance. The static fields
 * carry the last export flow and XSA paths from one wizard to the next within the same JVM.
 */
package ui.dlg.project.platformexport;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import ui.cmd.CommandsProcessor;
import ui.cmd.DesignCommands;
import ui.cmd.RSBCommands;
import ui.data.common.ParamMgr;
import ui.data.design.SrcFile;
import ui.data.experiment.ExpInfo;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunStep;
import ui.data.experiment.ExpUtils;
import ui.project.Project;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.jide.wizard.HWizardDialog;
import ui.views.ProjectTab;

/**
 * Top-level class for orchestrating the Export Hardware Platform wizard. It initializes
 * the wizard {@link ExportHwPlatformModel} from the relevant {@code Project} properties,
 * launches the wizard {@code JDialog}, and sets the properties to their final values in
 * the {@code Project} based on the settings entered in the wizard.
 */
public class ExportHwPlatform {
  /**
   * Remembered across wizard instances: saveModel stores the flow the user picked, and loadModel
   * seeds each new model with it.
   */
  private static ExportHwPlatformModel.ExportFlow lastExportFlow =
    ExportHwPlatformModel.ExportFlow.HARDWARE;
  /**
   * Seeded into each new model by loadModel, so both XSA paths start empty until something assigns
   * them.
   */
  private static String lastHardwareXsaPath = "";
  private static String lastEmulationXsaPath = "";

  /**
   * Owner window for the wizard dialog, taken from the tab's top-level frame.
   */
  private final Window frame;
  private final ExportHwPlatformModel model;
  private final Project project;

  public ExportHwPlatform(ProjectTab tab, ExportHwPlatformModel.PlatformState state) {
    frame = tab.getTopLevelFrame();
    project = tab.getProject();
    model = new ExportHwPlatformModel();
    loadModel(state);
    // Runs after loadModel so that placeholders such as "vendor" replace only blank project
    // values.
    applyDefaults();
  }

  public static boolean isEnableAdvancedPlatformSettings() {
    return ParamMgr.isEnableAdvancedPlatformSettings();
  }

  public void showWizard() {
    HWizardDialog.showDialog(new ExportHwPlatformWizard(frame, model));
  }

  /**
   * Fills the model from project properties in the order static identity, design intent, platform
   * state and hooks, constraint files, flash and ROM settings, then run and bitstream status. The
   * current implementation run is assumed to be present, because getInfo, hasSysDefFile and the
   * bitgen lookup all use it.
   */
  private void loadModel(ExportHwPlatformModel.PlatformState state) {
    ExpRun run = project.getCurrImplRun();

    // Queries the platform name of the block design; the result is not used here.
    String bdFile = getBlockDesignFile(project);
    getProperty("pfm_name", String.format("[get_files -all {%s}]", bdFile));

    model.setPlatformType(ExportHwPlatformModel.PlatformType.EXPANDABLE);

    // Static properties
    model.setName(project.getDSAName());
    model.setBoard(project.getDSABoardId());
    model.setVendor(project.getDSAVendor());
    model.setVersion(project.getDSAVersion());
    model.setDescription(project.getDSADescription());
    model.setEmbedded(project.getPlatformDesignIntentEmbedded());
    model.setDatacenter(project.getPlatformDesignIntentDatacenter());
    model.setServerManaged(project.getPlatformDesignIntentServerManaged());
    model.setExternalHost(project.getPlatformDesignIntentExternalHost());
    model.setOutputType(ExportHwPlatformModel.OutputType.fromTcl(
        project.getPlatformDefaultOutputType()));
    model.setExportFlow(lastExportFlow);
    model.setHardwareXsaPath(lastHardwareXsaPath);
    model.setEmulationXsaPath(lastEmulationXsaPath);

    // With advanced settings off, the design-intent flags and output type read from the project
    // just above are overwritten with fixed values: embedded and SD card only.
    if (!isEnableAdvancedPlatformSettings()) {
      model.setEmbedded(true);
      model.setDatacenter(false);
      model.setServerManaged(false);
      model.setExternalHost(false);
      model.setOutputType(ExportHwPlatformModel.OutputType.SD_CARD);
    }

    // Dynamic properties
    if (state == null) {
      model.setPlatformState(ExportHwPlatformModel.PlatformState.fromTcl(
          project.getDSAPlatformState()));
    } else {
      model.setPlatformState(state);
    }
    // DFX is on if the project already uses partial reconfiguration or the model reports a
    // post-implementation platform. The bitstream is never included by default.
    model.setDfx(project.isDSAUsingPR() || model.isPostImpl());
    model.setDynamicRegionPath(project.getDSAOCLInstPath());
    model.setIncludeBitstream(false);

    model.setTclInitPreHook(project.getDSAPreInitTclHook());
    model.setTclInitPostHook(project.getDSAPostInitTclHook());
    model.setTclOptPreHook(project.getDSAPreOptTclHook());
    model.setTclOptPostHook(project.getDSAPostOptTclHook());
    model.setTclPowerOptPreHook(project.getDSAPrePowerOptTclHook());
    model.setTclPowerOptPostHook(project.getDSAPostPowerOptTclHook());
    model.setTclPlacePreHook(project.getDSAPrePlaceTclHook());
    model.setTclPlacePostHook(project.getDSAPostPlaceTclHook());
    model.setTclPostPlacePowerOptPreHook(project.getDSAPrePostPlacePowerOptTclHook());
    model.setTclPostPlacePowerOptPostHook(project.getDSAPostPostPlacePowerOptTclHook());
    model.setTclPhysOptPreHook(project.getDSAPrePhysOptTclHook());
    model.setTclPhysOptPostHook(project.getDSAPostPhysOptTclHook());
    model.setTclRoutePreHook(project.getDSAPreRouteTclHook());
    model.setTclRoutePostHook(project.getDSAPostRouteTclHook());
    model.setTclPostRoutePhysOptPreHook(project.getDSAPrePostRoutePhysOptTclHook());
    model.setTclPostRoutePhysOptPostHook(project.getDSAPostPostRoutePhysOptTclHook());

    model.setTclSysLinkPreHook(project.getDSAPreSysLinkOverlayTclHook());
    model.setTclSysLinkPostHook(project.getDSAPostSysLinkOverlayTclHook());

    model.setSynthConstraintFiles(getConstraintFiles(project.getDSASynthConstrFiles()));
    model.setImplConstraintFiles(getConstraintFiles(project.getDSAImplConstrFiles()));

    // Passes the raw Tcl value through the FlashType enum and back, so the model holds the enum's
    // canonical Tcl spelling.
    model.setFlashInterfaceType(ExportHwPlatformModel.FlashType.fromTcl(
        project.getDSAFlashInterfaceType()).tclValue());
    model.setFlashOffsetAddress(project.getDSAFlashOffsetAddress());
    model.setFlashSize(project.getDSAFlashSize());
    model.setRomAuroraLink(project.getDSARomUsesAuroraLink());
    model.setRomBoardMgmt(project.getDSARomUsesBoardMgmt());
    model.setRomScheduler(project.getDSARomUsesScheduler());
    model.setRomPromType(project.getDSARomPromType());
    model.setRomDebugType(project.getDSARomDebugType());

    // Copies at most four CDMA addresses by position. Extra entries are ignored, and when fewer
    // exist the remaining slots keep whatever the model already holds. For example, a list of two
    // sets only addresses 0 and 1.
    List<String> cdmaBaseAddresses = project.getDSARomCDMABaseAddresses();
    if (cdmaBaseAddresses.size() > 0) {
      model.setRomCdmaBaseAddress0(cdmaBaseAddresses.get(0));
    }
    if (cdmaBaseAddresses.size() > 1) {
      model.setRomCdmaBaseAddress1(cdmaBaseAddresses.get(1));
    }
    if (cdmaBaseAddresses.size() > 2) {
      model.setRomCdmaBaseAddress2(cdmaBaseAddresses.get(2));
    }
    if (cdmaBaseAddresses.size() > 3) {
      model.setRomCdmaBaseAddress3(cdmaBaseAddresses.get(3));
    }

    model.setRomPeerToPeer(project.getDSARomUsesPeerToPeer());
    model.setRomClockThrottling(project.getDSARomClockThrottling());
    model.setRomMaxPowerLimit(project.getDSARomMaxPowerLimit());
    model.setRomMaxTempLimit(project.getDSARomMaxTempLimit());
    model.setRomPassthruTrans(project.getDSARomPassthruTrans());

    ExpInfo info = run.getInfo();
    // The XSA name comes from the run's top module, and the export path from the project
    // directory. Both are set only when the whole info, source set and options chain is present;
    // otherwise they stay untouched.
    if (info != null && info.getSrcSet() != null && info.getSrcSet().getOptions() != null) {
      String xsaFileName = info.getSrcSet().getOptions().getTopModule();
      model.setXsaFilename(xsaFileName);

      model.setExportPath(project.getDirectoryName());
    }

    boolean isEverestArch = project.isEverest();
    // Device-image platforms are tied to the Everest architecture flag. A project counts as having
    // a bitstream if the run has either a sysdef file or a bitstream file.
    model.setPlatformUsesDeviceImage(isEverestArch);
    model.setProjectHasBitstream(run.hasSysDefFile() || run.hasBitstreamFile());
    ExpRunStep runStep = ExpUtils.getBitgenRunStep(run);
    // This treats the bitstream as stale if the bitgen step is missing or not done, even when a
    // bitstream file exists.
    boolean stale = runStep == null || !runStep.isDone() || DesignCommands.isBitstreamStale(run);
    model.setStaleBitstream(stale);

    model.setCurrentDesignSynthesized(project.getCurrentDesign().isSynthesized());
    model.setCurrentDesignImplemented(project.getCurrentDesign().isImplemented());

  }

  /**
   * Parses entries of the form "path,order,uses", splitting on commas after trimming. A null entry
   * becomes name "unknown", early. With only a name, the order defaults to early. Every field
   * after the second is searched for "synthesis" and "implementation" by substring, so braces
   * around them still match. For example, "c.xdc,LATE,{synthesis implementation}" yields late,
   * used in both synthesis and implementation.
   */
  private List<ExportHwPlatformModel.ConstraintFile> getConstraintFiles(List<String> dsaImplConstrFiles) {
    List<ExportHwPlatformModel.ConstraintFile> list = new ArrayList<ExportHwPlatformModel.ConstraintFile>();
    for (String tcl : dsaImplConstrFiles) {
      String[] x = tcl == null ? new String[0] : tcl.trim().split(",");
      String name = x.length > 0 ? x[0] : "unknown";
      boolean early = x.length > 1 ? "early".equalsIgnoreCase(x[1]) : true;
      boolean usedInSynth = false;
      boolean usedInImpl = false;
      for (int i = 2; i < x.length; i++) {
        if (x[i].contains("synthesis")) {
          usedInSynth = true;
        }
        if (x[i].contains("implementation")) {
          usedInImpl = true;
        }
      }
      list.add(new ExportHwPlatformModel.ConstraintFile(name, early, usedInSynth, usedInImpl));
    }
    return list;
  }

  /**
   * Gives each identity field a placeholder when it is empty, so the wizard never starts with a
   * blank name, vendor, board or version.
   */
  private void applyDefaults() {
    if (Strings.isEmpty(model.getName())) {
      model.setName("name");
    }
    if (Strings.isEmpty(model.getVendor())) {
      model.setVendor("vendor");
    }
    if (Strings.isEmpty(model.getBoard())) {
      model.setBoard("board");
    }
    if (Strings.isEmpty(model.getVersion())) {
      model.setVersion("1.0");
    }
  }

  /**
   * Writes the model back to the current project. A fixed platform gets its pfm_name cleared and
   * no platform.* properties written. Any other platform gets pfm_name set from the vendor, board,
   * name and version, followed by every platform property.
   */
  public static void saveModel(ExportHwPlatformModel model) {
    lastExportFlow = model.getExportFlow();

    Project p  = PAUtils.getProject();
    String file = getBlockDesignFile(p);
    if (model.isFixedPlatform()) {
      String cmd = "set_property pfm_name {} [get_files -all {" + file + "}]";
      CommandsProcessor.sharedInstance().execTclCommand(cmd);
    } else {
      RSBCommands.setPfmName(p, file, model.getVendor(), model.getBoard(), model.getName(), model.getVersion());
    }

    if (!model.isFixedPlatform()) {
      setProperty("platform.description", model.getDescription());
      setProperty("platform.design_intent.embedded", model.isEmbedded());
      setProperty("platform.design_intent.datacenter", model.isDatacenter());
      setProperty("platform.design_intent.server_managed", model.isServerManaged());
      setProperty("platform.design_intent.external_host", model.isExternalHost());

      // Output type is recomputed from the embedded flag at save time, replacing whatever the
      // model held: SD card when embedded, XCLBIN otherwise.
      model.setOutputType(model.isEmbedded() ? ExportHwPlatformModel.OutputType.SD_CARD : ExportHwPlatformModel.OutputType.XCLBIN);

      setProperty("platform.default_output_type", model.getOutputType().tclValue());
      setProperty("platform.platform_state", model.getPlatformState().tclValue());
      // Written as true if either post-implementation or DFX holds, mirroring how loadModel
      // derives DFX.
      setProperty("platform.uses_pr", model.isPostImpl() || model.isDfx());
      setProperty("platform.run.steps.init_design.tcl.pre", model.getTclInitPreHook());
      setProperty("platform.run.steps.init_design.tcl.post", model.getTclInitPostHook());
      setProperty("platform.run.steps.opt_design.tcl.pre", model.getTclOptPreHook());
      setProperty("platform.run.steps.opt_design.tcl.post", model.getTclOptPostHook());
      setProperty("platform.run.steps.power_opt_design.tcl.pre", model.getTclPowerOptPreHook());
      setProperty("platform.run.steps.power_opt_design.tcl.post", model.getTclPowerOptPostHook());
      setProperty("platform.run.steps.place_design.tcl.pre", model.getTclPlacePreHook());
      setProperty("platform.run.steps.place_design.tcl.post", model.getTclPlacePostHook());
      setProperty("platform.run.steps.post_place_power_opt_design.tcl.pre", model.getTclPostPlacePowerOptPreHook());
      setProperty("platform.run.steps.post_place_power_opt_design.tcl.post", model.getTclPostPlacePowerOptPostHook());
      setProperty("platform.run.steps.phys_opt_design.tcl.pre", model.getTclPhysOptPreHook());
      setProperty("platform.run.steps.phys_opt_design.tcl.post", model.getTclPhysOptPostHook());
      setProperty("platform.run.steps.route_design.tcl.pre", model.getTclRoutePreHook());
      setProperty("platform.run.steps.route_design.tcl.post", model.getTclRoutePostHook());
      setProperty("platform.run.steps.post_route_phys_opt_design.tcl.pre", model.getTclPostRoutePhysOptPreHook());
      setProperty("platform.run.steps.post_route_phys_opt_design.tcl.post", model.getTclPostRoutePhysOptPostHook());

      setProperty("platform.pre_sys_link_overlay_tcl_hook", model.getTclSysLinkPreHook());
      setProperty("platform.post_sys_link_overlay_tcl_hook", model.getTclSysLinkPostHook());

      setProperty("platform.synth_constraint_files", toTclArray(model.getSynthConstraintFiles()));
      setProperty("platform.impl_constraint_files", toTclArray(model.getImplConstraintFiles()));

      // Flash and ROM settings are written only for datacenter platforms. Otherwise the project
      // keeps its existing values for these properties.
      if (model.isDatacenter()) {
        setProperty("platform.flash_interface_type", model.getFlashInterfaceType());
        setProperty("platform.flash_offset_address", model.getFlashOffsetAddress());
        setProperty("platform.flash_size", model.getFlashSize());
        setProperty("platform.rom.aurora_link", model.isRomAuroraLink());
        setProperty("platform.rom.board_mgmt", model.isRomBoardMgmt());
        setProperty("platform.rom.scheduler", model.isRomScheduler());
        setProperty("platform.rom.prom_type", model.getRomPromType());
        setProperty("platform.rom.debug_type", model.getRomDebugType());

        String cdma0 = model.getRomCdmaBaseAddress0();
        String cdma1 = model.getRomCdmaBaseAddress1();
        String cdma2 = model.getRomCdmaBaseAddress2();
        String cdma3 = model.getRomCdmaBaseAddress3();
        // The address list is written only when all four slots are filled. Any single empty slot
        // clears the whole property to an empty Tcl list instead.
        if (Strings.isNotEmpty(cdma0)
            && Strings.isNotEmpty(cdma1)
            && Strings.isNotEmpty(cdma2)
            && Strings.isNotEmpty(cdma3)) {
          setArrayProperty("platform.rom.cdma_base_addresses",
                           cdma0,
                           cdma1,
                           cdma2,
                           cdma3);
        } else {
          setProperty("platform.rom.cdma_base_addresses", "{}");
        }
        setProperty("platform.rom.peer_to_peer", model.isRomPeerToPeer());
        setProperty("platform.rom.clock_throttling", model.isRomClockThrottling());
        setProperty("platform.rom.max_power_limit", model.getRomMaxPowerLimit());
        setProperty("platform.rom.max_temp_limit", model.getRomMaxTempLimit());
        setProperty("platform.rom.passthru_trans", model.isRomPassthruTrans());
      }
    }
  }

  /**
   * Builds a space-separated Tcl list with one "{path,ORDER,{uses}} " element per file, each with
   * a trailing space. For example, an early file "c.xdc" used only in synthesis gives
   * "{c.xdc,EARLY,{synthesis}} ". A file used in neither gives "{c.xdc,LATE,{}} " when late. An
   * empty list gives "".
   */
  private static String toTclArray(List<ExportHwPlatformModel.ConstraintFile> files) {
    StringBuilder sb = new StringBuilder();
    for (ExportHwPlatformModel.ConstraintFile cf : files) {
      String order = cf.isEarly() ? "EARLY" : "LATE";
      List<String> usedIn = new ArrayList<String>();
      if (cf.isUsedInSynth()) {
        usedIn.add("synthesis");
      }
      if (cf.isUsedInImpl()) {
        usedIn.add("implementation");
      }
      String s = String.format("{%s,%s,{%s}} ", cf.getPath(), order, String.join(" ", usedIn));
      sb.append(s);
    }
    return sb.toString();
  }

  /**
   * Picks the first block design whose pfm_name query returns a valid string, which runs one Tcl
   * query per file. If none qualifies it falls back to the first block design, and with no block
   * designs it returns "".
   */
  private static String getBlockDesignFile(Project p) {
    List<SrcFile> bdfiles = p.getFileMgr().getBDFiles();
    for (SrcFile file : bdfiles) {
      String path = file.getFullPath();
      String pfmName = getProperty("pfm_name", String.format("[get_files -all {%s}]", path));
      if (Strings.isValid(pfmName)) {
        return path;
      }
    }
    return bdfiles.isEmpty() ? "" : bdfiles.get(0).getFullPath();
  }

  /**
   * Joins the values into a brace-delimited Tcl list, turning null or empty values into {} so that
   * each slot keeps its position. For example, ("a", "", "c") becomes "{ a {} c }".
   */
  private static void setArrayProperty(String property, String... values) {
    StringBuilder sb = new StringBuilder("{ ");
    for (String value : values) {
      if (value == null || value.isEmpty()) {
        sb.append("{}");
      } else {
        sb.append(value);
      }
      sb.append(" ");
    }
    sb.append("}");
    setProperty(property,sb.toString());
  }

  private static void setProperty(String property, boolean value) {
    setProperty(property, value ? "true" : "false");
  }

  /**
   * Skips the set_property command when the project already holds an equal value, avoiding
   * redundant commands. The value is wrapped in braces so that spaces and brackets reach Tcl as a
   * single literal word.
   */
  private static void setProperty(String property, String value) {
    String oldValue = getProperty(property);
    if (oldValue == null || !oldValue.equals(value)) {
      String cmd = String.format("set_property %s {%s} [current_project]", property, value);
      CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }
  }

  /**
   * Splits on single spaces and pads with "" up to size, dropping any extra entries. For example,
   * "a b" with size 4 gives ["a", "b", "", ""].
   */
  private String[] getArrayProperty(String property, int size) {
    String[] array = new String[size];
    String value = getProperty(property);
    String[] values = value.split(" ");
    for (int i = 0; i < array.length; i++) {
      array[i] = i < values.length ? values[i] : "";
    }
    return array;
  }

  /**
   * Accepts "true" in any case, or "1". Every other result, including null, is false.
   */
  private boolean getBooleanProperty(String property) {
    String val = getProperty(property);
    return "true".equalsIgnoreCase(val) || "1".equals(val);
  }

  private static String getProperty(String property) {
    return getProperty(property,"[current_project]");
  }

  /**
   * Runs the query without echoing it, then reads the result from the shared CommandsProcessor.
   * The read must directly follow the command, because the next command replaces the result.
   */
  private static String getProperty(String property, String object) {
    String cmd = String.format("get_property %s %s", property, object);
    CommandsProcessor.sharedInstance().execDontEchoTclCommand(cmd);
    return CommandsProcessor.sharedInstance().getResult();
  }

}
