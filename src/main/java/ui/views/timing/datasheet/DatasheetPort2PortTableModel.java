package ui.views.timing.datasheet;

import ui.data.Selectable;
import ui.data.signal.Signal;
import ui.data.timing.DatasheetPort2Port;
import ui.data.timing.DatasheetResults;
import ui.data.timing.Path;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.views.ProjectTab;

/**
 * Table model of port-to-port tables.
 *
 */
public class DatasheetPort2PortTableModel extends DatasheetBaseTableModel
{
  // -----------------------------------------------------------------
  ////////////////////////////////////////////////////////////////////
  // Data Members:
  ////////////////////////////////////////////////////////////////////

  // ---------------------------------------------------------------
  // Column IDs
  // ---------------------------------------------------------------
   public static final int FROM_PORT_COL    = 0;
   /**
    * IDs are fixed even when max or min columns are left out, so always map through getColumnId,
    * not raw view indexes.
    */
   public static final int TO_PORT_COL      = 1;
   public static final int MAX_DELAY_COL    = 2;
   public static final int MAX_CORNER_COL   = 3;
   public static final int MIN_DELAY_COL    = 4;
   public static final int MIN_CORNER_COL   = 5;
  
  // ---------------------------------------------------------------
  // Table contents
  // ---------------------------------------------------------------
   DatasheetPort2Port m_table;
  
  // -----------------------------------------------------------------
  ////////////////////////////////////////////////////////////////////
  // Constructor/Destructor
  ////////////////////////////////////////////////////////////////////

  // -----------------------------------------------------------------
  /**
   * Constructor of the table model.
   * @param res Datasheet results
   * @param data Port-to-port data
   * @param tab Associated project tab
   */
  public DatasheetPort2PortTableModel( DatasheetResults res,
                                       DatasheetPort2Port data,
                                       ProjectTab tab )
  {
    super( tab );
    
    // Columns depend on which delay kinds the data holds, so they are built before the result is
    // set.
    initColumnInfo( data );
    setResult( res, data );
  } // end of Constructor

  
  // -----------------------------------------------------------------
  ////////////////////////////////////////////////////////////////////
  // Setters
  ////////////////////////////////////////////////////////////////////
  
  // ---------------------------------------------------------------
  /**
   * Init the column info for the table. Max and min columns are only
   * added when the data has them.
   * @param data Table
   */
  protected void initColumnInfo( DatasheetPort2Port data )
  {
    m_colnInfoMgr = new ColumnInfoMgr();
    m_colnInfoMgr.addColumnInfo( createColumnInfo(FROM_PORT_COL));
    m_colnInfoMgr.addColumnInfo( createColumnInfo(TO_PORT_COL));
    
    // Max and min columns are added as pairs: a delay column never appears without its corner
    // column.
    if ( data.hasMax() )
    {
      m_colnInfoMgr.addColumnInfo( createColumnInfo(MAX_DELAY_COL));
      m_colnInfoMgr.addColumnInfo( createColumnInfo(MAX_CORNER_COL));
    }
    if ( data.hasMin() )
    {
      m_colnInfoMgr.addColumnInfo( createColumnInfo(MIN_DELAY_COL));
      m_colnInfoMgr.addColumnInfo( createColumnInfo(MIN_CORNER_COL));
    }
  } // end of initColumnInfo(DatasheetPort2Port)

  
  // ---------------------------------------------------------------
  /**
   * Create a column with the given ID.
   * @param columnId ID of the column to create
   * @return the created column info
   */
  private ColumnInfo createColumnInfo( int columnId )
  {
    switch ( columnId )
    {
    case FROM_PORT_COL:
      // Each column is built with a false flag.
      return new ColumnInfo( columnId, 
                             String.class, 
                             "From Port", 
                             false);
      
    case TO_PORT_COL:
      return new ColumnInfo( columnId, 
                             String.class, 
                             "To Port", 
                             false);
      
    case MAX_DELAY_COL:
      return new ColumnInfo( columnId,
                             Float.class,
                             "Max Delay", 
                             false);

    case MAX_CORNER_COL:
      return new ColumnInfo( columnId,
                             String.class,
                             "Max Process Corner", 
                             false);
      
    case MIN_DELAY_COL:
      return new ColumnInfo( columnId,
                             Float.class,
                             "Min Delay", 
                             false);

    case MIN_CORNER_COL:
      return new ColumnInfo( columnId,
                             String.class,
                             "Min Process Corner", 
                             false);
      
    default:
      return null;
    } // end of switch on column ID
  } // end of createColumnInfo(int)


