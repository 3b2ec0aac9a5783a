/*
 * Lists interface connections in a three-column table of name, interface A and interface B. The
 * constructor sets the column count, builds the model through createBDTableModel and installs it.
 * initTable keeps only connections from the iterator it is given and refreshes the whole table.
 * Each cell is computed on demand in getValueAt from the stored connection.
 */
package ui.views.systembuilder;

import java.util.Iterator;

import javax.swing.event.TableModelEvent;

import ui.data.Selectable;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBInterfaceConnection;
import ui.data.systembuilder.RSBSystem;
import ui.resource.PAResourceQtoS;

public class RSBInterfaceConnTablePanel extends RSBBaseTablePanel {
	private static final int INTF_A_COL = 1;
	private static final int INTF_B_COL = 2;
	
	public RSBInterfaceConnTablePanel(SystemTab tab) {
		super(tab, PAResourceQtoS.RSBInterfaceConnTablePanel_INTERFACE_CONNECTION_TABLE);
		String tip = "Interface Connection table";

		// This must be set before createBDTableModel, because the model is built with this count.
		m_numCols = 3;
		m_tableModel = createBDTableModel();
		setModel(m_tableModel);
	}

	@Override
	protected RSBTableModel createBDTableModel() {
		return new InterfaceConnTableModel(m_numCols);
	}

	@Override
	protected String getBDTableKey() {
		return "RSBInterfaceConnTable_Columns";
	}

	private static class InterfaceConnTableModel extends RSBTableModel {

		public InterfaceConnTableModel(int numCols) {
			super(numCols);
		}

		@Override
		public void initTable(Iterator iter) {
			// Clearing first makes each call replace the rows instead of adding to them.
			m_baseSels.clear();

			while (iter.hasNext()) {
				RSBBase it = (RSBBase) iter.next();
				// Items of any other type are dropped, so the row count can be smaller than the
				// iterator's size.
				if (it instanceof RSBInterfaceConnection) {
					m_baseSels.add((RSBInterfaceConnection) it);
				}
			}

			// An event built with only the source tells listeners that all rows may have changed.
			fireTableChanged(new TableModelEvent(this));

		}

		@Override
		public String getColumnName(int col) {
			switch (col) {
			case 0:
				return "Name";
			case INTF_A_COL:
				return "Interface A";
			case INTF_B_COL:
				return "Interface B";
			}
			// Columns outside 0 to 2 get an empty header.
			return "";
		}

		@Override
		public Class<?> getColumnClass(int col) {
			Class<?> cls;
			switch (col) {
			case 0:
			case INTF_A_COL:
			case INTF_B_COL:
				cls = String.class;
				break;
			default:
				cls = super.getColumnClass(col);
			}
			return cls;
		}

		@Override
		public Object getValueAt(int row, int col) {
			// The row must be below the number of stored connections, or the list lookup throws.
			Selectable sel = m_baseSels.get(row);

			switch (col) {
			case 0:
				return sel.getName();

			case INTF_A_COL:
				if (sel instanceof RSBInterfaceConnection) {
					RSBBaseInterface interfaceA = ((RSBInterfaceConnection) sel).getInterfaceA();
					// Shows the endpoint's name relative to the system, not its bare name.
					return RSBSystem.getRelativeName(interfaceA);
				}
				break;			
			case INTF_B_COL:
				if (sel instanceof RSBInterfaceConnection) {					
					 RSBBaseInterface interfaceB = ((RSBInterfaceConnection) sel).getInterfaceB();
					return RSBSystem.getRelativeName(interfaceB);
				}
				
			}
			// Reached when a row holds something other than a connection or a column is unknown,
			// which leaves the cell empty.
			return "";
		}
	}
}
