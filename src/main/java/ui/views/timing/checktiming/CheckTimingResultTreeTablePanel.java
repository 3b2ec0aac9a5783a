/*
 * Builds and shows a tree table of check-timing warnings from a CheckTimingResult: each warning
 * message becomes a top-level folder row whose children are pins, terminals, clock-set folders or
 * pin-set folders. setResult either clears the table or rebuilds it through loadResult, which
 * installs a fresh CheckTimingResultTreeTableModel via setModel before adding any rows, then sizes
 * the columns. The inner ItemTreeTable, built by createTable, reads the shared m_treeTableModel to
 * pick renderers, limit quick filtering to the name column, draw severity icons and count matching
 * leaf rows. setModel reads m_treeTable, so it relies on createTable having already stored the
 * table there.
 */
package ui.views.timing.checktiming;

import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.StyledTableCellRenderer;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.swing.StyledLabel;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.HFolder;
import ui.data.netlist.InstTerm;
import ui.data.timing.CheckTimingResult;
import ui.data.timing.Clock;
import ui.dlg.common.Filterable;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceAtoD;
import ui.utils.HConstant;
import ui.utils.jide.table.HTableColumnChooserPopupMenuCustomizer;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.views.FloorplanTab;
import ui.views.timing.TimingMenuUtils;
import ui.views.timing.TimingResultsView;

public class CheckTimingResultTreeTablePanel extends PASelectableTreeTablePanel {

   /**
    * The result currently shown; it stays null after a null setResult and is dropped again by
    * cleanup.
    */
   private CheckTimingResult m_result;
   /**
    * Sum of the final counts of all warning folders, not the number of rows: each pin or terminal
    * adds one, and each clock set or pin set that carries elements adds one however many members
    * it holds.
    */
   private int m_totalItemCount;

   public CheckTimingResultTreeTablePanel(FloorplanTab tab, CheckTimingResult result) {
      super(tab, true, PAResourceAtoD.CheckTimingResultTreeTablePanel_CHECK_TIMING_RESULT_TREE_TABLE);
      setResult(result);
      String tip = "Check timing result tree table";
      IFilterableTableModel filterModel = getFilterableTableModel();
      // Or-mode: a row passes the filter when any column filter matches rather than all of them.
      filterModel.setAndMode(false);
   }

   public int getTotalItemCount() {
      return m_totalItemCount;
   }

   @Override
   public boolean isEmpty() {
      // Because this uses the item count, a result whose warnings have no elements counts as empty
      // even though its message folder rows are shown; for example, 3 warnings with zero elements
      // each give a count of 0.
      return getTotalItemCount() <= 0;
   }

   public void setResult(CheckTimingResult result) {
      // keep track of the data
      m_result = result;
     
      // A null result only empties the existing model; no new model is built.
      if(m_result == null) {
         clearTable();
      } else {
         loadResult();
         
         // For example, 9999 items auto-size every column, while 10000 items only give column 0 a
         // scaled width of 300.
         if(m_totalItemCount < 10000) {
            // size all columns
            sizeAllColumns();   
         } else {
            // for large results only set the width of the first column
            HTableUtils.setPreferredColumnWidth(m_treeTable, 0, SwingUtils.scaleSize(300.0F));
         }            
      }
   }
   
