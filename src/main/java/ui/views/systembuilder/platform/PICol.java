/*
 * Columns of the platform interface table. Each constant carries its header text, the option key
 * read from the interface, the value class, the interface type it belongs to (null for the shared
 * Name and Enabled columns), a read-only flag and a tooltip. The predicate methods sort columns
 * into editor kinds: checkbox, radio button, plain or editable combo box. getByName maps header
 * text back to a constant.
 */
package ui.views.systembuilder.platform;

import ui.data.systembuilder.RSBPlatformIntfType;

enum PICol {

    /**
     * Read-only, with no interface type and a key that marks it as not being an option.
     */
    NAME("Name", "not_an_option", String.class, null, true, "The name of the interface"),
    /**
     * Uses the short constructor, so it gets the non-option key, no interface type and stays
     * editable.
     */
    ENABLED("Enabled", boolean.class, "Whether this interface is enabled"),

    AXI_MM_MEMPORT("Memport", "memport", String.class, RSBPlatformIntfType.AXI_PORT, "The memory interface port type"),
    AXI_MM_SPTAG("SP Tag", "sptag", String.class, RSBPlatformIntfType.AXI_PORT, "A user-defined tag that can be used to reference the port in v++ in addition to the physical port name. (optional)"),
    AXI_MM_MEMORY("Memory", "memory", String.class, RSBPlatformIntfType.AXI_PORT, "The associated MIG IP instance and address segment (optional)"),

    AXI_STR_TYPE("Type", "type", String.class, RSBPlatformIntfType.AXIS_PORT, "Whether this streaming port is a master or slave port"),
    /**
     * Shares the "sptag" key with AXI_MM_SPTAG, but its header differs so getByName can tell the
     * two apart.
     */
    AXI_STR_SPTAG("SP Tag (AXIS)", "sptag", String.class, RSBPlatformIntfType.AXIS_PORT, "A user-defined tag that can be used to reference the port in v++ in addition to the physical port name. (optional)"),

    CLK_ID("ID", "id", int.class, RSBPlatformIntfType.CLOCK, "The numeric id of the clock"),
    CLK_IS_DEFAULT("Is Default", "is_default", boolean.class, RSBPlatformIntfType.CLOCK, "The default clock for the PL region"),
    CLK_PROC_SYS_RESET("Proc Sys Reset", "proc_sys_reset", String.class, RSBPlatformIntfType.CLOCK, "The associated proc_sys_reset block for this clock that provides synchronized resets"),
    CLK_STATUS("Status", "status", String.class, RSBPlatformIntfType.CLOCK, "Whether the clock rate is fixed or scalable"),
    /**
     * Read-only and held as a String, not a number.
     */
    CLK_FREQ_HZ("Frequency", "freq_hz", String.class, RSBPlatformIntfType.CLOCK, true, "The clock frequency in MHz");

    /**
     * name is the header text matched by getByName; optionName is the key into the interface's
     * options.
     */
    private final String name, optionName, tooltip;

    private final Class<?> columnClass;
    private final RSBPlatformIntfType intfType;
    private final boolean readOnly;

    /**
     * Chains to the five-argument form with the non-option key and no interface type, which in
     * turn passes readOnly false.
     */
    private PICol(String name, Class<?> clazz, String tooltip) {
        this(name, "not_an_option", clazz, null, tooltip);
    }
    private PICol(String name, String optionName, Class<?> clazz, RSBPlatformIntfType intfType, String tooltip) {
        this(name, optionName, clazz, intfType, false, tooltip);
    }
    private PICol(String name, String optionName, Class<?> clazz, RSBPlatformIntfType intfType, boolean readOnly, String tooltip) {
        this.name = name;
        this.columnClass = clazz;
        this.intfType = intfType;
        this.optionName = optionName;
        this.readOnly = readOnly;
        this.tooltip = tooltip;
    }

    public String getName() {
        return this.name;
    }

    public String getOptionName() { return optionName; }

    public boolean isEnum() {
        // Both enum columns are String-classed, so isString must exclude them explicitly.
        return this == AXI_MM_MEMPORT || this == AXI_STR_TYPE;
    }

    /**
     * Accepts boxed or primitive classes, though the constants here use primitives.
     */
    public boolean isInteger() { return columnClass == Integer.class || columnClass == int.class; }

    public boolean isString() { return columnClass == String.class && !isEnum(); }

    public boolean isBoolean() { return columnClass == Boolean.class || columnClass == boolean.class; }

    public boolean isReadOnly() { return readOnly; }

    public Class<?> getColumnClass() { return this.columnClass; }

    public boolean usesCheckbox() { return isBoolean() && !usesRadioButton(); }

    /**
     * Of the boolean columns, CLK_IS_DEFAULT alone uses a radio button; ENABLED falls to the
     * checkbox.
     */
    public boolean usesRadioButton() { return isBoolean() && this == CLK_IS_DEFAULT; }

    /**
     * Combo editors go to CLK_STATUS, both SP Tag columns (editable) and the two enum columns;
     * CLK_STATUS also still counts as a String column.
     */
    public boolean usesComboEditor() { return this == CLK_STATUS || usesEditableComboEditor() || isEnum(); }

    public boolean usesEditableComboEditor() { return this == AXI_MM_SPTAG || this == AXI_STR_SPTAG; }

    public RSBPlatformIntfType getIntfType() {
        return this.intfType;
    }

    public String getTooltip() { return this.tooltip; }

    /**
     * Linear scan over header texts, e.g. "SP Tag (AXIS)" gives AXI_STR_SPTAG; an unknown header
     * returns null and a null argument throws NullPointerException.
     */
    public static PICol getByName(String name) {
        for ( PICol t : values()) {
            if (name.equals(t.getName())) {
                return t;
            }
        }
        return null;
    }
}
