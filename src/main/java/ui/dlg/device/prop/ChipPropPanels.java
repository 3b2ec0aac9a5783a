/*
 * Shows the properties of one selected chip across five fixed tabs: General, Tcl properties,
 * Statistics, Clock Regions and Tiles. createPropertyPanels builds the widgets into fields.
 * initPropertyPanels stores the chip, fills General and starts Statistics right away, and queues
 * the tile, clock region and Tcl fills on the Swing event queue. Those queued fills also write the
 * tile and clock region counts into text fields that createGeneralPanel made. Statistics are
 * computed through the inherited initLater, and the result is shown only if the same chip is still
 * selected when it finishes.
 */
package ui.dlg.device.prop;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.common.XMLElement;
import ui.data.device.chip.Chip;
import ui.data.device.clock.ClockRegion;
import ui.data.device.tile.Tile;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.table.ClockRegionTablePanel;
import ui.dlg.device.table.TileTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

/**
 * Chip Property Panels.
 */
public class ChipPropPanels extends PAPropertyPanels {

	/**
	 * Valid indices are 0 to 4. Index 1 matches no case in the switches below, so the inherited
	 * panel, title and resource serve it.
	 */
	public static final int GENERAL_PANEL               = 0;
	public static final int TCL_PROPERTIES_PANEL        = 1;
	private static final int STATS_PANEL                = 2;
	public static final int CLOCK_REGIONS_PANEL         = 3;
	public static final int TILES_PANEL                 = 4;
	
	/**
	 * Fixed, unlike the arc panels, because all five tabs always exist.
	 */
	public static final int NUM_OF_PANELS = 5;
	
	private Chip m_chip;
	
	private HTextField m_nameTF;
	private HTextField m_topDataConnCountTF;
	private HTextField m_xLeftTF;
	private HTextField m_xRightTF;
	private HTextField m_yTopTF;
	private HTextField m_yBottomTF;
	private HTextField m_numClockRegionsTF;
	private HTextField m_numTilesTF;
	private HTextField m_modeTF;
	
	private ScrollableGridPanel m_generalPanel;
	private FloorplanTab m_fpTab;
	private TileTablePanel m_tilesPanel;
	private ClockRegionTablePanel m_clockRegionsPanel;
	/**
	 * The construct runnable writes the latest SLR report here, and the finished runnable reads
	 * it.
	 */
	private XMLElement m_element;

    public ChipPropPanels(final FloorplanTab fpTab, Component parent) {
        
        super(fpTab, parent);
        m_fpTab = fpTab;
    }

	/**
	 * Creates all the Chip Property Panels.
	 */
	@Override
	public void createPropertyPanels() {
		createGeneralPanel();
		createClockRegionsPanel();
		createTilesPanel();
		createStatsPanel();
		createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
	}
	
	/**
	 * Initializes all the Chip Property Panels.
	 */
	@Override
	public void initPropertyPanels(Selectable object) {
		m_chip = (Chip) object;
		// populate panels here
		createPanels();
		initGeneralPanel();
        initStatsPanel();
        // These run after the current event finishes and read m_chip when they execute. If another
        // chip is selected before they run, they fill the tabs from that chip.
        SwingUtilities.invokeLater(() -> {
            initTilesPanel();
            initClockRegionsPanel();
            initTclPropertiesPanel(m_chip);
        });
	}
	
	/**
	 * Creates the Tile's Panel
	 */
	private void createTilesPanel() {
		m_tilesPanel = new TileTablePanel(m_fpTab);
		m_tilesPanel.setParentComponent(m_parent);
	}
	
	/**
	 * Creates the Clock Region's Panel.
	 */
	private void createClockRegionsPanel() {
		m_clockRegionsPanel = new ClockRegionTablePanel(m_fpTab, true);
		m_clockRegionsPanel.setParentComponent(m_parent);
	}
	
	@Override
	protected void createStatsPanel() {
	    super.createStatsPanel();
	}
	
	protected void initStatsPanel() {
        // The stats object is built on the calling thread. It is then passed to initLater together
        // with the panel and both runnables.
        final Floorplan.SLRStats stats = new Floorplan.SLRStats(m_floorplan, m_chip);
        Runnable construct = new Runnable() {
            @Override
            public void run() {
                m_element = m_fpTab.getFloorplan().getSLRReportElement(stats);
            }
        };
        // Captures the chip current at launch, so the finished step can tell whether the selection
        // changed while the report was being built.
        final Chip i = m_chip;
        Runnable finished = new Runnable() {
			@Override
			public void run() {
				// Skips a stale result: if the user picked another chip meanwhile, that chip's own
				// initStatsPanel call fills the panel instead.
				if (i.equals(m_chip)) {
					m_statsPanel.removeAll();
					initStatsPanel(m_element);
					 m_statsPanel.revalidate();
					 m_statsPanel.repaint();
				}
			}
        };
        
        initLater(m_statsPanel, stats, construct, finished);
	}
	
	
	/**
	 * Initializes the Tile's Panel
	 */
	private void initTilesPanel() {
		ArrayList<Tile> tiles = m_chip.getAllTiles();
		// Sorting is skipped for large chips. For example, 79,999 tiles get sorted, while 80,000
		// stay in the order getAllTiles returns.
		if (tiles.size() < 80000) {
			Collections.sort(tiles);
		}
		
		// Fills the General panel's tile count, so createGeneralPanel must have run before this
		// queued task.
		m_numTilesTF.setText(tiles.size(), true);
		m_tilesPanel.initTable(tiles.iterator());
	}
	
