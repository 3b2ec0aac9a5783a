/*
 * Builds a Swing tree table of the PL-side objects of an AIE compile solution: single-port IO
 * block instances, PL functions, external buffers and their ports, optionally nested under
 * subgraph rows. loadAll picks between the subgraph-grouped loader and the flat loader from the
 * group-by setting the toolbar stores, and the toolbar's run callback calls it again when that
 * setting changes. Each row type answers per-column values and editability, and the two hyperlink
 * editor/renderers read the row under the cell to select related objects or open a constraint's
 * source file. Shared state is the compile solution, the owning view and the tree table model that
 * every loader clears and refills.
 */
package ui.frank.report.build.aie.helper;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.StringCellEditor;
import com.jidesoft.swing.StyleRange;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.FrankSelectableType;
import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieBlockInstancePort;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieGraphInstance;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.menu.SelectMenu;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.hyperlink.BaseHyperlinkButton;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.sort.NaturalOrderComparator;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.renderer.namecolumn.NameColumnWithLinkRenderer;
import ui.utils.swing.toolbar.HToolBar;

public class AiePLNodesTreeTable extends PASelectableTreeTablePanel {

	/**
	 * Model column indices; getColumnName, the row classes and isHyperlink all rely on these same
	 * numbers, so NUM_COLS must stay one past the last index.
	 */
	private final static int NAME_COL = 0; 
	private final static int TYPE_COL = 1; 
	private final static int DATA_WIDTH_COL = 2;
	private final static int PL_FREQ_COL = 3; 
	private final static int BUFFERS_COL = 4; 
	private final static int CONNECTED_PORTS_COL = 5; 
	private final static int SHIM_TILE_COL = 6; 
	private final static int SHIM_CHANNEL_COL = 7; 
	private final static int DMA_CHANNEL_COL = 8;
	private final static int PACKET_ID_COL = 9;
	private final static int LOCATION_COL = 10;
	private final static int NUM_COLS = 11; 
	
	/**
	 * Appended to the search and expand/collapse shortcut ids so they are registered per table.
	 */
	private final static String SHORTCUT_SUFFIX="_aie_pl_table";
	
	private final AieCompilerSolution m_compSolution;
	private AieCompileSolutionView m_tablesTabPanel;
	private HCheckBox m_autoScrollCheckBox;
	private HToolBar m_toolBar;
	private PLTableModel m_tableModel;
	
	/**
	 * Order matters: the model is set before loadAll adds rows to it, and createToolbar runs last,
	 * so m_toolBar is still null while the first load runs.
	 */
	public AiePLNodesTreeTable(AieCompileSolutionView tablePanel, HResource resource) {
		super(FrankUtils.getFrankTab(), true, resource);
		m_tablesTabPanel = tablePanel;
		m_compSolution = tablePanel.getAieCompileSol();
		setModel(new PLTableModel());
		FrankUtils.getFrankTab().getSelection().addEventListener(this);
		loadAll();
		createToolbar();
	}
	
