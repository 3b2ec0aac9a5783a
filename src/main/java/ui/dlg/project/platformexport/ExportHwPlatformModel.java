/*
 * Holds the settings for exporting a hardware platform as one mutable, observable model. Most
 * setters store the new value first and then call firePropertyChange, which notifies each
 * registered PropertyChangeListener synchronously, in registration order, so a listener that reads
 * a getter sees the new value. The nested enums convert between Tcl strings and Java constants
 * using case-insensitive lookups that fall back to a fixed default when nothing matches.
 * Constraint files are kept in two internal lists of ConstraintFile beans, and the getters hand
 * out copies of those lists. Listeners only see changes made after they are added through
 * addChangeListener; earlier changes are not replayed.
 */
package ui.dlg.project.platformexport;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

/**
 * Nothing here is synchronized, so field writes and listener callbacks run on whatever thread
 * calls a setter.
 */
public class ExportHwPlatformModel {

  /**
   * A LinkedHashSet keeps listeners in insertion order and ignores duplicates, so a listener added
   * twice is notified once per change and is fully removed by a single removeChangeListener call.
   */
  private Collection<PropertyChangeListener> listeners = new LinkedHashSet<>();

  /**
   * isFixedPlatform and isExpandablePlatform test the platformType field against these two
   * constants, and the field starts as FIXED.
   */
  public enum PlatformType {
    FIXED,
    EXPANDABLE
  }

  /**
   * Each constant name doubles as its Tcl spelling because tclValue returns name() unchanged, so
   * SPIx4 is written out as "SPIx4".
   */
  public enum FlashType {
    SMAPx8,
    SMAPx16,
    SMAPx32,
    SERIALx1,
    SPIx1,
    SPIx2,
    SPIx4,
    SPIx8,
    BPIx8,
    BPIx16;

    /**
     * Checks the names in declaration order, ignoring case, and returns the first match, so
     * "spix4" gives SPIx4. Any other text, such as "qspi", falls through to SMAPx8. A null
     * argument throws NullPointerException because equalsIgnoreCase is called on the argument.
     */
    public static FlashType fromTcl(String tclString) {
      for (FlashType flashType : values()) {
        if (tclString.equalsIgnoreCase(flashType.name())) {
          return flashType;
        }
      }

      return SMAPx8; // Defaults to this.
    }

    /**
     * Builds a new list on every call with one Tcl string per constant, ten in all, in declaration
     * order, so callers may modify the result without affecting later calls.
     */
    static List<String> tclValues() {
      List<String> selectable = new ArrayList<>();

      for (FlashType flashType : values()) {
        selectable.add(flashType.tclValue());
      }

      return selectable;
    }

    public String tclValue() {
      return this.name();
    }

  }

  /**
   * HARDWARE_AND_EMULATION is its own constant, so isExportFlow(HARDWARE) returns false when both
   * flows are chosen; the model field starts as EMULATION.
   */
  public enum ExportFlow {
    HARDWARE,
    EMULATION,
    HARDWARE_AND_EMULATION
  }

  /**
   * The Tcl spelling can differ from the constant name: POST_IMPL is written as "impl", not
   * "post_impl".
   */
  public enum PlatformState {
    PRE_SYNTH("pre_synth"),
    POST_SYNTH("post_synth"),
    POST_IMPL("impl");
    private final String tcl;

    PlatformState(String tcl) {
      this.tcl = tcl;
    }

    /**
     * Matches against tclValue, not name(), ignoring case: "POST_SYNTH" resolves to POST_SYNTH
     * because it equals "post_synth" without case, "IMPL" gives POST_IMPL, and "post_impl" matches
     * nothing and falls back to PRE_SYNTH.
     */
    public static PlatformState fromTcl(String tclString) {
      for (PlatformState state : values()) {
        if (tclString.equalsIgnoreCase(state.tclValue())) {
          return state;
        }
      }

      return PRE_SYNTH; // Defaults to this.
    }

    public String tclValue() {
      return tcl;
    }
  }

  /**
   * tclValue lowercases the constant name, so QSPI is written as "qspi".
   */
  public enum OutputType {
    SD_CARD,
    XCLBIN,
    QSPI;

