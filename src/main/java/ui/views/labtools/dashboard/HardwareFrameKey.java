/*
 * Names the dockable hardware windows by core type and window title. It also turns a free-form
 * window identifier into a layout key prefix made from the enum constant's name plus an
 * underscore.
 */
package ui.views.labtools.dashboard;

public enum HardwareFrameKey
{
    VIO_PROBES("hw_vio", ""),
    ILA_WAVE("hw_ila", "Waveform"),
    ILA_TRIGGER("hw_ila", "Trigger Setup"),
    ILA_CAPTURE("hw_ila", "Capture Setup"),
    ILA_SETTINGS("hw_ila","Settings"),
    ILA_STATUS("hw_ila","Status"),
    XADC_PLOT("XADC", ""),
    HBM_PLOT("HBM", "");
 
    private String m_coreType;
    private String m_windowType;

    private HardwareFrameKey(String coreType, String windowType)
    {
        m_coreType = coreType;
        m_windowType  = windowType;
    }
    
    public String getWindowType()
    {
        return m_windowType;
    }
    
    // Returns the layout key prefix for the given window identifier,
    // or an empty string if none matches
    public static String getPrefix(String windowIdentifier)
    {
        // The substring tests are case-sensitive and run in a fixed order: "vio" wins over "ila",
        // and within ILA windows Status is tried before Settings, Trigger Setup, Capture Setup and
        // Waveform; a null identifier throws.
        if (windowIdentifier.contains("vio"))
        {
            return HardwareFrameKey.VIO_PROBES + "_";
        }
        
        // An identifier containing "ila" but none of these titles ends with the empty result and
        // never reaches the XADC or HBM tests.
        if (windowIdentifier.contains("ila"))
        {
            // For example "hw_ila_1 Trigger Setup" yields "ILA_TRIGGER_", since an enum constant's
            // string form is its name.
            if (windowIdentifier.contains("Status")) return  HardwareFrameKey.ILA_STATUS+ "_";
            if (windowIdentifier.contains("Settings")) return  HardwareFrameKey.ILA_SETTINGS+ "_";
            if (windowIdentifier.contains("Trigger Setup")) return HardwareFrameKey.ILA_TRIGGER + "_";
            if (windowIdentifier.contains("Capture Setup")) return HardwareFrameKey.ILA_CAPTURE + "_";
            if (windowIdentifier.contains("Waveform")) return HardwareFrameKey.ILA_WAVE + "_"; 
        }
        else if (windowIdentifier.contains("XADC") || windowIdentifier.contains("SysMon"))
        {
            return HardwareFrameKey.XADC_PLOT + "_";
        }
        else if (windowIdentifier.contains("HBM") || windowIdentifier.contains("Hbm"))
        {
            return HardwareFrameKey.HBM_PLOT + "_";
        }
       
        //Fall through
        return "";
    }

}
