/*
 * Shows a hardware ILA object as two property tabs: a read-only general grid built here and a Tcl
 * properties panel created through the base class. initPropertyPanels stores the object, rebuilds
 * the general grid only when a different object arrives, then fills every field from it; onCancel
 * refills the same fields to drop edits. Panel, title and resource lookups answer the general tab
 * index here and pass every other index to the superclass.
 */
package ui.dlg.labtools;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.labtools.HardwareIla;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class HardwareIlaPropPanels extends HardwarePropertyPanels
{
	/**
	 * Tab indices: GENERAL_PANEL is handled in the lookup switches, TCL_PROPERTIES_PANEL is handed
	 * to createTclPropertiesPanel, and NUM_PANELS is the count getNumOfPanels returns.
	 */
	private static final int GENERAL_PANEL = 0;
	private static final int TCL_PROPERTIES_PANEL = 1;
	private static final int NUM_PANELS = 2;

	/**
	 * Object last passed to initPropertyPanels; null before the first call, which is why onCancel
	 * returns early.
	 */
	private HardwareIla m_ila;
	// General panel:
	private ScrollableGridPanel m_generalPanel;
	private HTextField m_nameTF;
	private SelectableLabel m_deviceLabel;
	private HTextField m_coreNameTF;
	private JLabel m_cellNameLB;
	private HTextField m_cellNameTF;
	private HTextField m_captureSampleCountTF;
	private HTextField m_stateTF;

	public HardwareIlaPropPanels(ProjectTab tab, Component parent) {
		super(tab, parent);
	}

	private void createGeneralPanel() {
		m_generalPanel = new ScrollableGridPanel();
		GridPanel gp = m_generalPanel.getGridPanel();
		int gridy = 0;
		m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);

		// The cell label is kept in a field so initGeneralPanel can hide it together with its text
		// field when the cell name is empty.
		m_cellNameLB = gp.createLabel(0, gridy, "Cell: ");
		String tip = "Cell";
		m_cellNameTF = gp.createTextField(1, gridy++, null, "", PAResourceEtoH.HardwareIlaPropPanels_CELL, false, false);

		gp.createLabel(0, gridy, "Device: ");
		m_deviceLabel = new SelectableLabel(m_projTab, m_parent);
		gp.addComponent(1, gridy++, m_deviceLabel, false);

		m_coreNameTF = gp.createPropertyField(0, gridy++, "HW core: ", "", false);
		m_captureSampleCountTF = gp.createPropertyField(0, gridy++, "Capture sample count: ", "", false);
		m_stateTF = gp.createPropertyField(0, gridy, "Core status: ", "", false);
	}

	private void initGeneralPanel() {
		m_nameTF.setText(m_ila.getName());
		m_deviceLabel.init(m_ila.getDevice());
		m_coreNameTF.setText(m_ila.getIlaCoreName());
		String cellName = m_ila.getCellName();
		// getCellName must not return null here; an empty name hides the whole Cell row.
		if (!cellName.isEmpty()) {
			m_cellNameLB.setVisible(true);
			m_cellNameTF.setVisible(true);
			m_cellNameTF.setText(cellName);
		} else {
			m_cellNameLB.setVisible(false);
			m_cellNameTF.setVisible(false);
		}
		// Shown as captured samples over total capacity, e.g. 1024 samples with depth 1024 and 4
		// windows reads "1024 of 4096".
		m_captureSampleCountTF.setText(Long.toString(m_ila.getSampleCount()) + " of " + Long.toString(
				m_ila.getCaptureDataDepth() * m_ila.getWindowCount()));
		m_stateTF.setText(m_ila.getState());
	}

	@Override
	protected void createPropertyPanels() {
		createGeneralPanel();
		// The Tcl panel is made only once, while the general grid is rebuilt on every call, so
		// switching between ILA objects keeps the existing Tcl view.
		if (m_tclObjectView == null) {
			createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
		}
		super.createPropertyPanels();
	}

	@Override
	protected void initPropertyPanels(Selectable object) {
		// Reference comparison: the same object only reuses panels through createPanels, a
		// different one rebuilds the general grid. The argument must be a HardwareIla or the cast
		// fails.
		boolean objectChanged = (m_ila != object);
		m_ila = (HardwareIla) object;
		if (objectChanged) {
			createPropertyPanels();
		} else {
			createPanels();
		}

		initGeneralPanel();
		initTclPropertiesPanel(m_ila);
	}

	/**
	 * 
	 * @param panel
	 * @see ui.dlg.common.PAPropertyPanels#onCancel(int)
	 */
	@Override
	public void onCancel(int panel) {
		if (m_ila == null) {
			return;
		}

		initGeneralPanel();
		initTclPropertiesPanel(m_ila);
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
			resource = PAResourceEtoH.HardwareIlaPropPanels_GENERAL;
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
		return true;
	}
}
