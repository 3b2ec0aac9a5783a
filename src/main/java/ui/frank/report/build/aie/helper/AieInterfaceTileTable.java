/*
 * Builds a tree table of AI Engine interface (shim) tiles and the stream channels used on each,
 * showing the PL instance, port type, nets, trace nets, trace bandwidth and optional runtime
 * profile metrics per channel. The constructor reads the compiler solution and, when present, the
 * run's counter summary, then loadAll merges channels from placed PLIO instances, trace nets and
 * runtime metrics into one list per tile. Row classes compute every cell on demand from the maps
 * loadAll fills. The toolbar's percent toggle and group-by option change what the model reports,
 * so they trigger a structure refresh or a full reload.
 */
package ui.frank.report.build.aie.helper;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.ToolTipSupport;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import ui.data.Selectable;
import ui.data.vitis.protobuf.Profile;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieCoordInfo;
import ui.frank.model.aiengine.AieCoreTrace;
import ui.frank.model.aiengine.AieEventTracePort;
import ui.frank.model.aiengine.AieMemTrace;
import ui.frank.model.aiengine.AieNet;
import ui.frank.model.aiengine.AieRuntimeProfileMetric;
import ui.frank.model.aiengine.AieShimTile;
import ui.frank.model.aiengine.AieShimTrace;
import ui.frank.model.aiengine.AieSiteConnection;
import ui.frank.model.aiengine.AieStreamSwitchSite;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.report.run.profilesummary.ProfileUtils;
import ui.frank.target.RunSummarySelectable;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.SelectMenu;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.hyperlink.BaseHyperlinkButton;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.toolbar.HToolBar;

public class AieInterfaceTileTable extends PASelectableTreeTablePanel
{
  
  //---------------------------------------------------
  // Columns
  //---------------------------------------------------
  private static final int NAME_COL = 0;
  /**
   * Fixed column indexes; every index at or above NUM_NO_METRICS_COL is a runtime metric column.
   */
  private static final int PLIO_COL = 1;
  private static final int TYPE_COL = 2;
  private static final int NET_COL = 3;
  private static final int TRACE_CORE_COL = 4;
  private static final int TRACE_MEM_COL = 5;
  private static final int TRACE_SHIM_COL = 6;
  private static final int TRACE_BANDWIDTH_COL = 7;
  /**
   * Count of fixed columns and also the index of the first metric column: column 10 maps to metric
   * type index 2 in getAvailableShimTypes().
   */
  private static final int NUM_NO_METRICS_COL = 8;
  
  /**
   * Appended to toolbar button shortcut ids so they are told apart from other tables' shortcuts.
   */
  private static final String SHORTCUT_SUFFIX = "_aie_shim_tiles_table";


  private final AieCompilerSolution m_compSolution;

  /**
   * Counter summary of the run; set only when a profile summary with counter data and runtime
   * metrics both exist.
   */
  private Profile.AieCounterSummaryData m_tileProfileData;
 
  private HCheckBox m_autoScrollCheckBox;

  private HToolBar m_toolBar;
  private HToggleButton m_percentButton;
    
  /**
   * PLIO instance placed on each shim channel connection, filled by loadAll and read by the PL
   * Instance, Type and Net cells and by the hyperlink renderer.
   */
  private HashMap<AieSiteConnection, AieBlockInstance> m_plioMap
          = new HashMap<AieSiteConnection, AieBlockInstance>();
  /**
   * Trace nets passing through each shim channel connection, filled by loadAll; a connection can
   * carry several nets, and duplicates are not added.
   */
  private HashMap<AieSiteConnection, ArrayList<AieNet>> m_trNets
          = new HashMap<AieSiteConnection, ArrayList<AieNet>>();
  
  private AieCompileSolutionView m_tablesTabPanel;
  
  /**
   * Runtime metrics of the compiled solution; when null no metric columns exist, so metric code in
   * the rows and model is never reached.
   */
  AieRuntimeProfileMetric m_runtimeProfileMetric;

  // ----------------------------------------------------------------------------

