/*
 * Reads a link's system diagram JSON with gson into plain mirror classes, then builds the linked
 * model from them: SLRs, board part, memories, clocks, kernels with their ports and arguments, and
 * compute units. The model is kept in insertion-ordered maps keyed by name. The constructor builds
 * in dependency order, and wires compute unit connections in a second pass once every unit exists.
 * A compute unit, clock reference or connection whose name resolves to nothing is dropped rather
 * than failing. The query methods read those maps, and the optional profile summary supplies
 * utilization.
 */
package ui.frank.model.systemdiagram;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.xilinx.frank.frameworks.Report;
import com.xilinx.frank.frameworks.Summary;

import ui.data.vitis.protobuf.Profile;
import ui.dispatch.pb.ProfileAnalyzerSystemDiagram;

/**
 * The system diagram of a linked design, read from the link's system diagram JSON file:
 * <pre>
 * { "part": "xcu250-figd2104-2L-e", "description": "...", "uramAvailable": 320, "linkUuid": "...", "systemCompileFlow": false,
 *   "xsa": { "name": "...", "designIntent": ["server"], "availableResources": {"LUT": "1000", "REG": "...", "BRAM": "...", "URAM": "...", "DSP": "..."} },
 *   "slrs": [ { "name": "SLR0", "resourcesAvailable": ["LUT: 394000"] } ],
 *   "memories": [ { "name": "DDR[0]", "type": "DDR|HBM|PLRAM|STREAM", "baseAddress": "0x4000000000", "size": "16 GB", "slr": "SLR0" } ],
 *   "clocks": [ { "name": "clk", "type": "SCALABLE", "defaultFreq": 300, "requestedFreq": 300, "achievedFreq": 300, "scalable": true } ],
 *   "kernels": [ { "name": "vadd", "aieEngine": false, "estimatedResources": {"LUT": "..."},
 *                  "ports": [ { "name": "M_AXI_GMEM", "direction": "INOUT", "mode": "master", "range": "0xFFFFFFFF", "base": "0x0", "dataWidth": "32" } ],
 *                  "arguments": [ { "name": "a", "type": "int*", "direction": "IN", "port": "M_AXI_GMEM", "size": "0x8", "offset": "0x10" } ] } ],
 *   "computeUnits": [ { "name": "vadd_1", "kernel": "vadd", "actualResources": [ {"LUT": "..."} ],
 *                       "clocks": [ { "port": "ap_clk", "clock": "clk" } ],
 *                       "connections": [ { "arg": "a", "memory": "DDR[0]" }, { "arg": "s", "computeUnit": "cu2", "computeUnitArg": "in" } ] } ] }
 * </pre>
 * The kernel with "aieEngine" true stands for the engine array; its first compute unit is the
 * engine block of the diagram.
 */
public class FrankSystemDiagramHelper {

  // The JSON layout, read by gson.
  private static class Json {
    String part;
    String description;
    /**
     * gson leaves any absent field at its Java default: null for objects and lists, 0 for numbers,
     * false for flags.
     */
    int uramAvailable;
    String linkUuid;
    boolean systemCompileFlow;
    /**
     * May be null; the constructor then substitutes an empty XsaJson.
     */
    XsaJson xsa;
    /**
     * Each list may be null when its array is absent; list() turns that into an empty list.
     */
    List<SlrJson> slrs;
    List<MemoryJson> memories;
    List<ClockJson> clocks;
    List<KernelJson> kernels;
    List<CuJson> computeUnits;
  }

  private static class XsaJson {
    String name;
    List<String> designIntent;
    /**
     * Maps a resource name such as "LUT" to its count as text; absent keys later become "".
     */
    Map<String, String> availableResources;
  }

  private static class SlrJson {
    String name;
    List<String> resourcesAvailable;
  }

  private static class MemoryJson {
    String name;
    String type;
    String baseAddress;
    String size;
    String slr;
  }

  private static class ClockJson {
    String name;
    String type;
    double defaultFreq;
    double requestedFreq;
    double achievedFreq;
    boolean scalable;
  }

  private static class KernelJson {
    String name;
    boolean aieEngine;
    Map<String, String> estimatedResources;
    List<PortJson> ports;
    List<ArgJson> arguments;
  }

  private static class PortJson {
    String name;
    String direction;
    String mode;
    String range;
    String base;
    String dataWidth;
  }

  private static class ArgJson {
    String name;
    String type;
    String direction;
    String port;
    String size;
    String offset;
  }

