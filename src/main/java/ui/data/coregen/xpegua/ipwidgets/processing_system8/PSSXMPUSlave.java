/*
 * Holds one slave entry: its type, its name, sa and ea kept as hex text without "0x", an enabled
 * flag, and a classification set later. The constructor derives a default size and unit from the
 * type. getSlaveParam maps the type, ignoring case, to a ParamNames constant, or to null for any
 * other type.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

public class PSSXMPUSlave
{
    String m_type;
    String m_name;
    String m_sa;
    String m_ea;
    String m_defsize; // KB or MB
    String m_unit;
    String m_enabled;
    String m_classification;

  
    public PSSXMPUSlave(String type, String name, String sa, String ea, String enabled)
    {
        m_type = type.trim();
        m_name = name.trim();
        // replace removes every "0x" in the string, not only a leading one.
        m_sa   = sa.trim().replace("0x", "");
        m_ea   = ea.replace("0x", "");
        m_enabled = enabled;
        m_classification = "";
        // Must run after m_type, m_sa and m_ea are assigned, since the size is derived from them.
        updateDefSize();
    }

    String getType() {return m_type;}
    String getName() {return m_name;}
    String getSA()   {return m_sa;}
    String getEA()   {return m_ea;}
    String getDefSegSize() {return m_defsize;} 
    String getUnit(){return m_unit;}
    void setSlaveType(String type) { m_type = type;}
    public void setClassification(String type) {m_classification = type;}
    public String getClassificationType() {return m_classification;}
    /**
     * Only the exact string "1" counts as enabled.
     */
    public boolean isEnabled() { return m_enabled.equals("1");}
    private void updateDefSize() {
        m_unit   = "KB";
        m_defsize = "64";
        // This check is case-sensitive; types other than DDR, LPD and FPD keep 64 KB.
        if (m_type.equals("DDR")) 
        {
            m_unit = "MB";
            m_defsize = "1";
        } else if (m_type.equals("LPD") || m_type.equals("FPD"))
        {
            long sa = Long.parseLong(m_sa, 16); 
            long ea = Long.parseLong(m_ea, 16);
            // The span is inclusive, so sa FF000000 and ea FF00FFFF give (0xFFFF + 1) / 1024 = 64.
            // Non-hex text throws NumberFormatException out of the constructor.
            long size = (ea - sa + 1) / 1024;
            m_defsize = Long.toString(size, 10);
        }
    }
    
    public String getSlaveParam()
    {
        if (m_type.equalsIgnoreCase("LPD")) return ParamNames.PSU__PROTECTION__LPD_SEGMENTS;
        if (m_type.equalsIgnoreCase("FPD")) return ParamNames.PSU__PROTECTION__FPD_SEGMENTS;
        if (m_type.equalsIgnoreCase("DDR")) return ParamNames.PSU__PROTECTION__DDR_SEGMENTS;
        if (m_type.equalsIgnoreCase("OCM")) return ParamNames.PSU__PROTECTION__OCM_SEGMENTS;
        return null;
    }

}
