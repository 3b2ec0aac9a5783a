/*
 * Builds the property tabs for a pip junction: a general tab, a Tcl properties tab and a table of
 * the junction's pips. initPropertyPanels fills the general tab at once, then queues one task that
 * fills the pip table, the pip count and the single-pip link before filling the Tcl tab. Until
 * that queued task runs, the "Number of pips" field and the "Pip:" row are not yet filled for the
 * current junction.
 */
package ui.dlg.device.prop;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.Selectable;
import ui.data.device.PipJunction;
import ui.data.device.arc.ArcInstance;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.label.ArcLabel;
import ui.dlg.device.label.NodeLabel;
import ui.dlg.device.label.SwitchboxLabel;
import ui.dlg.device.label.TileLabel;
import ui.dlg.device.table.ArcTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

public class PipJunctionPropPanels extends PAPropertyPanels {
	/**
	 * Tab indices: general 0, Tcl 1, pips 2, giving NUM_OF_PANELS 3. createPropertyPanels builds
	 * the pip table before the Tcl tab, in a different order from these indices.
	 */
	public static final int GENERAL_PANEL = 0;
	public static final int TCL_PROPERTIES_PANEL = GENERAL_PANEL + 1;
	public static final int ARCS_PANEL = TCL_PROPERTIES_PANEL + 1;
	public static final int NUM_OF_PANELS = ARCS_PANEL + 1;

	private PipJunction m_pj;

	// Panels
	private ScrollableGridPanel m_generalPanel;
	private ArcTablePanel m_arcsPanel;

	private HTextField m_nameTF;
	private HTextField m_numArcsTF;

	private FloorplanTab m_fpTab;

	private NodeLabel m_nodeLabel;
	private HLabel m_arclabelCaption;
	private ArcLabel m_arcLabel;
	private SwitchboxLabel m_switchboxLabel;

	private TileLabel m_tileLabel;

	public PipJunctionPropPanels(FloorplanTab fpTab, Component parent) {
		super(fpTab, parent);
		m_fpTab = fpTab;
	}

	@Override
	public void createPropertyPanels() {
		createGeneralPanel();
		createArcPanel();
		createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
	}

	@Override
	public void initPropertyPanels(Selectable object) {
		m_pj = (PipJunction) object;

		// The widgets have to exist before the init methods write into them.
		createPanels();

		initGeneralPanel();

		// Filling the pip table and the Tcl tab is deferred to a later task on the Swing event
		// queue. The task reads m_pj when it runs, not when it is queued.
		SwingUtilities.invokeLater(() -> {
			initArcsPanel();
			initTclPropertiesPanel(m_pj);
		});
	}

	private void createGeneralPanel() {
		m_generalPanel = new ScrollableGridPanel();
		GridPanel gp = m_generalPanel.getGridPanel();

		int gridy = 0;
		m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);
		// The caption is kept in a field so initArcsPanel can hide it together with the pip label.
		m_arclabelCaption = gp.createLabel(0, gridy, "Pip: ");
		m_arcLabel = new ArcLabel(m_fpTab, m_parent);
		gp.addComponent(1, gridy++, m_arcLabel, false);
		gp.createLabel(0, gridy, "Node: ");
		m_nodeLabel = new NodeLabel(m_fpTab, m_parent);
		gp.addComponent(1, gridy++, m_nodeLabel, false);
		gp.createLabel(0, gridy, "Switchbox: ");
		m_switchboxLabel = new SwitchboxLabel(m_fpTab, m_parent);
		gp.addComponent(1, gridy++, m_switchboxLabel, false);

		gp.createLabel(0, gridy, "Tile: ");
		m_tileLabel = new TileLabel(m_fpTab, m_parent);
		gp.addComponent(1, gridy++, m_tileLabel, false);

		// This is the last row, so gridy is not advanced.
		m_numArcsTF = gp.createPropertyField(0, gridy, "Number of pips: ", "", false);
	}

	private void createArcPanel() {
		m_arcsPanel = new ArcTablePanel(m_fpTab);
		m_arcsPanel.setParentComponent(m_parent);
	}

	private void initGeneralPanel() {
		// The pip label is not set here because it depends on the pip list that initArcsPanel
		// loads.
		m_nameTF.setText(m_pj.getHierarchicalName());
		m_nodeLabel.init(m_pj.getNode());
		m_switchboxLabel.init(m_pj.getSwitchbox());
		m_tileLabel.init(m_pj.getTile());
	}

	private void initArcsPanel() {
		ArrayList<ArcInstance> arcs = m_pj.getAllArcs();
		// The pips are sorted by their natural order, so the table and the single-pip choice are
		// stable.
		Collections.sort(arcs);
		m_arcsPanel.initTable(arcs.iterator());
		m_numArcsTF.setText(Integer.valueOf(arcs.size()), true);

		// The "Pip:" row is linked and shown only when there is exactly one pip. For example, with
		// 3 pips the row is hidden, and with 0 pips the label is never initialised and stays
		// hidden.
		if (arcs.size() == 1) {
			m_arcLabel.init(arcs.get(0));
		}
		m_arcLabel.setVisible(arcs.size() == 1);
		m_arclabelCaption.setVisible(arcs.size() == 1);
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
		// Pips tab; the Tcl tab and any other index go to the base class.
		case ARCS_PANEL:
			return m_arcsPanel;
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
		default:
			return super.getPanelTitle(panelIdx);
		}
	}

	@Override
	public HResource getPanelResource(int panelIdx) {
		HResource resource = null;
		String tip = null;
		switch (panelIdx) {
		case GENERAL_PANEL:
			tip = "General";
			resource = PAResourceOtoP.PipJunctionPropPanels_GENERAL;
			break;
		case ARCS_PANEL:
			tip = "Pips";
			resource = PAResourceOtoP.PipJunctionPropPanels_PIPS;
			break;
		}
		// The Tcl tab and unknown indices get their resource from the base class.
		return resource != null ? resource : super.getPanelResource(panelIdx);
	}

	@Override
	protected boolean isDesignObject() {
		return true;
	}

}
