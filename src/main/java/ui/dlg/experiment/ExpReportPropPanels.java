/*
 * Supplies the property pages for a report configuration: a General page with name and description
 * fields, followed by the Tcl properties page built through the base class. initPropertyPanels
 * stores the selected object, creates or re-creates the pages, and then copies the object's values
 * into them. The panel, title and resource lookups answer the General index here and pass every
 * other index to the base class, and two pages are reported in total.
 */
package ui.dlg.experiment;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.experiment.ExpReportConfig;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class ExpReportPropPanels extends PAPropertyPanels {
	/**
	 * Page indexes: 0 is General, built here, and 1 is the Tcl page, whose panel and title come
	 * from the base class.
	 */
	private static final int GENERAL_PANEL = 0;
	private static final int TCL_PROPERTIES_PANEL = 1;
	private static final int NUM_PANELS = 2;

	private ScrollableGridPanel m_generalPanel;
	private ExpReportConfig m_report;
	private HTextField m_nameTF;
	private HTextField m_descriptionTF;

	public ExpReportPropPanels(ProjectTab projTab, Component parent) {
		super(projTab, parent);
	}

	protected boolean isDesignObject() {
		return false;
	}

	protected void createPropertyPanels() {
		createGeneralPanel();
		createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
	}

	private void createGeneralPanel() {
		m_generalPanel = new ScrollableGridPanel();
		GridPanel gp = m_generalPanel.getGridPanel();

		// Each field takes one grid row: the name field uses row 0 and the description field uses
		// row 1, with a gap added after each.
		int gridy = 0;

		m_nameTF = createGridPanelTextField(gp, 0, 0, gridy, "Name: ", "", 'N', PAResourceEtoH.ExpReportPropPanels_NAME, false, false);
		m_nameTF.setColumns(21);
		gp.addGap(2, gridy);
		gridy++;
		m_descriptionTF = createGridPanelTextField(gp, 0, 0, gridy, "Description: ", "", 'D', PAResourceEtoH.ExpReportPropPanels_DESCRIPTION, false, false);
		// The description field's maximum width is capped at 250 pixels, and its current maximum
		// height is kept.
		m_descriptionTF.setMaximumSize(new Dimension(250, m_descriptionTF.getMaximumSize().height));
		m_descriptionTF.setColumns(21);
		gp.addGap(2, gridy);
		gridy++;
	}

	protected void initPropertyPanels(Selectable sel) {
		// This is a reference comparison made before the cast. A new object gets fresh pages from
		// createPropertyPanels, while the same object takes the base createPanels path.
		boolean objectChanged = (m_report != sel);
		// sel must be an ExpReportConfig; any other Selectable makes this cast throw
		// ClassCastException.
		m_report = (ExpReportConfig)sel;
		if (objectChanged) {
			createPropertyPanels();
		} else {
			createPanels();
		}

		// The fields are filled after the pages exist, so they always show the currently stored
		// m_report.
		initGeneratlPanel();
		initTclPropertiesPanel(m_report);
	}

	private void initGeneratlPanel() {
		m_nameTF.setText(m_report.getName());
		m_descriptionTF.setText(m_report.getShortDescription());
	}

	public JPanel getPanel(int panelIdx) {
		if (panelIdx == GENERAL_PANEL)
			return m_generalPanel;
		return super.getPanel(panelIdx);
	}

	public String getPanelTitle(int panelIdx) {
		if (panelIdx == GENERAL_PANEL)
			return "General";
		return super.getPanelTitle(panelIdx);
	}

	public HResource getPanelResource(int panelIdx) {
		HResource resource = null;
		if (panelIdx == GENERAL_PANEL) {
			String tip = "General";
			resource = PAResourceEtoH.ExpReportPropPanels_GENERAL;
		}
		// Only the General index gets its resource here. For index 1 the resource stays null, so
		// the base class supplies it.
		return (resource != null ? resource : super.getPanelResource(panelIdx));
	}

	public int getNumOfPanels() {
		return NUM_PANELS;
	}

}