  private static class CuJson {
    String name;
    String kernel;
    /**
     * One resource map per entry; each becomes its own protobuf record.
     */
    List<Map<String, String>> actualResources;
    List<ClockRefJson> clocks;
    List<ConnectionJson> connections;
  }

  private static class ClockRefJson {
    String port;
    String clock;
  }

  /**
   * An entry names either a memory or a peer unit and argument. Both are checked independently, so
   * an entry naming both adds both links.
   */
  private static class ConnectionJson {
    String arg;
    String memory;
    String computeUnit;
    String computeUnitArg;
  }

  /**
   * May be null, in which case getUtilizationPercentage always returns "".
   */
  private final Profile.ProfileSummary m_profile;
  private final BoardPart m_part;
  /**
   * Insertion order keeps the getters in file order. A repeated name replaces the earlier value
   * but keeps the first position.
   */
  private final Map<String, SLR> m_slrs = new LinkedHashMap<>();
  private final Map<String, Memory> m_memories = new LinkedHashMap<>();
  private final Map<String, Clock> m_clocks = new LinkedHashMap<>();
  private final Map<String, Kernel> m_kernels = new LinkedHashMap<>();
  private final Map<String, ComputeUnit> m_computeUnits = new LinkedHashMap<>();
  /**
   * Stays null when no kernel is flagged aieEngine.
   */
  private Kernel m_aieEngineKernel;
  private String m_linkUuid;
  private boolean m_systemCompileFlow;

  private FrankSystemDiagramHelper(Json json, Profile.ProfileSummary profile) {
    m_profile = profile;
    // SLRs come first because the part copies their list and memories attach to them.
    for (SlrJson s : list(json.slrs)) {
      m_slrs.put(s.name, new SLR(s.name, s.resourcesAvailable));
    }
    // A missing xsa yields null name and design intent; res() turns the null resource map into ""
    // for every key.
    XsaJson xsa = json.xsa != null ? json.xsa : new XsaJson();
    // The part gets a new list holding the same SLR objects, so memories added to those SLRs below
    // still show through the part.
    m_part = new BoardPart(json.part, json.description, new BoardPart.Xsa(xsa.name, xsa.designIntent, xsaResources(xsa.availableResources)),
                           json.uramAvailable, new ArrayList<>(m_slrs.values()));
    m_linkUuid = json.linkUuid;
    m_systemCompileFlow = json.systemCompileFlow;
    for (MemoryJson m : list(json.memories)) {
      // Missing text fields become "". A null or unknown type becomes UNDEF, because MemoryType.of
      // matches nothing.
      Memory mem = new Memory(m.name, Memory.MemoryType.of(m.type), m.baseAddress != null ? m.baseAddress : "",
                              m.size != null ? m.size : "", m.slr != null ? m.slr : "");
      m_memories.put(m.name, mem);
      // A memory naming an unknown or absent SLR is still kept, but belongs to no SLR.
      SLR slr = m.slr != null ? m_slrs.get(m.slr) : null;
      if (slr != null) {
        slr.getMemory().add(mem);
      }
    }
    for (ClockJson c : list(json.clocks)) {
      m_clocks.put(c.name, new Clock(c.name, c.type, c.defaultFreq, c.requestedFreq, c.achievedFreq, c.scalable));
    }
    for (KernelJson k : list(json.kernels)) {
      // With no estimatedResources the kernel gets null data, as for the engine array.
      Kernel kernel = new Kernel(k.name, k.estimatedResources != null ? new Kernel.KernelData(estimated(k.estimatedResources)) : null);
      // A per-kernel lookup, so an argument resolves its port only among its own kernel's ports.
      Map<String, KernelPort> ports = new LinkedHashMap<>();
      for (PortJson p : list(k.ports)) {
        KernelPort port = new KernelPort(p.name, Argument.ArgDirection.of(p.direction),
                                         new KernelPort.PortData(p.mode, p.range, p.base, p.dataWidth));
        ports.put(p.name, port);
        kernel.getPorts().add(port);
      }
      for (ArgJson a : list(k.arguments)) {
        // An unknown port name leaves the argument's port null, while ArgData still keeps the raw
        // name.
        kernel.getArguments().add(new Argument(kernel, a.name, a.type != null ? a.type : "", Argument.ArgDirection.of(a.direction),
                                               a.port != null ? ports.get(a.port) : null, new Argument.ArgData(a.port, a.size, a.offset)));
      }
      m_kernels.put(k.name, kernel);
      // If several kernels are flagged, the last one listed wins.
      if (k.aieEngine) {
        m_aieEngineKernel = kernel;
      }
    }
    for (CuJson c : list(json.computeUnits)) {
      // A unit naming an unknown kernel is dropped, and its connections are skipped later because
      // the second pass cannot find it.
      Kernel kernel = m_kernels.get(c.kernel);
      if (kernel == null) {
        continue;
      }
      List<ProfileAnalyzerSystemDiagram.actualResources> actual = new ArrayList<>();
      for (Map<String, String> r : list(c.actualResources)) {
        actual.add(actual(r));
      }
      ComputeUnit cu = new ComputeUnit(c.name, kernel, new ComputeUnit.ComputeUnitData(actual));
      // Units join their kernel's list in file order, which is what getAieEngine relies on.
      kernel.getComputeUnits().add(cu);
      m_computeUnits.put(c.name, cu);
      for (ClockRefJson r : list(c.clocks)) {
        Clock clock = m_clocks.get(r.clock);
        // Clock references to unknown clocks are skipped.
        if (clock != null) {
          cu.getClocks().add(new ClockRef(r.port, clock));
        }
      }
    }
    // connections last: they may name compute units listed after theirs
    for (CuJson c : list(json.computeUnits)) {
      // cu is null for a dropped unit; the empty list then makes the loop do nothing.
      ComputeUnit cu = m_computeUnits.get(c.name);
      for (ConnectionJson conn : cu != null ? list(c.connections) : List.<ConnectionJson>of()) {
        Memory mem = conn.memory != null ? m_memories.get(conn.memory) : null;
        if (mem != null) {
          cu.addMemory(conn.arg, mem);
        }
        ComputeUnit other = conn.computeUnit != null ? m_computeUnits.get(conn.computeUnit) : null;
        if (other != null) {
          // The target argument is looked up on the other unit's kernel. It is null when that
          // kernel has no such argument, and the link is still added.
          cu.addConnection(conn.arg, other, other.getKernel().getArg(conn.computeUnitArg));
        }
      }
    }
  }

