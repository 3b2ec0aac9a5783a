/*
 * Shows the DMA channel connections of a compiled AIE solution as a Swing tree table, with
 * optional runtime profile metric columns after the fixed ones. The constructor takes the compiler
 * solution from the view and, when profile counter data and runtime metrics both exist, has the
 * metrics compute their values before the model is set. loadAll merges the tiles known to the
 * compiler and to the metrics, sorts them, and adds one DMAChannelRow per site connection, nested
 * under a DMAChannelTileRow when grouping by tile. Hyperlink columns use SelectedTileColRenderer,
 * which works out the objects behind a cell and replaces the shared selection with them when
 * clicked. The percent toggle refires the table structure, and the group-by options call loadAll
 * again.
 */
package ui.frank.report.build.aie.helper;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.StringCellEditor;
import com.jidesoft.grid.TableColumnWidthKeeper;
import com.jidesoft.grid.ToolTipSupport;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.Selectable;
import ui.data.vitis.protobuf.Profile;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frank.model.aiengine.AieArrayTile;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieCoordInfo;
import ui.frank.model.aiengine.AieDMASite;
import ui.frank.model.aiengine.AieMemTile;
import ui.frank.model.aiengine.AieMemoryBuffer;
import ui.frank.model.aiengine.AieNet;
import ui.frank.model.aiengine.AieRuntimeProfileMetric;
import ui.frank.model.aiengine.AieSiteConnection;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.report.run.profilesummary.ProfileUtils;
import ui.frank.target.RunSummarySelectable;
import ui.frank.util.FrankUtils;
import ui.frank.util.ui.table.FrankNestedTableHeader;
import ui.frank.util.ui.table.FrankNestedTableHeaderRenderer;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.SelectMenu;
import ui.utils.jide.hyperlink.BaseHyperlinkButton;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.utils.swing.toolbar.HToolBar;

public class AieDmaChannelsTable extends PASelectableTreeTablePanel
{
  /**
   * Model column indices. The first five columns are fixed; any column at or after
   * NUM_NO_METRICS_COL is a metric column whose metric index is the column minus
   * NUM_NO_METRICS_COL, so model column 7 is metric 2.
   */
  private static final int NAME_COL = 0;
  private static final int BUFFERS_COL = 1;
  private static final int INSTANCE_COL = 2;
  private static final int PORT_COL = 3;
  private static final int NETS_COL = 4;
  private static final int NUM_NO_METRICS_COL = 5;


  /**
   * Supplies the used tiles, site connections, buffers and nets that every row reads.
   */
  private final AieCompilerSolution m_compSolution;

  /**
   * Set only in the constructor, when the profile summary has AIE counter data and runtime metrics
   * exist; otherwise it stays null.
   */
  private Profile.AieCounterSummaryData m_tileProfileData;
  
  private HToolBar m_toolBar;
  private HToggleButton m_percentButton;
  
  private AieCompileSolutionView m_tablesTabPanel;

