/*
 * Builds a tree table of per-resource utilization for a dataflow design, with one row per
 * non-primitive hierarchical instance plus one row for the top netlist. The constructor asks the
 * native netlist-statistics helper for utilization strings on a second floorplan and parses them
 * into maps keyed by instance, with null standing for the top. It then picks the columns from the
 * top map, creates the rows and nests them by their slash-separated hierarchical names. Instances
 * are matched into the displayed floorplan's netlist by hierarchical name, and only matched ones
 * get rows. The toolbar is created only after data has loaded.
 */
package ui.views.dataflow;

import com.jidesoft.grid.SortableTable;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.ahier.AHCellview;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHInstanceIter;
import ui.data.ahier.AHNetlist;
import ui.data.netlist.lhnetutils;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HEvent;
import ui.menu.InstanceMenu;
import ui.resource.PAResourceAtoD;
import ui.utils.HConstant;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.propeditor.CellHelpers;

/**
 * A panel for displaying a {@link DataflowHierarchyBrowserTreeTableModel} for a
 * dataflow design/floorplan
 */
public class DataflowHierarchyBrowserTreeTablePanel extends PASelectableTreeTablePanel {
  /** The shortcut button suffix for toolbar shortcuts */
  private static final String SHORTCUT_SUFFIX = "_data_flow_hierarchy_table";

  /**
   * Stays null when the constructor returns early for lack of data, which is why holders check
   * getToolbar for null.
   */
  protected HToolBar m_toolBar;
  
  /**
   * Constructor.
   * 
   * @param fpTab           The parent floorplan tab.
   */
  public DataflowHierarchyBrowserTreeTablePanel(FloorplanTab fpTab, Floorplan nonRTLDesignFloorplan) {
    super(fpTab, true, PAResourceAtoD.DataflowHierarchyBrowserTreeTablePanel_DFV_BROWSER_TREE_TABLE_PANEL);

    String tip = "DFV Browser Tree Table Panel";
    
    // One time load of all data into the model.
    final Floorplan floorplan = fpTab.getFloorplan();
    // Keys are instances of the displayed floorplan's netlist; the null key holds the top-level
    // utilization.
    Map<AHInstance, Map<String, Integer>> cellToUtilMap = new HashMap<AHInstance, Map<String, Integer>>();
    
    getUtilizationData(floorplan, nonRTLDesignFloorplan, cellToUtilMap);
    
    // getUtilizationData either puts the null entry first or adds nothing, so a non-empty map
    // always has a top entry. An empty top map leaves no columns, and the panel is left without a
    // model or toolbar.
    if (cellToUtilMap.isEmpty() || cellToUtilMap.get(null).isEmpty()) {
      return;
    }
    
    // Generate and set the model that will be loaded
    ArrayList<String> columnNames = getColumnNames(cellToUtilMap);
    Map<String, String> columnDisplayNamesMap = getColumnDisplayNamesMap();

    // The model must be set before loadAll, which clears and fills m_treeTableModel.
    setModel(new DataflowHierarchyBrowserTreeTableModel(columnNames, columnDisplayNamesMap));
    loadAll(floorplan, nonRTLDesignFloorplan, columnNames, cellToUtilMap);
    m_treeTableModel.collapseAll();
    
    // Toolbar
    createToolBar();
    
    // isEmpty always returns false here, so the overlay is disabled.
    setOverlayEnabled(isEmpty());
  }

  @Override
  protected SortableTable createTable() {
    m_treeTable = new HTreeTable(getResource()) {
      
      @Override
      public javax.swing.table.TableCellRenderer createTableColumnCellRenderer(final int column) {
        switch (column) {
          case 0: {
            // Column 0 shows the cell base name through the shared selectable renderer with its
            // icon, and elides the text in the middle when it does not fit.
            AbstractSelectableTablePanel.CellRenderer renderer = new AbstractSelectableTablePanel.CellRenderer(DataflowHierarchyBrowserTreeTablePanel.this) {
              @Override
              protected boolean isIconColumn(int column) {
                return true;
              }

              @Override
              public java.awt.Component getTableCellRendererComponent(javax.swing.JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                // Reserves 75 pixels on the right of the cell rectangle when measuring how much of
                // the name fits.
                java.awt.Insets borderInsets = new java.awt.Insets(0,0,0,75);
                String elidedStr = HTableUtils.getAbbreviatedString(table, value.toString(), table.getCellRect(row, column, false), borderInsets, m_elideStyle);
                // setValue is called only when abbreviation changed the text; otherwise the value
                // set by the super call stays.
                if (!elidedStr.equals(value.toString())) {
                  setValue(elidedStr);
                }
                return this;
              }
            };
            renderer.setElideStyle(HConstant.ELIDE_STYLE.MIDDLE);
            return renderer;
          }
          // The other columns hold the row's Integer counts, shown through the string renderer.
          default: return new CellHelpers.StringRenderer();
        }
      }

      @Override
      public javax.swing.table.TableCellEditor createTableColumnCellEditor(final int column) {
        switch (column) {
            case 0: return super.createTableColumnCellEditor(column);
            default: return super.createTableColumnCellEditor(column);
        }
      }

      @Override
      public void autoResized() {
        // Column 0 is sized to 400 scaled by SwingUtils.scaleSize rather than left to automatic
        // sizing.
        HTableUtils.sizeColumn(DataflowHierarchyBrowserTreeTablePanel.this.m_treeTable, 0, SwingUtils.scaleSize(400.0F));  
      }
    };
    
    setTransferHandler(createTransferHandler());
    m_treeTable.setShowsRootHandles(true);
    m_treeTable.setDragEnabled(true);
    return m_treeTable;
  }
  
