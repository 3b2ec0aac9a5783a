/*
 * Shows block interfaces in a two-column table of name and connection name. The constructor sets
 * two columns and installs the model from createBDTableModel. initTable keeps only the
 * RSBBlockInterface items from the iterator as rows, and getValueAt reads them back per column.
 */
package ui.views.systembuilder;

import java.util.Iterator;

import javax.swing.event.TableModelEvent;

import ui.data.Selectable;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBInterfaceConnection;
import ui.resource.PAResourceQtoS;

public class RSBBlockInterfaceTablePanel extends RSBBaseTablePanel
{	
	  
    public RSBBlockInterfaceTablePanel(SystemTab tab)
	{		
		super(tab, PAResourceQtoS.RSBBlockInterfaceTablePanel_BLOCK_INTERFACE_TABLE);
		String tip = "Block Interface table";
		// Must be set before createBDTableModel, which passes this count to the model's
		// constructor.
		m_numCols = 2;
		m_tableModel = createBDTableModel();
		setModel(m_tableModel);
	}

	protected RSBTableModel createBDTableModel()
	{
		return new BlockInterfaceTableModel(m_numCols);
	}

	protected String getBDTableKey()
	{
		return "RSBBlockInterfaceTable_Columns";
	}

	private static final int CONNECTION_COL = 1;

	private static class BlockInterfaceTableModel extends RSBTableModel
	{
		public BlockInterfaceTableModel(int numCols)
		{
			super(numCols);
		}

		public void initTable(Iterator iter)
		{
			// Clearing first keeps rows from piling up across calls; items that are not
			// RSBBlockInterface are skipped, so an iterator of other types yields an empty table.
			m_baseSels.clear();
			while (iter.hasNext())
			{
				RSBBase it = (RSBBase) iter.next();
				if (it instanceof RSBBlockInterface)
					m_baseSels.add((RSBBlockInterface) it);
			}

			fireTableChanged(new TableModelEvent(this));
		}

		public String getColumnName(int col)
		{
			switch (col)
			{
				case 0:
					return "Name";
				case CONNECTION_COL:
					return "Connection";

				default:
					return "";
			}			
		}

		public Class<?> getColumnClass(int col)
		{
			switch (col)
			{
				case 0:
				case CONNECTION_COL:
					return String.class;

				default:
					return super.getColumnClass(col);
			}
		}

		public Object getValueAt(int row, int col)
		{
			Selectable sel = (Selectable) m_baseSels.get(row);
			switch (col)
			{
				case 0:
					return sel.getName();

				case CONNECTION_COL:
					if (sel instanceof RSBBlockInterface)
					{
						RSBInterfaceConnection conn = ((RSBBlockInterface) sel).getInterfaceConnection();
						if (conn != null)
							return conn.getName();
					}
					
					// An interface with no connection falls through to the blank string at the
					// end.
					break;

				default:
					break;
			}			
			
			return "";
		}
	}
}