  public AieInterfaceTileTable(AieCompileSolutionView tablesPanel, HResource resource)
  {
    // The panel registers with the Frank tab selection below so it follows selection changes made
    // elsewhere.
    super(FrankUtils.getFrankTab(), true, resource);

    m_compSolution = tablesPanel.getAieCompileSol();
    m_tablesTabPanel = tablesPanel;
    Profile.ProfileSummary profileSummary = getProfileSummary();
    m_runtimeProfileMetric = m_compSolution.getRuntimeMetrics();

    // Metric values are generated only when counter data exists, before the model is built, so the
    // first load already sees them.
    if (profileSummary != null && profileSummary.hasAieCounterSummaryData()
            && m_runtimeProfileMetric != null)
    {
      m_tileProfileData = profileSummary.getAieCounterSummaryData();
      m_runtimeProfileMetric.generateMetricValues(profileSummary, m_tileProfileData);
    }

    // The model must exist before loadAll, which clears and fills it.
    setModel(new AieInterfaceTileTableModel());
    FrankUtils.getFrankTab().getSelection().addEventListener(this);
    loadAll();
    createToolbar();
  }

  /**
   * Looks up the run summary of the report this view belongs to; returns null when the report has
   * no run summary.
   */
  public Profile.ProfileSummary getProfileSummary()
  {
    RunSummarySelectable selectable = FrankReportUtils.getRunSummarySelectable(
            m_tablesTabPanel.getReport());
    return selectable != null ? selectable.getProfileSummary() : null;
  }

  /**
   * Columns whose cells act as hyperlinks that select the referenced objects; Name, Type and
   * bandwidth cells are plain text.
   */
  final boolean isHyperlink(int col)
  {
    return (col == PLIO_COL || col == NET_COL || col == TRACE_CORE_COL) || col == TRACE_MEM_COL
            || col == TRACE_SHIM_COL;
  }

