// Stand-in for the outside component library: a popup with a label and a text field that asks for a value.
package com.jidesoft.alert;

/** A popup with a label and a text field that asks for a value. */
public class InputPopup extends com.jidesoft.popup.JidePopup {
}
