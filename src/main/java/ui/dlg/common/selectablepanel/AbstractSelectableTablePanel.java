package ui.dlg.common.selectablepanel;

import com.jidesoft.grid.AutoFilterTableHeader;
import com.jidesoft.grid.AutoResizePopupMenuCustomizer;
import com.jidesoft.grid.ColumnIdentifierTableModel;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableCellEditorRenderer;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableHeaderPopupMenuCustomizer;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.border.Border;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import ui.data.Highlight;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.common.HFolder;
import ui.data.util.DataTransferUtils;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.resource.HResource;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.RDIResource;
import ui.toplevel.MainDockableBarHolder;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.table.HHierarchicalTable;
import ui.utils.jide.table.HSelectTablePopupMenuCustomizer;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableColumnChooserPopupMenuCustomizer;
import ui.utils.jide.table.HTableHeaderPopupMenuInstaller;
import ui.utils.jide.table.HTableRow;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.views.SelectionSource;

public abstract
class AbstractSelectableTablePanel
extends AbstractSearchablePanel
  implements SelectionSource, HEventListener, HTclEventListener, DropTargetListener,
  HTabbedPane.TabbedContainer, TableModelListener, iSTRComponent
{

  // arraylist is used to store processed events from the selection manager
  private ListSelectionModel m_lastSelectionModel = HTableUtils.IMMUTABLE_SELECTION_MODEL;
  private ArrayList<Selectable> m_addSelectedObjects = new ArrayList<Selectable>();
  private Component m_parentComponent;
  private MainDockableBarHolder m_parent;
  protected Map<Object, TableCellEditorRenderer> m_editorRenderers = new HashMap<>();
  protected SortableTable m_sortableTable;
  protected JScrollPane m_scrollPane;
  protected UserPreferences m_prefs;
  private int m_scrollToRow = -1;
  private boolean m_autoExpand = true;
  protected Selectable m_dropTarget;
  protected Point m_prevLocation;
  protected SelectionMgr m_selection;
  private boolean m_isSelectByEquivalence = false;

  protected Highlight m_highlight;
  private boolean m_isIgnoreRightMouseClick = false;
  private boolean m_isSpreadsheetExportMenuItemDisplayed = true;
  private HMenuItem m_selectAllMenuItem = null;
  /**
   * Determines if selection (and deselection) changes should be broadcast or quietly ignored.
   * <br/>
   * By default, broadcasting is enabled. Clients of {@code AbstractSelectableTablePanel} who
   * want to modify the model (or anything else that would cause the selection to be updated)
   * but don't want to broadcast these selections should set this to false <b>before</b> making
   * the modifications and revert it to true (default) when done.
   */
  private boolean m_broadcastSelectionChanges = true;

  /** Saves last mouse event causing popup menu */
  private MouseEvent m_lastStrMouseEvent;
  private Runnable m_STRRunnable;
  private HTableColumnChooserPopupMenuCustomizer m_columnCustomizer;

  private HDefaultOverlayable m_overlay;
  private TableModelListener m_overlayTableModelListener;

  public AbstractSelectableTablePanel(MainDockableBarHolder parent, HResource resource)
  {
    this(parent, true, true, resource);
  }

  public AbstractSelectableTablePanel(MainDockableBarHolder parent, boolean hasScrollPane,
                                      boolean hasPreviewGadget, HResource resource)
  {
    super(resource);
    m_parent = parent;
    _init(hasScrollPane, hasPreviewGadget);
  }

  protected void _init(boolean hasScrollPane, boolean hasPreviewGadget)
  {
    setLayout(new BorderLayout());
    m_prefs = UserPreferences.sharedInstance();
    m_sortableTable = createTable();
    // Edits are committed when the table loses focus, so a pending edit is not left open when
    // focus moves elsewhere.
    m_sortableTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    m_sortableTable.setMultiColumnSortable(true);
    if (hasScrollPane) {
      m_scrollPane = hasPreviewGadget ? new HScrollPane(m_sortableTable) :
                                        new JScrollPane(m_sortableTable);
      m_scrollPane.setAutoscrolls(true);
      m_scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      m_overlay = new HDefaultOverlayable(m_scrollPane);
      SwingUtils.setEmptyBorder(m_scrollPane);
    } else {
      m_overlay = new HDefaultOverlayable(m_sortableTable);
    }
    add(m_overlay, BorderLayout.CENTER);
    _listenToMice();
    HSTRUtils.registerComponent(this);

    // The overlay listener is created but not attached; setOverlayEnabled(true) attaches it to the
    // model.
    m_overlayTableModelListener = new TableModelListener() {
      @Override public void tableChanged(TableModelEvent e) {
        updateOverlayVisiblity();
      }
    };
  }

  protected void updateOverlayVisiblity() {
    m_overlay.setOverlayVisible(isEmpty());
  }

  public void clearTable() {
  }

  public void setSelectByEquivalence(boolean val) {
    m_isSelectByEquivalence = val;
  }

  abstract protected SortableTable createTable();

  abstract protected void makeVisible(Selectable selectable);

  public abstract void sizeAllColumns();

  public void removeRows(int[] selectedRows) {
  }

  abstract public Selectable getObject(int rowIndex);

  // the child class should override this method if it displays more
  // objects than it models, i.e. table panels that show objects that
  // are descendents of the selectable objects that are actually placed
  // in the table
  public abstract ArrayList<Selectable> getSelectedModelObjects();

  abstract protected void initPopup(JPopupMenu popup);

  /**
   * Add Export/Import/Copy menuitems to popup menu.
   */
  protected void addExportMenuItems(JPopupMenu p) {}

  abstract public Icon getIconForObject(Selectable obj);

  /**
   * Return the row index for the specified selectable object.
   * @param selectable
   * @return Integer
   */
  public abstract Integer getRowIndex(Selectable selectable);

  public abstract boolean contains(Selectable selectable);

  /**
   * Utility method for getting an index into the inner model, as if
   * there were no sorting or transforming.
   * @param table
   * @param columnIndex
   */
  public static int getInnerModelColumnIndex(JTable table, int columnIndex) {
    return HTableUtils.getInnerModelColumn(table, columnIndex);
  }

  /**
   * Utility method for getting an index into the inner model, as if
   * there were no sorting or transforming.
   * @param table
   * @param rowIndex
   */
  public static int getInnerModelRowIndex(JTable table, int rowIndex) {
    return HTableUtils.getInnerModelRow(table, rowIndex);
  }

  public static int getViewColumnIndex(JTable table, int modelColumnIndex) {
    int columnIndex =
      TableModelWrapperUtils.getColumnAt(table.getModel(), modelColumnIndex);
    return table.convertColumnIndexToView(columnIndex);
  }

  public static int getViewRowIndex(JTable table, int modelRowIndex) {
    int rowIndex =
      TableModelWrapperUtils.getRowAt(table.getModel(), modelRowIndex);
    return table.convertRowIndexToView(rowIndex);
  }

  public SortableTable getTable() {
    return m_sortableTable;
  }

  public void setParentComponent(Component c) {
    m_parentComponent = c;
  }

  public JScrollPane getScrollPane() {
    return m_scrollPane;
  }

  public void scrollToBottom() {
    JScrollBar vScrollBar = m_scrollPane.getVerticalScrollBar();
    if (vScrollBar != null) {
      SwingUtilities.invokeLater(() -> vScrollBar.setValue(vScrollBar.getMaximum()));
    }
  }

  public void scrollToTop() {
    SwingUtilities.invokeLater(() -> m_scrollPane.getViewport().setViewPosition(new Point(0, 0)));
  }

  /**
   * Enabling attaches the model listener and runs it once, so the "No content" overlay matches the
   * current row count straight away. The listener is tied to the model current at this call; a
   * later model swap leaves it on the old model.
   */
  protected void setOverlayEnabled(boolean enable) {
    final TableModel model = m_sortableTable.getModel();
    if (enable) {
      model.addTableModelListener(m_overlayTableModelListener);
      m_overlayTableModelListener.tableChanged(new TableModelEvent(model));
      m_overlay.setOverlayComponent(createOverlayComponent());
      updateOverlayVisiblity();
    } else {
      model.removeTableModelListener(m_overlayTableModelListener);
      m_overlay.setOverlayVisible(false);
    }
  }

  protected JComponent createOverlayComponent() {
    return HDefaultOverlayable.createLabel("No content");
  }

  public void updateOverlay() {
    m_overlay.setOverlayComponent(createOverlayComponent());
  }

  protected void setOverlayVisible(boolean enable) {
    m_overlay.setOverlayVisible(enable);
  }

  protected boolean isOverlayVisible() {
    return m_overlay.isOverlayVisible();
  }

  /**
   * Return the row count of the table.
   * @return number
   */
  public int getTableSize() {
    return m_sortableTable.getRowCount();
  }

  protected HTableColumnChooserPopupMenuCustomizer createTableHeaderPopupMenuCustomizer() {
    int[] hiddenColumns = null;
    // check if it is defined in HTable, or HTreeTable or HHierarchical table
    if (getTable() instanceof HTable) {
      hiddenColumns = ((HTable)getTable()).getDefaultHiddenColumns();
    } else if (getTable() instanceof HTreeTable) {
      hiddenColumns = ((HTreeTable)getTable()).getDefaultHiddenColumns();
    } else if (getTable() instanceof HHierarchicalTable) {
      hiddenColumns = ((HHierarchicalTable)getTable()).getDefaultHiddenColumns();
    }
    return new HTableColumnChooserPopupMenuCustomizer(this, hiddenColumns);
  }

  /**
   * The header popup customizers are installed only once per panel, guarded by m_columnCustomizer,
   * so repeated column rebuilds do not stack duplicate menu entries. Per-column sortability is
   * reapplied on every call, because the model's columns may have changed.
   */
  protected void initColumnChooser(TableModel model) {
    if (m_columnCustomizer == null) {
      // add a popup menu customizer to add other menu items
      TableHeaderPopupMenuInstaller installer =
        TableHeaderPopupMenuInstaller.getTableHeaderPopupMenuInstaller(m_sortableTable);
      // check if there is no pre-installed TableHeaderPopupMenuInstaller
      if(installer == null) {
        installer = new HTableHeaderPopupMenuInstaller(m_sortableTable);
      }
      // override the filter popup menu customizer
      TableHeaderPopupMenuCustomizer filterExt = getFilterExtPopupMenuCustomizer();
      if (filterExt != null) {
        installer.addTableHeaderPopupMenuCustomizer(filterExt);
      }
      installer.addTableHeaderPopupMenuCustomizer(new AutoResizePopupMenuCustomizer());

      installer.addTableHeaderPopupMenuCustomizer(new HSelectTablePopupMenuCustomizer());

      // add a popup menu customizer to allow show/hide tables columns
      m_columnCustomizer = createTableHeaderPopupMenuCustomizer();
      installer.addTableHeaderPopupMenuCustomizer(m_columnCustomizer);
    }
    // allow override purpose
    SortableTableModel sortableModel = (SortableTableModel) TableModelWrapperUtils.getActualTableModel(model,
                                                                                                       SortableTableModel.class);
    if (sortableModel != null) {
      for (int i = 0; i < sortableModel.getColumnCount(); i++) {
        sortableModel.setColumnSortable(i, isColumnSortable(i));
      }
    }
  }

  protected TableHeaderPopupMenuCustomizer getFilterExtPopupMenuCustomizer() {
    return new HTableUtils.FilterExtPopupMenuCustomizer();
  }

  // defines a set of classes derived from ui.common.Property that should not
  // be removable from the HTable
  public boolean isFixedColumn(Class c)
  {
    return false;
  }

  public boolean isColumnSortable(int columnIndex) {
    int checkBoxColumn = -1;
    if (m_sortableTable instanceof HTreeTable) {
      checkBoxColumn = ((HTreeTable)m_sortableTable).getCheckBoxColumnIndex();
    }
    if (m_sortableTable instanceof HTable) {
      checkBoxColumn = ((HTable)m_sortableTable).getCheckBoxColumnIndex();
    }
    // The checkbox column, if the table has one, is never sortable; -1 means no checkbox column,
    // and then every column is sortable.
    return checkBoxColumn == -1 || checkBoxColumn != columnIndex;
  }

  /**
   * Creates SelectionModel instance which handles (de)selection of rows in the table
   * @return instance of SelectionModel class
   */
  protected ListSelectionModel createSelectionModel() {
    return new SelectionModel(m_sortableTable);
  }

  /**
   * Get the one and only selection model
   */
  public SelectionModel getSelectionModel() {
    return (SelectionModel) m_sortableTable.getSelectionModel();
  }

  /**
   * Convert outer rowIndex to the inner one.
   * @param rowIndex
   * @return int
   */
  protected int convertRowToInnerModel(int rowIndex) {
    int modelRow = getTable().convertRowIndexToModel(rowIndex);
    return TableModelWrapperUtils.getActualRowAt(getTable().getModel(), modelRow);
  }

  /**
   * Returns null for rows outside the inner model's range. Row indexes go from view to model and
   * then through any wrapper layers to the actual model. An IndexOutOfBoundsException from
   * getObject is also treated as no object.
   */
  public Selectable getSelectableAt(int row) {
    TableModel innerModel = TableModelWrapperUtils.getActualTableModel(m_sortableTable.getModel());
    if (innerModel == null || row < 0 || row >= innerModel.getRowCount()) {
      return null;
    }
    int modelIndex = m_sortableTable.convertRowIndexToModel(row);
    modelIndex = TableModelWrapperUtils.getActualRowAt(m_sortableTable.getModel(), modelIndex);
    Selectable retval = null;
    try {
      retval = getObject(modelIndex);
    } catch (IndexOutOfBoundsException e) {
      retval = null;
    }
    return retval;
  }

  /**
   * The lead row stands for the selected object, not the whole selection; a lead outside the
   * current row count yields null.
   */
  public Selectable getSelectedObject() {
    ListSelectionModel lsm = m_sortableTable.getSelectionModel();
    int selectedRow = lsm.getLeadSelectionIndex();
    int rowCount = m_sortableTable.getRowCount();
    if(selectedRow >= 0 && selectedRow < rowCount) {
      return getObjectFromInnerModel(selectedRow);
    }
    return null;
  }

  public ArrayList<Selectable> getSelectedObjects() {
    ArrayList<Selectable> objs = new ArrayList<Selectable>();
    int[] selectedRows = m_sortableTable.getSelectedRows();
    for (int row : selectedRows) {
      Selectable selectable = getObjectFromInnerModel(row);
      if (selectable != null) {
        objs.add(selectable);
      }
    }
    return objs;
  }

  /**
   * For classes which have recursive children (i.e. HTreeTable and HTable) this method returns
   * all selected objects, including descendant selected objects.
   * Otherwise, this method is equivalent to getSelectedObjects().
   */
  public ArrayList<Selectable> getAllSelectedObjects() {
    return getSelectedObjects();
  }

  public int getSelectedObjectsCount() {
    return m_sortableTable.getSelectedRowCount();
  }

  public boolean hasSelectedObjects() {
    return m_sortableTable.getSelectedRowCount() > 0;
  }

  public boolean hasSelectedFolders() {
    ArrayList<Selectable> selObjects = getSelectedObjects();
    for (Selectable sel : selObjects) {
      if (sel instanceof HFolder) {
        return true;
      }
    }
    return false;
  }

  protected TransferHandler createTransferHandler() {
    return new TransferHandler() {
      public int getSourceActions(JComponent c) {
        // make the source both copy and move, and we want to
        // let the user's modifier key decide
        return TransferHandler.COPY_OR_MOVE;
      }
      protected void exportDone(JComponent c, Transferable data, int action) {}
      protected Transferable createTransferable(JComponent c) {
        Set<Selectable> selectables = new HashSet<Selectable>(getSelectedObjects());
        return new DataTransferUtils.SelectableCollectionTransferable(selectables);
      }
    };
  }

  public ArrayList<Selectable> getSelectedObjectsOfType(SelectableType type) {
    ArrayList<Selectable> objs = new ArrayList<Selectable>();
    int[] selectedRows = m_sortableTable.getSelectedRows();
    for (int row : selectedRows) {
      Selectable selectable = getObjectFromInnerModel(row);
      if (selectable != null && selectable.getObjectType() == type) {
        objs.add(selectable);
      }
    }
    return objs;
  }

  protected void initSelection() {
    getSelection().addEventListener(this);
    overrideSelectionModel();
  }

  protected void overrideSelectionModel() {
    getTable().setSelectionModel(createSelectionModel());
  }

  /**
   * Expects an index into the table's outer model; only the wrapper layers are unwound here, not
   * view sorting, unlike getSelectableAt.
   */
  public Selectable getObjectFromInnerModel(int outerRowIndex) {
    Selectable retval = null;
    if (outerRowIndex >= 0 && outerRowIndex < m_sortableTable.getModel().getRowCount()) {
      int rowIndex = TableModelWrapperUtils.getActualRowAt(m_sortableTable.getModel(), outerRowIndex);
      retval = getObject(rowIndex);
    }
    return retval;
  }

  /**
   * Stop handling selection to avoid firing selection event.
   * @param block true to block selection event.
   * @return the previous state.
   */
  public boolean blockSelectionHandling(boolean block) {
    // Swaps the table's selection model with an immutable one to stop selection handling, and
    // swaps the saved model back to resume. It returns whether handling was on before the call, so
    // callers can restore the earlier state. Only one mutable model is remembered: blocking twice
    // without unblocking is a no-op rather than a nested block.
    boolean handlingSelection = !block;
    if (block != (getTable().getSelectionModel() == HTableUtils.IMMUTABLE_SELECTION_MODEL)) {
      // Use the immutable model to block the handling, treat a mutable model
      // as the last entry in our stack of mutable models.
      ListSelectionModel newModel = block ? HTableUtils.IMMUTABLE_SELECTION_MODEL : m_lastSelectionModel;
      // Save the current model
      m_lastSelectionModel = getTable().getSelectionModel();
      getTable().setSelectionModel(newModel);
      handlingSelection = !block;
    } else {
      // Requested state already in place: returning block reports the unchanged prior state, since
      // handling was on exactly when block is true here.
      handlingSelection = block;
    }
    return handlingSelection;
  }

  public void setIgnoreRightMouseClick(boolean isIgnoreRightMouseClick) {
    m_isIgnoreRightMouseClick = isIgnoreRightMouseClick;
  }

  public SelectionMgr getSelection() {
    return m_selection;
  }

  public Highlight getHighlight() {
    return m_highlight;
  }
  
  // The list editor model should overwrite this method to listen to the change
  // of checkbox state, to clear the filter list.
  @Deprecated
  public IFilterableTableModel getFilterableTableModel() {
    return null;
  }

  protected void listenToFilterableTableModel() {
    IFilterableTableModel filterModel = getFilterableTableModel();
    if (filterModel != null) {
      filterModel.removeTableModelListener(this);
      filterModel.addTableModelListener(this);
    }
  }

  /**
   * Uses the view row count, so filtered-out rows stay unselected; an empty table selects nothing.
   */
  public void selectAll() {
    ListSelectionModel selModel = m_sortableTable.getSelectionModel();
    if (selModel != null) {
      // use table size to get outer size.
      int numRows = getTableSize();
      if (numRows > 0) {
        selModel.setSelectionInterval(0, numRows - 1);
      }
    }
  }
  public void clearAll() {
    getSelection().removeAll(this);
  }

  public HMenuItem getSelectAll() {
    if (m_selectAllMenuItem == null) {
      m_selectAllMenuItem = new HMenuItem("Select All", RDIResource.AbstractSelectableTablePanel_SELECT_ALL);
      m_selectAllMenuItem.setRequiresTcl(false);
      m_selectAllMenuItem.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          selectAll();
        }
      });
    }
    // The shared menu item is re-enabled on each call, since the table may have become empty or
    // filled since the last popup.
    m_selectAllMenuItem.setEnabled(!isEmpty());
    return m_selectAllMenuItem;
  }

  public void setSpreadsheetExportMenuItemDisplayed(boolean b) {
    m_isSpreadsheetExportMenuItemDisplayed = b;
  }

  public boolean isSpreadsheetExportMenuItemDisplayed() {
    return m_isSpreadsheetExportMenuItemDisplayed;
  }

  protected void setDragEnabled(boolean isDragEnabled)
  {
    m_sortableTable.setDragEnabled(isDragEnabled);
  }

  protected void setDropEnabled(boolean isDropEnabled)
  {
    if (!isDropEnabled) {
      return;
    }

    // Two drop targets are registered, on the table and on the overlay, so drops still work when
    // the overlay covers an empty table. Disabling does nothing here, since no targets are
    // removed.
    DropTarget target = new DropTarget(m_sortableTable,
                                       DnDConstants.ACTION_COPY, this) {
      @Override
      protected void initializeAutoscrolling(Point p) {
        // clear the autoscroll to prevent sequential drops from activating it
        clearAutoscroll();
        super.initializeAutoscrolling(p);
      }
    };
    target.setActive(true);

    target = new DropTarget(m_overlay,
                            DnDConstants.ACTION_COPY, this) {
      @Override
      protected void initializeAutoscrolling(Point p) {
        // clear the autoscroll to prevent sequential drops from activating it
        clearAutoscroll();
        super.initializeAutoscrolling(p);
      }
    };

    target.setActive(true);
  }

  protected HDefaultOverlayable getOverlay() {
    return m_overlay;
  }

  /**
   * Returns the drop target under the drag cursor.
   *
   * By default, this method is just looking for a cell. If your custom automator
   * allows to drag directly onto a row then you have to override this method with
   * its specific implementation.
   *
   * @param location {@link Point} of the drag cursor
   * @return drop target for the drag cursor's location
   */
  protected Selectable getDropTarget(Point location) {
    int row = m_sortableTable.rowAtPoint(location);
    return getObjectFromInnerModel(row);
  }

  protected void processRightMouseEvent(MouseEvent mouseEvent) {
  }

  // Process selection in STREnabledTable
  public void processSelection() {
  }

  /**
   * Sets up mouse handling for the table.
   * By default, this method only handles popup triggers and modifying
   * the selection model.
   */
  protected MouseListener createMouseListener()
  {
    return new MouseAdapter()
    {
      // On a popup trigger the row under the pointer is selected first so menu actions apply to
      // it, then the subclass menu is built, with a separator added before the export entries only
      // when the subclass added items. The popup is shown only when it holds at least one item.
      public void mousePressed(MouseEvent e)
      {
        if (SwingUtils.isPopupTrigger(e) && !m_isIgnoreRightMouseClick) {
          // make sure the contained object under the cursor is selected
          adjustActiveSelection(e);
          processRightMouseEvent(e);
          if (hasPopup()) {
            JPopupMenu p = new HPopupMenu();
            Selectable obj = getSelectedObject();
            if (obj != null) {
              SelectableType type = obj.getObjectType();
              // adjust the selection under mouse right click
              getSelection().adjustActiveSelection(type, AbstractSelectableTablePanel.this);
            }
            initPopup(p);
            if (p.getComponentCount() > 0) {
              p.addSeparator();
            }
            addExportMenuItems(p);

            if (m_isSpreadsheetExportMenuItemDisplayed) {
              String tip = "Export to Spreadsheet...";
              HMenuItem item = new HMenuItem(HTableUtils.getExportToSpreadsheetAction(getTopLevelWindow(), m_sortableTable),
                                             RDIResource.AbstractSelectableTablePanel_EXPORT_TO_SPREADSHEET);
              item.setRequiresTcl(false);
              p.add(item);
            }

            // The STR hook runs after the popup event is fully handled, with the triggering mouse
            // event exposed through m_lastStrMouseEvent only for the duration of that call, so
            // getRobotCommand can see it.
            SwingUtilities.invokeLater(() -> {
              //Schedule for later to avoid TCL editing selection state in the Swing thread
              if (m_STRRunnable == null) {
                return;
              }
              // Set the last mouse event and process STR event
              m_lastStrMouseEvent = e;
              HSTRUtils.processSTREvent(m_STRRunnable, false);
              m_lastStrMouseEvent = null;
            });
            if (p.getComponentCount() > 0) {
              SwingUtils.showPopup(p, e);
            }
          }
          return;
        }
      }
    };
  }

  /**
   * When the clicked object is not already selected, the selection is cleared and only that row is
   * added, so the popup acts on the row under the pointer. An already selected object keeps the
   * whole multi-row selection. A null manager means the view is closing and nothing is done.
   */
  public void adjustActiveSelection(int row, Selectable selectable) {
    SelectionMgr selection = getSelection();
    // We can be called when the view container is closed, in
    // which case we don't need to take any action.
    if (selection == null) {
      return;
    }

    boolean isSelected = selection.getAllSelectedObjects().contains(selectable);
    if (!isSelected) {
      // not selected, so deselect them all and then select the clicked one
      selection.startSelection();
      selection.removeAll(AbstractSelectableTablePanel.this);
      selection.endSelection(AbstractSelectableTablePanel.this);
      getTable().getSelectionModel().addSelectionInterval(row, row);
      // force a selection update
      getTable().getSelectionModel().setValueIsAdjusting(false);
    }
  }

  /**
   * Check to see if the click offset is a selected object.  If it's not,
   * then deselect everything and select the one under the click.
   * @param e mouse event
   */
  public void adjustActiveSelection(MouseEvent e) {
    int row = getTable().rowAtPoint(e.getPoint());
    Selectable selectable = getSelectableAt(row);
    if (selectable != null) {
      adjustActiveSelection(row, selectable);
    }
  }

  /**
   * getRowIndex returns an Integer; unboxing throws if no row index is found for the object.
   */
  public void adjustActiveSelection(Selectable selectable) {
    int row = getRowIndex(selectable);
    adjustActiveSelection(row, selectable);
  }

  protected void _listenToMice() {

    MouseListener l = createMouseListener();
    m_sortableTable.addMouseListener(l);
    m_sortableTable.addMouseMotionListener((MouseMotionListener) l);
    if (m_scrollPane != null) {
      m_scrollPane.addMouseListener(l);
    }
    addMouseListener(l);
  }
  
  /**
   * Removes one row by rebuilding the sorted model's index array without it. The array starts as
   * identity 0..n-1, the entry at the row's sorted position is dropped, and every remaining index
   * above the removed row shifts down by one. For example n=4 and removing row 1 at sorted
   * position 1 gives [0,2,3] and then [0,1,2]. The model must be a SortableTableModel directly,
   * otherwise the cast throws.
   */
  public void removeRow(int row) {
    SortableTableModel model = (SortableTableModel) m_sortableTable.getModel();
    int[] indexes = _reallocateIndexes();
    int visualRow = model.getSortedRowAt(row);
    
    int[] oldIndexes = indexes.clone();
    indexes = new int[oldIndexes.length - 1];
    System.arraycopy(oldIndexes, 0, indexes, 0, visualRow);
    System.arraycopy(oldIndexes, visualRow + 1, indexes, visualRow, indexes.length - visualRow);
    for (int ii = 0; ii < indexes.length; ++ii) {
      int index = indexes[ii];
      if (index > row) {
        indexes[ii] = index - 1;
      }
    }
    model.setIndexes(indexes);
    model.fireTableDataChanged();
    model.fireSortingEvent();
  }
  
  private int[] _reallocateIndexes() {
    SortableTableModel model = (SortableTableModel) m_sortableTable.getModel();
    int rowCount = model.getRowCount();
    int[] indexes = new int[rowCount];
    for (int row = 0; row < rowCount; ++row) {
      indexes[row] = row;
    }
    return indexes;
  }

  public boolean hasPopup() {
    return true;
  }

  public void scrollToRow(int rowIdx) {
    if (m_scrollPane != null) {
      HTableUtils.scrollToRow(m_sortableTable, rowIdx, m_scrollPane.getViewport());
    }
  }

  /**
   * Select and scroll an object in this view
   * @param selection active selection handler
   */
  public void scrollToSelection(SelectionMgr selection) {
    // Replays the manager's current selection as a type 1 then type 7 event, with a fresh source
    // object so handleEvent treats it as external and reveals and scrolls to the first selected
    // object.
    Object source = new Object();
    HEvent event = new HEvent(1, source, selection.getSelectionList());
    handleEvent(event);
    event = new HEvent(7, source);
    handleEvent(event);
  }

  protected boolean isAutoExpand()
  {
    return m_autoExpand;
  }

  // node border
  protected Border getBorder(int numObjs)
  {
    return null;
  }

  @Override
  public Component getParentComponent()
  {
    return m_parentComponent;
  }

  @Override
  public boolean isEmpty()
  {
    return getTableSize() == 0;

  }

  /**
   * Clears header filters and the editor/renderer map, unregisters shortcuts and event listeners,
   * then lets subclasses release their rows through clearTable before the superclass cleanup.
   */
  @Override
  public void cleanup() {
    // clear the HeaderFilterPopupMenuCustomizer.
    SortableTable table = getTable();
    if(table != null) {
      JTableHeader header = table.getTableHeader();
      if (header instanceof AutoFilterTableHeader) {
        AutoFilterTableHeader filterable = (AutoFilterTableHeader)header;
        if (filterable.isAutoFilterEnabled()) {
          filterable.clearFilters();
        }
      }
    }
    
    m_editorRenderers.clear();

    HShortcutManager.sharedInstance().unregisterShortcutTargets(this);
    // Clean up all the listeners
    if(getSelection() != null) {
      getSelection().removeEventListener(this);
      getSelection().removeEventListener(this);
    }
    HTclEventBroker.sharedInstance().removeAllListeners(this);

    // null-out references to help avoid leaking memory
    clearTable();
    super.cleanup();
  }

  /* (non-Javadoc)
   * @see java.awt.dnd.DropTargetListener#dragEnter(java.awt.dnd.DropTargetDragEvent)
   */
  public void dragEnter(DropTargetDragEvent dtde) {
    // set the selection model to avoid reset selection visual feedback
    m_sortableTable.setSelectionModel(new DragSelectionModel(m_sortableTable));
    repaint();
  }

  /* (non-Javadoc)
   * @see java.awt.dnd.DropTargetListener#dropActionChanged(java.awt.dnd.DropTargetDragEvent)
   */
  public void dropActionChanged(DropTargetDragEvent dtde) {
  }

  /* (non-Javadoc)
   * @see java.awt.dnd.DropTargetListener#dragExit(java.awt.dnd.DropTargetEvent)
   */
  public void dragExit(DropTargetEvent dte) {
    // set the selection model to the original one
    m_sortableTable.setSelectionModel(new SelectionModel(m_sortableTable));
    repaint();
  }

  /**
   * Accepts drag action and perform selection change animation.
   *
   * @param dtde drop target drag event
   * @param dropTarget {@link Selectable} object to be dropped on
   */
  protected void acceptDrag(DropTargetDragEvent dtde, Selectable dropTarget) {
    dtde.acceptDrag(DnDConstants.ACTION_COPY);
    m_dropTarget = dropTarget;
    repaint();
  }

  /**
   * Rejects drag action and clear selection visual feedback.
   *
   * @param dtde drop target drag event
   */
  protected void rejectDrag(DropTargetDragEvent dtde) {
    dtde.rejectDrag();
    m_dropTarget = null;
    repaint();
  }

  /**
   * Accepts drop action
   *
   * @param dtde drop target drag event
   */
  private void acceptDrop(DropTargetDropEvent dtde) {
    dtde.acceptDrop(DnDConstants.ACTION_COPY);
    finishDrop(dtde, true);
  }

  /**
   * Rejects drop action
   *
   * @param dtde drop target drag event
   */
  private void rejectDrop(DropTargetDropEvent dtde) {
    dtde.rejectDrop();
    finishDrop(dtde, false);
  }

  /**
   * Finishes drop action
   *
   * @param dtde drop target drag event
   * @param success true if drop has been completed successfully,
   *                false otherwise
   */
  protected void finishDrop(DropTargetDropEvent dtde, boolean success) {
    // set the selection model to the original one
    m_sortableTable.setSelectionModel(new SelectionModel(m_sortableTable));
    m_dropTarget = null;
    m_prevLocation = null;
    dtde.dropComplete(success);
    repaint();
  }

  /* (non-Javadoc)
   * @see java.awt.dnd.DropTargetListener#drop(java.awt.dnd.DropTargetDropEvent)
   *
   * Processes drop data transfer and forwards it to self.drop() to allow overriding.
   */
  @Override
  public void drop(DropTargetDropEvent dtde) {
    // A drop with no target row, or no items that can drop on it, is rejected before the subclass
    // drop handler runs.
    Point location = dtde.getLocation();
    Selectable dropTarget = getDropTarget(location);

    // find a valid source
    Collection<Selectable> dropSource = getDropSource(dropTarget);

    if ((dropSource == null) || (dropSource.size() == 0)) {
      rejectDrop(dtde);
      return;
    }

    drop(dropTarget, dropSource);

    // complete the drop
    acceptDrop(dtde);
  }

  /**
   * Retrieve drop source for the drop target.
   * @param dropTarget {@link Selectable}
   */
  protected Collection<Selectable> getDropSource(Selectable dropTarget) {
    // No target under the cursor means nothing can be dropped.
    return dropTarget != null ? getDroppableItems(dropTarget) : null;
  }

  /* (non-Javadoc)
   * @see java.awt.dnd.DropTargetListener#dragOver(java.awt.dnd.DropTargetDragEvent)
   *
   * Checks if the drag is accepted and forwards it to acceptDrag()
   * or rejectDrag()
   */
  @Override
  public void dragOver(DropTargetDragEvent dtde) {
    Point location = dtde.getLocation();
    // Repeated drag events at an unchanged point are ignored, so drop-target lookup and repaint
    // happen only on movement; finishDrop clears the saved point for the next drag.
    if (m_prevLocation != null && location.equals(m_prevLocation)) {
      return;
    }
    m_prevLocation = location;
    Selectable dropTarget = getDropTarget(location);

    Collection<Selectable> dropSource = getDropSource(dropTarget);

    if ((dropSource == null) || (dropSource.size() == 0)) {
      rejectDrag(dtde);
      return;
    }

    acceptDrag(dtde, dropTarget);
  }

  /**
   * By default, this method does nothing. The typical use cases include
   * pass to TCL for processing. It is primarily used for dragging the
   * source objects onto the destination.
   *
   * @param dropTarget
   * @param dropSource
   */
  protected void drop(Selectable dropTarget, Collection<Selectable> dropSource) {
    // NOP
  }

  /**
   * Retrieve objects which can be dropped on the drop target.
   *
   * @param dropTarget {@link Selectable} selected drop target
   * @return collection of {@link Selectable} objects
   */
  protected Collection<Selectable> getDroppableItems(Selectable dropTarget) {
    return null;
  }

  /**
   * Rebuilds the table's columns from the model while keeping hidden-column state. Hidden columns
   * still in the model get their model index updated; hidden columns gone from the model are shown
   * and then removed. Displayed columns are remapped or removed the same way, and any model column
   * still unaccounted for is added with width 75. Skipped when the table clears its properties on
   * structure changes itself.
   */
  private void createColumnsFromModel() {
    SortableTable table = getTable();
    if (table.isClearPropertyAtStructureChange()) return;
    // remove the mouse motion listener to avoid drawing highlight column in process of updating visible columns
    TableHeaderPopupMenuInstaller.getTableHeaderPopupMenuInstaller(table).uninstallListeners();

    // Map of the live columns (those defined in the _TABLE_MODEL_ and their
    // index).
    Map<Integer,Object> liveColumns = getColumnIDsAndIndexesFromModel();
    // Remove from the display all columns that are expected to be hidden but
    // that are not referenced in the live columns
    for (Object id : getHiddenColumnIDs(getTable())) {
      assert id != null;

      int columnModelIndex = findColumnIndexForColumnID(id);
      TableColumn tableColumn = getHiddenTableColumn(getTable(), id);
      if (liveColumns.values().contains(id) && tableColumn != null) {
        if (tableColumn.getModelIndex() != columnModelIndex) {
          tableColumn.setModelIndex(columnModelIndex);
        }
      } else {
        TableColumnChooser.showColumn(table, id.toString(), -1, -1);
        table.removeColumn(tableColumn);
      }
      // Hidden and displayed columns strike their model index from the live map, so only model
      // columns with no table column are left for the adding loop. A -1 index for a missing ID
      // removes nothing.
      liveColumns.remove(Integer.valueOf(columnModelIndex));
    }
      
    // Process displayed columns, removing those that are no longer part of
    // the model and keeping track of the still in use columns from the live
    // columns "todo" list.
    Enumeration<TableColumn> e = table.getColumnModel().getColumns();
    while (e.hasMoreElements()) {
      TableColumn tableColumn = e.nextElement();
      int columnModelIndex =
        findColumnIndexForColumnID(tableColumn.getIdentifier());
      if (columnModelIndex >= 0) {
        if (columnModelIndex != tableColumn.getModelIndex()) {
          tableColumn.setModelIndex(columnModelIndex);
        }
      } else {
        // Remove the ones not in the model.
        table.removeColumn(tableColumn);
      }
      liveColumns.remove(Integer.valueOf(columnModelIndex));
    }

    // Now import the columns indexes left in the live list - these are not
    // being displayed or known to HTable.
    for (Integer key : liveColumns.keySet()) {
      int columnModelIndex = key.intValue();
      TableCellRenderer renderer = null;
      if (table instanceof HTable) {
        renderer = ((HTable) table).createTableColumnCellRenderer(columnModelIndex);
      } else if (table instanceof HTreeTable) {
        renderer = ((HTreeTable) table).createTableColumnCellRenderer(columnModelIndex);
      }
      table.addColumn(new TableColumn(columnModelIndex, 75, renderer, null));
    }

    initColumnChooser(table.getModel());
  }

  /**
   * Returns the hidden column associated the hidden column Identifier.
   *
   * @param table JTable object
   * @param id hidden column identifier
   * @return TableColumn associated with the hidden column identifier
   */
  public static TableColumn getHiddenTableColumn(JTable table, Object id) {
    if (id != null) {
      // Hidden columns are stored as table client properties keyed by this prefix plus the ID
      // text, so two IDs with the same toString share one entry.
      String tableColID = "TableColumnIdentifier:" + id.toString();
      Object tableColumn = table.getClientProperty(tableColID);
      if (tableColumn instanceof TableColumn) {
        return (TableColumn) tableColumn;
      }
    }
    return null;
  }

  /**
   * Returns the list of hidden column identifiers.
   *
   * @param table JTable object
   * @return list of hidden column identifiers
   */
  public static List getHiddenColumnIDs(JTable table) {
    List<Object> columnIDs = new ArrayList<Object>();
    Object list = table.getClientProperty("HiddenIdentifiersList");
    if (list instanceof List) {
      for (Object id : (List)list) {
        if (id != null) {
          columnIDs.add(id);
        }
      }
    }

    return columnIDs;
  }

  /**
   * Returns the hidden column associated the hidden column position.
   *
   * @param table JTable object
   * @param columnModelIndex hidden column position
   * @return TableColumn associated with the hidden column position
   */
  public static TableColumn getHiddenTableColumn(JTable table, int columnModelIndex) {
    for (Object id : getHiddenColumnIDs(table)) {
      TableColumn col = getHiddenTableColumn(table, id);
      if ((col != null) && (col.getModelIndex() == columnModelIndex)) {
        return col;
      }
    }
    return null;
  }

  /**
   * Looks the ID up in a freshly built index-to-ID map, so each call rescans every model column;
   * -1 means the ID is no longer in the model.
   */
  private int findColumnIndexForColumnID(Object id) {
    Map<Integer,Object> indexes2IDs = getColumnIDsAndIndexesFromModel();
    for (Integer key : indexes2IDs.keySet()) {
      int index = key.intValue();
      if (id != null ? id.equals(indexes2IDs.get(Integer.valueOf(index))) :
          indexes2IDs.get(Integer.valueOf(index)) == null) {
        return index;
      }
    }
    return -1;
  }
  
  /**
   * Column IDs come from ColumnIdentifierTableModel when the model provides one, else from the
   * column name. Columns with no ID at all are left out of the map and so are never added by
   * createColumnsFromModel.
   */
  private Map<Integer,Object> getColumnIDsAndIndexesFromModel() {
    // Map of the live columns (those defined in the _TABLE_MODEL_ and their
    // index).
    Map<Integer,Object> liveColumns = new HashMap<Integer,Object>();

    TableModel model = getTable().getModel();
    for (int columnModelIndex = 0; columnModelIndex < model.getColumnCount();
         ++columnModelIndex) {
      Object id = null;
      if (model instanceof ColumnIdentifierTableModel) {
        id = ((ColumnIdentifierTableModel) model).getColumnIdentifier(columnModelIndex);
      }
      if (id == null) {
        id = model.getColumnName(columnModelIndex);
      }
      if (id != null) {
        liveColumns.put(Integer.valueOf(columnModelIndex), id);
      }
    }
    return liveColumns;
  }

  /**
   * Forces the sortable layer to re-read its rows before the columns are rebuilt, so the column
   * rebuild works on the current data.
   */
  public void tableChanged()
  {
    SortableTableModel model = (SortableTableModel) TableModelWrapperUtils.getActualTableModel(getTable().getModel(),
                                                                                               SortableTableModel.class);
    if (model != null) {
      model.tableChanged(new TableModelEvent(model, -1));
    }
    createColumnsFromModel();
  }

  public void setAutoExpand(boolean autoExpand)
  {
    m_autoExpand = autoExpand;
  }

  /**
   * The border is recomputed from the row count on every paint, so subclasses can vary it with
   * emptiness. The background is forced from user preferences only when the upgraded look and feel
   * is off.
   */
  public void paint(Graphics g) {
    // set the empty border only if there are no rows to display
    int nObjs = m_sortableTable.getModel().getRowCount();
    setBorder(getBorder(nObjs));
    Color bg = m_prefs.getGeneralColor(UserPreferences.Type.WINDOW_BACKGROUND);
    if (!HSystem.upgradeLookAndFeel()) {
      if (m_scrollPane != null) {
        m_scrollPane.getViewport().setBackground(bg);
      }
      setBackground(bg);
    }
    super.paint(g);
  }

  /**
   * Events from other sources arrive as type 1, carrying the newly selected objects, followed by
   * type 7 once the selection settles. Type 1 only collects objects; type 7 reveals and scrolls to
   * the first one found, then resets the collected list and m_scrollToRow. Type 85 and type 7
   * trigger a repaint even for events this panel raised itself.
   */
  @Override
  public void handleEvent(HEvent event) {
    int MAX_SELECT = 50;
    int eventType = event.getType();
    if (eventType == 7 || eventType == 85) {
      repaint();
    }
    if (event.getSource() != this && event.getSource() != getTable()) {
      if (eventType == 1) {
        // collect the added objects; they are revealed once the selection has changed
        Collection<Selectable> arr = (Collection<Selectable>) event.getObject();
        for (Selectable object : arr) {
          // At most 50 objects are collected. Once the cap is hit, type 7 skips revealing
          // altogether, so a large external selection does not expand or scroll the view.
          if (m_addSelectedObjects.size() >= MAX_SELECT) {
            return;
          }
          m_addSelectedObjects.add(object);
        }
        return;
      }
      if (eventType == 7) {
        if (m_addSelectedObjects.size() < MAX_SELECT) {
          for (Selectable object : m_addSelectedObjects) {
            if (contains(object)) {
              if (m_autoExpand) {
                makeVisible(object);
              }
              Integer row = getRowIndex(object);
              // Only the first object that has a valid row sets the scroll target; later ones are
              // still expanded but do not move the view.
              if (row != null && row.intValue() >= 0 && m_scrollToRow < 0) {
                m_scrollToRow = row;
              }
              continue;
            }
            // An object not held by this table may still match a displayed row by equivalence;
            // that is a linear scan over all rows, stopped at the first match.
            if (m_isSelectByEquivalence) {
              for (int row = 0; row < m_sortableTable.getRowCount(); row++) {
                Selectable selectable = getSelectableAt(row);
                if (selectable != null && object.isEquivalent(selectable)) {
                  if (m_autoExpand) {
                    makeVisible(selectable);
                  }
                  if (m_scrollToRow < 0) {
                    m_scrollToRow = row;
                  }
                  break;
                }
              }
            }
          }
        }
        m_addSelectedObjects.clear();
        // Scrolling also requires auto-expand, so panels with auto-expand off keep their scroll
        // position on external selections.
        if (m_scrollToRow >= 0 && m_autoExpand) {
          scrollToRow(m_scrollToRow);
        }
        m_scrollToRow = -1;
      } else if (eventType == 85) {
        m_sortableTable.repaint();
      }
    }
  }

  @Override
  public void handleTclEvent(HTclEvent event) {
  }

  @Override
  public void tableChanged(TableModelEvent e) {
    // Model events off the event dispatch thread are reported only in debug-licensed, regression
    // or robot runs, unless that check is switched off.
    if (!HSystem.isIgnoreNonEDTThreadException() && !SwingUtilities.isEventDispatchThread()
        && (HSystem.isDebugLicensed() || HSystem.isRegressionOrRobotMode())) {
      HSystem.throwException("Internal Error: tableChanged called in non-EDT thread", true);
    }
    Object src = e.getSource();
    IFilterableTableModel filterModel = getFilterableTableModel();
    // The row-count label refreshes only for events from the filterable model and only while the
    // label is shown.
    if (src == filterModel && m_rowCountLabel.isVisible()) {
      updateRowCountLabel();
    }
  }

  /**
   * Selection model used while a drag hovers over the table: besides the real selection, the row
   * under the pointer is painted selected when it holds the current drop target, giving drop
   * feedback without touching the SelectionMgr.
   */
  public class DragSelectionModel extends SelectionModel {

    public DragSelectionModel(JTable table)
    {
      super(table);
    }

    // return true if the index is the same as the drop target index
    public boolean isSelectedIndex(int row) {
      return isDropTarget(row) || super.isSelectedIndex(row);
    }

    // check if the specified row index is a drop target
    protected boolean isDropTarget(int rowIndex) {
      boolean result = false;
      JTable table = m_table.get();
      if (table != null && m_dropTarget != null) {
        // get current cursor location
        Point cursorPoint = MouseInfo.getPointerInfo().getLocation();
        // convert them to the specified table coordinates system
        SwingUtilities.convertPointFromScreen(cursorPoint, table);
        // get the table cell this cursor is currently pointing at
        int rowUnderCursor = table.rowAtPoint(cursorPoint);
        if (rowUnderCursor == rowIndex) {
          Selectable selectable = getObjectFromInnerModel(rowUnderCursor);
          result = m_dropTarget.equals(selectable);
        }
      }
      return result;
    }
  }

  /**
   * Selection model whose state lives in the shared SelectionMgr, not in this object: a row counts
   * as selected exactly when the Selectable at that view row is selected in the manager, so other
   * views changing the manager show up here without any index bookkeeping. The constructor only
   * accepts HTable, HTreeTable or HHierarchicalTable and keeps the table through a WeakReference,
   * so every method must cope with the table having been collected.
   */
  public class SelectionModel implements ListSelectionModel {
    public SelectionModel(JTable table) {
      if (!(table instanceof HTable) &&
          !(table instanceof HTreeTable) &&
          !(table instanceof HHierarchicalTable)) {
        HDebugUtils.throwIllegalArgumentException("The table AbstractSelectableTablePanel.SelectionModel must be " +
                                                  "HTable or HTreeTable", true);
      }
      m_table = new WeakReference<>(table);
    }
    protected final EventListenerList m_listenerList = new EventListenerList();
    protected final WeakReference<JTable> m_table;
    protected int m_anchorIndex = -1;
    protected int m_leadIndex = -1;
    protected boolean m_isAdjusting = false;
    private int m_selectionMode = MULTIPLE_INTERVAL_SELECTION;
    
    @Override
    public void addListSelectionListener(ListSelectionListener l) {
      m_listenerList.add(ListSelectionListener.class, l);
    }

    @Override
    public void removeListSelectionListener(ListSelectionListener l) {
      m_listenerList.remove(ListSelectionListener.class, l);
    }

    /**
     * Indexes are view rows; anything outside 0..rowCount-1, or with no SelectionMgr, reads as not
     * selected. With select-by-equivalence on, an equivalent object in the manager also marks the
     * row.
     */
    @Override
    public boolean isSelectedIndex(int index) {
      SelectionMgr selection = getSelection();

      if (selection == null) {
        return false;
      }

      JTable table = m_table.get();
      if ((table != null) && (index >= 0) && (index < table.getRowCount())) {
        Selectable selectable = getSelectableAt(index);

        return (selectable != null) && (selection.isSelected(selectable) ||
                (m_isSelectByEquivalence && selection.isSelectedByEquivalence(selectable)));
      }

      return false;
    }

    /**
     * Cost grows with the row count because every row is looked up in the manager. A null
     * SelectionMgr is not checked here.
     */
    @Override
    public boolean isSelectionEmpty() {
      SelectionMgr selection = getSelection();
      JTable table = m_table.get();

      if (table != null) {
        for (int i = 0; i < table.getRowCount(); i++) {
          Selectable selectable = getSelectableAt(i);

          // maybe should check that all are not selected only if rowCount is
          // small, otherwise in if number of selected objects is small then
          // it will slow.
          if (selectable != null && selection.isSelected(selectable)) {
            return false;
          }
        }
      }

      return true;
    }

    @Override
    public void clearSelection() {
      // setSelectionInterval(-1, -1) overwrites anchor and lead, so both are saved and restored to
      // keep keyboard navigation anchored where it was; listeners are notified a second time with
      // the restored indexes.
      int anchor = m_anchorIndex;
      int lead = m_leadIndex;

      setSelectionInterval(-1, -1);
      m_anchorIndex = anchor;
      m_leadIndex = lead;
      fireValueChanged();
    }

    @Override
    public void setSelectionInterval(int index0, int index1) {

      // In single-selection mode the range collapses to index1, the lead, so only one row is ever
      // selected.
      if (m_selectionMode == SINGLE_SELECTION) {
        index0 = index1;
      }
      // large selections are confirmed first and applied later with a wait cursor
      if (Math.abs(index1 - index0) > 5) {
        if (!processConfirmSelectionTooManyObjects(Math.abs(index1 - index0))) {
          return;
        }
        // The cursor is captured before it becomes the wait cursor and restored after the deferred
        // selection runs, whichever cursor the panel had.
        Cursor currentCursor = AbstractSelectableTablePanel.this.getCursor();
        AbstractSelectableTablePanel.this.setCursor(SwingUtils.WAIT_CURSOR);
        final int _index0 = index0;
        final int _index1 = index1;
        SwingUtilities.invokeLater(() -> {
            _setSelectionInterval(_index0, _index1);
            AbstractSelectableTablePanel.this.setCursor(currentCursor);
        });
      } else {
        _setSelectionInterval(index0, index1);
      }
    }
    
    /**
     * Applies a range selection to the SelectionMgr. Without a table, a manager or broadcasting
     * enabled it only notifies listeners so the view repaints from the manager's current state. A
     * negative index0/index1 pair, as sent by clearSelection with -1/-1, selects no row, so a
     * plain click there clears everything.
     */
    private void _setSelectionInterval(int index0, int index1) {
        SelectionMgr selection = getSelection();
        JTable table = m_table.get();
        if ((table == null) || (selection == null) || !isBroadcastingSelectionChanges()) {
          fireValueChanged();
          return;
        }
        Selectable addedSelectable = null;
        m_anchorIndex = index0;
        m_leadIndex = index1;

        int min = Math.min(index0, index1);
        int max = Math.max(index0, index1);

        // In time-row selection mode the selection is replaced directly.
        if (HSystem.isTimeRowSelection()) {
          List<Selectable> selectables = new ArrayList<>(max - min + 1);
          for (int index = Math.max(0, min); index <= max; index++) {
            Selectable selectable = getSelectableAt(index);
            if (selectable != null) {
              selectables.add(selectable);
            }
          }
          selection.setSelection(selectables, table);
          processSelection();
          return;
        }

        // Bracketing the changes with startSelection/endSelection lets the manager treat all adds
        // and removes below as one change. endSelection also receives the last row added, or null
        // when only removals happened.
        selection.startSelection();

        // Modifier keys come from a table client property rather than the current event, because
        // this method can run later from invokeLater when no input event is at hand; a missing or
        // non-numeric value counts as no modifiers.
        int keyModifiers = getKeyModifiers(table);
        boolean ctrlPress = ((keyModifiers & InputEvent.CTRL_DOWN_MASK) == InputEvent.CTRL_DOWN_MASK);
        boolean shftPress = ((keyModifiers & InputEvent.SHIFT_DOWN_MASK) == InputEvent.SHIFT_DOWN_MASK);

        // A plain click replaces the selection, while CTRL keeps what is already selected and adds
        // the range.
        if (!ctrlPress && !shftPress) {
          // remove all if neither CTRL nor SHIFT has been pressed.
          selection.removeAll(table);
        }

        // Newly selected objects.
        for (int i = 0; i < table.getRowCount(); i++) {
          boolean shouldSelect = ((i >= min) && (i <= max));
          Selectable selectable = getSelectableAt(i);

          if ((selectable != null) && (selection.isSelected(selectable) != shouldSelect)) {
            if (shouldSelect) {
              addedSelectable = selectable;
              selection.add(selectable, table, true);
            } else if (shftPress){
              selection.remove(selectable, table, true);
            }
          }
        }

        fireValueChanged();
        selection.endSelection(table, addedSelectable);
        processSelection();
    }

    @Override
    public void addSelectionInterval(int index0, int index1) {
      // Adding is refused outright in single-selection mode and while broadcasting is off;
      // out-of-range or collected-table requests change nothing but still run processSelection.
      if (m_selectionMode == SINGLE_SELECTION || !isBroadcastingSelectionChanges()) {
        return;
      }
      SelectionMgr selection = getSelection();
      JTable table = m_table.get();
      int rowCount = ((table != null) ? table.getRowCount() : 0);
      int min = Math.min(index0, index1);
      int max = Math.max(index0, index1);

      if ((table == null) || (min < 0) || (max >= rowCount)) {
        processSelection();
        return;
      }

      m_anchorIndex = index0;
      m_leadIndex = index1;

      List<Selectable> selectableItems = new ArrayList<Selectable>();

      for (int i = min; i <= max; i++) {
        Selectable selectable = getSelectableAt(i);

        if ((selectable != null) && !selection.isSelected(selectable)) {
          selectableItems.add(selectable);
        }
      }

      // Only rows not already selected are passed to addAll, and listeners are notified only when
      // something new was added.
      if (!selectableItems.isEmpty()) {
        selection.addAll(selectableItems.iterator(), table);
        fireValueChanged();
      }
      processSelection();
    }

    @Override
    public void removeSelectionInterval(int index0, int index1) {
      if (!isBroadcastingSelectionChanges()) {
        return;
      }
      SelectionMgr selection = getSelection();
      JTable table = m_table.get();
      int rowCount = ((table != null) ? table.getRowCount() : 0);
      int min = Math.min(index0, index1);
      int max = Math.max(index0, index1);

      if ((table == null) || (min < 0) || (max >= rowCount)) {
        fireValueChanged();
        processSelection();
        return;
      }

      m_anchorIndex = index0;
      m_leadIndex = index1;
      // Removals are bracketed as one manager change; rows already deselected are skipped.
      selection.startSelection();

      for (int i = min; i <= max; i++) {
        Selectable selectable = getSelectableAt(i);
        if ((selectable != null) && selection.isSelected(selectable)) {
          selection.remove(selectable, table, true);
        }
      }
      selection.endSelection(table);
      fireValueChanged();
      processSelection();
    }

    /**
     * Row insertions and removals need no index shifting because selection is kept by object in
     * the SelectionMgr, not by row index.
     */
    @Override
    public void insertIndexInterval(int index, int length, boolean before) {
    }

    @Override
    public void removeIndexInterval(int index0, int index1) {
    }

    @Override
    public int getAnchorSelectionIndex() {
      return m_anchorIndex;
    }

    /**
     * Anchor, lead and mode setters are no-ops: anchor and lead change only through the interval
     * methods, and the mode only through setDefaultSelectionMode, so the table cannot switch the
     * mode behind the panel's back.
     */
    @Override
    public void setAnchorSelectionIndex(int anchorIndex) {
    }

    @Override
    public int getLeadSelectionIndex() {
      return m_leadIndex;
    }

    @Override
    public void setLeadSelectionIndex(int leadIndex) {
    }

    @Override
    public int getSelectionMode() {
      return m_selectionMode;
    }

    @Override
    public void setSelectionMode(int selectionMode) {
    }

    /**
     * Default selection mode to use by client.
     * @param selectionMode
     */
    public void setDefaultSelectionMode(int selectionMode) {
      m_selectionMode = selectionMode;
    }
    
    @Override
    public boolean getValueIsAdjusting() {
      return m_isAdjusting;
    }

    /**
     * Listeners are told only on a real change of the adjusting flag; adjustActiveSelection relies
     * on switching it to false to force a refresh.
     */
    @Override
    public void setValueIsAdjusting(boolean isAdjusting) {
      if (isAdjusting != m_isAdjusting) {
        m_isAdjusting = isAdjusting;
        fireValueChanged();
      }
    }

    @Override
    public int getMinSelectionIndex() {
      // get min idx selected
      SelectionMgr selection = getSelection();
      JTable table = m_table.get();
      if ((table == null) || (selection == null)) {
        return -1;
      }
      // Scans from the top, so the cost grows with the distance to the first selected row; -1
      // means nothing selected or no table or manager.
      for (int i = 0; i < table.getRowCount(); i++) {
        Selectable selectable = getSelectableAt(i);
        if ((selectable != null) && selection.isSelected(selectable)) {
          return i;
        }
      }
      return -1;
    }

    @Override
    public int getMaxSelectionIndex() {
      // get max idx selected
      SelectionMgr selection = getSelection();
      JTable table = m_table.get();
      if ((table == null) || (selection == null)) {
        return -1;
      }
      // Same scan from the bottom to find the last selected view row.
      for (int i = table.getRowCount() - 1; i >= 0; i--) {
        Selectable selectable = getSelectableAt(i);
        if ((selectable != null) && selection.isSelected(selectable)) {
          return i;
        }
      }
      return -1;
    }

    protected void fireValueChanged() {
      fireValueChanged(m_anchorIndex, m_leadIndex, m_isAdjusting);
    }

    /**
     * Walks the listener array backwards in type/listener pairs, the usual EventListenerList
     * pattern, and builds the event once only if at least one selection listener exists.
     */
    protected void fireValueChanged(int firstIndex, int lastIndex, boolean isAdjusting) {
      Object[] listeners = m_listenerList.getListenerList();
      ListSelectionEvent e = null;

      for (int i = listeners.length - 2; i >= 0; i -= 2) {
        if (listeners[i] == ListSelectionListener.class) {
          if (e == null) {
            e = new ListSelectionEvent(this, firstIndex, lastIndex, isAdjusting);
          }

          ((ListSelectionListener) listeners[i + 1]).valueChanged(e);
        }
      }
    }

    protected int getKeyModifiers(JTable table)
    {
      int keyModifiers = 0;

      try {
        // The value is parsed from the property's text form, so an Integer or a numeric String
        // both work.
        Object o = (table != null) ? table.getClientProperty("PlanAhead.inputModifierKeys") : null;
        keyModifiers = (o != null) ? Integer.parseInt(o.toString()) : 0;
      } catch (NumberFormatException e) {
        keyModifiers = 0;
      }

      return keyModifiers;
    }
  }

  public void setBroadcastSelectionChanges(boolean b) {
    m_broadcastSelectionChanges = b;
  }

  public boolean isBroadcastingSelectionChanges() {
    return m_broadcastSelectionChanges;
  }

  public static boolean hasAbstractSelectableTableParent(Component comp) {
    return ComponentFinder.hasParentOfType(comp, AbstractSelectableTablePanel.class);
  }

  /**
   * Retrieves AbstractSelectableTablePanel parent component, if the specified {@link Component}
   * is its child. Otherwise, it returns null.
   *
   * @param comp {@link Component}
   * @return {@link AbstractSelectableTablePanel}, or null in case the specified {@link Component}
   *         is not child of {@link AbstractSelectableTablePanel} or is null itself
   */
  public static AbstractSelectableTablePanel getAbstractSelectableTableParent(Component comp) {
    return (AbstractSelectableTablePanel) ComponentFinder.getParent(comp, AbstractSelectableTablePanel.class);
  }

  public void setColumnCustomizer(HTableColumnChooserPopupMenuCustomizer columnCustomizer) {
    m_columnCustomizer = columnCustomizer;
  }

  public HTableColumnChooserPopupMenuCustomizer getColumnCustomizer() {
    return m_columnCustomizer;
  }

  public void setFixedColumns(int[] fixedColumns) {
    m_columnCustomizer.setFixedColumns(fixedColumns);
  }

  public void setHiddenColumns(int[] hiddenColumns) {
    m_columnCustomizer.setHiddenColumns(hiddenColumns);
  }

  /**
   * Stores the runnable that is invoked to process STR events.
   * @param r
   */
  public void initSTRComponentListener(Runnable r) {
    m_STRRunnable = r;
  }

  public String getRobotCommand() {
    return HRobotUtils.generateSelectTableCommand(getTable(), m_lastStrMouseEvent, null);
  }

  protected Window getTopLevelWindow() {
    return m_parent != null ? m_parent.getFrame() : null;
  }

  /**
   * Asks the user to confirm the selection of a very large number of objects.
   * @param numToSelect
   * @return false if the user declined the selection
   */
  private boolean processConfirmSelectionTooManyObjects(int numToSelect) {
    // Only spans above 125000 rows ask for confirmation, and only while the preference is still
    // set; once the user ticks the don't-show option the selection always proceeds.
    if (numToSelect > 125000) {
      String pref_cnse = "CONFIRM_SELECTION_TOO_MANY_OBJECTS";
      if (m_prefs.getPreference(pref_cnse, true)) {
        String tip = "Are you sure you want to select so many objects?";
        String msg = "Are you sure you want to select " + Strings.commafyNumber(Integer.valueOf(numToSelect))
          + " objects?";
        DontShowThisAgainDialog d = new DontShowThisAgainDialog(getTopLevelWindow(),
                                                                JOptionPane.QUESTION_MESSAGE,
                                                                msg,
                                                                pref_cnse,
                                                                "Confirm Selection",
                                                                false,
                                                                RDIResource.
                                                                    AbstractSelectableTablePanel_ARE_YOU_SURE_YOU_WANT_TO_SELECT_SO_MANY);
        d.showDialog();
        if (!d.isOK()) {
          return false;
        }
      }
    }
    return true;
  }

  // Renders Boolean as a checked/unchecked check-box
  public static class BooleanCellRenderer extends CellRenderer
  {
    private Icon m_checkMarkIcon = HIcon.CHECKMARK_BLACK.getSmallIcon();

    public BooleanCellRenderer(AbstractSelectableTablePanel parent)
    {
      super(parent);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

      setText("");
      setHorizontalAlignment(SwingConstants.CENTER);

      // Only Boolean true shows the check mark; false, null and any other value show no icon and
      // no text.
      if (value instanceof Boolean) {
        boolean b = ((Boolean) value).booleanValue();
        if (b) {
          setIcon(m_checkMarkIcon);
        } else {
          setIcon(null);
        }
      } else {
        setIcon(null);
      }

      return this;
    }
  }

  protected static class PartialBooleanCellRenderer extends BooleanCellRenderer {
    private Icon m_partialCheckMarkIcon = HIcon.CHECKMARK_GRAY.getSmallIcon();

    public PartialBooleanCellRenderer(AbstractSelectableTablePanel parent) {
      super(parent);
    }

    // Renders Boolean as a checked/unchecked check-box, and null as a partial check mark
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      // A null value means a partial state and shows the gray check mark; the parent has already
      // cleared the icon for null.
      if (value == null) {
        setIcon(m_partialCheckMarkIcon);
      }
      return comp;
    }
  }

  public static class CellRenderer extends HTableCellRenderer
  {
    protected AbstractSelectableTablePanel m_parent;

    public CellRenderer(AbstractSelectableTablePanel parent)
    {
      m_parent = parent;
    }

    protected boolean isBold(int row)
    {
      return false;
    }

    protected boolean isIconColumn(int column)
    {
      return false;
    }

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column)
    {
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      // The row passed to the renderer is a view row but is read as an outer-model index, with
      // sorting not undone here.
      Selectable selectable = m_parent.getObjectFromInnerModel(row);
      // Focus is dropped so the renderer never draws a focus border on a cell.
      hasFocus = false;
      Font font = getFont().deriveFont(Font.PLAIN);

      if (value instanceof HTreeTableRow) {
        Icon icon = null;
        HTreeTableRow treeTableRow = (HTreeTableRow)value;
        if (selectable instanceof HFolder) {
          HFolder folder = (HFolder) selectable;
          if (folder.getHIcon() != null) {
            icon = folder.getHIcon().getSmallIcon();
          } else {
            // Folders without their own icon show an open or closed folder icon depending on
            // expansion; showIcon false hides the icon in every case.
            icon = (treeTableRow.isExpanded()) ? HIcon.OPENED_FOLDER.getSmallIcon() : HIcon.CLOSED_FOLDER.getSmallIcon();
          }
          if (folder.showBold()) {
            font = font.deriveFont(Font.BOLD);
          }
          if (!folder.showIcon()) {
            icon = null;
          }
        } else {
          icon = m_parent.getIconForObject(treeTableRow.getSelectable());
          // open folder retains the same icon as closed folder
          if (icon != null &&
              icon.equals(HIcon.CLOSED_FOLDER.getSmallIcon()) &&
              treeTableRow.isExpanded()) {
            icon = HIcon.OPENED_FOLDER.getSmallIcon();
          }
          // use opened icon when expanded
          if (icon != null &&
              icon.equals(HIcon.PORT_INTERFACE.getSmallIcon()) &&
              treeTableRow.isExpanded()) {
            icon = HIcon.PORT_INTERFACE_OPEN.getSmallIcon();
          }
          if (isBold(row)) {
            font = font.deriveFont(Font.BOLD);
          }
        }
        setIcon(icon);

      } else if (value instanceof HTableRow) {
        Icon icon = null;
        HTableRow tableRow = (HTableRow)value;
        if (selectable instanceof HFolder) {
          HFolder folder = (HFolder)selectable;
          if (folder.getHIcon() != null) {
            icon = folder.getHIcon().getSmallIcon();
          }
          if (folder.showBold()) {
            font = font.deriveFont(Font.BOLD);
          }
        } else {
          icon = m_parent.getIconForObject(tableRow.getSelectable());
          if (isBold(row)) {
            font = font.deriveFont(Font.BOLD);
          }
        }
        setIcon(icon);
      } else {
        if (isBold(row)) {
          font = font.deriveFont(Font.BOLD);
        }
        int columnIndex = table.convertColumnIndexToModel(column);
        // In plain rows the icon is drawn only in the column the subclass marks as the icon
        // column, tested by model column index so reordering columns does not move it.
        if (isIconColumn(columnIndex)) {
          Icon icon = m_parent.getIconForObject(selectable);
          if (icon != null) {
            setIcon(icon);
          }
        }
      }
      setFont(font);

      return this;
    }
  }
}
