/*
 * Builds and fills the property panels for a partition pin (an InstTerm, shown as a cell pin): a
 * general grid of fields and labels, a Tcl properties panel, a table of the cell pins on the pin's
 * net and a table of the ports on that net. createPropertyPanels must run first, because the _init
 * methods write into the widgets it creates and most of them have no null check.
 * initPropertyPanels then retitles the docked Properties frame, stores the InstTerm in m_instTerm
 * and fills each panel from it. getPanel, getPanelTitle and getPanelResource map the indices 0 to
 * 3 to these panels and pass any other index to the superclass.
 */
package ui.dlg.device.view.floorplan.table;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JPanel;

import ui.data.Instance;
import ui.data.Selectable;
import ui.data.ahier.AHNet;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.node.Node;
import ui.data.device.node.WireInstance;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.data.netlist.InstTerm;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.label.NodeLabel;
import ui.dlg.device.label.PlaceLocLabel;
import ui.dlg.device.label.PlaceLocPinLabel;
import ui.dlg.device.label.SiteLabel;
import ui.dlg.device.label.TileLabel;
import ui.dlg.device.label.WireLabel;
import ui.dlg.device.view.floorplan.label.InstanceLabel;
import ui.dlg.device.view.floorplan.label.NetLabel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.HDockableFrame;
import ui.views.ProjectTab;
import ui.views.RDIViews;

public class PartitionPinInstTermPropPanels extends PAPropertyPanels {
	public PartitionPinInstTermPropPanels(ProjectTab projectTab, Component parent) {
		super (projectTab, parent);
	}

	/** Create panels. */
	public void createPropertyPanels() {
		// Creation order follows the panel indices: general 0, Tcl properties 1, cell pins 2,
		// ports 3.
		_createGeneralPanel();
		createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
		_createInstTermsPanel();
		_createTerminalsPanel();
	}

	/** Init panels. */
	public void initPropertyPanels(Selectable object) {
		// If no Properties frame is docked, the title is left as it is; otherwise it becomes
		// "Partition Pin (Cell Pin) " followed by the view name.
		HDockableFrame frame = m_projTab.getDockingManager().getFrame(RDIViews.PROPERTIES.getName());
		if (frame != null) {
			String caption = RDIViews.PROPERTIES.getName();
			String typeName = "Partition Pin (Cell Pin)";
			frame.setTitle(typeName+" "+caption);
		}
		// The selected object must be an InstTerm, or this cast throws ClassCastException.
		m_instTerm = (InstTerm)object;
		initNetlist(m_instTerm);
		createPanels();
		_initGeneralPanel();
		initTclPropertiesPanel(m_instTerm);
		_initInstTermsPanel();
		_initTerminalsPanel();
	}
	
	protected boolean isDesignObject() { return true; }

