/*
 * Swing panel that edits one bus interface of the packager's current component: its name,
 * abstraction definition, mode, display name, description and optional enablement expression. The
 * constructor builds the widgets in _initComponents and then fills them in _initData. The mode
 * list is filtered against the selected definition's logical ports, and slave modes are dropped
 * for IO-category bus definitions. saveChanges copies field values into the BusInterface through
 * BusInterfaceProperties, and revertChanges writes back the m_original* snapshot taken at init.
 * When built without an interface, getOrCreateBusInterface creates one from the typed name.
 */
package ui.dlg.packager.widgets;

import com.jidesoft.swing.JideBoxLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.coregen.AbstractionDefinition;
import ui.data.coregen.AbstractionDefinitionPortsPort;
import ui.data.coregen.AbstractionDefinitionPortsPortVector;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.BusInterface;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.ParameterAbstractionMap;
import ui.data.coregen.XPathUtils;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.packager.generated.BusInterfaceProperties;
import ui.dlg.packager.generated.PackagerTasks;
import ui.dlg.packager.utils.BusInterfaceUtils;
import ui.dlg.packager.utils.MiscUtils;
import ui.dlg.packager.utils.PackagerEnums;
import ui.dlg.packager.utils.PackagerEnums.InterfaceModeEnum;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.hyperlink.HHyperLinkPopup;
import ui.utils.jide.popup.HPopup;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HAutoResizingTextArea;
import ui.utils.swing.text.HOverlayableTextField;
import ui.utils.swing.text.HTextField;
import ui.views.packager.IpPackagerView;

/**
 * A control for interface properties
 *
 */
public class InterfaceConfigurationPanel extends HPanel {
	/**
	 * Interface being edited; null until getOrCreateBusInterface creates one, and _initData and
	 * revertChanges return early while it is null.
	 */
	protected BusInterface m_busInterface;

	/**
	 * Supplies the project tab used for definition and abstraction lookups, and the current
	 * component that owns the interface.
	 */
	private final IpPackagerView m_packagerView;

	protected HOverlayableTextField m_interfaceName;
	protected InterfaceDefinitionChooser m_definitionChooser;
	protected HRadioButton m_enablementRadio_no;
	protected HRadioButton m_enablementRadio_yes;
	protected JPanel m_enablementPanel;
	protected HAutoResizingTextArea m_enablementText;
	private HComboBox m_interfaceModeComboBox;
	private HTextField m_interfaceDisplayNameText;
	private HTextField m_interfaceDescriptionText;
	/**
	 * Static, so one flag is shared by every panel instance; the mode combo's action listener sets
	 * it, and only setInterfaceModeChanged changes it.
	 */
	private static boolean isModeChanged = false;
	/**
	 * The m_original* fields snapshot the interface as loaded, so that revertChanges can write
	 * those values back after saveChanges has modified the model.
	 */
	private String m_originalInterfaceDisplayName;
	private String m_originalInterfaceDescription;
	private String m_originalInterfaceEnablementBasicExpr;
	/**
	 * True only when the loaded interface had a valid enablement expression; revertChanges reuses
	 * it as the connection-required value.
	 */
	private boolean m_originalInterfaceEnablementOptional = false;
	private String m_originalInterfaceMode;
	/**
	 * Set in _initComponents from the existing interface's abstraction VLNV; stays null when there
	 * is no interface or the lookup finds nothing.
	 */
	private AbstractionDefinition m_originalBusDefinition = null;
	private String m_originalInterfaceName;

	// ///////////////////
	// Initialization
	// ///////////////////
	public InterfaceConfigurationPanel(IpPackagerView packagerView,
			BusInterface busInterface) {
		// Both fields must be assigned before _initComponents, which reads them, and _initData
		// must run after it because it fills the combo and chooser created there.
		m_busInterface = busInterface;
		m_packagerView = packagerView;
		_initComponents();
		_initData();

	}

