/*
 * Lists the radix choices for a VIO probe, each with the caption that toString returns and
 * getRadixType matches.
 */
package ui.data.labtools.vio;

/**
 * Enum to hold possible radix string constants, presentation toString() string values, and default.
 */
public enum VioProbeRadixType {
    BINARY("BINARY"),
    OCTAL("OCTAL"),
    HEX("HEX"),
    UNSIGNED_DECIMAL("UNSIGNED"),
    SIGNED_DECIMAL("SIGNED");

    private String m_caption;

    VioProbeRadixType(String caption) {
        this.m_caption= caption;
    }

    public String toString() {
        return m_caption;
    }

    public static VioProbeRadixType getRadixType(String name) {
        for (VioProbeRadixType rt : VioProbeRadixType.values()) {
            // Compares against the caption, not the constant name, ignoring case: "unsigned" gives
            // UNSIGNED_DECIMAL, but "UNSIGNED_DECIMAL" matches nothing and falls through to
            // BINARY.
            if (!(rt.m_caption.compareToIgnoreCase(name) != 0)) {
                return rt;
            }
        }
        return BINARY;
    }
}
