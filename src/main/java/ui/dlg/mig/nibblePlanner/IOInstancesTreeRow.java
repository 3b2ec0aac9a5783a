/*
 * Base tree-table row that wraps an optional Selectable plus a plain selected flag. It shows no
 * cell values itself and is named by the selectable's toString, or "" when there is none. The flag
 * is protected so subclasses can show it.
 */
package ui.dlg.mig.nibblePlanner;

import ui.data.Selectable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

public class IOInstancesTreeRow extends HTreeTableRow
{
	private Selectable m_selectable;

	protected boolean m_selected;

	public IOInstancesTreeRow(HTreeTableModel model, Selectable selectable)
	{
		super(model);
		m_selectable = selectable;
		
	}

	@Override
	public String getName(boolean showCount)
	{
		return m_selectable == null ? "" : getSelectable().toString();
	}

	@Override
	public Selectable getSelectable()
	{
		return m_selectable;
	}

	@Override
	public Object getRowValueAt(int col)
	{
		return null;
	}

	public void setSelected(boolean selected)
	{
		m_selected = selected;
	}

	public boolean isSelected()
	{
		return m_selected;
	}
}