	/**
	 * Lays out one row per gridy value, with the caption in column 0 and the value in column 1.
	 * The route status and node rows are added only when their condition holds at creation time,
	 * so the rows after them move up.
	 */
	private void _createGeneralPanel() {
		m_generalPanel = new ScrollableGridPanel();
		m_gp = m_generalPanel.getGridPanel();
		int gridy = 0;
		String propName;
		String propValue;
		
		// Name
		propName = "Name: ";
		propValue = "";
		// The Name and Type rows keep their captions inside the property field and are never
		// hidden, so they need no separate caption label.
		m_nameTF = m_gp.createPropertyField(0, gridy, propName, propValue, false);
		gridy++;
		
		// Type name
		propName = "Type: ";
		propValue = "";
		m_typeTF = m_gp.createPropertyField(0, gridy, propName, propValue, false);
		gridy++;
		
		// Inverted
		m_invertedCaption = m_gp.createLabel(0, gridy, "Inverted:");
		// The text stays "True"; _initGeneralPanel shows or hides the whole row instead of
		// changing it.
		m_invertedLabel = m_gp.createLabel(1, gridy, "True");
		gridy++;
		
		// Cell
		m_gp.createLabel(0, gridy, "Cell:");
		m_instanceLabel = new InstanceLabel(m_projTab, m_parent);
		m_gp.addComponent(1, gridy, m_instanceLabel, false);
		gridy++;
		
		// Net
		m_netLabelCaption = m_gp.createLabel(0, gridy, "Net:");
		m_netLabel = new NetLabel(m_projTab, m_parent);
		m_gp.addComponent(1, gridy, m_netLabel, false);
		gridy++;
		
		
		// Net Load Delay
		m_netLoadDelayCaption = m_gp.createLabel(0, gridy, "Net load delay:");
		// The caption is a separate label and the field sits in column 1 with a null name, so both
		// can be hidden together when there is no delay to show.
		m_netLoadDelayTF = m_gp.createPropertyField(1, gridy, null, "", false);
		gridy++;
		
		// Route Status
		if (m_floorplan != null && m_floorplan.hasRouteApi() && !m_floorplan.isCurrentDesignElaborated()) {
			m_routeStatusTF = m_gp.createPropertyField(0, gridy, "Route status", "", false);
		    gridy++;
		}
		
		// Wire
		m_wireCaption = m_gp.createLabel(0, gridy, "Wire: ");
		m_wireLabel = new WireLabel(m_projTab, m_parent);
		// The post-increment moves to the next row just like the separate gridy++ lines elsewhere.
		m_gp.addComponent(1, gridy++, m_wireLabel, false);
				
		// BEL pin
		m_placeLocPinLabelCaption_1 = m_gp.createLabel(0, gridy, "BEL pin:");
		m_placeLocPinLabel_1 = new PlaceLocPinLabel(m_projTab, m_parent);
		m_gp.addComponent(1, gridy, m_placeLocPinLabel_1, false);
		gridy++;
		
		// BEL pin 2
		m_placeLocPinLabelCaption_2 = m_gp.createLabel(0, gridy, "BEL pin 2:");
		m_placeLocPinLabel_2 = new PlaceLocPinLabel(m_projTab, m_parent);
		m_gp.addComponent(1, gridy, m_placeLocPinLabel_2, false);
		gridy++;
		
		// BEL pin 3
		m_placeLocPinLabelCaption_3 = m_gp.createLabel(0, gridy, "BEL pin 3:");
		m_placeLocPinLabel_3 = new PlaceLocPinLabel(m_projTab, m_parent);
		m_gp.addComponent(1, gridy, m_placeLocPinLabel_3, false);
		gridy++;

		// Placement location
		m_placeLocLabelCaption = m_gp.createLabel(0, gridy, "BEL:");
		m_placeLocLabel = new PlaceLocLabel(m_projTab, m_parent);
		m_gp.addComponent(1, gridy, m_placeLocLabel, false);
		gridy++;
		
		// Site
		m_siteLabelCaption = m_gp.createLabel(0, gridy, "Site:");
		m_siteLabel = new SiteLabel(m_projTab, m_parent);
		m_gp.addComponent(1, gridy, m_siteLabel, false);
		gridy++;
		
		// Tile
		m_tileLabelCaption = m_gp.createLabel(0, gridy, "Tile:");
		m_tileLabel = new TileLabel(m_projTab, m_parent);
		m_gp.addComponent(1, gridy, m_tileLabel, false);
		gridy++;
		
		// Node
		if (m_projTab instanceof FloorplanTab) {
			m_nodeLabelCaption = m_gp.createLabel(0, gridy, "Node:");
			m_nodeLabel = new NodeLabel((FloorplanTab)m_projTab, m_parent);
			m_gp.addComponent(1, gridy, m_nodeLabel, false);
			gridy++;
		}

		// CLB Tile
		m_clbTileLabelCaption = m_gp.createLabel(0, gridy, "CLB Tile:");
		m_clbTileLabel = new TileLabel(m_projTab, m_parent);
		m_gp.addComponent(1, gridy, m_clbTileLabel, false);
		gridy++;
		

		// Interconnect Tile
		m_intTileLabelCaption = m_gp.createLabel(0, gridy, "Interconnect Tile:");
		m_intTileLabel = new TileLabel(m_projTab, m_parent);
		m_gp.addComponent(1, gridy, m_intTileLabel, false);
		gridy++;
	}
	
