/*
 * Table cell editor that returns one fixed component for every cell and reads the value according
 * to that component's type.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import ui.data.coregen.xpegua.HACGCTextField;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;

public class IOEditor extends AbstractCellEditor implements
		TableCellEditor {

	Component m_comp;

	public IOEditor(Component comp) {
		m_comp = comp;
	}

	/**
	 * Clears the label text and opacity so that only the bare button shows in the cell.
	 */
	public IOEditor(AbstractButton empty_button){
		empty_button.setOpaque(false);
		empty_button.setText("");
		m_comp = empty_button;
	}
	
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
			int row, int column) {
		return m_comp;
	}

	/**
	 * Returns a Boolean for a check box, the text for a text field, and the selected item for a
	 * combo box. Any other component gives an empty string.
	 */
	public Object getCellEditorValue() {
		if(m_comp instanceof HCheckBox)
			return ((HCheckBox)m_comp).isSelected();
		else if(m_comp instanceof HACGCTextField)
			return ((HACGCTextField)m_comp).getText();
		else if(m_comp instanceof HComboBox)
			return ((HComboBox)m_comp).getSelectedItem();
		else
			return "";
	}

}
