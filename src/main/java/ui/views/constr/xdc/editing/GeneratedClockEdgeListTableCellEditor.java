/*
 * Edits a generated-clock edge list in a supplied text field. An array value is turned into text
 * by the converter registered for its array class, any other value by toString, and a null value
 * gives null text. The renderer method returns null, and the committed value is always the field's
 * text as a String.
 */
package ui.views.constr.xdc.editing;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.ObjectConverter;
import com.jidesoft.converter.ObjectConverterManager;

import java.awt.Component;

import javax.swing.JTable;

import ui.utils.swing.table.editor.HCellEditor;

public class GeneratedClockEdgeListTableCellEditor extends HCellEditor {
	/**
	 * The text field used by this editor instance.
	 */
	private GeneratedClockEdgeListTextField m_textfield;

	public GeneratedClockEdgeListTableCellEditor(GeneratedClockEdgeListTextField field) {
		setTextField(field);
    }
	
	public void setTextField(GeneratedClockEdgeListTextField field) {
		m_textfield = field;
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		return null;
	}
	
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
			int column) {
		
		String text = null;
		
		if (value != null) {
			if(value.getClass().isArray()) {
				// If no converter is registered for the array class, text stays null.
				ObjectConverter converter = ObjectConverterManager.getConverter(value.getClass(), ConverterContext.DEFAULT_CONTEXT);
				
				if (converter != null) {
					text = converter.toString(value, ConverterContext.DEFAULT_CONTEXT);
				}
			} else {
				text = value.toString();
			}
		}
		
		m_textfield.setText(text);
		return m_textfield;
	}
	
	@Override
	public Object getCellEditorValue() {
		return m_textfield.getText();
	}
}