  public void updateData() {
    for (Object rowObj : m_treeTableModel.getRows(true)) {
      if (rowObj instanceof DataflowHierarchyBrowserTreeRow) {
      }
    }
  }
  
  /**
   * Parses space-separated name:count pairs, so "LUT:12 FD:40" gives {LUT=12, FD=40}. Parsing
   * stops at the first token that does not split into exactly two parts on ':', so an empty string
   * gives an empty map and any pairs after a bad token are dropped. A non-numeric count throws
   * NumberFormatException, and a repeated name keeps its last count.
   */
  private Map<String, Integer> tokenizeUtilizationString(String utilStatisticsString) {
    Map<String, Integer> map = new HashMap<String, Integer>();
    
    String[] tokens = utilStatisticsString.split(" ");
    for (String t : tokens) {
      String[] smallerTokens = t.split(":");
      if (smallerTokens.length != 2) {
        break;    
      }
      String resName = smallerTokens[0];
      int util = Integer.parseInt(smallerTokens[1]);
      map.put(resName, util);
    }
    
    return map;
  }
  
  /**
   * Walks depth first, adding each non-primitive instance before the instances inside its master
   * cellview; primitives are neither added nor descended into.
   */
  private void getHierarchicalCellNames(AHNetlist netlist, AHCellview view, ArrayList<AHInstance> hCells) {
    AHInstanceIter i = view.createInstanceIter();
    while (i.hasNext()) {
      AHInstance inst = i.next();
      if (inst.isPrimitive())
        continue;
      hCells.add(inst);   
      AHCellview masterView = inst.getCellview();
      getHierarchicalCellNames(netlist, masterView, hCells);
    }
  }
  
  /**
   * Get the utilization data to populate the UI with.
   * 
   * @param fp
   * @param nonRTLDesignFloorplan
   * @param cellToUtilMap
   */
  private void getUtilizationData(Floorplan fp, Floorplan nonRTLDesignFloorplan, Map<AHInstance, Map<String, Integer>> cellToUtilMap) {
    // Top statistics are computed on the non-RTL floorplan through a native handle before any
    // per-instance string is read through the same handle.
    long cPtr = lhnetutils.new_NetlistStats(nonRTLDesignFloorplan.getCPtr());
    lhnetutils.NetlistStats_computeStatsForTop(cPtr);
    String utilStatisticsStringForTop = lhnetutils.NetlistStats_getUtilizationStatisticsStringForTop(cPtr);
    // An empty top string leaves cellToUtilMap empty, which the constructor treats as no data.
    if (utilStatisticsStringForTop.length() == 0) {
      return; 
    }
    Map<String, Integer> topUtilMap = tokenizeUtilizationString(utilStatisticsStringForTop);
    cellToUtilMap.put(null, topUtilMap);
    
    ArrayList<AHInstance> hCells = new ArrayList<AHInstance>();
    getHierarchicalCellNames(nonRTLDesignFloorplan.getNetlist(), nonRTLDesignFloorplan.getNetlist().getTopViewAH(), hCells);
    
    AHNetlist nonRTLDesignNetlist = nonRTLDesignFloorplan.getNetlist();
    for (AHInstance cell : hCells) {
      String cellName = nonRTLDesignNetlist.getHierName(cell);
      String utilStatisticsStringForCell = lhnetutils.NetlistStats_getUtilizationStatisticsStringForInst(cPtr, cellName);
      Map<String, Integer> cellUtilMap = tokenizeUtilizationString(utilStatisticsStringForCell);
      
      // The names come from the non-RTL netlist, but keys must be instances of the displayed
      // floorplan's netlist; a name not found there drops that cell's data.
      AHInstance cellInDFVDesign = fp.getNetlist().findInstance(cellName);
      
      if (cellInDFVDesign != null) {
        cellToUtilMap.put(cellInDFVDesign, cellUtilMap);
      }
    }
  }
  
