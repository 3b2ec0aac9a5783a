/*
 * Displays the constraints of an AIE compiler solution as a one-column, header-less tree table
 * with a folder row for each kind of constraint: node, port, area group and isomorphic. loadAll
 * clears the model and rebuilds it through loadConstraints, and it runs from the constructor and
 * again whenever the group-by-subgraph toggle changes. With grouping on, node and port constraints
 * are nested under rows for their graph-instance hierarchy, and port constraints sit one level
 * further down under their block instance. A second toggle stores a preference and pushes the
 * table's constraint objects into the report view's base-tab selection. On resize, column 0 is
 * widened or narrowed to follow the viewport.
 */
package ui.frank.report.build.aie.aieconstr;

import com.jidesoft.grid.RowStripeTableStyleProvider;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.StringCellEditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.HFolder;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.FrankSelectableType;
import ui.frank.model.aiengine.AieAreaGroupConstraint;
import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieBlockInstancePort;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieGraphInstance;
import ui.frank.model.aiengine.AieIsomorphicConstraint;
import ui.frank.model.aiengine.AieNodeConstraint;
import ui.frank.model.aiengine.AiePortConstraint;
import ui.frank.report.helper.view.FrankReportView;
import ui.frank.util.FrankUtils;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.utils.swing.toolbar.HToolBar;

public class AieConstraintsTreeTable extends PASelectableTreeTablePanel
{
	/**
	 * Passed to the search, expand and collapse shortcut buttons, giving this table's shortcuts
	 * their own ids.
	 */
	private static final String SHORTCUT_SUFFIX = "_aie_constraints_table";

	private AieCompilerSolution m_sol;
	private FrankReportView m_reportView;
	private HToolBar m_toolBar; 
	private HToggleButton m_selectTileObjs;
	private HToggleButton m_groupBySubgraph;
	/**
	 * Preferred width of column 0, captured on the first resize and used from then on as the lower
	 * bound in updateColumnWidth; null until that first call.
	 */
	private Integer m_minColWidth;

