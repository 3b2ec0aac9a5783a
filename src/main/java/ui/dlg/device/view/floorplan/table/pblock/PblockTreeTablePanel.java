/*
 * Shows pblocks as a tree table with name, leaf-cell and pin columns, and keeps a flat list of the
 * pblocks it was given. initTable walks an iterator of selectables and adds each pblock together
 * with its ancestors, so every row hangs under its parent's row. It also records the pblock in
 * m_rows, which backs getItemAt and getNumItems. The panel listens for pblock-delete events on its
 * floorplan; before a deletion it removes each affected row and re-attaches that row's child
 * subtrees to the removed row's parent. Rows are built through the unwrapped PblockTreeTableModel,
 * and each row reports its own value for each column.
 */
package ui.dlg.device.view.floorplan.table.pblock;

import com.jidesoft.grid.AbstractExpandable;
import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHNetlist;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockIter;
import ui.data.device.view.floorplan.pblock.PblockList;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.menu.PblockMenu;
import ui.resource.PAResourceOtoP;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.views.ProjectTab;

public class PblockTreeTablePanel extends PASelectableTreeTablePanel
{
    /**
     * Pblocks in the order initTable received them, one entry per PBLOCK item from the iterator;
     * ancestors added only to build the tree are not listed here unless the iterator also yields
     * them. Indexes passed to getItemAt refer to this list, not to tree row positions.
     */
    private ArrayList<Selectable> m_rows;
    /**
     * Floorplan whose pblock-delete events this panel receives, and the source of each row's
     * leaf-cell count.
     */
    private transient Floorplan m_floorplan;

    public PblockTreeTablePanel(ProjectTab projTab, boolean implementSelection)
    {
        super(projTab, implementSelection, PAResourceOtoP.PblockTreeTablePanel_PBLOCK_TREE_TABLE);

        String tip = "Pblock Tree Table";

        // The model starts with an empty row list; initTable fills it later.
        createModel();    
        HTableUtils.sizeAllColumns(m_treeTable);

		m_floorplan = getFloorplan();
        m_rows = new ArrayList<Selectable>();
        
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        // Registering for PHY_BLOCK_DELETE on this floorplan lets handleTclEvent drop rows while
        // the pblocks still exist.
        broker.addListener(RDITclEventType.PHY_BLOCK_DELETE, m_floorplan, this);
    }

    private void createModel()
    {
        ArrayList<PblockTreeRow> list = new ArrayList<PblockTreeRow>();
        PblockTreeTableModel model = new PblockTreeTableModel(list);
        setModel(model);
    }
    
	/**
	 * Counts the leaf rows below a row, where a row with no children counts as one. Example: a row
	 * with children A (no children) and B (children C and D, both without children) gives 1 + (1 +
	 * 1) = 3. Null children are skipped.
	 */
	final int _getNumberOfChildPblocks(PblockTreeRow row) 
	{
		int numChildPblocks = 0;
		int numChildren = row.getChildrenCount();
		
		if (numChildren == 0)
			numChildPblocks = 1;
		
		for (int i = 0; i < numChildren; i++)
		{
			Object o = row.getChildAt(i);
			if (o != null)
				numChildPblocks += _getNumberOfChildPblocks((PblockTreeRow) o); 
		}
		
		return numChildPblocks;
	}
    
    @Override
    protected SortableTable createTable()
    {
        // Renderers are chosen per column: the name column gets a name renderer that appends the
        // leaf count, and every other column uses the shared selectable cell renderer.
        m_treeTable = new HTreeTable(getResource()) {        	
            @Override
            public TableCellRenderer createTableColumnCellRenderer(final int columnNumber) 
            {
                final HTreeTable treeTable = this;
                switch (columnNumber) {
                    case PblockTreeTableModel.NAME_COL:
                        return new NameColumnRenderer(PblockTreeTablePanel.this) {
	                    	@Override
	                        public Component getTableCellRendererComponent(JTable table, Object value,
	                                                                       boolean isSelected, boolean hasFocus,
	                                                                       int row, int column) 
	                    	{
	                    		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	                    		                    		
	                            // Every row in this model is built by createRow, so the cast to
	                            // PblockTreeRow holds.
	                            PblockTreeRow pblockTreeRow = (PblockTreeRow) treeTable.getRowAt(row);
	                            if (pblockTreeRow.hasChildren())
	                            {
                            		// Only parent rows get the suffix; a pblock P with three leaf
                            		// pblocks below it reads "P (3)".
                            		setText(getText() + " (" + _getNumberOfChildPblocks(pblockTreeRow) + ")");
	                            }
	                            
	                            // Called after the count is appended, so the added parenthesized
	                            // count is the text that gets grayed.
	                            SwingUtils.setTextInParensGray(this);
	                            return this; 
	                        }
                        };
                    default:
                        return new AbstractSelectableTablePanel.CellRenderer(PblockTreeTablePanel.this);
                }
            }
        };
        return  m_treeTable;
    }

