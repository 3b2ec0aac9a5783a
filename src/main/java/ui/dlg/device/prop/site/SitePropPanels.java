/*
 * Builds and fills the property tabs shown for a selected device site: a General grid of fields
 * and labels, tables of site pins, BELs, BEL pins, cell pins, cells, ports and site wires, a Tcl
 * properties tab and, when the routed-site debug flag is set, a routed-site table.
 * createPropertyPanels builds the widgets; initPropertyPanels then stores the site and its site
 * type in m_site and m_currentSiteType, fills the General tab at once and defers the table fills
 * to the Swing event queue. Picking another type in the Type combo box refills only the
 * type-dependent tables and fires an event for other views. The framework finds each tab through
 * getNumOfPanels, getPanel, getPanelTitle and getPanelResource, keyed by the index constants, with
 * the base class handling indices this class does not map.
 */
package ui.dlg.device.prop.site;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.Instance;
import ui.data.Selectable;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.chip.Chip;
import ui.data.device.clock.ClockRegion;
import ui.data.device.io.IOBank;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.site.SitePin;
import ui.data.device.site.SiteType;
import ui.data.device.site.SiteTypeNetInstance;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.device.view.holder.CoordHolder;
import ui.data.netlist.InstTerm;
import ui.data.signal.Signal;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.label.ChipLabel;
import ui.dlg.device.label.ClockRegionLabel;
import ui.dlg.device.label.IOBankLabel;
import ui.dlg.device.label.TileLabel;
import ui.dlg.device.table.PlaceLocPinTablePanel;
import ui.dlg.device.table.PlaceLocTablePanel;
import ui.dlg.device.table.SitePinTablePanel;
import ui.dlg.device.table.SiteTypeNetTablePanel;
import ui.dlg.device.view.floorplan.label.PackagePinLabel;
import ui.dlg.device.view.floorplan.table.InstTermTablePanel;
import ui.dlg.device.view.floorplan.table.InstanceTablePanel;
import ui.dlg.device.view.floorplan.table.RoutedSiteTablePanel;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.device.view.fed.helper.FedConstant;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.signal.SignalTablePanel;

public class SitePropPanels extends PAPropertyPanels {

   // Constants for each sheet index (in the order that they should be added in the panel)
   public static final int GENERAL_PANEL = 0;
   /**
    * Indices 0 to 8 are fixed; getPanel, getPanelTitle and getPanelResource have a branch for each
    * except TCL_PROPERTIES_PANEL, which they pass to the superclass lookup.
    */
   public static final int TCL_PROPERTIES_PANEL = 1;
   public static final int INSTANCE_PINS_PANEL = 2;
   public static final int INSTANCE_PANEL = 3;
   public static final int PORT_PANEL = 4;
   public static final int SITE_PIN_PANEL = 5;
   public static final int PLACE_LOC_PANEL = 6;
   public static final int PLACE_LOC_PIN_PANEL = 7;
   public static final int SITE_TYPE_NET_PANEL = 8;

   /** Index of the routed site panel; only used when debug routed site is enabled, -1 otherwise. */
   public static int ROUTEDSITE_PANEL = -1;
   
   // Keep up to date w/the last panel defined above. Be sure to add +1 if a new panel is added as the last panel
   // (helps keep track of how many panels there are without changing all code!)
   public static int NUM_OF_PANELS = SITE_TYPE_NET_PANEL + 1;
   
   // Tables
   private PlaceLocTablePanel m_placeLocTablePanel;
   private PlaceLocPinTablePanel m_placeLocPinTablePanel;
   private SitePinTablePanel m_sitePinTablePanel;
   private InstTermTablePanel m_instTermPanel;
   private InstanceTablePanel m_instancePanel;
   private SignalTablePanel m_portsPanel;
   private SiteTypeNetTablePanel m_siteTypeNetTablePanel;
   
   // General Info
   private HTextField m_nameTF;
   /**
    * Caption and red note field for invalid programming; both start hidden and are shown only by
    * the deferred block in _initPropertyPanels, when the active coord holder has routing resources
    * but the route API reports no valid routed site.
    */
   private HLabel m_invalidRoutesLabelCaption;
   private HTextField m_invalidRoutesTF;
   private HTextField m_pinNameTF;
   private JLabel m_pinNameCaption;
   /**
    * Lists the site's alternate types with a "(primary)" or "(default)" suffix; its action
    * listener strips these exact suffixes before looking the type up by name, so the label text
    * and the lookup must stay in step.
    */
   private HComboBox m_siteTypeCB;
   private HTextField m_isBlockedTF;
   
