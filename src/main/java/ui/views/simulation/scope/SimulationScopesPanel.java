/*
 * Shows the simulation's scope hierarchy in a sortable tree table and hands most user actions to
 * the simulation executive, tagged with the ScopeTree window type. Clicks, drags, navigation keys,
 * select-all and sort changes are passed to the executive. The panel's own work is selecting and
 * scrolling to the engine's current scope, drawing icons and bold text, and building tooltips.
 * Column widths go both ways: _sizeColumns applies the executive's saved scope widths once per
 * m_loadFromSimIni, then the remembered widths unless a user preference exists, while
 * saveColumnPrefs and saveColumnWidths send widths back with -1 for a missing column. The press,
 * release and drag handlers share m_lastMousePressedRow, so a drag can select the row where the
 * press began.
 */
package ui.views.simulation.scope;

import com.jidesoft.grid.ISortableTableModel;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortEvent;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreePath;

import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.simulation.SimulationObjectSelectable;
import ui.data.simulation.SimulationScopeSelectable;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.UserPreferences;
import ui.icon.HIcon;
import ui.resource.PAResourceQtoS;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.views.simulation.executive.SimulationExecutive;
import ui.views.simulation.tree.SimulationTreeTableRow;
import ui.views.simulation.tree.SimulationTreeWindowPanel;
import ui.views.simulation.util.SimulationConstants;
import ui.views.simulation.util.SimulationUtils;
import ui.views.waveform.executive.protobuf.WVTree;

/**
 * Component that goes in SimulationScopesView
 */
public class SimulationScopesPanel extends SimulationTreeWindowPanel
{
   /**
    * Every executive call here that takes a tree window type passes this value, so the executive
    * treats those requests as coming from the scope tree.
    */
   @Override
   protected SimulationConstants.TreeWindowType getTreeWindowType()
   {
      return SimulationConstants.TreeWindowType.ScopeTree;
   }
   
   /**
    * Synchronize the scope table with the current scope in the simulation engine.
    */
   public void setTableScopeFromEngine()
   {
      long scope = getExecutive().getCurrentScope();
      
      // Only a SimulationScopesModel can map a scope ID to a row, so with any other model, or
      // none, the selection is left as it is.
      if ( !(m_treeTableModel instanceof SimulationScopesModel))
      {
         return;
      }
      
      SimulationTreeTableRow row = ((SimulationScopesModel) m_treeTableModel).findRow(scope);
      int rowIndex = m_treeTable.getRowIndex(row);
      int selectedRowIndex = m_treeTable.getSelectedRow();
      
      // An existing selection on the scope's row is left untouched; when nothing is selected (-1)
      // or another row is selected, the scope's row is selected and scrolled into view.
      if (selectedRowIndex == -1 || rowIndex != selectedRowIndex)
      {
         m_treeTable.setSelectedRow(row);
         m_treeTable.scrollRowToVisible(rowIndex);
      }
   }

   @Override
   protected void saveColumnPrefs()
   {
      // Widths are collected by column identifier, not position, so moved columns still land in
      // the right slot. A column not found keeps its default: 0 for Name, -1 for the other two,
      // which _sizeColumns later reads as hide the column.
      int nameWid = 0;
      int valueWid = -1;
      int typWid = -1;
      
      // Nothing is saved while m_isLoading is set, so widths applied during loading are not
      // written back.
      if (m_isLoading)
      {
         return;
      }
      
      TableColumnModel model = m_treeTable.getColumnModel();
      for (int ii = 0; ii < model.getColumnCount(); ii++)
      {
         TableColumn col = model.getColumn(ii);
         if (col.getIdentifier().equals("Name"))
         {
            nameWid = col.getWidth();
         }
         else if (col.getIdentifier().equals("Design Unit"))
         {
            valueWid = col.getWidth();
         }
         else if (col.getIdentifier().equals("Block Type"))
         {
            typWid = col.getWidth();
         }
      }
      // The argument order is name, design unit, block type, as saveColumnWidths passes them.
      getExecutive().saveScopeColumnWidths(nameWid, valueWid, typWid);
   }

