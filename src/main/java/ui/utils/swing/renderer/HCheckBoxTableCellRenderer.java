/*
 * Renders table cells as a centered checkbox, reusing one checkbox for every cell the table
 * paints. Each call sets colors, border and checked state from the table and the cell value.
 * Because the same instance is returned every time, each call must overwrite all of that state.
 */
package ui.utils.swing.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;

/**
 * Renders Boolean values and the strings "1" / "0" as a checkbox.
 * @see HCheckBox
 */
public class HCheckBoxTableCellRenderer extends Object implements TableCellRenderer {	
	/**
	 * Used for cells without focus, so each call replaces any focus border an earlier cell left on
	 * the shared checkbox.
	 */
	private final Border NO_FOCUS_BORDER = SwingUtils.createEmptyBorder(1, 1, 1, 1);
	
	private JCheckBox m_cb;
	
	/**
	 * @param resource resource
	 */
	public HCheckBoxTableCellRenderer(HResource resource) {
		m_cb = new HCheckBox(resource);
		m_cb.setHorizontalAlignment(SwingConstants.CENTER);
	}
	
	/**
	 * @see TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
	 * @param value value
	 * @param isSelected isSelected
	 * @param hasFocus hasFocus
	 * @param row row
	 * @param column column
	 * @return Component
	 */
	@Override
	public Component getTableCellRendererComponent(	JTable table, 
	 	 										 	Object value, 
	 	 										 	boolean isSelected, 
													boolean hasFocus, 
													int row, 
													int column) 
	{
		if(isSelected) {
			m_cb.setForeground(table.getSelectionForeground());
			m_cb.setBackground(table.getSelectionBackground());
		} else {
			m_cb.setForeground(table.getForeground());
			m_cb.setBackground(table.getBackground());
		}
		
		if(hasFocus) {
			m_cb.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
			// Focus colors apply only to an unselected, editable cell, so a selected cell keeps
			// the selection colors. Each focus color is applied only if the look and feel defines
			// it.
			if(!isSelected && table.isCellEditable(row, column)) {
				Color col;                            
				col = UIManager.getColor("Table.focusCellForeground");
				if (col != null) {                                      
					m_cb.setForeground(col);
				}
				col = UIManager.getColor("Table.focusCellBackground");
				if (col != null) {
					m_cb.setBackground(col);
				}
			}
		} else {
			m_cb.setBorder(NO_FOCUS_BORDER);
		}
		
		// Cleared first so a value that is neither a Boolean nor "1"/"0" shows unchecked instead
		// of the previous cell's state. For example, null or "true" render unchecked, while "1"
		// renders checked.
		m_cb.setSelected(false);
		if(value instanceof Boolean) {
			m_cb.setSelected((Boolean)value);
		} else if(value instanceof String) {
			String strValue = (String)value;
			if(strValue.equals("1")) {
				m_cb.setSelected(true);
			} else if(strValue.equals("0")) {
				m_cb.setSelected(false);
			}
		}
		
		return m_cb;
	}
}
