/*
 * Cell editor that hands back one fixed component for every cell and reads the edited value
 * according to the component's type. The button constructor also makes the button non-opaque.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import ui.data.coregen.xpegua.HACGCComboBox;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;

public class PSSTreeTableCellEditor extends AbstractCellEditor implements TableCellEditor {

	Component m_comp;

	public PSSTreeTableCellEditor(Component comp) {
		m_comp = comp;
	}

	public PSSTreeTableCellEditor(AbstractButton empty_button) {
		empty_button.setOpaque(false);
		m_comp = empty_button;
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		// Only an HACGCComboBox whose UUID equals PMC_EXTERNAL_TAMPER_IO, ignoring case, is made
		// visible before being returned.
		if(m_comp instanceof HACGCComboBox && "PMC_EXTERNAL_TAMPER_IO".equalsIgnoreCase(((HACGCComboBox)m_comp).getUUID())) {
			((HACGCComboBox)m_comp).setVisible(true);
		}
		return m_comp;
	}

	public Object getCellEditorValue() {

		// A checkbox yields a Boolean, a PSSEditorTextField its text, an HComboBox its selected
		// item, and any other component an empty string.
		if (m_comp instanceof HCheckBox) {
			return ((HCheckBox) m_comp).isSelected();
		}else if (m_comp instanceof PSSEditorTextField) {
			return ((PSSEditorTextField) m_comp).getText();
		}else if (m_comp instanceof HComboBox) {
			return ((HComboBox) m_comp).getSelectedItem();
		}

		return "";
	}

}
