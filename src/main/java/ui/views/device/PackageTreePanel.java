/*
 * Shows one device package's pins in a sortable tree table, with an "All Pins" root holding a row
 * per IO bank, byte-group rows under each bank, pin rows under byte groups or directly under the
 * bank, and a "Bankless Pins" folder last. loadAll rebuilds every row and sets the root and
 * bankless rows that getPackagePins and the folder getters read, so it must run before them. The
 * inner table chooses renderers and editors by column title, gives editors the row's pins or
 * signals, and checks each edit before committing it. Port edits may be turned away, prohibiting a
 * pin can unplace its ports after a confirmation, and failures appear as a balloon tip under the
 * cell. Drag and drop are handed to the parent pins view.
 */
package ui.views.device;

import com.google.common.primitives.Ints;
import com.jidesoft.grid.ISortableTableModel;
import com.jidesoft.grid.NumberCellRenderer;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTreeTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import ui.cmd.CommandsProcessor;
import ui.cmd.floorplan.PortSwigCommands;
import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.AbstractFolder;
import ui.data.common.HFolder;
import ui.data.common.Sorter;
import ui.data.device.collection.IOBankIter;
import ui.data.device.collection.PackagePinIter;
import ui.data.device.io.IOBank;
import ui.data.device.pkge.ByteGroup;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.PackagePin;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.data.util.DataTransferUtils;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.signal.DirectionEditor;
import ui.dlg.signal.IOStandardRenderer;
import ui.frmwork.PACommandNames;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.menu.PackagePinMenu;
import ui.menu.PortMenu;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableQuickFilterField;
import ui.utils.jide.table.renderer.HTableCellRendererWrappers;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.renderer.FloatRenderer;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.views.FloorplanTab;
import ui.views.IMutableContext;
import ui.views.propeditor.CellHelpers;
import ui.views.signal.SignalCellHelpers;

/**
 * Tree-table panel whose rows are rebuilt by loadAll; drop handling and the user-column menu item
 * come from the owning PackagePinsView.
 */
@SuppressWarnings({"serial"})
public class PackageTreePanel extends PASelectableTreeTablePanel {

   // Data Members
   private transient FloorplanTab m_fpTab ;         ///< Floorplan tab for this panel
   // Parent view that performs drops, supplies the droppable items and builds the user-column menu
   // item in the popup.
   private transient PackagePinsView m_packagePinsView ;
   // Null until loadAll runs; getPackagePins and getAllPinsFolder read it, so they need loadAll to
   // have run first.
   private transient PackageTreeRow m_rootRow ;   ///< Root row
   // Null until loadBanklessPins runs during loadAll, so getBankLessPinsFolder needs loadAll
   // first.
   private transient PackageTreeRow m_bankLessPinsRow ;   ///< Bankless Pins row

   /// Constructor.
   /// \param a_fpTab Floorplan tab
   /// \param a_packagePinsView Package pins tree parent panel.
   public PackageTreePanel( FloorplanTab a_fpTab, PackagePinsView a_packagePinsView ) {
      super( a_fpTab, true, PAResourceOtoP.PackageTreePanel_PACKAGE_TREE_PANEL );
      String tip = "Package Tree Panel";
      // Fails before any field is set; loadAll and the renderers read the floorplan's device
      // package later.
      if ( a_fpTab.getFloorplan() == null ) {
         throw new IllegalStateException( "PackageTreePanel needs a Floorplan" );
      }
      m_fpTab = a_fpTab;

      // The model starts with no rows so columns can be built now; the rows arrive in loadAll.
      List<PackageTreeRow> empty = Collections.emptyList();
      setModel(new PackageTreeModel(m_fpTab, empty));

      // PackageTreeTable turns off automatic column creation, so the columns must be created from
      // the model explicitly here.
      m_treeTable.createDefaultColumnsFromModel();

      m_packagePinsView = a_packagePinsView;

      // Drops are passed on through drop and getDroppableItems to m_packagePinsView.
      setDropEnabled(true);
      setSpreadsheetExportMenuItemDisplayed( false );

      // Set column widths.
      HTableUtils.sizeAllColumns(m_treeTable);
   }

