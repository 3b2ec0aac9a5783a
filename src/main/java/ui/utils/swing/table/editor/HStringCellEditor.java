package ui.utils.swing.table.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HTextField;

/**
 * HStringCellEditor
 *
 */
public abstract class HStringCellEditor extends HCellEditor
{
	/**
	 * prefences
	 */
	private UserPreferences m_prefs = UserPreferences.sharedInstance();
	
	/**
	 * Text field
	 */
	public JTextField m_textField = new HTextField((HResource)null);	
	
	/**
	 * original value
	 */
	private String m_originalValue;
	
	/**
	 * Constructor
	 */
	public HStringCellEditor()
	{
		// Keys update the cell on every release, without waiting for editing to stop.
		m_textField.setBorder(SwingUtils.createEmptyBorder());
		m_textField.setHorizontalAlignment(SwingConstants.RIGHT);
		
		m_textField.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent ke) {
				setStringValue(m_textField.getText(), false);
			}
		});
	}
		
	/**
	 * get the text representation of the value stored in the table
	 * need to overrides
	 * @param row
	 * @param column
	 * @return
	 */
	protected abstract String getStringValue(int row, int column);
		
	/**
	 * set the string value represented by the text field
	 * need to override
	 * @param text
	 * @param row
	 * @param column
	 */
	protected abstract void setStringValue(String text, int row, int column);
		
	/**
	 * Get the editor component for editing the string
	 *
	 * @param table The table that the cell editor is being used on.
	 * @param value The value of the cell being edited.
	 * @param isSelected True if the cell is selected.
	 * @param row The row of the table.
	 * @param column The column of the table.
	 *
	 * @return The component being used to display the string.
	 */
	public Component getTableCellEditorComponent(JTable table,
														Object value,
														boolean isSelected,
														int row,
														int column) 
	{
		m_editRow = row;
		m_editColumn = column;
		
		// Saved so invalid text can be reverted to the value before editing.
		m_originalValue = getStringValue(row, column);
		
		String val = getStringValue(row, column);
		m_textField.setText(val);
		
		Color fg = m_prefs.getGeneralColor(UserPreferences.Type.WINDOW_FOREGROUND);
		Color bg = m_prefs.getGeneralColor(UserPreferences.Type.WINDOW_BACKGROUND);
		Color sfg = table.getSelectionForeground();
		Color sbg = table.getSelectionBackground();
		
		// Unselected cells keep whatever colours the field had from its last use.
		if (isSelected) {
			m_textField.setBackground(sbg);
			m_textField.setForeground(sfg);
			m_textField.setSelectedTextColor(fg);
			m_textField.setSelectionColor(bg);
		}
		return m_textField;	
	}
	
	/**
	 * Specify the validity of the given field
	 * @param text to test
	 * @return true if the value of the field is correct
	 */
	protected boolean isValid(String text){
		return true;
	}
	
	
	/**
	 * Get the text of the text field
	 *
	 * @return The text currently in the text field.
	 */
	public Object getCellEditorValue() {
		return m_textField.getText();
	}
	
	/**
	 *
	 * Just render the string value.
	 *
	 * @param table The JTable that the object is being rendered in.
	 * @param value The object being rendered.
	 *
	 * @return The text field used to render this object.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    
		// update the value of the cell    	    	
		String val = getStringValue(row, column);
		m_textField.setText(val);
		
		// set the color		
		Color fg = m_prefs.getGeneralColor(UserPreferences.Type.WINDOW_FOREGROUND);
		Color bg = m_prefs.getGeneralColor(UserPreferences.Type.WINDOW_BACKGROUND);
		
		m_textField.setBackground(bg);
		m_textField.setForeground(fg);
		return m_textField;
	}
	
    /**
     * Update the edited value with the text field string.
     */
    @Override
	public boolean stopCellEditing()
    {
    	// Validated text is written to the cell before the base class ends editing.
    	String txt = m_textField.getText();    	    		
    	
    	// check value
    	setStringValue(txt, true);
    			
    	return super.stopCellEditing();
    }
    
    /**
     * set the new value 
     * @param text
     * @param done
     */
    private void setStringValue(String text, boolean done){    	    			    	
    	    	
    	// check that it's valid
    	if (isValid(text)) {
    		setStringValue(text, m_editRow, m_editColumn);
    	}
    	else { 
    		setStringValue(m_originalValue, m_editRow, m_editColumn); 
    		// The field is reset to the original only when editing ends, so invalid text stays
    		// visible while the user types.
    		if(done){
    			m_textField.setText(m_originalValue);
    		} 
    	}
    	
    }
}
