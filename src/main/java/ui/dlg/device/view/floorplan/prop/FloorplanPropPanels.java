/*
 * Builds the General and Tcl properties tabs for a selected floorplan and shows its name in an
 * editable field. initPropertyPanels stores the floorplan, calls createPanels and loads the
 * current name and part into the General grid. isModified compares the name field with the
 * floorplan's stored name, onCancel reloads the tab from the floorplan, and updateToolbar routes
 * to the per-tab toolbar hooks. Unlike the other panel classes here, isDesignObject reports false.
 */
package ui.dlg.device.view.floorplan.prop;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.XBB;
import ui.data.device.model.DeviceInfo;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class FloorplanPropPanels extends PAPropertyPanels
{
   /**
    * The indices are General 0 and Tcl properties 1. NUM_OF_PANELS is the literal 2 and must be
    * changed together with them.
    */
   public final static int GENERAL_PANEL               = 0;
   public final static int TCL_PROPERTIES_PANEL        = 1;
   public final static int NUM_OF_PANELS               = 2;
                                                       
   private Floorplan       m_thisFloorplan;            
   private JTextField            m_nameTF;
   private HTextField            m_partTF;                                      
   private JPanel      m_generalPanel;
   
   
   public FloorplanPropPanels( ProjectTab tab, Component parent )
   {
      super(tab, parent);
   }
   

   @Override
   public void createPropertyPanels()
   {
      createGeneralPanel();
      createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
   }
   
   @Override
   public void initPropertyPanels( Selectable object )
   {
      m_thisFloorplan     = (Floorplan)object;
      createPanels();
      initGeneralPanel();
   }
   
   /**
    * This method reads m_thisFloorplan for the initial name and part, so the floorplan must
    * already be stored; initPropertyPanels does that before calling createPanels.
    */
   public void createGeneralPanel()
   {
		// The scrollable grid sits in a BorderLayout wrapper, and add without a constraint places
		// it in the center.
		m_generalPanel             = new JPanel(new BorderLayout());
		ScrollableGridPanel sgp    = new ScrollableGridPanel();
		m_generalPanel.add(sgp);
		
      GridPanel gp               = sgp.getGridPanel();
                                     
      int gridy                     = 0;
      m_nameTF                      = gp.createTextField( 0, gridy,  "Name: ", m_thisFloorplan.getName(),       PAResourceEtoH.FloorplanPropPanels_NAME, false, false);
      // The name goes on row 0, with a gap in column 2.
      gp.addGap(2, gridy);
      gridy++;
      // Each key release routes to the General toolbar hook, the same hook that updateToolbar
      // calls for tab 0.
      m_nameTF.addKeyListener(new KeyAdapter()
      {
         @Override
         public void keyReleased(KeyEvent e)
         {
            updateGeneralToolbar();
         }
      });
      
      // gridy is advanced a second time, so the part field lands on row 2 and row 1 stays empty.
      gridy++;
                                                                      
      // At creation the part text comes from XBB.getPartName on the device info; initGeneralPanel
      // later overwrites it with DeviceInfo.getName().
      String deviceInfoName = XBB.getPartName(m_thisFloorplan.getDeviceInfo());
      m_partTF                      = gp.createPropertyField(0, gridy, "Part: ", deviceInfoName, false);
   }
   
   private void initGeneralPanel( )
   {
		String name;
		name = m_thisFloorplan.getName();
      m_nameTF.setText(name);
      
      // The name is editable only when the project is writable and the design is user sanctioned;
      // otherwise the field is read-only.
      m_nameTF.setEditable(!m_project.isReadOnly() && m_projTab.getDesign().isUserSanctioned());
      
      DeviceInfo deviceInfo   = m_thisFloorplan.getDeviceInfo();
      String deviceInfoName   = deviceInfo.getName();
      m_partTF.setText(deviceInfoName);
   }

   private void updateGeneralToolbar()
   {
   }

   private boolean isGeneralModified()
   {
      boolean modified = false;

      // This is an exact string comparison, so any difference, including whitespace, marks the tab
      // as modified; for example, "fp1 " compared with "fp1" counts as a change.
      if (!m_nameTF.getText().equals(m_thisFloorplan.getName())) modified = true;

      return modified;
   }

	@Override
   public int getNumOfPanels()
   {
      return NUM_OF_PANELS;
   }
	
	@Override
   public JPanel getPanel(int panelIdx)
   {
      JPanel panel;
   
      switch(panelIdx)
      {
         case GENERAL_PANEL:
         panel = m_generalPanel;
         break;
   
         default:
         panel = null;
         break;
      }
      return( panel==null ? super.getPanel(panelIdx) : panel );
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
            resource = PAResourceEtoH.FloorplanPropPanels_GENERAL;
            break;
         }
         default:
         {  
            break;
         }
      }
      // Unlisted indices keep resource null and take the superclass resource.
      return( resource==null ? super.getPanelResource(panelIdx) : resource );
   }
   
	@Override
   public boolean isModified(int panelIdx)
   {
      boolean modified;
   
      switch(panelIdx)
      {
         case GENERAL_PANEL:
         modified    = isGeneralModified();
         break;
   
         default:
         modified    = super.isModified(panelIdx);
         break;
      }
      return modified;
   }

	@Override
   public void onApply(int panel)
   {
      super.onApply(panel);
   }
   
	@Override
   public void onCancel(int panel)
   {
      switch(panel)
      {
         case GENERAL_PANEL:
         {
            // Cancel on General reloads the stored floorplan, which also runs createPanels and
            // resets the name text and its editability before the superclass handles the cancel.
            initPropertyPanels(m_thisFloorplan);
            break;
         }
         
         default:
         {
            break;
         }
      }
      super.onCancel(panel);
   }
   
	@Override
   public void updateToolbar(int panel)
   {
      switch(panel)
      {
         case GENERAL_PANEL:
         updateGeneralToolbar();
         break;
         case TCL_PROPERTIES_PANEL:
         updateTclPropertiesToolbar();
         break;

         default:
         break;
      }  
   }
   
	/**
	 * Returning false marks the floorplan as not a design object, unlike the other property panel
	 * classes in this package.
	 */
	@Override
   protected boolean isDesignObject() { return false; }
	
}