  /**
   * Strips the last path segment, so "a/b/c" gives "a/b". A name without a slash, such as "a",
   * gives null, which is the key of the top row, so first-level cells nest under the top.
   */
  private String getParentCellName(String cellName) {
    if (cellName == null) {
      return null;
    }
    
    int lastSlash = cellName.lastIndexOf("/");
    if (lastSlash == -1) {
      return null;
    }
    return cellName.substring(0, lastSlash);
  }
  
  /**
   * Keys are utilization field names and values are a nicer
   * field name that will be displayed in the UI.
   * 
   * @return The column names map
   */
  private Map<String, String> getColumnDisplayNamesMap() {
    // Maps four raw field names to display labels; the model receives this map alongside the raw
    // column names.
    Map<String, String> columnDisplayNamesMap = new HashMap<String, String>();
    columnDisplayNamesMap.put("RAMB", "Block RAM");
    columnDisplayNamesMap.put("URAM", "UltraRAM");
    columnDisplayNamesMap.put("FD", "Slice FF");
    columnDisplayNamesMap.put("LUTRAM", "LUT RAM");
    
    return columnDisplayNamesMap;
  }

  /**
   * One time update all data needed for table and data model.
   * 
   * @param floorplan
   * @param nonRTLDesignFloorplan
   * @param columnNames
   * @param cellToUtilMap
   */
  public void loadAll(Floorplan floorplan, Floorplan nonRTLDesignFloorplan, ArrayList<String> columnNames, Map<AHInstance, Map<String, Integer>> cellToUtilMap) {    
    // Expanded state is saved before clearing so that reExpand can restore it once the rows are
    // rebuilt.
    m_treeTableModel.saveExpandedRows();
    m_treeTableModel.clear();

    getColumnDisplayNamesMap();

    // Build map of cellnames to their corresponding tablerow
    Map<String, DataflowHierarchyBrowserTreeRow> cellNameToRowMap = new HashMap<String, DataflowHierarchyBrowserTreeRow>();
    
    // The first pass creates a row per entry, keyed by hierarchical name (null for the top), so
    // the second pass can find any parent row regardless of iteration order.
    for (Entry<AHInstance, Map<String, Integer>> entry : cellToUtilMap.entrySet()) {
      AHInstance cell = entry.getKey();
      String cellName;
      Selectable selObj;
      
      if (cell != null) {
        cellName = floorplan.getNetlist().getHierName(cell);
        selObj = cell;
      } else {
        cellName = null;
        selObj = floorplan.getNetlist();
      }
      
      DataflowHierarchyBrowserTreeRow row = new DataflowHierarchyBrowserTreeRow(selObj, floorplan, columnNames, entry.getValue());
      cellNameToRowMap.put(cellName, row);
    }
    
    // Build tree hierarchy to match what's specified in the cell hierarchical names.
    for (Entry<String, DataflowHierarchyBrowserTreeRow> entry : cellNameToRowMap.entrySet()) {
      String cellName = entry.getKey();
      
      // Top cell
      if (cellName == null) {
        addRow(null, entry.getValue());
        continue;
      }
      
      // The parent is found from the name string; a cell whose parent name has no row is not added
      // to the tree.
      String parentCell = getParentCellName(cellName);
      
      if (!cellNameToRowMap.containsKey(parentCell)) {
        continue;
      }
      
      addRow(cellNameToRowMap.get(parentCell), entry.getValue());
    }

    m_treeTableModel.reExpand();   
    m_treeTable.sizeAllColumns();
  }  
  
  @Override
  public void handleEvent(HEvent ev) {
    super.handleEvent(ev);
  }
  
  @Override
  public void cleanup() {
    super.cleanup();
    // Listeners this panel registered on the shared Tcl broker are removed after the superclass
    // cleanup.
    HTclEventBroker.sharedInstance().removeAllListeners(this);
  }
  
  @Override
  protected JComponent createOverlayComponent() {
    return HDefaultOverlayable.createLabel("");
  }

  @Override
  public boolean isEmpty() {
    return false;
  }
  
  @Override
  protected void initPopup(JPopupMenu p) {
    // Builds the menu from the project's netlist and current selection. Unplace and Swap Locations
    // appear only for a non-RTL netlist with a floorplan, and Show Connectivity appears only with
    // a floorplan.
    InstanceMenu instanceMenu = new InstanceMenu(m_projTab, m_projTab.getNetlist(), 
      getSelectedModelObjects());
    p.add(instanceMenu.getProperties());
    
    if (!m_projTab.getNetlist().isRTL() && getFloorplan() != null) {
      p.add(instanceMenu.getUnplace());
      p.add(instanceMenu.getSwapLocations());
    }
    p.addSeparator();
    p.add(instanceMenu.getSchematic());
  
    if (getFloorplan() != null)
      p.add(instanceMenu.getShowConnectivity());
  
    instanceMenu.addInstanceCmds(p);
    instanceMenu.addGoToMenus(p);
  }
  
