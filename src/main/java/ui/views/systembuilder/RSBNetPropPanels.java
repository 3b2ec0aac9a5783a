/*
 * Shows and edits a net's properties in three tabs: General and Pins built here, and Tcl
 * properties built by the base class. initPropertyPanels stores the net, creates the panels and
 * fills the General, Tcl and Pins tabs in that order. General shows the name, the parent and the
 * resolved driver port, with "None" in its place when there is no driver. Only the name is tracked
 * for changes. Apply validates it and issues a rename command, and Cancel refills General from the
 * model.
 */
package ui.views.systembuilder;

import java.awt.Component;

import javax.swing.JPanel;

import ui.cmd.RSBCommands;
import ui.data.Selectable;
import ui.data.systembuilder.RSBBasePort;
import ui.data.systembuilder.RSBExternalPort;
import ui.data.systembuilder.RSBNet;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class RSBNetPropPanels extends PAPropertyPanels {
	public static final int GENERAL_PANEL = 0;
	private static final int TCL_PROPERTIES_PANEL = 1;
	/**
	 * Handled here, while index 1 goes to the base class's Tcl tab.
	 */
	private static final int PINS_PANEL = 2;	

	/**
	 * Covers indices 0 to 2.
	 */
	public static final int NUM_OF_PANELS = 3;

	private ScrollableGridPanel m_generalPanel;
	private HTextField m_nameTF;
	private HTextField m_parentNameTF;

	private RSBDriverPinLabel m_driverPinLabel;
	private HLabel m_none;
	private RSBBasePortTablePanel m_pinsTable;
	
	
	/**
	 * Assigned in initPropertyPanels and read by every init, save and check method.
	 */
	private RSBNet m_net;

	public RSBNetPropPanels(ProjectTab tab, Component parent) {
		super(tab, parent);
	}

	@Override
	protected boolean isDesignObject() {
		return true;
	}

	@Override
	protected void createPropertyPanels() {
		createGeneralPanel();
		createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
		createPinsPanel();
	}

	private void createGeneralPanel() {
		// generalPanel
		m_generalPanel = new ScrollableGridPanel();
		GridPanel gp = m_generalPanel.getGridPanel();
		int gridx = 0;
		int gridy = 0;
		String tip = "Name";
		String propName = "Name: ";
		String propValue = "";
		m_nameTF = createGridPanelTextField(gp, 0, gridx, gridy, propName, propValue, null,
				PAResourceQtoS.RSBNetPropPanels_NAME, true, false);

		gridy++;
		propName = "Parent name: ";
		propValue = "";
		m_parentNameTF = gp.createPropertyField(gridx, gridy, propName, propValue, false);

		gridy++;
		// The driver label and the "None" label share cell (1, gridy). initGeneralPanel makes
		// exactly one of them visible.
		gp.createLabel(gridx, gridy, "Driver: ");
		m_driverPinLabel = new RSBDriverPinLabel(m_projTab, m_parent);
		gp.addComponent(1, gridy, m_driverPinLabel, false);
		m_none = gp.createLabel(1, gridy, "None");
	}

	private void createPinsPanel() {
		// The cast requires the tab to be a SystemTab.
		m_pinsTable = new RSBBasePortTablePanel((SystemTab) m_projTab);
		m_pinsTable.setParentComponent(m_parent);
		
	}

	@Override
	protected void initPropertyPanels(Selectable object) {
		// The caller must pass an RSBNet, or the cast throws.
		m_net = (RSBNet) object;
		// The init calls below fill the fields and the table built during panel creation, so
		// creation comes first.
		createPanels();
		initGeneralPanel();
		initTclPropertiesPanel(m_net);
		initPinsPanel();
	}

	private void initGeneralPanel() {
		// The name is editable only when the net is outside the app core and the tab is not
		// read-only.
		boolean isEditable = m_projTab.getDesign().getSystem().isPartofAppCore(m_net) == false
				&& ((SystemTab) m_projTab).isReadOnly() == false;

		m_nameTF.setText(m_net.getName());
		m_nameTF.setEditable(isEditable);
		// Shows the grandparent: the direct parent is the container searched for duplicate net
		// names.
		m_parentNameTF.setText(RSBSystem.getRelativeName(m_net.getParent().getParent()));

		RSBBasePort port = m_net.getDriver();
		// An external port on a non-root parent is replaced by its associated block port. If that
		// lookup returns null, "None" is shown even though the net has a driver.
		if (port instanceof RSBExternalPort extPort && !extPort.getParent().isRoot()) {
			port = extPort.getAssociatedBlockPort();
		}

		// The label gets the net, not the resolved port, so it works out its own text.
		m_driverPinLabel.init(m_net);

		m_none.setVisible(port == null);
		m_driverPinLabel.setVisible(port != null);
	}
	
	private void initPinsPanel() {
		// Replaces the pin table's rows with the net's current ports each time properties are
		// opened.
		m_pinsTable.initSelectableTable(m_net.getPorts().iterator());
	}
	
	@Override
	public int getNumOfPanels() {
		return NUM_OF_PANELS;
	}

	@Override
	public JPanel getPanel(int panelIdx) {
		JPanel panel;
		switch (panelIdx) {
		case GENERAL_PANEL:
			panel = m_generalPanel;
			break;

		case PINS_PANEL:
			// The table panel itself serves as the Pins tab.
			panel = m_pinsTable;
			break;
			
		default:
			panel = super.getPanel(panelIdx);
			break;
		}
		return panel;
	}

	@Override
	public String getPanelTitle(int panelIdx) {
		String title;
		switch (panelIdx) {
		case GENERAL_PANEL:
			title = "General";
			break;
		case PINS_PANEL:
			title = "Pins";
			break;
			
		default:
			title = super.getPanelTitle(panelIdx);
			break;
		}
		return title;
	}

	@Override
	public HResource getPanelResource(int panelIdx) {
		HResource resource = null;
		String tip = "";
		switch (panelIdx) {
		case GENERAL_PANEL:
			tip = "General";
			resource = PAResourceQtoS.RSBNetPropPanels_GENERAL;
			break;
		case PINS_PANEL:
			tip = "Pins";
			resource = PAResourceQtoS.RSBNetPropPanels_PINS;			
			break;

		default:
			resource = super.getPanelResource(panelIdx);
			break;
		}
		return resource;
	}

	@Override
	public void onApply(int panel) {
		switch (panel) {
		case GENERAL_PANEL:
			saveGeneralPanel();
			break;
		default:
			break;
		}
		// The Pins tab has no save step of its own here; only General is written before the base
		// class runs.
		super.onApply(panel);
	}

	// Fired when the property is canceled in the 'panel'.
	@Override
	public void onCancel(int panel) {
		switch (panel) {
		case GENERAL_PANEL:
			initGeneralPanel();
			break;

		default:
			break;
		}
		super.onCancel(panel);
	}

	@Override
	public boolean isModified(int panelIdx) {
		boolean res = false;
		switch (panelIdx) {
		case GENERAL_PANEL:
			res = isGeneralModified();
			break;

		default:
			res = super.isModified(panelIdx);
			break;
		}
		return res;
	}

	private boolean isGeneralModified() {

		// Only the name counts as a change. For example, name "n1" with text "n2" gives true.
		return m_net.getName().equals(m_nameTF.getText()) == false;

	}

	/**
	 * Sets the net name
	 */
	private void saveGeneralPanel() {
		// checkName runs only for a changed name, so re-applying the same name opens no dialog and
		// sends no command.
		if (m_net.getName().equals(m_nameTF.getText()) == false && checkName()) {
			RSBCommands.setNetName(m_project, m_projTab.getDesign().getSystem(), m_net, m_nameTF.getText());
		}
	}

	/**
	 * Checks run in order, and the first one that fails shows its message and returns false.
	 */
	private boolean checkName() {

		// true if name is ok

		String appName = HSystem.getAppName();
		String name = m_nameTF.getText();

		if (!Strings.isValid(name)) {
			String msg = "Please enter a valid net name";
			HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, appName, 0);
			return false;
		}

		if (!Strings.isStringEnglishLanguage(name)) {
			SwingUtils.issueUseASCIIMessage(m_projTab.getTopLevelFrame(), appName, "for the net");
			return false;
		}

		if (!Strings.isAlphaNumeric(name, true)) {
			String msg = "Invalid name for net";
			HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, appName, 0);
			return false;
		}

		// The net's own name can't match here, because this method runs only when the text differs
		// from it.
		if (m_net.getParent().getNet(name) != null) {
			String msg = "A net named '" + name + "' already exists. Please enter another name.";
			HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, appName, 0);
			return false;
		}

		return true;
	}
}