  /**
   * Channel rows get an output icon when the connection has a master site and an input icon
   * otherwise; other objects use the default icon.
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

  // ==================================================================================

  @Override
  protected SortableTable createTable()
  {
    // The custom closure table is what later supplies per-cell renderers; nested headers let the
    // html column titles span two lines.
    m_treeTable = new AieInterfaceTileTableClosure(this, getResource());
   
    m_treeTable.setNestedTableHeader(true);
    return m_treeTable;
  }

 

  // ====================================================================================
  
  
	public HToolBar getToolbar()
	{
		return m_toolBar;
	}

  /**
   * Creates the toolbar with search, expand/collapse, the percent toggle, help and group-by
   * options, then refreshes it; it runs after loadAll in the constructor.
   */
  private HToolBar createToolbar()
  {
    m_toolBar = new HToolBar("aie_shim_tiles_table", null, m_projTab);
    AbstractSearchablePanel.createSearchButton(m_toolBar, this, SHORTCUT_SUFFIX, false);
		AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), this);

    // One action serves both buttons and tells them apart by action command.
    ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
    m_toolBar.createShortcutButton("collapse_all", "Collapse All", (HResource) null, null,
            expandCollapse, SHORTCUT_SUFFIX);
    m_toolBar.createShortcutButton("expand_all", "Expand All", (HResource) null, null, expandCollapse,
            SHORTCUT_SUFFIX);    

    //Percent Option
    m_toolBar.addSeparator();
    // The percent toggle is added only when runtime metrics exist.
    if(m_runtimeProfileMetric != null && 
        (!m_runtimeProfileMetric.getAvailableShimTypes().isEmpty() || 
          m_runtimeProfileMetric.getAvailableShimTypes().isEmpty()))
          addPercentButton();

    m_toolBar.addSeparator();
    // Create Help Button
    ProfileUtils.addAieHelpButton(m_toolBar);

    // Only grouping by tile or no grouping is offered for this table.
    ArrayList<AieCompileSolutionView.GroupBy> arr = new ArrayList<>();
    arr.add(AieCompileSolutionView.GroupBy.GROUP_BY_TILE);
    arr.add(AieCompileSolutionView.GroupBy.NO_GROUP);
    // Group-by changes rebuild the whole tree, since grouping decides whether tile parent rows
    // exist at all.
    Runnable run = new Runnable()
      {
        
        @Override
        public void run() 
        {
        //recreate model with new group by value
        loadAll();
        }
      };
    // The group-by setting is stored under a different key for the array view and the graph view,
    // and isGroupByTiles must read the same key.
    m_tablesTabPanel.addGroupByOptions(m_toolBar,
            m_tablesTabPanel.isArrayView() ? 
                    "AIE_ARRAY_INTF_CHANNEL_TABLE_GROUP_BY" :
                    "AIE_GRAPH_INTF_CHANNEL_TABLE_GROUP_BY", 
                    run ,
                    arr);
    m_toolBar.updateToolbar();
    
    return m_toolBar;
  }

  /**
   * Reads the current group-by choice using the same key chosen in createToolbar.
   */
  private boolean isGroupByTiles()
  {
    return m_tablesTabPanel.isGroupByTile(
            m_tablesTabPanel.isArrayView() ? "AIE_ARRAY_INTF_CHANNEL_TABLE_GROUP_BY" :
                    "AIE_GRAPH_INTF_CHANNEL_TABLE_GROUP_BY");
  }

  protected void addPercentButton()
  {
    // Toggling percent changes column titles and column classes, so a structure change is fired
    // rather than a data change, and columns are resized afterwards.
    m_percentButton = m_toolBar.createPercentToggleButtonWithCustomAction(e -> {
        ((AbstractTableModel) m_treeTable.getModel()).fireTableStructureChanged();
        sizeAllColumns();
    });
    m_toolBar.addSeparator();
  }

  /**
   * Tolerates a missing button, since cells and titles can be queried before the toolbar exists or
   * when no metrics exist.
   */
  private boolean isShowPercent()
  {
    return m_percentButton != null && m_percentButton.isSelected();
  }


  // ====================================================================================

  @Override
  protected void initPopup(JPopupMenu p)
  {
    // The popup offers unselect, highlight and unhighlight commands acting on the current table
    // selection.
    AieViewMenu menu = new AieViewMenu(m_compSolution);

    SelectMenu selectMenu = new SelectMenu(getProjectTab(), getSelectedObjects(), true);

    p.add(menu.getUnselectAll());

    p.addSeparator();
    selectMenu.addHighlightCommand(p, getSelectedObjects());
    p.add(menu.getUnhighlightSelection());
    p.add(menu.getUnhighlightAll());
  }
      
  

  // ====================================================================================

  public void loadAll()
  {
    // Rebuilds all rows; setAdjusting brackets the inserts so the model is updated in one batch.
    this.m_treeTableModel.clear();
    m_treeTableModel.setAdjusting(true);

    // Build site connections to be used in the tile rows.
    // Populate all known tiles.
    HashSet<AieShimTile> tiles = new HashSet<AieShimTile>();
    // Tiles that only have runtime metrics are still listed, even when no PLIO or trace net uses
    // them.
    if (m_runtimeProfileMetric != null)
      tiles.addAll(m_runtimeProfileMetric.getInterfaceTileMetrics().keySet());
    HashMap<AieShimTile, ArrayList<AieSiteConnection>> tileSiteMap
            = new HashMap<AieShimTile, ArrayList<AieSiteConnection>>();

    // Map placed PLIOs to tiles and site.
    for (ArrayList<AieBlockInstance> insts
            : m_compSolution.getPLAssignedInstances().values())
    {
      for (AieBlockInstance inst : insts)
      {
        if (inst.getIOShimId() != null)
        {
          // Only instances with a shim id are placed on an interface tile; others are skipped.
          AieShimTile tile = new AieShimTile(inst.getIOShimId());
          tiles.add(tile);
          // Row -1 marks the stream switch on the interface tile row below the array.
          AieStreamSwitchSite switchSite = new AieStreamSwitchSite(tile.getCol(), -1);
          AieSiteConnection conn;
          // An instance with input ports gets a connection whose master is the switch facing
          // south, shown as an Output channel; otherwise the switch is the slave, shown as an
          // Input channel, and the unused side's channel is -1.
          if (inst.getInputPorts().size() > 0)
          {
            conn = new AieSiteConnection(switchSite, (AieCoordInfo) null);
            conn.setMasterCh(inst.getShimChannel());
            conn.setMasterDir(AieSiteConnection.Direction.SOUTH);
            conn.setSlaveCh(-1);
          }
          else
          {
            conn = new AieSiteConnection(null, switchSite);
            conn.setSlaveCh(inst.getShimChannel());
            conn.setSlaveDir(AieSiteConnection.Direction.SOUTH);
            conn.setMasterCh(-1);
          }
          // putIfAbsent starts the tile's list with this connection; if a list already existed,
          // the connection is appended unless an equal one is already there.
          List<AieSiteConnection> prev
                  = tileSiteMap.putIfAbsent(tile, new ArrayList<AieSiteConnection>(
                          Collections.singletonList(conn)));
          if (prev != null && !prev.contains(conn))
          {
            prev.add(conn);
          }
          // The connection object is the key, so later lookups depend on AieSiteConnection
          // equality rather than identity.
          m_plioMap.put(conn, inst);
        }
      }
    }

    // Map interface tile stream sites used by trace nets.
    for (AieNet net : m_compSolution.getNets().values())
    {
      // Only trace nets are scanned here; data nets reach the table through their PLIO instance.
      if (!net.isTraceNet())
      {
        continue;
      }
      for (AieSiteConnection conn : net.getSiteConnections())
      {
        // Keeps connections that leave the array through a row -1 switch facing south, the same
        // shape as the PLIO connections built above, so equal connections merge into one row.
        if (conn.getMaster() instanceof AieStreamSwitchSite
                && conn.getMaster().getRow() == -1
                && conn.getMasterDir().equals(AieSiteConnection.Direction.SOUTH))
        {
          tiles.add(new AieShimTile(conn.getMaster().getCol()));
          List<AieSiteConnection> prev
                  = tileSiteMap.putIfAbsent(new AieShimTile(
                          conn.getMaster().getCol()), new ArrayList<>(
                          Collections.singletonList(conn)));
          if (prev != null && !prev.contains(conn))
          {
            prev.add(conn);
          }
          // Same merge pattern as above: first net creates the list, later distinct nets are
          // appended.
          ArrayList<AieNet> aieNets = m_trNets.putIfAbsent(conn, 
                                new ArrayList<AieNet>(Collections.singletonList(net))) ;
          if(aieNets != null && !aieNets.contains(net))
            aieNets.add(net);
        }
      }
    }

    // Tiles are shown left to right by column number.
    ArrayList<AieShimTile> sorted = new ArrayList<>(tiles);
    sorted.sort(new Comparator<AieShimTile>()
    {
      public int compare(AieShimTile o1, AieShimTile o2)
      {
        return o1.getCol() - o2.getCol();
      }
    });

    // Read once so all rows of this load use the same grouping.
    boolean isGroupByTiles = isGroupByTiles();
    for (AieShimTile tile : sorted)
    {
      ShimTileRow tileRow = new ShimTileRow(tile);
      // With grouping each tile gets a parent row; without it channel rows are added at the top
      // level and carry the tile in their name.
      if (isGroupByTiles)
        this.addRow(null, tileRow, true);

      // Channels known only from runtime metrics are merged in here, so a tile from the metrics
      // can still get channel rows.
      if (m_runtimeProfileMetric != null)
      {
        AieRuntimeProfileMetric.MetricValue metricValue
                = m_runtimeProfileMetric.getInterfaceTileMetrics().get(tile);
        if (metricValue != null)
        {
          ArrayList<AieSiteConnection> streamConnection
                  = metricValue.getStreamConnection();
          List<AieSiteConnection> prev
                  = tileSiteMap.putIfAbsent(tile, streamConnection);
          if (prev != null)
          {
            for (AieSiteConnection conn : streamConnection)
            {
              if (!prev.contains(conn))
              {
                prev.add(conn);
              }
            }
          }
        }
      }
      ArrayList<AieSiteConnection> sites = tileSiteMap.get(tile);
      // Channels within a tile are ordered by the shim channel comparator before rows are added.
      sites.sort(AieSiteConnection.getShimChannelComparator());
      for (AieSiteConnection conn : sites)
      {
        // A null parent adds the channel row at the top level.
        this.addRow(isGroupByTiles ? tileRow : null, new ShimTileStreamRow(conn), true);
      }
      if (isGroupByTiles)
      {
        tileRow.setExpanded(true);
      }

    }

    // Column sizing is skipped in incognito mode.
    m_treeTableModel.setAdjusting(false);
    if (!m_tablesTabPanel.getReport().isIncognitoMode())
      sizeAllColumns();
  }

  /**
   * Returns the trace nets on a connection whose first slave endpoint is of a requested kind;
   * callers pass exactly one true flag per trace column.
   */
  private ArrayList<AieNet> getTraceNets(AieSiteConnection conn, 
          boolean isMemTrace, boolean isCoreTrace, boolean isShimTrace)
  {
    ArrayList<AieNet> nets = new ArrayList<>();

    ArrayList<AieNet> aieNets = m_trNets.get(conn);
    if (aieNets != null)
    {
      for(AieNet net : aieNets)
      {
        // Each net is classified by its first slave endpoint only, so a net needs at least one
        // slave endpoint here.
        if ((isMemTrace && net.getSlaveEndpoints().get(0).getSlave() instanceof AieMemTrace) ||
                (isCoreTrace && net.getSlaveEndpoints().get(0).getSlave() instanceof AieCoreTrace) ||
                (isShimTrace && net.getSlaveEndpoints().get(0).getSlave() instanceof AieShimTrace))
          nets.add(net);
      }
    }
    return nets;
  }

  
  /**
   * Used for metric tooltips, which differ for an AI Engine run summary.
   */
  private boolean isAieRunSummary()
  {
    return this.m_tablesTabPanel != null && m_tablesTabPanel.getReport().isAieRunSummary();
  }

  // ~~~~ Rows ~~~~
  
  private abstract class ShimTileTableRow extends HTreeTableRow
  {
   
  }

  /**
   * Row for one shim channel connection; every cell is derived from the connection and the maps
   * filled by loadAll.
   */
  private class ShimTileStreamRow extends ShimTileTableRow
  {

    AieSiteConnection m_siteConn;

    public ShimTileStreamRow(AieSiteConnection conn)
    {
      super();
      this.m_siteConn = conn;

    }

    /**
     * The tile is rebuilt from whichever site the connection has, the master for output channels
     * and the slave for input channels.
     */
    public AieShimTile getTile()
    {
      if (this.m_siteConn.getMaster() != null)
        return new AieShimTile(this.m_siteConn.getMaster().getCol());
      else
        return new AieShimTile(m_siteConn.getSlave().getCol());
    }

    /**
     * Under tile grouping the parent row already names the tile, so only the direction and channel
     * are shown, for example Output ch3 versus Interface Tile 5 Output ch3.
     */
    @Override
    public String getName(boolean showCount)
    {
      if (isGroupByTiles())
      {
        if (this.m_siteConn.getMaster() != null)
        {
          return "Output ch" + m_siteConn.getMasterCh();
        }
        else
        {
          return "Input ch" + m_siteConn.getSlaveCh();
        }
      }
      else
      {
        if (this.m_siteConn.getMaster() != null)
        {
          return "Interface Tile " + this.m_siteConn.getMaster().getCol() + " Output ch"
                  + m_siteConn.getMasterCh();
        }
        else
        {
          return "Interface Tile " + this.m_siteConn.getSlave().getCol() + " Input ch"
                  + m_siteConn.getSlaveCh();
        }
      }
    }

    @Override
    public Object getRowValueAt(int col)
    {
      // Cells with no value fall through to the empty string at the end.
      switch (col)
      {
        case NAME_COL:
          return this;
        case PLIO_COL:
        {
          // A placed PLIO instance wins; otherwise an output channel may belong to an event trace
          // port keyed by tile and master channel.
          AieBlockInstance inst = m_plioMap.get(this.m_siteConn);
          if (inst != null)
          {
            return inst.getName();
          }
          if (this.m_siteConn.getMaster() != null)
          {
            AieEventTracePort tracePort
                    = (AieEventTracePort) m_compSolution.getAllTracePorts().get(new Pair(
                            new AieShimTile(this.m_siteConn.getMaster().getCol()),
                            this.m_siteConn.getMasterCh()));
            if ( tracePort != null)
              return tracePort.getName();
          }
          break;
        }
        case TYPE_COL:
        {
          // Type follows the same lookup order as the PL Instance cell; a trace port reports GMIO
          // or PLIO from its own flag.
          AieBlockInstance inst = m_plioMap.get(m_siteConn);
          if (inst != null)
          {
            return inst.getBlockTypeName();
          }
          if (this.m_siteConn.getMaster() != null)
          {
            AieEventTracePort tracePort
                    = (AieEventTracePort) m_compSolution
                            .getAllTracePorts().get(new Pair(
                                    new AieShimTile(this.m_siteConn.getMaster()
                                            .getCol()),
                                    this.m_siteConn.getMasterCh()));
            if (tracePort != null)
              return tracePort.isGMIO() ? "GMIO" : "PLIO";
          }
          break;
        }
        case NET_COL:
        {
          // A single net shows its name and several show their count, for example 3; trace nets on
          // the connection take precedence over the instance's connected nets.
          ArrayList<AieNet> aieNet = m_trNets.get(this.m_siteConn);
          if (aieNet != null)
          {
            if (aieNet.size() == 1)
              return aieNet.get(0).getName();
            else if ( aieNet.size() > 1)
              return aieNet.size();
          }
          
           // Reached only when no trace net is mapped to this connection.
           AieBlockInstance inst = m_plioMap.get(m_siteConn);
          if (inst != null)
          {
            ArrayList<AieNet> connectedNets = inst.getConnectedNets();
            if (connectedNets.size() == 1)
              return connectedNets.get(0).getName();
            else if ( connectedNets.size() > 1)
              return connectedNets.size();
          }
          break;
        }
        case TRACE_CORE_COL: 
        case TRACE_MEM_COL:  
        case TRACE_SHIM_COL: 
        {
          // The column itself picks which trace kind is counted; one net shows its name, several
          // show the count.
          ArrayList<AieNet> traceNets = getTraceNets(m_siteConn, 
                  col == TRACE_MEM_COL, col == TRACE_CORE_COL,
                  col == TRACE_SHIM_COL);
          if (traceNets.size() == 1)
            return  traceNets.get(0).getName();
          else if ( traceNets.size() > 1)
            return  traceNets.size();
          break;
        }
        case TRACE_BANDWIDTH_COL:
          // Bandwidth is only available for output channels that match an event trace port.
          if(this.m_siteConn.getMaster() != null)
          {
            AieEventTracePort tracePort
                    = (AieEventTracePort) m_compSolution
                            .getAllTracePorts().get(new Pair(
                                    new AieShimTile(this.m_siteConn.getMaster().
                                            getCol()),
                                    this.m_siteConn.getMasterCh()));
            if(tracePort != null)
              return tracePort.getBandWidthStr();
          }
          break;
        default:
        {
          // The metric type comes from the column offset, while the value is looked up per tile
          // and then per stream.
          int metric = col - NUM_NO_METRICS_COL;
          AieRuntimeProfileMetric.MetricValue metricValue
                  = m_runtimeProfileMetric.getInterfaceTileMetrics().get(getTile());
          AieRuntimeProfileMetric.MetricType metricType
                  = m_runtimeProfileMetric.getAvailableShimTypes().get(metric);
          if (metricValue != null)
          {
            boolean isPercent = isShowPercent();
            // The stream id is the channel on whichever side the connection has, and the direction
            // flag tells the metric which side it is.
            int streamid = this.m_siteConn.getMaster() != null
                    ? this.m_siteConn.getMasterCh() : this.m_siteConn.getSlaveCh();
            Float value = metricValue.getStreamMetricValue(streamid, 
                                           this.m_siteConn.getMaster()!=null, 
                                           metricType, isPercent);
            if (value != null)
            {
              // Counters and count-like metrics are shown as integers unless percent is on,
              // matching Integer.class from getColumnClass.
              if (!isPercent && (metricType.isCounter() || metricType.isShowAsCount()))
              {
                return value.intValue();
              }
              return value;
            }           
          }
          break;
        }
      }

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
      // Only hyperlink columns are editable, which lets the hyperlink renderer handle clicks in
      // them.
      return isHyperlink(columnIndex);
    }
  }

  /**
   * Parent row for one interface tile, present only under tile grouping; it fills no fixed cells
   * except the name and shows tile-level metrics.
   */
  class ShimTileRow extends ShimTileTableRow
  {

    private AieShimTile m_tile;

    public ShimTileRow(AieShimTile tile)
    {
      super();
      m_tile = tile;
    }

    public AieShimTile getTile()
    {
      return m_tile;
    }

    @Override
    public String getName(boolean showCount)
    {
      return m_tile.getName();
    }

    @Override
    public Object getRowValueAt(int col)
    {
      switch (col)
      {
        case NAME_COL:
          return this;
        case PLIO_COL:
        case TYPE_COL:
        case NET_COL:
        case TRACE_CORE_COL:
        case TRACE_MEM_COL:
        case TRACE_SHIM_COL:
        case TRACE_BANDWIDTH_COL:
          return "";
        default:
        {
          // Same column-to-metric mapping as the channel rows, looked up by this row's tile.
          int metric = col - NUM_NO_METRICS_COL;
          AieRuntimeProfileMetric.MetricValue metricValue
                  = m_runtimeProfileMetric.getInterfaceTileMetrics().get(getTile());
          AieRuntimeProfileMetric.MetricType metricType
                  = m_runtimeProfileMetric.getAvailableShimTypes().get(metric);
          if (metricValue != null)
          {
            boolean isPercent = isShowPercent();
            ArrayList<AieSiteConnection> streamConnection
                    = metricValue.getStreamConnection();
            // A single tile value would mix several streams, so a tile with more than one stream
            // connection shows Multiple instead.
            if (streamConnection.size() > 1)
            {
              return "Multiple";
            }
            Float value = metricValue.getMetricValue(metricType, isPercent);
            if (value != null)
            {
              if (!isPercent && (metricType.isCounter() || metricType.isShowAsCount()))
              {
                return value.intValue();
              }
              return value;
            }
          }
          return "";
        }
      }
    }

    @Override
    public Selectable getSelectable()
    {
      return m_tile;
    }

    @Override
    public boolean isCellEditable(int columnIndex)
    {
      return isHyperlink(columnIndex);
    }
  }

  /**
   * Tree table model whose column set depends on the available shim metric types and on the
   * percent toggle.
   */
  private class AieInterfaceTileTableModel
          extends HTreeTableModel<ShimTileTableRow> implements ToolTipSupport
  {

    // ~~~~ TableModel ~~~~

    @Override
    public int getColumnCount()
    {
      // Without runtime metrics only the fixed columns exist, which keeps every metric lookup out
      // of reach.
      if (m_runtimeProfileMetric == null)
      {
        return NUM_NO_METRICS_COL;
      }

      return NUM_NO_METRICS_COL + m_runtimeProfileMetric.getAvailableShimTypes().size();
    }

    @Override
    public String getColumnName(int column)
    {
      switch (column)
      {
        case NAME_COL:
          return "Name";
        case PLIO_COL:
          return "PL Instance";
        case TYPE_COL:
          return "Type";
        case NET_COL:
          return "Net";
        case TRACE_CORE_COL:
          return "<html>AI Engine<br>Trace";
        case TRACE_MEM_COL:
          return "<html>Memory<br>Trace";
        case TRACE_SHIM_COL:
          return "<html>Interface Tile<br>Trace";
        case TRACE_BANDWIDTH_COL:
          return "<html>Estimated Trace<br>Bandwidth (MB/s)";
        default:
          // Metric titles are prefixed with their metric set when one is given, for example a set
          // name followed by a dot and the title.
          int metric = column - NUM_NO_METRICS_COL;
          AieRuntimeProfileMetric.MetricType metricType
                  = m_runtimeProfileMetric.getAvailableShimTypes().get(metric);
          String hierTitle = Strings.isValid(metricType.getMetricSet())? 
                                     metricType.getMetricSet() + "." : "";
          return hierTitle +  metricType.getTitle(isShowPercent(), m_compSolution);
      }
    }

    /**
     * Header tooltips; metric tooltips depend on percent mode and on whether this is an AI Engine
     * run summary.
     */
    public String getToolTipText(int column)
    {
      switch (column)
      {
        case NAME_COL:
          return "Interface Tile";
        case PLIO_COL:
          return "Instance";
        case TYPE_COL:
          return "Type";
        case NET_COL:
          return "Net";
        case TRACE_CORE_COL:
          return "AI Engine Trace";
        case TRACE_MEM_COL:
          return "Memory Trace";
        case TRACE_SHIM_COL:
          return "Interface Tile Trace";
        case TRACE_BANDWIDTH_COL:
          return "Trace Bandwidth (MB/s)";
        default:
          int metric = column - NUM_NO_METRICS_COL;
          AieRuntimeProfileMetric.MetricType metricType
                  = m_runtimeProfileMetric.getAvailableShimTypes().get(metric);
          return metricType.getTooltip(isShowPercent(), isAieRunSummary(), m_compSolution);
      }
    }

    /**
     * Column class must agree with getRowValueAt: Integer only for counter-like metrics outside
     * percent mode, String for every other column.
     */
    @Override
    public Class<?> getColumnClass(int columnIndex)
    {
      if (columnIndex >= NUM_NO_METRICS_COL)
      {
        int metric = columnIndex - NUM_NO_METRICS_COL;
        AieRuntimeProfileMetric.MetricType metricType
                  = m_runtimeProfileMetric.getAvailableShimTypes().get(metric);
        if (!isShowPercent() && (metricType.isCounter() || metricType.isShowAsCount()))
        {
          return Integer.class;
        }
      }
      return String.class;
    }

  }

  // ===================================================================================

  public class SelectedTileColRenderer extends HyperlinkTableCellEditorRenderer
  {
    /**
     * Objects the hyperlink in the current cell selects; rebuilt for each cell before it is shown
     * or edited.
     */
    public ArrayList<Selectable> m_col = new ArrayList<>();

    public SelectedTileColRenderer()
    {
      // Clicking a hyperlink replaces the global selection with the objects gathered for that
      // cell.
      setActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          FrankUtils.getFrankTab().getSelection().replace(m_col.iterator(), this);
        }
      });
    }

    /**
     * Collects the objects behind a channel row cell, using the same lookups as getRowValueAt;
     * tile rows leave the list unchanged.
     */
    private void initSelectable(int row, int col)
    {
      if (m_treeTable.getRowAt(row) instanceof ShimTileStreamRow )
      {
        ShimTileStreamRow tileRow = (ShimTileStreamRow)m_treeTable.getRowAt(row);
        AieSiteConnection conn = (AieSiteConnection) tileRow.getSelectable();
        tileRow.getTile();

        // A fresh list per cell so objects from a previously rendered cell are not reused.
        m_col = new ArrayList<>();
        // The view column is converted to the model column so reordered columns still map to the
        // right data.
        int modelCol = m_treeTable.convertColumnIndexToModel(col);

        if (modelCol == PLIO_COL)
        {
          AieBlockInstance inst = m_plioMap.get(conn);
          if (inst != null)
          {
            m_col.add(inst);
          }
          else if(tileRow.m_siteConn.getMaster() != null)
          {
            AieEventTracePort tracePort
                    = (AieEventTracePort) m_compSolution.getAllTracePorts().get(new Pair(
                            new AieShimTile(tileRow.m_siteConn.getMaster().getCol()),tileRow.m_siteConn.getMasterCh()));
            if (tracePort != null)
              m_col.add(tracePort);
          }
        }
        else if (modelCol == NET_COL)
        {
          // Mirrors the Net cell: mapped trace nets are used when present, otherwise the placed
          // instance's connected nets.
          ArrayList<AieNet> aieNets = m_trNets.get(conn);
          if (aieNets == null)
          {
            AieBlockInstance inst = m_plioMap.get(conn);
            if (inst != null)
            {
              m_col.addAll(inst.getConnectedNets());
            }
          }
          else
          {
            m_col.addAll(aieNets);
          }
        }
        else if (modelCol == TRACE_MEM_COL || modelCol == TRACE_CORE_COL ||
                modelCol == TRACE_SHIM_COL)
        {
          // Only the nets of the clicked trace kind are selected.
          m_col.addAll(getTraceNets(conn, (modelCol == TRACE_MEM_COL),
                (modelCol == TRACE_CORE_COL), (modelCol == TRACE_SHIM_COL)));
        }

      }
    }

    /**
     * The selectable list is refreshed first; non-editable cells of channel rows keep the default
     * component and all other cells get a hyperlink button.
     */
    @Override
    public Component createTableCellEditorRendererComponent(JTable table, int row, int column)
    {
      initSelectable(row, column);
      if (m_treeTable.getRowAt(row) instanceof ShimTileStreamRow
              && !m_treeTable.getRowAt(row).isCellEditable(m_treeTable.convertColumnIndexToModel(column)))
        return super.createTableCellEditorRendererComponent(table, row, column);
      else
        return new BaseHyperlinkButton(2);
    }

    @Override
    public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent,
          boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // Refreshed again here because the same renderer instance is reused for every cell.
        initSelectable(row, column);
        super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer,
                value, isSelected, hasFocus, row, column);
    }

  }

  /**
   * Shared by the Expand All and Collapse All buttons; any command other than expand_all
   * collapses.
   */
  private class ExpandCollapseAction extends AbstractAction
  {

    @Override
    public void actionPerformed(ActionEvent e)
    {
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
