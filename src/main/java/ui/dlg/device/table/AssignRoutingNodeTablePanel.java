/*
 * Shows a table of routing nodes with icon, index, name and base tile columns, plus net and
 * net-conflict columns when enabled. Net-gap rows span the full width and show a centered gap icon
 * and name. The node list and the per-row net cache are outer-class fields shared by the model,
 * the icon renderer and clearTable. initSelectableTable passes an iterator to the model, which
 * refills the nodes, rebuilds the cache through _initCache and then fires a table-changed event.
 * The net columns appear only when the floorplan has a route API and m_isShowNetColumns is true.
 */
package ui.dlg.device.table;

import com.jidesoft.grid.AbstractSpanTableModel;
import com.jidesoft.grid.CellSpan;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.device.node.Node;
import ui.data.device.view.fed.RouteApi;
import ui.data.physdb.NetProxy;
import ui.dlg.common.PADeviceSelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.SelectMenu;
import ui.resource.PAResourceAtoD;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;

/**
 * Panel containing a table of routing nodes.
 */
@SuppressWarnings({ "static-access", "unchecked" })
public class AssignRoutingNodeTablePanel extends PADeviceSelectableTablePanel {
   
   // model
   private TableModel                  m_tableModel;
   // Captured once in each constructor and used as the source of the route API for column count,
   // cell values and the cache.
   private Floorplan                m_floorplan;

   /*
     Constructors
      */

   public AssignRoutingNodeTablePanel(FloorplanTab fpTab) {

      super(fpTab, true, PAResourceAtoD.AssignRoutingNodeTablePanel_ASSIGN_ROUTING_NODE_TABLE);
      String tip = "Assign Routing Node Table"; //$NON-NLS-1$
      m_floorplan = getFloorplan();

      m_tableModel = new TableModel();
      setModel(m_tableModel);
   }

   // isShowNetColumns overrides the field's default of true; the single-argument constructor keeps
   // that default.
   public AssignRoutingNodeTablePanel(FloorplanTab fpTab, boolean isShowNetColumns) {

      super(fpTab, true, PAResourceAtoD.AssignRoutingNodeTablePanel_ASSIGN_ROUTING_NODE_TABLE);
      m_floorplan = getFloorplan();

      m_tableModel = new TableModel();
      m_isShowNetColumns = isShowNetColumns;
      setModel(m_tableModel);
   }

   // Same as the two-flag constructor, but the caller picks the panel resource instead of the
   // default node-table one.
   public AssignRoutingNodeTablePanel(FloorplanTab fpTab, boolean isShowNetColumns, HResource resource) {

      super(fpTab, true, resource);
      m_floorplan = getFloorplan();

      m_tableModel = new TableModel();
      m_isShowNetColumns = isShowNetColumns;
      setModel(m_tableModel);
   }
   
