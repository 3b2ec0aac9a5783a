package ui.utils.swing.table.generic.renderer;

import java.awt.Component;

import javax.swing.JTable;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.swing.JideButton;

import ui.utils.swing.table.generic.HGenericTreeTablePanel;
import ui.utils.swing.table.generic.model.HGenericTreeTableModel;

/**
 * Editor and renderer of a hyperlink column of a generic tree table: the cells that the data marks
 * as hyperlinks show as links; a click on one tells the panel which cell (in the model) was
 * clicked. The other cells of the column show their text.
 */
public class HGenericTreeTableHyperlinkCellEditorRenderer extends HyperlinkTableCellEditorRenderer
{
    protected final HGenericTreeTablePanel m_treeTablePanel;
    protected final HGenericTreeTableModel m_treeTableModel;

    /** The model row and column of the cell being edited (the one that can be clicked). */
    private int m_editingRowIndex = -1;
    private int m_editingColIndex = -1;

    public HGenericTreeTableHyperlinkCellEditorRenderer(HGenericTreeTablePanel treeTablePanel, HGenericTreeTableModel treeTableModel)
    {
        m_treeTablePanel = treeTablePanel;
        m_treeTableModel = treeTableModel;
        // A click acts on the cell last configured as the editor. There, -1 means the cell is not
        // a link, and the click does nothing.
        setActionListener(e -> {
            if (m_editingRowIndex >= 0 && m_editingColIndex >= 0) {
                m_treeTablePanel.processHyperlinkCellSelected(m_editingRowIndex, m_editingColIndex);
            }
        });
    }

    @Override
    public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent, boolean forRenderer,
            Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value, isSelected, hasFocus, row, column);
        int modelRowIndex = HGenericTreeTablePanel.getInnerModelRowIndex(table, row);
        int modelColIndex = HGenericTreeTablePanel.getInnerModelColumnIndex(table, column);
        // The style follows the data for each cell, so one column can mix links and plain cells.
        boolean isLink = m_treeTableModel.isCellHyperlink(modelRowIndex, modelColIndex);
        if (editorRendererComponent instanceof JideButton) {
            ((JideButton) editorRendererComponent).setButtonStyle(isLink ? JideButton.HYPERLINK_STYLE : JideButton.TOOLBAR_STYLE);
        }
        // Only configuring the editor sets the click target. Configuring the renderer runs for
        // every painted cell and would overwrite the target with whatever was painted last.
        if (!forRenderer) {
            m_editingRowIndex = isLink ? modelRowIndex : -1;
            m_editingColIndex = isLink ? modelColIndex : -1;
        }
    }
}