  /**
   * Returns an immutable empty list for null, so it serves for reading only.
   */
  private static <T> List<T> list(List<T> l) {
    return l != null ? l : List.of();
  }

  /**
   * Yields "" when either the map or the key is missing, because protobuf string setters reject
   * null.
   */
  private static String res(Map<String, String> map, String key) {
    String value = map != null ? map.get(key) : null;
    return value != null ? value : "";
  }

  private static ProfileAnalyzerSystemDiagram.xsaAvailableResources xsaResources(Map<String, String> r) {
    return ProfileAnalyzerSystemDiagram.xsaAvailableResources.newBuilder().setLUT(res(r, "LUT")).setREG(res(r, "REG"))
        .setBRAM(res(r, "BRAM")).setURAM(res(r, "URAM")).setDSP(res(r, "DSP")).build();
  }

  private static ProfileAnalyzerSystemDiagram.estimatedResources estimated(Map<String, String> r) {
    return ProfileAnalyzerSystemDiagram.estimatedResources.newBuilder().setLUT(res(r, "LUT")).setREG(res(r, "REG"))
        .setBRAM(res(r, "BRAM")).setURAM(res(r, "URAM")).setDSP(res(r, "DSP")).build();
  }

  private static ProfileAnalyzerSystemDiagram.actualResources actual(Map<String, String> r) {
    return ProfileAnalyzerSystemDiagram.actualResources.newBuilder().setLUT(res(r, "LUT")).setREG(res(r, "REG"))
        .setBRAM(res(r, "BRAM")).setURAM(res(r, "URAM")).setDSP(res(r, "DSP")).build();
  }

  /**
   * Reads the report's file; null, with the reason in errMsg, when it cannot be read. The
   * profile summary (may be null) gives the compute units' run times.
   */
  public static FrankSystemDiagramHelper createDataFromJson(Summary summary, Report report, Profile.ProfileSummary profile,
                                                            boolean isBuild, StringBuilder errMsg) {
    // errMsg is appended to, never cleared, so the caller must pass a non-null builder.
    if (report == null || report.getReportFile() == null) {
      errMsg.append("No system diagram file");
      return null;
    }
    // try-with-resources closes the reader on every return and exception path.
    try (Reader reader = Files.newBufferedReader(report.getReportFile(), StandardCharsets.UTF_8)) {
      Json json = new Gson().fromJson(reader, Json.class);
      // gson returns null when the file holds no JSON value, such as an empty file.
      if (json == null) {
        errMsg.append("Empty system diagram file ").append(report.getReportFile());
        return null;
      }
      return new FrankSystemDiagramHelper(json, profile);
    } catch (IOException | JsonParseException e) {
      errMsg.append("Cannot read system diagram file ").append(report.getReportFile()).append(": ").append(e.getMessage());
      return null;
    }
  }

