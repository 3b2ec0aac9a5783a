/*
 * Builds the eight property tabs shown for a selected clock region: General, TCL properties,
 * Statistics, Resources, Cells, Sites, Tiles and I/O Banks. initPropertyPanels casts the
 * selection, fills the region's name and bounds at once, starts the statistics report through
 * initLater, and queues the table tabs for a later Swing event. The deferred table loaders share
 * state in a fixed order: initSitesPanel sets m_allSites, initInstancePanel derives m_allTiles
 * from it, and initTilesPanel sorts and shows those tiles. The count rows of the General tab are
 * filled by those same loaders rather than by initGeneralPanel.
 */
package ui.dlg.device.prop;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Selectable;
import ui.data.common.XMLElement;
import ui.data.device.clock.ClockRegion;
import ui.data.device.collection.SiteVector;
import ui.data.device.io.IOBank;
import ui.data.device.io.IOBankInfo;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.label.ChipLabel;
import ui.dlg.device.table.IOBankTablePanel;
import ui.dlg.device.table.SiteTablePanel;
import ui.dlg.device.table.TileTablePanel;
import ui.dlg.device.view.floorplan.table.InstanceTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

public class ClockRegionPropPanels extends PAPropertyPanels {
	// Panel indices, in display order
	public static final int GENERAL_PANEL = 0;
	public static final int TCL_PROPERTIES_PANEL = 1;
	public static final int STATS_PANEL = 2;
	public static final int RESOURCES_PANEL = 3;
	public static final int INSTANCE_PANEL = 4;
	public static final int SITES_PANEL = 5;
	public static final int TILES_PANEL = 6;
	public static final int BANKS_PANEL = 7;
	
	/**
	 * getNumOfPanels returns this count for every region; no tab is dropped here.
	 */
	public static final int NUM_OF_PANELS = 8;
	
	private ClockRegion m_clockRegion; 

	private ScrollableGridPanel m_generalPanel;
	private FloorplanTab m_fpTab;
	private HTextField m_nameTF;
	private HTextField m_xLeftTF;
	private HTextField m_xRightTF;
	private HTextField m_yTopTF;
	private HTextField m_yBottomTF;
	
	private HTextField m_numBanksTF;
	private HTextField m_numTilesTF;
	private HTextField m_numSitesTF;
	private HTextField m_numInstancesTF;
		
	private InstanceTablePanel m_instancesPanel;
	private SiteTablePanel m_resourcesPanel;
	
	private IOBankTablePanel m_banksPanel;
	private TileTablePanel m_tilesPanel;
	private SiteTablePanel m_sitesPanel;
	
	private ChipLabel m_chipLabel;
	/**
	 * Report element written by the statistics construct task and read by its finished task.
	 */
	private XMLElement m_element;
	
	/**
	 * Derived from m_allSites in initInstancePanel and reused by initTilesPanel.
	 */
	private ArrayList<Tile> m_allTiles; 
	private ArrayList<Site> m_allSites;
	
	public ClockRegionPropPanels(FloorplanTab fpTab, Component parent) {
		super(fpTab, parent);
		m_fpTab = fpTab;
	}
	
	@Override
	public void createPropertyPanels() {
		createGeneralPanel();
		createStatsPanel();
		createInstancesPanel();
		createResourcesPanel();
		createBanksPanel();
		createTilesPanel();
		createSitesPanel();
		// The TCL tab is created with its index passed in; getPanel and getPanelTitle have no case
		// for it, so requests for index 1 reach the superclass.
		createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
	}
	
	@Override
	public void initPropertyPanels(Selectable object) {
		m_clockRegion = (ClockRegion) object;
		createPanels();
		initGeneralPanel();
		initStatsPanel();

		// Order matters: sites load before cells because initInstancePanel reads m_allSites, and
		// cells before tiles because initTilesPanel reads the m_allTiles that initInstancePanel
		// sets.
		SwingUtilities.invokeLater(() -> {
			initResourcesPanel();
			initSitesPanel();
			initBanksPanel();
			initInstancePanel();
			initTilesPanel();
			initTclPropertiesPanel(m_clockRegion);
		});	
	}
	
	@Override
	public void updateToolbar(int panel) {
		switch (panel) {
		case STATS_PANEL:
			updateStatsToolbar();
			break;
		default:
			// NOOP
		}
	}
	
	private void createResourcesPanel() {
		m_resourcesPanel = new SiteTablePanel(m_fpTab);
		m_resourcesPanel.setParentComponent(m_parent);
	}
		