   /**
    * Remembers the current preferred widths of the first three columns.
    */
   @Override
   protected boolean loadPreferredColumnWidths()
   {
      // An empty table returns false without changing any remembered width.
      if (m_treeTable.isEmpty())
      {
         return false;
      }
      
      // Each position is mapped through TableModelWrapperUtils.getActualColumnAt before the column
      // is looked up. If column 0 cannot be found, the method returns true and all three
      // remembered widths stay as they were.
      TableColumn tc = HTableUtils.getTableColumn(m_treeTable, TableModelWrapperUtils.getActualColumnAt(getModel(), 0));
      if (tc == null)
      {
         return true;
      }
      // These fields are what _sizeColumns applies when no user preference is stored.
      m_nameColWidth = tc.getPreferredWidth();
      
      // Columns 1 and 2 may be hidden; a hidden column keeps its remembered width.
      tc = HTableUtils.getTableColumn(m_treeTable, TableModelWrapperUtils.getActualColumnAt(getModel(), 1));
      if (tc != null)
      {
         m_valueColWidth = tc.getPreferredWidth();
      }
      
      tc = HTableUtils.getTableColumn(m_treeTable, TableModelWrapperUtils.getActualColumnAt(getModel(), 2));
      if (tc != null)
      {
         m_dataTypeColWidth = tc.getPreferredWidth();
      }
      return false;
   }

   /**
    * Renderer for the name column: it adds the scope's icon, puts a state icon in front of it for
    * active rows, and bolds the executive's current scope.
    */
   private class _NameRenderer extends NameColumnRenderer
   {
      private _NameRenderer(SimulationTreeWindowPanel parent)
      {
         super(parent);
      }
      
      /**
       * Renders the scope name with its icon, in bold for the current scope.
       * @param row, line number to print.
       */
      @Override
      public Component getTableCellRendererComponent(JTable jtable, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
      {   
         // super runs first to set up text, colours and font; the code below only changes the icon
         // and font, and each early return keeps that base rendering.
         super.getTableCellRendererComponent(jtable,value,isSelected,hasFocus,row,column);

         Row treeTableRow = getTreeTable().getRowAt(row);
         if (!(treeTableRow instanceof HTreeTableRow))
         {
            return this;
         }
         
         HTreeTableRow treeRow = (HTreeTableRow) treeTableRow;
         // Rows that are not HTreeTableRow, or that carry no selectable, keep the base rendering
         // without an icon change.
         SimulationScopeSelectable scopeSelectable = (SimulationScopeSelectable) treeRow.getSelectable();
         if ( scopeSelectable == null )
         {
            return this;
         }
         
         String iconName = scopeSelectable.getIcon().getName(); 
         setIcon(SimulationUtils.getImageIcon(iconName));
         if (treeRow instanceof SimulationTreeTableRow)
         {
            SimulationTreeTableRow simulationTreeTableRow = (SimulationTreeTableRow) treeRow;
            // Active flag 1 puts the triggered-breakpoint icon in front of the scope icon, and
            // flag 2 the intermediate current-statement icon; any other value keeps the plain
            // scope icon. When SimulationUtils.getIcon finds no HIcon for the name, null is passed
            // as the second icon.
            if (simulationTreeTableRow.getActiveFlag() == 1)
            {
               HIcon hicon = SimulationUtils.getIcon(iconName);
               setIcon(HIcon.createDoubleIcon(HIcon.BREAKPOINT_TRIGGERED.getIcon(), hicon == null ? null : hicon.getIcon()));
            }
            else if (simulationTreeTableRow.getActiveFlag() == 2)
            {
               HIcon hicon = SimulationUtils.getIcon(iconName);
               setIcon(HIcon.createDoubleIcon(HIcon.SIM_CURRENT_STATEMENT_INTERMEDIATE.getIcon(), hicon == null ? null : hicon.getIcon()));
            }
         }

         // This is the same getCurrentScope value that setTableScopeFromEngine selects, so the
         // bold row and the synced selection follow the same scope.
         if (scopeSelectable.getID() == getExecutive().getCurrentScope())
         {
            setFont(getFont().deriveFont(Font.BOLD));

         }
         
         return this;
      }

      /**
       * Return true if one of the row's descendants is the active scope.
       */
      protected boolean isActiveScopeHidden(HTreeTableRow treeRow)
      {
         // The search is depth-first: a child with children is searched first and a match anywhere
         // below returns true at once; otherwise the child's own ID is compared. ID 0 never
         // matches. Example: root → A (id 5) → B (id 9) with active scope 9; checking root
         // recurses into A, B's ID equals 9, so the result is true.
         List<SimulationTreeTableRow> children = treeRow.getChildren();
         for (SimulationTreeTableRow child : children)
         {
            if (child.hasChildren() && isActiveScopeHidden(child))
            {
               return true;
            }
            
            long id = ((SimulationScopeSelectable) child.getSelectable()).getID();
            long activeScope = getExecutive().getActiveScope();
            
            if ( id != 0 && id == activeScope)
            {
               return true;
            }
         }
         return false;
      }
   }
   
