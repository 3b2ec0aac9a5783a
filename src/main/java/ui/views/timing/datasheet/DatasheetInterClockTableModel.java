/*
 * Adapts the inter-clock section of a set of datasheet results into a ten-column table: source
 * clock, destination clock, then a setup value and a process-corner string for each of the four
 * source/destination edge pairs. The constructor builds the column list before it loads data.
 * setResult then takes the inter-clock table and its row count from the results. getValueAt
 * translates each view column into a column ID and reads that row's values from the stored table.
 * getPathType turns a setup column into a PathType, and getPath uses that type and a row to fetch
 * the matching timing path. Every method that reads m_table is synchronized on the model.
 */
package ui.views.timing.datasheet;

import ui.data.timing.DatasheetInterClock;
import ui.data.timing.DatasheetResults;
import ui.data.timing.Path;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.views.ProjectTab;

/**
 * Table model for datasheet Inter-Clock section.
 *
 */
public class DatasheetInterClockTableModel extends DatasheetBaseTableModel
{
  // -----------------------------------------------------------------
  ////////////////////////////////////////////////////////////////////
  // Data Members:
  ////////////////////////////////////////////////////////////////////

  // ---------------------------------------------------------------
  // Column IDs
  // ---------------------------------------------------------------
  public static final int SRC_CLOCK_COL = 0;
  /**
   * Each setup column has an even ID from 2 to 8, and its corner column takes the next ID.
   * createColumnInfo, getValueAt and getPathType all switch on these values, so the IDs must stay
   * distinct.
   */
  public static final int DEST_CLOCK_COL = 1;
  public static final int RISE_RISE_SETUP_COL = 2;
  public static final int RISE_RISE_CORNER_COL = 3;
  public static final int RISE_FALL_SETUP_COL = 4;
  public static final int RISE_FALL_CORNER_COL = 5;
  public static final int FALL_RISE_SETUP_COL = 6;
  public static final int FALL_RISE_CORNER_COL = 7;
  public static final int FALL_FALL_SETUP_COL = 8;
  public static final int FALL_FALL_CORNER_COL = 9;

  // ---------------------------------------------------------------
  // Other member variables
  // ---------------------------------------------------------------
  DatasheetInterClock m_table;

  // -----------------------------------------------------------------
  ////////////////////////////////////////////////////////////////////
  // Constructor/Destructor
  ////////////////////////////////////////////////////////////////////
  
  // -----------------------------------------------------------------
  /**
   * Create an inter-clock table model.
   * @param res Datasheet results
   * @param tab Project tab
   */
  public DatasheetInterClockTableModel( DatasheetResults res,
                                        ProjectTab tab )
  {
    // initColumnInfo runs before setResult so that the column manager is already filled when
    // setResult fires its data-changed event.
    super( tab );
    initColumnInfo();
    setResult( res );
  } // end of Constructor

  
  // -----------------------------------------------------------------
  ////////////////////////////////////////////////////////////////////
  // Init utilities
  ////////////////////////////////////////////////////////////////////

  // -----------------------------------------------------------------
  /**
   * Init the column info for the model.
   */
  protected void initColumnInfo()
  {
    // A new ColumnInfoMgr replaces any earlier one. The ten columns are added in ID order, 0
    // through 9, with each setup column placed just before its corner column.
    m_colnInfoMgr = new ColumnInfoMgr();
    m_colnInfoMgr.addColumnInfo( createColumnInfo( SRC_CLOCK_COL ));
    m_colnInfoMgr.addColumnInfo( createColumnInfo( DEST_CLOCK_COL ));
    
    m_colnInfoMgr.addColumnInfo( createColumnInfo( RISE_RISE_SETUP_COL ));
    m_colnInfoMgr.addColumnInfo( createColumnInfo( RISE_RISE_CORNER_COL ));
    
    m_colnInfoMgr.addColumnInfo( createColumnInfo( RISE_FALL_SETUP_COL ));
    m_colnInfoMgr.addColumnInfo( createColumnInfo( RISE_FALL_CORNER_COL ));
    
    m_colnInfoMgr.addColumnInfo( createColumnInfo( FALL_RISE_SETUP_COL ));
    m_colnInfoMgr.addColumnInfo( createColumnInfo( FALL_RISE_CORNER_COL ));
    
    m_colnInfoMgr.addColumnInfo( createColumnInfo( FALL_FALL_SETUP_COL ));
    m_colnInfoMgr.addColumnInfo( createColumnInfo( FALL_FALL_CORNER_COL ));
  } // end of initColumnInfo()

  
  // -----------------------------------------------------------------
  /**
   * Create a column info given the column ID.
   * @param columnId ID of the column
   * @return column info
   */
  private ColumnInfo createColumnInfo( int columnId )
  {
    // Clock and corner columns are typed String and setup columns Float. An unknown ID returns
    // null, but initColumnInfo passes only the ten declared IDs, so that branch is never taken
    // from there.
    switch ( columnId )
    {
    case SRC_CLOCK_COL:
      return new ColumnInfo( columnId, String.class, "Source Clock" );

    case DEST_CLOCK_COL:
      return new ColumnInfo( columnId, String.class, "Destination Clock" );

    case RISE_RISE_SETUP_COL:
      return new ColumnInfo( columnId, Float.class, "Src:Rise Dest:Rise" );
     
    case RISE_RISE_CORNER_COL:
      return new ColumnInfo( columnId, String.class, "Rise:Rise Corner" );
      
    case RISE_FALL_SETUP_COL:
      return new ColumnInfo( columnId, Float.class, "Src:Rise Dest:Fall" );
     
    case RISE_FALL_CORNER_COL:
      return new ColumnInfo( columnId, String.class, "Rise:Fall Corner" );
      
    case FALL_RISE_SETUP_COL:
      return new ColumnInfo( columnId, Float.class, "Src:Fall Dest:Rise" );
     
    case FALL_RISE_CORNER_COL:
      return new ColumnInfo( columnId, String.class, "Fall:Rise Corner" );
      
    case FALL_FALL_SETUP_COL:
      return new ColumnInfo( columnId, Float.class, "Src:Fall Dest:Fall" );
     
    case FALL_FALL_CORNER_COL:
      return new ColumnInfo( columnId, String.class, "Fall:Fall Corner" );
      
    default:
      return null;
    } // end of switch on column ID
  } // end of createColumnInfo(int)

  
  // -----------------------------------------------------------------
  ////////////////////////////////////////////////////////////////////
  // Setters
  ////////////////////////////////////////////////////////////////////

