/*
 * Group row labelled by a type string and carrying no Selectable. It shows the type in the
 * instance column and the inherited selected flag in the checkbox column, and null elsewhere.
 */
package ui.dlg.mig.nibblePlanner;

import ui.utils.jide.table.HTreeTableModel;

public class IOInstancesTypeTreeRow extends IOInstancesTreeRow
{
	private String m_type;

	public IOInstancesTypeTreeRow(HTreeTableModel model, String type)
	{
		super(model, null);
		this.m_type = type;
	}

	@Override
	public String getName(boolean showCount)
	{
		return m_type;
	}

	@Override
	public Object getRowValueAt(int col)
	{
		if (col == IOInstancesTreeTableModel.INST_COL)
		{
			return (String) m_type;
		}
		else if (col == IOInstancesTreeTableModel.PLACE_CHECKBOX_COL)
		{
			return (Boolean) m_selected;
		}
		return null;
	}

	public String getType()
	{
		return m_type;
	}
}
