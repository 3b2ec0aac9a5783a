/*
 * Shows and edits the properties of one interface connection in two tabs: a General tab built here
 * and a Tcl properties tab built by the base class at index 1. initPropertyPanels stores the
 * connection, creates the panels and fills them from the model. The General tab fills the name,
 * the parent name and two endpoint labels. Only the name can change: isModified compares the text
 * field with the connection's current name. Apply validates the name and issues a rename command.
 * Cancel refills the tab from the model, which drops unsaved edits.
 */
package ui.views.systembuilder;

import java.awt.Component;

import javax.swing.JPanel;

import ui.cmd.RSBCommands;
import ui.data.Selectable;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBInterfaceConnection;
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
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class RSBInterfaceConnPropPanels extends PAPropertyPanels {
	/**
	 * Any index other than this one goes to the base class, which serves the Tcl tab registered
	 * under TCL_PROPERTIES_PANEL.
	 */
	public static final int GENERAL_PANEL = 0;
	private static final int TCL_PROPERTIES_PANEL = 1;

	/**
	 * Covers indices 0 and 1, the General tab and the Tcl tab.
	 */
	public static final int NUM_OF_PANELS = 2;

	private ScrollableGridPanel m_generalPanel;

	private HTextField m_nameTF;
	private HTextField m_parentNameTF;

	private RSBInterfaceConnPinLabel m_bifALabel;
	private RSBInterfaceConnPinLabel m_bifBLabel;

	/**
	 * Assigned in initPropertyPanels; the init, save and check methods all read it, so they must
	 * not run before that call.
	 */
	private RSBInterfaceConnection m_interfaceConn;

	public RSBInterfaceConnPropPanels(ProjectTab tab, Component parent) {
		super(tab, parent);
	}

	@Override
	protected boolean isDesignObject() {
		return true;
	}

	@Override
	protected void createPropertyPanels() {
		createGeneralPanel();
		// Passing the index lets the base class answer getPanel, getPanelTitle and the other
		// lookups for this tab.
		createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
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
				PAResourceQtoS.RSBInterfaceConnPropPanels_NAME, true, false);

		gridy++;
		propName = "Parent name: ";
		propValue = "";
		// The parent name is shown only; nothing in this class writes it back.
		m_parentNameTF = gp.createPropertyField(gridx, gridy, propName, propValue, false);

		gridy++;
		gp.createLabel(gridx, gridy, "Interface A:");
		// The boolean is true for the A label and false for the B label, which is what tells the
		// two apart.
		m_bifALabel = new RSBInterfaceConnPinLabel(m_projTab, m_parent, true);
		// The post-increment places this label in the current row and moves on, so Interface B
		// lands on the next row.
		gp.addComponent(1, gridy++, m_bifALabel, false);

		gp.createLabel(gridx, gridy, "Interface B:");
		m_bifBLabel = new RSBInterfaceConnPinLabel(m_projTab, m_parent, false);
		// The row counter goes past the last row, but no further rows use it.
		gp.addComponent(1, gridy++, m_bifBLabel, false);
	}

	@Override
	protected void initPropertyPanels(Selectable object) {
		// The caller must pass an RSBInterfaceConnection, or the cast throws ClassCastException.
		m_interfaceConn = (RSBInterfaceConnection) object;
		// The init calls below write into fields built during panel creation, so the panels must
		// be created first.
		createPanels();
		initGeneralPanel();
		initTclPropertiesPanel(m_interfaceConn);
	}

	private void initGeneralPanel() {
		// The name is editable only when the connection is outside the app core and the tab is not
		// read-only. The cast requires the tab to be a SystemTab.
		boolean isEditable = m_projTab.getDesign().getSystem().isPartofAppCore(m_interfaceConn) == false
				&& ((SystemTab) m_projTab).isReadOnly() == false;

		m_nameTF.setText(m_interfaceConn.getName());
		// Shows the grandparent's name: the direct parent is the container that holds the
		// connections, the one checkName searches for duplicates.
		m_parentNameTF.setText(RSBSystem.getRelativeName(m_interfaceConn.getParent().getParent()));
		m_nameTF.setEditable(isEditable);

        RSBBaseInterface interfaceA = m_interfaceConn.getInterfaceA();
        RSBBaseInterface interfaceB = m_interfaceConn.getInterfaceB();
        // Both labels receive the whole connection. Each one is hidden when its side has no
        // interface.
        m_bifALabel.init(m_interfaceConn);
        m_bifBLabel.init(m_interfaceConn);
        m_bifALabel.setVisible(interfaceA != null);
        m_bifBLabel.setVisible(interfaceB != null);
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
		default:
			title = super.getPanelTitle(panelIdx);
			break;
		}
		return title;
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
		super.onApply(panel);
	}

	@Override
	public HResource getPanelResource(int panelIdx) {
		HResource resource = null;
		String tip = "";
		switch (panelIdx) {
		case GENERAL_PANEL:
			tip = "General";
			resource = PAResourceQtoS.RSBInterfaceConnPropPanels_GENERAL;
			break;
		default:
			resource = super.getPanelResource(panelIdx);
			break;
		}
		return resource;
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

		// Only the name counts as a change. For example, name "c1" with text "c1" gives false, and
		// text "c2" gives true.
		return m_interfaceConn.getName().equals(m_nameTF.getText()) == false;

	}

	/**
	 * Sets the interface net name
	 */
	private void saveGeneralPanel() {
		// Short-circuit order matters: checkName, which can open error dialogs, runs only for a
		// changed name, so an unchanged name sends no command.
		if (m_interfaceConn.getName().equals(m_nameTF.getText()) == false && checkName()) {
			RSBCommands.setInterfaceConnectionName(m_project, m_projTab.getDesign().getSystem(), m_interfaceConn,
					m_nameTF.getText());
		}
	}

	/**
	 * Checks run in order, and the first one that fails shows its message and returns false. An
	 * empty name therefore gets only the "valid name" message.
	 */
	private boolean checkName() {

		// true if name is ok

		String appName = HSystem.getAppName();
		String name = m_nameTF.getText();

		if (!Strings.isValid(name)) {
			String msg = "Please enter a valid interface net name";
			HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, appName, 0);
			return false;
		}

		if (!Strings.isStringEnglishLanguage(name)) {
			SwingUtils.issueUseASCIIMessage(m_projTab.getTopLevelFrame(), appName, "for the interface net");
			return false;
		}

		if (!Strings.isAlphaNumeric(name, true)) {
			String msg = "Invalid name for interface net";
			HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, appName, 0);
			return false;
		}

		// The connection's own name can't trigger this, because saveGeneralPanel calls checkName
		// only when the text differs from that name.
		if (m_interfaceConn.getParent().getInterfaceConnection(name) != null) {
			String msg = "An interface net named '" + name + "' already exists. Please enter another name.";
			HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, appName, 0);
			return false;
		}

		return true;
	}
}
