/*
 * Builds the property tabs for one site-type net: a General grid (name, driver pin, site, tile,
 * clock region and counts), a sorted BEL pin table, and a Tcl properties tab created through the
 * superclass. createPropertyPanels builds the widgets once. initPropertyPanels then stores the
 * selected net and fills the General grid at once, but queues the pin table and Tcl fill on the
 * Swing event queue. The panel index constants drive getPanel, getPanelTitle and getPanelResource.
 * Any index they don't handle here, such as TCL_PROPERTIES_PANEL, falls back to the superclass.
 */
package ui.dlg.device.prop.site;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.Selectable;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.site.SitePin;
import ui.data.device.site.SiteTypeNetInstance;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.label.ClockRegionLabel;
import ui.dlg.device.label.PlaceLocPinLabel;
import ui.dlg.device.label.SiteLabel;
import ui.dlg.device.label.SitePinLabel;
import ui.dlg.device.label.TileLabel;
import ui.dlg.device.table.PlaceLocPinTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

public class SiteTypeNetPropPanels extends PAPropertyPanels {

   // widgets
   private ScrollableGridPanel     m_generalPanel;
   private HTextField              m_nameTF;
   private HTextField              m_numConnectionsTF;
   private HTextField              m_numLoadsTF;
   private HTextField              m_numPinsTF;
   /**
    * Caption labels are kept as fields so each can be shown or hidden together with its value
    * label; initGeneralPanel leaves exactly one of the two driver rows visible.
    */
   private HLabel                  m_driverSitePinLabelCaption;
   private SitePinLabel            m_driverSitePinLabel;
   private HLabel                  m_driverPlaceLocPinLabelCaption;
   private PlaceLocPinLabel        m_driverPlaceLocPinLabel;
   private SiteLabel               m_siteLabel;
   private TileLabel               m_tileLabel;
   private ClockRegionLabel        m_clockRegionLabel;
   private PlaceLocPinTablePanel   m_placeLocPinPanel;
   private FloorplanTab         m_fpTab;

   // members
   public final static int       GENERAL_PANEL         = 0;
   public final static int       TCL_PROPERTIES_PANEL  = 1;
   public final static int       BEL_PINS_PANEL        = 2;

   /**
    * Must equal the count of distinct panel indexes above (0, 1, 2), since callers iterate
    * 0..NUM_OF_PANELS-1.
    */
   public final static int       NUM_OF_PANELS         = 3;

   // members
   private SiteTypeNetInstance   m_siteTypeNet;

   /*
     Constructors
      */

   /**
    * Sets the parent component and project for this panel.
    * 
    * @param fpTab
    *           project this panel belongs to
    * @param parent
    *           parent component created this panel
    */
   public SiteTypeNetPropPanels(FloorplanTab fpTab, Component parent) {
      super(fpTab, parent);
      m_fpTab = fpTab;
   }

   @Override
   public void createPropertyPanels() {

      createGeneralPanel();
      createPlaceLocPinPanel();
      createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
   }

   @Override
   public void initPropertyPanels(Selectable object) {

      // Throws ClassCastException if the selection is not a SiteTypeNetInstance.
      m_siteTypeNet = (SiteTypeNetInstance) object;
      createPanels();
      initGeneralPanel();
      // The General grid is filled synchronously; sorting the pins and loading the Tcl table run
      // later on the event thread. The lambda reads the m_siteTypeNet field when it runs, so it
      // uses whichever net was stored last.
      SwingUtilities.invokeLater(() -> {

         initPlaceLocPinPanel();
         initTclPropertiesPanel(m_siteTypeNet);
      });
   }

