/*
 * Builds the dialog that adds a user parameter to the customization GUI or edits one already
 * there, and turns the dialog's state into property key/value pairs. The mode depends on whether
 * setGuiParamObj supplied a node before createActionContent runs. The parameter combo's listener
 * and createActionContent both pass a parameter's value format, validation type and validation
 * list to updateWidgetCombo. That method rebuilds the widget choices and shows or hides the range,
 * layout and widget controls, and changes to the widget combo then toggle the layout controls
 * through updateLayoutOptions. When the dialog closes, the add path always emits the display name
 * and tooltip plus any non-default flags, while the edit path emits only the properties that
 * differ from the node.
 */
package ui.views.packager.content.customization;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import net.miginfocom.swing.MigLayout;

import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGPGuiParam;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.UserParameter;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.views.packager.content.GUICustomizationTreePanel;
import ui.views.packager.content.customization.CustomizationEnums.FormatTypeEnum;
import ui.views.packager.content.customization.CustomizationEnums.ValidationTypeEnum;
import ui.views.packager.content.customization.CustomizationEnums.WidgetTypeEnum;

/**
 * Dialog allowing the user to add or edit a parameter of the IP core in the customization GUI.
 */
@SuppressWarnings("serial")
public class ParameterDialog extends GuiControlsBaseDialog {

	/**
	 * Filled in createActionContent with the parameters not yet placed in the GUI, and hidden by
	 * updateDefaults when editing.
	 */
	final HComboBox m_parametersCombo;
	final HCheckBox m_showLabel;
	final HCheckBox m_showRange;
	final HComboBox m_widgetCombo;

	final HLabel m_parametersLabel;
	final HLabel m_widgetLabel;

	/**
	 * Null means add mode; it must be set before createActionContent runs, because that method and
	 * updateWidgetCombo branch on it.
	 */
	HACGPGuiParam m_guiParamObj;
	/**
	 * The same panel passed to the superclass; it is used to look up user parameters and the IP
	 * component definition.
	 */
	GUICustomizationTreePanel m_treePanel;

