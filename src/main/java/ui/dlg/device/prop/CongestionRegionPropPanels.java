/*
 * Builds the property tabs for a congestion region: a General grid with its name, a fixed type
 * text and the lower-left and upper-right tiles; a Tiles table; and a Statistics tab when the
 * region carries a statistics element. initPropertyPanels stores the region, calls the inherited
 * createPanels and fills the General fields at once. It then queues the Tiles and Statistics fills
 * as a later event-queue task. Every create and init method reads the stored region, so it must be
 * assigned before they run. The three lookup methods map tab indices to panels, titles and
 * resources, and hand any other index to the superclass.
 */
package ui.dlg.device.prop;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.device.CongestionRegion;
import ui.data.device.tile.Tile;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.label.TileLabel;
import ui.dlg.device.table.TileTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

/**
 * Tab panels displaying the contents of the selected Congestion Region.
 */
public class CongestionRegionPropPanels extends PAPropertyPanels {

	/**
	 * Tab indices shared by getPanel, getPanelTitle, getPanelResource and updateToolbar;
	 * NUM_OF_PANELS counts all three.
	 */
	public static final int GENERAL_PANEL = 0;
	public static final int TILES_PANEL = 1;
	public static final int STATS_PANEL = 2;
	public static final int NUM_OF_PANELS = 3;

	private CongestionRegion m_congestionRegion;

	/** General panel */
	private ScrollableGridPanel m_generalPanel;

	private FloorplanTab m_fpTab;
	private HTextField m_nameTF;
	private HTextField m_typeTF;

	private HLabel m_llTileLabel;
	private HLabel m_urTileLabel;
	private TileLabel m_llTile;
	private TileLabel m_urTile;

	/** Tiles panel */
	private TileTablePanel m_tilesPanel;
	/**
	 * A copy of the region's tiles, rebuilt on each initTilesPanel call; the tile table iterates
	 * it.
	 */
	private ArrayList<Tile> m_allTiles;

	public CongestionRegionPropPanels(FloorplanTab fpTab, Component parent) {
		super(fpTab, parent);
		m_fpTab = fpTab;
	}

	@Override
	public void createPropertyPanels() {
		createGeneralPanel();
		createTilesPanel();
		// The Statistics tab is built only when the region has a statistics element. This reads
		// m_congestionRegion, so the field must already be set.
		if (m_congestionRegion.getStatsElement() != null) {
			createStatsPanel();
		}
	}

	@Override
	public void initPropertyPanels(Selectable object) {
		m_congestionRegion = (CongestionRegion) object;
		createPanels();
		initGeneralPanel();
		// Runs after the current event finishes, so the General tab is filled before the tile list
		// is copied and sorted.
		SwingUtilities.invokeLater(() -> {
			initTilesPanel();
			if(m_congestionRegion.getStatsElement() != null) {
				initStatsPanel();
			}
		});
	}

	private void createTilesPanel() {
		m_tilesPanel = new TileTablePanel(m_fpTab);
		m_tilesPanel.setParentComponent(m_parent);
	}

	private void initTilesPanel() {
		// All tiles.
		m_allTiles = new ArrayList<>(m_congestionRegion.getAllTiles().size());
		m_allTiles.addAll(m_congestionRegion.getAllTiles());
		//.. sort only lists of moderate size
		if (m_allTiles.size() < 20000) {
			Collections.sort(m_allTiles);
		}
		m_tilesPanel.initTable(m_allTiles.iterator());
	}

	private void initStatsPanel() {
		if (m_congestionRegion.getStatsElement() != null) {
			initStatsPanel(m_congestionRegion.getStatsElement());
		}
	}

	private void createGeneralPanel() {
		m_generalPanel = new ScrollableGridPanel();
		GridPanel gp = m_generalPanel.getGridPanel();

		int gridy = 0;
		m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);
		m_typeTF = gp.createPropertyField(0, gridy++, "Type: ", "", false);

		m_llTileLabel = gp.createLabel(0, gridy, "Lower left Tile: ");
		m_llTile = new TileLabel(m_fpTab, m_parent);
		gp.addComponent(1, gridy++, m_llTile, false);

		m_urTileLabel = gp.createLabel(0, gridy, "Upper right Tile: ");
		m_urTile = new TileLabel(m_fpTab, m_parent);
		gp.addComponent(1, gridy++, m_urTile, false);
	}

	private void initGeneralPanel() {
		m_nameTF.setText(m_congestionRegion.getSelectableName(null));
		m_typeTF.setText("Congestion Window");

		// Both corner tiles are required. If either is null, all four corner widgets are hidden
		// and the tile labels are not re-initialised.
		if (m_congestionRegion.getLlTile() != null && m_congestionRegion.getUrTile() != null) {
			m_llTileLabel.setVisible(true);
			m_urTileLabel.setVisible(true);
			m_llTile.setVisible(true);
			m_urTile.setVisible(true);
			m_llTile.init(m_congestionRegion.getLlTile());
			m_urTile.init(m_congestionRegion.getUrTile());
		} else {
			m_llTileLabel.setVisible(false);
			m_urTileLabel.setVisible(false);
			m_llTile.setVisible(false);
			m_urTile.setVisible(false);
		}
	}

	/**
	 * Only the Statistics tab has a toolbar to refresh; every other index does nothing.
	 */
	@Override
	public void updateToolbar(int panel) {
		switch (panel) {
			case STATS_PANEL:
				updateStatsToolbar();
				return;
			default:
				break;
		}
	}

	@Override
	public int getNumOfPanels() {
		// With statistics display off the count drops to 2, covering General and Tiles and leaving
		// index 2 out.
		if (ParamMgr.isShowCongestionStatistics()) {
			return NUM_OF_PANELS;
		}
		return NUM_OF_PANELS - 1;
	}
	
	@Override
	public JPanel getPanel(int panelIdx) {
		switch (panelIdx) {
			case TILES_PANEL:
				return m_tilesPanel;
			case GENERAL_PANEL:
				return m_generalPanel;
			case STATS_PANEL:
				return m_statsPanel;
		}
		return super.getPanel(panelIdx);
	}

	@Override
	public String getPanelTitle(int panelIdx) {
		switch (panelIdx) {
			case TILES_PANEL:
				return "Tiles";
			case GENERAL_PANEL:
				return "General";
			case STATS_PANEL:
				return "Statistics";
		}
		return super.getPanelTitle(panelIdx);
	}

	@Override
	public HResource getPanelResource(int panelIdx) {
		HResource resource = null;
		String tip = "";
		switch (panelIdx) {
			case GENERAL_PANEL:
				tip = "General";
				resource = PAResourceAtoD.CongestionRegionPropPanels_GENERAL;
				break;
			case TILES_PANEL:
				tip = "Tiles";
				resource = PAResourceAtoD.CongestionRegionPropPanels_TILES;
				break;
			case STATS_PANEL:
				tip = "Statistics";
				resource = PAResourceAtoD.CongestionRegionPropPanels_STATISTICS;
				break;
		}
		// Any index other than the three tabs leaves resource null and takes the superclass's
		// answer.
		return resource == null ? super.getPanelResource(panelIdx) : resource;
	}

	@Override
	protected boolean isDesignObject() {
		return true;
	}
}
