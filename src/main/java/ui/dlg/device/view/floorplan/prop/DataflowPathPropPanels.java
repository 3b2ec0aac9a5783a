/*
 * Builds and fills the property tabs for a selected dataflow path. The General grid shows the path
 * name, its cell count and instance labels for the source and destination; a second tab is a table
 * of every instance on the path; a Tcl properties tab is registered with the superclass.
 * initPropertyPanels stores the path, calls createPanels and fills the General grid at once. It
 * defers the instance table and the Tcl properties to a later event-dispatch task. The index
 * constants map to panel, title and help resource, and indices not handled here, including the Tcl
 * tab, are served by the superclass.
 */
package ui.dlg.device.view.floorplan.prop;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.Instance;
import ui.data.Selectable;
import ui.data.dataflow.DataflowPath;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.label.InstanceLabel;
import ui.dlg.device.view.floorplan.table.InstanceTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

public class DataflowPathPropPanels extends PAPropertyPanels
{
   /**
    * The indices are: General 0, cells table 1 and Tcl properties 2, so NUM_OF_PANELS is 3.
    */
   public final static int GENERAL_PANEL               = 0;
   public final static int INSTANCE_PANEL              = GENERAL_PANEL+1;
   public final static int TCL_PROPERTIES_PANEL        = INSTANCE_PANEL+1;
   public static int NUM_OF_PANELS                     = TCL_PROPERTIES_PANEL+1;
                                                       
   private InstanceTablePanel   m_instancesPanel;
                                                       
   private HTextField     m_nameTF;                    
   private HTextField          m_numInstancesTF;           
   private HLabel         m_sourceCaption;
   private HLabel         m_destinationCaption;
   private InstanceLabel         m_sourceLabel;
   private InstanceLabel         m_destinationLabel;
                                                       
   private DataflowPath   m_dataFlowPath;
   private ScrollableGridPanel            m_generalPanel;

   /**
    * The floorplan tab is kept in its own field as well as being passed to the superclass.
    */
   private FloorplanTab     m_fpTab;
   
   public DataflowPathPropPanels( FloorplanTab fpTab, Component parent )
   {
      super(fpTab, parent);
      m_fpTab = fpTab;
   }
   
   @Override
   public void createPropertyPanels()
   {
      createGeneralPanel();
      createInstancesPanel();
      // The Tcl tab is created through the superclass under index 2, so getPanel and getPanelTitle
      // reach it only through their superclass fallbacks.
      createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
   }
   
   @Override
   public void initPropertyPanels( Selectable object )
   {
      m_dataFlowPath    = (DataflowPath)object;
      createPanels();
      initGeneralPanel();

      // The instance list and the Tcl properties are filled on a later event-dispatch turn, so the
      // General grid appears first. The cell count field is written inside that task and keeps its
      // previous text until the task runs. The lambda reads m_dataFlowPath when it runs, so if a
      // newer selection is made before then, that newer path is the one loaded.
      SwingUtilities.invokeLater(() -> 
      {
        initInstancePanel();
        initTclPropertiesPanel( m_dataFlowPath );
      });
   }

   private void createGeneralPanel()
   {
      int                gridy      = 0;
                                     
      m_generalPanel                = new ScrollableGridPanel();
      GridPanel          gp         = m_generalPanel.getGridPanel();
                                     
      // The rows are: name 0, cell count 1, source 2 and destination 3. The instance labels sit in
      // column 1 beside their captions.
      m_nameTF                      = gp.createPropertyField( 0, gridy++, "Name: ",             "", false);
      m_numInstancesTF              = gp.createPropertyField( 0, gridy++, "Number of cells: ",  "", false);
      m_sourceCaption               = gp.createLabel(         0, gridy,   "Source: " );
      m_sourceLabel                 = new InstanceLabel(m_projTab, m_parent);
      gp.addComponent(1, gridy++, m_sourceLabel, false);
      // setLabelFor links each caption to its instance label for Swing accessibility and
      // mnemonics.
      m_sourceCaption.setLabelFor(  m_sourceLabel);
      
      m_destinationCaption          = gp.createLabel(         0, gridy,   "Destination: " );
      m_destinationLabel            = new InstanceLabel(m_projTab, m_parent);
      gp.addComponent(1, gridy, m_destinationLabel, false);
      m_destinationCaption.setLabelFor(m_destinationLabel);
   }
   
   
   private void initGeneralPanel( )
   {
      // Null is passed unchanged to each path query. The endpoints shown are the path's first
      // source instance and its last destination instance.
      m_nameTF.setText(m_dataFlowPath.getSelectableName(null));

      m_sourceLabel.init(m_ahNetlist, m_dataFlowPath.getFirstSourceInstance(null));
      m_destinationLabel.init(m_ahNetlist, m_dataFlowPath.getLastDestinationInstance(null));
  }
   

   private void initInstancePanel()
   {
      ArrayList<Instance> instances = m_dataFlowPath.getAllInstances();
      // The count shown is the size of the same list that fills the table, so the two agree when
      // it is set.
      m_numInstancesTF.setText(Integer.valueOf(instances.size()), true);
      m_instancesPanel.initTable(instances.iterator());
   }
   
   private void createInstancesPanel()
   {
      // The flags configure InstanceTablePanel; their meanings are defined by that class.
      m_instancesPanel  = new InstanceTablePanel(m_projTab, true, false, false, true);
      m_instancesPanel.setParentComponent(m_parent);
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
   
         case INSTANCE_PANEL:
         return m_instancesPanel;
   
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
   
         case INSTANCE_PANEL:
         title = "Cells";
         break;
   
         default:
         title = null;
         break;
      }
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
            resource = PAResourceAtoD.DataflowPathPropPanels_GENERAL;
            break;
         }
         case INSTANCE_PANEL:
         {
            tip      = "Instances";
            resource = PAResourceAtoD.DataflowPathPropPanels_INSTANCES;
            break;
         }
         default:
         {  
            break;
         }
      }
      
      // Unlisted indices keep resource null and fall back to the superclass resource.
      return( resource==null ? super.getPanelResource(panelIdx) : resource );
   }
   
   @Override
   protected boolean isDesignObject()  { return true; }
   
   @Override
   public void cleanup()                        
   { 
      // Only the superclass cleanup runs here.
      super.cleanup();
   }
	
}
