/*
 * Holds the same column set as ClkCol plus MBUFGCE, a per-clock boolean for the MBUFGCE driver.
 * ExtendedClockTableModel builds its columns from these constants, and ExtendedClockRow switches
 * on them.
 */
package ui.dlg.ced.custom;

enum ExtendedClkCol {
    ENABLED("Enabled", boolean.class, "Whether this interface is enabled"),
    PORT_NAME("Port Name", String.class, "The output port name for the clock"),
    FREQ("Output Freq (MHz)", String.class, "The requested output clock frequency in MHz"),
    ID("Clock Id", String.class, "The clock id for the clock"),
    IS_DEFAULT("Default", boolean.class, "Whether this is the default clock"),
    MBUFGCE("Driver (MBUFGCE)", boolean.class, "")
    ;

    private final String m_name;
    private final Class<?> m_columnClass;
    private final boolean m_readOnly;
    private final String m_tooltip;

    /**
     * Every constant uses this form, so no column here is read-only.
     */
    ExtendedClkCol(String name, Class<?> clazz, String tooltip) {
        this(name, clazz, false, tooltip);
    }

    ExtendedClkCol(String name, Class<?> clazz, boolean readOnly, String tooltip) {
        m_name = name;
        m_columnClass = clazz;
        m_readOnly = readOnly;
        m_tooltip = tooltip;
    }

    public String getName() { return m_name; }
    public boolean isInteger() { return m_columnClass == Integer.class || m_columnClass == int.class; }
    public boolean isString() { return m_columnClass == String.class; }
    public boolean isBoolean() { return m_columnClass == Boolean.class || m_columnClass == boolean.class; }
    public boolean usesCheckbox() {
        return isBoolean() && this == ENABLED;
    }
    public boolean usesRadioButton() {
        // IS_DEFAULT and MBUFGCE are radio-button columns, matching ExtendedClockRow's rule that
        // an edit leaves each of these flags set on at most one row.
        return isBoolean() && (this == IS_DEFAULT || this == MBUFGCE);
    }
    public boolean isReadOnly() { return m_readOnly; }
    public Class<?> getColumnClass() { return m_columnClass; }
    public String getTooltip() {
        return m_tooltip;
    }

    // Looks up a column by its display name
    public static ExtendedClkCol getByName(String name) {
        for (ExtendedClkCol col : ExtendedClkCol.values()) {
            // Compares display names such as "Driver (MBUFGCE)", not constant names. It returns
            // null when nothing matches and needs a non-null name.
            if (name.equals(col.getName())) {
                return col;
            }
        }

        return null;
    }
}
