package ui.utils.swing.table.generic.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

import ui.utils.Strings;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.table.generic.HGenericTreeTablePanel;
import ui.utils.swing.table.generic.model.HGenericTreeTableModel;
import ui.utils.swing.table.generic.model.HGenericTreeTableRow;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData.GenericTreeTableCellData;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData.GenericTreeTableRowData;

/**
 * Renderer of the cells of a generic tree table: the colors, bold and italic of the cell (or of
 * its row) from the data, numbers with the cell's number of fraction digits.
 */
public class HGenericTreeTableCellRenderer extends HTableCellRenderer
{
    protected final HGenericTreeTablePanel m_treeTablePanel;
    protected final HGenericTreeTableModel m_treeTableModel;

    /** The row and column (in the model) of the cell being rendered. */
    private HGenericTreeTableRow m_row;
    private int m_colIndex = -1;

    public HGenericTreeTableCellRenderer(HGenericTreeTablePanel treeTablePanel, HGenericTreeTableModel treeTableModel)
    {
        m_treeTablePanel = treeTablePanel;
        m_treeTableModel = treeTableModel;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int colIndex)
    {
        // View indexes become model indexes first, because sorting, filtering or moved columns
        // make the two differ.
        int modelRowIndex = HGenericTreeTablePanel.getInnerModelRowIndex(table, rowIndex);
        m_colIndex = HGenericTreeTablePanel.getInnerModelColumnIndex(table, colIndex);
        // These are stored before the super call, so that setValue, when it runs for this cell,
        // formats with this cell's row and column.
        m_row = (modelRowIndex >= 0 && modelRowIndex < m_treeTableModel.getRowCount()) ? m_treeTableModel.getRowAt(modelRowIndex) : null;

        Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, colIndex);
        // A row outside the model keeps the default look.
        if (m_row == null) {
            return comp;
        }

        GenericTreeTableRowData rowData = m_row.getRowData();
        GenericTreeTableCellData cellData = m_row.getCellData(m_colIndex);
        // The cell's own colors win over the row's; a selected cell keeps the selection colors.
        if (!isSelected) {
            if (cellData != null && cellData.hasBackgroundColor()) {
                comp.setBackground(new Color(cellData.getBackgroundColor()));
            } else if (rowData.hasBackgroundColor()) {
                comp.setBackground(new Color(rowData.getBackgroundColor()));
            }
            if (cellData != null && cellData.hasForegroundColor()) {
                comp.setForeground(new Color(cellData.getForegroundColor()));
            } else if (rowData.hasForegroundColor()) {
                comp.setForeground(new Color(rowData.getForegroundColor()));
            }
        }

        int style = Font.PLAIN;
        // A bold row makes every cell in it bold; italic comes only from the cell.
        if (m_row.isBold() || m_row.getCellisBold(m_colIndex)) {
            style |= Font.BOLD;
        }
        if (m_row.getCellisItalic(m_colIndex)) {
            style |= Font.ITALIC;
        }
        // With neither style set, the font from super is kept as it is.
        if (style != Font.PLAIN) {
            comp.setFont(comp.getFont().deriveFont(style));
        }

        String tooltip = m_row.getCellTooltip(m_colIndex);
        // An invalid tooltip is set to null rather than "", so no empty tooltip shows.
        setToolTipText(Strings.isValid(tooltip) ? tooltip : null);
        return comp;
    }

    @Override
    public void setValue(Object value)
    {
        // Only Float and Double get the digit limit; every other value shows as super formats it.
        if (value instanceof Float || value instanceof Double) {
            setFloatOrDoubleValue(value);
        } else {
            super.setValue(value);
        }
    }

    /** Shows a float or double with the number of fraction digits of the cell (or its column). */
    protected void setFloatOrDoubleValue(Object value)
    {
        // super sets the text first, so a cell without a row still shows its value.
        super.setValue(value);
        if (m_row != null) {
            int digits = m_row.getMaxFractionDigits(m_colIndex);
            // A minimum of 0 drops trailing zeros. With 2 digits, 3.14159 shows as 3.14 and 3.0
            // shows as 3.
            getNumberFormat().setMinimumFractionDigits(0);
            getNumberFormat().setMaximumFractionDigits(digits);
            setText(getNumberFormat().format(((Number) value).doubleValue()));
        }
    }
}
