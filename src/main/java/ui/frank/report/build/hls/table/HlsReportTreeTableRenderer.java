/*
 * Draws every non-name cell of the report tree table right-aligned. Any cell holding a negative
 * numeric string is painted red, and text in parentheses is grayed in column 0.
 */
package ui.frank.report.build.hls.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.utils.HMathUtils;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;

public class HlsReportTreeTableRenderer extends AbstractSelectableTablePanel.CellRenderer {

    public HlsReportTreeTableRenderer(AbstractSelectableTablePanel parent) {
        super(parent);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, val, isSelected, hasFocus, row, column);
        // This is set on each call after the base setup, so every cell this renderer draws is
        // right-aligned.
        setHorizontalAlignment(SwingConstants.RIGHT);
        return this;
    }

    @Override
    protected void customizeStyledLabel(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int col) {
        super.customizeStyledLabel(table, val, isSelected, hasFocus, row, col);
        if (col == 0) SwingUtils.setTextInParensGray(this);

        if (val instanceof String) {
            String s = (String) val;
            // Red applies only when the value is a String that passes all three checks; cells
            // holding non-String values keep the base color.
            if (Strings.isValid(val) && Strings.isNumeric(val) && HMathUtils.isNegative(s)) {
                setForeground(Color.RED);
            }
        }
    }
}