  public boolean isSystemCompileFlow() {
    return m_systemCompileFlow;
  }

  /**
   * Can only turn the flag on, overriding the file's value.
   */
  public void setSystemCompileFlow() {
    m_systemCompileFlow = true;
  }

  public String getLinkUuid() {
    return m_linkUuid;
  }

  public void setLinkUuid(String linkUuid) {
    m_linkUuid = linkUuid;
  }

  public BoardPart getPart() {
    return m_part;
  }

  /**
   * A live view of the map, in file order.
   */
  public Collection<Memory> getMemories() {
    return m_memories.values();
  }

  public Memory getMemory(String name) {
    return m_memories.get(name);
  }

  /** The memories that are not direct (stream) links. */
  public ArrayList<Memory> getNonDirectMemory() {
    ArrayList<Memory> mems = new ArrayList<>();
    for (Memory mem : m_memories.values()) {
      if (!mem.isDirectMemoryType()) {
        mems.add(mem);
      }
    }
    return mems;
  }

  /** The non-direct memories a compute unit argument connects to. */
  public ArrayList<Memory> getUsedMemory() {
    ArrayList<Memory> mems = new ArrayList<>();
    // Built on getNonDirectMemory, so a stream memory is never returned even when used.
    for (Memory mem : getNonDirectMemory()) {
      if (mem.isUsed()) {
        mems.add(mem);
      }
    }
    return mems;
  }

  public Collection<Kernel> getKernels() {
    return m_kernels.values();
  }

  public Kernel getKernel(String name) {
    return m_kernels.get(name);
  }

  public Collection<ComputeUnit> getComputeUnits() {
    return m_computeUnits.values();
  }

  public ComputeUnit getComputeUnit(String name) {
    return m_computeUnits.get(name);
  }

  /** The argument of that name of every compute unit of the kernel. */
  public Collection<ComputeUnitArg> getComputeUnitArgs(String kernelName, String argName) {
    // Returns an empty list when the kernel or argument is unknown. Otherwise it returns one new
    // pair per unit, in the kernel's unit order, made fresh on each call.
    List<ComputeUnitArg> args = new ArrayList<>();
    Kernel kernel = m_kernels.get(kernelName);
    Argument arg = kernel != null ? kernel.getArg(argName) : null;
    if (arg != null) {
      for (ComputeUnit cu : kernel.getComputeUnits()) {
        args.add(new ComputeUnitArg(cu, arg));
      }
    }
    return args;
  }

  public Kernel getAieEngineKernel() {
    return m_aieEngineKernel;
  }

  /** The compute unit standing for the engine array, or null. */
  public ComputeUnit getAieEngine() {
    // Null when no kernel is flagged or the flagged kernel has no units.
    return m_aieEngineKernel != null && !m_aieEngineKernel.getComputeUnits().isEmpty()
        ? m_aieEngineKernel.getComputeUnits().get(0) : null;
  }

  public Collection<Clock> getClocks() {
    return m_clocks.values();
  }

  public ArrayList<SLR> getSLRs() {
    // A copy, so callers can change it without touching the map.
    return new ArrayList<>(m_slrs.values());
  }

  public SLR getSLR(String name) {
    return m_slrs.get(name);
  }

  /**
   * Only references that matched a known clock were stored, so this reports whether any unit has a
   * resolved clock.
   */
  public boolean hasCUClocks() {
    for (ComputeUnit cu : m_computeUnits.values()) {
      if (!cu.getClocks().isEmpty()) {
        return true;
      }
    }
    return false;
  }

  /** The compute unit's busy time as a share of its device's run time, e.g. "12.50%"; "" when unknown. */
  public String getUtilizationPercentage(Profile.ComputeUnitUtilization cuUtil) {
    if (m_profile == null || cuUtil == null) {
      return "";
    }
    // The device is matched by name, and non-positive times are skipped to avoid dividing by zero.
    // For example, busy 25 against a device time of 200 gives 100 × 25 / 200 = 12.5, shown as
    // "12.50%".
    for (Profile.DeviceExecutionTime exec : m_profile.getSummary().getDeviceExecutionTimesList()) {
      if (exec.getDevice().getName().equals(cuUtil.getDevice().getName()) && exec.getTime().getValue() > 0) {
        return String.format("%.2f%%", 100.0 * cuUtil.getTotalTime().getValue() / exec.getTime().getValue());
      }
    }
    // No device with that name and a positive time.
    return "";
  }
}
