/*
 * Renders the cells of the power supply table right-aligned and colors two columns by content.
 */
package ui.views.power;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import ui.data.power.PowerColors;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.color.HColorUtils;

public class PowerSupplyCellRenderer extends HTableCellRenderer {
    
    private PowerSupplyTableModel m_model;
    
    public PowerSupplyCellRenderer(PowerSupplyTableModel model) {
        m_model = model;
    }
    
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The foreground is reset on every call because one renderer paints many cells, so a color
        // set for an earlier cell would otherwise carry over.
        Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        comp.setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));

        if(comp instanceof JLabel) {
            ((JLabel)comp).setHorizontalAlignment(SwingConstants.RIGHT);
            int modelColumn = table.convertColumnIndexToModel(column);
            // Maps the view row to the table model's row, then unwraps any wrapping models to get
            // the row index in m_model.
            int modelRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), table.convertRowIndexToModel(row), m_model);
            // Column 2 (Total) takes palette color 20 when the supply's current is a power-up
            // current, unless power-up reporting is disabled.
            if (modelColumn == 2 && m_model.isPowerUpCurrent(modelRow) && !m_model.isPowerUpDisabled()) {
                ((JLabel) comp).setForeground(PowerColors.sharedInstance().getColor(20));   
            }
            try {
                // Column 6 (Margin) turns red when negative. Text that does not parse, such as
                // "NA", throws and is ignored, leaving the default color.
                if(modelColumn == 6 && Float.parseFloat(value.toString()) < 0) 
                    ((JLabel)comp).setForeground(Color.RED);
            } catch (NumberFormatException e) {
                
            }
        }
        return this;
    }
    
}
