/*
 * Builds the property tabs for a connbox: a General grid, a Nodes table and, when wire display is
 * enabled, a Wires table. The General grid holds the name, tile, clock region, an optional SLR
 * row, and wire and node counts. initPropertyPanels stores the connbox, calls the inherited
 * createPanels and fills the General grid at once. It then queues the node and wire queries,
 * sorting and table fills as one later event-queue task, which also writes the counts into the
 * General grid. Whether wires appear hinges on the wire count field being null, so
 * createGeneralPanel must run before the wire methods.
 */
package ui.dlg.device.prop;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.device.clock.ClockRegion;
import ui.data.device.connbox.Connbox;
import ui.data.device.node.Node;
import ui.data.device.node.WireInstance;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.label.ChipLabel;
import ui.dlg.device.label.ClockRegionLabel;
import ui.dlg.device.label.TileLabel;
import ui.dlg.device.table.NodeTablePanel;
import ui.dlg.device.table.WireTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

/**
 * Connbox dialog tabs
 */
public class ConnboxPropPanels extends PAPropertyPanels {

	public static final int GENERAL_PANEL = 0;
	public static final int NODES_PANEL = 1;
	public static final int WIRES_PANEL = 2;
	/**
	 * Fixed when the class is initialised, so changing the wire setting later does not change the
	 * tab count.
	 */
	public static final int NUM_OF_PANELS = ParamMgr.isEnableWires() ? 3 : 2;

	private Connbox m_connbox;

	private HTextField m_nameTF;
	private HTextField m_numWiresTF;
	private HTextField m_numNodesTF;
	private ScrollableGridPanel m_generalPanel;
	private FloorplanTab m_fpTab;
	private TileLabel m_tileLabel;
	private JLabel m_clockRegionCaption;
	private ClockRegionLabel m_clockRegionLabel;
	private ChipLabel m_chipLabel;
	private WireTablePanel m_wiresPanel;
	private NodeTablePanel m_nodesPanel;

	public ConnboxPropPanels(FloorplanTab fpTab, Component parent) {
		super(fpTab, parent);
		m_fpTab = fpTab;
	}

	@Override
	public void createPropertyPanels() {
		createGeneralPanel();
		// Order matters: createWirePanel checks m_numWiresTF, which only createGeneralPanel sets.
		createNodePanel();
		createWirePanel();
	}

	@Override
	public void initPropertyPanels(Selectable object) {
		m_connbox = (Connbox)object;
		createPanels();
		initGeneralPanel();
		SwingUtilities.invokeLater(() -> {
			initNodesPanel();
			initWiresPanel();
		});
	}

	private void createGeneralPanel() {
		m_generalPanel = new ScrollableGridPanel();
		GridPanel gp = m_generalPanel.getGridPanel();

		int gridy = 0;
		m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);

		gp.createLabel(0, gridy, "Tile: ");
		m_tileLabel = new TileLabel(m_fpTab, m_parent);
		gp.addComponent(1, gridy, m_tileLabel, false);
		gridy++;

		m_clockRegionCaption = gp.createLabel(0, gridy, "Clock region: ");
		m_clockRegionLabel = new ClockRegionLabel(m_fpTab, m_parent);
		gp.addComponent(1, gridy, m_clockRegionLabel, false);
		gridy++;

		// The SLR row and m_chipLabel exist only for devices with visible chips. Otherwise
		// m_chipLabel stays null, initGeneralPanel skips it, and the following rows move up one
		// grid row.
		if(getDeviceModel().hasVisibleChips()) {
			gp.createLabel(0, gridy, "SLR: ");
			m_chipLabel = new ChipLabel(m_fpTab, m_parent);
			gp.addComponent(1, gridy++, m_chipLabel, false);
		}

		// Null here marks wires as disabled, and both wire panel methods return early on it.
		m_numWiresTF = ParamMgr.isEnableWires() ? gp.createPropertyField(0, gridy++, "Number of wires: ", "", false) : null;
		m_numNodesTF = gp.createPropertyField(0, gridy++, "Number of nodes: ", "", false);
	}

	private void createWirePanel() {
		if(m_numWiresTF==null) return;
		
		m_wiresPanel = new WireTablePanel(m_fpTab);
		m_wiresPanel.setParentComponent(m_parent);
	}

	private void createNodePanel() {
		m_nodesPanel = new NodeTablePanel(m_fpTab);
		m_nodesPanel.setParentComponent(m_parent);
	}

	private void initGeneralPanel() {
		m_nameTF.setText(m_connbox.getHierarchicalName());
		m_tileLabel.init(m_connbox.getTile());
		// Assumes the connbox has a tile. When the tile has no clock region, the caption and label
		// are hidden instead of initialised.
		ClockRegion clockRegion = m_connbox.getTile().getFirstClockRegion(getDeviceModel());
		if (clockRegion != null) {
			m_clockRegionLabel.init(clockRegion);
		}
		m_clockRegionCaption.setVisible(clockRegion != null);
		m_clockRegionLabel.setVisible(clockRegion != null);
		if(m_chipLabel != null) {
			m_chipLabel.init(m_connbox.m_tile.getChip());
		}
	}

	private void initWiresPanel() {
		if(m_numWiresTF==null) return;
		ArrayList<WireInstance> wires = m_connbox.getAllWires(m_floorplan.getRouteApi());
		// Wires are sorted at any size, unlike nodes.
		Collections.sort(wires);

		m_numWiresTF.setText(Integer.valueOf(wires.size()), true);
		m_wiresPanel.initTable(wires.iterator());
	}

	private void initNodesPanel() {
		ArrayList<Node> nodes = m_connbox.getAllNodes(m_floorplan.getRouteApi());
		// Nodes are sorted only when there are 1 to 499 of them; a list of 500 keeps the order
		// getAllNodes returned. The count field is set either way.
		if (!nodes.isEmpty() && nodes.size() < 500) {
			Collections.sort(nodes);
		}
		m_numNodesTF.setText(Integer.valueOf(nodes.size()), true);
		m_nodesPanel.initTable(nodes.iterator());        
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
			case NODES_PANEL:
				return m_nodesPanel;
			case WIRES_PANEL:
				// With wires disabled, the Wires index yields a new empty panel on each call
				// instead of null.
				return (m_wiresPanel == null ? new JPanel() : m_wiresPanel);
		}
		return super.getPanel(panelIdx);
	}

	@Override
	public String getPanelTitle(int panelIdx) {
		switch (panelIdx) {
			case GENERAL_PANEL:
				return "General";
			case NODES_PANEL:
				return "Nodes";
			case WIRES_PANEL:
				return "Wires";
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
				resource = PAResourceAtoD.ConnboxPropPanels_GENERAL;
				break;
			case NODES_PANEL:
				tip = "Nodes";
				resource = PAResourceAtoD.ConnboxPropPanels_NODES;
				break;
			case WIRES_PANEL:
				tip = "Wires";
				resource = PAResourceAtoD.ConnboxPropPanels_WIRES;
				break;
			// Unknown indices take the superclass resource directly.
			default:
				resource = super.getPanelResource(panelIdx);
		}
		return resource;
	}

	@Override
	protected boolean isDesignObject() {
		return true;
	}

	@Override
	public void cleanup() {
		// The nodes table is cleaned up first, then the superclass cleanup runs.
		m_nodesPanel.cleanup();
		super.cleanup();
	}
}
