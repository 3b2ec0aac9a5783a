/*
 * Shows a hardware Xsdb core's name, type and device in a single read-only general tab, with no
 * Tcl properties tab. initPropertyPanels rebuilds the grid when handed a different core and then
 * fills it, onCancel refills it, and canApplyChanges is false, so nothing is written back.
 */
package ui.dlg.labtools;

import java.awt.Component;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.labtools.HardwareXsdbCore;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class HardwareXsdbCorePropPanels extends PAPropertyPanels
{
	private static final int GENERAL_PANEL = 0;
	/**
	 * Only one tab exists, so getNumOfPanels reports 1 and any index other than GENERAL_PANEL
	 * falls through to the superclass lookups.
	 */
	private static final int NUM_PANELS = 1;

	/**
	 * Core last passed to initPropertyPanels; null before then, so onCancel does nothing.
	 */
	private HardwareXsdbCore m_core;
	// General panel:
	private ScrollableGridPanel m_generalPanel;
	private HTextField m_nameTF;
	private HTextField m_typeTF;
	private SelectableLabel m_deviceLabel;

	public HardwareXsdbCorePropPanels(ProjectTab tab, Component parent) {
		super(tab, parent);
	}

	@Override
	protected boolean isDesignObject() {
		return false;
	}

	private void createGeneralPanel() {
		m_generalPanel = new ScrollableGridPanel();
		GridPanel gp = m_generalPanel.getGridPanel();
		int gridy = 0;
		m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);
		m_typeTF = gp.createPropertyField(0, gridy++, "Type: ", "", false);

		gp.createLabel(0, gridy, "Device: ");
		// The device is shown through a SelectableLabel placed in column 1 beside its own label,
		// filled later by initGeneralPanel.
		m_deviceLabel = new SelectableLabel(m_projTab, m_parent);
		gp.addComponent(1, gridy, m_deviceLabel, false);
	}

	private void initGeneralPanel() {
		m_nameTF.setText(m_core.getName());
		m_typeTF.setText(m_core.getCoreType());
		m_deviceLabel.init(m_core.getDevice());
	}

	@Override
	protected void createPropertyPanels() {
		// Only the general grid is built; no Tcl panel is created and the superclass version is
		// not called.
		createGeneralPanel();
	}

	@Override
	protected void initPropertyPanels(Selectable object) {
		// Reference comparison decides between rebuilding the grid for a new core and reusing
		// panels via createPanels for the same one; the argument must be a HardwareXsdbCore.
		boolean objectChanged = (m_core != object);
		m_core = (HardwareXsdbCore) object;
		if (objectChanged) {
			createPropertyPanels();
		} else {
			createPanels();
		}

		initGeneralPanel();
	}

	@Override
	public boolean isModified(int panelIdx) {
		// The general tab never reports a modification, matching canApplyChanges returning false.
		if (panelIdx == GENERAL_PANEL) {
			return isGeneralModified();
		}
		return super.isModified(panelIdx);
	}

	boolean isGeneralModified() {
		return false;
	}

	/**
	 * 
	 * @param panel
	 * @see ui.dlg.common.PAPropertyPanels#onCancel(int)
	 */
	@Override
	public void onCancel(int panel) {
		if (m_core == null) {
			return;
		}

		// With only the general tab present, cancel just rereads its fields and updates the
		// toolbar.
		initGeneralPanel();
		updateToolbar(panel);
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
			resource = PAResourceEtoH.HardwareXsdbCorePropPanels_GENERAL;
			break;
		default:
			break;
		}
		if (resource != null) {
			return resource;
		}
		return super.getPanelResource(panelIdx);
	}

	@Override
	public boolean canApplyChanges() {
		return false;
	}
}
