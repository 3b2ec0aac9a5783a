/*
 * Shows Selectable cell values as hyperlink buttons; clicking one replaces the SelectionMgr's
 * current selection with that button's Selectable, passing the button as the source. Values the
 * manager reports as selected get the table's selection background, and null values show a button
 * with empty text.
 */
package ui.utils.jide.table.renderer;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.utils.jide.hyperlink.SelectableHyperlinkButton;

public class HSelectableHyperlinkCellEditorRenderer extends HyperlinkTableCellEditorRenderer {
	private SelectionMgr m_selection;

	public HSelectableHyperlinkCellEditorRenderer(SelectionMgr selection) {
		m_selection = selection;
		// Clicks from components that are not SelectableHyperlinkButtons, or from buttons without
		// a Selectable, are ignored.
		this.setActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Object source = e.getSource();
				if(source instanceof SelectableHyperlinkButton) {
					SelectableHyperlinkButton button = (SelectableHyperlinkButton) source;
					Selectable selectable = button.getSelectable();
					if(selectable != null && m_selection != null) {
						m_selection.replace(selectable, source);
					}
				}
			}

		});
	}

	@Override
	public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
		// A new button is built on each call, wrapping the cell's value, or null when that value
		// is not Selectable.
		Object object = table.getValueAt(row, column);
		if(object instanceof Selectable) {
			return new SelectableHyperlinkButton((Selectable) object);
		} else {
			return new SelectableHyperlinkButton(null);
		}
	}

	@Override
	public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent, boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The base class configures the component first, so the background and text set below
		// override its choices.
		super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value, isSelected, hasFocus, row, column);
		if(value instanceof Selectable) {
			if(m_selection != null && m_selection.isSelected((Selectable) value)) {
				editorRendererComponent.setBackground(table.getSelectionBackground());
			}
		} else if(value == null && editorRendererComponent instanceof AbstractButton) {
			((AbstractButton) editorRendererComponent).setText("");
		}
	}
}
