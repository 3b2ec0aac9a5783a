/*
 * Shows a bus in two panels: General with its hierarchical name and its bit count labelled as the
 * number of nets, and Scalar Nets with a table of its nets in sorted bit order. initPropertyPanels
 * stores the bus and calls initNetlist before the panels are built, so both fill steps can read
 * m_ahNetlist. clear empties the net table before the base class clears.
 */
package ui.dlg.device.view.floorplan.prop;

import java.awt.Component;
import java.util.Iterator;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.ahier.AHBus;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.table.NetTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

/**********************************************************************************
 * Property panels for buses.
 *********************************************************************************/
public class BusPropPanels extends PAPropertyPanels {
	public static final int GENERAL_PANEL = 0;
	public static final int BUS_BITS_PANEL = 1;
	public static final int NUM_OF_PANELS = 2;

	private AHBus m_bus;

	private GridPanel m_generalGridPanel;
	private HTextField m_nameTF;
	private HTextField m_widthTF;

	private NetTablePanel m_netsPanel; // "Nets" panel
	private ScrollableGridPanel m_generalPanel;

	public BusPropPanels(ProjectTab projTab, Component parent) {
		super(projTab, parent);
	}

	public void createPropertyPanels() {
		createGeneralPanel();
		createNetsPanel();
	}

	public void initPropertyPanels(Selectable object) {
		// The selected object must be an AHBus, or the cast throws.
		m_bus = (AHBus) object;

		initNetlist(m_bus);

		createPanels();

		initGeneralPanel();
		initNetsPanel();

	}

	private void createGeneralPanel() {
		m_generalPanel = new ScrollableGridPanel();
		m_generalGridPanel = m_generalPanel.getGridPanel();

		int gridy = 0;
		m_nameTF = m_generalGridPanel.createPropertyField(0, gridy++, "Name: ", "", false);
		// The width field shows getBitCount under the label "Number of nets", so an 8-bit bus
		// shows 8.
		m_widthTF = m_generalGridPanel.createPropertyField(0, gridy, "Number of nets: ", "", false);
	}

	private void initGeneralPanel() {
		String propValue = m_ahNetlist.getHierName(m_bus);
		m_nameTF.setText(propValue);
		// The bit count is boxed with Integer.valueOf for this setText overload, and the field
		// stays read-only.
		m_widthTF.setText(Integer.valueOf(m_bus.getBitCount()), true);
	}

	private void createNetsPanel() {
		m_netsPanel = new NetTablePanel(m_projTab, false, true, true, true);
		m_netsPanel.setParentComponent(m_parent);
	}

	private void initNetsPanel() {
		// The table takes its nets from a fresh sorted iterator, with null as the second argument.
		m_netsPanel.initTable(m_ahNetlist, null, getRelatedNetsIterator());
	}

	@Override
	public void clear() {
		if (m_netsPanel != null) {
			m_netsPanel.clearTable();
		}
		super.clear();
	}

	@SuppressWarnings("rawtypes")
	private Iterator getRelatedNetsIterator() {
		// Each call builds a new iterator, so every table refill lists the nets from the first
		// bit.
		return m_bus.createSortedNetBitIter();
	}

	public int getNumOfPanels() {
		return NUM_OF_PANELS;
	}

	/**
	 * Any index other than the two declared panels is passed to the base class.
	 */
	public JPanel getPanel(int panelIdx) {
		switch (panelIdx) {
		case GENERAL_PANEL:
			return m_generalPanel;
		case BUS_BITS_PANEL:
			return m_netsPanel;
		default:
			return super.getPanel(panelIdx);
		}
	}

	public String getPanelTitle(int panelIdx) {
		switch (panelIdx) {
		case GENERAL_PANEL:
			return "General";
		case BUS_BITS_PANEL:
			return "Scalar Nets";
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
			resource = PAResourceAtoD.BusPropPanels_GENERAL;
			break;
		case BUS_BITS_PANEL:
			tip = "Scalar Nets";
			resource = PAResourceAtoD.BusPropPanels_SCALAR_NETS;
			break;
		default:
			resource = super.getPanelResource(panelIdx);
			break;
		}
		return resource == null ? null : resource;
	}

	@Override
	public void cleanup() {
		// No null check is made here, so createPropertyPanels must have run before cleanup.
		m_netsPanel.cleanup();
		super.cleanup();
	}

	@Override
	protected boolean isDesignObject() {
		return true;
	}
}
