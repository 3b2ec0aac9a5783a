package ui.views.constr.xdc.editing;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import ui.dlg.common.ChooserPanel;

/**
 * Edits a constraint cell with a chooser panel: its text field takes the value, and its open
 * button picks objects from the design. Enter in the field ends the edit.
 */
public class SdcChooserPanelTableCellEditor extends AbstractCellEditor implements TableCellEditor
{
    private final ChooserPanel m_chooser;

    public SdcChooserPanelTableCellEditor(ChooserPanel chooser)
    {
        m_chooser = chooser;
        m_chooser.getTextField().addActionListener(e -> {
            // The chooser is shared by the editors of a column; only the editing one stops.
            if (m_chooser.getParent() != null)
            {
                stopCellEditing();
            }
        });
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        // The chooser is reloaded with the cell's value each time editing starts, since one
        // chooser serves the column's editors.
        m_chooser.setValue(value);
        return m_chooser;
    }

    @Override
    public Object getCellEditorValue()
    {
        // The committed value is whatever the chooser holds, including text put there by
        // setCellEditorValue.
        return m_chooser.getValue();
    }

    /**
     * Puts the text (such as the name of an object just chosen) into the editor's field.
     */
    public void setCellEditorValue(String value)
    {
        m_chooser.setText(value);
    }
}