   /**
    * Count fields; all but the cell count are set from the size of the same list their init method
    * loads into its table, while the cell count comes from a separate getNumInstances call.
    */
   private HTextField m_numInstTermsTF;
   private HTextField m_numInstancesTF;
   private HTextField m_numPortsTF;
   private HTextField m_numPlaceLocsTF;
   private HTextField m_numPlaceLocPinsTF;
   private HTextField m_numSitePinsTF;
   private HTextField m_numSiteTypeNetsTF;
   private JLabel m_numSiteTypesCaption;
   private HTextField m_numSiteTypesTF;

   /** The current site used to generate the floorplan panels */
   private Site m_site;
   
   private ScrollableGridPanel m_generalPanel;
   private HTextField m_rpmGridTF;
   private JLabel m_packagePinCaption;
   /**
    * Holds one PackagePinLabel per package pin; initGeneralPanel empties it before refilling so
    * labels from the previously viewed site do not remain.
    */
   private JPanel m_packagePinContainer;
   private TileLabel m_tileLabel;
   private HLabel m_bankCaption;
   private IOBankLabel m_bankLabel;
   private JLabel m_clockRegionCaption;
   private ClockRegionLabel m_clockRegionLabel;
   /**
    * Created only when the device model has visible chips, so it stays null otherwise and
    * initGeneralPanel checks for null before using it.
    */
   private ChipLabel m_chipLabel;
   
   /**
    * Same tab passed to the superclass, kept with its FloorplanTab type for coord holder lookups
    * and for the label and table constructors.
    */
   private FloorplanTab m_fpTab;
   
   /**
    * Site type that drives the site pin, BEL, BEL pin and site wire tables; set on each init and
    * replaced through _updateSiteType when the user picks a type, while the cell, cell pin and
    * port tables depend only on the site.
    */
   private SiteType m_currentSiteType;
   
   // DEBUG ROUTED SITE
   private RoutedSiteTablePanel m_routedSitePanel;
    
   /**
    * Only stores the tab; the widgets are built later in createPropertyPanels.
    */
   public SitePropPanels(FloorplanTab fpTab, Component parent) {
      super(fpTab, parent);
      m_fpTab = fpTab;
   }
   
   @Override
   public void createPropertyPanels() {
      // Tabs are looked up by their index constants in getPanel, so the order of these create
      // calls does not set the tab order.
      createGeneralPanel(); // Should be index 0
      createSitePinPanel();
      createPlaceLocPanel(); // Should be index 6
      createPlaceLocPinPanel();
      createInstTermPanel();
      createInstancePanel();
      createPortsPanel();
      createSiteTypeNetPanel(); // Should be index 8.
      createTclPropertiesPanel(TCL_PROPERTIES_PANEL);      
      // Must stay last: when the debug flag is set it takes the current NUM_OF_PANELS as
      // ROUTEDSITE_PANEL and increments the count, e.g. 9 panels becomes 10 with the routed-site
      // table at index 9.
      createRoutedSitePanel(); // Always have this range last in the panel set
   }
   
   /**
    * Determines how the user-defined top-level tabs should be initialized and populated 
    * when a site is selected/needs to be initialized in the UI.
    */
   @Override
   public void initPropertyPanels(Selectable object) {
      // Casts the selection to Site, so only Site objects may be passed; the starting type is the
      // place API's current type for that site.
      _initPropertyPanels((Site) object, m_floorplan.getPlaceApi().getSiteType((Site) object));
   }
   
   /**
    * Initializes the panels used to display properties and other information
    * related to the currently selected site.
    * 
    * @param site
    * @param currentSiteType
    */
   private void _initPropertyPanels(Site site, SiteType currentSiteType) {
      // Remember the current site being viewed
      m_site = site;
      m_currentSiteType = currentSiteType;
      createPanels();
      // The General tab and the type combo box are filled synchronously, before the deferred table
      // fills below run.
      initGeneralPanel();
      _initSiteTypeCB();

      // Deferred to the event queue, so this method returns before the tables are loaded; the
      // lambda reads m_site and m_currentSiteType when it runs, so a type change made in between
      // is what the tables show.
      SwingUtilities.invokeLater(()-> {
         // Initialize every panel
         initSitePinPanel();
         initPlaceLocPanel();
         initPlaceLocPinPanel();
         initInstTermPanel();
         initInstancePanel();
         initPortsPanel();
         initSiteTypeNetPanel();
         initTclPropertiesPanel(m_site);  
         
         initRoutedSitePanel();
         
         // Show the invalid routes note only if the site has routing resources and no valid routed site
         CoordHolder coordHolder = m_fpTab.getActiveCoordHolder(m_site);
         boolean isVisible = false;
         // Hidden when there is no active coord holder or it has no routing resources; otherwise
         // shown only when the site has no valid routed site.
         if (coordHolder != null && coordHolder.hasRoutingResources()) {
            isVisible = !((m_floorplan.getRouteApi()).hasValidRoutedSite(m_site));
         }
         m_invalidRoutesLabelCaption.setVisible(isVisible);
         m_invalidRoutesTF.setVisible(isVisible);
     });
   }