	/**
	 * Initializes the Clock Regions' Panel.
	 */
	private void initClockRegionsPanel() {
		ArrayList<ClockRegion> crs = m_chip.getAllClockRegions(getDeviceModel());
		// Clock regions are always sorted, with no size limit, before the count and table are
		// filled.
		Collections.sort(crs);
		m_numClockRegionsTF.setText(crs.size(), true);
		m_clockRegionsPanel.initTable(crs.iterator());
	}
	
	
	/**
	 * Creates the Chip "General" Panel.
	 */
	private void createGeneralPanel() {
		m_generalPanel = new ScrollableGridPanel();
		GridPanel gp = m_generalPanel.getGridPanel();
		int gridy = 0;
		
		// Rows 0 to 8. initGeneralPanel fills the first seven; the last two, the tile and clock
		// region counts, are filled later by the queued table fills.
		m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);
		m_topDataConnCountTF = gp.createPropertyField(0, gridy++, "Top data connection count: ", "", false);
		m_xLeftTF = gp.createPropertyField(0, gridy++, "X left: ", "", false);
		m_yTopTF = gp.createPropertyField(0, gridy++, "Y top: ", "", false);
		m_xRightTF = gp.createPropertyField(0, gridy++, "X right: ", "", false);
		m_yBottomTF = gp.createPropertyField(0, gridy++, "Y bottom: ", "", false);
		m_modeTF = gp.createPropertyField(0, gridy++, "Mode: ", "", false);
		m_numTilesTF = gp.createPropertyField(0, gridy++, "Number of tiles: ", "", false);
		m_numClockRegionsTF = gp.createPropertyField(0, gridy++, "Number of clock regions: ", "", false);
	}
	
	/**
	 * Initialize the Chip "General" Panel.
	 */
	private void initGeneralPanel() {
		m_nameTF.setText(m_chip.getSelectableName(null));
		m_topDataConnCountTF.setText(Strings.commafyNumber(m_chip.getTopDataConnectionCount()));
		m_xLeftTF.setText(m_chip.getLeftX());
		m_xRightTF.setText(m_chip.getRightX());
		m_yTopTF.setText(m_chip.getTopY());
		m_yBottomTF.setText(m_chip.getBottomY());
		// The mode depends on the floorplan's place API: "Master" when isMaster is true, "Slave"
		// otherwise.
		boolean isMaster = m_chip.isMaster(m_floorplan.getPlaceApi());
		m_modeTF.setText(isMaster ? "Master" : "Slave");
	}
	
	/**
	 * Lets callers open the Statistics tab by default even though its index constant is private.
	 */
	public static int getDefaultPanel() {
		return STATS_PANEL;
	}
	
	@Override
	public int getNumOfPanels() {
		return NUM_OF_PANELS;
	}
	
	@Override
	public JPanel getPanel(int panelIdx) {
		switch (panelIdx) {
		case GENERAL_PANEL: return m_generalPanel;
		case STATS_PANEL: return m_statsPanel;
		case CLOCK_REGIONS_PANEL: return m_clockRegionsPanel;
		case TILES_PANEL: return m_tilesPanel;
		}
		
		return super.getPanel(panelIdx);
	}

	@Override
	public String getPanelTitle(int panelIdx) {
		switch (panelIdx) {
		case GENERAL_PANEL: return "General";
		// The Statistics title comes from the stats panel's component name rather than a fixed
		// string.
		case STATS_PANEL: return m_statsPanel.getName();
		case CLOCK_REGIONS_PANEL: return "Clock Regions";
		case TILES_PANEL: return "Tiles";
		}
		
		return super.getPanelTitle(panelIdx);
	}

	@Override
	public HResource getPanelResource(int panelIdx) {
		HResource resource = null;
		String tip = null;
		
		switch (panelIdx) {
		case GENERAL_PANEL:
			tip = "General";
			resource = PAResourceAtoD.ChipPropPanels_GENERAL;
			break;
		case STATS_PANEL:
			tip = "Statistics";
			resource = PAResourceAtoD.ChipPropPanels_STATISTICS;
			break;
		case CLOCK_REGIONS_PANEL:
			tip = "Clock Regions";
			resource = PAResourceAtoD.ChipPropPanels_CLOCK_REGIONS;
			break;
		case TILES_PANEL:
			tip = "Tiles";
			resource = PAResourceAtoD.ChipPropPanels_TILES;
			break;
		}
		
		// Index 1 and unknown indices fall back to the inherited resource.
		return resource == null ? super.getPanelResource(panelIdx) : resource;
	}
	
	@Override
	protected boolean isDesignObject() {
		return true;
	}
}
