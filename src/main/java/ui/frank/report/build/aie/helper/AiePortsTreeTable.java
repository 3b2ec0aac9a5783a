/*
 * Shows the ports of an AIE compile solution as a tree table. The top-level grouping follows the
 * group-by option chosen on the owning compile-solution view: graph hierarchy, array tiles or
 * partitions (with programmable-logic instances in a trailing folder), or a flat list of block
 * instances. The constructor installs the model, registers for selection events, fills the tree
 * and then builds the toolbar, whose group-by control reruns loadAll to rebuild the rows. Each
 * loader clears the shared model and adds row objects that map columns to block or port
 * attributes. Link cells in the buffers, connected-ports and snapshot columns either add the
 * linked objects to the selection or open a snapshot file.
 */
package ui.frank.report.build.aie.helper;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.StringCellEditor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayDeque;
import java.util.ArrayList;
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
import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieBlockInstancePort;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieGraphInstance;
import ui.frank.model.aiengine.AiePartition;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.menu.SelectMenu;
import ui.resource.utils.HResourceUtils;
import ui.utils.jide.hyperlink.BaseHyperlinkButton;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.sort.NaturalOrderComparator;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.utils.swing.toolbar.HToolBar;

public class AiePortsTreeTable extends PASelectableTreeTablePanel {
    /**
     * Model column indices; the row classes and the column-name switch both key on these, so
     * changing one value moves a header and its cell values together.
     */
    private static final int NAME_COL = 0;
    private static final int INTERNAL_COL = 1; 
    private static final int PORT_TYPE_COL = 2;
    private static final int PORT_DIRECTION_COL = 3;
    private static final int CPP_DATA_TYPE_COL = 4;
    private static final int BUFFERS_COL = 5;
    private static final int CONNECTED_PORTS_COL = 6;
    private static final int X86SIM_DUMP_DATA = 7;
    /**
     * Counts only the columns before the snapshot column; getColumnCount adds the snapshot column
     * at index 7 only when dump data exists, giving 8 columns.
     */
    private static final int NUM_COLS = 7;
    /**
     * Suffix passed to the search and shortcut buttons so their shortcut ids are distinct for this
     * table.
     */
    private static final String SHORTCUT_SUFFIX = "_aie_ports_table";
    /**
     * Taken from the view in the constructor; every loader and both link editors read from it.
     */
    private final AieCompilerSolution m_compSolution;
    /**
     * Owning view; supplies the group-by option, the array or graph mode and the incognito flag.
     */
    private AieCompileSolutionView m_tablesTabPanel;
    private HToolBar m_toolBar;
    
    public AiePortsTreeTable(AieCompileSolutionView tablePanel, HResource resource) {
        super(FrankUtils.getFrankTab(), true, resource);
        m_tablesTabPanel = tablePanel;
        m_compSolution = tablePanel.getAieCompileSol();
        setModel(new PortTableModel());
        // Registers this panel for events from the shared project-tab selection; the link cells
        // pass this panel as the source when they add to that selection.
        FrankUtils.getFrankTab().getSelection().addEventListener(this);
        // Rows are loaded before the toolbar exists; the group-by lookup reads only the view, so
        // it does not need m_toolBar.
        loadAll();
        createToolbar();
    }

    @Override
    protected SortableTable createTable() {
        m_treeTable = new HTreeTable(getResource()) {
            @Override
            public String getTableColumnPreferenceKey() {
                return "AIE_PORT_TREE_TABLE_COL";
            }
            
            @Override
            public TableCellRenderer createTableColumnCellRenderer(int column) {
                // Tested before isHyperlink because the snapshot column is also a link column but
                // needs the file-opening renderer rather than the selecting one.
                if (column == X86SIM_DUMP_DATA) {
                    return new OpenX86SimSnapshot();
                }
                if (isHyperlink(column)) {
                    return new SelectPortColumnObj();
                } else {
                    // Non-link columns use the name renderer, which receives the row object that
                    // each row returns for NAME_COL.
                    return new NameColumnRenderer(AiePortsTreeTable.this);
                }
            }
            
            @Override
            public TableCellEditor createTableColumnCellEditor(int column) {
                // Same order as the renderer choice, so each link column gets an editor of the
                // same class as its renderer.
                if (column == X86SIM_DUMP_DATA) {
                    return new OpenX86SimSnapshot();
                }
                if (isHyperlink(column)) {
                    return new SelectPortColumnObj();
                } else {
                    // Plain string editor; for port rows, PortRow.isCellEditable refuses every
                    // non-link column.
                    return new StringCellEditor();
                }
            }
        };
        return m_treeTable;
    }
    
