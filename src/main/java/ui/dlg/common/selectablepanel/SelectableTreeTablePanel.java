/*
 * Shows Selectable objects as rows of a tree table and keeps m_objectMap pointing from each object
 * to its row, so getRow, contains, makeVisible, scrollTo and removeSelected find rows without
 * scanning the model. setModel installs a model and rebuilds the map, and every addRow overload
 * and both remove methods change the model and the map together. cleanup releases the model and
 * map, then installs an empty model. During a drag, the inner _Expander timer flips the expanded
 * state of an expandable row the cursor stays over.
 */
package ui.dlg.common.selectablepanel;

import com.jidesoft.grid.AbstractExpandable;
import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TreeTableModel;

import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.JTableHeader;

import ui.data.Selectable;
import ui.data.ahier.AHNetlist;
import ui.dlg.common.Filterable;
import ui.frmwork.resource.HResource;
import ui.toplevel.MainDockableBarHolder;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.SwingUtils;
import ui.utils.time.HSwingTimer;

public abstract class SelectableTreeTablePanel extends AbstractSelectableTablePanel {

	protected HTreeTable m_treeTable;
	protected HTreeTableModel m_treeTableModel;
	/**
	 * Set to null by cleanup, which is why the readers check for null; once it is null, getRow
	 * returns null and contains returns false.
	 */
	protected HashMap<Selectable, HTreeTableRow> m_objectMap = new HashMap();

	/**
	 * Restarted from dragOver; it reads the table through getTreeTable() each time, so it follows
	 * a table replaced by setTreeTable.
	 */
	private _Expander m_expander = new _Expander();
	private AbstractSearchablePanel m_searchablePanel;

	public SelectableTreeTablePanel(MainDockableBarHolder parent, HResource resource)
	{
		super(parent, resource);
	}

	public SelectableTreeTablePanel(MainDockableBarHolder parent, boolean hasScrollPane,
									HResource resource)
	{
		super(parent, hasScrollPane, false, resource);
	}

	public SelectableTreeTablePanel(MainDockableBarHolder parent, boolean hasScrollPane,
									boolean hasPreviewGadget, HResource resource)
	{
		super(parent, hasScrollPane, hasPreviewGadget, resource);
	}

	public void sizeAllColumns()
	{
		m_treeTable.sizeAllColumns();
	}

	/**
	 * The table gets the model before the map is rebuilt, because initObjectMap reads rows from
	 * m_treeTableModel; after cleanup the map is null and the new model is not indexed.
	 */
	protected void setModel(HTreeTableModel model)
	{
		m_treeTableModel = model;
		m_treeTable.setModel(model);
		if (m_objectMap != null) {
			initObjectMap();
		}
		initColumnChooser(m_treeTable.getModel());
		listenToFilterableTableModel();
	}

	protected void initObjectMap()
	{
		clearObjectMap();
		// Rows with no Selectable are left out; if two rows share one Selectable, HashMap.put
		// keeps the later row.
		List rows = m_treeTableModel.getRows(true);
		for (Object obj : rows) {
			HTreeTableRow row = (HTreeTableRow)obj;
			Selectable s = row.getSelectable();
			if (s != null)
				m_objectMap.put(s, row);
		}
	}

	public AbstractSearchablePanel getSearchablePanel() {
		return m_searchablePanel;
	}

	public void setSearchablePanel(AbstractSearchablePanel searchablePanel) {
		m_searchablePanel = searchablePanel;
	}

	protected void clearObjectMap()
	{
		if (m_objectMap == null)
			return;
		m_objectMap.clear();
	}

	public boolean isFixedColumn(Class c)
	{
		// Walks the superclass chain, so HTreeTableRow and any subclass of it count as fixed; for
		// a direct subclass the match comes on the second step.
		for (Class parent = c; parent != null; parent = parent.getSuperclass()) {
			if (parent.equals(HTreeTableRow.class))
				return true;
		}
		return super.isFixedColumn(c);
	}

