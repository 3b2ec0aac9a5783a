/*
 * Builds a sortable congestion table for one of five congestion report kinds, chosen by the
 * CongestionType given at construction. createModel first calls createRows, which reads that
 * kind's column names and per-window characteristics from RDAData. Each record becomes string
 * values, Module objects and a CongestionRegion of device tiles, and the rows together decide each
 * column's class. initColumnInfoMgr depends on those classes, so createRows must run before it.
 * The table then groups the cell name columns under a nested header and picks a renderer per
 * column from the column names and classes, while the popup menu acts on the currently selected
 * congestion regions.
 */
package ui.views.designAnalysis;

import com.jidesoft.grid.NestedTableHeader;
import com.jidesoft.grid.TableColumnGroup;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.common.XMLElement;
import ui.data.device.CongestionRegion;
import ui.data.device.tile.Tile;
import ui.data.reports.protobuf.RDA;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.menu.HMenuItem;
import ui.menu.SelectMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;

// Placed Congestion Maximum Table View
public class RDAPlacedMaxTablePanel extends RDATablePanel {
  private ColumnInfoMgr m_columnInfoMgr;
  /**
   * Class of each model column, filled by createRows and read by initColumnInfoMgr and
   * getCellRenderer; every entry ends as Float or String.
   */
  private Class[] m_columnClass;
  /**
   * Model indices of the modules column and the "Top Cell 2" and "Top Cell 3" columns, set by
   * initColumnInfoMgr; -1 means not found.
   */
  private int m_cellCoulmnIndex1 = -1;
  private int m_cellCoulmnIndex2 = -1;
  private int m_cellCoulmnIndex3 = -1;
  private CongestionType m_congestionType;

  public enum CongestionType {
    PLACEDMAXIMUM,
    INITIALROUTERMAXIMUM,
    INITIALESTIMATEDCONGESTION,
    EFFECTIVEROUTERCONGESTION,
    ROUTERMAXIMUM
  }

  /**
   * The congestion type decides which column names and characteristics RDAData supplies in every
   * later step.
   */
  public RDAPlacedMaxTablePanel(FloorplanTab fpTab, RDAData designAnalysisData, String sectionName, CongestionType congestionType) {
    super(fpTab, designAnalysisData, sectionName);
    m_congestionType = congestionType;
  }

  @Override
  protected void createModel() {
    List<String> columnNames = null;
    if (m_congestionType.equals(CongestionType.PLACEDMAXIMUM)) columnNames =
        m_designAnalysisData.getPlaceCongestionColumnNames();
    if (m_congestionType.equals(CongestionType.INITIALROUTERMAXIMUM)) columnNames =
        m_designAnalysisData.getInitialRouteCongestionColumnNames();
    else if (m_congestionType.equals(CongestionType.INITIALESTIMATEDCONGESTION)) columnNames =
        m_designAnalysisData.getInitialEstimatedCongestionColumnNames();
    else if (m_congestionType.equals(CongestionType.EFFECTIVEROUTERCONGESTION)) columnNames =
        m_designAnalysisData.getEffectiveRouteCongestionColumnNames();
    else if (m_congestionType.equals(CongestionType.ROUTERMAXIMUM)) columnNames =
        m_designAnalysisData.getRouteCongestionColumnNames();
    // createRows runs before initColumnInfoMgr because it fills m_columnClass, which each
    // ColumnInfo takes its class from.
    m_tableModel =
        new RDAPlacedMaxTableModel(createRows());
    initColumnInfoMgr();
    m_tableModel.setColumnInfoMgr(m_columnInfoMgr);
    setModel(m_tableModel);

    m_table.setNestedTableHeader(true);
    // Nested table header grouping the cell name columns
    NestedTableHeader tableHeader = (NestedTableHeader) m_table.getTableHeader();
    if (m_designAnalysisData != null) {
      TableColumn col1 = HTableUtils.getTableColumn(m_table, m_cellCoulmnIndex1);
      TableColumn col2 = null;
      TableColumn col3 = null;
      TableColumnGroup gp = new TableColumnGroup("Cell Names");
      gp.add(col1);
      // Columns 2 and 3 join the group only when their index was found and lies inside the column
      // list.
      if (columnNames != null && columnNames.size() > m_cellCoulmnIndex2 && m_cellCoulmnIndex2 >= 0) {
        col2 = HTableUtils.getTableColumn(m_table, m_cellCoulmnIndex2);
        gp.add(col2);
      }
      if (columnNames != null && columnNames.size() > m_cellCoulmnIndex3 && m_cellCoulmnIndex3 >= 0) {
        col3 = HTableUtils.getTableColumn(m_table, m_cellCoulmnIndex3);
        gp.add(col3);
      }
      // A group holding only the first column is not worth a nested header, so the header is
      // switched off instead.
      if (gp.getChildCount() > 1) tableHeader.addColumnGroup(gp);
      else m_table.setNestedTableHeader(false);
    }
  }

