/*
 * Shows a list of wire instances in a three-column table of name, tile and node, inside a
 * selectable panel tied to a floorplan tab. The constructor creates the private TableModel and
 * hands it to setModel. Callers fill it through initSelectableTable with an iterator of
 * WireInstance objects. getObject reads the model's list directly, so a table row index equals a
 * list position. clearTable empties both the base panel and the model list, and the popup menu
 * acts on whichever rows are selected when it is built.
 */
package ui.dlg.device.table;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.device.node.Node;
import ui.data.device.node.WireInstance;
import ui.dlg.common.PADeviceSelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.menu.SelectMenu;
import ui.resource.PAResourceTtoZ;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;

public class WireTablePanel extends PADeviceSelectableTablePanel
{
	public WireTablePanel(FloorplanTab fpTab)
	{
		super(fpTab, true, PAResourceTtoZ.WireTablePanel_WIRE_TABLE);
		String tip = "Wire Table";
		m_tableModel = new TableModel();
		setModel(m_tableModel);
	}

	protected HTable createTable()
	{
		// The anonymous HTable returns a fixed key for its column preferences and gives every
		// column a renderer bound to this panel.
		m_table = new HTable (getResource())
		{
			public String getTableColumnPreferenceKey()
			{
				return "WIRE_TABLE_COLUMNS";
			}
			
			public TableCellRenderer createTableColumnCellRenderer(int col)
			{
				return new AbstractSelectableTablePanel.CellRenderer(WireTablePanel.this)
				{
					protected boolean isIconColumn(int col)
					{
						// Only column 0, the Name column, is drawn as an icon column.
						return col == 0;
					}
				};
			}			
		};
		return m_table;
	}

	protected void initPopup(JPopupMenu p)
	{
		// The SelectMenu is built from the selection at the moment the popup is initialised, so
		// its Properties entry and its highlight and mark commands act on those rows.
		SelectMenu sm = new SelectMenu(m_projTab, getSelectedModelObjects());
		p.add(sm.getProperties());
		p.addSeparator();
		sm.addHighlightMarkCmds(p);
	}

	public void clearTable()
	{
		super.clearTable();
		m_tableModel.m_wires.clear();
	}
	public void initSelectableTable(Iterator wireIter)
	{
		// Every element must be a WireInstance, or the cast in TableModel.initTable throws
		// ClassCastException.
		m_tableModel.initTable(wireIter);
	}

	public Selectable getObject(int row)
	{
		// An out-of-range row throws IndexOutOfBoundsException from ArrayList.get.
		return m_tableModel.getWire(row);
	}

	private static class TableModel extends AbstractTableModel
	{
		private static final int NAME_COL   = 0;
		private static final int TILE_COL   = 1;
		private static final int NODE_COL   = 2;
		private static final int NUM_COLS   = 3;
		
		private ArrayList<WireInstance> m_wires;
		
		TableModel()	
		{
			m_wires = new ArrayList<WireInstance>();
		}
		public int getRowCount() 
		{ 
			return m_wires.size(); 
		}

		public String getColumnName(int col)
		{
			switch (col)
			{
				case NAME_COL: return "Name";
				case TILE_COL: return "Tile";
				case NODE_COL: return "Node";
			}
			// Any index outside 0 to 2 gets a single space as its header.
			return " ";
		}
		public Class getColumnClass(int columnIndex)
		{ 
			// Every column reports String.class, which matches getValueAt: it returns only names
			// or an empty string.
			switch (columnIndex)
			{
				default:
					return String.class;
			}		
		}
		
		public int getColumnCount() 
		{ 
			return NUM_COLS; 
		}
		
		public Object getValueAt(int row, int col)
		{
			WireInstance wire = (WireInstance)m_wires.get(row);
			Object obj = null;
			switch (col)
			{
				case NAME_COL:
					obj = wire.getName();
					break;
				case TILE_COL:
					obj = wire.getTile().getName();
					break;	
				case NODE_COL:
					Node node = wire.getNode();
					// A wire with no node shows an empty cell instead of null.
					obj = (node != null) ? node.getName() : "";
					break;					
			}
			return obj;
		}
		public Selectable getWire(int row)
		{
			return m_wires.get(row);
		}
		public void initTable(ArrayList<WireInstance> wires) 
		{
			// Copies the caller's list, so later changes to that list do not alter the rows.
			m_wires = new ArrayList<WireInstance>(wires);
			fireTableChanged(new TableModelEvent(this));
		}
		public void initTable(Iterator wireIter) 
		{
			m_wires.clear();
			while (wireIter.hasNext())
			{
				WireInstance t = (WireInstance) wireIter.next();
				m_wires.add(t);
			}
			// A whole-table change event makes the view read the new row count again.
			fireTableChanged(new TableModelEvent(this));
		}
	}
	
	private TableModel m_tableModel;
}