	/**
	 * Only acts when the root is an AbstractExpandable; refresh runs only on the false call, so
	 * changes made while adjusting are published once at the end.
	 */
	public void setRootNodeIsAdjusting(boolean isAdjusting)
	{
		Object root = m_treeTableModel.getRoot();
		if ( root instanceof AbstractExpandable) {
			if (isAdjusting) {
				((AbstractExpandable)root).setAdjusting(true);
			}
			else {
				((AbstractExpandable)root).setAdjusting(false);
				m_treeTableModel.refresh();
			}
		}
	}

	protected void addRow(HTreeTableRow parentRow, HTreeTableRow row)
	{
		addRow(parentRow, row, false);
	}

	protected void addRow(HTreeTableRow parentRow, HTreeTableRow row, boolean isAdjusting)
	{
		addRow(parentRow, row, null, isAdjusting);
	}

	protected void addRow(HTreeTableRow parentRow, HTreeTableRow row, Integer position)
	{
		addRow(parentRow, row, position, false);
	}

	/**
	 * No parent here: position and before go straight to the model's own insert.
	 */
	protected void addRow(HTreeTableRow row, Integer position, boolean before)
	{
		m_treeTableModel.addRow(position, row, before);
		if (m_objectMap != null && row.getSelectable() != null)
			m_objectMap.put(row.getSelectable(), row);
	}

	/**
	 * A null position appends: a parent with 3 children gets the new row at index 3. The parent's
	 * previous adjusting flag is restored rather than cleared, so a batch opened by
	 * setRootNodeIsAdjusting is not ended early. With no parent, the row goes to the top level and
	 * position is ignored.
	 */
	protected void addRow(HTreeTableRow parentRow, HTreeTableRow row, Integer position,
						  boolean isAdjusting) {
		if (parentRow != null) {
			if (position == null)
				position = parentRow.getChildren().size();
			boolean wasAdjusting = parentRow.isAdjusting();
			if (isAdjusting)
				parentRow.setAdjusting(true);
			m_treeTableModel.addRow(parentRow, position, row);
			if (isAdjusting)
				parentRow.setAdjusting(wasAdjusting);
		}
		else
			m_treeTableModel.addRow(row);
		if (m_objectMap != null && row.getSelectable() != null)
			m_objectMap.put(row.getSelectable(), row);
	}

	/**
	 * Recursive, so entries for all descendants go too; otherwise the map would still return rows
	 * no longer in the model.
	 */
	private void removeFromObjectMap(HTreeTableRow row)
	{
		if (row.getSelectable() != null)
			m_objectMap.remove(row.getSelectable());
		for (Object o: row.getChildren()) {
			HTreeTableRow kidRow = (HTreeTableRow)o;
			removeFromObjectMap(kidRow);
		}
	}

	protected void removeRow(HTreeTableRow row)
	{
		if (row != null) {
			removeFromObjectMap(row);
			m_treeTableModel.removeRow(row);
		}
	}

	/**
	 * Only the children's entries are dropped; the row itself stays in the map and the model.
	 */
	protected void removeChildRows(HTreeTableRow row)
	{
		if (row != null) {
			for (Object o: row.getChildren()) {
				HTreeTableRow kidRow = (HTreeTableRow)o;
				removeFromObjectMap(kidRow);
			}
			m_treeTableModel.removeChildRows(row);
		}
	}

	/**
	 * Returns -1 for an object with no row in the map, so callers such as scrollTo must check for
	 * a negative index.
	 */
	public Integer getRowIndex(Selectable s)
	{
		HTreeTableRow row = getRow(s);
		if (row == null)
			return -1;
		return m_treeTable.getRowIndex(row);
	}

	public boolean contains(Selectable s)
	{
		return m_objectMap != null && m_objectMap.get(s) != null;
	}

