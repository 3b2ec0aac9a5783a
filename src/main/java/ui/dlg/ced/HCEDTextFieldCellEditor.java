/*
 * A table cell editor and renderer built around a single text field. The same field instance is
 * returned for every cell, whether rendering or editing. The edited value is whatever text the
 * field currently holds, and the minimum size reported to callers is the field's preferred size.
 */
package ui.dlg.ced;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.frmwork.HCEDGuiParam;
import ui.frmwork.HCEDTemplate;
import ui.resource.PAResourceEtoH;

public class HCEDTextFieldCellEditor extends AbstractCellEditor implements TableCellRenderer, TableCellEditor
{
	private HCEDTextField _combo;
	private HCEDTemplate _model;

	public HCEDTextFieldCellEditor(HCEDTemplate template, HCEDGuiParam param)
	{
		String tip = "Text Field";
		_model = template;
		_combo = new HCEDTextField(template, param, PAResourceEtoH.HCEDTextFieldCellEditor_TEXT_FIELD);
		// The tool tip is set once here. Later refreshes come from the field's own event handling.
		_combo.updateToolTip();
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		// The table, value, row and column are ignored. The field shows its parameter's value, not
		// the cell value.
		return _combo;
	}

	public int getMinWidth()
	{
		return _combo.getPreferredSize().width;
	}

	public int getMinHeight()
	{
		return _combo.getPreferredSize().height;
	}

	@Override
	public Object getCellEditorValue()
	{
		return _combo.getText();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,  int row, int column)
	{
		return _combo;
	}
}
