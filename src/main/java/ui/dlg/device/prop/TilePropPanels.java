/*
 * Builds the tabbed property view for a selected tile: a general grid of read-only fields, eight
 * table panels for the tile's sites, BELs, nodes, switchboxes, cells, cell pins, ports and clock
 * regions, and a Tcl properties panel. createPropertyPanels builds the components.
 * initPropertyPanels stores the tile, calls the inherited createPanels and fills the general grid
 * at once. It then hands every table fill to a single SwingUtilities.invokeLater task. The count
 * fields for those tables live in the general grid but are written by the deferred init methods,
 * so they stay empty until that task runs. The int constants are the panel indices, which the
 * getters map to components, titles and icon resources.
 */
package ui.dlg.device.prop;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.Instance;
import ui.data.Selectable;
import ui.data.device.Switchbox;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.clock.ClockRegion;
import ui.data.device.connbox.Connbox;
import ui.data.device.node.Node;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.device.view.holder.CoordHolder;
import ui.data.netlist.InstTerm;
import ui.data.signal.Signal;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.label.ChipLabel;
import ui.dlg.device.label.ClockRegionLabel;
import ui.dlg.device.label.ConnboxLabel;
import ui.dlg.device.table.ClockRegionTablePanel;
import ui.dlg.device.table.NodeTablePanel;
import ui.dlg.device.table.PlaceLocTablePanel;
import ui.dlg.device.table.SiteTablePanel;
import ui.dlg.device.table.SwitchboxTablePanel;
import ui.dlg.device.view.floorplan.table.InstTermTablePanel;
import ui.dlg.device.view.floorplan.table.InstanceTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceTtoZ;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.signal.SignalTablePanel;

public class TilePropPanels extends PAPropertyPanels {
  /**
   * Panel indices used by getPanel, getPanelTitle and getPanelResource; TCL_PROPERTIES_PANEL is
   * only passed to createTclPropertiesPanel, and the superclass answers for it through the default
   * branches.
   */
  public static final int GENERAL_PANEL = 0;
  public static final int TCL_PROPERTIES_PANEL = 1;
  public static final int INSTANCE_PINS_PANEL = 2;
  public static final int INSTANCE_PANEL = 3;
  public static final int PORTS_PANEL = 4;
  public static final int PLACE_LOC_PANEL = 5;
  public static final int SITES_PANEL = 6;
  public static final int NODES_PANEL = 7;
  public static final int SWITCHBOXES_PANEL = 8;
  public static final int CLOCK_REGIONS_PANEL = 9;

  /**
   * Ten panels, one more than the highest index (CLOCK_REGIONS_PANEL = 9); unlike the indices this
   * field is not final, and getNumOfPanels returns whatever it currently holds.
   */
  public static int NUM_OF_PANELS = 10;

  private ClockRegionTablePanel m_clockRegionsPanel;
  private SiteTablePanel m_sitesPanel;
  private PlaceLocTablePanel m_placeLocsPanel;
  private NodeTablePanel m_nodesPanel;
  private SwitchboxTablePanel m_switchboxesPanel;
  private InstanceTablePanel m_instancesPanel;
  private InstTermTablePanel m_instTermsPanel;
  private SignalTablePanel m_portsPanel;
  private HTextField m_nameTF;
  private HTextField m_typeTF;
  private HTextField m_rowTF;
  private HTextField m_columnTF;
  private HTextField m_numInstancesTF;
  private HTextField m_numInstTermsTF;
  private HTextField m_numPortsTF;
  private HTextField m_numClockRegionsTF;
  private HTextField m_numSitesTF;
  private HTextField m_numBelsTF;
  private HTextField m_numNodesTF;
  private HTextField m_numSwitchboxesTF;
  /**
   * Kept as a field, unlike most captions, so it can be hidden together with its field when the
   * tile has no partition pins.
   */
  private HLabel m_numPartitionPinsCaption;
  private HTextField m_numPartitionPinsTF;

