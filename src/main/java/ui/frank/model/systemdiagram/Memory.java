package ui.frank.model.systemdiagram;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/** A memory of the platform (bank, PLRAM, stream) as the system diagram shows it. */
public class Memory extends SystemDiagramObject {

  /** The kinds of memory, with the schematic symbol and image each is drawn with. */
  public enum MemoryType {
    /**
     * Box colours 1 to 5 are distinct, so each kind is drawn in its own colour.
     */
    DDR("ddrmemory", "nlview/ddr", 1),
    HBM("hbmmemory", "nlview/hbm", 2),
    PLRAM("plrammemory", "nlview/plram", 3),
    STREAM("streammemory", "nlview/stream", 4),
    UNDEF("undefmemory", "nlview/memory", 5);

    private final String m_symbol;
    private final String m_svg;
    private final int m_boxColor;

    MemoryType(String symbol, String svg, int boxColor) {
      m_symbol = symbol;
      m_svg = svg;
      m_boxColor = boxColor;
    }

    /** The type named by the text (case ignored), UNDEF for any other text. */
    public static MemoryType of(String name) {
      // A null name matches no type, since equalsIgnoreCase(null) is false, and so gives UNDEF.
      for (MemoryType type : values()) {
        if (type.name().equalsIgnoreCase(name)) {
          return type;
        }
      }
      return UNDEF;
    }

    public String getNlviewSymbolName() {
      return m_symbol;
    }

    /** The schematic command that defines the symbol: input and output pins and a box. */
    public String getNlviewSymbolCmd() {
      // The path draws a closed square from -40 to 40 on both axes; the input pin sits at -40 0
      // and the output pin at 40 0, the middles of its left and right sides.
      return "load symbol " + m_symbol + " v DEF pin I input -loc -40 0 -40 0 pin O output -loc 40 0 40 0"
          + " imagedsp " + getRegisterImage() + " -cc 0 0 72 72 fpath -40 -40 40 -40 40 40 -40 40 -40 -40"
          + " linewidth 2 boxcolor " + m_boxColor + " attrdsp @name -uc 0 45 12";
    }

    public String getRegisterImage() {
      return m_symbol + "img";
    }

    public String getSvgImage() {
      return m_svg;
    }
  }

  private final String m_name;
  private final MemoryType m_type;
  private final String m_baseAddress;
  private final String m_size;
  private final String m_slr;
  /**
   * Starts false and only ever goes to true; setUsed is package-private, so only this package
   * marks a memory.
   */
  private boolean m_used;

  public Memory(String name, MemoryType type, String baseAddress, String size, String slr) {
    m_name = name;
    m_type = type;
    m_baseAddress = baseAddress;
    m_size = size;
    m_slr = slr;
  }

  @Override
  public String getName() {
    return m_name;
  }

  public MemoryType getType() {
    return m_type;
  }

  @Override
  public String getTypeName() {
    // Overrides the base, which gives the selectable kind's name, so each memory shows its own
    // type, e.g. "HBM".
    return m_type.name();
  }

  /** The base address as hex text, e.g. "0x4000000000". */
  public String getBaseAddress() {
    return m_baseAddress;
  }

  public String getSize() {
    return m_size;
  }

  /** The name of the SLR the memory sits in, or "". */
  public String getSLR() {
    return m_slr;
  }

  /** True when a compute unit argument connects to the memory. */
  public boolean isUsed() {
    return m_used;
  }

  void setUsed() {
    m_used = true;
  }

  /** A stream is a direct kernel-to-kernel link, not a memory the host sees. */
  public boolean isDirectMemoryType() {
    // Only STREAM counts as direct; UNDEF is treated as a plain memory.
    return m_type == MemoryType.STREAM;
  }

  @Override
  public SelectableType getObjectType() {
    return FrankSelectableType.FRANK_MEMORY;
  }
}
