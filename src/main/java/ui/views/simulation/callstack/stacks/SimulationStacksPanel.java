/*
 * Shows the simulation engine's call stack as a two-column table (name and process type) and keeps
 * the table's selection in step with the engine's current stack. StackTableModel.reset reads the
 * scope nodes of the executive's call stack message into StackTableRow objects. StackTable looks
 * rows up by node ID and passes a user-selected row's ID to the executive, while NameRenderer
 * bolds the row whose ID equals the current scope. Column names are cached at construction from
 * the same message. Column widths come from the simulation prefs or the saved table preference,
 * and are handed back to the executive on cleanup. Double click and the popup both build the
 * executive's stack menu for the current scope.
 */
package ui.views.simulation.callstack.stacks;

import com.jidesoft.grid.DefaultTableColumnWidthKeeper;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableColumnWidthKeeper;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.simulation.SimulationStackSelectable;
import ui.data.simulation.executive.protobuf.RSDHierarchy;
import ui.data.simulation.executive.protobuf.RSDPrefs;
import ui.dlg.common.PASelectableTablePanel;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableRow;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.views.simulation.SimulationTab;
import ui.views.simulation.executive.SimulationExecutive;
import ui.views.simulation.util.SimulationUtils;
import ui.views.waveform.executive.protobuf.WVMenu;

/**
 * This is a simple panel for listing the call stacks of the simulation.
 */
public class SimulationStacksPanel extends PASelectableTablePanel {

  /**
   * Key returned by StackTable.getTableColumnPreferenceKey for the table's stored column layout.
   */
  private static final String TABLE_PREF_KEY = "SIM_STACK_TABLE_COL";

  /**
   * Indices for accessing the table's columns.
   */
  private static final int NAME_COL = 0;
  private static final int PROCESS_TYPE_COL = 1;
  /**
   * Reported by getColumnCount; the asserts in the model and row classes check column indices
   * against it.
   */
  private static final int COLUMN_COUNT = 2;

  // State
  private SimulationExecutive m_executive;

  /**
   * Header text keyed by column index. getColumnName reads it, and saveColumnWidths finds columns
   * by these names, so it must be filled before any model is set.
   */
  protected Map<Integer, String> m_tableColumnNames = new HashMap<>();

  protected SimulationStacksPanel(SimulationTab tab,
                                     SimulationExecutive executive) {
    super(tab, true, PAResourceQtoS.SimulationStacksPanel_SIMULATION_STACKS_TABLE);
    m_executive = executive;
    m_selection = new SelectionMgr();
    // Runs before the first model is created because getColumnName reads the cached names.
    cacheTableColumnNames();
    // Create table and models
    StackTableModel model = new StackTableModel(executive);
    // This first model has no rows; reset below swaps in a fresh model and fills it from the call
    // stack message.
    setModel(model);

    reset();
    setFixedColumns(new int[]{NAME_COL});

    // Runs last so the columns built from the filled model already exist when widths and
    // visibility are applied.
    initColumnWidths();

  }

  public void reset() {
    // Keep the current column widths across the model replacement
    StackTable stackTable = (StackTable) getTable();
    TableColumnWidthKeeper keeper = stackTable.getTableColumnWidthKeeper();
    // Widths are captured before the model is replaced, because a new model can rebuild the
    // columns and lose their sizes.
    Object saved = keeper.saveTableColumnWidth(stackTable);
    setModel(new StackTableModel(m_executive));
    // Fills the new model's rows and fires a data change; the resulting empty selection reaches
    // valueChanged with row -1, which leaves the engine's stack alone.
    stackTable.reset();
    setSpreadsheetExportMenuItemDisplayed(false);
    stackTable.setTableColumnWidthKeeper(null);
    stackTable.setTableColumnWidthKeeper(keeper); // re-register the keeper
    keeper.restoreTableColumnWidth(stackTable, saved);
  }

  /**
   * Caches the column names from the engine's call stack message, falling back to
   * default names when the message does not provide them.
   */
  protected void cacheTableColumnNames() {
    // The message may be null, and each column falls back on its own. A message that has a name
    // column but no process type column gives its own name header plus "Process Type".
    RSDHierarchy.RSDCallStackMessage msg = m_executive.getCallStackMessage();
    String columnName;

    //--- Name column
    if (msg != null && msg.hasNameColumn()) {
      columnName = msg.getNameColumn();
    } else {
      columnName = "Name"; 
    }
    m_tableColumnNames.put(NAME_COL, columnName);
    
    //--- Process Type column
    if (msg != null && msg.hasProcessTypeColumn()) {
      columnName = msg.getProcessTypeColumn();
    } else {
      columnName = "Process Type"; 
    }
    m_tableColumnNames.put(PROCESS_TYPE_COL, columnName);
  }

