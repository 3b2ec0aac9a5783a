/*
 * Wraps one HCEDStaticText so a table can display a gui text element as a read-only cell.
 */
package ui.dlg.ced;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.frmwork.HCEDGuiText;
import ui.frmwork.HCEDTemplate;
import ui.utils.swing.border.HEmptyBorder;

public class HCEDStaticTextCellEditor extends AbstractCellEditor implements TableCellRenderer,
		TableCellEditor, SwingConstants
{
	/**
	 * One label is returned for every cell this renderer paints, so the per-call settings below
	 * overwrite anything left by the table.
	 */
	HCEDStaticText _text ;
	private HCEDTemplate _model = null;
	
	public HCEDStaticTextCellEditor( HCEDTemplate model, HCEDGuiText guiComponent) {
		_text = new HCEDStaticText( model, guiComponent);
		_model = model;
		_text.setBorder( new CompoundBorder( new HEmptyBorder( new Insets(1,4,1,4)), null));
	}

	public Component getTableCellRendererComponent( JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// Background, opacity and the 1/4/1/4 inset border are reset on each call so the shared
		// label paints transparently with fixed padding.
		_text.setBackground(null);
		_text.setOpaque( false);
		_text.setBorder( new CompoundBorder( new HEmptyBorder( new Insets(1,4,1,4)), null));
		return _text;
	}
	
	/**
	 * Minimum sizes are the label's preferred size for its current text.
	 */
	public int getMinWidth() { return _text.getPreferredSize().width;}
	public int getMinHeight() { return _text.getPreferredSize().height;}
	
	/**
	 * Static text is not editable, so no editor component is supplied.
	 **/
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		return null;
	}
	
	/**
	 * Returns the cell editor's value.
	 * 
	 * 
	 * @return
	 *   the "value" of this cell
	 */
	public Object getCellEditorValue()
	{
		// Returns the gui element's raw text, not the label's HTML.
		return _text.getGuiComponent().getText();
	}
}
