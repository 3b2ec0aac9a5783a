/*
 * Holds the editable state of one output clock as plain fields with getters and setters.
 * ExtendedClockRow reads and writes them, and no setter checks or converts its argument.
 */
package ui.dlg.ced.custom;

/**
 * Data class variant of the OutputClock class, with an additional field that tells whether the
 * clock is enabled for MBUFGCE usage.
 */
class ExtendedOutputClock {
    /**
     * Serves as the row's label through ExtendedClockRow.getName; no table column writes it.
     */
    private String m_name;
    private boolean m_enabled;
    private String m_portName;
    /**
     * Kept as text. Edits through ExtendedClockRow store it with 3 to 8 fraction digits, or leave
     * it unchanged when the input does not parse.
     */
    private String m_freq;
    private int m_id;
    private boolean m_isDefault;
    /**
     * Edits through ExtendedClockRow leave it true on at most one clock, but the constructor
     * accepts any value.
     */
    private boolean m_mbugEnabled;

    public ExtendedOutputClock(String name, boolean enabled, String portName, String freq, int id,
            boolean isDefault, boolean mbugEnabled) {
        this.m_name = name;
        this.m_enabled = enabled;
        this.m_portName = portName;
        this.m_freq = freq;
        this.m_id = id;
        this.m_isDefault = isDefault;
        this.m_mbugEnabled = mbugEnabled;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        this.m_name = name;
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

    public void setDefault(boolean aDefault) {
        this.m_isDefault = aDefault;
    }

    public boolean isMBufgEnabled() {
        return m_mbugEnabled;
    }

    public void setMBugEnabled(boolean mbufgEnabled) {
        this.m_mbugEnabled = mbufgEnabled;
    }
}
