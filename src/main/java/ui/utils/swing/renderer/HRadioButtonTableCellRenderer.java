/*
 * Renders table cells as a centered radio button, reusing one button for every cell. Each call
 * makes it opaque and sets colors and border from the table state. It then sets the selected state
 * from a Boolean value or a "1"/"0" string. A null value returns no component.
 */
package ui.utils.swing.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.radiobutton.HRadioButton;

/**
 * Renders Boolean values and the strings "1" / "0" as a radio button.
 * 
 * @see HRadioButton
 */
public class HRadioButtonTableCellRenderer extends Object implements TableCellRenderer {
	/**
	 * Used for cells without focus, so each call replaces any focus border an earlier cell left on
	 * the shared button.
	 */
	private final Border NO_FOCUS_BORDER = SwingUtils.createEmptyBorder(1, 1, 1, 1);
	
	private JRadioButton m_rb;
	
	/**
	 * @param resource resource
	 */
	public HRadioButtonTableCellRenderer(HResource resource) {
		m_rb = new HRadioButton(resource);
		m_rb.setHorizontalAlignment(SwingConstants.CENTER);
	}
	
	/**
	 * Bei value == null wird null zurueckgegeben
	 * 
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
		// A null cell value returns null before any of the shared button's state is touched.
		if(value == null) {
			return null;
		}
		
		// Made opaque so the background set below is painted behind the button.
		m_rb.setOpaque(true);
		
		if(isSelected) {
			m_rb.setForeground(table.getSelectionForeground());
			m_rb.setBackground(table.getSelectionBackground());
		} else {
			m_rb.setForeground(table.getForeground());
			m_rb.setBackground(table.getBackground());
		}
		
		if(hasFocus) {
			m_rb.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
			// Focus colors apply only to an unselected, editable cell, and each is applied only if
			// the look and feel defines it.
			if(!isSelected && table.isCellEditable(row, column)) {
				Color col;                            
				col = UIManager.getColor("Table.focusCellForeground");
				if (col != null) {                                      
					m_rb.setForeground(col);
				}
				col = UIManager.getColor("Table.focusCellBackground");
				if (col != null) {
					m_rb.setBackground(col);
				}
			}
		} else {
			m_rb.setBorder(NO_FOCUS_BORDER);
		}
		
		// Cleared first so any other value, such as "true" or an Integer, shows unselected instead
		// of the previous cell's state. For example, "1" selects the button and "0" leaves it
		// clear.
		m_rb.setSelected(false);
		if(value instanceof Boolean) {
			m_rb.setSelected((Boolean)value);
		} else if(value instanceof String) {
			String strValue = (String)value;
			if(strValue.equals("1")) {
				m_rb.setSelected(true);
			} else if(strValue.equals("0")) {
				m_rb.setSelected(false);
			}
		}
				
		return m_rb;
	}
}
