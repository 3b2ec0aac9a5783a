/*
 * Edits and renders a table cell as a centered checkbox, with the value read and written through
 * the subclass's getBooleanValue and setBooleanValue. getTableCellEditorComponent records the
 * edited row and column; each click then writes the checkbox state to the model at once, through
 * actionPerformed. getCellEditorValue reads the value back from the model rather than from the
 * checkbox. Window colors from user preferences are applied only when HSystem.upgradeLookAndFeel()
 * returns false.
 */
package ui.utils.swing.table.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.swing.checkbox.HCheckBox;

public abstract class HBooleanCellEditor extends HCellEditor implements ActionListener {

    public HBooleanCellEditor() {
        // The editor and the renderer each have their own checkbox, and every call resets
        // its state from the model.
        m_checkBox = new HCheckBox((HResource) null);
        m_checkBox.setHorizontalAlignment(SwingConstants.CENTER);
        m_rendererCheckBox = new HCheckBox((HResource) null);
        m_rendererCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
        m_checkBox.addActionListener(this);
        if (!HSystem.upgradeLookAndFeel()) {
            m_checkBox.setBackground(m_prefs.getGeneralColor(UserPreferences.Type.WINDOW_BACKGROUND));
            m_checkBox.setForeground(m_prefs.getGeneralColor(UserPreferences.Type.WINDOW_FOREGROUND));
        }
    }

    /**
     * The row and column are kept so that later clicks and getCellEditorValue address this cell.
     * The value parameter is ignored, and the cell is loaded from the model.
     */
    @Override public Component getTableCellEditorComponent(JTable table, Object value,
                    boolean isSelected, int row, int column) {
        m_editRow = row;
        m_editColumn = column;
        boolean val = getBooleanValue(row, column);
        setSelected(val);
        return m_checkBox;
    }

    protected abstract boolean getBooleanValue(int row, int column);

    protected abstract void setBooleanValue(int row, int column, boolean value);

    /**
     * Each click writes at once, so the model already holds the new value before editing stops or
     * is cancelled.
     */
    @Override public void actionPerformed(ActionEvent e) {
        setBooleanValue(m_editRow, m_editColumn, m_checkBox.isSelected());
    }

    @Override public boolean stopCellEditing() {
        return super.stopCellEditing();
    }

    /**
     * The value is read back from the model, so it matches whatever the last click stored.
     */
    @Override public Object getCellEditorValue() {
        return Boolean.valueOf(getBooleanValue(m_editRow, m_editColumn));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
        boolean val = getBooleanValue(row, column);
        m_rendererCheckBox.setSelected(val);
        if (!HSystem.upgradeLookAndFeel()) {
            Color fg = m_prefs.getGeneralColor(UserPreferences.Type.WINDOW_FOREGROUND);
            Color bg = m_prefs.getGeneralColor(UserPreferences.Type.WINDOW_BACKGROUND);
            m_rendererCheckBox.setBackground(bg);
            m_rendererCheckBox.setForeground(fg);
        }
        return m_rendererCheckBox;
    }

    /**
     * The listener is detached while the model value is loaded, so loading it is not written back
     * as a user edit, then reattached.
     */
    private void setSelected(boolean val) {
        m_checkBox.removeActionListener(this);
        m_checkBox.setSelected(val);
        m_checkBox.addActionListener(this);
    }
    private UserPreferences m_prefs = UserPreferences.sharedInstance();
    private HCheckBox m_checkBox;
    private HCheckBox m_rendererCheckBox;

}