	@Override
	protected SortableTable createTable() {
		// Hyperlink columns get the same object as renderer and editor, so a click reaches its
		// action listener; every other column gets a styled name renderer and a plain string
		// editor.
		m_treeTable = new HTreeTable(getResource()) {
			
			@Override
			public String getTableColumnPreferenceKey() {
				return "AIE_IO_TREE_TABLE_COL";
			}
			
			@Override
			public TableCellRenderer createTableColumnCellRenderer(int column) {
				if (isHyperlink(column)) {
					if (column == LOCATION_COL)
						return new OpenConstraintSource();
					return new SelectPortColumnObj();
				}
				return new NameColumnWithLinkRenderer(AiePLNodesTreeTable.this) {
					@Override
					protected void customizeStyledLabel(JTable table, Object value,
							boolean isSelected, boolean hasFocus, int row, int column) {
						super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
						String s = getText();
						if (s == null) {
							return;
						}
						// Text with no "(" but with ": " has everything after the colon coloured
						// blue; for "a: b", lastIndexOf(": ") is 1, so the range starts at 2 with
						// length 4-1-1=2 and covers " b".
						boolean hasPar = s.lastIndexOf("(") >= 0;
						if (!hasPar) {
							int start = s.lastIndexOf(": ");
							if (start >= 0) {
								addStyleRange(new StyleRange(start + 1, s.length() - start - 1, 0, Color.blue));
							}
						}
					}
				};
			}
			
			@Override
			public TableCellEditor createTableColumnCellEditor(int column) {
				if (isHyperlink(column)) {
					if (column == LOCATION_COL)
						return new OpenConstraintSource();
					return new SelectPortColumnObj();
				}
				return new StringCellEditor();
			}
			
			@Override
			protected void processMouseEvent(MouseEvent event) {
				// A left-button release on a valid link opens that IO file and the event is
				// consumed; any other event goes to the normal table handling.
				boolean onHyperlink = false;
				if (SwingUtilities.isLeftMouseButton(event)) {
					if (event.getID() == MouseEvent.MOUSE_RELEASED) {
						String link = getLinkUnderMouse(event);
						if (Strings.isValid(link)) {
							onHyperlink = true;
							AieViewMenu.openIOFile(m_compSolution, link, AiePLNodesTreeTable.this);
						}
					}
				}
				if (!onHyperlink)
					super.processMouseEvent(event);
			}

			@Override
			protected void processMouseMotionEvent(MouseEvent e) {
				Cursor cursor = Cursor.getDefaultCursor();
				String link = getLinkUnderMouse(e);
				if (Strings.isValid(link)) {
					cursor = SwingUtils.HAND_CURSOR;
				}
				// The cursor is set again after the superclass handles the motion, so whatever it
				// set is replaced by the hand-or-default choice made above.
				setCursor(cursor);
				super.processMouseMotionEvent(e);
				setCursor(cursor);
			}
			
			@Override
			public String getToolTipText(MouseEvent event) {
				// In robot mode no tooltip is produced and the cursor is left unchanged.
				if (HSystem.isRobotMode())
					return null;
				String link = getLinkUnderMouse(event);
				setCursor(link != null ? SwingUtils.HAND_CURSOR : Cursor.getDefaultCursor());
				return Strings.isValid(link) ? "Open " + link : super.getToolTipText(event);
			}
		};
		
		return m_treeTable;
	}
	
	public HToolBar getToolbar() {
		return m_toolBar;
	}
	
