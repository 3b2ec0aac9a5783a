/*
 * Defines the five columns of the output clock table, each with a display name, a cell value
 * class, a read-only flag and a tooltip. ClockTableModel builds its column list from these
 * constants in declaration order, and ClockRow switches on them to read and write OutputClock
 * fields.
 */
package ui.dlg.ced.custom;

enum ClkCol {
    ENABLED("Enabled", boolean.class, "Whether this interface is enabled"),
    PORT_NAME("Port Name", String.class, "The output port name for the clock"),
    FREQ("Output Freq (MHz)", String.class, "The requested output clock frequency in MHz"),
    ID("Clock Id", String.class, "The clock id for the clock"),
    IS_DEFAULT("Default", boolean.class, "Whether this is the default clock"),
    ;
    private final String name;
    private final Class<?> columnClass;
    private final boolean readOnly;
    private final String tooltip;

    /**
     * Every constant uses this form, so no column here is read-only.
     */
    ClkCol(String name, Class<?> clazz, String tooltip) {
        this(name, clazz, false, tooltip);
    }

    ClkCol(String name, Class<?> clazz, boolean readOnly, String tooltip) {
        this.name = name;
        this.columnClass = clazz;
        this.readOnly = readOnly;
        this.tooltip = tooltip;
    }

    public String getName() { return name; }
    public boolean isInteger() { return columnClass == Integer.class || columnClass == int.class; }
    public boolean isString() { return columnClass == String.class; }
    public boolean isBoolean() { return columnClass == Boolean.class || columnClass == boolean.class; }
    public boolean usesCheckbox() {
        return isBoolean() && this == ENABLED;
    }
    /**
     * IS_DEFAULT is the only radio-button column, which matches ClockRow's rule that an edit
     * leaves the default on a single row.
     */
    public boolean usesRadioButton() {
        return isBoolean() && (this == IS_DEFAULT);
    }
    public boolean isReadOnly() { return readOnly; }
    public Class<?> getColumnClass() { return columnClass; }
    public String getTooltip() {
        return tooltip;
    }

    // Looks up a column by its display name
    public static ClkCol getByName(String name) {
        for (ClkCol col : ClkCol.values()) {
            // Matches on the display name, not the constant name. The name must be non-null
            // because equals is called on it, and null is returned when nothing matches.
            if (name.equals(col.getName())) {
                return col;
            }
        }

        return null;
    }
}