   /// Get all package pins in the tree.
   /// \return the sorted package pins
   public Collection<PackagePin> getPackagePins() {
      // Walks the tree breadth-first from the root, since add appends and pop takes from the
      // front. Pin rows are collected, and only non-pin rows with children are queued, so the
      // children of pin rows are never visited.
      ArrayList<PackagePin> col = new ArrayList<>();
      // Traverse leaves, adding packagePins to the list
      ArrayDeque<PackageTreeRow> toVisit = new ArrayDeque<>();
      // ArrayDeque rejects null, so this needs m_rootRow to have been set by loadAll.
      toVisit.add(m_rootRow);
      while (toVisit.size() > 0) {
         PackageTreeRow row = toVisit.pop();
         for (Object child : row.getChildren()) {
            if (child instanceof PackageTreeRow) {
               PackageTreeRow obj = (PackageTreeRow) child;
               // One entry is added per pin row reached; loadBank keeps a pin that is already in a
               // byte group from also being added under its bank.
               if (obj.isPin()) {
                  col.add(obj.getPin());
               } else if (obj.hasChildren()) {
                  // Non-pin row with children: visit them too
                  toVisit.add(obj);
               }
            }
         }
      }
      // The caller gets the pins in Sorter's order, not in tree order.
      Sorter<PackagePin> sorter = new Sorter<>();
      return sorter.sort(col) ;
   }
   
   /// Load all package pins into the tree.
   public void loadAll() {
      // Clearing first stops a reload from adding a second set of rows next to the old ones.
      m_treeTableModel.clear();

      // Root Row is the All Pins folder.
      Floorplan fp = getFloorplan();
      DevicePackage devPack = fp.getDevicePackage();

      HFolder f = new HFolder(RDISelectableType.PACKAGE_PINS, "All Pins") ;
      // The root's count comes from the package's pin count, not from the number of rows built
      // below it.
      f.setCount(devPack.pinCount());
      m_rootRow = new PackageTreeRow(m_fpTab, f) ;

      // load banks and bytegroups
      IOBankIter i = devPack.createIOBankIter();
      // Each bank adds its own subtree under m_rootRow, in iterator order.
      while (i.hasNext()) {
         IOBank b = i.next();
         // Needs m_rootRow to exist already, because loadBank attaches the bank row to it.
         loadBank(b);
      }
      // load pins not associated with a bank / bytegroup
      loadBanklessPins();

      // Now add the root row to the table.
      addRow(null, m_rootRow);

      // Post process
      postLoad();
   }

   /// Get the folder containing all name and pin rows.
   /// \return  folder containing all name and pin rows.
   public AbstractFolder getAllPinsFolder() {
      // m_rootRow is null until loadAll runs, so call this only after loading.
      return m_rootRow.getFolder();
   }

   /// Get the folder containing the bankless pin rows.
   /// \return  folder containing the bankless pin rows.
   public AbstractFolder getBankLessPinsFolder() {
      return m_bankLessPinsRow.getFolder();
   }

   // Rebuilds the columns while keeping the user's layout. The stored table preference is captured
   // before createDefaultColumnsFromModel replaces the columns, and it is reapplied afterwards;
   // taking it after the rebuild would lose the old layout.
   public void updateColumns() {
      String pref = TableUtils.getTablePreferenceByName(m_treeTable);
      // Unwraps the sorting and filtering wrappers to reach the PackageTreeModel itself.
      PackageTreeModel m = (PackageTreeModel) TableModelWrapperUtils.getActualTableModel(m_treeTable.getModel());
      if (m != null) {
         m.resetColumns();
      }
      m_treeTable.createDefaultColumnsFromModel();
      TableUtils.setTablePreferenceByName(m_treeTable, pref);
   }

   ////////////////////////////////////////////////////////////////////////////
   // Override methods.
   ////////////////////////////////////////////////////////////////////////////