    /**
     * Null until the constructor has run createToolbar.
     */
    public HToolBar getToolbar() {
        return m_toolBar;
    }
    
    /**
     * The three columns whose cells act as links; the same check drives the renderer and editor
     * choice and PortRow.isCellEditable.
     */
    private boolean isHyperlink(int col) {
        return col == BUFFERS_COL || col == CONNECTED_PORTS_COL || col == X86SIM_DUMP_DATA;
    }
    
    private HToolBar createToolbar() {
        m_toolBar = new HToolBar("aie_buffer_table", null, m_projTab);
        AbstractSearchablePanel.createSearchButton(m_toolBar, this, SHORTCUT_SUFFIX, false);
        AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), this);
        // One action instance serves both buttons; it tells them apart by the event's action
        // command.
        ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
        m_toolBar.createShortcutButton("collapse_all", "Collapse All",
                FrankResource.AiePortsTreeTable_COLLAPSE_ALL, null, expandCollapse, SHORTCUT_SUFFIX);
        m_toolBar.createShortcutButton("expand_all", "Expand All", 
                FrankResource.AiePortsTreeTable_EXPAND_ALL, null, expandCollapse, SHORTCUT_SUFFIX);
        m_toolBar.addSeparator();
        // Handed to the group-by control so that choosing another grouping rebuilds the tree
        // through loadAll.
        Runnable run = new Runnable() {

            @Override
            public void run() {
                loadAll();
            }
        };
        // The preference key differs between array view and graph view, so each view keeps its own
        // grouping; the grouping checks below pick the key the same way.
        m_tablesTabPanel.addGroupByOptions(m_toolBar, m_tablesTabPanel.isArrayView() ?
                "FRANK_AIE_ARRAY_PORT_TABLE_GROUP_BY" :
                "FRANK_AIE_GRAPH_PORT_TABLE_GROUP_BY", run);
        m_toolBar.updateToolbar();
        return m_toolBar;
    }
    
    @Override
    protected void initPopup(javax.swing.JPopupMenu p) {
        // The popup is filled here with source navigation, select-all entries for four object
        // types, unselect-all and the highlight commands.
        AieViewMenu menu = new AieViewMenu(m_compSolution);
        menu.addSourceMenu(p);
        p.add(menu.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE));
        p.add(menu.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE_PORT));
        p.add(menu.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_BUFFER_INSTANCE));
        p.add(menu.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_NET));
        // Built from the current selection so its highlight command acts on the objects of the
        // selected rows.
        final SelectMenu selectMenu = new SelectMenu(getProjectTab(), getSelectedObjects(), true);
        p.add(menu.getUnselectAll());
        p.addSeparator();
        selectMenu.addHighlightCommand(p, getSelectedObjects());
        p.add(menu.getUnhighlightSelection());
        p.add(menu.getUnhighlightAll());
    }
    
    /**
     * Precedence: subgraph grouping first, then tile grouping, otherwise the flat per-instance
     * list; under tile grouping, partitions replace tiles whenever the solution has any.
     */
    private void loadAll() {
        if (isGroupBySubgraph()) {
            loadSubGraph();
        } else if (isGroupByTile()) {
            if (m_compSolution.hasPartitions()) {
                loadPartitions();
            } else {
                loadTiles();
            }
        } else {
            loadPorts();
        }
        // In incognito mode the tree is left collapsed and the columns keep their widths.
        if (!m_tablesTabPanel.getReport().isIncognitoMode()) {
            expandAll();
            sizeAllColumns();
        }
    }
    
    private boolean isGroupBySubgraph() {
        
        return m_tablesTabPanel.isGroupBySubgraph(m_tablesTabPanel.isArrayView() ?
                "FRANK_AIE_ARRAY_PORT_TABLE_GROUP_BY" :
                "FRANK_AIE_GRAPH_PORT_TABLE_GROUP_BY");
        
    }
    
    private boolean isGroupByTile() {
        
        return m_tablesTabPanel.isGroupByTile(m_tablesTabPanel.isArrayView() ?
                "FRANK_AIE_ARRAY_PORT_TABLE_GROUP_BY" :
                "FRANK_AIE_GRAPH_PORT_TABLE_GROUP_BY");
    }
    
    private boolean isNoGrouping() {
        
        return m_tablesTabPanel.isNoGrouping(m_tablesTabPanel.isArrayView() ?
                "FRANK_AIE_ARRAY_PORT_TABLE_GROUP_BY" :
                "FRANK_AIE_GRAPH_PORT_TABLE_GROUP_BY");
    }
    
    public void loadSubGraph() {
        // The model is cleared and then marked as adjusting; the flag is turned off again after
        // the last row is added.
        m_treeTableModel.clear();
        m_treeTableModel.setAdjusting(true);
        // Queue of graphs still to visit; pop takes from the head and addAll appends at the tail,
        // so graphs are visited breadth-first, starting with the root's direct children.
        Deque<AieGraphInstance> toVisit = new ArrayDeque<>();
        // Maps each graph to its row so a graph gets only one row however many of its descendants
        // lead back to it.
        HashMap<AieGraphInstance, PortTableRow> rowMap = new HashMap<>();
        toVisit.addAll(m_compSolution.getRootGraph().getChildren());
        // A root without child graphs has nothing to group by, so the flat list is shown instead;
        // loadPorts clears the model again and ends with adjusting off.
        if (toVisit.size() == 0) {
            loadPorts();
            return;
        }
        while (toVisit.size() > 0) {
            AieGraphInstance graph = toVisit.pop();
            toVisit.addAll(graph.getChildren());
            PortTableRow parent = null;
            // Row made so far for this graph, if any; rows are created only when a port is
            // reached, so a graph with no ported leaf instances and no ported descendants never
            // gets a row.
            PortTableRow graphRow =  (rowMap.isEmpty()) ? null : rowMap.get(graph);
            for(AieBlockInstance  inst : graph.getLeafInstances()) {
                BlockInstanceRow blkRow = null;
                for(AieBlockInstancePort port : inst.getPorts()) {
                    // Runs at most once per graph visit: building the chain leaves graphRow
                    // non-null for the remaining ports.
                    if (graphRow == null) {
                        // build the chain of graph rows from the top-level graph down to this one
                        Deque<AieGraphInstance> parents = new ArrayDeque<>();
                        parents.add(graph);
                        AieGraphInstance parentGraph = graph.getParent();
                        // Walks up by identity comparison with the root graph, so every graph's
                        // parent chain must reach the root; the root itself never gets a row.
                        // Example: for root, then A, then B, visiting B yields the chain A, B.
                        while(parentGraph != m_compSolution.getRootGraph()) {
                            parents.addFirst(parentGraph);
                            parentGraph = parentGraph.getParent();
                        }
                        for(AieGraphInstance graphInst : parents) {
                            // Ancestors that already have rows are reused as parents; only missing
                            // ones are created, each nested under the previous link, so the last
                            // created row is this graph's own.
                            if (rowMap.get(graphInst) == null) {
                                graphRow = new GraphInstanceRow(graphInst);
                                rowMap.put(graphInst, graphRow);
                                addRow(parent, graphRow, true);
                                parent = graphRow;
                            } else {
                                parent = rowMap.get(graphInst);
                            }
                        }
                    }
                    // The block row is made when its first port is reached, so instances without
                    // ports are not listed.
                    if (blkRow == null) {
                        blkRow = new BlockInstanceRow(inst);
                        addRow(graphRow, blkRow, true);
                    }
                    PortRow portRow = new PortRow(port);
                    addRow(blkRow, portRow, true);
                }
            }
        }
        m_treeTableModel.setAdjusting(false);
        // When reached through loadAll, sizing and expanding are done again once this method
        // returns.
        if (!m_tablesTabPanel.getReport().isIncognitoMode()) {
            sizeAllColumns();
            expandAll();
        }
    }
    
   public void loadTiles() {
        m_treeTableModel.clear();
          
        // Scans every tile from column 0 to getEndCol and row 0 to getEndRow inclusive, column by
        // column, so tile rows come ordered by column and then row.
        for(int col = 0; col <= m_compSolution.getEndCol(); col++) {
            for(int row = 0; row <= m_compSolution.getEndRow(); row++) {
                // Compute, DMA and control instances of the tile are merged into one list; a
                // getter that returns null adds nothing.
                ArrayList<AieBlockInstance> insts = new ArrayList<>();
                if (m_compSolution.getAssignedInstances(col, row) != null) {
                    insts.addAll(m_compSolution.getAssignedInstances(col, row));
                }
                if (m_compSolution.getAssignedDmaInstances(col, row) != null) {
                    insts.addAll(m_compSolution.getAssignedDmaInstances(col, row));
                }
                if (m_compSolution.getAssignedCtrlInstances(col, row) != null) {
                    insts.addAll(m_compSolution.getAssignedCtrlInstances(col, row));
                }
                // Tiles with nothing assigned get no row.
                if (insts.size() == 0) {
                    continue;
                }
                // A fresh tile object is built for each populated coordinate to back its row.
                AieArrayTile tile = new AieArrayTile(col, row);
                TileRow tileRow = new TileRow(tile);
                for (AieBlockInstance inst : insts) {
                    BlockInstanceRow blkRow = new BlockInstanceRow(inst);
                    addRow(tileRow, blkRow);
                    for(AieBlockInstancePort port : inst.getPorts()) {
                        PortRow portRow = new PortRow(port);
                        addRow(blkRow, portRow);
                    }
                }
                // The tile row is attached to the root only after its children are filled in; this
                // loader does not set the model's adjusting flag.
                addRow(null, tileRow);
            }            
        }
        // Instances placed in programmable logic follow the tiles in a folder of their own.
        loadPLFunctions();
    }
   
   public void loadPartitions() {
       m_treeTableModel.clear();
       ArrayList<AiePartition> arr = new ArrayList<>(m_compSolution.getPartitions().values());
       // Partitions are sorted with the natural-order comparator, so the row order does not depend
       // on the map's iteration order; instances inside keep the partition's own order.
       Collections.sort(arr, new NaturalOrderComparator());
       for(AiePartition partition : arr) {
           PartitionRow partRow = new PartitionRow(partition);
           for(AieBlockInstance inst : partition.getInstances()) {
               BlockInstanceRow blkRow = new BlockInstanceRow(inst);
               addRow(partRow, blkRow);
               for(AieBlockInstancePort port : inst.getPorts()) {
                   PortRow portRow = new PortRow(port);
                   addRow(blkRow, portRow);
               }
           }
           addRow(null, partRow);
       }
       loadPLFunctions();
   }
   
   private void loadPLFunctions() {
       // The folder is created anew on each load, with selectable type NONE.
       HFolder folder = new HFolder(RDISelectableType.NONE, "Programmable Logic");
       FolderRow plRow = new FolderRow(folder);
         // Entries are visited in the map's own iteration order; the integer keys are not shown in
         // any row.
         for (Map.Entry<Integer, ArrayList<AieBlockInstance>> entry : m_compSolution.getPLAssignedInstances().entrySet())
            {
                for (AieBlockInstance inst : entry.getValue())
                {
                    BlockInstanceRow blkRow = new BlockInstanceRow(inst);
                    addRow(plRow, blkRow);
                    for(AieBlockInstancePort port : inst.getPorts()) {
                        PortRow portRow = new PortRow(port);
                        addRow(blkRow, portRow);
                    }
                }
            }
         // The folder is added only when at least one programmable-logic instance was found, so no
         // empty folder appears.
         if (plRow.getChildrenCount() > 0) {
             addRow(null, plRow);
         }
   }
   
   /**
    * Flat view: each instance becomes a top-level row with its ports as children, in natural
    * order; loadSubGraph also falls back to this.
    */
   public void loadPorts() {
       m_treeTableModel.clear();
       m_treeTableModel.setAdjusting(true);
       ArrayList<AieBlockInstance> arr = new ArrayList<>(m_compSolution.getAllInstances().values());
       Collections.sort(arr, new NaturalOrderComparator());
       for(AieBlockInstance inst : arr) {
           BlockInstanceRow blkRow = new BlockInstanceRow(inst);
           addRow(null, blkRow, true);
           for(AieBlockInstancePort port : inst.getPorts()) {
               PortRow portRow = new PortRow(port);
               addRow(blkRow, portRow, true);
           }
       }
       m_treeTableModel.setAdjusting(false);
   }

    /**
     * Common base so the model is typed over every row kind of this table.
     */
    private abstract class PortTableRow extends HTreeTableRow {
        
    }
    
    private class GraphInstanceRow extends PortTableRow {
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
            // Returning the row itself for the name column lets the name renderer draw it through
            // getName; every other column of a graph row is blank.
            if (col == NAME_COL) {
                return this;
            }
            return "";
        }

        @Override
        public Selectable getSelectable() {
            return m_graphInst;
        }
        
    }
    
    private class TileRow extends PortTableRow {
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
            if (col == NAME_COL) {
                return this;
            }
            return "";
        }
        
        /**
         * Tile, partition and folder rows report header-only; graph rows do not override this.
         */
        @Override
        public boolean isHeaderOnly()
        {
            return true;
        }
        @Override
        public Selectable getSelectable() {
            return m_tile;
        }
    }
    
    private class PartitionRow extends PortTableRow {
        private AiePartition m_partition;
        
        public PartitionRow(AiePartition p) {
            super();
            m_partition = p;
        }

        @Override
        public String getName(boolean showCount) {
            return m_partition.getName();
        }
        
        @Override
        public Object getRowValueAt(int col) {
            if (col == NAME_COL) {
                return this;
            }
            return "";
        }

        @Override
        public Selectable getSelectable() {
           return m_partition;
        }
         
        @Override
        public boolean isHeaderOnly()
        {
            return true;
        }
    }
    
    private class FolderRow extends PortTableRow {
        HFolder m_folder;
        public FolderRow(HFolder folder) {
            super();
            m_folder = folder;
        }

        @Override
        public String getName(boolean showCount) {
            // Example: with showCount true and a folder count of 3 the name becomes "Programmable
            // Logic (3)"; a negative count leaves the bare name.
            int count = m_folder.getCount();
            String name = m_folder.getName();
            if (showCount && count >= 0) {
                name += " (" + count + ")";
            }
            return name;
        }
        
        @Override
        public Object getRowValueAt(int col) {
            if (col == NAME_COL) {
                return this;
            }
            return "";
        }

        @Override
        public boolean isHeaderOnly()
        {
            return true;
        }
        
        @Override
        public Selectable getSelectable() {
            return m_folder;
        }
    }
    
    private class BlockInstanceRow extends PortTableRow {
        private AieBlockInstance  m_blkInstance;
        
        public BlockInstanceRow(AieBlockInstance  inst) {
            super();
            m_blkInstance = inst;
        }

        @Override
        public String getName(boolean showCount) {
            return m_blkInstance.getName();
        }
        
        @Override
        public Object getRowValueAt(int col) {
            // Instance rows fill only the ID and Type columns, with the internal name and the
            // block type name; the port columns stay blank.
            if (col == NAME_COL) {
                return this;
            } else if (col == INTERNAL_COL) {
                return m_blkInstance.getInternalName();
            } else if (col == PORT_TYPE_COL) {
                return m_blkInstance.getBlockTypeName();
            }
            return "";
        }

        @Override
        public Selectable getSelectable() {
            return m_blkInstance;
        }
    }
    
    private class PortRow extends PortTableRow {
        private AieBlockInstancePort m_port;
        
        public PortRow(AieBlockInstancePort port) {
            super();
            m_port = port;
        }
        @Override
        public String getName(boolean showCount) {
            return m_port.getPortVarName();
        }

        @Override
        public Object getRowValueAt(int col) {
            // Most values come from the underlying block port; the name column returns the row, so
            // the renderer shows getPortVarName.
            switch (col) {
                case INTERNAL_COL : return m_port.getBlockPort().getName();
                case PORT_TYPE_COL : return m_port.getBlockPort().getType().toString();
                case PORT_DIRECTION_COL : return m_port.getBlockPort().getDirection().toString();
                case CPP_DATA_TYPE_COL : return m_port.getBlockPort().getCppDataType();
                // Shows the size of the buffers-and-selectors list, with a null buffer list shown
                // as 0.
                case BUFFERS_COL : return (m_port.getBuffers() != null) ? m_port.getBuffersAndSelectors().size() : 0;
                case CONNECTED_PORTS_COL : return (m_port.getNets() != null) ? m_port.getNets().size() : 0;
                case X86SIM_DUMP_DATA :
                	// Snapshot file name for this port, or an empty cell when the solution has
                	// none.
                	String f = m_compSolution.getX86SimDumpData(m_port); 
                	return (f!=null) ? f: "";
                case NAME_COL : return this;
                default : return "";
            }
        }

        @Override
        public Selectable getSelectable() {
            return m_port;
        }
        @Override
        public boolean isCellEditable(int col) {
            // Only link cells with something behind them are editable, since the link editor
            // handles the click; a port with no buffers, nets or snapshot file gives a link cell
            // that does nothing when clicked.
            if (isHyperlink(col)) {
                if (col == BUFFERS_COL) {
                    return m_port.getBuffersAndSelectors().size() > 0;
                } else if (col == CONNECTED_PORTS_COL) {
                    return m_port.getNets() != null && m_port.getNets().size() > 0;
                } else if (col == X86SIM_DUMP_DATA) {
                	return (m_compSolution.getX86SimDumpData(m_port)!=null);
                }
            } 
            return false;
        }
        
    }
    
    private class PortTableModel extends HTreeTableModel<PortTableRow> {
        
        @Override
        public int getColumnCount() {
             // the snapshot column is only shown when x86sim dump data exists
             return m_compSolution.hasX86SimDumpData()?NUM_COLS+1:NUM_COLS;
        }
        
        @Override
        public String getColumnName(int column) {
             int col = column;
             switch (col) {
                 case NAME_COL : return "Name";
                 case INTERNAL_COL : return "ID";
                 case PORT_TYPE_COL : return "Type";
                 case PORT_DIRECTION_COL : return "Direction";
                 case CPP_DATA_TYPE_COL : return "Data Type";
                 case BUFFERS_COL : return "Buffers";
                 // The HTML label lets the header wrap onto two lines.
                 case CONNECTED_PORTS_COL : return "<html>Connected<br>Ports";
                 case X86SIM_DUMP_DATA : return "Snapshot File";
                 default : return "unknown";
             }
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            return String.class;
        }
    }
    
    private class ExpandCollapseAction extends AbstractAction {
        
        @Override
        public void actionPerformed(ActionEvent e) {
            // Any command other than "expand_all" collapses the tree.
            if ("expand_all".equals(e.getActionCommand())) {
                m_treeTable.expandAll();
            } else {
                m_treeTable.collapseAll();
            }
        }
    }
    
    private class AutoScrollAction extends AbstractAction {

        public AutoScrollAction() {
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
     * One instance serves a whole column, so the objects to select are reloaded from the row each
     * time a cell is created or configured; a click then selects the objects of the cell last
     * prepared, which is the cell being edited.
     */
    public class SelectPortColumnObj extends HyperlinkTableCellEditorRenderer {
        /**
         * For rows that are not port rows it keeps its previous value.
         */
        public ArrayList<Selectable> m_objs;
        
        public SelectPortColumnObj() {
            setActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Adds the objects to the shared selection, with this panel as the source.
                    FrankUtils.getFrankTab().getSelection().addAll(m_objs.iterator(), AiePortsTreeTable.this);
                }
            });
        }
        
        private void initSelectable(int row, int col) {
            if (m_treeTable.getRowAt(row) instanceof PortRow) {
                PortRow portRow = (PortRow) m_treeTable.getRowAt(row);
                AieBlockInstancePort port = (AieBlockInstancePort) portRow.getSelectable();
                // The view index is converted to a model index so that reordered columns still map
                // to the right data.
                int modelCol = m_treeTable.convertColumnIndexToModel(col);
                if (modelCol == BUFFERS_COL) {
                    m_objs = new ArrayList<>(port.getBuffersAndSelectors());
                } else if (modelCol == CONNECTED_PORTS_COL) {
                    // The cell shows the net count, but a click selects the port's connected
                    // ports.
                    m_objs = new ArrayList<>(port.getConnectedPorts());
                }
            }
        }
        
        @Override
        public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
            initSelectable(row, column);
            return new BaseHyperlinkButton(2);
        }
        
        @Override
        public void configureTableCellEditorRendererComponent(JTable table,
                Component editorRendererComponent, boolean forRenderer, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            initSelectable(row, column);
            super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer,
                    value, isSelected, hasFocus, row, column);
        }
        
    }
    
    /**
     * Link cell for the snapshot column; a click opens the port's x86sim dump file through the AIE
     * view menu's source navigation.
     */
    public class OpenX86SimSnapshot extends HyperlinkTableCellEditorRenderer {
        /**
         * Port of the cell last prepared; set only for port rows.
         */
        public AieBlockInstancePort m_blkInstancePort;
        
        public OpenX86SimSnapshot() {
            setActionListener(new ActionListener() {
                @Override
	         public void actionPerformed(final ActionEvent e)
	         {
                     // The path joins the solution's dump directory and the port's file name with
                     // "/", so a directory d and a file f give "d/f".
                     String snapShotfFile = m_compSolution.getX86SnapshotDumpDir()+"/"+m_compSolution.getX86SimDumpData(m_blkInstancePort);
	             AieViewMenu menu = new AieViewMenu(m_compSolution);
	             // The clicked component is passed along with the path when the event source is
	             // one; any other source passes null.
	             menu.gotoSource((e.getSource() instanceof Component) ? (Component) e.getSource() : null,
	            		    snapShotfFile);
	         }
            });
        }
        
        /**
         * Refreshed per cell as in SelectPortColumnObj, so a click acts on the port of the cell
         * being edited.
         */
        private void initInstance(int row, int col) {
            m_treeTable.convertColumnIndexToModel(col);
            if (m_treeTable.getRowAt(row) instanceof PortRow) {
                PortRow portRow = (PortRow) m_treeTable.getRowAt(row);
                m_blkInstancePort = (AieBlockInstancePort) portRow.getSelectable();
            }
        }
        
        @Override
        public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
            initInstance(row, column);
            return new BaseHyperlinkButton(2);
        }
        
        @Override
        public void configureTableCellEditorRendererComponent(JTable table,
                Component editorRendererComponent, boolean forRenderer, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            initInstance(row, column);
            super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer,
                    value, isSelected, hasFocus, row, column);
        }
        
    }
}
