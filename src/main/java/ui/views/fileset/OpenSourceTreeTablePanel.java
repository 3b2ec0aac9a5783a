/*
 * Shows the project's source files as a name-sorted tree table, either in a view or inside a
 * popup. The constructor lets createTable build the table, installs an empty OpenSourceTreeModel,
 * then fills it through initTreeTable. initTreeTable collects unique source files from every file
 * set, skipping core containers and IP types, sorts them by name ignoring case, and adds each one
 * as a top-level row. updateView and updateCatalog clear the table, rerun initTreeTable and scroll
 * to the first selected file. In popup mode double-click opening and the context menu are turned
 * off, and a search that leaves one row selects that row.
 */
package ui.views.fileset;

import com.jidesoft.grid.SortableTable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.design.FileMgr;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandHandler;
import ui.resource.PAResourceOtoP;
import ui.utils.HConstant;
import ui.utils.jide.table.HTableColumnPreferenceKeeper;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;

@SuppressWarnings("serial")
public class OpenSourceTreeTablePanel extends PASelectableTreeTablePanel {
   private FileMgr m_fileMgr;
   private boolean m_showFlatView;
   private boolean m_isInsidePopup;// disable double click, init popup

   /**
    * Constructor
    * 
    * @param tab
    * @param isPopup
    */
   public OpenSourceTreeTablePanel(ProjectTab tab, boolean isPopup) {
      super(tab, true, PAResourceOtoP.OpenSourceTreeTablePanel_OPEN_SOURCE_TREE_TABLE);
      String tip = "Open source tree table";
      m_fileMgr = m_projTab.getProject().getFileMgr();

      // if this is inside a popup don't allow hierarchical view
      m_showFlatView = UserPreferences.sharedInstance().getPreference("SHOW_FLAT_SOURCE_LIST", false) || isPopup;
      m_isInsidePopup = isPopup;

      // Users can select a contiguous range of files but not scattered ones.
      m_treeTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

      m_treeTable.setShowsRootHandles(!m_showFlatView);
      // This turns drag back on after createTable turned it off, so this setting is the one that
      // holds.
      m_treeTable.setDragEnabled(true);

      m_treeTable.addMouseListener(new MouseAdapter() {
         /**
          * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
          */
         @Override
         public void mouseClicked(MouseEvent e) {
            if ( m_isInsidePopup ) {
               return;
            }
            
            if ( SwingUtils.isDoubleClick(e) ) {
               SelectionMgr sel = m_projTab.getSelection();
               Selectable onRow = getDropTarget(e.getPoint());
               // The open command runs only when the object under the pointer is already part of
               // the current selection, so a double click elsewhere does nothing.
               if ( onRow != null && sel.isSelected(onRow) ) {
                  CommandHandler handler = m_projTab.findCommand(PACommandNames.OPEN_SOURCE);
                  if ( handler != null && handler.canRunCommand() ) {
                     handler.runCommand();
                  }
               }
            }
         }
      });

      // The model must exist before initTreeTable, because createRows adds rows to
      // m_treeTableModel and hands it to each new row.
      createModel();

      // now create rows and expand some nodes
      initTreeTable();

      m_treeTable.sizeAllColumns();
   }