   @Override
   protected SortableTable createTable()
   {  
      final String tip = "Simulate Scope Table";

      // The anonymous HTreeTable subclass sends sorting, mouse selection, navigation keys and
      // select-all to the executive instead of handling them in the table.
      m_treeTable = new HTreeTable(PAResourceQtoS.SimulationScopesPanel_SIMULATE_SCOPE_TABLE)
      {
         @Override
         public String getTableColumnPreferenceKey()
         {
            // _sizeColumns checks this same key to decide whether to apply its own widths.
            return SIM_SCOPE_TABLE_PREF_KEY;
         }
         
         @Override
         public TableCellRenderer createTableColumnCellRenderer(int columnIndex) 
         { 
            // The renderer is chosen by the column's model index: model column 0 gets
            // _NameRenderer, and every other column gets the shared selectable cell renderer.
            int index  = HTableUtils.findTableColumn(this,columnIndex).getModelIndex();
            if (index == 0)
            {
               return new _NameRenderer(SimulationScopesPanel.this);
            }
            else
            {
               return new AbstractSelectableTablePanel.CellRenderer(SimulationScopesPanel.this);
            }
         }
         
         @Override
         public void sortChanged(SortEvent event)
         {
            super.sortChanged(event);
            
            // The sort columns are read only after the base handling has run; with no rows, the
            // executive is not told.
            if (getRowCount() == 0)
            {
               return;
            }
            
            List<ISortableTableModel.SortItem> cols = getSortableTableModel().getSortingColumns();

            for (ISortableTableModel.SortItem sortItem : cols)
            {
               // Each sort item is mapped by column position: 0 to InstanceName, 1 to DesignUnit
               // and 2 to BlockType, with the order SimulationUtils derives for that column. Any
               // other index is ignored.
               SimulationConstants.SimulationSortOrder sortOrder = SimulationUtils.getSortOrder(getSortableTableModel(), sortItem.getColumn());
               switch (sortItem.getColumn())
               {
               case 0: 
                  getExecutive().sortTree(getTreeWindowType(), SimulationExecutive.ObjectColumn.InstanceName, sortOrder);
                  break;
               case 1: 
                  getExecutive().sortTree(getTreeWindowType(), SimulationExecutive.ObjectColumn.DesignUnit, sortOrder);
                  break;
               case 2:
                  getExecutive().sortTree(getTreeWindowType(), SimulationExecutive.ObjectColumn.BlockType, sortOrder);
                  break;
               }
            }
            
            // An empty list means sorting was cleared, so the executive is told to unsort all
            // three columns.
            if (cols.isEmpty())
            {
               getExecutive().sortTree(getTreeWindowType(), SimulationExecutive.ObjectColumn.InstanceName, SimulationConstants.SimulationSortOrder.Unsorted);
               getExecutive().sortTree(getTreeWindowType(), SimulationExecutive.ObjectColumn.BlockType, SimulationConstants.SimulationSortOrder.Unsorted);
               getExecutive().sortTree(getTreeWindowType(), SimulationExecutive.ObjectColumn.DesignUnit, SimulationConstants.SimulationSortOrder.Unsorted);
            }
           
         }
         
         @Override
         public void sortChanging(SortEvent event)
         {
            super.sortChanging(event);
         }
         
         @Override
         protected void processMouseEvent(MouseEvent e)
         {
            // Base handling runs first, so the table's own mouse processing happens before the
            // executive is told.
            super.processMouseEvent(e);

            // Only presses and releases of the left or right button continue; other event types,
            // other buttons and points outside every row stop here.
            if (e.getID() != MouseEvent.MOUSE_RELEASED && e.getID() != MouseEvent.MOUSE_PRESSED)
            {
               return;
            }
            
            if ( !(SwingUtilities.isLeftMouseButton(e)) && !(SwingUtilities.isRightMouseButton(e)))
            {
               return;
            }

            final int row = m_treeTable.rowAtPoint(e.getPoint());
            if (row == -1)
            {
               return;
            }

            // A press only records the row. The drag handler uses it to select that row if the
            // mouse moves before release.
            if (e.getID() == MouseEvent.MOUSE_PRESSED)
            {
               m_lastMousePressedRow = row;
               return;
            }
            
            // Else this is a mouse released event.
            m_lastMousePressedRow = -1;

            // The executive call is deferred to the event queue, so it runs after the current
            // event is finished. The lambda checks m_treeTable and m_view again, because either
            // may be null by then.
            SwingUtilities.invokeLater(() ->
            {
               if (m_treeTable == null || m_view == null)
               {
                  return;
               }

               SimulationTreeTableRow treeTableRow = null;
               if (m_treeTable.getRowAt(row) instanceof SimulationTreeTableRow)
               {
                  treeTableRow = (SimulationTreeTableRow) m_treeTable.getRowAt(row);
               }

               if (treeTableRow != null && treeTableRow.m_node != null)
               {
                  // The original event is passed along with the node ID; rows without a node are
                  // ignored.
                  getExecutive().mouseSelectTreeWindowEvent(getTreeWindowType(), treeTableRow.m_node.getNode().getID(), e);
               }
            });
         }

         @Override
         protected void processMouseMotionEvent(MouseEvent e)
         {
            super.processMouseMotionEvent(e);

            // While dragging, select the row where the mouse was pressed if it isn't selected yet.
            if (e.getID() == MouseEvent.MOUSE_DRAGGED)
            {
               // -1 means no press is pending: the release or an earlier drag task has already
               // reset it, or the press was outside any row.
               if (m_lastMousePressedRow == -1)
               {
                  return;
               }

               SwingUtilities.invokeLater(() ->
               {
                  // Checked again inside the deferred task, since a release or an earlier drag
                  // task may have reset the field in between.
                  if (m_lastMousePressedRow == -1)
                  {
                     return;
                  }

                  SimulationTreeTableRow treeTableRow = (SimulationTreeTableRow) m_treeTable.getRowAt(m_lastMousePressedRow);
                  if (treeTableRow != null && treeTableRow.m_node != null)
                  {
                     long id = treeTableRow.m_node.getNode().getID();
                     // The executive is asked only when the pressed row is not yet selected, and
                     // it gets a null event because no press or release drives this selection.
                     if (!getExecutive().isSelectedTreeWindow(getTreeWindowType(), id))
                     {
                        getExecutive().mouseSelectTreeWindowEvent(getTreeWindowType(), treeTableRow.m_node.getNode().getID(), null);
                     }
                  }

                  // The field is reset whether or not a selection was made, so later drag events
                  // of the same gesture do nothing.
                  m_lastMousePressedRow = -1;
               });

               return;
            }

            final int row = m_treeTable.rowAtPoint(e.getPoint());
            if (row == -1)
            {
               return;
            }

         }
         
         @Override
         protected void processRightMouseEvent(MouseEvent e)
         {
            super.processRightMouseEvent(e);
            // After base handling, the right-button work is deferred to the event queue and done
            // by _processRightMouseButtonEvent with the original event.
            SwingUtilities.invokeLater(() ->
            {
               if (m_treeTable != null)
               {
                  MouseEvent me = new MouseEvent(e.getComponent(), e.getID(), e.getWhen(),
                     e.getModifiersEx(), e.getX(), e.getY(),
                     e.getClickCount(), e.isPopupTrigger(),
                     MouseEvent.BUTTON1);
               }
               
               _processRightMouseButtonEvent(e);
            });
              
         }
         
         @Override
         protected void processKeyEvent(KeyEvent e)
         {
            // Key releases are dropped and never reach the base table; typed events carry
            // VK_UNDEFINED and fall to the default branch.
            if (e.getID() == KeyEvent.KEY_RELEASED)
            {
               return;
            }
            int keyCode = e.getKeyCode();

            switch (keyCode)
            {
            // Navigation keys go to the executive, which moves the tree window's selection;
            // ensureRowVisible then scrolls to it. The base table never sees these keys, and
            // consume marks them as handled.
            case KeyEvent.VK_PAGE_UP:
               getExecutive().moveTreeWindowPageUp(getTreeWindowType(), e);
               ensureRowVisible();
               e.consume();
               return;
            case KeyEvent.VK_PAGE_DOWN:
               getExecutive().moveTreeWindowPageDown(getTreeWindowType(), e);
               ensureRowVisible();
               e.consume();
               return;
            case KeyEvent.VK_HOME:
               getExecutive().moveTreeWindowTop(getTreeWindowType(), e);
               ensureRowVisible();
               e.consume();
               return;
            case KeyEvent.VK_END:
               getExecutive().moveTreeWindowBottom(getTreeWindowType(), e);
               ensureRowVisible();
               e.consume();
               return;
            case KeyEvent.VK_UP:
            case KeyEvent.VK_KP_UP:
               getExecutive().moveTreeWindowUp(getTreeWindowType(), e);
               ensureRowVisible();
               e.consume();
               return;
            case KeyEvent.VK_DOWN:
            case KeyEvent.VK_KP_DOWN:
               getExecutive().moveTreeWindowDown(getTreeWindowType(), e);
               ensureRowVisible();
               e.consume();
               return;
           case KeyEvent.VK_A:
               // Ctrl+A selects everything through the executive; a plain A goes to the base table
               // like any other key.
               if (e.isControlDown())
               {
                  getExecutive().selectAllTreeWindow(getTreeWindowType());
                  e.consume();
                  return;
               }
               else
               {
                  super.processKeyEvent(e);
               }
               return;
            default:
               super.processKeyEvent(e);
               return;
            }
         }
         
         @Override
         public void selectAll()
         {
            // Select-all from any caller goes through the executive, not through the table's own
            // selection model.
            getExecutive().selectAllTreeWindow(getTreeWindowType());
         }

         /**
          * Clears the selection of the tree window.
          */
         @Override
         public void clearSelectionMenu()
         {
            getExecutive().clearTreeWindowSelection(getTreeWindowType());
         }

         
         @Override
         public String getToolTipText(MouseEvent event) 
         {
            // Over cell column 0, the base tooltip is replaced by the row's full name when its
            // selectable is a SimulationObjectSelectable; otherwise the base text is returned.
            String text = super.getToolTipText(event);
            Point cell = HTableUtils.getCellAt(this,event.getPoint()); 
            if (cell != null && cell.getX() == 0)
            {
               HTreeTableRow treeTableRow = (HTreeTableRow) m_treeTable.getRowAt(cell.y); 
               if (treeTableRow.getSelectable() instanceof SimulationObjectSelectable)
               {
                  SimulationObjectSelectable sel = (SimulationObjectSelectable) treeTableRow.getSelectable();
                  text = sel.getFullName();
               }
            }
            return text;
         }
         
         @Override
         public Point getToolTipLocation(MouseEvent event) 
         {
            // The tooltip is placed beside the name text. Example: cell x 0 gives 16; if the view
            // is scrolled so its rect starts at x 40, x becomes 40; at row level 2 with an indent
            // of 20 the result is 40 + 3 × 20 = 100. With no viewport, null is returned, and Swing
            // then uses its default location.
            Point cell = HTableUtils.getCellAt(this,event.getPoint()); 
            if (cell != null && cell.getX() == 0)
            {
               Rectangle rectangle = getCellRect((int)cell.y,(int)cell.x,true);
               if (rectangle != null) 
               {
                  Point loc = rectangle.getLocation();
     
                  loc.x += 16; 
                  // Keep the point at least at the left edge of the view-port.
                  JViewport vp = SwingUtils.getViewportAncestor(this);
                  if (vp ==  null)
                  {
                     return null;
                  }
                  loc.x = Math.max(loc.x, vp.getViewRect().x);

                  HTreeTableRow row = getRowAt((int)cell.getY());
                  
                  return new Point(loc.x + (row.getLevel() + 1) * getIndent(), loc.y);
               }
            }
            return super.getToolTipLocation(event);
         }
         
         @Override
         public void expandAll(boolean isInvokeAndWait)
         {
            super.expandAll(isInvokeAndWait);
            
         }
      };
      
      // With multi-column sorting off, only one column sorts at a time, so the sort order number
      // is not shown.
      m_treeTable.setMultiColumnSortable(false);
      m_treeTable.setShowSortOrderNumber(false);
      
      // Attach listeners
      _registerDragAndDrop();
      
      return m_treeTable;
   }
   