  /**
   * Whether the column name matches any of the exclusion patterns,
   * ignoring case.
   * 
   * @param colName
   * @param columnNamesToExclude
   * @return
   */
  private boolean isExcludedColumnName(String colName, Set<String> columnNamesToExclude) {
    for (String colNameToExclude : columnNamesToExclude) {
      // Each exclusion is a case-insensitive regular expression matched with find, so it hits
      // anywhere in the name: "SRL" excludes "srl16", and ".*BUF.*" excludes any name containing
      // BUF.
      Pattern pattern = Pattern.compile(colNameToExclude, Pattern.CASE_INSENSITIVE);
      Matcher matcher = pattern.matcher(colName);
      if (matcher.find()) {
        return true;
      }
    }
    return false;
  }

  /** 
   * Returns column names for the ui table, taken from the resources with
   * positive utilization at the top level.
   */
  private ArrayList<String> getColumnNames(Map<AHInstance, Map<String, Integer>> cellToUtilMap) {
    ArrayList<String> columnNames = new ArrayList<String>();
    
    // Columns depend only on the top map, so a resource used by some cell but absent or zero at
    // the top gets no column.
    Map<String, Integer> utilMapForTop = cellToUtilMap.get(null);
    
    if (utilMapForTop == null || utilMapForTop.isEmpty()) {
      return columnNames;
    }
    
    Set<String> columnNamesToExclude = new HashSet<String>();
    columnNamesToExclude.add("SRL");
    columnNamesToExclude.add("CARRY");
    columnNamesToExclude.add("MUXF");
    columnNamesToExclude.add(".*BUF.*");
    columnNamesToExclude.add("Blackboxes");
    
    // Add top utilization column names if the values are positive.
    String[] columnNamesToAdd = {
      "Advanced",
      "IO",
      "DSP", 
      "RAMB",
      "URAM",
      "Register",
      "LUT",
      "LUTRAM"
    };
    
    // Preferred names are added first, in this fixed order, when the top uses them.
    for (String col : columnNamesToAdd) {
      if (utilMapForTop.containsKey(col) && utilMapForTop.get(col) > 0) {
        columnNames.add(col);
      }
    }
    
    // Add any remaining columns that are not in the exclusion list and have a positive value.
    for (Entry<String, Integer> entry : utilMapForTop.entrySet()) {
      // Other names are inserted at index 0, so they end up ahead of the preferred names, in
      // reverse HashMap iteration order. For example, the top map {LUT=10, DSP=0, FD=5, SRL=2}
      // gives [FD, LUT], because DSP is zero and SRL is excluded. Blackboxes is excluded because
      // the row always shows it in column 1, ahead of these columns.
      if (entry.getValue() > 0 && 
          !columnNames.contains(entry.getKey()) &&
          !isExcludedColumnName(entry.getKey(), columnNamesToExclude)) {
        columnNames.add(0, entry.getKey());
      }
    }
    
    return columnNames;
  }
  
  /**
   * One instance serves both toolbar buttons; the action command "expand_all" expands, and any
   * other command collapses.
   */
  private class ExpandCollapseAction extends AbstractAction {
    @Override
    public void actionPerformed(ActionEvent e) {
      boolean expandAll = "expand_all".equals(e.getActionCommand());
      if (expandAll)
        expandAll();
      else
        collapseAll();
    }
  }
  
  /**
   * Adds the search button and then the collapse and expand buttons, all with the same shortcut
   * suffix, before refreshing the toolbar state.
   */
  protected void createToolBar() {
    m_toolBar = new HToolBar(PAViews.DFV_HIER_BROWSER, m_projTab);
    m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
    
    // Search
    createSearchButton(this, m_toolBar, this, SHORTCUT_SUFFIX);
  
    // Expand
    ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
    String tip = "Collapse All";
    m_toolBar.createShortcutButton("collapse_all", tip, 
      PAResourceAtoD.DataflowHierarchyBrowserTreeTablePanel_COLLAPSE_ALL,
      this, expandCollapse, SHORTCUT_SUFFIX);

    tip = "Expand All";
    m_toolBar.createShortcutButton("expand_all", tip, 
          PAResourceAtoD.DataflowHierarchyBrowserTreeTablePanel_EXPAND_ALL,
          this, expandCollapse, SHORTCUT_SUFFIX);
    
    updateToolbar();
  }
  
  public void updateToolbar() {
    if (m_toolBar != null)
      m_toolBar.updateToolbar();
  }

  public HToolBar getToolbar() { return m_toolBar; }
}
