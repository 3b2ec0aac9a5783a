/*
 * Shows the simulation engine's call stack as a three-column table of frame index, name and file,
 * and keeps the selected row, the engine's current frame and the code view in step. The panel owns
 * a FrameTable whose FrameTableModel rebuilds one row per stack node on each reset. After
 * rebuilding, reset selects the row for the engine's current frame and calls updateCodeView, which
 * marks the active frame's line and icon in an open code view or opens the file. A row selected by
 * the user is passed back to the executive through FrameTable.valueChanged. Column names must be
 * cached before the first model is built, and widths are read from engine or table preferences at
 * construction and saved to the executive on cleanup.
 */
package ui.views.simulation.callstack.frames;

import com.jidesoft.grid.DefaultTableColumnWidthKeeper;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableColumnWidthKeeper;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.design.SrcFile;
import ui.data.simulation.SimulationFrameSelectable;
import ui.data.simulation.executive.protobuf.RSDHierarchy.RSDStackFrameMessage;
import ui.data.simulation.executive.protobuf.RSDHierarchy.RSDStackFrameNode;
import ui.data.simulation.executive.protobuf.RSDPrefs.RSDScopePrefs;
import ui.dlg.common.PASelectableTablePanel;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableRow;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.views.ViewUtils;
import ui.views.simulation.SimulationTab;
import ui.views.simulation.executive.SimulationExecutive;
import ui.views.simulation.util.SimulationUtils;
import ui.views.texteditor.ICodeViewWithUI;

public class SimulationFramesPanel extends PASelectableTablePanel {

  /**
   * Returned by FrameTable.getTableColumnPreferenceKey as the key for the table's stored column
   * layout.
   */
  private static final String TABLE_PREF_KEY = "SIM_FRAME_TABLE_COL";
  /**
   * Model column indices; they key m_tableColumnNames and the switch statements below, and
   * COLUMN_COUNT bounds them.
   */
  private static final int INDEX_COL = 0;
  private static final int NAME_COL = 1;
  private static final int FILE_COL = 2;
  private static final int COLUMN_COUNT = 3;
  
  private SimulationExecutive m_executive;

  /**
   * Header text per model column index, filled by cacheTableColumnNames and read by
   * FrameTableModel.getColumnName.
   */
  protected Map<Integer,String> m_tableColumnNames;

  /**
   * Order matters: the executive is stored before cacheTableColumnNames and reset, which both read
   * from it, and the names are cached before reset so the new model's headers resolve.
   */
  protected SimulationFramesPanel(SimulationTab tab, SimulationExecutive executive) {
    super(tab, true, PAResourceQtoS.SimulationFramesPanel_SIMULATION_FRAME_TABLE);
    m_tableColumnNames = new HashMap<Integer,String>();

    m_selection = new SelectionMgr();
    m_executive = executive;
    cacheTableColumnNames();
    reset();
    setSpreadsheetExportMenuItemDisplayed(false);
    setFixedColumns(new int[] {INDEX_COL, NAME_COL});
    initColumnWidths();
  }
  
  /**
   * Replacing the model resets the table's columns, so the widths are saved with the table's
   * keeper before setModel and restored afterwards.
   */
  public void reset() {
    FrameTable frameTable = (FrameTable) getTable();

    TableColumnWidthKeeper keeper = frameTable.getTableColumnWidthKeeper();
    Object saved = keeper.saveTableColumnWidth(frameTable);

    setModel(new FrameTableModel());
    // Called after setModel because FrameTable.reset unwraps the model just installed and fills it
    // from the executive.
    frameTable.reset();
    frameTable.setTableColumnWidthKeeper(null);
    frameTable.setTableColumnWidthKeeper(keeper);

    keeper.restoreTableColumnWidth(frameTable, saved);
    
    setTableFrameFromEngine();
    updateCodeView();
  }