   private void loadResult() {
      // track the total count of items
      m_totalItemCount = 0;

      int numOfWarnMsgs = m_result.getWarningCount();
      
      // The row list is pre-sized to the warning count, which is the number of top-level rows this
      // method adds.
      CheckTimingResultTreeTableModel model = new CheckTimingResultTreeTableModel(getProjectTab().getFloorplan(), new ArrayList<>(numOfWarnMsgs), m_result.getCheckTypeName());
      // The field is set before setModel so the overridden setModel and the inner table's
      // renderers and filter field see the new model.
      m_treeTableModel = model;
      setModel(model);

      // recreate all of the warning message folders
      for(int warnIndex=0; warnIndex<numOfWarnMsgs; ++warnIndex) {
         String warnMsg = m_result.getWarningMsg(warnIndex);
         CheckTimingResult.WarningSeverity severity = m_result.getWarningSeverity(warnIndex);
         // The count starts at 0 and is raised only as elements are attached, so the folder shows
         // how many items it actually holds.
         HFolder warnMsgFolder = new HFolder(RDISelectableType.CHECK_TIMING_WARNING_MESSAGE, warnMsg );
         warnMsgFolder.setCount(0);
         CheckTimingResultTreeTableRow msgRow = new CheckTimingResultTreeTableRow(warnMsgFolder, model, severity);
         // A null parent makes the message a top-level row.
         addRow(null, msgRow);

         // For the folder, add each added pin or pinset
         int elemCount = m_result.getWarningElementCount(warnIndex);
         // Both numbers restart at 1 for each warning, so labels such as "ClockSet 1" are unique
         // only within one message folder.
         int clockSetID = 1;
         int pinSetID = 1;
         for(int elemIndex=0; elemIndex<elemCount; ++elemIndex) {

            // see if for idx we get a pin
            Object data = m_result.getWarningInstTerm(warnIndex, elemIndex);
            if(data==null) {
               data = m_result.getWarningTerminal(warnIndex, elemIndex);
            }
            if(data != null) {
               CheckTimingResultTreeTableRow pinRow = new CheckTimingResultTreeTableRow(data, model, severity);
               addRow(msgRow, pinRow, true);
               warnMsgFolder.incrCount();
            } else {            
               // see if we have a clock set
               data = m_result.getWarningClockSet(warnIndex, elemIndex);
               if(data!=null) {
                  // The clock-set folder row is added whenever clock-set data exists, but it is
                  // filled and counted only when isClockSetElement is true; otherwise it stays as
                  // an empty row with count 0.
                  HFolder clockSetFolder = new HFolder(RDISelectableType.TIMING_CLOCKS, "ClockSet " + clockSetID);
                  clockSetID++;
                  clockSetFolder.setCount(0);
                  CheckTimingResultTreeTableRow clocksetRow = new CheckTimingResultTreeTableRow(clockSetFolder,model, severity);
                  addRow(msgRow, clocksetRow, true);

                  if(m_result.isClockSetElement(warnIndex, elemIndex)) {
                     // The cast assumes that for a clock-set element the returned data is a Vector
                     // of Clock.
                     Vector<Clock> clocks = (Vector<Clock>)data;
                     for( Clock clock : clocks) {
                        CheckTimingResultTreeTableRow clockRow = new CheckTimingResultTreeTableRow(clock, model, severity);
                        addRow(clocksetRow, clockRow, true);
                        clockSetFolder.incrCount();
                     }
                     // A clock set adds one to its warning's count however many clocks it holds; a
                     // warning with one pin and a set of 4 clocks ends with count 2.
                     warnMsgFolder.incrCount();                  
                  }
               }

               // see if we have a pin set
               data = m_result.getWarningPinSet(warnIndex, elemIndex);
               if(data!=null) {
                  String tip = "PinSet";
                  HFolder pinSetFolder = new HFolder(RDISelectableType.NONE, tip + " " + pinSetID);
                  pinSetID++;
                  pinSetFolder.setCount(0);
                  CheckTimingResultTreeTableRow pinSetRow = new CheckTimingResultTreeTableRow(pinSetFolder,model, severity);
                  addRow(msgRow, pinSetRow, true);

                  if(m_result.isPinSetElement(warnIndex, elemIndex)) {
                     // As with clock sets, the cast assumes the pin-set data is a Vector of
                     // InstTerm.
                     Vector<InstTerm> pins = (Vector<InstTerm>)data;
                     for( InstTerm pin : pins) {
                        CheckTimingResultTreeTableRow pinRow = new CheckTimingResultTreeTableRow(pin, model, severity);
                        addRow(pinSetRow, pinRow, true);
                        pinSetFolder.incrCount();
                     }
                     warnMsgFolder.incrCount();                  
                  }
               }
            }
         }

         // Totals are summed only after every element of the warning has been processed, so the
         // folder's final count is used.
         m_totalItemCount += warnMsgFolder.getCount();
      }

      // Expanding once after all rows exist opens every folder.
      expandAll();
   }