    /**
     * Matches the constant name ignoring case, so the lowercase output of tclValue maps back to
     * the same constant, for example "sd_card" gives SD_CARD. Unmatched text gives XCLBIN, while
     * the model field itself starts as SD_CARD.
     */
    public static OutputType fromTcl(String tclString) {
      for (OutputType type : values()) {
        if (tclString.equalsIgnoreCase(type.name())) {
          return type;
        }
      }

      return XCLBIN; // Return this by default.
    }

    public String tclValue() {
      return this.name().toLowerCase();
    }
  }

  /**
   * Simple java bean object to hold constraint file definition
   */
  static class ConstraintFile {
    private String path;
    private boolean earlyProcessing;
    private boolean usedInSynth;
    private boolean usedInImpl;

    /**
     * The early argument is stored in earlyProcessing. None of these setters notify the model's
     * listeners, so changing a ConstraintFile taken from a model getter changes the model's
     * content without firing any event.
     */
    public ConstraintFile(String path, boolean early, boolean usedInSynth, boolean usedInImpl) {
      this.path           = path;
      this.earlyProcessing = early;
      this.usedInSynth     = usedInSynth;
      this.usedInImpl      = usedInImpl;
    }

    public String getPath() {
      return path;
    }

    public void setPath(String path) {
      this.path = path;
    }

    public boolean isEarly() {
      return earlyProcessing;
    }

    public void setEarly(boolean early) {
      this.earlyProcessing = early;
    }

    public boolean isUsedInSynth() {
      return usedInSynth;
    }

    public void setUsedInSynth(boolean usedInSynth) {
      this.usedInSynth = usedInSynth;
    }

    public boolean isUsedInImpl() {
      return usedInImpl;
    }

    public void setUsedInImpl(boolean usedInImpl) {
      this.usedInImpl = usedInImpl;
    }
  }

  /**
   * These status flags all start false. Only the first three have setters that fire events; the
   * synthesized and implemented flags change silently.
   */
  private boolean      platformUsesDeviceImage  = false;
  private boolean      projectHasBitstream      = false;
  private boolean      staleBitstream           = false;
  private boolean      currentDesignSynthesized = false;
  private boolean      currentDesignImplemented = false;
  /**
   * Defaults for a new model: emulation flow, fixed platform, pre-synthesis state, no bitstream
   * included.
   */
  private ExportFlow   exportFlow               = ExportFlow.EMULATION;
  private PlatformType platformType             = PlatformType.FIXED;
  private PlatformState platformState           = PlatformState.PRE_SYNTH;
  private boolean      includeBitstream         = false;
  /**
   * Kept without an extension because getExportFilePath appends ".xsa" itself.
   */
  private String       xsaFilename              = "";
  private String       exportPath               = "";
  /**
   * embedded starts true and datacenter false; the two setters are independent, so nothing here
   * keeps them mutually exclusive.
   */
  private boolean      embedded                 = true;
  private boolean      datacenter               = false;
  private boolean      externalHost             = false;
  private boolean      serverManaged            = false;
  private OutputType   outputType               = OutputType.SD_CARD;
  private boolean      dfx                      = false;
  private String       dynamicRegionPath        = "";
  private String       name                     = "";
  private String       vendor                   = "";
  private String       board                    = "";
  private String       version                  = "";
  private String       description              = "";
  private String       hardwareXsaPath          = "";
  private String       emulationXsaPath         = "";

  /**
   * Changed only through the set and add methods below, which always fire an event; the getters
   * return copies, so callers cannot resize these lists directly.
   */
  private List<ConstraintFile> synthConstraintFiles = new ArrayList<>();
  private List<ConstraintFile> implConstraintFiles  = new ArrayList<>();

  /**
   * Stored as a free-form string rather than a FlashType, starting as "SMAPx8"; the setter accepts
   * any text without checking it against FlashType.
   */
  private String       flashInterfaceType       = FlashType.SMAPx8.tclValue();
  /**
   * Address and size stay as unparsed strings, empty until set.
   */
  private String       flashOffsetAddress       = "";
  private String       flashSize                = "";

  // Common Hooks
  private String tclInitPreHook                       = "";
  private String tclInitPostHook                      = "";

  // Opt Design Hooks
  private String tclOptPreHook                   = "";
  private String tclOptPostHook                  = "";
  private String tclPowerOptPreHook              = "";
  /**
   * Unlike its neighbours, this field has no initializer, so it starts as null and
   * getTclPowerOptPostHook returns null until a value is set.
   */
  private String tclPowerOptPostHook;

