/*
 * Builds two property tabs for a connbox port. The General grid shows its hierarchical name and
 * labels for its node, owning connbox and tile. The second is an inherited Tcl properties tab at
 * index 1. initPropertyPanels stores the port, calls the inherited createPanels and fills the
 * General grid immediately. It defers the Tcl properties fill to a later event-queue task.
 * getPanel, getPanelTitle and getPanelResource resolve only the General index and pass every other
 * index, including the Tcl tab, to the superclass.
 */
package ui.dlg.device.prop;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.Selectable;
import ui.data.device.connbox.ConnboxPort;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.label.ConnboxLabel;
import ui.dlg.device.label.NodeLabel;
import ui.dlg.device.label.TileLabel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

public class ConnboxPortPropPanels extends PAPropertyPanels {

	public static final int GENERAL_PANEL = 0;
	public static final int TCL_PROPERTIES_PANEL = 1;
	/**
	 * Covers both the General and the Tcl properties tabs.
	 */
	public static final int NUM_OF_PANELS = 2;

	private ConnboxPort m_connboxPort;

	/** General panel */
	private ScrollableGridPanel m_generalPanel;
	private HTextField m_nameTF;
	private FloorplanTab m_fpTab;
	private HLabel m_nodeLabelCaption;
	private NodeLabel m_nodeLabel;
	private ConnboxLabel m_connboxLabel;
	private TileLabel m_tileLabel;

	public ConnboxPortPropPanels(FloorplanTab fpTab, Component parent) {
		super(fpTab, parent);
		m_fpTab = fpTab;
	}

	@Override
	public void createPropertyPanels() {
		createGeneralPanel();
		// The Tcl tab is created with index TCL_PROPERTIES_PANEL, and the lookups below leave that
		// index to the superclass.
		createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
	}

	@Override
	public void initPropertyPanels(Selectable object) {
		m_connboxPort = (ConnboxPort)object;
		createPanels();
		initGeneralPanel();
		SwingUtilities.invokeLater(() -> {
			initTclPropertiesPanel(m_connboxPort);
		});
	}

	private void createGeneralPanel() {
		m_generalPanel = new ScrollableGridPanel();
		GridPanel gp = m_generalPanel.getGridPanel();
		int gridy = 0;
		m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);

		String nodeName = "Node: ";

		// The caption is kept in a field so initGeneralPanel can hide it together with the node
		// label when the port has no node.
		m_nodeLabelCaption = gp.createLabel(0, gridy, nodeName);
		m_nodeLabel = new NodeLabel(m_fpTab, m_parent);
		gp.addComponent(1, gridy++, m_nodeLabel, false);

		gp.createLabel(0, gridy, "Connbox: ");
		m_connboxLabel = new ConnboxLabel(m_fpTab, m_parent);
		gp.addComponent(1, gridy++, m_connboxLabel, false);

		gp.createLabel(0, gridy, "Tile: ");
		m_tileLabel = new TileLabel(m_fpTab, m_parent);
		gp.addComponent(1, gridy++, m_tileLabel, false);
	}

	private void initGeneralPanel() {
		m_nameTF.setText(m_connboxPort.getHierarchicalName());
		// The node label is initialised only when a node exists. Its visibility and its caption's
		// follow hasNode, so a port without a node shows no Node row.
		if (m_connboxPort.hasNode()) {
			m_nodeLabel.init(m_connboxPort.getNode());
		}
		m_nodeLabelCaption.setVisible(m_connboxPort.hasNode());
		m_nodeLabel.setVisible(m_connboxPort.hasNode());

		m_connboxLabel.init(m_connboxPort.getConnbox());
		m_tileLabel.init(m_connboxPort.getTile());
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
		}
		// Indices other than GENERAL_PANEL leave panel null and fall back to the superclass.
		return panel == null ? super.getPanel(panelIdx) : panel;
	}

	@Override
	public String getPanelTitle(int panelIdx) {
		String title = null;
		switch (panelIdx) {
			case GENERAL_PANEL:
				title = "General";
				break;
		}
		return title == null ? super.getPanelTitle(panelIdx) : title;
	}

	@Override
	public HResource getPanelResource(int panelIdx) {
		HResource resource = null;
		String tip = null;
		switch (panelIdx) {
			case GENERAL_PANEL:
				tip = "General";
				resource = PAResourceAtoD.ConnboxPortPropPanels_GENERAL;
				break;
		}
		return resource == null ? super.getPanelResource(panelIdx) : resource;
	}

	@Override
	protected boolean isDesignObject() {
		return true;
	}
}
