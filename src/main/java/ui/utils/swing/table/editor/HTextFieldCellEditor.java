/*
 * Wraps the text field that StringCellEditor edits in a panel with a clear button at its line end.
 * The button is shown only while the field holds text. That state is set when editing starts and
 * after each key release. Pressing the button empties the field, gives focus back to it and hides
 * the button.
 */
package ui.utils.swing.table.editor;

import com.jidesoft.grid.StringCellEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.text.HTextField;

/**
 * HTextFieldCellEditor
 */
public class HTextFieldCellEditor extends StringCellEditor implements ActionListener, FocusListener, KeyListener {
	/**
	 * Panel
	 */
    private JPanel m_panel = new JPanel(new BorderLayout(0, 0));
    
    /**
     * Text field
     */
    private HTextField m_textField;
    
    /**
     * Clear button
     */
    private HToolBarButton m_clear;
    
    /**
     * constructor
     */
    public HTextFieldCellEditor() {     
        m_panel.addFocusListener(this);
        // m_textField is assigned only in createTextField, so that method must already have run
        // from the superclass constructor for the field to be placed here.
        m_panel.add(m_textField, BorderLayout.CENTER);
        m_clear = new HToolBarButton(HIcon.CLEAR.getSmallIcon(), null, null);
        m_clear.setButtonStyle(3);
        m_clear.setActionCommand("clear");
        m_panel.add(m_clear, BorderLayout.AFTER_LINE_ENDS);
        m_clear.addActionListener(this);
    }

    /**
     * handle button action
     */
    @Override
	public void actionPerformed(ActionEvent e) {
		// Only the clear button's command is handled here; any other action goes on to
		// StringCellEditor.
		if (e.getActionCommand().equals("clear")) {
			m_textField.setText("");
			m_textField.requestFocus();
			m_clear.setVisible(false);
		}
		else {
			super.actionPerformed(e);
		}
	}

    /**
     * Create a text field.
     *
     * @return a text field to use as the editor component.
     */
	protected JTextField createTextField() {
        m_textField = new HTextField((HResource)null);
        m_textField.setClearable(false);
        m_textField.addKeyListener(this);
        return m_textField;
    }

    /**
     * Returns the panel holding the text field and the clear button.
     *
     * @inheritDoc
     */
    @Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        setEditorStyle(3);
        // The superclass loads the cell value into the text field, so the clear button's
        // visibility is decided after this call; for example, an empty cell starts with the button
        // hidden.
        super.getTableCellEditorComponent(table, value, isSelected, row, column);        
        m_textField.requestFocus();
        m_clear.setVisible(!m_textField.isEmpty());
        return m_panel;
    }

    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
        m_clear.setVisible(!m_textField.isEmpty());
    }
}