  // Place Design Hooks
  private String tclPlacePreHook                        = "";
  private String tclPlacePostHook                       = "";
  private String tclPostPlacePowerOptPreHook            = "";
  private String tclPostPlacePowerOptPostHook           = "";
  private String tclPhysOptPreHook                      = "";
  private String tclPhysOptPostHook                     = "";

  // Route Design Hooks
  private String tclRoutePreHook                        = "";
  private String tclRoutePostHook                       = "";
  private String tclPostRoutePhysOptPreHook             = "";
  private String tclPostRoutePhysOptPostHook            = "";

  // SysLink Hooks
  private String tclSysLinkPreHook                     = "";
  private String tclSysLinkPostHook                    = "";

  /**
   * ROM GUI interface
   */
  private String romCdmaBaseAddress0;
  /**
   * The ROM fields start as null strings or false booleans. Changing a string from null to a value
   * fires an event, and so does setting null again, because firePropertyChange only suppresses
   * repeats when the new value is non-null.
   */
  private String romCdmaBaseAddress1;
  private String romCdmaBaseAddress2;
  private String romCdmaBaseAddress3;
  private boolean romAuroraLink;
  private boolean romBoardMgmt;
  private boolean romScheduler;
  private boolean romClockThrottling;
  private String romDebugType;
  private boolean romPassthruTrans;
  private boolean romPeerToPeer;
  private String romPromType;
  private String romMaxPowerLimit;
  private String romMaxTempLimit;

  public void setPlatformUsesDeviceImage(boolean flag) {
    // The boolean is boxed so firePropertyChange can compare old and new with Objects.equals;
    // calling the setter twice with true fires only the first time.
    Object oldValue = platformUsesDeviceImage;
    platformUsesDeviceImage = flag;
    firePropertyChange("platformUsesDeviceImage", oldValue, flag);
  }

  public boolean getPlatformUsesDeviceImage() {
    return platformUsesDeviceImage;
  }

  public void setProjectHasBitstream(boolean flag) {
    Object oldValue = projectHasBitstream;
    projectHasBitstream = flag;
    firePropertyChange("projectHasBitstream", oldValue, flag);
  }

  public boolean getProjectHasBitstream() {
    return projectHasBitstream;
  }

  public void setStaleBitstream(boolean flag) {
    Object oldValue = staleBitstream;
    staleBitstream = flag;
    firePropertyChange("staleBitstream", oldValue, flag);
  }

  public boolean getStaleBitstream() {
    return staleBitstream;
  }

  public boolean isCurrentDesignSynthesized() {
    return currentDesignSynthesized;
  }

  /**
   * Fires no event, so listeners are never told about this flag and must read it through the
   * getter.
   */
  public void setCurrentDesignSynthesized(boolean synthesized) {
    currentDesignSynthesized = synthesized;
  }

  public boolean isCurrentDesignImplemented() {
    return currentDesignImplemented;
  }

  /**
   * Like setCurrentDesignSynthesized, this stores the flag without notifying listeners.
   */
  public void setCurrentDesignImplemented(boolean implemented) {
    currentDesignImplemented = implemented;
  }

  public PlatformType getPlatformType() {
    return platformType;
  }

  /**
   * Passing null clears the type; both isFixedPlatform and isExpandablePlatform then return false,
   * and because the new value is null the event fires even if the field was already null.
   */
  public void setPlatformType(PlatformType platformType) {
    PlatformType oldValue  = this.platformType;
    this.platformType = platformType;
    firePropertyChange("platformType", oldValue, platformType);
  }

  public boolean isFixedPlatform() {
    return platformType == PlatformType.FIXED;
  }

  public boolean isExpandablePlatform() {
    return platformType == PlatformType.EXPANDABLE;
  }

  public PlatformState getPlatformState() {
    return platformState;
  }

  /**
   * With a null state, isPreSynth, isPostSynth and isPostImpl all return false.
   */
  public void setPlatformState(PlatformState platformState) {
    Object oldValue  = this.platformState;
    this.platformState = platformState;
    firePropertyChange("platformState", oldValue, platformState);
  }

  public boolean isPostImpl() {
    return platformState == PlatformState.POST_IMPL;
  }