   @Override
   public Selectable getSelectedObject()
   {
      SimulationObjectSelectable selectable = (SimulationObjectSelectable) super.getSelectedObject(); 
      return selectable;
   }
   
   /**
    * Return the pair row.
    */
   @Override
   public Pair<Integer, SimulationObjectSelectable> getSelectable(MouseEvent e)
   {
      // Returns the view row under the mouse paired with that row's object, or null when the point
      // is outside every row.
      int row = m_treeTable.rowAtPoint(e.getPoint());
      if (row != -1)
      {
         return new Pair<Integer, SimulationObjectSelectable>(row, (SimulationObjectSelectable) getObject(row));
      }
      else
      {
         return null;
      }
   }
   
   /**
    * Ensures the size of the tree table.
    */
   @Override
   protected void _sizeColumns()
   {
      // All columns are auto-sized first; the steps below then override preferred widths.
      m_treeTable.sizeAllColumns();
      
      // The executive's scope preferences are applied once per setting of m_loadFromSimIni, and
      // the flag is cleared before that. All columns are shown first, so a saved -1 can hide a
      // column again and a saved width can resize one hidden earlier.
      if (m_loadFromSimIni)
      {
         m_loadFromSimIni = false;
         TableColumnChooser.showAllColumns(m_treeTable);
         for (int ii = 0; ii < getExecutive().getPrefsMessage().getScopePrefs().getColumnWidthsCount(); ii++)
         {
            int colWid = getExecutive().getPrefsMessage().getScopePrefs().getColumnWidths(ii);
            // 0 means no saved value. Index 0 is applied only above 50 pixels; for indexes 1 and
            // 2, -1 hides the column and any other value is used as its width. Example: [200, -1,
            // 80] sets Name to 200, hides Design Unit and sets Block Type to 80, while [30, 0, 0]
            // keeps every auto-sized width. Indexes above 2 are ignored.
            if (colWid == 0)
            {
               continue;
            }

            if (ii == 0 && colWid > 50)
            {
               TableColumn tc = HTableUtils.getTableColumn(m_treeTable, TableModelWrapperUtils.getActualColumnAt(getModel(), 0));
               tc.setPreferredWidth(colWid);
            }
            else if (ii == 1)
            {
               if (colWid == -1)
               {
                  int col = TableModelWrapperUtils.getActualColumnAt(getModel(), 1);
                  TableColumnChooser.hideColumn(m_treeTable, col);                  
               }
               else
               {
                  TableColumn tc = HTableUtils.getTableColumn(m_treeTable, TableModelWrapperUtils.getActualColumnAt(getModel(), 1));
                  tc.setPreferredWidth(colWid);                  
               }
            }
            else if (ii == 2)
            {
               if (colWid == -1)
               {               
                  int col = TableModelWrapperUtils.getActualColumnAt(getModel(), 2);
                  TableColumnChooser.hideColumn(m_treeTable, col);                  
               }
               else
               {               
                  TableColumn tc = HTableUtils.getTableColumn(m_treeTable, TableModelWrapperUtils.getActualColumnAt(getModel(), 2));
                  tc.setPreferredWidth(colWid);                  
               }
            }
         }
      }
      
      // Don't set column widths if the user has preferences.
      String pref = UserPreferences.sharedInstance().getPreference(SIM_SCOPE_TABLE_PREF_KEY, null);
      if (pref != null)
      {
         return;
      }
      
      TableColumn tc = HTableUtils.getTableColumn(m_treeTable, TableModelWrapperUtils.getActualColumnAt(getModel(), 0));
      // Columns 1 and 2 may be hidden; setPreferredColumnWidth leaves a missing one alone. A
      // missing column 0 stops here.
      if (tc == null)
      {
         return;
      }
      // The remembered widths are those loadPreferredColumnWidths records from the columns'
      // preferred widths.
      tc.setPreferredWidth(m_nameColWidth);
      
      HTableUtils.setPreferredColumnWidth(m_treeTable, TableModelWrapperUtils.getActualColumnAt(getModel(), 1), m_valueColWidth);
      
      HTableUtils.setPreferredColumnWidth(m_treeTable, TableModelWrapperUtils.getActualColumnAt(getModel(), 2), m_dataTypeColWidth);
   }
   