	/**
	 * Rebuilds the mode combo from the chooser's current definition, then loads the interface's
	 * values into the widgets and records them as the original snapshot.
	 */
	public void _initData() {
		if (m_interfaceModeComboBox.getItemCount() > 0) {
			m_interfaceModeComboBox.removeAllItems();
		}
		AbstractionDefinition selectedDefinition = m_definitionChooser
				.getSelectedDefinition();
		// The bus definition is found through the abstraction's bus-type VLNV; it may be null,
		// which makes isIO false.
		BusDefinition busDefinition = BusInterfaceUtils.findDefinitionFromVLNV(
				m_packagerView.getProjectTab(),
				selectedDefinition.getBusTypeVlnv());

		boolean isIO = busDefinition != null
				&& PackagerEnums.InterfaceDisplayTypeEnum
						.getEnum(busDefinition.getDisplayCategory()) == PackagerEnums.InterfaceDisplayTypeEnum.IO;
		if (isIO) {
			for (InterfaceModeEnum interfaceModeEnum : PackagerEnums.InterfaceModeEnum
					.getSupportedModes()) {

				// IO interfaces never get slave modes; every other mode must still pass canAddMode
				// against the definition's ports.
				if (!interfaceModeEnum.isSlave()) {
					if (canAddMode(selectedDefinition, interfaceModeEnum)) {
						m_interfaceModeComboBox.addItem(interfaceModeEnum
								.getIpxactString());
					}
				}
			}
		} else {
			for (InterfaceModeEnum interfaceModeEnum : PackagerEnums.InterfaceModeEnum
					.getSupportedModes()) {

				if (canAddMode(selectedDefinition, interfaceModeEnum)) {
					m_interfaceModeComboBox.addItem(interfaceModeEnum
							.getIpxactString());
				}
			}
		}
		// For a new interface only the mode list is filled; the other fields keep the defaults set
		// in _initComponents.
		if (m_busInterface == null) {
			return;
		}
		AbstractionDefinition busAbs = BusInterfaceUtils
				.findAbstractionFromVLNV(m_packagerView.getProjectTab(),
						m_busInterface.getAbstractionTypeVlnv().getKey());

		// If the stored abstraction VLNV resolves to nothing, the chooser keeps the definition it
		// was built with.
		if (busAbs != null) {
			m_definitionChooser.setSelectedDefinition(busAbs);
		}
		InterfaceModeEnum interfaceMode = PackagerEnums.InterfaceModeEnum
				.getEnumFromBifEnum(m_busInterface.getInterfaceMode());
		// Each assignment both fills a widget and stores the snapshot value that revertChanges
		// restores.
		m_interfaceModeComboBox.setSelectedItem(m_originalInterfaceMode = interfaceMode
				.getIpxactString());
		m_interfaceDisplayNameText.setText(m_originalInterfaceDisplayName = m_busInterface
				.getDisplayName());
		m_interfaceDescriptionText.setText(m_originalInterfaceDescription = m_busInterface
				.getDescription());
		m_interfaceName.setText(m_originalInterfaceName = m_busInterface
				.getName());
		String enablementBasicExpr = m_originalInterfaceEnablementBasicExpr = m_busInterface
				.getEnablementBasicExpr();
		// The Optional radio is switched on only for a valid expression; otherwise the radio state
		// set in _initComponents is kept.
		if (Strings.isValid(enablementBasicExpr)) {
			m_enablementRadio_yes.setSelected(true);
			m_originalInterfaceEnablementOptional = true;
			m_enablementText.setEnabled(true);
			m_enablementText.setText(enablementBasicExpr);
		}
	}

	/**
	 * Master and slave modes depend on port presence; a mode that is neither is always allowed.
	 */
	private boolean canAddMode(AbstractionDefinition definition,
			InterfaceModeEnum interfaceModeEnum) {
		if (interfaceModeEnum.isMaster()) {
			return canAddMasterMode(definition);
		} else if (interfaceModeEnum.isSlave()) {
			return canAddSlaveMode(definition);
		} else {
			return true;
		}
	}

