/*
 * Shows three panels for a bus pin: General with its hierarchical name and bit count, Scalar Pins
 * with a table of its bits in sorted order, and Magnify with a schematic view traced on the pin.
 * initPropertyPanels stores the pin and calls initNetlist, builds the panels, and fills General
 * and Magnify at once. It defers the pin table refill to the Swing event queue. Magnify is the
 * default panel. clear and cleanup release the table and the schematic view, each behind a null
 * check.
 */
package ui.dlg.device.view.floorplan.prop;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.Instance;
import ui.data.Selectable;
import ui.data.ahier.AHBusInstTerm;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.table.InstTermTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.schematic.NetlistSchematicView;
import ui.views.schematic.SchematicView;

public class BusInstTermPropPanels extends PAPropertyPanels {
	public static final int GENERAL_PANEL = 0;
	public static final int BUS_BITS_PANEL = 1;
	public static final int MAGNIFY_PANEL = 2;
	public static final int NUM_OF_PANELS = 3;

	private AHBusInstTerm m_busInstTerm;
	private HTextField m_nameTF;
	private HTextField m_widthTF;
	private InstTermTablePanel m_instTermsPanel;
	private ScrollableGridPanel m_generalPanel;

	private SchematicView m_magnifyView;
	/**
	 * False until the magnify view has been pointed at a pin once. It selects between magnifyView
	 * on the first use and changeMagnifyPin on later ones.
	 */
	private boolean m_initMagnify = false;

	public BusInstTermPropPanels(ProjectTab projTab, Component parent) {
		super(projTab, parent);
	}

	public void createPropertyPanels() {
		createGeneralPanel();
		createInstTermsPanel();
		createMagnifyPanel();
	}

	public void initPropertyPanels(Selectable object) {
		// The selected object must be an AHBusInstTerm, or the cast throws.
		m_busInstTerm = (AHBusInstTerm) object;

		initNetlist(m_busInstTerm);

		createPanels();

		initGeneralPanel();
		initMagnifyPanel();

		// The refill runs after the current event is handled and reads m_busInstTerm at that
		// point. If initPropertyPanels runs again before then, the table shows the newer pin.
		SwingUtilities.invokeLater(() -> initInstTermsPanel());
	}

	private void createGeneralPanel() {
		m_generalPanel = new ScrollableGridPanel();
		GridPanel gridPanel = m_generalPanel.getGridPanel();

		int gridy = 0;
		m_nameTF = gridPanel.createPropertyField(0, gridy++, "Name: ", "", false);
		m_widthTF = gridPanel.createPropertyField(0, gridy, "Width: ", "", false);
	}

	private void initGeneralPanel() {
		String propValue = m_ahNetlist.getHierName(m_busInstTerm);
		m_nameTF.setText(propValue);
		m_widthTF.setText(Integer.valueOf(m_busInstTerm.getBitCount()), true);
	}

	private void initMagnifyPanel() {
		// The first call magnifies the view on the pin, and later calls only switch the pin. The
		// view is created here if createPropertyPanels has not made it.
		if (m_initMagnify) {
			m_magnifyView.getTraceView().changeMagnifyPin(m_busInstTerm);
		} else {
			if (m_magnifyView == null)
				createMagnifyPanel();
			m_magnifyView.getTraceView().magnifyView(m_busInstTerm);
		}
		m_initMagnify = true;

	}

	private void createInstTermsPanel() {
		// The last flag is true only when the current design is not elaborated.
		m_instTermsPanel = new InstTermTablePanel(m_projTab, true, false,
				true, !m_project.isCurrentDesignElaborated());
		// getRelatedIterator reads m_busInstTerm, so the pin must already be assigned when the
		// panels are created.
		m_instTermsPanel.initTable(m_ahNetlist, getRelatedIterator(), (Instance) null);
		m_instTermsPanel.setParentComponent(m_parent);
	}

	private void createMagnifyPanel() {
		// The view starts with a zero size and is parented to the project's properties view, not
		// to m_parent.
		m_magnifyView = new NetlistSchematicView(m_projTab, m_projTab.getNetlist(), new Dimension(0, 0), true);
		m_magnifyView.setParentComponent(m_projTab.getPropertiesView());
	}

	private void initInstTermsPanel() {
		m_instTermsPanel.initTable(m_ahNetlist, getRelatedIterator(), (Instance) null);
	}

	@SuppressWarnings("rawtypes")
	private Iterator getRelatedIterator() {
		return m_busInstTerm.createSortedBitIter();
	}

	public int getNumOfPanels() {
		return NUM_OF_PANELS;
	}

	/**
	 * The static default means callers can open on Magnify without an instance.
	 */
	public static int getDefaultPanel() {
		return MAGNIFY_PANEL;
	}

	public JPanel getPanel(int panelIdx) {
		switch (panelIdx) {
		case GENERAL_PANEL:
			return m_generalPanel;
		case BUS_BITS_PANEL:
			return m_instTermsPanel;
		case MAGNIFY_PANEL:
			return m_magnifyView;
		default:
			return super.getPanel(panelIdx);
		}
	}

	public String getPanelTitle(int panelIdx) {
		switch (panelIdx) {
		case GENERAL_PANEL:
			return "General";
		case BUS_BITS_PANEL:
			return "Scalar Pins";
		case MAGNIFY_PANEL:
			return "Magnify";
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
			resource = PAResourceAtoD.BusInstTermPropPanels_GENERAL;
			break;
		case BUS_BITS_PANEL:
			tip = "Scalar Pins";
			resource = PAResourceAtoD.BusInstTermPropPanels_SCALAR_PINS;
			break;
		case MAGNIFY_PANEL:
			tip = "Show bit-wise connectivity";
			resource = PAResourceAtoD.BusInstTermPropPanels_SHOW_BIT_WISE_CONNECTIVITY;
			break;
		}
		// Unknown indices leave resource null and fall back to the base class.
		return resource == null ? super.getPanelResource(panelIdx) : resource;
	}

	@Override
	protected boolean isDesignObject() {
		return true;
	}

	@Override
	public void clear() {
		if (m_instTermsPanel != null) {
			m_instTermsPanel.clearTable();
		}
		// The magnify trace is always removed, but the schematic is only cleared while the view's
		// netlist is updating.
		if (m_magnifyView != null) {
			m_magnifyView.getTraceView().removeMagnify();
			if (m_magnifyView.getNetlist().isNetlistUpdating()) {
				m_magnifyView.getTraceView().clearSchematic();
			}
		}
		super.clear();
	}

	@Override
	public void cleanup() {
		if (m_instTermsPanel != null) {
			m_instTermsPanel.cleanup();
		}
		if (m_magnifyView != null) {
			m_magnifyView.cleanup();
		}

		super.cleanup();
	}
}
