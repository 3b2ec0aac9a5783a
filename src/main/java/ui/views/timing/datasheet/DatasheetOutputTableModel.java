package ui.views.timing.datasheet;

import ui.data.timing.DatasheetIO;
import ui.data.timing.DatasheetResults;
import ui.views.ProjectTab;

/**
 * The table model for datasheet's output section.
 *
 */
public class DatasheetOutputTableModel extends DatasheetIOTableModel
{
  // -----------------------------------------------------------------
  ////////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////////

  // -----------------------------------------------------------------
  /**
   * Create an output table model.
   * @param res Results of datasheet
   * @param tab Associated project tab
   */
  public DatasheetOutputTableModel( DatasheetResults res,
                                    ProjectTab tab )
  {
    // res must be non-null, since its output table is read before the base constructor runs.
    super( res,
           res.getOutputTable(),
           tab );
  } // end of Constructor

  
  // -----------------------------------------------------------------
  ////////////////////////////////////////////////////////////////////
  // Util methods
  ////////////////////////////////////////////////////////////////////

  // ---------------------------------------------------------------
  /**
   * Init the column info for the table and add one extra column.
   * @param data ATM data from QTMA/PA
   */
  @Override
  protected void initColumnInfo( DatasheetIO data )
  {
    // Base columns come first, so the extra column is always last.
    super.initColumnInfo( data );
    
    // ID 11 must be one the base createColumnInfo knows, or a null column info is added.
    m_colnInfoMgr.addColumnInfo( createColumnInfo(11));
  } // end of initColumnInfo(DatasheetIO)

  
  // ---------------------------------------------------------------
  /**
   * Get the output port column's name.
   * @return the name
   */
  @Override
  protected String getPortColumnName()
  {
    return "Output Port";
  } // end of getPortColumnName()
  
  
  // ---------------------------------------------------------------
  /**
   * Get the IO reg type column's name.
   * @return the name
   */
  @Override
  protected String getIoRegTypeColumnName()
  {
    return "IO Reg Type";
  } // end of getIoRegTypeColumnName()
  
  
  // ---------------------------------------------------------------
  /**
   * Get the delay type column's name.
   * @return the name
   */
  @Override
  protected String getDelayTypeColumnName()
  {
    return "Delay Type";
  } // end of getDelayTypeColumnName()
  
  
  // ---------------------------------------------------------------
  /**
   * Get the setup column's name.
   * @return the name
   */
  @Override
  protected String getSetupColumnName()
  {
    // These names reuse the base's setup and hold slots: setup holds the max clock-to-port value,
    // hold holds the min.
    return "Max Clk to Port";
  } // end of getSetupColumnName()
  
  
  // ---------------------------------------------------------------
  /**
   * Get the setup edge column's name.
   * @return the name
   */
  @Override
  protected String getSetupEdgeColumnName()
  {
    return "Max Edge";
  } // end of getSetupEdgeColumnName()

  
  // ---------------------------------------------------------------
  /**
   * Get the setup trans column's name.
   * @return the name
   */
  @Override
  protected String getSetupTransColumnName()
  {
    return "Max Process Corner";
  } // end of getSetupTransColumnName()

  
  // ---------------------------------------------------------------
  /**
   * Get the hold column's name.
   * @return the name
   */
  @Override
  protected String getHoldColumnName()
  {
    return "Min Clk to Port";
  } // end of getHoldColumnName()
  
  
  // ---------------------------------------------------------------
  /**
   * Get the hold edge column's name.
   * @return the name
   */
  @Override
  protected String getHoldEdgeColumnName()
  {
    return "Min Edge";
  } // end of getHoldEdgeColumnName()

  
  // ---------------------------------------------------------------
  /**
   * Get the hold trans column's name.
   * @return the name
   */
  @Override
  protected String getHoldTransColumnName()
  {
    return "Min Process Corner";
  } // end of getHoldTransColumnName()
} // end of class DatasheetOutputTableModel
