/*
 * Builds a tree table of the memory buffers in a compiled solution, grouped under subgraph rows,
 * tile rows or partition rows, or listed under their block instances alone, as chosen by the
 * group-by setting read from the owning view. loadAll clears the model and hands off to a loader.
 * Each loader walks the solution's instances and ports and nests BufferTableRow subclasses with
 * addRow; a null parent puts a row at the top level. The row classes supply per-column values from
 * each buffer, including lock data from the view's runtime status, and the model shows the lock
 * column only when that status exists. Net and location cells are hyperlinks: a click on a net
 * adds it to the shared selection, and a click on a location opens the constraint's source file. A
 * toolbar offers search, expand/collapse and the grouping choice, which hands loadAll to the view
 * to rebuild the tree.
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
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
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
import ui.frank.model.aiengine.AieBlockInstancePort;
import ui.frank.model.aiengine.AieBlockPort;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieCoordInfo;
import ui.frank.model.aiengine.AieGraphInstance;
import ui.frank.model.aiengine.AieMemTile;
import ui.frank.model.aiengine.AieMemoryBuffer;
import ui.frank.model.aiengine.AiePartition;
import ui.frank.model.aiengine.AieRuntimeStatus;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.menu.SelectMenu;
import ui.resource.utils.HResourceUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.hyperlink.BaseHyperlinkButton;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.sort.NaturalOrderComparator;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.utils.swing.toolbar.HToolBar;

/**
 * The panel is built once per view and is rebuilt in place by loadAll, so the same table, model
 * and toolbar persist across grouping changes.
 */
public class AieBufferTreeTable extends PASelectableTreeTablePanel {

    /**
     * Model column indices shared by the row classes, the model and the cell renderers.
     * LOCK_STATUS_COL is the highest index, so the full table has LOCK_STATUS_COL + 1 = 13
     * columns.
     */
    private static final int NAME_COL = 0;
    private static final int INTERNAL_COL = 1;
    private static final int TYPE_COL = 2;
    private static final int NET_COL = 3;
    private static final int COLUMN_COL = 4;
    private static final int ROW_COL = 5;
    private static final int BANK_ID_COL = 6;
    private static final int OFFSET_COL = 7;
    private static final int SIZE_COL = 8;
    private static final int LOCATION_COL = 9;
    private static final int LOCK_ID_COL = 10;
    private static final int LOCK_NAME_COL = 11;
    private static final int LOCK_STATUS_COL = 12;
    /**
     * Column count used when no runtime status is loaded: 12 columns cover indices 0 to 11, which
     * leaves out LOCK_STATUS_COL.
     */
    private static final int NUM_COLS = 12;
    
    /**
     * Suffix passed along with every shortcut button and search button this panel's toolbar
     * creates.
     */
    private static final String SHORTCUT_SUFFIX = "_aie_buffer_table";

    /**
     * Solution whose instances, graphs, tiles and partitions every loader reads. It is fixed at
     * construction from the view's getAieCompileSol.
     */
    private final AieCompilerSolution m_compSolution;
    /**
     * Owning view; it supplies the group-by setting, the array-or-graph view flag, the report's
     * incognito flag and the runtime lock status.
     */
    private AieCompileSolutionView m_tablesTabPanel;
    private HCheckBox m_autoScrollCheckBox;
    private HToolBar m_toolBar;
    
    /**
     * The view and solution are assigned before loadAll, which reads both, and the model is
     * installed before loadAll fills it. The toolbar comes last because it hands the view a
     * Runnable that calls loadAll again. Registering with the global selection makes this panel a
     * listener of selection events.
     */
    public AieBufferTreeTable(AieCompileSolutionView tablePanel, HResource resource) {
        super(FrankUtils.getFrankTab(), true, resource);
        m_tablesTabPanel = tablePanel;
        m_compSolution = tablePanel.getAieCompileSol();
        setModel(new BufferTableModel());
        FrankUtils.getFrankTab().getSelection().addEventListener(this);
        loadAll();
        createToolbar();
    }

    @Override
    protected SortableTable createTable() {
        // The anonymous table picks a renderer and an editor per column: the net and location
        // columns get hyperlink cells, and every other column gets the name renderer and a plain
        // string editor.
        m_treeTable = new HTreeTable(getResource()) {
            @Override
            public String getTableColumnPreferenceKey() {
                return "AIE_BUFFER_TREE_TABLE_COL";
            }

            @Override
            public TableCellRenderer createTableColumnCellRenderer(int column) {
                if (column == NET_COL)
                    return new SelectBufferColumnObj();
                else if (column == LOCATION_COL)
                    return new OpenConstraintSource();
                else
                    return new NameColumnRenderer(AieBufferTreeTable.this);
            }

            @Override
            public TableCellEditor createTableColumnCellEditor(int column) {
                // The editor mirrors the renderer choice so that a click on an editable net or
                // location cell reaches the hyperlink's action listener.
                if (column == NET_COL)
                    return new SelectBufferColumnObj();
                else if (column == LOCATION_COL)
                    return new OpenConstraintSource();
                else
                    return new StringCellEditor();
            }
        };

        return m_treeTable;
    }

