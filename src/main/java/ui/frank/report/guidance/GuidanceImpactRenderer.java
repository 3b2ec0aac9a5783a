package ui.frank.report.guidance;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import ui.dispatch.pb.Guidance;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.utils.jide.table.renderer.HTableCellRenderer;

/**
 * Renders the impact of a violation or a rule: "High" in red, "Medium" in orange, "Low" as
 * plain text, nothing when the impact is unknown.
 */
public class GuidanceImpactRenderer extends HTableCellRenderer
{
    /**
     * The panel of the table; the impact needs nothing from it.
     */
    public GuidanceImpactRenderer(AbstractSelectableTablePanel panel)
    {
        setVerticalAlignment(SwingConstants.TOP);
    }

    @Override
    protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // The base styling runs first, so values that are not an impact keep what it rendered, and
        // the text and colour set below override it.
        super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
        if (!(value instanceof Guidance.Violation.Impact))
        {
            return;
        }
        Guidance.Violation.Impact impact = (Guidance.Violation.Impact) value;
        switch (impact)
        {
            case IMPACT_HIGH:
                setText("High");
                break;
            case IMPACT_MEDIUM:
                setText("Medium");
                break;
            case IMPACT_LOW:
                setText("Low");
                break;
            default:
                setText("");
                break;
        }
        // Selected rows keep the foreground the base chose for selection. Low and unknown impacts
        // set the table's foreground explicitly, so a cell never keeps a red or orange from an
        // earlier one.
        if (!isSelected)
        {
            setForeground(impact == Guidance.Violation.Impact.IMPACT_HIGH ? Color.red
                    : impact == Guidance.Violation.Impact.IMPACT_MEDIUM ? Color.orange.darker() : table.getForeground());
        }
    }
}
