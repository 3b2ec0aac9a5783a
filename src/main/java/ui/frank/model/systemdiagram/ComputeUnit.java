package ui.frank.model.systemdiagram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.data.SelectableType;
import ui.dispatch.pb.ProfileAnalyzerSystemDiagram;
import ui.frank.model.FrankSelectableType;
import ui.utils.collection.couples.Pair;

/**
 * A compute unit (instance of a kernel): the memories each argument connects to, the argument of
 * another compute unit a stream argument connects to, its clocks and what it used after
 * implementation.
 */
public class ComputeUnit extends SystemDiagramObject {

  /** What the compute unit used after implementation; one record per implementation step. */
  public static class ComputeUnitData {
    private final List<ProfileAnalyzerSystemDiagram.actualResources> m_actualResources;

    ComputeUnitData(List<ProfileAnalyzerSystemDiagram.actualResources> actualResources) {
      m_actualResources = actualResources;
    }

    public int getActualResourcesCount() {
      return m_actualResources.size();
    }

    public ProfileAnalyzerSystemDiagram.actualResources getActualResources(int index) {
      return m_actualResources.get(index);
    }
  }

  private final String m_name;
  private final Kernel m_kernel;
  private final ComputeUnitData m_computeUnit;
  /**
   * Keyed by argument name, as getMemory looks up arg.getName().
   */
  private final Map<String, ArrayList<Memory>> m_memories = new HashMap<>();
  /**
   * One entry per argument name; a later addConnection for the same name replaces the earlier one.
   */
  private final Map<String, Pair<ComputeUnit, Argument>> m_connections = new HashMap<>();
  /**
   * getClocks returns this list itself, not a copy.
   */
  private final List<ClockRef> m_clocks = new ArrayList<>();

  public ComputeUnit(String name, Kernel kernel, ComputeUnitData computeUnit) {
    m_name = name;
    m_kernel = kernel;
    m_computeUnit = computeUnit;
  }

  @Override
  public String getName() {
    return m_name;
  }

  public Kernel getKernel() {
    return m_kernel;
  }

  public ComputeUnitData getComputeUnit() {
    return m_computeUnit;
  }

  public List<ClockRef> getClocks() {
    return m_clocks;
  }

  /** The memories the argument connects to, or null when it connects to none. */
  public ArrayList<Memory> getMemory(Argument arg) {
    return m_memories.get(arg.getName());
  }

  void addMemory(String argName, Memory memory) {
    // The list for an argument is made on its first memory. Adding the same memory twice lists it
    // twice.
    m_memories.computeIfAbsent(argName, k -> new ArrayList<>()).add(memory);
    // Every memory a compute unit connects to is marked used as it is added.
    memory.setUsed();
  }

  /** The compute unit and argument a stream argument connects to, or null. */
  public Pair<ComputeUnit, Argument> getConnectArg(Argument arg) {
    return m_connections.get(arg.getName());
  }

  void addConnection(String argName, ComputeUnit cu, Argument arg) {
    m_connections.put(argName, new Pair<>(cu, arg));
  }

  /** The id of the schematic comments attached to the compute unit. */
  public String getCommentId() {
    // Every non-word character becomes "_", so "vadd:1" gives "cu_vadd_1".
    return "cu_" + m_name.replaceAll("\\W", "_");
  }

  /**
   * "used (percent%)" when showPercent and both counts are numbers, else the used count; "N/A"
   * when the used count is unknown.
   */
  public static String getUtilString(String used, String available, boolean showPercent) {
    // Checked before parsing, so a missing count shows as "N/A" and never as "0".
    if (used == null || used.isEmpty()) {
      return "N/A";
    }
    if (showPercent) {
      try {
        double u = Double.parseDouble(used);
        // A null available count throws NullPointerException, and non-numeric text throws
        // NumberFormatException; both are caught and show the count without a percent.
        double a = Double.parseDouble(available);
        // An available count of zero or less would give no useful share, so the count is shown
        // alone. For example, used "150" of "1000" gives "150 (15.00%)".
        if (a > 0) {
          // String.format uses the default locale, so the decimal separator can be a comma.
          return used + String.format(" (%.2f%%)", 100.0 * u / a);
        }
      } catch (NumberFormatException | NullPointerException e) {
        // shown without percent
      }
    }
    return used;
  }

  /**
   * The resource comment of the schematic: a title line, then one line per resource with the
   * used count and its share of the platform's. Used counts are the last implementation record,
   * else the kernel's estimate; "" when there is neither.
   */
  public String getUtilizationString(BoardPart part) {
    // The last record is the latest implementation step. With no data or no records, the kernel's
    // estimate is used.
    ProfileAnalyzerSystemDiagram.actualResources actual = m_computeUnit != null && m_computeUnit.getActualResourcesCount() > 0
        ? m_computeUnit.getActualResources(m_computeUnit.getActualResourcesCount() - 1) : null;
    // m_kernel must be non-null; only its inner kernel may be null.
    ProfileAnalyzerSystemDiagram.estimatedResources est = m_kernel.getKernel() != null
        ? m_kernel.getKernel().getEstimatedResources() : null;
    if (actual == null && est == null) {
      return "";
    }
    // Without a part, every line shows the used count without a percent.
    ProfileAnalyzerSystemDiagram.xsaAvailableResources avail = part != null ? part.getXsa().getAvailableResources() : null;
    // The title tells whether the counts are implemented or estimated, because the same lines show
    // either one.
    StringBuilder sb = new StringBuilder(actual != null ? "Resources (implemented)\n" : "Resources (estimated)\n");
    sb.append("LUT: ").append(getUtilString(actual != null ? actual.getLUT() : est.getLUT(), avail != null ? avail.getLUT() : null, true)).append('\n');
    sb.append("REG: ").append(getUtilString(actual != null ? actual.getREG() : est.getREG(), avail != null ? avail.getREG() : null, true)).append('\n');
    sb.append("BRAM: ").append(getUtilString(actual != null ? actual.getBRAM() : est.getBRAM(), avail != null ? avail.getBRAM() : null, true)).append('\n');
    sb.append("URAM: ").append(getUtilString(actual != null ? actual.getURAM() : est.getURAM(), avail != null ? avail.getURAM() : null, true)).append('\n');
    // The last line has no trailing newline.
    sb.append("DSP: ").append(getUtilString(actual != null ? actual.getDSP() : est.getDSP(), avail != null ? avail.getDSP() : null, true));
    return sb.toString();
  }

  @Override
  public SelectableType getObjectType() {
    return FrankSelectableType.FRANK_COMPUTE_UNIT;
  }
}
