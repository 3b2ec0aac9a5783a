/*
 * Builds and fills the property tabs shown for a selected bus terminal: a General grid with its
 * hierarchical name and bit count, a table of its scalar terminal bits, and a schematic view that
 * magnifies the terminal. initPropertyPanels stores the terminal, binds the netlist, calls
 * createPanels and then fills each tab. The create methods build the Swing components and the init
 * methods load the current terminal into them. getPanel, getPanelTitle and getPanelResource map
 * the same index constants to component, title and resource, and pass any other index to the
 * superclass. The magnify view keeps state across selections through m_initMagnify, and clear and
 * cleanup release the table and the view.
 */
package ui.dlg.device.view.floorplan.prop;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Iterator;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.ahier.AHBusTerminal;
import ui.data.ahier.AHNetlist;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.table.PortTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.schematic.NetlistSchematicView;
import ui.views.schematic.SchematicView;

public class BusTerminalPropPanels extends PAPropertyPanels
{
   /**
    * Tab indices chain from zero: General is 0, bus bits 1 and magnify 2, so NUM_OF_PANELS is 3. A
    * tab inserted into the chain shifts every later index, and each switch below must gain a case
    * for it.
    */
   public final static int GENERAL_PANEL              = 0;
   public final static int BUS_BITS_PANEL             = GENERAL_PANEL       + 1;
   public final static int MAGNIFY_PANEL              = BUS_BITS_PANEL      + 1;
   public final static int NUM_OF_PANELS              = MAGNIFY_PANEL       + 1;
                                                                          
   private AHBusTerminal   m_busTerminal;                                    
                                                                          
   private GridPanel              m_generalGridPanel;                       
   private HTextField             m_nameTF;                                 
   private HTextField             m_widthTF;                                
                                                                          
   private PortTablePanel     m_portsPanel;                             
   private ScrollableGridPanel    m_generalPanel;                           
   private SchematicView          m_magnifyView;                            
   /**
    * Set after the first magnify call so that later selections reuse the view through
    * changeMagnifyPin instead of magnifyView. clear does not reset it.
    */
   private boolean                m_initMagnify  = false;                   
                                                                          
   public BusTerminalPropPanels( ProjectTab projTab, Component parent, AHNetlist netlist )
   {
      super(projTab, parent);
   }
   
   @Override
   public void createPropertyPanels()
   {
      createGeneralPanel();
      createPortsPanel();
      createMagnifyPanel();
   }
                                                                          
   @Override
   public void initPropertyPanels( Selectable object )
   {
      // The terminal is stored first because createPortsPanel reads it through
      // getRelatedNetsIterator, and every init step below reads it too. A selection that is not an
      // AHBusTerminal fails this cast with ClassCastException.
      m_busTerminal = (AHBusTerminal)object;
      
      initNetlist( m_busTerminal );
      createPanels();
      
      initGeneralPanel();
      
      initPortsPanel();
      initMagnifyPanel();
   }

   private void createGeneralPanel()
   {
      int                gridy      = 0;
                                     
      m_generalPanel                = new ScrollableGridPanel();
      m_generalGridPanel            = m_generalPanel.getGridPanel();
                                     
      // gridy++ puts the name on row 0 and the width on row 1. The last field uses gridy without
      // incrementing because no row follows it.
      m_nameTF                      = m_generalGridPanel.createPropertyField(  0,    gridy++,       "Name: ",             "", false);
      m_widthTF                     = m_generalGridPanel.createPropertyField(  0,    gridy,         "Width: ",            "", false);
   }
   
   private void initGeneralPanel( )
   {
      String propValue;
      
      // The name is the hierarchical name resolved through the netlist bound by initNetlist.
      propValue = m_ahNetlist.getHierName(m_busTerminal);
      m_nameTF.setText(propValue);
      m_widthTF.setText( Integer.valueOf(m_busTerminal.bitCount()), true );
   }
   
   /**
    * Static, so callers can choose the opening tab before any instance exists; it selects index 2,
    * the magnify view.
    */
   public static int getDefaultPanel()  { return MAGNIFY_PANEL; }
   