  public boolean isPostSynth() {
    return platformState == PlatformState.POST_SYNTH;
  }

  public boolean isPreSynth() {
    return platformState == PlatformState.PRE_SYNTH;
  }

  public boolean getIncludeBitstream() {
    return includeBitstream;
  }

  public void setIncludeBitstream(boolean includeBitstream) {
    Object oldValue = this.includeBitstream;
    this.includeBitstream = includeBitstream;
    firePropertyChange("includeBitstream", oldValue, includeBitstream);
  }

  public String getXsaFilename() {
    return xsaFilename;
  }

  public void setXsaFilename(String filename) {
    Object oldValue = xsaFilename;
    xsaFilename = filename;
    firePropertyChange("xsaFilename", oldValue, filename);
  }

  public String getExportPath() {
    return exportPath;
  }

  public void setExportPath(String path) {
    Object oldValue = exportPath;
    exportPath = path;
    firePropertyChange("exportPath", oldValue, path);
  }

  /**
   * Joins exportPath and xsaFilename with ".xsa" appended: "/tmp/out" and "board" give
   * /tmp/out/board.xsa, while a filename already ending in ".xsa" becomes "board.xsa.xsa". When
   * exportPath is empty, java.io.File resolves the child against a system-dependent default
   * directory.
   */
  public File getExportFilePath() {
    File f = new File(exportPath, xsaFilename + ".xsa");
    return f;
  }

  public ExportFlow getExportFlow() {
    return exportFlow;
  }

  /**
   * Enum constants are singletons, so identity comparison is exact, and a null argument matches
   * only when the flow field is also null.
   */
  public boolean isExportFlow(ExportFlow flow) {
    return exportFlow == flow;
  }

  public void setExportFlow(ExportFlow flow) {
    Object oldValue = exportFlow;
    exportFlow = flow;
    firePropertyChange("exportFlow", oldValue, flow);
  }

  public String getHardwareXsaPath() {
    return hardwareXsaPath;
  }

  public void setHardwareXsaPath(String path) {
    Object oldValue = hardwareXsaPath;
    hardwareXsaPath = path;
    firePropertyChange("hardwareXsaPath", oldValue, path);
  }

  public String getEmulationXsaPath() {
    return emulationXsaPath;
  }

  public void setEmulationXsaPath(String path) {
    Object oldValue = emulationXsaPath;
    emulationXsaPath = path;
    firePropertyChange("emulationXsaPath", oldValue, path);
  }

  public boolean isEmbedded() {
    return embedded;
  }

  /**
   * The event carries the boxed old and new values, so listeners can cast getNewValue() to
   * Boolean.
   */
  public void setEmbedded(boolean flag) {
    boolean oldValue = embedded;
    embedded = flag;
    firePropertyChange("embedded", oldValue, embedded);
  }

  public boolean isDatacenter() {
    return datacenter;
  }

  public void setDatacenter(boolean flag) {
    boolean oldValue = datacenter;
    datacenter = flag;
    firePropertyChange("datacenter", oldValue, datacenter);
  }

  public boolean isExternalHost() {
    return externalHost;
  }

  public void setExternalHost(boolean flag) {
    boolean oldValue = externalHost;
    externalHost = flag;
    firePropertyChange("externalHost", oldValue, externalHost);
  }

  public boolean isServerManaged() {
    return serverManaged;
  }

  public void setServerManaged(boolean flag) {
    boolean oldValue = serverManaged;
    serverManaged = flag;
    firePropertyChange("serverManaged", oldValue, serverManaged);
  }

  public OutputType getOutputType() {
    return outputType;
  }

  public void setOutputType(OutputType outputType) {
    Object oldValue = this.outputType;
    this.outputType = outputType;
    firePropertyChange("outputType", oldValue, outputType);
  }

  public boolean isDfx() {
    return dfx;
  }

  public void setDfx(boolean dfx) {
    // The old value is boxed to Object before assignment, so the comparison in firePropertyChange
    // reads the value from before this call.
    Object oldValue = this.dfx;
    this.dfx = dfx;
    firePropertyChange("dfx", oldValue, dfx);
  }

  public String getDynamicRegionPath() {
    return dynamicRegionPath;
  }

