/*
 * Shows a tree table of simulation objects whose rows, expansion, selection and scroll position
 * are all held by the view's executive. The panel hides the scroll pane's own vertical scrollbar
 * and uses its own m_vsb instead. Wheel turns, m_vsb moves, expand and collapse are sent to the
 * executive, keyed by the subclass's tree window type. load() then pulls a tree message, rebuilds
 * the model, and copies the scrollbar and selection state back from it. Subclasses supply the
 * window type, model creation, column sizing and column preferences. cleanup() sets m_view to
 * null, and deferred tasks check for that before using it.
 */
package ui.views.simulation.tree;

import com.jidesoft.docking.event.DockableFrameAdapter;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableHeaderPopupMenuCustomizer;
import com.jidesoft.grid.TableUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

import ui.data.Selectable;
import ui.data.simulation.SimulationObjectSelectable;
import ui.data.util.DataTransferUtils;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.frmwork.resource.HResource;
import ui.menu.HPopupMenu;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.views.simulation.executive.SimulationExecutive;
import ui.views.simulation.util.SimulationConstants;
import ui.views.simulation.util.SimulationUtils;
import ui.views.waveform.executive.protobuf.WVMenu;
import ui.views.waveform.executive.protobuf.WVTree;
import ui.views.waveform.util.WaveformUtils;

public abstract class SimulationTreeWindowPanel extends PASelectableTreeTablePanel
{
  /**
   * Gives access to the executive, the dockable frame, the filter field and the simulation tab.
   * cleanup() sets it to null, so code queued with invokeLater must check it first.
   */
  public SimulationTreeWindowView   m_view;

  /**
   * Default column widths in pixels for the name, value and data type columns.
   */
  protected int                     m_nameColWidth       = 120;
  protected int                     m_valueColWidth      = 80;
  protected int                     m_dataTypeColWidth   = 120;

  /**
   * Stands in for the scroll pane's hidden vertical scrollbar. Its value follows the executive's
   * scroll position, not the table viewport.
   */
  protected JScrollBar              m_vsb;
  /**
   * Only _updateScrollBars sets this. _processScrollBarAdjustment compares the current m_vsb value
   * against it to get the scroll direction and step size.
   */
  protected int                     m_lastVSBValue;
  /**
   * createTransferable treats -1 as "no pressed row".
   */
  protected int                     m_lastMousePressedRow;
  /**
   * Stays false until setScrollbarValues sees a laid-out header with nonzero height. Until then,
   * each load queues another setScrollbarValues call.
   */
  protected boolean                 m_initScrollbars     = false;
  /**
   * The preference defaults to true, so this is false unless SIMULATION_CLEAN_DIR is explicitly
   * false.
   */
  protected boolean                 m_loadFromSimIni     = false;
  /**
   * While true, m_vsb adjustment events are ignored, so scrollbar changes made during loading or
   * teardown are not sent back to the executive.
   */
  protected boolean                 m_isLoading          = false; // set to true in load() and cleanup()

  /**
   * Kept in a field so cleanup() can remove the same instance from the dockable frame.
   */
  protected DockableFrameAdapter    m_frameChangedListener;

  // Persist table column preferences.
  private final static String       TABLE_PREF_KEY = "SIM_OBJECTS_TREE_TABLE_COL";

  public SimulationTreeWindowPanel(SimulationTreeWindowView view, HResource resource)
  {
    super(view.m_simulationTab, true, true, false, resource);
    String tip = "Simulation objects tree table";
    m_view = view;
    m_loadFromSimIni = !HSystem.getPreference("SIMULATION_CLEAN_DIR", true);
    _init();
  }

  protected void _init()
  {
    // The visible rows come from the executive, so the table's own vertical scrolling is turned
    // off and m_vsb takes its place.
    getScrollPane().setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER); 

    // set up scrollbars
    m_vsb = new JScrollBar(JScrollBar.VERTICAL);
    // Stays hidden until _updateScrollBars finds a nonzero maximum.
    m_vsb.setVisible(false);
    add(m_vsb, BorderLayout.EAST);

    setSpreadsheetExportMenuItemDisplayed(false);
    // Must run after m_vsb is created, because it adds an adjustment listener to m_vsb.
    _installListeners();