	private void _createInstTermsPanel() {
		m_pinsPanel = new InstTermTablePanel(m_projTab, true, true, true, true);
		m_pinsPanel.setParentComponent(m_parent);
	}
	
	private void _createTerminalsPanel() {
		m_portsPanel = new PortTablePanel(m_projTab);
		m_portsPanel.setParentComponent(m_parent);
	}
	
	private void _initGeneralPanel() {
        String propValue;
        
        // Name
        propValue = m_ahNetlist.getHierName(m_instTerm);
        m_nameTF.setText(propValue);
        
        // Type name
        propValue = m_instTerm.getTermTypeName();
        
        // Inverted
        if (m_instTerm.isInverted(m_floorplan.getPlaceApi())) {
        	m_invertedCaption.setVisible(true);
        	m_invertedLabel.setVisible(true);
        } else {
        	m_invertedCaption.setVisible(false);
        	m_invertedLabel.setVisible(false);
        }
        m_typeTF.setText(propValue);
        
        // Net
        AHNet net = m_instTerm.getNet();
        m_netLabel.init(net);
		m_netLabel.setVisible(net != null);
		m_netLabelCaption.setVisible(net != null);
		
		// Net Load Delay
		if (net != null && m_floorplan.hasInitRouteStorage()) {
			m_netLoadDelayTF.setText(m_floorplan.getRouteApi().getNetLoadDelayString(net, m_instTerm) + " ps");
			m_netLoadDelayCaption.setVisible(true);
			m_netLoadDelayTF.setVisible(true);
		} else {
			m_netLoadDelayCaption.setVisible(false);
			m_netLoadDelayTF.setVisible(false);
		}

		// Route Status
		if (m_routeStatusTF != null) {
			boolean isRouted = m_floorplan.getRouteApi().isRouted(m_instTerm);
			m_routeStatusTF.setText(isRouted ? "Routed" : "Unrouted");
		}
		    			
        // Instance
        Instance inst = m_instTerm.getInstance();
        m_instanceLabel.init(m_ahNetlist, inst);
                
		// Every placement row is hidden first, so rows left over from a previously shown pin
		// disappear. The code below then shows only the rows whose lookup returned a value.
		m_placeLocPinLabel_1.setVisible(false);
		m_placeLocPinLabelCaption_1.setVisible(false);
		m_placeLocPinLabel_2.setVisible(false);
		m_placeLocPinLabelCaption_2.setVisible(false);
		m_placeLocPinLabel_3.setVisible(false);
		m_placeLocPinLabelCaption_3.setVisible(false);
		m_placeLocLabelCaption.setVisible(false);
		m_placeLocLabel.setVisible(false);
		m_siteLabelCaption.setVisible(false);
		m_siteLabel.setVisible(false);
		m_tileLabelCaption.setVisible(false);
		m_tileLabel.setVisible(false);
		
		if (m_nodeLabel != null) {
			m_nodeLabel.setVisible(false);
			m_nodeLabelCaption.setVisible(false);
		}
		if (m_wireLabel != null) {
			m_wireCaption.setVisible(false);
			m_wireLabel.setVisible(false);
		}
		m_clbTileLabelCaption.setVisible(false);
		m_clbTileLabel.setVisible(false);
		m_intTileLabelCaption.setVisible(false);
		m_intTileLabel.setVisible(false);
		
		// List index ii maps to BEL pin row ii+1. A pin without a location is skipped but keeps
		// its slot: if only the second pin has a location, only "BEL pin 2" shows. Pins after the
		// third are never shown.
		ArrayList<PlaceLocPin> locPins = m_instTerm.getAllPlaceLocPins(m_floorplan.getPlaceApi());
		for (int ii = 0; ii < locPins.size(); ii++) {
			if (!m_instTerm.hasPlaceLocPinLocation(locPins.get(ii))) {
				continue;
			}
			if (ii == 0) {
				m_placeLocPinLabel_1.init(locPins.get(0));
				m_placeLocPinLabel_1.setVisible(true);
				m_placeLocPinLabelCaption_1.setVisible(true);
			} else if (ii == 1) {
				m_placeLocPinLabel_2.init(locPins.get(1));
				m_placeLocPinLabel_2.setVisible(true);
				m_placeLocPinLabelCaption_2.setVisible(true);
			} else if (ii == 2) {
				m_placeLocPinLabel_3.init(locPins.get(2));
				m_placeLocPinLabel_3.setVisible(true);
				m_placeLocPinLabelCaption_3.setVisible(true);
			}
		}
		
		PlaceLoc placeLoc = m_instTerm.getPlaceLoc(m_floorplan.getPlaceApi());
		Site site = m_instTerm.getSite(m_floorplan.getPlaceApi());
		Tile tile = m_instTerm.getTile(m_floorplan.getPlaceApi());
		Tile intTile = null;
		Tile clbTile = null;
		Node node = null;
		WireInstance wire = null;
		
		// When the place API gives no tile, the partition pin manager supplies the tiles, node and
		// wire. The false call fills the CLB Tile row and the true call fills the Interconnect
		// Tile row. When a tile is found, these four stay null, so their rows never appear
		// alongside the Tile row.
		if (tile == null) {
			clbTile = m_instTerm.getTile(m_floorplan.getPartitionPinMgr(), false);
			intTile = m_instTerm.getTile(m_floorplan.getPartitionPinMgr(), true);
			node = m_instTerm.getFirstNode(m_floorplan.getPartitionPinMgr());
			wire = m_floorplan.getPartitionPinMgr().getWire(m_instTerm);
		}
		
		// Each row is made visible and filled only when its value is non-null; otherwise it stays
		// hidden from the reset above.
		if (placeLoc != null) {
			m_placeLocLabelCaption.setVisible(true);
			m_placeLocLabel.setVisible(true);
			m_placeLocLabel.init(placeLoc);
		}
		if (site != null) {
			m_siteLabelCaption.setVisible(true);
			m_siteLabel.setVisible(true);
			m_siteLabel.init(site);
		}
		if (tile != null) {
			m_tileLabelCaption.setVisible(true);
			m_tileLabel.setVisible(true);
			m_tileLabel.init(tile);
		}
		if (clbTile != null) {
			m_clbTileLabelCaption.setVisible(true);
			m_clbTileLabel.setVisible(true);
			m_clbTileLabel.init(clbTile);
		}
		if (intTile != null) {
			m_intTileLabelCaption.setVisible(true);
			m_intTileLabel.setVisible(true);
			m_intTileLabel.init(intTile);
		}
		if (node != null && m_nodeLabel != null) {
			m_nodeLabelCaption.setVisible(true);
			m_nodeLabel.setVisible(true);
			m_nodeLabel.init(node);
		}
		if (wire != null && m_wireLabel != null) {
			m_wireCaption.setVisible(true);
			m_wireLabel.setVisible(true);
			m_wireLabel.init(wire);
		}
		
		
	}
	