  public void setDynamicRegionPath(String path) {
    Object oldValue = dynamicRegionPath;
    dynamicRegionPath = path;
    firePropertyChange("dynamicRegionPath", oldValue, path);
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    Object oldValue = this.name;
    this.name = name;
    firePropertyChange("name", oldValue, name);
  }

  public String getVendor() {
    return vendor;
  }

  public void setVendor(String vendor) {
    Object oldValue = this.vendor;
    this.vendor = vendor;
    firePropertyChange("vendor", oldValue, vendor);
  }

  public String getBoard() {
    return board;
  }

  public void setBoard(String board) {
    Object oldValue = this.board;
    this.board = board;
    firePropertyChange("board", oldValue, board);
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    Object oldValue = this.version;
    this.version = version;
    firePropertyChange("version", oldValue, version);
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String desc) {
    Object oldValue = description;
    description = desc;
    firePropertyChange("description", oldValue, desc);
  }

  /**
   * Replaces the contents of the existing list in place and always fires, with null as both old
   * and new value, even when the new list equals the old one. Listeners must call the getter to
   * see the contents. Passing back a list from getSynthConstraintFiles works because that list is
   * a copy, though its ConstraintFile objects are the same instances the model holds.
   */
  public void setSynthConstraintFiles(List<ConstraintFile> files) {
    synthConstraintFiles.clear();
    synthConstraintFiles.addAll(files);
    firePropertyChange("synthConstraintFiles", null, null);
  }

  /**
   * Appends a new entry without checking for duplicates, so adding the same path twice leaves two
   * entries, and each call fires an event.
   */
  public void addSynthConstraintFile(String path, boolean early, boolean usedInSynth, boolean usedInImpl) {
    ConstraintFile cf = new ConstraintFile(path, early, usedInSynth, usedInImpl);
    synthConstraintFiles.add(cf);
    firePropertyChange("synthConstraintFiles", null, null);
  }

  public List<ConstraintFile> getSynthConstraintFiles() {
    // The copy is shallow: the list is new, but each ConstraintFile in it is the same object the
    // model holds.
    return new ArrayList<>(synthConstraintFiles);
  }

  /**
   * Behaves like setSynthConstraintFiles for the implementation list, and likewise always fires
   * with null old and new values.
   */
  public void setImplConstraintFiles(List<ConstraintFile> files) {
    implConstraintFiles.clear();
    implConstraintFiles.addAll(files);
    firePropertyChange("implConstraintFiles", null, null);
  }

  /**
   * Duplicates are allowed here as in addSynthConstraintFile, and each call fires.
   */
  public void addImplConstraintFile(String path, boolean early, boolean usedInSynth, boolean usedInImpl) {
    ConstraintFile cf = new ConstraintFile(path, early, usedInSynth, usedInImpl);
    implConstraintFiles.add(cf);
    firePropertyChange("implConstraintFiles", null, null);
  }

  public List<ConstraintFile> getImplConstraintFiles() {
    // A shallow copy, like the synthesis getter.
    return new ArrayList<>(implConstraintFiles);
  }

  public String getFlashInterfaceType() {
    return flashInterfaceType;
  }

  /**
   * Any string is stored, including one that FlashType.fromTcl would map to its default, so what
   * is stored may differ from what a later lookup resolves.
   */
  public void setFlashInterfaceType(String flashInterfaceType) {
    Object oldValue = this.flashInterfaceType;
    this.flashInterfaceType = flashInterfaceType;
    firePropertyChange("flashInterfaceType", oldValue, flashInterfaceType);
  }

  public String getFlashOffsetAddress() {
    return flashOffsetAddress;
  }

  public void setFlashOffsetAddress(String flashOffsetAddress) {
    Object oldValue = this.flashOffsetAddress;
    this.flashOffsetAddress = flashOffsetAddress;
    firePropertyChange("flashOffsetAddress", oldValue, flashOffsetAddress);
  }

  public String getFlashSize() {
    return flashSize;
  }

  public void setFlashSize(String flashSize) {
    Object oldValue = this.flashSize;
    this.flashSize = flashSize;
    firePropertyChange("flashSize", oldValue, flashSize);
  }

  public String getTclInitPreHook() {
    return tclInitPreHook;
  }

  /**
   * Hook values are stored as given, with no check that they name an existing file; the event
   * fires unless the new value equals the old one and is non-null.
   */
  public void setTclInitPreHook(String tclInitPreHook) {
    String oldValue = this.tclInitPreHook;
    this.tclInitPreHook = tclInitPreHook;

    firePropertyChange("tclInitPreHook", oldValue, tclInitPreHook);
  }