  /**
   * Builds the menu for the executive's current scope, not for the clicked row's ID. Nothing
   * happens when no stack object is selected, no menu is generated, or the item is absent or
   * disabled.
   */
  protected void doubleClick() {
    SimulationStackSelectable sel = (SimulationStackSelectable) super.getSelectedObject();
    if (sel != null) {
      long scope = m_executive.getCurrentScope();
      WVMenu.WVMenuMessage menuMsg = m_executive.getStackMenuMessage(scope);
      HPopupMenu menu = m_executive.m_menuMgr.generateContextMenu(menuMsg,
                                                                Arrays.asList(new Long[]{scope}));

      if (menu != null) {
         // A double click acts as a shortcut for "Go To Source Code"
         JMenuItem gotoSrcMI = menu.getMenuItem("Go To Source Code");
         if (gotoSrcMI != null && gotoSrcMI.isEnabled()) {
            gotoSrcMI.doClick();
         }
      }
    }
  }


  @Override
  protected void tableDoubleClicked(MouseEvent e) {
    doubleClick();
  }


  @Override
  protected void initPopup(JPopupMenu p) {
    SimulationStackSelectable localSelection = (getSelectedObject() instanceof SimulationStackSelectable) ? (SimulationStackSelectable) getSelectedObject() : null;
    SimulationStackSelectable globalSelection = (getSelection().getActiveSelectedObject() instanceof SimulationStackSelectable) ? (SimulationStackSelectable) getSelection().getActiveSelectedObject() : null;
    // Menu items are moved from the generated menu into the given popup only when the panel's own
    // selection is a stack object.
    if (localSelection != null) {
      long scope = m_executive.getCurrentScope();
      WVMenu.WVMenuMessage menuMsg = m_executive.getStackMenuMessage(scope);
      HPopupMenu menu = m_executive.m_menuMgr.generateContextMenu(menuMsg,
                                                                Arrays.asList(new Long[]{scope}));
      if (menu != null) {
        for (JMenuItem item : menu.getAllMenuItems()) {
          p.add(item);
        }
      }
    }
  }

  @Override
  public void cleanup() {
    // Widths are saved before the superclass cleanup, while the table and its columns still exist.
    saveColumnWidths();
    super.cleanup();
  }

  /**
   * Columns are found by header name. initColumnWidths skips a stored width of 0 and hides a
   * column stored as -1.
   */
  public void saveColumnWidths() {
    // A missing process type column is saved as hidden (-1)
    TableColumn column = HTableUtils.findTableColumn(m_table, m_table.getModel().getColumnName(NAME_COL));
    int nameWidth = column != null ? column.getWidth() : 0;
    column = HTableUtils.findTableColumn(m_table, m_table.getModel().getColumnName(PROCESS_TYPE_COL));
    int designWidth = column != null ? column.getWidth() : -1;
    m_executive.saveStackColumnWidths(nameWidth, designWidth);
  }
  

  /**
   * Does nothing if the engine's current stack is not in the table. Selecting the row fires
   * valueChanged, but the selected ID then equals the current stack, so setCurrentStack is not
   * called back.
   */
  public void setTableStackFromEngine(){
    long scope = m_executive.getCurrentStack();
    int row = (( StackTable)m_table).findRow(scope);
    if (row == -1){
      return;
    }

    // update the current row if it doesn't match the engine's current row.
    int selectedRow = m_table.getSelectedRow();

    if (row != selectedRow){
      m_table.setSelectedRow(row);
    }

  }

  /**
   * Rows are loaded by StackTableModel.reset from the call stack message instead of from an
   * iterator.
   */
  @Override
  protected void initSelectableTable(Iterator<?> objIter) {
  }

  @Override
  public Selectable getObject(int rowIdx) {
    Selectable obj = null;
    RSDHierarchy.RSDScopeNode node = ((StackTable) m_table).getRowNode(rowIdx);
    String designUnit =  node.getDesignUnit();
    String blockTypeName = node.getBlockType();
    obj = new SimulationStackSelectable(node,
                                        node.getNode().getLineNumber(),
                                        node.getNode().getFullName(),
                                        node.getNode().getFileName(),
                                        SimulationUtils.getIcon(node.getNode().getIcon())
    );
    return obj;
  }

  @Override
  protected HTable createTable() {
     // Kept in m_table so the casts to StackTable throughout the panel hold.
     m_table = new StackTable();
     return m_table;
  }

