/*
 * Renders a row's cells with the row's own editor components when its selectable is PSSTreeData,
 * so the displayed widget matches the editor; for other rows it returns the base renderer's
 * result. Because the editor component itself is returned, the background, foreground, text and
 * tooltip changes made here stay on that component.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import com.jidesoft.grid.Row;
import com.jidesoft.plaf.UIDefaultsLookup;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;

import ui.data.Selectable;
import ui.data.coregen.xpegua.HACGCCheckBox;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;

public class PSSTreeTableCellRenderer extends AbstractSelectableTablePanel.CellRenderer {

	Color selectionColor;
	HLabel m_value = null;

	public PSSTreeTableCellRenderer(AbstractSelectableTablePanel parent) {
		super(parent);
		selectionColor = UIDefaultsLookup.getColor("Table.selectionBackground");
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		Component orig_renderer = super.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);
		Row rowItem = ((HTreeTable) table).getRowAt(row);
		// The cast below fails with ClassCastException for any other row type, even with
		// assertions off.
		assert rowItem instanceof PSSTreeRow;
		PSSTreeRow obj = (PSSTreeRow) rowItem;

		Selectable sel = obj.getSelectable();

		// A new label on each call, returned only for data cells that have no editor component.
		m_value = new HLabel();

		if (sel instanceof PSSTreeData) {
			PSSTreeData data = (PSSTreeData) sel;

			JComponent editor = obj.getEditor(column);

			JComponent renderer = getRendererComponent(editor, column);

			// No editor for this column: show the data's text, disabled when the data is disabled.
			if (renderer == null) {
				m_value.setText(((PSSTreeData) sel).getValue(column));
				m_value.setEnabled(data.isEnabled());			
				return m_value;
			}

			if (isSelected) {
				setEditorBackground(renderer, new Color(selectionColor.getRGB()));
			} else {
				// A fully transparent colour when unselected, so the cell shows whatever lies
				// behind it.
				setEditorBackground(renderer, new Color(0, 0, 0, 0));
			}

			// Checkbox labels appear only in column 0; other columns show the bare box.
			if (column != 0) {
				if (renderer instanceof HCheckBox) {
					((HCheckBox) renderer).setText("");
				}
			}

			if (renderer instanceof HACGCCheckBox) {

				// Column 0 shows the row's value as the checkbox text; a null value leaves the
				// current text.
				if (column == 0) {
					// First column only
					Object cellData = obj.getRowValueAt(column);
					if (cellData != null) {
						((HACGCCheckBox) renderer).getCheckBox().setText(cellData.toString());
					}
				} else if (column != 0) {
					// Remove text from other columns
					HCheckBox chk = ((HACGCCheckBox) renderer).getCheckBox();
					chk.setText("");
				}
			}

			if (column != 0) {
				if (renderer instanceof HComboBox) {
					((HComboBox) renderer).setBackground(UIManager.getColor("ComboBox.background"));
				}
			}

			// Invalid data is drawn in red, valid data in the table's foreground colour.
			if (((PSSTreeData) sel).isValid()) {
				renderer.setForeground(table.getForeground());
			} else {
				renderer.setForeground(Color.RED);
			}

			// editor is non-null here, because a null editor gives a null renderer and has already
			// returned above.
			renderer.setToolTipText(editor.getToolTipText());
			return renderer;
		}

		return orig_renderer;
	}

	/**
	 * Hook for subclasses; as written it returns the editor itself, null included.
	 */
	protected JComponent getRendererComponent(JComponent editor, int col) {
		if (editor == null)
			return null;
		return editor;
	}

	private void setEditorBackground(JComponent editor, Color clr) {
		if (editor == null)
			return;

		editor.setBackground(clr);
	}

}