  @Override
  protected HTable createTable() {
    m_table =
        new HTable(m_tableModel, getResource()) {
          @Override
          public TableCellRenderer getCellRenderer(final int row, final int column) {
            // The class array and model are indexed by model column, so the view index is mapped
            // first; this keeps renderers correct after columns are moved.
            int modelIndex = getColumnModel().getColumn(column).getModelIndex();
            Class cls = m_columnClass[modelIndex];
            // In top-cell columns a Module value gets the module renderer; any other value falls
            // through to the plain cell renderer at the end.
            if (m_tableModel.getColumnName(modelIndex).contains(RDASelectableTableModel.CONGESTION_TOP_CELL)) {
              final Object value = m_tableModel.getValueAt(row, modelIndex);
              if (value instanceof Module) return new RDAModuleNameTableCellEditorRenderer();
            } else {
              // The checks run in order: congestion level column, then model column 0, then
              // non-String columns right aligned; String columns past column 0 get the plain
              // renderer.
              if (m_tableModel.getColumnName(modelIndex).equals(RDASelectableTableModel.CONGESTION_LEVEL_COLUMN_NAME))
                return new CongestionCellRenderer(RDAPlacedMaxTablePanel.this, true);
              else if (modelIndex == 0) return new SelectableCellRenderer(RDAPlacedMaxTablePanel.this);
              else if (cls != String.class) return new RightAlignedRenderer(RDAPlacedMaxTablePanel.this);
            }
	    return new AbstractSelectableTablePanel.CellRenderer(RDAPlacedMaxTablePanel.this);
          }

          @Override
          public TableCellEditor getCellEditor(final int row, final int column) {
            int modelIndex = getColumnModel().getColumn(column).getModelIndex();
            // The module renderer doubles as the editor for top-cell columns; every other column
            // uses the table's own editor for that column.
            if (m_tableModel.getColumnName(modelIndex).contains(RDASelectableTableModel.CONGESTION_TOP_CELL))
              return new RDAModuleNameTableCellEditorRenderer();
            return super.createTableColumnCellEditor(column);
          }
        };
    m_table.setSortable(true);

    // register cell renderer for string
    m_table.setDefaultRenderer(String.class, new AbstractSelectableTablePanel.CellRenderer(this));

    // create transfer handler for clipboard and dnd operations
    setTransferHandler(createTransferHandler());

    return m_table;
  }

