package ui.dlg.device.view.floorplan.table;

import com.jidesoft.grid.AbstractExpandable;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import ui.data.Instance;
import ui.data.Selectable;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNetlist;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.menu.InstanceMenu;
import ui.resource.PAResourceItoN;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.views.ProjectTab;

/**
 * InstanceTreeTablePanel. A tree table containing instances arranged by their hierarchy.
 */

public class InstanceTreeTablePanel extends PASelectableTreeTablePanel {

	// List of the instances added to the table.
	private ArrayList<Selectable> m_rows;

	private transient AHNetlist m_ahNetlist;

	/** Creates a new instance of InstanceTreeTablePanel */
	public InstanceTreeTablePanel(ProjectTab projTab, boolean implementSelection) {
		super(projTab, implementSelection, PAResourceItoN.InstanceTreeTablePanel_INSTANCE_TREE_TABLE);
		String tip = "Instance Tree Table";
		createModel();
		HTableUtils.sizeAllColumns(m_treeTable);

	// The netlist is read after createModel and column sizing, so nothing before this point may
	// use m_ahNetlist.
	m_ahNetlist = getFloorplan().getNetlist();
	m_rows = new ArrayList<Selectable>();
	}

	private void createModel() {
		ArrayList<InstanceTreeRow> list = new ArrayList<InstanceTreeRow>();
		InstanceTreeTableModel model = new InstanceTreeTableModel(list);
		setModel(model);
	}

	private static class InstanceTreeTableModel extends HTreeTableModel {

		private ColumnInfoMgr m_colInfoMgr;
		
		private static final int NAME_COL = 0;
		private static final int TYPE_COL = 1;
		private static final int PIN_COUNT_COL = 2;

		public InstanceTreeTableModel(List<InstanceTreeRow> rows) {
			super(rows);
			initColumnInfos();
		}

		private void initColumnInfos() {
			m_colInfoMgr = new ColumnInfoMgr();
			m_colInfoMgr.addColumnInfo(new ColumnInfo(NAME_COL,
					String.class, "Name"));
			m_colInfoMgr.addColumnInfo(new ColumnInfo(TYPE_COL,
					String.class, "Cell"));
			m_colInfoMgr.addColumnInfo(new ColumnInfo(PIN_COUNT_COL,
					String.class, "Cell Pin Count"));
		}

		public InstanceTreeRow createRow(Object o) {
			return new InstanceTreeRow((Selectable) o, this);
		}

		public int getColumnCount() {
			return m_colInfoMgr.getColumnCount();
		}

		public String getColumnName(int col) {
			return m_colInfoMgr.getColumnName(col);
		}

		public Class getColumnClass(int col) {
			return m_colInfoMgr.getColumnClass(col);
		}
	}

	static class InstanceTreeRow extends HTreeTableRow {
		private Selectable m_selectable;

		private InstanceTreeRow(Selectable selectable, HTreeTableModel model) {
			super(model);
			m_selectable = selectable;
		}

		public Selectable getSelectable() {
			return m_selectable;
		}

		public String getName(boolean showCount) {
			return m_selectable.getName();
		}

		public Object getRowValueAt(int col) {
			if (col == InstanceTreeTableModel.NAME_COL) {
				// The row itself is returned so the name renderer gets the row object.
				return this;
			}
			else if (col == InstanceTreeTableModel.TYPE_COL) {
				// Casts assume every row wraps an Instance. Parent rows are created from
				// AHInstance objects, so that type must also be an Instance.
				return ((Instance) m_selectable).getViewName();
			}
			else if (col == InstanceTreeTableModel.PIN_COUNT_COL) {
				return ((Instance)m_selectable).getNumInstTerms();
			}

			return null;
		}


	}

	/**
	 * Counts all descendants of the given row.
	 * 
	 * @param row
	 *            the row whose descendants are counted
	 * @return the number of descendant rows
	 */
	final int getNumberOfRowChildren(InstanceTreeRow row) {
		// The count is recursive over the whole subtree, not just direct children, and is
		// recomputed on every paint of the name cell.
		int childCount = row.getChildrenCount();
		int numChildren = childCount;
		for (int i = 0; i < childCount; i++) {
			Object o = row.getChildAt(i);
			if (o != null)
				numChildren += getNumberOfRowChildren((InstanceTreeRow) o);
		}
		return numChildren;
	}

