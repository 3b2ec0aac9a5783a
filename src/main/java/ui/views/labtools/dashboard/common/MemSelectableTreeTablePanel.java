package ui.views.labtools.dashboard.common;

import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.grid.JideTable;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.SortableTable;

import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.common.selectablepanel.SelectableTreeTablePanel;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.SwingUtils;

/**
 * MemSelectableTreeTablePanel is an extension of {@link SelectableTreeTablePanel} which contains a table tree structure populated by {@link MemTreeTableModel}
 */
public class MemSelectableTreeTablePanel extends SelectableTreeTablePanel implements
    ColumnDraggableSupport {
  // fields
  protected MemDashboardHolder m_memDashboardHolder; // holds all the relevant data for this dashboard
  protected MemTreeTableModel m_tableModel;
  
  /** is the panel for READ data mode? */
  protected boolean m_isReadMode;
  /** main overlayable instance for displaying no data msg */
  protected HDefaultOverlayable m_defaultOverlayable;
  
  /**
   * Constructor
   * @param dashboardHolder
   */
  public MemSelectableTreeTablePanel(MemDashboardHolder dashboardHolder) {
    this(dashboardHolder, true);
  }
  
  /**
   * Constructor with the receiver widget mode
   * @param dashboardHolder
   * @param isReadMode
   */
  public MemSelectableTreeTablePanel(MemDashboardHolder dashboardHolder, boolean isReadMode) {
    // The superclass is given no data; the model is built in _init() only after the holder and
    // read mode below are stored, because _initTreeTableModel() reads both fields.
    super(null, PAResourceItoN.MemSelectableTreeTablePanel_TREE_TABLE);
    String tip = "Tree Table";
    
    m_isReadMode = isReadMode;
    m_memDashboardHolder = dashboardHolder;
    
    // Must run last: it builds the model from m_memDashboardHolder and m_isReadMode, so calling it
    // earlier would see null and false.
    _init();
  }
  
  /**
   * Creates table model
   */
  protected void _initTreeTableModel() {
    m_tableModel = new MemTreeTableModel(new ArrayList<>(), m_memDashboardHolder, m_isReadMode);
  }
  
  /**
   * initializes the main panel comps
   */
  private void _init() {
    // set model
    _initTreeTableModel();
    // The model is created empty and fills itself in its own constructor, so the table is set up
    // once with the full tree.
    setModel(m_tableModel);
    
    m_treeTable.expandAll();
    // Sorting is off so the rank, byte, nibble and bit rows keep the order in which the model
    // added them.
    m_treeTable.setSortable(false);
    m_treeTable.setAutoResizeMode(JideTable.AUTO_RESIZE_ALL_COLUMNS);
    
    HTableUtils.fitAllColumns(m_treeTable);
    
    // overlayable instance for centralized no data msg display
    m_defaultOverlayable = new HDefaultOverlayable(m_scrollPane, false);
    // The overlay wraps the scroll pane, so it is added in its place to be able to draw the no
    // data message over the table.
    add(m_defaultOverlayable);
  }
  
  /**
   * resets the model and the table looks
   */
  public void reset() {
    // clear from prev call
    clearTable();
    
    // set model
    _initTreeTableModel();
    // A fresh model replaces the old one rather than being cleared, so any change in the holder's
    // mode or data unit is picked up here.
    setModel(m_tableModel);
    
    expandAll();
    HTableUtils.fitAllColumns(m_treeTable);
    
    m_treeTable.getTableHeader().repaint();
    
    // show the no data msg overlay when the table is empty
    if (m_tableModel.getRowCount() > 0) {
      m_defaultOverlayable.setOverlayVisible(false);
    } else {
      createNoMarginPanel();
      m_defaultOverlayable.setOverlayVisible(true);
    }
    
    setSearchPanelShowing(m_memDashboardHolder.isSearchButtonOn());
    m_memDashboardHolder.enableToolBarButtons(m_tableModel.getRowCount() > 0);
  }
  
  private void createNoMarginPanel() {
    String msg = m_memDashboardHolder.getOverlayableMsg();
    // Falls back to a fixed message when the holder gives no usable text.
    if (!Strings.isValid(msg)) {
      msg = "Cannot read calibration pattern margin data";
    }
    m_defaultOverlayable.setOverlayText(msg);
  }
  
  @Override
  protected SortableTable createTable() {
    m_treeTable = new HTreeTable(getResource()) {
      @Override
      public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
        return new AbstractSelectableTablePanel.CellRenderer(MemSelectableTreeTablePanel.this);
      }
      
      @Override
      public void searchTextChanged(PropertyChangeEvent evt) {
        // A filter text expands every row so matches inside collapsed nodes can be seen; clearing
        // the text leaves the expansion as it is.
        QuickTableFilterField filterField = getFilterField();
        assert filterField != null && filterField.getTextField() != null;
        
        // expand all rows while a filter text is set
        boolean expand = Strings.isValid(filterField.getTextField().getText());
        if (expand) {
          expandAll();
        }
      }
    };
    
    return m_treeTable;
  }
  
  @Override
  protected void processRightMouseEvent(MouseEvent e) {
    // A new menu is built on every right click, so it always exports the current table.
    JPopupMenu popup = new HPopupMenu();
    
    String tip = "Export to Spreadsheet...";
    HMenuItem item = new HMenuItem(HTableUtils.getExportToSpreadsheetAction(
        m_memDashboardHolder.getProjectTab().getTopLevelFrame(), m_treeTable),
        PAResourceItoN.MemSelectableTreeTablePanel_EXPORT_TO_SPREADSHEET);
    popup.add(item);
    
    SwingUtils.showPopup(popup, e);
  }
  
  @Override
  protected void initPopup(JPopupMenu p) {
    // do nothing
  }
  
  @Override
  public Selectable getObject(int rowIdx) {
    return null; // do nothing
  }
  
  @Override
  public Icon getIconForObject(Selectable obj) {
    return null; // do nothing
  }
  
  @Override
  public boolean isColumnDraggable(int columnIndex) {
    // The name column stays in place so the tree's handles remain in the first column.
    return columnIndex != MemTreeTableModel.NAME_COL;
  }
  
  @Override
  public void cleanup() {
    super.cleanup();
    // The holder reference is dropped last, after the table is cleared, so nothing later reads it
    // through this panel.
    clearTable();
    m_memDashboardHolder = null;
  }
  
}
