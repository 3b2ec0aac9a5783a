package ui.frmwork.xgui;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;

import ui.dlg.common.HFileChooserPanel;
import ui.frmwork.HXGUIObject;
import ui.frmwork.HXGUIParameter;
import ui.frmwork.HXGuiParam;
import ui.frmwork.xgui.utils.HXGuiUtils;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextField;

/**
 * This is an implementation of GUI Parameter Panel :- used in XGUI Parameter
 * Form Panel creation corresponding to content in HXGuiContentPanel.
 */
public class HXGuiParamPanel extends HPanel implements ActionListener, ItemListener, FocusListener, KeyListener {

	/**
	 * The reference of this panel's GUI parameter.
	 */
	private HXGuiParam m_guiParam;

	/**
	 * The GUI object whose values are set by this panel.
	 */
	private HXGUIObject m_guiObject;

	/**
	 * The label displaying the parameter name.
	 */
	private HLabel m_paramLabel;

	/**
	 * The actual valid GUI component containing the data values.
	 */
	private JComponent m_actualComponent;

	/**
	 * Creates a new HXGuiParamPanel object.
	 */
	public HXGuiParamPanel(HXGuiParam guiParam, HXGUIObject guiObject) {
		super(new BorderLayout());

		m_guiParam = guiParam;
		m_guiObject = guiObject;

		initContents();
	}

	/**
	 * Sets up the panel based on GuiParam type, and values.
	 */
	private void initContents() {

		// Widget type of the parameter.
		int widget = m_guiParam.getWidget();

		HXGUIParameter guiParam = m_guiParam.getParameter();

		String labelContent = "";
		if (m_guiParam.isLabelDisplayed()) {
			labelContent = m_guiParam.getDisplayName();
		}

		/*
		 * A checkbox shows the display name as its own text; other widgets get
		 * a separate label with the display name.
		 */
		if (m_guiParam.isLabelDisplayed() && widget != HXGuiUtils.ParamType.CHECK_BOX.getID()) {
			if (widget == HXGuiUtils.ParamType.RADIO_GROUP.getID()) {
				// title the border with the parameter name and do not include
				// any label, since the radio buttons are self-explanatory.
				setBorder(new HTitledBorder(labelContent));
			} else {
				// The trailing space keeps the label text from running into the widget placed
				// beside it.
				m_paramLabel = new HLabel(labelContent + " ", 10);
			}
		}

		// The value comes from the parameter, not the default, so the widget opens on the current
		// setting.
		String value = guiParam.getValue();

		String tip = "Gui Checkbox";
		tip = "Gui Combobox";
		tip = "Gui Text Field";
		tip = "Gui Text Field Hex";
		// Only "true" or "1", in any case, turns the checkbox on; any other text, including an
		// empty value, leaves it off.
		if (widget == HXGuiUtils.ParamType.CHECK_BOX.getID()) {
			// Use getValue instead of getDefaultValue.
			boolean checkboxValue = (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("1"));

			HCheckBox checkBox = new HCheckBox("", checkboxValue, PAResourceEtoH.HXGuiParamPanel_GUI_CHECKBOX);

			if (m_guiParam.isLabelDisplayed()) {
				checkBox.setText(labelContent);
			}
			checkBox.addActionListener(this);
			m_actualComponent = checkBox;

		} else if (widget == HXGuiUtils.ParamType.COMBO_BOX.getID()) {
			HXGuiComboBox comboBox = new HXGuiComboBox(m_guiParam, PAResourceEtoH.HXGuiParamPanel_GUI_COMBOBOX);

			comboBox.addItemListener(this);
			m_actualComponent = comboBox;
		} else if (widget == HXGuiUtils.ParamType.RADIO_GROUP.getID()) {
			m_actualComponent = new HXGuiRadioGroup(m_guiParam, this);
		} else if (widget == HXGuiUtils.ParamType.TEXT_FIELD.getID()) {
			HTextField textField = new HTextField(guiParam.getValue(), PAResourceEtoH.HXGuiParamPanel_GUI_TEXT_FIELD);
			textField.addFocusListener(this);
			textField.addKeyListener(this);
			m_actualComponent = textField;
		} else if (widget == HXGuiUtils.ParamType.TEXT_FIELD_HEX.getID()) {
			// Focus loss and Enter commit edits in this field through setValue.
			HTextField hexField = new HTextField(guiParam.getValue(), PAResourceEtoH.HXGuiParamPanel_GUI_TEXT_FIELD_HEX);
			hexField.addFocusListener(this);
			hexField.addKeyListener(this);
			m_actualComponent = hexField;
		} else if (widget == HXGuiUtils.ParamType.FILE_BROWSER.getID()) {
			// The chooser is limited to the "aieprj" extension, and its text field gets a fixed
			// width of 200 while keeping its own preferred height.
			String[] ext = { "aieprj" };
			HFileChooserPanel chooserPanel = new HFileChooserPanel(this, "Specify file", "AIEPRJ Files", false, ext,
					PAResourceEtoH.HXGuiParamPanel_SPECIFY_FILE);
			chooserPanel.getTextField().setPreferredSize(
					new Dimension(200, chooserPanel.getTextField().getPreferredSize().height));
			// Focus loss and Enter in the chooser text field commit the typed path, because the
			// event source is that HTextField.
			chooserPanel.getTextField().addFocusListener(this);
			chooserPanel.getTextField().addKeyListener(this);
			m_actualComponent = chooserPanel;
		}

		// An unmatched widget type leaves no component, so nothing is added to the panel.
		if (m_actualComponent != null) {
			add(m_actualComponent, BorderLayout.CENTER);

		}
	}

