package ui.dlg.labtools;

import java.awt.Component;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareServer;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

/**
 * Property panels for a hardware server. It listens to server-close and target events, so
 * cleanup() must be called to unregister it from the shared broker.
 */
public class HardwareServerPropPanels extends PAPropertyPanels implements HTclEventListener
{
	private static final int GENERAL_PANEL = 0;
	private static final int TCL_PROPERTIES_PANEL = 1;
	private static final int NUM_PANELS = 2;

	private HardwareServer m_server;
	// General panel:
	private ScrollableGridPanel m_generalPanel;
	private HTextField m_nameTF;
	private HTextField m_portTF;
	private HTextField m_versionTF;
	private HTextField m_hardwareServerNameTF;
	private HTextField m_hardwareServerPortTF;
	private HTextField m_statusTF;

	public HardwareServerPropPanels(ProjectTab tab, Component parent) {
		super(tab, parent);

		HTclEventBroker broker = HTclEventBroker.sharedInstance();
		// A null filter is passed, so events for every server and target arrive here.
		broker.addListener(RDITclEventType.HW_SERVER_CLOSE, null, this);
		broker.addListener(RDITclEventType.HW_TARGET_CHANGE, null, this);
		broker.addListener(RDITclEventType.HW_TARGET_UPDATE, null, this);
	}

	@Override
	public void clear() {
		// Dropped before the superclass clear, so later events do not refresh a cleared panel.
		m_server = null;
		super.clear();
	}

	/**
	 * Removes the Tcl event listeners and cleans resources
	 */
	@Override
	public void cleanup() {
		HTclEventBroker broker = HTclEventBroker.sharedInstance();
		broker.removeAllListeners(this);
		super.cleanup();
	}

	/**
	 * Refreshes the panels on hardware server and target events
	 * 
	 * @param event
	 * @see ui.frmwork.event.HTclEventListener#handleTclEvent(ui.frmwork.event.HTclEvent)
	 */
	@Override
	public void handleTclEvent(HTclEvent event) {
		RDITclEventType eType = (RDITclEventType) event.getType();
		switch (eType) {
		case HW_SERVER_CLOSE:
			// The reference is dropped before the server closes, so later target events skip the
			// refresh until a new server is shown.
			if (event.isBefore()) {
				m_server = null;
			}
			break;
		case HW_TARGET_CHANGE:
		case HW_TARGET_UPDATE:
			// The server status can change when targets change, and no pointer check is made here,
			// so any target event refreshes the panel.
			if (m_server != null) {
				// the server status is refreshed on target events
				initGeneralPanel();
			}
			break;
		}
	}

	private void createGeneralPanel() {
		m_generalPanel = new ScrollableGridPanel();
		GridPanel gp = m_generalPanel.getGridPanel();
		int gridy = 0;
		m_nameTF = gp.createPropertyField(0, gridy++, "VCSE server name: ", "", false);
		m_portTF = gp.createPropertyField(0, gridy++, "VCSE server port: ", "", false);
		m_versionTF = gp.createPropertyField(0, gridy++, "VCSE version: ", "", false);
		m_hardwareServerNameTF = gp.createPropertyField(0, gridy++, "Hardware server host: ", "", false);
		m_hardwareServerPortTF = gp.createPropertyField(0, gridy++, "Hardware server port: ", "", false);
		m_statusTF = gp.createPropertyField(0, gridy, "Status: ", "", false);
	}

	private void initGeneralPanel() {
		// If no server was set, the current server from HardwareManager is used; when there is
		// none, the fields keep their old text.
		if (m_server == null) { // safety
			m_server = HardwareManager.getCurrentServer();
			if (m_server == null) {
				return;
			}
		}
		m_nameTF.setText(m_server.getVcseServerName());
		// Visibility is checked again on every refresh, so the VCSE rows follow the current
		// setting without rebuilding the panel.
		m_nameTF.setVisible(HSystem.isUseVcseServer()); // This field must be shown only when VCSE server is used
		m_portTF.setText(m_server.getPort());
		m_portTF.setVisible(HSystem.isUseVcseServer()); // This field must be shown only when VCSE server is used
		m_versionTF.setText(m_server.getVersion());
		m_versionTF.setVisible(HSystem.isUseVcseServer()); // This field must be shown only when VCSE server is used
		m_hardwareServerNameTF.setText(m_server.getHardwareServerName());
		m_hardwareServerPortTF.setText(m_server.getHardwareServerPort());
		m_statusTF.setText(m_server.getStatus());
	}

	/**
	 * @return true if need to hide the toolbar
	 */
	@Override
	protected boolean isDesignObject() {
		return false;
	}

	@Override
	protected void createPropertyPanels() {
		createGeneralPanel();
		// Both panels are rebuilt on every call; unlike the ILA panels, the Tcl panel is not
		// reused here.
		createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
	}

	@Override
	protected void initPropertyPanels(Selectable object) {
		// A Selectable of any other type throws ClassCastException here.
		m_server = (HardwareServer) object;
		createPanels();

		initGeneralPanel();
		initTclPropertiesPanel(m_server);
	}

	/**
	 * @return
	 * @see ui.dlg.common.PropertyPanels#getNumOfPanels()
	 */
	@Override
	public int getNumOfPanels() {
		return NUM_PANELS;
	}

	/**
	 * @param panelIdx
	 * @return
	 * @see ui.dlg.common.PropertyPanels#getPanel(int)
	 */
	@Override
	public JPanel getPanel(int panelIdx) {
		JPanel panel = null;
		switch (panelIdx) {
		case GENERAL_PANEL:
			panel = m_generalPanel;
			break;
		default:
			panel = super.getPanel(panelIdx);
			break;
		}
		return panel;
	}

	/**
	 * @param panelIdx
	 * @return
	 * @see ui.dlg.common.PropertyPanels#getPanelTitle(int)
	 */
	@Override
	public String getPanelTitle(int panelIdx) {
		String title = "";
		switch (panelIdx) {
		case GENERAL_PANEL:
			title = m_generalPanel.getName();
			break;
		default:
			title = super.getPanelTitle(panelIdx);
			break;
		}
		return title;
	}

	/**
	 * @param panelIdx
	 * @return
	 * @see ui.dlg.common.PropertyPanels#getPanelResource(int)
	 */
	@Override
	public HResource getPanelResource(int panelIdx) {
		HResource resource = null;
		switch (panelIdx) {
		case GENERAL_PANEL:
			String tip = "General";
			resource = PAResourceEtoH.HardwareServerPropPanels_GENERAL;
			break;
		default:
			break;
		}
		if (resource != null) {
			return resource;
		}
		return super.getPanelResource(panelIdx);
	}

	/**
	 * @return true if allowing modification in table cells, caution: when this is true, you must override
	 *         handleCellModification()
	 */
	@Override
	public boolean canApplyChanges() {
		return false;
	}

	/**
	 * @param panelIdx
	 * @return
	 * @see ui.dlg.common.PropertyPanels#isModified(int)
	 */
	@Override
	public boolean isModified(int panelIdx) {
		if (panelIdx == GENERAL_PANEL) {
			return isGeneralModified();
		}
		return super.isModified(panelIdx);
	}

	/**
	 * The General fields are read-only, so this panel never reports changes.
	 */
	boolean isGeneralModified() {
		return false;
	}
}
