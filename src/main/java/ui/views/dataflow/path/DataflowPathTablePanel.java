/*
 * Shows the dataflow paths of a floorplan as a selectable table, one row per path. The panel owns
 * a private table model. initSelectableTable fills that model from an iterator and numbers each
 * kept path from 1, getObject maps a row back to its path, and clearTable empties both the base
 * panel and the model. The right-click menu gathers the instances and nets of every selected path
 * and offers properties, schematic and highlight/mark commands for them through a SelectMenu.
 */
package ui.views.dataflow.path;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHNet;
import ui.data.dataflow.DataflowPath;
import ui.dlg.common.PADeviceSelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.menu.SelectMenu;
import ui.resource.PAResourceAtoD;
import ui.utils.collection.HCollectionUtils;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;

/**
 * <p>
 * Table panel listing dataflow paths of a floorplan.
 * </p>
 */
public class DataflowPathTablePanel extends PADeviceSelectableTablePanel
{

  private transient Floorplan m_floorplan;
  /**
   * Private row model installed by the constructor and shared by the delegating methods below.
   */
  private TableModel m_tableModel;

  /** Create a DataflowPath table. **/
  public DataflowPathTablePanel(FloorplanTab fpTab)
  {
    super(fpTab, true, PAResourceAtoD.DataflowPathTablePanel_DATAFLOW_PATHS_TABLE);
    String tip = "Dataflow Paths Table";
    // init model
    m_floorplan = getFloorplan();
    // Must be set before setModel and before any call to clearTable, initSelectableTable or
    // getObject, because each of them dereferences it.
    m_tableModel = new TableModel();
    setModel(m_tableModel);
  }