	protected HTreeTableRow getRow(Selectable s)
	{
		return m_objectMap != null ? m_objectMap.get(s) : null;
	}

	public void makeVisible(Selectable object)
	{
		HTreeTableRow row = getRow(object);
		if (row != null)
			m_treeTable.makeVisible(row);
	}

	/**
	 * Scans the model's rows by equals and ignores the map, so it still works when the map is null
	 * or out of step; a null object matches the first row with no Selectable.
	 */
	public Object forceFindRow(Selectable object)
	{
		TreeTableModel treeTableModel = getTreeTable().getTreeTableModel();
		for (Object rowObj : treeTableModel.getRows(true)) {
			if (rowObj instanceof HTreeTableRow) {
				Selectable sel = ((HTreeTableRow)rowObj).getSelectable();
				if (object != null ? object.equals(sel) : sel == null) {
					return rowObj;
				}
			}
		}
		return null;
	}

	public boolean scrollTo(Selectable object)
	{
		Integer row = getRowIndex(object);
		if (row != null && row >= 0) {
			scrollToRow(row);
			return true;
		}
		return false;
	}

	public void scrollToRow(int row)
	{
		super.scrollToRow(row);
	}

	public void expandAll()
	{
		m_treeTable.expandAll();
	}

	public void collapseAll()
	{
		m_treeTable.collapseAll();
	}

	public void expandFirstLevel()
	{
		m_treeTable.expandFirstLevel();
	}

	public void saveExpandedState()
	{
		m_treeTableModel.saveExpandedRows();
	}

	public void restoreExpandedState()
	{
		m_treeTableModel.reExpand();
	}

	public Selectable getObject(int rowIdx)
	{
		HTreeTableRow row = m_treeTableModel.getRowAt(rowIdx);
		if (row == null)
			return null;
		return row.getSelectable();
	}

	/**
	 * Sets m_treeTable as a side effect; the many methods that call it directly need this to have
	 * run first.
	 */
	protected SortableTable createTable()
	{
		m_treeTable = new HTreeTable(getResource());
		setTransferHandler(createTransferHandler());
		return m_treeTable;
	}

	public Filterable getFilterable()
	{
		return m_treeTable;
	}

	public void setTreeTable(HTreeTable treeTable){
		m_treeTable = treeTable;
	}
	public HTreeTable getTreeTable(){
		return m_treeTable;
	}

	public JTableHeader getTableHeader()
	{
		return m_treeTable != null ? m_treeTable.getTableHeader() : null;
	}

	public IFilterableTableModel getFilterableTableModel()
	{
		return m_treeTable.getFilterableTableModel();
	}

	/**
	 * Keeps only selected objects that have a row in this panel's map, dropping ones selected
	 * elsewhere.
	 */
	public ArrayList<Selectable> getSelectedModelObjects()
	{
		final ArrayList<Selectable> selectedItems = new ArrayList<>();
		for (Selectable selectable : getSelection().getAllSelectedObjects()) {
			if (getRow(selectable) != null)
				selectedItems.add(selectable);
		}
		return selectedItems;
	}

	/**
	 * Children go first, then the row; removeRow alone would also clear the children's map
	 * entries, since removeFromObjectMap recurses.
	 */
	public void removeSelected()
	{
		for (Selectable selectable : getSelection().getAllSelectedObjects()) {
			HTreeTableRow row = getRow(selectable);
			if (row != null){
				removeChildRows(row);
				removeRow(row);
			}
		}
	}


	/**
	 * The model and map are nulled before setModel, so initObjectMap is skipped and
	 * m_treeTableModel ends up as the EmptyModel. Column-preference tracking is paused around the
	 * swap, so the switch to zero columns is not recorded as a column change.
	 */
	public void cleanup()
	{
		super.cleanup();
		if (m_treeTableModel != null) {
			m_treeTableModel.cleanup();
			m_treeTableModel = null;
		}
		if (m_objectMap != null) {
			m_objectMap.clear();
			m_objectMap = null;
		}
		if (getTreeTable().hasTableColumnPreference())
			getTreeTable().getTableColumnPreferenceKeeper().ignoreColumnChanges(true);
		setModel(new EmptyModel());
		if (getTreeTable().hasTableColumnPreference())
			getTreeTable().getTableColumnPreferenceKeeper().ignoreColumnChanges(false);
	}