	private void createInstancesPanel() {
		m_instancesPanel = new InstanceTablePanel(m_projTab, true, false, false, true);
		m_instancesPanel.setParentComponent(m_parent);
	}
		
	private void createBanksPanel() {
		m_banksPanel = new IOBankTablePanel(m_fpTab, true);
		m_banksPanel.setParentComponent(m_parent);
	}
	
	private void createTilesPanel() {
		m_tilesPanel = new TileTablePanel(m_fpTab);
		m_tilesPanel.setParentComponent(m_parent);
	}
	
	private void createSitesPanel() {
		m_sitesPanel = new SiteTablePanel(m_fpTab);
		m_sitesPanel.setParentComponent(m_parent);
	}
	
	private void initResourcesPanel() {
		// Lists the sites that IOBankInfo.getSpecialResources returns for this region in the
		// Resources tab.
		IOBankInfo info = new IOBankInfo(m_floorplan);
		SiteVector vec = info.getSpecialResources(m_clockRegion);
		m_resourcesPanel.initTable(vec.createIter());
	}
	
	private void initBanksPanel() {
		ArrayList<IOBank> allBanks = m_clockRegion.getAllIOBanks(m_fpTab.getDeviceInfo());
		// Banks are sorted by their natural order before both the count and the table are filled.
		Collections.sort(allBanks);
		m_numBanksTF.setText(allBanks.size(), true);
		m_banksPanel.initTable(allBanks.iterator());
	}	

	private void initInstancePanel() {
		// The tile list is derived from the sites already gathered by initSitesPanel, so that call
		// must come first.
		m_allTiles = m_clockRegion.getAllTiles(m_allSites, getDeviceModel());
		
		ArrayList<Instance> instances = m_floorplan.getPlaceApi().getAllInstancesForClockRegion(m_allTiles, m_clockRegion);	
		m_numInstancesTF.setText(instances.size(), true);
		m_instancesPanel.initTable(instances.iterator());
	}
	
	private void initTilesPanel() {
		// Sorting stops at the limit: 19999 tiles are sorted, 20000 keep the order returned by
		// getAllTiles.
		if (m_allTiles.size() < 20000) {
			// Skip sorting for large tile lists
			Collections.sort(m_allTiles);
		}
		m_numTilesTF.setText(m_allTiles.size(), true);
		m_tilesPanel.initTable(m_allTiles.iterator());
		}
	
	private void initSitesPanel() {
		m_allSites = m_clockRegion.getAllSites(getDeviceModel(), true);
		// Same rule with a 25000 limit: 24999 sites are sorted, 25000 are shown in the order
		// returned by getAllSites.
		if (m_allSites.size() < 25000) {
			// Skip sorting for large site lists
			Collections.sort(m_allSites);
		}
		// The row shows the region's own site count, not the size of the list above.
		m_numSitesTF.setText(m_clockRegion.getNumSites(), true);
		m_sitesPanel.initTable(m_allSites.iterator());
	}
	
	private void createGeneralPanel() {
		m_generalPanel = new ScrollableGridPanel();
		GridPanel gp = m_generalPanel.getGridPanel();
		int gridy = 0;
		
		m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);
		m_xLeftTF = gp.createPropertyField(0, gridy++, "X left: ", "", false);
		m_yTopTF = gp.createPropertyField(0, gridy++, "Y top: ", "", false);
		
		m_xRightTF = gp.createPropertyField(0, gridy++, "X right: ", "", false);
		m_yBottomTF = gp.createPropertyField(0, gridy++, "Y bottom: ", "", false);
		
		m_numInstancesTF = gp.createPropertyField(0, gridy++, "Number of cells: ", "", false);
		m_numSitesTF = gp.createPropertyField(0, gridy++, "Number of sites: ", "", false);
		m_numTilesTF = gp.createPropertyField(0, gridy++, "Number of tiles: ", "", false);
		m_numBanksTF = gp.createPropertyField(0, gridy++, "Number of I/O banks: ", "", false);
		
