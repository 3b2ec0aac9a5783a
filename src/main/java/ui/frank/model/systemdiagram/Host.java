package ui.frank.model.systemdiagram;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/** The host of the system diagram, with the memories it reaches. */
public class Host extends SystemDiagramObject {

  /** The kinds of host, with the schematic symbol and image each is drawn with. */
  public enum HostType {
    /**
     * Each symbol name doubles as the image name with "img" appended, e.g. "x86hostimg".
     */
    X86("x86host", "nlview/x86"),
    ZYNQ("zynqhost", "nlview/zynq");

    private final String m_symbol;
    private final String m_svg;

    HostType(String symbol, String svg) {
      m_symbol = symbol;
      m_svg = svg;
    }

    public String getNlviewSymbolName() {
      return m_symbol;
    }

    /** The schematic command that defines the symbol: one output pin and a box. */
    public String getNlviewSymbolCmd() {
      // The path draws a closed square from -50 to 50 on both axes; the output pin sits at 50 0,
      // the middle of its right side.
      return "load symbol " + m_symbol + " v DEF pin O output -loc 50 0 50 0"
          + " imagedsp " + getRegisterImage() + " -cc 0 0 92 92 fpath -50 -50 50 -50 50 50 -50 50 -50 -50"
          + " linewidth 2 boxcolor 9 attrdsp @name -uc 0 55 12";
    }

    public String getRegisterImage() {
      return m_symbol + "img";
    }

    public String getSvgImage() {
      return m_svg;
    }
  }

  private final String m_name;
  private final HostType m_type;
  private final ArrayList<Memory> m_memory;

  /** A host named "Zynq" is an embedded processor; any other is an x86 server. */
  public Host(String name, Collection<Memory> memory) {
    m_name = name;
    // Case is ignored, and equalsIgnoreCase accepts null, so a null name gives X86.
    m_type = "Zynq".equalsIgnoreCase(name) ? HostType.ZYNQ : HostType.X86;
    // The memories are copied, so later changes to the given collection are not seen; a null
    // collection throws.
    m_memory = new ArrayList<>(memory);
  }

  @Override
  public String getName() {
    return m_name;
  }

  public HostType getType() {
    return m_type;
  }

  public ArrayList<Memory> getMemory() {
    return m_memory;
  }

  @Override
  public SelectableType getObjectType() {
    return FrankSelectableType.FRANK_DEVICE;
  }
}