	/**
	 * The Connectivity (Cell Pins) table lists every InstTerm that getAllInstTerms returns for
	 * this pin's net, passing null for the instance.
	 */
	private void _initInstTermsPanel() {
		m_pinsPanel.initTable(getNetlist(), 
			m_floorplan.getHDManager()
				.getAllInstTerms(m_instTerm.getNet(), null, true)
				.iterator(),
			(Instance)null);
	}
	
	/**
	 * The Connectivity (Ports) table lists the terminals found on the same net.
	 */
	private void _initTerminalsPanel() {
		m_portsPanel.initTable(
			m_floorplan.getHDManager()
				.getAllTerminals(m_instTerm.getNet(), null)
				.iterator());
	}
	
	/** Return num of panels */
	public int getNumOfPanels() {
	    // Counts the general, Tcl, cell pin and port panels.
	    return NUM_OF_PANELS;
	}
	
	/** Return panel. */
	public JPanel getPanel(int panelIdx) {
		if (panelIdx == GENERAL_PANEL) {
			return m_generalPanel;
		} else if (panelIdx == INST_TERMS_PANEL) {
			return m_pinsPanel;
		} else if (panelIdx == TERMINALS_PANEL) {
			return m_portsPanel;
		}
		return super.getPanel(panelIdx);
	}
	
