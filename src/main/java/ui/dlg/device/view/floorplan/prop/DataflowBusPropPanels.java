/*
 * Builds and fills the property tabs for a selected bus. The General grid shows the bus name, its
 * net count and, when available, its clock, frequency and bandwidth; a second tab holds a sorted
 * table of the bus's scalar nets. initPropertyPanels stores the bus, binds the netlist, calls
 * createPanels and then loads both tabs. The clock data is computed by the shared DataflowAnalysis
 * instance from another design of the project that carries timing constraints; without such a
 * design, the timing rows show guidance text instead. The index constants map to panel, title and
 * help resource, and any other index is handed to the superclass.
 */
package ui.dlg.device.view.floorplan.prop;

import java.awt.Component;
import java.util.Iterator;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.ahier.AHBus;
import ui.data.dataflow.DataflowAnalysis;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.table.NetTablePanel;
import ui.frmwork.resource.HResource;
import ui.project.Design;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class DataflowBusPropPanels extends PAPropertyPanels
{
   /**
    * There are two tabs: General is 0 and the bus bits table is 1, which gives NUM_OF_PANELS 2.
    */
   public final static int    GENERAL_PANEL              = 0;
   public final static int    BUS_BITS_PANEL             = GENERAL_PANEL  + 1;
   public final static int    NUM_OF_PANELS              = BUS_BITS_PANEL + 1;

   private AHBus      m_bus;                                    

   private GridPanel                m_generalGridPanel;                       
   private HTextField               m_nameTF;                                 
   private HTextField               m_widthTF;                                
   private HTextField               m_clocknameTF;                                
   private HTextField               m_frequencyTF;                                
   private HTextField               m_bandwidthTF;                                
   /**
    * The three timing captions are kept as fields because initGeneralPanel rewrites their text.
    * When a timing design exists they show their captions; when none exists they are blanked so
    * that the message fills the row.
    */
   private HLabel               m_clocknameLabel;                                
   private HLabel               m_frequencyLabel;                                
   private HLabel               m_bandwidthLabel;                                
                                                                          
   private NetTablePanel            m_netsPanel;                              
   private ScrollableGridPanel      m_generalPanel;                           
                                                                                                              
   public DataflowBusPropPanels( ProjectTab projTab, Component parent )
   {
      super(projTab, parent);
   }
   
   @Override
   public void createPropertyPanels()
   {
      createGeneralPanel();
      createNetsPanel();
   }
                                                                          
   @Override
   public void initPropertyPanels( Selectable object )
   {
      // The bus is stored before createPanels and the init calls because getRelatedNetsIterator
      // and initGeneralPanel read it. A selection that is not an AHBus throws ClassCastException.
      m_bus       = (AHBus)object;
      
      initNetlist( m_bus );
      createPanels();
      
      initGeneralPanel();
      initNetsPanel();
   }
   
   private void createGeneralPanel()
   {
      int                             gridy      = 0;
                                                 
      m_generalPanel                             = new ScrollableGridPanel();
      m_generalGridPanel                         = m_generalPanel.getGridPanel();
                                                 
      // The rows are: name 0, net count 1, clock 2, frequency 3 and bandwidth 4. Each timing row
      // puts a separate label in column 0 and a field with a null caption in column 1.
      m_nameTF                                   = m_generalGridPanel.createPropertyField(   0,    gridy++,       "Name: ",  "", false);
      m_widthTF                                  = m_generalGridPanel.createPropertyField(   0,    gridy++,       "Number of nets: ", "", false);
      m_clocknameLabel                           = m_generalGridPanel.createLabel(            0,    gridy,         "Clock Name ");
      m_clocknameTF                              = m_generalGridPanel.createPropertyField(   1,    gridy++,    null, "", false);
      m_frequencyLabel                           = m_generalGridPanel.createLabel(            0,    gridy,         "Bus Frequency ");
      m_frequencyTF                              = m_generalGridPanel.createPropertyField(   1,    gridy++,    null, "", false);
      m_bandwidthLabel                           = m_generalGridPanel.createLabel(            0,    gridy,         "Bus Bandwidth " );
      m_bandwidthTF                              = m_generalGridPanel.createPropertyField(   1,    gridy++,    null, "", false);
   }
   
   private void initGeneralPanel()
   {
      String              propValue;
      String              busName;
      
      // The hierarchical name is both the displayed name and the key passed to the timing queries
      // below.
      busName  = m_ahNetlist.getHierName(m_bus);
      propValue   = busName;
      m_nameTF.setText(propValue);
      // The net count is the bus bit count; for example, a 32-bit bus shows 32.
      m_widthTF.setText( Integer.valueOf(m_bus.getBitCount()), true );
     
      // The timing data comes from another design of the project, not from the netlist shown here.
      // A null result means there is no such design, and the fallback branch runs.
      Design designToQuery = m_projTab.getProject().getDesignToQueryTimingConstraints();
      if (designToQuery!=null)
      {
         DataflowAnalysis dfa = DataflowAnalysis.sharedInstance();                      
         m_clocknameLabel.setText("Clock Name: ");
         // Each query takes the bus name together with the timing design's netlist and floorplan,
         // so the values reflect that design's view of the same bus name.
         m_clocknameTF.setText( dfa.getBusClockname  (busName, designToQuery.getNetlist(),  designToQuery.getFloorplan()));
         m_frequencyLabel.setText("Bus Frequency: ");
         m_frequencyTF.setText( dfa.getBusFrequency  (busName, designToQuery.getNetlist(),  designToQuery.getFloorplan()));
         m_bandwidthLabel.setText("Bus Bandwidth: ");
         m_bandwidthTF.setText( dfa.getBusBandwidth  (busName, designToQuery.getNetlist(),  designToQuery.getFloorplan()));
      }
      else 
      {
         m_clocknameLabel.setText( "" );
         m_clocknameTF.setText( "Clock information, including Frequency and Bus Bandwidth is available only if the current project has another design with timing constraints.");
         m_frequencyLabel.setText( "" );
         m_frequencyTF.setText( "To get clock information, open or create an Elaborated, Synthesized or Implemented design.");
         m_bandwidthLabel.setText( "" );
         // The bandwidth field gets a single space, which leaves that row visually empty in this
         // branch.
         m_bandwidthTF.setText( " ");
      }
   }
   
   private void createNetsPanel()
   {
      // The four boolean flags configure the net table; their meanings are defined by
      // NetTablePanel.
      m_netsPanel       = new NetTablePanel(m_projTab, false, true, true, true);
      m_netsPanel.setParentComponent(m_parent);
      
   }
   
   private void initNetsPanel()
   {
      // The table is filled only at init, not at creation, because the iterator needs the bus
      // stored by initPropertyPanels. The null second argument is passed through unchanged.
      m_netsPanel.initTable(m_ahNetlist, null, getRelatedNetsIterator());
   }
	
	@Override
   public void clear()
   {
	   // The null check lets clear run before the table exists.
	   if (m_netsPanel != null) m_netsPanel.clearTable();
		super.clear();
	}
		
   private Iterator getRelatedNetsIterator()
   {
      // Uses the bus's sorted bit iterator, so the rows appear in that sort order.
      return m_bus.createSortedNetBitIter();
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
         return m_netsPanel;
   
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
         title = "Scalar Nets";
         break;
   
         default:
         title = null;
         break;
      }
      // Unmatched indices give null here and defer to the superclass title.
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
            resource = PAResourceAtoD.BusPropPanels_GENERAL;
            break;
         }
         case BUS_BITS_PANEL:
         {
            tip      = "Scalar Nets";
            resource = PAResourceAtoD.BusPropPanels_SCALAR_NETS;
            break;
         }
         default:
         {  
            resource = super.getPanelResource(panelIdx);
            break;
         }
      }
      // Both tabs use the BusPropPanels resources; any other index takes whatever the superclass
      // returns.
      return( resource==null ? null : resource );
   }
      
   @Override
   public void cleanup()
   {
      // The table is released before the superclass cleanup runs.
      m_netsPanel.cleanup();
      super.cleanup();
   }
	
   @Override
   protected boolean isDesignObject()  { return true; }

}
