/*
 * Builds the property panels for a selected net segment. There is a General grid with name,
 * source, destination, path, net and an optional route status, a Tcl properties panel made by the
 * base class, and a speed-model tree table when debug timing is on and the floorplan has a route
 * API. createPropertyPanels builds the widgets. initPropertyPanels then casts the selection, calls
 * createPanels and fills each panel. The static NUM_OF_PANELS is shared by every instance, and the
 * speed-model logic rewrites it, so getNumOfPanels reports whatever the latest init of any
 * instance chose.
 */
package ui.views.properties.timingpath;

import java.awt.Component;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.netlist.Net;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.label.NetLabel;
import ui.dlg.device.view.floorplan.label.PathLabel;
import ui.dlg.device.view.floorplan.table.SpeedModelsTreeTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.floorplan.NetSegment;

public class NetSegmentPropPanels extends PAPropertyPanels
{
   // PROPERTY PANELS
   public static final int GENERAL_PANEL = 0;
   public static final int TCL_PROPERTIES_PANEL = 1;
   public static final int SPEED_MODELS_PANEL = 2;
   /**
    * Counts are one past the last index: 2 without the speed-model panel (indices 0 and 1), and 3
    * with it (indices 0 to 2).
    */
   public static int NUM_OF_PANELS_WITHOUT_SPEED_MODELS_PANEL = TCL_PROPERTIES_PANEL + 1;
   public static int NUM_OF_PANELS_WITH_SPEED_MODELS_PANEL = SPEED_MODELS_PANEL + 1;
   /**
    * Set once when the class loads. After that, initSpeedModelsPanel and clearSpeedModelsPanel
    * adjust it at runtime.
    */
   public static int NUM_OF_PANELS = _isDebugTiming() ? NUM_OF_PANELS_WITH_SPEED_MODELS_PANEL : NUM_OF_PANELS_WITHOUT_SPEED_MODELS_PANEL;

   /**
    * Set by initPropertyPanels. initGeneralPanel dereferences it without a check, so init must run
    * before the panel is filled.
    */
   private NetSegment m_netSegment;
   private PathElementLabel m_fromLabel;
   private PathElementLabel m_toLabel;
   private PathLabel m_pathLabel;
   private NetLabel m_netLabel;
   // panels
   private ScrollableGridPanel m_generalPanel;
   private SpeedModelsTreeTablePanel m_speedModelsPanel;
   // fields
   private HTextField m_nameTF;
   private HTextField m_routeStatusTF;

   public NetSegmentPropPanels(FloorplanTab fpTab, Component parent)
   {
      super(fpTab, parent);
   }

   @Override
   public void createPropertyPanels()
   {
      createGeneralPanel();
      createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
      createSpeedModelsPanel();
   }

   public void initPropertyPanels(Selectable object)
   {
      m_netSegment = (NetSegment)object;
      createPanels();
      initGeneralPanel();
      initSpeedModelsPanel();
      initTclPropertiesPanel(m_netSegment);
   }

   private void createGeneralPanel()
   {
      m_generalPanel = new ScrollableGridPanel();
      GridPanel gp = m_generalPanel.getGridPanel();
      int gridy = 0;
      // Post-increment uses row 0 for this field and leaves gridy at 1 for the next row, so each
      // call below takes the next grid row.
      m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false); // Name

      gp.createLabel(0, gridy, "Source: "); // Source
      m_fromLabel = new PathElementLabel(m_projTab, m_parent);
      gp.addComponent(1, gridy++, m_fromLabel, false);

      gp.createLabel(0, gridy, "Destination: "); // Destination
      m_toLabel = new PathElementLabel(m_projTab, m_parent);
      gp.addComponent(1, gridy++, m_toLabel, false);

      gp.createLabel(0, gridy, "Path: "); // Path
      m_pathLabel = new PathLabel(m_projTab, m_parent);
      gp.addComponent(1, gridy++, m_pathLabel, false);

      gp.createLabel(0, gridy, "Net: "); // Net
      m_netLabel = new NetLabel(m_projTab, m_parent);
      gp.addComponent(1, gridy++, m_netLabel, false);

