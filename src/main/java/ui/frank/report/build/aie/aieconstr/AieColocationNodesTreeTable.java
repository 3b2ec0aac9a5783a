/*
 * Builds a one-column tree table listing the block instances, ports or graph instances that one
 * constraint relates to in a compiler solution, grouped under one folder row per category. The
 * constructor stores the constraint in each typed field it matches, then loadAll clears the model
 * and runs loadColoationNodes, which asks each stored constraint for its categories and adds a
 * folder row plus children for every non-empty one. When subgraph grouping is on, children are
 * nested under rows for their enclosing graph instances, built on demand and shared through a
 * per-folder map. Folders that carry source info are recorded in m_srcInfo, and a right click
 * looks up the clicked row's top-level folder there so the popup can offer to open that source
 * location.
 */
package ui.frank.report.build.aie.aieconstr;

import com.jidesoft.grid.RowStripeTableStyleProvider;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.StringCellEditor;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.FrankSelectable;
import ui.frank.model.aiengine.AieAreaGroupConstraint;
import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieBlockInstancePort;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieGraphInstance;
import ui.frank.model.aiengine.AieIsomorphicConstraint;
import ui.frank.model.aiengine.AieNodeConstraint;
import ui.frank.model.aiengine.AiePortConstraint;
import ui.frank.model.aiengine.meirjson.SrcInfoDef;
import ui.frank.report.helper.view.FrankReportView;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.utils.swing.toolbar.HToolBar;

/**
 * Tree table of colocated nodes.
 */
public class AieColocationNodesTreeTable extends PASelectableTreeTablePanel {

	/**
	 * Suffix passed to the search and expand/collapse shortcut buttons so their shortcuts are
	 * keyed to this table.
	 */
	private static final String SHORTCUT_SUFFIX = "_aie_colocation_nodes_table";

	/**
	 * Folder titles shown as top-level rows; loadColoationNodes pairs each with a constraint
	 * getter, and that call order sets the order of the folders.
	 */
	private static final String COLOCATED_NODES = "Colocated Nodes";
	private static final String NOT_COLOCATED_NODES = "Not Colocated Nodes";
	private static final String NOT_COLOCATED_PORTS = "Not Colocated Ports";
	private static final String COLOCATED_PORTS = "Colocated Ports";
	private static final String EXCLUSIVE_COLOCATED_PORTS = "Exclusive Colocated Ports";
	private static final String COLOCATED_DMA_PORTS = "Colocated DMA Ports";
	private static final String COLOCATED_RESERVE_MEM = "Colocated Reserve Memory";
	private static final String NOT_COLOCATED_RESERVE_MEM = "Not Colocated Reserved Memory";
	private static final String NODES = "Nodes";
	private static final String STAMPED_GRAPH_NODES = "Stamped Graph Nodes";
	
	/**
	 * Solution the constraint getters are evaluated against; also resolves graph instances by name
	 * and source files through its include paths.
	 */
	private AieCompilerSolution m_sol;
	private FrankReportView m_reportView;
	private HToolBar m_toolBar;
	private HToggleButton m_selectTileObjs;
	private Integer m_minColWidth;
	/**
	 * When true, loaders insert graph-instance rows between a folder and its items, and rows show
	 * short names instead of full names; only the toolbar toggle changes it, and each change
	 * reloads every row.
	 */
	private boolean m_groupBySubgraph = false;
	private AieConstraintsPane m_constraintPane;
	/**
	 * Each of these four is set only when the constructor's constraint is of that type and stays
	 * null otherwise; loadColoationNodes adds a section for every non-null one.
	 */
	private AiePortConstraint m_portConstr;
	private AieNodeConstraint m_nodeConstr;
	private AieIsomorphicConstraint m_isoMorphConstr;
	private AieAreaGroupConstraint m_areaGrpConstr;
	/**
	 * Maps a folder row's HFolder to the source location of the constraint part that filled it;
	 * written while loading and read on right click.
	 */
	private HashMap<Selectable, SrcInfoDef> m_srcInfo =	new HashMap<Selectable, SrcInfoDef>();
	/**
	 * Source info for the folder under the last right click; null means the popup gets no goto
	 * item.
	 */
	private SrcInfoDef m_gotoSource = null;
	
