/*
 * Holds one sweep property's name, whether it is enumerated, and its values to sweep as a single
 * comma-joined string, plus one saved copy that saveValuesToSweep captures and
 * restoreValuesToSweep puts back.
 */
package ui.dlg.labtools.serial;

import java.util.ArrayList;

import ui.utils.Strings;

/**
 * A sweep property and the values to sweep for it
 */
public class SweepPropertyRow
{
    private String m_propName;
    private String m_valuesToSweep                 = "";
    private String m_previousValuesToSweep         = "";
    private boolean m_isEnumerated;

    public SweepPropertyRow(String propName, boolean isEnumerated)
    {
        m_propName = propName;
        m_isEnumerated = isEnumerated;
    }

    public String getPropName()
    {
        return m_propName;
    }

    public boolean isEnumerated()
    {
        return m_isEnumerated;
    }

    public void setPropName(String propName, boolean isEnumerated)
    {
        m_propName = propName;
        m_isEnumerated = isEnumerated;
    }

    public void setValuesToSweep(ArrayList<String> valuesToSweep)
    {
        // Values are stored joined by commas, so a value that itself contains a comma is later
        // counted as two.
        m_valuesToSweep = Strings.join(valuesToSweep, ",");
    }

    public void resetValuesToSweep()
    {
        m_valuesToSweep = "";
    }

    public void restoreValuesToSweep()
    {
        m_valuesToSweep = m_previousValuesToSweep;
    }

    public void saveValuesToSweep()
    {
        m_previousValuesToSweep = m_valuesToSweep;
    }

    public String getValuesToSweep()
    {
        return m_valuesToSweep;
    }

    public int getNumberOfScans()
    {
        // The scan count is one more than the number of commas, so "1,2,3" gives 3; when
        // Strings.isValid rejects the string the count is 0.
        return Strings.isValid(m_valuesToSweep) ? Strings.countOccurrences(m_valuesToSweep, ',') + 1 : 0;
    }
}
