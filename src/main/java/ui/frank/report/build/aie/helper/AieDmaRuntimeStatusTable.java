/*
 * Shows the DMA channels of an AI Engine runtime status as a sortable tree table, with one
 * top-level row per channel connection and columns for tile position, status, current buffer
 * descriptor, linked buffer, port and net, plus packet and TLast columns on AIE2 solutions. The
 * constructor reads the runtime status from the owning view, installs the model, listens to the
 * tab's selection, fills the rows and builds a search toolbar. Rows are sorted with memory tiles
 * last, then by column, row, master before slave, and channel. Clicking a buffer, port or net cell
 * replaces the selection with that object through the shared m_toSelect list, while clicking a BD
 * cell opens the runtime status JSON at that descriptor's line.
 */
package ui.frank.report.build.aie.helper;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.StringCellEditor;
import com.jidesoft.grid.ToolTipSupport;
import com.jidesoft.swing.StyleRange;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frank.model.FrankSelectableType;
import ui.frank.model.aiengine.AieBlockInstancePort;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieCoordInfo;
import ui.frank.model.aiengine.AieDMASite;
import ui.frank.model.aiengine.AieMemoryBuffer;
import ui.frank.model.aiengine.AieNet;
import ui.frank.model.aiengine.AieRuntimeStatus;
import ui.frank.model.aiengine.AieSiteConnection;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.target.RunSummarySelectable;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.menu.SelectMenu;
import ui.utils.jide.hyperlink.BaseHyperlinkButton;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.utils.swing.toolbar.HToolBar;

public class AieDmaRuntimeStatusTable extends PASelectableTreeTablePanel{
    private static final int NAME_COL = 0;
    private static final int TILE_COL = 1;
    private static final int TILE_ROW = 2;
    private static final int STATUS_COL = 3;
    private static final int BD_COL = 4;
    private static final int BUFFER_COL = 5;
    private static final int PORT_COL = 6;
    private static final int NET_COL = 7;
    private static final int PACKET_TYPE_COL = 8;
    private static final int PACKET_ID_COL = 9;
    private static final int TLAST_SUPPRESS_COL = 10;
    /**
     * Non-AIE2 solutions show only model columns 0 to 7, so the packet type, packet ID and TLast
     * columns (8 to 10) appear only when the AIE2 count of 11 applies.
     */
    private static final int NUM_COLS = 8;
    private static final int AIE2_NUM_COLS = 11;
    private static final String SHORTCUT_SUFFIX = "_aie_dma_runtime_status_table";
    private final AieCompilerSolution m_compSolution;
    private AieCompileSolutionView m_tablesTabPanel;
    private AieRuntimeStatus m_aieRuntimeStatus;
    /**
     * Shared by every SelectHyperlinkRenderer: it is filled when a cell is prepared and is emptied
     * after a click replaces the selection with its contents.
     */
    private ArrayList<Selectable> m_toSelect = new ArrayList<>();

    private HToolBar m_toolBar;

    /**
     * m_tablesTabPanel must be assigned before getAieRuntimeStatus() reads it, and the model must
     * be installed before loadAll adds rows to it.
     */
    public AieDmaRuntimeStatusTable(AieCompileSolutionView tablesPanel,  HResource resource) {
        super(FrankUtils.getFrankTab(), true,resource);
        m_compSolution = tablesPanel.getAieCompileSol();
        m_tablesTabPanel = tablesPanel;
        // Cached once here; the rows, the sort and the hyperlink actions use this copy, not a
        // fresh value from the view.
        m_aieRuntimeStatus = getAieRuntimeStatus();
        setModel(new AieDmaRuntimeStatusModel());
		FrankUtils.getFrankTab().getSelection().addEventListener(this);
        loadAll();
        createToolbar();
    }