    @Override
    public void clearTable()
    {
        // Both the tree rows and the flat list are emptied, so getNumItems agrees with the now
        // empty table.
        m_treeTableModel.clear();
        if (m_rows.size() > 0) {
            m_rows.clear();
        }
    }

    @Override
    public void sizeAllColumns()
    {
        // nothing special
        super.sizeAllColumns();
    }

    // Create pblock-specific elements of the table's popup menu.
    @Override
    protected void initPopup(JPopupMenu p)
    {
        // The menu's commands act on the objects selected at the time the popup is built.
        PblockMenu pbm = new PblockMenu(m_projTab, getSelectedModelObjects());
        p.add(pbm.getProperties());
        p.add(pbm.getDelete());
        p.addSeparator();
        pbm.addPblockCmds(p);
        p.addSeparator();
     		
     	pbm.addHighlightMarkCmds(p);
        p.addSeparator();
        
        p.add(pbm.getShowConnectivity());
    }

    @Override
    public void handleTclEvent(HTclEvent event)
    {
        super.handleTclEvent(event);

        RDITclEventType eventType = (RDITclEventType)event.getType();
        // Only the before-phase is handled, because the pblocks must still exist for their rows to
        // be found and their children re-parented.
        if (eventType == RDITclEventType.PHY_BLOCK_DELETE && event.isBefore()) {
            // Pblocks are about to be deleted.
            PblockList list = new PblockList(event.getDataCPtr());
            for (PblockIter iter = list.createIter(); iter.hasNext(); ) {
                Pblock pb = iter.next();
                if (pb != null) {
                    removePblock(pb);
                }
            }
            // A single data-changed notification is sent after all removals, not one per pblock.
            m_treeTableModel.fireTableDataChanged();
        }
    }
    
    protected String getToolTipText(Selectable s) {
        // The cast holds because initTable only records PBLOCK objects.
        Pblock pb = (Pblock)s;
        return pb.getInfo(true);
    }

    @Override
    public void initTable(AHNetlist netlist, Iterator netItr)
    {
    	// The root is set adjusting during the bulk add and released afterwards, so the added rows
    	// are handled as one batch.
    	AbstractExpandable root = (AbstractExpandable) m_treeTableModel.getRoot();
        root.setAdjusting(true);
        
        while (netItr.hasNext())
        {

            Selectable selectable = (Selectable) netItr.next();
            if (selectable.getObjectType() == RDISelectableType.PBLOCK)
            {
                // Recursively add this pblock and its ancestors.
                addPblockRow(selectable);
                // Recorded after its tree rows exist; ancestors created along the way are not
                // recorded.
                m_rows.add(selectable);
            }
        }
        
        root.setAdjusting(false);
        
        HTableUtils.sizeAllColumns(m_treeTable);
    }
    
    // Recursively add the pblocks for this object and its ancestors.
    private void addPblockRow(Selectable selectable)
    {
        // A row is built on every call, even when the pblock already has one; in that case it is
        // simply not added.
        PblockTreeRow row = createRow(selectable);	
        
        if (selectable.getObjectType() == RDISelectableType.PBLOCK) 
        {
            Pblock pb = (Pblock)selectable;
            Pblock parent = pb.getParent();
            
            // Ancestors are added first, stopping below the pblock named ROOT, so getRow(parent)
            // below finds the parent's row. Example: for C whose parent B has parent A directly
            // under ROOT, rows are added as A, then B under A, then C under B.
            if (parent != null && !parent.getName().equals("ROOT"))
            {
                addPblockRow(parent);
            }
                                    
            // A pblock reached both directly and as another pblock's ancestor gets only one row.
            if (getRow(pb) == null) {
                HTreeTableRow parentRow = getRow(parent);
                // A pblock whose parent is ROOT has no parent row and becomes a top-level row.
                if (parentRow == null) {
                    addRow(null, row, true);
                } else {
                    addRow(parentRow, row, true);
                }
            }
        } 
    }
    
    private PblockTreeRow createRow(Object o) 
    {
    	// The table's model may sit inside sorting or filtering wrappers, and rows must come from
    	// the underlying PblockTreeTableModel.
    	PblockTreeTableModel m = (PblockTreeTableModel) TableModelWrapperUtils.getActualTableModel(m_treeTable.getModel());
    	return m.createRow(o);
    }
    
    @Override
    public Selectable getItemAt(int index) {
        // Index into m_rows, the pblocks in initTable order.
        return m_rows.get(index);
    }    
    
    @Override
    public int getNumItems() {
        return m_rows.size();    
    }