   @Override
   protected SortableTable createTable() {
      m_treeTable = new HTreeTable(getResource()) {
         @Override
         public String getTableColumnPreferenceKey() {
            return getTableColumnPrefKey();
         }

         @Override
         public TableCellRenderer createTableColumnCellRenderer(int column) {
            // Every column uses the panel's cell renderer; columns other than NAME also get the
            // MIDDLE elide style.
            boolean inRange = (column >= 0) && (column < OpenSourceTreeModel.Column.getColumns().size());
            if (inRange &&
                OpenSourceTreeModel.Column.getColumns().get(column) == OpenSourceTreeModel.Column.NAME) {
               return new AbstractSelectableTablePanel.CellRenderer(OpenSourceTreeTablePanel.this);
            } else {
               AbstractSelectableTablePanel.CellRenderer cellRenderer = new AbstractSelectableTablePanel.CellRenderer(
                  OpenSourceTreeTablePanel.this);
               cellRenderer.setElideStyle(HConstant.ELIDE_STYLE.MIDDLE);
               return cellRenderer;
            }
         }

         @Override
         public void searchTextChanged(PropertyChangeEvent evt) {
            super.searchTextChanged(evt);
            // When a search inside a popup narrows the table to one row, that row is selected, so
            // it can be accepted without a click.
            if ( m_isInsidePopup && m_treeTable.getRowCount() == 1 ) {
               m_treeTable.setSelectedRow(m_treeTable.getRowAt(0));
            }
         }

         @Override
         public int[] getDefaultHiddenColumns() {
            // No column is listed as hidden by default.
            int[] hidden = null;
            return hidden;
         }
      };

      m_treeTable.setDragEnabled(false);

      // register the copy action under its name so the copy keybinding works
      ActionMap map = m_treeTable.getActionMap();
      map.put(TransferHandler.getCopyAction().getValue(Action.NAME), TransferHandler.getCopyAction());

      return m_treeTable;
   }

   protected String getTableColumnPrefKey() {
      // Key under which the column layout preference is stored; because the method is protected, a
      // subclass can override it to keep its own layout.
      return "OPEN_SOURCE_TREE_COLUMNS";
   }

   /**
    * Create model and set it on tree table
    */
   private void createModel() {
      List<OpenSourceTreeRow> rows = new ArrayList<OpenSourceTreeRow>();
      m_treeTableModel = new OpenSourceTreeModel(rows);
      setModel(m_treeTableModel);
   }

   @Override
   public boolean hasPopup() {
      // Inside a popup the panel offers no context menu of its own.
      return !m_isInsidePopup;
   }

   @Override
   protected void initPopup(JPopupMenu p) {
   }

   /**
    * Is the table showing hierarchy or flat
    * 
    * @return
    */
   public boolean isShowFlatView() {
      return m_showFlatView;
   }

   /**
    * Sets the table in flat view or hierarchy view
    * 
    * @param enable
    */
   public void setShowFlatView(boolean enable) {
      // Only records and saves the mode; the rows are not rebuilt until updateView runs.
      m_showFlatView = enable;
      UserPreferences.sharedInstance().setPreference("SHOW_FLAT_SOURCE_LIST", m_showFlatView);
   }

   /**
    * 1. Create TreeTable from set of objects in current design. 2. Set the default number of columns needed in
    * table
    */
   private void initTreeTable() {
      // Column change tracking is paused while rows and default widths are set, so these
      // programmatic widths are not recorded as the user's layout; a saved layout is then loaded
      // on top of them.
      HTableColumnPreferenceKeeper keeper = m_treeTable.getTableColumnPreferenceKeeper();
      if (keeper != null) {
         keeper.ignoreColumnChanges(true);
      }

      createRows();
      sizeColumns();

      if (keeper != null) {
         keeper.ignoreColumnChanges(false);
      }

      if (m_treeTable.hasTableColumnPreference()) {
         m_treeTable.loadTableColumnPreference();
      }
   }

   /**
    * Clear table from existing content and recreate rows, switching between hier/flat view
    */
   public void updateView(boolean switchedFlat) {
      // Expanded state is saved only when switchedFlat matches the current mode: true with flat
      // view or false with hierarchy view. Otherwise the earlier saved state is kept for
      // restoreExpandedState.
      if ((switchedFlat && m_showFlatView) || (!switchedFlat && !m_showFlatView)) {
         saveExpandedState();
      }
      m_treeTable.setShowsRootHandles(!m_showFlatView);
      clearTable();
      initTreeTable();
      // Expansion is restored only in hierarchy view.
      if (!m_showFlatView) {
         restoreExpandedState();
      }
      scrollToFirstSelected();
   }