  /**
   * Copy the column names from the executive's stack frame message
   * into a table, falling back to default names where none are given.
   */
  protected void cacheTableColumnNames() {
    String columnName;
    RSDStackFrameMessage msg = m_executive.getStackFrameMessage();
    
    // A null message gives all three default names.
    if (msg != null && msg.hasFrameIndexColumn()) {
      columnName = msg.getFrameIndexColumn();
    } else {
      columnName = "Index";
    }
    m_tableColumnNames.put(INDEX_COL, columnName);

    if (msg != null && msg.hasNameColumn()) {
      columnName = msg.getNameColumn();
    } else {
      columnName = "Name";
    }
    m_tableColumnNames.put(NAME_COL, columnName);

    if (msg != null && msg.hasFileNameColumn()) {
      columnName = msg.getFileNameColumn();
    } else {
      columnName = "File Name";
    }
    m_tableColumnNames.put(FILE_COL, columnName);
  }

  
  /**
   * findRow returns the matching node's frame index, which is then used as the row to select; for
   * example, current frame 2 selects row 2, and -1 when no node matches. The row is set only when
   * it differs, so an unchanged selection fires no further selection event back to the executive.
   */
  public void setTableFrameFromEngine() {
    long scope = m_executive.getCurrentFrame();
    int row = ((FrameTable) m_table).findRow(scope);

    int selectedRow = m_table.getSelectedRow();

    if (row != selectedRow) {
      m_table.setSelectedRow(row);
    }
  }

  /**
   * Left empty because rows come from the model built in reset, not from an iterator.
   */
  @Override
  protected void initSelectableTable( Iterator< ? > it) {
  }

