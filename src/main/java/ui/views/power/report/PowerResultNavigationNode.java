package ui.views.power.report;

import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionInfo;

/**
 * A section of a power report in its navigation tree, with the power it accounts for (-1 when it
 * shows none) and, for the total, the power budget (-1 when there is none).
 */
public class PowerResultNavigationNode extends ReportNavigationTreeNode
{
    private final float m_power;
    private final float m_totalPowerBudget;

    public PowerResultNavigationNode(ReportSectionInfo info, float power)
    {
        // A node made without a budget keeps -1 as its budget.
        this(info, power, -1);
    }

    public PowerResultNavigationNode(ReportSectionInfo info, float power, float totalPowerBudget)
    {
        super(info, true);
        m_power = power;
        m_totalPowerBudget = totalPowerBudget;
    }

    /**
     * The value is boxed from a float, so it is never null; it is -1 when the section shows no
     * power.
     */
    public Float getPower()
    {
        return m_power;
    }

    public float getTotalPowerBudget()
    {
        return m_totalPowerBudget;
    }
}