  // -----------------------------------------------------------------
  /**
   * Set the original data model.  
   * @param res Datasheet results
   * @param table Port-to-port data to set
   */
  private void setResult( DatasheetResults res, DatasheetPort2Port table )
  {
    // The base keeps res as m_result, which getPath reads for timing results.
    super.setResults( res );

    // table must be non-null; its size is read at once.
    m_table = table;
    m_rowCount = m_table.getSize();
    fireTableDataChanged();
  } // end of setResult(DatasheetResults,DatasheetPort2Port)

  
  // -----------------------------------------------------------------
  ////////////////////////////////////////////////////////////////////
  // ui.utils.grid.BaseTableModel implementations
  ////////////////////////////////////////////////////////////////////

  // -----------------------------------------------------------------
  /**
   * @see ui.utils.grid.BaseTableModel#getValueAt(int, int)
   *
   */
  @Override
  public synchronized Object getValueAt( int row, int column )
  {
    final int columnId = getColumnId(column);
    switch ( columnId )
    {
    // The port columns show the raw value from the data; getFromPort below resolves that value to
    // a Signal instead.
    case FROM_PORT_COL: return m_table.getFromPort(row);
    case TO_PORT_COL: return m_table.getToPort(row);
    case MAX_DELAY_COL: return m_table.getMaxDelay(row);
    case MAX_CORNER_COL: return m_table.getMaxDelayCorner(row);
    case MIN_DELAY_COL: return m_table.getMinDelay(row);
    case MIN_CORNER_COL: return m_table.getMinDelayCorner(row);
    default: return null;
    }
  } // end of getValueAt(int,int)

  
  // -----------------------------------------------------------------
  /**
   * Get the selectable object of the given row.
   * @param row Row number
   * @return the from port of the row
   */
  public Selectable getSelectable(int row) 
  {
    // Row selection always maps to the source port, never the destination.
    return getFromPort(row);
  } // end of getSelectable(int)

  
  // -----------------------------------------------------------------
  ////////////////////////////////////////////////////////////////////
  // Util methods
  ////////////////////////////////////////////////////////////////////

  // -----------------------------------------------------------------
  /**
   * Get the from port of the given row.
   * @param row Row number
   * @return from port
   */
  public Signal getFromPort( int row )
  {
    // The port value from the table is looked up in the netlist's signal tree.
    return m_projTab.getNetlist().getSignalTree().getSignal( m_table.getFromPort(row) );
  } // end of getFromPort(int)

  
  // -----------------------------------------------------------------
  /**
   * Get the to port of the given row.
   * @param row Row number
   * @return to port
   */
  public Signal getToPort( int row )
  {
    return m_projTab.getNetlist().getSignalTree().getSignal( m_table.getToPort(row) );
  } // end of getToPort(int)

  
  // -----------------------------------------------------------------
  /**
   * Get the timing path of the given parameters.
   * @param pathType Path type
   * @param row Row number
   * @return the corresponding path
   */
  @Override
  public Path getPath( PathType pathType, int row )
  {
   // Only MAX and MIN apply here; any other PathType returns null.
   switch ( pathType )
   {
   case MAX: return m_table.getMaxPath( row, 
                                        m_result.getTimingResults() );
   case MIN: return m_table.getMinPath( row,
                                        m_result.getTimingResults() );
   default: return null;
   } // end of switch on PathType
  } // end of getPath(PathType,int)
  

  // -----------------------------------------------------------------
  /**
   * @see ui.views.timing.datasheet.DatasheetBaseTableModel#getPathType(int)
   *
   */
  @Override
  public PathType getPathType( int col )
  {
    final int columnId = getColumnId(col);
    switch ( columnId )
    {
    // Only delay columns carry a path; port and corner columns fall back to the base mapping.
    case MAX_DELAY_COL: return PathType.MAX;
    case MIN_DELAY_COL: return PathType.MIN;
    default: return super.getPathType( col );
    }
  } // end of getPathType(int)
  

  // ---------------------------------------------------------------
  /**
   * Get the number of significant digits of the table.
   * @return number of digits
   */
  public int getSigDigits()
  {
    return m_table.getSigDigits();
  } // end of getSigDigits()
} // end of class DatasheetPort2PortTableModel