  protected void initSelection() {
    super.initSelection();

    // A single click refreshes the code view even when it does not change the selection.
    m_table.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        tableClicked(e);
      }
    });
  }

  protected void tableClicked(MouseEvent e) {
    updateCodeView();
  }

  /**
   * Records the selected frame's file and line as the executive's active frame, chooses a marker
   * icon, then updates an existing code view for that file or opens the file.
   */
  private void updateCodeView() {
    SimulationFrameSelectable sel = (SimulationFrameSelectable)super.getSelectedObject();
    
    if (sel != null) {
      // Get the file and line number selected && go to that line...
      RSDStackFrameNode node = sel.getStackFrameNode();
      String fileName = node.getFileName();
      int lineNumber = node.getLineNumber();

      // Clear the old active frame
      m_executive.clearActiveFrame();

      // Update the new active frame
      m_executive.setActiveFrameFileName(fileName);
      m_executive.setActiveFrameLineNumber(lineNumber);

      HIcon hIcon = null;
      // Use the correct icon
      if (m_executive.getCurrentScope() == m_executive.getActiveScope()) {
        if (node.getFrameIndex() != 0) {
          hIcon = HIcon.SIM_CURRENT_STATEMENT_INTERMEDIATE;          
        }
      } else {
        if (node.getFrameIndex() != 0) {
          hIcon = HIcon.SIM_HOURGLASS_HOLLOW;
        } else {
          hIcon = HIcon.SIM_HOURGLASS;
        }
      }

      m_executive.setActiveFrameIcon(hIcon);

      ICodeViewWithUI codeView = m_executive.getCodeView(fileName);
      
      // No code view is registered for this file, so openFileAtLineNumber opens it, reading the
      // same selection again.
      if (codeView == null) {
        this.openFileAtLineNumber();
      } else {
        // See if we have that file displayed...
        codeView.getCodeView().setActiveFrameLine(lineNumber);
        codeView.getCodeView().setActiveFrameIcon(hIcon);
        
        // The internal frame is activated only when hidden; the view then jumps to the line and
        // repaints to show the new marker.
        if( !codeView.getInternalFrame().isVisible() ) {
          m_projTab.getWorkspace().activateView(codeView.getInternalFrame());
        }   
        
        codeView.getCodeView().gotoLine(lineNumber);
        codeView.getCodeView().repaint();
      }
    }
  }

  @Override
  public Selectable getObject( int rowIdx) {
    RSDStackFrameNode node = ((FrameTable) m_table).getRowNode(rowIdx);

    if (node == null) {
      return null;
    }

    int index = node.getFrameIndex();
    String name = node.getName();
    String fileName = node.getFileName();
    int lineNumber = node.getLineNumber();
    return new SimulationFrameSelectable(node, lineNumber, name, fileName, HIcon.DUMMY);
  }

  @Override
  protected HTable createTable() {
    // The new table is also stored in m_table, which other methods cast to FrameTable.
    return m_table = new FrameTable();
  }

  /**
   * When SIMULATION_CLEAN_DIR is false, each nonzero entry i of the engine's stack frame widths is
   * applied to column i: -1 hides it and any other value becomes its preferred width. For example,
   * widths [40, 0, -1] set column 0 to 40 and hide column 2. If no entry applied and the table has
   * a stored preference, that preference is loaded; otherwise default hidden columns are hidden
   * and every column is sized.
   */
  private void initColumnWidths() {
    // If we've already a simulation preference
    boolean hasSimPrefs = false;
    
    // Do not restore columns if in clean_dir mode
    if (!HSystem.getPreference("SIMULATION_CLEAN_DIR",true)) {
      // Set the columns from the engine preference...
      RSDScopePrefs pref = m_executive.getPrefsMessage().getStackFramePrefs();
      
      for (int i = 0; i < pref.getColumnWidthsCount(); i++) {
        int width = pref.getColumnWidths(i);
  
        if (width != 0) {
          hasSimPrefs = true;
          TableColumn column = HTableUtils.findTableColumn(m_table, i);
  
          if (width == -1) {
            TableColumnChooser.hideColumn(m_table, column.getModelIndex());   
          } else {
            column.setPreferredWidth(width);
          }
        }
      }
    }
    
    if (!hasSimPrefs && m_table.hasTableColumnPreference()) {
      m_table.getTableColumnPreferenceKeeper().loadTableColumnPreference();
    } else {
      TableColumnChooser.hideColumns(m_table, m_table.getDefaultHiddenColumns());
      HTableUtils.sizeAllColumns(m_table);
    }
  }

  /**
   * The index and name columns are looked up by the literal names "Index" and "Name", and the file
   * column by its cached name. A missing index or name column saves 0, while a missing file column
   * saves -1, the hidden marker that initColumnWidths reads back. The fourth width is always 0.
   */
  public void saveColumnWidths() {
    // Save the scope widths..
    TableColumn column = HTableUtils.findTableColumn(m_table, "Index");
  
    int frameWidth = (column != null) ? column.getWidth() : 0;
  
    column = HTableUtils.findTableColumn(m_table, "Name");
  
    int nameWidth = (column != null) ? column.getWidth() : 0;
  
    column = HTableUtils.findTableColumn(m_table, m_tableColumnNames.get(FILE_COL));

    int fileWidth = (column != null) ? column.getWidth() : -1;
  
    m_executive.saveFrameColumnWidths(frameWidth, nameWidth, fileWidth, 0);
  }

  /**
   * Opens the selected frame's file at its line through ViewUtils, and does nothing without a
   * selection.
   */
  protected void openFileAtLineNumber(){
    SimulationFrameSelectable sel = (SimulationFrameSelectable)super.getSelectedObject();
    if( sel != null ) {
      // Get the file and line number selected && go to that line...
      RSDStackFrameNode node = sel.getStackFrameNode();

      File file = new File(node.getFileName());
      SrcFile srcFile = null;
      int lineNumber = node.getLineNumber();
      ViewUtils.selectFile(m_projTab.getPlanAheadTab(), file, lineNumber);
    }

  }

  @Override
  protected void tableDoubleClicked(MouseEvent e) {
    openFileAtLineNumber();
  }

  @Override
  protected void initPopup(JPopupMenu p) {
    // The menu item is only added when the selection is a stack frame.
    SimulationFrameSelectable localSelection = (getSelectedObject() instanceof SimulationFrameSelectable ? (SimulationFrameSelectable) getSelectedObject() : null);
    
    if (localSelection != null) {
      HMenuItem item = new HMenuItem("Go to Source Code", PAResourceQtoS.SimulationFramesPanel_GOTO_SOURCE_CODE);
      item.setRequiresTcl(false);
      item.setEnabled(true);
      item.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          openFileAtLineNumber();
        }
      });
      p.add(item);
    }
  }

  @Override
  public void cleanup() {
    // Widths are saved before the base cleanup runs.
    saveColumnWidths();
    super.cleanup();
  }

  /**
   * Holds one FrameTableRow per node, in the order of the executive's stack frame message; cell
   * values come from the row.
   */
  private class FrameTableModel extends AbstractTableModel {
    private ArrayList<FrameTableRow> m_rows = new ArrayList<FrameTableRow>();

    public int getRowCount() {
      return m_rows.size();
    }

    public int getColumnCount() {
      return COLUMN_COUNT;
    }

    public String getColumnName(int columnIndex) {
      String columnName;
      
      // An out-of-range index returns null; the assert only fires when assertions are enabled.
      if (columnIndex >= 0 && columnIndex < COLUMN_COUNT) {
        columnName = m_tableColumnNames.get(columnIndex);
      } else {
        assert columnIndex >= 0 && columnIndex < COLUMN_COUNT;
        columnName = null;
      }
      return columnName;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
      Object object;
      
      switch (columnIndex) {
        case INDEX_COL:
        case NAME_COL:
        case FILE_COL:
          object = m_rows.get(rowIndex).getRowValueAt(columnIndex);
          break;
        default:
          assert columnIndex >= 0 && columnIndex < COLUMN_COUNT;
          object = null;
      }
      return object;
    }

    private RSDStackFrameNode getRowNode( int row) {
      return m_rows.get(row).getNode();
    }

    /**
     * Returns the row node's frame index, or 0 for a row outside the checked range, a null node or
     * a node without a frame index; the renderer compares it with the engine's current frame.
     */
    private int getRowIndex( int row) {
      if (row < 0 || row > getRowCount()) {
        return 0;
      }

      RSDStackFrameNode node = getRowNode(row);
      
      if (node == null || !node.hasFrameIndex()) {
        return 0;
      }
      
      return node.getFrameIndex();
    }

    /**
     * Scans the rows in order and returns the first matching node's frame index rather than its
     * row position, or -1 when none match.
     */
    private int findRow( long frame) {
      for (int row = 0; row < getRowCount(); row++) {
        RSDStackFrameNode node = getRowNode(row);

        if (node != null && node.hasFrameIndex() && node.getFrameIndex() == frame) {
          return node.getFrameIndex();
        }
      }
      return -1;
    }

    /**
     * Unlike cacheTableColumnNames, this does not check the message for null, so the executive
     * must have a stack frame message here; fireTableDataChanged then tells the table that every
     * row changed.
     */
    private void reset() {
      clearAll();
      m_rows.clear();

      RSDStackFrameMessage msg = m_executive.getStackFrameMessage();
      int nodeCount = msg.getNodesCount();

      for (int index = 0; index < nodeCount; index++) {
        RSDStackFrameNode node = msg.getNodes(index);

        m_rows.add(new FrameTableRow(node));
      }

      fireTableDataChanged();
    }

  }

  /**
   * FrameTable installs this renderer for every column: it adds the node's icon to the name
   * column, appends the line number to the file column, and shows the engine's current frame in
   * bold.
   */
  private class NameRenderer extends NameColumnRenderer {
    private NameRenderer( SimulationFramesPanel parent) {
      super(parent);
    }

    @Override
    public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      if (row < 0 || m_table.getRowCount() < row) {
        return this;
      }

      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

      if (m_table instanceof FrameTable) {
        FrameTable frameTable = (FrameTable) m_table;
        RSDStackFrameNode node = frameTable.getRowNode(row);

        int index = HTableUtils.findTableColumn(m_table, column).getModelIndex();

        if (index == NAME_COL) {
          // The icon is set only when the file cell holds a String, and is looked up from the
          // node's icon name through SimulationUtils.
          Object object = frameTable.getModel().getValueAt(row, FILE_COL);
          if (object instanceof String) {
            String iconName = node.getIcon();
            setIcon(SimulationUtils.getIcon(iconName).getIcon());
          }
        }
        if (index == FILE_COL) {
          String newValue = value + " (" + node.getLineNumber() + ")";
          customizeStyledLabel(frameTable, newValue, isSelected, hasFocus, row, column);
        }
        if (frameTable.getRowIndex(row) == m_executive.getCurrentFrame()) {
          setFont(getFont().deriveFont(Font.BOLD));
        }

      }

      return this;
    }
  }

  /**
   * Wraps one stack node; the file column shows only the name HFileUtils takes from the full path,
   * while the tooltip shows the whole path.
   */
  private class FrameTableRow extends HTableRow {
    private RSDStackFrameNode m_node;

    public FrameTableRow(RSDStackFrameNode node) {
      m_node = node;
    }

    public RSDStackFrameNode getNode() {
      return m_node;
    }

    public Object getRowValueAt( int col) {
      switch (col) {
        case INDEX_COL:
          return m_node.getFrameIndex();

        case NAME_COL:
          return m_node.getName();

        case FILE_COL:
          return HFileUtils.getFileName(m_node.getFileName());

        default:
          assert col >= 0 && col < COLUMN_COUNT;
          return null;
      }
    }

    public SimulationFrameSelectable getSelectable() {
      // Unlike getObject, this selectable carries the node's own icon, looked up by name through
      // HIcon.valueOf.
      return new SimulationFrameSelectable(m_node, m_node.getLineNumber(), m_node.getName(), m_node.getFileName(), HIcon.valueOf(m_node.getIcon()));
    }

    public HIcon getIcon() {
      return getSelectable().getIcon();
    }

    @SuppressWarnings("unused")
    public String getName( boolean showCount) {
      return m_node.getName();
    }

  }

  /**
   * A single-selection table whose helper methods unwrap the JIDE model wrappers to reach the
   * FrameTableModel.
   */
  private class FrameTable extends HTable {
    private FrameTable() {
      super(PAResourceQtoS.SimulationFramesPanel_SIMULATION_FRAME_TABLE);
      setTableColumnWidthKeeper(new DefaultTableColumnWidthKeeper());
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      setRowSelectionAllowed(true);
      // JTable already listens to its own selection, so picking a row changes the engine's current
      // frame.
    }

    public TableCellRenderer createTableColumnCellRenderer( int columnIndex) {
      return new NameRenderer(SimulationFramesPanel.this);
    }

    /**
     * File column cells show the node's full path as their tooltip; other columns use the default
     * tooltip.
     */
    public String getToolTipText( MouseEvent e) {
      // Implement table cell tool tips.
      String tip = null;
      Point p = e.getPoint();
      int rowIndex = rowAtPoint(p);
      int colIndex = columnAtPoint(p);
      int realColumnIndex = convertColumnIndexToModel(colIndex);

      if (realColumnIndex == FILE_COL) {
        getModel();

        // getRowNode is given a view row index directly. The row is -1 when the pointer is below
        // the last row, and then no tip is shown.
        if (rowIndex >= 0 && getRowNode(rowIndex).hasFileName()) {
          tip = getRowNode(rowIndex).getFileName();
        }
      } else {
        tip = super.getToolTipText(e);
      }

      return tip;
    }

    public void valueChanged( ListSelectionEvent e) {
      super.valueChanged(e);
      // Adjusting events are skipped so the engine gets one update per selection change. The
      // selected row is used as the frame number.
      if (!e.getValueIsAdjusting()) {
        int currentFrame = m_executive.getCurrentFrame();
        int selectedRow = getSelectedRow();

        // An empty selection, as when reset() replaces the model, leaves the engine's frame alone.
        if (selectedRow != -1 && currentFrame != selectedRow) {
          m_executive.setCurrentFrame(selectedRow);
        }

        // An empty selection also clears this table's entries from the panel's selection manager.
        if (selectedRow == -1) {
          SimulationFramesPanel.this.getSelection().clearSelections(this);
        }
      }
    }

    public String getTableColumnPreferenceKey() {
      return TABLE_PREF_KEY;
    }

    public void reset() {
      // getActualTableModel unwraps sorting or filtering wrappers to reach the FrameTableModel set
      // in SimulationFramesPanel.reset.
      FrameTableModel model = (FrameTableModel) TableModelWrapperUtils.getActualTableModel(getModel());
      assert (model != null);
      model.reset();
    }

    public int findRow( long frame) {
      FrameTableModel model = (FrameTableModel) TableModelWrapperUtils.getActualTableModel(getModel());
      assert (model != null);
      return model.findRow(frame);
    }

    public long getRowIndex( int row) {
      FrameTableModel model = (FrameTableModel) TableModelWrapperUtils.getActualTableModel(getModel());
      assert (model != null);
      return model.getRowIndex(row);
    }

    public RSDStackFrameNode getRowNode( int row) {
      FrameTableModel model = (FrameTableModel) TableModelWrapperUtils.getActualTableModel(getModel());
      assert (model != null);
      return model.getRowNode(row);
    }
  }

}
