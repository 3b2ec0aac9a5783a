package ui.utils.swing.table.generic.renderer;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;

import com.jidesoft.grid.AbstractTableCellEditorRenderer;

import ui.utils.swing.table.generic.HGenericTreeTablePanel;
import ui.utils.swing.table.generic.model.HGenericCellOverrideData;
import ui.utils.swing.table.generic.model.HGenericTreeTableModel;
import ui.utils.swing.table.generic.model.HGenericTreeTableRow;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData.GenericTreeTableCellData;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData.GenericTreeTableValueData;

/**
 * Editor and renderer of a drop-down column of a generic tree table: a combo box of the values
 * that the cell may take (those put in the cell by an override, else those of its data), with
 * the cell's value selected.
 */
public class HGenericTreeTableComboCellEditorRenderer extends AbstractTableCellEditorRenderer
{
    protected final HGenericTreeTablePanel m_treeTablePanel;
    protected final HGenericTreeTableModel m_treeTableModel;

    public HGenericTreeTableComboCellEditorRenderer(HGenericTreeTablePanel treeTablePanel, HGenericTreeTableModel treeTableModel)
    {
        m_treeTablePanel = treeTablePanel;
        m_treeTableModel = treeTableModel;
    }

    @Override
    public Component createTableCellEditorRendererComponent(JTable table, int row, int column)
    {
        JComboBox<Object> comboBox = new JComboBox<>();
        // The listener acts only for the combo that is the current editor, and only while its list
        // is open. The items added and selected in configure also fire action events, and they
        // must not end an edit.
        comboBox.addActionListener(e -> {
            // A choice in the editor ends the edit (the table then takes the chosen value).
            if (comboBox == _editorComponent && comboBox.isPopupVisible()) {
                stopCellEditing();
            }
        });
        return comboBox;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent, boolean forRenderer,
            Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        JComboBox<Object> comboBox = (JComboBox<Object>) editorRendererComponent;
        // The component is reused for other cells, so the previous cell's list is cleared first.
        comboBox.removeAllItems();
        int modelRowIndex = HGenericTreeTablePanel.getInnerModelRowIndex(table, row);
        int modelColIndex = HGenericTreeTablePanel.getInnerModelColumnIndex(table, column);
        for (Object choice : getValues(modelRowIndex, modelColIndex)) {
            comboBox.addItem(choice);
        }
        // A non-editable JComboBox ignores setSelectedItem for an item that is not in its list, so
        // a current value missing from the choices is appended to keep it shown. new JComboBox()
        // has a DefaultComboBoxModel, which makes the cast hold.
        if (value != null && ((javax.swing.DefaultComboBoxModel<Object>) comboBox.getModel()).getIndexOf(value) < 0) {
            comboBox.addItem(value);
        }
        comboBox.setSelectedItem(value);
        // A cell that the model does not allow to be edited shows a disabled combo.
        comboBox.setEnabled(m_treeTableModel.isCellEditable(modelRowIndex, modelColIndex));
        // Selection colors are used only when rendering; the editor keeps the table's plain
        // colors.
        comboBox.setBackground(isSelected && forRenderer ? table.getSelectionBackground() : table.getBackground());
        comboBox.setForeground(isSelected && forRenderer ? table.getSelectionForeground() : table.getForeground());
    }

    /** The value chosen in the editor. */
    @Override
    public Object getCellEditorValue()
    {
        // Falls back to the base class value when the editor component is not a combo.
        return (_editorComponent instanceof JComboBox) ? ((JComboBox<?>) _editorComponent).getSelectedItem() : super.getCellEditorValue();
    }

    /** The values the cell (in the model) may take: an override's values, else the integer, float or text values of its data. */
    protected List<Object> getValues(int modelRowIndex, int modelColIndex)
    {
        List<Object> values = new ArrayList<>();
        // A row out of range, or a cell without data, gives an empty list; the combo then holds at
        // most the current value.
        if (modelRowIndex < 0 || modelRowIndex >= m_treeTableModel.getRowCount()) {
            return values;
        }
        HGenericTreeTableRow row = m_treeTableModel.getRowAt(modelRowIndex);
        GenericTreeTableCellData cellData = row.getCellData(modelColIndex);
        if (cellData == null) {
            return values;
        }
        if (cellData.hasCellUid()) {
            Object override = m_treeTableModel.getCellValueOverride(cellData.getCellUid());
            // Override values replace the data's values entirely, even when the array is empty; an
            // empty array gives no choices.
            if (override instanceof HGenericCellOverrideData && ((HGenericCellOverrideData) override).getValues() != null) {
                for (Object v : ((HGenericCellOverrideData) override).getValues()) {
                    values.add(v);
                }
                return values;
            }
        }
        GenericTreeTableValueData valueData = cellData.getValue();
        // The three lists are joined in this order: for example, ints [1, 2] and texts ["a"] give
        // [1, 2, "a"]. An unset protobuf value reads as the default instance, whose lists are
        // empty.
        values.addAll(valueData.getSintValsList());
        values.addAll(valueData.getFloatValsList());
        values.addAll(valueData.getStrValsList());
        return values;
    }
}