		// The SLR row exists only on devices with visible chips; otherwise m_chipLabel stays null,
		// which initGeneralPanel checks before using it.
		if (getDeviceModel().hasVisibleChips()) {
			gp.createLabel(0, gridy, "SLR: ");
			m_chipLabel = new ChipLabel(m_fpTab, m_parent);
			gp.addComponent(1, gridy, m_chipLabel, false);
		}
	}
	
	
	private void initGeneralPanel() {
		m_nameTF.setText(m_clockRegion.getSelectableName(null));
		m_xLeftTF.setText(Short.toString(m_clockRegion.getLeftX()));
		m_xRightTF.setText(Short.toString(m_clockRegion.getRightX()));
		m_yTopTF.setText(Short.toString(m_clockRegion.getTopY()));
		m_yBottomTF.setText(Short.toString(m_clockRegion.getBottomY()));
		
		if (m_chipLabel != null) {
			m_chipLabel.init(m_clockRegion.getChip());
		}
	}
	
	protected void initStatsPanel() {
		// Statistics go through initLater: construct builds the report element and finished swaps
		// it into the Statistics tab.
		final Floorplan.ClockRegionStats stats = new Floorplan.ClockRegionStats(m_floorplan, m_clockRegion);
		final Runnable construct = new Runnable() {
			@Override public void run() {
				m_element = m_floorplan.getClockRegionReportElement(m_clockRegion, stats);
			}		
		};

		// The region is captured when the work starts; finished rebuilds the tab only if the
		// dialog still shows that region, so a report for a region selected earlier is dropped.
		final ClockRegion cr = m_clockRegion;
		final Runnable finished = new Runnable() {
			@Override public void run() {
				if (cr != null && cr.equals(m_clockRegion)) {
					// Old content is removed before the new element is laid out, then revalidate
					// and repaint make Swing show the change.
					m_statsPanel.removeAll();
					initStatsPanel(m_element);
					m_statsPanel.revalidate();
					m_statsPanel.repaint();
				}
			}		
		};
		initLater(m_statsPanel, stats, construct, finished);
	}

	@Override
	public int getNumOfPanels() {
		return NUM_OF_PANELS;
	}

	@Override
	public JPanel getPanel(int panelIdx) {
		switch (panelIdx) {
		case GENERAL_PANEL:
			return m_generalPanel;
		case BANKS_PANEL:
			return m_banksPanel;
		case INSTANCE_PANEL:
			return m_instancesPanel;
		case STATS_PANEL:
			return m_statsPanel;
		case RESOURCES_PANEL:
			return m_resourcesPanel;
		case SITES_PANEL:
			return m_sitesPanel;
		case TILES_PANEL:
			return m_tilesPanel;
	}
	
	// Index 1 (TCL properties) and any unknown index go to the superclass.
	return super.getPanel(panelIdx);
	}

	@Override
	public String getPanelTitle(int panelIdx) {
		switch (panelIdx) {
		case GENERAL_PANEL:
			return "General";
		case BANKS_PANEL:
			return "I/O Banks";
		case INSTANCE_PANEL:
			return "Cells";
		case STATS_PANEL:
			return "Statistics";
		case RESOURCES_PANEL:
			return "Resources";
		case SITES_PANEL:
			return "Sites";
		case TILES_PANEL:
			return "Tiles";
		}
		
		// Same superclass fallback for the TCL tab title and unknown indices.
		return super.getPanelTitle(panelIdx);
	}
	
	@Override
	public HResource getPanelResource(int panelIdx) {
		HResource resource = null;
		String tip = "";
		switch (panelIdx) {
		case GENERAL_PANEL:
			tip = "General";
			resource = PAResourceAtoD.ClockRegionPropPanels_GENERAL;
			break;
		case INSTANCE_PANEL:
			tip = "Cells";
			resource = PAResourceAtoD.ClockRegionPropPanels_CELLS;
			break;
		case BANKS_PANEL:
			tip = "I/O Banks";
			resource = PAResourceAtoD.ClockRegionPropPanels_IO_BANKS;
			break;
		case RESOURCES_PANEL:
			tip = "Resources";
			resource = PAResourceAtoD.ClockRegionPropPanels_RESOURCES;
			break;
		case STATS_PANEL:
			tip = "Statistics";
			resource = PAResourceAtoD.ClockRegionPropPanels_STATISTICS;
			break;
		case SITES_PANEL:
			tip = "Sites";
			resource = PAResourceAtoD.ClockRegionPropPanels_SITES;
			break;
		case TILES_PANEL:
			tip = "Tiles";
			resource = PAResourceAtoD.ClockRegionPropPanels_TILES;
			break;
		}
		
		// The TCL tab and unknown indices get the superclass icon resource.
		return resource == null ? super.getPanelResource(panelIdx) : resource;
	}
	
	@Override
	protected boolean isDesignObject() {
		return true;
	}
}