   @Override
   protected SortableTable createTable() {
      // Assigns m_treeTable while returning it, so the panel and its superclass share the same
      // PackageTreeTable.
      return m_treeTable = new PackageTreeTable() {
         @Override
         protected QuickTableFilterField createFilterField() {
            // The quick filter skips boolean columns, so typed filter text is matched only against
            // the other columns.
            return new HTreeTableQuickFilterField(this, new DefaultTableModel()) {
               @Override
               public boolean ignoreBooleanColumnForFiltering() {
                  return true;
               }
            };
         }
      };
   }

   ////////////////////////////////////////////////////////////////////////////
   // Private methods.
   ////////////////////////////////////////////////////////////////////////////

   private void loadBanklessPins() {
      // Adds the "Bankless Pins" folder under the root, with one pin row for each pin from
      // createBanklessPinIter.
      DevicePackage devPack = getFloorplan().getDevicePackage() ;
      HFolder f = new HFolder(RDISelectableType.PACKAGE_PINS, "Bankless Pins") ;      
      m_bankLessPinsRow = new PackageTreeRow(m_fpTab, f);
      // The folder row is attached before its pins so each later addRow has a parent already in
      // the tree.
      addRow(m_rootRow, m_bankLessPinsRow);

      PackagePinIter i = devPack.createBanklessPinIter();
      while (i.hasNext()) {
         addRow(m_bankLessPinsRow, new PackageTreeRow(m_fpTab, i.next()));
      }
      
      // A new iterator is created because the one above is used up by the loop.
      f.setObjects(devPack.createBanklessPinIter());
   }

   // Builds one bank subtree: bank row, then a row per byte group with its pin rows, then the
   // bank's remaining pins directly under the bank. For a bank with pins A, B, C and one byte
   // group holding A and B, the bank row gets the byte-group row (A, B) and a pin row for C.
   private void loadBank( IOBank a_bank ) {
      PackageTreeRow bankRow = new PackageTreeRow(m_fpTab, a_bank) ;
      addRow(m_rootRow,bankRow);
      // Membership depends on PackagePin equality; pins seen in any byte group of this bank are
      // skipped below.
      Set<PackagePin> usedPins = new HashSet<PackagePin>();
      for (ByteGroup byteGroup : a_bank.createByteGroupIter()) {
         PackageTreeRow byteGrpRow = new PackageTreeRow(m_fpTab, byteGroup);
         addRow(bankRow, byteGrpRow);
         for (PackagePin pp : byteGroup.createPinIter()) {
            usedPins.add(pp);
            addRow(byteGrpRow, new PackageTreeRow(m_fpTab, pp));
         }
      }
      // Add any pins that are not associated with a byteGroup        
      for (PackagePin pp : a_bank.createPinIter()) {
         if (!usedPins.contains(pp)) {
            addRow(bankRow, new PackageTreeRow(m_fpTab, pp));
         }
      }
   }

   // Resets the expansion after every reload, so the tree opens to its first level whatever was
   // expanded before.
   private void postLoad() {
      collapseAll() ;
      expandFirstLevel();
   }

   @Override
   protected void addExportMenuItems( JPopupMenu a_p ) {
      HMenuItem exportMI ;
      // A failure to build the export item only removes it from the menu and does not break the
      // popup.
      try {
         exportMI = new HMenuItem(PACommandNames.EXPORT_PINOUT, m_fpTab);
      }
      catch (IllegalStateException e) {
         exportMI = null;
      }

      if ( exportMI != null ) {
         a_p.add(exportMI);
         // The item is added but shown only when the tab is a project.
         exportMI.setVisible( m_projTab.isProject() );
      }
   }

