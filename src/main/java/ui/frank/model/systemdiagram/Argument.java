package ui.frank.model.systemdiagram;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/** An argument of a kernel, passed through one of the kernel's ports. */
public class Argument extends SystemDiagramObject {

  public enum ArgDirection {
    IN,
    OUT,
    INOUT;

    /** The direction named by the text (case ignored), IN for any other text. */
    static ArgDirection of(String name) {
      // equalsIgnoreCase is false for null, so null, "" and unknown text all fall through to IN.
      for (ArgDirection dir : values()) {
        if (dir.name().equalsIgnoreCase(name)) {
          return dir;
        }
      }
      return IN;
    }
  }

  /** The argument as the link report lists it: port name, size and offset (hex text). */
  public static class ArgData {
    private final String m_port;
    private final String m_size;
    private final String m_offset;

    ArgData(String port, String size, String offset) {
      // Null fields become "", so the getters never return null.
      m_port = port != null ? port : "";
      m_size = size != null ? size : "";
      m_offset = offset != null ? offset : "";
    }

    public String getPort() {
      return m_port;
    }

    public String getSize() {
      return m_size;
    }

    public String getOffset() {
      return m_offset;
    }
  }

  private final Kernel m_kernel;
  private final String m_name;
  private final String m_type;
  private final ArgDirection m_direction;
  private final KernelPort m_port;
  private final ArgData m_arg;

  public Argument(Kernel kernel, String name, String type, ArgDirection direction, KernelPort port, ArgData arg) {
    m_kernel = kernel;
    m_name = name;
    m_type = type;
    m_direction = direction;
    m_port = port;
    m_arg = arg;
  }

  @Override
  public String getName() {
    return m_name;
  }

  public Kernel getKernel() {
    return m_kernel;
  }

  /** The C type of the argument, e.g. "int*". */
  public String getType() {
    return m_type;
  }

  public ArgDirection getDirection() {
    return m_direction;
  }

  public KernelPort getPort() {
    return m_port;
  }

  public ArgData getArg() {
    return m_arg;
  }

  /** The bus pin name of the argument on the compute unit symbols. */
  public String getNlviewId() {
    // Every whitespace character becomes "_", so "in a" gives "in_a". The pin names on the
    // schematic use this form and must match it.
    return m_name.replaceAll("\\s", "_");
  }

  /** The first pin of the argument's bus pin. */
  public String getFirstPin() {
    // For example, "in a" gives "in_a[0]".
    return getNlviewId() + "[0]";
  }

  @Override
  public SelectableType getObjectType() {
    return FrankSelectableType.FRANK_ARGUMENT;
  }

  /** Arguments are the same when their kernels and names are. */
  @Override
  public boolean isEquivalent(ui.data.Selectable other) {
    // Only another Argument can match. Both kernels must be non-null, and the names are compared
    // with case.
    return other instanceof Argument && ((Argument) other).m_kernel.getName().equals(m_kernel.getName())
        && ((Argument) other).m_name.equals(m_name);
  }
}