  @Override
  protected HTable createTable()
  {
    // The table stores its column layout under a fixed preference key. Each column gets a renderer
    // built on this panel, and only column 0 draws an icon next to its text.
    m_table = new HTable(getResource()) {
      @Override
      public String getTableColumnPreferenceKey() {
        return "DATAFLOW_PATHS_TABLE_COLUMNS";
      }

      @Override
      public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
        return new AbstractSelectableTablePanel.CellRenderer(DataflowPathTablePanel.this) {
          @Override
          protected boolean isIconColumn(int column) {
            return column == 0; //Just the first column contains both an icon and text.
          }
        };
      }
    };      
    return m_table;
  }

  @Override
  protected void initPopup(JPopupMenu p) {
    // add Schematic and Properties for Nets and Instances
    // along with default selectable items.
    ArrayList<Selectable> selectedDataFlowPaths = getSelectedObjectsOfType(RDISelectableType.DATAFLOW_PATH);
    // Instances and nets from all selected paths go into one flat list. Items shared by several
    // paths are added once per path, and a path with neither adds nothing.
    ArrayList<Selectable> selectableList = new ArrayList<>();
    for (Selectable dataflowPath : selectedDataFlowPaths) {
      DataflowPath currDataflowPath = (DataflowPath) dataflowPath;
      ArrayList<Instance> instancesInCurrentRow = currDataflowPath.getAllInstances();
      if (HCollectionUtils.isValid(instancesInCurrentRow)) {
        selectableList.addAll(instancesInCurrentRow);
      }
      // Adding Nets, in case there are Instances or not.
      ArrayList<AHNet> netsInCurrentRow = currDataflowPath.getAllNets();
      if (HCollectionUtils.isValid(netsInCurrentRow)) {
        selectableList.addAll(netsInCurrentRow);
      }
    }
    // The menu is built from the combined list, so Properties, Schematic and the highlight/mark
    // commands act on the instances and nets, not on the path objects.
    SelectMenu sm = new SelectMenu(m_projTab, selectableList);
    p.add(sm.getProperties());
    p.addSeparator();
    // ===== Schematic (Instance) =====
    p.add(sm.getSchematic());
    p.addSeparator();
    
    sm.addHighlightMarkCmds(p);
  }

  /** clears the table model */
  @Override
  public void clearTable()
  {
    super.clearTable();
    m_tableModel.clearTable();
  }

  /** get name of the table */
  @Override
  public String getName()
  {
    return "Dataflow Paths";
  }

  /** fill this table with dataflow paths from a given iterator */
  @Override
  public void initSelectableTable(Iterator dataflowPathIter)
  {
    m_tableModel.initTable(dataflowPathIter);
  }

  /** get DataflowPath instance at a given row */
  @Override
  public Selectable getObject( int row ) {
    // The row index goes straight into the model list, so an index outside it makes ArrayList.get
    // throw IndexOutOfBoundsException.
    return m_tableModel.getDataflowPath( row );
  }

  /*
   * ----- class TableModel -----
   */
  private class TableModel extends AbstractTableModel
  {

    /**
     * Column indices shared by getColumnName, getColumnClass and getValueAt. getColumnCount
     * returns NUM_COLS, so the table asks only for columns 0 to 8.
     */
    private static final int NAME_COL = 0;
    private static final int SOURCE_REF = 1;
    private static final int DESTINATION_REF = 2;
    private static final int WIDTH_COL = 3;
    private static final int HOP_COL = 4;
    private static final int SOURCE_COL = 5;
    private static final int DESTINATION_COL = 6;
    private static final int PATH_REF_COL = 7;
    private static final int PATH_COL = 8;
    private static final int NUM_COLS = 9;
    private static final int MIN_LATENCY_COL = 11;
    private static final int MAX_LATENCY_COL = 12;
    private static final int BANDWIDTH_COL = 13;
    private static final int INSTANCES_COL = 14;

    /**
     * Rows in display order, where the index set on each path matches its 1-based position here.
     * The iterator overload refills this list in place, while the list overload replaces it with a
     * copy.
     */
    private ArrayList<DataflowPath> m_dataflowPaths = new ArrayList<DataflowPath>(); // list of all currently shown paths

            
    /** constructor */
    public TableModel()
    {
    }

    /** @returns the number of rows, i.e. the number of paths */
    @Override
    public int getRowCount()
    {
      return m_dataflowPaths.size();
    }

    /** @returns a custom name for each column.
     *  These names will be shown in the header */
    @Override
    public String getColumnName(int col)
    {
      // Any index without a case gets a single space, so the header text is never null.
      switch(col)
      {
        case NAME_COL:

          return "Name";

        case SOURCE_REF:

          return "Source Ref";

        case DESTINATION_REF:

          return "Destination Ref";

        case WIDTH_COL:

          return "Width";

        case HOP_COL:

          return "Hops";

        case SOURCE_COL:

          return "Source";

        case DESTINATION_COL:

          return "Destination";

        case PATH_REF_COL:

          return "Path Ref Names";

        case PATH_COL:

          return "Path";

        case MIN_LATENCY_COL:

          return "Min Latency";
          
        case MAX_LATENCY_COL:
          
          return "Max Latency";
          
        case BANDWIDTH_COL:

          return "Bandwidth";
          
        case INSTANCES_COL :
         
         return "Instances";
                 
        default:

          return " ";
      }
    }
    
    @Override
    public Class getColumnClass(int col){
      // Width, hop and instance columns are reported as Integer. Every other index, including
      // unknown ones, is reported as String.
      switch(col){
        case WIDTH_COL:
        case HOP_COL:
        case INSTANCES_COL:
          return Integer.class;
        default:
          return String.class;
          
      }
    }
    
    /** number of columns is defined by #NUM_COLS */
    @Override
    public int getColumnCount()
    {
      return NUM_COLS;
    }

    /**
     * @returns the value that is going to be shown in the cell
     */
    @Override
    public Object getValueAt(int row, int col)
    {
      // An empty model returns null for any cell instead of indexing into the empty list.
      if (m_dataflowPaths.isEmpty() == true)
      {
        return null;
      }

      // With rows present, a row outside the list throws from ArrayList.get. A column missing from
      // the switch leaves obj null.
      DataflowPath dataflowPath = m_dataflowPaths.get(row);
      Object obj = null;

        switch (col)
        {
          case NAME_COL:

              obj = dataflowPath.getName();
              break;

          case SOURCE_REF:

              obj = dataflowPath.getSourceRefName();
              break;

          case DESTINATION_REF:

              obj = dataflowPath.getDestinationRefName();
              break;

          case WIDTH_COL:

              obj = dataflowPath.getWidth();
              break;

          case HOP_COL:

              obj = dataflowPath.getNumHops();
              break;

          case SOURCE_COL:

              obj = dataflowPath.getSourceName();
              break;

          case DESTINATION_COL:

              obj = dataflowPath.getDestinationName();
              break;

          case PATH_REF_COL:

              obj = dataflowPath.getPathRefString();
              break;

          case PATH_COL:

              obj = dataflowPath.getPathString();
              break;

          case MIN_LATENCY_COL:

              obj = dataflowPath.getMinLatency();
              break;

          case MAX_LATENCY_COL:

              obj = dataflowPath.getMaxLatency();
              break;

          case BANDWIDTH_COL:

              obj = dataflowPath.getBandwidth();
              break;

        }
      
      return obj;
    }

    /** get the dataflow path instance at a given row */
    public Selectable getDataflowPath(int row)
    {
      return m_dataflowPaths.get(row);
    }



    public void clearTable()
    {
      // Clearing an already empty model fires no event, so listeners are notified only when rows
      // actually go away.
      if (m_dataflowPaths.size() > 0)
      {
        m_dataflowPaths.clear();
        fireTableDataChanged();
      }
    }

    public void initTable(ArrayList<DataflowPath> dataflowPaths)
    {
      // Copies the given list so that later changes by the caller do not alter the rows. It then
      // numbers the paths 1, 2, 3 and so on in list order.
      m_dataflowPaths = new ArrayList<DataflowPath>(dataflowPaths);
      int index = 1;
      for(DataflowPath dataflowPath : m_dataflowPaths)
      {
        dataflowPath.setIndex(index);
        index++;
      }
      // A TableModelEvent built from the source alone tells listeners that all row data has
      // changed.
      fireTableChanged(new TableModelEvent(this));
    }

    // all non-null entries of the iterator will be shown
    public void initTable(Iterator dataflowPathIter)
    {
      // Nulls are skipped without using up an index: for next() values A, null, B, A gets index 1
      // and B gets index 2. Every other element must be a DataflowPath, or the cast throws
      // ClassCastException.
      m_dataflowPaths.clear();
      int index = 1;
      while(dataflowPathIter.hasNext())
      {
        DataflowPath dataflowPath = (DataflowPath)dataflowPathIter.next();
        if(dataflowPath != null)
        {
          dataflowPath.setIndex(index);
          index++;
          m_dataflowPaths.add(dataflowPath);
        }
      }
      fireTableChanged(new TableModelEvent(this));
    }
  }// end of class TableModel

}
