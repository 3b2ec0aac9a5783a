package ui.views.timing.datasheet;

import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import ui.data.Selectable;
import ui.data.timing.DatasheetResults;
import ui.dlg.common.PASelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.HConstant;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.views.FloorplanTab;
import ui.views.timing.TimingMenuUtils;
import ui.views.timing.TimingResultsView;

/**
 * Panel of datasheet Inter-Clock table.
 *
 */
public class DatasheetInterClockTablePanel extends PASelectableTablePanel
{
  // -----------------------------------------------------------------
  ////////////////////////////////////////////////////////////////////
  // Data Members:
  ////////////////////////////////////////////////////////////////////

  // ---------------------------------------------------------------
  // Table model
  // ---------------------------------------------------------------
  private DatasheetInterClockTableModel m_tableModel;
  
  // ---------------------------------------------------------------
  // Popup menu
  // ---------------------------------------------------------------
  private int m_tablePopupRow = -1;

  
  // -----------------------------------------------------------------
  ////////////////////////////////////////////////////////////////////
  // Constructor/Destructor
  ////////////////////////////////////////////////////////////////////
  
  // -----------------------------------------------------------------
  /**
   * Constructor of the table panel.
   */
  public DatasheetInterClockTablePanel( FloorplanTab fpTab )
  {
    // The true flag and resource key go to the selectable panel base.
    super( fpTab, 
           true,
           PAResourceAtoD.DatasheetInterClockTablePanel_DATASHEET_INTER_CLOCK_TABLE );
    
    String tip = "Datasheet Inter Clock Table";
    // The panel is shown and allows drag as soon as it is built, before any result is set.
    setVisible( true );
    setDragEnabled( true );
  } // end of Constructor

  
  // -----------------------------------------------------------------
  ////////////////////////////////////////////////////////////////////
  // Setters
  ////////////////////////////////////////////////////////////////////
  
  // -----------------------------------------------------------------
  /**
   * Set the datasheet results.
   * @param res Datasheet results
   */
  public void setResult( DatasheetResults res )
  {
    // A null result empties the table instead of building a model, because the model cannot be
    // built from null.
    if ( res == null )
    {
      clearTable();
    }
    else
    {
      // Each result gets a new model, so no state from the previous result survives.
      DatasheetInterClockTableModel model = new DatasheetInterClockTableModel( res, getProjectTab() );
      setModel( model );

      // Columns are sized after the model is set so widths fit the new contents.
      sizeAllColumns();
    }
  } // end of setResult(DatasheetResults)
  
  
  // -----------------------------------------------------------------
  ////////////////////////////////////////////////////////////////////
  // ui.views.timing.datasheet.DatasheetTablePanel implementations
  ////////////////////////////////////////////////////////////////////

  // -----------------------------------------------------------------
  /**
   * Get the associated floorplan tab.
   * @return floorplan tab
   */
  public FloorplanTab getFloorplanTab()
  {
    // This cast assumes the project tab is the FloorplanTab passed to the constructor.
    return (FloorplanTab) m_projTab;
  } // end of getFloorplanTab()

  
  // -----------------------------------------------------------------
  /**
   * Create the table.
   */
  @Override
  protected HTable createTable()
  {
    // The inner table reads m_tableModel when it builds renderers, so a model must be set before
    // columns are created.
    m_table = new DatasheetInterClockTable( getResource() );
    RolloverTableUtils.install( m_table );
    return m_table;
  } // end of createTable()
  
  
  // -----------------------------------------------------------------
  /**
   * Create table column header's right-click popup menu customizer.
   */
  @Override
  protected ui.utils.jide.table.HTableColumnChooserPopupMenuCustomizer createTableHeaderPopupMenuCustomizer()
  {
    return new ui.utils.jide.table.HTableColumnChooserPopupMenuCustomizer( this );
  } // end of createTableHeaderPopupMenuCustomizer()

  
  // -----------------------------------------------------------------
  /**
   * Sort the table on the given column ID.
   * @param columnId column ID
   */
  public void sortColumn( int columnId )
  {
    // The column ID is mapped to its current view index because columns can be hidden or moved.
    m_table.sortColumn( m_tableModel.getColumnNumber( columnId ));
  } // end of sortColumn(int)

  
  // -----------------------------------------------------------------
  ////////////////////////////////////////////////////////////////////
  // SelectableTablePanel implementations
  ////////////////////////////////////////////////////////////////////
  
