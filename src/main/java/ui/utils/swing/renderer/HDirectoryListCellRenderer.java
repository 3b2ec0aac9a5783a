/*
 * Shows each list entry as text and tooltip with a folder-style icon. The icon is chosen once for
 * each distinct text and then reused from a map.
 */
package ui.utils.swing.renderer;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import ui.icon.HIcon;

/**
 * Custom renderer for directory lists; icons are cached per path.
 * 
 */ 
public class HDirectoryListCellRenderer implements ListCellRenderer {
	
	protected DefaultListCellRenderer	m_defaultRenderer	= new DefaultListCellRenderer();

	protected HashMap<String, Icon>		m_cache				= new HashMap<String, Icon>(15);
	
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		JLabel			renderer	= (JLabel) m_defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// A null value becomes the empty string, so it gets its own cache entry.
		String			filePath	= (value == null ? "" : value.toString());
		Icon			icon		= null;
		
		// Uses containsKey rather than a null check, so entries cached with no icon are also
		// served from the map.
		if(m_cache.containsKey(filePath)) {
			renderer.setIcon(m_cache.get(filePath));
			renderer.setText(filePath);
			renderer.setToolTipText(filePath);
			return renderer;
		}

		icon = HIcon.CLOSED_FOLDER.getSmallIcon();  
		
		// Text wrapped in angle brackets, such as "<root>", gets the source-root icon. Text
		// containing "Choose Location" gets no icon, and everything else keeps the closed folder.
		if(filePath.startsWith("<") && filePath.endsWith(">")) {	
			icon = HIcon.SOURCE_ROOT.getSmallIcon();
			
		} else if(filePath.contains("Choose Location")) {
			icon = null;
			
		}
		
		renderer.setIcon(icon);
		renderer.setText(filePath);
		renderer.setToolTipText(filePath);
		
		m_cache.put(filePath, icon);
		
		return renderer;
	}
}