   /**
    * The first call after construction magnifies the view on the terminal, and later calls only
    * move the magnified pin to the new terminal. The null check builds the view if it was never
    * created.
    */
   private void initMagnifyPanel()
   {
      if ( m_initMagnify == true )
      {
         m_magnifyView.getTraceView().changeMagnifyPin( m_busTerminal );
      }
      else
      {
         if ( m_magnifyView==null )  createMagnifyPanel();
         m_magnifyView.getTraceView().magnifyView( m_busTerminal );
      }
      m_initMagnify  = true;
   }
   
   private void createPortsPanel()
   {
      m_portsPanel      = new PortTablePanel(m_projTab);
      // The table is filled here at creation and filled again by initPortsPanel on every
      // selection.
      m_portsPanel.initTable(getRelatedNetsIterator());
      m_portsPanel.setParentComponent(m_parent);
   }

   private void createMagnifyPanel()
   {
      // The view draws the project's netlist with an empty Dimension. It is parented to the
      // project's properties view, not to m_parent as the ports table is.
      m_magnifyView     = new NetlistSchematicView( m_projTab, m_projTab.getNetlist(), new Dimension(), true );
      m_magnifyView.setParentComponent( m_projTab.getPropertiesView() );
   }
   
   private void initPortsPanel()
   {
      m_portsPanel.initTable(getRelatedNetsIterator());
   }
                                                                          
   private Iterator getRelatedNetsIterator()
   {
      // Rows come from the terminal's sorted bit iterator, so the table follows that sort order.
      return m_busTerminal.createSortedTerminalBitIter();
   }

   @Override
   public int getNumOfPanels()
   {
      return NUM_OF_PANELS;
   }
   
   @Override
   public JPanel getPanel(int panelIdx)
   {
      switch(panelIdx)
      {
         case GENERAL_PANEL:
         return m_generalPanel;
   
         case BUS_BITS_PANEL:
         return m_portsPanel;
   
         case MAGNIFY_PANEL:
         return m_magnifyView;
   
         default:
         return super.getPanel(panelIdx);
      }
   }
   
   @Override
   public String getPanelTitle(int panelIdx)
   {
      String title;
   
      switch(panelIdx)
      {
         case GENERAL_PANEL:
         title = "General";
         break;
   
         case BUS_BITS_PANEL:
         title = "Scalar Terminals";
         break;
   
         case MAGNIFY_PANEL:
         title = "Magnify";
         break;
   
         default:
         title = null;
         break;
      }
      // Unknown indices yield null here and fall through to the superclass title.
      return( title==null ? super.getPanelTitle(panelIdx) : title );
   }
   
   @Override
   public HResource getPanelResource(int panelIdx)
   {
      HResource   resource = null;
      String            tip = "";
   
      switch(panelIdx)
      {
         case GENERAL_PANEL:
         {
            tip      = "General";
            resource = PAResourceAtoD.BusTerminalPropPanels_GENERAL;
            break;
         }
         case BUS_BITS_PANEL:
         {
            tip      = "Scalar Terminals";
            resource = PAResourceAtoD.BusTerminalPropPanels_SCALAR_TERMINALS;
            break;
         }
         case MAGNIFY_PANEL:
         {
            tip      = "Show bit-wise connectivity";
            resource = PAResourceAtoD.BusTerminalPropPanels_SHOW_BIT_WISE_CONNECTIVITY;
            break;
         }
         default:
         {  resource = super.getPanelResource(panelIdx);
            break;
         }
      }
      return( resource==null ? null : resource );
   }
   
   @Override
   protected boolean isDesignObject()  { return true; }
   
   @Override
   public void clear()
   {
      // The null checks let clear run before the components have been built.
      if (m_portsPanel != null) m_portsPanel.clearTable();
      if (m_magnifyView != null) 
      {
         m_magnifyView.getTraceView().removeMagnify();
         // The schematic itself is cleared only while the netlist is updating; otherwise only the
         // magnify marking is removed and the drawing stays.
         if (m_magnifyView.getNetlist().isNetlistUpdating()) m_magnifyView.getTraceView().clearSchematic();
      }
      super.clear();
   }
   
   @Override
   public void cleanup()
   {
      // Child components are released first, then the superclass.
      if (m_portsPanel != null) m_portsPanel.cleanup();
      if (m_magnifyView != null) m_magnifyView.cleanup();
      super.cleanup();
   }

}