  @Override
  protected ArrayList<RDAPlacedMaxTableRow> createRows() {
    ArrayList<RDAPlacedMaxTableRow> rows = new ArrayList<RDAPlacedMaxTableRow>();
    List<String> columnNames = new ArrayList<String>();
    if (m_designAnalysisData != null) {
      List congestionCharsList = null;
      if (m_congestionType.equals(CongestionType.PLACEDMAXIMUM)) {
        columnNames = m_designAnalysisData.getPlaceCongestionColumnNames();
        congestionCharsList = m_designAnalysisData.getPlaceCongestionCharacteristics();
      }
      if (m_congestionType.equals(CongestionType.INITIALROUTERMAXIMUM)) {
        columnNames = m_designAnalysisData.getInitialRouteCongestionColumnNames();
        congestionCharsList =
            m_designAnalysisData.getInitialRouteCongestionCharacteristics();
      } else if (m_congestionType.equals(CongestionType.INITIALESTIMATEDCONGESTION)) {
        columnNames = m_designAnalysisData.getInitialEstimatedCongestionColumnNames();
        congestionCharsList =
            m_designAnalysisData.getInitialEstimatedCongestionCharacteristics();
      } else if (m_congestionType.equals(CongestionType.EFFECTIVEROUTERCONGESTION)) {
        columnNames = m_designAnalysisData.getEffectiveRouteCongestionColumnNames();
        congestionCharsList =
            m_designAnalysisData.getEffectiveRouteCongestionCharacteristics();
      } else if (m_congestionType.equals(CongestionType.ROUTERMAXIMUM)) {
        columnNames = m_designAnalysisData.getRouteCongestionColumnNames();
        congestionCharsList =
            m_designAnalysisData.getRouteCongestionCharacteristics();
      }
      // The class array is rebuilt on each call and narrowed by fillRowData as rows are read;
      // entries start null.
      m_columnClass = new Class[columnNames.size()];
      // Maps each column name to true while every row so far has it as "NA" or empty: values "NA"
      // and "" leave it true and the column is hidden, but one row with "3" sets it false for
      // good.
      HashMap<String, Boolean> hideColumnMap = new HashMap<String, Boolean>();
      if (congestionCharsList != null) {
        for (int i = 0; i < congestionCharsList.size(); i++) {
          List<String> rowData = new ArrayList<String>();
          Object congestionChars = congestionCharsList.get(i);
          // Each row gets its own module map, keyed by model column index.
          HashMap<Integer, Module> moduleMap = new HashMap<Integer, Module>();
          CongestionRegion region =
              fillRowData(congestionChars, rowData, columnNames, hideColumnMap, moduleMap);
          RDAPlacedMaxTableRow row =
              new RDAPlacedMaxTableRow(m_tableModel, region,
                  m_designAnalysisData, rowData, moduleMap);
          rows.add(row);
        }
      }
      // a column with no value in any row stays String
      for (int column = 0; column < m_columnClass.length; column++) {
        if (m_columnClass[column] == null) m_columnClass[column] = String.class;
      }
      for (Map.Entry<String, Boolean> entry : hideColumnMap.entrySet()) {
        if (entry.getValue()) m_hideColumnsA.add(entry.getKey());
      }
    }
    return rows;
  }