	/** Return panel title. */
	public String getPanelTitle(int panelIdx) {
		if (panelIdx == GENERAL_PANEL) {
			// The General tab takes its title from the scroll panel's own name; the other two
			// titles are fixed strings.
			return m_generalPanel.getName();
		} else if (panelIdx == INST_TERMS_PANEL) {
			return "Cell Pins";
		} else if (panelIdx == TERMINALS_PANEL) {
			return "Ports";
		}
		return super.getPanelTitle(panelIdx);
	}

	/** Return panel resource. */
	public HResource getPanelResource(int panelIdx) {
		HResource resource = null;
		String tip = "";
		if (panelIdx == GENERAL_PANEL) {
			tip = "General";
			resource = PAResourceOtoP.PartitionPinInstTermPropPanels_GENERAL;
		} else if (panelIdx == INST_TERMS_PANEL) {
			tip = "Connectivity (Cell Pins)";
			resource = PAResourceOtoP.PartitionPinInstTermPropPanels_CONNECTIVITY;
		} else if (panelIdx == TERMINALS_PANEL) {
			tip = "Connectivity (Ports)";
			resource = PAResourceOtoP.PartitionPinInstTermPropPanels_CONNECTIVITY_PORTS;
		}
		// Only the Tcl index, or an unknown one, leaves resource null and falls through to the
		// superclass.
		return (resource == null) ? super.getPanelResource(panelIdx) : resource;
	}
	
	/**
	 * The indices shared by createPropertyPanels, getPanel, getPanelTitle and getPanelResource;
	 * NUM_OF_PANELS equals their count.
	 */
	private static final int GENERAL_PANEL = 0;
	private static int TCL_PROPERTIES_PANEL = 1;
	private static int INST_TERMS_PANEL = 2;
	private static int TERMINALS_PANEL = 3;
  	public static int NUM_OF_PANELS = 4;
  	
  	/**
  	 * Set by initPropertyPanels and read by every _init method; it stays null until the first
  	 * init.
  	 */
  	private InstTerm m_instTerm;
	/**
	 * The grid inside m_generalPanel that every general row is added to.
	 */
	private GridPanel m_gp;
    private InstanceLabel m_instanceLabel;
    private NetLabel m_netLabel;
    private HLabel m_netLabelCaption;
    private HLabel m_netLoadDelayCaption;
    private HTextField m_netLoadDelayTF;
    private HLabel m_placeLocPinLabelCaption_1;
    private HLabel m_placeLocPinLabelCaption_2;
    private HLabel m_placeLocPinLabelCaption_3;
    private PlaceLocPinLabel m_placeLocPinLabel_1;
    private PlaceLocPinLabel m_placeLocPinLabel_2;
    private PlaceLocPinLabel m_placeLocPinLabel_3;
    private HLabel m_invertedCaption;
    private HLabel m_invertedLabel;
    private HLabel m_placeLocLabelCaption;
    private PlaceLocLabel m_placeLocLabel;
    private HLabel m_siteLabelCaption;
    private SiteLabel m_siteLabel;
    private HLabel m_tileLabelCaption;
    private TileLabel m_tileLabel;
    private HLabel m_wireCaption;
    private WireLabel m_wireLabel;
    private HLabel m_clbTileLabelCaption;
    private TileLabel m_clbTileLabel;
    private HLabel m_intTileLabelCaption;
    private TileLabel m_intTileLabel;
    private HLabel m_nodeLabelCaption;
    private NodeLabel m_nodeLabel;
  	
    /** Type TF */
    private HTextField m_typeTF;
    /** General panel */
    private ScrollableGridPanel m_generalPanel;
    /** Name in General panel */
    private HTextField m_nameTF;
    /** Route Status in General panel */
    private HTextField m_routeStatusTF;
    
   
  	/** InstTerm panel */
    private InstTermTablePanel m_pinsPanel;
    /** Terminals panel */
    private PortTablePanel m_portsPanel;
    
}