	/**
	 * Allowed when at least one logical port's slave presence is not "illegal". Example: presences
	 * "illegal", "required" return true at the second port, while an empty port list returns
	 * false.
	 */
	private boolean canAddSlaveMode(AbstractionDefinition definition) {
		AbstractionDefinitionPortsPortVector logicalPorts = definition
				.getAllPort();
		for (AbstractionDefinitionPortsPort logicalPort : logicalPorts) {
			if (!logicalPort.getSlavePresence().equals(
					"illegal")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same test as canAddSlaveMode, applied to each port's master presence.
	 */
	private boolean canAddMasterMode(AbstractionDefinition definition) {
		AbstractionDefinitionPortsPortVector logicalPorts = definition
				.getAllPort();
		for (AbstractionDefinitionPortsPort logicalPort : logicalPorts) {
			if (!logicalPort.getMasterPresence().equals(
					"illegal")) {
				return true;
			}
		}
		return false;
	}

	public void saveChanges() {
		// This may create the interface, and creation calls saveChanges again; by then
		// m_busInterface is set, so the nested call does not create a second one.
		BusInterface busInterface = getOrCreateBusInterface();
		if (busInterface == null) {
			return;
		}
		String oldName, newName;
		oldName = busInterface.getName();
		newName = m_interfaceName.getText();

		// The name comparison is case-sensitive, so a change of case alone is still saved.
		if (!newName.equals(oldName)) {
			BusInterfaceProperties.setName(busInterface, newName);
		}
		AbstractionDefinition oldBusAbs, newBusAbs;
		oldBusAbs = BusInterfaceUtils.findAbstractionFromVLNV(
				m_packagerView.getProjectTab(), busInterface
						.getAbstractionTypeVlnv().getKey());
		newBusAbs = m_definitionChooser.getSelectedDefinition();
		// With no stored and no selected abstraction, the project's default abstraction definition
		// supplies both the abstraction VLNV and the bus VLNV.
		if (oldBusAbs == null && newBusAbs == null) {
			BusInterfaceProperties.setAbstractionTypeVlnv(busInterface,
					(BusInterfaceUtils.findDefaultAbstractionDefinition(
							m_packagerView.getProjectTab()).getVLNV().getKey()));
			BusInterfaceProperties
					.setBusTypeVlnv(
							busInterface,
							(BusInterfaceUtils
									.findDefaultAbstractionDefinition(
											m_packagerView.getProjectTab())
									.getBusTypeVlnv()));
		} else if ((newBusAbs != null)
				&& ((oldBusAbs == null) || (!newBusAbs.getVLNV().getKey()
						.equalsIgnoreCase(oldBusAbs.getVLNV().getKey())))) {
			BusInterfaceProperties.setAbstractionTypeVlnv(busInterface,
					newBusAbs.getVLNV().getKey());
			BusInterfaceProperties.setBusTypeVlnv(busInterface,
					newBusAbs.getBusTypeVlnv());
		}

		// A mode string that maps to no enum yields null and leaves the stored mode untouched.
		InterfaceModeEnum newInterfaceMode = PackagerEnums.InterfaceModeEnum
				.getEnum(m_interfaceModeComboBox.getSelectedValue());
		InterfaceModeEnum oldInterfaceMode = PackagerEnums.InterfaceModeEnum
				.getEnumFromBifEnum(busInterface.getInterfaceMode());
		if (newInterfaceMode != null && newInterfaceMode != oldInterfaceMode) {
			BusInterfaceProperties.setInterfaceMode(busInterface,
					newInterfaceMode.getIpxactString());
		}

		// The panel has no control for this value, so saving always forces connection-required to
		// false.
		boolean isConnectionRequired = false;

		boolean oldConnectionRequired = busInterface.getConnectionRequired();
		if (isConnectionRequired != oldConnectionRequired) {
			BusInterfaceProperties
					.setConnectionRequired(busInterface, isConnectionRequired);
		}

		String oldDisplayName = busInterface.getDisplayName();
		String newDisplayName = m_interfaceDisplayNameText.getText();
		// This comparison ignores case, so renaming "Data" to "data" writes nothing; a setter that
		// throws shows an error dialog and the remaining fields are still saved.
		if (!newDisplayName.equalsIgnoreCase(oldDisplayName)) {
			try {
				BusInterfaceProperties.setDisplayName(busInterface,
						newDisplayName);
			} catch (Exception ex) {
				HOptionPane.showMessageDialog(InterfaceConfigurationPanel.this,
						"Invalid display name", "Validation Error",
						JOptionPane.ERROR_MESSAGE);
			}
		}

		String oldDescription = busInterface.getDescription();
		String newDescription = m_interfaceDescriptionText.getText();
		if (!newDescription.equalsIgnoreCase(oldDescription)) {
			try {
				BusInterfaceProperties.setDescription(busInterface,
						newDescription);
			} catch (Exception ex) {
				HOptionPane.showMessageDialog(InterfaceConfigurationPanel.this,
						"Invalid description", "Validation Error",
						JOptionPane.ERROR_MESSAGE);
			}
		}

		String oldEnablementText = busInterface.getEnablementBasicExpr();
		String newEnablementText = m_enablementText.getText();

		// With Optional selected and changed text, the text is converted into an XPath expression
		// relative to the interface's parent, and the interface's expressions are then
		// re-evaluated. With Mandatory selected and an existing valid expression, the expression
		// is cleared to "".
		if (m_enablementRadio_yes.isSelected()
				&& !oldEnablementText.equals(newEnablementText)) {
			BusInterfaceProperties.setEnablementDependency(busInterface,
					XPathUtils.getXPathExpression(newEnablementText,
							busInterface.getParentObj(), true));
			busInterface.evaluateXPathExpressions();
		} else if (Strings.isValid(oldEnablementText)
				&& m_enablementRadio_no.isSelected()) {
			BusInterfaceProperties.setEnablementDependency(busInterface, "");
		}

	}

	public void revertChanges() {
		// A panel created without an interface has no snapshot, so there is nothing to restore.
		if (m_busInterface == null)
			return;
		BusInterface busInterface = getOrCreateBusInterface();
		if (busInterface == null)
			return;

		String newName;
		newName = busInterface.getName();

		// Restoring runs in the opposite direction from saveChanges: the model's current value is
		// compared with the snapshot and replaced when they differ.
		if (!newName.equals(m_originalInterfaceName)) {
			BusInterfaceProperties.setName(busInterface,
					m_originalInterfaceName);
		}

		AbstractionDefinition oldBusAbs, newBusAbs;

		newBusAbs = BusInterfaceUtils.findAbstractionFromVLNV(
				m_packagerView.getProjectTab(), busInterface
						.getAbstractionTypeVlnv().getKey());
		oldBusAbs = m_originalBusDefinition;

		// When neither the snapshot nor the current VLNV resolves, the interface falls back to the
		// default abstraction, as in saveChanges.
		if (oldBusAbs == null && newBusAbs == null) {
			BusInterfaceProperties.setAbstractionTypeVlnv(busInterface,
					(BusInterfaceUtils.findDefaultAbstractionDefinition(
							m_packagerView.getProjectTab()).getVLNV().getKey()));
			BusInterfaceProperties
					.setBusTypeVlnv(
							busInterface,
							(BusInterfaceUtils
									.findDefaultAbstractionDefinition(
											m_packagerView.getProjectTab())
									.getBusTypeVlnv()));
		} else if ((oldBusAbs != null)
				&& ((newBusAbs == null) || (!newBusAbs.getVLNV().getKey()
						.equalsIgnoreCase(oldBusAbs.getVLNV().getKey())))) {
			BusInterfaceProperties.setAbstractionTypeVlnv(busInterface,
					oldBusAbs.getVLNV().getKey());
			BusInterfaceProperties.setBusTypeVlnv(busInterface,
					oldBusAbs.getBusTypeVlnv());
		}

		InterfaceModeEnum newInterfaceMode = PackagerEnums.InterfaceModeEnum
				.getEnumFromBifEnum(busInterface.getInterfaceMode());
		InterfaceModeEnum oldInterfaceMode = PackagerEnums.InterfaceModeEnum
				.getEnum(m_originalInterfaceMode);

		// A null snapshot mode, meaning the original string matched no enum, leaves the current
		// mode in place.
		if (oldInterfaceMode != null && newInterfaceMode != oldInterfaceMode) {
			BusInterfaceProperties.setInterfaceMode(busInterface,
					oldInterfaceMode.getIpxactString());
		}

		// The restored connection-required value is the original enablement flag, so it is true
		// exactly when the loaded interface had a valid expression.
		boolean isConnectionRequired = m_originalInterfaceEnablementOptional;

		boolean newConnectionRequired = busInterface.getConnectionRequired();
		if (isConnectionRequired != newConnectionRequired) {
			BusInterfaceProperties
					.setConnectionRequired(busInterface, isConnectionRequired);
		}

		String oldDisplayName = m_originalInterfaceDisplayName;
		String newDisplayName = busInterface.getDisplayName();
		if (!newDisplayName.equalsIgnoreCase(oldDisplayName)) {
			try {
				BusInterfaceProperties.setDisplayName(busInterface,
						oldDisplayName);
			} catch (Exception ex) {
				HOptionPane.showMessageDialog(InterfaceConfigurationPanel.this,
						"Invalid display name", "Validation Error",
						JOptionPane.ERROR_MESSAGE);
			}
		}

		String oldDescription = m_originalInterfaceDescription;
		String newDescription = busInterface.getDescription();
		if (!newDescription.equalsIgnoreCase(oldDescription)) {
			try {
				BusInterfaceProperties.setDescription(busInterface,
						oldDescription);
			} catch (Exception ex) {
				HOptionPane.showMessageDialog(InterfaceConfigurationPanel.this,
						"Invalid description", "Validation Error",
						JOptionPane.ERROR_MESSAGE);
			}
		}

		String oldEnablementText = m_originalInterfaceEnablementBasicExpr;
		String newEnablementText = busInterface.getEnablementBasicExpr();

		// The original expression is written back only while Optional is selected and the original
		// is non-null and differs from the current one.
		if (m_enablementRadio_yes.isSelected() && oldEnablementText != null
				&& !oldEnablementText.equals(newEnablementText)) {
			BusInterfaceProperties.setEnablementDependency(busInterface,
					XPathUtils.getXPathExpression(oldEnablementText,
							busInterface.getParentObj(), true));
		} else if (Strings.isValid(oldEnablementText)
				&& m_enablementRadio_no.isSelected()) {
			BusInterfaceProperties.setEnablementDependency(busInterface, "");
		}
	}

	public AbstractionDefinition getSelectedDefinition() {
		return m_definitionChooser.getSelectedDefinition();
	}

	// ///////////////////////////
	// BusInterface related stuff
	// ///////////////////////////
	public BusInterface getOrCreateBusInterface() {
		// Returns null when there is no current component. A new interface is made only when the
		// name is both valid and a legal object name; otherwise m_busInterface stays null and null
		// is returned.
		IPComponentDefinition core = m_packagerView.getCurrentComponent();
		if (core == null) {
			return null;
		}
		if (m_busInterface == null) {
			String interfaceName = m_interfaceName.getText();
			if (Strings.isValid(interfaceName))
				if (Strings.isLegalObjectName(interfaceName)) {
					m_busInterface = PackagerTasks.addBusInterface(
							m_packagerView.getCurrentComponent(),
							interfaceName);
					if (m_busInterface != null) {
						// Pushes the panel's current fields into the freshly created interface
						// before the bus parameters are added.
						saveChanges();
					}
					// For each parameter that the bus type's map flags as requiring an override, a
					// bus parameter is added to the new interface.
					StringIter iter = ParameterAbstractionMap
							.getParameterNames(
									m_busInterface.getBusTypeVlnv().getKey())
							.createIter();
					while (iter.hasNext()) {
						String busParameterName = iter.next();

						if (ParameterAbstractionMap.requiresOverride(
								m_busInterface.getBusTypeVlnv().getKey(),
								busParameterName)) {
							PackagerTasks.addBusParameter(m_busInterface,
									busParameterName);
						}
					}

				}
		}
		return m_busInterface;
	}

	/**
	 * Lays out one grid row per control: definition chooser, name, mode, display name,
	 * description, presence radios and enablement panel; gridy advances after each row.
	 */
	private void _initComponents() {
		GridPanel panel = new GridPanel();
		int gridy = 0;
		panel.createLabel(0, gridy, "Interface Definition:",
				false);
		// An existing interface starts on its own abstraction, while a new one starts on the
		// project's default.
		AbstractionDefinition selectedAbstractionDef = null;
		if (m_busInterface != null) {
			String abstractionVlnv = m_busInterface.getAbstractionTypeVlnv()
					.getKey();

			m_originalBusDefinition = selectedAbstractionDef = BusInterfaceUtils
					.findAbstractionFromVLNV(m_packagerView.getProjectTab(),
							abstractionVlnv);
		} else {
			selectedAbstractionDef = BusInterfaceUtils
					.findDefaultAbstractionDefinition(m_packagerView
							.getProjectTab());
		}

		m_definitionChooser = new InterfaceDefinitionChooser(
				m_packagerView.getProjectTab(), selectedAbstractionDef);
		m_definitionChooser
				.addSelectionListener(new ChooserPanel.SelectionListener() {

					// Moves the chooser dialog's tree-table active selection to the row of the
					// definition chosen in the dialog, when that row exists.
					public void itemSelectionRequested(ChooserPanel panel) {
						/*
						 * Sync the tree table's active selection with the
						 * definition selected in the dialog
						 */
						if ((m_definitionChooser.m_dialog != null)
								&& (m_definitionChooser.m_dialog
										.getSelectedDefinition() != null)) {
							AbstractionDefinition selectedDefinition = m_definitionChooser.m_dialog
									.getSelectedDefinition();
							InterfaceDefinitionTreeRow treeRow = (InterfaceDefinitionTreeRow) m_definitionChooser.m_dialog.m_chooserTreeTable
									.getRowForAbstractionDefinition(selectedDefinition);
							if (treeRow != null)
								m_definitionChooser.m_dialog.m_chooserTreeTable
										.adjustActiveSelection(treeRow
												.getSelectable());
						}
					}

					// After a new definition is chosen, rebuilds the mode list for it and tries to
					// keep the previously selected mode.
					public void itemSelected(ChooserPanel panel) {
						/*
						 * if cancel was invoked, the old path should prevail
						 */
						if (m_definitionChooser.m_dialog.isCancel())
							return;

						AbstractionDefinition selectedDefinition = m_definitionChooser
								.getSelectedDefinition();

						if (selectedDefinition != null) {
							BusDefinition busDefinition = BusInterfaceUtils
									.findDefinitionFromVLNV(
											m_packagerView.getProjectTab(),
											selectedDefinition
													.getBusTypeVlnv());
							boolean isIO = busDefinition != null
									&& PackagerEnums.InterfaceDisplayTypeEnum
											.getEnum(busDefinition
													.getDisplayCategory()) == PackagerEnums.InterfaceDisplayTypeEnum.IO;

							// The previous mode must be read before removeAllItems clears the
							// combo.
							String prevSelection = m_interfaceModeComboBox
									.getSelectedItem().toString();

							InterfaceModeEnum prevModeEnum = PackagerEnums.InterfaceModeEnum
									.getEnum(prevSelection);

							m_interfaceModeComboBox.removeAllItems();

							boolean selectedItem = false;

							if (isIO) {
								for (InterfaceModeEnum interfaceModeEnum : PackagerEnums.InterfaceModeEnum
										.getSupportedModes()) {

									if (!interfaceModeEnum.isSlave()) {
										if (canAddMode(selectedDefinition,
												interfaceModeEnum)) {
											m_interfaceModeComboBox
													.addItem(interfaceModeEnum
															.getIpxactString());
										}
									}
								}
								// In the IO branch the previous mode is not reselected explicitly;
								// the flag only records that it was not a slave mode, which skips
								// the fallback below.
								selectedItem = !prevModeEnum.isSlave();
							} else {

								for (InterfaceModeEnum interfaceModeEnum : PackagerEnums.InterfaceModeEnum
										.getSupportedModes()) {

									if (canAddMode(selectedDefinition,
											interfaceModeEnum)) {
										m_interfaceModeComboBox
												.addItem(interfaceModeEnum
														.getIpxactString());
										// Outside IO, the previous mode is reselected when it is
										// still allowed for the new definition.
										if (prevModeEnum.getIpxactString()
												.equals((interfaceModeEnum
														.getIpxactString()))) {
											m_interfaceModeComboBox
													.setSelectedItem(interfaceModeEnum
															.getIpxactString());
											selectedItem = true;

										}

									}

								}
							}
							if (!selectedItem) {
								/*
								 * Prefer master if the definition allows it,
								 * otherwise fall back to monitor.
								 */
								if (canAddMasterMode(selectedDefinition))
									m_interfaceModeComboBox
											.setSelectedItem(PackagerEnums.InterfaceModeEnum.MASTER
													.getIpxactString());
								else
									m_interfaceModeComboBox
											.setSelectedItem(PackagerEnums.InterfaceModeEnum.MONITOR
													.getIpxactString());
							}
						}

						// Refreshes the name field's overlay after the definition changes.
						m_interfaceName.updateOverlayState();

					}
				});
		panel.addComponent(1, gridy++, m_definitionChooser, true);

		HLabel label = panel.createLabel(0, gridy,
				"Name:",
				false);

		String tip = "Name";
		// Each check runs validateInterfaceName and puts the first error message in the tooltip,
		// or clears the tooltip when the name passes.
		m_interfaceName = panel.createValidatingTextField(1, gridy++, null,
				PAResourceItoN.InterfaceConfigurationPanel_NAME, "",
				new HOverlayableTextField.TextValidator() {

					public boolean isStringValid(String s,
							HOverlayableTextField aTextField) {
						StringVector errMsg = new StringVector();
						boolean retStatus = validateInterfaceName(errMsg);
						if (!retStatus) {
							aTextField.setToolTipText(errMsg.getFirstString());
						} else {
							aTextField.setToolTipText("");
						}
						return retStatus;
					}
				}, true);
		label.setLabelFor(m_interfaceName.getTextField());

		tip = "Mode";
		panel
				.createLabel(0, gridy, "Mode:",
						false);
		m_interfaceModeComboBox = new HComboBox(
				PAResourceItoN.InterfaceConfigurationPanel_MODE);
		panel.addComponent(1, gridy++, m_interfaceModeComboBox, true);
		// Every action event on the combo sets the shared static flag.
		m_interfaceModeComboBox.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(
					java.awt.event.ActionEvent actionEvent) {
				setInterfaceModeChanged(true);

			}
		});

		tip = "Display name will identify the interface group of ports in the Customization GUI and Instantiation template.";
		m_interfaceDisplayNameText = panel.createTextField(0, gridy++,
				"Display name:", "",
				PAResourceItoN.InterfaceConfigurationPanel_DISPLAY_NAME, true,
				true);
		m_interfaceDisplayNameText
				.setToolTipText(PAResourceItoN.InterfaceConfigurationPanel_DISPLAY_NAME_WILL_IDENTIFY_INTERFACE
						.getDescription());

		tip = "(Optional) Description will appear as a comment in the instantiation template and HDL wrapper.";
		m_interfaceDescriptionText = panel.createAutoresizableTextField(0,
				gridy++, "Description:",
				PAResourceItoN.InterfaceConfigurationPanel_OPTIONAL_DESCRIPTION_WILL_APPEAR_AS,
				"", true, true);

		panel.createLabel(0, gridy, "Interface presence:");

		tip = "Mandatory";
		tip = "Optional";

		// The radio array is in label order, so index 0 is Mandatory and index 1 is Optional.
		HRadioButton[] radioButtonsPanel = panel.createRadioButtonsPanel(1,
				gridy++, 2, null, new Object[] {
						"Mandatory",
						"Optional" },
				new HResource[] { PAResourceItoN.InterfaceConfigurationPanel_MANDATORY, PAResourceItoN.InterfaceConfigurationPanel_OPTIONAL }, 0,
				true, false);
		m_enablementRadio_yes = radioButtonsPanel[1];
		m_enablementRadio_no = radioButtonsPanel[0];

		// One listener is shared by both radios, so the enablement text is editable only while
		// Optional is selected.
		ActionListener radioButtonListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_enablementText.setEnabled(m_enablementRadio_yes.isSelected());
			}
		};

