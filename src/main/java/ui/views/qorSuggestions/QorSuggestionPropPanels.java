/*
 * Supplies the property panels for a selected QoR suggestion: a General panel at index 0 and a Tcl
 * properties panel at index 1. The base class creates and fills the Tcl panel. initPropertyPanels
 * casts the selection to QoRSuggestion, creates the panels, fills the General fields, and then
 * fills the Tcl panel. Lookups of panel, title and help resource answer index 0 here and pass
 * every other index to the base class.
 */
package ui.views.qorSuggestions;

import java.awt.Component;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.rqs.QoRSuggestion;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class QorSuggestionPropPanels extends PAPropertyPanels {
   public final static int GENERAL_PANEL = 0;
   private final static int TCL_PROPERTIES_PANEL = 1;

   /**
    * Panel count, derived as the last index plus one, which gives 2.
    */
   public static int NUM_OF_PANELS = TCL_PROPERTIES_PANEL+1;

   private ScrollableGridPanel m_generalPanel;

   private HLabel m_labelDescr;


   private HTextField m_descrTF;
   private HTextField m_nameTF;
   private HTextField m_sourceTF;
   private HTextField m_firstCmdSuggAppliedTF;
   private HTextField m_linkedSuggTF;

   /**
    * Set on each initPropertyPanels call and read by initGeneralPanel; a selection that is not a
    * QoRSuggestion fails the cast.
    */
   private QoRSuggestion m_object;

   public QorSuggestionPropPanels(ProjectTab tab,
      Component parent) {
      super(tab, parent);
   }

   protected void createPropertyPanels() {
      createGeneralPanel();
      // Create the tcl property panels
      createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
   }

   private void createGeneralPanel() {
      // Only the empty container is built here; initGeneralPanel adds its fields on first use.
      m_generalPanel = new ScrollableGridPanel();
   }

   protected void initPropertyPanels(Selectable sel) {
      m_object = (QoRSuggestion)sel;

      // Create the panels before initializing them
      createPanels();
      initGeneralPanel();

      // Initialize tcl property panels if present
      initTclPropertiesPanel(m_object);
   }

   /**
    * Fills the general panel with the selected suggestion's property values,
    * creating its fields on first use.
    */
   private void initGeneralPanel() {
      // m_descrTF stands for all five fields, which are created together once and reused for later
      // selections; gridy places them on rows 0 to 4.
      if (m_descrTF == null) {
         int gridy = 0;
         GridPanel gp = m_generalPanel.getGridPanel();
         m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);
         m_descrTF = gp.createPropertyField(0, gridy++, "Description: ", "", true);
         m_sourceTF = gp.createPropertyField(0, gridy++, "Source: ", "", false);
         m_firstCmdSuggAppliedTF = gp.createPropertyField(0, gridy++, "Execution stage: ", "", false);
         m_linkedSuggTF = gp.createPropertyField(0, gridy++, "Linked Suggestion: ", "", false);
      }
      
      // Update text fields
      m_nameTF.setText(m_object.getName());
      String descr = m_object.getDesc();
      // A null or empty description shows "Not available"; the other fields are set exactly as
      // returned.
      if (descr == null || descr.length() == 0) {
         descr = "Not available";
      }
      m_descrTF.setText(descr);
      m_sourceTF.setText(m_object.getSource());
      m_firstCmdSuggAppliedTF.setText(m_object.getExecutionStage());
      m_linkedSuggTF.setText(m_object.getParentId());
   }

   public int getNumOfPanels() {
      return NUM_OF_PANELS;
   }

   public JPanel getPanel(int panelIdx) {
      JPanel result = null;
      switch(panelIdx) {
         // Only the general panel is held here; index 1 and any other index come from the base
         // class.
         case GENERAL_PANEL:
            result = m_generalPanel;
            break;
         default:
            result = super.getPanel(panelIdx);
            break;
      }
      return result;
   }

   public String getPanelTitle(int panelIdx) {
      String result = null;
      switch(panelIdx) {
         case GENERAL_PANEL:
            result = "General";
            break;
         default:
            result = super.getPanelTitle(panelIdx);
            break;
      }
      return result;
   }

   public HResource getPanelResource(int panelIdx) {
      HResource resource = null;
      String tip = "";
      switch(panelIdx) {
         // Index 0 maps to the General help resource; other indexes defer to the base class.
         case GENERAL_PANEL:
            tip = "General";
            resource = PAResourceQtoS.QorSuggestionPropPanels_GENERAL;
            break;
         default:
            resource = super.getPanelResource(panelIdx);
            break;
      }
      return resource;
   }

   /**
    * Tells the base class that suggestions are not design objects.
    */
   protected boolean isDesignObject() {
      return false;
   }
}
