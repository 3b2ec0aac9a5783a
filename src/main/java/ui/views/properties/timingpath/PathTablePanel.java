/*
 * Table panel listing timing paths in three columns: name, source and destination. The inner
 * PathTableModel holds the rows, each replaced by the project's canonical selectable. createTable
 * supplies an HTable whose renderer shows an icon only in the name column. The right-click menu is
 * built from a PathMenu over the selected paths, and actionPerformed opens a path report for the
 * floorplan's active selection. When registerEvents is set, the panel listens to the floorplan and
 * to FLOORPLAN_MODIFY Tcl events to repaint. cleanup removes the Tcl registrations.
 */
package ui.views.properties.timingpath;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.ahier.AHNetlist;
import ui.data.timing.Path;
import ui.dlg.common.PAFloorplanSelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.menu.PathMenu;
import ui.resource.PAResourceOtoP;
import ui.utils.collection.couples.Pair;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTable;
import ui.views.ProjectTab;
import ui.views.schematic.SchematicView;
import ui.views.timing.reportcdc.ClockToClockTablePanel;

public class PathTablePanel extends PAFloorplanSelectableTablePanel implements ActionListener
{
   private transient Floorplan m_floorplan;
   private PathTableModel m_tableModel = new PathTableModel();
   private transient AHNetlist m_ahNetlist;

   public PathTablePanel(ProjectTab projTab, boolean registerEvents)
   {
      super(projTab, true, PAResourceOtoP.PathTablePanel_PATH_TABLE_PANEL);
      // The model is created at field initialisation, so it exists before it is installed here.
      setModel(m_tableModel);
      setDragEnabled(true);
      String tip = "Path Table Panel";

      m_floorplan = getFloorplan();

      // Listeners are registered only if a floorplan exists and the caller asked for events.
      // cleanup later removes the Tcl broker side of this.
      if (m_floorplan != null && registerEvents)
      {
         m_floorplan.addEventListener(this); // We handle all floorplan events (not only a few)
         HTclEventBroker broker = HTclEventBroker.sharedInstance();
         // Subscribes to FLOORPLAN_MODIFY from this floorplan only. handleTclEvent turns these
         // events into a repaint.
         broker.addListener(RDITclEventType.FLOORPLAN_MODIFY, m_floorplan, this);
      }
   }

   protected HTable createTable()
   {
      m_table = new HTable(getResource())
      {
         public String getTableColumnPreferenceKey()
         {
            // Key under which the HTable keeps this table's column preferences.
            return "BUS_PATH_TABLE_COLUMNS";
         }

         public int[] getDefaultHiddenColumns()
         {
            // Returns null when no model exists yet. Otherwise it returns the model's empty array,
            // so no column is hidden by default.
            int cols[] = null;
            if (m_tableModel != null)
               cols = m_tableModel.getDefaultHiddenColumns();
            return cols;
         }

         public TableCellRenderer createTableColumnCellRenderer(int columnIndex)
         {
            // Maps the view column index to the model's column id. Every id falls into the default
            // branch, so all columns share one string renderer.
            int columnId = m_tableModel.getColumnId(columnIndex);
            switch (columnId)
            {
               default: // String
                  return new AbstractSelectableTablePanel.CellRenderer(PathTablePanel.this)
                  {
                     protected boolean isIconColumn(int column)
                     {
                        // Only column 0, the name column, draws an icon.
                        return (column == PathTableModel.NAME_COL_ID);
                     }
                  };
            }
         }
      };
      return m_table;
   }

   /**
    * connectedPins is not used. The netlist is stored before delegating so that
    * initSelectableTable passes it to the model.
    */
   public void initTable(AHNetlist ahNetlist, ArrayList connectedPins, Iterator netIter)
   {
      m_ahNetlist = ahNetlist;
      initTable(netIter);
   }

   public void initSelectableTable(Iterator pathIter)
   {
      // The model clears its rows and refills them from the iterator.
      m_tableModel.initTable(m_ahNetlist, pathIter);
   }