   private void createGeneralPanel() {

      m_generalPanel = new ScrollableGridPanel();
      GridPanel gp = m_generalPanel.getGridPanel();
      // Each row puts a caption in column 0 and its value in column 1, and gridy advances per row:
      // Name 0, driver BEL pin 1, driver site pin 2, Site 3, Tile 4, Clock region 5, connections
      // 6, loads 7, BEL pins 8. The last field does not increment because no row follows it.
      int gridy = 0;
      m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);
      m_driverPlaceLocPinLabelCaption = gp.createLabel(0, gridy, "Driver BEL pin: ");
      m_driverPlaceLocPinLabel = new PlaceLocPinLabel(m_fpTab, m_parent);
      gp.addComponent(1, gridy++, m_driverPlaceLocPinLabel, false);
      m_driverSitePinLabelCaption = gp.createLabel(0, gridy, "Driver site pin: ");
      m_driverSitePinLabel = new SitePinLabel(m_fpTab, m_parent);
      gp.addComponent(1, gridy++, m_driverSitePinLabel, false);
      gp.createLabel(0, gridy, "Site: ");
      m_siteLabel = new SiteLabel(m_fpTab, m_parent);
      gp.addComponent(1, gridy++, m_siteLabel, false);
      gp.createLabel(0, gridy, "Tile: ");
      m_tileLabel = new TileLabel(m_fpTab, m_parent);
      gp.addComponent(1, gridy++, m_tileLabel, false);
      gp.createLabel(0, gridy, "Clock region: ");
      m_clockRegionLabel = new ClockRegionLabel(m_fpTab, m_parent);
      gp.addComponent(1, gridy++, m_clockRegionLabel, false);
      m_numConnectionsTF = gp.createPropertyField(0, gridy++,
            "Number of connections: ", "", false);
      m_numLoadsTF = gp.createPropertyField(0, gridy++, "Number of loads: ", "", false);
      m_numPinsTF = gp.createPropertyField(0, gridy, "Number of BEL pins: ", "", false);
   }

   private void createPlaceLocPinPanel() {

      m_placeLocPinPanel = new PlaceLocPinTablePanel(m_fpTab);
      m_placeLocPinPanel.setParentComponent(m_parent);
   }

   private void initGeneralPanel() {

      // name
      m_nameTF.setText(m_siteTypeNet.getHierarchicalName());

      // number of connections
      m_numConnectionsTF.setText(m_siteTypeNet.getNumConns(), true);

      // number of loads
      m_numLoadsTF.setText(m_siteTypeNet.getNumLoads(), true);

      // number of pins
      m_numPinsTF.setText(m_siteTypeNet.getNumPins(), true);

      // driver site pin
      SitePin driverSitePin = m_siteTypeNet.getDriverSitePin();
      // A net driven through a site pin shows that pin and hides the BEL pin row; otherwise the
      // BEL pin driver is shown instead. Both rows hold a grid slot, but only one is visible.
      if (driverSitePin != null) {
         m_driverSitePinLabel.init(driverSitePin);

         m_driverSitePinLabelCaption.setVisible(true);
         m_driverSitePinLabel.setVisible(true);

         m_driverPlaceLocPinLabelCaption.setVisible(false);
         m_driverPlaceLocPinLabel.setVisible(false);
      } else {

         m_driverPlaceLocPinLabel.init(m_siteTypeNet.getDriverPlaceLocPin());

         m_driverSitePinLabelCaption.setVisible(false);
         m_driverSitePinLabel.setVisible(false);

         m_driverPlaceLocPinLabelCaption.setVisible(true);
         m_driverPlaceLocPinLabel.setVisible(true);
      }

      m_siteLabel.init(m_siteTypeNet.getSite());
      m_tileLabel.init(m_siteTypeNet.getSite().getTile());
      // The clock region is looked up from the device model using the coordinate holder that is
      // active for this net.
      m_clockRegionLabel.init(m_siteTypeNet.getSite().getClockRegion(getDeviceModel(),
            m_fpTab.getActiveCoordHolder(m_siteTypeNet)));
   }

   private void initPlaceLocPinPanel() {

      ArrayList<PlaceLocPin> pins = m_siteTypeNet.getAllPins();
      // Sorts the list returned by getAllPins in place by PlaceLocPin's natural ordering before
      // the table iterates it.
      Collections.sort(pins);
      m_placeLocPinPanel.initTable(pins.iterator());
   }

   @Override
   public int getNumOfPanels() {

      return NUM_OF_PANELS;
   }

   @Override
   public JPanel getPanel(int panelIdx) {

      JPanel panel = null;
      switch (panelIdx) {
      case GENERAL_PANEL:
         panel = m_generalPanel;
         break;
      case BEL_PINS_PANEL:
         panel = m_placeLocPinPanel;
         break;
      default:
         break;
      }
      // A null result means the index is not one of this class's own tabs, so the superclass
      // supplies it.
      return (panel == null) ? super.getPanel(panelIdx) : panel;
   }

   @Override
   public String getPanelTitle(int panelIdx) {

      String title = null;
      switch (panelIdx) {
      case GENERAL_PANEL:
         title = "General";
         break;
      case BEL_PINS_PANEL:
         title = "BEL Pins";
         break;
      default:
         break;
      }

      return (title == null) ? super.getPanelTitle(panelIdx) : title;
   }

   @Override
   public HResource getPanelResource(int panelIdx) {

      HResource resource = null;
      String tip = "";
      switch (panelIdx) {
      case GENERAL_PANEL:
         tip = "General";
         resource = PAResourceQtoS.SiteTypeNetPropPanels_GENERAL;
         break;
      case BEL_PINS_PANEL:
         tip = "BEL Pins";
         resource = PAResourceQtoS.SiteTypeNetPropPanels_BEL_PINS;
         break;
      default:
         break;
      }

      return (resource == null) ? super.getPanelResource(panelIdx) : resource;
   }

   @Override
   protected boolean isDesignObject() {

      return true;
   }
}
