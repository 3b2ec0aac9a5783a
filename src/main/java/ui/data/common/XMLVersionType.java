/*
 * Maps native version-type codes, read once when the enum initializes, onto PAST, PRESENT, FUTURE
 * and UNKNOWN.
 */
package ui.data.common;

public enum XMLVersionType
{
    PAST        (xml.get_XMLTypes_VT_PAST()),
    PRESENT     (xml.get_XMLTypes_VT_PRESENT()),
    FUTURE      (xml.get_XMLTypes_VT_FUTURE()),
    UNKNOWN     (xml.get_XMLTypes_VT_UNKNOWN());

    private int m_type;

    private XMLVersionType(int type)
    {
        m_type = type;
    }

    /**
     * Linear search. Unmatched codes fall back to UNKNOWN rather than null.
     */
    public static XMLVersionType getVersion(int type)
    {
        for (XMLVersionType versionType : values()) {
            if (versionType.m_type == type) {
                return versionType;
            }
        }
        return UNKNOWN;
    }
}