   protected void initPopup(JPopupMenu p)
   {
      // Only objects of PATH type are handed to PathMenu. The report entry below still counts all
      // selected model objects.
      ArrayList<Selectable> selectedPaths = getSelectedObjectsOfType(RDISelectableType.PATH);
      PathMenu pathMenu = new PathMenu(m_floorplan, m_projTab, selectedPaths);

      p.add(pathMenu.getProperties());
      p.addSeparator();

      p.add(pathMenu.getSchematic());

      // Timing
      ClockToClockTablePanel.addShowPathReportMenu(p, getSelectedModelObjects().size(), this);

      // Open Timing Report needs exactly one selected Path, because it uses that path's own report
      // parameters.
      if (selectedPaths.size() == 1 && selectedPaths.get(0) instanceof Path)
      {
         Path path = (Path)selectedPaths.get(0);
         p.add(pathMenu.getReportTiming(path.getResults().getReportParams())); // --- Open Timing Report ---
      }

      // Highlight
      p.addSeparator();
      pathMenu.addHighlightMarkCmds(p);

      // Show connectivity
      if (m_floorplan != null)
      {
         // The connectivity entry is offered only when a floorplan exists.
         p.addSeparator();
         p.add(pathMenu.getShowConnectivity()); // Show connectivity
      }
   }

   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      // Only the open_timing_report command is handled. Any other command is ignored.
      if (cmd.equals("open_timing_report"))
      {
         // Acts on the floorplan's active selection, not on the table's selected rows. Nothing
         // happens when nothing is selected.
         Selectable s = m_projTab.getFloorplanTab().getFloorplan().getSelection().getActiveSelectedObject();

         if (s != null)
         {
            SelectableType selectableType = s.getObjectType();
            if (selectableType == RDISelectableType.PATH)
            {
               Path path = (Path)s;
               m_projTab.getFloorplanTab().getWorkspace().addPathReport(path);
            }
            else if (selectableType == RDISelectableType.BUS_PATHS)
            {
               SchematicView.BusPath busPath = (SchematicView.BusPath)s;
               // For a bus path, only the first path returned by the bus's iterator is reported.
               Path path = (Path)busPath.getPaths().iterator().next();
               m_projTab.getFloorplanTab().getWorkspace().addPathReport(path);
            }
         }
      }
   }

   protected String getToolTipText(Selectable s)
   {
      Path n = (Path)s;
      return n.getName();
   }

   public Selectable getObject(int row)
   {
      // row is a model index into the row list. The cast simply matches the list's element type.
      return (Selectable)m_tableModel.m_rows.get(row);
   }

   public void handleTclEvent(HTclEvent event)
   {
      RDITclEventType eventType = (RDITclEventType)event.getType();
      if (eventType == RDITclEventType.FLOORPLAN_MODIFY)
      {
         // FLOORPLAN_MODIFY causes a repaint. Every event, including this one, is still passed on
         // to the base handler.
         repaint();
      }
      super.handleTclEvent(event);
   }

   public void clearTable()
   {
      // The base table state is cleared first, then the model rows.
      super.clearTable();
      m_tableModel.clearTable();
   }

   private class PathTableModel extends AbstractTableModel
   {
      private ColumnInfoMgr m_colnInfoMgr;
      /**
       * Filled by initTable with the canonical path for each iterated item.
       */
      private ArrayList<Selectable> m_rows;
      /**
       * Reset to null by initTable whenever rows are reloaded.
       */
      private ArrayList<Pair<Integer,Integer>> m_widthHeight;

      public static final int NAME_COL_ID = 0;
      public static final int FROM_COL_ID = 1;
      public static final int TO_COL_ID = 2;

      public PathTableModel()
      {
         initColumnInfos();
         m_rows = new ArrayList<>(100);
      }

      public AHNetlist getNetlist()
      {
         return m_ahNetlist;
      }

      public void clearTable()
      {
         // Fires a change only if there were rows, so clearing an empty table sends no event.
         if (m_rows.size() > 0)
         {
            m_rows.clear();
            fireTableDataChanged();
         }
      }

      public void initTable(AHNetlist ahNetlist, Iterator pathIter)
      {
         m_widthHeight = null;
         // Assigns the enclosing panel's field, which getNetlist then returns.
         m_ahNetlist = ahNetlist;
         m_rows.clear();

         while (pathIter.hasNext())
         {
            Selectable sel = (Selectable)pathIter.next();
            Path path = (Path)sel;
            // Each path is swapped for the project's canonical instance, so rows refer to the same
            // objects used elsewhere. One change event is fired after the loop, not one per row.
            path = (Path)m_projTab.getOneTrueSelectable(path);
            m_rows.add(path);
         }
         fireTableDataChanged();
      }

      private void initColumnInfos()
      {
         m_colnInfoMgr = new ColumnInfoMgr();
         // Columns are registered in id order 0, 1, 2, so with no reordering each view index
         // equals its id.
         m_colnInfoMgr.addColumnInfo(new ColumnInfo(NAME_COL_ID, String.class, "Name", "Path name"));
         m_colnInfoMgr.addColumnInfo(new ColumnInfo(FROM_COL_ID, String.class, "Source (From)", "Source of the path"));
         m_colnInfoMgr.addColumnInfo(new ColumnInfo(TO_COL_ID, String.class, "Destination (To)", "Destination of the path"));
      }

      public int[] getDefaultHiddenColumns()
      {
         int hiddenCols[] = new int[0];
         return hiddenCols;
      }

      public int getRowCount()
      {
         return m_rows.size();
      }

      public int getColumnCount()
      {
         return m_colnInfoMgr.getColumnCount();
      }

      public String getColumnName(int col)
      {
         return m_colnInfoMgr.getColumnName(col);
      }

      public Class getColumnClass(int col)
      {
         return m_colnInfoMgr.getColumnClass(col);
      }

      public int getColumnId(int col)
      {
         return m_colnInfoMgr.getColumnId(col);
      }

      /**
       * Inverse of getColumnId: turns a column id back into its view column.
       */
      public int getColumnNumber(int columnId)
      {
         return m_colnInfoMgr.getColumn(columnId);
      }

      public Object getValueAt(int row, int col)
      {
         Path path = (Path)m_rows.get(row);
         // The view column is translated to an id, so values follow the column even after
         // reordering. For example, if Destination is dragged to view column 0, getColumnId(0)
         // gives TO_COL_ID.
         int columnId = m_colnInfoMgr.getColumnId(col);

         switch (columnId)
         {
            case NAME_COL_ID: return path.getName();
            case FROM_COL_ID: return path.getSourceElement();
            case TO_COL_ID: return path.getDestElement();
            default: return "";
         }
      }

      private void initWidthHeight()
      {
         m_widthHeight = new ArrayList<>(m_rows.size());
         for (Selectable sel : m_rows)
         {
            m_widthHeight.add(null);
         }
      }
   }

   public void cleanup()
   {
      // Drops every Tcl broker registration of this panel before the base cleanup.
      HTclEventBroker.sharedInstance().removeAllListeners(this);
      super.cleanup();
   }
}
