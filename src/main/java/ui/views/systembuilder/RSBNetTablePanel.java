/*
 * Lists nets in a three-column table of name, parent and driver. The constructor sets the column
 * count, builds the model and installs it. initTable keeps only nets from the iterator and
 * refreshes the whole table. Cells are computed on each getValueAt call, including the driver
 * resolution the net property panel also uses.
 */
package ui.views.systembuilder;

import java.util.Iterator;

import javax.swing.event.TableModelEvent;

import ui.data.Selectable;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBasePort;
import ui.data.systembuilder.RSBExternalPort;
import ui.data.systembuilder.RSBNet;
import ui.data.systembuilder.RSBSystem;
import ui.resource.PAResourceQtoS;

public class RSBNetTablePanel extends RSBBaseTablePanel {

	private static final int PARENT_COL = 1;
	private static final int DRIVER_COL = 2;

	public RSBNetTablePanel(SystemTab tab) {
		super(tab, PAResourceQtoS.RSBNetTablePanel_NETS_TABLE);
		String tip = "Nets table";

		// This must be set before createBDTableModel, which builds the model with this count.
		m_numCols = 3;
		m_tableModel = createBDTableModel();
		setModel(m_tableModel);

	}

	@Override
	protected RSBTableModel createBDTableModel() {
		return new NetTableModel(m_numCols);
	}

	@Override
	protected String getBDTableKey() {
		return "RSBNetTable_Columns";
	}

	private static class NetTableModel extends RSBTableModel {

		public NetTableModel(int numCols) {
			super(numCols);
		}

		@Override
		public void initTable(Iterator iter) {
			// Clearing first makes each call replace the rows.
			m_baseSels.clear();

			while (iter.hasNext()) {
				RSBBase it = (RSBBase) iter.next();
				// Items of any other type are skipped.
				if (it instanceof RSBNet) {
					m_baseSels.add((RSBNet) it);
				}
			}

			fireTableChanged(new TableModelEvent(this));
		}

		@Override
		public String getColumnName(int col) {
			switch (col) {
			case 0:
				return "Name";
			case PARENT_COL:
				return "Parent";
			case DRIVER_COL:
				return "Driver";
			}
			// Columns outside 0 to 2 get an empty header.
			return "";
		}

		@Override
		public Class<?> getColumnClass(int col) {
			Class<?> cls;
			switch (col) {
			case 0:
			case PARENT_COL:
			case DRIVER_COL:
				cls = String.class;
				break;
			default:
				cls = super.getColumnClass(col);
			}
			return cls;
		}

		@Override
		public Object getValueAt(int row, int col) {
			Selectable sel = m_baseSels.get(row);

			switch (col) {
			case 0:
				return sel.getName();

			case PARENT_COL:
				if (sel instanceof RSBNet) {
					// Shows the grandparent, the same value as the net property panel's parent
					// field.
					return RSBSystem.getRelativeName(((RSBNet) sel).getParent().getParent());
				}
				break;
			case DRIVER_COL:
				if (sel instanceof RSBNet) {
					RSBBasePort port = ((RSBNet) sel).getDriver();
					// An external port whose parent is not root is shown as its associated block
					// port instead.
					if (port instanceof RSBExternalPort extPort && !extPort.getParent().isRoot()) {
						port = extPort.getAssociatedBlockPort();
					}					

					// A net with no resolved driver gets an empty cell.
					if (port != null) {
						return RSBSystem.getRelativeName(port);
					}
				}
			}
			// Also covers rows that hold something other than a net.
			return "";
		}
	}
}
