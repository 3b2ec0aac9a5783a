package ui.views.timing.datasheet;

import java.awt.BorderLayout;
import java.awt.Component;

import ui.data.timing.DatasheetResults;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.PAViews;

/**
 * Section panel for Port-to-Port section in datasheet report.
 *
 */
public class DatasheetPort2PortSectionPanel extends ReportSectionPanel
{
  // -----------------------------------------------------------------
  ////////////////////////////////////////////////////////////////////
  // Data Members:
  // ---------------------------------------------------------------
  // UI
  // ---------------------------------------------------------------
  private DatasheetPort2PortTablePanel m_tablePanel;
  
  
  // -----------------------------------------------------------------
  ////////////////////////////////////////////////////////////////////
  // Constructor/Destructor
  ////////////////////////////////////////////////////////////////////

  // -----------------------------------------------------------------
  /**
   * Constructor of the section panel.
   * @param tab Associated floorplan tab
   * @param sectionName Name of the section
   * @param res Results of datasheet report
   */
  public DatasheetPort2PortSectionPanel( FloorplanTab tab,
                                         String sectionName,
                                         DatasheetResults res )
  {
    // The base constructor calls buildPanel, which creates m_tablePanel before it is used on the
    // next line.
    super( tab, sectionName );
    
    // A null res is allowed here; the table panel then clears itself.
    m_tablePanel.setResult( res );
  } // end of Constructor

  
  // -----------------------------------------------------------------
  ////////////////////////////////////////////////////////////////////
  // Getters
  ////////////////////////////////////////////////////////////////////
  
  // -----------------------------------------------------------------
  /**
   * Get the associated floorplan tab.
   * @return floorplan tab
   */
  public FloorplanTab getFloorplanTab()
  {
     // This cast assumes the base tab is the FloorplanTab passed to the constructor.
     return (FloorplanTab) m_baseTab;
  } // end of getFloorplanTab()

  
  // -----------------------------------------------------------------
  ////////////////////////////////////////////////////////////////////
  // ui.utils.swing.navigablereport.ReportSectionPanel implementations
  ////////////////////////////////////////////////////////////////////

  // -----------------------------------------------------------------
  /**
   * Create the toolbar for the section panel.
   */
  @Override
  protected HToolBar createToolbar()
  {
     m_toolBar = new HToolBar( PAViews.TIMING_RESULTS, m_baseTab );
     // An orientation of 1 is SwingConstants.VERTICAL, so the toolbar runs down the side of the
     // section.
     m_toolBar.setOrientation( 1 );

     // Add a "Table Search" button/tool
     setUpTableSearch( "_datasheet_p2p_view", m_tablePanel );

     super.updateToolbar();
    
     return m_toolBar;
  } // end of createToolbar()

  
  // -----------------------------------------------------------------
  /**
   * Build up the section panel.
   */
  @Override
  protected Component buildPanel()
  {
    HScrollablePanel panel = new HScrollablePanel();
    panel.setLayout( new BorderLayout() );
    
    // The panel is built here, not in the constructor, because the base constructor calls this
    // method.
    m_tablePanel = new DatasheetPort2PortTablePanel( getFloorplanTab() );
    panel.add( m_tablePanel, BorderLayout.CENTER );
    
    return panel;
  } // end of buildPanel()

  
  // -----------------------------------------------------------------
  ////////////////////////////////////////////////////////////////////
  // ui.views.BaseTabPanel implementations
  ////////////////////////////////////////////////////////////////////
  
  // ---------------------------------------------------------------
  /**
   * Clean up this section panel and its table panel.
   */
  @Override
  public void cleanup()
  {
    // The null check allows cleanup to run before the panel is built or more than once.
    if ( m_tablePanel != null )
    {
      m_tablePanel.cleanup();
    }
    m_tablePanel = null;

    // The child is cleaned up before the base so the base does not release state the child still
    // uses.
    super.cleanup();

  }
} // end of class DatasheetPort2PortSectionPanel
