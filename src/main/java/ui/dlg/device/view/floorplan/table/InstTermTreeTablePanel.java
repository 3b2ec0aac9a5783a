package ui.dlg.device.view.floorplan.table;

import com.jidesoft.grid.AbstractExpandable;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHInstTerm;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetlist;
import ui.data.ahier.AHTerminal;
import ui.data.device.bel.PlaceLocPin;
import ui.data.netlist.InstTerm;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.menu.SelectMenu;
import ui.resource.PAResourceItoN;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.views.ProjectTab;

public class InstTermTreeTablePanel extends PASelectableTreeTablePanel {

   /**
    * Member variable(s).
    */
   private transient Floorplan  m_floorplan;
   private transient AHNetlist  m_ahNetlist;
   private ArrayList<Selectable> m_rows;

   /**
    * Creates a new <code>InstTermTreeTablePanel</code> instance.
    */
   public InstTermTreeTablePanel( ProjectTab projTab, boolean implementSelection) {
      super(projTab, implementSelection, PAResourceItoN.InstTermTreeTablePanel_INSTTERM_PINS_TREE_TABLE);
      String tip = "InstTerm Pins Tree Table";
      createModel();
      HTableUtils.sizeAllColumns(m_treeTable);
      m_floorplan = getFloorplan();
      // m_rows is initialised after createModel and sizeAllColumns. Anything called during
      // construction that reads m_rows, such as clearTable or getNumItems, would hit a null.
      m_rows = new ArrayList<Selectable>(100);
   }

   /**
    * Creates the instterm tree table model.
    */
   private void createModel() {
      ArrayList<InstTermTreeRow> list = new ArrayList<InstTermTreeRow>();
      InstTermTreeTableModel model = new InstTermTreeTableModel(list);
      setModel(model);
   }

   /**
    * Returns the number of child pins for the given row.
    * This method returns 1 if the row is a pin; otherwise, it recursively
    * traverses the child rows to compute the pins.
    * @param row
    * @return int
    */
   final int getNumberOfChildPins(InstTermTreeRow row) {
      // The count covers every pin under this row at any depth, not just its direct children. For
      // example, an instance holding 2 pins and a sub-instance with 3 pins gives 5. A row that is
      // neither a pin nor an instance counts as 0, and null children are skipped.
      int numChildNets = 0;
      if (row.isPin()) {
         numChildNets = 1;
      }
      else if (row.isInstance()){
         int numChildren = row.getChildrenCount();
         for (int i=0; i<numChildren; i++) {
            Object o = row.getChildAt(i);
            if (o != null) {
               numChildNets += getNumberOfChildPins((InstTermTreeRow)o);
            }
         }
      }
      return numChildNets;
   }

   @Override
   protected SortableTable createTable() {
      m_treeTable = new HTreeTable(getResource()) {
            @Override
            public TableCellRenderer createTableColumnCellRenderer(int columnNumber) {
               switch (columnNumber) {
                  case 0:
                     // Override getTableCellRendererComponent method to append pin count to
                     // hierarchical instance names.
                     return new NameColumnRenderer(InstTermTreeTablePanel.this) {
                        @Override
                        public Component getTableCellRendererComponent(JTable table, Object value,
                           boolean isSelected, boolean hasFocus, int row, int column) {
                           super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                           // The row index is passed straight to getRowAt without converting it
                           // from view to model. The cast relies on every row in this table being
                           // an InstTermTreeRow.
                           InstTermTreeRow instTermTreeRow = (InstTermTreeRow)getRowAt(row);
                           if (instTermTreeRow.hasChildren()){
                              // Only rows with children get the count appended, for example "u1
                              // (5)". The count is recomputed on every paint, so it walks the
                              // whole subtree each time the cell is drawn.
                              setText(getText() + " (" + getNumberOfChildPins(instTermTreeRow) + ")");
                           }
                           // This is called after the count has been appended, so the text in
                           // parentheses is shown gray.
                           SwingUtils.setTextInParensGray(this);
                           return this;
                        }
                     };
                  // Columns other than the name column share the generic selectable cell renderer.
                  default:
                     return new AbstractSelectableTablePanel.CellRenderer(InstTermTreeTablePanel.this);
               }
            }
         };
      return m_treeTable;
   }

   /**
    * Overrides the jtable method to clear the instterm tree table.
    */
   @Override
   public void clearTable() {
      m_treeTableModel.clear();
      // m_rows holds only the pin selectables, separate from the tree model, so both have to be
      // cleared together to keep getNumItems in step with the table.
      if (m_rows.size() > 0) {
         m_rows.clear();
      }
   }

   /**
    * Overrides the base class method to size all columns.
    */
   @Override
   public void sizeAllColumns() {
      super.sizeAllColumns();
   }

