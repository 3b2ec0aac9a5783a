/*
 * Lists routing nodes by name and base tile. When routing is available and net columns are
 * enabled, each node's net and net-conflict flag are shown as well. initTable stores the nodes in
 * a panel-level list, then _initCache copies them and starts a background HSwingWorker. The worker
 * asks the RouteApi for the nets of all nodes and builds a (net, conflict) list indexed like the
 * node list. Its finished() swaps that list in and fires a data change. While a worker is
 * referenced, net cells read "Updating...". A reload during a run interrupts the worker and sets a
 * restart flag, so finished() runs _initCache again. Net-gap nodes span the whole row and render
 * centered with a gap icon.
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
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.device.collection.NodeVector;
import ui.data.device.node.Node;
import ui.data.device.view.fed.RouteApi;
import ui.data.physdb.NetProxy;
import ui.dlg.common.PADeviceSelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.HSwingWorker;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.SelectMenu;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;
import ui.views.device.view.fed.utils.FedUtils;

public class NodeTablePanel extends PADeviceSelectableTablePanel {

   private   transient Floorplan       m_floorplan;
   private   TableModel                m_tableModel;
   /**
    * When false, getColumnCount hides the Net and Net Conflicts columns and _initCache never
    * starts a worker.
    */
   private   boolean                   m_isShowNetColumns;

   // results of finding the nets attached to the nodes and whether each net has conflicts
   private transient ArrayList<Node>             m_nodesA; // cached
   /**
    * Entry i belongs to node i; it is used only while row is below its size, otherwise net cells
    * show null.
    */
   private transient ArrayList<Pair<NetProxy, Boolean>> m_netCacheA; // cached
   /**
    * Non-null from the worker's creation until its finished() clears it; meanwhile both net cells
    * return "Updating...".
    */
   private HSwingWorker                m_netCacheFinder;
   /**
    * Set when a reload interrupts a running worker; finished() then calls _initCache again instead
    * of using that worker's result.
    */
   private boolean                     m_restartNetCacheFinder;


   /**
    * Constructor
    *
    * @param fpTab
    */
   public NodeTablePanel(FloorplanTab fpTab) {
      // This constructor always enables selection and shows the net columns.
      super(fpTab, true, PAResourceItoN.NodeTablePanel_NODE_TABLE);

      m_restartNetCacheFinder = false;
      m_isShowNetColumns = true;

      String tip = "Node Table";

      m_floorplan = this.getFloorplan();

      // m_floorplan is set before the model is installed because the model's getColumnCount reads
      // the floorplan's RouteApi.
      m_tableModel = new TableModel();
      setModel(m_tableModel);
   }

   public NodeTablePanel(FloorplanTab fpTab, boolean isShowNetColumns, HResource resource) {
      super(fpTab, true, resource);

      m_restartNetCacheFinder = false;
      m_isShowNetColumns = isShowNetColumns;
      m_floorplan = this.getFloorplan();

      m_tableModel = new TableModel();
      setModel(m_tableModel);
   }

   @Override
   protected HTable createTable(){
   	m_table = new HTable(getResource()){

   	   @Override
   	   public String getTableColumnPreferenceKey() {
   	      return "NODE_TABLE_COLUMNS";
   	   }

   	   @Override
   	   public TableCellRenderer createTableColumnCellRenderer(int col) {
   	      // Only the name and conflicts columns get custom renderers; all other columns use the
   	      // table's default.
   	      switch (col) {
   	      case NodeTablePanel.TableModel.NAME_COL:
   	         return new _NameCellRenderer(NodeTablePanel.this);
   	      case NodeTablePanel.TableModel.CONFLICTS_COL:
   	         return new AbstractSelectableTablePanel.BooleanCellRenderer(NodeTablePanel.this);
   	      default:
   	         return super.createTableColumnCellRenderer(col);
   	      }
   	   }
   	};
   	return m_table;
   }

   @Override
   protected void initPopup(JPopupMenu p) {
      SelectMenu sm = new SelectMenu(m_projTab, getSelectedModelObjects());
      p.add(sm.getProperties());
      p.addSeparator();
      sm.addHighlightMarkCmds(p);
   }

   /*=========================================================================================================
    * SelectableTablePanel interface
    *========================================================================================================*/

   public void clearTable() {
      super.clearTable();
      m_tableModel.clearTable();
   }

   @Override
   public String getName() {
      return "Nodes";
   }

   @Override
   public void initSelectableTable(Iterator nodeIter) {
      m_tableModel.initTable(nodeIter);
   }

   @Override
   public Selectable getObject(int row) {
      return m_tableModel.getNode(row);
   }

   /*=========================================================================================================
    * Table Model
    *========================================================================================================*/

   private class TableModel extends AbstractSpanTableModel {

      private static final int   NAME_COL          = 0;
      private static final int   BASE_TILE_COL     = 1;
      private static final int   NET_COL           = 2;
      private static final int   CONFLICTS_COL     = 3;

      private int NUM_COLS = 4; // update this field when you add new columns

      /**
       * Creates the outer panel's node and cache lists, which the model, the name renderer and the
       * worker share.
       */
      private TableModel() {
         m_nodesA = new ArrayList<Node>();
         m_netCacheA = new ArrayList<Pair<NetProxy, Boolean>>();
      }

      @Override
      public int getRowCount() {
         return m_nodesA.size();
      }

      @Override
      public String getColumnName(int col) {
         switch (col) {
         case NAME_COL:       return "Name";
         case BASE_TILE_COL:  return "Base Tile";
         case NET_COL:        return "Net";
         case CONFLICTS_COL:  return "Net Conflicts";
         default:             return " ";
         }
      }

      @Override
      public Class getColumnClass(int col) {
         switch (col) {
         case NAME_COL:
         case BASE_TILE_COL:
         case NET_COL:
         default:
            return String.class;
         case CONFLICTS_COL:
            return Boolean.class;
         }
      }

      /**
       * Dropping two columns works because Net and Net Conflicts have the two highest indices:
       * with NUM_COLS at 4, the count falls to 2 and leaves Name and Base Tile.
       */
      @Override
      public int getColumnCount() {
         // 1. Routing not available, don't show conflicts columns.  2. Routing info always present
         // for netDB enabled nodes table, but only network nodes are associated with nets...switch
         // nets columns off for this table.
         if (m_floorplan.getRouteApi() == null)
            return NUM_COLS - 2;
         else if (!m_isShowNetColumns)
            return NUM_COLS - 2;
         else
            return NUM_COLS;
      }

      @Override
      public Object getValueAt(int row, int col) {

         // An empty node list yields null for every cell instead of an index error.
         if (m_nodesA.isEmpty())
            return null;

         Node node = m_nodesA.get(row);
         Object obj = null;
         switch (col) {
         case NAME_COL:
            obj = node.getName();
            break;
         case BASE_TILE_COL:
            obj = node.getBaseTileName();
            break;
         case NET_COL:
            if (m_netCacheFinder != null) {
               obj = "Updating...";
               break;
            }

            // The cache may be empty or shorter than the node list, for example after a run whose
            // net count did not match the node count; those cells stay null.
            obj = (m_netCacheA != null && !m_netCacheA.isEmpty() && row < m_netCacheA.size()) ?
                   m_netCacheA.get(row).getObj1() : null;
            break;
         case CONFLICTS_COL:
            if (m_netCacheFinder != null) {
               obj = "Updating...";
               break;
            }

            obj = (m_netCacheA != null && !m_netCacheA.isEmpty() && row < m_netCacheA.size()) ?
                   (Boolean)m_netCacheA.get(row).getObj2() : null;
            break;
         }
         return obj;
      }

      @Override
      public boolean isCellSpanOn() {
         return true;
      }

      @Override
      public CellSpan getCellSpanAt(int row, int col) {
         // A net-gap node spans from column 0 across every visible column: 4 columns with net
         // columns shown, 2 without.
         if (m_nodesA.get(row).isNetGap())
            return new CellSpan(row, 0, 1, getColumnCount());
         return null;
      }

      public Selectable getNode(int row) {
         return m_nodesA.get(row);
      }

      public void clearTable() {
         // Fires only when rows were actually removed; the net cache is left as it is.
         if (m_nodesA.size() > 0) {
            m_nodesA.clear();
            fireTableDataChanged();
         }
      }

      public void initTable(Iterator nodeIter) {
         m_nodesA.clear();

         while (nodeIter.hasNext()) {
            Node node = (Node)nodeIter.next();
            m_nodesA.add(node);
         }

         // _initCache runs before the event, so a newly created worker already makes the refreshed
         // net cells read "Updating...".
         _initCache();
         fireTableChanged(new TableModelEvent(this));
      }
   }

   /*=========================================================================================================
    * HELPER METHODS
    *========================================================================================================*/

   private void _initCache() {
      // With net columns hidden, a long task running or no RouteApi, the cache is emptied and no
      // worker is created.
      if (!m_isShowNetColumns || HSystem.isLongTaskRunning() || m_floorplan.getRouteApi() == null) {
         if (m_netCacheA != null)
            m_netCacheA.clear();
         return;
      }

      // The worker uses this copy, so later changes to m_nodesA do not affect a run in progress;
      // finished() empties the copy.
      final ArrayList<Node> allNodes = new ArrayList<Node>(m_nodesA.size());
      allNodes.addAll(m_nodesA);

      // a worker is already running: interrupt it and restart once it has finished
      if (m_netCacheFinder != null) {
         // The running worker is only asked to stop; a new one starts from its finished() because
         // of the restart flag.
         m_netCacheFinder.interrupt(false);
         m_restartNetCacheFinder = true;
      }
      else {
         // force the interface to update all the net storage
         FedUtils.updateRouteStorage((FloorplanTab)m_projTab);

         m_netCacheFinder = new HSwingWorker("Net Conflict finder") {

            @Override
            public Object construct() throws InterruptedException {

               // the cached nodes are processed in the background using the routeApi
               RouteApi routeApi = m_floorplan.getRouteApi();
               // Conflicts are checked once for the whole route, so a node is flagged only if the
               // route has conflicts and the node itself does.
               boolean hasConflicts = routeApi.hasConflicts();
               NodeVector nv = new NodeVector(allNodes);

               ArrayList<Pair<NetProxy, Boolean>> netCache = new ArrayList<Pair<NetProxy, Boolean>>();
               // The nets are paired with nodes by index: 10 nodes and 10 nets give 10 pairs,
               // while 10 nodes and 9 nets give an empty cache.
               ArrayList<NetProxy> netsA = routeApi.getAllNetsOfNodes(nv);

               // Results are used only when there is exactly one net per node; otherwise an empty
               // cache is returned and replaces the old one.
               if (netsA.size() == allNodes.size()) {
                  netCache = new ArrayList<Pair<NetProxy, Boolean>>(allNodes.size());

                  for (int ii=0; ii < allNodes.size(); ii++) {

                     // this task can be pretty long so make sure the user can get out
                     if (isInterrupted()) {
                        // An interrupted run returns null, and finished() ignores null, so the
                        // previous cache stays in place.
                        netCache = null;
                        return netCache;
                     }

                     NetProxy np = netsA.get(ii);
                     Node node = allNodes.get(ii);

                     netCache.add(new Pair<NetProxy, Boolean>(np, hasConflicts && node.hasConflicts(routeApi)));
                  }
               }

               return netCache;
            }

            public void finished() {
               allNodes.clear();

               // Nothing is done if the panel no longer references a worker.
               if (m_netCacheFinder == null)
                  return;

               // The reference is cleared first, so the _initCache below creates a new worker
               // instead of interrupting this one again.
               m_netCacheFinder = null;

               // When a restart is pending, the interrupted run's result is discarded and
               // super.finished() is not called in this branch.
               if (m_restartNetCacheFinder) {
                  m_restartNetCacheFinder = false;

                  if (!HSystem.isLongTaskRunning()) // restart to process more data
                     _initCache();
               }
               else {
                  if (!isInterrupted()) {
                     Object val = getValue();
                     if (val != null) {
                        // The new cache replaces the old list, and the data-change event replaces
                        // the "Updating..." cells with nets and flags.
                        m_netCacheA = (ArrayList<Pair<NetProxy, Boolean>>)val;
                        m_tableModel.fireTableDataChanged();
                     }
                  }
                  super.finished();
               }
            }

            protected boolean isCritical() {
               return true;
            }
         };

         // While another long task runs, the worker is created but not started, so
         // m_netCacheFinder stays set.
         if (!HSystem.isLongTaskRunning())
            m_netCacheFinder.start();
      }
   }

   public void cleanup() {
      // Stops any running net worker before the base panel cleans up.
      if (m_netCacheFinder != null)
         m_netCacheFinder.interrupt();

      super.cleanup();
   }

   private class _NameCellRenderer extends CellRenderer {

      private Icon m_gapIcon;

      private _NameCellRenderer(AbstractSelectableTablePanel parent) {
         super(parent);

         m_gapIcon = HIcon.NET_GAP.getSmallIcon();
      }

      @Override
      public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int col) {

         Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);

         // For a net-gap node, the row is looked up through the inherited getObjectFromInnerModel,
         // and the cell shows that node's name centered with the gap icon.
         if (!m_nodesA.isEmpty() && ((Node)getObjectFromInnerModel(row)).isNetGap()) {

            if (comp instanceof JLabel) {
               ((JLabel)comp).setHorizontalAlignment(JLabel.CENTER);
            }

            setText(getObjectFromInnerModel(row).getName());
            setIcon(m_gapIcon);
         }

         return this;
      }

      @Override
      protected boolean isIconColumn(int col) {
         return col == 0;
      }
   }
}