    // Remove the pblock's row; its direct children are re-added under the pblock's parent.
    private void removePblock(Pblock pb)
    {
        HTreeTableRow row = getRow(pb);
        if (row != null) {
            // Children are copied into a list before removeChildRows detaches them, and each
            // child's subtree is then rebuilt under the removed row's parent. Example: deleting P
            // with children A and B, where A has child C, leaves A (still holding C) and B under
            // P's former parent.
            if (row.hasChildren()) {
                Expandable parent = row.getParent();
                List<HTreeTableRow> pblocks = new ArrayList<HTreeTableRow>();
                int numChildren = row.getChildrenCount();
                for (int i = 0; i < numChildren; i++) {
                    HTreeTableRow child = (HTreeTableRow) row.getChildAt(i);
                    pblocks.add(child);
                }
                m_treeTableModel.removeChildRows(row);
                for (HTreeTableRow pblock : pblocks) {
                    addPblockSubtree((Row) parent, pblock);
                }
            }
            // Only the pblock itself leaves m_rows; its descendants stay listed.
            m_rows.remove(pb);
            m_treeTableModel.removeRow(row);
        }
    }

    // Re-add a row for this pblock under the given parent, together with its whole subtree.
    private void addPblockSubtree(Row parent, HTreeTableRow oldRow)
    {
        // Makes a fresh row for the same pblock and attaches it to parent, then recurses
        // depth-first over the old row's children so the whole subtree is rebuilt under the new
        // row.
        PblockTreeRow newRow = createRow(oldRow.getSelectable());
        m_treeTableModel.addRow(parent, newRow);
        int numChildren = oldRow.getChildrenCount();
        for (int i = 0; i < numChildren; i++) {
            addPblockSubtree((Row) newRow, (HTreeTableRow) oldRow.getChildAt(i));
        }
    }

    /**
     * Tree row for one pblock; each column value is read from the pblock and the floorplan
     * whenever it is asked for.
     */
    class PblockTreeRow extends HTreeTableRow
    {
        private Selectable m_selectable;

        private PblockTreeRow(Selectable selectable, HTreeTableModel model) 
        {
        	super(model);
        	m_selectable = selectable;
        }

        private int _getPrimitiveCount(PblockTreeRow row)
        {
            Pblock pb = (Pblock) row.getSelectable();
            // The leaf-cell count is computed by the floorplan for this pblock.
            return m_floorplan.primitiveCount(pb);
        }

        private int _getTerminalCount(PblockTreeRow row)
        {
            Pblock pb = (Pblock) row.getSelectable();
            // The pin count is the terminal count of the pblock's master view.
            return pb.getMasterViewPH().terminalCount();
        }

        @Override
        public Selectable getSelectable()
		{
        	return m_selectable;
		}

        @Override
        public String getName(boolean showCount) 
        {
        	// showCount is ignored; the count suffix is added by the name renderer instead.
        	return m_selectable.getName();
        }
        
        @Override
        public Object getRowValueAt(int col)
        {
        	// The name column returns the row itself so the name renderer can reach it; any column
        	// past PINS_COL yields null.
        	if (col == PblockTreeTableModel.NAME_COL)
        		return this;
        	
            if(col == PblockTreeTableModel.PRIMITIVES_COL)
                return _getPrimitiveCount(this);
            
            if(col == PblockTreeTableModel.PINS_COL)
                return _getTerminalCount(this);
            
            return null;
        }
    }

    /**
     * The column indices here must match the branches of getRowValueAt and the renderer switch in
     * createTable.
     */
    private class PblockTreeTableModel extends HTreeTableModel
    {
        private ColumnInfoMgr m_colInfoMgr;
        
        private static final int NAME_COL = 0;
        private static final int PRIMITIVES_COL = 1;
        private static final int PINS_COL = 2;

        public PblockTreeTableModel(List<PblockTreeRow> rows)
        {
            super(rows);
            initColumnInfos();
        }
        
        private void initColumnInfos()
        {
            m_colInfoMgr = new ColumnInfoMgr();

            m_colInfoMgr.addColumnInfo(new ColumnInfo(NAME_COL, String.class, "Name"));
            // The count columns are declared Integer, matching the int counts that getRowValueAt
            // boxes.
            m_colInfoMgr.addColumnInfo(new ColumnInfo(PRIMITIVES_COL, Integer.class, "Leaf Cells"));
            m_colInfoMgr.addColumnInfo(new ColumnInfo(PINS_COL, Integer.class, "Pins"));
        }

        public PblockTreeRow createRow(Object o)
        {
            // The object must be a Selectable, since it is cast before being wrapped as a row of
            // this model.
            return new PblockTreeRow((Selectable) o, this);
        }
        
        @Override
        public int getColumnCount()
        {
        	return m_colInfoMgr.getColumnCount();
        }

        @Override
        public String getColumnName(int col)
        {
            return m_colInfoMgr.getColumnName(col);
        }

        @Override
        public Class getColumnClass(int col)
        {
            return m_colInfoMgr.getColumnClass(col);
        }
    
    }


}
