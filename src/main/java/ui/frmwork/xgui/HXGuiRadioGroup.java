/*
 * Builds mutually exclusive radio buttons from a parameter's range and keeps the selection
 * matching the parameter's value. The constructor stores the parameter and listener, then
 * initialize creates the buttons, gives each the caller's listener, and ends with updateValue,
 * which can run again later to show a changed value.
 */
package ui.frmwork.xgui;

import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.HXGUIParameter;
import ui.frmwork.HXGUIUtils;
import ui.frmwork.HXGuiParam;
import ui.frmwork.HXPairStrStr;
import ui.frmwork.HXVectorPairStrStr;
import ui.frmwork.resource.HResource;

/**
 * This is an implementation of Radio Group :- used in Compound Panel creation
 */

public class HXGuiRadioGroup extends GridPanel {

	private HXGuiParam m_guiParam;

	private ButtonGroup m_buttonGroup;

	private ActionListener m_actionListiner;

	public HXGuiRadioGroup(HXGuiParam param, ActionListener actionListener) {
		super(false);
		m_guiParam = param;
		m_actionListiner = actionListener;
		initialize();
	}

	/**
	 * Initialize the componenet grid
	 */
	private void initialize() {
		// The group lets only one button be selected and is what updateValue walks to find the
		// current choice.
		m_buttonGroup = new ButtonGroup();

		HXGUIParameter xmlparam = m_guiParam.getParameter();

		boolean isVertical = m_guiParam.getLayout();

		// Create the radio buttons
		if (xmlparam.getRangeType() != HXGUIParameter.NONE) {

			if (xmlparam.getRangeType() == HXGUIParameter.DISCRETE) {
				HXVectorPairStrStr choices = xmlparam.getRange();

				int x = 0;

				for (int i = 0; i < choices.size(); i++) {
					HXPairStrStr choiceItem = choices.get(i);

					// Each pair's first string becomes the stored value and its second the
					// displayed text.
					HXGuiRadioButton button = new HXGuiRadioButton(choiceItem.getFirst(), choiceItem.getSecond(),
							(HResource) null);

					button.addActionListener(m_actionListiner);
					m_buttonGroup.add(button);

					if (isVertical) {
						addComponent(0, x++, button, false);
					} else {
						addComponent(x++, 0, button, false);
					}
				}
			} else {

				long minValue = HXGUIUtils.convertStringToLong(xmlparam.getMinValue());
				long maxValue = HXGUIUtils.convertStringToLong(xmlparam.getMaxValue());

				int x = 0;

				// The bounds are inclusive, so minimum "1" and maximum "3" give buttons "1", "2"
				// and "3", each using its number as both value and text.
				for (long i = minValue; i <= maxValue; i++) {
					String elem = String.format("%d", i);

					HXGuiRadioButton button = new HXGuiRadioButton(elem, elem, (HResource) null);

					button.addActionListener(m_actionListiner);

					m_buttonGroup.add(button);

					if (isVertical) {
						addComponent(0, x++, button, true);
					} else {
						addComponent(x++, 0, button, true);
					}
				}
			}
		}

		updateValue();
	}

	protected void updateValue() {
		// find and select the current value from the set of radio
		// buttons
		Enumeration<AbstractButton> buttons = m_buttonGroup.getElements();
		while (buttons.hasMoreElements()) {
			HXGuiRadioButton button = (HXGuiRadioButton) buttons.nextElement();

			// When no button's value matches, the existing selection is left unchanged.
			if (button.getValue().equals(m_guiParam.getParameter().getValue())) {
				button.setSelected(true);
			}
		}
	}
}