  public String getTclInitPostHook() {
    return tclInitPostHook;
  }

  public void setTclInitPostHook(String tclInitPostHook) {
    String oldValue = this.tclInitPostHook;
    this.tclInitPostHook = tclInitPostHook;

    firePropertyChange("tclInitPostHook", oldValue, tclInitPostHook);
  }

  public String getTclOptPreHook() {
    return tclOptPreHook;
  }

  public void setTclOptPreHook(String tclOptPreHook) {
    String oldValue = this.tclOptPreHook;
    this.tclOptPreHook = tclOptPreHook;
    firePropertyChange("tclOptPreHook", oldValue, tclOptPreHook);
  }

  public String getTclOptPostHook() {
    return tclOptPostHook;
  }

  public void setTclOptPostHook(String tclOptPostHook) {
    String oldValue = this.tclOptPostHook;
    this.tclOptPostHook = tclOptPostHook;
    firePropertyChange("tclOptPostHook", oldValue, tclOptPostHook);
  }

  public String getTclPlacePreHook() {
    return tclPlacePreHook;
  }

  public void setTclPlacePreHook(String tclPlacePreHook) {
    String oldValue = this.tclPlacePreHook;
    this.tclPlacePreHook = tclPlacePreHook;

    firePropertyChange("tclPlacePreHook", oldValue, tclPlacePreHook);
  }

  public String getTclPlacePostHook() {
    return tclPlacePostHook;
  }

  public void setTclPlacePostHook(String tclPlacePostHook) {
    String oldValue = this.tclPlacePostHook;
    this.tclPlacePostHook = tclPlacePostHook;

    firePropertyChange("tclPlacePostHook", oldValue, tclPlacePostHook);
  }

  public String getTclRoutePreHook() {
    return tclRoutePreHook;
  }

  public void setTclRoutePreHook(String tclRoutePreHook) {
    String oldValue = this.tclRoutePreHook;
    this.tclRoutePreHook = tclRoutePreHook;
    firePropertyChange("tclRoutePreHook", oldValue, tclRoutePreHook);
  }

  public String getTclRoutePostHook() {
    return tclRoutePostHook;
  }

  public void setTclRoutePostHook(String tclRoutePostHook) {
    String oldValue = this.tclRoutePostHook;
    this.tclRoutePostHook = tclRoutePostHook;

    firePropertyChange("tclRoutePostHook", oldValue, tclRoutePostHook);
  }

  public void setTclPowerOptPreHook(String hookFile) {
    // The field is read into oldValue before it is overwritten, so listeners receive the previous
    // hook as the event's old value.
    Object oldValue = tclPowerOptPreHook;
    tclPowerOptPreHook = hookFile;
    firePropertyChange("tclPowerOptPreHook", oldValue, hookFile);
  }

  public String getTclPowerOptPreHook() {
    return this.tclPowerOptPreHook;
  }

  /**
   * The first call after construction compares against null, so setting any non-null hook fires,
   * and setting null fires as well.
   */
  public void setTclPowerOptPostHook(String hookFile) {
    Object oldValue = tclPowerOptPostHook;
    tclPowerOptPostHook = hookFile;
    firePropertyChange("tclPowerOptPostHook", oldValue, hookFile);
  }

  public String getTclPowerOptPostHook() {
    return this.tclPowerOptPostHook;
  }

  public void setTclPostPlacePowerOptPreHook(String hookFile) {
    Object oldValue = tclPostPlacePowerOptPreHook;
    tclPostPlacePowerOptPreHook = hookFile;
    firePropertyChange("tclPostPlacePowerOptPreHook", oldValue, hookFile);
  }

  public String getTclPostPlacePowerOptPreHook() {
    return this.tclPostPlacePowerOptPreHook;
  }

  public void setTclPostPlacePowerOptPostHook(String hookFile) {
    Object oldValue = tclPostPlacePowerOptPostHook;
    this.tclPostPlacePowerOptPostHook = hookFile;
    firePropertyChange("tclPostPlacePowerOptPostHook", oldValue, hookFile);
  }

  public String getTclPostPlacePowerOptPostHook() {
    return this.tclPostPlacePowerOptPostHook;
  }

