/*
 * Shows a NoC component in a single "General" tab with its name, mode, type name and, when one
 * exists, a label for the traffic instance assigned to it. createPropertyPanels builds the widgets
 * once, initPropertyPanels binds the component and fills them, and onCancel refills them from the
 * bound component. The traffic-instance row appears only when the project has a NoC configuration
 * that maps this component to an instance.
 */
package ui.dlg.noc;

import java.awt.Component;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.noc.NocComponent;
import ui.data.noc.NocTrafficInst;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class NocComponentPropPanels extends PAPropertyPanels {

	public final static int GENERAL_PANEL = 0;
	public final static int NUM_OF_PANELS = 1;

	private ScrollableGridPanel m_generalPanel = null;
	private HTextField m_nameTF = null;
	private HTextField m_modeTF = null;
	private HTextField m_typeTF = null;
	private NocComponent m_nocComp = null;
	private SelectableLabel m_nocCell = null;
	/**
	 * Kept as a field so that the caption can be hidden or shown together with m_nocCell.
	 */
	private HLabel m_nocCellLabel = null;

	public NocComponentPropPanels(ProjectTab projTab, Component parent) {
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
	 * Rows are name 0, mode 1, type 2 and NoC cell 3. The cell caption is created in column 0 and
	 * the value in column 1.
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
				PAResourceItoN.NocComponentPropPanels_NAME, true, false);

		m_modeTF = gp.createPropertyField(gridx, gridy++, "Mode: ", "", false);
		m_typeTF = gp.createPropertyField(gridx, gridy++, "Type: ", "", false);
		
		m_nocCellLabel = gp.createLabel(0, gridy, "NoC Cell:");
		m_nocCell = new SelectableLabel(m_projTab, m_parent);
		gp.addComponent(1, gridy, m_nocCell, false);
	}

	@Override
	protected void initPropertyPanels(Selectable object) {
		// The cast requires a NocComponent. The widgets must be created before initGeneralPanel
		// fills them, because the fields start as null.
		m_nocComp = (NocComponent)object;
		createPanels();
		initGeneralPanel();
	}

	private void initGeneralPanel() {
		m_nameTF.setText(m_nocComp.getName());
		m_nameTF.setEditable(false);
		m_modeTF.setText(m_nocComp.getMode());
		// The component's type must be non-null, or this line throws.
		m_typeTF.setText(m_nocComp.getType().getName());
		NocTrafficInst inst = null;
		// Without a configuration, inst stays null and the cell row is hidden.
		if (m_projTab.getNocConfig() != null)
			inst = m_projTab.getNocConfig().getTrafficInst(m_nocComp);
		// Both branches set visibility explicitly and call init, so a rerun after cancel never
		// leaves an earlier instance displayed. In the hidden case, init(null) clears the label's
		// previous content.
		if (inst != null) {
			m_nocCell.setVisible(true);
			m_nocCellLabel.setVisible(true);
			m_nocCell.init(inst);
		} else {
			m_nocCell.setVisible(false);
			m_nocCellLabel.setVisible(false);
			m_nocCell.init(null);
		}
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
		// Cancelling rebuilds the displayed values from m_nocComp, which discards anything shown
		// in the widgets.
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