  private Tile m_tile;
  private ScrollableGridPanel m_generalPanel;
/**
 * Kept with its concrete FloorplanTab type so the labels, tables and init methods can use it
 * directly.
 */
private FloorplanTab m_fpTab;
private HLabel m_connboxCaption;
private ConnboxLabel m_connboxLabel;
/**
 * Stays null unless the device model reported visible chips when the general panel was built;
 * initGeneralPanel checks for null before using it.
 */
private ChipLabel m_chipLabel;
private HLabel m_clockRegionCaption;
private ClockRegionLabel m_clockRegionLabel;

  
  
  public TilePropPanels(FloorplanTab fpTab, Component parent) {
    super(fpTab, parent);
    m_fpTab = fpTab;
  }

  
  // --------------------------------------------------------------------------
  // overridden methods
  // --------------------------------------------------------------------------
  public void createPropertyPanels() {
    // If m_projTab is not a FloorplanTab, createPortsPanel throws, and the place-loc, site, node,
    // switchbox and clock-region panels after it are never built.
    createGeneralPanel();
    createInstancesPanel();
    createInstTermsPanel();
    createPortsPanel();
    createPlaceLocsPanel();
    createSitesPanel();
    createNodesPanel();    
    createSwitchboxesPanel();
    createClockRegionsPanel();
    createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
  }

  public void initPropertyPanels(Selectable object) {
    // Any selection that is not a Tile fails here with a ClassCastException.
    m_tile = (Tile) object;
    createPanels();
    
    // Runs synchronously, so name, type, position and the single-region, connbox, SLR and
    // partition-pin rows are visible before any table is filled.
    initGeneralPanel();
    
    // Runs on a later event-dispatch turn and reads m_tile when it runs, so if initPropertyPanels
    // is called again first, the newer tile is used.
    SwingUtilities.invokeLater(()->{    
      initSitesPanel();
      initPlaceLocsPanel();      
      initNodesPanel();
      initSwitchboxesPanel();
      initInstancePanel();
      initInstTermsPanel();
      initPortsPanel();
      initClockRegionsPanel();
      
      initTclPropertiesPanel(m_tile);
    });

    
  }
  
  // --------------------------------------------------------------------------
  // other methods
  // --------------------------------------------------------------------------
  private void createGeneralPanel() {
    m_generalPanel = new ScrollableGridPanel();
    GridPanel gp = m_generalPanel.getGridPanel();
    int gridy = 0;
    
    m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);
    m_typeTF = gp.createPropertyField(0, gridy++, "Type: ", "", false);
    m_rowTF = gp.createPropertyField(0, gridy++, "Row: ", "", false);
    m_columnTF = gp.createPropertyField(0, gridy++, "Column: ", "", false);
    
    // The caption and the label share one row: createLabel leaves gridy unchanged, and
    // addComponent in column 1 advances it.
    m_connboxCaption = gp.createLabel(0, gridy, "Connectivity box: ");
    m_connboxLabel = new ConnboxLabel(m_fpTab, m_parent);
    gp.addComponent(1, gridy++, m_connboxLabel, false);    

    m_clockRegionCaption = gp.createLabel(0, gridy, "Clock Region: ");
    m_clockRegionLabel = new ClockRegionLabel(m_fpTab, m_parent);
    gp.addComponent(1, gridy++, m_clockRegionLabel, false);
    
    // Without a device model, or without visible chips, no SLR row is added, gridy is not advanced
    // and m_chipLabel stays null.
    if (getDeviceModel()!=null && getDeviceModel().hasVisibleChips()) {
      gp.createLabel(0, gridy, "SLR: ");
      m_chipLabel = new ChipLabel(m_fpTab, m_parent);
      gp.addComponent(1,gridy++, m_chipLabel, false);      
    }
    
    m_numInstTermsTF =gp.createPropertyField(0, gridy++, "Number of cell pins: ", "", false);
    m_numInstancesTF =gp.createPropertyField(0, gridy++, "Number of cells: ", "", false);
    m_numPortsTF =gp.createPropertyField(0, gridy++, "Number of ports: ", "", false);
    // The caption is made on its own and createPropertyField gets a null caption, so both can be
    // toggled separately in initGeneralPanel.
    m_numPartitionPinsCaption =gp.createLabel(0, gridy, "Number of partition pins: ");
    m_numPartitionPinsTF =gp.createPropertyField(0, gridy++, null, "", false);
    m_numBelsTF =gp.createPropertyField(0, gridy++, "Number of BELs: ", "", false);
    