		m_enablementRadio_yes.addActionListener(radioButtonListener);
		m_enablementRadio_no.addActionListener(radioButtonListener);

		/*
		 * Create the enablement panel
		 */
		m_enablementPanel = new JPanel();
		m_enablementPanel.setLayout(new JideBoxLayout(m_enablementPanel,
				JideBoxLayout.Y_AXIS, 7));

		tip = "Enablement Expression";
		m_enablementText = new HAutoResizingTextArea(3,
				PAResourceItoN.InterfaceConfigurationPanel_ENABLEMENT_EXPRESSION);
		if (m_busInterface != null)
			m_enablementText.setText(m_busInterface.getEnablementBasicExpr());
		m_enablementText.setWrapStyleWord(true);
		m_enablementText.setLineWrap(true);

		HLabel infoLabel = new HLabel("Example:  $my_num_var > 0");
		HHyperLinkButton moreInfoButton = new HHyperLinkPopup("more info",
				PAResourceItoN.InterfaceConfigurationPanel_MORE_INFO,
				new HPopup.HPopupContent() {
					public String getTitle() {
						return "Interface Enablement Expressions";
					}

					public Component getComponent() {
						return HPopup
								.getTextComponent(
										"Enablement expressions allow parameterized control over the existence of IP elements like ports and interfaces. Use the parameter name with numeric and comparison operators to form a boolean expression.");
					}
				});
		GridPanel enablementExamplePanel = new GridPanel();
		ImageIcon icon = HIcon.STATUS.getSmallIcon();
		infoLabel.setIcon(icon);
		enablementExamplePanel.addComponent(0, 0, infoLabel, false);
		enablementExamplePanel.addComponent(1, 0, moreInfoButton, true);
		// The enablement text sits in a scroll pane above a row with the example label and the
		// "more info" popup link.
		m_enablementPanel.add(new HScrollPane(m_enablementText));
		m_enablementPanel.add(enablementExamplePanel);

