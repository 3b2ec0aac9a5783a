/*
 * Builds and fills the property tabs for one package pin: a general tab of read-only fields and
 * linked labels, plus a Tcl properties tab set up through the base class. createPropertyPanels
 * builds the widgets, and initPropertyPanels casts the selected object to a pin, calls
 * createPanels, then fills the general tab and the Tcl tab from that pin. The general grid's rows
 * are placed with the shared m_gridy counter, so initGeneralPanel can append a user-defined
 * columns group below the last fixed row. Rows for the bank, port, site alias and chip are hidden
 * when the pin has no such value.
 */
package ui.dlg.device.prop;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.device.chip.Chip;
import ui.data.device.io.IOBank;
import ui.data.device.pkge.PackagePin;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.label.ChipLabel;
import ui.dlg.device.label.IOBankLabel;
import ui.dlg.signal.SignalLabel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

/**
 * Displays the panels that show the properties of a package pin selected by the user.
 */
public class PackagePinPropPanels extends PAPropertyPanels {
	/**
	 * Tab indices: general is 0 and Tcl is 1, so NUM_OF_PANELS works out to 2.
	 */
	public static final int GENERAL_PANEL = 0;
	public static final int TCL_PROPERTIES_PANEL = GENERAL_PANEL + 1;
	public static final int NUM_OF_PANELS = TCL_PROPERTIES_PANEL + 1;

	private PackagePin m_pin;

	private HTextField m_nameTF;
	private HTextField m_typeTF;
	private IOBankLabel m_bankLabel;
	private HTextField m_siteTypeTF;
	private HTextField m_aliasTF;
	private HTextField m_traceLenTF;
	private SignalLabel m_portLabel;
	private ChipLabel m_chipLabel;

	private HLabel m_chipCaption;

	private ScrollableGridPanel m_generalPanel;

	private FloorplanTab m_fpTab;

	private JLabel m_bankCaption;
	private JLabel m_aliasCaption;
	private JLabel m_portCaption;

	/**
	 * Next free row of the general grid. createGeneralPanel leaves it just past the last fixed
	 * row, and initGeneralPanel uses it to place the user-defined columns group.
	 */
	private int m_gridy;

	public PackagePinPropPanels(FloorplanTab fpTab, Component parent) {
		super(fpTab, parent);
		m_fpTab = fpTab;
	}

	@Override
	public void createPropertyPanels() {
		createGeneralPanel();
		createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
	}

	@Override
	public void initPropertyPanels(Selectable object) {
		m_pin = (PackagePin) object;

		createPanels();

		initGeneralPanel();
		initTclPropertiesPanel(m_pin);
	}

	private void createGeneralPanel() {
		m_generalPanel = new ScrollableGridPanel();
		GridPanel gp = m_generalPanel.getGridPanel();

		// Restarted at 0 so every rebuild of the general panel lays out its rows from the top.
		m_gridy = 0;

		m_nameTF = gp.createPropertyField(0, m_gridy++, "Name: ", "", false);
		m_typeTF = gp.createPropertyField(0, m_gridy++, "Type: ", "", false);

		// Bank
		m_bankLabel = new IOBankLabel(m_fpTab, m_parent);
		// The caption is created for the bank label and kept in a field so initGeneralPanel can
		// hide both together.
		m_bankCaption = gp.createLabel(0, m_gridy, "Bank: ", m_bankLabel, null);
		gp.addComponent(1, m_gridy++, m_bankLabel, false);

		// Port
		m_portLabel = new SignalLabel(m_fpTab, m_parent);
		m_portCaption = gp.createLabel(0, m_gridy, "Port: ", m_portLabel, null);
		gp.addComponent(1, m_gridy++, m_portLabel, false);

		m_siteTypeTF = gp.createPropertyField(0, m_gridy++, "Pin functions: ", "", false);

		// Written as a Unicode escape so the trace length caption shows micrometres.
		char MICRO_SIGN = '\u00B5';
		m_traceLenTF = gp.createPropertyField(0, m_gridy++, "Trace length (" + MICRO_SIGN + "m): ", "", false);

		// The caption and the field are created separately, the field with a null caption in
		// column 1, and setLabelFor links them so both can be hidden together.
		m_aliasCaption = gp.createLabel(0, m_gridy, "Site: ", false);
		m_aliasTF = gp.createPropertyField(1, m_gridy++, null, "", false);
		m_aliasCaption.setLabelFor(m_aliasTF);

		// Chip label
		if (getDeviceModel().hasVisibleChips()) {
			// The SLR row exists only when the device model has visible chips; otherwise
			// m_chipLabel and m_chipCaption stay null, and initGeneralPanel checks for that.
			m_chipCaption = gp.createLabel(0, m_gridy, "SLR: ");
			m_chipLabel = new ChipLabel(m_projTab, m_parent);
			gp.addComponent(1, m_gridy++, m_chipLabel, false);
		}
	}