    m_numSitesTF =gp.createPropertyField(0, gridy++, "Number of sites: ", "", false);
    m_numNodesTF =gp.createPropertyField(0, gridy++, "Number of nodes: ", "", false);
    m_numSwitchboxesTF =gp.createPropertyField(0, gridy++, "Number of switchboxes: ", "", false);
    m_numClockRegionsTF = gp.createPropertyField(0, gridy++, "Number of clock regions: ", "", false);
  }

  private void initGeneralPanel() {
    m_nameTF.setText(m_tile.getSelectableName(null));
    m_typeTF.setText(m_tile.getTileTypeName());    
    m_rowTF.setText(m_tile.getRowIndex());
    m_columnTF.setText(m_tile.getColumnIndex());
    
    ClockRegion cr = null;
    // The single clock-region row is shown only when the tile has exactly one region; with zero or
    // several, cr stays null and caption and label are hidden, leaving the clock regions table to
    // list them.
    if (m_tile.getNumClockRegions(getDeviceModel())==1) {
      cr = m_tile.getFirstClockRegion(getDeviceModel());
      if (cr!=null)
        m_clockRegionLabel.init(cr);
    }
    m_clockRegionCaption.setVisible(cr!=null);
    m_clockRegionLabel.setVisible(cr!=null);
    
    Connbox cb = null;
    // Only tiles the route API reports as having a connbox are searched; otherwise cb stays null
    // and the row is hidden.
    if (m_floorplan.getRouteApi().hasConnbox(m_tile)) {
      // show the first connectivity box found among the matching coordinate holders
      ArrayList<CoordHolder> holders = m_floorplan.getAllMatchingCoordHolder(m_tile);      
      if (!holders.isEmpty()) {
        // Stops at the first holder whose connbox is non-null; if none has one, cb ends null and
        // the row is hidden.
        for (CoordHolder holder : holders) {
          cb = m_tile.getConnbox(holder);
          if (cb!=null) {
            m_connboxLabel.init(cb);
            break;
          }
        }
      }
    }
    
    m_connboxCaption.setVisible(cb!=null);
    m_connboxLabel.setVisible(cb!=null);
    
    if (m_chipLabel!=null) {
      m_chipLabel.init(m_tile.getChip());
    }
    
    // The row is shown only for a positive count, e.g. 0 pins hides both caption and field.
    int partitionPinsCount = m_tile.getNumPartitionPins(m_floorplan.getPartitionPinMgr());
    m_numPartitionPinsTF.setText(partitionPinsCount, true);
    m_numPartitionPinsTF.setVisible(partitionPinsCount>0);
    m_numPartitionPinsCaption.setVisible(partitionPinsCount>0);
  }

  private void createClockRegionsPanel() {
    m_clockRegionsPanel = new ClockRegionTablePanel(m_fpTab, true);
    m_clockRegionsPanel.setParentComponent(m_parent);
  }

  private void createSitesPanel() {
    m_sitesPanel = new SiteTablePanel(m_fpTab);
    m_sitesPanel.setParentComponent(m_parent);
  }

  private void createPlaceLocsPanel() {
    m_placeLocsPanel = new PlaceLocTablePanel(m_fpTab);
    m_placeLocsPanel.setParentComponent(m_parent);
  }
  
  private void createNodesPanel() {
  	m_nodesPanel = new NodeTablePanel(m_fpTab);
  	m_nodesPanel.setParentComponent(m_parent);
  }  
  
  private void createSwitchboxesPanel() {
    m_switchboxesPanel = new SwitchboxTablePanel(m_fpTab);
    m_switchboxesPanel.setParentComponent(m_parent);
  }
  
  private void createInstancesPanel() {
    m_instancesPanel = new InstanceTablePanel(m_projTab, true, false, false, true);
    m_instancesPanel.setParentComponent(m_parent);
  }

  private void createInstTermsPanel() {
    m_instTermsPanel = new InstTermTablePanel(m_projTab, true, true, true, true);
    m_instTermsPanel.setParentComponent(m_parent);
  }

  private void createPortsPanel() {
    // SignalTablePanel takes a FloorplanTab, so any other project tab type is rejected before
    // construction.
    if (!(m_projTab instanceof FloorplanTab))
      throw new IllegalStateException("need a FloorplanTab in SitePropPanel");
    m_portsPanel = new SignalTablePanel((FloorplanTab) m_projTab);
    m_portsPanel.setParentComponent(m_parent);
  }

  private void initClockRegionsPanel() {
    // Only the clock regions under the tile's active coordinate holder are listed; this query is
    // separate from the holder-free count that decides the single-region row.
    CoordHolder holder = m_fpTab.getActiveCoordHolder(m_tile);
    ArrayList<ClockRegion> crs = m_tile.getAllClockRegions(getDeviceModel(), holder);
    // Sorted by ClockRegion's natural order, and the size goes into the general panel's
    // clock-region count.
    Collections.sort(crs);

    m_numClockRegionsTF.setText(crs.size(), true);
    m_clockRegionsPanel.initTable(crs.iterator());
  }  
  
  private void initSitesPanel() {
    // Sorted sites fill the table; their count is written to the sites field.
    ArrayList<Site> sites = m_tile.getAllSites(getDeviceModel(), true, true);
    Collections.sort(sites);

    m_sitesPanel.initTable(sites.iterator());
    m_numSitesTF.setText(sites.size(), true);
  }
  
  private void initPlaceLocsPanel() {
    // The BEL count shown in the general grid is the size of this place-loc list.
    ArrayList<PlaceLoc> placeLocs = m_tile.getAllPlaceLocs(getDeviceModel(), true, m_fpTab.getPlaceApi(), true, true);
    Collections.sort(placeLocs);
    
    m_placeLocsPanel.initTable(placeLocs.iterator());
    m_numBelsTF.setText(placeLocs.size(), true);
  }
  
  private void initNodesPanel() {
    ArrayList<Node> nodes = m_tile.getAllNodes(getDeviceModel());
    Collections.sort(nodes);

    m_nodesPanel.initTable(nodes.iterator());
    m_numNodesTF.setText(nodes.size(), true);
  }
  
  private void initSwitchboxesPanel() {
    // Switchboxes come from the tile's active coordinate holder, like the clock regions.
    ArrayList<Switchbox> switchboxes = m_tile.getAllSwitchboxes(m_fpTab.getActiveCoordHolder(m_tile), true);
    Collections.sort(switchboxes);

    m_switchboxesPanel.initTable(switchboxes.iterator());
    m_numSwitchboxesTF.setText(switchboxes.size(), true);
  }  
  
  /**
   * The count comes from getNumInstances while the rows come from getAllInstances via
   * getInstancesIterator; returns true when that count is non-zero.
   */
  private boolean initInstancePanel() {
    int numInstances = m_floorplan.getConstraintsHandler().getNumInstances(m_tile);
    m_numInstancesTF.setText(numInstances, true);
    m_instancesPanel.initTable(getNetlist(), null, getInstancesIterator());
    return numInstances != 0;
  }

  private void initInstTermsPanel() {
    ArrayList<InstTerm> instTerms = m_floorplan.getConstraintsHandler().getAllInstTerms(m_tile);
    m_numInstTermsTF.setText(instTerms.size(), true);
    // A null instance gives the table pins from the whole tile rather than one cell.
    m_instTermsPanel.initTable(getNetlist(), instTerms.iterator(), (Instance) null);
  }

  private void initPortsPanel() {
    // Ports are the signals the place API assigns to this tile; the list size becomes the port
    // count.
    ArrayList<Signal> signals = m_floorplan.getPlaceApi().getAllSignalsForTile(m_tile);
    m_numPortsTF.setText(signals.size(), true);
    m_portsPanel.initTable(signals.iterator());
  }
  
  /**
   * Copies the handler's instances into a new list built here and returns a raw iterator over that
   * list.
   */
  private Iterator getInstancesIterator() {
    ConstraintsHandler ch = m_floorplan.getConstraintsHandler();
    ArrayList<Instance> arr = new ArrayList<Instance>();
    arr.addAll(ch.getAllInstances(m_tile));
    return arr.iterator();
  }

  // --------------------------------------------------------------------------
  // Getters & Setters
  // --------------------------------------------------------------------------
  public int getNumOfPanels() {
    return NUM_OF_PANELS;
  }

  public JPanel getPanel(int panelIdx) {
    // Indices not listed, including TCL_PROPERTIES_PANEL, fall through to the superclass.
    switch (panelIdx) {
      case GENERAL_PANEL:
        return m_generalPanel;
      case INSTANCE_PINS_PANEL:
        return m_instTermsPanel;
      case INSTANCE_PANEL:
        return m_instancesPanel;
      case PORTS_PANEL:
        return m_portsPanel;
      case PLACE_LOC_PANEL:
        return m_placeLocsPanel;
      case SWITCHBOXES_PANEL:
        return m_switchboxesPanel;
      case SITES_PANEL:
        return m_sitesPanel;
      case NODES_PANEL:
        return m_nodesPanel;      
      case CLOCK_REGIONS_PANEL:
        return m_clockRegionsPanel;
      default:
        return super.getPanel(panelIdx);
    }
  }

  /**
   * The cell, cell-pin and port titles come from the table panels' own names; the rest are fixed
   * strings.
   */
  public String getPanelTitle(int panelIdx) {
    switch (panelIdx) {
      case GENERAL_PANEL:
        return "General";
      case PLACE_LOC_PANEL:
        return "BELs";
      case INSTANCE_PANEL:
        return m_instancesPanel.getName();
      case INSTANCE_PINS_PANEL:
        return m_instTermsPanel.getName();
      case SITES_PANEL:
        return "Sites";
      case PORTS_PANEL:
        return m_portsPanel.getName();
      case NODES_PANEL:
        return "Nodes";        
      case SWITCHBOXES_PANEL:
        return "Switchboxes";
      case CLOCK_REGIONS_PANEL:
        return "Clock Regions";        
      default:
        return super.getPanelTitle(panelIdx);
    }
  }

  @Override
