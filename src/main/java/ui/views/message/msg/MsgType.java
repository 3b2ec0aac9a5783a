package ui.views.message.msg;

/**
 * Severity of a message as the messages view counts and filters it. Each type has one bit in
 * a mask; the visible types of a view are kept as a byte of these bits, and {@link #all} holds
 * every bit, one count slot per bit.
 */
public enum MsgType {
  /**
   * Each type owns one distinct bit. A mask of visible types is the OR of these bits.
   */
  error(0x01, "error", "Error"),
  critical_warning(0x02, "critical warning", "Critical Warning"),
  warning(0x04, "warning", "Warning"),
  advisory(0x08, "advisory", "Advisory"),
  info(0x10, "info", "Info"),
  status(0x20, "status", "Status"),
  /** Messages without a known severity, such as the omitted ones of a message limit. */
  unknown(0x40, "unknown", "Unknown"),
  /**
   * 0x7F is the OR of the seven bits from 0x01 to 0x40. A new type needs a free bit and a wider
   * all.
   */
  all(0x7F, "all", "All");

  private final int m_mask;
  private final String m_name;
  private final String m_prettyName;

  private MsgType(int mask, String name, String prettyName) {
    m_mask = mask;
    m_name = name;
    m_prettyName = prettyName;
  }

  /** The bit (all bits for {@link #all}) of this type. */
  public int mask() {
    return m_mask;
  }

  /** Lower-case name used in counts, e.g. "2 critical warnings". */
  public String getName() {
    return m_name;
  }

  public String getPrettyName() {
    return m_prettyName;
  }

  /**
   * The type of a severity name as the message manager spells it ("critical_warning"), or as
   * shown ("Critical Warning"); unknown for any other name.
   */
  public static MsgType getValueOf(String name) {
    if (name == null) {
      // A null name gives unknown rather than an exception.
      return unknown;
    }
    // For example, " Critical Warning" becomes "critical_warning", which matches the constant's
    // name.
    String key = name.trim().toLowerCase().replace(' ', '_');
    for (MsgType t : values()) {
      if (t.name().equals(key) || t.m_name.replace(' ', '_').equals(key)) {
        return t;
      }
    }
    return unknown;
  }

  /**
   * Label of a filter for the type with its count, e.g. "Critical Warnings (3)".
   */
  public static String getPrettyName(MsgType type, int count) {
    String name = type.m_prettyName;
    // Any count but 1 takes the plural, so 0 gives "Errors (0)". Info, status, unknown and all
    // never change.
    if (count != 1) {
      if (type == advisory) {
        name = "Advisories";
      } else if (type == error || type == critical_warning || type == warning) {
        name += "s";
      }
    }
    return name + " (" + count + ")";
  }
}