		panel.addComponent(0, gridy++, m_enablementPanel, true);

		// On first display, Optional is selected and the text enabled only when an existing
		// interface has a valid expression.
		boolean portHasEnablement = (m_busInterface == null) ? false
				: Strings
						.isValid(m_busInterface.getEnablementBasicExpr());

		m_enablementText.setEnabled(portHasEnablement);
		m_enablementRadio_yes.setSelected(portHasEnablement);

		this.setLayout(new BorderLayout());
		add(panel, BorderLayout.CENTER);
	}

	/**
	 * Returns false only when getValidBusInterfaceName rejects the name and it is also not a legal
	 * object name. A name rejected by the first test but legal by the second passes, although
	 * errorMsg may already hold messages. Returns true before the field is created.
	 */
	public boolean validateInterfaceName(StringVector errorMsg) {

		if (m_interfaceName != null
				&& !(BusInterfaceUtils.getValidBusInterfaceName(
						m_interfaceName.getText(), errorMsg))) {
			if (!(Strings.isLegalObjectName(m_interfaceName.getText()))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Appends one message ending in a newline to errorMsg when the display name fails
	 * MiscUtils.isLegalIPCompName.
	 */
	public boolean validateDisplayName(StringVector errorMsg) {

		if (!(MiscUtils.isLegalIPCompName(m_interfaceDisplayNameText.getText(),
				true))) {
			errorMsg.pushBack("Invalid display name\n");
			return false;
		}
		return true;
	}

	/**
	 * Uses the same check as validateDisplayName, applied to the description text.
	 */
	public boolean validateDescription(StringVector errorMsg) {

		if (!(MiscUtils.isLegalIPCompName(m_interfaceDescriptionText.getText(),
				true))) {
			errorMsg.pushBack("Invalid description\n");
			return false;
		}
		return true;
	}

	/**
	 * Returns "" while the name field has not been created.
	 */
	public String getInterfaceName() {
		if (m_interfaceName != null) {
			return m_interfaceName.getText();
		} else
			return "";
	}

	/**
	 * Returns (1, "") when valid and (0, summary) otherwise; the expression is checked only while
	 * Optional is selected. Empty text gives a generic message. Otherwise the text must validate
	 * as a "bool" expression against the current component, and each error message is followed by
	 * a newline. Example: errors "a" and "b" give "a\nb\n".
	 */
	public Pair<Integer, String> validateXpath() {
		StringVector errorMessages = new StringVector();
		String msgSummary = "";
		int isValid = 1;
		if (m_enablementRadio_yes.isSelected()) {

			if (!Strings.isValid(m_enablementText.getText())) {
				isValid = 0;
				msgSummary = "You have entered invalid information.";
			} else {
				if (!XPathUtils.validateXPathExpression(
						m_enablementText.getText(),
						m_packagerView.getCurrentComponent(),
						"bool", errorMessages, 0)) {

					Iterator iterator = errorMessages.iterator();
					isValid = 0;
					while (iterator.hasNext()) {

						msgSummary = msgSummary + iterator.next() + "\n";
					}

				}
			}
		}
		return new Pair<Integer, String>(isValid, msgSummary);
	}

	/**
	 * Writes the flag shared by all panels; the combo listener calls this with true.
	 */
	public static void setInterfaceModeChanged(boolean flag) {

		isModeChanged = flag;

	}

	/**
	 * Reports whether any panel's mode combo has fired an action since the flag was last cleared.
	 */
	public static boolean isInterfaceModeChanged() {
		return isModeChanged;
	}

}