	private void initGeneralPanel() {
		// initPropertyPanels sets m_pin before it calls this method.
		assert (m_pin != null);

		// For example, a read-only pin named P1 is shown as "P1 (Read-only)".
		m_nameTF.setText(m_pin.getName() + (m_pin.isReadOnly() ? " (Read-only)" : ""));
		m_typeTF.setText(m_pin.getPinTypeName());

		// Bank
		IOBank bank = m_pin.getBank();
		m_bankLabel.init(bank);

		// Port
		Signal port = m_floorplan.getNetlist().getSignalTree().getSignal(m_floorplan, m_pin);
		// The signal lookup can return null; the port label is initialised only when a port is
		// found and is hidden below otherwise.
		if (port != null) {
			m_portLabel.init(port);
		}

		m_siteTypeTF.setText(m_pin.getSiteType());
		m_aliasTF.setText(m_pin.getIOBAlias());
		// Concatenating with "" turns the trace length into text.
		m_traceLenTF.setText("" + m_pin.getTraceLen());

		// The site row is shown only when Strings.isValid accepts the alias text that was just
		// set.
		m_aliasCaption.setVisible(Strings.isValid(m_aliasTF.getText()));
		m_aliasTF.setVisible(Strings.isValid(m_aliasTF.getText()));

		// The bank label has already been given the bank even when it is null; only visibility
		// depends on it.
		m_bankCaption.setVisible(bank != null);
		m_bankLabel.setVisible(bank != null);

		m_portLabel.setVisible(port != null);
		m_portCaption.setVisible(port != null);

		SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();

		// User Defined Columns group. Its fields are rebuilt on every init so that
		// the current set of columns and values is shown.
		GridPanel topContainer = m_generalPanel.getGridPanel();
		String userPanelName = "userColumnPanel";
		// findComponent searches the general grid by component name, so a group added by an
		// earlier init is reused rather than added a second time.
		GridPanel userColumnPanel = findComponent(topContainer, GridPanel.class, userPanelName);
		if (signalTree.getUserColCount(m_floorplan) > 0) {
			if (userColumnPanel == null) {
				userColumnPanel = new GridPanel(false, new Insets(0, 0, 3, 0));
				userColumnPanel.setName(userPanelName);
				userColumnPanel.setBorder(new HTitledBorder("User Defined Columns"));
				// The group takes the next free row and advances m_gridy.
				topContainer.addComponent(0, m_gridy++, userColumnPanel, true);
			}
			// Removes the fields from the previous init so that columns which no longer exist do
			// not remain.
			userColumnPanel.clearAll();

			// Row counter local to the nested group, starting at 0 and separate from m_gridy.
			int gridy = 0;
			for (String columnName : signalTree.createUserColNameIter(m_floorplan)) {
				JLabel label = userColumnPanel.createLabel(0, gridy, columnName + ": ", false);
				// The label and the field both take the column name as their component name.
				label.setName(columnName);
				label.setVisible(true);

				HTextField textField = userColumnPanel.createPropertyField(1, gridy++, null, "", false);
				textField.setName(columnName);
				textField.setVisible(true);
				textField.setText(signalTree.getUserColValue(m_floorplan, columnName, m_pin));
			}
		} else { // no user defined columns
			if (userColumnPanel != null) { // a user defined columns panel exists from a previous iteration, so
											// remove it from the panel list
				topContainer.removeComponent(userColumnPanel);
			}
		}

		// Non-null only when the SLR row was created; the row is hidden when the pin has no chip.
		if (m_chipLabel != null) {
			Chip chip = m_pin.getChip();
			m_chipLabel.init(chip);
			m_chipLabel.setVisible(chip != null);
			m_chipCaption.setVisible(chip != null);
		}
	}

	@Override
	public int getNumOfPanels() {
		return NUM_OF_PANELS;
	}

	@Override
	public JPanel getPanel(int panelIdx) {
		// Only the general tab is resolved here; any other index, including the Tcl tab, goes to
		// the base class.
		JPanel panel = null;
		switch (panelIdx) {
		case GENERAL_PANEL:
			panel = m_generalPanel;
			break;
		}
		return panel != null ? panel : super.getPanel(panelIdx);
	}

	@Override
	public String getPanelTitle(int panelIdx) {
		String title = null;
		switch (panelIdx) {
		case GENERAL_PANEL:
			// Uses the panel's component name as its title and falls back to the base class when
			// that name is null.
			title = m_generalPanel.getName();
			break;
		}
		return title != null ? title : super.getPanelTitle(panelIdx);
	}

	@Override
	public HResource getPanelResource(int panelIdx) {
		HResource resource = null;
		String tip = "";
		switch (panelIdx) {
		case GENERAL_PANEL:
			tip = "General";
			// Only the general tab has its own resource here; the Tcl tab's resource comes from
			// the base class.
			resource = PAResourceOtoP.PackagePinPropPanels_GENERAL;
			break;
		}
		return resource != null ? resource : super.getPanelResource(panelIdx);
	}

	@Override
	protected boolean isDesignObject() {
		return true;
	}

	// Recursive method to find the component with a given name and class under the
	// given ancestor component.
	private <T> T findComponent(Component ancestor, Class<T> clazz, String componentName) {
		// Depth-first search that checks the ancestor itself before its children and returns the
		// first match in child order. It returns null when the name is null or when no component
		// of the given class has that name.
		if (componentName != null) {
			if (clazz.isInstance(ancestor) && componentName.equals(ancestor.getName())) {
				return clazz.cast(ancestor);
			} else if (ancestor instanceof Container) {
				for (Component component : ((Container) ancestor).getComponents()) {
					T foundComponent = findComponent(component, clazz, componentName);
					if (foundComponent != null) {
						return foundComponent;
					}
				}
			}
		}
		return null;
	}

}