   @Override
   protected void initPopup( JPopupMenu a_p ) {
      Floorplan     fp        = getFloorplan();
      // The menus act on the pins and signals found for the current selection, not on the raw
      // selected rows.
      Collection<Selectable> selection = m_selection.getSelectionSet() ;
      // A HashSet holds pins and signals together without duplicates, and both menus receive the
      // same set.
      Collection<Selectable> pinsPorts = new HashSet<>() ;
      pinsPorts.addAll( fp.getPackagePins( selection ) ) ;
      pinsPorts.addAll( fp.getSignals( selection ) ) ;
      PackagePinMenu ppm = new PackagePinMenu(m_fpTab, pinsPorts);
      PortMenu       pm  = new PortMenu(m_fpTab, pinsPorts);

      a_p.add(ppm.getProperties());
      String tip = "Copy all content from selected rows" ;
      // Copies the content of the selected rows of this table to the clipboard.
      a_p.add(new HMenuItem( DataTransferUtils.getClipboardCopySelectedRows(getTable()),
                             PAResourceOtoP.PackageTreePanel_COPY_ALL_CONTENT_FROM_SELECTED_ROWS )) ;
      a_p.addSeparator();    
      a_p.add(ppm.getUnplace());  
      a_p.add(ppm.getSwapLocations());  
      a_p.addSeparator();    
      // The prohibit items are given the pins and ports explicitly, as well as through the menu's
      // constructor.
      a_p.add(ppm.getSetProhibitPackagePin(pinsPorts));
      a_p.add(ppm.getClearProhibit(pinsPorts));
      a_p.add( m_packagePinsView.createEditUserColumnsMenuItem(m_fpTab) );
      a_p.addSeparator();    
      a_p.add(pm.getConfigure());
      a_p.add(pm.getCreateDciCascade());
      a_p.add(pm.getRemoveDciCascadeBanks());
      a_p.addSeparator(); 
      // The port menu appends its highlight and mark commands at the end of the popup, after the
      // last separator.
      pm.addHighlightMarkCmds( a_p );
   }

   @Override
   public void dragExit( DropTargetEvent a_dte ) {
      // The parent view is told about the drag exit first, then the superclass handles it.
      m_fpTab.getPackagePinsView().dragExit( a_dte );
      super.dragExit(a_dte);
   }

   @Override
   protected void drop(Selectable a_dropTarget, Collection<Selectable> a_dropSource) {
      // The parent view performs the whole drop; this panel changes no rows itself.
      m_packagePinsView.drop(a_dropTarget, a_dropSource);
   }

   // What can be dropped on a target is decided by the parent view.
   @Override
   protected Collection<Selectable> getDroppableItems(Selectable a_dropTarget) {
      return m_packagePinsView.getDropSource(a_dropTarget);
   }
   
   @Override
   public void clearTable() {
      // Only the model rows are cleared; m_rootRow and m_bankLessPinsRow keep their old rows until
      // the next loadAll.
      m_treeTableModel.clear();
   }

   ////////////////////////////////////////////////////////////////////////////
   // INNER Classes.
   ////////////////////////////////////////////////////////////////////////////

   private class PackageTreeTable extends HTreeTable {

      /// Default constructor.
      public PackageTreeTable() {
         super( PAResourceOtoP.PackageTreePanel_PACKAGE_TREE_PANEL );
         // Columns are built only by explicit createDefaultColumnsFromModel calls, as in the panel
         // constructor and updateColumns.
         setAutoCreateColumnsFromModel(false);
      }

      @Override
      public String getTableColumnPreferenceKey() {
         // Key under which the column layout of this table is saved and restored.
         return "PACKAGE_TREE_TABLE_COLUMNS";
      }

      @Override
      public int[] getDefaultHiddenColumns() {
         List<Integer> hidden = new ArrayList<>();

         // The low-capacitance column is hidden by default only when the package has no low-cap
         // pins.
         if(!PackageTreePanel.this.getFloorplan().getDevicePackage().hasLowCap()) {
            hidden.add(getModelIndexOfColumn(PackageTreeModel.COLUMNS.LOWCAP_COL));
         }
         // Returns null instead of an empty array when no column needs hiding.
         return hidden.isEmpty() ? null : Ints.toArray(hidden);
      }
      
      /**
       * Finds a column by its title and returns its model index, or -1 when no title matches. The
       * assertion excludes USER_DEF_COL when assertions are enabled.
       */
      private int getModelIndexOfColumn(PackageTreeModel.COLUMNS c) {
         assert(c != PackageTreeModel.COLUMNS.USER_DEF_COL) ;
         String name = c.getTitle();
         for( int i=0; i<getColumnCount(); i++ ) {
           String cname = getModel().getColumnName(i);
           // Null-tolerant comparison, so a null title matches only a column whose name is also
           // null.
           if ( (name != null) ? name.equals(cname) : cname == null ) {
              return convertColumnIndexToModel(i);
           }
         }
         return -1; // Unidentified Column
      }

