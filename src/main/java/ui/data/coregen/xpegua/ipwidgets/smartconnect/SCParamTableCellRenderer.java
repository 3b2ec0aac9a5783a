/*
 * Renders the text columns with the default renderer. When HSystem.upgradeLookAndFeel() returns
 * false, it forces a white background and greys out the Value cell of parameters with strength 0.
 */
package ui.data.coregen.xpegua.ipwidgets.smartconnect;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ui.utils.HSystem;

public class SCParamTableCellRenderer extends DefaultTableCellRenderer {

        private Color disabledCellColor = new Color(0xe8e8e8);

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

            Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            if ( !HSystem.upgradeLookAndFeel()) {
                cell.setBackground(Color.WHITE);
            }
            SCTableModel tm = (SCTableModel)table.getModel();
            // The view row is converted to a model row before the parameter is looked up.
            int modelRow = table.convertRowIndexToModel(row);
            SCParam p = tm.params.get(modelRow);
            // Value column of a non-overridden parameter is shown as disabled
            if (column == 3 && p.getStrength() == 0 && !HSystem.upgradeLookAndFeel()) {
                cell.setBackground(this.disabledCellColor);
            }

            return cell;

        }
}