	/**
	 * Only these three columns act as links, and they are clickable only where a row's
	 * isCellEditable returns true.
	 */
	private boolean isHyperlink(int col) {
		return col == BUFFERS_COL || col == CONNECTED_PORTS_COL || col == LOCATION_COL;
	}
	
	
	private HToolBar createToolbar() {
		m_toolBar = new HToolBar("aie_pl_table", null, m_projTab);
		
		// The search button is created first and then looked up by its "search" id to be
		// registered with this panel.
		AbstractSearchablePanel.createSearchButton(m_toolBar, this,  SHORTCUT_SUFFIX,false);
		AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), this);

		// --------collapse_all / expand_all buttons-------------------------

		ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
		m_toolBar.createShortcutButton("collapse_all", "Collapse All", FrankResource.AiePLNodesTreeTable_COLLAPSE_ALL, null, expandCollapse, SHORTCUT_SUFFIX);
		m_toolBar.createShortcutButton("expand_all", "Expand All", FrankResource.AiePLNodesTreeTable_EXPAND_ALL, null, expandCollapse, SHORTCUT_SUFFIX);
		m_toolBar.addSeparator();

		// Called by the group-by control, so changing the grouping rebuilds the rows.
		Runnable run = new Runnable() {
			@Override
			public void run() {
				loadAll();
			}
		};
		ArrayList<AieCompileSolutionView.GroupBy> arr = new ArrayList<AieCompileSolutionView.GroupBy>();
		
		arr.add(AieCompileSolutionView.GroupBy.GROUP_BY_SUBGRAPH);
		arr.add(AieCompileSolutionView.GroupBy.NO_GROUP);
		// Only subgraph grouping and no grouping are offered; the preference key differs for array
		// and graph views, and isGroupBySubgraph reads the same key.
		m_tablesTabPanel.addGroupByOptions(m_toolBar, m_tablesTabPanel.isArrayView() ? "AIE_ARRAY_PL_TABLE_GROUP_BY" :
				 "AIE_GRAPH_PL_TABLE_GROUP_BY", run, arr);
		
		m_toolBar.updateToolbar();
		return m_toolBar; 
	}
	
	
	@Override
	protected void initPopup(JPopupMenu p) {
		// Menu order: source entry, select-all for block instances, ports, buffers and nets,
		// unselect all, then highlight commands for the current selection.
		AieViewMenu menu = new AieViewMenu(m_compSolution);
		// select all IO block instances : select all ports : select all buffers : select all nets
		menu.addSourceMenu(p);
		p.add(menu.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE));
		p.add(menu.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE_PORT));
		p.add(menu.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_BUFFER_INSTANCE));
		p.add(menu.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_NET));
				
		SelectMenu selectMenu = new SelectMenu(getProjectTab(),getSelectedObjects(),true);
		p.add(menu.getUnselectAll());
		p.addSeparator();

		selectMenu.addHighlightCommand(p,getSelectedObjects()); 
		p.add(menu.getUnhighlightSelection());
		p.add(menu.getUnhighlightAll());
	}
	
	/**
	 * Each loader sizes and expands on its own as well; nothing is expanded or sized in incognito
	 * mode.
	 */
	private void loadAll () {
		if(isGroupBySubgraph())
			loadSubGraph();
		else
			loadPLObjs();
		if (!m_tablesTabPanel.getReport().isIncognitoMode()) {
			expandAll();
			sizeAllColumns();
		}
	}
	
	
	private abstract class PLTableRow extends HTreeTableRow {
	}
	
	/**
	 * Row for one block instance; external buffers show only a name and, if IO, a type, because
	 * every other column is read only for non-external-buffer instances.
	 */
	private class BlockInstanceRow extends PLTableRow {
		private AieBlockInstance m_blkInstance;
		public BlockInstanceRow(AieBlockInstance inst) {
			m_blkInstance = inst;
		}
		
		@Override
		public String getName(boolean showCount) {
			return m_blkInstance.getName();
		}
		@Override
		public Object getRowValueAt(int col) {
			if (col == NAME_COL)
				return this;
			else if (col == TYPE_COL) {
				// Non-IO instances leave the Type column empty.
				if (m_blkInstance.isIO()) 
					return m_blkInstance.getBlockTypeName();
			}
			else if (!m_blkInstance.isExternalBuffer()) {
				if (col == DATA_WIDTH_COL) {
					Integer width =  m_blkInstance.getDataWidth();
					if (width != null)
						return width;
				}
				else if (col == PL_FREQ_COL) {
					Double freq =  m_blkInstance.getPlFreq();
					if (freq != null)
						return freq;
				}
				else if (col == SHIM_TILE_COL) {
					if (m_blkInstance.getIOShimId() != null)
						return m_blkInstance.getIOShimId();
				}
				else if (col == SHIM_CHANNEL_COL) {
					// -1 means no channel, which shows as an empty cell.
					int ch =  m_blkInstance.getShimChannel();
					if (ch != -1) 
						return ch;
				}
				else if (col == DMA_CHANNEL_COL) {
					int  ch = m_blkInstance.getDmaChannel();
					if (ch != -1) 
						return ch;
				}
				else if (col == PACKET_ID_COL) {
					return m_blkInstance.getPacketIdValues();
				}				
				else if (col == CONNECTED_PORTS_COL) {
					if (m_blkInstance.isIO())
						return m_blkInstance.getConnectedPorts().size();
				}
				else if (col == LOCATION_COL) {
					// Shows "file:line" from the constraint source, or "Not Available" when a
					// constraint exists but its source is unknown.
					if (m_blkInstance.hasLocationConstraint()) {
						Pair<String,Integer> src = m_blkInstance.getLocationConstrSource();
						if (src != null) 
							return src.getObj1() + ":" + src.getObj2();
						else
							return "Not Available";
					}
				}
				else if (col == BUFFERS_COL) {
					if (m_blkInstance.isIO()) {
						return m_blkInstance.getBuffers().size();
					}
				}
			}
			// Fallback for any column with nothing to show, so unset values appear as empty text
			// rather than null.
			return "";
		}
		
		@Override
		public boolean isCellEditable(int col) {
			// Only IO instances have clickable cells, and only when there is something behind the
			// link: buffers, connected nets or a known constraint source.
			if (m_blkInstance.isIO()) {
				if (isHyperlink(col)) {
					if (col == BUFFERS_COL)
						return m_blkInstance.getBuffers().size() > 0;
					if (col == CONNECTED_PORTS_COL) {
						return m_blkInstance.getConnectedNets().size() > 0 ;
					}
					if (col == LOCATION_COL) {
						return m_blkInstance.getLocationConstrSource() != null;
					}
				}
			}
			return false;
		}
		
		

		@Override
		public Selectable getSelectable() {
			return m_blkInstance;
		}		
	}
	
	/**
	 * Row for one port of a PL function or external buffer; most values come from the port's PLIO
	 * instance when it has one.
	 */
	private class PortRow extends PLTableRow {
		private AieBlockInstancePort m_port;
		public PortRow(AieBlockInstancePort port) {
			m_port = port;
		}
		
		@Override
		public String getName(boolean showCount) {
			return m_port.getPortVarName();
		}

		@Override
		public Object getRowValueAt(int col) {
			// plio may be null; each case then falls back to the port's own data or to an empty
			// cell.
			AieBlockInstance plio = m_port.getPLIOInstance();
			switch (col) {
			case NAME_COL:

				return this;
			case DATA_WIDTH_COL:
				if (plio != null){
					Integer wid = plio.getDataWidth();
					if (wid != null)
						return wid;	
				}
				return "";
			case PL_FREQ_COL:
				if (plio != null){
					Double freq = plio.getPlFreq();
					if (freq != null)
						return freq;	
				}
				return "";
			case BUFFERS_COL:
				if (plio != null) {
					return plio.getBuffers().size();
				}
				break;
			case CONNECTED_PORTS_COL:
				if (plio != null) {
					// The port itself is removed from its PLIO's connected ports, so the count is
					// of the other ports only; with three connected ports including this one it
					// shows 2.
					ArrayList<AieBlockInstancePort> arr = plio.getConnectedPorts();
					arr.remove(m_port);
					return arr.size();
				}
				else {
					return m_port.getNets() != null ? m_port.getNets().size() 
						: 0;
				}
			case SHIM_TILE_COL: {
				// The PLIO's shim id is preferred; otherwise the port's own shim column is shown
				// when it is 0 or more.
				if (plio == null || plio.getIOShimId() == null) {
					int val = m_port.getShimCol();
					if (val >= 0) {
						return val;
					}
				}
				else {
					return plio.getIOShimId();
				}
			}break;
			case SHIM_CHANNEL_COL: {
				if (plio != null) {
					int ch =  plio.getShimChannel();
					if (ch != -1) 
						return ch;
				}
				else {
					// Without a PLIO the port's channel is used, shown only when non-negative.
					int ch = m_port.getShimChannel();
					if (ch >= 0)
						return m_port.getShimChannel();
				}
			}break;
			case DMA_CHANNEL_COL: {
				if (plio != null) {
					int  ch = plio.getDmaChannel();
					if (ch != -1) 
						return ch;
				}
			}break;
			case PACKET_ID_COL:
				if (plio != null)
					return plio.getPacketIdValues();
				break;
			}
			
			return "";
		}

		@Override
		public Selectable getSelectable() {
			return m_port;
		}
		@Override
		public boolean isCellEditable(int col) {
			// Without a PLIO, Connected Ports is clickable only when the port has at least one
			// net; Buffers needs a PLIO with buffers.
			if (isHyperlink(col)) {
				AieBlockInstance plio = m_port.getPLIOInstance();
				if (col == BUFFERS_COL) {
					if (plio != null)
						return plio.getBuffers().size() > 0;
				}
				else if (col == CONNECTED_PORTS_COL) {
					if (plio != null) {
						return true;
					}
					else
						return m_port.getNets() != null && m_port.getNets().size() > 0;
				}
			}
			return false;
		}
		

	}
	
	/**
	 * Every column reports String as its class, so values are shown through their text form.
	 */
	private class PLTableModel extends HTreeTableModel<PLTableRow> {
		
		@Override
		public int getColumnCount() {
			return NUM_COLS;
		}

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case NAME_COL: return "Name";
			case TYPE_COL: return "Type";
			// The HTML headers split long titles over two lines.
			case DATA_WIDTH_COL: return "<html>Data<br>Width";
			case PL_FREQ_COL: return "<html>Frequency<br>(Mhz)";
			case BUFFERS_COL: return "Buffers";
			case CONNECTED_PORTS_COL: return "<html>Connected<br>Ports";
			case SHIM_TILE_COL: return "Column";
			case SHIM_CHANNEL_COL: return "Interface Channel";
			case DMA_CHANNEL_COL: return "DMA Channel";
			case PACKET_ID_COL: return "<html>Packet<br>IDs";
			case LOCATION_COL: return "<html>Location<br>Constraint";
			}
			return "unknown";
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {
			return String.class;
		}

	}
	
	/**
	 * Builds the grouped tree: single-port IO instances first, each under the row of the graph
	 * found by its qualified name, then each subgraph's PL functions and external buffers with
	 * their ports beneath them.
	 */
	public void loadSubGraph() {
		Deque<AieGraphInstance> toVisit = new ArrayDeque<AieGraphInstance>();
		toVisit.addAll(m_compSolution.getRootGraph().getChildren());
		// A root graph without children falls back to the flat listing.
		if (toVisit.size() == 0) {
			// no subgraphs
			loadPLObjs();
			return;
		}
		
		m_treeTableModel.clear(); // remove all old rows
		// Rows are added while the model is flagged as adjusting; the flag is cleared only after
		// all rows are in.
		m_treeTableModel.setAdjusting(true);
		HashMap<AieGraphInstance,GraphInstanceRow> rowMap = new HashMap<AieGraphInstance,GraphInstanceRow>(); 
		
		// first add all io instances, so they are at top of the table
		ArrayList<AieBlockInstance> arr = new ArrayList<AieBlockInstance>(m_compSolution.getAllInstances().values());
		// Natural ordering sorts names with numbers by value, so "io2" comes before "io10".
		Collections.sort(arr, new NaturalOrderComparator());
		for (AieBlockInstance inst : arr) {
			// Only IO instances that are not external buffers and have exactly one port are listed
			// here.
			if (inst.isIO() && !inst.isExternalBuffer() && inst.getTotalPortsCount() == 1) {
				GraphInstanceRow graphRow = getGraphRow(m_compSolution.getAllGraphInstances().get(inst.getQualifiedName()),rowMap);
				BlockInstanceRow blkRow = new BlockInstanceRow(inst);
				addRow(graphRow, blkRow, true);
			}
		}
		
		// Walks all subgraphs below the root; pop takes from the head and children are appended at
		// the tail, so graphs are visited level by level.
		while (toVisit.size() > 0) {
			AieGraphInstance graph = toVisit.pop();
			toVisit.addAll(graph.getChildren());
			// A graph's row is created lazily, only when it holds at least one PL function or
			// external buffer, so graphs without such content get no row unless they are ancestors
			// of one that does.
			PLTableRow graphRow = rowMap.isEmpty() ? null : rowMap.get(graph);
			for (AieBlockInstance inst : graph.getLeafInstances()) {
				if (inst.isPLFunction() || inst.isExternalBuffer()) {
					if (graphRow == null)
						graphRow = getGraphRow(graph, rowMap);
					BlockInstanceRow blkRow = new BlockInstanceRow(inst);
					addRow(graphRow, blkRow, true);
					for (AieBlockInstancePort port : inst.getPorts()) {
						PortRow portRow = new PortRow(port);
						addRow(blkRow, portRow, true);
					}
				}
			}
		}
		
		m_treeTableModel.setAdjusting(false);
		
		if (!m_tablesTabPanel.getReport().isIncognitoMode()) {		
			sizeAllColumns();
			expandAll();
		}
	}
	
	/**
	 * Returns the row for graph, creating rows for it and for every missing ancestor below the
	 * root, each nested under its parent row and recorded in rowMap.
	 */
	private GraphInstanceRow getGraphRow(AieGraphInstance graph, HashMap<AieGraphInstance,GraphInstanceRow> rowMap) {
		Deque<AieGraphInstance> parents = new ArrayDeque<AieGraphInstance>();
		parents.add(graph);
		GraphInstanceRow graphRow = rowMap.get(graph);
		if (graphRow != null)
			return graphRow;
		GraphInstanceRow parent = null;
		// Ancestors are pushed to the front, so for root > p > g the list becomes [p, g] and p's
		// row is created at top level before g's row is added beneath it.
		for (AieGraphInstance parentGraph = graph.getParent(); parentGraph != m_compSolution.getRootGraph(); parentGraph = parentGraph.getParent())
			parents.addFirst(parentGraph);
		for (AieGraphInstance graphInst : parents) {
			if (rowMap.get(graphInst) == null) {
				graphRow = new GraphInstanceRow(graphInst);
				rowMap.put(graphInst, graphRow);
				addRow(parent, graphRow, true);
				parent = graphRow;
			}
			else
				parent = rowMap.get(graphInst);
		}
		// graph was not in rowMap, so the last loop iteration created its row and graphRow holds
		// it.
		return graphRow;
	}
	
	/**
	 * Row for a subgraph; it shows only its name and has no editable cells.
	 */
	private class GraphInstanceRow extends  PLTableRow {
		private AieGraphInstance m_graphInst;
		public GraphInstanceRow(AieGraphInstance inst) {
			m_graphInst = inst;
		}
		@Override
		public String getName(boolean showCount) {
			return m_graphInst.getName();
		}

		@Override
		public Object getRowValueAt(int col) {
			if (col == NAME_COL)
				return this;
			return "";
		}

		@Override
		public Selectable getSelectable() {
			return m_graphInst;
		}	
	}
	
	/**
	 * Flat listing: two passes over the same sorted list put all single-port IO instances at top
	 * level first, then each PL function or external buffer with its ports as children.
	 */
	public void loadPLObjs() {

		m_treeTableModel.clear(); // remove all old rows
		m_treeTableModel.setAdjusting(true);
		
		ArrayList<AieBlockInstance> arr = new ArrayList<AieBlockInstance>(m_compSolution.getAllInstances().values());
		arr.sort(new NaturalOrderComparator());
		for (AieBlockInstance inst : arr) {			
			if (inst.isIO() && !inst.isExternalBuffer() && inst.getTotalPortsCount() == 1) {
				BlockInstanceRow blkRow = new BlockInstanceRow(inst);
				addRow(null, blkRow, true);
			}
		}
		
		
		for (AieBlockInstance inst : arr) {
			if (inst.isPLFunction() || inst.isExternalBuffer()) {
				BlockInstanceRow blkRow = new BlockInstanceRow(inst);
				addRow(null, blkRow, true);
				for (AieBlockInstancePort port : inst.getPorts()) {
					PortRow portRow = new PortRow(port);
					addRow(blkRow, portRow, true);
				}
			}
		}
		m_treeTableModel.setAdjusting(false);
		
		if (!m_tablesTabPanel.getReport().isIncognitoMode()) {		
			sizeAllColumns();
			expandAll();
		}
	}

	private boolean isGroupBySubgraph() {
		return m_tablesTabPanel.isGroupBySubgraph(m_tablesTabPanel.isArrayView() ? "AIE_ARRAY_PL_TABLE_GROUP_BY" :
			"AIE_GRAPH_PL_TABLE_GROUP_BY"); 
	}
	/**
	 * One action serves both buttons, told apart by the action command, which matches the button
	 * id.
	 */
	private class  ExpandCollapseAction extends AbstractAction {
		@Override
		public void actionPerformed(ActionEvent e) {
			if ("expand_all".equals(e.getActionCommand())) {
				m_treeTable.expandAll();
			}
			else
				m_treeTable.collapseAll();
					
		}
		
	}
	
	/**
	 * Link cell that replaces the selection with the objects behind a Buffers or Connected Ports
	 * cell.
	 */
	public class SelectPortColumnObj extends HyperlinkTableCellEditorRenderer {
		
		/**
		 * Refilled from the row under the cell each time the cell is created or configured, and
		 * read by the action listener when the link is clicked.
		 */
		public ArrayList<Selectable> m_objs;
		public SelectPortColumnObj() {
			setActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					FrankUtils.getFrankTab().getSelection().replace(m_objs.iterator(), this);
				}
			});
		}
		
		private void initSelectable(int row, int col) {
			// View columns can be reordered, so the view index is converted before comparing with
			// the model column constants.
			int modelCol = m_treeTable.convertColumnIndexToModel(col);
			if (m_treeTable.getRowAt(row) instanceof PortRow) {
				PortRow portRow = (PortRow)m_treeTable.getRowAt(row);
				AieBlockInstancePort port = (AieBlockInstancePort)portRow.getSelectable();
				AieBlockInstance plio = port.getPLIOInstance();
				if (modelCol == BUFFERS_COL && plio != null) {
					m_objs = new ArrayList<Selectable>(plio.getBuffers());		
				}
				else if (modelCol == CONNECTED_PORTS_COL) {
					if (plio != null) {
						m_objs = new ArrayList<Selectable>(plio.getConnectedPorts());
						// As in PortRow's count, the port itself is left out of the objects to
						// select.
						m_objs.remove(port);
						
					}
					else {
						// Without a PLIO, the port's own connected ports are used.
						m_objs = new ArrayList<Selectable>(port.getConnectedPorts());
					}
				}
			}
			else if (m_treeTable.getRowAt(row) instanceof BlockInstanceRow) {
				BlockInstanceRow plioRow = (BlockInstanceRow)m_treeTable.getRowAt(row);
				AieBlockInstance inst = (AieBlockInstance)plioRow.getSelectable();
				if (inst.isIO()){
					if (modelCol == BUFFERS_COL)
						m_objs = new ArrayList<Selectable>(inst.getBuffers());
					else if (modelCol == CONNECTED_PORTS_COL) {
						m_objs = new ArrayList<Selectable>(inst.getConnectedPorts());						
					}
				}
			}
		}

		@Override
		public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
			initSelectable(row, column);
			// Both factory methods share the same initialization, so the object captured for the
			// click matches the cell being drawn or edited.
			return new BaseHyperlinkButton(2);
		}

		@Override
		public void configureTableCellEditorRendererComponent(JTable table,	Component editorRendererComponent,
				boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			initSelectable(row, column);
			super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value, isSelected, hasFocus, row, column);
		}	
	}
	
	/**
	 * Link cell for the Location Constraint column that opens the constraint's source file at its
	 * line.
	 */
	public class OpenConstraintSource extends HyperlinkTableCellEditorRenderer {
		
		public AieBlockInstance m_blkInstance;
		public OpenConstraintSource() {
			setActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Pair<String,Integer> src = m_blkInstance.getLocationConstrSource();
					if (src != null) {
						// The file name is resolved through the solution's include paths before
						// opening, and the line number comes from the second value of the pair.
						File file = m_compSolution.findInIncludePaths(src.getObj1());
						FrankUtils.openSourceFile(AiePLNodesTreeTable.this, file, (Integer)src.getObj2());
					}
				}
			});
		}
		
		private void initInstance(int row, int col) {
			int modelCol = m_treeTable.convertColumnIndexToModel(col);
			// Only block instance rows set the instance; other rows leave the previous value in
			// place.
			if (m_treeTable.getRowAt(row) instanceof BlockInstanceRow) {
				BlockInstanceRow blkRow = (BlockInstanceRow)m_treeTable.getRowAt(row);
				m_blkInstance = (AieBlockInstance)blkRow.getSelectable();
			}
			
		}
		@Override
		public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
			initInstance(row, column);
			return new BaseHyperlinkButton(2);
		}

		@Override
		public void configureTableCellEditorRendererComponent(JTable table,	Component editorRendererComponent,
				boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			initInstance(row, column);
			super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value, isSelected, hasFocus, row, column);
		}	
	}
	

}