   @Override
   public Filterable getFilterable() {
      return super.getFilterable();
   }

   private class ItemTreeTable extends HTreeTable {

      public ItemTreeTable(HResource resource) {
         super(resource);
      }

      @Override
      public String getTableColumnPreferenceKey() {
         // Fixed key under which the column layout preferences of this table are stored.
         return "CHECK_TIMING_TREE_TABLE_COLUMNS";
      }

      @Override
      public QuickTableFilterField getFilterField() {
         QuickTableFilterField filterField = super.getFilterField();
         if (filterField != null) {
            if (m_treeTableModel instanceof CheckTimingResultTreeTableModel) {
               int[] searchingColumnIndices = new int[1];
               // Column id 0 is mapped to its current position, which can differ from the id when
               // columns are hidden or reordered, so the quick filter always searches the name
               // column.
               searchingColumnIndices[0] = ((CheckTimingResultTreeTableModel) m_treeTableModel).getColumnNumber(0);
               filterField.setSearchingColumnIndices(searchingColumnIndices);
            }
         }
         return filterField;
      }

      @Override
      public TableCellRenderer createTableColumnCellRenderer(int columnNumber) {
         CheckTimingResultTreeTableModel itemModel = (CheckTimingResultTreeTableModel) m_treeTableModel;
         // Renderers are chosen by column id: 0 is the name column, 1 the severity column drawn as
         // styled text, any other id the generic selectable-cell renderer.
         int columnId = itemModel.getColumnId(columnNumber);
         switch (columnId) {
            case 0:
               return new NameColumnRenderer(CheckTimingResultTreeTablePanel.this);
            case 1:
               return new StyledTableCellRenderer();
            default:
               return new AbstractSelectableTablePanel.CellRenderer(CheckTimingResultTreeTablePanel.this);
         }
      }

      @Override
      public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
         Component component = super.prepareRenderer(renderer, row, column);
         if (column == 1) {
            if (component instanceof StyledLabel) {
               // The view row passes through the sorting and filtering wrappers, so it is mapped
               // back to the row index of m_treeTableModel before the severity is read.
               int actualRow = TableModelWrapperUtils.getActualRowAt(getModel(), row, m_treeTableModel);
        
               CheckTimingResult.WarningSeverity severity = (CheckTimingResult.WarningSeverity)m_treeTableModel.getValueAt(actualRow, column);

               // A null icon clears the label's icon, so a reused renderer component does not keep
               // the previous row's icon.
               HIcon icon = severity.getIcon();
               ((StyledLabel)component).setIcon(icon!=null ? icon.getSmallIcon() : null);
            }
         }
         return component;
      }

      @Override
      public int getMatchCount() {
         // Counts only leaf rows among the rows that pass the filter; folder rows with children
         // are skipped, but an empty clock-set or pin-set folder counts as a leaf. For example, a
         // visible warning folder with 2 pins gives 2.
         int matchCount = 0;
         IFilterableTableModel filterModel = getFilterableTableModel();
         if(filterModel!=null) {           
            int rowCount = filterModel.getRowCount();
            for (int i = 0; i < rowCount; ++i) {
               int rawRowNumber = TableModelWrapperUtils.getActualRowAt(filterModel, i, m_treeTableModel);
               // A negative index means the row could not be mapped to a raw row, so it is
               // skipped.
               if (rawRowNumber >= 0) {
                  // obtain record for row and count it if it is a leaf
                  CheckTimingResultTreeTableRow treeRow = (CheckTimingResultTreeTableRow)m_treeTableModel.getRowAt(rawRowNumber);
                  if(treeRow.getChildrenCount() <= 0 ) {
                     matchCount++;
                  }
               }
            }
         }
         return matchCount;
      }