	public ParameterDialog(GUICustomizationTreePanel guiCustomizationTreePanel, String title) {
		super(guiCustomizationTreePanel, title);

		m_treePanel = guiCustomizationTreePanel;


		m_parametersLabel = new HLabel("Available Parameters");
		m_parametersCombo = new HComboBox(PAResourceOtoP.ParameterDialog_AVAILABLE_PARAMETERS);
		// When the selection changes, the widget choices are rebuilt for the newly selected
		// parameter; a name that resolves to no parameter leaves the controls as they are.
		m_parametersCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				UserParameter selItem = m_treePanel.getUserParam(m_parametersCombo.getSelectedValue());
				if (selItem != null) {
					String format = selItem.getValueFormat();
					String valList = selItem.getValueValidationType();
					// getValueValidationList fills this vector, and its size decides between a
					// radio group and a combo box.
					StringVector vec = new StringVector();
					selItem.getValueValidationList(vec);
					updateWidgetCombo(format, valList, vec);
				}
				
			}
		});

		m_widgetLabel = new HLabel("Widget Type");
		m_widgetCombo = new HComboBox(PAResourceOtoP.ParameterDialog_WIDGET_TYPE);

		m_showLabel = new HCheckBox("Show Label", PAResourceOtoP.ParameterDialog_SHOW_LABEL);
		// The label is shown by default, while the range checkbox stays unchecked until
		// updateWidgetCombo finds a numeric format.
		m_showLabel.setSelected(true);

		m_showRange = new HCheckBox("Show Range", PAResourceOtoP.ParameterDialog_SHOW_RANGE);

		m_guiParamObj = null;
	}

	@Override
	protected Component createActionContent() {
		HPanel mainPanel = new HPanel(new MigLayout("hidemode 3, insets 0, fill"));


		// Items are appended on every call, so the combo holds only the parameters the panel
		// reports as not yet shown.
		ArrayList<String> paramNotAddedToGui = m_guiCustomizationTreePanel.getParamNotAddedToGui();

		for (String elem : paramNotAddedToGui) {
			m_parametersCombo.addItem(elem);
		}

		StringVector stringVector = new StringVector();

		String format;
		String validationType;
		// Add mode seeds the name and tooltip from the selected parameter, but takes the format
		// and validation from the item at index 0.
		if(m_guiParamObj == null) {
			IPComponentDefinition ipComp = m_treePanel.getIPComponentDefinition();
			UserParameter userParameter = ipComp.getUserParameter(m_parametersCombo.getSelectedValue());
			m_inputName.setText(userParameter.getDisplayName()); //initialize the field
			m_toolTipField.setText(userParameter.getDescription()); //initialize the field
			UserParameter firstParam = ipComp.getUserParameter(m_parametersCombo.getItemAt(0).toString());
			format = firstParam.getValueFormat();
			firstParam.getValueValidationList(stringVector);
			validationType = firstParam.getValueValidationType();
		}
		else {
			//editing GUI parameter
			format = m_guiParamObj.getPParameter().getValueFormat();
			validationType = m_guiParamObj.getPParameter().getValueValidationType();
			m_guiParamObj.getPParameter().getValueValidationList(stringVector);
			if(m_guiParamObj.getName().equals("Component_Name"))
				m_widgetCombo.addItem(WidgetTypeEnum.extendedTextField.getDisplayVal());
		}

		// Each later widget change re-evaluates whether the layout controls apply.
		m_widgetCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateLayoutOptions();
			}
		});

		// Besides rebuilding the widget choices, this resets the name field: to the selected
		// parameter name in add mode, or to the node's display name in edit mode, replacing the
		// value set above.
		updateWidgetCombo(format, validationType, stringVector);

		String migConstraints;

		HLabel label = new HLabel("Display name:");

		// The field grows into the remaining width and ends the row, so each label and field pair
		// forms one row.
		migConstraints = "growx, pushx, wrap";

		mainPanel.add(m_parametersLabel);
		mainPanel.add(m_parametersCombo, migConstraints);

		mainPanel.add(label);
		mainPanel.add(m_inputName, migConstraints);

		label = new HLabel("Tooltip:");
		mainPanel.add(label);
		mainPanel.add(m_toolTipField, migConstraints);

		mainPanel.add(m_widgetLabel);
		mainPanel.add(m_widgetCombo, migConstraints);

		mainPanel.add(m_layoutLabel);
		mainPanel.add(m_layoutCombo, migConstraints);

		mainPanel.add(m_showLabel, "wrap");
		mainPanel.add(m_showRange);

		// Edit mode hides the parameter picker and loads the node's stored values after the
		// components are in the panel.
		if (m_guiParamObj != null){
			updateDefaults();
		}

		// Makes the layout controls match whichever widget is selected at the start.
		updateLayoutOptions();

		return mainPanel;
	}

	@Override
	protected String getInfoText() {
		return m_infoContent;
	}

	@Override
	public void setInfoContent(String title) {
		m_infoContent = title;
	}

	/**
	 * Returns an empty string rather than a selection when there is nothing to choose from.
	 */
	public String getParameterName() {
		if (m_parametersCombo.getItemCount() == 0)
			return "";
		else
			return m_parametersCombo.getSelectedValue();
	}

	/**
	 * The layout combo applies only to a radio group, so it is visible only when that widget is
	 * selected.
	 */
	void updateLayoutOptions() {
		if (m_widgetCombo.getItemCount() ==0) return; // the widget combo may not be populated yet

		if (m_widgetCombo.getSelectedValue().equals(WidgetTypeEnum.radioGroup.getDisplayVal())) {
			m_layoutCombo.setVisible(true);
			m_layoutLabel.setVisible(true);
		} else {
			m_layoutCombo.setVisible(false);
			m_layoutLabel.setVisible(false);
		}
	}

	public boolean isShowLabel() {
		return m_showLabel.isSelected();
	}

	public boolean isShowRange() {
		return m_showRange.isSelected();
	}

	/**
	 * A null selection becomes an empty string, so the callers' equals checks can run safely.
	 */
	public String getWidget() {
		return (m_widgetCombo.getSelectedValue() != null ?m_widgetCombo.getSelectedValue() : "");
	}

	/**
	 * With one or zero widget choices the widget row is hidden, since there is nothing to pick.
	 * The node's stored widget name is mapped through WidgetTypeEnum.getEnum to its display value
	 * so that it matches a combo item.
	 */
	public void updateDefaults() {


		m_parametersCombo.setVisible(false);
		m_parametersLabel.setVisible(false);

		m_inputName.setText(m_guiParamObj.getDisplayName());
		m_toolTipField.setText(m_guiParamObj.getTooltip());
		m_showRange.setSelected(m_guiParamObj.isRangeLabelDisplayed());
		m_showLabel.setSelected(m_guiParamObj.isLabelDisplayed());

		if (m_widgetCombo.getItemCount() > 1) {
			m_widgetCombo.setVisible(true);
			m_widgetLabel.setVisible(true);
		} else {
			//Only one type of widget is possible, don't give any option to select
			m_widgetCombo.setVisible(false);
			m_widgetLabel.setVisible(false);
		}


		m_widgetCombo.setSelectedItem(WidgetTypeEnum.getEnum(m_guiParamObj.getWidget()).getDisplayVal());

		updateLayoutOptions();
	}

	/**
	 * Checks run in this order: NONE validation leaves the combo empty and hidden; BOOL gives a
	 * check box and keeps the combo hidden, even when a list validation applies; LIST or PAIRS
	 * give a combo box, with a radio group first when there are 2 to 4 values; FLOAT or LONG give
	 * a text edit and a checked, visible range box; BITSTRING gives a hex edit; STRING gives a
	 * text edit. Any other format leaves the combo empty.
	 */
	private void updateWidgetCombo(String format, String validationType, StringVector stringVector) {

		if (m_widgetCombo.getItemCount() > 0)
			m_widgetCombo.removeAllItems();

		if (m_guiParamObj != null){
			m_inputName.setText(m_guiParamObj.getDisplayName());
		} else {
			m_inputName.setText(getParameterName());
		}
		// Every optional control is hidden and reset first, so only the branch taken below turns
		// the relevant ones back on.
		m_showRange.setSelected(false);
        m_showRange.setVisible(false);
        m_layoutCombo.setVisible(false);
		m_layoutLabel.setVisible(false);
        m_widgetCombo.setVisible(false);
        m_widgetLabel.setVisible(false);

		if (validationType.equals(ValidationTypeEnum.NONE.getValue())) {
			return;
		}

		if (format.equals(FormatTypeEnum.BOOL.getValue())) {
			m_widgetCombo.addItem(WidgetTypeEnum.checkBox.getDisplayVal());
		}

		else if (validationType.equals(ValidationTypeEnum.LIST.getValue()) || validationType.equals(ValidationTypeEnum.PAIRS.getValue())) {

			m_widgetCombo.setVisible(true);
			m_widgetLabel.setVisible(true);
			// For example, 3 values give radio group and combo box, while 1 or 5 values give only
			// a combo box.
			if (stringVector.size() <= 4 && stringVector.size() > 1) {
				m_widgetCombo.addItem(WidgetTypeEnum.radioGroup.getDisplayVal());
				m_widgetCombo.addItem(WidgetTypeEnum.comboBox.getDisplayVal());
				m_layoutCombo.setVisible(true);
				m_layoutLabel.setVisible(true);

			} else {
				m_layoutCombo.setVisible(false);
				m_layoutLabel.setVisible(false);
				m_widgetCombo.addItem(WidgetTypeEnum.comboBox.getDisplayVal());
			}
		}

		else if (format.equals(FormatTypeEnum.FLOAT.getValue()) || format.equals(FormatTypeEnum.LONG.getValue())) {

			m_widgetCombo.addItem(WidgetTypeEnum.textEdit.getDisplayVal());
            // The range box is checked by default for numbers; the add path relies on this and
            // stores only an explicit false.
            m_showRange.setSelected(true);
			m_showRange.setVisible(true);
		}


		else if (format.equals(FormatTypeEnum.BITSTRING.getValue())) {
			m_widgetCombo.addItem(WidgetTypeEnum.hexEdit.getDisplayVal());
		}


		else if (format.equals(FormatTypeEnum.STRING.getValue())) {
			m_widgetCombo.addItem(WidgetTypeEnum.textEdit.getDisplayVal());
		}

	}

	public void setGuiParamObj(HACGPGuiParam node) {
		m_guiParamObj = node;
	}

	/**
	 * Compares each dialog value with the node and adds a pair only for changed properties, so an
	 * unchanged dialog yields an empty vector. Booleans are written as BooleanValueEnum values,
	 * and the layout is written as the lowercased layout name.
	 */
	HACGCVectorPairStrStr getKeyValueVectorForEditDialog(HACGPGuiParam node) {

		HACGCVectorPairStrStr keyValueVec = new HACGCVectorPairStrStr();

		if(!getDisplayName().equals(node.getDisplayName())) {
	        HACGCPairStrStr pairStrStr = new HACGCPairStrStr();
            pairStrStr.setFirst(CustomizationEnums.GUIObjectPropertyEnum.DISPLAYNAME.getValue());
            pairStrStr.setSecond(getDisplayName());
            keyValueVec.push_back(pairStrStr);
		}

		if(isShowRange() != node.isRangeLabelDisplayed()) {
            HACGCPairStrStr pairStrStr = new HACGCPairStrStr();
            pairStrStr.setFirst(CustomizationEnums.GUIObjectPropertyEnum.SHOWRANGE.getValue());
            pairStrStr.setSecond(isShowRange() ? CustomizationEnums.BooleanValueEnum.TRUE.getVal() : CustomizationEnums.BooleanValueEnum.FALSE.getVal());
            keyValueVec.push_back(pairStrStr);
		}

		if(isShowLabel() != node.isLabelDisplayed()) {
            HACGCPairStrStr pairStrStr = new HACGCPairStrStr();
            pairStrStr.setFirst(CustomizationEnums.GUIObjectPropertyEnum.SHOWLABEL.getValue());
            pairStrStr.setSecond(isShowLabel() ? CustomizationEnums.BooleanValueEnum.TRUE.getVal() : CustomizationEnums.BooleanValueEnum.FALSE.getVal());
            keyValueVec.push_back(pairStrStr);
		}

        // Skipped when Strings.isValid rejects the selected widget, for example the empty string
        // returned when nothing is selected.
        if(Strings.isValid(getWidget()) && !getWidget().equals(WidgetTypeEnum.getEnum(node.getWidget()).getDisplayVal())) {
            HACGCPairStrStr pairStrStr = new HACGCPairStrStr();
            pairStrStr.setFirst(CustomizationEnums.GUIObjectPropertyEnum.WIDGET.getValue());
			// the model stores the TCL name of the widget, not its display name
			pairStrStr.setSecond(WidgetTypeEnum.getWidgetTclName(getWidget()));
            keyValueVec.push_back(pairStrStr);
        }

		// The layout is compared as a boolean: true means vertical on both sides.
		if(isVerticalLayout() != node.getLayout()) {
			HACGCPairStrStr pairStrStr = new HACGCPairStrStr();
		    pairStrStr.setFirst(CustomizationEnums.GUIObjectPropertyEnum.LAYOUT.getValue());
            pairStrStr.setSecond(isVerticalLayout() ? CustomizationEnums.LayoutTypeEnum.VERTICAL.getValue().toLowerCase() : CustomizationEnums.LayoutTypeEnum.HORIZONTAL.getValue().toLowerCase());
			keyValueVec.push_back(pairStrStr);
		}

		if(!getToolTipFieldValue().equals(node.getTooltip())) {
	        HACGCPairStrStr pairStrStr = new HACGCPairStrStr();
            pairStrStr.setFirst(CustomizationEnums.GUIObjectPropertyEnum.TOOLTIP.getValue());
            pairStrStr.setSecond(getToolTipFieldValue());
            keyValueVec.push_back(pairStrStr);
		}

		return keyValueVec;
	}

	@Override
	public HACGCVectorPairStrStr getKeyValueVectorForAddDialog() {
		HACGCVectorPairStrStr keyValueVec = new HACGCVectorPairStrStr();
		HACGCPairStrStr pairStrStr = new HACGCPairStrStr();
		pairStrStr.setFirst(CustomizationEnums.GUIObjectPropertyEnum.DISPLAYNAME.getValue());
		pairStrStr.setSecond(getDisplayName());
		keyValueVec.push_back(pairStrStr);

		// An unchecked range is sent only when the box was offered, because updateWidgetCombo
		// leaves the hidden box unchecked and would otherwise always produce false.
		if(!isShowRange() && m_showRange.isVisible()) {
			pairStrStr = new HACGCPairStrStr();
            pairStrStr.setFirst(CustomizationEnums.GUIObjectPropertyEnum.SHOWRANGE.getValue());
            pairStrStr.setSecond(CustomizationEnums.BooleanValueEnum.FALSE.getVal());
            keyValueVec.push_back(pairStrStr);
		}

		if(!isShowLabel()) {
			pairStrStr = new HACGCPairStrStr();
            pairStrStr.setFirst(CustomizationEnums.GUIObjectPropertyEnum.SHOWLABEL.getValue());
            pairStrStr.setSecond(CustomizationEnums.BooleanValueEnum.FALSE.getVal());
            keyValueVec.push_back(pairStrStr);
		}

		// Only an explicitly chosen combo box is stored; other widgets are left at their default
		if ((m_widgetCombo.getItemCount() > 1) && (getWidget().equals(WidgetTypeEnum.comboBox.getDisplayVal())) ) {
			pairStrStr = new HACGCPairStrStr();
            pairStrStr.setFirst(CustomizationEnums.GUIObjectPropertyEnum.WIDGET.getValue());
            pairStrStr.setSecond(WidgetTypeEnum.getWidgetTclName(getWidget()));
            keyValueVec.push_back(pairStrStr);
		}

		// Only a horizontal radio group is recorded; vertical is left implied.
		if (getWidget().equals(WidgetTypeEnum.radioGroup.getDisplayVal()) && !isVerticalLayout()) {
			pairStrStr = new HACGCPairStrStr();
		    pairStrStr.setFirst(CustomizationEnums.GUIObjectPropertyEnum.LAYOUT.getValue());
            pairStrStr.setSecond(CustomizationEnums.LayoutTypeEnum.HORIZONTAL.getValue().toLowerCase());
			keyValueVec.push_back(pairStrStr);
		}

		// Add tooltip even if empty
		pairStrStr = new HACGCPairStrStr();
        pairStrStr.setFirst(CustomizationEnums.GUIObjectPropertyEnum.TOOLTIP.getValue());
        pairStrStr.setSecond(getToolTipFieldValue());
        keyValueVec.push_back(pairStrStr);

		return keyValueVec;
	}

}
