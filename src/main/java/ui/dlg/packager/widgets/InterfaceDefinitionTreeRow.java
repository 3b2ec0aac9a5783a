/*
 * Adapts a selectable object and a fixed description to one row of a tree table model: column 0
 * returns the row itself and every other column returns the description.
 */
package ui.dlg.packager.widgets;

import ui.data.Selectable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.views.ProjectTab;

public class InterfaceDefinitionTreeRow extends HTreeTableRow {

	protected Selectable m_selectable;

	private ProjectTab m_projTab;

	private String m_description;

	public InterfaceDefinitionTreeRow(ProjectTab pTab, HTreeTableModel model, Selectable selectable, String description) {
		super(model);
		m_selectable = selectable;
		m_projTab = pTab;
		m_description = description;
	}

	@Override
	public Selectable getSelectable() {
		return m_selectable;
	}

	@Override
	public String getName(boolean showCount) {
		// Returns an empty name for a null selectable; showCount is not used.
		return ((m_selectable == null) ? "" : getSelectable().getName());
	}

	@Override
	public Object getRowValueAt(int col) {
		switch (col) {
		case 0:
			return this;
		default:
			return m_description;
		}
	}
}