  /**
   * Reads one characteristics record into rowData in column order and returns the region it
   * covers, while updating the column classes and the hide map shared by all rows.
   */
  private CongestionRegion fillRowData(Object congestionChars, List<String> rowData, List<String> columnNames, HashMap<String, Boolean> hideColumnMap, HashMap<Integer, Module> moduleMap) {
    String congestionLevel = "";
    String windowName = "";
    for (int column = 0; column < columnNames.size(); column++) {
      String rowValue =
          m_designAnalysisData.getActualRowValueforColumn(columnNames.get(column),
              m_designAnalysisData.getPropertyValueData(congestionChars));
      // The value in the first column names the region.
      if (column == 0) {
        windowName = rowValue;
      }
      // The level is stored without its percent sign, so "85%" becomes "85".
      if (columnNames.get(column).equals(RDASelectableTableModel.CONGESTION_LEVEL_COLUMN_NAME)) {
        congestionLevel = rowValue;
        congestionLevel = congestionLevel.replace("%", "");
      }
      if (columnNames.get(column).contains(RDASelectableTableModel.CONGESTION_TOP_CELL)) {
        int instanceCount = m_designAnalysisData.getInstanceDataCount(congestionChars);
        Module module = new Module();
        module.setModuleName(rowValue);
        // The instance number is the text after the last space of the column name: "Top Cell 2"
        // gives 2, which reads the instance data at index 1, and only if the record holds at least
        // 2 instances. A non-numeric suffix throws NumberFormatException, which is ignored,
        // leaving a Module with a name and no instance.
        int moduleNumberIndex = columnNames.get(column).lastIndexOf(" ");
        String moduleIndex = columnNames.get(column).substring(moduleNumberIndex, columnNames.get(column).length()).trim();
        try {
          int mIndex = Integer.parseInt(moduleIndex);
          if (instanceCount >= mIndex) {
            RDA.PB_RDAInstanceData instanceData = m_designAnalysisData.getInstanceData(congestionChars, mIndex-1);
            // A zero pointer means no instance, so the Module keeps only its name.
            if (instanceData != null && instanceData.getInstPtr() != 0L) {
              module.setInstance(new Instance(instanceData.getInstPtr()));
            }
          }
        } catch (NumberFormatException e) {
        }
        moduleMap.put(column, module);
      }
      // The class of a column is decided over all rows: an empty value leaves it as it is, and a
      // text value in any row keeps it String. A non-empty value is Float when it parses as a
      // float or contains "%".
      if (!rowValue.isEmpty() && m_columnClass[column] != String.class) {
        m_columnClass[column] = String.class;
        try {
          Float.parseFloat(rowValue);
          m_columnClass[column] = Float.class;
        } catch (NumberFormatException e) {
        }
        if (rowValue.contains("%")) m_columnClass[column] = Float.class;
      }
      String columnName = columnNames.get(column);
      // Once a column has a real value it stays false; a column seen for the first time starts
      // true only if this value is "NA" or empty.
      if (hideColumnMap.containsKey(columnName)) {
        if (!rowValue.equals("NA") && !rowValue.equals("")) hideColumnMap.put(columnName, false);
      } else {
        if (!rowValue.equals("NA") && !rowValue.equals("")) hideColumnMap.put(columnName, false);
        else hideColumnMap.put(columnName, true);
      }
      rowData.add(rowValue);
    }
    CongestionRegion region = new CongestionRegion(windowName);
    region.setLevel(congestionLevel);

    // A plain congestion record yields a rectangle only when exactly two tile pointers exist,
    // index 0 being lower-left and index 1 upper-right; any other count leaves the region without
    // tiles.
    if (congestionChars instanceof RDA.PB_RDACongestionCharacteristics) {
      Tile lLtile = null;
      Tile uRTile = null;
      int tilePtrsCount = m_designAnalysisData.getTilePtrsCount(congestionChars);
      if (tilePtrsCount == 2) {
        for (int i = 0; i < tilePtrsCount; i++) {
          if (i == 0) {
            lLtile = new Tile(m_designAnalysisData.getTilePtrs(congestionChars, i));
            region.setLlTile(lLtile);
          }
          else if (i == 1) {
            uRTile = new Tile(m_designAnalysisData.getTilePtrs(congestionChars, i));
            region.setUrTile(uRTile);
          }
        }
        if (lLtile != null && uRTile != null) {
          addAllTilesToCongestionRegion(region, lLtile, uRTile);
        }
      }
    }
    else if (congestionChars instanceof RDA.PB_RDAEffectiveRouteCongestionCharacteristics effectiveChars) {
      // An effective-route record is a polygon built from rectangles, each made of the lower-left
      // and upper-right entries at the same index; tiles shared by rectangles are added once.
      region.setIsPolygon(true);
      int count = m_designAnalysisData.getLlTilePtrsCount(effectiveChars);
      for (int i = 0; i < count; i++) {
        Tile lLTile = new Tile(m_designAnalysisData.getlLTilePtrs(effectiveChars, i));
        Tile uRTile = new Tile(m_designAnalysisData.getuRTilePtrs(effectiveChars, i));
        addAllTilesToCongestionRegion(region, lLTile, uRTile);
        region.addTilePair(lLTile, uRTile);
      }
    }
    // The stats element is attached only when the record has a window element and its pointer is
    // nonzero.
    if (m_designAnalysisData.hasWindowHxmelement(congestionChars)) {
      long xmelement = m_designAnalysisData.getWindowHxmelement(congestionChars);
      if (xmelement != 0L) {
        XMLElement element = new XMLElement(xmelement, region);
        region.setStatsElement(element);
      }
    }
    return region;
  }

  /**
   * Adds every device tile in the rectangle spanned by two corner tiles. Sorting makes corner
   * order irrelevant: rows 5 and 2 with columns 1 and 3 cover rows 2 to 5 and columns 1 to 3,
   * which is 12 tiles. getTile takes the column first, then the row.
   */
  private void addAllTilesToCongestionRegion(CongestionRegion region, Tile lowerLeft, Tile upperRight) {
    int [] rowIndices = {lowerLeft.getRowIndex(), upperRight.getRowIndex()};
    int [] columnIndices = {lowerLeft.getColumnIndex(), upperRight.getColumnIndex()};
    Arrays.sort(rowIndices);
    Arrays.sort(columnIndices);
    for (int ii = rowIndices[0]; ii <= rowIndices[1]; ii++) {
      for (int jj = columnIndices[0]; jj <= columnIndices[1]; jj++) {
        Tile tile = m_fpTab.getDeviceModel().getTile(jj, ii);
        if (!region.getAllTiles().contains(tile))
          region.addTile(tile);
      }
    }
  }
  @Override
  protected void createMoreToolBarOptions(HToolBar toolBar) {
    // add more options into the toolbar
    createMetricButton(toolBar);
    toolBar.createMarkButton();
  }