   /**
    * Overrides the base class method to prep the popup menu.
    * param p The popup menu to prep.
    */
   @Override
   protected void initPopup(JPopupMenu p) {
      SelectMenu sm = new SelectMenu(m_projTab, getSelectedModelObjects());
      p.add(sm.getProperties());
      p.addSeparator();
      p.add(sm.getSchematic());
      p.addSeparator();
      sm.addHighlightMarkCmds(p);
      // The connectivity item is shown only when a floorplan is present.
      if (m_floorplan != null) {
         p.addSeparator();
         p.add(sm.getShowConnectivity());
      }
      p.add(sm.getConnectPins());
      p.add(sm.getUnconnectPins());
      p.add(sm.getSwapPins());
      p.add(sm.getMovePin());
      p.add(sm.getAddNet());
      p.add(sm.getUnroute());
   }

   /**
    * Initializes the tree table, given the specified AHInstTerms.
    * @param instTermIter Iterator of type AHInstTerm objects.
    */
   @Override
   public void initTable(AHNetlist ahNetlist, Iterator instTermIter) {
      m_ahNetlist = ahNetlist;

      // Turn auto sorting off, performance.
      AbstractExpandable root = (AbstractExpandable)m_treeTableModel.getRoot();
      root.setAdjusting(true);

      // Iterate over the specified instterms and add them to the tree
      while (instTermIter.hasNext()) {
         // Get the next instterm.
         Selectable selectable = (Selectable)instTermIter.next();

         // Add the instterm to the tree; internal terminals are skipped.
         if (((AHInstTerm)selectable).getTermType() ==
             AHTerminal.Directions.INTERNAL) continue;
         // Adding the row also adds every missing ancestor instance row, so rows that share a
         // parent end up under one parent row. Only the terminal itself goes into m_rows, so the
         // item count covers pins and never the instance rows.
         addInstTermRow(selectable);
         this.m_rows.add(selectable);
      }

      // Turn auto-sorting back on and resort.
      root.setAdjusting(false);
      HTableUtils.sizeAllColumns(m_treeTable);
   }

   /**
    * Adds the hierarchical parents & objects to the tree, if they do not
    * already exist, for the input hierarchical object.
    * @param selectable - The instance terminal or instance to add to the tree,
    * along with all of its parents.
    */
   private void addInstTermRow(Selectable selectable) {
      if (selectable.getObjectType() == RDISelectableType.INST_TERM) {
         AHInstTerm        ahInstTerm     = (AHInstTerm)selectable;
         AHInstance        ahInstance     = ahInstTerm.getInstanceAH();
         if (!(ahInstance instanceof Instance)) {
            // Without an Instance there is no hierarchy to build, so the pin goes under the root.
            if (getRow(selectable) == null) {
               addRow(null, createRow(selectable), true);
            }
            return;
         }
         Instance          instance       = (Instance)ahInstance;
         // The instance and its parents have to be in the tree before the pin row is added,
         // because the pin is attached under the row found for its instance. If that row can't be
         // found, the pin is dropped without any message.
         addInstTermRow(instance);
         HTreeTableRow parentRow = getRow(instance);
         if (parentRow != null) {
            // This lookup makes the method idempotent: calling it again for a terminal or instance
            // that already has a row adds no duplicate.
            if (getRow(selectable) == null){
               InstTermTreeRow ahInstTermRow = createRow(selectable);
               addRow(parentRow, ahInstTermRow, true);
            }
         }
      }
      else if (selectable.getObjectType() == RDISelectableType.INSTANCE){
         Instance instance = (Instance)selectable;
         AHInstance parent = instance.getParent(m_ahNetlist);
         // The row is created before it is known whether it is needed. When the instance already
         // has a row, this new one is simply discarded.
         InstTermTreeRow ahInstTermRow = createRow(selectable);
         // With no parent in this netlist, the instance is a top-level row and goes directly under
         // the root, which is what passing null to addRow means here.
         if (parent == null){
            if (getRow(selectable) == null){
               addRow(null, ahInstTermRow, true);
            }
            return;
         }
         // Recursing on the parent first builds the chain top-down, so every ancestor row exists
         // before its child is attached to it.
         addInstTermRow(parent);
         HTreeTableRow parentRow = getRow(parent);
         if (parentRow != null){
            if (getRow(selectable) == null){
               addRow(parentRow, ahInstTermRow, true);
            }
         }
      }
   }

   /**
    * Using the TableModel, create the row.
    * @param o
    * @return InstTermTreeRow
    */
   private InstTermTreeRow createRow(Object o) {
      // The table model may be wrapped by sorting or filtering layers, so the actual
      // InstTermTreeTableModel is unwrapped before rows are created through it.
      InstTermTreeTableModel m = (InstTermTreeTableModel)TableModelWrapperUtils.getActualTableModel(
                     m_treeTable.getModel());
      return m.createRow(o);
   }

   /**
    * Return the number of leaf node OA-Connectables (MTerms & InstTerms)
    */
   @Override
   public int getNumItems() {
      return m_rows.size();
   }

   /**
    * Return the leaf node item at the given index.
    */
   @Override
   public Selectable getItemAt(int index) {
      return m_rows.get(index);
   }