	/**
	 * Constructor.
	 * @param reportView report view
	 */
	public AieColocationNodesTreeTable(FrankReportView reportView, AieConstraintsPane pane, AieCompilerSolution sol, FrankSelectable constr, HResource resource) {
		// Call super
		super(FrankUtils.getFrankTab(), true, resource);
		m_reportView = reportView;
		m_sol = sol;
		// The instanceof checks are independent, so a constraint matching several of these types
		// fills each matching field.
		if( constr instanceof AiePortConstraint )
			m_portConstr = (AiePortConstraint) constr;
		if( constr instanceof AieNodeConstraint )
			m_nodeConstr = (AieNodeConstraint) constr;
		if( constr instanceof AieIsomorphicConstraint )
			m_isoMorphConstr = (AieIsomorphicConstraint) constr;
		if( constr instanceof AieAreaGroupConstraint )
			m_areaGrpConstr = (AieAreaGroupConstraint) constr;
		m_constraintPane = pane;
		// The model is installed before loadAll runs, since loading adds rows to it.
		setModel(new ColocatedNodesTreeModel());
		FrankUtils.getFrankTab().getSelection().addEventListener(this);
		
		// Load data
		loadAll();

		// Create toolbar
		createToolbar();
		
		// The header is hidden and given zero size so only the names show, and a one-color stripe
		// provider gives every row the table background.
		m_treeTable.getTableHeader().setVisible(false);
		m_treeTable.getTableHeader().setPreferredSize(new Dimension( 0, 0 ) );
		m_treeTable.setTableStyleProvider(new RowStripeTableStyleProvider(new Color[] { m_treeTable.getBackground() }));
		m_treeTable.setShowGrid(false);
		// The single column cannot be resized by hand and fills the width through last-column auto
		// resize.
		m_treeTable.getTableColumn(0).setResizable(false);
		m_treeTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		
		addComponentListener(new ComponentAdapter() {
			/**
			 * {@inheritDoc}
			 */
			@Override
			public void componentResized(ComponentEvent e) {
				updateColumnWidth();
			}
		});
	}
	
	/*********************************************************************************************
	 * Misc functions 
 	 *********************************************************************************************/
	
	private void updateColumnWidth() {
	}
	
	public HToolBar getToolbar() {
		return m_toolBar;
	}
	
	@Override
	protected SortableTable createTable() {
		// Returns a tree table whose null preference key keeps column layout out of stored
		// preferences; every column is drawn by a NameColumnRenderer bound to this panel and
		// edited with a plain string editor.
		m_treeTable = new HTreeTable( getResource() ) {
			//- Override for preference
			@Override
			public String getTableColumnPreferenceKey() {
				return null;
			}
			
			@Override
			public TableCellRenderer createTableColumnCellRenderer(int column) {
				return new NameColumnRenderer(AieColocationNodesTreeTable.this);
			}
			@Override
			public TableCellEditor createTableColumnCellEditor(int column) {	
				return new StringCellEditor();
			}
		};
		
		return m_treeTable;
	}
	
	/*********************************************************************************************
	 * Load data
 	 *********************************************************************************************/
	
	private void loadAll() {
		// Rebuilds from scratch: existing rows are cleared and all folders are added while the
		// model is flagged as adjusting. Column sizing and expansion are skipped in incognito
		// mode.
		m_treeTableModel.clear();
		m_treeTableModel.setAdjusting(true);
		loadColoationNodes();
		m_treeTableModel.setAdjusting(false);
		if (!m_reportView.isIncognitoMode()) {
			sizeAllColumns();
			expandAll();
		}
	}
	
	public AieCompilerSolution getCompileSol() {
		return m_sol;
	}
	
	/*********************************************************************************************
	 * Toolbar
 	 *********************************************************************************************/
	
