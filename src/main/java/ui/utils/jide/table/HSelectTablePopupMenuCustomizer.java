/*
 * Adjusts the column popup that JIDE builds for a table header, after the base class has filled
 * it. When the table has no selection, the item named "TableColumnChooser.selectNone" is removed.
 * Otherwise, for an HTreeTable, that item's first action listener is replaced with one that calls
 * the tree table's clearSelectionMenu.
 */
package ui.utils.jide.table;

import com.jidesoft.grid.SelectTablePopupMenuCustomizer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.table.JTableHeader;

public class HSelectTablePopupMenuCustomizer extends SelectTablePopupMenuCustomizer {

	@Override
	public void customizePopupMenu(final JTableHeader header, JPopupMenu popup, int clickingColumn) {

		super.customizePopupMenu(header, popup, clickingColumn);

		boolean isSelectionEmpty = header.getTable().getSelectionModel().isSelectionEmpty();
		int count = popup.getComponentCount();
		for (int i = 0; i < count; i++) {

			Component comp = popup.getComponent(i);
			String compName = comp.getName();
			if ((comp instanceof JMenuItem) &&
					((compName != null) && compName.equals("TableColumnChooser.selectNone"))) {
				
				JMenuItem resetMenuItem = (JMenuItem) comp;
				if (isSelectionEmpty) {
					
					popup.remove(resetMenuItem);
					// keep index and count in step with the shrunken popup
					i--;
					count--;
				} else {
					
					if (header.getTable() instanceof HTreeTable) {
						
						// Only the first registered listener is removed, so any listeners added
						// after it keep running.
						resetMenuItem.removeActionListener(resetMenuItem.getActionListeners()[0]);
						resetMenuItem.addActionListener(new ActionListener() {
							
							
							@Override
							public void actionPerformed(ActionEvent e) {

								((HTreeTable) header.getTable()).clearSelectionMenu();
							}
						});
					}
				}
			}
		}
	}
}
