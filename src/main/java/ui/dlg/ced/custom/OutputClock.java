package ui.dlg.ced.custom;

/**
 * One output clock of a platform clocks widget: its name, port, frequency and id, whether it is
 * enabled and whether it is the default clock.
 */
class OutputClock {
    /**
     * The name has no setter, so it is fixed once the clock is constructed. Every other field can
     * change.
     */
    private String m_name;
    private boolean m_enabled;
    private String m_portName;
    /**
     * The frequency is kept as the text given and is never parsed here.
     */
    private String m_freq;
    private int m_id;
    private boolean m_isDefault;

    /**
     * Values are stored as given, with no checks; the single-default and enabling rules are
     * applied by ClockRow.
     */
    public OutputClock(String name, boolean enabled, String portName, String freq, int id,
            boolean isDefault) {
        this.m_name = name;
        this.m_enabled = enabled;
        this.m_portName = portName;
        this.m_freq = freq;
        this.m_id = id;
        this.m_isDefault = isDefault;
    }

    public String getName() {
        return m_name;
    }

    public int getId() {
        return m_id;
    }

    public void setId(int id) {
        this.m_id = id;
    }

    public boolean isEnabled() {
        return m_enabled;
    }

    public void setEnabled(boolean enabled) {
        this.m_enabled = enabled;
    }

    public String getPortName() {
        return m_portName;
    }

    public void setPortName(String portName) {
        this.m_portName = portName;
    }

    public String getFreq() {
        return m_freq;
    }

    public void setFreq(String freq) {
        this.m_freq = freq;
    }

    public boolean isDefault() {
        return m_isDefault;
    }

    /**
     * Setting this on one clock does not clear it on any other clock.
     */
    public void setDefault(boolean aDefault) {
        this.m_isDefault = aDefault;
    }
}
