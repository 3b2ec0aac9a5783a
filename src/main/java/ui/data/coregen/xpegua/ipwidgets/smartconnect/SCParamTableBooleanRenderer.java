/*
 * Draws the Override column as a centred checkbox, ticked when the row's parameter has strength 1;
 * the tick is read from the parameter, not from the value passed in. One JCheckBox is reused for
 * every cell, so each call sets its background, enabled state and tick again.
 */
package ui.data.coregen.xpegua.ipwidgets.smartconnect;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;


/*
 * Custom JCheckBox renderer for boolean types in SCParamTable
 */

public class SCParamTableBooleanRenderer implements TableCellRenderer {

    private final JCheckBox renderer;
    private Color disabledCellColor = new Color(0xe8e8e8);

    public SCParamTableBooleanRenderer() {
        renderer = new JCheckBox();
        renderer.setHorizontalAlignment(JCheckBox.CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        SCTableModel tm = (SCTableModel)table.getModel();
        // The view row is mapped to the model row so that sorting or filtering still picks the
        // right parameter.
        int modelRow = table.convertRowIndexToModel(row);
        SCParam p = tm.params.get(modelRow);

        Color bg = (isSelected) ? table.getSelectionBackground() : table.getBackground();

        if ( !table.isCellEditable(row, column)) {
            bg = this.disabledCellColor;
        }
        renderer.setBackground(bg);
        renderer.setEnabled(table.isCellEditable(row, column));
        renderer.setSelected(p.getStrength() == 1);

        return renderer;
    }

}
