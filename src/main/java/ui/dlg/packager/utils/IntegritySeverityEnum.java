/*
 * Ties each integrity-check severity to a numeric code from packagerEngineiConstants and to an
 * icon, and maps a code back to a constant. WARNING and CRITICAL_WARNING share IPX_SEVERITY_WARN,
 * so the reverse lookup cannot tell them apart.
 */
package ui.dlg.packager.utils;

import javax.swing.ImageIcon;

import ui.data.coregen.packagerEngineiConstants;
import ui.icon.HIcon;
import ui.utils.Strings;

public enum IntegritySeverityEnum
{
    INFO             (packagerEngineiConstants.IPX_SEVERITY_INFO, HIcon.INFORMATION),
    WARNING          (packagerEngineiConstants.IPX_SEVERITY_WARN, HIcon.WARNING),
    CRITICAL_WARNING (packagerEngineiConstants.IPX_SEVERITY_WARN, HIcon.CRITICAL_WARNING),
    ERROR            (packagerEngineiConstants.IPX_SEVERITY_ERROR, HIcon.ERROR);

    private final int m_severity;
    private HIcon     m_icon;

    private IntegritySeverityEnum(int severity)
    {
        m_severity = severity;
    }

    private IntegritySeverityEnum(int severity, HIcon icon)
    {
        m_severity = severity;
        m_icon = icon;
    }

    /**
     * Lowercases the constant name and passes it to Strings.capitalizeFirstChar; toString returns
     * the same text.
     */
    String getName()
    {
        return Strings.capitalizeFirstChar(name().toLowerCase());
    }

    int getSeverity()
    {
        return m_severity;
    }

    public ImageIcon getIcon()
    {
        return m_icon.getSmallIcon();
    }
    
    @Override
    public String toString()
    {
        return getName();
    }

    /**
     * Scans the constants in declaration order and returns the first one with a matching code, so
     * IPX_SEVERITY_WARN always yields WARNING and never CRITICAL_WARNING. A code that matches no
     * constant returns null.
     */
    public static IntegritySeverityEnum getEnumFromInt(int value)
    {
        for (IntegritySeverityEnum integritySeverityEnum : IntegritySeverityEnum.values())
        {
            if (integritySeverityEnum.getSeverity() == value)
            {
                return integritySeverityEnum;
            }
        }
        return null;
    }
}
