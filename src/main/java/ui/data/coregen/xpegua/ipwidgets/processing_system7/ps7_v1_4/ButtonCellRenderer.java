/*
 * Renders MIO tree-table cells by reusing the row's editor component. Button editors are drawn
 * through one shared MIOButton whose look is copied from the row's button. Rows that are not MIO
 * rows, or whose data is not MIO table data, fall back to this empty label.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import com.jidesoft.grid.Row;

import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.resource.PAResourceItoN;
import ui.utils.jide.table.HTreeTable;

class ButtonCellRenderer extends JLabel implements TableCellRenderer {
    /**
     * Shared button reused for every button cell that is painted.
     */
    MIOButton m_btn;
    CellSpan m_cellSpan;

    public ButtonCellRenderer(AbstractSelectableTablePanel parent, CellSpan cellSpan) {
        String tip = "Button cell renderer";

        m_cellSpan = cellSpan;

        m_btn = new MIOButton("", PAResourceItoN.MIOTablePagePanel_BUTTON_CELL_RENDERER);
        m_btn.setMargin(new Insets(0, 0, 0, 0));
        m_btn.setAlignmentX(0.0F);
        m_btn.setFont(new Font(null, Font.PLAIN, 10));
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        int col = column;

        // get row

        Row rowItem = ((HTreeTable) table).getRowAt(row);

        if (!(rowItem instanceof MIOTableRow)) {
            return this;
        }

        MIOTableRow obj = (MIOTableRow) rowItem;

        Selectable sel = obj.getSelectable();

        // get column
        if (col == 0) {
            // Same mapping as the editor: column 0 becomes 55, and the others shift down by one.
            col = 55; // return the component
        } else {
            col = col - 1;
        }

        if (sel instanceof MIOTableData) {

            JComponent editor = obj.getEditor(col);
            if (editor != null) {
                if (editor instanceof MIOButton) {
                    return getRendererComp((MIOButton) editor);
                } else {
                    return editor;
                }
            }
        }
        return this;
    }

    /**
     * One button paints every button cell, so each call copies error state, highlight, enable
     * colour, name, text and enabled state from the row's button before updateUI. This way nothing
     * carries over from the previous cell.
     */
    private JComponent getRendererComp(MIOButton btn) {
        m_btn.setErrorState(btn.getErrorState());
        m_btn.setHighlightColor(btn.isHighlighted());
        m_btn.setEnableColor(btn.getEnabled());
        m_btn.setName(btn.getName());
        m_btn.setText(btn.getText());
        m_btn.setEnabled(btn.isEnabled());
        m_btn.updateUI();
        return m_btn;
    }
}