      @Override
      public TableCellRenderer createTableColumnCellRenderer( int a_column ) {
         String colName = getColumnName( a_column );
         // The renderer is chosen from the column's title through COLUMNS.columnOf, not from its
         // position, so reordered columns keep the right renderer.
         PackageTreeModel.COLUMNS c = PackageTreeModel.COLUMNS.columnOf(colName);
         switch (c) {
            case NAME_COL :  
               return new NameColumnRenderer(PackageTreePanel.this);
            case AVAILABLE_COL :  
            case CHIP_COL :  
            case BANK_COL :  
            { 
               // The available, chip and bank columns show numbers aligned to the trailing edge.
               NumberCellRenderer renderer = new NumberCellRenderer();
               renderer.setHorizontalAlignment( SwingConstants.TRAILING );
               return renderer ;  
            }
            case PORTS_COL :  
               return new CellHelpers.ComboRenderer() ;  
            case PROHIBIT_COL : 
               return new CellHelpers.BooleanRenderer() ;
            case LOWCAP_COL : 
            case DDRMC_ACCESSIBLE_COL :
               return new AbstractSelectableTablePanel.BooleanCellRenderer(PackageTreePanel.this) ;
            case IO_STD_COL :
               return new HTableCellRendererWrappers.StyledComboBox(new IOStandardRenderer(PackageTreePanel.this, PackageTreePanel.this.getFloorplan())) ;
            case MIN_TRACE_DELAY_COL :
            case MAX_TRACE_DELAY_COL :
            {
               // Trace delays show at least one integer digit and at most two fraction digits; .5
               // shows as "0.5" and 0.456 rounds to "0.46".
               NumberFormat format = new DecimalFormat();
               format.setMinimumIntegerDigits(1);
               format.setMaximumFractionDigits(2);
               format.setMaximumFractionDigits(2);
               return new FloatRenderer(PackageTreePanel.this, format );
            } 
            case VCCO_COL : 
               return new AbstractSelectableTablePanel.CellRenderer(PackageTreePanel.this) {
                  @Override
                  public Component getTableCellRendererComponent( JTable   a_table, 
                                                                  Object   a_val, 
                                                                  boolean  a_isSelected, 
                                                                  boolean  a_hasFocus, 
                                                                  int      a_row, 
                                                                  int      a_col ) {
                     super.getTableCellRendererComponent( a_table, a_val, 
                                                          a_isSelected, a_hasFocus, 
                                                          a_row, a_col );
                     // A VCCO value that contains a comma is painted red; "1.8,3.3" is red while
                     // "1.8" uses the normal colors.
                     boolean invalid = a_val!=null && a_val.toString().contains(",");
                     // Otherwise the color follows selection, so ordinary cells look like the rest
                     // of the table.
                     setForeground( invalid ? Color.red : a_isSelected ? a_table.getSelectionForeground() : a_table.getForeground() );
                     return this;
                  }
               } ;  
            default :        
               // Columns not listed above get the panel's plain cell renderer.
               return new AbstractSelectableTablePanel.CellRenderer(PackageTreePanel.this);
         }
      }

      @Override
      public TableCellEditor createTableColumnCellEditor( int a_column ) {
         String colName = getColumnName( a_column );
         PackageTreeModel.COLUMNS c = PackageTreeModel.COLUMNS.columnOf(colName);
         // Only the ports, prohibit, IO standard and direction columns get their own editors;
         // every other column gets null here.
         switch (c) {
            case PORTS_COL :  
               return new PackageCellHelpers.PortsIntelliHintsEditor(PackageTreePanel.this.m_fpTab) ;  
            case PROHIBIT_COL : 
               return new CellHelpers.BooleanEditor() ; 
            case IO_STD_COL :
               return new SignalCellHelpers.IOStdEditor(PackageTreePanel.this.m_fpTab) ;
            case DIR_COL :
                return new DirectionEditor();
            default :        
               return null ;
         }
      }