   /**
    * Create the {@link SimulationScopesModel}.
    * @param treeMsg 
    */
   @Override
   protected void _createModel(WVTree.WVTreeMessage treeMsg)
   {
      // The model starts from an empty row list and is filled by init from the tree message; the
      // first-level expansion comes after init, once the model holds its rows.
      setModel(new SimulationScopesModel(new ArrayList<>(), this, treeMsg));
      ((SimulationScopesModel)m_treeTableModel).init();
      expandFirstLevelOnce();
   }
   
   public void resetExpandFirstLevel()
   {
      // Re-arms expandFirstLevelOnce, so its next call expands the first level again.
      m_firstLevelNeedsExpansion = true;
   }
   
   /**
    * True until expandFirstLevelOnce runs, and set again by resetExpandFirstLevel.
    */
   private boolean m_firstLevelNeedsExpansion = true;
   public void expandFirstLevelOnce()
   {
      if (m_firstLevelNeedsExpansion == false)
      {
         return;
      }
      
      // The flag is cleared before the root check, so a call made while there is no root still
      // uses up the one expansion.
      m_firstLevelNeedsExpansion = false;
      Object root = getModel().getRoot();
      if (root == null)
      {
         return;
      }
      
      TreePath rootPath  = new TreePath(root);
      int sz = getModel().getChildCount(root);
      // Only the root's direct children that are SimulationTreeTableRow get an expansion event;
      // deeper levels stay as they are.
      for (int ii = 0; ii < sz; ii++)
      {
         Object childNode = getModel().getChild(root, ii);
         if (childNode instanceof SimulationTreeTableRow)
         {
            TreePath path= rootPath.pathByAddingChild(childNode);
            m_treeTable.fireTreeExpanded(path);
         }
      }
   }

