// Stand-in for the outside grid library: a combo box with a popup panel.
package com.jidesoft.combobox;

/** A combo box whose popup is a panel. */
public class ExComboBox extends AbstractComboBox {
}
