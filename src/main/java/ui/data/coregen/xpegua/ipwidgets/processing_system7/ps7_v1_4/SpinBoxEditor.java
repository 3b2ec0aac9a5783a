/*
 * A table cell editor built around one JSpinner supplied by the caller. The same spinner is
 * returned for every cell, whatever the row, column or incoming value, and the edited value is
 * read straight back from it.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.awt.Color;
import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class SpinBoxEditor extends AbstractCellEditor implements TableCellEditor
{
	JSpinner m_comp;

	/**
	 * Construct a SpinBoxEditor.
	 */
	public SpinBoxEditor(JSpinner comp)
	{
		m_comp = comp;
		// The background gets an alpha of 0, so it is fully transparent.
		m_comp.setBackground(new Color(0, 0, 0, 0));
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int col)
	{
		return m_comp;
	}

	private static JSpinner getCheckBox()
	{
		JSpinner spinner = new JSpinner();
		return spinner;
	}
	
	@Override
	public Object getCellEditorValue()
	{
		return m_comp.getValue();
	}
}