	public AieConstraintsTreeTable(FrankReportView reportView, AieCompilerSolution sol, HResource resource)
	{
		super(FrankUtils.getFrankTab(), false, resource);
		m_reportView = reportView;
		m_sol = sol;
		// The model must be installed first because loadAll fills it.
		setModel(new AieConstraintsTableModel());
		loadAll();
		
		// The toolbar can be built after loading because loadConstraints reads the grouping
		// preference directly rather than the toggle button.
		createToolbar();
		m_treeTable.getTableHeader().setVisible(false);
		m_treeTable.getTableHeader().setPreferredSize(new Dimension(0, 0));
		// A single stripe colour equal to the background means rows are not visibly striped.
		m_treeTable.setTableStyleProvider(new RowStripeTableStyleProvider(new Color[]{m_treeTable.getBackground()}));
		m_treeTable.setShowGrid(false);
		m_treeTable.getTableColumn(0).setResizable(false);
		// Automatic resizing is off, so the width of column 0 is controlled only by
		// updateColumnWidth.
		m_treeTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				updateColumnWidth();
			}
		});
		getSelectionModel().setDefaultSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
	
	/**
	 * With a minimum of 200 and a current column width of 300, the results are as follows. A
	 * viewport of 500 sets 500. A viewport of 150 sets 200, the minimum. A viewport of 250 sets
	 * 250. If the viewport is wider than the column but not wider than the minimum, or equal to
	 * the column, nothing changes.
	 */
	private void updateColumnWidth() {
		int width = getScrollPane().getViewport().getWidth();
		TableColumn col = m_treeTable.getTableColumn(0);
		if (m_minColWidth == null)
			m_minColWidth = col.getPreferredWidth();
		int colWidth = col.getWidth();
		if (width > colWidth && width > m_minColWidth) {
			col.setPreferredWidth(width);
		} else if (width < colWidth) {
			if (width < m_minColWidth)
				col.setPreferredWidth(m_minColWidth);
			else
				col.setPreferredWidth(width);
		}
	}

	public HToolBar getToolbar()
	{
		return m_toolBar;
	}

	@Override
	protected SortableTable createTable()
	{
		// The table is stored in m_treeTable as well as returned, and the rest of the class uses
		// that field.
		m_treeTable = new HTreeTable(getResource()) 
		{
			@Override
			public String getTableColumnPreferenceKey() {
				return null;
			}

			@Override
			public TableCellRenderer createTableColumnCellRenderer(int column)
			{
				// Each column uses this renderer and receives the row itself, because
				// getRowValueAt returns this.
				return new NameColumnRenderer(AieConstraintsTreeTable.this);
			}

			@Override
			public TableCellEditor createTableColumnCellEditor(int column)
			{
				return new StringCellEditor();
			}

		};

		return m_treeTable;
	}

	/**
	 * Adjusting is switched on around loadConstraints, so the many addRow calls happen as one
	 * batch. In incognito mode, sizing and expanding are skipped.
	 */
	private void loadAll()
	{
		m_treeTableModel.clear();
		m_treeTableModel.setAdjusting(true);
		loadConstraints();
		m_treeTableModel.setAdjusting(false);

		if (!m_reportView.isIncognitoMode())
		{
			sizeAllColumns();
			expandAll();
		}
	}

	public AieCompilerSolution getCompileSol()
	{
		return m_sol;
	}

	private HToolBar createToolbar()
	{
		m_toolBar = new HToolBar("aie_constraint_table", null, m_projTab);
		// Registering the search button with this panel lets it search the rows of this table.
		AbstractSearchablePanel.createSearchButton(m_toolBar, this, SHORTCUT_SUFFIX, false);
		AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), this);
		// A single action serves both buttons: only the command "expand_all" expands, and every
		// other command collapses.
		ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
		m_toolBar.createShortcutButton("collapse_all", "Collapse All",
				FrankResource.AieConstraintsTreeTable_COLLAPSE_ALL, null, expandCollapse, SHORTCUT_SUFFIX);
		m_toolBar.createShortcutButton("expand_all", "Expand All",
				FrankResource.AieConstraintsTreeTable_EXPAND_ALL, null, expandCollapse, SHORTCUT_SUFFIX);
		m_toolBar.addSeparator();
		String tip = "Automatically select all items in constraint";
		m_selectTileObjs = m_toolBar.createToggleButton("selecttileobjs", HIcon.SELECT_ALL, tip, 
				FrankResource.AieConstraintsTreeTable_AUTOMATICALLY_SELECT_ALL_ITEMS_IN_CONSTRAINT);
		// The preference keeps the toggle's state across sessions.
		boolean isSelected = UserPreferences.sharedInstance().getPreference("AIE_SELECT_ALL_CONSTRAINT_OBJS", false);
		m_selectTileObjs.setSelected(isSelected);
		// Runs on both switching on and switching off. It stores the new state, collects every
		// node, port, area and isomorphic constraint found in this table's selection, then clears
		// the base tab selection and replaces it with them. The listener itself is passed as the
		// source.
		m_selectTileObjs.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				SelectableType[] typ = {
					FrankSelectableType.FRANK_AIE_NODE_CONSTRAINT,
					FrankSelectableType.FRANK_AIE_PORT_CONSTRAINT,
					FrankSelectableType.FRANK_AIE_AREA_CONSTRAINT,
					FrankSelectableType.FRANK_AIE_ISOMORPHIC_CONSTRAINT
				};
				UserPreferences.sharedInstance().setPreference("AIE_SELECT_ALL_CONSTRAINT_OBJS", 
						m_selectTileObjs.isSelected());
				ArrayList<Selectable> arr = AieConstraintsTreeTable.this.getSelection().findObjects(typ);
				m_reportView.getBaseTab().getSelection().clearSelections(this);
				m_reportView.getBaseTab().getSelection().replace(arr.iterator(), this);
			}
		});
		
		tip = "Group by subgraph";
		m_groupBySubgraph = m_toolBar.createToggleButton("groupbysubgraph", HIcon.TOP, tip, 
				FrankResource.AieConstraintsTreeTable_GROUP_BY_SUBGRAPH);
		isSelected = UserPreferences.sharedInstance().getPreference("AIE_GROUP_CONSTR_BY_SUBGRAPH", false);
		m_groupBySubgraph.setSelected(isSelected);
		m_groupBySubgraph.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The preference must be written before loadAll, because loadConstraints reads the
				// preference and not the button.
				UserPreferences.sharedInstance().setPreference("AIE_GROUP_CONSTR_BY_SUBGRAPH", 
						m_groupBySubgraph.isSelected());
				loadAll();
			}
		});
		
		new ButtonGroup();
		new ArrayList<JToggleButton>();

		new Runnable()
		{
			@Override
			public void run()
			{
				loadAll();
			}
		};

		// Called after all buttons are added so the toolbar reflects them.
		m_toolBar.updateToolbar();
		return m_toolBar;
	}
	
	@Override
	protected void initPopup(JPopupMenu p)
	{
	}
		
	/**
	 * A folder row is added at the root only when its map is non-empty, and it carries the map's
	 * size as its count. The area group and isomorphic loops add nothing for an empty map, so a
	 * folder is never added without children. Only node and port constraints honour the subgraph
	 * grouping; the other two kinds are always listed flat. Column 0 is sorted once all rows are
	 * in place.
	 */
	private void loadConstraints()
	{
		HFolder folder = new HFolder(RDISelectableType.NONE, "Node Constraints");
		FolderRow folderRow = new FolderRow(folder);
		boolean isSubgraph = UserPreferences.sharedInstance().getPreference("AIE_GROUP_CONSTR_BY_SUBGRAPH", false);
		if (m_sol.getNodeConstraints().size() > 0) {
			folder.setCount(m_sol.getNodeConstraints().size());
			addRow(null, folderRow);
			if (isSubgraph)
				loadSubgraphNodeConstraints(folderRow);
			else
				loadNodeConstraints(folderRow);
		}
		folder = new HFolder(RDISelectableType.NONE, "Port Constraints");
		folderRow = new FolderRow(folder);
		if (m_sol.getPortConstraints().size() > 0) {
			folder.setCount(m_sol.getPortConstraints().size());
			addRow(null, folderRow);
			if (isSubgraph)
				loadSubgraphPortConstraints(folderRow);
			else
				loadPortConstraints(folderRow);
		}
		folder = new HFolder(RDISelectableType.NONE, "Areagroup Constraints");
		folderRow = new FolderRow(folder);
		if (m_sol.getAreaGroupConstraints().size() > 0) {
			folder.setCount(m_sol.getAreaGroupConstraints().size());
			addRow(null, folderRow);
		}
		for (Map.Entry<String, AieAreaGroupConstraint> entry : m_sol.getAreaGroupConstraints().entrySet()) {
			ConstraintRow row = new ConstraintRow(entry.getValue());
			addRow(folderRow, row, true);
		}
		folder = new HFolder(RDISelectableType.NONE, "Isomorphic Node Constraints");
		folderRow = new FolderRow(folder);
		if (m_sol.getIsomorphicConstraints().size() > 0) {
			folder.setCount(m_sol.getIsomorphicConstraints().size());
			addRow(null, folderRow);
		}
		for (Map.Entry<String, AieIsomorphicConstraint> entry : m_sol.getIsomorphicConstraints().entrySet()) {
			ConstraintRow row = new ConstraintRow(entry.getValue());
			addRow(folderRow, row, true);
		}
		m_treeTable.sortColumn(0);
	}
	
	private void loadNodeConstraints(FolderRow folderRow) {
		for (Map.Entry<AieBlockInstance, AieNodeConstraint> entry : m_sol.getNodeConstraints().entrySet()) {
			ConstraintRow row = new ConstraintRow(entry.getValue());
			addRow(folderRow, row, true);
		}
	}
	private void loadPortConstraints(FolderRow folderRow) {
		for (Map.Entry<AieBlockInstancePort, AiePortConstraint> entry : m_sol.getPortConstraints().entrySet()) {
			ConstraintRow row = new ConstraintRow(entry.getValue());
			addRow(folderRow, row, true);
		}
	}
	/**
	 * rowMap is shared across all entries, so each graph instance gets exactly one row. A block
	 * instance with no graph instance found falls back to sitting directly under the folder.
	 */
	private void loadSubgraphNodeConstraints(FolderRow folderRow) {
		HashMap<AieGraphInstance, GraphInstRow> rowMap = new HashMap<>();
		for (Map.Entry<AieBlockInstance, AieNodeConstraint> entry : m_sol.getNodeConstraints().entrySet()) {
			ConstraintRow parentRow = getParentGraphInstRow(folderRow, entry.getKey(), rowMap);
			if (parentRow == null)
				parentRow = folderRow;
			ConstraintRow row = new ConstraintRow(entry.getValue());
			addRow(parentRow, row, true);
		}
	}
	
	/**
	 * blkMap gives each block instance a single row, created on its first port constraint, and
	 * later ports of the same instance are appended under that row.
	 */
	private void loadSubgraphPortConstraints(FolderRow folderRow) {
		HashMap<AieGraphInstance, GraphInstRow> rowMap = new HashMap<>();
		HashMap<AieBlockInstance, ConstraintRow> blkMap = new HashMap<>();
		for (Map.Entry<AieBlockInstancePort, AiePortConstraint> entry : m_sol.getPortConstraints().entrySet()) {
			ConstraintRow parentRow = getParentGraphInstRow(folderRow, entry.getKey().getInstance(), rowMap);
			if (parentRow == null)
				parentRow = folderRow;
			ConstraintRow blkRow = blkMap.get(entry.getKey().getInstance());
			if (blkRow == null) {
				blkRow = new ConstraintRow(entry.getKey().getInstance());
				blkMap.put(entry.getKey().getInstance(), blkRow);
				addRow(parentRow, blkRow);
			}
			ConstraintRow row = new ConstraintRow(entry.getValue());
			addRow(blkRow, row, true);
		}
	}
	
	/**
	 * The graph instance is looked up by the block instance's qualified name. When it has no row
	 * yet, its ancestors up to the root graph are collected with addFirst, outermost first. The
	 * chain is then walked, reusing existing rows and creating missing ones under the previous
	 * row. For root R > A > B with A already shown, parents is [A, B]: A's row becomes the parent,
	 * B's row is added under it, and B's row is returned.
	 */
	private GraphInstRow getParentGraphInstRow(ConstraintRow parent, AieBlockInstance inst, HashMap<AieGraphInstance, GraphInstRow> rowMap) {
		AieGraphInstance parentInst = m_sol.getAllGraphInstances().get(inst.getQualifiedName());
		if (parentInst == null)
			return null;
		GraphInstRow row = rowMap.get(parentInst);
		if (row != null)
			return row;
		// Collect the graph hierarchy below the root, outermost first
		Deque<AieGraphInstance> parents = new ArrayDeque<>();
		// The walk stops at the root by identity comparison, so the root graph itself never gets a
		// row.
		while (parentInst != m_sol.getRootGraph()) {
			parents.addFirst(parentInst);
			parentInst = parentInst.getParent();
		}
		for (AieGraphInstance graphInst : parents) {
			if (rowMap.get(graphInst) == null) {
				GraphInstRow graphRow = new GraphInstRow(graphInst);
				rowMap.put(graphInst, graphRow);
				addRow(parent, graphRow, true);
				parent = graphRow;
			} else {
				parent = rowMap.get(graphInst);
			}
		}
		return rowMap.get(parents.getLast());
	}
	
	/**
	 * Wraps any Selectable. The same class serves constraint rows and block-instance rows, and it
	 * is the base for graph-instance and folder rows.
	 */
	private class ConstraintRow extends HTreeTableRow
	{
		private Selectable m_sel;

		public ConstraintRow(Selectable sel)
		{
			m_sel = sel;
		}
		
		@Override
		public String getName(boolean showCount)
		{
			// Node rows show the full name of the block instance resolved through the solution.
			// Port rows show the instance's full name, "/", and the constraint name. If the node
			// or port cannot be resolved, the constraint's own name is shown.
			if (m_sel instanceof AieNodeConstraint) {
				AieBlockInstance node = ((AieNodeConstraint)m_sel).getNode(m_sol);
				if (node != null)
					return node.getFullName();
				return m_sel.getName();
			} else if (m_sel instanceof AiePortConstraint) {
				AieBlockInstancePort port = ((AiePortConstraint)m_sel).getPort();
				if (port != null) {
					return port.getInstance().getFullName() + "/" + m_sel.getName();
				}
				return m_sel.getName();
			} else {
				// Other rows keep only the text after the last dot, so "g.sub.c1" becomes "c1".
				String name = m_sel.getName();
				if (name.contains(".")) {
					name = name.substring(name.lastIndexOf('.') + 1);
				}
				return name;
			}
		}

		@Override
		public Selectable getSelectable()
		{
			// Only the four constraint kinds are exposed. Graph-instance and block-instance rows
			// return null and so contribute nothing when selected.
			if (m_sel instanceof AieNodeConstraint || m_sel instanceof AiePortConstraint
					|| m_sel instanceof AieAreaGroupConstraint || m_sel instanceof AieIsomorphicConstraint)
				return m_sel;
			else
				return null;
		}

		@Override
		public boolean isHeaderOnly()
		{
			return true;
		}

		@Override
		public Object getRowValueAt(int col)
		{
			return this;
		}

	}
	
	 /**
	  * Adds no behaviour; the separate type lets rowMap hold only graph-instance rows.
	  */
	 private class GraphInstRow extends ConstraintRow
	 {

		public  GraphInstRow(AieGraphInstance inst) {
			super(inst);
		}
		
	}
	 
	 private class FolderRow extends ConstraintRow 
	 {
		 HFolder m_folder;
		 
		public FolderRow(HFolder folder) {
			super(folder);
			m_folder = folder;
		}
		
		@Override
		public String getName(boolean showCount) {
			int count = m_folder.getCount();
			String name = m_folder.getName();
			if (showCount && count >= 0)
				name = name + " (" + count +")";
			return name;
		}

		@Override
		public Object getRowValueAt(int col) {
			return this;
		}
		
		@Override
		public Selectable getSelectable() {
			return m_folder;
		}
	 }

	/**
	 * The model has a single String column named "Constraints", which holds the whole tree.
	 */
	private class AieConstraintsTableModel extends HTreeTableModel<ConstraintRow>
	{
		public int getColumnCount()
		{
			return 1;
		}
		
		@Override
		public String getColumnName(int column) {
			return "Constraints";
		}

		public Class<?> getColumnClass(int columnIndex)
		{
			return String.class;
		}

	}

	private class ExpandCollapseAction extends AbstractAction
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			if ("expand_all".equals(e.getActionCommand()))
			{
				m_treeTable.expandAll();
			} else
			{
				m_treeTable.collapseAll();
			}
		}
	}
}