  // -----------------------------------------------------------------
  /**
   * Set the table model with the inter-clock results
   * @param res Datasheet results
   */
  private synchronized void setResult( DatasheetResults res )
  {
    // res must not be null, because getInterClockTable is called on it directly. The base
    // setResults call comes first, so the base state is set before this class reads the
    // inter-clock table.
    super.setResults( res );

    m_table = res.getInterClockTable();
    m_rowCount = m_table.getSize();
    // Listeners are notified only after m_table and m_rowCount are both updated, so a redraw sees
    // a row count that matches the data.
    fireTableDataChanged();
  } // end of setResult(DatasheetResults)

  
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
    // The incoming column is a view index; getColumnId maps it to one of the IDs above, so the
    // switch does not depend on where a column currently sits.
    final int columnId = getColumnId(column);
    switch ( columnId )
    {
    case SRC_CLOCK_COL: return m_table.getSrcClock( row );
    case DEST_CLOCK_COL: return m_table.getDestClock( row );
      
    // A setup/corner pair shares one has-check. When a row lacks that edge pair, both cells return
    // null and render empty. For example, a row with only rise-to-rise data yields values for IDs
    // 2 and 3 and null for IDs 4 through 9.
    case RISE_RISE_SETUP_COL: return m_table.hasRiseRise(row) ? 
                                     m_table.getSetupRiseRise(row) :
                                     null;
    case RISE_RISE_CORNER_COL: return m_table.hasRiseRise(row) ? 
                                      m_table.getCornerRiseRise(row) : 
                                      null;
    case RISE_FALL_SETUP_COL: return m_table.hasRiseFall(row) ? 
                                     m_table.getSetupRiseFall(row) :
                                     null;
    case RISE_FALL_CORNER_COL: return m_table.hasRiseFall(row) ? 
                                      m_table.getCornerRiseFall(row) :
                                      null;
    case FALL_RISE_SETUP_COL: return m_table.hasFallRise(row) ? 
                                     m_table.getSetupFallRise(row) :
                                     null;
    case FALL_RISE_CORNER_COL: return m_table.hasFallRise(row) ? 
                                      m_table.getCornerFallRise(row) :
                                      null;
    case FALL_FALL_SETUP_COL: return m_table.hasFallFall(row) ? 
                                     m_table.getSetupFallFall(row) :
                                     null;
    case FALL_FALL_CORNER_COL: return m_table.hasFallFall(row) ? 
                                      m_table.getCornerFallFall(row) :
                                      null;
    // Any ID outside 0 to 9 yields null rather than an exception.
    default: return null;
    }
  } // end of getValueAt(int,int)

  
  // -----------------------------------------------------------------
  ////////////////////////////////////////////////////////////////////
  // Util methods
  ////////////////////////////////////////////////////////////////////
  
  // -----------------------------------------------------------------
  /**
   * Get the path given the path type and row number.
   * @param pathType Path type
   * @param row Row number
   * @return the corresponding path
   */
  @Override
  public synchronized Path getPath( PathType pathType, int row )
  {
    // row is a model row. The path comes from m_table for that row, together with the timing
    // results held by the base class. Any PathType other than the four edge pairs, such as MAX or
    // MIN, returns null.
    switch ( pathType )
    {
    case RISE_RISE: return m_table.getRiseRisePath( row,
                                                    m_result.getTimingResults() );
    case RISE_FALL: return m_table.getRiseFallPath( row,
                                                    m_result.getTimingResults() );
    case FALL_RISE: return m_table.getFallRisePath( row,
                                                    m_result.getTimingResults() );
    case FALL_FALL: return m_table.getFallFallPath( row,
                                                    m_result.getTimingResults() );
    default: return null;
    }
  } // end of getPath(PathType,int)

  
  // -----------------------------------------------------------------
  /**
   * @see ui.views.timing.datasheet.DatasheetBaseTableModel#getPathType(int)
   *
   */
  @Override
  public PathType getPathType( int col )
  {
    // Only the four setup columns produce their own PathType, and it is the value getPath consumes
    // for that column's path. Clock and corner columns defer to the base class.
    switch ( getColumnId(col) )
    {
    case RISE_RISE_SETUP_COL: return PathType.RISE_RISE;
    case RISE_FALL_SETUP_COL: return PathType.RISE_FALL;
    case FALL_RISE_SETUP_COL: return PathType.FALL_RISE;
    case FALL_FALL_SETUP_COL: return PathType.FALL_FALL;
    default: return super.getPathType( col );
    }
  } // end of getPathType(int)
  
  
  // -----------------------------------------------------------------
  /**
   * Get number of significant digits.
   * @return number of digits
   */
  public synchronized int getSigDigits()
  {
    // The digit count comes from m_table, so it is available only after setResult has run.
    // DatasheetInterClockTablePanel.setModel reads it to configure the table before passing the
    // model to its superclass.
    return m_table.getSigDigits();
  } // end of getSigDigits()

} // end of class DatasheetInterClockTableModel