  public void setTclPhysOptPreHook(String hookFile) {
    Object oldValue = this.tclPhysOptPreHook;
    this.tclPhysOptPreHook = hookFile;
    firePropertyChange("tclPhysOptPreHook", oldValue, hookFile);
  }

  public String getTclPhysOptPreHook() {
    return tclPhysOptPreHook;
  }

  public void setTclPhysOptPostHook(String hookFile) {
    Object oldValue = this.tclPhysOptPostHook;
    this.tclPhysOptPostHook = hookFile;
    firePropertyChange("tclPhysOptPostHook", oldValue, hookFile);
  }

  public String getTclPhysOptPostHook() {
    return tclPhysOptPostHook;
  }

  public void setTclPostRoutePhysOptPreHook(String hookFile) {
    Object oldValue = this.tclPostRoutePhysOptPreHook;
    this.tclPostRoutePhysOptPreHook = hookFile;
    firePropertyChange("tclPostRoutePhysOptPreHook", oldValue, hookFile);
  }

  public String getTclPostRoutePhysOptPreHook() {
    return tclPostRoutePhysOptPreHook;
  }

  public void setTclPostRoutePhysOptPostHook(String hookFile) {
    Object oldValue = this.tclPostRoutePhysOptPostHook;
    this.tclPostRoutePhysOptPostHook = hookFile;
    firePropertyChange("tclPostRoutePhysOptPostHook", oldValue, hookFile);
  }

  public String getTclPostRoutePhysOptPostHook() {
    return tclPostRoutePhysOptPostHook;
  }

  public void setTclSysLinkPreHook(String hookFile) {
    Object oldValue = this.tclSysLinkPreHook;
    this.tclSysLinkPreHook = hookFile;
    firePropertyChange("tclSysLinkPreHook", oldValue, hookFile);
  }

  public String getTclSysLinkPreHook() {
    return tclSysLinkPreHook;
  }

  public void setTclSysLinkPostHook(String hookFile) {
    Object oldValue = this.tclSysLinkPostHook;
    this.tclSysLinkPostHook = hookFile;
    firePropertyChange("tclSysLinkPostHook", oldValue, hookFile);
  }

  public String getTclSysLinkPostHook() {
    return tclSysLinkPostHook;
  }

  public String getRomCdmaBaseAddress0() {
    return romCdmaBaseAddress0;
  }

  /**
   * The event is built from the field after assignment, which always equals the argument, so this
   * works the same way as passing the argument directly.
   */
  public void setRomCdmaBaseAddress0(String romBaseAddress0) {
    String oldValue = romCdmaBaseAddress0;
    romCdmaBaseAddress0 = romBaseAddress0;
    firePropertyChange("romCdmaBaseAddress0", oldValue, romCdmaBaseAddress0);
  }

  public String getRomCdmaBaseAddress1() {
    return romCdmaBaseAddress1;
  }

  public void setRomCdmaBaseAddress1(String romBaseAddress1) {
    String oldValue = romCdmaBaseAddress1;
    romCdmaBaseAddress1 = romBaseAddress1;
    firePropertyChange("romCdmaBaseAddress1", oldValue, romCdmaBaseAddress1);
  }

  public String getRomCdmaBaseAddress2() {
    return romCdmaBaseAddress2;
  }

  public void setRomCdmaBaseAddress2(String romBaseAddress2) {
    String oldValue = romCdmaBaseAddress2;
    romCdmaBaseAddress2 = romBaseAddress2;
    firePropertyChange("romCdmaBaseAddress2", oldValue, romCdmaBaseAddress2);
  }

  public String getRomCdmaBaseAddress3() {
    return romCdmaBaseAddress3;
  }

  public void setRomCdmaBaseAddress3(String romBaseAddress3) {
    String oldValue = romCdmaBaseAddress3;
    romCdmaBaseAddress3 = romBaseAddress3;
    firePropertyChange("romCdmaBaseAddress3", oldValue, romCdmaBaseAddress3);
  }

  public boolean isRomAuroraLink() {
    return romAuroraLink;
  }

  public void setRomAuroraLink(boolean auroraLink) {
    // The primitive oldValue is boxed when passed, so repeating the same boolean fires nothing.
    boolean oldValue = romAuroraLink;
    romAuroraLink = auroraLink;
    firePropertyChange("romAuroraLink", oldValue, romAuroraLink);
  }