      /**
       * The editor's context is set each time an editor is fetched, so it always acts on the row
       * being edited. Signal-context editors get the row's editable signals and pin-context
       * editors get its editable pins, along with the project tab.
       */
      @Override
      public TableCellEditor getCellEditor( int a_row, int a_column ) {
         TableCellEditor cellEditor = super.getCellEditor( a_row, a_column );
         if ( cellEditor instanceof IMutableContext.Signals ) {
            Row row = getRowAt( a_row );
            assert ( row instanceof PackageTreeRow );
            List<Signal>  editableSignals = ((PackageTreeRow) row).getEditableSignals();
            ((IMutableContext.Signals)cellEditor).setContext( editableSignals, PackageTreePanel.this.m_projTab) ;
         }
         else if ( cellEditor instanceof IMutableContext.PackagePins ) {
            Row row = getRowAt( a_row );
            assert ( row instanceof PackageTreeRow );
            List<PackagePin> editablePins = ((PackageTreeRow) row).getEditablePins();
            ((IMutableContext.PackagePins)cellEditor).setContext( editablePins, PackageTreePanel.this.m_projTab) ;
         }
         return cellEditor;
      }

      @Override
      protected ISortableTableModel createSortableTableModel(TableModel a_model) {
         // When a row comparator is available, the superclass's model is used and the ports
         // override below does not apply.
         if (createRowComparator() != null) {
            return super.createSortableTableModel(a_model);
         }

         // Default to SortableTreeTableModel, but sort the ports column naturally
         return new SortableTreeTableModel(a_model) {

            // Values for sorting are read from the PackageTreeModel itself, using the row's index
            // there and the actual column index, so the sort sees model values.
            protected Object getValueAt(Row a_row, int a_column) {
               if (a_row != null) {
                  PackageTreeModel m = (PackageTreeModel) TableModelWrapperUtils.getActualTableModel(this);
                  int rowIndex = (m != null) ? m.getRowIndex((PackageTreeRow) a_row) : -1;
                  int colIndex = PackageTreeTable.this.getActualColumnAt(a_column);
                  return m.getValueAt(rowIndex, colIndex);
               }
               return null;
            }

            // The comparator is picked by column title; the ports column sorts with the natural
            // comparator from Strings, and every other column keeps the default.
            @Override
            protected Comparator getComparator(int a_columnIndex) {  
               String colName = getColumnName( a_columnIndex );
               PackageTreeModel.COLUMNS c = PackageTreeModel.COLUMNS.columnOf(colName);
               if ( c == PackageTreeModel.COLUMNS.PORTS_COL ) {
                  return Strings.getNaturalComparator();
               }
               else {
                  return super.getComparator(a_columnIndex);
               }
            }
         };
      }