  /**
   * Null when the compiler solution has no runtime metrics. In that case the table has only the
   * five fixed columns, no percent button is made, and loadAll uses only the compiler's tiles.
   */
  private AieRuntimeProfileMetric m_runtimeProfileMetric;
  private HashMap<AieSiteConnection, ArrayList<AieMemoryBuffer>> m_memoryBufs = new HashMap<AieSiteConnection, ArrayList<AieMemoryBuffer>>();
  private HashMap<AieSiteConnection, ArrayList<AieNet>> m_nets = new HashMap<AieSiteConnection, ArrayList<AieNet>>();

  
  /**
   * Appended to the shortcut IDs of the search, collapse and expand buttons made in createToolbar.
   */
  private static final String SHORTCUT_SUFFIX = "_aie_dma_channels_table";

  
  public AieDmaChannelsTable(AieCompileSolutionView tablesPanel, HResource resource)
  {
    super(FrankUtils.getFrankTab(), true, resource);
    m_compSolution = tablesPanel.getAieCompileSol();
    m_tablesTabPanel = tablesPanel;
    
    // getProfileSummary reads m_tablesTabPanel, so this call must come after that field is
    // assigned.
    Profile.ProfileSummary profileSummary = getProfileSummary();
    
    
    m_runtimeProfileMetric = m_compSolution.getRuntimeMetrics();
    
    if (profileSummary != null && profileSummary.hasAieCounterSummaryData() && m_runtimeProfileMetric != null)
    {
      m_tileProfileData = profileSummary.getAieCounterSummaryData();
     
      
      // Runs before setModel and loadAll, because the model's column methods and the row loading
      // both query m_runtimeProfileMetric.
      m_runtimeProfileMetric.generateMetricValues(profileSummary, m_tileProfileData);
    }
    
    setModel(new AieDMAChannelsTableModel());

    // Registers this panel for events from the shared selection of the frank tab.
    FrankUtils.getFrankTab().getSelection().addEventListener(this);

    loadAll();
    createToolbar();
  }

  
  /**
   * Returns null when the report has no run summary selectable; the constructor then treats the
   * table as having no metrics.
   */
  public Profile.ProfileSummary getProfileSummary()
  {
    RunSummarySelectable selectable = FrankReportUtils.getRunSummarySelectable(m_tablesTabPanel.getReport());
    return selectable != null ? selectable.getProfileSummary() : null;
  }
  
  
  /**
   * These four columns render as hyperlinks that select related objects. They are also the only
   * editable cells of a DMAChannelRow, because the editor is what receives the click.
   */
  private boolean isHyperlink(int col)
  {
    return col == BUFFERS_COL || col == NETS_COL || col == INSTANCE_COL || col == PORT_COL;
  }

  /**
   * A site connection with a master gets the output-port icon and one without a master gets the
   * input-port icon; any other object falls back to the superclass.
   */
  @Override
  public Icon getIconForObject(Selectable obj)
  {
    if (obj instanceof AieSiteConnection)
    {
      if (((AieSiteConnection) obj).getMaster() != null)
      {
        return HIcon.AIE_INST_OUTPUT_PORT.getIcon();
      }
      else
      {
        return HIcon.AIE_INST_INPUT_PORT.getIcon();
      }
    }
    return super.getIconForObject(obj);
  }

  @Override
  protected SortableTable createTable()
  {
    m_treeTable = new HTreeTable(getResource())
    {
      @Override
      public String getTableColumnPreferenceKey()
      {
        // No column preferences are kept for this table.
        return null;
      }
        
      // Hyperlink columns are drawn by SelectedTileColRenderer. Every other column uses a
      // NameColumnRenderer whose override only delegates to the superclass.
      @Override
      public TableCellRenderer createTableColumnCellRenderer(int column)
      {
        if (isHyperlink(column))
        {
          return new SelectedTileColRenderer();
        }
        return new NameColumnRenderer(AieDmaChannelsTable.this)
        {
          @Override
          protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
          {
            super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
          }
        };
      }

      // The same class serves as both renderer and editor for hyperlink columns. Other columns get
      // a StringCellEditor, but rows report those cells as not editable.
      @Override
      public TableCellEditor createTableColumnCellEditor(int column)
      {
        if (isHyperlink(column))
        {
          return new SelectedTileColRenderer();
        }
        return new StringCellEditor();
      }

      @Override
      public void columnAdded(TableColumnModelEvent e)
      {
        super.columnAdded(e);
        //If the column is added later on, use the short names.
        if(isNestedTableHeader())
        {
          initColumnNames();
        }
      }
      @Override
      public void setNestedTableHeader(boolean nestedTableHeader)
      {
        super.setNestedTableHeader(nestedTableHeader);

        // Initialize the column names
        initColumnNames();
      }

      @Override
      public void createDefaultColumnsFromModel()
      {
        // Getting the column width keeper
        TableColumnWidthKeeper keeper = getTableColumnWidthKeeper();
        // Set null to save column width and index info
        setTableColumnWidthKeeper(null);
        // The keeper is detached only for the rebuild and is restored right after it, so later
        // column changes still use it.
        super.createDefaultColumnsFromModel();
        setTableColumnWidthKeeper(keeper);

        // Initialize the column names
        initColumnNames();

        // A nested header keeps its own structure, so it must be told that the rebuilt columns
        // replaced the old ones.
        if(isNestedTableHeader())
        {
          ((FrankNestedTableHeader)getTableHeader()).tableModelChanged(this);

        }
      }

      @Override
      protected JTableHeader createDefaultTableHeader()
      {
        // When nested headers are on, the header's default renderer is wrapped so nested group
        // cells are drawn by FrankNestedTableHeaderRenderer.
        if(isNestedTableHeader())
        {
          JTableHeader header = new FrankNestedTableHeader(this);
          header.setDefaultRenderer(new FrankNestedTableHeaderRenderer(header.getDefaultRenderer()));
          return header;
        }
        return super.createDefaultTableHeader();
      }

      private void initColumnNames()
      {
        // Runs after every column rebuild, when a column is added, and when the nested flag
        // changes, so header text follows the current mode.
        for (int i = 0; i < getColumnCount(); i++)
        {
          TableColumn aColumn = getColumnModel().getColumn(i);
          String headerValue = aColumn.getHeaderValue().toString();
          boolean hasDots = headerValue.indexOf('.') != -1;

          //If we choose to show short column name, but header value contains dots, lets use the simples name by looking for last dot.
          //If we choose not to show short column name, but header value does not contain dots,
          //lets reset the header value to identifier and add in the full dot naming structure.
          if(hasDots == isNestedTableHeader())
          {
            // Example: with nested headers and an identifier "A.B", the header becomes "B". A
            // later pass sees no dot in "B" while nested is true, so the condition fails and the
            // header is left unchanged, which makes repeated calls harmless.
            String colName;
            colName = aColumn.getIdentifier().toString();
            if(hasDots)
            {
              colName = colName.substring(colName.lastIndexOf(".")  + 1);
            }
          aColumn.setHeaderValue(colName);
          }
        }
      }
      };

    // Nested table headers keep the initial column widths based on the
    // short column name after the nested parent name.
    m_treeTable.setNestedTableHeader(true);
    
    // The overrides above rely on m_treeTable being this instance, since isHyperlink and the
    // renderers are reached through it.
    return m_treeTable;
  }