  /**
   * Sorting is off, so view row indices are passed to the model without conversion.
   */
  private class StackTable extends HTable {
    public StackTable() {
      super(PAResourceQtoS.SimulationStacksPanel_SIMULATION_STACK_TABLE); 
      String tip = "Simulation Stack Table";
      setTableColumnWidthKeeper(new DefaultTableColumnWidthKeeper());
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // JTable already listens to its own selection model, so each user selection is passed on to
      // the executive in valueChanged.
      setSortable(false);
    }

    @Override
    public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
      // Every column gets a NameRenderer; the renderer adds the icon only in the name column.
      return new NameRenderer(SimulationStacksPanel.this);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
      super.valueChanged(e);
      if (!e.getValueIsAdjusting()) {
        long currentStack = m_executive.getCurrentStack();
        int currentStackRow = findRow( currentStack );
        // The table's selected row is taken as the newly selected row.
        int selectedRow = getSelectedRow();
          long selectedRowID = getRowID(selectedRow );
          // An empty selection, as when reset() replaces the model, leaves the engine's stack alone.
          if (selectedRow != -1 && currentStack != selectedRowID){
            m_executive.setCurrentStack(selectedRowID);
          }
        if (currentStackRow == -1)
        {   
          // The current stack is not in the table, so clear the selection
            SimulationStacksPanel.this.getSelection().clearSelections(this);    
        }
      } 
    }

    @Override
    public String getTableColumnPreferenceKey() {
      return TABLE_PREF_KEY;
    }

    public void cleanup() {
    }

    public void reset() {
      // The model may be wrapped by JIDE table models, so the actual StackTableModel is unwrapped
      // before use.
      StackTableModel model = (StackTableModel) TableModelWrapperUtils.getActualTableModel(getModel());
      assert model != null;
      model.reset();
    }

    /**
     * Returns -1 when there is no model or no row carries the given ID.
     */
    public int findRow(long stack) {
      StackTableModel model = (StackTableModel) TableModelWrapperUtils.getActualTableModel(getModel());
      if (model == null) {
        return -1;
      }
      return model.findRow(stack);
    }

    public long getRowID(int row) {
      // With no model this returns -1, while the model itself returns 0 for an out-of-range row.
      StackTableModel model = (StackTableModel) TableModelWrapperUtils.getActualTableModel(getModel());
      if (model == null) {
        return -1;
      }
      return model.getRowID(row);
    }