	/**
	 * Enablement and value are set before validity, so the final colour and tooltip reflect the
	 * value just loaded.
	 */
	public void updateParameter() {
		updateEnablement();
		updateValue();
		updateValidity();
	}

	/**
	 * Update the value when changed within core.
	 */
	private void updateValue() {

		String value = m_guiParam.getParameter().getValue();

		// The combo box's item listener is removed around updateValue so that a programmatic
		// selection is not written back as a user change.
		if (m_actualComponent instanceof HCheckBox) {
			// Use getValue instead of getDefaultValue.
			boolean checkboxValue = (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("1"));
			((HCheckBox) m_actualComponent).setSelected(checkboxValue);
		} else if (m_actualComponent instanceof HXGuiComboBox) {
			((HXGuiComboBox) m_actualComponent).removeItemListener(this);
			((HXGuiComboBox) m_actualComponent).updateValue();
			((HXGuiComboBox) m_actualComponent).addItemListener(this);
		} else if (m_actualComponent instanceof HXGuiRadioGroup) {
			((HXGuiRadioGroup) m_actualComponent).updateValue();
		} else if (m_actualComponent instanceof HTextField) {
			((HTextField) m_actualComponent).setText(value);
		}
	}

	/**
	 * This assumes initContents created a component; for an unmatched widget type,
	 * m_actualComponent is still null here.
	 */
	private void updateEnablement() {
		m_actualComponent.setEnabled(m_guiParam.getEnabled());
	}

	private void updateValidity() {
		HXGUIParameter xmlParam = m_guiParam.getParameter();

		// An invalid parameter shows red text with the error message as its tooltip, replacing any
		// normal tooltip.
		if (!xmlParam.isValid()) {
			m_actualComponent.setForeground(Color.red);
			m_actualComponent.setToolTipText(xmlParam.getErrorMessage());
		} else {
			m_actualComponent.setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));

			// An empty tooltip clears the text, which also unregisters the component from the
			// shared tooltip manager, so an earlier error message no longer pops up.
			if (m_guiParam.getTooltip().isEmpty()) {
				m_actualComponent.setToolTipText(null);
			} else {
				m_actualComponent.setToolTipText(m_guiParam.getTooltip());
			}
		}
	}

	/**
	 * Gets the label for the parameter name.
	 */
	public HLabel getParamLabel() {
		return m_paramLabel;
	}

	/**
	 * Returns the actual GUI component containing the values.
	 */
	public JComponent getActualComponent() {
		return m_actualComponent;
	}

	/**
	 * Returns this panel's GUI parameter.
	 */
	public HXGuiParam getGuiParam() {
		return m_guiParam;
	}

	/**
	 * Update/validate any changed values when the change is committed by the
	 * user, e.g., when the checkboxes and fields are used.
	 * 
	 */
	private void setValue(AWTEvent e) {
		// The source decides how the value is read: a checkbox always writes "1" or "0", never
		// "true".
		String configId = m_guiParam.getParameter().getValueConfigId();
		String currentValue = m_guiParam.getParameter().getValue();
		String modifiedValue = null;
		Object object = e.getSource();

		if (object instanceof HCheckBox) {
			modifiedValue = ((HCheckBox) object).isSelected() ? "1" : "0";
		} else if (object instanceof HXGuiComboBox) {
			modifiedValue = ((HXGuiComboBoxItem) ((HXGuiComboBox) object).getSelectedItem()).getValue()
					.toString();
		} else if (object instanceof HXGuiRadioButton) {
			modifiedValue = ((HXGuiRadioButton) object).getValue();
		} else if (object instanceof HTextField) {
			modifiedValue = ((HTextField) object).getText();
		} else if (object instanceof HFileChooserPanel) {
			modifiedValue = ((HFileChooserPanel) object).getFileNameText();
		}

		// Check if current value and modified value are same ?
		if ((modifiedValue != null) && !currentValue.equals(modifiedValue)) {
			m_guiObject.setValue(configId, modifiedValue);
		}
	}

	/**
	 * Handles action events.
	 */
	public void actionPerformed(ActionEvent e) {
		// Radio buttons in HXGuiRadioGroup report here as well, because this panel is passed to
		// the group as its action listener.
		setValue(e);
	}

	/**
	 * Handles item events.
	 */
	public void itemStateChanged(ItemEvent e) {
		// itemStateChanged fires for both deselection and selection, but setValue reads the
		// current selection, so the unchanged-value check drops the duplicate.
		setValue(e);
	}

	/**
	 * Empty function required while implementing FocusListener interface.
	 */
	public void focusGained(FocusEvent e) {
	}

	/**
	 * Handles focus lost events.
	 */
	public void focusLost(FocusEvent e) {
		setValue(e);
	}

	/**
	 * Empty function required while implementing KeyListener interface.
	 */
	public void keyTyped(KeyEvent e) {

	}

	/**
	 * Handles key pressed events.
	 */
	public void keyPressed(KeyEvent e) {
		// Only Enter commits; other keys are left to the field until focus is lost.
		if (SwingUtils.isEnterKeyEvent(e)) {
			setValue(e);
		}
	}

	/**
	 * Empty function required while implementing KeyListener interface.
	 */
	public void keyReleased(KeyEvent e) {

	}
}
