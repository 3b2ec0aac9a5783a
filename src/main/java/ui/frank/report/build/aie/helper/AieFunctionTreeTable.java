/*
 * Shows the function block instances of an AI Engine compiled solution in a tree table, with
 * header rows grouping them by subgraph, by tile or partition, or listing them flat. The
 * constructor installs the model, listens to the shared selection, loads rows with loadAll and
 * then builds the toolbar. The parent view stores the group-by choice under a key that depends on
 * array or graph view, and the toolbar's group-by controls call reload when that choice changes.
 * Each row class maps one model object onto the eleven columns. OpenAieSource draws three of those
 * columns as hyperlinks that open source files.
 */
package ui.frank.report.build.aie.helper;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.StringCellEditor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.FrankSelectableType;
import ui.frank.model.aiengine.AieArrayTile;
import ui.frank.model.aiengine.AieBlock;
import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieGraphInstance;
import ui.frank.model.aiengine.AiePartition;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.menu.SelectMenu;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.hyperlink.BaseHyperlinkButton;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.sort.NaturalOrderComparator;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.utils.swing.toolbar.HToolBar;

public class AieFunctionTreeTable extends PASelectableTreeTablePanel {
    
    /**
     * Model column indices, used by the row classes, the table model's column names and the
     * hyperlink column checks; NUM_COLS must stay equal to the number of indices above it.
     */
    private static final int NAME_COL = 0;    
    private static final int INTERNAL_COL = 1;
    private static final int FUNC_COL = 2;
    private static final int SOURCE_FILE = 3;
    private static final int COLUMN_COL = 4;
    private static final int ROW_COL = 5;
    private static final int SCHEDULE_COL = 6;
    private static final int RUNTIME_RATIO_COL = 7;
    private static final int LOCATION_COL = 8;
    private static final int REPETITION_COL = 9;
    private static final int GRAPH_LOCATION = 10;
    private static final int NUM_COLS = 11;
    
    /**
     * Appended to the shortcut button names so this table's shortcuts stay apart from other tables
     * that use the same base names.
     */
    private final static String SHORTCUT_SUFFIX = "_aie_function_table";
        
    /**
     * Solution that every loader reads from, taken from the view at construction and never
     * replaced.
     */
    private final AieCompilerSolution m_comSolution;
    private HCheckBox m_autoScrollCheckBox;
    private HToolBar m_toolBar;
    /**
     * Owning view; it holds the group-by preference and the report's incognito flag, which loadAll
     * consults.
     */
    private AieCompileSolutionView m_tablesTabPanel;
    private AieFunctionTableModel m_model;
                
    public AieFunctionTreeTable(AieCompileSolutionView tablePanel, HResource resource) {
        // The second argument and the resource go to the panel base class; the tab from FrankUtils
        // is also the one whose selection is listened to below.
        super(FrankUtils.getFrankTab(), true, resource); 
        m_tablesTabPanel = tablePanel;
        m_comSolution = tablePanel.getAieCompileSol();
        m_model = new AieFunctionTableModel();        
        setModel(m_model);        
        FrankUtils.getFrankTab().getSelection().addEventListener(this);
        // Rows are loaded before the toolbar exists, so the first load depends only on the
        // group-by value the view already holds.
        loadAll();
        createToolbar();
      
    }
    
    /**
     * Builds the tree table with its own column-preference key, and picks each column's renderer
     * and editor by column index.
     */
    @Override
    protected SortableTable createTable() {
        m_treeTable = new HTreeTable(getResource()) {
            @Override
            public String getTableColumnPreferenceKey() {
                return "AIE_FUNCTION_COL";
            }
            
            @Override
            public TableCellRenderer createTableColumnCellRenderer(int column) {
                // The three file columns get OpenAieSource as both renderer and editor, so a click
                // puts the cell into edit mode and fires the hyperlink action;
                // BlockInstanceRow.isCellEditable limits this to rows that have something to open.
                if (column == GRAPH_LOCATION || column == SOURCE_FILE || column == LOCATION_COL) {
                    return new OpenAieSource();
                }
                return (new NameColumnRenderer(AieFunctionTreeTable.this));
            }
            
            @Override
            public TableCellEditor createTableColumnCellEditor(int column) {
                if (column == GRAPH_LOCATION || column == SOURCE_FILE || column == LOCATION_COL) {
                    return new OpenAieSource();
                }
                // The other columns get a plain string editor, but no row here reports any of them
                // as editable.
                return (new StringCellEditor());
            }
        };
        return m_treeTable;
    }