  @Override
  protected void initPopup(JPopupMenu popup) {
    // The selected regions are collected once, when the menu is built, and every action below
    // works on that list rather than on the selection at click time.
    SelectionMgr selection = getSelection();
    final SelectableType[] types = {RDISelectableType.CONGESTION_REGION};
    final ArrayList<Selectable> objs = selection.findObjects(types);
    final SelectMenu sm = new SelectMenu(m_fpTab);
    popup.add(sm.getProperties());
    popup.addSeparator();
    String tip = "Select Tiles";
    HMenuItem selectTiles = new HMenuItem(tip, PAResourceQtoS.RDAPlacedMaxTablePanel_SELECT_TILES);
    selectTiles.setRequiresTcl(false);
    selectTiles.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        selectTiles(objs);
      }
    });

    tip = "Select Leaf Cells";
    HMenuItem selectPrimitives = new HMenuItem(tip, PAResourceQtoS.RDAPlacedMaxTablePanel_SELECT_LEAF_CELLS);
    selectPrimitives.setRequiresTcl(false);
    selectPrimitives.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        selectPrimitives(objs);
      }
    });

    popup.add(selectTiles);
    popup.add(selectPrimitives);
    popup.addSeparator();

    // add highlight leaf cells options
    addHighlightPrimitivesWithCmds(popup, objs);

    // add unhighlight leaf cells option
    HMenuItem unhighlighLeafCells = new HMenuItem("Unhighlight Leaf Cells", PAResourceQtoS.RDAPlacedMaxTablePanel_UNHIGHLIGHT_LEAF_CELLS);
    unhighlighLeafCells.setRequiresTcl(false);
    unhighlighLeafCells.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        unhighlightPrimitives(objs);
      }
    });
    enableUnhighlightPrimitives(unhighlighLeafCells, objs);
    popup.add(unhighlighLeafCells);
    popup.addSeparator();

    sm.addHighlightMarkCmds(popup);
  }

  /**
   * Must run after createRows, since each ColumnInfo takes its class from m_columnClass. It also
   * records the cell name column indices that createModel groups; a name that is absent leaves its
   * index unchanged.
   */
  protected void initColumnInfoMgr() {
    m_columnInfoMgr = new ColumnInfoMgr();
    List<String> columnNames = new ArrayList<String>();
    if (m_congestionType.equals(CongestionType.PLACEDMAXIMUM)) columnNames =
        m_designAnalysisData.getPlaceCongestionColumnNames();
    if (m_congestionType.equals(CongestionType.INITIALROUTERMAXIMUM)) columnNames =
        m_designAnalysisData.getInitialRouteCongestionColumnNames();
    else if (m_congestionType.equals(CongestionType.INITIALESTIMATEDCONGESTION)) columnNames =
        m_designAnalysisData.getInitialEstimatedCongestionColumnNames();
    else if (m_congestionType.equals(CongestionType.EFFECTIVEROUTERCONGESTION)) columnNames =
        m_designAnalysisData.getEffectiveRouteCongestionColumnNames();
    else if (m_congestionType.equals(CongestionType.ROUTERMAXIMUM)) columnNames =
        m_designAnalysisData.getRouteCongestionColumnNames();
    int columnCount = columnNames.size();
    for (int column = 0; column < columnCount; column++) {
      String columnName = columnNames.get(column);
      if (columnName.equals(RDASelectableTableModel.MODULES_COLUMN_NAME)) m_cellCoulmnIndex1 = column;
      if (columnName.equals("Top Cell 2")) m_cellCoulmnIndex2 = column;
      if (columnName.equals("Top Cell 3")) m_cellCoulmnIndex3 = column;
      String tip = "";
      m_columnInfoMgr.addColumnInfo(new ColumnInfo(column,
          m_columnClass[column], columnName));
    }

  }
  /**
   * Does nothing; the rows of this table are built by createRows.
   */
  @Override
  protected void initSelectableTable(Iterator<? extends Object> objIter) {

  }

  @Override
  public void cleanup() {
    super.cleanup();
  }
  /**
   * Renderer for model column 0: the base rendering, plus an icon for Selectable values and gray
   * text inside parentheses.
   */
  protected class SelectableCellRenderer extends AbstractSelectableTablePanel.CellRenderer {
    public SelectableCellRenderer(AbstractSelectableTablePanel parent) {
      super(parent);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column) {
      // The base call fills in the label first, so the icon set afterwards is not overwritten; the
      // same component is returned.
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      if (value instanceof Selectable sel) {
        setIcon(m_projTab.getIconForObject(sel, true));
      }
      return this;
    }
    @Override
    protected void customizeStyledLabel(JTable table,
        Object value, boolean isSelected,
        boolean hasFocus, int row, int column) {
      super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
      SwingUtils.setTextInParensGray(this);
    }
  }
}
