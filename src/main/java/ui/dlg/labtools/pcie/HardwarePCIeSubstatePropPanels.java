/*
 * Shows the name and LTSSM bit encoding of a selected PCIe substate in a single read-only General
 * tab. initPropertyPanels stores the substate, calls createPanels and fills the two fields;
 * onCancel refills them from the same stored substate. The scrollable grid itself serves as the
 * tab, with no table. isModified and canApplyChanges both report false because nothing can be
 * edited.
 */
package ui.dlg.labtools.pcie;

import java.awt.Component;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.labtools.pcie.PCIeSubstate;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class HardwarePCIeSubstatePropPanels extends PAPropertyPanels
{
   private static final int GENERAL_PANEL 	= 0;  
   private static final int NUM_PANELS 		= 1; 
   
   /**
    * Set by initPropertyPanels and null until a substate has been shown, which onCancel checks.
    */
   private PCIeSubstate m_pcieSubstate;
   
   /**
    * The scrollable grid is returned directly as the tab's panel.
    */
   private ScrollableGridPanel m_generalPanel;
   private HTextField 		   m_nameTF;
   private HTextField 		   m_lttsmBitEncodingTF;
   
   public HardwarePCIeSubstatePropPanels(ProjectTab tab, Component parent) 
   {
      super(tab, parent);
   }
 
   private void createGeneralPanel()
   {
      m_generalPanel = new ScrollableGridPanel();
      GridPanel gp = m_generalPanel.getGridPanel();
      
      int y = 0;
      m_nameTF = 		   gp.createPropertyField(0, y++, "Name: ", "", false);
      m_lttsmBitEncodingTF = gp.createPropertyField(0, y, "LTSSM bit encoding: ", "", false);
   }
   
   /**
    * Requires m_pcieSubstate to be set and the panel created. The encoding must be non-null, and
    * its field is hidden when the encoding is empty.
    */
   private void initGeneralPanel()
   {
      m_nameTF.setText(m_pcieSubstate.getName());
      String lttsmBitEncoding = m_pcieSubstate.getLttsmBitEncoding();
      m_lttsmBitEncodingTF.setText(lttsmBitEncoding);
      m_lttsmBitEncodingTF.setVisible(!lttsmBitEncoding.isEmpty());
   }
   
   @Override
   protected boolean isDesignObject() { return false;}
   
   @Override
   protected void createPropertyPanels()
   {
	   createGeneralPanel();
   }
   
   @Override
   protected void initPropertyPanels(Selectable object)
   {
	   	// The cast assumes these panels are only shown for PCIeSubstate selections.
	   	m_pcieSubstate = (PCIeSubstate) object;
      createPanels();
      initGeneralPanel();
   }
 
	@Override
	public boolean isModified(int panelIdx) 
	{
		return false;
	}
   
   @Override
   public void onCancel(int panel)
   {
      // There is nothing to restore before a substate has been shown.
      if (m_pcieSubstate == null) {return;}
      initGeneralPanel();
      updateToolbar(panel);
   }
  	
   @Override
   public int getNumOfPanels() {return NUM_PANELS;}
   
   @Override
   public JPanel getPanel(int panelIdx)
   {
      switch (panelIdx)
      {
      case GENERAL_PANEL: 
    	  return m_generalPanel;
    	  
      default: 
    	  return super.getPanel(panelIdx);
      }
   }
   
   @Override
   public String getPanelTitle(int panelIdx)
   {
      switch (panelIdx)
      {
      // The title comes from the grid panel's component name rather than a fixed string.
      case GENERAL_PANEL: return m_generalPanel.getName();
      default: return super.getPanelTitle(panelIdx);
      }
   }
   
   @Override
   public HResource getPanelResource(int panelIdx)
   {
      HResource resource = null;
      if (panelIdx == GENERAL_PANEL)
      {
    	  String tip = "General";
         resource = PAResourceEtoH.HardwarePCIeSubstatePropPanels_GENERAL;
      }
      return resource != null ? resource : super.getPanelResource(panelIdx);
   }
   
   /**
    * Read-only view: there are never changes to apply.
    */
   @Override
   public boolean canApplyChanges() { return false;}
  
}
