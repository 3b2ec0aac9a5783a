package ui.frmwork.xgui;

import ui.frmwork.resource.HResource;
import ui.utils.swing.radiobutton.HRadioButton;

/**
 * This is an implementation of Radio Button :- used in radiogroup creation
 */
public class HXGuiRadioButton extends HRadioButton {

	/**
	 * The value of the radio button, which is put into the corresponding
	 * parameter value.
	 */
	private String m_value;

	/**
	 * The text that is displayed on radio button
	 */
	private String m_displayValue;

	/**
	 * Creates a new HXGuiRadioButton object.
	 */
	public HXGuiRadioButton(String value, String displayValue, HResource resource) {
		// Changing m_displayValue later does not change the text already passed to the button
		// here.
		super(displayValue, resource);

		m_value = value;
		m_displayValue = displayValue;
	}

	/**
	 * Gets the value of the display value string property (this string is
	 * displayed on the radio button).
	 */
	public String getDisplayValue() {
		return m_displayValue;
	}

	/**
	 * Sets the value of the display value string property (this string is
	 * displayed on the radio button).
	 */
	public void setDisplayValue(String displayValue) {

		m_displayValue = displayValue;

	}

	/**
	 * Gets the value param(this is put into the parameter, not the display
	 * text).
	 */
	public String getValue() {
		return m_value;
	}

	/**
	 * Sets the value param(this is put into the parameter, not the display
	 * text).
	 */
	public void setValue(String value) {
		m_value = value;
	}

}