	private HToolBar createToolbar() {
		// Toolbar with search, collapse/expand and group-by-subgraph controls; the constructor
		// calls it once, and getToolbar returns the result.
		m_toolBar = new HToolBar("aie_colocation_node_table", null, m_projTab);
		
		// Search button
		AbstractSearchablePanel.createSearchButton(m_toolBar, this, SHORTCUT_SUFFIX, false);
		AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), this);
		
		// Add expand/collapse buttons
		ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
		// Both buttons share one ExpandCollapseAction, which tells them apart by action command.
		m_toolBar.createShortcutButton("collapse_all", "Collapse All", FrankResource.AieColocationNodesTreeTable_COLLAPSE_ALL, null, expandCollapse, SHORTCUT_SUFFIX);
		m_toolBar.createShortcutButton("expand_all", "Expand All", FrankResource.AieColocationNodesTreeTable_EXPAND_ALL, null, expandCollapse, SHORTCUT_SUFFIX);
	
		//Add Group by subgraph
		String tip = "Group by subgraph";
		final HToggleButton btn = m_toolBar.createToggleButton("groupbysubgraph", HIcon.TOP, tip,
				FrankResource.AieColocationNodesTreeTable_GROUP_BY_SUBGRAPH);
		// The toggle starts from the current grouping flag, and every click calls setGrouping with
		// its new state.
		btn.setSelected(m_groupBySubgraph);
		btn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				setGrouping(btn.isSelected());
			}
		});
		
		m_toolBar.updateToolbar();

		return m_toolBar;
	}
	
	private void setGrouping(boolean isSet) {
		// The flag must be set before loadAll, since the loaders and row names read it while the
		// table is rebuilt.
		m_groupBySubgraph = isSet;
		loadAll();
		
		// force update colocated constraints table size since folder level changed
		m_constraintPane.updateColocatedConstrTableSize();
		m_constraintPane.validate();
        // Repeats the resize after pending events have been processed, so it runs again once the
        // rebuilt rows have been handled.
        SwingUtilities.invokeLater(new Runnable() { 
            @Override
            public void run() {
                m_constraintPane.updateColocatedConstrTableSize();
                m_constraintPane.validate();
            }
        });
	}

	@Override
	protected void processRightMouseEvent(MouseEvent mouseEvent) {
		// Maps the clicked view row to its model row through any sort or filter wrappers, then
		// climbs to the top-level row, so a click on any nested row resolves to its folder's
		// source info.
		int rowInModel = TableModelWrapperUtils.getActualRowAt(getTable().getModel(), getTable().rowAtPoint(mouseEvent.getPoint()));
		HTreeTableRow row = m_treeTableModel.getRowAt(rowInModel);
		while(row.getParent() instanceof HTreeTableRow) 
			row = (HTreeTableRow) row.getParent();
		m_gotoSource = m_srcInfo.get(row.getSelectable());
		super.processRightMouseEvent(mouseEvent);
	}
	
	@Override
	protected void initPopup(JPopupMenu p) {
		// The goto item appears only when the clicked folder had source info recorded.
		if( m_gotoSource != null ) {
			HMenuItem item = new HMenuItem("Goto Constraint Source", (HResource)null);
			item.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					openSelectedSrcInfo();
				}
			});
			p.add(item);
		}
	}
	
	private void openSelectedSrcInfo()
	{
	    // Resolves the recorded file name against the solution's include paths and opens it at the
	    // recorded line.
	    File file = m_sol.findInIncludePaths(m_gotoSource.getFile());
	    FrankUtils.openSourceFile(this, file, m_gotoSource.getLine());
	}
	
	/**
	 * Adds one folder of block instances; a null or empty collection adds nothing, so no empty
	 * folders appear. The folder count is the collection size, and each node goes under its
	 * graph-instance row when grouping finds one, otherwise straight under the folder.
	 */
	private void loadBlkNodes(Collection<AieBlockInstance> nodes, SrcInfoDef src, String folderName) {
		if( nodes != null && nodes.size() > 0 ) {
			HFolder folder = new HFolder(RDISelectableType.NONE, folderName);
			if( src != null )
				m_srcInfo.put(folder, src);
			FolderRow folderRow = new FolderRow(folder);
			folder.setCount(nodes.size());
			addRow(null, folderRow);
				
			HashMap<AieGraphInstance, GraphInstRow> rowMap = new HashMap<AieGraphInstance, GraphInstRow>();
			for( AieBlockInstance blkNode : nodes ) {
				ColocatedNodeRow parentRow = m_groupBySubgraph ? getParentGraphInstRow(folderRow, blkNode, rowMap) : null;
				if( parentRow == null )
					parentRow = folderRow;
				ColocatedNodeRow row = new ColocatedNodeRow(blkNode);
				addRow(parentRow, row, true);
			}
		}	
	}
	/**
	 * Same as loadBlkNodes for ports, but the collection must be non-null because only its size is
	 * checked; the rows themselves come from loadColocatePortNodes.
	 */
	private void loadBlkPortNodes(Collection<AieBlockInstancePort> colocatedPorts, SrcInfoDef src, String folderName) {
		if( colocatedPorts.size() > 0 ) {
			HFolder portFolder = new HFolder(RDISelectableType.NONE, folderName);
			if( src != null )
				m_srcInfo.put(portFolder, src);
			FolderRow folderRow = new FolderRow(portFolder);
			portFolder.setCount(colocatedPorts.size());
			addRow(null, folderRow);
			loadColocatePortNodes(folderRow, colocatedPorts);
		}
	}
	private void loadColoationNodes() {
		
		if( m_nodeConstr != null ) {
			loadBlkNodes(m_nodeConstr.getColocatedNodes(m_sol), m_nodeConstr.getColocatedNodesSrcInfo(), COLOCATED_NODES);
			loadBlkNodes(m_nodeConstr.getColocatedReservedMem(m_sol), m_nodeConstr.getColocatedReservedMemSrcInfo(), COLOCATED_RESERVE_MEM);
			loadBlkNodes(m_nodeConstr.getNotColocatedNodes(m_sol), m_nodeConstr.getNotColocatedNodesSrcInfo(), NOT_COLOCATED_NODES);
			loadBlkNodes(m_nodeConstr.getNotColocatedReservedMem(m_sol), m_nodeConstr.getNotColocatedReservedMemSrcInfo(), NOT_COLOCATED_RESERVE_MEM);
		}
		
		// For port constraints, port folders and node folders are interleaved in this order, so
		// the order of the calls sets the order of the folders on screen.
		if( m_portConstr != null ) {
			loadBlkPortNodes(m_portConstr.getColocatedPorts(m_sol), m_portConstr.getColocatedPortsSrcInfo(), COLOCATED_PORTS);
			loadBlkPortNodes(m_portConstr.getColocatedDma(m_sol), m_portConstr.getColocatedDmaSrcInfo(), COLOCATED_DMA_PORTS);
			loadBlkPortNodes(m_portConstr.getExclusiveColocatedPorts(m_sol), m_portConstr.getExclsuiveColocatedPortsSrcInfo(), EXCLUSIVE_COLOCATED_PORTS);
			loadBlkNodes(m_portConstr.getColocatedNodes(m_sol), m_portConstr.getColocatedNodesSrcInfo(), COLOCATED_NODES);
			loadBlkNodes(m_portConstr.getNotColocatedNodes(m_sol), m_portConstr.getNotColocatedNodesSrcInfo(), NOT_COLOCATED_NODES);
			loadBlkPortNodes(m_portConstr.getNotColocatedPorts(m_sol), m_portConstr.getNotColocatedNodesSrcInfo(), NOT_COLOCATED_PORTS);		
			loadBlkNodes(m_portConstr.getNotColocatedReservedMem(m_sol), m_portConstr.getNotColocatedReservedMemSrcInfo(), NOT_COLOCATED_RESERVE_MEM);
		}
		
		if( m_areaGrpConstr != null ) {
			// An area-group constraint adds a single folder holding its node group.
			loadBlkNodes(m_areaGrpConstr.getNodeGroup(), m_areaGrpConstr.getSrcInfo(), NODES);
		}
		
		if( m_isoMorphConstr != null ) {
			Collection<AieGraphInstance> stampedGraphs = m_isoMorphConstr.getStampedGraphs();
			if( stampedGraphs != null && stampedGraphs.size() > 0 ) {
				// add parent folder
				HFolder folder = new HFolder(RDISelectableType.NONE, STAMPED_GRAPH_NODES);
				FolderRow folderRow = new FolderRow(folder);
				addRow(null, folderRow);
				folder.setCount(stampedGraphs.size());
				
				// add all stamped graphs
				loadGraphNodes(folderRow, stampedGraphs);
				// The source info is stored even if null; a null value reads back as null, so the
				// popup simply omits the goto item.
				m_srcInfo.put(folder, m_isoMorphConstr.getSrcInfo());
			}
		}
	}
	
	/**
	 * With grouping, each stamped graph becomes the leaf of its own chain of graph rows, with
	 * shared ancestors reused through the map; without it, each graph is one flat row showing its
	 * full name.
	 */
	private void loadGraphNodes(FolderRow folderRow, Collection<AieGraphInstance> nodes) {
		HashMap<AieGraphInstance, GraphInstRow> rowMap = new HashMap<AieGraphInstance, GraphInstRow>();
		for( AieGraphInstance inst : nodes ) {
			if( m_groupBySubgraph ) {
				getGraphInstRow(folderRow, inst, rowMap);
			} else {
				ColocatedNodeRow row = new ColocatedNodeRow(inst);
				addRow(folderRow, row, true);
			}
		}
	}
	
	/**
	 * Places each block instance under its graph-instance row when grouping finds one, otherwise
	 * under the folder, using one row map for the whole collection.
	 */
	private void loadColocatedBlkNodes(FolderRow folderRow, Collection<AieBlockInstance> nodes) {
		HashMap<AieGraphInstance, GraphInstRow> rowMap = new HashMap<AieGraphInstance, GraphInstRow>();
		for( AieBlockInstance blkNode : nodes ) {
			ColocatedNodeRow parentRow = m_groupBySubgraph ? getParentGraphInstRow(folderRow, blkNode, rowMap) : null;
			if( parentRow == null )
				parentRow = folderRow;
			ColocatedNodeRow row = new ColocatedNodeRow(blkNode);
			addRow(parentRow, row, true);
		}
	}
	
	/**
	 * With grouping, each distinct block instance gets one row the first time one of its ports
	 * appears, under its graph row or the folder, and all its ports nest below it. Without
	 * grouping, every port is a flat row under the folder.
	 */
	private void loadColocatePortNodes(FolderRow folderRow, Collection<AieBlockInstancePort> ports) {

		HashMap<AieGraphInstance, GraphInstRow> rowMap = new HashMap<AieGraphInstance, GraphInstRow>();
		HashMap<AieBlockInstance, ColocatedNodeRow> blkMap = new HashMap<AieBlockInstance, ColocatedNodeRow>();

		// add folder for each port
		for( AieBlockInstancePort port : ports ) {
			ColocatedNodeRow parentRow = m_groupBySubgraph ? getParentGraphInstRow(folderRow, port.getInstance(), rowMap) : null;
			if( parentRow == null )
				parentRow = folderRow;

			ColocatedNodeRow blkRow = blkMap.get(port.getInstance());
			if( m_groupBySubgraph && blkRow == null) {
				blkRow = new ColocatedNodeRow(port.getInstance());
				blkMap.put(port.getInstance(), blkRow);
				addRow(parentRow, blkRow);
			}

			ColocatedNodeRow row = new ColocatedNodeRow(port);
			addRow(m_groupBySubgraph ? blkRow : folderRow, row, true);
		}
	}
	
	/**
	 * Finds the graph instance by looking up the block's qualified name in the solution's map of
	 * all graph instances; if none matches it returns null, and the caller falls back to the
	 * folder.
	 */
	private GraphInstRow getParentGraphInstRow(ColocatedNodeRow parent, AieBlockInstance inst, HashMap<AieGraphInstance, GraphInstRow> rowMap) {
		AieGraphInstance parentInst = (AieGraphInstance) m_sol.getAllGraphInstances().get(inst.getQualifiedName());
		
		if( parentInst == null )
			return null;
		return getGraphInstRow(parent, parentInst, rowMap);
	}
	
	/**
	 * Returns the row for graphNode, creating it and any missing ancestor rows. Parents are
	 * collected up to, but not including, the root graph (compared by identity), each pushed to
	 * the front so the deque runs from outermost to graphNode. Example: root > a > b > x with a
	 * already mapped gives deque [a, b, x]; a's row is reused, b is added under a, x under b, and
	 * x's row is returned.
	 */
	private GraphInstRow getGraphInstRow(ColocatedNodeRow parent, AieGraphInstance graphNode, HashMap<AieGraphInstance, GraphInstRow> rowMap) {
		GraphInstRow row = rowMap.get(graphNode);
		if( row != null )
			return row;
		
		// Get all parent that are not included
		Deque<AieGraphInstance> parents	= new ArrayDeque<AieGraphInstance>();
		while( graphNode != m_sol.getRootGraph() ) {
			parents.addFirst(graphNode);
			graphNode = graphNode.getParent();
		}
		
		// Add rows in between
		for (AieGraphInstance graphInst: parents) {
			if( rowMap.get(graphInst) == null ) {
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
	
	/*********************************************************************************************
	 * Rows
 	 *********************************************************************************************/
	
	private class ColocatedNodeRow extends HTreeTableRow {

		/**
		 * The wrapped object; the same Selectable is used for the name, for selection, and as the
		 * key into m_srcInfo.
		 */
		private Selectable m_sel;
		
		/*-------------------------------------------------------------------
		 * Constructors
		 *-------------------------------------------------------------------*/
		
		/**
		 * Constructor.
		 * @param sel Colocated node.
		 */
		public ColocatedNodeRow(Selectable sel) {
			m_sel = sel;
		}
		
		/**
		 * Without grouping, block instances, ports and graphs show full names (a port as its
		 * block's full name plus "/" plus the port name). With grouping, or for any other type,
		 * only the text after the last dot is kept, so "g.sub.k" becomes "k". showCount is not
		 * used here.
		 */
		@Override
		public String getName(boolean showCount) {
			//- Name is qualified name, so align it with the others
			if( !m_groupBySubgraph ) {
				if( m_sel instanceof AieBlockInstance )
					return ((AieBlockInstance) m_sel).getFullName();
				if( m_sel instanceof AieBlockInstancePort )
					return ((AieBlockInstancePort) m_sel).getInstance().getFullName() + "/" + m_sel.getName();
				if( m_sel instanceof AieGraphInstance )
					return ((AieGraphInstance) m_sel).getFullName();
			}

			String str = m_sel.getName();
			if( str.contains(".") )
				str = str.substring(str.lastIndexOf('.') + 1);
			return str;
		}
		
		@Override
		public Selectable getSelectable() {
			return m_sel;
		}
		
		@Override
		public boolean isHeaderOnly() {
			return true;
		}
		
		@Override
		public Object getRowValueAt(int col) {
			// The row itself is the cell value, so the renderer receives the whole row.
			return this;
		}
	}
	
	/*********************************************************************************************
	 * Subgraph Row
	 *********************************************************************************************/
	private class GraphInstRow extends ColocatedNodeRow {

		/**
		 * Constructor.
		 * @param inst: graph instance
		 */
		public GraphInstRow(AieGraphInstance inst) {
			// A separate subtype so the row map and grouping code can hold graph rows by a
			// distinct type; it behaves exactly like ColocatedNodeRow.
			super(inst);
		}
	}
	
	/*********************************************************************************************
	 * Folder Row
	 *********************************************************************************************/
	private class FolderRow extends ColocatedNodeRow {
		/**
		 * The same object the superclass wraps, kept with its folder type so the count can be
		 * read.
		 */
		HFolder m_folder;
		
		/**
		 * Constructor.
		 * @param folder Folder selectable.
		 */
		public FolderRow(HFolder folder) {
			super(folder);
			m_folder = folder;
		}
		
		@Override
		public String getName(boolean showCount) {
			// The count is added only when requested and non-negative; a folder of three nodes
			// shows "Nodes (3)".
			int count = m_folder.getCount();
			String name	= m_folder.getName();
			if( showCount && count >= 0 )
				name += " (" + count + ")";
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
	
	/*********************************************************************************************
	 * Colocated Nodes Model
 	 *********************************************************************************************/
	
	private class ColocatedNodesTreeModel extends HTreeTableModel<ColocatedNodeRow>
	{
		//- Getters
		@Override
		public int getColumnCount() {
			// One column holds the whole tree; its name is never seen because the constructor
			// hides the header.
			return 1;
		}

		@Override
		public String getColumnName(int column) {
			return "unknown";
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {
			return String.class;
		}
	}
	
	/*********************************************************************************************
	 * Actions
 	 *********************************************************************************************/

	/**
	 * Class to handle expand and collapse.
	 */
	private class ExpandCollapseAction extends AbstractAction {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// Only the "expand_all" command expands; any other command, including the collapse
			// button's, collapses.
			if ("expand_all".equals(e.getActionCommand())) {
				// Expand all
				m_treeTable.expandAll();
			} else {
				// Collapse all
				m_treeTable.collapseAll();
			}
		}
	}
	
}
