/*
 * Builds the property tabs for a switchbox: a general tab with its name, tile, optional SLR link
 * and object counts, plus tables of its pips, pip junctions, nodes and, when ParamMgr enables
 * wires, its wires. initPropertyPanels fills the general tab at once and queues one task that
 * fills the four tables and their counts. Wire support is read from ParamMgr: once for
 * NUM_OF_PANELS and once when the general panel is built, where a null m_numWiresTF means wires
 * are off so the wire table is neither created nor filled. No Tcl properties tab is created here.
 */
package ui.dlg.device.prop;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.device.PipJunction;
import ui.data.device.Switchbox;
import ui.data.device.arc.ArcInstance;
import ui.data.device.node.Node;
import ui.data.device.node.WireInstance;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.label.ChipLabel;
import ui.dlg.device.label.TileLabel;
import ui.dlg.device.table.ArcTablePanel;
import ui.dlg.device.table.NodeTablePanel;
import ui.dlg.device.table.PipJunctionTablePanel;
import ui.dlg.device.table.WireTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

public class SwitchboxPropPanels extends PAPropertyPanels {
	public static final int GENERAL_PANEL = 0;
	public static final int ARCS_PANEL = GENERAL_PANEL + 1;
	public static final int PIP_JUNCTIONS_PANEL = ARCS_PANEL + 1;
	public static final int NODES_PANEL = PIP_JUNCTIONS_PANEL + 1;
	public static final int WIRES_PANEL = NODES_PANEL + 1;
	/**
	 * Evaluated once, when the class is initialised. With wires enabled it is 5; without wires it
	 * is 4, which leaves out WIRES_PANEL (index 4).
	 */
	public static final int NUM_OF_PANELS = ParamMgr.isEnableWires() ? WIRES_PANEL + 1 : WIRES_PANEL;

	private Switchbox m_switchbox;

	private HTextField m_nameTF;
	private HTextField m_numWiresTF;
	private HTextField m_numNodesTF;
	private HTextField m_numPJsTF;
	private HTextField m_numArcsTF;

	private ScrollableGridPanel m_generalPanel;

	private FloorplanTab m_fpTab;

	private TileLabel m_tileLabel;
	private ChipLabel m_chipLabel;

	private ArcTablePanel m_arcsPanel;
	private WireTablePanel m_wiresPanel;
	private NodeTablePanel m_nodesPanel;
	private PipJunctionTablePanel m_pjPanel;

	public SwitchboxPropPanels(FloorplanTab fpTab, Component parent) {
		super(fpTab, parent);
		m_fpTab = fpTab;
	}

	@Override
	public void createPropertyPanels() {
		// The general panel must be created first, because createWirePanel uses m_numWiresTF,
		// which is set there, to decide whether wires are enabled.
		createGeneralPanel();
		createNodePanel();
		createWirePanel();
		createPipJunctionPanel();
		createArcPanel();
	}

	@Override
	public void initPropertyPanels(Selectable object) {
		m_switchbox = (Switchbox) object;

		createPanels();

		initGeneralPanel();

		// The four tables are filled in one task, in this order, later on the Swing event queue.
		// Until then the count fields are empty.
		SwingUtilities.invokeLater(() -> {
			initNodesPanel();
			initWiresPanel();
			initPipJunctionsPanel();
			initArcsPanel();
		});
	}

	private void createGeneralPanel() {
		m_generalPanel = new ScrollableGridPanel();
		GridPanel gp = m_generalPanel.getGridPanel();

		int gridy = 0;
		m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);

		// Tile label
		gp.createLabel(0, gridy, "Tile: ");
		m_tileLabel = new TileLabel(m_fpTab, m_parent);
		gp.addComponent(1, gridy++, m_tileLabel, false);

		// Chip label
		if (getDeviceModel().hasVisibleChips()) {
			// The SLR row is added only when the device model has visible chips; otherwise
			// m_chipLabel stays null and initGeneralPanel skips it.
			gp.createLabel(0, gridy, "SLR: ");
			m_chipLabel = new ChipLabel(m_fpTab, m_parent);
			gp.addComponent(1, gridy++, m_chipLabel, false);
		}