  public boolean isRomBoardMgmt() {
    return romBoardMgmt;
  }

  public void setRomBoardMgmt(boolean boardMgmt) {
    boolean oldValue = romBoardMgmt;
    romBoardMgmt = boardMgmt;
    firePropertyChange("romBoardMgmt", oldValue, romBoardMgmt);
  }

  public boolean isRomScheduler() {
    return romScheduler;
  }

  public void setRomScheduler(boolean romScheduler) {
    boolean oldValue = this.romScheduler;
    this.romScheduler = romScheduler;
    firePropertyChange("romScheduler", oldValue, romScheduler);
  }

  public boolean isRomClockThrottling() {
    return romClockThrottling;
  }

  public void setRomClockThrottling(boolean clockThrottle) {
    boolean oldValue = romClockThrottling;
    romClockThrottling = clockThrottle;
    firePropertyChange("romClockThrottling", oldValue, romClockThrottling);
  }

  public String getRomDebugType() {
    return romDebugType;
  }

  public void setRomDebugType(String debugType) {
    String oldValue = romDebugType;
    romDebugType = debugType;
    firePropertyChange("romDebugType", oldValue, romDebugType);
  }

  public boolean isRomPassthruTrans() {
    return romPassthruTrans;
  }

  public void setRomPassthruTrans(boolean passthruTrans) {
    boolean oldValue = romPassthruTrans;
    this.romPassthruTrans = passthruTrans;
    firePropertyChange("romPassthruTrans", oldValue, romPassthruTrans);
  }

  public boolean isRomPeerToPeer() {
    return romPeerToPeer;
  }

  public void setRomPeerToPeer(boolean peerToPeer) {
    boolean oldValue = romPeerToPeer;
    romPeerToPeer = peerToPeer;
    firePropertyChange("romPeerToPeer", oldValue, romPeerToPeer);
  }

  public String getRomPromType() {
    return romPromType;
  }

  public void setRomPromType(String promType) {
    String oldValue = romPromType;
    romPromType = promType;
    firePropertyChange("romPromType", oldValue, romPromType);
  }

  public String getRomMaxPowerLimit() {
    return romMaxPowerLimit;
  }

  /**
   * The limit is kept as text and is not parsed or range-checked here.
   */
  public void setRomMaxPowerLimit(String powerLimit) {
    String oldValue   = romMaxPowerLimit;
    romMaxPowerLimit = powerLimit;
    firePropertyChange("romMaxPowerLimit", oldValue, romMaxPowerLimit);
  }

  public String getRomMaxTempLimit() {
    return romMaxTempLimit;
  }

  public void setRomMaxTempLimit(String tempLimit) {
    String oldValue  = romMaxTempLimit;
    romMaxTempLimit = tempLimit;
    firePropertyChange("romMaxTempLimit", oldValue, romMaxTempLimit);
  }

  public void addChangeListener(PropertyChangeListener listener) {
    // Null listeners are dropped here, so firePropertyChange never has to guard against a null
    // entry.
    if (listener != null) {
      listeners.add(listener);
    }
  }

  /**
   * Removing a listener that was never added, or null, leaves the set unchanged. Adding or
   * removing a listener from inside a propertyChange callback changes the set while
   * firePropertyChange is iterating over it, and the fail-fast iterator then throws
   * ConcurrentModificationException.
   */
  public void removeChangeListener(PropertyChangeListener listener) {
    listeners.remove(listener);
  }

  /**
   * Suppresses the event only when the new value is non-null and equal to the old one. ("name",
   * "a", "a") fires nothing, ("name", "a", null) fires, and (null, null) always fires, which is
   * how the constraint-list methods force a notification. If a listener throws, the exception
   * reaches the setter's caller and later listeners are skipped, but the field has already been
   * changed.
   */
  private void firePropertyChange(String property, Object oldValue, Object newValue) {
    if ((newValue != null) && Objects.equals(oldValue, newValue)) {
      return;
    }

    // One event object, with this model as its source, is shared by every listener for this
    // change.
    PropertyChangeEvent event = new PropertyChangeEvent(this, property, oldValue, newValue);
    for (PropertyChangeListener listener : listeners) {
      listener.propertyChange(event);
    }
  }
}