   // InstTermTree Row
   class InstTermTreeRow extends HTreeTableRow {
      private Selectable m_selectable;

      /**
       * Constructor.
       * @param selectable
       * @param model
       */
      public InstTermTreeRow( Selectable selectable, InstTermTreeTableModel model  ) {
         super(model);
         m_selectable = selectable;
      }

      @Override
      public Selectable getSelectable() {
         return m_selectable;
      }

      @Override
      public Object getRowValueAt(int col){
         // Instance rows have a value only in the name column; every other column is left blank.
         if (this.getSelectable().getObjectType() ==
              RDISelectableType.INSTANCE) {
            if (col == InstTermTreeTableModel.NAME_COL) {
               // The name column returns the row itself rather than a string, so the name renderer
               // can take both the name and the hierarchy from the row.
               return this;
            }
            else return null;
         }
         else if (this.getSelectable().getObjectType() ==
                  RDISelectableType.INST_TERM) {
            AHInstTerm ahInstTerm = (AHInstTerm)getSelectable();
            // The BEL pin and net lookups need the concrete InstTerm. Other AHInstTerm
            // implementations fall back to an empty pin and a netlist net lookup.
            InstTerm instTerm = ahInstTerm instanceof InstTerm ?
                                (InstTerm)ahInstTerm : null;
            if (col == InstTermTreeTableModel.NAME_COL) {
               return this;
            }
            else if (col == InstTermTreeTableModel.DIR_COL) {
               return ahInstTerm.getTermTypeName();
            }
            else if (col == InstTermTreeTableModel.PLACE_LOC_PIN_COL){
               if (instTerm == null || m_floorplan == null) {
                  return "";
               }
               else {
                  PlaceLocPin pin = instTerm.getFirstPlaceLocPin(
                                    m_floorplan.getPlaceApi());
                  return pin != null ? pin.getName() : "";
               }
            }
            else if (col == InstTermTreeTableModel.INSTANCE_COL) {
               AHInstance inst = ahInstTerm.getInstanceAH();
               // Instance cells take their hierarchical name from the netlist; any other
               // AHInstance is named by the floorplan.
               if (inst instanceof Instance) {
                  return m_ahNetlist.getHierName(inst);
               }
               return m_floorplan.getHierName(inst);
            }
            else if (col == InstTermTreeTableModel.NET_COL) {
               AHNet net;
               if (instTerm != null){
                  net = instTerm.getNet();
               }
               else {
                  net = m_ahNetlist.getNet(ahInstTerm);
               }
               // Unconnected terminals show an empty net cell, not null.
               if (net == null) {
                  return "";
               }
               return m_ahNetlist.getHierName(net);
            }
            return null;
         }
         return null;
      }

      @Override
      public String getName( boolean showCount ) {
         return m_selectable.getName();
      }

      public boolean isInstance(){
         return m_selectable.getObjectType() == RDISelectableType.INSTANCE;
      }

      public boolean isPin(){
         return m_selectable.getObjectType() == RDISelectableType.INST_TERM;
      }
   }

   // InstTerm tree model specifies name column and extra rows/columns
   private class InstTermTreeTableModel extends HTreeTableModel {

      private ColumnInfoMgr m_colInfoMgr;
      /**
       * The column indices are consecutive starting at 0 and must match the order in which
       * initColumnInfos registers the columns, since the column count and names come from that
       * registration.
       */
      public static final int NAME_COL          = 0;
      private static final int DIR_COL           = NAME_COL+1;
      private static final int PLACE_LOC_PIN_COL = DIR_COL + 1;
      private static final int INSTANCE_COL     = PLACE_LOC_PIN_COL + 1;
      private static final int NET_COL          = INSTANCE_COL + 1;

      public InstTermTreeTableModel( List<InstTermTreeRow> rows ) {
         super(rows);
         initColumnInfos();
      }

      private void initColumnInfos() {
         m_colInfoMgr = new ColumnInfoMgr();
         m_colInfoMgr.addColumnInfo(new ColumnInfo(NAME_COL, String.class, "Name"));
         m_colInfoMgr.addColumnInfo(new ColumnInfo(DIR_COL, String.class, "Dir"));
         m_colInfoMgr.addColumnInfo(new ColumnInfo(PLACE_LOC_PIN_COL, String.class, "BEL Pin"));
         m_colInfoMgr.addColumnInfo(new ColumnInfo(INSTANCE_COL, String.class, "Cell"));
         m_colInfoMgr.addColumnInfo(new ColumnInfo(NET_COL, String.class, "Net"));
      }

      /**
       * Return the number of columns.
       * @return int
       */
      @Override
      public int getColumnCount() {
         return m_colInfoMgr.getColumnCount();
      }

      @Override
      public String getColumnName(int col) {
         return m_colInfoMgr.getColumnName(col);
      }

      @Override
      public Class getColumnClass( int col ) {
         return m_colInfoMgr.getColumnClass(col);
      }

      public InstTermTreeRow createRow( Object o ) {
         return new InstTermTreeRow((Selectable)o, this);
      }
   }
}