		m_numArcsTF = gp.createPropertyField(0, gridy++, "Number of pips: ", "", false);
		m_numPJsTF = gp.createPropertyField(0, gridy++, "Number of pip junctions: ", "", false);
		// Left null when wires are disabled; later methods use that null as the wires-off flag.
		m_numWiresTF = ParamMgr.isEnableWires() ? gp.createPropertyField(0, gridy++, "Number of wires: ", "", false)
				: null;
		m_numNodesTF = gp.createPropertyField(0, gridy++, "Number of nodes: ", "", false);
	}

	private void createArcPanel() {
		m_arcsPanel = new ArcTablePanel(m_fpTab);
		m_arcsPanel.setParentComponent(m_parent);
	}

	private void createWirePanel() {
		// Wires are disabled, so no wire table is built and m_wiresPanel stays null.
		if (m_numWiresTF == null) {
			return;
		}
		m_wiresPanel = new WireTablePanel(m_fpTab);
		m_wiresPanel.setParentComponent(m_parent);
	}

	private void createNodePanel() {
		m_nodesPanel = new NodeTablePanel(m_fpTab);
		m_nodesPanel.setParentComponent(m_parent);
	}

	private void createPipJunctionPanel() {
		m_pjPanel = new PipJunctionTablePanel(m_fpTab);
		m_pjPanel.setParentComponent(m_parent);
	}

	private void initGeneralPanel() {
		m_nameTF.setText(m_switchbox.getHierarchicalName());
		m_tileLabel.init(m_switchbox.getTile());
		if (m_chipLabel != null) {
			// The chip is read through the switchbox's tile.
			m_chipLabel.init(m_switchbox.m_tile.getChip());
		}
	}

	private void initArcsPanel() {
		// Pips and pip junctions are gathered with the device model and the coordinate holder that
		// the tab marks active for this switchbox. Nodes and wires are instead taken from the
		// switchbox's tile.
		ArrayList<ArcInstance> arcs = m_switchbox.getAllArcs(getDeviceModel(),
				m_fpTab.getActiveCoordHolder(m_switchbox));
		Collections.sort(arcs);
		m_numArcsTF.setText(Integer.valueOf(arcs.size()), true);
		m_arcsPanel.initTable(arcs.iterator());
	}

	private void initWiresPanel() {
		// Wires are disabled, so there is neither a count field nor a table to fill.
		if (m_numWiresTF == null) {
			return;
		}
		ArrayList<WireInstance> wires = m_switchbox.getTile().getAllWires(getDeviceModel());
		Collections.sort(wires);
		m_numWiresTF.setText(Integer.valueOf(wires.size()), true);
		m_wiresPanel.initTable(wires.iterator());
	}

	private void initNodesPanel() {
		// Nodes are sorted by their natural order before the count and the table are set.
		ArrayList<Node> nodes = m_switchbox.getTile().getAllNodes(getDeviceModel());
		Collections.sort(nodes);
		m_numNodesTF.setText(Integer.valueOf(nodes.size()), true);
		m_nodesPanel.initTable(nodes.iterator());
	}

	private void initPipJunctionsPanel() {
		ArrayList<PipJunction> pjs = m_switchbox.getAllPipJunctions(getDeviceModel(),
				m_fpTab.getActiveCoordHolder(m_switchbox));
		Collections.sort(pjs);
		m_numPJsTF.setText(Integer.valueOf(pjs.size()), true);
		m_pjPanel.initTable(pjs.iterator());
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
		case ARCS_PANEL:
			return m_arcsPanel;
		case PIP_JUNCTIONS_PANEL:
			return m_pjPanel;
		case NODES_PANEL:
			return m_nodesPanel;
		case WIRES_PANEL:
			// When wires are disabled, a new empty panel is returned in place of the missing wire
			// table.
			return m_wiresPanel == null ? new JPanel() : m_wiresPanel;
		default:
			return super.getPanel(panelIdx);
		}
	}

	@Override
	public String getPanelTitle(int panelIdx) {
		switch (panelIdx) {
		case GENERAL_PANEL:
			return "General";
		case ARCS_PANEL:
			return "Pips";
		case PIP_JUNCTIONS_PANEL:
			return "Pip Junctions";
		case NODES_PANEL:
			return "Nodes";
		case WIRES_PANEL:
			return "Wires";
		default:
			return super.getPanelTitle(panelIdx);
		}
	}

	@Override
	public HResource getPanelResource(int panelIdx) {
		HResource resource = null;
		String tip = "";
		switch (panelIdx) {
		case GENERAL_PANEL:
			tip = "General";
			resource = PAResourceQtoS.SwitchboxPropPanels_GENERAL;
			break;
		case ARCS_PANEL:
			tip = "Pips";
			resource = PAResourceQtoS.SwitchboxPropPanels_PIPS;
			break;
		case PIP_JUNCTIONS_PANEL:
			tip = "Pip Junctions";
			resource = PAResourceQtoS.SwitchboxPropPanels_PIP_JUNCTIONS;
			break;
		case NODES_PANEL:
			tip = "Nodes";
			resource = PAResourceQtoS.SwitchboxPropPanels_NODES;
			break;
		case WIRES_PANEL:
			tip = "Wires";
			resource = PAResourceQtoS.SwitchboxPropPanels_WIRES;
			break;
		// Indices beyond the five known tabs get their resource from the base class.
		default:
			resource = super.getPanelResource(panelIdx);
			break;
		}
		return resource;
	}

	@Override
	protected boolean isDesignObject() {
		return true;
	}

	@Override
	public void cleanup() {
		// The node table is the only table given its own cleanup here, before the base class
		// cleans up. createPropertyPanels must have run first, or m_nodesPanel is still null.
		m_nodesPanel.cleanup();
		super.cleanup();
	}

}