	/**
	 * Reports no columns, so the table shows nothing after cleanup.
	 */
	private static class EmptyModel extends HTreeTableModel
	{
		public int getColumnCount() {
			return 0;
		}
	}

	/**
	 * Called for each drag movement; restart only resets the timer when the hovered cell changes,
	 * so steady hovering does not keep postponing it.
	 */
	public void dragOver(DropTargetDragEvent dtde)
	{
		if (isDragExpandable())
			m_expander.restart();
		super.dragOver(dtde);
	}

	/**
	 * Returning false stops dragOver from driving the expander.
	 */
	protected boolean isDragExpandable()
	{
		return true;
	}

	public void initTable(AHNetlist netlist, Iterator objIter) {
	}

	/**
	 * getSelectedRow gives -1 when nothing is selected.
	 */
	public boolean hasSelection()
	{
		return m_treeTable != null && m_treeTable.getSelectedRow() >= 0;
	}

	public boolean hasTableHeader() {
		return getTableHeader() != null;
	}

	/** Toggles the expanded state of the row under the cursor after hovering over it during a drag. */
	private class _Expander extends HSwingTimer
	{
		/**
		 * Cell whose row is being timed, or (-1, -1) after hovering a row that cannot expand.
		 */
		private Point m_cell;
		/**
		 * Target state: true to expand, false to collapse.
		 */
		private boolean m_expand;

		private _Expander()
		{
			super(2000, null, false, SwingUtils.getSimpleClassName(SelectableTreeTablePanel.this, true) + " Expander Timer");
			// Fires once per hover; a new wait only starts when restart resets it.
			setRepeats(false);
			addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					// Rechecks at fire time: if the cursor has moved or the row already has the
					// target state, nothing happens.
					if (!shouldReset() && isCellExpandable(getTreeTable().getCellUnderCursor()))
						getTreeTable().expandRow(m_cell.y, m_expand);
				}
			});
		}

		public void restart()
		{
			// Example: dragging over the same collapsed row sets m_cell and m_expand=true on the
			// first event; later events see shouldReset false and leave the running timer alone.
			if (shouldReset()) {
				Point cell = getTreeTable().getCellUnderCursor();
				if (isCellExpandable(cell)) {
					m_cell = cell;
					m_expand = !((Expandable)getTreeTable().getRowAt(m_cell.y)).isExpanded();
					super.restart();
				}
				else {
					// (-1, -1) never equals a real cell, so the next expandable cell hovered
					// starts a new wait.
					m_cell = new Point(-1, -1);
					stop();
				}
			}
		}

		private boolean shouldReset()
		{
			Point cell = getTreeTable().getCellUnderCursor();
			if (!isCellExpandable(cell)) {
				return true;
			}
			Expandable expandable = (Expandable)getTreeTable().getRowAt(cell.y);
			// m_cell starts as null, and equals(null) is false, so the first hover always resets.
			return !cell.equals(m_cell) || expandable.isExpanded() == m_expand;
		}

		private boolean isCellExpandable(Point cell)
		{
			// Bounds are checked before getRowAt, so a cursor off the table or past the last row
			// is simply not expandable.
			if (cell.x >= 0 && cell.x < getTreeTable().getColumnCount() && cell.y >= 0 &&
				cell.y < getTreeTable().getRowCount()) {
				Row row = getTreeTable().getRowAt(cell.y);
				if (row instanceof Expandable) {
					Expandable expandable = (Expandable)row;
					return expandable.isExpandable();
				}
			}
			return false;
		}
	}

}
