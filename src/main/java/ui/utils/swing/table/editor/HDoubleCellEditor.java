/*
 * Edits a table cell holding a double in a right-aligned text field, with values read and written
 * through the subclass's getDoubleValue and setDoubleValue. Editing starts by loading the cell's
 * value as text and recording that text. Each key release and stopCellEditing then try to parse
 * the field: a number goes to the model, and anything else puts the recorded text back. Rendering
 * uses window colors from the preferences passed in.
 */
package ui.utils.swing.table.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.utils.swing.text.HTextField;

public abstract class HDoubleCellEditor extends HCellEditor {

    public HDoubleCellEditor(UserPreferences prefs) {
        m_prefs = prefs;
        m_textField = new HTextField((HResource) null);
        m_textField.setHorizontalAlignment(SwingConstants.RIGHT);
        m_rendererField = new HTextField((HResource) null);
        m_rendererField.setHorizontalAlignment(SwingConstants.RIGHT);
        // Parsing on every key release means the model follows the typing. Starting from "2.5",
        // select all and type "-": the field becomes "-", which fails to parse, so it goes back to
        // "2.5".
        m_textField.addKeyListener(new KeyAdapter() {

            @Override public void keyReleased(KeyEvent e) {
                setValue();
            }
        });
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        m_editRow = row;
        m_editColumn = column;
        Double val = getDoubleValue(row, column);
        // The recorded text is the Double's toString form, so a value of 3 shows and restores as
        // "3.0".
        m_textField.setText(val.toString());
        m_originalValue = m_textField.getText();
        Color fg = m_prefs.getGeneralColor(UserPreferences.Type.WINDOW_FOREGROUND);
        Color bg = m_prefs.getGeneralColor(UserPreferences.Type.WINDOW_BACKGROUND);
        Color sfg = table.getSelectionForeground();
        Color sbg = table.getSelectionBackground();
        // While editing, the field uses the table's selection colors, and its selected text uses
        // the window colors, the reverse of the renderer.
        m_textField.setBackground(sbg);
        m_textField.setForeground(sfg);
        m_textField.setSelectedTextColor(fg);
        m_textField.setSelectionColor(bg);
        m_textField.setBorder(BorderFactory.createLoweredBevelBorder());
        return m_textField;
    }

    protected abstract double getDoubleValue(int row, int column);

    protected abstract void setDoubleValue(int row, int column, double value);

    @Override
    public Object getCellEditorValue() {
        return Double.valueOf(m_textField.getText());
    }

    /**
     * The final text is parsed and stored before the base class ends the edit, in case the last
     * change was not a key release.
     */
    @Override public boolean stopCellEditing() {
        setValue();
        return super.stopCellEditing();
    }

    /**
     * Double.parseDouble also takes forms such as "1e3", which is stored as 1000.0.
     */
    private void setValue() {
        String text = m_textField.getText();
        double val;
        try {
            val = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            m_textField.setText(m_originalValue);
            return;
        }
        // Only a parsed value reaches the model; bad input just restores the text.
        setDoubleValue(m_editRow, m_editColumn, val);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Double val = getDoubleValue(row, column);
        // The renderer uses its own field, so rendering during an edit leaves the editor untouched.
        m_rendererField.setText(val.toString());
        Color fg = m_prefs.getGeneralColor(UserPreferences.Type.WINDOW_FOREGROUND);
        Color bg = m_prefs.getGeneralColor(UserPreferences.Type.WINDOW_BACKGROUND);
        m_rendererField.setBackground(bg);
        m_rendererField.setForeground(fg);
        return m_rendererField;
    }

    private UserPreferences m_prefs;
    private JTextField m_textField;
    private JTextField m_rendererField;
    private String m_originalValue;
}
