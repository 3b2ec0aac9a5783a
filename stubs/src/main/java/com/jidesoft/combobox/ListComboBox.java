// Stand-in for the outside grid library: a combo box with a list popup.
package com.jidesoft.combobox;

/** A combo box that chooses from a list. */
public class ListComboBox extends ListExComboBox {
}