public HResource getPanelResource(int panelIdx) {
    // Stays null for unmatched indices, which makes the return fall back to the superclass
    // resource.
    HResource resource = null;
    String tip = "";
    switch (panelIdx) {
      case GENERAL_PANEL:
        tip = "General";
        resource = PAResourceTtoZ.TilePropPanels_GENERAL;
        break;
      case INSTANCE_PINS_PANEL:
        tip = "Cell Pins";
        resource = PAResourceTtoZ.TilePropPanels_CELL_PINS;
        break;
      case INSTANCE_PANEL:
        tip = "Cells";
        resource = PAResourceTtoZ.TilePropPanels_CELLS;
        break;
      case PORTS_PANEL:
        tip = "I/O Ports";
        resource = PAResourceTtoZ.TilePropPanels_IO_PORTS;
        break;
      case PLACE_LOC_PANEL:
        tip = "BELs";
        resource = PAResourceTtoZ.TilePropPanels_BELS;
        break;
      case SITES_PANEL:
        tip = "Sites";
        resource = PAResourceTtoZ.TilePropPanels_SITES;
        break;
      case NODES_PANEL:
        tip = "Nodes";
        resource = PAResourceTtoZ.TilePropPanels_NODES;
        break;            
      case SWITCHBOXES_PANEL:
        tip = "Switchboxes";
        resource = PAResourceTtoZ.TilePropPanels_SWITCHBOXES;
        break;
      case CLOCK_REGIONS_PANEL:
        tip = "Clock Regions";
        resource = PAResourceTtoZ.TilePropPanels_CLOCK_REGIONS;
        break;        
      default:        	 
        break;
    }
    return (resource == null ? super.getPanelResource(panelIdx) : resource);
  }

  
  protected boolean isDesignObject() {
    return true;
  }
  
  
  

  /**
   * Only the nodes panel gets an explicit cleanup call here, before the superclass cleanup.
   */
  public void cleanup() {
    m_nodesPanel.cleanup();
    super.cleanup();
  }
}