    public HToolBar getToolbar() {
        return m_toolBar;
    }

    /**
     * Builds the toolbar that getToolbar returns. It is assigned to m_toolBar before any button is
     * added.
     */
    private HToolBar createToolbar() {
        m_toolBar = new HToolBar("aie_buffer_table", null, m_projTab);
        AbstractSearchablePanel.createSearchButton(m_toolBar, this, SHORTCUT_SUFFIX,
                false);
        AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), this);

        // One action instance serves both buttons and tells them apart by the event's action
        // command.
        ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
        m_toolBar.createShortcutButton("collapse_all", "Collapse All",
                FrankResource.AieBufferTreeTable_COLLAPSE_ALL, null, expandCollapse,
                SHORTCUT_SUFFIX);
        m_toolBar.createShortcutButton("expand_all", "Expand All",
                FrankResource.AieBufferTreeTable_EXPAND_ALL, null, expandCollapse,
                SHORTCUT_SUFFIX);

        m_toolBar.addSeparator();
        
        Runnable run = new Runnable() {
            @Override
            public void run() {
                loadAll();
            }
        };
        // The group-by key depends on array versus graph view and is the same key that
        // isGroupBySubgraph, isGroupByTile and isNoGrouping read, so the toolbar choice and the
        // loaders agree. The Runnable handed to the view rebuilds the whole tree through loadAll.
        m_tablesTabPanel.addGroupByOptions(m_toolBar, m_tablesTabPanel.isArrayView() ? "FRANK_AIE_ARRAY_BUFFER_TABLE_GROUP_BY" : "FRANK_AIE_GRAPH_BUFFER_TABLE_GROUP_BY", run);

        m_toolBar.updateToolbar();

        return m_toolBar;
    }

    @Override
    protected void initPopup(JPopupMenu p) {
        // The menu is rebuilt on every popup from the solution. It offers source entries,
        // select-all entries for block instances, ports, buffer instances and nets, then unselect,
        // highlight and unhighlight commands.
        AieViewMenu menu = new AieViewMenu(m_compSolution);
        menu.addSourceMenu(p);
        p.add(menu.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE));
        p.add(menu.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE_PORT));
        p.add(menu.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_BUFFER_INSTANCE));
        p.add(menu.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_NET));

        // The SelectMenu is used here only to add the highlight command for the current selection
        // after the separator.
        SelectMenu selectMenu = new SelectMenu(getProjectTab(), getSelectedObjects(), true);
        p.add(menu.getUnselectAll());

        p.addSeparator();
        selectMenu.addHighlightCommand(p, getSelectedObjects());
        p.add(menu.getUnhighlightSelection());
        p.add(menu.getUnhighlightAll());
    }

    /**
     * Rebuilds the whole tree from scratch, and exactly one grouping branch runs. Subgraph
     * grouping calls loadSubGraph. Tile grouping calls loadPartitions (partition rows plus a
     * programmable-logic folder) when the solution has partitions, and loadTiles otherwise. Any
     * other setting lists flat block instance rows. For example, grouping by tile on a partitioned
     * solution calls loadPartitions and never loadTiles.
     */
    private void loadAll() {
        m_treeTableModel.clear();
        // All rows are added while the model is flagged as adjusting, and the flag is lowered once
        // the chosen loader returns.
        m_treeTableModel.setAdjusting(true);
        
        if (isGroupBySubgraph())
            loadSubGraph();
        else if (isGroupByTile()) {
            if (m_compSolution.hasPartitions())
                loadPartitions();
            else
                loadTiles();
        } else
            loadBuffers();
        
        m_treeTableModel.setAdjusting(false);
        
        // column sizing and expansion are skipped in incognito mode
        if (!m_tablesTabPanel.getReport().isIncognitoMode()) {
            // Sizing and full expansion run only after the flag is lowered, so they see the
            // finished tree.
            sizeAllColumns();
            expandAll();
        }
    }

    /**
     * The three grouping checks share the key expression used when the toolbar was created.
     */
    private boolean isGroupBySubgraph() {
        return m_tablesTabPanel.isGroupBySubgraph(m_tablesTabPanel.isArrayView() ? "FRANK_AIE_ARRAY_BUFFER_TABLE_GROUP_BY" : "FRANK_AIE_GRAPH_BUFFER_TABLE_GROUP_BY");
    }

    private boolean isGroupByTile() {
        return m_tablesTabPanel.isGroupByTile(m_tablesTabPanel.isArrayView() ? "FRANK_AIE_ARRAY_BUFFER_TABLE_GROUP_BY" : "FRANK_AIE_GRAPH_BUFFER_TABLE_GROUP_BY");
    }

    private boolean isNoGrouping() {
        return m_tablesTabPanel.isNoGrouping(m_tablesTabPanel.isArrayView() ? "FRANK_AIE_ARRAY_BUFFER_TABLE_GROUP_BY" : "FRANK_AIE_GRAPH_BUFFER_TABLE_GROUP_BY");
    }

    /**
     * Groups buffers under subgraph rows, walking the root's descendants breadth first: pop takes
     * from the head of the deque and addAll appends children at the tail. A graph's row, and the
     * rows of its ancestors below the root, are created only when the graph first has a block
     * instance to show. A graph without buffers therefore gets a row only if a descendant needs it
     * as an ancestor. When the root has no child graphs, the method falls back to loadBuffers.
     */
    public void loadSubGraph() {
        HashMap<AieGraphInstance, BufferTableRow> rowMap = new HashMap<>();

        // load buffers in all subgraphs
        Deque<AieGraphInstance> toVisit = new ArrayDeque<>(m_compSolution.getRootGraph().getChildren());

        // no subgraphs - instead show no grouping
        if (toVisit.size() == 0) {
            loadBuffers();
            return;
        }
        
        while (toVisit.size() > 0) {
            AieGraphInstance graph = toVisit.pop();
            toVisit.addAll(graph.getChildren());

            // get existing graph row
            BufferTableRow graphRow = rowMap.isEmpty() ? null : rowMap.get(graph);

            // add buffers from leaf instances
            for (AieBlockInstance inst : graph.getLeafInstances()) {
                // add block inst and buffer rows
                BlockInstanceRow blkRow = null;

                // memtile buffers
                if (inst.getBlockType().equals(AieBlock.Type.SHAREDBUFFER)) {
                    // create graph row if it doesn't exist
                    if (graphRow == null)
                        graphRow = addGraphRow(graph, rowMap);

                    // A shared-buffer instance always gets a block row, with one child per memory
                    // tile buffer. The row is created before the ports are scanned, so any port
                    // buffers of the same instance land under it.
                    blkRow = new BlockInstanceRow(inst);
                    addRow(graphRow, blkRow, true);

                    // add shared buffers
                    for (AieMemoryBuffer buf : inst.getMemTileBuffers()) 
                        addRow(blkRow, new SharedBufferRow(buf), true);
                }
                    
                // For other instances the block row is created on the first port that has buffers
                // or selectors, so instances with neither stay out of the tree. blkRow starts as
                // null for each instance, so rows are never shared between instances.
                for (AieBlockInstancePort port : inst.getPorts()) {
                    // normal bufers and selectors
                    if (port.getBuffers() != null || port.getSelectors() != null) {
                        if (graphRow == null)
                            graphRow = addGraphRow(graph, rowMap);

                        if (blkRow == null) {
                            blkRow = new BlockInstanceRow(inst);
                            addRow(graphRow, blkRow, true);
                        }

                        // add buffer rows to inst row
                        for (AieMemoryBuffer buf : port.getBuffersAndSelectors())
                            addRow(blkRow, new BufferRow(buf, port), true);
                    }
                }
            }
        }
    }

    /**
     * Returns the row for graph, creating it and any missing ancestor rows. Ancestors are gathered
     * from graph upward with addFirst, so iteration runs from the root's direct child down to
     * graph. Each missing row is added under the previous level, and a null parent puts the
     * topmost one at the top level. Example: for root > A > B with no rows yet, parents is [A, B];
     * A is added at the top, B under A, and B's row is returned. The upward walk stops only on
     * reaching the root graph.
     */
    private GraphInstanceRow addGraphRow(AieGraphInstance graph, HashMap<AieGraphInstance, BufferTableRow> rowMap) {
        GraphInstanceRow graphRow = null;

        // go from closest to farthest parents
        BufferTableRow parent = null;
        Deque<AieGraphInstance> parents = new ArrayDeque<>();
        parents.add(graph);

        AieGraphInstance parentGraph = graph.getParent();
        // Ignore root graph
        while (parentGraph != m_compSolution.getRootGraph()) {
            parents.addFirst(parentGraph);
            parentGraph = parentGraph.getParent();
        } 

        // go from top to bottom parent and create rows (or retrieve from map)
        for (AieGraphInstance graphInst : parents) {
            // Rows that already exist are reused as the parent for the next level and are not
            // added again.
            if (rowMap.get(graphInst) == null) {
                graphRow = new GraphInstanceRow(graphInst);
                rowMap.put(graphInst, graphRow);
                addRow(parent, graphRow, true);
                parent = graphRow;
            } else
                parent = rowMap.get(graphInst);
        }

        // Callers invoke this only when graph has no row yet. Because graph is the last entry in
        // parents, graphRow is the row just created for it.
        return graphRow;
    }

    /**
     * Groups by tile in two passes. The first pass indexes kernel buffers by array tile
     * coordinates and shared-buffer instances by memory tile. The second pass emits array tile
     * rows in column-major order, followed by memory tile rows sorted with AieMemTile's
     * comparator.
     */
    public void loadTiles() {
        // map tiles to buffers
        HashMap<AieArrayTile, ArrayList<Pair<AieMemoryBuffer, AieBlockInstancePort>>> bufMap = new HashMap<>();
        HashMap<AieMemTile, ArrayList<AieBlockInstance>> memTileInst = new HashMap<>();

        for (Map.Entry<String, AieBlockInstance> entry : m_compSolution.getAllInstances().entrySet()) {
            AieBlockInstance inst = entry.getValue();

            // add shared buffers
            AieBlock.Type blkType = inst.getBlockType();
            if (blkType.equals(AieBlock.Type.SHAREDBUFFER)) {
                for (AieMemoryBuffer buf : inst.getMemTileBuffers()) {
                    // Same putIfAbsent idiom as for array tiles: a new memtile starts with a list
                    // holding this instance, and an existing one gets the instance appended unless
                    // it is listed already, so each instance is listed once per memtile.
                    ArrayList<AieBlockInstance> insts = memTileInst.putIfAbsent((AieMemTile)buf.getTile(), new ArrayList<>(Collections.singletonList(inst)));
                    if (insts != null && !insts.contains(inst))
                        insts.add(inst);
                }   
            }

            // Only map buffers from kernels
            if (!blkType.equals(AieBlock.Type.FUNCTION) && !blkType.equals(AieBlock.Type.BYPASS))
                continue;

            // add buffers
            for (AieBlockInstancePort port : inst.getPorts()) {
                // Only FUNCTION and BYPASS instances reach this point. Each buffer or selector is
                // kept paired with its port so that its row can later show the port's variable
                // name.
                Collection<AieMemoryBuffer> col = port.getBuffersAndSelectors();
                for (AieMemoryBuffer buf : col) {
                    Pair<AieMemoryBuffer, AieBlockInstancePort> bufPair = new Pair<AieMemoryBuffer, AieBlockInstancePort>(buf, port);
                    ArrayList<Pair<AieMemoryBuffer, AieBlockInstancePort>> prev = new ArrayList<>();
                    prev.add(bufPair);

                    // putIfAbsent returns null for a new tile, leaving the freshly built
                    // one-element list stored; for a known tile it returns the stored list, and
                    // the pair is appended to it. The key is a new AieArrayTile built from the
                    // buffer's column and row, and the lookup below builds another one from the
                    // same coordinates.
                    prev = bufMap.putIfAbsent(new AieArrayTile(buf.getColumn(), buf.getRow()), prev);

                    // tile already mapped, add new buffer to existing list
                    if (prev != null)
                        prev.add(bufPair);
                }
            }
        }

        //create nodes using known tiles
        for (int col = 0; col <= m_compSolution.getEndCol(); ++col) {
            // Tiles are visited column by column, each from row 0 to getEndRow inclusive. With end
            // column 1 and end row 1 the order is (0,0), (0,1), (1,0), (1,1). Buffers whose
            // coordinates lie outside these bounds get no row.
            for (int row = 0; row <= m_compSolution.getEndRow(); ++row) {
                // blkMap is fresh for each tile, so an instance with buffers on two tiles gets a
                // separate block row under each.
                HashMap<AieBlockInstance, BlockInstanceRow> blkMap = new HashMap<>(); // map Instances to their row
                ArrayList<Pair<AieMemoryBuffer, AieBlockInstancePort>> bufs = bufMap.get(new AieArrayTile(col, row));
                
                if (bufs != null) {
                    // create row node for tile
                    AieArrayTile tile = new AieArrayTile(col, row);
                    TileRow tileRow = new TileRow(tile);

                    // Buffers keep the order in which instances and ports were scanned. The first
                    // buffer of an instance on this tile creates that instance's block row.
                    for (Pair<AieMemoryBuffer, AieBlockInstancePort> bufPair : bufs) {
                        // Get block instance row or create it if it does not exist
                        BlockInstanceRow blkRow = blkMap.get(bufPair.getSecond().getInstance());
                        if (blkRow == null) {
                            blkRow = new BlockInstanceRow(bufPair.getSecond().getInstance());
                            addRow(tileRow, blkRow, true);
                            blkMap.put(bufPair.getSecond().getInstance(), blkRow);
                        }

                        // add buffer row
                        BufferRow bufRow = new BufferRow(bufPair.getFirst(), bufPair.getSecond());
                        addRow(blkRow, bufRow, true);
                    }

                    // add tile node to model
                    if (tileRow.getChildrenCount() > 0)
                        addRow(null, tileRow, true);
                }
            }
        }

        // load shared buffers from memtiles
        if (memTileInst.size() > 0) {
            // Memory tiles are sorted before their rows are emitted. Every tile in the map has at
            // least one listed instance, so its tile row is always added.
            ArrayList<AieMemTile> arr = new ArrayList<>(memTileInst.keySet());
            arr.sort(AieMemTile.getComparator());
            for (AieMemTile tile : arr) {
                // create row node for tile
                TileRow tileRow = new TileRow(tile);

                // Each listed instance gets a block row holding only its buffers on this tile,
                // kept by the equals check. An instance spanning several memory tiles therefore
                // appears under each one with a subset of its buffers.
                for (AieBlockInstance inst : memTileInst.get(tile)) {
                    BlockInstanceRow blkRow = new BlockInstanceRow(inst);

                    for (AieMemoryBuffer buf : inst.getMemTileBuffers()) {
                        if (!tile.equals(buf.getTile()))
                            continue;
                        SharedBufferRow sharedBufRow = new SharedBufferRow(buf);
                        addRow(blkRow, sharedBufRow, true);
                    }

                    addRow(tileRow, blkRow, true);
                }

                // add tile node to model
                addRow(null, tileRow, true);
            }
        }
    }

    /**
     * Partitions are sorted with NaturalOrderComparator, and each is filled with block rows for
     * those of its instances that have buffers. Partitions left empty are dropped, and the
     * programmable-logic folder is appended after all partitions.
     */
    public void loadPartitions() {
        ArrayList<AiePartition> arr = new ArrayList<>(m_compSolution.getPartitions().values());
        arr.sort(new NaturalOrderComparator());

        for (AiePartition partition : arr) {
            PartitionRow partRow = new PartitionRow(partition);
            for (AieBlockInstance inst : partition.getInstances()) {
                addBuffers(partRow, inst);
            }

            if (partRow.getChildrenCount() > 0)
                addRow(null, partRow, true);
        }
     
        loadPLFunctions();
    }
    
    /**
     * Gathers the instances assigned to programmable logic, across every map entry, into one
     * folder row. The Integer keys are not read. The folder is added only if at least one of these
     * instances had buffers.
     */
    private void loadPLFunctions() {
        HFolder folder = new HFolder(RDISelectableType.NONE, "Programmable Logic");
        FolderRow plRow = new FolderRow(folder);
        for (Map.Entry<Integer, ArrayList<AieBlockInstance>> entry : m_compSolution.getPLAssignedInstances().entrySet()) {
            for (AieBlockInstance inst : entry.getValue()) 
                addBuffers(plRow, inst);             
        }
        
        if (plRow.getChildrenCount() > 0)
            addRow(null, plRow, true);
    }

    /**
     * Flat layout: one top-level block row per instance, sorted with NaturalOrderComparator. Only
     * instances whose getBuffers list is non-empty are kept. addBuffers then adds both their
     * shared and port buffers.
     */
    public void loadBuffers() {
        m_treeTableModel.clear();

        // Add all buffers
        ArrayList<AieBlockInstance> arr = new ArrayList<>();
        for (Map.Entry<String, AieBlockInstance> entry : m_compSolution.getAllInstances().entrySet()) {
            entry.getValue().getBlock().getType();
            if (entry.getValue().getBuffers().size() > 0)
                arr.add(entry.getValue());
        }

        // Sort blocks by name
        arr.sort(new NaturalOrderComparator());

        // Add to model
        for (AieBlockInstance inst : arr)
            addBuffers(null, inst);
    }

    // Create row for block instance and add buffers
    private void addBuffers(BufferTableRow parentRow, AieBlockInstance inst) {
        // Shared memory tile buffers come first, then each port's buffers and selectors in port
        // order. A null getMemTileBuffers is skipped. The block row is attached to parentRow, or
        // to the top level when parentRow is null, only once it has at least one child.
        BlockInstanceRow blkRow = new BlockInstanceRow(inst);

        // add shared buffers
        if (inst.getMemTileBuffers() != null) {
            for (AieMemoryBuffer buf : inst.getMemTileBuffers())
                addRow(blkRow, new SharedBufferRow(buf), true);
        }

        // add normal buffers
        for (AieBlockInstancePort port : inst.getPorts()) {
            Collection<AieMemoryBuffer> col = port.getBuffersAndSelectors();
            if (col.size() > 0) {
               for (AieMemoryBuffer buf : col) {
                   BufferRow portRow = new BufferRow(buf, port);
                   addRow(blkRow, portRow, true);
               }
           }
        }

        // Only show block rows with buffers
        if (blkRow.getChildrenCount() > 0)
            addRow(parentRow, blkRow, true);
    } 
    
    /**
     * Common row type for this tree. Subclasses supply the display name, the per-column values and
     * the selectable object behind the row.
     */
    private abstract class BufferTableRow extends HTreeTableRow<BufferTableRow> {
        
    }
    
    /**
     * Header row for a subgraph; only its name column is filled.
     */
    private class GraphInstanceRow extends BufferTableRow {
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
            // The name cell holds the row object itself rather than text, and every other column
            // shows an empty string. The other header rows follow the same pattern.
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
     * Header row for an array or memory tile. The tile is cast to Selectable for both its name and
     * its selection, so any AieCoordInfo passed in must also implement Selectable, or a
     * ClassCastException follows.
     */
    private class TileRow extends BufferTableRow {
        private AieCoordInfo m_tile;
        
        public TileRow(AieCoordInfo tile) {
            super();
            m_tile = tile;
        }

        @Override
        public String getName(boolean showCount) {
            return ((Selectable) m_tile).getName();
        }

        @Override
        public Object getRowValueAt(int col) {
            if (col == NAME_COL)
                return this;
            
            return "";
        }

        @Override
        public boolean isHeaderOnly() {
            return true;
        }

        @Override
        public Selectable getSelectable() {
            return (Selectable)m_tile;
        }
    }
    
    /**
     * Header row for a partition, flagged as header-only like the tile and folder rows.
     */
    private class PartitionRow extends BufferTableRow {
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
            if (col == NAME_COL)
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
     * Header row for a folder, such as the programmable-logic group built by loadPLFunctions.
     */
    private class FolderRow extends BufferTableRow {
        HFolder m_folder;
        
        public FolderRow(HFolder folder) {
            super();
            m_folder = folder;
        }
        
        @Override
        public String getName(boolean showCount) {
            int count = m_folder.getCount();
            String name = m_folder.getName();
            // Example: a folder named "Programmable Logic" with count 3 reads "Programmable Logic
            // (3)" when showCount is set. A negative count, or showCount false, gives the bare
            // name.
            if (showCount && count >= 0) {
                name += " (" + count + ")";
            }
            return name;
        }

        @Override
        public Object getRowValueAt(int col) {
            if (col == NAME_COL)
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
     * Row for a block instance; besides its name it fills only the ID column, with the internal
     * name.
     */
    private class BlockInstanceRow extends BufferTableRow {
        private AieBlockInstance m_blkInstance;
        
        public BlockInstanceRow(AieBlockInstance inst) {
            super();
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
            else if (col == INTERNAL_COL)
                return m_blkInstance.getInternalName();
            
            return "";
        }

        @Override
        public Selectable getSelectable() {
            return (Selectable)m_blkInstance;
        }
    }
    
    /**
     * Leaf row for a buffer or selector reached through a port. The row's name is the port's
     * variable name, while the buffer's own name goes in the ID column.
     */
    private class BufferRow extends BufferTableRow {
        private AieMemoryBuffer m_buf;
        private AieBlockPort.PortType m_type;
        private AieBlockInstancePort m_port;
        
        public BufferRow(AieMemoryBuffer buf, AieBlockInstancePort port) {
            super();
            m_buf = buf;
            m_port = port;
        }

        @Override
        public String getName(boolean showCount) {
            return m_port.getPortVarName();
        }

        @Override
        public Object getRowValueAt(int col) {
            switch (col) {
            case NAME_COL:
                return this;
            case INTERNAL_COL:
                return m_buf.getName();
            case TYPE_COL:
                return m_buf.getType();
            case NET_COL:
                if (m_buf.getNet() != null)
                    return m_buf.getNet();
                return "";
            case COLUMN_COL:
                return m_buf.getColumn();
            case ROW_COL:
                return m_buf.getRow();
            case BANK_ID_COL:
                return m_buf.getBankId();
            case OFFSET_COL:
                return m_buf.getOffset();
            case SIZE_COL:
                return m_buf.getSize();
            case LOCATION_COL:
                if (m_buf.hasLocationConstraint()) {
                    Pair<String, Integer> src = m_buf.getLocationConstrSource();
                    if (src != null) {
                        String path = src.getObj1();
                        Integer line = src.getObj2();
                        return path + ":" + String.valueOf(line);
                    } else
                        return "Not Available";
                }
                break;
            case LOCK_ID_COL:
                if (m_buf.getLockid() != null)
                    return m_buf.getLockid();
                return "";
            case LOCK_NAME_COL:
                if (m_buf.getLockName() != null)
                    return m_buf.getLockName();
                return "";
            case LOCK_STATUS_COL:
                // The lock status column is counted only when the view has a runtime status, which
                // getAieRuntimeStatus then supplies. For AIE2 solutions the lock values are
                // returned as given; otherwise the row shows the lock status name, or an empty
                // string when the status is NOT_FOUND.
                if (m_compSolution.isAie2())
                    return m_tablesTabPanel.getAieRuntimeStatus().getLockValues(m_buf);
                
                AieRuntimeStatus.LockStatus lockStatus = m_tablesTabPanel.getAieRuntimeStatus().getLockStatus(m_buf);
                if (lockStatus != AieRuntimeStatus.LockStatus.NOT_FOUND)
                    return lockStatus.getName();
                break;
            }
            return "";
        }

        @Override
        public Selectable getSelectable() {
            return (Selectable)m_buf;
        }
        
        /**
         * Only the net and location cells are editable, and only when there is a net to select or
         * a source to open. Editing is what lets the hyperlink editors set up in createTable
         * receive clicks on those cells.
         */
        @Override
        public boolean isCellEditable(int columnIndex) {
            if (columnIndex == NET_COL)
                return m_buf.getNet() != null;
            else if (columnIndex == LOCATION_COL)
                return m_buf.getLocationConstrSource() != null;
            return false;
        }
    }
    
    /**
     * Leaf row for a memory tile buffer held directly by a shared-buffer instance. The buffer's
     * own name serves as both the row name and its ID. The other column values follow the same
     * rules as BufferRow.
     */
    private class SharedBufferRow extends BufferTableRow {
        private AieMemoryBuffer m_buf;
        
        public SharedBufferRow(AieMemoryBuffer buf) {
            super();
            m_buf = buf;
        }

        @Override
        public String getName(boolean showCount) {
            return m_buf.getName();
        }

        @Override
        public Object getRowValueAt(int col) {
            switch (col) {
            case NAME_COL:
                return this;
            case INTERNAL_COL:
                return m_buf.getName();
            case TYPE_COL:
                return m_buf.getType();
            case NET_COL:
                if (m_buf.getNet() != null)
                    return m_buf.getNet();
                return "";
            case COLUMN_COL:
                return m_buf.getColumn();
            case ROW_COL:
                return m_buf.getRow();
            case BANK_ID_COL:
                return m_buf.getBankId();
            case OFFSET_COL:
                return m_buf.getOffset();
            case SIZE_COL:
                return m_buf.getSize();
            case LOCATION_COL:
                if (m_buf.hasLocationConstraint()) {
                    Pair<String, Integer> src = m_buf.getLocationConstrSource();
                    if (src != null) {
                        String path = src.getObj1();
                        Integer line = src.getObj2();
                        return path + ":" + String.valueOf(line);
                    } else
                        return "Not Available";
                }
                break;
            case LOCK_ID_COL:
                if (m_buf.getLockid() != null)
                    return m_buf.getLockid();
                return "";
            case LOCK_NAME_COL:
                if (m_buf.getLockName() != null)
                    return m_buf.getLockName();
                return "";
            case LOCK_STATUS_COL:
                if (m_compSolution.isAie2())
                    return m_tablesTabPanel.getAieRuntimeStatus().getLockValues(m_buf);
                
                AieRuntimeStatus.LockStatus lockStatus = m_tablesTabPanel.getAieRuntimeStatus().getLockStatus(m_buf);
                if (lockStatus != AieRuntimeStatus.LockStatus.NOT_FOUND)
                    return lockStatus.getName();
                break;
            }
            return "";
        }

        @Override
        public Selectable getSelectable() {
            return (Selectable)m_buf;
        }
    }

    private class BufferTableModel extends HTreeTableModel<BufferTableRow> {

        @Override
        public int getColumnCount() {
            // With a runtime status present the count is LOCK_STATUS_COL + 1 = 13; otherwise it is
            // NUM_COLS = 12, which hides the lock status column because it is the last one.
            if (m_tablesTabPanel.getAieRuntimeStatus() != null)
                return LOCK_STATUS_COL + 1;
            return NUM_COLS;
        }

        @Override
        public String getColumnName(int column) {
            switch (column) {
            case NAME_COL:
                return "Name";
            case INTERNAL_COL:
                return "ID";
            case TYPE_COL:
                return "Type";
            case NET_COL:
                return "Net";
            case COLUMN_COL:
                return "Column";
            case ROW_COL:
                return "Row";
            case BANK_ID_COL:
                return "Bank";
            case OFFSET_COL:
                return "Offset";
            case SIZE_COL:
                return "Size";
            case LOCATION_COL:
                return "Location Constraint";
            case LOCK_ID_COL:
                return "Lock ID";
            case LOCK_NAME_COL:
                return "Lock Name";
            case LOCK_STATUS_COL:
                // The header follows the row values: "Lock Values" for AIE2 solutions, where rows
                // show raw lock values, and "Lock Status" otherwise.
                if (m_compSolution.isAie2()) {
                    return "Lock Values";
                }
                return "Lock Status";
            }
            // Any index outside 0 to 12 is named "unknown".
            return "unknown";
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            // Every column reports String as its class, whatever object a row returns for that
            // cell.
            return String.class;
        }
    }

    private class ExpandCollapseAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Any action command other than exactly "expand_all" collapses the whole tree.
            if ("expand_all".equals(e.getActionCommand()))
                m_treeTable.expandAll();
            else
                m_treeTable.collapseAll();
        }
    }
    
    private class AutoScrollAction extends AbstractAction {
        public AutoScrollAction() {
            this.putValue(NAME, "Scroll to selected objects");
            this.putValue(ACTION_COMMAND_KEY, "autoscroll_to_selection");
            this.putValue(SHORT_DESCRIPTION, "Scroll to selected objects");
            this.putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(HToolBar.AUTOSCROLL_TO_SELECTION_RESOURCE));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
        }
        
    }

    /**
     * Hyperlink cell for the net column, used as both renderer and editor. Each create or
     * configure call refreshes m_selectable from the row being painted or edited. A click adds
     * that object to the shared selection, with this panel as the source.
     */
    public class SelectBufferColumnObj extends HyperlinkTableCellEditorRenderer {
        public Selectable m_selectable;

        public SelectBufferColumnObj() {
            super();

            setActionListener((e) -> {
                FrankUtils.getFrankTab().getSelection().add(m_selectable, AieBufferTreeTable.this);
            });
        }

        /**
         * The view column is converted to a model index because table columns can be moved.
         * m_selectable is updated only for buffer rows in the net column; for any other row it
         * keeps its earlier value.
         */
        private void initSelectable(int row, int col) {
            if (m_treeTable.getRowAt(row) instanceof BufferRow) {
                BufferRow bufRow = (BufferRow)m_treeTable.getRowAt(row);
                AieMemoryBuffer buf = (AieMemoryBuffer)bufRow.getSelectable();
                int modelCol = m_treeTable.convertColumnIndexToModel(col);
                if (modelCol == NET_COL)
                    m_selectable = buf.getNet();
            }
        }

        @Override
        public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
            initSelectable(row, column);
            // The target object is recorded before a new hyperlink button is created for the cell.
            return new BaseHyperlinkButton(2);
        }

        @Override
        public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent,
                boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            initSelectable(row, column);
            super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value,
                    isSelected, hasFocus, row, column);
        }
    }
    
    /**
     * Hyperlink cell for the location column. m_buf is refreshed from the row on every create or
     * configure call. A click resolves the constraint's file through the solution's include paths
     * and opens it at the recorded line; nothing happens when the buffer has no source.
     */
    public class OpenConstraintSource extends HyperlinkTableCellEditorRenderer {
        public AieMemoryBuffer m_buf;
        
        public OpenConstraintSource() {
            super();
            
            setActionListener(new ActionListener() {              
                @Override
                public void actionPerformed(ActionEvent e) {
                    Pair<String, Integer> src = m_buf.getLocationConstrSource();
                    if (src != null) {
                        File file = m_compSolution.findInIncludePaths(src.getObj1());
                        FrankUtils.openSourceFile(AieBufferTreeTable.this, file, src.getObj2());
                    }
                }
            });
        }

        private void initInstance(int row, int col) {
            m_treeTable.convertColumnIndexToModel(col);
            // m_buf is taken from buffer rows only, through the row's selectable object.
            if (m_treeTable.getRowAt(row) instanceof BufferRow) {
                BufferRow bufRow = (BufferRow)m_treeTable.getRowAt(row);
                m_buf = (AieMemoryBuffer)bufRow.getSelectable();
            }
        }

        @Override
        public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
            initInstance(row, column);
            return new BaseHyperlinkButton(2);
        }

        @Override
        public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent,
                boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The buffer is recorded before the base class configures the hyperlink component, so
            // a later click acts on this row's buffer.
            initInstance(row, column);
            super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value,
                    isSelected, hasFocus, row, column);
        }
    }
}