      // Route status
      if (m_floorplan != null && m_floorplan.hasRouteApi() && !m_floorplan.isCurrentDesignElaborated())
      {
         // This row exists only when the floorplan is present, has a route API and the current
         // design is not elaborated. Otherwise m_routeStatusTF stays null and initGeneralPanel
         // skips it. As the last row, it does not advance gridy.
         String propName = "Route status: ";
         m_routeStatusTF = gp.createPropertyField(0, gridy, propName, "", false);
      }
   }

   private void initGeneralPanel()
   {
      // The net may be null. In that case the route-status row is hidden below, while the net
      // label is still initialised with null.
      Net net = m_netSegment.getNet();
      m_nameTF.setText(m_netSegment.getName());
      m_fromLabel.init(m_netSegment.getSource());
      m_toLabel.init(m_netSegment.getDestination());
      m_pathLabel.init(m_netSegment.getPath());
      m_netLabel.init(net);

      // Null means createGeneralPanel decided not to create the route-status row.
      if (m_routeStatusTF != null)
      {
         if (m_floorplan.hasInitRouteStorage() && net != null)
         {
            // Fixed nets get a suffix, so a routing state string S is shown as "S (fixed)".
            if (m_projTab.getFedCmds().isFixed(net))
            {
               m_routeStatusTF.setText(m_floorplan.getRouteApi().getNetRoutingStateString(net) + " (fixed)");
            }
            else
            {
               m_routeStatusTF.setText(m_floorplan.getRouteApi().getNetRoutingStateString(net));
            }
         }

         // Uses the same test as above, so when the route storage is uninitialised or there is no
         // net, the field is hidden rather than showing text left over from an earlier segment.
         m_routeStatusTF.setVisible(m_floorplan.hasInitRouteStorage() && net != null);
      }
   }

   private void createSpeedModelsPanel()
   {
      // Without debug timing or a route API, the field stays null and getPanel falls back to the
      // base class for index 2.
      if (_isDebugTiming() && m_floorplan.hasRouteApi())
      {
         String tip = "Speed Model Table";
         m_speedModelsPanel = new SpeedModelsTreeTablePanel(m_projTab, PAResourceItoN.NetSegmentPropPanels_SPEED_MODEL_TABLE);
         m_speedModelsPanel.setParentComponent(m_parent);
      }
   }

   private void clearSpeedModelsPanel()
   {
      if (m_speedModelsPanel != null)
      {
         // Resets the shared count to 2, so the speed-model tab at index 2 is no longer offered.
         // The reference is dropped so that a later init re-creates the panel.
         NUM_OF_PANELS = NUM_OF_PANELS_WITHOUT_SPEED_MODELS_PANEL;
         m_speedModelsPanel.cleanup();
         m_speedModelsPanel = null;
      }
   }

   private void initSpeedModelsPanel()
   {
      if (_isDebugTiming() && m_floorplan.hasRouteApi())
      {
         // A null result means this segment has no speed-model data, so the panel is removed
         // instead of being left with stale rows.
         HGenericTreeTableData.GenericTreeTableData treeTableData = m_floorplan.getRouteApi().getSpeedModelDataForNetSegment(m_netSegment);

         if (treeTableData == null)
         {
            clearSpeedModelsPanel();
         }
         else
         {
            if (m_speedModelsPanel == null)
            {
               NUM_OF_PANELS = NUM_OF_PANELS_WITH_SPEED_MODELS_PANEL;
               createSpeedModelsPanel();
            }

            m_speedModelsPanel.initTable(treeTableData);
         }
      }
      else
      {
         clearSpeedModelsPanel();
      }
   }

   @Override
   public int getNumOfPanels()
   {
      // Static, so it reflects the speed-model decision of the latest init of any instance.
      return NUM_OF_PANELS;
   }

   @Override
   public JPanel getPanel(int panelIdx)
   {
      JPanel panel = null;
      // TCL_PROPERTIES_PANEL is not matched here. It, unknown indices and a null speed-model panel
      // all go to the base class.
      switch (panelIdx)
      {
         case GENERAL_PANEL: panel = m_generalPanel; break;
         case SPEED_MODELS_PANEL: panel = m_speedModelsPanel; break;
      }
      return (panel == null) ? super.getPanel(panelIdx) : panel;
   }

   @Override
   public String getPanelTitle(int panelIdx)
   {
      String title = null;
      switch (panelIdx)
      {
         case GENERAL_PANEL: title = "General"; break;
         case SPEED_MODELS_PANEL: title = "Speed Models"; break;
      }
      return (title == null) ? super.getPanelTitle(panelIdx) : title;
   }

   @Override
   public HResource getPanelResource(int panelIdx)
   {
      HResource resource = null;
      String tip = "";

      switch (panelIdx)
      {
         case GENERAL_PANEL:
            tip = "General";
            resource = PAResourceItoN.NetSegmentPropPanels_GENERAL;
            break;

         case SPEED_MODELS_PANEL:
            tip = "Speed Models";
            resource = PAResourceItoN.NetSegmentPropPanels_SPEED_MODELS;
            break;
      }

      return (resource == null) ? super.getPanelResource(panelIdx) : resource;
   }

   protected boolean isDesignObject()
   {
      return true;
   }

   /**
    * Static so that the static initialiser of NUM_OF_PANELS can call it.
    */
   private static boolean _isDebugTiming()
   {
      return ParamMgr.isDebugTiming();
   }
}