    public AieRuntimeStatus getAieRuntimeStatus() {
        return m_tablesTabPanel.getAieRuntimeStatus();
    }
    /**
     * Returns null when the report has no run summary selectable.
     */
    public File getAieWorkDir(){
        RunSummarySelectable selectable = FrankReportUtils.getRunSummarySelectable(m_tablesTabPanel.getReport());
        return selectable!=null?selectable.getAieCompilerWorkDir():null;
    }
    /**
     * Expects a model column index; BD is included, so createTableColumnCellEditor must test BD
     * first to give it its own editor.
     */
    private boolean isHyperlink(int col){
        return col==NET_COL || col==PORT_COL ||
        col==BUFFER_COL || col==BD_COL;
    }
    @Override
    protected SortableTable createTable() {
        m_treeTable = new HTreeTable(getResource()) {
            @Override
            public String getTableColumnPreferenceKey() { return null;}

            @Override
            public TableCellRenderer createTableColumnCellRenderer(int column) {
                if(column==TLAST_SUPPRESS_COL)
                    return new AbstractSelectableTablePanel.BooleanCellRenderer(AieDmaRuntimeStatusTable.this);

                return new NameColumnRenderer(AieDmaRuntimeStatusTable.this) {
                    @Override
                    protected void customizeStyledLabel(JTable table, Object value, boolean isSelected,
                            boolean hasFocus, int row,int column)
                    {
                        super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
                        // Converts to the model index so the blue styling stays on the right
                        // column when columns are moved; empty values get no style.
                        int col = m_treeTable.convertColumnIndexToModel(column);
                        if(isHyperlink(col) && !value.toString().isEmpty()){
                            // One style range covers the whole text, from offset 0 to its length,
                            // in blue.
                            addStyleRange(new StyleRange(0,value.toString().length(), 0, Color.blue,null,0,null,null,0f));
                        }
                    }
                }
                ;
            }

            @Override
            public TableCellEditor createTableColumnCellEditor(int column) {
                // Checked before isHyperlink, which also returns true for BD_COL; otherwise BD
                // cells would get a selection link instead of the source link.
                if(column==BD_COL)
                    return new OpenRuntimeStatusJsonSource();
                if(isHyperlink(column))
                    return new SelectHyperlinkRenderer(column);

                return new StringCellEditor();
            }

        };
        return m_treeTable;
    }

    public HToolBar getToolbar() {
        return m_toolBar;
    }