      @Override
      public String getToolTipText(MouseEvent event) {
         // Setting the client property "skip_tip_scrub" to true falls back to the default tooltip;
         // otherwise the text comes from HTableUtils with left-side elision.
         if (Boolean.TRUE.equals(getClientProperty("skip_tip_scrub"))) {
            return super.getToolTipText(event);
         }
         return HTableUtils.getToolTipText(this, event, HConstant.ELIDE_STYLE.LEFT);      
      }
   }

   // sort column after setting the column number to sort on
   public void sortColumn(int columnId) {
      // The argument is a column id; it is turned into the current column position, and nothing
      // happens while no check-timing model is installed.
      if (m_treeTableModel instanceof CheckTimingResultTreeTableModel) {
         m_treeTable.sortColumn(((CheckTimingResultTreeTableModel) m_treeTableModel).getColumnNumber(columnId));
      }
   }

   @Override
   protected SortableTable createTable() {
      // Keeping the table in m_treeTable lets setModel, initPopup and sortColumn reach it.
      m_treeTable = new ItemTreeTable(getResource());
      return m_treeTable;
   }

   @Override
   protected HTableColumnChooserPopupMenuCustomizer createTableHeaderPopupMenuCustomizer() {
      return new HTableColumnChooserPopupMenuCustomizer(this);
   }

   @Override
   protected void setModel(HTreeTableModel model) {
      super.setModel(model);
  
      // set the comparator context provider if we have a sortable model
      TableModel outerModel = m_treeTable.getModel();
      // The sortable model may sit anywhere in the wrapper chain around the outer model, so the
      // chain is searched; the comparator context provider is installed again each time a model is
      // set.
      TableModel sortableModel = TableModelWrapperUtils.getActualTableModel(outerModel, SortableTableModel.class);
      if (sortableModel != null) {
         ((SortableTableModel) sortableModel).setColumnComparatorContextProvider(TimingResultsView.ComparatorContextProvider);
      }
   }

   public CheckTimingResultTreeTableModel getRawTreeTableModel() {
      return (CheckTimingResultTreeTableModel) m_treeTableModel;
   }

   @Override
   protected void initPopup(JPopupMenu popup) {
      boolean defaultMenu = true;
      ListSelectionModel selModel = m_treeTable.getSelectionModel();
      // An active terminal or port gets the port menu and an active inst term gets the pin menu;
      // anything else, or no selection, falls through to the default menu.
      if(selModel!=null && !selModel.isSelectionEmpty()) {
         // if the active selection is a port or a pin, do its menu
         Selectable active = m_selection.getActiveSelectedObject();
         if(active!=null) {
            SelectableType activeType = active.getObjectType();
            if(activeType==RDISelectableType.TERMINAL || activeType==RDISelectableType.PORT) {
               defaultMenu = false;
               TimingMenuUtils.doPortMenu(popup, m_projTab,
                  CheckTimingResultTreeTablePanel.this, new ArrayList<>());
            } else if(activeType==RDISelectableType.INST_TERM) {
               defaultMenu = false;
               TimingMenuUtils.doPinMenu(popup, m_projTab,
                  CheckTimingResultTreeTablePanel.this, new ArrayList<>());
            }
         }
      }
     
      // see whether we want the default menu, or the menu for an active row
      if(defaultMenu) {
         doDefaultMenu(popup);
      } 
   }

   private void doDefaultMenu(JPopupMenu popup) {
   }

   @Override
   public void clearTable() {
      // Rows are removed but the model object is kept, so the filter field and renderers still
      // have a model; the null check covers calls made before any result was loaded.
      if(m_treeTableModel!=null) {
         m_treeTableModel.clear();
      }
   }

   @Override
   public void cleanup() {
      // Inherited state is cleared first, then rows, then the local references are dropped, and
      // the superclass cleanup runs last.
      clearAll();
      clearTable();
      m_treeTableModel = null;
      m_result = null;
      super.cleanup();
   }
}
