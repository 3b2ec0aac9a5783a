/*
 * Shows a NoC channel in a single "General" tab with four rows: name, source port, destination
 * port and bandwidth. The base class drives the lifecycle. createPropertyPanels builds the widgets
 * once, initPropertyPanels binds a channel and fills them, and onCancel refills them from that
 * same channel. Bandwidth is read from the project's NoC configuration by matching the channel
 * index among the routed channels. isModified reports false for every index, so the panel never
 * signals pending edits.
 */
package ui.dlg.noc;

import java.awt.Component;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.noc.NocChannel;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class NocChannelPropPanel extends PAPropertyPanels {

	/**
	 * Index of the only tab; getPanel, getPanelTitle, getPanelResource, onApply and onCancel
	 * handle this index here and pass any other index to the base class.
	 */
	public final static int GENERAL_PANEL = 0;
	public final static int NUM_OF_PANELS = 1;

	private ScrollableGridPanel m_generalPanel = null;
	private HTextField m_nameTF = null;
	/**
	 * Channel being shown; set by initPropertyPanels and read again whenever initGeneralPanel
	 * reruns on cancel.
	 */
	private NocChannel m_nocChannel = null;
	private SelectableLabel m_nocSrcPort = null;
	private SelectableLabel m_nocSinkPort = null;
	private HTextField m_bwTF = null;

	public NocChannelPropPanel(ProjectTab projTab, Component parent) {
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
	 * Rows go top to bottom with labels in column 0 and values in column 1; gridy is bumped after
	 * each row, giving name 0, source 1, destination 2 and bandwidth 3.
	 */
	private void createGeneralPanel() {
		int gridx = 0;
		int gridy = 0;
		String tip = "Name";
		String propName = "Name: ";
		String propValue = "";

		m_generalPanel = new ScrollableGridPanel();
		GridPanel gp = m_generalPanel.getGridPanel();

		m_nameTF = createGridPanelTextField(gp, 0, gridx, gridy++, propName, propValue, null,
				PAResourceItoN.NocChannelPropPanel_NAME, true, false);
		
		gp.createLabel(0, gridy, "Source Noc Port:");
		m_nocSrcPort = new SelectableLabel(m_projTab, m_parent);
		gp.addComponent(1, gridy++, m_nocSrcPort, false);

		gp.createLabel(0, gridy, "Destination Noc Port:");
		m_nocSinkPort = new SelectableLabel(m_projTab, m_parent);
		gp.addComponent(1, gridy++, m_nocSinkPort, false);
		
		propName = "Bandwidth (MBps): ";
		tip = "Bandwidth (MBps)";
		m_bwTF = createGridPanelTextField(gp, 0, gridx, gridy, propName, propValue, null,
				PAResourceItoN.NocChannelPropPanel_BANDWIDTH, false, false);
	}

	@Override
	protected void initPropertyPanels(Selectable object) {
		// The cast requires the caller to pass a NocChannel. The widget fields start as null, so
		// createPanels has to run before initGeneralPanel dereferences them.
		m_nocChannel = (NocChannel)object;
		createPanels();
		initGeneralPanel();
	}

	private void initGeneralPanel() {
		m_nameTF.setText(m_nocChannel.getName());
		m_nameTF.setEditable(false);
		
		// The source and sink ends are cast to Selectable, so each end's second object must
		// implement it or the cast throws.
		m_nocSrcPort.init((Selectable) m_nocChannel.getSource().getObj2());
		m_nocSinkPort.init((Selectable) m_nocChannel.getSink().getObj2());
		
		// bandwidth of the routed channel with the same index, -1 if not routed
		int val = -1;
		// Matching is by index, not by object identity. If there is no NoC configuration or no
		// routed channel has this index, val stays -1 and the field shows "N/A". For example, for
		// channel index 5 with a routed index-5 channel carrying 400, the field reads "400".
		if (m_projTab.getNocConfig() != null) {
			for (NocChannel channel : m_projTab.getNocConfig().getRoutedChannels()) {
				if (channel.getIndex() != m_nocChannel.getIndex())
					continue;
				val = m_projTab.getNocConfig().getBwOnChannel(channel);
				break;
			}
		}
		
		m_bwTF.setText(val != -1 ? Integer.toString(val) : "N/A");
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
		// Supplies the resource for the General tab; other indices use the base class's resource.
		case GENERAL_PANEL: tip = "General"; resource = PAResourceItoN.NocChannelPropPanel_GENERAL; break;
		default: resource = super.getPanelResource(panelIdx);
		}
		return resource;
	}

	@Override
	public void onApply(int panel) {
		// The panel-specific save runs before the base class's apply handling.
		switch (panel) {
		case GENERAL_PANEL: saveGeneralPanel(); break;
		default: break;
		}
		super.onApply(panel);
	}

	@Override
	public void onCancel(int panel) {
		// Cancelling re-reads every value from m_nocChannel, which overwrites whatever the widgets
		// currently show, before the base class's cancel handling.
		switch (panel) {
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