  public HToolBar getToolbar()
  {
    return m_toolBar;
  }

  private HToolBar createToolbar()
  {
    // The search, expand and collapse buttons are created here; the toolbar is then finished by
    // updateToolbar.
    m_toolBar = new HToolBar("aie_shim_tiles_table", null, m_projTab);
    AbstractSearchablePanel.createSearchButton(m_toolBar, this, SHORTCUT_SUFFIX, false);
    AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), this);
    ExpandCollapseAction expandCollapse = new ExpandCollapseAction();

    m_toolBar.createShortcutButton("collapse_all", "Collapse All", (HResource)null, null, expandCollapse, SHORTCUT_SUFFIX);
    m_toolBar.createShortcutButton("expand_all", "Expand All", (HResource)null, null, expandCollapse, SHORTCUT_SUFFIX);
    m_toolBar.addSeparator();
    // Percent values only mean something when metric columns exist, so the toggle is skipped
    // without runtime metrics.
    if (m_runtimeProfileMetric != null)
    {
      addPercentButton();
    }
    
    m_toolBar.addSeparator();
    ProfileUtils.addAieHelpButton(m_toolBar);
    
    // The group-by options offered are "by tile" and "no grouping"; picking either runs loadAll to
    // rebuild the rows.
    ArrayList<AieCompileSolutionView.GroupBy> arr = new ArrayList<>(); arr.add(AieCompileSolutionView.GroupBy.GROUP_BY_TILE); arr.add(AieCompileSolutionView.GroupBy.NO_GROUP);
    Runnable run = new Runnable()
    {
      @Override
      public void run()
      {
        loadAll();
      }
    };
    // The preference key depends on whether the view shows the array or the graph, and it must
    // match the key read in isGroupByTiles.
    m_tablesTabPanel.addGroupByOptions(m_toolBar, m_tablesTabPanel.isArrayView() ? "AIE_ARRAY_INTF_CHANNEL_TABLE_GROUP_BY" : "AIE_GRAPH_INTF_CHANNEL_TABLE_GROUP_BY", run, arr);
    m_toolBar.updateToolbar();
    return m_toolBar;
  }
  
  private boolean isGroupByTiles()
  {
    // Read on every call, so the row names follow the current option even between reloads.
    return m_tablesTabPanel.isGroupByTile(m_tablesTabPanel.isArrayView() ? "AIE_ARRAY_INTF_CHANNEL_TABLE_GROUP_BY" : "AIE_GRAPH_INTF_CHANNEL_TABLE_GROUP_BY");
  }
  
  protected void addPercentButton()
  {
    // Refiring the structure makes the table ask again for column titles and metric values with
    // the new percent flag, and the columns are then resized to the new text.
    m_percentButton = m_toolBar.createPercentToggleButtonWithCustomAction((e) ->
    {
      ((AbstractTableModel) m_treeTable.getModel()).fireTableStructureChanged();
      sizeAllColumns();
    });
    m_toolBar.addSeparator();
  }
  
  private boolean isShowPercent()
  {
    // False whenever the button was never created, meaning there are no runtime metrics.
    return m_percentButton != null && m_percentButton.isSelected();
  }

  @Override
  protected void initPopup(JPopupMenu p)
  {
    AieViewMenu menu = new AieViewMenu(m_compSolution);
    SelectMenu selectMenu = new SelectMenu(getProjectTab(), getSelectedObjects(), true);

    p.add(menu.getUnselectAll());
    p.addSeparator();
    selectMenu.addHighlightCommand(p, getSelectedObjects());
    p.add(menu.getUnhighlightSelection());
    p.add(menu.getUnhighlightAll());
  }

  public void loadAll()
  {
    // setAdjusting brackets the bulk insert and is cleared once all rows are added.
    m_treeTableModel.clear();
    m_treeTableModel.setAdjusting(true);
    

    HashSet<AieCoordInfo> tiles = new HashSet<>();

    boolean isDmaMetrics = false;
    if (m_runtimeProfileMetric != null)
    {
      tiles.addAll(m_runtimeProfileMetric.getTilesWithDmaMetrics());
      tiles.addAll(m_runtimeProfileMetric.getMemTilesWithDmaMetrics());
      // Decided before the compiler tiles are added, so it is true only when the metrics
      // themselves report at least one DMA tile or memory tile.
      isDmaMetrics = tiles.size() > 0;
    }

    // The HashSet merges a tile reported by both the metrics and the compiler into a single entry.
    tiles.addAll(m_compSolution.getTilesUsedForDma());

    ArrayList<AieCoordInfo> sorted = new ArrayList<AieCoordInfo>(tiles);
    // Array tiles sort before memory tiles, then by ascending column, then by ascending row. For
    // example array (2,1), array (1,3) and memory (0,1) sort as (1,3), (2,1), then memory (0,1).
    sorted.sort((o1, o2) ->
    {
      if (o1.equals(o2))
      {
        return 0;
      }
      
      if (o1.isMemTile() != o2.isMemTile())
      {
        // Sort memory tiles last.
        return o1.isMemTile() ? 1 : -1;
      }
      
      if (o1.getCol() != o2.getCol())
      {
        return o1.getCol() < o2.getCol() ? -1 : 1;
      }
      
      return o1.getRow() < o2.getRow() ? -1 : 1;
    });
    
    

    // Read once so every tile in this load uses the same layout.
    boolean isGroupByTiles = isGroupByTiles();
    
    for (AieCoordInfo tile : sorted)
    {
      DMAChannelTileRow tileRow = new DMAChannelTileRow(tile);
      if (isGroupByTiles)
      {
        addRow(null, tileRow, true);
      }

      // Connections come from the compiler and, when metrics exist, from the metrics as well. They
      // are de-duplicated in a set and then ordered by the DMA channel comparator.
      HashSet<AieSiteConnection> siteConn = new HashSet<>(m_compSolution.getUsedDmaSiteConnections(tile));
      if (isDmaMetrics)
      {
        siteConn.addAll(m_runtimeProfileMetric.getTileDmaConnections(tile));
      }

      ArrayList<AieSiteConnection> sortedConn = new ArrayList<AieSiteConnection>(siteConn);
      sortedConn.sort(AieSiteConnection.getDmaChannelComparator());
      
      for (AieSiteConnection conn : sortedConn)
      {
        // A null parent places the channel row at the top level, which gives the flat list used
        // when grouping is off.
        addRow(!isGroupByTiles ? null : tileRow, new DMAChannelRow(conn), true);
      }
      
      if (isGroupByTiles)
      {
        // Expanded only after its children are added, so each tile group opens showing its
        // channels.
        tileRow.setExpanded(true);
      }
    }
    
    
    m_treeTableModel.setAdjusting(false);
    if (!m_tablesTabPanel.getReport().isIncognitoMode())
    {
      sizeAllColumns();
    }
  }

  
  
  private abstract class DMAChannelsTableRow extends HTreeTableRow
  {
    
  }
  
  
  private class DMAChannelRow extends DMAChannelsTableRow
  {
    /**
     * Each row stands for one site connection, and every cell value is computed from it on demand.
     */
    AieSiteConnection m_siteConn;

    public DMAChannelRow(AieSiteConnection conn)
    {
      m_siteConn = conn;
    }

    public AieCoordInfo getTile()
    {
      // The master end is used when present and the slave end otherwise. The result is a new
      // AieMemTile or AieArrayTile built from that end's column and row.
      AieCoordInfo site;
      if (m_siteConn.getMaster() != null)
      {
        site = m_siteConn.getMaster();
      }
      else
      {
        site = m_siteConn.getSlave();
      }
      if (site.isMemTile())
      {
        return new AieMemTile(site.getCol(), site.getRow());    
      }
      return new AieArrayTile(site.getCol(), site.getRow());
    }

    @Override
    public String getName(boolean showCount)
    {
      // Under a tile parent the name only needs the direction and channel. A connection with a
      // master channel of 1 shows "DMA Write ch1"; without a master, the slave channel is shown as
      // "DMA Read chN". Without grouping, the connection's own name is used.
      if (isGroupByTiles())
      {
        if (m_siteConn.getMaster() != null)
        {
          return "DMA Write ch" + m_siteConn.getMasterCh();
        }
        return "DMA Read ch" + m_siteConn.getSlaveCh();
      }
      return m_siteConn.getName();
    }
    
    
    @Override
    public Object getRowValueAt(int col)
    {
      switch (col)
      {
        case NAME_COL:
          // The row itself is returned so the name renderer can draw both the name and the icon.
          return this;
        case BUFFERS_COL:
          ArrayList<AieMemoryBuffer> bufs = m_compSolution.getBuffersConnectedToDma(m_siteConn);
          // One buffer shows its name and several show their count; with no buffers the switch
          // falls through to the empty string.
          if (bufs.size() == 1)
          {
            return bufs.get(0).getName();
          }
          else if (bufs.size() > 1)
          {
            return bufs.size();
          }
          break;
          
        case INSTANCE_COL:
        {
          AieNet net = m_compSolution.getNetConnectedToDma(m_siteConn);
          if (net != null)
          {
            // When the master is an AieDMASite, the instance is on the net's destination port for
            // a memory tile and on its source port otherwise.
            if (m_siteConn.getMaster() instanceof AieDMASite)
            {
              if (m_siteConn.getMaster().isMemTile())
              {
                return net.getDstPort().getInstance().getName();
              }
              else
              {
                return net.getSrcPort().getInstance().getName();
              }
            }
                
            // On the slave side, a source port that drives more than one net shows the net count
            // instead of a single instance.
            Collection<AieNet> nets = net.getSrcPort().getNets();
            if (nets.size() > 1)
            {
              return nets.size();
            }
            
            if (m_siteConn.getSlave().isMemTile())
            {
              return net.getSrcPort().getInstance().getName();
            }
            else
            {
              return net.getDstPort().getInstance().getName();
            }
          }
          break;
        }
          
        case PORT_COL:
        {
          AieNet net = m_compSolution.getNetConnectedToDma(m_siteConn);
          if (net != null)
          {
            // Chooses the port end with the same rules as the instance column, returning port
            // names instead of instance names.
            if (m_siteConn.getMaster() instanceof AieDMASite)
            {
              if (m_siteConn.getMaster().isMemTile())
              {
                return net.getDstPort().getName();
              }
              else
              {
                return net.getSrcPort().getName();
              }
            }
                
            Collection<AieNet> nets = net.getSrcPort().getNets();
            if (nets.size() > 1)
            {
              return nets.size();
            }
            
            if (m_siteConn.getSlave().isMemTile())
            {
              return net.getSrcPort().getName();
            }
            else
            {
              return net.getDstPort().getName();
            }
          }
          break;
        }
          
        case NETS_COL:
          AieNet net = m_compSolution.getNetConnectedToDma(m_siteConn);
          if (net != null)
          {
            // Shows the name of the one net that getNetConnectedToDma returns for this connection.
            return net.getName();
          }
          break;
        default:
          // Metric columns map to a metric index, and the current percent flag selects raw or
          // percent values.
          int metric = col - NUM_NO_METRICS_COL;
          {
            return m_runtimeProfileMetric.getDmaMetricValue(m_siteConn, metric, isShowPercent());
          }
      }
      // Cells with no data, such as a connection without a net, show an empty string.
      return "";
    }

    @Override
    public Selectable getSelectable()
    {
      return m_siteConn;
    }

    @Override
    public boolean isCellEditable(int columnIndex)
    {
      // Only hyperlink cells can be edited, so clicks reach the SelectedTileColRenderer editor.
      return isHyperlink(columnIndex);
    }
  }
  
  /**
   * Group header row for one tile. Only its name column has a value, and none of its cells can be
   * edited.
   */
  private class DMAChannelTileRow extends DMAChannelsTableRow
  {
    private AieCoordInfo m_tile;

    public DMAChannelTileRow(AieCoordInfo tile)
    {
      m_tile = tile;
    }

    public AieCoordInfo getTile()
    {
      return m_tile;
    }

    @Override
    public String getName(boolean showCount)
    {
      // The tile must implement Selectable, or this cast fails; getSelectable makes the same cast.
      return ((Selectable)m_tile).getName();
    }
    
    @Override
    public Object getRowValueAt(int col)
    {
      switch (col)
      {
        case NAME_COL:
          return this;
      }
      return "";
    }

    @Override
    public Selectable getSelectable()
    {
      return (Selectable) m_tile;
    }

    @Override
    public boolean isCellEditable(int columnIndex)
    {
      return false;
    }
  }
  
  
  private class AieDMAChannelsTableModel extends HTreeTableModel<DMAChannelRow>
  implements ToolTipSupport
  {

    @Override
    public int getColumnCount()
    {
      // Without runtime metrics only the five fixed columns exist, so the default branches below
      // are reached only when metrics are present.
      if (m_runtimeProfileMetric == null)
      {
        return NUM_NO_METRICS_COL;
      }
      return NUM_NO_METRICS_COL + m_runtimeProfileMetric.getDmaMetricColumnCount();
    }

    @Override
    public String getColumnName(int column)
    {
      switch (column)
      {
        case NAME_COL:
          return "Name";
          
        case BUFFERS_COL:
          return "Buffers";
          
        case INSTANCE_COL:
          return "Instance";
          
        case PORT_COL:
          return "Port";
          
        case NETS_COL:
          return "Nets";

        default:
          int metric = column - NUM_NO_METRICS_COL;
          {
            // Metric titles depend on the percent flag, which is why the percent toggle refires
            // the structure.
            return m_runtimeProfileMetric.getDmaMetricColumnTitle(metric, isShowPercent(), m_compSolution);
          }  
      }
    }

    public String getToolTipText(int column)
    {
      switch (column)
      {
      case NAME_COL:
        return "DMA Channel";
        
      case BUFFERS_COL:
        return "Buffers";
        
      case INSTANCE_COL:
        return "Instance";
        
      case PORT_COL:
        return "Port";
        
      case NETS_COL:
        return "Nets";

      default:
        int metric = column - NUM_NO_METRICS_COL;
        {
          return m_runtimeProfileMetric.getDmaMetricColumnTooltip(metric, isShowPercent(), m_compSolution);
        }  
      }    
    
    }
    
    @Override
    public Class<?> getColumnClass(int columnIndex)
    {
      // Every column reports String.class, including the cells that hold counts.
      return String.class;
    }
  }

  public class SelectedTileColRenderer extends HyperlinkTableCellEditorRenderer
  {
    /**
     * Holds the objects behind the cell that was last created or configured; clicking the link
     * replaces the shared selection with this list.
     */
    public ArrayList<Selectable> m_col = new ArrayList<Selectable>();

    public SelectedTileColRenderer()
    {
      setActionListener(new ActionListener()
      { 
        @Override
        public void actionPerformed(ActionEvent e)
        {
          FrankUtils.getFrankTab().getSelection().replace(m_col.iterator(), this);
        }
      });
      
    }

    private void initSelectable(int row, int col)
    {
      // Only channel rows rebuild the list. The view column is converted to a model column so the
      // right objects are found even when columns have been reordered.
      if (m_treeTable.getRowAt(row) instanceof DMAChannelRow)
      {
        DMAChannelRow tileRow = (DMAChannelRow)m_treeTable.getRowAt(row);
        AieSiteConnection conn = (AieSiteConnection) tileRow.getSelectable();
          m_col = new ArrayList<Selectable>();
          
          int modelCol = m_treeTable.convertColumnIndexToModel(col);
          if (modelCol == BUFFERS_COL)
          {
            // Collects the objects themselves rather than names, so clicking a count selects every
            // item behind it.
            m_col.addAll(m_compSolution.getBuffersConnectedToDma(conn));
            
          }
          else if (modelCol == NETS_COL)
          {
            AieNet net = m_compSolution.getNetConnectedToDma(conn);
            if (net != null)
            {
              m_col.add(net);
            }
          }
          else if (modelCol == INSTANCE_COL)
          {
            AieNet net = m_compSolution.getNetConnectedToDma(conn);
            if (net != null)
            {
              if (conn.getMaster() instanceof AieDMASite)
              {
                if (conn.getMaster().isMemTile())
                {
                  m_col.add(net.getDstPort().getInstance());
                }
                else
                {
                  m_col.add(net.getSrcPort().getInstance());
                }
              }
              else
              {
                // On the slave side, one entry is added for each net of the source port, so a port
                // that fans out to several nets selects every destination instance.
                Collection<AieNet> nets = net.getSrcPort().getNets();
                for (AieNet val : nets)
                {
                  if (conn.getSlave().isMemTile())
                  {
                    m_col.add(net.getSrcPort().getInstance());
                  }
                  else
                  {
                    m_col.add(val.getDstPort().getInstance());
                  }
                }
              }
            }
          }
          else if (modelCol == PORT_COL)
          {
            AieNet net = m_compSolution.getNetConnectedToDma(conn);
            if (net != null)
            {
              if (conn.getMaster() instanceof AieDMASite)
              {
                if (conn.getMaster().isMemTile())
                {
                  m_col.add(net.getDstPort());
                }
                else
                {
                  m_col.add(net.getSrcPort());
                }
              }
              else
              {
                // Adds ports for each net using the same rules as the instance branch above.
                Collection<AieNet> nets = net.getSrcPort().getNets();
                for (AieNet val : nets)
                {
                  if (conn.getSlave().isMemTile())
                  {
                    m_col.add(net.getSrcPort());
                  }
                  else
                  {
                    m_col.add(val.getDstPort());
                  }
                }
              }
            }
          }

        

      }
      
    }
    @Override
    public Component createTableCellEditorRendererComponent(JTable table, int row, int column)
    {
      // The selectable list is refreshed first, so whatever component is returned links to the
      // current cell.
      initSelectable(row, column);

      // A channel row cell that cannot be edited gets the component from the superclass; tile rows
      // and editable cells get a BaseHyperlinkButton.
      if (!(m_treeTable.getRowAt(row) instanceof DMAChannelRow && !m_treeTable.getRowAt(row).isCellEditable(m_treeTable.convertColumnIndexToModel(column))))
      {
        return new BaseHyperlinkButton(2);
      }
      return super.createTableCellEditorRendererComponent(table, row, column);

    }

    @Override
    public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent, boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
      // Re-running initSelectable makes m_col match the row and column being configured before the
      // superclass configures the component.
      initSelectable(row, column);
      super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value, isSelected, hasFocus, row, column);

    }

  }
  
  /**
   * Expands or collapses all rows depending on the action command.
   */
  private class ExpandCollapseAction extends AbstractAction
  {
    @Override
    public void actionPerformed(ActionEvent e)
    {
      // Both toolbar buttons share this action. Any command other than "expand_all", including
      // "collapse_all", collapses the tree.
      if ("expand_all".equals(e.getActionCommand()))
      {
        m_treeTable.expandAll();
      }
      else
      {
        m_treeTable.collapseAll();
      }
    }
  }

}
