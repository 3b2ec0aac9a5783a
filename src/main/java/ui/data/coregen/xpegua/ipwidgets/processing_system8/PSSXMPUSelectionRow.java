/*
 * Adapts either a folder or one PSSXMPUSelectionData item to a tree-table row. The constructor
 * used decides every answer: a non-null folder makes it a header-only folder row.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

public class PSSXMPUSelectionRow extends HTreeTableRow
{
	private HFolder m_folder;
	private PSSXMPUSelectionData m_data;

	public PSSXMPUSelectionRow(HFolder f, HTreeTableModel model)
	{
		super(model);
		m_folder = f;
	}

	public PSSXMPUSelectionRow(PSSXMPUSelectionData obj, HTreeTableModel model)
	{
		super(model);
		m_data = obj;
	}

	boolean isFolder()
	{
		return m_folder != null;
	}

	public Selectable getSelectable()
	{
		if (isFolder())
			return m_folder;
		return m_data;
	}

	public String getName(boolean showCount)
	{
		if (isFolder())
		{
			return m_folder.getName();
		}
		return m_data.getName();
	}

	/**
	 * Every column shows the same name; col is ignored.
	 */
	public Object getRowValueAt(int col)
	{
		if (isFolder())
		{
			return m_folder.getName();
		}

		return m_data.getName();
	}

	public boolean isHeaderOnly()
	{
		return isFolder();
	}

}