    /**
     * Runs after loadAll in the constructor; the search button is registered with this panel under
     * the table-specific shortcut suffix.
     */
    private HToolBar createToolbar() {
        m_toolBar = new HToolBar("aie_dma_runtime_status.table", null, m_projTab);

        AbstractSearchablePanel.createSearchButton(m_toolBar, this, SHORTCUT_SUFFIX, false);
        AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), this);
        m_toolBar.addSeparator();
        m_toolBar.updateToolbar();

        return m_toolBar;
    }

    @Override
    protected void initPopup(JPopupMenu p) {
		AieViewMenu menu = new AieViewMenu(m_compSolution);
		
		
		p.add(menu.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE));
		p.add(menu.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE_PORT));
        p.add(menu.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_BUFFER_INSTANCE));
		
        // Built from the current selection and used only to add the highlight command.
        SelectMenu selectMenu = new SelectMenu(getProjectTab(), getSelectedObjects(), true);
        p.add(menu.getUnselectAll());
        p.addSeparator();
        selectMenu.addHighlightCommand(p, getSelectedObjects());
        p.add(menu.getUnhighlightSelection());
        p.add(menu.getUnhighlightAll());
    }

    public void loadAll() {
        // Row additions are made with the model adjusting, and adjusting is turned off once every
        // row has been added.
        m_treeTableModel.clear();
        m_treeTableModel.setAdjusting(true);

        // The ArrayList copy is what gets sorted, so the runtime status collection keeps its own
        // order.
        ArrayList<AieSiteConnection> sorted= new ArrayList<AieSiteConnection>(m_aieRuntimeStatus.getDmaSites());
        // Non-memory tiles first, then by column, row, master before slave, and channel
        sorted.sort(new Comparator<AieSiteConnection>() {
            @Override
			public int compare(AieSiteConnection o1, AieSiteConnection o2) {
				if(o1.equals(o2))
					return 0;
                // The tile comes from the master side when one exists and from the slave side
                // otherwise; the channel below is taken from the same side.
                AieCoordInfo tile1 = (o1.getMaster()!=null)? o1.getMaster():o1.getSlave();
                AieCoordInfo tile2 = (o2.getMaster()!=null)? o2.getMaster():o2.getSlave();
                // A memory tile always sorts after a non-memory tile, whatever its column or row.
                if(tile1.isMemTile()!= tile2.isMemTile())
                    return tile1.isMemTile()? 1:-1;

                int ch1 = (o1.getMaster()!=null)? o1.getMasterCh():o1.getSlaveCh();
                int ch2 = (o2.getMaster()!= null)? o2.getMasterCh():o2.getSlaveCh();
                

				if(tile1.getCol()!=tile2.getCol())
					return tile1.getCol()<tile2.getCol()? -1: 1;
				else if(tile1.getRow()!=tile2.getRow())
					return tile1.getRow()<tile2.getRow()? -1: 1;
				else if(o1.getMaster()!=null && o2.getMaster()==null || o1.getSlave()!=null && o2.getSlave()==null)
					return (o1.getMaster()!= null)? -1: 1;
				else
					return ch1<ch2? -1: 1;
			}
		});

        // A null parent makes each connection a top-level row.
        for(AieSiteConnection tile : sorted)
            addRow(null, new DmaChannelRow(tile),true);

        m_treeTableModel.setAdjusting(false);
		// Expanding and column sizing are skipped in incognito mode.
		if(!m_tablesTabPanel.getReport().isIncognitoMode()) {
        expandAll();
        sizeAllColumns();
		}
    }

    /**
     * Common row type the model is parameterised on; DmaChannelRow is its only subclass here.
     */
    private abstract class TileTableRow extends HTreeTableRow {
    }

    private class DmaChannelRow extends TileTableRow {
        private AieSiteConnection m_dmaCh;

        public DmaChannelRow(AieSiteConnection dmaCh) { super(); m_dmaCh = dmaCh; }
        public AieSiteConnection getTile() { return m_dmaCh; }

        @Override public String getName(boolean showCount) { return m_dmaCh.getName(); }

        /**
         * Returns an empty string whenever a column has no value for this channel, such as an
         * unconnected buffer or packets turned off.
         */
        @Override
        public Object getRowValueAt(int col) {
            switch (col) {
            case NAME_COL:
                // Returns the row itself so the name renderer can draw it from the row.
                return this;
            case TILE_COL:
                return (m_dmaCh.getMaster()!=null)?m_dmaCh.getMaster().getCol():m_dmaCh.getSlave().getCol();
            case TILE_ROW:
                return (m_dmaCh.getMaster()!=null)?m_dmaCh.getMaster().getRow():m_dmaCh.getSlave().getRow();
            case STATUS_COL:
				{
                    // Non-empty queue status text takes priority; otherwise the name of the DMA
                    // status is shown.
                    String status=m_aieRuntimeStatus.getQueueStatus(m_dmaCh);
                    if(status.length() > 0 )
                       return status;
                    return  m_aieRuntimeStatus.getDmaStatus(m_dmaCh).getName();
                }
            case BD_COL:
                return m_aieRuntimeStatus.getCurrentBd(m_dmaCh);

            case BUFFER_COL:
                AieMemoryBuffer buf = m_aieRuntimeStatus.getBufferConnectedToDma(m_dmaCh);
                if(buf!=null)
                    return buf.getName();
                break;

            case PORT_COL:
                AieBlockInstancePort port = m_aieRuntimeStatus.getPortForDma(m_dmaCh);
                if(port!=null)
                    return port.getName();
                break;
            case NET_COL:
                AieNet net = m_aieRuntimeStatus.getNetForDma(m_dmaCh);
                if(net!=null)
                    return net.getName();
                break;
            case PACKET_TYPE_COL:
                if(m_aieRuntimeStatus.isEnablePacket(m_dmaCh))
                    return m_aieRuntimeStatus.getPacketType(m_dmaCh);
                break;
            case PACKET_ID_COL:
                if(m_aieRuntimeStatus.isEnablePacket(m_dmaCh))
                    return m_aieRuntimeStatus.getPacketID(m_dmaCh);
                break;
            case TLAST_SUPPRESS_COL:
                // Only connections whose slave is a DMA site report a TLast flag; others show an
                // empty cell.
                if(m_dmaCh.getSlave() instanceof AieDMASite)
                    return m_aieRuntimeStatus.isTlastSuppress(m_dmaCh);
                break;
            default:
                break;
            }
            return "";
        }


        @Override
        public Selectable getSelectable() {
            return m_dmaCh;
        }

        @Override
        public boolean isCellEditable(int columnIndex) {
            // Only hyperlink columns are editable, so a click there starts the hyperlink editor
            // that performs the action.
            return isHyperlink(columnIndex);
        }
        
    }


    private class AieDmaRuntimeStatusModel extends HTreeTableModel<TileTableRow> implements ToolTipSupport {



        /**
         * Column count depends on the solution, which hides the three AIE2-only columns elsewhere.
         */
        @Override public int getColumnCount() { return (m_compSolution.isAie2()) ? AIE2_NUM_COLS:NUM_COLS; }

        @Override
        public String getColumnName(int column) {
            switch (column) {
            case NAME_COL: return "DMA Channel";
            case TILE_COL: return "Column";
            case TILE_ROW: return "Row";
            case STATUS_COL: return "Status";
            case BD_COL: return "BD";
            case BUFFER_COL: return "Buffer";
            case PORT_COL:
                return "Port";
            case NET_COL:
                return "Net";
            case PACKET_TYPE_COL:
                return "Packet Type";
            case PACKET_ID_COL:
                return "Packet ID";
            case TLAST_SUPPRESS_COL:
                return "TLast Suppress";
            default: return "unknown";
            }
        }

        /**
         * Packet and TLast columns fall through to an empty tooltip.
         */
        @Override
        public String getToolTipText(int column) {
            switch (column) {
            case NAME_COL: return "DMA Channel at tile [Column, Row] id";
			case TILE_COL: return "Column of the tile in AI Engine array";
			case TILE_ROW: return "Row of the tile in AI Engine array";
			case STATUS_COL: return "DMA Channel status. (One of Idle, Starting, Running, Stalled on lock)";
			case BD_COL: return "Current Buffer Descriptor";
			case BUFFER_COL: return "Buffer connected to the DMA channel";
            case PORT_COL:
                return "AI Engine Kernel Port connected to the DMA channel";
            case NET_COL:
                return "AI Engine Net connected to the DMA channel";
            default: return "";
            }
        }


        /**
         * Tile coordinates and packet ID are reported as Integer and TLast as Boolean; packet type
         * and every other column are String.
         */
        @Override public Class<?> getColumnClass(int columnIndex) {
            switch (columnIndex) {
            case TILE_COL:
            case TILE_ROW:
            case PACKET_ID_COL:
                return Integer.class;
            case TLAST_SUPPRESS_COL:
                return Boolean.class;
            default:
                return String.class;
            }
        }

    }

    /**
     * Serves as renderer and editor for buffer, port and net cells; each create or configure call
     * recomputes m_toSelect for its cell, so a click acts on the cell most recently prepared.
     */
    public class SelectHyperlinkRenderer extends HyperlinkTableCellEditorRenderer {
        private int m_col;

        public SelectHyperlinkRenderer(int col) {
            super();
            m_col = col;
            setActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // The listener itself is passed as the event source, and the list is cleared
                    // so a later click does not reselect the same object.
                    FrankUtils.getFrankTab().getSelection().replace(m_toSelect.iterator(), this);
                    m_toSelect.clear();
                }
            } );
        }
        private void initSelectable(int row, int col) {
            m_toSelect.clear();
            // Rows that are not DMA channel rows leave the list empty.
            if(!(m_treeTable.getRowAt(row) instanceof DmaChannelRow))
                return;
            DmaChannelRow tileRow = (DmaChannelRow)m_treeTable.getRowAt(row);
            AieSiteConnection  conn = (AieSiteConnection) tileRow.getSelectable();

            // Converts the view index to a model index so the right object is chosen after columns
            // are moved.
            int modelCol = m_treeTable.convertColumnIndexToModel(col);
            if(modelCol == PORT_COL) {
                AieBlockInstancePort port = m_aieRuntimeStatus.getPortForDma(conn);
                if(port != null)
                    m_toSelect.add(port);
            }
            else if(modelCol == NET_COL) {
                AieNet net = m_aieRuntimeStatus.getNetForDma(conn);
                if(net !=null)
                    m_toSelect.add(net);
            }
            else if(modelCol == BUFFER_COL) {
                AieMemoryBuffer buf = m_aieRuntimeStatus.getBufferConnectedToDma(conn);
                if(buf !=null)
                    m_toSelect.add(buf);
            }
        }

        @Override
        public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
            initSelectable(row, column);

            return new BaseHyperlinkButton(SwingConstants.LEFT);
        }



        @Override
        public void configureTableCellEditorRendererComponent(JTable table,
        Component editorRendererComponent, boolean forRenderer,
        Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            initSelectable(row, column);
            super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value, isSelected, hasFocus, row, column);

        }

    };

    /**
     * Renders the BD column as a link; clicking it opens the runtime status JSON at the line of
     * the channel's current buffer descriptor.
     */
    public class OpenRuntimeStatusJsonSource  extends HyperlinkTableCellEditorRenderer {

        /**
         * Set from the row each time a cell is prepared, so the click uses the channel of the last
         * prepared cell.
         */
        public AieSiteConnection m_dma;
        public OpenRuntimeStatusJsonSource() {
            super();
            setActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // A line of -1 means no line is known, and nothing is opened.
                    int line = m_aieRuntimeStatus.getLineForCurrentBD(m_dma);
                    if(line != -1) 
                    {
                        String file  = m_aieRuntimeStatus.getRuntimeStatusJsonFile()+":"+line;

                        new AieViewMenu(m_compSolution).gotoSource(AieDmaRuntimeStatusTable.this,file);
                    }
                }
            } );
        }
        private void initInstance(int row, int col) {
            // Rows that are not DMA channel rows leave m_dma unchanged.
            if( !(m_treeTable.getRowAt(row) instanceof DmaChannelRow))
                return;
            DmaChannelRow tileRow = (DmaChannelRow)m_treeTable.getRowAt(row);
            m_dma  = (AieSiteConnection) tileRow.getSelectable();
        }

        @Override
        public Component createTableCellEditorRendererComponent(JTable table, int row, int column) { 
            initInstance(row,column);

            return new BaseHyperlinkButton(SwingConstants.LEFT);
        }



        @Override
        public void configureTableCellEditorRendererComponent(JTable table,
        Component editorRendererComponent, boolean forRenderer,
        Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            initInstance(row,column);
            super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value, isSelected, hasFocus, row, column);
        }

    };
}