   @Override
   protected HTable createTable() {
      // The icon column gets the gap-aware renderer and the conflicts column a boolean renderer;
      // other columns use the table's default.
      m_table = new HTable(getResource()) {
         @Override
         public String getTableColumnPreferenceKey() {
            return "NODE_TABLE_COLUMNS";
         }
         
         @Override
         public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
            switch (columnIndex) {
            case TableModel.ICON_COL:
               return new _IconCellRenderer(AssignRoutingNodeTablePanel.this);
            case TableModel.CONFLICTS_COL:
               return new BooleanCellRenderer(AssignRoutingNodeTablePanel.this);
            default:
               return super.createTableColumnCellRenderer(columnIndex);
            }
         }
      };
      return m_table;
   }
   
   @Override
   public boolean isColumnSortable(int columnIndex) {
      // Index values come from the row's display position rather than from the node, so sorting by
      // that column is disabled.
      return  (columnIndex != TableModel.INDEX_COL);
   }

   @Override
   protected void initPopup(JPopupMenu p) {

      SelectMenu sm = new SelectMenu(m_projTab, getSelectedModelObjects());
      p.add(sm.getProperties());
      p.addSeparator();
      sm.addHighlightMarkCmds(p);
   }
   
   @Override
   public void clearTable() {
      super.clearTable();
      // Empties the shared node list, so getRowCount returns 0 and the renderer's isEmpty guard
      // skips node lookups.
      m_nodes.clear();
   }

   @Override
   public String getName() {
      return "Nodes";
   }
   
   // //////////////////////////////////////////////////////////////
   //
   // NODE ICON CELL RENDERER CLASS
   //
   // //////////////////////////////////////////////////////////////

   private class _IconCellRenderer extends CellRenderer {

      // members
      private Icon   m_gapIcon =  HIcon.NET_GAP.getSmallIcon();

      /*
         Constructors
          */

      /**
       * 
       * Sets the parent for this renderer.
       * 
       * @param parent
       */
      private _IconCellRenderer(AbstractSelectableTablePanel parent) {

         super(parent);
      }

      @Override
      public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

         // The normal rendering is done first; for net-gap rows the label is then overridden with
         // the gap icon and the node name, centered. The isEmpty check avoids a row lookup when no
         // rows are loaded.
         Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
               row, column);

         // net gap rows show the gap icon and name centered
         if (!m_nodes.isEmpty() && ((Node) getObjectFromInnerModel(row)).isNetGap()) {
               
            if (comp instanceof JLabel) {
               ((JLabel) comp).setHorizontalAlignment(SwingConstants.CENTER);
            }
   
            setText(getObjectFromInnerModel(row).getName());
            setIcon(m_gapIcon);
         }
         return this;
      }
   }
   
   @Override
   public void initSelectableTable(Iterator nodeIter) {
      m_tableModel.initTable(nodeIter);
   }

   @Override
   public Selectable getObject(int row) {
      return m_tableModel.getNode(row);
   }


   // //////////////////////////////////////////////////////////////
   //
   // NODE TABLE MODEL CLASS
   //
   // //////////////////////////////////////////////////////////////

   private class TableModel extends AbstractSpanTableModel {

      // columns
      private static final int ICON_COL        = 0;
      /**
       * NET_COL and CONFLICTS_COL must stay the last two indexes, because getColumnCount hides
       * them by returning NUM_COLS - 2.
       */
      private static final int INDEX_COL        = 1;
      private static final int NAME_COL        = 2;
      private static final int BASE_TILE_COL   = 3;
      private static final int NET_COL         = 4;
      private static final int CONFLICTS_COL   = 5;
      private static final int NUM_COLS        = 6;

      public TableModel() {

         // Runs during the outer constructor before setModel, so the shared lists exist before the
         // table asks for rows.
         m_nodes = new ArrayList<Node>();
         m_cache = new ArrayList<>();
      }

      @Override
      public int getRowCount() {

         return m_nodes.size();
      }

      /**
       * Returns the name of the column given the column index. Implement the
       * AbstractTableModel method.
       * 
       * @param col
       *           Index of the column
       * @return String Returns the name of the column
       */
      @Override
      public String getColumnName(int col) {

         switch (col) {
         case INDEX_COL:

            return "Index";

         case NAME_COL:

            return "Name";

         case BASE_TILE_COL:

            return "Base Tile";

         case NET_COL:

            return "Net";

         case CONFLICTS_COL:

            return "Net Conflicts";

         default:
            return " ";
         }
      }

      /**
       * Returns the data type of the column given the column index. Implement
       * the AbstractTableModel method.
       * 
       * @param col
       *           Index of the column
       * @return Class
       */
      @Override
      public Class getColumnClass(int col) {

         switch (col) {

         case ICON_COL:
            return Icon.class;

         case INDEX_COL:
            return Integer.class;
         case CONFLICTS_COL:
            return Boolean.class;
            
         default:
            return String.class;
         }
      }

      /**
       * Returns the number of columns. Implement the AbstractTableModel method.
       * 
       * @return Returns the number of columns
       */
      @Override
      public int getColumnCount() {

         RouteApi routeApi = m_floorplan.getRouteApi();
         // With no route API, or with net columns switched off, only 4 columns (icon, index, name,
         // base tile) are reported; otherwise 6.
         if (routeApi == null) return NUM_COLS - 2;

         if (!m_isShowNetColumns) return NUM_COLS - 2;
         
         return NUM_COLS;
      }

      /**
       * Returns the object at given row and given column. Implement the
       * AbstractTableModel method.
       * 
       * @param row
       *           Index of the row
       * @param col
       *           Index of the column
       * @return Object at row column
       */
      @Override
      public Object getValueAt(int row, int col) {

         // if there is nothing in the table, just return null
         if(m_nodes.isEmpty()){
            return null;
         }

         Node node = m_nodes.get(row);
         Object obj = null;
         switch (col) {
         case INDEX_COL:
            // Gap rows show a blank index. Other rows show the one-based value of getSortedRowAt
            // for this row.
            if(node.isNetGap()){
               obj = "";
               
            } else {
               obj = m_table.getSortedRowAt(row) + 1;
            }
            break;
         case ICON_COL:
            if (!node.isNetGap()) {
               obj = m_projTab.getIconForObject(node, true);
            } else {
               obj = HIcon.NET_GAP.getSmallIcon();
            }
            break;
         case NAME_COL:
            obj = node.getName();
            break;
         case BASE_TILE_COL:
            obj = node.getBaseTileName();
            break;
         case NET_COL:
            // Uses the precomputed pair when the cache is filled. Otherwise it asks the route API
            // for the node's first net on every cell request.
            obj = ((m_cache != null) && !m_cache.isEmpty()) ? m_cache.get(row).getObj1() : node.getFirstNet(m_floorplan.getRouteApi());
            break;
         case CONFLICTS_COL:
            // The cached flag is false for every node whenever the route API reports no conflicts
            // at all.
            obj = (m_cache != null) && !m_cache.isEmpty() ? m_cache.get(row).getObj2() : node.hasConflicts(m_floorplan.getRouteApi());
            break;
         default:
            break;
         }
         return obj;
      }

      @Override
      public boolean isCellSpanOn() {
         
         return true;
      }

      @Override
      public CellSpan getCellSpanAt(int row, int column) {
         
         if (m_nodes.get(row).isNetGap()) {
            // A gap row becomes one cell from column 0 across all visible columns, so the span
            // width follows getColumnCount (4 or 6).
            return new  CellSpan(row, 0, 1, getColumnCount());
         }
         return null;
      }

      /**
       * Gets the node at the specified row.
       * 
       * @param row
       *           row containing the node
       * @return Selectable the node at the specified row
       */
      public Selectable getNode(int row) {
         return  m_nodes.get(row);
      }

      /**
       * Updates and displays the nodes.
       */
      public void initTable(ArrayList<Node> nodes) {

         // Copies the list, so later changes to the caller's list don't alter the rows.
         m_nodes = new ArrayList<Node>(nodes);
         _initCache();
         fireTableChanged(new TableModelEvent(this));
      }
      
      public void initTable(Iterator nodeIter) {
         m_nodes.clear();
         while (nodeIter.hasNext()) {
            Node t = (Node) nodeIter.next();
            m_nodes.add(t);
         }
         // The cache is rebuilt before the event fires, so repaints triggered by it read cache
         // entries that line up with the new rows.
         _initCache();
         fireTableChanged(new TableModelEvent(this));
      }
   }
   
   private void _initCache() {
      // With net columns off, the cache is not rebuilt; those columns are not counted, so their
      // values are not requested.
      if (!m_isShowNetColumns) return;
      
      // A fresh empty list replaces the old cache. If there is no route API, it stays empty and
      // getValueAt falls back to direct queries.
      m_cache = new ArrayList<>(m_nodes.size());
      RouteApi routeApi = m_floorplan.getRouteApi();
      if (routeApi == null) return;
      // The global conflict check runs once; because of &&, per-node hasConflicts is called only
      // when it returns true.
      boolean hasConflicts = routeApi.hasConflicts();
      for (Node node : m_nodes) {
         // One pair is added per node in list order, so cache index i matches row i in getValueAt.
         m_cache.add(new Pair<NetProxy, Boolean>(node.getFirstNet(routeApi), hasConflicts && node.hasConflicts(routeApi)));
      }
   }

   // Defaults to true for the single-argument constructor; the other constructors overwrite it
   // after the field initializers run.
   private boolean m_isShowNetColumns = true;
   private ArrayList<Node> m_nodes;
   private ArrayList<Pair<NetProxy, Boolean>> m_cache; 
   
private HResource     m_resource;
   
}
