/*
 * Renders tree-table cells through the generic base renderer, with two changes: float and double
 * values are formatted with the inherited number format, and strings that pass the float check are
 * shown exactly as given.
 */
package ui.pdm.view.treetable.model;

import java.awt.Component;

import javax.swing.JTable;

import ui.pdm.view.treetable.PdmGenericTreeTablePanel;
import ui.utils.HMathUtils;
import ui.utils.swing.table.generic.renderer.HGenericTreeTableCellRenderer;

public class PdmGenericTreeTableCellRenderer extends HGenericTreeTableCellRenderer
{
    public PdmGenericTreeTableCellRenderer(PdmGenericTreeTablePanel treeTablePanel, PdmGenericTreeTableModel treeTableModel)
    {
        super(treeTablePanel, treeTableModel);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int colIndex)
    {
        Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, colIndex);
        return comp;
    }

    @Override
    protected void setFloatOrDoubleValue(Object value)
    {
        setText(getNumberFormat().format(value));
    }

    @Override
    public void setValue(Object value) {
        // A numeric-looking string keeps its original text rather than being reparsed and
        // reformatted, so "1.50" stays "1.50"; any other value goes to the base class.
        if (value instanceof String && HMathUtils.isValidFloat((String) value)) {
           setText(value.toString());
        }
        else {
            super.setValue(value);
        }
    }
}