   /**
    * Update the table and its contents
    */
   public void updateCatalog() {
      // clearTable saves the expanded rows before clearing, and reExpand at the end reapplies them
      // to the rebuilt rows.
      clearTable();
      initTreeTable();

      scrollToFirstSelected();
      m_treeTableModel.reExpand();
   }

   /**
    * Scroll to the top most selected element
    */
   void scrollToFirstSelected() {
      // Does nothing unless auto-expand is on.
      if (!isAutoExpand()) {
         return;
      }

      // Integer.MAX_VALUE means no selected file has a row yet. For example, selected files at
      // rows 7 and 3 leave row 3; files whose index is -1 are skipped, and if none has a row
      // nothing scrolls.
      int row = Integer.MAX_VALUE;

      // find the topmost selected item
      for (Selectable obj : getSelectedModelObjects()) {
         if (obj != null) {
            if (obj instanceof SrcFile) {
               makeVisible(obj);

               int tr = getRowIndex(obj);
               if (tr < row && tr > -1) {
                  row = tr;
               }
            }
         }
      }

      if (row < Integer.MAX_VALUE) {
         scrollToRow(row);
      }
   }

   /**
    * Returns true only when auto-expand is on, obj is a SrcFile and it has a row index after
    * makeVisible; in every other case nothing scrolls and the result is false.
    */
   boolean scrollToVisible(Selectable obj) {
      if (!isAutoExpand()) {
         return false;
      }

      int firstRow = -1;
      if (obj != null) {
         if (obj instanceof SrcFile) {
            makeVisible(obj);

            firstRow = getRowIndex(obj);
            if (firstRow > -1) {
               scrollToRow(firstRow);
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Set the columns for the table.
    */
   private void sizeColumns() {
      // Columns are looked up through their enum index; NAME asks for 85 and PATH for 120, each
      // passed through SwingUtils.scaleSize.
      TableColumn tc = HTableUtils.getTableColumn(
         m_treeTable, OpenSourceTreeModel.Column.NAME.columnIndex());
      tc.setPreferredWidth(SwingUtils.scaleSize(85.0f));
      tc = HTableUtils.getTableColumn(m_treeTable, OpenSourceTreeModel.Column.PATH.columnIndex());
      tc.setPreferredWidth(SwingUtils.scaleSize(120.0f));
   }

   /**
    * Builds a sorted list of rows representing the source files
    */
   private void createRows() {
      List<SrcFile> srcFiles = new ArrayList<SrcFile>();
      for (FileSet fileSet: m_fileMgr.getFileSetIter()) {
         for (SrcFile srcFile: fileSet.getSrcFileIter()) {
            // A file listed in several file sets is added once, the check relying on the list's
            // contains.
            if (!srcFile.isCoreContainer() && !srcFile.getType().isIpType() && !srcFiles.contains(srcFile)) {
               srcFiles.add(srcFile);
            }
         }
      }
      // Sorting ignores case, so b.v lands between A.v and C.v; files with equal names keep their
      // collection order because Collections.sort is stable.
      Collections.sort(srcFiles, new Comparator<SrcFile>() {
         @Override
         public int compare(SrcFile o1, SrcFile o2) {
            return o1.getName().compareToIgnoreCase(o2.getName());
         }
      });
      for (SrcFile srcFile: srcFiles) {
         // A null parent makes every file a top-level row, so the list has one level whatever the
         // view mode.
         addRow(null, new OpenSourceTreeRow(srcFile, m_treeTableModel));
      }
   }

   /**
    * Clear table contents
    */
   @Override
   public void clearTable() {
      // An empty table is skipped, so a second clear in a row does not overwrite the expansion
      // state saved by the first.
      if (m_treeTableModel.getRowCount() > 0) {
         m_treeTableModel.saveExpandedRows();

         m_treeTableModel.clear();

         // dump cached map
         clearObjectMap();
      }
   }
}