    // Save the column prefs whenever the columns change.
    m_treeTable.getColumnModel().addColumnModelListener(new TableColumnModelListener()
    {
      public void columnAdded(TableColumnModelEvent e)
      {
        saveColumnPrefs();
      }

      public void columnRemoved(TableColumnModelEvent e)
      {
        saveColumnPrefs();
      }

      public void columnMoved(TableColumnModelEvent e)
      {
      }

      public void columnMarginChanged(ChangeEvent e)
      {
        saveColumnPrefs();
      }

      public void columnSelectionChanged(ListSelectionEvent e)
      {
      }
    });
  }

  @Override protected TableHeaderPopupMenuCustomizer getFilterExtPopupMenuCustomizer()
  {
    return null;
  }

  /**
   * Every executive call in this class passes this value to pick which tree window it acts on.
   */
  protected abstract SimulationConstants.TreeWindowType getTreeWindowType();

  /**
   * Sends the row height and usable height so the executive can size its row window. The height is
   * the panel height minus the horizontal scrollbar, the header and one pixel: with a 400 panel, a
   * 16 scrollbar and a 24 header, it sends 359.
   */
  protected void setScrollbarValues()
  {
    getExecutive().setTreeWindowRowHeight(getTreeWindowType(), m_treeTable.getRowHeight());
    int tableHeader = m_treeTable.getTableHeader().getHeight();
    // Before layout the header height is 0, so m_initScrollbars stays false and load() tries again
    // later.
    if(tableHeader > 0)
      m_initScrollbars = true;
    
    getExecutive().setTreeWindowHeight(getTreeWindowType(), (int) getSize().getHeight() - getScrollPane().getHorizontalScrollBar().getHeight()
        - tableHeader
        - 1);
  }

  protected SimulationExecutive getExecutive()
  {
    return m_view.m_executive;
  }

  protected void _installListeners()
  {
    // Moving the frame by docking or floating it can change the panel size. Heights are resent
    // only when this view's simulation tab is the active project tab, and only after pending
    // events finish.
    m_frameChangedListener = new DockableFrameAdapter()
      {
        public void dockableFrameMoved(DockableFrameEvent e)
        {
          if (m_view.m_simulationTab == m_view.m_simulationTab.getPlanAheadTab().getActiveProjectTab())
          {
            SwingUtilities.invokeLater(() ->
            {
              // May run after the view is removed (m_view == null).
              if (m_view != null)
              {
                setScrollbarValues();
              }
            });
          }
        }
      };
    m_view.getDockableFrame().addDockableFrameListener(m_frameChangedListener);

    // Resizing also changes the usable height, so the executive is updated every time.
    addComponentListener(new ComponentAdapter()
    {
      public void componentResized(ComponentEvent evt)
      {
        setScrollbarValues();
      }
    });

    // Every m_vsb value change fires this, both user drags and calls to setValue.
    m_vsb.addAdjustmentListener(new AdjustmentListener()
    {
      @Override public void adjustmentValueChanged(AdjustmentEvent e)
      {
        _processScrollBarAdjustment(e);
      }
    });

    // Expansion state lives in the executive, so only the node ID of the expanded or collapsed row
    // is sent. The cast assumes every path end here is a SimulationTreeTableRow.
    m_treeTable.addTreeExpansionListener(new TreeExpansionListener()
    {
      @Override public void treeExpanded(TreeExpansionEvent event)
      {
        SimulationTreeTableRow treeTableRow = (SimulationTreeTableRow) event.getPath().getLastPathComponent();
        getExecutive().expandTreeWindow(getTreeWindowType(),
          treeTableRow.m_node.getNode().getID());
      }

      @Override public void treeCollapsed(TreeExpansionEvent event)
      {
        SimulationTreeTableRow treeTableRow = (SimulationTreeTableRow) event.getPath().getLastPathComponent();
        getExecutive().collapseTreeWindow(getTreeWindowType(),
          treeTableRow.m_node.getNode().getID());
      }
    });

    // One listener is installed on both the table and the scroll pane, so the wheel works over
    // either. Each event scrolls exactly one row, up for negative rotation and down otherwise,
    // whatever the scroll amount is.
    MouseWheelListener l = new MouseAdapter()
    {
      public void mouseWheelMoved(MouseWheelEvent e)
      {
        int notches = e.getWheelRotation();
        int numSteps = e.getScrollAmount();
        numSteps = 1;
        if (notches < 0)
        {
          getExecutive().scrollTreeWindowUp(getTreeWindowType(), numSteps);
        } else
        {
          getExecutive().scrollTreeWindowDown(getTreeWindowType(), numSteps);
        }
      }
    };
    m_treeTable.addMouseWheelListener(l);
    m_scrollPane.addMouseWheelListener(l);
  }

  protected abstract void saveColumnPrefs();
  
  /**
   * When this returns true, load() stops before clearing or rebuilding the table.
   */
  protected abstract boolean loadPreferredColumnWidths();

  /**
   * Does nothing when the executive has no tree message. The message request also tells the
   * executive whether the table is currently empty.
   */
  public void load()
  {
    WVTree.WVTreeMessage treeMsg = getExecutive().getTreeWindowMessage(getTreeWindowType(),m_treeTable.isEmpty());      
    if (treeMsg == null)
      return;
    m_isLoading = true;
    if(loadPreferredColumnWidths())
      return;
    // Column widths are captured before clearing and reapplied after the model is rebuilt, so the
    // user's sizing survives a reload.
    String widths = TableUtils.getTablePreferenceByName(m_treeTable);

    _clearTable();
    _createModel(treeMsg);

    TableUtils.setTablePreferenceByName(m_treeTable, widths);

    _sizeColumns();

    // Scrollbar and selection are updated only after the model exists, because both read the new
    // rows.
    _updateScrollBars();
    _updateSelection();

    // Keeps the name column fixed when scrolling horizontally.
    int[] nameCol = {0};
    setFixedColumns(nameCol);

    // Update the tab title.
    SwingUtilities.invokeLater(() ->
    {
      // May run after the view is removed (m_view == null).
      if (m_view == null)
        return;
      // Runs after layout, when the model's title is available. It also retries the height push if
      // the header was not laid out yet.
      m_view.setDockableFrameTitle(getTitle());
      if (!m_initScrollbars)
        setScrollbarValues();
    });

    // The flag is cleared before the final save, and scrollbar events are processed normally again
    // from here.
    m_isLoading = false;
    saveColumnPrefs();
  }

  /**
   * The label stays empty when the filter text is not valid. Otherwise the count gives "(1 match)
   * " for one and "(3 matches) " for three.
   */
  public void updateRowCountLabel()
  {
    StringBuilder stringBuilder = new StringBuilder();
    if (Strings.isValid(m_view.m_treeFilterField.getText()))
    {
      stringBuilder.append("(");
      int rowCount = getMatchCount();
      stringBuilder.append(rowCount);
      stringBuilder.append(" match");
      if (rowCount != 1)
      {
        stringBuilder.append("es");
      }
      stringBuilder.append(") ");
    }

    m_rowCountLabel.setText(stringBuilder.toString());
  }

  public int getMatchCount()
  {
    // Counted by the executive for this window type, not from the table's rows.
    return getExecutive().getNumberOfTreeObjects(getTreeWindowType());
  }

  protected SortableTable createTable()
  {
    return null;
  }

  public void clearTable()
  {
    _clearTable();
  }

  /**
   * The table is only a drag source: canImport always returns false, so drops are never accepted.
   */
  protected void _registerDragAndDrop()
  {
    m_treeTable.setDragEnabled(true);
    m_treeTable.setTransferHandler(new TransferHandler()
    {
      public int getSourceActions(JComponent c)
      {
        return TransferHandler.COPY_OR_MOVE;
      }

      protected Transferable createTransferable(JComponent c)
      {
        // Selects the pressed row first if it was not selected, so dragging from an unselected row
        // exports that row.
        if (m_lastMousePressedRow != -1)
        {
          SimulationTreeTableRow treeTableRow = (SimulationTreeTableRow) m_treeTable.getRowAt(m_lastMousePressedRow);
          long id = treeTableRow.m_node.getNode().getID();
          if (!getExecutive().isSelectedTreeWindow(getTreeWindowType(),id))
          {
            getExecutive().mouseSelectTreeWindowEvent(getTreeWindowType(), treeTableRow.m_node.getNode().getID(), null);
          }
        }
        ArrayList<Selectable> selectables = getSelectedObjects();
        // IDs come from the executive after any selection change above. They are also handed to
        // WaveformUtils, which records them as the drag-and-drop IDs.
        ArrayList<Long> ids = getExecutive().getSelectedTreeWindowIDs(getTreeWindowType());
        WaveformUtils.setDragAndDropSimulationObjectIDs(ids);

        // Carries the selectables for generic consumers and the IDs for the simulation object
        // flavor.
        DataTransferUtils.SelectableCollectionTransferable transferable = new SimObjectsTransferable(selectables, ids);
        return transferable;
      }

      protected void exportDone(JComponent c, Transferable data, int action)
      {
      }

      public boolean canImport(TransferSupport support)
      {
        return false;
      }

      public boolean importData(TransferSupport support)
      {
        return canImport(support);
      }

      // Returns the data flavor for a Selectable collection
      protected DataFlavor getSelectableSetDataFlavor()
      {
        DataTransferUtils.SelectableCollectionTransferable tmpTrans = new DataTransferUtils.SelectableCollectionTransferable();
        DataFlavor[] flavor = tmpTrans.getTransferDataFlavors();
        return flavor[0];
      }
    });
  }

  /**
   * Builds the same executive menu that a right-click on this single object would show, then
   * clicks its "Go To Source Code" item. A missing selection, menu or item leaves it doing
   * nothing.
   */
  @Override protected void doubleClick()
  {
    Selectable sel = getSelectedObject();
    if (sel == null)
    {
      return;
    }
    SimulationObjectSelectable simObj = (SimulationObjectSelectable) super.getSelectedObject();
    if (simObj == null)
    {
      return;
    }
    long id = simObj.getID();
    WVMenu.WVMenuMessage menuMsg = getExecutive().getTreeWindowMenuMessage(getTreeWindowType(), Arrays.asList(id));
    ui.menu.HPopupMenu menu = getExecutive().m_menuMgr.generateContextMenu(menuMsg, Arrays.asList(id));

    if (menu == null)
    {
      return;
    }
    JMenuItem gotoSrcMI = menu.getMenuItem("Go To Source Code");
    if (gotoSrcMI == null)
    {
      return;
    }
    gotoSrcMI.doClick();
  }

  /**
   * A right-click on an unselected row selects it, passing along the mouse event. The menu then
   * covers the whole selection, and nothing opens when nothing is selected.
   */
  protected void _processRightMouseButtonEvent(MouseEvent e)
  {
    int row = m_treeTable.rowAtPoint(e.getPoint());
    if (row != -1 && m_treeTable.getRowAt(row) instanceof SimulationTreeTableRow)
    {
      SimulationTreeTableRow treeTableRow = (SimulationTreeTableRow) m_treeTable.getRowAt(row);
      if (!getExecutive().isSelectedTreeWindow(getTreeWindowType(),treeTableRow.m_node.getNode().getID()))
      {
        getExecutive().mouseSelectTreeWindowEvent(getTreeWindowType(), treeTableRow.m_node.getNode().getID(), e);
      }
    }
    if (!getExecutive().hasSelectionTreeWindow(getTreeWindowType()))
    {
      return;
    }
    ArrayList<Long> ids = getExecutive().getSelectedTreeWindowIDs(getTreeWindowType());
    WVMenu.WVMenuMessage menuMsg = getExecutive().getTreeWindowMenuMessage(getTreeWindowType(), ids);
    ui.menu.HPopupMenu menu = getExecutive().m_menuMgr.generateContextMenu(menuMsg, ids);

    if (menu != null)
    {
      // The menu opens with offsets 10 and 20 relative to the mouse event.
      SwingUtils.showPopup(menu, this, e, 10, 20);
    }
  }

  public Selectable getSelectedObject()
  {
    SimulationObjectSelectable selectable = (SimulationObjectSelectable) super.getSelectedObject();
    return selectable;
  }

  /**
   * Returns null for an empty table or a row the model cannot resolve. The index is looked up in
   * the model.
   */
  public Selectable getObject(int row)
  {
    if (m_treeTable.getRowCount() == 0)
    {
      return null;
    }
    HTreeTableRow tableRow = m_treeTableModel.getRowAt(row);
    if (tableRow == null)
    {
      return null;
    }
    return tableRow.getSelectable();
  }

  /**
   * Returns null, not an empty list, for an empty table. It walks every table row and keeps those
   * whose node ID is in the executive's selection, fetching each through the node's row number.
   */
  protected ArrayList<Selectable> _getAllSelectedObjects()
  {
    if (m_treeTable.getRowCount() == 0)
      return null;
    ArrayList<Long> ids = getExecutive().getSelectedTreeWindowIDs(getTreeWindowType());
    ArrayList<Selectable> sels = new ArrayList<Selectable>(ids.size());
    int count = m_treeTable.getRowCount();
    for (int ii = 0; ii < count; ++ii)
    {
      SimulationTreeTableRow row = (SimulationTreeTableRow) m_treeTable.getRowAt(ii);
      if (ids.contains(row.m_node.getNode().getID()))
      {
        Selectable sel = getObject(row.m_node.getRowNumber());
        if (sel != null)
        {
          sels.add(sel);
        }
      }
    }
    return sels;
  }

  /**
   * The pair holds the view row and its selectable, which may itself be null. Returns null when
   * the point is not on any row.
   */
  public Pair<Integer, SimulationObjectSelectable> getSelectable(MouseEvent e)
  {
    int row = m_treeTable.rowAtPoint(e.getPoint());
    if (row != -1)
    {
      return new Pair<Integer, SimulationObjectSelectable>(row, (SimulationObjectSelectable) getObject(row));
    }
    return null;
  }

  public void _clearTable()
  {
    m_treeTable.clearSelection();
    m_objectMap.clear();
    // The model may still be null if this runs before any model has been created.
    if (m_treeTableModel != null)
      m_treeTableModel.clear();
    m_treeTable.removeAll();
  }

  public SimulationTreeWindowModel getModel()
  {
    return (SimulationTreeWindowModel) m_treeTableModel;
  }

  public String getTitle()
  {
    return getModel().getTitle();
  }

  @Override protected void initPopup(JPopupMenu p)
  {
  }

  /**
   * After the base renderer runs, it replaces the icon with one looked up from the node's icon
   * key. Rows of other types keep the base renderer's icon.
   */
  public class SimulationNameColumnRenderer extends NameColumnRenderer
  {
    public SimulationNameColumnRenderer(SimulationTreeWindowPanel parent)
    {
      super(parent);
    }

    @Override public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      if (getTreeTable().getRowAt(row) instanceof SimulationTreeTableRow)
      {
        SimulationTreeTableRow treeRow = (SimulationTreeTableRow) getTreeTable().getRowAt(row);
        setIcon(SimulationUtils.getImageIcon(treeRow.m_node.getIcon()));
      }
      return this;
    }
  }

  /**
   * Applies the same scroll logic without an event, using m_vsb's current value.
   */
  public void processScrollBarAdjustment()
  {
    _processScrollBarAdjustment(null);
  }

  /**
   * Does nothing while loading or when the value has not changed. A difference equal to the unit
   * increment scrolls one row, one equal to the block increment scrolls a page, and any other
   * jumps to the value. With last 10, unit 1 and block 20: 11 scrolls down one, 30 pages down, 17
   * scrolls to 17. If unit equals block, the unit case wins.
   */
  protected void _processScrollBarAdjustment(AdjustmentEvent ae)
  {   
    int diff;
    int vsbValue = m_vsb.getValue();

    if (m_lastVSBValue == vsbValue || m_isLoading)
      return;
    
    diff = Math.abs(vsbValue - m_lastVSBValue);

    if (vsbValue > m_lastVSBValue)
    { // scrolling down
      if (diff == m_vsb.getUnitIncrement())
      {
        getExecutive().scrollTreeWindowDown(getTreeWindowType(), 1);
      }
      else if (diff == m_vsb.getBlockIncrement())
      {
          getExecutive().scrollTreeWindowPageDown(getTreeWindowType());
      }
      else
      {
        getExecutive().scrollTreeWindowTo(getTreeWindowType(), vsbValue);
      }
    }
    else
    { // scrolling up
      if (diff == m_vsb.getUnitIncrement())
      {
        getExecutive().scrollTreeWindowUp(getTreeWindowType(), 1);
      }
      else if (diff == m_vsb.getBlockIncrement())
      {
        getExecutive().scrollTreeWindowPageUp(getTreeWindowType());
      }
      else
      {
        getExecutive().scrollTreeWindowTo(getTreeWindowType(), vsbValue);
      }
    }
  }
  
  protected void ensureRowVisible()
  {
    // getSelectedRow gives the lowest selected row, or -1 when none is selected.
    m_treeTable.scrollRowToVisible(m_treeTable.getSelectedRow());
  }

  protected void _updateScrollBars()
  {
    m_vsb.setMaximum(getExecutive().getTreeWindowVSBMaximum(getTreeWindowType()));
    m_vsb.setVisibleAmount(getExecutive().getTreeWindowVSBExtentAmount(getTreeWindowType()));
    // The value is the executive's value plus the model's Y offset. It is stored before setValue,
    // so the resulting adjustment event sees no change and does not send a scroll back.
    m_lastVSBValue = getExecutive().getTreeWindowVSBValue(getTreeWindowType())+getModel().getYOffset();

    // The scrollbar is shown only when the executive reports a maximum above zero.
    m_vsb.setVisible(getExecutive().getTreeWindowVSBMaximum(getTreeWindowType()) > 0);
    m_vsb.setValue(m_lastVSBValue);
  }

  protected abstract void _sizeColumns();

  protected abstract void _createModel(WVTree.WVTreeMessage treeMsg);

  /**
   * Selection comes from each node's selected flag. Rows of other types are skipped, and an empty
   * result leaves the table selection as it is.
   */
  protected void _updateSelection()
  {
    int count = m_treeTable.getRowCount();
    // insert at the front, so the selected rows end up in reverse table order
    ArrayList<SimulationTreeTableRow> selectedRowsA = new ArrayList<>();
    for (int ii = 0; ii < count; ++ii)
    {
      if (m_treeTable.getRowAt(ii) instanceof SimulationTreeTableRow)
      {
        SimulationTreeTableRow row = (SimulationTreeTableRow) m_treeTable.getRowAt(ii);
        if (row.m_node.getNode().getIsSelected())
        {
          selectedRowsA.add(0, row);
        }
      }
    }
    if (!selectedRowsA.isEmpty())
    {
      SimulationTreeTableRow[] selectedRows = new SimulationTreeTableRow[selectedRowsA.size()];
      selectedRowsA.toArray(selectedRows);
      m_treeTable.setSelectedRows(selectedRows);
    }
  }

  public void cleanup()
  {
    // Scrollbar events fired during teardown are ignored. The frame listener is removed while
    // m_view is still set, because it is needed to reach the frame; afterwards queued tasks see
    // null.
    m_isLoading = true;
    m_view.getDockableFrame().removeDockableFrameListener(m_frameChangedListener);
    super.cleanup();
    m_view = null;
    m_vsb = null;
  }

  /**
   * Adds the executive's object IDs under the simulation object flavor; every other flavor is
   * handled by the base transferable.
   */
  class SimObjectsTransferable extends DataTransferUtils.SelectableCollectionTransferable
  {
    private ArrayList<Long> m_objectIds;

    SimObjectsTransferable(ArrayList<Selectable> col, ArrayList<Long> ids)
    {
      // SimulationUtils to create the string
      super(SimulationUtils.toString(col), col);
      m_objectIds = ids;
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException
    {
      // A new flavor is created on each call and compared with equals, which compares MIME type
      // and class, so it matches the flavor a receiver asks for.
      if (flavor.equals(SimulationExecutive.createSimulationObjectDataFlavor()))
      {
        return m_objectIds;
      }
      return super.getTransferData(flavor);
    }

    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
      if (flavor.equals(SimulationExecutive.createSimulationObjectDataFlavor()))
      {
        return true;
      }
      return super.isDataFlavorSupported(flavor);
    }
  }
}