      @Override
      public void setValueAt( Object a_val, int a_row, int a_column ) {
         String tip = "Exception message" ;
         String     colName  = getColumnName( a_column );
         PackageTreeModel.COLUMNS c        = PackageTreeModel.COLUMNS.columnOf(colName);

         // Maps the view row to the model row and then through the wrappers to the actual row, so
         // getObject returns the package object behind this cell.
         int modelRowIndex = convertRowIndexToModel(a_row);
         modelRowIndex = TableModelWrapperUtils.getActualRowAt(getModel(), modelRowIndex);
         Object     devLoc    = PackageTreePanel.this.getObject( modelRowIndex );
         Floorplan  fp        = PackageTreePanel.this.getFloorplan();

         if ( c == PackageTreeModel.COLUMNS.PORTS_COL ) {
            try {
               // Ports are prepared for placement before commit; an IllegalStateException cancels
               // the edit, with a balloon only when its message is valid.
               a_val = PackageCellHelpers.prepForPlacement( getEditorComponent(), fp, a_val, devLoc );
            }
            catch (IllegalStateException e) {
               if ( Strings.isValid( e.getMessage() ) ) {
                  showBalloon( a_row, a_column, e.getMessage(), 
                               PAResourceOtoP.PackageTreePanel_EXCEPTION_MESSAGE);
               }
               requestFocusInWindow();
               return;
            }
         }
         else if ( c == PackageTreeModel.COLUMNS.PROHIBIT_COL ) {
            // Checked only when the cell is set to prohibited; clearing the flag needs no check.
            if ( a_val == Boolean.TRUE ) {
               SignalTree    sigTree      = fp.getNetlist().getSignalTree();
               // Ports placed on this location must be unplaced before it can be prohibited; the
               // user confirms, and declining leaves the value unchanged.
               Collection<Signal> placedPorts = sigTree.getSignals( fp, devLoc );
               if ( !placedPorts.isEmpty() ) { 
                  String title = "Prohibiting " + devLoc;
                  String msg   = Strings.createStringList( placedPorts );
                  // The verb follows the count, so one port reads "is" and two or more read "are".
                  msg += (placedPorts.size() == 1) ? " is " : " are ";
                  msg += " already placed and will be unplaced first. Would you like to continue?";
                  int rc = HOptionPane.showConfirmDialog(this, msg, title,
                                                         JOptionPane.YES_NO_OPTION,
                                                         JOptionPane.QUESTION_MESSAGE);
                  requestFocusInWindow();
                  if ( rc != JOptionPane.YES_OPTION )
                     return;
                  // Unplacing runs only after a yes, and before the prohibit value is committed
                  // below.
                  new PortSwigCommands().unplacePorts( fp, placedPorts ); 
               }
            }
         } else if (c == PackageTreeModel.COLUMNS.IO_STD_COL) {
            // The typed name is resolved to the package's IO standard object; when it equals the
            // current value, or both are null, nothing is committed.
            a_val = fp.getDevicePackage().getIOStandard(a_val.toString());
            Object currIOStd = getValueAt(a_row, a_column);
            if (((a_val == null) ? (currIOStd == null) : a_val.equals(currIOStd))) {
               // Nothing to do if the IO standard is unchanged
               return;
            }
         }
         try {
            // Any exception from the commit is shown as a balloon at the cell instead of being
            // thrown further.
            super.setValueAt( a_val, a_row, a_column );
         }
         catch ( Exception e ) {
            showBalloon( a_row, a_column, e.getMessage(), 
                         PAResourceOtoP.PackageTreePanel_EXCEPTION_MESSAGE);
         }
         finally {
            // Runs on success and on failure, so a command group started during the edit is always
            // finished.
            if ( CommandsProcessor.sharedInstance().isStartGroupPending() ) {
               CommandsProcessor.sharedInstance().finishCommandGroup() ;
            }
         }
         // Focus returns to the table after the edit, whether or not it succeeded.
         requestFocusInWindow() ;
      }

      private void showBalloon( int row, int column, String msg, HResource resource ) {
         // Editing is cancelled first, so the failed value does not stay in an open editor under
         // the balloon.
         if ( isEditing() ) {
            cellEditor.cancelCellEditing();
         }
         Rectangle editRect = getCellRect( row, column, false );
         // The balloon appears only when the cell is at least partly visible; otherwise the
         // message is not shown.
         if ( getVisibleRect().intersects( editRect ) ) {
            final HMultilinePanel label = new HMultilinePanel( msg );
            label.setSize( new Dimension( 600, 100 ) );
            label.setText( msg );
            final HBalloonTip tip = new HBalloonTip( label );
            tip.setType( HBalloonTip.Type.ERROR );
            MouseListener tipHider = new MouseAdapter() {
               @Override
               public void mousePressed( MouseEvent a_me ) {
                  tip.hide();
                  label.removeMouseListener( this );
               }
            };
            label.addMouseListener( tipHider );
            // The tip is placed at the cell's horizontal center just below its bottom edge; a cell
            // at y=40, x=100 with width 80 and height 20 gives the point (140, 60).
            tip.show( PackageTreeTable.this,
                      (int)editRect.getCenterX(),
                      (int)editRect.getY() + (int)editRect.getHeight());
            // hide tip in 4 seconds if user does not press it first
            new Timer( 4000, 
                    new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent ae) {
                               // Hides the tip and removes the click listener, so a later click
                               // has no tip to hide.
                               tip.hide();
                               label.removeMouseListener( tipHider );
                            }
                       } ).start();
         }
      }
   }
}
