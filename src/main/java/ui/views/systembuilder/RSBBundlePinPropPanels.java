package ui.views.systembuilder;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBBasePort;
import ui.data.systembuilder.RSBPinBundle;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

/**
 * Panels for bundle pin properties.
 */

public class RSBBundlePinPropPanels extends PAPropertyPanels {
	// panel identifiers:
	public static final int GENERAL_PANEL = 0;
	/**
	 * Panel indices double as tab order: getPanel, getPanelTitle and getPanelResource all switch
	 * on them, so each value must stay unique and below NUM_OF_PANELS.
	 */
	private static final int INTF_PORT_PANEL = 1;
	private static final int PORT_PANEL = 2;

	/**
	 * Must equal the number of indices handled above; index 2 is the last one, so the count is 3.
	 */
	public static final int NUM_OF_PANELS = 3;

	/**
	 * General panel showing selection values
	 */
	private ScrollableGridPanel m_generalPanel;

	/**
	 * Name field for the selected Bundle.
	 */
	private HTextField m_nameTF;

	/**
	 * The shown code never adds to this list.
	 */
	private ArrayList<RSBBaseLabel> m_blockLabels = new ArrayList<RSBBaseLabel>();

	/**
	 * The table panel of all the interfaces.
	 */
	private RSBBaseInterfaceTablePanel m_intfPinPanel;

	/**
	 * The table panel of all the bundle Pin.
	 */
	private RSBBasePortTablePanel m_pinTablePanel;

	/**
	 * The Pin bundle whose properties are being displayed.
	 */
	private RSBPinBundle m_pinBundle;

	/**
	 * Constructor
	 */
	public RSBBundlePinPropPanels(ProjectTab tab, Component parent) {
		// The base constructor is expected to call back into createPropertyPanels, so the panel
		// fields are filled in there rather than here.
		super(tab, parent);
	}

	/**
	 * Determines of the displays properties for design level objects.
	 */
	@Override
	protected boolean isDesignObject() {
		return true;
	}

	/**
	 * Creates panels to display according to the nodes types selected.
	 */
	@Override
	protected void createPropertyPanels() {
		// Both table panels cast m_projTab to SystemTab, so this class only works when the owning
		// tab is a SystemTab; any other tab throws ClassCastException.
		createGeneralPanel();

		// port
		createPortPanel();
		// interface
		createIntfPanel();
	}

	/**
	 * Creates the General panel to display properties for all the nodes used
	 * internally.
	 */
	private void createGeneralPanel() {
		m_generalPanel = new ScrollableGridPanel();
		GridPanel gp = m_generalPanel.getGridPanel();

		int gridx = 0;
		int gridy = 0;
		String tip = "Name";
		String propName = "Name: ";
		String propValue = "";
		// Neither tip value is passed on; the help text comes from the resource argument below.
		tip = "General panel";

		// name
		m_nameTF = createGridPanelTextField(gp, 0, gridx, gridy, propName,
				propValue, null, PAResourceQtoS.RSBBundlePinPropPanels_GENERAL_PANEL, true, false);
	}

	/**
	 * creates the bundle pin table panel
	 */
	private void createPortPanel() {
		// The parent component is set so the table can anchor its own dialogs to the property
		// window.
		m_pinTablePanel = new RSBBasePortTablePanel((SystemTab) m_projTab);
		m_pinTablePanel.setParentComponent(m_parent);
	}

	/*
	 * Create the interface table panel
	 */
	private void createIntfPanel() {
		m_intfPinPanel = new RSBBaseInterfaceTablePanel((SystemTab) m_projTab);
		m_intfPinPanel.setParentComponent(m_parent);
	}

	/**
	 * Initial properties panel for the bundle.
	 */
	@Override
	protected void initPropertyPanels(Selectable object) {
		// pin bundle
		m_pinBundle = (RSBPinBundle) object;

		// create panels
		createPanels();

		// init general panel
		initGeneralPanel();

		// init the pin panel
		initPinPanel();

		// init the interfaces panel
		initInterfacePortPanel();
	}