   /**
    * Callback to update the site type that is being edited by the k-way tabs
    * when the user picks a new site type.
    * 
    * @param selectedSiteType
    */
   private void _updateSiteType(SiteType selectedSiteType) {
      // Only the four tables that take the site type are refilled; the cell, cell pin and port
      // tables and the General tab are left as they were. The fills are deferred like those in
      // _initPropertyPanels.
      m_currentSiteType = selectedSiteType;
      SwingUtilities.invokeLater(() -> {
         initSitePinPanel();
         initPlaceLocPanel();
         initPlaceLocPinPanel();
         initSiteTypeNetPanel();
      });
   }

   /**
    * Creates, initializes, and docks the General tab's gridPanel for Site view.
    */
   @SuppressWarnings("serial")
   private void createGeneralPanel() {
      m_generalPanel = new ScrollableGridPanel();
      GridPanel gp = m_generalPanel.getGridPanel();
      
      String tip = "";
      // Each row takes the next gridy value; where a caption and its value are made separately,
      // the caption goes in column 0 and the value in column 1 of the same row, and gridy is
      // advanced only on the second call.
      int gridy = 0;

      // Site Name
      m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);
      
      // Invalid Routes
      m_invalidRoutesLabelCaption = gp.createLabel(0, gridy, "Note: ");
      m_invalidRoutesLabelCaption.setForeground(Color.RED);
      m_invalidRoutesLabelCaption.setVisible(false);
      
      tip = "This site contains invalid programming";
      HResource resource = PAResourceQtoS.SitePropPanels_THIS_SITE_CONTAINS_INVALID_PROGRAMMING;
      // No caption of its own is passed; the separate "Note: " label on the same row serves as its
      // caption.
      m_invalidRoutesTF = gp.createTextField(1, gridy++, null, tip, resource, false, false);
      m_invalidRoutesTF.setForeground(Color.RED);
      m_invalidRoutesTF.setVisible(false);
      
      // Site Type
      resource = PAResourceQtoS.SitePropPanels_TYPE;
      m_siteTypeCB = gp.createComboBox(0, gridy++, "Type: ", resource, null, false, false);

      // RPM Grid
      m_rpmGridTF = gp.createPropertyField(0, gridy++, "RPM grid: ", "", false);

      // Is Blocked only if true
      m_isBlockedTF = gp.createPropertyField(0, gridy++, "Is Blocked: ", "", false);

      // Pin names on package
      m_pinNameCaption = gp.createLabel(0, gridy, "Pin functions: ");
      tip = "Pin functions";
      resource = PAResourceQtoS.SitePropPanels_PIN_FUNCTIONS;
      m_pinNameTF = gp.createTextField(1, gridy++, null, "", resource, false, false);
      m_pinNameCaption.setLabelFor(m_pinNameTF);
      
      // Site Pins on package
      m_packagePinCaption = gp.createLabel(0, gridy, "Package Pins: ");
      m_packagePinContainer = new JPanel(new FlowLayout());
      gp.addComponent(1, gridy++, m_packagePinContainer, false);
      // The second increment leaves an empty row between the package pins and the tile.
      gridy++;

      // Site tile
      gp.createLabel(0, gridy, "Tile: ");
      m_tileLabel = new TileLabel(m_fpTab, m_parent);
      gp.addComponent(1, gridy++, m_tileLabel, false);
      
      // IO Bank for IO Sites
      m_bankCaption = gp.createLabel(0, gridy, "I/O bank: ");
      m_bankLabel = new IOBankLabel(m_fpTab, m_parent);
      gp.addComponent(1, gridy++, m_bankLabel, false);
      m_bankCaption.setLabelFor(m_bankLabel);
      
      // Clock Region
      m_clockRegionCaption = gp.createLabel(0, gridy, "Clock region: ");
      m_clockRegionLabel = new ClockRegionLabel(m_fpTab, m_parent);
      gp.addComponent(1, gridy++, m_clockRegionLabel, false);
      m_clockRegionCaption.setLabelFor(m_clockRegionLabel);
        
      // SLR
      if(getDeviceModel().hasVisibleChips()) {
         gp.createLabel(0, gridy, "SLR: ");
         m_chipLabel = new ChipLabel(m_fpTab, m_parent);
         gp.addComponent(1, gridy++, m_chipLabel, false);        
      }

      // Number of Cell Pins
      m_numInstTermsTF = gp.createPropertyField(0, gridy++, "Number of cell pins: ", "", false);

