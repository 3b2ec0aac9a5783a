/*
 * Renders a File cell as a small panel holding the system icon and the file name. A fresh panel is
 * built on every call, so no state carries over from one cell to the next. Values that are not
 * File objects get an empty label. Each call also makes the rendered row 22 pixels high.
 */
package ui.utils.swing.renderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.TableCellRenderer;

import ui.utils.swing.label.HLabel;

/**
 * Renders a {@link File} with its system icon and name.
 */
public class HFileTableCellRenderer implements TableCellRenderer
{
	/**
	 * @see TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
	 * @param table table
	 * @param value value
	 * @param isSelected isSelected
	 * @param hasFocus hasFocus
	 * @param row row
	 * @param column column
	 * @return Component
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, 
												   Object value, 
												   boolean isSelected, 
												   boolean hasFocus, 
												   int row, 
												   int column) 
	{
		if(!(value instanceof File)) {
			return new HLabel("");
		}
		
		_FileCellRenderer 	view 	= new _FileCellRenderer();
		File 				file	= (File) value;
		Icon 				icon;
		
		view.m_labelText.setText(file.getName());
		// The icon is looked up from the platform FileSystemView for this file on every call;
		// nothing is cached.
		icon = FileSystemView.getFileSystemView().getSystemIcon(file);
		view.m_labelIcon.setIcon(icon);
		
		// The background comes from the UIManager defaults rather than the table's own selection
		// or background colors.
		if(isSelected) {
			view.setBackground(UIManager.getColor("Table.selectionBackground"));
        } else {
        	view.setBackground(UIManager.getColor("Table.background"));
        }
		
		// Checked first, so a row that is already 22 pixels high is left untouched. Any other row
		// is resized to 22 while it is being rendered.
		if(table.getRowHeight(row) != 22) {
			table.setRowHeight(row, 22);
		}
		
		return view;
	}
	
	// **************************************************************
	// Class: _FileCellRenderer
	// **************************************************************
	
	private class _FileCellRenderer extends JPanel {
		
		protected JLabel m_labelIcon;
		protected JLabel m_labelText;
			
		// **************************************************
		// Constructor ----------------------------------------------------------------------------------------
		// **************************************************
		
		private _FileCellRenderer() {
			// -- init GUI elements
			initComponents();
			return;
		}
		
		// **************************************************
		// Private Methods ------------------------------------------------------------------------------------
		// **************************************************
		
		/**
		 * Initialize GUI Components
		 */
		private void initComponents() {
			m_labelIcon = new HLabel();
			m_labelText = new HLabel();

			// This is only the starting background; getTableCellRendererComponent overrides it for
			// each cell.
			setBackground(UIManager.getDefaults().getColor("Table.background"));
		    setLayout(new GridBagLayout());

			// The icon label is pinned to 16 by 16 in the first grid column, with 2 pixels of
			// space on its left and 4 between it and the text.
			m_labelIcon.setMaximumSize(new Dimension(16, 16));
		    m_labelIcon.setMinimumSize(new Dimension(16, 16));
		    m_labelIcon.setPreferredSize(new Dimension(16, 16));
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 2, 0, 4);
			add(m_labelIcon, gridBagConstraints);
		      
			m_labelText.setMaximumSize(new Dimension(34, 16));
			m_labelText.setMinimumSize(new Dimension(34, 16));
		    m_labelText.setPreferredSize(new Dimension(34, 20));
			gridBagConstraints = new GridBagConstraints();
			// Without gridx, the text label goes into the next column after the icon. Weightx 1.0
			// with horizontal fill gives it all the remaining width.
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			add(m_labelText, gridBagConstraints);
	    }
	}
}