    public RSDHierarchy.RSDScopeNode getRowNode(int row){
      StackTableModel model = (StackTableModel) TableModelWrapperUtils.getActualTableModel(getModel());
      if (model == null) {
        return null;
      }
      return model.getRowNode(row);
    }
  }

  private class NameRenderer extends NameColumnRenderer {
    private NameRenderer(SimulationStacksPanel parent) {
      super(parent);
    }


    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      if ( m_table instanceof StackTable) {
        int index = HTableUtils.findTableColumn(m_table, column).getModelIndex();
        RSDHierarchy.RSDScopeNode node = ((StackTable)m_table).getRowNode(row);
        // Column Name
        if (node.getNode().hasIcon() && index == NAME_COL) {
          setIcon(SimulationUtils.getIcon(node.getNode().getIcon()).getIcon());
        }
        // Show the row in bold when its ID matches the current scope
        int selectedRow = m_table.getSelectedRow();

        if (((StackTable) m_table).getRowID(row) == m_executive.getCurrentScope()) {
          setFont(getFont().deriveFont(Font.BOLD));
        }

      }

      return this;
    }
  }

  /**
   * Holds one StackTableRow per scope node, in message order; rows change only through reset.
   */
  private class StackTableModel extends AbstractTableModel {

    private SimulationExecutive m_executive;
    private ArrayList<StackTableRow> m_rows = new ArrayList<StackTableRow>();

    public StackTableModel(SimulationExecutive executive) {
      super();
      m_executive = executive;
    }

    private int m_previousRowCount = -1;

    @Override
    public int getRowCount() {
      return m_rows.size();
    }

    @Override
    public int getColumnCount() {
      return COLUMN_COUNT;
    }

    @Override
    public String getColumnName(int columnIndex) {
      assert (columnIndex >= 0 && columnIndex < COLUMN_COUNT);
      switch (columnIndex) {
        case NAME_COL:
        case PROCESS_TYPE_COL:
          return m_tableColumnNames.get(columnIndex);
        default:
          assert (columnIndex >= 0 && columnIndex < COLUMN_COUNT);
          return null;
      }
    }


    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
      switch (columnIndex) {
        case NAME_COL:
        case PROCESS_TYPE_COL:
          StackTableRow row = m_rows.get(rowIndex);
          return row.getRowValueAt(columnIndex);
        default:
          assert (columnIndex >= 0 && columnIndex < COLUMN_COUNT);
          return null;
      }
    }

    private RSDHierarchy.RSDScopeNode getRowNode(int row){
      return m_rows.get(row).getNode();
    }

    /**
     * Returns 0 for an out-of-range row or a scope node without an inner node, so such rows all
     * share the ID 0.
     */
    private long getRowID(int row){
      if (row >= 0 && row < getRowCount()){
        RSDHierarchy.RSDScopeNode node = getRowNode(row);
        if (node.hasNode()) {
          long nodeID = node.getNode().getID();
          return nodeID;
        }
        return 0;
      }
      return 0;
    }

    /**
     * Linear scan that returns the first row whose ID equals the given stack, or -1 if there is
     * none.
     */
    private int findRow(long stack) {
      for (int row = 0; row < getRowCount(); row++){
          long nodeID = getRowID(row);
          if (stack == nodeID){
            return row;
          }
      }
      return -1;
    }

    private void reset() {
      clearAll();
      m_rows.clear();

      // A null message leaves the table empty. Otherwise each scope node becomes one row in
      // message order, and fireTableDataChanged tells the table to redraw.
      RSDHierarchy.RSDCallStackMessage msg = m_executive.getCallStackMessage();

      if (msg != null) {
        int nodeCount = msg.getNodesCount();
        for (int index = 0; index < nodeCount; index++) {
          RSDHierarchy.RSDScopeNode node = msg.getNodes(index);
          m_rows.add(new StackTableRow(node));
        }
      }

      fireTableDataChanged();
    }
  }

  /**
   * Wraps one scope node: the name column shows the inner node's name, and the process type column
   * shows the block type.
   */
  private class StackTableRow extends HTableRow {

    private RSDHierarchy.RSDScopeNode m_node;

    public StackTableRow(RSDHierarchy.RSDScopeNode node) {
      m_node = node;
    }

    public RSDHierarchy.RSDScopeNode getNode() {
      return m_node;
    }


    @Override
    public Object getRowValueAt(int col) {
      switch (col) {
        case NAME_COL:
          String name = m_node.getNode().getName();
          return name;
        case PROCESS_TYPE_COL:
          String processType =  m_node.getBlockType();
          return processType;   
        default:
          assert (col >= 0 && col < COLUMN_COUNT);
          return null;
      }
    }

    @Override
    public SimulationStackSelectable getSelectable() {
      long id = m_node.getNode().getID();

      return  new SimulationStackSelectable(m_node,
                                            m_node.getNode().getLineNumber(),
                                            m_node.getNode().getFullName(),
                                            m_node.getNode().getFileName(),
                                            SimulationUtils.getIcon(m_node.getNode().getIcon())
                                            );
    }

    @Override
    public String getName(boolean showCount) {
      return m_node.getNode().getName();
    }
  }
  /**
   * Saved simulation widths are read only when the SIMULATION_CLEAN_DIR preference is false (its
   * default is true). Each width is applied by column position: 0 skips the column, -1 hides it,
   * and any other value becomes the preferred width. For example, [150, -1] gives the name column
   * 150, hides the process type column, and sets hasSimPrefs.
   */
  private void initColumnWidths(){
    boolean hasSimPrefs = false;

    if (!HSystem.getPreference("SIMULATION_CLEAN_DIR", true)) {
      // Then find column widths in the module prefs
      RSDPrefs.RSDScopePrefs pref = m_executive.getPrefsMessage().getCallStackPrefs();
      for (int i = 0; i < pref.getColumnWidthsCount(); i++) {
        int width = pref.getColumnWidths(i);
        if (width != 0){
          hasSimPrefs = true;
        }else{
          continue;
        }
        TableColumn column = HTableUtils.findTableColumn(m_table, i);
        if (width == -1){
          TableColumnChooser.hideColumn(m_table, column.getModelIndex());
        }else{
           column.setPreferredWidth(width);
        }
      }
    }

    // Load the table column preference if there are no simulation prefs and the user
    // has one, otherwise set the initial column visibility from the default.
    if (!hasSimPrefs && m_table.hasTableColumnPreference()) {
      m_table.getTableColumnPreferenceKeeper().loadTableColumnPreference();
    } else {
      // set initial column visibility
      TableColumnChooser.hideColumns(m_table, m_table.getDefaultHiddenColumns());
      HTableUtils.sizeAllColumns(m_table);
    }
  }
}
