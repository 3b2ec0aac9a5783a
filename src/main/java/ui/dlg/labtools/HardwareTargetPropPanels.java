/*
 * Shows a hardware target's name, type, status and device count in a general tab beside a Tcl
 * properties tab, and keeps them current from Tcl events. The constructor subscribes to target
 * change and update events on the shared broker, and cleanup removes every listener this object
 * holds. handleTclEvent refreshes only when the event's native pointer matches the shown target's,
 * and onApply forwards only the Tcl tab to the base class, since the general fields never report a
 * change.
 */
package ui.dlg.labtools;

import java.awt.Component;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.labtools.HardwareTarget;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class HardwareTargetPropPanels extends PAPropertyPanels implements HTclEventListener
{
	private static final int GENERAL_PANEL = 0;
	private static final int TCL_PROPERTIES_PANEL = 1;
	private static final int NUM_PANELS = 2;

	/**
	 * Set by initPropertyPanels and null before it; the event handler, onCancel and onApply all
	 * skip their work while it is null.
	 */
	private HardwareTarget m_target;
	// General panel:
	private ScrollableGridPanel m_generalPanel;
	private HTextField m_nameTF;
	private HTextField m_typeTF;
	private HTextField m_numDevices;
	private HTextField m_statusTF;

	public HardwareTargetPropPanels(ProjectTab tab, Component parent) {
		super(tab, parent);

		// Registration lasts until cleanup, so events may arrive before any target is shown;
		// handleTclEvent guards for that.
		HTclEventBroker broker = HTclEventBroker.sharedInstance();
		broker.addListener(RDITclEventType.HW_TARGET_CHANGE, null, this);
		broker.addListener(RDITclEventType.HW_TARGET_UPDATE, null, this);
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
	 * Refreshes the panels when the shown target changes
	 * 
	 * @param event
	 * @see ui.frmwork.event.HTclEventListener#handleTclEvent(ui.frmwork.event.HTclEvent)
	 */
	@Override
	public void handleTclEvent(HTclEvent event) {
		RDITclEventType eType = (RDITclEventType) event.getType();
		switch (eType) {
		case HW_TARGET_CHANGE:
		case HW_TARGET_UPDATE:
			if (m_target != null) {
				// Targets are matched by native pointer value rather than Java reference, so an
				// event for any other target leaves the panels unchanged.
				long eventObjectPtr = event.getDataCPtr();
				long targetPtr = m_target.getCPtr();
				if (eventObjectPtr == targetPtr) {
					initGeneralPanel();
					initTclPropertiesPanel(m_target);
					// Updates the Tcl tab's toolbar after its contents have been reloaded.
					updateTclPropertiesToolbar();
				}
			}
			break;
		}
	}

	private void createGeneralPanel() {
		m_generalPanel = new ScrollableGridPanel();
		GridPanel gp = m_generalPanel.getGridPanel();
		int gridy = 0;
		m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);
		m_typeTF = gp.createPropertyField(0, gridy++, "Type: ", "", false);
		m_statusTF = gp.createPropertyField(0, gridy++, "Status: ", "", false);
		// Rows run Name, Type, Status, Number of devices; the last row leaves gridy unchanged
		// since nothing follows it.
		m_numDevices = gp.createPropertyField(0, gridy, "Number of devices:", "", false);
	}

	private void initGeneralPanel() {
		m_nameTF.setText(m_target.getNonVcseName());
		m_typeTF.setText(m_target.getType());
		m_statusTF.setText(m_target.getStatus());
		// The device count is shown as plain decimal text, e.g. 3 becomes "3".
		m_numDevices.setText(String.valueOf(m_target.getDeviceCount()));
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
		createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
	}

	@Override
	protected void initPropertyPanels(Selectable object) {
		m_target = (HardwareTarget) object;
		// Unlike the ILA panels, this always calls createPanels and never rebuilds the general
		// grid when the target changes.
		createPanels();

		initGeneralPanel();
		initTclPropertiesPanel(m_target);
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
			resource = PAResourceEtoH.HardwareTargetPropPanels_GENERAL;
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
		// Changes can be applied, but only the Tcl tab has any: isGeneralModified is fixed at
		// false and onApply ignores the general tab.
		return true;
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

	boolean isGeneralModified() {
		return false;
	}

	/**
	 * @param panel
	 * @see ui.dlg.common.PAPropertyPanels#onCancel(int)
	 */
	@Override
	public void onCancel(int panel) {
		if (m_target == null) {
			return;
		}

		// Cancelling rereads both tabs from the target, dropping any unapplied Tcl edits, then
		// refreshes the toolbar for the given tab.
		initGeneralPanel();
		initTclPropertiesPanel(m_target);
		updateToolbar(panel);
	}

	/**
	 * @param panel
	 * @see ui.dlg.common.PAPropertyPanels#onApply(int)
	 */
	@Override
	public void onApply(int panel) {
		if (m_target == null) {
			return;
		}

		// Only TCL_PROPERTIES_PANEL reaches the base apply; any other index, including
		// GENERAL_PANEL, does nothing.
		switch (panel) {
		case TCL_PROPERTIES_PANEL:
			super.onApply(panel);
			break;
		default:
			// nothing to do here for other panels
			break;
		}
	}
}