  // -----------------------------------------------------------------
  /**
   * @see PASelectableTablePanel#initPopup(JPopupMenu)
   *
   */
  @Override
  protected void initPopup( JPopupMenu p )
  {
    // Path commands come from the current model, so a model must be set before the popup is built.
    TimingMenuUtils.doBasicMenu( p, m_projTab, this, m_tableModel.getViewPathCommands() );
  } // end of initPopup(JPopupMenu)

  
  // -----------------------------------------------------------------
  /**
   * @see PASelectableTablePanel#processRightMouseEvent(MouseEvent)
   *
   */
  @Override
  protected void processRightMouseEvent(MouseEvent mouseEvent)
  {
    // Get selected row information of mouse to pass to popup menus
    final int rowInModel = TableModelWrapperUtils.getActualRowAt( m_table.getModel(),
                                                                  m_table.rowAtPoint( mouseEvent.getPoint() ));
    // The row is changed from view to model index so sorting does not pick the wrong row's path
    // for the popup.
    m_tableModel.setPopupRow( rowInModel);
    
    // The row is stored before the base shows the popup, so its menu items see the right row.
    super.processRightMouseEvent( mouseEvent );
  } // end of processRightMouseEvent(MouseEvent)

  
  // -----------------------------------------------------------------
  /**
   * @see NavigableTable#getToolTipText(Selectable)
   *
   */
  @Override
  protected String getToolTipText(Selectable s) 
  {
    return s.getInfo(true);
  } // end of getToolTipText(Selectable)
  
  
  // -----------------------------------------------------------------
  /**
   * Set the given model to the table.
   *
   */
  @Override
  protected void setModel( TableModel model )
  {
    // Only an inter-clock model is accepted; any other model type throws a ClassCastException
    // here.
    m_tableModel = (DatasheetInterClockTableModel) model;

    // Update number of significant digits
    m_table.setNumOfSignificantDigits( m_tableModel.getSigDigits() );

    // The base wraps the model in sort and filter layers, so the sortable layer can only be found
    // after this call.
    super.setModel( model );
    // Try and set this after the model has been processed by the layers of different table models
    TableModel outerModel = m_table.getModel();
    // The sortable layer may be absent, so a null result is allowed and simply skips the
    // comparator setup.
    TableModel sortableModel = TableModelWrapperUtils.getActualTableModel(outerModel, SortableTableModel.class);
    if (sortableModel != null) 
    {
      ((SortableTableModel) sortableModel).setColumnComparatorContextProvider(
          TimingResultsView.ComparatorContextProvider);
    }
  } // end of setModel(TableModel)
  
  
  // -----------------------------------------------------------------
  /**
   * Init SelectableTablePanel and related jobs. 
   */
  @Override
  public void initSelectableTable(Iterator pathIter) 
  {
  } // end of initSelectableTable(Iterator)
  
  
  // -----------------------------------------------------------------
  /**
   * Implementation of method from SelectableTablePanel.
   */
  @Override
  public Selectable getObject(int row) 
  {
    // Rows are not tied to one selectable object, so this always returns null.
    return null;
  } // end of getObject(int)

  
  // -----------------------------------------------------------------
  /**
   * Empty everything in the panel.
   */
  @Override
  public void clearTable()
  {
    super.clearTable();
  } // end of clearTable()

  
  // -----------------------------------------------------------------
  /**
   * Get the total number of items in the table.
   */
  public int getTotalItemCount()
  {
    // Before any result is set there is no model, so the count is zero.
    return m_tableModel == null ? 0 : m_tableModel.getRowCount();
  } // end of getTotalItemCount()
  

  // -----------------------------------------------------------------
  ////////////////////////////////////////////////////////////////////
  // PASelectableTablePanel overwrite methods
  ////////////////////////////////////////////////////////////////////

  // -----------------------------------------------------------------
  /**
   * @see ui.dlg.common.PASelectableTablePanel#cleanup()
   */
  @Override
  public void cleanup()
  {
    // Panel contents are cleared before the base cleanup, and the model reference is dropped last.
    clearAll();

    super.cleanup();
    
    m_tableModel = null;
  } // end of cleanup()

  
  // -----------------------------------------------------------------
  ////////////////////////////////////////////////////////////////////
  // Private/Protected classes
  ////////////////////////////////////////////////////////////////////
  
  // -----------------------------------------------------------------
  /**
   * The inner class of inter-clock table.
   */
  private class DatasheetInterClockTable extends HTable
  {
    private DatasheetInterClockTable( HResource resource )
    {
      super( resource );
    }
    
    @Override
    public TableCellRenderer createTableColumnCellRenderer( int columnIndex )
    {
      // The view index is mapped to an ID so each renderer follows its column even after columns
      // move.
      int columnId = m_tableModel.getColumnId( columnIndex );
      
      switch ( columnId )
      {
      case DatasheetInterClockTableModel.SRC_CLOCK_COL:
      case DatasheetInterClockTableModel.DEST_CLOCK_COL:
        // Clock names are elided in the middle so both ends stay visible in narrow columns.
        HTableCellRenderer cr = new HTableCellRenderer( false,
                                                        getSignificantDigits() );
        cr.setElideStyle( HConstant.ELIDE_STYLE.MIDDLE );
        
        return cr;
        
      case DatasheetInterClockTableModel.RISE_RISE_SETUP_COL:
      case DatasheetInterClockTableModel.RISE_FALL_SETUP_COL:
      case DatasheetInterClockTableModel.FALL_RISE_SETUP_COL:
      case DatasheetInterClockTableModel.FALL_FALL_SETUP_COL:
        // Setup columns share one class as renderer and editor, so the same cell both shows the
        // value and handles clicks for its path.
        return new DatasheetSlackCellEditorRenderer( DatasheetInterClockTablePanel.this,
                                                     m_tableModel,
                                                     getSignificantDigits() );
        
      default:
        return new HTableCellRenderer( false,
                                       getSignificantDigits() );
      }
    } // end of createTableColumnCellRenderer(int)
    
    
    @Override
    public TableCellEditor createTableColumnCellEditor( int columnIndex )
    {
      final int columnId = m_tableModel.getColumnId( columnIndex );
      
      switch ( columnId )
      {
      // Only setup cells get the slack editor; every other column keeps the base editor.
      case DatasheetInterClockTableModel.RISE_RISE_SETUP_COL:
      case DatasheetInterClockTableModel.RISE_FALL_SETUP_COL:
      case DatasheetInterClockTableModel.FALL_RISE_SETUP_COL:
      case DatasheetInterClockTableModel.FALL_FALL_SETUP_COL:
        return new DatasheetSlackCellEditorRenderer( DatasheetInterClockTablePanel.this,
                                                     m_tableModel,
                                                     getSignificantDigits() );

      default:
        return super.createTableColumnCellEditor( columnIndex );
      }
    } // end of createTableColumnCellEditor(int)
    
  } // end of class DatasheetInterClockTable
  
} // end of class DatasheetInterClockTablePanel