    public HToolBar getToolbar() {
        return m_toolBar;
    }
        
    /**
     * Adds search, collapse/expand and the group-by controls, then refreshes the toolbar; it is
     * also stored in m_toolBar for getToolbar.
     */
    private HToolBar createToolbar() {
        m_toolBar = new HToolBar("aie_instance_table", null, m_projTab);
        AbstractSearchablePanel.createSearchButton(m_toolBar, this, SHORTCUT_SUFFIX, false);
        AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), this);
        // Collapse/Expand
        ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
        m_toolBar.createShortcutButton("collapse_all", "Collapse All", FrankResource.AieFunctionTreeTable_COLLAPSE_ALL, null, expandCollapse, SHORTCUT_SUFFIX);
        m_toolBar.createShortcutButton("expand_all", "Expand All", FrankResource.AieFunctionTreeTable_EXPAND_ALL, null, expandCollapse, SHORTCUT_SUFFIX);
        m_toolBar.addSeparator();
        // Group By
        ButtonGroup groupByGroup = new ButtonGroup();
        ArrayList<AbstractButton> groupByButtons =  new ArrayList<AbstractButton>();
        // Given to the view as the callback for group-by changes, so that picking another grouping
        // rebuilds all rows.
        Runnable run = new Runnable() {
                @Override
                public void run() {
                    reload();
                }
            };
        // The array view and the graph view keep separate group-by preferences; the helpers below
        // must use the same key chosen the same way, or they would read a different setting from
        // the one the toolbar writes.
        m_tablesTabPanel.addGroupByOptions(m_toolBar, m_tablesTabPanel.isArrayView() ? "FRANK_AIE_ARRAY_FUNCTION_TABLE_GROUP_BY" : "FRANK_AIE_GRAPH_FUNCTION_TABLE_GROUP_BY", run);
        m_toolBar.updateToolbar();
        return m_toolBar;
    }
    
    /**
     * True when the view's group-by preference for this table is set to subgraph.
     */
    private boolean isGroupBySubgraph() {
        return m_tablesTabPanel.isGroupBySubgraph(m_tablesTabPanel.isArrayView() ? "FRANK_AIE_ARRAY_FUNCTION_TABLE_GROUP_BY" : "FRANK_AIE_GRAPH_FUNCTION_TABLE_GROUP_BY");            
    }

    private boolean isGroupByTile() {
        return m_tablesTabPanel.isGroupByTile(m_tablesTabPanel.isArrayView() ? "FRANK_AIE_ARRAY_FUNCTION_TABLE_GROUP_BY" : "FRANK_AIE_GRAPH_FUNCTION_TABLE_GROUP_BY");            
    }

    private boolean isNoGrouping() {
        return m_tablesTabPanel.isNoGrouping(m_tablesTabPanel.isArrayView() ? "FRANK_AIE_ARRAY_FUNCTION_TABLE_GROUP_BY" : "FRANK_AIE_GRAPH_FUNCTION_TABLE_GROUP_BY");            
    }
        
    /**
     * Context menu: source navigation, select-all for block instances, their ports and buffer
     * instances, then unselect, highlight and unhighlight commands that act on the current
     * selection.
     */
    @Override
    protected void initPopup(JPopupMenu p) {
        AieViewMenu menu = new AieViewMenu(m_comSolution);
        menu.addSourceMenu(p);
        p.add(menu.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE));
        p.add(menu.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE_PORT));
        p.add(menu.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_BUFFER_INSTANCE));
        SelectMenu selectMenu = new SelectMenu(getProjectTab(), getSelectedObjects(), true);
        p.add(menu.getUnselectAll());
        p.addSeparator();
        selectMenu.addHighlightCommand(p, getSelectedObjects());
        p.add(menu.getUnhighlightSelection());
        p.add(menu.getUnhighlightAll());
    }
    
    private void reload() {
        loadAll();
    }
    
    /**
     * Rebuilds the tree from scratch. Subgraph grouping uses the graph hierarchy; tile grouping
     * shows partitions when the solution has any and array tiles otherwise; any other setting
     * gives the flat sorted list.
     */
    private void loadAll() {
        m_treeTableModel.clear();
        // The adjusting flag stays set while the loaders add rows and is cleared only after the
        // last one.
        m_treeTableModel.setAdjusting(true);
        if (isGroupBySubgraph()) {
            loadSubGraph();
        } else if (isGroupByTile()) {
            if (m_comSolution.hasPartitions())
                loadPartitions();
            else
                loadTiles();
        } else
            loadFunctions();
        m_treeTableModel.setAdjusting(false);
        // In incognito mode columns keep their current widths and the tree stays collapsed.
        if(!m_tablesTabPanel.getReport().isIncognitoMode()) {
            sizeAllColumns();
            expandAll();
        }
    }
    
    /**
     * Walks the graph hierarchy below the root in breadth-first order: pop takes from the head and
     * addAll appends to the tail, so a parent graph always gets its row before any child looks it
     * up in rowMap.
     */
    public void loadSubGraph() {
        Deque<AieGraphInstance> toVisit = new ArrayDeque<AieGraphInstance>();
        HashMap<AieGraphInstance, GraphInstanceRow> rowMap = new HashMap<AieGraphInstance, GraphInstanceRow>();    
        toVisit.addAll(m_comSolution.getRootGraph().getChildren());
        // A root with no subgraphs leaves nothing to group by, so the flat list is shown instead.
        if (toVisit.size() == 0) {
            loadFunctions();
            return;
        }
        while (toVisit.size() > 0) {
            AieGraphInstance graph = toVisit.pop();
            // continue with next subgraph
            toVisit.addAll(graph.getChildren());
            // create row for graph
            GraphInstanceRow parent = rowMap.isEmpty() ? null : rowMap.get(graph.getParent());
            GraphInstanceRow graphRow = new GraphInstanceRow(graph);
            rowMap.put(graph, graphRow);
            addRow(parent, graphRow, true);            
            // add function instances within graph
            for (AieBlockInstance inst : graph.getLeafInstances()) {                
                // Only FUNCTION blocks that have at least one port and sit on the AIE fabric are
                // listed; other leaf instances are left out.
                if (inst.getBlock().getType().equals(AieBlock.Type.FUNCTION) && inst.getTotalPortsCount() > 0 && inst.getFabric() == AieBlock.Fabric.AIE) {
                    BlockInstanceRow blkRow = new BlockInstanceRow(inst);
                    addRow(graphRow, blkRow, true);   
                }
            }
        }
    }
    
    /**
     * Scans every tile from (0,0) to (endCol,endRow) inclusive, column by column; with endCol 1
     * and endRow 1 the order is (0,0), (0,1), (1,0), (1,1).
     */
    public void loadTiles() {
        for (int col = 0; col <= m_comSolution.getEndCol(); col++) {
            for (int row = 0; row <= m_comSolution.getEndRow(); row++) {
                ArrayList<AieBlockInstance> insts = m_comSolution.getAssignedInstances(col, row);
                // A null list means no instance is assigned to the tile, and such a tile gets no
                // row. A non-null list still gets a tile row even when none of its instances
                // passes the filter.
                if (insts != null) {
                    AieArrayTile tile = new AieArrayTile(col, row);
                    TileRow tileRow = new TileRow(tile);
                    for (AieBlockInstance inst : insts) {                
                        // Unlike subgraph grouping, no fabric check is made here, only the type
                        // and the port count.
                        if (inst.getBlock().getType().equals(AieBlock.Type.FUNCTION) && inst.getTotalPortsCount() > 0) {
                            BlockInstanceRow blkRow = new BlockInstanceRow(inst);
                            addRow(tileRow, blkRow, true);   
                        }
                    }
                    // The tile row gets its children first and is attached to the root afterwards,
                    // once per tile, in scan order.
                    addRow(null, tileRow, true);
                }
            }
        }
    }
    
    /**
     * Partition header rows are sorted by NaturalOrderComparator, and each contains that
     * partition's FUNCTION instances in the order the partition returns them.
     */
    public void loadPartitions() {
        ArrayList<AiePartition> arr = new ArrayList<AiePartition>(m_comSolution.getPartitions().values());
        Collections.sort(arr, new NaturalOrderComparator());
        for (AiePartition partition : arr) {
            PartitionRow partRow = new PartitionRow(partition);
            for (AieBlockInstance inst : partition.getInstances()) {                
                if (inst.getBlock().getType().equals(AieBlock.Type.FUNCTION)) {
                    BlockInstanceRow blkRow = new BlockInstanceRow(inst);
                    addRow(partRow, blkRow, true);   
                }
            }
            addRow(null, partRow, true);
        }
    }
    
    private void loadPLFunctions() {
        HFolder folder = new HFolder(RDISelectableType.NONE, "Programmable Logic");        
        FolderRow plRow = new FolderRow(folder);
        for (Map.Entry<Integer, ArrayList<AieBlockInstance>> entry : m_comSolution.getPLAssignedInstances().entrySet()) {
            for (AieBlockInstance inst : entry.getValue()) {                
                if (inst.getBlock().getType().equals(AieBlock.Type.FUNCTION)) {
                    BlockInstanceRow blkRow = new BlockInstanceRow(inst);
                    addRow(plRow, blkRow, true);   
                }
            }
        }
        // avoid empty table
        if (plRow.getChildrenCount() > 0)
            addRow(null, plRow, true);
    }
    
    /**
     * Flat list of every FUNCTION instance in the solution, sorted by NaturalOrderComparator and
     * added at top level; no port or fabric filter applies.
     */
    public void loadFunctions() {
        // Clearing here also empties the model when loadSubGraph falls back to this method;
        // nothing has been added at that point, so nothing is lost.
        m_treeTableModel.clear();
        ArrayList<AieBlockInstance> arr = new ArrayList<AieBlockInstance>();
        for (Map.Entry<String, AieBlockInstance> entry : m_comSolution.getAllInstances().entrySet())
            if (entry.getValue().getBlock().getType().equals(AieBlock.Type.FUNCTION))
                arr.add(entry.getValue());
        Collections.sort(arr, new NaturalOrderComparator());
        for (AieBlockInstance inst : arr) {
            BlockInstanceRow blkRow = new BlockInstanceRow(inst);
            addRow(null, blkRow, true);
        }
    }
    
    /**
     * Models
     * 
     */
    private abstract class FunctionTableRow extends HTreeTableRow {
        
    }
    /**
     * Header row for a subgraph; column 0 returns the row itself so the name renderer can draw
     * getName, and every other column is blank.
     */
    private class GraphInstanceRow extends FunctionTableRow {
        private AieGraphInstance m_graphInst;
        
        public GraphInstanceRow(AieGraphInstance inst) {
            super();
            m_graphInst = inst;
        }
        
        @Override
        public String getName(boolean showCount) {
            return m_graphInst.getName();
        }
        
        @Override
        public Object getRowValueAt(int col) {
            if (col == 0)
                return this;            
            return "";            
        }
        
        @Override
        public boolean isHeaderOnly() {
            return true;
        }
        
        @Override
        public Selectable getSelectable() {
            return m_graphInst;
        }        
    }
    
    /**
     * Header row for one array tile; the tile object is made by loadTiles from its coordinates and
     * is what selecting the row yields.
     */
    private class TileRow extends FunctionTableRow {
        private AieArrayTile m_tile;
        
        public TileRow(AieArrayTile tile) {
            super();
            m_tile = tile;
        }
        
        @Override
        public String getName(boolean showCount) {
            return m_tile.getName();
        }
        
        @Override
        public Object getRowValueAt(int col) {
            if (col == 0)
                return this;            
            return "";            
        }
        
        @Override
        public boolean isHeaderOnly() {
            return true;
        }
        
        @Override
        public Selectable getSelectable() {
            return m_tile;
        }        
    }

    /**
     * Header row for a partition, named after it and selecting it.
     */
    private class PartitionRow extends FunctionTableRow {
        private AiePartition m_partition;
        
        public PartitionRow(AiePartition partition) {
            super();
            m_partition = partition;
        }
        
        @Override
        public String getName(boolean showCount) {
            return m_partition.getName();
        }
        
        @Override
        public Object getRowValueAt(int col) {
            if (col == 0)
                return this;            
            return "";            
        }
        
        @Override
        public Selectable getSelectable() {
            return m_partition;
        }
        
        @Override
        public boolean isHeaderOnly() {
            return true;
        }
    }
    
    /**
     * Header row backed by a folder; its name shows the folder count when showCount is set and the
     * count is not negative, e.g. a count of 3 gives "name (3)".
     */
    private class FolderRow extends FunctionTableRow {
        HFolder m_folder;
        
        public FolderRow(HFolder folder) {
            super();
            m_folder = folder;
        }
        
        @Override
        public String getName(boolean showCount) {
            int count = m_folder.getCount();
            String name = m_folder.getName();
            if (showCount && count >= 0)
                name += " (" + count + ")";
            return name;
        }
        
        @Override
        public Object getRowValueAt(int col) {
            if (col == 0)
                return this;            
            return "";            
        }
        
        @Override
        public boolean isHeaderOnly() {
            return true;
        }
        
        @Override
        public Selectable getSelectable() {
            return m_folder;
        }
        
    }
    /**
     * Leaf row for one function block instance; only this row type fills the data columns or
     * allows editing.
     */
    private class BlockInstanceRow extends FunctionTableRow {
        private AieBlockInstance m_blkInstance;
        public BlockInstanceRow(AieBlockInstance inst) {
            super();
            m_blkInstance = inst;                
        }
        public AieBlockInstance getInstance() {
            return m_blkInstance;
        }
        
        @Override
        public String getName(boolean showCount) {
            return m_blkInstance.getName();
        }
        
        /**
         * The Object-typed locals val, loc and index are declared in earlier cases and reused by
         * later ones, since the whole switch body is one scope; each case assigns them before
         * reading them.
         */
        @Override
        public Object getRowValueAt(int col) {
            switch (col) {
                case NAME_COL:
                    return this;                
                case INTERNAL_COL:
                    return m_blkInstance.getInternalName();
                case FUNC_COL:
                    return m_comSolution.getKernelNames(m_blkInstance);
                case COLUMN_COL:
                    int val = m_blkInstance.getColumn();
                    // A value of -1 means no column is assigned, which is shown as a blank cell.
                    if (val != -1)
                        return val;
                    return "";
                case ROW_COL:
                    val = m_blkInstance.getRow();
                    if (val != -1)
                        return val;
                    return "";
                case SOURCE_FILE:
                    String loc = m_blkInstance.getBlock().getSource() != null ? m_blkInstance.getBlock().getSource() : "";
                    // Keeps only the text after the last slash, and only when that slash is past
                    // index 1: "src/k.cc" gives "k.cc", while "/k.cc" (index 0) is shown whole.
                    int index = loc.lastIndexOf("/");
                    if (index > 1)
                        return loc.substring(index + 1);
                    return loc;
                case GRAPH_LOCATION:
                    loc = m_blkInstance.getLoc() != null ? m_blkInstance.getLoc() : "";
                    index = loc.lastIndexOf("/");
                    if (index > 1)
                        return loc.substring(index + 1);
                    return loc;
                case SCHEDULE_COL:
                    return m_blkInstance.getSchedule();
                case RUNTIME_RATIO_COL:
                    // The runtime is shown only when the solution has no input graph solution;
                    // otherwise the case breaks and the cell is blank.
                    if (m_comSolution.getInputGraphSolution() == null)
                        return m_blkInstance.getRuntime();
                    break;
                case LOCATION_COL:
                    // Gives "file:line" when the constraint's source is known, "Not Available"
                    // when a constraint exists without a source, and a blank cell when there is no
                    // constraint.
                    if (m_blkInstance.hasLocationConstraint()) {
                        Pair<String, Integer> src = m_blkInstance.getLocationConstrSource();
                        if (src != null)
                            return src.getObj1() + ":" + src.getObj2();
                        else
                            return "Not Available";
                    } else
                        break;
                case REPETITION_COL:
                    if (m_blkInstance.getRepetitionCount() != null)
                        return m_blkInstance.getRepetitionCount();
                    break;
            }
            return "";            
        }
        
        /**
         * Only the three hyperlink columns can be edited, and only when there is a source path, a
         * graph location or a constraint source to open, so empty cells never activate the link.
         */
        @Override
        public boolean isCellEditable(int columnIndex) {
            if (columnIndex == GRAPH_LOCATION)
                return Strings.isValid(m_blkInstance.getLoc());
            if (columnIndex == SOURCE_FILE)
                return Strings.isValid(m_blkInstance.getBlock().getSource());
            if (columnIndex == LOCATION_COL)
                return m_blkInstance.getLocationConstrSource() != null;
            return false;
        }
        
        @Override
        public Selectable getSelectable() {
            return m_blkInstance;
        }
        
    }
    
    /**
     * Table model with eleven columns; column 0 is headed "Graph Instance" under every grouping,
     * and unknown indices are named "unknown".
     */
    private class AieFunctionTableModel  extends HTreeTableModel<FunctionTableRow> {
        
        @Override
        public int getColumnCount() {
            return NUM_COLS;
        }
        
        @Override
        public String getColumnName(int column) {
            switch(column) {
                case NAME_COL:
                    return "Graph Instance";
                case INTERNAL_COL:
                    return "ID";
                case FUNC_COL:
                    return "AI Engine Kernel";
                case COLUMN_COL:
                    return "Column";
                case ROW_COL:
                    return "Row";
                case SOURCE_FILE:
                    return "Source";
                case GRAPH_LOCATION:
                    return "Graph Source";
                case SCHEDULE_COL:
                    return "Schedule";
                case RUNTIME_RATIO_COL:
                    return "Runtime Ratio";
                case LOCATION_COL:
                    return "Location Constraint";
                case REPETITION_COL:
                    return "Repetition Count";
                default:
                    return "unknown";                
            }
        }
        
        @Override
        public Class<?> getColumnClass(int columnIndex) {
            switch(columnIndex) {
                default:
                    return String.class;                                            
            }
        }
        
    }
        
    /**
     * Shared by the Collapse All and Expand All buttons; it applies to the whole tree, not just
     * the selection.
     */
    private class ExpandCollapseAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            if ("expand_all".equals(e.getActionCommand()))
                m_treeTable.expandAll();
            else
                m_treeTable.collapseAll();
        }
    }
        
    private class AutoScrollAction extends AbstractAction {
        public AutoScrollAction() {
            super();
            putValue(NAME, "Scroll to selected objects");
            putValue(ACTION_COMMAND_KEY, "autoscroll_to_selection");
            putValue(SHORT_DESCRIPTION, "Scroll to selected objects");
            putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(HToolBar.AUTOSCROLL_TO_SELECTION_RESOURCE));
        }
        @Override
        public void actionPerformed(ActionEvent e) {
        }                                
    }
    
    /**
     * Renderer and editor for the file columns. initInstance sets the fields on each render or
     * edit call, so the click handler opens the file for the cell that was configured last.
     */
    public class OpenAieSource extends HyperlinkTableCellEditorRenderer {

        public boolean m_isGraphSource;
        private boolean m_isLocationConstr;
        public AieBlockInstance m_blkInstance;
        
        public OpenAieSource() {
            super();
            setActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Location constraints are opened by resolving the file through the solution's
                    // include paths and going to the recorded line; the other two columns go
                    // through AieViewMenu.gotoSource, with the graph-source flag selecting which
                    // location to use.
                    if (m_isLocationConstr) {
                        // retrieve source & line#
                        Pair<String, Integer> src = m_blkInstance.getLocationConstrSource();
                        if (src != null) {
                            // open file
                            File file = m_comSolution.findInIncludePaths(src.getObj1());
                            FrankUtils.openSourceFile(AieFunctionTreeTable.this, file, src.getObj2());
                        }
                    } else {
                        AieViewMenu menu = new AieViewMenu(m_comSolution);
                        // The event source is passed on only when it is a Component; otherwise
                        // gotoSource gets null.
                        menu.gotoSource(e.getSource() instanceof Component ? (Component) e.getSource() : null, m_blkInstance, m_isGraphSource);
                    }
                }
            });
        }
        
        private void initInstance(int row, int col) {
            // The column comes in as a view index, and users may reorder columns, so it is
            // converted to a model index before it is compared with the column constants.
            int modelCol = m_treeTable.convertColumnIndexToModel(col);
            m_isGraphSource = modelCol == GRAPH_LOCATION;
            m_isLocationConstr = modelCol == LOCATION_COL;
            // Header rows have no instance, so m_blkInstance changes only for block rows.
            if (m_treeTable.getRowAt(row) instanceof BlockInstanceRow) {
                BlockInstanceRow blkRow = (BlockInstanceRow) m_treeTable.getRowAt(row);
                m_blkInstance = blkRow.getInstance();            
            }
        }

        @Override
        public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
            initInstance(row, column);
            // A fresh left-aligned hyperlink button is made for each component; its text is filled
            // in later by configure.
            return new BaseHyperlinkButton(SwingConstants.LEFT);
        }

        @Override
        public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent, boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The same component is reused for many cells, so the flags and instance are set again
            // for this cell before the superclass fills in the value.
            initInstance(row, column);
            super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value, isSelected, hasFocus, row, column);
        }
    }

}