   /**
    * Calls the executive's method to expand all scopes in the tree.
    */
   @Override
   public void expandAll()
   {
      getExecutive().expandAllTreeWindow(getTreeWindowType());
   }
   
   /**
    * Calls the executive's method to collapse all scopes in the tree.
    */
   @Override
   public void collapseAll()
   {
       getExecutive().collapseAllTreeWindow(getTreeWindowType());
       processScrollBarAdjustment();
   }

   public void saveColumnWidths()
   {
      // Unlike saveColumnPrefs, columns are found by name through HTableUtils, and the widths are
      // saved even while m_isLoading is set. A missing Name column saves 0 and a missing other
      // column saves -1, which _sizeColumns later turns into a hidden column.
      TableColumn column = HTableUtils.findTableColumn(m_treeTable, "Name");
      int nameWidth = column != null ? column.getWidth() : 0;
      column = HTableUtils.findTableColumn(m_treeTable, "Design Unit");
      int designWidth = column != null ? column.getWidth() : -1;
      column = HTableUtils.findTableColumn(m_treeTable, "Block Type");
      int typeWidth = column != null ? column.getWidth() : -1;
      getExecutive().saveScopeColumnWidths(nameWidth, designWidth, typeWidth);
   }

   /**
    * Constructs SimulationScopesPanel object
    * @param view simulation scopes view, parent
    */
   public SimulationScopesPanel(SimulationScopesView view)
   {
      // The view and resource key go to SimulationTreeWindowPanel, and the panel then gets its own
      // SelectionMgr.
      super(view, PAResourceQtoS.SimulationScopesView_SIMULATION_SCOPES_TREE_TABLE);

      final String tip = "Simulate scopes tree table";
      m_selection = new SelectionMgr();

   }
   
   /**
    * getTableColumnPreferenceKey and _sizeColumns share this key, so the table's stored
    * preferences and the check for them always use the same name.
    */
   private static final String SIM_SCOPE_TABLE_PREF_KEY = "SIM_SCOPE_TREE_TABLE_COL";
}