      // Number of Cells
      m_numInstancesTF = gp.createPropertyField(0, gridy++, "Number of cells: ", "", false);

      // Number of Ports
      m_numPortsTF = gp.createPropertyField(0, gridy++, "Number of ports: ", "", false);

      // Number of Site Types
      m_numSiteTypesCaption = gp.createLabel(0, gridy, "Number of types: ", false);
      m_numSiteTypesTF = gp.createPropertyField(1, gridy++, null, "", false);
      m_numSiteTypesCaption.setLabelFor(m_numSiteTypesTF);

      // Number of Site Pins
      m_numSitePinsTF = gp.createPropertyField(0, gridy++, "Number of site pins: ", "", false);

      // Number of BELs
      m_numPlaceLocsTF = gp.createPropertyField(0, gridy++, "Number of BELs: ", "", false);

      // Number of BEL Pins
      m_numPlaceLocPinsTF = gp.createPropertyField(0, gridy++, "Number of BEL pins: ", "", false);
      
      // Number of Site Type Nets (aka PinWires)
      m_numSiteTypeNetsTF = gp.createPropertyField(0, gridy, "Number of site wires: ", "", false);
      
      m_siteTypeCB.addActionListener( new ActionListener() {

         public void actionPerformed(ActionEvent e) {

            // The combo box is disabled while _initSiteTypeCB rebuilds it, so any action events
            // raised as items are added and selected during the rebuild stop here without changing
            // the type.
            if (!m_siteTypeCB.isEnabled())
               return;
            
            // With a single type there is nothing to switch to.
            if (m_siteTypeCB.getItemCount() == 1) // Can't switch site type if there is only 1
               return;
            
            // Without an active coord holder there is no target for the type-change event.
            CoordHolder coordHolder = m_fpTab.getActiveCoordHolder(m_site);
            if (coordHolder == null) {
               return;
            }

            // Only plain String items are handled; _initSiteTypeCB adds HComboItem entries for
            // placed sites and for sites without an active coord holder, so picking those changes
            // nothing.
            Object o = m_siteTypeCB.getSelectedItem();
            if (! (o instanceof String))
               return;
            
            String typeName = (String) o;
            // Strips the suffix added by _initSiteTypeCB: for "TYPEA (primary)" indexOf gives 6,
            // substring keeps "TYPEA " and trim gives "TYPEA".
            int index = typeName.indexOf("(primary)");
            if (index == -1) {
               index = typeName.indexOf("(default)");
            }
            
            if (index != -1)
               typeName = typeName.substring(0, index);
            
            typeName = typeName.trim();
   
            // A name that matches no type for this site leaves everything unchanged.
            SiteType siteType = m_floorplan.getPlaceApi().findSiteTypeByName(m_site, typeName);
            if (siteType != null) {
                  
               Pair<Site, SiteType> obj = new Pair<>(m_site, siteType);
               // Update our cached type immediately
               _updateSiteType(siteType);
               // The cached type is updated first so this panel's tables switch regardless of the
               // listeners; the event carries the coord holder as source and the site with its new
               // type as payload.
               HEvent event = new HEvent(283, coordHolder, obj);
               UserPreferences.sharedInstance().fireEvent(event);
               
               FedUtils.clearHighlight(m_projTab, true);
            }            
         }
      } );
   }
   
   /**
    * Updates the General tab's gridPanel for Site view.
    */
   private void initGeneralPanel() {
      // Visibility of each optional row is recomputed on every call, so a row shown for the
      // previous site is hidden again when the new site lacks it.
      Site parent = m_site;
      PackagePin pin = m_site.getPackagePin(m_floorplan);
      
      // A site counts as I/O when it has a package pin; only then are pin functions, package pins
      // and the I/O bank considered.
      boolean isIO = pin != null;
      
      m_nameTF.setText(parent.getXngName());
      
      boolean isBankVisible = false;
      boolean isClockRegionVisible = false;
      boolean isPackagePinVisibile = false;
      
      if (isIO) {
         List<PackagePin> packagePins = m_site.getPackagePins(m_floorplan);
         // Package pins
         if (!packagePins.isEmpty()) {
            // Pin functions text comes from the single pin returned by getPackagePin, while the
            // container shows a label for each pin in the list.
            m_pinNameTF.setText(pin.getSiteType());
            m_packagePinContainer.removeAll();
            for (PackagePin pp : packagePins) {
               PackagePinLabel packagePinLabel = new PackagePinLabel(m_fpTab, m_parent);
               packagePinLabel.init(pp);
               m_packagePinContainer.add(packagePinLabel);
            }      
            isPackagePinVisibile = true;
         }

         // I/O Banks
         IOBank bank = null;
         // Sites with no bank from the place API keep the bank row hidden through the flag set
         // below.
         if( (bank = getPlaceApi().getIOBankForSite(m_site)) != null ) {
            m_bankLabel.init(bank);
            m_bankCaption.setVisible(true);
            m_bankLabel.setVisible(true);
            isBankVisible = true;
         }    
      }
      
      // RPM Grid is always visible
      String rpmGridType = m_site.getRPMGridTypeName(getDeviceModel());
      m_rpmGridTF.setText(rpmGridType);
      
      // isBlocked is only visible if the site is blocked
      m_isBlockedTF.setText(m_site.isBlocked(getPlaceApi()) ? "True" : "False"); 
      // The text is set to "True" or "False", but the field is shown only when the site is
      // blocked.
      m_isBlockedTF.setVisible(m_site.isBlocked(getPlaceApi()));  
      
      m_pinNameCaption.setVisible(isIO);
      m_pinNameTF.setVisible(isIO);
      m_packagePinCaption.setVisible(isPackagePinVisibile);
      m_packagePinContainer.setVisible(isPackagePinVisibile);
      m_bankCaption.setVisible(isBankVisible);
      m_bankLabel.setVisible(isBankVisible);
      
      // Site tile is always visible
      m_tileLabel.init(m_site.getTile());
      
      // Clock Region
      ClockRegion cr = m_site.getClockRegion(getDeviceModel(),
                                             m_fpTab.getActiveCoordHolder(m_site));
      // The lookup takes the active coord holder, which may be null; a null region hides both
      // clock region widgets.
      if( cr != null ) {
         m_clockRegionLabel.init(cr);
         isClockRegionVisible = true;
      }
      m_clockRegionCaption.setVisible(isClockRegionVisible);
      m_clockRegionLabel.setVisible(isClockRegionVisible);
      // A null chip hides the SLR label while leaving its previous contents untouched.
      if( m_chipLabel != null ) {
         Chip chip = m_site.getChip();
         if(chip != null) {
            m_chipLabel.init(chip);
         }
         m_chipLabel.setVisible(chip != null);
      }
   }

   private void createPlaceLocPanel() {
      m_placeLocTablePanel = new PlaceLocTablePanel(m_fpTab);
      m_placeLocTablePanel.setParentComponent(m_parent);
   }   

   private void createPlaceLocPinPanel() {
      m_placeLocPinTablePanel = new PlaceLocPinTablePanel(m_fpTab);
      m_placeLocPinTablePanel.setParentComponent(m_parent);
   }

   private void createSitePinPanel() {
      m_sitePinTablePanel = new SitePinTablePanel(m_fpTab);
      m_sitePinTablePanel.setParentComponent(m_parent);      
   }
   
   private void createSiteTypeNetPanel() {
      m_siteTypeNetTablePanel = new SiteTypeNetTablePanel(m_fpTab);
      m_siteTypeNetTablePanel.setParentComponent(m_parent);
   }
   
   private void createInstancePanel() {
      m_instancePanel = new InstanceTablePanel(m_projTab, true, false, false, true);
      m_instancePanel.setParentComponent(m_parent);
   }
   
   private void createInstTermPanel() {
      m_instTermPanel = new InstTermTablePanel(m_projTab, true, true, true, true);
      m_instTermPanel.setParentComponent(m_parent);
   }
   
   private void createPortsPanel() {
      // The ports table needs a FloorplanTab; otherwise construction throws IllegalStateException
      // and createPropertyPanels stops before the site wire, Tcl and routed-site panels are made.
      if (! (m_projTab instanceof FloorplanTab)) {
         throw new IllegalStateException("need a FloorplanTab in SitePropPanel");
      }
      m_portsPanel = new SignalTablePanel((FloorplanTab) m_projTab);
      m_portsPanel.setParentComponent(m_parent);
   }
   
   private void createRoutedSitePanel() {
      if (!_isDebugRoutedSite())
         return;

      // Appends the routed-site tab after the fixed tabs; clearRoutedSitePanel undoes this by
      // resetting the index to -1 and decrementing the count, so the two must stay paired, and as
      // both fields are static every instance sees the change.
      ROUTEDSITE_PANEL = NUM_OF_PANELS;
      NUM_OF_PANELS++;
      String tip = "Routed Site Table Panel";
      m_routedSitePanel = new RoutedSiteTablePanel(m_projTab, PAResourceQtoS.SitePropPanels_ROUTED_SITE_TABLE_PANEL);
      m_routedSitePanel.setParentComponent(m_parent);
      // m_routedSitePanel is assigned before this call, so the nested initRoutedSitePanel does not
      // build the panel a second time.
      initRoutedSitePanel();
   }
   
   private void clearRoutedSitePanel() {
      // Does nothing when no routed-site panel exists, so repeated calls never lower the count
      // twice.
      if (m_routedSitePanel != null) {
         m_routedSitePanel.cleanup();
         m_routedSitePanel = null;
         ROUTEDSITE_PANEL = -1;
         NUM_OF_PANELS--;
      }
   }
   
   private void initPlaceLocPanel() {    
      ArrayList<PlaceLoc> placeLocs = 
            m_site.getAllPlaceLocs(getDeviceModel(), m_currentSiteType, true, true);
      // Each list is sorted in its elements' natural order before it reaches the table, and the
      // count shown is the list size.
      Collections.sort(placeLocs);      
      m_placeLocTablePanel.initTable(placeLocs.iterator());      
      m_numPlaceLocsTF.setText(placeLocs.size(), true);
   }

   private void initPlaceLocPinPanel() {
      ArrayList<PlaceLocPin> placeLocPins = 
            m_site.getAllPlaceLocPins(getDeviceModel(), m_currentSiteType, true, true);
      Collections.sort(placeLocPins);
      m_placeLocPinTablePanel.initTable(placeLocPins.iterator());      
      m_numPlaceLocPinsTF.setText(placeLocPins.size(), true);
   }
   
   private void initSitePinPanel() {
      ArrayList<SitePin> sitePins = 
            m_site.getAllSitePins(getDeviceModel(), m_currentSiteType);
      Collections.sort(sitePins);
      m_sitePinTablePanel.initTable(sitePins.iterator());      
      m_numSitePinsTF.setText(sitePins.size(), true);
   }   

   private boolean initInstancePanel() {
      int numInstances;
      // The count comes from getNumInstances while the table rows come from getAllInstances, two
      // separate calls on the constraints handler; the returned flag reports whether the site
      // holds any cells and the deferred caller ignores it.
      m_numInstancesTF.setText(numInstances = m_floorplan.getConstraintsHandler().
            getNumInstances(m_site), true);
      m_instancePanel.initTable(getNetlist(), null, getInstancesIterator());
      return numInstances != 0;
   }
   
   private void initInstTermPanel() {
      ArrayList<InstTerm> instTerms = m_floorplan.getConstraintsHandler().getAllInstTerms(m_site);
      m_numInstTermsTF.setText(instTerms.size(), true);
      // The cast selects the initTable overload whose third parameter is an Instance.
      m_instTermPanel.initTable(getNetlist(), instTerms.iterator(), (Instance)null);
   }
   
   private void initPortsPanel() {
      ArrayList<Signal> signals =  m_floorplan.getPlaceApi().getAllSignalsForSite(m_site);
      m_numPortsTF.setText(signals.size(), true);
      m_portsPanel.initTable(signals.iterator());
   }
   
   private void initSiteTypeNetPanel() {
      ArrayList<SiteTypeNetInstance> siteTypeNets = 
            m_site.getAllSiteTypeNets(getDeviceModel(), m_currentSiteType);
      Collections.sort(siteTypeNets);
      m_siteTypeNetTablePanel.initTable(siteTypeNets.iterator());      
      m_numSiteTypeNetsTF.setText(siteTypeNets.size(), true);      
   }
   
   private void initRoutedSitePanel() {
      
      // With the debug flag off, an existing routed-site panel is removed so its index leaves the
      // tab set.
      if (!_isDebugRoutedSite()) {
         clearRoutedSitePanel(); 
         return;         
      }
         
      HGenericTreeTableData.GenericTreeTableData treeTableData = 
         m_floorplan.getRouteApi().getRoutedSiteDataForSite(m_site);
         
      // Missing routed data also removes the panel, while present data recreates it if an earlier
      // site removed it, so the tab count can change from one selection to the next.
      if (treeTableData == null) {
         clearRoutedSitePanel();        
      } else {
         if (m_routedSitePanel == null) {
            createRoutedSitePanel();
         }
         m_routedSitePanel.initTable(treeTableData);
      }
   }

   private Iterator<PlaceLoc> getPlaceLocIterator() {
      return m_site.createPlaceLocIter(getDeviceModel());
   }
      
   private Iterator getInstancesIterator() {
      ConstraintsHandler ch = m_floorplan.getConstraintsHandler();
      // Copies the handler's instances into a new list, so the table iterates over this copy
      // rather than the handler's collection.
      ArrayList<Instance> arr = new ArrayList<Instance>();
      arr.addAll(ch.getAllInstances(m_site));
      return arr.iterator();
   }
   
   private void _initSiteTypeCB() {
      
      // Disabled first so the listener ignores the events of this rebuild; it is enabled again
      // only at the end.
      m_siteTypeCB.removeAllItems();
      m_siteTypeCB.setEnabled(false);
      
      boolean hasPlacement = m_floorplan.getConstraintsHandler().hasPlacement(m_site);
      ArrayList<SiteType> siteTypes = m_floorplan.
            getPlaceApi().getAllAlternateSiteTypesForSite(m_site, true);
      
      // Current type comes from the active coord holder if there is one
      CoordHolder coordHolder = m_fpTab.getActiveCoordHolder(m_site);
      // The active coord holder's type wins; the place API supplies the type when no coord holder
      // is active.
      SiteType currentType = coordHolder != null ?  
            coordHolder.getSiteType(m_site) : 
               m_floorplan.getPlaceApi().getSiteType(m_site);
      
      // Use the alternate site type the user specified, if it was specified for this site
      SiteType userSpecifiedType = null; 
      Triplet<Site, SiteType, Integer> userSpecifiedAlternateSiteType =  coordHolder != null ? 
         coordHolder.getUserSpecifiedAlternateSiteType() : null;
      // A user-chosen type is applied only when it was chosen for a site with the same name; a
      // choice made for another site is ignored.
      if (userSpecifiedAlternateSiteType != null) {
         if (userSpecifiedAlternateSiteType.getObj1().getName(m_floorplan.getDeviceInfo()).
            equals(m_site.getName(m_floorplan.getDeviceInfo()))) {
            userSpecifiedType = userSpecifiedAlternateSiteType.getObj2();
         }         
      }
      
      int userSpecifiedIndex = -1;
      for (int ii = 0; ii < siteTypes.size(); ii++) {
         
         SiteType st = siteTypes.get(ii);
         String name = st.getName();
         // Index 0 is labelled primary even when it is the current type; "(default)" goes only to
         // a later entry that matches the current type, and only on placed sites.
         if (ii == 0) {
            // First one is always the primary type, so add it to the name            
            name += " (primary)";
         } else {
            if (hasPlacement) {
               if (currentType.equals(st)) {
                  // If placement, current type is the default site
                  name += " (default)";                  
               }
            }
         }

         if (userSpecifiedType != null) {
            if (userSpecifiedType.equals(st)) {
               userSpecifiedIndex = ii;
            }
         }

         // On a placed site every entry is an HComboItem and the current type is selected and then
         // disabled; without placement the entries are plain strings only when a coord holder is
         // active, so only then can the listener switch types.
         if (hasPlacement) {
            if (currentType.equals(st)) { 
                  HComboBox.HComboItem item = new HComboBox.HComboItem(name, true, false);
                  m_siteTypeCB.addItem(item);
                  m_siteTypeCB.setSelectedIndex(ii); 
                  item.setEnabled(false);
            } else {
                  m_siteTypeCB.addItem(new HComboBox.HComboItem(name, false, false));                  
            }
         } else {
            if (coordHolder == null) {
                  m_siteTypeCB.addItem(new HComboBox.HComboItem(name, false, false));
            } else {
                  m_siteTypeCB.addItem(name);                        
            }
         }         
      }
      
      // Applied after the loop so it overrides the current-type selection made inside it.
      if (userSpecifiedIndex != -1) {
         m_siteTypeCB.setSelectedIndex(userSpecifiedIndex);
      }
      
      m_numSiteTypesTF.setText(siteTypes.size(), true);
      // Only visible if more than one site type
      m_numSiteTypesTF.setVisible(siteTypes.size() > 1);
      m_numSiteTypesCaption.setVisible(siteTypes.size() > 1);
      m_siteTypeCB.setEnabled(true);
   }
   
   ///////////////////////////////////////////////////////////////////////////////
   //                              Implementation 
   ///////////////////////////////////////////////////////////////////////////////
   
   @Override
   public int getNumOfPanels() {
      // Includes the routed-site tab only while it exists, since creating and clearing it adjust
      // this static count.
      return NUM_OF_PANELS;
   }
   /**
    * Returns the panel based on the given index if it is a Site floorplan-specific panel.
    * Invokes the Project panel's index lookup if not found, to ensure all shared panels
    * are covered.
    * 
    * @param panelIdx
    * @return panel
    */
   public JPanel getPanel(int panelIdx) {
      // When ROUTEDSITE_PANEL is -1 its branch matches only a request for -1; an index with no
      // branch, or whose panel is null, goes to the superclass, e.g. TCL_PROPERTIES_PANEL (1).
      JPanel panel = null;
      if (panelIdx == GENERAL_PANEL) {
         panel = m_generalPanel;
      } else if (panelIdx == PLACE_LOC_PANEL) {
         panel = m_placeLocTablePanel;
      } else if (panelIdx == PLACE_LOC_PIN_PANEL) {
         panel = m_placeLocPinTablePanel;
      } else if (panelIdx == SITE_PIN_PANEL) {
         panel = m_sitePinTablePanel;
      } else if (panelIdx == INSTANCE_PANEL) {
         panel = m_instancePanel;
      } else if (panelIdx == INSTANCE_PINS_PANEL) {
         panel = m_instTermPanel;
      } else if (panelIdx == PORT_PANEL) {
         panel = m_portsPanel;
      } else if (panelIdx == SITE_TYPE_NET_PANEL) {
         panel = m_siteTypeNetTablePanel;
      } else if (panelIdx == ROUTEDSITE_PANEL) {
         panel = m_routedSitePanel;
      }
      return panel == null ? super.getPanel(panelIdx) : panel;
   }
   
   /**
    * Returns the panel title based on the given index if it is a Site floorplan-specific panel.
    * Invokes the Project panel's index lookup if not found, to ensure all shared panels
    * are covered.
    * 
    * @param panelIdx
    * @return title
    */
   public String getPanelTitle(int panelIdx)   {
      String title = null;
      if (panelIdx == GENERAL_PANEL) {
         title = "General";
      } else if (panelIdx == PLACE_LOC_PANEL) {
         title = "BELs";
      } else if (panelIdx == PLACE_LOC_PIN_PANEL) {
         title = "BEL Pins";
      } else if (panelIdx == SITE_PIN_PANEL) {
         title = "Site Pins";
      } else if (panelIdx == INSTANCE_PANEL) {
         // Tab titles for the cell, cell pin, port and site wire tables come from each table
         // panel's own name.
         title = m_instancePanel.getName();
      } else if (panelIdx == INSTANCE_PINS_PANEL) {
         title = m_instTermPanel.getName();
      } else if (panelIdx == PORT_PANEL) {
         title = m_portsPanel.getName();
      } else if (panelIdx == SITE_TYPE_NET_PANEL) {
         title = m_siteTypeNetTablePanel.getName();
      } else if (panelIdx == ROUTEDSITE_PANEL) {
         title = "Routed Site";
      }
      return title == null ? super.getPanelTitle(panelIdx) : title;
   }
   
   public HResource getPanelResource(int panelIdx) {
      // Same index mapping as getPanel, with a resource per tab; an index with no branch goes to
      // the superclass lookup.
      HResource resource = null;
      String tip = "";
      if (panelIdx == GENERAL_PANEL) {
         tip = "General";
         resource = PAResourceQtoS.SitePropPanels_GENERAL;
      } else if (panelIdx == PLACE_LOC_PANEL) {
         tip = "BELs";
         resource = PAResourceQtoS.SitePropPanels_BELS;
      } else if (panelIdx == PLACE_LOC_PIN_PANEL) { 
         tip = "BEL Pins";
         resource = PAResourceQtoS.SitePropPanels_BEL_PINS;
      } else if (panelIdx == SITE_PIN_PANEL) {
         tip = "Site Pins";
         resource = PAResourceQtoS.SitePropPanels_SITE_PINS;
      } else if (panelIdx == INSTANCE_PANEL) {
         tip = "Cells";
         resource = PAResourceQtoS.SitePropPanels_CELLS;
      } else if (panelIdx == INSTANCE_PINS_PANEL) {
         tip = "Cell Pins";
         resource = PAResourceQtoS.SitePropPanels_CELL_PINS;
      } else if (panelIdx == PORT_PANEL) {
         tip = "I/O Ports";
         resource = PAResourceQtoS.SitePropPanels_IO_PORTS;
      } else if (panelIdx == SITE_TYPE_NET_PANEL) {
         tip = "Site Wires";
         resource = PAResourceQtoS.SitePropPanels_SITE_WIRES;
      } else if (panelIdx == ROUTEDSITE_PANEL) {
         tip = "Route Site";
         resource = PAResourceQtoS.SitePropPanels_ROUTE_SITE;
      }
      return resource == null ? super.getPanelResource(panelIdx) : resource;      
   }

   @Override
   protected boolean isDesignObject() {
      return true;
   }
   
   private static boolean _isDebugRoutedSite() {
      return FedConstant.isDebugRoutedSite();  
   }

   @Override
   public void cleanup() {
      // Releases the table panels, then the routed-site panel through clearRoutedSitePanel so the
      // static index and count return to their base values, and last the base class.
      m_placeLocTablePanel.cleanup();
      m_placeLocPinTablePanel.cleanup();
      m_sitePinTablePanel.cleanup();
      m_instancePanel.cleanup();
      m_siteTypeNetTablePanel.cleanup();
      m_siteTypeNetTablePanel.cleanup();
      clearRoutedSitePanel();
      super.cleanup();
   }   
   
}