	/**
	 * Initializes the fields in the general panel.
	 */
	private void initGeneralPanel() {
		// name
		m_nameTF.setText(m_pinBundle.getName());
		// The name is shown read-only; isModified always returns false, so apply never has
		// anything to save.
		m_nameTF.setEditable(false);
	}

	/*
	 * initialize the pin table
	 */
	private void initPinPanel() {
		// A bundle's getPins() mixes ports and interfaces; this keeps only RSBBasePort entries,
		// and initInterfacePortPanel keeps the RSBBaseInterface ones. An entry that is neither
		// shows in no table, and an empty bundle gives empty tables.
		ArrayList<Selectable> pins = new ArrayList<Selectable>();
		for (RSBBase pin : m_pinBundle.getPins()) {
			if (pin instanceof RSBBasePort) {
				pins.add((Selectable) pin);
			}
		}
		// init the pin table
		m_pinTablePanel.initSelectableTable(pins.iterator());
	}

	/*
	 * initialize the interface port panel
	 */
	private void initInterfacePortPanel() {
		// interface tab
		ArrayList<Selectable> intfPorts = new ArrayList<Selectable>();
		for (RSBBase intf : m_pinBundle.getPins()) {
			if (intf instanceof RSBBaseInterface) {
				intfPorts.add((Selectable) intf);
			}
		}
		// init the interface table
		m_intfPinPanel.initSelectableTable(intfPorts.iterator());
	}

	/*
	 * Get the number of panels
	 */
	@Override
	public int getNumOfPanels() {
		return NUM_OF_PANELS;
	}

	/*
	 * Get a particular panel
	 */
	@Override
	public JPanel getPanel(int panelIdx) {
		// Index 1 is the interface table and index 2 the pin table, the reverse of the order in
		// which createPropertyPanels builds them.
		switch (panelIdx) {
		case GENERAL_PANEL:
			return m_generalPanel;
		case INTF_PORT_PANEL:
			return m_intfPinPanel;
		case PORT_PANEL:
			return m_pinTablePanel;
		default:
			// Indices outside 0..2 fall through to the base class.
			return super.getPanel(panelIdx);
		}
	}

	/*
	 * Get the title of each panels
	 */
	@Override
	public String getPanelTitle(int panelIdx) {

		switch (panelIdx) {
		case GENERAL_PANEL:
			return "General";
		case INTF_PORT_PANEL:
			return "Interfaces";
		case PORT_PANEL:
			return "Pins";
		default:
			return super.getPanelTitle(panelIdx);
		}
	}

	/**
	 * Get panel's resource
	 */
	@Override
	public HResource getPanelResource(int panelIdx) {
		// Unknown indices fall back to the base resource; tip is set but never read.
		HResource resource = null;
		String tip = "";
		switch (panelIdx) {
		case GENERAL_PANEL:
			tip = "General";
			resource = PAResourceQtoS.RSBBundlePinPropPanels_GENERAL;
			break;
		case INTF_PORT_PANEL:
			tip = "Interfaces";
			resource = PAResourceQtoS.RSBBundlePinPropPanels_INTERFACES;
			break;
		case PORT_PANEL:
			tip = "Pins";
			resource = PAResourceQtoS.RSBBundlePinPropPanels_PINS;
			break;
		default:
			resource = super.getPanelResource(panelIdx);
			break;
		}
		return resource;
	}

	/**
	 * handles the apply click event.
	 */
	@Override
	public void onApply(int panel) {
		// no need to save
		super.onApply(panel);
	}

	/*
	 * event handled for cancel
	 */
	@Override
	public void onCancel(int panel) {
		// no need to do anything.
		super.onCancel(panel);
	}

	/**
	 * Determines if the given panel is modified.
	 */
	@Override
	public boolean isModified(int panelIdx) {
		// nothing can be edited in these panels.
		return false;
	}
}
