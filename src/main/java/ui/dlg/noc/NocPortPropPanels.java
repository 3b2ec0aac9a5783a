/*
 * Shows a NoC port in a single "General" tab with its name, the NoC component it belongs to and
 * the channel attached to it. createPropertyPanels builds the widgets once, initPropertyPanels
 * binds the port and fills them, and onCancel refills them. The channel is not stored on the
 * panel; it is looked up through the project's NoC model each time the values are filled.
 */
package ui.dlg.noc;

import java.awt.Component;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.noc.NocPort;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class NocPortPropPanels extends PAPropertyPanels {

	public final static int GENERAL_PANEL = 0;
	public final static int NUM_OF_PANELS = 1;

	private ScrollableGridPanel m_generalPanel = null;
	private HTextField m_nameTF = null;
	private NocPort m_nocPort = null;
	private SelectableLabel m_nocComp = null;
	private SelectableLabel m_nocChannel = null;

	public NocPortPropPanels(ProjectTab projTab, Component parent) {
		super(projTab, parent);
	}

	@Override
	protected boolean isDesignObject() {
		return true;
	}

	@Override
	protected void createPropertyPanels() {
		createGeneralPanel();
	}

	/**
	 * Rows are name 0, NoC site 1 and NoC channel 2. Captions are in column 0 and the selectable
	 * values in column 1.
	 */
	private void createGeneralPanel() {
		int gridx = 0;
		int gridy = 0;
		String tip = "Name";
		String propName = "Name: ";
		String propValue = "";

		m_generalPanel = new ScrollableGridPanel();
		GridPanel gp = m_generalPanel.getGridPanel();

		m_nameTF = createGridPanelTextField(gp, 0, gridx, gridy++, propName, propValue,
				null, PAResourceItoN.NocPortPropPanels_NAME, true, false);

		gp.createLabel(0, gridy, "NoC Site:");
		m_nocComp = new SelectableLabel(m_projTab, m_parent);
		gp.addComponent(1, gridy++, m_nocComp, false);

		gp.createLabel(0, gridy, "NoC Channel:");
		m_nocChannel = new SelectableLabel(m_projTab, m_parent);
		gp.addComponent(1, gridy, m_nocChannel, false);
	}

	@Override
	protected void initPropertyPanels(Selectable object) {
		// The cast requires a NocPort, and the widgets must be created first because their fields
		// start as null.
		m_nocPort = (NocPort)object;
		createPanels();
		initGeneralPanel();
	}

	private void initGeneralPanel() {
		m_nameTF.setText(m_nocPort.getName());
		m_nameTF.setEditable(false);
		m_nocComp.init(m_nocPort.getComponent());
		// The channel is resolved against the current NoC model on every call, so a cancel shows
		// the channel as the model now has it.
		m_nocChannel.init(m_nocPort.getChannel(m_projTab.getNocModel()));
	}

	@Override
	public int getNumOfPanels() {
		return NUM_OF_PANELS;
	}

	@Override
	public JPanel getPanel(int panelIdx) {
		switch (panelIdx) {
		case GENERAL_PANEL: return m_generalPanel;
		default: return super.getPanel(panelIdx);
		}
	}

	@Override
	public String getPanelTitle(int panelIdx) {
		switch (panelIdx) {
		case GENERAL_PANEL: return "General";
		default: return super.getPanelTitle(panelIdx);
		}
	}

	@Override
	public HResource getPanelResource(int panelIdx) {
		HResource resource = null;
		String tip = "";
		switch (panelIdx) {
		// No resource is attached to this tab, so null is returned for it.
		case GENERAL_PANEL: tip = "General"; resource = null; break;
		default: resource = super.getPanelResource(panelIdx);
		}
		return resource;
	}

	@Override
	public void onApply(int panel) {
		switch (panel) {
		case GENERAL_PANEL: saveGeneralPanel(); break;
		default: break;
		}
		super.onApply(panel);
	}

	@Override
	public void onCancel(int panel) {
		switch (panel) {
		// Cancelling re-reads the name, component and channel from m_nocPort.
		case GENERAL_PANEL: initGeneralPanel(); break;
		default: break;
		}
		super.onCancel(panel);
	}

	@Override
	public boolean isModified(int panelIdx) {
		switch (panelIdx) {
		case GENERAL_PANEL: return false;
		default: return false;
		}
	}

	private void saveGeneralPanel() {
	}

}