	/**
	 * Creates the tree table; the name column shows the number of
	 * descendants of rows that have children.
	 * 
	 * @return the tree table
	 */
	protected SortableTable createTable() {
		m_treeTable = new HTreeTable(getResource()) {
			public TableCellRenderer createTableColumnCellRenderer(int columnNumber) {
		switch (columnNumber) {

		case InstanceTreeTableModel.NAME_COL:
		  return new NameColumnRenderer(InstanceTreeTablePanel.this)  {
		   public Component getTableCellRendererComponent(
		       JTable table,
		       Object value,
		       boolean isSelected,
		       boolean hasFocus,
		       int row,
		       int column) {
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);


		    // The view row index is looked up in the table model directly, so this relies on the
		    // displayed rows matching the model rows and on every row being an InstanceTreeRow.
		    InstanceTreeRow instanceTreeTableRow = (InstanceTreeRow)getRowAt(row);
		    // Only rows with children get a count, so leaf instances show their bare name. A row
		    // with two children, one of which has three children, shows "(5)".
		    if (instanceTreeTableRow.hasChildren()) {
		     setText(getText() +" (" +getNumberOfRowChildren(instanceTreeTableRow) +")");
		    }

		    // Called after the count is appended, so the "(n)" suffix is drawn gray along with any
		    // other text in parentheses.
		    SwingUtils.setTextInParensGray(this);
		    return this;
		   }
		  };
		
		default:
		    return new AbstractSelectableTablePanel.CellRenderer(InstanceTreeTablePanel.this);
		  }
		}
		};
		return m_treeTable;
	}

	/**
	 * Clear all rows from the table.
	 */
	public void clearTable() {
		m_treeTableModel.clear();
		// m_rows is cleared separately because the tree model does not track it.
		if (m_rows.size() > 0)
			m_rows.clear();
	}

	/**
	 * Auto-resize all the columns.
	 */
	public void sizeAllColumns() {
		super.sizeAllColumns();
	}

	/**
	 * initPopup
	 * 
	 * @see ui.dlg.common.PASelectableTreeTablePanel#initPopup(javax.swing.JPopupMenu)
	 */
	protected void initPopup(JPopupMenu p) {
		InstanceMenu im = new InstanceMenu(m_projTab, m_ahNetlist, getSelectedModelObjects());
		p.add(im.getProperties());		
		// Unplace and swap are offered only for a non-RTL netlist with a floorplan. m_ahNetlist is
		// dereferenced before the floorplan check, so it must be set by this point.
		if (!m_ahNetlist.isRTL() && (getFloorplan() != null)) {
			p.add(im.getUnplace());
			p.add(im.getSwapLocations());
		} // end if floorplan
		p.addSeparator();
		im.addInstanceCmds(p);
		p.addSeparator();
		p.add(im.getDeleteCells());
		p.add(im.getLockLUTInputPins());
		p.add(im.getReassignLUTInputPins());
		p.add(im.getSchematic());
		if (getFloorplan() != null) {
			p.add(im.getShowConnectivity());
		}
		im.addGotoSourceMenus(p);
	} // end initPopup()

	/**
	 * Fills the table with the instances of the iterator, adding their
	 * parent instances as tree nodes.
	 * 
	 * @param ahNetlist
	 *            the netlist the instances belong to
	 * @param instItr
	 *            iterator over the objects to add; only instances are added
	 */
	public void initTable(AHNetlist ahNetlist, Iterator instItr) {
		m_ahNetlist = ahNetlist;
		AbstractExpandable root = (AbstractExpandable) m_treeTableModel.getRoot();
		// Adjusting mode is on while the tree is built and is switched off once all rows are in.
		// If an add throws, the root is left adjusting.
		root.setAdjusting(true);
		while (instItr.hasNext()) {
			Selectable selectable = (Selectable) instItr.next();
			// Objects that are not Instances are skipped silently. m_rows holds only the instances
			// given, not the parent nodes added for them, so getNumItems can be smaller than the
			// number of visible rows.
			if (selectable instanceof Instance) {
				addInstanceRow(selectable);
				m_rows.add(selectable);
			}
		}
		root.setAdjusting(false);
		HTableUtils.sizeAllColumns(m_treeTable);

	}
	
	private InstanceTreeRow createRow(Object o) {
		// The table model may be wrapped for sorting or filtering, so the inner model is unwrapped
		// to reach createRow.
		InstanceTreeTableModel m =	(InstanceTreeTableModel) TableModelWrapperUtils
		.getActualTableModel(m_treeTable.getModel());

		return	   m.createRow(o);
		
	}

	/**
	 * Return the number of items in the table.
	 * 
	 * @return number of items
	 */
	public int getNumItems() {
		return m_rows.size();
	}

	/**
	 * Return the item at row i in the table.
	 * 
	 * @param i
	 *            the row from which to return the data from
	 * @return Object of data
	 */
	public Selectable getItemAt(int i) {
		return m_rows.get(i);
	}

  // Adds the row for the instance, adding its parents first when needed.
  private void addInstanceRow(Selectable selectable) {
  	Instance instance = (Instance)selectable;
   	// Parents are resolved through the current m_ahNetlist, so initTable sets that field before
   	// any rows are added.
   	AHInstance parent = instance.getParent(m_ahNetlist);
   	// The row is built before the duplicate check and is thrown away if the instance is already
   	// shown.
   	InstanceTreeRow row = createRow(selectable);
   	if (parent == null) {
    		// The getRow checks make repeated adds harmless. Instances that share an ancestor, or
    		// that appear both on their own and as a parent, get only one row.
    		if (getRow(selectable) == null) {
    			addRow(null, row, true);
    		}
   	} else {
    		// Recursion adds the whole ancestor chain first, root down, so the parent row always
    		// exists before its child is attached.
    		addInstanceRow(parent);
    		HTreeTableRow parentRow = getRow(parent);
        	if (parentRow == null) {
  		  // Reaching this means the recursive call added no row for the parent, so the child has
  		  // nowhere to attach.
  		  throw new IllegalStateException("InstanceTreeTablePanel was expecting an existing parent");
  		 }
        	if (getRow(selectable) == null) {
  		 addRow(parentRow, row, true);
  		}
   	}
  }

};
